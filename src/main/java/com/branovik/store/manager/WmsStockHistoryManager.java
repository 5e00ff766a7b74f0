package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.store.model.WmsStockHistory;

/**
 * 库存平台下库存历史
 *
 * wmsStockHistory
 */
public interface WmsStockHistoryManager extends BaseManager<WmsStockHistory> {
    /**
     * 合作方查询列表页面查询
     * @param filter
     * @return
     */
    PageList<WmsStockHistory> partnerQuery(QueryFilter<WmsStockHistory> filter);
    /**
     * 控制器调用
     *
     * @param id 主键
     * @return 库存历史信息
     */
    public WmsStockHistory getDetail(String id);

    /**
     * 控制器调用
     *
     * @param model 库存历史实体
     */
    void createOrUpdate(WmsStockHistory model);

}
