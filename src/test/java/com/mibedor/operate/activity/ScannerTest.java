/*
 * Robolectric tests that open the scanner screens from a web page's bridge calls or from the
 * catalogue search, inject a decoded code, and check where that code ends up. setUp registers one
 * camera, opens a DSWebActivity and finds its DWebView. Most tests call a bridge method on that
 * view, take the intent the shell started, and build the scanner activity from it. A code returned
 * to the page is read back as the last script the shadow WebView evaluated. A code returned to the
 * search is handed over by hand with receiveResult. tearDown closes the shell and clears the
 * camera list, so the next test starts with one camera again.
 */
package com.mibedor.operate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.R;
import com.mibedor.operate.activity.collocation.CollocationActivity;
import com.mibedor.operate.activity.collocation.SearchActivity;
import com.mibedor.operate.bean.SeasonMain;
import com.mibedor.operate.bean.collocation.CollocationMainDto;
import com.mibedor.operate.bean.collocation.ShoeMainDto;
import com.mibedor.operate.db.dao.CollocationDao;
import com.mibedor.operate.db.dao.ShoeCollocationDtoDao;
import com.mibedor.operate.view.webview.dsbridge.DSWebActivity;
import com.mibedor.operate.zxing.core.CaptureActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import wendu.dsbridge.DWebView;

