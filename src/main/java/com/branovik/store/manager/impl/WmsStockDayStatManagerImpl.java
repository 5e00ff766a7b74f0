/*
 * Builds a per-project stock snapshot for today for each active warehouse center, keeping quantity
 * and weight for the start and the end of the day in one row. executeByType walks the active
 * centers and calls toExecStat for each. toExecStat reads live totals from the stock manager and
 * converts them to StockDayStatVO through a JSON round trip. It then matches them by projectId
 * against today's rows for that center and batch-inserts the new rows and batch-updates the
 * existing ones. The type argument picks which half of a row is written, so either run can create
 * the day's row and the other run later fills in its half.
 */
package com.branovik.store.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.fasterxml.jackson.core.type.TypeReference;
import com.branovik.base.handler.WhcenterIdHandler;
import com.branovik.base.handler.WhcenterIdIgnoreResult;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.store.dao.WmsStockDayStatDao;
import com.branovik.store.manager.WmsStockDayStatManager;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.manager.WmsWhcenterManager;
import com.branovik.store.model.WmsStockDayStat;
import com.branovik.store.model.WmsWhcenter;
import com.branovik.store.vo.StockDayStatVO;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class WmsStockDayStatManagerImpl extends BaseManagerImpl<WmsStockDayStatDao, WmsStockDayStat> implements WmsStockDayStatManager {

    @Resource
    WmsStockManager wmsStockManager;

    @Resource
    WmsWhcenterManager wmsWhcenterManager;

    @Override
    public WmsStockDayStat getDetail(String id) {
        return this.get(id);
    }

    @Override
    public WmsStockDayStat getByDay(String projectId, LocalDate day) {
        return this.getOne(
            new LambdaQueryWrapper<WmsStockDayStat>()
                    .eq(WmsStockDayStat::getProjectId, projectId)
                    .eq(WmsStockDayStat::getDay, day)
        );
    }

    @Transactional
    @Override
    public void createOrUpdate(WmsStockDayStat wmsStockDayStat) {
        this.saveOrUpdate(wmsStockDayStat);
    }




    /**
     * 厂区下项目维度库存统计
     *
     * @param type initial:每日初始化任务，surplus:每日最终任务
     */
    @Transactional
    @Override
    public void executeByType(String type) {

        // Only centers whose status column equals "1" are processed.
        List<WmsWhcenter> list = wmsWhcenterManager.list(new LambdaQueryWrapper<WmsWhcenter>().eq(WmsWhcenter::getStatus, "1"));

        for (WmsWhcenter wmsWhcenter : list) {
            // toExecStat is reached through this rather than through the Spring proxy, so it runs
            // inside this method's transaction. The first center that throws stops the loop and
            // rolls back the rows already written for earlier centers.
            toExecStat(wmsWhcenter.getId(), type);
        }
    }

    @Transactional
    public void toExecStat(String whcenterId, String type) {

        // The ignore handle is closed when the block exits, also on exception; the warehouse
        // center is instead given explicitly in each query below.
        try(WhcenterIdIgnoreResult ignored = WhcenterIdHandler.setThreadLocalIgnore()) {

            // New rows for projects that have stock but no row for today yet.
            List<WmsStockDayStat> insertStockDayStats = new ArrayList<>();

            // Existing rows of today whose initial or surplus figures change.
            List<WmsStockDayStat> updateStockDayStats = new ArrayList<>();
            // 当前日期
            LocalDate day = LocalDate.now();
            // 数据库数据
            List<WmsStockDayStat> dbStockDayStats = this.list(
                new LambdaQueryWrapper<WmsStockDayStat>()
                .eq(WmsStockDayStat::getDay, day)
                .eq(WmsStockDayStat::getWhcenterId, whcenterId)
            );

            // 查询结果
            List<Map<String, Object>> queryRows = wmsStockManager.queryStockQtyAndWeightStat(whcenterId);
            // Stays empty when the stock query returns nothing, so a surplus run then zeroes the
            // surplus of every row already stored for today.
            Map<String, StockDayStatVO> queryProjectMap = new HashMap<>();


            if (BeanUtils.isNotEmpty(queryRows)) {
                List<StockDayStatVO> rowVos = new ArrayList<>();
                try {
                    // Serializing the maps and reading them back as StockDayStatVO requires the
                    // query's column keys to match the VO's property names; any failure is
                    // rethrown with a localized prefix.
                    String dataJson = JsonUtil.toJson(queryRows);
                    rowVos = JsonUtil.toBean(dataJson, new TypeReference<List<StockDayStatVO>>() {});

                } catch (Exception e) {
                    throw new RuntimeException(I18nUtil.getMessage("WMS_C9C7F2AF", LocaleContextHolder.getLocale()) + e.getMessage());
                }

                // 项目维度
                queryProjectMap = rowVos.stream().collect(Collectors.toMap(StockDayStatVO::getProjectId, vo -> vo));

                // Collectors.toMap throws IllegalStateException if two rows share a projectId,
                // here and for queryProjectMap above; the outer catch wraps it with the center id.
                Map<String, WmsStockDayStat> dbProjectMap = new HashMap<>();

                if (BeanUtils.isNotEmpty(dbStockDayStats)) {
                    dbProjectMap = dbStockDayStats.stream().collect(Collectors.toMap(WmsStockDayStat::getProjectId, wmsStockDayStat -> wmsStockDayStat));
                }

                for (StockDayStatVO rowVo : rowVos) {
                    String projectId = rowVo.getProjectId();

                    WmsStockDayStat dbStockDayStat = dbProjectMap.get(projectId);
                    // Example: an initial run with qty 120 and weight 35.5 inserts a row with
                    // initial 120/35.5 and surplus 0/0. A later surplus run with qty 80 reuses
                    // that row and sets only the surplus to 80, keeping initial 120.
                    if (BeanUtils.isEmpty(dbStockDayStat)) {
                        dbStockDayStat = new WmsStockDayStat();
                        dbStockDayStat.setProjectId(projectId);
                        dbStockDayStat.setProjectName(rowVo.getProjectName());
                        dbStockDayStat.setDay(day);
                        dbStockDayStat.setWhcenterId(whcenterId);



                        // 初始化
                        if (WmsStockDayStat.TYPE_INITIAL.equals(type)) {
                            dbStockDayStat.setDayInitialQty(rowVo.getQty());
                            dbStockDayStat.setDayInitialWeight(rowVo.getWeight());
                            dbStockDayStat.setDaySurplusQty(BigDecimal.ZERO);
                            dbStockDayStat.setDaySurplusWeight(BigDecimal.ZERO);
                        }
                        // 终期
                        else if (WmsStockDayStat.TYPE_SURPLUS.equals(type)) {
                            dbStockDayStat.setDayInitialQty(BigDecimal.ZERO);
                            dbStockDayStat.setDayInitialWeight(BigDecimal.ZERO);
                            dbStockDayStat.setDaySurplusQty(rowVo.getQty());
                            dbStockDayStat.setDaySurplusWeight(rowVo.getWeight());
                        }

                        insertStockDayStats.add(dbStockDayStat);
                    } else {

                        // Existing rows get only the half selected by type; the other half keeps
                        // its stored value.
                        if (WmsStockDayStat.TYPE_INITIAL.equals(type)) {
                            dbStockDayStat.setDayInitialQty(rowVo.getQty());
                            dbStockDayStat.setDayInitialWeight(rowVo.getWeight());

                        }
                        // 终期
                        else if (WmsStockDayStat.TYPE_SURPLUS.equals(type)) {

                            dbStockDayStat.setDaySurplusQty(rowVo.getQty());
                            dbStockDayStat.setDaySurplusWeight(rowVo.getWeight());

                        }

                        updateStockDayStats.add(dbStockDayStat);
                    }
                }
            }

            // Only surplus runs zero the end-of-day figures of stored projects that no longer
            // appear in the live query. Projects present in the query were already queued above,
            // so no row is queued twice.
            if (BeanUtils.isNotEmpty(dbStockDayStats) && WmsStockDayStat.TYPE_SURPLUS.equals(type)) {
                for (WmsStockDayStat dbStockDayStat : dbStockDayStats) {
                    StockDayStatVO vo = queryProjectMap.get(dbStockDayStat.getProjectId());
                    if (BeanUtils.isEmpty(vo)) {
                        dbStockDayStat.setDaySurplusQty(BigDecimal.ZERO);
                        dbStockDayStat.setDaySurplusWeight(BigDecimal.ZERO);
                        updateStockDayStats.add(dbStockDayStat);
                    }
                }
            }

            // Inserts run before updates; both are skipped when their list is empty.
            if (BeanUtils.isNotEmpty(insertStockDayStats)) {
                this.saveBatch(insertStockDayStats);
            }

            if (BeanUtils.isNotEmpty(updateStockDayStats)) {
                this.updateBatchById(updateStockDayStats);
            }

        } catch (Exception e) {
            // The localized pattern receives the center id and then the cause's message; this also
            // wraps the RuntimeException thrown by the JSON conversion.
            throw new RuntimeException(String.format(I18nUtil.getMessage("WMS_B2A77931", LocaleContextHolder.getLocale()), whcenterId, e.getMessage()));
        }
    }
}
