/*
 * Request body for moving stock: a target location code and the ids of the stock detail records to
 * move. Bean Validation rules sit on both fields and take effect only when a validator checks the
 * object.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public class StockMoveVO implements Serializable {

    @ApiModelProperty("库位编号")
    @NotBlank(message = "库位不能为空")
    private String locationCode;

    @ApiModelProperty("库存明细")
    @NotNull(message = "库存明细id不能为空")
    private List<String> stockIds;

    public String getLocationCode() {
        return locationCode;
    }

    public List<String> getStockIds() {
        return stockIds;
    }

    /**
     * Unlike the other classes in this package, the setters here return void, so calls cannot be
     * chained.
     */
    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public void setStockIds(List<String> stockIds) {
        this.stockIds = stockIds;
    }

    /**
     * Compares locationCode, then the id lists. List equality depends on order, so the same ids in
     * another order are not equal.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof StockMoveVO)) return false;
        final StockMoveVO other = (StockMoveVO) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$locationCode = this.getLocationCode();
        final Object other$locationCode = other.getLocationCode();
        if (this$locationCode == null ? other$locationCode != null : !this$locationCode.equals(other$locationCode))
            return false;
        final Object this$stockIds = this.getStockIds();
        final Object other$stockIds = other.getStockIds();
        if (this$stockIds == null ? other$stockIds != null : !this$stockIds.equals(other$stockIds)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof StockMoveVO;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $locationCode = this.getLocationCode();
        result = result * PRIME + ($locationCode == null ? 43 : $locationCode.hashCode());
        final Object $stockIds = this.getStockIds();
        result = result * PRIME + ($stockIds == null ? 43 : $stockIds.hashCode());
        return result;
    }

    public String toString() {
        return "StockMoveVO(locationCode=" + this.getLocationCode() + ", stockIds=" + this.getStockIds() + ")";
    }
}
