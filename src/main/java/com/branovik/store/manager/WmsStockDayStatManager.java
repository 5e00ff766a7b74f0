package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.model.WmsStockDayStat;

import java.time.LocalDate;

/**
 * 每日库存统计 总表
 *
 * wmsStockDayStat
 */
public interface WmsStockDayStatManager extends BaseManager<WmsStockDayStat> {

    /**
     * 控制器调用
     *
     * @param id 主键
     * @return 每日库存统计信息
     */
    WmsStockDayStat getDetail(String id);

    /**
     * 根据日期取数据 （精确某天）
     *
     * @param projectId 项目id
     * @param day
     * @return
     */
    WmsStockDayStat getByDay(String projectId, LocalDate day);

    /**
     * 控制器调用
     *
     * @param model 实体
     */
    void createOrUpdate(WmsStockDayStat model);

    /**
     * 执行每日库存统计
     *
     * @param type initial:每日初始化任务，surplus:每日最终任务
     */
    void executeByType(String type);
}
