/*
 * Lets other modules ask which storage locations a project is tied to. One GET checks a single
 * project and location pair, and one POST returns the project-location records for a set of
 * projects. Both calls delegate to WmsProjectCargoLocationsManager and wrap the result in
 * CommonResult.success.
 */
package com.branovik.store.controller.openController;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.model.CommonResult;
import com.branovik.store.manager.WmsProjectCargoLocationsManager;
import com.branovik.store.model.WmsProjectCargoLocations;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;

import java.util.Collection;
import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 *
 *基础数据模块对外提供接口-项目关联库位
 */
@RestController
@RequestMapping("/${openApi.prefix}/store/projectCargoLocations/v1/")
@Tag(name = "基础数据模块对外提供接口-项目关联库位")
@ApiGroup(group = "group_store")
@OpenApi(moduleName = "基础数据模块", function = "项目关联库位对外操作接口")
public class ProjectCargoLocationsOpenController {

    /**
     * Container-injected manager that answers both the permission check and the bulk listing.
     */
    @Resource
    private WmsProjectCargoLocationsManager wmsProjectCargoLocationsManager;

 /**
   * 校验项目是否有此库位的权限
   *
   * @param projectId 项目ID
   * @param locationId 库位ID
   * @return 是否有权限
   */
  @GetMapping(value = "/checkLocationPermission", produces = "application/json; charset=utf-8")
  @Operation(summary = "校验项目是否有此库位权限", description = "校验项目是否有此库位权限")
  @OpenApi(description = "校验项目是否有此库位权限")
  public CommonResult<Boolean> checkLocationPermission(@Parameter(name = "projectId", description = "项目ID", required = true) @RequestParam("projectId") String projectId,
                           @Parameter(name = "locationId", description = "库位ID", required = true) @RequestParam("locationId") String locationId) throws Exception {
    // Both ids are required query parameters, passed in project-then-location order. The method
    // declares Exception, so a failure inside the check propagates as an exception instead of
    // returning false.
    boolean result = wmsProjectCargoLocationsManager.checkProjectLocationPermission(projectId,locationId);
    // The primitive boolean is boxed into the Boolean payload, so the response carries true or
    // false and never null.
    return CommonResult.success(result);
  }

    /**
   * 根据项目ID集合获取项目库区、库位关系
   *
   * @param projectIds 项目ID集合
   * @return 项目库区、库位关系
   */
  @PostMapping(value = "/listByProjectIds", produces = "application/json; charset=utf-8")
  @Operation(summary = "根据项目ID集合获取项目库区、库位关系", description = "根据项目ID集合获取项目库区、库位关系")
  @OpenApi(description = "根据项目ID集合获取项目库区、库位关系")
  public CommonResult<List<WmsProjectCargoLocations>> listByProjectIds(@Parameter(name = "projectIds", description = "项目ID集合", required = true) @RequestBody Collection<String> projectIds) {

    // Project ids come from a JSON array body bound to a Collection. It is handed over without
    // deduplication or empty checks, and the resulting list is returned wrapped.
    return CommonResult.success(wmsProjectCargoLocationsManager.listByProjectIds(projectIds));
  }


}
