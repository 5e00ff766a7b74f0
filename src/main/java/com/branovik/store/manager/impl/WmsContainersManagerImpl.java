/*
 * Manages warehouse container records: each container is found by its code, carries a usage
 * status, a load status, an enabled flag and an optional cargo location id, and is matched to
 * stock rows whose lpnNo equals that code. Creation, batch import, deletion and status or location
 * changes check codes, statuses and stock before they write. Single and batch updates by id are
 * overridden so that each successful write also adds a container log row. updateStatus is the
 * shared write path that checkAndLock, checkAndLockUsageStatus and unbindAfterStockCheck use for
 * status changes. Take-down and take-back go through getContainers for existence, permission and
 * status checks, then hand off to the container operate manager. Cargo location moves also update
 * location states, stock rows, stock history and pick tasks in the out service.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.beust.jcommander.Strings;
import com.google.common.collect.Lists;
import com.branovik.base.context.WmsContext;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.model.GoodsInfo;
import com.branovik.base.service.RedisLock;
import com.branovik.base.util.AuthenticationUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.LambdaQueryWrapperUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.constant.CargoLocationsStatus;
import com.branovik.store.constant.WmsStockHistoryTypeDict;
import com.branovik.store.dao.WmsContainersDao;
import com.branovik.store.dto.CancelTaskRequestDto;
import com.branovik.store.dto.PutawayDetailGoodsDataDto;
import com.branovik.store.dto.WmsOutPickTaskOpenDto;
import com.branovik.store.enums.LocationTypeDict;
import com.branovik.store.feignclient.InPutawayDetailFeignClient;
import com.branovik.store.feignclient.InPutawayFeignClient;
import com.branovik.store.feignclient.InventoryTaskFeignClient;
import com.branovik.store.feignclient.OutFeignClient;
import com.branovik.store.feignclient.WcsFeignClient;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsContainerLogManager;
import com.branovik.store.manager.WmsContainersManager;
import com.branovik.store.manager.WmsContainersOperateManager;
import com.branovik.store.manager.WmsStockGhostManager;
import com.branovik.store.manager.WmsStockHistoryManager;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.manager.WmsWhcenterManager;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.model.WmsContainers;
import com.branovik.store.model.WmsStock;
import com.branovik.store.model.WmsStockHistory;
import com.branovik.store.model.WmsContainersOperate;
import com.branovik.store.vo.ContainerCargoLocModifyVo;
import com.branovik.store.vo.ContainersLocationUpdateVO;
import com.branovik.store.vo.ContainersLpnNoVO;
import com.branovik.store.vo.ContainersOptVo;
import com.branovik.store.vo.ContainersStatusVo;
import com.branovik.store.vo.UpdateCargoLocationStatueVo;
import com.branovik.wcs.enums.TaskStatusEnum;
import com.branovik.wcs.enums.TaskTypeEnum;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * 容器 管理层实现
 *
 */
@Service
public class WmsContainersManagerImpl extends BaseManagerImpl<WmsContainersDao,WmsContainers> implements WmsContainersManager {
    private static final Logger log = LoggerFactory.getLogger(WmsContainersManagerImpl.class);

    private static final Logger LOGGER = LoggerFactory.getLogger(WmsContainersManagerImpl.class);

    @Resource
    WmsCargoLocationsManager wmsCargoLocationsManager;
    @Resource
    WmsStockManager wmsStockManager;
    @Resource
    WmsStockHistoryManager wmsStockHistoryManager;
    @Resource
    InPutawayFeignClient inPutawayFeignClient;
    @Resource
    InPutawayDetailFeignClient inPutawayDetailFeignClient;
    @Resource
    WmsWhcenterManager wmsWhcenterManager;
    @Resource
    WmsContainersOperateManager wmsContainersOperateManager;
    @Resource
    WmsStockGhostManager wmsStockGhostManager;
    @Resource
    OutFeignClient outFeignClient;
    @Resource
    WmsContext wmsContext;
    /**
     * Used with keys made of an operation prefix or the current warehouse id plus a container
     * code, so concurrent callers on the same container are kept apart.
     */
    @Resource
    RedisLock redisLock;
    @Resource
    WmsContainerLogManager wmsContainerLogManager;
    @Resource
    InventoryTaskFeignClient inventoryTaskFeignClient;
    @Resource
    WcsFeignClient wcsFeignClient;


    // ====================================== updateById 增加了日志记录 ==========================================

    @Override
    public boolean updateById(WmsContainers entity) {
        // The log row is written only after the base update reports success, and it is built from
        // the entity as passed in. Calls inside this class that use the unqualified updateById
        // come here and are therefore logged.
        boolean b = super.updateById(entity);

        if(b){
            wmsContainerLogManager.insertLog(entity);
        }

        return b;
    }

    // ====================================== updateBatchById 增加了日志记录 ==========================================

    @Override
    public boolean updateBatchById(Collection<WmsContainers> entityList) {
        // Batch version of the same rule: one log call for the whole collection, made only when
        // the base batch update returns true. Unqualified updateBatchById calls in this class,
        // such as those in verifyAndUpdateUsageStatus and updateLocations, go through this
        // override.
        boolean b = super.updateBatchById(entityList);

        if(b){
            wmsContainerLogManager.insertBatchLog(entityList);
        }

        return b;
    }

    /**
     * 获取 容器 详情
     *
     * @param id 容器 主键
     * @return WmsContainers 容器
     */
    @Override
    public WmsContainers getDetail(String id) {
        // Delegates straight to the base get by primary key, with no extra checks or logging.
        return this.get(id);
    }

   /**
    * 新增或更新容器，容器编码不可重复
    * @param wmsContainers 容器
    */
   @Override
    @Transactional
    public void createOrUpdate(WmsContainers wmsContainers) {
       // Rejects a code that is already taken. A new record (no id) fails on any existing code. An
       // existing record fails only when the code belongs to a different id.
       String id = wmsContainers.getId();
       WmsContainers byCode = this.getByCode(wmsContainers.getCode());
       // Worked cases. A new record with code C1 fails while C1 already exists as id 7. Editing id
       // 7 and keeping C1 passes because the ids match. Editing id 8 to use C1 fails. A code no
       // row uses passes in every case.
       if (StringUtil.isEmpty(id) && BeanUtils.isNotEmpty(byCode) ||
               StringUtil.isNotEmpty(id) && BeanUtils.isNotEmpty(byCode) && !wmsContainers.getId().equals(byCode.getId())) {
           throw new RuntimeException(String.format(I18nUtil.getMessage("WMS_9EBE6074", LocaleContextHolder.getLocale()), wmsContainers.getCode()));
       }
       // Reached only after the code check passes. The base saveOrUpdate decides whether this is
       // an insert or an update.
       this.saveOrUpdate(wmsContainers);
    }

