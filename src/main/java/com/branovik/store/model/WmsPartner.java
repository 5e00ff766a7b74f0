/*
 * Models one partner row in WMS_PARTNER: codes and names, four role flags (owner, supplier,
 * customer, carrier) stored as "1" or "0" strings, an enable status, contact and address data,
 * shipper and carrier names, and an int warehouse-owner flag. Fields marked with ExcelColumn carry
 * a spreadsheet header label. id, projectId, status, detailAddress, shipperName, carrierName and
 * whcenterId have no such label. whcenterId is declared with exist = false, so it travels in JSON
 * but has no column in the table. The public constants give shared values for the role name,
 * status codes and an owner-code prefix, and pkVal reports id as the key.
 */
package com.branovik.store.model;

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
 * 合作伙伴表
 * </p>
 *
 */
@TableName("WMS_PARTNER")
@ApiModel(value = "WmsPartner对象", description = "合作伙伴表")
public class WmsPartner extends AutoFillModelExtend<WmsPartner> {

    /**
     * Role name string for a partner administrator; this class only declares it.
     */
    public static final String WMS_ROLE_PARTNER_ADMIN = "partner_admin";
    /**
     * These match the "1"/"0" codes of the status field, which is a String, so compare them with
     * equals, not ==.
     */
    public static final String STATUS_ENABLE = "1";
    public static final String STATUS_DISABLE = "0";
    /**
     * Prefix text for a warehouse center's default owner; nothing in this class applies it.
     */
    public static final String CENTER_DEFAULT_OWNER_PREFIX = "CKHZ";
    private static final long serialVersionUID = 1L;
    /**
     * ASSIGN_ID makes MyBatis-Plus generate the key on insert when id is null.
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    @ApiModelProperty(value = "项目id")
    @TableField("PROJECT_ID_")
    @JsonProperty("projectId")
    private String projectId;

    @ApiModelProperty(value = "合作伙伴编码")
    @TableField("PARTNER_CODE_")
    @JsonProperty("partnerCode")
    @com.branovik.base.annotation.ExcelColumn(value = "合作伙伴编号")
    private String partnerCode;

    @ApiModelProperty(value = "合作伙伴名称")
    @TableField("PARTNER_NAME_")
    @JsonProperty("partnerName")
    @com.branovik.base.annotation.ExcelColumn(value = "合作伙伴名称")
    private String partnerName;

    /**
     * Flags are strings, not booleans; the annotation gives "1" as yes and "0" as no, but any
     * string or null is accepted.
     */
    @ApiModelProperty(value = "是否货主(1:是,0:否)")
    @TableField("IS_OWNER_")
    @JsonProperty("isOwner")
    @com.branovik.base.annotation.ExcelColumn(value = "是否货主(1:是,0:否)")
    private String isOwner;

    @ApiModelProperty(value = "是否供应商(1:是,0:否)")
    @TableField("IS_SUPPLIER_")
    @JsonProperty("isSupplier")
    @com.branovik.base.annotation.ExcelColumn(value = "是否供应商(1:是,0:否)")
    private String isSupplier;

    @ApiModelProperty(value = "是否客户(1:是,0:否)")
    @TableField("IS_CUSTOMER_")
    @JsonProperty("isCustomer")
    @com.branovik.base.annotation.ExcelColumn(value = "是否客户(1:是,0:否)")
    private String isCustomer;

    @ApiModelProperty(value = "是否承运商(1:是,0:否)")
    @TableField("IS_CARRIER_")
    @JsonProperty("isCarrier")
    @com.branovik.base.annotation.ExcelColumn(value = "是否承运商(1:是,0:否)")
    private String isCarrier;

    @ApiModelProperty(value = "状态(1:启用,0:禁用)")
    @TableField("STATUS_")
    @JsonProperty("status")
    private String status;

    /**
     * The spreadsheet header here uses an administrator label rather than the contact-person
     * wording of the API description.
     */
    @ApiModelProperty(value = "联系人")
    @TableField("CONTACT_PERSON_")
    @JsonProperty("contactPerson")
    @com.branovik.base.annotation.ExcelColumn(value = "管理员")
    private String contactPerson;

