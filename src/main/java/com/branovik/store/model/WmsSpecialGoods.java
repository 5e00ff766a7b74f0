/*
 * Maps one row of WMS_SPECIAL_GOODS to a MyBatis-Plus entity that is also serialized to JSON; each
 * row is a special-goods record tied to a goods ID, code and name. Lombok generates accessors,
 * equals, hashCode and toString, and setters return the instance so calls can be chained. Each row
 * pairs an ordering unit and quantity with a delivery unit and quantity. The three trailing fields
 * exist only in memory and are never read from or written to the table.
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

/**
 * <p>
 * 附件管理（特殊物料）
 * </p>
 *
 */
@Data
@Accessors(chain = true)
@TableName(value = "WMS_SPECIAL_GOODS")
@ApiModel(value = "WmsSpecialGoods对象", description = "附件管理（特殊物料）")
public class WmsSpecialGoods extends WmsAutoFillModel<WmsSpecialGoods> {

    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus fills the id with a generated value on insert when it is null, so callers need
     * not set it.
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    @ApiModelProperty(value = "备注")
    @TableField(value = "REMARK_")
    @JsonProperty("remark")
    private String remark;

    /**
     * Stored as an integer; the annotation documents 0 and 1, but the entity does not check the
     * value.
     */
    @ApiModelProperty(value = "状态,0,1")
    @TableField(value = "STATE_")
    @JsonProperty("state")
    private Integer state;

    @ApiModelProperty(value = "货物编号")
    @TableField(value = "GOODS_CODE_")
    @JsonProperty("goodsCode")
    private String goodsCode;

    @ApiModelProperty(value = "货物名称")
    @TableField(value = "GOODS_NAME_")
    @JsonProperty("goodsName")
    private String goodsName;

    @ApiModelProperty(value = "货物ID")
    @TableField(value = "GOODS_ID_")
    @JsonProperty("goodsId")
    private String goodsId;

    /**
     * [oil:机油]
     */
    @ApiModelProperty(value = "类型（字典：机油-oil）")
    @TableField(value = "TYPE_")
    @JsonProperty("type")
    private String type;

    /**
     * This is the only type value named in this class; compare strings against it with equals
     * rather than ==.
     */
    public static final String TYPE_OIL = "oil";

    @ApiModelProperty(value = "开单规格数量")
    @TableField(value = "ORDER_UNIT_QTY_")
    @JsonProperty("orderUnitQty")
    private BigDecimal orderUnitQty;

    @ApiModelProperty(value = "开单规格单位")
    @TableField(value = "ORDER_UNIT_")
    @JsonProperty("orderUnit")
    private String orderUnit;

    @ApiModelProperty(value = "发货规格数量")
    @TableField(value = "DELIVERY_UNIT_QTY_")
    @JsonProperty("deliveryUnitQty")
    private BigDecimal deliveryUnitQty;

    @ApiModelProperty(value = "发货规格单位")
    @TableField(value = "DELIVERY_UNIT_")
    @JsonProperty("deliveryUnit")
    private String deliveryUnit;
    /** 总量 */
    @TableField(exist = false)
    private BigDecimal totalQty;
    /** 订单ID*/
    @TableField(exist = false)
    private String orderId;
    /** 货主编号*/
    @TableField(exist = false)
    private String ownerCode;
}
