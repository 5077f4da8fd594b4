/*
 * Walks through the app as a user would, against a local MmpServer: the welcome screen, login, the
 * settings screen where the server address is entered, a shop-account login and finally the web
 * shell. Unlike the other tests, it does not call useServer, so the address reaches the app only
 * through the settings screen. Each screen is built by hand from the intent the previous one
 * started. show prints each screen's name, so the run leaves a trace of the screens it passed.
 */
package com.mibedor.operate;

import static com.mibedor.operate.activity.ServerTestHelper.loadedUrl;
import static com.mibedor.operate.activity.ServerTestHelper.shopLogin;
import static com.mibedor.operate.activity.ServerTestHelper.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.activity.LoginActivity;
import com.mibedor.operate.activity.ServerTestHelper;
import com.mibedor.operate.activity.SetActivity;
import com.mibedor.operate.activity.WelcomeActivity;
import com.mibedor.operate.view.webview.dsbridge.DSWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import server.MmpServer;

/**
 * The README's start command: the app from its launcher to the web shell, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    /**
     * Returns its argument, so a screen can be printed and kept in one expression.
     */
    private static <T extends Activity> T show(T activity) {
        System.out.println("screen: " + activity.getClass().getSimpleName());
        return activity;
    }

    @Test
    public void startsAndLogsInToTheWebShell() throws Exception {
        MmpServer server = ServerTestHelper.startServer();
        try {
            ServerTestHelper.grantPermissions();
            // this machine is the sample device registered in stubs/server/seed.json
            PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "UniqueID_New_2020", "DEVICE0001");

            show(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
            // Three and a half seconds of main-looper time let work the welcome screen has
            // scheduled run, such as starting the login screen that waitForStart then picks up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
            LoginActivity login = show(Robolectric.buildActivity(LoginActivity.class,
                    waitForStart(LoginActivity.class)).setup().get());

            login.findViewById(R.id.setbutton).performClick();
            ShadowActivity.IntentForResult toSet = shadowOf(login).getNextStartedActivityForResult();
            SetActivity set = show(Robolectric.buildActivity(SetActivity.class, toSet.intent).setup().get());
            String address = "http://127.0.0.1:" + server.getPort() + "/mmp";
            ((EditText) set.findViewById(R.id.server_ip)).setText(address);
            set.findViewById(R.id.sure_btn).performClick();
            // Results do not pass between activities that were built separately, so the settings
            // screen's result is handed to the login screen by hand.
            shadowOf(login).receiveResult(toSet.intent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
            System.out.println("server: " + address);

            shopLogin(login, "shop001", "123456");
            DSWebActivity web = show(Robolectric.buildActivity(DSWebActivity.class,
                    waitForStart(DSWebActivity.class)).setup().get());
            System.out.println("page: " + loadedUrl(web));
            assertEquals(address + "/mobile_mmp/html/pages/index/index.html", loadedUrl(web));
        } finally {
            // Runs even when a step above throws, so no server is left running.
            server.stop();
        }
    }
}
