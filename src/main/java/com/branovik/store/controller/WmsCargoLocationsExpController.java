/*
 * Exposes two POST endpoints that pass a WmsCargoLocationsExpVo request body straight to the
 * manager that BaseController supplies as baseService. save replies with the id of the entity the
 * manager returns. confirmUpdate replies only with a localized message.
 */
package com.branovik.store.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.store.manager.WmsCargoLocationsExpManager;
import com.branovik.store.model.WmsCargoLocationsExp;
import com.branovik.store.vo.WmsCargoLocationsExpVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/wmsCargoLocationsExp/v1")
@Api(tags = "库位异常管理")
@ApiGroup(group = "group_store")
public class WmsCargoLocationsExpController extends BaseController<WmsCargoLocationsExpManager, WmsCargoLocationsExp> {

    @PostMapping("/save")
    @ApiOperation(value = "保存数据", httpMethod = "POST", notes = "保存数据")
    public CommonResult<String> save(@ApiParam(name = "model", value = "实体信息") @RequestBody WmsCargoLocationsExpVo model) {
		 WmsCargoLocationsExp wmsCargoLocationsExp = baseService.saveCargoLocationExp(model);
         // The id in the response is read from the entity the manager returns, not from the
         // incoming view object.
         return CommonResult.ok().value(wmsCargoLocationsExp.getId());
    }

    @PostMapping("/confirmUpdate")
    @ApiOperation(value = "确认更新", httpMethod = "POST", notes = "确认更新")
    public CommonResult<String> confirmUpdate(@RequestBody WmsCargoLocationsExpVo model) {
        baseService.confirmUpdate(model);
        // The message is looked up by key for the locale of the current request, so the same call
        // can answer in different languages for different callers.
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_55AA6366", LocaleContextHolder.getLocale()));
    }

}
