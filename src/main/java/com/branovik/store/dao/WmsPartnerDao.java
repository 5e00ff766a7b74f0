/*
 * Partner mapper adding one paged base query on top of BaseMapper CRUD.
 */
package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.store.model.WmsPartner;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 *
 * <pre>
 * 描述：wms_partner dao接口
 * </pre>
 */
public interface WmsPartnerDao extends BaseMapper<WmsPartner> {
    /**
     * The wrapper is bound as ew, so the mapper SQL can insert the caller's conditions.
     */
    IPage<List<WmsPartner>> baseQueryPage(IPage<WmsPartner> page, @Param("ew") Wrapper<WmsPartner> queryWrapper);
}
