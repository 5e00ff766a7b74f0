/*
 * Holds one goods item's location setting for the WMS_MAIN_LOCATION table: goods id and code,
 * sub-stock code, safety stock quantity, location code and type, and project name. MyBatis-Plus
 * maps each field to a column through @TableField, and Jackson maps each one to a JSON key through
 * @JsonProperty on both the field and its setter. Value identity comes from equals and hashCode,
 * which both read the same eight fields declared here through their getters. Neither method calls
 * the superclass, so fields inherited from WmsAutoFillModel never affect equality or the hash.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.WmsAutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * <p>
 * 主库位配置
 * </p>
 *
 */
@TableName("WMS_MAIN_LOCATION")
@ApiModel(value = "WmsMainLocation对象", description = "主库位配置")
public class WmsMainLocation extends WmsAutoFillModel<WmsMainLocation> {

    /**
     * Fixed serial version, so serialized instances stay compatible as long as the field layout
     * does not change.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Key column ID_ uses the ASSIGN_ID strategy, so MyBatis-Plus fills in an id on insert when
     * this field is left null.
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;
    @ApiModelProperty(value = "货物id")
    @TableField("GOODS_ID_")
    @JsonProperty("goodsId")
    private String goodsId;
    @ApiModelProperty(value = "货物编号")
    @TableField("GOODS_CODE_")
    @JsonProperty("goodsCode")
    private String goodsCode;
    @ApiModelProperty(value = "子库存")
    @TableField("SUB_STOCK_CODE_")
    @JsonProperty("subStockCode")
    private String subStockCode;
    /**
     * Boxed Long, so it may be null; equals and hashCode handle null separately rather than
     * treating it as zero.
     */
    @ApiModelProperty(value = "安全库存数量")
    @TableField("SAFETY_STOCK_QTY_")
    @JsonProperty("safetyStockQty")
    private Long safetyStockQty;
    @ApiModelProperty(value = "库位编码")
    @TableField("LOCATION_CODE_")
    @JsonProperty("locationCode")
    private String locationCode;
    /**
     * The annotation lists main and reserve as values, but nothing in this class checks the
     * string, so any text or null can be stored.
     */
    @ApiModelProperty(value = "库位类型：main主库位，reserve储备库位")
    @TableField("LOCATION_TYPE_")
    @JsonProperty("locationType")
    private String locationType;
    @ApiModelProperty(value = "项目名称")
    @TableField("PROJECT_NAME_")
    @JsonProperty("projectName")
    private String projectName;

    public String getId() {
        return this.id;
    }

    public String getGoodsId() {
        return this.goodsId;
    }

    public String getGoodsCode() {
        return this.goodsCode;
    }

    public String getSubStockCode() {
        return this.subStockCode;
    }

    public Long getSafetyStockQty() {
        return this.safetyStockQty;
    }

    public String getLocationCode() {
        return this.locationCode;
    }

    public String getLocationType() {
        return this.locationType;
    }

    public String getProjectName() {
        return this.projectName;
    }

    /**
     * Each setter repeats its field's JSON name, so Jackson binds incoming keys through the
     * setters under the same names that serialization uses.
     */
    @JsonProperty("id")
    public void setId(final String id) {
        this.id = id;
    }

    @JsonProperty("goodsId")
    public void setGoodsId(final String goodsId) {
        this.goodsId = goodsId;
    }

    @JsonProperty("goodsCode")
    public void setGoodsCode(final String goodsCode) {
        this.goodsCode = goodsCode;
    }

    @JsonProperty("subStockCode")
    public void setSubStockCode(final String subStockCode) {
        this.subStockCode = subStockCode;
    }

    @JsonProperty("safetyStockQty")
    public void setSafetyStockQty(final Long safetyStockQty) {
        this.safetyStockQty = safetyStockQty;
    }

    @JsonProperty("locationCode")
    public void setLocationCode(final String locationCode) {
        this.locationCode = locationCode;
    }

    @JsonProperty("locationType")
    public void setLocationType(final String locationType) {
        this.locationType = locationType;
    }

