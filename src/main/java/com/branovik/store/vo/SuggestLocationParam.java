/*
 * Bundles the filters for a request for recommended storage locations. They are project, location
 * type code, goods, owner, container number, region, a list of roadway ids, a usage status,
 * locations to skip and a cap on result count. Every setter returns the instance, so a query is
 * built by chaining. equals, hashCode and toString visit all ten fields in declaration order. The
 * class only carries values; nothing here applies a default for maxCount or uses any filter.
 */
package com.branovik.store.vo;

import com.branovik.store.constant.CargoLocationsStatus;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @Description 推荐库位参数
 */
public class SuggestLocationParam {

    /**
     * 项目id
     */
    @ApiModelProperty("项目id")
    private String projectId;

    /**
     * 库位类型(1：平库，2：立库，4：多穿库)
     */
    @ApiModelProperty("库位类型（1：平库；2：立库；4：多穿库）")
    private Integer regionType;

    /**
     * 货物id
     */
    @ApiModelProperty("货物id")
    private String goodsId;

    /**
     * 货主id
     */
    @ApiModelProperty("货主id")
    private String ownerId;

    /**
     * 最大返回条数（不传最大为10）
     */
    @ApiModelProperty("最大返回条数（不传最大为10）")
    private int maxCount;

    /**
     * 容器号
     */
    @ApiModelProperty("容器号")
    private String lpnNo;

    /**
     * 库区id
     */
    @ApiModelProperty("库区id")
    private String regionId;

    /**
     * 巷道Id
     */
    @ApiModelProperty("巷道Id")
    private List<String> roadWayIds;

    /**
     * 库位使用状态
     */
    @ApiModelProperty("库位使用状态")
    private CargoLocationsStatus.UsageStatus usageStatus;

    /**
     * Starts as an empty ArrayList, so adding codes through the getter works without a null check.
     * The setter may replace it with any Collection or with null.
     */
    @ApiModelProperty("排除的库位")
    private Collection<String> excludeLocationCodes = new ArrayList<>();

    public String getProjectId() {
        return this.projectId;
    }

    /**
     * A boxed Integer that stays null until set, unlike maxCount, a primitive int that reads 0.
     */
    public Integer getRegionType() {
        return this.regionType;
    }

