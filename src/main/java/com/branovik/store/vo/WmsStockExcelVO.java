/*
 * Holds one row of stock data for spreadsheet import and export. The easypoi @Excel annotations
 * bind the warehouse, owner, project, goods, batch, box, location, quantity and two extra text
 * columns to named sheet columns. The MyBatis-Plus and Jackson annotations map the id and
 * reference fields to table columns and JSON keys, and two fields are marked as not being table
 * columns at all. The available quantity is not read from its field: getValidQty computes it on
 * each call from the total and the three locked amounts. equals, hashCode and toString all read
 * through the getters, so they use that computed figure and compare rows by value over every
 * field.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.annotation.I18nModelProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 描述：库存数据表Excel实体
 */
@I18nModelProperty(value = "WmsStockExcelVO", title = "库存导入表")
public class WmsStockExcelVO implements Serializable {
    /**
     * Fixed version number for Java serialization; instances serialized with one value cannot be
     * deserialized by a class that declares another, so keep it in step with any incompatible
     * field change.
     */
    private static final long serialVersionUID = 1L;

    @Excel(name = "仓库名称", width = 20)
    private String whcenterName;
    @Excel(name = "货主名称", width = 25)
    private String ownerName;
    @Excel(name = "项目名称", width = 20)
    private String projectName;
    @Excel(name = "货物编号", width = 20)
    private String goodsCode;
    @Excel(name = "货物名称", width = 25)
    private String goodsName;
    /**
     * The replace pairs are written as text_value: on export a stored 00 appears in the cell as 良品
     * and 99 as 不良品, and on import those cell texts are turned back into 00 and 99.
     */
    @Excel(name = "货物状态", replace = {"良品_00", "不良品_99"}, width = 20)
    private String goodsState;
    @Excel(name = "批次号", width = 20)
    private String ownerBatchNo;
    @Excel(name = "箱号", width = 20)
    private String boxNo;
    @Excel(name = "库位区域", width = 20)
    private String regionName;
    @Excel(name = "库位编号", width = 20)
    private String locationCode;
    /**
     * numFormat 0 writes the count with no decimal places. The four stock counts start at 0L so
     * that getValidQty can subtract them on a freshly built row; passing null to a setter removes
     * that default.
     */
    @Excel(name = "总库存数量", width = 20, numFormat = "0")
    private Long totalQty = 0L;
    /**
     * Subtracted from totalQty in getValidQty, together with the frozen and stocktake counts.
     */
    @Excel(name = "出库锁定数量", width = 20, numFormat = "0")
    private Long outLockQty = 0L;
    @Excel(name = "冻结数量", width = 20, numFormat = "0")
    private Long frozenQty = 0L;
    @Excel(name = "盘点锁定数量", width = 20, numFormat = "0")
    private Long stocktakeQty = 0L;
    /**
     * Written by setValidQty, but getValidQty does not return it; equals, hashCode and toString
     * see the recomputed difference, not a value set here.
     */
    @Excel(name = "库存数量", width = 20, numFormat = "0")
    private Long validQty = 0L;
    /**
     * This header and the next one are in English while the others are in Chinese, so an imported
     * sheet must carry these exact English texts for the two columns to be filled.
     */
    @Excel(name = "Container No.", width = 20)
    private String prop1;
    @Excel(name = "Case No.", width = 20)
    private String prop2;
    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;
    /**
     * 入库单id
     */
    @ApiModelProperty(value = "入库单id")
    @TableField(value = "IN_ORDER_ID_")
    @JsonProperty("inOrderId")
    private String inOrderId;
    /**
     * 入库明细id
     */
    @ApiModelProperty(value = "入库明细id")
    @TableField(value = "IN_ORDER_DETAIL_ID_")
    @JsonProperty("inOrderDetailId")
    private String inOrderDetailId;
    /**
     * 货物id
     */
    @ApiModelProperty(value = "货物id")
    @TableField(value = "GOODS_ID_")
    @JsonProperty("goodsId")
    private String goodsId;
    /**
     * 所在区域id
     */
    @ApiModelProperty(value = "所在区域id")
    @TableField(value = "REGION_ID_")
    @JsonProperty("regionId")
    private String regionId;
    /**
     * 所在库位id
     */
    @ApiModelProperty(value = "所在库位id")
    @TableField(value = "LOCATION_ID_")
    @JsonProperty("locationId")
    private String locationId;
    /**
     * 容器编号
     */
    @ApiModelProperty(value = "容器编号")
    @TableField(value = "LPN_NO_")
    @JsonProperty("lpnNo")
    @Excel(name = "容器编号", width = 20)
    private String lpnNo;
    /**
     * 初始上架库存
     */
    @ApiModelProperty(value = "初始上架库存")
    @TableField(value = "INIT_QTY_")
    @JsonProperty("initQty")
    private Long initQty = 0L;
    /**
     * 逻辑删除
     */
    @ApiModelProperty(value = "逻辑删除")
    @TableField(value = "IS_DELE_")
    @TableLogic
    @JsonProperty("isDele")
    private String isDele;
    /**
     * 单位
     */
    @ApiModelProperty(value = "单位")
    @TableField(value = "MEASURE_")
    @JsonProperty("measure")
    private String measure;
    /**
     * 原始数量
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "原始数量")
    private BigDecimal originalQty;
    /**
     * 合并数量文本
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "合并数量文本")
    private String mergeQtyText;

    /**
     * Derives available stock on every call instead of returning the validQty field: with totalQty
     * 100, outLockQty 20, frozenQty 5 and stocktakeQty 3 it returns 100 - 20 - 5 - 3 = 72. No
     * lower bound is applied, so locks above the total give a negative result, for example 10 - 15
     * - 0 - 0 = -5. Each Long is unboxed first, so a null in any of the four throws
     * NullPointerException, and that also reaches equals, hashCode and toString because they call
     * this getter.
     */
    public Long getValidQty() {
        // The subtraction runs left to right in long arithmetic after unboxing, and the result is
        // boxed back into a new Long.
        return this.totalQty - this.outLockQty - this.frozenQty - this.stocktakeQty;
    }

