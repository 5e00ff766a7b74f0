/*
 * Describes one operation on several containers at a single point code, with a reason;
 * containerCodes is a list, so one request covers many containers.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.util.List;

@Data
@Accessors(chain = true)
@ToString
public class ContainersOptVo {

    @ApiModelProperty(value = "点位编码")
    private String pointCode;
    @ApiModelProperty(value = "容器编码")
    private List<String> containerCodes;
    @ApiModelProperty(value = "操作原因")
    private String reason;


}
