package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsCargoLocationsCheck;

/**
 *
 * <pre>
 * 描述：wms_cargo_locations_check dao接口
 * </pre>
 */
public interface WmsCargoLocationsCheckDao extends BaseMapper<WmsCargoLocationsCheck> {
}
