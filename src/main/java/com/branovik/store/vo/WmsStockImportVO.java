/*
 * Holds one spreadsheet row of stock to import, with easypoi @Excel annotations binding each field
 * to a column by its header text, and builds the key that decides which rows count as the same
 * stock position. getUniqueKey reads only the fields named in a comma-separated granularity
 * setting, so two rows can share a key while their quantities or other columns differ. equals,
 * hashCode and toString instead cover all seventeen fields, and hashCode stays consistent with
 * equals. Instances are plain mutable beans filled through the setters, with no shared state.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.hutool.core.util.StrUtil;

import com.branovik.base.annotation.I18nModelProperty;
import com.branovik.store.enums.ProjectStockGranularityDict;
import com.branovik.store.enums.UnitDict;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;

/**
 * @ClassName WmsStockImportVO
 * @Description 空容器入库
 */
@I18nModelProperty(value = "WmsStockImportVO", title = "空容器入库")
public class WmsStockImportVO implements Serializable {

    /**
     * Kept fixed so serialized rows stay readable after recompiling, as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    @Excel(name = "项目编码", width = 20)
    private String projectCode;
    @Excel(name = "货主编码", width = 20)
    private String ownerCode;
    @Excel(name = "物料编码", width = 20)
    private String goodsCode;
    @Excel(name = "物料名称", width = 20)
    private String goodsName;
    /**
     * easypoi reads each replace entry as text_code: on import the cell text before the underscore
     * is stored as the code after it, and export writes the text back, so goodsState holds 00 or
     * 99 rather than the label.
     */
    @Excel(name = "物料状态", width = 20, replace = {"良品_00", "不良品_99"})
    private String goodsState;
    @Excel(name = "库位编码", width = 20)
    private String locationCode;
    @Excel(name = "容器编码", width = 20)
    private String lpnNo;
    @Excel(name = "批次号", width = 20)
    private String ownerBatchNo;
    @Excel(name = "箱号", width = 20)
    private String boxNo;
    /**
     * The four quantities start at 0, so a newly built row has zeros instead of null; the setters
     * still accept null, and equals and hashCode handle that case.
     */
    @Excel(name = "库存总数量", width = 20)
    private Long totalQty = 0L;
    @Excel(name = "出库锁定数量", width = 20)
    private Long outLockQty = 0L;
    @Excel(name = "冻结数量", width = 20)
    private Long frozenQty = 0L;
    @Excel(name = "盘点锁定数量", width = 20)
    private Long stocktakeQty = 0L;
    /**
     * enumDictClass has easypoi convert the unit column through UnitDict instead of keeping the
     * raw cell text.
     */
    @Excel(name = "单位", width = 20, enumDictClass = UnitDict.class)
    private String measure;
    @Excel(name = "子库存", width = 20)
    private String subInventory;
    @Excel(name = "扩展字段1", width = 20)
    private String prop1;
    @Excel(name = "扩展字段2", width = 20)
    private String prop2;

