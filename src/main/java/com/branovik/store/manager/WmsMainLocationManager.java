package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.model.WmsMainLocation;
import com.branovik.store.vo.BatchSaveMainLocationVO;
import com.branovik.store.vo.SaveMainLocationVO;
import com.branovik.store.vo.WmsMainLocationImportVO;

import java.util.List;

/**
 * 货品的指定库位维护
 *
 * wmsMainLocation
 */
public interface WmsMainLocationManager extends BaseManager<WmsMainLocation> {

    /**
     * 控制器调用
     *
     * @param id 主键
     * @return 指定库位信息
     */
    WmsMainLocation getDetail(String id);

    /**
     * 控制器调用
     *
     * @param model 货品的指定库位维护实体
     */
    void createOrUpdate(WmsMainLocation model);

    /**
     * 批量获取指定主库列表
     *
     * @param goodsIds 货品主键集合
     * @return 指定主库列表
     */
    List<WmsMainLocation> listMainLocation(List<String> goodsIds);

    /**
     * 保存
     *
     * @param saveMainLocationVO 参数
     */
    void saveMainLocation(SaveMainLocationVO saveMainLocationVO);

    /**
     * 根据货品id集合批量查询
     *
     * @param goodsIds 货品id集合
     * @return 指定主库列表
     */
    List<WmsMainLocation> listByGoodsIds(List<String> goodsIds);

    /**
     * 根据货品id查询
     *
     * @param goodsId 货品id
     * @return 指定主库列表
     */
    List<WmsMainLocation> listByGoodsId(String goodsId);

    /**
     * 批量保存指定主库
     *
     * @param vo 数据
     */
    void batchSaveMainLocation(BatchSaveMainLocationVO vo);

    /**
     * 根据货品编号和来源仓库编号查询指定主库
     *
     * @param goodsCodes  货品编号集合
     * @param subStockCode 来源仓库
     * @param mainLocationType 主库类型
     * @return 指定主库列表
     */
    List<WmsMainLocation> listByGoodsCodesAndSubStockCode(List<String> goodsCodes, String subStockCode, String mainLocationType);

    /**
     * Takes goods ids where listByGoodsCodesAndSubStockCode takes goods codes. The subStockCode
     * and mainLocationType arguments narrow the result in the same way, so callers holding ids
     * need no code lookup first.
     */
    List<WmsMainLocation> listByGoodsIdsAndSubStockCode(List<String> goodsIds, String subStockCode, String mainLocationType);

    /**
     * Bulk import of main-location rows. It returns nothing and declares no checked exception, so
     * a failed row can only surface as an unchecked exception or be absent from the stored data.
     */
    void importDataByImportSystem(List<WmsMainLocationImportVO> list);
}
