/*
 * Exposes REST endpoints that save warehouse sub-inventories, toggle their default flag and
 * status, list the enabled ones, and look up the default one or one by sub code. Save and the
 * three read endpoints first fill a missing warehouse id from the injected WmsContext, then
 * delegate to the inherited baseService manager. All responses are wrapped in CommonResult except
 * getEnableList, which returns a bare list.
 */
package com.branovik.store.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.context.WmsContext;
import com.branovik.base.controller.BaseController;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.store.manager.WmsWhcenterSubinvManager;
import com.branovik.store.model.WmsWhcenterSubinv;
import com.branovik.store.vo.WhcenterSubInvToggleParam;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
* 仓库中心-子库存
* @ClassName WmsWhcenterSubinvController
* 
*/
@RestController
@RequestMapping("/wmsWhcenterSubinv/v1")
@Api(tags = "仓库中心-子库存")
@ApiGroup(group = {"group_store"})
public class WmsWhcenterSubinvController extends BaseController<WmsWhcenterSubinvManager, WmsWhcenterSubinv> {

    // The context is shared by save, getEnableList, getDefault and getWhcenterSubinvInfo, and each
    // of them calls getCurrentWhcenterId with the same false argument.
    @Resource
    WmsContext wmsContext;

    @PostMapping(value = "/save")
    @ApiOperation(value = "新增,更新子库存数据", httpMethod = "POST", notes = "新增,更新子库存数据")
    public CommonResult<String> save(@RequestBody WmsWhcenterSubinv wmsWhcenterSubinv) {
        // Without a whcenterId, the current warehouse from the context is used.
        if (StrUtil.isEmpty(wmsWhcenterSubinv.getWhcenterId())) {
            wmsWhcenterSubinv.setWhcenterId(wmsContext.getCurrentWhcenterId(false));
        }
        // The id decides between insert and update, and an empty string counts as missing, so an
        // id of "" is inserted as a new row.
        if (StrUtil.isEmpty(wmsWhcenterSubinv.getId())) {
            baseService.save(wmsWhcenterSubinv);
        } else {
            // The boolean results of save and updateById are not checked, so the same success
            // message comes back either way.
            baseService.updateById(wmsWhcenterSubinv);
        }
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_F6088E4A", LocaleContextHolder.getLocale()));
    }

    // Both toggle endpoints hand the service's result back unchanged, message included.
    @PostMapping(value = "/toggleDefault")
    @ApiOperation("切换是否默认")
    public CommonResult<String> toggleDefault(@RequestBody WhcenterSubInvToggleParam param) {
        return baseService.toggleDefault(param);
    }


    @PostMapping(value = "/toggleStatus")
    @ApiOperation("切换状态")
    public CommonResult<String> toggleStatus(@RequestBody WhcenterSubInvToggleParam param) {
        return baseService.toggleStatus(param);
    }

    // Unlike its neighbours, this endpoint returns the list itself rather than wrapping it in
    // CommonResult.
    @GetMapping(value = "/getEnableList")
    @ApiOperation("获取当前仓库有效子库存")
    public List<WmsWhcenterSubinv> getEnableList(@RequestParam(required = false, name = "whcenterId") String whcenterId) {
        // Without a whcenterId, the current warehouse from the context is used. The same fallback
        // appears in getDefault and getWhcenterSubinvInfo.
        if (StrUtil.isEmpty(whcenterId)) {
            // The fallback tests isEmpty but the filter below tests isNotBlank. A whitespace id
            // such as " " therefore skips the fallback, fails the blank check, and the query runs
            // with no warehouse condition.
            whcenterId = wmsContext.getCurrentWhcenterId(false);
        }

        // Only status 1 rows are returned. The warehouse condition is added only when the id is
        // not blank, so if the context also yields nothing, enabled rows from every warehouse come
        // back.
        LambdaQueryWrapper<WmsWhcenterSubinv> wrap = new LambdaQueryWrapper<WmsWhcenterSubinv>()
                .eq(WmsWhcenterSubinv::getStatus, 1)
                .eq(StrUtil.isNotBlank(whcenterId), WmsWhcenterSubinv::getWhcenterId, whcenterId);

        return baseService.list(wrap);
    }

    @GetMapping(value = "/getDefault")
    @ApiOperation("获取默认子库存")
    public CommonResult<WmsWhcenterSubinv> getDefault(@RequestParam(required = false, value = "whcenterId") String whcenterId) {
        if (StrUtil.isEmpty(whcenterId)) {
            whcenterId = wmsContext.getCurrentWhcenterId(false);
        }

        // If the context also yields no id, the empty value is passed to the manager unchanged.
        return baseService.getDefault(whcenterId);

    }

    // subCode uses the default required setting, so Spring rejects a request without it before
    // this method runs. whcenterId stays optional.
    @GetMapping(value = "/getWhcenterSubinvInfo")
    @ApiOperation("获取默认子库存")
    public CommonResult<WmsWhcenterSubinv> getWhcenterSubinvInfo(@RequestParam(required = false, value = "whcenterId") String whcenterId, @RequestParam("subCode") String subCode) {
        if (StrUtil.isEmpty(whcenterId)) {
            whcenterId = wmsContext.getCurrentWhcenterId(false);
        }

        return baseService.getWhcenterSubinvInfo(whcenterId, subCode);

    }

}