    /**
     * Leaves the defaults in place: the five count fields and initQty at 0L and every other field
     * null. Jackson uses this constructor to create instances when it reads JSON into this class.
     */
    public WmsStockExcelVO() {
    }

    /**
     * Getters hand back the fields directly. equals, hashCode and toString read through them, so a
     * subclass that overrides a getter also changes those three results.
     */
    public String getWhcenterName() {
        return this.whcenterName;
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    public String getProjectName() {
        return this.projectName;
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

    public String getOwnerBatchNo() {
        return this.ownerBatchNo;
    }

    public String getBoxNo() {
        return this.boxNo;
    }

    public String getRegionName() {
        return this.regionName;
    }

    public String getLocationCode() {
        return this.locationCode;
    }

    /**
     * Can return null if setTotalQty was given null, in which case getValidQty cannot compute.
     */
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

    public String getProp1() {
        return this.prop1;
    }

    public String getProp2() {
        return this.prop2;
    }

    public String getId() {
        return this.id;
    }

    public String getInOrderId() {
        return this.inOrderId;
    }

    public String getInOrderDetailId() {
        return this.inOrderDetailId;
    }

    public String getGoodsId() {
        return this.goodsId;
    }

    public String getRegionId() {
        return this.regionId;
    }

    public String getLocationId() {
        return this.locationId;
    }

    public String getLpnNo() {
        return this.lpnNo;
    }

    public Long getInitQty() {
        return this.initQty;
    }

    public String getIsDele() {
        return this.isDele;
    }

    public String getMeasure() {
        return this.measure;
    }

    public BigDecimal getOriginalQty() {
        return this.originalQty;
    }

    public String getMergeQtyText() {
        return this.mergeQtyText;
    }

    /**
     * Setters store the argument as given, with no trimming or checks, so empty strings and nulls
     * pass through unchanged.
     */
    public void setWhcenterName(String whcenterName) {
        this.whcenterName = whcenterName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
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

    public void setOwnerBatchNo(String ownerBatchNo) {
        this.ownerBatchNo = ownerBatchNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    /**
     * Accepting null here replaces the 0L default and makes getValidQty, and with it equals,
     * hashCode and toString, throw until a number is set again; the same holds for the next three
     * setters.
     */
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

    /**
     * The value lands in the field only; getValidQty still recomputes from the other four counts.
     */
    public void setValidQty(Long validQty) {
        this.validQty = validQty;
    }

    public void setProp1(String prop1) {
        this.prop1 = prop1;
    }

    public void setProp2(String prop2) {
        this.prop2 = prop2;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("inOrderId")
    public void setInOrderId(String inOrderId) {
        this.inOrderId = inOrderId;
    }

    @JsonProperty("inOrderDetailId")
    public void setInOrderDetailId(String inOrderDetailId) {
        this.inOrderDetailId = inOrderDetailId;
    }

    @JsonProperty("goodsId")
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    @JsonProperty("regionId")
    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    @JsonProperty("locationId")
    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    @JsonProperty("lpnNo")
    public void setLpnNo(String lpnNo) {
        this.lpnNo = lpnNo;
    }

    /**
     * initQty is not part of the computed available quantity, so changing it does not affect
     * getValidQty.
     */
    @JsonProperty("initQty")
    public void setInitQty(Long initQty) {
        this.initQty = initQty;
    }

    @JsonProperty("isDele")
    public void setIsDele(String isDele) {
        this.isDele = isDele;
    }

    @JsonProperty("measure")
    public void setMeasure(String measure) {
        this.measure = measure;
    }

    /**
     * originalQty and mergeQtyText are marked exist = false, so values set through this and the
     * next setter are not mapped to a table column by MyBatis-Plus.
     */
    public void setOriginalQty(BigDecimal originalQty) {
        this.originalQty = originalQty;
    }

    public void setMergeQtyText(String mergeQtyText) {
        this.mergeQtyText = mergeQtyText;
    }

    /**
     * Compares all 29 fields through their getters in declaration order and returns false at the
     * first mismatch. Two nulls count as equal; a null against a value does not. Because the
     * quantity is read through getValidQty, two rows with equal counts are equal whatever
     * setValidQty stored, and a null count throws instead of returning false.
     */
    public boolean equals(Object o) {
        // Same reference means equal, so the field walk is skipped.
        if (o == this) {
            return true;
        } else if (!(o instanceof WmsStockExcelVO)) {
            // instanceof is false for null, so a null argument is rejected here as well as objects
            // of other types.
            return false;
        } else {
            WmsStockExcelVO other = (WmsStockExcelVO)o;
            // Asks the other object whether it accepts this type, so a subclass that overrides
            // canEqual can refuse equality and keep a.equals(b) and b.equals(a) in agreement.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Labeled blocks like this one break out when the pair matches, both null or
                // equal, and otherwise fall through to return false; they give the same result as
                // the plain if checks used for the other fields.
                whcenterNameMatches: {
                    Object this$whcenterName = this.getWhcenterName();
                    Object other$whcenterName = other.getWhcenterName();
                    if (this$whcenterName == null) {
                        if (other$whcenterName == null) {
                            break whcenterNameMatches;
                        }
                    } else if (this$whcenterName.equals(other$whcenterName)) {
                        break whcenterNameMatches;
                    }

                    // Reached only when exactly one side is null or the two values differ.
                    return false;
                }

                Object this$ownerName = this.getOwnerName();
                Object other$ownerName = other.getOwnerName();
                if (this$ownerName == null) {
                    if (other$ownerName != null) {
                        return false;
                    }
                } else if (!this$ownerName.equals(other$ownerName)) {
                    return false;
                }

                Object this$projectName = this.getProjectName();
                Object other$projectName = other.getProjectName();
                if (this$projectName == null) {
                    if (other$projectName != null) {
                        return false;
                    }
                } else if (!this$projectName.equals(other$projectName)) {
                    return false;
                }

                Object this$goodsCode = this.getGoodsCode();
                Object other$goodsCode = other.getGoodsCode();
                if (this$goodsCode == null) {
                    if (other$goodsCode != null) {
                        return false;
                    }
                } else if (!this$goodsCode.equals(other$goodsCode)) {
                    return false;
                }

                Object this$goodsName = this.getGoodsName();
                Object other$goodsName = other.getGoodsName();
                if (this$goodsName == null) {
                    if (other$goodsName != null) {
                        return false;
                    }
                } else if (!this$goodsName.equals(other$goodsName)) {
                    return false;
                }

                goodsStateMatches: {
                    Object this$goodsState = this.getGoodsState();
                    Object other$goodsState = other.getGoodsState();
                    if (this$goodsState == null) {
                        if (other$goodsState == null) {
                            break goodsStateMatches;
                        }
                    } else if (this$goodsState.equals(other$goodsState)) {
                        break goodsStateMatches;
                    }

                    return false;
                }

                Object this$ownerBatchNo = this.getOwnerBatchNo();
                Object other$ownerBatchNo = other.getOwnerBatchNo();
                if (this$ownerBatchNo == null) {
                    if (other$ownerBatchNo != null) {
                        return false;
                    }
                } else if (!this$ownerBatchNo.equals(other$ownerBatchNo)) {
                    return false;
                }

                boxNoMatches: {
                    Object this$boxNo = this.getBoxNo();
                    Object other$boxNo = other.getBoxNo();
                    if (this$boxNo == null) {
                        if (other$boxNo == null) {
                            break boxNoMatches;
                        }
                    } else if (this$boxNo.equals(other$boxNo)) {
                        break boxNoMatches;
                    }

                    return false;
                }

                regionNameMatches: {
                    Object this$regionName = this.getRegionName();
                    Object other$regionName = other.getRegionName();
                    if (this$regionName == null) {
                        if (other$regionName == null) {
                            break regionNameMatches;
                        }
                    } else if (this$regionName.equals(other$regionName)) {
                        break regionNameMatches;
                    }

                    return false;
                }

                Object this$locationCode = this.getLocationCode();
                Object other$locationCode = other.getLocationCode();
                if (this$locationCode == null) {
                    if (other$locationCode != null) {
                        return false;
                    }
                } else if (!this$locationCode.equals(other$locationCode)) {
                    return false;
                }

                // Long.equals compares the numeric values, so two separate Long objects both
                // holding 5 match here.
                totalQtyMatches: {
                    Object this$totalQty = this.getTotalQty();
                    Object other$totalQty = other.getTotalQty();
                    if (this$totalQty == null) {
                        if (other$totalQty == null) {
                            break totalQtyMatches;
                        }
                    } else if (this$totalQty.equals(other$totalQty)) {
                        break totalQtyMatches;
                    }

                    return false;
                }

                Object this$outLockQty = this.getOutLockQty();
                Object other$outLockQty = other.getOutLockQty();
                if (this$outLockQty == null) {
                    if (other$outLockQty != null) {
                        return false;
                    }
                } else if (!this$outLockQty.equals(other$outLockQty)) {
                    return false;
                }

                frozenQtyMatches: {
                    Object this$frozenQty = this.getFrozenQty();
                    Object other$frozenQty = other.getFrozenQty();
                    if (this$frozenQty == null) {
                        if (other$frozenQty == null) {
                            break frozenQtyMatches;
                        }
                    } else if (this$frozenQty.equals(other$frozenQty)) {
                        break frozenQtyMatches;
                    }

                    return false;
                }

                stocktakeQtyMatches: {
                    Object this$stocktakeQty = this.getStocktakeQty();
                    Object other$stocktakeQty = other.getStocktakeQty();
                    if (this$stocktakeQty == null) {
                        if (other$stocktakeQty == null) {
                            break stocktakeQtyMatches;
                        }
                    } else if (this$stocktakeQty.equals(other$stocktakeQty)) {
                        break stocktakeQtyMatches;
                    }

                    return false;
                }

                // Both sides come from getValidQty, so this compares the differences of the four
                // counts; for example, rows with 10 - 2 - 0 - 0 and 9 - 1 - 0 - 0 both give 8 and
                // pass this check, though the earlier count checks already told them apart.
                validQtyMatches: {
                    Object this$validQty = this.getValidQty();
                    Object other$validQty = other.getValidQty();
                    if (this$validQty == null) {
                        if (other$validQty == null) {
                            break validQtyMatches;
                        }
                    } else if (this$validQty.equals(other$validQty)) {
                        break validQtyMatches;
                    }

                    return false;
                }

                prop1Matches: {
                    Object this$prop1 = this.getProp1();
                    Object other$prop1 = other.getProp1();
                    if (this$prop1 == null) {
                        if (other$prop1 == null) {
                            break prop1Matches;
                        }
                    } else if (this$prop1.equals(other$prop1)) {
                        break prop1Matches;
                    }

                    return false;
                }

                Object this$prop2 = this.getProp2();
                Object other$prop2 = other.getProp2();
                if (this$prop2 == null) {
                    if (other$prop2 != null) {
                        return false;
                    }
                } else if (!this$prop2.equals(other$prop2)) {
                    return false;
                }

                // The id takes part like any other field, so two rows with identical data but
                // different ids are not equal.
                idMatches: {
                    Object this$id = this.getId();
                    Object other$id = other.getId();
                    if (this$id == null) {
                        if (other$id == null) {
                            break idMatches;
                        }
                    } else if (this$id.equals(other$id)) {
                        break idMatches;
                    }

                    return false;
                }

                Object this$inOrderId = this.getInOrderId();
                Object other$inOrderId = other.getInOrderId();
                if (this$inOrderId == null) {
                    if (other$inOrderId != null) {
                        return false;
                    }
                } else if (!this$inOrderId.equals(other$inOrderId)) {
                    return false;
                }

                Object this$inOrderDetailId = this.getInOrderDetailId();
                Object other$inOrderDetailId = other.getInOrderDetailId();
                if (this$inOrderDetailId == null) {
                    if (other$inOrderDetailId != null) {
                        return false;
                    }
                } else if (!this$inOrderDetailId.equals(other$inOrderDetailId)) {
                    return false;
                }

                goodsIdMatches: {
                    Object this$goodsId = this.getGoodsId();
                    Object other$goodsId = other.getGoodsId();
                    if (this$goodsId == null) {
                        if (other$goodsId == null) {
                            break goodsIdMatches;
                        }
                    } else if (this$goodsId.equals(other$goodsId)) {
                        break goodsIdMatches;
                    }

                    return false;
                }

                Object this$regionId = this.getRegionId();
                Object other$regionId = other.getRegionId();
                if (this$regionId == null) {
                    if (other$regionId != null) {
                        return false;
                    }
                } else if (!this$regionId.equals(other$regionId)) {
                    return false;
                }

                Object this$locationId = this.getLocationId();
                Object other$locationId = other.getLocationId();
                if (this$locationId == null) {
                    if (other$locationId != null) {
                        return false;
                    }
                } else if (!this$locationId.equals(other$locationId)) {
                    return false;
                }

                lpnNoMatches: {
                    Object this$lpnNo = this.getLpnNo();
                    Object other$lpnNo = other.getLpnNo();
                    if (this$lpnNo == null) {
                        if (other$lpnNo == null) {
                            break lpnNoMatches;
                        }
                    } else if (this$lpnNo.equals(other$lpnNo)) {
                        break lpnNoMatches;
                    }

                    return false;
                }

                initQtyMatches: {
                    Object this$initQty = this.getInitQty();
                    Object other$initQty = other.getInitQty();
                    if (this$initQty == null) {
                        if (other$initQty == null) {
                            break initQtyMatches;
                        }
                    } else if (this$initQty.equals(other$initQty)) {
                        break initQtyMatches;
                    }

                    return false;
                }

                // Compared as the raw string, so only exactly equal flag texts match.
                Object this$isDele = this.getIsDele();
                Object other$isDele = other.getIsDele();
                if (this$isDele == null) {
                    if (other$isDele != null) {
                        return false;
                    }
                } else if (!this$isDele.equals(other$isDele)) {
                    return false;
                }

                measureMatches: {
                    Object this$measure = this.getMeasure();
                    Object other$measure = other.getMeasure();
                    if (this$measure == null) {
                        if (other$measure == null) {
                            break measureMatches;
                        }
                    } else if (this$measure.equals(other$measure)) {
                        break measureMatches;
                    }

                    return false;
                }

                // BigDecimal.equals also compares scale, so 2.0 and 2.00 do not match here even
                // though they are numerically equal.
                Object this$originalQty = this.getOriginalQty();
                Object other$originalQty = other.getOriginalQty();
                if (this$originalQty == null) {
                    if (other$originalQty != null) {
                        return false;
                    }
                } else if (!this$originalQty.equals(other$originalQty)) {
                    return false;
                }

                Object this$mergeQtyText = this.getMergeQtyText();
                Object other$mergeQtyText = other.getMergeQtyText();
                if (this$mergeQtyText == null) {
                    if (other$mergeQtyText != null) {
                        return false;
                    }
                } else if (!this$mergeQtyText.equals(other$mergeQtyText)) {
                    return false;
                }

                // Reached only when every one of the 29 values matched.
                return true;
            }
        }
    }

    /**
     * equals calls this on the other object; a subclass that adds state can return false for plain
     * WmsStockExcelVO instances so the two never compare equal in one direction only.
     */
    protected boolean canEqual(Object other) {
        return other instanceof WmsStockExcelVO;
    }

    /**
     * Folds the same 29 values that equals compares, in the same order, as result = result * 59 +
     * h, with 43 used for a null value, so objects that are equal always get the same hash. The
     * first step with a null whcenterName gives 1 * 59 + 43 = 102 before ownerName is mixed in.
     * int overflow simply wraps, which is expected for a hash.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $whcenterName = this.getWhcenterName();
        result = result * 59 + ($whcenterName == null ? 43 : $whcenterName.hashCode());
        Object $ownerName = this.getOwnerName();
        result = result * 59 + ($ownerName == null ? 43 : $ownerName.hashCode());
        Object $projectName = this.getProjectName();
        result = result * 59 + ($projectName == null ? 43 : $projectName.hashCode());
        Object $goodsCode = this.getGoodsCode();
        result = result * 59 + ($goodsCode == null ? 43 : $goodsCode.hashCode());
        Object $goodsName = this.getGoodsName();
        result = result * 59 + ($goodsName == null ? 43 : $goodsName.hashCode());
        Object $goodsState = this.getGoodsState();
        result = result * 59 + ($goodsState == null ? 43 : $goodsState.hashCode());
        Object $ownerBatchNo = this.getOwnerBatchNo();
        result = result * 59 + ($ownerBatchNo == null ? 43 : $ownerBatchNo.hashCode());
        Object $boxNo = this.getBoxNo();
        result = result * 59 + ($boxNo == null ? 43 : $boxNo.hashCode());
        Object $regionName = this.getRegionName();
        result = result * 59 + ($regionName == null ? 43 : $regionName.hashCode());
        Object $locationCode = this.getLocationCode();
        result = result * 59 + ($locationCode == null ? 43 : $locationCode.hashCode());
        Object $totalQty = this.getTotalQty();
        result = result * 59 + ($totalQty == null ? 43 : $totalQty.hashCode());
        Object $outLockQty = this.getOutLockQty();
        result = result * 59 + ($outLockQty == null ? 43 : $outLockQty.hashCode());
        Object $frozenQty = this.getFrozenQty();
        result = result * 59 + ($frozenQty == null ? 43 : $frozenQty.hashCode());
        Object $stocktakeQty = this.getStocktakeQty();
        result = result * 59 + ($stocktakeQty == null ? 43 : $stocktakeQty.hashCode());
        // Calls getValidQty, so hashing a row with a null count throws NullPointerException, and
        // the hash follows the four counts rather than the stored validQty; changing any count
        // while the object sits in a hash-based collection leaves it filed under its old hash.
        Object $validQty = this.getValidQty();
        result = result * 59 + ($validQty == null ? 43 : $validQty.hashCode());
        Object $prop1 = this.getProp1();
        result = result * 59 + ($prop1 == null ? 43 : $prop1.hashCode());
        Object $prop2 = this.getProp2();
        result = result * 59 + ($prop2 == null ? 43 : $prop2.hashCode());
        Object $id = this.getId();
        result = result * 59 + ($id == null ? 43 : $id.hashCode());
        Object $inOrderId = this.getInOrderId();
        result = result * 59 + ($inOrderId == null ? 43 : $inOrderId.hashCode());
        Object $inOrderDetailId = this.getInOrderDetailId();
        result = result * 59 + ($inOrderDetailId == null ? 43 : $inOrderDetailId.hashCode());
        Object $goodsId = this.getGoodsId();
        result = result * 59 + ($goodsId == null ? 43 : $goodsId.hashCode());
        Object $regionId = this.getRegionId();
        result = result * 59 + ($regionId == null ? 43 : $regionId.hashCode());
        Object $locationId = this.getLocationId();
        result = result * 59 + ($locationId == null ? 43 : $locationId.hashCode());
        Object $lpnNo = this.getLpnNo();
        result = result * 59 + ($lpnNo == null ? 43 : $lpnNo.hashCode());
        Object $initQty = this.getInitQty();
        result = result * 59 + ($initQty == null ? 43 : $initQty.hashCode());
        Object $isDele = this.getIsDele();
        result = result * 59 + ($isDele == null ? 43 : $isDele.hashCode());
        Object $measure = this.getMeasure();
        result = result * 59 + ($measure == null ? 43 : $measure.hashCode());
        Object $originalQty = this.getOriginalQty();
        result = result * 59 + ($originalQty == null ? 43 : $originalQty.hashCode());
        Object $mergeQtyText = this.getMergeQtyText();
        result = result * 59 + ($mergeQtyText == null ? 43 : $mergeQtyText.hashCode());
        // The result can be negative after wrapping; only its agreement with equals matters.
        return result;
    }

    /**
     * Builds a one-line listing of all 29 fields through their getters; null strings print as
     * null, validQty shows the computed difference, and a null count makes the call throw rather
     * than print.
     */
    public String toString() {
        return "WmsStockExcelVO(whcenterName=" + this.getWhcenterName() + ", ownerName=" + this.getOwnerName() + ", projectName=" + this.getProjectName() + ", goodsCode=" + this.getGoodsCode() + ", goodsName=" + this.getGoodsName() + ", goodsState=" + this.getGoodsState() + ", ownerBatchNo=" + this.getOwnerBatchNo() + ", boxNo=" + this.getBoxNo() + ", regionName=" + this.getRegionName() + ", locationCode=" + this.getLocationCode() + ", totalQty=" + this.getTotalQty() + ", outLockQty=" + this.getOutLockQty() + ", frozenQty=" + this.getFrozenQty() + ", stocktakeQty=" + this.getStocktakeQty() + ", validQty=" + this.getValidQty() + ", prop1=" + this.getProp1() + ", prop2=" + this.getProp2() + ", id=" + this.getId() + ", inOrderId=" + this.getInOrderId() + ", inOrderDetailId=" + this.getInOrderDetailId() + ", goodsId=" + this.getGoodsId() + ", regionId=" + this.getRegionId() + ", locationId=" + this.getLocationId() + ", lpnNo=" + this.getLpnNo() + ", initQty=" + this.getInitQty() + ", isDele=" + this.getIsDele() + ", measure=" + this.getMeasure() + ", originalQty=" + this.getOriginalQty() + ", mergeQtyText=" + this.getMergeQtyText() + ")";
    }
}
