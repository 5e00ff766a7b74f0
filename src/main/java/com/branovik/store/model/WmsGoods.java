/*
 * Maps one row of the WMS_GOODS table to a goods record for MyBatis-Plus persistence, Jackson JSON
 * binding and column-labelled spreadsheet import or export, and adds a few derived values on top
 * of the stored fields. Fields marked exist = false are never read from or written to the table;
 * they carry related data such as partner code and name, type name, BOM, package and main-location
 * lists that other code fills in. The warehouse id is selected on reads but the mapper leaves it
 * out of every insert and update. getSnp, getUniqueKey, countWeigh and countVolume read only this
 * object's own fields, and the two count methods turn a quantity into a total weight or volume
 * using the stored unit strings.
 */
package com.branovik.store.model;

import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.annotation.ExcelColumn;
import com.branovik.base.entity.WmsAutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.StringUtils;

/**
 * <pre>
 * 描述：WmsGoods实体对象
 * </pre>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("WMS_GOODS")
@ApiModel(value = "WmsGoods对象", description = "货物档案")
public class WmsGoods extends WmsAutoFillModel<WmsGoods> {

    /**
     * Hands the id to the inherited base model as the primary key value, so key-based operations
     * it performs act on the same ID_ column that TableId marks. With IdType.ASSIGN_ID,
     * MyBatis-Plus generates an id on insert when none is set, so this can return null before the
     * first save.
     */
    protected Serializable pkVal() {
        return this.id;
    }

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * 项目id
     */
    @ApiModelProperty(value = "项目id")
    @TableField("PROJECT_ID_")
    @JsonProperty("projectId")
    private String projectId;
    /**
     * 仓库id
     */
    @ApiModelProperty(value = "仓库id")
    @TableField(value = "WHCENTER_ID_", updateStrategy = FieldStrategy.NEVER
            , insertStrategy = FieldStrategy.NEVER, select = true)
    @JsonProperty("whcenterId")
    private String whcenterId;
    /**
     * 货主id
     */
    @ApiModelProperty(value = "货主id")
    @TableField("OWNER_ID_")
    @JsonProperty("ownerId")
    @ExcelColumn(value = "所属货主")
    @NotNull(message = "货主不能为空")
    private String ownerId;
    /**
     * 物料编码
     */
    @ApiModelProperty(value = "物料编码")
    @TableField("GOODS_CODE_")
    @JsonProperty("goodsCode")
    @ExcelColumn(value = "货物编号")
    @NotNull(message = "物料编码不能为空")
    private String goodsCode;

    /**
     * 源件编码
     */
    @ApiModelProperty(value = "源件编码")
    @TableField("SOURCE_CODE_")
    @JsonProperty("sourceCode")
    private String sourceCode;

    /**
     * 物料名称
     */
    @ApiModelProperty(value = "物料名称")
    @TableField("GOODS_NAME_")
    @JsonProperty("goodsName")
    @ExcelColumn(value = "货物名称")
    @NotNull(message = "物料名称不能为空")
    private String goodsName;

    /**
     * 物料类别ID
     */
    @ApiModelProperty(value = "物料类别ID")
    @TableField("GOODS_TYPE_ID_")
    @JsonProperty("goodsTypeId")
    @NotNull(message = "物料类别不能为空")
    private String goodsTypeId;
    /**
     * 索引编码
     */
    @TableField("INDEX_CODE_")
    @JsonProperty("indexCode")
    private String indexCode;
    /**
     * 箱管理
     */
    @TableField("BOX_MANAGEMENT_")
    @JsonProperty("boxManagement")
    private Integer boxManagement;

    /**
     * 物料类型
     */
    @ApiModelProperty(value = "物料类型")
    @TableField("CARGO_TYPE_")
    @JsonProperty("cargoType")
    @ExcelColumn(value = "物料类别")
    private String cargoType;
    /**
     * 包装规则
     */
    @ApiModelProperty(value = "包装规则")
    @TableField("SNP_")
    @JsonProperty("snp")
    @ExcelColumn(value = "SNP（包装规格）")
    private Integer snp;
    /**
     * 规格描述
     */
    @ApiModelProperty(value = "规格描述")
    @TableField("SPECIFICATION_")
    @JsonProperty("specification")
    private String specification;
    /**
     * 库存计量单位
     */
    @ApiModelProperty(value = "库存计量单位")
    @TableField("MEASURE_")
    @JsonProperty("measure")
    @ExcelColumn(value = "库存计量单位")
    private String measure;

    /**
     * 重量单位
     */
    @ApiModelProperty(value = "重量单位")
    @TableField("WEIGHT_")
    @JsonProperty("weight")
    private String weight;

    /**
     * 净重
     */
    @ApiModelProperty(value = "净重")
    @TableField("NET_WEIGHT_")
    @JsonProperty("netWeight")
    private Long netWeight;

    /**
     * 长度单位
     */
    @ApiModelProperty(value = "长度单位")
    @TableField("LENGTH_")
    @JsonProperty("length")
    private String length;

    /**
     * SNP长
     */
    @ApiModelProperty(value = "SNP长")
    @TableField("SNP_LENGTH_")
    @JsonProperty("snpLength")
    @ExcelColumn(value = "SNP长")
    private Long snpLength;

    /**
     * SNP宽
     */
    @ApiModelProperty(value = "SNP宽")
    @TableField("SNP_WIDE_")
    @JsonProperty("snpWide")
    @ExcelColumn(value = "NP宽")
    private Long snpWide;

    /**
     * SNP高
     */
    @ApiModelProperty(value = "SNP高")
    @TableField("SNP_HIGH_")
    @JsonProperty("snpHigh")
    @ExcelColumn(value = "SNP高")
    private Long snpHigh;

    /**
     * 是否有效（1：有效，0：无效）
     */
    @ApiModelProperty(value = "是否有效（1：有效，0：无效）")
    @TableField("ENABLED_")
    @JsonProperty("enabled")
    private Integer enabled;
    /**
     * 批次管理（1：启用，0：禁用）
     */
    @ApiModelProperty(value = "批次管理（1：启用，0：禁用）")
    @TableField("IS_BATCH_")
    @JsonProperty("isBatch")
    private Integer isBatch;
    /**
     * 批次策略
     */
    @ApiModelProperty(value = "批次策略")
    @TableField("BATCH_STRATEGY_")
    @JsonProperty("batchStrategy")
    @ExcelColumn(value = "批次策略")
    private String batchStrategy;
    /**
     * 易损品（1：是，0否）
     */
    @ApiModelProperty(value = "易损品（1：是，0否）")
    @TableField("VULNERABLE_")
    @JsonProperty("vulnerable")
    @ExcelColumn(value = "是否易损品")
    private Integer vulnerable;
    /**
     * 危险品（1：是，0否）
     */
    @ApiModelProperty(value = "危险品（1：是，0否）")
    @TableField("DANGEROUS_")
    @JsonProperty("dangerous")
    @ExcelColumn(value = "是否危险品")
    private Integer dangerous;
    /**
     * 消耗品（1：是，0否）
     */
    @ApiModelProperty(value = "消耗品（1：是，0否）")
    @TableField("CONSUMABLES_")
    @JsonProperty("consumables")
    @ExcelColumn(value = "是否消耗品")
    private Integer consumables;
    /**
     * 高低频（general:常规，high:高频，low:低频）
     */
    @ApiModelProperty(value = "高低频（general:常规，high:高频，low:低频）")
    @TableField("FREQUENCY_")
    @JsonProperty("frequency")
    @ExcelColumn(value = "高低频")
    private String frequency;
    /**
     * 套件（1：常规套件，0非套件，2、非常规套件）
     */
    @ApiModelProperty(value = "套件（1：常规套件，0非套件，2、非常规套件）")
    @TableField("KIT_")
    @JsonProperty("kit")
    @ExcelColumn(value = "套件")
    private String kit;
    /**
     * 有效期（一个月、三个月、半年）
     */
    @ApiModelProperty(value = "有效期（一个月、三个月、半年）")
    @TableField("EXPIRATION_DATE_")
    @JsonProperty("expirationDate")
    @ExcelColumn(value = "有效期")
    private Integer expirationDate;
    /**
     * 自定义有效期（月）
     */
    @ApiModelProperty(value = "自定义有效期（月）")
    @TableField("CUSTOM_EXPIRATION_")
    @JsonProperty("customExpiration")
    @ExcelColumn(value = "自定义有效期")
    private Integer customExpiration;
    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    @TableField("REMARK_")
    @JsonProperty("remark")
    @ExcelColumn(value = "备注")
    private String remark;
    /**
     * 合作伙伴编码
     */
    @ApiModelProperty(value = "合作伙伴编码")
    @TableField(exist = false)
    @JsonProperty("partnerCode")
    @ExcelColumn(value = "货主编号")
    private String partnerCode;
    /**
     * 合作伙伴名称
     */
    @ApiModelProperty(value = "合作伙伴名称")
    @TableField(exist = false)
    @JsonProperty("partnerName")
    @ExcelColumn(value = "货主名称")
    private String partnerName;
    /**
     * 物料类别名称
     */
    @ApiModelProperty(value = "物料类别名称")
    @TableField(exist = false)
    @JsonProperty("goodsTypeName")
    private String goodsTypeName;
    /**
     * 货物条码
     */
    @ApiModelProperty(value = "货物条码")
    @TableField("GOODS_BARCODE_")
    @JsonProperty("goodsBarcode")
    @ExcelColumn(value = "货物条码")
    private String goodsBarcode;

    /**
     * 子库存
     */
    @ApiModelProperty(value = "子库存")
    @TableField("SUB_INVENTORY_")
    @JsonProperty("subInventory")
    @ExcelColumn(value = "子库存")
    private String subInventory;
    /**
     * 成品（1：是，0：否）
     */
    @ApiModelProperty(value = "成品（1：是，0：否）")
    @TableField("FINISHED_PRODUCT_")
    @JsonProperty("finishedProduct")
    private Integer finishedProduct = 0;

    /**
     * 包装信息是否配置
     */
    @ApiModelProperty(value = "包装信息是否配置")
    @TableField("IS_PACK_CONF_")
    private Integer isPackConf;

    /**
     * 组件数量
     */
    @ApiModelProperty(value = "组件数量")
    @TableField(exist = false)
    @JsonProperty("componentQty")
    private Integer componentQty;

    /**
     * 是否已配置了主库位
     */
    @ApiModelProperty(value = "是否已配置了主库位")
    @TableField(exist = false)
    private Integer mainLocationConfig;

    /**
     * 物料组合信息
     */
    @ApiModelProperty(value = "物料组合信息")
    @TableField(exist = false)
    @JsonProperty("goodsBomList")
    private List<WmsGoodsBom> goodsBomList;

    /**
     * 物料包装内容
     */
    @ApiModelProperty(value = "物料包装内容")
    @TableField(exist = false)
    @JsonProperty("goodsPackageList")
    private List<WmsGoodsPackage> goodsPackageList;

    /**
     * 主库位信息
     */
    @ApiModelProperty(value = "主库位信息")
    @TableField(exist = false)
    private List<WmsMainLocation> mainLocationList;

    /**
     * 图片json信息
     */
    @ApiModelProperty(value = "图片json信息")
    @TableField(value = "IMAGES_JSON_")
    private String imageJson;

    /**
     * 文件json信息
     */
    @ApiModelProperty(value = "文件json信息")
    @TableField(value = "DOCS_JSON_")
    private String docsJson;

    /**
     * 产线
     */
    @ApiModelProperty(value = "产线")
    @TableField(value = "PRODUCTION_LINE_")
    @JsonProperty("productionLine")
    @ExcelColumn(value = "产线")
    private String productionLine;

    /**
     * 用量
     */
    @ApiModelProperty(value = "用量")
    @TableField(value = "USAGE_QUANTITY_")
    @JsonProperty("usageQuantity")
    @ExcelColumn(value = "用量")
    private String usageQuantity;

    /**
     * 最小库存
     */
    @ApiModelProperty(value = "最小库存")
    @TableField(value = "MINIMUM_INVENTORY_")
    @JsonProperty("minimumInventory")
    @ExcelColumn(value = "最小库存")
    private Long minimumInventory;

    /**
     * 最大库存
     */
    @ApiModelProperty(value = "最大库存")
    @TableField(value = "MAXIMUM_INVENTORY_")
    @JsonProperty("maximumInventory")
    @ExcelColumn(value = "最大库存")
    private Long maximumInventory;

    /**
     * 供应链
     */
    @ApiModelProperty(value = "供应链")
    @TableField(value = "SUPPLY_CHAIN_")
    @JsonProperty("supplyChain")
    @ExcelColumn(value = "供应线")
    private String supplyChain;

    /**
     * 供应商
     */
    @ApiModelProperty(value = "供应商")
    @TableField(value = "SUPPLIER_")
    @JsonProperty("supplier")
    @ExcelColumn(value = "供应商")
    private String supplier;

    /**
     * 关联库位
     */
    @ApiModelProperty(value = "关联库位")
    @TableField(value = "ASSOCIATED_LOCATION_")
    @JsonProperty("associatedLocation")
    @ExcelColumn(value = "关联库位")
    private String associatedLocation;

    /**
     * 型号
     */
    @ApiModelProperty(value = "型号")
    @TableField(value = "MODEL_")
    @JsonProperty("model")
    @ExcelColumn(value = "型号")
    private String model;

    /**
     * 扩展字段1
     */
    @ApiModelProperty(value = "扩展字段1")
    @TableField(value = "PROP1_")
    private String prop1;

    /**
     * 扩展字段2
     */
    @ApiModelProperty(value = "扩展字段2")
    @TableField(value = "PROP2_")
    private String prop2;

    /**
     * 扩展字段3
     */
    @ApiModelProperty(value = "扩展字段3")
    @TableField(value = "PROP3_")
    private String prop3;

    /**
     * 扩展字段4
     */
    @ApiModelProperty(value = "扩展字段4")
    @TableField(value = "PROP4_")
    private String prop4;

    /**
     * 扩展字段5
     */
    @ApiModelProperty(value = "扩展字段5")
    @TableField(value = "PROP5_")
    private String prop5;

    /**
     * 物料单位名称
     */
    @ApiModelProperty(value = "物料单位名称")
    @TableField(exist = false)
    @JsonProperty("measureName")
    private String measureName;

    public Integer getSnp() {
        if (snp == null) {
            // Example: a record imported without an SNP column has snp null, and this returns 1.
            return 1;
        }
        return snp;
    }

    /**
     * Builds the key from owner and goods code, so the same goods code under two owners gives two
     * distinct keys, e.g. owner "A1" with code "G7" gives "A1:G7". Both parts come from getters,
     * so any override of those getters also changes the key.
     */
    public String getUniqueKey() {
        return StrUtil.join(":", getOwnerId(), getGoodsCode());
    }

    /**
     * 计算重量
     */
    public BigDecimal countWeigh(BigDecimal qty){
        // Weight is only computed when both a unit string and a per-unit net weight exist; without
        // either the method returns zero instead of failing. The blank check also protects the
        // switch below, because switching on a null String throws NullPointerException.
        if (!StringUtils.isBlank(this.getWeight())
                && !Objects.isNull(this.getNetWeight())){
            // Every branch of the switch assigns this, so the null start value is never returned.
            BigDecimal weigh = null;
            // The match is exact and case-sensitive; any unit other than the literal below,
            // including misspellings or extra spaces, goes to the default branch and is not
            // converted.
            switch (this.getWeight()){
                case "斤":
                    // Multiplies quantity by net weight and halves the product. Example: qty 10
                    // with net weight 3 gives 30, then 15. Dividing by 2 always gives a
                    // terminating decimal, so the unscaled BigDecimal.divide cannot throw
                    // ArithmeticException here.
                    weigh = NumberUtil.mul(qty,this.getNetWeight())
                            .divide(new BigDecimal(2));
                    break;
                default:
                    // Any other unit returns quantity times net weight with no conversion, e.g.
                    // qty 4 and net weight 5 give 20, so the result is in whatever unit the record
                    // stores.
                    weigh = NumberUtil.mul(qty,this.getNetWeight());
                    break;
            }
            return weigh;
        }
        // Zero, not null, lets callers add up results for many goods without null checks, but it
        // cannot be told apart from a real zero weight.
        return BigDecimal.ZERO;
    }

    /**
     * 计算体积
     */
    public BigDecimal countVolume(BigDecimal qty){
        // Volume needs the length unit and all three SNP dimensions; if any one is missing the
        // method returns zero. As in countWeigh, the blank check keeps a null unit out of the
        // switch.
        if (!StringUtils.isBlank(this.getLength())
                &&!Objects.isNull(this.getSnpLength())
                &&!Objects.isNull(this.getSnpWide())
                &&!Objects.isNull(this.getSnpHigh())){
            // Each case assigns this before the break, so the method never returns the null start
            // value.
            BigDecimal volume = null;
            // Only the exact upper-case strings "CM" and "MM" are converted; "cm" or "mm" fall to
            // the default branch and get no scaling.
            switch (this.getLength()){
                case "CM":

                    // The product of quantity and the three dimensions is divided by 100 cubed to
                    // turn cubic centimetres into cubic metres. Example: qty 2 with 50 x 40 x 30
                    // gives 2 x 60000 = 120000, and 120000 / 1000000 = 0.12. Dividing by a power
                    // of ten always terminates, so this divide cannot throw.
                    volume = NumberUtil.mul(qty,this.getSnpLength(),this.getSnpWide(),this.getSnpHigh())
                            .divide(new BigDecimal(1000000));

                    break;
                case "MM":
                    // Millimetre dimensions are divided by 1000 cubed to give cubic metres.
                    // Example: qty 1 with 500 x 400 x 300 gives 60000000, and 60000000 /
                    // 1000000000 = 0.06.
                    volume = NumberUtil.mul(qty,this.getSnpLength(),this.getSnpWide(),this.getSnpHigh())
                            .divide(new BigDecimal(1000000000));
                    break;
                default:
                    // An unknown or other unit returns the raw product with no conversion, so the
                    // result keeps the stored unit cubed. Mixing such records with CM or MM
                    // records in one sum adds values of different units.
                    volume = NumberUtil.mul(qty,this.getSnpLength(),this.getSnpWide(),this.getSnpHigh());
                    break;
            }
            return volume;
        }
        // As in countWeigh, missing data gives zero rather than null, so totals over many goods
        // treat incomplete records as having no volume.
        return BigDecimal.ZERO;
    }
}
