/*
 * Entity for the WMS_CARGO_LOCATIONS table describing one storage location: code, name,
 * layer/floor/column position, container size, depth fields, usage and load status, mixing flags,
 * enablement and links to area, roadway, region and goods. Fields declared with exist = false are
 * not columns; MyBatis-Plus never writes them, so they hold values only when callers or custom
 * queries fill them for JSON and Excel output. whcenterId is read on select but left out of every
 * insert and update. Plain accessors expose all fields, pkVal supplies id as the key and toString
 * prints id through concurrencyStamp.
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

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 * 库位表
 * </p>
 */
@TableName("WMS_CARGO_LOCATIONS")
@ApiModel(value = "WmsCargoLocations对象", description = "库位表")
public class WmsCargoLocations extends AutoFillModelExtend<WmsCargoLocations> {

    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Value of enabled for an active location. enabled is a boxed Integer, so compare with
     * Integer.valueOf(STATUS_ENABLED).equals(enabled) or check for null first: enabled ==
     * STATUS_ENABLED unboxes and throws NullPointerException when enabled is null.
     */
    public static final int STATUS_ENABLED = 1;
    /**
     * Value of enabled for a disabled location; nothing in this class restricts enabled to these
     * two values.
     */
    public static final int STATUS_DISABLED = 0;

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * 库位编码
     */
    @ApiModelProperty(value = "库位编码")
    @TableField("CODE_")
    @JsonProperty("code")
    @ExcelColumn("库位编号")
    private String code;

    /**
     * 库位名称
     */
    @ApiModelProperty(value = "库位名称")
    @TableField("NAME_")
    @JsonProperty("name")
    @ExcelColumn("库位名称")
    private String name;

    /**
     * 层
     */
    @ApiModelProperty(value = "层")
    @TableField("LAYER_NUM_")
    @JsonProperty("layerNum")
    @ExcelColumn("层")
    private Long layerNum;

    /**
     * 排
     */
    @ApiModelProperty(value = "排")
    @TableField("FLOOR_NUM_")
    @JsonProperty("floorNum")
    @ExcelColumn("排")
    private Long floorNum;

    /**
     * 列
     */
    @ApiModelProperty(value = "列")
    @TableField("COLUMN_NUM_")
    @JsonProperty("columnNum")
    @ExcelColumn("列")
    private Long columnNum;

    /**
     * 承载容器长(CM)
     */
    @ApiModelProperty(value = "承载容器长(CM)")
    @TableField("LENGTH_")
    @JsonProperty("length")
    private String length;

    /**
     * 承载容器宽(CM)
     */
    @ApiModelProperty(value = "承载容器宽(CM)")
    @TableField("WIDE_")
    @JsonProperty("wide")
    private String wide;

    /**
     * 承载容器高(CM)
     */
    @ApiModelProperty(value = "承载容器高(CM)")
    @TableField("HIGH_")
    @JsonProperty("high")
    private String high;

    /**
     * Stored in DEPTH_NUM_ as a boxed Integer, so a row with no value reads back as null rather
     * than 0.
     */
    @TableField("DEPTH_NUM_")
    @JsonProperty("depthNum")
    private Integer depthNum;

    @TableField("DEPTH_CODE_")
    @JsonProperty("depthCode")
    private String depthCode;

    /**
     * Integer flag column WHETHER_DEPTH_; like depthNum and depthCode it has no ApiModelProperty,
     * so generated API docs list it without a description.
     */
    @TableField("WHETHER_DEPTH_")
    @JsonProperty("whetherDepth")
    private Integer whetherDepth;

    /**
     * 使用状态
     */
    @ApiModelProperty(value = "使用状态")
    @TableField("USAGE_STATUS_")
    @JsonProperty("usageStatus")
    private String usageStatus;

    /**
     * 载货状态
     */
    @ApiModelProperty(value = "载货状态")
    @TableField("LOAD_STATUS_")
    @JsonProperty("loadStatus")
    private String loadStatus;

