package com.obbedex.driving.utils;

/**
 * Times as the server writes them, yyyy-MM-dd HH:mm:ss.
 */
public class StringUtils {

    /** Seconds from start to end. */
    public static long calDateDifferent(String start, String end) {
        return (Func.getStringToDate(end) - Func.getStringToDate(start)) / 1000;
    }

    public static String getCurTimeStr() {
        return Func.getNow();
    }
}
