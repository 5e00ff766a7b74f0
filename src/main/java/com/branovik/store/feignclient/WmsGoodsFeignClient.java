/*
 * Declares a Spring Cloud OpenFeign client through which this service reads goods data held by the
 * store service. It covers lookups by barcode, id, code, owner and warehouse, kit checks,
 * bill-of-materials rows for parent goods, special-goods records, and attachment save and check
 * calls. The generated proxy turns each method into one HTTP request. @RequestBody arguments are
 * sent as JSON and @RequestParam arguments as query parameters. Some methods return the bare
 * payload and others wrap it in CommonResult, so callers must unwrap each one its own way. The
 * interface holds no state, so the calls do not depend on one another.
 */
package com.branovik.store.feignclient;

import com.branovik.base.model.BarcodeInfo;
import com.branovik.base.model.CommonResult;
import com.branovik.store.config.StoreFeignConfig;
import com.branovik.store.dto.FileUploadResultDTO;
import com.branovik.store.model.WmsGoods;
import com.branovik.store.model.WmsGoodsBom;
import com.branovik.store.model.WmsSpecialGoods;
import com.branovik.store.vo.GoodsKitCheckVO;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Collection;
import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The service name defaults to eip-wms-store and the url to empty unless the properties are set.
 * With an empty url, OpenFeign locates the target by that name; a configured url sends every call
 * straight there. StoreFeignConfig supplies the client configuration, and the other store clients
 * here declare the same one.
 */
@FeignClient(name = "${wms.eip-wms-store.client-name:eip-wms-store}",url = "${wms.eip-wms-store.client-url:}", configuration = StoreFeignConfig.class)
public interface WmsGoodsFeignClient {
	
	/**
	 * The whole barcode list is posted as one JSON array, so a batch costs a single round trip.
	 * The reply is a bare list rather than a CommonResult, so there is no status wrapper to check
	 * before using it.
	 */
	@PostMapping("/wmsGoods/v1/listByBarcodes")
	@ApiOperation(value = "根据条码，查询货物信息", httpMethod = "POST", notes = "根据条码，查询货物信息")
	List<WmsGoods> listByBarcodes(@RequestBody List<BarcodeInfo> barcodeList);
	

	 /**
	  * Has the same shape as listByBarcodes but is keyed by goods ids, and it likewise returns a
	  * bare list with no CommonResult wrapper.
	  */
	 @PostMapping("/wmsGoods/v1/listByIds")
	 @ApiOperation(value = "根据id，查询货物信息", httpMethod = "POST", notes = "根据id，查询货物信息")
	List<WmsGoods> listByIds(@RequestBody List<String> ids) ;


	/**
	 * 根据物料编码，查询货物信息
	 *
	 * @param ownerId
	 * @param goodsCodes
	 * @return
	 */
	@PostMapping("/wmsGoods/v1/listByCodes")
	@ApiOperation(value = "根据货物编码，查询货物信息", httpMethod = "POST", notes = "根据货物编码，查询货物信息")
	CommonResult<List<WmsGoods>> listByCodes(@ApiParam(name = "ownerId", value = "货主ID", required = false) @RequestParam(value = "ownerId", required = false) String ownerId, @RequestBody Collection<String> goodsCodes);

	/**
	 * 根据货主code、货物编码，查询货物信息
	 *
	 * @param ownerCode
	 * @param goodsCode
	 * @return
	 */
	@GetMapping("/wmsGoods/v1/getByOwnerCodeAndGoodsCode")
	@ApiOperation(value = "根据货主code、货物编码，查询货物信息", httpMethod = "GET", notes = "根据货主code、货物编码，查询货物信息")
	WmsGoods getByOwnerCodeAndGoodsCode(@ApiParam(name = "ownerCode", value = "货主Code", required = true) @RequestParam(value = "ownerCode", required = true) String ownerCode, @ApiParam(name = "goodsCode", value = "货物编码", required = true) @RequestParam(value = "goodsCode", required = true) String goodsCode);

	/**
	 * 根据货主code、货物条码，查询货物信息
	 *
	 * @param ownerCode
	 * @param goodsBarcode
	 * @return
	 */
	@GetMapping("/wmsGoods/v1/getByOwnerCodeAndGoodsBarcode")
	@ApiOperation(value = "根据货主code、货物条码，查询货物信息", httpMethod = "GET", notes = "根据货主code、货物条码，查询货物信息")
	List<WmsGoods> getByOwnerCodeAndGoodsBarcode(@ApiParam(name = "ownerCode", value = "货主Code", required = true) @RequestParam(value = "ownerCode", required = true) String ownerCode,
			@ApiParam(name = "goodsBarcode", value = "货物条码", required = true) @RequestParam(value = "goodsBarcode", required = true) String goodsBarcode);

