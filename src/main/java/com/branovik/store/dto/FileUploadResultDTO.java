/*
 * Result of one file upload. When saving goods files, the file name without its extension is
 * matched to a goods code.
 */
package com.branovik.store.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 附件上传结果
 */
@Data
public class FileUploadResultDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("文件ID")
    private String fileId;

    @ApiModelProperty("文件名")
    private String fileName;
}
