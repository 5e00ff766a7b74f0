/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.model;

import lombok.Data;

import java.io.Serializable;

/**
 * A barcode parsing rule as the parser takes it: the rule JSON of an owner, in sn order.
 */
@Data
public class BarcodeRuleDef implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String ruleCode;
    private String ownerCode;
    private Integer sn;
    private Integer enabled;
    private String rule;
}
