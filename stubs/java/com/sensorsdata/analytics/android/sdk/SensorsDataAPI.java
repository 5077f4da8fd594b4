// Stand-in for the Sensors Analytics SDK (not served): keeps what it is given and logs events; sends nothing.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class SensorsDataAPI {
    private static final String TAG = "SensorsDataAPI";
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private SAConfigOptions options;
    private JSONObject superProperties;
    private JSONObject profile;
    private String loginId;

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        INSTANCE.options = options;
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void track(String eventName, JSONObject properties) {
        // Only logs here; the real SDK stores the event with super properties and uploads it.
        Log.d(TAG, "track " + eventName + " " + properties);
    }

    public void registerSuperProperties(JSONObject properties) {
        superProperties = properties;
    }

    public void login(String loginId) {
        this.loginId = loginId;
    }

    public void profileSet(JSONObject properties) {
        profile = properties;
    }
}
