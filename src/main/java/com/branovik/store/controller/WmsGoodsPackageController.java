/*
 * Serves REST endpoints for goods package rows, which link a product to a packaging material.
 * Storage work goes through the inherited baseService, a WmsGoodsPackageManager. The export
 * resolves products through the goods manager, owners through the partner manager and materials
 * through the packaging goods manager, then writes codes and names into template rows. The import
 * reads that same template, converts it to the import VO and stamps one sub-inventory from the
 * request onto every row. The bulk update first passes its field through isColumn, so only mapped
 * columns reach the update.
 */
package com.branovik.store.controller;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.manager.WmsGoodsManager;
import com.branovik.store.manager.WmsGoodsPackageManager;
import com.branovik.store.manager.WmsPackagingGoodsManager;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.model.WmsGoods;
import com.branovik.store.model.WmsGoodsPackage;
import com.branovik.store.model.WmsPackagingGoods;
import com.branovik.store.vo.WmsGoodsPackageExcelExportTemplateVO;
import com.branovik.store.vo.WmsGoodsPackageExcelVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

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
 * <p>
 *   用于存储物料包装内容
 * </p>
 */
@RestController
@RequestMapping("/wmsGoodsPackage/v1/")
@Api(tags = "物料包装内容")
@ApiGroup(group = {"group_store"})
public class WmsGoodsPackageController extends BaseController<WmsGoodsPackageManager, WmsGoodsPackage> {

    // Used only by the export, to resolve each package's parent goods id to the product's code,
    // name and owner id.
    @Resource
    WmsGoodsManager wmsGoodsManager;
    // Used only by the export, to map product owner ids to partner codes.
    @Resource
    WmsPartnerManager wmsPartnerManager;
    // Used only by the export, to resolve material ids to packaging material codes and names.
    @Resource
    WmsPackagingGoodsManager wmsPackagingGoodsManager;

    /**
     * 根据id获取物料包装内容数据详情
     */
    @GetMapping(value = "/getDetail")
    @ApiOperation(value = "根据id获取物料包装内容数据详情", httpMethod = "GET", notes = "根据id获取物料包装内容数据详情")
    public CommonResult<WmsGoodsPackage> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception{
        // Wraps the manager's getDetail result as the value; a missing id is not checked here.
        return CommonResult.ok().value(baseService.getDetail(id));
    }


