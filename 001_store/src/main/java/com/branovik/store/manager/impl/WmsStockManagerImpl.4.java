package com.branovik.store.manager.impl;

import cn.hutool.core.bean.BeanUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.branovik.base.entity.WmsAutoFillModel;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.ProjectBaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.ThreadMsgUtil;
import com.branovik.store.constant.CargoLocationsStatus;
import com.branovik.store.constant.RegionTypeEnum;
import com.branovik.store.dao.WmsStockDao;
import com.branovik.store.dto.WmsStockDto;
import com.branovik.store.enums.LocationTypeDict;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsContainersManager;
import com.branovik.store.manager.WmsGoodsManager;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsContainers;
import com.branovik.store.model.WmsGoods;
import com.branovik.store.model.WmsStock;
import com.branovik.store.vo.WmsStockVO;
import java.io.Serializable;
import java.math.BigDecimal;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;

@Service
public class WmsStockManagerImpl extends ProjectBaseManagerImpl<WmsStockDao, WmsStock> implements WmsStockManager {

    @Resource
    WmsCargoLocationsManager wmsCargoLocationsManager;

    @Resource
    WmsGoodsManager wmsGoodsManager;

    @Resource
    WmsContainersManager wmsContainersManager;

    /**
     * 过滤不能出库的库位
     */
    private List<WmsStockVO> checkStockLocationStatus(List<WmsStock> allGoodsWmsStockList) {
        List<WmsStockVO> wmsStockList = new ArrayList<>();
        if (allGoodsWmsStockList.isEmpty()) {
            return wmsStockList;
        }

        List<String> locationCodes = allGoodsWmsStockList.stream()
                .map(WmsStock::getLocationCode)
                .collect(Collectors.toList());

        List<WmsCargoLocations> wmsCargoLocationsList = wmsCargoLocationsManager.queryByCodes(locationCodes);
        // Collectors.toMap throws IllegalStateException if two returned locations share a code.
        // The same holds for container codes below.
        Map<String, WmsCargoLocations> wmsCargoLocationsMap = wmsCargoLocationsList.stream()
                .collect(Collectors.toMap(WmsCargoLocations::getCode, Function.identity()));

        List<String> lpnNos = allGoodsWmsStockList.stream()
                .map(WmsStock::getLpnNo)
                .collect(Collectors.toList());

        List<WmsContainers> wmsContainersList = wmsContainersManager.getByCodes(lpnNos);
        Map<String, WmsContainers> wmsContainersMap = wmsContainersList.stream()
                .collect(Collectors.toMap(WmsContainers::getCode, Function.identity()));

        Set<String> allowOutLocationAttrs = wmsCargoLocationsManager.getAllowOutLocationAttrs();

        // A row is kept only if its location exists, has an allowed attribute and is not virtual,
        // and its container, if one exists, is not disabled (enabled 0).
        for (WmsStock wmsStock : allGoodsWmsStockList) {
            String locationCode = wmsStock.getLocationCode();
            WmsCargoLocations wmsCargoLocations = wmsCargoLocationsMap.get(locationCode);
            if (wmsCargoLocations == null) {
                continue;
            }

            if (!allowOutLocationAttrs.contains(wmsCargoLocations.getLocationAttributes())) {
                continue;
            }

            if (LocationTypeDict.VIRTUAL.getCode().equals(wmsCargoLocations.getLocationType())) {
                continue;
            }

            WmsStockVO wmsStockVO = new WmsStockVO();
            BeanUtil.copyProperties(wmsStock, wmsStockVO);
            // The attribute is a string here. It must be numeric, or Integer.valueOf throws
            // NumberFormatException.
            wmsStockVO.setLocationAttributes(Integer.valueOf(wmsCargoLocations.getLocationAttributes()));
            wmsStockVO.setRegionPriority(wmsCargoLocations.getRegionPriority());

            Integer regionType = wmsCargoLocations.getRegionType();
            WmsContainers wmsContainers = null;
            if (wmsContainersMap.containsKey(wmsStock.getLpnNo())) {
                wmsContainers = wmsContainersMap.get(wmsStock.getLpnNo());
                Integer enabled = wmsContainers.getEnabled();
                if (Objects.equals(enabled, Integer.valueOf(0))) {
                    continue;
                }
            }

            // STAND regions also need a container usage status of FREE or OUT_ORDER. Otherwise a
            // message naming goods, location, usage status and load status is queued, and the row
            // is dropped.
            if (RegionTypeEnum.STAND.getCode().equals(regionType)) {
                // Asserts run only with -ea. The next line dereferences the container, so stock in
                // a STAND region must have a matching container record. Rows in other regions pass
                // without any container.
                assert wmsContainers != null;
                String usageStatus = wmsContainers.getUsageStatus();
                if (!CargoLocationsStatus.UsageStatus.FREE.getCode().equals(usageStatus)
                        && !CargoLocationsStatus.UsageStatus.OUT_ORDER.getCode().equals(usageStatus)) {
                    ThreadMsgUtil.addMsg(I18nUtil.getMessage("WMS_6F61F44E", LocaleContextHolder.getLocale()) + wmsStock.getGoodsCode()
                            + I18nUtil.getMessage("WMS_84853196", LocaleContextHolder.getLocale()) + locationCode
                            + I18nUtil.getMessage("WMS_5F34EC86", LocaleContextHolder.getLocale()) + CargoLocationsStatus.UsageStatus.fromCode(usageStatus).getDesc()
                            + I18nUtil.getMessage("WMS_B1B57411", LocaleContextHolder.getLocale()) + CargoLocationsStatus.LoadStatus.fromCode(wmsCargoLocations.getLoadStatus()).getDesc()
                            + I18nUtil.getMessage("WMS_4A49B7CA", LocaleContextHolder.getLocale()));
                    continue;
                }
                wmsStockVO.setUsageStatus(usageStatus);
                wmsStockList.add(wmsStockVO);
            } else {
                BeanUtil.copyProperties(wmsStock, wmsStockVO);
                wmsStockList.add(wmsStockVO);
            }
        }

        return wmsStockList;
    }

