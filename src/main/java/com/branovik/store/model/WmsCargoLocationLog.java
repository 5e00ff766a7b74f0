/*
 * Entity row for the WMS_CARGO_LOCATION_LOG table, recording a cargo location id with a WMS task
 * code and the same usage and load status strings that a WmsCargoLocations row carries. Lombok
 * generates the accessors and toString, and an equals/hashCode that ignores superclass fields.
 * MyBatis-Plus assigns id on insert when it is null, marks the three creator fields for automatic
 * fill on insert and, because of NOT_NULL, leaves them out of updates while they are null.
 * whcenterId is read from WHCENTER_ID_ but left out of every generated insert and update, so
 * setting it never changes a stored row.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;

/**
* <p>
* 库位日志
* </p>
*
*/
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("WMS_CARGO_LOCATION_LOG")
@ApiModel(value = "WmsCargoLocationLog对象", description = "库位日志")
public class WmsCargoLocationLog extends BaseModel<WmsCargoLocationLog> {

    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;

      /**
     * 主键
     */
      @ApiModelProperty(value = "主键")
        @TableId(value = "ID_", type = IdType.ASSIGN_ID)
        @JsonProperty("id")
    private String id;

    /**
     * WMS任务号
     */
      @ApiModelProperty(value = "WMS任务号")
      @TableField(value = "WMS_TASK_CODE_")
      @JsonProperty("wmsTaskCode")
    private String wmsTaskCode;

    /**
     * 库位id
     */
      @ApiModelProperty(value = "库位id")
      @TableField(value = "CARGO_LOCATION_ID_")
      @JsonProperty("cargoLocationId")
    private String cargoLocationId;

    /**
     * 使用状态
     */
      @ApiModelProperty(value = "使用状态")
      @TableField(value = "USAGE_STATUS_")
      @JsonProperty("usageStatus")
    private String usageStatus;

    /**
     * 载货状态
     */
      @ApiModelProperty(value = "载货状态")
      @TableField(value = "LOAD_STATUS_")
      @JsonProperty("loadStatus")
    private String loadStatus;

    /**
     * 创建人id
     */
      @ApiModelProperty(value = "创建人ID")
      @TableField(updateStrategy = FieldStrategy.NOT_NULL, value = "create_by_" ,fill = com.baomidou.mybatisplus.annotation.FieldFill.INSERT)
    private String createBy;

    /**
     * 创建时间
     */
      @ApiModelProperty(value = "创建时间")
      @TableField(updateStrategy = FieldStrategy.NOT_NULL, value = "create_time_" ,fill = com.baomidou.mybatisplus.annotation.FieldFill.INSERT)
    private LocalDateTime createTime;

    /**
     * 创建者名称
     */
      @ApiModelProperty(value = "创建者名称")
      @TableField(updateStrategy = FieldStrategy.NOT_NULL, value = "CREATOR_NAME_" ,fill = com.baomidou.mybatisplus.annotation.FieldFill.INSERT)
    private String creatorName;

    /**
     * 仓库id
     */
      @ApiModelProperty(value = "仓库id")
      @TableField(value = "WHCENTER_ID_",updateStrategy = FieldStrategy.NEVER,insertStrategy = FieldStrategy.NEVER)
    private String whcenterId;
}
