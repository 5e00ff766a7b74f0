/*
 * Maps one row of WMS_GOODS_BOM, linking a parent goods item to one component goods item, together
 * with the component's upper goods id, unit, quantity and remark. Five extra code and name fields
 * are marked exist = false. MyBatis-Plus neither reads nor writes them, so they stay null unless
 * the calling code fills them. As in the sibling entities, the warehouse id is only selected,
 * never inserted or updated by generated SQL. getUniqueKey combines the parent and component ids
 * into a single string key.
 */
package com.branovik.store.model;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.annotation.ExcelColumn;
import com.branovik.base.entity.AutoFillModelExtend;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <pre>
 * 描述：物料组合信息表属性 实体类定义
 * </pre>
 */
@TableName("WMS_GOODS_BOM")
@ApiModel(value = "WmsGoodsBom对象", description = "物料组合信息")
public class WmsGoodsBom extends AutoFillModelExtend<WmsGoodsBom> {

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
     * 组件物料ID
     */
    @ApiModelProperty(value = "组件物料ID")
    @TableField("GOODS_ID_")
    @JsonProperty("goodsId")
    private String goodsId;
    /**
     * 组件上级物料ID
     */
    @ApiModelProperty(value = "组件上级物料ID")
    @TableField("UPPER_GOODS_ID_")
    @JsonProperty("upperGoodsId")
    private String upperGoodsId;
    /**
     * 单位
     */
    @ApiModelProperty(value = "单位")
    @TableField("MEASURE_")
    @JsonProperty("measure")
    @ExcelColumn("单位")
    private String measure;
    /**
     * 子数量
     */
    @ApiModelProperty(value = "子数量")
    @TableField("QTY_")
    @JsonProperty("qty")
    private BigDecimal qty;
    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    @TableField("REMARK_")
    @JsonProperty("remark")
    private String remark;

    /**
     * 成品编码
     */
    @ApiModelProperty(value = "成品编码")
    @TableField(exist = false)
    @JsonProperty("parentGoodsCode")
    private String parentGoodsCode;

    /**
     * 成品名称
     */
    @ApiModelProperty(value = "成品名称")
    @TableField(exist = false)
    @JsonProperty("parentGoodsName")
    private String parentGoodsName;

    /**
     * 组件编码
     */
    @ApiModelProperty(value = "组件编码")
    @TableField(exist = false)
    @JsonProperty("goodsCode")
    private String goodsCode;

    /**
     * 组件名称
     */
    @ApiModelProperty(value = "组件名称")
    @TableField(exist = false)
    @JsonProperty("goodsName")
    private String goodsName;

    /**
     * 组件上级编码
     */
    @ApiModelProperty(value = "组件上级编码")
    @TableField(exist = false)
    @JsonProperty("upperGoodsCode")
    private String upperGoodsCode;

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
        // Insert and update strategies are NEVER, so this value is not persisted by the generic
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
        // The first half of getUniqueKey, so changing it changes the key of this row.
        this.parentGoodsId = parentGoodsId;
    }

    /**
     * 获取 组件物料ID
     */
    public String getGoodsId() {
        return this.goodsId;
    }

    /**
     * 设置 组件物料ID
     */
    public void setGoodsId(String goodsId) {
        // The second half of getUniqueKey.
        this.goodsId = goodsId;
    }

    /**
     * 获取 组件上级物料ID
     */
    public String getUpperGoodsId() {
        return this.upperGoodsId;
    }

    /**
     * 设置 组件上级物料ID
     */
    public void setUpperGoodsId(String upperGoodsId) {
        // Not part of getUniqueKey. Two rows with the same parent and component but different
        // upper ids produce the same key.
        this.upperGoodsId = upperGoodsId;
    }

    /**
     * 获取 单位
     */
    public String getMeasure() {
        return this.measure;
    }

    /**
     * 设置 单位
     */
    public void setMeasure(String measure) {
        this.measure = measure;
    }

    /**
     * 获取 子数量
     */
    public BigDecimal getQty() {
        return this.qty;
    }

    /**
     * 设置 子数量
     */
    public void setQty(BigDecimal qty) {
        // Stored as given, with no scale, sign or null check.
        this.qty = qty;
    }

    /**
     * 获取 备注
     */
    public String getRemark() {
        return this.remark;
    }

    /**
     * 设置 备注
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * This and the following code and name accessors work on fields that are not table columns.
     * Queries through the generic mapper leave them null, and saving the entity does not store
     * them.
     */
    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getUpperGoodsCode() {
        return upperGoodsCode;
    }

    public void setUpperGoodsCode(String upperGoodsCode) {
        this.upperGoodsCode = upperGoodsCode;
    }

    /**
     * Not a table column; it holds the parent goods code only when the calling code fills it in.
     */
    public String getParentGoodsCode() {
        return parentGoodsCode;
    }

    public void setParentGoodsCode(String parentGoodsCode) {
        this.parentGoodsCode = parentGoodsCode;
    }

    public String getParentGoodsName() {
        return parentGoodsName;
    }

    public void setParentGoodsName(String parentGoodsName) {
        this.parentGoodsName = parentGoodsName;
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
        // Prints the mapped columns only; the five code and name display fields are left out.
        return "WmsGoodsBom{" +
            "id=" + id +
            ", whcenterId=" + whcenterId +
            ", parentGoodsId=" + parentGoodsId +
            ", goodsId=" + goodsId +
            ", upperGoodsId=" + upperGoodsId +
            ", measure=" + measure +
            ", qty=" + qty +
            ", remark=" + remark +
        "}";
    }


    /**
     * Joins the parent id and the component id with a colon. For example, parent "P1" and goods
     * "G2" give "P1:G2". Hutool's StrUtil.toString turns a null id into the text "null", so a
     * missing parent gives "null:G2" rather than failing.
     */
    public String getUniqueKey(){
        return StrUtil.join(":", StrUtil.toString(getParentGoodsId()), StrUtil.toString(getGoodsId()));
    }
}
