/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.query;

import java.io.Serializable;

/**
 * The page a query asks for. A page size of WITHOUT_PAGE asks for all rows.
 */
public class PageBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int WITHOUT_PAGE = -1;

    private int page = 1;

    private int pageSize = 10;

    private boolean showTotal = true;

    public PageBean() {
    }

    public PageBean(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    public PageBean(int page, int pageSize, boolean showTotal) {
        this(page, pageSize);
        this.showTotal = showTotal;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isShowTotal() {
        return showTotal;
    }

    public void setShowTotal(boolean showTotal) {
        this.showTotal = showTotal;
    }
}
