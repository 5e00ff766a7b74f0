/*
 * Maps one row of WMS_FLOW_TEMPLATE, a warehouse business-flow template identified by name, type,
 * business type and project. Its whole design is held as one JSON string in designJson. Status and
 * the main-version flag are plain strings; the constants here give their expected values, but the
 * setters accept anything. The version field starts at 1 on every new instance. As in the sibling
 * entities, the warehouse id is selected from the table but excluded from generated inserts and
 * updates, and pkVal exposes id as the key.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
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
 * <pre>
 * 描述：仓储业务流程模板表属性 实体类定义
 * </pre>
 */
@TableName("WMS_FLOW_TEMPLATE")
@ApiModel(value = "WmsFlowTemplate对象", description = "仓储业务流程模板")
public class WmsFlowTemplate extends AutoFillModelExtend<WmsFlowTemplate> {
    /**
     * Fixed serial version, so serialized instances stay compatible while the fields are
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Expected values for status. setStatus does not check against them, so callers must pass one
     * of these to keep comparisons with the constants working.
     */
    public static final String STATUS_DRAFT = "draft";
    public static final String STATUS_DEPLOY = "deploy";
    /**
     * Expected values for isMain. Like status, they are stored as text and not enforced here.
     */
    public static final String MAIN_YES = "Y";
    public static final String MAIN_NO = "N";

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_",type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;
    /**
     * 仓库id
     */
    @ApiModelProperty(value = "仓库id")
    @TableField(value = "WHCENTER_ID_",updateStrategy = FieldStrategy.NEVER,insertStrategy = FieldStrategy.NEVER,select = true)
    @JsonProperty("whcenterId")
    private String whcenterId;
    /**
     * 模板名称
     */
    @ApiModelProperty(value = "模板名称")
    @TableField("NAME_")
    @JsonProperty("name")
    private String name;
    /**
     * 模板类型（system：系统模板；project：项目模板）
     */
    @ApiModelProperty(value = "模板类型（system：系统模板；project：项目模板）")
    @TableField("TYPE_")
    @JsonProperty("type")
    private String type;
    /**
     * 状态 draft=草稿；deploy=发布
     */
    @ApiModelProperty(value = "状态 draft=草稿；deploy=发布")
    @TableField("STATUS_")
    @JsonProperty("status")
    private String status;
    /**
     * 是否主版本（Y：是，N：否）
     */
    @ApiModelProperty(value = "是否主版本（Y：是，N：否）")
    @TableField("IS_MAIN_")
    @JsonProperty("isMain")
    private String isMain;
    /**
     * 项目id
     */
    @ApiModelProperty(value = "项目id")
    @TableField("PROJECT_ID_")
    @JsonProperty("projectId")
    private String projectId;
    /**
     * 业务类型（入库、出库、盘点）
     */
    @ApiModelProperty(value = "业务类型（入库、出库、盘点）")
    @TableField("BUSINESS_TYPE_")
    @JsonProperty("businessType")
    private String businessType;
    /**
     * 模板说明
     */
    @ApiModelProperty(value = "模板说明")
    @TableField("REMARK_")
    @JsonProperty("remark")
    private String remark;
    /**
     * 模板设计JSON
     */
    @ApiModelProperty(value = "模板设计JSON")
    @TableField("DESIGN_JSON_")
    @JsonProperty("designJson")
    private String designJson;

    @TableField("version_")
    @ApiModelProperty(name = "version", notes = "版本号")
    protected Integer version = 1;

    /**
     * 获取 主键
     */
    public String getId() {
        return this.id;
    }

    /**
     * 设置 主键
     */
    public void setId(String id) {
        // With IdType.ASSIGN_ID, a null id at insert time is filled by MyBatis-Plus; a preset id
        // is kept.
        this.id = id;
    }

    /**
     * 获取 仓库id
     */
    public String getWhcenterId() {
        return this.whcenterId;
    }

    /**
     * 设置 仓库id
     */
    public void setWhcenterId(String whcenterId) {
        // Insert and update strategies are NEVER, so this value is not written by the generic
        // mapper statements.
        this.whcenterId = whcenterId;
    }

    /**
     * 获取 模板名称
     */
    public String getName() {
        return this.name;
    }

    /**
     * 设置 模板名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取 模板类型（system：系统模板；project：项目模板）
     */
    public String getType() {
        return this.type;
    }

    /**
     * 设置 模板类型（system：系统模板；project：项目模板）
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 获取 状态
     */
    public String getStatus() {
        return this.status;
    }

    /**
     * 设置 状态
     */
    public void setStatus(String status) {
        // Accepts any string; use STATUS_DRAFT or STATUS_DEPLOY to stay consistent with the
        // declared values.
        this.status = status;
    }

    /**
     * 获取 是否主版本（Y：是，N：否）
     */
    public String getIsMain() {
        return this.isMain;
    }

    /**
     * 设置 是否主版本（Y：是，N：否）
     */
    public void setIsMain(String isMain) {
        // Accepts any string; MAIN_YES and MAIN_NO are the declared values.
        this.isMain = isMain;
    }

    /**
     * 获取 项目id
     */
    public String getProjectId() {
        return this.projectId;
    }

    /**
     * 设置 项目id
     */
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * 获取 业务类型（入库、出库、盘点）
     */
    public String getBusinessType() {
        return this.businessType;
    }

    /**
     * 设置 业务类型（入库、出库、盘点）
     */
    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    /**
     * 获取 模板说明
     */
    public String getRemark() {
        return this.remark;
    }

    /**
     * 设置 模板说明
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 获取 模板设计JSON
     */
    public String getDesignJson() {
        return this.designJson;
    }

    /**
     * 设置 模板设计JSON
     */
    public void setDesignJson(String designJson) {
        // The design is stored as raw text, not parsed or validated here, so malformed JSON is
        // persisted as is.
        this.designJson = designJson;
    }

    /**
     * Returns 1 for a new instance, but can return null after setVersion(null).
     */
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * 返回 主键
     *
     * @return
     */
    @Override
    protected Serializable pkVal() {
        // Supplies id as the primary-key value that the inherited model base uses to find this
        // row.
        return this.id;
    }

    @Override
    public String toString() {
        // Includes the full designJson text, which can make the output long, and leaves out
        // version.
        return "WmsFlowTemplate{" +
            "id=" + id +
            ", whcenterId=" + whcenterId +
            ", name=" + name +
            ", type=" + type +
            ", status=" + status +
            ", isMain=" + isMain +
            ", projectId=" + projectId +
            ", businessType=" + businessType +
            ", remark=" + remark +
            ", designJson=" + designJson +
        "}";
    }
}
