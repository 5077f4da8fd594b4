/*
 * Robolectric tests of the login screen against a local MmpServer. They cover shop-account and
 * phone logins, device registration, moving a device or phone after a confirm dialog, the device
 * info dialog and switching servers. setUp starts the server, points the app at it and grants
 * permissions; tearDown stops it. Each test sets the device id the app reports by writing it to
 * preferences, then drives the screens by clicks. Because the server answers asynchronously, the
 * tests wait on toasts, dialogs or preference values through ServerTestHelper.waitFor. Screens the
 * login starts are built from the captured intents, and their results are handed back with
 * receiveResult.
 */
package com.mibedor.operate.activity;

import static com.mibedor.operate.activity.ServerTestHelper.loadedUrl;
import static com.mibedor.operate.activity.ServerTestHelper.openLogin;
import static com.mibedor.operate.activity.ServerTestHelper.phoneForm;
import static com.mibedor.operate.activity.ServerTestHelper.shopLogin;
import static com.mibedor.operate.activity.ServerTestHelper.waitFor;
import static com.mibedor.operate.activity.ServerTestHelper.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.R;
import com.mibedor.operate.view.webview.dsbridge.DSWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.MmpServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MmpServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestHelper.startServer();
        ServerTestHelper.useServer(server);
        ServerTestHelper.grantPermissions();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes the id under UniqueID_New_2020, the key the tests read back as the device id.
     * DEVICE0001 is a known device; the info dialog test shows DEVICE0002 as unregistered.
     */
    private void useDevice(String devCode) {
        PreferenceUtils.setPrefString(app, "UniqueID_New_2020", devCode);
    }

    /**
     * Compares only the latest toast, so an earlier toast in the same test with the same text
     * would already count.
     */
    private void waitForToast(final String text) {
        waitFor("toast " + text, new ServerTestHelper.Condition() {
            @Override
            public boolean met() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Returns the latest dialog of any kind once one exists; call ShadowAlertDialog.reset first if
     * an earlier dialog in the same test would otherwise be returned.
     */
    private AlertDialog waitForDialog() {
        waitFor("a dialog", new ServerTestHelper.Condition() {
            @Override
            public boolean met() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idles the main looper after the click, so anything the button handler posted has run before
     * the test checks.
     */
    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the web shell from the intent and returns the URL it loaded.
     */
    private String webUrl(Intent intent) {
        return loadedUrl(Robolectric.buildActivity(DSWebActivity.class, intent).setup().get());
    }

    private String index() {
        return "http://127.0.0.1:" + server.getPort() + "/mmp/mobile_mmp/html/pages/index/index.html";
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        useDevice("DEVICE0001");
        LoginActivity login = openLogin();
        shopLogin(login, "shop001", "000000");
        waitForToast("用户名或密码错误");
        // A rejected password keeps the user on the login screen and starts no other screen.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unregisteredDeviceIsRegisteredWithTheSmsCodeThenLogsIn() {
        // no device id yet: the login screen asks the server for one
        final LoginActivity login = openLogin();
        // The empty string is the default, so a non-empty value means an id has been stored.
        waitFor("a device id", new ServerTestHelper.Condition() {
            @Override
            public boolean met() {
                return !PreferenceUtils.getPrefString(app, "UniqueID_New_2020", "").isEmpty();
            }
        });
        shopLogin(login, "shop001", "123456");
        // The new device is not registered, so login moves on to registration and passes the login
        // name along.
        Intent toRegister = waitForStart(RegisterActivity.class);
        assertEquals("shop001", toRegister.getStringExtra("loginName"));

        final RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        ((EditText) reg.findViewById(R.id.dialog_login_et_phone)).setText("13800000002");
        ((EditText) reg.findViewById(R.id.dialog_login_et_user_no)).setText("E1002");
        reg.findViewById(R.id.login_register_ll_yzm).performClick();
        waitForToast("验证码发送成功");
        ((EditText) reg.findViewById(R.id.dialog_login_et_check)).setText(server.getLastCaptcha("13800000002"));
        reg.findViewById(R.id.sure_btn).performClick();
        waitFor("the registration", new ServerTestHelper.Condition() {
            @Override
            public boolean met() {
                return reg.isFinishing();
            }
        });
        // The register screen's result, handed back here, is what lets the login screen go on to
        // the web shell.
        shadowOf(login).receiveResult(toRegister, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());

        assertEquals(index(), webUrl(waitForStart(DSWebActivity.class)));
        assertTrue(login.isFinishing());
    }

    // at a first start without permissions, granting them in the prompt fetches a device id
    @Test
    public void grantingThePermissionsAtTheFirstStartFetchesADeviceId() {
        // Storage access is denied first, so the screen starts without the permissions it asks
        // for.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = openLogin();
        ServerTestHelper.grantPermissions();
        // Robolectric shows no permission prompt, so the test grants the permissions in the shadow
        // and then calls the result callback itself with both granted.
        login.onRequestPermissionsResult(0x0B,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor("a device id", new ServerTestHelper.Condition() {
            @Override
            public boolean met() {
                return !PreferenceUtils.getPrefString(app, "UniqueID_New_2020", "").isEmpty();
            }
        });
    }

    /** Phone form: types the phone, asks for the SMS code, types the code the server sent, taps login. */
    private void phoneLogin(LoginActivity login, String phone) {
        phoneForm(login);
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        login.findViewById(R.id.login_yzm_get).performClick();
        // The code is read from the server only after the success toast, because it exists only
        // once it has been sent.
        waitForToast("验证码发送成功");
        ((EditText) login.findViewById(R.id.login_yzm)).setText(server.getLastCaptcha(phone));
        login.findViewById(R.id.login).performClick();
    }

    /** Waits for the shop picker, taps the given row (0 is the centre one) and confirms. */
    private void pickShop(int row) {
        waitFor("the shop picker", new ServerTestHelper.Condition() {
            @Override
            public boolean met() {
                PopupWindow pop = shadowOf(app).getLatestPopupWindow();
                return pop != null && pop.isShowing();
            }
        });
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        View picker = content.findViewById(R.id.pickerScrollView);
        // The centre of the picker plus the row number times 44 density-scaled pixels: at density
        // 2 with a height of 300, row 1 gives 150 + 88 = 238.
        float y = picker.getHeight() / 2f + row * 44 * picker.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot, 50 ms apart, form a tap that the picker can read as a
        // touch on that row.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        content.findViewById(R.id.pickerScrollView_ok).performClick();
    }

    @Test
    public void phoneLoginWithSmsCodeAndShopPickerThenWithTheRememberedToken() {
        useDevice("DEVICE0001");
        // a new install on a model outside the server's list gets the phone form at once
        LoginActivity first = openLogin();
        assertEquals(View.VISIBLE, first.findViewById(R.id.login_by_phone_rl).getVisibility());
        phoneLogin(first, "13800000001");
        // Row 1 picks the shop stored as S002; row 0 later picks S001.
        pickShop(1);
        assertEquals(index(), webUrl(waitForStart(DSWebActivity.class)));
        assertEquals("S002", PreferenceUtils.getPrefString(app, "shopNo", null));

        // next start: the phone is remembered and logs in without a code
        LoginActivity again = openLogin();
        assertFalse(again.findViewById(R.id.login_phone).isEnabled());
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.login_phone)).getText().toString());
        again.findViewById(R.id.login).performClick();
        pickShop(0);
        assertEquals(index(), webUrl(waitForStart(DSWebActivity.class)));
        assertEquals("S001", PreferenceUtils.getPrefString(app, "shopNo", null));
    }

    @Test
    public void phoneOfAnotherDeviceIsMovedHereAfterConfirming() {
        // 李四 (one shop) on the device registered to 张三
        useDevice("DEVICE0001");
        phoneLogin(openLogin(), "13800000002");
        // The dialog asks to move the phone; the positive button accepts, and the login completes.
        click(waitForDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(index(), webUrl(waitForStart(DSWebActivity.class)));
        assertEquals("S001", PreferenceUtils.getPrefString(app, "shopNo", null));
    }

    @Test
    public void shopAccountOfAnotherShopMovesTheDeviceAfterConfirming() {
        // shop002 on the device registered in S001
        useDevice("DEVICE0001");
        shopLogin(openLogin(), "shop002", "654321");
        // After the move is accepted, the stored shop number is the new account's shop.
        click(waitForDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(index(), webUrl(waitForStart(DSWebActivity.class)));
        assertEquals("S002", PreferenceUtils.getPrefString(app, "shopNo", null));
    }

    @Test
    public void deviceInfoDialogShowsTheServerRecordAndCopiesTheCode() {
        useDevice("DEVICE0001");
        LoginActivity login = openLogin();
        // Tapping the device number shows the server's record for this device in a dialog.
        login.findViewById(R.id.deviceNumber_text).performClick();
        AlertDialog info = waitForDialog();
        String text = shadowOf(info).getMessage().toString();
        assertTrue(text, text.contains("设备编号：DEVICE0001"));
        assertTrue(text, text.contains("登陆机构：测试一店"));
        assertTrue(text, text.contains("设备类型：移动设备"));
        // The negative button is the one that copies the code to the clipboard.
        click(info, DialogInterface.BUTTON_NEGATIVE);
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("DEVICE0001", cm.getPrimaryClip().getItemAt(0).getText().toString());

        useDevice("DEVICE0002");
        // Clears the recorded dialogs, so waitForDialog waits for the new one instead of returning
        // the first.
        ShadowAlertDialog.reset();
        openLogin().findViewById(R.id.deviceNumber_text).performClick();
        assertEquals("设备未注册，请登录注册", shadowOf(waitForDialog()).getMessage().toString());
    }

    @Test
    public void switchingToAnotherServerQuitsTheApp() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.setbutton).performClick();
        ShadowActivity.IntentForResult toSet = shadowOf(login).getNextStartedActivityForResult();
        SetActivity set = Robolectric.buildActivity(SetActivity.class, toSet.intent).setup().get();
        ((EditText) set.findViewById(R.id.server_ip)).setText("http://127.0.0.1:1/mmp");
        set.findViewById(R.id.sure_btn).performClick();
        // Confirms the server switch in the dialog the settings screen shows.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("127.0.0.1:1/mmp", PreferenceUtils.getPrefString(app, "server_ip", null));
        shadowOf(login).receiveResult(toSet.intent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        // Once the new address is saved, the login screen finishes, which quits the app.
        assertTrue(login.isFinishing());
    }
}