    /**
     * 查出库存
     *
     * @param orderQty    订单数量
     * @param wmsStock    库存明细
     * @param wmsStockDto 参数
     */
    private List<WmsStockVO> getStockVOList(Long orderQty, List<WmsStockVO> wmsStock, WmsStockDto wmsStockDto) {
        List<WmsStockVO> wmsStockVOList = new ArrayList<>();
        List<WmsStock> wmsStocksList = new ArrayList<>();
        AtomicLong totalQtySum = new AtomicLong(0);

        Integer snp;
        if (!wmsStock.isEmpty()) {
            // Snp is read from the first lot's goods. The caller's query filters on one goodsId,
            // so all lots share it. A missing snp counts as 1, which skips re-sorting.
            WmsGoods wmsGoods = wmsGoodsManager.get(wmsStock.get(0).getGoodsId());
            snp = wmsGoods.getSnp() == null ? 1 : wmsGoods.getSnp();
        } else {
            snp = 1;
        }

        snp = snp == null ? 1 : snp;

        if (snp > 1) {
            int finalSnp = snp;
            wmsStock.stream().filter(item -> item.getUsageQty() > 0).forEach(item -> {
                item.setRemainder(getRemainder(item.getUsageQty(), finalSnp));
            });
            // Sorting happens only when some lot's usable quantity is not a multiple of snp.
            // Otherwise the database order from the strategy is kept. Example: usage 25 with snp
            // 10 gives remainder 5.
            long count = wmsStock.stream().filter(item -> item.getUsageQty() > 0 && item.getRemainder() > 0).count();
            if (count > 0) {
                sortStockList(wmsStock, wmsStockDto.getStrategy());
            }
        }

        calAssignStockBySnp(orderQty, wmsStock, wmsStockDto, totalQtySum, wmsStockVOList, wmsStocksList);

        // In check-only mode nothing is saved and out-lock quantities stay unchanged, but
        // assignedNum on the returned objects has still been increased.
        if (wmsStockDto.getOnlyCheckStock()) {
            return wmsStockVOList;
        }

        // The allocated VOs are saved as stock rows, persisting their new outLockQty and
        // assignedNum.
        this.saveOrUpdateBatch(wmsStocksList);
        return wmsStockVOList;
    }


