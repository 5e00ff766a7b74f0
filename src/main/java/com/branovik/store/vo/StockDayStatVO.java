/*
 * One stock total per project, carrying project id and name with quantity and weight.
 */
package com.branovik.store.vo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 项目库存数量、重量统计（queryStockQtyAndWeightStat 的结果行，键为属性名）
 */
@Data
public class StockDayStatVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 项目ID
     */
    private String projectId;

    /**
     * 项目名称
     */
    private String projectName;

    /**
     * 库存数量
     */
    private BigDecimal qty;

    /**
     * 库存重量
     */
    private BigDecimal weight;
}
