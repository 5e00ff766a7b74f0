package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsProjectCargoLocations;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 描述：wms_project_cargo_locations dao接口
 */
public interface WmsProjectCargoLocationsDao extends BaseMapper<WmsProjectCargoLocations> {

  /**
   * 根据区域和库位查询关联信息
   * @param projectId projectId
   * @param regionId regionId
   * @param locationId locationId
   * @return
   */
  List<WmsProjectCargoLocations> selectByLocation(@Param("projectId") String projectId, @Param("regionId") String regionId, @Param("locationId") String locationId);

}
