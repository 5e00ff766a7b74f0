/*
 * REST endpoints under /wmsWhcenter/v1/ for warehouse centre records: paged and filtered lists,
 * lookup by id or code, save, copy, single-field bulk update, Excel export and import, delete,
 * setting the master centre, and mapping organisation codes to centres and partners. Most handlers
 * build a MyBatis-Plus wrapper or pass the request body straight to baseService, the
 * WmsWhcenterManager inherited from BaseController. The list endpoints scope rows to the current
 * warehouse centre taken from WmsContext. Result messages are looked up through I18nUtil with the
 * request's locale, and no handler keeps state between calls.
 */
package com.branovik.store.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.ResourcePermissionCheck;
import com.branovik.base.context.WmsContext;
import com.branovik.base.controller.BaseController;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.QueryFilterOrderUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dto.AuthOrgCodeResult;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.manager.WmsWhcenterManager;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsWhcenter;
import com.branovik.store.vo.AuthOrgCodeQueryVO;
import com.branovik.store.vo.BasicDataQueryVO;
import com.branovik.store.vo.BasicDataResultVO;
import com.branovik.store.vo.SetMasterWhcenterVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import poi.util.ExcelUtil;

/**
 * <p>
 * 仓库中心表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/wmsWhcenter/v1/")
@Api(tags = "仓库中心")
@ApiGroup(group = { "group_store" })
public class WmsWhcenterController extends BaseController<WmsWhcenterManager, WmsWhcenter> {

    // Supplies the current warehouse centre id that getEnableList and getChildWhcenterList filter
    // on.
    @Resource
    WmsContext wmsContext;
    // Used only by queryByOrgCodes, to resolve partner codes alongside warehouse centre codes.
    @Resource
    WmsPartnerManager wmsPartnerManager;
    /**
     * 分页查询结果
     *
     * @param queryFilter
     * @return
     */
    @PostMapping(value = "/query", produces = {"application/json; charset=utf-8"})
    @ApiOperation("分页查询结果")
    @ResourcePermissionCheck
    public PageList<WmsWhcenter> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsWhcenter> queryFilter) {
        // The filter is adjusted in place by QueryFilterOrderUtil before the paged query runs, so
        // the ordering change must come first.
        QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
        return baseService.query(queryFilter);
    }

    /**
     * 获取仓库中心列表数据（有效）
     * @return
     */
    @GetMapping(value = "/getEnableList")
    @ApiOperation(value = "获取仓库中心列表数据（有效）", httpMethod = "GET", notes = "获取仓库中心列表数据（有效）")
    public List<WmsWhcenter> getEnableList(
            @ApiParam(name = "containChild", value = "是否包含子仓库", required = false) @RequestParam(name = "containChild") Optional<Boolean> containChild,
            @ApiParam(name = "all", value = "是否查询全部", required = false) @RequestParam(name = "all") Optional<Boolean> all) throws Exception {
        // Every branch below keeps this status "1" condition, so no mode returns rows with another
        // status.
        LambdaQueryWrapper<WmsWhcenter> queryWrapper = new LambdaQueryWrapper<WmsWhcenter>()
                .eq(WmsWhcenter::getStatus, "1");
        // An absent request parameter arrives as an empty Optional and counts as false.
        boolean isContainChild = containChild.orElse(false);
        boolean isAll = all.orElse(false);
        // Passing false to getCurrentWhcenterId is the same choice that getChildWhcenterList
        // makes.
        String currentWhcenterId = wmsContext.getCurrentWhcenterId(false);
        // containChild is checked first, so it wins over all: containChild=true with all=true
        // still limits rows to the current centre and its children.
        if(isContainChild){
            // The id-or-parent test is nested inside and() so the SQL becomes status AND (id OR
            // parentId); without the nesting the OR would let child rows of any status through.
            queryWrapper.and(wrapper -> {
                wrapper.eq(WmsWhcenter::getId,currentWhcenterId)
                .or().eq(WmsWhcenter::getParentId,currentWhcenterId );
            });
        }else if(!isAll){
            // The default with both flags false returns at most the current centre itself.
            queryWrapper.eq(WmsWhcenter::getId,currentWhcenterId);
        }
        // The newest centres come first.
        queryWrapper.orderByDesc(WmsWhcenter::getCreateTime);
        return baseService.list(queryWrapper);
    }

    /**
     * 获取仓库中心列表所有数据（有效）
     * @return
     */
    @GetMapping(value = "/getAllEnableList")
    @ApiOperation(value = "获取仓库中心列表所有数据（有效）", httpMethod = "GET", notes = "获取仓库中心列表所有数据（有效）")
    public List<WmsWhcenter> getAllEnableList() throws Exception {
        // Same status "1" filter as getEnableList but with no scoping to the current centre.
        LambdaQueryWrapper<WmsWhcenter> queryWrapper = new LambdaQueryWrapper<WmsWhcenter>()
                .eq(WmsWhcenter::getStatus, "1");
        queryWrapper.orderByDesc(WmsWhcenter::getCreateTime);
        return baseService.list(queryWrapper);
    }


    /**
     * 获取分仓列表
     *
     * @return
     */
    @GetMapping(value = "/getChildWhcenterList")
    @ApiOperation(value = "获取分仓列表", httpMethod = "GET", notes = "获取分仓列表")
    public List<WmsWhcenter> getChildWhcenterList() throws Exception {
        // Only status "1" rows are kept, as in the other list endpoints.
        LambdaQueryWrapper<WmsWhcenter> queryWrapper = new LambdaQueryWrapper<WmsWhcenter>()
                .eq(WmsWhcenter::getStatus, "1");
        String currentWhcenterId = wmsContext.getCurrentWhcenterId(false);
        // An IN with the single current id works like equality, so the result holds direct
        // children only and never the current centre itself.
        queryWrapper.in(WmsWhcenter::getParentId, currentWhcenterId);
        return baseService.list(queryWrapper);
    }

    /**
     * 根据id获取仓库中心表数据详情
     *
     * @param id 业务对象主键
     * @return CommonResult
     */
    @GetMapping(value = "/getDetail")
    @ApiOperation(value = "根据id获取仓库中心表数据详情", httpMethod = "GET", notes = "根据id获取仓库中心表数据详情")
    public CommonResult<WmsWhcenter> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(value = "id", required = true) String id) throws Exception {
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    /**
     * 根据编码获取仓库中心表数据详情
     *
     * @param code 业务对象编码
     * @return CommonResult
     */
    @GetMapping("/getByCode")
    @ApiOperation(value = "根据编码获取仓库中心表数据详情", httpMethod = "GET", notes = "根据编码获取仓库中心表数据详情")
    public CommonResult<WmsWhcenter> getByCode(@ApiParam(name = "code", value = "业务对象编码", required = true) @RequestParam(value = "code", required = true) String code) throws Exception {
        return CommonResult.ok().value(baseService.getByCode(code));
    }

    /**
     * 根据编码列表获取仓库中心表数据详情
     *
     * @param codeList 业务对象编码列表
     * @return CommonResult
     */
    @PostMapping("/queryByCodes")
    @ApiOperation(value = "根据编码列表获取仓库中心表数据详情", httpMethod = "GET", notes = "根据编码列表获取仓库中心表数据详情")
    public CommonResult<List<WmsWhcenter>> queryByCodes(@ApiParam(name = "codeList", value = "业务对象编码列表", required = true) @RequestBody List<String> codeList) throws Exception {
        // Spring's Assert throws IllegalArgumentException with the localised message when the list
        // is null or empty, so no IN query runs with an empty value list.
        Assert.isTrue(BeanUtils.isNotEmpty(codeList),I18nUtil.getMessage("WMS_566ECB0E", LocaleContextHolder.getLocale()));
        // Rows are not filtered by status here, and codes with no match are simply missing from
        // the result.
        List<WmsWhcenter> list = baseService.list(new LambdaQueryWrapper<WmsWhcenter>().in(WmsWhcenter::getWhCode, codeList));
        return CommonResult.ok().value(list);
    }

    /**
     * 新增,更新仓库中心表数据
     *
     * @param wmsWhcenter
     * @return CommonResult
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新仓库中心表数据", httpMethod = "POST", notes = "新增,更新仓库中心表数据")
    public CommonResult<String> save(@ApiParam(name = "WmsWhcenter", value = "仓库中心表对象", required = true) @RequestBody WmsWhcenter wmsWhcenter) throws Exception {
        // The message is chosen from the id as it arrives, before createOrUpdate runs: a blank id
        // picks the create message and any other id picks the update message.
        String msg = StringUtil.isEmpty(wmsWhcenter.getId()) ?  I18nUtil.getMessage("WMS_B0BB6981", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_82EAFB12", LocaleContextHolder.getLocale());
        baseService.createOrUpdate(wmsWhcenter);
        return CommonResult.ok().message(msg);
    }

    /**
     * 复制一条数据
     *
     * @param id
     * @param ignoreFields
     * @return
     * @throws Exception
     */
    @GetMapping(value = "/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "仓库中心表对象主键", required = true) @RequestParam String id, @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        // A missing id returns an error result and nothing is written.
        WmsWhcenter wmsWhcenter = baseService.get(id);
        if (BeanUtils.isEmpty(wmsWhcenter)) {
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        // Clearing the id makes the save below insert a new row instead of overwriting the source
        // row.
        wmsWhcenter.setId(null);
        // ignoreFields is a comma-separated list of property names; for example "whCode,parentId"
        // sets both of those properties to null on the copy before it is saved.
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            for (String field : ignoreFields.orElse("").split(",")) {
                BeanUtils.setProperty(wmsWhcenter, field, null);
            }
        }
        baseService.save(wmsWhcenter);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }

    /**
     * 更新数据
     *
     * @param ids
     * @param field
     * @param value
     * @throws Exception
     */
    @GetMapping(value = "/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids, @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field, @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        // the column name goes into the SQL text unescaped, so only plain identifiers are allowed
        Assert.isTrue(field.matches("^[A-Za-z0-9_]+$"), "invalid field");
        // The same column and value are applied to every row whose id_ is in the comma-separated
        // ids list, for example "a,b" updates two rows in one statement.
        UpdateWrapper<WmsWhcenter> update = new UpdateWrapper<>();
        update.set(field,value);
        update.in("id_",Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    /**
     * 根据QueryFilter导出数据
     *
     * @param filter
     * @throws Exception
     */
    @PostMapping(value = "exportByFilter", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response, @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields, @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsWhcenter> filter) throws Exception {
        // The filter is run without paging, so the export holds every matching row.
        List<WmsWhcenter> queryData = baseService.queryNoPage(filter);
        // When ignoreFields is absent an empty string is passed to ExcelUtil.
        ExcelUtil.exportExcelData(response, ignoreFields.orElse(""), queryData, WmsWhcenter.class);
    }

    /**
     * 导入数据
     *
     * @param file
     * @throws Exception
     */
    @PostMapping(value = "importData", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // Only the first uploaded file is read, and an empty file list throws
        // IndexOutOfBoundsException before anything is saved.
        List<WmsWhcenter> data = ExcelUtil.resolveExcelData(file.get(0), WmsWhcenter.class);
        // Rows read from the sheet go to saveOrUpdateBatch as they are; no checks run in this
        // handler.
        baseService.saveOrUpdateBatch(data);
        return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    /**
     * 根据id集合批量删除
     *
     * @param ids
     * @return
     */
    @DeleteMapping("/deleteByIds")
    @ApiOperation("根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String ids) {
        // ids is split on commas with no trimming, so "a, b" passes " b" with its leading space.
        baseService.deleteByIds(Arrays.asList(ids.split(",")));
        return new CommonResult();
    }

    /**
     * 设置主仓库
     *
     * @param setMasterWhcenterVO
     * @return
     * @throws Exception
     */
    @PostMapping(value = "setMasterWhcenter", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "设置主仓库", httpMethod = "POST", notes = "设置主仓库")
    public CommonResult<String> setMasterWhcenter(@ApiParam(name = "setMasterWhcenterVO", value = "设置主仓库") @RequestBody @Valid SetMasterWhcenterVO setMasterWhcenterVO) throws Exception {
        // The request body is checked by @Valid before this call, and all the work of setting the
        // master centre is done in the manager.
        baseService.setMasterWhcenter(setMasterWhcenterVO);
        return new CommonResult(I18nUtil.getMessage("WMS_F6088E4A", LocaleContextHolder.getLocale()));
    }

    /**
     * 获取分仓仓库id集合
     *
     * @param parentId 父仓库id
     * @return
     */
    @GetMapping("/getWhcenterIdsByParentId")
    @ApiOperation(value = "获取分仓仓库id集合", httpMethod = "GET", notes = "获取分仓仓库id集合")
    public CommonResult<List<String>> getWhcenterIdsByParentId(@ApiParam(name = "parentId", value = "父仓库id") @RequestParam("parentId") String parentId) {
        // The lookup for children of the given parent id is done entirely by the manager.
        List<String> whcenterIds = baseService.getWhcenterIdsByParentId(parentId);
        return CommonResult.ok().value(whcenterIds);
    }

    /**
     * 根据基础数据id查询基础数据详情
     *
     * @return
     */
    @PostMapping(value = "/queryBasicData", produces = {"application/json; charset=utf-8"})
    @ApiOperation("根据基础数据id查询基础数据详情")
    @ResourcePermissionCheck
    public BasicDataResultVO queryBasicData(@ApiParam(name = "queryVO", value = "基础数据查询vo") @RequestBody BasicDataQueryVO queryVO) {
        // The result from the manager is returned without a CommonResult wrapper, unlike most
        // handlers here.
        return baseService.queryBasicData(queryVO);
    }

    /**
     * 获取当前用户是否管理员
     *
     * @return
     * @throws Exception
     */
    @GetMapping(value = "/isAdmin")
    @ApiOperation(value = "获取当前用户是否管理员", httpMethod = "GET", notes = "获取当前用户是否管理员（超管和仓库管理员）")
    public CommonResult<Boolean> isAdmin() throws Exception {
        // The manager builds the CommonResult itself, so the response shape comes from there.
        return baseService.isAdmin();
    }

    /**
     * 根据组织编码获取对应仓库（或合作伙伴信息）
     *
     * @param authOrgCodeQueryVO
     * @return
     */
    @PostMapping("/queryByOrgCodes")
    @ApiOperation(value = "根据组织编码获取对应仓库（或合作伙伴信息）", httpMethod = "GET", notes = "根据组织编码获取对应仓库（或合作伙伴信息）")
    public CommonResult<AuthOrgCodeResult> queryByOrgCodes(@ApiParam(name = "authOrgCodeQueryVO", value = "组织编码参数", required = true) @RequestBody AuthOrgCodeQueryVO authOrgCodeQueryVO) throws Exception {
        // Each map stays unset when its code list is empty or nothing matches, so callers must
        // allow for a missing whcenterMap or partnerMap.
        AuthOrgCodeResult result = new AuthOrgCodeResult();
        if (BeanUtils.isNotEmpty(authOrgCodeQueryVO.getWhcenterCodes())) {
            List<WmsWhcenter> list = baseService.list(new LambdaQueryWrapper<WmsWhcenter>().in(WmsWhcenter::getWhCode, authOrgCodeQueryVO.getWhcenterCodes()));
            if (BeanUtils.isNotEmpty(list)) {
                // If two rows share a code, the merge function keeps the first one read: rows X
                // then Y with code "A" give {"A": X}. Without it, toMap would throw
                // IllegalStateException.
                result.setWhcenterMap(list.stream().collect(Collectors.toMap(WmsWhcenter::getWhCode, Function.identity(), (k1, k2) -> k1)));
            }
        }
        if (BeanUtils.isNotEmpty(authOrgCodeQueryVO.getPartnerCodes())) {
            List<WmsPartner> list = wmsPartnerManager.list(new LambdaQueryWrapper<WmsPartner>().in(WmsPartner::getPartnerCode, authOrgCodeQueryVO.getPartnerCodes()));
            if (BeanUtils.isNotEmpty(list)) {
                // Partners keyed by partner code follow the same keep-the-first rule for duplicate
                // codes.
                result.setPartnerMap(list.stream().collect(Collectors.toMap(WmsPartner::getPartnerCode, Function.identity(), (k1, k2) -> k1)));
            }
        }
        // The result is returned with ok status even when both maps are unset.
        return CommonResult.ok().value(result);
    }

}
