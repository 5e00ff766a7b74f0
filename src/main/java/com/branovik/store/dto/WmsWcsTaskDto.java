/*
 * WCS task type used at the interface, adding no fields to WmsWcsTask.
 */
package com.branovik.store.dto;

import com.branovik.wcs.model.WmsWcsTask;

/**
 * WCS任务（WCS创建后返回、完成后回调）
 */
public class WmsWcsTaskDto extends WmsWcsTask {

    private static final long serialVersionUID = 1L;
}
