/*
 * Carries one storage location's identity and placement as a Jackson-mapped value object. It holds
 * two string codes plus integer indexes and sizes for floor, shelf, column, depth, width and
 * position. Every property is written to JSON under its PascalCase name, and it is read from
 * either that name or the camelCase alias, because the same annotations sit on both the field and
 * the setter. Setters return this, so a location can be filled in one chained expression. equals,
 * hashCode and toString all read every property through the getters, so the three stay consistent
 * as long as each property is added to all of them.
 */
package com.branovik.store.dto;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

/**
 * @description 库位参数
 */
public class ApplyLocationDataDto implements Serializable {

    /**
     * Pinned to 1 so the serialized form's version does not change on recompile; Java
     * serialization refuses a stream whose stored value differs from this one.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 巷道编号
     */
    @JsonProperty("ChannelNo")
    @JsonAlias({ "channelNo" })
    private String channelNo;

    /**
     * 库位编号
     */
    @JsonProperty("LocationNo")
    @JsonAlias({ "locationNo" })
    private String locationNo;

    /**
     * 楼层索引
     */
    @JsonProperty("FloorNo")
    @JsonAlias({ "floorNo" })
    private Integer floorNo;

    /**
     * 货架索引
     */
    @JsonProperty("ShelfNo")
    @JsonAlias({ "shelfNo" })
    private Integer shelfNo;

    /**
     * 列索引
     */
    @JsonProperty("ColumnNo")
    @JsonAlias({ "columnNo" })
    private Integer columnNo;

    /**
     * 深度索引
     */
    @JsonProperty("Depth")
    @JsonAlias({ "depth" })
    private Integer depth;

    /**
     * 承载容器宽(CM)
     */
    @JsonProperty("Wide")
    @JsonAlias({ "wide" })
    @Schema(description = "承载容器宽(CM)")
    private Integer wide;

    /**
     * 库位坐标
     */
    @JsonProperty("Position")
    @JsonAlias({ "position" })
    private Integer position;

    /**
     * Getters carry no Jackson annotation, but Jackson merges them with the annotated field of the
     * same property, so output still uses the key "ChannelNo" rather than "channelNo".
     */
    public String getChannelNo() {
        return this.channelNo;
    }

    public String getLocationNo() {
        return this.locationNo;
    }

    public Integer getFloorNo() {
        return this.floorNo;
    }

    public Integer getShelfNo() {
        return this.shelfNo;
    }

    public Integer getColumnNo() {
        return this.columnNo;
    }

    public Integer getDepth() {
        return this.depth;
    }

    public Integer getWide() {
        return this.wide;
    }

    public Integer getPosition() {
        return this.position;
    }

    /**
     * 巷道编号
     */
    @JsonProperty("ChannelNo")
    @JsonAlias({ "channelNo" })
    public ApplyLocationDataDto setChannelNo(final String channelNo) {
        // Stores the value as given, with no trimming, format check or null check.
        this.channelNo = channelNo;
        // Returning this allows chaining, e.g. new
        // ApplyLocationDataDto().setChannelNo(c).setLocationNo(l).setFloorNo(1) builds a location
        // in one expression.
        return this;
    }

    /**
     * 库位编号
     */
    @JsonProperty("LocationNo")
    @JsonAlias({ "locationNo" })
    public ApplyLocationDataDto setLocationNo(final String locationNo) {
        this.locationNo = locationNo;
        return this;
    }

    /**
     * 楼层索引
     */
    @JsonProperty("FloorNo")
    @JsonAlias({ "floorNo" })
    public ApplyLocationDataDto setFloorNo(final Integer floorNo) {
        // The Integer wrapper keeps an absent FloorNo in JSON as null instead of 0, and equals
        // treats null as matching only another null.
        this.floorNo = floorNo;
        return this;
    }

    /**
     * 货架索引
     */
    @JsonProperty("ShelfNo")
    @JsonAlias({ "shelfNo" })
    public ApplyLocationDataDto setShelfNo(final Integer shelfNo) {
        this.shelfNo = shelfNo;
        return this;
    }

    /**
     * 列索引
     */
    @JsonProperty("ColumnNo")
    @JsonAlias({ "columnNo" })
    public ApplyLocationDataDto setColumnNo(final Integer columnNo) {
        this.columnNo = columnNo;
        return this;
    }

    /**
     * 深度索引
     */
    @JsonProperty("Depth")
    @JsonAlias({ "depth" })
    public ApplyLocationDataDto setDepth(final Integer depth) {
        this.depth = depth;
        return this;
    }

    /**
     * 承载容器宽(CM)
     */
    @JsonProperty("Wide")
    @JsonAlias({ "wide" })
    public ApplyLocationDataDto setWide(final Integer wide) {
        // Width is stored exactly as sent: no unit conversion or range check happens here, so zero
        // or negative values pass through unchanged.
        this.wide = wide;
        return this;
    }

