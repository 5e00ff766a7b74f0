package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsBarcodeRule;

/**
 * 描述：wms_barcode_rule 条码解析规则 dao接口
 */
public interface WmsBarcodeRuleDao extends BaseMapper<WmsBarcodeRule> {
}
