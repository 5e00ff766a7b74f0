/*
 * Plain Lombok data holder linking a goods code to an owner ID and owner code and to a warehouse
 * center ID and name.
 */
package com.branovik.store.vo;

import lombok.Data;

@Data
public class GoodsInfoVO {

    /**
     * 库区
     */
    private String whcenterId;

    /**
     * 库区
     */
    private String whcenterName;
    /**
     * 货主ID
     */
    private String ownerId;

    /**
     * 货品编码
     */
    private String goodsCode;

    /**
     * 货主编码
     */
    private String ownerCode;
}
