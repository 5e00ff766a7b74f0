/*
 * Serves barcode record endpoints under /wmsBarcodeRecord/v1/, each a thin pass-through to the
 * injected WmsBarcodeRecordManager, where all the logic lives. Results are wrapped in
 * CommonResult, and saveRecord answers with a message looked up by key for the request's locale.
 */
package com.branovik.store.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.BarcodeInfo;
import com.branovik.base.model.CommonResult;
import com.branovik.base.model.IBarcode;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.store.manager.WmsBarcodeRecordManager;
import com.branovik.store.model.WmsBarcodeRecord;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 条码记录表
 */
@RestController
@RequestMapping("/wmsBarcodeRecord/v1/")
@Api(tags = "条码记录表")
@ApiGroup(group = "group_store")
public class WmsBarcodeRecordController {

    @Resource
    WmsBarcodeRecordManager wmsBarcodeRecordManager;

    @PostMapping("saveRecord")
    @ApiOperation("保存条码记录")
    public CommonResult<String> saveRecord(@RequestBody List<BarcodeInfo> barcodeInfoList){
        // The whole list goes to the manager in one call, and the reply only confirms with a
        // message.
        wmsBarcodeRecordManager.saveRecord(barcodeInfoList);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_3B108349", LocaleContextHolder.getLocale()));
    }

    @GetMapping("getRecord")
    public CommonResult<IBarcode> getRecord(@RequestParam("ownerCode")String ownerCode, @RequestParam("source") String source){
        // Looks up one record by owner code and source; whatever the manager returns, including
        // null, is sent back as the value.
        WmsBarcodeRecord record= wmsBarcodeRecordManager.getRecord(ownerCode,source);
        return CommonResult.ok().value(record);
    }

    @GetMapping("getList")
    public CommonResult<List> getList(@RequestParam("source") String source){
        // The response is declared as a raw List, so its element type does not appear in the
        // signature.
        List<WmsBarcodeRecord> record= wmsBarcodeRecordManager.getList(source);
        return CommonResult.ok().value(record);
    }

    @PostMapping("query")
    public CommonResult<PageList<WmsBarcodeRecord>> query(@RequestBody QueryFilter<WmsBarcodeRecord> queryFilter){
        // Paging and filtering rules come entirely from the posted QueryFilter, handled by the
        // manager.
        PageList<WmsBarcodeRecord> pageList=wmsBarcodeRecordManager.query(queryFilter);
        return CommonResult.ok().value(pageList);
    }
}
