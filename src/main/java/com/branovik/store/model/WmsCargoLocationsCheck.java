/*
 * Maps one row of WMS_CARGO_LOCATIONS_CHECK through MyBatis-Plus, holding a roadway, a position
 * within it and the storage location and container recorded there; Lombok generates the accessors.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@TableName("WMS_CARGO_LOCATIONS_CHECK")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper=false)
public class WmsCargoLocationsCheck extends BaseModel<WmsCargoLocationsCheck>{

    private static final long serialVersionUID = 1L;

    /**
     * Primary key kept as a String in column ID_.
     */
    @TableId("ID_")
    @ApiModelProperty(value = "主键")
    private String id;

    @TableField("ROAD_WAY_ID_")
    @ApiModelProperty(value = "巷道ID")
    private String roadWayId;

    @TableField("LAYER_NUM_")
    @ApiModelProperty(value = "层")
    private Integer layerNum;

    /**
     * Despite its name, this field is described as the row (排), while layerNum holds the layer.
     */
    @TableField("FLOOR_NUM_")
    @ApiModelProperty(value = "排")
    private Integer floorNum;

    @TableField("COLUMN_NUM_")
    @ApiModelProperty(value = "列")
    private Integer columnNum;

    @TableField("LOCATION_ID_")
    @ApiModelProperty(value = "库位ID")
    private String locationId;

    @TableField("CONTAINER_NO_")
    @ApiModelProperty(value = "容器号")
    private String containerNo;

}
