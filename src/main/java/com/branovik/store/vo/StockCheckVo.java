/*
 * Carries one stock-check target: a location given by roadway, layer, floor and column strings, a
 * container code, and a list of nested StockDetail entries that each pair a stock detail id with a
 * new quantity held as text. Both classes hold plain values. Their setters return the same
 * instance, so callers build one by chaining calls. Equality, hashing and text output walk the
 * fields in declaration order. The outer class reaches the details only through List.equals,
 * List.hashCode and List.toString, and those call into each StockDetail.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 盘点任务vo
 */
public class StockCheckVo implements Serializable {
    /**
     * Fixed serialization version, so Java serialization does not derive one from the shape of the
     * class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 巷道Id
     */
    @ApiModelProperty("巷道Id")
    private String roadwayId;
    /**
     * 层
     */
    @ApiModelProperty("层")
    private String layerNum;
    /**
     * 排
     */
    @ApiModelProperty("排")
    private String floorNum;
    /**
     * 列
     */
    @ApiModelProperty("列")
    private String columnNum;

    /**
     * Free text with no check here, like the location parts, and it takes part in equals, hashCode
     * and toString.
     */
    @ApiModelProperty("容器编码")
    private String containerCode;
    /**
     * 库存明细列表
     */
    @ApiModelProperty("库存明细列表")
    public List<StockDetail> stockDetailList = new ArrayList<>();

    public String getRoadwayId() {
        return this.roadwayId;
    }

    public String getLayerNum() {
        return this.layerNum;
    }

    public String getFloorNum() {
        return this.floorNum;
    }

    public String getColumnNum() {
        return this.columnNum;
    }

