/*
 * Manages container take-down (moving containers out of their cargo locations to an out point) and
 * take-back (sending them into storage again) through the WCS. Each operation saves a header
 * record and then one detail per container. For take-down, the containers' locations are marked as
 * in an out order; for both types, the containers' status is updated and their stock is locked. A
 * WCS task is then requested for each detail through the Feign client. The WCS later calls
 * noticeCompleteTask with the detail id it was given; this finishes the detail, finishes the
 * header once no other detail is still running, and for take-back also unlocks the stock and moves
 * it to the new location. getWmsContainersOperate must run before getOperateDetails, because each
 * detail copies the saved header's id, type, warehouse, out mode and remark.
 */
package com.branovik.store.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.context.WmsContext;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.model.OrderGoodsInfo;
import com.branovik.base.service.RedisLock;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.store.constant.CargoLocationsStatus;
import com.branovik.store.constant.WmsStockHistoryTypeDict;
import com.branovik.store.dao.WmsContainersOperateDao;
import com.branovik.store.dto.CreateWcsTaskVoDto;
import com.branovik.store.dto.FloorAndContainerCodeDto;
import com.branovik.store.dto.WmsWcsTaskDto;
import com.branovik.store.enums.BusinessTypeEnum;
import com.branovik.store.feignclient.WcsFeignClient;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsContainersManager;
import com.branovik.store.manager.WmsContainersOperateDetailManager;
import com.branovik.store.manager.WmsContainersOperateManager;
import com.branovik.store.manager.WmsInOutStockPointsManager;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsContainers;
import com.branovik.store.model.WmsContainersOperate;
import com.branovik.store.model.WmsContainersOperateDetail;
import com.branovik.store.model.WmsStock;
import com.branovik.store.vo.ContainersStatusVo;
import com.branovik.store.vo.UpdateCargoLocationStatueVo;
import com.branovik.wcs.enums.TaskTypeEnum;
import com.branovik.wcs.enums.WcsTaskBizTypeEnum;
import com.branovik.wcs.model.WmsWcsTask;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Service
public class WmsContainersOperateManagerImpl extends BaseManagerImpl<WmsContainersOperateDao, WmsContainersOperate> implements WmsContainersOperateManager {

    @Resource
    WcsFeignClient wcsFeignClient;
    @Resource
    WmsContext wmsContext;
    @Resource
    WmsContainersOperateDetailManager wmsContainersOperateDetailManager;
    @Resource
    WmsCargoLocationsManager wmsCargoLocationsManager;
    @Resource
    WmsContainersManager wmsContainersManager;
    @Resource
    WmsStockManager wmsStockManager;
    @Resource
    RedisLock redisLock;
    @Resource
    WmsInOutStockPointsManager wmsInOutStockPointsManager;

    /**
     * Loads the header by id and, only when one is found, attaches every detail whose operateId
     * matches it; otherwise it returns whatever this.get returned, without details.
     */
    @Override
    public WmsContainersOperate getDetail(String id) {
        WmsContainersOperate wmsContainersOperate = this.get(id);
        if (BeanUtils.isNotEmpty(wmsContainersOperate)) {
            List<WmsContainersOperateDetail> list = wmsContainersOperateDetailManager.list(new LambdaQueryWrapper<WmsContainersOperateDetail>().eq(WmsContainersOperateDetail::getOperateId, wmsContainersOperate.getId()));
            wmsContainersOperate.setOperateDetails(list);
        }
        return wmsContainersOperate;
    }

    @Override
    @Transactional
    public void createOrUpdate(WmsContainersOperate wmsContainersOperate) {
        this.saveOrUpdate(wmsContainersOperate);
    }

