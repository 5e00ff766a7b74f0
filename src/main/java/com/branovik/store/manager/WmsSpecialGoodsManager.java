package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.store.model.WmsSpecialGoods;
import com.branovik.store.vo.WmsSpecialGoodsExcelVO;
import com.branovik.store.vo.WmsSpecialUpdateVO;

import java.util.List;
import java.util.Map;

/**
 * wms_special_goods manager
 * 货品特殊数据
 */
public interface WmsSpecialGoodsManager extends BaseManager<WmsSpecialGoods> {
    /**
     * 获取详情
     *
     * @param id
     * @return
     */
    WmsSpecialGoods getDetail(String id);

    /**
     * 新增/修改更新
     *
     * @param wmsSpecialGoods
     */
    void createOrUpdate(WmsSpecialGoods wmsSpecialGoods);

    /**
     * 控制器调用（后台）
     *
     * @param ids
     */
    void deleteByIds(List<String> ids);

    /**
     * 贵重物品数据维护
     *
     * @param wmsSpecialUpdateVO
     */
    void updateBatch(WmsSpecialUpdateVO wmsSpecialUpdateVO);

    /**
     * 根据货品id获取货品数据
     *
     * @param goodsId
     * @return
     */
    WmsSpecialGoods getByGoodsId(String goodsId);

    /**
     * 根据货品id集合和套装类型来获取货品数据
     *
     * @param goodsIds
     * @param type
     * @return
     */
    List<WmsSpecialGoods> listByGoodsIds(List<String> goodsIds, String type);
    /**
     * 导入特殊货品检查
     *
     * @param wmsSpecialGoodsList
     * @return
     */
    CommonResult<Map<String,String>> checkImportSpecialGoodsData(List<WmsSpecialGoodsExcelVO> wmsSpecialGoodsList);
}
