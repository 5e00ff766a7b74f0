/*
 * Maps one row of WMS_PROJECT_OWNER, which ties an owner id to a project within a warehouse, and
 * carries it as JSON. Four more fields hold project code and name and partner code and name. They
 * are not columns, so generated SQL never reads or writes them. They stay null unless a caller or
 * a custom query fills them, and exist only on the object and in its JSON. The warehouse id is
 * loaded but kept out of generated inserts and updates, and the key is generated on insert.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.AutoFillModelExtend;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * <p>
 * 项目货主
 * </p>
 *
 */
@TableName("WMS_PROJECT_OWNER")
@ApiModel(value = "WmsProjectOwner对象", description = "项目货主")
public class WmsProjectOwner extends AutoFillModelExtend<WmsProjectOwner> {

private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID: MyBatis-Plus fills id on insert when it is null and keeps a preset value.
     */
    @ApiModelProperty("主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    @ApiModelProperty("项目id")
    @TableField(value = "PROJECT_ID_")
    @JsonProperty("projectId")
    private String projectId;

    /**
     * NEVER strategies keep WHCENTER_ID_ out of generated insert and update SQL, so a value set
     * here is not persisted by them; select = true still loads it.
     */
    @ApiModelProperty("仓库id")
    @TableField(value = "WHCENTER_ID_", updateStrategy = FieldStrategy.NEVER, insertStrategy = FieldStrategy.NEVER, select = true)
    @JsonProperty("whcenterId")
    private String whcenterId;

    @ApiModelProperty("货主id")
    @TableField(value = "OWNER_ID_")
    @JsonProperty("ownerId")
    private String ownerId;

    /**
     * exist = false, like the three fields below: excluded from generated SQL, so it holds a value
     * only if the caller or a query result mapped onto projectCode sets it.
     */
    @ApiModelProperty("项目编码")
    @TableField(exist = false)
    @JsonProperty("projectCode")
    private String projectCode;

    @ApiModelProperty("项目名称")
    @TableField(exist = false)
    @JsonProperty("projectName")
    private String projectName;

    @ApiModelProperty("合作伙伴编码")
    @TableField(exist = false)
    @JsonProperty("partnerCode")
    private String partnerCode;

    @ApiModelProperty("合作伙伴名称")
    @TableField(exist = false)
    @JsonProperty("partnerName")
    private String partnerName;



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
    public String getWhcenterId() {
        return whcenterId;
    }

    public void setWhcenterId(String whcenterId) {
        this.whcenterId = whcenterId;
    }
    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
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

    @Override
    protected Serializable pkVal() {
        return this.id;
    }


    /**
     * Prints only the four column-backed fields; project and partner codes and names are left out.
     */
    @Override
    public String toString() {
        return "WmsProjectOwner{" +
        "id=" + id +
        ", projectId=" + projectId +
        ", whcenterId=" + whcenterId +
        ", ownerId=" + ownerId +
        "}";
    }
}