    /*
      排序
     */
    public static void sortStockList(List<WmsStockVO> stockList, String strategy) {
        // Order: higher regionPriority first; then batch number (strategy "11") or in-time,
        // ascending; then lots with a remainder, smallest remainder first; lots without one by
        // smaller usageQty; last, larger assignedNum first. Example with equal priority and time,
        // snp 10: usages 25 (rem 5), 30 (rem 0), 23 (rem 3) sort as 23, 25, 30.
        stockList.sort((o1, o2) -> {
            // 先按照regionPriority从大到小排序
            int regionPriorityCompare = o2.getRegionPriority().compareTo(o1.getRegionPriority());

            if (regionPriorityCompare != 0) {
                return regionPriorityCompare;
            }

            // strategy = 11 按批次号排序，否则按入库时间排序
            if ("11".equals(strategy)) {
                // A null batch number compares as the empty string, so it sorts ahead of any
                // other.
                String batchNo1 = o1.getOwnerBatchNo() != null ? o1.getOwnerBatchNo() : "";
                String batchNo2 = o2.getOwnerBatchNo() != null ? o2.getOwnerBatchNo() : "";

                int batchCompare = batchNo1.compareTo(batchNo2);
                if (batchCompare != 0) {
                    return batchCompare;
                }
            } else {
                // 再按入库时间
                Long inTime1 = o1.getInTime() != null ? o1.getInTime().toEpochSecond(ZoneOffset.UTC) : 0L;
                Long inTime2 = o2.getInTime() != null ? o2.getInTime().toEpochSecond(ZoneOffset.UTC) : 0L;
                int inTimeCompare = inTime1.compareTo(inTime2);
                if (inTimeCompare != 0) {
                    return inTimeCompare;
                }
            }


            boolean o1HasRemainder = o1.getRemainder() != 0;
            boolean o2HasRemainder = o2.getRemainder() != 0;

            // 如果有一个有余量，有余量的优先
            if (o1HasRemainder && !o2HasRemainder) {
                return -1;
            }
            if (!o1HasRemainder && o2HasRemainder) {
                return 1;
            }

            // 如果都有或者都没有余量，根据情况排序
            if (o1HasRemainder && o2HasRemainder) {
                // remainder 从小到大排序
                int remainderCompare = o1.getRemainder().compareTo(o2.getRemainder());
                if (remainderCompare != 0) {
                    return remainderCompare;
                }
            } else {
                // usageQty 从小到大排序
                int usageQtyCompare = o1.getUsageQty().compareTo(o2.getUsageQty());
                if (usageQtyCompare != 0) {
                    return usageQtyCompare;
                }
            }

            BigDecimal a1 = o1.getAssignedNum() == null ? BigDecimal.ZERO : o1.getAssignedNum();
            BigDecimal a2 = o2.getAssignedNum() == null ? BigDecimal.ZERO : o2.getAssignedNum();
            return a2.compareTo(a1);
        });
    }

    /*
        计算库存
     */
    private static void calAssignStockBySnp(Long orderQty, List<WmsStockVO> wmsStock, WmsStockDto wmsStockDto, AtomicLong totalQtySum, List<WmsStockVO> wmsStockVOList, List<WmsStock> wmsStocksList) {

        // A zero order leaves both lists empty, so nothing is saved.
        if (orderQty == 0) {
            return;
        }

        // Greedy fill in list order: each lot gives min(usable, still needed). Example: order 50
        // with lots of 30 and 30 assigns 30, then 20. If stock runs out, the lists hold a partial
        // allocation and no error is raised, so callers must compare the assigned sum with
        // orderQty.
        for (WmsStockVO wmsStockVO : wmsStock) {
            if (totalQtySum.get() >= orderQty) {
                break;
            }
            Long outLockQty = wmsStockVO.getOutLockQty();
            // 剩余可用的数量
            long usableQty = wmsStockVO.getUsageQty();
            if (usableQty <= 0) {
                continue;
            }
            long actualAssign = usableQty;
            // 如果超过订单数量 在进行扣减
            if (totalQtySum.get() + usableQty > orderQty) {
                actualAssign = orderQty - totalQtySum.get();
            }

            if (actualAssign <= 0) {
                continue;
            }

            BigDecimal newAssigned = (wmsStockVO.getAssignedNum() == null ? BigDecimal.ZERO : wmsStockVO.getAssignedNum())
                    .add(BigDecimal.valueOf(actualAssign));
            // Adds to any assignedNum already on the row.
            wmsStockVO.setAssignedNum(newAssigned); // 利用 assigned_num 来标记取出的数量
            if (!wmsStockDto.getOnlyCheckStock()) {
                wmsStockVO.setOutLockQty(outLockQty + actualAssign);
            }
            wmsStockVOList.add(wmsStockVO);
            // The same object goes into both lists, so the returned VOs are the instances that get
            // saved.
            wmsStocksList.add(wmsStockVO);
            totalQtySum.addAndGet(actualAssign);
        }
    }


