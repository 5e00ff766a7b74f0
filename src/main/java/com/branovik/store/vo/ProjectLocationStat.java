/*
 * Counts, for one project, the authorised and occupied storage locations in the flat warehouse and
 * in the stand warehouse. All four counts start at 0, so a new object reports zeros rather than
 * null. equals, hashCode and toString read the counts through the getters.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;

/**
 * 项目库位统计实体
 * 存储项目的平库/立库授权库位总数和已占用总数
 */
public class ProjectLocationStat {

    /**
     * The initial 0 means a caller that fills only some of the counts still gets numbers for the
     * rest. A setter can still store null, which is why equals and hashCode check each field for
     * null.
     */
    @ApiModelProperty(value = "授权的平库库位总数")
    private Integer flatAuthLocTotal = 0;

    /**
     * Nothing here keeps an occupied count at or below its authorised count, and no free count is
     * stored.
     */
    @ApiModelProperty(value = "被占用的平库库位数量")
    private Integer flatOccupiedLocTotal = 0;

    @ApiModelProperty(value = "授权的立库库位总数")
    private Integer standAuthLocTotal = 0;

    @ApiModelProperty(value = "被占用的立库库位数量")
    private Integer standOccupiedLocTotal = 0;

    // --------------------- Getter & Setter ---------------------
    public Integer getFlatAuthLocTotal() {
        return flatAuthLocTotal;
    }

    public Integer getFlatOccupiedLocTotal() {
        return flatOccupiedLocTotal;
    }

    public Integer getStandAuthLocTotal() {
        return standAuthLocTotal;
    }

    public Integer getStandOccupiedLocTotal() {
        return standOccupiedLocTotal;
    }

    public void setFlatAuthLocTotal(Integer flatAuthLocTotal) {
        this.flatAuthLocTotal = flatAuthLocTotal;
    }

    public void setFlatOccupiedLocTotal(Integer flatOccupiedLocTotal) {
        this.flatOccupiedLocTotal = flatOccupiedLocTotal;
    }

    public void setStandAuthLocTotal(Integer standAuthLocTotal) {
        this.standAuthLocTotal = standAuthLocTotal;
    }

    public void setStandOccupiedLocTotal(Integer standOccupiedLocTotal) {
        this.standOccupiedLocTotal = standOccupiedLocTotal;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ProjectLocationStat)) return false;
        final ProjectLocationStat other = (ProjectLocationStat) o;
        // Calling canEqual on the other object keeps equality symmetric if a subclass narrows what
        // it will equal.
        if (!other.canEqual((Object) this)) return false;
        final Object this$flatAuthLocTotal = this.getFlatAuthLocTotal();
        final Object other$flatAuthLocTotal = other.getFlatAuthLocTotal();
        // The counts are compared with equals rather than ==, so two separate Integer objects
        // holding the same count, such as 1000, still match.
        if (this$flatAuthLocTotal == null ? other$flatAuthLocTotal != null : !this$flatAuthLocTotal.equals(other$flatAuthLocTotal))
            return false;
        final Object this$flatOccupiedLocTotal = this.getFlatOccupiedLocTotal();
        final Object other$flatOccupiedLocTotal = other.getFlatOccupiedLocTotal();
        if (this$flatOccupiedLocTotal == null ? other$flatOccupiedLocTotal != null : !this$flatOccupiedLocTotal.equals(other$flatOccupiedLocTotal))
            return false;
        final Object this$standAuthLocTotal = this.getStandAuthLocTotal();
        final Object other$standAuthLocTotal = other.getStandAuthLocTotal();
        if (this$standAuthLocTotal == null ? other$standAuthLocTotal != null : !this$standAuthLocTotal.equals(other$standAuthLocTotal))
            return false;
        final Object this$standOccupiedLocTotal = this.getStandOccupiedLocTotal();
        final Object other$standOccupiedLocTotal = other.getStandOccupiedLocTotal();
        if (this$standOccupiedLocTotal == null ? other$standOccupiedLocTotal != null : !this$standOccupiedLocTotal.equals(other$standOccupiedLocTotal))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ProjectLocationStat;
    }

    /**
     * Each count adds its hash to result*59. A fresh instance, with all four counts at 0, hashes
     * to 12117361, because Integer 0 hashes to 0 and the result is just 1 multiplied by 59 four
     * times.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $flatAuthLocTotal = this.getFlatAuthLocTotal();
        // A null count contributes 43, so a null count and a zero count give different hashes.
        result = result * PRIME + ($flatAuthLocTotal == null ? 43 : $flatAuthLocTotal.hashCode());
        final Object $flatOccupiedLocTotal = this.getFlatOccupiedLocTotal();
        result = result * PRIME + ($flatOccupiedLocTotal == null ? 43 : $flatOccupiedLocTotal.hashCode());
        final Object $standAuthLocTotal = this.getStandAuthLocTotal();
        result = result * PRIME + ($standAuthLocTotal == null ? 43 : $standAuthLocTotal.hashCode());
        final Object $standOccupiedLocTotal = this.getStandOccupiedLocTotal();
        result = result * PRIME + ($standOccupiedLocTotal == null ? 43 : $standOccupiedLocTotal.hashCode());
        return result;
    }

    /**
     * A count set to null prints as the text null.
     */
    public String toString() {
        return "ProjectLocationStat(flatAuthLocTotal=" + this.getFlatAuthLocTotal() + ", flatOccupiedLocTotal=" + this.getFlatOccupiedLocTotal() + ", standAuthLocTotal=" + this.getStandAuthLocTotal() + ", standOccupiedLocTotal=" + this.getStandOccupiedLocTotal() + ")";
    }
}
