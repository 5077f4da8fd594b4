/*
 * Tests open WebActivity with the extras LoginActivity sends and drive the page's window.android
 * calls through the JsApi held by the RecordingWebView shadow. Results from native code are read
 * back as the javascript: calls the shell makes on the page. Photo picking goes through a chooser
 * dialog and a started activity, and payment results, broadcasts and NFC intents are passed to
 * named page functions. Started with no extras, the shell must show its initialization error.
 */
package com.mibedor.operate.view.webview;

import static com.mibedor.operate.view.webview.dsbridge.PageTestHelper.awaitScript;
import static com.mibedor.operate.view.webview.dsbridge.PageTestHelper.open;
import static com.mibedor.operate.view.webview.dsbridge.PageTestHelper.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Base64;
import android.widget.TextView;

import com.mibedor.operate.R;
import com.mibedor.operate.view.webview.dsbridge.PageTestHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The bridge 2.0 shell: opened as login opens it, the page's window.android calls, and native
 * results passed to the page's javascript functions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageTestHelper.RecordingWebView.class)
public class WebActivityTest {

    private static final String INDEX = "http://127.0.0.1:8090/mmp/mobile_mmp/html/pages/index/index.html";

    /**
     * The application is both the Context for intents and the sender of the broadcasts the shell
     * listens for.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The intent LoginActivity.gotoWebActivity builds. */
    private Intent loginIntent() {
        // No title, bottom bar or loading view, but error display on and the network check off.
        return new Intent(app, WebActivity.class).putExtra("web_url", INDEX).putExtra("web_show_title", false)
                .putExtra("web_show_bootom", false).putExtra("web_show_loading", false)
                .putExtra("web_show_error", true).putExtra("checkNetworkFlag", false);
    }

    /**
     * The JsApi is the object the shell registered under JS_NAME, so calling it acts as the page
     * calling window.android.
     */
    private BLWebView.JsApi android(Activity shell) {
        return (BLWebView.JsApi) shadowOf(webView(shell)).getJavascriptInterface(BLWebView.JS_NAME);
    }

    @Test
    public void opensOnTheLoginUrlAndTellsThePageItResumed() {
        open(WebActivity.class, loginIntent());
        // Waits first for the index URL, then for the pageResume call.
        awaitScript(INDEX, null);
        awaitScript("javascript:pageResume()", null);
    }

    @Test
    public void pageTakesPhotosReportsPaymentAndGoesBack() throws Exception {
        WebActivity shell = open(WebActivity.class, loginIntent());
        // The camera path needs external storage mounted before openCamera runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        android(shell).openCamera(0, 1);
        PageTestHelper.idleFor(0);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the chooser leads to the photo picker, started for a result.
        shadowOf(chooser).clickOnItem(1);
        Intent picker = shadowOf(shell).getNextStartedActivityForResult().intent;
        // The file's bytes are base64-encoded unchanged; the page receives them under a png
        // data-URL prefix even though the file is .jpg.
        byte[] image = {(byte) 0xFF, (byte) 0xD8, 4, 5, 6};
        File photo = new File(app.getCacheDir(), "picked.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(image);
        out.close();
        shadowOf(shell).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "SELECTED_PHOTOS", new ArrayList<String>(Collections.singletonList(photo.getPath()))));
        String script = awaitScript("javascript:getAndroidBase64ImgData(", null);
        // The text between the first '(' and the closing ')' is the argument, parsed as a JSON
        // array with one data URL per photo.
        JSONArray photos = new JSONArray(script.substring(script.indexOf('(') + 1, script.length() - 1));
        assertEquals("data:image/png;base64," + Base64.encodeToString(image, Base64.NO_WRAP), photos.getString(0));

        android(shell).umsPayResult("RS1001", "{\"resultStatus\":\"cancel\"}");
        // The result JSON reaches the page as one quoted string, which JSONObject.quote builds
        // with its inner quotes escaped.
        awaitScript("javascript:unionpayResult(\"RS1001\", " + JSONObject.quote("{\"resultStatus\":\"cancel\"}") + ")",
                null);
        android(shell).back();
        // back() finishes the shell through posted work, so the looper must idle first.
        PageTestHelper.idleFor(0);
        assertTrue(shell.isFinishing());
    }

    @Test
    public void nativeResultsReachThePageFunctions() {
        open(WebActivity.class, loginIntent());
        // Each broadcast action goes to its own page function, with the extra's value as a
        // double-quoted argument.
        app.sendBroadcast(new Intent("qr_text_msg").putExtra("msgContent", "6901234567892"));
        awaitScript("javascript:getScan2Date(\"6901234567892\")", null);
        app.sendBroadcast(new Intent("gps_data_broadcast").putExtra("gpsdata", "{\"errorCode\":8}"));
        // The payload's inner quotes arrive backslash-escaped inside the double-quoted argument.
        awaitScript("javascript:setPositionData(\"{\\\"errorCode\\\":8}\")", null);
        app.sendBroadcast(new Intent("device_data_aticon").putExtra("deviceData", "PDA"));
        awaitScript("javascript:setDeviceData(\"PDA\")", null);
        app.sendBroadcast(new Intent("cssdk_common_aticon").putExtra("cssdk_common_aticon", "ok"));
        awaitScript("javascript:getCssdkCommonBack(\"ok\")", null);
    }

    // started without extras, the shell shows its initialization error instead of crashing
    @Test
    public void startedWithoutExtrasShowsTheInitializationError() {
        WebActivity shell = open(WebActivity.class, new Intent(app, WebActivity.class));
        assertEquals("初始化错误", ((TextView) shell.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void nfcTagShowsTheGoodsOrAnError() {
        // A controller is kept so that newIntent can deliver NFC intents to the running shell.
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, loginIntent())
                .setup();
        NdefMessage tag = new NdefMessage(NdefRecord.createTextRecord("en", "BL01ITEM0001"));
        controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{tag}));
        awaitScript("javascript:rfidToDtl(\"BL01ITEM0001\")", null);

        // A tag intent with no NDEF message gives the dialog "未读取到商品编码" instead of a page call.
        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED));
        assertEquals("未读取到商品编码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
