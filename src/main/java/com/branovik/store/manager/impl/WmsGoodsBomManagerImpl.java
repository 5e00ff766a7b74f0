/*
 * Keeps bill-of-materials rows, each linking a parent goods to a component goods with a quantity,
 * and fills in or builds them from goods and partner records. Reads look up all referenced goods
 * in one query and copy their codes and names onto the rows. A per-parent save updates rows that
 * carry an id, deletes the parent's other stored rows and inserts rows without an id. Spreadsheet
 * import resolves partner codes in the current warehouse center, then matches finished-product
 * parents and component goods per owner. It replaces stored rows that have the same
 * parent/component pair, working in partitions inside one transaction.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.google.common.collect.Lists;
import com.branovik.base.context.WmsContext;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.LambdaQueryWrapperUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dao.WmsGoodsBomDao;
import com.branovik.store.manager.WmsGoodsBomManager;
import com.branovik.store.manager.WmsGoodsManager;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.model.WmsGoods;
import com.branovik.store.model.WmsGoodsBom;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.vo.WmsGoodsBomExcelVO;

import java.util.ArrayList;
import java.util.Collection;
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

/**
 * <p>
 * 商品物料清单 服务实现类
 * </p>
 *
 */
@Service
public class WmsGoodsBomManagerImpl extends BaseManagerImpl<WmsGoodsBomDao, WmsGoodsBom> implements WmsGoodsBomManager {
	/**
	 * Supplies the current warehouse center id that scopes the partner lookup during import.
	 */
	@Resource
	WmsContext wmsContext;
	/**
	 * Resolves imported partner codes to partner records, whose ids act as goods owner ids.
	 */
	@Resource
	WmsPartnerManager partnerManager;
	/**
	 * Looks up goods by id for display fields, and by owner and code for import matching.
	 */
	@Resource
	WmsGoodsManager goodsManager;

	@Override
	public WmsGoodsBom getDetail(String id) {
		return this.get(id);
	}

	@Override
	@Transactional
	public void createOrUpdate(WmsGoodsBom wmsGoodsBom) {
		this.saveOrUpdate(wmsGoodsBom);
	}

	@Override
	public List<WmsGoodsBom> getListByGoodsId(String goodsId) {
		// Component ids and non-empty upper ids are gathered into one IN query, so enrichment
		// costs a single goods query however many rows the parent has.
		List<WmsGoodsBom> list = this.list(new LambdaQueryWrapper<WmsGoodsBom>().eq(WmsGoodsBom::getParentGoodsId, goodsId));
		if (BeanUtils.isNotEmpty(list)) {
			List<String> goodsIds = list.stream().map(WmsGoodsBom::getGoodsId).collect(Collectors.toList());
			List<String> upperGoodsIds = list.stream().filter(item -> StringUtil.isNotEmpty(item.getUpperGoodsId()))
					.map(WmsGoodsBom::getUpperGoodsId).collect(Collectors.toList());
			if (BeanUtils.isNotEmpty(upperGoodsIds)) {
				goodsIds.addAll(upperGoodsIds);
			}
			List<WmsGoods> goodsList = goodsManager.list(new LambdaQueryWrapper<WmsGoods>().in(WmsGoods::getId, goodsIds));
			Map<String, WmsGoods> goodsMap = goodsList.stream().collect(Collectors.toMap(WmsGoods::getId, item -> item));
			for (WmsGoodsBom item : list) {
				WmsGoods wmsGoods = goodsMap.get(item.getGoodsId());
				item.setGoodsCode(wmsGoods.getGoodsCode());
				item.setGoodsName(wmsGoods.getGoodsName());

				// Only rows with an upper goods id get an upper code; the others keep whatever
				// value they already carry.
				if (StringUtil.isNotEmpty(item.getUpperGoodsId())) {
					WmsGoods upGoods = goodsMap.get(item.getUpperGoodsId());
					item.setUpperGoodsCode(upGoods.getGoodsCode());
				}
			}
		}
		return list;
	}

	@Override
	public void deleteByIds(List<String> ids) {
		super.removeByIds(ids);
	}

	@Override
	public void deleteByGoodsIds(List<String> goodsIds) {
		// Matches on the parent goods id, so each given goods loses its whole component list; rows
		// where it is only a component are untouched.
		this.remove(new LambdaUpdateWrapper<WmsGoodsBom>().in(WmsGoodsBom::getParentGoodsId, goodsIds));
	}

