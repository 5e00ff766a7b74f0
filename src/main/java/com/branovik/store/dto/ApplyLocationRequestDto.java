/*
 * Carries a request for a storage channel: a task code, a port code, the stock's height and
 * weight, and two lists of channel numbers. Each property is written to JSON under its PascalCase
 * name and accepted on input under either that name or its camelCase alias. Setters return this
 * for chaining. equals, hashCode and toString cover all six properties through the getters, and
 * the lists and weight are held by reference rather than copied.
 */
package com.branovik.store.dto;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * @description 申请入库巷道接口参数
 */
@Schema(description = "申请入库巷道接口参数")
public class ApplyLocationRequestDto implements Serializable {

    /**
     * Pinned to 1 so Java serialization sees the same version across recompiles; a stream carrying
     * a different value is rejected.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 任务单号
     */
    @JsonProperty("WmsTaskCode")
    @JsonAlias({ "wmsTaskCode" })
    private String wmsTaskCode;

    /**
     * 入口编码
     */
    @JsonProperty("PortCode")
    @JsonAlias({ "portCode" })
    private String portCode;

    /**
     * 物料高度
     */
    @JsonProperty("StockHeight")
    @JsonAlias({ "stockHeight" })
    private Integer stockHeight;

    /**
     * 物料重量
     */
    @JsonProperty("StockWeight")
    @JsonAlias({ "stockWeight" })
    private BigDecimal stockWeight;

    /**
     * 可用巷道列表
     */
    @JsonProperty("AvailableChannelNoList")
    @JsonAlias({ "availableChannelNoList" })
    private List<String> availableChannelNoList;

    /**
     * 不可用巷道列表
     */
    @JsonProperty("DisabledChannelNoList")
    @JsonAlias({ "disabledChannelNoList" })
    private List<String> disabledChannelNoList;

    /**
     * Getters carry no annotation; Jackson merges each with its annotated field, so output keys
     * stay PascalCase, e.g. "WmsTaskCode".
     */
    public String getWmsTaskCode() {
        return this.wmsTaskCode;
    }

    public String getPortCode() {
        return this.portCode;
    }

    public Integer getStockHeight() {
        return this.stockHeight;
    }

