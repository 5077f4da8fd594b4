/*
 * One test opens BLWebActivity with a URL and a title and checks that the page loaded that URL and
 * the title view shows the title. A "qr_text_msg" broadcast must reach the page's getScan2Date
 * with its single quote escaped. The hardware back key, with history present, must call goBack
 * instead of finishing. The page's own JsApi back() must then finish the activity.
 */
package com.mibedor.operate.view.webview;

import static com.mibedor.operate.view.webview.dsbridge.PageTestHelper.awaitScript;
import static com.mibedor.operate.view.webview.dsbridge.PageTestHelper.open;
import static com.mibedor.operate.view.webview.dsbridge.PageTestHelper.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.mibedor.operate.R;
import com.mibedor.operate.view.webview.dsbridge.PageTestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageTestHelper.RecordingWebView.class)
public class BLWebActivityTest {

    private static final String PAGE = "http://127.0.0.1:8090/mmp/mobile_mmp/html/pages/help/index.html";

    @Test
    public void opensWithItsTitlePassesScansAndStepsBackThroughThePage() {
        BLWebActivity shell = open(BLWebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BLWebActivity.class).putExtra("web_url", PAGE).putExtra("title", "帮助"));
        WebView page = webView(shell);
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
        assertEquals("帮助", ((TextView) shell.findViewById(R.id.title)).getText().toString());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("qr_text_msg").putExtra("msgContent", "it's"));
        // The apostrophe in "it's" arrives as \' so it cannot end the single-quoted JavaScript
        // argument.
        awaitScript("javascript:getScan2Date('it\\'s')", null);

        // Two history entries give the page somewhere to go back to, so the key press steps back
        // once and the activity stays open.
        shadowOf(page).pushEntryToHistory(PAGE);
        shadowOf(page).pushEntryToHistory(PAGE + "?step=2");
        // The key is sent as both down and up, as a real key press would be.
        shell.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shell.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(shell.isFinishing());
        // the page's own back (window.android.back) closes it at the first page
        ((BLWebView.JsApi) shadowOf(page).getJavascriptInterface(BLWebView.JS_NAME)).back();
        // back() finishes the activity through posted work, which runs only when the main looper
        // idles.
        PageTestHelper.idleFor(0);
        assertTrue(shell.isFinishing());
    }
}
