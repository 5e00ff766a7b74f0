/*
 * Carries one status change for a batch of containers: the LPN numbers to change, the usage and
 * load status to apply, an optional location ID, and a flag saying whether the location is
 * updated, which stays false unless set. Lombok generates the accessors, and its setters return
 * this so calls can be chained.
 */
package com.branovik.store.dto;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Collection;

/**
 * 容器状态数据传输对象，用于批量更新容器的状态属性。
 * <p>
 * 该DTO封装了容器的使用状态、装载状态，以及是否需要更新货位信息等属性。
 * </p>
 * <p>
 * 通过该对象，可以统一处理多个LPN编号的状态变更。
 * </p>
 * 
 */
@Data
@Accessors(chain = true)
public class ContainersStatusDto implements Serializable {
	/**
	 * Fixed serialization version; changing it stops instances serialized earlier from being read
	 * back.
	 */
	private static final long serialVersionUID = 1L;
    /**
     * LPN编号集合，用于标识需要更新状态的容器。
     * <p>
     * 本集合可包含一个或多个LPN编号，支持批量操作多个容器的状态更新。
     * </p>
     */
    @Schema(description = "LPN编号集合")
    private Collection<String> lpnNos;

	/**
	 * 使用状态，表示容器当前的使用情况。
	 */
    @Schema(description = "使用状态")
	private String usageStatus;

	/**
	 * 装载状态，表示容器当前的装载情况。
	 */
    @Schema(description = "装载状态")
	private String loadStatus;

	/**
	 * 是否更新货位信息，默认为false。
	 */
    @Schema(description = "是否更新货位")
	private boolean updateLocation=false;

	/**
	 * 货位ID，用于标识容器摆放的具体货位。
	 */
    @Schema(description = "货位ID")
	private String locationId;

	/**
	 * No rule in this class ties the WMS task code to the status or location fields.
	 */
	@Schema(description = "WMS任务编码")
	private String wmsTaskCode;
}
