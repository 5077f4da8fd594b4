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
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.LinkedList;
import java.util.List;

public class ZebraPrintUtil extends PrinterCode {

    private ZebraSmartPrint mSmartPrint = null;
    private String ticket_print_weixin_qrcode;
    private String ticket_print_weibo_qrcode;
    private int ticket_display_styleno_itemcode;
    private int is_show_vip_info_baroque;
    private int is_ticket_display_shop_address;//是否打印店铺地址
    private int is_ticket_display_order_no;//是否打印单号
    private int is_ticket_display_item_name;//是否打印商品名称
    private int is_ticket_display_sale_price;//是否打印金额
    private int is_ticket_display_vip_info;//是否打印会员信息
    private int is_ticket_display_discount; //是否打印折扣
    private int is_ticket_display_company_name;
    private int is_ticket_display_brand_logo;
    private int is_ticket_display_shop_name;
    private int num_sale_ticket_pda;
    private String print_ticket_remark;//小票备注内容
    private String xmlIP;
    private String ticket_print_brand_name;
    private Context context;
    private WifiInfo wifiInfo = null;
    private Bitmap mBitmap = null;
    Typeface fontface = null;
    int x = 0;
    int y = 1;
    LinkedList<String> linkList = new LinkedList<>();
    /**
     * In mm from the top of the page. It is set just before each printTail call.
     */
    double tailPos = 0;//尾部打印起始位置；
    /**
     * 67 mm from the left edge, about 2.64 in.
     */
    double balanceXpos = mm2inch(67);//balance打印起始位置
    double salePrintXpos = 0;
    int fontSize = 20;
    int HeadY = 0;
    private int stampPosition;
    private boolean isStamp = true;
    private boolean isPrinting = false;
    String mEPaySummaryJson;
    DailyPrintBean dailyPrintBean;
    private String mRepairOrderJson;
    private String mTMSRepairOrderJson;
    private ExpressLiXunBean mExpressLiXunBean;
    private List<TransferTmsBean> mTransferTmsJson;
    private SalePrintDto salePrintDto;
    private List<SalesDtlBean> orderDtlList;
    private List<OrderPayWayBean> orderPayWayList;
    private List<GoodTagBean> goodTagBeanList;
    private ShoppingListBean shoppingListBean;
    private List<CustomerCards> customerCardsList;
    private ExpressInfoBean expressInfoBean;
    private String organTypeNo;


    public ZebraPrintUtil(Context context) {
        this.context = context;
        setPrintContext(context);
        initData();
    }

    private void initData() {
        is_ticket_display_shop_address = PreferenceUtils.getPrefInt(context, "is_ticket_display_shop_address", 0);
        is_ticket_display_discount = PreferenceUtils.getPrefInt(context, "is_ticket_display_discount", 0);
        is_ticket_display_company_name = PreferenceUtils.getPrefInt(context, "is_ticket_display_company_name", 0);
        // The copy count defaults to 1. Item name and sale price default to shown (1), and the
        // other display switches default to hidden (0).
        num_sale_ticket_pda = PreferenceUtils.getPrefInt(context, "num_sale_ticket_pda", 1);
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wm.getConnectionInfo();
        print_ticket_remark = PreferenceUtils.getPrefString(context, "print_ticket_remark", "");
        ticket_print_brand_name = PreferenceUtils.getPrefString(context, "ticket_print_brand_name", "");
        is_ticket_display_shop_name = PreferenceUtils.getPrefInt(context, "is_ticket_display_shop_name", 0);
        is_ticket_display_brand_logo = PreferenceUtils.getPrefInt(context, "is_ticket_display_brand_logo", 0);
        ticket_print_weixin_qrcode = PreferenceUtils.getPrefString(context, "ticket_print_weixin_qrcode", "");
        ticket_print_weibo_qrcode = PreferenceUtils.getPrefString(context, "ticket_print_weibo_qrcode", "");
        ticket_display_styleno_itemcode = PreferenceUtils.getPrefInt(context, "ticket_display_styleno_itemcode", 0);
        is_show_vip_info_baroque = PreferenceUtils.getPrefInt(context, "is_show_vip_info_baroque", 0);
        is_ticket_display_vip_info = PreferenceUtils.getPrefInt(context, "is_ticket_display_vip_info", 0);
        is_ticket_display_order_no = PreferenceUtils.getPrefInt(context, "is_ticket_display_order_no", 0);
        is_ticket_display_item_name = PreferenceUtils.getPrefInt(context, "is_ticket_display_item_name", 1);
        is_ticket_display_sale_price = PreferenceUtils.getPrefInt(context, "is_ticket_display_sale_price", 1);
        // Read through the application context, unlike the other settings.
        organTypeNo = PreferenceUtils.getPrefString(context.getApplicationContext(), "organTypeNo", "");

    }

