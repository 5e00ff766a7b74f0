package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsImportTemplate;

/**
 *
 * <pre>
 * 描述：wms_import_template dao接口
 * </pre>
 */
public interface WmsImportTemplateDao extends BaseMapper<WmsImportTemplate> {
}
