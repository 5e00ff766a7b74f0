/*
 * Stores app version records and keeps one of them marked as the main version. createOrUpdate
 * clears the flag on the other main records before saving a new main one, and getDefaultApkVersion
 * reads back the record carrying that flag.
 */
package com.branovik.store.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.store.dao.WmsApkVersionDao;
import com.branovik.store.manager.WmsApkVersionManager;
import com.branovik.store.model.WmsApkVersion;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * app版本信息 实现类
 */
@Service
public class WmsApkVersionManagerImpl extends BaseManagerImpl<WmsApkVersionDao, WmsApkVersion> implements WmsApkVersionManager {

    @Override
    public WmsApkVersion getDetail(String id) {
        return get(id);
    }

    @Override
    @Transactional
    public void createOrUpdate(WmsApkVersion wmsApkVersion) {
        // getIsMain() must not be null here, since equals is called on it, and only the exact
        // value "y" triggers demotion.
        if (wmsApkVersion.getIsMain().equals("y")) {
            QueryWrapper<WmsApkVersion> queryWrapper = new QueryWrapper<>();
            queryWrapper.eq("IS_MAIN_","y");
            List<WmsApkVersion> wmsApkVersions = list(queryWrapper);
            // Demotion runs in the same transaction as the save. Re-saving a record that is
            // already main demotes it here, and saveOrUpdate then sets it back to "y".
            for (WmsApkVersion apkVersion : wmsApkVersions) {
                apkVersion.setIsMain("n");
                updateById(apkVersion);
            }
        }
        saveOrUpdate(wmsApkVersion);
    }

    @Override
    public void deleteByIds(List<String> ids) {
        super.removeByIds(ids);
    }

    @Override
    public WmsApkVersion getDefaultApkVersion() {
        // getOne without the lenient flag throws in MyBatis-Plus when several rows match, so this
        // relies on a single main record. No match returns null.
        QueryWrapper<WmsApkVersion> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("IS_MAIN_","y");
        return getOne(queryWrapper);
    }


}
