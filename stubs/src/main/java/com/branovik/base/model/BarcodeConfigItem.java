/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.model;

import lombok.Data;

import java.io.Serializable;

/**
 * One part of a barcode rule: "param" puts the part into the BarcodeInfo field called name, "fixed"
 * requires the part to be value, any other type skips the part. length is the part's length when
 * the rule has no separator (none: the rest of the barcode).
 */
@Data
public class BarcodeConfigItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;

    private String name;

    private Integer length;

    /** A "fixed" part's text; a rule test puts the parsed value of a "param" part here. */
    private Object value;
}