    /**
     * Rounds down to a multiple of snp, e.g. 25 with snp 10 gives 20.
     */
    private static long findMaxQty(long qty, int snp) {
        return (qty / snp) * snp;
    }

    private static Long getRemainder(Long orderQty, int snp) {
        return orderQty % snp;
    }

    @Override
    public List<WmsStockVO> lockOutStockByStrategy(WmsStockDto wmsStockDto) {
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();

        String projectId = wmsStockDto.getProjectId();
        String goodsId = wmsStockDto.getGoodsId();
        String goodsState = wmsStockDto.getGoodsState();
        String specifyContainer = wmsStockDto.getContainerCode();
        String specifyLocation = wmsStockDto.getLocationCode();
        String ownerBathNo = wmsStockDto.getOwnerBathNo();
        String strategy = wmsStockDto.getStrategy();
        String strategy2 = wmsStockDto.getStrategy2();
        BigDecimal orderQty = wmsStockDto.getOrderQty();
        String subInventory = wmsStockDto.getSubInventory();

        // Project, goods and goods state are always applied, unlike the conditional filters below,
        // so the caller must supply them.
        lambdaQueryWrapper
                .eq(WmsAutoFillModel::getProjectId, projectId)
                .eq(WmsStock::getGoodsId, goodsId)
                .eq(WmsStock::getGoodsState, goodsState)
                .eq(StringUtil.isNotEmpty(ownerBathNo), WmsStock::getOwnerBatchNo, ownerBathNo)
                .eq(StringUtil.isNotEmpty(specifyLocation), WmsStock::getLocationCode, specifyLocation)
                .eq(StringUtil.isNotEmpty(specifyContainer), WmsStock::getLpnNo, specifyContainer)
                .eq(StringUtil.isNotEmpty(subInventory), WmsStock::getSubInventory, subInventory)
                .eq(StringUtil.isNotEmpty(wmsStockDto.getSupplierId()), WmsStock::getSupplierId, wmsStockDto.getSupplierId())
                .gt(WmsStock::getTotalQty, 0)
                .ne(StringUtil.isNotEmpty(wmsStockDto.getExcludeLocationId()), WmsStock::getLocationId, wmsStockDto.getExcludeLocationId());

        // "10" and any unknown value both mean oldest in-time first. "11" orders by owner batch
        // number, the same code sortStockList tests.
        if ("10".equals(strategy)) {
            lambdaQueryWrapper.orderByAsc(WmsStock::getInTime);
        } else if ("11".equals(strategy)) {
            lambdaQueryWrapper.orderByAsc(WmsStock::getOwnerBatchNo);
        } else {
            lambdaQueryWrapper.orderByAsc(WmsStock::getInTime);
        }

        // The fragment starts with a comma, so it is only valid SQL as a second ORDER BY key after
        // the orderByAsc above, which every branch sets. The expression is the available quantity
        // (total minus out-locked, frozen and stocktake). Strategy2 "20" takes larger lots first;
        // any other value takes smaller ones first.
        if ("20".equals(strategy2)) {
            lambdaQueryWrapper.last(", (TOTAL_QTY_ - OUT_LOCK_QTY_ - FROZEN_QTY_ - STOCKTAKE_QTY_ ) DESC ");
        } else if ("21".equals(strategy2)) {
            lambdaQueryWrapper.last(", (TOTAL_QTY_ - OUT_LOCK_QTY_ - FROZEN_QTY_ - STOCKTAKE_QTY_ ) ASC ");
        } else {
            lambdaQueryWrapper.last(", (TOTAL_QTY_ - OUT_LOCK_QTY_ - FROZEN_QTY_ - STOCKTAKE_QTY_ ) ASC ");
        }

        List<WmsStockVO> wmsStockList = getWmsStocks(lambdaQueryWrapper, wmsStockDto);
        // longValue drops any fraction, e.g. 12.7 becomes 12.
        return getStockVOList(orderQty.longValue(), wmsStockList, wmsStockDto);
    }


