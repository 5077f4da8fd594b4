package com.mibedor.operate.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.mibedor.base.dialog.CommonProDialog;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.R;
import com.mibedor.operate.constant.Constant;
import com.mibedor.operate.http.HttpEngine;
import com.mibedor.operate.view.webview.dsbridge.DSWebActivity;
import com.mibedor.operate.view.webview.dsbridge.DSWebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

import server.MmpServer;

/**
 * Shared by the login-area tests: the replacement server, the app pointed at it, bounded waits.
 */
public final class ServerTestHelper {

    public interface Condition {
        boolean met();
    }

    private ServerTestHelper() {
    }

    public static MmpServer startServer() throws IOException {
        return MmpServer.start(0, new File("stubs/server"));
    }

    /** Stores the server address as SetActivity does for "http://127.0.0.1:PORT/mmp". */
    public static void useServer(MmpServer server) {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtils.setPrefString(app, Constant.SERVER_IP, "127.0.0.1:" + server.getPort() + "/mmp");
        PreferenceUtils.setPrefBoolean(app, Constant.IS_HTTPS, false);
        HttpEngine.resetHttpClient();
    }

    /** The user has accepted the login screen's permission request. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
    }

    /** Opens the login screen and waits until its first requests have been answered (no progress dialog). */
    public static LoginActivity openLogin(Intent intent) {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        waitFor("the login screen", new Condition() {
            @Override
            public boolean met() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof CommonProDialog && dialog.getOwnerActivity() == login && dialog.isShowing()) {
                        return false;
                    }
                }
                return true;
            }
        });
        return login;
    }

    public static LoginActivity openLogin() {
        return openLogin(null);
    }

    /** Switches to the phone form if needed. */
    public static void phoneForm(LoginActivity login) {
        if (login.findViewById(R.id.login_by_phone_rl).getVisibility() != View.VISIBLE) {
            login.findViewById(R.id.login_change_type).performClick();
        }
    }

    /** Types the shop account (switching to its form if needed) and taps login. */
    public static void shopLogin(LoginActivity login, String user, String password) {
        if (login.findViewById(R.id.login_by_shop_rl).getVisibility() != View.VISIBLE) {
            login.findViewById(R.id.login_change_type).performClick();
        }
        ((EditText) login.findViewById(R.id.account)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    /** Waits until the app starts an activity of this class and returns its intent. */
    public static Intent waitForStart(final Class<?> cls) {
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(cls.getSimpleName(), new Condition() {
            @Override
            public boolean met() {
                Intent next = app.peekNextStartedActivity();
                return next != null && cls.getName().equals(next.getComponent().getClassName());
            }
        });
        return app.getNextStartedActivity();
    }

    /** The URL the web shell's DSWebView was last asked to load. */
    public static String loadedUrl(DSWebActivity web) {
        ViewGroup root = (ViewGroup) web.findViewById(R.id.rootview);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof DSWebView) {
                return shadowOf((WebView) root.getChildAt(i)).getLastLoadedUrl();
            }
        }
        return null;
    }

    /** Idles the main looper until the condition holds, for up to 10 s (counted in real sleeps). */
    public static void waitFor(String what, Condition condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }
}
