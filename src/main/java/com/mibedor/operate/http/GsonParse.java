/*
 * Readers for Gson trees. getInt and getString fall back to 0 and "", while the object and array
 * getters assume the key exists.
 */
package com.mibedor.operate.http;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Gson解析
 */
public class GsonParse
{
    public static int getInt(JsonObject info, String key)
    {
        try
        {
            int a = 0;
            if (null != info)
            {
                // A missing key makes get return null, and JSON null or a non-numeric value makes
                // getAsInt throw; each of these is caught and yields 0.
                a = info.get(key).getAsInt();
            }
            return a;
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    public static String getString(JsonObject info, String key)
    {
        String a = "";
        // An absent key, a JSON null, a null object or an empty key all yield "".
        if (null != info && !TextUtils.isEmpty(key) && info.has(key) && !info.get(key).isJsonNull())
        {
            a = info.get(key).getAsString();
        }
        return a;
    }

    public static JsonObject getJsonObject(JsonObject info, String key)
    {
        // No checks here: a missing key or a value of the wrong type throws.
        return info.get(key).getAsJsonObject();
    }


    public static String getString(JsonArray array, int index, String key)
    {
        JsonObject info = array.get(index).getAsJsonObject();
        return getString(info, key);
    }

    public static JsonArray getJsonArray(JsonObject info, String key)
    {
        return info.get(key).getAsJsonArray();

    }
}
