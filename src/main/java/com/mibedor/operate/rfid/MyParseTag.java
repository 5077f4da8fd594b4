package com.mibedor.operate.rfid;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签解析：EPC去空格转大写；传给网页的数据为{"epc":EPC}
 */
public class MyParseTag implements IParseTag {

    @Override
    public String parseData(String tag) {
        return tag.replace(" ", "").trim().toUpperCase();
    }

    @Override
    public String parseRfidData(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("epc", parseData(tag));
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
