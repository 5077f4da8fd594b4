package com.mibedor.operate.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.dascom.print.SmartPrint;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.mibedor.base.util.NetUtil;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.R;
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
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.LinkedList;
import java.util.List;

public class PrintUtil extends PrinterCode {
    /**
     * Port appended to the printer IP on every link.
     */
    private String post = "9100";
    private Context context;
    private WifiInfo wifiInfo = null;
    private boolean isStamp = true;
    private String xmlIP;
    private int stampPosition;
    private SmartPrint mSmartPrint = null;
    private boolean isPrinting = false;

    /**
     * context must be an Activity for any print path to reach the printer. Preferences are read
     * only once, here, so changed settings take effect only in a new instance.
     */
    public PrintUtil(Context context) {
        this.context = context;
        setPrintContext(context);
        initData();
    }

    private int num_sale_ticket_pda;
    private int is_ticket_display_shop_address;
    private int is_ticket_display_discount;
    private int is_ticket_display_brand_no;
    private int is_ticket_display_brand_logo;
    private int is_ticket_display_company_name;
    private int is_ticket_display_shop_name;
    private String print_ticket_remark;

    private String ticket_print_weixin_qrcode;
    private String ticket_print_weibo_qrcode;

    private int is_show_vip_info_baroque;
    private int is_ticket_display_vip_info;

    private String ticket_print_brand_name;

    private List<TransferTmsBean> mTransferTmsJson;

    private List<SalesDtlBean> orderDtlList;
    private ExpressInfoBean expressInfoBean;
    private SalePrintDto salePrintDto;
    private ShoppingListBean shoppingListBean;
    private List<OrderPayWayBean> orderPayWayList;
    private List<GoodTagBean> goodTagBeanList;
    private List<CustomerCards> customerCardsList;

    private ExpressLiXunBean mExpressLiXunBean;

    private String mRepairOrderJson;
    private String mTMSRepairOrderJson;

    /**
     * Defaults when unset: one sale ticket copy, and brand no, item name, sale price and discount
     * code flags at 1. The other display flags default to 0, and strings default to empty.
     */
    private void initData() {
        is_ticket_display_shop_address = PreferenceUtils.getPrefInt(context, "is_ticket_display_shop_address", 0);
        is_ticket_display_discount = PreferenceUtils.getPrefInt(context, "is_ticket_display_discount", 0);
        is_ticket_display_company_name = PreferenceUtils.getPrefInt(context, "is_ticket_display_company_name", 0);
        num_sale_ticket_pda = PreferenceUtils.getPrefInt(context, "num_sale_ticket_pda", 1);
        is_ticket_display_brand_no = PreferenceUtils.getPrefInt(context, "is_ticket_display_brand_no", 1);
        print_ticket_remark = PreferenceUtils.getPrefString(context, "print_ticket_remark", "");
        // Snapshot taken at construction only; checkStampIp queries the connection again itself.
        wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        ticket_print_brand_name = PreferenceUtils.getPrefString(context, "ticket_print_brand_name", "");
        is_ticket_display_shop_name = PreferenceUtils.getPrefInt(context, "is_ticket_display_shop_name", 0);
        is_ticket_display_brand_logo = PreferenceUtils.getPrefInt(context, "is_ticket_display_brand_logo", 0);
        ticket_print_weixin_qrcode = PreferenceUtils.getPrefString(context, "ticket_print_weixin_qrcode", "");
        ticket_print_weibo_qrcode = PreferenceUtils.getPrefString(context, "ticket_print_weibo_qrcode", "");
        is_show_vip_info_baroque = PreferenceUtils.getPrefInt(context, "is_show_vip_info_baroque", 0);
        is_ticket_display_vip_info = PreferenceUtils.getPrefInt(context, "is_ticket_display_vip_info", 0);
        ticket_display_styleno_itemcode = PreferenceUtils.getPrefInt(context, "ticket_display_styleno_itemcode", 0);
        is_ticket_display_item_name = PreferenceUtils.getPrefInt(context, "is_ticket_display_item_name", 1);
        is_ticket_display_sale_price = PreferenceUtils.getPrefInt(context, "is_ticket_display_sale_price", 1);
        is_ticket_display_discount_code = PreferenceUtils.getPrefInt(context, "is_ticket_display_discount_code", 1);
        // Read through the application context, unlike the other preferences.
        organTypeNo = PreferenceUtils.getPrefString(context.getApplicationContext(), "organTypeNo", "");
        is_ticket_display_order_no = PreferenceUtils.getPrefInt(context, "is_ticket_display_order_no", 0);
    }

