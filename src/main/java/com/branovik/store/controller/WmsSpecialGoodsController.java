/*
 * Exposes REST endpoints under /wmsSpecialGoods/v1/ that read, save, copy, bulk-update, toggle,
 * delete, export and import WmsSpecialGoods records, handing storage work to the inherited
 * baseService of type WmsSpecialGoodsManager. Success and error texts come from I18nUtil in the
 * caller's locale, taken from LocaleContextHolder. Export and import go through
 * WmsSpecialGoodsExcelVO. On export, each row gets its owner code from WmsPartnerManager before
 * being copied into that class. On import, the spreadsheet quantities are converted before the
 * rows are copied back into entities. Id lists that arrive as one string are split on commas
 * throughout.
 */
package com.branovik.store.controller;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.entity.WmsAutoFillModel;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.manager.WmsSpecialGoodsManager;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsSpecialGoods;
import com.branovik.store.vo.WmsSpecialGoodsExcelVO;
import com.branovik.store.vo.WmsSpecialUpdateVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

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

/**
 *机油 控制处理器
 */
@RestController
@RequestMapping("/wmsSpecialGoods/v1/")
@Api(tags = "机油")
@ApiGroup(group = "group_store")
public class WmsSpecialGoodsController extends BaseController<WmsSpecialGoodsManager, WmsSpecialGoods> {

    /**
     * Used only by the export, to look up partners by the owner ids found on the exported rows.
     */
    @Resource
    WmsPartnerManager wmsPartnerManager;

