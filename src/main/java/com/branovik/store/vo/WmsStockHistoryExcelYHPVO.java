/*
 * Row model for exporting stock operation history to Excel with EasyPOI. Each field marked @Excel
 * becomes a column, placed by its orderNum (0, 1, then 4 to 9), and quantities are written with
 * the "0" number format. The operation type is stored as a code such as "outStock", and its
 * replace pairs of the form label_code turn it into the readable label in the sheet. The fields
 * after qty have no @Excel, so they never appear as columns.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.annotation.I18nModelProperty;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;

@I18nModelProperty(value = "WmsStockHistoryExcelYHPVO",title = "库存操作明细表",newV = "true")
@Data
public class WmsStockHistoryExcelYHPVO implements Serializable {
    /**
     * Keeping this fixed lets already serialized rows still deserialize after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 操作类型
     */
    @Excel(name = "操作类型", width = 12, orderNum = "0", replace = {
            "入库_inStock", "入库冻结_inStockFreeze", "出库_outStock", "库内移入_inMove", "库内移出_outMove", "盘点_check",
            "库内冻结_innerFreeze", "解冻_thaw", "库存调整_adjust", "盘点_stockTake", "容器库位调整_containerLocationModify",
            "容器库位系统重新分配_containerLocationAutoReallocate", "出库锁定_outLock", "盘点锁定_stockTakeLock", "库内移动锁定_moveLock",
            "出库解锁_outUnLock", "盘点解锁_stockTakeUnLock", "库内移动解锁_moveUnLock", "容器合并_containerMerge"
    })
    private String type;
    /**
     * 仓库名称
     */
    @Excel(name = "仓库", width = 20,orderNum = "1")
    private String warehouseName;
    /**
     * 货物编号
     */
    @Excel(name = "货物编号", width = 20,orderNum = "4")
    private String goodsCode;
    /**
     * 货物名称
     */
    @Excel(name = "货物名称", width = 28,orderNum = "5")
    private String goodsName;
    /**
     * 批次号
     */
    @Excel(name = "批次号", width = 20,orderNum = "6")
    private String batchNo;
    /**
     * 库位编码
     */
    @Excel(name = "库位编码", width = 20,orderNum = "7")
    private String cargoLocationsCode;
    /**
     * 容器编码
     */
    @Excel(name = "容器编码", width = 20,orderNum = "8")
    private String containerCode;
    /**
     * 数量
     */
    @Excel(name = "数量", width = 20,orderNum = "9",numFormat = "0")
    private java.math.BigDecimal qty;
    /**
     * MyBatis-Plus fills an unset id with a generated value on insert.
     */
    @ApiModelProperty("主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;
    @ApiModelProperty("项目id")
    @TableField(value = "PROJECT_ID_")
    @JsonProperty("projectId")
    private String projectId;
    /**
     * exist = false keeps this field out of every generated SQL column list, so it is carried only
     * through JSON and in memory.
     */
    @ApiModelProperty("仓库id")
    @TableField(exist = false)
    @JsonProperty("whcenterId")
    private String whcenterId;
    @ApiModelProperty("货主id")
    @TableField(value = "OWNER_ID_")
    @JsonProperty("ownerId")
    private String ownerId;
    @ApiModelProperty("货物id")
    @TableField(value = "GOODS_ID_")
    @JsonProperty("goodsId")
    private String goodsId;
}
