package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.store.config.StoreFeignConfig;
import com.branovik.store.dto.WmsFlowNodeDto;
import com.branovik.store.vo.GetNextNodeSettingVO;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 工作流模板表内部接口
 */
@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}", url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface WmsFlowTemplateFeignClient {
    /**
     * 获取流程下一节点设置
     */
    @PostMapping("/wmsFlowTemplate/v1/getNextNodeSetting")
    CommonResult<WmsFlowNodeDto> getNextNodeSetting(@RequestBody GetNextNodeSettingVO getNextNodeSettingVO);
}
