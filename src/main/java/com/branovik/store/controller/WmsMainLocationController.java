/*
 * Exposes HTTP endpoints for main location records, which tie goods to location codes; most
 * endpoints pass requests straight to the inherited baseService manager and wrap the result in a
 * CommonResult with a localized message. The export endpoint goes further: it queries goods
 * through the goods manager, narrowed by addAuthFilter to the caller's warehouse center and, for
 * non-admins, to the caller's user id. It then flattens each goods row with its location list into
 * export rows and streams them as an Excel workbook. Import comes in three forms: a raw entity
 * sheet, an Excel sheet of import VOs, and a JSON list of the same VOs.
 */
package com.branovik.store.controller;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.context.WmsContext;
import com.branovik.base.controller.BaseController;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.QueryFilterOrderUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.enums.MainLocationTypeEnum;
import com.branovik.store.manager.WmsGoodsManager;
import com.branovik.store.manager.WmsMainLocationManager;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.model.WmsGoods;
import com.branovik.store.model.WmsMainLocation;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.vo.BatchSaveMainLocationVO;
import com.branovik.store.vo.SaveMainLocationVO;
import com.branovik.store.vo.WmsMainLocationExportVO;
import com.branovik.store.vo.WmsMainLocationImportVO;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.util.Assert;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import poi.easypoi.util.ExcelUtils;
import poi.util.ExcelUtil;

