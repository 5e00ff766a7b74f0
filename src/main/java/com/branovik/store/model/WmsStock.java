/*
 * Maps one stock row of the WMS_STOCK table as a MyBatis-Plus entity, with the fields marked exist
 * = false carrying extra data that is never stored. totalQty is the whole quantity on the row, and
 * the out-lock, frozen and stocktake quantities are locked parts of it. getUsageQty and
 * getOccupyQty derive the free and locked amounts from those four fields. getUniqueKey joins the
 * inherited warehouse, project and owner ids with whichever stock fields a comma-separated
 * granularity string selects, giving one key per distinct stock grouping.
 */
package com.branovik.store.model;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.WmsAutoFillModel;
import com.branovik.store.constant.WmsStockHistoryTypeDict;
import com.branovik.store.enums.BusinessTypeEnum;
import com.branovik.store.enums.ProjectStockGranularityDict;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;

/**
 * <p>
 * 库存明细
 * </p>
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
@TableName("WMS_STOCK")
@ApiModel(value="WmsStock对象", description="库存明细")
public class WmsStock extends WmsAutoFillModel<WmsStock> {

    private static final long serialVersionUID = 1L;

    /**
     * With ASSIGN_ID, MyBatis-Plus generates the id on insert when it is still null.
     */
    @ApiModelProperty("主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    @ApiModelProperty("入库单id")
    @TableField("IN_ORDER_ID_")
    @JsonProperty("inOrderId")
    private String inOrderId;

    @ApiModelProperty("入库明细id")
    @TableField("IN_ORDER_DETAIL_ID_")
    @JsonProperty("inOrderDetailId")
    private String inOrderDetailId;

    @ApiModelProperty("货物id")
    @TableField("GOODS_ID_")
    @JsonProperty("goodsId")
    private String goodsId;

    @ApiModelProperty("货物编号")
    @TableField("GOODS_CODE_")
    @JsonProperty("goodsCode")
    private String goodsCode;

    @ApiModelProperty("货物名称")
    @TableField("GOODS_NAME_")
    @JsonProperty("goodsName")
    private String goodsName;

    @ApiModelProperty("货物状态")
    @TableField("GOODS_STATE_")
    @JsonProperty("goodsState")
    private String goodsState;

    @ApiModelProperty("货主批次号")
    @TableField("OWNER_BATCH_NO_")
    @JsonProperty("ownerBatchNo")
    private String ownerBatchNo;

    @ApiModelProperty("系统批次号")
    @TableField("SYSTEM_BATCH_NO_")
    @JsonProperty("systemBatchNo")
    private String systemBatchNo;

    @ApiModelProperty("所在区域id")
    @TableField("REGION_ID_")
    @JsonProperty("regionId")
    private String regionId;

    @ApiModelProperty("所在库位id")
    @TableField("LOCATION_ID_")
    @JsonProperty("locationId")
    private String locationId;

    @ApiModelProperty("所在库位编号")
    @TableField("LOCATION_CODE_")
    @JsonProperty("locationCode")
    private String locationCode;

    @ApiModelProperty("容器编号")
    @TableField("LPN_NO_")
    @JsonProperty("lpnNo")
    private String lpnNo;

    /**
     * Quantity fields start at 0 so the arithmetic getters do not unbox null on a freshly built
     * object.
     */
    @ApiModelProperty("初始上架库存")
    @TableField("INIT_QTY_")
    @JsonProperty("initQty")
    private Long initQty = 0L;

    /**
     * 总库存：包含冻结库存、出库锁定库存、未锁定库存
     */
    @ApiModelProperty("总库存，完成出库要对其扣减")
    @TableField("TOTAL_QTY_")
    @JsonProperty("totalQty")
    private Long totalQty = 0L;

    /**
     * This and the next two counts are portions of totalQty, not separate from it.
     */
    @ApiModelProperty("出库锁定数量")
    @TableField("OUT_LOCK_QTY_")
    @JsonProperty("outLockQty")
    private Long outLockQty = 0L;

    @ApiModelProperty("冻结数量")
    @TableField("FROZEN_QTY_")
    @JsonProperty("frozenQty")
    private Long frozenQty = 0L;

    @ApiModelProperty("盘点锁定数量")
    @TableField("STOCKTAKE_QTY_")
    @JsonProperty("stocktakeQty")
    private Long stocktakeQty = 0L;

    @ApiModelProperty("仓库名称")
    @TableField("WHCENTER_NAME_")
    @JsonProperty("whcenterName")
    private String whcenterName;

    @ApiModelProperty("项目名称")
    @TableField("PROJECT_NAME_")
    @JsonProperty("projectName")
    private String projectName;

    @ApiModelProperty("货主名称")
    @TableField("OWNER_NAME_")
    @JsonProperty("ownerName")
    private String ownerName;

    @ApiModelProperty("包装号")
    @TableField("BOX_NO_")
    @JsonProperty("boxNo")
    private String boxNo;

    /**
     * New records default to "0".
     */
    @ApiModelProperty("逻辑删除")
    @TableField("IS_DELE_")
    @JsonProperty("isDele")
    private String isDele = "0";

    @ApiModelProperty("单位")
    @TableField("MEASURE_")
    @JsonProperty("measure")
    private String measure;

    @ApiModelProperty("入库时间")
    @TableField("IN_TIME_")
    @JsonProperty("inTime")
    private LocalDateTime inTime;

    @ApiModelProperty("子库存")
    @TableField("SUB_INVENTORY_")
    @JsonProperty("subInventory")
    private String subInventory;

    /**
     * Extension fields carry no JsonProperty, so Jackson names them from the Lombok getters, which
     * gives the same names as the fields.
     */
    @ApiModelProperty("扩展字段1")
    @TableField("PROP1_")
    private String prop1;

    @ApiModelProperty("扩展字段2")
    @TableField("PROP2_")
    private String prop2;

    @ApiModelProperty("扩展字段3")
    @TableField("PROP3_")
    private String prop3;

    @ApiModelProperty("扩展字段4")
    @TableField("PROP4_")
    private String prop4;

    @ApiModelProperty("扩展字段5")
    @TableField("PROP5_")
    private String prop5;

    @ApiModelProperty("扩展字段6")
    @TableField("PROP6_")
    private String prop6;

    @ApiModelProperty("供应商ID")
    @TableField("SUPPLIER_ID_")
    @JsonProperty("supplierId")
    private String supplierId;

    @ApiModelProperty("供应商编码")
    @TableField("SUPPLIER_CODE_")
    @JsonProperty("supplierCode")
    private String supplierCode;

    @ApiModelProperty("供应商名称")
    @TableField("SUPPLIER_NAME_")
    @JsonProperty("supplierName")
    private String supplierName;

    /**
     * Fields from here on are not mapped to columns, so MyBatis-Plus neither writes nor selects
     * them.
     */
    @TableField(exist = false)
    @ApiModelProperty("原始数量")
    private BigDecimal originalQty;

    @TableField(exist = false)
    @ApiModelProperty("合并数量文本")
    private String mergeQtyText;

    @TableField(exist = false)
    @ApiModelProperty("库存操作类型")
    private WmsStockHistoryTypeDict wmsStockHistoryTypeDict;

    @TableField(exist = false)
    @ApiModelProperty("巷道")
    private String roadway;

    @TableField(exist = false)
    @ApiModelProperty("wms任务编码")
    private String wmsTaskCode;

    @TableField(exist = false)
    @ApiModelProperty("库位名称")
    private String locationName;

    @TableField(exist = false)
    @ApiModelProperty("业务属性（包含类型单号、业务类型）")
    private BizAttr bizAttr;

    /**
     * Holds further stock rows of the same type; nothing in this class fills it.
     */
    @TableField(exist = false)
    @ApiModelProperty("盘点库存列表")
    private List<WmsStock> inventoryStockList;

    @TableField(exist = false)
    private String poNo;

    @TableField(exist = false)
    private String planNo;

    /**
     * Free quantity is the total minus every locked part. For example total 100, out-lock 30,
     * frozen 10 and stocktake 5 give 55. Nothing stops a negative result, and a quantity set to
     * null throws NullPointerException on unboxing. Jackson also serializes this getter as a
     * usageQty property.
     */
    public Long getUsageQty() {
        return this.totalQty - this.outLockQty - this.frozenQty - this.stocktakeQty;
    }

    /**
     * Sum of the three locked parts, so getUsageQty plus this always equals totalQty. With the
     * numbers above it gives 45.
     */
    public Long getOccupyQty() {
        return this.outLockQty + this.frozenQty + this.stocktakeQty;
    }


    /**
     * Reports id to the base class as this record's primary key value.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    /**
     * 获取库存唯一键
     *
     * @param stockGranularity 逗号分隔的库存粒度编码
     * @return uniqueKey
     */
    public String getUniqueKey(String stockGranularity) {
        // A set ignores duplicate and reordered codes, but the parts are not trimmed, so a code
        // with a leading space matches nothing. A null argument throws NullPointerException. An
        // empty string leaves only the three base ids in the key.
        Set<String> granularitySet = Arrays.stream(stockGranularity.split(",")).collect(Collectors.toSet());
        // Segments are always added in this fixed order whatever order the codes arrive in, so two
        // rows with the same values give equal keys. StringJoiner writes a null value as the text
        // null.
        StringJoiner sj = new StringJoiner(";");
        sj.add(this.getWhcenterId())
                .add(this.getProjectId())
                .add(this.getOwnerId());
        if (granularitySet.contains(ProjectStockGranularityDict.LOCATION_ID.getCode())) {
            sj.add(locationId);
        }
        if (granularitySet.contains(ProjectStockGranularityDict.GOODS_ID.getCode())) {
            sj.add(goodsId);
        }
        // Sub-inventory and container number are skipped when blank even if selected, so such keys
        // have one fewer segment. The other selected fields are added even when null.
        if (StrUtil.isNotBlank(subInventory) && granularitySet.contains(ProjectStockGranularityDict.SUB_INVENTORY.getCode())) {
            sj.add(subInventory);
        }
        if (StrUtil.isNotBlank(lpnNo) && granularitySet.contains(ProjectStockGranularityDict.LPN_NO.getCode())) {
            sj.add(lpnNo);
        }
        if (granularitySet.contains(ProjectStockGranularityDict.OWNER_BATCH_NO.getCode())) {
            sj.add(ownerBatchNo);
        }
        if (granularitySet.contains(ProjectStockGranularityDict.SYSTEM_BATCH_NO.getCode())) {
            sj.add(systemBatchNo);
        }
        if (granularitySet.contains(ProjectStockGranularityDict.GOODS_STATE.getCode())) {
            sj.add(goodsState);
        }
        if (granularitySet.contains(ProjectStockGranularityDict.BOX_NO.getCode())) {
            sj.add(boxNo);
        }
        return sj.toString();
    }

    /**
     * Chained accessors make each setter return this, so business number and type can be set in
     * one expression.
     */
    @Data
    @Accessors(chain = true)
    public static class BizAttr {

        @ApiModelProperty("业务单号")
        private String bizNo;

        @ApiModelProperty("业务类型")
        private BusinessTypeEnum bizType;

    }


}
