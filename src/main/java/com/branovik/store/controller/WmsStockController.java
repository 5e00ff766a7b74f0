/*
 * Exposes the stock-detail REST endpoints: paged and filtered queries, single and batch creation,
 * lock and unlock, move, freeze, adjust, stocktake, Excel import and export. Most handlers check
 * or reshape the request and then pass it to the inherited baseService, which does the stock work.
 * Query handlers first add conditions to the incoming QueryFilter: warehouse, owner,
 * storage-location, container-goods or project scope. Some run inside a try-with-resources handle
 * from WhcenterIdHandler, which either switches the warehouse id for one call or ignores it. Lock
 * endpoints map the history-type and business-type codes to enums and reject unknown codes before
 * delegating.
 */
package com.branovik.store.controller;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.ResourcePermissionCheck;
import com.branovik.base.context.WmsContext;
import com.branovik.base.controller.BaseController;
import com.branovik.base.handler.WhcenterIdHandler;
import com.branovik.base.handler.WhcenterIdIgnoreResult;
import com.branovik.base.handler.WhcenterSwitchResult;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.model.OrderGoodsInfo;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.QueryFilterOrderUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.wms.ProjectUtils;
import com.branovik.store.constant.CargoLocationsStatus;
import com.branovik.store.constant.GoodsTypeDict;
import com.branovik.store.constant.WmsStockHistoryTypeDict;
import com.branovik.store.dto.WmsStockDto;
import com.branovik.store.enums.BusinessTypeEnum;
import com.branovik.store.enums.InContainerTypeEnum;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsContainersManager;
import com.branovik.store.manager.WmsGoodsManager;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.manager.WmsProjectCargoLocationsManager;
import com.branovik.store.manager.WmsRegionsManager;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.manager.WmsWhcenterManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsContainers;
import com.branovik.store.model.WmsGoods;
import com.branovik.store.model.WmsProjectCargoLocations;
import com.branovik.store.model.WmsRegions;
import com.branovik.store.model.WmsStock;
import com.branovik.store.vo.BatchStockAdjustData;
import com.branovik.store.vo.BatchStockRealseOutOfLockData;
import com.branovik.store.vo.GoodsBarCodeCheckInfoVO;
import com.branovik.store.vo.LocationStockVO;
import com.branovik.store.vo.LockStockHistoryVO;
import com.branovik.store.vo.ReleaseOutLockDto;
import com.branovik.store.vo.StockAdjustData;
import com.branovik.store.vo.StockByBarcodeStatVO;
import com.branovik.store.vo.StockCacheVO;
import com.branovik.store.vo.StockCheckVo;
import com.branovik.store.vo.StockMoveVO;
import com.branovik.store.vo.StockOutVO;
import com.branovik.store.vo.StockPropQueryVO;
import com.branovik.store.vo.StocktakeVO;
import com.branovik.store.vo.TransOwnerVO;
import com.branovik.store.vo.WmsStockExcelSummaryYHPVO;
import com.branovik.store.vo.WmsStockExcelVO;
import com.branovik.store.vo.WmsStockExcelYHPVO;
import com.branovik.store.vo.WmsStockImportVO;
import com.branovik.store.vo.WmsStockVO;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;
import com.branovik.wcs.model.WmsWcsTask;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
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
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import poi.easypoi.util.ExcelUtils;
import poi.util.ExcelUtil;

/**
 * [库存明细]表
 * 
 */
@RestController
@RequestMapping("/wmsStock/v1/")
@Api(tags = {"库存明细"})
@ApiGroup(group = {"group_store"})
public class WmsStockController extends BaseController<WmsStockManager, WmsStock> {

    // Looked up only when queryMoveByLpnNo is asked to verify the container's usage and load
    // status before listing its stock.
    @Resource
    WmsContainersManager containersManager;

    // Request-scoped source of the current warehouse id; partnerQuery and exportByPartnerFilter
    // use its value as the owner id, and queryMovePage uses it to find the warehouse manager.
    @Resource
    WmsContext wmsContext;

    // Resolves the manager user of a warehouse, so queryMovePage can scope an admin login to that
    // manager's projects.
    @Resource
    WmsWhcenterManager wmsWhcenterManager;

    // Supplies the goods codes of every goods whose type is the container type; queryByContainers
    // and exportByContainers turn them into an IN filter.
    @Resource
    WmsGoodsManager wmsGoodsManager;

    // Maps projects to regions and cargo locations, which queryMovePage turns into the region and
    // location conditions of the move query.
    @Resource
    WmsProjectCargoLocationsManager wmsProjectCargoLocationsManager;

    @Resource
    WmsPartnerManager wmsPartnerManager;

    // Read by handStorageLocation to find every cargo location whose attribute is not the
    // storage-goods code.
    @Resource
    WmsCargoLocationsManager wmsCargoLocationsManager;

    // Used only by exportByFilter to turn the region ids on exported rows into region names.
    @Resource
    WmsRegionsManager wmsRegionsManager;


