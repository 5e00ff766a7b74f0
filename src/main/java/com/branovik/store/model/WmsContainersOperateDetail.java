/*
 * Maps WMS_CONTAINERS_OPERATE_DETAIL to a MyBatis-Plus entity serialized to JSON; each row is one
 * line of a container take-down or return operation. A row records one container, by lpnNo, at one
 * cargo location, with its own state, start and finish times and exit. It points to its header row
 * through operateId. orderNo is marked for insert-time filling, and the class carries a
 * SequenceNumber annotation naming orderNo and the adminOperateNumber alias. The locations object
 * is attached only in memory.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.annotation.SequenceNumber;
import com.branovik.base.entity.WmsAutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 * WmsContainersOperateDetail对象
 * 容器操作（下架、回库）明细
 * </p>
 *
 */
@Getter
@Setter
@TableName("WMS_CONTAINERS_OPERATE_DETAIL")
@ApiModel(value="WmsContainersOperateDetail对象", description="容器操作（下架、回库）明细")
@SequenceNumber(alias = "adminOperateNumber", fieldName = "orderNo")
public class WmsContainersOperateDetail extends WmsAutoFillModel<WmsContainersOperateDetail> {

    private static final long serialVersionUID=1L;

    /**
     * With ASSIGN_ID, MyBatis-Plus generates the key on insert when this field is null.
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_",type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    @ApiModelProperty(value = "项目id")
    @TableField("PROJECT_ID_")
    @JsonProperty("projectId")
    private String projectId;

    /**
     * Entity inserts and updates never write this column, so a value set here does not reach the
     * row; queries still read it.
     */
    @ApiModelProperty(value = "仓库id")
    @TableField(value = "WHCENTER_ID_",updateStrategy = FieldStrategy.NEVER,insertStrategy = FieldStrategy.NEVER,select = true)
    @JsonProperty("whcenterId")
    private String whcenterId;

    @ApiModelProperty(value = "货主id")
    @TableField("OWNER_ID_")
    @JsonProperty("ownerId")
    private String ownerId;

    /**
     * The location id and location code are stored as two separate columns, and nothing in this
     * class keeps them in step.
     */
    @ApiModelProperty(value = "库位id")
    @TableField("LOCATION_ID_")
    @JsonProperty("locationId")
    private String locationId;

    @ApiModelProperty(value = "库位编号")
    @TableField("LOCATION_CODE_")
    @JsonProperty("locationCode")
    private String locationCode;

    @ApiModelProperty(value = "库区id")
    @TableField("REGION_ID_")
    @JsonProperty("regionId")
    private String regionId;

    @ApiModelProperty(value = "容器编号")
    @TableField("LPN_NO_")
    @JsonProperty("lpnNo")
    private String lpnNo;

    /**
     * Uses the same codes as WmsContainersOperate: STATE_EXECUTING (1) and STATE_FINISH (2).
     */
    @ApiModelProperty(value = "1：执行中、2：执行完成")
    @TableField("STATE_")
    @JsonProperty("state")
    private Integer state;

    @ApiModelProperty(value = "开始时间")
    @TableField("START_TIME_")
    @JsonProperty("startTime")
    private LocalDateTime startTime;

    @ApiModelProperty(value = "完成时间")
    @TableField("FINISH_TIME_")
    @JsonProperty("finishTime")
    private LocalDateTime finishTime;

    @ApiModelProperty(value = "备注")
    @TableField("REMARK_")
    @JsonProperty("remark")
    private String remark;

    /**
     * FieldFill.INSERT hands this field to the configured MyBatis-Plus fill handler on insert.
     * NOT_NULL makes an update skip ORDER_NO_ when the field is null, so updating a detail loaded
     * or built without orderNo keeps the stored number.
     */
    @ApiModelProperty(value = "单据编号")
    @TableField(value = "ORDER_NO_",
            updateStrategy = FieldStrategy.NOT_NULL,
            fill = FieldFill.INSERT)
    @JsonProperty("orderNo")
    private String orderNo;

    @ApiModelProperty(value = "出库口")
    @TableField("OUT_MODE_")
    @JsonProperty("outMode")
    private String outMode;

    /**
     * Holds the id of the owning WmsContainersOperate row. The header keeps its detail list only
     * in memory, so this column is the only stored link between the two tables.
     */
    @ApiModelProperty(value = "操作单ID")
    @TableField("OPERATE_ID_")
    @JsonProperty("operateId")
    private String operateId;
    /**
     * Expected to hold the same "down" or "back" codes as the header's TYPE_TAKE_DOWN and
     * TYPE_TAKE_BACK.
     */
    @ApiModelProperty(value = "操作类型")
    @TableField("TYPE_")
    @JsonProperty("type")
    private String type;

    /**
     * This is not a column, so it is null after a select until other code attaches the location.
     */
    @ApiModelProperty("库位信息")
    @TableField(exist = false)
    @JsonProperty("locations")
    private WmsCargoLocations locations;

    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    /**
     * Omits type and locations, and prints the stored fields in declaration order.
     */
    @Override
    public String toString() {
        return "WmsContainersOperateDetail{" +
        "id=" + id +
        ", projectId=" + projectId +
        ", whcenterId=" + whcenterId +
        ", ownerId=" + ownerId +
        ", locationId=" + locationId +
        ", locationCode=" + locationCode +
        ", regionId=" + regionId +
        ", lpnNo=" + lpnNo +
        ", state=" + state +
        ", startTime=" + startTime +
        ", finishTime=" + finishTime +
        ", remark=" + remark +
        ", orderNo=" + orderNo +
        ", outMode=" + outMode +
        ", operateId=" + operateId +
        "}";
    }
}
