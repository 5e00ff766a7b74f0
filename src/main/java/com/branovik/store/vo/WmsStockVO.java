/*
 * Extends the WmsStock model with five added values: an assigned amount, a usage status, a
 * remainder, a region priority and a location attribute. A new object starts with assigned amount
 * zero, remainder 0 and priority 5. equals, hashCode and toString look only at these five fields,
 * not at the inherited ones.
 */
package com.branovik.store.vo;

import com.baomidou.mybatisplus.annotation.TableField;
import com.branovik.store.model.WmsStock;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

/**
 * 库存纬度 视图表现层
 *
 */
public class WmsStockVO extends WmsStock {

    /**
     * @description 已分配数量
     */
    @ApiModelProperty(value = "已分配数量")
    private BigDecimal assignedNum = BigDecimal.ZERO;

    /**
     * @description 使用状态
     */
    @ApiModelProperty(value = "使用状态")
    private String usageStatus;

    /**
     * @description 余数
     */
    @ApiModelProperty(value = "余数")
    private Long remainder = 0L;

    /**
     * exist = false tells MyBatis-Plus this field has no table column, so it is left out of the
     * SQL it generates.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "区域优先级 3较高 5 正常 7较低")
    private Integer regionPriority = 5;
    /**
     * @description: 库位属性
     */
    @ApiModelProperty(value = "库位属性")
    private Integer locationAttributes;

    public BigDecimal getAssignedNum() {
        return this.assignedNum;
    }

    public String getUsageStatus() {
        return this.usageStatus;
    }

    public Long getRemainder() {
        return this.remainder;
    }

    public Integer getRegionPriority() {
        return this.regionPriority;
    }

    public Integer getLocationAttributes() {
        return this.locationAttributes;
    }

    public void setAssignedNum(BigDecimal assignedNum) {
        this.assignedNum = assignedNum;
    }

    public void setUsageStatus(String usageStatus) {
        this.usageStatus = usageStatus;
    }

    public void setRemainder(Long remainder) {
        this.remainder = remainder;
    }

    public void setRegionPriority(Integer regionPriority) {
        this.regionPriority = regionPriority;
    }

    public void setLocationAttributes(Integer locationAttributes) {
        this.locationAttributes = locationAttributes;
    }

    /**
     * Only the five fields declared here are compared and super.equals is not called, so two
     * objects whose added fields match are equal whatever their inherited WmsStock values hold.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WmsStockVO)) return false;
        final WmsStockVO other = (WmsStockVO) o;
        if (!other.canEqual((Object) this)) return false;
        // BigDecimal.equals also compares scale, so assigned amounts 1.0 and 1.00 are not equal
        // here although they are numerically the same.
        final Object this$assignedNum = this.getAssignedNum();
        final Object other$assignedNum = other.getAssignedNum();
        if (this$assignedNum == null ? other$assignedNum != null : !this$assignedNum.equals(other$assignedNum))
            return false;
        final Object this$usageStatus = this.getUsageStatus();
        final Object other$usageStatus = other.getUsageStatus();
        if (this$usageStatus == null ? other$usageStatus != null : !this$usageStatus.equals(other$usageStatus))
            return false;
        final Object this$remainder = this.getRemainder();
        final Object other$remainder = other.getRemainder();
        if (this$remainder == null ? other$remainder != null : !this$remainder.equals(other$remainder)) return false;
        final Object this$regionPriority = this.getRegionPriority();
        final Object other$regionPriority = other.getRegionPriority();
        if (this$regionPriority == null ? other$regionPriority != null : !this$regionPriority.equals(other$regionPriority))
            return false;
        final Object this$locationAttributes = this.getLocationAttributes();
        final Object other$locationAttributes = other.getLocationAttributes();
        if (this$locationAttributes == null ? other$locationAttributes != null : !this$locationAttributes.equals(other$locationAttributes))
            return false;
        return true;
    }

    /**
     * Overrides the parent's canEqual so that a WmsStock passing itself to this method on a
     * WmsStockVO gets false.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof WmsStockVO;
    }

    /**
     * Hashes the same five fields as equals, in the same order, with 59 as multiplier and 43 for
     * null; inherited fields do not affect the result, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $assignedNum = this.getAssignedNum();
        result = result * PRIME + ($assignedNum == null ? 43 : $assignedNum.hashCode());
        final Object $usageStatus = this.getUsageStatus();
        result = result * PRIME + ($usageStatus == null ? 43 : $usageStatus.hashCode());
        final Object $remainder = this.getRemainder();
        result = result * PRIME + ($remainder == null ? 43 : $remainder.hashCode());
        final Object $regionPriority = this.getRegionPriority();
        result = result * PRIME + ($regionPriority == null ? 43 : $regionPriority.hashCode());
        final Object $locationAttributes = this.getLocationAttributes();
        result = result * PRIME + ($locationAttributes == null ? 43 : $locationAttributes.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Shows only the five added fields, not the inherited WmsStock values.
        return "WmsStockVO(assignedNum=" + this.getAssignedNum() + ", usageStatus=" + this.getUsageStatus() + ", remainder=" + this.getRemainder() + ", regionPriority=" + this.getRegionPriority() + ", locationAttributes=" + this.getLocationAttributes() + ")";
    }
}