    /**
     * Builds the header and details, optionally replaces each detail's out mode with a
     * per-container out point, then requests one outbound WCS task per detail. Each loop pass
     * overwrites taskNo, so the caller gets the WMS task code of the last detail processed.
     */
    @Override
    @Transactional
    public String takeDown(List<WmsContainers> containers, String outMode, boolean convertOutMode, String reason) {
        //生成主信息
        WmsContainersOperate wmsContainersOperate = this.getWmsContainersOperate(WmsContainersOperate.TYPE_TAKE_DOWN, outMode, reason);
        //生成执行列表
        List<WmsContainersOperateDetail> operateDetails = this.getOperateDetails(wmsContainersOperate, containers);
        // Stays null unless convertOutMode is set; the loop below reads it only under the same
        // flag.
        Map<String, String> floorAndContainerMap = null;
        if (convertOutMode) {
            // The assertion requires every container in the batch to share one shape type before
            // the single batch lookup of out points is made.
            Set<String> shapeType = containers.stream().map(WmsContainers::getContainerShapeType).collect(Collectors.toSet());
            Assert.isTrue(shapeType.size()==1, I18nUtil.getMessage("WMS_5D80B411", LocaleContextHolder.getLocale()));
            List<String> containerCodes = containers.stream().map(WmsContainers::getCode).collect(Collectors.toList());
            FloorAndContainerCodeDto floorAndContainerCodeDto = new FloorAndContainerCodeDto(outMode, containerCodes);
            // The given outMode and all container codes are sent together, and the result is a map
            // keyed by container code.
            floorAndContainerMap = wmsInOutStockPointsManager.getByFloorAndContainerCodeDto(floorAndContainerCodeDto);
        }
        String taskNo = "";
        for (WmsContainersOperateDetail detail : operateDetails) {
            if (convertOutMode) {
                // The key matches because getOperateDetails copies each container's code into the
                // detail's lpnNo. randomOne picks one candidate from the mapped value; an empty
                // pick fails the assertion, whose message is formatted with outMode and the lpnNo.
                String containerOutMode = StringUtil.randomOne(floorAndContainerMap.get(detail.getLpnNo()));
                Assert.isTrue(StringUtil.isNotEmpty(containerOutMode), String.format(I18nUtil.getMessage("WMS_41C2B82A", LocaleContextHolder.getLocale()), outMode, detail.getLpnNo()));
                detail.setOutMode(containerOutMode);
            }
            // A WCS failure surfaces as a RuntimeException, which makes Spring roll back this
            // transaction's database writes.
            taskNo = this.createOutWcsTask(detail);
        }
        return taskNo;
    }

    /**
     * The header gets an empty out mode and reason. For each detail, an inbound WCS task is
     * requested, and the location recorded on the detail (the container's cargoLocationId) is set
     * to FREE for both load and usage status.
     */
    @Override
    @Transactional
    public void takeBack(List<WmsContainers> containers) {
        //生成主信息
        WmsContainersOperate wmsContainersOperate = this.getWmsContainersOperate(WmsContainersOperate.TYPE_TAKE_BACK, "", "");
        //生成执行列表
        List<WmsContainersOperateDetail> operateDetails = this.getOperateDetails(wmsContainersOperate, containers);
        for (WmsContainersOperateDetail detail : operateDetails) {
            // Take-back details never get a locations object in getOperateDetails, so this request
            // carries no put-location fields and its returned task is not used here.
            createInWcsTask(detail);
            UpdateCargoLocationStatueVo param = new UpdateCargoLocationStatueVo();
            param.setLoadStatus(CargoLocationsStatus.LoadStatus.FREE);
            param.setUsageStatus(CargoLocationsStatus.UsageStatus.FREE);
            param.setLocationIds(Collections.singletonList(detail.getLocationId()));
            param.setWmsTaskCode(detail.getOrderNo());
            wmsCargoLocationsManager.updateLocationState(param);
        }
    }

