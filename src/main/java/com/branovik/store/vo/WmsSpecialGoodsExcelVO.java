/*
 * Holds one row of a special-goods import template. easypoi's @Excel annotations bind ten fields
 * to columns ordered 0 to 9 and turn state and type display text into stored codes. Each quantity
 * is kept twice: as a BigDecimal with no column binding and as a Long that is the column value.
 * The BigDecimal setters also truncate into the Long copy, but the Long setters leave the
 * BigDecimal alone, so a Long setter called afterwards leaves the two out of step. Other setters
 * return this for chaining, and equals, hashCode and toString cover all thirteen fields.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.hutool.core.util.NumberUtil;

import com.branovik.base.annotation.I18nModelProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <pre>
 *
 * 特殊商品
 * </pre>
 */
@I18nModelProperty(value = "WmsSpecialGoodsExcelVO", title = "套装管理_导入模板")
public class WmsSpecialGoodsExcelVO implements Serializable {
    /**
     * 货主编码
     */
    @Excel(name = "货主编码", width = 20, orderNum = "0")
    private String ownerCode;

    /**
     * 货物编码
     */
    @Excel(name = "货物编码", width = 20, orderNum = "1")
    private String goodsCode;

    /**
     * 货物名称
     */
    @Excel(name = "货物名称", width = 20, orderNum = "2")
    private String goodsName;

    /**
     * 换算规则描述
     */
    @Excel(name = "换算规则描述", width = 20, orderNum = "3")
    private String remark;

    /**
     * 状态 0禁用 1启用
     */
    @Excel(name = "状态", width = 25, orderNum = "4", replace = {"禁用_0", "启用_1"}, dict = "0_禁用,1_启用")
    private String state;

    /**
     * 开单规格数量1
     */
    @Excel(name = "开单规格数量", width = 20, orderNum = "5")
    private Long orderUnitQty1;

    /**
     * Stores the exact quantity and, when it is not null, also the whole-number Long bound to the
     * 发货规格数量 column. longValue drops any fraction, so 3.9 gives 3 and -1.5 gives -1. Unlike most
     * setters here it returns void and cannot be chained.
     */
    public void setDeliveryUnitQty(BigDecimal deliveryUnitQty) {
        this.deliveryUnitQty = deliveryUnitQty;
        // A null argument clears the BigDecimal but keeps whatever Long was held before, so the
        // two fields can then disagree.
        if(deliveryUnitQty != null){
            // For values beyond the long range, longValue keeps only the low 64 bits, so the Long
            // can wrap to an unrelated number.
            this.deliveryUnitQty1 = NumberUtil.null2Zero(deliveryUnitQty).longValue();
        }
    }

    /**
     * Same rule for the ordering quantity: new BigDecimal("12.75") stores 12.75 here and 12 in
     * orderUnitQty1. It returns void, so it cannot be chained.
     */
    public void setOrderUnitQty(BigDecimal orderUnitQty) {
        this.orderUnitQty = orderUnitQty;
        if(orderUnitQty != null){
            // Skipped for null, so clearing orderUnitQty leaves the earlier orderUnitQty1 in
            // place.
            this.orderUnitQty1 = NumberUtil.null2Zero(orderUnitQty).longValue();
        }
    }

    /**
     * 开单规格单位
     */
    @Excel(name = "开单规格单位", width = 20, orderNum = "6")
    private String orderUnit;

    /**
     * 发货规格数量1
     */
    @Excel(name = "发货规格数量", width = 20, orderNum = "7")
    private Long deliveryUnitQty1;

    /**
     * 发货规格单位
     */
    @Excel(name = "发货规格单位", width = 20, orderNum = "8")
    private String deliveryUnit;

    /**
     * 类型
     */
    @Excel(name = "类型", orderNum = "9", replace = {"机油_oil"}, dict = "oil_机油")
    private String type;

    @ApiModelProperty(value = "行号")
    private String rowIndex;


    /**
     * 开单规格数量
     */
    private BigDecimal orderUnitQty;

    /**
     * 发货规格数量
     */
    private BigDecimal deliveryUnitQty;

    public String getOwnerCode() {
        return this.ownerCode;
    }