    /**
     * 获取该vo的字段的唯一性key
     *
     * @param stockGranularity 库存配置的管理颗粒度
     * @return java.lang.String
     */
    public String getUniqueKey(String stockGranularity) {
        // Splitting on commas into a set makes the order and any repeats in the setting
        // irrelevant; pieces are compared exactly as split, so a space after a comma stops that
        // code from matching. A null setting throws NullPointerException here.
        Set<String> granularitySet = Arrays.stream(stockGranularity.split(",")).collect(Collectors.toSet());
        // Segments are appended in the fixed order below, not in the order of the setting: project
        // P1, owner O1 and a setting naming only the location and goods codes, with location L1
        // and goods G1, give P1;O1;L1;G1.
        StringJoiner sj = new StringJoiner(";");
        //项目和货主都必填
        sj.add(getProjectCode()).add(this.getOwnerCode());
        //库位
        if (granularitySet.contains(ProjectStockGranularityDict.LOCATION_ID.getCode())) {
            // A null field here still adds a segment, which StringJoiner writes as the text null,
            // so location, goods, batch, state and box keep their place in the key.
            sj.add(locationCode);
        }
        //物料
        if (granularitySet.contains(ProjectStockGranularityDict.GOODS_ID.getCode())) {
            sj.add(goodsCode);
        }
        //子库存
        if (StrUtil.isNotBlank(subInventory) && granularitySet.contains(ProjectStockGranularityDict.SUB_INVENTORY.getCode())) {
            // Sub-inventory is added only when not blank, so a blank value drops the segment
            // entirely rather than leaving an empty one.
            sj.add(subInventory);
        }
        //容器号
        if (StrUtil.isNotBlank(lpnNo) && granularitySet.contains(ProjectStockGranularityDict.LPN_NO.getCode())) {
            // The same blank check applies to the container number: with container and box both
            // configured, a row with blank lpnNo and box B1 gives P1;O1;B1, while a row with
            // container C1 gives P1;O1;C1;B1.
            sj.add(lpnNo);
        }
        //货主批次号
        if (granularitySet.contains(ProjectStockGranularityDict.OWNER_BATCH_NO.getCode())) {
            // Unlike the two checks above, the batch number is added even when blank or null.
            sj.add(ownerBatchNo);
        }
        //系统生成批次号不添加
        if (granularitySet.contains(ProjectStockGranularityDict.SYSTEM_BATCH_NO.getCode())) {
        }
        //物料状态
        if (granularitySet.contains(ProjectStockGranularityDict.GOODS_STATE.getCode())) {
            sj.add(goodsState);
        }
        //箱号
        if (granularitySet.contains(ProjectStockGranularityDict.BOX_NO.getCode())) {
            sj.add(boxNo);
        }
        // With a setting that names none of the codes, only project and owner remain, for example
        // P1;O1.
        return sj.toString();
    }

    public String getProjectCode() {
        return this.projectCode;
    }

    public String getOwnerCode() {
        return this.ownerCode;
    }

