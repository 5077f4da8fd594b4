/*
 * Adapts a Retrofit callback to an HttpListener, so callers get success with the body or fail with
 * a message. A 2xx response passes its body (possibly null) to success; any other status, and any
 * transport error, becomes fail. A null listener makes both callbacks do nothing.
 */
package com.mibedor.operate.http;

import android.text.TextUtils;

import com.mibedor.base.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * MyHttpListener
 */
public class MyHttpListener<T> implements Callback<T> {

    private static final String TAG = MyHttpListener.class.getSimpleName();

    /**接收请求结果的接口对象**/
    private HttpListener mHttpListener;
    /**
     * 构造方法
     * @param httpListener 操作接口对象
     */
    public MyHttpListener(HttpListener httpListener) {
        this.mHttpListener = httpListener;
    }

    /**
     * 成功调用的回调
     * @param call 回调对象
     * @param response 回调的数据
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (mHttpListener != null) {
            if (response.isSuccessful()) {
                mHttpListener.success(response.body());
            } else {
                mHttpListener.fail("请求服务器失败");
            }
        }
    }

    /**
     * 失败调用的回调
     * @param call 回调对象
     * @param t 失败的异常
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (mHttpListener != null) {
            // The throwable's own message is used when it has one; otherwise the same fixed text
            // as for a non-2xx response is sent.
            if (t != null && !TextUtils.isEmpty(t.getMessage())) {
                Logger.d(TAG, t.getMessage());
                mHttpListener.fail(t.getMessage());
            } else {
                mHttpListener.fail("请求服务器失败");
            }
        }
    }

}
