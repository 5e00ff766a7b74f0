/*
 * Carries a rule configuration as raw JSON text plus one barcode; both are plain strings with no
 * validation here.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 条码规则测试：用规则解析一个条码
 */
@Data
public class BarcodeRuleTest implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("规则配置JSON")
    private String rule;

    @ApiModelProperty("条码")
    private String barcode;
}
