/*
 * MyBatis-Plus mapper for cargo locations. Besides the inherited BaseMapper CRUD, it declares
 * statements bound by method name to mapper SQL: a region-type lookup, suggestion and listing
 * queries, counts scoped by an AuthLocationQuery, free-location statistics per project and per
 * roadway, and detail views keyed by roadway, floor and layer. The @Param names are the keys the
 * SQL refers to, so renaming one without editing the SQL breaks the binding.
 */
package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.dto.AuthLocationQuery;
import com.branovik.store.dto.RoadWayAndFloorNumVO;
import com.branovik.store.model.WmsCargoLocations;
import com.branovik.store.vo.CargoLocationDetailVO;
import com.branovik.store.vo.ProjectCargoLocationFreeCountVo;
import com.branovik.store.vo.RoadwaysCargoLocationFreeCountVo;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 *
 * <pre>
 * 描述：wms_cargo_locations 货位表dao接口
 * </pre>
 */
public interface WmsCargoLocationsDao extends BaseMapper<WmsCargoLocations> {

    /**
     * 根据库位编码获取库区类型
     * @param locationCode
     * @return
     */
    Integer getRegionType(String locationCode);

    /**
     * 根据项目查询推荐的库位
     * @param whcenterId
     * @param inRegionIds
     * @return
     */
    List<WmsCargoLocations> getSuggestByProject(@Param("whcenterId") String whcenterId, @Param("regionIds") List<String> inRegionIds, @Param("locationIds") List<String> locationIds,
            @Param("regionType") Integer regionType, @Param("applyOnStrategy") Boolean applyOnStrategy,
            @Param("onStrategyType") Integer onStrategyType, @Param("strategyProjectId") String strategyProjectId,
            @Param("strategyOwnerId") String strategyOwnerId, @Param("strategyGoodsId") String strategyGoodsId,
            @Param("roadWayIds") Collection<String> roadWayIds);

    /**
     * 根据项目查询推荐的库位
     * @param authLocationQuery 条件
     * @return cargo list
     */
    List<WmsCargoLocations> listByAuthQuery(@Param("query") AuthLocationQuery authLocationQuery);

  /**
   * 查找任一个库位
   * @param whcenterId 仓库id
   * @param regionType 库区类型
   * @return c
   */
  WmsCargoLocations getAnyOne(@Param("whcenterId") String whcenterId, @Param("regionType") Integer regionType);

    /**
     * The AuthLocationQuery is reached in SQL under the prefix query, as in listByAuthQuery and
     * countByProject, while locationCode arrives as a separate top-level parameter.
     */
    Integer countAuth (@Param("query") AuthLocationQuery authLocationQuery,
            @Param ("locationCode") String locationCode);
    /**
     * 根据货位授权项目信息匹配项目占用数据量
     * @param authLocationQuery
     * @return
     */
    Integer countByProject(@Param ("query") AuthLocationQuery authLocationQuery);

    /**
     * 根据货位授权项目信息匹配已占用货位数据量
     * @param authLocationQuery
     * @return
     */
    Integer countOccupiedLocationByProject(@Param ("query") AuthLocationQuery authLocationQuery);

    /**
     * 统计各项目的空闲库位数
     * @param inRegionIds 入口id
     * @return 统计信息
     */
    List<ProjectCargoLocationFreeCountVo> countFreeByProject(@Param("inRegionIds") Collection<String> inRegionIds);

    /**
     * Rows come back as column-name maps rather than a typed VO, so callers must read keys exactly
     * as the SQL aliases them.
     */
    List<Map<String, Object>>  queryProjectAuthCount(@Param("authLocationIds") List<String> authLocationIds);

    /**
     * All five filters, including the roadway, floor and layer numbers, are passed as strings; how
     * a null filter affects the result is decided by the mapper SQL.
     */
    List<CargoLocationDetailVO>  queryCargoLocationDetail(@Param("whcenterId") String whcenterId,@Param("roadWayNum") String roadWayNum,@Param("floorNum") String floorNum,
                                                         @Param("layerNum") String layerNum,@Param("id") String id);

    /**
     * Takes the same five parameters as queryCargoLocationDetail. Keep the parameter names in step
     * with the mapper SQL.
     */
    List<CargoLocationDetailVO>  queryCargoLocationBase(@Param("whcenterId") String whcenterId,@Param("roadWayNum") String roadWayNum,@Param("floorNum") String floorNum,
                                                            @Param("layerNum") String layerNum,  @Param("id") String id);

    /**
     * 统计每个巷道空闲的货位数
     * @param roadwayIds 巷道id
     */
  List<RoadwaysCargoLocationFreeCountVo> roadwaysFreeCount( @Param("roadwayIds") Collection<String> roadwayIds);

  /**
   * Takes no arguments, so any narrowing of the result set must come from the mapper SQL itself.
   */
  List<RoadWayAndFloorNumVO> queryRoadWayAndFloorNum();
}
