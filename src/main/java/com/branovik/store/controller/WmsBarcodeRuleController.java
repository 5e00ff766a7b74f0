/*
 * Handles barcode rule administration under /wmsBarcodeRule/v1/ by forwarding each request to the
 * injected WmsBarcodeRuleManager. Two endpoints, the enabled-rule list and the paged query, return
 * manager results directly, while the rest wrap them in CommonResult. Saving chooses a localized
 * message by whether the incoming rule has an id, and deletion turns a false result from the
 * manager into a BaseException. Rule testing and ordering pass their request objects straight to
 * the manager.
 */
package com.branovik.store.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.enums.ResponseErrorEnums;
import com.branovik.base.exception.BaseException;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.BarcodeConfigItem;
import com.branovik.base.model.BarcodeRuleDef;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.StringUtil;
import com.branovik.store.manager.WmsBarcodeRuleManager;
import com.branovik.store.model.WmsBarcodeRule;
import com.branovik.store.vo.BarcodeRuleTest;
import com.branovik.store.vo.RuleSnSet;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 条码规则处理
 */
@RestController
@RequestMapping("/wmsBarcodeRule/v1/")
@Api(tags = "条码规则")
@ApiGroup(group = "group_store")
public class WmsBarcodeRuleController {

    @Resource
    WmsBarcodeRuleManager wmsBarcodeRuleManager;

    /**
     * 根据货主编码获取有效的条码规则
     *
     * @param ownerCode 货主编码
     * @return
     */
    @GetMapping("/listEnabledByOwnerCode")
    @ApiOperation(value = "根据货主编码获取有效的条码规则", httpMethod = "GET", notes = "根据货主编码获取有效的条码规则")
    public List<BarcodeRuleDef> listEnabledByOwnerCode(@ApiParam(name = "ownerCode", value = "货主编码", required = true) @RequestParam(required = true) String ownerCode) throws Exception {
        // Returned unwrapped, so callers receive the BarcodeRuleDef list itself as the response
        // body.
        return wmsBarcodeRuleManager.listEnabledByOwnerCode(ownerCode);
    }

    /**
     * 分页查询
     *
     * @param queryFilter 查询参数
     * @return
     * @throws Exception
     */
    @PostMapping("/query")
    @ApiOperation(value = "分页查询", httpMethod = "POST", notes = "分页查询")
    public PageList<WmsBarcodeRule> query(@ApiParam(name = "WmsBarcodeRule", value = "条码规则对象", required = true) @RequestBody QueryFilter<WmsBarcodeRule> queryFilter) throws Exception {
        // Also unwrapped: the PageList is the response body.
        return wmsBarcodeRuleManager.query(queryFilter);
    }

    /**
     * 根据货主编码获取条码规则
     *
     * @param ownerCode 货主编码
     * @return
     */
    @GetMapping("/listByOwnerCode")
    @ApiOperation(value = "根据货主编码获取条码规则", httpMethod = "GET", notes = "根据货主编码获取条码规则")
    public CommonResult<List<WmsBarcodeRule>> listByOwnerCode(@ApiParam(name = "ownerCode", value = "货主编码", required = true) @RequestParam(required = true) String ownerCode) throws Exception {
        // Unlike listEnabledByOwnerCode, this returns WmsBarcodeRule entities, and it applies no
        // enabled-state filter itself; any filtering is up to the manager.
        return CommonResult.ok().value(wmsBarcodeRuleManager.listByOwnerCode(ownerCode));
    }

    /**
     * 根据id获取条码规则数据详情
     *
     * @param id
     * @return
     */
    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取条码规则数据详情", httpMethod = "GET", notes = "根据id获取条码规则数据详情")
    public CommonResult<WmsBarcodeRule> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        return CommonResult.ok().value(wmsBarcodeRuleManager.getDetail(id));
    }

    /**
     * 新增,更新条码规则数据
     *
     * @param wmsBarcodeRule
     * @return
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新条码规则数据", httpMethod = "POST", notes = "新增,更新条码规则数据")
    public CommonResult<String> save(@ApiParam(name = "WmsBarcodeRule", value = "条码规则对象", required = true) @RequestBody @Valid WmsBarcodeRule wmsBarcodeRule) throws Exception {

        // @Valid has already run bean validation, so an invalid rule fails before reaching this
        // line. An empty id selects the create key and any other id the update key, decided before
        // createOrUpdate runs.
        String msg = StringUtil.isEmpty(wmsBarcodeRule.getId()) ? I18nUtil.getMessage("WMS_F93D686A", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_15132213", LocaleContextHolder.getLocale());

        wmsBarcodeRuleManager.createOrUpdate(wmsBarcodeRule);
        return CommonResult.ok().message(msg);
    }

    /**
     * 条码规则测试
     *
     * @param barcodeRuleTest 条码规则测试对象
     * @return
     */
    @PostMapping("/test")
    @ApiOperation(value = "条码规则测试", httpMethod = "POST", notes = "条码规则测试")
    public CommonResult<List<BarcodeConfigItem>> test(@ApiParam(name = "BarcodeRuleTest", value = "条码规则测试", required = true) @RequestBody BarcodeRuleTest barcodeRuleTest) throws Exception {
        // The manager evaluates the test request, and the resulting config items are returned as
        // the value.
        List<BarcodeConfigItem> barcodeInfo = wmsBarcodeRuleManager.test(barcodeRuleTest);
        return CommonResult.ok().value(barcodeInfo);
    }

    /**
     * 规则排序设置
     *
     * @param ruleSnSetList 规则排序设置对象list
     * @return
     */
    @PostMapping("/batchSetSn")
    @ApiOperation(value = "规则排序设置", httpMethod = "POST", notes = "规则排序设置")
    public CommonResult<String> batchSetSn(@RequestBody List<RuleSnSet> ruleSnSetList) throws Exception {
        // The whole ordering list is applied in one manager call, and the reply carries no
        // message.
        wmsBarcodeRuleManager.batchSetSn(ruleSnSetList);
        return CommonResult.ok();
    }

    /**
     * 根据id删除
     *
     * @param ids 实体id
     * @return
     */
    @DeleteMapping("/deleteByIds")
    @ApiOperation("根据id删除")
    public CommonResult<String> delete(@ApiParam(name = "id", value = "实体id") @RequestBody List<String> ids) {
        // The ids arrive as a JSON array in the body of the DELETE request. removeByIds returns
        // false when no row was removed, for example when none of the ids match.
        boolean result = wmsBarcodeRuleManager.removeByIds(ids);
        if (!result) {
            // A failed delete becomes a FAIL_DELETE exception instead of a normal reply.
            throw new BaseException(ResponseErrorEnums.FAIL_DELETE);
        }

        return CommonResult.ok();
    }

    /**
     * 根据id更新状态
     *
     * @param id     实体id
     * @param enable 状态
     * @return
     */
    @GetMapping("/changeEnable")
    @ApiOperation("根据id更新状态")
    public CommonResult<String> changeEnable(@RequestParam("id") String id, @RequestParam("enable") Integer enable) throws Exception {
        // enable is passed through as given; no range or value check happens here.
        wmsBarcodeRuleManager.changeEnable(id, enable);
        return CommonResult.ok();
    }
}
