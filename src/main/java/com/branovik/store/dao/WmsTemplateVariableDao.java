package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsTemplateVariable;

/**
 * 描述：模板变量 dao接口
 */
public interface WmsTemplateVariableDao extends BaseMapper<WmsTemplateVariable> {

}
