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
import com.hyc.print.util.SmartPrint;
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

/**
 * Shared printer front end. Every print entry point stores its data in fields, sets stampPosition
 * and calls printerStart, which checks the network and saved printer address before linking to the
 * printer over Wi-Fi.
 */
public class PTKPrintUtil extends PrinterCode {
    private Context context;
    private int is_ticket_display_shop_address, is_ticket_display_discount, is_ticket_display_company_name, num_sale_ticket_pda,
            is_ticket_display_brand_no, is_ticket_display_shop_name, is_ticket_display_brand_logo, is_show_vip_info_baroque
            ,ticket_display_styleno_itemcode,is_ticket_display_vip_info,is_ticket_display_order_no,is_ticket_display_item_name;
    private String print_ticket_remark, ticket_print_brand_name, ticket_print_weixin_qrcode, ticket_print_weibo_qrcode,organTypeNo;
    private WifiInfo wifiInfo = null;
    private SalePrintDto salePrintDto;
    private List<SalesDtlBean> orderDtlList;
    private ShoppingListBean shoppingListBean;
    int fontSize = 20;
    private List<OrderPayWayBean> orderPayWayList;
    private ExpressInfoBean expressInfoBean;
    private List<CustomerCards> customerCardsList;
    private List<GoodTagBean> goodTagBeanList;
    DailyPrintBean dailyPrintBean;
    private int is_ticket_display_sale_price;
    String mEPaySummaryJson;
    private ExpressLiXunBean mExpressLiXunBean;
    private String mRepairOrderJson;
    private String mTMSRepairOrderJson;
    private List<TransferTmsBean> mTransferTmsJson;
    /**
     * Chooses the printer. isTicketPrinter(stampPosition) decides whether the "printA" address
     * (ticket printer) or the "printB" address (other printers) is used.
     */
    private int stampPosition;
    private String xmlIP;
    private SmartPrint mSmartPrint = null;
    /**
     * Re-entry guard for printerStart. It is cleared while a start is being handled and set back
     * on each handled outcome, so repeated taps do not open several links or dialogs.
     */
    private boolean isStamp = true;
    private boolean isPrinting = false;
    private Bitmap mBitmap = null;
    Typeface fontface = null;
    LinkedList<String> linkList = new LinkedList<>();
    double tailPos = 0.0;
    /**
     * 67 mm / 25.4 ≈ 2.64 inch. All printer positions are given in inches.
     */
    double balanceXpos = mm2inch(67.0);
    double salePrintXpos = 0.0;
    int HeadY = 0;

    public PTKPrintUtil(Context cont) {
        context = cont;
        // The print context is set before initData so the printer base is ready before the
        // preferences are read.
        setPrintContext(cont);
        initData();
    }


