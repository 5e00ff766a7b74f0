/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.controller;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Base of the entity controllers: the entity's manager, and the query endpoint that answers a
 * QueryFilter with a bare PageList.
 */
public abstract class BaseController<M extends BaseManager<T>, T> {

    @Autowired
    protected M baseService;

    @PostMapping("/query")
    public PageList<T> query(@RequestBody QueryFilter<T> queryFilter) {
        return baseService.query(queryFilter);
    }
}
