/*
 * Maps one row of WMS_IO_STRATEGY, an inbound or outbound rule whose type marks it as a project or
 * a goods strategy, and carries it as JSON. The type and ioType fields are free strings. The class
 * offers constants for both but never checks the stored values against them. It also does not
 * check whether projectId or goodsId is the one filled for the given type. Rows are keyed by a
 * generated id returned through pkVal, and order sorts strategies.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.AutoFillModelExtend;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 出入库策略表 实体类
 */
@TableName("WMS_IO_STRATEGY")
@ApiModel(value = "WmsProjectIoStrategy对象", description = "出入库策略表")
public class WmsProjectIoStrategy extends AutoFillModelExtend<WmsProjectIoStrategy> {

    private static final long serialVersionUID = 1L;
    /**
     * Values meant for type; setType accepts any string, so using these constants keeps stored
     * values consistent, case included.
     */
    public static final String STRATEGY_TYPE_PROJECT = "project";
    public static final String STRATEGY_TYPE_GOODS = "goods";

    /**
     * ioType values for stock-adjustment and pick-task strategies; setIoType does not restrict
     * ioType to them either.
     */
    public static final String IO_TYPE_STOCK_ADJUST = "stockAdjust"; // 库存调整
    public static final String IO_TYPE_STOCK_PICK_TASK = "stockPickTask";  // 领料任务单

    /**
     * ASSIGN_ID: MyBatis-Plus generates the id on insert when it is null.
     */
    @ApiModelProperty("主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    @ApiModelProperty("项目ID，关联WMS_PROJECT表的ID_")
    @TableField("PROJECT_ID_")
    @JsonProperty("projectId")
    private String projectId;

    @ApiModelProperty("物料id")
    @TableField("GOODS_ID_")
    @JsonProperty("goodsId")
    private String goodsId;

    @ApiModelProperty("策略类型 项目 （project） 物料goods")
    @TableField("TYPE_")
    @JsonProperty("type")
    private String type;
    @ApiModelProperty("类型(IN:入库,OUT:出库)")
    @TableField("IO_TYPE_")
    @JsonProperty("ioType")
    private String ioType;

    @ApiModelProperty("策略内容，描述具体的出入库规则")
    @TableField("STRATEGY_CONTENT_")
    @JsonProperty("strategyContent")
    private String strategyContent;

    @ApiModelProperty("备注")
    @TableField("REMARK_")
    @JsonProperty("remark")
    private String remark;

    /**
     * Kept as a string, so enabled is the text "1" and disabled "0"; compare with String equals,
     * not as numbers.
     */
    @ApiModelProperty("状态(1:启用,0:禁用)")
    @TableField("STATUS_")
    @JsonProperty("status")
    private String status;

    /**
     * Primitive int, so it is never null and is 0 on a new object or when the JSON has no order
     * key.
     */
    @ApiModelProperty("排序")
    @TableField("ORDER_")
    @JsonProperty("order")
    private int order;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIoType() {
        return ioType;
    }

    public void setIoType(String ioType) {
        this.ioType = ioType;
    }

    public String getStrategyContent() {
        return strategyContent;
    }

    public void setStrategyContent(String strategyContent) {
        this.strategyContent = strategyContent;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    /**
     * Lists every mapped field, including goodsId and order.
     */
    @Override
    public String toString() {
        return "WmsProjectIoStrategy{" +
               "id=" + id +
               ", projectId=" + projectId +
               ", goodsId=" + goodsId +
               ", type=" + type +
               ", ioType=" + ioType +
               ", strategyContent=" + strategyContent +
               ", remark=" + remark +
               ", status=" + status +
               ", order=" + order +
               "}";
    }
}
