/*
 * Plain serializable holder pairing a roadway id with the number of its free locations; Lombok
 * @Data supplies the accessors, equals and hashCode.
 */
package com.branovik.store.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 巷道空闲库位数（roadwaysFreeCount 的结果行）
 */
@Data
public class RoadwaysCargoLocationFreeCountVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 巷道ID
     */
    private String id;

    /**
     * 空闲库位数
     */
    private Integer locationsCount;
}
