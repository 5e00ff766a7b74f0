package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsContainerTypeRegion;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 *
 * <pre>
 * 描述：容器类型与库区关系 dao接口
 * </pre>
 */
public interface WmsContainerTypeRegionDao extends BaseMapper<WmsContainerTypeRegion > {

    /**
     * 根据lpnNo查询容器类型和库区id
     * @param lpnNo lpnNo
     * @return
     */
    List<WmsContainerTypeRegion> queryByLpnNo(@Param("lpnNo") String lpnNo);

}
