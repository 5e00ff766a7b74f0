/*
 * Implements BarcodeRuleService as a thin pass-through: the enabled rule definitions for an owner
 * code are fetched from the store service's barcode-rule client and returned as they are. @Primary
 * makes it the preferred BarcodeRuleService bean.
 */
package com.branovik.store.service;

import com.branovik.base.annotation.IgnoreOnAssembly;
import com.branovik.base.model.BarcodeRuleDef;
import com.branovik.base.service.BarcodeRuleService;
import com.branovik.store.feignclient.WmsBarcodeRuleFeignClient;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

@Service
@Primary
@IgnoreOnAssembly
public class StoreApiBarcodeRuleService implements BarcodeRuleService {

    @Resource
    WmsBarcodeRuleFeignClient wmsBarcodeRuleFeignClient;


    /**
     * 获取已启用的条码规则定义列表
     *
     * @param ownerCode 条码规则所属组织编码
     */
    @Override
    public List<BarcodeRuleDef> getList(String ownerCode) {
        return wmsBarcodeRuleFeignClient.listEnabledByOwnerCode(ownerCode);
    }
}
