/*
 * Maps one row of WMS_STOCK_HISTORY, a record of a single stock operation, onto a MyBatis-Plus
 * entity that also serves as the JSON shape in the Swagger-documented API. Lombok @Data generates
 * the accessors, equals and hashCode, and @Accessors(chain = true) makes each setter return this,
 * so a record can be built in one chained expression. Every column is named explicitly with
 * @TableField or @TableId because the table's names end in an underscore and would not match the
 * default camel-case to underscore mapping. Fields without @JsonProperty still serialize under
 * their Java names through the Lombok getters.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.WmsAutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.math.BigDecimal;

@TableName("WMS_STOCK_HISTORY")
@ApiModel(value = "WmsStockHistory对象", description = "库存操作明细表")
@Data
@Accessors(chain = true)
public class WmsStockHistory extends WmsAutoFillModel<WmsStockHistory> {

	/**
	 * Fixed so that serialized instances stay compatible as long as the class shape is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "主键")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	@JsonProperty(value = "id")
	private String id;

	@ApiModelProperty(value = "操作类型")
	@TableField("TYPE_")
	@JsonProperty(value = "type")
	private String type;

	@ApiModelProperty(value = "仓库名称")
	@TableField("WAREHOUSE_NAME_")
	@JsonProperty(value = "warehouseName")
	private String warehouseName;

	@ApiModelProperty(value = "货主名称")
	@TableField("OWNER_NAME_")
	@JsonProperty(value = "ownerName")
	private String ownerName;

	@ApiModelProperty(value = "项目名称")
	@TableField("PROJECT_NAME_")
	@JsonProperty(value = "projectName")
	private String projectName;

	@ApiModelProperty(value = "货物id")
	@TableField("GOODS_ID_")
	@JsonProperty(value = "goodsId")
	private String goodsId;

	@ApiModelProperty(value = "货物编号")
	@TableField("GOODS_CODE_")
	@JsonProperty(value = "goodsCode")
	private String goodsCode;

	@ApiModelProperty(value = "货物名称")
	@TableField("GOODS_NAME_")
	@JsonProperty(value = "goodsName")
	private String goodsName;

	@ApiModelProperty(value = "容器编码")
	@TableField("CONTAINER_CODE_")
	@JsonProperty(value = "containerCode")
	private String containerCode;

	@ApiModelProperty(value = "批次号")
	@TableField("BATCH_NO_")
	@JsonProperty(value = "batchNo")
	private String batchNo;

	@ApiModelProperty(value = "库位编码")
	@TableField("CARGO_LOCATIONS_CODE_")
	@JsonProperty(value = "cargoLocationsCode")
	private String cargoLocationsCode;

	/**
	 * The change, the original quantity and the resulting quantity are stored as three separate
	 * BigDecimal columns; this class does not derive afterQty from originalQty and qty, so whoever
	 * writes the record must set all three consistently.
	 */
	@ApiModelProperty(value = "变动数量")
	@TableField("QTY_")
	@JsonProperty(value = "qty")
	private BigDecimal qty;

	@ApiModelProperty(value = "原数量")
	@TableField("ORIGINAL_QTY_")
	@JsonProperty(value = "originalQty")
	private BigDecimal originalQty;

	@ApiModelProperty(value = "变更后数量")
	@TableField("AFTER_QTY_")
	@JsonProperty(value = "afterQty")
	private BigDecimal afterQty;

	@ApiModelProperty(value = "基本单位")
	@TableField("UNITS_")
	@JsonProperty(value = "units")
	private String units;

	@ApiModelProperty(value = "关联业务单号")
	@TableField("BIZ_NO_")
	@JsonProperty(value = "bizNo")
	private String bizNo;

	@ApiModelProperty(value = "业务类型")
	@TableField("BUSINESS_TYPE_")
	@JsonProperty(value = "businessType")
	private String businessType;

	@ApiModelProperty(value = "库存明细id")
	@TableField("STOCK_ID_")
	@JsonProperty(value = "stockId")
	private String stockId;

	@ApiModelProperty(value = "备注")
	@TableField("REMARK_")
	@JsonProperty(value = "remark")
	private String remark;

	@TableField("WMS_TASK_CODE_")
	@ApiModelProperty("wms任务编码")
	private String wmsTaskCode;

	@ApiModelProperty(value = "包装号")
	@TableField("BOX_NO_")
	@JsonProperty(value = "boxNo")
	private String boxNo;

	@ApiModelProperty(value = "扩展字段1")
	@TableField("PROP1_")
	private String prop1;

	@ApiModelProperty(value = "扩展字段2")
	@TableField("PROP2_")
	private String prop2;

	@ApiModelProperty(value = "扩展字段3")
	@TableField("PROP3_")
	private String prop3;

	@ApiModelProperty(value = "扩展字段4")
	@TableField("PROP4_")
	private String prop4;

	@ApiModelProperty(value = "扩展字段5")
	@TableField("PROP5_")
	private String prop5;

	@ApiModelProperty(value = "扩展字段6")
	@TableField("PROP6_")
	private String prop6;

	/**
	 * Supplier id, code and name are stored side by side on the history row, so reading the record
	 * does not need a join to get them.
	 */
	@ApiModelProperty(value = "供应商ID")
	@TableField("SUPPLIER_ID_")
	@JsonProperty(value = "supplierId")
	private String supplierId;

	@ApiModelProperty(value = "供应商编码")
	@TableField("SUPPLIER_CODE_")
	@JsonProperty(value = "supplierCode")
	private String supplierCode;

	@ApiModelProperty(value = "供应商名称")
	@TableField("SUPPLIER_NAME_")
	@JsonProperty(value = "supplierName")
	private String supplierName;



}
