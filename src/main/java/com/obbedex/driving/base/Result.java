/*
 * API response base: carries a status code and message, treats "200" as success, and builds an
 * instance from a JSON string with the shared Gson.
 */
package com.obbedex.driving.base;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obbedex.driving.AppException;

/**
 * API访问返回结果说明对象, 所有API返回结果都继承此对象
 */
public class Result extends Base {
    public static Gson gson = new Gson();
    public transient String code = "";
    public transient String msg = "";
    public Result()
    {

    }
    public Result(int type)
    {
        itemViewType = type;
    }
    public boolean isOK() {
        return "200".equals(code);
    }

    /**
     * A JSON syntax error is printed, then rethrown as AppException. Callers get a single checked
     * failure type.
     */
    public static Result parse(String data) throws AppException {
        Result resultBean = new Result();
        try {
            resultBean = gson.fromJson(data, Result.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }
        return resultBean;
    }

}
