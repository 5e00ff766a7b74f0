/*
 * Maps the JSON body of a task-step change callback with Jackson. Each field's @JsonProperty fixes
 * the name used on output, and @JsonAlias adds another name accepted on input. The Schema required
 * flags only document the API, and nothing here enforces them.
 */
package com.branovik.store.dto;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
@Schema(description = "任务步骤更新回调接口参数")
public class NoticeStepChangeParamDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Written as WmsTaskCode, but read from either WmsTaskCode or wmsTaskCode, so both spellings
	 * deserialize.
	 */
	@Schema(description = "WMS任务编码", required = true, example = "WMS00001")
	@JsonProperty("WmsTaskCode")
	@JsonAlias("wmsTaskCode")
	private String wmsTaskCode;
	/**
	 * Written as SerialNumber and read from either casing; as an Integer it stays null when
	 * absent.
	 */
	@Schema(description = "流水号", required = false, example = "123456")
	@JsonProperty("SerialNumber")
	@JsonAlias("serialNumber")
	private Integer serialNumber;
	/**
	 * From here on, each alias equals its property name, so it accepts no extra spelling.
	 */
	@Schema(description = "容器号", required = false, example = "STP0001")
	@JsonProperty("containerNo")
	@JsonAlias("containerNo")
	private String containerNo;
	@Schema(description = "步骤点位", required = false, example = "1001")
	@JsonProperty("portCode")
	@JsonAlias("portCode")
	private String portCode;
	/**
	 * Kept as a string, even though the example step code is numeric.
	 */
	@Schema(description = "步骤码", required = true, example = "1")
	@JsonProperty("executeStep")
	@JsonAlias("executeStep")
	private String executeStep;
	@Schema(description = "步骤描述", required = true, example = "堆垛机出库口执行任务")
	@JsonProperty("comment")
	@JsonAlias("comment")
	private String comment;
	@Schema(description = "错误消息", required = false, example = "库位不一致")
	@JsonProperty("error")
	@JsonAlias("error")
	private String error;
}
