/*
 * Supplies an owner's barcode rules to the shared rule service, and is marked @Primary so Spring
 * injects it when that interface has several beans.
 */
package com.branovik.store.service;

import com.branovik.base.model.BarcodeRuleDef;
import com.branovik.base.service.BarcodeRuleService;
import com.branovik.store.manager.WmsBarcodeRuleManager;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

/**
 * @Classname StoreBarcodeRuleService
 * @Description 条码规则
 */
@Service
@Primary
public class StoreBarcodeRuleService implements BarcodeRuleService {

    @Resource
    private WmsBarcodeRuleManager wmsBarcodeRuleManager;

    @Override
    public List<BarcodeRuleDef> getList(String ownerCode) {
        return wmsBarcodeRuleManager.listEnabledByOwnerCode(ownerCode);
    }
}
