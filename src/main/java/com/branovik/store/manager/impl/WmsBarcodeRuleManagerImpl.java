/*
 * Manages barcode parsing rules per owner. It saves rules with a rule code unique across all
 * owners and an automatically assigned sequence number, lists them, reorders them, switches them
 * on and off, and test-parses a barcode against a rule. New rules are appended after the owner's
 * highest sequence number, and batchSetSn rewrites numbers directly. listEnabledByOwnerCode
 * returns the enabled rules in ascending sequence order, as BarcodeRuleDef copies.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ReflectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.BarcodeConfig;
import com.branovik.base.model.BarcodeConfigItem;
import com.branovik.base.model.BarcodeInfo;
import com.branovik.base.model.BarcodeRuleDef;
import com.branovik.base.parser.impl.BarcodeRuleParser;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dao.WmsBarcodeRuleDao;
import com.branovik.store.manager.WmsBarcodeRuleManager;
import com.branovik.store.model.WmsBarcodeRule;
import com.branovik.store.vo.BarcodeRuleTest;
import com.branovik.store.vo.RuleSnSet;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 条码规则
 */
@Service
public class WmsBarcodeRuleManagerImpl extends BaseManagerImpl<WmsBarcodeRuleDao, WmsBarcodeRule> implements WmsBarcodeRuleManager {

    @Resource
    BarcodeRuleParser barcodeRuleParser;

    @Override
    public WmsBarcodeRule getDetail(String id) {
        return get(id);
    }

    @Override
    @Transactional
    public void createOrUpdate(WmsBarcodeRule wmsBarcodeRule) {
        // The code lookup is not limited to the owner. A new rule, whose id is empty, collides
        // with any existing rule of the same code, while an update may keep its own code.
        WmsBarcodeRule byCode = getByCode(wmsBarcodeRule.getRuleCode());
        if (byCode != null && !byCode.getId().equals(wmsBarcodeRule.getId())) {
            throw new RuntimeException(I18nUtil.getMessage("WMS_ED0304EA", LocaleContextHolder.getLocale()));
        }
        // Only new rules get a sequence number here; updates keep whatever sn the caller sends.
        // Example: if the owner's rules have sn 0, 1 and 4, the new rule gets 5. With no rules,
        // getMaxSn returns -1, so the first rule gets 0.
        if (StringUtil.isEmpty(wmsBarcodeRule.getId())) {
            int maxSn = getMaxSn(wmsBarcodeRule.getOwnerCode());
            wmsBarcodeRule.setSn(maxSn + 1);
        }
        saveOrUpdate(wmsBarcodeRule);
    }

    private int getMaxSn(String ownerCode) {
        LambdaQueryWrapper<WmsBarcodeRule> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(WmsBarcodeRule::getOwnerCode, ownerCode);
        queryWrapper.orderByDesc(WmsBarcodeRule::getSn);
        // 按序号倒序，取第一条即为最大序号
        WmsBarcodeRule one = getOne(queryWrapper, false);
        if (one == null) {
            return -1;
        }
        return one.getSn();
    }

    @Override
    public WmsBarcodeRule getByCode(String ruleCode) {
        LambdaQueryWrapper<WmsBarcodeRule> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(WmsBarcodeRule::getRuleCode, ruleCode);
        return getOne(queryWrapper, false);
    }

    @Override
    public List<WmsBarcodeRule> listByOwnerCode(String ownerCode) {
        LambdaQueryWrapper<WmsBarcodeRule> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(WmsBarcodeRule::getOwnerCode, ownerCode);
        return list(queryWrapper);
    }

    @Override
    public List<BarcodeRuleDef> listEnabledByOwnerCode(String ownerCode) {
        LambdaQueryWrapper<WmsBarcodeRule> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(WmsBarcodeRule::getOwnerCode, ownerCode);
        // Only rules whose enabled value is exactly 1 are returned, so changeEnable with any other
        // value hides a rule from this list.
        queryWrapper.eq(WmsBarcodeRule::getEnabled, 1);
        queryWrapper.orderByAsc(WmsBarcodeRule::getSn);
        List<WmsBarcodeRule> list = list(queryWrapper);
        return BeanUtil.copyToList(list, BarcodeRuleDef.class);
    }

    @Override
    public List<BarcodeConfigItem> test(BarcodeRuleTest barcodeRuleTest) {
        try {
            // The rule text is used twice: as parser input, and as JSON for BarcodeConfig. Content
            // items of type "param" in that config name the BarcodeInfo fields to report. Each
            // kept item gets the value of the same-named field of the parse result, read by
            // reflection, and items of any other type are left out of the result.
            BarcodeInfo parse = barcodeRuleParser.parse(barcodeRuleTest.getRule(), barcodeRuleTest.getBarcode());
            BarcodeConfig config = JsonUtil.toBean(barcodeRuleTest.getRule(), BarcodeConfig.class);
            List<BarcodeConfigItem> items = config.getContent();
            List<BarcodeConfigItem> collect = items.stream().filter(i -> "param".equals(i.getType())).collect(Collectors.toList());
            collect.forEach(i -> i.setValue(ReflectUtil.getFieldValue(parse, i.getName())));
            return collect;
        } catch (Exception e) {
            // Any failure, such as unparseable rule JSON, is rethrown as a RuntimeException whose
            // message is the localized prefix followed by the original message.
            throw new RuntimeException(I18nUtil.getMessage("WMS_887A3FF6", LocaleContextHolder.getLocale()) + e.getMessage());
        }
    }

    @Override
    public void batchSetSn(List<RuleSnSet> ruleSnSetList) {
        // Each entry becomes a separate UPDATE by id that sets only sn. An id with no matching row
        // updates nothing and raises no error.
        ruleSnSetList.forEach(ruleSnSet -> {
            LambdaUpdateWrapper<WmsBarcodeRule> queryWrapper = new LambdaUpdateWrapper<>();
            queryWrapper.set(WmsBarcodeRule::getSn, ruleSnSet.getSn());
            queryWrapper.eq(WmsBarcodeRule::getId, ruleSnSet.getId());
            this.update(queryWrapper);
        });
    }

    @Override
    public void changeEnable(String id, Integer enable) {
        // The given value is written as-is, with no range check, and may be null.
        LambdaUpdateWrapper<WmsBarcodeRule> queryWrapper = new LambdaUpdateWrapper<>();
        queryWrapper.eq(WmsBarcodeRule::getId, id);
        queryWrapper.set(WmsBarcodeRule::getEnabled, enable);
        this.update(queryWrapper);
    }
}