    /**
     * 根据id获取机油
     */
    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取机油数据详情", httpMethod = "GET", notes = "根据id获取机油数据详情")
    public CommonResult<WmsSpecialGoods> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true)
                                                  @RequestParam(required = true) String id) throws Exception {
        // Wraps whatever baseService.getDetail yields for the id in a success result; nothing here
        // checks for a missing record.
        return CommonResult.ok().value(this.baseService.getDetail(id));
    }

    /**
     * 新增,更新机油
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新机油数据", httpMethod = "POST", notes = "新增,更新机油数据")
    public CommonResult<String> save(@ApiParam(name = "WmsSpecialGoods", value = "机油对象", required = true)
                                         @RequestBody WmsSpecialGoods wmsSpecialGoods) throws Exception {
        // The message is picked before the save call, from whether the incoming object already
        // carries an id: an empty id selects the first message key and any other id selects the
        // second.
        String msg = StringUtil.isEmpty(wmsSpecialGoods.getId()) ? I18nUtil.getMessage("WMS_BF81C843", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_812DC415", LocaleContextHolder.getLocale());
        baseService.createOrUpdate(wmsSpecialGoods);
        return CommonResult.ok().message(msg);
    }

    /**
     * 复制一条机油数据
     */
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "机油对象主键", required = true) @RequestParam String id,
                                         @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        // Loads the source row; if none is found, an error result is returned and nothing is
        // saved.
        WmsSpecialGoods wmsSpecialGoods = this.baseService.get(id);
        if (BeanUtils.isEmpty(wmsSpecialGoods)){
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        // The id is cleared so that the saved copy does not carry the source's key.
        wmsSpecialGoods.setId(null);
        // Each comma-separated name in ignoreFields is set to null on the copy, so "remark,code"
        // blanks both properties; an absent or empty parameter leaves every property as loaded.
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))){
            for (String field : ignoreFields.orElse("").split(",")) {
                BeanUtils.setProperty(wmsSpecialGoods, field, null);
            }
        }
        baseService.save(wmsSpecialGoods);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }

    /**
     * Sets one column to one value on every row whose id_ is in the comma-separated ids, through a
     * single UpdateWrapper; for example ids "a,b" with field "state" and value 0 update both rows
     * in one update call.
     */
    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
                                                 @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
                                                 @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {

        // 字段名直接拼入SQL，只允许字母、数字和下划线
        if (!field.matches("\\w+")) {
            // A field such as "state" passes the \w+ check, while "state desc" or an empty string
            // is turned away here, before any wrapper is built.
            return CommonResult.error().message("字段名不合法");
        }
        UpdateWrapper<WmsSpecialGoods> update = new UpdateWrapper<WmsSpecialGoods>();
        update.set(field, value);
        update.in("id_", Arrays.asList(ids.split(",")));
        this.baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    /**
     * 导出数据
     */
    @PostMapping(value = "exportByFilter", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsSpecialGoods> filter) throws Exception {
        // Runs the filter without paging, so every matching row is exported.
        List<WmsSpecialGoods> queryData = baseService.queryNoPage(filter);

        // Collects the distinct, non-empty owner ids of the result rows; when there are none, the
        // partner lookup is skipped and the map stays empty.
        Set<String> ownerIds = queryData.stream()
                .map(WmsAutoFillModel::getOwnerId)
                .filter(StringUtil::isNotEmpty)
                .collect(Collectors.toSet());
        // 获取货主编码
        Map<String, String> ownerCodeMap = Collections.emptyMap();
        // Builds a map from partner id to partner code; the merge function keeps the first entry
        // if two partners share an id, so toMap does not throw on duplicates.
        if (BeanUtils.isNotEmpty(ownerIds)) {
            // The owner's own code is used, as project-owner rows read by list() carry no partner code.
            ownerCodeMap = wmsPartnerManager.listByIds(ownerIds).stream()
                    .collect(Collectors.toMap(WmsPartner::getId, WmsPartner::getPartnerCode, (v1, v2) -> v1));
        }
        // 设置货主编码
        if (BeanUtils.isNotEmpty(ownerCodeMap)) {
            // Copied to an effectively final local so the lambda can use it; a row whose owner id
            // has no matching partner gets a null owner code.
            Map<String, String> finalOwnerCodeMap = ownerCodeMap;
            queryData.forEach(data -> data.setOwnerCode(finalOwnerCodeMap.get(data.getOwnerId())));
        }
        // Rows are copied property by property into the Excel view class, so the owner codes set
        // above travel into the export.
        List<WmsSpecialGoodsExcelVO> exportVOList = BeanUtil.copyToList(queryData, WmsSpecialGoodsExcelVO.class);

        // The localized file-name pattern is filled with the current local time formatted as
        // yyyyMMddHHmmss, a 14-digit stamp.
        String filename = String.format(I18nUtil.getMessage("WMS_27EE9DA2", LocaleContextHolder.getLocale()),
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        // Builds the workbook from the view class, using another localized message as the sheet
        // title, and the next call writes it to the response as a download.
        Workbook workbook = ExcelUtils.exportExcel(I18nUtil.getMessage("WMS_413FBD07", LocaleContextHolder.getLocale()),
                WmsSpecialGoodsExcelVO.class, exportVOList);
        ExcelUtil.downloadExcel(workbook, filename, response);
    }

    /**
     * 导入数据
     */
    @PostMapping(value="importData",produces={"application/json; charset=utf-8"})
    @ApiOperation(value = "导入数据", httpMethod="POST",notes="导入数据")
    public CommonResult<String> importData(@ApiParam(name="files",value="上传的文件流") @RequestBody List<MultipartFile> file) throws Exception{
        // Only the first uploaded file is read; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        List<WmsSpecialGoodsExcelVO> excelData = ExcelUtils.importExcel(file.get(0), WmsSpecialGoodsExcelVO.class);
        excelData.forEach(vo -> {
            // Each quantity column read from the sheet is carried over as a BigDecimal of its
            // whole-number part via longValue(), so a cell read as 12.0 becomes 12; a null cell
            // leaves the target field untouched.
            if (vo.getOrderUnitQty1() != null) {
                vo.setOrderUnitQty(new BigDecimal(vo.getOrderUnitQty1().longValue()));
            }
            if (vo.getDeliveryUnitQty1() != null) {
                vo.setDeliveryUnitQty(new BigDecimal(vo.getDeliveryUnitQty1().longValue()));
            }
        });
        // The converted rows are copied into entities and passed to saveOrUpdateBatch in one call.
        List<WmsSpecialGoods> dataList = BeanUtil.copyToList(excelData, WmsSpecialGoods.class);
        baseService.saveOrUpdateBatch(dataList);
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    /**
     * Splits ids on commas, so "a,b" deletes two records, and answers with an empty result object.
     */
    @DeleteMapping("/deleteByIds")
    @ApiOperation("根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String ids) {

        baseService.deleteByIds(Arrays.asList(ids.split(",")));
        return new CommonResult<>();
    }

    /**
     * Passes the whole request body to the manager's updateBatch and reports success once it
     * returns.
     */
    @ApiOperation("批量更新换算规则")
    @PostMapping("/updateBatch")
    public CommonResult<Boolean> updateBatch(@RequestBody WmsSpecialUpdateVO  wmsSpecialUpdateVO){
        baseService.updateBatch(wmsSpecialUpdateVO);
        return CommonResult.ok();
    }

    /**
     * Maps the boolean to 1 or 0 and writes only when the stored state differs, so repeating the
     * same request changes nothing but still returns success.
     */
    @PostMapping("/updateState")
    @ApiOperation(value = "更新状态", httpMethod = "POST", notes = "更新状态")
    public CommonResult<String> updateState(@ApiParam(name = "id", value = "对象主键", required = true) @RequestParam String id,
                                            @ApiParam(name = "state", value = "状态", required = true) @RequestParam boolean state) {

        WmsSpecialGoods wmsSpecialGoods = baseService.get(id);
        // A missing record fails the Assert with a localized message before the state comparison
        // is reached.
        Assert.isTrue(wmsSpecialGoods != null, I18nUtil.getMessage("WMS_AFC2C358", LocaleContextHolder.getLocale()));
        int updateState = state ? 1 : 0;
        if (wmsSpecialGoods.getState() != updateState) {
            wmsSpecialGoods.setState(updateState);
            baseService.update(wmsSpecialGoods);
        }
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }
    /**
     * Returns the manager's records for the given goods ids and type, with no further filtering
     * here.
     */
    @PostMapping("/getByGoodsIds")
    @ApiOperation(value = "根据物料ID获取信息")
    public CommonResult<List<WmsSpecialGoods>> getByGoodsIds(@RequestBody List<String> goodsIds,@RequestParam("type")String type ){
        List<WmsSpecialGoods> list = baseService.listByGoodsIds(goodsIds,type);
        return CommonResult.ok().value(list);
    }
}
