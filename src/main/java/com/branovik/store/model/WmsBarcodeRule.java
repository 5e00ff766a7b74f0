/*
 * Maps one stored barcode parsing rule of an owner to WMS_BARCODE_RULE. A rule has a code, an
 * order number, an enable flag and its configuration as a JSON string. The @NotBlank checks apply
 * only where the object is validated, and nothing in this class parses the JSON.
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

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

/**
 * 条码解析规则；属性名与 BarcodeRuleDef 一致（按名称复制）
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("WMS_BARCODE_RULE")
@ApiModel(value = "WmsBarcodeRule对象", description = "条码解析规则")
public class WmsBarcodeRule extends AutoFillModelExtend<WmsBarcodeRule> {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID lets MyBatis-Plus fill the id on insert when it is empty.
     */
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    @ApiModelProperty("主键")
    private String id;

    @NotBlank(message = "规则编码不能为空")
    @TableField("RULE_CODE_")
    @ApiModelProperty("规则编码")
    private String ruleCode;

    @NotBlank(message = "货主编码不能为空")
    @TableField("OWNER_CODE_")
    @ApiModelProperty("货主编码")
    private String ownerCode;

    /**
     * A nullable Integer; the ordering it describes is not applied in this class.
     */
    @TableField("SN_")
    @ApiModelProperty("序号，同一货主内按序号升序解析")
    private Integer sn;

    @TableField("ENABLED_")
    @ApiModelProperty("是否启用：0否，1是")
    private Integer enabled;

    /**
     * 规则配置 JSON（BarcodeConfig）
     */
    @NotBlank(message = "规则配置不能为空")
    @TableField("RULE_")
    @ApiModelProperty("规则配置JSON")
    private String rule;

    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
