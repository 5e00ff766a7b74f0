/*
 * Input for saving a goods item's main locations: goods ID and code must be non-blank, and each
 * Detail row describes one project location.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotBlank;

/**
 * 设置主库位条件参数对象
 *
 */
@Data
public class SaveMainLocationVO {
	/**
	 * 商品ID
	 */
	@NotBlank
	private String goodsId;

	/**
	 * 商品编码
	 */
	@NotBlank
	private String goodsCode;
	/**
	 * Unannotated, so bean validation accepts a null or empty list, and Detail fields go
	 * unchecked.
	 */
	private List<Detail> detailList;

	@Data
	public static class Detail{
		@ApiModelProperty("项目id")
		private String projectId;
		@ApiModelProperty("项目名称")
		private String projectName;
		@ApiModelProperty("子库存代码")
		private String subStockCode;
		@ApiModelProperty("库位编码")
		private String locationCode;
		@ApiModelProperty("安全库存数量")
		private Long safetyStockQty;
		@ApiModelProperty("库位类型：main主库位，reserve储备库位")
		private String locationType;
	}
}