    /**
     * WCS completion callback. rollbackFor = Exception.class also rolls back on checked
     * exceptions, not only runtime ones.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void noticeCompleteTask(WmsWcsTask wcsTask) {
        // The put location reported by the WCS may not match a known cargo location; that case is
        // handled below.
        WmsCargoLocations cargoLocationsByCode = wmsCargoLocationsManager.getByCode(wcsTask.getPutLocationNo());
        String wmsBizTaskId = wcsTask.getWmsBizTaskId();
        // wmsBizTaskId holds the detail id that createOutWcsTask or createInWcsTask sent as
        // WmsBizTaskId. When no detail matches, the method does nothing.
        WmsContainersOperateDetail operateDetail = wmsContainersOperateDetailManager.getDetail(wmsBizTaskId);
        if (BeanUtils.isNotEmpty(operateDetail)) {
            operateDetail.setLocationCode(wcsTask.getPutLocationNo());
            WmsContainersOperate wmsContainersOperate = this.get(operateDetail.getOperateId());
            // When the location code is unknown, the detail keeps its earlier region and location
            // ids, and only an error is logged.
            if (BeanUtils.isNotEmpty(cargoLocationsByCode)) {
                operateDetail.setRegionId(cargoLocationsByCode.getRegionId());
                operateDetail.setLocationId(cargoLocationsByCode.getId());
            } else {
                log.error("库位不存在：" + wcsTask.getPutLocationNo());
            }
            operateDetail.setState(WmsContainersOperate.STATE_FINISH);
            operateDetail.setFinishTime(LocalDateTime.now());
            // Searches for other details of the same operation that are still in state 1. The
            // ne(id) filter is needed because this detail's finished state is not saved yet, so
            // the database still shows it as running. For example, with 3 details of which 2 are
            // already finished, the query returns none and the header is finished.
            List<WmsContainersOperateDetail> executingDetails = wmsContainersOperateDetailManager.list(new LambdaQueryWrapper<WmsContainersOperateDetail>().eq(WmsContainersOperateDetail::getOperateId, operateDetail.getOperateId()).eq(WmsContainersOperateDetail::getState, 1).ne(WmsContainersOperateDetail::getId, operateDetail.getId()));
            if (BeanUtils.isEmpty(executingDetails)) {
                wmsContainersOperate.setFinishTime(LocalDateTime.now());
                wmsContainersOperate.setState(WmsContainersOperate.STATE_FINISH);
                this.update(wmsContainersOperate);
            }
            // The detail is saved after the header check, so the check above never sees this
            // detail's new state.
            wmsContainersOperateDetailManager.update(operateDetail);
            // Only take-back releases the stock lock placed in getOperateDetails (OUT_LOCK/T207),
            // using OUT_UNLOCK/T208, and then moves the stock to the location given by the WCS
            // task. Take-down leaves the stock locked here.
            if (WmsContainersOperate.TYPE_TAKE_BACK.equals(wmsContainersOperate.getType())) {
                wmsStockManager.moveLockStockByLpnNo("unlock", wmsContainersOperate.getWhcenterId(), wmsContainersOperate.getProjectId(), operateDetail.getLpnNo(), WmsStockHistoryTypeDict.OUT_UNLOCK, BusinessTypeEnum.T208, wcsTask.getWmsBizOrderNo());
                wmsStockManager.updateStockLocation(wcsTask);
            }
        }
    }

    /**
     * Finds the detail by task id, lists the stock rows of its container, and maps each row into
     * an OrderGoodsInfo. The wmsBizOrderNo argument is not read. Both qty and totalQty come from
     * totalQty. An empty list is returned when the detail or its stock is missing.
     */
    @Override
    public List<OrderGoodsInfo> getInfoByBizOrderNo(String wmsBizOrderNo, String wmsBizTaskId) {
        List<OrderGoodsInfo> orderGoodsInfos = new ArrayList<>();
        WmsContainersOperateDetail operateDetail = wmsContainersOperateDetailManager.getDetail(wmsBizTaskId);
        if (BeanUtils.isNotEmpty(operateDetail)) {
            List<WmsStock> wmsStocks = wmsStockManager.queryByLpnNo(operateDetail.getLpnNo());
            if (BeanUtils.isNotEmpty(wmsStocks)) {
                for (WmsStock wmsStock : wmsStocks) {
                    OrderGoodsInfo orderGoodsInfo = new OrderGoodsInfo();
                    orderGoodsInfo.setGoodsId(wmsStock.getGoodsId());
                    orderGoodsInfo.setGoodsCode(wmsStock.getGoodsCode());
                    orderGoodsInfo.setGoodsName(wmsStock.getGoodsName());
                    orderGoodsInfo.setGoodsState(wmsStock.getGoodsState());
                    orderGoodsInfo.setOwnerBatchNo(wmsStock.getOwnerBatchNo());
                    orderGoodsInfo.setQty(wmsStock.getTotalQty());
                    orderGoodsInfo.setUnit(wmsStock.getMeasure());
                    orderGoodsInfo.setOwnerId(wmsStock.getOwnerId());
                    orderGoodsInfo.setOwnerName(wmsStock.getOwnerName());
                    orderGoodsInfo.setOrderNo(operateDetail.getOrderNo());
                    orderGoodsInfo.setTotalQty(wmsStock.getTotalQty());
                    orderGoodsInfo.setUsageQty(wmsStock.getUsageQty());
                    orderGoodsInfo.setOutLockQty(wmsStock.getOutLockQty());
                    orderGoodsInfos.add(orderGoodsInfo);
                }
            }
        }
        return orderGoodsInfos;
    }

