/*
 * Keeps one lazily created Gson behind a synchronized accessor and turns JSON text into an object
 * of a given class, giving null when parsing fails.
 */
package com.mibedor.operate.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson 单例
 */
public class GsonImpl {

    private static GsonImpl instance;

    private final Gson mGson = new Gson();

    private GsonImpl() {
    }

    /**
     * The synchronized accessor ensures concurrent first calls share one instance.
     */
    public static synchronized GsonImpl get() {
        if (instance == null) {
            instance = new GsonImpl();
        }
        return instance;
    }

    /**
     * json 转对象，解析失败返回 null
     */
    public <T> T toObject(String json, Class<T> cls) {
        try {
            return mGson.fromJson(json, cls);
        } catch (JsonParseException e) {
            // Syntax errors are JsonParseException subclasses, so malformed text ends here;
            // callers must check for null.
            e.printStackTrace();
            return null;
        }
    }
}
