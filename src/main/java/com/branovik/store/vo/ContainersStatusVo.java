/*
 * Carries a status change for a batch of containers keyed by LPN code, with optional location and
 * WMS task details.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.util.Collection;

@Data
@Accessors(chain = true)
@ToString
public class ContainersStatusVo {

    @ApiModelProperty(value = "容器编码")
    private Collection<String> lpnNos;
    @ApiModelProperty(value = "使用状态")
    private String usageStatus;
    @ApiModelProperty(value = "载货状态")
    private String loadStatus;
    /**
     * Starts false, and as a primitive it can never be null.
     */
    @ApiModelProperty(value = "是否更新库位信息")
    private boolean updateLocation = false;
    @ApiModelProperty(value = "库位id")
    private String locationId;
    @ApiModelProperty(value = "WMS任务号")
    private String wmsTaskCode;


}
