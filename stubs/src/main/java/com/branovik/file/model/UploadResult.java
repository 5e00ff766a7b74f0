/* Stand-in for the file service's upload reply: written for this project from its callers. */
package com.branovik.file.model;

import lombok.Data;

import java.io.Serializable;

/**
 * The file kept by an upload.
 */
@Data
public class UploadResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fileId;
    private String fileName;
}
