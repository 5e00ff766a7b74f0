/*
 * Manages warehouse stock rows: adding and subtracting quantity, out-locks and stocktake locks,
 * freezing, adjusting, moving rows between locations and containers, merging containers,
 * spreadsheet imports and many queries. Writes typically take a Redis lock keyed by getLockKey,
 * read the row, update it through MyBatis-Plus, then record WmsStockHistory and often publish an
 * add, update or delete event. Rows reaching zero go to wmsStockGhostManager or are deleted, and
 * emptied locations and containers are set free. Outbound allocation runs lockOutStock,
 * lockOutStockByStrategy, getWmsStocks, checkStockLocationStatus, getStockVOList, then
 * sortStockList and calAssignStockBySnp. Each project's granularity code list decides which fields
 * make one stock row.
 */
package com.branovik.store.manager.impl;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.branovik.base.context.BaseContext;
import com.branovik.base.context.WmsContext;
import com.branovik.base.generator.BatchNoGenerator;
import com.branovik.base.handler.WhcenterIdHandler;
import com.branovik.base.handler.WhcenterIdIgnoreResult;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.ProjectBaseManagerImpl;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.service.BarcodeParserService;
import com.branovik.base.service.RedisLock;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.base.util.time.TimeUtil;
import com.branovik.base.util.wms.ProjectQueryFilterUtil;
import com.branovik.in.feignclient.InPurchaseOrderFeignClient;
import com.branovik.inner.feignclient.InnerFreezeFeignClient;
import com.branovik.store.feignclient.OutFeignClient;
import com.branovik.store.constant.WmsStockHistoryTypeDict;
import com.branovik.store.dao.WmsStockDao;
import com.branovik.store.enums.GoodsStateEnum;
import com.branovik.store.enums.ProjectStockGranularityDict;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsContainersManager;
import com.branovik.store.manager.WmsGoodsManager;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.manager.WmsProjectIoStrategyManager;
import com.branovik.store.manager.WmsProjectManager;
import com.branovik.store.manager.WmsProjectOwnerManager;
import com.branovik.store.manager.WmsRegionsManager;
import com.branovik.store.manager.WmsStockGhostManager;
import com.branovik.store.manager.WmsStockHistoryManager;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.manager.WmsWhcenterManager;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsProject;
import com.branovik.store.model.WmsStock;
import com.branovik.store.model.WmsStockHistory;
import com.branovik.store.model.WmsWhcenter;
import com.branovik.store.push.service.StockPushEventPublisher;
import com.branovik.store.vo.LocationStockVO;
import com.branovik.store.vo.LockStockHistoryVO;
import com.branovik.store.feignclient.WcsFeignClient;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import cn.hutool.core.bean.BeanUtil;
import com.branovik.base.entity.WmsAutoFillModel;
import com.branovik.base.util.AuthenticationUtil;
import com.branovik.inner.enums.InventoryFormEnum;
import com.branovik.inner.enums.InventoryResultEnum;
import com.branovik.store.dto.WmsStockDto;
import com.branovik.store.enums.BusinessTypeEnum;
import com.branovik.store.enums.IoTypeStrategyEnum;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.vo.WmsStockVO;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;
import com.branovik.base.model.CommonResult;
import com.branovik.store.model.WmsContainers;
import com.branovik.base.util.ThreadMsgUtil;
import com.branovik.store.constant.CargoLocationsStatus;
import com.branovik.store.constant.RegionTypeEnum;
import com.branovik.store.enums.LocationTypeDict;
import com.branovik.store.model.WmsGoods;
import java.time.ZoneOffset;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.branovik.base.exception.BaseException;
import com.branovik.base.util.wms.ProjectUtils;
import com.branovik.store.vo.ContainersStatusVo;
import com.branovik.store.vo.StockAdjustData;
import com.branovik.store.vo.UpdateCargoLocationStatueVo;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.base.util.LambdaQueryWrapperUtil;
import com.branovik.store.model.WmsProjectOwner;
import com.branovik.store.vo.WmsStockImportVO;
import cn.hutool.core.text.CharSequenceUtil;
import com.branovik.store.constant.GoodsTypeDict;
import com.beust.jcommander.internal.Lists;
import com.branovik.base.entity.AutoFillModel;
import com.branovik.base.model.BarcodeInfo;
import com.branovik.base.model.OrderGoodsInfo;
import com.branovik.base.util.JsonUtil;
import com.branovik.store.vo.StockByBarcodeStatVO;
import com.branovik.store.vo.StockMoveVO;
import java.io.IOException;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.log.Log;
import com.branovik.store.vo.ReleaseOutLockDto;
import com.branovik.store.vo.StockCheckVo;
import com.branovik.store.vo.TransOwnerVO;
import java.util.Iterator;
import cn.hutool.core.collection.CollectionUtil;
import com.branovik.store.vo.BatchStockAdjustData;
import com.branovik.store.vo.StocktakeVO;
import com.branovik.wcs.enums.WcsTaskBizTypeEnum;
import com.branovik.wcs.model.WmsWcsTask;
import java.util.Collection;
import com.branovik.store.dto.WmsOutPickTaskOpenDto;
import com.branovik.out.vo.UpdateStockIdVO;
import com.branovik.store.vo.BatchStockRealseOutOfLockData;
import com.branovik.store.vo.StockCacheVO;
import com.branovik.store.vo.StockOutVO;
import com.branovik.uc.api.model.IUser;
import java.util.Optional;
import org.junit.jupiter.api.Assertions;

/**
 * @description 库存：Manager实现
 */

@Service
public class WmsStockManagerImpl extends ProjectBaseManagerImpl<WmsStockDao, WmsStock> implements WmsStockManager {
    private static final Logger log = LoggerFactory.getLogger(WmsStockManagerImpl.class);
	/**
	 * One fixed key taken by every stockMove call, so moves are locked as a group rather than per
	 * stock row or per target location.
	 */
	public static final String STOCK_MOVE_LOCK_KEY = "stock_move_lock";
	@Resource
	WmsCargoLocationsManager wmsCargoLocationsManager;
	@Resource
	WmsStockHistoryManager wmsStockHistoryManager;
	@Resource
	WmsProjectManager wmsProjectManager;
	@Resource
	WmsWhcenterManager wmsWhcenterManager;
	@Resource
	WmsPartnerManager wmsPartnerManager;
	/**
	 * Distributed lock taken before quantity writes. Its keys come from getLockKey, so two rows
	 * that share a granularity key also share a lock key.
	 */
	@Resource
	RedisLock redisLock;
	/**
	 * Remote service that records a freeze detail when bad goods are stocked in against an inbound
	 * order; only insertInnerFreeze calls it.
	 */
	@Resource
	InnerFreezeFeignClient innerFreezeFeignClient;
	@Resource
	WmsGoodsManager wmsGoodsManager;
	@Resource
	WmsContainersManager wmsContainersManager;
	@Resource
	BatchNoGenerator batchNoGenerator;
	@Resource
	WmsProjectOwnerManager wmsProjectOwnerManager;
	@Resource
	WmsRegionsManager wmsRegionsManager;
	@Autowired
	private WmsContext wmsContext;
	@Resource
	private BarcodeParserService barcodeParserService;
	/**
	 * Receives rows whose total has dropped to zero or below, together with a reason text made of
	 * a localised message followed by the current time.
	 */
	@Resource
	WmsStockGhostManager wmsStockGhostManager;
	/**
	 * Asked only in batchReleaseOutOfLock how many WCS tasks are still pending for a set of
	 * containers, which blocks the reset when above zero.
	 */
	@Resource
	WcsFeignClient wcsFeignClient;
	/**
	 * Queried for outbound pick tasks that reference containers, and told to re-point stock ids
	 * after merge folds one row into another.
	 */
	@Resource
	OutFeignClient outFeignClient;
	/**
	 * Supplies each project's stocktake strategy codes, which queryGoodsInventoryPage uses to tell
	 * goods-form stocktake projects from container or location ones.
	 */
	@Resource
	WmsProjectIoStrategyManager wmsProjectIoStrategyManager;
	@Resource
	private BaseContext baseContext;
	@Resource
	InPurchaseOrderFeignClient inPurchaseOrderFeignClient;
	/**
	 * Publishes add, update and delete events after quantity changes; the update variant takes the
	 * earlier quantity and the signed change rather than the new total.
	 */
	@Resource
	StockPushEventPublisher stockPushEventPublisher;

