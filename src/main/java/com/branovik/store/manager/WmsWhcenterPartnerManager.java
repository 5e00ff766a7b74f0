package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.store.model.WmsWhcenterPartner;

import java.util.List;

/**
 * 仓库合作商（仓储/物流）
 */
public interface WmsWhcenterPartnerManager extends BaseManager<WmsWhcenterPartner> {

    /**
     * 根据id查询详情
     *
     * @param id
     * @return
     */
    WmsWhcenterPartner getDetail(String id);

    /**
     * 新增或编辑去定义
     *
     * @param wmsWhcenterPartner
     */
    void createOrUpdate(WmsWhcenterPartner wmsWhcenterPartner);

    /**
     * 根据主键Id，批量删除
     *
     * @param ids
     */
    void deleteByIds(List<String> ids);

    /**
     * Takes several warehouse codes at once and returns the partners of all of them in one list.
     */
    List<WmsWhcenterPartner> selectByCenterCodes(List<String> centerCodes);

    /**
     * Single-warehouse counterpart of selectByCenterCodes; it matches by warehouse id, not code.
     */
    List<WmsWhcenterPartner> selectByCenterId(String centerId);

    /**
     * 分页查询数据
     *
     * @param queryFilter 查询条件
     * @return 分页数据
     */
    PageList<List<WmsWhcenterPartner>> queryPage(QueryFilter<WmsWhcenterPartner> queryFilter);
}
