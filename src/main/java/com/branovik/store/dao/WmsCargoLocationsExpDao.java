package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsCargoLocationsExp;

/**
 *
 * <pre>
 * 描述：wms_cargo_locations_exp dao接口
 * </pre>
 */
public interface WmsCargoLocationsExpDao extends BaseMapper<WmsCargoLocationsExp> {
}
