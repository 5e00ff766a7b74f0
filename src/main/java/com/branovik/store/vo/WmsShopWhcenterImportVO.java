/*
 * Holds one row of a spreadsheet listing a shop and its preferred warehouse. easypoi's @Excel
 * annotations bind each field to a column by its header text for import and export. The shop code
 * also carries a MyBatis-Plus column mapping to SHOP_CODE_ and a JSON property name, so one object
 * can be read from a sheet, sent as JSON and matched to that column. Getters and setters store
 * values without any checks. equals, hashCode and toString each work over all ten fields in
 * declaration order.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.baomidou.mybatisplus.annotation.TableField;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.annotation.I18nModelProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 网点类
 */
@I18nModelProperty(value = "WmsShopWhcenterImportVO",title = "养护品分仓")
public class WmsShopWhcenterImportVO implements Serializable {
    /**
     * Fixed version number, so a serialized instance stays readable after recompiling as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID=1L;

    /**
     * 店代码
     */
    @ApiModelProperty(value = "店代码")
    @TableField(value = "SHOP_CODE_")
    @JsonProperty(value = "shopCode")
    @Excel(name = "店代码" )
    private String shopCode;

    /**
     * 店名
     */
    @Excel(name = "店名" )
    private String shopName;


    /**
     * Code of the preferred warehouse, bound to the 首选分仓 column; no format or existence check is
     * made on it here.
     */
    @Excel(name = "首选分仓" )
    private String primaryWhCode;


    /**
     * Display name paired with primaryWhCode; width 25 sets the column width in an exported sheet.
     */
    @Excel(name = "首选分仓名称" ,width = 25 )
    private String primaryWhName;

    /**
     * 省份
     */

    @Excel(name = "省份" )
    private String province;

    /**
     * 城市
     */

    @Excel(name = "城市" )
    private String city;

    /**
     * 第一联系人
     */

    @Excel(name = "第一联系人" , width = 25)
    private String primaryContact;

    /**
     * 联系电话
     */

    @Excel(name = "联系电话" ,width = 25)
    private String contactNumber;

    /**
     * 地    址
     */


    @Excel(name = "地        址" ,width = 35 )
    private String address;

    /**
     * 广州直发时效
     */

    @Excel(name = "广州直发时效" ,width = 25 ,numFormat = "0")
    private BigDecimal directDeliveryTime;

    /**
     * Getters return fields as held, null if never set; equals, hashCode and toString read every
     * field through them.
     */
    public String getShopCode() {
        return this.shopCode;
    }

    public String getShopName() {
        return this.shopName;
    }

    public String getPrimaryWhCode() {
        return this.primaryWhCode;
    }

    public String getPrimaryWhName() {
        return this.primaryWhName;
    }

    public String getProvince() {
        return this.province;
    }

    public String getCity() {
        return this.city;
    }

    public String getPrimaryContact() {
        return this.primaryContact;
    }

    public String getContactNumber() {
        return this.contactNumber;
    }

    public String getAddress() {
        return this.address;
    }

    /**
     * Returns the BigDecimal as stored, with no rounding done in this class; the field's numFormat
     * "0" is a pattern easypoi uses when formatting the column's number.
     */
    public BigDecimal getDirectDeliveryTime() {
        return this.directDeliveryTime;
    }

    @JsonProperty(value = "shopCode")
    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setPrimaryWhCode(String primaryWhCode) {
        this.primaryWhCode = primaryWhCode;
    }