    /**
     * Saves the header before any detail is built. It gets a new SUID, the current warehouse from
     * the context, executing state and the current time; outMode is kept as the out mode and
     * reason as the remark.
     */
    private WmsContainersOperate getWmsContainersOperate(String type, String outMode, String reason) {
        WmsContainersOperate wmsContainersOperate = new WmsContainersOperate();
        wmsContainersOperate.setId(UniqueIdUtil.getSuid());
        String currentWhcenterId = wmsContext.getCurrentWhcenterId(true);
        wmsContainersOperate.setType(type);
        wmsContainersOperate.setStartTime(LocalDateTime.now());
        wmsContainersOperate.setState(WmsContainersOperate.STATE_EXECUTING);
        wmsContainersOperate.setWhcenterId(currentWhcenterId);
        wmsContainersOperate.setOutMode(outMode);
        wmsContainersOperate.setRemark(reason);
        this.save(wmsContainersOperate);
        return wmsContainersOperate;
    }

    /**
     * Collects lookup data per type. Take-down loads the containers' cargo locations by id.
     * Take-back loads stock rows with totalQty > 0 and keeps one projectId per container, skipping
     * empty ones and "-1". If a container has rows for projects A and B, the map keeps whichever
     * row comes last.
     */
    private List<WmsContainersOperateDetail> getOperateDetails(WmsContainersOperate containersOperate, List<WmsContainers> containers) {
        Map<String, WmsCargoLocations> cargoLocationsMap = new HashMap<>();
        Map<String, String> containersProjectIdMap = new HashMap<>();
        if (WmsContainersOperate.TYPE_TAKE_DOWN.equals(containersOperate.getType())) {
            List<String> locationIds = containers.stream().map(WmsContainers::getCargoLocationId).collect(Collectors.toList());
            List<WmsCargoLocations> cargoLocations = wmsCargoLocationsManager.list(new LambdaQueryWrapper<WmsCargoLocations>().in(WmsCargoLocations::getId, locationIds));
            if (BeanUtils.isNotEmpty(cargoLocations)) {
                cargoLocations.forEach(item -> {
                    cargoLocationsMap.put(item.getId(), item);
                });
            }
        } else {
            List<String> containerCodes = containers.stream().map(WmsContainers::getCode).collect(Collectors.toList());
            List<WmsStock> list = wmsStockManager.list(new LambdaQueryWrapper<WmsStock>().in(WmsStock::getLpnNo, containerCodes).gt(WmsStock::getTotalQty, 0));
            if (BeanUtils.isNotEmpty(list)) {
                list.forEach(item -> {
                    if (StringUtil.isNotEmpty(item.getProjectId()) && !"-1".equals(item.getProjectId())) {
                        containersProjectIdMap.put(item.getLpnNo(), item.getProjectId());
                    }
                });
            }
        }
        List<WmsContainersOperateDetail> details = new ArrayList<>();
        for (WmsContainers container : containers) {
            WmsContainersOperateDetail detail = new WmsContainersOperateDetail();
            detail.setWhcenterId(containersOperate.getWhcenterId());
            // For take-back this map is empty, so the value is null; it is read only in the
            // take-down branch.
            WmsCargoLocations wmsCargoLocations = cargoLocationsMap.get(container.getCargoLocationId());
            if (WmsContainersOperate.TYPE_TAKE_DOWN.equals(containersOperate.getType())) {
                detail.setLocationCode(wmsCargoLocations.getCode());
                detail.setRegionId(wmsCargoLocations.getRegionId());
                detail.setLocations(wmsCargoLocations);
            } else {
                detail.setProjectId(containersProjectIdMap.get(container.getCode()));
            }
            // For take-back this stored location id is the one that takeBack later frees.
            detail.setLocationId(container.getCargoLocationId());
            detail.setOperateId(containersOperate.getId());
            detail.setLpnNo(container.getCode());
            detail.setStartTime(LocalDateTime.now());
            detail.setOutMode(containersOperate.getOutMode());
            detail.setType(containersOperate.getType());
            // The detail runs until noticeCompleteTask finishes it.
            detail.setState(WmsContainersOperate.STATE_EXECUTING);
            detail.setRemark(containersOperate.getRemark());
            details.add(detail);
        }
        // The details are saved before the status updates; their ids are later sent to the WCS as
        // WmsBizTaskId.
        wmsContainersOperateDetailManager.saveBatch(details);
        for (WmsContainersOperateDetail detail : details) {
            if (WmsContainersOperate.TYPE_TAKE_DOWN.equals(containersOperate.getType())) {
                WmsCargoLocations wmsCargoLocations = cargoLocationsMap.get(detail.getLocationId());
                // Tries a Redis lock keyed by the location id, with 100L as the second argument,
                // before the location's status is changed.
                redisLock.tryLock(wmsCargoLocations.getId(), 100L);
                UpdateCargoLocationStatueVo param = new UpdateCargoLocationStatueVo();
                param.setLocationCodes(Collections.singletonList(wmsCargoLocations.getCode()));
                // Inside the take-down branch, this condition always picks OUT_ORDER.
                param.setUsageStatus(WmsContainersOperate.TYPE_TAKE_DOWN.equals(containersOperate.getType()) ? CargoLocationsStatus.UsageStatus.OUT_ORDER : CargoLocationsStatus.UsageStatus.IN_ORDER);
                param.setWmsTaskCode(detail.getOrderNo());
                wmsCargoLocationsManager.updateLocationState(param);
            }
            // Runs for both types: the container becomes OUT_ORDER for take-down and IN_ORDER for
            // take-back.
            ContainersStatusVo statusVo = new ContainersStatusVo();
            statusVo.setLpnNos(Collections.singleton(detail.getLpnNo()));
            statusVo.setUsageStatus(WmsContainersOperate.TYPE_TAKE_DOWN.equals(containersOperate.getType()) ? CargoLocationsStatus.UsageStatus.OUT_ORDER.getCode() : CargoLocationsStatus.UsageStatus.IN_ORDER.getCode());
            statusVo.setWmsTaskCode(detail.getOrderNo());
            wmsContainersManager.updateStatus(statusVo);
            // Stock is locked for both types with OUT_LOCK/T207; only take-back unlocks it, in
            // noticeCompleteTask.
            wmsStockManager.moveLockStockByLpnNo("lock", containersOperate.getWhcenterId(), containersOperate.getProjectId(), detail.getLpnNo(), WmsStockHistoryTypeDict.OUT_LOCK, BusinessTypeEnum.T207, detail.getOrderNo());
        }
        return details;
    }

