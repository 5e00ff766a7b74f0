/*
 * Selects stock by two lists of property values, which the API model labels as plan numbers
 * (prop1List) and purchase order numbers (prop2List). An instance is built either through the
 * two-list constructor or through the no-arg constructor and chained setters. Equality, hashing
 * and text output cover both lists.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel("prop属性查询库存vo（计划号和采购单号）")
public class StockPropQueryVO {

    /**
     * Keeps both given lists by reference, so later changes to them show through this object.
     */
    public StockPropQueryVO(List<String> prop1List, List<String> prop2List) {
        this.prop1List = prop1List;
        this.prop2List = prop2List;
    }

    /**
     * Leaves both lists null, unlike the classes here whose list fields start out empty.
     */
    public StockPropQueryVO() {
    }

    @ApiModelProperty("计划号")
    private List<String> prop1List;

    @ApiModelProperty("采购单号")
    private List<String> prop2List;

    public List<String> getProp1List() {
        return prop1List;
    }

    public List<String> getProp2List() {
        return prop2List;
    }

    public StockPropQueryVO setProp1List(List<String> prop1List) {
        this.prop1List = prop1List;
        return this;
    }

    public StockPropQueryVO setProp2List(List<String> prop2List) {
        this.prop2List = prop2List;
        return this;
    }

    /**
     * A null list equals only another null list, never an empty one.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof StockPropQueryVO)) return false;
        final StockPropQueryVO other = (StockPropQueryVO) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$prop1List = this.getProp1List();
        final Object other$prop1List = other.getProp1List();
        if (this$prop1List == null ? other$prop1List != null : !this$prop1List.equals(other$prop1List)) return false;
        final Object this$prop2List = this.getProp2List();
        final Object other$prop2List = other.getProp2List();
        if (this$prop2List == null ? other$prop2List != null : !this$prop2List.equals(other$prop2List)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof StockPropQueryVO;
    }

    /**
     * With both lists null the result is (1 * 59 + 43) * 59 + 43 = 6061.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $prop1List = this.getProp1List();
        result = result * PRIME + ($prop1List == null ? 43 : $prop1List.hashCode());
        final Object $prop2List = this.getProp2List();
        result = result * PRIME + ($prop2List == null ? 43 : $prop2List.hashCode());
        return result;
    }

    public String toString() {
        return "StockPropQueryVO(prop1List=" + this.getProp1List() + ", prop2List=" + this.getProp2List() + ")";
    }
}
