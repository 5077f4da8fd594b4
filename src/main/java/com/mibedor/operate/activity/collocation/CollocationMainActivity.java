/*
 * Chains the sync through callbacks: checkVersion, onSeason, syncTables with seven parallel
 * TableListener requests, downloadPictures, unZip and finishSync, where syncFail can end any step.
 * The fields season, version, newPic, tables and syncFailed are filled in onSeason and syncTables
 * and read by the later callbacks. Every callback reaches them on the UI thread, through
 * UiListener or runOnUiThread. Versions and the seasonNo preference are written only by
 * finishSync, or by onSeason when nothing is outdated. So a step that fails leaves the previous
 * season current, though tables already saved stay saved. The public View-taking methods open the
 * browsing screens.
 */
package com.mibedor.operate.activity.collocation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mibedor.base.util.NetUtil;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.R;
import com.mibedor.operate.bean.CollocationDataVersion;
import com.mibedor.operate.bean.SeasonMain;
import com.mibedor.operate.db.dao.CollocationDao;
import com.mibedor.operate.db.dao.ShoeCollocationDtoDao;
import com.mibedor.operate.http.DownloadListener;
import com.mibedor.operate.http.HttpEngine;
import com.mibedor.operate.http.HttpListener;
import com.mibedor.operate.utils.collocation.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Home of the outfit catalogue. With network it asks app/match/querySeasonList for the current
 * season (the first listed); when the stored versions are older it syncs the season's tables
 * and/or downloads and unpacks its picture zip ("picUrl"), then stores the new versions and makes
 * it the current season (preference "seasonNo"). Without network, or when that fails, it opens on
 * the stored data.
 */
public class CollocationMainActivity extends CollocationBaseActivity {

    /** Number of app/match table calls in syncTables. */
    private static final int TABLE_COUNT = 7;

