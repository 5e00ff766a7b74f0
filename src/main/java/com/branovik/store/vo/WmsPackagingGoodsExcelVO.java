/*
 * One row of the packaging-material sheet, used both to read and to write it: code, name and
 * specification as plain text, four coded columns, and a free-text description.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.branovik.base.annotation.I18nModelProperty;
import com.branovik.store.enums.PackagingDefineDict;
import com.branovik.store.enums.PackagingSizeDict;
import com.branovik.store.enums.PackagingTypeDict;
import com.branovik.store.enums.PackagingUnitDict;

import lombok.Data;

import java.io.Serializable;

/**
 * 包材导入导出行（WmsPackagingGoods 的列）
 */
@Data
@I18nModelProperty(value = "WmsPackagingGoodsExcelVO", title = "包材管理")
public class WmsPackagingGoodsExcelVO implements Serializable {

    @Excel(name = "材料编码", width = 20)
    private String code;

    @Excel(name = "材料名称", width = 20)
    private String name;

    @Excel(name = "材料规格", width = 20)
    private String specs;

    /**
     * The unit cell goes through the PackagingUnitDict dictionary named in enumDictClass instead
     * of a replace list; procurementDefine, type and size each use their own dictionary class, so
     * a new code belongs in that enum, not in this class.
     */
    @Excel(name = "单位", width = 20, enumDictClass = PackagingUnitDict.class)
    private String unit;

    @Excel(name = "采购定义", width = 20, enumDictClass = PackagingDefineDict.class)
    private String procurementDefine;

    @Excel(name = "类型", width = 20, enumDictClass = PackagingTypeDict.class)
    private String type;

    @Excel(name = "尺寸", width = 20, enumDictClass = PackagingSizeDict.class)
    private String size;

    @Excel(name = "描述", width = 50)
    private String desc;
}
