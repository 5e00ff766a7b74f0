/*
 * Maps a WMS_WHCENTER_SUBINV row, a sub-inventory code configured for a warehouse, to a
 * MyBatis-Plus entity whose accessors, equals, hashCode and toString are generated by Lombok's
 * @Data. With @Accessors(chain = true) every generated setter returns this, so calls can be
 * chained, for example new WmsWhcenterSubinv().setSubCode(c).setStatus(1). The field named Default
 * yields getDefault and setDefault.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.AutoFillModelExtend;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 *
 * 仓库子库编码配置表
 */
@Data
@Accessors(chain = true)
@TableName("WMS_WHCENTER_SUBINV")
public class WmsWhcenterSubinv extends AutoFillModelExtend<WmsWhcenterSubinv> {
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "ID_")
    @ApiModelProperty("主键")
    private String id;

    /**
     * 子库编码
     */
    @TableField("SUB_CODE_")
    @ApiModelProperty("子库编码")
    private String subCode;

    /**
     * 子库描述
     */
    @TableField("SUB_DESC_")
    @ApiModelProperty("子库描述")
    private String subDesc;

    /**
     * 是否默认，0-否，1-是
     */
    @TableField("DEFAULT_")
    @ApiModelProperty("是否默认，0-否，1-是")
    private Integer Default;

    /**
     * 状态，0-禁用，1-启用
     */
    @TableField("STATUS_")
    @ApiModelProperty("状态，0-禁用，1-启用")
    private Integer status;

    /**
     * 仓库id
     */
    @TableField("WHCENTER_ID_")
    @ApiModelProperty("仓库id")
    private String whcenterId;

    /**
     * 出库库位模式
     */
    @TableField("OUT_LOCATION_MODE_")
    @ApiModelProperty("出库库位模式")
    private String outLocationMode;


}
