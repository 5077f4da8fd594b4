package com.mibedor.operate.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.hyc.print.util.SmartPrint;
import com.mibedor.base.util.Logger;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.DailyPrintBean;
import com.mibedor.operate.bean.ExpressInfoBean;
import com.mibedor.operate.bean.ExpressLiXunBean;
import com.mibedor.operate.bean.GoodTagBean;
import com.mibedor.operate.bean.LXExpressDeliveryLabelBean;
import com.mibedor.operate.bean.OcOrderDtlDto;
import com.mibedor.operate.bean.OcOrderMainDto;
import com.mibedor.operate.bean.OcOrderPaywayDto;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.PrintTransferBillBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.bean.ShoppingListBean;
import com.mibedor.operate.bean.TransferTmsBean;
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Print helper for the Smart printer. Job data is stored in fields first, and the print itself
 * starts only when the handler gets a STATE_LISTEN message with a ready printer status.
 */
public class PTKPrintUtil extends PrinterCode {
    /**
     * Used for every toast and for the preference reads in the print job.
     */
    private Context context;

    public static final String TAG = "PrintUtil";

    /**
     * Connection state codes delivered in msg.what. STATE_CONNECTED has no case of its own in the
     * handler.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    /**
     * Kind of document to print. The handler's background job branches on this value.
     */
    private int stampPosition = 0;

    private List<CustomerCards> customerCardsList;
    DailyPrintBean dailyPrintBean;
    private ExpressInfoBean expressInfoBean;
    private List<GoodTagBean> goodTagBeanList;
    private int is_show_vip_info_baroque;
    private int is_ticket_display_brand_logo;
    private int is_ticket_display_brand_no;
    private int is_ticket_display_company_name;
    private int is_ticket_display_discount;
    private int is_ticket_display_item_name;
    private int is_ticket_display_order_no;
    private int is_ticket_display_sale_price;
    private int is_ticket_display_shop_address;
    private int is_ticket_display_shop_name;
    private int is_ticket_display_vip_info;
    private OcOrderMainDto mainDto;
    private int num_sale_ticket_pda;
    private List<OcOrderDtlDto> ocOrderDtlList;
    private List<SalesDtlBean> orderDtlList;
    private List<OrderPayWayBean> orderPayWayList;
    private String organTypeNo;
    private List<OcOrderPaywayDto> paywayList;
    private String print_ticket_remark;
    private SalePrintDto salePrintDto;
    private ShoppingListBean shoppingListBean;
    private int ticket_display_styleno_itemcode;
    private String ticket_print_brand_name;
    private String ticket_print_weibo_qrcode;
    private String ticket_print_weixin_qrcode;

    /**
     * Must be set before a STATE_LISTEN message arrives, because that branch calls it without a
     * null check. The worker branches check it before closing Wi‑Fi.
     */
    private SmartPrint mSmartPrint = null; // Smart打印机类

    private boolean isStamp = true;
    private String xmlIP;

    private String post = "9100";// 打印机的端口号

    /**
     * Print darkness. It starts at 5 and is not changed in this class.
     */
    private int dark = 5;// 打印浓度，默认是5
    /**
     * True from the moment a state message is handled until the job or the failure branch
     * finishes.
     */
    private boolean isPrinting = false;
    private WifiInfo wifiInfo = null;

    private Bitmap mBitmap = null;

    String mEPaySummaryJson;//银联当日收银汇总json
    private String mRepairOrderJson;//维修单json
    private String mTMSRepairOrderJson;//tms维修单json
    private ExpressLiXunBean mExpressLiXunBean;//丽迅电子面单
    private List<TransferTmsBean> mTransferTmsJson;// 店转货-TMS标签