    public void setPrimaryWhName(String primaryWhName) {
        this.primaryWhName = primaryWhName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPrimaryContact(String primaryContact) {
        this.primaryContact = primaryContact;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDirectDeliveryTime(BigDecimal directDeliveryTime) {
        this.directDeliveryTime = directDeliveryTime;
    }

    /**
     * Compares all ten fields pairwise with null-safe checks and returns false at the first
     * mismatch; two nulls count as equal.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WmsShopWhcenterImportVO)) return false;
        WmsShopWhcenterImportVO other = (WmsShopWhcenterImportVO) o;
        // Asking the other object's canEqual keeps the result symmetric if a subclass overrides
        // canEqual to reject plain instances.
        if (!other.canEqual((Object) this)) return false;
        Object this$shopCode = this.getShopCode();
        Object other$shopCode = other.getShopCode();
        if (this$shopCode == null ? other$shopCode != null : !this$shopCode.equals(other$shopCode)) return false;
        Object this$shopName = this.getShopName();
        Object other$shopName = other.getShopName();
        if (this$shopName == null ? other$shopName != null : !this$shopName.equals(other$shopName)) return false;
        Object this$primaryWhCode = this.getPrimaryWhCode();
        Object other$primaryWhCode = other.getPrimaryWhCode();
        if (this$primaryWhCode == null ? other$primaryWhCode != null : !this$primaryWhCode.equals(other$primaryWhCode))
            return false;
        Object this$primaryWhName = this.getPrimaryWhName();
        Object other$primaryWhName = other.getPrimaryWhName();
        if (this$primaryWhName == null ? other$primaryWhName != null : !this$primaryWhName.equals(other$primaryWhName))
            return false;
        Object this$province = this.getProvince();
        Object other$province = other.getProvince();
        if (this$province == null ? other$province != null : !this$province.equals(other$province)) return false;
        Object this$city = this.getCity();
        Object other$city = other.getCity();
        if (this$city == null ? other$city != null : !this$city.equals(other$city)) return false;
        Object this$primaryContact = this.getPrimaryContact();
        Object other$primaryContact = other.getPrimaryContact();
        if (this$primaryContact == null ? other$primaryContact != null : !this$primaryContact.equals(other$primaryContact))
            return false;
        Object this$contactNumber = this.getContactNumber();
        Object other$contactNumber = other.getContactNumber();
        if (this$contactNumber == null ? other$contactNumber != null : !this$contactNumber.equals(other$contactNumber))
            return false;
        Object this$address = this.getAddress();
        Object other$address = other.getAddress();
        if (this$address == null ? other$address != null : !this$address.equals(other$address)) return false;
        Object this$directDeliveryTime = this.getDirectDeliveryTime();
        Object other$directDeliveryTime = other.getDirectDeliveryTime();
        // BigDecimal equality includes scale, so 2 and 2.0 make two rows unequal even though the
        // numbers match.
        if (this$directDeliveryTime == null ? other$directDeliveryTime != null : !this$directDeliveryTime.equals(other$directDeliveryTime))
            return false;
        return true;
    }

    /**
     * A subclass that adds fields can override this to return false for objects not of its own
     * type.
     */
    protected boolean canEqual(Object other) {
        return other instanceof WmsShopWhcenterImportVO;
    }

    /**
     * Builds the hash by multiplying the running result by 59 and adding each field's hash, or 43
     * for null. Fields are taken in the same order equals uses, so equal objects get equal hashes;
     * int overflow simply wraps.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $shopCode = this.getShopCode();
        // Example: with shopCode null, result becomes 1 × 59 + 43 = 102; with shopName also null
        // it becomes 102 × 59 + 43 = 6061.
        result = result * PRIME + ($shopCode == null ? 43 : $shopCode.hashCode());
        Object $shopName = this.getShopName();
        result = result * PRIME + ($shopName == null ? 43 : $shopName.hashCode());
        Object $primaryWhCode = this.getPrimaryWhCode();
        result = result * PRIME + ($primaryWhCode == null ? 43 : $primaryWhCode.hashCode());
        Object $primaryWhName = this.getPrimaryWhName();
        result = result * PRIME + ($primaryWhName == null ? 43 : $primaryWhName.hashCode());
        Object $province = this.getProvince();
        result = result * PRIME + ($province == null ? 43 : $province.hashCode());
        Object $city = this.getCity();
        result = result * PRIME + ($city == null ? 43 : $city.hashCode());
        Object $primaryContact = this.getPrimaryContact();
        result = result * PRIME + ($primaryContact == null ? 43 : $primaryContact.hashCode());
        Object $contactNumber = this.getContactNumber();
        result = result * PRIME + ($contactNumber == null ? 43 : $contactNumber.hashCode());
        Object $address = this.getAddress();
        result = result * PRIME + ($address == null ? 43 : $address.hashCode());
        Object $directDeliveryTime = this.getDirectDeliveryTime();
        // BigDecimal.hashCode also depends on scale, in line with equals, so 2 and 2.0 usually
        // hash differently.
        result = result * PRIME + ($directDeliveryTime == null ? 43 : $directDeliveryTime.hashCode());
        return result;
    }

    /**
     * Prints every field, including contact name, phone number and address, in declaration order;
     * a null field appears as the text null.
     */
    public String toString() {
        return "WmsShopWhcenterImportVO(shopCode=" + this.getShopCode() + ", shopName=" + this.getShopName() + ", primaryWhCode=" + this.getPrimaryWhCode() + ", primaryWhName=" + this.getPrimaryWhName() + ", province=" + this.getProvince() + ", city=" + this.getCity() + ", primaryContact=" + this.getPrimaryContact() + ", contactNumber=" + this.getContactNumber() + ", address=" + this.getAddress() + ", directDeliveryTime=" + this.getDirectDeliveryTime() + ")";
    }

}
