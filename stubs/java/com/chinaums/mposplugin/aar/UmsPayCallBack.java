// Stand-in for the ChinaUMS mPOS payment plugin (not served): the answer to a trade request.
package com.chinaums.mposplugin.aar;

public interface UmsPayCallBack {

    /**
     * @param resultCode the plugin's result code
     * @param resultInfo the plugin's result data (JSON text)
     */
    void onResult(String resultCode, String resultInfo);
}
