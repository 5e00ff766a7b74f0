package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.model.WmsStock;
import com.branovik.store.model.WmsStockGhost;

import java.util.List;

/**
 * 库存鬼影数据处理
 *
 * wmsStockGhost
 */
public interface WmsStockGhostManager extends BaseManager<WmsStockGhost> {

    /**
     * 控制器调用
     * 
     * @param id 主键
     * @return 鬼影库存信息
     */
    WmsStockGhost getDetail(String id);

    /**
     * 控制器调用
     * 
     * @param model 鬼影库存实体
     */
    void createOrUpdate(WmsStockGhost model);

    /**
     * 生成当前的鬼影库存数据
     */
    void ghostification(String containerCode);

    /**
     * 因为 库存发生改变而产生的鬼影问题数据
     * 
     * @param stockList 库存数据
     * @param reason 原因
     */
    void ghostification(List<WmsStock> stockList, String reason);

}
