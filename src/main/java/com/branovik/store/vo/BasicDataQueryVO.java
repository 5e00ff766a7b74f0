/*
 * Request body for looking up warehouse, owner and project records in one batch, held as three ID
 * lists. The add methods create each list on first use, so a caller can build the request one ID
 * at a time without checking for null. The setters replace a list wholesale. Equality and hashing
 * compare all three lists by value.
 */
package com.branovik.store.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 基础数据批量查询请求入参VO
 */
public class BasicDataQueryVO {

    /**
     * 仓库ID，列表
     */
    private List<String> centerIds;

    /**
     * 货主ID，列表
     */
    private List<String> ownerIds;

    /**
     * 项目ID，列表
     */
    private List<String> projectIds;

    /**
     * Appends without checking for duplicates or null; adding "A" twice leaves ["A", "A"].
     */
    public void addCenterId(String centerId) {
        // Lazy creation means a query with no centre IDs keeps a null list rather than an empty
        // one, which equals and hashCode treat as different from [].
        if(centerIds == null) {
            centerIds = new ArrayList<>();
        }
        centerIds.add(centerId);
    }

    public void addOwnerId(String ownerId) {
        if(ownerIds == null) {
            ownerIds = new ArrayList<>();
        }
        ownerIds.add(ownerId);
    }

    public void addProjectId(String projectId) {
        if(projectIds == null) {
            projectIds = new ArrayList<>();
        }
        projectIds.add(projectId);
    }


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
     * Stores the caller's list itself, so a later addCenterId appends into that same list object.
     * Passing null resets the field, and the next add starts a new ArrayList.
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

    /**
     * Compares the three lists by value and in order. A fresh instance (all null) is not equal to
     * one whose lists were set to empty, even though neither holds any IDs.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof BasicDataQueryVO)) return false;
        final BasicDataQueryVO other = (BasicDataQueryVO) o;
        if (!other.canEqual(this)) return false;
        final Object this$centerIds = this.getCenterIds();
        final Object other$centerIds = other.getCenterIds();
        if (this$centerIds == null ? other$centerIds != null : !this$centerIds.equals(other$centerIds))
            return false;
        final Object this$ownerIds = this.getOwnerIds();
        final Object other$ownerIds = other.getOwnerIds();
        if (this$ownerIds == null ? other$ownerIds != null : !this$ownerIds.equals(other$ownerIds))
            return false;
        final Object this$projectIds = this.getProjectIds();
        final Object other$projectIds = other.getProjectIds();
        if (this$projectIds == null ? other$projectIds != null : !this$projectIds.equals(other$projectIds))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof BasicDataQueryVO;
    }

    /**
     * Hashes the three lists with the 59/43 fold in the same order as equals, keeping the two
     * consistent.
     */
    @Override
    public int hashCode() {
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
        return "BasicDataQueryVO(centerIds=" + this.getCenterIds() + ", ownerIds=" + this.getOwnerIds() + ", projectIds=" + this.getProjectIds() + ")";
    }
}
