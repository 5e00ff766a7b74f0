/*
 * Quartz job that reads a type string from its job detail's data map, hands it to the stock
 * day-stat manager, and logs the start and the outcome.
 */
package com.branovik.store.job;

import com.branovik.job.model.BaseJob;
import com.branovik.store.manager.WmsStockDayStatManager;

import javax.annotation.Resource;

import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Desc 库存按项目及日期统计定时任务
 */
public class StockDayStatJob extends BaseJob {

    protected Logger logger = LoggerFactory.getLogger(StockDayStatJob.class);

    @Resource
    WmsStockDayStatManager wmsStockDayStatManager;


    @Override
    public void executeJob(JobExecutionContext context) {

        JobDataMap jobDataMap = context.getJobDetail().getJobDataMap();
        String type = jobDataMap.getString("type");

        logger.info("库存按项目及日期统计定时任务--执行类型：" + type);

        try {
            wmsStockDayStatManager.executeByType(type);

            logger.info("库存按项目及日期统计定时任务--执行类型：" + type + "，执行成功。");
        } catch (Exception e) {
            // The exception is logged by message only and then swallowed, so executeJob returns
            // normally and no stack trace is written.
            logger.error("库存按项目及日期统计定时任务--执行异常：{}", e.getMessage());
        }
    }
}
