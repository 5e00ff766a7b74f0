package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.store.model.WmsOnStrategyDetail;

import java.util.Collection;
import java.util.List;

/**
 * 上架策略明细
 *
 * wmsOnStrategyDetail
 */
public interface WmsOnStrategyDetailManager extends BaseManager<WmsOnStrategyDetail> {

    /**
     * 控制器调用
     *
     * @param id 主键
     * @return 上架策略明细信息
     */
    WmsOnStrategyDetail getDetail(String id);

    /**
     * 控制器调用
     *
     * @param model 上架策略明细实体
     */
    void createOrUpdate(WmsOnStrategyDetail model);

    /**
     * 查询所有可用的上架策略明细
     * 
     * @return
     */
    List<WmsOnStrategyDetail> selectAllEnableList();

    /**
     * 选择可用的明细
     * 
     * @param filter
     * @return
     */
    PageList<List<WmsOnStrategyDetail>> selectEnableList(QueryFilter<WmsOnStrategyDetail> filter);

    /**
     * 根据策略id获取相关联的巷道编号
     *
     * @param onStrategyIds
     * @return
     */
    List<String> queryRoadwayCodesByStrategyId(Collection<String> onStrategyIds);
}
