/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.vo;

import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * A container log entry as other parts hand it over; copied by property name into the project's
 * container log.
 */
@Data
public class ContainerLogDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String containerCode;
    private String wmsTaskCode;
    private String cargoLocationId;
    private String usageStatus;
    private String loadStatus;
    private String createBy;
    private LocalDateTime createTime;
    private String creatorName;
    private String whcenterId;
}
