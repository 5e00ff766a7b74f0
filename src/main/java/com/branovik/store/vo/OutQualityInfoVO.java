/*
 * Holds the result of a quality-inspection task as a serializable response object: a last-task
 * flag and a list of stock rows, one per material batch. Lombok generates the accessors, and the
 * JSON keys are pinned to lastTask and goodsStockList.
 */
package com.branovik.store.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class OutQualityInfoVO implements Serializable {

    /**
     * Defaults to false, so a response that never sets it reports the task as not the last one.
     */
    @Schema(description = "是否质检单下物料的最后一个质检任务")
    @JsonProperty("lastTask")
    private boolean lastTask = false;

    @Schema(description = "质检任务关联库存信息")
    @JsonProperty("goodsStockList")
    private List<GoodsStockInfo> goodsStockList;


    /**
     * Static nested, so each row can be built and serialized on its own without an outer instance.
     */
    @Data
    public static class GoodsStockInfo implements Serializable {

        @Schema(description = "物料ID")
        private String goodsId;

        @Schema(description = "物料编码")
        private String goodsCode;

        @Schema(description = "物料编码")
        private String goodsName;

        /**
         * Held as a String, so the remaining quantity is serialized as JSON text, not a number.
         */
        @Schema(description = "剩余关联数量")
        private String outQty;

        @Schema(description = "单位")
        private String measure;

        @Schema(description = "系统批次号")
        private String systemBatchNo;

        @Schema(description = "质检结果")
        private String qualityResult;
    }

}