    /**
     * 批量修改或者添加
     * @param entityList
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveOrUpdateBatch(Collection<WmsContainers> entityList) {
        // An empty batch returns true before any validation or query runs.
        if(entityList.isEmpty()){
            return true;
        }
        // Every entity needs code, name, shape type, usage status and load status. One missing
        // field rejects the whole batch before any query runs.
        List<WmsContainers> collect = entityList.stream()
                .filter(entity -> StringUtil.isEmpty(entity.getCode())
                        || StringUtil.isEmpty(entity.getContainerName())
                                || StringUtil.isEmpty(entity.getContainerShapeType())
                        || StringUtil.isEmpty(entity.getUsageStatus())
                        || StringUtil.isEmpty(entity.getLoadStatus())
                )
                .collect(Collectors.toList());
        // Spring's Assert throws IllegalArgumentException, and rollbackFor = Exception.class makes
        // it roll the transaction back. Nothing has been written at this point.
        Assert.isTrue(BeanUtils.isEmpty(collect),I18nUtil.getMessage("WMS_86948C6C", LocaleContextHolder.getLocale()));
        //获取容器编码
        List<String> containersCodes = entityList.stream()
                .map(WmsContainers::getCode)
                .collect(Collectors.toList());
        //获取入参中的货位编码
        List<String> locationsCodes = entityList.stream()
                .filter(entity-> StringUtil.isNotEmpty(entity.getCargoLocationCode()))
                .map(WmsContainers::getCargoLocationCode)
                .collect(Collectors.toList());

        // This map stays empty when no entity names a location. The loop below reads it only for
        // entities with a non-empty location code, and every such code is checked to exist before
        // the loop.
        Map </*货位编码*/String, WmsCargoLocations> dbLocationsMap = new HashMap<>();
        if(BeanUtils.isNotEmpty(locationsCodes)){
            //货位编码去重
            BeanUtils.removeDuplicate(locationsCodes);
            //数据库中查询货位
            LambdaQueryWrapper<WmsCargoLocations> queryWrapper = new LambdaQueryWrapper<>();
            LambdaQueryWrapperUtil.handleInWrapper(queryWrapper,WmsCargoLocations::getCode,locationsCodes);
            List<WmsCargoLocations> dbLocations = this.wmsCargoLocationsManager.list(queryWrapper);
            //转map方便后面操作
            dbLocationsMap = dbLocations.stream()
                    .collect(Collectors.toMap(WmsCargoLocations::getCode,item-> item));
            // A final copy is needed because dbLocationsMap is reassigned above, so the filter
            // lambda cannot capture it.
            Map<String, WmsCargoLocations> finalDbLocationsMap = dbLocationsMap;
            List<String> notExistLocations = locationsCodes.stream()
                    .filter(item -> !finalDbLocationsMap.containsKey(item))
                    .collect(Collectors.toList());
            // Every referenced location code must exist. This is what makes the dbLocationsMap
            // lookup in the loop below non-null.
            Assert.isTrue(BeanUtils.isEmpty(notExistLocations),I18nUtil.getMessage("WMS_AA72F6BB", LocaleContextHolder.getLocale()) + String.join(",",notExistLocations));
        }

        //入参中的容器编码不可重复
        Assert.isTrue(new HashSet<>(containersCodes).size()==containersCodes.size(),I18nUtil.getMessage("WMS_5149020C", LocaleContextHolder.getLocale()));
        //根据容器编码从数据库中查询容器信息
        Map </*容器编码*/String, WmsContainers> dbMap = new HashMap<>();
        LambdaQueryWrapper<WmsContainers> wmsContainersLambdaQueryWrapper = new LambdaQueryWrapper<>();
        LambdaQueryWrapperUtil.handleInWrapper(wmsContainersLambdaQueryWrapper,WmsContainers::getCode,containersCodes);
        // One IN query loads every incoming code that already exists. A code found here takes the
        // update path below, and a code not found takes the insert path.
        List<WmsContainers> dbList = this.list(wmsContainersLambdaQueryWrapper);
        if(BeanUtils.isNotEmpty(dbList)){
            dbMap = dbList.stream()
                    .collect(Collectors.toMap(WmsContainers::getCode,item-> item));
        }

        // Example: for codes [A, B] with only A in the database, A's stored row gets the incoming
        // fields and goes to updateList, while B is inserted as sent with enabled set to 1.
        List<WmsContainers> updateList = new ArrayList<>();
        List<WmsContainers> insertList = new ArrayList<>();
        for (WmsContainers item:entityList){
            // Only inserted rows keep enabled = 1. Updates copy the listed fields onto the
            // database row, so its stored enabled value and any unlisted columns are kept.
            item.setEnabled(1);
            // Location id and name come from the database row and replace whatever the caller sent
            // in those two fields. An entity without a location code keeps its own id and name as
            // sent.
            if(StringUtil.isNotEmpty(item.getCargoLocationCode())){
                //补充货位信息
                WmsCargoLocations wmsCargoLocations = dbLocationsMap.get(item.getCargoLocationCode());
                item.setCargoLocationId(wmsCargoLocations.getId());
                item.setCargoLocationName(wmsCargoLocations.getName());
            }
           //补充容器其他信息
           WmsContainers dbContainers = dbMap.get(item.getCode());
           // The stored row is the one written, so its id is kept. The listed fields are copied as
           // they are, nulls included, so a batch row with no max weight clears the stored max
           // weight.
           if(BeanUtils.isNotEmpty(dbContainers)){
               //update
               dbContainers.setCargoLocationId(item.getCargoLocationId());
               dbContainers.setCargoLocationCode(item.getCargoLocationCode());
               dbContainers.setCargoLocationName(item.getCargoLocationName());
               dbContainers.setContainerName(item.getContainerName());
               dbContainers.setContainerShapeType(item.getContainerShapeType());
               dbContainers.setUsageStatus(item.getUsageStatus());
               dbContainers.setLoadStatus(item.getLoadStatus());
               dbContainers.setMaxVolume(item.getMaxVolume());
               dbContainers.setMaxWeight(item.getMaxWeight());
               dbContainers.setMaxQuantity(item.getMaxQuantity());
               dbContainers.setLength(item.getLength());
               dbContainers.setWide(item.getWide());
               dbContainers.setHeight(item.getHeight());
               dbContainers.setRemark(item.getRemark());
               updateList.add(dbContainers);
           }else {
               //insert
               insertList.add(item);
           }
        }

