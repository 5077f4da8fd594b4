/*
 * Tests the BU01 RFID reader through a DSWebActivity shell page. page.call invokes a bridge method
 * the way the web page would, and pageCalls and lastPageCall show what the native side called back
 * on the page. Bu01Reader answers the app's Bluetooth traffic and counts the commands it receives.
 * Its accept, refuse and drop calls decide how each connection ends. The status strings are "0"
 * after a failure, "2" while connecting and "1" once connected. Most tests first call
 * connectLastReader, which uses a cached MAC and a first-login flag to start a connection without
 * the dialog.
 */
package com.mibedor.operate.rfid;

import static com.mibedor.operate.rfid.RfidTestHelper.idle;
import static com.mibedor.operate.rfid.RfidTestHelper.idleFor;
import static com.mibedor.operate.rfid.RfidTestHelper.lastPageCall;
import static com.mibedor.operate.rfid.RfidTestHelper.page;
import static com.mibedor.operate.rfid.RfidTestHelper.pageCalls;
import static com.mibedor.operate.rfid.RfidTestHelper.startShell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.R;
import com.mibedor.operate.activity.BTSetRFIDActivity;
import com.mibedor.operate.rfid.RfidTestHelper.Bu01Reader;
import com.mibedor.operate.view.webview.dsbridge.DSWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import wendu.dsbridge.DWebView;

/**
 * The Bluetooth BU01 reader as a page drives it: the reader dialog, the connection status, tags
 * and the power screen, with the reader played over Robolectric's Bluetooth GATT.
 */
@RunWith(RobolectricTestRunner.class)
public class BtRfidReaderTest {

    private static final String MAC = "C8:47:8C:00:7A:01";
    private static final String NAME = "BU01-7A01";

