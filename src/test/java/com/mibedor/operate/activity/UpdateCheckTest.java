/*
 * Tests the update path from start to end. A stub server advertises a newer release, and opening
 * the login screen shows an offer. Accepting the offer downloads the package into the file cache
 * and starts a view intent for it through the app's file provider. setUp starts the server, points
 * the app at it and marks external storage as mounted so the download has somewhere to be written.
 * The answers arrive asynchronously, so each step waits with ServerTestHelper.waitFor, which idles
 * the main looper and sleeps between checks.
 */
package com.mibedor.operate.activity;

import static com.mibedor.operate.activity.ServerTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.OpenableColumns;

import com.mibedor.base.util.FileCacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.Scanner;
import java.util.zip.ZipInputStream;

import server.MmpServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MmpServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestHelper.startServer();
        // Stores the server address and resets the HTTP client, so the update check goes to this
        // server.
        ServerTestHelper.useServer(server);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerReleaseIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // the installed app is 1.0.0; the server publishes 1.1.0
        synchronized (server) {
            // Raising the latest version of the mobile_mps release above the installed one is what
            // makes the check offer an update.
            server.getData().getAsJsonObject("releases").getAsJsonObject("mobile_mps")
                    .addProperty("latestVersion", "1.1.0");
        }
        // openLogin returns only after the login screen's progress dialog has gone; the offer is
        // awaited separately below.
        ServerTestHelper.openLogin();
        waitFor("the update dialog", new ServerTestHelper.Condition() {
            @Override
            public boolean met() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog title carries the version taken from the server data.
        assertEquals("发现新版本1.1.0", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The view intent starts only after the download has finished, so waiting for it also
        // waits for the file.
        waitFor("the installer", new ServerTestHelper.Condition() {
            @Override
            public boolean met() {
                Intent next = shadowOf(app).peekNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction());
            }
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data is a content URI under the app's file provider authority, not a file path.
        assertEquals("com.mibedor.operate.fileprovider", install.getData().getAuthority());
        File apk = new File(FileCacheUtil.getFileCacheDir(), "belleoperate.apk");
        ZipInputStream zip = new ZipInputStream(new FileInputStream(apk));
        // The served package is a zip whose first entry names the release, which shows that the
        // file for this version is what was written.
        assertEquals("assets/release.txt", zip.getNextEntry().getName());
        assertEquals("mobile_mps 1.1.0", new Scanner(zip, "UTF-8").nextLine());
        zip.close();
        // the provider hands out that file
        Cursor c = app.getContentResolver().query(install.getData(), null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("belleoperate.apk", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(apk.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        c.close();
    }
}
