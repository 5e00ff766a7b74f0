/*
 * Exposes HTTP endpoints for goods records and finished products under /wmsGoods/v1/, handing
 * storage and lookups to baseService and enriching what comes back. The listing paths (query,
 * mainLocationQuery, productQuery) first prepare the QueryFilter with QueryFilterOrderUtil and
 * then scope it to the caller. addAuthFilter does this by storing isAdmin, userId and whcenterId
 * as query params, while productQuery works out project ids and a warehouse id itself and passes
 * them to the manager. The two Excel exports run a listing without paging, fill in partner code
 * and name from one batched partner lookup, copy the rows into export VOs and stream a workbook to
 * the response. The remaining endpoints are thin wrappers around a single manager call.
 */
package com.branovik.store.controller;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.beust.jcommander.internal.Lists;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.ResourcePermissionCheck;
import com.branovik.base.context.WmsContext;
import com.branovik.base.controller.BaseController;
import com.branovik.base.feign.PortalFeignService;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.BarcodeInfo;
import com.branovik.base.model.CommonResult;
import com.branovik.base.model.LabelInfo;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.service.BarcodeParserService;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.QueryFilterOrderUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.constant.GoodsTypeDict;
import com.branovik.store.dto.FileUploadResultDTO;
import com.branovik.store.enums.GoodsKitTypeDict;
import com.branovik.store.enums.UnitDict;
import com.branovik.store.manager.WmsGoodsManager;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.manager.WmsProjectOwnerManager;
import com.branovik.store.manager.WmsProjectUserManager;
import com.branovik.store.manager.WmsWhcenterPartnerManager;
import com.branovik.store.model.WmsGoods;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.vo.GoodsKitCheckVO;
import com.branovik.store.vo.WmsGoodsExcelVO;
import com.branovik.store.vo.WmsProductExportExcelVO;
import com.branovik.store.vo.WmsProductGoodsExcelExportTemplateVO;
import com.branovik.store.vo.WmsProductGoodsExcelVO;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.poi.ss.usermodel.Workbook;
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

import poi.easypoi.util.ExcelUtils;
import poi.util.ExcelUtil;

@RestController
@RequestMapping("/wmsGoods/v1/")
@Api(tags = "货物档案")
@ApiGroup(group = "group_store")
public class WmsGoodsController extends BaseController<WmsGoodsManager, WmsGoods> {

    /**
     * Loads owner partners in both exports so each goods row can show the owner's partner code and
     * name.
     */
    @Resource
    WmsPartnerManager wmsPartnerManager;

    /**
     * Used only by parseBarcode, which passes the owner code and raw scan straight through.
     */
    @Resource
    BarcodeParserService barcodeParserService;

    @Resource
    WmsWhcenterPartnerManager wmsWhcenterPartnerManager;

    /**
     * Supplies the current warehouse id to the listing paths and the current project id to
     * getListByCode.
     */
    @Resource
    WmsContext wmsContext;

    /**
     * Gives productQuery the project ids linked to a non-admin user when it scopes
     * finished-product queries.
     */
    @Resource
    WmsProjectUserManager wmsProjectUserManager;

    /**
     * Its isWhAdmin(null) result decides, together with the "admin" account name, whether a caller
     * is treated as an administrator.
     */
    @Resource
    UCFeignService ucFeignService;

    @Resource
    WmsProjectOwnerManager wmsProjectOwnerManager;

    @Resource
    PortalFeignService portalFeignService;

