/*
 * Maps a work table row with code, name, type, floor, attribute, enable flag and remark. Unlike
 * the other entities here it uses @Accessors(chain = true). Its setters therefore return the
 * object, so calls can be chained, e.g. new WmsWorkTable().setCode("T1").setEnabled(1).
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.AutoFillModelExtend;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 工作台
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("WMS_WORK_TABLE")
@ApiModel(value = "WmsWorkTable对象", description = "工作台")
public class WmsWorkTable extends AutoFillModelExtend<WmsWorkTable> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    @ApiModelProperty("主键")
    private String id;

    @TableField("CODE_")
    @ApiModelProperty("编码")
    private String code;

    @TableField("NAME_")
    @ApiModelProperty("名称")
    private String name;

    /**
     * Type, floor and attribute are free strings; this class fixes no allowed values for them.
     */
    @TableField("TYPE_")
    @ApiModelProperty("类型")
    private String type;

    @TableField("FLOOR_")
    @ApiModelProperty("楼层")
    private String floor;

    @TableField("ATTRIBUTE_")
    @ApiModelProperty("属性")
    private String attribute;

    /**
     * A nullable Integer; 0 and 1 are the documented values, but nothing here enforces them.
     */
    @TableField("ENABLED_")
    @ApiModelProperty("是否启用：0否，1是")
    private Integer enabled;

    @TableField("REMARK_")
    @ApiModelProperty("备注")
    private String remark;

    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
