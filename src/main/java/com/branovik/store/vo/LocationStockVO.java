/*
 * Describes the contents of one storage location for API use: the container number, the region and
 * location ids with the location code and name, the count of material kinds, the total quantity
 * and the stock records themselves. Jackson binds each JSON key to the same-named field through
 * the annotations on the fields and setters. equals, hashCode and toString all read the eight
 * fields through the getters, so a new field has to be added to all three to take part.
 */
package com.branovik.store.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.store.model.WmsStock;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

public class LocationStockVO implements Serializable {

    @ApiModelProperty(value = "容器编号")
    @JsonProperty("lpnNo")
    private String lpnNo;
    @ApiModelProperty(value = "所在区域id")
    @JsonProperty("regionId")
    private String regionId;
    @ApiModelProperty(value = "所在库位id")
    @JsonProperty("locationId")
    private String locationId;
    @ApiModelProperty(value = "所在库位编号")
    @JsonProperty("locationCode")
    private String locationCode;
    @ApiModelProperty(value = "所在库位名称")
    @JsonProperty("locationName")
    private String locationName;
    /**
     * kindsNum is a primitive long, so an unset value reads as 0 and can never be null, unlike
     * totalQty, which stays null until it is set.
     */
    @ApiModelProperty(value = "物料种类")
    @JsonProperty("kindsNum")
    private long kindsNum;
    @ApiModelProperty(value = "物料数量")
    @JsonProperty("totalQty")
    private Long totalQty;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * any later change to the list also changes this object's equals and hashCode results.
     */
    @ApiModelProperty(value = "库存列表")
    @JsonProperty("stockList")
    private List<WmsStock> stockList;

    public LocationStockVO() {
    }

    public String getLpnNo() {
        return lpnNo;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public String getLocationName() {
        return locationName;
    }

    public long getKindsNum() {
        return kindsNum;
    }

    public Long getTotalQty() {
        return totalQty;
    }

    public List<WmsStock> getStockList() {
        return stockList;
    }

    @JsonProperty("lpnNo")
    public void setLpnNo(String lpnNo) {
        this.lpnNo = lpnNo;
    }

    @JsonProperty("regionId")
    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    @JsonProperty("locationId")
    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    @JsonProperty("locationCode")
    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    @JsonProperty("locationName")
    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    @JsonProperty("kindsNum")
    public void setKindsNum(long kindsNum) {
        this.kindsNum = kindsNum;
    }

    @JsonProperty("totalQty")
    public void setTotalQty(Long totalQty) {
        this.totalQty = totalQty;
    }

    @JsonProperty("stockList")
    public void setStockList(List<WmsStock> stockList) {
        this.stockList = stockList;
    }

    /**
     * Every field must match for two objects to be equal. Reference fields are compared
     * null-safely, so two nulls match but null and a value do not; for example, a null totalQty is
     * not equal to 0L.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof LocationStockVO)) return false;
        final LocationStockVO other = (LocationStockVO) o;
        // Asking the other object's canEqual lets a subclass that overrides canEqual refuse
        // equality from both sides, which keeps the check symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$lpnNo = this.getLpnNo();
        final Object other$lpnNo = other.getLpnNo();
        if (this$lpnNo == null ? other$lpnNo != null : !this$lpnNo.equals(other$lpnNo)) return false;
        final Object this$regionId = this.getRegionId();
        final Object other$regionId = other.getRegionId();
        if (this$regionId == null ? other$regionId != null : !this$regionId.equals(other$regionId)) return false;
        final Object this$locationId = this.getLocationId();
        final Object other$locationId = other.getLocationId();
        if (this$locationId == null ? other$locationId != null : !this$locationId.equals(other$locationId))
            return false;
        final Object this$locationCode = this.getLocationCode();
        final Object other$locationCode = other.getLocationCode();
        if (this$locationCode == null ? other$locationCode != null : !this$locationCode.equals(other$locationCode))
            return false;
        final Object this$locationName = this.getLocationName();
        final Object other$locationName = other.getLocationName();
        if (this$locationName == null ? other$locationName != null : !this$locationName.equals(other$locationName))
            return false;
        if (this.getKindsNum() != other.getKindsNum()) return false;
        final Object this$totalQty = this.getTotalQty();
        final Object other$totalQty = other.getTotalQty();
        if (this$totalQty == null ? other$totalQty != null : !this$totalQty.equals(other$totalQty)) return false;
        final Object this$stockList = this.getStockList();
        final Object other$stockList = other.getStockList();
        // List.equals compares the size and then each element in order through WmsStock's own
        // equals, so the same stock records in a different order make the objects unequal.
        if (this$stockList == null ? other$stockList != null : !this$stockList.equals(other$stockList)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof LocationStockVO;
    }

    /**
     * Each field in turn folds in as result*59 plus its hash, and 43 is used for a null field, so
     * field order matters and int overflow simply wraps.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $lpnNo = this.getLpnNo();
        result = result * PRIME + ($lpnNo == null ? 43 : $lpnNo.hashCode());
        final Object $regionId = this.getRegionId();
        result = result * PRIME + ($regionId == null ? 43 : $regionId.hashCode());
        final Object $locationId = this.getLocationId();
        result = result * PRIME + ($locationId == null ? 43 : $locationId.hashCode());
        final Object $locationCode = this.getLocationCode();
        result = result * PRIME + ($locationCode == null ? 43 : $locationCode.hashCode());
        final Object $locationName = this.getLocationName();
        result = result * PRIME + ($locationName == null ? 43 : $locationName.hashCode());
        final long $kindsNum = this.getKindsNum();
        // The long is folded to an int by XORing its high 32 bits into its low 32 bits. For 3 this
        // gives 0 ^ 3 = 3. For -1 the XOR leaves only high bits set and the int cast yields 0, so
        // -1 hashes the same as 0.
        result = result * PRIME + (int) ($kindsNum >>> 32 ^ $kindsNum);
        final Object $totalQty = this.getTotalQty();
        result = result * PRIME + ($totalQty == null ? 43 : $totalQty.hashCode());
        final Object $stockList = this.getStockList();
        result = result * PRIME + ($stockList == null ? 43 : $stockList.hashCode());
        return result;
    }

    /**
     * Null fields print as the text null, and stockList prints through the list's toString, so the
     * output grows with the number of stock records.
     */
    public String toString() {
        return "LocationStockVO(lpnNo=" + this.getLpnNo() + ", regionId=" + this.getRegionId() + ", locationId=" + this.getLocationId() + ", locationCode=" + this.getLocationCode() + ", locationName=" + this.getLocationName() + ", kindsNum=" + this.getKindsNum() + ", totalQty=" + this.getTotalQty() + ", stockList=" + this.getStockList() + ")";
    }
}
