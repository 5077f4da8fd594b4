/*
 * Robolectric tests of a tapped push notification that names a web page, checking that the page
 * opens in the DSWebActivity shell both when the user is already signed in and when the user signs
 * in afterwards. setUp starts a local MmpServer, points the app at it, grants permissions and
 * stores the device id DEVICE0001; tearDown stops the server. clickPush hands a message straight
 * to the push agent's click handler. login signs in as shop001 and builds the shell from the
 * intent the login screen started. index is the page URL the shell is expected to load.
 */
package com.mibedor.operate;

import static com.mibedor.operate.activity.ServerTestHelper.loadedUrl;
import static com.mibedor.operate.activity.ServerTestHelper.shopLogin;
import static com.mibedor.operate.activity.ServerTestHelper.waitForStart;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.activity.ServerTestHelper;
import com.mibedor.operate.view.webview.dsbridge.DSWebActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import server.MmpServer;

@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    /**
     * The query string the push carries in its web_url extra; the tests expect it after the index
     * URL and a question mark.
     */
    private static final String PAGE = "msgType=notice&msgId=1001";

    private final Application app = RuntimeEnvironment.getApplication();
    private MmpServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestHelper.startServer();
        ServerTestHelper.useServer(server);
        ServerTestHelper.grantPermissions();
        PreferenceUtils.setPrefString(app, "UniqueID_New_2020", "DEVICE0001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void clickPush() {
        UMessage msg = new UMessage();
        msg.extra.put("web_url", PAGE);
        // Calls the custom-action handler directly, as a notification tap would.
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, msg);
    }

    private ActivityController<DSWebActivity> login() {
        shopLogin(ServerTestHelper.openLogin(), "shop001", "123456");
        return Robolectric.buildActivity(DSWebActivity.class, waitForStart(DSWebActivity.class)).setup();
    }

    private String index() {
        return "http://127.0.0.1:" + server.getPort() + "/mmp/mobile_mmp/html/pages/index/index.html";
    }

    @Test
    public void pushClickOpensItsPageInTheRunningWebShell() throws Exception {
        DSWebActivity web = login().get();
        clickPush();
        // Idles the main looper for one second so that work the click posted can run before the
        // URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String url = loadedUrl(web);
        // Only the start of the URL is compared, because the test does not fix the value after
        // t=Bearer_.
        assertTrue(url, url.startsWith(index() + "?" + PAGE + "&t=Bearer_"));
        // the page opens for the signed-in user: the server accepts the session the URL carries
        InputStream in = new URL(url).openStream();
        String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        assertTrue(page, page.contains("当前用户：shop001"));
    }

    @Test
    public void pushClickedBeforeLoginOpensItsPageAfterLogin() throws Exception {
        clickPush();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Here the shell starts only after login, so the page must have been kept from the earlier
        // click.
        ActivityController<DSWebActivity> web = login();
        String url = loadedUrl(web.get());
        assertTrue(url, url.startsWith(index() + "?" + PAGE));
        // and the shell closes cleanly when the user leaves it
        web.pause().stop().destroy();
    }
}
