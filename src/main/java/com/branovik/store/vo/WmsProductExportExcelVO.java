/*
 * Defines one row of the finished-goods export, with each field written to the column named by its
 * @Excel annotation; Lombok generates accessors, equals, hashCode and toString.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.branovik.base.annotation.I18nModelProperty;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@I18nModelProperty(value="WmsProductExportExcelVO", title = "成品管理导出")
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class WmsProductExportExcelVO implements Serializable {

	@Excel(name = "货主", width = 20)
	private String partnerName;

	@Excel(name = "成品编号", width = 20)
	private String goodsCode;

	@Excel(name = "子库存", width = 20)
	private String subInventory;

	@Excel(name = "成品名称", width = 20)
	private String goodsName;

	/**
	 * A stored 1 is written as 已配置 and 0 as 未配置, through the replace pairs.
	 */
	@Excel(name = "包装信息", width = 20, replace = { "已配置_1", "未配置_0" }, dict = "1_已配置,0_未配置")
	private Integer isPackConf;

	/**
	 * The kit type is a String code of 0, 1 or 2, and each code is swapped for its label in the
	 * cell, so "1" shows as 常规套件.
	 */
	@Excel(name = "套件类型", width = 20, replace = { "非套件_0", "常规套件_1", "非常规套件_2" }, dict = "0_非套件,1_常规套件,2_非常规套件")
	private String kit;

	@Excel(name = "组件数量合计", width = 20)
	private Integer componentQty;
}