    /**
     * Preference flags are read once per instance. Later setting changes only apply to a new
     * PTKPrintUtil.
     */
    private void initData() {
        is_ticket_display_shop_address = PreferenceUtils.getPrefInt(context, "is_ticket_display_shop_address", 0);
        is_ticket_display_discount = PreferenceUtils.getPrefInt(context, "is_ticket_display_discount", 0);
        is_ticket_display_company_name = PreferenceUtils.getPrefInt(context, "is_ticket_display_company_name", 0);
        num_sale_ticket_pda = PreferenceUtils.getPrefInt(context, "num_sale_ticket_pda", 1);
        is_ticket_display_brand_no = PreferenceUtils.getPrefInt(context, "is_ticket_display_brand_no", 1);
        print_ticket_remark = PreferenceUtils.getPrefString(context, "print_ticket_remark", "");
        // Snapshot taken at construction only. checkStampIp reads the connection again for each
        // print.
        wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();

        ticket_print_brand_name = PreferenceUtils.getPrefString(context, "ticket_print_brand_name", "");
        is_ticket_display_shop_name = PreferenceUtils.getPrefInt(context, "is_ticket_display_shop_name", 0);
        is_ticket_display_brand_logo = PreferenceUtils.getPrefInt(context, "is_ticket_display_brand_logo", 0);
        is_show_vip_info_baroque = PreferenceUtils.getPrefInt(context, "is_show_vip_info_baroque", 0);
        is_ticket_display_vip_info = PreferenceUtils.getPrefInt(context, "is_ticket_display_vip_info", 0);
        ticket_display_styleno_itemcode = PreferenceUtils.getPrefInt(context, "ticket_display_styleno_itemcode", 0);
        ticket_print_weixin_qrcode = PreferenceUtils.getPrefString(context, "ticket_print_weixin_qrcode", "");
        ticket_print_weibo_qrcode = PreferenceUtils.getPrefString(context, "ticket_print_weibo_qrcode", "");
        is_ticket_display_order_no = PreferenceUtils.getPrefInt(context, "is_ticket_display_order_no", 0);
        is_ticket_display_item_name = PreferenceUtils.getPrefInt(context, "is_ticket_display_item_name", 1);
        is_ticket_display_sale_price = PreferenceUtils.getPrefInt(context, "is_ticket_display_sale_price", 1);
        organTypeNo=PreferenceUtils.getPrefString(context.getApplicationContext(),"organTypeNo","");


    }


    //标签打印预览
    public void DocTestPrint(String xmlIp, int stampNo) {
        if (!NetUtil.isNetworkConnected(context)) {
            if (mSmartPrint != null) {
                if (mSmartPrint.DSWifiState()) {
                    mSmartPrint.DSCloseWifi();
                }
            }
            ToastUtil.toasts(context, "无法连接上打印机，请检查网络连接");
        } else {
            // Skips the isStamp guard and the saved printer addresses. The given address is linked
            // after the user confirms.
            stampPosition = stampNo;

            xmlIP = xmlIp;
            if (mSmartPrint == null) {
                // The context is cast to Activity, so a non-Activity context fails here with
                // ClassCastException.
                mSmartPrint = new SmartPrint((Activity) context, handler, 2);
            }
            showStampDialog(xmlIp);
        }

    }

    //打印出厂标签
    public void PrintOutFactoryLabel(List<OutFactoryLableBean> list, int stampNo) {
        // Data is only kept in fields. A second call before printing runs replaces it.
        mOutFactoryLableBeanList = list;
        stampPosition = stampNo;
        printerStart();
    }
    /**
     * 打印出厂标签，同时打印物流标签
     * @param list
     * @param mLXExpressDeliveryLabelList
     * @param stampNo
     */
    public void PrintOutFactoryLabelAuto(List<OutFactoryLableBean> list, List<LXExpressDeliveryLabelBean> mLXExpressDeliveryLabelList, int stampNo) {
        mOutFactoryLableBeanList = list;      ///出厂标签
        this.mLXExpressDeliveryLabelList=mLXExpressDeliveryLabelList;///物流标签
        stampPosition = stampNo;
        printerStart();
    }

    //打印退货单
    public void PrintReturnTMS(List<BillDeliveryReturnPrintDto> json, int stampNo) {
        stampPosition = stampNo;
        mBillDeliveryReturnPrintDto = json;
        printerStart();
    }

    /**
     * 打印退货单，同时打印物流标签和箱标签
     * @param json                       退货单数据
     * @param mLXExpressDeliveryLabelList  物流标签
     * @param mLXTransferBoxLabelBean     箱标签
     * @param stampNo                    打印机
     */
    public void PrintReturnTMSAuto(List<BillDeliveryReturnPrintDto> json, List<LXExpressDeliveryLabelBean> mLXExpressDeliveryLabelList,List<LXTransferBoxLabelBean> mLXTransferBoxLabelBean, int stampNo) {
        stampPosition = stampNo;
        mBillDeliveryReturnPrintDto = json;
        this.mLXTransferBoxLabelBean=mLXTransferBoxLabelBean;
        this.mLXExpressDeliveryLabelList=mLXExpressDeliveryLabelList;
        printerStart();
    }

