/*
 * One storage-region row, used both to import and to export regions.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.branovik.base.annotation.I18nModelProperty;
import com.branovik.store.constant.RegionTypeEnum;

import lombok.Data;

import java.io.Serializable;

/**
 * 库区导入、导出行
 */
@Data
@I18nModelProperty(value = "WmsRegionsExcelVO", title = "库区管理")
public class WmsRegionsExcelVO implements Serializable {

    @Excel(name = "区域编号", width = 20)
    private String regionCode;

    @Excel(name = "区域名称", width = 20)
    private String regionName;

    /**
     * Region type is stored as an Integer code and shown through RegionTypeEnum; the warehouse
     * appears only by name, with no code column.
     */
    @Excel(name = "区域属性", width = 20, enumDictClass = RegionTypeEnum.class)
    private Integer regionType;

    @Excel(name = "所属仓库", width = 20)
    private String whcenterName;

    @Excel(name = "备注", width = 50)
    private String remark;
}
