package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsFlowSetting;

/**
 * 描述：wms_flow_setting dao接口
 */
public interface WmsFlowSettingDao extends BaseMapper<WmsFlowSetting> {
}