/**
 * <p>
 * 主库位配置 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/wmsMainLocation/v1/")
@Api(tags = "主库位配置")
@ApiGroup(group = {"group_store"})
public class WmsMainLocationController extends BaseController<WmsMainLocationManager, WmsMainLocation> {
    // Used only by addAuthFilter, to ask the user service whether the caller is a warehouse admin.
    @Resource
    UCFeignService ucFeignService;
    // Supplies the current warehouse center id, which addAuthFilter adds to every export query.
    @Resource
    WmsContext wmsContext;
    // Runs the goods-side query behind the export, which returns goods rows with their main
    // location lists attached.
    @Resource
    WmsGoodsManager goodsManager;
    // Read in full on each export to map partner ids to names for the partner column.
    @Resource
    WmsPartnerManager partnerManager;


    /**
     * 根据id获取主库位配置数据详情
     *
     * @param id 主键
     */
    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取主库位配置数据详情", httpMethod = "GET", notes = "根据id获取主库位配置数据详情")
    public CommonResult<WmsMainLocation> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // Returns the manager's result unchanged, so a missing id yields an ok response whose
        // value is whatever getDetail returns.
        WmsMainLocation object = baseService.getDetail(id);
        return CommonResult.ok().value(object);
    }

    /**
     * 新增,更新主库位配置数据
     *
     * @param wmsMainLocation 主库位配置
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新主库位配置数据", httpMethod = "POST", notes = "新增,更新主库位配置数据")
    public CommonResult<String> save(@ApiParam(name = "WmsMainLocation", value = "主库位配置对象", required = true) @RequestBody WmsMainLocation wmsMainLocation) throws Exception {
        // The create-or-update message is chosen from the id as it arrives, before createOrUpdate
        // runs, so an empty id always reports a create.
        String msg = StringUtil.isEmpty(wmsMainLocation.getId()) ? I18nUtil.getMessage("WMS_DF8DB064", LocaleContextHolder.getLocale()) :
                I18nUtil.getMessage("WMS_07580C3E", LocaleContextHolder.getLocale());
        // Whether this inserts or updates is left entirely to the manager's createOrUpdate.
        baseService.createOrUpdate(wmsMainLocation);
        return CommonResult.ok().message(msg);
    }

    /**
     * 复制一条数据
     *
     * @param id           主键
     * @param ignoreFields 忽略复制的字段
     */
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "主库位配置对象主键", required = true) @RequestParam String id,
                                     @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        final WmsMainLocation wmsMainLocation = baseService.get(id);
        // A missing source record ends the copy with an error response and nothing saved.
        if (BeanUtils.isEmpty(wmsMainLocation)) {
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        // The id is cleared so the copy carries no key of the source before it is saved.
        wmsMainLocation.setId(null);
        // ignoreFields is a comma-separated list of property names; for example
        // "remark,locationCode" nulls both properties on the copy. orElse("") makes an absent
        // parameter skip the loop.
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            for (String field : ignoreFields.orElse("").split(",")) {
                BeanUtils.setProperty(wmsMainLocation, field, null);
            }
        }
        // Only reached after the id and any ignored fields are nulled, so the stored copy never
        // carries them.
        baseService.save(wmsMainLocation);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }


    /**
     * 更新数据
     *
     * @param ids   需要更新的主键
     * @param field 要更新的字段
     * @param value 更新的值
     */
    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
                                           @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
                                           @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        // 字段名会直接拼入SQL,只允许合法的列名
        Assert.isTrue(field.matches("[A-Za-z0-9_]+"), "Invalid field name");
        // One statement updates every listed row with the same value.
        UpdateWrapper<WmsMainLocation> update = new UpdateWrapper<WmsMainLocation>();
        update.set(field, value);
        // ids is comma-separated against column id_; for example "a,b" gives id_ IN ('a','b').
        update.in("id_", Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }


    /**
     * 根据QueryFilter导出数据
     *
     * @param response
     * @param ignoreFields 忽略导出的字段
     * @param queryFilter  通用查询参数对象
     */
    @PostMapping(value = "exportByFilter",
            produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsGoods> queryFilter) throws Exception {
        // 批量查询参数处理,参与拼装查询条件,故写在查询条件封装之前;
        QueryFilterOrderUtil.splitBatchQuery(queryFilter, "goodsCode", ",");
        // Runs after the batch split and before the auth parameters are added, so these query
        // options are set first.
        QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
        // Adds isAdmin, whcenterId and, for non-admins, userId as query parameters that the goods
        // query receives.
        addAuthFilter(queryFilter);
        //查询结果
        PageList<WmsGoods> wmsGoodsPageList = goodsManager.mainLocationQuery(queryFilter);
        // When two partners share an id, the merge function keeps the first name met.
        List<WmsPartner> wmsPartnerList = partnerManager.list();
        Map<String, String> partnerMap = wmsPartnerList.stream().collect(Collectors.toMap(WmsPartner::getId,
                WmsPartner::getPartnerName, (exist, replace) -> exist));
        // Each goods row becomes one export row; properties with matching names are copied by
        // BeanUtil before the location columns are filled.
        List<WmsMainLocationExportVO> wmsMainLocationExportVOList = wmsGoodsPageList.getRows().stream().map((goods) -> {
            WmsMainLocationExportVO vo = BeanUtil.copyProperties(goods, WmsMainLocationExportVO.class);
            List<WmsMainLocation> mainLocationList = goods.getMainLocationList();
            if (CollUtil.isNotEmpty(mainLocationList)) {
                // Only entries whose type equals the MAIN code are kept, joined by commas; for
                // example A1 and B2 give "A1,B2". If none match, the result is an empty string; if
                // the list is empty, the copied value stays.
                vo.setMainLocationCode(mainLocationList.stream()
                        .filter(m -> StrUtil.equals(m.getLocationType(), MainLocationTypeEnum.MAIN.getCode()))
                        .map(WmsMainLocation::getLocationCode)
                        .collect(Collectors.joining(",")));
            }
            // A config value of 0 is written as "否" and any other value as "是".
            vo.setMainLocationConfig(goods.getMainLocationConfig() == 0 ? "否" : "是");
            // An owner id with no matching partner leaves the partner name null.
            vo.setPartnerName(partnerMap.get(goods.getOwnerId()));
            return vo;
        }).collect(Collectors.toList());

        // 执行导出
        String filename = I18nUtil.getMessage("WMS_D7BBC91E", LocaleContextHolder.getLocale());
        // The sheet title and the file name come from separate message keys, both in the request
        // locale.
        Workbook workbook = ExcelUtils.exportExcel(I18nUtil.getMessage("WMS_078332D8", LocaleContextHolder.getLocale()),
                WmsMainLocationExportVO.class, wmsMainLocationExportVOList);
        // Writes the workbook into the servlet response, so the endpoint returns no body of its
        // own.
        ExcelUtil.downloadExcel(workbook, filename, response);
    }


    /**
     * 导入数据
     */
    @PostMapping(value = "importData",
            produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // Only the first uploaded file is read, and its rows map directly onto entity properties.
        List<WmsMainLocation> data = ExcelUtil.resolveData(file.get(0), WmsMainLocation.class);
        // Rows are handed over as a batch, so the manager decides per row whether to insert or
        // update.
        baseService.saveOrUpdateBatch(data);
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    /**
     * 保存主库位配置
     *
     * @param vo 主库位配置保存VO
     * @return 响应
     */
    @PostMapping("/saveMainLocation")
    @ApiOperation(value = "保存主库位配置", httpMethod = "POST", notes = "保存主库位配置")
    public CommonResult<String> saveMainLocation(@RequestBody @Validated SaveMainLocationVO vo) throws Exception {
        // The VO is validated by its constraints before this method runs; an invalid body never
        // reaches the manager.
        baseService.saveMainLocation(vo);
        return CommonResult.ok();
    }

    /**
     * 批量保存主库位配置
     *
     * @param vo 主库位配置批量保存VO
     * @return 响应
     */
    @PostMapping("/batchSaveMainLocation")
    @ApiOperation(value = "批量保存主库位配置", httpMethod = "POST", notes = "批量保存主库位配置")
    public CommonResult<String> batchSaveMainLocation(@RequestBody @Validated BatchSaveMainLocationVO vo) throws Exception {
        // Validated like saveMainLocation; the batch rules live wholly in the manager.
        baseService.batchSaveMainLocation(vo);
        return CommonResult.ok();
    }

    /**
     * 根据货物id获取主库位配置列表
     *
     * @param goodsId 货物ID
     * @return 主库位配置列表
     */
    @GetMapping("/listByGoodsId")
    @ApiOperation(value = "根据货物id获取主库位配置列表", httpMethod = "GET", notes = "根据货物id获取主库位配置列表")
    public CommonResult<List<WmsMainLocation>> listByGoodsId(@RequestParam(required = true) String goodsId) throws Exception {
        // The list comes back unfiltered by type; the type filter applies only in
        // getMainByGoodCodesAndSubCode.
        List<WmsMainLocation> list = baseService.listByGoodsId(goodsId);
        return CommonResult.ok().value(list);
    }

    // Adds the scope parameters the goods query reads: admins get the warehouse center only, and
    // everyone else also gets their user id.
    private void addAuthFilter(QueryFilter<WmsGoods> queryFilter) {
        IUser user = ContextUtil.getCurrentUser();
        // The remote call is made on every export, even for the admin account.
        CommonResult<Boolean> whAdmin = ucFeignService.isWhAdmin(null);
        // If the remote call reports failure, an IllegalArgumentException ends the request, and
        // its message carries the remote message.
        Assert.isTrue(whAdmin.getState(), I18nUtil.getMessage("WMS_CA7957C6", LocaleContextHolder.getLocale()) + whAdmin.getMessage());
        String currentWhcenterId = wmsContext.getCurrentWhcenterId(true);
        // A caller counts as admin with the account "admin" or with the remote warehouse-admin
        // flag set; both branches pass the same warehouse center id.
        if (user != null && ("admin".equals(user.getAccount()) || whAdmin.getValue())) {
            queryFilter.addParams("isAdmin", true);
            queryFilter.addParams("whcenterId", currentWhcenterId);
        } else {
            queryFilter.addParams("isAdmin", false);
            queryFilter.addParams("userId", user.getUserId());
            queryFilter.addParams("whcenterId", currentWhcenterId);
        }
    }

    /**
     * 根据货物编码和主库位配置列表
     *
     * @param goodsCodes 货物编码
     * @param subStockCode 子库编码
     * @return 主库位配置列表
     */
    @PostMapping("/getMainByGoodCodesAndSubCode")
    @ApiOperation(value = "根据货物编码和主库位配置列表", httpMethod = "GET", notes = "根据货物id获取主库位配置列表")
    public CommonResult<List<WmsMainLocation>> getMainByGoodCodesAndSubCode(@RequestBody List<String> goodsCodes,
                                                                            @RequestParam(required = false)Optional<String> subStockCode
    ) throws Exception {
        // An absent subStockCode is passed as null, and only MAIN-type locations are asked for.
        List<WmsMainLocation> list = baseService
                .listByGoodsCodesAndSubStockCode(goodsCodes, subStockCode.orElse(null),MainLocationTypeEnum.MAIN.getCode());
        return CommonResult.ok().value(list);
    }

    @PostMapping(value = "/importDataByImportSystem")
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult <String>importDataByImportSystem(@RequestBody List<WmsMainLocationImportVO> wmsMainLocationImportVOList) throws Exception{
    // Takes rows already parsed into import VOs, so no file handling happens here; importExcelData
    // uses the same manager method.
    baseService.importDataByImportSystem(wmsMainLocationImportVOList);
    return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
}
    /**
     * 导入数据
     */
    @PostMapping(value = "/importExcelData",
            produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importExcelData(@ApiParam(name = "file", value = "上传的文件流") @RequestParam("file") MultipartFile file) throws Exception {
        // Parses the uploaded sheet into the same import VO type that importDataByImportSystem
        // takes, so both imports share one manager path and one result message.
        List<WmsMainLocationImportVO> wmsMainLocationImportVOList=ExcelUtils.importExcel(file,WmsMainLocationImportVO.class);
        baseService.importDataByImportSystem(wmsMainLocationImportVOList);
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }
}
