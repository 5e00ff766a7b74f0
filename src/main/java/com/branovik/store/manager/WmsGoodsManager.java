package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.BarcodeInfo;
import com.branovik.base.model.CommonResult;
import com.branovik.base.model.LabelInfo;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.store.dto.FileUploadResultDTO;
import com.branovik.store.model.WmsGoods;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.vo.GoodsKitCheckVO;
import com.branovik.store.vo.WmsProductGoodsExcelVO;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface WmsGoodsManager extends BaseManager<WmsGoods> {

    /**
     * 产品查找
     *
     * @param query        queryFilter
     * @param projectIds   项目id列表
     * @param whCenterId   仓库id
     * @return {@link PageList<WmsGoods>}
     */
    PageList<WmsGoods> productQuery(QueryFilter<WmsGoods> query, List<String> projectIds, String whCenterId);

    WmsGoods getDetail(String id);

    void createOrUpdate(WmsGoods wmsGoods);

    void deleteByIds(List<String> goodsIds);

    /**
     * The argument order is owner id and then goods code. getByOwnerCodeAndGoodsCode takes an
     * owner code instead and also a box number.
     */
    WmsGoods getByCode(String ownerId, String goodsCode);

    List<WmsGoods> listByBarcodes(List<BarcodeInfo> barcodes);

    WmsGoods getByOwnerCodeAndGoodsCode(String ownerCode, String goodsCode, String boxNo);

    void createContainersByPartner(String partnerId);

    void removeContainersByPartner(List<String> partnerIds);

    /**
     * Looks up goods of one owner by a set of goods codes.
     */
    List<WmsGoods> listByCodes(String ownerId, Set<String> goodsCodes);


    PageList<WmsGoods> listGoods(QueryFilter<WmsGoods> queryFilter);

    LabelInfo generateLabelInfo(String id);

    /**
     * A barcode can match several goods, so a list is returned.
     */
    List<WmsGoods> getByOwnerCodeAndGoodsBarcode(String ownerCode, String goodsBarcode);

    WmsGoods getContainerGoods(String centerId, String goodsCode);

    List<WmsGoods> getByProjectId(String goodsCode, String projectId);

    /**
     * 保存wms产品商品
     *
     * @param wmsGoods wms商品
     */
    void saveProduct(WmsGoods wmsGoods);

    /**
     * 导入产品数据
     *
     * @param productList  产品列表
     * @param subInventory 子库存
     */
    void importProductData(List<WmsProductGoodsExcelVO> productList, String subInventory);

    /**
     * 产品商品导入校验
     *
     * @param existGoodsCodes   已存在的商品编码
     * @param existGoodsBarcode 已存在的商品条码
     * @param productList       产品列表
     * @param partnerMap        货主映射
     * @param subInventory      默认子库存
     * @param existGoodsNames   已存在的商品名称
     */
    void multiThreadProcessExcelData(Collection<String> existGoodsCodes, Collection<String> existGoodsBarcode, List<WmsProductGoodsExcelVO> productList, Map<String, WmsPartner> partnerMap, String subInventory, List<String> existGoodsNames);

    /**
     * GoodsBom根据目标商品编码
     *
     * @param checkVoList 检查列表
     * @return List<GoodsKitCheckVO>
     */
    List<GoodsKitCheckVO> checkKitFlagByGoodsCode(List<GoodsKitCheckVO> checkVoList);

    /**
     * GoodsBom根据目标商品编码获取列表
     *
     * @param ownerId   货主id
     * @param goodsCode 目标商品代码
     * @return CommonResult<List<WmsGoods>>
     */
    CommonResult<List<WmsGoods>> getGoodsBomList(String ownerId, String goodsCode);

    /**
     * 删除多个产品
     *
     * @param idList id列表
     */
    void deleteProductByIds(List<String> idList);

    /**
     * 更新打包配置
     *
     * @param goodsIds 商品id
     */
    void updateIsPackConf(Collection<String> goodsIds, int val);


    /**
     * Paged query, built from a QueryFilter like listGoods.
     */
    PageList<WmsGoods> mainLocationQuery(QueryFilter<WmsGoods> queryFilters);

    /**
     * Saves the upload results that succeeded. checkGoodsFileDetail takes the full list of
     * results.
     */
    void saveGoodsFileDetail(List<FileUploadResultDTO> successList);

    void checkGoodsFileDetail(List<FileUploadResultDTO> resultDTOList);
}
