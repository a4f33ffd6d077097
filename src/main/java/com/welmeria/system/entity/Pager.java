/*
 * Holds the page number for the next list request, starting at 1.
 */
package com.welmeria.system.entity;

/**
 * 分页状态：下一次要请求的页码，从第1页开始
 */
public class Pager {

    private int page = 1;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
