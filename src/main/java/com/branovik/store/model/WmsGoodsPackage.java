/*
 * Maps one row of WMS_GOODS_PACKAGE, describing one packaging material used for a parent goods
 * item. Each row carries a spec, a sub-inventory, a packaging type and two separate quantities:
 * goods quantity and material quantity. materialCode and materialName are marked exist = false, so
 * MyBatis-Plus skips them and they carry data only when the calling code sets them. As in the
 * sibling entities, the warehouse id is selected but excluded from generated inserts and updates,
 * and pkVal exposes id as the key.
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
import java.math.BigDecimal;

/**
 * <pre>
 * 描述：物料包装内容表属性 实体类定义
 * </pre>
 */
@TableName("WMS_GOODS_PACKAGE")
@ApiModel(value = "WmsGoodsPackage对象", description = "物料包装内容")
public class WmsGoodsPackage extends AutoFillModelExtend<WmsGoodsPackage> {

    /**
     * Fixed serial version, so serialized instances stay compatible while the fields are
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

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
     * 物料ID
     */
    @ApiModelProperty(value = "物料ID")
    @TableField("PARENT_GOODS_ID_")
    @JsonProperty("parentGoodsId")
    private String parentGoodsId;
    /**
     * 包装材料ID
     */
    @ApiModelProperty(value = "包装材料ID")
    @TableField("MATERIAL_ID_")
    @JsonProperty("materialId")
    private String materialId;
    /**
     * 规格
     */
    @ApiModelProperty(value = "规格")
    @TableField("SPECS_")
    @JsonProperty("specs")
    private String specs;
    /**
     * 物料数量
     */
    @ApiModelProperty(value = "物料数量")
    @TableField("GOODS_QTY_")
    @JsonProperty("goodsQty")
    private BigDecimal goodsQty;
    /**
     * 子库（国内、出口）
     */
    @ApiModelProperty(value = "子库（国内、出口）")
    @TableField("SUB_INVENTORY_")
    @JsonProperty("subInventory")
    private String subInventory;
    /**
     * 包材数量
     */
    @ApiModelProperty(value = "包材数量")
    @TableField("MATERIAL_QTY_")
    @JsonProperty("materialQty")
    private BigDecimal materialQty;
    /**
     * 包装类型（内、中、外包装）
     */
    @ApiModelProperty(value = "包装类型（内、中、外包装）")
    @TableField("TYPE_")
    @JsonProperty("type")
    private String type;


    /**
     * 材料编码
     */
    @ApiModelProperty(value = "材料编码")
    @TableField(exist = false)
    @JsonProperty("materialCode")
    private String materialCode;

    /**
     * 材料名称
     */
    @ApiModelProperty(value = "材料名称")
    @TableField(exist = false)
    @JsonProperty("materialName")
    private String materialName;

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
        // With IdType.ASSIGN_ID, a null id at insert time is generated by MyBatis-Plus; a preset
        // value is kept.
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
     * 获取 物料ID
     */
    public String getParentGoodsId() {
        return this.parentGoodsId;
    }

    /**
     * 设置 物料ID
     */
    public void setParentGoodsId(String parentGoodsId) {
        // Links this packaging row to its parent goods item; no check here ensures that item
        // exists.
        this.parentGoodsId = parentGoodsId;
    }

    /**
     * 获取 包装材料ID
     */
    public String getMaterialId() {
        return this.materialId;
    }

    /**
     * 设置 包装材料ID
     */
    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    /**
     * 获取 规格
     */
    public String getSpecs() {
        return this.specs;
    }

    /**
     * 设置 规格
     */
    public void setSpecs(String specs) {
        this.specs = specs;
    }

    /**
     * 获取 物料数量
     */
    public BigDecimal getGoodsQty() {
        return this.goodsQty;
    }

    /**
     * 设置 物料数量
     */
    public void setGoodsQty(BigDecimal goodsQty) {
        // Stored independently of materialQty. This class computes no ratio between the two
        // quantities and does not check sign or scale.
        this.goodsQty = goodsQty;
    }

    /**
     * 获取 子库（国内、出口）
     */
    public String getSubInventory() {
        return this.subInventory;
    }

    /**
     * 设置 子库（国内、出口）
     */
    public void setSubInventory(String subInventory) {
        this.subInventory = subInventory;
    }

    /**
     * 获取 包材数量
     */
    public BigDecimal getMaterialQty() {
        return this.materialQty;
    }

    /**
     * 设置 包材数量
     */
    public void setMaterialQty(BigDecimal materialQty) {
        // Stored independently of goodsQty, with no sign or scale check.
        this.materialQty = materialQty;
    }

    /**
     * 获取 包装类型（内、中、外包装）
     */
    public String getType() {
        return this.type;
    }

    /**
     * 设置 包装类型（内、中、外包装）
     */
    public void setType(String type) {
        // Free text. The inner, middle and outer packaging kinds named in the field description
        // are not enforced here.
        this.type = type;
    }

    /**
     * Not a table column. It stays null after a generic mapper query unless the calling code sets
     * it, and saving the entity does not store it.
     */
    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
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
        // Prints the mapped columns only; materialCode and materialName are left out.
        return "WmsGoodsPackage{" +
            "id=" + id +
            ", whcenterId=" + whcenterId +
            ", parentGoodsId=" + parentGoodsId +
            ", materialId=" + materialId +
            ", specs=" + specs +
            ", goodsQty=" + goodsQty +
            ", subInventory=" + subInventory +
            ", materialQty=" + materialQty +
            ", type=" + type +
        "}";
    }
}
