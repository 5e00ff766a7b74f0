/*
 * Carries two lists of codes, warehouse-centre codes and partner codes, as one Serializable value.
 * Equality and hashing are value-based over both lists. Because List.equals is order-sensitive,
 * the same codes in a different order make a different value.
 */
package com.branovik.store.vo;

import java.io.Serializable;
import java.util.List;

/**
 * @Title: AuthOrgCodeQueryVO
 **/
public class AuthOrgCodeQueryVO implements Serializable {

    private List<String> whcenterCodes;

    private List<String> partnerCodes;

    public List<String> getWhcenterCodes() {
        return this.whcenterCodes;
    }

    public List<String> getPartnerCodes() {
        return this.partnerCodes;
    }

    public void setWhcenterCodes(final List<String> whcenterCodes) {
        this.whcenterCodes = whcenterCodes;
    }

    public void setPartnerCodes(final List<String> partnerCodes) {
        this.partnerCodes = partnerCodes;
    }

    /**
     * Null-safe field by field: a null list equals only another null list. An empty list is not
     * equal to null, so a field that was never set differs from one set to an empty list.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AuthOrgCodeQueryVO)) return false;
        final AuthOrgCodeQueryVO other = (AuthOrgCodeQueryVO) o;
        if (!other.canEqual(this)) return false;
        final Object this$whcenterCodes = this.getWhcenterCodes();
        final Object other$whcenterCodes = other.getWhcenterCodes();
        if (this$whcenterCodes == null ? other$whcenterCodes != null : !this$whcenterCodes.equals(other$whcenterCodes))
            return false;
        final Object this$partnerCodes = this.getPartnerCodes();
        final Object other$partnerCodes = other.getPartnerCodes();
        if (this$partnerCodes == null ? other$partnerCodes != null : !this$partnerCodes.equals(other$partnerCodes))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AuthOrgCodeQueryVO;
    }

    /**
     * Same 59/43 fold as equals' two fields, in the same order; swapping the two lists' contents
     * changes the hash.
     */
    @Override
    public int hashCode() {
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
        return "AuthOrgCodeQueryVO(whcenterCodes=" + this.getWhcenterCodes() + ", partnerCodes=" + this.getPartnerCodes() + ")";
    }
}
