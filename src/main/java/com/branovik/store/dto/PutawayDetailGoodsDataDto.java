/*
 * Carries one putaway detail line together with the goods, owner, project, warehouse and container
 * data attached to it, as a plain serializable bean. Jackson fills it from JSON and Lombok
 * supplies its accessors, so it holds no logic or state beyond its fields.
 */
package com.branovik.store.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class PutawayDetailGoodsDataDto implements Serializable {
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 1L;
    /**
     * 上架单id
     */
    private String putawayId;

    /**
     * 上架单明细ID
     */
    private String putawayDetailId;
    /**
     * 上架明细状态
     */
    private Integer putawayDetailState;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 入库时间
     */
    private LocalDateTime inTime;
    /**
     * Bound by Jackson to the JSON property named group; it has no description or Schema entry.
     */
    private String group;
    /**
     * 货主id
     */
    @Schema(description = "货主id")
    private String ownerId;
    /**
     * 货主名称
     */
    @Schema(description = "货主名称")
    private String ownerName;
    /**
     * 项目id
     */
    @Schema(description = "项目id")
    private String projectId;
    /**
     * 仓库id
     */
    @Schema(description = "仓库id")
    private String whcenterId;
    /**
     * 子库存
     */
    @Schema(description = "子库存")
    private String subInventory;
    /**
     * 物料id
     */
    private String goodsId;
    /**
     * 物料编码
     */
    @Schema(description = "物料编码")
    private String goodsCode;
    /**
     * 物料名称
     */
    @Schema(description = "物料名称")
    private String goodsName;
    /**
     * 物料状态
     */
    private String goodsState;
    /**
     * 物料数量
     */
    private Long qty;

    /**
     * 箱号
     */
    private String boxNo;

    /**
     * LPN号
     */
    private String lpnNo;

    /**
     * 单位
     */
    private String unit;
}
