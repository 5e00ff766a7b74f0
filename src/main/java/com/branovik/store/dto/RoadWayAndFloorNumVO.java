/*
 * Describes a roadway by name plus its row numbers, held as one comma-separated string. For JSON
 * output, JsonIgnore hides the raw string and floorNumList takes its place. floorNumList parses
 * that string into sorted, distinct integers on every call. Equality, hashing and toString still
 * use the raw string.
 */
package com.branovik.store.dto;

import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.StrUtil;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 最后一层数据
 */
public class RoadWayAndFloorNumVO implements Serializable {

    @ApiModelProperty("巷道名称")
    private String roadWayName;

    @ApiModelProperty("巷道的排")
    @JsonIgnore
    private String floorNum;

    /**
     * 这是用于返回给前端使用暴露使用
     * @return 去重并排序后的排号列表
     */
    @JsonProperty("floorNumList")
    public List<Integer> getFloorNumList() {
        // A null, empty or whitespace-only string yields an empty list rather than an error.
        if (StrUtil.isBlank(floorNum)) {
            return Collections.emptyList();
        }

        // Trims each comma-separated piece, drops blank ones, parses the rest, removes duplicates
        // and sorts ascending, so " 3,1, ,3,2" becomes [1, 2, 3]. A piece that is not an integer
        // makes Integer.valueOf throw NumberFormatException.
        return Arrays.stream(floorNum.split(","))
                .map(String::trim)
                .filter(CharSequenceUtil::isNotBlank)
                .map(Integer::valueOf)
                .distinct()
                .sorted()
                .collect(Collectors.toList());
    }

    // ===========================lombok==================

    /**
     * Returns the road way name.
     *
     * @return the road way name
     */
    public String getRoadWayName() {
        return this.roadWayName;
    }

    /**
     * Returns the floor num.
     *
     * @return the floor num
     */
    public String getFloorNum() {
        return this.floorNum;
    }

    /**
     * Sets the road way name.
     *
     * @param roadWayName the road way name
     */
    public void setRoadWayName(String roadWayName) {
        this.roadWayName = roadWayName;
    }

    /**
     * Sets the floor num.
     *
     * @param floorNum the floor num
     */
    public void setFloorNum(String floorNum) {
        // floorNumList is recomputed from this string on every call, so setting it here is enough
        // to change the JSON output.
        this.floorNum = floorNum;
    }

    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof RoadWayAndFloorNumVO)) {
            return false;
        }

        final RoadWayAndFloorNumVO other = (RoadWayAndFloorNumVO) o;
        if (!other.canEqual((Object) this)) {
            return false;
        }

        final Object this$roadWayName = this.getRoadWayName();
        final Object other$roadWayName = other.getRoadWayName();
        if (this$roadWayName == null ? other$roadWayName != null : !this$roadWayName.equals(other$roadWayName)) {
            return false;
        }

        final Object this$floorNum = this.getFloorNum();
        final Object other$floorNum = other.getFloorNum();
        // Compares the raw strings, so "1,2" and "2,1" are unequal although both give floorNumList
        // [1, 2].
        if (this$floorNum == null ? other$floorNum != null : !this$floorNum.equals(other$floorNum)) {
            return false;
        }

        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof RoadWayAndFloorNumVO;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;

        final Object $roadWayName = this.getRoadWayName();
        result = result * PRIME + ($roadWayName == null ? 43 : $roadWayName.hashCode());

        final Object $floorNum = this.getFloorNum();
        // Hashes the raw floorNum string, so hashCode stays in step with equals rather than with
        // the parsed list.
        result = result * PRIME + ($floorNum == null ? 43 : $floorNum.hashCode());

        return result;
    }

    public String toString() {
        return "RoadWayAndFloorNumVO(roadWayName=" + this.getRoadWayName() + ", floorNum=" + this.getFloorNum() + ")";
    }

}
