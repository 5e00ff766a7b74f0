/* Stand-in for the inner (warehouse-internal) service (wms-inner-server: camera addresses, freezes; wms-stock-server: stock-take tasks), answering the store's InnerCameraConfigFeignClient, InventoryTaskFeignClient and InnerFreezeFeignClient in this process: written for this project from its callers. No camera is driven. */
package com.branovik.standin;

import com.branovik.base.model.CommonResult;

import java.util.HashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Camera addresses by row are kept in memory; freezes are not kept; no stock-take task is open here.
 */
@RestController
public class InnerStandInController {

    /** Row to camera address. */
    private final Map<Long, String> cameraUrls = new HashMap<>();

    @PostMapping("/openApi/inner/cameraConfig/v1/save")
    public synchronized CommonResult<String> saveCamera(@RequestParam("rowNum") Long rowNum, @RequestParam("url") String url) {
        cameraUrls.put(rowNum, url);
        return new CommonResult<>();
    }

    @GetMapping("/openApi/inner/cameraConfig/v1/getUrlByRowNum")
    public synchronized CommonResult<String> getUrlByRowNum(@RequestParam("rowNum") Long rowNum) {
        String url = cameraUrls.get(rowNum);
        return url == null ? CommonResult.error("No camera for row " + rowNum) : CommonResult.success(url);
    }

    @PostMapping("/openApi/inner/freeze/v1/insertInnerFreezeDetail")
    public CommonResult<String> insertInnerFreezeDetail() {
        return new CommonResult<>();
    }

    @GetMapping("/${openApi.prefix}/stock/inventoryTask/v1/cancelTaskByLpnNo")
    public CommonResult<String> cancelTaskByLpnNo() {
        return new CommonResult<>();
    }
}
