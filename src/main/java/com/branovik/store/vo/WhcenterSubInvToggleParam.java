/*
 * Request body that applies one flag value to many sub-inventories of one warehouse at once: the
 * list of ids, the value 0 or 1, and the warehouse id.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 子库存启用/默认切换参数
 */
@Data
public class WhcenterSubInvToggleParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("子库存ID")
    private List<String> ids;

    @ApiModelProperty("值：0否，1是")
    private Integer value;

    @ApiModelProperty("仓库ID")
    private String whcenterId;
}
