/*
 * Describes a cargo location status update, where fields labelled as conditions select locations
 * and the rest give the usage status, load status and task code.
 */
package com.branovik.store.vo;

import com.branovik.store.constant.CargoLocationsStatus;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * Setters return this, so conditions and new values can be chained.
 */
@Data
@Accessors(chain = true)
public class UpdateCargoLocationStatueVo {

    @ApiModelProperty(value = "条件：库位编码")
    private List<String> locationCodes;
    @ApiModelProperty(value = "条件：库位id")
    private List<String> locationIds;
    @ApiModelProperty(value = "条件：指定某使用状态")
    private String eqUsageStatus;


    @ApiModelProperty(value = "使用状态")
    private CargoLocationsStatus.UsageStatus usageStatus;
    @ApiModelProperty(value = "载货状态")
    private CargoLocationsStatus.LoadStatus loadStatus;
    @ApiModelProperty(value = "WMS任务号")
    private String wmsTaskCode;
}
