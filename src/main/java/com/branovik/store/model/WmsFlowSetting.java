/*
 * Maps one row of the WMS_FLOW_SETTING table through MyBatis-Plus annotations: a single
 * attrKey/attrValue pair scoped by project, flow template and node key. The warehouse id column is
 * read on select, but the generated insert and update statements never write it. @JsonProperty
 * pins each JSON key to the Java field name, so renaming a field does not change the wire format.
 * The class only holds state and checks no field against another; pkVal hands the id to the
 * inherited model base.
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
 * 描述：仓储业务流程配置表属性 实体类定义
 * </pre>
 */
@TableName("WMS_FLOW_SETTING")
@ApiModel(value = "WmsFlowSetting对象", description = "仓储业务流程配置")
public class WmsFlowSetting extends AutoFillModelExtend<WmsFlowSetting> {
    /**
     * Fixed serial version, so serialized instances stay readable across rebuilds as long as the
     * field layout is unchanged.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The two text forms a yes/no attribute can take. Nothing in this class compares attrValue
     * against them, so any string can still be stored.
     */
    public static final String ATTR_BOOLEAN_TRUE = "Y";
    public static final String ATTR_BOOLEAN_FALSE = "N";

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
     * 项目id
     */
    @ApiModelProperty(value = "项目id")
    @TableField("PROJECT_ID_")
    @JsonProperty("projectId")
    private String projectId;
    /**
     * 流程模板ID
     */
    @ApiModelProperty(value = "流程模板ID")
    @TableField("TEMPLATE_ID_")
    @JsonProperty("templateId")
    private String templateId;
    /**
     * 节点key
     */
    @ApiModelProperty(value = "节点key")
    @TableField("NODE_KEY_")
    @JsonProperty("nodeKey")
    private String nodeKey;
    /**
     * 属性key
     */
    @ApiModelProperty(value = "属性key")
    @TableField("ATTR_KEY_")
    @JsonProperty("attrKey")
    private String attrKey;
    /**
     * 属性值
     */
    @ApiModelProperty(value = "属性值")
    @TableField("ATTR_VALUE_")
    @JsonProperty("attrValue")
    private String attrValue;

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
        // With IdType.ASSIGN_ID, leaving id null before an insert lets MyBatis-Plus generate one;
        // a value set here is kept as given.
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
        // Because both insert and update strategies are NEVER, a value set here stays on the
        // object only and is never persisted by the generic mapper statements.
        this.whcenterId = whcenterId;
    }

    /**
     * 获取 项目ID
     */
    public String getProjectId() {
        return this.projectId;
    }

    /**
     * 设置 项目ID
     */
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * 获取 流程模板ID
     */
    public String getTemplateId() {
        return this.templateId;
    }

    /**
     * 设置 流程模板ID
     */
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * 获取 节点key
     */
    public String getNodeKey() {
        return this.nodeKey;
    }

    /**
     * 设置 节点key
     */
    public void setNodeKey(String nodeKey) {
        this.nodeKey = nodeKey;
    }

    /**
     * 获取 属性key
     */
    public String getAttrKey() {
        return this.attrKey;
    }

    /**
     * 设置 属性key
     */
    public void setAttrKey(String attrKey) {
        this.attrKey = attrKey;
    }

    /**
     * 获取 属性值
     */
    public String getAttrValue() {
        return this.attrValue;
    }

    /**
     * 设置 属性值
     */
    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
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
        // Lists every mapped column, including attrValue; a null field prints as the text "null".
        return "WmsFlowSetting{" +
            "id=" + id +
            ", whcenterId=" + whcenterId +
            ", projectId=" + projectId +
            ", templateId=" + templateId +
            ", nodeKey=" + nodeKey +
            ", attrKey=" + attrKey +
            ", attrValue=" + attrValue +
        "}";
    }
}
