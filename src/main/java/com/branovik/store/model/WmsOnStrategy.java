/*
 * Maps a put-away strategy row: which project and owner it serves, whether it covers all their
 * goods or a single goods, and whether it is enabled. WmsOnStrategyManagerImpl filters on these
 * fields in memory. The regions and locations live in WmsOnStrategyDetail rows that point back by
 * strategyId.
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
 * 上架策略：项目、货主（及货品）按需分配的库区/库位，明细见 WmsOnStrategyDetail
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("WMS_ON_STRATEGY")
@ApiModel(value = "WmsOnStrategy对象", description = "上架策略")
public class WmsOnStrategy extends AutoFillModelExtend<WmsOnStrategy> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    @ApiModelProperty("主键")
    private String id;

    @ExcelColumn("项目ID")
    @TableField("PROJECT_ID_")
    @ApiModelProperty("项目ID")
    private String projectId;

    @ExcelColumn("货主ID")
    @TableField("OWNER_ID_")
    @ApiModelProperty("货主ID")
    private String ownerId;

    /**
     * Stored as a string and compared to "1" and "2" with StrUtil.equals in the manager, so the
     * values must be exactly those strings.
     */
    @ExcelColumn("类型")
    @TableField("TYPE_")
    @ApiModelProperty("类型：1货主全部货品，2指定货品")
    private String type;

    /**
     * The manager reads it only when type is "2".
     */
    @ExcelColumn("货品ID")
    @TableField("GOODS_ID_")
    @ApiModelProperty("货品ID（类型为2时）")
    private String goodsId;

    /**
     * queryByProjectAndOwner keeps only rows whose status is 1.
     */
    @ExcelColumn("状态")
    @TableField("STATUS_")
    @ApiModelProperty("状态：0禁用，1启用")
    private Integer status;

    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
