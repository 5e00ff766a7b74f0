/*
 * Maps WMS_CONTAINERS_OPERATE to a MyBatis-Plus entity that also serializes to JSON; each row is
 * the header of one container take-down or return-to-storage operation. The type and state columns
 * hold the string and integer codes declared as constants in this class. The operateDetails list
 * keeps the detail rows together with the header in memory only, because it is not a column.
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
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

/**
 * <p>
 * WmsContainersOperate对象
 * 容器操作（下架、回库）主表
 * </p>
 *
 */
@Getter
@Setter
@TableName("WMS_CONTAINERS_OPERATE")
@ApiModel(value="WmsContainersOperate对象", description="容器操作（下架、回库）主表")
public class WmsContainersOperate extends WmsAutoFillModel<WmsContainersOperate> {

    private static final long serialVersionUID=1L;

    // 类型:下架
    public static final String TYPE_TAKE_DOWN = "down";
    // 类型:回库
    public static final String TYPE_TAKE_BACK = "back";
    // 状态:1：执行中
    public static final int STATE_EXECUTING = 1;
    // 状态:2：执行完成
    public static final int STATE_FINISH = 2;

    /**
     * With ASSIGN_ID, the key is generated by MyBatis-Plus on insert when this field is null.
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
     * Entity inserts and updates never write this column, so a value set here does not change the
     * row; queries still read it back.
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
     * Holds STATE_EXECUTING (1) while the operation runs and STATE_FINISH (2) once it is done.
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

    @ApiModelProperty(value = "出库口")
    @TableField("OUT_MODE_")
    @JsonProperty("outMode")
    private String outMode;

    /**
     * Holds TYPE_TAKE_DOWN ("down") or TYPE_TAKE_BACK ("back"), stored as the exact string.
     */
    @ApiModelProperty("操作类型")
    @TableField("TYPE_")
    @JsonProperty("type")
    private String type;

    /**
     * This is not a column and has no access modifier, so it is package-private, but Lombok still
     * generates its getter and setter. Saving the header does not save these details, and each
     * detail row holds its own operateId.
     */
    @ApiModelProperty("操作明细")
    @TableField(exist = false)
    @JsonProperty("operateDetails")
    List<WmsContainersOperateDetail> operateDetails;

    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    /**
     * Leaves out operateDetails, so printing a header never prints its detail rows.
     */
    @Override
    public String toString() {
        return "WmsContainersOperate{" +
        "id=" + id +
        ", projectId=" + projectId +
        ", whcenterId=" + whcenterId +
        ", ownerId=" + ownerId +
        ", state=" + state +
        ", startTime=" + startTime +
        ", finishTime=" + finishTime +
        ", remark=" + remark +
        ", outMode=" + outMode +
        ", type=" + type +
        "}";
    }
}
