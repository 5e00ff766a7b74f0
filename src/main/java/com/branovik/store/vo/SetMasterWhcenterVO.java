package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * 项目模块入参
 *
 */
@Data
public class SetMasterWhcenterVO implements Serializable {
	/**
	 * 仓库idList
	 */
	@ApiModelProperty("仓库ids")
	@NotNull(message = "仓库id不能为空")
	private List<String> whcenterIds;
	/**
	 * 主仓库id
	 */
	@ApiModelProperty("主仓库id")
	@NotNull(message = "主仓库id不能为空")
	private String masterWhcenterId;
	/**
	 * 主仓库名称
	 */
	@ApiModelProperty("主仓库名称")
	@NotNull(message = "主仓库名称不能为空")
	private String masterWhcenterName;
}
