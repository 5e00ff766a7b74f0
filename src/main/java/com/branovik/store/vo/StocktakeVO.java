/*
 * Carries one stocktake adjustment for a single stock detail. It holds the new quantity, a reason,
 * whether the location is now empty, a wcsTaskCode, a business document number and a frozen
 * quantity. Setters return the instance so values can be chained, and equality, hashing and text
 * cover all seven fields in declaration order.
 */
package com.branovik.store.vo;

public class StocktakeVO {

    /**
     * 库存明细id
     */
    private String stockId;

    /**
     * 新数量
     */
    private Long targetQty;

    /**
     * 盘点原因
     */
    private String remark;

    /**
     * 是否空库位
     */
    private boolean freeLocation = false;

    /**
     * wcs任务编号
     */
    private String wcsTaskCode;

    /**
     * 业务单号，出库单号或者入库单号
     */
    private String bizNo;

    /**
     * 冻结数量
     */
    private long frozenQty;

    public String getStockId() {
        return stockId;
    }

    /**
     * targetQty is a boxed Long and stays null until set, while frozenQty is a primitive that
     * reads 0. Code that unboxes this value must handle null.
     */
    public Long getTargetQty() {
        return targetQty;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Reads false until setFreeLocation(true) is called, because the field starts as false.
     */
    public boolean isFreeLocation() {
        return freeLocation;
    }

    public String getWcsTaskCode() {
        return wcsTaskCode;
    }

    public String getBizNo() {
        return bizNo;
    }

    public long getFrozenQty() {
        return frozenQty;
    }

    public StocktakeVO setStockId(String stockId) {
        this.stockId = stockId;
        return this;
    }

    /**
     * Accepts null, which returns the quantity to its unset state.
     */
    public StocktakeVO setTargetQty(Long targetQty) {
        this.targetQty = targetQty;
        return this;
    }

    public StocktakeVO setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public StocktakeVO setFreeLocation(boolean freeLocation) {
        this.freeLocation = freeLocation;
        return this;
    }

    public StocktakeVO setWcsTaskCode(String wcsTaskCode) {
        this.wcsTaskCode = wcsTaskCode;
        return this;
    }

    public StocktakeVO setBizNo(String bizNo) {
        this.bizNo = bizNo;
        return this;
    }

    public StocktakeVO setFrozenQty(long frozenQty) {
        this.frozenQty = frozenQty;
        return this;
    }

    /**
     * Object fields compare with null-safe equals, while freeLocation and frozenQty compare by
     * value with !=. The first difference ends the check.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof StocktakeVO)) return false;
        final StocktakeVO other = (StocktakeVO) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$stockId = this.getStockId();
        final Object other$stockId = other.getStockId();
        if (this$stockId == null ? other$stockId != null : !this$stockId.equals(other$stockId)) return false;
        final Object this$targetQty = this.getTargetQty();
        final Object other$targetQty = other.getTargetQty();
        if (this$targetQty == null ? other$targetQty != null : !this$targetQty.equals(other$targetQty)) return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        if (this.isFreeLocation() != other.isFreeLocation()) return false;
        final Object this$wcsTaskCode = this.getWcsTaskCode();
        final Object other$wcsTaskCode = other.getWcsTaskCode();
        if (this$wcsTaskCode == null ? other$wcsTaskCode != null : !this$wcsTaskCode.equals(other$wcsTaskCode))
            return false;
        final Object this$bizNo = this.getBizNo();
        final Object other$bizNo = other.getBizNo();
        if (this$bizNo == null ? other$bizNo != null : !this$bizNo.equals(other$bizNo)) return false;
        if (this.getFrozenQty() != other.getFrozenQty()) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof StocktakeVO;
    }

    /**
     * Null object fields add 43. The boolean adds 79 when true and 97 when false, so its two
     * states never hash alike at that step.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $stockId = this.getStockId();
        result = result * PRIME + ($stockId == null ? 43 : $stockId.hashCode());
        final Object $targetQty = this.getTargetQty();
        result = result * PRIME + ($targetQty == null ? 43 : $targetQty.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        result = result * PRIME + (this.isFreeLocation() ? 79 : 97);
        final Object $wcsTaskCode = this.getWcsTaskCode();
        result = result * PRIME + ($wcsTaskCode == null ? 43 : $wcsTaskCode.hashCode());
        final Object $bizNo = this.getBizNo();
        result = result * PRIME + ($bizNo == null ? 43 : $bizNo.hashCode());
        // The long is folded to an int by xoring its high 32 bits into its low 32 bits, which
        // matches Long.hashCode. So 5 gives 5, 4294967296 gives 1, and -1 gives 0.
        final long $frozenQty = this.getFrozenQty();
        result = result * PRIME + (int) ($frozenQty >>> 32 ^ $frozenQty);
        return result;
    }

    public String toString() {
        return "StocktakeVO(stockId=" + this.getStockId() + ", targetQty=" + this.getTargetQty() + ", remark=" + this.getRemark() + ", freeLocation=" + this.isFreeLocation() + ", wcsTaskCode=" + this.getWcsTaskCode() + ", bizNo=" + this.getBizNo() + ", frozenQty=" + this.getFrozenQty() + ")";
    }
}
