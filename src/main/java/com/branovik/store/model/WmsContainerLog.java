/*
 * Maps one row of the container log table through MyBatis-Plus. Each row records a container's
 * code, its WMS task, its cargo location, and its usage and load statuses. Lombok's @Data
 * generates the accessors, and equality ignores the fields inherited from BaseModel. The creator
 * fields are filled on insert, and the warehouse id is only ever read.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.FieldFill;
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
 * 容器日志表
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("WMS_CONTAINER_LOG")
@ApiModel(value = "WmsContainerLog对象", description = "容器日志表")
public class WmsContainerLog extends BaseModel<WmsContainerLog> {

    private static final long serialVersionUID = 1L;

    /**
     * With ASSIGN_ID, MyBatis-Plus generates this key on insert when it is still null, so callers
     * need not set it.
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    @ApiModelProperty(value = "容器编号")
    @TableField("CONTAINER_CODE_")
    @JsonProperty("containerCode")
    private String containerCode;

    @ApiModelProperty(value = "WMS任务号")
    @TableField("WMS_TASK_CODE_")
    @JsonProperty("wmsTaskCode")
    private String wmsTaskCode;

    @ApiModelProperty(value = "库位id")
    @TableField("CARGO_LOCATION_ID_")
    @JsonProperty("cargoLocationId")
    private String cargoLocationId;

    @ApiModelProperty(value = "使用状态")
    @TableField("USAGE_STATUS_")
    @JsonProperty("usageStatus")
    private String usageStatus;

    @ApiModelProperty(value = "载货状态")
    @TableField("LOAD_STATUS_")
    @JsonProperty("loadStatus")
    private String loadStatus;

    /**
     * Filled by the insert fill handler; NOT_NULL drops a null value from updates, so a partial
     * update does not blank the stored creator.
     */
    @ApiModelProperty("创建人ID")
    @TableField(updateStrategy = FieldStrategy.NOT_NULL, value = "create_by_", fill = FieldFill.INSERT)
    private String createBy;

    @ApiModelProperty("创建时间")
    @TableField(updateStrategy = FieldStrategy.NOT_NULL, value = "create_time_", fill = FieldFill.INSERT)
    private LocalDateTime createTime;

    @ApiModelProperty("创建者名称")
    @TableField(updateStrategy = FieldStrategy.NOT_NULL, value = "CREATOR_NAME_", fill = FieldFill.INSERT)
    private String creatorName;

    /**
     * NEVER on both insert and update means MyBatis-Plus only reads this column, so setting the
     * field never reaches the database through entity writes.
     */
    @ApiModelProperty(value = "仓库id")
    @TableField(value ="WHCENTER_ID_", updateStrategy=FieldStrategy.NEVER,insertStrategy=FieldStrategy.NEVER)
    private String whcenterId;

    /**
     * With exist = false this field stays out of generated SQL, and it is null unless a custom
     * query or a caller fills it.
     */
    @ApiModelProperty(value = "库位编码")
    @TableField(exist = false)
    @JsonProperty("cargoLocationCode")
    private String cargoLocationCode;

    @ApiModelProperty(value = "库位名称")
    @TableField(exist = false)
    @JsonProperty("cargoLocationName")
    private String cargoLocationName;

}
