/*
 * Maps one row of the WMS_STOCK_GHOST table to a MyBatis-Plus entity. Each field binds to an
 * upper-case column whose name ends in an underscore, so renaming a Java field leaves its column
 * untouched. Lombok supplies the accessors, Jackson names most JSON properties explicitly, and
 * Swagger annotations document each field for the API.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.AutoFillModelExtend;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDateTime;

@Data
@TableName("WMS_STOCK_GHOST")
@ApiModel(value = "WmsStockGhost对象", description = "库存幽灵")
public class WmsStockGhost extends AutoFillModelExtend<WmsStockGhost> {

    /**
     * A fixed serialization version keeps the serialVersionUID from being recomputed when fields
     * are added or removed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * With ASSIGN_ID, MyBatis-Plus generates the key on insert when id is null, so callers
     * normally leave it unset; the generated number is stored here as a String.
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * This field and inOrderDetailId link the row back to the inbound order header and its detail
     * line.
     */
    @ApiModelProperty(value = "入库单id")
    @TableField("IN_ORDER_ID_")
    @JsonProperty("inOrderId")
    private String inOrderId;

    @ApiModelProperty(value = "入库明细id")
    @TableField("IN_ORDER_DETAIL_ID_")
    @JsonProperty("inOrderDetailId")
    private String inOrderDetailId;

    @ApiModelProperty(value = "货物id")
    @TableField("GOODS_ID_")
    @JsonProperty("goodsId")
    private String goodsId;

    /**
     * The goods code and name are kept here alongside goodsId as copies, so they are not reloaded
     * from the goods record when this row is read.
     */
    @ApiModelProperty(value = "货物编号")
    @TableField("GOODS_CODE_")
    @JsonProperty("goodsCode")
    private String goodsCode;

    @ApiModelProperty(value = "货物名称")
    @TableField("GOODS_NAME_")
    @JsonProperty("goodsName")
    private String goodsName;

    @ApiModelProperty(value = "货物状态")
    @TableField("GOODS_STATE_")
    @JsonProperty("goodsState")
    private String goodsState;

    @ApiModelProperty(value = "货主批次号")
    @TableField("OWNER_BATCH_NO_")
    @JsonProperty("ownerBatchNo")
    private String ownerBatchNo;

    @ApiModelProperty(value = "所在区域id")
    @TableField("REGION_ID_")
    @JsonProperty("regionId")
    private String regionId;

    @ApiModelProperty(value = "所在库位id")
    @TableField("LOCATION_ID_")
    @JsonProperty("locationId")
    private String locationId;

    @ApiModelProperty(value = "所在库位编号")
    @TableField("LOCATION_CODE_")
    @JsonProperty("locationCode")
    private String locationCode;

    @ApiModelProperty(value = "容器编号")
    @TableField("LPN_NO_")
    @JsonProperty("lpnNo")
    private String lpnNo;

    /**
     * Every quantity uses a boxed Long, so an unset column reads as null rather than 0, and
     * arithmetic on these fields must handle null first.
     */
    @ApiModelProperty(value = "初始上架库存")
    @TableField("INIT_QTY_")
    @JsonProperty("initQty")
    private Long initQty;

    @ApiModelProperty(value = "总库存，完成出库要对其扣减")
    @TableField("TOTAL_QTY_")
    @JsonProperty("totalQty")
    private Long totalQty;

    /**
     * The outbound-lock, frozen and stocktake quantities are kept as separate columns next to
     * totalQty.
     */
    @ApiModelProperty(value = "出库锁定数量")
    @TableField("OUT_LOCK_QTY_")
    @JsonProperty("outLockQty")
    private Long outLockQty;

    @ApiModelProperty(value = "冻结数量")
    @TableField("FROZEN_QTY_")
    @JsonProperty("frozenQty")
    private Long frozenQty;

    @ApiModelProperty(value = "盘点锁定数量")
    @TableField("STOCKTAKE_QTY_")
    @JsonProperty("stocktakeQty")
    private Long stocktakeQty;

    @ApiModelProperty(value = "仓库名称")
    @TableField("WHCENTER_NAME_")
    @JsonProperty("whcenterName")
    private String whcenterName;

    @ApiModelProperty(value = "项目名称")
    @TableField("PROJECT_NAME_")
    @JsonProperty("projectName")
    private String projectName;

    @ApiModelProperty(value = "货主名称")
    @TableField("OWNER_NAME_")
    @JsonProperty("ownerName")
    private String ownerName;

    @ApiModelProperty(value = "包装号")
    @TableField("BOX_NO_")
    @JsonProperty("boxNo")
    private String boxNo;

    /**
     * Deletion is a String flag compared against "1" and "0", not a boolean, so checks must use
     * string equality.
     */
    @ApiModelProperty(value = "是否已删，1已删除，0未删除")
    @TableField("IS_DELE_")
    @JsonProperty("isDele")
    private String isDele;

    @ApiModelProperty(value = "库存计量单位")
    @TableField("MEASURE_")
    @JsonProperty("measure")
    private String measure;

    @ApiModelProperty(value = "创建人")
    @TableField("CREATOR_NAME_")
    @JsonProperty("creatorName")
    private String creatorName;

    @ApiModelProperty(value = "更新人")
    @TableField("UPDATER_NAME_")
    @JsonProperty("updaterName")
    private String updaterName;

    /**
     * LocalDateTime carries no time zone, so the inbound time is stored and read exactly as given.
     */
    @ApiModelProperty(value = "入库时间")
    @TableField("IN_TIME_")
    @JsonProperty("inTime")
    private LocalDateTime inTime;

    @ApiModelProperty(value = "库存明细表id")
    @TableField("STOCK_ID_")
    @JsonProperty("stockId")
    private String stockId;

    @ApiModelProperty(value = "作为幽灵数据的原因")
    @TableField("REASON_")
    @JsonProperty("reason")
    private String reason;

    @ApiModelProperty(value = "货主id")
    @TableField("OWNER_ID_")
    private String ownerId;

    @ApiModelProperty(value = "项目id")
    @TableField("PROJECT_ID_")
    private String projectId;

    @ApiModelProperty(value = "仓库id")
    @TableField("WHCENTER_ID_")
    private String whcenterId;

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
     * The supplier id, code and name are stored together on the row rather than looked up through
     * the supplier id.
     */
    @ApiModelProperty(value = "供应商ID")
    @TableField("SUPPLIER_ID_")
    @JsonProperty("supplierId")
    private String supplierId;

    @ApiModelProperty(value = "供应商编码")
    @TableField("SUPPLIER_CODE_")
    @JsonProperty("supplierCode")
    private String supplierCode;

    @ApiModelProperty(value = "供应商名称")
    @TableField("SUPPLIER_NAME_")
    @JsonProperty("supplierName")
    private String supplierName;


}