    public String getGoodsCode() {
        return this.goodsCode;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getState() {
        return this.state;
    }

    /**
     * Returns the column-bound whole number; it stays null until this field's setter, or
     * setOrderUnitQty with a non-null value, is called.
     */
    public Long getOrderUnitQty1() {
        return this.orderUnitQty1;
    }

    public String getOrderUnit() {
        return this.orderUnit;
    }

    public Long getDeliveryUnitQty1() {
        return this.deliveryUnitQty1;
    }

    public String getDeliveryUnit() {
        return this.deliveryUnit;
    }

    public String getType() {
        return this.type;
    }

    public String getRowIndex() {
        return this.rowIndex;
    }

    public BigDecimal getOrderUnitQty() {
        return this.orderUnitQty;
    }

    public BigDecimal getDeliveryUnitQty() {
        return this.deliveryUnitQty;
    }

    /**
     * Setters from here on return this, so calls chain, e.g. new
     * WmsSpecialGoodsExcelVO().setOwnerCode(a).setGoodsCode(b).
     */
    public WmsSpecialGoodsExcelVO setOwnerCode(String ownerCode) {
        this.ownerCode = ownerCode;
        return this;
    }

    public WmsSpecialGoodsExcelVO setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
        return this;
    }

    public WmsSpecialGoodsExcelVO setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }

    public WmsSpecialGoodsExcelVO setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    /**
     * Holds the stored code. On import, easypoi's replace pairs turn the cell text 禁用 into 0 and
     * 启用 into 1, and export maps them back.
     */
    public WmsSpecialGoodsExcelVO setState(String state) {
        this.state = state;
        return this;
    }

    /**
     * Sets only the Long copy; orderUnitQty is not updated, so getOrderUnitQty still returns the
     * older value or null.
     */
    public WmsSpecialGoodsExcelVO setOrderUnitQty1(Long orderUnitQty1) {
        this.orderUnitQty1 = orderUnitQty1;
        return this;
    }

    public WmsSpecialGoodsExcelVO setOrderUnit(String orderUnit) {
        this.orderUnit = orderUnit;
        return this;
    }

    /**
     * Sets only the Long copy; deliveryUnitQty keeps its earlier BigDecimal value or null.
     */
    public WmsSpecialGoodsExcelVO setDeliveryUnitQty1(Long deliveryUnitQty1) {
        this.deliveryUnitQty1 = deliveryUnitQty1;
        return this;
    }

    public WmsSpecialGoodsExcelVO setDeliveryUnit(String deliveryUnit) {
        this.deliveryUnit = deliveryUnit;
        return this;
    }

    /**
     * On import, the replace pair turns the cell text 机油 into the stored code oil, and export maps
     * oil back to 机油.
     */
    public WmsSpecialGoodsExcelVO setType(String type) {
        this.type = type;
        return this;
    }

    public WmsSpecialGoodsExcelVO setRowIndex(String rowIndex) {
        this.rowIndex = rowIndex;
        return this;
    }

    /**
     * Null-safe comparison of all thirteen fields, including rowIndex and both copies of each
     * quantity. Two rows with equal cells but different rowIndex values are therefore unequal.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WmsSpecialGoodsExcelVO)) return false;
        WmsSpecialGoodsExcelVO other = (WmsSpecialGoodsExcelVO) o;
        if (!other.canEqual((Object) this)) return false;
        Object this$ownerCode = this.getOwnerCode();
        Object other$ownerCode = other.getOwnerCode();
        if (this$ownerCode == null ? other$ownerCode != null : !this$ownerCode.equals(other$ownerCode)) return false;
        Object this$goodsCode = this.getGoodsCode();
        Object other$goodsCode = other.getGoodsCode();
        if (this$goodsCode == null ? other$goodsCode != null : !this$goodsCode.equals(other$goodsCode)) return false;
        Object this$goodsName = this.getGoodsName();
        Object other$goodsName = other.getGoodsName();
        if (this$goodsName == null ? other$goodsName != null : !this$goodsName.equals(other$goodsName)) return false;
        Object this$remark = this.getRemark();
        Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        Object this$state = this.getState();
        Object other$state = other.getState();
        if (this$state == null ? other$state != null : !this$state.equals(other$state)) return false;
        Object this$orderUnitQty1 = this.getOrderUnitQty1();
        Object other$orderUnitQty1 = other.getOrderUnitQty1();
        if (this$orderUnitQty1 == null ? other$orderUnitQty1 != null : !this$orderUnitQty1.equals(other$orderUnitQty1))
            return false;
        Object this$orderUnit = this.getOrderUnit();
        Object other$orderUnit = other.getOrderUnit();
        if (this$orderUnit == null ? other$orderUnit != null : !this$orderUnit.equals(other$orderUnit)) return false;
        Object this$deliveryUnitQty1 = this.getDeliveryUnitQty1();
        Object other$deliveryUnitQty1 = other.getDeliveryUnitQty1();
        if (this$deliveryUnitQty1 == null ? other$deliveryUnitQty1 != null : !this$deliveryUnitQty1.equals(other$deliveryUnitQty1))
            return false;
        Object this$deliveryUnit = this.getDeliveryUnit();
        Object other$deliveryUnit = other.getDeliveryUnit();
        if (this$deliveryUnit == null ? other$deliveryUnit != null : !this$deliveryUnit.equals(other$deliveryUnit))
            return false;
        Object this$type = this.getType();
        Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        Object this$rowIndex = this.getRowIndex();
        Object other$rowIndex = other.getRowIndex();
        if (this$rowIndex == null ? other$rowIndex != null : !this$rowIndex.equals(other$rowIndex)) return false;
        Object this$orderUnitQty = this.getOrderUnitQty();
        Object other$orderUnitQty = other.getOrderUnitQty();
        // BigDecimal equality depends on scale: 5 and 5.0 make rows unequal even though both give
        // 5 in orderUnitQty1.
        if (this$orderUnitQty == null ? other$orderUnitQty != null : !this$orderUnitQty.equals(other$orderUnitQty))
            return false;
        Object this$deliveryUnitQty = this.getDeliveryUnitQty();
        Object other$deliveryUnitQty = other.getDeliveryUnitQty();
        if (this$deliveryUnitQty == null ? other$deliveryUnitQty != null : !this$deliveryUnitQty.equals(other$deliveryUnitQty))
            return false;
        return true;
    }

    /**
     * Lets a subclass refuse equality with plain instances while keeping equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof WmsSpecialGoodsExcelVO;
    }

    /**
     * Running hash: the result is multiplied by 59, then each field's hash (or 43 for null) is
     * added, in equals' field order, so equal objects hash alike. Int overflow simply wraps.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $ownerCode = this.getOwnerCode();
        result = result * PRIME + ($ownerCode == null ? 43 : $ownerCode.hashCode());
        Object $goodsCode = this.getGoodsCode();
        result = result * PRIME + ($goodsCode == null ? 43 : $goodsCode.hashCode());
        Object $goodsName = this.getGoodsName();
        result = result * PRIME + ($goodsName == null ? 43 : $goodsName.hashCode());
        Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        Object $state = this.getState();
        result = result * PRIME + ($state == null ? 43 : $state.hashCode());
        Object $orderUnitQty1 = this.getOrderUnitQty1();
        result = result * PRIME + ($orderUnitQty1 == null ? 43 : $orderUnitQty1.hashCode());
        Object $orderUnit = this.getOrderUnit();
        result = result * PRIME + ($orderUnit == null ? 43 : $orderUnit.hashCode());
        Object $deliveryUnitQty1 = this.getDeliveryUnitQty1();
        result = result * PRIME + ($deliveryUnitQty1 == null ? 43 : $deliveryUnitQty1.hashCode());
        Object $deliveryUnit = this.getDeliveryUnit();
        result = result * PRIME + ($deliveryUnit == null ? 43 : $deliveryUnit.hashCode());
        Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        Object $rowIndex = this.getRowIndex();
        result = result * PRIME + ($rowIndex == null ? 43 : $rowIndex.hashCode());
        // BigDecimal hashes depend on scale, so 12.75 and 12.750 usually give different hashes,
        // consistent with equals treating them as different.
        Object $orderUnitQty = this.getOrderUnitQty();
        result = result * PRIME + ($orderUnitQty == null ? 43 : $orderUnitQty.hashCode());
        Object $deliveryUnitQty = this.getDeliveryUnitQty();
        result = result * PRIME + ($deliveryUnitQty == null ? 43 : $deliveryUnitQty.hashCode());
        return result;
    }

    /**
     * Lists all thirteen fields in equals' order; a null field appears as the text null.
     */
    public String toString() {
        return "WmsSpecialGoodsExcelVO(ownerCode=" + this.getOwnerCode() + ", goodsCode=" + this.getGoodsCode() + ", goodsName=" + this.getGoodsName() + ", remark=" + this.getRemark() + ", state=" + this.getState() + ", orderUnitQty1=" + this.getOrderUnitQty1() + ", orderUnit=" + this.getOrderUnit() + ", deliveryUnitQty1=" + this.getDeliveryUnitQty1() + ", deliveryUnit=" + this.getDeliveryUnit() + ", type=" + this.getType() + ", rowIndex=" + this.getRowIndex() + ", orderUnitQty=" + this.getOrderUnitQty() + ", deliveryUnitQty=" + this.getDeliveryUnitQty() + ")";
    }
}
