/*
 * Pick-list entry exposing the container, stock and outbound location.
 */
package com.branovik.store.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 拣货单
 */
@Data
public class WmsOutPickTaskOpenDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 容器编码
     */
    private String containerCode;
    /**
     * 库存ID
     */
    private String stockId;
    /**
     * 出库库位
     */
    private String outLocationId;
    /**
     * These give the outbound location's code and display name alongside its id.
     */
    private String outLocation;
    private String outLocationName;
}
