/*
 * Accepts spreadsheet-shaped rows as JSON over HTTP and stores them as warehouse master data:
 * containers, special goods, locations, goods, partners, regions, roadways, in/out stock points
 * and projects. Most handlers follow three steps: normalize the VO list with ExcelVOFormatUtil,
 * copy it into the entity class with Hutool's BeanUtil.copyToList, and pass the entities to the
 * matching manager's saveOrUpdateBatch. The main-location and location-goods imports skip the
 * first two steps and hand the VOs to dedicated manager methods, and the special-goods check
 * returns the manager's own result. Each write endpoint answers with a CommonResult flagged true
 * and a message looked up by one shared i18n key in the request locale; an exception from any step
 * propagates out of the handler instead.
 */
package com.branovik.store.controller.openController;

import cn.hutool.core.bean.BeanUtil;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsContainersManager;
import com.branovik.store.manager.WmsGoodsManager;
import com.branovik.store.manager.WmsInOutStockPointsManager;
import com.branovik.store.manager.WmsMainLocationManager;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.manager.WmsProjectManager;
import com.branovik.store.manager.WmsRegionsManager;
import com.branovik.store.manager.WmsRoadwaysManager;
import com.branovik.store.manager.WmsSpecialGoodsManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsContainers;
import com.branovik.store.model.WmsGoods;
import com.branovik.store.model.WmsInOutStockPoints;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsProject;
import com.branovik.store.model.WmsRegions;
import com.branovik.store.model.WmsRoadways;
import com.branovik.store.model.WmsSpecialGoods;
import com.branovik.store.vo.WmsCargoLocationsExcelVO;
import com.branovik.store.vo.WmsContainerExcelVO;
import com.branovik.store.vo.WmsGoodsExcelVO;
import com.branovik.store.vo.WmsLocationsGoodsExcelVO;
import com.branovik.store.vo.WmsMainLocationImportVO;
import com.branovik.store.vo.WmsPartnerExcelVO;
import com.branovik.store.vo.WmsProjectExcelVO;
import com.branovik.store.vo.WmsRegionsExcelVO;
import com.branovik.store.vo.WmsRoadwaysExcelVO;
import com.branovik.store.vo.WmsSpecialGoodsExcelVO;
import com.branovik.store.vo.WmsStockPointsExcelVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import poi.util.ExcelVOFormatUtil;

@RestController
@RequestMapping("/${openApi.prefix}/store/importData/v1/")
@Api(tags = "对外提供订单导入模板接口")
@ApiGroup(group = "group_store")
@OpenApi(moduleName = "基础数据订单导入模块", function = "对外提供订单导入模板接口")
public class StoreImportDataController {

    @Resource
    WmsContainersManager wmsContainersManager;
    @Resource
    WmsSpecialGoodsManager wmsSpecialGoodsManager;
    @Resource
    WmsMainLocationManager wmsMainLocationManager;
    @Resource
    WmsCargoLocationsManager wmsCargoLocationsManager;
    @Resource
    WmsGoodsManager wmsGoodsManager;
    @Resource
    WmsPartnerManager wmsPartnerManager;
    @Resource
    WmsRegionsManager wmsRegionsManager;
    @Resource
    WmsRoadwaysManager wmsRoadwaysManager;
    @Resource
    WmsInOutStockPointsManager wmsInOutStockPointsManager;
    @Resource
    WmsProjectManager wmsProjectManager;

