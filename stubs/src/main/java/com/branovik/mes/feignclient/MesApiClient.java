/* Stand-in for the MES client (com.branovik.mes): written for this project from its callers. */
package com.branovik.mes.feignclient;

import com.branovik.mes.dto.MesCommonResponse;
import com.branovik.store.vo.StockPushDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Pushes stock changes to MES.
 */
@FeignClient(name = "${wms.server.mes:wms-mes-server}", contextId = "storeMesApiClient")
public interface MesApiClient {

    @PostMapping("/openApi/mes/stockData/v1/push/add")
    MesCommonResponse<String> pushStockAdd(@RequestBody List<StockPushDTO> stocks);

    @PostMapping("/openApi/mes/stockData/v1/push/update")
    MesCommonResponse<String> pushStockUpdate(@RequestBody List<StockPushDTO> stocks);

    @PostMapping("/openApi/mes/stockData/v1/push/delete")
    MesCommonResponse<String> pushStockDelete(@RequestBody List<StockPushDTO> stocks);
}
