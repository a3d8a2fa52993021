// Stand-in for KLog (com.socks.library.KLog): the calls the app makes, logged through android.util.Log
// under the calling class's simple name (or the given tag).
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class KLog {

    private KLog() {
    }

    public static void i(String msg) {
        Log.println(Log.INFO, callerTag(), msg);
    }

    public static void i(String tag, String msg) {
        Log.println(Log.INFO, tag, msg);
    }

    public static void d(String msg) {
        Log.println(Log.DEBUG, callerTag(), msg);
    }

    public static void e(String msg) {
        Log.println(Log.ERROR, callerTag(), msg);
    }

    public static void a(String msg) {
        Log.println(Log.ASSERT, callerTag(), msg);
    }

    public static void json(String json) {
        json(callerTag(), json);
    }

    /** Pretty-prints a JSON object or array (4-space indent); other text is logged as it is. */
    public static void json(String tag, String json) {
        String text = json;
        try {
            String t = json.trim();
            if (t.startsWith("{")) {
                text = new JSONObject(t).toString(4);
            } else if (t.startsWith("[")) {
                text = new JSONArray(t).toString(4);
            }
        } catch (JSONException e) {
            text = json;
        }
        Log.println(Log.DEBUG, tag, text);
    }

    private static String callerTag() {
        // [0] callerTag, [1] the KLog method, [2] its caller
        String cls = new Throwable().getStackTrace()[2].getClassName();
        return cls.substring(cls.lastIndexOf('.') + 1);
    }
}
