package com.obbedex.driving.bean;

import java.util.List;

/**
 * The data of a paged list answer: one page of rows (list).
 */
public class PageBean<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
