/*
 * Maps a row of WMS_PROJECT_CARGO_LOCATIONS that links a project to a warehouse region or cargo
 * location, with hand-written accessors instead of Lombok. The type column marks the row as a
 * region link or a location link using TYPE_REGION or TYPE_LOCATION. The row stores projectId
 * together with regionId and cargoLocationId. Fields after the table columns are marked exist =
 * false, so MyBatis-Plus neither selects nor saves them; they only hold values that a query or
 * caller sets. pkVal returns id, and toString prints only the stored columns.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.annotation.ExcelColumn;
import com.branovik.base.entity.AutoFillModelExtend;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * WmsProjectCargoLocations对象，项目关联库位
 *
 * 用于定义与项目关联的库区/库位信息
 */
@TableName("WMS_PROJECT_CARGO_LOCATIONS")
@ApiModel(value = "WmsProjectCargoLocations对象", description = "项目关联库位")
public class WmsProjectCargoLocations extends AutoFillModelExtend<WmsProjectCargoLocations> {

    private static final long serialVersionUID = 1L;

    /**
     * 库区
     */
    public static final String TYPE_REGION = "region";
    
    /**
     * 库位
     */
    public static final String TYPE_LOCATION = "location";

    /**
     * ASSIGN_ID fills id from the MyBatis-Plus generator on insert when it is null.
     */
    @ApiModelProperty("主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    @ApiModelProperty("项目ID")
    @TableField("PROJECT_ID_")
    @JsonProperty("projectId")
    private String projectId;

    /**
     * This id and regionId below are plain nullable strings; nothing in this class ties them to
     * type, so whichever is set is saved as given.
     */
    @ApiModelProperty("库位id")
    @TableField("CARGO_LOCATION_ID_")
    @JsonProperty("cargoLocationId")
    private String cargoLocationId;

    @ApiModelProperty("库区id")
    @TableField("REGION_ID_")
    @JsonProperty("regionId")
    private String regionId;



    /**
     * Compare with TYPE_REGION or TYPE_LOCATION using equals, since these are String values; a
     * null type matches neither.
     */
    @ApiModelProperty("类型：region（库区）、location（库位）")
    @TableField("TYPE_")
    @JsonProperty("type")
    private String type;

    // 以下是查询出来的字段，不对应表列
    @ApiModelProperty("库位编码")
    @TableField(exist = false)
    @JsonProperty("cargoLocationCode")
    private String cargoLocationCode;


    /**
     * Filled only when a custom query returns a matching column; a generated query such as
     * selectById leaves it null.
     */
    @ApiModelProperty("库位名称")
    @TableField(exist = false)
    @JsonProperty("cargoLocationName")
    private String cargoLocationName;

    @ApiModelProperty("库位属性")
    @TableField(exist = false)
    @JsonProperty("locationAttributes")
    private String locationAttributes;

    /**
     * Carries the region's own attribute text, separate from locationAttributes above, and is
     * likewise never written back.
     */
    @ApiModelProperty("库区属性")
    @TableField(exist = false)
    @JsonProperty("regionType")
    private String regionType;

    /**
     * Among the query-only fields, only regionCode and regionName carry ExcelColumn labels.
     */
    @ApiModelProperty("区域编码")
    @TableField(exist = false)
    @JsonProperty("regionCode")
    @ExcelColumn("区域编号")
    private String regionCode;

    @ApiModelProperty("区域名称")
    @TableField(exist = false)
    @JsonProperty("regionName")
    @ExcelColumn("区域名称")
    private String regionName;

    /**
     * The accessors below are plain get and set pairs with no checks; null is stored and returned
     * as given.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCargoLocationId() {
        return cargoLocationId;
    }

    public void setCargoLocationId(String cargoLocationId) {
        this.cargoLocationId = cargoLocationId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCargoLocationCode() {
        return cargoLocationCode;
    }

    public void setCargoLocationCode(String cargoLocationCode) {
        this.cargoLocationCode = cargoLocationCode;
    }

    public String getCargoLocationName() {
        return cargoLocationName;
    }

    public void setCargoLocationName(String cargoLocationName) {
        this.cargoLocationName = cargoLocationName;
    }

    public String getLocationAttributes() {
        return locationAttributes;
    }

    public void setLocationAttributes(String locationAttributes) {
        this.locationAttributes = locationAttributes;
    }

    public String getRegionType() {
        return regionType;
    }

    public void setRegionType(String regionType) {
        this.regionType = regionType;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    /**
     * Returns id as the primary key value; before an insert assigns one, this is null.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    @Override
    public String toString() {
        // Leaves out the six query-only fields, so logged output shows the stored link but not the
        // codes, names and attributes joined onto it.
        return "WmsProjectCargoLocations{" +
                "id=" + id +
                ", projectId=" + projectId +
                ", cargoLocationId=" + cargoLocationId +
                ", regionId=" + regionId +
                ", type=" + type +
                "}";
    }
}
