// Stand-in for the Sensors Analytics SDK (not served): auto-track hooks the build plugin inserts; they record nothing.
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
    }

    public static void trackDialog(DialogInterface dialog, int which) {
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
    }

    /** Called after the app's own loadUrl; it does not load anything itself. */
    public static void loadUrl2(Object webView, String url) {
    }
}
