/*
 * Holds one project-location row, the location code and its name, each mapped to a spreadsheet
 * column by its @Excel header; Lombok generates accessors, equals, hashCode and toString.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.branovik.base.annotation.I18nModelProperty;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@I18nModelProperty(value = "WmsProjectLocationsExcelVO", title = "项目库位管理")
public class WmsProjectLocationsExcelVO implements Serializable {

    @Excel(name = "库位编号", width = 20)
    private String cargoLocationCode;
    @Excel(name = "库位名称", width = 20)
    private String cargoLocationName;
}
