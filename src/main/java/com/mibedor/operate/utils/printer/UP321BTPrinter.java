/*
 * Sends store documents to a paired Bluetooth printer through the CPCLAPI driver. Each public
 * print method copies its document data into fields, sets the tagPosition code and calls printBT,
 * which creates the driver once and starts connectBTPrinter. On a worker thread, connectBTPrinter
 * finds a bonded device whose name starts with DEVICE_NAME, opens it and calls
 * handlePrintTagShunt. handlePrintTagShunt picks a layout routine by tagPosition, shows progress
 * toasts through mHandler and closes the device. The fields are written on the caller's thread and
 * read on the worker thread, and the volatile isConnecting flag turns away a new job while one is
 * still running. The overridden drawing methods at the end turn text, lines, barcodes, QR codes
 * and bitmaps into CPCLAPI calls, using the sizes from getFontSize and mDark.
 */
package com.mibedor.operate.utils.printer;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.mibedor.base.util.Logger;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.DailyPrintBean;
import com.mibedor.operate.bean.ExpressInfoBean;
import com.mibedor.operate.bean.ExpressJDInfoBean;
import com.mibedor.operate.bean.ExpressLiXunBean;
import com.mibedor.operate.bean.GoodTagBean;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.PrintCCTBean;
import com.mibedor.operate.bean.PrintTransferBillBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.bean.ShoppingListBean;
import com.mibedor.operate.bean.TransferTmsBean;
import com.mibedor.operate.utils.PrintUtil;
import com.mibedor.operate.utils.ThreadUtils;

