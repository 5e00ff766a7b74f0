/*
 * Represents a packaging-material record in the WMS_PACKAGING_GOODS table: code, name,
 * specifications, unit, procurement definition, type, size and description, together with a
 * warehouse id. Each field is bound to a column and a JSON key by annotations, and plain getters
 * and setters expose it. pkVal reports id as the record's key value. The class defines no equals
 * or hashCode of its own.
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
 * 包装材料
 * </p>
 *
 */
@TableName("WMS_PACKAGING_GOODS")
@ApiModel(value = "WmsPackagingGoods对象", description = "包装材料")
public class WmsPackagingGoods extends AutoFillModelExtend<WmsPackagingGoods> {

    /**
     * Fixed serial version for serialization compatibility while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID lets MyBatis-Plus generate the key on insert when id is null.
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * With insert and update strategies set to NEVER, MyBatis-Plus leaves WHCENTER_ID_ out of the
     * inserts and updates it builds, while select = true still reads the column back. A value
     * passed to setWhcenterId therefore stays in memory and is not written through those
     * statements.
     */
    @ApiModelProperty(value = "仓库id")
    @TableField(value = "WHCENTER_ID_", updateStrategy = FieldStrategy.NEVER, insertStrategy = FieldStrategy.NEVER, select = true)
    @JsonProperty("whcenterId")
    private String whcenterId;

    @ApiModelProperty(value = "材料编码")
    @TableField("CODE_")
    @JsonProperty("code")
    private String code;

    @ApiModelProperty(value = "材料名称")
    @TableField("NAME_")
    @JsonProperty("name")
    private String name;

    @ApiModelProperty(value = "材料规格")
    @TableField("SPECS_")
    @JsonProperty("specs")
    private String specs;

    @ApiModelProperty(value = "单位")
    @TableField("UNIT_")
    @JsonProperty("unit")
    private String unit;

    /**
     * Free-form string; the annotation names regular items and one-off purchases as meanings, but
     * nothing here limits the value.
     */
    @ApiModelProperty(value = "采购定义（常规品种、一次性采购）")
    @TableField("PROCUREMENT_DEFINE_")
    @JsonProperty("procurementDefine")
    private String procurementDefine;

    @ApiModelProperty(value = "类型")
    @TableField("TYPE_")
    @JsonProperty("type")
    private String type;

    @ApiModelProperty(value = "尺寸")
    @TableField("SIZE_")
    @JsonProperty("size")
    private String size;

    @ApiModelProperty(value = "描述")
    @TableField("DESC_")
    @JsonProperty("desc")
    private String desc;

    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getWhcenterId() {
        return this.whcenterId;
    }

    public void setWhcenterId(final String whcenterId) {
        this.whcenterId = whcenterId;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getSpecs() {
        return this.specs;
    }

    public void setSpecs(final String specs) {
        this.specs = specs;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(final String unit) {
        this.unit = unit;
    }

    public String getProcurementDefine() {
        return this.procurementDefine;
    }

    public void setProcurementDefine(final String procurementDefine) {
        this.procurementDefine = procurementDefine;
    }

    public String getType() {
        return this.type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getSize() {
        return this.size;
    }

    public void setSize(final String size) {
        this.size = size;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(final String desc) {
        this.desc = desc;
    }

    /**
     * Returns id as the primary-key value for this record; an unsaved instance with no id yields
     * null.
     */
    protected Serializable pkVal() {
        return this.id;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through getters and prints nulls as null.
        return "WmsPackagingGoods{" +
                "id=" + this.id +
                ", whcenterId=" + this.whcenterId +
                ", code=" + this.code +
                ", name=" + this.name +
                ", specs=" + this.specs +
                ", unit=" + this.unit +
                ", procurementDefine=" + this.procurementDefine +
                ", type=" + this.type +
                ", size=" + this.size +
                ", desc=" + this.desc +
                "}";
    }
}
