package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsProjectUser;

/**
 * 描述：wms_project_user dao接口
 */
public interface WmsProjectUserDao extends BaseMapper<WmsProjectUser> {
}
