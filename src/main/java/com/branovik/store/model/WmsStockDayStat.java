/*
 * Maps one row of WMS_STOCK_DAY_STAT to an entity holding opening and closing quantities and
 * weights for a project, warehouse and owner on the date in day. Lombok supplies getters and
 * setters only, so equality stays identity-based from Object unless the base class overrides it.
 * pkVal hands the id to the base class as the primary key, and toString is written by hand.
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
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * <p>
 * 库存每日统计
 * </p>
 *
 */
@Getter
@Setter
@TableName(value = "WMS_STOCK_DAY_STAT")
@ApiModel(value = "WmsStockDayStat对象", description = "库存每日统计")
public class WmsStockDayStat extends AutoFillModelExtend<WmsStockDayStat> {

    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus generates this on insert when it is left null; pkVal returns this same value.
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    @ApiModelProperty(value = "项目id")
    @TableField(value = "PROJECT_ID_")
    @JsonProperty("projectId")
    private String projectId;

    @ApiModelProperty(value = "每日期初数量")
    @TableField(value = "DAY_INITIAL_QTY_")
    @JsonProperty("dayInitialQty")
    private BigDecimal dayInitialQty;

    @ApiModelProperty(value = "每日结余数量")
    @TableField(value = "DAY_SURPLUS_QTY_")
    @JsonProperty("daySurplusQty")
    private BigDecimal daySurplusQty;

    @ApiModelProperty(value = "项目名称")
    @TableField(value = "PROJECT_NAME_")
    @JsonProperty("projectName")
    private String projectName;

    @ApiModelProperty(value = "统计日期")
    @TableField(value = "DAY_")
    @JsonProperty("day")
    private LocalDate day;

    @ApiModelProperty(value = "每日期初重量")
    @TableField(value = "DAY_INITIAL_WEIGHT_")
    @JsonProperty("dayInitialWeight")
    private BigDecimal dayInitialWeight;

    @ApiModelProperty(value = "每日结余重量")
    @TableField(value = "DAY_SURPLUS_WEIGHT_")
    @JsonProperty("daySurplusWeight")
    private BigDecimal daySurplusWeight;

    /**
     * Unlike the fields above it, this field and ownerId carry no JsonProperty, so Jackson names
     * them from their getters as whcenterId and ownerId.
     */
    @ApiModelProperty(value = "仓库id")
    @TableField(value = "WHCENTER_ID_")
    private String whcenterId;
    @ApiModelProperty(value = "货主id")
    @TableField(value = "OWNER_ID_")
    private String ownerId;
    public static final String TYPE_INITIAL = "initial";
    public static final String TYPE_SURPLUS = "surplus";
    /**
     * Exposes id as this record's primary key to the base class; before insert it may still be
     * null.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    @Override
    public String toString() {
        // Prints the id, project, day, quantity and weight values; whcenterId, ownerId and any
        // fields inherited from the base class are not shown.
        return "WmsStockDayStat{" +
                "id=" + id +
                ", projectId=" + projectId +
                ", dayInitialQty=" + dayInitialQty +
                ", daySurplusQty=" + daySurplusQty +
                ", projectName=" + projectName +
                ", day=" + day +
                ", dayInitialWeight=" + dayInitialWeight +
                ", daySurplusWeight=" + daySurplusWeight +
                "}";
    }
}