	/**
	 * Pages stock rows. With containsSubWhcenterData set to true in the params, the whcenter and
	 * project filters are added explicitly and the page runs with whcenter isolation switched off
	 * for this thread, so stock of subordinate centres is returned; without the flag the base
	 * query runs unchanged.
	 */
	@Override
	public PageList<WmsStock> query(QueryFilter<WmsStock> queryFilter) {
		Map<String, Object> params = queryFilter.getParams();
		// 是否包含下级仓中心数据
		if (params.containsKey("containsSubWhcenterData") && (Boolean) params.get("containsSubWhcenterData")) {
			ProjectQueryFilterUtil.addWhcenterIdQueryField(queryFilter);
			try {
				ProjectQueryFilterUtil.addSupportCompartmentProjectIdQueryField(queryFilter);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}

			// 下级仓中心数据不隔离
			try (WhcenterIdIgnoreResult ignored = WhcenterIdHandler.setThreadLocalIgnore()) {
				// This block runs inside try-with-resources, so the ignore handle is closed when
				// it ends, whether the page query returns or throws, and the ignore is bounded to
				// this one query.
				PageBean pageBean = queryFilter.getPageBean();
				IPage<WmsStock> result = baseMapper.selectPage(convert2IPage(pageBean), convert2Wrapper(queryFilter, WmsStock.class));
				return new PageList<>(result);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return super.query(queryFilter);
	}

	@Override
	public WmsStock getDetail(String id) {
		return get(id);
	}

	/**
	 * Finds the existing row the given stock would merge into. Whcenter, project and owner always
	 * match; each further field is compared only when its code is in the project's granularity
	 * list. With only location and goods codes configured, rows that differ just in batch, LPN or
	 * box number count as the same stock. Blank optional values are matched against NULL columns
	 * rather than being left out.
	 */
	private WmsStock getWmsStock(WmsStock stock) {
		Map<String, String> projectStockGranularity = wmsProjectManager
				.getProjectStockGranularity(Collections.singletonList(stock.getProjectId()));
		String stockGranularity = projectStockGranularity.get(stock.getProjectId());
		// The granularity is a comma-separated code list; a set makes the membership checks
		// independent of order. The project must have an entry, since split is called on it
		// directly.
		Set<String> granularitySet = Arrays.stream(stockGranularity.split(",")).collect(Collectors.toSet());
		LambdaQueryWrapper<WmsStock> wrap = Wrappers.<WmsStock>lambdaQuery(WmsStock.class)
				.eq(WmsStock::getWhcenterId, stock.getWhcenterId()).eq(WmsStock::getProjectId, stock.getProjectId())
				.eq(WmsStock::getOwnerId, stock.getOwnerId());
		if (granularitySet.contains(ProjectStockGranularityDict.LOCATION_ID.getCode())) {
			wrap.eq(WmsStock::getLocationId, stock.getLocationId());
		}
		if (granularitySet.contains(ProjectStockGranularityDict.GOODS_ID.getCode())) {
			wrap.eq(WmsStock::getGoodsId, stock.getGoodsId());
		}
		if (granularitySet.contains(ProjectStockGranularityDict.SUB_INVENTORY.getCode())) {
			// A blank sub-inventory matches only rows whose column IS NULL, so stock without a
			// sub-inventory never merges into a row that has one; the LPN, batch and box checks
			// below follow the same rule.
			wrap.eq(StrUtil.isNotBlank(stock.getSubInventory()), WmsStock::getSubInventory, stock.getSubInventory())
					.isNull(StrUtil.isBlank(stock.getSubInventory()), WmsStock::getSubInventory);
		}
		if (granularitySet.contains(ProjectStockGranularityDict.LPN_NO.getCode())) {
			wrap.eq(StrUtil.isNotBlank(stock.getLpnNo()), WmsStock::getLpnNo, stock.getLpnNo())
					.isNull(StrUtil.isBlank(stock.getLpnNo()), WmsStock::getLpnNo);
		}
		if (granularitySet.contains(ProjectStockGranularityDict.OWNER_BATCH_NO.getCode())) {
			wrap.eq(StrUtil.isNotBlank(stock.getOwnerBatchNo()), WmsStock::getOwnerBatchNo, stock.getOwnerBatchNo())
					.isNull(StrUtil.isBlank(stock.getOwnerBatchNo()), WmsStock::getOwnerBatchNo);
		}
		if (granularitySet.contains(ProjectStockGranularityDict.SYSTEM_BATCH_NO.getCode())) {
			wrap.eq(StrUtil.isNotBlank(stock.getSystemBatchNo()), WmsStock::getSystemBatchNo, stock.getSystemBatchNo())
					.isNull(StrUtil.isBlank(stock.getSystemBatchNo()), WmsStock::getSystemBatchNo);
		}
		if (granularitySet.contains(ProjectStockGranularityDict.GOODS_STATE.getCode())) {
			wrap.eq(WmsStock::getGoodsState, stock.getGoodsState());
		}
		if (granularitySet.contains(ProjectStockGranularityDict.BOX_NO.getCode())) {
			wrap.eq(StrUtil.isNotBlank(stock.getBoxNo()), WmsStock::getBoxNo, stock.getBoxNo())
			.isNull(StrUtil.isBlank(stock.getBoxNo()), WmsStock::getBoxNo);
		}
		// With throwEx false, several matching rows return one of them instead of raising an
		// exception.
		return getOne(wrap, false);
	}

	/**
	 * 创建wmsStock
	 *
	 * @param wmsStock
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void createWmsStock(WmsStock wmsStock) {
		// Adds a signed quantity to stock: positive totalQty adds, negative subtracts. It finds
		// the row by id or granularity, inserts or increments it, records history typed by the
		// caller's wmsStockHistoryTypeDict (which must be set, as getCode is called on it),
		// ghostifies a row ending at zero or below, publishes an event, then records a freeze for
		// bad inbound goods. Example: stored 10, incoming -10 gives history 10 to 0, ghost row and
		// delete event; stored 10, incoming 5 gives an update event with 10 and 5.
		if (wmsStock.getInTime() == null) {
			wmsStock.setInTime(LocalDateTime.now());
		}
		// Names are filled before the row is saved and before history is built, so both carry
		// them.
		setNameAttribute(wmsStock);
		// 获取锁
		redisLock.tryLock(getLockKey(wmsStock), 100L);
		// 查询是否有库存
		WmsStock existingStock = StrUtil.isNotBlank(wmsStock.getId()) ? getById(wmsStock.getId()) : getWmsStock(wmsStock);
		// The lock was taken before this read, so the read and the following write share one lock
		// key. An id that finds no row falls back to the granularity lookup below, so a stale id
		// still merges into matching stock.
		if (existingStock == null) {
			// 按库存粒度查询
			existingStock = getWmsStock(wmsStock);
		}
		// The before-quantity for history and for the zero check; 0 when no row exists yet.
		Long originQty = existingStock == null ? 0L : existingStock.getTotalQty();
		// A zero quantity with no matching row passes the check below and is saved as a new row;
		// only a negative change without a row is dropped with a warning.
		Long qty = wmsStock.getTotalQty();

		// 库存不存在，扣减库存的情况
		if (existingStock == null && qty < 0L) {
			log.warn("扣减库存失败,{}无库存", wmsStock.getLocationCode());
			return;
		}

		// 添加 or 更新总库存
		String stockId;
		if (existingStock == null) {
			// save assigns the id that the history row, the event and the freeze record all use.
			super.save(wmsStock);
			stockId = wmsStock.getId();
		} else {
			// 如果库存中的数量原本是0，则更新入库时间
			boolean updateInTime = originQty.equals(0L);
			// The change is passed rather than a new total, so the mapper applies it to the stored
			// value. updateInTime is true only when the row held 0, so a refilled empty row takes
			// the new in-time while a row with stock keeps its older one.
			baseMapper.addTotalQty(existingStock.getId(), wmsStock.getTotalQty(),
					wmsStock.getFrozenQty(), updateInTime, wmsStock.getInTime(), wmsStock.getLpnNo());
			stockId = existingStock.getId();
		}
		// 库存水位
		addStockHistory(stockId, wmsStock, wmsStock.getWmsStockHistoryTypeDict(), originQty, qty, originQty + qty, null, wmsStock.getWmsTaskCode());

		// 如果执行过扣减后加库存后小于0或者等于0，逻辑删掉原库存
		if (existingStock != null && originQty + qty <= 0L) {
			// Checks the computed total, so stored 4 plus incoming -6 gives -2 and is ghostified
			// just like an exact zero.
			wmsStockGhostManager.ghostification(Collections.singletonList(existingStock),
					I18nUtil.getMessage("WMS_A63292F3", LocaleContextHolder.getLocale()) + TimeUtil.getCurrentTime());
			// 库存清零删除事件
			stockPushEventPublisher.publishDeleteEvent(existingStock, "库存清零删除");
		} else if (existingStock == null) {
			// 新增库存事件
			wmsStock.setId(stockId);
			// The id is set on the caller's object so the add event and insertInnerFreeze refer to
			// the saved row.
			stockPushEventPublisher.publishAddEvent(wmsStock, "新增库存");
		} else {
			// 更新库存事件
			wmsStock.setId(stockId);
			// The update event receives the earlier total and the signed change, not the resulting
			// total; insertInnerFreeze then runs last, because the freeze record needs the row id.
			stockPushEventPublisher.publishUpdateEvent(wmsStock, "更新库存数量", originQty, qty);
		}

		// 添加冻结库存
		insertInnerFreeze(stockId, wmsStock, existingStock);

	}

	/**
	 * Calls createWmsStock for each row in list order inside this method's transaction; with
	 * rollbackFor Exception, a failure on any row undoes the rows already written. Null or empty
	 * input does nothing.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void createWmsStockBatch(List<WmsStock> wmsStocks) {
		if (BeanUtils.isNotEmpty(wmsStocks)) {
			for (WmsStock wmsStock : wmsStocks) {
				createWmsStock(wmsStock);
			}
		}
	}

	/**
	 * Fills missing display names. The project lookup also sets the whcenter name, so the whcenter
	 * lookup below only runs when the project did not supply one; the owner name comes from the
	 * partner record.
	 */
	private void setNameAttribute(WmsStock wmsStock) {
		if (StrUtil.isBlank(wmsStock.getProjectName())) {
			WmsProject wmsProject = wmsProjectManager.get(wmsStock.getProjectId());
			if (BeanUtils.isNotEmpty(wmsProject)) {
				wmsStock.setProjectName(wmsProject.getProjectName());
				wmsStock.setWhcenterName(wmsProject.getWhcenterName());
			}
		}
		// 赋值仓中心名称
		if (StrUtil.isBlank(wmsStock.getWhcenterName())) {
			if (wmsStock.getWhcenterId() != null) {
				WmsWhcenter whcenter = wmsWhcenterManager.getById(wmsStock.getWhcenterId());
				wmsStock.setWhcenterName(whcenter.getWhName());
			}
		}
		// 赋值所属客户名称
		if (StrUtil.isBlank(wmsStock.getOwnerName())) {
			if (wmsStock.getOwnerId() != null) {
				WmsPartner wmsPartner = wmsPartnerManager.getById(wmsStock.getOwnerId());
				if (BeanUtils.isNotEmpty(wmsPartner)) {
					wmsStock.setOwnerName(wmsPartner.getPartnerName());
				}
			}
		}
	}

	/**
	 * Only IN_STOCK stock with goods state BAD tied to an inbound order is frozen. The remote
	 * service receives the stock with its row id, then an IN_STOCK_FREEZE history records the
	 * frozen change: stored frozen 2 plus incoming 3 is logged as 2, 3, 5.
	 */
	private void insertInnerFreeze(String stockId, WmsStock wmsStock, WmsStock stockInDb) {
		// 如果是入库，维护坏品冻库
		if (WmsStockHistoryTypeDict.IN_STOCK.equals(wmsStock.getWmsStockHistoryTypeDict())
				&& GoodsStateEnum.BAD.getState().equals(wmsStock.getGoodsState())
				&& StrUtil.isNotBlank(wmsStock.getInOrderId())) {
			// The id is set so the remote freeze record points at the saved stock row.
			wmsStock.setId(stockId);
			innerFreezeFeignClient.insertInnerFreezeDetail(wmsStock);

			// For a new row there was nothing frozen before, so the before-value is 0.
			Long originQty = stockInDb == null ? 0L : stockInDb.getFrozenQty();
			Long qty = wmsStock.getFrozenQty();
			// 库存水位
			addStockHistory(stockId, wmsStock, WmsStockHistoryTypeDict.IN_STOCK_FREEZE, originQty, qty, originQty + qty, null, null);
		}
	}

	/**
	 * 增加容器库存
	 *
	 * @param wmsStock
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void createContainerWmsStock(WmsStock wmsStock) {
		// Records container stock under project id and owner batch "-1". Unlike createWmsStock, an
		// existing match has its total and LPN overwritten, not added to, and history logs the new
		// total as the change: stored 4, incoming 6 gives a row of 6 and history 4, 6, 6. The
		// fresh id is kept for a new row and replaced by the matched row's id otherwise. The
		// lookup needs a granularity entry for project "-1".
		wmsStock.setId(UniqueIdUtil.getSuid());
		wmsStock.setProjectId("-1");
		wmsStock.setOwnerBatchNo("-1");
		Long originalQty = 0L;
		WmsStock wmsStockByContainer = getWmsStock(wmsStock);
		if (wmsStockByContainer != null) {
			originalQty = wmsStockByContainer.getTotalQty();
			// 已有容器库存时直接覆盖数量和LPN
			wmsStockByContainer.setTotalQty(wmsStock.getTotalQty());
			wmsStockByContainer.setLpnNo(wmsStock.getLpnNo());
			updateById(wmsStockByContainer);
			wmsStock.setId(wmsStockByContainer.getId());
		} else {
			super.save(wmsStock);
		}
		// 库存水位
		addStockHistory(wmsStock.getId(), wmsStock, WmsStockHistoryTypeDict.IN_STOCK, originalQty, wmsStock.getTotalQty(), wmsStock.getTotalQty(), null, wmsStock.getWmsTaskCode());
	}

	/**
	 * Builds one history row from the stock, stamps its task code and saves it at once. A
	 * non-empty bizNo overrides the business number taken from the stock's BizAttr; an empty one
	 * keeps it.
	 */
	private void addStockHistory(String stockId, WmsStock wmsStock, WmsStockHistoryTypeDict historyTypeDict,
								 Long originalQty, Long qty, Long afterQty, String remark, String bizNo) {
		WmsStockHistory wmsStockHistory = getWmsStockHistory(stockId, wmsStock, historyTypeDict, originalQty, qty,
				afterQty, remark);
		wmsStockHistory.setWmsTaskCode(wmsStock.getWmsTaskCode());
		if (StringUtil.isNotEmpty(bizNo)) {
			wmsStockHistory.setBizNo(bizNo);
		}
		// 保存库存水位
		wmsStockHistoryManager.save(wmsStockHistory);
	}

	/**
	 * 批量添加库存水位
	 *
	 * @param lockStockHistoryVOList
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void addStockLockHistory(List<LockStockHistoryVO> lockStockHistoryVOList) {
		// Converts each lock entry through getAddStockLockHistory and saves them in one batch;
		// null or empty input writes nothing.
		if (BeanUtils.isNotEmpty(lockStockHistoryVOList)) {
			List<WmsStockHistory> wmsStockHistoryList = new ArrayList<>();
			for (LockStockHistoryVO lockStockHistoryVO : lockStockHistoryVOList) {
				WmsStockHistory addStockLockHistory = getAddStockLockHistory(
						lockStockHistoryVO.getWmsStock(), lockStockHistoryVO.getHistoryTypeDict(),
						lockStockHistoryVO.getBusinessTypeEnum(), lockStockHistoryVO.getBizNo(),
						lockStockHistoryVO.getTotalQty(), lockStockHistoryVO.getLockQty(),
						lockStockHistoryVO.getRemark());
				wmsStockHistoryList.add(addStockLockHistory);
			}
			wmsStockHistoryManager.saveBatch(wmsStockHistoryList);
		}
	}

	/**
	 * 分页查询库存，按库位级和容器级分别组装
	 *
	 * @param queryFilter
	 * @return
	 */
	@Override
	public PageList<LocationStockVO> queryInventoryPage(QueryFilter<WmsStock> queryFilter) {
		// Pages stock with total above zero and returns one LocationStockVO per row,
		// location-level rows (no LPN) first, then container rows. Page counters come from the
		// stock query while records are the VOs, and a container row whose location is not found
		// yields no VO. The lpnNo, locationCode and locationName values are also handed to the
		// mapper as LIKE patterns.
		String lpnNo = null,
				locationCode = null,
				locationName = null;
		if (BeanUtils.isNotEmpty(queryFilter.getQuerys())) {
			for (QueryField queryField : queryFilter.getQuerys()) {
				if ("lpnNo".equals(queryField.getProperty())) {
					// The doubled percent signs are literal, so a value of A1 becomes %A1% for a
					// contains match.
					lpnNo = String.format("%%%s%%", queryField.getValue());
				} else if ("locationCode".equals(queryField.getProperty())) {
					locationCode = String.format("%%%s%%", queryField.getValue());
				} else if ("locationName".equals(queryField.getProperty())) {
					// The locationName field is renamed to the joined locations table's column so
					// the generic wrapper filters on it.
					queryField.setProperty("LOCATIONS.NAME_");
					locationName = String.format("%%%s%%", queryField.getValue());
				}
			}
		}
		// 库存需要为正数，小于等于0的库存默认不返回
		queryFilter.addFilter("STOCK.TOTAL_QTY_", 0, QueryOP.GREAT, FieldRelation.AND);

		IPage<WmsStock> result = baseMapper.queryInventoryPage(convert2IPage(queryFilter.getPageBean()),
				convert2Wrapper(queryFilter, WmsStock.class), lpnNo, locationCode, locationName);
		IPage<LocationStockVO> pageList = new Page<>(result.getCurrent(), result.getSize(), result.getTotal());
		List<WmsStock> records = result.getRecords();

		// 按容器级和库位级分组
		List<WmsStock> lpnNoStock = records.stream().filter(wmsStock -> StringUtil.isNotEmpty(wmsStock.getLpnNo())).collect(Collectors.toList());
		List<WmsStock> locationStock = records.stream().filter(wmsStock -> StringUtil.isEmpty(wmsStock.getLpnNo())).collect(Collectors.toList());
		// 库位级库存
		List<LocationStockVO> locationStockVOS = convert2LocationStockVO(locationStock);
		// 容器级库存
		List<LocationStockVO> lpnNoStockVOS = convert2ContainerStockVO(lpnNoStock);
		if (BeanUtils.isNotEmpty(lpnNoStockVOS)) {
			locationStockVOS.addAll(lpnNoStockVOS);
		}
		pageList.setRecords(locationStockVOS);
		return new PageList<>(pageList);
	}

    /**
     * Pages stock for stocktake and attaches to each shown row the stock it is counted against,
     * keeping one row per location. Rows of goods-form projects get copies of this page's rows at
     * the same location; other rows get all positive stock at their location or in their
     * container. Example: rows S1 and S2 at L1 and S3 at L2 return S1 with L1's list, then S3.
     */
    @Override
    public PageList<WmsStock> queryGoodsInventoryPage(QueryFilter<WmsStock> queryFilter) {
        //分页查询
        PageList<WmsStock> query = super.query(queryFilter);
        //处理货品盘点和容器/货位盘点
        if (BeanUtils.isNotEmpty(query) && BeanUtils.isNotEmpty(query.getRows())){
            // The ids of projects whose stocktake strategy list contains the goods form; every
            // other project is counted by container or location.
            List<WmsStock> queryRows = query.getRows();
            //获取货品盘点项目ID
            Set<String> goodsStrategyProjectIds = getGoodsStrategyProjectIds(queryRows);
            //货位容器库存
            Map<String, List<WmsStock>> inventoryStockListMap = new HashMap<>();
            //货位名称
            Map<String, String> locationNameMap = new HashMap<>();
            //容器/货位盘点库存信息
            List<WmsStock> rows = queryRows.stream().filter(item -> !goodsStrategyProjectIds.contains(item.getProjectId())).collect(Collectors.toList());
            // Only rows of non-goods projects go through the convert methods, which reload all
            // positive stock on the location or in the container.
            if (BeanUtils.isNotEmpty(rows)){
                //判断用容器还是货位盘点
                List<WmsStock> lpnNoStock = rows.stream().filter(wmsStock -> StringUtil.isNotEmpty(wmsStock.getLpnNo())).collect(Collectors.toList());
                List<WmsStock> locationStock = rows.stream().filter(wmsStock -> StringUtil.isEmpty(wmsStock.getLpnNo())).collect(Collectors.toList());
                //查看选中货位库存
                List<LocationStockVO> locationStockVOS = convert2LocationStockVO(locationStock);
                //查看选中容器库存
                List<LocationStockVO> lpnNoStockVOS = convert2ContainerStockVO(lpnNoStock);
                // Container VOs are added after location VOs. A location's own list already holds
                // its container stock too, so it is kept when both share a location code.
                if (BeanUtils.isNotEmpty(lpnNoStockVOS)){
                    locationStockVOS.addAll(lpnNoStockVOS);
                }
                //根据货位分组
                Map<String, List<WmsStock>> locationStockMap = new HashMap<>();
                // The key is the location code, so a location VO and a container VO on the same
                // location compete for one entry and putIfAbsent keeps the earlier.
                for (LocationStockVO vo : locationStockVOS) {
                    locationStockMap.putIfAbsent(vo.getLocationCode(),vo.getStockList());
                    locationNameMap.put(vo.getLocationCode(),vo.getLocationName());
                }
                // Each row id maps to its location's list. A row whose location produced no VO
                // maps to null, yet still counts as present for the containsKey check below, so it
                // never falls through to the goods branch.
                rows.forEach(wmsStock -> {
                    List<WmsStock> wmsStocks = locationStockMap.get(wmsStock.getLocationCode());
                    inventoryStockListMap.put(wmsStock.getId(),wmsStocks);
                });
            }
            //处理货品盘点
            List<WmsStock> goodsRows = queryRows.stream().filter(item -> goodsStrategyProjectIds.contains(item.getProjectId())).collect(Collectors.toList());
            Map<String, List<WmsStock>> locationGoodsStockMap = new HashMap<>();
            // Goods-form rows look only at stock on this page, not at all stock on the location,
            // and they are grouped by location code.
            if (BeanUtils.isNotEmpty(goodsRows)){
                //根据货位编号获取货位名称
                List<String> locationCodes = goodsRows.stream().map(WmsStock::getLocationCode).distinct().collect(Collectors.toList());
                // Goods rows skip the convert methods, so their location names are loaded here and
                // merged into the same name map.
                List<WmsCargoLocations> locations = wmsCargoLocationsManager.list(new LambdaQueryWrapper<WmsCargoLocations>().in(WmsCargoLocations::getCode, locationCodes));
                locations.forEach(location -> locationNameMap.put(location.getCode(),location.getName()));
                // 分组 -> 根据货位组
                locationGoodsStockMap = goodsRows.stream().collect(Collectors.groupingBy(WmsStock::getLocationCode));
            }
            //货位库存map
            Map<String, List<WmsStock>> flocationGoodsStockMap = locationGoodsStockMap;
            List<WmsStock> newRows = new ArrayList<>();
            //根据货位去重
            Set<String> locationCodes = new HashSet<>();
            // Rows are walked in page order and only the first row per location code is kept, so
            // the result can be shorter than the page size.
            query.getRows().forEach(stock -> {
                if (!locationCodes.contains(stock.getLocationCode())) {
                    stock.setLocationName(locationNameMap.get(stock.getLocationCode()));
                    //处理货位容器盘点
                    if (inventoryStockListMap.containsKey(stock.getId())){
                        stock.setInventoryStockList(inventoryStockListMap.get(stock.getId()));
                    }else {
                        //处理货品盘点
                        List<WmsStock> wmsStocks = flocationGoodsStockMap.get(stock.getLocationCode());
                        if (BeanUtils.isNotEmpty(wmsStocks)){
                            List<WmsStock> inventoryStockList = new ArrayList<>();
                            for (WmsStock wmsStock : wmsStocks) {
                                // Each location group contains the row being shown, so attaching
                                // the originals would make that row contain itself; copies break
                                // the cycle.
                                WmsStock copyStock = new WmsStock();
                                BeanUtil.copyProperties(wmsStock, copyStock);
                                inventoryStockList.add(copyStock);
                            }
                            stock.setInventoryStockList(inventoryStockList);
                        }
                    }
                    locationCodes.add(stock.getLocationCode());
                    newRows.add(stock);
                }
            });
            query.setRows(newRows);
        }
        return query;
    }

    // 获取货品盘点项目ID
    private Set<String> getGoodsStrategyProjectIds(List<WmsStock> stocks){
        //先获取项目id
        List<String> projectIds = stocks.stream().map(WmsAutoFillModel::getProjectId).distinct().collect(Collectors.toList());
        // Asks for the stocktake strategies of the page's distinct projects and keeps those whose
        // list contains the goods form code; projects with no strategies are not included.
        Map<String, List<String>> projectStrategyMap = wmsProjectIoStrategyManager.getStrategyByProjects(projectIds,IoTypeStrategyEnum.IO_STOCK_TAKE.getCode());
        //存储项目ID
        Set<String> projectIdSet = new HashSet<>();
        for (String projectId : projectStrategyMap.keySet()) {
            List<String> strategys = projectStrategyMap.get(projectId);
            if (BeanUtils.isNotEmpty(strategys) && strategys.contains(InventoryFormEnum.GOODS.getCode())){
                projectIdSet.add(projectId);
            }
        }
        return projectIdSet;
    }
    /**
     * 转换成LocationStockVO
     *
     * @param wmsStockList
     * @return
     */
    private List<LocationStockVO> convert2ContainerStockVO(List<WmsStock> wmsStockList) {
        // Builds one VO per container-level row: its fields, its location name and all positive
        // stock in the same LPN, newest first. kindsNum counts distinct non-empty goods codes and
        // totalQty sums only rows that have one. Example: LPN C1 holding G1 5, G1 3 and a row
        // without goods code of 2 gives kindsNum 1, totalQty 8. Rows whose location is not found
        // are skipped.
        List<LocationStockVO> locationStockVOList = new ArrayList<>();
        if (BeanUtils.isNotEmpty(wmsStockList)) {
            //查询容器库存
            List<String> lpnNos = wmsStockList.stream().map(WmsStock::getLpnNo).collect(Collectors.toList());
            List<WmsStock> stocks = this.list(
                    new LambdaQueryWrapper<WmsStock>().in(WmsStock::getLpnNo, lpnNos)
                            .gt(WmsStock::getTotalQty, 0).orderByDesc(WmsStock::getCreateTime)
                            .orderByDesc(WmsStock::getId)
            );
            List<String> locationCodes = stocks.stream().map(WmsStock::getLocationCode).collect(Collectors.toList());
            BeanUtils.removeDuplicate(locationCodes);
            // Project names are filled only from projects of the current whcenter; stock of other
            // projects keeps whatever name it had.
            String whCenterId = wmsContext.getCurrentWhcenterId(false);
            List<WmsProject> projects = wmsProjectManager.list(new LambdaQueryWrapper<WmsProject>().eq(WmsProject::getWhcenterId, whCenterId));
            Map<String, WmsProject> projectsMap = projects.stream().collect(Collectors.toMap(WmsProject::getId, project -> project));
            List<WmsCargoLocations> list = wmsCargoLocationsManager.list(new LambdaQueryWrapper<WmsCargoLocations>().in(WmsCargoLocations::getCode, locationCodes));
            // Collectors.toMap throws IllegalStateException on a repeated key, so the location
            // codes returned must be unique.
            Map<String, WmsCargoLocations> locationsMap = list.stream().collect(Collectors.toMap(WmsCargoLocations::getCode, location -> location));
            // Input rows in the same LPN share one list, so the project-name fill below changes
            // shared objects and all their VOs see it.
            Map<String, List<WmsStock>> lpnStockMap = stocks.stream().collect(Collectors.groupingBy(WmsStock::getLpnNo));
            for (WmsStock stock : wmsStockList) {
                LocationStockVO vo = new LocationStockVO();
                WmsCargoLocations location = locationsMap.get(stock.getLocationCode());
                if (BeanUtils.isEmpty(location)){
                    continue;
                }
                BeanUtil.copyProperties(stock, vo);
                vo.setLocationName(location.getName());
                // The name is also written onto the input row, which queryGoodsInventoryPage reads
                // when it builds its location name map.
                stock.setLocationName(location.getName());
                List<WmsStock> wmsStocks = lpnStockMap.get(stock.getLpnNo());
                if (BeanUtils.isNotEmpty(wmsStocks)) {
                    wmsStocks.forEach(wmsStock -> {
                        // Project id "-1" is the value createContainerWmsStock stores, and it has
                        // no project name to fill.
                        if (StringUtil.isNotEmpty(wmsStock.getProjectId()) && !"-1".equals(wmsStock.getProjectId())){
                            WmsProject project = projectsMap.get(wmsStock.getProjectId());
                            if (project!=null){
                                wmsStock.setProjectName(project.getName());
                            }
                        }
                    });
                }
                if (BeanUtils.isNotEmpty(wmsStocks)) {
                    Set<String> goodsCode = wmsStocks.stream().filter(wmsStock -> StringUtil.isNotEmpty(wmsStock.getGoodsCode())).map(WmsStock::getGoodsCode).collect(Collectors.toSet());
                    vo.setKindsNum(goodsCode.size());
                    long totalQty =  wmsStocks.stream().filter(wmsStock -> StringUtil.isNotEmpty(wmsStock.getGoodsCode())).mapToLong(WmsStock::getTotalQty).sum();
                    vo.setTotalQty(totalQty);
                    vo.setStockList(wmsStocks);
                }
                locationStockVOList.add(vo);
            }
        }
        return locationStockVOList;
    }
    /**
     * 把货位库存转成LocationStockVO
     *
     * @param wmsStockList
     * @return
     */
    private List<LocationStockVO> convert2LocationStockVO(List<WmsStock> wmsStockList) {
        // Same as the container variant but grouped by location code: each location-level row gets
        // all positive stock on its location, including stock inside containers there. Every
        // location code must resolve to a location, since its name is read without a check.
        List<LocationStockVO> locationStockVOList = new ArrayList<>();
        if (BeanUtils.isNotEmpty(wmsStockList)) {
            List<String> locationCodes = wmsStockList.stream().map(WmsStock::getLocationCode).collect(Collectors.toList());
            List<WmsStock> stocks = this.list(new LambdaQueryWrapper<WmsStock>().in(WmsStock::getLocationCode, locationCodes)
                    .gt(WmsStock::getTotalQty, 0).orderByDesc(WmsStock::getCreateTime)
                    .orderByDesc(WmsStock::getId));

            String whCenterId = wmsContext.getCurrentWhcenterId(false);
            List<WmsProject> projects = wmsProjectManager.list(new LambdaQueryWrapper<WmsProject>().eq(WmsProject::getWhcenterId, whCenterId));
            Map<String, WmsProject> projectsMap = projects.stream().collect(Collectors.toMap(WmsProject::getId, project -> project));

            List<WmsCargoLocations> list = wmsCargoLocationsManager.list(new LambdaQueryWrapper<WmsCargoLocations>().in(WmsCargoLocations::getCode, locationCodes));
            Map<String, WmsCargoLocations> locationsMap = list.stream().collect(Collectors.toMap(WmsCargoLocations::getCode, location -> location));
            Map<String, List<WmsStock>> locationStockMap = stocks.stream().collect(Collectors.groupingBy(WmsStock::getLocationCode));
            for (WmsStock stock : wmsStockList) {
                LocationStockVO vo = new LocationStockVO();
                WmsCargoLocations location = locationsMap.get(stock.getLocationCode());
                BeanUtil.copyProperties(stock, vo);
                vo.setLocationName(location.getName());
                stock.setLocationName(location.getName());
                List<WmsStock> wmsStocks = locationStockMap.get(stock.getLocationCode());
                if (BeanUtils.isNotEmpty(wmsStocks)) {
                    wmsStocks.forEach(wmsStock -> {
                        if (StringUtil.isNotEmpty(wmsStock.getProjectId()) && !"-1".equals(wmsStock.getProjectId())){
                            WmsProject project = projectsMap.get(wmsStock.getProjectId());
                            if (project!=null){
                                wmsStock.setProjectName(project.getName());
                            }
                        }
                    });
                }
                if (BeanUtils.isNotEmpty(wmsStocks)) {
                    Set<String> goodsCode = wmsStocks.stream().filter(wmsStock -> StringUtil.isNotEmpty(wmsStock.getGoodsCode())).map(WmsStock::getGoodsCode).collect(Collectors.toSet());
                    vo.setKindsNum(goodsCode.size());
                    long totalQty = wmsStocks.stream().filter(wmsStock -> StringUtil.isNotEmpty(wmsStock.getGoodsCode())).mapToLong(WmsStock::getTotalQty).sum();
                    vo.setTotalQty(totalQty);
                    vo.setStockList(wmsStocks);
                }
                locationStockVOList.add(vo);
            }
        }
        return locationStockVOList;
    }

    /**
     * 把wmsStock数据转成WmsStockHistory历史
     *
     * @param wmsStock
     * @param historyTypeDict
     * @param businessTypeEnum
     * @param bizNo
     * @param totalQty
     * @param lockQty
     * @param remark
     * @return
     */
    public WmsStockHistory getAddStockLockHistory(final WmsStock wmsStock, final WmsStockHistoryTypeDict historyTypeDict, BusinessTypeEnum businessTypeEnum, String bizNo, Long totalQty, Long lockQty, final String remark) {
        // Builds a lock or unlock history row whose change is 0 and whose before and after both
        // equal totalQty; the locked amount appears only in the remark. Without a remark, it is
        // one localised text for OUT_LOCK, STOCKTAKE_LOCK and MOVE_LOCK and another for other
        // types, followed by lockQty, so OUT_LOCK with 7 gives that text plus 7. bizNo is always
        // set, replacing one taken from BizAttr.
        String tmpRemark = remark;
        if (StringUtil.isEmpty(tmpRemark)) {
            String typeDesc = !WmsStockHistoryTypeDict.OUT_LOCK.equals(historyTypeDict) && !WmsStockHistoryTypeDict.STOCKTAKE_LOCK.equals(historyTypeDict) && !WmsStockHistoryTypeDict.MOVE_LOCK.equals(historyTypeDict) ? I18nUtil.getMessage("WMS_B651D443", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_C1C00484", LocaleContextHolder.getLocale());
            tmpRemark = typeDesc + lockQty;
        }
        WmsStockHistory wmsStockHistory = getWmsStockHistory(wmsStock.getId(), wmsStock, historyTypeDict, totalQty, 0L, totalQty, tmpRemark);
        if (businessTypeEnum != null) {
            wmsStockHistory.setBusinessType(businessTypeEnum.getCode());
        }
        wmsStockHistory.setBizNo(bizNo);
        wmsStockHistory.setWmsTaskCode(wmsStock.getWmsTaskCode());
        return wmsStockHistory;
    }

    /**
     *  转换成WmsStockHistory
     *
     * @param stockId
     * @param wmsStock
     * @param historyTypeDict
     * @param originalQty
     * @param qty
     * @param afterQty
     * @param remark
     * @return
     */
    private static WmsStockHistory getWmsStockHistory(String stockId, WmsStock wmsStock, WmsStockHistoryTypeDict historyTypeDict, Long originalQty, Long qty, Long afterQty, String remark) {
        // Copies stock fields into a new history row. The change is stored as its absolute value,
        // so direction shows only in before and after: before 10, change -4, after 6 stores 4.
        // Business number and type come from BizAttr when present. With no authenticated user the
        // stock's creator is copied. A stocktake without remark whose after differs from before
        // gets a localised remark naming the task, loss or profit, and the change.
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
        wmsStockHistory.setCargoLocationsCode(wmsStock.getLocationCode());
        // new BigDecimal(long) is exact, and abs drops the sign so callers may pass either
        // direction.
        wmsStockHistory.setQty(new BigDecimal(qty).abs());
        wmsStockHistory.setContainerCode(wmsStock.getLpnNo());
        wmsStockHistory.setRemark(remark);
        wmsStockHistory.setBoxNo(wmsStock.getBoxNo());
        wmsStockHistory.setProp1(wmsStock.getProp1());
        wmsStockHistory.setProp2(wmsStock.getProp2());
        wmsStockHistory.setProp3(wmsStock.getProp3());
        wmsStockHistory.setProp4(wmsStock.getProp4());
        wmsStockHistory.setProp5(wmsStock.getProp5());
        wmsStockHistory.setProp6(wmsStock.getProp6());
        wmsStockHistory.setSupplierId(wmsStock.getSupplierId());
        wmsStockHistory.setSupplierCode(wmsStock.getSupplierCode());
        wmsStockHistory.setSupplierName(wmsStock.getSupplierName());
        wmsStockHistory.setOriginalQty(BigDecimal.valueOf(originalQty));
        wmsStockHistory.setAfterQty(BigDecimal.valueOf(afterQty));
        wmsStockHistory.setUnits(wmsStock.getMeasure());
        WmsStock.BizAttr bizAttr = wmsStock.getBizAttr();
        if (bizAttr != null) {
            wmsStockHistory.setBizNo(bizAttr.getBizNo());
            // A stock that carries a BizAttr must also carry a biz type, since getCode is called
            // on it directly.
            wmsStockHistory.setBusinessType(bizAttr.getBizType().getCode());
        }

        wmsStockHistory.setStockId(stockId);
        // Without an authenticated user the row would have no creator, so the stock's creator
        // stands in for both creator and updater.
        if (AuthenticationUtil.authenticationEmpty()) {
            wmsStockHistory.setCreateBy(wmsStock.getCreateBy());
            wmsStockHistory.setCreatorName(wmsStock.getCreatorName());
            wmsStockHistory.setUpdateBy(wmsStock.getCreateBy());
            wmsStockHistory.setUpdaterName(wmsStock.getCreatorName());
        }
        if (WmsStockHistoryTypeDict.STOCK_TAKE.equals(historyTypeDict)){
            // After below before counts as a loss and above as a profit: before 10, after 8 is a
            // loss with change 2.
            if(StringUtil.isEmpty(wmsStockHistory.getRemark()) && wmsStockHistory.getAfterQty().compareTo(wmsStockHistory.getOriginalQty()) != 0){
                remark = String.format(I18nUtil.getMessage("WMS_036F09A5", LocaleContextHolder.getLocale()),wmsStock.getWmsTaskCode(),wmsStockHistory.getAfterQty().compareTo(wmsStockHistory.getOriginalQty()) < 0 ? InventoryResultEnum.RESULT_LOSS.getName() : InventoryResultEnum.RESULT_PROFIT.getName(),wmsStockHistory.getQty());
                wmsStockHistory.setRemark(remark);
            }
        }

        return wmsStockHistory;
    }
    /**
     * 锁住库存
     *
     * @param wmsStockDto
     * @return
     */
    @Override
    @Transactional
    public List<WmsStockVO> lockOutStock(WmsStockDto wmsStockDto) {
        // Chooses stock for one outbound line and, unless only checking, raises each chosen row's
        // outLockQty and locks each row. The goods-level key is lock_out_stock_ followed by
        // projectId, an underscore and goodsId, so two allocations of the same goods in one
        // project cannot choose stock at once.
        redisLock.tryLockAndAutoUnLock("lock_out_stock_" + wmsStockDto.getProjectId() + "_" + wmsStockDto.getGoodsId(), I18nUtil.getMessage("WMS_10821483", LocaleContextHolder.getLocale()), 100L);
        List<WmsStockVO> wmsStocks = this.lockOutStockByStrategy(wmsStockDto);
        // onlyCheckStock must not be null. When it is true, the chosen stock is returned without
        // taking the per-row locks.
        if(wmsStockDto.getOnlyCheckStock()){
            return wmsStocks;
        }
        // A goods-level lock is taken before the strategy chooses the stock; then one key per
        // returned row, inside the transaction.
        wmsStocks.forEach(wmsStock ->{
            String key = getLockKey(wmsStock);
            redisLock.tryLock(key, 100L);
        });
        return wmsStocks;
    }

    /**
     * Locks every row, writes the caller's values by id, then physically deletes rows whose total
     * is 0 or below.
     */
    @Override
    @Transactional
    public void updateBatchAndReleaseLocation(List<WmsStock> wmsStockList) {
        for (WmsStock wmsStock : wmsStockList) {
            String key = getLockKey(wmsStock);
            //加分布式锁
            redisLock.tryLock(key, 100);
        }
        this.updateBatchById(wmsStockList);
        // The zero check uses the values passed in, not values re-read after the update.
        List<WmsStock> stockList = wmsStockList.stream().filter(predicate -> predicate.getTotalQty() <= 0).collect(Collectors.toList());
        List<String> stockIds = stockList.stream().map(WmsStock::getId).collect(Collectors.toList());
        if (!stockIds.isEmpty()) {
            removePhysical(stockIds);
        }
    }

    /**
     * Returns positive stock whose location code or location id is in the comma-separated input,
     * so L1,L2 matches a row coded L1 as well as a row with id L2. Blank input returns an empty
     * list without a query.
     */
    @Override
    public List<WmsStock> queryByLocation(String locationCode) {
        if (StringUtil.isEmpty(locationCode)) {
            return new ArrayList<>();
        }
        String[] locationCodes = locationCode.split(",");
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        // The OR sits inside and(), so the quantity condition added below applies to both
        // branches.
        lambdaQueryWrapper.and(wrap -> wrap.in( WmsStock::getLocationCode, Arrays.asList(locationCodes))
                .or()
                .in( WmsStock::getLocationId, Arrays.asList(locationCodes)));
        lambdaQueryWrapper.gt( WmsStock::getTotalQty, 0);
        return this.list(lambdaQueryWrapper);
    }


    /**
     * Returns positive stock in any of the comma-separated containers; blank input returns an
     * empty list without a query.
     */
    @Override
    public List<WmsStock> queryByLpnNo(String containerCode) {
        if (StringUtil.isEmpty(containerCode)) {
            return new ArrayList<>();
        }
        String[] containerCodes = containerCode.split(",");
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.in( WmsStock::getLpnNo, Arrays.asList(containerCodes));
        lambdaQueryWrapper.gt( WmsStock::getTotalQty, 0);
        return this.list(lambdaQueryWrapper);
    }

    /**
     * Checks that stock on the given locations may be moved: for each location with stock, the
     * total must be above 0 and no row may hold an out-lock or stocktake quantity. With
     * moveStockIds, only those rows are checked. Failures throw IllegalArgumentException from
     * hutool's Assert, naming the locked goods joined by the full-width semicolon. A location
     * without matching stock forms no group and raises nothing.
     */
    @Override
    public CommonResult<String> checkMoveStockByLocation(String whCenterId, String projectId, String locationCode,String moveStockIds) {
        List<String> locationCodes = Arrays.asList(locationCode.split(","));
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.eq( WmsAutoFillModel::getWhcenterId, whCenterId)
                .eq(StringUtil.isNotEmpty(projectId),  WmsAutoFillModel::getProjectId, projectId)
                .in( WmsStock::getLocationCode, locationCodes).gt( WmsStock::getTotalQty, 0);
        // 如果是单一库位，要考虑到归属容器
        if (CollUtil.size(locationCodes) == 1) {
            // For a single location the code must exist, since its id is read directly; the
            // container filter below then limits stock to the first container on it or to rows
            // without LPN.
            WmsCargoLocations cargoLocation = wmsCargoLocationsManager.getByCode(locationCode);
            LambdaQueryWrapper<WmsContainers> wrap = Wrappers.lambdaQuery(WmsContainers.class).eq(WmsContainers::getCargoLocationId, cargoLocation.getId());
            List<WmsContainers> list = wmsContainersManager.list(wrap);
            // 库位上有容器时按第一个容器号过滤库存，否则只查无容器的库存
            if (BeanUtils.isNotEmpty(list)) {
                WmsContainers container = CollUtil.getFirst(list);
                lambdaQueryWrapper.eq( WmsStock::getLpnNo, container.getCode());
            } else {
                lambdaQueryWrapper.isNull( WmsStock::getLpnNo);
            }
        }
        List<WmsStock> queryList = this.list(lambdaQueryWrapper);
        Map<String, List<WmsStock>> map = queryList.stream().collect(Collectors.groupingBy(WmsStock::getLocationCode));
        Set<String> StockIdsSet = new HashSet<>();
        if (StringUtil.isNotEmpty(moveStockIds)){
            StockIdsSet = new HashSet<>(Arrays.asList(moveStockIds.split(",")));
        }
        for (String key : map.keySet()) {
            List<WmsStock> list = map.get(key);
            Assert.isTrue(BeanUtils.isNotEmpty(list), I18nUtil.getMessage("WMS_2F6FA2F0", LocaleContextHolder.getLocale()));
            if(StringUtil.isNotEmpty(moveStockIds)){
                Set<String> finalStockIdsSet = StockIdsSet;
                // Only selected rows count: ids S1 and S2 on a location holding S1 (5) and S3 (4)
                // total 5, and S3's locks are not checked.
                long totalQty = list.stream().filter(m-> finalStockIdsSet.contains(m.getId())).mapToLong(WmsStock::getTotalQty).sum();
                Assert.isTrue(totalQty > 0, I18nUtil.getMessage("WMS_2F6FA2F0", LocaleContextHolder.getLocale()));
                List<WmsStock> lockQty = list.stream().filter(m-> finalStockIdsSet.contains(m.getId())).filter(m -> m.getOutLockQty() > 0).collect(Collectors.toList());
                Assert.isTrue(BeanUtils.isEmpty(lockQty), I18nUtil.getMessage("WMS_8B0409B5", LocaleContextHolder.getLocale()) + lockQty.stream().map(WmsStock::getGoodsName).collect(Collectors.joining("；")));
                List<WmsStock> stocktakeQty = list.stream().filter(m-> finalStockIdsSet.contains(m.getId())).filter(m -> m.getStocktakeQty() > 0).collect(Collectors.toList());
                Assert.isTrue(BeanUtils.isEmpty(stocktakeQty), I18nUtil.getMessage("WMS_9BDA258D", LocaleContextHolder.getLocale()) + stocktakeQty.stream().map(WmsStock::getGoodsName).collect(Collectors.joining("；")));
            }else {
                long totalQty = list.stream().mapToLong(WmsStock::getTotalQty).sum();
                Assert.isTrue(totalQty > 0, I18nUtil.getMessage("WMS_2F6FA2F0", LocaleContextHolder.getLocale()));
                List<WmsStock> lockQty = list.stream().filter(m -> m.getOutLockQty() > 0).collect(Collectors.toList());
                Assert.isTrue(BeanUtils.isEmpty(lockQty), I18nUtil.getMessage("WMS_8B0409B5", LocaleContextHolder.getLocale()) + lockQty.stream()
                        .map(WmsStock::getGoodsName).collect(Collectors.joining("；")));
                List<WmsStock> stocktakeQty = list.stream().filter(m -> m.getStocktakeQty() > 0).collect(Collectors.toList());
                Assert.isTrue(BeanUtils.isEmpty(stocktakeQty), I18nUtil.getMessage("WMS_9BDA258D", LocaleContextHolder.getLocale()) + stocktakeQty.stream()
                        .map(WmsStock::getGoodsName).collect(Collectors.joining("；")));
            }
        }
        return  CommonResult.success(I18nUtil.getMessage("WMS_9BD552BE", LocaleContextHolder.getLocale()));
    }

    /**
     * Sets outLockQty on positive stock at the given locations: type lock sets it to the total,
     * any other type sets 0. Business numbers pair with location codes by position only when both
     * lists have the same length, else all get an empty one: L1,L2 with B1,B2 gives L1 to B1; with
     * B1 alone, both get empty. History records the amount locked or released.
     */
    @Override
    @Transactional
    public CommonResult<String> moveLockStockByLocation(String type, String whCenterId, String projectId, String locationCode, WmsStockHistoryTypeDict historyType, BusinessTypeEnum businessType, String bizNo) {
        Map<String, String> locationBizNoMap = new HashMap<>();
        List<String> locationCodes = Arrays.asList(locationCode.split(","));
        List<String> bizNos = StringUtil.isEmpty(bizNo) ? new ArrayList<>() : Arrays.asList(bizNo.split(","));
        for (int i = 0; i < locationCodes.size(); i++) {
            if (locationCodes.size() == bizNos.size()) {
                locationBizNoMap.put(locationCodes.get(i), bizNos.get(i));
            } else {
                locationBizNoMap.put(locationCodes.get(i), "");
            }
        }
        if (StringUtil.isEmpty(whCenterId)) {
            // With no whcenter from the caller or the context, the whcenter condition is left out
            // of the query.
            whCenterId = wmsContext.getCurrentWhcenterId(false);
        }
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.eq(StringUtil.isNotEmpty(whCenterId), WmsAutoFillModel::getWhcenterId, whCenterId)
                .in(WmsStock::getLocationCode, locationCodes).gt(WmsStock::getTotalQty, 0);
        List<WmsStock> list = this.list(lambdaQueryWrapper);
        if (BeanUtils.isNotEmpty(list)) {
            List<LockStockHistoryVO> lockStockHistoryVOList = new ArrayList<>();
            list.forEach(wmsStock -> {
                // For unlock the recorded amount is the previous out-lock, or the total when
                // nothing was locked: total 10 with out-lock 0 records 10.
                long lockQty = "lock".equals(type) ? wmsStock.getTotalQty() : wmsStock.getOutLockQty();
                if(!"lock".equals(type) && wmsStock.getTotalQty() > 0 && wmsStock.getOutLockQty() == 0){
                    lockQty = wmsStock.getTotalQty();
                }
                LockStockHistoryVO lockStockHistoryVO = new LockStockHistoryVO(wmsStock, historyType, businessType, locationBizNoMap.get(wmsStock.getLocationCode()), wmsStock.getTotalQty(), lockQty, "");
                // Absolute values replace what was there, so a partial lock of 3 on total 10
                // becomes 10 on lock and 0 on unlock.
                wmsStock.setOutLockQty("lock".equals(type) ? wmsStock.getTotalQty() : 0);
                lockStockHistoryVOList.add(lockStockHistoryVO);
            });
            // Rows are updated before history is written; both run in this transaction, so a
            // failure in either undoes both.
            super.updateBatchById(list);
            this.addStockLockHistory(lockStockHistoryVOList);
        }
        return CommonResult.ok();
    }

    /**
     * Same as the location variant, but rows are selected by LPN and business numbers pair with
     * the LPN list by position.
     */
    @Override
    @Transactional
    public CommonResult<String> moveLockStockByLpnNo(String type, String whCenterId, String projectId, String lpnNo, WmsStockHistoryTypeDict historyType, BusinessTypeEnum businessType, String bizNo) {
        Map<String, String> lpnNoBizNoMap = new HashMap<>();
        List<String> lpnNos = Arrays.asList(lpnNo.split(","));
        List<String> bizNos = StringUtil.isEmpty(bizNo) ? new ArrayList<>() : Arrays.asList(bizNo.split(","));
        for (int i = 0; i < lpnNos.size(); i++) {
            if (lpnNos.size() == bizNos.size()) {
                lpnNoBizNoMap.put(lpnNos.get(i), bizNos.get(i));
            } else {
                lpnNoBizNoMap.put(lpnNos.get(i), "");
            }
        }
        if (StringUtil.isEmpty(whCenterId)) {
            whCenterId = wmsContext.getCurrentWhcenterId(false);
        }
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.eq(StringUtil.isNotEmpty(whCenterId), WmsAutoFillModel::getWhcenterId, whCenterId)
                .in(WmsStock::getLpnNo, lpnNos).gt(WmsStock::getTotalQty, 0L);
        List<WmsStock> list = this.list(lambdaQueryWrapper);
        if (BeanUtils.isNotEmpty(list)) {
            List<LockStockHistoryVO> lockStockHistoryVOList = new ArrayList<>();
            list.forEach(wmsStock -> {
                long lockQty = "lock".equals(type) ? wmsStock.getTotalQty() : wmsStock.getOutLockQty();
                if(!"lock".equals(type) && wmsStock.getTotalQty() > 0 && wmsStock.getOutLockQty() == 0){
                    lockQty = wmsStock.getTotalQty();
                }
                LockStockHistoryVO lockStockHistoryVO = new LockStockHistoryVO(wmsStock, historyType, businessType, lpnNoBizNoMap.get(wmsStock.getLpnNo()), wmsStock.getTotalQty(), lockQty, "");
                wmsStock.setOutLockQty("lock".equals(type) ? wmsStock.getTotalQty() : 0);
                lockStockHistoryVOList.add(lockStockHistoryVO);
            });
            super.updateBatchById(list);
            this.addStockLockHistory(lockStockHistoryVOList);
        }
        return CommonResult.ok();
    }

    /**
     * Same lock and unlock rule for explicit ids, with one business number for every row. Ids and
     * type must be non-empty; rows are not filtered by quantity.
     */
    @Override
    @Transactional
    public CommonResult<String> moveLockStockByIds(String type, List<String> ids, WmsStockHistoryTypeDict historyType, BusinessTypeEnum businessType, String bizNo) {
        Assert.isTrue(BeanUtils.isNotEmpty(ids), I18nUtil.getMessage("WMS_C7A7D0AE", LocaleContextHolder.getLocale()));
        Assert.isTrue(StringUtil.isNotEmpty(type), I18nUtil.getMessage("WMS_5D222252", LocaleContextHolder.getLocale()));
        List<WmsStock> list = this.list(new LambdaQueryWrapper<WmsStock>().in(WmsStock::getId, ids));
        if (BeanUtils.isNotEmpty(list)) {
            List<LockStockHistoryVO> lockStockHistoryVOList = new ArrayList<>();
            list.forEach(wmsStock -> {
                long lockQty = "lock".equals(type) ? wmsStock.getTotalQty() : wmsStock.getOutLockQty();
                if(!"lock".equals(type) && wmsStock.getTotalQty() > 0 && wmsStock.getOutLockQty() == 0){
                    lockQty = wmsStock.getTotalQty();
                }
                LockStockHistoryVO lockStockHistoryVO = new LockStockHistoryVO(wmsStock, historyType, businessType, bizNo, wmsStock.getTotalQty(), lockQty, "");
                wmsStock.setOutLockQty("lock".equals(type) ? wmsStock.getTotalQty() : 0);
                lockStockHistoryVOList.add(lockStockHistoryVO);
            });
            super.updateBatchById(list);
            this.addStockLockHistory(lockStockHistoryVOList);
        }
        return CommonResult.ok();
    }

    /**
     * 获取锁的key
     * @param wmsStock
     * @return
     */
    private String getLockKey(WmsStock wmsStock) {
        // The key is the stock's unique key under its project's granularity, so rows that
        // getWmsStock would treat as one stock share a lock. Changing a field that is part of the
        // granularity, such as the location, changes the key.
        Map<String, String> projectStockGranularity = wmsProjectManager.getProjectStockGranularity(Collections.singletonList(wmsStock.getProjectId()));
        return wmsStock.getUniqueKey(projectStockGranularity.get(wmsStock.getProjectId()));
    }



    /**
     * 获取可用库存并进行优先级排序
     * @param queryChainWrapper
     * @param wmsStockDto
     * @return
     */
    private List<WmsStockVO> getWmsStocks(LambdaQueryWrapper<WmsStock> queryChainWrapper,WmsStockDto wmsStockDto) {
        // Loads candidates, drops those that cannot be picked, then orders them. List.sort is
        // stable, so the second sort, by location attribute high first with missing last, is
        // primary, the earlier region priority order (low first, missing last) breaks its ties,
        // and rows equal in both keep the SQL order. Example: A (attr 2, prio 5), B (attr 2, prio
        // 1), C (attr 3, prio 9) ends C, B, A.
        List<WmsStock> allGoodsWmsStockList = baseMapper.selectList(queryChainWrapper);
        List<WmsStockVO> wmsStockList = this.checkStockLocationStatus(allGoodsWmsStockList);
        // 指定推荐库位排序，按照优先级升序排序
        wmsStockList.sort((o1, o2) -> {
            int o1Priority = o1.getRegionPriority() != null ? o1.getRegionPriority() : Integer.MAX_VALUE;
            int o2Priority = o2.getRegionPriority() != null ? o2.getRegionPriority() : Integer.MAX_VALUE;
            return Integer.compare(o1Priority, o2Priority);
        });
        // 库位特性排序，按照优先级降序排序
        wmsStockList.sort((o1, o2) -> {
            int o1Priority = o1.getLocationAttributes() != null ? o1.getLocationAttributes() : Integer.MIN_VALUE;
            int o2Priority = o2.getLocationAttributes() != null ? o2.getLocationAttributes() : Integer.MIN_VALUE;
            return Integer.compare(o2Priority, o1Priority);
        });
        return wmsStockList;
    }

    /**
     * 过滤不能出库的库位
     */
    private List<WmsStockVO> checkStockLocationStatus(List<WmsStock> allGoodsWmsStockList) {
        // Keeps rows whose location exists, has an attribute in the allowed outbound set and is
        // not virtual, and whose container, if known, is enabled. On STAND regions the container's
        // usage must also be FREE or OUT_ORDER; otherwise a message naming goods, location and
        // statuses goes to ThreadMsgUtil and the row is skipped. Kept rows become VOs carrying the
        // location attribute and region priority. Empty input returns an empty list.
        List<WmsStockVO> wmsStockList = new ArrayList<>();
        if (allGoodsWmsStockList.isEmpty()) {
            return wmsStockList;
        }

        List<String> locationCodes = allGoodsWmsStockList.stream()
                .map(WmsStock::getLocationCode)
                .collect(Collectors.toList());

        List<WmsCargoLocations> wmsCargoLocationsList = wmsCargoLocationsManager.queryByCodes(locationCodes);
        // Collectors.toMap throws on a repeated location code.
        Map<String, WmsCargoLocations> wmsCargoLocationsMap = wmsCargoLocationsList.stream()
                .collect(Collectors.toMap(WmsCargoLocations::getCode, Function.identity()));

        List<String> lpnNos = allGoodsWmsStockList.stream()
                .map(WmsStock::getLpnNo)
                .collect(Collectors.toList());

        // Rows without an LPN add null or empty entries to this lookup list.
        List<WmsContainers> wmsContainersList = wmsContainersManager.getByCodes(lpnNos);
        Map<String, WmsContainers> wmsContainersMap = wmsContainersList.stream()
                .collect(Collectors.toMap(WmsContainers::getCode, Function.identity()));

        Set<String> allowOutLocationAttrs = wmsCargoLocationsManager.getAllowOutLocationAttrs();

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
            // The location attribute is text and must parse as an integer for the sort key used in
            // getWmsStocks.
            wmsStockVO.setLocationAttributes(Integer.valueOf(wmsCargoLocations.getLocationAttributes()));
            wmsStockVO.setRegionPriority(wmsCargoLocations.getRegionPriority());

            Integer regionType = wmsCargoLocations.getRegionType();
            WmsContainers wmsContainers = null;
            if (wmsContainersMap.containsKey(wmsStock.getLpnNo())) {
                wmsContainers = wmsContainersMap.get(wmsStock.getLpnNo());
                Integer enabled = wmsContainers.getEnabled();
                // Only an enabled value of exactly 0 excludes the row; null or any other value
                // keeps it.
                if (Objects.equals(enabled, Integer.valueOf(0))) {
                    continue;
                }
            }

            if (RegionTypeEnum.STAND.getCode().equals(regionType)) {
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
        // Allocates orderQty over ordered candidates. SNP comes from the first row's goods, since
        // the query fixed one goods id, and counts as 1 when missing. When SNP exceeds 1 and some
        // row's usable quantity is not a whole multiple of it, sortStockList re-sorts the list,
        // replacing the earlier order. Unless only checking, touched rows are saved with their
        // raised out-lock.
        List<WmsStockVO> wmsStockVOList = new ArrayList<>();
        List<WmsStock> wmsStocksList = new ArrayList<>();
        AtomicLong totalQtySum = new AtomicLong(0);

        Integer snp;
        if (!wmsStock.isEmpty()) {
            WmsGoods wmsGoods = wmsGoodsManager.get(wmsStock.get(0).getGoodsId());
            snp = wmsGoods.getSnp() == null ? 1 : wmsGoods.getSnp();
        } else {
            snp = 1;
        }

        snp = snp == null ? 1 : snp;

        if (snp > 1) {
            int finalSnp = snp;
            wmsStock.stream().filter(item -> item.getUsageQty() > 0).forEach(item -> {
                // remainder = usable % SNP, so 30 with SNP 12 gives 6 and 24 gives 0; rows with no
                // usable quantity keep their previous remainder.
                item.setRemainder(getRemainder(item.getUsageQty(), finalSnp));
            });
            long count = wmsStock.stream().filter(item -> item.getUsageQty() > 0 && item.getRemainder() > 0).count();
            if (count > 0) {
                sortStockList(wmsStock, wmsStockDto.getStrategy());
            }
        }

        calAssignStockBySnp(orderQty, wmsStock, wmsStockDto, totalQtySum, wmsStockVOList, wmsStocksList);

        if (wmsStockDto.getOnlyCheckStock()) {
            return wmsStockVOList;
        }

        // The list holds the VO objects themselves, so their raised outLockQty is the value
        // written.
        this.saveOrUpdateBatch(wmsStocksList);
        return wmsStockVOList;
    }


    /*
      排序
     */
    public static void sortStockList(List<WmsStockVO> stockList, String strategy) {
        // Orders by region priority high first (missing last), then owner batch ascending for
        // strategy 11, else in-time earliest first with missing as epoch 0, then rows with a
        // remainder first, smaller remainder first; rows without one go by smaller usable
        // quantity; finally larger assignedNum first. Example at SNP 10 with equal priority and
        // time: usable 25 (remainder 5) precedes 40 (remainder 0).
        stockList.sort((o1, o2) -> {
            // 先按照regionPriority从大到小排序
            int regionPriorityCompare = Integer.compare(o2.getRegionPriority() != null ? o2.getRegionPriority() : Integer.MIN_VALUE,
                    o1.getRegionPriority() != null ? o1.getRegionPriority() : Integer.MIN_VALUE);

            if (regionPriorityCompare != 0) {
                return regionPriorityCompare;
            }

            // strategy = 11 按批次号排序，否则按入库时间排序
            if ("11".equals(strategy)) {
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

        // Walks the list in order, taking min(usable, still needed) from each row until orderQty
        // is met: 30 over usable 12 and 25 takes 12, then 18, and stops. Allocation is not rounded
        // to SNP; SNP only affects the order. assignedNum always records the amount; outLockQty
        // rises only when not just checking. Zero returns at once, and a negative order also takes
        // nothing.
        if (orderQty == 0) {
            return;
        }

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
            wmsStockVO.setAssignedNum(newAssigned); // 利用 assigned_num 来标记取出的数量
            if (!wmsStockDto.getOnlyCheckStock()) {
                wmsStockVO.setOutLockQty(outLockQty + actualAssign);
            }
            wmsStockVOList.add(wmsStockVO);
            wmsStocksList.add(wmsStockVO);
            totalQtySum.addAndGet(actualAssign);
        }
    }


    /**
     * The units left over after whole SNP packs, e.g. 30 % 12 = 6.
     */
    private static Long getRemainder(Long orderQty, int snp) {
        return orderQty % snp;
    }

    /**
     * Builds the candidate query for one outbound line. Project, goods and goods state always
     * match; batch, location, container, sub-inventory and supplier only when given; one location
     * id can be excluded. Strategy 11 orders by owner batch, any other by in-time; strategy2 20
     * adds available quantity high first, any other low first. getWmsStocks re-sorts in memory
     * with stable sorts, so this SQL order only settles ties there.
     */
    @Override
    public List<WmsStockVO> lockOutStockByStrategy(WmsStockDto wmsStockDto) {
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();

        String projectId = wmsStockDto.getProjectId();
        String goodsId = wmsStockDto.getGoodsId();
        String goodsState = wmsStockDto.getGoodsState();
        String specifyContainer = wmsStockDto.getContainerCode();
        String specifyLocation = wmsStockDto.getLocationCode();
        String ownerBatchNo = wmsStockDto.getOwnerBathNo();
        String strategy = wmsStockDto.getStrategy();
        String strategy2 = wmsStockDto.getStrategy2();
        BigDecimal orderQty = wmsStockDto.getOrderQty();
        String subInventory = wmsStockDto.getSubInventory();

        lambdaQueryWrapper
                .eq(WmsAutoFillModel::getProjectId, projectId)
                .eq(WmsStock::getGoodsId, goodsId)
                .eq(WmsStock::getGoodsState, goodsState)
                .eq(StringUtil.isNotEmpty(ownerBatchNo), WmsStock::getOwnerBatchNo, ownerBatchNo)
                .eq(StringUtil.isNotEmpty(specifyLocation), WmsStock::getLocationCode, specifyLocation)
                .eq(StringUtil.isNotEmpty(specifyContainer), WmsStock::getLpnNo, specifyContainer)
                .eq(StringUtil.isNotEmpty(subInventory), WmsStock::getSubInventory, subInventory)
                .eq(StringUtil.isNotEmpty(wmsStockDto.getSupplierId()), WmsStock::getSupplierId, wmsStockDto.getSupplierId())
                .gt(WmsStock::getTotalQty, 0)
                .ne(StringUtil.isNotEmpty(wmsStockDto.getExcludeLocationId()), WmsStock::getLocationId, wmsStockDto.getExcludeLocationId());

        if ("10".equals(strategy)) {
            lambdaQueryWrapper.orderByAsc(WmsStock::getInTime);
        } else if ("11".equals(strategy)) {
            lambdaQueryWrapper.orderByAsc(WmsStock::getOwnerBatchNo);
        } else {
            lambdaQueryWrapper.orderByAsc(WmsStock::getInTime);
        }

        if ("20".equals(strategy2)) {
            // last() appends raw SQL after the ORDER BY built above, and the leading comma makes
            // it a second sort term. Available quantity is total minus out-lock, frozen and
            // stocktake.
            lambdaQueryWrapper.last(", (TOTAL_QTY_ - OUT_LOCK_QTY_ - FROZEN_QTY_ - STOCKTAKE_QTY_ ) DESC ");
        } else if ("21".equals(strategy2)) {
            lambdaQueryWrapper.last(", (TOTAL_QTY_ - OUT_LOCK_QTY_ - FROZEN_QTY_ - STOCKTAKE_QTY_ ) ASC ");
        } else {
            lambdaQueryWrapper.last(", (TOTAL_QTY_ - OUT_LOCK_QTY_ - FROZEN_QTY_ - STOCKTAKE_QTY_ ) ASC ");
        }

        List<WmsStockVO> wmsStockList = getWmsStocks(lambdaQueryWrapper, wmsStockDto);
        // orderQty must be set; longValue drops the fraction, so 2.7 allocates 2.
        return getStockVOList(orderQty.longValue(), wmsStockList, wmsStockDto);
    }


    /**
     * Builds one condition group per DTO, joined by OR, and returns all positive stock matching
     * any group. Each group uses only the fields its DTO sets. An empty list adds no condition at
     * all.
     */
    @Override
    public List<WmsStock> queryOutStock(List<WmsStockDto> wmsStockDtoList) {
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery(WmsStock.class);

        for (int i = 0; i < wmsStockDtoList.size(); i++) {
            WmsStockDto task = wmsStockDtoList.get(i);

            if (i > 0) {
                // AND binds tighter than OR in SQL, so each DTO's conditions stay grouped without
                // explicit brackets.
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

    /**
     * Looks for stock rows of one goods code that can serve as containers; here wmsStock.totalQty
     * is a count of rows, not a quantity. Rows must be in the whcenter, not out-locked, positive,
     * off excluded locations and outside disabled containers. Too few rows returns an error;
     * otherwise the wanted count plus up to 20 spares: want 5, found 30 returns 25; found 7
     * returns 7.
     */
    @Override
    public CommonResult<List<WmsStock>> verifyContainerWmsStock(WmsStock wmsStock) {
        // Out-lock less than 1 means 0 or below, so any row with a lock is left out.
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

        if (wmsStocks.size() < wmsStock.getTotalQty()) {
            return CommonResult.error(I18nUtil.getMessage("WMS_11752407", LocaleContextHolder.getLocale()));
        } else {
            long l = wmsStocks.size() - wmsStock.getTotalQty();
            if (l > 20) {
                l = 20;
            }
            // subList is a view over the filtered list, starting from its first row.
            return new CommonResult<>(true, I18nUtil.getMessage("WMS_D321C1FF", LocaleContextHolder.getLocale()), wmsStocks.subList(0, Math.toIntExact(wmsStock.getTotalQty() + l)));
        }

    }

    // 返回给定库位中库位类型为0或库位属性不为1的库位编码
    private Set<String> getVirtualLocationCodes(List<String> locationCodes) {
        Set<String> virtualLocationCodes = new HashSet<>();
        if (BeanUtils.isNotEmpty(locationCodes)) {
            // The extra condition is appended with last(), so it must stay at the end of the SQL;
            // an orderBy on this wrapper would land before it.
            List<WmsCargoLocations> list = wmsCargoLocationsManager.list(new LambdaQueryWrapper<WmsCargoLocations>()
                    .in(WmsCargoLocations::getCode, locationCodes)
                    .last(" AND (LOCATION_TYPE_='0' OR  LOCATION_ATTRIBUTES_!='1') "));
            if (BeanUtils.isNotEmpty(list)) {
                virtualLocationCodes = list.stream().map(WmsCargoLocations::getCode).collect(Collectors.toSet());
            }
        }
        return virtualLocationCodes;
    }

    /**
     * Locks every listed row in full for outbound and logs OUT_LOCK with business type T202; a
     * LambdaUpdateWrapper serves as the query condition.
     */
    @Override
    @Transactional
    public CommonResult<String> lockContainerOutWmsStock(List<String> stockIds, String bizNo) {
        List<WmsStock> list = list(new LambdaUpdateWrapper<WmsStock>().in(WmsStock::getId, stockIds));
        if (BeanUtils.isNotEmpty(list)) {
            List<LockStockHistoryVO> lockStockHistoryVOList = new ArrayList<>();
            // The out-lock is set before each history entry is built, so the entry records the new
            // out-lock, equal to the total.
            list.forEach(wmsStock -> {
                //库存直接全部锁定
                wmsStock.setOutLockQty(wmsStock.getTotalQty());
                //库存操作日志
                LockStockHistoryVO lockStockHistoryVO = new LockStockHistoryVO(wmsStock,
                        WmsStockHistoryTypeDict.OUT_LOCK,
                        BusinessTypeEnum.T202,
                        bizNo, wmsStock.getTotalQty(), wmsStock.getOutLockQty(), "");
                lockStockHistoryVOList.add(lockStockHistoryVO);
            });
            super.updateBatchById(list);
            addStockLockHistory(lockStockHistoryVOList);
        }
        return CommonResult.ok();
    }

    /**
     * Releases the whole out-lock on the listed rows and logs OUT_UNLOCK with business type T202.
     */
    @Override
    @Transactional
    public CommonResult<String> unLockContainerOutWmsStock(List<String> stockIds, String bizNo) {
        List<WmsStock> list = list(new LambdaUpdateWrapper<WmsStock>().in(WmsStock::getId, stockIds));
        if (BeanUtils.isNotEmpty(list)) {
            List<LockStockHistoryVO> lockStockHistoryVOList = new ArrayList<>();
            list.forEach(wmsStock -> {
                //库存操作日志
                LockStockHistoryVO lockStockHistoryVO = new LockStockHistoryVO(wmsStock,
                        WmsStockHistoryTypeDict.OUT_UNLOCK,
                        BusinessTypeEnum.T202,
                        bizNo, wmsStock.getTotalQty(), wmsStock.getOutLockQty(), "");
                // Cleared after the history entry is built, so the entry keeps the amount being
                // released.
                wmsStock.setOutLockQty(0L);
                lockStockHistoryVOList.add(lockStockHistoryVO);
            });
            super.updateBatchById(list);
            addStockLockHistory(lockStockHistoryVOList);
        }
        return CommonResult.ok();
    }

    /**
     * Empties and physically deletes the given container stock. The stored total is set to 0, an
     * OUT_STOCK history per row records before and change as the caller's total and after as 0, a
     * delete event is published, then the rows are removed. Quantities come from the objects
     * passed in, not from the database.
     */
    @Override
    @Transactional
    public CommonResult<String> outContainerWmsStock(List<WmsStock> wmsStocks) {
        List<String> ids = wmsStocks.stream().map(WmsStock::getId).collect(Collectors.toList());
        update(new LambdaUpdateWrapper<WmsStock>()
                .set(WmsStock::getTotalQty, 0).in(WmsStock::getId,ids));
        wmsStocks.forEach(wmsStock->{
            addStockHistory(wmsStock.getId(),wmsStock, WmsStockHistoryTypeDict.OUT_STOCK,wmsStock.getTotalQty(),wmsStock.getTotalQty(),0L,null,wmsStock.getWmsTaskCode());
        });
        //添加删除推送事件
        stockPushEventPublisher.publishDeleteEvent(wmsStocks, "容器出库删除");
        //删除库存
        removePhysical(ids);
        return CommonResult.ok();
    }

    @Override
    public List<WmsStock> queryUseStockByLpnNo(String containerCode) {
        // containerCode is split on commas, so it must not be null.
        List<String> lpnNos = Arrays.asList(containerCode.split(","));
        return queryUseStockByLpnNos(lpnNos);
    }

    @Override
    public List<WmsStock> queryUseStockByLocationCode(String locationCode) {
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.in(WmsStock::getLocationCode, Arrays.asList(locationCode.split(",")));
        lambdaQueryWrapper.gt(WmsStock::getTotalQty, 0);
        return list(lambdaQueryWrapper);
    }

    /**
     * Pages stock summaries. With containsSubWhcenterData true, the whcenter and project filters
     * are added and isolation is ignored for the query. Otherwise a non-admin sees only the
     * projects assigned to their user and gets an error when none are; admins are not limited.
     */
    @Override
    public PageList<WmsStock> queryStockSummary(QueryFilter<WmsStock> queryFilter) {
        //判断是否包含各分库的库存数据
        Map<String, Object> params = queryFilter.getParams();
        if(params.containsKey("containsSubWhcenterData") && (Boolean)params.get("containsSubWhcenterData")){
            //所有仓库库存，直接查库存表
            ProjectQueryFilterUtil.addWhcenterIdQueryField(queryFilter);
            //如果选择了某个项目,就查询该项目的库存
            try {
                ProjectQueryFilterUtil.addSupportCompartmentProjectIdQueryField(queryFilter);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            try (WhcenterIdIgnoreResult ignored = WhcenterIdHandler.setThreadLocalIgnore()) {
                PageBean pageBean = queryFilter.getPageBean();
                IPage<WmsStock> result = this.baseMapper.queryStockSummary(
                        this.convert2IPage(pageBean),
                        this.convert2Wrapper(queryFilter, WmsStock.class));
                return new PageList<>(result);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        //非admin用户只能看到自己负责的项目
        if(!ContextUtil.getCurrentUser().isAdmin()){
            String currentUserId = ProjectQueryFilterUtil.getCurrentFromSystemUserId();
            List<String> projectIdsByUserId = ProjectUtils.getProjectIdsByUserId(currentUserId);
            if(CollUtil.isEmpty(projectIdsByUserId)){
                throw new RuntimeException(I18nUtil.getMessage("WMS_B596D6D3", LocaleContextHolder.getLocale()));
            }else{
                queryFilter.addFilter("PROJECT_ID_", projectIdsByUserId, QueryOP.IN, FieldRelation.AND,"inner");
            }
        }

        IPage<WmsStock> result = this.baseMapper.queryStockSummary(
                this.convert2IPage(queryFilter.getPageBean()),
                this.convert2Wrapper(queryFilter, WmsStock.class));
        return new PageList<>(result);
    }

    /**
     * Lists location codes holding non-zero stock of a project, optionally one batch, largest row
     * first; distinct keeps each code at its first, highest position. Only the location column is
     * selected.
     */
    @Override
    public List<String> getLocationCodesByProjectIdAndBatchNo(String projectId, String batchNo) {
        LambdaQueryWrapper<WmsStock> queryWrapper = Wrappers.lambdaQuery(WmsStock.class);
        queryWrapper.eq(WmsStock::getProjectId, projectId);
        queryWrapper.eq(StrUtil.isNotBlank(batchNo), WmsStock::getOwnerBatchNo, batchNo);
        // Not equal to 0 also keeps rows with a negative total.
        queryWrapper.ne(WmsStock::getTotalQty, 0);
        queryWrapper.select(WmsStock::getLocationCode);
        queryWrapper.orderByDesc(WmsStock::getTotalQty);
        List<WmsStock> list = this.list(queryWrapper);
        return list.stream().filter(f -> StrUtil.isNotBlank(f.getLocationCode())).map(WmsStock::getLocationCode).distinct().collect(Collectors.toList());
    }
    /**
     * Same ranking of location codes for one goods id, across all projects.
     */
    @Override
    public List<String> getLocationCodesByGoodsId(String goodsId) {
        LambdaQueryWrapper<WmsStock> queryWrapper = Wrappers.lambdaQuery(WmsStock.class);
        queryWrapper.eq(WmsStock::getGoodsId, goodsId);
        queryWrapper.ne(WmsStock::getTotalQty, 0);
        queryWrapper.select(WmsStock::getLocationCode);
        queryWrapper.orderByDesc(WmsStock::getTotalQty);
        List<WmsStock> list = this.list(queryWrapper);
        return list.stream().filter(f -> StrUtil.isNotBlank(f.getLocationCode())).map(WmsStock::getLocationCode).distinct().collect(Collectors.toList());
    }

    /**
     * Sets a row's total to targetQty and returns the earlier total. The target must be at least 0
     * and not below the occupied quantity, and a row already at 0 cannot be adjusted. Example:
     * total 10, target 7 gives ADJUST history 10, 3, 7, an update event with 10 and -3, and
     * returns 10. A target of 0 instead ghostifies the row and frees its container and location
     * when no usable stock remains on them.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long adjust(StockAdjustData stockAdjustData) {
        String id = stockAdjustData.getStockId();
        Long targetQty = stockAdjustData.getTargetQty();
        //校验目标数量
        Assert.isTrue(targetQty != null && targetQty >= 0, I18nUtil.getMessage("WMS_22699C47", LocaleContextHolder.getLocale()));
        WmsStock wmsStock = get(id);
        redisLock.tryLock(getLockKey(wmsStock), 100L);
        // Kept before any change for history, the event and the return value.
        Long totalQty = new Long(wmsStock.getTotalQty());
        Long occupyQty = wmsStock.getOccupyQty();
        if (targetQty < occupyQty) {
            throw new RuntimeException(I18nUtil.getMessage("WMS_C6C1806A", LocaleContextHolder.getLocale()));
        }
        if (totalQty == 0) {
            throw new BaseException(I18nUtil.getMessage("WMS_B0343414", LocaleContextHolder.getLocale()));
        }
        // Adjusting owner batch number generates a history remark
        if (StringUtil.isNotEmpty(stockAdjustData.getOwnerBatchNo()) && 
                !stockAdjustData.getOwnerBatchNo().equals(wmsStock.getOwnerBatchNo())) {
            // Arguments in order: the caller's remark, a full-width semicolon only when that
            // remark exists, the old batch, the new batch.
            String remark = String.format(
                I18nUtil.getMessage("WMS_555A4ED6", LocaleContextHolder.getLocale()),
                StringUtil.isNotEmpty(stockAdjustData.getRemark()) ? stockAdjustData.getRemark() : "",
                StringUtil.isNotEmpty(stockAdjustData.getRemark()) ? "；" : "",
                wmsStock.getOwnerBatchNo(),
                stockAdjustData.getOwnerBatchNo()
            );
            stockAdjustData.setRemark(remark);
        }
        // The change passed is the absolute difference between total and target, the same value in
        // either direction.
        addStockHistory(id, wmsStock, WmsStockHistoryTypeDict.ADJUST, totalQty,
                Math.abs(totalQty - targetQty), targetQty, stockAdjustData.getRemark(), null);
        if (targetQty == 0) {
            // 如果数量已为0了则转幽灵库存
            wmsStockGhostManager.ghostification(Collections.singletonList(wmsStock),
                    I18nUtil.getMessage("WMS_AF167B88", LocaleContextHolder.getLocale()) + TimeUtil.getCurrentTime());
            //添加删除推送事件
            stockPushEventPublisher.publishDeleteEvent(wmsStock, "库存调整清零");
            // 调整容器状态，如果没有库存了则将设置容器为空闲状态
            String lpnNo = wmsStock.getLpnNo();
            if (StrUtil.isNotBlank(lpnNo)) {
                // Only stock above zero counts, so a container holding nothing else usable is set
                // free with its location cleared.
                List<WmsStock> list = queryUseStockByLpnNo(lpnNo);
                if (CollUtil.isEmpty(list)) {
                    ContainersStatusVo containersStatusVo = new ContainersStatusVo();
                    containersStatusVo.setLpnNos(Collections.singletonList(lpnNo)).setUpdateLocation(true)
                            .setLocationId(null)
                            .setLoadStatus(CargoLocationsStatus.LoadStatus.FREE.getCode())
                            .setUsageStatus(CargoLocationsStatus.UsageStatus.FREE.getCode());
                    wmsContainersManager.updateStatus(containersStatusVo);
                }
            }
            // 调整库位，如果库位没有了没有库存就更新空闲状态
            String locationCode = wmsStock.getLocationCode();
            // The location is set free only when no positive stock remains on it.
            List<WmsStock> list = queryUseStockByLocationCode(locationCode);
            if (CollUtil.isEmpty(list)) {
                UpdateCargoLocationStatueVo updateCargoLocationStatueVo = new UpdateCargoLocationStatueVo();
                updateCargoLocationStatueVo.setLocationCodes(Collections.singletonList(locationCode)).setUsageStatus(CargoLocationsStatus.UsageStatus.FREE)
                        .setLoadStatus(CargoLocationsStatus.LoadStatus.FREE);
                wmsCargoLocationsManager.updateLocationState(updateCargoLocationStatueVo);
            }
        } else {
            LambdaUpdateWrapper<WmsStock> updateWrapper = Wrappers.lambdaUpdate();
            updateWrapper.eq(WmsStock::getId, id);
            updateWrapper.set(WmsStock::getTotalQty, targetQty);
            // Update owner batch number if provided
            updateWrapper.set(StringUtil.isNotEmpty(stockAdjustData.getOwnerBatchNo()),
                    WmsStock::getOwnerBatchNo, stockAdjustData.getOwnerBatchNo());
            // The batch is written only when a new one was given; otherwise only the total
            // changes.
            update(updateWrapper);
            // The in-memory row is brought in line before the event, which then gets the old total
            // and the signed change, target minus total.
            wmsStock.setTotalQty(targetQty);
            // 这里的数量传需要变更的数
            stockPushEventPublisher.publishUpdateEvent(wmsStock, "库存调整", totalQty, targetQty - totalQty);
        }
        return totalQty;
    }

    /**
     * Adds frozenQty to a row's frozen quantity and returns the usable quantity before the freeze.
     * The row is read once to build the lock key, then again inside the lock so the check uses
     * current values. Example: frozen 2, usable 10, freeze 3 gives frozen 5, history 2, 3, 5, and
     * returns 10. Freezing more than is usable throws.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Long freeze(String id, Long frozenQty) {
        Assert.isTrue(frozenQty != null && frozenQty > 0, I18nUtil.getMessage("WMS_DBF37A9E", LocaleContextHolder.getLocale()));
        WmsStock wmsStock = get(id);
        return redisLock.executeWithLock(getLockKey(wmsStock), () -> {
            WmsStock wmsStockLock = get(id);
            Long originFrozenQty = new Long(wmsStockLock.getFrozenQty());
            Long canFreezeQty = new Long(wmsStockLock.getUsageQty());
            if (frozenQty > canFreezeQty) {
                throw new RuntimeException(I18nUtil.getMessage("WMS_807B8998", LocaleContextHolder.getLocale()));
            }
            LambdaUpdateWrapper<WmsStock> updateWrapper = Wrappers.lambdaUpdate();
            updateWrapper.eq(WmsStock::getId, id);
            // The increment is done in SQL on the stored value; frozenQty is a checked Long
            // appended as digits.
            updateWrapper.setSql("FROZEN_QTY_ = FROZEN_QTY_ + " + frozenQty);
            update(updateWrapper);
            // 增加历史
            addStockHistory(id, wmsStockLock, WmsStockHistoryTypeDict.INNER_FREEZE, originFrozenQty, frozenQty,originFrozenQty + frozenQty, null, null);
            wmsStockLock.setFrozenQty(originFrozenQty + frozenQty);
            stockPushEventPublisher.publishUpdateEvent(wmsStockLock, "库存冻结", originFrozenQty, frozenQty);
            return canFreezeQty;
        },5000L);
    }

    /**
     * Subtracts thawQty from a row's frozen quantity under the lock and returns the frozen amount
     * before. Example: frozen 5, thaw 2 gives 3, history 5, 2, 3, and an event with change -2.
     * Thawing more than is frozen throws.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Long thaw(String id, Long thawQty) {
        Assert.isTrue(thawQty != null && thawQty > 0, I18nUtil.getMessage("WMS_4DDED85A", LocaleContextHolder.getLocale()));
        WmsStock wmsStock = get(id);

        // 使用封装的方法执行带锁的操作
        return redisLock.executeWithLock(getLockKey(wmsStock), () -> {
            WmsStock wmsStockLock = get(id);
            Long frozenQty = new Long(wmsStockLock.getFrozenQty());
            if (thawQty > wmsStockLock.getFrozenQty()) {
                throw new RuntimeException(I18nUtil.getMessage("WMS_38035672", LocaleContextHolder.getLocale()));
            }
            LambdaUpdateWrapper<WmsStock> updateWrapper = Wrappers.lambdaUpdate();
            updateWrapper.eq(WmsStock::getId, id);
            updateWrapper.setSql("FROZEN_QTY_ = FROZEN_QTY_ - " + thawQty);
            update(updateWrapper);
            // 增加历史
            addStockHistory(id, wmsStockLock, WmsStockHistoryTypeDict.THAW, frozenQty, thawQty,frozenQty - thawQty, null, null);
            wmsStockLock.setFrozenQty(frozenQty - thawQty);
            stockPushEventPublisher.publishUpdateEvent(wmsStockLock, "库存解冻", frozenQty, -thawQty);
            return frozenQty;
        }, 5000L);
    }

    @Override
    public PageList<WmsStock> queryMovePage(QueryFilter<WmsStock> queryFilter, String ownerId) {
        // A blank owner id becomes null before reaching the mapper, which also gets the current
        // tenant id.
        String tenantId = baseContext.getCurrentTenantId();
        if(StringUtil.isEmpty(ownerId)){
            ownerId = null;
        }
        IPage<WmsStock> result = this.baseMapper.queryMovePage(
                this.convert2IPage(queryFilter.getPageBean()),
                this.convert2Wrapper(queryFilter, WmsStock.class),
                ownerId,
                tenantId
        );
        return new PageList<>(result);
    }


    /**
     * Imports stock from spreadsheet rows. Order: PO and plan check, box number check, bulk
     * lookups of projects, owners, locations, project-owner links and goods, merging duplicate
     * lines by granularity key, per-line validation that collects messages, a container location
     * check, then save and history. Any collected message aborts the import with BaseException
     * before saving, and an unknown project code fails at once. Returns an empty string on
     * success.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public String importData(List<WmsStockImportVO> data) {
        // Runs first, so a PO bound to two plan numbers fails before any other lookup.
        this.checkImportPoNoAndPlanNo(data);
        StringBuilder errorMsg = new StringBuilder();
        // 校验箱号/toteId是否在库存中存在
        List<String> boxNoList = data.stream().filter(item -> StringUtil.isNotEmpty(item.getBoxNo()))
            .map(WmsStockImportVO::getBoxNo)
            .collect(Collectors.toList());
        // Box numbers must be unique within the file and must not already belong to positive
        // stock.
        if (BeanUtils.isNotEmpty(boxNoList)) {
            // 先检查有没有重复的箱号/toteId
            Assert.isTrue(boxNoList.size() == boxNoList.stream().distinct().count(),
                I18nUtil.getMessage("WMS_8709EF81", LocaleContextHolder.getLocale()));

            // Box numbers go in chunks of 1000 as OR'ed IN lists inside one and(), so no single IN
            // list exceeds 1000 items.
            List<WmsStock> list = this.list(new LambdaQueryWrapper<WmsStock>().gt(WmsStock::getTotalQty, 0)
                .and(w -> CollUtil.split(boxNoList, 1000)
                    .forEach(boxNoListPart ->
                        w.or().in(WmsStock::getBoxNo, boxNoListPart)
                    )));
            Assert.isTrue(BeanUtils.isEmpty(list),
                I18nUtil.getMessage("WMS_636F18C1", LocaleContextHolder.getLocale())+ list.stream()
                    .map(WmsStock::getBoxNo)
                    .collect(Collectors.joining(",")));
        }
        // 小批量查询一次
        Set<String> projectCodeList = data.stream().map(WmsStockImportVO::getProjectCode).collect(Collectors.toSet());
        LambdaQueryWrapper<WmsProject> wmsProjectLambdaQueryWrapper = LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsProject.class), WmsProject::getProjectCode, projectCodeList);
        List<WmsProject> wmsProjectList = wmsProjectManager.list(wmsProjectLambdaQueryWrapper);
        Set<String> projectIdList = wmsProjectList.stream().map(WmsProject::getId).collect(Collectors.toSet());
        // On repeated project codes the first project found wins.
        Map<String, WmsProject> projectMap = wmsProjectList.stream().collect(Collectors.toMap(WmsProject::getProjectCode, Function.identity(), (oldValue, newValue) -> oldValue));
        // 根据项目获取所属库存粒度配置
        Map<String, String> projectStockGranularity = wmsProjectManager.getProjectStockGranularity(new ArrayList<>(projectIdList));

        // 小批量查询一次
        Set<String> ownerCodeList = data.stream().map(WmsStockImportVO::getOwnerCode).collect(Collectors.toSet());
        LambdaQueryWrapper<WmsPartner> wmsOwnerLambdaQueryWrapper = LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsPartner.class), WmsPartner::getPartnerCode, ownerCodeList);
        List<WmsPartner> wmsOwnerList = wmsPartnerManager.list(wmsOwnerLambdaQueryWrapper);
        Map<String, WmsPartner> ownerMap = wmsOwnerList.stream().collect(Collectors.toMap(WmsPartner::getPartnerCode, Function.identity(), (oldValue, newValue) -> oldValue));
        // 小批量查询一次
        Set<String> locationCodeList = data.stream().map(WmsStockImportVO::getLocationCode).collect(Collectors.toSet());
        LambdaQueryWrapper<WmsCargoLocations> wmsLocationLambdaQueryWrapper = LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsCargoLocations.class), WmsCargoLocations::getCode, locationCodeList);
        List<WmsCargoLocations> wmsLocationList = wmsCargoLocationsManager.list(wmsLocationLambdaQueryWrapper);
        Map<String, WmsCargoLocations> locationMap = wmsLocationList.stream().collect(Collectors.toMap(WmsCargoLocations::getCode, Function.identity(), (oldValue, newValue) -> oldValue));
        // 批号生成
        String batchNo = batchNoGenerator.generate();
        // 作业范围-通过项目id进行查询
        LambdaQueryWrapper<WmsProjectOwner> wmsProjectOwnerLambdaQueryWrapper = LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsProjectOwner.class), WmsProjectOwner::getProjectId, projectIdList);
        List<WmsProjectOwner> wmsProjectOwners = wmsProjectOwnerManager.list(wmsProjectOwnerLambdaQueryWrapper);
        // 批量获取货品信息
        Set<String> goodsCodeList = data.stream().map(WmsStockImportVO::getGoodsCode).collect(Collectors.toSet());
        LambdaQueryWrapper<WmsGoods> wmsGoodsLambdaQueryWrapper = LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsGoods.class), WmsGoods::getGoodsCode, goodsCodeList);
        List<WmsGoods> wmsGoodsList = wmsGoodsManager.list(wmsGoodsLambdaQueryWrapper);
        // Goods codes repeat across owners, so the key is owner id, underscore, goods code, and
        // each line is looked up the same way later.
        Map<String, WmsGoods> goodsMap = wmsGoodsList.stream().collect(Collectors.toMap(item -> item.getOwnerId() + "_" + item.getGoodsCode(), Function.identity(), (oldValue, newValue) -> oldValue));
        // step1 取出货品code/货主code/货品状态/项目code/库位code缺一不可的校验

        List<WmsStockImportVO> stockImportVOList = data.stream().filter(item ->
                StringUtil.isNotEmpty(item.getGoodsCode())
            && StringUtil.isNotEmpty(item.getOwnerCode())
            && StringUtil.isNotEmpty(item.getGoodsState())
            && StringUtil.isNotEmpty(item.getProjectCode())
            && StringUtil.isNotEmpty(item.getLocationCode()))
            .collect(Collectors.toList());
        // The message is only collected here; with no complete line the valid list stays empty and
        // the check after the loop throws it.
        if (stockImportVOList.isEmpty()) {
            errorMsg.append(I18nUtil.getMessage("WMS_332994D2", LocaleContextHolder.getLocale()));
        }
        // step1 按项目库存粒度的唯一键分组，重复的数据后续合并数量
        Map<String, List<WmsStockImportVO>> calRepeatStockMap = stockImportVOList.stream().collect(Collectors.groupingBy(item -> {
            WmsProject wmsProject1 = projectMap.get(item.getProjectCode());
            Assert.isTrue(BeanUtils.isNotEmpty(wmsProject1), String.format(I18nUtil.getMessage("WMS_EAC52F66", LocaleContextHolder.getLocale()), item.getProjectCode()));
            String stockGranularity = projectStockGranularity.get(wmsProject1.getId());
            return item.getUniqueKey(stockGranularity);
        }));
        List<WmsStockImportVO> prepareData = new ArrayList<>();
        List<WmsStockImportVO> finalPrepareData = prepareData;
        // Duplicate lines collapse into the first one, which keeps its other fields while the four
        // quantities are summed: totals 5, 3 and 2 become 10.
        calRepeatStockMap.forEach((key, value) -> {
            if (value.size() == 1) {
                finalPrepareData.addAll(value);
            } else {
                WmsStockImportVO wmsStockImportVO = value.get(0);
                WmsStockImportVO summary = value.subList(1, value.size())
                    .stream()
                    .reduce(new WmsStockImportVO(), (acc, item) -> {
                        acc.setTotalQty(acc.getTotalQty() + item.getTotalQty());
                        acc.setOutLockQty(acc.getOutLockQty() + item.getOutLockQty());
                        acc.setFrozenQty(acc.getFrozenQty() + item.getFrozenQty());
                        acc.setStocktakeQty(acc.getStocktakeQty() + item.getStocktakeQty());
                        return acc;
                    });
                wmsStockImportVO.setTotalQty(wmsStockImportVO.getTotalQty() + summary.getTotalQty());
                wmsStockImportVO.setOutLockQty(wmsStockImportVO.getOutLockQty() + summary.getOutLockQty());
                wmsStockImportVO.setFrozenQty(wmsStockImportVO.getFrozenQty() + summary.getFrozenQty());
                wmsStockImportVO.setStocktakeQty(wmsStockImportVO.getStocktakeQty() + summary.getStocktakeQty());
                finalPrepareData.add(wmsStockImportVO);
            }
        });
        List<WmsStock> list = new ArrayList<>();
        for (WmsStockImportVO wmsStockImportVO : prepareData) {
            if (StringUtil.isEmpty(wmsStockImportVO.getGoodsCode()) ||
                StringUtil.isEmpty(wmsStockImportVO.getOwnerCode())
            ) {
                continue;
            } else {
                // step2 检查货品状态是否存在
                if (StringUtil.isEmpty(wmsStockImportVO.getGoodsState())) {
                    errorMsg.append(I18nUtil.getMessage("WMS_77C3EE0E", LocaleContextHolder.getLocale())).append(wmsStockImportVO.getGoodsState()).append(I18nUtil.getMessage("WMS_281BADA7", LocaleContextHolder.getLocale())).append("<br/>");
                    continue;
                }
            }
            // Lines without an owner batch share the one generated batch number; this runs after
            // grouping, so such lines were grouped by their empty batch.
            if (wmsStockImportVO.getOwnerBatchNo() == null) {
                wmsStockImportVO.setOwnerBatchNo(batchNo);
            }
            // step2 校验货主是否存在
            WmsStock wmsStock = new WmsStock();
            BeanUtil.copyProperties(wmsStockImportVO, wmsStock);
            WmsPartner wmsPartner = ownerMap.get(wmsStockImportVO.getOwnerCode());
            if (wmsPartner == null) {
                errorMsg.append(I18nUtil.getMessage("WMS_DD3DDD33", LocaleContextHolder.getLocale())).append(wmsStockImportVO.getOwnerCode()).append(I18nUtil.getMessage("WMS_D7D11654", LocaleContextHolder.getLocale())).append("<br/>");
                continue;
            } else {
                // step2 校验项目是否存在
                if (!projectMap.containsKey(wmsStockImportVO.getProjectCode())) {
                    errorMsg.append(I18nUtil.getMessage("WMS_DD837E5E", LocaleContextHolder.getLocale())).append(wmsStockImportVO.getProjectCode()).append(I18nUtil.getMessage("WMS_D7D11654", LocaleContextHolder.getLocale())).append("<br/>");
                    continue;
                }
                wmsStock.setOwnerId(wmsPartner.getId());
                wmsStock.setOwnerName(wmsPartner.getPartnerName());
                // step3 校验货主和项目有没有关系
                List<WmsProjectOwner> wmsProjectOwners1 = wmsProjectOwners.stream().filter(item -> item.getOwnerId().equals(wmsPartner.getId())).collect(Collectors.toList());
                if (wmsProjectOwners1.isEmpty()) {
                    errorMsg.append(I18nUtil.getMessage("WMS_DD3DDD33", LocaleContextHolder.getLocale())).append(wmsStockImportVO.getOwnerCode()).append(I18nUtil.getMessage("WMS_D7D11654", LocaleContextHolder.getLocale())).append("<br/>");
                    continue;
                } else {
                    // step3 有关系后校验项目是否存在（前面的匹配是根据包含和项目code，那就有可能是项目不属于这个货主也被筛选出来了）
                    Set<String> projectIdSet = wmsProjectOwners1.stream().map(WmsProjectOwner::getProjectId).collect(Collectors.toSet());
                    List<WmsProject> collect = wmsProjectList.stream().filter(item -> projectIdSet.contains(item.getId()) && item.getProjectCode().equals(wmsStockImportVO.getProjectCode())).collect(Collectors.toList());
                    if (collect.isEmpty()) {
                        // This case does not skip the line, but the collected message still aborts
                        // the import at the final error check.
                        errorMsg.append(I18nUtil.getMessage("WMS_7285F79E", LocaleContextHolder.getLocale())).append(wmsStockImportVO.getProjectCode()).append(I18nUtil.getMessage("WMS_136BCDFC", LocaleContextHolder.getLocale())).append(wmsStockImportVO.getOwnerCode()).append("<br/>");
                    } else {
                        WmsProject wmsProject = collect.get(0);
                        wmsStock.setProjectId(wmsProject.getId());
                        wmsStock.setProjectName(wmsProject.getProjectName());
                        wmsStock.setWhcenterId(wmsProject.getWhcenterId());
                        wmsStock.setWhcenterName(wmsProject.getWhcenterName());
                    }
                }
            }
            // step4 校验库位是否存在
            WmsCargoLocations wmsCargoLocations = locationMap.get(wmsStockImportVO.getLocationCode());
            if (wmsCargoLocations == null) {
                errorMsg.append(I18nUtil.getMessage("WMS_C60C66C9", LocaleContextHolder.getLocale())).append(wmsStockImportVO.getLocationCode()).append(I18nUtil.getMessage("WMS_64992CD1", LocaleContextHolder.getLocale())).append("<br/>");
                continue;
            }
            wmsStock.setLocationId(wmsCargoLocations.getId());
            wmsStock.setLocationCode(wmsCargoLocations.getCode());
            // step5 根据货主和货品编码匹配货品信息
            WmsGoods wmsGoods = goodsMap.get(wmsStock.getOwnerId() + "_" + wmsStock.getGoodsCode());
            if(wmsGoods == null) {
                errorMsg.append(I18nUtil.getMessage("WMS_F23EC17F", LocaleContextHolder.getLocale())).append(wmsStock.getOwnerName()).append("_").append(I18nUtil.getMessage("WMS_43C77947", LocaleContextHolder.getLocale())).append(wmsStock.getProjectName()).append("_").append(I18nUtil.getMessage("WMS_7A0AE730", LocaleContextHolder.getLocale())).append(wmsStockImportVO.getGoodsName()).append("_").append(I18nUtil.getMessage("WMS_D854AD37", LocaleContextHolder.getLocale())).append(wmsStockImportVO.getGoodsCode()).append(I18nUtil.getMessage("WMS_D7D11654", LocaleContextHolder.getLocale())).append("<br/>");
                continue;
            }
            wmsStock.setGoodsId(wmsGoods.getId());
            wmsStock.setGoodsName(wmsGoods.getGoodsName());
            wmsStock.setMeasure(wmsGoods.getMeasure());
            String regionId = locationMap.get(wmsStockImportVO.getLocationCode()).getRegionId();
            wmsStock.setRegionId(regionId);
            wmsStock.setInTime(LocalDateTime.now());
            list.add(wmsStock);
        }
        // Throwing here only when nothing is valid lets the loop gather every line's message; when
        // some lines are valid, the messages are thrown after the container check.
        if (list.isEmpty() && errorMsg.length() > 0) {
            throw new BaseException(errorMsg.toString());
        }

        // step6 此处一次性查询当前含有的货品，减少对数据库访问次数
        Set<String> goodsCode = list.stream().map(WmsStock::getGoodsCode).collect(Collectors.toSet());
        // Existing stock is loaded in one query by goods code in the file's projects and, when any
        // row has an LPN number, also restricted by those LPN numbers.
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsStock.class), WmsStock::getGoodsCode, goodsCode);
        // The lookup of existing stock is limited to the file's goods codes and projects; the key
        // map below then decides the actual matches.
        LambdaQueryWrapperUtil.handleInWrapper(lambdaQueryWrapper, WmsStock::getProjectId, projectIdList);


        // 判断一下是否存在lpnNo为空的,有lpnNo的话也将其作为查询条件
        Set<String> lpnNos = list.stream().map(WmsStock::getLpnNo).filter(StringUtil::isNotEmpty).collect(Collectors.toSet());
        if (!lpnNos.isEmpty()) {
            LambdaQueryWrapperUtil.handleInWrapper(lambdaQueryWrapper, WmsStock::getLpnNo, lpnNos);
        }
        List<WmsStock> wmsStocks = this.list(lambdaQueryWrapper);
        // No merge function is given, so two existing rows with the same granularity key make
        // toMap throw IllegalStateException.
        Map<String, WmsStock> stringWmsStockMap = wmsStocks.stream().collect(
                Collectors.toMap(item -> {
                    String stockGranularity = projectStockGranularity.get(item.getProjectId());
                    return item.getUniqueKey(stockGranularity);
                }, item -> item)
        );
        List<WmsStock> saveOrUpdateList = new ArrayList<>();
        // Existing rows plus new lines, so the container check below sees everything a container
        // would hold after the import.
        List<WmsStock> checkStockList = new ArrayList<>(wmsStocks);
        Map<String, WmsStock> originStockMap = new HashMap<>();
        // Copies taken before accumulation, so history can report each row's quantity before the
        // import.
        stringWmsStockMap.forEach((k, v) -> originStockMap.put(k, BeanUtil.copyProperties(v, WmsStock.class)));
        // step7 按项目配置的库存粒度匹配已有库存，不存在的直接新增，存在的就进行累加
        list.forEach(item -> {
            String stockGranularity = projectStockGranularity.get(item.getProjectId());
            String key = item.getUniqueKey(stockGranularity);
            if (stringWmsStockMap.containsKey(key)) {
                WmsStock wmsStock1 = stringWmsStockMap.get(key);
                wmsStock1.setTotalQty(wmsStock1.getTotalQty() + item.getTotalQty());
                wmsStock1.setOutLockQty(wmsStock1.getOutLockQty() + item.getOutLockQty());
                wmsStock1.setFrozenQty(wmsStock1.getFrozenQty() + item.getFrozenQty());
                wmsStock1.setStocktakeQty(wmsStock1.getStocktakeQty() + item.getStocktakeQty());
                // The LPN is replaced by the imported one even when empty; a box number replaces
                // the stored one only when given.
                wmsStock1.setLpnNo(item.getLpnNo());
                if (StringUtil.isNotEmpty(item.getBoxNo())) {
                    wmsStock1.setBoxNo(item.getBoxNo());
                }
                saveOrUpdateList.add(wmsStock1);
            } else {
                saveOrUpdateList.add(item);
                checkStockList.add(item);
            }
        });

        // A container holding usable stock on more than one location is rejected: existing C1 on
        // L1 plus an imported line C1 on L2 gives an error naming both locations.
        Map<String, List<WmsStock>> lpnNoStock = checkStockList.stream().filter(item -> item.getUsageQty() > 0 && StringUtil.isNotEmpty(item.getLpnNo())).collect(Collectors.groupingBy(WmsStock::getLpnNo));
        lpnNoStock.forEach((lpnNo, wmsStockList) -> {
            Set<String> locationCodeSet = wmsStockList.stream().map(WmsStock::getLocationCode).collect(Collectors.toSet());
            if (locationCodeSet.size() > 1) {
                errorMsg.append(I18nUtil.getMessage("WMS_90262FD8", LocaleContextHolder.getLocale())).append(lpnNo)
                    .append(I18nUtil.getMessage("WMS_726A042A", LocaleContextHolder.getLocale()))
                    .append(locationCodeSet.toString());
            }
        });
        // Any message collected so far, including the container check, aborts here; after it, new
        // lines are inserted, existing rows updated, and history written from the snapshot copies.
        if (errorMsg.length() > 0) {
            throw new BaseException(errorMsg.toString());
        }
        // step8 执行保存
        this.saveOrUpdateBatch(saveOrUpdateList);
        // step9 创建历史
        this.addImportStockHistory(saveOrUpdateList, originStockMap, projectStockGranularity);
        return "";
    }

    /**
     * 校验导入数据中的采购单号和计划号的绑定关系
     * 收集导入数据中的采购单号和计划号，检查：
     * 1. 导入数据内部是否存在同一采购单号对应多个计划号
     * 2. 导入数据与已存在数据中是否存在同一采购单号对应多个计划号
     *
     * @param importDatas 导入数据列表
     * @return 导入数据中采购单号和计划号的映射关系
     * @throws IllegalArgumentException 如果发现同一采购单号对应多个计划号
     */
    private Map<String, String> checkImportPoNoAndPlanNo(List<WmsStockImportVO> importDatas) {
        // 构建采购单号和计划号的映射关系
        Map<String, String> poNoToPlanNoMap = new HashMap<>();

        // Rows are scanned in file order; the first PO seen fixes its plan number, and a blank
        // plan is stored as an empty string so two blank plans agree. Example: row 2 has PO P1
        // with plan A and row 5 has P1 with plan B, so the error names row 5.
        for (int i = 0; i < importDatas.size(); i++) {
            WmsStockImportVO importVo = importDatas.get(i);
            String poNo = importVo.getProp2();
            String planNo = importVo.getProp1();
            // Row numbers start at 2 because the sheet's first line is the header.
            int rowIndex = i + 2; // 行号从2开始（第一行是表头）

            // 如果采购单号和计划号都为空，跳过
            if (StrUtil.isBlank(poNo) && StrUtil.isBlank(planNo)) {
                continue;
            }
            // 只有当采购单号不为空时才进行校验
            if (StrUtil.isNotBlank(poNo)) {
                String planNoKey = StrUtil.isNotBlank(planNo) ? planNo : "";

                if (poNoToPlanNoMap.containsKey(poNo)) {
                    // 发现同一采购单号对应多个计划号
                    String existingPlanNo = poNoToPlanNoMap.get(poNo);
                    if (!existingPlanNo.equals(planNoKey)) {
                        String errorMsg = String.format("第%d行%s",
                                rowIndex,
                                "采购单号[" + poNo + "]已被计划号[" + (StrUtil.isNotBlank(existingPlanNo) ? existingPlanNo : "空")
                                        + "]使用，不能被计划号[" + (StrUtil.isNotBlank(planNo) ? planNo : "空") + "]重复使用");
                        // Assert.isTrue(false, ...) always throws IllegalArgumentException
                        // carrying the message.
                        Assert.isTrue(false, errorMsg);
                    }
                } else {
                    // 第一次出现该采购单号，记录映射关系
                    poNoToPlanNoMap.put(poNo, planNoKey);
                }
            }
        }

        // 检查与已存在数据中的采购单号和计划号绑定关系
        if (!poNoToPlanNoMap.isEmpty()) {
            List<String> importPoNos = poNoToPlanNoMap.keySet().stream()
                    .filter(CharSequenceUtil::isNotBlank)
                    .collect(Collectors.toList());
            if (BeanUtils.isNotEmpty(importPoNos)) {
                // 查询已存在的库存数据，获取所有不同的采购单号和计划号组合
                LambdaQueryWrapper<WmsStock> queryWrapper = new LambdaQueryWrapper<>();
                queryWrapper.in(WmsStock::getProp2, importPoNos);
                queryWrapper.isNotNull(WmsStock::getProp2);

                List<WmsStock> dbStocks = this.list(queryWrapper);
                // When stored rows share a PO, the first stored plan is kept, so only that one is
                // compared with the file's plan.
                if (BeanUtils.isNotEmpty(dbStocks)) {
                    // 构建数据库中采购单号和计划号的映射
                    Map<String, String> dbPoNoToPlanNoMap = dbStocks.stream()
                            .filter(stock -> StrUtil.isNotBlank(stock.getProp2()))
                            .collect(Collectors.toMap(
                                    WmsStock::getProp2,
                                    stock -> StrUtil.isNotBlank(stock.getProp1()) ? stock.getProp1() : "",
                                    (k1, k2) -> k1
                            ));

                    // 检查导入数据与数据库数据的绑定关系
                    for (Map.Entry<String, String> entry : poNoToPlanNoMap.entrySet()) {
                        String poNo = entry.getKey();
                        String importPlanNo = entry.getValue();
                        if (dbPoNoToPlanNoMap.containsKey(poNo)) {
                            String dbPlanNo = dbPoNoToPlanNoMap.get(poNo);
                            if (!dbPlanNo.equals(importPlanNo)) {
                                String errorMsg = "采购单号[" + poNo + "]已被计划号[" +
                                        (StrUtil.isNotBlank(dbPlanNo) ? dbPlanNo : "空") + "]使用，不能被计划号[" +
                                        (StrUtil.isNotBlank(importPlanNo) ? importPlanNo : "空") + "]重复使用";
                                Assert.isTrue(false, errorMsg);
                            }
                        }
                    }
                }
            }
        }

        return poNoToPlanNoMap;
    }

    /**
     * 导入库存历史记录
     */
    private void addImportStockHistory(List<WmsStock> saveOrUpdateList, Map<String, WmsStock> stringWmsStockMap, Map<String, String> projectStockGranularity) {
        // 添加库存记录
        if (BeanUtils.isNotEmpty(saveOrUpdateList)) {
            // Writes an IMPORT history row per saved row. The map holds copies taken before the
            // import, so an updated row gets before as old total, change as new minus old, and
            // after as new total: old 4, new 10 gives 4, 6, 10. New rows get before 0. An updated
            // row whose total ends at 0 or below is also ghostified.
            List<WmsStockHistory> wmsStockHistories = new ArrayList<>();
            //需要判断是不是有更新的库存如果是的话需要判断是否库存为0需要放入幽灵库存中

            saveOrUpdateList.forEach(item -> {
                String stockGranularity = projectStockGranularity.get(item.getProjectId());
                String key = item.getUniqueKey(stockGranularity);
                WmsStockHistory wmsStockHistory = null;
                if (stringWmsStockMap.containsKey(key)) {
                    //更新库存
                    WmsStock existingStock = stringWmsStockMap.get(key);
                    if (BeanUtils.isNotEmpty(existingStock)) {
                        Long originQty = (existingStock == null) ? 0L : existingStock.getTotalQty().longValue();
                        Long qty = item.getTotalQty() - originQty;
                        wmsStockHistory = getWmsStockHistory(existingStock.getId(), item, WmsStockHistoryTypeDict.IMPORT, originQty, qty, originQty + qty, "");
                        //添加幽灵库存记录
                        if (existingStock != null && (originQty + qty) <= 0L) {
                            wmsStockGhostManager.ghostification(Collections.singletonList(item), I18nUtil.getMessage("WMS_A63292F3", LocaleContextHolder.getLocale()) + TimeUtil.getCurrentTime());
                        }
                    } else {
                        //只是新增库存
                        wmsStockHistory = getWmsStockHistory(item.getId(), item, WmsStockHistoryTypeDict.IMPORT, 0L, item.getTotalQty(), item.getTotalQty(), "");
                    }
                } else {
                    //只是新增库存 库存对比
                    wmsStockHistory = getWmsStockHistory(item.getId(), item, WmsStockHistoryTypeDict.IMPORT, 0L, item.getTotalQty(), item.getTotalQty(), "");
                }
                wmsStockHistories.add(wmsStockHistory);
            });
            wmsStockHistoryManager.saveOrUpdateBatch(wmsStockHistories);
        }
    }

    /**
     * Imports empty container stock for the current whcenter. Every row is forced onto the
     * centre's default owner: existing owner codes in the file must be that owner's code, and
     * goods are looked up only under it and must be of container type. Lines are merged by goods,
     * location, state and owner code, validated against locations and goods, matched to stored
     * rows, then saved without history. Collected messages abort before saving.
     */
    @Override
    public String emptyContainerImport(List<WmsStockImportVO> data) {
        String currentWhcenterId = wmsContext.getCurrentWhcenterId(false);

//        校验货主是否合法
        Set<String> ownerCodeList = data.stream().map(WmsStockImportVO::getOwnerCode).collect(Collectors.toSet());
        LambdaQueryWrapper<WmsPartner> wmsOwnerLambdaQueryWrapper = LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsPartner.class), WmsPartner::getPartnerCode, ownerCodeList);
        List<WmsPartner> wmsOwnerList = wmsPartnerManager.list(wmsOwnerLambdaQueryWrapper);
        WmsPartner centerDefault = wmsPartnerManager.getCurrentCenterDefault(currentWhcenterId);
        Assert.isTrue(BeanUtils.isNotEmpty(centerDefault), I18nUtil.getMessage("WMS_927C6774", LocaleContextHolder.getLocale()), new Object[0]);

        //筛选异常的partnerCode
        Set<String> errorPartnerCodes = wmsOwnerList.stream().filter(row -> !centerDefault.getPartnerCode().equals(row.getPartnerCode())).map(WmsPartner::getPartnerCode).collect(Collectors.toSet());
        // Owner codes that match no partner are absent from this lookup, so this check does not
        // reject them.
        Assert.isTrue(BeanUtils.isEmpty(errorPartnerCodes), I18nUtil.getMessage("WMS_DD3DDD33", LocaleContextHolder.getLocale()) + String.join("，", errorPartnerCodes) + I18nUtil.getMessage("WMS_D181F126", LocaleContextHolder.getLocale()), new Object[0]);

//        校验库位编码是否合法
        Set<String> locationCodeList = data.stream().map(WmsStockImportVO::getLocationCode).collect(Collectors.toSet());
        LambdaQueryWrapper<WmsCargoLocations> wmsLocationLambdaQueryWrapper = LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsCargoLocations.class), WmsCargoLocations::getCode, locationCodeList);
        List<WmsCargoLocations> wmsLocationList = wmsCargoLocationsManager.list(wmsLocationLambdaQueryWrapper);
        Map<String, WmsCargoLocations> locationMap = wmsLocationList.stream().collect(Collectors.toMap(WmsCargoLocations::getCode, Function.identity(), (oldValue, newValue) -> oldValue));


        StringBuilder errorMsg = new StringBuilder();
        WmsWhcenter wmsWhcenter = wmsWhcenterManager.get(currentWhcenterId);

//        校验物料编码
        Set<String> goodsCodeList = data.stream().map(WmsStockImportVO::getGoodsCode).collect(Collectors.toSet());
        LambdaQueryWrapper<WmsGoods> wmsGoodsLambdaQueryWrapper = LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsGoods.class), WmsGoods::getGoodsCode, goodsCodeList);
        // Goods are looked up only under the centre default owner. This matches the owner set on
        // each stock below and the key of the goods map.
        wmsGoodsLambdaQueryWrapper.eq(WmsGoods::getOwnerId, centerDefault.getId());

        List<WmsGoods> wmsGoodsList = wmsGoodsManager.list(wmsGoodsLambdaQueryWrapper);

//        判断是否是容器物料
        Set<String> errorGoodsCodes = wmsGoodsList.stream().filter(row -> !GoodsTypeDict.CONTAINER.getCode().equals(row.getGoodsTypeId())).map(WmsGoods::getGoodsCode).collect(Collectors.toSet());
        // Any goods found under the default owner that is not of container type rejects the whole
        // file.
        Assert.isTrue(BeanUtils.isEmpty(errorGoodsCodes), I18nUtil.getMessage("WMS_D854AD37", LocaleContextHolder.getLocale()) + String.join("，", errorGoodsCodes) + I18nUtil.getMessage("WMS_18219BEE", LocaleContextHolder.getLocale()), new Object[0]);

        // The key is ownerId + "_" + goodsCode. The lookup of each row below builds it the same way.
        Map<String, WmsGoods> goodsMap = wmsGoodsList.stream().collect(Collectors.toMap(row -> row.getOwnerId() + "_" + row.getGoodsCode(), Function.identity(), (oldValue, newValue) -> oldValue));

        // 去重合并
        List<WmsStockImportVO> stockImportVOList = data.stream().filter(row -> StringUtil.isNotEmpty(row.getGoodsCode()) && StringUtil.isNotEmpty(row.getOwnerCode()) && StringUtil.isNotEmpty(row.getGoodsState()) && StringUtil.isNotEmpty(row.getLocationCode())).collect(Collectors.toList());

        // 先进行一个分组处理
        Map<String, List<WmsStockImportVO>> calRepeatStockMap = stockImportVOList.stream().collect(Collectors.groupingBy(row -> row.getGoodsCode() + "_" + row.getLocationCode() + "_" + row.getGoodsState() + "_" + row.getOwnerCode()));
        List<WmsStockImportVO> prepareData = new ArrayList<>();

        // Lines with the same goods, location, state and owner code collapse into the first one,
        // with the four quantities summed.
        calRepeatStockMap.forEach((key, value) -> {
            if (value.size() == 1) {
                prepareData.addAll(value);
            } else {
                WmsStockImportVO wmsStockImportVO = value.get(0);
                WmsStockImportVO summary = value.subList(1, value.size()).stream().reduce(new WmsStockImportVO(), (acc, row) -> {
                    acc.setTotalQty(acc.getTotalQty() + row.getTotalQty());
                    acc.setOutLockQty(acc.getOutLockQty() + row.getOutLockQty());
                    acc.setFrozenQty(acc.getFrozenQty() + row.getFrozenQty());
                    acc.setStocktakeQty(acc.getStocktakeQty() + row.getStocktakeQty());
                    return acc;
                });
                wmsStockImportVO.setTotalQty(wmsStockImportVO.getTotalQty() + summary.getTotalQty());
                wmsStockImportVO.setOutLockQty(wmsStockImportVO.getOutLockQty() + summary.getOutLockQty());
                wmsStockImportVO.setFrozenQty(wmsStockImportVO.getFrozenQty() + summary.getFrozenQty());
                wmsStockImportVO.setStocktakeQty(wmsStockImportVO.getStocktakeQty() + summary.getStocktakeQty());
                prepareData.add(wmsStockImportVO);
            }
        });

        List<WmsStock> list = new ArrayList<>();
        WmsPartner wmsPartner = wmsPartnerManager.getCurrentCenterDefault(wmsContext.getCurrentWhcenterId(false));
        Assert.isTrue(wmsPartner != null, I18nUtil.getMessage("WMS_A72556E4", LocaleContextHolder.getLocale()), new Object[0]);
        for (WmsStockImportVO vo : prepareData) {
            if (StringUtil.isEmpty(vo.getGoodsCode()) || StringUtil.isEmpty(vo.getOwnerCode())) {
                continue;
            }

//        校验物料状态是否合法
            if (StringUtil.isEmpty(vo.getGoodsState())) {
                errorMsg.append(I18nUtil.getMessage("WMS_77C3EE0E", LocaleContextHolder.getLocale())).append(vo.getGoodsState()).append(I18nUtil.getMessage("WMS_281BADA7", LocaleContextHolder.getLocale())).append("<br/>");
                continue;
            }

            WmsStock wmsStock = new WmsStock();
            BeanUtil.copyProperties(vo, wmsStock);
            // 设置货主
            wmsStock.setOwnerId(wmsPartner.getId());
            wmsStock.setOwnerName(wmsPartner.getPartnerName());
//             设置仓库
            wmsStock.setWhcenterId(wmsWhcenter.getId());
            wmsStock.setWhcenterName(wmsWhcenter.getWhName());
//              库位校验

            WmsCargoLocations wmsCargoLocations = locationMap.get(vo.getLocationCode());
            if (wmsCargoLocations == null) {
                errorMsg.append(I18nUtil.getMessage("WMS_C60C66C9", LocaleContextHolder.getLocale())).append(vo.getLocationCode()).append(I18nUtil.getMessage("WMS_64992CD1", LocaleContextHolder.getLocale())).append("<br/>");
                continue;
            }
            wmsStock.setLocationId(wmsCargoLocations.getId());
            wmsStock.setLocationCode(wmsCargoLocations.getCode());

//                 物料校验
            WmsGoods wmsGoods = goodsMap.get(wmsStock.getOwnerId() + "_" + wmsStock.getGoodsCode());
            if (wmsGoods == null) {
                errorMsg.append(I18nUtil.getMessage("WMS_F23EC17F", LocaleContextHolder.getLocale())).append(wmsStock.getOwnerName()).append("_").append(I18nUtil.getMessage("WMS_7A0AE730", LocaleContextHolder.getLocale())).append(vo.getGoodsName()).append("_").append(I18nUtil.getMessage("WMS_D854AD37", LocaleContextHolder.getLocale())).append(vo.getGoodsCode()).append(I18nUtil.getMessage("WMS_D7D11654", LocaleContextHolder.getLocale())).append("<br/>");
                continue;
            }
            wmsStock.setGoodsId(wmsGoods.getId());
            wmsStock.setGoodsName(wmsGoods.getGoodsName());
            wmsStock.setMeasure(wmsGoods.getMeasure());
            String regionId = locationMap.get(vo.getLocationCode()).getRegionId();
            wmsStock.setRegionId(regionId);
            wmsStock.setInTime(LocalDateTime.now());
            list.add(wmsStock);
        }

        Set<String> goodsCode = list.stream().map(WmsStock::getGoodsCode).collect(Collectors.toSet());
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = LambdaQueryWrapperUtil.handleInWrapper(Wrappers.lambdaQuery(WmsStock.class), WmsStock::getGoodsCode, goodsCode);
        List<WmsStock> wmsStocks = this.list(lambdaQueryWrapper);
        Map<String, WmsStock> stringWmsStockMap = new HashMap<>();
        for (WmsStock item : wmsStocks) {
            // The key concatenates project, location id, goods id, owner batch and state with no
            // separator, and each file row is matched by building the same string.
            stringWmsStockMap.put(item.getProjectId() + item.getLocationId() + item.getGoodsId() + item.getOwnerBatchNo()
                    + item.getGoodsState(), item);
        }
        List<WmsStock> saveOrUpdateList = new ArrayList<>();

        list.forEach(row -> {
            String projectId = row.getProjectId();
            String locationId = row.getLocationId();
            String goodsId = row.getGoodsId();
            String ownerBatchNo = row.getOwnerBatchNo();
            String goodsState = row.getGoodsState();
            String key = projectId + locationId + goodsId + ownerBatchNo + goodsState;
            // A match adds the four quantities to the stored row; otherwise the line is inserted
            // as a new row.
            if (stringWmsStockMap.containsKey(key)) {
                WmsStock existingStock = stringWmsStockMap.get(key);
                existingStock.setTotalQty(existingStock.getTotalQty() + row.getTotalQty());
                existingStock.setOutLockQty(existingStock.getOutLockQty() + row.getOutLockQty());
                existingStock.setFrozenQty(existingStock.getFrozenQty() + row.getFrozenQty());
                existingStock.setStocktakeQty(existingStock.getStocktakeQty() + row.getStocktakeQty());
                saveOrUpdateList.add(existingStock);
            } else {
                saveOrUpdateList.add(row);
            }

        });
        // Errors are thrown only after matching, so nothing is saved when any line failed.
        if (errorMsg.length() > 0) {
            throw new BaseException(errorMsg.toString());
        }
        this.saveOrUpdateBatch(saveOrUpdateList);
        return "";
    }

    @Override
    @Transactional
    public void releaseOutLock(String stockId, long outLockQty) {
        // The row is read only to build its lock key; the release itself works from the id.
        WmsStock wmsStock = this.get(stockId);
        redisLock.tryLockAndAutoUnLock(getLockKey(wmsStock), I18nUtil.getMessage("WMS_10821483", LocaleContextHolder.getLocale()), 100);
        // Lowered from the stored value and clamped at zero, so releasing more than is locked
        // leaves 0. For example, 5 locked minus 8 released stores 0, not -3.
        baseMapper.releaseOutLockQty(stockId, outLockQty);

    }

    @Override
    public List<OrderGoodsInfo> getCloutInInfoByWmsTaskNo(String containerNo) {
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.eq(WmsStock::getLpnNo, containerNo).gt(WmsStock::getTotalQty, 0);
        List<WmsStock> list = list(lambdaQueryWrapper);
        if (CollUtil.isNotEmpty(list)) {
            return list.stream().filter(item -> item.getUsageQty() > 0).map(item -> {
                OrderGoodsInfo orderGoodsInfo = new OrderGoodsInfo();
                orderGoodsInfo.setGoodsId(item.getGoodsId());
                orderGoodsInfo.setGoodsName(item.getGoodsName());
                orderGoodsInfo.setGoodsCode(item.getGoodsCode());
                orderGoodsInfo.setGoodsState(item.getGoodsState());
                orderGoodsInfo.setUnit(item.getMeasure());
                orderGoodsInfo.setOwnerBatchNo(item.getOwnerBatchNo());
                orderGoodsInfo.setQty(item.getUsageQty());
                orderGoodsInfo.setOwnerId(item.getOwnerId());
                orderGoodsInfo.setOwnerName(item.getOwnerName());
                orderGoodsInfo.setTotalQty(item.getTotalQty());
                orderGoodsInfo.setOutLockQty(item.getOutLockQty());
                orderGoodsInfo.setUsageQty(item.getUsageQty());
                return orderGoodsInfo;
            }).collect(Collectors.toList());
        }
        return null;
    }


    @Override
    public List<WmsStock> listByBarcode(String barcode) {
        // A barcode that parses to nothing throws; otherwise the mapper filters by the parsed
        // infos only, with no project, box, goods, PO or plan filter.
        List<BarcodeInfo> barcodeInfoList = barcodeParserService.parseList(barcode);
        if (CollUtil.isEmpty(barcodeInfoList)) {
            throw new RuntimeException(I18nUtil.getMessage("WMS_862387C3", LocaleContextHolder.getLocale()));
        }
        return baseMapper.listByBarcodeInfos(barcodeInfoList, null, null, null, null, null);
    }

    /**
     * 校验平面位置
     *
     * @param locationCode 位置编码
     * @return /
     */
    public WmsCargoLocations checkFlatLocation(String locationCode) {

        // Checks that a code names a flat-region location meant for storing goods and returns it;
        // each failed check throws IllegalArgumentException from hutool's Assert.
        Assert.notBlank(locationCode, I18nUtil.getMessage("WMS_9FA6425A", LocaleContextHolder.getLocale()));
        WmsCargoLocations cargoLocation = wmsCargoLocationsManager.getByCode(locationCode);
        Assert.notNull(cargoLocation, I18nUtil.getMessage("WMS_2BE28DC3", LocaleContextHolder.getLocale()));
        Assert.isTrue(Objects.equals(RegionTypeEnum.FLAT.getType(), cargoLocation.getRegionType()), I18nUtil.getMessage("WMS_BD824EA7", LocaleContextHolder.getLocale()) + RegionTypeEnum.FLAT.getDescription());
        Assert.isTrue(CargoLocationsStatus.LocationAttributes.STORAGE_GOODS.getCode().equals(cargoLocation.getLocationAttributes()), I18nUtil.getMessage("WMS_891069FD", LocaleContextHolder.getLocale()) + CargoLocationsStatus.LocationAttributes.STORAGE_GOODS.getDesc());
        return cargoLocation;
    }

    /**
     * Moves whole stock rows onto a flat storage location. Each row gets an OUT_MOVE history, a
     * copy is added at the target through createWmsStock as IN_MOVE, merging with matching stock
     * there, and the old row is zeroed, ghostified and announced as deleted. Source locations left
     * without stock are then freed, the moved rows' containers are freed, and the target is marked
     * in use.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void stockMove(StockMoveVO stockMoveVO) {
        // Uses the shared move key, so concurrent moves wait for each other whatever stock they
        // touch.
        redisLock.tryLockAndAutoUnLock(STOCK_MOVE_LOCK_KEY, I18nUtil.getMessage("WMS_51A816C7", LocaleContextHolder.getLocale()), 100);
        String locationCode = stockMoveVO.getLocationCode();
        WmsCargoLocations cargoLocations = checkFlatLocation(locationCode);
        List<String> stockIds = stockMoveVO.getStockIds();
        if (CollUtil.isEmpty(stockIds)) {
            throw new RuntimeException(I18nUtil.getMessage("WMS_4AA16E9C", LocaleContextHolder.getLocale()));
        }
        // Ids that match no row are simply absent from the list.
        List<WmsStock> wmsStockList = listByIds(stockIds);
        //判断库存是否盘点中 被锁定 或者出库时锁定中
        List<WmsStock> lockStocks = wmsStockList.stream().filter(item -> item.getOutLockQty() > 0 || item.getStocktakeQty() > 0).collect(Collectors.toList());
        // A single row with any out-lock or stocktake quantity blocks the whole move.
        Assert.isTrue(CollUtil.isEmpty(lockStocks), I18nUtil.getMessage("WMS_1EB8D0B4", LocaleContextHolder.getLocale()));
        Set<String> oldLocationCodes = new HashSet<>();
        List<String> oldLocations = wmsStockList.stream().filter(item -> StringUtil.isNotEmpty(item.getLocationId())).map(WmsStock::getLocationId)
                .distinct().collect(Collectors.toList());
        if (BeanUtils.isNotEmpty(oldLocations)) {
            List<WmsCargoLocations> oldLocationList = wmsCargoLocationsManager.listByIds(oldLocations);
            String errorLocationCodes = oldLocationList.stream()
                    .filter(item -> !(CargoLocationsStatus.LocationAttributes.STORAGE_GOODS.getCode().equals(item.getLocationAttributes())))
                    .map(WmsCargoLocations::getCode).collect(Collectors.joining(","));
            // Every source location must be a goods-storage location; the message lists the codes
            // that are not.
            Assert.isTrue(StringUtil.isEmpty(errorLocationCodes), String.format(I18nUtil.getMessage("WMS_F9A6A522", LocaleContextHolder.getLocale()), errorLocationCodes, I18nUtil.getMessage("location_attr." + CargoLocationsStatus.LocationAttributes.STORAGE_GOODS.getCode(), LocaleContextHolder.getLocale())));
        }
        wmsStockList.forEach(oldStock -> {
            if (Objects.equals(oldStock.getLocationId(), cargoLocations.getId())) {
                throw new RuntimeException(I18nUtil.getMessage("WMS_45EE26E0", LocaleContextHolder.getLocale()));
            }
            Long totalQty = new Long(oldStock.getTotalQty());
            if (Objects.equals(totalQty, 0L)) {
                throw new RuntimeException(I18nUtil.getMessage("WMS_5EC7A522", LocaleContextHolder.getLocale()));
            }

            if (StrUtil.isNotBlank(oldStock.getLocationCode())) {
                oldLocationCodes.add(oldStock.getLocationCode());
            }
            //旧库存记录
            addStockHistory(oldStock.getId(), oldStock, WmsStockHistoryTypeDict.OUT_MOVE, totalQty, totalQty, 0L, null, null);

            //新库存
            WmsStock newStock = BeanUtil.copyProperties(oldStock, WmsStock.class);
            // The id is cleared so createWmsStock matches by granularity at the target; with the
            // old id it would add to the old row.
            newStock.setId(null);
            // The LPN is cleared, so the moved stock becomes location-level stock at the target.
            newStock.setLpnNo(null);
            newStock.setRegionId(cargoLocations.getRegionId());
            newStock.setLocationId(cargoLocations.getId());
            newStock.setLocationCode(cargoLocations.getCode());
            newStock.setWmsStockHistoryTypeDict(WmsStockHistoryTypeDict.IN_MOVE);
            newStock.setCreateTime(LocalDateTime.now());
            newStock.setUpdateTime(LocalDateTime.now());
            createWmsStock(newStock);
            //旧库存处理
            oldStock.setTotalQty(0L);
            // All four quantities are zeroed and written before ghostification, so the ghost copy
            // shows an empty row.
            oldStock.setOutLockQty(0L);
            oldStock.setFrozenQty(0L);
            oldStock.setStocktakeQty(0L);
            this.update(oldStock);
            wmsStockGhostManager.ghostification(Collections.singletonList(oldStock), I18nUtil.getMessage("WMS_26D13449", LocaleContextHolder.getLocale()) + TimeUtil.getCurrentTime());
            stockPushEventPublisher.publishDeleteEvent(oldStock, "移库删除");
        });
        if (CollUtil.isNotEmpty(oldLocationCodes)) {
            List<String> freeLocationCodes = getFreeLocationCodes(oldLocationCodes);
            if (BeanUtils.isNotEmpty(freeLocationCodes)) {
                UpdateCargoLocationStatueVo paramVo = new UpdateCargoLocationStatueVo()
                        .setLocationCodes(freeLocationCodes)
                        .setUsageStatus(CargoLocationsStatus.UsageStatus.FREE)
                        .setLoadStatus(CargoLocationsStatus.LoadStatus.FREE);
                wmsCargoLocationsManager.updateLocationState(paramVo);
            }
        }

        // Every container that held a moved row is set free with its location updated.
        List<String> containerCodes = wmsStockList.stream().map(WmsStock::getLpnNo).filter(CharSequenceUtil::isNotBlank).collect(Collectors.toList());
        ContainersStatusVo containersStatusVo = new ContainersStatusVo()
                .setLpnNos(containerCodes)
                .setUpdateLocation(true)
                .setUsageStatus(CargoLocationsStatus.UsageStatus.FREE.getCode())
                .setLoadStatus(CargoLocationsStatus.LoadStatus.FREE.getCode());
        wmsContainersManager.updateStatus(containersStatusVo);


        // The target location ends with usage FREE and load USAGE.
        UpdateCargoLocationStatueVo paramVo = new UpdateCargoLocationStatueVo()
                .setLocationCodes(Lists.newArrayList(locationCode))
                .setUsageStatus(CargoLocationsStatus.UsageStatus.FREE)
                .setLoadStatus(CargoLocationsStatus.LoadStatus.USAGE);
        wmsCargoLocationsManager.updateLocationState(paramVo);
    }

    /**
     * Removes from the given set every code that still holds positive stock and returns the rest;
     * the caller's set is changed too. Example: L1 and L2 with stock left on L2 gives L1.
     */
    private List<String> getFreeLocationCodes(Set<String> oldLocationCodes) {
        List<String> freeLocationCodes = new ArrayList<>();
        if (BeanUtils.isNotEmpty(oldLocationCodes)) {
            List<WmsStock> list = this.list(new LambdaQueryWrapper<WmsStock>().in(WmsStock::getLocationCode, new ArrayList<>(oldLocationCodes)).gt(WmsStock::getTotalQty, 0));
            if (BeanUtils.isNotEmpty(list)) {
                Set<String> loadLocationCodes = list.stream().map(WmsStock::getLocationCode).collect(Collectors.toSet());
                oldLocationCodes.removeAll(loadLocationCodes);
                freeLocationCodes = new ArrayList<>(oldLocationCodes);
            } else {
                freeLocationCodes = new ArrayList<>(oldLocationCodes);
            }
        }
        return freeLocationCodes;
    }

    /**
     * Positive stock on comma-separated location codes, limited to the current project when the
     * context has one; blank input returns an empty list.
     */
    @Override
    public List<WmsStock> queryCurrentProjectByLocation(String locationCode) {
        if (StringUtil.isEmpty(locationCode)) {
            return new ArrayList<>();
        }
        String[] locationCodes = locationCode.split(",");
        String currentProjectId = wmsContext.getCurrentProjectId(false);
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.eq(StrUtil.isNotBlank(currentProjectId), WmsStock::getProjectId, currentProjectId);
        lambdaQueryWrapper.in(WmsStock::getLocationCode, Arrays.asList(locationCodes));
        lambdaQueryWrapper.gt(WmsStock::getTotalQty, 0);
        return list(lambdaQueryWrapper);
    }

    /**
     * Same filter expressed through the QueryFilter and run by query, but with totalQty at or
     * above 0, so rows at zero are included. Blank input returns an empty page.
     */
    @Override
    public PageList<WmsStock> queryCurrentProjectByLocationPage(QueryFilter<WmsStock> queryFilter, String locationCode) {
        if (StringUtil.isEmpty(locationCode)) {
            return new PageList<>();
        }
        String[] locationCodes = locationCode.split(",");
        String currentProjectId = wmsContext.getCurrentProjectId(false);
        if (StringUtil.isNotEmpty(currentProjectId)) {
            queryFilter.addFilter("projectId", currentProjectId, QueryOP.EQUAL, FieldRelation.AND, "projectId");
        }
        queryFilter.addFilter("locationCode", Arrays.asList(locationCodes), QueryOP.IN, FieldRelation.AND, "locationCode");
        queryFilter.addFilter("totalQty", 0, QueryOP.GREAT_EQUAL, FieldRelation.AND, "totalQty");
        return this.query(queryFilter);
    }

    /**
     * The mapper returns aggregate maps; the first is converted into the VO through JSON, and an
     * empty result returns an empty VO.
     */
    @Override
    public CommonResult<StockByBarcodeStatVO> queryCurrentProjectByLocationStat(String locationCode) {
        StockByBarcodeStatVO stockByBarcodeStatVO = new StockByBarcodeStatVO();
        if (StringUtil.isEmpty(locationCode)) {
            return CommonResult.success(stockByBarcodeStatVO);
        }
        String[] locationCodes = locationCode.split(",");
        List<Map<String, Object>> maps = this.baseMapper.queryCurrentProjectByLocationStat(Arrays.asList(locationCodes), wmsContext.getCurrentProjectId(false));
        if (BeanUtils.isNotEmpty(maps) && BeanUtils.isNotEmpty(maps.get(0))) {
            try {
                stockByBarcodeStatVO = JsonUtil.toBean(JsonUtil.toJsonNode(maps.get(0)), StockByBarcodeStatVO.class);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        return CommonResult.success(stockByBarcodeStatVO);
    }

    @Override
    public List<WmsStock> queryCurrentProjectByLpnNo(String containerCode) {
        if (StringUtil.isEmpty(containerCode)) {
            return new ArrayList<>();
        }
        String[] containerCodes = containerCode.split(",");
        String currentProjectId = wmsContext.getCurrentProjectId(false);
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.eq(StrUtil.isNotBlank(currentProjectId), WmsStock::getProjectId, currentProjectId);
        lambdaQueryWrapper.in(WmsStock::getLpnNo, Arrays.asList(containerCodes));
        lambdaQueryWrapper.gt(WmsStock::getTotalQty, 0);
        // A fixed order by create time, system batch, update time and id keeps results stable;
        // merge relies on the first target row for the location.
        lambdaQueryWrapper.orderByAsc(WmsStock::getCreateTime, WmsStock::getSystemBatchNo, WmsStock::getUpdateTime, WmsStock::getId);
        return list(lambdaQueryWrapper);
    }

    /**
     * 按照条码列表查询当前项目的库存信息
     *
     * @param barcode   条码字符串
     * @param ownerCode 货主编码
     * @return List<WmsStock>
     */
    @Override
    public List<WmsStock> queryCurrentProjectByBarcode(String barcode, String ownerCode, String boxNo, String goodsCode, String poNo, String planNo, boolean snpCheck) {
        // At least one of barcode, goods code, box, PO or plan must be given. A barcode must
        // parse, and a given owner code overrides the parsed ones. A missing box number is taken
        // from the first parsed barcode. With snpCheck, a box, stock and a barcode, only rows
        // whose total equals the barcode's SNP and whose box and goods code match it are kept, and
        // none left throws.
        Assert.isTrue(StringUtil.isNotEmpty(barcode) || StringUtil.isNotEmpty(goodsCode) || StringUtil.isNotEmpty(boxNo) || StringUtil.isNotEmpty(poNo) || StringUtil.isNotEmpty(planNo), "请扫描条码或填写箱子号、柜号或托号");
        List<BarcodeInfo> barcodeInfoList = null;
        if (StringUtil.isNotEmpty(barcode)) {
            barcodeInfoList = barcodeParserService.parseList(barcode);
            if (CollUtil.isEmpty(barcodeInfoList)) {
                throw new RuntimeException(I18nUtil.getMessage("WMS_862387C3", LocaleContextHolder.getLocale()));
            }
            if (StrUtil.isNotBlank(ownerCode)) {
                barcodeInfoList.forEach(e -> e.setOwnerCode(ownerCode));
            }
        }
        //如果扫码不存在箱子号，则解析里面的箱子号
        if (StringUtil.isEmpty(boxNo)) {
            if (BeanUtils.isNotEmpty(barcodeInfoList)) {
                boxNo = barcodeInfoList.get(0).getBoxNo();
            }
        }
        List<WmsStock> wmsStocks = baseMapper.listByBarcodeInfos(barcodeInfoList, wmsContext.getCurrentProjectId(false), boxNo, goodsCode, poNo, planNo);
        //开启数量校验且有箱子号时，按扫码的数量、箱子号和物料过滤
        if (snpCheck) {
            if (StringUtil.isNotEmpty(boxNo)) {
                if (BeanUtils.isNotEmpty(wmsStocks)) {
                    if (BeanUtils.isNotEmpty(barcodeInfoList)) {
                        //扫码的数量
                        Long snp = barcodeInfoList.get(0).getSnp();
                        String barBoxNo = barcodeInfoList.get(0).getBoxNo();
                        String barGoodsCode = barcodeInfoList.get(0).getGoodsCode();
                        wmsStocks = wmsStocks.stream().filter(item -> {
                            // Objects.equals compares the two Long values, so a row of total 12
                            // matches an SNP of 12.
                            return (Objects.equals(item.getTotalQty(), snp)
                                    && item.getBoxNo().equals(barBoxNo)
                                    && item.getGoodsCode().equals(barGoodsCode));
                        }).collect(Collectors.toList());
                        Assert.isTrue(BeanUtils.isNotEmpty(wmsStocks), I18nUtil.getMessage("WMS_92B4DA6C", LocaleContextHolder.getLocale()));
                    }
                }
            }
        }
        return wmsStocks;
    }

    /**
     * Paged form of the barcode query for the current project; an unparsable barcode throws, and a
     * given owner code overrides the parsed ones.
     */
    @Override
    public PageList<WmsStock> queryCurrentProjectByBarcodePage(QueryFilter<WmsStock> queryFilter, String barcode, String ownerCode) {
        List<BarcodeInfo> barcodeInfoList = barcodeParserService.parseList(barcode);
        if (CollUtil.isEmpty(barcodeInfoList)) {
            throw new RuntimeException(I18nUtil.getMessage("WMS_862387C3", LocaleContextHolder.getLocale()));
        }
        if (StrUtil.isNotBlank(ownerCode)) {
            barcodeInfoList.forEach(e -> e.setOwnerCode(ownerCode));
        }
        IPage<WmsStock> result = baseMapper.listByBarcodeInfosPage(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter, WmsStock.class), barcodeInfoList, wmsContext.getCurrentProjectId(false));
        return new PageList<>(result);
    }

    /**
     * Aggregates for the barcode query; the first map becomes the VO, and an empty result returns
     * an empty VO.
     */
    @Override
    public CommonResult<StockByBarcodeStatVO> queryCurrentProjectByBarcodeStat(String barcode, String ownerCode) {
        List<BarcodeInfo> barcodeInfoList = barcodeParserService.parseList(barcode);
        if (CollUtil.isEmpty(barcodeInfoList)) {
            throw new RuntimeException(I18nUtil.getMessage("WMS_862387C3", LocaleContextHolder.getLocale()));
        }
        if (StrUtil.isNotBlank(ownerCode)) {
            barcodeInfoList.forEach(e -> e.setOwnerCode(ownerCode));
        }
        List<Map<String, Object>> maps = baseMapper.listByBarcodeInfosStat(barcodeInfoList, wmsContext.getCurrentProjectId(false));
        StockByBarcodeStatVO stockByBarcodeStatVO = new StockByBarcodeStatVO();
        if (CollUtil.isNotEmpty(maps) && BeanUtils.isNotEmpty(maps.get(0))) {
            try {
                stockByBarcodeStatVO = JsonUtil.toBean(JsonUtil.toJsonNode(maps.get(0)), StockByBarcodeStatVO.class);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return CommonResult.success(stockByBarcodeStatVO);
    }

    /**
     * 转货主
     *
     * @param transOwnerVO 转货主参数
     */
    @Override
    @Transactional
    public void transOwner(TransOwnerVO transOwnerVO) {
        // Hands the listed rows to another owner. All rows must share one goods code; the new
        // owner must differ from the first row's owner and must own goods with that code; each row
        // then takes the new owner, owner name and that owner's goods id. No lock or history is
        // written; log lines are written before and after.
        List<String> stockIds = transOwnerVO.getStockIds();
        if (CollUtil.isEmpty(stockIds)) {
            throw new BaseException(I18nUtil.getMessage("WMS_571C15D9", LocaleContextHolder.getLocale()));
        }
        List<WmsStock> wmsStockList = listByIds(stockIds);
        Set<String> goodsCodes = wmsStockList.stream().map(WmsStock::getGoodsCode).collect(Collectors.toSet());
        if (goodsCodes.size() > 1) {
            throw new BaseException(I18nUtil.getMessage("WMS_515BAE89", LocaleContextHolder.getLocale()));
        }
        Log.get().info(I18nUtil.getMessage("WMS_56E0CFEC", LocaleContextHolder.getLocale()), stockIds, wmsStockList.get(0).getOwnerName(), wmsStockList.get(0).getGoodsCode());
        String newOwnerId = transOwnerVO.getNewOwnerId();
        if (StringUtil.isEmpty(newOwnerId)) {
            throw new BaseException(I18nUtil.getMessage("WMS_50ABC76E", LocaleContextHolder.getLocale()));
        }
        if (Objects.equals(newOwnerId, wmsStockList.get(0).getOwnerId())) {
            throw new BaseException(I18nUtil.getMessage("WMS_D72D7218", LocaleContextHolder.getLocale()));
        }
        WmsPartner wmsPartner = wmsPartnerManager.getById(newOwnerId);
        WmsGoods newOwnerGoods = wmsGoodsManager.getByCode(wmsPartner.getId(), wmsStockList.get(0).getGoodsCode());
        if (newOwnerGoods == null) {
            throw new BaseException(I18nUtil.getMessage("WMS_F687D261", LocaleContextHolder.getLocale()) + wmsStockList.get(0).getGoodsCode() + I18nUtil.getMessage("WMS_591F7290", LocaleContextHolder.getLocale()));
        }
        wmsStockList.forEach(wmsStock -> {
            wmsStock.setOwnerId(wmsPartner.getId());
            wmsStock.setOwnerName(wmsPartner.getPartnerName());
            wmsStock.setGoodsId(newOwnerGoods.getId());
        });
        this.updateBatchById(wmsStockList);
        Log.get().info(I18nUtil.getMessage("WMS_2F4CAA78", LocaleContextHolder.getLocale()), stockIds, newOwnerGoods.getPartnerName(), wmsStockList.get(0).getGoodsCode());
    }

    /**
     * Releases each entry in order through releaseOutLock.
     */
    @Override
    public void releaseOutLocks(List<ReleaseOutLockDto> releaseOutLockDtos) {
        releaseOutLockDtos.forEach(releaseOutLockDto -> {
            this.releaseOutLock(releaseOutLockDto.getStockId(), releaseOutLockDto.getOutLockQty());
        });
    }


    /**
     * Applies a container's stocktake result. The target location is found from roadway, layer,
     * floor and column. Each detail row is moved to the target with its counted total, the target
     * is marked in use, and the container's location is updated. No history or lock is written.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void stockCheck(StockCheckVo stockCheckVo) {
        log.info("库存盘点开始 >>> {}", JsonUtil.toJsonString(stockCheckVo));
        // 通过巷道/排/列/层 来确定库位
        LambdaQueryWrapper<WmsCargoLocations> cargoWrapper = Wrappers.lambdaQuery(WmsCargoLocations.class)
                .eq(WmsCargoLocations::getRoadWayId, stockCheckVo.getRoadwayId())
                .eq(WmsCargoLocations::getLayerNum, stockCheckVo.getLayerNum())
                .eq(WmsCargoLocations::getFloorNum, stockCheckVo.getFloorNum())
                .eq(WmsCargoLocations::getColumnNum, stockCheckVo.getColumnNum());
        WmsCargoLocations newCargoLocation = wmsCargoLocationsManager.getOne(cargoWrapper, false);
        Assert.isTrue(newCargoLocation != null, I18nUtil.getMessage("WMS_AC64E04A", LocaleContextHolder.getLocale()));

        // 获取旧库存信息
        WmsContainers container = wmsContainersManager.getByCode(stockCheckVo.getContainerCode());
        String sourceLocationId = container.getCargoLocationId();
        LambdaQueryWrapper<WmsStock> stockWrap = Wrappers.lambdaQuery(WmsStock.class)
                .eq(WmsStock::getLocationId, sourceLocationId);
        List<WmsStock> oldCargoStockList = this.list(stockWrap);

        // 是否存在货品
        long sum = oldCargoStockList.stream().filter(m -> Objects.nonNull(m.getTotalQty())).mapToLong(WmsStock::getTotalQty).sum();

        // The source is the container's current location; it is freed only when its stock,
        // ignoring null totals, already summed to 0 before the detail rows move.
        if (sum == 0) {
            // 原库位更新成空闲
            UpdateCargoLocationStatueVo param = new UpdateCargoLocationStatueVo()
                    .setLocationIds(Arrays.asList(sourceLocationId))
                    .setUsageStatus(CargoLocationsStatus.UsageStatus.FREE)
                    .setLoadStatus(CargoLocationsStatus.LoadStatus.FREE);
            wmsCargoLocationsManager.updateLocationState(param);
        }

        // Each counted total arrives as text and is parsed to int before the row is moved.
        for (StockCheckVo.StockDetail stockDetail : stockCheckVo.getStockDetailList()) {
            // 更新库位及数量
            updateCheckResult(stockDetail.getId(), newCargoLocation, NumberUtil.parseInt(stockDetail.getTotalQty()));
        }

        // 新目标库位状态由空闲 更新成使用
        UpdateCargoLocationStatueVo param = new UpdateCargoLocationStatueVo()
                .setLocationIds(Arrays.asList(newCargoLocation.getId()))
                .setUsageStatus(CargoLocationsStatus.UsageStatus.FREE)
                .setLoadStatus(CargoLocationsStatus.LoadStatus.USAGE);
        wmsCargoLocationsManager.updateLocationState(param);

        // 当前容器信息存储
        container.setCargoLocationId(newCargoLocation.getId());
        wmsContainersManager.updateById(container);
    }

    /**
     * Pages stock with selectPage on the converted wrapper directly instead of going through
     * query.
     */
    @Override
    public PageList<WmsStock> queryIgnoreProject(QueryFilter<WmsStock> queryFilter) {
        PageBean pageBean = queryFilter.getPageBean();
        IPage<WmsStock> wmsStockIPage = baseMapper.selectPage(convert2IPage(pageBean), convert2Wrapper(queryFilter, WmsStock.class));
        return new PageList<>(wmsStockIPage);
    }

    /**
     * 盘点更新
     *
     * @param cargoLocation 新目标库位
     */
    private void updateCheckResult(String id, WmsCargoLocations cargoLocation, int totalQty) {
        // Moves one row to the location and sets its total and update time in a single UPDATE by
        // id.
        LambdaUpdateWrapper<WmsStock> updateWrapper = Wrappers.lambdaUpdate(WmsStock.class)
                .set(WmsStock::getLocationId, cargoLocation.getId())
                .set(WmsStock::getLocationCode, cargoLocation.getCode())
                .set(WmsStock::getTotalQty, totalQty)
                .set(AutoFillModel::getUpdateTime, LocalDateTime.now())
                .eq(WmsStock::getId, id);
        update(updateWrapper);
    }

    /**
     * Deletes by id in chunks of 1000 so each mapper call carries a bounded list; an empty list
     * makes no call.
     */
    @Override
    public void removePhysical(List<String> ids) {
        List<List<String>> partition = com.google.common.collect.Lists.partition(ids, 1000);
        partition.forEach(list -> {
            baseMapper.removePhysical(list);
        });
    }

    /**
     * Moves every container holding the given rows onto free virtual locations. The current
     * locations are marked NO_GOODS with load USAGE, one free virtual location is fetched per
     * distinct LPN and the counts must match, then each LPN group takes the next location for its
     * stock and container. The new locations end FREE with load USAGE.
     */
    @Override
    @Transactional
    public void changeStockAndReleaseLocation(Set<String> stockIds) {
        List<WmsStock> wmsStocks = this.listByIds(stockIds);
        List<String> lpnNos = wmsStocks.stream().map(WmsStock::getLpnNo).collect(Collectors.toList());
        // All usable stock in those containers moves, not only the rows passed in.
        List<WmsStock> allWmsStocks = this.queryUseStockByLpnNos(lpnNos);
        Set<String> lpnNoSets = wmsStocks.stream().map(WmsStock::getLpnNo).collect(Collectors.toSet());
        UpdateCargoLocationStatueVo updateCargoLocationStatueVo = new UpdateCargoLocationStatueVo();
        updateCargoLocationStatueVo.setLocationIds(allWmsStocks.stream().map(WmsStock::getLocationId).collect(Collectors.toList())).setUsageStatus(CargoLocationsStatus.UsageStatus.NO_GOODS)
                .setLoadStatus(CargoLocationsStatus.LoadStatus.USAGE);
        wmsCargoLocationsManager.updateLocationState(updateCargoLocationStatueVo);
        List<WmsCargoLocations> wmsCargoLocations = wmsCargoLocationsManager.getVirtualCargoLocationsFree(lpnNoSets.size());
        if (wmsCargoLocations.size() != lpnNoSets.size()) {
            // The message includes stockIds.size() minus the number of locations found.
            throw new BaseException(I18nUtil.getMessage("WMS_E3BBBFBD", LocaleContextHolder.getLocale()) + (stockIds.size() - wmsCargoLocations.size()) + I18nUtil.getMessage("WMS_66943120", LocaleContextHolder.getLocale()));
        }
        List<WmsContainers> wmsContainersList = wmsContainersManager.getByCodes(lpnNos);
        Map<String, WmsContainers> wmsContainersMap = wmsContainersList.stream().collect(Collectors.toMap(WmsContainers::getCode, Function.identity()));
        Iterator<WmsCargoLocations> iterator = wmsCargoLocations.iterator();
        Map<String, List<WmsStock>> wmsStocksMap = allWmsStocks.stream().collect(Collectors.groupingBy(WmsStock::getLpnNo));
        // Groups come from a HashMap, so which container gets which free location follows its
        // iteration order.
        wmsStocksMap.forEach((lpnNo, wmsStockList) -> {
            WmsCargoLocations locations = iterator.next();
            wmsStockList.forEach(wmsStock -> {
                wmsStock.setLocationId(locations.getId());
                wmsStock.setLocationCode(locations.getCode());
            });
            if (wmsContainersMap.containsKey(lpnNo)) {
                WmsContainers wmsContainers = wmsContainersMap.get(lpnNo);
                wmsContainers.setCargoLocationId(locations.getId());
                wmsContainers.setCargoLocationCode(locations.getCode());
            }
            // A lock is taken on each new location id.
            redisLock.tryLockAndAutoUnLock(locations.getId(), I18nUtil.getMessage("WMS_10821483", LocaleContextHolder.getLocale()), 100L);
        });
        wmsContainersManager.updateBatchById(wmsContainersList);
        this.updateBatchById(allWmsStocks);
        UpdateCargoLocationStatueVo updateCargoLocationStatueVo2 = new UpdateCargoLocationStatueVo();
        updateCargoLocationStatueVo2.setLocationIds(allWmsStocks.stream().map(WmsStock::getLocationId).collect(Collectors.toList())).setUsageStatus(CargoLocationsStatus.UsageStatus.FREE)
                .setLoadStatus(CargoLocationsStatus.LoadStatus.USAGE);
        wmsCargoLocationsManager.updateLocationState(updateCargoLocationStatueVo2);

    }

    /**
     * One LPN uses eq and several use IN; an empty or null list adds no LPN condition, so every
     * positive row is returned.
     */
    @Override
    public List<WmsStock> queryUseStockByLpnNos(List<String> lpnNos) {
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.eq(CollUtil.size(lpnNos) == 1, WmsStock::getLpnNo, CollUtil.getFirst(lpnNos))
                .in(CollUtil.size(lpnNos) > 1, WmsStock::getLpnNo, lpnNos)
                .gt(WmsStock::getTotalQty, 0);
        return this.list(lambdaQueryWrapper);
    }

    /**
     * Moves a container's stock to the WCS task's put location, which must exist. For each row
     * both the old and new lock keys are taken, since the location may be part of the key, and an
     * auto-reallocation history with change 0 records old and new location, task code, business
     * order number and mapped business type. Rows and histories are written in batches. A
     * container without stock returns at once.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateStockLocation(WmsWcsTask wcsTask) {
        List<WmsStock> wmsStockList = queryByLpnNo(wcsTask.getContainerNo());
        if (CollectionUtil.isEmpty(wmsStockList)){
            return;
        }
        // 获取目标库位
        WmsCargoLocations wmsCargoLocations = wmsCargoLocationsManager.getByCode(wcsTask.getPutLocationNo());
        // 构建批量历史记录
        Collection<WmsStockHistory> histories = new ArrayList<>();
        for (WmsStock wmsStock : wmsStockList) {
            StringBuilder remark = new StringBuilder();
            remark.append(I18nUtil.getMessage("WMS_52407AC5", LocaleContextHolder.getLocale())).append(wmsStock.getLocationCode());
            // 加锁
            String lockKey = getLockKey(wmsStock);
            this.redisLock.tryLockAndAutoUnLock(lockKey, I18nUtil.getMessage("WMS_10821483", LocaleContextHolder.getLocale()), 100L);
            // 更新库位信息到内存对象
            wmsStock.setRegionId(wmsCargoLocations.getRegionId());
            wmsStock.setLocationId(wmsCargoLocations.getId());
            wmsStock.setLocationCode(wmsCargoLocations.getCode());

            remark.append(I18nUtil.getMessage("WMS_AB32C43F", LocaleContextHolder.getLocale())).append(wmsStock.getLocationCode());

            // 新库位加锁
            String newlockKey = getLockKey(wmsStock);
            this.redisLock.tryLockAndAutoUnLock(newlockKey, I18nUtil.getMessage("WMS_10821483", LocaleContextHolder.getLocale()), 100L);

            WmsStockHistory wmsStockHistory = getWmsStockHistory(wmsStock.getId(), wmsStock, WmsStockHistoryTypeDict.CONTAINER_LOCATION_AUTO_REALLOCATE,
                    wmsStock.getTotalQty(), 0L, wmsStock.getTotalQty(), remark.toString());
            wmsStockHistory.setWmsTaskCode(wcsTask.getWmsTaskCode());
            wmsStockHistory.setBizNo(wcsTask.getWmsBizOrderNo());
            String wmsBizTypeCode = wcsTask.getWmsBizTypeCode();
            String businessType = getBusinessType(wmsBizTypeCode);
            wmsStockHistory.setBusinessType(businessType);
            histories.add(wmsStockHistory);
        }
        // 批量更新
        this.updateBatchById(wmsStockList);
        // 批量插入历史记录
        wmsStockHistoryManager.saveBatch(histories);
    }

    /**
     * CLOUT_IN maps to T106, ADMIN_IN to T208, and any other code to an empty string.
     */
    private String getBusinessType(String wmsBizTypeCode) {
        if(WcsTaskBizTypeEnum.CLOUT_IN.getCode().equals(wmsBizTypeCode)){
            return BusinessTypeEnum.T106.getCode();
        }else if(WcsTaskBizTypeEnum.ADMIN_IN.getCode().equals(wmsBizTypeCode)){
            return BusinessTypeEnum.T208.getCode();
        }
        return "";
    }

    /**
     * Applies new totals and out-locks from the given objects to stored rows and writes OUT_MOVE
     * history. originalQty on each object is the amount before the move, counted as 0 when missing
     * or not positive; the change is that minus the new total, and the remark shows the stored and
     * new totals. Example: originalQty 10, new total 4 gives 10, 6, 4. Rows ending at 0 are
     * ghostified. An id given twice makes toMap throw.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateOutMoveStockQtyBatch(List<WmsStock> wmsStocks) {
        if (CollectionUtil.isEmpty(wmsStocks)) {
            return;
        }

        // 转换为 Map，id -> WmsStock（保留 fromStock 引用）
        Map<String, WmsStock> wmsStockMap = wmsStocks.stream()
                .collect(Collectors.toMap(WmsStock::getId, Function.identity()));

        // 查询数据库中的 stock
        List<String> stockIds = wmsStocks.stream().map(WmsStock::getId).collect(Collectors.toList());
        List<WmsStock> dbStockList = this.list(new LambdaQueryWrapper<WmsStock>()
                .in(WmsStock::getId,stockIds));

        if (CollectionUtil.isEmpty(dbStockList)) {
            return;
        }

        Collection<WmsStockHistory> histories = new ArrayList<>();

        for (WmsStock wmsStock : dbStockList) {
            WmsStock fromStock = wmsStockMap.get(wmsStock.getId());

            long yqty = 0L;
            BigDecimal originalQty = fromStock.getOriginalQty();
            if (originalQty != null && originalQty.compareTo(BigDecimal.ZERO) > 0) {
                yqty = originalQty.longValue();
            }

            StringBuilder remark = new StringBuilder();
            // The stored total goes into the remark before it is overwritten below.
            remark.append(I18nUtil.getMessage("WMS_5376F47A", LocaleContextHolder.getLocale())).append(wmsStock.getTotalQty());
            // 加锁
            String lockKey = getLockKey(wmsStock);
            this.redisLock.tryLockAndAutoUnLock(lockKey, I18nUtil.getMessage("WMS_10821483", LocaleContextHolder.getLocale()), 100L);

            // 更新库存字段
            wmsStock.setTotalQty(fromStock.getTotalQty());     // 更新总数量
            wmsStock.setOutLockQty(fromStock.getOutLockQty());
            remark.append(I18nUtil.getMessage("WMS_24FFC155", LocaleContextHolder.getLocale())).append(fromStock.getTotalQty());
            histories.add(getWmsStockHistory(wmsStock.getId(), wmsStock, WmsStockHistoryTypeDict.OUT_MOVE,
                    yqty, yqty - fromStock.getTotalQty(), fromStock.getTotalQty(), remark.toString()));

        }

        // 批量更新库存
        this.updateBatchById(dbStockList);
        // 批量保存历史
        wmsStockHistoryManager.saveBatch(histories);

        List<WmsStock> emptyList = dbStockList.stream().filter(w -> w.getTotalQty() == 0).collect(Collectors.toList());
        if (BeanUtils.isNotEmpty(emptyList)) {
            wmsStockGhostManager.ghostification(emptyList, I18nUtil.getMessage("WMS_CE27E3D3", LocaleContextHolder.getLocale()) + TimeUtil.getCurrentTime());
        }
    }

    /**
     * Runs adjust for each id with the same target and remark; no owner batch is passed, so
     * batches stay unchanged. One failure rolls back all earlier adjustments in this call.
     */
    @Override
    @Transactional
    public void batchAdjust(BatchStockAdjustData batchStockAdjustData) {
        List<String> stockIds = batchStockAdjustData.getStockIds();
        Long targetQty = batchStockAdjustData.getTargetQty();
        String remark = batchStockAdjustData.getRemark();
        stockIds.forEach(stockId ->{
            StockAdjustData stockAdjustData = new StockAdjustData().setStockId(stockId)
                    .setTargetQty(targetQty)
                    .setRemark(remark);
            this.adjust(stockAdjustData);
        });
    }

    /**
     * Stocktake counterpart of moveLockStockByLocation: type lock sets stocktakeQty to the total,
     * other types set 0, with the same positional pairing of business numbers. For unlock the
     * recorded amount is the previous stocktake quantity, or the total when it was 0.
     */
    @Override
    @Transactional
    public CommonResult<String> inventoryLockStockByLocation(String type,String whCenterId,String locationCode, WmsStockHistoryTypeDict historyType, BusinessTypeEnum businessType,String bizNo) {
        Map<String,String >locationBizNoMap = new HashMap<>();
        List<String> locationCodes = Arrays.asList(locationCode.split(","));
        List<String> bizNos = StringUtil.isEmpty(bizNo)?new ArrayList<>():Arrays.asList(bizNo.split(","));
        for (int i = 0; i < locationCodes.size(); i++) {
            if(locationCodes.size() == bizNos.size() ){
                locationBizNoMap.put(locationCodes.get(i), bizNos.get(i));
            }else {
                locationBizNoMap.put(locationCodes.get(i), "");
            }
        }
        if (StringUtil.isEmpty(whCenterId)) {
            whCenterId=wmsContext.getCurrentWhcenterId(false);
        }
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.eq(StringUtil.isNotEmpty(whCenterId), WmsStock::getWhcenterId, whCenterId).in(WmsStock::getLocationCode, locationCodes).gt(WmsStock::getTotalQty, 0);
        List<WmsStock> list = this.list(lambdaQueryWrapper);
        if (BeanUtils.isNotEmpty(list)) {
            List<LockStockHistoryVO> lockStockHistoryVOList = new ArrayList<>();
            list.forEach(wmsStock -> {
                long lockQty = "lock".equals(type) ? wmsStock.getTotalQty() : wmsStock.getStocktakeQty();
                if(!"lock".equals(type) && wmsStock.getTotalQty()>0){
                    if(wmsStock.getStocktakeQty()==0){
                        lockQty=wmsStock.getTotalQty();
                    }
                }
                LockStockHistoryVO lockStockHistoryVO = new LockStockHistoryVO(wmsStock,
                        historyType,
                        businessType,
                        locationBizNoMap.get(wmsStock.getLocationCode()),wmsStock.getTotalQty() , lockQty,"");
                wmsStock.setStocktakeQty("lock".equals(type) ? wmsStock.getTotalQty(): 0L);

                lockStockHistoryVOList.add(lockStockHistoryVO);
            });
            super.updateBatchById(list);
            addStockLockHistory(lockStockHistoryVOList);
        }
        return CommonResult.ok();
    }

    /**
     * Stocktake lock or unlock by container, with business numbers paired by position to the LPN
     * list.
     */
    @Override
    public CommonResult<String> inventoryLockStockByLpnNo(String type,String whCenterId,String lpnNo, WmsStockHistoryTypeDict historyType, BusinessTypeEnum businessType,String bizNo) {
        Map<String,String >lpnNoBizNoMap = new HashMap<>();
        List<String> lpnNos = Arrays.asList(lpnNo.split(","));
        List<String> bizNos = StringUtil.isEmpty(bizNo)?new ArrayList<>():Arrays.asList(bizNo.split(","));
        for (int i = 0; i < lpnNos.size(); i++) {
            if(lpnNos.size() == bizNos.size() ){
                lpnNoBizNoMap.put(lpnNos.get(i), bizNos.get(i));
            }else {
                lpnNoBizNoMap.put(lpnNos.get(i), "");
            }
        }
        if (StringUtil.isEmpty(whCenterId)) {
            whCenterId=wmsContext.getCurrentWhcenterId(false);
        }
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.eq(StringUtil.isNotEmpty(whCenterId), WmsStock::getWhcenterId, whCenterId).in(WmsStock::getLpnNo, lpnNos).gt(WmsStock::getTotalQty, 0);
        List<WmsStock> list = this.list(lambdaQueryWrapper);
        if (BeanUtils.isNotEmpty(list)) {
            List<LockStockHistoryVO> lockStockHistoryVOList = new ArrayList<>();
            list.forEach(wmsStock -> {
                long lockQty = "lock".equals(type) ? wmsStock.getTotalQty() : wmsStock.getStocktakeQty();
                if(!"lock".equals(type) && wmsStock.getTotalQty()>0){
                    if(wmsStock.getStocktakeQty()==0){
                        lockQty=wmsStock.getTotalQty();
                    }
                }
                LockStockHistoryVO lockStockHistoryVO = new LockStockHistoryVO(wmsStock,
                        historyType,
                        businessType,
                        lpnNoBizNoMap.get(wmsStock.getLpnNo()),wmsStock.getTotalQty() , lockQty,"");
                wmsStock.setStocktakeQty("lock".equals(type) ? wmsStock.getTotalQty(): 0L);
                lockStockHistoryVOList.add(lockStockHistoryVO);
            });
            super.updateBatchById(list);
            addStockLockHistory(lockStockHistoryVOList);
        }
        return CommonResult.ok();
    }

    /**
     * Stocktake lock or unlock for explicit positive rows, all sharing one business number.
     */
    @Override
    public CommonResult<String> inventoryLockStockByIds(List<String> stockIds, String type,String whCenterId, WmsStockHistoryTypeDict historyType, BusinessTypeEnum businessType,String bizNo) {
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.in(WmsStock::getId, stockIds).gt(WmsStock::getTotalQty, 0);
        List<WmsStock> list = this.list(lambdaQueryWrapper);
        if (BeanUtils.isNotEmpty(list)) {
            List<LockStockHistoryVO> lockStockHistoryVOList = new ArrayList<>();
            list.forEach(wmsStock -> {
                long lockQty = "lock".equals(type) ? wmsStock.getTotalQty() : wmsStock.getStocktakeQty();
                if(!"lock".equals(type) && wmsStock.getTotalQty()>0){
                    if(wmsStock.getStocktakeQty()==0){
                        lockQty=wmsStock.getTotalQty();
                    }
                }
                LockStockHistoryVO lockStockHistoryVO = new LockStockHistoryVO(wmsStock,
                        historyType,
                        businessType,
                        bizNo,wmsStock.getTotalQty() , lockQty,"");
                wmsStock.setStocktakeQty("lock".equals(type) ? wmsStock.getTotalQty(): 0L);
                lockStockHistoryVOList.add(lockStockHistoryVO);
            });
            super.updateBatchById(list);
            addStockLockHistory(lockStockHistoryVOList);
        }
        return CommonResult.ok();
    }

    /**
     * 盘点
     *
     * @param stocktakeVos 盘点信息
     */
    @Override
    @Transactional
    public void stockTake(List<StocktakeVO> stocktakeVos) {

        // Applies counted totals. For each entry the target must be at least 0, the row is locked,
        // and the task code is set on the row so history carries it. STOCK_TAKE history records
        // the absolute difference: 10 counted as 12 gives 10, 2, 12 with a profit remark when none
        // is given. A target of 0 ghostifies the row, frees the container when it has no usable
        // stock, and frees the location only when the entry asks. Otherwise total and frozen
        // quantity are written.
        Assert.isTrue(BeanUtils.isNotEmpty(stocktakeVos), I18nUtil.getMessage("WMS_E07C3970", LocaleContextHolder.getLocale()));

        for (StocktakeVO stocktakeVO : stocktakeVos) {
            String id = stocktakeVO.getStockId();
            Long targetQty = stocktakeVO.getTargetQty();
            Assert.isTrue(targetQty != null && targetQty >= 0, I18nUtil.getMessage("WMS_22699C47", LocaleContextHolder.getLocale()));
            WmsStock wmsStock = this.get(id);
            //加锁
            redisLock.tryLock(getLockKey(wmsStock), 100L);
            Long totalQty = new Long(wmsStock.getTotalQty());
            wmsStock.setWmsTaskCode(stocktakeVO.getWcsTaskCode());
            this.addStockHistory(id, wmsStock, WmsStockHistoryTypeDict.STOCK_TAKE,
                    totalQty, Math.abs(totalQty - targetQty),
                    targetQty, stocktakeVO.getRemark(), stocktakeVO.getBizNo());
            String lpnNo = wmsStock.getLpnNo();
            if (targetQty == 0) {
                //总数=0 该库存变为幽灵库存
                wmsStockGhostManager.ghostification(Collections.singletonList(wmsStock), I18nUtil.getMessage("WMS_AF167B88", LocaleContextHolder.getLocale()) + TimeUtil.getCurrentTime());

                //查询该容器是否还有库存 没有则修改容器状态为空
                if (StrUtil.isNotBlank(lpnNo)) {
                    List<WmsStock> list = queryUseStockByLpnNo(lpnNo);
                    if (CollUtil.isEmpty(list)) {
                        ContainersStatusVo containersStatusVo = new ContainersStatusVo();
                        containersStatusVo.setLpnNos(Collections.singletonList(lpnNo))
                                .setUpdateLocation(true)
                                .setLocationId(null)
                                .setLoadStatus(CargoLocationsStatus.LoadStatus.FREE.getCode())
                                .setUsageStatus(CargoLocationsStatus.UsageStatus.FREE.getCode())
                                .setWmsTaskCode(stocktakeVO.getWcsTaskCode());
                        wmsContainersManager.updateStatus(containersStatusVo);
                    }
                }

                //空闲库位的处理
                if (stocktakeVO.isFreeLocation()) {
                    String locationCode = wmsStock.getLocationCode();
                    List<WmsStock> list = queryUseStockByLocationCode(locationCode);
                    if (CollUtil.isEmpty(list)) {
                        UpdateCargoLocationStatueVo updateCargoLocationStatueVo = new UpdateCargoLocationStatueVo();
                        updateCargoLocationStatueVo.setLocationCodes(Collections.singletonList(locationCode))
                                .setUsageStatus(CargoLocationsStatus.UsageStatus.FREE)
                                .setLoadStatus(CargoLocationsStatus.LoadStatus.FREE)
                                .setWmsTaskCode(stocktakeVO.getWcsTaskCode());
                        wmsCargoLocationsManager.updateLocationState(updateCargoLocationStatueVo);
                    }
                }
            } else {
                //更新总数量以及冻结数量
                LambdaUpdateWrapper<WmsStock> updateWrapper = Wrappers.lambdaUpdate();
                updateWrapper.eq(WmsStock::getId, id);
                updateWrapper.set(WmsStock::getTotalQty, targetQty);
                updateWrapper.set(WmsStock::getFrozenQty, Long.valueOf(stocktakeVO.getFrozenQty()));
                // The stocktake quantity follows the target only for container stock.
                updateWrapper.set(StringUtil.isNotEmpty(lpnNo), WmsStock::getStocktakeQty, targetQty);
                this.update(updateWrapper);
            }

        }


    }

    // 批量解锁
    @Override
    @Transactional
    public void batchReleaseOutOfLock(BatchStockRealseOutOfLockData batchStockRealseOutOfLockData) {
        // Admin-only reset of out-lock and stocktake quantities to given values. Only rows holding
        // either lock are used, and at least one must remain. If any of their containers has an
        // outbound pick task or a pending WCS task the call fails. Each changed row gets an ADJUST
        // history with change 0 whose remark shows old and new values plus the caller's remark;
        // all kept rows are then updated.
        IUser currentUser = ContextUtil.getCurrentUser();
        // JUnit's Assertions.assertNotNull throws AssertionFailedError when there is no current
        // user.
        Assertions.assertNotNull(currentUser);
        if (!currentUser.isAdmin()) {
            throw new BaseException(I18nUtil.getMessage("WMS_AD852802",
                    LocaleContextHolder.getLocale()));
        }
        List<String> stockIds = batchStockRealseOutOfLockData.getStockIds();
        List<WmsStock> wmsStockList = this.listByIds(stockIds);
        wmsStockList = wmsStockList.stream().filter(item -> item.getOutLockQty() > 0 || item.getStocktakeQty() > 0).collect(Collectors.toList());
        if (wmsStockList.isEmpty()) {
            throw new BaseException(I18nUtil.getMessage("WMS_AB047626",
                    LocaleContextHolder.getLocale()));
        }
        List<String> lpnNos = wmsStockList.stream().map(WmsStock::getLpnNo).filter(StringUtil::isNotEmpty).collect(Collectors.toList());
        if(!lpnNos.isEmpty()){
            List<WmsOutPickTaskOpenDto> wmsOutPickTasks = outFeignClient.queryByLpnNos(lpnNos);
            if (CollectionUtil.isNotEmpty(wmsOutPickTasks)) {
                throw new BaseException(I18nUtil.getMessage("WMS_65E20F76",
                        LocaleContextHolder.getLocale()));
            }
            CommonResult<Integer> pendingTaskCount = wcsFeignClient.getPendingTaskCount(lpnNos);
            Integer count = pendingTaskCount.getValue();
            if (count > 0) {
                throw new BaseException(I18nUtil.getMessage("WMS_0B949DEA",
                        LocaleContextHolder.getLocale()));
            }
        }

        String remark = batchStockRealseOutOfLockData.getRemark();

        List<WmsStock> outLockStockList = wmsStockList.stream().filter(item -> item.getOutLockQty() > 0).collect(Collectors.toList());
        if (BeanUtils.isNotEmpty(outLockStockList)) {
            Long outLockQty = batchStockRealseOutOfLockData.getOutLockQty();
            for (WmsStock wmsStock : outLockStockList) {
                redisLock.tryLockAndAutoUnLock(getLockKey(wmsStock),
                        I18nUtil.getMessage("WMS_10821483", LocaleContextHolder.getLocale()),
                        100L);
                String msg = I18nUtil.getMessage("WMS_A0B5F3BA", LocaleContextHolder.getLocale()) + I18nUtil.getMessage("WMS_4E9D0531", LocaleContextHolder.getLocale()) +
                        wmsStock.getOutLockQty() + I18nUtil.getMessage("WMS_98C52545", LocaleContextHolder.getLocale()) +
                        outLockQty + I18nUtil.getMessage("WMS_9CF68D63", LocaleContextHolder.getLocale())
                        + remark;
                // The requested value is stored, not necessarily 0, and equal values write no
                // history. Example: out-lock 8 with request 0 logs 8 and 0.
                if (!Objects.equals(outLockQty, wmsStock.getOutLockQty())) {
                    wmsStock.setOutLockQty(outLockQty);
                    this.addStockHistory(wmsStock.getId(), wmsStock, WmsStockHistoryTypeDict.ADJUST,
                            wmsStock.getTotalQty(), 0L, wmsStock.getTotalQty(), msg, null);
                }

            }
        }
        List<WmsStock> stocktakeStockList = wmsStockList.stream().filter(item -> item.getStocktakeQty() > 0).collect(Collectors.toList());
        if (BeanUtils.isNotEmpty(stocktakeStockList)) {

            Long stocktakeQty = batchStockRealseOutOfLockData.getStocktakeQty();

            for (WmsStock wmsStock : stocktakeStockList) {
                redisLock.tryLockAndAutoUnLock(getLockKey(wmsStock),
                        I18nUtil.getMessage("WMS_10821483", LocaleContextHolder.getLocale()),
                        100L);
                String msg = I18nUtil.getMessage("WMS_C4E3E55D", LocaleContextHolder.getLocale()) + I18nUtil.getMessage("WMS_4E9D0531", LocaleContextHolder.getLocale()) +
                        wmsStock.getStocktakeQty() + I18nUtil.getMessage("WMS_98C52545", LocaleContextHolder.getLocale()) +
                        stocktakeQty + I18nUtil.getMessage("WMS_9CF68D63", LocaleContextHolder.getLocale())
                        + remark;
                if (!Objects.equals(stocktakeQty, wmsStock.getStocktakeQty())) {
                    wmsStock.setStocktakeQty(stocktakeQty);
                    this.addStockHistory(wmsStock.getId(), wmsStock, WmsStockHistoryTypeDict.ADJUST,
                            wmsStock.getTotalQty(), 0L, wmsStock.getTotalQty(), msg, null);
                }
            }
        }
        this.updateBatchById(wmsStockList);
    }

    /**
     * Moves a container's usable stock to a cache location chosen by location attribute, logging
     * each row with the caller's history type, OUT_STOCK by default, and change 0, then updates
     * the container's location.
     */
    @Override
    @Transactional
    public void moveStock2Cache(StockCacheVO stockCacheVO) {
        List<WmsStock> wmsStockList = this.queryUseStockByLpnNo(stockCacheVO.getLpnNo());

        WmsCargoLocations cacheCargoLocationByAttributes = wmsCargoLocationsManager.getCacheCargoLocationByAttributes(stockCacheVO.getLocationAttributes());
        for (WmsStock wmsStock : wmsStockList) {
            wmsStock.setWmsTaskCode(stockCacheVO.getWmsTaskCode());
            redisLock.tryLockAndAutoUnLock(getLockKey(wmsStock),
                    I18nUtil.getMessage("WMS_10821483", LocaleContextHolder.getLocale()),
                    100L);
            String msg = I18nUtil.getMessage("WMS_D69A846D", LocaleContextHolder.getLocale()) + wmsStock.getLocationCode() + I18nUtil.getMessage("WMS_0C996211", LocaleContextHolder.getLocale()) + cacheCargoLocationByAttributes.getCode();
            wmsStock.setLocationId(cacheCargoLocationByAttributes.getId());
            wmsStock.setRegionId(cacheCargoLocationByAttributes.getRegionId());
            wmsStock.setLocationCode(cacheCargoLocationByAttributes.getCode());
            wmsStock.setLocationName(cacheCargoLocationByAttributes.getName());
            this.addStockHistory(wmsStock.getId(), wmsStock, ((stockCacheVO.getWmsStockHistoryTypeDict() != null) ? stockCacheVO.getWmsStockHistoryTypeDict() : WmsStockHistoryTypeDict.OUT_STOCK),
                    wmsStock.getTotalQty(), 0L, wmsStock.getTotalQty(), msg, stockCacheVO.getBizNo());
        }
        this.updateBatchById(wmsStockList);
        ContainersStatusVo containersStatusVo = new ContainersStatusVo();
        containersStatusVo.setLpnNos(Collections.singletonList(stockCacheVO.getLpnNo()))
                .setUpdateLocation(true)
                .setLocationId(cacheCargoLocationByAttributes.getId())
                .setWmsTaskCode(stockCacheVO.getWmsTaskCode());
        wmsContainersManager.updateStatus(containersStatusVo);


    }

    /**
     * Returns the first blocking reason for a container: no positive stock gives an empty string,
     * then an outbound pick task, then any out-lock, then any stocktake quantity, each a localised
     * message; nothing found gives an empty string.
     */
    @Override
    public String queryContainerLockStatus(String containerCode) {
        List<WmsStock> wmsStocks = this.queryByLpnNo(containerCode);
        if (CollectionUtil.isEmpty(wmsStocks)) {
            return "";
        }
        List<WmsOutPickTaskOpenDto> wmsOutPickTasks = outFeignClient.queryByLpnNo(containerCode);
        if (CollectionUtil.isNotEmpty(wmsOutPickTasks)) {
            return I18nUtil.getMessage("WMS_3DA5E90A", LocaleContextHolder.getLocale());
        }
        long count = wmsStocks.stream().filter(f -> !Objects.equals(f.getOutLockQty(), 0L)).count();
        if (count > 0) {
            return I18nUtil.getMessage("WMS_68AA227A", LocaleContextHolder.getLocale());
        }

        count = wmsStocks.stream().filter(f -> !Objects.equals(f.getStocktakeQty(), 0L)).count();
        if (count > 0) {
            return I18nUtil.getMessage("WMS_3750B70F", LocaleContextHolder.getLocale());
        }

        return "";
    }

    @Override
    public List<Map<String, Object>> queryStockQtyAndWeightStat(String whCenterId) {
        return baseMapper.queryStockQtyAndWeightStat(whCenterId);
    }

    @Override
    public PageList<WmsStock> partnerQuery(QueryFilter<WmsStock> queryFilter) {
        PageBean pageBean = queryFilter.getPageBean();
        IPage<WmsStock> result = baseMapper.selectPage(convert2IPage(pageBean), convert2Wrapper(queryFilter, WmsStock.class));
        return new PageList<>(result);
    }


    // 合箱
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void merge(String sourceContainerCode, String targetContainerCode, String bizNo) {
        // Folds a source container's stock into a target container. Each source row takes the
        // target's LPN and the first target row's region and location; when a target row has the
        // same granularity key, quantities are added to it, the source row is deleted and the
        // outbound service re-points the source id. Otherwise the source row itself moves.
        // Example: source 3 and target 5 with one key give target 8. The target must already hold
        // stock.
        List<WmsStock> sourceStocks = this.queryCurrentProjectByLpnNo(sourceContainerCode);
        List<WmsStock> targetStocks = this.queryCurrentProjectByLpnNo(targetContainerCode);

        List<WmsStock> updateList = new ArrayList<>();
        List<String> deleteList = new ArrayList<>();
        List<UpdateStockIdVO> updateStockIdVOS = new ArrayList<>();
        Set<String> projectIds = sourceStocks.stream().map(WmsAutoFillModel::getProjectId).collect(Collectors.toSet());
        Set<String> targetProjectIds = targetStocks.stream().map(WmsAutoFillModel::getProjectId).collect(Collectors.toSet());
        projectIds.addAll(targetProjectIds);
        Map<String, String> stockGrainStrategyMap = wmsProjectManager.getProjectStockGranularity(new ArrayList<>(projectIds));
        for (WmsStock sourceStock : sourceStocks) {
            // Copy taken before the source row changes, so its history shows the original
            // container and location.
            WmsStock sourceStock_back = BeanUtil.copyProperties(sourceStock, WmsStock.class);
            sourceStock.setLpnNo(targetContainerCode);
            sourceStock.setRegionId(targetStocks.get(0).getRegionId());
            sourceStock.setLocationId(targetStocks.get(0).getLocationId());
            sourceStock.setLocationCode(targetStocks.get(0).getLocationCode());
            String stockGrainStrategy = stockGrainStrategyMap.get(sourceStock.getProjectId());
            // The key is built after the LPN and location change, so granularities that include
            // them compare against the target's values.
            String uniqueKey = sourceStock.getUniqueKey(stockGrainStrategy);
            Optional<WmsStock> first = targetStocks.stream().filter(f -> {
                String fStockGrainStrategy = stockGrainStrategyMap.get(f.getProjectId());
                return f.getUniqueKey(fStockGrainStrategy).equals(uniqueKey);
            }).findFirst();

            if (first.isPresent()) {
                WmsStock target = first.get();
                Long originalQty = new Long(target.getTotalQty().longValue());
                target.setTotalQty(target.getTotalQty() + sourceStock.getTotalQty());
                target.setOutLockQty(target.getOutLockQty() + sourceStock.getOutLockQty());
                target.setFrozenQty(target.getFrozenQty() + sourceStock.getFrozenQty());
                target.setStocktakeQty(target.getStocktakeQty() + sourceStock.getStocktakeQty());
                UpdateStockIdVO updateStockIdVO = new UpdateStockIdVO();
                updateStockIdVO.setSourceStockId(sourceStock.getId());
                updateStockIdVO.setTargetStockId(target.getId());
                updateStockIdVOS.add(updateStockIdVO);
                updateList.add(target);
                deleteList.add(sourceStock.getId());
                String remark = String.format(I18nUtil.getMessage("WMS_5AF8D45B", LocaleContextHolder.getLocale()),
                        sourceContainerCode, sourceStock_back.getTotalQty());
                this.addStockHistory(target.getId(), target, WmsStockHistoryTypeDict.CONTAINER_MERGE, originalQty, sourceStock_back.getTotalQty(), target.getTotalQty(), remark, bizNo);

                String remark2 = String.format(I18nUtil.getMessage("WMS_96191163",
                        LocaleContextHolder.getLocale()), targetContainerCode);
                this.addStockHistory(sourceStock_back.getId(), sourceStock_back, WmsStockHistoryTypeDict.CONTAINER_MERGE, sourceStock_back.getTotalQty(), sourceStock_back.getTotalQty(), 0L, remark2, bizNo);
            } else {
                updateList.add(sourceStock);
                String remark = String.format(I18nUtil.getMessage("WMS_2D3C6838", LocaleContextHolder.getLocale()),
                        sourceContainerCode, targetContainerCode);
                this.addStockHistory(sourceStock.getId(), sourceStock, WmsStockHistoryTypeDict.CONTAINER_MERGE, sourceStock.getTotalQty(), sourceStock.getTotalQty(), sourceStock.getTotalQty(), remark, bizNo);
            }
        }

        this.updateBatchById(updateList);
        this.removePhysical(deleteList);
        if (!updateStockIdVOS.isEmpty()) {
            outFeignClient.updateStockId(updateStockIdVOS);
        }
    }

    /**
     * Takes quantities out of rows. Each row must exist and is locked, and taking more than usable
     * throws. The new total is saved, or the row is physically deleted at 0, and an OUT_STOCK
     * history is written. Example: total 10, usable 6, take 6 leaves 4.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void stockOut(List<StockOutVO> stockOutVOList) {
        stockOutVOList.forEach(stockOutVO -> {
            WmsStock wmsStock = this.get(stockOutVO.getId());
            Assert.notNull(wmsStock);
            redisLock.tryLock(getLockKey(wmsStock), 100L);
            if (NumberUtil.compare(stockOutVO.getQty(), wmsStock.getUsageQty()) > 0) {
                throw new RuntimeException(I18nUtil.getMessage("WMS_E70890F8",
                        LocaleContextHolder.getLocale()));
            }
            Long totalQty = wmsStock.getTotalQty().longValue();
            wmsStock.setTotalQty(totalQty - stockOutVO.getQty());
            if (NumberUtil.equals(wmsStock.getTotalQty().longValue(), 0L)) {
                this.removePhysical(Lists.newArrayList(wmsStock.getId()));
            } else {
                this.update(wmsStock);
            }
            // An empty bizNo leaves the business number taken from the stock's BizAttr in place.
            this.addStockHistory(wmsStock.getId(), wmsStock, WmsStockHistoryTypeDict.OUT_STOCK, totalQty, stockOutVO.getQty(), wmsStock.getTotalQty(), I18nUtil.getMessage("WMS_2D835DF9",
                    LocaleContextHolder.getLocale()), "");

        });
    }

    /**
     * Positive stock with any of the comma-separated box numbers, limited to the current project
     * when set; blank input returns an empty list.
     */
    @Override
    public List<WmsStock> queryCurrentProjectByBoxNo(String boxNo) {
        if (StringUtil.isEmpty(boxNo)) {
            return new ArrayList<>();
        }
        String[] boxNos = boxNo.split(",");
        String currentProjectId = wmsContext.getCurrentProjectId(false);
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.eq(StrUtil.isNotBlank(currentProjectId), WmsStock::getProjectId, currentProjectId);
        lambdaQueryWrapper.in(WmsStock::getBoxNo, Arrays.asList(boxNos));
        lambdaQueryWrapper.gt(WmsStock::getTotalQty, 0);
        return this.list(lambdaQueryWrapper);

    }

    /**
     * Container rows with positive total that still carry a stocktake quantity.
     */
    @Override
    public List<WmsStock> getStockTakeLockByLpnNos(List<String> lpnNos) {
        LambdaQueryWrapper<WmsStock> lambdaQueryWrapper = Wrappers.lambdaQuery();
        lambdaQueryWrapper.in(WmsStock::getLpnNo, lpnNos);
        lambdaQueryWrapper.gt(WmsStock::getTotalQty, 0);
        lambdaQueryWrapper.gt(WmsStock::getStocktakeQty, 0);
        return this.list(lambdaQueryWrapper);
    }

    /**
     * Writes one history per given row as if it were fully removed: before and change equal its
     * total, after is 0. The stock rows themselves are not changed.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addStockHistories(List<WmsStock> wmsStocks, WmsStockHistoryTypeDict historyTypeDict, String remark, String bizNo) {
        if (BeanUtils.isNotEmpty(wmsStocks)) {
            wmsStocks.forEach(wmsStock -> {
                addStockHistory(wmsStock.getId(), wmsStock, historyTypeDict, wmsStock.getTotalQty(),
                        wmsStock.getTotalQty(), 0L, remark, bizNo);
            });
        }
    }
}
