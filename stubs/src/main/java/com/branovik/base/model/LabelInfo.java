/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.model;

import lombok.Data;

import java.io.Serializable;

/**
 * What a goods label prints: the goods, its owner and the barcode.
 */
@Data
public class LabelInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String goodsId;
    private String goodsCode;
    private String goodsName;
    private String ownerCode;
    private String ownerName;
    private String barcode;
}