    /**
     * Requests an ADMIN_OUT task that takes the container from the detail's current location and
     * uses the out mode as both end and put location. It returns the WMS task code, or throws a
     * RuntimeException with a localized prefix plus the WCS message when the result state is
     * false.
     */
    private String createOutWcsTask(WmsContainersOperateDetail operateDetail) {
        WmsCargoLocations location = operateDetail.getLocations();
        CreateWcsTaskVoDto wcsTaskVo = new CreateWcsTaskVoDto();
        wcsTaskVo.setWcsTaskBizType(WcsTaskBizTypeEnum.ADMIN_OUT);
        wcsTaskVo.setProjectId(operateDetail.getProjectId());
        wcsTaskVo.setOwnerId(operateDetail.getOwnerId());
        wcsTaskVo.setWhcenterId(operateDetail.getWhcenterId());
        wcsTaskVo.setTaskType(TaskTypeEnum.OUT);
        wcsTaskVo.setWmsBizOrderNo(operateDetail.getOrderNo());
        wcsTaskVo.setWmsBizTaskId(operateDetail.getId());
        wcsTaskVo.setContainerNo(operateDetail.getLpnNo());
        wcsTaskVo.setEndLocation(operateDetail.getOutMode());
        wcsTaskVo.setPutLocationNo(operateDetail.getOutMode());
        wcsTaskVo.setGetChannelNo(location.getRoadWayCode());
        wcsTaskVo.setGetChannelName(location.getRoadWayName());
        wcsTaskVo.setGetLocationNo(location.getCode());
        // layerNum goes to the floor number, floorNum to the shelf number, and columnNum to the
        // column. Each passes through String.valueOf, so a null value becomes "null" and
        // Integer.valueOf throws NumberFormatException.
        wcsTaskVo.setGetFloorNo(Integer.valueOf(String.valueOf(location.getLayerNum())));
        wcsTaskVo.setGetShelfNo(Integer.valueOf(String.valueOf(location.getFloorNum())));
        wcsTaskVo.setGetColumnNo(Integer.valueOf(String.valueOf(location.getColumnNum())));
        CommonResult<WmsWcsTaskDto> wcsTask = wcsFeignClient.createWcsTask(wcsTaskVo);
        if (!wcsTask.getState()) {
            throw new RuntimeException(I18nUtil.getMessage("WMS_A38076CC", LocaleContextHolder.getLocale()) + wcsTask.getMessage());
        }
        return wcsTask.getValue().getWmsTaskCode();
    }

