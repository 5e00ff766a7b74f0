/*
 * Fulfils the shared barcode record service for this store module by passing each call straight to
 * the injected WmsBarcodeRecordManager and returning its result.
 */
package com.branovik.store.service;

import com.branovik.base.model.BarcodeInfo;
import com.branovik.base.model.CommonResult;
import com.branovik.base.model.IBarcode;
import com.branovik.base.service.BarcodeRecordService;
import com.branovik.store.manager.WmsBarcodeRecordManager;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

/**
 * @Classname StoreBarcodeRecordService
 * @Description 条码记录对接
 */
@Service
@Primary
public class StoreBarcodeRecordService implements BarcodeRecordService {

    @Resource
    private WmsBarcodeRecordManager barcodeRecordManager;

    @Override
    public IBarcode getRecord(String ownerCode, String source) {
        return barcodeRecordManager.getRecord(ownerCode,source);
    }

    @Override
    public List getList(String source) {
        return barcodeRecordManager.getList(source);
    }

    @Override
    public CommonResult<String> saveRecord(List<BarcodeInfo> barcodeInfoList) {
        // The manager's outcome is not inspected: success is reported whenever saveRecord returns,
        // and any exception it throws propagates rather than becoming a failed CommonResult.
        barcodeRecordManager.saveRecord(barcodeInfoList);
        return CommonResult.ok();

    }
}
