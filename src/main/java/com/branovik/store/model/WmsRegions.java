/*
 * Maps one row of WMS_REGIONS, a storage region within a warehouse, and carries it as JSON. The
 * code, name, type and warehouse-name fields carry ExcelColumn labels. Besides code and name, a
 * row holds an enabled flag, a region type, a priority, a floor and a target region id. It also
 * records deletion details: the deleter, the deletion time and a deleted flag. Warehouse code and
 * name are not columns and stay null unless the caller or a custom query fills them. A new object
 * starts with isDeleted 0 and priority 5, and the key is generated on insert.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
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
import java.time.LocalDateTime;

/**
 * <p>
 * 区域管理
 * </p>
 *
 */
@TableName("WMS_REGIONS")
@ApiModel(value = "WmsRegions对象", description = "区域管理")
public class WmsRegions extends AutoFillModelExtend<WmsRegions> {

    private static final long serialVersionUID = 1L;

    /**
     * 区域状态：已启用
     */
    public static final int STATUS_ENABLED = 1;

    /**
     * 区域状态：已禁用
     */
    public static final int STATUS_DISABLED = 0;

    /**
     * 默认的缓存区域编码
     */
    public static final String CACHE_REGIONS_CODE = "CACHE";

    /**
     * ASSIGN_ID: MyBatis-Plus generates the id on insert when it is null.
     */
    @ApiModelProperty("主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    @ApiModelProperty("区域编码")
    @TableField(value = "REGION_CODE_")
    @JsonProperty("regionCode")
    @ExcelColumn("区域编号")
    private String regionCode;

    @ApiModelProperty("区域名称")
    @TableField(value = "REGION_NAME_")
    @JsonProperty("regionName")
    @ExcelColumn("区域名称")
    private String regionName;

    /**
     * Integer, so it may be null; compare with STATUS_ENABLED or STATUS_DISABLED via equals or
     * after a null check, since comparing a null with == against an int unboxes it and throws.
     */
    @ApiModelProperty("状态")
    @TableField(value = "ENABLED_")
    @JsonProperty("enabled")
    private Integer enabled;

    /**
     * Stored as an Integer code; this class defines no constants for its values.
     */
    @ApiModelProperty("区域属性")
    @TableField(value = "REGION_TYPE_")
    @JsonProperty("regionType")
    @ExcelColumn("区域属性")
    private Integer regionType;

    @ApiModelProperty("备注")
    @TableField(value = "REMARK_")
    @JsonProperty("remark")
    private String remark;

    /**
     * NEVER strategies: generated insert and update omit WHCENTER_ID_, while select = true still
     * reads it.
     */
    @ApiModelProperty("仓库id")
    @TableField(value = "WHCENTER_ID_", updateStrategy = FieldStrategy.NEVER, insertStrategy = FieldStrategy.NEVER, select = true)
    @JsonProperty("whcenterId")
    private String whcenterId;

    /**
     * Free-form string that this class neither parses nor validates.
     */
    @TableField(value = "EXTRA_PROPERTIES_")
    @JsonProperty("extraProperties")
    private String extraProperties;

    /**
     * Plain column with no version annotation, so MyBatis-Plus generated updates neither compare
     * nor change it.
     */
    @TableField(value = "CONCURRENCY_STAMP_")
    @JsonProperty("concurrencyStamp")
    private String concurrencyStamp;


    @ApiModelProperty("删除者id")
    @TableField(value = "DELETER_ID_")
    @JsonProperty("deleterId")
    private String deleterId;

    @ApiModelProperty("删除时间")
    @TableField(value = "DELETION_TIME_")
    @JsonProperty("deletionTime")
    private LocalDateTime deletionTime;

    /**
     * Starts at 0 on a new object, and Jackson keeps that when the JSON lacks isDeleted; an
     * explicit JSON null replaces it with null.
     */
    @ApiModelProperty("是否删除")
    @TableField(value = "IS_DELETED_")
    @JsonProperty("isDeleted")
    private Integer isDeleted = 0;

    /**
     * Defaults to 5 the same way, so a new region saved without setting priority is written with
     * 5, because generated inserts include non-null fields.
     */
    @ApiModelProperty("优先级")
    @TableField(value = "PRIORITY_")
    @JsonProperty("priority")
    private Integer priority = 5;

    @ApiModelProperty("仓库编码")
    @TableField(exist = false)
    @JsonProperty("whcenterCode")
    private String whcenterCode;

    /**
     * Not a column despite its ExcelColumn label: generated SQL skips it, so it is null unless the
     * caller or a custom query sets it.
     */
    @ApiModelProperty("仓库名称")
    @TableField(exist = false)
    @JsonProperty("whcenterName")
    @ExcelColumn("所属仓库")
    private String whcenterName;

    @ApiModelProperty("点位楼层")
    @TableField(value = "FLOOR_")
    @JsonProperty("floor")
    private Integer floor;

    /**
     * Holds the target region's id as a plain string; nothing here checks that it exists or that
     * it differs from id.
     */
    @ApiModelProperty("目标区域id")
    @TableField(value = "TARGET_ID_")
    @JsonProperty("targetId")
    private String targetId;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public Integer getEnabled() {
        return enabled;
    }

    public void setEnabled(Integer enabled) {
        this.enabled = enabled;
    }

    public Integer getRegionType() {
        return regionType;
    }

    public void setRegionType(Integer regionType) {
        this.regionType = regionType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWhcenterId() {
        return whcenterId;
    }

    public void setWhcenterId(String whcenterId) {
        this.whcenterId = whcenterId;
    }


    public String getExtraProperties() {
        return extraProperties;
    }

    public void setExtraProperties(String extraProperties) {
        this.extraProperties = extraProperties;
    }


    public String getConcurrencyStamp() {
        return concurrencyStamp;
    }

    public void setConcurrencyStamp(String concurrencyStamp) {
        this.concurrencyStamp = concurrencyStamp;
    }


    public String getDeleterId() {
        return deleterId;
    }

    public void setDeleterId(String deleterId) {
        this.deleterId = deleterId;
    }

    public LocalDateTime getDeletionTime() {
        return deletionTime;
    }

    public void setDeletionTime(LocalDateTime deletionTime) {
        this.deletionTime = deletionTime;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getWhcenterCode() {
        return whcenterCode;
    }

    public void setWhcenterCode(String whcenterCode) {
        this.whcenterCode = whcenterCode;
    }

    public String getWhcenterName() {
        return whcenterName;
    }

    public void setWhcenterName(String whcenterName) {
        this.whcenterName = whcenterName;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public String getTargetId() {
        return targetId;
    }
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    protected Serializable pkVal() {
        return this.id;
    }


    /**
     * Prints the fields up to isDeleted; priority, floor, targetId and the two warehouse display
     * fields are not included.
     */
    @Override
    public String toString() {
        return "WmsRegions{" +
                "id=" + id +
                ", regionCode=" + regionCode +
                ", regionName=" + regionName +
                ", enabled=" + enabled +
                ", regionType=" + regionType +
                ", remark=" + remark +
                ", whcenterId=" + whcenterId +
                ", extraProperties=" + extraProperties +
                ", concurrencyStamp=" + concurrencyStamp +
                ", deleterId=" + deleterId +
                ", deletionTime=" + deletionTime +
                ", isDeleted=" + isDeleted +
                "}";
    }
}