    private Application app;
    private ActivityController<DSWebActivity> shell;
    private DWebView page;
    private Bu01Reader reader;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // BLE support and an enabled adapter are set up before the shell starts, so the page's
        // RFID code sees Bluetooth present and on.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter.getDefaultAdapter().enable();
        shell = startShell();
        page = page(shell.get());
        reader = new Bu01Reader(MAC, NAME);
    }

    @After
    public void tearDown() {
        // The shell is taken through pause, stop and destroy after each test.
        shell.pause().stop().destroy();
    }

    @Test
    public void dialogListsFoundReadersAndConnectsTheChosenOne() throws Exception {
        BluetoothDevice phone = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66");
        // A named device that is not a reader, used to show that the reader list filters by
        // advertisement.
        shadowOf(phone).setName("PHONE");
        page.call("openRfidSetPage", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        idleFor(500);

        // Two advertisements from the reader and one from the phone (flag false) give a single
        // row: the repeat collapses and the phone is left out.
        Bu01Reader.advertise(reader.device, true);
        Bu01Reader.advertise(reader.device, true);
        Bu01Reader.advertise(phone, false);
        ListView found = (ListView) dialog.findViewById(R.id.bt_search_lv);
        assertEquals(1, found.getAdapter().getCount());
        View row = found.getAdapter().getView(0, null, found);
        assertEquals(MAC, ((TextView) row.findViewById(R.id.address)).getText().toString());
        assertEquals(NAME, ((TextView) row.findViewById(R.id.name)).getText().toString());

        found.performItemClick(row, 0, 0);
        reader.acceptConnection();
        assertFalse(dialog.isShowing());
        // lastPageCall renders the call as the method name followed by its JSON arguments.
        assertEquals("\"setRfidStatus\",[\"1\"]", lastPageCall(page));
        assertEquals("1", page.call("getRfidStatus", null));
        assertEquals("蓝牙RFID设备连接成功", ShadowToast.getTextOfLatestToast());
        // the default (middle) power is set on connecting
        assertEquals(20, reader.power);
        // The connected reader's MAC heads the cached history.
        assertEquals(MAC, BtRFIDHelper.getInstance(app).getCacheHistoryMac().get(0)[0]);
        // closing the dialog ends its BLE scan
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @Test
    public void aRefusedConnectionLeavesTheDialogOpenToTryAgain() throws Exception {
        page.call("openRfidSetPage", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        idleFor(500);
        Bu01Reader.advertise(reader.device, true);
        ListView found = (ListView) dialog.findViewById(R.id.bt_search_lv);

        // The click passes a null view, so the dialog's handler relies only on the position, 0
        // here.
        found.performItemClick(null, 0, 0);
        reader.refuseConnection();
        assertTrue(dialog.isShowing());
        // After a refusal the connecting spinner is hidden again and the page gets "0".
        assertEquals(View.GONE, dialog.findViewById(R.id.bt_set_dialog_connecting_progress).getVisibility());
        assertEquals("\"setRfidStatus\",[\"0\"]", lastPageCall(page));
        assertEquals("蓝牙RFID设备连接失败", ShadowToast.getTextOfLatestToast());

        // closed while connecting: the page is told "connecting", then "connected"
        found.performItemClick(null, 0, 0);
        // While the connection is pending, status reads "2"; closing the dialog then sends "2" to
        // the page, and a later accept still reports "1".
        reader.awaitConnect();
        assertEquals("2", page.call("getRfidStatus", null));
        dialog.findViewById(R.id.bt_close).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("\"setRfidStatus\",[\"2\"]", lastPageCall(page));
        reader.accept();
        assertEquals("\"setRfidStatus\",[\"1\"]", lastPageCall(page));
    }

    @Test
    public void choosingAnotherReaderDropsTheConnectedOne() throws Exception {
        connectLastReader();
        Bu01Reader other = new Bu01Reader("C8:47:8C:00:7A:02", "BU01-7A02");
        page.call("openRfidSetPage", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The reopened dialog names the current reader and marks its history row as connected.
        assertEquals(NAME, ((TextView) dialog.findViewById(R.id.bt_set_dialog_current_name)).getText().toString());
        ListView history = (ListView) dialog.findViewById(R.id.bt_history_lv);
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("已连接", ((TextView) row.findViewById(R.id.rssi)).getText().toString());

        idleFor(500);
        Bu01Reader.advertise(other.device, true);
        ListView found = (ListView) dialog.findViewById(R.id.bt_search_lv);
        found.performItemClick(null, 0, 0);
        other.acceptConnection();
        assertFalse(dialog.isShowing());
        assertEquals("C8:47:8C:00:7A:02", BtRFIDHelper.getInstance(app).getBtMac());
        // Connecting to the second reader closes the first one.
        assertTrue(reader.closed());
        assertEquals("蓝牙RFID设备连接成功", ShadowToast.getTextOfLatestToast());
        // the connected reader was dropped on purpose: no failure shown
        assertFalse(ShadowToast.showedToast("蓝牙RFID设备连接失败"));
        List<String[]> cached = BtRFIDHelper.getInstance(app).getCacheHistoryMac();
        assertEquals("C8:47:8C:00:7A:02", cached.get(0)[0]);
        // History is newest first: the reader ending 7A02, then the first reader.
        assertEquals(MAC, cached.get(1)[0]);
    }

    @Test
    public void tagsReachThePageOnceEachAndTheStatusFollowsTheLink() throws Exception {
        connectLastReader();
        // Each tag is an {EPC, TID} pair; the second one has an empty TID.
        reader.tags.add(new String[]{"300833B2DDD9014000000001", "E2003412012F00000000A001"});
        reader.tags.add(new String[]{"300833B2DDD9014000000009", ""});
        reader.tags.add(new String[]{"300833B2DDD9014000000002", "E2003412012F00000000A002"});
        int before = pageCalls(page);

        page.call("startRfidScan", "\"bt\"");
        idleFor(50);
        // count(0x22) counts inventory commands, so more than 2 within 50 ms means the reader is
        // polled repeatedly. Still only 2 page calls arrive for 3 tags, because the empty-TID tag
        // is not sent and a repeated TID is not sent again.
        assertTrue(reader.count(0x22) > 2);
        assertEquals(before + 2, pageCalls(page));
        assertEquals("\"getRfid\",[\"{\\\"tid\\\":\\\"E2003412012F00000000A002\\\"}\"]", lastPageCall(page));

        // A tag that appears mid-scan reaches the page once, as a third call.
        reader.tags.add(new String[]{"300833B2DDD9014000000003", "E2003412012F00000000A003"});
        idleFor(50);
        assertEquals(before + 3, pageCalls(page));
        assertEquals("\"getRfid\",[\"{\\\"tid\\\":\\\"E2003412012F00000000A003\\\"}\"]", lastPageCall(page));

        page.call("closeRfidScan", "\"bt\"");
        // After 20 ms to settle, the inventory count must not change over the next 100 ms, which
        // shows polling stopped.
        idleFor(20);
        int inventories = reader.count(0x22);
        idleFor(100);
        assertEquals(inventories, reader.count(0x22));

        // Losing the link sends "0" to the page, shows the failure toast, and leaves status at
        // "0".
        reader.dropConnection();
        assertEquals("\"setRfidStatus\",[\"0\"]", lastPageCall(page));
        assertEquals("蓝牙RFID设备连接失败", ShadowToast.getTextOfLatestToast());
        assertEquals("0", page.call("getRfidStatus", null));
    }

    @Test
    public void aFailingInventoryEndsTheScanWithTheReadersReason() throws Exception {
        connectLastReader();
        // Inventory status 5 fails the first reply, so only one inventory is sent and the toast
        // carries the reader's low-battery reason.
        reader.inventoryStatus = 5;
        page.call("startRfidScan", "\"bt\"");
        idleFor(100);
        assertEquals(1, reader.count(0x22));
        assertEquals("该蓝牙设备电量低！", ShadowToast.getTextOfLatestToast());

        // A scan started after the failure reads tags normally.
        reader.inventoryStatus = 0;
        reader.tags.add(new String[]{"300833B2DDD9014000000001", "E2003412012F00000000A001"});
        page.call("startRfidScan", "\"bt\"");
        idleFor(50);
        assertEquals("\"getRfid\",[\"{\\\"tid\\\":\\\"E2003412012F00000000A001\\\"}\"]", lastPageCall(page));
    }

    @Test
    public void powerScreenStoresTheLevelAndSetsItOnTheReader() throws Exception {
        // chosen with no reader connected: stored, then set when the reader connects
        BTSetRFIDActivity screen = openPowerScreen();
        // Low is stored as 2 and is applied as power 16 once a reader connects; with no stored
        // level, the default gives 20, as in the first test.
        choosePower(screen, R.id.bt_set_gl_low);
        assertTrue(screen.isFinishing());
        assertEquals(2, PreferenceUtils.getPrefInt(app, BtRFIDHelper.BT_RFID_DEFAULT_POWER, -1));
        connectLastReader();
        assertEquals(16, reader.power);

        screen = openPowerScreen();
        // Reopening the screen highlights the stored level, and high is stored as 0 and is set at
        // once (25) on the connected reader.
        assertEquals(screen.getResources().getColor(R.color.bt_rfid_set_tv_bg_selected_color),
                ((ColorDrawable) screen.findViewById(R.id.bt_set_gl_low).getBackground()).getColor());
        choosePower(screen, R.id.bt_set_gl_high);
        assertEquals(0, PreferenceUtils.getPrefInt(app, BtRFIDHelper.BT_RFID_DEFAULT_POWER, -1));
        assertEquals(25, reader.power);

        // OK with no level tapped only closes
        screen = openPowerScreen();
        screen.findViewById(R.id.bt_set_ok).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, PreferenceUtils.getPrefInt(app, BtRFIDHelper.BT_RFID_DEFAULT_POWER, -1));
    }

    private BTSetRFIDActivity openPowerScreen() {
        page.call("openRFIDPowerSetPage", null);
        // openRFIDPowerSetPage starts BTSetRFIDActivity from the shell; the test takes that Intent
        // and builds the screen from it.
        Intent intent = shadowOf(shell.get()).getNextStartedActivity();
        assertEquals(BTSetRFIDActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BTSetRFIDActivity.class, intent).setup().get();
    }

    private static void choosePower(BTSetRFIDActivity screen, int level) {
        // A level counts only after OK and the confirm dialog's positive button; the idle then
        // runs any work those clicks posted.
        screen.findViewById(level).performClick();
        screen.findViewById(R.id.bt_set_ok).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** After a login the page's first status query reconnects the last reader. */
    private void connectLastReader() throws Exception {
        // With the first-login flag and a cached MAC, the first status query answers "2" and
        // begins connecting; acceptConnection then completes it and the page gets "1".
        PreferenceUtils.setPrefBoolean(app, BtRFIDHelper.BT_RFID_CACHE_IS_FIRST_LOGIN, true);
        BtRFIDHelper.getInstance(app).cacheHistoryMac(MAC, NAME);
        assertEquals("2", page.call("getRfidStatus", null));
        reader.acceptConnection();
        assertEquals("\"setRfidStatus\",[\"1\"]", lastPageCall(page));
    }
}
