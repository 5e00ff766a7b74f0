package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.BarcodeInfo;
import com.branovik.store.model.WmsBarcodeRecord;

import java.util.List;

public interface WmsBarcodeRecordManager extends BaseManager<WmsBarcodeRecord> {
    WmsBarcodeRecord getDetail(String id);

    void createOrUpdate(WmsBarcodeRecord wmsBarcodeRecord);

    void saveRecord(List<BarcodeInfo> barcodeInfoList);

    /**
     * The record is matched on both owner code and source. getList matches on the source alone
     * and can return several records.
     */
    WmsBarcodeRecord getRecord(String ownerCode, String source);

    List<WmsBarcodeRecord> getList(String source);
}
