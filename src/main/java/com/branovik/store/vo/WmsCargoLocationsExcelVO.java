/*
 * Describes one spreadsheet row of storage-location data for EasyPOI, where each @Excel field
 * becomes a column headed by its name at the given width. The type, attribute, usage and load
 * status columns take their values through the named dictionary enums. The yes/no columns swap the
 * stored codes 1 and 0 for display text through replace, in EasyPOI's text_value form, so a stored
 * "1" appears as 是. Layer, row and column numbers stay numeric as Long.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.branovik.base.annotation.I18nModelProperty;
import com.branovik.store.constant.CargoLocationsStatus;
import com.branovik.store.enums.LocationTypeDict;

import lombok.Data;

import java.io.Serializable;

@I18nModelProperty(value = "WmsCargoLocationsExcelVO", title = "库位管理")
@Data
public class WmsCargoLocationsExcelVO implements Serializable {
    /**
     * 库位编号
     */
    @Excel(name = "库位编号" , width = 20)
    private String code;

    /**
     * 库位名称
     */
    @Excel(name = "库位名称" , width = 20)
    private String name;

    /**
     * The region code and name are plain text columns with no dictionary or replace mapping, so
     * whatever string the field holds is written as it stands.
     */
    @Excel(name = "所属区域编号" , width = 20)
    private String regionCode;
    @Excel(name = "所属区域名称" , width = 20)
    private String regionName;

    /**
     * 库位类型
     */
    @Excel(name = "库位类型" , enumDictClass = LocationTypeDict.class , width = 15)
    private String locationType;

    /**
     * 库位属性
     */
    @Excel(name = "库位属性" , enumDictClass = CargoLocationsStatus.LocationAttributes.class , width = 20)
    private String locationAttributes;

    /**
     * 使用状态
     */
    @Excel(name = "使用状态" , enumDictClass = CargoLocationsStatus.UsageStatus.class , width = 25)
    private String usageStatus;

    /**
     * 载货状态
     */
    @Excel(name = "载货状态" , enumDictClass = CargoLocationsStatus.LoadStatus.class , width = 15)
    private String loadStatus;

    /**
     * 是否允许混放产品,1允许，0不允许
     */
    @Excel(name = "是否允许混放产品" , replace = {"是_1" , "否_0"} , dict = "1_是,0_否" , width = 30)
    private String allowBlendItem;

    /**
     * 是否允许混放批次，1允许，0不允许
     */
    @Excel(name = "是否允许混放批次" , replace = {"是_1" , "否_0"} , dict = "1_是,0_否" , width = 30)
    private String allowBatchItem;

    /**
     * 层数
     */
    @Excel(name = "层" , width = 20)
    private Long layerNum;

    /**
     * 排
     */
    @Excel(name = "排" , width = 20)
    private Long floorNum;

    /**
     * 列
     */
    @Excel(name = "列" , width = 20)
    private Long columnNum;

    /**
     * 是否伸位相关
     */
    @Excel(name = "伸位相关" , replace = {"有_1" , "无_0"} , dict = "1_有,0_无" , width = 20)
    private String whetherDepth;

    /**
     * 伸位编码
     */
    @Excel(name = "伸位编码" , width = 20)
    private String depthCode;

    /**
     * 伸位编号
     */
    @Excel(name = "伸位编号" , width = 20)
    private String depthNum;

    /**
     * 巷道编号
     */
    @Excel(name = "巷道编号" , width = 20)
    private String roadWayCode;


    /**
     * 巷道名称
     */
    @Excel(name = "巷道名称" , width = 20)
    private String roadWayName;

    /**
     * 备注
     */
    @Excel(name = "备注" , width = 30)
    private String remark;

}
