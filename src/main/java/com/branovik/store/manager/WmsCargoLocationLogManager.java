package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.model.WmsCargoLocationLog;
import com.branovik.store.model.WmsCargoLocations;

import java.util.Collection;

public interface WmsCargoLocationLogManager extends BaseManager<WmsCargoLocationLog> {
    /**
     * 插入货位调整记录日志
     */
    void insertLog(WmsCargoLocations cargoLocations);

    /**
     * This overload takes no task code. The next overload applies one task code to the whole
     * batch.
     */
    void insertBatchLog(Collection<WmsCargoLocations> cargoLocations);

    void insertBatchLog(Collection<WmsCargoLocations> cargoLocations, String wmsTaskCode);
}
