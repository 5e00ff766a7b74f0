/*
 * Holds one stock row for an Excel export. The easypoi @Excel fields form the sheet's columns, and
 * Lombok @Data supplies the accessors. The available-quantity column is computed on read from the
 * four stock counters, not taken from its own field. The object also carries the stock record's
 * MyBatis-Plus column mappings, Jackson names and a logical-delete flag, plus two values not
 * backed by any table column.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Lombok skips generating getValidQty because it is written by hand, but it still generates
 * setValidQty.
 */
@Data
public class WmsStockExcelYHPVO implements Serializable {

    private static final long serialVersionUID = 1L;
    @Excel(name = "仓库名称", width = 20)
    private String whcenterName;
    @Excel(name = "货物编号", width = 20)
    private String goodsCode;
    @Excel(name = "货物名称", width =25)
    private String goodsName;
    @Excel(name = "单位", width =20)
    private String measure;
    @Excel(name = "库位编号", width =20)
    private String locationCode;
    @Excel(name = "容器编码", width =20)
    private String lpnNo;
    /**
     * Each counter starts at 0L so that an object with counters never set can still be computed by
     * getValidQty without unboxing a null.
     */
    @Excel(name = "总库存", width =20,numFormat = "0")
    private Long totalQty=0L;
    @Excel(name = "出库锁定", width =20,numFormat = "0")
    private Long outLockQty=0L;
    @Excel(name = "冻结", width =20,numFormat = "0")
    private Long frozenQty=0L;
    @Excel(name = "盘点锁定", width =20,numFormat = "0")
    private Long stocktakeQty=0L;
    /**
     * Anything written to this field through setValidQty is never returned, because the getter
     * recomputes the value every time.
     */
    @Excel(name = "库存数量", width =20,numFormat = "0")
    private Long validQty =0L;

    /**
     * Available quantity equals the total minus the out-locked, frozen and stocktake-locked
     * counts, for example 100 - (20 + 5 + 10) = 65. If any of the four counters has been set to
     * null, unboxing throws a NullPointerException.
     */
    public Long getValidQty() {
        //计算库存可用量逻辑
        return totalQty-(outLockQty+frozenQty+stocktakeQty);
    }


    /**
     * 主键
     */
    @ApiModelProperty("主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;
    /**
     * 入库单id
     */
    @ApiModelProperty("入库单id")
    @TableField(value = "IN_ORDER_ID_")
    @JsonProperty("inOrderId")
    private String inOrderId;
    /**
     * 入库明细id
     */
    @ApiModelProperty("入库明细id")
    @TableField(value = "IN_ORDER_DETAIL_ID_")
    @JsonProperty("inOrderDetailId")
    private String inOrderDetailId;
    /**
     * 货物id
     */
    @ApiModelProperty("货物id")
    @TableField(value = "GOODS_ID_")
    @JsonProperty("goodsId")
    private String goodsId;
    /**
     * 所在区域id
     */
    @ApiModelProperty("所在区域id")
    @TableField(value = "REGION_ID_")
    @JsonProperty("regionId")
    private String regionId;

    /**
     * 所在库位id
     */
    @ApiModelProperty("所在库位id")
    @TableField(value = "LOCATION_ID_")
    @JsonProperty("locationId")
    private String locationId;
    /**
     * 初始上架库存
     */
    @ApiModelProperty("初始上架库存")
    @TableField(value = "INIT_QTY_")
    @JsonProperty("initQty")
    private Long initQty=0L;

    /**
     * 包装号
     */
    @ApiModelProperty("包装号")
    @TableField(value = "BOX_NO_")
    @JsonProperty("boxNo")
    private String boxNo;

    /**
     * 逻辑删除
     */
    @ApiModelProperty("逻辑删除")
    @TableField(value = "IS_DELE_")
    @JsonProperty("isDele")
    @TableLogic
    private String isDele;

    /**
     * 原始数量
     */
    @TableField(exist = false)
    @ApiModelProperty("原始数量")
    private BigDecimal originalQty;

    /**
     * 合并数量文本
     */
    @TableField(exist = false)
    @ApiModelProperty("合并数量文本")
    private String mergeQtyText;

}
