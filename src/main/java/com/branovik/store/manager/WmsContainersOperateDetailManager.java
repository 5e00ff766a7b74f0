package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.model.WmsContainersOperateDetail;

/**
 * <p>
 * 容器指令详情 Manager
 * </p>
 */
public interface WmsContainersOperateDetailManager extends BaseManager<WmsContainersOperateDetail> {

    /**
     * 根据容器指令详情id获取容器指令
     *
     * @param id
     * @return
     */
    WmsContainersOperateDetail getDetail(String id);

    /**
     * 新增或修改容器指令
     *
     * @param wmsContainersOperateDetail
     */
    void createOrUpdate(WmsContainersOperateDetail wmsContainersOperateDetail);
}
