/*
 * Carries a request to save strategy items for either a project or a material, chosen by the type
 * field, with the rules held as a list of ProjectIoStrategyItemVo.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

public class ProjectIoStrategySaveVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("项目ID")
    private String projectId;

    @ApiModelProperty("物料id")
    private String goodsId;

    /**
     * type, which is "project" or "goods" per its description, says whether projectId or goodsId
     * applies. The class itself does not check that they agree.
     */
    @ApiModelProperty("类型：project（项目）、goods（物料）")
    private String type;

    /**
     * The list is stored and returned by reference, so changes to it after setItems show up here.
     */
    private List<ProjectIoStrategyItemVo> items;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ProjectIoStrategyItemVo> getItems() {
        return items;
    }

    public void setItems(List<ProjectIoStrategyItemVo> items) {
        this.items = items;
    }
}
