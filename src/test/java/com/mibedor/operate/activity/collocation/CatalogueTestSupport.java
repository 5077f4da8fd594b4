/*
 * Helpers shared by the catalogue tests. startServer points the app at a stub server. login sends
 * the server's login call and copies the shop number, brand units and token into preferences.
 * syncHome opens the catalogue home and polls until its status text no longer starts with the busy
 * prefix. login relies on the address stored by startServer, and both reset the HTTP client so the
 * next engine is built from the stored values. click and started fetch the intent a click started,
 * and withText finds a view by the text it shows.
 */
package com.mibedor.operate.activity.collocation;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.R;
import com.mibedor.operate.constant.Constant;
import com.mibedor.operate.http.HttpEngine;
import com.mibedor.operate.http.HttpListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import server.MmpServer;

/** Shared steps of the catalogue tests: the replacement server, a login, a home sync, clicks. */
final class CatalogueTestSupport {

    private CatalogueTestSupport() {
    }

    static MmpServer startServer() throws Exception {
        // Port 0 lets the server take any free port; the stored address uses the port it reports.
        MmpServer server = MmpServer.start(0, new File("stubs/server"));
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils.setPrefString(context, Constant.SERVER_IP, "127.0.0.1:" + server.getPort() + "/mmp");
        PreferenceUtils.setPrefBoolean(context, Constant.IS_HTTPS, false);
        HttpEngine.resetHttpClient();
        return server;
    }

    /** Logs in with the server's login call and keeps what LoginActivity keeps for the catalogue. */
    static void login() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("username", "shop001");
        params.put("password", "123456");
        params.put("devCode", "DEVICE0001");
        // A null reference means no answer yet. A failure stores an empty object, which ends the
        // wait, and the data lookup below then throws, failing the test.
        final AtomicReference<JSONObject> answer = new AtomicReference<JSONObject>();
        HttpEngine.getInstance(context).login(params, new HttpListener<JSONObject>() {
            @Override
            public void success(JSONObject json) {
                answer.set(json);
            }

            @Override
            public void fail(String msg) {
                answer.set(new JSONObject());
            }
        });
        // The wait is capped at 10 s; the main looper is idled each round so a callback posted to
        // it can run.
        long end = System.currentTimeMillis() + 10000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        JSONObject userMain = answer.get().getJSONObject("data").getJSONObject("userMain");
        JSONArray units = userMain.getJSONArray("brandUnitList");
        // The unit numbers are joined with commas: two units A and B give "A,B", and an empty list
        // gives an empty string.
        String brandUnitNo = "";
        for (int i = 0; i < units.length(); i++) {
            brandUnitNo += (i == 0 ? "" : ",") + units.getJSONObject(i).getString("brandUnitNo");
        }
        PreferenceUtils.setPrefString(context, "shopNo", userMain.getString("shopNo"));
        PreferenceUtils.setPrefString(context, "brandUnitNo", brandUnitNo);
        PreferenceUtils.setPrefString(context, "PUSH_UMENG_JWT", userMain.getString("jwt"));
        // The client is reset so the next engine is built after these preferences are stored.
        HttpEngine.resetHttpClient();
    }

    /** Opens the catalogue home and waits (up to 10 s) until its sync has ended; returns the status. */
    static CollocationMainActivity syncHome() throws Exception {
        CollocationMainActivity home = Robolectric.buildActivity(CollocationMainActivity.class).setup().get();
        TextView status = (TextView) home.findViewById(R.id.status_tv);
        long end = System.currentTimeMillis() + 10000;
        // The wait ends when the status stops starting with the busy prefix or after 10 s; home is
        // returned either way, and callers read status to see the outcome.
        while (status.getText().toString().startsWith("正在") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return home;
    }

    static String status(Activity home) {
        return ((TextView) home.findViewById(R.id.status_tv)).getText().toString();
    }

    /** Root folder of the synced season's files. */
    static File seasonDir() {
        // The folder for season 24SS sits under the app's external "dapei" files directory.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir("dapei"), "24SS");
    }

    /** Clicks the view and returns the activity intent it started. */
    static Intent click(Activity activity, View view) {
        view.performClick();
        // Runs the work posted by the click, so an activity started from a posted task is also
        // seen.
        shadowOf(Looper.getMainLooper()).idle();
        return started(activity);
    }

    static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A missing start fails with a clear message instead of a null intent further on.
        assertNotNull("no activity started", intent);
        return intent;
    }

    /** The first view under root showing this text, or null. */
    static View withText(View root, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches too. The root
        // is checked first, then its children depth first, and null is returned when nothing
        // matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