        // Calls super directly, so neither updates nor inserts here write container log rows.
        if(BeanUtils.isNotEmpty(updateList)){
            super.updateBatchById(updateList);
        }
        if(BeanUtils.isNotEmpty(insertList)){
            super.saveBatch(insertList);
        }
        // Returns true once all checks pass. Every failure surfaces as an exception, never as
        // false.
        return true;
    }

    /**
     * 删除 容器
     *
     * @param id 容器主键
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean removeById(Serializable id) {
        // The single id is wrapped in a list so that a single delete runs the same stock check as
        // a batch delete. The method returns true whenever deleteByIds does not throw.
        List<String> ids = new ArrayList<>();
        ids.add(id.toString());
        deleteByIds(ids);
        return true;
    }

    /**
     * 批量删除容器，容器上仍有库存时不允许删除
     * @param ids 容器主键
     */
    @Override
    public void deleteByIds(List<String> ids) {
        // Ids that match no container are left out of the stock check. When none match, the stock
        // query is skipped and removal still runs for the given ids.
        List<WmsContainers> list = this.list(new LambdaQueryWrapper<WmsContainers>()
                .in(WmsContainers::getId, ids));
        if (BeanUtils.isNotEmpty(list)) {
            List<String> lpnNos = list.stream().map(WmsContainers::getCode).collect(Collectors.toList());
            // Stock links to a container through lpnNo equal to the container code. Only rows with
            // total qty above zero block deletion.
            List<WmsStock> stockList = wmsStockManager.list(new LambdaQueryWrapper<WmsStock>()
                    .in(WmsStock::getLpnNo, lpnNos)
                    .gt(WmsStock::getTotalQty, 0));
            List<String> goodsNames = stockList.stream().map(WmsStock::getGoodsName)
                    .collect(Collectors.toList());
            // The message lists every requested container code, not only the ones holding stock,
            // followed by the goods names of the blocking rows. Example: deleting A and B where
            // only B holds goods G reports codes A,B and goods G.
            Assert.isTrue(BeanUtils.isEmpty(stockList), String.format(I18nUtil.getMessage("WMS_07AA4891", LocaleContextHolder.getLocale()), String.join(",", lpnNos), String.join(",", goodsNames)));
        }
        super.removeByIds(ids);
    }

    /**
     * Looks up a container by its unique code; returns null when none matches.
     */
    @Override
    public WmsContainers getByCode(String code) {
       return this.getOne(new LambdaQueryWrapper<WmsContainers>()
               .eq(WmsContainers::getCode,code));
    }


    /**
     * Sets only the usage status, and the value is not checked against the known statuses. An
     * unknown code returns an error result instead of throwing, so the caller must read the
     * result.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String>updateUsageStatus(String code,String status){
        WmsContainers byCode = getByCode(code);
        if(BeanUtils.isEmpty(byCode)){
            return CommonResult.error().message(I18nUtil.getMessage("WMS_AB73FE3C", LocaleContextHolder.getLocale()));
        }
        byCode.setUsageStatus(status);
        super.update(byCode);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    /**
     * Same flow as updateUsageStatus, applied to the load status: the row found by code gets the
     * new load status, and an unknown code returns an error result.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String>updateLoadStatus(String code, String status) {
        WmsContainers byCode = getByCode(code);
        if(BeanUtils.isEmpty(byCode)){
            return CommonResult.error().message(I18nUtil.getMessage("WMS_AB73FE3C", LocaleContextHolder.getLocale()));
        }
        byCode.setLoadStatus(status);
        super.update(byCode);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }


    /**
     * Frees the container by code: both statuses become FREE and the location id is cleared, and a
     * log row with no location is written only when a row was updated.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void unbind(String containerCode) {
        // Matches rows by code, not by id, and writes the three columns directly through the
        // update wrapper.
        LambdaUpdateWrapper<WmsContainers> wmsContainersLambdaUpdateWrapper = Wrappers.lambdaUpdate();
        wmsContainersLambdaUpdateWrapper.set(WmsContainers::getUsageStatus, CargoLocationsStatus.UsageStatus.FREE.getCode())
                .set(WmsContainers::getLoadStatus, CargoLocationsStatus.LoadStatus.FREE.getCode())
                .set(WmsContainers::getCargoLocationId, null)
                .eq(WmsContainers::getCode, containerCode);

        boolean update = this.update(wmsContainersLambdaUpdateWrapper);

        //##### 日志 #####
        if(update){
            // The log gets the code, a null location and the two FREE statuses just written. It is
            // built from these arguments and does not reload the row.
            wmsContainerLogManager.insertLog(
                    containerCode,
                    null,
                    CargoLocationsStatus.UsageStatus.FREE.getCode(),
                    CargoLocationsStatus.LoadStatus.FREE.getCode());
        }
    }

    /**
     * Example: usage OUT_ORDER, blank load status and updateLocation false on codes [A, B] change
     * only the usage status of A and B, leaving load status and location as stored. checkAndLock,
     * checkAndLockUsageStatus and unbindAfterStockCheck all write through here, and each passes
     * its own task code for the log.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateStatus(ContainersStatusVo statusVo) {
        //1. 任务涉及到的所有容器编号
        ArrayList<String> lpnNos = new ArrayList<>(statusVo.getLpnNos());
        //2. 容器需要变成的目标状态
        String loadStatus = statusVo.getLoadStatus();
        String usageStatus = statusVo.getUsageStatus();
        LOGGER.error("更新容器状态， updateStatus,vo:{}", JsonUtil.toJsonString(statusVo));

        //3. 更新容器状态
        if(lpnNos==null ||lpnNos.isEmpty()){
            // An empty code list returns before the wrapper is built, so no update and no log
            // happen.
            return;
        }
        // Each set is conditional. A blank status leaves that column unchanged. The location is
        // written only when isUpdateLocation is true, and then a null locationId clears it.
        LambdaUpdateWrapper<WmsContainers> wmsContainersLambdaUpdateWrapper = Wrappers.lambdaUpdate(WmsContainers.class);
        // 容器的目标状态，根据 statusVo 传递进来的，为空则不更新
        wmsContainersLambdaUpdateWrapper
                .in(WmsContainers::getCode, lpnNos)
                .set(StrUtil.isNotBlank(usageStatus), WmsContainers::getUsageStatus, usageStatus)
                .set(StrUtil.isNotBlank(loadStatus), WmsContainers::getLoadStatus, loadStatus)
                .set(statusVo.isUpdateLocation(), WmsContainers::getCargoLocationId, statusVo.getLocationId());

        boolean updateResult = this.update(wmsContainersLambdaUpdateWrapper);

        // 日志记录
        if ( updateResult ) {
            // Log rows are read back after the update, so they carry the new values. Nothing is
            // logged when no row matched.
            wmsContainerLogManager.insertBatchLog(
                    this.getByCodes(lpnNos),
                    statusVo.getWmsTaskCode()
            );
        }

    }

    /**
     * Tears a container down in a fixed order. It checks the container exists, locks on its code,
     * completes or cancels work held by the out, wcs, putaway and inventory services, frees the
     * container and clears its location, records the stock still on it, then ghosts it. The remote
     * calls are made before the local writes, and a local rollback does not undo them.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void unbindAfterStockCheck(String containerCode) {
        // containerCode 是 lpn_no
        //查询容器信息
        WmsContainers wmsContainers = getByCode(containerCode);
        // Checked before the lock is taken, so an unknown code fails without touching the lock.
        Assert.notNull(wmsContainers, I18nUtil.getMessage("WMS_D8588F44", LocaleContextHolder.getLocale()));
        //根据容器编号加锁 阻止并发
        redisLock.tryLockAndAutoUnLock("unbindAfterStockCheck_" + containerCode, I18nUtil.getMessage("WMS_07F6D404", LocaleContextHolder.getLocale()), 100L);
        //自动完成出库任务
        outFeignClient.autoCompleteTaskByLpnNo(containerCode);
        //自动完成没有出库单的任务
        wcsFeignClient.autoFinishWithoutOutOrder(containerCode);
        //入库绑定未提交
        inPutawayFeignClient.unbindByContainerCode(containerCode);
        //清除盘点即盘点任务数据
        inventoryTaskFeignClient.cancelTaskByLpnNo(containerCode);
        //取消未完成的入库与换层任务
        CancelTaskRequestDto cancelTaskRequest = new CancelTaskRequestDto().setCause(I18nUtil.getMessage("WMS_F5E2CB2E", LocaleContextHolder.getLocale()))
                .setContainerCodeList(Lists.newArrayList(containerCode))
                .setTaskTypeEnumList(Lists.newArrayList(TaskTypeEnum.IN, TaskTypeEnum.EXCHANGE_FLOOR))
                .setTaskStatusEnumList(Lists.newArrayList(TaskStatusEnum.NEW, TaskStatusEnum.NOT_START, TaskStatusEnum.START));
        // Cancels only IN and EXCHANGE_FLOOR tasks on this container whose status is NEW,
        // NOT_START or START. Other task types and statuses are left alone.
        wcsFeignClient.cancelTask(cancelTaskRequest);
        //更新容器状态
        ContainersStatusVo containersStatusVo = new ContainersStatusVo().setLpnNos(Lists.newArrayList(containerCode))
                .setUsageStatus(CargoLocationsStatus.UsageStatus.FREE.getCode())
                .setLoadStatus(CargoLocationsStatus.LoadStatus.FREE.getCode())
                .setUpdateLocation(true).setWmsTaskCode(I18nUtil.getMessage("WMS_F5E2CB2E", LocaleContextHolder.getLocale())).setLocationId(null);
        // Runs through updateStatus with updateLocation true and a null id, so the location id is
        // set to null rather than skipped.
        this.updateStatus(containersStatusVo);
        //记录解绑库存流水
        LambdaQueryWrapper<WmsStock> queryWrapper = new LambdaQueryWrapper<>();
        // Read after updateStatus. That call changes only container columns, so the stock rows on
        // the container are still there to be recorded.
        queryWrapper.eq(WmsStock::getLpnNo, containerCode)
                .gt(WmsStock::getTotalQty, 0);
        // Stock still on the container with qty > 0 is written as an UNBIND history entry before
        // ghostification is called for the same container.
        List<WmsStock> list = wmsStockManager.list(queryWrapper);
        if (BeanUtils.isNotEmpty(list)) {
            wmsStockManager.addStockHistories(list, WmsStockHistoryTypeDict.UNBIND, "容器解绑：" + containerCode, null);
        }
        //转鬼化
        wmsStockGhostManager.ghostification(containerCode);
    }

    /**
     * 批量修改容器占用状态
     *
     * @param status
     */
    @Override
    @Transactional
    public void verifyAndUpdateUsageStatus(List<String> containerCodes, String status) {
        // The return value is discarded; only the call itself is kept.
        CargoLocationsStatus.UsageStatus.fromCode(status);
        // The code list must be non-empty before the IN query is built.
        Assert.isTrue(BeanUtils.isNotEmpty(containerCodes),I18nUtil.getMessage("WMS_DB73E26B", LocaleContextHolder.getLocale()));
        List<WmsContainers> list = this.list(new LambdaQueryWrapper<WmsContainers>()
                .in(WmsContainers::getCode, containerCodes));
        // First fails when none of the codes exist, then reports exactly which codes are missing.
        Assert.isTrue(BeanUtils.isNotEmpty(list), String.format(
                I18nUtil.getMessage("WMS_9EBAFC0B",
                        LocaleContextHolder.getLocale()), CollUtil.join(containerCodes,",")));
        // Keyed by code, so the database must hold at most one row per code. Otherwise toMap
        // throws IllegalStateException.
        Map<String, WmsContainers> map = list.stream()
                .collect(Collectors.toMap(WmsContainers::getCode, item -> item));
        List<String> notExistCode = containerCodes.stream()
                .filter(code -> !map.containsKey(code))
                .collect(Collectors.toList());
        Assert.isTrue(BeanUtils.isEmpty(notExistCode), String.format(I18nUtil.getMessage(
                "WMS_9EBAFC0B", LocaleContextHolder.getLocale()), CollUtil.join(notExistCode, ",")));
        // Only containers with usage FREE and load USAGE may change. Any other pair fails the
        // whole batch and names the offending codes. Example: C1 FREE/USAGE and C2 OUT_ORDER/USAGE
        // fails naming C2, and C1 is not updated either.
        List<WmsContainers> statusErrorList = list.stream()
                .filter(item -> !CargoLocationsStatus.UsageStatus.FREE.getCode().equals(item.getUsageStatus())
                        || !CargoLocationsStatus.LoadStatus.USAGE.getCode().equals(item.getLoadStatus()))
                .collect(Collectors.toList());
        Assert.isTrue(BeanUtils.isEmpty(statusErrorList), String.format(I18nUtil.getMessage(
                "WMS_3AB8D825", LocaleContextHolder.getLocale()),
                CollUtil.join(statusErrorList.stream().map(WmsContainers::getCode).collect(Collectors.toList()), ",")));
        list.forEach(item -> item.setUsageStatus(status));
        // Unqualified, so this resolves to the logging override and a successful write adds log
        // rows for these containers.
        updateBatchById(list);
    }


    /**
     * Sets each container's cargo location id from the VOs, matched by code. A null or empty list
     * returns ok without any query.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public CommonResult<String> updateLocations(List<ContainersLocationUpdateVO> updateVOS) {
        // The null filter is needed because Collectors.toMap rejects null values. Duplicate codes
        // among VOs that carry an id make toMap throw IllegalStateException.
        if(BeanUtils.isNotEmpty(updateVOS)){
            //找出需要更新货位的容器
            Map<String, String> map =
                    updateVOS.stream()
                            .filter(item -> item.getCargoLocationId() != null)
                            .collect(Collectors.toMap(ContainersLocationUpdateVO::getCode,item -> item.getCargoLocationId()));
            List<String> containerCodes = updateVOS.stream()
                    .map(ContainersLocationUpdateVO::getCode)
                    .collect(Collectors.toList());
            List<WmsContainers> list = this.list(new LambdaQueryWrapper<WmsContainers>()
                    .in(WmsContainers::getCode, containerCodes));
            // Compares the rows found with the VO count. Duplicate codes without an id also fail
            // here, with an empty list of missing codes.
            if(BeanUtils.isEmpty(list) || list.size() != updateVOS.size()){
                List<String> existCodes = list.stream()
                        .map(WmsContainers::getCode)
                        .collect(Collectors.toList());
                List<String> notExistCodes = containerCodes.stream()
                        .filter(code -> !existCodes.contains(code))
                        .collect(Collectors.toList());
                return CommonResult.error().message(
                        String.format(I18nUtil.getMessage("WMS_602EDB8F",
                                LocaleContextHolder.getLocale()), CollUtil.join(notExistCodes, ",")));
            }
            // Example: VOs {A, L1} and {B, null}. The map holds only A to L1, both rows are found,
            // A gets L1, and B gets map.get(B), which is null, so B's location id is cleared. If B
            // were missing, one row against two VOs would have returned an error naming B, with
            // nothing written.
            list.forEach(container -> container.setCargoLocationId(map.get(container.getCode())));
            // Goes through the logging override, so each changed container gets a log row.
            this.updateBatchById(list);
        }
        return CommonResult.ok();
    }

    /**
     * Goods come from usable stock first. Only when the container has none does this fall back to
     * unfinished putaway details from the inbound service, copied into GoodsInfo by matching
     * property names.
     */
    @Override
    public List<GoodsInfo> getGoodsListOnContainer(String containerCode) {
        WmsContainers wmsContainers = this.getByCode(containerCode);
        Assert.notNull(wmsContainers,I18nUtil.getMessage("WMS_D8588F44", LocaleContextHolder.getLocale()));

        List<WmsStock> wmsStocks = wmsStockManager.queryUseStockByLpnNo(containerCode);
        List<GoodsInfo> result = Lists.newArrayList();

        if(CollUtil.isNotEmpty(wmsStocks)){
            wmsStocks.forEach(item->{
                GoodsInfo goodsInfo = new GoodsInfo();
                goodsInfo.setGoodsId(item.getGoodsId());
                goodsInfo.setGoodsName(item.getGoodsName());
                goodsInfo.setOwnerBatchNo(item.getOwnerBatchNo());
                // The stock row's total qty is reported as the goods qty. Each stock row becomes
                // its own entry, even when several rows share a goods id.
                goodsInfo.setQty(item.getTotalQty());
                result.add(goodsInfo);
            });
            return result;
        }

        List<PutawayDetailGoodsDataDto> putawayDetailGoodsDataVOS = inPutawayDetailFeignClient.listUnFinishByLpnNo(containerCode).getValue();
        return BeanUtil.copyToList(putawayDetailGoodsDataVOS,GoodsInfo.class);
    }

    /**
     * Requires a reason, at least one container code and a target point code. It then validates
     * the containers and their locations and hands off to the operate manager, whose returned task
     * number becomes the result value.
     */
    @Override
    @Transactional
    public CommonResult<String> takeDown(ContainersOptVo optVo,boolean convertOutMode) {
        Assert.isTrue(StringUtil.isNotEmpty(optVo.getReason()), I18nUtil.getMessage("WMS_53BA7393", LocaleContextHolder.getLocale()));
        Assert.isTrue(BeanUtils.isNotEmpty(optVo.getContainerCodes()), I18nUtil.getMessage("WMS_DB73E26B", LocaleContextHolder.getLocale()));
        Assert.isTrue(StringUtil.isNotEmpty(optVo.getPointCode()), I18nUtil.getMessage("WMS_40CEC3F5", LocaleContextHolder.getLocale()));
        // The "down" checks in getContainers also require a location, the FREE/USAGE status pair
        // and no out-locked or stocktaken stock.
        Map<String, WmsContainers> containers = getContainers(optVo.getContainerCodes(), WmsContainersOperate.TYPE_TAKE_DOWN,true);
        List<WmsContainers> containerList = new ArrayList<>(containers.values());
        // Only enabled equal to 1 counts as enabled. All disabled codes are collected and reported
        // together in one failure.
        List<String> disabledCodes = containerList.stream()
                .filter(item -> item.getEnabled().intValue() != 1)
                .map(WmsContainers::getCode)
                .collect(Collectors.toList());
        Assert.isTrue(BeanUtils.isEmpty(disabledCodes), String.format(I18nUtil.getMessage("WMS_34D415B1", LocaleContextHolder.getLocale()), CollUtil.join(disabledCodes, ",")));
        //校验容器所在货位非入出库虚拟货位
        List<String> locationIds = containerList.stream().map(WmsContainers::getCargoLocationId)
                .filter(StringUtil::isNotEmpty).collect(Collectors.toList());
        // The "down" checks in getContainers already require a location on every container, so
        // this list is normally non-empty. Any VIRTUAL-type location blocks the whole take-down,
        // and its codes are joined into the message.
        List<WmsCargoLocations> list = wmsCargoLocationsManager.list(new LambdaQueryWrapper<WmsCargoLocations>()
                .in(WmsCargoLocations::getId, locationIds));
        if (BeanUtils.isNotEmpty(list)) {
            String virtualLocationCodes = list.stream().filter(item -> LocationTypeDict.VIRTUAL.getCode().equals(item.getLocationType())).map(WmsCargoLocations::getCode).collect(Collectors.joining(","));
            Assert.isTrue(StringUtil.isEmpty(virtualLocationCodes),
                    String.format(I18nUtil.getMessage("WMS_7C40DD04", LocaleContextHolder.getLocale()), virtualLocationCodes));
        }
        String taskNo = wmsContainersOperateManager.takeDown(containerList, optVo.getPointCode(),convertOutMode,optVo.getReason());
        // The task number returned by the operate manager is passed back to the caller in the
        // result value.
        return CommonResult.ok().value(taskNo);
    }


    /**
     * checkAuth is forwarded to getContainers, so a caller may skip the admin check. Each
     * container must still be OUT_ORDER with load USAGE, and enabled.
     */
    @Override
    @Transactional
    public CommonResult<String> takeBack(List<String> containerCodes,boolean checkAuth) {
        Assert.isTrue(BeanUtils.isNotEmpty(containerCodes), I18nUtil.getMessage("WMS_DB73E26B", LocaleContextHolder.getLocale()));
        Map<String, WmsContainers> containers = getContainers(containerCodes, WmsContainersOperate.TYPE_TAKE_BACK,checkAuth);
        List<WmsContainers> containerList = new ArrayList<>(containers.values());
        List<String> disabledCodes = containerList.stream()
                .filter(item -> item.getEnabled().intValue() != 1)
                .map(WmsContainers::getCode)
                .collect(Collectors.toList());
        Assert.isTrue(BeanUtils.isEmpty(disabledCodes), String.format(I18nUtil.getMessage("WMS_34D415B1", LocaleContextHolder.getLocale()), CollUtil.join(disabledCodes, ",")));
        wmsContainersOperateManager.takeBack(containerList);
        return CommonResult.ok();
    }

    @Override
    public List<WmsContainers> getByCodes(List<String> containerCodes) {
        // Empty or null input returns an empty list without querying, because an empty IN clause
        // is not sent.
        if(BeanUtils.isEmpty(containerCodes)){
            return new ArrayList<>();
        }
        return this.list(new LambdaQueryWrapper<WmsContainers>()
                .in(WmsContainers::getCode, containerCodes));
    }

    /**
     * Both the call state and the returned flag must be true for the caller to be treated as
     * admin.
     */
    private void checkAuth() {
        CommonResult<Boolean> isAdmin = wmsWhcenterManager.isAdmin();
        Assert.isTrue(isAdmin.getState() & isAdmin.getValue(), I18nUtil.getMessage("WMS_01A2022E", LocaleContextHolder.getLocale()));
    }

    /**
     * Only codes found in the database are checked and returned. Missing codes are dropped as long
     * as at least one exists. optType values other than "down" and "back" skip the status checks.
     */
    private Map<String, WmsContainers> getContainers(List<String> containerCodes,String optType, boolean checkAuth) {
        // When requested, the admin check runs before any query, so an unauthorised caller fails
        // before any database read.
        if (checkAuth) {
            checkAuth();
        }
        List<WmsContainers> list = this.list(new LambdaQueryWrapper<WmsContainers>()
                .in(WmsContainers::getCode, containerCodes));
        Assert.isTrue(BeanUtils.isNotEmpty(list), I18nUtil.getMessage("WMS_D8588F44", LocaleContextHolder.getLocale()));
        // Keyed by code, so the caller's values() has one entry for each container that was found.
        Map<String, WmsContainers> map = new HashMap<>();
        if (optType.equals(WmsContainersOperate.TYPE_TAKE_DOWN)) {
            // Blocks take-down when any stock with qty > 0 on these containers has an out lock or
            // a stocktake qty above zero.
            List<WmsStock> lockQty = wmsStockManager.list(new LambdaQueryWrapper<WmsStock>()
                    .in(WmsStock::getLpnNo, containerCodes)
                    .gt(WmsStock::getTotalQty, 0)
                    .and(wrapper -> wrapper.gt(WmsStock::getOutLockQty, 0)
                            .or(wrapper1 -> wrapper1.gt(WmsStock::getStocktakeQty, 0))));
            Assert.isTrue(BeanUtils.isEmpty(lockQty), I18nUtil.getMessage("WMS_9839BD3D", LocaleContextHolder.getLocale()) + CollUtil.join(
                            lockQty.stream().map(WmsStock::getLpnNo).collect(Collectors.toList()), ",")
                    + I18nUtil.getMessage("WMS_5F66AB2B", LocaleContextHolder.getLocale()));
        }
        // The checks run per container inside forEach, and the first failure throws before the map
        // is returned. Example for "down": a container with a location and FREE/USAGE passes,
        // while one with OUT_ORDER/USAGE fails. For "back" it is the reverse.
        list.forEach(item -> {
            if (optType.equals(WmsContainersOperate.TYPE_TAKE_DOWN)) {
                Assert.isTrue(StringUtil.isNotEmpty(item.getCargoLocationId()),
                        I18nUtil.getMessage("WMS_9839BD3D", LocaleContextHolder.getLocale()) + item.getCode() + I18nUtil.getMessage("WMS_1E728959", LocaleContextHolder.getLocale()));
                Assert.isTrue(CargoLocationsStatus.UsageStatus.FREE.getCode().equals(item.getUsageStatus())
                                && CargoLocationsStatus.LoadStatus.USAGE.getCode().equals(item.getLoadStatus()),
                        I18nUtil.getMessage("WMS_43A10B9D", LocaleContextHolder.getLocale()));
            } else if (optType.equals(WmsContainersOperate.TYPE_TAKE_BACK)) {
                Assert.isTrue(CargoLocationsStatus.UsageStatus.OUT_ORDER.getCode().equals(item.getUsageStatus())
                                && CargoLocationsStatus.LoadStatus.USAGE.getCode().equals(item.getLoadStatus()),
                        I18nUtil.getMessage("WMS_865726C1", LocaleContextHolder.getLocale()));
            }
            map.put(item.getCode(), item);
        });
        return map;
    }

    /**
     * 货位信息修改
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> cargoLocationModify(ContainerCargoLocModifyVo optVo) {
        // Blank input is returned as an error result, not thrown, before any write happens.
        if(StrUtil.isBlank(optVo.getContainerCode()) || StrUtil.isBlank(optVo.getCargoLocationCode())) {
            return CommonResult.error(I18nUtil.getMessage("WMS_5A7A07E4", LocaleContextHolder.getLocale()));
        }
        WmsCargoLocations cargoLocations = wmsCargoLocationsManager.getByCode(optVo.getCargoLocationCode());
        if(cargoLocations==null){
           return CommonResult.error(String.format(I18nUtil.getMessage("WMS_EADB096B", LocaleContextHolder.getLocale()),optVo.getCargoLocationCode()));
        }
        // The target location must be FREE for both usage and load. Otherwise an error result
        // naming the location is returned.
        if(!StrUtil.equals(cargoLocations.getUsageStatus(), CargoLocationsStatus.UsageStatus.FREE.getCode()) ||
            !StrUtil.equals(cargoLocations.getLoadStatus(), CargoLocationsStatus.LoadStatus.FREE.getCode())){
            return CommonResult.error(String.format(I18nUtil.getMessage("WMS_89FF613C", LocaleContextHolder.getLocale()),optVo.getCargoLocationCode()));
        }
        //更新容器表货位字段并占用新货位
        WmsContainers container = getByCode(optVo.getContainerCode());
        Assert.isTrue(container.getEnabled().intValue() == 1, I18nUtil.getMessage("WMS_0B0BC1D9", LocaleContextHolder.getLocale()));
        // The old id is read before it is overwritten, so the previous location can be freed
        // below.
        String oldLocationId = container.getCargoLocationId();
        container.setCargoLocationId(cargoLocations.getId());
        // Unqualified updateById is this class's override, so the container's location change is
        // logged.
        this.updateById(container);
        // Marks the new location as load USAGE with usage FREE, so it now counts as holding this
        // container.
        UpdateCargoLocationStatueVo stateVo = new UpdateCargoLocationStatueVo().setLocationIds(Arrays.asList(container.getCargoLocationId()))
                .setLoadStatus(CargoLocationsStatus.LoadStatus.USAGE)
                .setUsageStatus(CargoLocationsStatus.UsageStatus.FREE);
        wmsCargoLocationsManager.updateLocationState(stateVo);
        // Frees the old location only when it was set and differs from the new one. If they were
        // equal, freeing it here would undo the occupation just written. Example: old L1 and new
        // L2 set L2 to USAGE, then L1 to FREE/FREE.
        if (StringUtil.isNotEmpty(oldLocationId) && !oldLocationId.equals(cargoLocations.getId())) {
            UpdateCargoLocationStatueVo oldStateVo = new UpdateCargoLocationStatueVo().setLocationIds(Arrays.asList(oldLocationId))
                    .setLoadStatus(CargoLocationsStatus.LoadStatus.FREE)
                    .setUsageStatus(CargoLocationsStatus.UsageStatus.FREE);
            wmsCargoLocationsManager.updateLocationState(oldStateVo);
        }
        //需要更新库存表货位字段和下架表的货位字段
        LambdaQueryWrapper<WmsStock> stockWrap = Wrappers.lambdaQuery(WmsStock.class)
                .eq(WmsStock::getLpnNo,optVo.getContainerCode())
                .gt(WmsStock::getTotalQty,0);
        // Only stock rows with qty above zero follow the container. Rows with zero qty keep their
        // old location fields.
        List<WmsStock> stockList = wmsStockManager.list(stockWrap);
        // Each stock row with qty > 0 on the container is moved to the new location, and a
        // zero-quantity history row is written for it.
        for (WmsStock wmsStock : stockList) {
            wmsStock.setLocationId(cargoLocations.getId());
            wmsStock.setLocationCode(cargoLocations.getCode());
            wmsStockManager.updateById(wmsStock);
            this.addStockHistory(wmsStock.getId(),wmsStock, WmsStockHistoryTypeDict.CONTAINER_LOCATION_MODIFY, I18nUtil.getMessage("WMS_61ED979A", LocaleContextHolder.getLocale()));
        }
        WmsOutPickTaskOpenDto wmsOutPickTask = new WmsOutPickTaskOpenDto();
        wmsOutPickTask.setContainerCode(optVo.getContainerCode());
        wmsOutPickTask.setOutLocationId(cargoLocations.getId());
        wmsOutPickTask.setOutLocation(cargoLocations.getCode());
        wmsOutPickTask.setOutLocationName(cargoLocations.getName());
        // Pick tasks for the container get the new location id, code and name through the out
        // service.
        outFeignClient.updateLocationByLpnNo(wmsOutPickTask);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_55AA6366", LocaleContextHolder.getLocale()));
    }

    /**
     * Claims a single container for an order. It locks per warehouse and container, requires the
     * container to be FREE for both usage and load, then writes through updateStatus. A missing
     * container or any other status throws, which rolls the transaction back.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public CommonResult<String> checkAndLock(String containerCode, String usageStatus, String orderNo) {
        // The key is the current warehouse id plus the container code, the same form
        // checkAndLockUsageStatus uses, so both methods contend for the same container within a
        // warehouse.
        String lockKey = wmsContext.getCurrentWhcenterId(true) + "_" + containerCode;
        redisLock.tryLockAndAutoUnLock(lockKey, I18nUtil.getMessage("WMS_D6637BBE", LocaleContextHolder.getLocale()), 100L);
        WmsContainers container = getByCode(containerCode);
        if (container == null) {
            throw new RuntimeException(I18nUtil.getMessage("WMS_8C395D4E", LocaleContextHolder.getLocale()) + containerCode);
        }
        // Only a container that is FREE for both usage and load can be claimed. It becomes load
        // USAGE with the given usage status, and orderNo is logged as the task code.
        if (Objects.equals(container.getUsageStatus(), CargoLocationsStatus.UsageStatus.FREE.getCode()) &&
                Objects.equals(container.getLoadStatus(), CargoLocationsStatus.LoadStatus.FREE.getCode())) {

            ContainersStatusVo containersStatusVo = new ContainersStatusVo()
                    .setLpnNos(Arrays.asList(containerCode))
                    .setUsageStatus(usageStatus)
                    .setLoadStatus(CargoLocationsStatus.LoadStatus.USAGE.getCode())
                    .setWmsTaskCode(orderNo);
            // Goes through updateStatus, which writes the log with orderNo as the task code.
            this.updateStatus(containersStatusVo);
            return CommonResult.ok();
        } else {
            throw new RuntimeException(String.format(I18nUtil.getMessage("WMS_E1B16EBC", LocaleContextHolder.getLocale()), containerCode));
        }
    }

    /**
     * Records a change that moves no quantity: qty is 0 and afterQty equals originalQty, e.g.
     * original 12 gives qty 0 and after 12.
     */
    private void addStockHistory(String stockId,WmsStock wmsStock, WmsStockHistoryTypeDict historyTypeDict, String remark) {
        WmsStockHistory wmsStockHistory = new WmsStockHistory();
        wmsStockHistory.setType(historyTypeDict.getCode());
        wmsStockHistory.setWhcenterId(wmsStock.getWhcenterId());
        wmsStockHistory.setWarehouseName(wmsStock.getWhcenterName());
        wmsStockHistory.setOwnerId(wmsStock.getOwnerId());
        wmsStockHistory.setOwnerName(wmsStock.getOwnerName());
        wmsStockHistory.setProjectId(wmsStock.getProjectId());
        wmsStockHistory.setProjectName(wmsStock.getProjectName());
        wmsStockHistory.setGoodsId(wmsStock.getGoodsId());
        wmsStockHistory.setGoodsCode(wmsStock.getGoodsCode());
        wmsStockHistory.setGoodsName(wmsStock.getGoodsName());
        wmsStockHistory.setBatchNo(wmsStock.getOwnerBatchNo());
        // Called after the caller has set the new location on the stock row, so the history entry
        // carries the new location code.
        wmsStockHistory.setCargoLocationsCode(wmsStock.getLocationCode());
        wmsStockHistory.setQty(BigDecimal.ZERO);
        wmsStockHistory.setContainerCode(wmsStock.getLpnNo());
        wmsStockHistory.setRemark(remark);
        wmsStockHistory.setBoxNo(wmsStock.getBoxNo());
        wmsStockHistory.setOriginalQty(wmsStock.getOriginalQty());
        wmsStockHistory.setAfterQty(wmsStock.getOriginalQty());
        wmsStockHistory.setUnits(wmsStock.getMeasure());
        wmsStockHistory.setBizNo(null);
        wmsStockHistory.setBusinessType(null);
        // The stock id comes in as a separate argument. cargoLocationModify passes the row's own
        // id.
        wmsStockHistory.setStockId(stockId);
        // With no authenticated user, the creator and updater fields are copied from the stock
        // row's creator.
        if (AuthenticationUtil.authenticationEmpty()) {
            wmsStockHistory.setCreateBy(wmsStock.getCreateBy());
            wmsStockHistory.setCreatorName(wmsStock.getCreatorName());
            wmsStockHistory.setUpdateBy(wmsStock.getCreateBy());
            wmsStockHistory.setUpdaterName(wmsStock.getCreatorName());
        }
        wmsStockHistoryManager.save(wmsStockHistory);
    }

    /**
     * Takes a comma-separated code string and checks every code before changing any. Only usage
     * must be FREE, and load is not checked. Load status is passed as null, so the blank check in
     * updateStatus leaves it unchanged. Example: "A,B" with A FREE and B OUT_ORDER fails on B
     * after A's lock was taken, and neither is updated.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> checkAndLockUsageStatus(String containerCode, String usageStatus, String orderNo) {
        // Codes are split on commas as they are, with no trimming, so "A, B" looks up "A" and "
        // B".
        String[] containerCodes = containerCode.split(",");
        List<WmsContainers> list = this.list(new LambdaQueryWrapper<WmsContainers>()
                .in(WmsContainers::getCode, Arrays.asList(containerCodes)));
        // Fails only when none of the codes exist. A single missing code is caught in the loop
        // below.
        Assert.isTrue(BeanUtils.isNotEmpty(list), I18nUtil.getMessage("WMS_8A3D2CC5", LocaleContextHolder.getLocale()) + Strings.join(",", containerCodes));
        Map<String, WmsContainers> containerMap = list.stream().collect(Collectors.toMap(WmsContainers::getCode, item -> item));
        // Locks are taken one code at a time in input order, and the checks run with the whole set
        // already loaded.
        for (String code : containerCodes) {
            String lockKey = wmsContext.getCurrentWhcenterId(true) + "_" + code;
            redisLock.tryLockAndAutoUnLock(lockKey, I18nUtil.getMessage("WMS_D6637BBE", LocaleContextHolder.getLocale()), 100L);
            WmsContainers container = containerMap.get(code);
            if (container == null) {
                throw new RuntimeException(I18nUtil.getMessage("WMS_8C395D4E", LocaleContextHolder.getLocale()) + containerCode);
            }
            if (!Objects.equals(container.getUsageStatus(), CargoLocationsStatus.UsageStatus.FREE.getCode())) {
                throw new RuntimeException(String.format(I18nUtil.getMessage("WMS_E1B16EBC", LocaleContextHolder.getLocale()), containerCode));
            }
        }
        ContainersStatusVo containersStatusVo = new ContainersStatusVo()
                .setLpnNos(Arrays.asList(containerCodes))
                .setUsageStatus(usageStatus)
                .setWmsTaskCode(orderNo)
                .setLoadStatus(null);
        this.updateStatus(containersStatusVo);
        return CommonResult.ok();
    }

    @Override
    public Set<String> getDisabledContainerCodes() {
        Set<String> disabledLpnNos = new HashSet<>();
        // SQL "<> 1" does not match NULL, so rows whose enabled is NULL are not returned.
        List<WmsContainers> list = this.list(new LambdaQueryWrapper<WmsContainers>()
                .ne(WmsContainers::getEnabled, 1));
        // Returns an empty set when no row qualifies. As a set, each code appears once.
        if(BeanUtils.isNotEmpty(list)){
            disabledLpnNos = list.stream().map(WmsContainers::getCode)
                    .collect(Collectors.toSet());
        }
        return disabledLpnNos;
    }

    /**
     * Reports each sent lpnNo that is not found on the location it was sent with. Example: pairs
     * (P1, L1) and (P2, L2) build WHERE (code = P1 AND location = L1) OR (code = P2 AND location =
     * L2). If P2 actually sits on L3, only P2 is returned.
     */
    @Override
    public List<String> checkNotExistLpnNos(List<ContainersLpnNoVO> locationLpnNos) {
        /*
        * 1.校验容器是否存在
        * 2.校验指定容器是否和货位存在关系
        * */
        List<String> notExists = new ArrayList<>();
        // Null or empty input returns an empty list without running a query.
        if(BeanUtils.isNotEmpty(locationLpnNos)){
            LambdaQueryWrapper<WmsContainers> queryWrapper = new LambdaQueryWrapper<>();
            // 每组 (容器编码, 货位) 之间用 OR 连接
            locationLpnNos.forEach(item-> queryWrapper.or(wrapper -> wrapper
                    .eq(WmsContainers::getCode, item.getLpnNo())
                    .eq(WmsContainers::getCargoLocationId, item.getLocationId())));
            List<WmsContainers> list = this.list(queryWrapper);
            // Matching here is by code only, so a code counts as existing when any one of its sent
            // pairs matched.
            Set<String> existCodes = new HashSet<>();
            if(BeanUtils.isNotEmpty(list)){
                existCodes = list.stream().map(WmsContainers::getCode)
                        .collect(Collectors.toSet());
            }
            Set<String> finalExistCodes = existCodes;
           // distinct keeps each missing code once even when it was sent several times.
           notExists = locationLpnNos.stream()
                    .map(ContainersLpnNoVO::getLpnNo)
                    .filter(lpnNo -> !finalExistCodes.contains(lpnNo))
                    .distinct()
                    .collect(Collectors.toList());
        }
        return notExists;
    }

}
