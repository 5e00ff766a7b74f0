/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.manager;

import com.baomidou.mybatisplus.extension.service.IService;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;

import java.io.Serializable;
import java.util.List;

/**
 * The service of one entity: MyBatis-Plus's IService plus the framework's query by QueryFilter.
 */
public interface BaseManager<T> extends IService<T> {

    T get(Serializable id);

    List<T> getAll();

    /** One page of the rows the filter selects, sorted as it asks. */
    PageList<T> query(QueryFilter<T> queryFilter);

    /** All rows the filter selects, sorted as it asks; its page is not used. */
    List<T> queryNoPage(QueryFilter<T> queryFilter);

    void create(T entity);

    void update(T entity);

    void remove(Serializable id);

    void removeByIds(String... ids);
}
