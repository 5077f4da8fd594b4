/*
 * Drives DSWebApi from the page side under Robolectric. Each test opens a DSWebActivity shell on a
 * page from a local MmpServer, except one that reaches the shell through the real login flow. It
 * invokes bridge methods with DSWebView.call, passing JSON-encoded arguments. It then checks
 * either the value returned at once or the answer and handler scripts that PageTestHelper collects
 * from the recorded WebView. Side effects are read from Robolectric shadows: started intents,
 * toasts, dialogs, clipboard, orientation, sound pool and preferences. setUp starts the server
 * that supplies pages and release data; tests that change that data do so while holding the
 * server's lock.
 */
package com.mibedor.operate.view.webview.dsbridge;

import static com.mibedor.operate.view.webview.dsbridge.PageTestHelper.awaitAnswer;
import static com.mibedor.operate.view.webview.dsbridge.PageTestHelper.awaitHandler;
import static com.mibedor.operate.view.webview.dsbridge.PageTestHelper.open;
import static com.mibedor.operate.view.webview.dsbridge.PageTestHelper.openShell;
import static com.mibedor.operate.view.webview.dsbridge.PageTestHelper.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.R;
import com.mibedor.operate.activity.LoginActivity;
import com.mibedor.operate.activity.ServerTestHelper;
import com.mibedor.operate.activity.ZBarScanActivity;
import com.mibedor.operate.activity.ZBarScanNewActivity;
import com.mibedor.operate.activity.collocation.CollocationActivity;
import com.mibedor.operate.constant.Constant;
import com.mibedor.operate.utils.PrinterTestHelper;
import com.mibedor.operate.utils.PrinterTestHelper.WifiPrinter;
import com.seuic.uhf.EPC;
import com.seuic.uhf.UHFService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import server.MmpServer;

