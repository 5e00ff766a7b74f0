/*
 * Request body for creating a WCS task. Lombok generates the accessors, and the chained setters
 * return the object. It carries the business and task types, project, owner and warehouse ids, the
 * business order and task references, the container, the end location and the priority.
 */
package com.branovik.store.dto;

import com.branovik.wcs.enums.TaskTypeEnum;
import com.branovik.wcs.enums.WcsTaskBizTypeEnum;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 创建WCS任务：把容器从取货位（get*）搬到放货位（put*）
 */
@Data
@Accessors(chain = true)
public class CreateWcsTaskVoDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 业务类型
     */
    private WcsTaskBizTypeEnum wcsTaskBizType;
    /**
     * 任务类型
     */
    private TaskTypeEnum taskType;
    /**
     * These are the ids of the project, owner and warehouse centre the task belongs to.
     */
    private String projectId;
    private String ownerId;
    private String whcenterId;
    /**
     * 业务单号
     */
    private String wmsBizOrderNo;
    /**
     * 业务任务ID
     */
    private String wmsBizTaskId;
    /**
     * 容器编码
     */
    private String containerNo;
    /**
     * 终点
     */
    private String endLocation;
    /**
     * 优先级
     */
    private String priority;
    /**
     * Each point is given as channel number and name, location, floor, shelf and column. Lombok
     * names the accessors from the field, so this field's getter is getGetChannelNo.
     */
    private String getChannelNo;
    private String getChannelName;
    private String getLocationNo;
    private Integer getFloorNo;
    private Integer getShelfNo;
    private Integer getColumnNo;
    private String putChannelNo;
    private String putChannelName;
    private String putLocationNo;
    private Integer putFloorNo;
    private Integer putShelfNo;
    private Integer putColumnNo;
}
