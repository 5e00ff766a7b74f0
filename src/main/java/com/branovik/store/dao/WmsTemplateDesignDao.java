/*
 * Template design mapper adding a lookup by print code and a paged full query.
 */
package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.store.model.WmsTemplateDesign;

import org.apache.ibatis.annotations.Param;

/**
 * 描述：wms_template_design dao接口
 */
public interface WmsTemplateDesignDao extends BaseMapper<WmsTemplateDesign> {

  /**
   * 根据code查询
   * @param printCode code
   * @return 模板
   */
  WmsTemplateDesign selectByCode(String printCode);


  /**
   * Paged query whose conditions come from the caller wrapper, bound under the name ew that the
   * mapper SQL references.
   */
  IPage<WmsTemplateDesign> selectFullPage(IPage<WmsTemplateDesign> page, @Param("ew") Wrapper<WmsTemplateDesign> queryWrapper);
}
