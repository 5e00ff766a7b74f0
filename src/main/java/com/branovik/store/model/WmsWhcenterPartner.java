/*
 * Maps WMS_WHCENTER_PARTNER to a MyBatis-Plus entity; each row is a link pairing a warehouse
 * center with a partner under a project id. Only id, projectId, whcenterId and partnerId are
 * columns. The code and name fields for both sides are marked exist=false, so they are never
 * written and hold values only when a query or a caller fills them from the referenced tables.
 * Those four display fields are also the only ones that carry ExcelColumn labels.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.annotation.ExcelColumn;
import com.branovik.base.entity.AutoFillModelExtend;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * <p>
 * 仓库中心与合作伙伴关联表 实体类
 * </p>
 *
 */
@SuppressWarnings("serial")
@TableName("WMS_WHCENTER_PARTNER")
@ApiModel(value="WmsWhcenterPartner对象", description="仓库中心与合作伙伴关联表")
public class WmsWhcenterPartner extends AutoFillModelExtend<WmsWhcenterPartner> {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID generates the key on insert when id is null.
     */
    @ApiModelProperty("主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    @ApiModelProperty("项目id")
    @TableField("PROJECT_ID_")
    @JsonProperty("projectId")
    private String projectId;

    /**
     * Unlike in the template entities, this warehouse id has no NEVER strategies, so it is
     * included in generated inserts and updates.
     */
    @ApiModelProperty("仓库中心ID，关联WMS_WHCENTER表的ID_")
    @TableField("WHCENTER_ID_")
    @JsonProperty("whcenterId")
    private String whcenterId;

    @ApiModelProperty("合作伙伴ID，关联WMS_PARTNER表的ID_")
    @TableField("PARTNER_ID_")
    @JsonProperty("partnerId")
    private String partnerId;

    /**
     * Not a column, so a plain select of this table leaves it null and saving ignores it. Its
     * ExcelColumn label differs in wording from its API label.
     */
    @ApiModelProperty("仓库编码")
    @TableField(exist = false)
    @JsonProperty("whCode")
    @ExcelColumn("仓库编号")
    private String whCode;

    /**
     * Display only, like whCode: it is filled outside this table and never stored.
     */
    @ApiModelProperty("仓库名称")
    @TableField(exist = false)
    @JsonProperty("whName")
    @ExcelColumn("仓库名称")
    private String whName;

    /**
     * Display only: the partner's code comes from the partner table, not from this row.
     */
    @ApiModelProperty("合作伙伴编码")
    @TableField(exist = false)
    @JsonProperty("partnerCode")
    @ExcelColumn("合作伙伴编号")
    private String partnerCode;

    @ApiModelProperty("合作伙伴名称")
    @TableField(exist = false)
    @JsonProperty("partnerName")
    @ExcelColumn("合作伙伴名称")
    private String partnerName;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getProjectId() {
        return this.projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
    public String getWhcenterId() {
        return this.whcenterId;
    }

    public void setWhcenterId(String whcenterId) {
        this.whcenterId = whcenterId;
    }
    public String getPartnerId() {
        return this.partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getWhCode() {
        return whCode;
    }

    public void setWhCode(String whCode) {
        this.whCode = whCode;
    }

    public String getWhName() {
        return whName;
    }

    public void setWhName(String whName) {
        this.whName = whName;
    }
    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }
    /**
     * Returns the id so that the inherited base class can address this link row.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    /**
     * Prints only the four persisted columns; the code and name display fields are omitted.
     */
    @Override
    public String toString() {
        return "WmsWhcenterPartner{" +
            "id=" + id +
            ", projectId=" + projectId +
            ", whcenterId=" + whcenterId +
            ", partnerId=" + partnerId +
        "}";
    }
}
