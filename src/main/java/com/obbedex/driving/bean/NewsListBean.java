/*
 * Reads one page of notices: parse fills a PageBean of DataList rows with the Gson instance
 * inherited from Result, and callers reach the rows through getData().getList(). Each row is a
 * summary made of id, picture, title and content strings.
 */
package com.obbedex.driving.bean;

import com.google.gson.JsonSyntaxException;
import com.obbedex.driving.AppException;
import com.obbedex.driving.base.Result;

/**
 * One page of notices (data.list).
 */
public class NewsListBean extends Result {
    private PageBean<DataList> data;

    /**
     * A syntax error in the reply surfaces as AppException, not as JsonSyntaxException.
     */
    public static NewsListBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, NewsListBean.class);
        } catch (JsonSyntaxException e) {
            throw AppException.json(e);
        }
    }

    public PageBean<DataList> getData() {
        return data;
    }

    public static class DataList extends Result {
        private String id;
        private String img;
        private String title;
        private String content;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
