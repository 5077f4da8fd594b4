/*
 * Serves as the native side of a dsbridge web page. Each @JavascriptInterface method takes the
 * page's argument as an Object, checks that it is the expected String, Integer, JSONObject or
 * JSONArray, and then opens a native screen, reads or writes preferences or the clipboard, starts
 * AMap location, drives RFID, saves an image or sends a print job. Replies go back through a
 * CompletionHandler, which is either completed here or handed to the host cast to DSJsApiCallBack,
 * or through broadcasts. Print methods read "printAModel" or "printBModel" at call time and pass
 * the data, with a numeric job type, to the matching printer helper.
 */
package com.mibedor.operate.view.webview.dsbridge;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chinaums.mposplugin.aar.UmsPayManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.wanda.cssdk_simple.http.config.CSServerEnvironment;
import com.wanda.cssdk_simple.main.CSSDKManager;
import com.wanda.cssdk_simple.main.IResponseCallBack;
import com.mibedor.base.util.Logger;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.MyApplication;
import com.mibedor.operate.R;
import com.mibedor.operate.activity.BTSetRFIDActivity;
import com.mibedor.operate.activity.LoginActivity;
import com.mibedor.operate.activity.PingActivity;
import com.mibedor.operate.activity.SetPrintIpActivity;
import com.mibedor.operate.activity.ZBarScanActivity;
import com.mibedor.operate.activity.ZBarScanNewActivity;
import com.mibedor.operate.activity.collocation.CollocationActivity;
import com.mibedor.operate.activity.collocation.CollocationMainActivity;
import com.mibedor.operate.bean.BillDeliveryReturnPrintDto;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.DailyPrintBean;
import com.mibedor.operate.bean.ExpressInfoBean;
import com.mibedor.operate.bean.ExpressJDInfoBean;
import com.mibedor.operate.bean.ExpressLiXunBean;
import com.mibedor.operate.bean.GoodTagBean;
import com.mibedor.operate.bean.LXExpressDeliveryLabelBean;
import com.mibedor.operate.bean.LXTransferBoxLabelBean;
import com.mibedor.operate.bean.LiXunExpressInfo;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.OutFactoryLableBean;
import com.mibedor.operate.bean.PrintCCTBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.bean.ShoppingListBean;
import com.mibedor.operate.bean.TransferTmsBean;
import com.mibedor.operate.bean.collocation.ExpressZJSInfoBean;
import com.mibedor.operate.constant.UrlConstants;
import com.mibedor.operate.rfid.BtRFIDHelper;
import com.mibedor.operate.rfid.HycDjRFIDHelper;
import com.mibedor.operate.rfid.ali.BtRfidSetDialog;
import com.mibedor.operate.utils.BankPayUtils;
import com.mibedor.operate.utils.Base64Utils;
import com.mibedor.operate.utils.CheckUpdateUtil;
import com.mibedor.operate.utils.DasBTPrinterUtil;
import com.mibedor.operate.utils.DownloadTSApp;
import com.mibedor.operate.utils.FileUtils;
import com.mibedor.operate.utils.PTKBluetoothPrinterUtil;
import com.mibedor.operate.utils.PTKPrintUtil;
import com.mibedor.operate.utils.PrintUtil;
import com.mibedor.operate.utils.QrScanUtil;
import com.mibedor.operate.utils.Task;
import com.mibedor.operate.utils.ThreadUtils;
import com.mibedor.operate.utils.ZebraPrintUtil;
import com.mibedor.operate.utils.printer.HyattaBTPrinter;
import com.mibedor.operate.utils.printer.ImagePrint;
import com.mibedor.operate.utils.printer.PrinterCode;
import com.mibedor.operate.utils.printer.TscBTPrint;
import com.mibedor.operate.utils.printer.UP321BTPrinter;
import com.mibedor.operate.utils.speech.IatSettings;
import com.mibedor.operate.view.webview.WebActivity;
import com.mibedor.operate.zxing.core.CaptureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class DSWebApi {
    private static final String TAG = DSWebApi.class.getSimpleName();
    /**
     * Host context. Many methods cast it to Activity or DSJsApiCallBack, so a host that is not
     * both makes those casts throw ClassCastException.
     */
    private Context context;
    /**
     * Only the two-argument constructor sets this. onBackPressed and openSpeechRecognize post
     * through it, so they need that constructor.
     */
    private Handler mHandler;
    /**
     * Created with the application context in the two-argument constructor. getPositioning
     * configures and starts it, and stopLocationClient stops it.
     */
    private AMapLocationClient mGDLocationClient = null;
    /**
     * One listener instance, built when the field is initialised. Every getPositioning call
     * registers this same object, so each location result goes through MyAMapLocationListener.
     */
    private AMapLocationListener mGDLocationListener = new DSWebApi.MyAMapLocationListener();
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mGDLocationOption = null;
    /**
     * Last location result as JSON text. MyAMapLocationListener writes it on a worker thread just
     * before it broadcasts the same text.
     */
    private String scrreeningExamStr = null;
    /**
     * 高德GPS坐标更新广播
     */
    public final static String GPS_DATA_ACTION = "gps_data_broadcast";
    /**
     * One printer helper per printer family, chosen by the stored model number: 0 printUtil, 1
     * ptkPrintUtil, 2 zebraPrintUtil, 3 and 5 dasBTPrinterUtil, 4 ptkBTPrinterUtil, 6
     * mPrinterTscUtil, 7 mHyattaBTPrinter. The bank voucher picture path sends model 1 to
     * ptkWifiPrinterUtil instead of ptkPrintUtil.
     */
    private PrintUtil printUtil;
    private PTKPrintUtil ptkPrintUtil;
    /**
     * These lists are filled by SaveJson's background step and read by its UI step. They are
     * fields, so they keep the values of the last sale that was parsed.
     */
    private List<SalesDtlBean> orderDtlList;
    private List<OrderPayWayBean> orderPayWayList;
    private List<CustomerCards> customerCardsList;
    private String orderDtls;
    /**
     * JSON text of the pay-way list after a Gson round trip, or null when the order has no
     * orderPaywayList. The same background step parses it back into orderPayWayList.
     */
    private String orderPay;
    /**
     * Holders for the printAModel and printBModel preferences. Each print call re-reads the
     * preference before it chooses a helper, so a new printer setting applies to the next call.
     */
    private int printModelChoice;
    private int printTagModel;
    /**
     * Read once in the two-argument constructor. When it is true, the UmsPayManager singleton is
     * initialised with the application context.
     */
    private boolean mmp_open_epos_pay;
    private ZebraPrintUtil zebraPrintUtil;
    private DasBTPrinterUtil dasBTPrinterUtil;
    private PTKBluetoothPrinterUtil ptkBTPrinterUtil;
    private UP321BTPrinter mUP321BTPrinter;
    private HyattaBTPrinter mHyattaBTPrinter;
    private ImagePrint ptkWifiPrinterUtil;
    private TscBTPrint mPrinterTscUtil;
    /**
     * Used both as the broadcast action and as the extra key that carries the SDK response in
     * getCssdkCommon.
     */
    public static final String CSSDK_COMMON_ATICON = "cssdk_common_aticon";
    private int is_auto_print_sale_ticket_pda;
    /**
     * Bluetooth RFID settings dialog created by openRfidSetPage. releaseRfidDialog dismisses it
     * and clears the reference.
     */
    BtRfidSetDialog btSettingDialog;
    /**
     * Prefix added to every page storage name so that page keys stay apart from the app's own
     * preference keys. For example, the name "token" is stored under "H5_token".
     */
    private final String H5_CACHE = "H5_";//本地缓存key前缀

    /**
     * Stores only the context. The printer helpers, the AMap client and mHandler stay null, so
     * print, location and handler-posting calls need the two-argument constructor.
     */
    public DSWebApi(Context context) {
        this.context = context;
    }

    /**
     * Builds everything the bridge methods use: it reads the pay flag and the PDA auto-print flag,
     * creates the AMap client from the application context, and creates one instance of each
     * printer helper bound to the host context.
     */
    public DSWebApi(Context context, Handler mHandler) {
        this.context = context;
        this.mHandler = mHandler;
        mmp_open_epos_pay = PreferenceUtils.getPrefBoolean(context, "mmp_open_epos_pay", false);
        if (mmp_open_epos_pay) {
            UmsPayManager.getInstance().init(context.getApplicationContext());
        }
        // The client is created here but not started. Nothing runs until getPositioning sets the
        // listener and options.
        mGDLocationClient = new AMapLocationClient(context.getApplicationContext());

        if (printUtil == null) printUtil = new PrintUtil(context);
        if (ptkPrintUtil == null) ptkPrintUtil = new PTKPrintUtil(context);
        if (zebraPrintUtil == null) zebraPrintUtil = new ZebraPrintUtil(context);
        if (dasBTPrinterUtil == null) dasBTPrinterUtil = new DasBTPrinterUtil(context);
        if (ptkBTPrinterUtil == null) ptkBTPrinterUtil = new PTKBluetoothPrinterUtil(context);
        if (ptkWifiPrinterUtil == null) ptkWifiPrinterUtil = new ImagePrint(context);
        if (mPrinterTscUtil == null) mPrinterTscUtil = new TscBTPrint(context);
        if (mUP321BTPrinter == null) mUP321BTPrinter = new UP321BTPrinter(context);
        if (mHyattaBTPrinter == null) mHyattaBTPrinter = new HyattaBTPrinter(context);
        is_auto_print_sale_ticket_pda = PreferenceUtils.getPrefInt(context, "is_auto_print_sale_ticket_pda", 1);
    }

    @JavascriptInterface
    public void openScan(Object msg, final CompletionHandler<String> handler) {
        // The argument must be a String, or the cast below throws. The handler is registered with
        // the host before CaptureActivity starts, and the text goes to the scanner in the
        // "qr_text" extra.
        Log.e("DSWebApi", "openScan():" + msg);
        if (context != null) {
            ((DSJsApiCallBack) context).setCompletionHandler(handler);
            Intent intent = new Intent(context, CaptureActivity.class);
            intent.putExtra("qr_text", (String) msg);
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void showToast(Object str) {
        // Uses the application context, so the toast does not depend on the host Activity's
        // window. A non-String argument makes the cast throw.
        Toast.makeText(context.getApplicationContext(), (String) str, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void finish(Object args) {
        // Does nothing when the host is not an Activity or is already finishing, so a repeated
        // call from the page has no effect.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }

    @JavascriptInterface
    public void onBackPressed(Object args) {
        // Methods marked @JavascriptInterface are called on a WebView background thread, so back()
        // is posted to mHandler and runs on that handler's looper instead. mHandler is null with
        // the one-argument constructor.
        mHandler.post(new Runnable() {
            public void run() {
                if (context != null) {
                    ((DSJsApiCallBack) context).back();
                }
            }
        });
    }

    /**
     * 跳转到登录页面；
     **/
    @JavascriptInterface
    public void goBackLoginActivity(Object args) {
        // Starts the login screen first and then closes the host through finish(""). That call
        // does nothing if the host is already finishing.
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
        finish("");
    }

    @JavascriptInterface
    public String getShopNo(Object args) {
        // Returns an empty string when no shop number has been saved, so the page always gets a
        // String.
        String shopNo = PreferenceUtils.getPrefString(context, "shopNo", "");
        return shopNo;
    }

    @JavascriptInterface
    public String getUserId(Object args) {
        // Same pattern as getShopNo: the stored "userId", or an empty string when none is stored.
        String userId = PreferenceUtils.getPrefString(context, "userId", "");
        return userId;
    }

    @JavascriptInterface
    public boolean isAutoidPadScan(Object args) {
        String model = Build.MODEL;
        // Matches a substring of the upper-cased model, so a model string such as "pdt-apad-p2"
        // also returns true. A null model returns false.
        if (model != null && model.toUpperCase().contains("PDT-APAD-P")) {
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public void openScan2(Object args, final CompletionHandler<String> handler) {
        // Chooses the scan screen by device model. A model that contains "S8-701", in any case,
        // gets CaptureActivity; every other model gets ZBarScanActivity. Both screens receive flag
        // 1, and the handler is registered first.
        String model = Build.MODEL;
        Log.e("DSWebApi", "openScan2, model=" + model);
        if (context != null) {
            ((DSJsApiCallBack) context).setCompletionHandler(handler);
            if (model != null && model.toUpperCase().contains("S8-701")) {
                Intent intent = new Intent(context, CaptureActivity.class);
                intent.putExtra("flag", 1);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, ZBarScanActivity.class);
                intent.putExtra("flag", 1);
                context.startActivity(intent);
            }
        }
    }

    @JavascriptInterface
    public void getDeviceData(Object args, final CompletionHandler<String> handler) {
        try {
            // The IMEI comes only from preferences and is sent as an empty string when absent. The
            // MAC comes from the "WifiMac" preference and falls back to WifiManager. A failure
            // there is only logged, and a null MAC leaves the "mac" key out, because
            // JSONObject.put with null removes the name.
            String szImei = PreferenceUtils.getPrefString(context.getApplicationContext(), "imei", "");
            String systemVersion = Build.VERSION.RELEASE;
            String mac = PreferenceUtils.getPrefString(context.getApplicationContext(), "WifiMac", "");
            if (TextUtils.isEmpty(mac)) {
                try {
                    WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo info = wifi.getConnectionInfo();
                    mac = info.getMacAddress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String machineModel = Build.MODEL;//设备型号
            JSONObject object = new JSONObject();
            object.put("systemVersion", systemVersion);
            object.put("imei", TextUtils.isEmpty(szImei) ? "" : szImei);
            object.put("machineModel", machineModel);
            object.put("mac", mac);
            // is_open_rfid: 1 turns RFID on for the listed models and 2 marks RFID as not
            // writable. For example, a "C71" device with value 2 reports isRFID false and
            // isNotRfidWriteAble true, while value 1 reports isRFID true.
            int is_open_rfid = PreferenceUtils.getPrefInt(MyApplication.getInstance(), "is_open_rfid", 0);
            object.put("isRFID", ("PDA".equals(machineModel) || "C71".equals(machineModel) || HycDjRFIDHelper.isDjPDA()) && 1 == is_open_rfid);
            object.put("isRedScan", QrScanUtil.isBarcodeScan());//是否开启了红光扫描
            object.put("isNotRfidWriteAble", 2 == is_open_rfid);//RFID是否不可写
            boolean isTianJi = PreferenceUtils.getPrefBoolean(context.getApplicationContext(), "IS_TIAN_JI_APK", false);
            object.put("isTianJi", isTianJi);// 是否是田技APK
            Gson gson = new Gson();
            String deviceData = gson.toJson(object);
            // Every exception in the block, including one from a null handler, is only logged. The
            // page then receives no completion for this call.
            handler.complete(deviceData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取高德地图——GPS定位方法
     */
    @JavascriptInterface
    public void getPositionData(Object args, final CompletionHandler<String> handler) {
        // When permission is missing, checkSelfPermission shows its dialog and the handler is
        // never registered. Otherwise the handler is handed to the host and a single AMap fix is
        // requested. The fix itself arrives from MyAMapLocationListener as a GPS_DATA_ACTION
        // broadcast.
        boolean isAllGranted = checkSelfPermission(context);
        if (isAllGranted) {
            Log.w(TAG, "=============1====高德定位开始====getPositionData()");
            if (context != null) {
                ((DSJsApiCallBack) context).setCompletionHandler(handler);
            }
            getPositioning();
        }
    }

    @JavascriptInterface
    public void giveCall(Object callNumber) {
        // Expects {"key": number}. The number is appended to "tel:" unchanged, so "123" dials
        // tel:123. On Android 6.0 and later, the call is placed only if CALL_PHONE is already
        // granted; otherwise only a toast is shown and no permission request is made.
        if (callNumber != null && callNumber instanceof JSONObject) {
            String tel = ((JSONObject) callNumber).optString("key");
            Log.e(TAG, "giveCall()::" + tel);
            final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    context.startActivity(intent);
                } else {
                    ToastUtil.toasts(context, "未开启拨打电话权限！");
                }
            } else {
                context.startActivity(intent);
            }
        } else {
            ToastUtil.toasts(context, "数据异常，无法获取到电话号码！");
        }
    }

    /*
查询当前登录用户账号
@return
 */
    @JavascriptInterface
    public String getLoginUser(Object args) {
        // Returns the stored login account, or an empty string when none is saved.
        return PreferenceUtils.getPrefString(context, "authorityUser", "");
    }

    /**
     * 获取粘贴板内容
     */
    @JavascriptInterface
    public String getPasteValue(Object args) {
        try {
            // Reads only the first clip item and clears the clipboard after a non-empty read, so a
            // second call returns "" until something new is copied. String.valueOf turns an item
            // without text into the string "null", which counts as non-empty here. Any exception
            // returns "".
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
            if (clipboardManager != null && clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                CharSequence addedText = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                String str = String.valueOf(addedText);
                if (!TextUtils.isEmpty(str)) { // 获取粘贴板数据后清空
                    clearClipboard();
                    return str;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 设置剪贴板
     */
    @JavascriptInterface
    public void setPasteValue(Object content) {
        try {
            // Only String arguments are copied; any other type is ignored without a message.
            // "Label" is the clip's description and is not part of the pasted text.
            if (content != null && content instanceof String) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", content.toString());
                cm.setPrimaryClip(mClipData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空粘贴板
     */
    private void clearClipboard() {
        // Sets the current clip again and then replaces it with an empty plain-text clip. An
        // exception from either step is only logged, so the caller in getPasteValue still returns
        // the text it read.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            try {
                clipboardManager.setPrimaryClip(clipboardManager.getPrimaryClip());
                clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void setStorage(Object json) {
        // Expects {"name", "val"}. An empty name is ignored silently, while a non-JSONObject
        // argument shows a toast. A missing "val" stores an empty string, because optString
        // returns "" for absent keys.
        if (json != null && json instanceof JSONObject) {
            String name = ((JSONObject) json).optString("name");
            String val = ((JSONObject) json).optString("val");
            if (!TextUtils.isEmpty(name)) {
                PreferenceUtils.setPrefString(context.getApplicationContext(), H5_CACHE + name, val);
            }
        } else {
            ToastUtil.toasts(context, "数据异常，无法保存数据");
        }
    }

    @JavascriptInterface
    public String getStorage(Object name) {
        // Always returns a String to the page. It returns the literal "null" when the argument is
        // not a String, the key is absent or the stored value is empty. Both reads use the same
        // prefixed key, so the second read returns the value the first one checked.
        if (name != null && name instanceof String) {
            String nm = PreferenceUtils.getPrefString(context.getApplicationContext(), H5_CACHE + name, "null");
            return TextUtils.isEmpty(nm) ? "null" : PreferenceUtils.getPrefString(context.getApplicationContext(), H5_CACHE + name, "null");
        }
        return "null";
    }

    @JavascriptInterface
    public void stopLocationClient(Object args) {
        // Stops only a client that exists and is started, so a call before any getPositionData
        // does nothing.
        if (mGDLocationClient != null && mGDLocationClient.isStarted()) {
            mGDLocationClient.stopLocation();//停止定位
        }
    }

    /**
     * 检查服务器版本
     **/
    @JavascriptInterface
    public void checkUpdate(Object args) {
        // Builds the version-check URL through UrlConstants and leaves the whole update flow to
        // CheckUpdateUtil.
        CheckUpdateUtil updateUtil = new CheckUpdateUtil(context);
        updateUtil.checkUpdate(UrlConstants.getUrl(context, "app/checkVersion"));
    }

    /**
     * 查询当前登录主账号
     */
    @JavascriptInterface
    public String getUserMain(Object args) {
        // Returns the stored main account, or an empty string when none is saved.
        String user = PreferenceUtils.getPrefString(context, "userMain", "");
        return user;
    }

    /**
     * 跳转到搭配页面
     *
     * @param itemCode 单品代码，当itemCode为空时，直接跳转到主页面
     */
    @JavascriptInterface
    public void goToOtherApk(Object itemCode) {
        // isApkSkip is set on both paths. Only the item path adds itemCode, type "fromShoes" and
        // index 0. The argument must be a String or null, or the cast throws ClassCastException.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isApkSkip", true);
        Intent intent = new Intent();
        if (TextUtils.isEmpty((String) itemCode)) {
            intent.setClass(context, CollocationMainActivity.class);
        } else {
            intent.setClass(context, CollocationActivity.class);
            bundle.putString("itemCode", (String) itemCode);
            bundle.putString("type", "fromShoes");
            bundle.putInt("index", 0);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 启用打印机IP设置页
     */
    @JavascriptInterface
    public void goSetPrintIpActivity(Object args) {
        Intent intent = new Intent();
        intent.setClass(context, SetPrintIpActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打印银行电签单
     */
    @JavascriptInterface
    public void printBankElcvoucherPicture(Object json) {
        // Expects {"key": image URL}. The image is fetched with Universal Image Loader on the UI
        // thread, progress is shown in the host's download dialog, and the decoded bitmap is sent
        // as job type 12 to the printer chosen by printAModel.
        if (json != null && json instanceof JSONObject) {
            final String elcvoucherPictureUrl = ((JSONObject) json).optString("key");
            if (TextUtils.isEmpty(elcvoucherPictureUrl)) {
                ToastUtil.toasts(context.getApplicationContext(), "签购单elcvoucherPictureUrl链接为空！无法下载打印！");
            } else {
                // The host must implement DSJsApiCallBack. The loader callbacks below call its
                // dialog methods to show, update and dismiss progress.
                final DSJsApiCallBack callBack = (DSJsApiCallBack) context;
                // 下载图片
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.getInstance().loadImage(elcvoucherPictureUrl, null, null,
                                new ImageLoadingListener() {

                                    // Set in onLoadingStarted and read by sendSensorsDataEnd. For
                                    // example, a start at 1000 ms and an end at 3500 ms report a
                                    // duration_time of 2500.
                                    private long mStartTime;

                                    // Reports the end event with the elapsed time and a state
                                    // label. A tracking failure is only logged, so it cannot stop
                                    // the printing that follows.
                                    private void sendSensorsDataEnd(String downloadState) {
                                        try {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("duration_time", System.currentTimeMillis() - mStartTime);
                                            jsonObject.put("download_state", downloadState);
                                            SensorsDataAPI.sharedInstance().track("salesslip_download_end", jsonObject);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onLoadingStarted(String arg0, View arg1) {
                                        // The start event carries no properties. mStartTime is set
                                        // after tracking, so the reported duration does not
                                        // include the tracking call.
                                        try {
                                            JSONObject jsonObject = new JSONObject();
                                            SensorsDataAPI.sharedInstance().track("salesslip_download_start", jsonObject);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        mStartTime = System.currentTimeMillis();
                                        callBack.showDLProgressDialog("正在下载签购单");
                                    }

                                    @Override
                                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                        // A load failure uses the same state label as a null
                                        // bitmap further down. The dialog is dismissed here, so it
                                        // does not stay on screen after the failure.
                                        sendSensorsDataEnd("超时");
                                        ToastUtil.toasts(context.getApplicationContext(), "下载【签购单】图片失败");
                                        callBack.dismissDLProgressDialog();
                                    }

                                    @Override
                                    public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
                                        Logger.w("【签购单】图片已下载成功");
                                        // The dialog is dismissed before the bitmap check, so the
                                        // progress UI ends whether or not a bitmap arrived.
                                        callBack.dismissDLProgressDialog();
                                        if (bitmap != null) {
                                            sendSensorsDataEnd("成功");
                                            // Model 1 goes to ptkWifiPrinterUtil here, not to
                                            // ptkPrintUtil as in the other print paths. Models 3
                                            // and 5 share one helper, and any value outside 0–7
                                            // gets the unsupported toast. A helper exception is
                                            // shown with its message.
                                            printModelChoice = PreferenceUtils.getPrefInt(context, "printAModel", 0);
                                            try {
                                                ToastUtil.toasts(context.getApplicationContext(), "【签购单】下载成功，正在发送打印指令...");
                                                if (printModelChoice == 0) {
                                                    printUtil.PrintBankPaySignedList(bitmap, 12);
                                                } else if (printModelChoice == 1) {
                                                    ptkWifiPrinterUtil.PrintBankPaySignedList(bitmap, 12);
                                                } else if (printModelChoice == 2) {
                                                    zebraPrintUtil.PrintBankPaySignedList(bitmap, 12);
                                                } else if (printModelChoice == 3 || printModelChoice == 5) {
                                                    dasBTPrinterUtil.PrintBankPaySignedList(bitmap, 12);
                                                } else if (printModelChoice == 4) {
                                                    ptkBTPrinterUtil.PrintBankPaySignedList(bitmap, 12);
                                                } else if (printModelChoice == 6) {
                                                    mPrinterTscUtil.PrintBankPaySignedList(bitmap, 12);
                                                } else if (printModelChoice == 7) {
                                                    mHyattaBTPrinter.PrintBankPaySignedList(bitmap, 12);
                                                } else {
                                                    ToastUtil.toasts(context.getApplicationContext(), "该打印机未适配");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                ToastUtil.toasts(context.getApplicationContext(), "【签购单】打印指令发送失败：" + e.getMessage());
                                            }
                                        } else {
                                            sendSensorsDataEnd("超时");
                                            ToastUtil.toasts(context.getApplicationContext(), "【签购单】图片下载失败");
                                        }
                                    }

                                    @Override
                                    public void onLoadingCancelled(String arg0, View arg1) {
                                        callBack.dismissDLProgressDialog();
                                        ToastUtil.toasts(context.getApplicationContext(), "下载【签购单】图片被取消");
                                    }
                                }, new ImageLoadingProgressListener() {

                                    @Override
                                    public void onProgressUpdate(String arg0, View arg1, int current, int total) {
                                        // Both counts must be positive, which avoids a division by
                                        // zero when the size is unknown. Multiplying before
                                        // dividing keeps integer precision: 300 of 1200 bytes
                                        // gives 100*300/1200 = 25, while 300/1200*100 would give
                                        // 0.
                                        if (total > 0 && current > 0) {
                                            Logger.w("【签购单】图片已下载..." + current + "/" + total);
                                            callBack.updateDLProgressDialog("下载 " + 100 * current / total + "%");
                                        }
                                    }
                                });
                    }
                });
            }
        } else {
            ToastUtil.toasts(context, "数据异常，无法获取到JSONObject对象！");
        }
    }

    //--------------------------------电签signedList打印 结束------------------------------------------------------------

    //--------------------------------今日汇总打印 开始------------------------------------------------------------

    /**
     * 打印今日汇总
     *
     * @param json
     */
    @JavascriptInterface
    public void printEPosTodaySummary(Object json) {
        // Requires a non-empty "data" field but passes the whole JSON object text, not only
        // "data", as job type 20 to the printBModel printer. A helper exception becomes a format
        // toast.
        if (json != null && json instanceof JSONObject) {
            String str = ((JSONObject) json).optString("data");
            if (TextUtils.isEmpty(str)) {
                ToastUtil.toasts(context.getApplicationContext(), "打印数据为空！");
            } else {
                try {
                    String result = json.toString();
                    printTagModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                    if (printTagModel == 0) {
                        printUtil.printEPosTodaySummary(result, 20);
                    } else if (printTagModel == 1) {
                        ptkPrintUtil.printEPosTodaySummary(result, 20);
                    } else if (printTagModel == 2) {
                        zebraPrintUtil.printEPosTodaySummary(result, 20);
                    } else if (printTagModel == 3 || printTagModel == 5) {
                        dasBTPrinterUtil.printEPosTodaySummary(result, 20);
                    } else if (printTagModel == 4) {
                        ptkBTPrinterUtil.printEPosTodaySummary(result, 20);
                    } else if (printTagModel == 6) {
                        mPrinterTscUtil.printEPosTodaySummary(result, 20);
                    } else if (printTagModel == 7) {
                        mHyattaBTPrinter.printEPosTodaySummary(result, 20);
                    } else {
                        ToastUtil.toasts(context.getApplicationContext(), "该打印机未适配");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toasts(context.getApplicationContext(), "打印数据格式异常");
                }
            }
        } else {
            ToastUtil.toasts(context.getApplicationContext(), "打印数据为空");
        }
    }
    //--------------------------------今日汇总打印 结束------------------------------------------------------------

    //------------------------小票签章打印 --------------------------------------

    @JavascriptInterface
    public void showStampPageDialog(Object args) {
        // Shows a single-choice list from R.array.stamppagechoice with the stored index
        // preselected (0 by default). Each tap saves the index at once. The dialog has no confirm
        // button, so the last item tapped is the one kept.
        AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(context);
        singleChoiceDialog.setTitle("请选择要使用的打印纸");
        singleChoiceDialog.setSingleChoiceItems(R.array.stamppagechoice, PreferenceUtils.getPrefInt(context, "Stamp_Page_Choice", 0), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // The choice is stored before the analytics helper records the tap, so the
                // preference is written even if tracking fails afterwards.
                PreferenceUtils.setPrefInt(context, "Stamp_Page_Choice", which);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        singleChoiceDialog.show();

    }

    //--------------------------------销售单打印 开始------------------------------------------------------------

    /**
     * 打印销售单
     */
    @JavascriptInterface
    public void printSaleList(Object json) {
        if (json != null && json instanceof JSONObject) {
            // Reads gDataStr (the sale JSON), type (1, 2 or 3, as dispatched in SaveJson's
            // doInUI), isPrint and urlOrCode. Absent fields become empty strings through
            // optString.
            String str = ((JSONObject) json).optString("gDataStr");
            String types = ((JSONObject) json).optString("type");
            String printType = ((JSONObject) json).optString("isPrint");
            String url = ((JSONObject) json).optString("urlOrCode");

            // type is parsed before gDataStr is checked. A missing or non-numeric "type" therefore
            // makes Integer.parseInt throw NumberFormatException, even when gDataStr is empty.
            int type = Integer.parseInt(types);
            if (!TextUtils.isEmpty(str)) {
                // Parsing and printing continue asynchronously inside SaveJson, so this method
                // returns before anything is printed.
                SaveJson(str, type, printType, url);
            }
        } else {
            ToastUtil.toasts(context.getApplicationContext(), "数据异常，无法获取到JSONObject对象！");
        }
    }
    //--------------------------------销售单打印 结束------------------------------------------------------------

    //--------------------------------退货登记单打印 开始------------------------------------------------------------

    @JavascriptInterface
    public void printRegistrationReceipts(Object json) {
        if (json != null && json instanceof JSONObject) {
            // Uses printAModel with job type 27. getPrinter returns null for model 6 and for
            // unknown values, which leads to the unsupported toast.
            int printDocModel = PreferenceUtils.getPrefInt(context, "printAModel", 0);
            PrinterCode printerCode = getPrinter(printDocModel);
            if (printerCode != null) {
                printerCode.PrintByType((JSONObject) json, 27);
            } else {
                ToastUtil.toasts(context.getApplicationContext(), "该打印机未适配");
            }
        } else {
            ToastUtil.toasts(context.getApplicationContext(), "数据异常，无法获取到JSONObject对象！");
        }
    }

    //--------------------------------退货登记单打印 结束------------------------------------------------------------

    //--------------------------------差异单打印 开始------------------------------------------------------------

    @JavascriptInterface
    public void printDifferencesBill(Object json) {
        if (json != null && json instanceof JSONObject) {
            // Same flow as printRegistrationReceipts, with job type 28.
            int printDocModel = PreferenceUtils.getPrefInt(context, "printAModel", 0);
            PrinterCode printerCode = getPrinter(printDocModel);
            if (printerCode != null) {
                printerCode.PrintByType((JSONObject) json, 28);
            } else {
                ToastUtil.toasts(context.getApplicationContext(), "该打印机未适配");
            }
        } else {
            ToastUtil.toasts(context.getApplicationContext(), "数据异常，无法获取到JSONObject对象！");
        }
    }
    //--------------------------------差异单打印 结束------------------------------------------------------------

    //--------------------------------储值卡充值 开始------------------------------------------------------------

    @JavascriptInterface
    public void printAdvanceBill(Object json) {
        if (json != null && json instanceof JSONObject) {
            // Same flow as printRegistrationReceipts, with job type 29.
            int printDocModel = PreferenceUtils.getPrefInt(context, "printAModel", 0);
            PrinterCode printerCode = getPrinter(printDocModel);
            if (printerCode != null) {
                printerCode.PrintByType((JSONObject) json, 29);
            } else {
                ToastUtil.toasts(context.getApplicationContext(), "该打印机未适配");
            }
        } else {
            ToastUtil.toasts(context.getApplicationContext(), "数据异常，无法获取到JSONObject对象！");
        }
    }

    @JavascriptInterface
    public void printMPQr(Object json) {
        if (json != null && json instanceof JSONObject) {
            // Same getPrinter flow, but keyed by printBModel instead of printAModel, with job type
            // 30.
            int printDocModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
            PrinterCode printerCode = getPrinter(printDocModel);
            if (printerCode != null) {
                printerCode.PrintByType((JSONObject) json, 30);
            } else {
                ToastUtil.toasts(context.getApplicationContext(), "该打印机未适配");
            }
        } else {
            ToastUtil.toasts(context.getApplicationContext(), "数据异常，无法获取到JSONObject对象！");
        }
    }

    /**
     * Maps a stored model number to a helper through their shared PrinterCode type. Models 3 and 5
     * both map to dasBTPrinterUtil; 6 and any value outside 0–7 yield null, so callers must check
     * for null.
     */
    private PrinterCode getPrinter(int printDocModel) {
        PrinterCode printerCode = null;
        if (printDocModel == 0) {
            printerCode = printUtil;
        } else if (printDocModel == 1) {
            printerCode = ptkPrintUtil;
        } else if (printDocModel == 2) {
            printerCode = zebraPrintUtil;
        } else if (printDocModel == 3 || printDocModel == 5) {
            printerCode = dasBTPrinterUtil;
        } else if (printDocModel == 4) {
            printerCode = ptkBTPrinterUtil;
        } else if (printDocModel == 7) {
            printerCode = mHyattaBTPrinter;
        }
        return printerCode;
    }
    //--------------------------------储值卡充值 结束------------------------------------------------------------


    //--------------------------------顺丰物流小票 开始------------------------------------------------------------

    /**
     * 打印顺丰物流小票
     *
     * @param json
     */
    @JavascriptInterface
    public void printSFExpress(Object json) {
        // Expects {"key": express JSON, "logisticsNo": carrier code}. The carrier code chooses the
        // bean type and the print call in saveJsonExpressInfo. An empty key is ignored without a
        // message.
        if (json != null && json instanceof JSONObject) {
            String str = ((JSONObject) json).optString("key");
            String type = ((JSONObject) json).optString("logisticsNo");
            if (!TextUtils.isEmpty(str)) {
                saveJsonExpressInfo(str, type);
            }
        } else {
            ToastUtil.toasts(context.getApplicationContext(), "数据异常，无法获取到JSONObject对象！");
        }
    }
    //--------------------------------顺丰物流小票 结束------------------------------------------------------------


    //--------------------------------购物清单 开始------------------------------------------------------------

    /**
     * 打印购物清单详情
     *
     * @param json
     */
    @JavascriptInterface
    public void printShoppingList(Object json) {
        if (json != null && json instanceof JSONObject) {
            // The "key" string is the shopping-list JSON. An empty value is ignored silently, and
            // parsing and printing happen in saveJsonShoppingListInfo.
            String str = ((JSONObject) json).optString("key");
            if (!TextUtils.isEmpty(str)) {
                saveJsonShoppingListInfo(str);
            }
        } else {
            ToastUtil.toasts(context.getApplicationContext(), "数据异常，无法获取到JSONObject对象！");
        }
    }


    @JavascriptInterface
    public void openSpeechRecognize(Object args, final CompletionHandler<String> handler) {
        // Posted to mHandler, so the host's openXF runs on that handler's looper and not on the
        // bridge thread. The handler is registered first. Hosts other than DSWebActivity or
        // DSSecondWebActivity only get the handler registered.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ((DSJsApiCallBack) context).setCompletionHandler(handler);
                if (context instanceof DSWebActivity) ((DSWebActivity) context).openXF();
                else if (context instanceof DSSecondWebActivity) ((DSSecondWebActivity) context).openXF();
            }
        });


    }

    @JavascriptInterface
    public void openSpeechRecognizeSet(Object args) {
        Intent intents = new Intent(context, IatSettings.class);
        context.startActivity(intents);
    }

    /**
     * 打开客服页面
     */
    @JavascriptInterface
    public void openCustomService(Object json) {
        // Opens BLDSWebActivity with the given url and title and type 0. openNewWebview uses the
        // same screen with type 1 and no title.
        if (json != null && json instanceof JSONObject) {
            String url = ((JSONObject) json).optString("url");
            String title = ((JSONObject) json).optString("title");
            Intent intent = new Intent();
            intent.setClass(context, BLDSWebActivity.class);
            intent.putExtra("web_url", url);
            intent.putExtra("title", title);
            intent.putExtra("type", 0);
            context.startActivity(intent);
        } else {
            ToastUtil.toasts(context.getApplicationContext(), "数据异常，无法获取到JSONObject对象！");
        }
    }

    @JavascriptInterface
    public void openNewWebview(Object url) {
        // The argument must be a String URL, or the cast throws. Type 1 is passed to
        // BLDSWebActivity.
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, BLDSWebActivity.class);
            intent.putExtra("web_url", (String) url);
            intent.putExtra("type", 1);
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void openAndroidSecondWebview(Object url) {
        // Releases the host's RFID before DSSecondWebActivity starts. The new screen gets the URL
        // with type 1.
        if (context != null) {
            ((DSJsApiCallBack) context).releaseRfid();
            Intent intent = new Intent();
            intent.setClass(context, DSSecondWebActivity.class);
            intent.putExtra("web_url", (String) url);
            intent.putExtra("type", 1);
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void closeCurrentWebview(Object args) {
        // Unlike finish, this also releases RFID before closing. The same not-an-Activity and
        // already-finishing guard applies.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            ((DSJsApiCallBack) context).releaseRfid();
            ((Activity) context).finish();
        }
    }

    @JavascriptInterface
    public void getCssdkCommon(String bizType, String params) {
        // Takes two plain String arguments. The SDK's response JSON is not returned to JavaScript;
        // it is broadcast with CSSDK_COMMON_ATICON as both the action and the extra key.
        CSSDKManager.getInstance().cssdkCommonRequest(bizType, params, new IResponseCallBack() {
            @Override
            public void OnReceiveResponse(String responseJsonStr) {
                Intent intent = new Intent();
                intent.setAction(CSSDK_COMMON_ATICON);
                intent.putExtra(CSSDK_COMMON_ATICON, responseJsonStr);
                context.sendBroadcast(intent);
            }
        });
    }

    @JavascriptInterface
    public String getSignedParams(String bizType, String params) {
        // Synchronous: the signed parameters produced by the SDK are returned directly to the page
        // as a String.
        return CSSDKManager.getInstance().getSignedParams(bizType, params);
    }

    /**
     * 判断设备是否为WD Pad设备
     */
    @JavascriptInterface
    public boolean isWDPad(Object args) {
        return MyApplication.isMSGPad();
    }

    /**
     * 切换开发测试环境
     *
     * @param type 0=测试环境，其他=生产环境
     */
    @JavascriptInterface
    public void setServerEnvironment(Object type) {
        // The argument must arrive as an Integer, or the cast throws ClassCastException. For
        // example, 1 or any other non-zero value selects Simple_Product.
        if (((Integer) type) == 0) {
            CSSDKManager.getInstance().setServerEnvironment(CSServerEnvironment.Simple_Uat);
        } else {
            CSSDKManager.getInstance().setServerEnvironment(CSServerEnvironment.Simple_Product);
        }
    }

    /**
     * 跳转到测试网速页面
     *
     * @param args
     */
    @JavascriptInterface
    public void gotoTestSpeed(Object args) {
        context.startActivity(new Intent(context, PingActivity.class));
    }

    //--------------------------------CCT打印 开始------------------------------------------------------------

    /**
     * CCT打印
     */
    @JavascriptInterface
    public void printCCT(Object json) {
        // Maps the whole JSON onto PrintCCTBean with Gson. A parse exception or a null result
        // stops with a toast. Job type 25 goes to the printBModel printer, and model 6 is
        // explicitly unsupported.
        if (json != null && json instanceof JSONObject) {
            Gson gson = new Gson();
            PrintCCTBean obj = null;
            try {
                obj = gson.fromJson(json.toString(), PrintCCTBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toasts(context.getApplicationContext(), "打印数据格式解析异常");
                return;
            }
            if (obj == null) {
                ToastUtil.toasts(context.getApplicationContext(), "打印数据解析异常!");
            } else {
                try {
                    printTagModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                    if (printTagModel == 0) {
                        printUtil.printCCT(obj, 25);
                    } else if (printTagModel == 1) {
                        ptkPrintUtil.printCCT(obj, 25);
                    } else if (printTagModel == 2) {
                        zebraPrintUtil.printCCT(obj, 25);
                    } else if (printTagModel == 3 || printTagModel == 5) {
                        dasBTPrinterUtil.printCCT(obj, 25);
                    } else if (printTagModel == 4) {
                        ptkBTPrinterUtil.printCCT(obj, 25);
                    } else if (printTagModel == 6) {
                        ToastUtil.toasts(context.getApplicationContext(), "该打印机未适配");
                    } else if (printTagModel == 7) {
                        mHyattaBTPrinter.printCCT(obj, 25);
                    } else {
                        ToastUtil.toasts(context.getApplicationContext(), "该打印机未适配");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toasts(context.getApplicationContext(), "打印数据格式异常");
                }
            }
        } else {
            ToastUtil.toasts(context.getApplicationContext(), "打印数据为空");
        }
    }


    /**
     * 调拨出库
     */
    @JavascriptInterface
    public void printTransferBillInfo(Object json) {
        // Prints only when "bill" is an object and "dtlList" is a non-empty array; otherwise it
        // returns without a message. The full JSON goes as job type 32 to the printer chosen by
        // printAModel.
        if (json != null && json instanceof JSONObject) {
            try {

                JSONObject jsonObject = (JSONObject) json;
                JSONObject bill = jsonObject.optJSONObject("bill");
                JSONArray dtlList = jsonObject.optJSONArray("dtlList");
                if (bill != null && dtlList != null && dtlList.length() > 0) {
                    printTagModel = PreferenceUtils.getPrefInt(context, "printAModel", 0);
                    if (printTagModel == 0) {
                        printUtil.PrintByType((JSONObject) json, 32);
                    } else if (printTagModel == 1) {
                        ptkPrintUtil.PrintByType((JSONObject) json, 32);
                    } else if (printTagModel == 2) {
                        zebraPrintUtil.PrintByType((JSONObject) json, 32);
                    } else if (printTagModel == 3 || printTagModel == 5) {
                        dasBTPrinterUtil.PrintByType((JSONObject) json, 32);
                    } else if (printTagModel == 4) {
                        ptkBTPrinterUtil.PrintByType((JSONObject) json, 32);
                    } else if (printTagModel == 6) {
                        ToastUtil.toasts(context.getApplicationContext(), "该打印机未适配");
                    } else if (printTagModel == 7) {
                        mHyattaBTPrinter.PrintByType((JSONObject) json, 32);
                    } else {
                        ToastUtil.toasts(context.getApplicationContext(), "该打印机未适配");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toasts(context.getApplicationContext(), "打印数据格式异常");
            }
        } else {
            ToastUtil.toasts(context.getApplicationContext(), "打印数据为空");
        }
    }
    //--------------------------------CCT打印 结束------------------------------------------------------------

    //----------------------------------单品标签打印开始---------------------------------------------------------------

    /**
     * 拣货单打印
     *
     * @param json
     */
    @JavascriptInterface
    public void printPickingGoodsList(Object json) {
        // The "key" string only has to be non-empty. The full object jo, not the key, goes to the
        // printer as job type 35. This path also supports model 6 through mPrinterTscUtil.
        if (json != null && json instanceof JSONObject) {
            JSONObject jo = (JSONObject) json;
            String str = ((JSONObject) json).optString("key");
            if (TextUtils.isEmpty(str)) {
                ToastUtil.toasts(context.getApplicationContext(), "打印数据为空");
            } else {
                try {
                    int printDocModel = PreferenceUtils.getPrefInt(context, "printAModel", 0);
                    if (printDocModel == 0) {
                        printUtil.PrintByType(jo, 35);
                    } else if (printDocModel == 1) {
                        ptkPrintUtil.PrintByType(jo, 35);
                    } else if (printDocModel == 2) {
                        zebraPrintUtil.PrintByType(jo, 35);
                    } else if (printDocModel == 3 || printDocModel == 5) {
                        dasBTPrinterUtil.PrintByType(jo, 35);
                    } else if (printDocModel == 4) {
                        ptkBTPrinterUtil.PrintByType(jo, 35);
                    } else if (printDocModel == 6) {
                        mPrinterTscUtil.PrintByType(jo, 35);
                    } else if (printDocModel == 7) {
                        mHyattaBTPrinter.PrintByType(jo, 35);
                    } else {
                        ToastUtil.toasts(context, "该打印机未适配");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toasts(context.getApplicationContext(), "打印数据格式异常");
                }
            }
        } else {
            ToastUtil.toasts(context.getApplicationContext(), "打印数据为空");
        }
    }

    /**
     * 单品标签打印
     *
     * @param json
     */
    @JavascriptInterface
    public void printGoodTagList(Object json) {
        if (json != null && json instanceof JSONObject) {
            // type "2" hands the whole argument to printSimpleGoods. Any other type parses "key"
            // as a JSON array of GoodTagBean, and an empty parsed list prints nothing and shows no
            // message.
            String type = ((JSONObject) json).optString("type");
            if ("2".equals(type)) {
                printSimpleGoods(json);
            } else {
                String str = ((JSONObject) json).optString("key");
                if (TextUtils.isEmpty(str)) {
                    ToastUtil.toasts(context.getApplicationContext(), "打印数据为空");
                } else {
                    Gson gson = new Gson();
                    try {
                        List<GoodTagBean> goodTagBeanList = gson.fromJson(str, new TypeToken<List<GoodTagBean>>() {
                        }.getType());
                        if (goodTagBeanList != null && goodTagBeanList.size() > 0) {
                            printTagModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                            if (printTagModel == 0) {
                                // Every printer on this path is called with the same job type,
                                // 100001. Model 6 is supported here through mPrinterTscUtil.
                                printUtil.onlineSaleGoodListPrint(goodTagBeanList, 100001);
                            } else if (printTagModel == 1) {
                                ptkPrintUtil.onlineSaleGoodListPrint(goodTagBeanList, 100001);
                            } else if (printTagModel == 2) {
                                zebraPrintUtil.onlineSaleGoodListPrint(goodTagBeanList, 100001);
                            } else if (printTagModel == 3 || printTagModel == 5) {
                                dasBTPrinterUtil.onlineSaleGoodListPrint(goodTagBeanList, 100001);
                            } else if (printTagModel == 4) {
                                ptkBTPrinterUtil.onlineSaleGoodListPrint(goodTagBeanList, 100001);
                            } else if (printTagModel == 6) {
                                mPrinterTscUtil.onlineSaleGoodListPrint(goodTagBeanList, 100001);
                            } else if (printTagModel == 7) {
                                mHyattaBTPrinter.onlineSaleGoodListPrint(goodTagBeanList, 100001);
                            } else {
                                ToastUtil.toasts(context.getApplicationContext(), "该打印机未适配");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.toasts(context.getApplicationContext(), "打印数据格式异常");
                    }
                }
            }
        } else {
            ToastUtil.toasts(context.getApplicationContext(), "打印数据为空");
        }
    }

    /**
     * 简易单品标签打印，仅适配PTK打印机
     *
     * @param json
     */
    @JavascriptInterface
    public void printSimpleGoods(Object json) {
        // Parses the list the same way as printGoodTagList, but only printBModel 1 (ptkPrintUtil)
        // is supported, with job type 33. Every other model gets the unsupported toast.
        if (json != null && json instanceof JSONObject) {
            String str = ((JSONObject) json).optString("key");
            if (TextUtils.isEmpty(str)) {
                ToastUtil.toasts(context.getApplicationContext(), "打印数据为空");
            } else {
                Gson gson = new Gson();
                try {
                    List<GoodTagBean> goodTagBeanList = gson.fromJson(str, new TypeToken<List<GoodTagBean>>() {
                    }.getType());
                    if (goodTagBeanList != null && goodTagBeanList.size() > 0) {
                        printTagModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                        if (printTagModel == 1) {
                            ptkPrintUtil.onlineSaleGoodListPrint(goodTagBeanList, 33);
                        } else {
                            ToastUtil.toasts(context.getApplicationContext(), "该打印机未适配");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toasts(context.getApplicationContext(), "打印数据格式异常");
                }
            }
        } else {
            ToastUtil.toasts(context.getApplicationContext(), "打印数据为空");
        }
    }

    /**
     * 单品码扫码收银单品码标签打印
     *
     * @param json
     */
    @JavascriptInterface
    public void printSoleQrCode(Object json) {
        // Parses "key" into a GoodTagBean list and prints it as job type 26 on the printBModel
        // printer. Model 6 is explicitly unsupported.
        if (json != null && json instanceof JSONObject) {
            int printType = 26;
            String str = ((JSONObject) json).optString("key");
            if (TextUtils.isEmpty(str)) {
                ToastUtil.toasts(context.getApplicationContext(), "打印数据为空");
            } else {
                Gson gson = new Gson();
                try {
                    List<GoodTagBean> goodTagBeanList = gson.fromJson(str, new TypeToken<List<GoodTagBean>>() {
                    }.getType());
                    if (goodTagBeanList != null && goodTagBeanList.size() > 0) {
                        printTagModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                        if (printTagModel == 0) {
                            printUtil.printSoleQrCode(goodTagBeanList, printType);
                        } else if (printTagModel == 1) {
                            ptkPrintUtil.printSoleQrCode(goodTagBeanList, printType);
                        } else if (printTagModel == 2) {
                            zebraPrintUtil.printSoleQrCode(goodTagBeanList, printType);
                        } else if (printTagModel == 3 || printTagModel == 5) {
                            dasBTPrinterUtil.printSoleQrCode(goodTagBeanList, printType);
                        } else if (printTagModel == 4) {
                            ptkBTPrinterUtil.printSoleQrCode(goodTagBeanList, printType);
                        } else if (printTagModel == 6) {
                            ToastUtil.toasts(context.getApplicationContext(), "该打印机未适配");
                        } else if (printTagModel == 7) {
                            mHyattaBTPrinter.printSoleQrCode(goodTagBeanList, printType);
                        } else {
                            ToastUtil.toasts(context.getApplicationContext(), "该打印机未适配");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toasts(context.getApplicationContext(), "打印数据格式异常");
                }
            }
        } else {
            ToastUtil.toasts(context.getApplicationContext(), "打印数据为空");
        }
    }


    //----------------------------------单品标签打印结束---------------------------------------------------------------

    //--------------------- 打印日结开始--------------------------
    @JavascriptInterface
    public void printDaySettle(Object str) {
        // Unlike most print methods, the argument is a JSON string, not a JSONObject, so a
        // non-String argument makes the cast throw. Gson errors and helper errors are both caught
        // and shown as a parse toast. Job type 14 uses printAModel.
        if (TextUtils.isEmpty((String) str)) {
            ToastUtil.toasts(context.getApplicationContext(), "打印数据为空");
            return;
        }
        Gson gson = new Gson();
        DailyPrintBean dailyPrintBean = null;
        try {
            dailyPrintBean = gson.fromJson((String) str, DailyPrintBean.class);
            int printDocModel = PreferenceUtils.getPrefInt(context, "printAModel", 0);
            if (printDocModel == 0) {
                printUtil.printDaySettle(dailyPrintBean, 14);
            } else if (printDocModel == 1) {
                ptkPrintUtil.printDaySettle(dailyPrintBean, 14);
            } else if (printDocModel == 2) {
                zebraPrintUtil.printDaySettle(dailyPrintBean, 14);
            } else if (printDocModel == 3 || printDocModel == 5) {
                dasBTPrinterUtil.printDaySettle(dailyPrintBean, 14);
            } else if (printDocModel == 4) {
                ptkBTPrinterUtil.printDaySettle(dailyPrintBean, 14);
            } else if (printDocModel == 6) {
                mPrinterTscUtil.printDaySettle(dailyPrintBean, 14);
            } else if (printDocModel == 7) {
                mHyattaBTPrinter.printDaySettle(dailyPrintBean, 14);
            } else {
                ToastUtil.toasts(context.getApplicationContext(), "该打印机未适配");
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toasts(context.getApplicationContext(), "打印数据格式解析异常");
        }

    }

    //--------------------- 打印日结结束--------------------------
    // ---------------------------维修单相关打印----------------------


    /**
     * 打印维修单
     */
    @JavascriptInterface
    public void printRepairOrder(Object json) {
        if (json != null && json instanceof JSONObject) {
            // Passes the JSON text itself, not a bean, as job type 21 to the printer chosen by
            // printAModel. The local printTagModel hides the field of the same name.
            String str = json.toString();
            if (TextUtils.isEmpty(str)) {
                ToastUtil.toasts(context.getApplicationContext(), "打印数据为空");
            }
            try {
                int printTagModel = PreferenceUtils.getPrefInt(context, "printAModel", 0);
                if (printTagModel == 0) {
                    printUtil.printRepairOrder(str, 21);
                } else if (printTagModel == 1) {
                    ptkPrintUtil.printRepairOrder(str, 21);
                } else if (printTagModel == 2) {
                    zebraPrintUtil.printRepairOrder(str, 21);
                } else if (printTagModel == 3 || printTagModel == 5) {
                    dasBTPrinterUtil.printRepairOrder(str, 21);
                } else if (printTagModel == 4) {
                    ptkBTPrinterUtil.printRepairOrder(str, 21);
                } else if (printTagModel == 6) {
                    ToastUtil.toasts(context, "该打印机未适配");
                } else if (printTagModel == 7) {
                    mHyattaBTPrinter.printRepairOrder(str, 21);
                } else {
                    ToastUtil.toasts(context, "该打印机未适配");
                }
            } catch (Exception e) {

                e.printStackTrace();
                ToastUtil.toasts(context, "打印数据格式解析异常");
            }
        } else {
            ToastUtil.toasts(context.getApplicationContext(), "打印数据为空");
        }
    }

    /**
     * TMS维修单打印
     */
    @JavascriptInterface
    public void printTMSRepairOrder(Object json) {
        if (json != null && json instanceof JSONObject) {
            // Uses printBModel and job type 22, and passes the JSON text unchanged. Model 6 gets
            // the unsupported toast.
            String str = json.toString();
            if (TextUtils.isEmpty(str)) {
                ToastUtil.toasts(context.getApplicationContext(), "打印数据为空");
            } else {
                try {
                    int printTagModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                    if (printTagModel == 0) {
                        printUtil.printTMSRepairOrder(str, 22);
                    } else if (printTagModel == 1) {
                        ptkPrintUtil.printTMSRepairOrder(str, 22);
                    } else if (printTagModel == 2) {
                        zebraPrintUtil.printTMSRepairOrder(str, 22);
                    } else if (printTagModel == 3 || printTagModel == 5) {
                        dasBTPrinterUtil.printTMSRepairOrder(str, 22);
                    } else if (printTagModel == 4) {
                        ptkBTPrinterUtil.printTMSRepairOrder(str, 22);
                    } else if (printTagModel == 6) {
                        ToastUtil.toasts(context, "该打印机未适配");
                    } else if (printTagModel == 7) {
                        mHyattaBTPrinter.printTMSRepairOrder(str, 22);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toasts(context, "打印数据格式解析异常");
                }
            }
        } else {
            ToastUtil.toasts(context, "打印数据为空");
        }
    }

    /**
     * TMS维修单自动打印
     */
    @JavascriptInterface
    public void printTMSRepairOrderAuto(Object json) {
        if (json != null && json instanceof JSONObject) {
            // Calls the same helper method as printTMSRepairOrder, with job type 40 instead of 22.
            String str = json.toString();
            if (TextUtils.isEmpty(str)) {
                ToastUtil.toasts(context.getApplicationContext(), "打印数据为空");
            } else {
                try {
                    int printTagModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                    if (printTagModel == 0) {
                        printUtil.printTMSRepairOrder(str, 40);
                    } else if (printTagModel == 1) {
                        ptkPrintUtil.printTMSRepairOrder(str, 40);
                    } else if (printTagModel == 2) {
                        zebraPrintUtil.printTMSRepairOrder(str, 40);
                    } else if (printTagModel == 3 || printTagModel == 5) {
                        dasBTPrinterUtil.printTMSRepairOrder(str, 40);
                    } else if (printTagModel == 4) {
                        ptkBTPrinterUtil.printTMSRepairOrder(str, 40);
                    } else if (printTagModel == 6) {
                        ToastUtil.toasts(context, "该打印机未适配");
                    } else if (printTagModel == 7) {
                        mHyattaBTPrinter.printTMSRepairOrder(str, 40);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toasts(context, "打印数据格式解析异常");
                }
            }
        } else {
            ToastUtil.toasts(context, "打印数据为空");
        }
    }

    // ---------------------------------------------------维修单相关 打印结束------------------------------------------


    //---------------------------------------------------退货返厂 打印开始-------------------------------------------
    @JavascriptInterface
    public void printOutFactoryLabel(Object json) {
        // Expects a JSON array of label objects, and each element becomes an OutFactoryLableBean.
        // A JSONException stops the loop but keeps the beans already built: for three elements
        // where the second is not an object, only the first is printed. Job type 36 uses
        // printBModel.
        if (json != null && json instanceof JSONArray) {
            String str = json.toString();
            if (TextUtils.isEmpty(str)) {
                ToastUtil.toasts(context.getApplicationContext(), "打印数据为空");
            } else {
                JSONArray array = (JSONArray) json;
                if (array.length() <= 0) {
                    ToastUtil.toasts(context.getApplicationContext(), "打印数据为空");
                } else {
                    List<OutFactoryLableBean> list = new ArrayList<>();
                    try {
                        Gson gson = new Gson();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject data = array.getJSONObject(i);
                            OutFactoryLableBean bean = gson.fromJson(data.toString(), OutFactoryLableBean.class);
                            list.add(bean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (list.size() <= 0) {
                        ToastUtil.toasts(context.getApplicationContext(), "打印数据为空");
                    } else {
                        try {
                            int printTagModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                            if (printTagModel == 0) {
                                printUtil.PrintOutFactoryLabel(list, 36);
                            } else if (printTagModel == 1) {
                                ptkPrintUtil.PrintOutFactoryLabel(list, 36);
                            } else if (printTagModel == 2) {
                                zebraPrintUtil.PrintOutFactoryLabel(list, 36);
                            } else if (printTagModel == 3 || printTagModel == 5) {
                                dasBTPrinterUtil.PrintOutFactoryLabel(list, 36);
                            } else if (printTagModel == 4) {
                                ptkBTPrinterUtil.PrintOutFactoryLabel(list, 36);
                            } else if (printTagModel == 6) {
                                ToastUtil.toasts(context, "该打印机未适配");
                            } else if (printTagModel == 7) {
                                mHyattaBTPrinter.PrintOutFactoryLabel(list, 36);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.toasts(context, "打印数据格式解析异常");
                        }
                    }
                }
            }
        } else {
            ToastUtil.toasts(context, "打印数据为空");
        }
    }

    /**
     * 立讯返仓单返厂自动打印标签、快递标签
     */
    @JavascriptInterface
    public void printOutFactoryLabelAuto(Object json) {
        // Expects {"key": label array, "lxHandoverList": optional express-label array}. Only the
        // label list decides whether anything prints, so the express list may be empty. Both lists
        // go together as job type 38.
        if (json != null && json instanceof JSONObject) {
            List<LXExpressDeliveryLabelBean> expressList = new ArrayList<>();
            String str = json.toString();
            if (TextUtils.isEmpty(str)) {
                ToastUtil.toasts(context.getApplicationContext(), "打印数据为空");
            } else {
                List<OutFactoryLableBean> list = new ArrayList<>();
                try {
                    Gson gson = new Gson();
                    JSONArray ofList = ((JSONObject) json).optJSONArray("key");
                    for (int i = 0; i < ofList.length(); i++) {
                        JSONObject data = ofList.getJSONObject(i);
                        OutFactoryLableBean bean = gson.fromJson(data.toString(), OutFactoryLableBean.class);
                        list.add(bean);
                    }
                    JSONArray lxHandoverList = ((JSONObject) json).optJSONArray("lxHandoverList");
                    if (lxHandoverList != null && lxHandoverList.length() > 0) {
                        for (int i = 0; i < lxHandoverList.length(); i++) {
                            JSONObject data = lxHandoverList.getJSONObject(i);
                            LXExpressDeliveryLabelBean bean = gson.fromJson(data.toString(), LXExpressDeliveryLabelBean.class);
                            expressList.add(bean);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (list.size() <= 0) {
                    ToastUtil.toasts(context.getApplicationContext(), "打印数据为空");
                } else {
                    try {
                        int printTagModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                        if (printTagModel == 0) {
                            printUtil.PrintOutFactoryLabelAuto(list, expressList, 38);
                        } else if (printTagModel == 1) {
                            ptkPrintUtil.PrintOutFactoryLabelAuto(list, expressList, 38);
                        } else if (printTagModel == 2) {
                            zebraPrintUtil.PrintOutFactoryLabelAuto(list, expressList, 38);
                        } else if (printTagModel == 3 || printTagModel == 5) {
                            dasBTPrinterUtil.PrintOutFactoryLabelAuto(list, expressList, 38);
                        } else if (printTagModel == 4) {
                            ptkBTPrinterUtil.PrintOutFactoryLabelAuto(list, expressList, 38);
                        } else if (printTagModel == 6) {
                            ToastUtil.toasts(context, "该打印机未适配");
                        } else if (printTagModel == 7) {
                            mHyattaBTPrinter.PrintOutFactoryLabelAuto(list, expressList, 38);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.toasts(context, "打印数据格式解析异常");
                    }
                }
            }
        } else {
            ToastUtil.toasts(context, "打印数据为空");
        }
    }

    /**
     * 退货返厂 TMS 退货单打印
     */
    @JavascriptInterface
    public void printReturnTMS(Object json) {
        // Each array element is parsed into BillDeliveryReturnPrintDto. A parse exception shows a
        // toast, but the beans parsed before it are still printed as job type 37.
        if (json != null && json instanceof JSONArray) {
            Gson gson = new Gson();
            List<BillDeliveryReturnPrintDto> list = new ArrayList<>();
            try {
                JSONArray boxCodeInfo = (JSONArray) json;
                for (int i = 0; i < boxCodeInfo.length(); i++) {
                    JSONObject data = boxCodeInfo.getJSONObject(i);
                    BillDeliveryReturnPrintDto bean = gson.fromJson(data.toString(), BillDeliveryReturnPrintDto.class);
                    list.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toasts(context.getApplicationContext(), "打印数据格式解析异常");
            }
            if (list.size() <= 0) {
                ToastUtil.toasts(context, "打印数据为空");
            } else {
                try {
                    int printTagModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                    if (printTagModel == 0) {
                        printUtil.PrintReturnTMS(list, 37);
                    } else if (printTagModel == 1) {
                        ptkPrintUtil.PrintReturnTMS(list, 37);
                    } else if (printTagModel == 2) {
                        zebraPrintUtil.PrintReturnTMS(list, 37);
                    } else if (printTagModel == 3 || printTagModel == 5) {
                        dasBTPrinterUtil.PrintReturnTMS(list, 37);
                    } else if (printTagModel == 4) {
                        ptkBTPrinterUtil.PrintReturnTMS(list, 37);
                    } else if (printTagModel == 6) {
                        ToastUtil.toasts(context, "该打印机未适配");
                    } else if (printTagModel == 7) {
                        mHyattaBTPrinter.PrintReturnTMS(list, 37);
                    } else {
                        ToastUtil.toasts(context, "该打印机未适配");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toasts(context, "打印数据格式解析异常");
                }
            }
        } else {
            ToastUtil.toasts(context, "打印数据为空");
        }
    }

    /**
     * 立讯退货返厂自动打印TMS退货单、快递标签、盒标
     */
    @JavascriptInterface
    public void printReturnTMSAuto(Object json) {
        // "tms" is read with getJSONArray, so a missing array throws and ends the call with a
        // toast. The two label arrays are optional. Printing goes ahead when any of the three
        // lists has an entry, and all three go together as job type 39.
        if (json != null && json instanceof JSONObject) {
            Gson gson = new Gson();
            List<BillDeliveryReturnPrintDto> list = new ArrayList<>();
            List<LXExpressDeliveryLabelBean> expressList = new ArrayList<>();
            List<LXTransferBoxLabelBean> boxList = new ArrayList<>();
            try {
                JSONArray boxCodeInfo = ((JSONObject) json).getJSONArray("tms");
                JSONArray lxHandoverList = ((JSONObject) json).optJSONArray("lxHandoverList");
                if (lxHandoverList != null && lxHandoverList.length() > 0) {
                    for (int i = 0; i < lxHandoverList.length(); i++) {
                        JSONObject data = lxHandoverList.getJSONObject(i);
                        LXExpressDeliveryLabelBean bean = gson.fromJson(data.toString(), LXExpressDeliveryLabelBean.class);
                        expressList.add(bean);
                    }
                }
                JSONArray lxBoxLabelList = ((JSONObject) json).optJSONArray("lxBoxLabelList");
                if (lxBoxLabelList != null && lxBoxLabelList.length() > 0) {
                    for (int i = 0; i < lxBoxLabelList.length(); i++) {
                        JSONObject data = lxBoxLabelList.getJSONObject(i);
                        LXTransferBoxLabelBean bean = gson.fromJson(data.toString(), LXTransferBoxLabelBean.class);
                        boxList.add(bean);
                    }
                }
                for (int i = 0; i < boxCodeInfo.length(); i++) {
                    JSONObject data = boxCodeInfo.getJSONObject(i);
                    BillDeliveryReturnPrintDto bean = gson.fromJson(data.toString(), BillDeliveryReturnPrintDto.class);
                    list.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toasts(context.getApplicationContext(), "打印数据格式解析异常");
                return;
            }
            if (list.size() <= 0 && expressList.size() <= 0 && boxList.size() <= 0) {
                ToastUtil.toasts(context, "打印数据为空");
            } else {
                try {
                    int printTagModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                    if (printTagModel == 0) {
                        printUtil.PrintReturnTMSAuto(list, expressList, boxList, 39);
                    } else if (printTagModel == 1) {
                        ptkPrintUtil.PrintReturnTMSAuto(list, expressList, boxList, 39);
                    } else if (printTagModel == 2) {
                        zebraPrintUtil.PrintReturnTMSAuto(list, expressList, boxList, 39);
                    } else if (printTagModel == 3 || printTagModel == 5) {
                        dasBTPrinterUtil.PrintReturnTMSAuto(list, expressList, boxList, 39);
                    } else if (printTagModel == 4) {
                        ptkBTPrinterUtil.PrintReturnTMSAuto(list, expressList, boxList, 39);
                    } else if (printTagModel == 6) {
                        ToastUtil.toasts(context, "该打印机未适配");
                    } else if (printTagModel == 7) {
                        mHyattaBTPrinter.PrintReturnTMSAuto(list, expressList, boxList, 39);
                    } else {
                        ToastUtil.toasts(context, "该打印机未适配");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toasts(context, "打印数据格式解析异常");
                }
            }
        } else {
            ToastUtil.toasts(context, "打印数据为空");
        }
    }

    /**
     * 退货返厂  立讯运单面单
     */
    @JavascriptInterface
    public void printShippingLabel(Object json) {
        // Each array element becomes a LiXunExpressInfo. A parse exception shows a toast and keeps
        // the entries already parsed, which are printed as job type 41.
        if (json != null && json instanceof JSONArray) {
            Gson gson = new Gson();
            List<LiXunExpressInfo> list = new ArrayList<>();
            try {
                JSONArray boxCodeInfo = (JSONArray) json;
                for (int i = 0; i < boxCodeInfo.length(); i++) {
                    JSONObject data = boxCodeInfo.getJSONObject(i);
                    LiXunExpressInfo bean = gson.fromJson(data.toString(), LiXunExpressInfo.class);
                    list.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toasts(context.getApplicationContext(), "打印数据格式解析异常");
            }
            if (list.size() <= 0) {
                ToastUtil.toasts(context, "打印数据为空");
            } else {
                try {
                    int printTagModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                    if (printTagModel == 0) {
                        printUtil.PrintShippingLabel(list, 41);
                    } else if (printTagModel == 1) {
                        ptkPrintUtil.PrintShippingLabel(list, 41);
                    } else if (printTagModel == 2) {
                        zebraPrintUtil.PrintShippingLabel(list, 41);
                    } else if (printTagModel == 3 || printTagModel == 5) {
                        dasBTPrinterUtil.PrintShippingLabel(list, 41);
                    } else if (printTagModel == 4) {
                        ptkBTPrinterUtil.PrintShippingLabel(list, 41);
                    } else if (printTagModel == 6) {
                        ToastUtil.toasts(context, "该打印机未适配");
                    } else if (printTagModel == 7) {
                        mHyattaBTPrinter.PrintShippingLabel(list, 41);
                    } else {
                        ToastUtil.toasts(context, "该打印机未适配");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toasts(context, "打印数据格式解析异常");
                }
            }
        } else {
            ToastUtil.toasts(context, "打印数据为空");
        }
    }
    //---------------------------------------------------退货返厂 打印结束-------------------------------------------


    //---------------------------------------------------物流交接 打印开始-------------------------------------------

    /**
     * 物流交接 立讯物流的快递标签与快递清单打印
     */
    @JavascriptInterface
    public void printLiXunHandover(Object json) {
        // Builds one LiXunExpressInfo from the "key" object, mapping orderNo4delivery to billNo,
        // expressNo to transportNo and expressCompany to transportCompany. A missing key object
        // causes a NullPointerException, which is caught and shown as a parse toast. Both numbers
        // must be non-empty, and printing reuses PrintShippingLabel with job type 42.
        if (json != null && json instanceof JSONObject) {
            List<LiXunExpressInfo> list = new ArrayList<>();
            LiXunExpressInfo item = new LiXunExpressInfo();
            try {
                JSONObject data = ((JSONObject) json).optJSONObject("key");
                item.setBillNo(data.optString("orderNo4delivery", ""));
                item.setTransportNo(data.optString("expressNo", ""));
                item.setTransportCompany(data.optString("expressCompany", ""));
                list.add(item);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toasts(context.getApplicationContext(), "打印数据格式解析异常");
                return;
            }
            if (TextUtils.isEmpty(item.getBillNo()) || TextUtils.isEmpty(item.getTransportNo())) {
                ToastUtil.toasts(context, "打印数据为空");
            } else {
                try {
                    int printTagModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                    if (printTagModel == 0) {
                        printUtil.PrintShippingLabel(list, 42);
                    } else if (printTagModel == 1) {
                        ptkPrintUtil.PrintShippingLabel(list, 42);
                    } else if (printTagModel == 2) {
                        zebraPrintUtil.PrintShippingLabel(list, 42);
                    } else if (printTagModel == 3 || printTagModel == 5) {
                        dasBTPrinterUtil.PrintShippingLabel(list, 42);
                    } else if (printTagModel == 4) {
                        ptkBTPrinterUtil.PrintShippingLabel(list, 42);
                    } else if (printTagModel == 6) {
                        ToastUtil.toasts(context, "该打印机未适配");
                    } else if (printTagModel == 7) {
                        mHyattaBTPrinter.PrintShippingLabel(list, 42);
                    } else {
                        ToastUtil.toasts(context, "该打印机未适配");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toasts(context, "打印数据格式解析异常");
                }
            }
        } else {
            ToastUtil.toasts(context, "打印数据为空");
        }
    }

    /**
     * 立讯返仓单物流交接自动打印快递标签、盒标
     */
    @JavascriptInterface
    public void printLXBoxLabelAuto(Object json) {
        // Both arrays are optional, but at least one must yield an entry. Express labels and box
        // labels go together as job type 43 to the printBModel printer.
        if (json != null && json instanceof JSONObject) {
            Gson gson = new Gson();
            List<LXExpressDeliveryLabelBean> expressList = new ArrayList<>();
            List<LXTransferBoxLabelBean> boxList = new ArrayList<>();
            try {
                JSONArray lxHandoverList = ((JSONObject) json).optJSONArray("lxHandoverList");
                if (lxHandoverList != null && lxHandoverList.length() > 0) {
                    for (int i = 0; i < lxHandoverList.length(); i++) {
                        JSONObject data = lxHandoverList.getJSONObject(i);
                        LXExpressDeliveryLabelBean bean = gson.fromJson(data.toString(), LXExpressDeliveryLabelBean.class);
                        expressList.add(bean);
                    }
                }
                JSONArray lxBoxLabelList = ((JSONObject) json).optJSONArray("lxBoxLabelList");
                if (lxBoxLabelList != null && lxBoxLabelList.length() > 0) {
                    for (int i = 0; i < lxBoxLabelList.length(); i++) {
                        JSONObject data = lxBoxLabelList.getJSONObject(i);
                        LXTransferBoxLabelBean bean = gson.fromJson(data.toString(), LXTransferBoxLabelBean.class);
                        boxList.add(bean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toasts(context.getApplicationContext(), "打印数据格式解析异常");
                return;
            }
            if (expressList.size() <= 0 && boxList.size() <= 0) {
                ToastUtil.toasts(context, "打印数据为空");
            } else {
                try {
                    int printTagModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                    if (printTagModel == 0) {
                        printUtil.printLXBoxLabelAuto(expressList, boxList, 43);
                    } else if (printTagModel == 1) {
                        ptkPrintUtil.printLXBoxLabelAuto(expressList, boxList, 43);
                    } else if (printTagModel == 2) {
                        zebraPrintUtil.printLXBoxLabelAuto(expressList, boxList, 43);
                    } else if (printTagModel == 3 || printTagModel == 5) {
                        dasBTPrinterUtil.printLXBoxLabelAuto(expressList, boxList, 43);
                    } else if (printTagModel == 4) {
                        ptkBTPrinterUtil.printLXBoxLabelAuto(expressList, boxList, 43);
                    } else if (printTagModel == 6) {
                        ToastUtil.toasts(context, "该打印机未适配");
                    } else if (printTagModel == 7) {
                        mHyattaBTPrinter.printLXBoxLabelAuto(expressList, boxList, 43);
                    } else {
                        ToastUtil.toasts(context, "该打印机未适配");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toasts(context, "打印数据格式解析异常");
                }
            }
        } else {
            ToastUtil.toasts(context, "打印数据为空");
        }
    }

    /**
     * 云MIS银行签购单打印
     *
     * @param json
     */
    @JavascriptInterface
    public void printCloudMisBankElcvoucher(Object json) {
        // Passes the whole JSON unchanged as job type 44 to the printer chosen by printAModel, the
        // document printer, not the label printer.
        if (json != null && json instanceof JSONObject) {
            try {
                int printDocModel = PreferenceUtils.getPrefInt(context, "printAModel", 0);
                if (printDocModel == 0) {
                    printUtil.PrintByType((JSONObject) json, 44);
                } else if (printDocModel == 1) {
                    ptkPrintUtil.PrintByType((JSONObject) json, 44);
                } else if (printDocModel == 2) {
                    zebraPrintUtil.PrintByType((JSONObject) json, 44);
                } else if (printDocModel == 3 || printDocModel == 5) {
                    dasBTPrinterUtil.PrintByType((JSONObject) json, 44);
                } else if (printDocModel == 4) {
                    ptkBTPrinterUtil.PrintByType((JSONObject) json, 44);
                } else if (printDocModel == 6) {
                    ToastUtil.toasts(context, "该打印机未适配");
                } else if (printDocModel == 7) {
                    mHyattaBTPrinter.PrintByType((JSONObject) json, 44);
                } else {
                    ToastUtil.toasts(context, "该打印机未适配");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toasts(context, "打印数据格式解析异常");
            }
        } else {
            ToastUtil.toasts(context, "打印数据为空");
        }
    }
    //---------------------------------------------------物流交接 打印结束-------------------------------------------


    // ---------------------TMS调拨单段码打印------------------
    @JavascriptInterface
    public void printTransferBarcodeTMS(Object json) {
        // The same "total" value (1 when absent) is copied onto every box bean as its print count.
        // For example, total 3 with two boxCodeInfo entries gives two beans, each with printCount
        // 3. A missing boxCodeInfo throws inside the try, which leaves the list empty and shows
        // the empty-data toast.
        if (json != null && json instanceof JSONObject) {
            Gson gson = new Gson();
            List<TransferTmsBean> list = new ArrayList<>();
            try {
                JSONArray boxCodeInfo = ((JSONObject) json).optJSONArray("boxCodeInfo");
                int total = ((JSONObject) json).optInt("total", 1);
                for (int i = 0; i < boxCodeInfo.length(); i++) {
                    JSONObject data = boxCodeInfo.getJSONObject(i);
                    TransferTmsBean bean = gson.fromJson(data.toString(), TransferTmsBean.class);
                    bean.setPrintCount(total);
                    list.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toasts(context.getApplicationContext(), "打印数据格式解析异常");
            }
            if (list.size() <= 0) {
                ToastUtil.toasts(context, "打印数据为空");
            } else {
                try {
                    int printTagModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                    if (printTagModel == 0) {
                        printUtil.printTransferTMS(list, 24);
                    } else if (printTagModel == 1) {
                        ptkPrintUtil.printTransferTMS(list, 24);
                    } else if (printTagModel == 2) {
                        zebraPrintUtil.printTransferTMS(list, 24);
                    } else if (printTagModel == 3 || printTagModel == 5) {
                        dasBTPrinterUtil.printTransferTMS(list, 24);
                    } else if (printTagModel == 4) {
                        ptkBTPrinterUtil.printTransferTMS(list, 24);
                    } else if (printTagModel == 6) {
                        mPrinterTscUtil.printTransferTMS(list, 24);
                    } else if (printTagModel == 7) {
                        mHyattaBTPrinter.printTransferTMS(list, 24);
                    } else {
                        ToastUtil.toasts(context, "该打印机未适配");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toasts(context, "打印数据格式解析异常");
                }
            }
        } else {
            ToastUtil.toasts(context, "打印数据为空");
        }
    }

    /*
     * 调拨,配补货出柜，配补货入柜打印单号
     */
    @JavascriptInterface
    public void printTransferBillNo(Object json) {
        // Only the first array element is printed. It is wrapped as {"data": first element,
        // "total": 1} and sent as job type 34, and an empty array stops with a toast.
        if (json != null && json instanceof JSONArray) {
            JSONArray ja = (JSONArray) json;
            JSONObject jo = new JSONObject();
            try {
                if (ja.length() <= 0) {
                    ToastUtil.toasts(context, "打印数据为空!");
                    return;
                }
                jo.put("data", ja.get(0));
                jo.put("total", 1);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toasts(context.getApplicationContext(), "打印数据格式解析异常");
                return;
            }

            try {
                int printTagModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                if (printTagModel == 0) {
                    printUtil.PrintByType(jo, 34);
                } else if (printTagModel == 1) {
                    ptkPrintUtil.PrintByType(jo, 34);
                } else if (printTagModel == 2) {
                    zebraPrintUtil.PrintByType(jo, 34);
                } else if (printTagModel == 3 || printTagModel == 5) {
                    dasBTPrinterUtil.PrintByType(jo, 34);
                } else if (printTagModel == 4) {
                    ptkBTPrinterUtil.PrintByType(jo, 34);
                } else if (printTagModel == 6) {
                    mPrinterTscUtil.PrintByType(jo, 34);
                } else if (printTagModel == 7) {
                    mHyattaBTPrinter.PrintByType(jo, 34);
                } else {
                    ToastUtil.toasts(context, "该打印机未适配");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toasts(context, "打印数据格式解析异常");
            }
        } else {
            ToastUtil.toasts(context, "打印数据为空");
        }
    }

    //--------------------------------------------------------------

    /**
     * 横竖屏切换，1为横屏，其他为竖屏
     */
    @JavascriptInterface
    public void landScapeLeft(Object options) {
        // The argument must arrive as an Integer, or the cast throws ClassCastException. The host
        // must also be an Activity for the orientation request.
        if ((Integer) options == 1) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
        } else {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 银联接口
     *
     * @param jsonStr
     * @param handler
     */
    @JavascriptInterface
    public void mobileUnionpay(Object jsonStr, final CompletionHandler<String> handler) {
        // Expects {"type", "params"}, and params is handed to BankPayUtils as a JSON string. Only
        // onSuccess completes the handler, with {"type", "response"}, where response is retMsg;
        // callResult is not passed on.
        if (context != null) {
            if (jsonStr != null && jsonStr instanceof JSONObject) {
                String uiType = ((JSONObject) jsonStr).optString("type");
                String json = ((JSONObject) jsonStr).optString("params");
                BankPayUtils pay = new BankPayUtils((Activity) context, new BankPayUtils.BankPayCallBack() {

                    @Override
                    public void onSuccess(String uiType, String callResult, String retMsg) {
                        JSONObject str = new JSONObject();
                        try {
                            str.putOpt("type", uiType);
                            str.putOpt("response", retMsg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Gson gson = new Gson();
                        String result = gson.toJson(str);
                        handler.complete(result);
                    }

                    @Override
                    public void onFail(String uiType, String retMsg) {
                    }

                    @Override
                    public void onJsonException(String uiType, String retMsg) {

                    }
                });
                // An exception from starting the request shows a long toast with its message. The
                // handler is not completed in that case.
                try {
                    pay.startRequest(uiType, json);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toastL(context.getApplicationContext(), "调用银联接口失败：" + e.getMessage());
                }
            }
        } else {
            ToastUtil.toasts(context.getApplicationContext(), "数据异常，无法获取到JSONObject对象！");
        }
    }

    /**
     * 检查定位权限，用于高德地图定位
     */
    private boolean checkSelfPermission(Context context) {
        // Runs two app-op checks for fine location through WebActivity.checkOp. If either returns
        // 1, a non-cancelable dialog is shown and false is returned at once, without waiting for
        // the user.
        int permisson_1 = WebActivity.checkOp(context, 2, "android:fine_location");
        int permisson_2 = WebActivity.checkOp(context, 1, "android:fine_location");
        // 1 表示该操作被忽略（未授权）
        if (1 == permisson_1 || 1 == permisson_2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("温馨提示");
            builder.setMessage("未获取到定位权限，请前往【应用信息-权限-您的位置】开启定位权限设置");
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    // Receivers of GPS_DATA_ACTION get an empty "gpsdata" for the refused request
                    // before the app's settings page opens.
                    Intent intent = new Intent();
                    intent.setAction(DSWebApi.GPS_DATA_ACTION);
                    intent.putExtra("gpsdata", "");
                    context.sendBroadcast(intent);
                    // 跳转到应用详情设置页
                    context.startActivity(WebActivity.getAppDetailSettingIntent(context));
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.show();
            return false;
        }
        return true;
    }

    /**
     * 开启高德定位
     */
    public void getPositioning() {
        //设置定位监听
        mGDLocationClient.setLocationListener(mGDLocationListener);
        //声明AMapLocationClientOption对象
        mGDLocationOption = new AMapLocationClientOption();
        //设置是否返回地址信息（默认返回地址信息）
        mGDLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mGDLocationOption.setOnceLocation(true);
        //设置单次定位时是否返回最近的最新结果
        mGDLocationOption.setOnceLocationLatest(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置 注：设置为true的时候可能会存在定位结果被模拟的情况。
        mGDLocationOption.setMockEnable(true);
        //给定位客户端对象设置定位参数
        mGDLocationClient.setLocationOption(mGDLocationOption);
        //设置定位模式为高精度模式
        mGDLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //启动定位
        mGDLocationClient.startLocation();
    }

    /**
     * 高德地图——定位回传监听
     */
    class MyAMapLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Builds the result JSON on a new thread for each callback, stores it in
            // scrreeningExamStr and broadcasts it as GPS_DATA_ACTION. errorCode is passed through,
            // so a failed fix still produces a broadcast with its code. Longitude is stored under
            // the key "lontitude", and receivers must read that key.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject();
                        //解析定位结果
                        object.put("time", aMapLocation.getTime());//时间
                        object.put("errorCode", aMapLocation.getErrorCode());//0为成功
                        //定位纬度
                        object.put("latitude", aMapLocation.getLatitude());
                        //定位经度
                        object.put("lontitude", aMapLocation.getLongitude());
                        //坐标系
                        String coordType = aMapLocation.getCoordType();
                        // The coordinate type is only logged; it is not part of the JSON sent to
                        // receivers.
                        Log.w("loc.debug", "=====================coordType:" + coordType);
                        //定位国家
                        object.put("country", aMapLocation.getCountry());
                        //定位省份
                        object.put("province", aMapLocation.getProvince());
                        //定位城市
                        object.put("city", aMapLocation.getCity());
                        //区县信息
                        object.put("district", aMapLocation.getDistrict());
                        //街道信息
                        object.put("street", aMapLocation.getStreet());
                        //定位描述
                        object.put("locationDesCribe", aMapLocation.getDescription());
                        Gson gson = new Gson();
                        scrreeningExamStr = gson.toJson(object);
                        //发送广播
                        Intent intent = new Intent();
                        intent.setAction(GPS_DATA_ACTION);
                        intent.putExtra("gpsdata", scrreeningExamStr);
                        context.sendBroadcast(intent);
                        Log.w("loc.debug", "=====================高德定位完成MyAMapLocationListener");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }).start();
        }

    }

    /**
     * 解析销售单打印数据，开启打印线程
     *
     * @param str
     */
    private void SaveJson(final String str, final int type, final String printType, final String url) {
        // Splits the work into two steps. doInBackground parses the sale JSON into salePrintDto
        // and the list fields, then transfer("db", 100) reaches doInUI, whose check on what == 100
        // gates printing. salePrintDto and gson are final locals, so both overridden methods share
        // them.
        final SalePrintDto salePrintDto = new SalePrintDto();
        final Gson gson = new Gson();

        ThreadUtils.getInstance().execuse(new Task(context) {
            @Override
            public void doInUI(Object obj, Integer what) {
                // printAModel is read in the UI step, after parsing finishes, so the printer
                // selected at that moment is the one used.
                printModelChoice = PreferenceUtils.getPrefInt(context, "printAModel", 0);  //打印机选择
                if (what == 100) {
                    // type 2 prints the full sale list, with pay ways and customer cards, as job
                    // 6. Type 1 prints a voucher with only the details as job 9. Type 3 uses
                    // localGdSaleListPrint as job 16, and any other type value prints nothing.
                    if (type == 2) {
                        if (printModelChoice == 0) {
                            printUtil.localSaleListPrint(salePrintDto, orderDtlList, orderPayWayList, customerCardsList, 6);
                        } else if (printModelChoice == 1) {
                            ptkPrintUtil.localSaleListPrint(salePrintDto, orderDtlList, orderPayWayList, customerCardsList, 6);
                        } else if (printModelChoice == 2) {
                            zebraPrintUtil.localSaleListPrint(salePrintDto, orderDtlList, orderPayWayList, customerCardsList, 6);
                        } else if (printModelChoice == 3 || printModelChoice == 5) {
                            dasBTPrinterUtil.localSaleListPrint(salePrintDto, orderDtlList, orderPayWayList, customerCardsList, 6);
                        } else if (printModelChoice == 4) {
                            ptkBTPrinterUtil.localSaleListPrint(salePrintDto, orderDtlList, orderPayWayList, customerCardsList, 6);
                        } else if (printModelChoice == 6) {
                            mPrinterTscUtil.localSaleListPrint(salePrintDto, orderDtlList, orderPayWayList, customerCardsList, 6);
                        } else if (printModelChoice == 7) {
                            mHyattaBTPrinter.localSaleListPrint(salePrintDto, orderDtlList, orderPayWayList, customerCardsList, 6);
                        } else {
                            ToastUtil.toasts(context.getApplicationContext(), "该打印机未适配");
                        }
                    } else if (type == 1) {
                        if (printModelChoice == 0) {
                            printUtil.SaleVoucherPrint(salePrintDto, orderDtlList, 9);
                        } else if (printModelChoice == 1) {
                            ptkPrintUtil.SaleVoucherPrint(salePrintDto, orderDtlList, 9);
                        } else if (printModelChoice == 2) {
                            zebraPrintUtil.SaleVoucherPrint(salePrintDto, orderDtlList, 9);
                        } else if (printModelChoice == 3 || printModelChoice == 5) {
                            dasBTPrinterUtil.SaleVoucherPrint(salePrintDto, orderDtlList, 9);
                        } else if (printModelChoice == 4) {
                            ptkBTPrinterUtil.SaleVoucherPrint(salePrintDto, orderDtlList, 9);
                        } else if (printModelChoice == 6) {
                            mPrinterTscUtil.SaleVoucherPrint(salePrintDto, orderDtlList, 9);
                        } else if (printModelChoice == 7) {
                            mHyattaBTPrinter.SaleVoucherPrint(salePrintDto, orderDtlList, 9);
                        } else {
                            ToastUtil.toasts(context.getApplicationContext(), "该打印机未适配");
                        }
                    } else if (type == 3) {
                        // Type 3 has no branch for models 2 and 6, so they get the unsupported
                        // toast.
                        if (printModelChoice == 3 || printModelChoice == 5) {
                            dasBTPrinterUtil.localGdSaleListPrint(salePrintDto, orderDtlList, orderPayWayList, customerCardsList, 16);
                        } else {
                            if (printModelChoice == 1) {
                                ptkPrintUtil.localGdSaleListPrint(salePrintDto, orderDtlList, orderPayWayList, customerCardsList, 16);
                            } else if (printModelChoice == 0) {
                                printUtil.localGdSaleListPrint(salePrintDto, orderDtlList, orderPayWayList, customerCardsList, 16);
                            } else if (printModelChoice == 4) {
                                ptkBTPrinterUtil.localGdSaleListPrint(salePrintDto, orderDtlList, orderPayWayList, customerCardsList, 16);
                            } else if (printModelChoice == 7) {
                                mHyattaBTPrinter.localGdSaleListPrint(salePrintDto, orderDtlList, orderPayWayList, customerCardsList, 16);
                            } else {
                                ToastUtil.toasts(context.getApplicationContext(), "该打印机未适配");
                            }
                        }
                    }
                }
            }

            @Override
            public void doInBackground() {
                try {
                    // The sale JSON holds an "orders" array, and only the first order is printed.
                    // shopMainBrandListStr and customerCards sit at the top level next to
                    // "orders", not inside the order.
                    JSONObject objstr = new JSONObject(str);
                    JSONArray objarray = new JSONArray(objstr.optString("orders"));
                    JSONObject obj = new JSONObject(objarray.get(0).toString());
                    String shopMainBrandListStr = objstr.optString("shopMainBrandListStr");
                    String str1 = obj.optJSONArray("orderDtls").toString();
                    String Cardstr = objstr.optString("customerCards");
                    JSONArray str2 = obj.optJSONArray("orderPaywayList");
                    // The pay-way array goes through Gson into List<OrderPayWayBean> and back to
                    // JSON text. orderPay is parsed again further down, and a null orderPay there
                    // gives a null list.
                    if (str2 != null) {
                        orderPay = gson.toJson((Object) gson.fromJson(str2.toString(),
                                new TypeToken<List<OrderPayWayBean>>() {
                                }.getType()));
                    } else {
                        orderPay = null;
                    }
                    salePrintDto.setShopMainBrandListStr(shopMainBrandListStr);
                    salePrintDto.setOrderNo(obj.optString("orderNo"));
                    salePrintDto.setOldOrderNo(obj.optString("oldOrderNo"));
                    salePrintDto.setQty(obj.optInt("qty"));
                    salePrintDto.setCreateTime(obj.optString("createTime"));
                    salePrintDto.setPayTime(obj.optString("payTime"));
                    salePrintDto.setprintSum(obj.optInt("reprint"));
                    salePrintDto.setTopmallNo(obj.optString("topmallNo"));
                    salePrintDto.setTopmallName(obj.optString("topmallName"));
                    // Each amount goes through its decimal text rather than new
                    // BigDecimal(double). For example, 0.1 becomes "0.1" and stays 0.1, instead of
                    // the binary expansion 0.1000000000000000055511151231257827.
                    salePrintDto.setTagPriceAmount(new BigDecimal("" + obj.optDouble("tagPriceAmount")));
                    salePrintDto.setSalePriceAmount(new BigDecimal("" + obj.optDouble("salePriceAmount")));
                    salePrintDto.setOutDate(obj.optString("outDate"));
                    salePrintDto.setBusinessTypeStr(obj.optString("businessTypeStr"));
                    //===========业务员==========
                    salePrintDto.setAssistantName(obj.optString("assistantName"));
                    //=====会员卡号====
                    salePrintDto.setVipNo(obj.optString("vipNo"));
                    //===门店名称, 公司名称====
                    salePrintDto.setShopName(obj.optString("shopName"));
                    salePrintDto.setCompanyName(obj.optString("companyName"));
                    //====备注信息
                    salePrintDto.setRemark(obj.optString("remark"));
                    //====商场小票号=======
                    salePrintDto.setMarketTicketNo(obj.optString("marketTicketNo"));
                    //======积分========
                    salePrintDto.setBaseScore(obj.optInt("baseScore"));
                    salePrintDto.setProScore(obj.optInt("proScore"));
                    salePrintDto.setWildcardName(obj.optString("wildcardName"));
                    salePrintDto.setAllAmount(new BigDecimal("" + obj.optDouble("allAmount")));
                    //==飞凡支付相关==
                    if (obj.optBoolean("ffanPay")) {
                        // Only the ffanPay branch fills the subsidy, discount, paid amount,
                        // merchant order id, logo and qrcode. The else branch fills remainAmount
                        // and amount instead, defaulting each to 0 when the field is empty.
                        salePrintDto.setFfanPay(obj.optBoolean("ffanPay"));
                        salePrintDto.setFfanSubsidyAmount(new BigDecimal("" + obj.optDouble("ffanSubsidyAmount")));
                        salePrintDto.setMerchantDiscountAmount(new BigDecimal("" + obj.optDouble("merchantDiscountAmount")));
                        salePrintDto.setPaidAmount(new BigDecimal("" + obj.optDouble("paidAmount")));
                        salePrintDto.setMerchantOrderId(obj.optString("merchantOrderId"));
                        salePrintDto.setPrintLogo(obj.optString("printLogo"));
                        salePrintDto.setQrcode(obj.optString("qrcode"));
                    } else {
                        //剩余金额
                        if (FileUtils.isEmpty(obj.optString("remainAmount"))) {
                            salePrintDto.setRemainAmount(new BigDecimal(0));
                        } else {
                            salePrintDto.setRemainAmount(new BigDecimal("" + obj.optDouble("remainAmount")));
                        }
                        //获取实时金额
                        if (FileUtils.isEmpty(obj.optString("amount"))) {
                            salePrintDto.setAmount(new BigDecimal(0));
                        } else {
                            salePrintDto.setAmount(new BigDecimal("" + obj.optDouble("amount")));
                        }
                    }
                    //====扫码打印的参数
                    if (!FileUtils.isEmpty(printType)) {
                        // "1" stores urlOrCode through setDianziQrCode and "2" through
                        // setRandomCode. Any other value, or an empty one, leaves both unset.
                        if ("1".equals(printType)) {
                            salePrintDto.setDianziQrCode(url);
                        } else if ("2".equals(printType)) {
                            salePrintDto.setRandomCode(url);
                        }
                    }
                    //==打印二维码列表=======
                    if (!FileUtils.isEmpty(obj.optString("printQrCodeList"))) {
                        // The optString check runs first, so an absent or empty list skips the
                        // Gson parse and leaves the DTO's list unset.
                        salePrintDto.setPrintQrCodeList(gson.fromJson(obj.optJSONArray("printQrCodeList").toString(), new TypeToken<List<SalePrintDto.PrintQrCodeListBean>>() {
                        }.getType()));
                    }
                    //=======赠券列表=======
                    if (!FileUtils.isEmpty(obj.optString("giveOrderTicketList"))) {
                        salePrintDto.setGiveOrderTicketList(gson.fromJson(obj.optJSONArray("giveOrderTicketList").toString(), new TypeToken<List<SalePrintDto.GiveOrderTicketList>>() {
                        }.getType()));
                    }
                    //====解析订单详情的Json数据=====
                    orderDtlList = gson.fromJson(str1,
                            new TypeToken<List<SalesDtlBean>>() {
                            }.getType());
                    //=====配件金额，过滤customedFlag为2的明细======
                    if (FileUtils.isEmpty(obj.optString("partsAmount"))) {
                        // A missing partsAmount keeps every detail line. When it is present, lines
                        // with customedFlag 2 are dropped: flags [0, 2, 1] leave two lines, those
                        // with flags 0 and 1.
                        salePrintDto.setPartsAmount(null);
                    } else {
                        salePrintDto.setPartsAmount(new BigDecimal("" + obj.optDouble("partsAmount")));
                        List<SalesDtlBean> neworderDtlList = new ArrayList<>();
                        for (SalesDtlBean dtlBean : orderDtlList) {
                            if (dtlBean.getCustomedFlag() != 2) {
                                neworderDtlList.add(dtlBean);
                            }
                        }
                        orderDtlList = neworderDtlList;
                    }
                    //=====订单支付方式Json======
                    orderPayWayList = gson.fromJson(orderPay,
                            new TypeToken<List<OrderPayWayBean>>() {
                            }.getType());
                    // Cardstr comes from optString, so a missing customerCards becomes "", for
                    // which Gson returns null. The print helpers then receive a null card list.
                    customerCardsList = gson.fromJson(Cardstr,
                            new TypeToken<List<CustomerCards>>() {
                            }.getType());
                    // Reached only when every parse step above succeeded. A JSONException skips
                    // printing and shows the parse toast instead.
                    transfer("db", 100);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.toasts(context.getApplicationContext(), "打印数据格式解析异常");
                }
            }
        });
    }

    /**
     * 解析物流单数据，进行打印
     *
     * @param str
     */
    private void saveJsonExpressInfo(String str, String type) {
        GsonBuilder gsonBuilder = new GsonBuilder().serializeNulls();
        // Carrier matching ignores case and accepts two spellings in most branches. An unmatched
        // code, including an empty one, prints nothing and shows nothing. Each branch parses the
        // same JSON into its own bean class.
        if (type.equalsIgnoreCase("shunfeng") || type.equalsIgnoreCase("SF")) {// 顺丰
            ExpressInfoBean expressInfoBean = gsonBuilder.create().fromJson(str,
                    ExpressInfoBean.class);
            if (expressInfoBean == null) {
                ToastUtil.toastL(context.getApplicationContext(), "数据解析失败");
            } else {
                int printTagModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                if (printTagModel == 0) {
                    printUtil.printSFExpress(expressInfoBean, 31);
                } else if (printTagModel == 1) {
                    ptkPrintUtil.printSFExpress(expressInfoBean, 31);
                } else if (printTagModel == 2) {
                    zebraPrintUtil.printSFExpress(expressInfoBean, 31);
                } else if (printTagModel == 3 || printTagModel == 5) {
                    dasBTPrinterUtil.printSFExpress(expressInfoBean, 31);
                } else if (printTagModel == 4) {
                    ptkBTPrinterUtil.printSFExpress(expressInfoBean, 31);
                } else if (printTagModel == 6) {
                    // For model 6, this branch uses job type 7 instead of 31.
                    mPrinterTscUtil.printSFExpress(expressInfoBean, 7);
                } else if (printTagModel == 7) {
                    mHyattaBTPrinter.printSFExpress(expressInfoBean, 31);
                } else {
                    ToastUtil.toasts(context.getApplicationContext(), "该打印机未适配");
                }
            }
        } else if (type.equalsIgnoreCase("jd") || type.equalsIgnoreCase("JDKD")) {// 京东
            ExpressJDInfoBean expressInfoBean = gsonBuilder.create().fromJson(str,
                    ExpressJDInfoBean.class);
            if (expressInfoBean == null) {
                ToastUtil.toastL(context.getApplicationContext(), "数据解析失败");
            } else {
                int printTagModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                if (printTagModel == 0) {
                    printUtil.printJDExpress(expressInfoBean, 13);
                } else if (printTagModel == 1) {
                    ptkPrintUtil.printJDExpress(expressInfoBean, 13);
                } else if (printTagModel == 2) {
                    zebraPrintUtil.printJDExpress(expressInfoBean, 13);
                } else if (printTagModel == 3 || printTagModel == 5) {
                    dasBTPrinterUtil.printJDExpress(expressInfoBean, 13);
                } else if (printTagModel == 4) {
                    ptkBTPrinterUtil.printJDExpress(expressInfoBean, 13);
                } else if (printTagModel == 6) {
                    mPrinterTscUtil.printJDExpress(expressInfoBean, 13);
                } else if (printTagModel == 7) {
                    mHyattaBTPrinter.printJDExpress(expressInfoBean, 13);
                } else {
                    ToastUtil.toasts(context.getApplicationContext(), "该打印机未适配");
                }
            }
        } else if (type.equalsIgnoreCase("zhaijisong") || type.equalsIgnoreCase("ZJS")) {// 宅急送
            ExpressZJSInfoBean expressInfoBean = gsonBuilder.create().fromJson(str, ExpressZJSInfoBean.class);
            if (expressInfoBean == null) {
                ToastUtil.toastL(context, "数据解析失败");
            } else {
                // This format is printed only by model 0 (printUtil) as job type 15. Every other
                // model gets the unsupported toast.
                int printTagModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                if (printTagModel == 0) {
                    printUtil.printZJSExpress(expressInfoBean, 15);
                } else {
                    ToastUtil.toasts(context, "该打印机未适配");
                }
            }
        } else if ("lixun".equalsIgnoreCase(type)) {
            //处理立讯物流小票
            int printTagModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
            ExpressLiXunBean expressInfoBean = null;
            try {
                // Only this branch catches parse exceptions and turns them into a null bean and a
                // toast. Model 6 is unsupported here.
                expressInfoBean = gsonBuilder.create().fromJson(str, ExpressLiXunBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (expressInfoBean == null) {
                ToastUtil.toastL(context, "打印数据解析失败");
            } else {
                if (printTagModel == 0) {
                    printUtil.printLiXunExpress(expressInfoBean, 23);
                } else if (printTagModel == 1) {
                    ptkPrintUtil.printLiXunExpress(expressInfoBean, 23);
                } else if (printTagModel == 2) {
                    zebraPrintUtil.printLiXunExpress(expressInfoBean, 23);
                } else if (printTagModel == 3 || printTagModel == 5) {
                    dasBTPrinterUtil.printLiXunExpress(expressInfoBean, 23);
                } else if (printTagModel == 4) {
                    ptkBTPrinterUtil.printLiXunExpress(expressInfoBean, 23);
                } else if (printTagModel == 7) {
                    mHyattaBTPrinter.printLiXunExpress(expressInfoBean, 23);
                } else {
                    ToastUtil.toasts(context, "该打印机未适配");
                }
            }
        }
    }


    /**
     * 打印购物清单小票
     *
     * @param str
     */
    private void saveJsonShoppingListInfo(String str) {
        GsonBuilder gsonBuilder = new GsonBuilder().serializeNulls();
        // Parses the shopping list and prints it as job type 8 on the printer chosen by
        // printAModel. A null parse result shows a long toast.
        ShoppingListBean shoppingListBean = gsonBuilder.create().fromJson(str, ShoppingListBean.class);
        if (shoppingListBean == null) {
            ToastUtil.toastL(context.getApplicationContext(), "数据解析失败");
        } else {
            int printDocModel = PreferenceUtils.getPrefInt(context, "printAModel", 0);
            if (printDocModel == 0) {
                printUtil.printShoppingList(shoppingListBean, 8);
            } else if (printDocModel == 1) {
                ptkPrintUtil.printShoppingList(shoppingListBean, 8);
            } else if (printDocModel == 2) {
                zebraPrintUtil.printShoppingList(shoppingListBean, 8);
            } else if (printDocModel == 3 || printDocModel == 5) {
                dasBTPrinterUtil.printShoppingList(shoppingListBean, 8);
            } else if (printDocModel == 4) {
                ptkBTPrinterUtil.printShoppingList(shoppingListBean, 8);
            } else if (printDocModel == 6) {
                mPrinterTscUtil.printShoppingList(shoppingListBean, 8);
            } else if (printDocModel == 7) {
                mHyattaBTPrinter.printShoppingList(shoppingListBean, 8);
            } else {
                ToastUtil.toasts(context.getApplicationContext(), "该打印机未适配");
            }
        }
    }

    /**
     * 通过调用原生扫码获取条码数据+扫码的类型
     *
     * @param args
     * @param handler
     */
    @JavascriptInterface
    public void openNewScan(Object args, CompletionHandler<String> handler) {
        if (args == null || !(args instanceof JSONObject)) {
            ToastUtil.toastL(context.getApplicationContext(), "调用openNewScan接口参数异常");
            return;
        }
        // type and codeType default to 0 when absent. Both are forwarded to ZBarScanNewActivity
        // with flag 1 after the handler is registered.
        int type = ((JSONObject) args).optInt("type", 0);
        int codeType = ((JSONObject) args).optInt("codeType", 0);
        if (context != null) {
            ((DSJsApiCallBack) context).setCompletionHandler(handler);
            Intent intent = new Intent(context, ZBarScanNewActivity.class);
            intent.putExtra("flag", 1);
            intent.putExtra("type", type);
            intent.putExtra("codeType", codeType);
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void closeNewScan(Object args) {
    }


    @JavascriptInterface
    public void openCamera(Object args, CompletionHandler<String> handler) {
        if (args != null && args instanceof JSONObject) {
            // key is the camera mode and count is the number of pictures, both as numeric strings.
            // An empty key means mode 0, while a missing count makes Integer.parseInt throw. The
            // handler is registered after the camera call.
            String jsonOption = ((JSONObject) args).optString("key");
            String count = ((JSONObject) args).optString("count");
            if (TextUtils.isEmpty(jsonOption)) {
                ((DSJsApiCallBack) context).openCamera(0, Integer.parseInt(count));
            } else {
                ((DSJsApiCallBack) context).openCamera(Integer.parseInt(jsonOption), Integer.parseInt(count));
            }
            ((DSJsApiCallBack) context).setCompletionHandler(handler);
        }
    }

    /**
     * 开始扫描(旧pda扫描+蓝牙扫描)
     *
     * @param args    字符串时使用蓝牙RFID扫描
     * @param handler
     */
    @JavascriptInterface
    public void startRfidScan(Object args, CompletionHandler<String> handler) {
        // A String argument with any content selects the Bluetooth RFID reader. Anything else,
        // including null, uses the host's built-in scan. A non-null handler is then registered as
        // the RFID result handler.
        if (args != null && args instanceof String) {
            BtRFIDHelper.getInstance(context).startScan();
        } else {
            ((DSJsApiCallBack) context).startScan();
        }
        if (handler != null) {
            ((DSJsApiCallBack) context).setRFIDCompletionHandler(handler);
        }
    }

    /**
     * 停止扫描(旧pda扫描+蓝牙扫描)
     *
     * @param args 字符串时停止蓝牙RFID扫描
     */
    @JavascriptInterface
    public void closeRfidScan(Object args) {
        // Mirrors startRfidScan: a String argument stops the Bluetooth reader, and anything else
        // stops the host's scan.
        if (args != null && args instanceof String) {
            BtRFIDHelper.getInstance(context).stopScan();
        } else {
            ((DSJsApiCallBack) context).stopScan();
        }
    }

    /**
     * 初始化Rfid
     */
    @JavascriptInterface
    public void initRfid(Object args, CompletionHandler<String> handler) {
        // Answers "1" at once when the host reports that RFID is ready. Otherwise the handler is
        // stored and replaces any earlier one. A null handler makes the call do nothing.
        if (handler != null) {
            if (((DSJsApiCallBack) context).isRfidInitFinished()) {
                handler.complete("1");
            } else {
                //再次调用setRFIDCompletionHandler，覆盖了前面的Handler
                ((DSJsApiCallBack) context).setRFIDCompletionHandler(handler);
            }
        }
    }

    //主动开始初始化RFID
    @JavascriptInterface
    public void startInitRfid(Object args, CompletionHandler<String> handler) {
        Log.e("RFID", "DSWebApi::startInitRfid() " + context);
        // The host runs initialisation itself and receives the handler. A null handler skips the
        // call entirely.
        if (handler != null) {
            ((DSJsApiCallBack) context).startInitRfid(handler);
        }
    }

    //手动释放RFID
    @JavascriptInterface
    public void releaseRfid(Object args, CompletionHandler<String> handler) {
        Log.e("RFID", "DSWebApi::releaseRfid() " + context);
        // A non-null handler is required before RFID is released, but this method does not
        // complete it.
        if (handler != null) {
            ((DSJsApiCallBack) context).releaseRfid();
        }
    }

    /**
     * 写入rfid为已售
     *
     * @param args    epc数据与密码列表
     * @param handler
     */
    @JavascriptInterface
    public void writeRfidSold(Object args, CompletionHandler<String> handler) {
        if (handler != null && args != null && args instanceof JSONObject) {
            // Needs a handler and {"epc": 32-character string, "password": array of strings}. Gson
            // turns the password array into List<String>, and the write is delegated to the host
            // with the sold flag true. A wrong-length EPC only shows a toast and leaves the
            // handler uncompleted.
            String epc = ((JSONObject) args).optString("epc", null);// epc 数据
            if (!TextUtils.isEmpty(epc) && epc.length() == 32) {
                JSONArray jsonArr = ((JSONObject) args).optJSONArray("password");
                Gson gson = new Gson();
                Type type = new TypeToken<List<String>>() {
                }.getType();
                List<String> pwds = gson.fromJson(jsonArr.toString(), type);
                ((DSJsApiCallBack) context).writeRfid(epc, pwds, true, handler);
            } else {
                ToastUtil.toasts(context.getApplicationContext(), "EPC数据异常：" + epc);
            }
        }
    }
    /**
     * 写入rfid为未售
     *
     * @param args    epc数据与密码列表
     * @param handler
     */
    @JavascriptInterface
    public void writeRfidNotSold(Object args, CompletionHandler<String> handler) {
        if (handler != null && args != null && args instanceof JSONObject) {
            String epc = ((JSONObject) args).optString("epc", null);// epc 数据
            if (!TextUtils.isEmpty(epc) && epc.length() == 32) {
                // When isNeedChangeSold is true, the character at index 24 (the 25th) becomes '8'.
                // For example, an EPC whose 25th character is 'A' ends up with '8' there and every
                // other character unchanged; the length stays 32.
                boolean isNeedChangeSold = ((JSONObject) args).optBoolean("isNeedChangeSold", false);
                if (isNeedChangeSold){
                    // 第25位改为 8
                    epc = new StringBuffer(epc).replace(24, 25, "8").toString();
                }
                JSONArray jsonArr = ((JSONObject) args).optJSONArray("password");
                Gson gson = new Gson();
                Type type = new TypeToken<List<String>>() {
                }.getType();
                List<String> pwds = gson.fromJson(jsonArr.toString(), type);
                ((DSJsApiCallBack) context).writeRfid(epc, pwds, false, handler);
            } else {
                ToastUtil.toasts(context.getApplicationContext(), "EPC数据异常：" + epc);
            }
        }
    }

    /**
     * 下载更新TS应用
     */
    @JavascriptInterface
    public void downloadTSApp(Object args) {
        // Uses the same version-check URL as checkUpdate, but DownloadTSApp handles the result.
        DownloadTSApp updateUtil = new DownloadTSApp(context);
        updateUtil.checkUpdate(UrlConstants.getUrl(context, "app/checkVersion"));
    }

    /**
     * 播放报警音
     */
    @JavascriptInterface
    public void playAlarmSound(Object args) {
        // Plays only when the host is a DSWebActivity; other hosts ignore the call.
        if (context instanceof DSWebActivity) ((DSWebActivity) context).playAlarmSound();
    }

    /**
     * 播放提示音
     *
     * @param args
     */
    @JavascriptInterface
    public void playRemSound(Object args) {
        if (context instanceof DSWebActivity) ((DSWebActivity) context).playRemSound();
    }

    /**
     * open rfid设置页面
     */
    @JavascriptInterface
    public void openRfidSetPage(Object args) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because it builds and shows a dialog. If the reader is
                // already connected, its MAC is shown as connected.
                btSettingDialog = new BtRfidSetDialog(context);
                if (BtRFIDHelper.getInstance(context).isConnected()) {
                    btSettingDialog.setIsConnedtedMac(BtRFIDHelper.getInstance(context).getBtMac(), true);
                }
                btSettingDialog.setMyOnclickListener(new BtRfidSetDialog.MyOnclickListener() {

                    @Override
                    public void onYesClick(View view, final String mac, String deviceName) {
                        ThreadUtils.getInstance().execuse(new Task(context) {

                            @Override
                            public void onstart() {
                                super.onstart();
                                ToastUtil.toasts(context, "蓝牙连接中...");
                            }

                            @Override
                            public void doInBackground() {
                                // Disconnects any current reader, pauses one second, then connects
                                // to the chosen MAC with surrounding spaces removed, all on the
                                // task's background thread.
                                if (BtRFIDHelper.getInstance(context).isConnected()) {
                                    BtRFIDHelper.getInstance(context).disconnect(true);
                                }
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                BtRFIDHelper.getInstance(context).connect(mac.trim());
                            }

                            @Override
                            public void doInUI(Object obj, Integer what) {
                            }

                            @Override
                            public void onErray(Object object, Integer what) {
                                // Shows the task's error object as text; a null error shows
                                // nothing.
                                if (object != null) {
                                    ToastUtil.toasts(context, object.toString());
                                }
                            }

                            @Override
                            public void finish() {
                                super.finish();
                            }
                        });
                    }
                });
                btSettingDialog.show();
            }
        });
    }

    /**
     * 销毁蓝牙设置Dialog
     */
    public void releaseRfidDialog() {
        // Safe to call repeatedly, because the reference is cleared after dismissal.
        if (btSettingDialog != null) {
            btSettingDialog.dismiss();
            btSettingDialog = null;
        }
    }

    /**
     * 获取蓝牙RFID连接状态
     *
     * @param args
     * @return 0-未连接，1-已连接，2-连接中
     */
    @JavascriptInterface
    public String getRfidStatus(Object args) {
        // Seeds BT_RFID_DEFAULT_MODEL with 0 the first time it finds no stored value (-1). Returns
        // "1" when connected and "2" while connecting.
        int type = PreferenceUtils.getPrefInt(context.getApplicationContext(), "BT_RFID_DEFAULT_MODEL", -1);
        if (type == -1) {
            PreferenceUtils.setPrefInt(context.getApplicationContext(), "BT_RFID_DEFAULT_MODEL", 0);
        }
        //如果已经连接，则返回"1"
        if (BtRFIDHelper.getInstance(context).isConnected()) {
            return "1";
        } else {
            if (BtRFIDHelper.getInstance(context).isConnecting()) {
                return "2";
            }
            // The first-login flag is consumed once. For example, right after login with a saved
            // device pair of two non-empty entries, the first call starts connecting to btInfo[0]
            // in the background and returns "2"; later calls report the helper's state.
            boolean isFirst = PreferenceUtils.getPrefBoolean(context.getApplicationContext(), "BT_RFID_CACHE_IS_FIRST_LOGIN", false);
            //第一次登陆再自动连接
            if (isFirst) {
                //登陆完成后，第一次初始化尝试重新连接上次连接的蓝牙设备
                PreferenceUtils.setPrefBoolean(context.getApplicationContext(), "BT_RFID_CACHE_IS_FIRST_LOGIN", false);
                // Only an array of exactly two non-empty entries triggers a reconnect. Only the
                // first entry is used to connect.
                final String[] btInfo = BtRFIDHelper.getInstance(context).getLastConnectedBT();
                if (btInfo != null && btInfo.length == 2 && !TextUtils.isEmpty(btInfo[0]) && !TextUtils.isEmpty(btInfo[1])) {
                    ThreadUtils.getInstance().execuse(new Task(context) {

                        @Override
                        public void onstart() {// 在doInBackground
                            // 之前被调用，某些情况下可以在该方法中显示一个dialog
                            super.onstart();
                            ToastUtil.toasts(context, "蓝牙连接中...");

                        }

                        @Override
                        public void doInBackground() {
                            BtRFIDHelper.getInstance(context).connect(btInfo[0]);
                        }

                        @Override
                        public void doInUI(Object obj, Integer what) {
                        }

                        @Override
                        public void onErray(Object object, Integer what) {
                            if (object != null) {
                                ToastUtil.toasts(context, object.toString());
                            }
                        }

                        @Override
                        public void finish() {
                            super.finish();
                            // 此方法在线程任务结束之后自动被系统调用， 可以在该方法中关闭显示的dialog
                        }

                    });
                    return "2";
                }
            }
            // Also returned on first login when no usable saved device exists; the flag is already
            // cleared by then.
            return "0";
        }
    }

    @JavascriptInterface
    public void openRFIDPowerSetPage(Object args) {
        Intent intent = new Intent();
        intent.setClass(context, BTSetRFIDActivity.class);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void downloadImage(Object args, final CompletionHandler<String> handler) {
        if (args != null && args instanceof JSONObject) {
            // Result codes for the page: "0" means saved, "1" means nothing to save (no data,
            // decode failure, load failure or cancel) and "2" means a save error. base64Image
            // takes priority over url when both are given.
            final JSONObject jsonObject = (JSONObject) args;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String url = jsonObject.optString("url");
                    String base64Str = jsonObject.optString("base64Image");
                    // The decoded bitmap is saved under the current time in milliseconds, for
                    // example "1700.jpg" for a value of 1700. URL downloads get an "MMP" prefix.
                    if (!TextUtils.isEmpty(base64Str)) {
                        Bitmap bitmap = Base64Utils.Base64ToBitmap(base64Str);
                        if (bitmap != null) {
                            saveToAlbum(bitmap, System.currentTimeMillis() + ".jpg", handler);
                        }else {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (handler != null) {
                                        handler.complete("1");
                                    }
                                }
                            });
                        }
                    } else if (!TextUtils.isEmpty(url)) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // loadImage is called on the UI thread. Each failure, cancel or
                                // null-bitmap path completes the handler with "1" on the UI
                                // thread.
                                ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {

                                    @Override
                                    public void onLoadingStarted(String arg0, View arg1) {
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View arg1, FailReason arg2) {
                                        Logger.e("下载图片失败！" + imageUri);
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (handler != null) {
                                                    handler.complete("1");
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
                                        if (bitmap != null) {
                                            saveToAlbum(bitmap, "MMP" + System.currentTimeMillis() + ".jpg", handler);
                                        } else {
                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (handler != null) {
                                                        handler.complete("1");
                                                    }
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View arg1) {
                                        Logger.e("下载图片被取消！" + imageUri);
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (handler != null) {
                                                    handler.complete("1");
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }else {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (handler != null) {
                                    handler.complete("1");
                                }
                            }
                        });
                    }
                }
            }).start();
        }else {
            if (handler != null) {
                handler.complete("1");
            }
        }
    }

    private void saveToAlbum(Bitmap bitmap, String name, final CompletionHandler<String> handler) {
        // Writes into an "MMP" folder at the external storage root and creates the folder when it
        // is missing. Success completes the handler with "0" on the UI thread; any failure closes
        // the stream and completes it with "2".
        final File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "MMP");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        final File file = new File(appDir, name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0以上重置VmPolicy，允许使用file://Uri
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }
            // JPEG at quality 100. Flush and close happen before the media store learns about the
            // file, so it sees the complete file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Runs only after the file is written and closed. A failure before this line skips the
            // media registration.
            onSaveSuccess(file);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (handler != null) {
                        handler.complete("0");
                    }
                }
            });
        } catch (final Exception e) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e("保存图片失败:", e.toString());
                    if (handler != null) {
                        handler.complete("2");
                    }
                }
            });
            e.printStackTrace();
        }
    }

    private void onSaveSuccess(final File file) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Inserts a MediaStore row pointing at the file path and also sends a media-scan
                // broadcast for the same file, both on the UI thread.
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        });
    }

    /*
    闪购小票打印
     */
    @JavascriptInterface
    public void printFlashSaleTicket(Object args) {
        if (args != null && args instanceof JSONObject) {
            // Only the "key" object is printed, not the whole argument, as job type 47 through
            // gotoPrintByType on the printBModel printer.
            JSONObject valJson = ((JSONObject) args).optJSONObject("key");
            if (valJson == null) {
                ToastUtil.toasts(context, "打印数据为空，无法打印");
            } else {
                int printModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                gotoPrintByType(printModel, valJson, 47);
            }
        } else {
            ToastUtil.toasts(context, "打印数据为空");
        }

    }

    /*
    抖音小票打印
     */
    @JavascriptInterface
    public void printTikTalkTicket(Object args) {
        if (args != null && args instanceof JSONObject) {
            try {
                // The whole argument, not only "key", goes as job type 45 to the printBModel
                // printer. Model 6 is unsupported.
                int printDocModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                if (printDocModel == 0) {
                    printUtil.PrintByType((JSONObject) args, 45);
                } else if (printDocModel == 1) {
                    ptkPrintUtil.PrintByType((JSONObject) args, 45);
                } else if (printDocModel == 2) {
                    zebraPrintUtil.PrintByType((JSONObject) args, 45);
                } else if (printDocModel == 3 || printDocModel == 5) {
                    dasBTPrinterUtil.PrintByType((JSONObject) args, 45);
                } else if (printDocModel == 4) {
                    ptkBTPrinterUtil.PrintByType((JSONObject) args, 45);
                } else if (printDocModel == 6) {
                    ToastUtil.toasts(context, "该打印机未适配");
                } else if (printDocModel == 7) {
                    mHyattaBTPrinter.PrintByType((JSONObject) args, 45);
                } else {
                    ToastUtil.toasts(context, "该打印机未适配");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toasts(context, "打印数据格式解析异常");
            }
        } else {
            ToastUtil.toasts(context, "打印数据为空");
        }
    }

    /*
    京东到家小票打印
     */
    @JavascriptInterface
    public void printJDExpressTicket(Object args) {
        if (args != null && args instanceof JSONObject) {
            try {
                // Same flow as printTikTalkTicket, with job type 46.
                int printDocModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                if (printDocModel == 0) {
                    printUtil.PrintByType((JSONObject) args, 46);
                } else if (printDocModel == 1) {
                    ptkPrintUtil.PrintByType((JSONObject) args, 46);
                } else if (printDocModel == 2) {
                    zebraPrintUtil.PrintByType((JSONObject) args, 46);
                } else if (printDocModel == 3 || printDocModel == 5) {
                    dasBTPrinterUtil.PrintByType((JSONObject) args, 46);
                } else if (printDocModel == 4) {
                    ptkBTPrinterUtil.PrintByType((JSONObject) args, 46);
                } else if (printDocModel == 6) {
                    ToastUtil.toasts(context, "该打印机未适配");
                } else if (printDocModel == 7) {
                    mHyattaBTPrinter.PrintByType((JSONObject) args, 46);
                } else {
                    ToastUtil.toasts(context, "该打印机未适配");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toasts(context, "打印数据格式解析异常");
            }
        } else {
            ToastUtil.toasts(context, "打印数据为空");
        }
    }

    /**
     * 即时零售快递单打印，按渠道选择打印类型
     */
    @JavascriptInterface
    public void printInstantRetailExpress(Object args) {
        if (args != null && args instanceof JSONObject) {
            String thirdTwoLevelChannelNo = null;
            try {
                // A missing "key" or "retailPubPrivatePrintDto" object makes the chain throw
                // NullPointerException, which is caught and shown as a toast. An empty channel
                // also stops with a toast.
                thirdTwoLevelChannelNo = ((JSONObject) args).optJSONObject("key").
                        optJSONObject("retailPubPrivatePrintDto").
                        optString("thirdTwoLevelChannelNo", null);
                if (TextUtils.isEmpty(thirdTwoLevelChannelNo)) {
                    ToastUtil.toasts(context, "打印数据异常");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toasts(context, "打印数据异常!");
                return;
            }
            try {
                // "WBPT-JDDJ" selects job type 46. Every other channel, including "WBPT-DYJJLY",
                // prints as 45. The whole args object, not only "key", is printed.
                int printType = 45;
                if ("WBPT-DYJJLY".equals(thirdTwoLevelChannelNo)) {
                    printType = 45;
                } else if ("WBPT-JDDJ".equals(thirdTwoLevelChannelNo)) {
                    printType = 46;
                }
                int printDocModel = PreferenceUtils.getPrefInt(context, "printBModel", 0);
                if (printDocModel == 0) {
                    printUtil.PrintByType((JSONObject) args, printType);
                } else if (printDocModel == 1) {
                    ptkPrintUtil.PrintByType((JSONObject) args, printType);
                } else if (printDocModel == 2) {
                    zebraPrintUtil.PrintByType((JSONObject) args, printType);
                } else if (printDocModel == 3 || printDocModel == 5) {
                    dasBTPrinterUtil.PrintByType((JSONObject) args, printType);
                } else if (printDocModel == 4) {
                    ptkBTPrinterUtil.PrintByType((JSONObject) args, printType);
                } else if (printDocModel == 6) {
                    ToastUtil.toasts(context, "该打印机未适配");
                } else if (printDocModel == 7) {
                    mHyattaBTPrinter.PrintByType((JSONObject) args, printType);
                } else {
                    ToastUtil.toasts(context, "该打印机未适配");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toasts(context, "打印数据格式解析异常");
            }

        } else {
            ToastUtil.toasts(context, "打印数据为空");
        }
    }

    private void gotoPrintByType(int printModel, JSONObject valJson, int printType) {
        // Shared dispatch for printFlashSaleTicket. Models 0–5 and 7 map as elsewhere, 6 and
        // unknown values get the unsupported toast, and helper exceptions become a parse toast.
        try {
            if (printModel == 0) {
                printUtil.PrintByType(valJson, printType);
            } else if (printModel == 1) {
                ptkPrintUtil.PrintByType(valJson, printType);
            } else if (printModel == 2) {
                zebraPrintUtil.PrintByType(valJson, printType);
            } else if (printModel == 3 || printModel == 5) {
                dasBTPrinterUtil.PrintByType(valJson, printType);
            } else if (printModel == 4) {
                ptkBTPrinterUtil.PrintByType(valJson, printType);
            } else if (printModel == 6) {
                ToastUtil.toasts(context, "该打印机未适配");
            } else if (printModel == 7) {
                mHyattaBTPrinter.PrintByType(valJson, printType);
            } else {
                ToastUtil.toasts(context, "该打印机未适配");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toasts(context, "打印数据格式解析异常");
        }
    }

}