	@Override
	@Transactional
	public void saveByGoodsId(String goodsId, List<WmsGoodsBom> list) {
		// Rows with an id count as existing rows to update and are shielded from the delete below;
		// if none have an id, the delete clears every stored row of this parent.
		List<WmsGoodsBom> updateList = list.stream().filter(item -> StringUtil.isNotEmpty(item.getId())).collect(Collectors.toList());
		LambdaQueryWrapper<WmsGoodsBom> removeWrapper = new LambdaQueryWrapper<WmsGoodsBom>().eq(WmsGoodsBom::getParentGoodsId, goodsId);
		if (BeanUtils.isNotEmpty(updateList)) {
			removeWrapper.notIn(WmsGoodsBom::getId, updateList.stream().map(WmsGoodsBom::getId).collect(Collectors.toList()));
			updateList.forEach(item-> item.setParentGoodsId(goodsId));
			this.updateBatchById(updateList);
		}
		// The delete runs before the inserts, so the newly added rows cannot fall under the NOT IN
		// filter and be removed.
		this.remove(removeWrapper);

		List<WmsGoodsBom> addList = list.stream().filter(item -> StringUtil.isEmpty(item.getId())).collect(Collectors.toList());
		if (BeanUtils.isNotEmpty(addList)) {
			addList.forEach(item-> item.setParentGoodsId(goodsId));
			this.saveBatch(addList);
		}
	}

