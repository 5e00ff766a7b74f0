/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.model;

import lombok.Data;

import java.io.Serializable;

/**
 * What a barcode holds once parsed; the names match the barcode record's fields and the "param"
 * items of a rule.
 */
@Data
public class BarcodeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String source;
    private String ownerCode;
    private String goodsCode;
    private String goodsName;
    private String ownerBatchNo;
    private Long snp;
    private String uniqueCode;
    private String date;
    private String time;
    private String whCode;
    private String boxNo;
    private String custom;
}