    /**
     * 是否允许混放产品
     */
    @ApiModelProperty(value = "是否允许混放产品")
    @TableField("ALLOW_BLEND_ITEM_")
    @JsonProperty("allowBlendItem")
    @ExcelColumn("是否允许混放产品")
    private Integer allowBlendItem;

    /**
     * 是否允许混放批次
     */
    @ApiModelProperty(value = "是否允许混放批次")
    @TableField("ALLOW_BATCH_ITEM_")
    @JsonProperty("allowBatchItem")
    @ExcelColumn("是否允许混放批次")
    private Long allowBatchItem;

    /**
     * 库位类型
     */
    @ApiModelProperty(value = "库位类型")
    @TableField("LOCATION_TYPE_")
    @JsonProperty("locationType")
    private String locationType;


    /**
     * Mapped to LOCATION_ATTRIBUTES_ and exported under the Excel header shown; kept as a String,
     * so any structure in it is up to the code that reads it.
     */
    @ApiModelProperty(value = "库位属性")
    @TableField("LOCATION_ATTRIBUTES_")
    @JsonProperty("locationAttributes")
    @ExcelColumn("库位属性")
    private String locationAttributes;


    /**
     * 状态
     */
    @ApiModelProperty(value = "状态")
    @TableField("ENABLED_")
    @JsonProperty("enabled")
    private Integer enabled;


    /**
     * 分区id
     */
    @TableField("AREA_ID_")
    @JsonProperty("areaId")
    private String areaId;


    /**
     * 巷道ID
     */
    @ApiModelProperty(value = "巷道ID")
    @TableField(value = "ROAD_WAY_ID_")
    @JsonProperty("roadWayId")
    private String roadWayId;


    /**
     * 区域
     */
    @ApiModelProperty(value = "区域")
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

    @TableField("CONCURRENCY_STAMP_")
    @JsonProperty("concurrencyStamp")
    private String concurrencyStamp;

    /**
     * 创建时间
     */
    @TableField("CREATION_TIME_")

    private LocalDateTime creationTime;


    /**
     * 关联物料id
     */
    @ApiModelProperty(value = "关联物料id")
    @TableField("RELATION_GOODS_ID_")
    @JsonProperty("relationGoodsId")
    private String relationGoodsId;
    /**
     * 关联物料编码
     */
    @ApiModelProperty(value = "关联物料编码")
    @TableField("RELATION_GOODS_CODE_")
    @JsonProperty("relationGoodsCode")
    private String relationGoodsCode;
    /**
     * 关联物料名称
     */
    @ApiModelProperty(value = "关联物料名称")
    @TableField("RELATION_GOODS_NAME_")
    @JsonProperty("relationGoodsName")
    private String relationGoodsName;

    /**
     * 区域编码
     */
    @ApiModelProperty(value = "区域编码")
    @TableField(exist = false)
    @JsonProperty("regionCode")
    private String regionCode;

    /**
     * 区域名称
     */
    @ApiModelProperty(value = "区域名称")
    @TableField(exist = false)
    @JsonProperty("regionName")
    @ExcelColumn("所属区域")
    private String regionName;
    /**
     * 区域属性
     */
    @ApiModelProperty(value = "区域属性")
    @TableField(exist = false)
    @JsonProperty("regionType")
    private Integer regionType;

    /**
     * 区域优先级
     */
    @ApiModelProperty(value = "区域优先级 3较高 5 正常 7较低")
    @TableField(exist = false)
    @JsonProperty("regionPriority")
    private Integer regionPriority = 5;


    /**
     * 巷道编码
     */
    @ApiModelProperty(value = "巷道编码")
    @TableField(exist = false)
    @JsonProperty("roadWayCode")
    private String roadWayCode;

    /**
     * 巷道名称
     */
    @ApiModelProperty(value = "巷道名称")
    @TableField(exist = false)
    @JsonProperty("roadWayName")
    private String roadWayName;

    /**
     * 仓库id
     */
    @ApiModelProperty(value = "仓库id")
    @TableField(value = "WHCENTER_ID_",updateStrategy = FieldStrategy.NEVER,insertStrategy = FieldStrategy.NEVER,select = true)
    @JsonProperty("whcenterId")
    private String whcenterId;

