/*
 * Tracks paging state: the current page index starting at 0, a total page count, and the offset
 * where the next request should start.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

/**
 * 显示的分页数据，从0开始
 */
public class PageInfo implements Serializable {

    private static final long serialVersionUID = 131719967528340255L;
    /**
     * 显示的界面数
     */
    private int page;
    /**
     * 总页数
     */
    private int pageCount;

    /**
     * 界面的偏移的量.最终请求的数据，从那个地方开始.
     */
    private int pageOffset;

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageOffset() {
        return pageOffset;
    }

    public boolean isFirstPage() {
        return page == 0;
    }

    /**
     * Uses post-increment, so it returns the page before moving on: with page at 2 it returns 2
     * and leaves page at 3.
     */
    public int nextPage() {
        return page++;
    }

    /**
     * 重置界面
     */
    public void resetPage() {
        // pageCount is left unchanged, so after a reset it still holds the last total that was
        // set.
        page = 0;
        pageOffset = 0;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    @Override
    public String toString() {
        return "PageInfo{" +
                "page=" + page +
                ", pageCount=" + pageCount +
                ", pageOffset=" + pageOffset +
                '}';
    }
}
