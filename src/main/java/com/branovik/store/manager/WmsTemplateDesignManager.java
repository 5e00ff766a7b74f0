package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.store.model.WmsTemplateDesign;

import java.util.List;

/**
 * wms_template_design manager
 * 打印模板维护
 */
public interface WmsTemplateDesignManager extends BaseManager<WmsTemplateDesign> {
    /**
     * 根据主键id获取详情
     * @param id
     * @return
     */
    WmsTemplateDesign getDetail(String id);

    /**
     * 打印模板表根据编号获取数据
     *
     * @param no
     * @return
     */
    WmsTemplateDesign getByCode(String no);

    /**
     * 新增、修改打印模板表
     *
     * @param wmsTemplateDesign
     */
    void createOrUpdate(WmsTemplateDesign wmsTemplateDesign);

    /**
     * 删除打印模板内容
     *
     * @param ids
     */
    void deleteByIds(List<String> ids);

    /**
     * 根据基础模板查询打印模板维护数据
     *
     * @param filter
     * @return
     */
    PageList<WmsTemplateDesign> queryFullPage(QueryFilter<WmsTemplateDesign> filter);
}
