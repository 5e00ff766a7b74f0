/*
 * Pairs a location ID with an LPN code; both start null, and the setters can be chained.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class ContainersLpnNoVO {

    @ApiModelProperty(value = "库位ID")
    private String locationId;
    @ApiModelProperty(value = "容器编码")
    private String lpnNo;


}
