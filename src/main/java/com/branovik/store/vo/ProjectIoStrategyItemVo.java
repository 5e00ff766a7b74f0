/*
 * Holds one inbound or outbound strategy rule: its direction, free-text content, remark, enable
 * status and sort position.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * No equals or hashCode is defined, so two items holding the same values still count as different
 * objects in sets and maps.
 */
public class ProjectIoStrategyItemVo implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("类型(IN:入库,OUT:出库)")
    private String ioType;

    @ApiModelProperty("策略内容，描述具体的出入库规则")
    private String strategyContent;

    @ApiModelProperty("备注")
    private String remark;

    /**
     * status is kept as text, with "1" for enabled and "0" for disabled per its description. order
     * is a primitive int, so it reads 0 until it is set.
     */
    @ApiModelProperty("状态(1:启用,0:禁用)")
    private String status;

    @ApiModelProperty("排序")
    private int order;

    public String getIoType() {
        return ioType;
    }

    public void setIoType(String ioType) {
        this.ioType = ioType;
    }

    public String getStrategyContent() {
        return strategyContent;
    }

    public void setStrategyContent(String strategyContent) {
        this.strategyContent = strategyContent;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }


}
