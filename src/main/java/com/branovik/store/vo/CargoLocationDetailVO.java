/*
 * Carries one cargo location's record, inherited from WmsCargoLocations, plus string-valued
 * summary and display fields and a per-goods breakdown list. The container number and goods name
 * can hold comma-joined values. Their getters drop repeats before returning, so callers see each
 * value once, in first-seen order.
 */
package com.branovik.store.vo;

import cn.hutool.core.util.StrUtil;

import com.branovik.store.model.WmsCargoLocations;

import io.swagger.annotations.ApiModelProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@Getter
@Setter
@EqualsAndHashCode
@ToString(callSuper = false)
public class CargoLocationDetailVO extends WmsCargoLocations implements Serializable {

    @ApiModelProperty("容器编号")
    private String lpnNo;

    @ApiModelProperty("商品名称")
    private String goodsName;

    @ApiModelProperty
    private String totalQty;

    @ApiModelProperty("物料种类总数")
    private String goodsCount;

    @ApiModelProperty("容器数量")
    private String lpnCount;

    @ApiModelProperty("批次总数")
    private String batchCount;

    @ApiModelProperty("物料详情")
    private String goodsDetail;

    @ApiModelProperty("物料编码")
    private String goodsCode;
    @ApiModelProperty("货主名称")
    private String ownerName;
    @ApiModelProperty("项目名称")
    private String projectName;
    @ApiModelProperty("冻结数量")
    private String frozenQty;
    @ApiModelProperty("货主批次号")
    private String ownerBatchNo;

    /**
     * Structured per-goods, per-batch rows, held next to the flat goodsDetail string.
     */
    @ApiModelProperty("物料详情")
    private List<GoodsDetailItem> goodsDetailList;

    /**
     * Blank input yields null; otherwise repeats are dropped in first-seen order, e.g. "L1,L2,L1"
     * becomes "L1,L2".
     */
    @Override
    public String getLpnNo() {
        if (StrUtil.isBlank(lpnNo)) {
            return null;
        }
        return Arrays.stream(lpnNo.split(",")).distinct().collect(Collectors.joining(","));
    }

    /**
     * Drops repeats the same way as the container number but rejoins with " || ", e.g.
     * "bolt,nut,bolt" becomes "bolt || nut".
     */
    public String getGoodsName() {
        if (StrUtil.isBlank(goodsName)) {
            return null;
        }
        return Arrays.stream(goodsName.split(",")).distinct().collect(Collectors.joining(" || "));
    }

    @Setter
    @Getter
    @ToString
    @EqualsAndHashCode
    public static class GoodsDetailItem implements Serializable {

        @ApiModelProperty("商品编码")
        private String goodsCode;

        @ApiModelProperty("批次号")
        private String batchNo;

        @ApiModelProperty("总数量")
        private String totalQty;

        @ApiModelProperty("冻结数量")
        private String frozenQty;

        @ApiModelProperty("项目名称")
        private String projectName;

        @ApiModelProperty("货主名称")
        private String ownerName;
    }

}
