/*
 * Maps a row of the region container-type table, which names a container shape type that a region
 * accepts for a project, warehouse and owner. The accessors are written by hand. The project,
 * warehouse and owner getters override those of WmsAutoFillModel, so base-class logic reads these
 * fields. pkVal exposes id as the primary key for MyBatis-Plus active-record calls, and toString
 * prints every field.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.WmsAutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * <p>
 * 区域允许入库容器类型
 * </p>
 *
 */
@TableName("WMS_CONTAINER_TYPE_REGION")
@ApiModel(value = "WmsContainerTypeRegion对象", description = "区域允许入库容器类型")
public class WmsContainerTypeRegion extends WmsAutoFillModel<WmsContainerTypeRegion> {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID lets MyBatis-Plus generate this key on insert when it is null.
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    @ApiModelProperty(value = "项目id")
    @TableField("PROJECT_ID_")
    @JsonProperty("projectId")
    private String projectId;

    /**
     * Selected on reads but never written by insert or update, so setWhcenterId changes only the
     * in-memory value.
     */
    @ApiModelProperty(value = "仓库id")
    @JsonProperty("whcenterId")
    @TableField(value ="WHCENTER_ID_", updateStrategy=FieldStrategy.NEVER,insertStrategy=FieldStrategy.NEVER, select=true)
    private String whcenterId;

    @ApiModelProperty(value = "货主id")
    @TableField("OWNER_ID_")
    @JsonProperty("ownerId")
    private String ownerId;

    /**
     * Held as a Long code, unlike the string ids around it.
     */
    @ApiModelProperty(value = "容器类型")
    @TableField("CONTAINER_SHAPE_TYPE_")
    @JsonProperty("containerShapeType")
    private Long containerShapeType;

    /**
     * The region's id, code and name are all stored on this row. A region renamed elsewhere leaves
     * this row with the old code and name until the row itself is updated.
     */
    @ApiModelProperty(value = "区域ID")
    @TableField("REGION_ID_")
    @JsonProperty("regionId")
    private String regionId;

    @ApiModelProperty(value = "区域编码")
    @TableField("REGION_CODE_")
    @JsonProperty("regionCode")
    private String regionCode;

    @ApiModelProperty(value = "区域名称")
    @TableField("REGION_NAME_")
    @JsonProperty("regionName")
    private String regionName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Overrides the base model's getter, so whatever WmsAutoFillModel does with the warehouse id
     * works from this field.
     */
    @Override
    public String getWhcenterId() {
        return whcenterId;
    }

    public void setWhcenterId(String whcenterId) {
        this.whcenterId = whcenterId;
    }

    @Override
    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public Long getContainerShapeType() {
        return containerShapeType;
    }

    public void setContainerShapeType(Long containerShapeType) {
        this.containerShapeType = containerShapeType;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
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
     * MyBatis-Plus Model uses this value as the key for id-based active-record operations such as
     * selectById and deleteById, so a null id leaves those calls without a key.
     */
    protected Serializable pkVal() {
        return this.id;
    }

    /**
     * String concatenation prints any null field as the text null.
     */
    @Override
    public String toString() {
        return "WmsContainerTypeRegion{" +
            "id=" + id +
            ", projectId=" + projectId +
            ", whcenterId=" + whcenterId +
            ", ownerId=" + ownerId +
            ", containerShapeType=" + containerShapeType +
            ", regionId=" + regionId +
            ", regionCode=" + regionCode +
            ", regionName=" + regionName +
        "}";
    }
}
