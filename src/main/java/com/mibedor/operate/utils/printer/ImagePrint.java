/*
 * Prints a bitmap on a network label printer through CDFPTKAndroidImpl. PrintBankPaySignedList
 * stores the bitmap and runs printerStart, which checks the network, reads the printer IP from the
 * "printA" preference, confirms Wi-Fi and calls connect on the port in post. The connection result
 * comes back through handler. On success, handler sets isPrinting and starts a PrintImageRunnable
 * thread, which calls printImage and clears isPrinting when done. isStamp and isPrinting stop a
 * second job from starting while one is being checked or printed.
 */
package com.mibedor.operate.utils.printer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.postek.cdf.CDFPTKAndroidImpl;
import com.postek.cdf.PcxImageConverter;
import com.mibedor.base.util.NetUtil;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.R;
import com.mibedor.operate.utils.PrintUtil;

/**
 *
 * 图片打印类*
 */


public class ImagePrint {

    private Context mContext;
    /**
     * Created lazily in connect or printImage with handler as its callback, then reused, so the
     * same instance both connects and prints.
     */
    private CDFPTKAndroidImpl cda;
    private int post=9100;
    private Bitmap mBitmap = null;

    public ImagePrint(Context context) {
        mContext = context;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Set on the handler's thread when a connection succeeds and cleared in the worker's finally
     * block, so a job that throws still frees the next one; volatile because both threads read it.
     */
    private volatile boolean isPrinting = false;

    private boolean isStamp = true;
    /**
     * 打印方法
     *
     * @param bmp
     */
    public void PrintBankPaySignedList(Bitmap bmp,int mmp_print_pay_page_number) {

        this.mBitmap=bmp;
            printerStart();
    }


    /**
     * 开始打印
     */
    private void printerStart() {
        // isStamp is cleared while checkStampIp runs and set back in every branch, so it only
        // blocks a call made during that check.
        if (!NetUtil.isNetworkConnected(mContext)) {
            ToastUtil.toasts(mContext,"无法连接上打印机，请检查网络连接");
            return ;
        }
        if (isStamp) {
            isStamp = false;
            checkStampIp();
        }
    }

    private void checkStampIp() {
        PreferenceUtils.getPrefString(mContext,"printB","");
        // Only "printA" supplies the address; an empty value ends here with a toast.
        String linkIP2 = PreferenceUtils.getPrefString(mContext,"printA","");
        PreferenceUtils.getPrefString(mContext,"printDefaultIP","");
        if(!TextUtils.isEmpty(linkIP2)){
            WifiManager wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String currentSSid = wifiInfo.getSSID();
            // A non-empty SSID on a connected Wi-Fi network is taken to mean the device is on WiFi.
            if(!TextUtils.isEmpty(currentSSid) && PrintUtil.isWifiConnected(mContext)){
                if (isPrinting) {
                    ToastUtil.toasts(mContext, "打印任务已提交，如需再次打印请稍后再试");
                    isStamp = true;
                } else {
                    connect(linkIP2,post);
                    isStamp = true;
                }
            }else{
                ToastUtil.toasts(mContext,mContext.getString(R.string.PDANotConnectedWIFI));
                isStamp = true;
            }
        }else{
            ToastUtil.toasts(mContext,"打印机IP不能为空");
            isStamp = true;
        }
    }


    private void showStampDialog(final String linkIP) {
        // Asks for confirmation first. Both buttons restore isStamp, and the positive one connects
        // unless a job is printing.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("是否打印");
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isStamp = true;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isStamp = true;
                if (isPrinting) {
                    ToastUtil.toasts(mContext, "打印任务已提交，如需再次打印请稍后再试");
                } else {
                    connect(linkIP,post);
                }
            }
        });
        builder.show();
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (msg.arg1 == 0) {
                    isPrinting = true;
                    new Thread(new PrintImageRunnable(mBitmap)).start();
                } else {
                    Toast.makeText(mContext, "wifi connect fail", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    class PrintImageRunnable implements Runnable {

        Bitmap imageBitmap;

        public PrintImageRunnable(Bitmap bitmap) {
            this.imageBitmap = bitmap;
        }

        @Override
        public void run() {
            try {
                printImage(imageBitmap);
            } finally {
                isPrinting = false;
            }
        }
    }

    /**
     * 连接打印机
     *
     * @param ip
     * @param port
     */
    public void connect(String ip, int port) {
        if (cda == null)
            cda = new CDFPTKAndroidImpl(mContext, handler);
        // Any earlier Wi-Fi link is closed before connecting, and the outcome arrives later
        // through handler rather than as a return value.
        cda.PTK_CloseConnectWiFi();
        cda.PTK_ConnectWiFi(ip, port);
    }

    public boolean printImage(Bitmap bitmap) {
        boolean result = false;
        if (cda == null) {
            cda = new CDFPTKAndroidImpl(mContext, handler);
        }
        if (bitmap != null) {
            int width = 600;
            // Scales to a fixed width of 600 and keeps the aspect ratio. A 300×450 bitmap gets
            // height 450 × 600 / 300 = 900, and the label is set 60 taller, at 960.
            int height = bitmap.getHeight() * width / bitmap.getWidth();
            bitmap = PrintUtil.gray2Binary(bitmap);
            bitmap = PrintUtil.resizeImage(bitmap,width,height);
            // The copy count comes from preferences, 1 by default. Each pass downloads the PCX
            // graphic, draws it at (96, 32), prints one label and deletes the graphic, so the same
            // name works in the next pass.
            int mmp_print_pay_signature_number = PreferenceUtils.getPrefInt(mContext,"mmp_print_pay_signature_number",1);

            for(int i =0;i<mmp_print_pay_signature_number;i++){
                cda.PTK_SetLabelHeight(height + 60, 0, 0, false);
                String pcxName = "taolongtest";
                PcxImageConverter pcx = new PcxImageConverter();
                byte[] printContent = pcx.convertToPcx(bitmap);
                Log.e("linbuff", printContent.length + "");
                cda.PTK_PcxGraphicsDownload(pcxName, printContent);
                cda.PTK_DrawPcxGraphics(96, 32, pcxName);
                cda.PTK_PrintLabel(1, 1);
                cda.PTK_PcxGraphicsDel(pcxName);
            }

            // After all copies the bitmap is recycled and the connection closed, so each job needs
            // a new connect; a null bitmap skips all of this and returns false.
            bitmap.recycle();
            cda.PTK_CloseConnectWiFi();
            result = true;
        }


        return result;
    }

}
