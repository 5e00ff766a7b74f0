/*
 * Bundles filters for a storage-location lookup with a cap on how many results to return, using
 * Lombok-generated chained accessors.
 */
package com.branovik.store.dto;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

/**
 * 库位查询参数 DTO
 */
@Data
@Accessors(chain = true)
public class LocationQueryDto implements Serializable {
	private static final long serialVersionUID = 1L;

	@Schema(description = "项目id")
	private String projectId;

	@Schema(description = "区域类型")
	private Integer regionType;

	@Schema(description = "是否启用")
	private Integer enabled;

	@Schema(description = "库位编码列表")
	private List<String> locationCode;

	/**
	 * Defaults to 3 under the no-argument constructor; as an int it cannot be null.
	 */
	@Schema(description = "最大返回数量")
	private int maxCount = 3;

	public LocationQueryDto() {
	}

	/**
	 * Leaves enabled null, and the given maxCount replaces the default of 3 as passed, with no
	 * check on zero or negative values.
	 */
	public LocationQueryDto(String projectId, Integer regionType, List<String> locationCode, int maxCount) {
		this.projectId = projectId;
		this.regionType = regionType;
		this.locationCode = locationCode;
		this.maxCount = maxCount;
	}
}
