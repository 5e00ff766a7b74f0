/*
 * Chainable input pairing a project ID with its stock granularity, held as one comma-separated
 * string.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 项目模块入参
 *
 */
@Data
@Accessors(chain = true)
public class SaveStockGranularityVO {
	@ApiModelProperty("项目id")
	private String projectId;
	@ApiModelProperty("库存粒度，多个逗号分隔")
	private String granularity;
}