    public String getGoodsCode() {
        return this.goodsCode;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public String getGoodsState() {
        return this.goodsState;
    }

    public String getLocationCode() {
        return this.locationCode;
    }

    public String getLpnNo() {
        return this.lpnNo;
    }

    public String getOwnerBatchNo() {
        return this.ownerBatchNo;
    }

    public String getBoxNo() {
        return this.boxNo;
    }

    public Long getTotalQty() {
        return this.totalQty;
    }

    public Long getOutLockQty() {
        return this.outLockQty;
    }

    public Long getFrozenQty() {
        return this.frozenQty;
    }

    public Long getStocktakeQty() {
        return this.stocktakeQty;
    }

    public String getMeasure() {
        return this.measure;
    }

    public String getSubInventory() {
        return this.subInventory;
    }

    public String getProp1() {
        return this.prop1;
    }

    public String getProp2() {
        return this.prop2;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public void setOwnerCode(String ownerCode) {
        this.ownerCode = ownerCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsState(String goodsState) {
        this.goodsState = goodsState;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public void setLpnNo(String lpnNo) {
        this.lpnNo = lpnNo;
    }

    public void setOwnerBatchNo(String ownerBatchNo) {
        this.ownerBatchNo = ownerBatchNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public void setTotalQty(Long totalQty) {
        this.totalQty = totalQty;
    }

    public void setOutLockQty(Long outLockQty) {
        this.outLockQty = outLockQty;
    }

    public void setFrozenQty(Long frozenQty) {
        this.frozenQty = frozenQty;
    }

    public void setStocktakeQty(Long stocktakeQty) {
        this.stocktakeQty = stocktakeQty;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public void setSubInventory(String subInventory) {
        this.subInventory = subInventory;
    }

    public void setProp1(String prop1) {
        this.prop1 = prop1;
    }

    public void setProp2(String prop2) {
        this.prop2 = prop2;
    }

    /**
     * Compares all seventeen fields one at a time with null-safe equality, so quantities,
     * goodsName and the extension fields all count, unlike getUniqueKey.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WmsStockImportVO)) return false;
        final WmsStockImportVO other = (WmsStockImportVO) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual to refuse this type.
        if (!other.canEqual((Object) this)) return false;
        final Object this$projectCode = this.getProjectCode();
        final Object other$projectCode = other.getProjectCode();
        // Two nulls match; a null against any value does not.
        if (this$projectCode == null ? other$projectCode != null : !this$projectCode.equals(other$projectCode))
            return false;
        final Object this$ownerCode = this.getOwnerCode();
        final Object other$ownerCode = other.getOwnerCode();
        if (this$ownerCode == null ? other$ownerCode != null : !this$ownerCode.equals(other$ownerCode)) return false;
        final Object this$goodsCode = this.getGoodsCode();
        final Object other$goodsCode = other.getGoodsCode();
        if (this$goodsCode == null ? other$goodsCode != null : !this$goodsCode.equals(other$goodsCode)) return false;
        final Object this$goodsName = this.getGoodsName();
        final Object other$goodsName = other.getGoodsName();
        if (this$goodsName == null ? other$goodsName != null : !this$goodsName.equals(other$goodsName)) return false;
        final Object this$goodsState = this.getGoodsState();
        final Object other$goodsState = other.getGoodsState();
        if (this$goodsState == null ? other$goodsState != null : !this$goodsState.equals(other$goodsState))
            return false;
        final Object this$locationCode = this.getLocationCode();
        final Object other$locationCode = other.getLocationCode();
        if (this$locationCode == null ? other$locationCode != null : !this$locationCode.equals(other$locationCode))
            return false;
        final Object this$lpnNo = this.getLpnNo();
        final Object other$lpnNo = other.getLpnNo();
        if (this$lpnNo == null ? other$lpnNo != null : !this$lpnNo.equals(other$lpnNo)) return false;
        final Object this$ownerBatchNo = this.getOwnerBatchNo();
        final Object other$ownerBatchNo = other.getOwnerBatchNo();
        if (this$ownerBatchNo == null ? other$ownerBatchNo != null : !this$ownerBatchNo.equals(other$ownerBatchNo))
            return false;
        final Object this$boxNo = this.getBoxNo();
        final Object other$boxNo = other.getBoxNo();
        if (this$boxNo == null ? other$boxNo != null : !this$boxNo.equals(other$boxNo)) return false;
        // Quantities are compared with Long.equals, so 0L and null differ even though new rows
        // default to 0.
        final Object this$totalQty = this.getTotalQty();
        final Object other$totalQty = other.getTotalQty();
        if (this$totalQty == null ? other$totalQty != null : !this$totalQty.equals(other$totalQty)) return false;
        final Object this$outLockQty = this.getOutLockQty();
        final Object other$outLockQty = other.getOutLockQty();
        if (this$outLockQty == null ? other$outLockQty != null : !this$outLockQty.equals(other$outLockQty))
            return false;
        final Object this$frozenQty = this.getFrozenQty();
        final Object other$frozenQty = other.getFrozenQty();
        if (this$frozenQty == null ? other$frozenQty != null : !this$frozenQty.equals(other$frozenQty)) return false;
        final Object this$stocktakeQty = this.getStocktakeQty();
        final Object other$stocktakeQty = other.getStocktakeQty();
        if (this$stocktakeQty == null ? other$stocktakeQty != null : !this$stocktakeQty.equals(other$stocktakeQty))
            return false;
        final Object this$measure = this.getMeasure();
        final Object other$measure = other.getMeasure();
        if (this$measure == null ? other$measure != null : !this$measure.equals(other$measure)) return false;
        final Object this$subInventory = this.getSubInventory();
        final Object other$subInventory = other.getSubInventory();
        if (this$subInventory == null ? other$subInventory != null : !this$subInventory.equals(other$subInventory))
            return false;
        final Object this$prop1 = this.getProp1();
        final Object other$prop1 = other.getProp1();
        if (this$prop1 == null ? other$prop1 != null : !this$prop1.equals(other$prop1)) return false;
        final Object this$prop2 = this.getProp2();
        final Object other$prop2 = other.getProp2();
        if (this$prop2 == null ? other$prop2 != null : !this$prop2.equals(other$prop2)) return false;
        return true;
    }

    /**
     * A subclass that adds state can override this to return false for plain WmsStockImportVO
     * objects, and equals checks it on the other side.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof WmsStockImportVO;
    }

    /**
     * Folds each field in with multiplier 59, using 43 for null, in the same field order as
     * equals, so equal objects hash alike; with projectCode null the first step gives 1*59+43 =
     * 102. Changing any field after the object is placed in a hash set or map changes its hash, so
     * the object can no longer be found there.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $projectCode = this.getProjectCode();
        result = result * PRIME + ($projectCode == null ? 43 : $projectCode.hashCode());
        final Object $ownerCode = this.getOwnerCode();
        result = result * PRIME + ($ownerCode == null ? 43 : $ownerCode.hashCode());
        final Object $goodsCode = this.getGoodsCode();
        result = result * PRIME + ($goodsCode == null ? 43 : $goodsCode.hashCode());
        final Object $goodsName = this.getGoodsName();
        result = result * PRIME + ($goodsName == null ? 43 : $goodsName.hashCode());
        final Object $goodsState = this.getGoodsState();
        result = result * PRIME + ($goodsState == null ? 43 : $goodsState.hashCode());
        final Object $locationCode = this.getLocationCode();
        result = result * PRIME + ($locationCode == null ? 43 : $locationCode.hashCode());
        final Object $lpnNo = this.getLpnNo();
        result = result * PRIME + ($lpnNo == null ? 43 : $lpnNo.hashCode());
        final Object $ownerBatchNo = this.getOwnerBatchNo();
        result = result * PRIME + ($ownerBatchNo == null ? 43 : $ownerBatchNo.hashCode());
        final Object $boxNo = this.getBoxNo();
        result = result * PRIME + ($boxNo == null ? 43 : $boxNo.hashCode());
        final Object $totalQty = this.getTotalQty();
        result = result * PRIME + ($totalQty == null ? 43 : $totalQty.hashCode());
        final Object $outLockQty = this.getOutLockQty();
        result = result * PRIME + ($outLockQty == null ? 43 : $outLockQty.hashCode());
        final Object $frozenQty = this.getFrozenQty();
        result = result * PRIME + ($frozenQty == null ? 43 : $frozenQty.hashCode());
        final Object $stocktakeQty = this.getStocktakeQty();
        result = result * PRIME + ($stocktakeQty == null ? 43 : $stocktakeQty.hashCode());
        final Object $measure = this.getMeasure();
        result = result * PRIME + ($measure == null ? 43 : $measure.hashCode());
        final Object $subInventory = this.getSubInventory();
        result = result * PRIME + ($subInventory == null ? 43 : $subInventory.hashCode());
        final Object $prop1 = this.getProp1();
        result = result * PRIME + ($prop1 == null ? 43 : $prop1.hashCode());
        final Object $prop2 = this.getProp2();
        result = result * PRIME + ($prop2 == null ? 43 : $prop2.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every field through its getter; null fields appear as null.
        return "WmsStockImportVO(projectCode=" + this.getProjectCode() + ", ownerCode=" + this.getOwnerCode() + ", goodsCode=" + this.getGoodsCode() + ", goodsName=" + this.getGoodsName() + ", goodsState=" + this.getGoodsState() + ", locationCode=" + this.getLocationCode() + ", lpnNo=" + this.getLpnNo() + ", ownerBatchNo=" + this.getOwnerBatchNo() + ", boxNo=" + this.getBoxNo() + ", totalQty=" + this.getTotalQty() + ", outLockQty=" + this.getOutLockQty() + ", frozenQty=" + this.getFrozenQty() + ", stocktakeQty=" + this.getStocktakeQty() + ", measure=" + this.getMeasure() + ", subInventory=" + this.getSubInventory() + ", prop1=" + this.getProp1() + ", prop2=" + this.getProp2() + ")";
    }
}
