/*
 * Builds one shared default Gson on first call, checking again inside the lock so concurrent first
 * callers create only one.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 全局共用的 Gson
 */
public class GsonUtils {

    private static Gson gson;

    public static Gson gson() {
        if (gson == null) {
            synchronized (GsonUtils.class) {
                if (gson == null) gson = new GsonBuilder().create();
            }
        }
        return gson;
    }
}
