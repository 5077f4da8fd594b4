/*
 * Sends print jobs to a Bluetooth label and receipt printer driven through SmartPrint. Each public
 * entry method refuses work while a link is in progress, stores its job data and a tag position in
 * fields, and calls printDas. printDas creates the driver once, turns Bluetooth on and starts
 * linking to the first bonded device whose name begins with DP-235 or DP-230. The link completes
 * asynchronously: when mHandler receives state 3 it runs handlePrintTagShunt on a worker thread,
 * which picks a layout by tagPosition, sends it, shows progress toasts, pauses and closes the
 * link. The layouts here work in millimetres converted to inches by mm2inch, set the page length,
 * open the page with PrintText mode 2 and end it with mode 3, while the overrides at the end map
 * the parent's mm-based drawing calls onto SmartPrint.
 */
package com.mibedor.operate.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dascom.print.SmartPrint;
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
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.bean.ShoppingListBean;
import com.mibedor.operate.bean.TransferTmsBean;
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.mibedor.operate.R;
import com.mibedor.operate.bean.BillDeliveryReturnPrintDto;
import com.mibedor.operate.bean.LXExpressDeliveryLabelBean;
import com.mibedor.operate.bean.LXTransferBoxLabelBean;
import com.mibedor.operate.bean.LiXunExpressInfo;
import com.mibedor.operate.bean.OutFactoryLableBean;
import com.mibedor.operate.bean.PrintCCTBean;
import com.mibedor.operate.bean.PrintTransferBillBean;
import com.mibedor.operate.utils.printer.PrinterUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 得实打印机
 */
public class DasBTPrinterUtil extends PrinterCode {

    /**
     * Log tag for the connection and Bluetooth messages; disConnBTPrinter logs under the same text
     * written out as a literal.
     */
    private static final String TAG = "DasBTPrinterUtil";
    /**
     * Closed before every call of handlePrintTagShunt returns.
     */
    private SmartPrint mSmartPrint;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 胶带蓝卡Bitmap
     */
    private Bitmap mBitmap = null;

    /**
     * Member card list stored by localSaleListPrint and localGdSaleListPrint and handed to the
     * sale-list layouts of tags 6 and 16; when is_show_vip_info_baroque is 1, EPrintSaleList also
     * adds 5 mm of page per card.
     */
    private List<CustomerCards> customerCardsList;
    /**
     * Day-settlement data stored by printDaySettle and read by the tag 14 branch; like the other
     * job fields it keeps its value until the next call that sets it.
     */
    DailyPrintBean dailyPrintBean;
    /**
     * 顺丰快递单信息
     */
    private ExpressInfoBean expressInfoBean;
    /**
     * 京东快递单信息
     */
    private ExpressJDInfoBean expressJDInfoBean;
    /**
     * Tag list shared by onlineSaleGoodListPrint and printSoleQrCode; the tag position decides
     * whether tag 100001 prints barcode hang tags or tag 26 prints sole QR codes, and each bean is
     * sent getCount() times.
     */
    private List<GoodTagBean> goodTagBeanList;
    /**
     * Read once from preferences with default 0. A value of 1 turns on the member points table in
     * EprintTail and grows the EPrintSaleList page by 5 mm per card; it is also passed on to
     * EPrintSaleList80mm.
     */
    private int is_show_vip_info_baroque;
    /**
     * 是否打印原价、折扣
     */
    private int is_ticket_display_discount;
    /**
     * 是否打印折扣率打印
     */
    private int is_ticket_display_discount_code;
    /**
     * 是否打印商品名称
     */
    private int is_ticket_display_item_name;
    /**
     * 是否打印单号
     */
    private int is_ticket_display_order_no;
    /**
     * 是否打印收银台地址展示
     */
    private int is_ticket_display_shop_address;
    /**
     * Preference flag, default 0; at 1 EprintTail prints the member card line (card number, points
     * earned this sale, card level) whenever the order carries a VIP number.
     */
    private int is_ticket_display_vip_info;
    /**
     * JSON text stored by printEPosTodaySummary and passed unchanged to printEPaySummary by the
     * tag 20 branch.
     */
    String mEPaySummaryJson;
    /**
     * 丽迅快递单信息
     */
    private ExpressLiXunBean mExpressLiXunBean;
    /**
     * JSON text stored by the public printRepairOrder(String, int) and printed by tag 21 through
     * the boolean printRepairOrder(String).
     */
    private String mRepairOrderJson;
    /**
     * JSON text stored by printTMSRepairOrder(String, int). Tag 22 prints it whole; tag 40 instead
     * expects an object holding a required "mand" object and an optional "lxHandoverList" array.
     */
    private String mTMSRepairOrderJson;
    /**
     * 店转货tms标签
     */
    List<TransferTmsBean> mTransferTmsJson;
    /**
     * Copy count for tag positions 6, 9 and 16. A value of zero or less sends nothing.
     * 销售单打印张数
     */
    private int num_sale_ticket_pda;
    /**
     * 商品明细
     */
    private List<SalesDtlBean> orderDtlList;
    /**
     * 支付方式List
     */
    private List<OrderPayWayBean> orderPayWayList;
    /**
     * Receipt notice text from preferences, default empty. The layouts treat empty text and the
     * literal string "null" alike as absent, split it into sentences on the full-width full stop,
     * and wrap each sentence every 25 characters, with 3 mm of page per printed line.
     */
    private String print_ticket_remark;
    /**
     * Sale header shared by tags 6, 9 and 16; set by SaleVoucherPrint, localSaleListPrint and
     * localGdSaleListPrint.
     */
    private SalePrintDto salePrintDto;
    /**
     * Picking list stored by printShoppingList for the tag 8 branch.
     */
    private ShoppingListBean shoppingListBean;
    /**
     * Selects the branch in handlePrintTagShunt. The values handled here are sparse codes, and
     * 9999 and 11 are test prints.
     * 打印类型
     */
    private int tagPosition;
    /**
     * 是否打印样式编码
     */
    private int ticket_display_styleno_itemcode;
    private String ticket_print_weibo_qrcode;
    private String ticket_print_weixin_qrcode;

    /**
     * A Handler built with the no-argument constructor binds to the Looper of the thread that
     * creates it, so this utility has to be constructed on a thread with a Looper, normally the
     * main thread. SmartPrint reports its link state here in msg.arg1.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        // 根据打印机连接状态提示，连接成功后开始打印
        @Override
        public void handleMessage(Message msg) {
            // The states match those read through DSGetState elsewhere: 0 and 4 count as idle in
            // isBusy and connectBTPrinter, 2 means linking, and only 3 starts a print job.
            switch (msg.arg1) {
                case 0:// 连接已断开
                    // A dropped link is only logged; no toast is shown and nothing is retried.
                    Logger.d(TAG, "连接已断开，请尝试重新连接");

                    break;
                case 2:// 连接中
                    ToastUtil.toasts(context, "连接中...");
                    break;
                case 3:// 连接成功
                    ToastUtil.toasts(context, "连接成功");
                    // The job runs on a worker thread because handlePrintTagShunt blocks on
                    // printer calls and sleeps between copies for seconds at a time; its toasts
                    // are posted back through mHandler with toastsInThread.
                    ThreadUtils.getInstance().excute(new Runnable() {
                        @Override
                        public void run() {
                            handlePrintTagShunt();
                        }
                    });

                    break;
                case 4:// 设备丢失
                    ToastUtil.toasts(context, "设备丢失，请重新连接...");

                    break;
                default:
                    break;
            }
        }
    };

    // 设备名称
    private static final String DEVICE_NAME = "DP-230L";
    /**
     * Only the first six characters of a device name are compared, ignoring case, so any bonded
     * device whose name starts with "DP-235" or "DP-230" is accepted.
     */
    private static final String DEVICE_NAME_235 = "DP-235L";

    Typeface fontface = null;
    /**
     * Scratch list of "payName:amount" strings rebuilt by EprintTail and EGDprintTail; each clears
     * it before filling, so it holds only the last receipt's payments.
     */
    LinkedList<String> linkList = new LinkedList<String>();
    /**
     * The y position in mm just below the last item row, set once the item loop finishes.
     * 内容结束位置
     * Y position in mm where the totals block of the last voucher starts. It is set by
     * EPrintSaleVoucher.
     */
    double tailPos = 0.0;
    /**
     * Width and height scale for receipt and list text; each PrintText call passes it twice, and
     * some titles add 0.2 to it.
     */
    double fontSize = 1.4;
    /**
     * Shifts every column 12 mm left, so a column written as 14 lands at 2 mm.
     * Added to every column position, so "14 + xPos" lands 2 mm from the left edge.
     * xPos is added to every x coordinate, so column 14 lands at 2mm.
     */
    double xPos = -12.0;
    /**
     * Millimetre shift for the header rows below the order barcode. It starts at 0, and the header
     * methods set it to -11 when is_ticket_display_order_no is 1, moving those rows up into the 11
     * mm the barcode would have used; nothing resets it, which fits the flag being read only once
     * in initData.
     */
    int HeadY = 0;
    /**
     * Last direction passed to setDirection; Print_QRCode reads it to choose between the native QR
     * call (value 1) and the mm-based image QR (any other value).
     */
    private int mDirection = 0;

    private String organTypeNo;// 机构类型

    /**
     * All preferences are read once here, so settings changed later take effect only for a new
     * instance. The context must be an Activity, since printDas casts it when it creates
     * SmartPrint.
     */
    public DasBTPrinterUtil(Context context) {
        this.context = context;
        setPrintContext(context);
        initData();
    }

    /**
     * 开启蓝牙
     */
    private void openDasBT() {
        // 判断蓝牙是否已开启
        if (!(mSmartPrint.DSIsLinkedBT() == 0)) {
            Logger.d(TAG, "蓝牙已经开启");
        } else {
            // Any nonzero DSIsLinkedBT result is taken as Bluetooth already on; only 0 asks
            // SmartPrint to switch it on with the stored context.
            mSmartPrint.DSOpenBT(context);
            Logger.d(TAG, "开启蓝牙");
        }
    }

    /**
     * The flags follow two conventions: for shop address, discount, item name and discount code a
     * value of 0 means print that part, while for VIP info, the member points table and order
     * number a value of 1 turns the feature on (for order number, 1 hides the barcode).
     */
    private void initData() {
        is_ticket_display_shop_address = PreferenceUtils.getPrefInt(context, "is_ticket_display_shop_address", 0);
        is_ticket_display_discount = PreferenceUtils.getPrefInt(context, "is_ticket_display_discount", 0);
        print_ticket_remark = PreferenceUtils.getPrefString(context, "print_ticket_remark", "");
        ticket_print_weixin_qrcode = PreferenceUtils.getPrefString(context, "ticket_print_weixin_qrcode", "");
        ticket_print_weibo_qrcode = PreferenceUtils.getPrefString(context, "ticket_print_weibo_qrcode", "");
        is_show_vip_info_baroque = PreferenceUtils.getPrefInt(context, "is_show_vip_info_baroque", 0);
        is_ticket_display_vip_info = PreferenceUtils.getPrefInt(context, "is_ticket_display_vip_info", 0);

        ticket_display_styleno_itemcode = PreferenceUtils.getPrefInt(context, "ticket_display_styleno_itemcode", 0);
        // Copy count for tags 6, 9 and 16, defaulting to one copy.
        num_sale_ticket_pda = PreferenceUtils.getPrefInt(context, "num_sale_ticket_pda", 1);
        is_ticket_display_order_no = PreferenceUtils.getPrefInt(context, "is_ticket_display_order_no", 0);
        // Item name and discount code both default to 1, which hides them, because the layouts
        // print them only when the flag is 0.
        is_ticket_display_item_name = PreferenceUtils.getPrefInt(context, "is_ticket_display_item_name", 1);
        is_ticket_display_discount_code = PreferenceUtils.getPrefInt(context, "is_ticket_display_discount_code", 1);
        organTypeNo = PreferenceUtils.getPrefString(context.getApplicationContext(), "organTypeNo", "");
    }