    /**
     * 容器编号
     */
    @ApiModelProperty(value = "容器编号")
    @TableField(exist = false)
    @JsonProperty("lpnNo")
    private String lpnNo;

    /**
     * 项目id
     */
    @ApiModelProperty(value = "项目id")
    @TableField(exist = false)
    @JsonProperty("projectId")
    private String projectId;

    /**
     * 货主id
     */
    @ApiModelProperty(value = "货主id")
    @TableField(exist = false)
    @JsonProperty("ownerId")
    private String ownerId;

    public String getId() {
        return id;
    }

    /**
     * When id is null on insert, ASSIGN_ID makes MyBatis-Plus generate one; a value set here is
     * inserted as given.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Layer, floor and column are boxed Long values, so each may be null when its column is empty
     * and must be null-checked before arithmetic or sorting.
     */
    public Long getLayerNum() {
        return layerNum;
    }

    public void setLayerNum(Long layerNum) {
        this.layerNum = layerNum;
    }

    public Long getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(Long floorNum) {
        this.floorNum = floorNum;
    }

    public Long getColumnNum() {
        return columnNum;
    }

    public void setColumnNum(Long columnNum) {
        this.columnNum = columnNum;
    }

    /**
     * Length, wide and high are Strings in centimetres, so numeric comparison needs parsing: as
     * text "120" sorts before "90" although 120 > 90.
     */
    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWide() {
        return wide;
    }