    @JsonProperty("projectName")
    public void setProjectName(final String projectName) {
        this.projectName = projectName;
    }

    /**
     * Compares fields in declaration order and returns false at the first mismatch. Two null
     * values count as equal, while null against a non-null value does not.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WmsMainLocation)) return false;
        final WmsMainLocation other = (WmsMainLocation) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual
        // can then refuse equality with a plain instance, which keeps equals symmetric in both
        // directions.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$goodsId = this.getGoodsId();
        final Object other$goodsId = other.getGoodsId();
        if (this$goodsId == null ? other$goodsId != null : !this$goodsId.equals(other$goodsId)) return false;
        final Object this$goodsCode = this.getGoodsCode();
        final Object other$goodsCode = other.getGoodsCode();
        if (this$goodsCode == null ? other$goodsCode != null : !this$goodsCode.equals(other$goodsCode)) return false;
        final Object this$subStockCode = this.getSubStockCode();
        final Object other$subStockCode = other.getSubStockCode();
        if (this$subStockCode == null ? other$subStockCode != null : !this$subStockCode.equals(other$subStockCode)) return false;
        final Object this$safetyStockQty = this.getSafetyStockQty();
        final Object other$safetyStockQty = other.getSafetyStockQty();
        // Long.equals matches only another Long with the same value, so 5L against 5L is true, and
        // null against 5L is caught by the null branch first.
        if (this$safetyStockQty == null ? other$safetyStockQty != null : !this$safetyStockQty.equals((Object) other$safetyStockQty))
            return false;
        final Object this$locationCode = this.getLocationCode();
        final Object other$locationCode = other.getLocationCode();
        if (this$locationCode == null ? other$locationCode != null : !this$locationCode.equals(other$locationCode)) return false;
        final Object this$locationType = this.getLocationType();
        final Object other$locationType = other.getLocationType();
        if (this$locationType == null ? other$locationType != null : !this$locationType.equals(other$locationType)) return false;
        final Object this$projectName = this.getProjectName();
        final Object other$projectName = other.getProjectName();
        if (this$projectName == null ? other$projectName != null : !this$projectName.equals(other$projectName)) return false;
        return true;
    }

    /**
     * Overriding point used by equals above; it accepts any instance of this class or a subclass.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof WmsMainLocation;
    }

    /**
     * Folds the same fields as equals, in the same order, so equal objects always hash alike. Each
     * step computes result*59 plus the field's hash, with 43 for null. With only id null, the
     * first step gives 1*59+43 = 102, and the next step gives 102*59 plus the hash of goodsId.
     * Overflow wraps silently in int arithmetic.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * 59 + ($id == null ? 43 : $id.hashCode());
        final Object $goodsId = this.getGoodsId();
        result = result * 59 + ($goodsId == null ? 43 : $goodsId.hashCode());
        final Object $goodsCode = this.getGoodsCode();
        result = result * 59 + ($goodsCode == null ? 43 : $goodsCode.hashCode());
        final Object $subStockCode = this.getSubStockCode();
        result = result * 59 + ($subStockCode == null ? 43 : $subStockCode.hashCode());
        final Object $safetyStockQty = this.getSafetyStockQty();
        result = result * 59 + ($safetyStockQty == null ? 43 : $safetyStockQty.hashCode());
        final Object $locationCode = this.getLocationCode();
        result = result * 59 + ($locationCode == null ? 43 : $locationCode.hashCode());
        final Object $locationType = this.getLocationType();
        result = result * 59 + ($locationType == null ? 43 : $locationType.hashCode());
        final Object $projectName = this.getProjectName();
        result = result * 59 + ($projectName == null ? 43 : $projectName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Builds the text through the getters, so null fields print as the word null.
        return "WmsMainLocation(id=" + this.getId() + ", goodsId=" + this.getGoodsId() + ", goodsCode=" + this.getGoodsCode() + ", subStockCode=" + this.getSubStockCode() + ", safetyStockQty=" + this.getSafetyStockQty() + ", locationCode=" + this.getLocationCode() + ", locationType=" + this.getLocationType() + ", projectName=" + this.getProjectName() + ")";
    }
}
