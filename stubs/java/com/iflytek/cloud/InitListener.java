// Stand-in for the iFlytek MSC speech SDK (not served): engine init result (0 = success).
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
