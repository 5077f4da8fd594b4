/*
 * Tests cover what DSWebActivity does beyond loading a page. Launched from another app with
 * isApkSkip and an item code, it either opens the item page from stored login data or hands the
 * same extras to LoginActivity. Umeng pushes are tested both when tapped while the shell is open
 * and when stored before it opens. Lifecycle pauses, NFC tags, Bluetooth RFID broadcasts and
 * scanner broadcasts are also checked, each reaching a named page handler. setUp stores an http
 * server address for the page URLs.
 */
package com.mibedor.operate.view.webview.dsbridge;

import static com.mibedor.operate.view.webview.dsbridge.PageTestHelper.awaitAnswer;
import static com.mibedor.operate.view.webview.dsbridge.PageTestHelper.awaitHandler;
import static com.mibedor.operate.view.webview.dsbridge.PageTestHelper.awaitScript;
import static com.mibedor.operate.view.webview.dsbridge.PageTestHelper.open;
import static com.mibedor.operate.view.webview.dsbridge.PageTestHelper.openShell;
import static com.mibedor.operate.view.webview.dsbridge.PageTestHelper.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.os.Parcelable;

import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.activity.LoginActivity;
import com.mibedor.operate.constant.Constant;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The main shell's own jobs: entry from another app, push pages, the page's pause/resume hooks,
 * reader messages, NFC tags and hardware scans passed to the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageTestHelper.RecordingWebView.class)
public class DSWebActivityTest {

