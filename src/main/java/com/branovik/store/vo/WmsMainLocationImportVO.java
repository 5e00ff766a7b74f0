/*
 * Describes one row of a main-location spreadsheet import: each @Excel field takes the cell under
 * the column with the matching header, and MyBatis-Plus maps the class to table WMS_MAIN_LOCATION.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.annotation.I18nModelProperty;
import com.branovik.base.entity.WmsAutoFillModel;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <pre>
 * 描述：[表WMS_MAIN_LOCATION]对象实体类
 * </pre>
 */
@TableName("WMS_MAIN_LOCATION")
@ApiModel(value = "WmsMainLocation对象", description = "主库位配置")
@I18nModelProperty(value="WmsMainLocationImportVO", title = "主库位配置")
@Data
@EqualsAndHashCode(callSuper = false)
public class WmsMainLocationImportVO extends WmsAutoFillModel<WmsMainLocationImportVO> {

	/**
	 * Lombok's equals and hashCode compare only the six fields declared here, because callSuper is
	 * false.
	 */
	@Excel(name = "货物编码", width = 20)
	private String goodsCode;
	@Excel(name = "货主编码", width = 20)
	private String partnerCode;
	@Excel(name = "项目编码", width = 20)
	private String projectCode;
	/**
	 * The quantity is kept as a String, so the cell text is carried as-is rather than parsed into
	 * a number.
	 */
	@Excel(name = "安全库存数量", width = 20)
	private String safetyStockQty;
	@Excel(name = "主库位", width = 20)
	private String mainLocationCode;
	@Excel(name = "子库存", width = 20)
	private String subStockCode;
}
