/*
 * Serializable request item that names one stock row by id and the quantity, in whole units as a
 * Long, to take out of it.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 库存出库：从一条库存扣减数量
 */
@Data
public class StockOutVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("库存ID")
    private String id;

    @ApiModelProperty("出库数量")
    private Long qty;
}
