/*
 * Maps one row of the WMS_PROJECT table to a MyBatis-Plus entity, with Lombok @Data generating the
 * accessors, equals, hashCode and toString. Each stored field is bound to its column by
 * @TableField and to its JSON key by @JsonProperty. Four location counters are marked exist =
 * false, so they travel with the object without being read from or written to the table. Status
 * and compartment are stored as the short strings held in the constants, and pkVal returns id as
 * the primary key value.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.annotation.ExcelColumn;
import com.branovik.base.annotation.SequenceNumber;
import com.branovik.base.entity.AutoFillModelExtend;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * WmsProject对象，项目管理表
 *
 * 定义项目信息
 */
@TableName("WMS_PROJECT")
@ApiModel(value = "WmsProject对象", description = "项目管理表")
@SequenceNumber(alias = "project_no", fieldName = "projectCode")
@Data
public class WmsProject extends AutoFillModelExtend<WmsProject> {

    private static final long serialVersionUID = 1L;

    /**
     * 项目状态：启用
     */
    public static final String STATUS_ENABLE = "1";
    
    /**
     * 项目状态：禁用
     */
    public static final String STATUS_DISABLE = "0";

    /**
     * 支持分仓：是
     */
    public static final String COMPARTMENT_YES = "Y";
    
    /**
     * 支持分仓：否
     */
    public static final String COMPARTMENT_NO = "N";

    /**
     * ASSIGN_ID lets MyBatis-Plus generate the key on insert when id is null, so callers normally
     * leave it unset.
     */
    @ApiModelProperty("主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * NOT_NULL makes an update skip this column while projectCode is null, so an update through
     * this entity cannot blank the code; FieldFill.INSERT marks it for the fill handler when a row
     * is inserted.
     */
    @ApiModelProperty("项目编码")
    @TableField(value = "PROJECT_CODE_", updateStrategy = FieldStrategy.NOT_NULL, fill = FieldFill.INSERT)
    @JsonProperty("projectCode")
    @ExcelColumn("项目编号")
    private String projectCode;

    @ApiModelProperty("项目名称")
    @TableField("PROJECT_NAME_")
    @JsonProperty("projectName")
    @ExcelColumn("项目名称")
    private String projectName;

    @ApiModelProperty("仓库中心编码")
    @TableField("WHCENTER_CODE_")
    @JsonProperty("whcenterCode")
    @ExcelColumn("仓库编号")
    private String whcenterCode;

    @ApiModelProperty("仓库中心名称")
    @TableField("WHCENTER_NAME_")
    @JsonProperty("whcenterName")
    @ExcelColumn("仓库名称")
    private String whcenterName;

    /**
     * Insert and update strategies are both NEVER, so MyBatis-Plus only reads this column; setting
     * whcenterId on the object changes nothing that is saved.
     */
    @ApiModelProperty("仓库中心ID，关联WMS_WHCENTER表的ID_")
    @TableField(value = "WHCENTER_ID_", updateStrategy = FieldStrategy.NEVER, insertStrategy = FieldStrategy.NEVER, select = true)
    @JsonProperty("whcenterId")
    private String whcenterId;

    @ApiModelProperty("备注")
    @TableField("REMARK_")
    @JsonProperty("remark")
    @ExcelColumn("备注")
    private String remark;

    /**
     * Holds STATUS_ENABLE or STATUS_DISABLE as text; no default is assigned, so a new object
     * starts with a null status.
     */
    @ApiModelProperty("状态(1:启用,0:禁用)")
    @TableField("STATUS_")
    @JsonProperty("status")
    private String status;

    @ApiModelProperty("联系人")
    @TableField("CONTACT_PERSON_")
    @JsonProperty("contactPerson")
    private String contactPerson;

    @ApiModelProperty("联系方式")
    @TableField("CONTACT_INFO_")
    @JsonProperty("contactInfo")
    private String contactInfo;

    @ApiModelProperty("详细地址")
    @TableField("DETAIL_ADDRESS_")
    @JsonProperty("detailAddress")
    private String detailAddress;

    /**
     * Starts as COMPARTMENT_NO, so an object saved without setting it stores "N" rather than null.
     */
    @ApiModelProperty("支持分仓(Y:是,N:否)")
    @TableField("COMPARTMENT_")
    @JsonProperty("compartment")
    private String compartment = COMPARTMENT_NO;

    @ApiModelProperty("分仓编码（多个逗号分隔）")
    @TableField("SUB_WH_CODE_")
    @JsonProperty("subWhCode")
    private String subWhCode;

    @ApiModelProperty("库存粒度（字段逗号分隔）")
    @TableField("STOCK_GRANULARITY_")
    @JsonProperty("stockGranularity")
    private String stockGranularity;
    
    /**
     * This counter and the three below are not columns; each starts at 0 and stays 0 unless a
     * caller sets it.
     */
    @ApiModelProperty("授权的平库库位总数")
    @TableField(exist = false)
    private Integer flatAuthLocTotal = 0;
    
    @ApiModelProperty("被占用的平库库位数量")
    @TableField(exist = false)
    private Integer flatOccupiedLocTotal = 0;
    
    @ApiModelProperty("授权的立库库位总数")
    @TableField(exist = false)
    private Integer standAuthLocTotal = 0;
    
    @ApiModelProperty("被占用的立库库位数量")
    @TableField(exist = false)
    private Integer standOccupiedLocTotal = 0;

    @Override
    protected Serializable pkVal() {
        return this.id;
    }


    /**
     * 获取单据名称
     */
    public String getName() {
        // Returns projectName unchanged, next to the Lombok getProjectName, so the same value can
        // be read under a generic name.
        return projectName;
    }

    /**
     * 获取单据编码
     */
    public String getCode() {
        // Returns projectCode, which is still null on a new object until the insert fill sets it.
        return projectCode;
    }


}
