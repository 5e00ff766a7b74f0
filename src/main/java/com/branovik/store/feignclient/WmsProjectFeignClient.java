/*
 * Declares an OpenFeign client for project data on the store service. It fetches single projects
 * by id or code and lists by code. It also fetches project ids tied to a user or to the current
 * user's compartment storage, project info narrowed by warehouse, goods and shop, and stock
 * granularity per project. Most paths sit under /openApi/store/project, while the user lookups use
 * /wmsProjectUser and /wmsProject.
 */
package com.branovik.store.feignclient;

import com.branovik.base.model.CommonResult;
import com.branovik.store.config.StoreFeignConfig;
import com.branovik.store.dto.WmsMitsubishiInfoDto;
import com.branovik.store.model.WmsProject;
import com.branovik.store.vo.GoodsInfoVO;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}",url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface WmsProjectFeignClient {

	/**
	 * Fetches one project by id through the openApi path, wrapped in CommonResult.
	 */
	@GetMapping("/openApi/store/project/v1/getDetail")
	public CommonResult<WmsProject> getProjectById(@RequestParam(required = true,value = "id") String id);
	
	@GetMapping("/openApi/store/project/v1/getByCode")
	public CommonResult<WmsProject> getProjectByCode(@RequestParam(required = true,value = "code") String code);
	

	/**
	 * Sends userId as a query parameter and returns the ids of that user's projects, not the
	 * project objects.
	 */
	@GetMapping("/wmsProjectUser/v1/getProjectIdsByUserId")
	public CommonResult<List<String>> getProjectIdsByUserId(@RequestParam(required = true,value = "userId") String userId);



	/**
	 * Only projectCode is declared required. whcenterId, goodsCode and shopCode are optional query
	 * parameters that narrow the same GET.
	 */
	@GetMapping("/openApi/store/project/v1/getMitsubishiInfo")
	CommonResult<WmsMitsubishiInfoDto> getMitsubishiInfo(@RequestParam(required = true,value = "projectCode") String projectCode,
														 @RequestParam(required = false,value = "whcenterId") String whcenterId,
														 @RequestParam(required = false,value = "goodsCode") String goodsCode,
														 @RequestParam(required = false,value = "shopCode") String shopCode);

	/**
	 * 根据code查询项目信息，列表返回
	 *
	 * @param projectCodes
	 * @return
	 */
	@PostMapping("/openApi/store/project/v1/listByCodes")
	CommonResult<List<WmsProject>> listByCodes(@RequestBody List<String> projectCodes);

	/**
	 * Posts a Set, so entries equal under GoodsInfoVO's equals are sent once, and gets back a list
	 * of the same DTO type.
	 */
	@PostMapping("/openApi/store/project/v1/getYHPMitsubishiInfo")
	CommonResult<List<WmsMitsubishiInfoDto>> getYHPMitsubishiInfo(@RequestBody Set<GoodsInfoVO> goodsInfoVOS);

	/**
	 * 获取当前用户隔舱储位下的项目
	 *
	 * @return
	 */
	@GetMapping("/wmsProject/v1/getCompartmentProjectIdsByCurrentUser")
	List<String> getCompartmentProjectIdsByCurrentUser();

	/**
	 * Posts the project ids and receives a string-to-string map.
	 */
	@PostMapping("/openApi/store/project/v1/getProjectStockGranularity")
	CommonResult<Map<String,String>> getProjectStockGranularity(@RequestBody List<String> projectIds);
}
