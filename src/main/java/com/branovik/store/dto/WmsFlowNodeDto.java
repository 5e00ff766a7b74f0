package com.branovik.store.dto;

import io.swagger.annotations.ApiModel;

import java.util.Map;

/**
 * The annotation only names the model in Swagger documentation.
 */
@ApiModel(value = "WmsFlowNodeDto对象", description = "WmsFlowNodeDto")
public class WmsFlowNodeDto {

    /**
     * 模版Id
     */
    private String templateId;

    /**
     * 项目Id
     */
    private String projectId;

    /**
     * 流程类型
     */
    private String flowType;

    /**
     * 业务类型
     */
    private String businessType;

    /**
     * 节点Key
     */
    private String nodeKey;

    /**
     * 节点名称
     */
    private String nodeName;

    /**
     * 节点属性
     */
    private Map<String, String> attrMap;

    // ===========================lombok==================

    /**
     * Returns the template id.
     *
     * @return the template id
     */
    public String getTemplateId() {
        return this.templateId;
    }

    /**
     * Returns the project id.
     *
     * @return the project id
     */
    public String getProjectId() {
        return this.projectId;
    }

    /**
     * Returns the flow type.
     *
     * @return the flow type
     */
    public String getFlowType() {
        return this.flowType;
    }

    /**
     * Returns the business type.
     *
     * @return the business type
     */
    public String getBusinessType() {
        return this.businessType;
    }

    /**
     * Returns the node key.
     *
     * @return the node key
     */
    public String getNodeKey() {
        return this.nodeKey;
    }

    /**
     * Returns the node name.
     *
     * @return the node name
     */
    public String getNodeName() {
        return this.nodeName;
    }

    /**
     * Returns the attr map.
     *
     * @return the attr map
     */
    public Map<String, String> getAttrMap() {
        // This returns the stored map itself. Changes made by the caller change this node's
        // equality and hash.
        return this.attrMap;
    }

    /**
     * Sets the template id.
     *
     * @param templateId the template id
     */
    public WmsFlowNodeDto setTemplateId(String templateId) {
        // Every setter returns this, so a node can be built in a single chained expression.
        this.templateId = templateId;
        return this;
    }

    /**
     * Sets the project id.
     *
     * @param projectId the project id
     */
    public WmsFlowNodeDto setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    /**
     * Sets the flow type.
     *
     * @param flowType the flow type
     */
    public WmsFlowNodeDto setFlowType(String flowType) {
        this.flowType = flowType;
        return this;
    }

    /**
     * Sets the business type.
     *
     * @param businessType the business type
     */
    public WmsFlowNodeDto setBusinessType(String businessType) {
        this.businessType = businessType;
        return this;
    }

    /**
     * Sets the node key.
     *
     * @param nodeKey the node key
     */
    public WmsFlowNodeDto setNodeKey(String nodeKey) {
        this.nodeKey = nodeKey;
        return this;
    }

    /**
     * Sets the node name.
     *
     * @param nodeName the node name
     */
    public WmsFlowNodeDto setNodeName(String nodeName) {
        this.nodeName = nodeName;
        return this;
    }

    /**
     * Sets the attr map.
     *
     * @param attrMap the attr map
     */
    public WmsFlowNodeDto setAttrMap(Map<String, String> attrMap) {
        // The map is stored as given, without a copy, and null is allowed.
        this.attrMap = attrMap;
        return this;
    }

    /**
     * Equality covers all seven fields, including the contents of attrMap. Two nodes with the same
     * nodeKey but different attributes are unequal.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof WmsFlowNodeDto)) {
            return false;
        }

        final WmsFlowNodeDto other = (WmsFlowNodeDto) o;
        if (!other.canEqual((Object) this)) {
            return false;
        }

        final Object this$templateId = this.getTemplateId();
        final Object other$templateId = other.getTemplateId();
        if (this$templateId == null ? other$templateId != null : !this$templateId.equals(other$templateId)) {
            return false;
        }

        final Object this$projectId = this.getProjectId();
        final Object other$projectId = other.getProjectId();
        if (this$projectId == null ? other$projectId != null : !this$projectId.equals(other$projectId)) {
            return false;
        }

        final Object this$flowType = this.getFlowType();
        final Object other$flowType = other.getFlowType();
        if (this$flowType == null ? other$flowType != null : !this$flowType.equals(other$flowType)) {
            return false;
        }

        final Object this$businessType = this.getBusinessType();
        final Object other$businessType = other.getBusinessType();
        if (this$businessType == null ? other$businessType != null : !this$businessType.equals(other$businessType)) {
            return false;
        }

        final Object this$nodeKey = this.getNodeKey();
        final Object other$nodeKey = other.getNodeKey();
        if (this$nodeKey == null ? other$nodeKey != null : !this$nodeKey.equals(other$nodeKey)) {
            return false;
        }

        final Object this$nodeName = this.getNodeName();
        final Object other$nodeName = other.getNodeName();
        if (this$nodeName == null ? other$nodeName != null : !this$nodeName.equals(other$nodeName)) {
            return false;
        }

        final Object this$attrMap = this.getAttrMap();
        final Object other$attrMap = other.getAttrMap();
        // Map.equals compares the key-value pairs and ignores the map class and entry order.
        if (this$attrMap == null ? other$attrMap != null : !this$attrMap.equals(other$attrMap)) {
            return false;
        }

        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof WmsFlowNodeDto;
    }

    public int hashCode() {
        // The int arithmetic wraps around. With every field null the value reaches 1244954382
        // after five fields, wraps to 437864549 at the sixth and ends at 64204658.
        final int PRIME = 59;
        int result = 1;

        final Object $templateId = this.getTemplateId();
        result = result * PRIME + ($templateId == null ? 43 : $templateId.hashCode());

        final Object $projectId = this.getProjectId();
        result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());

        final Object $flowType = this.getFlowType();
        result = result * PRIME + ($flowType == null ? 43 : $flowType.hashCode());

        final Object $businessType = this.getBusinessType();
        result = result * PRIME + ($businessType == null ? 43 : $businessType.hashCode());

        final Object $nodeKey = this.getNodeKey();
        result = result * PRIME + ($nodeKey == null ? 43 : $nodeKey.hashCode());

        final Object $nodeName = this.getNodeName();
        result = result * PRIME + ($nodeName == null ? 43 : $nodeName.hashCode());

        final Object $attrMap = this.getAttrMap();
        // The attrMap hash is the sum of its entry hashes. Editing the map while the node sits in
        // a hash-based collection moves it to a different bucket.
        result = result * PRIME + ($attrMap == null ? 43 : $attrMap.hashCode());

        return result;
    }

    public String toString() {
        // The whole attribute map is printed, so the output grows with the number of entries.
        return "WmsFlowNodeDto(templateId=" + this.getTemplateId() + ", projectId=" + this.getProjectId() + ", flowType=" + this.getFlowType() + ", businessType=" + this.getBusinessType() + ", nodeKey=" + this.getNodeKey() + ", nodeName=" + this.getNodeName() + ", attrMap=" + this.getAttrMap() + ")";
    }

}
