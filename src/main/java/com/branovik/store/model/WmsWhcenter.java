/*
 * Maps a warehouse centre row: code, name, parent warehouse, manager contact, address parts,
 * remark, status and type. Warehouses form a tree through parentId, with the parent's name stored
 * alongside. The status is held as a String, unlike the Integer status of other entities here, so
 * it must be compared with "0" and "1", not with numbers. parentId, parentWhName, status and type
 * carry no @ExcelColumn title.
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
 * 仓库中心
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("WMS_WHCENTER")
@ApiModel(value = "WmsWhcenter对象", description = "仓库中心")
public class WmsWhcenter extends AutoFillModelExtend<WmsWhcenter> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    @ApiModelProperty("主键")
    private String id;

    @ExcelColumn("仓库编码")
    @TableField("WH_CODE_")
    @ApiModelProperty("仓库编码")
    private String whCode;

    @ExcelColumn("仓库名称")
    @TableField("WH_NAME_")
    @ApiModelProperty("仓库名称")
    private String whName;

    /**
     * 主仓ID，"0"为顶级仓库
     */
    @TableField("PARENT_ID_")
    @ApiModelProperty("主仓ID")
    private String parentId;

    /**
     * A stored copy of the parent's name; nothing in this class keeps it in step with the parent
     * row.
     */
    @TableField("PARENT_WH_NAME_")
    @ApiModelProperty("主仓名称")
    private String parentWhName;

    /**
     * The manager's account, name and phone are free strings with no validation here.
     */
    @ExcelColumn("负责人账号")
    @TableField("MANAGER_ACCOUNT_")
    @ApiModelProperty("负责人账号")
    private String managerAccount;

    @ExcelColumn("负责人姓名")
    @TableField("MANAGER_NAME_")
    @ApiModelProperty("负责人姓名")
    private String managerName;

    @ExcelColumn("联系电话")
    @TableField("MANAGER_PHONE_")
    @ApiModelProperty("联系电话")
    private String managerPhone;

    @ExcelColumn("省")
    @TableField("PROVINCE_")
    @ApiModelProperty("省")
    private String province;

    @ExcelColumn("市")
    @TableField("CITY_")
    @ApiModelProperty("市")
    private String city;

    @ExcelColumn("区")
    @TableField("DISTRICT_")
    @ApiModelProperty("区")
    private String district;

    @ExcelColumn("详细地址")
    @TableField("ADDRESS_")
    @ApiModelProperty("详细地址")
    private String address;

    @ExcelColumn("备注")
    @TableField("REMARK_")
    @ApiModelProperty("备注")
    private String remark;

    /**
     * 状态：0禁用，1启用
     */
    @TableField("STATUS_")
    @ApiModelProperty("状态：0禁用，1启用")
    private String status;

    /**
     * 仓库类型，见 WhCenterTypeEnum
     */
    @TableField("TYPE_")
    @ApiModelProperty("仓库类型")
    private Integer type;

    /**
     * Supplies id as the primary-key value the base class asks for.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
