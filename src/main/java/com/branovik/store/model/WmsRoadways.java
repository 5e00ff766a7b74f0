/*
 * Maps one roadway row of table WMS_ROADWAYS to a MyBatis-Plus entity that is also serialized to
 * JSON and described for Swagger and Excel output. Each persisted field binds to an
 * underscore-suffixed column, while regionCode, regionName, locationCount and taskCount carry
 * exist = false, so the mapper's generated SQL never reads or writes them as columns. MyBatis-Plus
 * generates the id with ASSIGN_ID when an insert leaves it null. whcenterId is read on select but
 * skipped on every insert and update, because both its insert and update strategies are NEVER.
 * Lombok generates accessors whose setters return this for chaining, and equality ignores the
 * inherited fields of AutoFillModelExtend. STATUS_ENABLED and STATUS_DISABLED hold the values 1
 * and 0, named enabled and disabled.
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
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 巷道管理
 */

@TableName("WMS_ROADWAYS")
@ApiModel(value = "WmsRoadways对象", description = "巷道管理")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class WmsRoadways extends AutoFillModelExtend<WmsRoadways> {

    /**
     * Changing this value makes any instance serialized under the old value fail Java
     * deserialization with an InvalidClassException, so keep it at 1L unless old serialized copies
     * are meant to stop loading. Being static, it is not mapped as a table column and is not
     * written as a JSON property.
     */
    private static final long serialVersionUID=1L;

    /** 启用 */
    public static final int STATUS_ENABLED = 1;

    /** 禁用 */
    public static final int STATUS_DISABLED = 0;
    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;
    /**
     * 巷道编码
     */
    @ApiModelProperty(value = "巷道编码")
    @TableField( "CODE_")
    @JsonProperty("code")
    @ExcelColumn("巷道编号")
    private String code;
    /**
     * 巷道名称
     */
    @ApiModelProperty(value = "巷道名称")
    @TableField( "ROAD_WAY_NAME_")
    @JsonProperty("roadWayName")
    @ExcelColumn("巷道名称")
    private String roadWayName;
    /**
     * 装态
     */
    @ApiModelProperty(value = "装态")
    @TableField( "ENABLED_")
    @JsonProperty("enabled")
    private Integer enabled;
    /**
     * 距离
     */
    @TableField( "DISTANCE_")
    @JsonProperty("distance")
    private Long distance;
    /**
     * 空闲位
     */
    @ApiModelProperty(value = "空闲位")
    @TableField( "FREE_BITS_")
    @JsonProperty("freeBits")
    @ExcelColumn("空闲位")
    private Long freeBits;
    /**
     * 区域id
     */
    @ApiModelProperty(value = "区域id")
    @TableField( "REGION_ID_")
    @JsonProperty("regionId")
    private String regionId;
    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    @TableField( "REMARK_")
    @JsonProperty("remark")
    @ExcelColumn("备注")
    private String remark;
    /**
     * 额外属性
     */
    @ApiModelProperty(value = "额外属性")
    @TableField( "EXTRA_PROPERTIES_")
    @JsonProperty("extraProperties")
    private String extraProperties;
    /**
     * CONCURRENCY_STAMP_
     */
    @TableField( "CONCURRENCY_STAMP_")
    @JsonProperty("concurrencyStamp")
    private String concurrencyStamp;
    /**
     * 伸位相关（1：有，0：无）
     */
    @ApiModelProperty(value = "伸位相关（1：有，0：无）")
    @TableField( "WHETHER_DEPTH_")
    @JsonProperty("whetherDepth")
    private Integer whetherDepth;
    /**
     * 巷道预留库位数量
     */
    @ApiModelProperty(value = "巷道预留库位数量")
    @TableField( "RESERVED_LOCATION_QTY_")
    @JsonProperty("reservedLocationQty")
    private Integer reservedLocationQty;
    /**
     * 区域编码
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "区域编码")
    @JsonProperty("regionCode")
    private String regionCode;

    /**
     * 区域名称
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "区域名称")
    @JsonProperty("regionName")
    @ExcelColumn("所属区域")
    private String regionName;

    /**
     * 使用库位数量
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "使用库位数量")
    @JsonProperty("locationCount")
    private Integer locationCount;

    /**
     * 当前任务数量
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "当前任务数量")
    @JsonProperty("taskCount")
    private Integer taskCount;
    /**
     * 仓库id
     */
    @ApiModelProperty(value = "仓库id")
    @TableField( value = "WHCENTER_ID_",
            updateStrategy = FieldStrategy.NEVER,
            insertStrategy = FieldStrategy.NEVER,
            select = true)
    @JsonProperty("whcenterId")
    private String whcenterId;
}
