/*
 * Manages subinventory rows under a warehouse center. Saves and updates first pass a check that
 * the subinventory code is unique within its warehouse, and id deletes are cleaned of blanks and
 * duplicates. When toggleDefault sets a default, it clears the flag on every other subinventory of
 * that warehouse. The lookups match only rows with status 1 and wrap them in CommonResult.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.store.dao.WmsWhcenterSubinvDao;
import com.branovik.store.manager.WmsWhcenterSubinvManager;
import com.branovik.store.model.WmsWhcenterSubinv;
import com.branovik.store.vo.WhcenterSubInvToggleParam;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Collection;
import java.util.stream.Collectors;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * <pre>
 * 描述：仓库-子库存不维护主数据 处理实现类
 * </pre>
 */
@Service
public class WmsWhcenterSubinvManagerImpl extends BaseManagerImpl<WmsWhcenterSubinvDao, WmsWhcenterSubinv> implements WmsWhcenterSubinvManager {

	/**
	 * Rejects a code already used by another row of the same warehouse; the id exclusion applies
	 * only when the entity has an id, so an update does not clash with its own row.
	 */
	private void validateSubInvCode(WmsWhcenterSubinv entity) {
		LambdaQueryWrapper<WmsWhcenterSubinv> wrap = Wrappers.<WmsWhcenterSubinv>lambdaQuery()
				.eq(WmsWhcenterSubinv::getWhcenterId, entity.getWhcenterId())
				.eq(WmsWhcenterSubinv::getSubCode, entity.getSubCode())
				.ne(StrUtil.isNotEmpty(entity.getId()), WmsWhcenterSubinv::getId, entity.getId());

		// Passing false lets getOne return one row instead of throwing when several duplicates
		// already exist; any match then fails Assert.isNull with IllegalArgumentException.
		WmsWhcenterSubinv subInv = getOne(wrap, false);
		Assert.isNull(subInv, I18nUtil.getMessage("WMS_D0A1530D", LocaleContextHolder.getLocale()));
	}

	@Override
	public boolean save(WmsWhcenterSubinv entity) {
		// Validation runs before the insert, so a duplicate code stops the save with an exception
		// rather than a false return.
		validateSubInvCode(entity);
		return super.save(entity);
	}

	@Override
	public boolean updateById(WmsWhcenterSubinv entity) {
		validateSubInvCode(entity);
		return super.updateById(entity);
    }

	@Override
	public boolean removeByIds(Collection<? extends Serializable> idList) {
		// Ids become strings, then nulls and blanks are dropped and duplicates merged; for example
		// [null, " ", "7", 7] becomes {"7"}.
		idList = idList.stream().map(m -> StrUtil.toStringOrNull(m)).filter(CharSequenceUtil::isNotBlank).collect(Collectors.toSet());
		// An empty set counts as success and makes no database call.
		if (CollUtil.isEmpty(idList)) {
			return true;
		}
        return super.removeByIds(idList);
    }

