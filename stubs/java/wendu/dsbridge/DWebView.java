// Stand-in for the DSBridge library (wendu.dsbridge, not served): a WebView with a JS <-> Java call bridge.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Protocol with the page:
 * - page to native: {@code _dsbridge.call(method, jsonArg, callbackId)}; method is "name" or "namespace.name",
 *   jsonArg the JSON text of the argument. A method {@code (Object)} answers by return value; a method
 *   {@code (Object, CompletionHandler)} answers later through {@code _dsbridgeAnswer(callbackId, value, done)}.
 * - native to page: {@link #callHandler} runs {@code _dsbridgeHandle(callId, method, argsArray)}; the page
 *   answers with {@code _dsbridge.returnValue(callId, value)}.
 */
public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    /**
     * Here call takes the callback id as a third string; DSBridge's own _dsbridge.call takes two
     * strings and carries the id inside the JSON argument, so the library's page script does not
     * fit this protocol.
     */
    private static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javaScriptObjects = new HashMap<>();
    private final Map<Integer, OnReturnValue> pendingReturns = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int callId = 0;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javaScriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        int id;
        synchronized (pendingReturns) {
            id = ++callId;
            if (handler != null) {
                pendingReturns.put(id, handler);
            }
        }
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                array.put(arg);
            }
        }
        // The script runs at once even if the page has not set up its handler yet, whereas
        // DSBridge queues such calls until the page's bridge initialises.
        evaluate("window._dsbridgeHandle(" + id + "," + JSONObject.quote(method) + "," + array + ")");
    }

    /**
     * Calls a bridged method as the page would (jsonArg: JSON text of the argument) and returns
     * the sync answer; an async method's answers go to the page without a callback id.
     */
    public String call(String methodName, String jsonArg) {
        return dispatch(methodName, jsonArg, null);
    }

    private String dispatch(String methodName, String jsonArg, final String callbackId) {
        String namespace = "";
        String name = methodName;
        int dot = methodName.lastIndexOf('.');
        if (dot >= 0) {
            namespace = methodName.substring(0, dot);
            name = methodName.substring(dot + 1);
        }
        Object target = javaScriptObjects.get(namespace);
        if (target == null) {
            Log.w(TAG, "no object for namespace '" + namespace + "'");
            return null;
        }
        Object arg = parseArg(jsonArg);
        try {
            Method method = findMethod(target.getClass(), name, Object.class, CompletionHandler.class);
            if (method != null) {
                method.invoke(target, arg, new PageCompletionHandler(callbackId));
                return null;
            }
            method = findMethod(target.getClass(), name, Object.class);
            if (method != null) {
                Object ret = method.invoke(target, arg);
                return ret == null ? null : String.valueOf(ret);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
        Log.w(TAG, "no @JavascriptInterface method " + methodName);
        return null;
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>... types) {
        try {
            Method method = cls.getMethod(name, types);
            if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                return null;
            }
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static Object parseArg(String jsonArg) {
        if (jsonArg == null || jsonArg.length() == 0) {
            return null;
        }
        try {
            Object value = new JSONTokener(jsonArg).nextValue();
            return value == JSONObject.NULL ? null : value;
        } catch (JSONException e) {
            return jsonArg;
        }
    }

    private static String toJson(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        return String.valueOf(value);
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void evaluate(final String script) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    private class PageCompletionHandler implements CompletionHandler<Object> {
        private final String callbackId;

        PageCompletionHandler(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void complete(Object retValue) {
            answer(retValue, true);
        }

        @Override
        public void complete() {
            answer(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            answer(value, false);
        }

        private void answer(Object value, boolean done) {
            String id = callbackId == null ? "null" : JSONObject.quote(callbackId);
            evaluate("window._dsbridgeAnswer(" + id + "," + toJson(value) + "," + done + ")");
        }
    }

    /** The object the page's JS sees as window._dsbridge (public, so the WebView can call it). */
    public class Bridge {

        @JavascriptInterface
        public String call(String methodName, String jsonArg, String callbackId) {
            return dispatch(methodName, jsonArg, callbackId);
        }

        @JavascriptInterface
        public void returnValue(int id, final String value) {
            final OnReturnValue handler;
            synchronized (pendingReturns) {
                handler = pendingReturns.remove(id);
            }
            if (handler != null) {
                runOnMain(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        handler.onValue(value);
                    }
                });
            }
        }
    }
}
