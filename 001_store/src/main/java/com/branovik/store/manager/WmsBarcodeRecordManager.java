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
     * The record is matched on both barcode and owner code. getList matches on the barcode alone
     * and can return several records.
     */
    WmsBarcodeRecord getRecord(String barcode, String ownerCode);

    List<WmsBarcodeRecord> getList(String barcode);
}
