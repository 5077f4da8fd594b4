/*
 * Robolectric tests of the device registration screen against a local MmpServer, with the app
 * reporting device DEVICE0002. open builds the screen for login name shop001 and fills in the
 * phone and employee number. sendCode requests an SMS code and reads it back from the server.
 * submit enters a code and waits for the outcome it is given. device reads a device's record from
 * the server's data, so a test can check what registration changed there; tearDown stops the
 * server after each test.
 */
package com.mibedor.operate.activity;

import static com.mibedor.operate.activity.ServerTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.MmpServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private MmpServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestHelper.startServer();
        ServerTestHelper.useServer(server);
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "UniqueID_New_2020", "DEVICE0002");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RegisterActivity open(String phone, String userNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("loginName", "shop001");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ((EditText) reg.findViewById(R.id.dialog_login_et_phone)).setText(phone);
        ((EditText) reg.findViewById(R.id.dialog_login_et_user_no)).setText(userNo);
        return reg;
    }

    private String sendCode(RegisterActivity reg, final String phone) {
        reg.findViewById(R.id.login_register_ll_yzm).performClick();
        waitFor("the SMS code", new ServerTestHelper.Condition() {
            @Override
            public boolean met() {
                return "验证码发送成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The server keeps the last code sent to each phone; null here would mean no code was
        // sent.
        String code = server.getLastCaptcha(phone);
        assertNotNull(code);
        return code;
    }

    private void submit(RegisterActivity reg, String code, ServerTestHelper.Condition done) {
        ((EditText) reg.findViewById(R.id.dialog_login_et_check)).setText(code);
        reg.findViewById(R.id.sure_btn).performClick();
        waitFor("the registration answer", done);
    }

    /**
     * Locks the server while scanning its devices array and returns a deep copy, so the caller
     * gets a snapshot; returns null when no device has that code.
     */
    private JsonObject device(String devCode) {
        synchronized (server) {
            for (JsonElement e : server.getData().getAsJsonArray("devices")) {
                if (devCode.equals(e.getAsJsonObject().get("devCode").getAsString())) {
                    return e.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    @Test
    public void employeeBoundToAnotherDeviceIsMovedHereAfterConfirming() {
        // E1001 with this phone is bound to another device, so the server asks before moving it.
        final RegisterActivity reg = open("13800000001", "E1001");
        String code = sendCode(reg, "13800000001");
        submit(reg, code, new ServerTestHelper.Condition() {
            @Override
            public boolean met() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // While the question is open, the screen stays up.
        assertFalse(reg.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the rebind", new ServerTestHelper.Condition() {
            @Override
            public boolean met() {
                return reg.isFinishing();
            }
        });
        assertEquals(0xFF02, shadowOf(reg).getResultCode());
        // The move shows in the data: the new device is registered, and the old one has lost its
        // status field.
        assertEquals("registered", device("DEVICE0002").get("status").getAsString());
        assertFalse(device("DEVICE0001").has("status"));
    }

    @Test
    public void badInputIsRefusedAndAWrongCodeShowsTheServerMessage() {
        // A ten-digit number starting with 2 is refused before any request: the hint shows and the
        // server records no code.
        RegisterActivity reg = open("2380000000", "E1002");
        reg.findViewById(R.id.login_register_ll_yzm).performClick();
        // Idles once, so anything the click posted has run before the hint is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, reg.findViewById(R.id.dialog_login_et_phone_hint).getVisibility());
        assertEquals(null, server.getLastCaptcha("2380000000"));

        ((EditText) reg.findViewById(R.id.dialog_login_et_phone)).setText("13800000002");
        final String code = sendCode(reg, "13800000002");
        // Picks a code that is sure to differ from the one the server sent.
        String wrong = code.equals("111111") ? "222222" : "111111";
        submit(reg, wrong, new ServerTestHelper.Condition() {
            @Override
            public boolean met() {
                return "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(reg.isFinishing());
        // A failed code leaves the device record unchanged, still without a status.
        assertFalse(device("DEVICE0002").has("status"));
    }
}
