/*
 * Carries a validated request for changing material specification conversion on several records at
 * once, pairing a quantity and unit for orders with a quantity for delivery; Lombok supplies
 * builder, chained setters and both constructors.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

@ApiModel(value = "WmsSpecialUpdateVO", description = "物料规格换算")
@Builder
@Data
@Accessors(chain = true)
@ToString(callSuper = true)
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class WmsSpecialUpdateVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * NotNull rejects only a missing list, so an empty list or null elements still pass
     * validation.
     */
    @ApiModelProperty("ids")
    @NotNull(message = "请填写ID")
    private List<Long> ids;

    /**
     * NotNull allows zero and negative values.
     */
    @ApiModelProperty("开单规格数量")
    @NotNull(message = "请填写开单规格数量")
    private Integer orderUnitQty;

    @ApiModelProperty("开单规格单位")
    @NotNull(message = "请填写开单规格单位")
    private String orderUnit;

    @ApiModelProperty("发货规格数量")
    @NotNull(message = "请填写发货规格数量")
    private Integer deliveryUnitQty;


}
