package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.model.WmsTemplateVariable;

import java.util.List;

/**
 * wms_template_varable manager
 * 打印变量值
 */
public interface WmsTemplateVariableManager extends BaseManager<WmsTemplateVariable> {
    /**
     * 根据主键id获取变量符详情
     * @param id
     * @return
     */
    WmsTemplateVariable getDetail(String id);

    /**
     * 打印变量表根据编号获取数据
     *
     * @param no
     * @return
     */
    WmsTemplateVariable getByKey(String no);

    /**
     * 通过打印模块获取打印变量数据
     *
     * @param code
     * @return
     */
    List<WmsTemplateVariable> getByModule(String code);
    /**
     * 按父id、查询打印变量数据
     *
     * @param parentId
     * @return
     */
    List<WmsTemplateVariable> getByParentId(String parentId);
    /**
     * 新增、修改打印变量表
     *
     * @param wmsTemplateVariable
     */
    void createOrUpdate(WmsTemplateVariable wmsTemplateVariable);

    /**
     * 删除打印变量内容
     *
     * @param ids
     */
    void deleteByIds(List<String> ids);
}
