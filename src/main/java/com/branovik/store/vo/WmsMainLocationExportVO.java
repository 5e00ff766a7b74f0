/*
 * Easypoi export row listing, per owner and goods item, whether a main storage location is
 * configured and which one; fields hold display names and codes, and Lombok @Data supplies
 * accessors.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.annotation.I18nModelProperty;

import io.swagger.annotations.ApiModel;

import lombok.Data;

@Data
@TableName("WMS_MAIN_LOCATION")
@ApiModel(value="WmsMainLocation对象", description="主库位配置")
@I18nModelProperty(value = "WmsMainLocationExportVO",title = "主库位配置")
public class WmsMainLocationExportVO {

    @Excel(name = "货主", width = 20)
    private String partnerName;

    @Excel(name = "货物名称", width = 20)
    private String goodsName;

    @Excel(name = "货物编码", width = 20)
    private String goodsCode;

    /**
     * Held as a String rather than a boolean, so the column shows the caller's text as is.
     */
    @Excel(name = "是否已配置了主库位", width = 30)
    private String mainLocationConfig;
    
    @Excel(name = "主库位", width = 30)
    private String mainLocationCode;

}
