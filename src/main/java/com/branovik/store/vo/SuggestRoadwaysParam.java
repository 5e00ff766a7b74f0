/*
 * Carries the inputs for suggesting roadways: project, region type, container, owner, goods, and
 * channel codes to allow or to exclude.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * Lombok's chained accessors make each setter return this, so a request can be built in one
 * expression.
 */
@Data
@Accessors(chain = true)
public class SuggestRoadwaysParam {

    @ApiModelProperty(value = "项目id")
    private String projectId;

    @ApiModelProperty(value = "库区")
    private Integer regionType;

    @ApiModelProperty(value = "容器号")
    private String lpnNo;

    @ApiModelProperty(value = "货主id")
    private String ownerId;

    @ApiModelProperty(value = "物料id")
    private String goodsId;
    @ApiModelProperty(value = "可用巷道编码")
    private List<String> availableChannelNoList;

    @ApiModelProperty(value = "不可用巷道编码")
    private List<String> disabledChannelNoList;

}