    /**
     * 分页查询结果
     *
     * @param queryFilter
     * @return com.branovik.base.query.PageList<com.branovik.store.model.WmsGoods>
     */
    @PostMapping(value = "/query", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "分页查询结果")
    @ResourcePermissionCheck
    public PageList<WmsGoods> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsGoods> queryFilter) {
        // These three preparation steps run in the same order in query, mainLocationQuery and
        // productQuery; the auth scoping comes last, so it is added to a filter that is already
        // split and ordered.
        QueryFilterOrderUtil.splitBatchQuery(queryFilter, "goodsCode", ",");
        QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
        addAuthFilter(queryFilter);
        // Names are filled in after the query, so the dictionary lookups touch only the rows of
        // the current page.
        PageList<WmsGoods> pageList = baseService.query(queryFilter);
        if (BeanUtils.isNotEmpty(pageList) && BeanUtils.isNotEmpty(pageList.getRows())) {
            pageList.getRows().forEach(goods -> {
                // A blank goodsTypeId, or a code with no GoodsTypeDict entry, leaves goodsTypeName
                // as it came from the query.
                if (StringUtil.isNotEmpty(goods.getGoodsTypeId())) {
                    GoodsTypeDict byCode = GoodsTypeDict.getByCode(goods.getGoodsTypeId());
                    if (BeanUtils.isNotEmpty(byCode)) {
                        goods.setGoodsTypeName(byCode.getName());
                    }
                }

                // The measure code is handled the same way: goodsMeasureName is set only when
                // UnitDict knows the code.
                if (StringUtil.isNotEmpty(goods.getMeasure())) {
                    UnitDict measureCode = UnitDict.getByCode(goods.getMeasure());
                    if (BeanUtils.isNotEmpty(measureCode)) {
                        goods.setMeasureName(measureCode.getName());
                    }
                }
            });
        }
        return pageList;
    }

    @PostMapping(value = "/mainLocationQuery", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "分页查询结果（包含主库位信息）")
    @ResourcePermissionCheck
    public PageList<WmsGoods> mainLocationQuery(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsGoods> queryFilter) {
        QueryFilterOrderUtil.splitBatchQuery(queryFilter, "goodsCode", ",");
        QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
        addAuthFilter(queryFilter);
        // Goes through the same authorisation params as query, but returns the manager's own row
        // shape with no dictionary-name enrichment.
        return baseService.mainLocationQuery(queryFilter);
    }

    @PostMapping(value = "/productQuery", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "分页查询结果")
    @ResourcePermissionCheck
    public PageList<WmsGoods> productQuery(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsGoods> queryFilter) {
        // Limits the result to rows with finishedProduct = 1 before any user scoping, so every
        // branch below sees only finished products.
        queryFilter.addFilter("finishedProduct", 1, QueryOP.EQUAL, FieldRelation.AND, "finishedProduct");
        QueryFilterOrderUtil.splitBatchQuery(queryFilter, "goodsCode", ",");
        QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
        String currentWhcenterId = wmsContext.getCurrentWhcenterId(false);
        List<String> projectIds = null;

        // Matches both the column spelling OWNER_ID_ and the property spelling ownerId, because
        // either may appear in a client filter.
        List<QueryField> ownerQuery =
                queryFilter.getQuerys().stream().filter(queryField -> "OWNER_ID_".equals(queryField.getProperty())
                        || "ownerId".equals(queryField.getProperty())).collect(Collectors.toList());
        // 有货主条件时不按仓库过滤；未选择仓库时设置为查询不到任何数据
        if (BeanUtils.isNotEmpty(ownerQuery)) {
            currentWhcenterId = null;
        } else if (StringUtil.isNotEmpty(currentWhcenterId)) {
            IUser currentUser = ContextUtil.getCurrentUser();
            // A failed call (state false) raises IllegalArgumentException through Assert, with the
            // remote message appended to the localised text.
            CommonResult<Boolean> commonResult = ucFeignService.isWhAdmin(null);
            Assert.isTrue(commonResult.getState(),
                    I18nUtil.getMessage("WMS_CA7957C6", LocaleContextHolder.getLocale()) + commonResult.getMessage());
            // Admins fall through with projectIds still null and the warehouse kept, so the
            // manager gets no project restriction.
            if (currentUser == null || (!"admin".equals(currentUser.getAccount()) && !commonResult.getValue())) {
                projectIds = wmsProjectUserManager.getProjectIdsByUserId(currentUser.getUserId());
                // 用户没有关联工程时,设置为查询不到任何数据
                if (BeanUtils.isEmpty(projectIds)) {
                    currentWhcenterId = null;
                    // The extra condition goes in the "auth" group, and the warehouse is cleared
                    // at the same time, matching the branch where no warehouse is selected.
                    queryFilter.addFilter("OWNER_ID_", "", QueryOP.EQUAL, FieldRelation.AND, "auth");
                }
            }
        } else {
            currentWhcenterId = null;
            queryFilter.addFilter("OWNER_ID_", "", QueryOP.EQUAL, FieldRelation.AND, "auth");
        }
        // The projectIds and warehouse arguments are null except in the non-admin case that found
        // linked projects; with owner conditions present, both are null.
        return baseService.productQuery(queryFilter, projectIds, currentWhcenterId);
    }

    @PostMapping(value = "/exportFinishedProducts", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "导出结果")
    public void exportFinishedProducts(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsGoods> queryFilter,
                                       HttpServletResponse response) throws Exception {
        // PageBean.WITHOUT_PAGE asks for every matching row on one page, so the export covers the
        // whole filter rather than a single page.
        queryFilter.setPageBean(new PageBean(1, PageBean.WITHOUT_PAGE));
        // Calls productQuery through the Spring bean rather than this, so proxy-based annotations
        // on it such as @ResourcePermissionCheck still apply to the export.
        WmsGoodsController bean = AppUtil.getBean(WmsGoodsController.class);
        List<WmsGoods> wmsGoodsList = bean.productQuery(queryFilter).getRows();

        if (BeanUtils.isNotEmpty(wmsGoodsList)) {
            // Blank owner ids are dropped, and the partner query is skipped entirely when none
            // remain, so no IN clause is built from an empty set.
            Set<String> ownerIds = wmsGoodsList.stream().map(WmsGoods::getOwnerId)
                    .filter(StringUtil::isNotEmpty).collect(Collectors.toSet());
            Map<String, WmsPartner> ownerMap = new HashMap<>();
            if (BeanUtils.isNotEmpty(ownerIds)) {
                List<WmsPartner> ownerList = wmsPartnerManager.list(new LambdaQueryWrapper<WmsPartner>().in(WmsPartner::getId, ownerIds));
                // If duplicate partner ids come back, the merge function keeps the first one, so
                // toMap does not throw.
                ownerMap = ownerList.stream().collect(Collectors.toMap(WmsPartner::getId, item -> item, (k1, k2) -> k1));
            }
            for (WmsGoods goods : wmsGoodsList) {
                // Goods whose owner has no partner record keep their partner code and name unset
                // in the sheet.
                WmsPartner wmsPartner = ownerMap.get(goods.getOwnerId());
                if (BeanUtils.isNotEmpty(wmsPartner)) {
                    goods.setPartnerCode(wmsPartner.getPartnerCode());
                    goods.setPartnerName(wmsPartner.getPartnerName());
                }
            }
        }

        List<WmsProductExportExcelVO> exportVOList = BeanUtil.copyToList(wmsGoodsList, WmsProductExportExcelVO.class);
        if (BeanUtils.isNotEmpty(exportVOList)) {
            exportVOList.forEach(item -> {
                // Turns isPackConf into a strict 0/1 flag: 1 stays 1, while null or any other
                // value, for example 2, becomes 0.
                item.setIsPackConf((item.getIsPackConf() != null && item.getIsPackConf() == 1) ? 1 : 0);
                GoodsKitTypeDict goodsKitTypeDict = GoodsKitTypeDict.getByCode(item.getKit());
                if (BeanUtils.isNotEmpty(goodsKitTypeDict)) {
                    item.setKit(goodsKitTypeDict.getCode());
                }
            });
        }

        // The localised message acts as a format pattern; the current time fills it as
        // yyyyMMddHHmmss, a 14-digit stamp, so repeated exports get distinct names down to the
        // second.
        String filename = String.format(I18nUtil.getMessage("WMS_8DDC34FF", LocaleContextHolder.getLocale()),
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        // The sheet title comes from a localised message, and the columns come from the
        // annotations on WmsProductExportExcelVO.
        Workbook workbook = ExcelUtils.exportExcel(I18nUtil.getMessage("WMS_078332D8", LocaleContextHolder.getLocale()), WmsProductExportExcelVO.class, exportVOList);
        ExcelUtil.downloadExcel(workbook, filename, response);
    }

    /**
     * Adds the caller's scope as query params instead of filter conditions, so the manager's query
     * decides how to apply them. An administrator is the "admin" account or a user for whom
     * isWhAdmin returns true; both kinds get isAdmin true plus the warehouse id. Everyone else
     * gets isAdmin false, their user id and the warehouse id.
     */
    private void addAuthFilter(QueryFilter<WmsGoods> queryFilter) {
        IUser currentUser = ContextUtil.getCurrentUser();
        CommonResult<Boolean> commonResult = ucFeignService.isWhAdmin(null);
        Assert.isTrue(commonResult.getState(), I18nUtil.getMessage("WMS_CA7957C6", LocaleContextHolder.getLocale()) + commonResult.getMessage());
        // The warehouse id is read here with the flag true, unlike productQuery, which passes
        // false.
        String currentWhcenterId = wmsContext.getCurrentWhcenterId(true);
        if (currentUser != null && ("admin".equals(currentUser.getAccount()) || commonResult.getValue())) {
            queryFilter.addParams("isAdmin", true);
            queryFilter.addParams("whcenterId", currentWhcenterId);
        } else {
            queryFilter.addParams("isAdmin", false);
            queryFilter.addParams("userId", currentUser.getUserId());
            queryFilter.addParams("whcenterId", currentWhcenterId);
        }
    }

    /**
     * 根据id获取货物档案数据详情
     *
     * @param id
     * @return
     * @throws Exception
     */
    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取货物档案数据详情", httpMethod = "GET", notes = "根据id获取货物档案数据详情")
    public CommonResult<WmsGoods> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // CommonResult.ok().value wraps whatever getDetail returns, including null, as a
        // successful result.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    /**
     * 根据成品编码获取其组件列表
     *
     * @param ownerId
     * @param goodsCode
     * @return
     * @throws Exception
     */
    @GetMapping("/getGoodsBomList")
    @ApiOperation(value = "根据成品编码获取其组件列表", httpMethod = "GET", notes = "根据成品编码获取其组件列表")
    public CommonResult<List<WmsGoods>> getGoodsBomList(@ApiParam(name = "ownerId", value = "货主id", required = true) @RequestParam(required = true) String ownerId,
                                                        @ApiParam(name = "goodsCode", value = "成品编码", required = true) @RequestParam(required = true) String goodsCode) throws Exception {
        // The manager builds the CommonResult itself, so its success state and message pass
        // through unchanged.
        return baseService.getGoodsBomList(ownerId, goodsCode);
    }


    /**
     * 根据编码获取货物档案数据详情
     */
    @GetMapping("/getByCode")
    @ApiOperation(value = "根据编码获取货物档案数据详情", httpMethod = "GET", notes = "根据编码获取货物档案数据详情")
    public CommonResult<WmsGoods> getByCode(
            @ApiParam(name = "ownerId", value = "货主ID", required = true) @RequestParam(required = true) String ownerId,
            @ApiParam(name = "goodsCode", value = "货物编码", required = true) @RequestParam(required = true) String goodsCode
    ) throws Exception {
        return CommonResult.ok().value(baseService.getByCode(ownerId, goodsCode));
    }

    /**
     * 根据货主code或箱子号、货物编码，查询货物信息
     *
     * @param ownerCode
     * @param boxNo
     * @param goodsCode
     * @return
     * @throws Exception
     */
    @GetMapping("/getByOwnerCodeAndGoodsCode")
    @ApiOperation(value = "根据货主code或箱子号、货物编码，查询货物信息", httpMethod = "GET", notes = "根据货主code或箱子号、货物编码，查询货物信息")
    public WmsGoods getByOwnerCodeAndGoodsCode(
            @ApiParam(name = "ownerCode", value = "货主code", required = false) @RequestParam(value = "ownerCode", required = true) Optional<String> ownerCode,
            @ApiParam(name = "boxNo", value = "箱子号", required = false) @RequestParam(value = "boxNo", required = true) Optional<String> boxNo,
            @ApiParam(name = "goodsCode", value = "货物编码", required = true) @RequestParam(value = "goodsCode", required = true) String goodsCode
    ) throws Exception {
        // The argument order here differs from the parameter order: owner code, then goods code,
        // then box number. Absent optionals are passed as null.
        return baseService.getByOwnerCodeAndGoodsCode(ownerCode.orElse(null), goodsCode, boxNo.orElse(null));
    }

    /**
     * 根据货主code、货物条码，查询货物信息
     *
     * @param ownerCode
     * @param goodsBarcode
     * @return
     * @throws Exception
     */
    @GetMapping("/getByOwnerCodeAndGoodsBarcode")
    @ApiOperation(value = "根据货主code、货物条码，查询货物信息", httpMethod = "GET", notes = "根据货主code、货物条码，查询货物信息")
    public List<WmsGoods> getByOwnerCodeAndGoodsBarcode(
            @ApiParam(name = "ownerCode", value = "货主code", required = true) @RequestParam(value = "ownerCode", required = true) String ownerCode,
            @ApiParam(name = "goodsBarcode", value = "货物条码", required = true) @RequestParam(value = "goodsBarcode", required = true) String goodsBarcode
    ) throws Exception {
        return baseService.getByOwnerCodeAndGoodsBarcode(ownerCode, goodsBarcode);
    }

    /**
     * 新增,更新货物档案数据
     *
     * @param wmsGoods
     * @return
     * @throws Exception
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新货物档案数据", httpMethod = "POST", notes = "新增,更新货物档案数据")
    public CommonResult<String> save(@ApiParam(name = "WmsGoods", value = "货物档案对象", required = true) @RequestBody @Valid WmsGoods wmsGoods) throws Exception {
        // The message is picked from the incoming id before createOrUpdate runs, so it reports
        // what the request asked for: a create when there is no id, an update otherwise.
        String msg = StringUtil.isEmpty(wmsGoods.getId())
                ? I18nUtil.getMessage("WMS_737023CD", LocaleContextHolder.getLocale())
                : I18nUtil.getMessage("WMS_B81D0A3E", LocaleContextHolder.getLocale());
        baseService.createOrUpdate(wmsGoods);
        return CommonResult.ok().message(msg);
    }

    /**
     * 复制一条数据
     *
     * @param id           数据主键
     * @param ignoreFields 复制时忽略的字段
     * @return
     * @throws Exception
     */
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "货物档案对象主键", required = true) @RequestParam String id,
                                     @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        // The copy endpoint reuses the name save as an overload; it reads the source row and
        // returns an error result when no row has that id.
        WmsGoods wmsGoods = baseService.get(id);
        if (BeanUtils.isEmpty(wmsGoods)) {
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }

        // Clearing the id makes the saved entity a new record instead of an overwrite of the
        // source.
        wmsGoods.setId(null);
        // ignoreFields is a comma-separated list of property names. For example,
        // "goodsCode,goodsBarcode" sets both properties to null before saving; an absent or empty
        // value clears nothing.
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            String[] fields = ignoreFields.orElse("").split(",");
            for (String field : fields) {
                BeanUtils.setProperty(wmsGoods, field, null);
            }
        }
        baseService.save(wmsGoods);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }

    /**
     * 更新数据
     */
    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
                                           @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
                                           @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        // 字段名会直接拼入SQL,只允许合法的列名
        if (!field.matches("^[A-Za-z0-9_]+$")) {
            return CommonResult.error().message("字段名不合法");
        }
        UpdateWrapper<WmsGoods> update = new UpdateWrapper<>();
        // The value is bound as a parameter, while the field name is used as the column name. For
        // example, ids "a,b" with field status_ updates status_ on the rows whose id_ is a or b.
        update.set(field, value);
        update.in("id_", Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    /**
     * 根据QueryFilter导出数据
     *
     * @param response
     * @param ignoreFields
     * @param filter
     * @throws Exception
     */
    @PostMapping(value = "exportByFilter", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsGoods> filter) throws Exception {
        // The scope is added before paging is turned off, so this export returns the same rows as
        // query with the same filter, just unpaged.
        addAuthFilter(filter);
        filter.setPageBean(new PageBean(1, PageBean.WITHOUT_PAGE));
        PageList<WmsGoods> pageList = baseService.query(filter);
        List<WmsGoods> queryData = pageList.getRows();
        if (BeanUtils.isNotEmpty(queryData)) {
            // Unlike exportFinishedProducts, owner ids here are not checked for blanks, and the
            // partner query runs whenever there are rows.
            Set<String> ownerIds = queryData.stream().map(WmsGoods::getOwnerId).collect(Collectors.toSet());
            List<WmsPartner> ownerList = wmsPartnerManager.list(new LambdaQueryWrapper<WmsPartner>().in(WmsPartner::getId, ownerIds));
            Map<String, WmsPartner> ownerMap = ownerList.stream().collect(Collectors.toMap(WmsPartner::getId, item -> item, (k1, k2) -> k1));
            for (WmsGoods goods : queryData) {
                WmsPartner wmsPartner = ownerMap.get(goods.getOwnerId());
                if (BeanUtils.isNotEmpty(wmsPartner)) {
                    goods.setPartnerCode(wmsPartner.getPartnerCode());
                    goods.setPartnerName(wmsPartner.getPartnerName());
                }
            }
        }

        // When the query returns no rows, the copied list and the workbook are empty, and the
        // download still happens.
        List<WmsGoodsExcelVO> exportVOList = BeanUtil.copyToList(queryData, WmsGoodsExcelVO.class);
        String filename = String.format(I18nUtil.getMessage("WMS_8DDC34FF", LocaleContextHolder.getLocale()),
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        Workbook workbook = ExcelUtils.exportExcel(I18nUtil.getMessage("WMS_078332D8", LocaleContextHolder.getLocale()), WmsGoodsExcelVO.class, exportVOList);
        ExcelUtil.downloadExcel(workbook, filename, response);

    }

    /**
     * 导入数据
     */
    @PostMapping(value = "importData", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // Only the first uploaded file is read; any further files in the list are ignored.
        List<WmsGoodsExcelVO> excelData = ExcelUtils.importExcel(file.get(0), WmsGoodsExcelVO.class);
        List<WmsGoods> goodsList = BeanUtil.copyToList(excelData, WmsGoods.class);
        // Rows are copied property by property from the Excel VO into entities, and
        // saveOrUpdateBatch decides for each one whether to insert or update.
        baseService.saveOrUpdateBatch(goodsList);
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    /**
     * 批量删除
     */
    @DeleteMapping(value = "/deleteByIds")
    @ApiOperation(value = "根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String ids) {
        // ids is a comma-separated string; "a,b" becomes the list [a, b] and is deleted in one
        // manager call.
        baseService.deleteByIds(Arrays.asList(ids.split(",")));
        return new CommonResult<>();
    }

    /**
     * 根据条码获取货物信息
     *
     * @param barcodeInfoList 条码信息
     * @return
     */
    @PostMapping(value = "listByBarcodes", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "根据货物条码获取货物信息", httpMethod = "POST", notes = "根据货物条码获取货物信息")
    public List<WmsGoods> listByBarcodes(@RequestBody List<BarcodeInfo> barcodeInfoList) {
        return baseService.listByBarcodes(barcodeInfoList);
    }

    /**
     * 根据条码获取货物信息
     *
     * @param barcodeInfo 条码信息
     * @return
     */
    @PostMapping(value = "getByBarcode", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "根据货物条码获取货物信息", httpMethod = "POST", notes = "根据货物条码获取货物信息")
    public WmsGoods getByBarcode(@RequestBody BarcodeInfo barcodeInfo) {
        // Reuses the batch lookup with a one-element list and returns its first match, or null
        // when nothing matches.
        List<WmsGoods> wmsGoods = baseService.listByBarcodes(Lists.newArrayList(barcodeInfo));
        return CollUtil.isEmpty(wmsGoods) ? null : wmsGoods.get(0);
    }

    /**
     * 解析条码
     *
     * @param ownerCode 货主编码
     * @param scanCode  扫描的条码
     * @return
     */
    @GetMapping(value = "parseBarcode", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "解析条码", httpMethod = "GET", notes = "解析条码")
    public BarcodeInfo parseBarcode(@RequestParam("ownerCode") String ownerCode, @RequestParam("scanCode") String scanCode) {
        return barcodeParserService.parse(ownerCode, scanCode);
    }

    /**
     * 生成标签需要的数据
     *
     * @return
     */
    @GetMapping(value = "generateLabelInfo", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "生成标签需要的数据", httpMethod = "GET", notes = "生成标签需要的数据")
    public LabelInfo generateLabelInfo(@RequestParam("id") String id) {
        return baseService.generateLabelInfo(id);
    }

    /**
     * 批量生成标签需要的数据
     *
     * @return
     */
    @PostMapping(value = "batchGenerateLabelInfo", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "批量生成标签需要的数据", httpMethod = "POST", notes = "批量生成标签需要的数据")
    public List<LabelInfo> batchGenerateLabelInfo(@RequestBody List<String> ids) {
        List<LabelInfo> result = new ArrayList<>();
        // Makes one manager call per id in input order, so result positions line up with the ids
        // sent.
        ids.forEach(id -> {
            LabelInfo labelInfo = baseService.generateLabelInfo(id);
            result.add(labelInfo);
        });
        return result;
    }

    /**
     * 根据货物id获取货物信息
     *
     * @param ids
     * @return
     */
    @PostMapping(value = "listByIds", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "根据货物id获取货物信息", httpMethod = "POST", notes = "根据货物id获取货物信息")
    public List<WmsGoods> listByIds(@RequestBody List<String> ids) {
        return baseService.listByIds(ids);
    }

    /**
     * 根据货物编码，查询货物信息
     *
     * @return
     */
    @PostMapping("listByCodes")
    @ApiOperation(value = "根据货物编码，查询货物信息", httpMethod = "POST", notes = "根据货物编码，查询货物信息")
    public CommonResult<List<WmsGoods>> listByCodes(
            @ApiParam(name = "ownerId", value = "货主ID", required = false) @RequestParam(value = "ownerId", required = false) String ownerId,
            @RequestBody Set<String> goodsCodes) {
        return CommonResult.ok().value(baseService.listByCodes(ownerId, goodsCodes));
    }

    /**
     * 根据货物编码，查询货物信息
     *
     * @return
     */
    @GetMapping("getContainerGoods")
    @ApiOperation(value = "根据货物编码，查询货物信息", httpMethod = "GET", notes = "根据货物编码，查询货物信息")
    public CommonResult<WmsGoods> getContainerGoods(
            @ApiParam(name = "centerId", value = "仓库ID", required = true) @RequestParam(value = "centerId", required = true) String centerId,
            @ApiParam(name = "goodsCode", value = "货物编码", required = true) @RequestParam(value = "goodsCode", required = true) String goodsCode
    ) {
        return CommonResult.ok().value(baseService.getContainerGoods(centerId, goodsCode));
    }

    /**
     * 根据编码获取所有货主的货物档案数据
     *
     * @param goodsCode
     * @return
     * @throws Exception
     */
    @GetMapping("/getListByCode")
    @ApiOperation(value = "根据编码获取所有货主的货物档案数据", httpMethod = "GET", notes = "根据编码获取所有货主的货物档案数据")
    public CommonResult<List<WmsGoods>> getListByCode(@ApiParam(name = "goodsCode", value = "货物编码", required = true) @RequestParam(required = true) String goodsCode) throws Exception {
        // The lookup is scoped by the current project id taken from the context, not by an owner
        // id from the request.
        String currentProjectId = wmsContext.getCurrentProjectId(true);
        List<WmsGoods> byProjectId = baseService.getByProjectId(goodsCode, currentProjectId);
        return CommonResult.ok().value(byProjectId);
    }

    /**
     * 成品保存
     *
     * @param wmsGoods
     * @return
     * @throws Exception
     */
    @PostMapping("/saveProduct")
    @ApiOperation(value = "成品保存", httpMethod = "POST", notes = "成品保存")
    public CommonResult<String> saveProduct(@ApiParam(name = "WmsGoods", value = "成品对象", required = true) @RequestBody @Valid WmsGoods wmsGoods) throws Exception {
        // As in save, the message is chosen from the incoming id before the manager call, using
        // the finished-product message keys.
        String msg = StringUtil.isEmpty(wmsGoods.getId())
                ? I18nUtil.getMessage("WMS_3FDAEADF", LocaleContextHolder.getLocale())
                : I18nUtil.getMessage("WMS_55AA6366", LocaleContextHolder.getLocale());
        baseService.saveProduct(wmsGoods);
        return CommonResult.ok().message(msg);
    }

    /**
     * 导入成品数据
     */
    @PostMapping(value = "importProductData", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "导入成品数据", httpMethod = "POST", notes = "导入成品数据")
    public CommonResult<String> importProductData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file,
                                                  @ApiParam(name = "subInventory", value = "子库存", required = true) @RequestParam(value = "subInventory", required = true) String subInventory) throws Exception {
        // A blank subInventory fails here with IllegalArgumentException before the file is read.
        Assert.isTrue(StringUtil.isNotEmpty(subInventory), I18nUtil.getMessage("WMS_132EE87C", LocaleContextHolder.getLocale()));
        // Reads the sheet with the template VO layout, then copies the rows into
        // WmsProductGoodsExcelVO, the type importProductData takes; only the first file is read.
        List<WmsProductGoodsExcelExportTemplateVO> excelData = ExcelUtils.importExcel(file.get(0), WmsProductGoodsExcelExportTemplateVO.class);
        List<WmsProductGoodsExcelVO> goodsList = BeanUtil.copyToList(excelData, WmsProductGoodsExcelVO.class);
        baseService.importProductData(goodsList, subInventory);
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    /**
     * 根据成品编码判断是否套件
     *
     * @param checkVos
     * @return
     */
    @PostMapping(value = "checkKitFlogByGoodsCode", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "根据成品编码判断是否套件(返回查询状态)", httpMethod = "POST", notes = "根据成品编码判断是否套件(返回查询状态)")
    public List<GoodsKitCheckVO> checkKitFlagByGoodsCode(@ApiParam(name = "checkVos", value = "校验参数") @RequestBody List<GoodsKitCheckVO> checkVos) throws Exception {
        // The request path spells checkKitFlogByGoodsCode while the method is
        // checkKitFlagByGoodsCode; clients must use the path spelling.
        return baseService.checkKitFlagByGoodsCode(checkVos);
    }

    /**
     * 批量删除
     */
    @DeleteMapping(value = "/deleteProductByIds")
    @ApiOperation(value = "根据id集合批量删除成品")
    public CommonResult<String> deleteProductByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String ids) {
        // Same comma-separated id format as deleteByIds, but it goes to the finished-product
        // delete and returns CommonResult.ok().
        baseService.deleteProductByIds(Arrays.asList(ids.split(",")));
        return CommonResult.ok();
    }

    /**
     * 货物档案附件保存
     *
     * @param fileUploadResultDTOList
     * @return
     * @throws Exception
     */
    @PostMapping("saveGoodsFileDetail")
    @ApiOperation(value = "保存附件信息", httpMethod = "POST", notes = "保存附件信息")
    public CommonResult<String> saveGoodsFileDetail(@ApiParam(name = "FileUploadResultDTO", required = true) @RequestBody List<FileUploadResultDTO> fileUploadResultDTOList) throws Exception {
        // Returns a plain ok result; any failure surfaces only as an exception thrown from the
        // manager.
        baseService.saveGoodsFileDetail(fileUploadResultDTOList);
        return CommonResult.ok();
    }

    /**
     * 检查货物档案附件
     *
     * @param fileUploadResultDTOList
     * @return
     * @throws Exception
     */
    @PostMapping("checkGoodsFileDetail")
    @ApiOperation(value = "检查附件信息", httpMethod = "POST", notes = "检查附件信息")
    public CommonResult<String> checkGoodsFileDetail(@ApiParam(name = "FileUploadResultDTO", required = true) @RequestBody List<FileUploadResultDTO> fileUploadResultDTOList) throws Exception {
        // Returns ok with no payload, so the check reports problems only by throwing from the
        // manager.
        baseService.checkGoodsFileDetail(fileUploadResultDTOList);
        return CommonResult.ok();
    }
}
