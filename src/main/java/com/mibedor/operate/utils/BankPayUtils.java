package com.mibedor.operate.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.chinaums.mposplugin.aar.UmsPayCallBack;
import com.chinaums.mposplugin.aar.UmsPayManager;
import com.mibedor.operate.constant.Constant;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * 银联 mPOS 插件交易（JS mobileUnionpay）：交易类型为 Constant.PayFunctionType 中的方法名，参数为 JSON。
 */
public class BankPayUtils {

    private final Activity activity;
    private final BankPayCallBack callBack;

    public BankPayUtils(Activity activity, BankPayCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    /**
     * @param uiType 交易方法名
     * @param json   交易参数 JSON，可为空
     */
    public void startRequest(final String uiType, String json) {
        if (!isPayFunction(uiType)) {
            callBack.onFail(uiType, "不支持的交易类型：" + uiType);
            return;
        }
        JSONObject params;
        try {
            params = new JSONObject(TextUtils.isEmpty(json) ? "{}" : json);
        } catch (JSONException e) {
            callBack.onJsonException(uiType, e.getMessage());
            return;
        }
        UmsPayManager.getInstance().init(activity.getApplicationContext());
        UmsPayManager.getInstance().callTrans(activity, uiType, params, new UmsPayCallBack() {
            @Override
            public void onResult(String resultCode, String resultInfo) {
                callBack.onSuccess(uiType, resultCode, resultInfo);
            }
        });
    }

    private static boolean isPayFunction(String method) {
        if (TextUtils.isEmpty(method)) {
            return false;
        }
        for (Field field : Constant.PayFunctionType.class.getFields()) {
            try {
                if (method.equals(field.get(null))) {
                    return true;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public interface BankPayCallBack {

        /**
         * @param callResult 插件的结果码
         * @param retMsg     插件返回的数据
         */
        void onSuccess(String uiType, String callResult, String retMsg);

        void onFail(String uiType, String retMsg);

        void onJsonException(String uiType, String retMsg);
    }
}
