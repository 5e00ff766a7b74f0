/* Stand-in for the WCS (device) service's task model: written for this project from its callers. */
package com.branovik.wcs.model;

import lombok.Data;

import java.io.Serializable;

/**
 * A task of the WCS: the container it moves, where it puts it, and the WMS business it serves.
 * WCS creates it and posts it back when it is done.
 */
@Data
public class WmsWcsTask implements Serializable {

    private static final long serialVersionUID = 1L;

    private String wmsTaskCode;
    private String containerNo;
    private String putLocationNo;
    private String wmsBizOrderNo;
    private String wmsBizTaskId;
    private String wmsBizTypeCode;
}
