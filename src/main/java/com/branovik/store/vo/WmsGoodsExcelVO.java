/*
 * Describes one row of the goods spreadsheet. Easypoi's @Excel binds each field to a column with
 * the given Chinese header and width, so a row can be read into this object or written from it.
 * Lombok's @Data generates the getters and setters the mapping goes through. The code columns use
 * replace pairs that turn display text into a stored value.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.branovik.base.annotation.I18nModelProperty;
import com.branovik.store.constant.BatchPolicyDict;
import com.branovik.store.constant.GoodsTypeDict;

import lombok.Data;

import java.io.Serializable;

/**
 * <pre>
 * 描述：WmsGoodsExcel相关实体
 * </pre>
 */
@I18nModelProperty(value = "WmsGoodsExcelVO", title = "物理管理")
@Data
public class WmsGoodsExcelVO implements Serializable {

	/**
	 * Owner code, goods code and goods name are the only columns flagged required.
	 */
	@Excel(name = "货主编号", width = 20,required = true)
	private String partnerCode;
	
    @Excel(name = "货主名称", width = 20)
    private String  partnerName;
	
	@Excel(name ="货物编号",width = 20,required = true)
    private  String goodsCode;

	@Excel(name = "货物名称",width = 20, required = true)
    private  String goodsName;
	
	@Excel(name = "货物条码",width = 20)
    private  String goodsBarcode;
	
	/**
	 * Goods category values are tied to GoodsTypeDict rather than an inline replace list.
	 */
	@Excel(name = "货物类别",width = 20,enumDictClass = GoodsTypeDict.class ,specialEnumDictClass = true)
    private String  goodsTypeId;
	@Excel(name = "批次策略",enumDictClass = BatchPolicyDict.class,width = 20)
	private String batchStrategy;
	
	@Excel(name = "SNP（包装规格）", width = 25)
    private Integer  snp;
	
	@Excel(name = "库存计量单位", width = 20)
    private String  measure;
	
	@Excel(name = "SNP长",width = 20)
    private Long  snpLength;
	
	@Excel(name = "SNP宽", width = 20)
    private Long  snpWide;
	
	@Excel(name = "SNP高", width = 20)
    private Long  snpHigh;
	
	/**
	 * Each replace entry reads text_value: a cell showing 是 is stored as 1 and 否 as 0, and
	 * exporting maps 1 back to 是.
	 */
	@Excel(name = "是否易损品",replace = { "是_1","否_0"},width = 20,dict = "1_是,0_否")
	private Integer vulnerable;
	@Excel(name = "是否危险品",replace = { "是_1","否_0"},width = 20,dict = "1_是,0_否")
	private Integer dangerous;
	@Excel(name = "是否消耗品",replace = { "是_1","否_0"},width = 20,dict = "1_是,0_否")
	private Integer consumables;
	
	/**
	 * Frequency keeps word codes rather than numbers: 高频 is stored as high, 常规 as general.
	 */
	@Excel(name = "高低频", replace = { "常规_general","高频_high","低频_low"}, dict = "general_常规,high_高频,low_低频",width = 20)
	private String frequency;
	
	/**
	 * Expiry is stored as a code, not a date: 半年 becomes 3 and 自定义 becomes 9.
	 */
	@Excel(name = "有效期", replace = { "一个月_1","三个月_2","半年_3","一年_4","一年半_5","自定义_9"}, dict = "1_一个月,2_三个月,3_半年,4_一年,5_一年半,9_自定义",width = 20)
	private String expirationDate;
	
	@Excel(name = "自定义有效期（月）", width = 25)
	private String customExpiration;
	@Excel(name = "备注", width = 50)
	private String remark;
	@Excel(name = "产线", width = 20)
	private String productionLine;
    @Excel(name = "用量", width = 20)
	private String usageQuantity;
    @Excel(name = "最小库存", width = 20)
	private Long minimumInventory;
    @Excel(name = "最大库存", width = 20)
	private Long maximumInventory;
    @Excel(name = "供应线", width = 20)
	private String supplyChain;
    @Excel(name = "供应商", width = 20)
	private String supplier;
    @Excel(name = "关联库位", width = 20)
	private String associatedLocation;
    @Excel(name = "型号", width = 20)
	private String model;
	/**
	 * The five extension columns are plain text with no value mapping.
	 */
	@Excel(name = "扩展字段1", width = 20)
	private String prop1;
	@Excel(name = "扩展字段2", width = 20)
	private String prop2;
	@Excel(name = "扩展字段3", width = 20)
	private String prop3;
	@Excel(name = "扩展字段4", width = 20)
	private String prop4;
	@Excel(name = "扩展字段5", width = 20)
	private String prop5;

}
