// Stand-in for the Umeng push SDK (not served): result of enable/disable.
package com.umeng.message;

public interface IUmengCallback {

    void onSuccess();

    void onFailure(String s, String s1);
}
