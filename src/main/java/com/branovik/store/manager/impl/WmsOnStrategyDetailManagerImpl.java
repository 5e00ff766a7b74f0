/*
 * Reads and writes put-away strategy detail rows. It also exposes the mapper's queries for the
 * details of enabled strategies and for the roadway codes behind a set of strategy ids.
 * WmsOnStrategyManagerImpl feeds the roadway query with the strategies it has already filtered.
 */
package com.branovik.store.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.store.dao.WmsOnStrategyDetailDao;
import com.branovik.store.manager.WmsOnStrategyDetailManager;
import com.branovik.store.model.WmsOnStrategyDetail;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 货物上架策略明细 服务实现类
 * </p>
 */
@Service
public class WmsOnStrategyDetailManagerImpl extends BaseManagerImpl<WmsOnStrategyDetailDao, WmsOnStrategyDetail> implements WmsOnStrategyDetailManager {

    @Override
    public WmsOnStrategyDetail getDetail(String id) {
        return get(id);
    }

    @Override
    @Transactional
    public void createOrUpdate(WmsOnStrategyDetail model) {
        saveOrUpdate(model);
    }

    /**
     * Details of enabled strategies.
     */
    @Override
    public List<WmsOnStrategyDetail> selectAllEnableList() {
        return baseMapper.selectAllEnableList();
    }

    @Override
    public PageList<List<WmsOnStrategyDetail>> selectEnableList(QueryFilter<WmsOnStrategyDetail> filter) {
        // The filter's page bean becomes the page request and its conditions become the wrapper;
        // the mapper fills the page, which PageList wraps.
        return new PageList<>(baseMapper.selectEnableList(convert2IPage(filter.getPageBean()), convert2Wrapper(filter, WmsOnStrategyDetail.class)));
    }

    @Override
    public List<String> queryRoadwayCodesByStrategyId(Collection<String> onStrategyIds) {
        // Null or empty input returns a new empty list without querying, so the mapper never
        // receives an empty IN list.
        return onStrategyIds == null || onStrategyIds.isEmpty() ? new ArrayList<>() : baseMapper.queryRoadwayCodesByStrategyId(onStrategyIds);
    }
}
