/*
 * Describes one goods item by partner code, goods code and goods name. The Swagger ApiModel
 * annotation names the class in the generated API documentation. Setters return this for chaining,
 * and equality and hashing take all three fields in declaration order.
 */
package com.branovik.store.dto;

import io.swagger.annotations.ApiModel;

@ApiModel(value = "MesGoodsDto对象", description = "MesGoodsDto")
public class MesGoodsDto {

    /**
     * 客户代码
     */
    private String partnerCode;

    /**
     * 商品代码
     */
    private String goodsCode;

    /**
     * 商品名称
     */
    private String goodsName;

    // ===========================lombok==================

    /**
     * Returns the partner code.
     *
     * @return the partner code
     */
    public String getPartnerCode() {
        return this.partnerCode;
    }

    /**
     * Returns the goods code.
     *
     * @return the goods code
     */
    public String getGoodsCode() {
        return this.goodsCode;
    }

    /**
     * Returns the goods name.
     *
     * @return the goods name
     */
    public String getGoodsName() {
        return this.goodsName;
    }

    /**
     * Sets the partner code.
     *
     * @param partnerCode the partner code
     */
    public MesGoodsDto setPartnerCode(String partnerCode) {
        // Returns this so calls chain, e.g. new MesGoodsDto().setPartnerCode(p).setGoodsCode(g).
        // The value is stored without trimming or checks.
        this.partnerCode = partnerCode;
        return this;
    }

    /**
     * Sets the goods code.
     *
     * @param goodsCode the goods code
     */
    public MesGoodsDto setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
        return this;
    }

    /**
     * Sets the goods name.
     *
     * @param goodsName the goods name
     */
    public MesGoodsDto setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }

    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof MesGoodsDto)) {
            return false;
        }

        final MesGoodsDto other = (MesGoodsDto) o;
        // Asking the other object's canEqual keeps the result symmetric if a subclass narrows
        // canEqual.
        if (!other.canEqual((Object) this)) {
            return false;
        }

        final Object this$partnerCode = this.getPartnerCode();
        final Object other$partnerCode = other.getPartnerCode();
        if (this$partnerCode == null ? other$partnerCode != null : !this$partnerCode.equals(other$partnerCode)) {
            return false;
        }

        final Object this$goodsCode = this.getGoodsCode();
        final Object other$goodsCode = other.getGoodsCode();
        if (this$goodsCode == null ? other$goodsCode != null : !this$goodsCode.equals(other$goodsCode)) {
            return false;
        }

        final Object this$goodsName = this.getGoodsName();
        final Object other$goodsName = other.getGoodsName();
        // goodsName takes part in equality. Two objects with the same partner and goods codes but
        // differently spelled names are unequal.
        if (this$goodsName == null ? other$goodsName != null : !this$goodsName.equals(other$goodsName)) {
            return false;
        }

        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MesGoodsDto;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;

        final Object $partnerCode = this.getPartnerCode();
        // The running result is multiplied by 59 before each field adds its own hash, or 43 when
        // null. With all three fields null this gives 102, then 6061, then 357642.
        result = result * PRIME + ($partnerCode == null ? 43 : $partnerCode.hashCode());

        final Object $goodsCode = this.getGoodsCode();
        result = result * PRIME + ($goodsCode == null ? 43 : $goodsCode.hashCode());

        final Object $goodsName = this.getGoodsName();
        result = result * PRIME + ($goodsName == null ? 43 : $goodsName.hashCode());

        return result;
    }

    public String toString() {
        // Shows the three fields in declaration order, with a null field printed as null.
        return "MesGoodsDto(partnerCode=" + this.getPartnerCode() + ", goodsCode=" + this.getGoodsCode() + ", goodsName=" + this.getGoodsName() + ")";
    }

}
