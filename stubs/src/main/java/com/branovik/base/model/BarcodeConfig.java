/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.model;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * A barcode rule as its JSON holds it, for example
 * {"separator":"*","content":[{"type":"param","name":"goodsCode"},{"type":"fixed","value":"Q"},{"type":"param","name":"snp"}]}.
 * How it is read: see parser.impl.BarcodeRuleParser.
 */
@Data
public class BarcodeConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /** What separates the parts of the barcode; when empty, the parts are cut by their lengths. */
    private String separator;

    /** The parts of the barcode, in order. */
    private List<BarcodeConfigItem> content;
}
