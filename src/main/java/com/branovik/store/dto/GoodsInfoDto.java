/*
 * Serializable holder for a warehouse-center, owner and goods-code combination, with
 * Lombok-generated accessors whose setters return this for chaining.
 */
package com.branovik.store.dto;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 货物信息dto
 */
@Data
@Accessors(chain = true)
public class GoodsInfoDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Read and written as plain strings; nothing here checks or links the id and name.
	 */
	private String whcenterId;

	private String whcenterName;

	@Schema(description = "货主id")
	private String ownerId;

	@Schema(description = "货物编码")
	private String goodsCode;

	private String ownerCode;

}
