/*
 * Project-owner mapper adding one paged base query on top of the BaseMapper CRUD.
 */
package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.store.model.WmsProjectOwner;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 *
 * <pre>
 * 描述：wms_project_owner dao接口
 * </pre>
 */
public interface WmsProjectOwnerDao extends BaseMapper<WmsProjectOwner> {
    /**
     * The wrapper is bound as ew, letting the mapper SQL apply the caller's conditions.
     */
    IPage<List<WmsProjectOwner>> baseQueryPage(IPage<WmsProjectOwner> page, @Param("ew") Wrapper<WmsProjectOwner> queryWrapper);
}