    public BigDecimal getStockWeight() {
        return this.stockWeight;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it also changes this request's
     * equals and hashCode results.
     */
    public List<String> getAvailableChannelNoList() {
        return this.availableChannelNoList;
    }

    public List<String> getDisabledChannelNoList() {
        return this.disabledChannelNoList;
    }

    /**
     * 任务单号
     */
    @JsonProperty("WmsTaskCode")
    @JsonAlias({ "wmsTaskCode" })
    public ApplyLocationRequestDto setWmsTaskCode(final String wmsTaskCode) {
        this.wmsTaskCode = wmsTaskCode;
        return this;
    }

    /**
     * 入口编码
     */
    @JsonProperty("PortCode")
    @JsonAlias({ "portCode" })
    public ApplyLocationRequestDto setPortCode(final String portCode) {
        this.portCode = portCode;
        return this;
    }

    /**
     * 物料高度
     */
    @JsonProperty("StockHeight")
    @JsonAlias({ "stockHeight" })
    public ApplyLocationRequestDto setStockHeight(final Integer stockHeight) {
        this.stockHeight = stockHeight;
        return this;
    }

    /**
     * 物料重量
     */
    @JsonProperty("StockWeight")
    @JsonAlias({ "stockWeight" })
    public ApplyLocationRequestDto setStockWeight(final BigDecimal stockWeight) {
        // BigDecimal keeps the weight's decimal digits exactly as parsed from JSON, with no binary
        // rounding.
        this.stockWeight = stockWeight;
        return this;
    }

    /**
     * 可用巷道列表
     */
    @JsonProperty("AvailableChannelNoList")
    @JsonAlias({ "availableChannelNoList" })
    public ApplyLocationRequestDto setAvailableChannelNoList(final List<String> availableChannelNoList) {
        // Keeps the caller's list reference rather than a copy, so later changes the caller makes
        // to that list show up here.
        this.availableChannelNoList = availableChannelNoList;
        return this;
    }

    /**
     * 不可用巷道列表
     */
    @JsonProperty("DisabledChannelNoList")
    @JsonAlias({ "disabledChannelNoList" })
    public ApplyLocationRequestDto setDisabledChannelNoList(final List<String> disabledChannelNoList) {
        this.disabledChannelNoList = disabledChannelNoList;
        return this;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ApplyLocationRequestDto)) {
            return false;
        }
        final ApplyLocationRequestDto other = (ApplyLocationRequestDto) o;
        // Delegating to the other object's canEqual keeps equality symmetric when a subclass
        // overrides canEqual.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object this$stockHeight = this.getStockHeight();
        final Object other$stockHeight = other.getStockHeight();
        // Height is compared first; two nulls match, and a null against a number fails.
        if (this$stockHeight == null ? other$stockHeight != null : !this$stockHeight.equals(other$stockHeight)) {
            return false;
        }
        final Object this$wmsTaskCode = this.getWmsTaskCode();
        final Object other$wmsTaskCode = other.getWmsTaskCode();
        if (this$wmsTaskCode == null ? other$wmsTaskCode != null : !this$wmsTaskCode.equals(other$wmsTaskCode)) {
            return false;
        }
        final Object this$portCode = this.getPortCode();
        final Object other$portCode = other.getPortCode();
        if (this$portCode == null ? other$portCode != null : !this$portCode.equals(other$portCode)) {
            return false;
        }
        final Object this$stockWeight = this.getStockWeight();
        final Object other$stockWeight = other.getStockWeight();
        // BigDecimal.equals also compares scale, so weights 1.0 and 1.00 are not equal here, and
        // their hash codes usually differ too.
        if (this$stockWeight == null ? other$stockWeight != null : !this$stockWeight.equals(other$stockWeight)) {
            return false;
        }
        final Object this$availableChannelNoList = this.getAvailableChannelNoList();
        final Object other$availableChannelNoList = other.getAvailableChannelNoList();
        // List.equals compares elements pairwise in order, so ["C1","C2"] and ["C2","C1"] make
        // different requests, and an empty list is not equal to null.
        if (this$availableChannelNoList == null ? other$availableChannelNoList != null
                : !this$availableChannelNoList.equals(other$availableChannelNoList)) {
            return false;
        }
        final Object this$disabledChannelNoList = this.getDisabledChannelNoList();
        final Object other$disabledChannelNoList = other.getDisabledChannelNoList();
        if (this$disabledChannelNoList == null ? other$disabledChannelNoList != null
                : !this$disabledChannelNoList.equals(other$disabledChannelNoList)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ApplyLocationRequestDto;
    }

    @Override
    public int hashCode() {
        // Uses the same property order as equals, with multiplier 59 and 43 for null. With every
        // property null the result runs 1, then 102, then 6061, and so on across six steps; int
        // overflow wraps. The list hashes depend on element order.
        final int PRIME = 59;
        int result = 1;
        final Object $stockHeight = this.getStockHeight();
        result = result * PRIME + ($stockHeight == null ? 43 : $stockHeight.hashCode());
        final Object $wmsTaskCode = this.getWmsTaskCode();
        result = result * PRIME + ($wmsTaskCode == null ? 43 : $wmsTaskCode.hashCode());
        final Object $portCode = this.getPortCode();
        result = result * PRIME + ($portCode == null ? 43 : $portCode.hashCode());
        final Object $stockWeight = this.getStockWeight();
        result = result * PRIME + ($stockWeight == null ? 43 : $stockWeight.hashCode());
        final Object $availableChannelNoList = this.getAvailableChannelNoList();
        result = result * PRIME + ($availableChannelNoList == null ? 43 : $availableChannelNoList.hashCode());
        final Object $disabledChannelNoList = this.getDisabledChannelNoList();
        result = result * PRIME + ($disabledChannelNoList == null ? 43 : $disabledChannelNoList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists print through their own toString, e.g. [C1, C2]; null properties print as "null".
        return "ApplyLocationRequestDto(wmsTaskCode=" + this.getWmsTaskCode() + ", portCode=" + this.getPortCode()
                + ", stockHeight=" + this.getStockHeight() + ", stockWeight=" + this.getStockWeight() +
                ", availableChannelNoList=" + this.getAvailableChannelNoList() + ", disabledChannelNoList="
                + this.getDisabledChannelNoList() + ")";
    }
}
