/*
 * Maps one row of WMS_IMPORT_TEMPLATE to a MyBatis-Plus entity and gives each column a fixed JSON
 * name and a Swagger description, so the same object serves database access and API payloads.
 * Callers read and write it through plain accessors. The id is generated by MyBatis-Plus on insert
 * when left null. whcenterId is loaded on select but left out of the framework's insert and update
 * statements, so that column must be filled by other means. pkVal hands the id to the inherited
 * base class.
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
 * 导入模板授权对象
 *
 */
@TableName("WMS_IMPORT_TEMPLATE")
@ApiModel(value = "WmsImportTemplate对象", description = "导入模板授权")
public class WmsImportTemplate extends AutoFillModelExtend<WmsImportTemplate> {

	/**
	 * Fixed serialization version; keep it unchanged unless serialized instances are meant to stop
	 * being readable.
	 */
	private static final long serialVersionUID=1L;

	/**
	* 主键
	*/
	@ApiModelProperty(value = "主键")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	@JsonProperty("id")
    private String id;

	/**
	* 仓库id
	*/
	@ApiModelProperty(value = "仓库id")
	@TableField(value = "WHCENTER_ID_", updateStrategy = FieldStrategy.NEVER, insertStrategy = FieldStrategy.NEVER,select = true)
	@JsonProperty("whcenterId")
    private String whcenterId;

	/**
	* 模板id
	*/
	@ApiModelProperty(value = "模板id")
	@TableField("TEMPLATE_ID_")
	@JsonProperty("templateId")
	private String templateId;

	/**
	 * 模板key
	 */
	@ApiModelProperty(value = "模板key")
	@TableField("TEMPLATE_KEY_")
	@JsonProperty("templateKey")
	private String templateKey;

	/**
	* 模板名称
	*/
	@ApiModelProperty(value = "模板名称")
	@TableField("TEMPLATE_NAME_")
	@JsonProperty("templateName")
    private String templateName;

	/**
	* 模板类型
	*/
	@ApiModelProperty(value = "模板类型")
	@TableField("TEMPLATE_TYPE_")
	@JsonProperty("templateType")
    private String templateType;

	/**
	* 状态
	*/
	@ApiModelProperty(value = "状态")
	@TableField("STATUS_")
	@JsonProperty("status")
    private Integer status;

	/**
	* 菜单别名
	*/
	@ApiModelProperty(value = "菜单别名")
	@TableField("MENU_ALIAS_")
	@JsonProperty("menuAlias")
    private String menuAlias;

	/**
	* 应用页面
	*/
	@ApiModelProperty(value = "应用页面")
	@TableField("MENU_PAGE_")
	@JsonProperty("menuPage")
    private String menuPage;

	/**
	* 备注
	*/
	@ApiModelProperty(value = "备注")
	@TableField("REMARK_")
	@JsonProperty("remark")
    private String remark;

	/**
	 * Null before insert unless a caller set it; with ASSIGN_ID the framework fills in a generated
	 * id at insert time when none is present.
	 */
	public String getId() {
		return id;
	}

	/**
	 * An id set before insert is kept and used in place of a generated one.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getWhcenterId() {
		return whcenterId;
	}

	/**
	 * A value set here is dropped by the framework's generated insert and update statements,
	 * because both strategies are NEVER; the column is still read back on select.
	 */
	public void setWhcenterId(String whcenterId) {
		this.whcenterId = whcenterId;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getTemplateKey() {
		return templateKey;
	}

	public void setTemplateKey(String templateKey) {
		this.templateKey = templateKey;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getTemplateType() {
		return templateType;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * Stored as given with no range check, so which integers count as valid states is left to
	 * callers.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getMenuAlias() {
		return menuAlias;
	}

	public void setMenuAlias(String menuAlias) {
		this.menuAlias = menuAlias;
	}

	public String getMenuPage() {
		return menuPage;
	}

	public void setMenuPage(String menuPage) {
		this.menuPage = menuPage;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Supplies the id to the inherited base as the primary-key value, so any record operation
	 * keyed on it sees null until an id is set or generated.
	 */
	@Override
	protected Serializable pkVal() {
		return this.id;
	}

	@Override
	public String toString() {
		// Lists every field by string concatenation, so unset fields print as null, for example
		// id=null before insert.
		return "WmsImportTemplate{" +
				"id=" + id +
				", whcenterId=" + whcenterId +
				", templateId=" + templateId +
				", templateKey=" + templateKey +
				", templateName=" + templateName +
				", templateType=" + templateType +
				", status=" + status +
				", menuAlias=" + menuAlias +
				", menuPage=" + menuPage +
				", remark=" + remark +
				"}";
	}
}
