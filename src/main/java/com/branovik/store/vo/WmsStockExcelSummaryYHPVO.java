/*
 * Holds one row of a stock summary keyed by warehouse, owner, project and goods, with the
 * @Excel-annotated fields defining the spreadsheet columns and the later fields carrying
 * MyBatis-Plus column mappings and JSON names. Lombok @Data generates the accessors, except the
 * available-quantity getter, which is hand-written and derives its value from the four quantity
 * counters instead of the stored field.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.annotation.I18nModelProperty;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @descript 汇总
 *
 */
@I18nModelProperty(value = "WmsStockExcelSummaryYHPVO", title = "库存汇总", newV = "true")
@Data
public class WmsStockExcelSummaryYHPVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @Excel(name = "仓库名称", width = 20)
    private String whcenterName;

    @Excel(name = "货主名称", width = 25)
    private String ownerName;

    @Excel(name = "项目名称", width = 20)
    private String projectName;

    @Excel(name = "货物编号", width = 20)
    private String goodsCode;

    @Excel(name = "货物名称", width = 25)
    private String goodsName;

    /**
     * The four counters start at zero so a fresh row can be read through getValidQty without a
     * null unboxing failure; setting any of them to null makes that getter throw
     * NullPointerException.
     */
    @Excel(name = "总库存数量", width = 20)
    private Long totalQty = 0L;

    @Excel(name = "出库锁定数量", width = 20)
    private Long outLockQty = 0L;

    @Excel(name = "冻结数量", width = 20)
    private Long frozenQty = 0L;

    @Excel(name = "盘点锁定数量", width = 20)
    private Long stocktakeQty = 0L;

    /**
     * Whatever is stored here is ignored by getValidQty, which always recomputes from the
     * counters; only Lombok's setter writes this field.
     */
    @Excel(name = "库存数量" , width = 20)
    private Long validQty = 0L;

    /**
     * Each replace pair maps a unit string to the identical text.
     */
    @Excel(name = "单位", replace = {"件_件", "包_包", "套_套", "托_托", "克_克", "吨_吨", "个_个", "千克_千克","箱_箱"}, width = 20)
    private String measure;

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id ;
    /**
     * 入库单id
     */
    @ApiModelProperty(value = "入库单id")
    @TableField("IN_ORDER_ID_")
    @JsonProperty("inOrderId")
    private String inOrderId ;
    /**
     * 入库明细id
     */
    @ApiModelProperty(value = "入库明细id")
    @TableField("IN_ORDER_DETAIL_ID_")
    @JsonProperty("inOrderDetailId")
    private String inOrderDetailId ;
    /**
     * 货物id
     */
    @ApiModelProperty(value = "货物id")
    @TableField("GOODS_ID_")
    @JsonProperty("goodsId")
    private String goodsId ;
    /**
     * 所在区域id
     */
    @ApiModelProperty(value = "所在区域id")
    @TableField("REGION_ID_")
    @JsonProperty("regionId")
    private String regionId ;
    /**
     * 所在库位id
     */
    @ApiModelProperty(value = "所在库位id")
    @TableField("LOCATION_ID_")
    @JsonProperty("locationId")
    private String locationId ;
    /**
     * 容器编号
     */
    @ApiModelProperty(value = "容器编号")
    @TableField("LPN_NO_")
    @JsonProperty("lpnNo")
    private String lpnNo ;
    /**
     * 初始上架库存
     */
    @ApiModelProperty(value = "初始上架库存")
    @TableField("INIT_QTY_")
    @JsonProperty("initQty")
    private Long initQty = 0L;
    /**
     * 包装号
     */
    @ApiModelProperty(value = "包装号")
    @TableField("BOX_NO_")
    @JsonProperty("boxNo")
    private String boxNo;
    /**
     * 逻辑删除
     */
    @ApiModelProperty(value = "逻辑删除")
    @TableField("IS_DELE_")
    @TableLogic
    @JsonProperty("isDele")
    private String isDele ;

    /**
     * Fields with exist = false have no database column in MyBatis-Plus mapping and are filled
     * only in memory.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "原始数量")
    private BigDecimal originalQty;

    @TableField(exist = false)
    @ApiModelProperty(value = "合并数量文本")
    private String mergeQtyText;

    //库存数量 = 总的数量 - 出库锁定数量 - 冻结数量 -盘点锁定数量
    public Long getValidQty() {
        // Example: total 100, out-lock 20, frozen 5, stocktake 10 gives 65; nothing clamps the
        // result, so locks exceeding the total yield a negative value.
        return totalQty - outLockQty - frozenQty - stocktakeQty;
    }

}
