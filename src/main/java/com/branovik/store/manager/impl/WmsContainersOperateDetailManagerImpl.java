/*
 * Service for container operation detail rows. getDetail reads a row by id through the base
 * manager, and createOrUpdate hands the row to saveOrUpdate inside a transaction, which decides
 * between insert and update.
 */
package com.branovik.store.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.store.dao.WmsContainersOperateDetailDao;
import com.branovik.store.manager.WmsContainersOperateDetailManager;
import com.branovik.store.model.WmsContainersOperateDetail;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：托盘业务明细 实现类
 * </pre>
 */
@Service
public class WmsContainersOperateDetailManagerImpl extends BaseManagerImpl<WmsContainersOperateDetailDao, WmsContainersOperateDetail> implements
        WmsContainersOperateDetailManager {

    @Override
    public WmsContainersOperateDetail getDetail(String id) {
        return this.get(id);
    }

    @Override
    @Transactional
    public void createOrUpdate(WmsContainersOperateDetail wmsContainersOperateDetail) {
        this.saveOrUpdate(wmsContainersOperateDetail);
    }

}
