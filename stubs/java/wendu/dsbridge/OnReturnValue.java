// Stand-in for the DSBridge library (wendu.dsbridge, not served): receives the page's answer to callHandler.
package wendu.dsbridge;

public interface OnReturnValue<T> {

    void onValue(T retValue);
}
