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

/**
 * 得实打印机
 */
public class DasBTPrinterUtil extends PrinterCode {

    private static final String TAG = "DasBTPrinterUtil";
    private SmartPrint mSmartPrint;
    private Context context;
    private Bitmap mBitmap = null;

    private List<CustomerCards> customerCardsList;
    DailyPrintBean dailyPrintBean;
    private ExpressInfoBean expressInfoBean;
    private ExpressJDInfoBean expressJDInfoBean;
    private List<GoodTagBean> goodTagBeanList;
    private int is_show_vip_info_baroque;
    private int is_ticket_display_discount;
    private int is_ticket_display_discount_code;
    private int is_ticket_display_item_name;
    private int is_ticket_display_order_no;
    private int is_ticket_display_shop_address;
    private int is_ticket_display_vip_info;
    String mEPaySummaryJson;
    private ExpressLiXunBean mExpressLiXunBean;
    private String mRepairOrderJson;
    private String mTMSRepairOrderJson;
    List<TransferTmsBean> mTransferTmsJson;
    private int num_sale_ticket_pda;
    private List<SalesDtlBean> orderDtlList;
    private List<OrderPayWayBean> orderPayWayList;
    private String print_ticket_remark;
    private SalePrintDto salePrintDto;
    private ShoppingListBean shoppingListBean;
    private int tagPosition;
    private int ticket_display_styleno_itemcode;
    private String ticket_print_weibo_qrcode;
    private String ticket_print_weixin_qrcode;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        // 根据打印机连接状态提示，连接成功后开始打印
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the printer link state. Only state 3 starts printing. States 0 and 4
            // are also the states in which connectBTPrinter will start a new link.
            switch (msg.arg1) {
                case 0:// 连接已断开
                    Logger.d(TAG, "连接已断开，请尝试重新连接");

                    // A disconnect is only logged, with no toast, so the user sees nothing for
                    // state 0.
                    break;
                case 2:// 连接中
                    ToastUtil.toasts(context, "连接中...");
                    break;
                case 3:// 连接成功
                    ToastUtil.toasts(context, "连接成功");
                    // The print job runs on a worker thread, not on the thread this Handler
                    // belongs to. handleMessage only shows the toasts.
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
    private static final String DEVICE_NAME_235 = "DP-235L";

    Typeface fontface = null;
    LinkedList<String> linkList = new LinkedList<String>();
    double tailPos = 0.0;
    double fontSize = 1.4;
    double xPos = -12.0;
    int HeadY = 0;
    private int mDirection = 0;

    private String organTypeNo;// 机构类型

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
            mSmartPrint.DSOpenBT(context);
            Logger.d(TAG, "开启蓝牙");
        }
    }

    /**
     * Settings are read once at construction, so later preference changes need a new instance.
     * Item name and discount code default to shown (1), the other display flags to hidden (0), and
     * the ticket count defaults to 1.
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
        num_sale_ticket_pda = PreferenceUtils.getPrefInt(context, "num_sale_ticket_pda", 1);
        is_ticket_display_order_no = PreferenceUtils.getPrefInt(context, "is_ticket_display_order_no", 0);
        is_ticket_display_item_name = PreferenceUtils.getPrefInt(context, "is_ticket_display_item_name", 1);
        is_ticket_display_discount_code = PreferenceUtils.getPrefInt(context, "is_ticket_display_discount_code", 1);
        organTypeNo = PreferenceUtils.getPrefString(context.getApplicationContext(), "organTypeNo", "");
    }

    /**
     * 连接蓝牙打印机
     */
    private void connectBTPrinter() {
        // A new link is only attempted when disconnected (0) or lost (4). In any other state a
        // link is taken to be under way, so a second DSLinkBT call is not made.
        if (mSmartPrint.DSGetState() == 0
                || mSmartPrint.DSGetState() == 4) {

            BluetoothAdapter mBluetoothAdapter = null;
            Set<BluetoothDevice> pairedDevices = null;

            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // 若存在配对设备
            pairedDevices = mBluetoothAdapter.getBondedDevices();
            // With no bonded devices at all, the user is asked to check Bluetooth instead of being
            // told the printer is unpaired.
            if (pairedDevices.size() > 0) {
                boolean res = false;
                // 查找名称以DP-235或DP-230开头的蓝牙设备，获得其address
                for (BluetoothDevice device : pairedDevices) {
                    // Only the first six characters are compared, ignoring case. So "DP-230" and
                    // "DP-235" prefixes match, such as "dp-235L-01". Names shorter than six
                    // characters never match. The first paired device that matches is used, and
                    // the rest are ignored.
                    if (device.getName() != null
                            && (device.getName().regionMatches(true, 0, DEVICE_NAME_235, 0, 6)
                            || device.getName().regionMatches(true, 0, DEVICE_NAME, 0, 6))) {
                        // 连接配对设备
                        mSmartPrint.DSLinkBT(device.getAddress());
                        // Records which printer model was actually linked.
                        mDeviceName = device.getName();

                        res = true;
                        break;
                    }
                }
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

    private void printDas() {
        if (mSmartPrint == null) {
            // SmartPrint is created once and reused on later calls. The context must be an
            // Activity here, or the cast fails.
            mSmartPrint = new SmartPrint((Activity) context, mHandler, 1);
        }
        // Bluetooth is opened before any link attempt, because connectBTPrinter reads the bonded
        // devices right after.
        openDasBT();
        connectBTPrinter();
    }

}
