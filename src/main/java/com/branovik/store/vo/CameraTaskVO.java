/*
 * Pairs a WMS task number with the address of its video stream, and describes both for Swagger API
 * documentation.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

@ApiModel("视频任务vo")
@Data
@Accessors(chain = true)
public class CameraTaskVO {

    @ApiModelProperty("wms任务号")
    private String wmsTaskCode;

    @ApiModelProperty("视频流地址")
    private String cameraUrl;

}
