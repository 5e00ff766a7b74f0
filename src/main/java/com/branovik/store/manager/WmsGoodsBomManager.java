/*
 * Manager for WmsGoodsBom rows attached to a goods id, covering per-goods save, Excel import and
 * lookup by parent goods ids.
 */
package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.model.WmsGoodsBom;
import com.branovik.store.vo.WmsGoodsBomExcelVO;

import java.util.Collection;
import java.util.List;

public interface WmsGoodsBomManager extends BaseManager<WmsGoodsBom> {
    WmsGoodsBom getDetail(String id);

    void createOrUpdate(WmsGoodsBom wmsGoodsBom);

    List<WmsGoodsBom> getListByGoodsId(String goodsId);

    void deleteByIds(List<String> bomIds);

    void deleteByGoodsIds(List<String> goodsId);

    /**
     * Takes the owning goods id and the full list of rows for it in one call.
     */
    void saveByGoodsId(String goodsId, List<WmsGoodsBom> wmsGoodsBoms);

    void importData(List<WmsGoodsBomExcelVO> excelList);

    /**
     * Accepts any Collection of parent goods ids, unlike the List-typed delete methods.
     */
    List<WmsGoodsBom> queryByParentGoodsIds(Collection<String> parentGoodsIds);
}
