/*
 * Query parameters for picking storage locations by project, region type and enabled status, with
 * a cap on how many results come back.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@Data
@NoArgsConstructor
public class LocationQueryVO implements Serializable {

    @ApiModelProperty("项目id")
    private String projectId;

    @ApiModelProperty("库区属性：平库、立库、多穿库")
    private Integer regionType;

    /**
     * Defaults to 1, and the four-argument constructor keeps that default.
     */
    @ApiModelProperty("库位状态")
    private Integer enabled= 1;

    @ApiModelProperty("库位编号，优先返回本集合的库位，除非该库位已无权限")
    private List<String> locationCode;

    /**
     * Defaults to 3 for the no-argument constructor; the four-argument one always overwrites it,
     * so passing 0 gives 0.
     */
    @ApiModelProperty("返回的最大数量")
    private int maxCount = 3;

    public LocationQueryVO(String projectId, Integer regionType, List<String> locationCode, int maxCount) {
        this.projectId = projectId;
        this.regionType = regionType;
        this.locationCode = locationCode;
        this.maxCount = maxCount;
    }
}