    public void setWide(String wide) {
        this.wide = wide;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public Integer getDepthNum() {
        return depthNum;
    }

    public void setDepthNum(Integer depthNum) {
        this.depthNum = depthNum;
    }

    public String getDepthCode() {
        return depthCode;
    }

    public void setDepthCode(String depthCode) {
        this.depthCode = depthCode;
    }

    public Integer getWhetherDepth() {
        return whetherDepth;
    }

    public void setWhetherDepth(Integer whetherDepth) {
        this.whetherDepth = whetherDepth;
    }

    public String getUsageStatus() {
        return usageStatus;
    }

    public void setUsageStatus(String usageStatus) {
        this.usageStatus = usageStatus;
    }

    public String getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(String loadStatus) {
        this.loadStatus = loadStatus;
    }

    public String getLocationAttributes() {
        return locationAttributes;
    }

    public void setLocationAttributes(String locationAttributes) {
        this.locationAttributes = locationAttributes;
    }

    public Integer getAllowBlendItem() {
        return allowBlendItem;
    }

    public void setAllowBlendItem(Integer allowBlendItem) {
        this.allowBlendItem = allowBlendItem;
    }

    /**
     * Unlike allowBlendItem (Integer) this is a Long, so
     * Integer.valueOf(1).equals(getAllowBatchItem()) is false even when the column holds 1;
     * compare with 1L instead.
     */
    public Long getAllowBatchItem() {
        return allowBatchItem;
    }

    public void setAllowBatchItem(Long allowBatchItem) {
        this.allowBatchItem = allowBatchItem;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    /**
     * Returns the raw column value, which may be null; STATUS_ENABLED and STATUS_DISABLED name the
     * two values the class defines.
     */
    public Integer getEnabled() {
        return enabled;
    }

    public void setEnabled(Integer enabled) {
        this.enabled = enabled;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getRoadWayId() {
        return roadWayId;
    }

    public void setRoadWayId(String roadWayId) {
        this.roadWayId = roadWayId;
    }

    /**
     * regionId is the stored link; the regionCode and regionName fields are not loaded from it by
     * this class.
     */
    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Stored as a single String in EXTRA_PROPERTIES_; this class neither parses nor validates its
     * contents.
     */
    public String getExtraProperties() {
        return extraProperties;
    }

    public void setExtraProperties(String extraProperties) {
        this.extraProperties = extraProperties;
    }

    public String getConcurrencyStamp() {
        return concurrencyStamp;
    }

    public void setConcurrencyStamp(String concurrencyStamp) {
        this.concurrencyStamp = concurrencyStamp;
    }

    /**
     * Maps to CREATION_TIME_; its own annotation carries no fill option, and toString does not
     * print it.
     */
    public LocalDateTime getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(LocalDateTime creationTime) {
        this.creationTime = creationTime;
    }

    /**
     * Region code, name, type and priority, like the roadway code and name, are not columns; after
     * a plain select by id they are null (priority 5) until a joined query or the caller sets
     * them.
     */
    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public Integer getRegionType() {
        return regionType;
    }

    public void setRegionType(Integer regionType) {
        this.regionType = regionType;
    }

    /**
     * Starts at 5 for every new instance because of the field initializer and is never persisted,
     * so a value set here is lost on reload and returns to 5.
     */
    public Integer getRegionPriority() {
        return regionPriority;
    }

    public void setRegionPriority(Integer regionPriority) {
        this.regionPriority = regionPriority;
    }

    /**
     * Goods id, code and name are three separate columns; setting the id does not update the code
     * or name, so callers must keep the three consistent.
     */
    public String getRelationGoodsId() {
        return relationGoodsId;
    }

    public void setRelationGoodsId(String relationGoodsId) {
        this.relationGoodsId = relationGoodsId;
    }

    public String getRelationGoodsCode() {
        return relationGoodsCode;
    }

    public void setRelationGoodsCode(String relationGoodsCode) {
        this.relationGoodsCode = relationGoodsCode;
    }

    public String getRelationGoodsName() {
        return relationGoodsName;
    }

    public void setRelationGoodsName(String relationGoodsName) {
        this.relationGoodsName = relationGoodsName;
    }

    public String getRoadWayCode() {
        return roadWayCode;
    }

    public void setRoadWayCode(String roadWayCode) {
        this.roadWayCode = roadWayCode;
    }

    public String getRoadWayName() {
        return roadWayName;
    }

    public void setRoadWayName(String roadWayName) {
        this.roadWayName = roadWayName;
    }

    /**
     * Populated from WHCENTER_ID_ on select, but insertStrategy and updateStrategy NEVER keep it
     * out of generated INSERT and UPDATE statements, so setting it does not change the stored
     * warehouse.
     */
    public String getWhcenterId() {
        return whcenterId;
    }

    public void setWhcenterId(String whcenterId) {
        this.whcenterId = whcenterId;
    }

    /**
     * lpnNo, projectId and ownerId are non-column fields; they carry values only when set by
     * callers or by queries that return them.
     */
    public String getLpnNo() {
        return lpnNo;
    }

    public void setLpnNo(String lpnNo) {
        this.lpnNo = lpnNo;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Returns id as the primary-key value that MyBatis-Plus active-record models use for
     * operations such as updateById on this instance.
     */
    protected Serializable pkVal() {
        return this.id;
    }

    @Override
    public String toString() {
        // Prints the persisted columns from id to concurrencyStamp; creationTime, the goods
        // relation, whcenterId and all non-column fields are not included, so they never appear in
        // log output built from it.
        return "WmsCargoLocations{" +
                "id=" + id +
                ", code=" + code +
                ", name=" + name +
                ", layerNum=" + layerNum +
                ", floorNum=" + floorNum +
                ", columnNum=" + columnNum +
                ", length=" + length +
                ", wide=" + wide +
                ", high=" + high +
                ", depthNum=" + depthNum +
                ", depthCode=" + depthCode +
                ", whetherDepth=" + whetherDepth +
                ", usageStatus=" + usageStatus +
                ", loadStatus=" + loadStatus +
                ", allowBlendItem=" + allowBlendItem +
                ", allowBatchItem=" + allowBatchItem +
                ", locationType=" + locationType +
                ", locationAttributes=" + locationAttributes +
                ", enabled=" + enabled +
                ", areaId=" + areaId +
                ", roadWayId=" + roadWayId +
                ", regionId=" + regionId +
                ", remark=" + remark +
                ", extraProperties=" + extraProperties +
                ", concurrencyStamp=" + concurrencyStamp +
                "}";
    }
}
