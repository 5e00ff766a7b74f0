package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.model.WmsContainerLog;
import com.branovik.store.model.WmsContainers;

import java.util.Collection;

/**
 * Two insertLog forms exist: one from separate fields and one from a WmsContainers entity. Batch
 * logging can set a single task code for all entries.
 */
public interface WmsContainerLogManager extends BaseManager<WmsContainerLog> {

    /**
     * 插入容器日志
     */
    void insertLog(String containerCode, String locationId, String usageStatus, String loadStatus);

    /**
     * 插入容器日志
     */
    void insertLog(WmsContainers wmsContainers);

    void insertBatchLog(Collection<WmsContainers> containers);

    void insertBatchLog(Collection<WmsContainers> containers, String wmsTaskCode);

}
