/*
 * Pairs a stock record id with an outbound-lock quantity to release, as a small value object with
 * field-by-field equality.
 */
package com.branovik.store.vo;

public class ReleaseOutLockDto {
    String stockId;
    /**
     * outLockQty is a primitive long, so it reads 0 until set and is never null, while stockId
     * stays null until set. Both fields are package-private.
     */
    long outLockQty;

    public String getStockId() {
        return stockId;
    }

    public long getOutLockQty() {
        return outLockQty;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public void setOutLockQty(long outLockQty) {
        this.outLockQty = outLockQty;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ReleaseOutLockDto)) return false;
        final ReleaseOutLockDto other = (ReleaseOutLockDto) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$stockId = this.getStockId();
        final Object other$stockId = other.getStockId();
        if (this$stockId == null ? other$stockId != null : !this$stockId.equals(other$stockId)) return false;
        // The quantity is compared with != because it is primitive; stockId is compared
        // null-safely above.
        if (this.getOutLockQty() != other.getOutLockQty()) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ReleaseOutLockDto;
    }

    /**
     * With stockId null and outLockQty 5, the hash is (1*59+43)*59 + 5 = 6023. The long is folded
     * by XORing its high and low 32-bit halves, which for 5 leaves 5.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $stockId = this.getStockId();
        result = result * PRIME + ($stockId == null ? 43 : $stockId.hashCode());
        final long $outLockQty = this.getOutLockQty();
        result = result * PRIME + (int) ($outLockQty >>> 32 ^ $outLockQty);
        return result;
    }

    public String toString() {
        return "ReleaseOutLockDto(stockId=" + this.getStockId() + ", outLockQty=" + this.getOutLockQty() + ")";
    }
}