import dorriria.CPCLAPI;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class UP321BTPrinter extends PrinterCode {
    private static final String TAG = "UP321BTPrinter";
    /**
     * Created on the first printBT call and reused for every later job; each job opens it in
     * connectBTPrinter and closes it at the end of handlePrintTagShunt or on the error paths
     * there.
     */
    private CPCLAPI mSmartPrint;
    private List<GoodTagBean> goodTagBeanList;
    private Context Ucontext;
    private SalePrintDto salePrintDto;
    private ShoppingListBean shoppingListBean;
    private ExpressInfoBean expressInfoBean;
    private ExpressJDInfoBean expressJDInfoBean;
    private List<SalesDtlBean> orderDtlList;
    private List<OrderPayWayBean> orderPayWayList;
    /**
     * Read only by handlePrintTagShunt. A value that none of its branches matches prints nothing,
     * but the worker still waits one second and closes the device.
     */
    private int tagPosition;//标志哪一项打印
    /**
     * Matched as a case-insensitive prefix of the bonded device's name, so longer names that begin
     * with these characters are accepted too.
     */
    private static final String DEVICE_NAME = "BTP-P33";
    private String mRepairOrderJson, mTMSRepairOrderJson;

    /*基本打印参数 */

    private int num_sale_ticket_pda;
    /*小票参数*/
    private int is_ticket_display_discount;
    private int ticket_display_styleno_itemcode;
    private int is_ticket_display_order_no;
    private int is_ticket_display_item_name;
    private int is_ticket_display_discount_code;
    private String ticket_print_weibo_qrcode;
    private String ticket_print_weixin_qrcode;
    private String print_ticket_remark;
    private int is_ticket_display_shop_address;
    private String organTypeNo;
    private List<CustomerCards> customerCardsList;
    //巴洛克小票增加显示配置
    private int is_show_vip_info_baroque;//是否显示巴洛克会员信息
    private int is_ticket_display_vip_info;//是否显示店铺会员信息

    /**
     * Set by PrintBankPaySignedList for tag 12. printBankSign recycles it after printing, so the
     * same Bitmap cannot be drawn a second time.
     */
    private Bitmap mBitmap = null;
    private List<TransferTmsBean> mTransferTmsJson;
    private DailyPrintBean dailyPrintBean;

    private ExpressLiXunBean mExpressLiXunBean;
    private String mEPaySummaryJson;
    /**
     * setDirection always leaves this at 0, whatever direction it was passed.
     */
    private int mDirection;

    /**
     * The context is stored before initData runs, because every preference read in initData goes
     * through Ucontext.
     */
    public UP321BTPrinter(Context context) {
        this.Ucontext = context;
        setPrintContext(context);
        initData();
    }

    /**
     * Reads the receipt switches and the copy count only once, at construction. A preference
     * changed later has no effect until a new printer instance is built. Switches read as 0 for
     * off and 1 for on, and defaults apply when a key is missing (for example the item name and
     * the discount code show by default).
     */
    private void initData() {
        //0关闭、1开启
        is_ticket_display_shop_address = PreferenceUtils.getPrefInt(Ucontext, "is_ticket_display_shop_address", 0);
        is_ticket_display_discount = PreferenceUtils.getPrefInt(Ucontext, "is_ticket_display_discount", 0);
        print_ticket_remark = PreferenceUtils.getPrefString(Ucontext, "print_ticket_remark", "");
        ticket_print_weixin_qrcode = PreferenceUtils.getPrefString(Ucontext, "ticket_print_weixin_qrcode", "");
        ticket_print_weibo_qrcode = PreferenceUtils.getPrefString(Ucontext, "ticket_print_weibo_qrcode", "");
        is_show_vip_info_baroque = PreferenceUtils.getPrefInt(Ucontext, "is_show_vip_info_baroque", 0);
        is_ticket_display_vip_info = PreferenceUtils.getPrefInt(Ucontext, "is_ticket_display_vip_info", 0);
        /*是否按货号打印，0：按商品编码打印小票不显示货号，1：按商品编码打印小票并显示货号*/
        ticket_display_styleno_itemcode = PreferenceUtils.getPrefInt(Ucontext, "ticket_display_styleno_itemcode", 0);
        // 小票打印份数
        num_sale_ticket_pda = PreferenceUtils.getPrefInt(Ucontext, "num_sale_ticket_pda", 1);
        //是否单号打印
        is_ticket_display_order_no = PreferenceUtils.getPrefInt(Ucontext, "is_ticket_display_order_no", 0);
        //是否显示品名 默认显示
        is_ticket_display_item_name = PreferenceUtils.getPrefInt(Ucontext, "is_ticket_display_item_name", 1);
        is_ticket_display_discount_code = PreferenceUtils.getPrefInt(Ucontext, "is_ticket_display_discount_code", 1);
        organTypeNo = PreferenceUtils.getPrefString(Ucontext.getApplicationContext(), "organTypeNo", "");
    }

    /**
     * Tag 10 makes handlePrintTagShunt call printTest, which prints a one-page connection check
     * that includes the name of the connected device.
     */
    public void PrintTest() {
        tagPosition = 10;
        printBT();
    }

    /**
     * 本地销售开单POS以及Pad小票打印
     */
    public void localSaleListPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int position) {
        // These fields are assigned before connectBTPrinter checks isConnecting. A call made while
        // an earlier job is still printing therefore replaces the data that job reads, even though
        // the call itself is turned away with a toast.
        this.salePrintDto = salePrintDto;
        this.orderDtlList = orderDtlList;
        this.orderPayWayList = orderPayWayList;
        this.customerCardsList = customerCardsList;
        tagPosition = position;
        printBT();
    }

    /**
     * 线上普通零售商品扫码打印标签
     */
    public void onlineSaleGoodListPrint(List<GoodTagBean> list, int position) {
        // Used by tag 100001, where each entry prints getCount() labels.
        this.goodTagBeanList = list;
        tagPosition = position;
        printBT();
    }

    /**
     * The JSON string is handed unparsed to printTMSRepairOrder when tag 22 runs.
     */
    public void printTMSRepairOrder(String json, int position) {
        this.tagPosition = position;
        this.mTMSRepairOrderJson = json;
        printBT();
    }

    public void printShoppingList(ShoppingListBean shoppingListBean, int position) {
        this.shoppingListBean = shoppingListBean;
        tagPosition = position;
        printBT();
    }

    /**
     * Shares goodTagBeanList with onlineSaleGoodListPrint. Tag 26 sends each entry to
     * printShoeQrCode with its index, the list size and the copy number.
     */
    public void printSoleQrCode(List<GoodTagBean> list, int position) {
        this.goodTagBeanList = list;
        tagPosition = position;
        printBT();
    }

    /**
     * 顺丰快递面单
     */
    public void printSFExpress(ExpressInfoBean expressInfoBean, int position) {
        // The same expressInfoBean field serves tag 7 (printTAGB) and tag 31 (printSFBitmap); the
        // position chooses which layout runs.
        this.expressInfoBean = expressInfoBean;
        tagPosition = position;
        printBT();
    }

    public void printJDExpress(ExpressJDInfoBean expressInfoBean, int position) {

        this.expressJDInfoBean = expressInfoBean;
        tagPosition = position;
        printBT();
    }

    /**
     * 销售凭条
     */
    public void SaleVoucherPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, int position) {
        // Tag 9 prints this voucher num_sale_ticket_pda times. It uses no payment-way or card
        // lists, so the values left in those fields by earlier calls stay as they are.
        this.salePrintDto = salePrintDto;
        this.orderDtlList = orderDtlList;
        tagPosition = position;
        printBT();
    }

    public void PrintBankPaySignedList(Bitmap bit, int position) {
        // The bitmap is scaled and then recycled by printBankSign, so the caller must not use it
        // after this call.
        this.mBitmap = bit;
        tagPosition = position;
        printBT();
    }

    public void printRepairOrder(String json, int position) {
        this.tagPosition = position;
        this.mRepairOrderJson = json;
        printBT();
    }

    public void printCCT(PrintCCTBean json, int position) {
        this.mCCTBean = json;
        tagPosition = position;
        printBT();
    }

    /**
     * Tag 23 sends this bean to printLiXun.
     */
    public void printLiXunExpress(ExpressLiXunBean json, int position) {
        this.tagPosition = position;
        this.mExpressLiXunBean = json;
        printBT();
    }

    public void printEPosTodaySummary(String json, int position) {
        this.mEPaySummaryJson = json;
        this.tagPosition = position;
        printBT();
    }

    /**
     * Tag 14 prints this bean with printDailyPaperP80.
     */
    public void printDaySettle(DailyPrintBean json, int position) {
        this.dailyPrintBean = json;
        tagPosition = position;
        printBT();
    }

    /**
     * Tag 24 prints each entry getPrintCount() times, and at least once.
     */
    public void printTransferTMS(List<TransferTmsBean> json, int position) {
        this.tagPosition = position;
        this.mTransferTmsJson = json;
        printBT();
    }

    /**
     * 本地销售开单POS以及Pad小票打印（增加格式。车市、快乐巴洛克）
     *
     * @param salePrintDto
     * @param orderDtlList
     * @param position
     */
    public void localGdSaleListPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int position) {
        // Stores the same fields as localSaleListPrint; the position (16 for this layout) decides
        // whether EGDPrintSaleList or PrintSaleList renders them.
        this.salePrintDto = salePrintDto;
        this.orderDtlList = orderDtlList;
        this.orderPayWayList = orderPayWayList;
        this.customerCardsList = customerCardsList;
        tagPosition = position;
        printBT();
    }

    /**
     * The driver object is created once and kept for later jobs; connecting and printing then
     * happen asynchronously, so this method returns before anything is printed.
     */
    private void printBT() {

        if (mSmartPrint == null) {
            mSmartPrint = new CPCLAPI(Ucontext);
        }
        openDasBT();
        connectBTPrinter();
    }

    private void openDasBT() {

    }

    /**
     * 标志当前是否正在连接蓝牙
     */
    private volatile boolean isConnecting = false;

    /**
     * Runs the whole connect-print-close sequence on the ThreadUtils worker. isConnecting stays
     * true from this point until the worker's finally block, and that keeps two jobs from driving
     * the same CPCLAPI instance at once.
     */
    private void connectBTPrinter() {
        // The flag is volatile because the worker thread clears it and the calling thread reads
        // it.
        if (isConnecting) {
            ToastUtil.toasts(Ucontext, "蓝牙打印机连接中...");
            return;
        }
        isConnecting = true;
        ThreadUtils.getInstance().excute(new Runnable() {
            @Override
            public void run() {
                try {
                    // getDefaultAdapter returns null on a device without Bluetooth. The
                    // NullPointerException that follows is caught by the catch below, which only
                    // prints a stack trace and shows no toast.
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
                            .getBondedDevices();
                    // With no paired devices only a log line and a toast appear.
                    if (pairedDevices.size() > 0) {
                        ToastUtil.toastsInThread(Ucontext, "蓝牙打印机连接中...", mHandler);
                        isConnecting = true;
                        boolean isHave = false;
                        for (BluetoothDevice device : pairedDevices) {
                            // regionMatches with ignoreCase=true compares the first
                            // DEVICE_NAME.length() characters, so a name such as the prefix
                            // followed by a suffix matches. A null name is skipped first.
                            if (device.getName() != null && device.getName().regionMatches(true, 0, DEVICE_NAME, 0, DEVICE_NAME.length())) {
                                isHave = true;
                                // A status of 0 means the device opened. The address is
                                // upper-cased before it is passed to the driver.
                                int status = mSmartPrint.OpenDevice(device.getAddress().toUpperCase());
                                if (status == 0) {
                                    mDeviceName = device.getName();
                                    // A 200 ms pause after opening, before the first print
                                    // commands are sent.
                                    Thread.sleep(200);
                                    try {
                                        // A RuntimeException thrown by a layout closes the device
                                        // here and is rethrown to the outer catch, so an exception
                                        // never leaves the connection open. Checked exceptions
                                        // cannot reach this point, because handlePrintTagShunt
                                        // declares none.
                                        handlePrintTagShunt();
                                    } catch (RuntimeException e) {
                                        mSmartPrint.CloseDevice();
                                        throw e;
                                    }
                                    isConnecting = false;
                                    return;
                                }
                                // Only the first bonded device that matches is tried; if it fails
                                // to open, the loop ends rather than trying another matching
                                // device.
                                break;
                            }
                        }
                        isConnecting = false;
                        // isHave tells "no matching device is paired" apart from "a matching
                        // device is paired but OpenDevice failed", and a different toast is shown
                        // for each.
                        if (!isHave) {
                            ToastUtil.toastsInThread(Ucontext, "PAD没有和UP321蓝牙打印机进行配对！", mHandler);
                        } else {
                            ToastUtil.toastsInThread(Ucontext, "PAD无法和UP321蓝牙打印机进行连接！", mHandler);

                        }
                    } else {
                        Logger.d(TAG, "PAD没有和蓝牙打印机配对,请检查蓝牙连接情况并重试");
                        ToastUtil.toastsInThread(Ucontext, "请检查蓝牙连接情况并重试", mHandler);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Clears the flag on every path, including exceptions, so a failed attempt
                    // never blocks later print calls.
                    isConnecting = false;
                }
            }
        });

    }

    /**
     * 蓝牙打印功能
     */

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {

        // This Handler was built with the no-argument constructor, so it runs on the Looper of the
        // thread that created this printer. It acts on msg.arg1; for value 3 it runs
        // handlePrintTagShunt on the worker thread, not on the Handler's thread.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.arg1) {
                case 0:
                    Logger.d(TAG, "连接已断开，请尝试重新连接");
                    break;
                case 2:
                    ToastUtil.toasts(Ucontext, "连接中...");
                    break;
                case 3:
                    ToastUtil.toasts(Ucontext, "连接成功");

                    // The print commands are sent off the Handler's thread, because
                    // handlePrintTagShunt sleeps for whole seconds.
                    ThreadUtils.getInstance().excute(new Runnable() {

                        @Override
                        public void run() {
                            handlePrintTagShunt();
                        }
                    });
                    break;
                case 4:
                    ToastUtil.toasts(Ucontext, "设备丢失，请重新连接...");
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Runs on the worker thread once the device is open. It picks exactly one branch by
     * tagPosition and reads the data fields that the matching public method stored. When it falls
     * through normally, it always waits 1 s, closes the device and waits 200 ms. Only tags 28 and
     * 32 close the device and return early, and they do so only when their input cannot be used.
     */
    private void handlePrintTagShunt() {
        if (tagPosition == 10 || tagPosition == 11) {
            if (printTest()) {
                ToastUtil.toastsInThread(Ucontext, "打印数据发送完成", mHandler);

            } else {
                ToastUtil.toastsInThread(Ucontext, "打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 6) {

            // Prints num_sale_ticket_pda copies; a value of 0 or less prints none and shows no
            // toast. The boolean result of PrintSaleList is not used, so the toast depends only on
            // the copy index: "sending" for earlier copies and "complete" for the last one.
            for (int i = 0; i < num_sale_ticket_pda; i++) {
                PrintSaleList(salePrintDto, orderDtlList, orderPayWayList, customerCardsList);
                if (i == num_sale_ticket_pda - 1) {//最后一张小票打印成功弹框
                    ToastUtil.toastsInThread(Ucontext, "打印数据发送完成", mHandler);
                } else {
                    ToastUtil.toastsInThread(Ucontext, "打印数据发送中", mHandler);
                }
                try {
                    //只有一张不用睡眠
                    if (num_sale_ticket_pda != 1) {
                        // With several copies, the 5 s pause also follows the last copy; for 3
                        // copies the branch takes about 15 s before the common close sequence.
                        Thread.sleep(5 * 1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        } else if (tagPosition == 8) {
            // 签收单

            if (EPrintShoppingList(shoppingListBean)) {
                ToastUtil.toastsInThread(Ucontext, "打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(Ucontext, "打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 100001) {
            //在线零售商品
            boolean isSuccess = false;
            // The outer loop covers list entries and the inner loop prints getCount() labels for
            // one entry. isSuccess keeps only the last label's result, and an entry with count 0
            // keeps the previous entry's value.
            for (int i = 0; i < goodTagBeanList.size(); i++) {
                for (int j = 0; j < goodTagBeanList.get(i).getCount(); j++) {
                    isSuccess = printGoods(goodTagBeanList.get(i), 1);
                }
                // One toast is shown per entry, not per label. For a list of 3 entries, entries 0
                // and 1 show "sending" and entry 2 shows "complete" if its last label succeeded.
                if (isSuccess) {
                    if (i == goodTagBeanList.size() - 1) {//最后一张小票打印成功弹框
                        ToastUtil.toastsInThread(Ucontext, "打印数据发送完成", mHandler);
                    } else {
                        ToastUtil.toastsInThread(Ucontext, "打印数据发送中", mHandler);
                    }
                } else {

                    ToastUtil.toastsInThread(Ucontext, "打印数据发送失败", mHandler);
                }
            }
        } else if (tagPosition == 7) {
            //顺丰物流单

            if (printTAGB(expressInfoBean)) {
                ToastUtil.toastsInThread(Ucontext, "打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(Ucontext, "打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 9) {

            for (int i = 0; i < num_sale_ticket_pda; i++) {
                EPrintSaleVoucher(salePrintDto, orderDtlList);
                if (i == num_sale_ticket_pda - 1) {//最后一张小票打印成功弹框
                    ToastUtil.toastsInThread(Ucontext, "打印数据发送完成", mHandler);
                } else {
                    ToastUtil.toastsInThread(Ucontext, "打印数据发送中", mHandler);
                }
                try {
                    //只有一张不用睡眠
                    if (num_sale_ticket_pda != 1) {
                        Thread.sleep(5 * 1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        } else if (tagPosition == 12) {
            //银通签购单

            long begin = System.currentTimeMillis();
            // Timing covers the resize and all copies, including the 1 s pause that printBankSign
            // takes after each copy.
            if (printBankSign(mBitmap)) {
                ToastUtil.toastsInThread(Ucontext, "打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(Ucontext, "打印数据发送失败", mHandler);
            }
            Logger.i("签购单发送指令耗时：" + (System.currentTimeMillis() - begin));
        } else if (tagPosition == 13) {
            //京东物流单
            if (printJDExpress(expressJDInfoBean)) {
                ToastUtil.toastsInThread(Ucontext, "打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(Ucontext, "打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 21) {
            if (printRepairOrder(mRepairOrderJson)) {
                ToastUtil.toastsInThread(Ucontext, "【维修单】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(Ucontext, "【维修单】打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 22) {

            if (printTMSRepairOrder(mTMSRepairOrderJson)) {
                ToastUtil.toastsInThread(Ucontext, "【TMS标签】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(Ucontext, "【TMS标签】打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 23) {
            if (printLiXun(mExpressLiXunBean)) {
                ToastUtil.toastsInThread(Ucontext, "【丽迅电子面单】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(Ucontext, "【丽迅电子面单】打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 20) {
            if (printEPaySummary(mEPaySummaryJson)) {
                ToastUtil.toastsInThread(Ucontext, "【银联当日收银汇总】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(Ucontext, "【银联当日收银汇总】打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 14) {
            if (printDailyPaperP80(dailyPrintBean)) {
                ToastUtil.toastsInThread(Ucontext, "【日报】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(Ucontext, "【日报】打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 16) {
            // 巴洛克小票
            for (int i = 0; i < num_sale_ticket_pda; i++) {
                EGDPrintSaleList(salePrintDto, orderDtlList, orderPayWayList, customerCardsList);
                if (i == num_sale_ticket_pda - 1) {//最后一张小票打印成功弹框
                    ToastUtil.toastsInThread(Ucontext, "打印数据发送完成", mHandler);
                } else {
                    ToastUtil.toastsInThread(Ucontext, "打印数据发送中", mHandler);
                }
                try {
                    //只有一张不用睡眠
                    if (num_sale_ticket_pda != 1) {
                        Thread.sleep(5 * 1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        } else if (tagPosition == 24) {
            //TMS物流
            boolean isSuccess = false;
            for (int i = 0; i < mTransferTmsJson.size(); i++) {
                int goodCount;
                // A missing or non-positive print count still prints one label; for example
                // getPrintCount() == 0 gives goodCount 1 and getPrintCount() == 3 gives 3.
                if (mTransferTmsJson.get(i).getPrintCount() <= 0) {
                    goodCount = 1;
                } else {
                    goodCount = mTransferTmsJson.get(i).getPrintCount();
                }
                for (int j = 0; j < goodCount; j++) {
                    isSuccess = barcodeTMSPrint(mTransferTmsJson.get(i));
                }
                if (isSuccess) {
                    if (i == mTransferTmsJson.size() - 1) {//最后一张小票打印成功弹框
                        ToastUtil.toastsInThread(Ucontext, "【店转货-TMS】打印数据发送完成", mHandler);
                    } else {
                        ToastUtil.toastsInThread(Ucontext, "【店转货-TMS】打印数据发送中...", mHandler);
                    }
                } else {
                    ToastUtil.toastsInThread(Ucontext, "【店转货-TMS】打印数据发送失败", mHandler);
                }
            }
        } else if (tagPosition == 26) {
            //专用鞋子版二维码
            boolean isSuccess = false;
            for (int i = 0; i < goodTagBeanList.size(); i++) {
                for (int j = 0; j < goodTagBeanList.get(i).getCount(); j++) {
                    // printShoeQrCode also receives the entry index, the list size and the copy
                    // number j, so it can lay out each label by its position in the batch.
                    isSuccess = printShoeQrCode(goodTagBeanList.get(i), i, goodTagBeanList.size(), j);
                }
                if (isSuccess) {
                    if (i == goodTagBeanList.size() - 1) {//最后一张小票打印成功弹框
                        ToastUtil.toastsInThread(Ucontext, "打印数据发送完成", mHandler);
                    } else {
                        ToastUtil.toastsInThread(Ucontext, "打印数据发送中", mHandler);
                    }
                } else {

                    ToastUtil.toastsInThread(Ucontext, "打印数据发送失败", mHandler);
                }
            }

        } else if (tagPosition == 9999) {
            if (testPrint(Ucontext)) {
                ToastUtil.toastsInThread(Ucontext, "【开发测试】打印数据发送完成", mHandler);

            } else {
                ToastUtil.toastsInThread(Ucontext, "【开发测试】打印数据发送失败", mHandler);

            }
        } else if (tagPosition == 27) {
            if (printRegistrationReceipts(Ucontext, mJSONObject)) {
                ToastUtil.toastsInThread(Ucontext, "【预售登记】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(Ucontext, "【预售登记】打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 28) {
            // This branch needs a "dtl" array in mJSONObject. Without it, the device is closed
            // here and the method returns before the common sleep and close at the end.
            JSONArray dtlArray = mJSONObject == null ? null : mJSONObject.optJSONArray("dtl");
            if (dtlArray == null) {
                ToastUtil.toastsInThread(Ucontext, "【差异申请单】打印数据异常", mHandler);
                mSmartPrint.CloseDevice();
                return;
            }
            boolean isSuccess = false;
            // This is a ceiling division with 10 rows per page: 25 rows give 2 full pages plus 1
            // for the remainder, so 3 pages. An empty array gives 0 pages, so nothing is printed
            // and no toast appears.
            int totalPage = dtlArray.length() / 10;// 每页打印10行数据
            if (dtlArray.length() % 10 != 0) {
                totalPage++;
            }
            for (int i = 0; i < totalPage; i++) {
                // Each call receives the whole JSON object together with the page index and the
                // page count, and printDifferencesBill picks that page's rows itself.
                isSuccess = printDifferencesBill(mJSONObject, i, totalPage);
                if (isSuccess) {
                    if (i + 1 == totalPage) {
                        ToastUtil.toastsInThread(Ucontext, "【差异申请单】打印数据发送完成", mHandler);
                    } else {
                        ToastUtil.toastsInThread(Ucontext, "【差异申请单】打印数据发送中", mHandler);
                    }
                } else {
                    ToastUtil.toastsInThread(Ucontext, "【差异申请单】打印数据发送失败", mHandler);
                }
            }
        } else if (tagPosition == 29) {
            if (printAdvanceBill(Ucontext, mJSONObject)) {
                ToastUtil.toastsInThread(Ucontext, "【预收款单】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(Ucontext, "【预收款单】打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 30) {
            if (printMPQr(Ucontext, mJSONObject)) {
                ToastUtil.toastsInThread(Ucontext, "【二维码】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(Ucontext, "【二维码】打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 25) {
            if (printCCT()) {
                ToastUtil.toastsInThread(Ucontext, "【残次贴】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(Ucontext, "【残次贴】打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 32) {
            PrintTransferBillBean entity;
            try {
                // Any exception from parsing, not only a JSON error, ends the job with a toast and
                // closes the device before returning.
                entity = new PrintTransferBillBean(mJSONObject);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toastsInThread(Ucontext, "【店转货】打印数据解析异常", mHandler);
                mSmartPrint.CloseDevice();
                return;
            }
            //计算打印页数
            int cols = 12 - entity.getSizeInfo().size();
            // Rows per page are 12 minus the number of size columns, and one row is counted in
            // addition to the detail lines, so sizeInfo must hold fewer than 12 entries. For
            // example, 2 size columns give cols 10: 19 details count as 20 and make exactly 2
            // pages, while 20 details count as 21 and make 3 pages.
            int dtlRow = (entity.getDtlList().size() + 1) % cols;
            int totalPage = (entity.getDtlList().size() + 1) / cols;
            if (dtlRow != 0) {
                totalPage++;
            }
            boolean issSuccess = false;
            //每次打印一页
            for (int i = 0; i < totalPage; i++) {
                int start = cols * i;//当前页起始序号
                int end;//当前页结束序号
                // The last page always ends at the list size, so an uneven remainder still lands
                // on it. With cols 10 and 19 details, page 0 covers 0..10 and page 1 covers
                // 10..19.
                if (totalPage - 1 == i) {
                    end = entity.getDtlList().size();
                } else {
                    end = cols * (i + 1);
                }
                List<PrintTransferBillBean.TransferDtlInfo> childList;
                // The extra counted row can give a last page whose start is at or past the end of
                // the list (20 details, page 2 starts at 20). That page is printed with an empty
                // list rather than calling subList with bounds out of range.
                if (start >= entity.getDtlList().size()) {
                    childList = new ArrayList<>();
                } else {
                    childList = entity.getDtlList().subList(start, end);//获取当前页数据
                }
                issSuccess = printTransferInfo(entity, totalPage, i, childList);
                // Unlike the other multi-page branches, a failed page stops the remaining pages
                // and is followed by the common close sequence.
                if (!issSuccess) {
                    ToastUtil.toastsInThread(Ucontext, "【店转货】打印数据发送失败", mHandler);
                    break;
                }
                if (i == totalPage - 1) {
                    ToastUtil.toastsInThread(Ucontext, "【店转货】打印数据发送完成", mHandler);
                } else {
                    ToastUtil.toastsInThread(Ucontext, "【店转货】打印数据发送中..", mHandler);
                }
            }
        } else if (tagPosition == 31) {
            if (printSFBitmap(Ucontext, expressInfoBean)) {
                ToastUtil.toastsInThread(Ucontext, "【顺丰】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(Ucontext, "【顺丰】打印数据发送失败", mHandler);
            }
            // One more second on top of the common 1 s pause, before the device is closed.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if (tagPosition == 34) {
            if (printTransferBillNo70(mJSONObject)) {
                ToastUtil.toastsInThread(Ucontext, "【店转货】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(Ucontext, "【店转货】打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 35) {
            if (printPickingList(mJSONObject)) {
                ToastUtil.toastsInThread(Ucontext, "【拣货清单】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(Ucontext, "【拣货清单】打印数据发送失败", mHandler);
            }
        }

        // The pause before CloseDevice gives the last commands time to reach the printer, and the
        // 200 ms after it spaces the close from any following open.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mSmartPrint.CloseDevice();
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private boolean printBankSign(Bitmap bitmap) {

        // Scales to a fixed width of 576 and keeps the aspect ratio. This is computed before the
        // try, so a null or zero-width bitmap throws out of this method instead of returning
        // false. Example: 384x512 becomes 576x768.
        int newWidth = 576;
        int newHeight = (newWidth * bitmap.getHeight()) / bitmap.getWidth();

        try {
            long begin = System.currentTimeMillis();
            Bitmap result = PrintUtil.resizeImage(bitmap, newWidth, newHeight);
            Logger.i("二值化和缩放耗时：" + (System.currentTimeMillis() - begin));
            // The preference sets how many copies to print, 1 by default; 0 prints nothing but
            // still recycles both bitmaps and returns true.
            int coutNum = PreferenceUtils.getPrefInt(Ucontext, "mmp_print_pay_signature_number", 1);
            for (int i = 0; i < coutNum; i++) {
                mSmartPrint.SetDirectionAndBegin(0);
                Logger.i("===========bitmap.getHeight()::" + result.getHeight() / 8);
                // Integer division by 8 comes first, then 30 is added. For a 768-high image the
                // page length is 768/8 + 30 = 126.
                double heightMM = (result.getHeight() / 8) + 30;
                mSmartPrint.SetPageLength(heightMM);
                mSmartPrint.PrintImageWhite(0, 10, result, 0, 200);
                mSmartPrint.SetPrinterEndAndCut(0);
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Both the scaled copy and the caller's bitmap are recycled once all copies are sent,
            // so mBitmap is unusable afterwards.
            if (result != null) {
                result.recycle();
            }
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private boolean PrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList) {
        // Sends the receipt switches read in initData, together with the payment and card lists,
        // to the 80 mm receipt layout in the superclass.
        return super.EPrintSaleList80mm(Ucontext, salePrintDto, orderDtlList, orderPayWayList, customerCardsList, print_ticket_remark, is_ticket_display_order_no, ticket_display_styleno_itemcode, is_ticket_display_discount, is_ticket_display_item_name, is_ticket_display_discount_code, is_ticket_display_shop_address, is_show_vip_info_baroque, is_ticket_display_vip_info);
    }

    /**
     * 巴洛克店销售小票
     */
    private boolean EGDPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList) {
        // The shop address and telephone are read from preferences on every call, not cached in
        // initData, so changes to them take effect on the next print.
        String address = PreferenceUtils.getPrefString(Ucontext, "shopAddress", "");
        String TEL = PreferenceUtils.getPrefString(Ucontext, "shopTel", "");
        return super.EGDPrintSaleList80mm(salePrintDto, orderDtlList, orderPayWayList, customerCardsList, print_ticket_remark, is_ticket_display_order_no, ticket_display_styleno_itemcode, is_ticket_display_discount, is_ticket_display_item_name, is_ticket_display_discount_code, is_ticket_display_shop_address, address, TEL);
    }

    private boolean printTest() {
        // The page length is set before direction and begin. The text is drawn with a fixed first
        // argument of 30, where the overridden drawing methods pass mDark instead.
        mSmartPrint.SetPageLength(60.0);
        mSmartPrint.SetDirectionAndBegin(0);
        mSmartPrint.Print_HLine(0.00, 0.0, 70, 0.3);

        mSmartPrint.PrintCenterTextInCell(30, 0, 2, 70, 32, 1, "云店通APP");

        mSmartPrint.PrintText(30, 0, 8, 24, 0, "蓝牙打印机 " + mDeviceName + " 连接成功");

        return mSmartPrint.SetPrinterEndAndCut(0);
    }

    private boolean printTAGB(ExpressInfoBean expressInfo) {
        // mPrintContext is refreshed before the superclass layout runs, so that layout always sees
        // this printer's context.
        mPrintContext = Ucontext;
        return super.printSFTagB(expressInfo);
    }

    private static Bitmap createQRCode(String content, int size) {
        Bitmap image = null;
        try {
            // Converts size to pixels as size/25.4*203, a millimetre-to-dot ratio at 203 dots per
            // inch; size 20 gives round(159.84) = 160 pixels per side.
            int widthPix = (int) Math.round(10 * size / 254.0 * 203);
            int heightPix = (int) Math.round(10 * size / 254.0 * 203);

            //生成二维矩阵,编码时指定大小
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A margin of 0 asks ZXing for no quiet zone. The writer may still centre the symbol
            // inside the requested size, which is what the padding search below trims.
            hst.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
            //二维矩阵转为一维像素数组,也就是一直横着排了
            int imageWidth = matrix.getWidth();
            int imageHeight = matrix.getHeight();

            int padding = 0;
            // Walks the diagonal to the first dark module; that is the top-left corner of the
            // finder pattern, so j equals the blank border width on each side.
            for (int j = 0; j < imageWidth; j++) {
                if (matrix.get(j, j)) {
                    padding = j;
                    break;
                }
            }
            // The border is removed from both sides: a 160-pixel matrix with padding 6 becomes a
            // 148-pixel image before scaling.
            imageWidth = imageWidth - 2 * padding;
            imageHeight = imageHeight - 2 * padding;

            int[] pixels = new int[imageWidth * imageHeight];
            for (int y = 0; y < imageHeight; y++) {
                for (int x = 0; x < imageWidth; x++) {
                    if (matrix.get(x + padding, y + padding)) {
                        pixels[y * imageWidth + x] = 0xff000000;
                    } else {
                        pixels[y * imageWidth + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bit = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            bit.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);

            Matrix matrix1 = new Matrix();
            // Scales the trimmed symbol back up so it fills widthPix again (160/148 in the
            // example). Any exception leaves image null, and Print_QRCode then reports failure.
            float s = (float) widthPix / imageWidth;
            matrix1.setScale(s, s);
            image = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix1, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    @Override
    public double getFontSize(PrinterUtils.FontSizeIF size) {
        // Returns the size value for CPCLAPI, chosen by the document type of the enum and then by
        // the constant. A constant that its switch does not list, and any FontSizeIF type not
        // checked here, falls through to the 20 at the end.
        if (size instanceof PrinterUtils.FontSizeIF.GoodsFontSize) {
            switch ((PrinterUtils.FontSizeIF.GoodsFontSize) size) {
                case S:
                    return 16;
                case N:
                    return 24;
                case L:
                    return 24;
                case XL:
                    return 48;
                case XXL:
                    return 28;
            }
        } else if (size instanceof PrinterUtils.FontSizeIF.BankYNDailyFontSize) {
            switch ((PrinterUtils.FontSizeIF.BankYNDailyFontSize) size) {
                case N:
                    return 16;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 32;
            }
        } else if (size instanceof PrinterUtils.FontSizeIF.DailyPaperFontSize) {
            switch ((PrinterUtils.FontSizeIF.DailyPaperFontSize) size) {
                case N:
                    return 16;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 32;
            }
        } else if (size instanceof PrinterUtils.FontSizeIF.RepairOrderFontSize) {
            switch ((PrinterUtils.FontSizeIF.RepairOrderFontSize) size) {
                case N:
                    return 16;
                case L:
                    return 20;
                case XL:
                    return 20;
                case XXL:
                    return 32;
            }
        } else if (size instanceof PrinterUtils.FontSizeIF.TMSRepairOrderFontSize) {
            switch ((PrinterUtils.FontSizeIF.TMSRepairOrderFontSize) size) {
                case N:
                    return 20;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 32;
                case XXXL:
                    return 40;
            }
        } else if (size instanceof PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize) {
            switch ((PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize) size) {
                case S:
                    return 20;
                case N:
                    return 20;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 28;
                case XXXL:
                    return 32;
            }
        } else if (size instanceof PrinterUtils.FontSizeIF.TransferTMSFontSize) {
            switch ((PrinterUtils.FontSizeIF.TransferTMSFontSize) size) {
                case N:
                    return 16;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 28;
                case XXXL:
                    return 32;
            }
        } else if (size instanceof PrinterUtils.FontSizeIF.YSDJFontSize) {
            switch ((PrinterUtils.FontSizeIF.YSDJFontSize) size) {
                case S:
                    return 16;
                case N:
                    return 20;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 32;
            }
        } else if (size instanceof PrinterUtils.FontSizeIF.DifferenceBillFontSize) {
            switch ((PrinterUtils.FontSizeIF.DifferenceBillFontSize) size) {
                case N:
                    return 16;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 28;
                case XXXL:
                    return 36;
            }
        } else if (size instanceof PrinterUtils.FontSizeIF.MPQRFontSize) {
            switch ((PrinterUtils.FontSizeIF.MPQRFontSize) size) {
                case N:
                    return 20;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 28;
                case XXXL:
                    return 36;
            }
        } else if (size instanceof PrinterUtils.FontSizeIF.CCTFontSize) {
            switch ((PrinterUtils.FontSizeIF.CCTFontSize) size) {
                case N:
                    return 20;
                case L:
                    return 28;
                case XL:
                    return 32;
                case XXL:
                    return 46;
            }
        } else if (size instanceof PrinterUtils.FontSizeIF.JDFontSize) {
            switch ((PrinterUtils.FontSizeIF.JDFontSize) size) {
                case S:
                    return 16;
                case N:
                    return 20;
                case L:
                    return 20;
                case XL:
                    return 30;
                case XXL:
                    return 32;
            }
        } else if (size instanceof PrinterUtils.FontSizeIF.ShoppingListFontSize) {
            switch ((PrinterUtils.FontSizeIF.ShoppingListFontSize) size) {
                case S:
                    return 20;
                case N:
                    return 20;
                case L:
                    return 24;
                case XL:
                    return 30;
                case XXL:
                    return 32;
            }
        } else if (size instanceof PrinterUtils.FontSizeIF.SaleVoucherFontSize) {
            switch ((PrinterUtils.FontSizeIF.SaleVoucherFontSize) size) {
                case S:
                    return 20;
                case N:
                    return 24;
                case L:
                    return 24;
                case XL:
                    return 28;
                case XXL:
                    return 32;
            }
        } else if (size instanceof PrinterUtils.FontSizeIF.SFExpressFontSize) {
            switch ((PrinterUtils.FontSizeIF.SFExpressFontSize) size) {
                case S:
                    return 20;
                case N:
                    return 24;
                case L:
                    return 24;
                case XL:
                    return 28;
                case XXL:
                    return 32;
            }
        } else if (size instanceof PrinterUtils.FontSizeIF.TransferInfoFontSize) {
            switch ((PrinterUtils.FontSizeIF.TransferInfoFontSize) size) {
                case N:
                    return 20;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 32;
            }
        } else if (size instanceof PrinterUtils.FontSizeIF.TransferBillNoFontSize) {
            switch ((PrinterUtils.FontSizeIF.TransferBillNoFontSize) size) {
                case N:
                    return 20;
                case L:
                    return 20;
                case XL:
                    return 22;
                case XXL:
                    return 32;
            }
        } else if (size instanceof PrinterUtils.FontSizeIF.PickingListFontSize) {
            switch ((PrinterUtils.FontSizeIF.PickingListFontSize) size) {
                case N:
                    return 20;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 32;
            }
        }

        // The fallback for unmatched types or constants.
        return 20;
    }

    @Override
    public boolean setPrinterAndDarkStart(long PapperType, int dark) {
        // The dark argument is ignored; every later text, cell and barcode call uses 30 as mDark.
        // PapperType is used as the page length.
        mDark = 30;
        // 先不设置方向
        return mSmartPrint.SetPageLength(PapperType);
    }

    @Override
    public boolean setPrinterEnd() {
        return mSmartPrint.SetPrinterEndAndCut(1);
    }

    @Override
    public boolean setDirection(int direction) {
        // Only the argument reaches SetDirectionAndBegin; mDirection is overwritten to 0 right
        // after it is set.
        mDirection = direction;
        mDirection = 0;
        return mSmartPrint.SetDirectionAndBegin(direction);
    }

    @Override
    public boolean Print_VLine(double xAxis, double yAxis, double length, double height) {
        // For example, a height of 0.3 is sent as 0.15, and 0.1 would halve to 0.05 and is raised
        // back to 0.1.
        height = height / 2; //线宽减半，最小0.1
        if (height < 0.1) {
            height = 0.1;
        }
        return mSmartPrint.Print_VLine(xAxis, yAxis, length, height);
    }

    @Override
    public boolean Print_HLine(double xAxis, double yAxis, double length, double width) {
        width = width / 2; //线宽减半，最小0.1
        if (width < 0.1) {
            width = 0.1;
        }
        return mSmartPrint.Print_HLine(xAxis, yAxis, length, width);
    }

    @Override
    public boolean PrintText(double x, double y, PrinterUtils.FontSizeIF fontSize, boolean isBold, String text) {
        // Empty text sends nothing and still returns true, so a layout does not treat a blank
        // optional field as a print failure.
        if (isEmpty(text)) {
            return true;
        }
        // The bold flag becomes 1 or 0 for the driver, and the enum size is turned into a value
        // through getFontSize.
        return mSmartPrint.PrintText(mDark, x, y, getFontSize(fontSize), isBold ? 1 : 0, getNoNullText(text));
    }

    @Override
    public boolean Print_QRCode(double x, double y, double size, String data) {
        if (isEmpty(data)) {
            return true;
        }
        boolean isSuccess = false;
        // The size is truncated to an int before the conversion to pixels, so 20.7 is treated as
        // 20.
        Bitmap bitmap = createQRCode(data, (int) size);
        if (bitmap != null) {
            // A null bitmap from createQRCode leaves isSuccess false, and nothing is drawn.
            isSuccess = mSmartPrint.PrintImageWhite(x, y, bitmap, 0, 128);
        }
        return isSuccess;
    }

    @Override
    public boolean PrintCenterTextInCell(double x, double y, double cellWidth, PrinterUtils.FontSizeIF fontSize, String text) {
        if (isEmpty(text)) {
            return true;
        }
        return mSmartPrint.PrintCenterTextInCell(mDark, x, y, cellWidth, getFontSize(fontSize), 0, text);
    }

    @Override
    public boolean PrintCode128(double x, double y, double height, PrinterUtils.Code128Type type, boolean showNum, String data) {
        if (isEmpty(data)) {
            return true;
        }
        boolean isSuccess = false;
        // The four cases differ only in the fifth argument: T2 passes 0.8 where T1, AUTO and
        // PRINT_GOODS_80 pass 1. Any other type prints nothing and returns false.
        switch (type) {
            case T1:
                if (data.length() >= 20) {
                }
                isSuccess = mSmartPrint.PrintCode128(mDark, x, y, height, 1, 0, 5, showNum, data);
                break;
            case T2:
                isSuccess = mSmartPrint.PrintCode128(mDark, x, y, height, 0.8, 0, 5, showNum, data);
                break;
            case AUTO:
                isSuccess = mSmartPrint.PrintCode128(mDark, x, y, height, 1, 0, 5, showNum, data);
                break;
            case PRINT_GOODS_80:
                isSuccess = mSmartPrint.PrintCode128(mDark, x, y, height, 1, 0, 5, showNum, data);
                break;
        }
        return isSuccess;
    }

    @Override
    public boolean SetCutter(int numberOfFormfeeds, boolean executeCutter) {
        // Sends no command and returns false; page ending and cutting go through setPrinterEnd
        // instead.
        return false;
    }

    @Override
    protected boolean PrintBitmap(double xAxis, double yAxis, Bitmap bitmap) {
        // The result of PrintImageWhite is not used, so any non-null bitmap reports true.
        if (bitmap != null) {
            mSmartPrint.PrintImageWhite(xAxis, yAxis, bitmap, 0, 128);
            return true;
        }
        return false;
    }

    @Override
    public void PrintByType(JSONObject content, int sign) {
        // A generic entry for the JSON-based documents: tags 27 to 30, 32, 34 and 35 read
        // mJSONObject in handlePrintTagShunt.
        this.mJSONObject = content;
        this.tagPosition = sign;
        printBT();
    }
}
