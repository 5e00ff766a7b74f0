/*
 * Maps one row of WMS_CARGO_LOCATIONS_EXP: a putaway exception for a WMS task, pairing the
 * intended target location and the container found there with a newly assigned location for the
 * container awaiting putaway.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.WmsAutoFillModel;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@TableName("WMS_CARGO_LOCATIONS_EXP")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper=false)
public class WmsCargoLocationsExp extends WmsAutoFillModel<WmsCargoLocationsExp>{

    private static final long serialVersionUID = 1L;

    @TableId("ID_")
    @ApiModelProperty(value = "主键")
    private String id;

    @TableField("WMS_TASK_NO_")
    @ApiModelProperty(value = "WMS任务号")
    private String wmsTaskNo;

    /**
     * The new* fields describe the replacement placement, while containerNo and cargoLocationCode
     * below keep the original target.
     */
    @TableField("NEW_CONTAINER_NO_")
    @ApiModelProperty(value = "待上架容器")
    private String newContainerNo;

    @TableField("NEW_CARGO_LOCATION_CODE_")
    @ApiModelProperty(value = "新分配的库位")
    private String newCargoLocationCode;

    @TableField("CONTAINER_NO_")
    @ApiModelProperty(value = "原库位容器")
    private String containerNo;

    @TableField("CARGO_LOCATION_CODE_")
    @ApiModelProperty(value = "原目标库位")
    private String cargoLocationCode;

    /**
     * Held as String codes: "1" means the original location already holds goods, "2" means the
     * outer position is blocked.
     */
    @TableField("TYPE_")
    @ApiModelProperty(value = "异常处理类型，1-原库位有货，2-外伸位被挡")
    private String type;


    /**
     * String code: "0" is a draft, "1" means it has been updated.
     */
    @TableField("STATUS_")
    @ApiModelProperty(value = "状态 0-草稿，1-已更新")
    private String status;

    /**
     * Either "manual" for hand entry or "wcs" when reported back by WCS.
     */
    @TableField("DATA_FROM_")
    @ApiModelProperty(value = "数据来源,manual-手工录入,wcs-WCS系统回传")
    private String dataFrom;

}