    public String getGoodsId() {
        return this.goodsId;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    /**
     * Returns 0 when never set. The limit of 10 that the Javadoc gives for an unset value is not
     * applied in this class, so 0 reaches whoever reads it.
     */
    public int getMaxCount() {
        return this.maxCount;
    }

    public String getLpnNo() {
        return this.lpnNo;
    }

    public String getRegionId() {
        return this.regionId;
    }

    /**
     * Null until setRoadWayIds is called, whereas excludeLocationCodes starts empty.
     */
    public List<String> getRoadWayIds() {
        return this.roadWayIds;
    }

    public CargoLocationsStatus.UsageStatus getUsageStatus() {
        return this.usageStatus;
    }

    /**
     * Returns the live collection, so additions made through it change this object's equality and
     * hash.
     */
    public Collection<String> getExcludeLocationCodes() {
        return this.excludeLocationCodes;
    }

    public SuggestLocationParam setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    public SuggestLocationParam setRegionType(Integer regionType) {
        this.regionType = regionType;
        return this;
    }

    public SuggestLocationParam setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public SuggestLocationParam setOwnerId(String ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public SuggestLocationParam setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public SuggestLocationParam setLpnNo(String lpnNo) {
        this.lpnNo = lpnNo;
        return this;
    }

    public SuggestLocationParam setRegionId(String regionId) {
        this.regionId = regionId;
        return this;
    }

    /**
     * Stores the list by reference with no copy. Passing null puts the field back to its unset
     * state.
     */
    public SuggestLocationParam setRoadWayIds(List<String> roadWayIds) {
        this.roadWayIds = roadWayIds;
        return this;
    }

    public SuggestLocationParam setUsageStatus(CargoLocationsStatus.UsageStatus usageStatus) {
        this.usageStatus = usageStatus;
        return this;
    }

    /**
     * Stores the caller's collection by reference. Its concrete type matters for equals: an
     * ArrayList only equals another List and a Set only equals another Set, even when they hold
     * the same codes.
     */
    public SuggestLocationParam setExcludeLocationCodes(Collection<String> excludeLocationCodes) {
        this.excludeLocationCodes = excludeLocationCodes;
        return this;
    }

    /**
     * Checks the ten fields in order and returns false at the first mismatch. maxCount compares as
     * an int and every other field through null-safe equals.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SuggestLocationParam)) return false;
        final SuggestLocationParam other = (SuggestLocationParam) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$projectId = this.getProjectId();
        final Object other$projectId = other.getProjectId();
        if (this$projectId == null ? other$projectId != null : !this$projectId.equals(other$projectId)) return false;
        final Object this$regionType = this.getRegionType();
        final Object other$regionType = other.getRegionType();
        if (this$regionType == null ? other$regionType != null : !this$regionType.equals(other$regionType))
            return false;
        final Object this$goodsId = this.getGoodsId();
        final Object other$goodsId = other.getGoodsId();
        if (this$goodsId == null ? other$goodsId != null : !this$goodsId.equals(other$goodsId)) return false;
        final Object this$ownerId = this.getOwnerId();
        final Object other$ownerId = other.getOwnerId();
        if (this$ownerId == null ? other$ownerId != null : !this$ownerId.equals(other$ownerId)) return false;
        if (this.getMaxCount() != other.getMaxCount()) return false;
        final Object this$lpnNo = this.getLpnNo();
        final Object other$lpnNo = other.getLpnNo();
        if (this$lpnNo == null ? other$lpnNo != null : !this$lpnNo.equals(other$lpnNo)) return false;
        final Object this$regionId = this.getRegionId();
        final Object other$regionId = other.getRegionId();
        if (this$regionId == null ? other$regionId != null : !this$regionId.equals(other$regionId)) return false;
        final Object this$roadWayIds = this.getRoadWayIds();
        final Object other$roadWayIds = other.getRoadWayIds();
        if (this$roadWayIds == null ? other$roadWayIds != null : !this$roadWayIds.equals(other$roadWayIds))
            return false;
        final Object this$usageStatus = this.getUsageStatus();
        final Object other$usageStatus = other.getUsageStatus();
        if (this$usageStatus == null ? other$usageStatus != null : !this$usageStatus.equals(other$usageStatus))
            return false;
        final Object this$excludeLocationCodes = this.getExcludeLocationCodes();
        final Object other$excludeLocationCodes = other.getExcludeLocationCodes();
        if (this$excludeLocationCodes == null ? other$excludeLocationCodes != null : !this$excludeLocationCodes.equals(other$excludeLocationCodes))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SuggestLocationParam;
    }

    /**
     * Adds each field as result * 59 + hash, with 43 for null. maxCount goes in unchanged, so
     * raising it from 0 to 10 adds 10 at that step, before the later multiplications by 59.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $projectId = this.getProjectId();
        result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());
        final Object $regionType = this.getRegionType();
        result = result * PRIME + ($regionType == null ? 43 : $regionType.hashCode());
        final Object $goodsId = this.getGoodsId();
        result = result * PRIME + ($goodsId == null ? 43 : $goodsId.hashCode());
        final Object $ownerId = this.getOwnerId();
        result = result * PRIME + ($ownerId == null ? 43 : $ownerId.hashCode());
        result = result * PRIME + this.getMaxCount();
        final Object $lpnNo = this.getLpnNo();
        result = result * PRIME + ($lpnNo == null ? 43 : $lpnNo.hashCode());
        final Object $regionId = this.getRegionId();
        result = result * PRIME + ($regionId == null ? 43 : $regionId.hashCode());
        final Object $roadWayIds = this.getRoadWayIds();
        result = result * PRIME + ($roadWayIds == null ? 43 : $roadWayIds.hashCode());
        final Object $usageStatus = this.getUsageStatus();
        result = result * PRIME + ($usageStatus == null ? 43 : $usageStatus.hashCode());
        final Object $excludeLocationCodes = this.getExcludeLocationCodes();
        result = result * PRIME + ($excludeLocationCodes == null ? 43 : $excludeLocationCodes.hashCode());
        return result;
    }

    /**
     * Prints every filter on one line, including the whole exclusion collection.
     */
    public String toString() {
        return "SuggestLocationParam(projectId=" + this.getProjectId() + ", regionType=" + this.getRegionType() + ", goodsId=" + this.getGoodsId() + ", ownerId=" + this.getOwnerId() + ", maxCount=" + this.getMaxCount() + ", lpnNo=" + this.getLpnNo() + ", regionId=" + this.getRegionId() + ", roadWayIds=" + this.getRoadWayIds() + ", usageStatus=" + this.getUsageStatus() + ", excludeLocationCodes=" + this.getExcludeLocationCodes() + ")";
    }
}
