/*
 * Manager for WmsGoodsPackage rows attached to a goods id, covering per-goods save, delete and
 * Excel import.
 */
package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.model.WmsGoodsPackage;
import com.branovik.store.vo.WmsGoodsPackageExcelVO;

import java.util.List;

public interface WmsGoodsPackageManager extends BaseManager<WmsGoodsPackage> {
    WmsGoodsPackage getDetail(String id);

    void createOrUpdate(WmsGoodsPackage wmsGoodsPackage);

    List<WmsGoodsPackage> getListByGoodsId(String goodsId);

    void deleteByIds(List<String> ids);

    void deleteByGoodsIds(List<String> goodsIds);

    /**
     * Takes the owning goods id and the full list of packages for it in one call.
     */
    void saveByGoodsId(String goodsId, List<WmsGoodsPackage> packages);

    void importData(List<WmsGoodsPackageExcelVO> excelVOList);
}
