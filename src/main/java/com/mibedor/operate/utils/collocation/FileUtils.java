package com.mibedor.operate.utils.collocation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.MyApplication;
import com.mibedor.operate.view.webview.WebActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Catalogue file locations: each season's pictures and videos are unpacked into
 * getDaPeiRootCacheDir() + seasonNo + "/".
 */
public class FileUtils {

    /** Root folder of the catalogue files, ending with a separator. */
    public static String getDaPeiRootCacheDir() {
        File dir = MyApplication.getInstance().getExternalFilesDir("dapei");
        return dir.getAbsolutePath() + File.separator;
    }

    /** Folder of the current season (preference "seasonNo"), ending with a separator. */
    public static String getCollocationDirNoHead(Context context) {
        return getDaPeiRootCacheDir() + PreferenceUtils.getPrefString(context, "seasonNo", "") + File.separator;
    }

    /** The same folder as a file:// URI for the image loader. */
    public static String getCollocationDir(Context context) {
        return "file://" + getCollocationDirNoHead(context);
    }

    /** Opens the web goods page of an item. */
    public static void gotoWebActivity(Activity activity, String itemCode) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("isApkSkip", true);
        intent.putExtra("itemCode", itemCode);
        activity.startActivity(intent);
    }

    /** Unpacks a zip into destDir; entries whose names contain ".." are skipped. */
    public static void unZip(String zipPath, String destDir) throws IOException {
        ZipFile zipFile = new ZipFile(zipPath);
        try {
            byte[] buf = new byte[8192];
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().contains("..")) {
                    continue;
                }
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                FileOutputStream out = new FileOutputStream(file);
                try {
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            }
        } finally {
            zipFile.close();
        }
    }
}
