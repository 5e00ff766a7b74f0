/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.model;

import lombok.Data;

import java.io.Serializable;

/**
 * Goods on a container.
 */
@Data
public class GoodsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String goodsId;
    private String goodsName;
    private String ownerBatchNo;
    private Long qty;
}
