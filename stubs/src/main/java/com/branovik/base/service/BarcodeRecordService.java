/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.service;

import com.branovik.base.model.BarcodeInfo;
import com.branovik.base.model.CommonResult;
import com.branovik.base.model.IBarcode;

import java.util.List;

/**
 * Stored barcode scans; the project implements it.
 */
public interface BarcodeRecordService {

    IBarcode getRecord(String ownerCode, String source);

    List<IBarcode> getList(String source);

    CommonResult<String> saveRecord(List<BarcodeInfo> list);
}
