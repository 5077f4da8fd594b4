/*
 * Tests the splash screen. On setup it shows a version label and writes default preferences. After
 * a delay it opens LoginActivity and finishes itself. Destroying it early stops that later start.
 * Only the first start overwrites the stored server address. Time is advanced with idleFor on the
 * main looper, so the tests never actually wait.
 */
package com.mibedor.operate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.R;
import com.mibedor.operate.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashShowsForThreeAndAHalfSecondsThenOpensLogin() {
        // setup runs create through resume, which is where the label and the default preferences
        // below are set.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals("Release.2023.11.00003", ((TextView) splash.findViewById(R.id.versionCode)).getText().toString());
        // The defaults passed to the reads differ from the expected values, so these checks prove
        // the values were written.
        assertEquals(0, PreferenceUtils.getPrefInt(app, "deviceType", -1));
        assertFalse(PreferenceUtils.getPrefBoolean(app, "IS_TIAN_JI_APK", true));

        // At 3400 ms the delay has not run out, so nothing has started and the splash is still
        // open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Another 100 ms brings the total to 3500 ms, and the delayed start of LoginActivity runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // leaving the splash before the delay ends does not open the login screen afterwards
    @Test
    public void leavingTheSplashEarlyDoesNotOpenLogin() {
        // The splash is destroyed before the looper is idled.
        Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().destroy();
        // The full delay passes with nothing started, which shows the pending start was cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void onlyTheFirstStartResetsTheServerAddress() {
        // Robolectric gives each test fresh app data, so this is the first start, and the seeded
        // address gets replaced.
        PreferenceUtils.setPrefString(app, Constant.SERVER_IP, "127.0.0.1:8080/mmp");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals("retail.shop.example/mmp", PreferenceUtils.getPrefString(app, Constant.SERVER_IP, null));

        // The second start keeps the seeded address, because the first start has already been
        // recorded.
        PreferenceUtils.setPrefString(app, Constant.SERVER_IP, "127.0.0.1:8080/mmp");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals("127.0.0.1:8080/mmp", PreferenceUtils.getPrefString(app, Constant.SERVER_IP, null));
    }
}
