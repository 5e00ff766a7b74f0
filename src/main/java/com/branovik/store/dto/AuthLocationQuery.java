/*
 * Carries the filters for a location query: project id, a location attribute text, region type, an
 * enabled flag and a maximum row count. Every field is a nullable wrapper or String, so an unset
 * filter stays null rather than defaulting to zero. Setters return this, so a query can be built
 * in one expression. Two queries are equal only when all five values match, and hashing, printing
 * and serialization cover the same five fields.
 */
package com.branovik.store.dto;

import java.io.Serializable;

/**
 * 权限组织机构查询条件
 */
public class AuthLocationQuery implements Serializable {

    /**
     * 项目Id
     */
    private String projectId;

    /**
     * 区域属性(区域代码、名称，支持模糊搜索)
     */
    private String locationAttributes;

    /**
     * 区域类型
     */
    private Integer regionType;

    /**
     * 外部系统库位是否启用
     */
    private Integer enabled;

    /**
     * 最大条数
     */
    private Integer maxCount;
    // ===========================lombok==================

    /**
     * Returns the project id.
     *
     * @return the project id
     */
    public String getProjectId() {
        return this.projectId;
    }

    /**
     * Returns the location attributes.
     *
     * @return the location attributes
     */
    public String getLocationAttributes() {
        return this.locationAttributes;
    }

    /**
     * Returns the region type.
     *
     * @return the region type
     */
    public Integer getRegionType() {
        return this.regionType;
    }

    /**
     * Returns the enabled.
     *
     * @return the enabled
     */
    public Integer getEnabled() {
        return this.enabled;
    }

    /**
     * Returns the max count.
     *
     * @return the max count
     */
    public Integer getMaxCount() {
        return this.maxCount;
    }

    /**
     * Sets the project id.
     *
     * @param projectId the project id
     */
    public AuthLocationQuery setProjectId(String projectId) {
        // Each setter assigns its field and returns this, so calls chain, e.g. new
        // AuthLocationQuery().setProjectId(p).setMaxCount(50). No setter checks or trims its
        // argument, and passing null clears that filter.
        this.projectId = projectId;
        return this;
    }

    /**
     * Sets the location attributes.
     *
     * @param locationAttributes the location attributes
     */
    public AuthLocationQuery setLocationAttributes(String locationAttributes) {
        this.locationAttributes = locationAttributes;
        return this;
    }

    /**
     * Sets the region type.
     *
     * @param regionType the region type
     */
    public AuthLocationQuery setRegionType(Integer regionType) {
        this.regionType = regionType;
        return this;
    }

    /**
     * Sets the enabled.
     *
     * @param enabled the enabled
     */
    public AuthLocationQuery setEnabled(Integer enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Sets the max count.
     *
     * @param maxCount the max count
     */
    public AuthLocationQuery setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /**
     * Two queries are equal when all five fields match. Each field gets a null-safe check in which
     * two nulls count as equal and a null never equals a value.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof AuthLocationQuery)) {
            return false;
        }

        final AuthLocationQuery other = (AuthLocationQuery) o;
        // Asking the other object's canEqual keeps equality symmetric if a subclass narrows
        // canEqual to refuse plain AuthLocationQuery instances. Without it, a.equals(b) and
        // b.equals(a) could disagree.
        if (!other.canEqual((Object) this)) {
            return false;
        }

        final Object this$projectId = this.getProjectId();
        final Object other$projectId = other.getProjectId();
        if (this$projectId == null ? other$projectId != null : !this$projectId.equals(other$projectId)) {
            return false;
        }

        final Object this$locationAttributes = this.getLocationAttributes();
        final Object other$locationAttributes = other.getLocationAttributes();
        if (this$locationAttributes == null ? other$locationAttributes != null : !this$locationAttributes.equals(other$locationAttributes)) {
            return false;
        }

        final Object this$regionType = this.getRegionType();
        final Object other$regionType = other.getRegionType();
        if (this$regionType == null ? other$regionType != null : !this$regionType.equals(other$regionType)) {
            return false;
        }

        final Object this$enabled = this.getEnabled();
        final Object other$enabled = other.getEnabled();
        if (this$enabled == null ? other$enabled != null : !this$enabled.equals(other$enabled)) {
            return false;
        }

        final Object this$maxCount = this.getMaxCount();
        final Object other$maxCount = other.getMaxCount();
        if (this$maxCount == null ? other$maxCount != null : !this$maxCount.equals(other$maxCount)) {
            return false;
        }

        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AuthLocationQuery;
    }

    public int hashCode() {
        // Folds the five fields in declaration order as result * 59 + fieldHash, where a null
        // field contributes 43, so equal queries hash alike and int overflow simply wraps. With
        // every field null the steps are 1, 102, 6061, 357642, 21100921 and 1244954382.
        final int PRIME = 59;
        int result = 1;

        final Object $projectId = this.getProjectId();
        result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());

        final Object $locationAttributes = this.getLocationAttributes();
        result = result * PRIME + ($locationAttributes == null ? 43 : $locationAttributes.hashCode());

        final Object $regionType = this.getRegionType();
        result = result * PRIME + ($regionType == null ? 43 : $regionType.hashCode());

        final Object $enabled = this.getEnabled();
        result = result * PRIME + ($enabled == null ? 43 : $enabled.hashCode());

        final Object $maxCount = this.getMaxCount();
        result = result * PRIME + ($maxCount == null ? 43 : $maxCount.hashCode());

        return result;
    }

    public String toString() {
        // Prints every field through its getter, so an unset filter shows as the text null, e.g.
        // AuthLocationQuery(projectId=null, ...).
        return "AuthLocationQuery(projectId=" + this.getProjectId() + ", locationAttributes=" + this.getLocationAttributes() + ", regionType=" + this.getRegionType() + ", enabled=" + this.getEnabled() + ", maxCount=" + this.getMaxCount() + ")";
    }

}
