package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.store.model.WmsProjectOwner;

import java.util.Collection;
import java.util.List;

/**
 * 项目货主
 *
 * wmsProjectOwner
 */
public interface WmsProjectOwnerManager extends BaseManager<WmsProjectOwner> {

    /**
     * 控制器调用
     *
     * @param id 主键
     * @return 项目货主信息
     */
    WmsProjectOwner getDetail(String id);

    /**
     * 控制器调用
     *
     * @param model 项目货主实体
     */
    void createOrUpdate(WmsProjectOwner model);

    /**
     * 根据项目ID 获取创建好的项目货主数据
     * 
     * @param projectId
     * @return
     */
    List<WmsProjectOwner> getByProjectId(String projectId);

    /**
     * Returns a list, so callers must handle zero or several project-owner rows for one owner.
     * getByProjectIdAndOwnerId instead returns a single row for a project and owner pair.
     */
    List<WmsProjectOwner> getByOwnerId(String ownerId);

    /**
     * 根据项目ID ，和货主ID 取创建好的项目货主数据
     * 
     * @param projectId
     * @param ownerId
     * @return
     */
    WmsProjectOwner getByProjectIdAndOwnerId(String projectId, String ownerId);

    /**
     * 可维护项目关联货主的项目
     * 
     * @param queryFilter
     * @return
     */
    PageList<List<WmsProjectOwner>> baseQueryPage(QueryFilter<WmsProjectOwner> queryFilter);

    /**
     * 根据项目id集合查询项目货主关系
     *
     * @param projectIdList 项目id集合
     * @return 项目货主数据
     */
    List<WmsProjectOwner> queryByProjectIds(Collection<String> projectIdList);
}
