/*
 * Holds three codes for a kit check, next to owner ID, goods-exist, kit flag and BOM fields; the
 * three-argument constructor fills only the codes.
 */
package com.branovik.store.vo;

import lombok.Data;

/**
 * 检查是否是套件
 *    判断货品，套件的父件
 *    判断子件，是否在父件的BOM中
 *    判断货品，是否有货主ID
 *    判断货品库存是否存在
 */
@Data
public class GoodsKitCheckVO {

    private String partnerCode;

    private String goodsCode;

    private String componentCode;

    private String  ownerId;

    private boolean goodsExist;

    private int kitFlag;

    /**
     * Starts false until set, as goodsExist and kitFlag likewise start at false and 0.
     */
    private boolean inBom = false;

    public GoodsKitCheckVO() {

    }

    public GoodsKitCheckVO(String partnerCode, String goodsCode, String componentCode) {
        this.partnerCode = partnerCode;
        this.goodsCode = goodsCode;
        this.componentCode = componentCode;
    }
}
