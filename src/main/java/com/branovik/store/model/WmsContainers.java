/*
 * Maps one row of WMS_CONTAINERS to a MyBatis-Plus entity, and maps the same object to JSON. Each
 * stored field is bound to its column by @TableField and to a fixed JSON name by @JsonProperty.
 * cargoLocationCode, cargoLocationName and regionId are marked exist = false, so they travel in
 * JSON but are never read from or written to the table. The location link and the warehouse id use
 * non-default write strategies, which are explained at those fields.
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
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * <p>
 * WmsContainers对象
 * 容器管理
 * </p>
 *
 */
@Getter
@Setter
@TableName("WMS_CONTAINERS")
@ApiModel(value="WmsContainers对象", description="容器管理")
public class WmsContainers extends AutoFillModelExtend<WmsContainers> {

    private static final long serialVersionUID=1L;

    /**
     * With ASSIGN_ID, MyBatis-Plus generates the key on insert when this field is null, so callers
     * creating a container normally leave it unset.
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_",type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    @ApiModelProperty(value = "容器编码")
    @TableField("CODE_")
    @JsonProperty("code")
    @ExcelColumn(value="容器编号")
    private String code;

    @ApiModelProperty(value = "容器名称")
    @TableField("CONTAINER_NAME_")
    @JsonProperty("containerName")
    @ExcelColumn(value="容器名称")
    private String containerName;

    @ApiModelProperty(value = "容器类型")
    @TableField("CONTAINER_SHAPE_TYPE_")
    @JsonProperty("containerShapeType")
    @ExcelColumn(value="容器类型")
    private String containerShapeType;

    @ApiModelProperty(value = "使用状态")
    @TableField("USAGE_STATUS_")
    @JsonProperty("usageStatus")
    private String usageStatus;

    @ApiModelProperty(value = "载货状态")
    @TableField("LOAD_STATUS_")
    @JsonProperty("loadStatus")
    private String loadStatus;


    @ApiModelProperty(value = "状态")
    @TableField("ENABLED_")
    @JsonProperty("enabled")
    private Integer enabled;

    @ApiModelProperty(value = "备注")
    @TableField("REMARK_")
    @JsonProperty("remark")
    @ExcelColumn(value="备注")
    private String remark;

    /**
     * Length, wide and height are BigDecimal values in centimetres, as their labels say, and each
     * is stored in its own column.
     */
    @ApiModelProperty(value = "长(CM)")
    @TableField("LENGTH_")
    @JsonProperty("length")
    @ExcelColumn(value="长(CM)")
    private BigDecimal length;

    @ApiModelProperty(value = "宽(CM)")
    @TableField("WIDE_")
    @JsonProperty("wide")
    @ExcelColumn(value="宽(CM)")
    private BigDecimal wide;

    @ApiModelProperty(value = "高(CM)")
    @TableField("HEIGHT_")
    @JsonProperty("height")
    @ExcelColumn(value="高(CM)")
    private BigDecimal height;

    /**
     * The maximum volume is stored on its own column; nothing in this class computes it from
     * length, wide and height, so the values are kept consistent only by whoever sets them.
     */
    @ApiModelProperty(value = "最大体积")
    @TableField("MAX_VOLUME_")
    @JsonProperty("maxVolume")
    @ExcelColumn(value="最大体积")
    private BigDecimal maxVolume;

    @ApiModelProperty(value = "最大重量")
    @TableField("MAX_WEIGHT_")
    @JsonProperty("maxWeight")
    @ExcelColumn(value="最大重量")
    private BigDecimal maxWeight;

    @ApiModelProperty(value = "最大数量")
    @TableField("MAX_QUANTITY_")
    @JsonProperty("maxQuantity")
    @ExcelColumn(value="最大数量")
    private BigDecimal maxQuantity;

    /**
     * IGNORED puts this column into every entity update even when the field is null. Setting it to
     * null and updating therefore detaches the container from its location. A partial update built
     * from a new object that never set this field clears it the same way.
     */
    @ApiModelProperty(value = "库位id")
    @TableField(value = "CARGO_LOCATION_ID_", updateStrategy = FieldStrategy.IGNORED)
    @JsonProperty("cargoLocationId")
    private String cargoLocationId;

    @TableField("EXTRA_PROPERTIES_")
    @JsonProperty("extraProperties")
    private String extraProperties;

    @TableField("CONCURRENCY_STAMP_")
    @JsonProperty("concurrencyStamp")
    private String concurrencyStamp;

    /**
     * This defaults to 0 on a new object, so an insert writes 0 rather than null unless the caller
     * sets another value.
     */
    @ApiModelProperty(value = "逻辑删除")
    @TableField("IS_DELETED_")
    @JsonProperty("isDeleted")
    private Integer isDeleted=0;

    @ApiModelProperty(value = "删除人")
    @TableField("DELETER_ID_")
    @JsonProperty("deleterId")
    private String deleterId;

    @ApiModelProperty(value = "删除时间")
    @TableField("DELETION_TIME_")
    @JsonProperty("deletionTime")
    private LocalDateTime deletionTime;

    /**
     * This is not a column, so it stays null after a plain select until other code sets it. It
     * carries an ExcelColumn header next to the stored location id.
     */
    @TableField(exist = false)
    @ApiModelProperty("库位编码")
    @ExcelColumn(value="库位编码")
    @JsonProperty("cargoLocationCode")
    private String cargoLocationCode;

    @TableField(exist = false)
    @ApiModelProperty("库位名称")
    @ExcelColumn(value="库位名称")
    @JsonProperty("cargoLocationName")
    private String cargoLocationName;

    /**
     * NEVER on both insert and update means entity writes leave WHCENTER_ID_ out entirely, so a
     * value set here does not reach the row. select = true still reads the column back on queries.
     */
    @ApiModelProperty(value = "仓库id")
    @TableField(value = "WHCENTER_ID_",
            updateStrategy = FieldStrategy.NEVER,
            insertStrategy = FieldStrategy.NEVER,select = true)
    @JsonProperty("whcenterId")
    private String whcenterId;

    /**
     * Like the location code and name, this is not persisted and exists only in memory.
     */
    @ApiModelProperty(value = "区域")
    @TableField(exist = false)
    @JsonProperty("regionId")
    private String regionId;

    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    @Override
    public String toString() {
        // Lists the stored fields except whcenterId and omits all exist = false fields, so output
        // shows no location code, name or region.
        return "WmsContainers{" +
        "id=" + id +
        ", code=" + code +
        ", containerName=" + containerName +
        ", containerShapeType=" + containerShapeType +
        ", usageStatus=" + usageStatus +
        ", loadStatus=" + loadStatus +
        ", enabled=" + enabled +
        ", remark=" + remark +
        ", length=" + length +
        ", wide=" + wide +
        ", height=" + height +
        ", maxVolume=" + maxVolume +
        ", maxWeight=" + maxWeight +
        ", maxQuantity=" + maxQuantity +
        ", cargoLocationId=" + cargoLocationId +
        ", extraProperties=" + extraProperties +
        ", concurrencyStamp=" + concurrencyStamp +
        ", isDeleted=" + isDeleted +
        ", deleterId=" + deleterId +
        ", deletionTime=" + deletionTime +
        "}";
    }
}
