/*
 * Serves REST endpoints for material combination (BOM) rows, each linking a parent goods id to a
 * component goods id. Storage work goes through the inherited baseService, a WmsGoodsBomManager.
 * The export also uses the goods and partner managers to turn stored ids into the codes that the
 * Excel rows carry. The bulk update first passes the requested field through isColumn, so only a
 * column in the entity's table metadata becomes part of the update. User messages are looked up by
 * key for the locale of the current request.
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
import com.branovik.store.manager.WmsGoodsBomManager;
import com.branovik.store.manager.WmsGoodsManager;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.model.WmsGoods;
import com.branovik.store.model.WmsGoodsBom;
import com.branovik.store.vo.WmsGoodsBomExcelVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.i18n.LocaleContextHolder;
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
 *  物料组合信息用于存储物料组合信息
 * </p>
 */
@RestController
@RequestMapping("/wmsGoodsBom/v1/")
@Api(tags = "物料组合信息")
@ApiGroup(group = {"group_store"})
public class WmsGoodsBomController extends BaseController<WmsGoodsBomManager, WmsGoodsBom> {

    // Used only by the export, to turn parent and component goods ids into goods codes and owner
    // ids.
    @Resource
    WmsGoodsManager wmsGoodsManager;
    // Used only by the export, to map the owner ids found on the goods to partner codes.
    @Resource
    WmsPartnerManager wmsPartnerManager;

    /**
     * 根据id获取物料组合信息数据详情
     */
    @GetMapping(value = "/getDetail")
    @ApiOperation(value = "根据id获取物料组合信息数据详情", httpMethod = "GET", notes = "根据id获取物料组合信息数据详情")
    public CommonResult<WmsGoodsBom> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception{
        // Wraps whatever the manager's getDetail returns as the result value; a missing id is not
        // checked here.
        return CommonResult.ok().value(baseService.getDetail(id));
    }


