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
import com.branovik.out.feignclient.OutFeignClient;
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
import com.branovik.wcs.feignclient.WcsFeignClient;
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

/**
 * @description 库存：Manager实现
 */

@Service
public class WmsStockManagerImpl extends ProjectBaseManagerImpl<WmsStockDao, WmsStock> implements WmsStockManager {
    private static final Logger log = LoggerFactory.getLogger(WmsStockManagerImpl.class);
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
	@Resource
	RedisLock redisLock;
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
	@Resource
	WmsStockGhostManager wmsStockGhostManager;
	@Resource
	WcsFeignClient wcsFeignClient;
	@Resource
	OutFeignClient outFeignClient;
	@Resource
	WmsProjectIoStrategyManager wmsProjectIoStrategyManager;
	@Resource
	private BaseContext baseContext;
	@Resource
	InPurchaseOrderFeignClient inPurchaseOrderFeignClient;
	@Resource
	StockPushEventPublisher stockPushEventPublisher;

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
		WmsStock wmsStock = get(id);
		return wmsStock;
	}

	private WmsStock getWmsStock(WmsStock stock) {
		Map<String, String> projectStockGranularity = wmsProjectManager
				.getProjectStockGranularity(Collections.singletonList(stock.getProjectId()));
		String stockGranularity = projectStockGranularity.get(stock.getProjectId());
		// The project granularity is a comma-separated list of codes. Only the dimensions listed
		// there narrow the match, so rows that differ in an unlisted field merge into one.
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
			// A blank value is matched with IS NULL instead of being skipped. This keeps rows that
			// have no sub inventory apart from rows that have one. The same rule applies to the
			// LPN, batch and box fields below.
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
		// The false flag returns the first match instead of throwing when several rows share the
		// granularity.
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
		if (wmsStock.getInTime() == null) {
			wmsStock.setInTime(LocalDateTime.now());
		}
		setNameAttribute(wmsStock);
		// 获取锁
		redisLock.tryLock(getLockKey(wmsStock), 100L);
		// 查询是否有库存
		WmsStock existingStock = StrUtil.isNotBlank(wmsStock.getId()) ? getById(wmsStock.getId()) : getWmsStock(wmsStock);
		if (existingStock == null) {
			// 按库存粒度查询
			existingStock = getWmsStock(wmsStock);
		}
		// A missing row counts as an original quantity of 0, so history stays consistent for new
		// rows. For example, a new row with qty 8 records 0, 8, 8.
		Long originQty = existingStock == null ? 0L : existingStock.getTotalQty();
		Long qty = wmsStock.getTotalQty();

		// 库存不存在，扣减库存的情况
		if (existingStock == null && qty < 0L) {
			log.warn("扣减库存失败,{}无库存", wmsStock.getLocationCode());
			return;
		}

		// 添加 or 更新总库存
		String stockId;
		if (existingStock == null) {
			super.save(wmsStock);
			stockId = wmsStock.getId();
		} else {
			// 如果库存中的数量原本是0，则更新入库时间
			boolean updateInTime = originQty.equals(0L);
			baseMapper.addTotalQty(existingStock.getId(), wmsStock.getTotalQty(),
					wmsStock.getFrozenQty(), updateInTime, wmsStock.getInTime(), wmsStock.getLpnNo());
			stockId = existingStock.getId();
		}
		// 库存水位
		addStockHistory(stockId, wmsStock, wmsStock.getWmsStockHistoryTypeDict(), originQty, qty, originQty + qty, null, wmsStock.getWmsTaskCode());

		// 如果执行过扣减后加库存后小于0或者等于0，逻辑删掉原库存
		if (existingStock != null && originQty + qty <= 0L) {
			wmsStockGhostManager.ghostification(Collections.singletonList(existingStock),
					I18nUtil.getMessage("WMS_A63292F3", LocaleContextHolder.getLocale()) + TimeUtil.getCurrentTime());
			// 库存清零删除事件
			stockPushEventPublisher.publishDeleteEvent(existingStock, "库存清零删除");
		} else if (existingStock == null) {
			// 新增库存事件
			wmsStock.setId(stockId);
			stockPushEventPublisher.publishAddEvent(wmsStock, "新增库存");
		} else {
			// 更新库存事件
			wmsStock.setId(stockId);
			stockPushEventPublisher.publishUpdateEvent(wmsStock, "更新库存数量", originQty, qty);
		}

		// 添加冻结库存
		insertInnerFreeze(stockId, wmsStock, existingStock);

	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void createWmsStockBatch(List<WmsStock> wmsStocks) {
		if (BeanUtils.isNotEmpty(wmsStocks)) {
			for (WmsStock wmsStock : wmsStocks) {
				createWmsStock(wmsStock);
			}
		}
	}

	private void setNameAttribute(WmsStock wmsStock) {
		if (StrUtil.isBlank(wmsStock.getProjectName())) {
			WmsProject wmsProject = wmsProjectManager.get(wmsStock.getProjectId());
			// The warehouse-center name is taken from the project first. The lookup below only
			// runs if it is still blank.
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

	private void insertInnerFreeze(String stockId, WmsStock wmsStock, WmsStock stockInDb) {
		// 如果是入库，维护坏品冻库
		if (WmsStockHistoryTypeDict.IN_STOCK.equals(wmsStock.getWmsStockHistoryTypeDict())
				&& GoodsStateEnum.BAD.getState().equals(wmsStock.getGoodsState())
				&& StrUtil.isNotBlank(wmsStock.getInOrderId())) {
			wmsStock.setId(stockId);
			innerFreezeFeignClient.insertInnerFreezeDetail(wmsStock);

			// Freeze history tracks frozen quantities, not totals, against the frozen quantity
			// already on the row.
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
		wmsStock.setId(UniqueIdUtil.getSuid());
		// Container stock is keyed under project "-1" and owner batch "-1", so it never matches
		// project stock.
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
		} else {
			super.save(wmsStock);
		}
		// 库存水位
		addStockHistory(wmsStock.getId(), wmsStock, WmsStockHistoryTypeDict.IN_STOCK, originalQty, wmsStock.getTotalQty(), wmsStock.getTotalQty(), null, wmsStock.getWmsTaskCode());
	}

	private void addStockHistory(String stockId, WmsStock wmsStock, WmsStockHistoryTypeDict historyTypeDict,
								 Long originalQty, Long qty, Long afterQty, String remark, String bizNo) {
		WmsStockHistory wmsStockHistory = getWmsStockHistory(stockId, wmsStock, historyTypeDict, originalQty, qty,
				afterQty, remark);
		wmsStockHistory.setWmsTaskCode(wmsStock.getWmsTaskCode());
		// An empty bizNo leaves whatever business number the history builder set.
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
			// All histories are saved in a single batch after the whole list is built.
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
		String lpnNo = null,
				locationCode = null,
				locationName = null;
		if (BeanUtils.isNotEmpty(queryFilter.getQuerys())) {
			for (QueryField queryField : queryFilter.getQuerys()) {
				if ("lpnNo".equals(queryField.getProperty())) {
					// The value is wrapped for a LIKE match. For example, "A1" becomes "%A1%".
					lpnNo = String.format("%%%s%%", queryField.getValue());
				} else if ("locationCode".equals(queryField.getProperty())) {
					locationCode = String.format("%%%s%%", queryField.getValue());
				} else if ("locationName".equals(queryField.getProperty())) {
					// The property is renamed to the joined locations column so the generic
					// wrapper filters on it.
					queryField.setProperty("LOCATIONS.NAME_");
					locationName = String.format("%%%s%%", queryField.getValue());
				}
			}
		}
		// 库存需要为正数，小于等于0的库存默认不返回
		queryFilter.addFilter("STOCK.TOTAL_QTY_", 0, QueryOP.GREAT, FieldRelation.AND);

		IPage<WmsStock> result = baseMapper.queryInventoryPage(convert2IPage(queryFilter.getPageBean()),
				convert2Wrapper(queryFilter, WmsStock.class), lpnNo, locationCode, locationName);
		// Paging numbers come from the database page, while the records are rebuilt below.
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
			// Location-level entries come first and container-level entries follow, so the
			// database order within the page is not kept.
			locationStockVOS.addAll(lpnNoStockVOS);
		}
		pageList.setRecords(locationStockVOS);
		return new PageList<>(pageList);
	}

}