    private TextView statusText;
    private Gson gson = new Gson();
    /**
     * Raw first entry of the season list; later read for picUrl and parsed again into SeasonMain
     * when the tables are saved.
     */
    private JSONObject season;
    /**
     * Server versions parsed from season, then passed to loadLocalVersion before its local
     * versions are compared.
     */
    private CollocationDataVersion version;
    /**
     * Set in onSeason before any table sync starts, so the last TableListener knows whether a
     * picture download follows.
     */
    private boolean newPic;
    /**
     * Keyed by table name; the sync counts as complete when its size reaches TABLE_COUNT, so the
     * seven names must differ.
     */
    private Map<String, JSONArray> tables;
    /**
     * Set by the first failed table so that later answers are ignored and syncFail is shown once
     * per sync.
     */
    private boolean syncFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.collocation_main);
        statusText = (TextView) findViewById(R.id.status_tv);
        // Without a network no request is made, and the screen stays on the stored data.
        if (NetUtil.isNetworkAvailable(getApplicationContext())) {
            checkVersion();
        } else {
            statusText.setText("无网络，浏览本地搭配数据");
        }
    }

    private Map<String, Object> params() {
        // A new map on each call lets syncTables add seasonNo without affecting other requests;
        // missing preferences are sent as empty strings.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("shopNo", PreferenceUtils.getPrefString(getApplicationContext(), "shopNo", ""));
        params.put("brandUnitNo", PreferenceUtils.getPrefString(getApplicationContext(), "brandUnitNo", ""));
        return params;
    }

    /** The "data" array of a successful answer, else null. */
    private static JSONArray dataOf(JSONObject json) {
        // For example, {"errorCode":0,"data":[…]} yields the array. A missing errorCode counts as
        // -1 and gives null, as does errorCode 0 without a "data" array.
        return json != null && json.optInt("errorCode", -1) == 0 ? json.optJSONArray("data") : null;
    }

    private static String errorOf(JSONObject json) {
        // A null answer means the server returned nothing usable, so a fixed message is used
        // instead of errorMessage.
        return json == null ? "请求服务器失败" : json.optString("errorMessage");
    }

    private static boolean isOlder(Integer local, Integer server) {
        // A missing local version always counts as older, and a missing server version never does.
        // For example, local 3 and server 5 gives true, while local 5 and server null gives false.
        return local == null || (server != null && local < server);
    }

    /** Hands an answer to the UI thread (under Robolectric Retrofit calls back on OkHttp's threads). */
    private abstract class UiListener implements HttpListener<JSONObject> {
        @Override
        public void success(final JSONObject json) {
            // Both paths go through runOnUiThread, so every answer runs on the main thread, one at
            // a time, where it can update views and the shared fields.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    answer(dataOf(json), errorOf(json));
                }
            });
        }

        @Override
        public void fail(final String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    answer(null, msg);
                }
            });
        }

        /** data is null when the call failed. */
        abstract void answer(JSONArray data, String error);
    }

    private void checkVersion() {
        statusText.setText("正在检查搭配数据...");
        HttpEngine.getInstance(this).getMatchSeason(params(), new UiListener() {
            @Override
            void answer(JSONArray data, String error) {
                // An empty season list is treated as a failure and shows the server's message.
                if (data == null || data.length() == 0) {
                    syncFail(error);
                } else {
                    onSeason(data.optJSONObject(0));
                }
            }
        });
    }

    private void onSeason(JSONObject season) {
        this.season = season;
        // Gson maps the season object's keys onto CollocationDataVersion fields by name.
        version = gson.fromJson(season.toString(), CollocationDataVersion.class);
        CollocationDao.getInstance(getApplicationContext()).loadLocalVersion(version);
        newPic = isOlder(version.getLocalPicVersion(), version.getPicVersion());
        // Tables come before pictures: when both are outdated, the last TableListener starts the
        // download using newPic.
        if (isOlder(version.getLocalDataVersion(), version.getDataVersion())) {
            syncTables();
        } else if (newPic) {
            downloadPictures();
        } else {
            PreferenceUtils.setPrefString(getApplicationContext(), "seasonNo", version.getSeasonNo());
            statusText.setText("搭配数据已是最新");
        }
    }

    private void syncTables() {
        statusText.setText("正在同步搭配数据...");
        // Reset for each sync, before any request is sent.
        tables = new HashMap<String, JSONArray>();
        syncFailed = false;
        Map<String, Object> params = params();
        params.put("seasonNo", version.getSeasonNo());
        HttpEngine engine = HttpEngine.getInstance(this);
        // All seven requests go out at once, and their answers can arrive in any order.
        engine.getSeriesMain(params, new TableListener(CollocationDao.SERIES_MAIN));
        engine.getOccasionMain(params, new TableListener(CollocationDao.OCCASION_MAIN));
        engine.getCollocationMain(params, new TableListener(CollocationDao.COLLOCATION_MAIN));
        engine.getShoeMain(params, new TableListener(CollocationDao.SHOE_MAIN));
        engine.getOccasionCollocation(params, new TableListener(CollocationDao.OCCASION_COLLOCATION));
        engine.getCollocationShoe(params, new TableListener(CollocationDao.COLLOCATION_SHOE));
        // One key comes from ShoeCollocationDtoDao and the other six from CollocationDao; all
        // seven must be distinct for the count to reach TABLE_COUNT.
        engine.getShoeCollocation(params, new TableListener(ShoeCollocationDtoDao.TABLENAME));
    }

    /** Collects one table; the last one to arrive saves the season. */
    private class TableListener extends UiListener {
        private String table;

        TableListener(String table) {
            this.table = table;
        }

        @Override
        void answer(JSONArray data, String error) {
            if (syncFailed) {
                return;
            }
            if (data == null) {
                // Marked before syncFail so that the tables still pending drop their answers.
                syncFailed = true;
                syncFail(error);
                return;
            }
            tables.put(table, data);
            // The season is saved in one call only once all seven tables have arrived, so a
            // partial set is never written.
            if (tables.size() == TABLE_COUNT) {
                CollocationDao.getInstance(getApplicationContext())
                        .saveSeason(gson.fromJson(season.toString(), SeasonMain.class), tables);
                if (newPic) {
                    downloadPictures();
                } else {
                    finishSync();
                }
            }
        }
    }

    private void downloadPictures() {
        // optString returns an empty string when picUrl is missing, so a season without a picture
        // package finishes right away.
        String url = season.optString("picUrl");
        if (TextUtils.isEmpty(url)) {
            finishSync();
            return;
        }
        statusText.setText("正在下载搭配图片...");
        HttpEngine.getInstance(this).download(url, FileUtils.getDaPeiRootCacheDir() + "belledapei.zip",
                new DownloadListener() {
                    @Override
                    public void onDownloadSuccess(String filePath) {
                        unZip(filePath);
                    }

                    @Override
                    public void onDownloadProgress(long sum, long total) {
                    }

                    @Override
                    public void onDownloadFail(String msg) {
                        syncFail(msg);
                    }
                });
    }

    /** Unpacks the zip into the season's folder on a worker thread. */
    private void unZip(final String zipPath) {
        statusText.setText("正在解压搭配图片...");
        // One folder per season number under the picture root.
        final String destDir = FileUtils.getDaPeiRootCacheDir() + version.getSeasonNo();
        // Unpacking runs off the main thread; the outcome is passed back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    FileUtils.unZip(zipPath, destDir);
                } catch (IOException e) {
                    error = "图片包解压失败";
                }
                // The zip is deleted after success or an IOException, so a failed package is
                // downloaded again next time.
                new File(zipPath).delete();
                // Copied into a final local so the UI Runnable can read it.
                final String msg = error;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (msg == null) {
                            finishSync();
                        } else {
                            syncFail(msg);
                        }
                    }
                });
            }
        }).start();
    }

    private void finishSync() {
        // Until this runs, the stored versions stay old, so the next check finds the season
        // outdated again.
        CollocationDao.getInstance(getApplicationContext()).saveVersion(version);
        PreferenceUtils.setPrefString(getApplicationContext(), "seasonNo", version.getSeasonNo());
        statusText.setText("搭配数据已更新");
    }

    private void syncFail(String msg) {
        statusText.setText("同步失败(" + msg + ")，浏览本地搭配数据");
    }

    public void occasionsAction(View view) {
        openOccasions(false);
    }

    public void popAction(View view) {
        openOccasions(true);
    }

    private void openOccasions(boolean isPop) {
        Intent intent = new Intent(this, OccasionsActivity.class);
        // occasionsAction passes false here and popAction passes true.
        intent.putExtra("INTENT_DAPEI_MAIN_IS_POP", isPop);
        startActivity(intent);
    }

    public void shoesAction(View view) {
        startActivity(new Intent(this, ShoesActivity.class));
    }

    public void searchAction(View view) {
        startActivity(new Intent(this, SearchActivity.class));
    }
}