    /**
     * 新增,更新物料包装内容数据
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新物料包装内容数据", httpMethod = "POST", notes = "新增,更新物料包装内容数据")
    public  CommonResult<String> save(@ApiParam(name = "WmsGoodsPackage", value = "物料包装内容对象", required = true) @RequestBody WmsGoodsPackage wmsGoodsPackage) throws Exception{
        // Picked from the incoming id: an empty id selects the create message and any other id
        // selects the update message.
        String msg = StringUtil.isEmpty(wmsGoodsPackage.getId()) ? I18nUtil.getMessage("WMS_31270D27", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_85A38B89", LocaleContextHolder.getLocale());
        baseService.createOrUpdate( wmsGoodsPackage);
        return CommonResult.ok().message(msg);
    }

    /**
    * 复制一条数据
    */
    @GetMapping(value = "/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "物料包装内容对象主键", required = true) @RequestParam String id,
                                     @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception{
        // Loads the source row; if it is absent, the method returns an error and saves nothing.
        WmsGoodsPackage wmsGoodsPackage = baseService.get(id);
        if (BeanUtils.isEmpty(wmsGoodsPackage)) {
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        // Clearing the key makes the save store the copy under its own key instead of the source
        // row's id.
        wmsGoodsPackage.setId(null);
        // Each comma-separated name in ignoreFields is nulled on the copy as a bean property,
        // without trimming. For example, "remark,status" clears both properties. An absent or
        // empty value skips this step.
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            String[] split = ignoreFields.orElse("").split(",");
            for (String field : split) {
                BeanUtils.setProperty(wmsGoodsPackage, field, null);
            }
        }
        baseService.save(wmsGoodsPackage);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }


    /**
    * 更新数据
    */
    @GetMapping(value = "/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
                                           @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
                                           @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception{
        // The field becomes a column name in the SET clause, so it is checked against the table
        // metadata first. An unknown name returns an error without any update.
        if (!isColumn(field)) {
            return CommonResult.error().message("Unknown field: " + field);
        }
        // Writes one value to one column on every row whose id_ is in the comma-split ids. For
        // example, ids "a,b" update two rows.
        UpdateWrapper<WmsGoodsPackage> update = new UpdateWrapper<>();
        update.set(field,value);
        update.in("id_",Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    /**
    * 根据QueryFilter导出数据
    */
    @PostMapping(value="exportByFilter",produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void  exportByFilter(HttpServletResponse response,
                                @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                                @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsGoodsPackage> filter) throws Exception{
        // Fetches every row that matches the filter, with no paging.
        List<WmsGoodsPackage> queryData = baseService.queryNoPage(filter);
        // The import reads the owner, the product and the packaging material by code, so the packages go out in its columns with those codes.
        Map<String, WmsGoods> products = new HashMap<>();
        Map<String, String> ownerCodes = new HashMap<>();
        Map<String, WmsPackagingGoods> materials = new HashMap<>();
        if (BeanUtils.isNotEmpty(queryData)) {
            // Only parent goods ids are looked up here. A set removes duplicates, so many packages
            // sharing a product cost one fetch for that product.
            wmsGoodsManager.listByIds(queryData.stream().map(WmsGoodsPackage::getParentGoodsId).collect(Collectors.toSet()))
                    .forEach(item -> products.put(item.getId(), item));
            // Owner ids come from the products found, so a package with a missing product gets no
            // partner code.
            wmsPartnerManager.listByIds(products.values().stream().map(WmsGoods::getOwnerId).collect(Collectors.toSet()))
                    .forEach(partner -> ownerCodes.put(partner.getId(), partner.getPartnerCode()));
            // Materials are fetched through the packaging goods manager, keyed by the package's
            // material id.
            wmsPackagingGoodsManager.listByIds(queryData.stream().map(WmsGoodsPackage::getMaterialId).collect(Collectors.toSet()))
                    .forEach(item -> materials.put(item.getId(), item));
        }
        List<WmsGoodsPackageExcelExportTemplateVO> exportVOList = new ArrayList<>();
        for (WmsGoodsPackage goodsPackage : queryData) {
            // Missing product or material records fall back to empty objects. Their codes and
            // names then export as null instead of throwing.
            WmsGoods product = products.getOrDefault(goodsPackage.getParentGoodsId(), new WmsGoods());
            WmsPackagingGoods material = materials.getOrDefault(goodsPackage.getMaterialId(), new WmsPackagingGoods());
            // Unlike the combination export, every matching property is copied, and the following
            // lines then overwrite the partner, goods and material columns with the resolved
            // values.
            WmsGoodsPackageExcelExportTemplateVO vo = BeanUtil.copyProperties(goodsPackage, WmsGoodsPackageExcelExportTemplateVO.class);
            vo.setPartnerCode(ownerCodes.get(product.getOwnerId()));
            vo.setGoodsCode(product.getGoodsCode());
            vo.setGoodsName(product.getGoodsName());
            vo.setMaterialCode(material.getCode());
            vo.setMaterialName(material.getName());
            exportVOList.add(vo);
        }
        // The entity's simple name is given both to the workbook builder and to the download as
        // its name.
        ExcelUtil.downloadExcel(ExcelUtils.exportExcel(WmsGoodsPackage.class.getSimpleName(), WmsGoodsPackageExcelExportTemplateVO.class, exportVOList),
                WmsGoodsPackage.class.getSimpleName(), response);
    }

    /**
    * 导入数据，并为每行设置所选子库存
    */
    @PostMapping(value="importData",produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file,
                                           @ApiParam(name = "subInventory", value = "子库存", required = true) @RequestParam(value = "subInventory", required = true) String subInventory) throws Exception {
        // A blank sub-inventory fails the Assert with a localized message before any file is read.
        Assert.isTrue(StringUtil.isNotEmpty(subInventory), I18nUtil.getMessage("WMS_D53089CD", LocaleContextHolder.getLocale()));
        // The file is parsed with the export template class, so a sheet produced by exportByFilter
        // can be uploaded again. Only the first file is used, and an empty list makes get(0)
        // throw.
        List<WmsGoodsPackageExcelExportTemplateVO> excelData = ExcelUtils.importExcel(file.get(0), WmsGoodsPackageExcelExportTemplateVO.class);
        // Converts the template rows to the import VO by copying properties of the same name.
        List<WmsGoodsPackageExcelVO> wmsGoodsPackageExcelVOList = BeanUtil.copyToList(excelData, WmsGoodsPackageExcelVO.class);
        if (BeanUtils.isNotEmpty(wmsGoodsPackageExcelVOList)) {
            // Every imported row gets the same sub-inventory from the request. An empty file
            // yields no rows, and the list is still passed to the manager.
            wmsGoodsPackageExcelVOList.forEach(vo -> vo.setSubInventory(subInventory));
        }
        baseService.importData(wmsGoodsPackageExcelVOList);
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    @DeleteMapping("/deleteByIds")
    @ApiOperation(value = "根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String ids) {
        // Deletes every id in the comma-separated list without trimming, and returns a result with
        // no message.
        baseService.deleteByIds(Arrays.asList(ids.split(",")));
        return new CommonResult<>();
    }

    // Returns true when the name matches the key column or any mapped field column, ignoring case.
    // It compares database column names, not property names. It returns false when no table info
    // is registered for the entity or when the name is empty.
    private static boolean isColumn(String field) {
        TableInfo tableInfo = TableInfoHelper.getTableInfo(WmsGoodsPackage.class);
        if (tableInfo == null || StringUtil.isEmpty(field)) {
            return false;
        }
        if (field.equalsIgnoreCase(tableInfo.getKeyColumn())) {
            return true;
        }
        return tableInfo.getFieldList().stream().anyMatch(f -> field.equalsIgnoreCase(f.getColumn()));
    }
}
