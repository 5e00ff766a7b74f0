package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.BarcodeConfigItem;
import com.branovik.base.model.BarcodeRuleDef;
import com.branovik.store.model.WmsBarcodeRule;
import com.branovik.store.vo.BarcodeRuleTest;
import com.branovik.store.vo.RuleSnSet;

import java.util.List;

public interface WmsBarcodeRuleManager extends BaseManager<WmsBarcodeRule> {
    WmsBarcodeRule getDetail(String id);

    void createOrUpdate(WmsBarcodeRule wmsBarcodeRule);

    WmsBarcodeRule getByCode(String barcodeRuleCode);

    List<WmsBarcodeRule> listByOwnerCode(String ownerCode);

    /**
     * This returns BarcodeRuleDef definitions, not entities, and only for enabled rules of the
     * owner.
     */
    List<BarcodeRuleDef> listEnabledByOwnerCode(String ownerCode);


    /**
     * 试验
     *
     * @param barcodeRuleTest barcode规则测试试验
     * @return {@link BarcodeConfigItem} 列表
     */
    List<BarcodeConfigItem> test(BarcodeRuleTest barcodeRuleTest);

    /**
     * Sets serial numbers for several rules in one call.
     */
    void batchSetSn(List<RuleSnSet> ruleSnSetList);

    /**
     * The enable flag is given as an Integer and applies to the rule with the given id.
     */
    void changeEnable(String id, Integer enable);
}
