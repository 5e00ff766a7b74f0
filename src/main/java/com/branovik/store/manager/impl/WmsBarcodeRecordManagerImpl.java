/*
 * Persists barcode records keyed by owner code and source, and reads them back one at a time or
 * per source. saveRecord turns each BarcodeInfo into a new record with a fresh id and creation
 * time. It then takes a Redis lock for that owner/source pair and inserts only when no record for
 * the pair exists yet, so a pair that already has a record is not stored again.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.context.BaseContext;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.BarcodeInfo;
import com.branovik.base.service.RedisLock;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.store.dao.WmsBarcodeRecordDao;
import com.branovik.store.manager.WmsBarcodeRecordManager;
import com.branovik.store.model.WmsBarcodeRecord;

import java.time.LocalDateTime;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 条码管理
 */
@Service
public class WmsBarcodeRecordManagerImpl extends BaseManagerImpl<WmsBarcodeRecordDao, WmsBarcodeRecord> implements WmsBarcodeRecordManager  {

    @Resource
    private BaseContext baseContext;
    @Resource
    private RedisLock redisLock;

    @Override
    public WmsBarcodeRecord getDetail(String id) {
        return get(id);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void createOrUpdate(WmsBarcodeRecord wmsBarcodeRecord) {
        saveOrUpdate(wmsBarcodeRecord);
    }

    @Override
    public WmsBarcodeRecord getRecord(String ownerCode, String source) {
        LambdaQueryWrapper<WmsBarcodeRecord> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(WmsBarcodeRecord::getOwnerCode, ownerCode);
        queryWrapper.eq(WmsBarcodeRecord::getSource, source);
        // The false flag makes getOne return the first match instead of throwing when a pair has
        // several rows; no match returns null.
        return getOne(queryWrapper, false);
    }

    @Override
    public List<WmsBarcodeRecord> getList(String source) {
        LambdaQueryWrapper<WmsBarcodeRecord> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(WmsBarcodeRecord::getSource, source);
        return list(queryWrapper);
    }

    /*
     * 保存条码记录
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveRecord(List<BarcodeInfo> barcodeInfoList) {
        barcodeInfoList.forEach(barcodeInfo -> {
            WmsBarcodeRecord wmsBarcodeRecord = new WmsBarcodeRecord();
            BeanUtil.copyProperties(barcodeInfo, wmsBarcodeRecord);
            // The copied properties are overwritten with a new id and the current time, so any
            // incoming values for these two fields are ignored.
            wmsBarcodeRecord.setId(UniqueIdUtil.getSuid());
            wmsBarcodeRecord.setCreateTime(LocalDateTime.now());
            //添加redis锁
            if (!redisLock.tryLock("saveBarcode_" + wmsBarcodeRecord.getOwnerCode() + "_" + wmsBarcodeRecord.getSource(), 100L)) {
                return;
            }
            // The existence check runs after the lock so that concurrent callers for the same
            // owner and source cannot both find no record and both insert.
            WmsBarcodeRecord record = getRecord(wmsBarcodeRecord.getOwnerCode(), wmsBarcodeRecord.getSource());
            if (record == null) {
                baseMapper.insert(wmsBarcodeRecord);
            }
        });
    }
}
