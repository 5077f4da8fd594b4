/*
 * Retrofit converter that reads the whole body as text and parses it into an org.json JSONObject,
 * so the declared result type must be JSONObject.
 */
package com.mibedor.operate.http;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 类描述：JsonResponseBodyConverter
 * <p/>
 * 自定义数据转成 json 处理类
 */
final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    @Override
    public T convert(ResponseBody value) throws IOException {
        JSONObject json = null;
        try {
            json = new JSONObject(value.string());
        } catch (JSONException e) {
            // Wrapping the parse error in IOException makes Retrofit report it as a call failure.
            throw new IOException("服务器返回数据异常!请检查服务器地址是否正确或者网络是否正常!", e);
        }
        return (T) json;
    }
}
