/*
 * Bundles one stock record with the details of a lock placed on it: a first-level history
 * category, a second-level business type, the related business number, the stock and locked
 * quantities and a remark. It is filled either all at once through the seven-argument constructor
 * or field by field through the setters. Nothing checks the values, so any of them may be null.
 * equals and hashCode cover all seven fields, including the whole stock record.
 */
package com.branovik.store.vo;

import com.branovik.store.constant.WmsStockHistoryTypeDict;
import com.branovik.store.enums.BusinessTypeEnum;
import com.branovik.store.model.WmsStock;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class LockStockHistoryVO implements Serializable {
    @ApiModelProperty(value = "库存对象")
    WmsStock wmsStock;
    @ApiModelProperty(value = "一级业务分类：出库锁定、盘点锁定")
    WmsStockHistoryTypeDict historyTypeDict;
    @ApiModelProperty(value = "二级业务分类")
    BusinessTypeEnum businessTypeEnum;
    @ApiModelProperty(value = "关联业务单号")
    private String bizNo;
    /**
     * Both quantities are boxed Longs: they stay null until set, and equals treats null as
     * different from 0L. Nothing in this class ties lockQty to totalQty or keeps one below the
     * other.
     */
    @ApiModelProperty(value = "库存数量")
    Long totalQty;
    @ApiModelProperty(value = "锁定数量")
    Long lockQty;
    @ApiModelProperty(value = "备注")
    String remark;

    public LockStockHistoryVO() {
        super();
    }

    /**
     * The arguments are stored exactly as given. Because totalQty and lockQty are adjacent
     * parameters of the same type, passing them in swapped order still compiles.
     */
    public LockStockHistoryVO(WmsStock wmsStock, WmsStockHistoryTypeDict historyTypeDict, BusinessTypeEnum businessTypeEnum, String bizNo, Long totalQty, Long lockQty, String remark) {
        this.wmsStock = wmsStock;
        this.historyTypeDict = historyTypeDict;
        this.businessTypeEnum = businessTypeEnum;
        this.bizNo = bizNo;
        this.totalQty = totalQty;
        this.lockQty = lockQty;
        this.remark = remark;
    }

    public WmsStock getWmsStock() {
        return wmsStock;
    }

    public WmsStockHistoryTypeDict getHistoryTypeDict() {
        return historyTypeDict;
    }

    public BusinessTypeEnum getBusinessTypeEnum() {
        return businessTypeEnum;
    }

    public String getBizNo() {
        return bizNo;
    }

    public Long getTotalQty() {
        return totalQty;
    }

    public Long getLockQty() {
        return lockQty;
    }

    public String getRemark() {
        return remark;
    }

    public void setWmsStock(WmsStock wmsStock) {
        this.wmsStock = wmsStock;
    }

    public void setHistoryTypeDict(WmsStockHistoryTypeDict historyTypeDict) {
        this.historyTypeDict = historyTypeDict;
    }

    public void setBusinessTypeEnum(BusinessTypeEnum businessTypeEnum) {
        this.businessTypeEnum = businessTypeEnum;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public void setTotalQty(Long totalQty) {
        this.totalQty = totalQty;
    }

    public void setLockQty(Long lockQty) {
        this.lockQty = lockQty;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Fields are compared one by one, null-safely, stopping at the first difference. wmsStock is
     * compared through WmsStock's own equals, so how deep that comparison goes depends on that
     * class.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof LockStockHistoryVO)) return false;
        final LockStockHistoryVO other = (LockStockHistoryVO) o;
        // The reverse canEqual call keeps equality symmetric if a subclass narrows what it will
        // equal.
        if (!other.canEqual((Object) this)) return false;
        final Object this$wmsStock = this.getWmsStock();
        final Object other$wmsStock = other.getWmsStock();
        if (this$wmsStock == null ? other$wmsStock != null : !this$wmsStock.equals(other$wmsStock)) return false;
        final Object this$historyTypeDict = this.getHistoryTypeDict();
        final Object other$historyTypeDict = other.getHistoryTypeDict();
        if (this$historyTypeDict == null ? other$historyTypeDict != null : !this$historyTypeDict.equals(other$historyTypeDict))
            return false;
        final Object this$businessTypeEnum = this.getBusinessTypeEnum();
        final Object other$businessTypeEnum = other.getBusinessTypeEnum();
        if (this$businessTypeEnum == null ? other$businessTypeEnum != null : !this$businessTypeEnum.equals(other$businessTypeEnum))
            return false;
        final Object this$bizNo = this.getBizNo();
        final Object other$bizNo = other.getBizNo();
        if (this$bizNo == null ? other$bizNo != null : !this$bizNo.equals(other$bizNo)) return false;
        final Object this$totalQty = this.getTotalQty();
        final Object other$totalQty = other.getTotalQty();
        if (this$totalQty == null ? other$totalQty != null : !this$totalQty.equals(other$totalQty)) return false;
        final Object this$lockQty = this.getLockQty();
        final Object other$lockQty = other.getLockQty();
        if (this$lockQty == null ? other$lockQty != null : !this$lockQty.equals(other$lockQty)) return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof LockStockHistoryVO;
    }

    /**
     * Each field adds its hash to result*59, with 43 for null. A default-constructed object, with
     * all seven fields null, hashes to 64204658: starting from 1, each step multiplies by 59 and
     * adds 43, and the int wraps from the sixth step on.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $wmsStock = this.getWmsStock();
        result = result * PRIME + ($wmsStock == null ? 43 : $wmsStock.hashCode());
        final Object $historyTypeDict = this.getHistoryTypeDict();
        result = result * PRIME + ($historyTypeDict == null ? 43 : $historyTypeDict.hashCode());
        final Object $businessTypeEnum = this.getBusinessTypeEnum();
        result = result * PRIME + ($businessTypeEnum == null ? 43 : $businessTypeEnum.hashCode());
        final Object $bizNo = this.getBizNo();
        result = result * PRIME + ($bizNo == null ? 43 : $bizNo.hashCode());
        final Object $totalQty = this.getTotalQty();
        result = result * PRIME + ($totalQty == null ? 43 : $totalQty.hashCode());
        final Object $lockQty = this.getLockQty();
        result = result * PRIME + ($lockQty == null ? 43 : $lockQty.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        return result;
    }

    /**
     * The stock record appears through WmsStock's toString, and null fields print as the text
     * null.
     */
    public String toString() {
        return "LockStockHistoryVO(wmsStock=" + this.getWmsStock() + ", historyTypeDict=" + this.getHistoryTypeDict() + ", businessTypeEnum=" + this.getBusinessTypeEnum() + ", bizNo=" + this.getBizNo() + ", totalQty=" + this.getTotalQty() + ", lockQty=" + this.getLockQty() + ", remark=" + this.getRemark() + ")";
    }
}
