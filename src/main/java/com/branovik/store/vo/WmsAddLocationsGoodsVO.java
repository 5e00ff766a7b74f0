/*
 * Pairs one goods id with a list of location codes, in serializable form.
 */
package com.branovik.store.vo;

import com.branovik.base.annotation.I18nModelProperty;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@I18nModelProperty(value = "WmsAddLocationsGoodsVO", title = "库位关联物料参数对象")
@Data
public class WmsAddLocationsGoodsVO implements Serializable {

    /**
     * Holds several location codes despite the singular name.
     */
    @ApiModelProperty(value = "库位编号")
    private List<String> locationCode;

    @ApiModelProperty(value = "物料id")
    private String goodsId;
}
