package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsProject;

/**
 *
 * <pre>
 * 描述：wms_project dao接口
 * </pre>
 */
public interface WmsProjectDao extends BaseMapper<WmsProject> {
}