    /**
     * 新增,更新物料组合信息数据
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新物料组合信息数据", httpMethod = "POST", notes = "新增,更新物料组合信息数据")
    public  CommonResult<String> save(@ApiParam(name = "WmsGoodsBom", value = "物料组合信息对象", required = true) @RequestBody WmsGoodsBom wmsGoodsBom) throws Exception{
        // The message is picked from the id as it arrives: an empty id selects the create message
        // and any other id selects the update message.
        String msg = StringUtil.isEmpty(wmsGoodsBom.getId()) ? I18nUtil.getMessage("WMS_F7FB4665", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_721AA068", LocaleContextHolder.getLocale());
        baseService.createOrUpdate( wmsGoodsBom);
        return CommonResult.ok().message(msg);
    }

    /**
    * 复制一条数据
    */
    @GetMapping(value = "/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "物料组合信息对象主键", required = true) @RequestParam String id,
                                     @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception{
        // Loads the source row; if none exists, the method returns an error and saves nothing.
        WmsGoodsBom wmsGoodsBom = baseService.get(id);
        if (BeanUtils.isEmpty(wmsGoodsBom)) {
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        // Clearing the key makes the save store the copy under its own key instead of carrying the
        // source row's id.
        wmsGoodsBom.setId(null);
        // ignoreFields is a comma-separated list of bean property names, and each one is nulled on
        // the copy. For example, "remark,status" nulls both properties. An absent or empty value
        // skips the loop, and the names are not trimmed.
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            String[] split = ignoreFields.orElse("").split(",");
            for (String field : split) {
                BeanUtils.setProperty(wmsGoodsBom, field, null);
            }
        }
        baseService.save(wmsGoodsBom);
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
        // metadata first. An unknown name returns an error and the database is not touched.
        if (!isColumn(field)) {
            return CommonResult.error().message("Unknown field: " + field);
        }
        UpdateWrapper<WmsGoodsBom> update = new UpdateWrapper<>();
        // Sets one column to the same value on every listed row. For example, ids "a,b" with field
        // "status_" update the rows whose id_ is a or b. The ids are split on commas without
        // trimming.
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
                                @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsGoodsBom> filter) throws Exception{
        // Fetches every row that matches the filter, with no paging.
        List<WmsGoodsBom> queryData = baseService.queryNoPage(filter);
        // The import reads the owner, the product and the component by code, so the lines go out in its columns with those codes.
        Map<String, WmsGoods> goods = new HashMap<>();
        Map<String, String> ownerCodes = new HashMap<>();
        if (BeanUtils.isNotEmpty(queryData)) {
            // Parent and component ids are collected into one set, so a single lookup fills the
            // map for both roles and an id used twice is fetched once. The enclosing check avoids
            // lookups with an empty id set.
            wmsGoodsManager.listByIds(queryData.stream().flatMap(bom -> Stream.of(bom.getParentGoodsId(), bom.getGoodsId())).collect(Collectors.toSet()))
                    .forEach(item -> goods.put(item.getId(), item));
            // Owner ids come only from goods the lookup found, so a row whose parent is missing
            // gets no partner code.
            wmsPartnerManager.listByIds(goods.values().stream().map(WmsGoods::getOwnerId).collect(Collectors.toSet()))
                    .forEach(partner -> ownerCodes.put(partner.getId(), partner.getPartnerCode()));
        }
        List<WmsGoodsBomExcelVO> exportVOList = new ArrayList<>();
        for (WmsGoodsBom bom : queryData) {
            // A parent that is not found falls back to an empty WmsGoods, so its partner code and
            // goods code export as null instead of failing.
            WmsGoods parent = goods.getOrDefault(bom.getParentGoodsId(), new WmsGoods());
            // goodsCode is left out of the bean copy because the next lines set it to the parent's
            // code, and the component's code goes into the code column.
            WmsGoodsBomExcelVO vo = BeanUtil.copyProperties(bom, WmsGoodsBomExcelVO.class, "goodsCode");
            vo.setPartnerCode(ownerCodes.get(parent.getOwnerId()));
            vo.setGoodsCode(parent.getGoodsCode());
            vo.setCode(goods.getOrDefault(bom.getGoodsId(), new WmsGoods()).getGoodsCode());
            exportVOList.add(vo);
        }
        // The entity's simple name is given both to the workbook builder and to the download as
        // its name.
        ExcelUtil.downloadExcel(ExcelUtils.exportExcel(WmsGoodsBom.class.getSimpleName(), WmsGoodsBomExcelVO.class, exportVOList),
                WmsGoodsBom.class.getSimpleName(), response);
    }

    /**
    * 导入数据
    */
    @PostMapping(value="importData",produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // Only the first uploaded file is read; an empty upload list makes get(0) throw. The
        // parsed rows go unchanged to the manager's importData.
        List<WmsGoodsBomExcelVO> excelData =  ExcelUtils.importExcel(file.get(0), WmsGoodsBomExcelVO.class);
        baseService.importData(excelData);
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    @DeleteMapping("/deleteByIds")
    @ApiOperation(value = "根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String ids) {
        // Deletes every id in the comma-separated list, with no trimming; the result carries no
        // message.
        baseService.deleteByIds(Arrays.asList(ids.split(",")));
        return new CommonResult<>();
    }

    // Returns true when the name matches the key column or any mapped field column, ignoring case.
    // It compares column names, not Java property names. It returns false when MyBatis-Plus holds
    // no table info for the entity or when the name is empty.
    private static boolean isColumn(String field) {
        TableInfo tableInfo = TableInfoHelper.getTableInfo(WmsGoodsBom.class);
        if (tableInfo == null || StringUtil.isEmpty(field)) {
            return false;
        }
        if (field.equalsIgnoreCase(tableInfo.getKeyColumn())) {
            return true;
        }
        return tableInfo.getFieldList().stream().anyMatch(f -> field.equalsIgnoreCase(f.getColumn()));
    }

    @PostMapping(value = "/queryByParentGoodsIds")
    @ApiOperation(value = "查询成品物料的所有组件物料信息")
    public CommonResult<List<WmsGoodsBom>> queryByParentGoodsIds(@RequestBody Collection<String> parentGoodsIds) {
        // Returns every combination row whose parent goods id is in the posted collection, which
        // lists the components of those products.
        List<WmsGoodsBom> list = baseService.queryByParentGoodsIds(parentGoodsIds);
        return CommonResult.success(list);
    }
}
