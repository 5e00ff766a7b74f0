/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.manager.impl;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.base.context.BaseContext;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.service.ProjectUserService;
import com.branovik.base.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The service of an entity that belongs to a project (PROJECT_ID_): a user other than the
 * administrator queries only the rows of the projects he works in.
 */
public class ProjectBaseManagerImpl<M extends BaseMapper<T>, T> extends BaseManagerImpl<M, T> {

    @Override
    public PageList<T> query(QueryFilter<T> queryFilter) {
        addProjectPermission(queryFilter);
        return super.query(queryFilter);
    }

    @Override
    public List<T> queryNoPage(QueryFilter<T> queryFilter) {
        addProjectPermission(queryFilter);
        return super.queryNoPage(queryFilter);
    }

    private void addProjectPermission(QueryFilter<T> queryFilter) {
        String userId = AppUtil.getBean(BaseContext.class).getCurrentUserId();
        if (BaseContext.ADMIN.equals(userId)) {
            return;
        }
        List<String> projectIds = AppUtil.getBean(ProjectUserService.class).getProjectIdsByUserId(userId);
        // Without projects the empty IN matches nothing.
        queryFilter.addFilter("PROJECT_ID_", projectIds == null ? new ArrayList<>() : projectIds, QueryOP.IN, FieldRelation.AND, "projectPermission");
    }
}
