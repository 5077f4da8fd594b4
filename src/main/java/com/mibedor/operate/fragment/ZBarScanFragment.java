/*
 * Hosts a ZBar scanning view that keeps the camera open from onStart to onStop and scans
 * continuously. Each decoded text is logged. If more than 3000 ms have passed since the last
 * accepted scan, the device vibrates and the text is broadcast. Spotting is restarted after every
 * result, accepted or not. A camera-open error shows a dialog whose confirm button and cancel
 * action both go to a FinishListener built with the host activity.
 */
package com.mibedor.operate.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.mibedor.base.BaseFragment;
import com.mibedor.base.util.Logger;
import com.mibedor.operate.R;
import com.mibedor.operate.activity.ZBarScanActivity;
import com.mibedor.operate.zxing.core.FinishListener;

/**
 * 二维码扫描Fragment
 */
public class ZBarScanFragment extends BaseFragment implements QRCodeView.Delegate
{
    /**
     * Time in ms of the last accepted scan; because it starts at 0, the first scan is always
     * accepted.
     */
    private long latTime;
    private static final String TAG = ZBarScanActivity.class.getSimpleName();
    /**
     * Action of the broadcast Intent that carries each accepted scan result.
     */
    private static final String QR_TEXT = "qr_text_msg";
    /**
     * One Intent reused for every broadcast, so each send overwrites the previous "msgContent"
     * extra.
     */
    private Intent intent;
    private int flag;
    @Override protected void initView()
    {
        // baseView must already be inflated here, which onCreateView does before it calls
        // initView.
        mQRCodeView = (ZBarView) baseView.findViewById(R.id.zbarview);
        mQRCodeView.setDelegate(this);
        mQRCodeView.hiddenScanRect();
        intent = new Intent(QR_TEXT);
    }

    @Override protected void click(View view)
    {

    }

    private QRCodeView mQRCodeView;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        baseView = inflater.inflate(R.layout.activity_zbqrcode, null);
        initView();
        return baseView;
    }

    @Override public void onStart()
    {
        super.onStart();
        mQRCodeView.startCamera();
        // The camera is started and spotting begins on every start; onStop only stops the camera,
        // and onResume restarts spotting.
        mQRCodeView.startSpot();
    }

    @Override public void onResume()
    {
        mQRCodeView.startSpot();
        super.onResume();
    }

    @Override public void onPause()
    {
        super.onPause();
    }

    @Override public void onStop()
    {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override public void onDestroy()
    {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate()
    {
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 ms; the platform requires the VIBRATE permission for this call.
        vibrator.vibrate(200);
    }

    @Override public void onScanQRCodeSuccess(String result)
    {
        Logger.i(TAG, "result:" + result);
        // Debounce example: scans at 10000, 11500 and 13100 ms; the second is dropped (1500 is not
        // over 3000) and the third is accepted (3100 > 3000).
        if (System.currentTimeMillis() - latTime > 3000)
        {
            latTime = System.currentTimeMillis();
            // 扫描二维码/条形码成功后连续扫描
            vibrate();
            sendBroadcast(result);
        }
        // Runs whether or not the result was accepted, so a dropped repeat does not end scanning.
        mQRCodeView.startSpot();
    }

    /**
     * 发送扫码数据
     *
     * @param result
     */
    private void postResultDapeiSearch(String result)
    {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        // Only sets the activity result with a "result" extra; the activity is not finished here.
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    @Override public void onScanQRCodeOpenCameraError()
    {
        Logger.e(TAG, "打开相机出错");
        displayFrameworkBugMessageAndExit();
    }

    private void displayFrameworkBugMessageAndExit()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.confirm, new FinishListener(getActivity()));
        builder.setOnCancelListener(new FinishListener(getActivity()));
        builder.show();
    }

    private void sendBroadcast(String result)
    {
        // The result text travels in the "msgContent" extra of the QR_TEXT broadcast.
        intent.putExtra("msgContent", result);
        getActivity().sendBroadcast(intent);
    }
}