	@Transactional(rollbackFor = Exception.class)
	@Override
	public void importData(List<WmsGoodsBomExcelVO> excelData) {
		// Fails fast with an IllegalArgumentException on empty input, which rolls back the
		// transaction because rollbackFor covers all exceptions.
		Assert.isTrue(BeanUtils.isNotEmpty(excelData), I18nUtil.getMessage("WMS_799C9DAA", LocaleContextHolder.getLocale()));
		// Any row missing partner code, goods code, component code or quantity rejects the whole
		// import, not just that row.
		List<WmsGoodsBomExcelVO> collect = excelData.stream().filter(item -> BeanUtils.isEmpty(item.getPartnerCode()) || BeanUtils.isEmpty(item.getGoodsCode()) ||
				BeanUtils.isEmpty(item.getCode()) || BeanUtils.isEmpty(item.getQty())).collect(Collectors.toList());
		Assert.isTrue(BeanUtils.isEmpty(collect), I18nUtil.getMessage("WMS_CB327B3E", LocaleContextHolder.getLocale()));

		List<String> goodsCodeList = excelData.stream().map(WmsGoodsBomExcelVO::getGoodsCode).collect(Collectors.toList());
		List<String> codeList = excelData.stream().map(WmsGoodsBomExcelVO::getCode).collect(Collectors.toList());
		Set<String> partnerCodes = excelData.stream().map(WmsGoodsBomExcelVO::getPartnerCode).collect(Collectors.toSet());
		// Throws if any partner code is not found in the current warehouse center, so every code
		// used below is known to resolve.
		Map<String, WmsPartner> dbPartnerMap = getPartnerList(partnerCodes);
		List<String> partnerIds = new ArrayList<>();
		dbPartnerMap.forEach((partnerCode, partner) -> {
			partnerIds.add(partner.getId());
		});
		// 校验商品信息
		Map<String, WmsPartner> dbPartnerIdMap = new HashMap<>();
		dbPartnerMap.forEach((partnerCode, partner) -> {
			dbPartnerIdMap.put(partner.getId(), partner);
		});
		BeanUtils.removeDuplicate(goodsCodeList);
		LambdaQueryWrapper<WmsGoods> goodsLambdaQueryWrapper = new LambdaQueryWrapper<>();
		LambdaQueryWrapperUtil.handleInWrapper(goodsLambdaQueryWrapper, WmsGoods::getOwnerId, partnerIds);
		LambdaQueryWrapperUtil.handleInWrapper(goodsLambdaQueryWrapper, WmsGoods::getGoodsCode, goodsCodeList);
		// Only parent goods are restricted to finished products; the component query below has no
		// such filter.
		goodsLambdaQueryWrapper.eq(WmsGoods::getFinishedProduct,1);
		List<WmsGoods> dbList = goodsManager.list(goodsLambdaQueryWrapper);
		// This only proves that at least one parent matched; each group is checked on its own
		// further down.
		Assert.isTrue(BeanUtils.isNotEmpty(dbList), String.format(I18nUtil.getMessage("WMS_0978709D", LocaleContextHolder.getLocale()),String.join(",",goodsCodeList),String.join(",",partnerCodes)));
		Map<String, WmsGoods> goodsMap = new HashMap<>();
		dbList.forEach(item -> {
			// Keyed by ownerId_goodsCode, e.g. owner "10" with code "A" gives "10_A", the same
			// shape as the grouping key built from the partner id.
			goodsMap.put(item.getOwnerId() + "_" + item.getGoodsCode(), item);
		});

		BeanUtils.removeDuplicate(codeList);
		// 校验组件信息
		LambdaQueryWrapper<WmsGoods> wmsGoodsLambdaQueryWrapper = new LambdaQueryWrapper<>();
		LambdaQueryWrapperUtil.handleInWrapper(wmsGoodsLambdaQueryWrapper, WmsGoods::getOwnerId, partnerIds);
		LambdaQueryWrapperUtil.handleInWrapper(wmsGoodsLambdaQueryWrapper, WmsGoods::getGoodsCode, codeList);
		List<WmsGoods> moduleList = goodsManager.list(wmsGoodsLambdaQueryWrapper);
		// Like the parent check, this only needs one component to match; a per-row check follows
		// when the rows are built.
		Assert.isTrue(BeanUtils.isNotEmpty(moduleList), String.format(I18nUtil.getMessage("WMS_5071D195", LocaleContextHolder.getLocale()),String.join(",",codeList),String.join(",",partnerCodes)));
		Map<String, WmsGoods> moduleMap = new HashMap<>();
		moduleList.forEach(item -> {
			moduleMap.put(item.getOwnerId() + "_" + item.getGoodsCode(), item);
		});

		// 数据归类分组
		Map<String, List<WmsGoodsBomExcelVO>> partnerGoodsMap = excelData.stream().collect(Collectors.groupingBy(item -> dbPartnerMap.get(item.getPartnerCode()).getId() + "_" + item.getGoodsCode()));
		List<WmsGoodsBom> goodsBoms = new ArrayList<>();
		partnerGoodsMap.forEach((key, list) -> {
			WmsGoods wmsGoods = goodsMap.get(key);
			String[] keys = key.split("_");
			// The key is split back into partner id and goods code so the error can name the
			// partner code and goods that were not found as a finished product.
			Assert.isTrue(BeanUtils.isNotEmpty(wmsGoods), String.format(I18nUtil.getMessage("WMS_74470F0A", LocaleContextHolder.getLocale()), dbPartnerIdMap.get(keys[0]).getPartnerCode(),keys[1]));
			for (WmsGoodsBomExcelVO module : list) {
				WmsGoodsBom goodsBom = new WmsGoodsBom();
				WmsGoods moduleGoods = moduleMap.get(dbPartnerMap.get(module.getPartnerCode()).getId() + "_" + module.getCode());
				// A component code not owned by the same partner aborts the whole import with its
				// partner code and component code.
				Assert.isTrue(moduleGoods != null, String.format(I18nUtil.getMessage("WMS_06E7F9EA", LocaleContextHolder.getLocale()), module.getPartnerCode(),module.getCode()));
				goodsBom.setParentGoodsId(wmsGoods.getId());
				goodsBom.setGoodsId(moduleGoods.getId());
				goodsBom.setQty(module.getQty());
				goodsBom.setRemark(module.getRemark());
				goodsBom.setMeasure(moduleGoods.getMeasure());
				goodsBoms.add(goodsBom);

			}


		});

		if (BeanUtils.isNotEmpty(goodsBoms)) {
			Map<String,WmsGoodsBom> dbGoodsBomMap = new HashMap<>();
			// Rows are handled in partitions of 10000; the map is shared, so stored rows found for
			// earlier partitions stay in it for later lookups.
			List<List<WmsGoodsBom>> partitions = Lists.partition(goodsBoms, 10000);
			for (List<WmsGoodsBom> partition : partitions) {
				toImport(partition,dbGoodsBomMap);
			}
		}
	}

