package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.model.WmsShopWhcenter;

import java.util.List;

/**
 * 对接店铺与出库仓库映射
 *
 * wmsShopWhcenter
 */
public interface WmsShopWhcenterManager extends BaseManager<WmsShopWhcenter> {

    /**
     * 控制器调用
     *
     * @param id 主键
     * @return 对接店铺与出库仓库映射信息
     */
    WmsShopWhcenter getDetail(String id);

    /**
     * 控制器调用
     *
     * @param model 对接店铺与出库仓库映射实体
     */
    void createOrUpdate(WmsShopWhcenter model);

    /**
     * 根据店铺编码获取出库点
     * 
     * @param shopCode 店铺编码集合
     * @return
     */
    List<WmsShopWhcenter> getShopWhcenterList(List<String> shopCode);

    /**
     * 获取店铺数据
     * 
     * @return 店铺编码集合
     */
    List<String> getShopCodeList();
    /**
     * 清理更新 店铺数据
     */
    void removeShopCodeListCache();

}
