/*
 * Request body for cancelling WCS tasks. Lombok generates the accessors, and with chain = true
 * each setter returns the object, so a caller can fill the cause and the three filter lists in one
 * expression.
 */
package com.branovik.store.dto;

import com.branovik.wcs.enums.TaskStatusEnum;
import com.branovik.wcs.enums.TaskTypeEnum;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

/**
 * 取消WCS任务：按容器、任务类型和任务状态筛选
 */
@Data
@Accessors(chain = true)
public class CancelTaskRequestDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 取消原因
     */
    private String cause;
    /**
     * The three lists are the filters, matched by container code, task type and task status.
     */
    private List<String> containerCodeList;
    private List<TaskTypeEnum> taskTypeEnumList;
    private List<TaskStatusEnum> taskStatusEnumList;
}
