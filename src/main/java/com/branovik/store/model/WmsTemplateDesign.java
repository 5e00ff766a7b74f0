/*
 * Maps one row of WMS_TEMPLATE_DESIGN to a MyBatis-Plus entity, and through the JsonProperty names
 * to a JSON object with the same camel-case keys. Each persisted field pairs a column with a plain
 * getter and setter. pkVal hands the id to the inherited base class so that its key-based
 * operations address this row. Two fields have starting values, so a new instance is default and
 * enabled until a caller changes them. The warehouse id is read from the table but left out of the
 * insert and update statements that MyBatis-Plus builds.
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
 * 模版设计 实体类
 * </p>
 *
 */
@SuppressWarnings("serial")
@TableName("WMS_TEMPLATE_DESIGN")
@ApiModel(value="WmsTemplateDesign对象", description="模版设计")
public class WmsTemplateDesign extends AutoFillModelExtend<WmsTemplateDesign> {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID makes MyBatis-Plus generate the key on insert only when id is still null; an id
     * set by the caller is kept as given.
     */
    @ApiModelProperty("主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * With both strategies set to NEVER, whatever is set here never reaches generated insert or
     * update SQL. select=true still loads the column on queries, so the value only arrives through
     * reads.
     */
    @ApiModelProperty("仓库id")
    @TableField(value="WHCENTER_ID_", updateStrategy=FieldStrategy.NEVER, insertStrategy=FieldStrategy.NEVER, select=true)
    @JsonProperty("whcenterId")
    private String whcenterId;

    @ApiModelProperty("模板名称")
    @TableField("TEMPLATE_NAME_")
    @JsonProperty("templateName")
    private String templateName;

    @ApiModelProperty("模板编码")
    @TableField("TEMPLATE_CODE_")
    @JsonProperty("templateCode")
    private String templateCode;

    @ApiModelProperty("分类id")
    @TableField("CATE_ID_")
    @JsonProperty("cateId")
    private String cateId;

    /**
     * Starts as "Y", so an instance built from JSON that omits isDefault still counts as a default
     * template. The only values the column comment allows are Y and N.
     */
    @ApiModelProperty("是否默认：Y是，N否")
    @TableField("IS_DEFAULT_")
    @JsonProperty("isDefault")
    private String isDefault = "Y";

    @ApiModelProperty("模板内容")
    @TableField("CONTENT_")
    @JsonProperty("content")
    private String content;

    /**
     * Starts at 1 (enabled) for the same reason as isDefault, so a new template is active unless a
     * caller sends 0.
     */
    @ApiModelProperty("状态：1启用，0停用")
    @TableField("ENABLED_")
    @JsonProperty("enabled")
    private Integer enabled = 1;

    @ApiModelProperty("备注")
    @TableField("REMARK_")
    @JsonProperty("remark")
    private String remark;

    /**
     * Stored as text in its own column, alongside content. Nothing in this class parses or runs
     * it.
     */
    @ApiModelProperty("groovy脚本")
    @TableField("GROOVY_SCRIPT_")
    @JsonProperty("groovyScript")
    private String groovyScript;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getWhcenterId() {
        return this.whcenterId;
    }

    public void setWhcenterId(String whcenterId) {
        this.whcenterId = whcenterId;
    }
    public String getTemplateName() {
        return this.templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
    public String getTemplateCode() {
        return this.templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }
    public String getCateId() {
        return this.cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }
    public String getIsDefault() {
        return this.isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public Integer getEnabled() {
        return this.enabled;
    }

    public void setEnabled(Integer enabled) {
        this.enabled = enabled;
    }
    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGroovyScript() {
        return groovyScript;
    }

    public void setGroovyScript(String groovyScript) {
        this.groovyScript = groovyScript;
    }

    /**
     * Returns the id so that the inherited base class knows which row this instance stands for.
     * While id is null, no row is addressed.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    /**
     * Prints every mapped column except groovyScript. The content body is printed in full, so the
     * result grows with the size of the template.
     */
    @Override
    public String toString() {
        return "WmsTemplateDesign{" +
            "id=" + id +
            ", whcenterId=" + whcenterId +
            ", templateName=" + templateName +
            ", templateCode=" + templateCode +
            ", cateId=" + cateId +
            ", isDefault=" + isDefault +
            ", content=" + content +
            ", enabled=" + enabled +
            ", remark=" + remark +
        "}";
    }
}
