/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A query as callers send it: conditions in groups, sorts, the page, and free parameters.
 * BaseManagerImpl.convert2Wrapper turns it into a MyBatis-Plus wrapper.
 */
public class QueryFilter<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The group of conditions added without one. */
    public static final String DEFAULT_GROUP = "main";

    private PageBean pageBean = new PageBean();

    private List<QueryField> querys = new ArrayList<>();

    private List<FieldSort> sorter = new ArrayList<>();

    private Map<String, Object> params = new HashMap<>();

    public static <T> QueryFilter<T> build() {
        return new QueryFilter<>();
    }

    public QueryFilter<T> withPage(PageBean pageBean) {
        this.pageBean = pageBean;
        return this;
    }

    public QueryFilter<T> addFilter(String property, Object value, QueryOP op) {
        return addFilter(property, value, op, FieldRelation.AND);
    }

    public QueryFilter<T> addFilter(String property, Object value, QueryOP op, FieldRelation relation) {
        return addFilter(property, value, op, relation, DEFAULT_GROUP);
    }

    public QueryFilter<T> addFilter(String property, Object value, QueryOP op, FieldRelation relation, String group) {
        querys.add(new QueryField(property, value, op, relation, group));
        return this;
    }

    public QueryFilter<T> addParams(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /**
     * Sorts by the property when the caller has asked for no sort.
     */
    public void setDefaultSort(String property, Direction direction) {
        if (sorter.isEmpty()) {
            sorter.add(new FieldSort(property, direction));
        }
    }

    public PageBean getPageBean() {
        return pageBean;
    }

    public void setPageBean(PageBean pageBean) {
        this.pageBean = pageBean;
    }

    public List<QueryField> getQuerys() {
        return querys;
    }

    public void setQuerys(List<QueryField> querys) {
        this.querys = querys == null ? new ArrayList<>() : querys;
    }

    public List<FieldSort> getSorter() {
        return sorter;
    }

    public void setSorter(List<FieldSort> sorter) {
        this.sorter = sorter == null ? new ArrayList<>() : sorter;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params == null ? new HashMap<>() : params;
    }
}