    @Override
    public List<WmsStock> queryOutStock(List<WmsStockDto> wmsStockDtoList) {
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery(WmsStock.class);

        // Each DTO forms one AND group of its non-empty fields. SQL binds AND tighter than OR, so
        // the groups combine as (a AND b) OR (c AND d). With an empty list this method adds no
        // condition, so the query is not narrowed at all.
        for (int i = 0; i < wmsStockDtoList.size(); i++) {
            WmsStockDto task = wmsStockDtoList.get(i);

            if (i > 0) {
                lambdaQueryWrapper.or();
            }

            lambdaQueryWrapper
                    .eq(StringUtil.isNotEmpty(task.getProjectId()), WmsAutoFillModel::getProjectId, task.getProjectId())
                    .eq(StringUtil.isNotEmpty(task.getGoodsId()), WmsStock::getGoodsId, task.getGoodsId())
                    .eq(StringUtil.isNotEmpty(task.getGoodsState()), WmsStock::getGoodsState, task.getGoodsState())
                    .eq(StringUtil.isNotEmpty(task.getContainerCode()), WmsStock::getLpnNo, task.getContainerCode())
                    .eq(StringUtil.isNotEmpty(task.getLocationCode()), WmsStock::getLocationCode, task.getLocationCode())
                    .eq(StringUtil.isNotEmpty(task.getOwnerBathNo()), WmsStock::getOwnerBatchNo, task.getOwnerBathNo())
                    .eq(StringUtil.isNotEmpty(task.getSupplierId()), WmsStock::getSupplierId, task.getSupplierId())
                    .gt(WmsStock::getTotalQty, 0);
        }

        return this.list(lambdaQueryWrapper);
    }

    @Override
    public CommonResult<List<WmsStock>> verifyContainerWmsStock(WmsStock wmsStock) {
        // Only rows with nothing out-locked and a positive total qualify. No ordering is set, so
        // row order is whatever the database returns.
        LambdaQueryWrapper<WmsStock> wrap = Wrappers.lambdaQuery(WmsStock.class)
                .eq(WmsAutoFillModel::getWhcenterId, wmsStock.getWhcenterId())
                .eq(WmsStock::getGoodsCode, wmsStock.getGoodsCode())
                .lt(WmsStock::getOutLockQty, 1)
                .gt(WmsStock::getTotalQty, 0)
                ;

        List<WmsStock> wmsStocks = this.list(wrap);

        if (BeanUtils.isNotEmpty(wmsStocks)) {
            List<String> locationCodes = wmsStocks.stream().map(WmsStock::getLocationCode).collect(Collectors.toList());
            Set<String> virtualLocationCodes = this.getVirtualLocationCodes(locationCodes);
            wmsStocks = wmsStocks.stream().filter(item -> !virtualLocationCodes.contains(item.getLocationCode())).collect(Collectors.toList());
        }

        if (BeanUtils.isNotEmpty(wmsStocks)) {
            Set<String> disabledContainerCodes = wmsContainersManager.getDisabledContainerCodes();
            wmsStocks = wmsStocks.stream().filter(item -> !disabledContainerCodes.contains(item.getLpnNo())).collect(Collectors.toList());
        }

        // TotalQty on the argument is compared with a row count, so here it means the number of
        // stock rows needed, not a quantity.
        if (wmsStocks.size() < wmsStock.getTotalQty()) {
            return CommonResult.error(I18nUtil.getMessage("WMS_11752407", LocaleContextHolder.getLocale()));
        } else {
            long l = wmsStocks.size() - wmsStock.getTotalQty();
            if (l > 20) {
                l = 20;
            }
            // Returns the first totalQty rows plus up to 20 spare rows. For example, 30 eligible
            // rows with totalQty 5 give 5 + 20 = 25 rows. The result is a subList view on the
            // filtered list.
            return new CommonResult<>(true, I18nUtil.getMessage("WMS_D321C1FF", LocaleContextHolder.getLocale()), wmsStocks.subList(0, Math.toIntExact(wmsStock.getTotalQty() + l)));
        }

    }
}
