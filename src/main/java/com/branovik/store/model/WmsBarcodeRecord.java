/*
 * MyBatis-Plus entity for table WMS_BARCODE_RECORD, storing a raw barcode string beside owner,
 * goods, batch, packaging, box, warehouse and date fields. Lombok Data generates accessors,
 * toString, equals and hashCode. callSuper = false keeps base-class fields out of equals and
 * hashCode. As an IBarcode it reports its origin through getFrom.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.BaseModel;
import com.branovik.base.enums.BarcodeFromEnums;
import com.branovik.base.model.IBarcode;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

@TableName(value = "WMS_BARCODE_RECORD")
@ApiModel(value = "WmsBarcodeRecord对象", description = "条码记录表")
@Data
@EqualsAndHashCode(callSuper = false)
public class WmsBarcodeRecord extends BaseModel<WmsBarcodeRecord> implements IBarcode {

    private static final long serialVersionUID = 1L;

    /**
     * With IdType.ASSIGN_ID, MyBatis-Plus fills this on insert when it is still null.
     */
    @ApiModelProperty(value = "主键") @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * Raw barcode text, stored next to the separate column fields.
     */
    @ApiModelProperty(value = "条码源串") @TableField(value = "SOURCE_")
    private String source;

    @ApiModelProperty(value = "货主编码") @TableField(value = "OWNER_CODE_")
    private String ownerCode;

    @ApiModelProperty(value = "货物编码") @TableField(value = "GOODS_CODE_")
    private String goodsCode;

    @ApiModelProperty(value = "批次号") @TableField(value = "OWNER_BATCH_NO_")
    private String ownerBatchNo;

    /**
     * Boxed Long, so an absent package quantity stays null instead of 0.
     */
    @ApiModelProperty(value = "SNP包装规格") @TableField(value = "SNP_")
    private Long snp;

    @ApiModelProperty(value = "唯一码") @TableField(value = "UNIQUE_CODE_")
    private String uniqueCode;

    /**
     * Date and time are kept as separate strings, unlike createTime, which is a LocalDateTime.
     */
    @ApiModelProperty(value = "日期") @TableField(value = "DATE_")
    private String date;

    @ApiModelProperty(value = "时间") @TableField(value = "TIME_")
    private String time;

    @ApiModelProperty(value = "仓库编号") @TableField(value = "WH_CODE_")
    private String whCode;

    @ApiModelProperty(value = "创建时间") @TableField(value = "CREATE_TIME_")
    private LocalDateTime createTime;

    @ApiModelProperty(value = "包装号") @TableField(value = "BOX_NO_")
    private String boxNo;

    @ApiModelProperty(value = "货物名称") @TableField(value = "GOODS_NAME_")
    private String goodsName;

    @ApiModelProperty(value = "自定义") @TableField(value = "CUSTOM_")
    private String custom;

    /**
     * Same RECORD constant for every instance, whatever its field values.
     */
    @Override
    public BarcodeFromEnums getFrom() {
        return BarcodeFromEnums.RECORD;
    }

}
