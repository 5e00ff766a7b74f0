/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.parser.impl;

import com.branovik.base.model.BarcodeConfig;
import com.branovik.base.model.BarcodeConfigItem;
import com.branovik.base.model.BarcodeInfo;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import org.springframework.beans.BeanWrapperImpl;

/**
 * Parses a barcode with one rule (the JSON of a BarcodeConfig).
 * <ul>
 * <li>With a separator the barcode is split at every separator, and the parts match the rule's
 * items one to one: "A*Q*50" with separator "*" has the parts A, Q and 50.</li>
 * <li>Without one, each item takes its length in characters, in order; an item without a length
 * takes the rest.</li>
 * <li>A "param" part goes into the BarcodeInfo field named by the item (converted to the field's
 * type: snp is a number); a "fixed" part must equal the item's value; other parts are skipped.</li>
 * </ul>
 * The barcode does not fit the rule (an exception) when the number of parts differs, a length runs
 * past the end or leaves characters over, a fixed part differs, or a param names no field or does
 * not convert. The result's source is the barcode.
 */
public class BarcodeRuleParser {

    public BarcodeInfo parse(String ruleJson, String barcode) throws IOException {
        BarcodeConfig config = JsonUtil.toBean(ruleJson, BarcodeConfig.class);
        List<BarcodeConfigItem> items = config.getContent() == null ? new ArrayList<>() : config.getContent();
        List<String> parts = StringUtil.isEmpty(config.getSeparator())
                ? cut(barcode, items) : Arrays.asList(barcode.split(Pattern.quote(config.getSeparator()), -1));
        if (parts.size() != items.size()) {
            throw new IllegalArgumentException("The barcode has " + parts.size() + " parts, the rule " + items.size());
        }
        BarcodeInfo info = new BarcodeInfo();
        BeanWrapperImpl fields = new BeanWrapperImpl(info);
        for (int i = 0; i < items.size(); i++) {
            BarcodeConfigItem item = items.get(i);
            String part = parts.get(i);
            if ("param".equals(item.getType())) {
                fields.setPropertyValue(item.getName(), part);
            } else if ("fixed".equals(item.getType()) && !Objects.equals(part, String.valueOf(item.getValue()))) {
                throw new IllegalArgumentException("Part " + (i + 1) + " is not " + item.getValue());
            }
        }
        info.setSource(barcode);
        return info;
    }

    /** The parts cut by the items' lengths. */
    private static List<String> cut(String barcode, List<BarcodeConfigItem> items) {
        List<String> parts = new ArrayList<>();
        int at = 0;
        for (BarcodeConfigItem item : items) {
            int end = item.getLength() == null ? barcode.length() : at + item.getLength();
            if (end > barcode.length()) {
                throw new IllegalArgumentException("The barcode is shorter than the rule");
            }
            parts.add(barcode.substring(at, end));
            at = end;
        }
        if (at != barcode.length()) {
            throw new IllegalArgumentException("The barcode is longer than the rule");
        }
        return parts;
    }
}
