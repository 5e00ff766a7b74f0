/*
 * Records the history of cargo location status. Each log row copies a location's id, usage status
 * and load status, plus the current user, the time and a task code from LocationLogThreadUtil.
 * Rows are built on the calling thread and written on a background thread through Hutool's
 * ThreadUtil. The caller's warehouse id is read first and set through WmsContext.setTempWhcenterId
 * inside the task. Errors never propagate to the caller.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.thread.ThreadUtil;
import cn.hutool.core.util.StrUtil;

import com.branovik.base.context.BaseContext;
import com.branovik.base.context.WmsContext;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.LocationLogThreadUtil;
import com.branovik.store.dao.WmsCargoLocationLogDao;
import com.branovik.store.manager.WmsCargoLocationLogManager;
import com.branovik.store.model.WmsCargoLocationLog;
import com.branovik.store.model.WmsCargoLocations;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 储位流水管理上级类实现
 */
@Service
public class WmsCargoLocationLogManagerImpl extends BaseManagerImpl<WmsCargoLocationLogDao, WmsCargoLocationLog> implements WmsCargoLocationLogManager {

    private Logger logger = LoggerFactory.getLogger(WmsCargoLocationLogManagerImpl.class);
    @Resource
    BaseContext baseContext;
    @Resource
    WmsContext wmsContext;


    @Override
    public void insertLog(WmsCargoLocations wmsCargoLocations) {
        try {
            // The task code is read on the calling thread before going async, and the log is fully
            // built here, so the background task only inserts.
            WmsCargoLocationLog log = buildLog(wmsCargoLocations, LocationLogThreadUtil.getAndRemoveWmsTaskCode());
            // The warehouse id is read now, on the caller's thread, and passed to the async task,
            // which sets it as a temporary warehouse id before inserting.
            String currentWhcenterId = wmsContext.getCurrentWhcenterId(true);
            ThreadUtil.execAsync(() -> {
                wmsContext.setTempWhcenterId(currentWhcenterId);
                baseMapper.insert(log);
            });
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    @Override
    public void insertBatchLog(Collection<WmsCargoLocations> list) {
        try {
            List<WmsCargoLocationLog> result = new ArrayList<>();
            WmsCargoLocationLog log;
            String threadTaskCode = LocationLogThreadUtil.getAndRemoveWmsTaskCode();
            for (WmsCargoLocations cargoLocation : list) {
                log = buildLog(cargoLocation, threadTaskCode);
                result.add(log);
            }
            String currentWhcenterId = wmsContext.getCurrentWhcenterId(true);
            // All rows go in one saveBatch on the background thread. An empty collection still
            // schedules a task, with an empty list.
            ThreadUtil.execAsync(() -> {
                wmsContext.setTempWhcenterId(currentWhcenterId);
                saveBatch(result);
            });
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    @Override
    public void insertBatchLog(Collection<WmsCargoLocations> list, String wmsTaskCode) {
        try {
            List<WmsCargoLocationLog> result = new ArrayList<>();
            WmsCargoLocationLog log;
            // The thread-level code is read through getAndRemoveWmsTaskCode even when wmsTaskCode
            // is given. Example: wmsTaskCode "T1" puts "T1" on every row, while null or blank
            // keeps the thread-level code.
            String threadTaskCode = LocationLogThreadUtil.getAndRemoveWmsTaskCode();
            for (WmsCargoLocations cargoLocation : list) {
                log = buildLog(cargoLocation, threadTaskCode);
                // 如果传入了wmsTaskCode，则使用传入的值，否则保持原有逻辑
                if (StrUtil.isNotBlank(wmsTaskCode)) {
                    log.setWmsTaskCode(wmsTaskCode);
                }
                result.add(log);
            }
            String currentWhcenterId = wmsContext.getCurrentWhcenterId(true);
            ThreadUtil.execAsync(() -> {
                wmsContext.setTempWhcenterId(currentWhcenterId);
                saveBatch(result);
            });
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Runs on the calling thread, so user id and name come from the caller's context. The batch
     * methods read the task code once and pass it for every log.
     */
    private WmsCargoLocationLog buildLog(WmsCargoLocations wmsCargoLocations, String wmsTaskCode) {
        WmsCargoLocationLog log = new WmsCargoLocationLog();
        log.setWmsTaskCode(wmsTaskCode);
        log.setCargoLocationId(wmsCargoLocations.getId());
        log.setUsageStatus(wmsCargoLocations.getUsageStatus());
        log.setLoadStatus(wmsCargoLocations.getLoadStatus());
        log.setCreateTime(LocalDateTime.now());
        log.setCreateBy(baseContext.getCurrentUserId());
        log.setCreatorName(baseContext.getCurrentUserFullname());
        return log;
    }
}
