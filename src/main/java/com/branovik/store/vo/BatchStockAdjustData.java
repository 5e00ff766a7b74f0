/*
 * Request data for setting several stock records to one target quantity, with an optional remark.
 * The setters return this, so an instance can be built in one chained expression. Equality,
 * hashing and toString cover all three fields.
 */
package com.branovik.store.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so instances can be passed where Java serialization is used; the list it holds
 * must be serializable as well.
 */
public class BatchStockAdjustData implements Serializable {
    /**
     * 库存ID
     */
    private List<String> stockIds;
    /**
     * 目标数量
     */
    private Long targetQty;
    /**
     * 备注
     */
    private String remark;

    public List<String> getStockIds() {
        return this.stockIds;
    }

    /**
     * Boxed Long: null means no target was given, which differs from a target of 0.
     */
    public Long getTargetQty() {
        return this.targetQty;
    }

    public String getRemark() {
        return this.remark;
    }

    /**
     * Returns this for chaining, e.g. new
     * BatchStockAdjustData().setStockIds(ids).setTargetQty(5L).setRemark("r"). The caller's list
     * object is stored as is, not copied.
     */
    public BatchStockAdjustData setStockIds(final List<String> stockIds) {
        this.stockIds = stockIds;
        return this;
    }

    public BatchStockAdjustData setTargetQty(final Long targetQty) {
        this.targetQty = targetQty;
        return this;
    }

    public BatchStockAdjustData setRemark(final String remark) {
        this.remark = remark;
        return this;
    }

    /**
     * Null-safe comparison of stock IDs (in order), target quantity and remark. Two adjustments
     * with the same IDs in a different order are not equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof BatchStockAdjustData)) return false;
        final BatchStockAdjustData other = (BatchStockAdjustData) o;
        if (!other.canEqual(this)) return false;
        final Object this$stockIds = this.getStockIds();
        final Object other$stockIds = other.getStockIds();
        if (this$stockIds == null ? other$stockIds != null : !this$stockIds.equals(other$stockIds)) return false;
        final Object this$targetQty = this.getTargetQty();
        final Object other$targetQty = other.getTargetQty();
        if (this$targetQty == null ? other$targetQty != null : !this$targetQty.equals(other$targetQty)) return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof BatchStockAdjustData;
    }

    /**
     * Hashes stockIds, targetQty and remark in that order with the 59/43 fold. With all three null
     * this gives ((1*59+43)*59+43)*59+43 = 357642.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $stockIds = this.getStockIds();
        result = result * PRIME + ($stockIds == null ? 43 : $stockIds.hashCode());
        final Object $targetQty = this.getTargetQty();
        result = result * PRIME + ($targetQty == null ? 43 : $targetQty.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "BatchStockAdjustData(stockIds=" + this.getStockIds() + ", targetQty=" + this.getTargetQty() + ", remark=" + this.getRemark() + ")";
    }
}
