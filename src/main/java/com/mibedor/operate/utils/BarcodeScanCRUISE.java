package com.mibedor.operate.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import com.mibedor.operate.R;

/**
 * PDA 扫描头：扫描服务以广播送出条码（action 与 extra 名由机型决定），结果交给 QrScanListener，
 * 第二个参数为机型名。onResume 注册，onPause/onDestroy 注销。
 */
public class BarcodeScanCRUISE {

    /**
     * 未指定时：PDA 扫描设置里配置的广播 action 与条码 extra 名
     */
    static final String DEFAULT_ACTION = "com.mibedor.operate.SCAN_RESULT";
    static final String DEFAULT_EXTRA = "barcode";

    private final Context context;
    private final String action;
    private final String extraKey;
    private final boolean playSound;
    private final QrScanUtil.QrScanListener listener;
    private boolean registered = false;

    /**
     * @param playSound 每次扫到条码时是否播放提示音
     */
    public BarcodeScanCRUISE(Context context, String action, String extraKey, boolean playSound,
                             QrScanUtil.QrScanListener listener) {
        this.context = context;
        this.action = action;
        this.extraKey = extraKey;
        this.playSound = playSound;
        this.listener = listener;
    }

    public BarcodeScanCRUISE(Context context, boolean playSound, QrScanUtil.QrScanListener listener) {
        this(context, DEFAULT_ACTION, DEFAULT_EXTRA, playSound, listener);
    }

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra(extraKey);
            if (TextUtils.isEmpty(code)) {
                return;
            }
            if (playSound) {
                notification();
            }
            listener.onScanResult(code.trim(), Build.MODEL);
        }
    };

    public void onResume() {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter(action);
        // 广播来自系统扫描服务（其他应用）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(scanReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(scanReceiver, filter);
        }
        registered = true;
    }

    public void onPause() {
        if (registered) {
            context.unregisterReceiver(scanReceiver);
            registered = false;
        }
    }

    public void onDestroy() {
        onPause();
    }

    /**
     * 扫码提示音
     */
    public void notification() {
        play(R.raw.scan_new);
    }

    protected void play(int rawId) {
        MediaPlayer player = MediaPlayer.create(context, rawId);
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        }
    }
}