    public String getContainerCode() {
        return this.containerCode;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object. It starts as an empty
     * ArrayList, but setStockDetailList can replace it with null, which this getter then returns.
     */
    public List<StockDetail> getStockDetailList() {
        return this.stockDetailList;
    }

    public StockCheckVo setRoadwayId(String roadwayId) {
        this.roadwayId = roadwayId;
        return this;
    }

    public StockCheckVo setLayerNum(String layerNum) {
        this.layerNum = layerNum;
        return this;
    }

    public StockCheckVo setFloorNum(String floorNum) {
        this.floorNum = floorNum;
        return this;
    }

    public StockCheckVo setColumnNum(String columnNum) {
        this.columnNum = columnNum;
        return this;
    }

    public StockCheckVo setContainerCode(String containerCode) {
        this.containerCode = containerCode;
        return this;
    }

    /**
     * Stores the caller's list by reference, with no copy and no null check, in place of the empty
     * list the field starts with.
     */
    public StockCheckVo setStockDetailList(List<StockDetail> stockDetailList) {
        this.stockDetailList = stockDetailList;
        return this;
    }

    /**
     * Equal only when all six fields match, with null matching null. The check stops at the first
     * field that differs. The detail lists compare element by element and in order through
     * StockDetail.equals.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof StockCheckVo)) return false;
        final StockCheckVo other = (StockCheckVo) o;
        // Asking the other object whether it accepts this one keeps equality symmetric if a
        // subclass narrows canEqual.
        if (!other.canEqual((Object) this)) return false;
        final Object this$roadwayId = this.getRoadwayId();
        final Object other$roadwayId = other.getRoadwayId();
        if (this$roadwayId == null ? other$roadwayId != null : !this$roadwayId.equals(other$roadwayId)) return false;
        final Object this$layerNum = this.getLayerNum();
        final Object other$layerNum = other.getLayerNum();
        if (this$layerNum == null ? other$layerNum != null : !this$layerNum.equals(other$layerNum)) return false;
        final Object this$floorNum = this.getFloorNum();
        final Object other$floorNum = other.getFloorNum();
        if (this$floorNum == null ? other$floorNum != null : !this$floorNum.equals(other$floorNum)) return false;
        final Object this$columnNum = this.getColumnNum();
        final Object other$columnNum = other.getColumnNum();
        if (this$columnNum == null ? other$columnNum != null : !this$columnNum.equals(other$columnNum)) return false;
        final Object this$containerCode = this.getContainerCode();
        final Object other$containerCode = other.getContainerCode();
        if (this$containerCode == null ? other$containerCode != null : !this$containerCode.equals(other$containerCode))
            return false;
        final Object this$stockDetailList = this.getStockDetailList();
        final Object other$stockDetailList = other.getStockDetailList();
        if (this$stockDetailList == null ? other$stockDetailList != null : !this$stockDetailList.equals(other$stockDetailList))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof StockCheckVo;
    }

    /**
     * Folds each field in as result * 59 + fieldHash, with 43 for null. For a fresh instance the
     * five null strings take result from 1 to 102, 6061, 357642, 21100921 and 1244954382. The
     * empty list's hash of 1 then overflows int to 437864507.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $roadwayId = this.getRoadwayId();
        result = result * PRIME + ($roadwayId == null ? 43 : $roadwayId.hashCode());
        final Object $layerNum = this.getLayerNum();
        result = result * PRIME + ($layerNum == null ? 43 : $layerNum.hashCode());
        final Object $floorNum = this.getFloorNum();
        result = result * PRIME + ($floorNum == null ? 43 : $floorNum.hashCode());
        final Object $columnNum = this.getColumnNum();
        result = result * PRIME + ($columnNum == null ? 43 : $columnNum.hashCode());
        final Object $containerCode = this.getContainerCode();
        result = result * PRIME + ($containerCode == null ? 43 : $containerCode.hashCode());
        final Object $stockDetailList = this.getStockDetailList();
        result = result * PRIME + ($stockDetailList == null ? 43 : $stockDetailList.hashCode());
        return result;
    }

    public String toString() {
        return "StockCheckVo(roadwayId=" + this.getRoadwayId() + ", layerNum=" + this.getLayerNum() + ", floorNum=" + this.getFloorNum() + ", columnNum=" + this.getColumnNum() + ", containerCode=" + this.getContainerCode() + ", stockDetailList=" + this.getStockDetailList() + ")";
    }

    /**
     * The quantity stays a String here, so nothing checks that it is numeric or non-negative.
     */
    public static class StockDetail implements Serializable {
        /**
         * 库存明细id
         */
        @ApiModelProperty("库存明细id")
        private String id;
        /**
         * 明细新数量
         */
        @ApiModelProperty("新数量")
        private String totalQty;

        public String getId() {
            return this.id;
        }

        public String getTotalQty() {
            return this.totalQty;
        }

        public StockCheckVo.StockDetail setId(String id) {
            this.id = id;
            return this;
        }

        public StockCheckVo.StockDetail setTotalQty(String totalQty) {
            this.totalQty = totalQty;
            return this;
        }

        /**
         * Both fields compare as exact strings, so quantities "5" and "05" are not equal.
         */
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof StockCheckVo.StockDetail)) return false;
            final StockCheckVo.StockDetail other = (StockCheckVo.StockDetail) o;
            if (!other.canEqual((Object) this)) return false;
            final Object this$id = this.getId();
            final Object other$id = other.getId();
            if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
            final Object this$totalQty = this.getTotalQty();
            final Object other$totalQty = other.getTotalQty();
            if (this$totalQty == null ? other$totalQty != null : !this$totalQty.equals(other$totalQty)) return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof StockCheckVo.StockDetail;
        }

        /**
         * With both fields null this gives (1 * 59 + 43) * 59 + 43 = 6061.
         */
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $id = this.getId();
            result = result * PRIME + ($id == null ? 43 : $id.hashCode());
            final Object $totalQty = this.getTotalQty();
            result = result * PRIME + ($totalQty == null ? 43 : $totalQty.hashCode());
            return result;
        }

        /**
         * The outer toString shows this text once per entry, through List.toString.
         */
        public String toString() {
            return "StockCheckVo.StockDetail(id=" + this.getId() + ", totalQty=" + this.getTotalQty() + ")";
        }
    }
}
