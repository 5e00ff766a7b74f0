/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.query;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a query's rows, with the total and the page asked for.
 */
public class PageList<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<T> rows = new ArrayList<>();

    private long total;

    private long page = 1;

    private long pageSize;

    public PageList() {
    }

    public PageList(IPage<T> page) {
        this.rows = page.getRecords();
        // A page of all rows (size < 0) is not counted: its total is its rows.
        this.total = page.getSize() < 0 ? rows.size() : page.getTotal();
        this.page = page.getCurrent();
        this.pageSize = page.getSize();
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getPage() {
        return page;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }
}