    /**
     * Test print using the caller's IP instead of the stored ones. It opens the dialog directly,
     * without checking or clearing isStamp; the dialog buttons still set it to true.
     */
    public void DocTestPrint(String ip, int position) {
        // With no network, any open printer Wi-Fi link is closed before the user is warned.
        if (!NetUtil.isNetworkConnected(context)) {
            if (mSmartPrint != null) {
                if (mSmartPrint.DSWifiState()) {
                    mSmartPrint.DSCloseWifi();
                }
            }

            ToastUtil.toasts(context, "无法连接上打印机，请检查网络连接");
        } else {
            this.stampPosition = position;
            xmlIP = ip;
            if (mSmartPrint == null) {
                // Created lazily and then reused for every later job from this instance.
                mSmartPrint = new SmartPrint((Activity) context, handler, 2);
            }
            showStampDialog(ip);
        }
    }

    private int ticket_display_styleno_itemcode;
    private int is_ticket_display_item_name;// 商品名称
    private int is_ticket_display_sale_price;
    private int is_ticket_display_discount_code;

    /**
     * 本地打印销售小票
     *
     * @param salePrintDto
     * @param orderDtlList
     * @param orderPayWayList
     * @param customerCardsList
     */
    public void localSaleListPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
                                   List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int position) {
        // Each print entry stores its job data in fields, records stampPosition and calls
        // printerStart. No entry clears the fields of other jobs, so data from an earlier call
        // stays in place.
        this.salePrintDto = salePrintDto;
        this.orderDtlList = orderDtlList;
        this.orderPayWayList = orderPayWayList;
        this.customerCardsList = customerCardsList;
        this.stampPosition = position;
        printerStart();
    }

    /**
     * 顺丰打印面单
     *
     * @param expressInfoBean
     */
    public void printSFExpress(ExpressInfoBean expressInfoBean, int position) {
        this.expressInfoBean = expressInfoBean;
        this.stampPosition = position;
        printerStart();
    }

    /**
     * 京东快递单
     *
     * @param expressInfoBean
     */
    public void printJDExpress(ExpressJDInfoBean expressInfoBean, int position) {
        this.jdInfoBean = expressInfoBean;
        this.stampPosition = position;
        printerStart();
    }

    /**
     * 购物清单
     */
    public void printShoppingList(ShoppingListBean shoppingListBean, int position) {
        this.shoppingListBean = shoppingListBean;
        this.stampPosition = position;
        printerStart();
    }

    public void onlineSaleGoodListPrint(List<GoodTagBean> list, int position) {
        this.goodTagBeanList = list;
        this.stampPosition = position;
        printerStart();
    }

    public void printSoleQrCode(List<GoodTagBean> list, int position) {
        this.goodTagBeanList = list;
        this.stampPosition = position;
        printerStart();
    }

    /**
     * 销售凭证打印
     */
    public void SaleVoucherPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, int position) {
        this.salePrintDto = salePrintDto;
        this.orderDtlList = orderDtlList;
        this.stampPosition = position;
        printerStart();
    }

    private Bitmap mBitmap = null;

    public void PrintBankPaySignedList(Bitmap bitmap, int position) {
        this.mBitmap = bitmap;
        this.stampPosition = position;
        printerStart();
    }

    String mEPaySummaryJson;

    public void printEPosTodaySummary(String json, int position) {
        this.mEPaySummaryJson = json;
        this.stampPosition = position;
        printerStart();
    }

    private ExpressZJSInfoBean expressZJSInfoBean;

    /**
     * ZJS快递面单
     *
     * @param expressZJSInfoBean
     */
    public void printZJSExpress(ExpressZJSInfoBean expressZJSInfoBean, int position) {
        this.expressZJSInfoBean = expressZJSInfoBean;
        this.stampPosition = position;
        printerStart();
    }


    DailyPrintBean dailyPrintBean;

    public void printDaySettle(DailyPrintBean dailyPrintBean, int position) {
        this.dailyPrintBean = dailyPrintBean;
        this.stampPosition = position;
        printerStart();
    }

    public void printRepairOrder(String json, int position) {
        this.stampPosition = position;
        this.mRepairOrderJson = json;
        printerStart();
    }


    public void printTMSRepairOrder(String json, int position) {
        this.stampPosition = position;
        this.mTMSRepairOrderJson = json;
        printerStart();
    }

    /**
     * 出厂标签
     *
     * @param list
     */
    public void PrintOutFactoryLabel(List<OutFactoryLableBean> list, int position) {
        this.mOutFactoryLableBeanList = list;
        this.stampPosition = position;
        printerStart();
    }

    /**
     * 出厂标签自动打印
     *
     * @param list
     */
    public void PrintOutFactoryLabelAuto(List<OutFactoryLableBean> list,
                                         List<LXExpressDeliveryLabelBean> mLXExpressDeliveryLabelList,
                                         int position) {
        this.mOutFactoryLableBeanList = list;
        this.mLXExpressDeliveryLabelList = mLXExpressDeliveryLabelList;
        this.stampPosition = position;
        printerStart();
    }

    /**
     * 快递面单打印
     *
     * @param mExpressLiXunBean
     */
    public void printLiXunExpress(ExpressLiXunBean mExpressLiXunBean, int position) {
        this.stampPosition = position;
        this.mExpressLiXunBean = mExpressLiXunBean;
        printerStart();
    }


    /**
     * 箱标签自动打印
     *
     * @param mLXExpressDeliveryLabelList
     * @param mLXTransferBoxLabelBean
     */
    public void printLXBoxLabelAuto(List<LXExpressDeliveryLabelBean> mLXExpressDeliveryLabelList,
                                    List<LXTransferBoxLabelBean> mLXTransferBoxLabelBean, int position) {
        this.stampPosition = position;
        this.mLXExpressDeliveryLabelList = mLXExpressDeliveryLabelList;
        this.mLXTransferBoxLabelBean = mLXTransferBoxLabelBean;
        printerStart();
    }


    public void printTransferTMS(List<TransferTmsBean> json, int position) {
        this.stampPosition = position;
        this.mTransferTmsJson = json;
        printerStart();
    }

    public void PrintReturnTMS(List<BillDeliveryReturnPrintDto> json, int position) {
        this.stampPosition = position;
        this.mBillDeliveryReturnPrintDto = json;
        printerStart();
    }

    public void PrintReturnTMSAuto(List<BillDeliveryReturnPrintDto> mBillDeliveryReturnPrintDto,
                                   List<LXExpressDeliveryLabelBean> expressBox,
                                   List<LXTransferBoxLabelBean> mLXTransferBoxLabelBean,
                                   int position) {
        this.stampPosition = position;
        this.mBillDeliveryReturnPrintDto = mBillDeliveryReturnPrintDto;
        this.mLXTransferBoxLabelBean = mLXTransferBoxLabelBean;
        this.mLXExpressDeliveryLabelList = expressBox;
        printerStart();
    }

    /**
     * @param json
     * @param position
     */
    public void PrintShippingLabel(List<LiXunExpressInfo> json, int position) {
        this.stampPosition = position;
        this.mLiXunExpressInfoList = json;
        printerStart();
    }

    public void printCCT(PrintCCTBean json, int position) {
        this.mCCTBean = json;
        this.stampPosition = position;
        printerStart();
    }

    private String organTypeNo;
    private int is_ticket_display_order_no;// 订单编号

    /**
     * 本地打印销售小票
     *
     * @param salePrintDto
     * @param orderDtlList
     * @param orderPayWayList
     * @param customerCardsList
     */
    public void localGdSaleListPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
                                     List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int position) {
        this.salePrintDto = salePrintDto;
        this.orderDtlList = orderDtlList;
        this.orderPayWayList = orderPayWayList;
        this.customerCardsList = customerCardsList;
        this.stampPosition = position;
        printerStart();
    }


    private void printerStart() {
        // Same no-network handling as DocTestPrint; isStamp is not touched, so a later call can
        // still proceed.
        if (!NetUtil.isNetworkConnected(context)) {
            if (mSmartPrint != null) {
                if (mSmartPrint.DSWifiState()) {
                    mSmartPrint.DSCloseWifi();
                }
            }
            ToastUtil.toasts(context, "无法连接上打印机，请检查网络连接");
        } else if (isStamp) {
            // isStamp stops overlapping requests. It is cleared here, and every branch of
            // checkStampIp sets it back, either directly or through the dialog buttons. A new
            // branch that does not reset it locks printing until a new PrintUtil is created.
            isStamp = false;
            checkStampIp();
        }
    }

    private void checkStampIp() {
        // This local xmlIP hides the field of the same name, so the address stored by DocTestPrint
        // plays no part here. printB serves non-ticket positions and printA serves ticket
        // positions.
        String xmlIP = PreferenceUtils.getPrefString(context, "printB", "");
        String xmlIP2 = PreferenceUtils.getPrefString(context, "printA", "");
        // Ticket positions link straight to printA without asking. All other positions go through
        // the confirmation dialog.
        if (isTicketPrinter(stampPosition)) {
            if (!TextUtils.isEmpty(xmlIP2)) {
                // Read fresh on each attempt instead of using the wifiInfo captured in initData,
                // so a Wi-Fi change after construction is seen. An empty SSID is taken to mean the
                // PDA is not on Wi-Fi.
                WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                String currentSSid = wifiInfo.getSSID();
                if (!TextUtils.isEmpty(currentSSid)) {//表示PDA WIFI已经连接
                    // While a job is already submitted, no new link is opened and the user is
                    // asked to retry later.
                    if (isPrinting) {
                        ToastUtil.toasts(context, "打印任务已提交，如需再次打印请稍后再试");
                    } else {
                        if (mSmartPrint == null) {
                            // The cast requires context to be an Activity; any other Context
                            // throws ClassCastException here.
                            mSmartPrint = new SmartPrint((Activity) context, handler, 2);
                        }
                        // The target is the printer IP, then ':', then post.
                        mSmartPrint.DSLinkWifi(xmlIP2 + ":" + post);
                        mSmartPrint.DSSetWifiConnectTimeout(5000);
                        // Reset here because this path shows no dialog to do it.
                        isStamp = true;
                    }
                } else {
                    ToastUtil.toasts(context, context.getString(R.string.PDANotConnectedWIFI));
                    isStamp = true;
                }
            } else {
                ToastUtil.toasts(context, "打印机IP不能为空");
                isStamp = true;
            }
        } else {
            if (!TextUtils.isEmpty(xmlIP)) {
                WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                String currentSSid = wifiInfo.getSSID();
                if (!TextUtils.isEmpty(currentSSid)) {//表示PDA WIFI已经连接
                    showStampDialog(xmlIP);
                } else {
                    ToastUtil.toasts(context, context.getString(R.string.PDANotConnectedWIFI));
                    isStamp = true;
                }
            } else {
                ToastUtil.toasts(context, "打印机IP不能为空");
                isStamp = true;
            }
        }
    }

    private void showStampDialog(final String linkIP) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("是否打印");
        // Not cancelable, so the dialog can only close through a button. Both buttons set isStamp
        // back to true; closing it with the back key would leave isStamp false and block every
        // later print from this instance.
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface arg0, int arg1) {
                // Cancel only frees the guard; nothing is sent.
                isStamp = true;
                SensorsDataAutoTrackHelper.trackDialog(arg0, arg1);
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface arg0, int arg1) {
                // Freed before linking, so the guard is released whatever happens to the print.
                isStamp = true;
                if (isPrinting) {
                    ToastUtil.toasts(context, "打印任务已提交，如需再次打印请稍后再试");
                } else {
                    if (mSmartPrint == null)
                        mSmartPrint = new SmartPrint((Activity) context, handler, 2);

                    mSmartPrint.DSLinkWifi(linkIP + ":" + post);
                    mSmartPrint.DSSetWifiConnectTimeout(5000);
                }
                // Analytics tracking runs after the click has been handled, for both buttons.
                SensorsDataAutoTrackHelper.trackDialog(arg0, arg1);
            }
        });
        builder.show();
    }


    double tailPos = 0;
    Typeface fontface = null;
    int x = 1;
    int y = 1;
    LinkedList<String> linkList = new LinkedList<String>();
    /**
     * 67 mm / 25.4 ≈ 2.64 inches.
     */
    double balanceXpos = mm2inch(67);
    double salePrintXpos = 0;
    int fontSize = 20;
    int HeadY = 0;

    /**
     * Converts millimetres to inches, e.g. 50.8 mm gives 2.0.
     */
    double mm2inch(double mm) {
        return mm / 25.4;
    }
}
