/*
 * Pairs a container code with a cargo location code, and its Lombok setters return the object so
 * calls can be chained.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class ContainerCargoLocModifyVo {

    @ApiModelProperty(value = "容器编码")
    private String containerCode;
    @ApiModelProperty(value = "库位编码")
    private String cargoLocationCode;


}