    @ApiModelProperty(value = "联系人账号")
    @TableField("CONTACT_ACCOUNT_")
    @JsonProperty("contactAccount")
    @com.branovik.base.annotation.ExcelColumn(value = "账号")
    private String contactAccount;

    @ApiModelProperty(value = "联系方式")
    @TableField("CONTACT_INFO_")
    @JsonProperty("contactInfo")
    @com.branovik.base.annotation.ExcelColumn(value = "联系方式")
    private String contactInfo;

    @ApiModelProperty(value = "详细地址")
    @TableField("DETAIL_ADDRESS_")
    @JsonProperty("detailAddress")
    private String detailAddress;

    @ApiModelProperty(value = "备注")
    @TableField("REMARK_")
    @JsonProperty("remark")
    @com.branovik.base.annotation.ExcelColumn(value = "备注")
    private String remark;

    /**
     * Unlike the other role flags, this one is a primitive int that starts at 0. It can never be
     * null, so a new instance reads 0 until setIsWarehouse changes it.
     */
    @ApiModelProperty(value = "是否仓库货主(1:是,0:否)")
    @TableField("IS_WAREHOUSE_")
    @JsonProperty("isWarehouse")
    @com.branovik.base.annotation.ExcelColumn(value = "是否仓库货主(1:是,0:否)")
    private int isWarehouse = 0;

    @ApiModelProperty(value = "托运方")
    @TableField("SHIPPER_NAME_")
    @JsonProperty("shipperName")
    private String shipperName;

    @ApiModelProperty(value = "承运方")
    @TableField("CARRIER_NAME_")
    @JsonProperty("carrierName")
    private String carrierName;

    /**
     * 仓库中心ID，关联WMS_WHCENTER表的ID_
     */
    @ApiModelProperty(value = "仓库中心ID，关联WMS_WHCENTER表的ID_")
    @TableField(exist = false)
    @JsonProperty("whcenterId")
    private String whcenterId;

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

    public String getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(String isOwner) {
        this.isOwner = isOwner;
    }

    public String getIsSupplier() {
        return isSupplier;
    }

    public void setIsSupplier(String isSupplier) {
        this.isSupplier = isSupplier;
    }

    public String getIsCustomer() {
        return isCustomer;
    }

    public void setIsCustomer(String isCustomer) {
        this.isCustomer = isCustomer;
    }

    public String getIsCarrier() {
        return isCarrier;
    }

    public void setIsCarrier(String isCarrier) {
        this.isCarrier = isCarrier;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactAccount() {
        return contactAccount;
    }

    public void setContactAccount(String contactAccount) {
        this.contactAccount = contactAccount;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getWhcenterId() {
        return whcenterId;
    }

    /**
     * whcenterId has no table column, so a value set here is carried in memory and JSON only, and
     * a row loaded from the table leaves it null.
     */
    public void setWhcenterId(String whcenterId) {
        this.whcenterId = whcenterId;
    }

    /**
     * Returns the int flag; 0 is the default for an instance where it was never set.
     */
    public int getIsWarehouse() {
        return isWarehouse;
    }

    public void setIsWarehouse(int isWarehouse) {
        this.isWarehouse = isWarehouse;
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    /**
     * Returns id as the key value for this record; null until an id is set or generated.
     */
    protected Serializable pkVal() {
        return this.id;
    }

    @Override
    public String toString() {
        // Prints a subset of the fields: contactAccount, isWarehouse, shipperName, carrierName and
        // whcenterId are not included in the text.
        return "WmsPartner{" +
                "id=" + id +
                ", projectId=" + projectId +
                ", partnerCode=" + partnerCode +
                ", partnerName=" + partnerName +
                ", isOwner=" + isOwner +
                ", isSupplier=" + isSupplier +
                ", isCustomer=" + isCustomer +
                ", isCarrier=" + isCarrier +
                ", remark=" + remark +
                ", status=" + status +
                ", contactPerson=" + contactPerson +
                ", contactInfo=" + contactInfo +
                ", detailAddress=" + detailAddress +
                "}";
    }
}
