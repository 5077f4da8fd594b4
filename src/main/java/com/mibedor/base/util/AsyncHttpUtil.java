/*
 * Wraps one shared android-async-http client for GET and POST. JsonHttpHandler maps the library's
 * callbacks onto five simpler ones: start, finish, success with an object or an array, and fail
 * with a Throwable.
 */
package com.mibedor.base.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * android-async-http 请求封装
 */
public class AsyncHttpUtil {

    /**
     * One client for the whole process, shared by every get and post call.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * GET accepts any library handler, while post only accepts a JsonHttpHandler.
     */
    public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(url, params, handler);
    }

    public static void post(String url, RequestParams params, JsonHttpHandler handler) {
        client.post(url, params, handler);
    }

    /**
     * JSON 回调：开始、结束、成功（对象或数组）、失败
     */
    public static abstract class JsonHttpHandler extends JsonHttpResponseHandler {

        public abstract void start();

        public abstract void finish();

        public abstract void success(JSONObject response);

        public abstract void success(JSONArray response);

        public abstract void fail(Throwable error);

        @Override
        public void onStart() {
            start();
        }

        @Override
        public void onFinish() {
            finish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            success(response);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
            success(response);
        }

        /**
         * A successful response whose body is not JSON is turned into a failure, with the raw text
         * kept in the exception message.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            fail(new JSONException("响应不是 JSON: " + responseString));
        }

        /**
         * The status code and any error body are dropped in all three failure paths; only the
         * Throwable reaches fail.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            fail(throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            fail(throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            fail(throwable);
        }
    }
}