    /**
     * Host, port and path with no scheme; IS_HTTPS false makes the built URLs start with http.
     */
    private static final String SERVER = "127.0.0.1:8090/mmp";
    private static final String INDEX = "http://127.0.0.1:8090/mmp/mobile_mmp/html/pages/index/index.html";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PreferenceUtils.setPrefString(app, Constant.SERVER_IP, SERVER);
        PreferenceUtils.setPrefBoolean(app, Constant.IS_HTTPS, false);
    }

    /**
     * isApkSkip marks a launch from another app, and itemCode is the item it asks for, which may
     * be null.
     */
    private Intent fromOtherApp(String itemCode) {
        return new Intent(app, DSWebActivity.class).putExtra("isApkSkip", true).putExtra("itemCode", itemCode);
    }

    @Test
    public void openedFromAnotherAppShowsTheItemOrAsksForLogin() {
        PreferenceUtils.setPrefString(app, "opeLoginUrl", "mobile_mmp/html/pages/index/index.html");
        PreferenceUtils.setPrefString(app, "username", "shop001");
        PreferenceUtils.setPrefString(app, "password", "123456");
        DSWebActivity shell = open(DSWebActivity.class, fromOtherApp("BL01ITEM0001"));
        assertEquals("http://127.0.0.1:8090/mobile_mmp/html/pages/index/index.html?source=2&itemCode=BL01ITEM0001",
                shadowOf(page(shell)).getLastLoadedUrl());

        // An empty password sends the request to LoginActivity with the same extras, and the shell
        // finishes.
        PreferenceUtils.setPrefString(app, "password", "");
        shell = open(DSWebActivity.class, fromOtherApp("BL01ITEM0001"));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isApkSkip", false));
        assertEquals("BL01ITEM0001", login.getStringExtra("itemCode"));
        assertTrue(shell.isFinishing());
    }

    // opened from another app without an item code, the shell can still be closed
    @Test
    public void openedFromAnotherAppWithoutAnItemCodeCloses() {
        // With a null item code the shell toasts "获取数据出错" yet can still be taken through pause,
        // stop and destroy.
        ActivityController<DSWebActivity> controller = Robolectric.buildActivity(DSWebActivity.class,
                fromOtherApp(null)).setup();
        assertEquals("获取数据出错", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void pushNotificationOpensItsPage() {
        // The push page builds on PUSH_UMENG_WEB_INDEX and adds the stored JWT as t=Bearer_jwt123.
        PreferenceUtils.setPrefString(app, Constant.PUSH_UMENG_WEB_INDEX, INDEX);
        PreferenceUtils.setPrefString(app, Constant.PUSH_UMENG_JWT, "jwt123");
        DSWebActivity shell = openShell(INDEX);
        UMessage message = new UMessage();
        message.extra.put("web_url", "type=notice&id=9");
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, message);
        // MyUmengReceiver passes the push on after a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The match stops at "time=", leaving the value after it out of the check.
        awaitScript(INDEX + "?type=notice&id=9&t=Bearer_jwt123&time=", null);
        // The stored push URL is cleared once the page has been told.
        assertNull(PreferenceUtils.getPrefString(app, Constant.PUSH_UMENG_WEB_URL, null));

        // a push tapped before the shell opened is merged into the shell's page
        PreferenceUtils.setPrefString(app, Constant.PUSH_UMENG_WEB_URL, "type=notice&id=10");
        shell = openShell(INDEX);
        assertEquals(INDEX + "?type=notice&id=10", shadowOf(page(shell)).getLastLoadedUrl());
        // The shell must also have set a WebChromeClient on this path.
        assertNotNull(shadowOf(page(shell)).getWebChromeClient());
    }

    @Test
    public void pageIsToldWhenTheShellPausesAndResumes() {
        Intent intent = new Intent(app, DSWebActivity.class).putExtra("web_url", INDEX);
        ActivityController<DSWebActivity> controller = Robolectric.buildActivity(DSWebActivity.class, intent).setup();
        // Recorded scripts are cleared so the pause check cannot match a call made during setup.
        PageTestHelper.RecordingWebView.SCRIPTS.clear();
        controller.pause();
        awaitHandler("pageSleep");
        controller.resume();
        awaitHandler("pageResume");
    }

    @Test
    public void nfcTagReachesThePage() {
        Intent intent = new Intent(app, DSWebActivity.class).putExtra("web_url", INDEX);
        ActivityController<DSWebActivity> controller = Robolectric.buildActivity(DSWebActivity.class, intent).setup();
        NdefMessage tag = new NdefMessage(NdefRecord.createTextRecord("en", "BL01ITEM0001"));
        controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{tag}));
        // Handler arguments come as a JSON array; the first is the tag's text.
        assertEquals("BL01ITEM0001", awaitHandler("rfidToDtl").optString(0));
    }

    @Test
    public void bluetoothRfidReaderMessagesReachThePage() {
        openShell(INDEX);
        // With type 65282 the isSuccess value goes to setRfidStatus and a success toast shows;
        // with type 65281 the tid extra goes to getRfid.
        app.sendBroadcast(new Intent("BT_RFID_MESSAGE_BROADCAST").putExtra("type", 65282)
                .putExtra("isSuccess", "1").putExtra("isShowToast", true));
        assertEquals("1", awaitHandler("setRfidStatus").optString(0));
        assertEquals("蓝牙RFID设备连接成功", ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent("BT_RFID_MESSAGE_BROADCAST").putExtra("type", 65281)
                .putExtra("tid", "{\"tid\":\"E2003412\"}"));
        assertEquals("{\"tid\":\"E2003412\"}", awaitHandler("getRfid").optString(0));
    }

    @Test
    public void hardwareScannerResultsReachThePage() {
        // a PDA scanner answers the page's pending scan call
        ShadowBuild.setModel("DT50");
        // The model is set before the shell opens; openScan2 leaves a pending call that the scan
        // broadcast answers.
        page(openShell(INDEX)).call("openScan2", null);
        app.sendBroadcast(new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode_string", "6901234567892"));
        assertEquals("6901234567892", awaitAnswer());

        // the audio pad's scanner goes to the page's own handler
        ShadowBuild.setModel("PDT-APAD-P");
        // A new shell is opened after the model change, and its scan broadcast uses a different
        // action and extra name.
        openShell(INDEX);
        app.sendBroadcast(new Intent("com.mibedor.operate.SCAN_RESULT").putExtra("barcode", "6901234567893"));
        assertEquals("6901234567893", awaitHandler("getAudioPadScan").optString(0));
    }
}
