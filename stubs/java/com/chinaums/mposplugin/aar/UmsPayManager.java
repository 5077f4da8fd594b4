// Stand-in for the ChinaUMS mPOS payment plugin (not served): keeps a trade request and, with no payment terminal here, answers it not approved.
package com.chinaums.mposplugin.aar;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class UmsPayManager {
    /** Result code of a trade that was not carried out (cancelled). */
    private static final String RESULT_CANCEL = "cancel";

    private static UmsPayManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private String functionType;
    private JSONObject params;
    private UmsPayCallBack callBack;

    private UmsPayManager() {
    }

    public static synchronized UmsPayManager getInstance() {
        if (instance == null) {
            instance = new UmsPayManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Hands a trade (method name, JSON params) to the plugin; the answer comes on the main thread.
     * No payment terminal is connected here, so it is cancelled, never approved.
     */
    public void callTrans(Activity activity, String functionType, JSONObject params, final UmsPayCallBack callBack) {
        this.functionType = functionType;
        this.params = params;
        this.callBack = callBack;
        final JSONObject result = new JSONObject();
        try {
            result.put("resultStatus", RESULT_CANCEL);
            result.put("resultInfo", "未连接支付终端，交易已取消");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onResult(RESULT_CANCEL, result.toString());
            }
        });
    }
}
