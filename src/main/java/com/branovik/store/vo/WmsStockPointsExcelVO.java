/*
 * Carries one row of the stock-point sheet for easypoi import and export, binding six text fields
 * to columns by their header names. The point-attribute column is converted between its sheet
 * labels and the codes 0, 1 and 2. equals, hashCode and toString cover all six fields, with
 * hashCode consistent with equals.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.branovik.base.annotation.I18nModelProperty;

import java.io.Serializable;

/**
 * @Description 点位导入
 * @ClassName WmsStockPointsExcelVO
 */
@I18nModelProperty(value = "WmsStockPointsExcelVO", title = "点位管理")
public class WmsStockPointsExcelVO implements Serializable {

    /**
     * The name is the header text easypoi matches in the sheet; width only sets the exported
     * column width.
     */
    @Excel(name = "点位编号", width = 20)
    private String pointCode;

    @Excel(name = "点位名称", width = 20)
    private String pointName;

    /**
     * replace entries read text_code, so on import the label becomes the code string after the
     * underscore, and export turns it back into the label; dict lists the same three pairs written
     * code first. The field therefore holds 0, 1 or 2, not the label.
     */
    @Excel(name = "点位属性", width = 20, replace = {"入库_0", "出库_1", "出入库_2"}, dict = "0_入库,1_出库,2_出入库")
    private String stockPointType;

    @Excel(name = "区域编号", width = 20)
    private String cargoLocationsCode;

    @Excel(name = "区域名称", width = 20)
    private String cargoLocationsName;

    /**
     * The remark column is exported at width 50, wider than the others.
     */
    @Excel(name = "备注", width = 50)
    private String remark;
    public String getPointCode() {
        return this.pointCode;
    }

    public String getPointName() {
        return this.pointName;
    }

    public String getStockPointType() {
        return this.stockPointType;
    }

    public String getCargoLocationsCode() {
        return this.cargoLocationsCode;
    }

    public String getCargoLocationsName() {
        return this.cargoLocationsName;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setPointCode(String pointCode) {
        this.pointCode = pointCode;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setStockPointType(String stockPointType) {
        this.stockPointType = stockPointType;
    }

    public void setCargoLocationsCode(String cargoLocationsCode) {
        this.cargoLocationsCode = cargoLocationsCode;
    }

    public void setCargoLocationsName(String cargoLocationsName) {
        this.cargoLocationsName = cargoLocationsName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Null-safe comparison over all six fields, including remark, so two rows with the same
     * pointCode but different remarks are not equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WmsStockPointsExcelVO)) return false;
        final WmsStockPointsExcelVO other = (WmsStockPointsExcelVO) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual.
        if (!other.canEqual((Object) this)) return false;
        final Object this$pointCode = this.getPointCode();
        final Object other$pointCode = other.getPointCode();
        if (this$pointCode == null ? other$pointCode != null : !this$pointCode.equals(other$pointCode))
            return false;
        final Object this$pointName = this.getPointName();
        final Object other$pointName = other.getPointName();
        if (this$pointName == null ? other$pointName != null : !this$pointName.equals(other$pointName))
            return false;
        final Object this$stockPointType = this.getStockPointType();
        final Object other$stockPointType = other.getStockPointType();
        if (this$stockPointType == null ? other$stockPointType != null : !this$stockPointType.equals(other$stockPointType))
            return false;
        final Object this$cargoLocationsCode = this.getCargoLocationsCode();
        final Object other$cargoLocationsCode = other.getCargoLocationsCode();
        if (this$cargoLocationsCode == null ? other$cargoLocationsCode != null : !this$cargoLocationsCode.equals(other$cargoLocationsCode))
            return false;
        final Object this$cargoLocationsName = this.getCargoLocationsName();
        final Object other$cargoLocationsName = other.getCargoLocationsName();
        if (this$cargoLocationsName == null ? other$cargoLocationsName != null : !this$cargoLocationsName.equals(other$cargoLocationsName))
            return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof WmsStockPointsExcelVO;
    }

    /**
     * Uses the same 59 multiplier and 43 for null, in the field order of equals; int arithmetic
     * wraps, so an object with all six fields null ends at 437864549 after passing 2^31 on the
     * last step.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $pointCode = this.getPointCode();
        result = result * PRIME + ($pointCode == null ? 43 : $pointCode.hashCode());
        final Object $pointName = this.getPointName();
        result = result * PRIME + ($pointName == null ? 43 : $pointName.hashCode());
        final Object $stockPointType = this.getStockPointType();
        result = result * PRIME + ($stockPointType == null ? 43 : $stockPointType.hashCode());
        final Object $cargoLocationsCode = this.getCargoLocationsCode();
        result = result * PRIME + ($cargoLocationsCode == null ? 43 : $cargoLocationsCode.hashCode());
        final Object $cargoLocationsName = this.getCargoLocationsName();
        result = result * PRIME + ($cargoLocationsName == null ? 43 : $cargoLocationsName.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints all six fields; nulls appear as null.
        return "WmsStockPointsExcelVO(pointCode=" + this.getPointCode() + ", pointName=" + this.getPointName() + ", stockPointType=" + this.getStockPointType() + ", cargoLocationsCode=" + this.getCargoLocationsCode() + ", cargoLocationsName=" + this.getCargoLocationsName() + ", remark=" + this.getRemark() + ")";
    }
}
