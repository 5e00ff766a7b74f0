/*
 * Maps a row of WMS_TEMPLATE_VARIABLE to a MyBatis-Plus entity and its JSON form; each row is a
 * variable with a key, a name, a type and a module. Rows form a tree through parentId, which holds
 * another row's id. The childVariable list is not a column, so after a query it stays null until a
 * caller fills it with the rows whose parentId equals this id. As in the template design entity,
 * the warehouse id is loaded on select but skipped by generated inserts and updates, and enabled
 * starts at 1.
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
import java.util.List;

/**
 * <p>
 * 模板变量管理 实体类
 * </p>
 *
 */
@SuppressWarnings("serial")
@TableName("WMS_TEMPLATE_VARIABLE")
@ApiModel(value="WmsTemplateVariable对象", description="模板变量管理")
public class WmsTemplateVariable extends AutoFillModelExtend<WmsTemplateVariable> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * Both strategies are NEVER, so this value is only ever read from the table and is never
     * written by generated SQL.
     */
    @ApiModelProperty("仓库id")
    @TableField(value="WHCENTER_ID_", updateStrategy= FieldStrategy.NEVER, insertStrategy=FieldStrategy.NEVER, select=true)
    @JsonProperty("whcenterId")
    private String whcenterId;

    /**
     * Holds the id of another WMS_TEMPLATE_VARIABLE row, and this is what links a child to its
     * parent. The class itself does not check that the parent exists.
     */
    @ApiModelProperty("父变量ID")
    @TableField("PARENT_ID_")
    @JsonProperty("parentId")
    private String parentId;

    @ApiModelProperty("变量KEY")
    @TableField("KEY_")
    @JsonProperty("key")
    private String key;

    @ApiModelProperty("变量名称")
    @TableField("NAME_")
    @JsonProperty("name")
    private String name;

    @ApiModelProperty("变量类型")
    @TableField("TYPE_")
    @JsonProperty("type")
    private String type;

    @ApiModelProperty("所属模块")
    @TableField("MODULE_")
    @JsonProperty("module")
    private String module;

    @ApiModelProperty("状态：1启用，0停用")
    @TableField("ENABLED_")
    @JsonProperty("enabled")
    private Integer enabled = 1;

    @ApiModelProperty("备注")
    @TableField("REMARK_")
    @JsonProperty("remark")
    private String remark;

    /**
     * exist=false keeps this list out of all SQL. It is still serialized as childVariable, so a
     * response can carry a whole tree: for example, a parent holding two children, each with its
     * own childVariable list.
     */
    @ApiModelProperty("子变量")
    @TableField(exist = false)
    @JsonProperty("childVariable")
    private List<WmsTemplateVariable> childVariable;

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
    public String getParentId() {
        return this.parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getModule() {
        return this.module;
    }

    public void setModule(String module) {
        this.module = module;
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

    /**
     * Returns the stored list itself, so changes made through it show up in this object. The
     * result is null until setChildVariable is called.
     */
    public List<WmsTemplateVariable> getChildVariable() {
        return childVariable;
    }

    public void setChildVariable(List<WmsTemplateVariable> childVariable) {
        this.childVariable = childVariable;
    }

    /**
     * Gives the id to the inherited base class so that its key-based operations target this row.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    /**
     * parentId and childVariable are left out, so printing a parent never walks down into its
     * children.
     */
    @Override
    public String toString() {
        return "WmsTemplateVariable{" +
            "id=" + id +
            ", whcenterId=" + whcenterId +
            ", key=" + key +
            ", name=" + name +
            ", type=" + type +
            ", module=" + module +
            ", enabled=" + enabled +
            ", remark=" + remark +
        "}";
    }
}
