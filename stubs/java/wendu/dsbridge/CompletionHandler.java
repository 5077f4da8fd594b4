// Stand-in for the DSBridge library (wendu.dsbridge, not served): the answer channel of an async JS call.
package wendu.dsbridge;

public interface CompletionHandler<T> {

    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
