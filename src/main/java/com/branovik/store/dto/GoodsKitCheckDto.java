/*
 * Holds the codes for one goods kit check together with its result flags. Lombok-generated chained
 * setters let callers fill in results on the same object.
 */
package com.branovik.store.dto;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 货物套件校验 DTO
 */
@Data
@Accessors(chain = true)
public class GoodsKitCheckDto implements Serializable {
	private static final long serialVersionUID = 1L;

	@Schema(description = "合作伙伴编码")
	private String partnerCode;

	@Schema(description = "商品编码")
	private String goodsCode;

	@Schema(description = "组件编码")
	private String componentCode;

	@Schema(description = "货主ID")
	private String ownerId;

	/**
	 * Primitive, so it is false until a caller sets it and cannot be null.
	 */
	@Schema(description = "商品是否存在")
	private boolean goodsExist;

	@Schema(description = "套件标识")
	private int kitFlag;

	/**
	 * The explicit initializer only restates the primitive default of false.
	 */
	@Schema(description = "是否在BOM中")
	private boolean inBom = false;

	public GoodsKitCheckDto() {
	}

	/**
	 * Sets only the three codes, leaving ownerId null, kitFlag 0 and both flags false.
	 */
	public GoodsKitCheckDto(String partnerCode, String goodsCode, String componentCode) {
		this.partnerCode = partnerCode;
		this.goodsCode = goodsCode;
		this.componentCode = componentCode;
	}
}