    /**
     * 分页查询数据
     *
     * @param queryFilter
     * @return
     */
    @PostMapping(value = "/query", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "分页查询结果")
    @ResourcePermissionCheck
    public PageList<WmsStock> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsStock> queryFilter){
        // Runs before the warehouse id is read, so its change to the filter applies whether or not
        // the temporary warehouse switch is used below.
        QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
        // 获取当前查询的仓库id
        String queryWhcenterId = null;
        // Takes the first query condition whose property is exactly whcenterId and stringifies its
        // value; for querys [{property: whcenterId, value: W1}] the id becomes "W1". With no
        // filter, no conditions or no such property it stays null.
        if (BeanUtils.isNotEmpty(queryFilter) && BeanUtils.isNotEmpty(queryFilter.getQuerys())) {
            queryWhcenterId = queryFilter.getQuerys().stream().filter(s -> s.getProperty().equals("whcenterId")).findFirst()
                    .map(s -> s.getValue().toString()).orElse(null);
        }
        // 判断查询仓库id字段，不为空则添加仓库id临时参数
        if (StringUtil.isNotEmpty(queryWhcenterId)) {
            // The switch handle is closed when the block exits, including when the query throws,
            // so the temporary warehouse id covers only this one baseService.query call.
            try (WhcenterSwitchResult whcenterSwitchResult = WhcenterIdHandler.switchTempWhcenterId(queryWhcenterId)) {
                return baseService.query(queryFilter);
            } catch (Exception e) {
                // Checked exceptions from the query or from closing the handle come out wrapped in
                // a RuntimeException, because the handler method declares none.
                throw new RuntimeException(e);
            }
        }
        // No warehouse id was named in the filter, so the query runs without a temporary switch.
        return baseService.query(queryFilter);
    }

    /**
     * 分页查询数据
     *
     * @param queryFilter
     * @return
     */
    @PostMapping(value = "/queryStorage", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "分页查询结果")
    @ResourcePermissionCheck
    public PageList<WmsStock> queryStorage(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsStock> queryFilter,
                                           @ApiParam(name = "isStorage", value = "是否存储位") @RequestParam(required = false) Optional<Boolean> isStorage){
        // Same flow as query, with one added step: when isStorage is true the filter is first
        // narrowed to stock on storage locations.
        QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
        // A missing isStorage parameter counts as false, so the storage restriction is applied
        // only when the caller asks for it.
        boolean storageLocation = isStorage.orElse(false);
        if (storageLocation) {
            // Must run before the query; it only appends a NOT_IN condition to the same filter
            // object.
            handStorageLocation(queryFilter);
        }
        // 获取当前查询的仓库id
        String queryWhcenterId = null;
        if (BeanUtils.isNotEmpty(queryFilter) && BeanUtils.isNotEmpty(queryFilter.getQuerys())) {
            // Same lookup as in query: the first whcenterId condition, stringified, picks the
            // warehouse to switch to.
            queryWhcenterId = queryFilter.getQuerys().stream().filter(s -> s.getProperty().equals("whcenterId")).findFirst()
                    .map(s -> s.getValue().toString()).orElse(null);
        }
        // 判断查询仓库id字段，不为空则添加仓库id临时参数
        if (StringUtil.isNotEmpty(queryWhcenterId)) {
            // Scopes the temporary warehouse id to this call and closes it on every exit path.
            try (WhcenterSwitchResult whcenterSwitchResult = WhcenterIdHandler.switchTempWhcenterId(queryWhcenterId)) {
                return baseService.query(queryFilter);
            } catch (Exception e) {
                // Wraps checked exceptions so the signature stays free of throws clauses.
                throw new RuntimeException(e);
            }
        }
        // Taken when the filter names no warehouse id.
        return baseService.query(queryFilter);
    }

    // Narrows a stock query to stock on storage-goods locations by excluding every other location,
    // because the filter works on stock rows, not on location attributes. Shared by queryStorage
    // and queryInventoryPage.
    private void handStorageLocation(QueryFilter<WmsStock> queryFilter) {
        // Loads every cargo location whose locationAttributes differ from the storage-goods code;
        // with locations A (storage), B and C (other), it returns B and C.
        List<WmsCargoLocations> list = wmsCargoLocationsManager.list(new LambdaQueryWrapper<WmsCargoLocations>()
                .ne(WmsCargoLocations::getLocationAttributes, CargoLocationsStatus.LocationAttributes.STORAGE_GOODS.getCode()));
        // When every location is a storage location the list is empty and no condition is added,
        // so all stock stays in the result.
        if (BeanUtils.isNotEmpty(list)) {
            // 排除非存储位上的库存
            List<String> notExistLocationIds = list.stream().map(WmsCargoLocations::getId).collect(Collectors.toList());
            // Adds LOCATION_ID_ NOT IN (B, C) under the group name isStorage, joined with AND to
            // the caller's conditions; the list grows with the number of non-storage locations.
            queryFilter.addFilter("LOCATION_ID_", notExistLocationIds, QueryOP.NOT_IN, FieldRelation.AND, "isStorage");
        }
    }

    /**
     * 合作伙伴维度分页查询数据
     *
     * @param queryFilter
     * @return
     */
    @PostMapping(value = "/partnerQuery", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "合作伙伴维度分页查询结果")
    @ResourcePermissionCheck
    public PageList<WmsStock> partnerQuery(@ApiParam(name = "queryFilter", value = "合作伙伴维度分页查询信息") @RequestBody QueryFilter<WmsStock> queryFilter){
        // Partner-scoped paging: the caller's filter is restricted to one owner and run with the
        // warehouse-id condition turned off, so the owner's stock is returned across warehouses.
        QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
        // 合作伙伴id参数
        String currentPartnerId = wmsContext.getCurrentWhcenterId(true);
        // The id that the context returns for getCurrentWhcenterId(true) is used here as the
        // OWNER_ID_ value, in the partner condition group joined with AND.
        queryFilter.addFilter("OWNER_ID_", currentPartnerId, QueryOP.EQUAL, FieldRelation.AND, "partner");
        // 查询时忽略仓库id条件
        try (WhcenterIdIgnoreResult whcenterIgnoreResult = WhcenterIdHandler.setThreadLocalIgnore()) {
            // The ignore handle is held only for this call and is closed on exit, so later queries
            // on the same thread keep the warehouse condition.
            return baseService.partnerQuery(queryFilter);
        } catch (Exception e) {
            // Wraps checked exceptions from the query or from closing the handle.
            throw new RuntimeException(e);
        }
    }



    /**
     * 分页查询数据
     *
     * @param queryFilter
     * @return
     */
    @PostMapping(value = "/queryByContainers", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "分页查询结果--空容器")
    @ResourcePermissionCheck
    public PageList<WmsStock> queryByContainers(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsStock> queryFilter,
                                                @ApiParam(name = "type", value = "容器类型") @RequestParam(required = false) Optional<String> type){
        // Lists stock whose goods are containers: it finds all container-type goods codes, filters
        // stock to them, optionally narrows to one container type, and queries without the project
        // restriction.
        QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
        // Selects only goodsCode for goods whose goodsTypeId equals the container type code, so
        // just one column is loaded.
        List<WmsGoods> list = wmsGoodsManager.list(new LambdaQueryWrapper<WmsGoods>().select(WmsGoods::getGoodsCode)
                .eq(WmsGoods::getGoodsTypeId, GoodsTypeDict.CONTAINER.getCode()));
        if (BeanUtils.isNotEmpty(list)) {
            // Collecting into a Set drops duplicate codes before they become IN values.
            Set<String> goodsCodes = list.stream().map(WmsGoods::getGoodsCode).collect(Collectors.toSet());
            // Adds GOODS_CODE_ IN (codes) under the group name container.
            queryFilter.addFilter("GOODS_CODE_", new ArrayList<>(goodsCodes), QueryOP.IN, FieldRelation.AND, "container");
        } else {
            // Taken when no container-type goods exist; the query is then constrained on ID_
            // instead of goods code.
            queryFilter.addFilter("ID_", "", QueryOP.EQUAL, FieldRelation.AND, "container");
        }
        // An absent type parameter becomes an empty string, which skips the type narrowing.
        String typeStr = type.orElse("");
        if (StringUtil.isNotEmpty(typeStr)) {
            // Adds a second GOODS_CODE_ condition in the same container group, using the goods
            // code that InContainerTypeEnum holds for the given type.
            queryFilter.addFilter("GOODS_CODE_", InContainerTypeEnum.getByType(typeStr).getGoodsCode(), QueryOP.IN, FieldRelation.AND, "container");
        }
        // Runs through queryIgnoreProject instead of query, so the project restriction that query
        // applies is not used here.
        return baseService.queryIgnoreProject(queryFilter);
    }

    /**
     * 根据id获取库存明细数据
     *
     * @param id 业务对象主键
     * @return
     * @throws Exception
     */
    @GetMapping(value = "/getDetail")
    @ApiOperation(value = "根据id获取库存明细数据详情", httpMethod = "GET", notes = "根据id获取库存明细数据详情")
    public CommonResult<WmsStock> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // The service's result is returned as the payload of a success result.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    /**
     * 添加库存明细数据
     *
     * @param wmsStock 业务对象model
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/createWmsStock")
    @ApiOperation(value = "添加库存明细数据", httpMethod = "POST", notes = "添加库存明细数据")
    public CommonResult<String> createWmsStock(@ApiParam(name = "WmsStock", value = "库存明细对象", required = true) @RequestBody WmsStock wmsStock) throws Exception {
        // The message key is chosen before the create call: an empty id selects the first key, a
        // set id the second. The call below may assign an id, so the key must be picked first.
        String msg = StringUtil.isEmpty(wmsStock.getId()) ? I18nUtil.getMessage("WMS_A9E6015D", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_BBC13BCE", LocaleContextHolder.getLocale());
        // Any exception from the service propagates, and no success message is returned.
        baseService.createWmsStock(wmsStock);
        return CommonResult.ok().message(msg);
    }

    /**
     * 批量添加库存明细数据
     *
     * @param wmsStocks
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/createWmsStockBatch")
    @ApiOperation(value = "批量添加库存明细数据", httpMethod = "POST", notes = "批量添加库存明细数据")
    public CommonResult<String> createWmsStockBatch(@ApiParam(name = "WmsStocks", value = "库存明细对象", required = true) @RequestBody List<WmsStock> wmsStocks) throws Exception {
        // The whole list goes to the service in one call; the endpoint returns a plain success
        // result with no message.
        baseService.createWmsStockBatch(wmsStocks);
        return CommonResult.ok();
    }

    /**
     * 添加容器库存明细数据
     *
     * @param wmsStock 业务对象model
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/createContainerWmsStock")
    @ApiOperation(value = "添加容器库存明细数据", httpMethod = "POST", notes = "添加容器库存明细数据")
    public CommonResult<String> createContainerWmsStock(@ApiParam(name = "WmsStock", value = "库存明细对象", required = true) @RequestBody WmsStock wmsStock) throws Exception {
        // The localized message is fetched first and returned only if createContainerWmsStock
        // completes without throwing.
        String msg = I18nUtil.getMessage("WMS_DEB019A9", LocaleContextHolder.getLocale());
        baseService.createContainerWmsStock(wmsStock);
        return CommonResult.ok().message(msg);
    }

    /**
     * 校验容器出库库存数量
     *
     * @param wmsStock 业务对象model
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/verifyContainerWmsStock")
    @ApiOperation(value = "校验容器出库库存数量", httpMethod = "POST", notes = "校验容器出库库存数量")
    public CommonResult<List<WmsStock>> verifyContainerWmsStock(@ApiParam(name = "WmsStock", value = "出库库存明细对象", required = true) @RequestBody WmsStock wmsStock) throws Exception {
        // The service builds the whole CommonResult, including the list of stock rows it checked,
        // so the controller adds nothing.
        return baseService.verifyContainerWmsStock(wmsStock);
    }

    /**
     * 容器出库
     *
     * @param wmsStocks 业务对象model
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/outContainerWmsStock")
    @ApiOperation(value = "容器出库", httpMethod = "POST", notes = "容器出库")
    public CommonResult<String> outContainerWmsStock(@ApiParam(name = "wmsStocks", value = "出库库存明细对象", required = true) @RequestBody List<WmsStock> wmsStocks) throws Exception {
        // The service's own result, with its success flag and message, is returned unchanged.
        return baseService.outContainerWmsStock(wmsStocks);
    }

    /**
     * 容器库存出库上锁
     */
    @PostMapping("/lockContainerOutWmsStock")
    @ApiOperation(value = "容器出库上锁", httpMethod = "POST", notes = "容器出库上锁")
    public CommonResult<String> lockContainerOutWmsStock(@ApiParam(name = "stockIds", value = "库存id", required = true) @RequestBody List<String> stockIds
            , @ApiParam(name = "bizNo", value = "关联业务单号", required = false) @RequestParam(name = "bizNo", required = false) Optional<String> bizNo) throws Exception {
        // An absent bizNo is passed as null, so the service gets no business number rather than an
        // empty one.
        return baseService.lockContainerOutWmsStock(stockIds,bizNo.orElse(null));
    }

    /**
     * 容器出库解锁
     */
    @PostMapping("/unLockContainerOutWmsStock")
    @ApiOperation(value = "容器出库解锁", httpMethod = "POST", notes = "容器出库解锁")
    public CommonResult<String> unLockContainerOutWmsStock(@ApiParam(name = "stockIds", value = "库存id", required = true) @RequestBody List<String> stockIds
            , @ApiParam(name = "bizNo", value = "关联业务单号", required = false) @RequestParam(name = "bizNo", required = false) Optional<String> bizNo) throws Exception {
        // Mirror of lockContainerOutWmsStock: the same stock ids and optional business number go
        // to the unlock path.
        return baseService.unLockContainerOutWmsStock(stockIds,bizNo.orElse(null));
    }

    /**
     * 复制一条数据
     *
     * @param id 业务对象主键
     * @return
     * @throws Exception
     */
    @GetMapping(value = "/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "库存明细对象主键", required = true) @RequestParam String id,
                                     @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        // Copies a stock row: the source is loaded by id, its id is cleared, the named fields are
        // blanked, and the result is saved as a separate record.
        WmsStock wmsStock = baseService.get(id);
        // Returns an error result with a localized message instead of throwing when no row has the
        // id.
        if (BeanUtils.isEmpty(wmsStock)) {
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        // The id is cleared so the saved copy does not carry the source row's key.
        wmsStock.setId(null);
        // ignoreFields is a comma-separated list of bean property names; "batchNo,lpnNo" nulls
        // both properties on the copy before it is saved.
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            String[] fields = ignoreFields.orElse("").split(",");
            for (String field : fields) {
                // Each name is set through a reflective property setter, so it must be a Java
                // property name of WmsStock, not a column name.
                BeanUtils.setProperty(wmsStock, field, null);
            }
        }
        // Saves the modified copy; the source row is not changed.
        baseService.save(wmsStock);
        // The success message is returned only after save completes.
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }

    /**
     * 更新数据
     *
     * @param ids   业务对象主键
     * @param field 更新字段
     * @param value 更新值
     * @return
     * @throws Exception
     */
    @GetMapping(value = "/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
                                           @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
                                           @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        // 字段名直接拼入SQL，只允许列名字符
        Assert.isTrue(field.matches("[A-Za-z0-9_]+"), "Invalid field name");
        // With ids "a,b", field remark and value x, this builds SET remark = x WHERE id_ IN
        // ('a','b'); a field such as "remark; x" fails the pattern check above and nothing is
        // built.
        UpdateWrapper<WmsStock> update = new UpdateWrapper<>();
        // set takes the column name as given, so field must name a database column, unlike the
        // property names that copy uses.
        update.set(field, value);
        // ids is split on commas with no trimming, so "a, b" yields the values "a" and " b".
        update.in("id_", Arrays.asList(ids.split(",")));
        // Every matching row gets the same value in one update statement.
        baseService.update(update);
        // The localized success message is returned whatever number of rows the update matched.
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    /**
     * 导出数据
     */

    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    @PostMapping(value = "exportByFilter", produces = "application/json; charset=utf-8")
    public void exportByFilter(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsStock> filter) throws Exception {
        // Exports the filtered stock without paging, adds region names taken from one batched
        // region lookup, and streams the result as an Excel download.
        final List<WmsStock> queryData = baseService.queryNoPage(filter);
        // Collects the distinct non-null region ids, so each region is loaded once however many
        // stock rows point to it.
        List<String> regionIds = queryData.stream().filter(wmsStock -> wmsStock.getRegionId() != null)
                .map(WmsStock::getRegionId).distinct().collect(Collectors.toList());
        // The wrapper is built in every case but is run only when there is at least one region id.
        LambdaQueryWrapper<WmsRegions> query = new LambdaQueryWrapper<>();
        query.in(WmsRegions::getId, regionIds);
        // With no region ids the query is skipped and an empty list is used; the map below is then
        // empty and every name falls back to "".
        List<WmsRegions> wmsRegions = regionIds.isEmpty() ? new ArrayList<>() : wmsRegionsManager.list(query);
        // Keys regions by id so each exported row finds its region with a map lookup instead of a
        // query.
        Map<String, WmsRegions> wmsRegionMap = wmsRegions.stream().collect(Collectors.toMap(WmsRegions::getId, region -> region));
		// Copies same-named properties from each WmsStock into an Excel row object, in the same
		// order.
		List<WmsStockExcelVO> exportVOList = BeanUtil.copyToList(queryData, WmsStockExcelVO.class);
        // Fills regionName on every row; a row whose region id is null or not found gets an empty
        // name instead of null.
        exportVOList.stream().forEach(wmsStockExcelVO ->{
            wmsStockExcelVO.setRegionName(wmsRegionMap.get(wmsStockExcelVO.getRegionId()) != null ?
                    wmsRegionMap.get(wmsStockExcelVO.getRegionId()).getRegionName() : "");
        });
        // The file name comes from a localized pattern with a timestamp inserted as fourteen
        // digits (year, month, day, hour, minute, second), so repeated exports get distinct names.
        String filename = String.format(I18nUtil.getMessage("WMS_85F56B19", LocaleContextHolder.getLocale()), LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        // The localized sheet title and the WmsStockExcelVO column annotations define the
        // workbook; the rows are already in memory.
        Workbook workbook = ExcelUtils.exportExcel(I18nUtil.getMessage("WMS_CE2B6C50", LocaleContextHolder.getLocale()), WmsStockExcelVO.class, exportVOList);
        // Writes the workbook straight to the servlet response, so the handler returns nothing.
        ExcelUtil.downloadExcel(workbook, filename, response);
    }

    /**
     * 导出数据
     */

    @PostMapping(value = "exportByPartnerFilter", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByPartnerFilter(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsStock> filter) throws Exception {
        // Partner export: the filter is switched to page 1 without paging so every matching row is
        // exported, then scoped to one owner as in partnerQuery.
        filter.setPageBean(new PageBean(1,PageBean.WITHOUT_PAGE));
        // 合作伙伴id参数
        String currentPartnerId = wmsContext.getCurrentWhcenterId(true);
        // The id the context returns for getCurrentWhcenterId(true) is used as the owner id in the
        // partner group, as in partnerQuery.
        filter.addFilter("OWNER_ID_", currentPartnerId, QueryOP.EQUAL, FieldRelation.AND, "partner");
        // Declared outside the try so the rows can be used after the ignore handle has been
        // closed.
        PageList<WmsStock> queryData = null;
        // The warehouse-id condition is off only while partnerQuery runs; it is back on before the
        // export is built.
        try (WhcenterIdIgnoreResult whcenterIgnoreResult = WhcenterIdHandler.setThreadLocalIgnore()) {
            queryData = this.baseService.partnerQuery(filter);
        } catch (Exception e) {
            // Wraps checked exceptions from the query or from closing the handle.
            throw new RuntimeException(e);
        }
        // Rows are copied straight to Excel objects; no region lookup is done here, so regionName
        // keeps whatever the copy gives it.
        List<WmsStockExcelVO> exportVOList = BeanUtil.copyToList(queryData.getRows(), WmsStockExcelVO.class);
        // Same timestamped file name and sheet title keys as exportByFilter, so both exports
        // download with the same naming.
        String filename = String.format(I18nUtil.getMessage("WMS_85F56B19", LocaleContextHolder.getLocale()), LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        // Uses the same row type and sheet title keys as exportByFilter.
        Workbook workbook = ExcelUtils.exportExcel(I18nUtil.getMessage("WMS_CE2B6C50", LocaleContextHolder.getLocale()), WmsStockExcelVO.class, exportVOList);
        // Streams the workbook to the response; nothing is returned.
        ExcelUtil.downloadExcel(workbook, filename, response);
    }


    /**
     * 导出数据
     */

    @PostMapping(value = "exportByContainers", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByContainers(HttpServletResponse response,
                                   @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                                   @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsStock> filter,
                                   @ApiParam(name = "type", value = "容器类型") @RequestParam(required = false) Optional<String> type) throws Exception {
        // Container export: applies the same container-goods and type filters as
        // queryByContainers, then fetches every row without paging.
        QueryFilterOrderUtil.addQueryOrderIdField(filter);
        // Loads only the goods codes of container-type goods.
        List<WmsGoods> list = wmsGoodsManager.list(new LambdaQueryWrapper<WmsGoods>().select(WmsGoods::getGoodsCode)
                .eq(WmsGoods::getGoodsTypeId, GoodsTypeDict.CONTAINER.getCode()));
        if (BeanUtils.isNotEmpty(list)) {
            // Deduplicates codes before they become IN values.
            Set<String> goodsCodes = list.stream().map(WmsGoods::getGoodsCode).collect(Collectors.toSet());
            // Restricts stock to container goods under the container group.
            filter.addFilter("GOODS_CODE_", new ArrayList<>(goodsCodes), QueryOP.IN, FieldRelation.AND, "container");
        } else {
            // Used when no container goods exist; the constraint falls on ID_ instead.
            filter.addFilter("ID_", "", QueryOP.EQUAL, FieldRelation.AND, "container");
        }
        // A missing type means no further narrowing.
        String typeStr = type.orElse("");
        if (StringUtil.isNotEmpty(typeStr)) {
            // Narrows to the goods code InContainerTypeEnum holds for the given type, as in
            // queryByContainers.
            filter.addFilter("GOODS_CODE_", InContainerTypeEnum.getByType(typeStr).getGoodsCode(), QueryOP.IN, FieldRelation.AND, "container");
        }

        // Page 1 without paging: the export holds every matching row, not one screen.
        filter.setPageBean(new PageBean(1,PageBean.WITHOUT_PAGE));
        // Queries without the project restriction, matching the list endpoint so export and screen
        // show the same rows.
        PageList<WmsStock> pageList = baseService.queryIgnoreProject(filter);
        // Takes the rows from the page result and copies them into Excel row objects.
        final List<WmsStockExcelVO> exportVOList = BeanUtil.copyToList(pageList.getRows(), WmsStockExcelVO.class);
        // Timestamped file name from the shared localized pattern.
        String filename = String.format(I18nUtil.getMessage("WMS_85F56B19", LocaleContextHolder.getLocale()), LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        // The sheet is built from WmsStockExcelVO, the same row type as the other stock exports.
        Workbook workbook = ExcelUtils.exportExcel(I18nUtil.getMessage("WMS_CE2B6C50", LocaleContextHolder.getLocale()), WmsStockExcelVO.class, exportVOList);
        // Streams the workbook to the response.
        ExcelUtil.downloadExcel(workbook, filename, response);
    }

    /**
     * 导出数据 养护品
     */

    @PostMapping(value = "exportByFilterYHP", produces = "application/json; charset=utf-8")
   @ApiOperation(value = "根据QueryFilter导出数据养护品", httpMethod = "POST", notes = "根据QueryFilter导出数据养护品")
    public void exportByFilterYHP(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsStock> filter) throws Exception {
        // Same export flow as exportByFilter, but it uses WmsStockExcelYHPVO columns, its own
        // file-name and sheet keys, and no region lookup.
        final List<WmsStock> queryData = baseService.queryNoPage(filter);
		// Copies same-named properties into the YHP row type; properties that type lacks are not
		// exported.
		List<WmsStockExcelYHPVO> exportVOList = BeanUtil.copyToList(queryData, WmsStockExcelYHPVO.class);
        // The timestamp fills a pattern from its own message key, so this download has a name
        // distinct from the general export.
        String filename = String.format(I18nUtil.getMessage("WMS_F8687853", LocaleContextHolder.getLocale()), LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        // The sheet title comes from its own key as well.
        Workbook workbook = ExcelUtils.exportExcel(I18nUtil.getMessage("WMS_D0CFAAB5", LocaleContextHolder.getLocale()), WmsStockExcelYHPVO.class, exportVOList);
        // Writes the workbook to the response.
        ExcelUtil.downloadExcel(workbook, filename, response);
    }

    //库存汇总导出
    @PostMapping(value = "/queryStockSummaryExport", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "库存汇总导出")
    public void queryStockSummaryExport(HttpServletResponse response, @ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsStock> queryFilter) throws Exception {
        // Without paging, queryStockSummary returns every summary row, which the export needs.
        queryFilter.setPageBean(new PageBean(1,PageBean.WITHOUT_PAGE));
        // Reuses the summary query of the queryStockSummary endpoint, so the file matches the
        // screen with paging removed.
        final PageList<WmsStock> listPageList = baseService.queryStockSummary(queryFilter);
        // Summary rows are copied into the YHP summary row type for the sheet.
        List<WmsStockExcelSummaryYHPVO> exportVOList = BeanUtil.copyToList(listPageList.getRows(), WmsStockExcelSummaryYHPVO.class);
        // File-name pattern and timestamp for summary exports.
        String filename = String.format(I18nUtil.getMessage("WMS_CAF0A9EA", LocaleContextHolder.getLocale()), LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        // Summary sheet title key.
        Workbook workbook = ExcelUtils.exportExcel(I18nUtil.getMessage("WMS_C5E447EE", LocaleContextHolder.getLocale()), WmsStockExcelSummaryYHPVO.class, exportVOList);
        // Streams the workbook to the response.
        ExcelUtil.downloadExcel(workbook, filename, response);
    }

    //养护品库存汇总导出
    @PostMapping(value = "/queryStockSummaryExportYHP", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "养护品库存汇总导出")
    public void queryStockSummaryExportYHP(HttpServletResponse response, @ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsStock> queryFilter) throws Exception {
        // Same flow and keys as queryStockSummaryExport: an unpaged summary query, the same row
        // type, the same file name.
        queryFilter.setPageBean(new PageBean(1,PageBean.WITHOUT_PAGE));
        // Same unpaged summary query.
        final PageList<WmsStock> listPageList = baseService.queryStockSummary(queryFilter);
		// Same row type as the general summary export.
		List<WmsStockExcelSummaryYHPVO> exportVOList = BeanUtil.copyToList(listPageList.getRows(), WmsStockExcelSummaryYHPVO.class);
        // Same file-name key as the general summary export.
        String filename = String.format(I18nUtil.getMessage("WMS_CAF0A9EA", LocaleContextHolder.getLocale()), LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        // Same sheet title key.
        Workbook workbook = ExcelUtils.exportExcel(I18nUtil.getMessage("WMS_C5E447EE", LocaleContextHolder.getLocale()), WmsStockExcelSummaryYHPVO.class, exportVOList);
        // Writes the workbook to the response.
        ExcelUtil.downloadExcel(workbook, filename, response);
    }

    /**
     * 导入数据
     *
     * @param file
     * @return CommonResult<String>
     * @throws Exception
     */
    @PostMapping(value = "importData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // Only the first uploaded file is read; an empty file list makes get(0) throw
        // IndexOutOfBoundsException before anything is imported.
        final List<WmsStockImportVO> data = ExcelUtils.importExcel(file.get(0), WmsStockImportVO.class);
        // The service returns text describing rows it reports back, or an empty string when it has
        // none.
        String existStock = baseService.importData(data);
        // An empty return counts as full success and gets a localized message.
        if (StringUtil.isEmpty(existStock)) {
            return CommonResult.ok().message(I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
        }
        // Non-empty text is returned in a result built with true and that text, so the call still
        // reports success.
        return new CommonResult<>(true, existStock);
    }

    /**
     * 导入空容器初始化数据
     *
     * @param file
     * @return CommonResult<String>
     * @throws Exception
     */
    @PostMapping(value = "emptyContainerImport", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导入空容器初始化数据", httpMethod = "POST", notes = "导入空容器初始化数据")
    public CommonResult<String> emptyContainerImport(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // Same single-file rule as importData: an empty file list throws at get(0).
        final List<WmsStockImportVO> data = ExcelUtils.importExcel(file.get(0), WmsStockImportVO.class);
        // Uses the same row type as importData but goes to the empty-container import path of the
        // service.
        String existStock = baseService.emptyContainerImport(data);
        // An empty return gets the shared localized success message.
        if (StringUtil.isEmpty(existStock)) {
            return CommonResult.ok().message(I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
        }
        // Report text is returned in a result still marked true.
        return new CommonResult<>(true, existStock);
    }

    // Looks up stock for a list of stock query objects and wraps the service's list in a success
    // result.
    @PostMapping("queryOutStock")
    @ApiOperation(value = "查询出库库存", httpMethod = "POST", notes = "查询出库库存")
    public CommonResult<List<WmsStock>> queryOutStock(@RequestBody List<WmsStockDto> wmsStockDtos) {
        // All selection and ordering happen in the service.
        return CommonResult.ok().value(baseService.queryOutStock(wmsStockDtos));
    }

    // Passes the list to updateBatchAndReleaseLocation and returns a localized message as the
    // result value.
    @PostMapping("/updateBatchAndReleaseLocation")
    @ApiOperation(value = "批量更新库存", httpMethod = "POST", notes = "批量更新库存")
    public CommonResult<String> updateBatchAndReleaseLocation(@RequestBody @ApiParam(name = "WmsStock", value = "库存明细对象", required = true) List<WmsStock> wmsStockList) {
        // Exceptions from the service propagate, so no success value is sent on failure.
        baseService.updateBatchAndReleaseLocation(wmsStockList);
        // The localized text goes into value rather than message, unlike most handlers here.
        return CommonResult.ok().value(I18nUtil.getMessage("WMS_55AA6366", LocaleContextHolder.getLocale()));
    }

    // Returns the stock view objects that the service's container-based out-stock lock produces.
    @PostMapping(value = "/lockOutStock")
    @ApiOperation(value = "根据容器锁定库存", httpMethod = "POST", notes = "根据容器锁定库存")
    public CommonResult<List<WmsStockVO>> lockOutStock(@RequestBody @ApiParam(name = "wmsStockDto", value = "库存参数对象", required = true) WmsStockDto wmsStockDto) {
        // The service does the locking and builds the view list.
        List<WmsStockVO> wmsStockVOS = baseService.lockOutStock(wmsStockDto);
        return CommonResult.ok().value(wmsStockVOS).message("");
    }

    // Returns the service's in-use stock for one container code.
    @GetMapping(value = "/queryUseStockByLpnNo")
    @ApiOperation(value = "根据容器编号查询使用中的库存", httpMethod = "GET", notes = "根据容器编号查询使用中的库存")
    public CommonResult<List<WmsStock>> queryUseStockByLpnNo(@ApiParam(name = "containerCode", value = "容器编号", required = true) @RequestParam String containerCode) {
        // The code is passed through as given.
        return CommonResult.ok().value(baseService.queryUseStockByLpnNo(containerCode));
    }

    // Returns the service's in-use stock for one location code.
    @GetMapping(value = "/queryUseStockByLocationCode")
    @ApiOperation(value = "根据库位编号查询使用中的库存", httpMethod = "GET", notes = "根据库位编号查询使用中的库存")
    public CommonResult<List<WmsStock>> queryUseStockByLocationCode(@ApiParam(name = "locationCode", value = "库位编号", required = true) @RequestParam String locationCode) {
        // The location code is passed through as given.
        return CommonResult.ok().value(baseService.queryUseStockByLocationCode(locationCode));
    }

    // Returns the service's OrderGoodsInfo list for a container number as a bare list, without a
    // CommonResult wrapper.
    @GetMapping("/getCloutInInfoByWmsTaskNo")
    public List<OrderGoodsInfo> getCloutInInfoByWmsTaskNo(@RequestParam("containerNo") String containerNo) {
        // Despite the method name, the value passed is the container number from the request.
        return baseService.getCloutInInfoByWmsTaskNo(containerNo);
    }


    /**
     * 根据项目id，批次，查询库存里面的库位
     *
     * @return
     */
    @GetMapping(value = "/getLocationCodesByProjectIdAndBatchNo")
    @ApiOperation(value = "根据项目id和批次，查询库存里面的库位", httpMethod = "GET", notes = "根据项目id和批次，查询库存里面的库位")
    public List<String> getLocationCodesByProjectIdAndBatchNo(@RequestParam("projectId") String projectId,
                                                              @RequestParam(value = "batchNo", required = false) String batchNo) {
        // batchNo is optional; when it is absent the service gets null.
        return baseService.getLocationCodesByProjectIdAndBatchNo(projectId, batchNo);
    }

    /**
     * 根据货物id，查询库存里面的库位
     *
     * @return
     */
    @GetMapping(value = "/getLocationCodesByGoodsId")
    @ApiOperation(value = "根据货物id，查询库存里面的库位", httpMethod = "GET", notes = "根据货物id，查询库存里面的库位")
    public List<String> getLocationCodesByGoodsId(@RequestParam("goodsId") String goodsId) {
        // Returns location codes as a bare list with no result wrapper.
        return baseService.getLocationCodesByGoodsId(goodsId);
    }


    /**
     * 库存汇总
     *
     * @param queryFilter
     * @return
     */
    @PostMapping(value = "/queryStockSummary", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "库存汇总")
    public PageList<WmsStock> queryStockSummary(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsStock> queryFilter) {
        // The paged summary that the two summary export endpoints also call, there with paging
        // turned off.
        return baseService.queryStockSummary(queryFilter);
    }

    /**
     * 根据容器编号查询容器中的所有库存
     *
     * @param containerCode
     * @return
     */
    @GetMapping(value = "/queryByLpnNo")
    @ApiOperation(value = "根据容器编号查询容器中的所有库存", httpMethod = "GET", notes = "根据容器编号查询容器中的所有库存")
    public CommonResult<List<WmsStock>> queryByLpnNo(@ApiParam(name = "containerCode", value = "容器编号（多个逗号分隔）", required = true) @RequestParam String containerCode) {
        // The parameter can hold several comma-separated container codes; the service splits them.
        return CommonResult.ok().value(baseService.queryByLpnNo(containerCode));
    }

    /**
     * 根据库位编号查询容器中的所有库存
     *
     * @param locationCode
     * @return
     */
    @GetMapping(value = "/queryByLocation")
    @ApiOperation(value = "根据库位编号查询容器中的所有库存", httpMethod = "GET", notes = "根据库位编号查询容器中的所有库存")
    public CommonResult<List<WmsStock>> queryByLocation(@ApiParam(name = "locationCode", value = "库位编号（多个逗号分隔）", required = true) @RequestParam String locationCode) {
        // The parameter can hold several comma-separated location codes.
        return CommonResult.ok().value(baseService.queryByLocation(locationCode));
    }

    /**
     * 根据商品条码查询库存信息
     * @param barcode
     * @return
     */
    @GetMapping("queryByBarcode")
    @ApiOperation(value = "根据货物条码查询库存信息", httpMethod = "GET", notes = "根据货物条码查询库存信息")
    public CommonResult<List<WmsStock>> listByBarcode(@RequestParam("barcode") String barcode) {
        // Uses CommonResult.success where neighbouring handlers use ok().value.
        return CommonResult.success(baseService.listByBarcode(barcode));
    }

    // Several comma-separated container codes are allowed, scoped by the service to the current
    // project.
    @GetMapping(value = "/queryCurrentProjectByLpnNo")
    @ApiOperation(value = "容器编号获取当前项目所有库存", httpMethod = "GET", notes = "容器编号获取当前项目所有库存")
    public CommonResult<List<WmsStock>> queryCurrentProjectByLpnNo(@ApiParam(name = "containerCode", value = "容器编号（多个逗号分隔）", required = true) @RequestParam String containerCode) {
        // The code string goes to the service unsplit.
        return CommonResult.ok().value(baseService.queryCurrentProjectByLpnNo(containerCode));
    }

    // Several comma-separated box numbers are allowed.
    @GetMapping(value = "/queryCurrentProjectByBoxNo")
    @ApiOperation(value = "箱子号获取当前项目所有库存", httpMethod = "GET", notes = "箱子号获取当前项目所有库存")
    public CommonResult<List<WmsStock>> queryCurrentProjectByBoxNo(@ApiParam(name = "boxNo", value = "箱子号（多个逗号分隔）", required = true) @RequestParam String boxNo) {
        // The box number string goes to the service unsplit.
        return CommonResult.ok().value(baseService.queryCurrentProjectByBoxNo(boxNo));
    }

    // Several comma-separated location codes are allowed.
    @GetMapping(value = "/queryCurrentProjectByLocation")
    @ApiOperation(value = "库位编号获取当前项目所有库存", httpMethod = "GET", notes = "库位编号获取当前项目所有库存")
    public CommonResult<List<WmsStock>> queryCurrentProjectByLocation(@ApiParam(name = "locationCode", value = "库位编号（多个逗号分隔）", required = true) @RequestParam String locationCode) {
        // The location code string goes to the service unsplit.
        return CommonResult.ok().value(baseService.queryCurrentProjectByLocation(locationCode));
    }

    /**
     * 库位编号获取当前项目所有库存分页查询
     *
     * @param queryFilter
     * @param locationCode
     * @return
     */
    @PostMapping(value = "/queryCurrentProjectByLocationPage")
    @ApiOperation(value = "库位编号获取当前项目所有库存分页查询", httpMethod = "POST", notes = "库位编号获取当前项目所有库存分页查询")
    public PageList<WmsStock> queryCurrentProjectByLocationPage(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsStock> queryFilter,
                                                                @ApiParam(name = "locationCode", value = "库位编号（多个逗号分隔）", required = true) @RequestParam String locationCode) {
        // The caller's paging filter and the location codes both go to the service, which combines
        // them.
        return baseService.queryCurrentProjectByLocationPage(queryFilter, locationCode);
    }

    /**
     * 库位获取库存数量统计
     *
     * @param locationCode
     * @return
     */
    @GetMapping(value = "queryCurrentProjectByLocationStat")
    @ApiOperation(value = "库位编号获取当前项目所有库存数量统计", httpMethod = "GET", notes = "库位编号获取当前项目所有库存数量统计")
    public CommonResult<StockByBarcodeStatVO> queryCurrentProjectByLocationStat(@ApiParam(name = "locationCode", value = "库位编号（多个逗号分隔）", required = true) @RequestParam String locationCode) {
        // The service returns the complete statistics result, so it is passed through unchanged.
        return baseService.queryCurrentProjectByLocationStat(locationCode);
    }

    /**
     * 条码获取当前项目所有库存
     *
     * @param barcode
     * @param ownerCode 货主编号
     * @return
     */
    @GetMapping("queryCurrentProjectByBarcode")
    @ApiOperation(value = "条码获取当前项目所有库存", httpMethod = "GET", notes = "条码获取当前项目所有库存")
    public CommonResult<List<WmsStock>> queryCurrentProjectByBarcode(@RequestParam("barcode") String barcode
            , @RequestParam(value = "ownerCode", required = false) String ownerCode
            , @RequestParam(value = "boxNo", required = false) Optional<String> boxNo
            , @RequestParam(value = "goodsCode", required = false) Optional<String> goodsCode
            , @RequestParam(value = "poNo", required = false) Optional<String> poNo
            , @RequestParam(value = "planNo", required = false) Optional<String> planNo
            , @RequestParam(value = "snpCheck", required = false) Optional<Boolean> snpCheck) {
        // Each absent optional becomes null except snpCheck, which defaults to false, so the
        // service always gets a concrete boolean.
        return CommonResult.success(baseService.queryCurrentProjectByBarcode(barcode, ownerCode, boxNo.orElse(null),
                goodsCode.orElse(null), poNo.orElse(null), planNo.orElse(null), snpCheck.orElse(false)));
    }

    /**
     * 条码获取当前项目所有库存分页
     *
     * @param queryFilter
     * @param barcode
     * @return
     */
    @PostMapping("queryCurrentProjectByBarcodePage")
    @ApiOperation(value = "条码获取当前项目所有库存分页", httpMethod = "POST", notes = "条码获取当前项目所有库存分页")
    public PageList<WmsStock> queryCurrentProjectByBarcodePage(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsStock> queryFilter,
                                                               @RequestParam("barcode") String barcode
            , @RequestParam(value = "ownerCode", required = false) String ownerCode) {
        // ownerCode is optional and passed as null when absent.
        return baseService.queryCurrentProjectByBarcodePage(queryFilter, barcode, ownerCode);
    }

    /**
     * 条码获取当前项目所有库存数量统计
     *
     * @param barcode
     * @param ownerCode 货主编号
     * @return
     */
    @GetMapping("queryCurrentProjectByBarcodeStat")
    @ApiOperation(value = "条码获取当前项目所有库存数量统计", httpMethod = "GET", notes = "条码获取当前项目所有库存数量统计")
    public CommonResult<StockByBarcodeStatVO> queryCurrentProjectByBarcodeStat(@RequestParam("barcode") String barcode
            , @RequestParam(value = "ownerCode", required = false) String ownerCode) {
        // The service builds the whole statistics result.
        return baseService.queryCurrentProjectByBarcodeStat(barcode, ownerCode);
    }

    /**
     * 根据箱号获取所有库存
     *
     * @param boxNo 箱号
     * @return
     */
    @GetMapping("queryByBoxNo")
    @ApiOperation(value = "根据箱号获取所有库存", httpMethod = "GET", notes = "根据箱号获取所有库存")
    public CommonResult<List<WmsStock>> queryByBoxNo(@RequestParam("boxNo") String boxNo,
                                                     @ApiParam(name = "ownerId", value = "货主id") @RequestParam(required = false) Optional<String> ownerId) {
        // An empty box number fails here with an IllegalArgumentException before any query runs.
        Assert.isTrue(BeanUtils.isNotEmpty(boxNo), I18nUtil.getMessage("WMS_80E07AF1", LocaleContextHolder.getLocale()));
        // Only rows with the given box number and totalQty greater than zero count; a row at zero
        // quantity is left out.
        LambdaQueryWrapper<WmsStock> queryWrapper = new LambdaQueryWrapper<WmsStock>()
                .eq(WmsStock::getBoxNo, boxNo)
                .gt(WmsStock::getTotalQty, 0);
        // The owner condition is added only when ownerId is supplied; otherwise all owners' stock
        // in the box is returned.
        if (ownerId.isPresent()) {
            queryWrapper.eq(WmsStock::getOwnerId, ownerId.get());
        }
        // Runs one list query with the wrapper, with no paging.
        List<WmsStock> list = baseService.list(queryWrapper);
        // Returns the list as a success result, which is empty when nothing matches.
        return CommonResult.success(list);
    }

    @GetMapping(value = "/queryMoveByLpnNo")
    @ApiOperation(value = "移库操作根据容器编号查询容器中的所有库存", httpMethod = "GET", notes = "根据容器编号查询容器中的所有库存")
    public CommonResult<List<WmsStock>> queryMoveByLpnNo(@ApiParam(name = "containerCode", value = "容器编号", required = true) @RequestParam String containerCode
            , @ApiParam(name = "verify", value = "是否需要校验（默认不校验）", required = false) @RequestParam Optional<Boolean> verify) {
        // Verification is off unless the caller passes verify=true.
        final Boolean verifyFlag = verify.orElse(false);
        if (verifyFlag) {
            // The container is loaded only on the verify path; without verify, stock is listed
            // even if the container record is missing.
            final WmsContainers container = containersManager.getByCode(containerCode);
            // A missing container fails with a localized message followed by the container code.
            Assert.isTrue(BeanUtils.isNotEmpty(container), I18nUtil.getMessage("WMS_8A3D2CC5", LocaleContextHolder.getLocale()) + containerCode);
            // The container's usage status must equal FREE.
            Assert.isTrue(CargoLocationsStatus.UsageStatus.FREE.equals(container.getUsageStatus()), I18nUtil.getMessage("WMS_E7F18622", LocaleContextHolder.getLocale()));
            // The container's load status must equal USAGE; any failed check throws before the
            // stock lookup.
            Assert.isTrue(CargoLocationsStatus.LoadStatus.USAGE.equals(container.getLoadStatus()), I18nUtil.getMessage("WMS_4D18B200", LocaleContextHolder.getLocale()));
        }
        // Both paths end with the same queryByLpnNo lookup.
        return CommonResult.ok().value(baseService.queryByLpnNo(containerCode));
    }

    @GetMapping(value = "/checkMoveStockByLocation")
    @ApiOperation(value = "移库库存满足条件校验", httpMethod = "GET", notes = "移库库存满足条件校验")
    public CommonResult<String> checkMoveStockByLocation(@ApiParam(name = "whCenterId", value = "仓库id", required = true) @RequestParam(name = "whCenterId", required = true) String whCenterId,
                                                         @ApiParam(name = "projectId", value = "项目id", required = false) @RequestParam(name = "projectId") Optional<String> projectId,
                                                         @ApiParam(name = "locationCode", value = "库位编码（多个逗号分隔）", required = true) @RequestParam(name = "locationCode", required = true) String locationCode,
                                                         @ApiParam(name = "moveStockIds", value = "移库库存id（部分移库时，多个逗号分隔）", required = false) @RequestParam(name = "moveStockIds", required = false) String moveStockIds) throws Exception {
        // An absent projectId is passed as null; moveStockIds is a plain nullable comma-separated
        // string, so partial moves name their stock ids there.
        return baseService.checkMoveStockByLocation(whCenterId, projectId.orElse(null), locationCode, moveStockIds);
    }

    /**
     * 库存调整
     *
     * @param stockAdjustData
     * @return
     */
    @PostMapping("/adjust")
    @ApiOperation("库存调整")
    public Long adjust(@RequestBody StockAdjustData stockAdjustData) {
        // Returns the service's Long result directly, without a CommonResult wrapper.
        return baseService.adjust(stockAdjustData);
    }

    /**
     * 批量库存调整
     *
     * @return
     */
    @PostMapping("/batchAdjust")
    @ApiOperation("批量库存调整")
    public CommonResult<String> batchAdjust(@RequestBody BatchStockAdjustData batchStockAdjustData) {
        // The batch adjustment runs in one service call; exceptions propagate.
        baseService.batchAdjust(batchStockAdjustData);
        // A localized message is returned only after the service returns.
        return CommonResult.success(I18nUtil.getMessage("WMS_DEC376CC", LocaleContextHolder.getLocale()));
    }

    @PostMapping("/batchReaseOutOfLock")
    @ApiOperation("批量释放锁定库存")
    public CommonResult<String> batchReleaseOutOfLock(@RequestBody @Validated BatchStockRealseOutOfLockData batchStockRealseOutOfLockData) {
        // @Validated on the body applies its bean-validation rules before this line; a request
        // that fails them never reaches the service.
        baseService.batchReleaseOutOfLock(batchStockRealseOutOfLockData);
        // Success text is a localized message.
        return CommonResult.success(I18nUtil.getMessage("WMS_2D432A7D", LocaleContextHolder.getLocale()));
    }

    /**
     * 库存冻结
     *
     * @param id
     * @param frozenQty
     * @return
     */
    @GetMapping("/freeze")
    @ApiOperation("库存冻结")
    public Long freeze(@ApiParam("库存明细id") @RequestParam("id") String id,
                       @ApiParam("需要冻结的数量") @RequestParam("frozenQty") Long frozenQty) {
        // Freezes frozenQty units of one stock row and returns the service's Long as the body.
        return baseService.freeze(id, frozenQty);
    }

    /**
     * 库存解冻
     *
     * @param id
     * @param thawQty
     * @return
     */
    @GetMapping("/thaw")
    @ApiOperation("库存解冻")
    public Long thaw(@ApiParam("库存明细id") @RequestParam("id") String id,
                     @ApiParam("需要解冻的数量") @RequestParam("thawQty") Long thawQty) {
        // Thaws thawQty units of one stock row; the inverse of freeze.
        return baseService.thaw(id, thawQty);
    }

    @GetMapping(value = "/moveLockStockByLocation")
    @ApiOperation(value = "移库库存根据库位锁定", httpMethod = "GET", notes = "移库库存根据库位锁定")
    public CommonResult<String> moveLockStockByLocation(@ApiParam(name = "type", value = "类型：lock-锁定，unlock-解锁", required = true) @RequestParam(name = "type", required = true) String type,
                                                        @ApiParam(name = "whCenterId", value = "仓库id", required = true) @RequestParam(name = "whCenterId", required = true) String whCenterId,
                                                        @ApiParam(name = "projectId", value = "项目id", required = false) @RequestParam(name = "projectId", required = false) Optional<String> projectId,
                                                        @ApiParam(name = "locationCode", value = "库位编码（多个逗号分隔）", required = true) @RequestParam(name = "locationCode", required = true) String locationCode,
                                                        @ApiParam(name = "historyType", value = "操作类型", required = true) @RequestParam(name = "historyType", required = true) String historyType,
                                                        @ApiParam(name = "businessType", value = "业务类型", required = true) @RequestParam(name = "businessType", required = true) String businessType,
                                                        @ApiParam(name = "bizNo", value = "关联业务单号", required = false) @RequestParam(name = "bizNo", required = false) Optional<String> bizNo) throws Exception {
        // Maps the history-type code to its enum; the service receives enums, not raw codes.
        final WmsStockHistoryTypeDict historyTypeDict = WmsStockHistoryTypeDict.getByCode(historyType);
        // A lookup that finds nothing fails the assertion, which throws IllegalArgumentException
        // with two localized messages joined.
        Assert.isTrue(BeanUtils.isNotEmpty(historyTypeDict), I18nUtil.getMessage("WMS_18C8BFD8", LocaleContextHolder.getLocale()) + I18nUtil.getMessage("WMS_5095E98C", LocaleContextHolder.getLocale()));
        // The business-type code is mapped the same way.
        final BusinessTypeEnum businessTypeEnum = BusinessTypeEnum.getByCode(businessType);
        // An unknown business type is rejected before any stock is locked or unlocked.
        Assert.isTrue(BeanUtils.isNotEmpty(businessTypeEnum), I18nUtil.getMessage("WMS_B451F025", LocaleContextHolder.getLocale()) + I18nUtil.getMessage("WMS_5095E98C", LocaleContextHolder.getLocale()));
        // type selects lock or unlock; the optional project id and business number become null
        // when absent.
        return baseService.moveLockStockByLocation(type, whCenterId, projectId.orElse(null), locationCode, historyTypeDict, businessTypeEnum, bizNo.orElse(null));
    }

    @GetMapping(value = "/moveLockStockByLpnNo")
    @ApiOperation(value = "移库库存根据容器锁定", httpMethod = "GET", notes = "移库库存根据容器锁定")
    public CommonResult<String> moveLockStockByLpnNo(@ApiParam(name = "type", value = "类型：lock-锁定，unlock-解锁", required = true) @RequestParam(name = "type", required = true) String type,
                                                     @ApiParam(name = "whCenterId", value = "仓库id", required = true) @RequestParam(name = "whCenterId", required = true) String whCenterId,
                                                     @ApiParam(name = "projectId", value = "项目id", required = false) @RequestParam(name = "projectId", required = false) Optional<String> projectId,
                                                     @ApiParam(name = "lpnNo", value = "容器编码（多个逗号分隔）", required = true) @RequestParam(name = "lpnNo", required = true) String lpnNo,
                                                     @ApiParam(name = "historyType", value = "操作类型", required = true) @RequestParam(name = "historyType", required = true) String historyType,
                                                     @ApiParam(name = "businessType", value = "业务类型", required = true) @RequestParam(name = "businessType", required = true) String businessType,
                                                     @ApiParam(name = "bizNo", value = "关联业务单号", required = false) @RequestParam(name = "bizNo", required = false) Optional<String> bizNo) throws Exception {
        // Same code-to-enum checks as moveLockStockByLocation, applied to the container path.
        final WmsStockHistoryTypeDict historyTypeDict = WmsStockHistoryTypeDict.getByCode(historyType);
        // Rejects an unknown history type before touching stock.
        Assert.isTrue(BeanUtils.isNotEmpty(historyTypeDict), I18nUtil.getMessage("WMS_18C8BFD8", LocaleContextHolder.getLocale()) + I18nUtil.getMessage("WMS_5095E98C", LocaleContextHolder.getLocale()));
        // Maps the business type.
        final BusinessTypeEnum businessTypeEnum = BusinessTypeEnum.getByCode(businessType);
        // Rejects an unknown business type.
        Assert.isTrue(BeanUtils.isNotEmpty(businessTypeEnum), I18nUtil.getMessage("WMS_B451F025", LocaleContextHolder.getLocale()) + I18nUtil.getMessage("WMS_5095E98C", LocaleContextHolder.getLocale()));
        // The lpnNo string can hold several comma-separated container codes and goes to the
        // service unsplit.
        return baseService.moveLockStockByLpnNo(type, whCenterId, projectId.orElse(null), lpnNo, historyTypeDict, businessTypeEnum, bizNo.orElse(null));
    }

    @PostMapping("/queryStockByIds")
    @ApiOperation(value = "根据库存id列表批量查询库存信息", httpMethod = "POST", notes = "根据库存id列表批量查询库存信息")
    public CommonResult<List<WmsStock>> queryStockByIds(@RequestBody @ApiParam(name = "stockIds", value = "库存id列表", required = true) List<String> stockIds) {
        // A null or empty id list returns an empty list at once, without building an IN query.
        if (CollUtil.isEmpty(stockIds)) {
            return CommonResult.ok().value(new ArrayList<>());
        }

        // One IN query fetches all requested rows; ids that do not exist are simply absent from
        // the result.
        List<WmsStock> list = baseService.list(new LambdaQueryWrapper<WmsStock>().in(WmsStock::getId, stockIds));
        return CommonResult.ok().value(list);
    }

    @PostMapping("/moveLockStockByIds")
    @ApiOperation(value = "根据库存id锁定或解锁库存", httpMethod = "POST", notes = "根据库存id锁定或解锁库存")
    public CommonResult<String> moveLockStockByIds(@ApiParam(name = "type", value = "类型：lock-锁定，unlock-解锁", required = true) @RequestParam(name = "type", required = true) String type,
                                                   @RequestBody List<String> stockIds,
                                                   @ApiParam(name = "historyType", value = "操作类型", required = true) @RequestParam(name = "historyType", required = true) String historyType,
                                                   @ApiParam(name = "businessType", value = "业务类型", required = true) @RequestParam(name = "businessType", required = true) String businessType,
                                                   @ApiParam(name = "bizNo", value = "关联业务单号", required = false) @RequestParam(name = "bizNo", required = false) Optional<String> bizNo) {
        // Validates the history type before locking by stock id.
        final WmsStockHistoryTypeDict historyTypeDict = WmsStockHistoryTypeDict.getByCode(historyType);
        // An unknown history-type code throws here.
        Assert.isTrue(BeanUtils.isNotEmpty(historyTypeDict), I18nUtil.getMessage("WMS_18C8BFD8", LocaleContextHolder.getLocale()) + I18nUtil.getMessage("WMS_5095E98C", LocaleContextHolder.getLocale()));
        // Validates the business type.
        final BusinessTypeEnum businessTypeEnum = BusinessTypeEnum.getByCode(businessType);
        // An unknown business-type code throws here.
        Assert.isTrue(BeanUtils.isNotEmpty(businessTypeEnum), I18nUtil.getMessage("WMS_B451F025", LocaleContextHolder.getLocale()) + I18nUtil.getMessage("WMS_5095E98C", LocaleContextHolder.getLocale()));
        // No warehouse or project id is taken here; the stock ids alone pick the rows.
        return baseService.moveLockStockByIds(type, stockIds, historyTypeDict, businessTypeEnum, bizNo.orElse(null));
    }

    /**
     * 移库库存分页查询
     *
     * @param queryFilter
     * @return
     */
    @PostMapping(value = "/queryMovePage", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "移库库存分页查询")
    public PageList<WmsStock> queryMovePage(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsStock> queryFilter,
                                            @ApiParam(name = "projectId", value = "项目id") @RequestParam(required = false) Optional<String> projectId,
                                            @ApiParam(name = "ownerId", value = "货主id") @RequestParam(required = false) Optional<String> ownerId) {
        // Collects the project ids that scope the move query: either the one named in the request
        // or every project of the current user.
        List<String> projectIds = new ArrayList<>();
        // An absent or empty projectId means the user's own projects are used.
        if (StringUtil.isEmpty(projectId.orElse(""))) {
            IUser user = ContextUtil.getCurrentUser();
            String userId = user.getUserId();
            // For an admin login, the current warehouse's manager takes the admin's place, so the
            // scope follows that manager's projects.
            if (user.isAdmin()) {
                // 如果管理员账号登录，则获取当前仓库id的管理员id
                final String currentWhcenterId = wmsContext.getCurrentWhcenterId(true);
                // Replaces the admin's own user id with the manager id for the project lookup.
                userId = wmsWhcenterManager.getManagerId(currentWhcenterId);
            }
            // Can return an empty list, which later leaves out both project-location and project
            // conditions.
            projectIds = ProjectUtils.getProjectIdsByUserId(userId);
        } else {
            // Only the single requested project is used; the user's other projects are ignored.
            projectIds.add(projectId.get());
        }

        // With no project ids, the location lookup is skipped and an empty list stands in.
        List<WmsProjectCargoLocations> projectCargoLocations = BeanUtils.isEmpty(projectIds) ? new ArrayList<>() : wmsProjectCargoLocationsManager.list(new LambdaQueryWrapper<WmsProjectCargoLocations>()
                .in(WmsProjectCargoLocations::getProjectId, projectIds));
        if (BeanUtils.isNotEmpty(projectCargoLocations)) {
            // Region ids come only from entries that have a region but no cargo location, so a
            // region-wide grant covers every location in that region.
            List<String> regionIds = projectCargoLocations.stream().filter(e -> StringUtil.isNotEmpty(e.getRegionId()) && StringUtil.isEmpty(e.getCargoLocationId()))
                    .map(WmsProjectCargoLocations::getRegionId).collect(Collectors.toList());
            // Entries with a cargo location contribute that location id, whether or not they also
            // name a region.
            List<String> locationIds = projectCargoLocations.stream().filter(e -> StringUtil.isNotEmpty(e.getCargoLocationId()))
                    .map(WmsProjectCargoLocations::getCargoLocationId).collect(Collectors.toList());
            // Region and location conditions share the group auth_move and are joined with OR, so
            // stock in a granted region or at a granted location qualifies.
            if (BeanUtils.isNotEmpty(regionIds)) {
                // Adds REGION_ID_ IN the region-level grants.
                queryFilter.addFilter("REGION_ID_", regionIds, QueryOP.IN, FieldRelation.OR, "auth_move");
            }
            if (BeanUtils.isNotEmpty(locationIds)) {
                // Adds LOCATION_ID_ IN the location-level grants; for grants (R1, none) and (R2,
                // L5) the group becomes REGION_ID_ IN (R1) OR LOCATION_ID_ IN (L5).
                queryFilter.addFilter("LOCATION_ID_", locationIds, QueryOP.IN, FieldRelation.OR, "auth_move");
            }
        } else {
            // Used when no project grants any region or location; the auth_move group then holds
            // one REGION_ID_ equality condition.
            queryFilter.addFilter("REGION_ID_", "", QueryOP.EQUAL, FieldRelation.OR, "auth_move");
        }
        if (BeanUtils.isNotEmpty(projectIds)) {
            // The project condition has its own group auth_project, joined with AND, so rows must
            // also belong to one of the projects.
            queryFilter.addFilter("PROJECT_ID_", projectIds, QueryOP.IN, FieldRelation.AND, "auth_project");
        }
        // An absent ownerId is passed as null.
        return baseService.queryMovePage(queryFilter, ownerId.orElse(null));
    }

    /**
     * 释放出库锁定数量
     *
     * @param stockId
     * @param outLockQty
     * @return
     */
    @PutMapping("/releaseOutLock")
    @ApiOperation(value = "释放出库锁定数量", httpMethod = "PUT", notes = "释放出库锁")
    public CommonResult<String> releaseOutLock(String stockId, long outLockQty) {
        // With no annotations both parameters bind from request parameters; outLockQty is a
        // primitive long, so the request must supply it.
        baseService.releaseOutLock(stockId, outLockQty);
        // Returns plain success once the service returns.
        return CommonResult.ok();
    }

    @PostMapping("/stockMove")
    @ApiOperation(value = "库存移到新库位", httpMethod = "POST", notes = "库存移到新库位")
    public CommonResult<String> stockMove(@RequestBody @Validated StockMoveVO stockMoveVO) {
        // The body is checked by bean validation before the move runs.
        baseService.stockMove(stockMoveVO);
        // Uses the same localized message key as updateData.
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    @PostMapping("/transOwner")
    @ApiOperation(value = "货主转移", httpMethod = "POST", notes = "货主转移")
    public CommonResult<String> transOwner(@RequestBody @Validated TransOwnerVO transOwnerVO) {
        // The validated body goes to the owner-transfer service call.
        baseService.transOwner(transOwnerVO);
        // Same localized message key as stockMove and updateData.
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    @PostMapping("/releaseOutLocks")
    @ApiOperation(value = "释放已有的库存锁定", httpMethod = "POST", notes = "释放已有的库存锁定")
    public CommonResult<String> releaseOutLocks(@RequestBody List<ReleaseOutLockDto> releaseOutLockDtos) {
        // Releases out-locks for a batch of stock entries in one service call.
        baseService.releaseOutLocks(releaseOutLockDtos);
        return CommonResult.ok();
    }

    @PostMapping("/stockCheck")
    @ApiOperation(value = "库位盘点", httpMethod = "POST", notes = "库位盘点")
    public CommonResult<String> stockCheck(@RequestBody StockCheckVo stockCheckVo) {
        // The stocktake of a location runs entirely in the service.
        baseService.stockCheck(stockCheckVo);
        return CommonResult.ok();
    }

    @PostMapping("/changeStockAndReleaseLocation")
    @ApiOperation(value = "库位调整，并且释放原库位", httpMethod = "POST", notes = "库位调整，并且释放原库位")
    public CommonResult<String> changeStockAndReleaseLocation(@RequestBody Set<String> stockIds) {
        // The body is a Set, so duplicate stock ids in the request collapse before the service
        // sees them.
        baseService.changeStockAndReleaseLocation(stockIds);
        return CommonResult.ok();
    }

    @PostMapping("/updateStockLocation")
    @ApiOperation(value = "更新库存库位", httpMethod = "POST", notes = "更新库存库位")
    public CommonResult<String> updateStockLocation(@RequestBody WmsWcsTask wcsTask) {
        // Takes a WCS task object as the body and lets the service update stock locations from it.
        baseService.updateStockLocation(wcsTask);
        return CommonResult.ok();
    }

    @PostMapping("/updateOutMoveStockQtyBatch")
    @ApiOperation(value = "移库批量移出库存数量调整", httpMethod = "POST", notes = "移库批量移出库存数量调整")
    public CommonResult<String> updateOutMoveStockQtyBatch(@ApiParam(name = "WmsStocks", value = "库存明细对象", required = true) @RequestBody List<WmsStock> wmsStocks) throws Exception {
        // Adjusts out-moved quantities for the whole list in one service call.
        baseService.updateOutMoveStockQtyBatch(wmsStocks);
        return CommonResult.ok();
    }

    @PostMapping("/addStockLockHistory")
    @ApiOperation(value = "添加库存锁定记录", httpMethod = "POST", notes = "添加库存锁定记录")
    public CommonResult<String> addStockLockHistory(@ApiParam(name = "lockStockHistoryVO", value = "库存锁定参数对象", required = true) @RequestBody LockStockHistoryVO lockStockHistoryVO) throws Exception {
        // Wraps the single record in a one-element list, so one-record and batch endpoints share
        // the same service method.
        baseService.addStockLockHistory(Collections.singletonList(lockStockHistoryVO));
        return CommonResult.ok();
    }

    @PostMapping("/queryStockByLocationCodes")
    @ApiOperation(value = "根据库位编码列表批量查询库存信息", httpMethod = "POST", notes = "根据库位编码列表批量查询库存信息")
    public CommonResult<List<WmsStock>> queryStockByLocationCodes(@RequestBody @ApiParam(name = "locationCodes", value = "库位编码列表", required = true)
                                                                          List<String> locationCodes) {
        // Returns stock on the given location codes with totalQty above zero, newest first; rows
        // with the same create time are ordered by id descending so the order is stable.
        List<WmsStock> list = baseService.list(new LambdaQueryWrapper<WmsStock>().in(WmsStock::getLocationCode, locationCodes)
                .gt(WmsStock::getTotalQty, 0)
                .orderByDesc(WmsStock::getCreateTime)
                .orderByDesc(WmsStock::getId));
        // An empty result is still a success.
        return CommonResult.ok().value(list);
    }

    @PostMapping("/queryStockByLpnNos")
    @ApiOperation(value = "根据容器编码列表批量查询库存信息", httpMethod = "POST", notes = "根据容器编码列表批量查询库存信息")
    public CommonResult<List<WmsStock>> queryStockByLpnNos(@RequestBody @ApiParam(name = "lpnNos", value = "容器编码列表", required = true)
                                                                   List<String> lpnNos) {
        // Same query as the location variant but keyed on container code, with the same quantity
        // filter and ordering.
        List<WmsStock> list = baseService.list(new LambdaQueryWrapper<WmsStock>().in(WmsStock::getLpnNo, lpnNos)
                .gt(WmsStock::getTotalQty, 0)
                .orderByDesc(WmsStock::getCreateTime)
                .orderByDesc(WmsStock::getId));
        // Returns the list as the value of a success result.
        return CommonResult.ok().value(list);
    }

    @PostMapping("/addStockLockHistoryBatch")
    @ApiOperation(value = "批量添加库存锁定记录", httpMethod = "POST", notes = "批量添加库存锁定记录")
    public CommonResult<String> addStockLockHistoryBatch(@ApiParam(name = "lockStockHistoryVOList", value = "库存锁定参数对象", required = true) @RequestBody List<LockStockHistoryVO> lockStockHistoryVOList) throws Exception {
        // Same service method as addStockLockHistory, here given the caller's whole list.
        baseService.addStockLockHistory(lockStockHistoryVOList);
        return CommonResult.ok();
    }

    /**
     * 盘点库存分页查询
     *
     * @param queryFilter
     * @return
     */
    @PostMapping(value = "/queryInventoryPage", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "盘点库存分页查询")
    public PageList<LocationStockVO> queryInventoryPage(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsStock> queryFilter){
        // Splits comma-separated values in locationCode, goodsCode and lpnNo before other
        // conditions are added, so one field can hold several values.
        QueryFilterOrderUtil.splitBatchQuery(queryFilter, "locationCode,goodsCode,lpnNo", ",");
        // The inventory view always excludes stock on non-storage locations, unlike queryStorage,
        // where this is optional.
        handStorageLocation(queryFilter);
        // Returns location-oriented rows rather than WmsStock rows.
        return baseService.queryInventoryPage(queryFilter);
    }

    /**
     * 盘点库存分页查询
     *
     * @param queryFilter
     * @return
     */
    @PostMapping(value = "/queryGoodsInventoryPage", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "盘点库存分页查询（按物料）")
    public PageList<WmsStock> queryGoodsInventoryPage(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsStock> queryFilter){
        // Splits the same three fields, listed with goodsCode first, and adds no storage-location
        // restriction.
        QueryFilterOrderUtil.splitBatchQuery(queryFilter, "goodsCode,locationCode,lpnNo", ",");
        // The goods-oriented inventory page returns WmsStock rows.
        return baseService.queryGoodsInventoryPage(queryFilter);
    }

    @GetMapping(value = "/inventoryLockStockByLocation")
    @ApiOperation(value = "盘点库存根据库位锁定", httpMethod = "GET", notes = "盘点库存根据库位锁定")
    public CommonResult<String> inventoryLockStockByLocation(@ApiParam(name = "type", value = "类型：lock-锁定，unlock-解锁", required = true) @RequestParam(name = "type", required = true) String type,
                                                             @ApiParam(name = "whCenterId", value = "仓库id", required = true) @RequestParam(name = "whCenterId", required = true) String whCenterId,
                                                             @ApiParam(name = "locationCode", value = "库位编码（多个逗号分隔）", required = true) @RequestParam(name = "locationCode", required = true) String locationCode,
                                                             @ApiParam(name = "historyType", value = "操作类型", required = true) @RequestParam(name = "historyType", required = true) String historyType,
                                                             @ApiParam(name = "businessType", value = "业务类型", required = true) @RequestParam(name = "businessType", required = true) String businessType,
                                                             @ApiParam(name = "bizNo", value = "关联业务单号", required = false) @RequestParam(name = "bizNo", required = false) Optional<String> bizNo) throws Exception {
        // Same validation as the move lock endpoints, before the inventory lock by location.
        final WmsStockHistoryTypeDict historyTypeDict = WmsStockHistoryTypeDict.getByCode(historyType);
        // An unknown history type throws.
        Assert.isTrue(BeanUtils.isNotEmpty(historyTypeDict), I18nUtil.getMessage("WMS_18C8BFD8", LocaleContextHolder.getLocale()) + I18nUtil.getMessage("WMS_5095E98C", LocaleContextHolder.getLocale()));
        // Maps the business type.
        final BusinessTypeEnum businessTypeEnum = BusinessTypeEnum.getByCode(businessType);
        // An unknown business type throws.
        Assert.isTrue(BeanUtils.isNotEmpty(businessTypeEnum), I18nUtil.getMessage("WMS_B451F025", LocaleContextHolder.getLocale()) + I18nUtil.getMessage("WMS_5095E98C", LocaleContextHolder.getLocale()));
        // No project id here, unlike the move lock by location.
        return baseService.inventoryLockStockByLocation(type, whCenterId, locationCode, historyTypeDict, businessTypeEnum, bizNo.orElse(null));
    }

    @GetMapping(value = "/inventoryLockStockByLpnNo")
    @ApiOperation(value = "盘点库存根据库位锁定", httpMethod = "GET", notes = "盘点库存根据库位锁定")
    public CommonResult<String> inventoryLockStockByLpnNo(@ApiParam(name = "type", value = "类型：lock-锁定，unlock-解锁", required = true) @RequestParam(name = "type", required = true) String type,
                                                          @ApiParam(name = "whCenterId", value = "仓库id", required = true) @RequestParam(name = "whCenterId", required = true) String whCenterId,
                                                          @ApiParam(name = "lpnNo", value = "容器编码（多个逗号分隔）", required = true) @RequestParam(name = "lpnNo", required = true) String lpnNo,
                                                          @ApiParam(name = "historyType", value = "操作类型", required = true) @RequestParam(name = "historyType", required = true) String historyType,
                                                          @ApiParam(name = "businessType", value = "业务类型", required = true) @RequestParam(name = "businessType", required = true) String businessType,
                                                          @ApiParam(name = "bizNo", value = "关联业务单号", required = false) @RequestParam(name = "bizNo", required = false) Optional<String> bizNo) throws Exception {
        // Validates the history type for the container-based inventory lock.
        final WmsStockHistoryTypeDict historyTypeDict = WmsStockHistoryTypeDict.getByCode(historyType);
        // An unknown history type throws.
        Assert.isTrue(BeanUtils.isNotEmpty(historyTypeDict), I18nUtil.getMessage("WMS_18C8BFD8", LocaleContextHolder.getLocale()) + I18nUtil.getMessage("WMS_5095E98C", LocaleContextHolder.getLocale()));
        // Maps the business type.
        final BusinessTypeEnum businessTypeEnum = BusinessTypeEnum.getByCode(businessType);
        // An unknown business type throws.
        Assert.isTrue(BeanUtils.isNotEmpty(businessTypeEnum), I18nUtil.getMessage("WMS_B451F025", LocaleContextHolder.getLocale()) + I18nUtil.getMessage("WMS_5095E98C", LocaleContextHolder.getLocale()));
        // lpnNo can hold several comma-separated container codes.
        return baseService.inventoryLockStockByLpnNo(type, whCenterId, lpnNo, historyTypeDict, businessTypeEnum, bizNo.orElse(null));
    }


    // Accepts both GET and POST, but both need the stock id list in the request body.
    @RequestMapping(value = "/inventoryLockStockByIds", method = {RequestMethod.GET, RequestMethod.POST})
    @ApiOperation(value = "盘点库存根据库位锁定", httpMethod = "GET", notes = "盘点库存根据库位锁定")
    public CommonResult<String> inventoryLockStockByIds(@RequestBody List<String> stockIds,
                                                        @ApiParam(name = "type", value = "类型：lock-锁定，unlock-解锁", required = true) @RequestParam(name = "type", required = true) String type,
                                                        @ApiParam(name = "whCenterId", value = "仓库id", required = true) @RequestParam(name = "whCenterId", required = true) String whCenterId,
                                                        @ApiParam(name = "historyType", value = "操作类型", required = true) @RequestParam(name = "historyType", required = true) String historyType,
                                                        @ApiParam(name = "businessType", value = "业务类型", required = true) @RequestParam(name = "businessType", required = true) String businessType,
                                                        @ApiParam(name = "bizNo", value = "关联业务单号", required = false) @RequestParam(name = "bizNo", required = false) Optional<String> bizNo) throws Exception {
        // Validates the history type before locking by stock id.
        final WmsStockHistoryTypeDict historyTypeDict = WmsStockHistoryTypeDict.getByCode(historyType);
        // An unknown history type throws.
        Assert.isTrue(BeanUtils.isNotEmpty(historyTypeDict), I18nUtil.getMessage("WMS_18C8BFD8", LocaleContextHolder.getLocale()) + I18nUtil.getMessage("WMS_5095E98C", LocaleContextHolder.getLocale()));
        // Maps the business type.
        final BusinessTypeEnum businessTypeEnum = BusinessTypeEnum.getByCode(businessType);
        // An unknown business type throws.
        Assert.isTrue(BeanUtils.isNotEmpty(businessTypeEnum), I18nUtil.getMessage("WMS_B451F025", LocaleContextHolder.getLocale()) + I18nUtil.getMessage("WMS_5095E98C", LocaleContextHolder.getLocale()));
        // The stock ids are passed first, ahead of type and warehouse id, in this service
        // signature.
        return baseService.inventoryLockStockByIds(stockIds, type, whCenterId, historyTypeDict, businessTypeEnum, bizNo.orElse(null));
    }

    @PostMapping("/stockTake")
    @ApiOperation(value = "库存盘点")
    public CommonResult<String> stockTake(@RequestBody List<StocktakeVO> stocktakeVOs) {
        // The list of stocktake entries goes to the service in one call.
        baseService.stockTake(stocktakeVOs);
        return CommonResult.ok();
    }

    @PostMapping("/moveStock2Cache")
    @ApiOperation(value = "库存移动到缓存区", httpMethod = "POST", notes = "库存移动到缓存区")
    public CommonResult<String> moveStock2Cache(@RequestBody @Validated StockCacheVO stockCacheVO) {
        // The body is validated before the stock is moved to the cache area.
        baseService.moveStock2Cache(stockCacheVO);
        return CommonResult.ok();
    }

    /**
     * 查询容器的库存锁定状态
     *
     * @param containerCode
     * @return
     */
    @GetMapping("queryContainerLockStatus")
    @ApiOperation(value = "查询容器的库存锁定状态")
    public CommonResult<String> queryContainerLockStatus(@RequestParam("containerCode") String containerCode) {
        // The service returns the lock status as a string, which becomes the payload.
        String status = baseService.queryContainerLockStatus(containerCode);
        return CommonResult.success(status);
    }

    @GetMapping(value = "/merge")
    @ApiOperation(value = "库存合并", httpMethod = "GET", notes = "库存合并")
    public CommonResult<String> merge(@RequestParam("sourceContainerCode") String sourceContainerCode, @RequestParam("targetContainerCode") String targetContainerCode,
                                      @RequestParam("bizNo") String bizNo){
        // Merges stock from the source container into the target container under a required
        // business number.
        baseService.merge(sourceContainerCode,targetContainerCode,bizNo);
        return CommonResult.ok();
    }

    /**
     * 库存出库
     */
    @PostMapping("stockOut")
    @ApiOperation(value="库存出库", httpMethod = "POST")
    public CommonResult<String> stockOut(@RequestBody  List<StockOutVO> stockOutVO) {
        // The list of out entries is handled by the service in one call.
        baseService.stockOut(stockOutVO);
        return CommonResult.ok();
    }

    /**
     * 按条码信息校验库存数据是否存在
     *
     * @param goodsBarCodeCheckInfoVO 校验对象信息
     * @return
     */
    @PostMapping(value = "/checkBarcodeInfoExist", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "按条码信息校验库存数据是否存在")
    public CommonResult<WmsStock> checkBarcodeInfoExist(@ApiParam(name = "goodsBarCodeCheckInfoVO", value = "校验对象信息") @RequestBody GoodsBarCodeCheckInfoVO goodsBarCodeCheckInfoVO){
        // A null body fails first, so the getters below are never called on null.
        Assert.isTrue(goodsBarCodeCheckInfoVO != null, I18nUtil.getMessage("WMS_40437174", LocaleContextHolder.getLocale()));
        // goodsCode, boxNo and qty must each be non-empty; the first missing one throws with its
        // own localized message.
        Assert.isTrue(BeanUtils.isNotEmpty(goodsBarCodeCheckInfoVO.getGoodsCode()), I18nUtil.getMessage("WMS_2E419CFD", LocaleContextHolder.getLocale()));
        Assert.isTrue(BeanUtils.isNotEmpty(goodsBarCodeCheckInfoVO.getBoxNo()), I18nUtil.getMessage("WMS_80E07AF1", LocaleContextHolder.getLocale()));
        Assert.isTrue(BeanUtils.isNotEmpty(goodsBarCodeCheckInfoVO.getQty()), I18nUtil.getMessage("WMS_A3F9E82F", LocaleContextHolder.getLocale()));
        // Matches a stock row on goods code, box number and a totalQty exactly equal to the given
        // qty; a box holding 10 does not match a check for 8.
        final WmsStock one = baseService.getOne(new LambdaQueryWrapper<WmsStock>().eq(WmsStock::getGoodsCode, goodsBarCodeCheckInfoVO.getGoodsCode())
                .eq(WmsStock::getBoxNo, goodsBarCodeCheckInfoVO.getBoxNo())
                .eq(WmsStock::getTotalQty, goodsBarCodeCheckInfoVO.getQty()));
        // When no row matches, the value is null and the call still reports success.
        return CommonResult.ok().value(one);
    }

    /**
     * 根据容器编号获取盘点锁定状态的库存
     *
     * @param lpnNos
     * @return
     */
    @PostMapping("/getStockTakeLockByLpnNos")
    @ApiOperation(value = "根据容器编号获取盘点锁定状态的库存", httpMethod = "POST", notes = "根据容器编号获取盘点锁定状态的库存")
    public CommonResult<List<WmsStock>> getStockTakeLockByLpnNos(@RequestBody @ApiParam(name = "lpnNos", value = "容器编号", required = true) List<String> lpnNos) {
        // The service selects the stock that is in stocktake lock for the given container numbers.
        List<WmsStock> stockTakeLockByLpnNos = baseService.getStockTakeLockByLpnNos(lpnNos);
        return CommonResult.ok().value(stockTakeLockByLpnNos);
    }

    /**
     * 根据自定义条件查询库存
     * @param stockPropQueryVO
     * @return
     */
    @PostMapping("/queryByWrapper")
    @ApiOperation(value = "根据自定义条件查询库存", httpMethod = "POST", notes = "根据自定义条件查询库存")
    public List<WmsStock> queryByWrapper(@RequestBody StockPropQueryVO stockPropQueryVO) {
        // With both property lists empty no condition could be added, so an empty list is returned
        // instead of querying every stock row.
        if (BeanUtils.isEmpty(stockPropQueryVO.getProp1List()) && BeanUtils.isEmpty(stockPropQueryVO.getProp2List())) {
            return new ArrayList<>();
        }
        // Builds an OR of up to two IN conditions; each is added only when its list is non-empty.
        LambdaQueryWrapper<WmsStock> queryWrapper = new LambdaQueryWrapper<>();
        // With prop1List [A, B] and an empty prop2List, only prop1 IN (A, B) is added.
        queryWrapper.or().in(BeanUtils.isNotEmpty(stockPropQueryVO.getProp1List()), WmsStock::getProp1, stockPropQueryVO.getProp1List());
        // When both lists are present, a row qualifies if either its prop1 or its prop2 is in the
        // matching list.
        queryWrapper.or().in(BeanUtils.isNotEmpty(stockPropQueryVO.getProp2List()), WmsStock::getProp2, stockPropQueryVO.getProp2List());
        // Runs one unpaged list query with the wrapper and returns the rows as a bare list.
        return baseService.list(queryWrapper);
    }
}