    /**
     * Requests an ADMIN_IN task and fills the put side only when the detail has a locations
     * object. It returns the whole task, or throws a RuntimeException with the WCS message on a
     * false state.
     */
    private WmsWcsTask createInWcsTask(WmsContainersOperateDetail operateDetail) {
        WmsCargoLocations cargoLocations = operateDetail.getLocations();
        CreateWcsTaskVoDto wcsTaskVo = new CreateWcsTaskVoDto();
        wcsTaskVo.setWcsTaskBizType(WcsTaskBizTypeEnum.ADMIN_IN);
        wcsTaskVo.setProjectId(operateDetail.getProjectId());
        wcsTaskVo.setOwnerId(operateDetail.getOwnerId());
        wcsTaskVo.setWhcenterId(operateDetail.getWhcenterId());
        wcsTaskVo.setTaskType(TaskTypeEnum.IN);
        wcsTaskVo.setWmsBizOrderNo(operateDetail.getOrderNo());
        wcsTaskVo.setWmsBizTaskId(operateDetail.getId());
        wcsTaskVo.setContainerNo(operateDetail.getLpnNo());
        if (BeanUtils.isNotEmpty(cargoLocations)) {
            wcsTaskVo.setPutChannelNo(cargoLocations.getRoadWayCode());
            wcsTaskVo.setPutChannelName(cargoLocations.getRoadWayName());
            wcsTaskVo.setPutLocationNo(cargoLocations.getCode());
            wcsTaskVo.setPutFloorNo(Integer.valueOf(String.valueOf(cargoLocations.getLayerNum())));
            wcsTaskVo.setPutShelfNo(Integer.valueOf(String.valueOf(cargoLocations.getFloorNum())));
            wcsTaskVo.setPutColumnNo(Integer.valueOf(String.valueOf(cargoLocations.getColumnNum())));
        }
        CommonResult<WmsWcsTaskDto> wcsTask = wcsFeignClient.createWcsTask(wcsTaskVo);
        if (!wcsTask.getState()) {
            throw new RuntimeException(I18nUtil.getMessage("WMS_D8D1C72E", LocaleContextHolder.getLocale()) + wcsTask.getMessage());
        }
        return wcsTask.getValue();
    }
}
