/*
 * Maps one detail row of a put-away strategy, naming a region and optionally a location. Rows are
 * tied to their strategy only through strategyId. The strategy manager uses that value to delete
 * the details together with the strategy and to look up roadway codes.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.annotation.ExcelColumn;
import com.branovik.base.entity.AutoFillModelExtend;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 上架策略明细：策略占用的库区（库位为空时整个库区）或库位
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("WMS_ON_STRATEGY_DETAIL")
@ApiModel(value = "WmsOnStrategyDetail对象", description = "货物上架策略明细")
public class WmsOnStrategyDetail extends AutoFillModelExtend<WmsOnStrategyDetail> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    @ApiModelProperty("主键")
    private String id;

    /**
     * Nothing in this class enforces the link; WmsOnStrategyManagerImpl.deleteByIds removes
     * details by this value.
     */
    @ExcelColumn("策略ID")
    @TableField("STRATEGY_ID_")
    @ApiModelProperty("上架策略ID，关联WMS_ON_STRATEGY表的ID_")
    private String strategyId;

    @ExcelColumn("库区ID")
    @TableField("REGION_ID_")
    @ApiModelProperty("库区ID")
    private String regionId;

    @ExcelColumn("库位ID")
    @TableField("LOCATION_ID_")
    @ApiModelProperty("库位ID")
    private String locationId;

    /**
     * Supplies id as the primary-key value the base class asks for.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
