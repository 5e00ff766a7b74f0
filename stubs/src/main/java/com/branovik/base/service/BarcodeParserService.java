/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.service;

import cn.hutool.core.bean.BeanUtil;

import com.branovik.base.model.BarcodeInfo;
import com.branovik.base.model.BarcodeRuleDef;
import com.branovik.base.model.IBarcode;
import com.branovik.base.parser.impl.BarcodeRuleParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.ObjectProvider;

/**
 * Reads scanned barcodes. A barcode already recorded (BarcodeRecordService) answers from its
 * record; otherwise the owner's enabled rules (BarcodeRuleService, in sn order) are tried with
 * BarcodeRuleParser and the first that fits answers, and its result is recorded.
 */
public class BarcodeParserService {

    private final ObjectProvider<BarcodeRecordService> recordService;

    private final ObjectProvider<BarcodeRuleService> ruleService;

    private final BarcodeRuleParser ruleParser;

    public BarcodeParserService(ObjectProvider<BarcodeRecordService> recordService, ObjectProvider<BarcodeRuleService> ruleService,
                                BarcodeRuleParser ruleParser) {
        this.recordService = recordService;
        this.ruleService = ruleService;
        this.ruleParser = ruleParser;
    }

    /** The owner's barcode, or null when neither a record nor a rule reads it. */
    public BarcodeInfo parse(String ownerCode, String scanCode) {
        IBarcode record = recordService.getObject().getRecord(ownerCode, scanCode);
        if (record != null) {
            return BeanUtil.copyProperties(record, BarcodeInfo.class);
        }
        for (BarcodeRuleDef rule : ruleService.getObject().getList(ownerCode)) {
            BarcodeInfo info;
            try {
                info = ruleParser.parse(rule.getRule(), scanCode);
            } catch (Exception e) {
                // The barcode does not fit this rule, so the next one is tried.
                continue;
            }
            info.setOwnerCode(ownerCode);
            recordService.getObject().saveRecord(Collections.singletonList(info));
            return info;
        }
        return null;
    }

    /**
     * Every record of the barcode (one per owner that recorded it); empty when there is none. No
     * owner is given, so no owner's rules apply.
     */
    public List<BarcodeInfo> parseList(String barcode) {
        List<IBarcode> records = recordService.getObject().getList(barcode);
        if (records == null) {
            return new ArrayList<>();
        }
        return records.stream().map(r -> BeanUtil.copyProperties(r, BarcodeInfo.class)).collect(Collectors.toList());
    }
}