    // 根据打印机连接状态分发打印任务
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // getData() never returns null, so this logs null when the sender put no READDATE
            // value.
            Logger.d(TAG, msg.what + "----->" + msg.getData().getString("READDATE"));
            // The flag is raised for every message. Each branch that does not start the background
            // job clears it again. The job clears it when it ends.
            isPrinting = true;
            switch (msg.what) {
                // A STATE_NONE message means the connection failed. Nothing is printed.
                case STATE_NONE:
                    ToastUtil.toasts(context, "打印机连接失败");
                    isPrinting = false;
                    break;
                case STATE_LISTEN:

                    // A status containing "reset by peer" is reported as the printer being in use
                    // by someone else, and no job is started.
                    if (mSmartPrint.DSReadStat().contains("reset by peer")) {
                        ToastUtil.toasts(context, "打印机正在使用中，请稍后再试");
                        isPrinting = false;
                    } else if ("2".equals(mSmartPrint.DSReadStat())) {
                        ToastUtil.toasts(context, "打印机连接成功，正在处理打印数据");

                        //埋点
                        SensorsUtils.print(stampPosition, "博思得IQ1202", "", "WIFI");
                        // Printing runs on the ThreadUtils worker so the handler's thread is not
                        // blocked. Results come back through toastsInThread with this handler.
                        ThreadUtils.getInstance().excute(new Runnable() {
                            @Override
                            public void run() {
                                PreferenceUtils.getPrefInt(context, "Stamp_Page_Choice", 0);
                                // Paper size choice: 0, 1 or 2 pick the layout builders below.
                                // Sizes 0 and 2 share a builder in every branch except the
                                // receipt.
                                int print_ticket_size = PreferenceUtils.getPrefInt(context, "print_ticket_size", 0);
                                boolean isSuccess = false;
                                // stampPosition selects the kind of document. Each branch reads
                                // only the job fields that belong to that kind.
                                if (stampPosition == 6) { // 小票

                                    // This path prints a single receipt no matter what
                                    // num_sale_ticket_pda says.
                                    if (salePrintDto.isFfanPay()) {
                                        if (MSGPrintSaleList(salePrintDto, orderDtlList, orderPayWayList, 3)) {
                                            ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                        }
                                    } else {
                                        // The last argument counts down from num_sale_ticket_pda
                                        // to 1. With 3 copies the calls get 3, 2, 1. A count of 0
                                        // or less prints nothing and shows no toast.
                                        for (int i = 0; i < num_sale_ticket_pda; i++) { // 打印份数
                                            // Only sizes 0, 1 and 2 build a receipt. Any other
                                            // value leaves isSuccess false and shows a failure
                                            // toast for each copy.
                                            if (print_ticket_size == 0) {
                                                isSuccess = TYPrintSaleList(salePrintDto, orderDtlList, orderPayWayList, num_sale_ticket_pda - i);
                                            } else if (print_ticket_size == 2) {
                                                isSuccess = NewPrintSaleList(salePrintDto, orderDtlList, orderPayWayList, customerCardsList, num_sale_ticket_pda - i);
                                            } else if (print_ticket_size == 1) {
                                                isSuccess = PrintSaleList(salePrintDto, orderDtlList, orderPayWayList, customerCardsList, num_sale_ticket_pda - i);
                                            }
                                            if (isSuccess) {
                                                // The completion toast is shown only after the last
                                                // copy. Earlier copies show the in-progress toast.
                                                if (i == num_sale_ticket_pda - 1) {
                                                    ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                                } else {
                                                    ToastUtil.toastsInThread(context, "打印数据发送中", handler);
                                                }
                                            } else {
                                                ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                            }
                                        }
                                    }
                                } else if (stampPosition == 10) {
                                    if (PrintDocTest()) {
                                        ToastUtil.toastsInThread(context, "【小票测试页】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【小票测试页】打印数据发送失败", handler);
                                    }
                                } else if (stampPosition == 11) {
                                    if (PrintTagTest()) {
                                        ToastUtil.toastsInThread(context, "【标签测试页】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【标签测试页】打印数据发送失败", handler);
                                    }
                                } else if (stampPosition == 7) { // 标签
                                    // Part B is sent only after part A succeeds. When both
                                    // succeed, the completion toast shows twice.
                                    if (PrintTagA(expressInfoBean)) {
                                        ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                        boolean isbb = printTAGB(expressInfoBean);
                                        if (isbb) {
                                            ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                        }
                                    } else {
                                        ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                    }
                                } else if (stampPosition == 8) { // 购物清单
                                    // Size 0 or 2 uses the standard shopping list and size 1 uses
                                    // the E variant. Any other size sends nothing and shows no
                                    // toast.
                                    if (print_ticket_size == 0 || print_ticket_size == 2) {
                                        if (PrintShoppingList(shoppingListBean)) {
                                            ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                        }
                                    } else if (print_ticket_size == 1) {
                                        if (EPrintShoppingList(shoppingListBean)) {
                                            ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                        }
                                    }
                                } else if (stampPosition == 100001) {// 商品标签

                                    // The inner loop prints getCount copies of each tag. Only the
                                    // result of the item's last copy decides its toast. With a
                                    // count of 0, isSuccess keeps the value from the previous
                                    // item, or the initial false for the first item.
                                    for (int i = 0; i < goodTagBeanList.size(); i++) {

                                        for (int ii = 0; ii < goodTagBeanList.get(i).getCount(); ii++) {

                                            // The item's index and the list size are passed so
                                            // printGood knows where in the batch it is.
                                            isSuccess = printGood(goodTagBeanList.get(i), i, goodTagBeanList.size(), ii);
                                        }
                                        if (isSuccess) {
                                            if (i == goodTagBeanList.size() - 1) {
                                                ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                            } else {
                                                ToastUtil.toastsInThread(context, "打印数据发送中", handler);
                                            }
                                        } else {
                                            ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                        }
                                    }
                                } else if (stampPosition == 33) {// 纯条码标签

                                    for (int i = 0; i < goodTagBeanList.size(); i++) {

                                        for (int ii = 0; ii < goodTagBeanList.get(i).getCount(); ii++) {

                                            isSuccess = printSimpleGoods(goodTagBeanList.get(i), i, goodTagBeanList.size(), ii);
                                        }
                                        if (isSuccess) {
                                            if (i == goodTagBeanList.size() - 1) {
                                                ToastUtil.toastsInThread(context, "【条码】打印数据发送完成", handler);
                                            } else {
                                                ToastUtil.toastsInThread(context, "【条码】打印数据发送中", handler);
                                            }
                                        } else {
                                            ToastUtil.toastsInThread(context, "【条码】打印数据发送失败", handler);
                                        }
                                    }
                                } else if (stampPosition == 9) {// 销售凭证

                                    // One voucher is built per copy. The last argument counts down
                                    // to 1, as in the receipt loop.
                                    for (int i = 0; i < num_sale_ticket_pda; i++) {

                                        // 根据打印规格选择对应的打印数据拼凑方式
                                        if (print_ticket_size == 0 || print_ticket_size == 2) {
                                            isSuccess = PrintSaleVoucher(salePrintDto, orderDtlList, num_sale_ticket_pda - i);
                                        } else if (print_ticket_size == 1) {
                                            isSuccess = EPrintSaleVoucher(salePrintDto, orderDtlList, num_sale_ticket_pda - i);
                                        }
                                        if (isSuccess) {

                                            if (i == num_sale_ticket_pda - 1) {
                                                ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                            } else {
                                                ToastUtil.toastsInThread(context, "打印数据发送中", handler);
                                            }
                                        } else {
                                            ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                        }
                                    }

                                } else if (stampPosition == 12) {// 打印签购单
                                    isSuccess = printBankSign(mBitmap);
                                    if (isSuccess) {
                                        ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                    }
                                } else if (stampPosition == 14) {// 打印日报
                                    // Size 0 or 2 prints the 114 daily report and size 1 prints
                                    // the 80 one. Any other size sends nothing.
                                    if (print_ticket_size == 0 || print_ticket_size == 2) {

                                        if (printDailyPaper114(dailyPrintBean)) {
                                            ToastUtil.toastsInThread(context, "【日报】打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "【日报】打印数据发送失败", handler);
                                        }
                                    } else if (print_ticket_size == 1) {

                                        if (printDailyPaper80(dailyPrintBean)) {
                                            ToastUtil.toastsInThread(context, "【日报】打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "【日报】打印数据发送失败", handler);
                                        }
                                    }
                                } else if (stampPosition == 16) {// 销售单
                                    // Unlike the other branches, this one clears isPrinting before
                                    // sending. The flag reads false while the sales slips go out
                                    // and is cleared again at the end.
                                    isPrinting = false;
                                    for (int i = 0; i < num_sale_ticket_pda; i++) {
                                        // 根据打印规格选择对应的打印数据拼凑方式
                                        if (print_ticket_size == 0 || print_ticket_size == 2) {
                                            isSuccess = TYGDPrintSaleList(salePrintDto, orderDtlList, orderPayWayList, num_sale_ticket_pda - i);
                                        } else if (print_ticket_size == 1) {
                                            isSuccess = EGDPrintSaleList(salePrintDto, orderDtlList, orderPayWayList, customerCardsList, num_sale_ticket_pda - i);
                                        }
                                        if (isSuccess) {

                                            if (i == num_sale_ticket_pda - 1) {
                                                ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                            } else {
                                                ToastUtil.toastsInThread(context, "打印数据发送中", handler);
                                            }
                                        } else {
                                            ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                        }
                                    }
                                } else if (stampPosition == 20) {// 银联当日收银汇总
                                    if (printEPaySummary(mEPaySummaryJson)) {
                                        ToastUtil.toastsInThread(context, "【银联当日收银汇总】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【银联当日收银汇总】打印数据发送失败", handler);
                                    }
                                } else if (stampPosition == 22) {//TMS标签
                                    if (printTMSRepairOrder(mTMSRepairOrderJson)) {
                                        ToastUtil.toastsInThread(context, "【TMS标签】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【TMS标签】打印数据发送失败", handler);
                                    }
                                    // Branches that end with this block drop the printer's Wi‑Fi
                                    // link once sending is over. The branches without it leave the
                                    // link open for the next job.
                                    if (mSmartPrint != null) {
                                        if (mSmartPrint.DSWifiState()) {
                                            mSmartPrint.DSCloseWifi();
                                        }
                                    }
                                } else if (stampPosition == 40) {//维修-TMS
                                    try {
                                        // The "mand" object is required: getJSONObject throws when
                                        // it is missing, and the catch below turns that into one
                                        // failure toast with nothing printed. "lxHandoverList" is
                                        // optional because optJSONArray returns null when it is
                                        // absent.
                                        JSONObject jsonObject = new JSONObject(mTMSRepairOrderJson);
                                        JSONArray lxHandoverList = jsonObject.optJSONArray("lxHandoverList");
                                        String tmsStr = jsonObject.getJSONObject("mand").toString();
                                        if (lxHandoverList != null && lxHandoverList.length() > 0) {
                                            List<LXExpressDeliveryLabelBean> expressList = new ArrayList<>();
                                            Gson gson = new Gson();
                                            for (int i = 0; i < lxHandoverList.length(); i++) {
                                                JSONObject jsonObject1 = lxHandoverList.getJSONObject(i);
                                                LXExpressDeliveryLabelBean bean = gson.fromJson(jsonObject1.toString(), LXExpressDeliveryLabelBean.class);
                                                expressList.add(bean);
                                            }
                                            if (expressList.size() > 0) {
                                                // mX_80 is a field read by the print methods, so it
                                                // must be set before the call, and the value stays
                                                // for later jobs. This path uses 15, while the other
                                                // LX paths use 16.
                                                mX_80 = 15;
                                                if (printLXExpressDeliveryLabel(expressList)) {
                                                    ToastUtil.toastsInThread(context, "【快递交接】打印数据发送完成", handler);
                                                } else {
                                                    ToastUtil.toastsInThread(context, "【快递交接】打印数据发送失败", handler);
                                                }
                                            }
                                        }
                                        // The repair order prints even when there is no handover
                                        // list or the handover print failed.
                                        if (printTMSRepairOrder(tmsStr)) {
                                            ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                    }
                                    if (mSmartPrint != null) {
                                        if (mSmartPrint.DSWifiState()) {
                                            mSmartPrint.DSCloseWifi();
                                        }
                                    }
                                } else if (stampPosition == 21) {//维修单
                                    if (printRepairOrder(mRepairOrderJson)) {
                                        ToastUtil.toastsInThread(context, "【维修单】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【维修单】打印数据发送失败", handler);
                                    }
                                } else if (stampPosition == 23) {// 丽迅电子面单
                                    if (printLiXun(mExpressLiXunBean)) {
                                        ToastUtil.toastsInThread(context, "【丽迅电子面单】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【丽迅电子面单】打印数据发送失败", handler);
                                    }
                                } else if (stampPosition == 24) {// 店转货-TMS
                                    for (int i = 0; i < mTransferTmsJson.size(); i++) {
                                        // A print count of zero or less is treated as one. For
                                        // example, 0 becomes 1, -2 becomes 1, and 3 stays 3.
                                        int printCount = mTransferTmsJson.get(i).getPrintCount() <= 0 ? 1 : mTransferTmsJson.get(i).getPrintCount();
                                        for (int j = 0; j < printCount; j++) {
                                            // Only the result of the last copy for this entry
                                            // reaches the toast below.
                                            isSuccess = barcodeTMSPrint(mTransferTmsJson.get(i));
                                        }
                                        if (isSuccess) {
                                            if (i == mTransferTmsJson.size() - 1) {
                                                ToastUtil.toastsInThread(context, "【店转货-TMS】打印数据发送完成", handler);
                                            } else {
                                                ToastUtil.toastsInThread(context, "【店转货-TMS】打印数据发送中...", handler);
                                            }
                                        } else {
                                            ToastUtil.toastsInThread(context, "【店转货-TMS】打印数据发送失败", handler);
                                        }

                                    }
                                    if (mSmartPrint != null) {
                                        if (mSmartPrint.DSWifiState()) {
                                            mSmartPrint.DSCloseWifi();
                                        }
                                    }
                                } else if (stampPosition == 25) {//残次贴
                                    if (printCCT()) {
                                        ToastUtil.toastsInThread(context, "【残次贴】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【残次贴】打印数据发送失败", handler);
                                    }
                                } else if (stampPosition == 26) {//鞋底二维码
                                    for (int i = 0; i < goodTagBeanList.size(); i++) {
                                        for (int j = 0; j < goodTagBeanList.get(i).getCount(); j++) {
                                            isSuccess = printShoeQrCode(goodTagBeanList.get(i), i, goodTagBeanList.size(), j);
                                        }
                                        if (isSuccess) {
                                            if (i == goodTagBeanList.size() - 1) {
                                                ToastUtil.toastsInThread(context, "【鞋底二维码】打印数据发送完成", handler);
                                            } else {
                                                ToastUtil.toastsInThread(context, "【鞋底二维码】打印数据发送中", handler);
                                            }
                                        } else {
                                            ToastUtil.toastsInThread(context, "【鞋底二维码】打印数据发送失败", handler);
                                        }
                                    }
                                } else if (stampPosition == 13) { // 京东
                                    if (printJDExpress(jdInfoBean)) {
                                        ToastUtil.toastsInThread(context, "【京东】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【京东】打印数据发送失败", handler);
                                    }
                                } else if (stampPosition == 9999) { // 开发测试
                                    if (testPrint(context)) {
                                        ToastUtil.toastsInThread(context, "【开发测试】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【开发测试】打印数据发送失败", handler);
                                    }
                                } else if (stampPosition == 27) {// 打印预售登记单
                                    if (printRegistrationReceipts(context, mJSONObject)) {
                                        ToastUtil.toastsInThread(context, "【预售登记】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【预售登记】打印数据发送失败", handler);
                                    }
                                } else if (stampPosition == 28) {// 打印差异申请单
                                    // An early return skips the isPrinting reset at the end of
                                    // run(), so the flag is cleared before returning.
                                    if (mJSONObject == null) {
                                        ToastUtil.toastsInThread(context, "【差异申请单】打印数据发送失败", handler);
                                        isPrinting = false;
                                        return;
                                    }

                                    JSONArray orderDtlDtoList = mJSONObject.optJSONArray("dtl");
                                    // The page count is the ceiling of the row count over 10. For
                                    // example, 23 rows give 2 + 1 = 3 pages and 20 rows give 2
                                    // pages. With 0 rows nothing is printed and no toast appears.
                                    int maxPageNumber = orderDtlDtoList.length() / 10;
                                    if (orderDtlDtoList.length() % 10 != 0) {
                                        maxPageNumber += 1;
                                    }
                                    for (int i = 0; i < maxPageNumber; i++) {
                                        // The page index is zero-based and the total page count is
                                        // passed along with it. The completion toast shows only
                                        // after the last page.
                                        if (printDifferencesBill(mJSONObject, i, maxPageNumber)) {
                                            if (i + 1 == maxPageNumber) {
                                                ToastUtil.toastsInThread(context, "【差异申请单】打印数据发送完成", handler);
                                            } else {
                                                ToastUtil.toastsInThread(context, "【差异申请单】打印数据发送中", handler);
                                            }
                                        } else {
                                            ToastUtil.toastsInThread(context, "【差异申请单】打印数据发送失败", handler);
                                        }
                                    }
                                } else if (stampPosition == 29) {// 打印预收款单
                                    if (printAdvanceBill(context, mJSONObject)) {
                                        ToastUtil.toastsInThread(context, "【预收款单】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【预收款单】打印数据发送失败", handler);
                                    }
                                } else if (stampPosition == 30) {// 打印二维码
                                    if (printMPQr(context, mJSONObject)) {
                                        ToastUtil.toastsInThread(context, "【二维码】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【二维码】打印数据发送失败", handler);
                                    }
                                } else if (stampPosition == 31) {// 顺丰
                                    if (printSFBitmap(context, expressInfoBean)) {
                                        ToastUtil.toastsInThread(context, "【顺丰】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【顺丰】打印数据发送失败", handler);
                                    }
                                } else if (stampPosition == 32) {// 店转货

                                    // If the bill cannot be built from mJSONObject, run() returns
                                    // before the reset at the end. So isPrinting has to be cleared
                                    // here.
                                    PrintTransferBillBean billBean = null;
                                    try {
                                        billBean = new PrintTransferBillBean(mJSONObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtil.toastsInThread(context, "【店转货】打印数据解析异常", handler);
                                        isPrinting = false;
                                        return;
                                    }
                                    List<PrintTransferBillBean.TransferDtlInfo> dtlList = null;
                                    // Rows per page are 12 minus the number of size entries, and
                                    // the extra 1 reserves one row beyond the detail lines. With 7
                                    // size entries there are 5 rows per page, so 9 details give
                                    // (9+1)/5 = 2 pages and 10 details give 11/5 = 2 plus a
                                    // remainder, so 3 pages.
                                    int maxPageNumber = (billBean.getDtlList().size() + 1) / (12 - billBean.getSizeInfo().size());
                                    if ((billBean.getDtlList().size() + 1) % (12 - billBean.getSizeInfo().size()) != 0) {
                                        maxPageNumber += 1;
                                    }
                                    for (int i = 0; i < maxPageNumber; i++) {
                                        int fromIndex = i * (12 - billBean.getSizeInfo().size());
                                        // The last page always ends at the list size, so toIndex
                                        // never runs past the list. Every other page ends at (i+1)
                                        // times the rows per page.
                                        int toIndex = maxPageNumber - 1 == i ? billBean.getDtlList().size() : (i + 1) * (12 - billBean.getSizeInfo().size());

                                        // When the reserved row pushes a page past the details, as
                                        // on the third page of the 10-detail example, that page
                                        // gets an empty list and printTransferInfo still prints
                                        // it.
                                        if (fromIndex >= billBean.getDtlList().size()) {
                                            dtlList = new ArrayList<>();
                                        } else {
                                            dtlList = billBean.getDtlList().subList(fromIndex, toIndex);
                                        }
                                        if (printTransferInfo(billBean, maxPageNumber, i, dtlList)) {
                                            if (i == maxPageNumber - 1) {
                                                ToastUtil.toastsInThread(context, "【店转货】打印数据发送完成", handler);
                                            } else {
                                                ToastUtil.toastsInThread(context, "【店转货】打印数据发送中..", handler);
                                            }
                                        } else {
                                            ToastUtil.toastsInThread(context, "【店转货】打印数据发送失败", handler);
                                        }
                                    }
                                    if (mSmartPrint != null) {
                                        if (mSmartPrint.DSWifiState()) {
                                            mSmartPrint.DSCloseWifi();
                                        }
                                    }
                                } else if (stampPosition == 34) {// 店转货70条码
                                    if (printTransferBillNo70(mJSONObject)) {
                                        ToastUtil.toastsInThread(context, "【店转货】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【店转货】打印数据发送失败", handler);
                                    }
                                } else if (stampPosition == 35) {// 拣货清单
                                    if (printPickingList(mJSONObject)) {
                                        ToastUtil.toastsInThread(context, "【拣货清单】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【拣货清单】打印数据发送失败", handler);
                                    }
                                } else if (stampPosition == 36) {// 退厂标签
                                    // One label is printed per entry. There is no per-entry copy
                                    // count here.
                                    for (int i = 0; i < mOutFactoryLableBeanList.size(); i++) {
                                        if (printReturnLabel(mOutFactoryLableBeanList.get(i))) {
                                            if (i == mOutFactoryLableBeanList.size() - 1) {
                                                ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送完成", handler);
                                            } else {
                                                ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送中", handler);
                                            }
                                        } else {
                                            ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送失败", handler);
                                        }
                                    }
                                    if (mSmartPrint != null) {
                                        if (mSmartPrint.DSWifiState()) {
                                            mSmartPrint.DSCloseWifi();
                                        }
                                    }
                                } else if (stampPosition == 38) {// 退厂标签与快递交接
                                    // The return labels are optional in this branch. A null list
                                    // skips straight to the handover labels.
                                    if (mOutFactoryLableBeanList != null) {
                                        for (int i = 0; i < mOutFactoryLableBeanList.size(); i++) {
                                            if (printReturnLabel(mOutFactoryLableBeanList.get(i))) {
                                                if (i == mOutFactoryLableBeanList.size() - 1) {

                                                    ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送完成", handler);
                                                } else {
                                                    ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送中", handler);
                                                }
                                            } else {
                                                ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送失败", handler);
                                            }
                                        }
                                    }
                                    // The handover labels print only when that list is non-empty.
                                    // They print whatever happened with the return labels above.
                                    if (mLXExpressDeliveryLabelList != null && mLXExpressDeliveryLabelList.size() > 0) {
                                        mX_80 = 16;
                                        if (printLXExpressDeliveryLabel(mLXExpressDeliveryLabelList)) {
                                            ToastUtil.toastsInThread(context, "【快递交接】打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "【快递交接】打印数据发送失败", handler);
                                        }
                                    }
                                    if (mSmartPrint != null) {
                                        if (mSmartPrint.DSWifiState()) {
                                            mSmartPrint.DSCloseWifi();
                                        }
                                    }
                                } else if (stampPosition == 37) {// 退仓标签
                                    for (int i = 0; i < mBillDeliveryReturnPrintDto.size(); i++) {
                                        if (printReturnTMS(mBillDeliveryReturnPrintDto.get(i))) {
                                            if (i == mBillDeliveryReturnPrintDto.size() - 1) {

                                                ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送完成", handler);
                                            } else {
                                                ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送中...", handler);
                                            }
                                        } else {
                                            ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送失败", handler);
                                        }
                                    }
                                    if (mSmartPrint != null) {
                                        if (mSmartPrint.DSWifiState()) {
                                            mSmartPrint.DSCloseWifi();
                                        }
                                    }
                                } else if (stampPosition == 39) {// 退仓标签
                                    // A null list skips the return boxes, and the handover and box
                                    // labels may still print.
                                    if (mBillDeliveryReturnPrintDto != null) {
                                        for (int i = 0; i < mBillDeliveryReturnPrintDto.size(); i++) {
                                            if (printReturnLXBox80(mBillDeliveryReturnPrintDto.get(i))) {
                                                if (i == mBillDeliveryReturnPrintDto.size() - 1) {

                                                    ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送完成", handler);
                                                } else {
                                                    ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送中...", handler);
                                                }
                                            } else {
                                                ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送失败", handler);
                                            }
                                        }
                                    }
                                    if (mLXExpressDeliveryLabelList != null && mLXExpressDeliveryLabelList.size() > 0) {
                                        mX_80 = 16;
                                        if (printLXExpressDeliveryLabel(mLXExpressDeliveryLabelList)) {
                                            ToastUtil.toastsInThread(context, "【快递交接】打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "【快递交接】打印数据发送失败", handler);
                                        }
                                    }
                                    // Box labels print after the handover labels and only when
                                    // their list is non-empty.
                                    if (mLXTransferBoxLabelBean != null && mLXTransferBoxLabelBean.size() > 0) {
                                        mX_80 = 16;
                                        if (printLXBoxLabel(mLXTransferBoxLabelBean)) {
                                            ToastUtil.toastsInThread(context, "【箱贴】打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "【箱贴】打印数据发送失败", handler);
                                        }
                                    }
                                    if (mSmartPrint != null) {
                                        if (mSmartPrint.DSWifiState()) {
                                            mSmartPrint.DSCloseWifi();
                                        }
                                    }
                                } else if (stampPosition == 41) {// 发货标签
                                    for (int i = 0; i < mLiXunExpressInfoList.size(); i++) {
                                        mX_80 = 16;
                                        // A logistics mode of "20" selects the 70 layout. Every
                                        // other value, including null, uses the 80 express layout.
                                        if ("20".equals(mLiXunExpressInfoList.get(i).getLogisticsMode())) {
                                            isSuccess = printLogisticsBillNo70(mLiXunExpressInfoList.get(i));
                                        } else {
                                            isSuccess = printExpressBillNo80(mLiXunExpressInfoList.get(i));
                                        }
                                        if (isSuccess) {
                                            if (i == mLiXunExpressInfoList.size() - 1) {
                                                ToastUtil.toastsInThread(context, "【发货标签】打印数据发送完成", handler);
                                            } else {
                                                ToastUtil.toastsInThread(context, "【发货标签】打印数据发送中...", handler);
                                            }
                                        } else {
                                            ToastUtil.toastsInThread(context, "【发货标签】打印数据发送失败", handler);
                                        }
                                    }
                                    if (mSmartPrint != null) {
                                        if (mSmartPrint.DSWifiState()) {
                                            mSmartPrint.DSCloseWifi();
                                        }
                                    }
                                } else if (stampPosition == 42) {// 交接标签
                                    try {

                                        for (int i = 0; i < mLiXunExpressInfoList.size(); i++) {
                                            // The same mX_80 value is set before every label, so
                                            // each call sees it regardless of what the previous
                                            // call left.
                                            mX_80 = 16;
                                            if (printLiXunHandover70(mLiXunExpressInfoList.get(i))) {
                                                if (i == mLiXunExpressInfoList.size() - 1) {
                                                    ToastUtil.toastsInThread(context, "【交接标签】打印数据发送完成", handler);
                                                } else {
                                                    ToastUtil.toastsInThread(context, "【交接标签】打印数据发送中...", handler);
                                                }
                                            } else {
                                                ToastUtil.toastsInThread(context, "【交接标签】打印数据发送失败", handler);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (mSmartPrint != null) {
                                        if (mSmartPrint.DSWifiState()) {
                                            mSmartPrint.DSCloseWifi();
                                        }
                                    }
                                } else if (stampPosition == 43) {// 店转货箱贴与快递交接
                                    try {
                                        mX_80 = 16;
                                        // isSuccess is reset so that an empty pair of lists ends
                                        // in the failure toast. When both lists are present, the
                                        // toast reflects only the handover print.
                                        isSuccess = false;
                                        if (mLXTransferBoxLabelBean != null && mLXTransferBoxLabelBean.size() > 0) {
                                            isSuccess = printLXBoxLabel(mLXTransferBoxLabelBean);

                                        }
                                        if (mLXExpressDeliveryLabelList != null && mLXExpressDeliveryLabelList.size() > 0) {
                                            isSuccess = printLXExpressDeliveryLabel(mLXExpressDeliveryLabelList);
                                        }
                                        if (isSuccess) {
                                            ToastUtil.toastsInThread(context, "【店转货】打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "【店转货】打印数据发送失败", handler);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (mSmartPrint != null) {
                                        if (mSmartPrint.DSWifiState()) {
                                            mSmartPrint.DSCloseWifi();
                                        }
                                    }
                                } else if (stampPosition == 44) {//签购单
                                    try {

                                        mX_80 = 16;
                                        if (printMisBank(mJSONObject)) {
                                            ToastUtil.toastsInThread(context, "【签购单】打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "【签购单】打印数据发送失败", handler);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (mSmartPrint != null) {
                                        if (mSmartPrint.DSWifiState()) {
                                            mSmartPrint.DSCloseWifi();
                                        }
                                    }
                                } else if (stampPosition == 45) {//抖音小票
                                    try {
                                        mX_80 = 16;
                                        if (printTikTalkTicket(mJSONObject)) {
                                            ToastUtil.toastsInThread(context, "【抖音】打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "【抖音】打印数据发送失败", handler);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (mSmartPrint != null) {
                                        if (mSmartPrint.DSWifiState()) {
                                            mSmartPrint.DSCloseWifi();
                                        }
                                    }
                                } else if (stampPosition == 47) {//淘宝闪购票据
                                    try {
                                        mX_80 = 16;
                                        if (printTaobaoFlash(mJSONObject)) {
                                            ToastUtil.toastsInThread(context, "【淘宝闪购】打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "【淘宝闪购】打印数据发送失败", handler);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (mSmartPrint != null) {
                                        if (mSmartPrint.DSWifiState()) {
                                            mSmartPrint.DSCloseWifi();
                                        }
                                    }
                                } else {
                                    try {
                                        mX_80 = 16;
                                        // Any other position is handed over together with the
                                        // handler. The called method posts its own toasts, so none
                                        // are shown here.
                                        printAnotherType(stampPosition, handler);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (mSmartPrint != null) {
                                        if (mSmartPrint.DSWifiState()) {
                                            mSmartPrint.DSCloseWifi();
                                        }
                                    }
                                }
                                // This line is reached only when the branch finishes normally. The
                                // early returns above clear the flag themselves.
                                isPrinting = false;
                            }
                        });
                    } else if ("0".equals(mSmartPrint.DSReadStat())) {
                        isPrinting = false;
                        ToastUtil.toasts(context, "打印机正在连接中");

                    } else {
                        // The error code shown comes from a fresh status read.
                        ToastUtil.toasts(context, "打印机连接失败,错误码：" + mSmartPrint.DSReadStat());
                        isPrinting = false;
                    }

                    break;
                // A message still marked as connecting is treated as a connection error.
                case STATE_CONNECTING:
                    ToastUtil.toasts(context, "打印机连接异常");
                    isPrinting = false;

                    break;
                // STATE_CONNECTED and any unknown code end up here and are reported as a failed
                // connection.
                default:
                    ToastUtil.toasts(context, "打印机连接失败");
                    isPrinting = false;
                    break;
            }
        }
    };

}