    //快递单打印
    public void PrintShippingLabel(List<LiXunExpressInfo> json, int stampNo) {
        stampPosition = stampNo;
        mLiXunExpressInfoList = json;
        printerStart();
    }

    //物流标签和箱标签打印
    public void printLXBoxLabelAuto(List<LXExpressDeliveryLabelBean> mLXExpressDeliveryLabelList,List<LXTransferBoxLabelBean> mLXTransferBoxLabelBean, int stampNo) {
        stampPosition = stampNo;
        this.mLXExpressDeliveryLabelList=mLXExpressDeliveryLabelList;
        this.mLXTransferBoxLabelBean=mLXTransferBoxLabelBean;
        printerStart();
    }


    //零售销售单打印
    public void localSaleListPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
                                   List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList,
                                   int stampNo) {
        this.salePrintDto = salePrintDto;
        this.orderDtlList = orderDtlList;
        this.orderPayWayList = orderPayWayList;
        this.customerCardsList = customerCardsList;
        stampPosition = stampNo;
        printerStart();
    }

    public void printSFExpress(ExpressInfoBean expressInfoBean, int stampNo) {
        this.expressInfoBean = expressInfoBean;
        stampPosition = stampNo;
        printerStart();
    }

    public void printJDExpress(ExpressJDInfoBean expressInfoBean, int stampNo) {
        this.jdInfoBean = expressInfoBean;
        stampPosition = stampNo;
        printerStart();
    }
    //清单打印
    public void printShoppingList(ShoppingListBean shoppingListBean, int stampNo) {
        this.shoppingListBean = shoppingListBean;
        stampPosition = stampNo;
        printerStart();
    }

    //标签打印
    public void onlineSaleGoodListPrint(List<GoodTagBean> goodTagBeans, int stampType) {
        this.goodTagBeanList=goodTagBeans;
        stampPosition = stampType;
        printerStart();
    }

    public void printSoleQrCode(List<GoodTagBean> goodTagBeans, int stampType) {
        this.goodTagBeanList=goodTagBeans;
        stampPosition = stampType;
        printerStart();
    }

    public void SaleVoucherPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, int stampNo) {
        this.salePrintDto = salePrintDto;
        this.orderDtlList = orderDtlList;


        stampPosition = stampNo;
        printerStart();
    }
    public void PrintBankPaySignedList(Bitmap mBitmap, int stampNo) {
        this.mBitmap = mBitmap;
        stampPosition = stampNo;
        printerStart();
    }
    public void printEPosTodaySummary(String json, int stampNo) {
        this.mEPaySummaryJson = json;

        stampPosition = stampNo;
        printerStart();
    }
    //日结
    public void printDaySettle(DailyPrintBean dailyPrintBean, int stampNo) {
        this.dailyPrintBean=dailyPrintBean;
        stampPosition = stampNo;
        printerStart();
    }

    //打印TMS维修单
    public void printTMSRepairOrder(String json, int stampNo){
        stampPosition = stampNo;
        this.mTMSRepairOrderJson = json;
        printerStart();
    }


    //打印维修单
    public void printRepairOrder(String json, int stampNo){
        stampPosition = stampNo;
        this.mRepairOrderJson = json;
        printerStart();
    }


    //理讯快递单打印
    public void printLiXunExpress(ExpressLiXunBean json,int stampNo){
        stampPosition = stampNo;
        this.mExpressLiXunBean = json;
        printerStart();
    }

    //仓库调拨单打印
    public void printTransferTMS(List<TransferTmsBean> json, int stampNo){
        stampPosition = stampNo;
        this.mTransferTmsJson = json;
        printerStart();
    }

    //CCT商品物流标签打印
    public void printCCT(PrintCCTBean json, int stampNo) {
        this.mCCTBean = json;
        stampPosition = stampNo;
        printerStart();
    }
    //销售小票补打
    public void localGdSaleListPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
                                     List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList,
                                     int stampNo) {
        this.salePrintDto = salePrintDto;
        this.orderDtlList = orderDtlList;
        this.orderPayWayList = orderPayWayList;
        this.customerCardsList = customerCardsList;
        stampPosition = stampNo;
        printerStart();
    }
    private void printerStart() {
        // Without a network the printer link is dropped if it is open, so no stale connection
        // stays up.
        if (!NetUtil.isNetworkConnected(context)) {
            if (mSmartPrint != null) {
                if (mSmartPrint.DSWifiState()) {
                    mSmartPrint.DSCloseWifi();
                }
            }
            ToastUtil.toasts(context, "无法连接上打印机，请检查网络连接");
        } else {
            if (isStamp) {
                // Cleared before checkStampIp. Every branch there must set it back, or later
                // prints are ignored.
                isStamp = false;
                checkStampIp();
            }
        }

    }

    private void checkStampIp() {
        // These locals shadow the xmlIP field, so the field is not changed here.
        String xmlIP = PreferenceUtils.getPrefString(context, "printB", "");
        String xmlIP2 = PreferenceUtils.getPrefString(context, "printA", "");
        // Ticket prints link at once without asking. Other prints first ask for confirmation in
        // showStampDialog.
        if (isTicketPrinter(stampPosition)) {
            if (TextUtils.isEmpty(xmlIP2)) {
                ToastUtil.toasts(context, "WIFI名或打印机IP不能为空");
                isStamp = true;
            } else {
                // Read fresh so the check reflects the network at print time. An empty SSID means
                // the device is not on Wi-Fi.
                WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                String currentSSid = wifiInfo.getSSID();
                if (TextUtils.isEmpty(currentSSid)) {
                    ToastUtil.toasts(context, context.getString(R.string.PDANotConnectedWIFI));
                    isStamp = true;
                } else {
                    if (isPrinting) {
                        ToastUtil.toasts(context, "打印任务已提交，如需再次打印请稍后再试");
                    } else {
                        if (mSmartPrint == null) {
                            mSmartPrint = new SmartPrint((Activity) context, handler, 2);
                        }
                        // The link is started before the timeout is set, with the same order as in
                        // showStampDialog. The timeout is 5 * 1000 = 5000.
                        mSmartPrint.DSLinkWifi(xmlIP2);
                        mSmartPrint.DSSetWifiConnectTimeout(5 * 1000);

                        isStamp = true;
                    }


                }
            }

        } else {
            if (TextUtils.isEmpty(xmlIP)) {
                ToastUtil.toasts(context, "WIFI名或打印机IP不能为空");
                isStamp = true;
            } else {
                WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                String currentSSid = wifiInfo.getSSID();
                if (TextUtils.isEmpty(currentSSid)) {
                    ToastUtil.toasts(context, context.getString(R.string.PDANotConnectedWIFI));
                    isStamp = true;
                } else {
                    // isStamp stays false until a dialog button is pressed.
                    showStampDialog(xmlIP);
                }

            }
        }
    }

    private void showStampDialog(final String linkIP) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("是否打印");

        // Not cancellable, so one of the two buttons always runs and resets isStamp. Dismissing
        // the dialog another way would leave printing blocked.
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface di, int i) {
                isStamp = true;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface di, int i) {
                // Reset before the isPrinting check so the guard is released even when the print
                // is refused.
                isStamp = true;
                if (isPrinting) {
                    ToastUtil.toasts(context, "打印任务已提交，如需再次打印请稍后再试");
                } else {
                    if (mSmartPrint == null) {
                        mSmartPrint = new SmartPrint((Activity) context, handler, 2);
                    }
                    mSmartPrint.DSLinkWifi(linkIP);
                    mSmartPrint.DSSetWifiConnectTimeout(5 * 1000);

                }

            }
        });

        builder.show();
    }

    //毫米转英寸
    double mm2inch(double mm) {
        // 25.4 mm per inch, for example 136 mm → 5.35 inch.
        return mm / 25.4;
    }

    //按页打印销售单明细，每页打印表头，明细后打印表尾
    public boolean PrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
                                 List<OrderPayWayBean> orderPayWayList, int isEnd) {
        double yPos = 50.0;
        boolean result = false;
        boolean printH = true;
        if (salePrintDto != null) {
            // Sets the page length before any line is printed, so every feed advances one full 136
            // mm page.
            mSmartPrint.SetPageLength(mm2inch(136.0));
            if (orderDtlList != null && orderDtlList.size() > 0) {
                int num = orderDtlList.size();
                int i;
                for (i = 0; i < num; i++) {
                    yPos += 4.02;
                    if (!(yPos < 125.0)) {
                        yPos = 50.0;
                    }
                }
                yPos = 50.0;
                for (i = 0; i < num; i++) {
                    // The header is printed before the first row and again after every page break.
                    if (printH) {
                        printHead(salePrintDto);
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), mm2inch(yPos), fontface, false, fontSize,
                            orderDtlList.get(i).getItemCode());
                    // Brand is shown only when the flag is 0, and the default read in initData is
                    // 1.
                    if (is_ticket_display_brand_no == 0) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(26.0), mm2inch(yPos), fontface, false, fontSize,
                                "" + orderDtlList.get(i).getBrandNo());
                    }
                    if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(34.0), mm2inch(yPos), fontface, false, fontSize,
                                orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(34.0), mm2inch(yPos), fontface, false, fontSize,
                                orderDtlList.get(i).getSizeNo());
                    }
                    if (is_ticket_display_discount == 0) {
                        // With a zero tag price both columns show "--", so no discount is worked
                        // out from a zero tag price. Tag price, settle price, qty and amount must
                        // not be null, because toString is called on them.
                        if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(46.0), mm2inch(yPos), fontface, false, fontSize,
                                    orderDtlList.get(i).getTagPrice().toString());
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(57.0), mm2inch(yPos), fontface, false, fontSize,
                                    price2discount(orderDtlList.get(i).getTagPrice(),
                                            orderDtlList.get(i).getSettlePrice()));
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(46.0), mm2inch(yPos), fontface, false, fontSize,
                                    "--");
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(57.0), mm2inch(yPos), fontface, false, fontSize,
                                    "--");
                        }
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(69.0), mm2inch(yPos), fontface, false, fontSize,
                            orderDtlList.get(i).getSettlePrice().toString());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(83.0), mm2inch(yPos), fontface, false, fontSize,
                            orderDtlList.get(i).getQty().toString());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(91.0), mm2inch(yPos), fontface, false, fontSize,
                            orderDtlList.get(i).getAmount().toString());
                    yPos += 4.02;
                    //超出本页时换页，下一行重新打印表头
                    if (yPos < 121.0) {
                        printH = false;
                    } else {
                        // An empty PrintText ends the current page.
                        mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
                        yPos = 50.0;
                        printH = true;
                    }
                }
                //表尾放不下时另起一页
                if (yPos == 50.0) {
                    printHead(salePrintDto);
                    tailPos = 50.0;
                    printTail(orderPayWayList, salePrintDto);
                } else if (25.0 + yPos < 130.0) {
                    tailPos = 1.0 + yPos;
                    printTail(orderPayWayList, salePrintDto);
                } else {
                    mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
                    printHead(salePrintDto);
                    tailPos = 50.0;
                    printTail(orderPayWayList, salePrintDto);
                }
                // Feeds the last page. Its result is what the method returns.
                result = mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
            }
            // Only the last part of a job (isEnd == 1) closes the printer Wi-Fi. Callers pass
            // other values when more prints follow on the same link.
            if (isEnd == 1 && mSmartPrint != null && mSmartPrint.DSWifiState()) {
                mSmartPrint.DSCloseWifi();
            }
        }
        return result;
    }


}
