/*
 * Tests SetActivity, which trims the typed server address, strips its scheme, stores host and path
 * under SERVER_IP and sets IS_HTTPS from the scheme. typeAndSave opens the screen, types the
 * address, taps sure_btn and returns the screen for checks on its finish state, result code and
 * preferences. Preferences persist within a test, so the second test runs its cases in order, each
 * starting from the state the previous case left.
 */
package com.mibedor.operate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.R;
import com.mibedor.operate.constant.Constant;
import com.mibedor.operate.http.HttpEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    /**
     * Used both for reading preferences and for getting the shared HttpEngine.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private SetActivity typeAndSave(String address) {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        EditText ip = (EditText) set.findViewById(R.id.server_ip);
        ip.setText(address);
        set.findViewById(R.id.sure_btn).performClick();
        return set;
    }

    @Test
    public void httpAddressIsStoredWithoutPrefixAndTurnsHttpsOff() {
        // an engine built for the old (default https) address must not be kept
        HttpEngine.getInstance(app);
        // The surrounding spaces check that the input is trimmed before the scheme is removed.
        SetActivity set = typeAndSave(" http://127.0.0.1:8080/mmp ");

        assertTrue(set.isFinishing());
        // The result code is compared as a literal, exactly as the screen sets it.
        assertEquals(0xFF81, shadowOf(set).getResultCode());
        assertEquals("127.0.0.1:8080/mmp", PreferenceUtils.getPrefString(app, Constant.SERVER_IP, null));
        assertFalse(PreferenceUtils.getPrefBoolean(app, Constant.IS_HTTPS, true));
        // The base URL is rebuilt with an http scheme and a trailing slash, which shows the engine
        // created before saving was replaced.
        assertEquals("http://127.0.0.1:8080/mmp/", HttpEngine.getInstance(app).getBaseUrl());
    }

    @Test
    public void onlyAnotherHostAsksFirstAndAnEmptyAddressIsRefused() {
        // These values stand for an address saved earlier over http.
        PreferenceUtils.setPrefString(app, Constant.SERVER_IP, "127.0.0.1:8080/mmp");
        PreferenceUtils.setPrefBoolean(app, Constant.IS_HTTPS, false);

        // the same host with https: no question, https back on
        SetActivity same = typeAndSave("https://127.0.0.1:8080/mmp");
        assertTrue(same.isFinishing());
        assertTrue(PreferenceUtils.getPrefBoolean(app, Constant.IS_HTTPS, false));

        // another host asks first (LoginActivityTest confirms it); cancelling keeps the old one and its scheme
        SetActivity other = typeAndSave("http://127.0.0.1:9090/mmp");
        // The confirmation for a different host is the latest alert dialog.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        // Cancelling leaves the screen open and writes neither the address nor the scheme.
        assertFalse(other.isFinishing());
        assertEquals("127.0.0.1:8080/mmp", PreferenceUtils.getPrefString(app, Constant.SERVER_IP, null));
        assertTrue(PreferenceUtils.getPrefBoolean(app, Constant.IS_HTTPS, false));

        // Spaces alone count as empty once trimmed, so the screen shows the empty-address toast
        // and stays open.
        SetActivity empty = typeAndSave("   ");
        assertFalse(empty.isFinishing());
        assertEquals("服务器地址不能为空", ShadowToast.getTextOfLatestToast());
    }
}
