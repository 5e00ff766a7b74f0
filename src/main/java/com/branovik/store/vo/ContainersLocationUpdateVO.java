/*
 * Pairs a container code with the id of the location it is to be recorded at; both are plain
 * strings, unvalidated.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 容器所在库位更新
 */
@Data
public class ContainersLocationUpdateVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("容器编码")
    private String code;

    @ApiModelProperty("库位ID")
    private String cargoLocationId;
}
