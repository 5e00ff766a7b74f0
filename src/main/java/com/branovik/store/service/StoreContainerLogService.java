/*
 * Persists batches of container log entries. Hutool's BeanUtil copies the incoming DTOs into
 * WmsContainerLog entities by matching property names, and the manager saves them in one batch
 * call. Logging is best effort: any failure is written to the error log and is not passed to the
 * caller.
 */
package com.branovik.store.service;

import cn.hutool.core.bean.BeanUtil;

import com.branovik.base.context.BaseContext;
import com.branovik.base.service.ContainerLogService;
import com.branovik.base.vo.ContainerLogDTO;
import com.branovik.store.manager.WmsContainerLogManager;
import com.branovik.store.model.WmsContainerLog;

import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

/**
 * @Classname StoreContainerLogService
 * @Description 托盘日志记录
 */
@Service
@Primary
public class StoreContainerLogService implements ContainerLogService {

    private static Logger log = LoggerFactory.getLogger(StoreContainerLogService.class);
    @Resource
    private WmsContainerLogManager wmsContainerLogManager;
    @Resource
    private BaseContext baseContext;

    @Override
    public void insertBatchLog(Collection<ContainerLogDTO> containerLogDTOList) {
        // Because every exception is caught, a failed copy or save leaves the caller's flow
        // running unaffected.
        try {
            List<WmsContainerLog> wmsContainerLogs = BeanUtil.copyToList(containerLogDTOList, WmsContainerLog.class);
            wmsContainerLogManager.saveBatch(wmsContainerLogs);
        } catch (Exception e) {
            log.error(e.getMessage(),e);
        }
    }

}
