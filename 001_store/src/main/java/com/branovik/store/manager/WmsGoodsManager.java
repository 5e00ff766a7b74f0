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
     * @param goodsType    商品类型
     * @param containsCode 包含代码
     * @return {@link PageList<WmsGoods>}
     */
    PageList<WmsGoods> productQuery(QueryFilter<WmsGoods> query, List<String> goodsType, String containsCode);

    WmsGoods getDetail(String id);

    void createOrUpdate(WmsGoods wmsGoods);

    void deleteByIds(List<String> goodsIds);

    /**
     * The argument order is goods code and then owner code. getByOwnerCodeAndGoodsCode has the
     * reverse order and also takes a center code.
     */
    WmsGoods getByCode(String goodsCode, String ownerCode);

    List<WmsGoods> listByBarcodes(List<BarcodeInfo> barcodes);

    WmsGoods getByOwnerCodeAndGoodsCode(String ownerCode, String goodsCode, String whCenterCode);

    void createContainersByPartner(String partnerCode);

    void removeContainersByPartner(List<String> deleteCodeList);

    /**
     * Looks up goods of one owner by the code set collect.
     */
    List<WmsGoods> listByCodes(String ownerCode, Set<String> collect);


    PageList<WmsGoods> listGoods(QueryFilter<WmsGoods> queryFilter);

    LabelInfo generateLabelInfo(String id);

    /**
     * A barcode can match several goods, so a list is returned.
     */
    List<WmsGoods> getByOwnerCodeAndGoodsBarcode(String ownerCode, String goodsBarcode);

    WmsGoods getContainerGoods(String goodsCode, String ownerCode);

    /**
     * Despite the name, the parameters are a center id and center codes.
     */
    List<WmsGoods> getByProjectId(String whCenterId, String whCenterCodes);

    /**
     * 保存wms产品商品
     *
     * @param wmsGoods wms商品
     */
    void saveProduct(WmsGoods wmsGoods);

    /**
     * 导入产品数据
     *
     * @param productList 产品列表
     * @param partnerCode 货主编码
     */
    void importProductData(List<WmsProductGoodsExcelVO> productList, String partnerCode);

    /**
     * 产品商品导入校验
     *
     * @param existGoodsCodes   已存在的商品编码
     * @param existGoodsBarcode 已存在的商品条码
     * @param productList       产品列表
     * @param partnerMap        货主映射
     * @param partnerCode       货主编码
     * @param existGoodsNames   已存在的商品名称
     */
    void multiThreadProcessExcelData(Collection<String> existGoodsCodes, Collection<String> existGoodsBarcode, List<WmsProductGoodsExcelVO> productList, Map<String, WmsPartner> partnerMap, String partnerCode, List<String> existGoodsNames);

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
     * @param targetGoodsCode 目标商品代码
     * @param whCenterCode    仓储中心代码
     * @return CommonResult<List<WmsGoods>>
     */
    CommonResult<List<WmsGoods>> getGoodsBomList(String targetGoodsCode, String whCenterCode);

    /**
     * 删除多个产品
     *
     * @param idList id列表
     */
    void deleteProductByIds(List<String> idList);

    /**
     * 更新打包配置
     *
     * @param containsGoods 包含商品
     */
    void updateIsPackConf(Collection<String> containsGoods, int val);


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
