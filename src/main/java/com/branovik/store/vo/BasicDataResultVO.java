/*
 * Result of the batch base-data lookup: three maps from String keys to warehouse, partner and
 * project model objects. All three maps start as empty HashMaps, so a fresh result can be filled
 * through the getters and read without null checks. Equality and hashing delegate to Map.equals
 * and Map.hashCode, which in turn use the model classes' own equals and hashCode.
 */
package com.branovik.store.vo;

import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsProject;
import com.branovik.store.model.WmsWhcenter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description 基础数据批量查询结果VO， 返回基础数据 仓库、货主、 项目
 */
public class BasicDataResultVO implements Serializable {

    /**
     *  仓库信息 map
     */
    private Map<String, WmsWhcenter> centerMap = new HashMap<>();

    /**
     *  货主信息 map
     */
    private Map<String, WmsPartner> ownerMap = new HashMap<>();

    /**
     *  项目信息 map
     */
    private Map<String, WmsProject> projectMap = new HashMap<>();

    /**
     * Returns the live map, not a copy; callers fill the result by putting entries into it
     * directly.
     */
    public Map<String, WmsWhcenter> getCenterMap() {
        return this.centerMap;
    }

    public Map<String, WmsPartner> getOwnerMap() {
        return this.ownerMap;
    }

    public Map<String, WmsProject> getProjectMap() {
        return this.projectMap;
    }

    /**
     * Replaces the default empty map; passing null here is the only way a getter can later return
     * null.
     */
    public void setCenterMap(final Map<String, WmsWhcenter> centerMap) {
        this.centerMap = centerMap;
    }

    public void setOwnerMap(final Map<String, WmsPartner> ownerMap) {
        this.ownerMap = ownerMap;
    }

    public void setProjectMap(final Map<String, WmsProject> projectMap) {
        this.projectMap = projectMap;
    }

    /**
     * Two results are equal when each pair of maps holds the same keys mapped to equal values.
     * Insertion order does not matter for HashMap equality.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof BasicDataResultVO)) return false;
        final BasicDataResultVO other = (BasicDataResultVO) o;
        if (!other.canEqual(this)) return false;
        final Object this$centerMap = this.getCenterMap();
        final Object other$centerMap = other.getCenterMap();
        if (this$centerMap == null ? other$centerMap != null : !this$centerMap.equals(other$centerMap)) return false;
        final Object this$ownerMap = this.getOwnerMap();
        final Object other$ownerMap = other.getOwnerMap();
        if (this$ownerMap == null ? other$ownerMap != null : !this$ownerMap.equals(other$ownerMap)) return false;
        final Object this$projectMap = this.getProjectMap();
        final Object other$projectMap = other.getProjectMap();
        if (this$projectMap == null ? other$projectMap != null : !this$projectMap.equals(other$projectMap))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof BasicDataResultVO;
    }

    /**
     * Map hash codes are sums over their entries, so the same entries added in any order give the
     * same value here.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $centerMap = this.getCenterMap();
        result = result * PRIME + ($centerMap == null ? 43 : $centerMap.hashCode());
        final Object $ownerMap = this.getOwnerMap();
        result = result * PRIME + ($ownerMap == null ? 43 : $ownerMap.hashCode());
        final Object $projectMap = this.getProjectMap();
        result = result * PRIME + ($projectMap == null ? 43 : $projectMap.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "BasicDataResultVO(centerMap=" + this.getCenterMap() + ", ownerMap=" + this.getOwnerMap() + ", projectMap=" + this.getProjectMap() + ")";
    }
}