    @RequestMapping(value = "/importContainersData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "容器数据导入", httpMethod = "POST", notes = "容器数据导入")
    @OpenApi(description = "容器数据导入")
    public CommonResult<String> importContainersData(
            @ApiParam(name = "excelData", value = "容器数据导入") @RequestBody List<WmsContainerExcelVO> excelData)
            throws Exception {
        // The formatted list replaces the parameter, so the copy below sees the normalized values
        // rather than the raw request body.
        excelData = ExcelVOFormatUtil.formatExcelVOList(WmsContainerExcelVO.class, excelData);
        // copyToList builds one WmsContainers per row by matching property names. VO properties
        // with no same-named entity property are dropped, and entity properties with no source
        // keep their defaults.
        List<WmsContainers> dataList = BeanUtil.copyToList(excelData, WmsContainers.class);
        // The manager decides per entity whether to insert or update; the controller does no
        // duplicate checking, so two rows describing the same container both reach it.
        wmsContainersManager.saveOrUpdateBatch(dataList);
        // This line is reached only if every step above returned normally. The text is resolved
        // for LocaleContextHolder's current locale, so the same key yields different wording per
        // request language.
        return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    @RequestMapping(value = "/importSpecialGoodsData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "机油数据导入", httpMethod = "POST", notes = "机油数据导入")
    @OpenApi(description = "机油数据导入")
    public CommonResult<String> importSpecialGoodsData(
            @ApiParam(name = "excelData", value = "机油数据") @RequestBody List<WmsSpecialGoodsExcelVO> excelData)
            throws Exception {
        // Same normalize, copy and save sequence, targeting WmsSpecialGoods. This handler does not
        // call the check endpoint below, so validation happens only if the caller invokes
        // checkImportSpecialGoodsData first.
        excelData = ExcelVOFormatUtil.formatExcelVOList(WmsSpecialGoodsExcelVO.class, excelData);
        List<WmsSpecialGoods> dataList = BeanUtil.copyToList(excelData, WmsSpecialGoods.class);
        wmsSpecialGoodsManager.saveOrUpdateBatch(dataList);
        return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    @RequestMapping(value = "/checkImportSpecialGoodsData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "机油数据导入检查数据", httpMethod = "POST", notes = "机油数据导入检查数据")
    @OpenApi(description = "机油数据导入检查数据")
    public CommonResult<Map<String, String>> checkImportSpecialGoodsData(@RequestBody List<WmsSpecialGoodsExcelVO> importDatas)
            throws Exception {
        // The rows are not formatted here. The manager receives them as parsed from the body, and
        // its CommonResult, including the map payload, is returned unchanged.
        return wmsSpecialGoodsManager.checkImportSpecialGoodsData(importDatas);
    }

    @RequestMapping(value = "/importMainLocationDataByImportSystem", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "主库位导入数据", httpMethod = "POST", notes = "导入数据")
    @OpenApi(description = "主库位导入")
    public CommonResult<String> importDataByImportSystem(@RequestBody List<WmsMainLocationImportVO> wmsMainLocationImportVOList)
            throws Exception {
        // No formatting or copying happens in this path; the raw VO list goes to
        // importDataByImportSystem, which owns any conversion and saving.
        wmsMainLocationManager.importDataByImportSystem(wmsMainLocationImportVOList);
        return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    @RequestMapping(value = "/importLocationData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "库位数据导入", httpMethod = "POST", notes = "库位数据导入")
    @OpenApi(description = "库位数据导入")
    public CommonResult<String> importLocationData(@RequestBody List<WmsCargoLocationsExcelVO> excelData)
            throws Exception {
        // Each handler passes the VO class of its own parameter to the formatter, keeping the
        // class argument and the list element type aligned; if a handler is copied, both must
        // change together.
        excelData = ExcelVOFormatUtil.formatExcelVOList(WmsCargoLocationsExcelVO.class, excelData);
        List<WmsCargoLocations> dataList = BeanUtil.copyToList(excelData, WmsCargoLocations.class);
        // Location rows are saved through the generic batch method, unlike the location-goods rows
        // below, which use a dedicated method on this same manager.
        wmsCargoLocationsManager.saveOrUpdateBatch(dataList);
        return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    @RequestMapping(value = "/importLocationsGoodsData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "库位关联物料数据导入", httpMethod = "POST", notes = "库位关联物料数据导入")
    @OpenApi(description = "库位关联物料数据")
    public CommonResult<String> importLocationsGoodsData(@RequestBody List<WmsLocationsGoodsExcelVO> wmsLocationsGoodsExcelVOList)
            throws Exception {
        // Rows linking locations to goods go to importLocationsGoodsData on the cargo-locations
        // manager, not to the goods manager, and are passed unformatted; any conversion to
        // entities happens inside that method.
        wmsCargoLocationsManager.importLocationsGoodsData(wmsLocationsGoodsExcelVOList);
        return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    @RequestMapping(value = "/importGoodsData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "物料数据导入", httpMethod = "POST", notes = "物料数据导入")
    @OpenApi(description = "物料数据导入")
    public CommonResult<String> importGoodsData(@RequestBody List<WmsGoodsExcelVO> excelData) throws Exception {
        // Goods rows are normalized as WmsGoodsExcelVO and then copied to WmsGoods by property
        // name.
        excelData = ExcelVOFormatUtil.formatExcelVOList(WmsGoodsExcelVO.class, excelData);
        List<WmsGoods> dataList = BeanUtil.copyToList(excelData, WmsGoods.class);
        // An update or insert here follows the goods manager's own batch rules, exactly as for the
        // other master data.
        wmsGoodsManager.saveOrUpdateBatch(dataList);
        return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    @RequestMapping(value = "/importPartnerData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "合作伙伴数据导入", httpMethod = "POST", notes = "合作伙伴导入")
    @OpenApi(description = "合作伙伴数据导入")
    public CommonResult<String> importPartnerData(@RequestBody List<WmsPartnerExcelVO> excelData) throws Exception {
        // Partner rows follow the same sequence, copied into WmsPartner.
        excelData = ExcelVOFormatUtil.formatExcelVOList(WmsPartnerExcelVO.class, excelData);
        List<WmsPartner> dataList = BeanUtil.copyToList(excelData, WmsPartner.class);
        wmsPartnerManager.saveOrUpdateBatch(dataList);
        return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    @RequestMapping(value = "/importRegionsData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "库区数据导入", httpMethod = "POST", notes = "库区导入")
    @OpenApi(description = "库区数据导入")
    public CommonResult<String> importRegionsData(@RequestBody List<WmsRegionsExcelVO> excelData) throws Exception {
        // Region rows are normalized and copied into WmsRegions before the batch save.
        excelData = ExcelVOFormatUtil.formatExcelVOList(WmsRegionsExcelVO.class, excelData);
        List<WmsRegions> dataList = BeanUtil.copyToList(excelData, WmsRegions.class);
        wmsRegionsManager.saveOrUpdateBatch(dataList);
        return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    @RequestMapping(value = "/importRoadwaysData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "巷道数据导入", httpMethod = "POST", notes = "巷道导入")
    @OpenApi(description = "巷道数据导入")
    public CommonResult<String> importRoadwaysData(@RequestBody List<WmsRoadwaysExcelVO> excelData) throws Exception {
        // Roadway rows follow the same path into WmsRoadways.
        excelData = ExcelVOFormatUtil.formatExcelVOList(WmsRoadwaysExcelVO.class, excelData);
        List<WmsRoadways> dataList = BeanUtil.copyToList(excelData, WmsRoadways.class);
        wmsRoadwaysManager.saveOrUpdateBatch(dataList);
        return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    @RequestMapping(value = "/importInOutStockPointsData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "点位数据导入", httpMethod = "POST", notes = "点位导入")
    @OpenApi(description = "点位数据导入")
    public CommonResult<String> importInOutStockPointsData(@RequestBody List<WmsStockPointsExcelVO> excelData)
            throws Exception {
        // The VO and entity class names differ here (stock points versus in/out stock points), but
        // copyToList still matches purely by property name, so the two classes' fields must share
        // names for values to carry over.
        excelData = ExcelVOFormatUtil.formatExcelVOList(WmsStockPointsExcelVO.class, excelData);
        List<WmsInOutStockPoints> dataList = BeanUtil.copyToList(excelData, WmsInOutStockPoints.class);
        // Saved through the stock-points manager's batch method like every other generic import.
        wmsInOutStockPointsManager.saveOrUpdateBatch(dataList);
        return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    @RequestMapping(value = "/importProjectData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "项目数据导入", httpMethod = "POST", notes = "项目导入")
    @OpenApi(description = "项目数据导入")
    public CommonResult<String> importProjectData(@RequestBody List<WmsProjectExcelVO> excelData)
            throws Exception {
        // Project rows are normalized, copied into WmsProject and saved in one batch.
        excelData = ExcelVOFormatUtil.formatExcelVOList(WmsProjectExcelVO.class, excelData);
        List<WmsProject> dataList = BeanUtil.copyToList(excelData, WmsProject.class);
        wmsProjectManager.saveOrUpdateBatch(dataList);
        // As in the other handlers, this result is built only after the save returns, so a true
        // flag means the manager call completed without throwing.
        return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

}
