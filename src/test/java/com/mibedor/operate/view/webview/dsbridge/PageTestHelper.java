package com.mibedor.operate.view.webview.dsbridge;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The page's side of the web shells: opens a shell, and reads what native code runs in the page
 * (DSBridge answers and handler calls, bridge 2.0 javascript: URLs). Needs RecordingWebView among
 * the test's shadows.
 */
public final class PageTestHelper {

    private static final String ANSWER = "window._dsbridgeAnswer(";
    private static final String HANDLE = "window._dsbridgeHandle(";

    private PageTestHelper() {
    }

    /** Keeps every script and URL native code hands to a WebView, in order. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        static final List<String> SCRIPTS = new CopyOnWriteArrayList<String>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            SCRIPTS.add(script);
            super.evaluateJavascript(script, callback);
        }

        @Implementation
        @Override
        protected void loadUrl(String url) {
            SCRIPTS.add(url);
            super.loadUrl(url);
        }
    }

    /** Opens the main shell with the extras LoginActivity.gotoJBWebActivity gives it. */
    public static DSWebActivity openShell(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DSWebActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("web_show_title", false);
        intent.putExtra("web_show_bootom", false);
        intent.putExtra("web_show_loading", false);
        intent.putExtra("web_show_error", true);
        intent.putExtra("checkNetworkFlag", false);
        return open(DSWebActivity.class, intent);
    }

    /** Starts a shell from the intent it was started with; forgets what earlier pages were sent. */
    public static <T extends Activity> T open(Class<T> shell, Intent intent) {
        RecordingWebView.SCRIPTS.clear();
        return Robolectric.buildActivity(shell, intent).setup().get();
    }

    /** The DSBridge shell's web view. */
    public static DSWebView page(Activity shell) {
        return (DSWebView) webView(shell);
    }

    /** The shell's web view. */
    public static WebView webView(Activity shell) {
        WebView view = find(shell.getWindow().getDecorView());
        if (view == null) {
            fail("no web view in " + shell);
        }
        return view;
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the next answer to an async bridge call and returns its value (null for none). */
    public static String awaitAnswer() {
        String script = awaitScript(ANSWER, null);
        Object value = parseArgs(script, ANSWER).opt(1);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    /** Waits until native code calls the page's DSBridge handler; returns the arguments. */
    public static JSONArray awaitHandler(String method) {
        String script = awaitScript(HANDLE, "," + JSONObject.quote(method) + ",");
        return parseArgs(script, HANDLE).optJSONArray(2);
    }

    /** Waits for a script or URL that starts with start (and holds part, if given); takes it. */
    public static String awaitScript(final String start, final String part) {
        final String[] found = new String[1];
        waitFor(start, new Condition() {
            @Override
            public boolean met() {
                for (String script : RecordingWebView.SCRIPTS) {
                    if (script.startsWith(start) && (part == null || script.contains(part))) {
                        RecordingWebView.SCRIPTS.remove(script);
                        found[0] = script;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** True when a bridge answer was sent and not taken yet. */
    public static boolean answered() {
        for (String script : RecordingWebView.SCRIPTS) {
            if (script.startsWith(ANSWER)) {
                return true;
            }
        }
        return false;
    }

    /** The value of key in a JSON answer, looked up in nested objects too (null if absent). */
    public static Object field(String json, String key) {
        try {
            return field(new JSONObject(json), key);
        } catch (JSONException e) {
            throw new AssertionError(json, e);
        }
    }

    private static Object field(JSONObject object, String key) {
        if (object.has(key)) {
            return object.opt(key);
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            JSONObject inner = object.optJSONObject(keys.next());
            Object value = inner == null ? null : field(inner, key);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    private static JSONArray parseArgs(String script, String start) {
        try {
            return new JSONArray("[" + script.substring(start.length(), script.length() - 1) + "]");
        } catch (JSONException e) {
            throw new AssertionError(script, e);
        }
    }

    public interface Condition {
        boolean met();
    }

    /** Idles the main looper until the condition holds, for up to 10 s. */
    public static void waitFor(String what, Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper, for a while if asked, so that background work can report. */
    public static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        shadowOf(Looper.getMainLooper()).idle();
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
