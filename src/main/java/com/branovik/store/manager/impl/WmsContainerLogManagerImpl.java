/*
 * Writes container adjustment log rows on a background thread. Each method builds its rows on the
 * calling thread: the user comes from BaseContext, the task code from ContainerLogThreadUtil, and
 * the warehouse-center id from WmsContext. The insert then runs through ThreadUtil.execAsync,
 * which sets that center id again with setTempWhcenterId before writing, so the row lands under
 * the caller's center. Exceptions raised while building or submitting are logged and swallowed, so
 * logging never fails the caller's operation.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.thread.ThreadUtil;
import cn.hutool.core.util.StrUtil;

import com.branovik.base.context.BaseContext;
import com.branovik.base.context.WmsContext;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.ContainerLogThreadUtil;
import com.branovik.store.dao.WmsContainerLogDao;
import com.branovik.store.manager.WmsContainerLogManager;
import com.branovik.store.model.WmsContainerLog;
import com.branovik.store.model.WmsContainers;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 描述：托盘调整记录 实现类
 *
 */
@Service
public class WmsContainerLogManagerImpl extends BaseManagerImpl<WmsContainerLogDao, WmsContainerLog>
        implements WmsContainerLogManager {

    private Logger logger = LoggerFactory.getLogger(WmsContainerLogManagerImpl.class);

    @Resource
    BaseContext baseContext;

    @Resource
    WmsContext wmsContext;

    @Override
    public void insertLog(WmsContainers wmsContainers) {
        try {
            // The task code is read once here through getAndRemoveWmsTaskCode, before the work
            // leaves the calling thread.
            WmsContainerLog wmsContainerLog = buildLog(wmsContainers, ContainerLogThreadUtil.getAndRemoveWmsTaskCode());
            // The center id is captured on the caller because the async task runs on a different
            // thread.
            String currentWhcenterId = wmsContext.getCurrentWhcenterId(true);
            ThreadUtil.execAsync(() -> {
                wmsContext.setTempWhcenterId(currentWhcenterId);
                baseMapper.insert(wmsContainerLog);
            });
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Same flow as the container-based insertLog, but the row is built from the given code,
     * location and statuses rather than from a container.
     */
    @Override
    public void insertLog(String containerCode, String locationId, String usageStatus, String loadStatus) {
        try {
            WmsContainerLog log = new WmsContainerLog();
            log.setContainerCode(containerCode);
            log.setWmsTaskCode(ContainerLogThreadUtil.getAndRemoveWmsTaskCode());
            log.setCargoLocationId(locationId);
            log.setUsageStatus(usageStatus);
            log.setLoadStatus(loadStatus);
            log.setCreateTime(LocalDateTime.now());
            log.setCreateBy(baseContext.getCurrentUserId());
            log.setCreatorName(baseContext.getCurrentUserFullname());

            String currentWhcenterId = wmsContext.getCurrentWhcenterId(true);
            ThreadUtil.execAsync(() -> {
                wmsContext.setTempWhcenterId(currentWhcenterId);
                baseMapper.insert(log);
            });
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

    }

    /**
     * One task code is read for the whole collection, and all rows go to a single async saveBatch.
     * An empty collection still submits a batch of zero rows.
     */
    @Override
    public void insertBatchLog(Collection<WmsContainers> wmsContainersList) {
        try {
            List<WmsContainerLog> list = new ArrayList<>();
            String threadTaskCode = ContainerLogThreadUtil.getAndRemoveWmsTaskCode();
            wmsContainersList.forEach(cont -> list.add(buildLog(cont, threadTaskCode)));
            String currentWhcenterId = wmsContext.getCurrentWhcenterId(true);
            ThreadUtil.execAsync(() -> {
                wmsContext.setTempWhcenterId(currentWhcenterId);
                this.saveBatch(list);
            });
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    @Override
    public void insertBatchLog(Collection<WmsContainers> wmsContainersList, String wmsTaskCode) {
        try {
            List<WmsContainerLog> list = new ArrayList<>();
            // The thread's task code is read even when wmsTaskCode is supplied, so it is consumed
            // either way.
            String threadTaskCode = ContainerLogThreadUtil.getAndRemoveWmsTaskCode();
            wmsContainersList.forEach(cont -> {
                WmsContainerLog wmsContainerLog = buildLog(cont, threadTaskCode);
                // A blank wmsTaskCode keeps the code read once from
                // ContainerLogThreadUtil.
                if (StrUtil.isNotBlank(wmsTaskCode)) {
                    wmsContainerLog.setWmsTaskCode(wmsTaskCode);
                }
                list.add(wmsContainerLog);
            });
            String currentWhcenterId = wmsContext.getCurrentWhcenterId(true);
            ThreadUtil.execAsync(() -> {
                wmsContext.setTempWhcenterId(currentWhcenterId);
                this.saveBatch(list);
            });
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Runs on the calling thread, so the user comes from the request that triggered the log; the
     * callers pass the task code they read from the thread, once per batch.
     */
    private WmsContainerLog buildLog(WmsContainers wmsContainers, String wmsTaskCode) {
        WmsContainerLog log = new WmsContainerLog();
        log.setContainerCode(wmsContainers.getCode());
        log.setWmsTaskCode(wmsTaskCode);
        log.setCargoLocationId(wmsContainers.getCargoLocationId());
        log.setUsageStatus(wmsContainers.getUsageStatus());
        log.setLoadStatus(wmsContainers.getLoadStatus());
        // The create time is taken when the row is built, not when the async insert runs.
        log.setCreateTime(LocalDateTime.now());
        log.setCreateBy(baseContext.getCurrentUserId());
        log.setCreatorName(baseContext.getCurrentUserFullname());
        return log;
    }

}