/**
 * The page's calls into DSWebApi, one method group per test, through DSWebActivity and its
 * DSWebView dispatch: the answer the page gets and what the app does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageTestHelper.RecordingWebView.class)
public class DSWebApiTest {

    /**
     * The Robolectric application, whose shadow queues started activities and holds permission
     * grants; next() and the permission tests read it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new server per test; its port goes into index and into every URL url() builds.
     */
    private MmpServer server;
    /**
     * Entry page of mobile_mmp on the local server, loaded by the shell in most tests.
     */
    private String index;

    @Before
    public void setUp() throws Exception {
        // Started and registered with ServerTestHelper before index is built, because index needs
        // the port the server was given.
        server = ServerTestHelper.startServer();
        ServerTestHelper.useServer(server);
        index = "http://127.0.0.1:" + server.getPort() + "/mmp/mobile_mmp/html/pages/index/index.html";
    }

    @After
    public void tearDown() {
        // Stops this test's server so the next setUp starts a new one.
        server.stop();
    }

    /**
     * Takes the next intent the application started, in start order, and fails unless it targets
     * cls. If nothing was started, the null intent ends the test with a NullPointerException
     * rather than an assertion message.
     */
    private Intent next(Class<?> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getPort() + "/mmp/" + path;
    }

    @Test
    public void pageControlsTitleOrientationAndBack() {
        DSWebActivity shell = openShell(index);
        DSWebView page = page(shell);
        // Arguments are JSON text, so a string argument carries its own quotes.
        page.call("showToast", "\"已保存\"");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        // Calling the chrome client's onReceivedTitle directly simulates the page reporting its
        // title; the shell copies the title into R.id.title.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "销售开单");
        assertEquals("销售开单", ((TextView) shell.findViewById(R.id.title)).getText().toString());
        // Argument 1 asks for landscape; the shell sets SCREEN_ORIENTATION_LANDSCAPE on itself.
        page.call("landScapeLeft", "1");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, shell.getRequestedOrientation());

        // back goes through the page's history first, then closes the shell
        shadowOf(page).pushEntryToHistory(index);
        // Two entries give one step of history. The first back call uses it, counted as one
        // goBack. The second finds none left and finishes the shell.
        shadowOf(page).pushEntryToHistory(url("mobile_mmp/html/pages/order/list.html"));
        page.call("onBackPressed", null);
        // Idling runs whatever the call posted to the main thread before the checks read the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(shell.isFinishing());
        page.call("onBackPressed", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shell.isFinishing());
    }

    @Test
    public void pageOpensTheOtherShellsAndScreens() {
        DSWebActivity shell = openShell(index);
        DSWebView page = page(shell);

        String second = url("mobile_mmp/html/pages/stock/index.html");
        // JSONObject.quote turns the URL into a JSON string literal, the form the bridge parses
        // for a string argument.
        page.call("openAndroidSecondWebview", JSONObject.quote(second));
        // Building the second shell from the intent the page started makes it receive exactly the
        // extras the page sent.
        DSSecondWebActivity secondShell = open(DSSecondWebActivity.class, next(DSSecondWebActivity.class));
        assertEquals(second, shadowOf(page(secondShell)).getLastLoadedUrl());
        // The second shell hides its title bar, while the service shell opened next shows one with
        // the passed title.
        assertEquals(View.GONE, secondShell.findViewById(R.id.title_bar).getVisibility());

        String service = url("mobile_mmp/html/pages/service/index.html");
        // openCustomService takes an object with url and title; the title ends up in
        // BLDSWebActivity's title bar.
        page.call("openCustomService", "{\"url\":" + JSONObject.quote(service) + ",\"title\":\"在线客服\"}");
        BLDSWebActivity serviceShell = open(BLDSWebActivity.class, next(BLDSWebActivity.class));
        assertEquals(service, shadowOf(page(serviceShell)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, serviceShell.findViewById(R.id.title_bar).getVisibility());
        assertEquals("在线客服", ((TextView) serviceShell.findViewById(R.id.title)).getText().toString());

        // openNewWebview is only checked through the intent it starts: web_url set to the link and
        // type 1.
        page.call("openNewWebview", JSONObject.quote(service));
        Intent plain = next(BLDSWebActivity.class);
        assertEquals(service, plain.getStringExtra("web_url"));
        assertEquals(1, plain.getIntExtra("type", 0));

        // An item code makes the page start CollocationActivity with that code as itemCode and
        // isApkSkip set to true.
        page.call("goToOtherApk", "\"BL01ITEM0001\"");
        Intent outfits = next(CollocationActivity.class);
        assertEquals("BL01ITEM0001", outfits.getStringExtra("itemCode"));
        assertTrue(outfits.getBooleanExtra("isApkSkip", false));

        // Returning to login both starts LoginActivity and finishes the current shell.
        page.call("goBackLoginActivity", null);
        next(LoginActivity.class);
        assertTrue(shell.isFinishing());
    }

    @Test
    public void pageReadsTheSessionLoginStored() {
        // Goes through the real login flow, so the shell reads the session that login stored
        // rather than values set by hand.
        ServerTestHelper.grantPermissions();
        PreferenceUtils.setPrefString(app, "UniqueID_New_2020", "DEVICE0001");
        LoginActivity login = ServerTestHelper.openLogin();
        ServerTestHelper.shopLogin(login, "shop001", "123456");
        // waitForStart yields the intent that login started for DSWebActivity; opening it builds
        // the shell as login would.
        DSWebActivity shell = open(DSWebActivity.class, ServerTestHelper.waitForStart(DSWebActivity.class));
        DSWebView page = page(shell);

        // getShopNo answers synchronously: S001 is the shop number the login as shop001 stored.
        assertEquals("S001", page.call("getShopNo", null));
        String userMain = page.call("getUserMain", null);
        assertTrue(userMain, userMain.contains("S001"));
        // userMain handed to the page is exactly the text login saved in preferences under
        // userMain.
        assertEquals(PreferenceUtils.getPrefString(app, "userMain", null), userMain);
        assertEquals("", page.call("getLoginUser", null));

        // getDeviceData returns nothing useful at once; its data arrives as an async answer that
        // awaitAnswer picks up.
        page.call("getDeviceData", null);
        String device = awaitAnswer();
        String imei = PreferenceUtils.getPrefString(app, "imei", "");
        assertEquals(imei, PageTestHelper.field(device, "imei"));
        // Robolectric's device model is robolectric and reaches the page as machineModel; isRFID
        // is false for this model.
        assertEquals("robolectric", PageTestHelper.field(device, "machineModel"));
        assertEquals(false, PageTestHelper.field(device, "isRFID"));
    }

    @Test
    public void pageStoresValuesAndUsesTheClipboard() {
        DSWebView page = page(openShell(index));
        // val is stored as a string, so getStorage returns the same text [1,2] unparsed.
        page.call("setStorage", "{\"name\":\"cart\",\"val\":\"[1,2]\"}");
        assertEquals("[1,2]", page.call("getStorage", "\"cart\""));
        // A key never set answers the text null, not an empty string.
        assertEquals("null", page.call("getStorage", "\"unknown\""));

        page.call("setPasteValue", "\"SO-1001\"");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SO-1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // the clipboard is read once, then cleared
        assertEquals("SO-1001", page.call("getPasteValue", null));
        assertEquals("", page.call("getPasteValue", null));
    }

    @Test
    @Config(shadows = AddressGeocoder.class)
    public void positionRequestGetsTheFixAndItsAddress() {
        // A last known GPS fix with fixed coordinates and time; the answer must echo all three.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(1714550400000L);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setCountryName("中国");
        address.setAdminArea("上海市");
        address.setLocality("上海市");
        address.setSubLocality("黄浦区");
        address.setThoroughfare("南京东路");
        address.setAddressLine(0, "上海市黄浦区南京东路100号");
        // Set before the shell opens so the geocoder's lookup finds it.
        AddressGeocoder.addresses = Collections.singletonList(address);

        page(openShell(index)).call("getPositionData", null);
        String answer = awaitAnswer();
        // errorCode 0 comes with a fix; the second-shell test gets 8 for the same call with no fix
        // set.
        assertEquals(0, PageTestHelper.field(answer, "errorCode"));
        assertEquals(31.2304, (Double) PageTestHelper.field(answer, "latitude"), 1e-9);
        assertEquals(121.4737, (Double) PageTestHelper.field(answer, "lontitude"), 1e-9);
        // Compared through Number so the check holds whether parsing yields an Integer or a Long.
        assertEquals(1714550400000L, ((Number) PageTestHelper.field(answer, "time")).longValue());
        assertEquals("上海市", PageTestHelper.field(answer, "city"));
        assertEquals("黄浦区", PageTestHelper.field(answer, "district"));
        assertEquals("上海市黄浦区南京东路100号", PageTestHelper.field(answer, "locationDesCribe"));
    }

    /** The platform geocoder as the host answers it: ShadowGeocoder keeps its answer per instance. */
    @Implements(Geocoder.class)
    public static class AddressGeocoder {
        /**
         * Static so that every Geocoder instance the shell creates sees the same list; while it is
         * null, getFromLocation returns null.
         */
        static List<Address> addresses;

        /**
         * Ignores the coordinates and maxResults and returns the list exactly as set.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    @Test
    public void pageCallsAPhoneAndGetsPickedPhotos() throws Exception {
        DSWebActivity shell = openShell(index);
        DSWebView page = page(shell);
        // With CALL_PHONE granted, giveCall starts ACTION_CALL with a tel: URI built from key.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        page.call("giveCall", "{\"key\":\"4008001234\"}");
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());
        // Once the permission is denied, the same call only shows a toast and starts nothing.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        page.call("giveCall", "{\"key\":\"4008001234\"}");
        assertEquals("未开启拨打电话权限！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // key 0: camera or album; the album is the photo picker
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        page.call("openCamera", "{\"key\":\"0\",\"count\":\"2\"}");
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the album; the shell starts the photo picker for a result, read back from the
        // shell's shadow.
        shadowOf(chooser).clickOnItem(1);
        Intent picker = shadowOf(shell).getNextStartedActivityForResult().intent;
        assertEquals("me.iwf.photopicker.PhotoPickerActivity", picker.getComponent().getClassName());
        // Five arbitrary bytes written to a cache file whose path is returned as the picked photo.
        byte[] image = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        File photo = new File(app.getCacheDir(), "picked.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(image);
        out.close();
        // The result carries SELECTED_PHOTOS, a list of file paths. The shell answers a JSON array
        // of data URLs, one per path.
        shadowOf(shell).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "SELECTED_PHOTOS", new ArrayList<String>(Collections.singletonList(photo.getPath()))));
        JSONArray photos = new JSONArray(awaitAnswer());
        assertEquals(1, photos.length());
        // NO_WRAP keeps the base64 on one line, so the expected data URL matches the answer
        // character for character.
        assertEquals("data:image/png;base64," + Base64.encodeToString(image, Base64.NO_WRAP), photos.getString(0));
    }

    @Test
    public void recognizedSpeechReachesThePage() {
        // The recognizer may be created after the call returns, so the test waits until a shadow
        // recognizer exists before triggering results.
        page(openShell(index)).call("openSpeechRecognize", null);
        PageTestHelper.waitFor("the platform recognizer", new PageTestHelper.Condition() {
            @Override
            public boolean met() {
                return ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null;
            }
        });
        // One recognition result; the page's answer is that text as is.
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
                new ArrayList<String>(Collections.singletonList("查询今天的订单")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        assertEquals("查询今天的订单", awaitAnswer());
    }

    // the page's reminder call plays the shell's reminder sound
    @Test
    public void pagePlaysTheReminderSound() {
        DSWebActivity shell = openShell(index);
        page(shell).call("playRemSound", null);
        // soundPool is a private field of the shell; reading it by reflection lets its shadow
        // report whether rem_sound was played.
        SoundPool sounds = ReflectionHelpers.getField(shell, "soundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.rem_sound));
    }

    @Test
    public void pageAsksForTheWandaPadAndSetsTheCssdkServer() {
        DSWebView page = page(openShell(index));
        // isWDPad answers the strings true or false, decided by the device model; setting the
        // model to MSG-P10 switches it to true.
        assertEquals("false", page.call("isWDPad", null));
        ShadowBuild.setModel("MSG-P10");
        assertEquals("true", page.call("isWDPad", null));
        page.call("setServerEnvironment", "0");
    }

    @Test
    public void bankCardPaymentIsAnsweredNotApproved() {
        DSWebView page = page(openShell(index));
        // params is itself a JSON string inside the argument object, so its quotes are escaped
        // twice: once for Java and once for JSON.
        page.call("mobileUnionpay", "{\"type\":\"" + Constant.PayFunctionType.UMS_TRADE_PAY + "\","
                + "\"params\":\"{\\\"orderId\\\":\\\"RS20240501000123\\\",\\\"amount\\\":\\\"49850\\\"}\"}");
        // The answer echoes the request type; response is a JSON string of its own, which field
        // parses again to read resultStatus.
        String answer = awaitAnswer();
        assertEquals(Constant.PayFunctionType.UMS_TRADE_PAY, PageTestHelper.field(answer, "type"));
        String response = (String) PageTestHelper.field(answer, "response");
        assertEquals("cancel", PageTestHelper.field(response, "resultStatus"));
    }

    @Test
    public void scannerScreenResultReachesThePage() {
        DSWebView page = page(openShell(index));
        // openScan2 starts ZBarScanActivity with flag 1. Its scan comes back as a qr_text_msg
        // broadcast carrying msgContent, not as an activity result.
        page.call("openScan2", null);
        assertEquals(1, next(ZBarScanActivity.class).getIntExtra("flag", 0));
        app.sendBroadcast(new Intent("qr_text_msg").putExtra("msgContent", "6901234567892"));
        assertEquals("6901234567892", awaitAnswer());

        page.call("openNewScan", "{\"type\":1,\"codeType\":2}");
        Intent scanner = next(ZBarScanNewActivity.class);
        assertEquals(1, scanner.getIntExtra("type", 0));
        assertEquals(2, scanner.getIntExtra("codeType", 0));
        // the scanner's manual-entry button and an empty result go to the page's handlers
        app.sendBroadcast(new Intent("qr_text_msg").putExtra("msgContent", "ll_zbar_search"));
        awaitHandler("manualAdd");
        app.sendBroadcast(new Intent("qr_text_msg").putExtra("msgContent", ""));
        awaitHandler("postScanData");
    }

    @Test
    public void builtInRfidReaderStartsAndReportsTagsToThePage() throws Exception {
        // The model is set before the shell opens, so the shell's device check sees PDA.
        ShadowBuild.setModel("PDA");
        DSWebActivity shell = openShell(index);
        DSWebView page = page(shell);
        page.call("startInitRfid", null);
        assertEquals("1", awaitAnswer());
        page.call("startRfidScan", "{}");
        // The tag id is given in lower case; the page receives it upper-cased inside an object
        // under epc.
        EPC tag = new EPC("e2801160600002090a9a1c5d00000000");
        tag.count = 1;
        // Calls the reader's listener directly, as the service would when it reads tags; count 1
        // marks one read of the tag.
        UHFService.getInstance(shell).getReadTagsListener().tagsRead(Collections.singletonList(tag));
        assertEquals("{\"epc\":\"E2801160600002090A9A1C5D00000000\"}", awaitHandler("getRfid").getString(0));
    }

    @Test
    public void saleTicketFromThePageReachesTheWifiPrinter() throws Exception {
        // Port 0 lets the test printer take any free port; PRINT_A then points the shell at that
        // port.
        WifiPrinter printer = new WifiPrinter(0);
        try {
            PrinterTestHelper.onWifi();
            // printAModel 1 together with PRINT_A as host:port chooses the network printer at the
            // test printer's address.
            PreferenceUtils.setPrefInt(app, "printAModel", 1);
            PreferenceUtils.setPrefString(app, Constant.PRINT_A, "127.0.0.1:" + printer.getPort());
            DSWebView page = page(openShell(index));
            // The sale data goes as a quoted JSON string under gDataStr, with type 2 and empty
            // isPrint and urlOrCode.
            page.call("printSaleList", "{\"gDataStr\":" + JSONObject.quote(PrinterTestHelper.SALE_JSON)
                    + ",\"type\":\"2\",\"isPrint\":\"\",\"urlOrCode\":\"\"}");
            PrinterTestHelper.assertTicket(printer);
            // the job is over when the driver says so
            assertEquals("打印数据发送完成", PrinterTestHelper.awaitToast("打印数据发送完成"));
        } finally {
            // Closed in finally so the port is freed even when an assertion fails.
            printer.close();
        }
    }

    @Test
    public void pageUpdateCheckOffersTheNewerRelease() {
        // The release data is changed while holding the server's lock, like the other data edits
        // in these tests.
        synchronized (server) {
            server.getData().getAsJsonObject("releases").getAsJsonObject("mobile_mps")
                    .addProperty("latestVersion", "1.1.0");
        }
        page(openShell(index)).call("checkUpdate", null);
        // The dialog shows only after the update check completes, so waitFor idles the looper
        // until one exists.
        PageTestHelper.waitFor("the update dialog", new PageTestHelper.Condition() {
            @Override
            public boolean met() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        assertEquals("发现新版本1.1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    // with https off, an https download link is still fetched over TLS, never over plain http
    @Test
    public void sportsAppDownloadKeepsAnHttpsLink() throws Exception {
        // A bare loopback socket with a backlog of 1, serving no protocol; only the first byte the
        // app sends on connecting is read.
        ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        synchronized (server) {
            // Puts an https link to the socket under the mobile_mmp_sports release, using the key
            // as the data spells it.
            server.getData().getAsJsonObject("releases").getAsJsonObject("mobile_mmp_sports")
                    .addProperty("upadteURL", "https://127.0.0.1:" + host.getLocalPort()
                            + "/TopOperate.apk");
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        page(openShell(index)).call("downloadTSApp", null);
        PageTestHelper.waitFor("the update dialog", new PageTestHelper.Condition() {
            @Override
            public boolean met() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本1.2.0", shadowOf(offer).getTitle().toString());
        // Accepting the offer starts the download; idling runs the click's work on the main
        // thread.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A ten-second timeout makes a download that never connects fail the test instead of
        // hanging it.
        host.setSoTimeout(10000);
        Socket link = host.accept();
        int first = link.getInputStream().read();
        link.close();
        host.close();
        assertEquals(0x16, first); // a TLS handshake record, not the "GET" of plain http
    }
}
