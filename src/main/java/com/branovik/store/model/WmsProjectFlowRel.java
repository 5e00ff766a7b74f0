/*
 * Maps one row of WMS_PROJECT_FLOW_REL through MyBatis-Plus and carries it as JSON, linking a
 * project, a business id and a flow template id within a warehouse. The link ids are plain strings
 * that the class does not check. The key is generated on insert. The warehouse id is loaded by
 * queries but left out of generated insert and update statements.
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
 * <p>
 * 项目流程关系
 * </p>
 *
 */
@TableName("WMS_PROJECT_FLOW_REL")
@ApiModel(value = "WmsProjectFlowRel对象", description = "项目流程关系")
public class WmsProjectFlowRel extends AutoFillModelExtend<WmsProjectFlowRel> {

private static final long serialVersionUID = 1L;

    /**
     * With ASSIGN_ID, MyBatis-Plus fills id on insert only when it is still null, so callers
     * normally leave it unset and a preset value is kept.
     */
    @ApiModelProperty("主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * Both strategies are NEVER, so generated insert and update SQL skip WHCENTER_ID_ and a value
     * set here is not saved through them; select = true still loads it in query results.
     */
    @ApiModelProperty("仓库id")
    @TableField(value = "WHCENTER_ID_", updateStrategy = FieldStrategy.NEVER, insertStrategy = FieldStrategy.NEVER, select = true)
    @JsonProperty("whcenterId")
    private String whcenterId;

    @ApiModelProperty("业务id")
    @TableField(value = "BUSINESS_ID_")
    @JsonProperty("businessId")
    private String businessId;


    @ApiModelProperty("项目id")
    @TableField(value = "PROJECT_ID_")
    @JsonProperty("projectId")
    private String projectId;

    @ApiModelProperty("流程模板ID")
    @TableField(value = "TEMPLATE_ID_")
    @JsonProperty("templateId")
    private String templateId;



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getWhcenterId() {
        return whcenterId;
    }

    public void setWhcenterId(String whcenterId) {
        this.whcenterId = whcenterId;
    }
    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }


    /**
     * Supplies id as this entity's primary key value; on a new object it stays null until the
     * generated id is assigned at insert.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }


    @Override
    public String toString() {
        return "WmsProjectFlowRel{" +
        "id=" + id +
        ", whcenterId=" + whcenterId +
        ", businessId=" + businessId +
        ", projectId=" + projectId +
        ", templateId=" + templateId +
        "}";
    }
}
