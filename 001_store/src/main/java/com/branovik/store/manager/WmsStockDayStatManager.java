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
     * @param whcenterId 仓库id
     * @param day
     * @return
     */
    WmsStockDayStat getByDay(String whcenterId, LocalDate day);

    /**
     * 控制器调用
     *
     * @param model 实体
     */
    void createOrUpdate(WmsStockDayStat model);

    /**
     * 执行每日库存统计
     *
     * @param dateType 时间类型 year,month,week,day
     */
    void executeByType(String dateType);
}
