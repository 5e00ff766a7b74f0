/*
 * Adds a goods name column to PackagePredictionDTO for EasyExcel row mapping. The column uses the
 * header 物料名称 with order 0, which ranks it ahead of columns with a higher order value.
 */
package com.branovik.store.dto;

import com.alibaba.excel.annotation.ExcelProperty;

/**
 * 二次分包模版数据
 */
public class SubPackagePredictionDTO extends PackagePredictionDTO {

    @ExcelProperty(value = {"物料名称"}, order = 0)
    private String goodsName;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Equality rests on goodsName alone. Fields inherited from PackagePredictionDTO take no part
     * in equals, hashCode or toString.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SubPackagePredictionDTO)) {
            return false;
        }
        final SubPackagePredictionDTO other = (SubPackagePredictionDTO) o;
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object this$goodsName = this.getGoodsName();
        final Object other$goodsName = other.getGoodsName();
        if (this$goodsName == null ? other$goodsName != null : !this$goodsName.equals(other$goodsName)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SubPackagePredictionDTO;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $goodsName = this.getGoodsName();
        // With goodsName null the hash is 1*59+43 = 102.
        result = result * PRIME + ($goodsName == null ? 43 : $goodsName.hashCode());
        return result;
    }

    public String toString() {
        return "SubPackagePredictionDTO(goodsName=" + this.getGoodsName() + ")";
    }

}
