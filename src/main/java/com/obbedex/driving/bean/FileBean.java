/*
 * Reads an upload reply into a list of DataObject rows that each hold only a url string; parse
 * uses the Gson instance inherited from Result, and a malformed reply becomes an AppException.
 */
package com.obbedex.driving.bean;

import com.google.gson.JsonSyntaxException;
import com.obbedex.driving.AppException;
import com.obbedex.driving.base.Result;

import java.util.List;

/**
 * Upload answer: a list of stored files, of which callers take the first url.
 */
public class FileBean extends Result {
    private List<DataObject> data;

    public static FileBean parse(String json) throws AppException {
        try {
            return gson.fromJson(json, FileBean.class);
        } catch (JsonSyntaxException e) {
            throw AppException.json(e);
        }
    }

    /**
     * Null when the reply has no data field, because Gson leaves absent fields unset.
     */
    public List<DataObject> getData() {
        return data;
    }

    public static class DataObject extends Result {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
