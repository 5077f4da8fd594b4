package com.mibedor.operate.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时：在主线程每隔 countDownInterval 回调 onTick，结束时回调 onFinish
 */
public abstract class CountDownTimer {

    private final long mMillisInFuture;
    private final long mCountDownInterval;
    private long mStopTimeInFuture;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                onFinish();
            } else {
                onTick(millisLeft);
                mHandler.postDelayed(this, Math.min(millisLeft, mCountDownInterval));
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized void start() {
        mHandler.removeCallbacks(mTick);
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mTick.run();
    }

    public synchronized void cancel() {
        mHandler.removeCallbacks(mTick);
    }
}
