/*
 * Carries a request to save project staff: one project id string plus a list of staff entries,
 * with plain getters and setters that perform no checks.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 项目人员管理保存
 */
public class WmsProjectUserSaveVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("项目ID（多个逗号分隔）")
    private String projectId;

    @ApiModelProperty("人员明细")
    private List<WmsProjectUserItemVo> items;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public List<WmsProjectUserItemVo> getItems() {
        return items;
    }

    /**
     * The given list is stored as the same reference, not copied, so later changes made by the
     * caller show through getItems.
     */
    public void setItems(List<WmsProjectUserItemVo> items) {
        this.items = items;
    }
}
