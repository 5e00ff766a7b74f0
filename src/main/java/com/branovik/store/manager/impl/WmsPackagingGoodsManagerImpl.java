/*
 * Manages packaging material records keyed by a unique code. createOrUpdate rejects a code that
 * belongs to another record. The batch save used for imports first maps each row's code to the
 * stored id, so a re-imported code updates the stored row instead of adding a second one.
 */
package com.branovik.store.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.LambdaQueryWrapperUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dao.WmsPackagingGoodsDao;
import com.branovik.store.manager.WmsPackagingGoodsManager;
import com.branovik.store.model.WmsPackagingGoods;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * <p>
 * 包装材料 服务实现类
 * </p>
 */
@Service
public class WmsPackagingGoodsManagerImpl extends BaseManagerImpl<WmsPackagingGoodsDao, WmsPackagingGoods> implements WmsPackagingGoodsManager {

    @Override
    public WmsPackagingGoods getDetail(String id) {
        return get(id);
    }

    @Override
    public WmsPackagingGoods getByCode(String code) {
        // With false, getOne returns the first match instead of throwing when several rows share
        // the code.
        return getOne(new LambdaQueryWrapper<WmsPackagingGoods>().eq(WmsPackagingGoods::getCode, code), false);
    }

    /**
     * Material codes are unique.
     */
    @Override
    @Transactional
    public void createOrUpdate(WmsPackagingGoods model) {
        WmsPackagingGoods byCode = getByCode(model.getCode());
        // Passes when the code is free or belongs to this same record. A new record without an id
        // fails when its code exists, since a stored id never equals null. The message is the
        // localized text with the code appended.
        Assert.isTrue(byCode == null || byCode.getId().equals(model.getId()),
                I18nUtil.getMessage("WMS_PACKAGING_CODE_EXISTS", LocaleContextHolder.getLocale()) + model.getCode());
        saveOrUpdate(model);
    }

    @Override
    public void deleteByIds(List<String> ids) {
        removeByIds(ids);
    }

    /**
     * An imported row whose code is stored already updates that row.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveOrUpdateBatch(Collection<WmsPackagingGoods> entityList) {
        // Loads the stored rows for all incoming codes in one query as a code-to-id map, keeping
        // the first id when a code occurs twice.
        Map<String, String> dbIds = list(LambdaQueryWrapperUtil.handleInWrapper(new LambdaQueryWrapper<WmsPackagingGoods>(), WmsPackagingGoods::getCode,
                entityList.stream().map(WmsPackagingGoods::getCode).collect(Collectors.toSet())))
                .stream().collect(Collectors.toMap(WmsPackagingGoods::getCode, WmsPackagingGoods::getId, (k1, k2) -> k1));
        // Only rows without an id are filled; a code that is not stored leaves the id null, so
        // that row is inserted. Example: M1 stored with id 7 and M2 new give M1 the id 7 (an
        // update) and M2 an insert. Two new rows with the same code are both inserted.
        entityList.stream().filter(item -> StringUtil.isEmpty(item.getId())).forEach(item -> item.setId(dbIds.get(item.getCode())));
        return super.saveOrUpdateBatch(entityList);
    }
}
