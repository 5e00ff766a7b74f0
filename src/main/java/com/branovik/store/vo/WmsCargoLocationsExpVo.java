/*
 * Carries one exception record for a storage-location task: the task number, the container and
 * location first targeted, and a newly assigned container and location, with type, data source and
 * scene kept as string codes.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * Chained setters return this, so a record can be filled in one expression.
 */
@Data
@Accessors(chain = true)
public class WmsCargoLocationsExpVo implements Serializable {
    /**
     * Fixed at 1 rather than computed from the class shape.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键")
    private String id;

    @ApiModelProperty(value = "WCS任务号")
    private String wmsTaskNo;

    @ApiModelProperty(value = "待上架容器")
    private String newContainerNo;

    @ApiModelProperty(value = "新分配的库位")
    private String newCargoLocationCode;

    @ApiModelProperty(value = "新分配的库位ID")
    private String newCargoLocationId;

    @ApiModelProperty(value = "原库位容器")
    private String containerNo;

    @ApiModelProperty(value = "原目标库位")
    private String cargoLocationCode;

    @ApiModelProperty(value = "原目标库位Id")
    private String cargoLocationId;

    @ApiModelProperty(value = "异常处理类型，1-原库位有货，2-外伸位被挡,3-取货无货,4-取货被挡")
    private String type;

    @ApiModelProperty(value = "数据来源,manual-手工录入,wcs-WCS系统回传")
    private String dataFrom;

    @ApiModelProperty(value = "场景，IN-入库，OUT-出库")
    private String scene;

}
