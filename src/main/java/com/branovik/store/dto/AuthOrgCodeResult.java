/*
 * Holds two lookup maps keyed by organisation code, one to WmsWhcenter and one to WmsPartner,
 * returned together as one result. Both maps start as empty HashMaps. Getters hand out the live
 * maps, and setters replace them and return this. Equality and hashing compare the two maps.
 */
package com.branovik.store.dto;

import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsWhcenter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 组织授权仓库信息 结果集
 */
public class AuthOrgCodeResult implements Serializable {

    /**
     * 仓库信息<orgCode, whcenter>
     */
    private Map<String, WmsWhcenter> whcenterMap = new HashMap<>();

    /**
     * 货主信息<orgCode, partner>
     */
    private Map<String, WmsPartner> partnerMap = new HashMap<>();
    // ===========================lombok==================

    /**
     * Returns the whcenter map.
     *
     * @return the whcenter map
     */
    public Map<String, WmsWhcenter> getWhcenterMap() {
        // Returns the held map itself, so entries put through this getter change this result and
        // its hashCode.
        return this.whcenterMap;
    }

    /**
     * Returns the partner map.
     *
     * @return the partner map
     */
    public Map<String, WmsPartner> getPartnerMap() {
        return this.partnerMap;
    }

    /**
     * Sets the whcenter map.
     *
     * @param whcenterMap the whcenter map
     */
    public AuthOrgCodeResult setWhcenterMap(Map<String, WmsWhcenter> whcenterMap) {
        // Stores the given map as is and drops the initial empty HashMap. Passing null makes
        // getWhcenterMap return null afterwards.
        this.whcenterMap = whcenterMap;
        return this;
    }

    /**
     * Sets the partner map.
     *
     * @param partnerMap the partner map
     */
    public AuthOrgCodeResult setPartnerMap(Map<String, WmsPartner> partnerMap) {
        this.partnerMap = partnerMap;
        return this;
    }

    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof AuthOrgCodeResult)) {
            return false;
        }

        final AuthOrgCodeResult other = (AuthOrgCodeResult) o;
        if (!other.canEqual((Object) this)) {
            return false;
        }

        final Object this$whcenterMap = this.getWhcenterMap();
        final Object other$whcenterMap = other.getWhcenterMap();
        // Map equality compares the key sets and then each value through the value's own equals.
        // Two results with the same organisation codes can still differ if their warehouse objects
        // are unequal.
        if (this$whcenterMap == null ? other$whcenterMap != null : !this$whcenterMap.equals(other$whcenterMap)) {
            return false;
        }

        final Object this$partnerMap = this.getPartnerMap();
        final Object other$partnerMap = other.getPartnerMap();
        if (this$partnerMap == null ? other$partnerMap != null : !this$partnerMap.equals(other$partnerMap)) {
            return false;
        }

        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AuthOrgCodeResult;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;

        final Object $whcenterMap = this.getWhcenterMap();
        // A null map contributes 43. An empty HashMap hashes to 0, so a fresh result hashes to
        // 1*59+0 = 59 and then 59*59+0 = 3481.
        result = result * PRIME + ($whcenterMap == null ? 43 : $whcenterMap.hashCode());

        final Object $partnerMap = this.getPartnerMap();
        result = result * PRIME + ($partnerMap == null ? 43 : $partnerMap.hashCode());

        return result;
    }

    public String toString() {
        return "AuthOrgCodeResult(whcenterMap=" + this.getWhcenterMap() + ", partnerMap=" + this.getPartnerMap() + ")";
    }

}
