package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.model.WmsPackagingGoods;

import java.util.List;

/**
 * 包装物品档案
 *
 * wmsPackagingGoods
 */
public interface WmsPackagingGoodsManager extends BaseManager<WmsPackagingGoods> {

    /**
     * 控制器调用
     *
     * @param id 主键
     * @return 包装物品档案信息
     */
    WmsPackagingGoods getDetail(String id);

    /**
     * 根据包装目录编号取包装物品档案
     *
     * @param code 包装目录编号
     * @return 包装物品档案信息
     */
    WmsPackagingGoods getByCode(String code);

    /**
     * 控制器调用
     *
     * @param model 包装物品档案实体
     */
    void createOrUpdate(WmsPackagingGoods model);

    /**
     * 控制器调用
     *
     * @param ids 主键列表
     */
    void deleteByIds(List<String> ids);
}