    /**
     * 库位坐标
     */
    @JsonProperty("Position")
    @JsonAlias({ "position" })
    public ApplyLocationDataDto setPosition(final Integer position) {
        this.position = position;
        return this;
    }

    /**
     * Two locations are equal only when all eight properties match; the Integer properties are
     * checked first, then the two string codes.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ApplyLocationDataDto)) {
            return false;
        }
        final ApplyLocationDataDto other = (ApplyLocationDataDto) o;
        // Asking the other object's canEqual keeps equality symmetric: if a subclass overrides
        // canEqual to reject plain instances, then both a.equals(b) and b.equals(a) return false.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object this$floorNo = this.getFloorNo();
        final Object other$floorNo = other.getFloorNo();
        // This null-safe test repeats for each property. Two nulls match, and a null against a
        // value fails. Otherwise Integer.equals compares numeric values, so floor 2 equals floor 2
        // even when the two Integer objects are distinct.
        if (this$floorNo == null ? other$floorNo != null : !this$floorNo.equals(other$floorNo)) {
            return false;
        }
        final Object this$shelfNo = this.getShelfNo();
        final Object other$shelfNo = other.getShelfNo();
        if (this$shelfNo == null ? other$shelfNo != null : !this$shelfNo.equals(other$shelfNo)) {
            return false;
        }
        final Object this$columnNo = this.getColumnNo();
        final Object other$columnNo = other.getColumnNo();
        if (this$columnNo == null ? other$columnNo != null : !this$columnNo.equals(other$columnNo)) {
            return false;
        }
        final Object this$depth = this.getDepth();
        final Object other$depth = other.getDepth();
        if (this$depth == null ? other$depth != null : !this$depth.equals(other$depth)) {
            return false;
        }
        final Object this$wide = this.getWide();
        final Object other$wide = other.getWide();
        if (this$wide == null ? other$wide != null : !this$wide.equals(other$wide)) {
            return false;
        }
        final Object this$position = this.getPosition();
        final Object other$position = other.getPosition();
        if (this$position == null ? other$position != null : !this$position.equals(other$position)) {
            return false;
        }
        // String codes compare by exact characters, including case and surrounding spaces, so
        // "a01" and "A01" count as different channels.
        final Object this$channelNo = this.getChannelNo();
        final Object other$channelNo = other.getChannelNo();
        if (this$channelNo == null ? other$channelNo != null : !this$channelNo.equals(other$channelNo)) {
            return false;
        }
        final Object this$locationNo = this.getLocationNo();
        final Object other$locationNo = other.getLocationNo();
        if (this$locationNo == null ? other$locationNo != null : !this$locationNo.equals(other$locationNo)) {
            return false;
        }
        return true;
    }

    /**
     * Overridden by a subclass that adds state, so that instances of this class and that subclass
     * never compare equal.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ApplyLocationDataDto;
    }

    @Override
    public int hashCode() {
        // Folds the properties in the same order as equals, using multiplier 59 and 43 for null.
        // An Integer hashes to its own value, so floorNo 2 with everything else null gives
        // 1*59+2=61, then 61*59+43=3642 after shelfNo, and so on. int overflow simply wraps
        // around.
        final int PRIME = 59;
        int result = 1;
        final Object $floorNo = this.getFloorNo();
        result = result * PRIME + ($floorNo == null ? 43 : $floorNo.hashCode());
        final Object $shelfNo = this.getShelfNo();
        result = result * PRIME + ($shelfNo == null ? 43 : $shelfNo.hashCode());
        final Object $columnNo = this.getColumnNo();
        result = result * PRIME + ($columnNo == null ? 43 : $columnNo.hashCode());
        final Object $depth = this.getDepth();
        result = result * PRIME + ($depth == null ? 43 : $depth.hashCode());
        final Object $wide = this.getWide();
        result = result * PRIME + ($wide == null ? 43 : $wide.hashCode());
        final Object $position = this.getPosition();
        result = result * PRIME + ($position == null ? 43 : $position.hashCode());
        final Object $channelNo = this.getChannelNo();
        result = result * PRIME + ($channelNo == null ? 43 : $channelNo.hashCode());
        final Object $locationNo = this.getLocationNo();
        result = result * PRIME + ($locationNo == null ? 43 : $locationNo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Reads through the getters, so null properties print as "null"; all eight appear in
        // declaration order.
        return "ApplyLocationDataDto(channelNo=" + this.getChannelNo() + ", locationNo=" + this.getLocationNo()
                + ", floorNo=" + this.getFloorNo() + ", shelfNo=" + this.getShelfNo() + ", columnNo=" + this.getColumnNo()
                + ", depth=" + this.getDepth() + ", wide=" + this.getWide() + ", position=" + this.getPosition() + ")";
    }
}
