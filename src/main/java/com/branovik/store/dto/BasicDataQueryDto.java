/*
 * Carries filter criteria as three lists of id strings. Callers can set each list wholesale, or
 * grow it one id at a time through add methods that create the list on first use. Until either
 * happens, a list stays null, and equals and hashCode treat that null differently from an empty
 * list. The class has no Jackson or Serializable declarations of its own, so JSON keys follow the
 * bean property names.
 */
package com.branovik.store.dto;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;

public class BasicDataQueryDto {

    /**
     * Description used only for generated API documentation.
     */
    @Schema(description = "仓库中心ID列表")
    private List<String> centerIds;

    @Schema(description = "货主ID列表")
    private List<String> ownerIds;

    @Schema(description = "项目ID列表")
    private List<String> projectIds;

    /**
     * Creates the list lazily on the first add. It appends without checking, so duplicate and null
     * ids are kept. It appends to whatever list the setter stored, so that list must support add;
     * passing a List.of result makes this throw UnsupportedOperationException.
     */
    public void addCenterId(String centerId) {
        if (centerIds == null) {
            centerIds = new ArrayList<>();
        }
        centerIds.add(centerId);
    }

    /**
     * Same lazy-create-then-append rule as addCenterId, applied to the owner id list.
     */
    public void addOwnerId(String ownerId) {
        if (ownerIds == null) {
            ownerIds = new ArrayList<>();
        }
        ownerIds.add(ownerId);
    }

    /**
     * Same lazy-create-then-append rule as addCenterId, applied to the project id list.
     */
    public void addProjectId(String projectId) {
        if (projectIds == null) {
            projectIds = new ArrayList<>();
        }
        projectIds.add(projectId);
    }

    /**
     * Returns null until an id is added or a list is set, so callers must check for null before
     * iterating.
     */
    public List<String> getCenterIds() {
        return this.centerIds;
    }

    public List<String> getOwnerIds() {
        return this.ownerIds;
    }

    public List<String> getProjectIds() {
        return this.projectIds;
    }

    /**
     * Replaces the list, discarding ids added earlier. The caller's list is kept by reference, so
     * later addCenterId calls modify that same list.
     */
    public void setCenterIds(final List<String> centerIds) {
        this.centerIds = centerIds;
    }

    public void setOwnerIds(final List<String> ownerIds) {
        this.ownerIds = ownerIds;
    }

    public void setProjectIds(final List<String> projectIds) {
        this.projectIds = projectIds;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BasicDataQueryDto)) {
            return false;
        }
        final BasicDataQueryDto other = (BasicDataQueryDto) o;
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object this$centerIds = this.getCenterIds();
        final Object other$centerIds = other.getCenterIds();
        // Order-sensitive List.equals: ["a","b"] differs from ["b","a"], and an empty list differs
        // from null.
        if (this$centerIds == null ? other$centerIds != null : !this$centerIds.equals(other$centerIds)) {
            return false;
        }
        final Object this$ownerIds = this.getOwnerIds();
        final Object other$ownerIds = other.getOwnerIds();
        if (this$ownerIds == null ? other$ownerIds != null : !this$ownerIds.equals(other$ownerIds)) {
            return false;
        }
        final Object this$projectIds = this.getProjectIds();
        final Object other$projectIds = other.getProjectIds();
        if (this$projectIds == null ? other$projectIds != null : !this$projectIds.equals(other$projectIds)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof BasicDataQueryDto;
    }

    @Override
    public int hashCode() {
        // With all three lists null: 1*59+43=102, 102*59+43=6061, then 6061*59+43=357642.
        final int PRIME = 59;
        int result = 1;
        final Object $centerIds = this.getCenterIds();
        result = result * PRIME + ($centerIds == null ? 43 : $centerIds.hashCode());
        final Object $ownerIds = this.getOwnerIds();
        result = result * PRIME + ($ownerIds == null ? 43 : $ownerIds.hashCode());
        final Object $projectIds = this.getProjectIds();
        result = result * PRIME + ($projectIds == null ? 43 : $projectIds.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null lists print as "null", and populated ones print as [id1, id2].
        return "BasicDataQueryDto(centerIds=" + this.getCenterIds() + ", ownerIds=" + this.getOwnerIds()
                + ", projectIds=" + this.getProjectIds() + ")";
    }
}
