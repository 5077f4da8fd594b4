// Stand-in for the CSSDK simple SDK (not served): answer of a common request (JSON text).
package com.wanda.cssdk_simple.main;

public interface IResponseCallBack {

    void OnReceiveResponse(String responseJsonStr);
}
