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

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mibedor.base.util.NetUtil;
import com.mibedor.operate.R;
import com.mibedor.operate.bean.BillDeliveryReturnPrintDto;
import com.mibedor.operate.bean.ExpressJDInfoBean;
import com.mibedor.operate.bean.LXTransferBoxLabelBean;
import com.mibedor.operate.bean.LiXunExpressInfo;
import com.mibedor.operate.bean.OutFactoryLableBean;
import com.mibedor.operate.bean.PrintCCTBean;
import com.mibedor.operate.utils.printer.PrinterUtils;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;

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
     * Chooses the printer. isTicketPrinter(stampPosition) decides whether the "printA" address
     * (ticket printer) or the "printB" address (other printers) is used.
     * 打印模板类型
     */
    private int stampPosition = 0;

    /**
     * 会员卡积分信息
     * 会员卡信息
     */
    private List<CustomerCards> customerCardsList;
    DailyPrintBean dailyPrintBean;
    private ExpressInfoBean expressInfoBean;
    private List<GoodTagBean> goodTagBeanList;
    /**
     * 矩形：打印会员积分信息
     * 票据配置 会员信息巴洛克换行显示 1显示  0不显示
     */
    private int is_show_vip_info_baroque;
    /**
     * -----品牌LOGO 1显示
     * 是否显示品牌logo
     * 是否打印品牌LOGO
     * 是否显示品牌名称（业务设置）
     */
    private int is_ticket_display_brand_logo;
    /**
     * -----品牌 0显示
     * For these display flags 0 means show, except the brand logo flag, where 1 means show.
     * 是否显示品牌(业务设置)
     */
    private int is_ticket_display_brand_no;
    /**
     * -----公司名称
     * 显示 商家名称
     */
    private int is_ticket_display_company_name;
    /**
     * -----打印折扣信息 0保留折扣 非0取消折扣
     * 是否打印商品折扣
     * 牌价和折扣，为0的话 就显示
     * 是否在零售小票上不显示：折扣等信息 0：显示;1:不显示
     * 获取小票配置小票开关状态
     * 折扣
     * 是否显示折扣(业务设置)
     * 小票配置项 - 是否显示折扣算式 0:不显示 1:显示
     */
    private int is_ticket_display_discount;
    /**
     * 是否在零售小票上不显示：商品名称 0：显示;1:不显示
     * 是否显示货品名称(业务设置)
     * 小票配置项 - 是否显示货品名称 0:不显示 1:显示
     */
    private int is_ticket_display_item_name;
    /**
     * 是否在零售小票上不打印：销售单号 0：打印;1:不打印
     * 小票配置项 - 单据明细是否显示 订单号 0:不显示 1:显示
     */
    private int is_ticket_display_order_no;
    private int is_ticket_display_sale_price;
    /**
     * -门店地址
     * 显示门店地址
     * 小票内容开关（0：门店地址和热线); 1.隐藏门店地址热线。
     * 是否在零售小票上不显示：店铺地址 0：显示
     * 是否显示门店地址电话（业务设置,显示打印机设置中的门店地址，电话）
     * 小票配置项 - 是否显示店铺地址 0:不显示 1:显示
     */
    private int is_ticket_display_shop_address;
    /**
     * ----门店名称
     * 显示门店名称
     * Shop name, brand, shop address and discount columns print when their flag is 0. Logo and
     * member card print when their flag is 1.
     * 门店名称
     * 是否显示店铺名称（业务设置,显示打印机设置中的门店名称）
     */
    private int is_ticket_display_shop_name;
    /**
     * 是否在零售小票上显示：会员信息 1:显示
     * 会员卡信息
     * 小票配置项-是否显示会员信息
     */
    private int is_ticket_display_vip_info;
    private OcOrderMainDto mainDto;
    private int num_sale_ticket_pda;
    private List<OcOrderDtlDto> ocOrderDtlList;
    /**
     * 货品、明细集合
     */
    private List<SalesDtlBean> orderDtlList;
    /**
     * 设置打印
     * 支付方式
     */
    private List<OrderPayWayBean> orderPayWayList;
    private String organTypeNo;
    /**
     * 支付方式明细
     */
    private List<OcOrderPaywayDto> paywayList;
    /**
     * ---小票打印的备注
     * 小票备注，按句号分行打印在"特别提示"下
     * 小票上的特别提示文案
     * 特别提示信息
     * 打印特别提示
     */
    private String print_ticket_remark;
    private SalePrintDto salePrintDto;
    private ShoppingListBean shoppingListBean;
    /**
     * 门店小票上款号是否显示商品编码
     * 款号或商品编码控制：0：款号；1：商品编码
     * 零售小票上显示：款号|货号信息[0:款号,1:货号]
     * 是否显示商品编码/款号货品名称(业务设置)(0显示款号,1显示商品编码)
     */
    private int ticket_display_styleno_itemcode;
    /**
     * 品牌名称
     * 小票上品牌LOGO
     * 打印品牌名称(业务设置)
     */
    private String ticket_print_brand_name;
    /**
     * 小票微博二维码
     * 在零售小票上打印店铺微博二维码
     */
    private String ticket_print_weibo_qrcode;
    /**
     * 小票微信二维码
     * 在零售小票上打印店铺微信二维码
     */
    private String ticket_print_weixin_qrcode;

    /**
     * Must be set before a STATE_LISTEN message arrives, because that branch calls it without a
     * null check. The worker branches check it before closing Wi‑Fi.
     * A smart smartPrint instance.
     * Must be assigned before printDailyPaper114 runs; every print call goes through it.
     */
    private SmartPrint mSmartPrint = null; // Smart打印机类

    /**
     * Re-entry guard for printerStart. It is cleared while a start is being handled and set back
     * on each handled outcome, so repeated taps do not open several links or dialogs.
     */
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
                                    // Like the other branches, this one keeps isPrinting set while
                                    // the sales slips go out, and the flag is cleared at the end.
                                    isPrinting = true;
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

    /*
     * Shared printer front end. Every print entry point stores its data in fields, sets stampPosition
     * and calls printerStart, which checks the network and saved printer address before linking to the
     * printer over Wi-Fi.
     */

    /**
     * 字体高度  值越大  文字越大
     */
    int fontSize = 20;
    Typeface fontface = null;
    /**
     * This is reused across calls; printTail clears it before filling it.
     * Shared by every tail print and cleared at its start.
     */
    LinkedList<String> linkList = new LinkedList<>();
    /**
     * Millimetres from the page top where the tail starts. It is set by PrintShoppingList and read
     * by printTail.
     * Holds, in mm, the position of the rule under the items from the last order ticket printed.
     * 尾部位置
     * Tail start in millimetres, set by NewPrintSaleList before NewprintTail runs. NewprintTail
     * converts it once to inches, so every vertical offset added there (0.05, 0.2, 0.69 …) is in
     * inches while x positions stay in millimetres.
     * Top of the tail in millimetres, written before each NewprintTail call.
     * TYGDPrintSaleList sets this just before printing a tail, and the tail takes its start height
     * from it.
     */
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
        if (isBusy()) return;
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
        if (isBusy()) return;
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
        if (isBusy()) return;
        mOutFactoryLableBeanList = list;      ///出厂标签
        this.mLXExpressDeliveryLabelList=mLXExpressDeliveryLabelList;///物流标签
        stampPosition = stampNo;
        printerStart();
    }

    //打印退货单
    public void PrintReturnTMS(List<BillDeliveryReturnPrintDto> json, int stampNo) {
        if (isBusy()) return;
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
        if (isBusy()) return;
        stampPosition = stampNo;
        mBillDeliveryReturnPrintDto = json;
        this.mLXTransferBoxLabelBean=mLXTransferBoxLabelBean;
        this.mLXExpressDeliveryLabelList=mLXExpressDeliveryLabelList;
        printerStart();
    }

    //快递单打印
    public void PrintShippingLabel(List<LiXunExpressInfo> json, int stampNo) {
        if (isBusy()) return;
        stampPosition = stampNo;
        mLiXunExpressInfoList = json;
        printerStart();
    }

    //物流标签和箱标签打印
    public void printLXBoxLabelAuto(List<LXExpressDeliveryLabelBean> mLXExpressDeliveryLabelList,List<LXTransferBoxLabelBean> mLXTransferBoxLabelBean, int stampNo) {
        if (isBusy()) return;
        stampPosition = stampNo;
        this.mLXExpressDeliveryLabelList=mLXExpressDeliveryLabelList;
        this.mLXTransferBoxLabelBean=mLXTransferBoxLabelBean;
        printerStart();
    }


    //零售销售单打印
    public void localSaleListPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
                                   List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList,
                                   int stampNo) {
        if (isBusy()) return;
        this.salePrintDto = salePrintDto;
        this.orderDtlList = orderDtlList;
        this.orderPayWayList = orderPayWayList;
        this.customerCardsList = customerCardsList;
        stampPosition = stampNo;
        printerStart();
    }

    public void printSFExpress(ExpressInfoBean expressInfoBean, int stampNo) {
        if (isBusy()) return;
        this.expressInfoBean = expressInfoBean;
        stampPosition = stampNo;
        printerStart();
    }

    public void printJDExpress(ExpressJDInfoBean expressInfoBean, int stampNo) {
        if (isBusy()) return;
        this.jdInfoBean = expressInfoBean;
        stampPosition = stampNo;
        printerStart();
    }
    //清单打印
    public void printShoppingList(ShoppingListBean shoppingListBean, int stampNo) {
        if (isBusy()) return;
        this.shoppingListBean = shoppingListBean;
        stampPosition = stampNo;
        printerStart();
    }

    //标签打印
    public void onlineSaleGoodListPrint(List<GoodTagBean> goodTagBeans, int stampType) {
        if (isBusy()) return;
        this.goodTagBeanList=goodTagBeans;
        stampPosition = stampType;
        printerStart();
    }

    public void printSoleQrCode(List<GoodTagBean> goodTagBeans, int stampType) {
        if (isBusy()) return;
        this.goodTagBeanList=goodTagBeans;
        stampPosition = stampType;
        printerStart();
    }

    public void SaleVoucherPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, int stampNo) {
        if (isBusy()) return;
        this.salePrintDto = salePrintDto;
        this.orderDtlList = orderDtlList;


        stampPosition = stampNo;
        printerStart();
    }
    public void PrintBankPaySignedList(Bitmap mBitmap, int stampNo) {
        if (isBusy()) return;
        this.mBitmap = mBitmap;
        stampPosition = stampNo;
        printerStart();
    }
    public void printEPosTodaySummary(String json, int stampNo) {
        if (isBusy()) return;
        this.mEPaySummaryJson = json;

        stampPosition = stampNo;
        printerStart();
    }
    //日结
    public void printDaySettle(DailyPrintBean dailyPrintBean, int stampNo) {
        if (isBusy()) return;
        this.dailyPrintBean=dailyPrintBean;
        stampPosition = stampNo;
        printerStart();
    }

    //打印TMS维修单
    public void printTMSRepairOrder(String json, int stampNo){
        if (isBusy()) return;
        stampPosition = stampNo;
        this.mTMSRepairOrderJson = json;
        printerStart();
    }


    //打印维修单
    public void printRepairOrder(String json, int stampNo){
        if (isBusy()) return;
        stampPosition = stampNo;
        this.mRepairOrderJson = json;
        printerStart();
    }


    //理讯快递单打印
    public void printLiXunExpress(ExpressLiXunBean json,int stampNo){
        if (isBusy()) return;
        stampPosition = stampNo;
        this.mExpressLiXunBean = json;
        printerStart();
    }

    //仓库调拨单打印
    public void printTransferTMS(List<TransferTmsBean> json, int stampNo){
        if (isBusy()) return;
        stampPosition = stampNo;
        this.mTransferTmsJson = json;
        printerStart();
    }

    //CCT商品物流标签打印
    public void printCCT(PrintCCTBean json, int stampNo) {
        if (isBusy()) return;
        this.mCCTBean = json;
        stampPosition = stampNo;
        printerStart();
    }
    //销售小票补打
    public void localGdSaleListPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
                                     List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList,
                                     int stampNo) {
        if (isBusy()) return;
        this.salePrintDto = salePrintDto;
        this.orderDtlList = orderDtlList;
        this.orderPayWayList = orderPayWayList;
        this.customerCardsList = customerCardsList;
        stampPosition = stampNo;
        printerStart();
    }
    /**
     * Refuses a request while an earlier one waits for its dialog, its link or its job, before it
     * overwrites the job fields that the earlier one still reads.
     */
    private boolean isBusy() {
        if (isStamp && !isPrinting) {
            return false;
        }
        ToastUtil.toasts(context, "打印任务已提交，如需再次打印请稍后再试");
        return true;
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
                // Read fresh so the check reflects the network at print time. An empty SSID or no
                // connected Wi-Fi network means the device is not on Wi-Fi.
                WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                String currentSSid = wifiInfo.getSSID();
                if (TextUtils.isEmpty(currentSSid) || !PrintUtil.isWifiConnected(context)) {
                    ToastUtil.toasts(context, context.getString(R.string.PDANotConnectedWIFI));
                    isStamp = true;
                } else {
                    if (isPrinting) {
                        ToastUtil.toasts(context, "打印任务已提交，如需再次打印请稍后再试");
                        isStamp = true;
                    } else {
                        if (mSmartPrint == null) {
                            mSmartPrint = new SmartPrint((Activity) context, handler, 2);
                        }
                        // The link is started before the timeout is set, with the same order as in
                        // showStampDialog. The timeout is 5 * 1000 = 5000.
                        // Busy from the link on: a request made before it answers is refused.
                        isPrinting = true;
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
                if (TextUtils.isEmpty(currentSSid) || !PrintUtil.isWifiConnected(context)) {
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
                    // Busy from the link on: a request made before it answers is refused.
                    isPrinting = true;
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

    /*
     * PTK打印辅助类
     */

    private void printTail(List<OrderPayWayBean> orderPayWayList, SalePrintDto salePrintDto) {
        // tailPos is in millimetres, while the offsets added below (0.05, 0.2, ...) are already in
        // the unit mm2inch returns.
        double printHight = mm2inch(tailPos);
        mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.05, fontface, false, fontSize, "合计");//数量和金额label
        mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.05, fontface, false, fontSize, salePrintDto.getQty().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.05, fontface, false, fontSize, salePrintDto.getAllAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.2, fontface, false, fontSize, "付款");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.2, fontface, false, fontSize, salePrintDto.getAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.35, fontface, false, fontSize, "找零");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.35, fontface, false, fontSize, salePrintDto.getRemainAmount().toString());
        // The company name shares the 找零 row, at the left edge.
        if (is_ticket_display_company_name == 0 && !FileUtils.isEmpty(salePrintDto.getCompanyName())) {//--经营单位
            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.35, fontface, false, fontSize, salePrintDto.getCompanyName());
        }
        linkList.clear();
        // The horizontal rules, order remark and special tips all sit inside this block. With a
        // null or empty pay-way list, only the totals print.
        if (orderPayWayList != null && orderPayWayList.size() > 0) {
            for (int i = 0; i < orderPayWayList.size(); i++) {
                String payWayStr = orderPayWayList.get(i).getPayName() + ":" + orderPayWayList.get(i).getAmount();
                // addFirst reverses the list, so the last index holds the first pay way. The loops
                // below walk from the end to print them in their original order.
                linkList.addFirst(payWayStr);
            }
            try {
                double pos;
                // Each entry's width is estimated at 1.5 mm per GB2312 byte plus a 5 mm gap, and
                // entries are laid out leftwards from 105 mm. For example, "现金:100" is 8 bytes, so
                // it starts at 105 - 12 - 5 = 88 mm.
                pos = 105 - linkList.get(linkList.size() - 1).getBytes("GB2312").length * 1.5 - 5;
                double ymoneyPos = printHight;
                for (int i = linkList.size() - 1; i > 0; i--) {
                    // A negative start means the entry would run past the left edge. It restarts
                    // from the right on a row 0.2 inch lower.
                    if (pos < 0) {
                        pos = 105 - linkList.get(i).getBytes("GB2312").length * 1.5 - 5;
                        ymoneyPos = ymoneyPos + 0.2;
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), ymoneyPos + 0.56, fontface, false, fontSize, linkList.get(i));//支付金额与方式
                    // pos is worked out here for the next entry, so the check at the top of the
                    // loop and the one after the loop test the entry about to be printed.
                    pos = pos - linkList.get(i - 1).getBytes("GB2312").length * 1.5 - 5;
                }
                if (pos < 0) {
                    pos = 105 - linkList.get(0).getBytes("GB2312").length * 1.5 - 5;
                    ymoneyPos = ymoneyPos + 0.2;
                }
                mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), ymoneyPos + 0.56, fontface, false, fontSize, linkList.get(0));//支付金额与方式
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSmartPrint.Print_HLine(0, mm2inch(62), printHight, mm2inch(38), mm2inch(0.3));//横线
            mSmartPrint.Print_HLine(0, mm2inch(62), printHight + 0.5, mm2inch(38), mm2inch(0.3));//横线
            mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.69, mm2inch(100), mm2inch(0.3));//横线
            String order_remark = salePrintDto.getRemark();//---------订单备注
            double remarkHeight = 0;
            // The literal text "null" is treated like an empty value here and in the other checks.
            if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
                order_remark = "订单备注：".concat(order_remark);
                // Up to 40 characters fit on one row at +0.72. Longer text is cut into
                // 41-character rows starting at +0.77, so 90 characters give rows of 41, 41 and 8.
                if (order_remark.length() > 0 && order_remark.length() <= 40) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.72, fontface, false, fontSize, order_remark);//订单备注
                } else {
                    for (int i = 0; i <= order_remark.length() / 41; i++) {

                        // The last chunk does not advance remarkHeight; the step after the loop
                        // covers it.
                        if ((i + 1) * 41 >= order_remark.length()) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.77 + remarkHeight, fontface, false, fontSize, order_remark.substring(i * 41, order_remark.length()));
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.77 + remarkHeight, fontface, false, fontSize, order_remark.substring(i * 41, (i + 1) * 41));
                            remarkHeight = remarkHeight + mm2inch(3);
                        }
                    }
                }
                remarkHeight = remarkHeight + mm2inch(3);
            }
            // This always leaves one 3 mm gap before the special tips, even when there is no order
            // remark.
            remarkHeight = remarkHeight + mm2inch(3);
            if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
                // Each sentence split on the full-width full stop starts a new row, and the stop
                // itself is dropped.
                String[] remarks = print_ticket_remark.split("。");
                if (remarks.length > 0) {
                    // This starts at 2 mm so the first tip row sits under the "特别提示" title.
                    double onePos = mm2inch(2);
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.72, fontface, false, fontSize, "特别提示");
                    for (String remark : remarks) {
                        if (remark.length() > 40) {
                            int count = remark.length() / 41;//按每行41个字符分行
                            for (int j = 0; j <= count; j++) {
                                if ((j + 1) * 41 >= remark.length()) {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.77 + onePos, fontface, false, fontSize, remark.substring(j * 41, remark.length()));
                                } else {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.77 + onePos, fontface, false, fontSize, remark.substring(j * 41, (j + 1) * 41));
                                    onePos = onePos + mm2inch(3);
                                }
                            }
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.77 + onePos, fontface, false, fontSize, remark);
                        }
                        onePos = onePos + mm2inch(3);
                    }
                }
            }
        }
    }

    private void printHead(SalePrintDto salePrintDto) {
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        // Order numbers of 20 or more characters get different barcode defaults before the Code
        // 128 is drawn. getOrderNo must not be null here.
        if (salePrintDto.getOrderNo().length() >= 20) {
            mSmartPrint.DSSetBarcodeDefaults(1, 3);
        }
        mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(16), 0.3, 26, 28, true, false, salePrintDto.getOrderNo());//orderno的条形码
        // The logo flag shows on 1, while the other display flags show on 0.
        if (is_ticket_display_brand_logo == 1 && (!TextUtils.isEmpty(ticket_print_brand_name) && !ticket_print_brand_name.equals("null"))) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(8), fontface, true, 22, ticket_print_brand_name);//品牌
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(12), fontface, false, 22, "销售单");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(16), fontface, false, fontSize, "系统日： " + salePrintDto.getCreateTime());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(20), fontface, false, fontSize, "    打印： ".concat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(24), fontface, false, fontSize, "交易日： " + salePrintDto.getOutDate());
        if (!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： ".concat(salePrintDto.getBusinessTypeStr()));
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： ");
        }
        if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface, false, fontSize, "原单号： " + salePrintDto.getOldOrderNo());
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface, false, fontSize, "    单号： " + salePrintDto.getOrderNo());
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(36), fontface, false, fontSize, "营业员： " + salePrintDto.getAssistantName());
        if (!TextUtils.isEmpty(salePrintDto.getVipNo()) && !salePrintDto.getVipNo().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize, "会员卡：  ".concat(salePrintDto.getVipNo()));//会员卡号
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize, "会员卡：  ");//会员卡号
        }
        if (!FileUtils.isEmpty(salePrintDto.getRandomCode())) {
            // This is printed at x 45 mm on the same row as 交易日.
            mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(24), fontface, false, fontSize, "随机码：" + salePrintDto.getRandomCode());//随机码
        }
        // 1 hides the shop name, and any value other than 0 also hides it.
        if (is_ticket_display_shop_name == 1) {
        } else if (is_ticket_display_shop_name == 0 && (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null"))) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(28), fontface, false, fontSize, salePrintDto.getShopName());
        }
        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");

        // Phone and address print only when the address flag is 0. Both are read from preferences,
        // not from the sale.
        if (is_ticket_display_shop_address == 0) {
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(40), fontface, false, fontSize, "Tel:" + PreferenceUtils.getPrefString(context, "shopTel", ""));
            }
            String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
            // Addresses over 20 characters wrap once. The second row holds everything from
            // character 20 on, with no further limit.
            if (address.length() > 20) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34), fontface, false, fontSize, address.substring(0, 20));
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(37), fontface, false, fontSize, address.substring(20));
            } else {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34), fontface, false, fontSize, address);
            }
        }
        // 0 keeps the list-price and discount column headers.
        if (is_ticket_display_discount == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(45), fontface, false, fontSize, "牌价");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(58), mm2inch(45), fontface, false, fontSize, "折扣");

        }
        if (is_ticket_display_brand_no == 0)
            mSmartPrint.DSZPLPrintTextLine(mm2inch(27), mm2inch(45), fontface, false, fontSize, "品牌");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(7), mm2inch(45), fontface, false, fontSize, "商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(35), mm2inch(45), fontface, false, fontSize, "规格");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(45), fontface, false, fontSize, "结算价");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(82), mm2inch(45), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(92), mm2inch(45), fontface, false, fontSize, "金额");
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(44), mm2inch(100), mm2inch(0.3));//横线
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(48.5), mm2inch(100), mm2inch(0.3));//横线
    }

    // 将size拆分
    private List<String> parseList(String s) {
        String[] ss = s.split("_");
        List<String> sizeList = new ArrayList<String>();
        for (int i = 0; i < ss.length; i++) {
            // This keeps the part before the first "@" of each "_"-separated entry. An entry with
            // no "@" is kept whole.
            sizeList.add(ss[i].split("@")[0]);
        }
        // 把重复的去掉
        List<String> resultList = new ArrayList<String>();
        // Repeats are dropped and first-seen order is kept, so "3@05_4@07_3@09" gives [3, 4].
        for (String size : sizeList) {
            if (Collections.frequency(resultList, size) < 1) {
                resultList.add(size);
            }
        }

        return resultList;
    }

    // 将size拆分，以@前的部分为键、@后的部分为值，如 3@05_4@07
    private Map<String, String> parseSizeList(String s) {
        String[] ss = s.split("_");
        Map<String, String> sizeMap = new HashMap<String, String>();
        for (int i = 0; i < ss.length; i++) {
            // An entry without "@" throws ArrayIndexOutOfBoundsException, and a repeated key keeps
            // the later value.
            sizeMap.put(ss[i].split("@")[0], ss[i].split("@")[1]);
        }
        return sizeMap;
    }

    //采购清单打印方法
    public boolean PrintShoppingList(ShoppingListBean shoppingListBean) {
        boolean result = false;
        // Row positions are in millimetres, and detail rows start at 50 mm.
        double yScatteredPos = 50;//当前行的纵向位置
        boolean printH = true;

        // A null bean returns false without sending anything to the printer.
        if (shoppingListBean != null) {
            //页长
            mSmartPrint.SetPageLength(mm2inch(136));
            List<ShoppingListBean.OcOrderDtlDto> orderDtlDtos = shoppingListBean.getOrderDtls();
            if (orderDtlDtos != null && orderDtlDtos.size() > 0) {
                int num = orderDtlDtos.size();
                for (int i = 0; i < num; i++) {
                    yScatteredPos = yScatteredPos + 4.02;
                    if (yScatteredPos >= 125) {
                        yScatteredPos = 50;
                    }
                }
                yScatteredPos = 50;
                for (int i = 0; i < num; i++) {
                    // The header is printed before the first row and again after each page break.
                    if (printH) {
                        printShoppingListHead(shoppingListBean);
                    }
                    String brandName = orderDtlDtos.get(i).getBrandName();
                    // Brand names over 4 characters spill onto a second row 3 mm lower.
                    if (brandName.length() > 4) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(yScatteredPos), null, false, fontSize, brandName.substring(0, 4));
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(yScatteredPos + 3), null, false, fontSize, brandName.substring(4, brandName.length()));
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(yScatteredPos), null, false, fontSize, brandName);
                    }
                    //规格
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(yScatteredPos), fontface, false, fontSize, orderDtlDtos.get(i).getThirdSpec());
                    //数量
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(90), mm2inch(yScatteredPos), fontface, false, fontSize, orderDtlDtos.get(i).getQty() + "");
                    //商品名称
                    String itemName = orderDtlDtos.get(i).getItemName();
                    // Names over 18 characters take a second row, and beyond 48 they are cut to 30
                    // more characters plus "...". Such an item uses two row steps, 8.04 mm.
                    if (itemName.length() > 18) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(yScatteredPos), fontface, false, fontSize, itemName.substring(0, 18));
                        if (itemName.length() <= 48) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(yScatteredPos + 3), fontface, false, fontSize, itemName.substring(18, itemName.length()));
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(yScatteredPos + 3), fontface, false, fontSize, itemName.substring(18, 48) + "...");
                        }

                        yScatteredPos = yScatteredPos + 4.02;
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(yScatteredPos), fontface, false, fontSize, itemName);
                    }
                    yScatteredPos = yScatteredPos + 4.02;
                    // Once a row reaches 121 mm, the page is ended and the next row starts a new
                    // page at 50 mm.
                    if (yScatteredPos < 121) {
                        printH = false;
                    } else {
                        mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
                        yScatteredPos = 50;
                        printH = true;
                    }
                }
                // A value of 50 here means the last row just filled a page, so the tail goes on a
                // new page with its own header, at 50 mm.
                if (yScatteredPos == 50) {
                    printShoppingListHead(shoppingListBean);
                    tailPos = 50;
                    printShoppingListTail(shoppingListBean);
                } else {
                    // The tail needs about 25 mm. If it fits under the 130 mm limit it goes 1 mm
                    // below the last row; otherwise it goes on a new page at 50 mm.
                    if (yScatteredPos + 25 < 130) {
                        tailPos = yScatteredPos + 1;
                        printShoppingListTail(shoppingListBean);
                    } else {
                        mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
                        printShoppingListHead(shoppingListBean);
                        tailPos = 50;
                        printShoppingListTail(shoppingListBean);
                    }
                }
                // The cutter is set before the final call, whose return becomes the result. With
                // no detail rows, the result stays false.
                mSmartPrint.DSZPLSetCutter(1, true);
                result = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
            }
            // Wi-Fi is closed for any non-null bean, even when no rows were printed.
            if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
                mSmartPrint.DSCloseWifi(); // 关闭WIFI
            }
        }
        return result;
    }

    /***
     * 输出出库单头部
     * <pre>
     *     标题
     *     订单号条形码
     *     订单编号
     *     收货地址
     *     客户名称
     *     提货码(如果是Dzdp的订单则有该项目)
     *     订购时间
     *     商品数量
     *     商品列表表头
     * </pre>
     */
    private void printShoppingListHead(ShoppingListBean bean) {
        int yTop = 2;
        if (bean != null) {
            mSmartPrint.PrintText(yTop + 0, 30, 0, 0, 1, 1, "");

            mSmartPrint.DSSetDirection(0);
            mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(yTop + 8), fontface, false, 32, bean.getTitle());

            //订单号条形码
            mSmartPrint.PrintCode128(0, 30, mm2inch(20), mm2inch(yTop + 14), 0.3, 26, 50, false, false, bean.getOrderNo());

            // Source 0 prints the own order number. Source 1 prints the third-party number only if
            // it is present and not "null". Any other source prints no number line.
            if (bean.getOrderSource() == 0) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(yTop + 24), fontface, false, fontSize, "订单编号： " + bean.getOrderNo());
            } else if (bean.getOrderSource() == 1){
                if (!TextUtils.isEmpty(bean.getThirdOrderNo()) && !bean.getThirdOrderNo().equals("null")){
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(yTop + 24), fontface, false, fontSize,  "订单编号： " + bean.getThirdOrderNo());
                }
            }
            // Rows are placed by their y coordinate, not by call order. The address at +36 ends up
            // below the name at +28 and the time at +32.
            if (!FileUtils.isEmpty(bean.getAddress())) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(yTop + 36), fontface, false, fontSize, "收货地址：" +
                        bean.getAddress());
            }
            if (!TextUtils.isEmpty(bean.getReceivingName()) && !bean.getReceivingName().equals("null"))
            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(yTop + 28), fontface, false, fontSize, "客户名称： " + bean.getReceivingName());
            if (!FileUtils.isEmpty(bean.getDzdpPickupCode())) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(yTop + 28), fontface, false, fontSize, "提货码： " + bean.getDzdpPickupCode());
            }

            // format treats the number as epoch milliseconds and shows it in the device's default
            // time zone.
            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(yTop + 32), fontface, false, fontSize, "订购时间： " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(bean.getPayTime())));

            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(yTop + 32), fontface, false, fontSize, "商品数量： " + bean.getQty());

            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(yTop + 43), fontface, false, fontSize, "品牌");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(yTop + 43), fontface, false, fontSize, "商品名称");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(yTop + 43), fontface, false, fontSize, "规格");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(90), mm2inch(yTop + 43), fontface, false, fontSize, "数量");


            // These two rules bracket the column header drawn at yTop + 43.
            mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(yTop + 42), mm2inch(100), mm2inch(0.3));
            mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(yTop + 46.5), mm2inch(100), mm2inch(0.3));

        }

    }

    /**
     * 输出出库单尾部：定制信息、发货联、温馨提示、退货信息及快递单号
     */
    private void printShoppingListTail(ShoppingListBean bean) {
        if (bean != null) {
            double ytop = 0.05;
            // The tail starts at tailPos millimetres. From here i and m are inch values, so ytop
            // is a raw inch offset: 0.05 in is about 1.27 mm.
            double i = mm2inch(tailPos); //打印的起始y坐标
            mSmartPrint.Print_HLine(0, mm2inch(1), i + ytop, mm2inch(100), mm2inch(0.3));
            ytop = 0.06;
            String JDString = "";
            // Only the first custom info entry is printed.
            if (!ListUtils.isEmpty(bean.getOrderCustomInfoList())) {
                JDString = bean.getOrderCustomInfoList().get(0);
            }
            if (!FileUtils.isEmpty(JDString)) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), i + ytop, fontface, false, fontSize, "定制信息");

                i = i + mm2inch(3); //当前坐标下移3mm
                if (JDString.length() > 40) {
                    // Custom info is printed in 40-character slices, each 3 mm lower. For example,
                    // 95 characters give j = 0, 1, 2 and the slices 0–40, 40–80 and 80–95. The
                    // slice that reaches the end is printed without moving i.
                    for (int j = 0; j <= JDString.length() / 40; j++) {
                        if ((j + 1) * 40 >= JDString.length()) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), i + ytop, fontface, false, fontSize,
                                    JDString.substring(j * 40, JDString.length()));
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), i + ytop, fontface, false, fontSize,
                                    JDString.substring(j * 40, (j + 1) * 40));
                            i = i + mm2inch(3);//坐标的偏移量
                        }
                    }
                } else {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), i + ytop, fontface, false, fontSize, JDString);
                }
                i = i + mm2inch(4); //当前坐标下移4mm
            }

            if (!TextUtils.isEmpty(bean.getExpressNo()) && !bean.getExpressNo().equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), i + ytop, fontface, false, fontSize, "发货联");
            }
            // This 3 mm step happens whether or not the shipping label line was printed.
            i = i + mm2inch(3);
            ytop = 0.17;
            double m = mm2inch(2);
            String printTicketRemark = bean.getPrintTicketRemark();
            boolean isPrintWP  = "102".equals(bean.getReturnInSource());      //当returnInSource返回码为102 的时候，就不打印温馨提示、退货地址，退货人姓名，邮编，电话
            if (!TextUtils.isEmpty(printTicketRemark) && !printTicketRemark.equals("null") && !isPrintWP) {
                // split drops each "。" and any trailing empty pieces. So "a。b。" becomes ["a",
                // "b"], and the stop is added again when each piece is printed.
                String[] strs = printTicketRemark.split("。");
                if (strs.length > 0) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(45), i + 0.12, fontface, false, 22, "温馨提示");

                    for (int j = 0; j < strs.length; j++) {
                        String str = strs[j];
                        if (str.length() > 40) {
                            // Remark sentences longer than 40 characters are cut into 41-character
                            // slices, not 40. Only the slice that reaches the end of the sentence
                            // gets the full stop back.
                            for (int k = 0; k <= str.length() / 41; k++) {
                                if ((k + 1) * 41 >= str.length()) {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), i + ytop + m, fontface, false, fontSize, str.substring(k * 41, str.length()) + "。");
                                } else {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), i + ytop + m, fontface, false, fontSize, str.substring(k * 41, (k + 1) * 41));
                                    m = m + mm2inch(3);
                                }
                            }
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), i + ytop + m, fontface, false, fontSize, str + "。");//额外增加句号
                        }
                        m = m + mm2inch(3);
                    }
                }
            }
            // Leaves an extra 3 mm gap between the remarks and the return block, even when no
            // remarks were printed.
            m = m + mm2inch(3);


            if (!TextUtils.isEmpty(bean.getReceivingAddress()) && !isPrintWP) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), i + ytop + m, fontface, false, fontSize, "退货地址： " + bean.getReceivingAddress());
            }
            if (!isPrintWP) {
                String receiveNameReturn = bean.getReceivingNameReturn();
                String zipCode = bean.getZipCode();
                String receiveTel = bean.getReceivingTelReturn();
                // Missing or "null" parts become a blank, so the text "null" never appears on the
                // slip.
                if (!isEmpty(receiveNameReturn)) {
                    if (TextUtils.isEmpty(receiveNameReturn) || receiveNameReturn.equals("null")) {
                        receiveNameReturn = " ";
                    }
                    if (TextUtils.isEmpty(zipCode) || zipCode.equals("null")) {
                        zipCode = " ";
                    }
                    if (TextUtils.isEmpty(receiveTel) || receiveTel.equals("null")) {
                        receiveTel = " ";
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), i + ytop + m + mm2inch(3), fontface, false, fontSize, "退货联系人:" + receiveNameReturn + "     邮编:" + zipCode + "     电话：" + receiveTel);
                    // m only moves when the contact line is printed, so the express block sits
                    // directly below whatever came last.
                    m = m + mm2inch(3);
                }
            }
            if (!FileUtils.isEmpty(bean.getExpressNo())) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(8), i + ytop + m + mm2inch(3), fontface, false, fontSize, bean.getLogisticsName() + "  快递单号:");
                mSmartPrint.PrintCode128(0, 30, mm2inch(6), i + ytop + m + mm2inch(7), 0.3, 26, 28, true, false, bean.getExpressNo());
            }
        }

    }

    /*
     * Prints order tickets and test pages through SmartPrint. Sizes are written in mm and converted
     * with mm2inch before each call.
     */

    @Override
    public boolean EPrintShoppingList(ShoppingListBean shoppingListBean) {
        // Item rows start at yPos + Ypos, so the first row sits at 45 mm, just under the header
        // rule at 43.5 mm.
        double yPos = 50;
        int Ypos = -5;
        boolean result = false;
        int length = 46;
        String JDString = "";
        if (shoppingListBean != null) {
            List<ShoppingListBean.OcOrderDtlDto> orderDtlDtos = shoppingListBean.getOrderDtls();// 商品清单
            if (orderDtlDtos != null && orderDtlDtos.size() > 0) {
                int num = orderDtlDtos.size();// 商品种类数量
                String printTicketRemark = shoppingListBean.getPrintTicketRemark(); //温馨提示
                if (!ListUtils.isEmpty(shoppingListBean.getOrderCustomInfoList())) {// 判断是否有定制信息
                    JDString = shoppingListBean.getOrderCustomInfoList().get(0);
                }
                // Label height budget in mm: 46 fixed plus 8 per item, which is enough for a
                // two-row item name. For example, 3 items with no optional blocks give 46 + 24 +
                // 20 = 90 mm.
                length += num * 8;// 商品长度
                // Starts at 20 mm and grows by the height each optional block will take below the
                // item list. This reservation ignores isPrintWP, so the label length is the same
                // whether or not those blocks are printed.
                int mm = 20;// 剩余长度
                // The literal text "null" counts as absent, the same as an empty string.
                if (!TextUtils.isEmpty(printTicketRemark) && !printTicketRemark.equals("null")) {
                    String[] str = printTicketRemark.split("。");
                    if (str.length > 0) {
                        for (String s : str) {
                            if (s.length() > 29) {
                                // A sentence over 29 chars reserves s.length() / 30 + 1 rows of 3
                                // mm. For example, 65 chars reserves 3 rows, or 9 mm.
                                for (int i = 0; i <= s.length() / 30; i++) {
                                    mm += 3;//每行30个字符
                                }
                            } else { //一行能写下
                                mm += 3;
                            }
                        }
                    }
                }
                if (!FileUtils.isEmpty(shoppingListBean.getReceivingAddress())) {
                    mm += 4;
                    if (shoppingListBean.getReceivingAddress().length() > 23) {
                        mm += 4;   //每行23个字符
                    }
                }
                if (!isEmpty(shoppingListBean.getReceivingNameReturn())) {

                    mm += 4;
                }
                if (!FileUtils.isEmpty(shoppingListBean.getExpressNo())) {
                    // The express block reserves 13 mm for the carrier line plus the shipment
                    // barcode below it.
                    mm += 13;
                }
                if (!FileUtils.isEmpty(JDString)) {
                    if (JDString.length() > 30) {
                        for (int i = 0; i <= JDString.length() / 30; i++) {
                            mm += 3;//每行30个字符
                        }
                    } else { //一行能写下
                        mm += 3;
                    }
                }
                // Page length is set before the start command, in the unit mm2inch returns. Every
                // position below must fall inside it.
                mSmartPrint.SetPageLength(mm2inch(length + mm));                                        // 设置标签高度
                mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");                             // 开始
                mSmartPrint.DSSetDirection(0);// 设置打印方向
                mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(5), fontface, false, 28, shoppingListBean.getTitle());//打印 门店名称
                mSmartPrint.PrintCode128(0, 30, mm2inch(20), mm2inch(11), 0.3, 26, 50, false, false, shoppingListBean.getOrderNo());//打印订单条码
                // Source 0 prints the own order number, and source 1 prints the third-party number
                // only when present. Any other source prints no number line.
                if (shoppingListBean.getOrderSource() == 0) { //非第三方
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(15), mm2inch(21), fontface, false, fontSize, "订单编号： " + shoppingListBean.getOrderNo());//订单编号
                } else if (shoppingListBean.getOrderSource() == 1 && !TextUtils.isEmpty(shoppingListBean.getThirdOrderNo()) && !shoppingListBean.getThirdOrderNo().equals("null")) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(15), mm2inch(21), fontface, false, fontSize, "订单编号： " + shoppingListBean.getThirdOrderNo());//订单编号
                }
                //根据收货地址长度打印
                if (!FileUtils.isEmpty(shoppingListBean.getAddress())) {
                    if (shoppingListBean.getAddress().length() > 23) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(15), mm2inch(33), fontface, false, fontSize, "收货地址：" + shoppingListBean.getAddress().substring(0, 23));                                        //收货地址
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(15), mm2inch(36), fontface, false, fontSize, shoppingListBean.getAddress().substring(23));
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(15), mm2inch(33), fontface, false, fontSize, "收货地址：" + shoppingListBean.getAddress());                                        //收货地址

                    }
                }
                if (!TextUtils.isEmpty(shoppingListBean.getReceivingName()) && !shoppingListBean.getReceivingName().equals("null")) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(15), mm2inch(25), fontface, false, fontSize, "客户名称： " + shoppingListBean.getReceivingName());//客户名称
                }
                if (!FileUtils.isEmpty(shoppingListBean.getDzdpPickupCode())) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(66), mm2inch(25), fontface, false, fontSize, "提货码： " + shoppingListBean.getDzdpPickupCode());//提货码
                }
                // Pay time is handed to Date(long), so it is read as epoch milliseconds and
                // formatted in the device time zone.
                mSmartPrint.DSZPLPrintTextLine(mm2inch(15), mm2inch(29), fontface, false, fontSize, "订购时间： " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(shoppingListBean.getPayTime())));
                mSmartPrint.DSZPLPrintTextLine(mm2inch(66), mm2inch(29), fontface, false, fontSize, "商品数量： " + shoppingListBean.getQty());//商品数量
                mSmartPrint.DSZPLPrintTextLine(mm2inch(15), mm2inch(40), fontface, false, fontSize, "品牌");//品牌
                mSmartPrint.DSZPLPrintTextLine(mm2inch(27), mm2inch(40), fontface, false, fontSize, "商品名称");//商品名称
                mSmartPrint.DSZPLPrintTextLine(mm2inch(66), mm2inch(40), fontface, false, fontSize, "规格");//规格
                mSmartPrint.DSZPLPrintTextLine(mm2inch(81), mm2inch(40), fontface, false, fontSize, "数量");//数量
                mSmartPrint.Print_HLine(0, mm2inch(13), mm2inch(39), mm2inch(80), mm2inch(0.3));//画线
                mSmartPrint.Print_HLine(0, mm2inch(13), mm2inch(48.5 + Ypos), mm2inch(80), mm2inch(0.3));//画线
                for (int i = 0; i < num; i++) {
                    String brandName = orderDtlDtos.get(i).getBrandName();// 产品品牌
                    // Brand wraps after 4 chars onto a second row 3 mm lower. This does not
                    // advance yPos, so the next item still starts 4.02 mm down.
                    if (brandName.length() > 4) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(15), mm2inch(Ypos + yPos), fontface, false, fontSize, brandName.substring(0, 4));//品牌型号
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(15), mm2inch(3.0 + yPos + Ypos), fontface, false, fontSize, brandName.substring(4, brandName.length()));//品牌型号
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(15), mm2inch(Ypos + yPos), fontface, false, fontSize, brandName);//品牌型号
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(66), mm2inch(Ypos + yPos), fontface, false, fontSize, orderDtlDtos.get(i).getThirdSpec());//产品规格
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(81), mm2inch(Ypos + yPos), fontface, false, fontSize, "" + orderDtlDtos.get(i).getQty());//产品数量
                    String itemName = orderDtlDtos.get(i).getItemName();
                    // Names wrap after 14 chars. The second row holds up to 28 more, and anything
                    // past 42 is cut and ends with "...". A wrapped name moves the next row down
                    // by an extra 4.02 mm.
                    if (itemName.length() > 14) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(27), mm2inch(Ypos + yPos), fontface, false, fontSize, itemName.substring(0, 14));//产品名称截取
                        if (itemName.length() <= 42) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(27), mm2inch(3.0 + yPos + Ypos), fontface, false, fontSize, itemName.substring(14, itemName.length()));//产品名称截取
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(27), mm2inch(3.0 + yPos + Ypos), fontface, false, fontSize, itemName.substring(14, 42) + "...");//产品名称截取
                        }
                        yPos += 4.02;
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(27), mm2inch(Ypos + yPos), fontface, false, fontSize, itemName);//产品名称截取
                    }
                    yPos += 4.02;
                }

                // Position of the rule under the items, in mm. For example, two short names leave
                // yPos at 58.04, so tailPos is 54.04. From here on, positions are kept in inches.
                tailPos = 1 + yPos + Ypos;
                double printHight = mm2inch(tailPos);

                // 0.04 and the later 0.06, 0.12 and 0.17 are added to an inch value, so they are
                // inch offsets, not mm.
                mSmartPrint.Print_HLine(0, mm2inch(13), 0.04 + printHight, mm2inch(80), mm2inch(0.3));//画线
                // Only the first custom info entry is printed, in 30-char rows 3 mm apart,
                // followed by a 4 mm gap.
                if (!FileUtils.isEmpty(JDString)) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(15), (0.06 + printHight), fontface, false, fontSize, "定制信息");//定制信息
                    printHight += mm2inch(3.0);
                    if (JDString.length() > 30) {
                        for (int i = 0; i <= JDString.length() / 30; i++) {
                            if ((i + 1) * 30 >= JDString.length()) {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(15), (0.06 + printHight), fontface, false, fontSize, JDString.substring(i * 30, JDString.length()));//定制信息

                            } else {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(15), (0.06 + printHight), fontface, false, fontSize, JDString.substring(i * 30, (i + 1) * 30));//定制信息
                                printHight += mm2inch(3.0);

                            }
                        }
                    } else { //一行能写下
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(15), (0.06 + printHight), fontface, false, fontSize, JDString);//定制信息
                    }
                    printHight += mm2inch(4.0);
                }
                if (!TextUtils.isEmpty(shoppingListBean.getExpressNo()) && !shoppingListBean.getExpressNo().equals("null")) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(15), (0.06 + printHight), fontface, false, fontSize, "发货联");//发货联
                }
                double remarkHeight = 0;
                remarkHeight += mm2inch(3.0);
                // i and tipTotalHeight both start at 2 mm and grow by the same steps. After the
                // tips, tipTotalHeight therefore points at the next free row, and the return
                // address, return contact and express lines are placed from it.
                double i = 0;
                i = mm2inch(2.0);

                double tipTotalHeight = mm2inch(2.0);
                // Return-in source "102" hides the tips, return address and return contact. The
                // express block still prints.
                boolean isPrintWP = "102".equals(shoppingListBean.getReturnInSource());
                if (!TextUtils.isEmpty(printTicketRemark) && !printTicketRemark.equals("null") && !isPrintWP) {
                    // Splitting on "。" drops the full stop, so each printed sentence gets it back
                    // at its end.
                    String[] str = printTicketRemark.split("。");
                    if (str.length > 0) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(46), (printHight + remarkHeight + 0.12), fontface, false, 22, "温馨提示");//温馨提示
                        for (String s : str) {
                            if (s.length() > 29) {
                                for (int j = 0; j <= s.length() / 30; j++) {
                                    if ((j + 1) * 30 >= s.length()) {
                                        mSmartPrint.DSZPLPrintTextLine(mm2inch(15), (printHight + remarkHeight + 0.17 + i), fontface, false, fontSize, s.substring(j * 30, s.length()) + "。");//温馨提示
                                    } else {
                                        mSmartPrint.DSZPLPrintTextLine(mm2inch(15), (printHight + remarkHeight + 0.17 + i), fontface, false, fontSize, s.substring(j * 30, (j + 1) * 30));//温馨提示
                                        i += mm2inch(3.0);
                                        tipTotalHeight += mm2inch(3.0);
                                    }
                                }
                            } else {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(15), (printHight + remarkHeight + 0.17 + i), fontface, false, fontSize, s + "。");//温馨提示

                            }
                            i += mm2inch(3.0);
                            tipTotalHeight += mm2inch(3.0);
                        }
                    }
                }
                if (!FileUtils.isEmpty(shoppingListBean.getReceivingAddress()) && !isPrintWP) {
                    tipTotalHeight += mm2inch(3.0);
                    if (shoppingListBean.getReceivingAddress().length() > 23) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(15), (printHight + remarkHeight + 0.17 + tipTotalHeight), fontface, false, fontSize, "退货地址：" + shoppingListBean.getReceivingAddress().substring(0, 23));//地址
                        tipTotalHeight += mm2inch(3.0);
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(15), (printHight + remarkHeight + 0.17 + tipTotalHeight), fontface, false, fontSize, shoppingListBean.getReceivingAddress().substring(23));//地址
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(15), (printHight + remarkHeight + 0.17 + tipTotalHeight), fontface, false, fontSize, "退货地址：" + shoppingListBean.getReceivingAddress());//地址
                    }
                }
                if (!isPrintWP) {
                    String receiveNameReturn = shoppingListBean.getReceivingNameReturn();//退货联系人
                    String zipCode = shoppingListBean.getZipCode();//退货邮编
                    String receiveTelReturn = shoppingListBean.getReceivingTelReturn();//（退）联系方式
                    // The line is printed only when isEmpty does not report the return contact
                    // name. A missing zip or phone prints as a blank instead of the text "null".
                    if (!isEmpty(receiveNameReturn)) {
                        if (TextUtils.isEmpty(receiveNameReturn) || receiveNameReturn.equals("null")) {

                            receiveNameReturn = " ";
                        }
                        if (TextUtils.isEmpty(zipCode) || zipCode.equals("null")) {

                            zipCode = " ";
                        }
                        if (TextUtils.isEmpty(receiveTelReturn) || receiveTelReturn.equals("null")) {

                            receiveTelReturn = " ";//（退）联系方式
                        }
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(15), (printHight + remarkHeight + 0.17 + tipTotalHeight + mm2inch(3.0)), fontface, false, fontSize, "退货联系人:" + receiveNameReturn + "  邮编:" + zipCode + "  电话:" + receiveTelReturn);//退货联系人
                        tipTotalHeight += mm2inch(3.0);
                    }
                }
                if (!FileUtils.isEmpty(shoppingListBean.getExpressNo())) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(19), (printHight + remarkHeight + 0.17 + tipTotalHeight + mm2inch(3.0)), fontface, false, fontSize, shoppingListBean.getLogisticsName() + "  快递单号:");//发货物流名称+快递单号
                    mSmartPrint.PrintCode128(0, 30, mm2inch(17), (printHight + remarkHeight + 0.17 + tipTotalHeight + mm2inch(7.0)), 0.3, 26, 28, true, false, shoppingListBean.getExpressNo());//打印物流条码
                }
                // The cutter is set before the end command so the label is cut after printing.
                mSmartPrint.DSZPLSetCutter(1, true);
                // Only this end command sets result, so a null bean or an empty item list returns
                // false.
                result = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");// 结束并打印
            }
            // The WiFi link is closed after each attempt while it is still open, even when no
            // items were printed.
            if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
                mSmartPrint.DSCloseWifi();
            }
        }
        return result;
    }

    //单据测试页打印
    private boolean PrintDocTest() {
        // Fixed height in the unit SetPageLength takes. The end command below passes dark as its
        // second argument where order tickets pass 30.
        mSmartPrint.SetPageLength(5);                                        // 设置标签高度
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");   // 开始

        mSmartPrint.DSSetDirection(0);    // 设置打印方向
        mSmartPrint.PrintText(0, 30, mm2inch(20), mm2inch(5 + 10), 2, 2, "云海RS1-打印单据测试页");      //打印云海RS1: 测试标签
        mSmartPrint.PrintText(0, 30, mm2inch(20 + 20), mm2inch(5 + 20), 2, 2, "云店通APP");      //打印云海RS1: 测试标签
        mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(5 + 10 + 20), 1, 1, "恭喜！");        //说明
        mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(5 + 10 + 25), 1, 1, "如果你可以读取这段信息，说明打印机与设备连接正常");        //说明
        mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(5 + 10 + 30), 1, 1, "打印时间：" + DateUtil.date(new Date().getTime()));        //说明
        //判断是否为博思得 和得实
        if (PreferenceUtils.getPrefInt(context, "printAModel", 0) == 0) {
            mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(5 + 10 + 35), 1, 1, "打印机型号：得实DL-218");        //说明
        } else {
            mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(5 + 10 + 35), 1, 1, "打印机型号：博思得IQ1202");        //说明
        }
        mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(5 + 10 + 40), 1, 1, "打印机IP地址：" + xmlIP);        //说明
        // The device address line is left out when intToIp yields an empty string.
        if (!TextUtils.isEmpty(intToIp(wifiInfo.getIpAddress()))) {
            mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(5 + 10 + 45), 1, 1, "设备 IP地址：" + intToIp(wifiInfo.getIpAddress()));        //说明
        }
        boolean result = mSmartPrint.PrintText(3, dark, 0, 0, 1, 1, "");
        if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
            mSmartPrint.DSCloseWifi();
        }
        return result;
    }

    //标签测试页打印
    private boolean PrintTagTest() {
        mSmartPrint.SetPageLength(3);                                        // 设置标签高度
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");   // 开始

        mSmartPrint.DSSetDirection(0);    // 设置打印方向
        mSmartPrint.PrintText(0, 30, mm2inch(30), mm2inch(3), 1, 1, "云海RS1-打印测试页");      //打印云海RS1: 测试标签
        mSmartPrint.PrintText(0, 30, mm2inch(35), mm2inch(7), 1, 1, "云店通APP");      //打印云海RS1: 测试标签
        mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(11), 1, 1, "恭喜！");        //说明
        mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(15), 1, 1, "打印机与设备连接正常");        //说明
        mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(19), 1, 1, "打印时间：" + DateUtil.date(new Date().getTime()));        //说明
        //判断是否为博思得 和得实
        if (PreferenceUtils.getPrefInt(context, "printAModel", 0) == 0) {
            mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(24), 1, 1, "打印机型号：得实DL-218");        //说明
        } else {
            mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(24), 1, 1, "打印机型号：博思得IQ1202");        //说明
        }
        mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(28), 1, 1, "打印机IP地址：" + xmlIP);        //说明
        if (!TextUtils.isEmpty(intToIp(wifiInfo.getIpAddress()))) {
            mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(32), 1, 1, "设备 IP地址：" + intToIp(wifiInfo.getIpAddress()));        //说明
        }
        boolean result = mSmartPrint.PrintText(3, dark, 0, 0, 1, 1, "");
        if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
            mSmartPrint.DSCloseWifi();
        }
        return result;
    }

    private boolean PrintTagA(ExpressInfoBean expressInfoBean) {
        mSmartPrint.SetPageLength(mm2inch(60));
        String result = "";
        // Mode 2 with empty text is issued before any drawing and mode 3 at the end; the label's
        // elements go between the two calls.
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, result);
        //z方向旋转0
        mSmartPrint.DSSetDirection(0);
        int pollp = -3;
        mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(3), mm2inch(78), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(23), mm2inch(78), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(34), mm2inch(78), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(45), mm2inch(78), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(56), mm2inch(78), mm2inch(0.3));

        mSmartPrint.Print_VLine(0, mm2inch(14), mm2inch(3), mm2inch(53), mm2inch(0.3));
        // pollp moves the right border 3 mm left to 91.6 mm, just inside the 14 + 78 = 92 mm end
        // of the horizontal lines.
        mSmartPrint.Print_VLine(0, mm2inch(94.6 + pollp), mm2inch(3), mm2inch(53), mm2inch(0.3));
        mSmartPrint.Print_VLine(0, mm2inch(22), mm2inch(23), mm2inch(22), mm2inch(0.3));
        // Splits the 3–23 mm top row: logos left of 47 mm, barcode from 52 mm.
        mSmartPrint.Print_VLine(0, mm2inch(47), mm2inch(3), mm2inch(20), mm2inch(0.3));

        // Both images are scaled to 200 x 65, and each is drawn only if a bitmap comes back.
        Bitmap bitmapq = resizeImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.sf_logo), 200, 65);
        Bitmap bitmapj = resizeImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.sf_tel), 200, 65);
        if (bitmapq != null) {
            mSmartPrint.DSZPLDrawGraphics(mm2inch(18.5 + pollp), mm2inch(6), bitmapq);
        }
        if (bitmapj != null) {
            //添加顺丰电话
            mSmartPrint.DSZPLDrawGraphics(mm2inch(18.5 + pollp), mm2inch(14), bitmapj);
        }
        mSmartPrint.DSPrintCode128Dispersion(0, 30, mm2inch(52), mm2inch(8), 0.4, 30, null, true, expressInfoBean.getExpressNo());
        // Each caption is written one character per line, 3 mm apart, to fit the 14–22 mm column
        // bounded by the line at 22 mm.
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(24), 1, 1, "寄");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(27), 1, 1, "件");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(30), 1, 1, "人");

        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(35), 1, 1, "收");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(38), 1, 1, "件");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(41), 1, 1, "人");


        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(24), null, true, 20, expressInfoBean.getFromName() + expressInfoBean.getFromTel());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(27), null, true, 20, expressInfoBean.getFromProvince() + expressInfoBean.getFromCity() + expressInfoBean.getFromCounty());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(30), null, true, 20, expressInfoBean.getFromAddress());


        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(35), null, true, 20, expressInfoBean.getReceivingName() + expressInfoBean.getReceivingTel());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(38), null, true, 20, expressInfoBean.getProvince() + expressInfoBean.getCity() + expressInfoBean.getCounty());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(41), null, true, 20, expressInfoBean.getReceivingAddress());
        mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(49), 1, 1, "备注：");
        mSmartPrint.DSZPLSetCutter(2, true);
        // Only the result of the final mode-3 call is returned; the drawing calls before it are
        // not checked.
        boolean isSuccess = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, result);
        if (isSuccess) {
            return true;
        } else {
            return false;
        }
    }


    private boolean printTAGB(ExpressInfoBean expressInfoBean) {
        mSmartPrint.SetPageLength(mm2inch(60));
        String result = "";
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, result);
        //z方向旋转0
        mSmartPrint.DSSetDirection(0);
        int pollp = -3;
        int heighmove = 3;

        mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(2), mm2inch(78), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(15), mm2inch(78), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(26), mm2inch(78), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(37), mm2inch(78), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(48), mm2inch(78), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(59), mm2inch(78), mm2inch(0.3));

        mSmartPrint.Print_VLine(0, mm2inch(14), mm2inch(2), mm2inch(57), mm2inch(0.3));
        mSmartPrint.Print_VLine(0, mm2inch(94.6 + pollp), mm2inch(2), mm2inch(57), mm2inch(0.3));
        mSmartPrint.Print_VLine(0, mm2inch(22), mm2inch(15), mm2inch(44), mm2inch(0.3));


        // Splits the 48–59 mm bottom row into the caption column, payment details from 37 to 67
        // mm, and the signature area from 67 mm.
        mSmartPrint.Print_VLine(0, mm2inch(37), mm2inch(48), mm2inch(11), mm2inch(0.3));
        mSmartPrint.Print_VLine(0, mm2inch(67), mm2inch(2), mm2inch(24), mm2inch(0.3));
        mSmartPrint.Print_VLine(0, mm2inch(67), mm2inch(48), mm2inch(11), mm2inch(0.3));

        mSmartPrint.DSPrintCode128Dispersion(0, 30, mm2inch(23), mm2inch(4), 0.3, 30, null, true, expressInfoBean.getExpressNo());
        // 9.5 - 3 puts the service name at 6.5 mm, inside the 2–15 mm top band.
        mSmartPrint.DSZPLPrintTextLine(mm2inch(72), mm2inch(9.5 - heighmove), null, true, 32, "顺丰次日");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(16), 1, 1, "目");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(19), 1, 1, "的");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(22), 1, 1, "地");
        // Skips both an empty code and the literal text "null".
        if (!TextUtils.isEmpty(expressInfoBean.getDestCode()) && !expressInfoBean.getDestCode().equals("null")) {
            mSmartPrint.PrintText(0, 30, mm2inch(24), mm2inch(17), 1, 1, "" + expressInfoBean.getDestCode());
        }
        mSmartPrint.PrintText(0, 30, mm2inch(68), mm2inch(16), 1, 1, "收件号：");
        mSmartPrint.PrintText(0, 30, mm2inch(68), mm2inch(19), 1, 1, "寄件员：");
        mSmartPrint.PrintText(0, 30, mm2inch(68), mm2inch(22), 1, 1, "派件员：");

        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(27), 1, 1, "收");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(30), 1, 1, "件");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(33), 1, 1, "人");


        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(27), null, true, 20, expressInfoBean.getReceivingName() + expressInfoBean.getReceivingTel());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(30), null, true, 20, expressInfoBean.getProvince() + expressInfoBean.getCity() + expressInfoBean.getCounty());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(33), null, true, 20, expressInfoBean.getReceivingAddress());


        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(38), 1, 1, "寄");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(41), 1, 1, "件");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(44), 1, 1, "人");

        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(38), null, true, 20, expressInfoBean.getFromName() + expressInfoBean.getFromTel());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(41), null, true, 20, expressInfoBean.getFromProvince() + expressInfoBean.getFromCity() + expressInfoBean.getFromCounty());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(44), null, true, 20, expressInfoBean.getFromAddress());


        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(49), 1, 1, "托");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(52), 1, 1, "寄");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(55), 1, 1, "物");

        mSmartPrint.DSZPLPrintTextLine(mm2inch(39), mm2inch(48), null, false, 18, "付款方式：" + expressInfoBean.getPayMode());
        // heighmove lifts these two lines to 50.7 and 53.4 mm, so the four payment lines sit about
        // 2.7 mm apart between 48 and 56 mm.
        mSmartPrint.DSZPLPrintTextLine(mm2inch(39), mm2inch(53.7 - heighmove), null, false, 18, "月结账号：" + expressInfoBean.getMonthCard());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(39), mm2inch(56.4 - heighmove), null, false, 18, "第三方地区：" + expressInfoBean.getPayAreaCode());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(39), mm2inch(56), null, false, 18, "重量：            费用:   ");

        mSmartPrint.PrintText(0, 30, mm2inch(70), mm2inch(49), 1, 1, "签名：");
        mSmartPrint.PrintText(0, 30, mm2inch(77), mm2inch(58.5 - heighmove), 1, 1, "__月__日");
        boolean isSuccess = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, result);
        // This label closes Wi-Fi itself after printing; PrintSaleList does so only when flage is
        // 1.
        if (mSmartPrint.DSWifiState()) {
            mSmartPrint.DSCloseWifi();
        }
        if (isSuccess) {
            return true;
        } else {
            return false;
        }
    }

    private String intToIp(int i) {

        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * 根据传入的集合对小票进行打印
     */
    public boolean PrintSaleList(List<OcOrderPaywayDto> ocOrderPaywayList, List<OcOrderDtlDto> saleList, OcOrderMainDto ocOrderMainDto, int flage) {
        boolean ff = false;
        double startPos = 50;
        boolean isTrue = true;
        // Cleared so nothing from a previous receipt remains.
        if (!linkList.isEmpty()) {
            linkList.clear();
        }
        // With no main order or an empty sale list nothing is printed and false is returned.
        if (ocOrderMainDto != null) {
        	// Each receipt page is 136 mm long; item rows use 50–121 mm.
        	mSmartPrint.SetPageLength(mm2inch(136));
            if (saleList != null && saleList.size() > 0) {
                int listsize = saleList.size();
                for (int i = 0; i < listsize; i++) {
                    startPos += 4.02;
                    if (startPos < 125) {
                        continue;
                    } else {
                        startPos = 50;
                    }
                }
                startPos = 50;

                // isTrue marks the first row of a page; the head is printed before it and again
                // after every page break.
                for (int i = 0; i < listsize; i++) {
                    //打印头
                    if (isTrue == true) {
                        printHead(ocOrderMainDto);
                    }
                    //型号
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(startPos), fontface, false, fontSize, saleList.get(i).getItemCode());
                    //颜色
                    if (!TextUtils.isEmpty(saleList.get(i).getColorNo())) {
                        //尺码
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(28), mm2inch(startPos), fontface, false, fontSize, saleList.get(i).getColorNo() + "-" + saleList.get(i).getSizeNo());
                    } else {
                        //尺码
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(28), mm2inch(startPos), fontface, false, fontSize, saleList.get(i).getSizeNo());
                    }
                    // Only 0 prints the tag price and discount columns; any other value leaves
                    // 40–63 mm blank.
                    if (is_ticket_display_discount == 0) {
                        //吊牌价
                        if (!isZero(saleList.get(i).getTagPrice().toString())) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(40), mm2inch(startPos), fontface, false, fontSize, saleList.get(i).getTagPrice().toString());
                            //吊牌折扣率
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(52), mm2inch(startPos), fontface, false, fontSize, price2discount(saleList.get(i).getTagPrice(), saleList.get(i).getSettlePrice()));
                        } else {
                            //吊牌价
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(40), mm2inch(startPos), fontface, false, fontSize, "--");
                            //吊牌折扣率
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(52), mm2inch(startPos), fontface, false, fontSize, "--");
                        }
                    }
                    //实际交易价
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(startPos), fontface, false, fontSize, saleList.get(i).getSettlePrice().toString());
                    //件数
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(startPos), fontface, false, fontSize, saleList.get(i).getQty().toString());
                    //金额
                    mSmartPrint.DSZPLPrintTextLine(mm2inch( 86 ), mm2inch(startPos), fontface, false, fontSize, saleList.get(i).getAmount().toString());
                    startPos += 4.02;
                    // Each row advances 4.02 mm from 50 mm, so a page holds 18 rows. After 17 rows
                    // the position is 118.34; after 18 it is 122.36, so the page is closed and the
                    // next row reprints the head.
                    if (startPos < 121) {
                        isTrue = false;
                    } else {
                        //如果行页超过一定数量换一页
                        mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");

                        startPos = 50;
                        isTrue = true;
                    }
                }
                // The exact comparison works because a page break assigns the literal 50. It means
                // the last row filled its page, so the tail goes on a fresh page with its own
                // head.
                if (startPos == 50) {
                    printHead(ocOrderMainDto);
                    tailPos = 50;
                    printTail(ocOrderPaywayList, ocOrderMainDto);
                } else {
                    // The tail needs about 25 mm below the rows and must end before 130 mm, so it
                    // fits only while startPos < 105. That allows up to 13 rows (102.26); 14 rows
                    // reach 106.28 and push the tail to a new page.
                    if ((startPos + 25) < 130) {
                        // The tail starts 1 mm below the last row.
                        tailPos = startPos + 1;
                        printTail(ocOrderPaywayList, ocOrderMainDto);
                    } else {
                        mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");

                        printHead(ocOrderMainDto);
                        tailPos = 50;
                        printTail(ocOrderPaywayList, ocOrderMainDto);
                    }
                }
                ff = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
            }
            if (flage == 1 && mSmartPrint != null) {//关闭打印
                if (mSmartPrint.DSWifiState()) {
                    mSmartPrint.DSCloseWifi();
                }
            }
        }
        return ff;
    }

	/*
	 * 小票打印工具
	 */

	/**
	 * Prints the header of the older layout. The display flags do not share one polarity. The
	 * brand name prints when is_ticket_display_brand_logo is 1. Shop name, address, telephone and
	 * the list-price and discount columns print only when their flag is 0. A value of literally
	 * "null" is treated as empty throughout.
	 */
	public void printHead(OcOrderMainDto mOcOrderMainDto) {
		mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");// 固定代码，用于跳空白行
		mSmartPrint.DSSetDirection(0);
        // This must run before PrintCode128 so that the changed barcode defaults apply to order
        // numbers of 20 or more characters.
        if (mOcOrderMainDto.getOrderNo().length() >= 20) {
            mSmartPrint.DSSetBarcodeDefaults(1, 3);// 单号较长时调整条码配置
        }

        if (is_ticket_display_brand_logo == 1) {
            if (!TextUtils.isEmpty(ticket_print_brand_name)&&!ticket_print_brand_name.equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(8), fontface, true, 22, ticket_print_brand_name);
            }
        }else if (is_ticket_display_brand_logo == 0) {
        }
        mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(16), 0.3, 26, 28, true, false,
                mOcOrderMainDto.getOrderNo());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(12), fontface, false, 22, "销售单");

        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(16), fontface, false, fontSize,
				"系统日： " + mOcOrderMainDto.getCreateTime());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(20), fontface, false, fontSize,
                "    " + "打印：" + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(24), fontface, false, fontSize,
                "交易日： " + mOcOrderMainDto.getOutDate());
        // Codes outside 0 to 6 print the same label as code 0.
        switch (mOcOrderMainDto.getBusinessType()) {
            case 0:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize,
                        "    类型： " + "正常销售");
                break;
            case 1:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize,
                        "    类型： " + "跨店销售");
                break;
            case 2:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize,
                        "    类型： " + "商场团购");
                break;
            case 3:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize,
                        "    类型： " + "内购");
                break;
            case 4:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize,
                        "    类型： " + "员购");
                break;
            case 5:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize,
                        "    类型： " + "专柜团购");
                break;
            case 6:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize,
                        "    类型： " + "特卖销售");
                break;
            default:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize,
                        "    类型： " + "正常销售");
                break;
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface, false, fontSize,
                "    单号：" + " " + mOcOrderMainDto.getOrderNo());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(36), fontface, false, fontSize,
                "营业员：" + " " + mOcOrderMainDto.getAssistantName());
        if (TextUtils.isEmpty(mOcOrderMainDto.getVipNo()) || mOcOrderMainDto.getVipNo().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize,
                    "会员卡：" + "  ");
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize,
                    "会员卡：" + "  " + mOcOrderMainDto.getVipNo());
        }
        if (is_ticket_display_shop_name == 1) {
        } else if (is_ticket_display_shop_name == 0) {
            if (!TextUtils.isEmpty(mOcOrderMainDto.getShopName()) && !mOcOrderMainDto.getShopName().equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(28), fontface, false, fontSize, mOcOrderMainDto.getShopName());
            }
        }

        // The telephone prints only when it is set, but the address line prints even when the
        // stored value is empty.
        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
        //店铺地址 联系电话
        if (is_ticket_display_shop_address == 0) {
            if(!TextUtils.isEmpty(TEL) && !TEL.equals("null")){
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(40), fontface, false, fontSize,
                        "Tel:"+PreferenceUtils.getPrefString(context, "shopTel", ""));
            }
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34), fontface, false, fontSize, PreferenceUtils.getPrefString(context, "shopAddress", ""));
        }
        if (is_ticket_display_discount == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(41), mm2inch(45), fontface, false, fontSize, "牌价");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(53), mm2inch(45), fontface, false, fontSize, "折扣");
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(7), mm2inch(45), fontface, false, fontSize, "商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(29), mm2inch(45), fontface, false, fontSize, "规格");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(45), fontface, false, fontSize, "结算价");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(45), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(88), mm2inch(45), fontface, false, fontSize, "金额");
        // These two rules bracket the column heading row at 45.
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(44), mm2inch(100), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(48.5), mm2inch(100), mm2inch(0.3));
    }

	/**
	 * 打印尾部信息
	 */
	public void printTail(List<OcOrderPaywayDto> paywayList, OcOrderMainDto mOcOrderMainDto) {
		// This method only reads tailPos, so tailPos must be set before the call. Offsets below
		// are added after conversion, so they are in converted units, not millimetres. Totals sit
		// at +0.05, payment at +0.20, change at +0.35 and payment methods from +0.56.
		double printHight = mm2inch(tailPos);

		//合计数量、金额 +0.05是进行的细微调整
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), printHight+0.05, fontface, false, fontSize, "合计");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(78), printHight+0.05, fontface, false, fontSize,
				mOcOrderMainDto.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(86), printHight+0.05, fontface, false, fontSize,
				mOcOrderMainDto.getAllAmount().toString());

		//付款、找零
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), printHight+0.20, fontface, false, fontSize, "付款");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(86), printHight+0.20, fontface, false,
                fontSize, mOcOrderMainDto.getAmount().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), printHight+0.35, fontface, false, fontSize, "找零");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(86), printHight+0.35, fontface, false, fontSize,
                mOcOrderMainDto.getRemainAmount().toString());
        // The company name shares the change row, at the left edge.
        if(is_ticket_display_company_name==0){
            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+0.35, fontface, false, fontSize,
                       PreferenceUtils.getPrefString(context, "companyName", ""));
        }
		linkList.clear();
		// Rules and remarks are drawn only inside this branch. With a null or empty list, only
		// totals, payment, change and company name are printed.
		if (paywayList != null && paywayList.size() > 0) {
			for (int i = 0; i < paywayList.size(); i++) {
				String payWayStr = paywayList.get(i).getPayName() + ":" + paywayList.get(i).getAmount();
				// addFirst reverses the list, so walking it from the end back to index 0 prints
				// the methods in their original order.
				linkList.addFirst(payWayStr);
			}
			// Each entry's width is estimated at 1.5 per GB2312 byte, plus a gap of 5, and entries
			// are right-aligned to 105. "现金:100" is 8 bytes, so it starts at 105 - 12 - 5 = 88. A
			// following "微信:50" of 7 bytes starts at 88 - 10.5 - 5 = 72.5. An exception here stops
			// the remaining entries, but entries already sent stay printed.
			try {
                // 付款方式从右向左排列，放不下时换到下一行
                double pos = 105 - linkList.get(linkList.size() - 1).getBytes("GB2312").length * 1.5 - 5;
				double ymoneyPos = printHight;
				for (int i = linkList.size() - 1; i > 0; i--) {
					// When an entry would start left of 0, it restarts at the right edge one row
					// (0.20) lower.
					if (pos < 0) {
                        pos = 105 - linkList.get(i).getBytes("GB2312").length * 1.5 - 5;
						ymoneyPos = ymoneyPos + 0.20;
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), 0.56 + ymoneyPos, fontface, false, fontSize, linkList.get(i));
					// pos is prepared for the next entry, i - 1, so it always holds that entry's
					// left edge.
					pos = pos - linkList.get(i - 1).getBytes("GB2312").length * 1.5 - 5;
				}

				// The loop stops before index 0, so the last entry gets its wrap check here. With
				// a single method, only this part runs.
				if (pos < 0) {
                    pos = 105 - linkList.get(0).getBytes("GB2312").length * 1.5 - 5;
					ymoneyPos = ymoneyPos + 0.20;
				}
				mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), 0.56 + ymoneyPos, fontface, false, fontSize, linkList.get(0));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Rules go above and below the totals block on the right, then a full-width rule below
			// them.
			mSmartPrint.Print_HLine(0, mm2inch(62), printHight,mm2inch(38), mm2inch(0.3));
			mSmartPrint.Print_HLine(0, mm2inch(62), printHight + 0.5, mm2inch(38), mm2inch(0.3));
            mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.69, mm2inch(100), mm2inch(0.3));
            if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
                // split drops trailing empty pieces. A remark ending in 。 therefore adds no blank
                // line, and a remark made only of 。 gives an empty array and skips the heading.
                String[] remarks = print_ticket_remark.split("。");
                if (remarks.length > 0) {
                    double i = mm2inch(2);//标题的位置高度
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.75, fontface, false, fontSize, "特别提示");
                    for (String s : remarks) {
                        // 超过40个字符的备注按41个字符一行拆分
                        if (s.length() > 40) {
                            // Pieces longer than 40 characters are printed in 41-character chunks.
                            // For example, a 90-character piece prints 0-41, 41-82 and 82-90.
                            for (int j = 0; j <= s.length() / 41; j++) {
                                if ((j + 1) * 41 >= s.length()) {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.8 + i, fontface, false, fontSize,
                                            s.substring(j * 41, s.length()));
                                } else {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.8 + i, fontface, false, fontSize,
                                            s.substring(j * 41, (j + 1) * 41));
                                    // Only non-final chunks advance here. The advance after the if
                                    // covers the final chunk, so every printed line moves down by
                                    // mm2inch(3).
                                    i = i + mm2inch(3);
                                }
                            }
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.8 + i, fontface, false, fontSize, s);
                        }
                        i = i + mm2inch(3);
                    }
                }
            }
		}else {
			Log.e("---->","AAAAAAAAAA");
		}
	}

    /**
     * 按新版布局打印销售单头部
     *
     * @param mOcOrderMainDto
     */
    public void NewprintHead(SalePrintDto mOcOrderMainDto) {
        // Unlike printHead, this layout prints the shop name whenever it is non-empty and ignores
        // is_ticket_display_shop_name.
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");// 固定代码，用于跳空白行
        mSmartPrint.DSSetDirection(0);

        if (mOcOrderMainDto.getOrderNo().length() >= 20) {
            mSmartPrint.DSSetBarcodeDefaults(1, 3);// 单号较长时调整条码配置
        }
        // The image logo and the text fallback share this position.
        double logoX = 1.5;
        double logoY = 6;
        //是否打印品牌logo
        if (is_ticket_display_brand_logo == 1) {
            String filePath = FileUtils.getBrandLogoFile(context);
            // A missing path, or a null result after decoding and resizing, falls back to
            // PrintBrandLogo at the same spot. So does any flag value other than 1.
            if (!TextUtils.isEmpty(filePath)) {
                Bitmap bitmapNew = BitmapFactory.decodeFile(filePath);
                Bitmap bitmap = resizeImage(bitmapNew, 400, 80);
                if (bitmap != null) {
                    mSmartPrint.DSZPLDrawGraphics(mm2inch(logoX), mm2inch(logoY), bitmap);
                } else {
                    PrintBrandLogo(logoX, logoY, mOcOrderMainDto.getShopMainBrandListStr());
                }
            } else {
                PrintBrandLogo(logoX, logoY, mOcOrderMainDto.getShopMainBrandListStr());
            }
        }else {
            PrintBrandLogo(logoX, logoY, mOcOrderMainDto.getShopMainBrandListStr());
        }

        mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(21), 0.3, 26, 28, true, false,
                mOcOrderMainDto.getOrderNo());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(6), fontface, false, fontSize,
                "系统日： " + mOcOrderMainDto.getCreateTime());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(10), fontface, false, fontSize,
                "    " + "打印：" + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(14), fontface, false, fontSize,
                "交易日： " + mOcOrderMainDto.getOutDate());
        if (FileUtils.isEmpty(mOcOrderMainDto.getMarketTicketNo())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18), fontface, false, fontSize,
                    "小票号：" + " ");
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18), fontface, false, fontSize,
                    "小票号：" + " " + mOcOrderMainDto.getMarketTicketNo());
        }
        if (TextUtils.isEmpty(mOcOrderMainDto.getBusinessTypeStr()) || mOcOrderMainDto.getBusinessTypeStr().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize,
                    "    类型： ");
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize,
                    "    类型： " + mOcOrderMainDto.getBusinessTypeStr());
        }

        // When an original order number exists, it takes the order number's slot at row 26.
        if (!FileUtils.isEmpty(mOcOrderMainDto.getOldOrderNo())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(26), fontface, false, fontSize,
                    "原单号：" + " " + mOcOrderMainDto.getOldOrderNo());
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(26), fontface, false, fontSize,
                    "    单号：" + " " + mOcOrderMainDto.getOrderNo());
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(30), fontface, false, fontSize,
                "营业员：" + " " + mOcOrderMainDto.getAssistantName());

        if (!TextUtils.isEmpty(mOcOrderMainDto.getShopName()) && !mOcOrderMainDto.getShopName().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(33), fontface, false, fontSize, mOcOrderMainDto.getShopName());
        }
        //店铺地址
        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
        if (is_ticket_display_shop_address == 0) {
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(41), fontface, false, fontSize,
                        "Tel:" + PreferenceUtils.getPrefString(context, "shopTel", ""));
            }
            String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(37), fontface, false, fontSize,
                   address);
        }
        //如果牌价和折扣为0的话 就显示
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(48), fontface, false, fontSize, "商品款号/商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(35), mm2inch(48), fontface, false, fontSize, "规格");
        if (is_ticket_display_discount == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(50), mm2inch(48), fontface, false, fontSize, "牌价");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(63), mm2inch(48), fontface, false, fontSize, "折扣");
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(75), mm2inch(48), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(88), mm2inch(48), fontface, false, fontSize, "金额");
        // These rules bracket the heading row at 48.
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(47), mm2inch(100), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(51.5), mm2inch(100), mm2inch(0.3));
    }

	/**
	 * Returns the result of the final PrintText call. It is false when salePrintDto is null or the
	 * detail list is empty.
	 */
	public boolean NewPrintSaleList(SalePrintDto salePrintDto,List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int isEnd) {
		boolean result = false;
		if(null!=salePrintDto){
				if (orderDtlList != null && orderDtlList.size() > 0)
				{
					boolean isPrintHead = true;
					// Compound assignment on an int drops the fraction, so each row adds 8 mm with
					// item names or 4 mm without. Three named rows give 53 + 24 = 77.
					int minMatLength = 53;//默认页头长度
					int goodsline = 1;//页数计数
					for (int i = 0; i < orderDtlList.size(); i++) {
						if (is_ticket_display_item_name ==0) {//商品是否显示名称:0=显示 ；1=不显示
							minMatLength += (8+0.02);
						}else{
							minMatLength += (4+0.02);
						}
					}
					// Footer space in mm: 30 base, plus 25 for brand points, 30 for any QR code
					// and 30 for a remark.
					int printHeight = 30;//距离底部打印起始位置//小票最后一行到裁纸刀的距离+mm
					if(is_show_vip_info_baroque==1&&!ListUtils.isEmpty(customerCardsList)){
						//显示会员对应品牌积分信息
						printHeight = printHeight+25;
					}
					if(!FileUtils.isEmpty(ticket_print_weixin_qrcode)
							||!FileUtils.isEmpty(ticket_print_weibo_qrcode)
							||!FileUtils.isEmpty(salePrintDto.getDianziQrCode())){
						//增值信息带二维码的信息存在，则打印出来
						printHeight = printHeight+30;
					}
					if(!FileUtils.isEmpty(print_ticket_remark)){
						//是否有特别提示"备注信息"，有则打印
						printHeight = printHeight+30;
					}
					// Below 250 mm the page fits rows plus footer, e.g. 77 + 30 = 107 mm. Longer
					// receipts use a fixed 302 mm page and break pages while printing.
					if(minMatLength < (300-50)){
						mSmartPrint.SetPageLength(mm2inch(minMatLength+printHeight));
					}else{
						mSmartPrint.SetPageLength(mm2inch(302));
					}

					double i = 53;//纸条偏移量
					for (int j = 0; j < orderDtlList.size(); j++) {
						// isPrintHead is cleared after the first row, so the head prints once even
						// across page breaks.
						if(isPrintHead){
							//仅在第一次打印时打印页头
							NewprintHead(salePrintDto);
						}
						//第一行
						if(ticket_display_styleno_itemcode==0&&!FileUtils.isEmpty(orderDtlList.get(j).getStyleNo())){
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(i), fontface, false, fontSize,orderDtlList.get(j).getStyleNo());
						}else{
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(i), fontface, false, fontSize, orderDtlList.get(j).getItemCode());
						}
						
						//颜色尺码
						if(!TextUtils.isEmpty(orderDtlList.get(j).getColorNo())){
							mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(i), fontface, false, fontSize, orderDtlList.get(j).getColorNo()+"-"+orderDtlList.get(j).getSizeNo());
						}else{
							mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(i), fontface, false, fontSize, orderDtlList.get(j).getSizeNo());
						}

						// A zero tag price prints "--" for price and discount, so price2discount
						// never gets a zero tag price. With the flag set to 1 neither column
						// prints.
						if(is_ticket_display_discount==0 && (!isZero(orderDtlList.get(j).getTagPrice().toString()))){//折扣打印
							//吊牌价
							mSmartPrint.DSZPLPrintTextLine(mm2inch(50), mm2inch(i), fontface, false, fontSize, orderDtlList.get(j).getTagPrice().toString());
							//折扣
							mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(i),fontface,false,fontSize,price2discount(orderDtlList.get(j).getTagPrice(),orderDtlList.get(j).getSettlePrice()));
						}else if(is_ticket_display_discount==0 && ((isZero(orderDtlList.get(j).getTagPrice().toString())))){//折扣只显示"--"
							//吊牌价
							mSmartPrint.DSZPLPrintTextLine(mm2inch(50), mm2inch(i), fontface, false, fontSize, "--");
							//折扣
							mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(i),fontface,false,fontSize, "--");
						}
						//数量
						mSmartPrint.DSZPLPrintTextLine(mm2inch(75), mm2inch(i),fontface,false,fontSize, orderDtlList.get(j).getQty().toString());
						//金额
						mSmartPrint.DSZPLPrintTextLine(mm2inch(86), mm2inch(i),fontface,false,fontSize, orderDtlList.get(j).getAmount().toString());
						if(is_ticket_display_item_name ==0){
							// The name goes 4 mm under the code row, which is why a named row
							// advances 8.02 mm instead of 4.02.
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(4 + i),fontface,false,fontSize, orderDtlList.get(j).getItemName());
							i = i + 8.02;
						}else{
							i = i + 4.02;
						}
						// Reaching 300 mm ends the current page and restarts rows at the top of
						// the next one without a head.
						if (i < 300) {
							isPrintHead = false;
						} else {
							goodsline++;

							mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
							if((goodsline*0)<=minMatLength){
								mSmartPrint.SetPageLength(mm2inch(302));
							}else{
								int nowMatLength = minMatLength % 300;
								mSmartPrint.SetPageLength(mm2inch(nowMatLength+printHeight));
							}
							mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
							mSmartPrint.DSSetDirection(0);
							i = 0;
						}
					}
					
					// A tail that would start below 250 mm goes on a new 130 mm page with the head
					// reprinted, starting at 53 mm like the first row. tailPos must be set before
					// NewprintTail reads it.
					if(i <= 250){
						tailPos = i;
					}else{
						mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
						mSmartPrint.SetPageLength(mm2inch(130));
						NewprintHead(salePrintDto);//重新打印客户信息
						tailPos = 53;
					}
					NewprintTail(orderPayWayList,salePrintDto,customerCardsList);

					result = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
				}
				// isEnd == 1 closes the printer Wi-Fi even when no rows were printed. Nothing
				// happens if salePrintDto is null.
				if  (isEnd == 1) {
					if (null != mSmartPrint ) {
						if (mSmartPrint.DSWifiState()) {
							mSmartPrint.DSCloseWifi();
						}
					}
				}
		}
		return result;
	}
	/**
	 * Only the totals rows and the "收款明细：" label always print. Payment entries, rules, member
	 * info, remark and QR codes all depend on orderPayWayList being non-empty.
	 */
	private void NewprintTail(List<OrderPayWayBean> orderPayWayList,SalePrintDto salePrintDto,List<CustomerCards> customerCardsList) {
		double printHight = mm2inch(tailPos);
		//合计
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.05+printHight,fontface,false, fontSize,"合计" );
		mSmartPrint.DSZPLPrintTextLine(mm2inch(75), 0.05+printHight,fontface,false, fontSize,salePrintDto.getQty().toString() );
		mSmartPrint.DSZPLPrintTextLine(mm2inch(86), 0.05+printHight,fontface,false, fontSize,salePrintDto.getAllAmount().toString() );
		//应收
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.2+printHight,fontface,false, fontSize,"应收" );
		mSmartPrint.DSZPLPrintTextLine(mm2inch(86), 0.2+printHight,fontface,false, fontSize,salePrintDto.getAllAmount().toString() );
		//实收
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.35+printHight,fontface,false, fontSize,"实收" );
		mSmartPrint.DSZPLPrintTextLine(mm2inch(86), 0.35+printHight,fontface,false, fontSize,salePrintDto.getAmount().toString() );
		//找零
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.5+printHight,fontface,false, fontSize,"找零" );
		mSmartPrint.DSZPLPrintTextLine(mm2inch(86), 0.5+printHight,fontface,false, fontSize,salePrintDto.getRemainAmount().toString() );

		mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.75+printHight,fontface,false, fontSize,"收款明细：" );
		// linkList is a shared field, cleared so entries from a previous receipt do not reappear.
		linkList.clear();
		if (orderPayWayList != null && orderPayWayList.size() > 0) {
			for (int j = 0; j < orderPayWayList.size(); j++) {
				String payWayStr = orderPayWayList.get(j).getPayName()+":"+orderPayWayList.get(j).getAmount();
				linkList.add(payWayStr);
			}

			// Entries run left to right from 15 mm, each advancing 1.5 mm per GB2312 byte.
			// "现金:100" is 8 bytes, so the next entry starts 12 mm further. An encoding exception
			// stops the remaining entries but not the rest of the tail.
			double linkListWidth = 15;
			double ymoneyPos = printHight;
			try {
				for(int i = 0; i < linkList.size(); i++){//拆分收款明细
					mSmartPrint.DSZPLPrintTextLine(mm2inch(linkListWidth), 0.75+ymoneyPos,fontface,false, fontSize, linkList.get(i));
					int length = linkList.get(i).getBytes("GB2312").length;
					linkListWidth = linkListWidth + length * 1.5;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		    mSmartPrint.Print_HLine(0, mm2inch(1) , printHight, mm2inch(100), mm2inch(0.3));
		    mSmartPrint.Print_HLine(0, mm2inch(1) , 0.69+printHight, mm2inch(100), mm2inch(0.3));

		    if(is_ticket_display_vip_info==1&&!FileUtils.isEmpty(salePrintDto.getVipNo())){
				//展示会员卡号信息
				mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.95+printHight,fontface,false,fontSize, "会员卡号："+salePrintDto.getVipNo()+
						"  本次积分："+(salePrintDto.getBaseScore().intValue()+salePrintDto.getProScore().intValue())+
						"  卡级别："+salePrintDto.getWildcardName());
				printHight += 0.5;
			}

			if(is_show_vip_info_baroque==1&&!ListUtils.isEmpty(customerCardsList)){
				//展示会员对应品牌积分信息
				mSmartPrint.Print_HLine(0, mm2inch(1) , 0.72+printHight, mm2inch(100), mm2inch(0.3));
				mSmartPrint.DSZPLPrintTextLine(mm2inch(43), 0.75+printHight,fontface,false,fontSize, "会员积分信息");
				mSmartPrint.Print_HLine(0, mm2inch(1) , 0.89+printHight, mm2inch(100), mm2inch(0.3));
				mSmartPrint.DSZPLPrintTextLine(mm2inch(10), 0.95+printHight,fontface,false, fontSize,"品牌名称");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(45), 0.95+printHight,fontface,false, fontSize,"累计积分");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(80), 0.95+printHight,fontface,false, fontSize,"有效积分");

				// Brand rows start 1.1 in below the shifted tail start, 0.14 in apart.
				double nextHight = 1.1;
				for (CustomerCards customerCards : customerCardsList) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(10), printHight+nextHight,fontface,false, fontSize,customerCards.getBrandName());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(45), printHight+nextHight,fontface,false, fontSize,""+customerCards.getRemainIntegral());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(80), printHight+nextHight,fontface,false, fontSize,""+customerCards.getAccumulatedIntegral());
					nextHight = nextHight + 0.14;
				}
				printHight += 0.6;
			}

		    printHight += 0.1;//换行

			double leftHeight = mm2inch(2);//可变向下空格大小
			// The literal text "null" counts as no remark; the QR fields below follow the same
			// rule.
			if(!TextUtils.isEmpty(print_ticket_remark)&&!print_ticket_remark.equals("null")){
				//备注行数
				String[] values = print_ticket_remark.split("。");
				if(values.length>0){
					mSmartPrint.DSZPLPrintTextLine(mm2inch(45), 0.85+printHight,fontface,false,fontSize, "特别提示");
					//超出每行能显示的字符数，则换行显示
					for (String remark : values) {
						if (remark.length() > 40) {
							for (int i=0; i<=remark.length()/41;i++){
								if((i+1)*41>=remark.length()){
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.9+printHight+leftHeight,fontface,false,fontSize, remark.substring(i*41,remark.length()));
								}else{
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.9+printHight+leftHeight,fontface,false,fontSize, remark.substring(i*41,(i+1)*41));
									leftHeight += mm2inch(3);
								}
							}
						}else{
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.9+printHight+leftHeight,fontface,false,fontSize, remark);
						}
						leftHeight += mm2inch(3);
					}
				}
			}
			
		    // The three QR codes share one row at x = 9, 39 and 69 mm, 1 inch below the last
		    // remark line.
		    if(!TextUtils.isEmpty(ticket_print_weixin_qrcode)&&!ticket_print_weixin_qrcode.equals("null")){
		    	//二维码1使用微信地址
				Bitmap bmp = createQRCode(ticket_print_weixin_qrcode,24);
				if(null!=bmp){
					mSmartPrint.DSZPLDrawGraphics(mm2inch(9), printHight + leftHeight + 1, bmp);//竖向第一个二维码
				}
		    }
		    
		    if(!TextUtils.isEmpty(ticket_print_weibo_qrcode)&&!ticket_print_weibo_qrcode.equals("null")){
		    	//二维码2使用微博地址
				Bitmap bmp = createQRCode(ticket_print_weibo_qrcode,24);
				if(null!=bmp){
					mSmartPrint.DSZPLDrawGraphics(mm2inch(39), printHight + leftHeight + 1, bmp);//竖向第二个二维码
				}
		    }
			if(!TextUtils.isEmpty(salePrintDto.getDianziQrCode())&&!salePrintDto.getDianziQrCode().equals("null")){
		    	//动态二维码
				Bitmap bmp = createQRCode(salePrintDto.getDianziQrCode(),24);
				if(null!=bmp){
					mSmartPrint.DSZPLDrawGraphics(mm2inch(69), printHight + leftHeight + 1, bmp);//竖向第三个二维码
				}
		    }
		}
	}

    public void NewprintHead(OcOrderMainDto ocOrderMain) {
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);

        // Order numbers of 20 or more characters change the barcode defaults, which must happen
        // before the Code 128 below is drawn.
        if (ocOrderMain.getOrderNo().length() >= 20) {
            mSmartPrint.DSSetBarcodeDefaults(1, 3);
        }
        // The logo file is used when present and decodable; otherwise the text logo is printed.
        if (FileUtils.getBrandLogoFile(context) != null) {
            Bitmap brandBitmap = PrintUtil.resizeImage(BitmapFactory.decodeFile(FileUtils.getBrandLogoFile(context)), 415, 100);
            if (brandBitmap != null) {
                mSmartPrint.DSZPLDrawGraphics(mm2inch(1.5), mm2inch(6), brandBitmap);
            } else {
                // This reads the field list, which NewPrintSaleList sets from its parameter.
                PrintBrandLogo(ocOrderDtlList.get(0).getBrandNo());
            }
        } else {
            PrintBrandLogo(ocOrderDtlList.get(0).getBrandNo());
        }

        int CodeWidth = 26;
        int CodeHeight = 28;
        mSmartPrint.PrintCode128(0, 30,
                mm2inch(1.5), mm2inch(21), 0.3, CodeWidth, CodeHeight, true, false, ocOrderMain.getOrderNo());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(6), fontface, false, fontSize, "系统日： " + ocOrderMain.getCreateTime());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(10), fontface, false, fontSize, "    打印： " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(14), fontface, false, fontSize, "交易日： " + ocOrderMain.getOutDate());
        if (FileUtils.isEmpty(ocOrderMain.getMarketTicketNo())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18), fontface, false, fontSize, "小票号： ");
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18), fontface, false, fontSize, "小票号： " + ocOrderMain.getMarketTicketNo());
        }
        // Codes 0 to 6 name the sale type; any other value prints as a normal sale.
        switch(ocOrderMain.getBusinessType()){
            case 0:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65),mm2inch(22), fontface, false, fontSize,  "    类型： 正常销售");
                break;
            case 1:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65),mm2inch(22), fontface, false, fontSize,  "    类型： 跨店销售");
                break;
            case 2:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65),mm2inch(22), fontface, false, fontSize,  "    类型： 商场团购");
                break;
            case 3:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65),mm2inch(22), fontface, false, fontSize,  "    类型： 内购");
                break;
            case 4:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65),mm2inch(22), fontface, false, fontSize,  "    类型： 员购");
                break;
            case 5:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65),mm2inch(22), fontface, false, fontSize,  "    类型： 专柜团购");
                break;
            case 6:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65),mm2inch(22), fontface, false, fontSize,  "    类型： 特卖销售");
                break;
            default:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65),mm2inch(22), fontface, false, fontSize,  "    类型： 正常销售");
            break;
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(26), fontface, false, fontSize, "    单号： " + ocOrderMain.getOrderNo());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(30), fontface, false, fontSize, "营业员： " + ocOrderMain.getAssistantName());
        // A shop name stored as the literal text "null" is treated as absent.
        if (!TextUtils.isEmpty(ocOrderMain.getShopName()) && !ocOrderMain.getShopName().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(33), fontface, false, fontSize, ocOrderMain.getShopName());
        }
        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");

        // 0 shows shop address and phone; any other value hides both.
        if(is_ticket_display_shop_address == 0){
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
               mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5),mm2inch(41), fontface, false, fontSize,  "Tel:"+ PreferenceUtils.getPrefString(context,"shopTel",""));
            }
            String address = PreferenceUtils.getPrefString(context,"shopAddress","");
            // The address sits at 37 mm, above the phone line at 41, though it is printed after
            // it.
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(37), fontface, false, fontSize,address);

        }

        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(48), fontface, false, fontSize, "商品款号/商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(35), mm2inch(48), fontface, false, fontSize, "规格");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(50), mm2inch(48), fontface, false, fontSize, "牌价");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(63), mm2inch(48), fontface, false, fontSize, "折扣");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(75), mm2inch(48), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(88), mm2inch(48), fontface, false, fontSize, "金额");
        mSmartPrint.Print_HLine(0,
                mm2inch(1), mm2inch(47), mm2inch(100), mm2inch(0.3));
        mSmartPrint.Print_HLine(0,
                mm2inch(1), mm2inch(51.5), mm2inch(100), mm2inch(0.3));

    }

    public boolean NewPrintSaleList(List<OcOrderPaywayDto> paywayList, List<OcOrderDtlDto> ocOrderDtlList, OcOrderMainDto ocOrderMain,int complete) {
        boolean ret = false;
        // A null list returns false before the Wi-Fi close below, even when complete is 1; an
        // empty list still reaches it.
        if (ocOrderDtlList == null) return false;
        this.ocOrderDtlList = ocOrderDtlList;
        if (ocOrderDtlList != null && ocOrderDtlList.size() > 0) {
            int datacount = ocOrderDtlList.size();
            // The footer is 30 deep, plus 30 for a WeChat QR code and 30 for a remark.
            int heahFootHigh = 30;
            int needpageDot = 53;

            for (int i = 0; i < datacount; i++) {
                // The compound assignment narrows back to int, so each row adds 8, not 8.02; three
                // rows give 53 + 24 = 77.
                needpageDot += 8.02;
            }

            if (!FileUtils.isEmpty(ticket_print_weixin_qrcode)) {
                heahFootHigh += 30;
            }
            if (!FileUtils.isEmpty(print_ticket_remark)) {
                heahFootHigh += 30;
            }
            boolean puthead = true;
            int page = 1;
            // Short tickets get a page sized to rows plus footer, e.g. three rows with a remark
            // give 77 + 60 = 137; longer ones start at a fixed 302.
            if (needpageDot < 250) {
                mSmartPrint.SetPageLength(mm2inch(needpageDot + heahFootHigh));
            } else {
                mSmartPrint.SetPageLength(mm2inch(302));
            }
            // Rows start at 53 mm, just under the header rule at 51.5, and step 8.02 mm; the item
            // name prints 4 mm below each row.
            double printHight = 53;
            for (int i = 0; i < datacount; i++) {
                if (puthead) {
                    NewprintHead(ocOrderMain);
                }
                if(ticket_display_styleno_itemcode==0) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(printHight), fontface, false, fontSize, ocOrderDtlList.get(i).getItemCode());
                }else {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(printHight), fontface, false, fontSize, ocOrderDtlList.get(i).getItemCode());
                }
                if (!TextUtils.isEmpty(ocOrderDtlList.get(i).getColorNo())) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(printHight), fontface, false, fontSize, ocOrderDtlList.get(i).getColorNo() + "-" + ocOrderDtlList.get(i).getSizeNo());
                } else {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(printHight), fontface, false, fontSize,  ocOrderDtlList.get(i).getSizeNo());
                }
                // price2discount is only reached with a non-zero tag price; otherwise both columns
                // show "--".
                if (!isZero(ocOrderDtlList.get(i).getTagPrice().toString())) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(50), mm2inch(printHight), fontface, false, fontSize,  ocOrderDtlList.get(i).getTagPrice().toString());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(printHight), fontface, false, fontSize,  price2discount(ocOrderDtlList.get(i).getTagPrice(), ocOrderDtlList.get(i).getSettlePrice()));
                } else {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(50), mm2inch(printHight), fontface, false, fontSize, "--");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(printHight), fontface, false, fontSize, "--");
                }
                mSmartPrint.DSZPLPrintTextLine(mm2inch(75), mm2inch(printHight), fontface, false, fontSize,  ocOrderDtlList.get(i).getQty().toString());

                mSmartPrint.DSZPLPrintTextLine(mm2inch(86), mm2inch(printHight), fontface, false, fontSize, ocOrderDtlList.get(i).getAmount().toString());

                /**商品名称打印，放到款号下一行*/
                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(printHight + 4), fontface, false, fontSize, ocOrderDtlList.get(i).getItemName());

                printHight += 8.02;

                // Past 300 mm the page is closed and a new one opened with printHight back at 0;
                // puthead is already false, so later pages carry no header.
                if (printHight < 300) {
                    puthead = false;
                } else {
                    // 当前页已满，结束本页并开始新的一页
                    page++;
                    // The call with 3 ends the current page and the call with 2 below starts the
                    // next, matching the pair that frames the first page.
                    mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
                    if ((page * 300) <= needpageDot) {
                        mSmartPrint.SetPageLength(mm2inch(302));
                    } else {
                        // The last page length is the remainder plus the footer; for needpageDot
                        // 333 that is 33 + 30 = 63.
                        mSmartPrint.SetPageLength(mm2inch(needpageDot % 300 + heahFootHigh));
                    }
                    mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
                    mSmartPrint.DSSetDirection(0);
                    printHight = 0;
                }

            }
            // If the last row is below 250 mm, the tail moves to a fresh 130-long page with its
            // own header, starting at 53 like the first detail row.
            if (printHight > 250) {
                mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
                mSmartPrint.SetPageLength(mm2inch(130));
                NewprintHead(ocOrderMain);
                tailPos = 53;
                NewprintTail(paywayList, ocOrderMain);
            } else {
                tailPos = printHight;
                NewprintTail(paywayList, ocOrderMain);
            }
            // The result is that of the final page-closing call.
            ret = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");

        }
        // Only complete equal to 1 closes Wi-Fi, so callers printing several tickets keep the link
        // until the last.
        if(complete==1){
            if(mSmartPrint!=null && mSmartPrint.DSWifiState()){
                mSmartPrint.DSCloseWifi();
            }
        }
        return ret;
    }

    /**
     * Prints totals and payment lines; tailPos must be set in millimetres before the call. Offsets
     * such as 0.05 or 0.75 are added after mm2inch, so they are in its output unit, not
     * millimetres.
     */
    private void NewprintTail(List<OcOrderPaywayDto> paywayList, OcOrderMainDto ocOrderMain) {
        //合计、应收、实收、找零
        double printHight = mm2inch(tailPos);
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.05, fontface, false, fontSize, "合计");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(75), printHight + 0.05, fontface, false, fontSize, ocOrderMain.getQty().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(86), printHight + 0.05, fontface, false, fontSize, ocOrderMain.getAllAmount().toString());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.2, fontface, false, fontSize, "应收");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(86), printHight + 0.2, fontface, false, fontSize, ocOrderMain.getAllAmount().toString());


        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.35, fontface, false, fontSize, "实收");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(86), printHight + 0.35, fontface, false, fontSize, ocOrderMain.getAmount().toString());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.5, fontface, false, fontSize, "找零");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(86), printHight + 0.5, fontface, false, fontSize, ocOrderMain.getRemainAmount().toString());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.75, fontface, false, fontSize, "收款明细：");


        // linkList is a field, so it is cleared here to keep payways from the previous ticket off
        // this one.
        linkList.clear();
        // With a null or empty payway list only the totals print; rules, remark and QR codes are
        // skipped.
        if (paywayList != null && paywayList.size() > 0) {
            String payWayStr;
            for (int i = 0; i < paywayList.size(); i++) {
                payWayStr = paywayList.get(i).getPayName() + ":" +paywayList.get(i).getAmount();
                linkList.add(payWayStr);
            }
            double printpos = 15;
            double ymoneyPos = printHight;
            try {
                for (int i = 0; i < linkList.size(); i++) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(printpos), printHight + 0.75, fontface, false, fontSize, linkList.get(i));
                    // The next payway moves right by 1.5 mm per GB2312 byte; "现金:100.00" is 11
                    // bytes, so the next starts 16.5 mm further. An encoding failure stops the
                    // remaining entries, but the rules still print.
                    printpos = printpos + (linkList.get(i).getBytes("GB2312").length) * 1.5;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The payment block is framed by rules at the tail top and 0.69 below it.
            mSmartPrint.Print_HLine(0, mm2inch(1), ymoneyPos, mm2inch(100), mm2inch(0.3));
            mSmartPrint.Print_HLine(0, mm2inch(1), ymoneyPos + 0.69, mm2inch(100), mm2inch(0.3));

            printHight = ymoneyPos;
            // Remark and QR positions are measured from the tail top, not from the payment row.
            printHight = printHight + 0.1;
            double printposWe = mm2inch(2);


            //打印特别提示
            if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
                // Each sentence ending in "。" starts on its own line.
                String[] remark = print_ticket_remark.split("。");
                if (remark.length > 0) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(45), printHight + 0.85, fontface, false, fontSize, "特别提示");
                    for (String text : remark) {
                        if (text.length() > 40) {
                            // Sentences over 40 characters wrap every 41; a 90-character one
                            // prints as 0-41, 41-82 and 82-90, each wrap moving down 3 mm.
                            for (int j = 0; j < ((text.length() / 41) + 1); j++) {
                                if ((j + 1) * 41 >= text.length()) {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.9 + printposWe, fontface, false, fontSize, text.substring(j * 41, text.length()));
                                } else {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.9 + printposWe, fontface, false, fontSize, text.substring(j * 41, ((j + 1) * 41)));
                                    printposWe = printposWe + mm2inch(3);
                                }
                            }
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.9 + printposWe, fontface, false, fontSize, text);
                        }
                        // Each sentence adds another 3 mm, and the QR codes below use this total
                        // so they sit under the remark.
                        printposWe = printposWe + mm2inch(3);

                    }

                }
            }

            if (!TextUtils.isEmpty(ticket_print_weixin_qrcode) && !ticket_print_weixin_qrcode.equals("null")) {
                // The WeChat code goes on the left at 16 mm and the Weibo code on the right at 64
                // mm, on the same row.
                Bitmap ticket = createQRCode(ticket_print_weixin_qrcode , 20);
                if (ticket != null) {
                    mSmartPrint.DSZPLDrawGraphics(mm2inch(16), printHight + printposWe+1, ticket);
                }
            }
            if (!TextUtils.isEmpty(ticket_print_weibo_qrcode) && !ticket_print_weibo_qrcode.equals("null")) {
                Bitmap ticket = createQRCode(ticket_print_weibo_qrcode, 20);
                if (ticket != null) {
                    mSmartPrint.DSZPLDrawGraphics(mm2inch(64), printHight + printposWe+1, ticket);
                }
            }

        }
    }

    /**
     * The configured brand name is used only when the logo switch is 1; otherwise the brand number
     * prints, and a null one prints as the text null.
     */
    private void PrintBrandLogo(String brandNo) {
        if (is_ticket_display_brand_logo == 1 && !FileUtils.isEmpty(ticket_print_brand_name)) {
            mSmartPrint.DSZPLPrintTextLines(mm2inch(1.5), mm2inch(6), fontface, false, 50, ticket_print_brand_name, 415, 100);
        } else {
            mSmartPrint.DSZPLPrintTextLines(mm2inch(1.5), mm2inch(6), fontface, false, 50, "" + brandNo, 415, 100);
        }
    }

    /**
     * Unlike the other overload, this does not check is_ticket_display_brand_logo.
     */
    private void PrintBrandLogo(double x, double y, String brandNo) {
        setPrintContext(context);
        if (!isEmpty(ticket_print_brand_name)) {
            PrintTicketLogo80(x, y, ticket_print_brand_name);
        } else {
            PrintTicketLogo80(x, y, "" + brandNo);
        }
    }

    /**
     * Returns null if encoding fails. UTF-8 is set so Chinese content encodes. Set modules become
     * 0x00000000, which RGB_565 stores as black since it has no alpha.
     */
    public static Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        Bitmap bitmap = null;
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (encode.get(j, i)) {
                        pixels[i * width + j] = 0x00000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

	/**
	 * 打印销售单
	 */
	public boolean MSGPrintSaleList(SalePrintDto salePrintDto,
			List<SalesDtlBean> orderDtlList,
			List<OrderPayWayBean> orderPayWayList, int isEnd) {
		boolean result = false;
		boolean printH = true;
		String title = " ";
		int length = 58;
		if (isEnd == 0) {
			title = "销售单（顾客联）";
		} else if (isEnd == 1) {
			title = "销售单（收银联）";
		} else if (isEnd == 2) {
			title = "销售单（店铺联）";
		} else if (isEnd == 3) {
			title = "销售单（兑换联）";
		}

		if (salePrintDto != null) {
			if (orderDtlList != null && orderDtlList.size() > 0) {
				int num = orderDtlList.size();
				length += num * 12;
				int mm = 70;
				// The literal text "null" is treated the same as an empty remark.
				if (!TextUtils.isEmpty(print_ticket_remark)
						&& !print_ticket_remark.equals("null")) {
					String[] remarks = print_ticket_remark.split("。");
					if (remarks.length > 0) {
						for (String s: remarks) {
							if (s.length() > 29) {
								// A segment over 29 characters reserves s.length() / 30 + 1 lines
								// of 3 mm each. For example, 65 characters gives 3 lines and 9 mm.
								// This count must stay in step with the wrapping loop in
								// MSGprintTail, or the page length will not match what is printed.
								for (int j = 0; j <= s.length() / 30; j++) {
									mm += 3;
								}
							} else {
								mm += 3;
							}
						}
					}
				}
				// Page length is 58 mm for the header, plus 12 mm per detail row, plus 70 mm for
				// the tail, plus 3 mm per remark line. For example, 2 rows and no remark gives 58
				// + 24 + 70 = 152 mm.
				mSmartPrint.SetPageLength(mm2inch(length + mm));
				// Rows start at 58 mm, below the column rule drawn at 55 mm by MSGprintHead. Each
				// row uses yPos, yPos + 4 and yPos + 8, then steps down by 12.02 mm.
				double yPos = 58;
				for (int i = 0; i < num; i++) {
					// The header is printed once, just before the first row. With no detail rows
					// nothing is printed and the method returns false.
					if (printH) {
						MSGprintHead(salePrintDto, title);
						printH = false;
					}

					// Setting 0 prints the style number and skips it when empty. Any other value
					// prints the item code, even when empty. The column heading says 商品编码 in both
					// cases.
					if (ticket_display_styleno_itemcode == 0) {
						if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
							mSmartPrint
									.DSZPLPrintTextLine(mm2inch(14),
											mm2inch(yPos), fontface, false,
											fontSize, orderDtlList.get(i)
													.getStyleNo());
						}
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14),
								mm2inch(yPos), fontface, false, fontSize,
								orderDtlList.get(i).getItemCode());
					}

					if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(yPos
								+ 4), fontface, false, fontSize,
								orderDtlList.get(i).getColorNo() + "-"
										+ orderDtlList.get(i).getSizeNo());
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(yPos
								+ 4), fontface, false, fontSize,
								orderDtlList.get(i).getSizeNo());
					}

					// A zero tag price prints "--" for both price and discount, so the discount is
					// only worked out from a nonzero tag price. A null tag, settle price, quantity
					// or amount throws on toString().
					if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(43),
								mm2inch(yPos), fontface, false, fontSize,
								orderDtlList.get(i).getTagPrice().toString());
						// 折扣
						mSmartPrint.DSZPLPrintTextLine(mm2inch(54),
								mm2inch(yPos), fontface, false, fontSize,
								price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(43),
								mm2inch(yPos), fontface, false, fontSize, "--");
						// 折扣
						mSmartPrint.DSZPLPrintTextLine(mm2inch(54),
								mm2inch(yPos), fontface, false, fontSize, "--");

					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(yPos),
							fontface, false, fontSize,
							orderDtlList.get(i).getSettlePrice().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(75), mm2inch(yPos),
							fontface, false, fontSize, orderDtlList.get(i)
									.getQty().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mm2inch(yPos),
							fontface, false, fontSize, orderDtlList.get(i)
									.getAmount().toString());

					if (!FileUtils.isEmpty(orderDtlList.get(i).getSaleCode())) {
						// 专柜销售码
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14),
								mm2inch(yPos + 8), fontface, false, fontSize,
								"专柜销售码:" + orderDtlList.get(i).getSaleCode());
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14),
								mm2inch(yPos + 8), fontface, false, fontSize,
								"专柜销售码:");
					}

					yPos = yPos + 12.02;
				}
				// The tail starts 3 mm below where the next row would begin.
				tailPos = yPos + 3;
				MSGprintTail(salePrintDto);
				mSmartPrint.DSZPLSetCutter(1, true);
				// The cutter is set before this final call, and its return value is the method's
				// result.
				result = mSmartPrint.PrintText(3, 30, 0, 0,
						1, 1, "");
			}
			// Copy type 3 closes the Wi-Fi link afterwards. This runs even when there are no
			// detail rows, but not when salePrintDto is null.
			if (isEnd == 3) {
				if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
					mSmartPrint.DSCloseWifi();
				}
			}
		}
		return result;
	}

	private void MSGprintTail(SalePrintDto salePrintDto) {
		// Only tailPos goes through mm2inch here. The fixed offsets added below (0.05, 0.2, 0.72,
		// 2 and so on) are already in mm2inch's output unit, so they must not be passed through
		// mm2inch again.
		double printHight = mm2inch(tailPos);
		// 横线
		mSmartPrint.Print_HLine((byte) 0, mm2inch(12), printHight,
				mm2inch(82), mm2inch(0.3));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(58), printHight + 0.05,
				fontface, false, fontSize, "合计");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(75), printHight + 0.05,
				fontface, false, fontSize, salePrintDto.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.05,
				fontface, false, fontSize, salePrintDto.getAllAmount()
						.toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(50), printHight + 0.2,
				fontface, false, fontSize, "码尚购优惠");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.2,
				fontface, false, fontSize, salePrintDto
						.getFfanSubsidyAmount().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(53), printHight + 0.35,
				fontface, false, fontSize, "商场优惠");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.35,
				fontface, false, fontSize,
				salePrintDto.getMerchantDiscountAmount().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(50), printHight + 0.5,
				fontface, false, fontSize, "码尚购支付");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.5,
				fontface, false, fontSize, salePrintDto.getPaidAmount()
						.toString());
		// 横线
		mSmartPrint.Print_HLine((byte) 0, mm2inch(12), printHight + 0.69,
				mm2inch(82), mm2inch(0.3));
		// 百货订单号
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.72,
				fontface, false, fontSize, "百货订单号:" + salePrintDto.getMerchantOrderId());
		// 百货会员卡号
		if (!FileUtils.isEmpty(salePrintDto.getMerchantCardNo())) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.85,
					fontface, false, fontSize, "百货会员卡号:" + salePrintDto.getMerchantCardNo());
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.85,
					fontface, false, fontSize, "百货会员卡号:");
		}

		Bitmap libitmap = FileUtils
				.getBitmap(salePrintDto.getPrintLogo());
		libitmap = resizeImage(libitmap, 200, 200);
		// 二维码
		Bitmap qrbitmap = FileUtils
				.getBitmap(salePrintDto.getQrcode());
		qrbitmap = resizeImage(qrbitmap, 200, 200);
		// Drawing failures are swallowed, so a bad image leaves a gap and the rest of the tail
		// still prints.
		if (qrbitmap != null) {
			try {
				mSmartPrint.DSZPLDrawGraphics(mm2inch(22),
						printHight + 0.98, qrbitmap);
			} catch (Exception e) {
			}
		}
		if (libitmap != null) {
			try {
				mSmartPrint.DSZPLDrawGraphics(mm2inch(59),
						printHight + 0.98, libitmap);
			} catch (Exception e) {
			}
		}
		// 横线
		mSmartPrint.Print_HLine((byte) 0, mm2inch(12), printHight + 2,
				mm2inch(82), mm2inch(0.3));

		double remarkHeight = 0;
		// Remark text starts 34 mm plus 0.72 below the tail start, clear of the QR area and the
		// rule at +2.
		remarkHeight += mm2inch(34);

		if (!TextUtils.isEmpty(print_ticket_remark)
				&& !print_ticket_remark.equals("null")) {
			// split drops trailing empty segments. A remark made only of "。" therefore yields no
			// segments, and neither the 特别提示 heading nor the service footer is printed. An empty
			// segment between two "。" prints a blank line.
			String[] remarks = print_ticket_remark.split("。");
			if (remarks.length > 0) {
				double i = mm2inch(2);
				mSmartPrint.DSZPLPrintTextLine(mm2inch(47), printHight
						+ remarkHeight + 0.72, fontface, false, fontSize, "特别提示");
				for (String s : remarks) {
					if (s.length() > 29) {
						// 每行最多打印30个字符
						for (int j = 0; j <= s.length() / 30; j++) {
							// The last slice takes the remaining characters and does not advance i
							// itself, because the outer loop's step below adds the final 3 mm. For
							// example, 65 characters print as 0-30, 30-60 and 60-65, and i grows
							// by 9 mm.
							if ((j + 1) * 30 >= s.length()) {
								mSmartPrint.DSZPLPrintTextLine(mm2inch(14),
										printHight + remarkHeight + 0.77 + i,
										fontface, false, fontSize, s
												.substring(j * 30,
														s.length()));
							} else {
								mSmartPrint.DSZPLPrintTextLine(mm2inch(14),
										printHight + remarkHeight + 0.77 + i,
										fontface, false, fontSize, s
												.substring(j * 30,
														(j + 1) * 30));
								i += mm2inch(3);
							}
						}
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14),
								printHight + remarkHeight + 0.77 + i,
								fontface, false, fontSize, s);
					}
					i += mm2inch(3);
				}
				mSmartPrint.DSZPLPrintTextLine(mm2inch(36), printHight
						+ remarkHeight + 0.85 + i, fontface, false,
						fontSize, "*由千帆码尚购提供订单服务*");
			}

		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(36), printHight
					+ remarkHeight + 0.85, fontface, false, fontSize,
					"*由千帆码尚购提供订单服务*");
		}
	}

	private void MSGprintHead(SalePrintDto salePrintDto, String title) {
		mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
		// 表题
		mSmartPrint.DSSetDirection(0);
		// Barcode defaults change only for order numbers of 20 or more characters. Shorter ones
		// print with whatever defaults are already set.
		if (salePrintDto.getOrderNo().length() >= 20) {
			mSmartPrint.DSSetBarcodeDefaults(1, 3);
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(42), mm2inch(4), fontface,
				false, 22, title);
		// 店铺名
		if (!TextUtils.isEmpty(salePrintDto.getShopName())
				&& !salePrintDto.getShopName().equals("null")) {
			mSmartPrint.PrintCenterTextInCell(
					0, 30, mm2inch(12),
					mm2inch(8), mm2inch(80), 1, 1,
					salePrintDto.getShopName());
		}
		// 店铺地址
		String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
		mSmartPrint.PrintCenterTextInCell(
				0, 30, mm2inch(12),
				mm2inch(12), mm2inch(80), 1, 1,
				address);

		// 订单条码
		mSmartPrint.PrintCode128(0, 30,
				mm2inch(32), mm2inch(16), 0.3,
				26, 28,
				true, false, salePrintDto.getOrderNo());

		// 系统日期
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(27), fontface,
				false, fontSize, "系统日：" + " " + salePrintDto.getCreateTime());
		// 交易日
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(31), fontface,
				false, fontSize, "交易日：" + " " + salePrintDto.getOutDate());
		// 打印时间
		mSmartPrint.DSZPLPrintTextLine(
				mm2inch(54),
				mm2inch(31),
				fontface,
				false,
				fontSize,
				"    打印："
						+ " "
						+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
								.format(new Date()));
		// 单号
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(35), fontface,
				false, fontSize, "    单号：" + " " + salePrintDto.getOrderNo());
		// 类型

		if (!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr())
				&& !salePrintDto.getBusinessTypeStr().equals("null")) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(54), mm2inch(35), fontface,
					false, fontSize, "    类型：" + " " + salePrintDto.getBusinessTypeStr());
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(54), mm2inch(35), fontface,
					false, fontSize, "    类型：" + " ");
		}

		// 营业员
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(39), fontface,
				false, fontSize, "营业员：" + " " + salePrintDto.getAssistantName());

		// 小票号
		if (FileUtils.isEmpty(salePrintDto.getMarketTicketNo())) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(43), fontface,
					false, fontSize, "小票号：" + " ");
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(43), fontface,
					false, fontSize, "小票号：" + " " + salePrintDto.getMarketTicketNo());
		}

		// 会员卡
		if (!TextUtils.isEmpty(salePrintDto.getVipNo())
				&& !salePrintDto.getVipNo().equals("null")) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(47), fontface,
					false, fontSize, "会员卡：  " + salePrintDto.getVipNo());
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(47), fontface,
					false, fontSize, "会员卡：  ");
		}

		// 横线
		mSmartPrint.Print_HLine((byte) 0, mm2inch(12), mm2inch(51),
				mm2inch(82), mm2inch(0.3));
		// 说明
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(51.5), fontface,
				false, fontSize, "商品编码");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(51.5), fontface,
				false, fontSize, "牌价");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(54), mm2inch(51.5), fontface,
				false, fontSize, "折扣");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(51.5), fontface,
				false, fontSize, "结算价");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(75), mm2inch(51.5), fontface,
				false, fontSize, "数量");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(84), mm2inch(51.5), fontface,
				false, fontSize, "金额");
		// 横线
		mSmartPrint.Print_HLine((byte) 0, mm2inch(12), mm2inch(55),
				mm2inch(82), mm2inch(0.3));
	}

	/*
	 * Builds retail receipts on a SmartPrint printer. Layout is worked out in millimetres and passed
	 * to the printer through mm2inch, so every coordinate and the page length are in inches.
	 */

	/**
	 * 电子小票打印
	 * @param isEnd 结束wifi链接标志，1为结束。其他为非结束。
	 * @return 是否打印成功
	 */
	public boolean EPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList,
								  List<CustomerCards> customerCardsList,int isEnd) {

		// The header is printed before the first detail row. If the detail list is null or empty,
		// nothing is printed, result stays false, and only the wifi close below can run.
		boolean printHeadFlg = true;
		boolean result= false;
		// Y position in mm of the first detail row. Each row below it moves down 8.02 mm.
		double high = 48;
		int pagelength_mm = 40;
		if (null != salePrintDto) {

			if (null != orderDtlList && orderDtlList.size() > 0) {
				// Page length is 40 mm plus 8 mm per detail row, with 4 more for the parts row.
				// For example, 3 rows give 64 mm, and the 56 mm base of page_mm is added to that
				// for the tail.
				pagelength_mm += orderDtlList.size() * 8;
				int page_mm = 56;
				if (null != salePrintDto.getPartsAmount()) {
					pagelength_mm += 4;
				}
				/** ------------------尾部高度计算----------------- */
				//备注
				if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
					String[] split = print_ticket_remark.split("。");
					if(split.length>0){
						for(String print_remark :split){
							if(print_remark.length()>29){
								// A sentence longer than 29 characters reserves length/30 + 1
								// lines of 3 mm each. For example, 65 characters reserve 3 lines,
								// or 9 mm. EprintTail splits sentences the same way.
								for(int k = 0; k <= print_remark.length() / 30; k++){
									page_mm+=3;
								}

							} else {
								page_mm+=3;
							}

						}
					}
				}

				//订单备注
				if (!FileUtils.isEmpty(salePrintDto.getRemark())) {
					// Only the length matters here. The label adds the same number of characters
					// as the prefix EprintTail puts on the printed remark.
					String order_remark = salePrintDto.getRemark()+"订单备注：";
					if(order_remark.length()>30){
						for(int j = 0; j <= order_remark.length() / 30; j++){
							page_mm+=3;
						}
					}  else {
						page_mm+=3;
					}
				}

				// 计算会员积分信息高度
				if (is_show_vip_info_baroque == 1 && (ListUtils.isEmpty(customerCardsList)==false)){
					page_mm += customerCardsList.size() * 5;
				}

				//二维码行
				if(!FileUtils.isEmpty(ticket_print_weixin_qrcode) || !FileUtils.isEmpty(ticket_print_weibo_qrcode) || !FileUtils.isEmpty(salePrintDto.getDianziQrCode())){
					// One 30 mm band covers all three codes because they are drawn side by side at
					// 14, 40 and 68 mm.
					page_mm += 30;
				}
				//小票上不显示单号
				if(is_ticket_display_order_no == 1){
					// Page length and the first row move up together so the rows keep their place
					// relative to the end of the page.
					pagelength_mm -= 11;
					high -= 11;
				}
				// The page length is set before anything is drawn, and it is set once from the
				// totals measured above.
				mSmartPrint.SetPageLength(mm2inch(pagelength_mm+page_mm));
				for (int i = 0; i < orderDtlList.size(); i++) {

					if (printHeadFlg) {
						
						EprintHead(salePrintDto);
						printHeadFlg = false;
					}
					if(ticket_display_styleno_itemcode == 0){
						if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(high), fontface,  false, fontSize,orderDtlList.get(i).getStyleNo());
						}
					}else{
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(high), fontface,  false, fontSize,orderDtlList.get(i).getItemCode());
					}
					if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(high + 4), fontface,  false, fontSize,orderDtlList.get(i).getColorNo()+"-"+orderDtlList.get(i).getSizeNo());
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(high + 4), fontface,  false, fontSize,orderDtlList.get(i).getSizeNo());
					}

					// 是否显示商品名称
					if (is_ticket_display_item_name == 0){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(high + 4), fontface,  false, fontSize,orderDtlList.get(i).getItemName());
					}

					//标准{吊牌价, 折扣}
					if (is_ticket_display_discount == 0){
						// A zero tag price prints "--" in both columns, so no discount is worked
						// out against a zero price.
						if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(high), fontface,  false, fontSize,orderDtlList.get(i).getTagPrice().toString());
							mSmartPrint.DSZPLPrintTextLine(mm2inch(56), mm2inch(high), fontface,  false, fontSize,price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
						} else {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(high), fontface,  false, fontSize, "--");
							mSmartPrint.DSZPLPrintTextLine(mm2inch(56), mm2inch(high), fontface,  false, fontSize, "--");
						}
					}

					mSmartPrint.DSZPLPrintTextLine(mm2inch(73), mm2inch(high), fontface,  false, fontSize,orderDtlList.get(i).getQty().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mm2inch(high), fontface,  false, fontSize,orderDtlList.get(i).getAmount().toString());
					high += 8.02;
				}
				// Passes the Y position in mm after the last row to EprintTail.
				tailPos = high;
				EprintTail(salePrintDto, orderPayWayList, customerCardsList);
				mSmartPrint.DSZPLSetCutter(1,true);
				result = mSmartPrint.PrintText(3, 30,0,0,1,1,"");
			}

			//当isEnd为1时代表所有的打印任务结束，关闭wifi。
			if(isEnd == 1){
				if(mSmartPrint != null && mSmartPrint.DSWifiState()){
					mSmartPrint.DSCloseWifi();
				}
			}
		}

		return result ;
	}

	


	//零售小票尾部
	private void EprintTail(SalePrintDto salePrintDto, List<OrderPayWayBean> paywayList, List<CustomerCards> customerCardsList){
		// Tail of the receipt. printHight is in inches, so the literal offsets added below (0.05,
		// 0.2, ...) are inches, while mm2inch(n) adds n mm.
		double printHight = mm2inch(tailPos);

		if (null != salePrintDto.getPartsAmount()) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight, fontface,  false, fontSize,"配件");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight, fontface,  false, fontSize,salePrintDto.getPartsAmount().toString());
			printHight+=mm2inch(4);
			
		}
		mSmartPrint.Print_HLine(0, mm2inch(12), printHight, mm2inch(82), mm2inch(0.3));
		
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.05, fontface,  false, fontSize,"合计");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(73), printHight+0.05, fontface,  false, fontSize,salePrintDto.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight+0.05, fontface,  false, fontSize,salePrintDto.getAllAmount().toString());
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.2, fontface,  false, fontSize,"应收");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight+0.2, fontface,  false, fontSize,salePrintDto.getAllAmount().toString());
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.35, fontface,  false, fontSize,"实收");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight+0.35, fontface,  false, fontSize,salePrintDto.getAmount().toString());
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.5, fontface,  false, fontSize,"找零");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight+0.5, fontface,  false, fontSize,salePrintDto.getRemainAmount().toString());

		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.75, fontface,  false, fontSize,"收款明细：");
		
		// This rule sits slightly above the "收款明细：" text at +0.75.
		mSmartPrint.Print_HLine(0, mm2inch(12), printHight+0.7, mm2inch(82), mm2inch(0.3));
		linkList.clear();
		if (paywayList != null && paywayList.size()>0) {
			for(int i=0;i<paywayList.size();i++){
				String payWayStr = paywayList.get(i).getPayName()+":"+paywayList.get(i).getAmount();
				linkList.add(payWayStr);
			}
			double mStartpos=27;
			try {
				// 每行两个支付方式
				for(int i=0;i<linkList.size();i++){
					if( i!=0&&i%2==0) {
						printHight=printHight+mm2inch(3);
						mStartpos = 27;
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(mStartpos), printHight+0.75, fontface,  false, fontSize,linkList.get(i));
					
					// Advances x by 1.5 mm per GB2312 byte, so a Chinese character takes 3 mm.
					// "现金:100.00" is 11 bytes, or 16.5 mm. An encoding error stops the remaining
					// entries.
					mStartpos+=linkList.get(i).getBytes("GB2312").length*1.5;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Extra height in inches taken by the variable-length blocks. Every later line is shifted
		// down by it.
		double extra_high = 0;

		//订单备注
		String order_remark = salePrintDto.getRemark();
		if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
			order_remark = "订单备注："+order_remark;
			if(order_remark.length()>0 && order_remark.length()<=30){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.87, fontface,  false, fontSize,order_remark);
			}else{
				for(int i = 0; i <= order_remark.length() / 30; i++){
					// Only the chunks before the last one add 3 mm here. The 3 mm after the whole
					// block is added below.
					if((i+1) * 30 >= order_remark.length()){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.87 + extra_high, fontface,  false, fontSize,order_remark.substring(i*30 , order_remark.length()) + " ");
					}else{
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.87 + extra_high, fontface,  false, fontSize,order_remark.substring(i*30 , (i+1)*30));
						extra_high += mm2inch(3);
					}

				}
			}
			extra_high += mm2inch(3);
		}

		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.15 + extra_high, fontface,  false, fontSize,"打印：" +  DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(54), printHight + 1.15 + extra_high, fontface,  false, fontSize,"输单：" + salePrintDto.getCreateTime());
		String TEL;
		if(is_ticket_display_shop_address == 0){
			// 根据配置项是否打印店铺地址信息
			String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
			TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.27 + extra_high, fontface,  false, fontSize,address);
			if(!TextUtils.isEmpty(TEL)&&!TEL.equals("null")){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.4 + extra_high, fontface,  false, fontSize,"Tel:"+TEL);
			}
		}

		if(is_ticket_display_vip_info == 1 && !FileUtils.isEmpty(salePrintDto.getVipNo())){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.00 + extra_high, fontface,  false, fontSize,"卡："+salePrintDto.getVipNo()+"  本次积分："+(salePrintDto.getBaseScore().intValue()+salePrintDto.getProScore().intValue())+"  卡级别："+salePrintDto.getWildcardName());
		}
		// Everything below shifts down 0.5 inch from here.
		printHight += 0.50;

		//会员积分信息
		if (is_show_vip_info_baroque == 1 && (ListUtils.isEmpty(customerCardsList)==false)){
			printHight += 0.40;
			mSmartPrint.DSZPLPrintTextLine(mm2inch(45), printHight + 0.75 + extra_high, fontface,  false, fontSize,"会员积分信息");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(16), printHight + 0.95 + extra_high, fontface,  false, fontSize,"品牌名称");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(45), printHight + 0.95 + extra_high, fontface,  false, fontSize,"累计积分");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(76), printHight + 0.95 + extra_high, fontface,  false, fontSize,"有效积分");
			double inch = 1.1;
			for (CustomerCards customerCards : customerCardsList) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16), printHight + inch + extra_high, fontface,  false, fontSize,customerCards.getBrandName());
				mSmartPrint.DSZPLPrintTextLine(mm2inch(45), printHight + inch + extra_high, fontface,  false, fontSize,""+customerCards.getRemainIntegral());
				mSmartPrint.DSZPLPrintTextLine(mm2inch(76), printHight + inch + extra_high, fontface,  false, fontSize,""+customerCards.getAccumulatedIntegral());
				inch += 0.14;
			}
			// Moves down by the rows just printed. For example, with 2 cards inch reaches 1.38,
			// giving 0.38 on top of the 0.40 above.
			printHight += inch - 1.0;
		}

		extra_high += mm2inch(1);

		if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
			//备注
			String[] split = print_ticket_remark.split("。");
			if(split.length>0){
				// tmp counts down the remark lines. extra_high is copied from it after each
				// sentence so the QR codes land below the last line.
				double tmp = extra_high;
				mSmartPrint.DSZPLPrintTextLine(mm2inch(47), printHight + extra_high + 1.00, fontface,  false, fontSize,"特别提示");
				for(String remark : split){
					if(remark.length()>29){
						for(int m=0; m <= remark.length() / 30; m++){
							if((m + 1) * 30 >= remark.length()){
								mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.10 + tmp, fontface,  false, fontSize,remark.substring(m*30 , remark.length()));
							}else{
								mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.10 + tmp, fontface,  false, fontSize,remark.substring(m*30 , (m+1)*30));
								tmp += mm2inch(3);
							}
						}

					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.10 + tmp, fontface,  false, fontSize,remark);
					}
					tmp += mm2inch(3);
					extra_high = tmp;
				}


			}

		}
		// Leaves a 3 mm gap before the QR code titles.
		extra_high += mm2inch(3);

		// 微信公众号二维码非空时打印
		if(!TextUtils.isEmpty(ticket_print_weixin_qrcode) && !ticket_print_weixin_qrcode.equals("null")){
			Bitmap qrCode_wx = createQRCode(ticket_print_weixin_qrcode, 24);
			if(qrCode_wx != null ){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(15), printHight + extra_high + 1.05, fontface,  false, fontSize,"店铺微信二维码");
				mSmartPrint.DSZPLDrawGraphics(mm2inch(14), printHight + extra_high + 1.2, qrCode_wx);
			}
		}
		// 微博公众号二维码非空时打印
		if(!TextUtils.isEmpty(ticket_print_weibo_qrcode) && !ticket_print_weibo_qrcode.equals("null")){
			Bitmap qrCode_wb = createQRCode(ticket_print_weibo_qrcode, 24);
			if(qrCode_wb != null ){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(41), printHight + extra_high + 1.05, fontface,  false, fontSize,"店铺微博二维码");
				mSmartPrint.DSZPLDrawGraphics(mm2inch(40), printHight + extra_high + 1.2, qrCode_wb);
			}
		}
		//添加电子发票二维码
		if(!TextUtils.isEmpty(salePrintDto.getDianziQrCode()) && !salePrintDto.getDianziQrCode().equals("null")){
			Bitmap qrCode_wb = createQRCode(salePrintDto.getDianziQrCode(), 24);
			if(qrCode_wb != null ){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + extra_high + 1.05, fontface,  false, fontSize,"电子发票二维码");
				mSmartPrint.DSZPLDrawGraphics(mm2inch(68), printHight + extra_high + 1.2, qrCode_wb);
			}
		}
	}

	private void EprintHead(SalePrintDto salePrintDto){
		mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
		mSmartPrint.DSSetDirection(0);
		// Order numbers of 20 characters or more change the barcode defaults before the Code 128
		// is drawn.
		if(salePrintDto.getOrderNo().length()>=20){
			mSmartPrint.DSSetBarcodeDefaults(1, 3);
		}
		double x = 24;
		double y = 6;
		if(is_ticket_display_brand_logo == 1){
			String filePath = FileUtils.getBrandLogoFile(context);
			if(!TextUtils.isEmpty(filePath)){
				Bitmap bmp = BitmapFactory.decodeFile(filePath);
				bmp = resizeImage(bmp, 400, 80);
				// The text brand logo is used whenever the logo file is missing or no bitmap comes
				// back.
				if(bmp!=null){
					mSmartPrint.DSZPLDrawGraphics(mm2inch(x+2), mm2inch(y), bmp);
				}else{
					PrintBrandLogo(x,y,salePrintDto.getShopMainBrandListStr());
				}
			}else{
				PrintBrandLogo(x,y,salePrintDto.getShopMainBrandListStr());
			}
		}else{
			PrintBrandLogo(x,y,salePrintDto.getShopMainBrandListStr());
		}
		// The literal string "null" is treated as no shop name.
		if(!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")){
			mSmartPrint.PrintCenterTextInCell(0, 30, mm2inch(12), mm2inch(18),
					mm2inch(80), 1, 1,salePrintDto.getShopName());//在指定的高度和宽度中居中打印文字	
		}
		if(is_ticket_display_order_no == 1){
			// When the flag is 1 the barcode is skipped, and the rows below move up 11 mm into its
			// space. HeadY is not reset here, so it keeps -11 on later calls on this instance.
			HeadY = -11;
		}else{
			mSmartPrint.PrintCode128(0,30, mm2inch(32), mm2inch(22), 0.3, 26,28, true, false,salePrintDto.getOrderNo());
		}
		if(!FileUtils.isEmpty(salePrintDto.getOldOrderNo())){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(15+20+HeadY), fontface,false,fontSize, "原单号： "+salePrintDto.getOldOrderNo());//打印一行文字	
		}else{
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(15+20+HeadY), fontface,false,fontSize, "单号： "+salePrintDto.getOrderNo());//打印一行文字		
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(15+24+HeadY), fontface,false,fontSize, "交易日： "+salePrintDto.getOutDate());//打印一行文字
		if(!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr().equals("null")){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14+35), mm2inch(15+20+HeadY), fontface,false,fontSize, "    类型： "+salePrintDto.getBusinessTypeStr());//打印一行文字
		}else{
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14+35), mm2inch(15+20+HeadY), fontface,false,fontSize, "    类型： ");//打印一行文字
		}
		if(!FileUtils.isEmpty(salePrintDto.getRandomCode())){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14+60), mm2inch(15+20+HeadY), fontface,false,fontSize, "随机码："+salePrintDto.getRandomCode());//打印一行文字
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14+37), mm2inch(15+24+HeadY), fontface,false,fontSize, "营业员： "+salePrintDto.getAssistantName());//打印一行文字
		mSmartPrint.Print_HLine(0, mm2inch(12), mm2inch(15+28+HeadY),mm2inch(82), mm2inch(0.3));//打印水平线
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(15+28.5+HeadY), fontface,false,fontSize, "产品");//打印一行文字
		if(is_ticket_display_discount == 0){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14+29), mm2inch(15+28.5+HeadY), fontface,false,fontSize, "牌价");//打印一行文字
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14+42), mm2inch(15+28.5+HeadY), fontface,false,fontSize, "折扣");//打印一行文字
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14+59), mm2inch(15+28.5+HeadY), fontface,false,fontSize, "数量");//打印一行文字
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14+70), mm2inch(15+28.5+HeadY), fontface,false,fontSize, "金额");//打印一行文字
		mSmartPrint.Print_HLine(0, mm2inch(12), mm2inch(15+32+HeadY),mm2inch(82), mm2inch(0.3));//打印水平线
	}

	private boolean printGood(GoodTagBean goodTagBean,int persent,int nums,int end){
		// Sets the inherited x offset before delegating to the base layout.
		mX_80 = 15;
		boolean flag = super.printGoods(goodTagBean,0);
		// Wi-Fi is closed only after the last label of the last tag in the batch.
		if((nums-1 == persent) && (end == goodTagBean.getCount()-1) ){
			if(mSmartPrint!=null&&mSmartPrint.DSWifiState()){
				mSmartPrint.DSCloseWifi();
			}
		}
		return flag;
	}
	private boolean printSimpleGoods(GoodTagBean goodTagBean,int persent,int nums,int end){
		mX_80 = 15;
		boolean flag = super.printSimpleGoods(goodTagBean);
		if((nums-1 == persent) && (end == goodTagBean.getCount()-1) ){
			if(mSmartPrint!=null&&mSmartPrint.DSWifiState()){
				mSmartPrint.DSCloseWifi();
			}
		}
		return flag;
	}

	public boolean TYPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList,int isEnd) {
		double yPos = 50D;
		boolean flag = false;
		boolean printH = true;
		if(salePrintDto!=null){
			mSmartPrint.SetPageLength(mm2inch(136));//设置页长
			if(orderDtlList!=null&&orderDtlList.size()>0){
				int num = orderDtlList.size();
				for (int i = 0; i < num; i++) {
					if(is_ticket_display_item_name == 0){
						yPos += 8D;
					}else{
						yPos += 4.02D;
					}

					if (yPos < 125D) {
					} else {
						yPos = 50D;
					}
				}
				yPos = 50D;
				for (int i = 0; i < num; i++) {
					if (printH) {
						TYprintHead(salePrintDto);
					}
					if(ticket_display_styleno_itemcode == 0){//配置等于0的时候显示货号
						if(!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())){
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2D), mm2inch(yPos), fontface,false,fontSize, orderDtlList.get(i).getStyleNo());//打印一行文字
						}
					}else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2D), mm2inch(yPos), fontface,false,fontSize, orderDtlList.get(i).getItemCode());//打印一行文字		
					}
					if(is_ticket_display_brand_no == 0){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2D+24), mm2inch(yPos), fontface,false,fontSize, ""+orderDtlList.get(i).getBrandNo());//打印一行文字
					}					
					if(!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2D+32), mm2inch(yPos), fontface,false,fontSize, orderDtlList.get(i).getColorNo()+"-"+orderDtlList.get(i).getSizeNo());//打印一行文字	
					}else{
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2D+32), mm2inch(yPos), fontface,false,fontSize, orderDtlList.get(i).getSizeNo());//打印一行文字
					}
					if(is_ticket_display_discount == 0){
						// A zero tag price prints dashes instead of a price and a discount.
						if (!isZero(orderDtlList.get(i).getTagPrice().toString())){
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2D+44), mm2inch(yPos), fontface,false,fontSize, orderDtlList.get(i).getTagPrice().toString());//打印一行文字	
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2D+55), mm2inch(yPos), fontface,false,fontSize, price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));	
						}else{
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2D+44), mm2inch(yPos), fontface,false,fontSize, "--");	
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2D+55), mm2inch(yPos), fontface,false,fontSize, "--");	
						}
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2D+67), mm2inch(yPos), fontface,false,fontSize, orderDtlList.get(i).getSettlePrice().toString());//打印一行文字
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2D+81), mm2inch(yPos), fontface,false,fontSize, orderDtlList.get(i).getQty().toString());//打印一行文字
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2D+89), mm2inch(yPos), fontface,false,fontSize, orderDtlList.get(i).getAmount().toString());//打印一行文字
					
					if(is_ticket_display_item_name == 0){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2D), mm2inch(yPos+4), fontface, false,fontSize,orderDtlList.get(i).getItemName());
						yPos += 8D;
					}else{
						yPos += 4.02D;
					}

					// Rows start at 50 mm and the page length is 136 mm. With item names (8 mm per
					// row), 9 rows reach 122 mm and force a new page. Without them (4.02 mm per
					// row), 18 rows do.
					if (yPos < 121D) {
						printH = false;
					} else {
						// This flushes the current page, and the next row reprints the header.
						mSmartPrint.PrintText(3, 30,
								0D, 0D, 1,
								1, "");
						printH = true;
						yPos = 50D;
					}
				}
			}
			double YPos = 0;
			if (!FileUtils.isEmpty(ticket_print_weixin_qrcode)
					|| !FileUtils.isEmpty(ticket_print_weibo_qrcode) 
					|| !FileUtils.isEmpty(salePrintDto.getDianziQrCode())) {
				YPos = 23;
			}
			// yPos is exactly 50 only when there were no rows or a page was just flushed. Then the
			// tail goes on a fresh page under a new header. The exact compare works because 50D is
			// assigned directly.
			if (yPos == 50D) {
				TYprintHead(salePrintDto);//最后一页有数据打印报文头
				tailPos = 50;
				TYprintTail(orderPayWayList,salePrintDto);
			} else if (yPos + 25D + YPos < 130D) {
				tailPos = yPos+1;
				TYprintTail(orderPayWayList,salePrintDto);
			} else {
				mSmartPrint.PrintText(3, 30, 0D,
						0D, 1, 1, "");
				TYprintHead(salePrintDto);//最后一页下一张
				tailPos = 50;
				TYprintTail(orderPayWayList,salePrintDto);
			}		
			// The cutter is set before the final flush, and only that flush's result is returned.
			mSmartPrint.DSZPLSetCutter(1, true);
			flag = mSmartPrint.PrintText(3, 30, 0D,
					0D, 1, 1, "");
		}
		// Wi-Fi is closed only on the last sale of the batch, even when salePrintDto is null.
		if(isEnd==1){
			if(mSmartPrint!=null&&mSmartPrint.DSWifiState()){
				mSmartPrint.DSCloseWifi();
			}
		}
		return flag;
	}
	private void TYprintTail(List<OrderPayWayBean> orderPayWayList,SalePrintDto salePrintDto){

		// printHight is in inches, and the tail rows are offset from it by 0.05, 0.2 and 0.35
		// inch.
		double printHight = mm2inch(tailPos);
		if(salePrintDto.getPartsAmount()!=null){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.05+printHight, fontface,false,fontSize, "配件");//打印一行文字	
			mSmartPrint.DSZPLPrintTextLine(mm2inch(91), 0.05+printHight, fontface,false,fontSize, salePrintDto.getPartsAmount().toString());//打印一行文字
			// The parts line pushes every later tail row down 4 mm.
			printHight += mm2inch(4);
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), 0.05+printHight, fontface,false,fontSize, "合计");//打印一行文字	
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), 0.05+printHight, fontface,false,fontSize, salePrintDto.getQty().toString());//打印一行文字
		mSmartPrint.DSZPLPrintTextLine(mm2inch(91), 0.05+printHight, fontface,false,fontSize, salePrintDto.getAllAmount().toString());//打印一行文字
		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), 0.2+printHight, fontface,false,fontSize, "付款");//打印一行文字	
		mSmartPrint.DSZPLPrintTextLine(mm2inch(91), 0.2+printHight, fontface,false,fontSize, salePrintDto.getAmount().toString());//打印一行文字
		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), 0.35+printHight, fontface,false,fontSize, "找零");//打印一行文字	
		mSmartPrint.DSZPLPrintTextLine(mm2inch(91), 0.35+printHight, fontface,false,fontSize, salePrintDto.getRemainAmount().toString());//打印一行文字
		
		if(is_ticket_display_company_name == 0){
			if(!FileUtils.isEmpty(salePrintDto.getCompanyName())){
				// The company name shares the row with the change amount, on the left side.
				mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.35+printHight, fontface,false,fontSize, salePrintDto.getCompanyName());//打印一行文字
			}
		}

		linkList.clear();
		// The rules, the remarks and the QR codes below are printed only when there is at least
		// one payment line.
		if(orderPayWayList!=null&&orderPayWayList.size()>0){
			for (int i = 0; i < orderPayWayList.size(); i++) {
				String payWayStr = orderPayWayList.get(i).getPayName() + ":"
						+ orderPayWayList.get(i).getAmount();
				// addFirst reverses the list, so the first payment sits at the last index and is
				// printed first, at the far right.
				linkList.addFirst(payWayStr);
			}			
			try {
				// 支付方式从右向左排列，一行放不下时换行
				double pos = 105 - (linkList.get(linkList.size()-1).getBytes("GB2312").length)*1.5-5;
				double ymoneyPos = printHight;
				// The loop stops at index 1 because each pass measures item i-1 to place the next
				// one. Index 0 is printed after the loop.
				for(int i = linkList.size()-1;i>0;i--){		
					if(pos<0D){
						pos = 105 - (linkList.get(i).getBytes("GB2312").length)*1.5-5;
						ymoneyPos += 0.2;
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), 0.56+ymoneyPos, fontface,false,fontSize, linkList.get(i));
					pos = pos - (linkList.get(i-1).getBytes("GB2312").length)*1.5-5;
				}
				if(pos<0D){
					pos = 105 - (linkList.get(0).getBytes("GB2312").length)*1.5-5;
					ymoneyPos += 0.2;
				}
				mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), 0.56+ymoneyPos, fontface,false,fontSize, linkList.get(0));
			} catch (Exception e) {
				e.printStackTrace();
			}				
			mSmartPrint.Print_HLine(0, mm2inch(62), printHight,mm2inch(38), mm2inch(0.3));//打印水平线
			mSmartPrint.Print_HLine(0, mm2inch(62), 0.5+printHight,mm2inch(38), mm2inch(0.3));//打印水平线
			mSmartPrint.Print_HLine(0, mm2inch(1), 0.69+printHight,mm2inch(100), mm2inch(0.3));//打印水平线
			double remarkHeight = 0;
			String order_remark = salePrintDto.getRemark();
			if(!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")){
				order_remark = "订单备注："+order_remark;
				// Remarks up to 40 characters take one row. Longer ones are cut into 41-character
				// rows 3 mm apart, so 100 characters give rows of 41, 41 and 18.
				if(order_remark.length()>0&&order_remark.length()<=40){
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.72+printHight, fontface,false,fontSize, order_remark);//打印一行文字
				}else{
					for(int i=0;i<=(order_remark.length()/41);i++){
						if((i+1)*41>=order_remark.length()){
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.77+printHight+remarkHeight, fontface,false,fontSize, order_remark.substring(i*41, order_remark.length()));//打印一行文字
						}else{
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.77+printHight+remarkHeight, fontface,false,fontSize, order_remark.substring(i*41, (i+1)*41));//打印一行文字
							remarkHeight = remarkHeight+mm2inch(3);
						}
					}
				}
				remarkHeight += mm2inch(3);
			}
			// This 3 mm is added even without an order remark, so the notice block always sits
			// below the remark area.
			remarkHeight += mm2inch(3);
			double y = mm2inch(2);

			if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
				// Each sentence ending in "。" starts its own row or rows, and the "。" itself is
				// dropped.
				String[] ticketRemarks = print_ticket_remark.split("。");
				if(ticketRemarks.length>0){
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.72+printHight+remarkHeight, fontface,false,fontSize, "特别提示");//打印一行文字	
					for(String str:ticketRemarks){
						if(str.length()>40){
							for(int i=0;i<=str.length()/41;i++){
								if((i+1)*41>=str.length()){
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.77+printHight+remarkHeight+y, fontface,false,fontSize, str.substring(i*41, str.length()));//打印一行文字
								}else{
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.77+printHight+remarkHeight+y, fontface,false,fontSize, str.substring(i*41, (i+1)*41));//打印一行文字
									y = y+mm2inch(3);
								}
							}
						}else{
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.77+printHight+remarkHeight+y, fontface,false,fontSize, str);//打印一行文字	
						}
						y = y+mm2inch(3);
					}
				}
			}

			if(!TextUtils.isEmpty(ticket_print_weixin_qrcode) && !ticket_print_weixin_qrcode.equals("null")){
				Bitmap bitmap = createQRCode(ticket_print_weixin_qrcode, 24);
				if(bitmap!=null){
					mSmartPrint.DSZPLPrintTextLine(mm2inch(8), 0.85+printHight+remarkHeight+y, fontface,false,fontSize, "店铺微信二维码");//打印一行文字	
					mSmartPrint.DSZPLDrawGraphics(mm2inch(7), 1+printHight+remarkHeight+y, bitmap);
				}
			}

			if(!TextUtils.isEmpty(ticket_print_weibo_qrcode) && !ticket_print_weibo_qrcode.equals("null")){
				Bitmap bitmap = createQRCode(ticket_print_weibo_qrcode, 24);
				if(bitmap!=null){
					mSmartPrint.DSZPLPrintTextLine(mm2inch(39), 0.85+printHight+remarkHeight+y, fontface,false,fontSize, "店铺微博二维码");//打印一行文字	
					mSmartPrint.DSZPLDrawGraphics(mm2inch(38), 1+printHight+remarkHeight+y, bitmap);
				}
			}
			if(!TextUtils.isEmpty(salePrintDto.getDianziQrCode()) && !salePrintDto.getDianziQrCode().equals("null")){
				Bitmap bitmap = createQRCode(salePrintDto.getDianziQrCode(), 24);
				if(bitmap!=null){
					mSmartPrint.DSZPLPrintTextLine(mm2inch(39+30), 0.85+printHight+remarkHeight+y, fontface,false,fontSize, "电子发票二维码");//打印一行文字	
					mSmartPrint.DSZPLDrawGraphics(mm2inch(38+30), 1+printHight+remarkHeight+y, bitmap);
				}
			}
		}
	}

    /*
     * Lays out sales tickets through SmartPrint. Positions are given in millimetres and passed through
     * mm2inch. Flags decide which blocks appear, and some of them hide on 0 while others show on 1.
     */

    private void TYprintHead(SalePrintDto salePrintDto) {
        double xpos;
        double ypos;
        int size;

        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);

        //打印条形码
        if (salePrintDto.getOrderNo().length() >= 20) {
            mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
        }
        mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(20), 0.3, 26, 28, true, false, salePrintDto.getOrderNo());

        if (is_ticket_display_brand_logo == 1) {
            //品牌logo图片
            String filePath = FileUtils.getBrandLogoFile(context);
            if (!TextUtils.isEmpty(filePath)) {
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                // The logo is scaled to 400×80 before drawing. If there is no file or no bitmap,
                // the brand list is printed as text at the same spot.
                bitmap = resizeImage(bitmap, 400, 80);
                if (bitmap != null) {
                    mSmartPrint.DSZPLDrawGraphics(mm2inch(1.5), mm2inch(8), bitmap);
                } else {
                    PrintBrandLogo(1.5, 8, salePrintDto.getShopMainBrandListStr());
                }
            } else {
                PrintBrandLogo(1.5, 8, salePrintDto.getShopMainBrandListStr());
            }
        } else {
            PrintBrandLogo(1.5, 8, salePrintDto.getShopMainBrandListStr());
        }

        //打印表头
        ypos = 4;
        xpos = 44;
        size = 22;
        mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, "销售单");

        // The information column starts 21 mm right of the title, at 65 mm.
        xpos += 21;

        ypos = 16;
        size = fontSize;
        mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, "系统日： " + salePrintDto.getCreateTime());

        ypos += 4;
        // The print time is the device clock at print time. The system day above comes from the
        // order itself.
        String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, "    打印： " + createTime);

        ypos += 4;
        mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, "交易日： " + salePrintDto.getOutDate());

        //销售单类型
        ypos += 4;
        // The literal text "null" is treated like an empty value, so only the label prints.
        if (TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) || salePrintDto.getBusinessTypeStr().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, "    类型： ");
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, "    类型： " + salePrintDto.getBusinessTypeStr());
        }

        //原单号展示
        ypos += 4;
        // When there is an original order number, it takes this line instead of the order number.
        if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, "原单号： " + salePrintDto.getOldOrderNo());
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, "    单号： " + salePrintDto.getOrderNo());
        }

        //营业员
        ypos += 4;
        mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, "营业员： " + salePrintDto.getAssistantName());

        //是否显示会员卡信息
        if (is_ticket_display_vip_info == 1) {
            // The member card line adds its 4 mm only when it is shown.
            ypos += 4;
            if (TextUtils.isEmpty(salePrintDto.getVipNo()) || salePrintDto.getVipNo().equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, "会员卡：  ");
            } else {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, "会员卡：  " + salePrintDto.getVipNo());
            }
        }

        //打印随机码
        if (!FileUtils.isEmpty(salePrintDto.getRandomCode())) {
            // The random code uses a fixed position at 45 mm, 29 mm. It does not follow the
            // stacked lines above.
            ypos = 29;
            mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(ypos), fontface, false, size, "随机码：" + salePrintDto.getRandomCode());
        }

        //门店名称
        if (is_ticket_display_shop_name == 0) {
            if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
                xpos = 1.5;
                ypos = 30.5;
                size = fontSize;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, salePrintDto.getShopName());
            }
        }

        //电话和门店地址
        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
        if (is_ticket_display_shop_address == 0) {
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
                xpos = 1.5;
                ypos = 40.5;
                size = fontSize;
                String shopTel = "Tel:" + PreferenceUtils.getPrefString(context, "shopTel", "");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, shopTel);
            }

            //门店地址，超过20个字符时分两行打印
            String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
            // The first line always takes exactly 20 characters and the rest goes on one second
            // line, whatever its length. A 27-character address prints as 20 and 7.
            if (address.length() > 20) {
                String str1 = address.substring(0, 20);
                String str2 = address.substring(20);
                xpos = 1.5;
                ypos = 34.0;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, str1);

                xpos = 1.5;
                ypos = 37.0;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, str2);
            } else {
                xpos = 1.5;
                ypos = 34.0;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, address);
            }
        }

        // The column header row sits at 45 mm, between the rules drawn at 44 mm and 48.5 mm.
        xpos = 7;
        ypos = 45;
        size = fontSize;

        if (is_ticket_display_discount == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(ypos), fontface, false, size, "牌价");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(58), mm2inch(ypos), fontface, false, size, "折扣");
        }

        //是否显示品牌
        if (is_ticket_display_brand_no == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(27), mm2inch(ypos), fontface, false, size, "品牌");
        }

        mSmartPrint.DSZPLPrintTextLine(mm2inch(7), mm2inch(ypos), fontface, false, size, "商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(35), mm2inch(ypos), fontface, false, size, "规格");

        mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(ypos), fontface, false, size, "结算价");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(82), mm2inch(ypos), fontface, false, size, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(92), mm2inch(ypos), fontface, false, size, "金额");

        // xpos - 6 starts the rule at 1 mm, and the rule is 100 mm long.
        mSmartPrint.Print_HLine(0, mm2inch(xpos - 6), mm2inch(44), mm2inch(100), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(xpos - 6), mm2inch(48.5), mm2inch(100), mm2inch(0.3));
    }

    /**
     * 销售凭证打印
     *
     * @param headerDto   单据头信息
     * @param lineDtoList 单据明细
     * @param isEnd       为1时打印后关闭WiFi
     * @return 是否打印成功
     */
    public boolean EPrintSaleVoucher(SalePrintDto headerDto, List<SalesDtlBean> lineDtoList, int isEnd) {
        boolean isPrint = false;
        int interval = 7;
        double orderMargeHeight;
        int startPos_X;
        int dataPos_Y;
        // Page length is 48 mm for the header, plus 7 mm per item (interval), plus a reserved
        // bottom. For example, 2 items with a 40-character remark give 48 + 14 + (35 + 6) = 103
        // mm.
        int paperHeightInit = 48;
        int paperHeight = paperHeightInit;

        // A null header prints nothing, returns false and skips the WiFi step. An empty or null
        // item list still reaches the WiFi step but never prints, so the result stays false.
        if (headerDto != null) {
            if (lineDtoList != null && lineDtoList.size() > 0) {

                int lineSize = lineDtoList.size();
                paperHeight = paperHeight + lineSize * interval;

                //底部固定留出35mm，有订单备注信息则再留出备注空间
                int remark_space_lines = 35;
                if (!FileUtils.isEmpty(headerDto.getRemark())) {
                    // The reservation counts the remark plus the five-character label. That is 3
                    // mm for each pass of length / 30 + 1 when the total is over 30, so 45
                    // characters reserve 6 mm.
                    String remarks = headerDto.getRemark() + "订单备注：";
                    if (remarks.length() > 30) {
                        for (int i = 0; i <= remarks.length() / 30; i++) {
                            remark_space_lines += 3;
                        }
                    } else {
                        remark_space_lines += 3;
                    }
                }

                //页面设置纸张长度
                mSmartPrint.SetPageLength(mm2inch(paperHeight + remark_space_lines));
                // The same opening call and direction as the ticket header, issued before any
                // drawing.
                mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
                mSmartPrint.DSSetDirection(0);

                //打印表头
                dataPos_Y = 5;
                startPos_X = 47;
                int size = 28;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(dataPos_Y), fontface, false, size, "销售凭证");

                startPos_X = 30;
                dataPos_Y = 11;

                mSmartPrint.PrintCode128(0, 30, mm2inch(startPos_X), mm2inch(dataPos_Y), 0.3, 26, 50, false, false, headerDto.getOrderNo());

                startPos_X = 15;
                dataPos_Y = 21;
                size = fontSize;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(dataPos_Y), fontface, false, size, "单号： " + headerDto.getOrderNo());

                //原单号展示
                if (!FileUtils.isEmpty(headerDto.getOldOrderNo())) {
                    // An original order number pushes every later header line down by 4 mm.
                    dataPos_Y += 4;
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(dataPos_Y), fontface, false, size, "原单号： " + headerDto.getOldOrderNo());
                }

                dataPos_Y += 4;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(dataPos_Y), fontface, false, size, "日期： " + headerDto.getOutDate());

                //打印多次表示重打
                if (headerDto.getprintSum() > 0) {
                    // A positive print count marks a reprint on the date line.
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(80), mm2inch(dataPos_Y), fontface, false, size, "重打");
                }

                //专柜名称
                dataPos_Y += 4;
                if (!FileUtils.isEmpty(headerDto.getTopmallName())) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(dataPos_Y), fontface, false, size, "专柜名称： " + headerDto.getTopmallName());
                } else {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(dataPos_Y), fontface, false, size, "专柜名称： ");
                }
                //营业员
                dataPos_Y += 4;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(dataPos_Y), fontface, false, size, "营业员： " + headerDto.getAssistantName());

                //打印头部-产品，折扣，数量等信息
                int code = fontSize;
                dataPos_Y += 5;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(dataPos_Y), fontface, false, code, "产品");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 34), mm2inch(dataPos_Y), fontface, false, code, "牌价");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 47), mm2inch(dataPos_Y), fontface, false, code, "折扣");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 56), mm2inch(dataPos_Y), fontface, false, code, "数量");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 66), mm2inch(dataPos_Y), fontface, false, code, "金额");
                // The rules above and below the column headings start 2 mm left of the text and
                // are 80 mm wide.
                mSmartPrint.Print_HLine(0, mm2inch(startPos_X - 2), mm2inch(dataPos_Y - 1), mm2inch(80), mm2inch(0.3));

                mSmartPrint.Print_HLine(0, mm2inch(startPos_X - 2), mm2inch(dataPos_Y + 3.5), mm2inch(80), mm2inch(0.3));

                //打印明细
                dataPos_Y = dataPos_Y + 5;
                // Each item occupies exactly interval (7 mm), the same figure used for the page
                // length. Changing one without the other lets items run past the page.
                double upCellSpace = interval;
                for (int n = 0; n < lineSize; n++) {
                    if (!FileUtils.isEmpty(lineDtoList.get(n).getBillingCode())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(dataPos_Y), fontface, false, code, lineDtoList.get(n).getBillingCode());
                    }

                    // The item code and size go 3 mm below the billing code. The position is
                    // restored so that prices, discount, quantity and amount stay on the first
                    // row.
                    dataPos_Y += 3;//换行处理
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(dataPos_Y), fontface, false, code, lineDtoList.get(n).getItemCode() + "-" + lineDtoList.get(n).getSizeNo());
                    dataPos_Y -= 3;

                    //牌价
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 34), mm2inch(dataPos_Y), fontface, false, code, lineDtoList.get(n).getTagPrice().toString());
                    //折扣
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 47), mm2inch(dataPos_Y), fontface, false, code, lineDtoList.get(n).getItemDiscount() + "%");
                    //数量
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 57), mm2inch(dataPos_Y), fontface, false, code, lineDtoList.get(n).getQty() + "");
                    //金额
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 66), mm2inch(dataPos_Y), fontface, false, code, lineDtoList.get(n).getAmount().toString());

                    dataPos_Y += upCellSpace;
                }

                //打印合计项
                dataPos_Y += 1; //合计开始的位置
                // tailPos keeps the millimetre position where the totals block starts.
                orderMargeHeight = dataPos_Y;
                tailPos = orderMargeHeight;
                mSmartPrint.Print_HLine(0, mm2inch(startPos_X - 2), mm2inch(orderMargeHeight + 1), mm2inch(80), mm2inch(0.3));

                orderMargeHeight += 2;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(orderMargeHeight), fontface, false, size, "合计");

                //总数量，总金额
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 57), mm2inch(orderMargeHeight), fontface, false, size, headerDto.getQty().toString());
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 66), mm2inch(orderMargeHeight), fontface, false, size, headerDto.getAllAmount().toString());

                // This closes the totals row with a rule 4 mm below it.
                orderMargeHeight += 4;
                mSmartPrint.Print_HLine(0, mm2inch(startPos_X - 2), mm2inch(orderMargeHeight), mm2inch(80), mm2inch(0.3));
                //支付方式标记
                orderMargeHeight += 2;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(orderMargeHeight), fontface, false, size, "运动城支付方式标记");

                orderMargeHeight += 5;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(orderMargeHeight), fontface, false, size, "现金_______");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 44), mm2inch(orderMargeHeight), fontface, false, size, "微信_______");

                orderMargeHeight += 6;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(orderMargeHeight), fontface, false, size, "银行卡_______");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 44), mm2inch(orderMargeHeight), fontface, false, size, "支付宝_______");

                orderMargeHeight += 6;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(orderMargeHeight), fontface, false, size, "其他_______");

                //订单备注，每行最多30个字符
                double remarkHeight = 0.0;
                String order_remark = headerDto.getRemark();
                if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
                    order_remark = "订单备注：" + order_remark;
                    orderMargeHeight += 6;
                    if (order_remark.length() > 0 && order_remark.length() <= 30) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(orderMargeHeight), fontface, false, size, order_remark);
                    } else {//换行处理
                        for (int k = 0; k <= order_remark.length() / 30; k++) {
                            if ((k + 1) * 30 >= order_remark.length()) {
                                // remarkHeight is already converted, so it is added after mm2inch.
                                // Each full 30-character slice moves the next one down 3 mm. For
                                // 45 characters, slice 0–29 prints first and 30–44 prints 3 mm
                                // lower.
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(orderMargeHeight) + remarkHeight, fontface, false, size, order_remark.substring(k * 30, order_remark.length()) + " ");
                            } else {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(orderMargeHeight) + remarkHeight, fontface, false, size, order_remark.substring(k * 30, (k + 1) * 30));
                                remarkHeight += mm2inch(3);
                            }
                        }
                    }
                    orderMargeHeight += remarkHeight;
                    orderMargeHeight += mm2inch(3);
                }
                //切纸命令
                mSmartPrint.DSZPLSetCutter(1, true);
                // The mode-3 empty-text call ends the job, and only its result is returned. Every
                // drawing call before it only builds the page.
                isPrint = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
            }

            //isEnd为1时关闭WiFi
            if (isEnd == 1) {
                if (mSmartPrint != null) {
                    if (mSmartPrint.DSWifiState()) mSmartPrint.DSCloseWifi();
                }
            }
        }

        return isPrint;
    }

    public boolean PrintSaleVoucher(SalePrintDto order, List<SalesDtlBean> orderDtlList, int isEnd) {

        boolean isSuccess = false;

        double printHight = 50.0;

        boolean pageHead = true;

        if (order != null) {

            mSmartPrint.SetPageLength(mm2inch(136));
            if (orderDtlList != null && orderDtlList.size() > 0) {
                int iLenth = orderDtlList.size();
                for (int i = 0; i < iLenth; i++) {
                    printHight += 4.02;
                    if (printHight >= 125.0) {
                        printHight = 50.0;
                    }
                }
                printHight = 28.0;
                for (int i = 0; i < orderDtlList.size(); i++) {

                    if (pageHead) {
                        //打印每页的固定表头
                        PrintSaleVoucherHead(order);
                    }

                    if (!FileUtils.isEmpty(orderDtlList.get(i).getBillingCode())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getBillingCode());
                    }
                    String itemCodeSize = orderDtlList.get(i).getItemCode() + "-" + orderDtlList.get(i).getSizeNo();
                    if (itemCodeSize.length() > 12) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(printHight), fontface, false, fontSize, itemCodeSize.substring(0, 12));
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(printHight + 2.5), fontface, false, fontSize, itemCodeSize.substring(12, itemCodeSize.length()));
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(printHight), fontface, false, fontSize, itemCodeSize);
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getQty().toString());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(53), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getItemDiscount() + "%");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getTagPrice().toString());
                    // Whether the sale-price column is printed depends on this flag in the header,
                    // the rows and the totals alike, so the columns stay aligned.
                    if (is_ticket_display_sale_price == 0) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(77), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getSalePrice().toString());
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(91), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getAmount().toString());
                    printHight = printHight + 5.02;

                    // Rows start at 28 mm and advance 5.02 mm, so a page takes 21 rows (28 + 21 *
                    // 5.02 = 133.42) before it is cut and the next row gets a fresh header.
                    if (printHight < 130.0) {
                        pageHead = false;
                    } else {
                        mSmartPrint.DSZPLSetCutter(1, true);
                        mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
                        pageHead = true;
                        printHight = 28.0;
                    }


                }
                // The totals block needs about 25 mm below the last row; otherwise it goes on a
                // new page with its own header, starting at 28 mm.
                if (printHight + 25 < 130.0) {
                    // Hands the tail's top position, in millimetres, to PrintSaleVoucherTail.
                    tailPos = printHight + 1;
                    PrintSaleVoucherTail(order);
                } else {
                    mSmartPrint.DSZPLSetCutter(1, true);
                    mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
                    PrintSaleVoucherHead(order);
                    tailPos = 28.0;
                    PrintSaleVoucherTail(order);
                }
                mSmartPrint.DSZPLSetCutter(1, true);
                // Only the final page's print result is returned. A null order or an empty list
                // returns false.
                isSuccess = mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
            }

            // The Wi-Fi link stays open unless this is the last voucher of a batch.
            if (isEnd == 1) {
                if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
                    mSmartPrint.DSCloseWifi();
                }
            }
        }

        return isSuccess;

    }


    private void PrintSaleVoucherTail(SalePrintDto order) {
        // Here printHight is already converted, so every offset below goes through mm2inch before
        // being added.
        double printHight = mm2inch(tailPos);
        mSmartPrint.Print_HLine(0, mm2inch(1), printHight, mm2inch(100), mm2inch(0.3));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + mm2inch(1), fontface, false, fontSize, "合计:");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(46), printHight + mm2inch(1), fontface, false, fontSize, order.getQty().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(64), printHight + mm2inch(1), fontface, false, fontSize, order.getTagPriceAmount().toString());
        if (is_ticket_display_sale_price == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(77), printHight + mm2inch(1), fontface, false, fontSize, order.getSalePriceAmount().toString());
        }

        mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + mm2inch(1), fontface, false, fontSize, order.getAllAmount().toString());
        mSmartPrint.Print_HLine(0, mm2inch(1), printHight + mm2inch(5), mm2inch(100), mm2inch(0.3));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + mm2inch(6), fontface, false, fontSize, "营业员： " + order.getAssistantName());

        //支付方式标记框
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + mm2inch(9), fontface, false, fontSize, "运动城支付方式标记");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(6), printHight + mm2inch(14), fontface, false, fontSize, "现 金" + "_______");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(36), printHight + mm2inch(14), fontface, false, fontSize, "微 信" + "_______");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(66), printHight + mm2inch(14), fontface, false, fontSize, "其 他" + "_______");

        mSmartPrint.DSZPLPrintTextLine(mm2inch(6), printHight + mm2inch(20), fontface, false, fontSize, "银行卡" + "_______");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(36), printHight + mm2inch(20), fontface, false, fontSize, "支付宝" + "_______");

        //备注,每行最多41个字符
        String order_remark = order.getRemark();
        // A literal "null" text counts as no remark.
        if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
            order_remark = "订单备注：".concat(order_remark);
            if (order_remark.length() > 0 && order_remark.length() <= 40) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + mm2inch(28), fontface, false, fontSize, order_remark);
            } else {
                // Long remarks print in 41-character pieces, each 3 mm lower. For example, 50
                // characters print characters 0–40, then 41–49.
                for (int j = 0; j <= order_remark.length() / 41; j++) {

                    if ((j + 1) * 41 >= order_remark.length()) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + mm2inch(28), fontface, false, fontSize, order_remark.substring(j * 41, order_remark.length()) + " ");

                    } else {

                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + mm2inch(28), fontface, false, fontSize, order_remark.substring(j * 41, (j + 1) * 41));
                        printHight = printHight + mm2inch(3);
                    }
                }
            }
            printHight = printHight + mm2inch(3);
        }


    }

    private void PrintSaleVoucherHead(SalePrintDto order) {

        mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        // Order numbers of 20 or more characters get different barcode defaults before the Code
        // 128 is drawn.
        if (order.getOrderNo().length() >= 20) {
            mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
        }
        mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(9), 0.3, 26, 28, true, false, order.getOrderNo());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(5), fontface, false, 22, "销售凭证");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(8), fontface, false, fontSize, "专柜： " + order.getTopmallNo());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(11.5), fontface, false, fontSize, "日期： " + order.getOutDate());
        // A nonzero print count marks the voucher as a reprint.
        if (order.getprintSum() > 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(95), mm2inch(11.5), fontface, false, fontSize, "重打");
        }
        if (FileUtils.isEmpty(order.getTopmallName())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(15), fontface, false, fontSize, "专柜名称： ");
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(15), fontface, false, fontSize, "专柜名称： " + order.getTopmallName());
        }

        if (!FileUtils.isEmpty(order.getOldOrderNo())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18.5), fontface, false, fontSize, "原单号： " + order.getOldOrderNo());
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(7), mm2inch(23), fontface, false, fontSize, "销售编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(27), mm2inch(23), fontface, false, fontSize, "货号/尺码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(23), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(53), mm2inch(23), fontface, false, fontSize, "折扣");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(23), fontface, false, fontSize, "牌价");
        if (is_ticket_display_sale_price == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(77), mm2inch(23), fontface, false, fontSize, "现价");
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(92), mm2inch(23), fontface, false, fontSize, "总价");
        // These two rules frame the column titles at 23 mm. Rows begin just below, at 28 mm.
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(22), mm2inch(100), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(26.5), mm2inch(100), mm2inch(0.3));

    }

    public static Bitmap createQRCode(String url, int widthAndHeight) {
        Bitmap bitmapQR = null;
        try {
            Hashtable<EncodeHintType, Object> hashtable = new Hashtable<>();
            int heightBarcode = 0;
            // 毫米换算为203dpi下的点数
            widthAndHeight = (int) Math.round(widthAndHeight * 10.0 / 254.0 * 203.0);

            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hashtable.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new MultiFormatWriter().encode(
                    url, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hashtable);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // 沿对角线找到第一个黑点,以去掉四周空白
            int i;
            for (i = 0; i < width; i++) {
                if (matrix.get(i, i)) {
                    heightBarcode = i;
                    break;
                }
            }
            width = width - heightBarcode * 2;
            height = height - heightBarcode * 2;
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x + heightBarcode, y + heightBarcode)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bitmapQR = Bitmap.createBitmap(width,
                    height, Bitmap.Config.ARGB_8888);
            bitmapQR.setPixels(pixels, 0, width, 0, 0,
                    width, height);
            Matrix m = new Matrix();
            // The cropped image is scaled back up to the requested dot size. Using width for both
            // factors keeps it square.
            float sx = (float) widthAndHeight / width;
            float sy = (float) widthAndHeight / width;
            m.setScale(sx, sy);// 设置缩放信息
            bitmapQR = Bitmap.createBitmap(bitmapQR, 0, 0, bitmapQR.getWidth(), bitmapQR.getHeight(), m, false);

        } catch (Exception e) {
            e.printStackTrace();
            // Any encoding or bitmap failure returns null, so callers must check for it.
            bitmapQR = null;
        }
        return bitmapQR;
    }

    public boolean printBankSign(Bitmap bitmap) {
        int width = 600;
        // Scales to 600 dots wide and keeps the aspect ratio, using integer division.
        int height = width * bitmap.getHeight() / bitmap.getWidth();
        Bitmap newBitmap = PrintUtil.gray2Binary(bitmap);
        Bitmap bitmap1 = PrintUtil.resizeImage(newBitmap, width, height);
        // At 203 dpi, about 8 dots make a millimetre, so the page is the image height plus 15 mm.
        // For example, 300 dots give 37 + 15 = 52 mm.
        mSmartPrint.SetPageLength(mm2inch(bitmap1.getHeight() / 8 + 15));
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        mSmartPrint.DSZPLDrawGraphics(mm2inch(12), mm2inch(3), bitmap1);

        mSmartPrint.DSZPLSetCutter(1, true);
        Boolean isSuccess = mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
        // Unlike vouchers, a signature print always closes the Wi-Fi link afterwards.
        if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
            mSmartPrint.DSCloseWifi();
        }
        bitmap1.recycle();
        // The caller's bitmap is recycled here and must not be used after this call.
        bitmap.recycle();
        return isSuccess;
    }

    /*
     * 打印工具类
     */

    /**
     * Lays out the daily sales settlement slip on 80 mm paper, with all positions given in
     * millimetres. Returns false only for a null bean. Otherwise it returns the result of the
     * closing print call.
     */
    private boolean printDailyPaper80(DailyPrintBean mNewWorkBeansPrint){
        int _rowLineSpacing = 1;// 行间距
        int _rowSpacing = 4;// 每行行高
        int xPos = 18;// x轴距离
        int Ypos = 10;// Y轴距离
        String printTime = "";
        int rows = 0;//记录打印的行数
        int lenRows = 0;
        if(mNewWorkBeansPrint == null){
            return false;
        }
        if(mNewWorkBeansPrint.getCategoryVoMap()!=null&&mNewWorkBeansPrint.getCategoryVoMap().getRows()!=null){
            lenRows += mNewWorkBeansPrint.getCategoryVoMap().getRows().size();
        }
        if(mNewWorkBeansPrint.getPromotionVoMap()!=null&&mNewWorkBeansPrint.getPromotionVoMap().getRows()!=null){
            lenRows += mNewWorkBeansPrint.getPromotionVoMap().getRows().size();
        }
        if(mNewWorkBeansPrint.getBrandUnitVoMap()!=null&&mNewWorkBeansPrint.getBrandUnitVoMap().getRows()!=null){
            lenRows += mNewWorkBeansPrint.getBrandUnitVoMap().getRows().size();
        }
        if(mNewWorkBeansPrint.getSalePaywayVoMap()!=null&&mNewWorkBeansPrint.getSalePaywayVoMap().getRows()!=null){
            // Pay methods print two per row, and the count is padded when it is odd. For example,
            // 5 rows reserve 5 + 1 = 6 rows of 4 mm each.
            lenRows += mNewWorkBeansPrint.getSalePaywayVoMap().getRows().size() + mNewWorkBeansPrint.getSalePaywayVoMap().getRows().size() % 2;
        }
        // 明细行高度加上固定部分高度
        this.mSmartPrint.SetPageLength(mm2inch(lenRows * _rowSpacing + 88 + 25));
        this.mSmartPrint.PrintText(2, 5, 0.0,
                0.0, 1, 1, "");//开始打印
        this.mSmartPrint.DSSetDirection(0);
        printTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
                System.currentTimeMillis()));
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                Ypos), fontface, false, fontSize, "Print:" + printTime);
        rows++;
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                Ypos += _rowSpacing), fontface, false, fontSize, "当班签名:");
        rows++;
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                Ypos += _rowSpacing), fontface, false, fontSize, "收款人实收签名:");
        rows++;
        // The title is centred in an 80 mm cell starting at x = 12 mm. The extra 2 mm after it
        // separates the title from the store details.
        this.mSmartPrint.PrintCenterTextInCell(0, 20,
                mm2inch(12), mm2inch(
                        Ypos += _rowSpacing), mm2inch(80), 1, 1, "销售日结算表");
        Ypos += 2;
        rows++;
        DailyPrintBean.ThirdDailySummaryinfoBean thirdDailySummaryinfo = mNewWorkBeansPrint.getThirdDailySummaryinfo();
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing),
                fontface, false, fontSize, "门店:" + thirdDailySummaryinfo.getShopName());
        rows++;
        // Out date and create time are treated as epoch milliseconds.
        printTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(thirdDailySummaryinfo.getOutDate()));
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing),
                fontface, false, fontSize, "销售日:" + printTime);
        printTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(thirdDailySummaryinfo.getCreateTime()));
        // The second column starts at 61 mm and shares the row's y, so no row is counted for it.
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(61), mm2inch(Ypos),
                fontface, false, fontSize, "结账日:" + printTime);
        rows++;
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing),
                fontface, false, fontSize, "操作员:" + thirdDailySummaryinfo.getCreateUser());
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(61), mm2inch(Ypos),
                fontface, false, fontSize, "经手人:" + thirdDailySummaryinfo.getCheckUser());
        rows++;
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing),
                fontface, false, fontSize, "商场报数:" + thirdDailySummaryinfo.getMarketAmount());
        // Clears the text left from the settlement date, so a missing check time prints blank
        // instead of reusing that date.
        printTime = "";
        if (thirdDailySummaryinfo.getCheckTime() != null) {
            // Check time arrives as a Double holding epoch milliseconds. It is cast and truncated
            // to a long before formatting.
            printTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(((Double) thirdDailySummaryinfo.getCheckTime()).longValue()));
        }
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(61), mm2inch(Ypos),
                fontface, false, fontSize, "对账时间:" + printTime);
        rows++;
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing),
                fontface, false, fontSize, "工作小结:" + thirdDailySummaryinfo.getDailyLog());
        this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(
                Ypos += _rowSpacing), mm2inch(72), mm2inch(0.3));
        // The rule counts as one row in rows, but the text below it moves down only 1 mm.
        rows += _rowLineSpacing;
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowLineSpacing),
                fontface, false, fontSize, "销售数量:" + mNewWorkBeansPrint.getSaleCount());
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(61), mm2inch(Ypos),
                fontface, false, fontSize, "换货:" + mNewWorkBeansPrint.getExchangeAmount());
        rows++;
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing),
                fontface, false, fontSize, "零售:" + mNewWorkBeansPrint.getNormalSaleAmount());
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(61), mm2inch(Ypos),
                fontface, false, fontSize, "其它销售:" + mNewWorkBeansPrint.getGrouponSaleAmount());
        rows++;
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing),
                fontface, false, fontSize, "收款总额:" + mNewWorkBeansPrint.getAmount());
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(61), mm2inch(Ypos),
                fontface, false, fontSize, "退货:" + mNewWorkBeansPrint.getReturnAmount());
        rows++;
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing),
                fontface, false, fontSize, "期初现金:" + mNewWorkBeansPrint.getStartAmount());
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(61), mm2inch(Ypos),
                fontface, false, fontSize, "现金增加:" + mNewWorkBeansPrint.getCashAmount());
        rows++;
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing),
                fontface, false, fontSize, "期末现金:" + mNewWorkBeansPrint.getEndAmount());
        this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(
                Ypos += _rowSpacing), mm2inch(72), mm2inch(0.3));
        rows += _rowLineSpacing;
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                        Ypos += _rowLineSpacing), fontface, true,
                fontSize + 2, "收款方式明细");
        rows++;
        this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(
                Ypos += _rowSpacing), mm2inch(72), mm2inch(0.3));
        // 以下按行号定位: y = 行号 * 行高 + Ypos
        Ypos = _rowLineSpacing + 14;
        DailyPrintBean.SalePaywayVoMapBean salePaywayVoMap = mNewWorkBeansPrint.getSalePaywayVoMap();
        if (salePaywayVoMap != null &&  salePaywayVoMap.getRows() != null && salePaywayVoMap.getRows().size() > 0) {
            int i = 1;
            // Each odd entry moves to a new row before printing. Stepping back one first makes the
            // first pair land on the current row, not the one after it.
            rows--;
            // 每行打印两种收款方式
            for (DailyPrintBean.SalePaywayVoMapBean.RowsBean saleWay : salePaywayVoMap.getRows()) {
                int tempXpos = 0;
                // Odd entries go in the left column at 18 mm and open a new row. Even entries go
                // in the right column at 18 + 38 = 56 mm on the same row.
                if (i % 2 == 1) {
                    tempXpos = 0;
                    rows++;
                } else {
                    tempXpos = 38;
                }
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + tempXpos), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, false, fontSize,
                        saleWay.getPayName() + ":" + saleWay.getPayAmount());
                i++;
            }
            // Moves past the last pair so the rule sits under it. For example, 3 pay methods
            // starting at row 15 fill rows 15 and 16, and the rule goes on row 17.
            rows++;
            this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(
                    _rowSpacing * rows + Ypos), mm2inch(72), mm2inch(0.3));
            // Adds 1 mm to every later row so the next section title clears the rule, without
            // spending a whole row on it.
            Ypos += _rowLineSpacing;
        }
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, true, fontSize + 2,
                "结算活动明细");
        rows++;
        this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(
                _rowSpacing * rows + Ypos), mm2inch(72), mm2inch(0.3));
        // Same 1 mm shift after the title rule, so the first detail row sits below the line.
        Ypos += _rowLineSpacing;
        DailyPrintBean.PromotionVoMapBean mPromotionVoMap = mNewWorkBeansPrint.getPromotionVoMap();
        if (mPromotionVoMap != null && mPromotionVoMap.getRows() != null && mPromotionVoMap.getRows().size() > 0) {
            for (DailyPrintBean.PromotionVoMapBean.RowsBean promotionVo : mPromotionVoMap.getRows()) {
                // Promotion names use a smaller font of 16, which leaves room before the amount at
                // 68 mm.
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, false, 16,
                        promotionVo.getPromotionName());
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(68), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, false, fontSize,
                        "" + promotionVo.getPromotionAmount());
                rows++;
            }
            this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(
                    _rowSpacing * rows + Ypos), mm2inch(72), mm2inch(0.3));
            Ypos += _rowLineSpacing;
        }
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, true, fontSize + 2,
                "销售分类");
        rows++;
        this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(
                _rowSpacing * rows + Ypos), mm2inch(72), mm2inch(0.3));
        Ypos += _rowLineSpacing;
        DailyPrintBean.CategoryVoMapBean mCategoryVoMap = mNewWorkBeansPrint.getCategoryVoMap();
        if (mCategoryVoMap != null && mCategoryVoMap.getRows() != null && mCategoryVoMap.getRows().size() > 0) {
            // Column headings are printed only when categories exist. Name is at 18 mm, quantity
            // at 48 mm and amount at 68 mm.
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                    _rowSpacing * rows + Ypos), fontface, false, fontSize,
                    "类别");
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(48), mm2inch(
                    _rowSpacing * rows + Ypos), fontface, false, fontSize, "数量");
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(68), mm2inch(
                    _rowSpacing * rows + Ypos), fontface, false, fontSize, "金额");
            rows++;
            for (DailyPrintBean.CategoryVoMapBean.RowsBean categoryVo : mCategoryVoMap.getRows()) {
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, false, fontSize,
                        categoryVo.getCategoryName());
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(48), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, false, fontSize, "" + categoryVo.getQty());
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(68), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, false, fontSize, "" + categoryVo.getAmount());
                rows++;
            }
            this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(
                    _rowSpacing * rows + Ypos), mm2inch(72), mm2inch(0.3));
            Ypos += _rowLineSpacing;
        }
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, true, fontSize + 2,
                "品牌分类");
        rows++;
        this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(
                _rowSpacing * rows + Ypos), mm2inch(72), mm2inch(0.3));
        Ypos += _rowLineSpacing;
        DailyPrintBean.BrandUnitVoMapBean mBrandUnitVoMap = mNewWorkBeansPrint.getBrandUnitVoMap();
        // The brand table ends the slip with no closing rule.
        if (mBrandUnitVoMap != null && mBrandUnitVoMap.getRows() != null && mBrandUnitVoMap.getRows().size() > 0) {
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                    _rowSpacing * rows + Ypos), fontface, false, fontSize,
                    "品牌");
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(48), mm2inch(
                    _rowSpacing * rows + Ypos), fontface, false, fontSize, "数量");
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(68), mm2inch(
                    _rowSpacing * rows + Ypos), fontface, false, fontSize, "金额");
            rows++;
            for (DailyPrintBean.BrandUnitVoMapBean.RowsBean brandUnitVo : mBrandUnitVoMap.getRows()) {
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, false, fontSize,
                        brandUnitVo.getBrandUnitName());
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(48), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, false, fontSize, "" + brandUnitVo.getQty());
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(68), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, false, fontSize, "" + brandUnitVo.getAmount());
                rows++;
            }
        }
        boolean result = false;
        // Only this closing call's result is returned. Results of the earlier drawing calls are
        // not checked.
        result = this.mSmartPrint.PrintText(3,
                5, 0.0, 0.0, 1,
                1, "");// 结束打印
        // The Wi-Fi link is closed after each slip, whatever the print result.
        if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
            mSmartPrint.DSCloseWifi();
        }
        return result;
    }

    /*
     * PTK 打印机工具类
     *
     */

    /**
     * 功能说明：打印日结单-114
     *
     * @param dailyPrintBean
     * @return 打印结果，true表示打印成功，false表示打印失败
     */
    private boolean printDailyPaper114(DailyPrintBean dailyPrintBean) {
        int xPos = 4;
        int Ypos = 10;
        boolean result = false;
        int _rowSpacing = 4;//行间距
        int _rowLineSpacing = 1;//线
        // 86 mm plus 2 mm of bottom margin, added to the page length.
        int pageBottom = 86 + 2;//底部
        // 110 mm minus a 4 mm margin on each side gives 102 mm rules.
        int lineLength = 110 - xPos * 2;//线长
        int _secondColumn = 55;


        // With a null bean nothing is sent to the printer and false is returned.
        if (dailyPrintBean != null) {
            int count = 0;
            if (dailyPrintBean.getCategoryVoMap() != null && dailyPrintBean.getCategoryVoMap().getRows() != null) {
                count += dailyPrintBean.getCategoryVoMap().getRows().size();
            }
            if (dailyPrintBean.getPromotionVoMap() != null && dailyPrintBean.getPromotionVoMap().getRows() != null) {
                count += dailyPrintBean.getPromotionVoMap().getRows().size();
            }
            if (dailyPrintBean.getBrandUnitVoMap() != null && dailyPrintBean.getBrandUnitVoMap().getRows() != null) {
                count += dailyPrintBean.getBrandUnitVoMap().getRows().size();
            }
            if (dailyPrintBean.getSalePaywayVoMap() != null && dailyPrintBean.getSalePaywayVoMap().getRows() != null) {
                // Payment rows are printed two per line. This term adds the row count rounded up
                // to an even number, so 5 rows add 6 and 4 rows add 4.
                count += dailyPrintBean.getSalePaywayVoMap().getRows().size() + dailyPrintBean.getSalePaywayVoMap().getRows().size() % 2;
            }

            // Page height in mm is one 4 mm row per counted row, plus 88 mm for the fixed parts,
            // plus 25 mm. For example, 10 counted rows give 40 + 88 + 25 = 153 mm, passed through
            // mm2inch like every other coordinate.
            mSmartPrint.SetPageLength(mm2inch(count * _rowSpacing + pageBottom + 25));//设置页高
            // The first argument differs from the closing call at the end (2 here, 3 there); both
            // send empty text.
            mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
            mSmartPrint.DSSetDirection(0);

            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String str = formatter.format(curDate);

            int line = 0;//行数

            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos), fontface, false, fontSize, "Print:" + str);
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing), fontface, false, fontSize, "当班签名:");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing), fontface, false, fontSize, "收款人实收签名:");
            // The title is placed at a fixed x of 45 mm in a font 2 larger, not at the left
            // margin.
            mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(Ypos += _rowSpacing), fontface, true, fontSize + 2, "销售日结算表");
            // Adds 2 mm of extra space below the title.
            Ypos += 2;
            // getThirdDailySummaryinfo() is dereferenced without a check, so it must be non-null
            // here.
            DailyPrintBean.ThirdDailySummaryinfoBean thirdDailySummaryinfo = dailyPrintBean.getThirdDailySummaryinfo();
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing), fontface, false, fontSize, "门店:" + thirdDailySummaryinfo.getShopName());
            // getOutDate() and getCreateTime() are treated as epoch milliseconds.
            String printTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(thirdDailySummaryinfo.getOutDate()));
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing), fontface, false, fontSize, "销售日:" + printTime);
            printTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(thirdDailySummaryinfo.getCreateTime()));
            mSmartPrint.DSZPLPrintTextLine(mm2inch(_secondColumn + xPos), mm2inch(Ypos), fontface, false, fontSize, "结账日:" + printTime);
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing), fontface, false, fontSize, "操作员:" + thirdDailySummaryinfo.getCreateUser());
            mSmartPrint.DSZPLPrintTextLine(mm2inch(_secondColumn + xPos), mm2inch(Ypos), fontface, false, fontSize, "经手人:" + thirdDailySummaryinfo.getCheckUser());
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing), fontface, false, fontSize, "商场报数:" + thirdDailySummaryinfo.getMarketAmount());
            printTime = "";
            if (thirdDailySummaryinfo.getCheckTime() != null) {
                // The check time is cast to Double and truncated to long milliseconds. When it is
                // null, the label prints with an empty value.
                printTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(((Double) thirdDailySummaryinfo.getCheckTime()).longValue()));
            }
            mSmartPrint.DSZPLPrintTextLine(mm2inch(_secondColumn + xPos), mm2inch(Ypos), fontface, false, fontSize, "对账时间:" + printTime);
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing), fontface, false, fontSize, "工作小结:" + thirdDailySummaryinfo.getDailyLog());
            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(Ypos += _rowSpacing), mm2inch(lineLength), mm2inch(0.3));
            Ypos += _rowLineSpacing;
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos), fontface, false, fontSize, "销售数量:" + dailyPrintBean.getSaleCount());
            mSmartPrint.DSZPLPrintTextLine(mm2inch(_secondColumn + xPos), mm2inch(Ypos), fontface, false, fontSize, "换货:" + dailyPrintBean.getExchangeAmount());
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing), fontface, false, fontSize, "零售:" + dailyPrintBean.getNormalSaleAmount());
            mSmartPrint.DSZPLPrintTextLine(mm2inch(_secondColumn + xPos), mm2inch(Ypos), fontface, false, fontSize, "其它销售:" + dailyPrintBean.getGrouponSaleAmount());
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing), fontface, false, fontSize, "收款总额:" + dailyPrintBean.getAmount());
            mSmartPrint.DSZPLPrintTextLine(mm2inch(_secondColumn + xPos), mm2inch(Ypos), fontface, false, fontSize, "退货:" + dailyPrintBean.getReturnAmount());
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing), fontface, false, fontSize, "期初现金:" + dailyPrintBean.getStartAmount());
            mSmartPrint.DSZPLPrintTextLine(mm2inch(_secondColumn + xPos), mm2inch(Ypos), fontface, false, fontSize, "现金增加:" + dailyPrintBean.getCashAmount());
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing), fontface, false, fontSize, "期末现金:" + dailyPrintBean.getEndAmount());
            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(Ypos += _rowSpacing), mm2inch(lineLength), mm2inch(0.3));
            Ypos += _rowLineSpacing;
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos), fontface, true, fontSize + 2, "收款方式明细");
            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(Ypos += _rowSpacing), mm2inch(lineLength), mm2inch(0.3));
            Ypos += _rowLineSpacing;
            DailyPrintBean.SalePaywayVoMapBean salePaywayVoMap = dailyPrintBean.getSalePaywayVoMap();
            if (salePaywayVoMap != null && salePaywayVoMap.getRows() != null && salePaywayVoMap.getRows().size() > 0) {
                int h = 1;
                // Starting at -1 means the first odd row increments line to 0, so the first
                // payment row shares the height of the section title's rule.
                line--;
                for (DailyPrintBean.SalePaywayVoMapBean.RowsBean rowBean : salePaywayVoMap.getRows()) {
                    int tempXpos = 0;
                    if (h % 2 == 1) {
                        line++;
                    } else {
                        tempXpos = _secondColumn;
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + tempXpos), mm2inch(Ypos + line * _rowSpacing), fontface, false, fontSize, rowBean.getPayName() + ":" + rowBean.getPayAmount());
                    h++;
                }
                line++;

                mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), mm2inch(lineLength), mm2inch(0.3));
                // From here on, y is Ypos + line * 4 mm. Ypos only grows by 1 mm after each rule,
                // so text after a rule sits 1 mm lower than the row grid.
                Ypos += _rowLineSpacing;
            }
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), fontface, true, fontSize + 2, "结算活动明细");
            line++;

            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), mm2inch(lineLength), mm2inch(0.3));
            Ypos += _rowLineSpacing;

            DailyPrintBean.PromotionVoMapBean promotionVoMap = dailyPrintBean.getPromotionVoMap();
            if (promotionVoMap != null && promotionVoMap.getRows() != null && promotionVoMap.getRows().size() > 0) {
                for (DailyPrintBean.PromotionVoMapBean.RowsBean rowBean : promotionVoMap.getRows()) {
                    // The promotion name uses font 16 rather than fontSize. The amount shares the
                    // row at x = 84 mm. The post-increment takes the y value before line advances.
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), fontface, false, 16, rowBean.getPromotionName());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(84), mm2inch(Ypos + line++ * _rowSpacing), fontface, false, fontSize, rowBean.getPromotionAmount() + "");
                }
                mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), mm2inch(lineLength), mm2inch(0.3));
                Ypos += _rowLineSpacing;
            }
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), fontface, true, fontSize + 2, "销售分类");
            line++;

            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), mm2inch(lineLength), mm2inch(0.3));
            Ypos += _rowLineSpacing;

            DailyPrintBean.CategoryVoMapBean categoryVoMap = dailyPrintBean.getCategoryVoMap();
            if (categoryVoMap != null && categoryVoMap.getRows() != null && categoryVoMap.getRows().size() > 0) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), fontface, false, fontSize, "类别");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(54), mm2inch(Ypos + line * _rowSpacing), fontface, false, fontSize, "数量");
                // The header row uses the same x positions (54, 84) as the data rows so the
                // columns line up. The post-increment moves to the next row only after the last
                // cell of the row.
                mSmartPrint.DSZPLPrintTextLine(mm2inch(84), mm2inch(Ypos + line++ * _rowSpacing), fontface, false, fontSize, "金额");

                for (DailyPrintBean.CategoryVoMapBean.RowsBean rowBean : categoryVoMap.getRows()) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), fontface, false, fontSize, rowBean.getCategoryName());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(54), mm2inch(Ypos + line * _rowSpacing), fontface, false, fontSize, rowBean.getQty() + "");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(84), mm2inch(Ypos + line++ * _rowSpacing), fontface, false, fontSize, rowBean.getAmount() + "");
                }
                mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), mm2inch(lineLength), mm2inch(0.3));
                Ypos += _rowLineSpacing;
            }
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), fontface, true, fontSize + 2, "品牌分类");
            line++;

            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), mm2inch(lineLength), mm2inch(0.3));
            Ypos += _rowLineSpacing;

            DailyPrintBean.BrandUnitVoMapBean brandUnitVoMap = dailyPrintBean.getBrandUnitVoMap();
            if (brandUnitVoMap != null && brandUnitVoMap.getRows() != null && brandUnitVoMap.getRows().size() > 0) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), fontface, false, fontSize, "品牌");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(54), mm2inch(Ypos + line * _rowSpacing), fontface, false, fontSize, "数量");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(84), mm2inch(Ypos + line++ * _rowSpacing), fontface, false, fontSize, "金额");
                for (DailyPrintBean.BrandUnitVoMapBean.RowsBean rowBean : brandUnitVoMap.getRows()) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), fontface, false, fontSize, rowBean.getBrandUnitName());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(54), mm2inch(Ypos + line * _rowSpacing), fontface, false, fontSize, rowBean.getQty() + "");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(84), mm2inch(Ypos + line++ * _rowSpacing), fontface, false, fontSize, rowBean.getAmount() + "");
                }
            }
            // The return value of this closing call is the method's only result.
            result = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
            // Any WiFi link is closed after the job, whether or not the print succeeded.
            if (mSmartPrint.DSWifiState()) {
                mSmartPrint.DSCloseWifi();
            }
        }
        return result;
    }

    //零售销售单
    public boolean EGDPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
                                    List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int isEnd) {
        boolean bPrint = false;
        // Y positions are in millimetres and pass through mm2inch. Detail rows start at 48 mm,
        // just under the header rule at HeadY + 47.
        double linePos = 48;
        int dPageLength = 40;
        boolean printHead = true;

        if (salePrintDto != null) {

            if (orderDtlList != null && orderDtlList.size() > 0) {
                int num = orderDtlList.size();
                // Each detail row reserves 8 mm for its two text lines, at linePos and linePos +
                // 4.
                dPageLength += num * 8;
                // Starting height reserved for the tail block. Every printed remark line adds 3
                // mm.
                int remarkLength = 56;

                if (salePrintDto.getPartsAmount() != null) {
                    dPageLength += 4;
                }
                //如果有配置小票备注
                if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
                    // Each sentence ending in a Chinese full stop starts a new line, so it is
                    // counted separately.
                    String[] array = print_ticket_remark.split("。");
                    if (array.length > 0) {
                        for (String s : array) {
                            //如果小票备注内容超过29个字符，换行打印小票
                            if (s.length() > 29) {
                                // This runs length / 30 + 1 times, matching the chunk loop in
                                // EGDprintTail. For example, a 45-character sentence reserves 2
                                // lines, which is 6 mm.
                                for (int j = 0; j <= s.length() / 30; j++) {
                                    remarkLength += 3;
                                }
                            } else {
                                remarkLength += 3;
                            }
                        }
                    }
                }
                if (!FileUtils.isEmpty(salePrintDto.getRemark())) {
                    // Only the length matters here. It equals that of "订单备注：" + remark, which is
                    // what EGDprintTail prints.
                    String title = salePrintDto.getRemark() + "订单备注：";
                    //如果订单备注内容超过30个字符，换行打印订单备注
                    if (title.length() > 30) {
                        for (int j = 0; j <= title.length() / 30; j++) {
                            remarkLength += 3;
                        }
                    } else {
                        remarkLength += 3;
                    }
                }
                //如果配置不显示订单条码
                if (is_ticket_display_order_no == 1) {
                    // Must match the HeadY = -11 shift in EGDprintHead. Hiding the barcode moves
                    // the header and the detail rows up by the same 11 mm.
                    dPageLength -= 11;
                    linePos -= 11;
                }

                // The page length has to be set before anything is drawn, so it is estimated from
                // the row count and remark lines.
                mSmartPrint.SetPageLength(mm2inch(dPageLength + remarkLength));

                for (int i = 0; i < num; i++) {
                    // The header is printed once, on the first detail row. With no rows, nothing
                    // is printed and bPrint stays false.
                    if (printHead) {
                        EGDprintHead(salePrintDto);
                        printHead = false;
                    }

                    // 0 prints the style number, skipped when empty. Any other value prints the
                    // item code.
                    if (ticket_display_styleno_itemcode == 0) {
                        if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(linePos), fontface, false, fontSize,
                                    orderDtlList.get(i).getStyleNo());
                        }
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(linePos), fontface, false, fontSize,
                                orderDtlList.get(i).getItemCode());
                    }
                    if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(linePos + 4), fontface, false, fontSize,
                                orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(linePos + 4), fontface, false, fontSize,
                                orderDtlList.get(i).getSizeNo());
                    }
                    // Flags in this class use 0 for "show", except is_ticket_display_brand_logo
                    // and is_ticket_display_order_no, which act on 1.
                    if (is_ticket_display_item_name == 0) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(linePos + 4), fontface, false, fontSize,
                                orderDtlList.get(i).getItemName());
                    }
                    //如果配置 显示明细价和折扣
                    if (is_ticket_display_discount == 0) {
                        // A zero tag price prints "--" in both columns, so no discount is computed
                        // from a zero price.
                        if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(linePos), fontface, false, fontSize,
                                    orderDtlList.get(i).getTagPrice().toString());
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(56), mm2inch(linePos), fontface, false, fontSize,
                                    price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(linePos), fontface, false, fontSize,
                                    "--");
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(56), mm2inch(linePos), fontface, false, fontSize,
                                    "--");
                        }
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(73), mm2inch(linePos), fontface, false, fontSize,
                            orderDtlList.get(i).getQty().toString());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mm2inch(linePos), fontface, false, fontSize,
                            orderDtlList.get(i).getAmount().toString());

                    linePos += 8.02;
                }
                // Hands the y position after the last row to EGDprintTail.
                tailPos = linePos;

                EGDprintTail(salePrintDto, orderPayWayList, customerCardsList);

                mSmartPrint.DSZPLSetCutter(1, true);
                bPrint = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
            }

            // The Wi-Fi link is closed only for the last ticket, so callers printing several
            // tickets keep one connection. This runs even when there are no detail rows.
            if (isEnd == 1) {
                if (mSmartPrint != null)
                    if (mSmartPrint.DSWifiState())
                        mSmartPrint.DSCloseWifi();
            }
        }
        return bPrint;
    }

    //尾部
    private void EGDprintTail(SalePrintDto salePrintDto, List<OrderPayWayBean> paywayList, List<CustomerCards> customerCardsList) {
        // printHight is in inches. The literal offsets below (0.05, 0.2, 0.35 ...) are inch
        // offsets, added to mm values converted by mm2inch.
        double printHight = mm2inch(tailPos);

        if (salePrintDto.getPartsAmount() != null) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight, fontface, false, fontSize, "配件");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight, fontface, false, fontSize, salePrintDto.getPartsAmount().toString());
            printHight += mm2inch(4);
        }
        mSmartPrint.Print_HLine(0, mm2inch(12), printHight, mm2inch(82), mm2inch(0.3));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.05, fontface, false, fontSize, "合计");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(73), printHight + 0.05, fontface, false, fontSize, salePrintDto.getQty().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.05, fontface, false, fontSize, salePrintDto.getAllAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.2, fontface, false, fontSize, "应收");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.2, fontface, false, fontSize, salePrintDto.getAllAmount().toString());
        // An amount of "0" or "0.0" skips the 实收 line and moves every later line up 3 mm.
        if (TextUtils.isEmpty(salePrintDto.getAmount().toString()) || salePrintDto.getAmount().toString().equals("0") || salePrintDto.getAmount().toString().equals("0.0")) {
            printHight -= mm2inch(3);
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.35, fontface, false, fontSize, "实收");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.35, fontface, false, fontSize, salePrintDto.getAmount().toString());

        }
        if (TextUtils.isEmpty(salePrintDto.getRemainAmount().toString()) || salePrintDto.getRemainAmount().toString().equals("0") ||
                salePrintDto.getRemainAmount().toString().equals("0.0")) {
            printHight -= mm2inch(3);
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.5, fontface, false, fontSize, "找零");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.5, fontface, false, fontSize, salePrintDto.getRemainAmount().toString());
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.75, fontface, false, fontSize, "收款明细：");
        mSmartPrint.Print_HLine(0, mm2inch(12), printHight + 0.7, mm2inch(82), mm2inch(0.3));
        //输出备注信息
        double printHightTemp = 0;
        String order_remark = salePrintDto.getRemark();
        if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
            order_remark = "订单备注：" + order_remark;
            // The remark is printed in 30-character chunks. Each full chunk adds 3 mm, and one
            // more 3 mm follows the block. For example, a 45-character remark gives 2 lines and
            // printHightTemp = 6 mm.
            if (order_remark.length() <= 0 || order_remark.length() > 30) {
                for (int i = 0; i <= order_remark.length() / 30; i++) {
                    if (((i + 1) * 30) >= order_remark.length()) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.87 + printHightTemp, fontface, false, fontSize,
                                order_remark.substring(i * 30, order_remark.length()) + " ");
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.87 + printHightTemp, fontface, false, fontSize,
                                order_remark.substring(i * 30, (i + 1) * 30));
                        printHightTemp += mm2inch(3);
                    }
                }
            } else {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.87, fontface, false, fontSize,
                        order_remark);
            }

            printHightTemp += mm2inch(3);
        }
        // linkList is a field, so it is cleared here to keep payments from the previous ticket off
        // this one.
        linkList.clear();
        //支付方式
        if (paywayList != null && paywayList.size() > 0) {
            for (int i = 0; i < paywayList.size(); i++) {
                String payWayStr = paywayList.get(i).getPayName() + ":" + paywayList.get(i).getAmount();

                linkList.add(payWayStr);
            }
            // Payments start at x = 27 mm, to the right of the "收款明细：" label, on the same
            // baseline.
            double printWidth = 27.0;
            // getBytes with a charset name throws a checked UnsupportedEncodingException.
            try {
                for (int i = 0; i < linkList.size(); i++) {
                    // Two payments per row. Each new row advances printHight itself, so everything
                    // printed after it moves down too.
                    if (i != 0 && i % 2 == 0)//两个一行
                    {
                        printHight += mm2inch(3);
                        printWidth = 27.0;
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(printWidth), printHight + 0.75, fontface, false, fontSize, linkList.get(i));
                    // The x advance is GB2312 bytes × 1.5 mm, so a Chinese character takes 3 mm
                    // and an ASCII character 1.5 mm. For example, "现金:100" is 8 bytes, which is 12
                    // mm.
                    printWidth += linkList.get(i).getBytes("GB2312").length * 1.5;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.15 + printHightTemp, fontface, false, fontSize,
                "打印：" + DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(54), printHight + 1.15 + printHightTemp, fontface, false, fontSize,
                "输单：" + salePrintDto.getCreateTime());
        //门店地址
        if (is_ticket_display_shop_address == 0) {
            // Address and telephone come from stored preferences, not from salePrintDto. A "null"
            // telephone string is treated as absent.
            String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
            String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.27 + printHightTemp, fontface, false, fontSize,
                    address);
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.4 + printHightTemp, fontface, false, fontSize,
                        "Tel:" + TEL);
            }
        }
        // Moves the remark block 0.5 inch below the date and address lines.
        printHight += 0.5;
        printHightTemp += mm2inch(1);
        //如果有配置小票备注
        if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
            String[] array = print_ticket_remark.split("。");
            if (array.length > 0) {
                // tmp stacks the remark lines without changing printHightTemp. The heading sits at
                // +1.0, the lines from +1.1.
                double tmp = printHightTemp;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(47), printHight + printHightTemp + 1.0, fontface, false, fontSize,
                        "特别提示");
                for (String s : array) {
                    //如果小票备注内容超过29个字符，换行打印小票
                    if (s.length() > 29) {
                        for (int j = 0; j <= s.length() / 30; j++) {
                            if (((j + 1) * 30) >= s.length()) {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.1 + tmp, fontface, false, fontSize,
                                        s.substring(j * 30, s.length()));
                            } else {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.1 + tmp, fontface, false, fontSize,
                                        s.substring(j * 30, (j + 1) * 30));
                                tmp += mm2inch(3);
                            }
                        }
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.1 + tmp, fontface, false, fontSize,
                                s);
                    }
                    tmp += mm2inch(3);
                }
            }
        }
    }

    //头部
    private void EGDprintHead(SalePrintDto salePrintDto) {
        // The header opens the page. Mode 2 here is paired with the final PrintText mode 3 call in
        // EGDPrintSaleList.
        mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        // Order numbers of 20 or more characters get different barcode defaults before the Code
        // 128 is drawn.
        if (salePrintDto.getOrderNo().length() >= 20) {
            mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
        }
        //品牌
        if (is_ticket_display_brand_logo == 1 && FileUtils.isEmpty(ticket_print_brand_name) == false) {
            mSmartPrint.DSZPLPrintTextLines(mm2inch(27), mm2inch(6), fontface, false, 50,
                    ticket_print_brand_name, 420, 80);
        }
        if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
            mSmartPrint.PrintCenterTextInCell(0, 30, mm2inch(12), mm2inch(18), mm2inch(80), 1, 1, salePrintDto.getShopName());
        }

        //如果配置不显示订单条码
        if (is_ticket_display_order_no == 1) {
            // HeadY shifts every header line below the barcode up 11 mm. The detail start in
            // EGDPrintSaleList is shifted to match.
            HeadY = -11;
        } else {
            mSmartPrint.PrintCode128(0, 30, mm2inch(32), mm2inch(22), 0.3, 26, 28, true, false,
                    salePrintDto.getOrderNo());
        }

        if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(HeadY + 35), fontface, false, fontSize,
                    "原单号： " + salePrintDto.getOldOrderNo());
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(HeadY + 35), fontface, false, fontSize,
                    "单号： " + salePrintDto.getOrderNo());
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(HeadY + 39), fontface, false, fontSize,
                "交易日： " + salePrintDto.getOutDate());
        if (!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr()
                .equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(HeadY + 35), fontface, false, fontSize,
                    "    类型： " + salePrintDto.getBusinessTypeStr());
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(HeadY + 35), fontface, false, fontSize,
                    "    类型： " );
        }

        mSmartPrint.DSZPLPrintTextLine(mm2inch(51), mm2inch(HeadY + 39), fontface, false, fontSize,
                "营业员： " + salePrintDto.getAssistantName());
        mSmartPrint.Print_HLine(0, mm2inch(12), mm2inch(HeadY + 43), mm2inch(82), mm2inch(0.3));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(43.5 + HeadY), fontface, false, fontSize, "产品");
        //如果配置是否显示折扣
        if (is_ticket_display_discount == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(43.5 + HeadY), fontface, false, fontSize, "牌价");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(56), mm2inch(43.5 + HeadY), fontface, false, fontSize, "折扣");
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(73), mm2inch(43.5 + HeadY), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(84), mm2inch(43.5 + HeadY), fontface, false, fontSize, "金额");
        mSmartPrint.Print_HLine(0, mm2inch(12), mm2inch(HeadY + 47), mm2inch(82), mm2inch(0.3));
    }

    /*
     * Prints sale slips through SmartPrint. The layout is given in millimetres and converted with
     * mm2inch, and rows are kept within 136 mm pages.
     */

    /**
     * 光典云销售单打印
     */

    public boolean TYGDPrintSaleList(SalePrintDto salePrintDto,
                                     List<SalesDtlBean> orderDtlList,
                                     List<OrderPayWayBean> orderPayWayList, int isEnd) {
        boolean isReturn = false;
        double currentPos = 50;
        double zero = 50.0;//光典数据归零
        double weixin_mm = 0;//微信打印增加的高度
        boolean isPrintHead = true;

        if (salePrintDto != null) {
            // Each page is 136 mm long.
            mSmartPrint.SetPageLength(mm2inch(136));
            if (orderDtlList != null && orderDtlList.size() > 0) {
                int num = orderDtlList.size();
                for (int i = 0; i < num; i++) {
                    if (is_ticket_display_item_name == 0) {
                        currentPos += 8.00;
                    } else {
                        currentPos += 4.02;
                    }
                    if (currentPos < 125) {
                    } else {
                        currentPos = zero;
                    }
                }
                // Rows start at 50 mm, just under the column titles that the header draws between
                // its 44 and 48.5 mm rules.
                currentPos = zero;
                for (int i = 0; i < num; i++) {
                    if (isPrintHead) {
                        TYGDprintHead(salePrintDto);
                    }
                    if (ticket_display_styleno_itemcode == 0) {
                        // With style numbers selected, an empty style number leaves the first cell
                        // blank; item codes are printed as they are.
                        if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo()))
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(currentPos), fontface, false, fontSize, orderDtlList.get(i).getStyleNo());
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(currentPos), fontface, false, fontSize, orderDtlList.get(i).getItemCode());
                    }
                    if (is_ticket_display_brand_no == 0) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(currentPos), fontface, false, fontSize, "" + orderDtlList.get(i).getBrandNo());
                    }
                    if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(currentPos), fontface, false, fontSize, orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(currentPos), fontface, false, fontSize, orderDtlList.get(i).getSizeNo());
                    }
                    if (is_ticket_display_discount == 0) {
                        // A zero tag price prints "--" in both the price and discount columns
                        // instead of calling price2discount.
                        if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(currentPos), fontface, false, fontSize, orderDtlList.get(i).getTagPrice().toString());
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(57), mm2inch(currentPos), fontface, false, fontSize, price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(currentPos), fontface, false, fontSize, "--");
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(57), mm2inch(currentPos), fontface, false, fontSize, "--");
                        }
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(currentPos), fontface, false, fontSize, orderDtlList.get(i).getSettlePrice().toString());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mm2inch(currentPos), fontface, false, fontSize, orderDtlList.get(i).getQty().toString());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(91), mm2inch(currentPos), fontface, false, fontSize, orderDtlList.get(i).getAmount().toString());
                    if (is_ticket_display_item_name == 0) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(currentPos + 4), fontface, false, fontSize, orderDtlList.get(i).getItemName());
                        currentPos += 8.00;
                    } else {
                        currentPos += 4.02;
                    }
                    // A row is 8 mm with the item name line and 4.02 mm without. Starting at 50
                    // mm, the ninth 8 mm row reaches 122 and the eighteenth 4.02 mm row reaches
                    // 122.36. So a page holds 9 or 18 rows before the empty PrintText ends it, and
                    // the next row reprints the header.
                    if (currentPos < 121) {
                        isPrintHead = false;
                    } else {
                        mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
                        currentPos = zero;
                        isPrintHead = true;
                    }
                }
            }
            // currentPos is still 50 when the list is empty or null, or when the last row just
            // ended a page. Either way the current page has no header yet, so one is drawn first.
            if (currentPos == zero) {
                TYGDprintHead(salePrintDto);
                tailPos = zero;
                TYGDprintTail(orderPayWayList, salePrintDto);

            } else if (currentPos + weixin_mm + 25 < 130) {//25为剩下部分的打印高度
                tailPos = currentPos + 1;

                TYGDprintTail(orderPayWayList, salePrintDto);
            } else {
                mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
                TYGDprintHead(salePrintDto);
                tailPos = zero;
                TYGDprintTail(orderPayWayList, salePrintDto);

            }
            // The cutter is enabled just before the final empty PrintText, and that call's result
            // is what this method returns.
            mSmartPrint.DSZPLSetCutter(1, true);
            isReturn = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");

        }


        // The Wi-Fi link is closed only when isEnd is 1; calls with any other isEnd leave it open
        // for the next slip.
        if (isEnd == 1 && mSmartPrint != null && mSmartPrint.DSWifiState()) {
            mSmartPrint.DSCloseWifi();
        }

        return isReturn;
    }


    private void TYGDprintTail(List<OrderPayWayBean> orderPayWayList, SalePrintDto salePrintDto) {
        // Every position below is in the units mm2inch returns. The fixed offsets (0.05, 0.2,
        // 0.35, 0.56, 0.69 and so on) are added in those units. A parts row pushes the whole tail
        // 4 mm lower.
        double printHight = mm2inch(tailPos);
        if (salePrintDto.getPartsAmount() != null) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.05, fontface, false, fontSize, "配件");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.05, fontface, false, fontSize, salePrintDto.getPartsAmount().toString());
            printHight += mm2inch(4);
        }

        mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.05, fontface, false, fontSize, "合计");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.05, fontface, false, fontSize, salePrintDto.getQty().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.05, fontface, false, fontSize, salePrintDto.getAllAmount().toString());
        // The paid and change rows are skipped when the amount prints as "0" or "0.0".
        if (!TextUtils.isEmpty(salePrintDto.getAmount().toString()) && !salePrintDto.getAmount().toString().equals("0") && !salePrintDto.getAmount().toString().equals("0.0")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.2, fontface, false, fontSize, "付款");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.2, fontface, false, fontSize, salePrintDto.getAmount().toString());
        }
        if (!TextUtils.isEmpty(salePrintDto.getRemainAmount().toString()) && !salePrintDto.getRemainAmount().toString().equals("0") && !salePrintDto.getRemainAmount().toString().equals("0.0")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.35, fontface, false, fontSize, "找零");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.35, fontface, false, fontSize, salePrintDto.getRemainAmount().toString());
        }

        // The company name uses the same height as the change row, at the left edge.
        if (is_ticket_display_company_name == 0&&!FileUtils.isEmpty(salePrintDto.getCompanyName())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.35, fontface, false, fontSize, salePrintDto.getCompanyName());
        }
        linkList.clear();
        if (orderPayWayList != null && orderPayWayList.size() > 0) {
            for (int i = 0; i < orderPayWayList.size(); i++) {
                String payWayStr = orderPayWayList.get(i).getPayName() + ":" + orderPayWayList.get(i).getAmount();
                // addFirst reverses the list, and the loop below walks it from the last index
                // down. So the first payment way is printed rightmost and later ones go to its
                // left.
                linkList.addFirst(payWayStr);
            }
            try {
                // Payments are laid out right to left from the 105 mm edge. Each entry's width is
                // taken as its GB2312 byte count times 1.5 mm, plus a 5 mm gap. "现金:100" is 8
                // bytes, so it starts at 105 - 12 - 5 = 88 mm.
                double pos = 105 - linkList.get(linkList.size() - 1).getBytes("GB2312").length * 1.5 - 5;
                double ymoneyPos = printHight;
                for (int i = linkList.size() - 1; i > 0; i--) {
                    // When an entry's start would fall left of 0 mm, it restarts at the right edge
                    // on a new row 0.2 lower.
                    if (pos < 0) {
                        pos = 105 - linkList.get(i).getBytes("GB2312").length * 1.5 - 5;
                        ymoneyPos += 0.2;
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), 0.56 + ymoneyPos, fontface, false, fontSize, linkList.get(i));
                    pos = pos - linkList.get(i - 1).getBytes("GB2312").length * 1.5 - 5;

                }
                if (pos < 0) {
                    pos = 105 - linkList.get(0).getBytes("GB2312").length * 1.5 - 5;
                    ymoneyPos += 0.2;
                }
                mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), 0.56 + ymoneyPos, fontface, false, fontSize, linkList.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Two short 38 mm rules starting at 62 mm frame the totals block; the full-width rule
        // below it separates the remarks.
        mSmartPrint.Print_HLine(0, mm2inch(62), printHight, mm2inch(38), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(62), printHight + 0.50, mm2inch(38), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.69, mm2inch(100), mm2inch(0.3));
        double remarkHeight = 0;//备注高度
        String order_remark = salePrintDto.getRemark();
        if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
            order_remark = "订单备注：".concat(order_remark);
            int nextStringNum=0;//一行字符的结束位置
            // A remark of up to 40 characters fits on one line. Longer ones are cut into
            // 41-character pieces 3 mm apart, so a 90-character remark prints as 41, 41 and 8
            // characters.
            if (order_remark.length() > 0 && order_remark.length() <= 40) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.72, fontface, false, fontSize, order_remark);
            } else {

                for (int i = 0; i <= order_remark.length() / 41; i++) {
                    if ((nextStringNum=(i + 1) * 41)>= order_remark.length()) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.77 + remarkHeight, fontface, false, fontSize, order_remark.substring(i * 41, order_remark.length()));
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.77 + remarkHeight, fontface, false, fontSize, order_remark.substring(i * 41, nextStringNum));
                        remarkHeight += mm2inch(3);
                    }

                }

            }
            // This adds 3 mm after the order remark. Every slip then gets another 3 mm before the
            // special notice.
            remarkHeight += mm2inch(3);

        }
        remarkHeight += mm2inch(3);
        double i = mm2inch(2);
        if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
            // Each sentence split on "。" starts a new line without the delimiter and wraps at 41
            // characters. A notice made only of "。" splits to an empty array, so even the heading
            // is skipped.
            String[] remarks = print_ticket_remark.split("。");
            if (remarks.length > 0) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.72, fontface, false, fontSize, "特别提示");
                for (String s : remarks) {
                    if (s.length() > 40) {
                        for (int j = 0; j <= s.length() / 41; j++) {
                            if ((j + 1) * 41 >= s.length()) {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight+0.77+i, fontface, false, fontSize, s.substring(j * 41, s.length()));
                            } else {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight+0.77+i, fontface, false, fontSize, s.substring(j * 41, (j + 1) * 41));
                                i += mm2inch(3);
                            }
                        }
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight+0.77+i, fontface, false, fontSize, s);
                    }
                    i += mm2inch(3);
                }
            }
        }
    }


    private void TYGDprintHead(SalePrintDto salePrintDto) {
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        // Order numbers of 20 or more characters switch the barcode defaults to (1, 3). Nothing
        // here sets them back for later, shorter numbers.
        if (salePrintDto.getOrderNo().length() >= 20) {
            mSmartPrint.DSSetBarcodeDefaults(1, 3);
        }
        mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(16), 0.3, 26, 28, true, false, salePrintDto.getOrderNo());

        // Unlike the other display flags, where 0 means show, the brand name here shows only when
        // its flag is 1.
        if (is_ticket_display_brand_logo == 1) {
            if (!TextUtils.isEmpty(ticket_print_brand_name) && !ticket_print_brand_name.equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(8), fontface, true, 22, ticket_print_brand_name);
            }
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(12), fontface, false, 22, "销售单");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(16), fontface, false, fontSize, "系统日： " + salePrintDto.getCreateTime());
        // The print time is read again for every header, so pages of one slip can show different
        // times.
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(20), fontface, false, fontSize, "    打印： " + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date()));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(24), fontface, false, fontSize, "交易日： " + salePrintDto.getOutDate());
        if (!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    " + "类型： " + salePrintDto.getBusinessTypeStr());
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    " + "类型： ");
        }
        if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface, false, fontSize, "原单号： " + salePrintDto.getOldOrderNo());
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface, false, fontSize, "    " + "单号： " + salePrintDto.getOrderNo());
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(36), fontface, false, fontSize, "营业员： " + salePrintDto.getAssistantName());
        if (!TextUtils.isEmpty(salePrintDto.getVipNo()) && !salePrintDto.getVipNo().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize, "会员卡：  " + salePrintDto.getVipNo());
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize, "会员卡：  ");
        }


        // The shop name prints only when this flag is exactly 0; 1 or any other value prints
        // nothing.
        if (is_ticket_display_shop_name == 1) {
        } else if (is_ticket_display_shop_name == 0) {
            if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(28), fontface, false, fontSize, salePrintDto.getShopName());
            }

        }
        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
        if (is_ticket_display_shop_address == 0) {


            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(40), fontface, false, fontSize, "Tel:" + PreferenceUtils.getPrefString(context, "shopTel", ""));
            }
            String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
            // An address longer than 20 characters goes on two lines, at 34 and 37 mm. The part
            // after 20 characters is not wrapped again, and the phone line sits below at 40 mm.
            if (address.length() > 20) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34), fontface, false, fontSize, address.substring(0, 20));
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(37), fontface, false, fontSize, address.substring(20));
            } else {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34), fontface, false, fontSize, address);
            }

        }
        if (is_ticket_display_discount == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(45), fontface, false, fontSize, "牌价");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(58), mm2inch(45), fontface, false, fontSize, "折扣");
        }
        if (is_ticket_display_brand_no == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(27), mm2inch(45), fontface, false, fontSize, "品牌");
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(7), mm2inch(45), fontface, false, fontSize, "商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(35), mm2inch(45), fontface, false, fontSize, "规格");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(45), fontface, false, fontSize, "结算价");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(82), mm2inch(45), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(92), mm2inch(45), fontface, false, fontSize, "金额");
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(44), mm2inch(100), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(48.5), mm2inch(100), mm2inch(0.3));
    }

    @Override
    protected boolean printEPaySummary(String m_strCmdSend) {
        // mX_80 is set before the parent routine runs so that routine reads this value. The EPay
        // and LiXun prints close Wi-Fi afterwards; the repair order print does not.
        mX_80 = 14;
        boolean result = super.printEPaySummary(m_strCmdSend);
        if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
            mSmartPrint.DSCloseWifi();
        }
        return result;
    }

    @Override
    protected boolean printTMSRepairOrder(String m_strCmdSend) {
        mX_80 = 14;
        boolean result = super.printTMSRepairOrder(m_strCmdSend);
        return result;
    }


    @Override
    protected boolean printLiXun(ExpressLiXunBean expressBean) {
        mX_80 = 12;
        boolean result = super.printLiXun(expressBean);
        if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
            mSmartPrint.DSCloseWifi();
        }
        return result;
    }

	@Override
	public boolean barcodeTMSPrint(TransferTmsBean json) {
		// The left offset differs per bill type (12, 14, 15, 16 or 20 here). It must be assigned
		// before delegating, because this class only sets the value and the parent does the
		// drawing.
		mX_80 = 12;
		boolean b = super.barcodeTMSPrint(json);
		return b;
	}

	@Override
	public boolean printReturnTMS(BillDeliveryReturnPrintDto json) {
		mX_80 = 12;
		return super.printReturnTMS(json);
	}

	@Override
	protected boolean printReturnLXBox80(BillDeliveryReturnPrintDto json) {
		mX_80 = 12;
		return super.printReturnLXBox80(json);
	}

	@Override
	protected boolean printRepairOrder(String json) {
		mX_80 = 20;
		boolean b = super.printRepairOrder(json);
		// 关闭WiFi
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return b;
	}

	@Override
	public boolean printCCT() {
		mX_80 = 14;
		boolean b = super.printCCT();
		// 关闭WiFi
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return b;
	}

	@Override
	protected boolean printShoeQrCode(GoodTagBean goodTagBean, int persent, int nums, int end) {
		mX_80 = 16;
		boolean b = super.printShoeQrCode(goodTagBean, persent, nums, end);
		// 关闭WiFi
		if ((nums - 1) == persent &&  end == goodTagBean.getCount() - 1) {
			if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
				mSmartPrint.DSCloseWifi();
			}
		}
		return b;
	}


	@Override
	protected boolean printJDExpress(ExpressJDInfoBean expressJDInfoBean) {
		mX_80 = 14;
		boolean b = super.printJDExpress(expressJDInfoBean);
		// 关闭WiFi
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return b;
	}

	@Override
	protected boolean printRegistrationReceipts(Context imContext, JSONObject imJSONObject) {
		mX_80 = 16;
		boolean b = super.printRegistrationReceipts(imContext, imJSONObject);
		// 关闭WiFi
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return b;
	}

	@Override
	protected boolean printDifferencesBill(JSONObject imJSONObject, int nums, int end) {
		mX_80 = 15;
		boolean b = super.printDifferencesBill(imJSONObject, nums, end);
		// WiFi closes only on the final page, when nums + 1 equals end. With end = 3, the call
		// with nums = 2 closes it, and calls with nums = 0 and 1 keep the link open.
		if (mSmartPrint != null && (nums + 1) == end) {
			if (mSmartPrint.DSWifiState()) {
				mSmartPrint.DSCloseWifi();
			}
		}
		return b;
	}

	@Override
	protected boolean printAdvanceBill(Context imContext, JSONObject imJSONObject) {
		mX_80 = 16;
		boolean b = super.printAdvanceBill(imContext, imJSONObject);
		// 关闭WiFi
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return b;
	}

	@Override
	protected boolean printSFBitmap(Context context, ExpressInfoBean expressInfoBean) {
		mX_80 = 16;
		boolean b = super.printSFBitmap(context, expressInfoBean);
		// 关闭WiFi
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return b;
	}

	@Override
	protected boolean printTransferInfo(PrintTransferBillBean imPrintTransferBillBean, int pageNumTotal, int presentPageNum,List<PrintTransferBillBean.TransferDtlInfo> dtlList) {
		mX_80 = 16;
		boolean b = super.printTransferInfo(imPrintTransferBillBean, pageNumTotal, presentPageNum,dtlList);
		return b;
	}

	@Override
	protected boolean printMPQr(Context imContext, JSONObject jsonObject) {
		mX_80 = 16;
		boolean b = super.printMPQr(imContext, jsonObject);
		// 关闭WiFi
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return b;
	}

	@Override
	protected boolean printTransferBillNo70(JSONObject transferBean) {
		mX_80 = 16;
		boolean b = super.printTransferBillNo70(transferBean);
		// 关闭WiFi
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return b;
	}

	@Override
	protected boolean printPickingList(JSONObject jsonObject) {
		mX_80 = 16;
		boolean b = super.printPickingList(jsonObject);
		// 关闭WiFi
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return b;
	}

	protected boolean PrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> imOrderDtlList, List<OrderPayWayBean> imOrderPayWayList, List<CustomerCards> imCustomerCardsList, int isEnd) {
		// Defaults to 1 when the preference has never been saved, so discount codes show by
		// default.
		int is_ticket_display_discount_code = PreferenceUtils.getPrefInt(context, "is_ticket_display_discount_code", 1);
		mX_80 = 16;
		// The sale list is always laid out for 80 mm paper. Both fields are set before the 80 mm
		// routine is called.
		mPaperWidth = 80;
		boolean bRet = super.EPrintSaleList80mm(context, salePrintDto,
				imOrderDtlList, imOrderPayWayList, imCustomerCardsList, print_ticket_remark,
				is_ticket_display_order_no,ticket_display_styleno_itemcode, is_ticket_display_discount,
				is_ticket_display_item_name,is_ticket_display_discount_code, is_ticket_display_shop_address,
				is_show_vip_info_baroque,is_ticket_display_vip_info);
		// 关闭WiFi
		if (isEnd == 1) {
			if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
				mSmartPrint.DSCloseWifi();
			}
		}
		return bRet;
	}

	@Override
	protected boolean printReturnLabel(OutFactoryLableBean json) {
		mX_80 = 16;
		return super.printReturnLabel(json);
	}

	@Override
	public boolean testPrint(Context imContext) {
		mX_80 = 16;
		boolean b = super.testPrint(imContext);
		// 关闭WiFi
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return b;
	}

	/**
	 * 获取打印字体尺寸
	 *
	 * @param size 字体大小枚举
	 * @return 参数枚举对应的字体大小
	 */
	@Override
	public double getFontSize(PrinterUtils.FontSizeIF size) {
		// 16 is the fallback for any font-size type or constant not listed below. For example,
		// GoodsFontSize.S, if it exists, would print at 16. Callers cast the result to int, so
		// keep values whole.
		double mFontSize = 16;
		if (size instanceof PrinterUtils.FontSizeIF.GoodsFontSize) {
			switch ((PrinterUtils.FontSizeIF.GoodsFontSize) size) {
				// Example: GoodsFontSize.L gives 30, which reaches the printer as int 30.
				case N:
					mFontSize = 24;
					break;
				case L:
					mFontSize = 30;
					break;
				case XL:
					mFontSize = 42;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.BankYNDailyFontSize) {
			switch ((PrinterUtils.FontSizeIF.BankYNDailyFontSize) size) {
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 25;
					break;
				case XXL:
					mFontSize = 36;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.DailyPaperFontSize) {
			switch ((PrinterUtils.FontSizeIF.DailyPaperFontSize) size) {
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 26;
					break;
				case XXL:
					mFontSize = 36;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.RepairOrderFontSize) {
			switch ((PrinterUtils.FontSizeIF.RepairOrderFontSize) size) {
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 22;
					break;
				case XXL:
					mFontSize = 32;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.TMSRepairOrderFontSize) {
			switch ((PrinterUtils.FontSizeIF.TMSRepairOrderFontSize) size) {
				case N:
					mFontSize = 20;
					break;
				case L:
					mFontSize = 22;
					break;
				case XL:
					mFontSize = 25;
					break;
				case XXL:
					mFontSize = 36;
					break;
				case XXXL:
					mFontSize = 46;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.TransferTMSFontSize) {
			switch ((PrinterUtils.FontSizeIF.TransferTMSFontSize) size) {
				case L:
					mFontSize = 22;
					break;
				case XL:
					mFontSize = 28;
					break;
				case XXL:
					mFontSize = 36;
					break;
				case XXXL:
					mFontSize = 46;
					break;
				case XXXL2:
					mFontSize = 36;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.CCTFontSize) {
			switch ((PrinterUtils.FontSizeIF.CCTFontSize) size) {
				case N:
					mFontSize = 20;
					break;
				case L:
					mFontSize = 28;
					break;
				case XL:
					mFontSize = 32;
					break;
				case XXL:
					mFontSize = 46;
					break;
			}
		}  else if (size instanceof PrinterUtils.FontSizeIF.JDFontSize) {
			switch ((PrinterUtils.FontSizeIF.JDFontSize) size) {
				case N:
					mFontSize = 20;
					break;
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 30;
					break;
				case XXL:
					mFontSize = 32;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.YSDJFontSize) {
			switch ((PrinterUtils.FontSizeIF.YSDJFontSize) size) {
				case N:
					mFontSize = 20;
					break;
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 24;
					break;
				case XXL:
					mFontSize = 32;
					break;
			}
		}  else if (size instanceof PrinterUtils.FontSizeIF.DifferenceBillFontSize) {
			switch ((PrinterUtils.FontSizeIF.DifferenceBillFontSize) size) {
				case L:
					mFontSize = 18;
					break;
				case XL:
					mFontSize = 22;
					break;
				case XXL:
					mFontSize = 32;
					break;
				case XXXL:
					mFontSize = 36;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.MPQRFontSize) {
			switch ((PrinterUtils.FontSizeIF.MPQRFontSize) size) {
				case N:
					mFontSize = 20;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.TransferInfoFontSize) {
			switch ((PrinterUtils.FontSizeIF.TransferInfoFontSize) size) {
				case N:
					mFontSize = 20;
					break;
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 22;
					break;
				case XXL:
					mFontSize = 30;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.TransferBillNoFontSize) {
			switch ((PrinterUtils.FontSizeIF.TransferBillNoFontSize) size) {
				case N:
					mFontSize = 20;
					break;
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 22;
					break;
				case XXL:
					mFontSize = 30;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.PickingListFontSize) {
			switch ((PrinterUtils.FontSizeIF.PickingListFontSize) size) {
				case N:
					mFontSize = 20;
					break;
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 24;
					break;
				case XXL:
					mFontSize = 32;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize) {
			switch ((PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize) size) {
				case N:
					mFontSize = 20;
					break;
				case L:
					mFontSize = 22;
					break;
				case XL:
					mFontSize = 24;
					break;
				case XXL:
					mFontSize = 28;
					break;
				case XXXL:
					mFontSize = 32;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.TMSOutFactoryFontSize) {
			switch ((PrinterUtils.FontSizeIF.TMSOutFactoryFontSize) size) {
				case S:
					mFontSize = 14;
					break;
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 22;
					break;
				case XXL:
					mFontSize = 36;
					break;
				case XXXL:
					mFontSize = 46;
					break;

			}
		}  else if (size instanceof PrinterUtils.FontSizeIF.ExpressBillNoFontSize) {
			switch ((PrinterUtils.FontSizeIF.ExpressBillNoFontSize) size) {
				case L:
					mFontSize = 24;
					break;
				case XL:
					mFontSize = 24;
					break;
				case XXL:
					mFontSize = 28;
					break;
				case XXXL:
					mFontSize = 32;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.ExpressHandoverFontSize) {
			switch ((PrinterUtils.FontSizeIF.ExpressHandoverFontSize) size) {
				case N:
					mFontSize = 24;
					break;
				case L:
					mFontSize = 26;
					break;
				case XL:
					mFontSize = 28;
					break;
				case XXL:
					mFontSize = 28;
					break;
				case XXXL:
					mFontSize = 32;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.TransferLXBoxFontSize) {
			switch ((PrinterUtils.FontSizeIF.TransferLXBoxFontSize) size) {
				case N:
					mFontSize = 20;
					break;
				case L:
					mFontSize = 22;
					break;
				case XL:
					mFontSize = 24;
					break;
				case XXL:
					mFontSize = 24;
					break;
				case XXXL:
					mFontSize = 32;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.MisBankFontSize) {
			switch ((PrinterUtils.FontSizeIF.MisBankFontSize) size) {
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 24;
					break;
				case XXL:
					mFontSize = 28;
					break;
				case XXXL:
					mFontSize = 32;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.TikTalkFontSize) {
			switch ((PrinterUtils.FontSizeIF.TikTalkFontSize) size) {
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 24;
					break;
				case XXL:
					mFontSize = 28;
					break;
				case XXXL:
					mFontSize = 40;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.TaobaoFlashFontSize) {
			switch ((PrinterUtils.FontSizeIF.TaobaoFlashFontSize) size) {
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 24;
					break;
				case XXL:
					mFontSize = 28;
					break;
				case XXXL:
					mFontSize = 40;
					break;
			}
		}
		return mFontSize;
	}

	@Override
	public boolean setPrinterAndDarkStart(long imHeight, int imDark) {
		// The page length is given in mm and converted with mm2inch, like every coordinate sent to
		// SmartPrint. This method and the drawing methods below dereference mSmartPrint without a
		// null check, so it must be set before a page starts.
		mSmartPrint.SetPageLength(mm2inch(imHeight));
		//开始打印
		boolean bRet = mSmartPrint.PrintText(2, imDark, 0, 0, 1, 1, "");
		// The darkness is kept so setPrinterEnd and PrintCode128 use the same value as the page
		// start. Call this before either of them, or they use whatever mDark held before.
		mDark = imDark;
		return bRet;
	}

	@Override
	public boolean setPrinterEnd() {
		// Closes the page opened by the PrintText(2, ...) call in setPrinterAndDarkStart.
		return mSmartPrint.PrintText(3, mDark, 0, 0, 1, 1, "");
	}

	@Override
	public boolean setDirection(int direction) {
		return mSmartPrint.DSSetDirection(direction);
	}

	@Override
	public boolean Print_VLine(double imX, double imY, double imLen, double imWidth) {
		return mSmartPrint.Print_VLine(0, mm2inch(imX), mm2inch(imY), mm2inch(imLen), mm2inch(imWidth));
	}

	@Override
	public boolean Print_HLine(double imX, double imY, double imLen, double imWidth) {
		return mSmartPrint.Print_HLine(0, mm2inch(imX), mm2inch(imY), mm2inch(imLen), mm2inch(imWidth));
	}

	/**
	 * 打印文本
	 *
	 * @param imX       x坐标
	 * @param imY       y坐标
	 * @param mFontSize 字体大小 枚举
	 * @param mBold     其中mBold为true为加粗，否则为不加粗
	 * @param mStr      文本内容
	 */
	@Override
	public boolean PrintText(double imX, double imY, PrinterUtils.FontSizeIF mFontSize, boolean mBold, String mStr) {
		// An empty string counts as success, so optional blank fields do not fail the whole print.
		// PrintBitmap differs: a null bitmap returns false.
		if (isEmpty(mStr)) /*是否为空*/
			return true;

		// The font enum goes through getFontSize, so a size type not covered there prints at 16.
		// The font name is passed as null.
		return mSmartPrint.DSZPLPrintTextLine(mm2inch(imX), mm2inch(imY), null, mBold, (int) getFontSize(mFontSize), mStr);
	}


	/**
	 * 打印二维码
	 *
	 * @param imX    x坐标
	 * @param imY    y坐标
	 * @param bar_mm 二维码大小
	 * @param qr_str 二维码内容
	 */
	@Override
	public boolean Print_QRCode(double imX, double imY, double bar_mm, String qr_str) {
		if (isEmpty(qr_str)) /*是否为空*/
			return true;
		boolean bRet = false;
		// bar_mm is truncated before the QR bitmap is built. For example, 20.7 becomes 20.
		Bitmap qr_bmp = createQRCode(qr_str, (int) bar_mm);
		// If the bitmap could not be created, the method returns false and nothing is drawn.
		if (qr_bmp != null) {
			bRet = mSmartPrint.DSZPLDrawGraphics(mm2inch(imX), mm2inch(imY), qr_bmp);
		}
		return bRet;
	}


	@Override
	public boolean PrintCenterTextInCell(double imX, double imY, double imWidth, PrinterUtils.FontSizeIF TX, String mData) {

		if (isEmpty(mData)) /*是否为空*/
			return true;

		// Centered cell text is never bold here, whatever the caller's font choice.
		return mSmartPrint.DSZPLPrintCenterTextInCell(0, mm2inch(imX), mm2inch(imY), mm2inch(imWidth), null, false, (int) getFontSize(TX), mData);
	}


	@Override
	public boolean PrintCode128(double imX, double imY, double imHigh, PrinterUtils.Code128Type TAG, boolean IS_SHOW_TEXT, String barcode_data) {
		if (isEmpty(barcode_data))/*是否为空*/
			return true;

		boolean bRet = false;
		// A Code128Type not listed below leaves bRet false, and nothing is printed.
		switch (TAG) {
			case T1:
				bRet = mSmartPrint.PrintCode128(0, mDark, mm2inch(imX), mm2inch(imY), mm2inch(imHigh), 26, 28, IS_SHOW_TEXT, false, barcode_data);
				break;
			case T2:
				// Only T2 changes the barcode defaults before printing. The other types print with
				// whatever defaults are in effect.
				mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
				bRet = mSmartPrint.PrintCode128(0, mDark, mm2inch(imX), mm2inch(imY), mm2inch(imHigh), 26, 28, IS_SHOW_TEXT, false, barcode_data);
				break;
			case T3:
				bRet = mSmartPrint.PrintCode128(0, mDark, mm2inch(imX), mm2inch(imY), mm2inch(imHigh), 26, 28, IS_SHOW_TEXT, false, barcode_data);
				break;
			case AUTO:
				// AUTO uses the dispersion variant, which takes no text flag, so IS_SHOW_TEXT is
				// ignored for it.
				bRet = mSmartPrint.DSPrintCode128Dispersion(0, mDark, mm2inch(imX), mm2inch(imY), mm2inch(imHigh), 26, null, false, barcode_data);
				break;
			case PRINT_GOODS_80:
				bRet = mSmartPrint.PrintCode128(0, mDark, mm2inch(imX), mm2inch(imY), mm2inch(imHigh), 26, 28, IS_SHOW_TEXT, false, barcode_data);
				break;
		}


		return bRet;
	}

	/**
	 * 设置切刀
	 *
	 * @param qty            刀数
	 * @param isCutAfterSave 是否启用切刀
	 */
	@Override
	public boolean SetCutter(int qty, boolean isCutAfterSave) {
		return mSmartPrint.DSZPLSetCutter(qty, isCutAfterSave);
	}


	@Override
	public boolean PrintBitmap(double imX, double imY, Bitmap imBitmap) {
		boolean bRet = false;
		if (imBitmap != null) {
			bRet = mSmartPrint.DSZPLDrawGraphics(mm2inch(imX), mm2inch(imY), imBitmap);
		}
		return bRet;
	}

	/**
	 * 按类型打印
	 *
	 * @param imJSONObject 数据源
	 * @param printTemplates 对应类型
	 */
	@Override
	public void PrintByType(JSONObject imJSONObject,int printTemplates) {
		if (isBusy()) return;
		// Both the data and the template type are assigned before printerStart() is called, so
		// they are in place when printing begins.
		mJSONObject = imJSONObject;
		stampPosition = printTemplates;
		printerStart();

	}
}
