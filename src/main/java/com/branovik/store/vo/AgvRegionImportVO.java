/*
 * Holds one row of an area import spreadsheet. EasyPOI's @Excel annotations bind each field to a
 * column by its header text, and the replace list on the area-type column turns each label into
 * its numeric code string on import, and back into the label on export. Swagger's
 * @ApiModelProperty and the project's @I18nModelProperty describe the same fields for API
 * documentation. Plain getters and setters carry the values, and equals, hashCode and toString
 * cover all seven fields.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.branovik.base.annotation.I18nModelProperty;

import io.swagger.annotations.ApiModelProperty;

/**
 * @Description 区域导入Vo
 */
@I18nModelProperty(value = "AgvRegionImportVO", title = "区域导入VO")
public class AgvRegionImportVO {
    /**
     * 区域编号
     */
    @ApiModelProperty("区域编号")
    @Excel(name = "区域编号")
    private String regionCode;

    /**
     * 区域名称
     */
    @ApiModelProperty("区域名称")
    @Excel(name = "区域名称")
    private String regionName;

    /**
     * 区域属性：3:立库出入口 5:AGV平库区  6:提升机区
     */
    @ApiModelProperty("区域属性")
    @Excel(name = "区域属性",replace = {"立库出入口_3","AGV平库区_5","提升机区_6"})
    private String regionType;

    /**
     * 备注
     */
    @ApiModelProperty("备注")
    @Excel(name = "备注")
    private String remark;

    /**
     * 仓库编码
     */
    @ApiModelProperty("仓库编码")
    @Excel(name = "仓库编码")
    private String whcenterCode;


    /**
     * 仓库名称
     */
    @ApiModelProperty("仓库名称")
    @Excel(name = "仓库名称")
    private String whcenterName;

    /**
     * 楼层
     */
    @ApiModelProperty("楼层")
    @Excel(name = "楼层")
    private Integer floor;


    // Getter methods

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    /**
     * After an import through the replace mapping, this holds the code text rather than the label;
     * for example, a cell reading 提升机区 arrives here as "6".
     */
    public String getRegionType() {
        return regionType;
    }

    public String getRemark() {
        return remark;
    }

    public String getWhcenterCode() {
        return whcenterCode;
    }

    public String getWhcenterName() {
        return whcenterName;
    }

    /**
     * Boxed Integer, so a row with no floor value can stay null instead of being read as floor 0.
     */
    public Integer getFloor() {
        return floor;
    }


    // Setter methods

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRegionType(String regionType) {
        this.regionType = regionType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setWhcenterCode(String whcenterCode) {
        this.whcenterCode = whcenterCode;
    }

    public void setWhcenterName(String whcenterName) {
        this.whcenterName = whcenterName;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    /**
     * Two rows are equal only when all seven fields match, field by field in declaration order.
     * Each comparison is null-safe: two nulls count as equal, and a null against a value does not.
     * So two rows that are blank in the same columns compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AgvRegionImportVO)) return false;
        final AgvRegionImportVO other = (AgvRegionImportVO) o;
        // Asking the other object's canEqual keeps equality symmetric: a subclass that overrides
        // canEqual can refuse to equal a plain instance, and then both directions of the
        // comparison agree.
        if (!other.canEqual(this)) return false;
        final Object this$regionCode = this.getRegionCode();
        final Object other$regionCode = other.getRegionCode();
        if (this$regionCode == null ? other$regionCode != null : !this$regionCode.equals(other$regionCode))
            return false;
        final Object this$regionName = this.getRegionName();
        final Object other$regionName = other.getRegionName();
        if (this$regionName == null ? other$regionName != null : !this$regionName.equals(other$regionName))
            return false;
        final Object this$regionType = this.getRegionType();
        final Object other$regionType = other.getRegionType();
        if (this$regionType == null ? other$regionType != null : !this$regionType.equals(other$regionType))
            return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        final Object this$whcenterCode = this.getWhcenterCode();
        final Object other$whcenterCode = other.getWhcenterCode();
        if (this$whcenterCode == null ? other$whcenterCode != null : !this$whcenterCode.equals(other$whcenterCode))
            return false;
        final Object this$whcenterName = this.getWhcenterName();
        final Object other$whcenterName = other.getWhcenterName();
        if (this$whcenterName == null ? other$whcenterName != null : !this$whcenterName.equals(other$whcenterName))
            return false;
        final Object this$floor = this.getFloor();
        final Object other$floor = other.getFloor();
        if (this$floor == null ? other$floor != null : !this$floor.equals(other$floor)) return false;
        return true;
    }

    /**
     * Accepts any instance of this type, subclasses included; a subclass that adds fields is
     * expected to override this so it is not mixed with base instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AgvRegionImportVO;
    }

    /**
     * Folds the same seven fields that equals compares, so equal rows always hash alike. Each step
     * computes result = result * 59 + (field hash, or 43 when the field is null). With every field
     * null, the first two steps give 1*59+43 = 102, then 102*59+43 = 6061. Later steps can
     * overflow int and wrap, which is harmless for a hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $regionCode = this.getRegionCode();
        result = result * PRIME + ($regionCode == null ? 43 : $regionCode.hashCode());
        final Object $regionName = this.getRegionName();
        result = result * PRIME + ($regionName == null ? 43 : $regionName.hashCode());
        final Object $regionType = this.getRegionType();
        result = result * PRIME + ($regionType == null ? 43 : $regionType.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        final Object $whcenterCode = this.getWhcenterCode();
        result = result * PRIME + ($whcenterCode == null ? 43 : $whcenterCode.hashCode());
        final Object $whcenterName = this.getWhcenterName();
        result = result * PRIME + ($whcenterName == null ? 43 : $whcenterName.hashCode());
        final Object $floor = this.getFloor();
        result = result * PRIME + ($floor == null ? 43 : $floor.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Reads every field through its getter, remark included, so null fields print as "null"
        // and the output always has the same shape.
        return "AgvRegionImportVO(regionCode=" + this.getRegionCode() + ", regionName=" + this.getRegionName() + ", regionType=" + this.getRegionType() + ", remark=" + this.getRemark() + ", whcenterCode=" + this.getWhcenterCode() + ", whcenterName=" + this.getWhcenterName() + ", floor=" + this.getFloor() + ")";
    }
}