	private void toImport(List<WmsGoodsBom> bomList ,Map<String,WmsGoodsBom> dbGoodsBomMap){

			if (BeanUtils.isNotEmpty(bomList)) {
				List<String> parentGoodsIds = bomList.stream().map(WmsGoodsBom::getParentGoodsId).collect(Collectors.toList());
				BeanUtils.removeDuplicate(parentGoodsIds);
				// Fetches every stored row for the parents in this partition, so matches are
				// checked against the database, not against other import rows.
				List<WmsGoodsBom> dbGoodsBoms = queryByParentGoodsIds(parentGoodsIds);
				List<String> existBomIds = new ArrayList<>();
				if (BeanUtils.isNotEmpty(dbGoodsBoms)) {
					// Rows are keyed parentGoodsId_goodsId. When two stored rows share a pair,
					// the first one is kept in the map.
					Map<String, WmsGoodsBom> itemGoodsBomMap = dbGoodsBoms.stream().collect(Collectors.toMap(bom -> String.format("%s_%s",bom.getParentGoodsId(),bom.getGoodsId()), item -> item, (first, second) -> first));
					// putAll replaces earlier entries that have the same pair, so the map holds
					// the row from the latest query for each key.
					dbGoodsBomMap.putAll(itemGoodsBomMap);
					for (WmsGoodsBom bom : bomList) {
						String key = String.format("%s_%s",bom.getParentGoodsId(),bom.getGoodsId());
						WmsGoodsBom wmsGoodsBom = dbGoodsBomMap.get(key);
						// A stored row with the same parent/component pair is deleted and replaced
						// by the imported one, which updates quantity and remark in place; pairs
						// with no stored row are simply added.
						if (BeanUtils.isNotEmpty(wmsGoodsBom)) {
							existBomIds.add(wmsGoodsBom.getId());
						}
					}

					if (BeanUtils.isNotEmpty(existBomIds)) {
						// Deletes go in chunks of 1000 ids, so each removal's id list stays
						// bounded.
						for (List<String> bomIds : CollUtil.split(existBomIds, 1000)) {
							removeByIds(bomIds);
						}
					}
				}

				// Runs even when no stored rows exist, so every built row of the partition is
				// inserted once.
				saveBatch(bomList);
			}
	}

	private Map<String, WmsPartner> getPartnerList(Set<String> partnerCodes) {
		String currentWhcenterId = wmsContext.getCurrentWhcenterId(false);
		QueryFilter<WmsPartner> queryFilter = QueryFilter.build();
		if (StringUtil.isNotEmpty(currentWhcenterId)) {
			// The warehouse center filter is added in both branches, so the partner query is
			// always scoped by WHCENTER_ID_.
			queryFilter.addFilter("WHCENTER_ID_", currentWhcenterId, QueryOP.EQUAL, FieldRelation.AND, "auth");
		} else {
			queryFilter.addFilter("WHCENTER_ID_", "", QueryOP.EQUAL, FieldRelation.AND, "auth");
		}
		queryFilter.addFilter("PARTNER_CODE_", new ArrayList<>(partnerCodes), QueryOP.IN, FieldRelation.AND, "auth");
		List<WmsPartner> partnerList = partnerManager.queryNoPage(queryFilter);
		// Collectors.toMap throws IllegalStateException if two returned partners share a code.
		Map<String, WmsPartner> dbPartnerMap = partnerList.stream().collect(Collectors.toMap(WmsPartner::getPartnerCode, item -> item));

		// Lists each requested code with no matching partner, so the error can name all of them at
		// once.
		List<String> notExistList = partnerCodes.stream().filter(partnerCode -> !dbPartnerMap.containsKey(partnerCode)).collect(Collectors.toList());
		Assert.isTrue(BeanUtils.isEmpty(notExistList), String.format(I18nUtil.getMessage("WMS_7554690D", LocaleContextHolder.getLocale()),String.join(",", notExistList)));
		return dbPartnerMap;
	}

	@Override
	public List<WmsGoodsBom> queryByParentGoodsIds(Collection<String> parentGoodsIds) {
		// Empty or null input returns an empty list without a query.
		if (CollUtil.isEmpty(parentGoodsIds)) {
			return new ArrayList<>();
		}
		// Ids go to the DAO as lists of at most 1000 each, all in one call.
		List<List<String>> split = CollUtil.split(parentGoodsIds, 1000);
		return this.getBaseMapper().queryByParentGoodsIds(split);
	}
}
