package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.branovik.store.model.WmsWhcenterPartner;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for center-to-owner links. The paged query binds its wrapper under Constants.WRAPPER.
 * MyBatis-Plus only applies a wrapper's conditions when it is bound under that name, so keep the
 * name if the signature changes.
 */
public interface WmsWhcenterPartnerDao extends BaseMapper<WmsWhcenterPartner> {

    /**
     * 根据中心Code查询使用该中心的所有货主编码、货主名称
     *
     * @param centerCodes 中心编码
     * @return {@link List<WmsWhcenterPartner>}
     */
    List<WmsWhcenterPartner> selectByCenterCodes(@Param("centerCodes") List<String> centerCodes);

    /**
     * 根据中心ID查询使用该中心的所有货主编码、货主名称
     *
     * @param centerId 中心ID
     * @return {@link List<WmsWhcenterPartner>}
     */
    List<WmsWhcenterPartner> selectByCenterId(@Param("centerId") String centerId);

    /**
     * 分页查询
     *
     * @param page         分页
     * @param queryWrapper 查询条件
     * @return {@link IPage< List<WmsWhcenterPartner>>}
     */
    IPage<List<WmsWhcenterPartner>> queryPage(IPage<WmsWhcenterPartner> page, @Param(Constants.WRAPPER) Wrapper<WmsWhcenterPartner> queryWrapper);
}