/**
 * The camera scanner screens: started by a page through the bridge or by the catalogue search,
 * they hand the decoded code back to the page or to the search.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    /**
     * The code injected by the page tests; it is matched literally inside the bridge answer script
     * and inside the broadcast extra.
     */
    private static final String CODE = "6901234567890";

    /**
     * Kept as the controller rather than the activity so tearDown can drive the shell through
     * pause, stop and destroy.
     */
    private ActivityController<DSWebActivity> shell;
    private DWebView page;

    @Before
    public void setUp() {
        // Camera id 0 lets the scanner screens find a camera;
        // noCameraShowsAnErrorThatClosesTheScanner removes it to reach the error branch.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Bundle extras = new Bundle();
        extras.putString(DSWebActivity.KEY_WEB_URL, "http://127.0.0.1/index.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DSWebActivity.class).putExtras(extras);
        // setup() runs create, start and resume, so the web view is attached before it is searched
        // for.
        shell = Robolectric.buildActivity(DSWebActivity.class, intent).setup();
        // The bridge view is found by type, not by id: find walks the decor view depth first and
        // returns the first DWebView.
        page = find((ViewGroup) shell.get().getWindow().getDecorView(), DWebView.class);
    }

    @After
    public void tearDown() {
        shell.pause().stop().destroy();
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void openScanReturnsTheCodeToThePage() {
        // page.call invokes the named bridge method as if the page had called it; the argument is
        // JSON text, so the prompt is wrapped in escaped quotes.
        page.call("openScan", "\"请扫描商品条码\"");
        // started takes the intent the bridge produced, so the scanner receives the same extras,
        // including the prompt.
        Intent intent = started(shell.get(), CaptureActivity.class);
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        assertEquals("请扫描商品条码", ((TextView) scanner.findViewById(R.id.qr_text)).getText().toString());

        decode(scanner, CODE);
        assertTrue(scanner.isFinishing());
        // The answer script carries the code as a quoted JSON string, and the comparison is exact,
        // so any change in quoting or escaping fails here.
        assertEquals("window._dsbridgeAnswer(null,\"" + CODE + "\",true)", lastPageScript());
    }

    @Test
    public void openScan2UsesZBarOrTheS8Scanner() {
        page.call("openScan2", null);
        Intent intent = started(shell.get(), ZBarScanActivity.class);
        Activity scanner = Robolectric.buildActivity(ZBarScanActivity.class, intent).setup().get();
        decode(scanner, CODE);
        assertEquals("window._dsbridgeAnswer(null,\"" + CODE + "\",true)", lastPageScript());

        // After the device model changes, the same bridge call has to start CaptureActivity
        // instead of ZBarScanActivity.
        ShadowBuild.setModel("S8-701");
        page.call("openScan2", null);
        started(shell.get(), CaptureActivity.class);
    }

    @Test
    public void openNewScanReturnsOnceOrAsksForManualEntry() {
        // Type 0 is single-scan: one decode finishes the screen and answers the pending call.
        page.call("openNewScan", "{\"type\":0,\"codeType\":1}");
        Intent intent = started(shell.get(), ZBarScanNewActivity.class);
        Activity scanner = Robolectric.buildActivity(ZBarScanNewActivity.class, intent).setup().get();
        decode(scanner, CODE);
        assertTrue(scanner.isFinishing());
        assertEquals("window._dsbridgeAnswer(null,\"" + CODE + "\",true)", lastPageScript());

        page.call("openNewScan", "{\"type\":0}");
        scanner = Robolectric.buildActivity(ZBarScanNewActivity.class, started(shell.get(), ZBarScanNewActivity.class))
                .setup().get();
        // Tapping ll_zbar_search leaves the scanner without a code; the bridge then calls the
        // page's manualAdd handler with one empty string instead of answering.
        scanner.findViewById(R.id.ll_zbar_search).performClick();
        // Runs the work posted by the click, so finish and the script evaluation happen before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());
        // The regex accepts any numeric callback id. The actual script is passed as the failure
        // message.
        assertTrue(lastPageScript(), lastPageScript().matches("window\\._dsbridgeHandle\\(\\d+,\"manualAdd\",\\[\"\"\\]\\)"));
    }

    @Test
    public void continuousScanSendsACodeOnceInThreeSeconds() {
        // Type 1 keeps the screen open. Codes go out as application broadcasts with action
        // qr_text_msg and extra msgContent, not as page scripts.
        page.call("openNewScan", "{\"type\":1}");
        Activity scanner = Robolectric.buildActivity(ZBarScanNewActivity.class, started(shell.get(), ZBarScanNewActivity.class))
                .setup().get();
        decode(scanner, CODE);
        // The clock does not move between the two identical decodes, so the second one falls
        // inside the repeat window and must not be sent.
        decode(scanner, CODE);
        assertFalse(scanner.isFinishing());
        int sent = 0;
        // Only broadcasts that match both the action and the code are counted; other broadcasts
        // from the app do not affect the total.
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("qr_text_msg".equals(broadcast.getAction()) && CODE.equals(broadcast.getStringExtra("msgContent"))) {
                sent++;
            }
        }
        assertEquals(1, sent);
    }

    @Test
    public void noCameraShowsAnErrorThatClosesTheScanner() {
        // The camera added in setUp is removed before the scanner opens, so the screen cannot get
        // a camera.
        ShadowCamera.clearCameraInfo();
        page.call("openScan2", null);
        Activity scanner = Robolectric.buildActivity(ZBarScanActivity.class, started(shell.get(), ZBarScanActivity.class))
                .setup().get();
        // The error appears as the latest dialog and uses the msg_camera_framework_bug text; its
        // positive button has to finish the scanner.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(scanner.getString(R.string.msg_camera_framework_bug),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void searchScanOpensTheOutfitsOfTheScannedItem() throws Exception {
        // The search resolves scanned codes against the local tables written by seedCatalogue; no
        // server is started in this test.
        seedCatalogue();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // scanAction is called directly with a null view and starts ZBarScanActivity for a result.
        search.scanAction(null);
        Intent request = started(search, ZBarScanActivity.class);
        Activity scanner = Robolectric.buildActivity(ZBarScanActivity.class, request).setup().get();

        // a scanned code carries the size after the item code
        decode(scanner, "I1003-38");
        assertTrue(scanner.isFinishing());
        // Robolectric does not pass results between activities on its own. The scanner's result
        // code and intent are delivered with the original request intent, so the request code
        // matches.
        shadowOf(search).receiveResult(request, shadowOf(scanner).getResultCode(),
                shadowOf(scanner).getResultIntent());
        // From "I1003-38", only the item part I1003 is looked up. Its shoe and outfit list travel
        // to CollocationActivity as the "shoe" and "collocations" extras.
        Intent outfit = started(search, CollocationActivity.class);
        assertEquals("I1003", ((ShoeMainDto) outfit.getSerializableExtra("shoe")).getItemCode());
        ArrayList<?> collocations = (ArrayList<?>) outfit.getSerializableExtra("collocations");
        assertEquals("M003", ((CollocationMainDto) collocations.get(0)).getMatchNo());

        // The search reads the code from the "result" extra. X999 is not in the seeded tables, so
        // nothing starts and a toast is shown instead.
        shadowOf(search).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("result", "X999"));
        // The earlier CollocationActivity intent was already taken by started, so null here means
        // no new start happened.
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals("找不到鞋款", ShadowToast.getTextOfLatestToast());
    }

    /** One shoe I1003 in outfit M003 of season 24SS, stored the way the catalogue sync stores it. */
    private static void seedCatalogue() throws Exception {
        // The season in preferences must equal the season saved below, or the lookups find
        // nothing.
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "seasonNo", "24SS");
        // The map is keyed by the DAO table names, and saveSeason stores each table's rows under
        // that season.
        Map<String, JSONArray> tables = new HashMap<String, JSONArray>();
        // The link table joins outfit M003 to shoe I1003; the two tables below hold the shoe and
        // the outfit itself.
        tables.put(ShoeCollocationDtoDao.TABLENAME, new JSONArray().put(new JSONObject().put("matchNo", "M003").put("itemCode", "I1003")));
        tables.put(CollocationDao.SHOE_MAIN, new JSONArray().put(new JSONObject().put("itemCode", "I1003")));
        tables.put(CollocationDao.COLLOCATION_MAIN, new JSONArray().put(new JSONObject().put("matchNo", "M003").put("shoeCode", "I1003")));
        SeasonMain season = new SeasonMain();
        season.setSeasonNo("24SS");
        CollocationDao.getInstance(RuntimeEnvironment.getApplication()).saveSeason(season, tables);
    }

    /** Delivers a decoded code to the screen's scan view the way the camera library does. */
    private static void decode(Activity scanner, String code) {
        // All three scanner screens used here put their scan view under the id zbarview.
        QRCodeView view = (QRCodeView) scanner.findViewById(R.id.zbarview);
        // The delegate is a private library field, read by reflection; if the library renames it,
        // every decode in these tests breaks.
        QRCodeView.Delegate delegate = ReflectionHelpers.getField(view, "mDelegate");
        // Calling the success callback on the test thread skips both the camera and the decoder.
        delegate.onScanQRCodeSuccess(code);
        // Runs whatever the screen posted in response, such as finish, the bridge answer or the
        // broadcast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastPageScript() {
        // Only the latest evaluated script is kept, so each check has to follow its own decode.
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    private static Intent started(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent from the queue, so each start can be fetched
        // only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends View> T find(ViewGroup root, Class<T> type) {
        // Children are checked in order, and each child is tested before the search descends into
        // it. The method returns null when no view of the type exists.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