	/**
	 * 根据获取编码获取物料信息
	 *
	 * @param goodsCode
	 * @return
	 */
	@GetMapping("/wmsGoods/v1/getByCode")
	@ApiOperation(value = "根据获取编码获取物料信息", httpMethod = "GET", notes = "根据获取编码获取物料信息")
	CommonResult<WmsGoods> getByOwnerIdAndGoodsCode(@ApiParam(name = "ownerId", value = "货主ID", required = true) @RequestParam(value = "ownerId", required = true) String ownerId, @ApiParam(name = "goodsCode", value = "货物编码", required = true) @RequestParam(value = "goodsCode", required = true) String goodsCode);

	/**
	 * 根据获取编码获取物料信息
	 *
	 * @param goodsCode
	 * @return
	 */
	@GetMapping("/wmsGoods/v1/getContainerGoods")
	@ApiOperation(value = "根据获取编码获取物料信息", httpMethod = "GET", notes = "根据获取编码获取物料信息")
	CommonResult<WmsGoods> getContainerGoods(@ApiParam(name = "centerId", value = "仓库ID", required = true) @RequestParam(value = "centerId", required = true) String centerId, @ApiParam(name = "goodsCode", value = "货物编码", required = true) @RequestParam(value = "goodsCode", required = true) String goodsCode);

	/**
	 * 根据成品编码判断是否套件(返回非套件编码)
	 *
	 * @param goodsKitChecks
	 * @return
	 */
	@ApiOperation("根据成品编码判断是否套件(返回非套件编码)")
	@PostMapping("/wmsGoods/v1/checkKitFlogByGoodsCode")
	List<GoodsKitCheckVO> checkKitFlogByGoodsCode(@RequestBody List<GoodsKitCheckVO> goodsKitChecks);

	/**
	 * 查询成品物料的所有组件物料信息
	 *
	 * @param parentGoodsIds
	 * @return
	 */
	@PostMapping("/wmsGoodsBom/v1/queryByParentGoodsIds")
	@ApiOperation("查询成品物料的所有组件物料信息")
	CommonResult<List<WmsGoodsBom>> queryByParentGoodsIds(@RequestBody Collection<String> parentGoodsIds);

	/**
	 * The goods ids travel in the JSON body while type rides as a query parameter on the same
	 * POST. For example, ids ["a","b"] with type "X" post ["a","b"] to
	 * /wmsSpecialGoods/v1/getByGoodsIds?type=X.
	 */
	@PostMapping("/wmsSpecialGoods/v1/getByGoodsIds")
	@ApiOperation("根据物料ID获取信息")
	CommonResult<List<WmsSpecialGoods>> getWmsSpecialGoodsByGoodsIds(@RequestBody List<String> goodsIds, @RequestParam("type") String type);

	/**
	 * Posts the upload results as one JSON array and gets back a CommonResult carrying a string.
	 */
	@PostMapping("/wmsGoods/v1/saveGoodsFileDetail")
	@ApiOperation(value = "保存附件信息", httpMethod = "POST", notes = "保存附件信息")
	CommonResult<String> saveGoodsFileDetail(@ApiParam(name = "FileUploadResultDTO", required = true) @RequestBody List<FileUploadResultDTO> fileUploadResults);

	/**
	 * Takes the same list type as saveGoodsFileDetail but posts it to the check path, so one list
	 * built by a caller fits both calls.
	 */
	@PostMapping("/wmsGoods/v1/checkGoodsFileDetail")
	@ApiOperation(value = "校验附件信息", httpMethod = "POST", notes = "校验附件信息")
	CommonResult<String> checkGoodsFileDetail(@ApiParam(name = "FileUploadResultDTO", required = true) @RequestBody List<FileUploadResultDTO> fileUploadResults);


    /**
     * Fetches one goods record by id, e.g. GET /wmsGoods/v1/getDetail?id=42. Unlike
     * getByOwnerCodeAndGoodsCode, this reply wraps the record in CommonResult.
     */
    @GetMapping("/wmsGoods/v1/getDetail")
	@ApiOperation(value = "根据物料id获取物料信息", httpMethod = "GET", notes = "根据物料id获取物料信息")
    CommonResult<WmsGoods> getGoodsById(@ApiParam(name = "id", value = "物料ID", required = true) @RequestParam(value = "id", required = true) String id);


}
