/*
 * Carries two lookup maps keyed by string, one to WmsWhcenter and one to WmsPartner models. Both
 * maps start as empty HashMaps, so a new instance hands out non-null maps that callers can fill in
 * place through the getters. The chained setters replace a map outright instead. equals and
 * hashCode compare the maps by content, which relies on the models' own equals and hashCode.
 */
package com.branovik.store.dto;

import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsWhcenter;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AuthOrgCodeResultDto implements Serializable {

    /**
     * Initialized eagerly so getWhcenterMap never returns null unless a setter later stores null.
     */
    @Schema(description = "仓库中心映射(key:编码)")
    private Map<String, WmsWhcenter> whcenterMap = new HashMap<>();

    @Schema(description = "货主映射(key:编码)")
    private Map<String, WmsPartner> partnerMap = new HashMap<>();

    public Map<String, WmsWhcenter> getWhcenterMap() {
        // Returns the live map, not a copy; puts made through it change this object's equals and
        // hashCode.
        return this.whcenterMap;
    }

    public Map<String, WmsPartner> getPartnerMap() {
        return this.partnerMap;
    }

    public AuthOrgCodeResultDto setWhcenterMap(final Map<String, WmsWhcenter> whcenterMap) {
        // Replaces the whole map, and any entries added earlier through the getter are dropped
        // with the old map.
        this.whcenterMap = whcenterMap;
        return this;
    }

    public AuthOrgCodeResultDto setPartnerMap(final Map<String, WmsPartner> partnerMap) {
        this.partnerMap = partnerMap;
        return this;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AuthOrgCodeResultDto)) {
            return false;
        }
        final AuthOrgCodeResultDto other = (AuthOrgCodeResultDto) o;
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object this$whcenterMap = this.getWhcenterMap();
        final Object other$whcenterMap = other.getWhcenterMap();
        // Map.equals matches key-value pairs regardless of insertion order, comparing values with
        // their own equals.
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
        return other instanceof AuthOrgCodeResultDto;
    }

    @Override
    public int hashCode() {
        // A new instance has two empty maps, which hash to 0, giving 1*59+0=59 and then
        // 59*59+0=3481; null maps contribute 43 instead.
        final int PRIME = 59;
        int result = 1;
        final Object $whcenterMap = this.getWhcenterMap();
        result = result * PRIME + ($whcenterMap == null ? 43 : $whcenterMap.hashCode());
        final Object $partnerMap = this.getPartnerMap();
        result = result * PRIME + ($partnerMap == null ? 43 : $partnerMap.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Map toString prints entries as {key=value}, so each value's own toString ends up in this
        // output.
        return "AuthOrgCodeResultDto(whcenterMap=" + this.getWhcenterMap() + ", partnerMap=" + this.getPartnerMap() + ")";
    }
}
