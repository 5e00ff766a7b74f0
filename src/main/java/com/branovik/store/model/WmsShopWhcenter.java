/*
 * Maps one row of the WMS_SHOP_WHCENTER table through MyBatis-Plus. Each row pairs a shop with its
 * preferred warehouse and holds the shop's location, contact details and a direct-delivery time.
 * Jackson annotations fix the JSON property names, Swagger annotations describe the fields, and
 * @Length caps four text fields. The whcenterId column is read on select but left out of every
 * insert and update. primaryWhId is not a column at all, so it only carries a value in memory or
 * in JSON.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

import org.hibernate.validator.constraints.Length;

@TableName("WMS_SHOP_WHCENTER")
@Data
@ApiModel(value = "WmsShopWhcenter对象", description = "养护品分仓")
public class WmsShopWhcenter extends AutoFillModel<WmsShopWhcenter> {

    /**
     * Keeping this value fixed lets previously serialized instances still deserialize after
     * harmless class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * 仓库id
     */
    @ApiModelProperty(value = "仓库id")
    @TableField(value = "WHCENTER_ID_",updateStrategy = FieldStrategy.NEVER,
        insertStrategy = FieldStrategy.NEVER, select = true)
    @JsonProperty("whcenterId")
    private String whcenterId;

    /**
     * 创建者名称
     */
    @ApiModelProperty(value = "创建者名称")
    @TableField("CREATOR_NAME_")
    @JsonProperty("creatorName")
    private String creatorName;

    /**
     * 更新者名称
     */
    @ApiModelProperty(value = "更新者名称")
    @TableField("UPDATER_NAME_")
    @JsonProperty("updaterName")
    private String updaterName;

    /**
     * 店代码
     */
    @ApiModelProperty("店代码")
    @TableField(value = "SHOP_CODE_")
    @JsonProperty("shopCode")
    private String shopCode;

    /**
     * 店名
     */
    @ApiModelProperty(value = "店名")
    @TableField(value = "SHOP_NAME_")
    @JsonProperty("shopName")
    private String shopName;

    /**
     * 首选分仓编码
     */
    @ApiModelProperty(value = "首选分仓编码")
    @TableField(value = "PRIMARY_WH_CODE_")
    @JsonProperty("primaryWhCode")
    private String primaryWhCode;

    /**
     * 首选分仓名称
     */
    @ApiModelProperty(value = "首选分仓名称")
    @TableField(value = "PRIMARY_WH_NAME_")
    @JsonProperty("primaryWhName")
    private String primaryWhName;

    /**
     * 省份
     */
    @ApiModelProperty(value = "省份")
    @TableField(value = "PROVINCE_")
    @JsonProperty("province")
    @Length(max = 64)
    private String province;

    /**
     * 城市
     */
    @ApiModelProperty(value = "城市")
    @TableField(value = "CITY_")
    @JsonProperty("city")
    @Length(max = 64)
    private String city;

    /**
     * 第一联系人
     */
    @ApiModelProperty(value = "第一联系人")
    @TableField("PRIMARY_CONTACT_")
    @JsonProperty("primaryContact")
    @Length(max = 20)
    private String primaryContact;

    /**
     * 联系电话
     */
    @ApiModelProperty(value = "联系电话")
    @TableField("CONTACT_NUMBER_")
    @JsonProperty("contactNumber")
    @Length(max = 30)
    private String contactNumber;

    /**
     * 地址
     */
    @ApiModelProperty(value = "地址")
    @TableField(value = "ADDRESS_")
    @JsonProperty("address")
    private String address;

    /**
     * 广州直发时效
     */
    @ApiModelProperty(value = "广州直发时效")
    @TableField(value = "DIRECT_DELIVERY_TIME_")
    @JsonProperty("directDeliveryTime")
    private BigDecimal directDeliveryTime;

    /**
     * 首选分仓id
     */
    @ApiModelProperty(value = "首选分仓id")
    @TableField(exist = false)
    @JsonProperty("primaryWhId")
    private String primaryWhId;

    /**
     * Returns the primary key used by MyBatis-Plus record-level operations that work by id, such
     * as updateById or deleteById. The key is null on a new object until an insert assigns one
     * through IdType.ASSIGN_ID.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    @Override
    public String toString() {
        // Fields are listed by hand, so any new field must be added here to appear. primaryWhId
        // and inherited fields are not printed. Null values show as the text "null" because of
        // string concatenation.
        return "WmsShopWhcenter{" +
                "id=" + id +
                ", whcenterId=" + whcenterId +
                ", creatorName=" + creatorName +
                ", updaterName=" + updaterName +
                ", shopCode=" + shopCode +
                ", shopName=" + shopName +
                ", primaryWhCode=" + primaryWhCode +
                ", primaryWhName=" + primaryWhName +
                ", province=" + province +
                ", city=" + city +
                ", primaryContact=" + primaryContact +
                ", contactNumber=" + contactNumber +
                ", address=" + address +
                ", directDeliveryTime=" + directDeliveryTime +
                "}";
    }
}