	@Override
	public CommonResult<String> toggleDefault(WhcenterSubInvToggleParam param) {
		// Setting a default (value 1) allows at most one id, and CollUtil.size counts a null list
		// as 0; clearing with value 0 may cover many ids.
		if (param.getValue() == 1 && CollUtil.size(param.getIds()) > 1) {
			return CommonResult.error("Only one sub inventory can be set as default");
		}
		IUser currentUser = ContextUtil.getCurrentUser();
		// Sets the flag and audit fields only for the listed ids inside the given warehouse; rows
		// with those ids in other warehouses are untouched.
		LambdaUpdateWrapper<WmsWhcenterSubinv> wrap = Wrappers.<WmsWhcenterSubinv>lambdaUpdate()
				.set(WmsWhcenterSubinv::getDefault, param.getValue())
				.set(WmsWhcenterSubinv::getUpdateTime, LocalDateTime.now())
				.set(WmsWhcenterSubinv::getUpdateBy, currentUser.getUserId())
				.set(WmsWhcenterSubinv::getUpdaterName, currentUser.getFullname())
				.eq(WmsWhcenterSubinv::getWhcenterId, param.getWhcenterId())
				.in(WmsWhcenterSubinv::getId, param.getIds());
		super.update(wrap);

		// 若设为默认，则其他子库存设为非默认
        if (param.getValue() == 1) {
        	// Runs only when setting a default: with ids ["S2"] in warehouse W1, the first update
        	// gives S2 the value 1, and here every other W1 row gets 0.
        	LambdaUpdateWrapper<WmsWhcenterSubinv> wrap1 = Wrappers.<WmsWhcenterSubinv>lambdaUpdate()
					.set(WmsWhcenterSubinv::getDefault, 0)
					.set(WmsWhcenterSubinv::getUpdateTime, LocalDateTime.now())
					.set(WmsWhcenterSubinv::getUpdateBy, currentUser.getUserId())
					.set(WmsWhcenterSubinv::getUpdaterName, currentUser.getFullname())
            		.eq(WmsWhcenterSubinv::getWhcenterId, param.getWhcenterId())
            		.notIn(WmsWhcenterSubinv::getId, param.getIds());
			super.update(wrap1);
        }

        return CommonResult.ok().message(I18nUtil.getMessage("WMS_F6088E4A", LocaleContextHolder.getLocale()));
	}

	@Override
	public CommonResult<String> toggleStatus(WhcenterSubInvToggleParam param) {
		IUser currentUser = ContextUtil.getCurrentUser();
		// Matches rows by id alone, with no warehouse condition, and writes the same audit fields
		// as toggleDefault.
		LambdaUpdateWrapper<WmsWhcenterSubinv> wrap = Wrappers.<WmsWhcenterSubinv>lambdaUpdate()
				.set(WmsWhcenterSubinv::getStatus, param.getValue())
				.set(WmsWhcenterSubinv::getUpdateTime, LocalDateTime.now())
				.set(WmsWhcenterSubinv::getUpdateBy, currentUser.getUserId())
				.set(WmsWhcenterSubinv::getUpdaterName, currentUser.getFullname())
				.in(WmsWhcenterSubinv::getId, param.getIds());
		super.update(wrap);

		return CommonResult.ok().message(I18nUtil.getMessage("WMS_F6088E4A", LocaleContextHolder.getLocale()));
	}

	@Override
	public void deleteByWhcenterIds(Collection<? extends Serializable> ids) {
		// The update wrapper serves only as the delete condition, so every subinventory of the
		// listed warehouses is removed.
		LambdaUpdateWrapper<WmsWhcenterSubinv> wrapper = Wrappers.<WmsWhcenterSubinv>lambdaUpdate().in(WmsWhcenterSubinv::getWhcenterId, ids);
		super.remove(wrapper);
	}

	@Override
	public CommonResult<WmsWhcenterSubinv> getDefault(String whcenterId) {
		// Only an active (status 1) default counts; a default row that is inactive leads to the
		// error result.
		WmsWhcenterSubinv one = this.getOne(new LambdaQueryWrapper<WmsWhcenterSubinv>()
				.eq(WmsWhcenterSubinv::getWhcenterId, whcenterId)
				.eq(WmsWhcenterSubinv::getDefault, 1)
				.eq(WmsWhcenterSubinv::getStatus, 1));
		if (BeanUtils.isEmpty(one)) {
			return CommonResult.error(I18nUtil.getMessage("WMS_97867C19", LocaleContextHolder.getLocale()));
		}
		return CommonResult.ok().value(one);
	}

	@Override
	public CommonResult<WmsWhcenterSubinv> getWhcenterSubinvInfo(String whcenterId, String subCode) {
		LambdaQueryWrapper<WmsWhcenterSubinv> wrapper = new LambdaQueryWrapper<WmsWhcenterSubinv>()
				.eq(WmsWhcenterSubinv::getWhcenterId, whcenterId)
				.eq(WmsWhcenterSubinv::getSubCode, subCode)
				.eq(WmsWhcenterSubinv::getStatus, 1);
		// getOne gives null when no active row matches, and the result is still ok; passing false
		// keeps duplicates from throwing.
		return CommonResult.ok().value(this.getOne(wrapper, false));
	}
}