    /**
     * 测试打印
     *
     * @param ip
     * @param position
     */
    public void DocTestPrint(String ip, int position) {
        // With no network, an open printer link is closed and no dialog is shown.
        if (!NetUtil.isNetworkConnected(context)) {
            if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
                mSmartPrint.DSCloseWifi();
            }
            ToastUtil.toasts(context, "无法连接上打印机，请检查网络连接");
        } else {
            // Position and address are kept for the printing that follows the dialog.
            stampPosition = position;
            xmlIP = ip;
            if (mSmartPrint == null) {
                // The context must be an Activity, or this cast throws ClassCastException. The
                // printer object is created once and reused.
                mSmartPrint = new ZebraSmartPrint((Activity) context, handler);
            }
            showStampDialog(ip);
        }
    }

    /**
     * 销售清单
     *
     * @param salePrintDto
     * @param orderDtlList
     * @param orderPayWayList
     */
    public void localSaleListPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int position) {
        // Each print entry point only stores its data in fields and starts the shared connect
        // flow. Fields set by earlier calls keep their values, because nothing here clears them.
        this.salePrintDto = salePrintDto;
        this.orderDtlList = orderDtlList;
        this.orderPayWayList = orderPayWayList;
        this.customerCardsList = customerCardsList;
        stampPosition = position;
        printerStart();
    }

    /**
     * 顺丰
     *
     * @param expressInfoBean
     * @param position
     */
    public void printSFExpress(ExpressInfoBean expressInfoBean, int position) {
        this.expressInfoBean = expressInfoBean;
        stampPosition = position;
        printerStart();
    }

    /**
     * 京东快递面单
     *
     * @param expressInfoBean
     * @param position
     */
    public void printJDExpress(ExpressJDInfoBean expressInfoBean, int position) {
        jdInfoBean = expressInfoBean;
        stampPosition = position;
        printerStart();
    }

    /**
     * 导购购物清单
     *
     * @param shoppingListBean
     * @param position
     */
    public void printShoppingList(ShoppingListBean shoppingListBean, int position) {
        this.shoppingListBean = shoppingListBean;
        stampPosition = position;
        printerStart();
    }

    public void onlineSaleGoodListPrint(List<GoodTagBean> list, int position) {
        goodTagBeanList = list;
        stampPosition = position;
        printerStart();
    }


    public void printSoleQrCode(List<GoodTagBean> goodTagList, int position) {
        goodTagBeanList = goodTagList;
        stampPosition = position;
        printerStart();
    }

    /***
     * 销售水单
     *
     * @param salePrintDto
     */
    public void SaleVoucherPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, int position) {
        this.salePrintDto = salePrintDto;
        this.orderDtlList = orderDtlList;
        stampPosition = position;
        printerStart();

    }

    /**
     * 银行支付签购单
     */
    public void PrintBankPaySignedList(Bitmap mBitmap, int position) {
        this.mBitmap = mBitmap;
        stampPosition = position;
        printerStart();
    }

    public void printEPosTodaySummary(String EPaySummaryJson, int position) {
        this.mEPaySummaryJson = EPaySummaryJson;
        stampPosition = position;
        printerStart();
    }

    /**
     * 今日汇总打印
     *
     * @param
     */
    public void printDaySettle(DailyPrintBean dailyPrintBean, int position) {
        this.dailyPrintBean = dailyPrintBean;
        stampPosition = position;
        printerStart();

    }

    /**
     * @param json
     * @param position
     */
    public void printRepairOrder(String json, int position) {
        stampPosition = position;
        mRepairOrderJson = json;
        printerStart();
    }

    /**
     * @param json
     * @param position
     */
    public void printTMSRepairOrder(String json, int position) {
        stampPosition = position;
        mTMSRepairOrderJson = json;
        printerStart();
    }

    /**
     * 厂商条码标签
     *
     * @param outFactoryLableBeanList
     * @param position
     */
    public void PrintOutFactoryLabel(List<OutFactoryLableBean> outFactoryLableBeanList, int position) {
        mOutFactoryLableBeanList = outFactoryLableBeanList;
        stampPosition = position;
        printerStart();
    }

    /**
     * 厂商条码标签，详细箱单标签Auto
     *
     * @param position
     */
    public void PrintOutFactoryLabelAuto(List<OutFactoryLableBean> outFactoryLableBeanList
            , List<LXExpressDeliveryLabelBean> lxExpressDeliveryLabelBeans, int position) {
        mOutFactoryLableBeanList = outFactoryLableBeanList;
        mLXExpressDeliveryLabelList = lxExpressDeliveryLabelBeans;
        stampPosition = position;
        printerStart();
    }

    public void printLiXunExpress(ExpressLiXunBean json, int position) {
        stampPosition = position;
        mExpressLiXunBean = json;
        printerStart();
    }

    public void printTransferTMS(List<TransferTmsBean> json, int position) {
        stampPosition = position;
        mTransferTmsJson = json;
        printerStart();
    }

    /**
     * 店退标签
     *
     * @param json
     * @param position
     */
    public void PrintReturnTMS(List<BillDeliveryReturnPrintDto> json, int position) {
        stampPosition = position;
        mBillDeliveryReturnPrintDto = json;
        printerStart();
    }
    /**
     * 店退标签
     *
     * @param order
     * @param expressDeliveryLabel
     * @param position
     */
    public void PrintReturnTMSAuto(List<BillDeliveryReturnPrintDto> order, List<LXExpressDeliveryLabelBean> expressDeliveryLabel,List<LXTransferBoxLabelBean> lxTransferBoxLabelBean, int position) {
        stampPosition = position;
        mBillDeliveryReturnPrintDto = order;
        mLXExpressDeliveryLabelList = expressDeliveryLabel;
        mLXTransferBoxLabelBean = lxTransferBoxLabelBean;
        printerStart();
    }

    /**
     * 快递面单
     *
     * @param json
     * @param position
     */
    public void PrintShippingLabel(List<LiXunExpressInfo> json, int position) {
        stampPosition = position;
        mLiXunExpressInfoList = json;
        printerStart();
    }
    /**
     * 快递面单、明细/箱单auto
     *
     * @param json
     * @param position
     */
    public void printLXBoxLabelAuto(List<LXExpressDeliveryLabelBean> json,List<LXTransferBoxLabelBean> transferBoxLabelBeanList, int position) {
        stampPosition = position;
        mLXExpressDeliveryLabelList = json;
        mLXTransferBoxLabelBean = transferBoxLabelBeanList;
        printerStart();
    }
    public void printCCT(PrintCCTBean json, int position) {
        mCCTBean = json;
        stampPosition = position;
        printerStart();
    }

    /**
     * isStamp is a re-entry guard: a call made while a previous request is still being checked or
     * its confirm dialog is open is dropped silently. Every path that ends the request must set it
     * back to true, or no later print call will ever reach checkStampIp.
     */
    private void printerStart() {
        if (!NetUtil.isNetworkConnected(context)) {
            // This closes through ZebraWifiClose, while DocTestPrint and PrintSaleList use
            // DSCloseWifi.
            if (mSmartPrint != null) {
                mSmartPrint.ZebraWifiClose();
            }
            ToastUtil.toasts(context, "无法连接上打印机，请检查网络连接");
        } else if (isStamp) {
            // Cleared before the check so a second tap during the check or the dialog does
            // nothing.
            isStamp = false;
            checkStampIp();
        }
    }

    /**
     * 验证打印信息
     */
    private void checkStampIp() {
        // This local xmlIP hides the field of the same name; the field is only set by
        // DocTestPrint.
        String xmlIP = PreferenceUtils.getPrefString(context, "printB", "");
        String xmlIP2 = PreferenceUtils.getPrefString(context, "printA", "");
        // Ticket printers use the "printA" address and go straight to the connection with no
        // confirm dialog. All other positions use "printB" and must be confirmed in
        // showStampDialog first.
        if (isTicketPrinter(stampPosition)) {
            if (!TextUtils.isEmpty(xmlIP2)) {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifinfo = wm.getConnectionInfo();
                String currentSSid = wifinfo.getSSID(); //获取当前连接的wifi名字
                if (!TextUtils.isEmpty(currentSSid)) {
                    if (isPrinting) {
                        ToastUtil.toasts(context, "打印任务已提交，如需再次打印请稍后再试");
                    } else {
                        if (mSmartPrint == null) {
                            mSmartPrint = new ZebraSmartPrint((Activity) context, handler);
                        }
                        mSmartPrint.setTcpAddress(xmlIP2);
                        // Released at once, because this path shows no dialog that would reset it.
                        isStamp = true;
                    }
                } else {
                    ToastUtil.toasts(context, context.getString(R.string.PDANotConnectedWIFI));
                    isStamp = true;
                }
            } else {
                ToastUtil.toasts(context, "WIFI名或打印机IP不能为空");
                isStamp = true;
            }
        } else {
            if (!TextUtils.isEmpty(xmlIP)) {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifinfo = wm.getConnectionInfo();
                String currentSSid = wifinfo.getSSID(); //获取当前连接的wifi名字
                if (!TextUtils.isEmpty(currentSSid)) {
                    showStampDialog(xmlIP);
                } else {
                    ToastUtil.toasts(context, context.getString(R.string.PDANotConnectedWIFI));
                    isStamp = true;
                }
            } else {
                ToastUtil.toasts(context, "WIFI名或打印机IP不能为空");
                isStamp = true;
            }
        }
    }

    /**
     * 提醒打印
     *
     * @param linkIP
     */
    private void showStampDialog(final String linkIP) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("是否打印");
        // The dialog cannot be dismissed by back or outside touch, so isStamp is only restored
        // through one of the two buttons below.
        builder.setCancelable(false);
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface di, int i) {
                        // Cancel only releases the guard. No address is set, so nothing is sent.
                        isStamp = true;
                        SensorsDataAutoTrackHelper.trackDialog(di, i);
                    }
                });
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface di, int i) {
                        isStamp = true;
                        // The guard is released before this check, so a refused print can be
                        // retried later.
                        if (isPrinting) {
                            ToastUtil.toasts(context, "打印任务已提交，如需再次打印请稍后再试");
                            SensorsDataAutoTrackHelper.trackDialog(di, i);
                        } else {
                            if (mSmartPrint == null) {
                                mSmartPrint = new ZebraSmartPrint((Activity) context, handler);
                            }
                            mSmartPrint.setTcpAddress(linkIP);
                            SensorsDataAutoTrackHelper.trackDialog(di, i);
                        }
                    }
                });
        builder.show();
    }

    /**
     * 毫米转英寸
     */
    double mm2inch(double mm) {
        // 25.4 mm per inch, for example 67 mm → 2.638 in.
        return (mm / 25.4);
    }


    //销售清单打印
    public boolean PrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList, int isEnd) {
        boolean result = false;

        double printStartYPos = 50;
        boolean isNextPrintHead = true;
        if (!(salePrintDto == null)) {
            // Page length is 136 mm, given in inches like every other position here.
            mSmartPrint.setTagWidth(1100);
            mSmartPrint.SetPageLength(mm2inch(136));
            if (orderDtlList != null) {
                if (orderDtlList.size() > 0) {
                    int i = 0;
                    int orderDtlSize = orderDtlList.size();
                    // First pass only counts pages into x and prints nothing. Each row takes 4.02
                    // mm starting at 50 mm, and reaching 125 mm starts a new page. 50 + 4.02 × 18
                    // = 122.36 still fits, so a page holds 18 rows.
                    for (i = 0; i < orderDtlSize; i++) {
                        printStartYPos = printStartYPos + 4.02;
                        if (printStartYPos < 125) {

                        } else {
                            printStartYPos = 50;
                            x++;
                        }
                    }


                    // Reserves 30 mm for the tail. If it does not fit below the last row, the tail
                    // is counted as one more page.
                    if (printStartYPos + 30 < 125 || printStartYPos == 44) {

                    } else {
                        x++;
                    }
                    // The second pass starts again from the top of the first page.
                    printStartYPos = 50;
                    for (i = 0; i < orderDtlSize; i++) {
                        if (isNextPrintHead) {
                            printHead(salePrintDto);
                        }
                        // Column x positions are in mm from the left edge: 0.5, 26, 37, 47, 62, 78
                        // and 90.
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(0.5), mm2inch(printStartYPos), fontface, false, fontSize, orderDtlList.get(i).getItemCode());

                        // Without a colour only the size is printed, with no leading hyphen.
                        if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(printStartYPos), fontface, false, fontSize, orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(printStartYPos), fontface, false, fontSize, orderDtlList.get(i).getSizeNo());
                        }

                        // 0 means the tag price and discount columns are shown. Any other value
                        // leaves the 37 mm and 47 mm columns empty.
                        if (is_ticket_display_discount == 0) {

                            // With a zero tag price no discount is worked out and both columns
                            // show "--".
                            if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(37), mm2inch(printStartYPos), fontface, false, fontSize, orderDtlList.get(i).getTagPrice().toString());
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(printStartYPos), fontface, false, fontSize, price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
                            } else {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(37), mm2inch(printStartYPos), fontface, false, fontSize, "--");
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(printStartYPos), fontface, false, fontSize, "--");
                            }
                        }
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(printStartYPos), fontface, false, fontSize, orderDtlList.get(i).getSettlePrice().toString());
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(printStartYPos), fontface, false, fontSize, orderDtlList.get(i).getQty().toString());
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(90), mm2inch(printStartYPos), fontface, false, fontSize, orderDtlList.get(i).getAmount().toString());


                        /**
                         * 未到页尾时，下一行不需要再打印头部
                         */
                        printStartYPos = printStartYPos + 4.02;
                        // Checked after the row is printed, against 121 mm so the next 4.02 mm row
                        // still fits. After the 18th row the position is 122.36, so the page is
                        // fed, y moves to the next page and the head is printed again before the
                        // next row.
                        if (printStartYPos < 125 - 4) {
                            isNextPrintHead = false;
                        } else {
                            y++;
                            // An empty text job feeds the current page out before the next one
                            // starts.
                            mSmartPrint.PrintText( 3, 30, 0, 0, 1, 1, "");
                            printStartYPos = 50;
                            isNextPrintHead = true;
                        }
                    }
                    /**
                     * y==50 表明上面一行刚好打印到一页的最后一行
                     */
                    if (printStartYPos == 50) {
                        printHead(salePrintDto);
                        tailPos = 50;
                        printTail( orderPayWayList,salePrintDto);

                    } else if (printStartYPos + 25 < 130) {
                        tailPos = printStartYPos + 1;
                        printTail( orderPayWayList,salePrintDto);

                    } else {
                        y++;
                        mSmartPrint.PrintText( 3, 30, 0, 0, 1, 1, "");

                        printHead(salePrintDto);
                        tailPos = 50;
                        printTail( orderPayWayList,salePrintDto);
                    }
                    // Only the last job of the list enables the cutter, and its result is what the
                    // method returns. A null salePrintDto or an empty list returns false with
                    // nothing printed.
                    mSmartPrint.DSZPLSetCutter(1, true);
                    result = mSmartPrint.PrintText( 3, 30, 0, 0, 1, 1, "");
                }
            }
            // 1 marks the last document of a batch. The connection is closed and the buffered ZPL
            // string emptied, so the next batch does not resend old commands. This runs even when
            // the list was empty.
            if (isEnd == 1) {
                if (mSmartPrint != null) {
                    mSmartPrint.DSCloseWifi();
                    mSmartPrint.zplStr="";
                }
            }

        }

        // Page counters go back to their field defaults so the next call counts from page 1.
        x = 0;
        y = 1;
        return result;
    }

}
