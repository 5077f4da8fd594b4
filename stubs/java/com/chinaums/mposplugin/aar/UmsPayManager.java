// Stand-in for the ChinaUMS mPOS payment plugin (not served): init only; it never takes or approves a payment.
package com.chinaums.mposplugin.aar;

import android.content.Context;

public class UmsPayManager {
    private static UmsPayManager instance;

    private Context context;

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
}
