/*
 * Exposes HTTP endpoints under the configured open-API prefix that let an outside system push
 * goods additions, updates and deletions, and query stock. Each of the three push handlers
 * serializes the received list of goods DTOs to JSON, logs it at info level and answers with
 * MesCommonResult.ok(). None of them touches the stock manager. Only queryStocks uses the injected
 * WmsStockManager: it passes the request's filter straight through and wraps the returned page in
 * the same result type.
 */
package com.branovik.store.controller.openController;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.JsonUtil;
import com.branovik.store.dto.MesCommonResult;
import com.branovik.store.dto.MesGoodsDto;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.model.WmsStock;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/${openApi.prefix}/goodsData/v1/push/")
@Api(tags = "对外提供物料数据推送接口")
@ApiGroup(group = "group_store")
@OpenApi(moduleName = "基础档案模块", function = "对外提供料数据推送接口")
public class GoodsDataPushController {
    /**
     * Logger bound to this class; each push endpoint writes its whole incoming payload through it.
     */
    private final Logger log = LoggerFactory.getLogger(GoodsDataPushController.class);
    @Resource
    WmsStockManager wmsStockManager;

    /**
     * 推送新增物料接口
     *
     * @param goodsDataList 物料信息
     * @return MesCommonResult<String>
     */
    @RequestMapping(value = "/add", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "推送新增物料数据", httpMethod = "POST", notes = "推送新增物料数据")
    @OpenApi(description = "推送新增物料数据")
    public MesCommonResult<String> goodsDataAdd(
            @ApiParam(name = "goodsDataList", value = "物料数据") @RequestBody List<MesGoodsDto> goodsDataList)
            throws Exception {
       // The entire list is serialized into one log line, so the size of the log entry grows with
       // the size of the pushed batch.
       log.info("接收到推送物料新增数据："+ JsonUtil.toJson(goodsDataList));
        return MesCommonResult.ok();
    }

    /**
     * 推送更新物料接口
     *
     * @param goodsDataList 物料信息
     * @return MesCommonResult<String>
     */
    @RequestMapping(value = "/update", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "推送更新物料数据", httpMethod = "POST", notes = "推送更新物料数据")
    @OpenApi(description = "推送更新物料数据")
    public MesCommonResult<String> goodsDataUpdate(
            @ApiParam(name = "goodsDataList", value = "物料数据") @RequestBody List<MesGoodsDto> goodsDataList)
            throws Exception {
       // Same handling as the add endpoint: the update payload is logged and the caller always
       // gets an ok result back.
       log.info("接收到推送物料更新数据："+ JsonUtil.toJson(goodsDataList));
        return MesCommonResult.ok();
    }

    /**
     * 推送删除物料接口
     *
     * @param goodsDataList 物料信息
     * @return MesCommonResult<String>
     */
    @RequestMapping(value = "/delete", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "推送删除物料数据", httpMethod = "POST", notes = "推送删除物料数据")
    @OpenApi(description = "推送删除物料数据")
    public MesCommonResult<String> goodsDataDelete(
            @ApiParam(name = "goodsDataList", value = "物料数据") @RequestBody List<MesGoodsDto> goodsDataList)
            throws Exception {
       // Delete payloads are logged the same way, and the handler returns ok without reading or
       // removing any stored record.
       log.info("接收到推送物料删除数据："+ JsonUtil.toJson(goodsDataList));
        return MesCommonResult.ok();
    }

    /**
     * 物料库存查询
     *
     * @param queryFilter 查询参数
     * @return MesCommonResult<PageList < WmsStock>>
     */
    @RequestMapping(value = "/queryStocks", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "物料库存查询", httpMethod = "POST", notes = "物料库存查询")
    @OpenApi(description = "物料库存查询")
    public MesCommonResult<PageList<WmsStock>> queryStocks(
            @ApiParam(name = "queryFilter", value = "库存查询参数") @RequestBody QueryFilter<WmsStock> queryFilter)
            throws Exception {
        // The filter arrives as the JSON body, and the manager's query decides which conditions
        // and paging it applies.
        PageList<WmsStock> pageList = wmsStockManager.query(queryFilter);
        // The result starts as ok() and the page is attached afterwards, so callers find the stock
        // page in the data field of an otherwise standard ok result.
        MesCommonResult<PageList<WmsStock>> result = MesCommonResult.ok();
        result.setData(pageList);
        return result;
    }

}
