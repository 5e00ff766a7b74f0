/*
 * Implements the shared BarcodeRecordService by handing each call to the store service's
 * barcode-record client and unwrapping the CommonResult replies into plain values. @Primary makes
 * this bean the one chosen when several BarcodeRecordService beans exist.
 */
package com.branovik.store.service;

import com.branovik.base.annotation.IgnoreOnAssembly;
import com.branovik.base.model.BarcodeInfo;
import com.branovik.base.model.CommonResult;
import com.branovik.base.model.IBarcode;
import com.branovik.base.service.BarcodeRecordService;
import com.branovik.store.feignclient.WmsBarcodeRecordFeignClient;
import com.branovik.store.model.WmsBarcodeRecord;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

@Service
@Primary
@IgnoreOnAssembly
public class StoreApiBarcodeRecordService implements BarcodeRecordService {

    @Resource
    WmsBarcodeRecordFeignClient wmsBarcodeRecordFeignClient;

    /**
     * 根据条码记录源ID获取条码记录
     *
     * @param ownerCode
     * @param source
     * @return
     */
    @Override
    public IBarcode getRecord(String ownerCode, String source) {
        CommonResult<WmsBarcodeRecord> result = wmsBarcodeRecordFeignClient.getRecord(ownerCode, source);
        // Whatever value the reply holds, including null, is returned as its IBarcode interface.
        return result.getValue();
    }

    /**
     * 根据条码记录源ID获取条码记录列表
     *
     * @param source
     * @return
     */
    @Override
    public List<IBarcode> getList(String source) {
        CommonResult<List<WmsBarcodeRecord>> result = wmsBarcodeRecordFeignClient.getList(source);
        // A copy into a new ArrayList is needed because a List<WmsBarcodeRecord> is not a
        // List<IBarcode> under Java generics; a null value stays null instead of becoming an empty
        // list.
        return result.getValue() == null ? null : new ArrayList<>(result.getValue());
    }

    @Override
    public CommonResult<String> saveRecord(List<BarcodeInfo> barcodeInfoList) {
        // The reply is passed back unchanged, so callers must check its state themselves.
        return wmsBarcodeRecordFeignClient.saveRecord(barcodeInfoList);
    }
}
