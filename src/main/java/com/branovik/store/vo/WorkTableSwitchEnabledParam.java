/*
 * Request body that sets one enabled value, 0 or 1, on a whole list of work tables in one call.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 工作台启用/停用参数
 */
@Data
public class WorkTableSwitchEnabledParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("工作台ID")
    private List<String> ids;

    @ApiModelProperty("是否启用：0否，1是")
    private Integer enabled;
}
