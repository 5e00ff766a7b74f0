/*
 * Carries two lists of string codes, one under each Schema description. It has no Jackson naming
 * annotations, so JSON keys follow the bean property names whcenterCodes and partnerCodes. Its
 * setters return void, so they cannot be chained the way the setters of the neighbouring request
 * classes can. equals and hashCode compare both lists by content.
 */
package com.branovik.store.dto;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.List;

public class AuthOrgCodeQueryDto implements Serializable {

    /**
     * The Schema description only feeds generated OpenAPI documentation; it has no effect on
     * serialization.
     */
    @Schema(description = "仓库中心编码列表")
    private List<String> whcenterCodes;

    @Schema(description = "货主编码列表")
    private List<String> partnerCodes;

    public List<String> getWhcenterCodes() {
        return this.whcenterCodes;
    }

    public List<String> getPartnerCodes() {
        return this.partnerCodes;
    }

    /**
     * Stores the caller's list reference as is; null is accepted and leaves the getter returning
     * null.
     */
    public void setWhcenterCodes(final List<String> whcenterCodes) {
        this.whcenterCodes = whcenterCodes;
    }

    public void setPartnerCodes(final List<String> partnerCodes) {
        this.partnerCodes = partnerCodes;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AuthOrgCodeQueryDto)) {
            return false;
        }
        final AuthOrgCodeQueryDto other = (AuthOrgCodeQueryDto) o;
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object this$whcenterCodes = this.getWhcenterCodes();
        final Object other$whcenterCodes = other.getWhcenterCodes();
        // Order-sensitive List.equals: the same codes in a different order, or an empty list
        // against null, make two queries unequal.
        if (this$whcenterCodes == null ? other$whcenterCodes != null
                : !this$whcenterCodes.equals(other$whcenterCodes)) {
            return false;
        }
        final Object this$partnerCodes = this.getPartnerCodes();
        final Object other$partnerCodes = other.getPartnerCodes();
        if (this$partnerCodes == null ? other$partnerCodes != null
                : !this$partnerCodes.equals(other$partnerCodes)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AuthOrgCodeQueryDto;
    }

    @Override
    public int hashCode() {
        // With both lists null: 1*59+43=102, then 102*59+43=6061; empty lists hash to 1 instead of
        // 43, which changes the result.
        final int PRIME = 59;
        int result = 1;
        final Object $whcenterCodes = this.getWhcenterCodes();
        result = result * PRIME + ($whcenterCodes == null ? 43 : $whcenterCodes.hashCode());
        final Object $partnerCodes = this.getPartnerCodes();
        result = result * PRIME + ($partnerCodes == null ? 43 : $partnerCodes.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists print via their toString, and a null list prints as "null".
        return "AuthOrgCodeQueryDto(whcenterCodes=" + this.getWhcenterCodes() + ", partnerCodes="
                + this.getPartnerCodes() + ")";
    }
}
