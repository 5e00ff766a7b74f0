/*
 * Maps a user assigned to a project, storing the user's id on the row together with copies of the
 * name, account and mobile. The warehouse id column has insertStrategy and updateStrategy NEVER.
 * MyBatis-Plus therefore leaves it out of every insert and update built from the entity, so a
 * value set on it is never saved and it is filled only when rows are read.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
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
 * 项目人员
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("WMS_PROJECT_USER")
@ApiModel(value = "WmsProjectUser对象", description = "项目人员")
public class WmsProjectUser extends AutoFillModelExtend<WmsProjectUser> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    @ApiModelProperty("主键")
    private String id;

    @ExcelColumn("项目ID")
    @TableField("PROJECT_ID_")
    @ApiModelProperty("项目ID")
    private String projectId;

    /**
     * 只读：由租户行写入
     */
    @TableField(value = "WHCENTER_ID_", insertStrategy = FieldStrategy.NEVER, updateStrategy = FieldStrategy.NEVER)
    @ApiModelProperty("仓库id")
    private String whcenterId;

    @ExcelColumn("用户ID")
    @TableField("USER_ID_")
    @ApiModelProperty("用户ID")
    private String userId;

    /**
     * These are stored copies; nothing in this class refreshes them when the user's own record
     * changes.
     */
    @ExcelColumn("用户姓名")
    @TableField("USER_NAME_")
    @ApiModelProperty("用户姓名")
    private String userName;

    @ExcelColumn("账号")
    @TableField("ACCOUNT_")
    @ApiModelProperty("账号")
    private String account;

    @ExcelColumn("手机号")
    @TableField("MOBILE_")
    @ApiModelProperty("手机号")
    private String mobile;

    /**
     * Supplies id as the primary-key value the base class asks for.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
