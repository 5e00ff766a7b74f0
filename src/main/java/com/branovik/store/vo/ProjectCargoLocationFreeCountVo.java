/*
 * Holds one project id with its count of free locations; the count is a boxed Integer, so it may
 * be null.
 */
package com.branovik.store.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 项目空闲库位数（countFreeByProject 的结果行）
 */
@Data
public class ProjectCargoLocationFreeCountVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 项目ID
     */
    private String projectId;

    /**
     * 空闲库位数
     */
    private Integer locationsCount;
}