    /**
     * 连接蓝牙打印机
     */
    private void connectBTPrinter() {
        // A new link is attempted only from the idle states 0 and 4; in any other state a toast
        // asks the user to wait and nothing else happens.
        if (mSmartPrint.DSGetState() == 0
                || mSmartPrint.DSGetState() == 4) {

            BluetoothAdapter mBluetoothAdapter = null;
            Set<BluetoothDevice> pairedDevices = null;

            // Only bonded devices are searched and no discovery runs, so the printer must already
            // be paired in the system Bluetooth settings.
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // 若存在配对设备
            pairedDevices = mBluetoothAdapter.getBondedDevices();
            if (pairedDevices.size() > 0) {
                boolean res = false;
                // 查找名称以DP-235或DP-230开头的蓝牙设备，获得其address
                for (BluetoothDevice device : pairedDevices) {
                    // The first matching device in the set's iteration order wins and the loop
                    // stops, so with two matching printers paired, the one used depends on that
                    // order. Devices that report no name are skipped.
                    if (device.getName() != null
                            && (device.getName().regionMatches(true, 0, DEVICE_NAME_235, 0, 6)
                            || device.getName().regionMatches(true, 0, DEVICE_NAME, 0, 6))) {
                        // 连接配对设备
                        mSmartPrint.DSLinkBT(device.getAddress());
                        // Remembered for the tag 11 test page, which prints the linked device
                        // name.
                        mDeviceName = device.getName();

                        res = true;
                        break;
                    }
                }
                // Paired devices exist but none matches either name prefix, so no link is started
                // and no print follows.
                if (!res) {
                    ToastUtil.toasts(context, "得实蓝牙打印机未配对");
                }

            } else {
                Logger.d(TAG, "PAD没有和蓝牙打印机配对,请检查蓝牙连接情况并重试");
                ToastUtil.toasts(context, "请检查蓝牙连接情况并重试");
            }

        } else {
            Toast.makeText(context.getApplicationContext(), "正在连接，请稍候...", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * Refuses a request while a link is under way (any state but 0 and 4, as in
     * connectBTPrinter), before it overwrites the job fields that the running job still reads.
     */
    private boolean isBusy() {
        // A null driver means no job has started yet, so the first request is never refused.
        if (mSmartPrint == null || mSmartPrint.DSGetState() == 0 || mSmartPrint.DSGetState() == 4) {
            return false;
        }
        ToastUtil.toasts(context, "正在连接，请稍候...");
        return true;
    }

    /**
     * Starts a job whose data the caller has already stored in fields. The SmartPrint driver is
     * created on the first call only and reused afterwards, with mHandler receiving its state
     * messages; printing itself begins later, when the handler sees state 3.
     */
    private void printDas() {
        if (mSmartPrint == null) {
            // The cast throws ClassCastException unless the context given to the constructor is an
            // Activity.
            mSmartPrint = new SmartPrint((Activity) context, mHandler, 1);
        }
        openDasBT();
        connectBTPrinter();
    }

    /*
     * Drives a Bluetooth label and receipt printer: picks a print job by tag position, sends it,
     * reports progress through toasts, and then closes the Bluetooth link.
     */

    private void handlePrintTagShunt() {
        // Records the job with its tag position and the fixed model string "DP-235L", whichever of
        // the two accepted models is linked.
        SensorsUtils.print(tagPosition,"DP-235L","","蓝牙");
        // Tags 6, 9 and 16 share one pattern: print the layout num_sale_ticket_pda times, toast
        // "in progress" for each copy but the last, and wait 5 s after every copy when more than
        // one is asked for. Three copies make three sends, two progress toasts, one completion
        // toast and 15 s of waiting before the final 1 s pause. A count of zero or less sends
        // nothing and shows no toast.
        if (tagPosition == 6) {//销售单
            //打印张数
            for (int i = 0; i < num_sale_ticket_pda; i++) {
                // The layout's return value is not checked, so the toasts report that data was
                // sent, not that the printer accepted it.
                PrintSaleList(salePrintDto, orderDtlList, orderPayWayList,customerCardsList);
                if (i == num_sale_ticket_pda - 1)
                    ToastUtil.toastsInThread(context, "打印数据发送完成",mHandler);
                else
                    ToastUtil.toastsInThread(context, "打印数据发送中",mHandler);
                try {
                    if (num_sale_ticket_pda != 1)
                        Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else if (tagPosition == 8) {//拣货单
            // Unlike the sale slips, this toast follows the layout's result: EPrintShoppingList
            // returns false when the bean or its detail list is null or empty.
            if (EPrintShoppingList(shoppingListBean) == true) {
                ToastUtil.toastsInThread(context, "打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "打印数据发送失败",mHandler);
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if (tagPosition == 9) {//销售小票
            // EPrintSaleVoucher also writes the tailPos field as it goes, so after this branch the
            // field holds the voucher's row end.
            for (int i = 0; i < num_sale_ticket_pda; i++) {
                EPrintSaleVoucher(salePrintDto, orderDtlList);
                if (i == num_sale_ticket_pda - 1)
                    ToastUtil.toastsInThread(context, "打印数据发送完成",mHandler);
                else
                    ToastUtil.toastsInThread(context, "打印数据发送中",mHandler);
                try {
                    if (num_sale_ticket_pda != 1)
                        Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else if (tagPosition == 100001) {//条形码吊牌
            // isOk holds the result of only the last copy of each bean. A bean with getCount() of
            // 0 sends nothing and keeps the previous bean's result, or false for the first bean,
            // so its toast follows that value. With counts 2, 0 and 1 there are three sends and
            // three toasts, the second repeating the first bean's result.
            boolean isOk = false;
            for (int j = 0; j < goodTagBeanList.size(); j++) {
                for (int k = 0; k < goodTagBeanList.get(j).getCount(); k++) {
                    isOk = printGood(goodTagBeanList.get(j), j, goodTagBeanList.size(), k);
                }
                if (isOk) {
                    if (j == goodTagBeanList.size() - 1)
                        ToastUtil.toastsInThread(context, "打印数据发送完成",mHandler);
                    else
                        ToastUtil.toastsInThread(context, "打印数据发送中",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "打印数据发送失败",mHandler);
                }

            }
        } else if (tagPosition == 7) {//TAG-B标签
            if (printTAGB(expressInfoBean)) {
                ToastUtil.toastsInThread(context, "打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 12) {//丁牌蓝卡
            // printBankSign recycles the bitmap it prints, so mBitmap cannot be printed again; a
            // new bitmap must be passed in for the next request.
            if (printBankSign(mBitmap)) {
                ToastUtil.toastsInThread(context, "打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 13) {//京东快递面单
            if (PrintJDExpress(expressJDInfoBean)) {
                ToastUtil.toastsInThread(context, "打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 14) {//日结打印
            // The daily report returns false without sending when dailyPrintBean is null, which
            // shows the failure toast.
            if (printDailyPaper(dailyPrintBean)) {
                ToastUtil.toastsInThread(context, "【日报】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【日报】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 16) {//销售单
            //打印张数
            for (int i = 0; i < num_sale_ticket_pda; i++) {
                EGDPrintSaleList(salePrintDto, orderDtlList, orderPayWayList,customerCardsList);
                if (i == num_sale_ticket_pda - 1)
                    ToastUtil.toastsInThread(context, "打印数据发送完成",mHandler);
                else
                    ToastUtil.toastsInThread(context, "打印数据发送中",mHandler);
                try {
                    if (num_sale_ticket_pda != 1)
                        Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }else if (tagPosition == 20) {//银联当日收银汇总
            if (printEPaySummary(mEPaySummaryJson)) {
                ToastUtil.toastsInThread(context, "【银联当日收银汇总】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【银联当日收银汇总】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 24) {//TMS标签
            boolean isOk = false;
            // Each box is printed getPrintCount() times, with zero or negative counts treated as
            // one copy, so counts 3, 0 and -2 give 3, 1 and 1 labels. As with the hang tags, only
            // the last copy's result decides the toast.
            for (int j = 0; j < mTransferTmsJson.size(); j++) {
                //每个箱子打印张数不同，动态适配
                int printCount = mTransferTmsJson.get(j).getPrintCount() <= 0 ? 1 : mTransferTmsJson.get(j).getPrintCount();
                for (int k = 0; k < printCount; k++) {
                    isOk = barcodeTMSPrint(mTransferTmsJson.get(j));
                }
                if (isOk) {
                    if (j == mTransferTmsJson.size() - 1)
                        ToastUtil.toastsInThread(context, "【店转货-TMS】打印数据发送完成",mHandler);
                    else
                        ToastUtil.toastsInThread(context, "【店转货-TMS】打印数据发送中...",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "【店转货-TMS】打印数据发送失败",mHandler);
                }

            }
        } else if (tagPosition == 37) {//退仓标签
            // Each return entry is printed once with one toast per entry; a successful last entry
            // shows the completion text.
            for (int j = 0; j < mBillDeliveryReturnPrintDto.size(); j++) {
                boolean isOk = printReturnTMS(mBillDeliveryReturnPrintDto.get(j));
                if (isOk) {
                    if (j == mBillDeliveryReturnPrintDto.size() - 1)
                        ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送完成",mHandler);
                    else
                        ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送中...",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送失败",mHandler);
                }
            }
        } else if (tagPosition == 39) {//退仓标签_箱贴
            // Tag 39 runs up to three independent sections in order: return box labels, express
            // handover labels, then box labels. Each section is skipped when its list is null or
            // empty and has its own toast, so a failure in one does not stop the others.
            if (mBillDeliveryReturnPrintDto != null) {
                for (int j = 0; j < mBillDeliveryReturnPrintDto.size(); j++) {
                    boolean isOk = printReturnLXBox80(mBillDeliveryReturnPrintDto.get(j));
                    if (isOk) {
                        if (j == mBillDeliveryReturnPrintDto.size() - 1)
                            ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送完成",mHandler);
                        else
                            ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送中...",mHandler);
                    } else {
                        ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送失败",mHandler);
                    }
                }

            }
            //丽迅快递交接标签
            if (mLXExpressDeliveryLabelList != null && mLXExpressDeliveryLabelList.size() > 0) {
                boolean isOk = printLXExpressDeliveryLabel(mLXExpressDeliveryLabelList);
                if (isOk) {
                    ToastUtil.toastsInThread(context, "【快递交接】打印数据发送完成",mHandler);

                } else {
                    ToastUtil.toastsInThread(context, "【快递交接】打印数据发送失败",mHandler);
                }
            }
            if (mLXTransferBoxLabelBean != null && mLXTransferBoxLabelBean.size() > 0) {
                boolean isOk = printLXBoxLabel(mLXTransferBoxLabelBean);
                if (isOk) {
                    ToastUtil.toastsInThread(context, "【箱贴】打印数据发送完成",mHandler);

                } else {
                    ToastUtil.toastsInThread(context, "【箱贴】打印数据发送失败",mHandler);
                }
            }

        } else if (tagPosition == 41) {//发货标签
            boolean isOk = false;
            // A logistics mode of "20" selects the 70 mm logistics label; any other value,
            // including null, selects the 80 mm express label.
            for (int j = 0; j < mLiXunExpressInfoList.size(); j++) {
                if ("20".equals(mLiXunExpressInfoList.get(j).getLogisticsMode())) {
                    isOk = printLogisticsBillNo70(mLiXunExpressInfoList.get(j));
                } else {
                    isOk = printExpressBillNo80(mLiXunExpressInfoList.get(j));
                }
                if (isOk) {
                    if (j == mLiXunExpressInfoList.size() - 1)
                        ToastUtil.toastsInThread(context, "【发货标签】打印数据发送完成",mHandler);
                    else
                        ToastUtil.toastsInThread(context, "【发货标签】打印数据发送中...",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "【发货标签】打印数据发送失败",mHandler);
                }
            }
        } else if (tagPosition == 42) {//丽迅交接标签
            // An exception thrown while printing any entry ends the loop: later entries are not
            // printed and no failure toast is shown, only the stack trace.
            try {
                for (int j = 0; j < mLiXunExpressInfoList.size(); j++) {
                    boolean isOk = printLiXunHandover70(mLiXunExpressInfoList.get(j));
                    if (isOk) {
                        if (j == mLiXunExpressInfoList.size() - 1)
                            ToastUtil.toastsInThread(context, "【交接标签】打印数据发送完成",mHandler);
                        else
                            ToastUtil.toastsInThread(context, "【交接标签】打印数据发送中...",mHandler);
                    } else {
                        ToastUtil.toastsInThread(context, "【交接标签】打印数据发送失败",mHandler);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tagPosition == 36) {// 退厂标签
            for (int j = 0; j < mOutFactoryLableBeanList.size(); j++) {
                boolean isOk = printReturnLabel(mOutFactoryLableBeanList.get(j));
                if (isOk) {
                    if (j == mOutFactoryLableBeanList.size() - 1)
                        ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送完成",mHandler);
                    else
                        ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送中",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送失败",mHandler);
                }
            }
        } else if (tagPosition == 25) {// 残次贴
            // The parameterless override prints from the data that the public
            // printCCT(PrintCCTBean, int) stored in mCCTBean before this job was started.
            boolean isOk = printCCT();
            if (isOk) {
                ToastUtil.toastsInThread(context, "【残次贴】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【残次贴】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 22) {//TMS 标签
            boolean isOk = printTMSRepairOrder(mTMSRepairOrderJson);
            if (isOk) {
                ToastUtil.toastsInThread(context, "【TMS标签】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【TMS标签】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 40) {//快递交接标签和TMS标签
            try {
                // A missing or non-object "mand" makes getJSONObject throw before anything prints,
                // and the catch below turns that into the failure toast. The handover list is
                // optional; when present, its labels print first and the TMS label follows.
                JSONObject jsonObject = new JSONObject(mTMSRepairOrderJson);

                JSONArray lxHandoverArray = jsonObject.optJSONArray("lxHandoverList");
                String tmsJson = jsonObject.getJSONObject("mand").toString();
                if (lxHandoverArray != null && lxHandoverArray.length() > 0) {
                    List<LXExpressDeliveryLabelBean> deliveryList = new ArrayList<>();
                    Gson gson = new Gson();
                    for (int i = 0; i < lxHandoverArray.length(); i++) {
                        JSONObject lxExpressJson = lxHandoverArray.getJSONObject(i);
                        // Each array element is turned back into text and parsed by Gson into a
                        // handover bean.
                        LXExpressDeliveryLabelBean bean = gson.fromJson(lxExpressJson.toString(), LXExpressDeliveryLabelBean.class);
                        deliveryList.add(bean);
                    }
                    if (deliveryList.size() > 0) {
                        boolean isOk = printLXExpressDeliveryLabel(deliveryList);
                        if (isOk) {
                            ToastUtil.toastsInThread(context, "【快递交接】打印数据发送完成",mHandler);

                        } else {
                            ToastUtil.toastsInThread(context, "【快递交接】打印数据发送失败",mHandler);
                        }
                    }

                }
                // The TMS part prints whether or not handover labels were printed before it.
                boolean isOk = printTMSRepairOrder(tmsJson);
                if (isOk) {
                    ToastUtil.toastsInThread(context, "打印数据发送完成",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "打印数据发送失败",mHandler);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toastsInThread(context, "打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 38) {// 退厂标签和快递交接标签
            // Tag 38 prints the return-to-factory labels first and then, when a list was supplied,
            // the express handover labels with their own toast.
            for (int j = 0; j < mOutFactoryLableBeanList.size(); j++) {
                boolean isOk = printReturnLabel(mOutFactoryLableBeanList.get(j));
                if (isOk) {
                    if (j == mOutFactoryLableBeanList.size() - 1)
                        ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送完成",mHandler);
                    else
                        ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送中",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送失败",mHandler);
                }
            }
            if (mLXExpressDeliveryLabelList != null && mLXExpressDeliveryLabelList.size() > 0) {
                boolean isOk = printLXExpressDeliveryLabel(mLXExpressDeliveryLabelList);
                if (isOk) {
                    ToastUtil.toastsInThread(context, "【快递交接】打印数据发送完成",mHandler);

                } else {
                    ToastUtil.toastsInThread(context, "【快递交接】打印数据发送失败",mHandler);
                }
            }

        } else if (tagPosition == 21) {//维修标签
            // The repair order reuses the TMS toast texts of tag 22.
            boolean isOk = printRepairOrder(mRepairOrderJson);
            if (isOk) {
                ToastUtil.toastsInThread(context, "【TMS标签】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【TMS标签】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 26) {//鞋底二维码
            boolean isOk = false;
            // Same copy logic as the hang tags of tag 100001, but each copy is laid out by
            // printShoeQrCode.
            for (int j = 0; j < goodTagBeanList.size(); j++) {
                for (int k = 0; k < goodTagBeanList.get(j).getCount(); k++) {
                    isOk = printShoeQrCode(goodTagBeanList.get(j), j, goodTagBeanList.size(), k);
                }
                if (isOk) {
                    if (j == goodTagBeanList.size() - 1)
                        ToastUtil.toastsInThread(context, "【鞋底二维码】打印数据发送完成",mHandler);
                    else
                        ToastUtil.toastsInThread(context, "【鞋底二维码】打印数据发送中",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "【鞋底二维码】打印数据发送失败",mHandler);
                }
            }
        } else if (tagPosition == 9999) {//开发者模式批量测试
            boolean isOk = testPrint(context);
            if (isOk) {
                ToastUtil.toastsInThread(context, "【开发测试】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【开发测试】打印数据发送失败",mHandler);
            }

        } else if (tagPosition == 27) {//预售登记
            // Tags 27 to 35 and 44 to 47 read mJSONObject, which PrintByType stores before
            // starting the job.
            if (printRegistrationReceipts(context, mJSONObject)) {
                ToastUtil.toastsInThread(context, "【预售登记】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【预售登记】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 28) {//电子差异申请单
            // A null object or a missing "dtl" array ends the job with an error toast, closing the
            // link on the way out.
            if (mJSONObject == null || mJSONObject.optJSONArray("dtl") == null) {
                ToastUtil.toastsInThread(context, "【差异申请单】打印数据异常",mHandler);
                // Returning here skips the pause at the end of the method, so the link is closed first.
                mSmartPrint.DSCloseBT();
                return;
            }
            JSONArray jsonArray = mJSONObject.optJSONArray("dtl");
            //每10条一打印
            int size = jsonArray.length() / 10;
            if (jsonArray.length() % 10 != 0) {
                size++;
            }
            for (int i = 0; i < size; i++) {
                // Each call gets the whole object plus the page index and count and selects its
                // ten rows itself.
                boolean isOk = printDifferencesBill(mJSONObject, i, size);
                if (isOk) {
                    if (i + 1 == size)
                        ToastUtil.toastsInThread(context, "【差异申请单】打印数据发送完成",mHandler);
                    else
                        ToastUtil.toastsInThread(context, "【差异申请单】打印数据发送中",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "【差异申请单】打印数据发送失败",mHandler);
                }
            }

        } else if (tagPosition == 29) {//预收款单
            if (printAdvanceBill(context, mJSONObject)) {
                ToastUtil.toastsInThread(context, "【预收款单】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【预收款单】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 30) {//微信二维码
            if (printMPQr(context, mJSONObject)) {
                ToastUtil.toastsInThread(context, "【二维码】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【二维码】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 31) {//顺丰快递单
            if (printSFBitmap(context, expressInfoBean)) {
                ToastUtil.toastsInThread(context, "【顺丰】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【顺丰】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 32) {//店转货标签
            PrintTransferBillBean transferBillBean = null;
            try {
                transferBillBean = new PrintTransferBillBean(mJSONObject);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toastsInThread(context, "【店转货】打印数据解析异常",mHandler);
                // Returning on a parse error skips the final pause, so the link is closed first.
                mSmartPrint.DSCloseBT();
                return;
            }
            // A page holds 12 minus the number of size columns rows, and the page count is
            // (details + 1) divided by that, rounded up. With 20 details and 4 sizes a page holds
            // 8 rows, and 21 / 8 rounds up to 3 pages covering rows 0-7, 8-15 and 16-19.
            int pageSize = (transferBillBean.getDtlList().size() + 1) % (12 - transferBillBean.getSizeInfo().size()) ==
                    0 ? (transferBillBean.getDtlList().size() + 1) / (12 - transferBillBean.getSizeInfo().size()) :
                    (transferBillBean.getDtlList().size() + 1) / (12 - transferBillBean.getSizeInfo().size()) + 1;

            List<PrintTransferBillBean.TransferDtlInfo> transferDtlInfos;
            int endPosition;
            for (int i = 0; i < pageSize; i++) {
                int position = (12 - transferBillBean.getSizeInfo().size()) * i;
                // The last page always ends at the list size, so a short final page takes only the
                // rows that remain.
                if (pageSize - 1 == i) {
                    endPosition = transferBillBean.getDtlList().size();
                } else {
                    endPosition = (12 - transferBillBean.getSizeInfo().size()) * (i + 1);
                }
                // The extra row in the page count can add a page without detail rows: with 16
                // details and 8 rows per page, 17 / 8 rounds up to 3, and page 3 starts at 16, the
                // list size, so it prints with an empty list.
                if (position >= transferBillBean.getDtlList().size()) {
                    transferDtlInfos = new ArrayList<>();
                } else {
                    transferDtlInfos = transferBillBean.getDtlList().subList(position, endPosition);
                }
                if (printTransferInfo(transferBillBean, pageSize, i, transferDtlInfos)) {
                    if (i == pageSize - 1) {
                        ToastUtil.toastsInThread(context, "【店转货】打印数据发送完成",mHandler);
                    } else {
                        ToastUtil.toastsInThread(context, "【店转货】打印数据发送中..",mHandler);
                    }
                } else {
                    ToastUtil.toastsInThread(context, "【店转货】打印数据发送失败",mHandler);
                    // A failed page stops the remaining pages; the 1 s pause and the close below
                    // still follow.
                    break;
                }
            }
        } else if (tagPosition == 11) {//测试
            boolean isOk = testDasBTPrinter();
            if (isOk) {
                ToastUtil.toastsInThread(context, "【测试】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【测试】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 34) {//店转货70标签贴
            if (printTransferBillNo70(mJSONObject)) {
                ToastUtil.toastsInThread(context, "【店转货】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【店转货】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 35) {//拣货清单
            if (printPickingList(mJSONObject)) {
                ToastUtil.toastsInThread(context, "【拣货清单】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【拣货清单】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 23) {//丽迅电子面单
            if (printLiXun(mExpressLiXunBean)) {
                ToastUtil.toastsInThread(context, "【丽迅电子面单】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【丽迅电子面单】打印数据发送失败",mHandler);
            }

        } else if (tagPosition == 43) {
            // isOk holds the last section printed: with both lists present the toast reports the
            // handover labels only, and with neither present it reports failure.
            try {
                boolean isOk = false;
                if (mLXTransferBoxLabelBean != null && mLXTransferBoxLabelBean.size() > 0) {
                    isOk = printLXBoxLabel(mLXTransferBoxLabelBean);
                }
                if (mLXExpressDeliveryLabelList != null && mLXExpressDeliveryLabelList.size() > 0) {
                    isOk = printLXExpressDeliveryLabel(mLXExpressDeliveryLabelList);
                }
                if (isOk) {
                    ToastUtil.toastsInThread(context, "【店转货】打印数据发送完成",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "【店转货】打印数据发送失败",mHandler);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (tagPosition == 44) {// 签购单
            try {
                JSONObject jsonObject = mJSONObject;
                boolean isOk = printMisBank(jsonObject);//打印
                if (isOk) {
                    ToastUtil.toastsInThread(context, "【签购单】打印数据发送完成",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "【签购单】打印数据发送失败",mHandler);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tagPosition == 45) {//抖音快单
            try {
                JSONObject jsonObject = mJSONObject;
                boolean isOk = printTikTalkTicket(jsonObject);//打印
                if (isOk) {
                    ToastUtil.toastsInThread(context, "【抖音】打印数据发送完成",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "【抖音】打印数据发送失败",mHandler);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tagPosition == 47) {//闪购
            try {
                JSONObject jsonObject = mJSONObject;
                boolean isOk = printTaobaoFlash(jsonObject);//打印
                if (isOk) {
                    ToastUtil.toastsInThread(context, "【淘宝闪购】打印数据发送完成",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "【淘宝闪购】打印数据发送失败",mHandler);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any other tag position goes to printAnotherType, which receives mHandler; an
            // exception there is only logged and the link is still closed below.
            try {
                printAnotherType(tagPosition, mHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every branch that neither returns early nor throws passes through this pause and the
        // close below, so the link is released after each job and the state becomes idle for the
        // next request.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        mSmartPrint.DSCloseBT();
    }

	/**
	 * SmartPrint takes positions and sizes in inches while the layouts are written in millimetres;
	 * at 25.4 mm per inch, 48 mm becomes about 1.89 inches.
	 */
	private double mm2inch(double x) {
		return x / 25.4;
	}
	
	/**
	 * Closes the link on request from outside a job; before the first job there is no driver and
	 * the call does nothing.
	 */
	public void disConnBTPrinter() {
		if(mSmartPrint != null) {
			mSmartPrint.DSCloseBT();
			Logger.d("DasBTPrinterUtil", "蓝牙已断开");
		}
	}

	/**
	 * The template number becomes the tag position and so selects the branch: 9 prints the voucher
	 * layout, and any other value runs whatever branch that number maps to.
	 */
	public void SaleVoucherPrint(SalePrintDto salePrintDto, List<SalesDtlBean> dtlBeans, int ticketTemplate) {
		if (isBusy()) return;
		this.salePrintDto = salePrintDto;
		this.orderDtlList = dtlBeans;
		this.tagPosition = ticketTemplate;
		printDas();
	}

	/**
	 * Each entry method here follows the same order: refuse while busy, overwrite the job fields
	 * its branch reads, set the tag position, then start the link. Fields not set by a call keep
	 * their earlier values.
	 */
	public void localSaleListPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
			List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int position) {
		if (isBusy()) return;
		this.salePrintDto = salePrintDto;
		this.orderDtlList = orderDtlList;
		this.orderPayWayList = orderPayWayList;
		this.customerCardsList = customerCardsList;
		this.tagPosition = position;
		printDas();
	}

	/**
	 * Same fields as localSaleListPrint; the position passed in (16 for EGDPrintSaleList, 6 for
	 * the parent's 80 mm layout) picks the layout.
	 */
	public void localGdSaleListPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
			List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int position) {
		if (isBusy()) return;
		this.salePrintDto = salePrintDto;
		this.orderDtlList = orderDtlList;
		this.orderPayWayList = orderPayWayList;
		this.customerCardsList = customerCardsList;
		this.tagPosition = position;
		printDas();
	}

	public void printShoppingList(ShoppingListBean shoppingListBean, int position) {
		if (isBusy()) return;
		this.shoppingListBean = shoppingListBean;
		this.tagPosition = position;
		printDas();
	}

	/**
	 * Shares goodTagBeanList with printSoleQrCode; tag 100001 prints hang tags from it.
	 */
	public void onlineSaleGoodListPrint(List<GoodTagBean> goodTagBeanList, int position) {
		if (isBusy()) return;
		this.goodTagBeanList = goodTagBeanList;
		this.tagPosition = position;
		printDas();
	}

	/**
	 * Stores the same list as onlineSaleGoodListPrint; tag 26 prints sole QR codes from it.
	 */
	public void printSoleQrCode(List<GoodTagBean> goodTagBeanList, int position) {
		if (isBusy()) return;
		this.goodTagBeanList = goodTagBeanList;
		this.tagPosition = position;
		printDas();
	}

	public void printSFExpress(ExpressInfoBean expressInfoBean, int position) {
		if (isBusy()) return;
		this.expressInfoBean = expressInfoBean;
		this.tagPosition = position;
		printDas();
	}

	public void printJDExpress(ExpressJDInfoBean expressJDInfoBean, int position) {
		if (isBusy()) return;
		this.expressJDInfoBean = expressJDInfoBean;
		this.tagPosition = position;
		printDas();
	}

	public void printLiXunExpress(ExpressLiXunBean expressLiXunBean, int position) {
		if (isBusy()) return;
		this.tagPosition = position;
		mExpressLiXunBean = expressLiXunBean;
		printDas();
	}

	/**
	 * The bitmap is recycled by printBankSign once it has printed.
	 */
	public void PrintBankPaySignedList(Bitmap bitmap, int position) {
		if (isBusy()) return;
		this.mBitmap = bitmap;
		this.tagPosition = position;
		printDas();
	}

	public void printDaySettle(DailyPrintBean dailyPrintBean, int position) {
		if (isBusy()) return;
		this.dailyPrintBean = dailyPrintBean;
		this.tagPosition = position;
		printDas();
	}

	public void printEPosTodaySummary(String json, int position) {
		if (isBusy()) return;
		this.mEPaySummaryJson = json;
		this.tagPosition = position;
		printDas();
	}

	/**
	 * Used with tags 39 and 43. It leaves mBillDeliveryReturnPrintDto as it was, so with tag 39 a
	 * return list stored by an earlier call is also printed along with these labels.
	 */
	public void printLXBoxLabelAuto(List<LXExpressDeliveryLabelBean> LXExpressList,
			List<LXTransferBoxLabelBean> lXTransferBoxLabelList, int position) {
		if (isBusy()) return;
		this.tagPosition = position;
		mLXExpressDeliveryLabelList = LXExpressList;
		mLXTransferBoxLabelBean = lXTransferBoxLabelList;
		printDas();
	}

	public void printTransferTMS(List<TransferTmsBean> json, int position) {
		if (isBusy()) return;
		this.tagPosition = position;
		mTransferTmsJson = json;
		printDas();
	}

	public void PrintReturnTMS(List<BillDeliveryReturnPrintDto> billDeliveryReturnPrintDtoList, int position) {
		if (isBusy()) return;
		this.tagPosition = position;
		mBillDeliveryReturnPrintDto = billDeliveryReturnPrintDtoList;
		printDas();
	}

	/**
	 * Sets all three lists that tag 39 reads; passing null for any of them skips that section.
	 */
	public void PrintReturnTMSAuto(List<BillDeliveryReturnPrintDto> billDeliveryReturnPrintDtoList,
			List<LXExpressDeliveryLabelBean> LXExpressList, List<LXTransferBoxLabelBean> lXTransferBoxLabelList,
			int position) {
		if (isBusy()) return;
		this.tagPosition = position;
		mBillDeliveryReturnPrintDto = billDeliveryReturnPrintDtoList;
		mLXExpressDeliveryLabelList = LXExpressList;
		this.mLXTransferBoxLabelBean = lXTransferBoxLabelList;
		printDas();
	}

	/**
	 * Tags 41 and 42 both read this list, printing shipping labels or handover labels
	 * respectively.
	 */
	public void PrintShippingLabel(List<LiXunExpressInfo> json, int position) {
		if (isBusy()) return;
		this.tagPosition = position;
		mLiXunExpressInfoList = json;
		printDas();
	}

	/**
	 * Entry for tags 22 and 40; the tag decides whether the text prints as one TMS label or is
	 * parsed into handover labels plus a TMS label.
	 */
	public void printTMSRepairOrder(String json, int position) {
		if (isBusy()) return;
		this.tagPosition = position;
		mTMSRepairOrderJson = json;
		printDas();
	}

	public void PrintOutFactoryLabel(List<OutFactoryLableBean> list, int position) {
		if (isBusy()) return;
		this.mOutFactoryLableBeanList = list;
		this.tagPosition = position;
		printDas();
	}

	/**
	 * Sets both lists read by tag 38; a null or empty handover list skips those labels.
	 */
	public void PrintOutFactoryLabelAuto(List<OutFactoryLableBean> outFactoryLableBeanList,
			List<LXExpressDeliveryLabelBean> LXExpressList, int position) {
		if (isBusy()) return;
		this.mOutFactoryLableBeanList = outFactoryLableBeanList;
		this.mLXExpressDeliveryLabelList = LXExpressList;
		this.tagPosition = position;
		printDas();
	}

	public void printRepairOrder(String json, int position) {
		if (isBusy()) return;
		this.tagPosition = position;
		mRepairOrderJson = json;
		printDas();
	}

	/**
	 * Stores the bean for tag 25, whose branch calls the parameterless printCCT.
	 */
	public void printCCT(PrintCCTBean printCCTBean, int position) {
		if (isBusy()) return;
		this.mCCTBean = printCCTBean;
		this.tagPosition = position;
		printDas();
	}
	
	/**
	 * Works out the whole page length before drawing, because SetPageLength has to precede the
	 * page start in EprintHead. In mm: 45 blank, 9 per item, 56 for the tail, 4 for accessories, 3
	 * per 25-character line of notice and order remark, 5 per member card, 30 per row of two QR
	 * codes, 35 per gift ticket, minus 11 when the barcode is hidden, plus 5 spare. Three items
	 * with nothing optional give 45 + 27 + 56 + 5 = 133 mm.
	 */
	public boolean EPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
									List<OrderPayWayBean> orderPayWayList,
									List<CustomerCards> customerCardsList) {
		boolean bResult = false;
		boolean isFirst = true;
		
		// First item row, in mm from the top; it moves up 11 mm together with the page when the
		// order barcode is hidden.
		double yPos = 48;
		double PageH = 45;//留白45mm
		if (salePrintDto == null || orderDtlList == null || orderDtlList.size() <= 0) {
			return bResult;
		}
		PageH = PageH + 9 * orderDtlList.size();  //每个商品9mm
		PageH = PageH + 56;
		// The accessories row printed by EprintTail needs 4 mm.
		if(salePrintDto.getPartsAmount() != null) {
			PageH += 4;
		}

		//备注
		if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
			String[] split = print_ticket_remark.split("。");
			if (split.length>0) {
				for (int i =0;i<split.length;i++) {
					// A sentence of up to 25 characters takes one line; a longer one takes length
					// / 25 + 1 lines, so 30 characters reserve 6 mm and 50 characters reserve 9
					// mm.
					if (split[i].length()>25) {
						for (int j = 0;j<=split[i].length()/25;j++) {
							PageH += 3; //每行3mm
						}
					} else {
						PageH += 3; //每行3mm
					}
				}
			}
		}
		if (!FileUtils.isEmpty(salePrintDto.getRemark())) {
			// The label text is appended here only to count its characters; EprintTail puts it in
			// front when printing.
			String remark =  salePrintDto.getRemark() + "订单备注：";
			if (remark.length() > 25) {
				for (int i = 0; i <= remark.length() / 25; i++) {
					PageH += 3; //每行3mm
				}
			} else{
				PageH += 3; //每行3mm
			}
		}

		// One 5 mm row per card for the member points table, matching the table EprintTail draws
		// under the same flag.
		if (is_show_vip_info_baroque == 1 && !ListUtils.isEmpty(customerCardsList)) {
			PageH += 5 * customerCardsList.size();
		}
		if (!ListUtils.isEmpty(salePrintDto.getPrintQrCodeList())) {
			// QR codes print two per row, so the rows needed are the count divided by two, rounded
			// up: 1 code gives 30 mm, 4 give 60 mm and 5 give 90 mm.
			if (salePrintDto.getPrintQrCodeList().size() == 1) {
				PageH += 30; //每个二维码30mm
			} else {
				if (salePrintDto.getPrintQrCodeList().size() % 2 == 0) {
					PageH += salePrintDto.getPrintQrCodeList().size() / 2 * 30;
				} else {
					PageH += (salePrintDto.getPrintQrCodeList().size() / 2 + salePrintDto.getPrintQrCodeList().size() % 2) * 30;
				}
			}
		}
		// Each gift ticket block is 35 mm, the same step EprintTail moves down per ticket.
		if (!ListUtils.isEmpty(salePrintDto.getGiveOrderTicketList())) {
			PageH += salePrintDto.getGiveOrderTicketList().size() * 35;
		}

		// With the barcode hidden, the header rows move up 11 mm through HeadY, so the page and
		// the first item row shrink by the same amount.
		if (is_ticket_display_order_no == 1) {
			PageH -= 11; //小票号
			yPos -= 11;
		}

		mSmartPrint.SetPageLength(mm2inch(PageH + 5));


		for (int i = 0; i < orderDtlList.size(); i++) {
			//小票头
			if(isFirst) {
				// The header is drawn inside the loop on the first item only; it also opens the
				// page, which is why it comes after SetPageLength.
				EprintHead(salePrintDto);
				isFirst = false;
			}
			// 0 prints the style number, skipped when empty; any other value prints the item code.
			if (ticket_display_styleno_itemcode == 0){
				if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
					mSmartPrint.PrintText(0,1,mm2inch(14 + xPos),mm2inch(yPos),fontSize,fontSize,orderDtlList.get(i).getStyleNo());
				}
			}else {
				mSmartPrint.PrintText(0,1,mm2inch(14 + xPos),mm2inch(yPos),fontSize,fontSize,orderDtlList.get(i).getItemCode());
			}
			if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
				mSmartPrint.PrintText(0,1,mm2inch(14 + xPos),mm2inch(yPos + 4),fontSize,fontSize,orderDtlList.get(i).getColorNo() +
						"-" + orderDtlList.get(i).getSizeNo());
			}else{
				mSmartPrint.PrintText(0,1,mm2inch(14 + xPos),mm2inch(yPos + 4),fontSize,fontSize,orderDtlList.get(i).getSizeNo());
			}

			if (is_ticket_display_item_name == 0) {
				mSmartPrint.PrintText(0,1,mm2inch(34 + xPos),mm2inch(yPos + 4),fontSize,fontSize,orderDtlList.get(i).getItemName());
			}

			if (is_ticket_display_discount == 0) {
				// A zero tag price prints "--" in both price and discount columns instead of a
				// computed discount.
				if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
					mSmartPrint.PrintText(0,1,mm2inch(42 + xPos),mm2inch(yPos),fontSize,fontSize,orderDtlList.get(i).getTagPrice().toString());
					mSmartPrint.PrintText(0,1,mm2inch(59 + xPos),mm2inch(yPos),fontSize,fontSize,price2discount(orderDtlList.get(i).getTagPrice(),
							orderDtlList.get(i).getSettlePrice()));
				} else {
					mSmartPrint.PrintText(0,1,mm2inch(42 + xPos),mm2inch(yPos),fontSize,fontSize,"--");
					mSmartPrint.PrintText(0,1,mm2inch(59 + xPos),mm2inch(yPos),fontSize,fontSize,"--");
				}
			}

			if (is_ticket_display_discount_code == 0) {
				mSmartPrint.PrintText(0,1,mm2inch(50 + xPos),mm2inch(yPos),fontSize,fontSize,orderDtlList.get(i).getDiscountCode());
			}

			// Quantity and amount always print, whatever the display flags say.
			mSmartPrint.PrintText(0,1,mm2inch(68 + xPos),mm2inch(yPos),fontSize,fontSize,orderDtlList.get(i).getQty().toString());
			mSmartPrint.PrintText(0,1,mm2inch(74 + xPos),mm2inch(yPos),fontSize,fontSize,orderDtlList.get(i).getAmount().toString());

			// Rows step down 9.02 mm while a separator follows and 8.02 mm after the last row.
			// Three items from 48 mm sit at 48, 57.02 and 66.04, leaving yPos at 74.06.
			if (i < orderDtlList.size() - 1) {
				//最后一个不需要分割线
				mSmartPrint.PrintText(0,1,mm2inch(12 + xPos),mm2inch(yPos+6),fontSize,fontSize,
						"- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -");
				yPos += 9.02;
			}else{
				yPos += 8.02;
			}

		}
		// tailPos carries the row end into EprintTail, which starts the totals block there.
		tailPos = yPos;

		//小票尾
		EprintTail(salePrintDto, orderPayWayList, customerCardsList);

		// The cutter is set before the page is closed; the mode 3 call ends the job and its result
		// is returned.
		mSmartPrint.DSZPLSetCutter(1, true);
		bResult = mSmartPrint.PrintText(3,30,0,0,1,1,"");

		return  bResult;
	}

    /*
     * 蓝牙打印工具实现<br>
     */

    private void EprintTail(SalePrintDto bean, List<OrderPayWayBean> paywayList, List<CustomerCards> customerCardsList) {

        // From here printHight is in inches: mm amounts go through mm2inch, while literal offsets
        // such as 0.05, 0.2 or 0.75 are already inches, so 0.35 is about 8.9 mm.
        double printHight = mm2inch(tailPos);
        if (null != bean.getPartsAmount()) {
            mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), printHight, fontSize, fontSize,
                    "配件");
            mSmartPrint.PrintText(0, 1, mm2inch(74 + xPos), printHight, fontSize, fontSize, bean.getPartsAmount().toString());
            printHight = printHight + mm2inch(4);

        }
        //打横线
        mSmartPrint.Print_HLine(0, mm2inch(12 + xPos), printHight, mm2inch(82), mm2inch(0.3));
        // Totals, amount due, amount received and change sit 0.05, 0.2, 0.35 and 0.5 inch below
        // the rule.
        mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), printHight + 0.05, fontSize, fontSize,
                "合计");
        mSmartPrint.PrintText(0, 1, mm2inch(68 + xPos), printHight + 0.05, fontSize, fontSize, bean.getQty().toString());
        mSmartPrint.PrintText(0, 1, mm2inch(74 + xPos), printHight + 0.05, fontSize, fontSize, bean.getAllAmount().toString());

        mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), printHight + 0.2, fontSize, fontSize,
                "应收");
        mSmartPrint.PrintText(0, 1, mm2inch(74 + xPos), printHight + 0.2, fontSize, fontSize, bean.getAllAmount().toString());
        mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), printHight + 0.35, fontSize, fontSize,
                "实收");
        mSmartPrint.PrintText(0, 1, mm2inch(74 + xPos), printHight + 0.35, fontSize, fontSize, bean.getAmount().toString());
        mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), printHight + 0.5, fontSize, fontSize,
                "找零");
        mSmartPrint.PrintText(0, 1, mm2inch(74 + xPos), printHight + 0.5, fontSize, fontSize, bean.getRemainAmount().toString());
        mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), printHight + 0.75, fontSize, fontSize,
                "收款明细：");

        // The second rule at 0.7 inch separates the totals from the payment breakdown printed at
        // 0.75.
        mSmartPrint.Print_HLine(0, mm2inch(12 + xPos), printHight + 0.7, mm2inch(82), mm2inch(0.3));
        linkList.clear();
        if (paywayList != null && paywayList.size() > 0) {
            for (int i = 0; i < paywayList.size(); i++) { // 循环所有支付方式
                String pay_amt = paywayList.get(i).getPayName() + ":" + paywayList.get(i).getAmount(); // 获取支付名称和金额
                linkList.add(pay_amt);
            }
            double pos = 27 * 1;
            try {
                for (int i = 0; i < linkList.size(); i++) {
                    if (i != 0 && i % 2 == 0) {
                        pos = 27 * 1;
                        printHight = printHight + mm2inch(3);
                    }
                    mSmartPrint.PrintText(0, 1, mm2inch(xPos+pos), printHight + 0.75, fontSize, fontSize,
                            linkList.get(i));
                    // GB2312 counts two bytes per Chinese character and one per ASCII character,
                    // so the step follows the printed width rather than the character count. An
                    // exception here ends the loop and the remaining payments are not printed.
                    pos += linkList.get(i).getBytes("GB2312").length * 1.5;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // --------------------------结算方式以上结束---------------------------------//
        double text_height = 0;// 动态判断字符串行数
        // The order remark is wrapped every 25 characters after the label is put in front. A
        // 60-character result prints lines of 25, 25 and 10 characters and adds 9 mm to
        // text_height; at an exact multiple of 25 the loop makes one more call that prints a
        // single space on the last line.
        int str_width = 25;// 字符长度以内都打印到一行
        String order_remark = bean.getRemark();
        if(!TextUtils.isEmpty(order_remark)&&!order_remark.equals("null")) {
            order_remark = "订单备注：" + order_remark;
            if(order_remark.length()>0&&order_remark.length()<=str_width){
                mSmartPrint.PrintText(0, 1, mm2inch(2), printHight + 0.9 + text_height, fontSize, fontSize,
                        order_remark);
            }else {
                for(int i=0;i<=(order_remark.length()/str_width);i++){
                    if ((i+1) * str_width >= order_remark.length()) {
                        mSmartPrint.PrintText(0, 1, mm2inch(2), printHight + 0.9 + text_height, fontSize, fontSize,
                                order_remark.substring(i * str_width,order_remark.length()) + " ");
                    } else {
                        mSmartPrint.PrintText(0, 1, mm2inch(2), printHight + 0.9 + text_height, fontSize, fontSize,
                                order_remark.substring(i * str_width,(i+1) * str_width));
                        text_height = text_height + mm2inch(3);
                    }
                }
            }
            // text_height accumulates the inches used by the remark, and every later row adds it
            // so they all move down together.
            text_height = text_height + mm2inch(3);
        }
        // --------------------------备注结束---------------------------------//

        mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), printHight + 1.15+text_height, fontSize, fontSize,
                "打印：" + DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
        mSmartPrint.PrintText(0, 1, mm2inch(51 + xPos), printHight + 1.15+text_height, fontSize, fontSize,
                "输单：" + bean.getCreateTime());

        // 店铺地址
        if (is_ticket_display_shop_address == 0) {
            // The shop address and phone come from preferences at print time, unlike the flags
            // loaded once in initData.
            String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
            String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
            mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), printHight + 1.27+text_height, fontSize, fontSize,
                    address);
            if (!TextUtils.isEmpty(TEL)&&!TEL.equals("null")) {
                mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), printHight + 1.4+text_height, fontSize, fontSize,
                        "Tel:" + TEL);
            }
        }
        // Points earned are the integer parts of the base and promotion scores added together;
        // both must be non-null when this line prints.
        if (is_ticket_display_vip_info == 1 && !FileUtils.isEmpty(bean.getVipNo())) {
            mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), printHight + 1.0+text_height, fontSize, fontSize,
                    "卡：" + bean.getVipNo() + "  " + "本次积分：" + (bean.getBaseScore().intValue()+bean.getProScore().intValue())+ "  " + "卡级别：" + bean.getWildcardName());
        }
        // Moves the following sections half an inch down, past the time and address rows.
        printHight = printHight + 0.5;
        // --------------------------特殊会员信息开始---------------------------------//
        if(is_show_vip_info_baroque==1&& !ListUtils.isEmpty(customerCardsList)) {

            printHight = printHight + 0.4;
            mSmartPrint.PrintText(0, 1, mm2inch(xPos + 45), printHight + 0.75+text_height, fontSize, fontSize,
                    "会员积分信息");

            mSmartPrint.PrintText(0, 1, mm2inch(xPos + 16), printHight + 0.95 + text_height, fontSize, fontSize, "品牌名称");
            mSmartPrint.PrintText(0, 1, mm2inch(xPos + 45), printHight + 0.95 + text_height, fontSize, fontSize, "累计积分");
            mSmartPrint.PrintText(0, 1, mm2inch(xPos + 71), printHight + 0.95 + text_height, fontSize, fontSize, "有效积分");
            // Member rows start 1.1 inch below printHight and are 0.14 inch apart; afterwards
            // printHight grows by the table's extra height, so two cards end rowOffset at 1.38 and
            // add 0.38 inch.
            double  rowOffset= 1.1;
            for (CustomerCards customerCards : customerCardsList) {
                mSmartPrint.PrintText(0, 1, mm2inch(xPos + 16), printHight + rowOffset + text_height, fontSize, fontSize, customerCards.getBrandName());
                mSmartPrint.PrintText(0, 1, mm2inch(xPos + 45), printHight + rowOffset + text_height, fontSize, fontSize, customerCards.getRemainIntegral() + "");
                mSmartPrint.PrintText(0, 1, mm2inch(xPos + 71), printHight + rowOffset + text_height, fontSize, fontSize, customerCards.getAccumulatedIntegral() + "");
                rowOffset+= 0.14;
            }
            printHight =rowOffset-1.0+printHight;
        }

        // --------------------------特殊会员信息结束---------------------------------//
        text_height =  text_height + mm2inch(1);
        // Each notice sentence is wrapped at 25 characters, with 3 mm per wrapped line and 4 mm
        // after every sentence, matching the 3 mm per line EPrintSaleList reserved.
        if (!TextUtils.isEmpty(print_ticket_remark)&&!print_ticket_remark.equals("null")) {
            String[] split = print_ticket_remark.split("。");
            if (split.length > 0) {
                mSmartPrint.PrintText(0, 1, mm2inch(44 + xPos), printHight+text_height + 1.0, fontSize, fontSize,
                        "特别提示");
                for (String s : split) {
                    if(s.length()>25){
                        for(int i=0;i<=(s.length()/str_width);i++){
                            if ((i+1) * str_width >= s.length()) {
                                mSmartPrint.PrintText(0, 1, mm2inch(13 + xPos), printHight + text_height+1.1, fontSize, fontSize,
                                        s.substring(i * str_width,s.length()));
                            }else {
                            mSmartPrint.PrintText(0, 1, mm2inch(13 + xPos), printHight + text_height+1.1, fontSize, fontSize,
                                    s.substring(i * str_width,(i+1) * str_width));
                            text_height = text_height + mm2inch(3);
                        }
                    }

                    }else {

                    mSmartPrint.PrintText(0, 1, mm2inch(13 + xPos), printHight+text_height + 1.1, fontSize, fontSize,
                            s);
                    }
                    text_height =  text_height + mm2inch(4);
                }
            }
        }
        //--------------------------二维码开始---------------------------------//
        int code_tail = 0;
        // QR codes are placed in pairs 45 mm apart. After an even-numbered code, or an
        // odd-numbered one that is last, the row moves 1.1 inch down and the horizontal offset
        // returns to 0. Three codes sit at 0 and 45 mm on the first row and at 0 on the second,
        // with two row steps in all.
        if(!ListUtils.isEmpty(bean.getPrintQrCodeList())){
            for(int i=1;i<=bean.getPrintQrCodeList().size();i++){
                SalePrintDto.PrintQrCodeListBean printQrCodeListBean = bean.getPrintQrCodeList().get(i-1);
                mSmartPrint.PrintText(0, 1, mm2inch(15 + xPos+code_tail), printHight+text_height + 1.2, fontSize, fontSize,
                        printQrCodeListBean.getName());

                // This driver call takes millimetres, so the inch position is multiplied back by
                // 25.4.
                mSmartPrint.DSZPLPrintImageQRCodeMM(15 + xPos+code_tail, (printHight+text_height + 1.32) * 25.4, 20, printQrCodeListBean.getValue());

                if(i!=1&&i%2==0){
                    printHight = printHight + 1.1;
                    code_tail = code_tail - 45;
                }else{
                    code_tail = code_tail + 45;
                    if(i==bean.getPrintQrCodeList().size()){
                        printHight = printHight + 1.1;
                    }
                }

            }
        }

        if(!ListUtils.isEmpty(bean.getGiveOrderTicketList())) {
            mSmartPrint.PrintText(0, 1, mm2inch(13 + xPos), printHight+text_height + 1.2, fontSize, fontSize,"*********************************************************************");
            for (SalePrintDto.GiveOrderTicketList bean_GiveOrderTicket_list : bean.getGiveOrderTicketList()) {
                mSmartPrint.DSZPLPrintImageQRCodeMM(37 + xPos, (printHight+text_height + 1.4) * 25.4, 20, bean_GiveOrderTicket_list.getTicketCode());
                mSmartPrint.PrintCenterTextInCell(0, 30, mm2inch(7 + xPos), printHight+text_height + 1.2 + mm2inch(27), mm2inch(80), 1, 1,bean_GiveOrderTicket_list.getStr1());
                mSmartPrint.PrintCenterTextInCell(0, 30, mm2inch(7 + xPos), printHight+text_height + 1.2 + mm2inch(32), mm2inch(80), 1, 1,bean_GiveOrderTicket_list.getStr2());
                printHight = printHight + mm2inch(35);
            }
        }
        // --------------------------二维码结束---------------------------------//

    }


    private void EprintHead(SalePrintDto bean) {
        // Switches the driver to ZPL mode and opens the page with PrintText mode 2; the layout
        // ends with mode 3. The second argument carries the darkness, as setPrinterAndDarkStart
        // shows by passing its dark value there.
        mSmartPrint.DSSetDPZplPrint(true);
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        // Order numbers of 20 or more characters change the barcode defaults before their barcode
        // is drawn; nothing here sets them back.
        if (bean.getOrderNo().length() >= 20) {// 判断单号不少于20位
            mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
        }
        if (!TextUtils.isEmpty(bean.getShopName())&&!bean.getShopName().equals("null")) {
            mSmartPrint.PrintCenterTextInCell(0, 30, mm2inch(10 + xPos), mm2inch(18), mm2inch(80), 1, 1,
                    bean.getShopName());
        }
        // With the barcode hidden, HeadY lifts the following rows by 11 mm, matching the 11 mm the
        // list layouts take off the page and the item rows.
        if (is_ticket_display_order_no == 1) {
            HeadY = -11;
        } else {
            mSmartPrint.PrintCode128(0, 30, mm2inch(23 + xPos), mm2inch(22), 0.3, 26, 28, true, false,
                    bean.getOrderNo());// 单号栏
        }
        // A receipt carrying an original order number shows that number in place of the current
        // one.
        if(!FileUtils.isEmpty(bean.getOldOrderNo())){
            mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), mm2inch(HeadY + 35), fontSize, fontSize,
                    "原单号： " + bean.getOldOrderNo());
        }else {
            mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), mm2inch(HeadY + 35), fontSize, fontSize,
                    "单号： " + bean.getOrderNo());
        }

        // The date and assistant share a row 4 mm below the order number and type row.
        mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), mm2inch(HeadY + 39), fontSize, fontSize,
                "交易日： " + bean.getOutDate());
        if(!FileUtils.isEmpty(bean.getBusinessTypeStr())){
            mSmartPrint.PrintText(0, 1, mm2inch(46 + xPos), mm2inch(HeadY + 35), fontSize, fontSize,
                    "    类型：" + bean.getBusinessTypeStr());
        }else{
            mSmartPrint.PrintText(0, 1, mm2inch(46 + xPos), mm2inch(HeadY + 35), fontSize, fontSize,
                    "    类型： ");
        }
        if(!FileUtils.isEmpty(bean.getRandomCode())){
            mSmartPrint.PrintText(0, 1, mm2inch(70 + xPos), mm2inch(HeadY + 35), fontSize, fontSize,
                    "随机码:" + bean.getRandomCode());
        }


        mSmartPrint.PrintText(0, 1, mm2inch(49 + xPos), mm2inch(HeadY + 39), fontSize, fontSize,
                "营业员： " + bean.getAssistantName());

        // Two rules frame the column titles at 43 and 47 mm plus HeadY; item rows start at 48 mm
        // plus the same shift, right under the second rule.
        mSmartPrint.Print_HLine(0, mm2inch(12 + xPos), mm2inch(HeadY + 43), mm2inch(82), mm2inch(0.3));

        mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), mm2inch(43.5 + HeadY), fontSize, fontSize,
                "产品");
        // Column titles follow the same flags as the item rows, so a hidden column loses its title
        // too.
        if (is_ticket_display_discount == 0) {
            mSmartPrint.PrintText(0, 1, mm2inch(42 + xPos), mm2inch(43.5 + HeadY), fontSize, fontSize,
                    "牌价");
            mSmartPrint.PrintText(0, 1, mm2inch(59 + xPos), mm2inch(43.5 + HeadY), fontSize, fontSize,
                    "折扣");
        }
        if (is_ticket_display_discount_code == 0) {
            mSmartPrint.PrintText(0, 1, mm2inch(48 + xPos), mm2inch(43.5 + HeadY), fontSize, fontSize,
                    "扣率代码");
        }
        mSmartPrint.PrintText(0, 1, mm2inch(66 + xPos), mm2inch(43.5 + HeadY), fontSize, fontSize,
                "数量");
        mSmartPrint.PrintText(0, 1, mm2inch(74 + xPos), mm2inch(43.5 + HeadY), fontSize, fontSize,
                "金额");
        mSmartPrint.Print_HLine(0, mm2inch(12 + xPos), mm2inch(HeadY + 47), mm2inch(82), mm2inch(0.3));// 打一横线
    }


    /**
     * 打印配货清单
     */
    @Override
    public boolean EPrintShoppingList(ShoppingListBean shoppingListBean) {
        // yPos starts at 50 mm and every row is drawn at Ypos + yPos, where Ypos is -5, so the
        // first item sits at 45 mm.
        double yPos = 50;// 从50Y开始打印
        int Ypos;// Y偏移
        int bottom = 0;
        double pageHeight;// 页高
        Ypos = bottom - 5;
        String JDString = "";
        if (shoppingListBean != null) {
            List<ShoppingListBean.OcOrderDtlDto> ocOrderDtlDtos = shoppingListBean.getOrderDtls();
            if (ocOrderDtlDtos != null && ocOrderDtlDtos.size() > 0) {
                int ItemCount = ocOrderDtlDtos.size();
                String remarkString = shoppingListBean.getPrintTicketRemark();
                if (!ListUtils.isEmpty(shoppingListBean.getOrderCustomInfoList())) {
                    JDString = shoppingListBean.getOrderCustomInfoList().get(0);// 只打印第一条定制信息
                }
                // Page length is 46 mm plus 8 per item, plus mark for the optional blocks and 5
                // spare. mark is 20 without a notice, or 30 plus 3 per 26-character line with one;
                // a receiving address adds 4 (8 if longer than 20 characters), a return contact 4,
                // an express number 13, and the first custom-info entry 3 per 26-character line.
                pageHeight = 46 + ItemCount * 8;
                int mark = 20;
                if (!TextUtils.isEmpty(remarkString) && !remarkString.equals("null")) {
                    mark = 30;// 提示文字3mm
                    String[] str = remarkString.split("。");
                    if (str.length > 0) {
                        for (String remark : str) {
                            if (remark.length() > 26) {
                                for (int k = 0; k <= (remark.length() / 26); k++) {
                                    mark += 3;
                                }
                            } else {
                                mark += 3;// 每行提示文字3mm
                            }
                        }
                    }
                }
                // 总的面单收货地址判断
                if (!FileUtils.isEmpty(shoppingListBean.getReceivingAddress())) {
                    mark += 4;
                    if (shoppingListBean.getReceivingAddress().length() > 20) {
                        mark += 4;
                    }
                }
                //退货地址
                if (!isEmpty(shoppingListBean.getReceivingNameReturn())) {
                    mark += 4;
                }
                // The 13 mm covers the carrier line and the express barcode printed at the bottom.
                if (!FileUtils.isEmpty(shoppingListBean.getExpressNo())) {
                    mark += 13;
                }
                if (!FileUtils.isEmpty(JDString)) {
                    // 需要打印定制信息,一行最多26个字
                    if (JDString.length() > 26) {
                        // 字数超过26字，打印多行，行间高度为3mm
                        for (int k = 0; k <= (JDString.length() / 26); k++){
                            mark += 3;
                        }
                    } else {
                        mark += 3;// 每行提示文字3mm
                    }
                }
                int creat = 5;
                double pageLong = pageHeight + mark + creat;
                mSmartPrint.SetPageLength(mm2inch(pageLong));
                // 开始打印任务
                mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
                mSmartPrint.DSSetDirection(0);
                // 抬头
                mSmartPrint.PrintText(0, 1, mm2inch(33), mm2inch(4), fontSize+0.2, fontSize+0.2, shoppingListBean.getTitle());
                // 订单编码
                mSmartPrint.PrintCode128(0, 30, mm2inch(3), mm2inch(8), 0.3, 30, 28, false, false, shoppingListBean.getOrderNo());
                // 订单号
                mSmartPrint.PrintText(0, 1, mm2inch(3), mm2inch(17), fontSize, fontSize,
                        shoppingListBean.getOrderNo());

                //订单编号：
                int source = shoppingListBean.getOrderSource();
                // Order source 0 prints the own order number, 1 prints the third-party number when
                // present, and any other value leaves the row empty.
                if(source==0){
                    // 订单编号
                    mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(21), fontSize, fontSize,
                            "订单编号： "+shoppingListBean.getOrderNo());
                }else if(source==1){
                    if(!TextUtils.isEmpty(shoppingListBean.getThirdOrderNo()) && !shoppingListBean.getThirdOrderNo().equals("null")) {
                        // 订单编号
                        mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(21), fontSize, fontSize, "订单编号： " + shoppingListBean.getThirdOrderNo());
                    }
                }

                // 收货地址
                if (!FileUtils.isEmpty(shoppingListBean.getAddress())) {
                    if (shoppingListBean.getAddress().length() > 20){
                        mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(33), fontSize, fontSize,"收货地址："+ shoppingListBean.getAddress().substring(0,20));
                        mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(36), fontSize, fontSize, shoppingListBean.getAddress().substring(20));
                    } else{
                        mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(33), fontSize, fontSize, "收货地址："+shoppingListBean.getAddress());
                    }
                }

                //客户名称
                if(!TextUtils.isEmpty(shoppingListBean.getReceivingName()) && !shoppingListBean.getReceivingName().equals("null")) {
                    mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(25), fontSize, fontSize, "客户名称： " + shoppingListBean.getReceivingName());
                }
                //提货码
                if(!FileUtils.isEmpty(shoppingListBean.getDzdpPickupCode())) {
                    mSmartPrint.PrintText(0, 1, mm2inch(47), mm2inch(25), fontSize, fontSize, "提货码： " + shoppingListBean.getDzdpPickupCode());
                }

                // 订购时间
                mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(29), fontSize, fontSize, "订购时间： " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(shoppingListBean.getPayTime())));
                // 数量
                mSmartPrint.PrintText(0, 1, mm2inch(47), mm2inch(29), fontSize, fontSize, "商品数量： " + shoppingListBean.getQty());
                // 品牌
                mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(40), fontSize, fontSize, "品牌");
                // 商品名称
                mSmartPrint.PrintText(0, 1, mm2inch(13), mm2inch(40), fontSize, fontSize, "商品名称");
                // 规格
                mSmartPrint.PrintText(0, 1, mm2inch(52), mm2inch(40), fontSize, fontSize, "规格");
                // 数量
                mSmartPrint.PrintText(0, 1, mm2inch(67), mm2inch(40), fontSize, fontSize, "数量");
                mSmartPrint.Print_HLine(0, mm2inch(0), mm2inch(39), mm2inch(80), mm2inch(0.3));
                // With Ypos at -5 this rule sits at 43.5 mm, under the column titles at 40 mm.
                mSmartPrint.Print_HLine(0, mm2inch(0), mm2inch(48.5+Ypos), mm2inch(80), mm2inch(0.3));
                // 遍历商品行
                for (int i = 0; i < ItemCount; i++) {
                    // 品牌
                    String brandName = ocOrderDtlDtos.get(i).getBrandName();
                    if (brandName.length() > 4) {
                        mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(Ypos + yPos), fontSize, fontSize, brandName.substring(0, 4));
                        mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(Ypos + yPos + 3), fontSize, fontSize, brandName.substring(4, brandName.length()));
                    } else {
                        mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(Ypos + yPos), fontSize, fontSize, brandName);
                    }

                    // 规格
                    mSmartPrint.PrintText(0, 1, mm2inch(52), mm2inch(Ypos + yPos), fontSize, fontSize, ocOrderDtlDtos.get(i).getThirdSpec());
                    // 数量
                    mSmartPrint.PrintText(0, 1, mm2inch(67), mm2inch(Ypos + yPos), fontSize, fontSize, ocOrderDtlDtos.get(i).getQty() + "");
                    // 商品名称
                    String itemName = ocOrderDtlDtos.get(i).getItemName();
                    // Item names over 14 characters take a second line with up to 28 more
                    // characters, anything past the 42nd cut off and marked "...", and the row
                    // advances an extra 4.02 mm. Two items named in 10 and 20 characters sit at 45
                    // and 49.02 mm and leave yPos at 62.06.
                    if (itemName.length() > 14) {
                        mSmartPrint.PrintText(0, 1, mm2inch(13), mm2inch(Ypos + yPos), fontSize, fontSize, itemName.substring(0, 14));
                        if (itemName.length() <= 42){
                            mSmartPrint.PrintText(0, 1, mm2inch(13), mm2inch(Ypos + yPos + 3), fontSize, fontSize, itemName.substring(14, itemName.length()));
                        }else {
                            mSmartPrint.PrintText(0, 1, mm2inch(13), mm2inch(Ypos + yPos + 3), fontSize, fontSize, itemName.substring(14, 42) + "...");
                        }
                        yPos = yPos + 4.02;
                    } else {
                        mSmartPrint.PrintText(0, 1, mm2inch(13), mm2inch(Ypos + yPos), fontSize, fontSize, itemName);
                    }

                    yPos = yPos + 4.02;// 下一行
                }
                // One millimetre below the last row; continuing the example, -5 + 62.06 + 1 gives
                // 58.06 mm.
                tailPos = Ypos + yPos + 1;

                // From here positions are in inches, so the literal offsets 0.04, 0.06 and 0.17
                // are inches.
                double nowPos = mm2inch(tailPos);
                mSmartPrint.Print_HLine(0, mm2inch(0), nowPos + 0.04, mm2inch(80), mm2inch(0.3));
                // 需要打印定制信息,一行最多26个字
                boolean adJacent = false;// 是否打印了定制信息
                if (!FileUtils.isEmpty(JDString)) {
                    mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos + 0.06, fontSize, fontSize, "定制信息");
                    nowPos += mm2inch(3);
                    adJacent = true;
                    if (JDString.length() > 26) {
                        // 分多行打印
                        for (int k = 0; k <= (JDString.length() / 26); k++) {
                            // Same wrapping as the notice lines: 26 characters per line, 3 mm per
                            // line, the last line taking what remains.
                            if ((k + 1) * 26 >= JDString.length()) {// 最后一行
                                mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos + 0.06, fontSize, fontSize,JDString.substring(k * 26, JDString.length()));
                            } else {
                                mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos + 0.06, fontSize, fontSize,JDString.substring(k * 26, (k + 1) * 26));
                                nowPos += mm2inch(3);
                            }
                        }
                    } else {
                        mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos + 0.06, fontSize, fontSize, JDString);
                    }
                }
                // A 4 mm gap follows the custom info only when it was printed.
                if (adJacent == true) {//判断如果打印了定制信息
                    nowPos += mm2inch(4);
                }

                //是否面单
                if(!TextUtils.isEmpty(shoppingListBean.getExpressNo()) && !shoppingListBean.getExpressNo().equals("null")) {
                    mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos + 0.06, fontSize, fontSize, "发货联");
                }
                // nowNext is a fixed 3 mm gap between the custom info and the notice.
                double nowNext = 0;
                nowNext += mm2inch(3);

                //为了在面单打印温馨提示
                double tailMarge = mm2inch(2);
                double timePos = 0.17;

                // A return source of "102" suppresses the notice, the return address and the
                // return contact lines; the carrier line and express barcode still print.
                boolean isPrintWP = "102".equals(shoppingListBean.getReturnInSource());

                // 有备注，打印备注
                if (!TextUtils.isEmpty(remarkString) && !remarkString.equals("null") && !isPrintWP) {
                    String[] str = remarkString.split("。");
                    if (str.length > 0) {
                        // changeHeight places each notice line, while tailMarge adds the same
                        // heights so the return address and barcode below start after the notice.
                        double changeHeight = mm2inch(2);
                        mSmartPrint.PrintText(0, 1, mm2inch(32), nowPos + nowNext + 0.12, fontSize, fontSize,
                                    "温馨提示");
                        for (String remark : str) {
                            if (remark.length() > 26) {
                                // 需要打印备注
                                for (int k = 0; k <= (remark.length() / 26); k++) {
                                    if ((k + 1) * 26 >= remark.length()) {
                                        mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos + nowNext + timePos + changeHeight,
                                                fontSize, fontSize, remark.substring(k * 26, remark.length()) + "。");
                                    } else {
                                        mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos + nowNext + timePos + changeHeight,
                                                fontSize, fontSize, remark.substring(k * 26, (k + 1) * 26));
                                        changeHeight += mm2inch(3);
                                        tailMarge += mm2inch(3);
                                    }
                                }
                            } else {
                                mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos + nowNext + timePos + changeHeight, fontSize,
                                        fontSize, remark + "。");
                            }
                            changeHeight += mm2inch(3);
                            tailMarge += mm2inch(3);
                        }
                    }
                }

                /*  面单退货地址打印开始*/
                if(!FileUtils.isEmpty(shoppingListBean.getReceivingAddress()) && !isPrintWP){
                    // The return address row drops 3 mm; an address over 20 characters splits
                    // after the 20th character onto a second row 3 mm lower.
                    tailMarge+=mm2inch(3.0);
                    if(shoppingListBean.getReceivingAddress().length()>20){
                        mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos+nowNext+timePos+tailMarge, fontSize, fontSize, "退货地址："+shoppingListBean.getReceivingAddress().substring(0,20));
                        tailMarge+=mm2inch(3.0);
                        mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos+nowNext+timePos+tailMarge, fontSize, fontSize, shoppingListBean.getReceivingAddress().substring(20));
                    }else{
                        mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos+nowNext+timePos+tailMarge, fontSize, fontSize, "退货地址："+shoppingListBean.getReceivingAddress());
                    }
                }
                if (!isPrintWP) {
                    String receiveNameReturn = shoppingListBean.getReceivingNameReturn();
                    String zipCode = shoppingListBean.getZipCode();
                    String receiveTel = shoppingListBean.getReceivingTelReturn();
                    if(!isEmpty(receiveNameReturn)){
                        // isEmpty already passed, but the name is still checked against empty text
                        // and the string "null"; zip and phone get the same check, and each is
                        // replaced by a space so the row keeps its labels.
                        if(TextUtils.isEmpty(receiveNameReturn) || receiveNameReturn.equals("null")) {
                            receiveNameReturn = " ";
                        }
                        if(TextUtils.isEmpty(zipCode) || zipCode.equals("null")) {
                            zipCode = " ";
                        }
                        if(TextUtils.isEmpty(receiveTel) || receiveTel.equals("null")) {
                            receiveTel = " ";
                        }
                        // The contact row sits 3 mm below the last address row and tailMarge grows
                        // by the same 3 mm for the barcode.
                        mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos + nowNext + timePos + tailMarge + mm2inch(3.0),
                                fontSize, fontSize, "退货联系人:" + receiveNameReturn + "  邮编:" + zipCode + "  电话:" + receiveTel);
                        tailMarge += mm2inch(3.0);
                    }
                }
                //面单退货地址打印结束

                if (!FileUtils.isEmpty(shoppingListBean.getExpressNo())) {
                    mSmartPrint.PrintText(0, 1, mm2inch(5), nowPos + nowNext + timePos + tailMarge +mm2inch(6),
                            fontSize, fontSize, shoppingListBean.getLogisticsName() + "  快递单号:");
                    mSmartPrint.PrintCode128(0, 30, mm2inch(3), nowPos + nowNext + timePos + tailMarge + mm2inch(9), 0.3, 26, 28,
                            true, false, shoppingListBean.getExpressNo());
                }

                // Mode 3 ends the page and its result is returned. A null bean or no detail rows
                // return false without sending anything.
                return mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
            }
        }
        return false;
    }


	/**
	 * Prints the sales voucher.
	 * @param salePrintDto
	 * @param orderDtlList
	 * @return
	 */
	@Override
	public boolean EPrintSaleVoucher(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList) {
		// Page first, as in the other layouts: 83 mm base plus 7 mm per item plus 3 mm per
		// 25-character remark line. Four items without a remark give 83 + 28 = 111 mm. The fixed
		// labels are written as Unicode escapes.
		if (salePrintDto == null || orderDtlList == null || orderDtlList.size() <= 0) {
			return false;
		}
		// base page length plus 7 mm per detail line
		int mm = 35+48;
		mm += (orderDtlList.size() * 7);
		// Ypos starts at -12, gains 4 when an old order number prints and 4 again before the
		// assistant row, so rows from there on sit 8 mm above their written positions, or 4 mm
		// with an old order number.
		int Ypos = -12;
		// reserve 3 mm per 25-character remark line
		if (!FileUtils.isEmpty(salePrintDto.getRemark())) {
			String remarks = salePrintDto.getRemark() + "\u8ba2\u5355\u5907\u6ce8\uff1a";
			if (remarks.length() > 25) {
				for (int j = 0; j <= (remarks.length() / 25); j++) {
					mm += 3;
				}
			} else {
				mm += 3;
			}
		}
		mSmartPrint.SetPageLength(mm2inch(mm));

		mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");

		mSmartPrint.DSSetDirection(0);

		mSmartPrint.PrintText(0, 1, mm2inch(33), mm2inch(1), 1.5, 1.5, "\u9500\u552e\u51ed\u8bc1");

		// The barcode sits at 4.6 mm because Ypos is still -12 here.
		mSmartPrint.PrintCode128(0, 30, mm2inch(10), mm2inch(16.6 + Ypos), 0.3, 26, 50, false, false,
				salePrintDto.getOrderNo());
		mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(14), fontSize, fontSize, "\u5355\u53f7\uff1a " + salePrintDto.getOrderNo());
		if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
			Ypos = Ypos + 4;
			mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(18), fontSize, fontSize,
					"\u539f\u5355\u53f7\uff1a " + salePrintDto.getOldOrderNo());
		}
		mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(30 + Ypos), fontSize, fontSize,
				"\u65e5\u671f\uff1a " + salePrintDto.getOutDate());
		// Only a positive reprint count adds the marker beside the date.
		if (salePrintDto.getprintSum() > 0) {
			mSmartPrint.PrintText(0, 1, mm2inch(61), mm2inch(30 + Ypos), fontSize, fontSize, "\u91cd\u6253");
		}
		if (!FileUtils.isEmpty(salePrintDto.getTopmallName())) {
			mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(34 + Ypos), fontSize, fontSize,
					"\u4e13\u67dc\u540d\u79f0\uff1a " + salePrintDto.getTopmallName());
		} else {
			mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(34 + Ypos), fontSize, fontSize, "\u4e13\u67dc\u540d\u79f0\uff1a ");
		}
		Ypos = Ypos + 4;
		mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(34 + Ypos), fontSize, fontSize,
				"\u8425\u4e1a\u5458\uff1a " + salePrintDto.getAssistantName());
		mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(39 + Ypos), fontSize, fontSize, "\u4ea7\u54c1");
		mSmartPrint.PrintText(0, 1, mm2inch(35), mm2inch(39 + Ypos), fontSize, fontSize, "\u724c\u4ef7");
		mSmartPrint.PrintText(0, 1, mm2inch(46), mm2inch(39 + Ypos), fontSize, fontSize, "\u6298\u6263");
		mSmartPrint.PrintText(0, 1, mm2inch(55), mm2inch(39 + Ypos), fontSize, fontSize, "\u6570\u91cf");
		mSmartPrint.PrintText(0, 1, mm2inch(64), mm2inch(39 + Ypos), fontSize, fontSize, "\u91d1\u989d");

		mSmartPrint.Print_HLine(0, mm2inch(0), mm2inch(38 + Ypos), mm2inch(80), mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(0), mm2inch(42.5 + Ypos), mm2inch(80), mm2inch(0.3));

		double Ylength = 44;

		int printNum = orderDtlList.size();
		for (int i = 0; i < printNum; i++) {
			if (!FileUtils.isEmpty(orderDtlList.get(i).getBillingCode())) {
				mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(Ylength + Ypos), fontSize, fontSize,
					orderDtlList.get(i).getBillingCode());
			}
			mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(Ylength + 3 + Ypos), fontSize, fontSize,
					orderDtlList.get(i).getItemCode() + "-" + orderDtlList.get(i).getSizeNo());
			mSmartPrint.PrintText(0, 1, mm2inch(35), mm2inch(Ylength + Ypos), fontSize, fontSize,
					orderDtlList.get(i).getTagPrice().toString());
			mSmartPrint.PrintText(0, 1, mm2inch(46), mm2inch(Ylength + Ypos), fontSize, fontSize,
					price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
			mSmartPrint.PrintText(0, 1, mm2inch(56), mm2inch(Ylength + Ypos), fontSize, fontSize,
					"" + orderDtlList.get(i).getQty());
			mSmartPrint.PrintText(0, 1, mm2inch(62), mm2inch(Ylength + Ypos), fontSize, fontSize,
					orderDtlList.get(i).getAmount().toString());
			Ylength += 7;
		}
		// In that example tailPos is 58 + 1 - 8 = 51 mm; the totals row and rules below are placed
		// from it.
		tailPos = Ylength + 1 + Ypos;
		mSmartPrint.Print_HLine(0, mm2inch(0), mm2inch(tailPos + 1), mm2inch(80), mm2inch(0.3));
		mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(tailPos + 2), fontSize, fontSize, "\u5408\u8ba1");
		mSmartPrint.PrintText(0, 1, mm2inch(55), mm2inch(tailPos + 2), fontSize, fontSize, salePrintDto.getQty().toString());
		mSmartPrint.PrintText(0, 1, mm2inch(62), mm2inch(tailPos + 2), fontSize, fontSize, salePrintDto.getAllAmount().toString());
		mSmartPrint.Print_HLine(0, mm2inch(0), mm2inch(tailPos + 6), mm2inch(80), mm2inch(0.3));
		// The payment-mark block uses fixed offsets 8 to 25 mm below tailPos, and the remark
		// starts 31 mm below it.
		mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(tailPos + 8), fontSize, fontSize, "\u8fd0\u52a8\u57ce\u652f\u4ed8\u65b9\u5f0f\u6807\u8bb0");
		mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(tailPos + 13), fontSize, fontSize, "\u73b0\u91d1_______");
		mSmartPrint.PrintText(0, 1, mm2inch(45), mm2inch(tailPos + 13), fontSize, fontSize, "\u5fae\u4fe1_______");
		mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(tailPos + 19), fontSize, fontSize, "\u94f6\u884c\u5361_______");
		mSmartPrint.PrintText(0, 1, mm2inch(45), mm2inch(tailPos + 19), fontSize, fontSize, "\u652f\u4ed8\u5b9d_______");
		mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(tailPos + 25), fontSize, fontSize, "\u5176\u4ed6_______");
		String order_remark = "";
		order_remark = salePrintDto.getRemark();

		// remark is printed in lines of at most 25 characters
		double param = 0;
		if ((!TextUtils.isEmpty(order_remark) && !order_remark.equals("null"))) {
			order_remark = "\u8ba2\u5355\u5907\u6ce8\uff1a" + order_remark;
			if (order_remark.length() > 0 && order_remark.length() <= 25) {
				mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(tailPos + 31), fontSize, fontSize, order_remark);
			} else {
				// Same 25-character wrap as the receipts; param is in inches and is added after
				// the mm position is converted.
				for (int i = 0; i <= (order_remark.length() / 25); i++) {
					if (((i + 1) * 25) >= order_remark.length()) {
						mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(tailPos + 31) + param, fontSize, fontSize,
								order_remark.substring(i * 25, order_remark.length()) + " ");
					} else {
						mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(tailPos + 31) + param, fontSize, fontSize,
								order_remark.substring(i * 25, (i + 1) * 25));
						param = param + mm2inch(3);
					}
				}
			}
			param = param + mm2inch(3);
		}

		mSmartPrint.DSZPLSetCutter(1, true);

		return mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
	}


	/**
	 * Only the bean is used; the index, total and copy number are ignored and printGoods always
	 * receives 0.
	 */
	private boolean printGood(GoodTagBean goodTagBean, int printTipMenu, int year, int month) {

        return super.printGoods(goodTagBean,0);
	}


	/**
	 * Draws the grid form on a 65 mm page and ends that page, then sends a second job through
	 * PrintExpressTAGTest using the expressInfoBean field rather than the argument; only the
	 * second job's result is returned.
	 */
	public boolean printTAGB(ExpressInfoBean expressInfo) {

		 		mSmartPrint.DSSetDPZplPrint(true);
				mSmartPrint.SetPageLength(mm2inch(65));
				mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");
				mSmartPrint.DSSetDirection(0);

				// horizontal grid lines

				mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(0), mm2inch(70), mm2inch(0.3));
				mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(11), mm2inch(70), mm2inch(0.3));
				mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(22), mm2inch(70), mm2inch(0.3));
				mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(33), mm2inch(70), mm2inch(0.3));
				mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(44), mm2inch(70), mm2inch(0.3));
				mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(55), mm2inch(70), mm2inch(0.3));

				// vertical grid lines
				mSmartPrint.Print_VLine(0, mm2inch(1), mm2inch(0), mm2inch(55), mm2inch(0.3));
				// 87 - 0.4 - 16 puts the right border at 70.6 mm, matching the 70 mm rules drawn
				// from 1 mm.
				mSmartPrint.Print_VLine(0, mm2inch(87 - 0.4 + (-16)), mm2inch(0), mm2inch(55), mm2inch(0.3));
				mSmartPrint.Print_VLine(0, mm2inch(9), mm2inch(11), mm2inch(44), mm2inch(0.3));
				mSmartPrint.Print_VLine(0, mm2inch(24), mm2inch(44), mm2inch(11), mm2inch(0.3));
				mSmartPrint.Print_VLine(0, mm2inch(54), mm2inch(0), mm2inch(22), mm2inch(0.3));
				mSmartPrint.Print_VLine(0, mm2inch(54), mm2inch(44), mm2inch(11), mm2inch(0.3));

				// The express number barcode sits at the top left, beside the service text at 56
				// mm.
				mSmartPrint.PrintCode128(0, 30, mm2inch(3), mm2inch(2), 0.2, 26, 28, true, false, expressInfo.getExpressNo());
				mSmartPrint.PrintText(0, 1, mm2inch(56), mm2inch(8.5 - 5), 1.6, 1.6, "\u987a\u4e30\u6b21\u65e5");
				// destination
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(12), 1.4, 1.4, "\u76ee");
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(15), 1.4, 1.4, "\u7684");
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(18), 1.4, 1.4, "\u5730");
				if(!TextUtils.isEmpty(expressInfo.getDestCode())&&
						!expressInfo.getDestCode().equals("null")){
					mSmartPrint.PrintText(0, 1, mm2inch(11), mm2inch(15), 1.4, 1.4, "" + expressInfo.getDestCode());
				}
				mSmartPrint.PrintText(0, 1, mm2inch(55), mm2inch(12), 1.4, 1.4, "\u6536\u4ef6\u53f7\uff1a");
				mSmartPrint.PrintText(0, 1, mm2inch(55), mm2inch(15), 1.4, 1.4, "\u5bc4\u4ef6\u5458\uff1a");
				mSmartPrint.PrintText(0, 1, mm2inch(55), mm2inch(18), 1.4, 1.4, "\u6d3e\u4ef6\u5458\uff1a");

				// receiver
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(23), 1.4, 1.4, "\u6536");
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(26), 1.4, 1.4, "\u4ef6");
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(29), 1.4, 1.4, "\u4eba");
				mSmartPrint.PrintText(0, 1, mm2inch(12), mm2inch(23), 1.4, 1.4, expressInfo.getReceivingName() +expressInfo.getReceivingTel());
				mSmartPrint.PrintText(0, 1, mm2inch(12), mm2inch(26), 1.4, 1.4, expressInfo.getProvince()+expressInfo.getCity()+expressInfo.getCounty());
				mSmartPrint.PrintText(0, 1, mm2inch(12), mm2inch(29), 1.4, 1.4, expressInfo.getReceivingAddress());


				// sender
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(34), 1.4, 1.4, "\u5bc4");
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(37), 1.4, 1.4, "\u4ef6");
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(40), 1.4, 1.4, "\u4eba");
				mSmartPrint.PrintText(0, 1, mm2inch(12), mm2inch(34), 1.4, 1.4, expressInfo.getFromName()+expressInfo.getFromTel());
				mSmartPrint.PrintText(0, 1, mm2inch(12), mm2inch(37), 1.4, 1.4, expressInfo.getFromProvince()+expressInfo.getFromCity()+expressInfo.getFromCounty());
				mSmartPrint.PrintText(0, 1, mm2inch(12), mm2inch(40), 1.4, 1.4, expressInfo.getFromAddress());



				// consigned goods
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(45), 1.4, 1.4, "\u6258");
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(48), 1.4, 1.4, "\u5bc4");
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(51), 1.4, 1.4, "\u7269");

				// payment
				mSmartPrint.PrintText(0, 1, mm2inch(26), mm2inch(44), 1.4, 1.4, "\u4ed8\u6b3e\u65b9\u5f0f\uff1a"+expressInfo.getPayMode());
				mSmartPrint.PrintText(0, 1, mm2inch(26), mm2inch(51.7 - 5), 1.4, 1.4, "\u6708\u7ed3\u8d26\u53f7\uff1a"+expressInfo.getMonthCard());
				mSmartPrint.PrintText(0, 1, mm2inch(26), mm2inch(54.4 - 5), 1.4, 1.4, "\u7b2c\u4e09\u65b9\u5730\u533a\uff1a"+expressInfo.getPayAreaCode());
				mSmartPrint.PrintText(0, 1, mm2inch(26), mm2inch(52), 1.4, 1.4, "\u91cd\u91cf\uff1a          \u8d39\u7528:   ");
				mSmartPrint.PrintText(0, 1, mm2inch(55), mm2inch(45), 1.4, 1.4, "\u7b7e\u540d\uff1a");
				mSmartPrint.PrintText(0, 1, mm2inch(60), mm2inch(51), 1.4, 1.4, "__\u6708__\u65e5");

				// The first page's result is dropped here.
				mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
		return PrintExpressTAGTest(expressInfoBean);
	}

	/**
	 * 快递面单打印
	 * @param expressInfo
	 * @return
	 */
	public boolean PrintExpressTAGTest(ExpressInfoBean expressInfo) {

		// Second express layout on a 70 mm page: a ruled grid, logo and phone images, the express
		// number barcode, then sender and receiver blocks.
		mSmartPrint.DSSetDPZplPrint(true);
		//设置页面为70mm的长度
		mSmartPrint.SetPageLength(mm2inch(70));
		mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
		    
		mSmartPrint.DSSetDirection(0);
		
		//右边框的水平偏移
		int xpos = -16;
		double VWorldS=1.4;
		double TelWorldSize=1.4;
		
		// Rules run 70 mm from 1 mm, and the right border at 87 - 0.4 + xpos lands at 70.6 mm.
		int width = 70;
        mSmartPrint.Print_HLine(0,mm2inch(1),mm2inch(3),mm2inch(width),mm2inch(0.3));
        mSmartPrint.Print_HLine(0,mm2inch(1),mm2inch(23),mm2inch(width),mm2inch(0.3));
        mSmartPrint.Print_HLine(0,mm2inch(1),mm2inch(34),mm2inch(width),mm2inch(0.3));
        mSmartPrint.Print_HLine(0,mm2inch(1),mm2inch(45),mm2inch(width),mm2inch(0.3));
        mSmartPrint.Print_HLine(0,mm2inch(1),mm2inch(56),mm2inch(width),mm2inch(0.3));

        mSmartPrint.Print_VLine(0,mm2inch(1),mm2inch(3),mm2inch(53),mm2inch(0.3));
        mSmartPrint.Print_VLine(0,mm2inch(87-.4+xpos),mm2inch(3),mm2inch(53),mm2inch(0.3));
        mSmartPrint.Print_VLine(0,mm2inch(9),mm2inch(23),mm2inch(22),mm2inch(0.3));
        mSmartPrint.Print_VLine(0,mm2inch(27),mm2inch(3),mm2inch(20),mm2inch(0.3));
								
		// Both images are decoded from app resources on every call and scaled by resizeImage; an
		// image that comes back null is left out while the rest prints.
		Bitmap bitmapLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.sf_logo);
		Bitmap bitmapTel = BitmapFactory.decodeResource(context.getResources(), R.drawable.sf_tel);
		//设置logo宽度
		bitmapLogo = resizeImage(bitmapLogo, 160, 55);
		bitmapTel = resizeImage(bitmapTel, 160, 55);
				
		
		//获得logo
		if(bitmapLogo!=null) {		
		  mSmartPrint.DSZPLPrintImageWhite(mm2inch(3.5), mm2inch(5),bitmapLogo, 300);
		}
		
		//获得电话
		if(bitmapTel!=null) {	
			mSmartPrint.DSZPLPrintImageWhite(mm2inch(3.5), mm2inch(13),bitmapTel, 300);
		}
		
        //单号区域
		mSmartPrint.PrintCode128Auto(0, 30, mm2inch(28), mm2inch(6),
				0.26, 26, 26, true, false, expressInfo.getExpressNo()+"");
		
		//寄方签名
		int align = 1;
		mSmartPrint.PrintText(0, align, mm2inch(4) , mm2inch(24), VWorldS, VWorldS, "寄");
		mSmartPrint.PrintText(0, align, mm2inch(4) , mm2inch(27), VWorldS, VWorldS, "件");
		mSmartPrint.PrintText(0, align, mm2inch(4) , mm2inch(30), VWorldS, VWorldS, "人");
				
		//收方签名
		mSmartPrint.PrintText(0, align, mm2inch(4) , mm2inch(35), VWorldS, VWorldS, "收");
		mSmartPrint.PrintText(0, align, mm2inch(4) , mm2inch(38), VWorldS, VWorldS, "件");
		mSmartPrint.PrintText(0, align, mm2inch(4) , mm2inch(41), VWorldS, VWorldS, "人");
		
		//寄方信息
		mSmartPrint.PrintText(0, align, mm2inch(12), mm2inch(24), TelWorldSize,TelWorldSize,expressInfo.getFromName() + expressInfo.getFromTel());
		mSmartPrint.PrintText(0, align, mm2inch(12), mm2inch(27), TelWorldSize, TelWorldSize, expressInfo.getFromProvince() + expressInfo.getFromCity() + expressInfo.getFromCounty());
		mSmartPrint.PrintText(0, align, mm2inch(12), mm2inch(30), TelWorldSize, TelWorldSize, expressInfo.getFromAddress());
		
		//收方信息
		mSmartPrint.PrintText(0, align, mm2inch(12), mm2inch(35), TelWorldSize ,TelWorldSize ,expressInfo.getReceivingName() + expressInfo.getReceivingTel());
		mSmartPrint.PrintText(0, align, mm2inch(12), mm2inch(38), TelWorldSize ,TelWorldSize,expressInfo.getProvince() + expressInfo.getCity() + expressInfo.getCounty());
		mSmartPrint.PrintText(0, align, mm2inch(12), mm2inch(41), TelWorldSize ,TelWorldSize,expressInfo.getReceivingAddress());
		//备注
		mSmartPrint.PrintText(0, align, mm2inch(2), mm2inch(49), TelWorldSize ,TelWorldSize ,"备注：");

		// Mode 3 ends the page and its result is the method's result.
		boolean isSuccess = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
		return isSuccess;

	}
	
	
	
	/**
	 * 京东面单打印
	 * @param expressJDInfoBean
	 * @return
	 */
	private boolean PrintJDExpress(ExpressJDInfoBean expressJDInfoBean) {
		// 65 mm page with a ruled grid 74 mm wide and vertical borders at 0, 36 and 72 mm; text
		// sizes use VWorldS.
		mSmartPrint.DSSetDPZplPrint(true);
		//设置页面为65mm的长度
		mSmartPrint.SetPageLength(mm2inch(65));
		mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");

		mSmartPrint.DSSetDirection(0);

		double VWorldS=1.4;
		
		
		int x=0;
		int width = 74;
		int height=57;
		
		mSmartPrint.Print_HLine(0,mm2inch(x),mm2inch(1),mm2inch(width),mm2inch(0.3));
		mSmartPrint.Print_HLine(0,mm2inch(x),mm2inch(17),mm2inch(width),mm2inch(0.3));
		mSmartPrint.Print_HLine(0,mm2inch(x),mm2inch(26),mm2inch(width),mm2inch(0.3));
		mSmartPrint.Print_HLine(0,mm2inch(x),mm2inch(31),mm2inch(width),mm2inch(0.3));
		mSmartPrint.Print_HLine(0,mm2inch(x),mm2inch(47),mm2inch(width),mm2inch(0.3));
		mSmartPrint.Print_HLine(0,mm2inch(x),mm2inch(58),mm2inch(width),mm2inch(0.3));
		
		mSmartPrint.Print_VLine(0,mm2inch(x),mm2inch(1),mm2inch(height),mm2inch(0.3));
		mSmartPrint.Print_VLine(0,mm2inch(36),mm2inch(17),mm2inch(41),mm2inch(0.3));
		mSmartPrint.Print_VLine(0,mm2inch(72),mm2inch(1),mm2inch(57),mm2inch(0.3));
		
		
		// The top barcode encodes the express number followed by "-1-1-"; the bottom one encodes
		// the number alone.
		mSmartPrint.PrintCode128Auto(0, 30, mm2inch(2), mm2inch(4),
				0.3, 26, 28, true, false, expressJDInfoBean.getExpressNo()+"-1-1-");
		
		
		
		//鞋服
		mSmartPrint.PrintText(0, 1, mm2inch(65) , mm2inch(2),VWorldS, VWorldS,"鞋服");
		mSmartPrint.PrintText(0, 8, mm2inch(63) , mm2inch(6),1.8,1.8,"众");
		mSmartPrint.PrintText(0, 1, mm2inch(60) , mm2inch(12),VWorldS, VWorldS,"1.00KG");
		
		//始发地、目的地分拣信息
		mSmartPrint.PrintText(0, 1, mm2inch(1) , mm2inch(18),VWorldS, VWorldS,"始发地:"+expressJDInfoBean.getMoreInfo().getSourceSortCenterName());
		mSmartPrint.PrintCenterTextInCell(0, 8, mm2inch(x), mm2inch(22), mm2inch(36), 1, 1, expressJDInfoBean.getMoreInfo().getSourceCrossCode()+"-"+expressJDInfoBean.getMoreInfo().getSourceTabletrolleyCode());
		mSmartPrint.PrintText(0, 1, mm2inch(37) , mm2inch(18),VWorldS, VWorldS,"目的地:"+expressJDInfoBean.getMoreInfo().getTargetSortCenterName());
		mSmartPrint.PrintCenterTextInCell(0, 8, mm2inch(36), mm2inch(22), mm2inch(36), 1, 1, expressJDInfoBean.getMoreInfo().getSlideNo()+"-"+expressJDInfoBean.getMoreInfo().getTargetTabletrolleyCode());
		mSmartPrint.PrintCenterTextInCell(0, 8, mm2inch(x), mm2inch(27), mm2inch(36), 1, 1, expressJDInfoBean.getMoreInfo().getSiteName()+"   "+expressJDInfoBean.getMoreInfo().getRoad());
		mSmartPrint.PrintCenterTextInCell(0, 8, mm2inch(36), mm2inch(27), mm2inch(36), 1, 1, expressJDInfoBean.getMoreInfo().getAging()+"   "+expressJDInfoBean.getMoreInfo().getAgingName()+"   1/1");
		// Addresses wrap every 13 characters with 3 mm per line. A 30-character sender address
		// becomes 33 with the prefix and prints lines of 13, 13 and 7, leaving height_add at 9 mm
		// for the name row below.
		int num=13;//多少个字换行
		double height_add=0;
		
		String order_remark=expressJDInfoBean.getFromProvince()+expressJDInfoBean.getFromCity()+expressJDInfoBean.getFromCounty()+expressJDInfoBean.getFromAddress();
        // The address was built by string concatenation, so a null part appears as the text "null"
        // in it.
        if(FileUtils.isEmpty(order_remark)==false) {
        	
        	//寄方信息
        	order_remark="寄方:"+order_remark;
     		if(order_remark.length()>0 && order_remark.length()<=num) {
     			mSmartPrint.PrintText(0, 1, mm2inch(1) , mm2inch(32),VWorldS, VWorldS,order_remark);
     		}else {
     			for(int i=0;i<=order_remark.length()/num;i++) {
     				if((i+1)*num>=order_remark.length()) {
     					mSmartPrint.PrintText(0, 1, mm2inch(1) , mm2inch(32)+ height_add,VWorldS, VWorldS,order_remark.substring(i*num,order_remark.length())+" ");
     				}else {
     					mSmartPrint.PrintText(0, 1, mm2inch(1) , mm2inch(32)+ height_add,VWorldS, VWorldS,order_remark.substring(i*num,(i+1)*num));
     					height_add+=mm2inch(3);
     				}
     			}
     		}
     		height_add+=mm2inch(3);
     	}
		
		// Names of seven or more characters put the phone on its own row 3 mm lower; shorter names
		// share one row with the phone.
		if (expressJDInfoBean.getFromName().length()>=7) {
			mSmartPrint.PrintText(0, 1, mm2inch(1) , mm2inch(32)+ height_add,VWorldS, VWorldS,expressJDInfoBean.getFromName());
			mSmartPrint.PrintText(0, 1, mm2inch(1) , mm2inch(35)+ height_add,VWorldS, VWorldS,expressJDInfoBean.getFromTel());
		}else {
			mSmartPrint.PrintText(0, 1, mm2inch(1) , mm2inch(32)+ height_add,VWorldS, VWorldS,expressJDInfoBean.getFromName()+"  "+expressJDInfoBean.getFromTel());
		}
		
		
		// Reset so the receiver column at 37 mm starts at the same height as the sender column.
		height_add=0;
		order_remark=expressJDInfoBean.getProvince()+expressJDInfoBean.getCity()+expressJDInfoBean.getCounty()+expressJDInfoBean.getReceivingAddress();
		if(FileUtils.isEmpty(order_remark)==false) {
			order_remark="收方:"+order_remark;
     		if(order_remark.length()>0 && order_remark.length()<=num) {
     			mSmartPrint.PrintText(0, 1, mm2inch(37) , mm2inch(32),VWorldS, VWorldS,order_remark);
     		}else {
     			for(int i=0;i<=order_remark.length()/num;i++) {
     				if((i+1)*num>=order_remark.length()) {
     					mSmartPrint.PrintText(0, 1, mm2inch(37) , mm2inch(32)+ height_add,VWorldS, VWorldS,order_remark.substring(i*num,order_remark.length())+" ");
     				}else {
     					mSmartPrint.PrintText(0, 1, mm2inch(37) , mm2inch(32)+ height_add,VWorldS, VWorldS,order_remark.substring(i*num,(i+1)*num));
     					height_add+=mm2inch(3);
     				}
     			}
     		}
     		height_add+=mm2inch(3);
     	}
		//收方信息
		mSmartPrint.PrintText(0, 1, mm2inch(37) , mm2inch(32)+ height_add,VWorldS, VWorldS, expressJDInfoBean.getReceivingName()+"  "+expressJDInfoBean.getReceivingTel());
		
		//签名
		mSmartPrint.PrintText(0, 1, mm2inch(37)  , mm2inch(51),VWorldS, VWorldS,"客户签字:");
		//下层条形码
		mSmartPrint.PrintCode128Auto(0, 30, mm2inch(1), mm2inch(48),
				0.2, 26, 28, true, false, expressJDInfoBean.getExpressNo());

		// Mode 3 ends the page; its result is returned to the tag 13 branch.
		boolean isSuccess = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
		return isSuccess;
	}
	
	
	//银行签单动作  缩小到560 打印
    private boolean printBankSign(Bitmap bitMap){
        
    	
    	//设置为560
    	int width=560;
    	//根据原图大小和打印想要的宽度按比例缩放
    	int height = width * bitMap.getHeight() / bitMap.getWidth();
    	
    	// The image is binarised and scaled to 560 px wide with its height kept in proportion, so
    	// a 1120 by 600 bitmap becomes 560 by 300. The page length is 12 mm plus the height
    	// divided by 8 in integer arithmetic, so 300 px gives 49 mm. The preference sets how many
    	// copies are sent, default 1.
    	try {
    		Bitmap image = PrintUtil.resizeImage(PrintUtil.gray2Binary(bitMap), width, height);
    		int number = PreferenceUtils.getPrefInt(context,"mmp_print_pay_signature_number", 1);
    		for (int i = 0; i < number; i++) {
	    		// Each copy is a separate page that is set up, drawn and ended in full.
	    		mSmartPrint.SetPageLength(mm2inch(12+image.getHeight()/8));
				mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
	            mSmartPrint.DSSetDirection(0);
	            //固定用法
	    		mSmartPrint.DSSetDPZplPrint(true);
	    		//3个参数分别对应x轴坐标（yinch），y轴坐标（xinch），和位图的对象参数 ，还有一个固定的参数不用动
			    mSmartPrint.DSZPLPrintImageWhite(mm2inch(0), mm2inch(2), image, 3);
			    mSmartPrint.PrintText(3, 2, 0, 0, 1, 1, "");
    		}
    		
			// Waits 1 s after the last copy before the bitmaps are recycled.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	    	// Both the scaled copy and the caller's bitmap are recycled, so the caller must not
	    	// draw or print that bitmap again.
	    	image.recycle();
	    	bitMap.recycle();
    	} catch (Exception e) {
    		// Any exception from scaling or printing returns false.
    		e.printStackTrace();
    		return false;
		}
        // True unless printing threw.
        return true;
    }

    /**
     * Page length is 4 mm per counted row plus 88 and 25 mm. Payment rows count as size + size %
     * 2, so 5 payments count 6. With 3 categories, 2 promotions, 4 brands and 5 payments the count
     * is 15 and the page is 60 + 113 = 173 mm.
     */
    private boolean printDailyPaper(DailyPrintBean dailyPrintBean) {
        int xPos = 1;
        int Ypos = 10;
        boolean b = false;
        int mRowlineSpacing = 4;
        int mbaserowlineSpacing = 1;
        int base = 86 + 2;
        if (dailyPrintBean != null) {
            int totalRow = 0;
            if (dailyPrintBean.getCategoryVoMap() != null && dailyPrintBean.getCategoryVoMap().getRows() != null) {
                totalRow += dailyPrintBean.getCategoryVoMap().getRows().size();
            }
            if (dailyPrintBean.getPromotionVoMap() != null && dailyPrintBean.getPromotionVoMap().getRows() != null) {
                totalRow += dailyPrintBean.getPromotionVoMap().getRows().size();
            }
            if (dailyPrintBean.getBrandUnitVoMap() != null && dailyPrintBean.getBrandUnitVoMap().getRows() != null) {
                totalRow += dailyPrintBean.getBrandUnitVoMap().getRows().size();
            }
            if (dailyPrintBean.getSalePaywayVoMap() != null && dailyPrintBean.getSalePaywayVoMap().getRows() != null) {
                totalRow += dailyPrintBean.getSalePaywayVoMap().getRows().size() + dailyPrintBean.getSalePaywayVoMap().getRows().size() % 2;
            }
            mSmartPrint.SetPageLength(mm2inch(totalRow * mRowlineSpacing + base + 25));//根据传过来的参数根据需求，计算出页长
            mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
            mSmartPrint.DSSetDirection(0);
            String printtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(10), fontSize, fontSize, "Print:" + printtime);
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(14), fontSize, fontSize, "当班签名:");
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(18), fontSize, fontSize, "收款人实收签名:");
            mSmartPrint.PrintCenterTextInCell(0, 1, mm2inch(0), mm2inch(22), mm2inch(72), 1, 1, "销售日结算表");
            // The summary object is used without a null check, so it must be present whenever
            // dailyPrintBean is.
            DailyPrintBean.ThirdDailySummaryinfoBean thirdDailySummaryinfo = dailyPrintBean.getThirdDailySummaryinfo();
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(28), fontSize, fontSize, "门店:" + thirdDailySummaryinfo.getShopName());
            SimpleDateFormat sbf = new SimpleDateFormat("yyyy-MM-dd");
            printtime = sbf.format(new Date(thirdDailySummaryinfo.getOutDate()));
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(32), fontSize, fontSize, "销售日:" + printtime);
            printtime = sbf.format(new Date(thirdDailySummaryinfo.getCreateTime()));
            mSmartPrint.PrintText(0, 1, mm2inch(44), mm2inch(32), fontSize, fontSize, "结账日:" + printtime);
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(36), fontSize, fontSize, "操作员:" + thirdDailySummaryinfo.getCreateUser());
            mSmartPrint.PrintText(0, 1, mm2inch(44), mm2inch(36), fontSize, fontSize, "经手人:" + thirdDailySummaryinfo.getCheckUser());
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(40), fontSize, fontSize, "商场报数:" + thirdDailySummaryinfo.getMarketAmount());
            printtime = "";
            if (thirdDailySummaryinfo.getCheckTime() != null) {
                // Check time arrives as a Double of milliseconds and is cut to a long before
                // formatting; a missing value prints an empty date.
                printtime = sbf.format(new Date(((Double) thirdDailySummaryinfo.getCheckTime()).longValue()));
            }
            mSmartPrint.PrintText(0, 1, mm2inch(44), mm2inch(40), fontSize, fontSize, "对账时间:" + printtime);
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(44), fontSize, fontSize, "工作小结:" + thirdDailySummaryinfo.getDailyLog());
            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(48), mm2inch(72), mm2inch(0.3));
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(49), fontSize, fontSize, "销售数量:" + dailyPrintBean.getSaleCount());
            mSmartPrint.PrintText(0, 1, mm2inch(44), mm2inch(49), fontSize, fontSize, "换货:" + dailyPrintBean.getExchangeAmount());
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(53), fontSize, fontSize, "零售:" + dailyPrintBean.getNormalSaleAmount());
            mSmartPrint.PrintText(0, 1, mm2inch(44), mm2inch(53), fontSize, fontSize, "其它销售:" + dailyPrintBean.getGrouponSaleAmount());
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(57), fontSize, fontSize, "收款总额:" + dailyPrintBean.getAmount());
            mSmartPrint.PrintText(0, 1, mm2inch(44), mm2inch(57), fontSize, fontSize, "退货:" + dailyPrintBean.getReturnAmount());
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(61), fontSize, fontSize, "期初现金:" + dailyPrintBean.getStartAmount());
            mSmartPrint.PrintText(0, 1, mm2inch(44), mm2inch(61), fontSize, fontSize, "现金增加:" + dailyPrintBean.getCashAmount());
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(65), fontSize, fontSize, "期末现金:" + dailyPrintBean.getEndAmount());
            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(69), mm2inch(72), mm2inch(0.3));
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(70), fontSize + 0.2, fontSize + 0.2, "收款方式明细");
            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(74), mm2inch(72), mm2inch(0.3));
            // row index that follows the fixed header block
            int tempY = 15;
            // Rows below the fixed block sit at tempY × 4 + Ypos mm. With tempY 15 and Ypos 15 the
            // first row lands at 75 mm, just under the rule at 74.
            Ypos = mbaserowlineSpacing + 14;
            if (dailyPrintBean.getSalePaywayVoMap() != null && dailyPrintBean.getSalePaywayVoMap().getRows() != null && dailyPrintBean.getSalePaywayVoMap().getRows().size() > 0) {
                DailyPrintBean.SalePaywayVoMapBean salePaywayVoMap = dailyPrintBean.getSalePaywayVoMap();
                int linenum = 1;
                tempY--;
                // two payment ways per row: odd entries start a new row on the left
                for (DailyPrintBean.SalePaywayVoMapBean.RowsBean rowBean : salePaywayVoMap.getRows()) {
                    int isleft = 0;
                    // Payments fill two columns: odd-numbered entries start a new row on the left
                    // and even-numbered ones sit 38 mm to the right on the same row. Three
                    // payments from tempY 14 use rows 15 and 16, and the closing rule goes at 17 ×
                    // 4 + 15 = 83 mm.
                    if (linenum % 2 == 1) {
                        tempY++;
                    } else {
                        isleft = 38;
                    }
                    mSmartPrint.PrintText(0, 1, mm2inch(xPos + isleft), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, rowBean.getPayName() + ":" + rowBean.getPayAmount());
                    linenum++;
                }
                tempY++;
                mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), mm2inch(72), mm2inch(0.3));
                // After the payment block every later row shifts 1 mm further down.
                Ypos = mbaserowlineSpacing + 15;
            }
            // The section title prints even when there are no promotion rows.
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize + 0.2, fontSize + 0.2, "结算活动明细");
            tempY = tempY + 1;
            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), mm2inch(72), mm2inch(0.3));
            // Each section adds 1 mm to Ypos after its title rule and again after its rows, so the
            // gaps build up down the page.
            Ypos = Ypos + mbaserowlineSpacing;
            if (dailyPrintBean.getPromotionVoMap() != null && dailyPrintBean.getPromotionVoMap().getRows() != null && dailyPrintBean.getPromotionVoMap().getRows().size() > 0) {
                for (DailyPrintBean.PromotionVoMapBean.RowsBean rowBean : dailyPrintBean.getPromotionVoMap().getRows()) {
                    mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, rowBean.getPromotionName());
                    mSmartPrint.PrintText(0, 1, mm2inch(44), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, "" + rowBean.getPromotionAmount());
                    tempY++;
                }
                mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), mm2inch(72), mm2inch(0.3));
                Ypos = Ypos + mbaserowlineSpacing;
            }
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize + 0.2, fontSize + 0.2, "销售分类");
            tempY = tempY + 1;
            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), mm2inch(72), mm2inch(0.3));
            Ypos = Ypos + mbaserowlineSpacing;
            // Titles and column headings print only when the category map has rows.
            if (dailyPrintBean.getCategoryVoMap() != null && dailyPrintBean.getCategoryVoMap().getRows() != null && dailyPrintBean.getCategoryVoMap().getRows().size() > 0) {
                mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, "类别");
                mSmartPrint.PrintText(0, 1, mm2inch(31), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, "数量");
                mSmartPrint.PrintText(0, 1, mm2inch(51), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, "金额");
                tempY = tempY + 1;
                for (DailyPrintBean.CategoryVoMapBean.RowsBean rowBean : dailyPrintBean.getCategoryVoMap().getRows()) {
                    mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, rowBean.getCategoryName());
                    mSmartPrint.PrintText(0, 1, mm2inch(31), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, rowBean.getQty() + "");
                    mSmartPrint.PrintText(0, 1, mm2inch(51), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, rowBean.getAmount() + "");
                    tempY++;
                }
                mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), mm2inch(72), mm2inch(0.3));
                Ypos = Ypos + mbaserowlineSpacing;
            }
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize + 0.2, fontSize + 0.2, "品牌分类");
            tempY = tempY + 1;
            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), mm2inch(72), mm2inch(0.3));
            Ypos = Ypos + mbaserowlineSpacing;
            // Body rows here come from the brand-unit map, which the page length also counts.
            if (dailyPrintBean.getBrandUnitVoMap() != null && dailyPrintBean.getBrandUnitVoMap().getRows() != null && dailyPrintBean.getBrandUnitVoMap().getRows().size() > 0) {
                mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, "品牌");
                mSmartPrint.PrintText(0, 1, mm2inch(31), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, "数量");
                mSmartPrint.PrintText(0, 1, mm2inch(51), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, "金额");
                tempY = tempY + 1;
                for (DailyPrintBean.BrandUnitVoMapBean.RowsBean rowBean : dailyPrintBean.getBrandUnitVoMap().getRows()) {
                    mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, rowBean.getBrandUnitName());
                    mSmartPrint.PrintText(0, 1, mm2inch(31), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, rowBean.getQty() + "");
                    mSmartPrint.PrintText(0, 1, mm2inch(51), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, rowBean.getAmount() + "");
                    tempY++;
                }
            }
            // Returns false without sending when dailyPrintBean is null; otherwise the mode 3
            // result.
            b = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
        }
        return b;
    }


	/**
	 * 销售打印,宽：82mm 长：自定义
	 */
	private boolean EGDPrintSaleList(SalePrintDto salePrintDto ,List<SalesDtlBean> orderDtlList  ,List<OrderPayWayBean> orderPayWayList ,List<CustomerCards> customerCardsList) {
		// Page length is head plus tail: 45 mm plus 9 per item plus 4 for accessories, and a tail
		// of 40 mm, or 50 plus 3 per 25-character notice line when a notice is set, plus 3 per
		// order-remark line. Hiding the barcode takes 11 mm off the head and moves the rows up.
		// Two items with nothing optional give 63 + 40 = 103 mm.
		if (salePrintDto == null || orderDtlList == null || orderDtlList.size() <= 0) {
			return false;
		}
		double yPos = 48;
		boolean printH = true;
		// 需要设置纸张大小
		int length = 45;// 头部长度
		int num =orderDtlList.size();
		int skuHight=0 ;//产品细节高度=产品数量*9mm
		skuHight=9*num;
		length+=skuHight ;
		int tail= 40;
		if (salePrintDto.getPartsAmount() != null) {
			length+=4;
		}
		if(!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")){
			tail=50 ;
			String[] remarks = print_ticket_remark.split("。");
			if (remarks.length>0){
				for (int w = 0; w < remarks.length; w++) {
					if (remarks[w].length()>25){
						for(int j=0;j<=remarks[w].length()/25;j++){
							tail+=3;
						}
					}else {
						tail+=3;
					}
				}
			}
		}
		if (!FileUtils.isEmpty(salePrintDto.getRemark())){
			String wr =  salePrintDto.getRemark()+"订单备注：";
			if(wr.length()>25){
				for(int j=0;j<=wr.length()/25;j++){
					tail+=3;
				}
			}else {
				tail+=3;
			}
		}
		if (is_ticket_display_order_no == 1){
			length=length-11;//条码占据11mm高度
			yPos=yPos-11;
		}

		mSmartPrint.SetPageLength(mm2inch(length+tail));//设置纸张长度

		// The header opens the page on the first pass only, after SetPageLength above.
		for (int i = 0; i < num; i++) {
			if (printH){
				EGDprintHead(salePrintDto);
				printH = false;
			}

			// Rows follow the same flags, columns and 9.02 / 8.02 mm steps as EPrintSaleList.
			if (ticket_display_styleno_itemcode == 0){
				if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
					mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), mm2inch(yPos), fontSize, fontSize, orderDtlList.get(i).getStyleNo());
				}
			}else {
				mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), mm2inch(yPos), fontSize, fontSize, orderDtlList.get(i).getItemCode());
			}

			if(!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
				mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), mm2inch(4+yPos), fontSize, fontSize, orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
			}else{
				mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), mm2inch(4+yPos), fontSize, fontSize, orderDtlList.get(i).getSizeNo());
			}

			if (is_ticket_display_item_name == 0){
				mSmartPrint.PrintText(0, 1, mm2inch(34+xPos), mm2inch(4+yPos), fontSize, fontSize, orderDtlList.get(i).getItemName());
			}

			if (is_ticket_display_discount == 0){
				if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
					mSmartPrint.PrintText(0, 1, mm2inch(42+xPos), mm2inch(yPos), fontSize, fontSize, orderDtlList.get(i).getTagPrice().toString());
					mSmartPrint.PrintText(0, 1, mm2inch(59+xPos), mm2inch(yPos), fontSize, fontSize, price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
				} else {
					mSmartPrint.PrintText(0, 1, mm2inch(42+xPos), mm2inch(yPos), fontSize, fontSize, "--");
					mSmartPrint.PrintText(0, 1, mm2inch(59+xPos), mm2inch(yPos), fontSize, fontSize, "--");
				}
			}

			if (is_ticket_display_discount_code == 0){
				mSmartPrint.PrintText(0, 1, mm2inch(50+xPos), mm2inch(yPos), fontSize, fontSize, orderDtlList.get(i).getDiscountCode());
			}

			mSmartPrint.PrintText(0, 1, mm2inch(68+xPos), mm2inch(yPos), fontSize, fontSize, orderDtlList.get(i).getQty().toString());

			mSmartPrint.PrintText(0, 1, mm2inch(74+xPos), mm2inch(yPos), fontSize, fontSize, orderDtlList.get(i).getAmount().toString());
			// 商品间分割线
			 if (i<orderDtlList.size()-1){
				 mSmartPrint.PrintText(0, 1, mm2inch(12+xPos), mm2inch(yPos+6),fontSize, fontSize, "------------------------------------------------------------------------------------------------------");
				 yPos += 9.02;
			 }else {
				 yPos += 8.02;
			 }
		}
		// tailPos hands the row end to EGDprintTail.
		tailPos = yPos;
		EGDprintTail(salePrintDto,orderPayWayList,customerCardsList);
		mSmartPrint.DSZPLSetCutter(1, true);
		return mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");//打印小票
	}

	/**
	 * 14 14 42 59 50 68 74
	 * 打印尾部
	 * @param salePrintDto
	 */
	private void EGDprintTail(SalePrintDto salePrintDto,List<OrderPayWayBean> paywayList ,List<CustomerCards> customerCardsList) {
		// As in EprintTail, printHight is in inches and the literal offsets are inches.
		double printHight = mm2inch(tailPos);
		if (salePrintDto.getPartsAmount() != null) {
			mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), printHight, fontSize, fontSize, "配件");
			mSmartPrint.PrintText(0, 1, mm2inch(74+xPos), printHight, fontSize, fontSize, salePrintDto.getPartsAmount().toString());
			printHight += mm2inch(4);
		}

		// 第二行分割线
		mSmartPrint.Print_HLine(0, mm2inch(12+xPos), printHight, mm2inch(82), mm2inch(0.3));

		mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), printHight + 0.05, fontSize, fontSize, "合计");
		mSmartPrint.PrintText(0, 1, mm2inch(68+xPos), printHight + 0.05, fontSize, fontSize, salePrintDto.getQty().toString());
		mSmartPrint.PrintText(0, 1, mm2inch(74+xPos), printHight + 0.05, fontSize, fontSize, salePrintDto.getAllAmount().toString());

		mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), printHight + 0.2, fontSize, fontSize, "应收");
		mSmartPrint.PrintText(0, 1, mm2inch(74+xPos), printHight + 0.2, fontSize, fontSize, salePrintDto.getAllAmount().toString());

		// When the amount received reads "0" or "0.0", that row is left out and printHight moves
		// up 3 mm so the rows after it close the gap; the same holds for the change row below, and
		// a value written as "0.00" still prints.
		if (TextUtils.isEmpty(salePrintDto.getAmount().toString()) || salePrintDto.getAmount().toString().equals("0") || salePrintDto.getAmount().toString().equals("0.0")){
			printHight = printHight-mm2inch(3);
		}else {
			mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), printHight + 0.35, fontSize, fontSize, "实收");
			mSmartPrint.PrintText(0, 1, mm2inch(74+xPos), printHight + 0.35, fontSize, fontSize, salePrintDto.getAmount().toString());
		}

		if (TextUtils.isEmpty(salePrintDto.getRemainAmount().toString()) || salePrintDto.getRemainAmount().toString().equals("0") || salePrintDto.getRemainAmount().toString().equals("0.0")){
			printHight = printHight-mm2inch(3);
		}else {
			mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), printHight + 0.5, fontSize, fontSize, "找零");
			mSmartPrint.PrintText(0, 1, mm2inch(74+xPos), printHight + 0.5, fontSize, fontSize, salePrintDto.getRemainAmount().toString());
		}


		// 收款明细
		mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), printHight + 0.75, fontSize, fontSize, "收款明细：");
		mSmartPrint.Print_HLine(0, mm2inch(12+xPos), printHight + 0.7, mm2inch(82), mm2inch(0.3));
		// Inches used by the order remark; the time, address and notice rows below are moved down
		// by it.
		double percussionHight = 0;// 备注占用高度
		String order_remark = salePrintDto.getRemark();

		// 订单备注
		if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
			order_remark =  "订单备注：" + order_remark ;
			if(order_remark.length() >0 && order_remark.length() <=25){
				mSmartPrint.PrintText(0, 1, mm2inch(2) , printHight + 0.9 , fontSize, fontSize, order_remark);
			}else {
				for(int j=0;j<=order_remark.length()/25;j++){
					if ((j+1)*25 >= order_remark.length()){
						mSmartPrint.PrintText(0, 1, mm2inch(2) , printHight + 0.9+percussionHight , fontSize, fontSize, order_remark.substring(j*25,order_remark.length())+" ");
					}else {
						mSmartPrint.PrintText(0, 1, mm2inch(2) , printHight + 0.9+percussionHight , fontSize, fontSize, order_remark.substring(j*25,(j+1)*25));
						percussionHight += mm2inch(3) ;
					}
				}
			}
			percussionHight = percussionHight + mm2inch(3);

		}
		// All payment entries go on one line, each placed 1.5 mm per GB2312 byte after the
		// previous one, with no wrapping.
		linkList.clear();
		if (paywayList != null && paywayList.size() > 0) {
			for (int i = 0; i < paywayList.size(); i++) {
				StringBuffer payWayStr = new StringBuffer();
				payWayStr.append(paywayList.get(i).getPayName());
				payWayStr.append(":");
				payWayStr.append(paywayList.get(i).getAmount());
				linkList.add(payWayStr.toString());
			}

			double blankLength = 27;
			try {
				for (int i = 0; i < linkList.size(); i++) {
					mSmartPrint.PrintText(0, 1,mm2inch( blankLength+ xPos), printHight+0.75 , fontSize, fontSize, linkList.get(i));
					blankLength += linkList.get(i).getBytes("GB2312").length*1.5;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// The print time is the device clock at printing; the entry time comes from the order.
		mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), printHight + 1.15+percussionHight, fontSize, fontSize, "打印：" + DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
		mSmartPrint.PrintText(0, 1, mm2inch(51+xPos), printHight + 1.15+percussionHight, fontSize, fontSize, "输单：" + salePrintDto.getCreateTime());
		if (is_ticket_display_shop_address==0) {
			String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
			String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
			mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), printHight + 1.27 +percussionHight, fontSize, fontSize, address);
			if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
				mSmartPrint.PrintText(0, 1, mm2inch(14 +xPos), printHight + 1.4 +percussionHight, fontSize, fontSize, "Tel:"+TEL);
			}
		}

		// 特别提醒
		printHight += 0.5;
		// The notice starts half an inch plus 1 mm below the address rows and wraps as in
		// EprintTail, 3 mm per line and 4 mm per sentence.
		percussionHight += mm2inch(1);
		if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
			String[] remarks = print_ticket_remark.split("。");
			if (remarks.length>0){
				mSmartPrint.PrintText(0, 1, mm2inch( 44+xPos), printHight +percussionHight+1, fontSize, fontSize, "特别提示");
				for (int w = 0; w < remarks.length; w++) {
					if (remarks[w].length()>25){
						for(int j=0;j<=remarks[w].length()/25;j++){
							 if ((j+1)*25 >= remarks[w].length()){
								mSmartPrint.PrintText(0, 1, mm2inch(13+xPos), printHight + 1.1+percussionHight, fontSize, fontSize, remarks[w].substring(j*25,remarks[w].length()));
							}else {
								 mSmartPrint.PrintText(0, 1, mm2inch(13+xPos), printHight + 1.1+percussionHight, fontSize, fontSize, remarks[w].substring(j*25,(j+1)*25));
								 percussionHight += mm2inch(3);
							}
						}
					}else {
						mSmartPrint.PrintText(0, 1, mm2inch(13+xPos), printHight + 1.1+percussionHight, fontSize, fontSize, remarks[w]);
					}
					percussionHight += mm2inch(4);
				}
			}
		}

	}
	/**
	 * 打印小票头部
	 */
	private void EGDprintHead(SalePrintDto salePrintDto) {
		//模块切换到条码打印
		mSmartPrint.DSSetDPZplPrint(true);
		// Same opening as EprintHead: ZPL mode, mode 2 page start and direction 0; the random code
		// shown by EprintHead is not printed here.
		mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
		// 设置上下打印方向
		mSmartPrint.DSSetDirection(0);
		// 设置条码密度
		if (salePrintDto.getOrderNo().length() >= 20) {
			// Long order numbers change the barcode defaults, and nothing here sets them back.
			mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
		}
		// 打印收银台标题
		if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
			mSmartPrint.PrintCenterTextInCell(0, 30, mm2inch(xPos+10), mm2inch(18), mm2inch(80), 1, 1, salePrintDto.getShopName());
		}
		// 打印条形码
		if (is_ticket_display_order_no == 1){
			// Same 11 mm lift as in EprintHead, matching the shortened page in EGDPrintSaleList.
			HeadY =-11;//不打印条形码，上移11mm
		}else {
			mSmartPrint.PrintCode128(0, 30, mm2inch(23+xPos), mm2inch(22), 0.3, 26, 28, true, false, salePrintDto.getOrderNo());
		}
		// 打印单号
		if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())){
			mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), mm2inch(35+HeadY), fontSize, fontSize, "原单号： " + salePrintDto.getOldOrderNo());
		}else {
			mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), mm2inch(35+HeadY), fontSize, fontSize, "单号： " + salePrintDto.getOrderNo());
		}
		// 打印交易日期
		mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), mm2inch(39+HeadY), fontSize, fontSize, "交易日： " + salePrintDto.getOutDate());
		// 打印小票类型
		if (!FileUtils.isEmpty(salePrintDto.getBusinessTypeStr())) {
			mSmartPrint.PrintText(0, 1, mm2inch(46+xPos), mm2inch(35+HeadY), fontSize, fontSize, "    类型：" + salePrintDto.getBusinessTypeStr());
		}else {
			mSmartPrint.PrintText(0, 1, mm2inch(46+xPos), mm2inch(35+HeadY), fontSize, fontSize, "    类型： " );

		}

		// 营业员
		mSmartPrint.PrintText(0, 1, mm2inch(49+xPos), mm2inch(39+HeadY), fontSize, fontSize, "营业员： " + salePrintDto.getAssistantName());
		// 第一行分割线
		mSmartPrint.Print_HLine(0, mm2inch(12+xPos), mm2inch(43+HeadY), mm2inch(82), mm2inch(0.3));
		// 产品
		mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), mm2inch(43.5+HeadY), fontSize, fontSize, "产品");
		if (is_ticket_display_discount == 0) {
			mSmartPrint.PrintText(0, 1, mm2inch(42+xPos), mm2inch(43.5+HeadY), fontSize, fontSize, "牌价");
			mSmartPrint.PrintText(0, 1, mm2inch(59+xPos), mm2inch(43.5+HeadY), fontSize, fontSize, "折扣");
		}
		if (is_ticket_display_discount_code == 0){
			mSmartPrint.PrintText(0, 1, mm2inch(48+xPos), mm2inch(43.5+HeadY), fontSize, fontSize, "扣率代码");
		}
		mSmartPrint.PrintText(0, 1, mm2inch(66+xPos), mm2inch(43.5+HeadY), fontSize, fontSize, "数量");
		mSmartPrint.PrintText(0, 1, mm2inch(74+xPos), mm2inch(43.5+HeadY), fontSize, fontSize, "金额");
		// 第二行分割线
		mSmartPrint.Print_HLine(0, mm2inch(12+xPos), mm2inch(47+HeadY), mm2inch(82), mm2inch(0.3));

	}

    /*
     * Printer overrides and helpers for a Bluetooth Dascom printer: test printing, font size
     * mapping, line, text, QR and barcode output, and dispatching a print job.
     */

    private boolean testDasBTPrinter() {
        // Test page for tag 11 on a 60 mm page showing the linked device name; it ends with a
        // darkness of 10 instead of 30.
        mSmartPrint.SetPageLength(mm2inch(60));
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        mSmartPrint.DSSetDPZplPrint(true);

        int x = 5, y = 1;
        mSmartPrint.PrintText(0, 1, mm2inch(x), mm2inch(6.5 - y), 2, 2, "打印测试页");
        mSmartPrint.PrintText(0, 1, mm2inch(x), mm2inch(13.5 - y), 1.5, 1.5, mDeviceName + " 得实蓝牙打印机");
        mSmartPrint.PrintText(0, 1, mm2inch(x), mm2inch(18.5 - y), 1.5, 1.5, "连接状态：连接成功");
        return mSmartPrint.PrintText(3, 10, 0, 0, 1, 1, "");
    }

    /**
     * The overrides below call the parent method; several then wait before returning to the
     * dispatcher.
     */
    @Override
    protected boolean printEPaySummary(String summaryOrder) {
        return super.printEPaySummary(summaryOrder);
    }

    @Override
    protected boolean barcodeTMSPrint(TransferTmsBean transferTmsBean) {
        return super.barcodeTMSPrint(transferTmsBean);
    }

    @Override
    protected boolean printShoeQrCode(GoodTagBean goodTagBean, int persent, int nums, int end) {
        return super.printShoeQrCode(goodTagBean, persent, nums, end);
    }

    @Override
    protected boolean printRegistrationReceipts(Context context, JSONObject jsonObject) {
        // Waits 500 ms after the parent has sent the receipt and returns the parent's result.
        boolean flag = super.printRegistrationReceipts(context, jsonObject);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    protected boolean testPrint(Context context) {
        boolean flag = super.testPrint(context);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    protected boolean printAdvanceBill(Context context, JSONObject jsonObject) {
        boolean flag = super.printAdvanceBill(context, jsonObject);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    protected boolean printCCT() {
        boolean flag = super.printCCT();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    protected boolean printSFBitmap(Context context, ExpressInfoBean expressInfoBean) {
        // Waits 1 s after the express bitmap before returning the parent's result.
        boolean flag = super.printSFBitmap(context, expressInfoBean);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    protected boolean printTransferInfo(PrintTransferBillBean vo, int totalTime, int presentTime, List<PrintTransferBillBean.TransferDtlInfo> infoList) {
        // A 1 s wait follows each transfer page, so a three-page bill adds 3 s before the
        // dispatcher's final pause.
        boolean flag = super.printTransferInfo(vo, totalTime, presentTime, infoList);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Passes the preference flags loaded in initData to the parent's 80 mm layout, so tag 6
     * follows the same display settings as the other sale layouts.
     */
    protected boolean PrintSaleList(SalePrintDto salePrintDto,
                                 List<SalesDtlBean> orderDtlList,
                                 List<OrderPayWayBean> orderPayWayList,
                                 List<CustomerCards> customerCardsList) {
        return super.EPrintSaleList80mm(context, salePrintDto, orderDtlList, orderPayWayList, customerCardsList, print_ticket_remark, is_ticket_display_order_no, ticket_display_styleno_itemcode,
                is_ticket_display_discount, is_ticket_display_item_name, is_ticket_display_discount_code, is_ticket_display_shop_address, is_show_vip_info_baroque, is_ticket_display_vip_info);
    }

    /**
     * Maps the parent's abstract font sizes to the scale factors SmartPrint takes. Each size
     * family has its own table and several sizes share a value; any family or size not listed, and
     * a null argument, fall back to 1.5.
     */
    @Override
    public double getFontSize(PrinterUtils.FontSizeIF fontSize) {
        if (fontSize instanceof PrinterUtils.FontSizeIF.GoodsFontSize) {
            switch ((PrinterUtils.FontSizeIF.GoodsFontSize) fontSize) {
                case S:
                    return 1.2;
                case N:
                    return 1.6;
                case L:
                    return 1.6;
                case XL:
                    return 2.4;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.BankYNDailyFontSize) {
            switch ((PrinterUtils.FontSizeIF.BankYNDailyFontSize) fontSize) {
                case N:
                    return 1.4;
                case L:
                    return 1.6;
                case XL:
                    return 1.8;
                case XXL:
                    return 2.2;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize) {
            switch ((PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize) fontSize) {
                case S:
                    return 1.2;
                case N:
                    return 1.4;
                case L:
                    return 1.6;
                case XL:
                    return 1.8;
                case XXL:
                    return 2.0;
                case XXXL:
                    return 2.2;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TransferTMSFontSize) {
            switch ((PrinterUtils.FontSizeIF.TransferTMSFontSize) fontSize) {
                case N:
                    return 1.2;
                case L:
                    return 1.4;
                case XL:
                    return 1.5;
                case XXL:
                    return 2.0;
                case XXXL:
                    return 2.0;
                case XXXL2:
                    return 2.0;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.CCTFontSize) {
            switch ((PrinterUtils.FontSizeIF.CCTFontSize) fontSize) {
                case N:
                    return 1.4;
                case L:
                    return 1.5;
                case XL:
                    return 1.6;
                case XXL:
                    return 2.2;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.RepairOrderFontSize) {
            switch ((PrinterUtils.FontSizeIF.RepairOrderFontSize) fontSize) {
                case N:
                    return 1.2;
                case L:
                    return 1.4;
                case XL:
                    return 1.4;
                case XXL:
                    return 2.0;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TMSRepairOrderFontSize) {
            switch ((PrinterUtils.FontSizeIF.TMSRepairOrderFontSize) fontSize) {
                case N:
                    return 1.4;
                case L:
                    return 1.4;
                case XL:
                    return 1.5;
                case XXL:
                    return 2.0;
                case XXXL:
                    return 2.2;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.YSDJFontSize) {
            switch ((PrinterUtils.FontSizeIF.YSDJFontSize) fontSize) {
                case S:
                case N:
                    return 1.2;
                case L:
                    return 1.4;
                case XL:
                    return 1.6;
                case XXL:
                    return 2.0;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.DifferenceBillFontSize) {
            switch ((PrinterUtils.FontSizeIF.DifferenceBillFontSize) fontSize) {
                case N:
                    return 1.2;
                case L:
                    return 1.4;
                case XL:
                    return 1.6;
                case XXL:
                    return 1.8;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.MPQRFontSize) {
            switch ((PrinterUtils.FontSizeIF.MPQRFontSize) fontSize) {
                case N:
                    return 1.4;
                case L:
                    return 1.4;
                case XL:
                    return 1.6;
                case XXL:
                    return 1.8;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TransferInfoFontSize) {
            switch ((PrinterUtils.FontSizeIF.TransferInfoFontSize) fontSize) {
                case N:
                    return 1.4;
                case L:
                    return 1.4;
                case XL:
                    return 1.5;
                case XXL:
                    return 1.8;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TransferBillNoFontSize) {
            switch ((PrinterUtils.FontSizeIF.TransferBillNoFontSize) fontSize) {
                case N:
                    return 1.4;
                case L:
                    return 1.4;
                case XL:
                    return 1.5;
                case XXL:
                    return 1.8;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.PickingListFontSize) {
            switch ((PrinterUtils.FontSizeIF.PickingListFontSize) fontSize) {
                case N:
                    return 1.4;
                case L:
                    return 1.4;
                case XL:
                    return 1.5;
                case XXL:
                    return 1.8;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TMSOutFactoryFontSize) {
            switch ((PrinterUtils.FontSizeIF.TMSOutFactoryFontSize) fontSize) {
                case N:
                    return 1.2;
                case L:
                    return 1.4;
                case XL:
                    return 1.5;
                case XXL:
                    return 2.0;
                case XXXL:
                    return 2.0;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.ExpressBillNoFontSize) {
            switch ((PrinterUtils.FontSizeIF.ExpressBillNoFontSize) fontSize) {
                case N:
                    return 1.2;
                case L:
                    return 1.4;
                case XL:
                    return 1.6;
                case XXL:
                    return 1.8;
                case XXXL:
                    return 2.0;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.ExpressHandoverFontSize) {
            switch ((PrinterUtils.FontSizeIF.ExpressHandoverFontSize) fontSize) {
                case N:
                    return 1.2;
                case L:
                    return 1.6;
                case XL:
                    return 1.8;
                case XXL:
                    return 2.0;
                case XXXL:
                    return 2.2;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TransferLXBoxFontSize) {
            switch ((PrinterUtils.FontSizeIF.TransferLXBoxFontSize) fontSize) {
                case N:
                    return 1.4;
                case L:
                    return 1.4;
                case XL:
                    return 1.6;
                case XXL:
                    return 1.6;
                case XXXL:
                    return 2.0;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.MisBankFontSize) {
            switch ((PrinterUtils.FontSizeIF.MisBankFontSize) fontSize) {
                case N:
                    return 1.4;
                case L:
                    return 1.4;
                case XL:
                    return 1.6;
                case XXL:
                    return 1.8;
                case XXXL:
                    return 2.0;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TikTalkFontSize) {
            switch ((PrinterUtils.FontSizeIF.TikTalkFontSize) fontSize) {
                case N:
                    return 1.4;
                case L:
                    return 1.4;
                case XL:
                    return 1.6;
                case XXL:
                    return 1.8;
                case XXXL:
                    // The largest size of this family and of TaobaoFlashFontSize is 5.0, well
                    // above the other tables.
                    return 5.0;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TaobaoFlashFontSize) {
            switch ((PrinterUtils.FontSizeIF.TaobaoFlashFontSize) fontSize) {
                case N:
                    return 1.4;
                case L:
                    return 1.4;
                case XL:
                    return 1.6;
                case XXL:
                    return 1.8;
                case XXXL:
                    return 5.0;
            }
        }
        return 1.5;
    }

    /**
     * Must run before the drawing overrides, since they read mDark. Sets the page length in mm,
     * switches to ZPL mode and opens the page with the given darkness; the result is always true.
     */
    @Override
    public boolean setPrinterAndDarkStart(long mmLength, int dark) {
        mSmartPrint.SetPageLength(mm2inch(mmLength));
        mSmartPrint.DSSetDPZplPrint(true);
        mSmartPrint.PrintText(2, dark, 0, 0, 1, 1, "");
        mDark = dark;
        return true;
    }

    @Override
    public boolean setPrinterEnd() {
        // Ends the page with the darkness stored by setPrinterAndDarkStart.
        return mSmartPrint.PrintText(3, mDark, 0, 0, 1, 1, "");
    }

    @Override
    public boolean setDirection(int direction) {
        // Stored for Print_QRCode, then passed to the driver.
        mDirection = direction;
        return mSmartPrint.DSSetDirection(direction);
    }

    /**
     * Converts all four mm values to inches; the first driver argument is 0 in every line call
     * here.
     */
    @Override
    public boolean Print_VLine(double x, double y, double len, double hgt) {
        return mSmartPrint.Print_VLine(0, mm2inch(x), mm2inch(y), mm2inch(len), mm2inch(hgt));
    }

    @Override
    public boolean Print_HLine(double x, double y, double wid, double hgt) {
        return mSmartPrint.Print_HLine(0, mm2inch(x), mm2inch(y), mm2inch(wid), mm2inch(hgt));
    }

    @Override
    public boolean PrintText(double x, double y, PrinterUtils.FontSizeIF fontSize, boolean dBold, String text) {
        // Empty text counts as success without sending anything, so a missing field does not fail
        // a whole label.
        if (isEmpty(text)) return true;
        return mSmartPrint.PrintText(0,
                mDark,
                mm2inch(x),
                mm2inch(y),
                getFontSize(fontSize),
                getFontSize(fontSize),
                text);
    }

    @Override
    public boolean Print_QRCode(double x, double y, double scale, String strQRCode) {
        if (isEmpty(strQRCode)) return true;
        // With direction 1 the native QR call gets inch positions and ignores scale; otherwise the
        // image QR takes the mm values as given, scale included.
        return mDirection == 1 ? mSmartPrint.Print_QRCode(0, mDark, mm2inch(x), mm2inch(y), 'M', strQRCode) : mSmartPrint.DSZPLPrintImageQRCodeMM(x, y, scale, strQRCode);
    }

    @Override
    public boolean PrintCenterTextInCell(double x, double y, double wid, PrinterUtils.FontSizeIF fontSize, String text) {
        if (isEmpty(text)) return true;
        return mSmartPrint.PrintCenterTextInCell(0,
                mDark,
                mm2inch(x),
                mm2inch(y),
                mm2inch(wid),
                1,
                1,
                text);
    }

    @Override
    public boolean PrintCode128(double x,
                                double y,
                                double hgt,
                                PrinterUtils.Code128Type code128Type,
                                boolean display_barcode_text,
                                String text) {
        // Empty text returns true, as in PrintText. T1 and T3 change the barcode defaults only for
        // text of at least 20 and 23 characters, T4 always does, and nothing here sets them back,
        // so later barcodes in the same job are drawn after that change.
        if (isEmpty(text)) return true;
        boolean flag = false;
        switch (code128Type) {
            case PRINT_GOODS_80:
                flag = mSmartPrint.PrintCode128(0, mDark, mm2inch(x), mm2inch(y), mm2inch(hgt), 26, 28, display_barcode_text, false, text);
                break;
            case AUTO:
                // Like the other cases, x, y and the height are converted with mm2inch.
                flag = mSmartPrint.PrintCode128Auto(0, mDark, mm2inch(x), mm2inch(y), mm2inch(hgt), 26, 28, display_barcode_text, false, text);
                break;
            case T1:
                if (text.length() >= 20)
                    mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
                flag = mSmartPrint.PrintCode128(0, mDark, mm2inch(x), mm2inch(y), mm2inch(hgt), 26, 28, display_barcode_text, false, text);
                break;
            case T2:
                flag = mSmartPrint.PrintCode128(0, mDark, mm2inch(x), mm2inch(y), mm2inch(hgt), 26, 28, display_barcode_text, false, text);
                break;
            case T3:
                if (text.length() >= 23)
                    mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
                flag = mSmartPrint.PrintCode128(0, mDark, mm2inch(x), mm2inch(y), mm2inch(hgt), 26, 28, display_barcode_text, false, text);
                break;
            case T4:
                mSmartPrint.DSSetBarcodeDefaults(3, 3.0);
                flag = mSmartPrint.PrintCode128(0, mDark, mm2inch(x), mm2inch(y), mm2inch(hgt), 26, 28, display_barcode_text, false, text);
                break;
        }
        // Stays false only if the type matches none of the cases.
        return flag;
    }

    @Override
    public boolean SetCutter(int iQty, boolean bEnableCutter) {
        return mSmartPrint.DSZPLSetCutter(iQty, bEnableCutter);
    }

    @Override
    protected boolean PrintBitmap(double x, double y, Bitmap bitmap) {
        // A null bitmap returns false without calling the driver.
        return bitmap != null ? mSmartPrint.DSZPLPrintImage(mm2inch(x), mm2inch(y), bitmap, 3.0) : false;
    }

    /**
     * Generic entry for JSON jobs: stores the object in mJSONObject for the branches that read it
     * and starts the link like the other entry methods.
     */
    @Override
    public void PrintByType(JSONObject jsonObject, int tagPosition) {
        if (isBusy()) return;
        this.mJSONObject = jsonObject;
        this.tagPosition = tagPosition;
        printDas();
    }
}
