// Stand-in for the CSSDK simple SDK (not served): keeps the environment and requests; its remote service is not here.
package com.wanda.cssdk_simple.main;

import com.wanda.cssdk_simple.http.config.CSServerEnvironment;

public class CSSDKManager {
    private static CSSDKManager instance;

    private CSServerEnvironment serverEnvironment = CSServerEnvironment.Simple_Product;
    private IResponseCallBack pendingCallBack;

    private CSSDKManager() {
    }

    public static synchronized CSSDKManager getInstance() {
        if (instance == null) {
            instance = new CSSDKManager();
        }
        return instance;
    }

    public void setServerEnvironment(CSServerEnvironment environment) {
        serverEnvironment = environment;
    }

    /** The request would go to the remote service; the callback is kept unanswered. */
    public void cssdkCommonRequest(String bizType, String params, IResponseCallBack callBack) {
        pendingCallBack = callBack;
    }

    /** No signing key here: nothing is signed. */
    public String getSignedParams(String bizType, String params) {
        return null;
    }
}
