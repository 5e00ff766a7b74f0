/*
 * Collects the inputs for a storage location suggestion: project, region type and region, goods,
 * owner, container, roadways, a usage status and locations to exclude. Setters chain and return
 * the same instance. maxCount is a primitive int, so leaving it unset yields 0 rather than null,
 * and excludeLocationCodes starts as an empty ArrayList, so it is non-null unless a caller sets
 * null.
 */
package com.branovik.store.dto;

import com.branovik.store.constant.CargoLocationsStatus;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 推荐库位入参
 */
@Data
@Accessors(chain = true)
public class SuggestLocationParamDto implements Serializable {

    /**
     * Fixed so serialized instances stay readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 项目id
     */
    @Schema(description = "项目id")
    private String projectId;

    /**
     * 库位类型（1：平库；2：立库；4：多穿库）
     */
    @Schema(description = "库位类型（1：平库；2：立库；4：多穿库）")
    private Integer regionType;

    /**
     * 货物id
     */
    @Schema(description = "货物id")
    private String goodsId;

    /**
     * 货主id
     */
    @Schema(description = "货主id")
    private String ownerId;

    /**
     * 最大返回条数（不传最大为10）
     */
    @Schema(description = "最大返回条数（不传最大为10）")
    private int maxCount;

    /**
     * 容器号
     */
    @Schema(description = "容器号")
    private String lpnNo;

    /**
     * 库区id
     */
    @Schema(description = "库区id")
    private String regionId;

    /**
     * 巷道Id
     */
    @Schema(description = "巷道Id")
    private List<String> roadWayIds;

    /**
     * 库位使用状态
     */
    @Schema(description = "库位使用状态")
    private CargoLocationsStatus.UsageStatus usageStatus;

    /**
     * 排除的库位
     */
    @Schema(description = "排除的库位")
    private Collection<String> excludeLocationCodes = new ArrayList<>();
}
