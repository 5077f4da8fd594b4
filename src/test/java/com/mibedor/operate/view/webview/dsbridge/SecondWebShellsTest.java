/*
 * Opens DSSecondWebActivity and BLDSWebActivity directly, with the extras a page would pass, and
 * checks their own behaviour. One test checks a bridge answer and closing on a push broadcast. The
 * other checks that a cssdk broadcast is passed to the page as a javascript: URL and that back
 * steps through page history before closing. No server is started.
 */
package com.mibedor.operate.view.webview.dsbridge;

import static com.mibedor.operate.view.webview.dsbridge.PageTestHelper.awaitAnswer;
import static com.mibedor.operate.view.webview.dsbridge.PageTestHelper.awaitScript;
import static com.mibedor.operate.view.webview.dsbridge.PageTestHelper.open;
import static com.mibedor.operate.view.webview.dsbridge.PageTestHelper.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The shells a page opens (DSSecondWebActivity, BLDSWebActivity): what they pass to the page and
 * how they close.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageTestHelper.RecordingWebView.class)
public class SecondWebShellsTest {

    /**
     * Port 8090 appears only inside the URL; nothing in these tests needs it to answer.
     */
    private static final String PAGE = "http://127.0.0.1:8090/mmp/mobile_mmp/html/pages/stock/index.html";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends both halves of a back key press, down then up, to the shell.
     */
    private void pressBack(android.app.Activity shell) {
        shell.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shell.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void secondShellAnswersThePageAndClosesForAPush() {
        DSSecondWebActivity shell = open(DSSecondWebActivity.class,
                new Intent(app, DSSecondWebActivity.class).putExtra("web_url", PAGE).putExtra("type", 1));
        DSWebView page = page(shell);
        page.call("getPositionData", null);
        // With no last known fix set, the position call answers errorCode 8.
        assertEquals(8, PageTestHelper.field(awaitAnswer(), "errorCode"));

        // The push URL is stored before the broadcast; on receiving it, the shell finishes.
        PreferenceUtils.setPrefString(app, Constant.PUSH_UMENG_WEB_URL, "type=notice&id=9");
        app.sendBroadcast(new Intent("UMENG_BELLE_OPERATE_PUSH_RECEIVER"));
        // idleFor(0) idles the main looper once, enough for the broadcast to reach the shell.
        PageTestHelper.idleFor(0);
        assertTrue(shell.isFinishing());
    }

    @Test
    public void serviceShellPassesCssdkAnswersAndStepsBackThroughThePage() {
        BLDSWebActivity shell = open(BLDSWebActivity.class, new Intent(app, BLDSWebActivity.class)
                .putExtra("web_url", PAGE).putExtra("title", "在线客服"));
        // The payload holds an apostrophe, and the page gets it as it\'s: the JSON sits in single
        // quotes in the javascript: URL, so the quote must be escaped.
        app.sendBroadcast(new Intent("cssdk_common_aticon").putExtra("cssdk_common_aticon", "{\"code\":\"it's\"}"));
        awaitScript("javascript:getCssdkCommonBack('{\"code\":\"it\\'s\"}')", null);

        DSWebView page = page(shell);
        shadowOf(page).pushEntryToHistory(PAGE);
        // Two entries allow one goBack; the second press finds no history and finishes the shell.
        shadowOf(page).pushEntryToHistory(PAGE + "?step=2");
        pressBack(shell);
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(shell.isFinishing());
        pressBack(shell);
        assertTrue(shell.isFinishing());
    }
}
