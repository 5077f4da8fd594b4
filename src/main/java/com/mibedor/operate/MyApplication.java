/*
 * Application object that exposes itself through a static field and tracks every created activity
 * so that quitApp can finish them all. It also initializes the image loader with default settings
 * and handles clicks on push notifications. It owns the greenDAO database: setDatabase opens it
 * and builds a session, getDaoSession opens it lazily, and deletedAllDataBase rebuilds every table
 * and replaces the session. The static field is set in onCreate, so both static getters return
 * null before then.
 */
package com.mibedor.operate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.constant.Constant;
import com.mibedor.operate.db.dao.DaoMaster;
import com.mibedor.operate.db.dao.DaoSession;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：记录打开的 Activity（用于退出），初始化 ImageLoader，管理 greenDAO 数据库。
 */
public class MyApplication extends Application {

    private static final String DB_NAME = "operate.db";

    /**
     * Set in onCreate; getInstance and getInstances both return this same field.
     */
    public static MyApplication instances;

    /**
     * Activities in creation order, added on create and removed on destroy by the lifecycle
     * callbacks below.
     */
    private final List<Activity> mActivities = new ArrayList<Activity>();
    private Database mDb;
    private DaoSession mDaoSession;

    public static MyApplication getInstance() {
        return instances;
    }

    public static MyApplication getInstances() {
        return instances;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instances = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // 点击推送：记下页面参数并通知 MyUmengReceiver
        PushAgent.getInstance(this).setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // extra holds the push's custom key-value pairs; a missing web_url gives null,
                // which is both stored and broadcast.
                String webUrl = msg.extra.get("web_url");
                PreferenceUtils.setPrefString(context, Constant.PUSH_UMENG_WEB_URL, webUrl);
                // setPackage limits the broadcast to receivers inside this app.
                context.sendBroadcast(new Intent("com.mibedor.operate.umeng.recriver").setPackage(context.getPackageName()).putExtra("web_url", webUrl));
            }
        });
        // Only activities created after registration here are tracked.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
            }
        });
    }

    /**
     * 退出应用：关闭所有打开的 Activity
     */
    public void quitApp() {
        // Loops over a copy, so removals by onActivityDestroyed cannot disturb the iteration.
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            // Activities that are already finishing are skipped, so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 是否 MSG 型号的 Pad（按设备型号判断）
     */
    public static boolean isMSGPad() {
        // Case-insensitive prefix test: "msg-10" and "MSG10" both give true, and a null model
        // gives false.
        return Build.MODEL != null && Build.MODEL.toUpperCase().startsWith("MSG");
    }

    /**
     * 打开 greenDAO 数据库
     */
    public void setDatabase() {
        // Each call builds a new helper and replaces both the database and the session fields.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        mDb = helper.getWritableDb();
        mDaoSession = new DaoMaster(mDb).newSession();
    }

    public DaoSession getDaoSession() {
        // Opens the database on first use, so callers do not need to call setDatabase first.
        if (mDaoSession == null) {
            setDatabase();
        }
        return mDaoSession;
    }

    /**
     * 清空数据库：删表重建
     */
    public void deletedAllDataBase() {
        // Opens the database if no call has done so yet, so the drop below always has a handle.
        if (mDb == null) {
            setDatabase();
        }
        // The true flags make the drop tolerate missing tables and make the create skip existing
        // ones.
        DaoMaster.dropAllTables(mDb, true);
        DaoMaster.createAllTables(mDb, true);
        // A new session replaces the old one, whose cached entities would still refer to deleted
        // rows.
        mDaoSession = new DaoMaster(mDb).newSession();
    }
}
