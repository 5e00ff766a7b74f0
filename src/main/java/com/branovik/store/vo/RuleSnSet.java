/*
 * Serializable pair that sets the order of one barcode rule; a list of them, as posted to
 * batchSetSn, reorders an owner's rules, lower sn listed first.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 条码规则排序设置
 */
@Data
public class RuleSnSet implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("规则ID")
    private String id;

    @ApiModelProperty("序号")
    private Integer sn;
}
