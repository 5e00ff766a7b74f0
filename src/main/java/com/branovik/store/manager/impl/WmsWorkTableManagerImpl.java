/*
 * Work table records are kept here: one record is created or updated with a duplicate-code check,
 * the enabled flag is set on many ids in one statement, records are looked up by code, and
 * imported rows are merged into the table. Both saveOrUpdate and importData look up stored rows
 * through queryByCodes. importData sorts each imported row into an insert or an update batch by
 * matching its code against stored rows and against rows queued earlier in the same import.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.store.dao.WmsWorkTableDao;
import com.branovik.store.manager.WmsWorkTableManager;
import com.branovik.store.model.WmsWorkTable;
import com.branovik.store.vo.WmsWorkTableImportVO;
import com.branovik.store.vo.WorkTableSwitchEnabledParam;

import io.jsonwebtoken.lang.Assert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：工作台基础信息 处理实现类
 * </pre>
 */
@Service
public class WmsWorkTableManagerImpl extends BaseManagerImpl<WmsWorkTableDao, WmsWorkTable> implements WmsWorkTableManager {

	@Override
	public boolean saveOrUpdate(WmsWorkTable entity) {
		// Code uniqueness is checked only when creating; updates keep whatever code they carry.
		if (StrUtil.isBlank(entity.getId())) {
			// A single code takes the equality branch of queryByCodes.
			List<WmsWorkTable> list = queryByCodes(Arrays.asList(entity.getCode()));
			// Creation fails with the localized message when any stored row already has this code.
			Assert.isTrue(CollUtil.isEmpty(list), I18nUtil.getMessage("WMS_D0A1530D", LocaleContextHolder.getLocale()));
		}
		return super.saveOrUpdate(entity);
	}

	@Override
	public void switchEnabled(WorkTableSwitchEnabledParam param) {
		// An empty id list is rejected here, before any update condition is built.
		Assert.isTrue(CollUtil.isNotEmpty(param.getIds()),I18nUtil.getMessage("WMS_3DE9D6DC", LocaleContextHolder.getLocale()));
		LambdaUpdateWrapper<WmsWorkTable> wrapper = Wrappers.lambdaUpdate(WmsWorkTable.class)
				.set(WmsWorkTable::getEnabled, param.getEnabled());
		// 按每 1000 个 id 分组，以 or 连接 in 条件
		wrapper.and(w -> CollUtil.split(param.getIds(), 1000).forEach(idList -> {
			// For example, 2500 ids give three groups of 1000, 1000 and 500, so three IN lists are
			// joined by OR inside one bracket.
			w.or().in(WmsWorkTable::getId, idList);
		}));
		// Only the enabled column is set on the matched rows.
		update(wrapper);
	}

	@Override
	public List<WmsWorkTable> queryByCodes(Collection<String> codes) {
		if (CollUtil.isEmpty(codes)) {
			return new ArrayList<>();
		}
		// A single code uses an equality test and several codes use IN. An empty collection
		// returns early above.
		LambdaQueryWrapper<WmsWorkTable> wrapper = Wrappers.<WmsWorkTable>lambdaQuery()
				.eq(CollUtil.size(codes) == 1, WmsWorkTable::getCode, CollUtil.getFirst(codes))
				.in(CollUtil.size(codes) > 1, WmsWorkTable::getCode, codes);

		return list(wrapper);
	}

	@Override
	public CommonResult<String> importData(List<WmsWorkTableImportVO> importDatas) {
		// 根据编码查询
		Set<String> codes = importDatas.stream().map(m -> m.getCode()).collect(Collectors.toSet());
		// An empty import gives an empty code set, so no query runs and both batches stay empty.
		List<WmsWorkTable> wmsWorkTables = queryByCodes(codes);
		// 重复编码数据将变为更新操作
		Map<String, WmsWorkTable> workTableMap = wmsWorkTables.stream().collect(Collectors.toMap(m -> m.getCode(), Function.identity(), (k1, k2) -> k1));
		List<WmsWorkTable> saveList = new ArrayList<>(), updateList = new ArrayList<>();
		for (WmsWorkTableImportVO importVo : importDatas) {
			WmsWorkTable workTable = workTableMap.get(importVo.getCode());
			if (Objects.nonNull(workTable)) {
				// A missing enabled value defaults to 1 on both update and insert.
				workTable.setName(importVo.getName()).setType(importVo.getType()).setFloor(importVo.getFloor())
						.setAttribute(importVo.getAttribute()).setEnabled(importVo.getEnabled() == null ? 1 : importVo.getEnabled()).setRemark(importVo.getRemark());
				// A row found in the map without an id was queued for insert by an earlier row in
				// this import, so the last duplicate's values overwrite that queued insert and
				// nothing is added to the update list.
				if (StrUtil.isNotBlank(workTable.getId())) {
					updateList.add(workTable);
				}
			} else {
				workTable = new WmsWorkTable().setCode(importVo.getCode()).setName(importVo.getName()).setType(importVo.getType())
						.setFloor(importVo.getFloor()).setAttribute(importVo.getAttribute()).setEnabled(importVo.getEnabled() == null ? 1 : importVo.getEnabled())
						.setRemark(importVo.getRemark());
				saveList.add(workTable);
				// Registering the new object lets later rows with the same code update it instead
				// of inserting a second row.
				workTableMap.put(importVo.getCode(), workTable);
			}
		}
		// Inserts and updates are batched separately, and each runs only when it has rows.
		if (CollUtil.isNotEmpty(saveList)) {
			this.saveBatch(saveList);
		}
		if (CollUtil.isNotEmpty((updateList))) {
			this.updateBatchById(updateList);
		}
		return CommonResult.ok().message(I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
	}

}
