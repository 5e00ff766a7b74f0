/*
 * Data holder pairing a goods code and box number with a Long quantity.
 */
package com.branovik.store.vo;

import lombok.Data;

@Data
public class GoodsBarCodeCheckInfoVO {

    private String goodsCode;

    private String boxNo;

    private Long qty;
}
