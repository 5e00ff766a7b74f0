/*
 * Describes a stock point as a MyBatis-Plus entity on WMS_IN_OUT_STOCK_POINTS, with Lombok @Data
 * generating the getters, setters, equals, hashCode and toString. Most fields map one column each.
 * regionName, cargoLocationsCode and cargoLocationsName are marked exist=false, so they never
 * appear in generated SQL and stay null unless filled in after loading. Fields tagged ExcelColumn
 * carry a spreadsheet header label, including cargoLocationsName, which is not persisted.
 * whcenterId is read on select but skipped on insert and update, and the id is generated on insert
 * when null.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.annotation.ExcelColumn;
import com.branovik.base.entity.AutoFillModelExtend;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 点位管理对象
 *
 */
@TableName("WMS_IN_OUT_STOCK_POINTS")
@ApiModel(value = "WmsInOutStockPoints对象", description = "点位管理")
@Data
public class WmsInOutStockPoints extends AutoFillModelExtend<WmsInOutStockPoints> {

	/**
	 * Fixed serialization version. The status constants below hold 1 for enabled and 0 for
	 * disabled; nothing in this class restricts enabled to those two values.
	 */
	private static final long serialVersionUID=1L;

	/**
	 *  启用
	 */
	public static final int STATUS_ENABLED = 1;

	/**
	 * 停用
	 */
	public static final int STATUS_DISABLED = 0;

	/**
	 * Gives the id to the inherited base as the primary key; it sits above the field declarations
	 * but reads id like any other method. The equals and hashCode that Lombok generates compare
	 * only the fields declared in this class, not those of the base.
	 */
	@Override
	protected Serializable pkVal() {
		// Null until a caller sets it or ASSIGN_ID generates one on insert.
		return this.id;
	}

	/**
	* 主键
	*/
	@ApiModelProperty(value = "主键")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	@JsonProperty("id")
    private String id;

	/**
	* 点位编码
	*/
	@ApiModelProperty(value = "点位编码")
	@TableField("POINT_CODE_")
	@JsonProperty("pointCode")
	@ExcelColumn("点位编号")
    private String pointCode;

	/**
	* 点位名称
	*/
	@ApiModelProperty(value = "点位名称")
	@TableField("POINT_NAME_")
	@JsonProperty("pointName")
	@ExcelColumn("点位名称")
    private String pointName;

	/**
	* 状态
	*/
	@ApiModelProperty(value = "状态")
	@TableField("ENABLED_")
	@JsonProperty("enabled")
    private Integer enabled;

	/**
	* 点位类型
	*/
	@ApiModelProperty(value = "点位类型")
	@TableField("STOCK_POINT_TYPE_")
	@JsonProperty("stockPointType")
	@ExcelColumn("点位属性")
    private String stockPointType;

	/**
	* 区域id
	*/
	@ApiModelProperty(value = "区域id")
	@TableField("REGION_ID_")
	@JsonProperty("regionId")
    private String regionId;

	/**
	* 备注
	*/
	@ApiModelProperty(value = "备注")
	@TableField("REMARK_")
	@JsonProperty("remark")
	@ExcelColumn("备注")
    private String remark;

	/**
	* 额外属性
	*/
	@ApiModelProperty(value = "额外属性")
	@TableField("EXTRA_PROPERTIES_")
	@JsonProperty("extraProperties")
    private String extraProperties;

	/**
	* 并发戳
	*/
	@TableField("CONCURRENCY_STAMP_")
	@JsonProperty("concurrencyStamp")
    private String concurrencyStamp;

	/**
	* 库位id
	*/
	@ApiModelProperty(value = "库位id")
	@TableField("CARGO_LOCATION_ID_")
	@JsonProperty("cargoLocationId")
    private String cargoLocationId;
    /**
     * 区域编码
     */
    @ApiModelProperty(value = "区域编码")
    @TableField("REGION_CODE_")
	@JsonProperty("regionCode")
    private String regionCode;
	/**
	 * 区域名称
	 */
	@ApiModelProperty(value = "区域名称")
	@TableField(exist=false)
	@JsonProperty("regionName")
    private String regionName;
	/**
	 * 库位编码
	 */
	@ApiModelProperty(value = "库位编码")
	@TableField(exist=false)
	@JsonProperty("cargoLocationsCode")
    private String cargoLocationsCode;
	/**
	 * 库位名称
	 */
	@ApiModelProperty(value = "库位名称")
	@TableField(exist=false)
	@JsonProperty("cargoLocationsName")
	@ExcelColumn("工作区域")
    private String cargoLocationsName;
	/**
	* 仓库id
	*/
	@ApiModelProperty(value = "仓库id")
	@TableField(value = "WHCENTER_ID_", updateStrategy = FieldStrategy.NEVER, insertStrategy = FieldStrategy.NEVER,select = true)
	@JsonProperty("whcenterId")
    private String whcenterId;

	/**
	 * ip地址
	 */
	@ApiModelProperty(value = "ip地址")
	@TableField("IP_")
	@JsonProperty("ip")
	private String ip;

	/**
	 * 点位楼层
	 */
	@ApiModelProperty(value = "点位楼层")
	@TableField("FLOOR_")
	@JsonProperty("floor")
	private String floor;

	/**
	 * 容器类型
	 */
	@ApiModelProperty(value = "容器类型")
	@TableField("CONTAINER_TYPE_")
	@JsonProperty("containerType")
	private String containerType;
}
