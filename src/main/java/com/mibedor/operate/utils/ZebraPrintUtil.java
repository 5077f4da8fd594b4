/*
 * Builds receipt, voucher and label print jobs for a networked printer and carries each one from
 * the caller's request to the final send. A public entry method refuses work while busy, stores
 * its data in fields and a job code in stampPosition, then printerStart and checkStampIp pick a
 * printer address from preferences and either connect at once or after a confirm dialog. The
 * isStamp and isPrinting flags keep a second request from overwriting fields that an earlier
 * request still reads. When the connection object reports back through handler, the job code picks
 * a layout routine that runs in a Runnable. That routine writes commands through mSmartPrint and
 * calls DSCloseWifi once the last copy or label is sent. Layouts work in millimetres turned into
 * inches by mm2inch; many templates come from PrinterCode, and this class overrides the drawing
 * primitives and sets per-template offsets such as mX_80 and the tag width.
 */
package com.mibedor.operate.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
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
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;
import com.mibedor.base.util.NetUtil;
import com.mibedor.operate.R;
import com.mibedor.operate.bean.BillDeliveryReturnPrintDto;
import com.mibedor.operate.bean.ExpressJDInfoBean;
import com.mibedor.operate.bean.LXTransferBoxLabelBean;
import com.mibedor.operate.bean.LiXunExpressInfo;
import com.mibedor.operate.bean.OutFactoryLableBean;
import com.mibedor.operate.bean.PrintCCTBean;
import com.mibedor.operate.utils.printer.PrinterUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Extends PrinterCode so that the shared templates there draw through the primitives overridden at
 * the end of this class (PrintText, Print_HLine, Print_VLine, PrintCode128, PrintBitmap and the
 * others). Those overrides take millimetre coordinates, convert them and forward them to
 * mSmartPrint. The hand-written ticket layouts in this class call mSmartPrint directly and convert
 * with mm2inch themselves.
 */
public class ZebraPrintUtil extends PrinterCode {

    public static final String TAG = "ZebraPrintUtil";

	/**
	 * This field is used without a null check when a "connected" message arrives, so it must be
	 * assigned before the connection reports back.
	 * 打印机
	 * 打印对象
	 * Every print method dereferences this before any null check, so it must be assigned before
	 * any of them runs.
	 * Every print method dereferences this without a check, so it must be set before any call.
	 * 斑马打印机对象
	 * 主打印机对象
	 * ZEBRA Print instance
	 */
	private ZebraSmartPrint mSmartPrint = null;// 打印服务类

	/**
	 * Must be an Activity, because every place that creates mSmartPrint casts it to Activity; the
	 * confirm dialog, the toasts and all preference reads also use it.
	 */
	private Context context;

	/**
	 * True when no request sits between printerStart and the end of its address check or dialog.
	 * printerStart clears it before checkStampIp, and every exit of checkStampIp or a dialog
	 * button sets it back, so isBusy refuses calls made in between.
	 */
	private boolean isStamp = true;

	/**
	 * Shared by the sale ticket, sale list and voucher jobs. It is stored by an entry method and
	 * read later inside the job Runnable, so it must not be replaced while isPrinting is true.
	 */
	private SalePrintDto salePrintDto;// 小票打印
	/**
	 * 订单明细
	 */
	private List<SalesDtlBean> orderDtlList;// 小票详情
	/**
	 * 历史交易打印用收银详情列表对象
	 */
	private List<OrderPayWayBean> orderPayWayList;// 小票支付方式
	/**
	 * Member points rows. The tails print them only when is_show_vip_info_baroque is 1 and the
	 * list is not empty, and the page estimates add height for them under the same rule.
	 */
	private List<CustomerCards> customerCardsList;// vip

	/**
	 * Read by job 8 after the printer connects; PrintShoppingList and EPrintShoppingList both
	 * return false when it is null.
	 */
	private ShoppingListBean shoppingListBean;// 购物单

	/**
	 * Read by job 7, which prints two linked express labels, and by job 31, which prints one
	 * bitmap label; printSFExpress fills it for both.
	 */
	private ExpressInfoBean expressInfoBean;// 快递单打印信息

	/**
	 * Shared by goods tags (job 100001) and shoe QR labels (job 26). Each bean's getCount gives
	 * how many copies of that tag are sent.
	 */
	private List<GoodTagBean> goodTagBeanList;// 吊牌

	/**
	 * Set only by DocTestPrint. The two test pages print it as the printer address; checkStampIp
	 * uses its own local address and does not touch this field.
	 */
	private String xmlIP;// ip

	private String organTypeNo;

	/**
	 * Job code read by handleMessage once the printer answers, for example 6 sale ticket, 8
	 * shopping list, 9 sale voucher, 14 daily paper, 32 transfer bill. Codes without a branch of
	 * their own go to printAnotherType. checkStampIp also passes it to isTicketPrinter to choose
	 * between printer A and printer B.
	 */
	private int stampPosition;// 打印类型
	
	private OcOrderMainDto mainDto ;//销售单

	/**
	 * 销售单明细列表对象
	 */
	private List<OcOrderDtlDto> ocOrderDtlList ;//订单明细
	
	/**
	 * 收银详情列表对象
	 */
	private List<OcOrderPaywayDto> paywayList ;//订单支付方式
	
	/**
	 * JSON text for job 20, handed unchanged to printEPaySummary.
	 */
	String mEPaySummaryJson;//银联小结

	/**
	 * Number of copies for jobs 6 and 9, loaded once with a default of 1. Those loops pass the
	 * copies left as the end flag, so only the last copy, which gets 1, closes the link. With 0
	 * copies nothing is printed.
	 */
	private int num_sale_ticket_pda;// 小票打印联数

	/**
	 * When 1, the SalePrintDto tails add a member points table, and the long and 80 mm page
	 * estimates grow by 25 mm and 5 mm per card. The default is 0.
	 */
	private int is_show_vip_info_baroque;// VIP信息显示设置

	/**
	 * 是否打印会员信息
	 * The flags use opposite conventions: vip info and logo show on 1, while shop name, discount
	 * and address show on 0.
	 * 1 表示展示会员卡号
	 */
	private int is_ticket_display_vip_info;// 小票是否显示VIP客户信息

	/**
	 * 小票款号/商品编码 0-款号 1-商品编码
	 */
	private int ticket_display_styleno_itemcode;// 小票是否显示货号和条码

	/**
	 * 小票是否显示公司名称,0-显示
	 * For these display flags, 0 means show.
	 * 小票是否显示配送单位，0-是，1-否
	 */
	private int is_ticket_display_company_name;// 小票是否显示公司名

	/**
	 * 小票是否显示店铺名称,0-显示
	 * 0 表示展示店名
	 */
	private int is_ticket_display_shop_name;// 小票是否显示门店名

	/**
	 * 是否打印店铺地址
	 * 小票是否显示店铺地址,0-显示
	 * 是否打印门店信息
	 * 0 表示展示店铺地址
	 */
	private int is_ticket_display_shop_address;// 小票是否显示门店地址

	/**
	 * 是否打印单号
	 */
	private int is_ticket_display_order_no;// 小票是否显示销售单号

	/**
	 * 是否打印金额
	 * 0：显示,1：不显示实际售价
	 */
	private int is_ticket_display_sale_price;// 小票是否显示吊牌价

	/**
	 * 是否打印折扣
	 * 小票是否显示吊牌原价和折扣,0-显示
	 * 是否打印牌价和折扣（0-打印）
	 * 小票是否显示折扣,0-是，1-否
	 * 0 表示展示折扣
	 */
	private int is_ticket_display_discount;// 小票是否显示折扣

	/**
	 * 是否打印商品名称
	 * 小票是否显示名称
	 */
	private int is_ticket_display_item_name;// 小票是否显示商品名称

	/**
	 * Text turned into a QR image under the ticket tail; a non-empty value also adds height to the
	 * page estimates and room in the fit check of TYPrintSaleList.
	 */
	private String ticket_print_weixin_qrcode;// 小票打印微信二维码

	/**
	 * Second QR text, printed beside the first one by TYprintTail and EprintTail and counted in
	 * the same height checks.
	 */
	private String ticket_print_weibo_qrcode;// 小票打印微博二维码

	/**
	 * 小票显示品牌名称
	 */
	private String ticket_print_brand_name;// 小票打印品牌名称

	/**
	 * 小票是否显示品牌名称
	 * 是否打印品牌LOGO：0-否，1-是
	 * 1 表示优先打印自定义logo文件
	 */
	private int is_ticket_display_brand_logo;// 小票是否显示品牌图标

	/**
	 * 小票备注内容
	 * 零售小票打印备注
	 */
	private String print_ticket_remark;// 小票打印品牌备注信息

	/**
	 * Port text kept with the printer settings. The connection calls in this class pass only an
	 * address to setTcpAddress.
	 */
	private String post = "9100";// 定义9100为斑马打印机端口

	/**
	 * Density value passed when ending the test pages, the first express label and the bank-sign
	 * copies; the other jobs pass 30 or mDark.
	 */
	private int dark = 5;// 打印浓度

	/**
	 * Set to true just before setTcpAddress and cleared by each job branch when it finishes or by
	 * the handler on a failed connection. isBusy and the dialog refuse new work while it is true.
	 */
	private boolean isPrinting = false;// 是否正在打印
	
	/**
	 * Repair-order JSON for job 21, passed unchanged to printRepairOrder.
	 */
	private String mRepairOrderJson;//维修单信息
	/**
	 * JSON for job 22, or for job 40 an object holding an optional lxHandoverList array and a
	 * required mand object that is printed as the TMS label.
	 */
	private String mTMSRepairOrderJson;// TMS标签信息
	
	/**
	 * Electronic waybill data for job 23.
	 */
	private ExpressLiXunBean mExpressLiXunBean;// 电子面单数据

	/**
	 * Transfer labels for job 24; each item is printed getPrintCount times, and at least once.
	 */
	private List<TransferTmsBean> mTransferTmsJson;// TMS二维码数据

	/**
	 * Taken once in initData. The test pages print its address as the device IP, so a change of
	 * network after construction is not reflected.
	 */
	private WifiInfo wifiInfo = null;

	/**
	 * Daily figures for job 14, passed to the 1100-wide or 800-wide daily template according to
	 * print_ticket_size.
	 */
	DailyPrintBean dailyPrintBean;

	/**
	 * Signature image for job 12. printBankSign recycles it after printing, so the caller must not
	 * use the bitmap again.
	 */
	private Bitmap mBitmap = null;

    /**
     * Message codes handled by handler. Code 1 starts the stored job when DSReadStat reports "2",
     * 2 shows a connection fault, and 4 shows the text carried under READDATE. Code 3 has no case
     * of its own, so, like any unknown code, it only logs and clears isPrinting.
     */
    public static final int STATE_LISTEN = 1;

    public static final int STATE_CONNECTING = 2;

    public static final int STATE_CONNECTED = 3;

    public static final int STATE_ZEBRA_CONNECTING = 4;

    /**
     * The anonymous Handler is built without a Looper argument, so it binds to the Looper of the
     * thread that constructs this object, and that thread must have one. mSmartPrint is given this
     * handler and its connection messages arrive here; the job's toasts also pass through it from
     * the Runnable.
     */
    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// 获取message

		public void handleMessage(Message msg) {
		    Logger.d(TAG,msg.what+"----->"+msg.getData().getString("READDATE"));

			switch (msg.what) {

                case STATE_LISTEN://socket链接上
                    // Only a status of "2" runs the job. "0" is reported as still connecting, and
                    // any other value is shown with its code; both of those paths clear isPrinting
                    // so that a later request is accepted.
                    if ("2".equals(mSmartPrint.DSReadStat())) {
                        isPrinting = true;
                        ToastUtil.toasts(context, "打印机连接成功，正在处理打印数据");
                        SensorsUtils.print(stampPosition, "斑马GK888T", "", "WIFI");
                        PreferenceUtils.getPrefInt(context, "Stamp_Page_Choice", 0);
                        // Read at connect time, not cached, with a default of 0. For sale tickets,
                        // 0 picks TYPrintSaleList, 2 the SalePrintDto NewPrintSaleList and 1 the
                        // 80 mm PrintSaleList overload. Shopping lists, vouchers and daily papers
                        // treat 2 the same as 0.
                        int print_ticket_size = PreferenceUtils.getPrefInt(context, "print_ticket_size", 0);
                        // The job body runs in this Runnable handed to ThreadUtils rather than
                        // inside handleMessage. Results reach the user only through toastsInThread
                        // with this handler, and every branch ends by clearing isPrinting.
                        ThreadUtils.getInstance().excute(new Runnable() {
                            @Override
                            public void run() {
                                //销售小票的打印
                                if (stampPosition == 6) {
                                    // Job 6, sale ticket. A sale flagged isFfanPay prints one copy
                                    // in the MSG layout whatever num_sale_ticket_pda says; any
                                    // other sale prints num_sale_ticket_pda copies in the layout
                                    // picked by print_ticket_size.
                                    boolean sendZPLFlag = false;
                                    if (salePrintDto.isFfanPay()) {
                                        // The end value 3 selects that copy's title in
                                        // MSGPrintSaleList and is also the only value at which it
                                        // closes the link.
                                        if (MSGPrintSaleList(salePrintDto, orderDtlList, orderPayWayList, 3)) {
                                            ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                            isPrinting = false;
                                        } else {
                                            ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                            isPrinting = false;
                                        }
                                    } else {
                                        // 发送打印信息
                                        for (int i = 0; i < num_sale_ticket_pda; i++) {
                                            // The copy index counts up while num_sale_ticket_pda −
                                            // i counts down, so 3 copies pass end flags 3, 2 and 1
                                            // and only the last copy closes the link. A size other
                                            // than 0, 1 or 2 leaves sendZPLFlag false and reports
                                            // every copy as failed.
                                            if (print_ticket_size == 0) {
                                                sendZPLFlag = TYPrintSaleList(salePrintDto, orderDtlList, orderPayWayList, num_sale_ticket_pda - i);
                                            } else if (print_ticket_size == 2) {
                                                sendZPLFlag = NewPrintSaleList(salePrintDto, orderDtlList, orderPayWayList,
                                                        customerCardsList, num_sale_ticket_pda - i);
                                            } else if (print_ticket_size == 1) {
                                                sendZPLFlag = PrintSaleList(salePrintDto, orderDtlList, orderPayWayList, customerCardsList,
                                                        num_sale_ticket_pda - i);
                                            }
                                            // The last copy reports done and earlier copies report
                                            // sending. A failed copy reports failure, but the loop
                                            // still goes on with the next copy.
                                            if (sendZPLFlag) {
                                                if (i == num_sale_ticket_pda - 1) {
                                                    ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                                    isPrinting = false;
                                                } else {
                                                    ToastUtil.toastsInThread(context, "打印数据发送中", handler);
                                                }
                                            } else {
                                                ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                                isPrinting = false;
                                            }
                                        }
                                        // Also covers a copy count of 0, where the loop body never
                                        // runs and nothing else would clear the flag.
                                        isPrinting = false;
                                    }
                                } else if (stampPosition == 10) {
                                    //测试打印的打印
                                    if (PrintDocTest()) {
                                        // Job 10, document test page. PrintDocTest closes the link
                                        // itself, and this branch leaves isPrinting to the
                                        // statement after the branch chain.
                                        ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                    }

                                } else if (stampPosition == 11) {
                                    //吊牌的打印当前是吊牌测试的打印
                                    if (PrintTagTest()) {
                                        // Job 11, tag test page. PrintTagTest returns the result
                                        // of closing the link, so a failed close is also shown as
                                        // a failed print.
                                        ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                    }
                                } else if (stampPosition == 7) {
                                    //快递面单的打印
                                    if (PrintExpressTAGTest(expressInfoBean)) {
                                        ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                        // Job 7 prints two labels. The second one is tried only
                                        // after the first was sent, and printTAGB closes the link
                                        // after it; when the first label fails, the second is
                                        // skipped.
                                        if (printTAGB(expressInfoBean)) {
                                            ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                            isPrinting = false;
                                        } else {
                                            ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                            isPrinting = false;
                                        }
                                    } else {
                                        ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                        isPrinting = false;
                                    }
                                } else if (stampPosition == 100001) {// 商品吊牌打印
                                    // Job 100001, goods tags: each bean is printed getCount times,
                                    // and the flag keeps only the result of that bean's last copy.
                                    // A bean with count 0 leaves the flag from the bean before it,
                                    // and an empty list shows no toast.
                                    boolean isPrintSuccess = false;
                                    for (int i = 0; i < goodTagBeanList.size(); i++) {
                                        for (int j = 0; j < goodTagBeanList.get(i).getCount(); j++) {
                                            // The bean index, the list size and the copy index let
                                            // printGoods see the last copy of the last bean, which
                                            // is the only call that closes the link.
                                            isPrintSuccess = printGoods(goodTagBeanList.get(i), i, goodTagBeanList.size(), j);
                                        }

                                        if (isPrintSuccess) {
                                            if (i == goodTagBeanList.size() - 1) {
                                                ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                                isPrinting = false;
                                            } else {
                                                ToastUtil.toastsInThread(context, "打印数据发送中", handler);
                                            }
                                        } else {
                                            ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                            isPrinting = false;
                                        }
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 8) {// 购物清单打印
                                    // Job 8, shopping list. Sizes 0 and 2 use the paged 1100-wide
                                    // list; size 1 uses the single 800-wide label, whose length is
                                    // computed from its content.
                                    boolean PrintTstate = false;
                                    // 根据小票尺寸选择不同的打印模板
                                    if (print_ticket_size == 0 || print_ticket_size == 2) {
                                        // Both shopping list methods close the link before they
                                        // return. PrintShoppingList returns the close result,
                                        // which replaces the send result.
                                        PrintTstate = PrintShoppingList(shoppingListBean);
                                        if (PrintTstate) {
                                            ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                        }
                                    } else if (print_ticket_size == 1) {
                                        PrintTstate = EPrintShoppingList(shoppingListBean);
                                        if (PrintTstate) {
                                            ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                        }
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 9) {// 销售单打印
                                    // Job 9, sale voucher, printed num_sale_ticket_pda times with
                                    // the same countdown end flags as job 6, so only the last copy
                                    // closes the link.
                                    boolean printState = false;
                                    // 发送打印销售小票给斑马
                                    for (int i = 0; i < num_sale_ticket_pda; i++) {
                                        if (print_ticket_size == 0 || print_ticket_size == 2) {
                                            // Sizes 0 and 2 use the paged 1100-wide voucher and
                                            // size 1 the single 800-wide label; any other size
                                            // leaves printState false and reports failure for
                                            // every copy.
                                            printState = PrintSaleVoucher(salePrintDto, orderDtlList, num_sale_ticket_pda - i);
                                        } else if (print_ticket_size == 1) {
                                            printState = EPrintSaleVoucher(salePrintDto, orderDtlList, num_sale_ticket_pda - i);
                                        }
                                        if (printState) {
                                            if (i == num_sale_ticket_pda - 1) {
                                                ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                                isPrinting = false;
                                            } else {
                                                ToastUtil.toastsInThread(context, "打印数据发送中", handler);
                                            }
                                        } else {
                                            ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                            isPrinting = false;
                                        }
                                    }
                                    isPrinting = false;

                                } else if (stampPosition == 12) {// 银行签名单打印
                                    boolean PrintTstate = false;
                                    // Job 12 prints the signature image held in mBitmap.
                                    // printBankSign repeats it for the number of copies set in
                                    // preferences, closes the link and recycles the bitmap.
                                    PrintTstate = printBankSign(mBitmap);
                                    if (PrintTstate) {
                                        ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 20) {// 银联小结打印
                                    // The override of printEPaySummary sets mX_80 to 7, runs the
                                    // shared template on the stored JSON and closes the link.
                                    boolean isPrint = printEPaySummary(mEPaySummaryJson);
                                    if (isPrint) {
                                        ToastUtil.toastsInThread(context, "【银联当日收银汇总】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【银联当日收银汇总】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 14) {// 日报打印
                                    // Job 14, daily paper: sizes 0 and 2 use the 1100-wide
                                    // template and size 1 the 800-wide one. Any other size sends
                                    // nothing and shows no toast.
                                    boolean isPrint = false;
                                    if (print_ticket_size == 0 || print_ticket_size == 2) {
                                        isPrint = printDailyPaper114(dailyPrintBean);
                                        if (isPrint) {
                                            ToastUtil.toastsInThread(context, "【日报】打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "【日报】打印数据发送失败", handler);
                                        }
                                    } else if (print_ticket_size == 1) {
                                        isPrint = printDailyPaper80(dailyPrintBean);
                                        if (isPrint) {
                                            ToastUtil.toastsInThread(context, "【日报】打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "【日报】打印数据发送失败", handler);
                                        }
                                    }

                                    isPrinting = false;
                                } else if (stampPosition == 21) {
                                    //维修单
                                    boolean isPrint = printRepairOrder(mRepairOrderJson);
                                    // Job 21, repair order. The override sets mX_80 to 13 and
                                    // width 800, and closes the link after the template.
                                    if (isPrint) {
                                        ToastUtil.toastsInThread(context, "【维修单】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【维修单】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 22) {
                                    //TMS标签
                                    if (printTMSRepairOrder(mTMSRepairOrderJson)) {
                                        ToastUtil.toastsInThread(context, "【TMS标签】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【TMS标签】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;

                                    // The printTMSRepairOrder override does not close the link, so
                                    // this branch closes it and clears zplStr after the label is
                                    // sent.
                                    if (mSmartPrint != null) {
                                        mSmartPrint.DSCloseWifi();
                                        mSmartPrint.zplStr = "";
                                    }

                                } else if (stampPosition == 40) {
                                    //快递交接单、TMS标签
                                    try {
                                        // Job 40 reads two parts from one JSON object: handover
                                        // rows under lxHandoverList and the TMS label under mand.
                                        // mand is read first, so when it is missing the exception
                                        // skips both parts and the failure toast shows.
                                        JSONObject jsonObject = new JSONObject(mTMSRepairOrderJson);
                                        JSONArray lxHandoverList = jsonObject.optJSONArray("lxHandoverList");
                                        String tmsStr = jsonObject.getJSONObject("mand").toString();

                                        // The handover part is optional: an absent or empty array
                                        // goes straight on to the TMS label.
                                        if (lxHandoverList != null && lxHandoverList.length() > 0) {

                                            List<LXExpressDeliveryLabelBean> expressList = new ArrayList<LXExpressDeliveryLabelBean>();
                                            Gson gson = new Gson();
                                            for (int j = 0; j < lxHandoverList.length(); j++) {
                                                // Each array element is serialised back to text and
                                                // decoded by Gson into LXExpressDeliveryLabelBean; a
                                                // malformed element throws and ends the branch in
                                                // the catch below.
                                                LXExpressDeliveryLabelBean bean = gson.fromJson(lxHandoverList.getJSONObject(j).toString(), LXExpressDeliveryLabelBean.class);
                                                expressList.add(bean);
                                            }
                                            if (expressList.size() > 0) {
                                                // Handover labels use mX_80 14 at width 800;
                                                // printTMSRepairOrder then resets mX_80 to 13 for
                                                // the TMS label that follows.
                                                mX_80 = 14;
                                                mSmartPrint.setTagWidth(800);
                                                boolean isPrintSuccess = printLXExpressDeliveryLabel(expressList);
                                                if (isPrintSuccess) {
                                                    ToastUtil.toastsInThread(context, "【快递交接】打印数据发送完成", handler);
                                                } else {
                                                    ToastUtil.toastsInThread(context, "【快递交接】打印数据发送失败", handler);
                                                }
                                            }
                                        }

                                        // The TMS label is printed whether or not any handover
                                        // labels were printed before it.
                                        if (printTMSRepairOrder(tmsStr)) {
                                            ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                        }
                                    } catch (Exception e) {
                                        // A parse or print exception skips whatever is left and
                                        // shows the failure toast; the close below still runs.
                                        e.printStackTrace();
                                        ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                    }

                                    isPrinting = false;
                                    // One close for both parts, because neither
                                    // printLXExpressDeliveryLabel nor the printTMSRepairOrder
                                    // override closes the link here.
                                    if (mSmartPrint != null) {
                                        mSmartPrint.DSCloseWifi();
                                        mSmartPrint.zplStr = "";
                                    }

                                } else if (stampPosition == 23) {// 电子面单
                                    // Job 23, electronic waybill. The printLiXun override sets
                                    // mX_80 to 11 and width 800, and closes the link.
                                    boolean isPrint = printLiXun(mExpressLiXunBean);
                                    if (isPrint) {
                                        ToastUtil.toastsInThread(context, "【丽迅电子面单】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【丽迅电子面单】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 24) {
                                    // Job 24, transfer TMS labels: each item is printed its own
                                    // number of times, and the link is closed once after all
                                    // items.
                                    boolean isPrint = false;
                                    for (int i = 0; i < mTransferTmsJson.size(); i++) {
                                        // A count of 0 or less still prints once; for example
                                        // getPrintCount −1 gives 1 copy and 3 gives 3.
                                        int count = (mTransferTmsJson.get(i).getPrintCount() > 0 ? mTransferTmsJson.get(i).getPrintCount() : 1);
                                        for (int j = 0; j < count; j++) {
                                            // barcodeTMSPrint does not close the link, and isPrint
                                            // keeps only the result of the last copy of each item.
                                            isPrint = barcodeTMSPrint(mTransferTmsJson.get(i));
                                        }
                                        if (isPrint) {
                                            if (i == mTransferTmsJson.size() - 1) {
                                                ToastUtil.toastsInThread(context, "【店转货-TMS】打印数据发送完成", handler);
                                            } else {
                                                ToastUtil.toastsInThread(context, "【店转货-TMS】打印数据发送中...", handler);
                                            }
                                        } else {
                                            ToastUtil.toastsInThread(context, "【店转货-TMS】打印数据发送失败", handler);
                                        }
                                    }

                                    // Closed once here after every item is sent, whatever their
                                    // results.
                                    if (mSmartPrint != null) {
                                        mSmartPrint.DSCloseWifi();
                                        mSmartPrint.zplStr = "";
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 37) {
                                    //退仓标签打印
                                    for (int i = 0; i < mBillDeliveryReturnPrintDto.size(); i++) {
                                        // Job 37: each return record is printed through the
                                        // width-800 printReturnTMS override, which leaves the link
                                        // open; the branch closes it after the loop.
                                        boolean isSuccess = printReturnTMS(mBillDeliveryReturnPrintDto.get(i));
                                        if (isSuccess) {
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
                                        mSmartPrint.DSCloseWifi();
                                        mSmartPrint.zplStr = "";
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 39) {
                                    // Job 39 prints up to three groups in order: return box
                                    // labels, then handover labels, then box labels. Each group
                                    // runs only when its list is present, and the link is closed
                                    // once at the end.
                                    if (mBillDeliveryReturnPrintDto != null) {
                                        for (int i = 0; i < mBillDeliveryReturnPrintDto.size(); i++) {
                                            boolean isSuccess = printReturnLXBox80(mBillDeliveryReturnPrintDto.get(i));
                                            if (isSuccess) {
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

                                    // Handover labels need mX_80 14 and width 800, set again here
                                    // because the return box override set mX_80 to 12.
                                    if (mLXExpressDeliveryLabelList != null && mLXExpressDeliveryLabelList.size() > 0) {
                                        mX_80 = 14;
                                        mSmartPrint.setTagWidth(800);
                                        boolean isPrintSuccess = printLXExpressDeliveryLabel(mLXExpressDeliveryLabelList);
                                        if (isPrintSuccess) {
                                            ToastUtil.toastsInThread(context, "【快递交接】打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "【快递交接】打印数据发送失败", handler);
                                        }
                                    }
                                    
                                    // Box labels reuse the same offset and width; a null or empty
                                    // list skips them with no toast.
                                    if (mLXTransferBoxLabelBean != null && mLXTransferBoxLabelBean.size() > 0) {
										mX_80 = 14;
										mSmartPrint.setTagWidth(800);
										boolean isPrintSuccess = printLXBoxLabel(mLXTransferBoxLabelBean);
										if(isPrintSuccess){
											ToastUtil.toastsInThread(context, "【箱贴】打印数据发送完成", handler);
										}else{
											ToastUtil.toastsInThread(context, "【箱贴】打印数据发送失败", handler);
										}
									}

                                    isPrinting = false;
                                    if (mSmartPrint != null) {
                                        mSmartPrint.DSCloseWifi();
                                        mSmartPrint.zplStr = "";
                                    }
                                } else if (stampPosition == 41) {
                                    //发货标签打印
                                    for (int i = 0; i < mLiXunExpressInfoList.size(); i++) {
                                        // Job 41, shipping labels. mX_80 is set to 16 before every
                                        // label, and the link is closed once after the loop.
                                        mX_80 = 16;
                                        boolean isPrintSuccess = false;
                                        // Logistics mode "20" uses the 70-size logistics label,
                                        // and every other mode the 80-size express label.
                                        if ("20".equals(mLiXunExpressInfoList.get(i).getLogisticsMode())) {
                                            isPrintSuccess = printLogisticsBillNo70(mLiXunExpressInfoList.get(i));
                                        } else {
                                            isPrintSuccess = printExpressBillNo80(mLiXunExpressInfoList.get(i));
                                        }

                                        if (isPrintSuccess) {
                                            if (i == mLiXunExpressInfoList.size() - 1) {
                                                ToastUtil.toastsInThread(context, "【发货标签】打印数据发送完成", handler);
                                            } else {
                                                ToastUtil.toastsInThread(context, "【发货标签】打印数据发送中...", handler);
                                            }
                                        } else {
                                            ToastUtil.toastsInThread(context, "【发货标签】打印数据发送失败", handler);
                                        }
                                    }

                                    isPrinting = false;
                                    if (mSmartPrint != null) {
                                        mSmartPrint.DSCloseWifi();
                                        mSmartPrint.zplStr = "";
                                    }
                                } else if (stampPosition == 42) {
                                    //交接标签打印
                                    try {
                                        // Job 42, handover labels, one per item with mX_80 16.
                                        for (int i = 0; i < mLiXunExpressInfoList.size(); i++) {
                                            mX_80 = 16;
                                            // The try covers the whole loop, so an exception on
                                            // one label skips the labels after it; the close below
                                            // still runs.
                                            boolean isPrintSuccess = printLiXunHandover70(mLiXunExpressInfoList.get(i));
                                            if (isPrintSuccess) {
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
                                    isPrinting = false;
                                    if (mSmartPrint != null) {
                                        mSmartPrint.DSCloseWifi();
                                        mSmartPrint.zplStr = "";
                                    }
                                }
                                //残次票
                                else if (stampPosition == 25) {
                                    //残次票
                                    boolean isPrint = printCCT();
                                    // Job 25 prints the defect tag stored by
                                    // printCCT(PrintCCTBean, int). The printCCT() override sets
                                    // mX_80 to 14 and width 800, and closes the link.
                                    if (isPrint) {
                                        ToastUtil.toastsInThread(context, "【残次贴】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【残次贴】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                }
                                //鞋底二维码
                                else if (stampPosition == 26) {
                                    // Job 26, shoe QR labels. It works like the goods tag job:
                                    // each bean is printed getCount times, and the override closes
                                    // the link on the last copy of the last bean.
                                    boolean PrintTstate = false;
                                    for (int i = 0; i < goodTagBeanList.size(); i++) {
                                        for (int j = 0; j < goodTagBeanList.get(i).getCount(); j++) {
                                            PrintTstate = printShoeQrCode(goodTagBeanList.get(i), i, goodTagBeanList.size(), j);
                                        }
                                        if (PrintTstate) {
                                            if (i == goodTagBeanList.size() - 1) {
                                                ToastUtil.toastsInThread(context, "【鞋底二维码】打印数据发送完成", handler);
                                                isPrinting = false;
                                            } else {
                                                ToastUtil.toastsInThread(context, "【鞋底二维码】打印数据发送中", handler);
                                            }
                                        } else {
                                            ToastUtil.toastsInThread(context, "【鞋底二维码】打印数据发送失败", handler);
                                            isPrinting = false;
                                        }
                                    }
                                    isPrinting = false;
                                }
                                // 预售登记
                                else if (stampPosition == 27) {
                                    // Job 27 prints the JSON given to PrintByType; the override
                                    // fixes mX_80 14, paper width 80 and tag width 800, then
                                    // closes the link.
                                    boolean isPrint = printRegistrationReceipts(context, mJSONObject);
                                    if (isPrint) {
                                        ToastUtil.toastsInThread(context, "【预售登记】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【预售登记】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                }
                                // 开发测试
                                else if (stampPosition == 9999) {
                                    // Job 9999, a test print through the shared template with
                                    // mX_80 16 and width 800; the link is closed afterwards.
                                    boolean isPrint = testPrint(context);
                                    if (isPrint) {
                                        ToastUtil.toastsInThread(context, "【开发测试】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【开发测试】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                    // 差异申请单
                                } else if (stampPosition == 28) {
                                    // Job 28 needs mJSONObject with a dtl array. Without it the
                                    // branch reports failure, clears isPrinting and returns from
                                    // the Runnable before the statement after the chain.
                                    if (mJSONObject == null || mJSONObject.optJSONArray("dtl") == null) {
                                        ToastUtil.toastsInThread(context, "【差异申请单】打印数据发送失败", handler);
                                        isPrinting = false;
                                        return;
                                    }

                                    JSONArray mDtlArray = mJSONObject.optJSONArray("dtl");
                                    // 打印页数
                                    int totalPages = mDtlArray.length() / 10;
                                    // Ten rows per page: 23 rows give 23 / 10 = 2 pages plus 1 for
                                    // the remainder of 3, so 3 pages. An empty array gives 0
                                    // pages, so nothing is sent and no toast shows.
                                    if (mDtlArray.length() % 10 != 0) {
                                        ++totalPages;
                                    }
                                    boolean isPrint = false;
                                    for (int i = 0; i < totalPages; i++) {
                                        // Each call gets its page index and the total; the
                                        // override closes the link only when the index plus one
                                        // equals the total.
                                        isPrint = printDifferencesBill(mJSONObject, i, totalPages);

                                        if (isPrint) {
                                            if (i + 1 == totalPages) {
                                                ToastUtil.toastsInThread(context, "【差异申请单】打印数据发送完成", handler);
                                                isPrinting = false;
                                            } else {
                                                ToastUtil.toastsInThread(context, "【差异申请单】打印数据发送中", handler);
                                            }

                                        } else {
                                            ToastUtil.toastsInThread(context, "【差异申请单】打印数据发送失败", handler);
                                            isPrinting = false;
                                        }
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 29) {
                                    // 预收款
                                    boolean isPrint;
                                    // Job 29 prints the advance-payment bill from mJSONObject with
                                    // mX_80 14 and paper width 80, then closes the link.
                                    isPrint = printAdvanceBill(context, mJSONObject);
                                    if (isPrint) {
                                        ToastUtil.toastsInThread(context, "【预收款单】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【预收款单】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 30) {// 二维码打印
                                    // Job 30 prints the QR content in mJSONObject through
                                    // printMPQr, with the same 80-paper settings, and closes the
                                    // link.
                                    boolean PrintTstate = printMPQr(context, mJSONObject);
                                    if (PrintTstate) {
                                        ToastUtil.toastsInThread(context, "【二维码】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【二维码】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 13) {// 京东配送打印
                                    // Job 13 prints jdInfoBean, stored by
                                    // printJDExpress(ExpressJDInfoBean, int); the override closes
                                    // the link.
                                    boolean PrintTstate = printJDExpress(jdInfoBean);
                                    if (PrintTstate) {
                                        ToastUtil.toastsInThread(context, "【京东】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【京东】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 31) {// 顺丰面单打印
                                    // Job 31 prints expressInfoBean as a bitmap label through
                                    // printSFBitmap, which closes the link afterwards.
                                    boolean PrintTstate = printSFBitmap(context, expressInfoBean);
                                    if (PrintTstate) {
                                        ToastUtil.toastsInThread(context, "【顺丰】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【顺丰】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 32) {
                                    // Job 32, transfer bill. The bean is built from mJSONObject; a
                                    // parse failure reports it, clears isPrinting and returns
                                    // before anything is sent.
                                    PrintTransferBillBean bean;

                                    try {
                                        bean = new PrintTransferBillBean(mJSONObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtil.toastsInThread(context, "【店转货】打印数据解析异常", handler);
                                        isPrinting = false;
                                        return;
                                    }

                                    // 打印页数
                                    int page = (bean.getDtlList().size() + 1) % (12 - bean.getSizeInfo().size());
                                    // A page holds 12 minus the number of size columns, and the
                                    // count reserves one row more than the detail rows. With 20
                                    // rows and 2 sizes, 10 rows fit a page; 21 / 10 = 2 plus 1 for
                                    // the remainder gives 3 pages, covering rows 0–10, 10–20 and
                                    // an empty last page.
                                    int totalPages = (bean.getDtlList().size() + 1) / (12 - bean.getSizeInfo().size());
                                    if (page != 0) {
                                        ++totalPages;
                                    }
                                    boolean isSuccess;
                                    for (int i = 0; i < totalPages; i++) {
                                        // A page starts at a multiple of the page capacity, and
                                        // the last page always ends at the list size, so leftover
                                        // rows land on it.
                                        int fromIndex = (12 - bean.getSizeInfo().size()) * i;
                                        int toIndex = totalPages - 1 == i ? bean.getDtlList().size() : (12 - bean.getSizeInfo().size()) * (i + 1);
                                        List<PrintTransferBillBean.TransferDtlInfo> dtlList;
                                        // When fromIndex is at or past the end, the page gets a
                                        // new empty list and still prints with its header and
                                        // totals.
                                        if (fromIndex >= bean.getDtlList().size()) {
                                            dtlList = new ArrayList<PrintTransferBillBean.TransferDtlInfo>();
                                        } else {
                                            dtlList = bean.getDtlList().subList(fromIndex, toIndex);
                                        }
                                        // printTransferInfo leaves the link open. The first page
                                        // that fails breaks the loop, and the close below runs
                                        // either way.
                                        isSuccess = printTransferInfo(bean, totalPages, i, dtlList);
                                        if (isSuccess) {
                                            if (i == totalPages - 1) {
                                                ToastUtil.toastsInThread(context, "【店转货】打印数据发送完成", handler);
                                            } else {
                                                ToastUtil.toastsInThread(context, "【店转货】打印数据发送中..", handler);
                                            }
                                        } else {
                                            ToastUtil.toastsInThread(context, "【店转货】打印数据发送失败", handler);
                                            break;
                                        }
                                    }
                                    if (mSmartPrint != null) {
                                        mSmartPrint.DSCloseWifi();
                                        mSmartPrint.zplStr = "";
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 34) {
                                    // Job 34 prints the transfer bill number label from
                                    // mJSONObject with mX_80 16, and the override closes the link.
                                    boolean isPrint = printTransferBillNo70(mJSONObject);
                                    if (isPrint) {
                                        ToastUtil.toastsInThread(context, "【店转货】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【店转货】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 35) {
                                    // Job 35, picking list, with the same settings; the override
                                    // closes the link.
                                    boolean isPrint = printPickingList(mJSONObject);
                                    if (isPrint) {
                                        ToastUtil.toastsInThread(context, "【拣货清单】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【拣货清单】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 36) {
                                    // Job 36, factory return labels, one per bean through the
                                    // width-800 printReturnLabel override, which does not close
                                    // the link; the branch closes it after the loop.
                                    for (int i = 0; i < mOutFactoryLableBeanList.size(); i++) {
                                        boolean isPrint = printReturnLabel(mOutFactoryLableBeanList.get(i));
                                        if (isPrint) {
                                            if (i == mOutFactoryLableBeanList.size() - 1) {
                                                ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送完成", handler);
                                            } else {
                                                ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送中...", handler);
                                            }
                                        } else {
                                            ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送失败", handler);
                                        }
                                    }

                                    if (mSmartPrint != null) {
                                        mSmartPrint.DSCloseWifi();
                                        mSmartPrint.zplStr = "";
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 38) {
                                    // Job 38 is job 36 followed by handover labels when that list
                                    // is present.
                                    for (int i = 0; i < mOutFactoryLableBeanList.size(); i++) {
                                        boolean isPrint = printReturnLabel(mOutFactoryLableBeanList.get(i));
                                        if (isPrint) {
                                            if (i == mOutFactoryLableBeanList.size() - 1) {
                                                ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送完成", handler);
                                            } else {
                                                ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送中", handler);
                                            }
                                        } else {
                                            ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送失败", handler);
                                        }
                                    }

                                    // Handover labels switch mX_80 to 14 and width 800 after the
                                    // factory labels, which used 12.
                                    if (mLXExpressDeliveryLabelList != null && mLXExpressDeliveryLabelList.size() > 0) {
                                        mX_80 = 14;//80打的数据
                                        mSmartPrint.setTagWidth(800);
                                        boolean isPrintSuccess = printLXExpressDeliveryLabel(mLXExpressDeliveryLabelList);
                                        if (isPrintSuccess) {
                                            ToastUtil.toastsInThread(context, "【快递交接】打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "【快递交接】打印数据发送失败", handler);
                                        }
                                    }
                                    isPrinting = false;
                                    if (mSmartPrint != null) {
                                        mSmartPrint.DSCloseWifi();
                                        mSmartPrint.zplStr = "";
                                    }
                                } else if (stampPosition == 43) {
                                    // Job 43 prints box labels and then handover labels when they
                                    // are present. isPrint ends with the handover result when both
                                    // lists exist and stays false when both are empty.
                                    boolean isPrint = false;
                                    try {
                                        mX_80 = 14;//80打的数据
                                        mSmartPrint.setTagWidth(800);
                                        if (mLXTransferBoxLabelBean != null && mLXTransferBoxLabelBean.size() > 0) {
                                            isPrint = printLXBoxLabel(mLXTransferBoxLabelBean);
                                        }
                                        if (mLXExpressDeliveryLabelList != null && mLXExpressDeliveryLabelList.size() > 0) {
                                            isPrint = printLXExpressDeliveryLabel(mLXExpressDeliveryLabelList);
                                        }

                                        if (isPrint) {
                                            ToastUtil.toastsInThread(context, "【店转货】打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "【店转货】打印数据发送失败", handler);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (mSmartPrint != null) {
                                        mSmartPrint.DSCloseWifi();
                                        mSmartPrint.zplStr = "";
                                    }
                                } else if (stampPosition == 44) {
                                    try {
                                        // Job 44 prints a bank slip from mJSONObject through
                                        // printMisBank. Exceptions are only logged, so a throw
                                        // shows no toast, and isPrinting is cleared after the
                                        // chain.
                                        mX_80 = 16;
                                        mSmartPrint.setTagWidth(800);
                                        boolean isPrintSuccess = printMisBank(mJSONObject);
                                        if (isPrintSuccess) {
                                            ToastUtil.toastsInThread(context, "【签购单】打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "【签购单】打印数据发送失败", handler);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (mSmartPrint != null) {
                                        mSmartPrint.DSCloseWifi();
                                        mSmartPrint.zplStr = "";
                                    }
                                } else if (stampPosition == 45) {
                                    // Job 45 uses printTikTalkTicket with mX_80 16 and width 800;
                                    // the link is closed in both outcomes.
                                    try {
                                        mX_80 = 16;
                                        mSmartPrint.setTagWidth(800);
                                        boolean isPrintSuccess = printTikTalkTicket(mJSONObject);
                                        if (isPrintSuccess) {
                                            ToastUtil.toastsInThread(context, "【抖音】打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "【抖音】打印数据发送失败", handler);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (mSmartPrint != null) {
                                        mSmartPrint.DSCloseWifi();
                                        mSmartPrint.zplStr = "";
                                    }
                                } else if (stampPosition == 47) {
                                    try {
                                        // Job 47 uses mX_80 13 instead of 16 before
                                        // printTaobaoFlash; the rest matches job 45.
                                        mX_80 = 13;
                                        mSmartPrint.setTagWidth(800);
                                        boolean isPrintSuccess = printTaobaoFlash(mJSONObject);
                                        if (isPrintSuccess) {
                                            ToastUtil.toastsInThread(context, "【淘宝闪购】打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "【淘宝闪购】打印数据发送失败", handler);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (mSmartPrint != null) {
                                        mSmartPrint.DSCloseWifi();
                                        mSmartPrint.zplStr = "";
                                    }

                                } else {
                                    try {
                                        // Any other code goes to printAnotherType with the code
                                        // and this handler, after setting mX_80 16 and width 800;
                                        // the link is closed afterwards.
                                        mX_80 = 16;
                                        mSmartPrint.setTagWidth(800);
                                        printAnotherType(stampPosition, handler);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (mSmartPrint != null) {
                                        mSmartPrint.DSCloseWifi();
                                        mSmartPrint.zplStr = "";
                                    }
                                }

                                // Reached by every branch except the two early returns, so jobs 43
                                // to 47 and the default case rely on this line to clear
                                // isPrinting.
                                isPrinting = false;

                            }
                        });
                    } else if ("0".equals(mSmartPrint.DSReadStat())) {
                        // Still connecting: the flag is cleared, so the user can send the request
                        // again rather than wait.
                        isPrinting = false;
                        ToastUtil.toasts(context, "打印机正在连接中");
                    } else {
                        // Any other status is shown with its code, and the job is dropped.
                        ToastUtil.toasts(context, "打印机连接失败,错误码：" + mSmartPrint.DSReadStat() + "");
                        isPrinting = false;
                    }
                    break;
                case STATE_CONNECTING:
                    // A connection fault ends the request; the job fields stay stored until the
                    // next entry method overwrites them.
                    ToastUtil.toasts(context, "打印机连接异常");
                    isPrinting = false;
                    break;
                case STATE_ZEBRA_CONNECTING:
                    // Shows the text carried by the message; isPrinting is not changed, so a
                    // request that is running stays blocked.
                    ToastUtil.toasts(context, msg.getData().getString("READDATE"));
                    break;
                default:
                    // Unknown codes, code 3 included, are logged and clear isPrinting.
                    Logger.d(TAG, "斑马打印机连接失败");
                    isPrinting = false;
            }

        }
    };

    /**
     * 打印字体
     */
    Typeface fontface = null;
    /**
     * x, y: 打印起始坐标 底部坐标
     * 页数
     */
    int x = 0;
    /**
     * Page counters for the sale list layouts: the pre-pass adds to x, and page breaks add to y.
     * PrintSaleList(SalePrintDto…) and TYPrintSaleList reset them to 0 and 1, the other layouts to
     * 1 and 1.
     */
    int y = 1;
    /**
     * 付款方式
     * This list is reused across calls, and printTail clears it before refilling.
     */
    LinkedList<String> linkList = new LinkedList<>();
    /**
     * In mm from the top of the page. It is set just before each printTail call.
     * 尾部主要数据 起始坐标
     * 尾部打印起始位置（毫米）
     * Tail start in millimetres, written by EPrintSaleList after the rows.
     * Set by EPrintSaleVoucher to the mm position just under the last item row.
     * This is shared state between PrintSaleVoucher and PrintSaleVoucherTail. It only holds a
     * value while a voucher is being printed.
     */
    double tailPos = 0;//尾部打印起始位置；
    /**
     * 67 mm ÷ 25.4 is about 2.64 in, worked out once when the object is built.
     */
    double balanceXpos = mm2inch(67);//balance打印起始位置
    double salePrintXpos = 0;
    /**
     * 小票字体大小
     * 标签文本字体大小
     */
    int fontSize = 20;
    /**
     * Offset in mm added to the rows of EprintHead. It is set to −11 when the order number is
     * hidden, and, being a field, it keeps that value for later heads drawn by the same object.
     */
    int HeadY = 0;


    /**
     * All display switches are read once here, so a preference changed later is seen only by a new
     * instance. A few values are read at print time instead, such as print_ticket_size, shopTel
     * and shopAddress.
     */
    public ZebraPrintUtil(Context context) {
        this.context = context;
        setPrintContext(context);
        // Must run after context is assigned, because every preference read and the WiFi lookup go
        // through it.
        initData();
    }

    private void initData() {
        // Display switches use 0 for show, and missing keys default to 0, so the shop address,
        // discount, company name and shop name print unless they are turned off.
        is_ticket_display_shop_address = PreferenceUtils.getPrefInt(context, "is_ticket_display_shop_address", 0);
        is_ticket_display_discount = PreferenceUtils.getPrefInt(context, "is_ticket_display_discount", 0);
        is_ticket_display_company_name = PreferenceUtils.getPrefInt(context, "is_ticket_display_company_name", 0);
        // Copies for jobs 6 and 9; a missing key gives one copy.
        num_sale_ticket_pda = PreferenceUtils.getPrefInt(context, "num_sale_ticket_pda", 1);
        // Taken once from the WiFi service; the test pages print this connection's address.
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wm.getConnectionInfo();
        // Remark sentences printed in the tails; an empty string skips the block and its page
        // estimate.
        print_ticket_remark = PreferenceUtils.getPrefString(context, "print_ticket_remark", "");
        ticket_print_brand_name = PreferenceUtils.getPrefString(context, "ticket_print_brand_name", "");
        is_ticket_display_shop_name = PreferenceUtils.getPrefInt(context, "is_ticket_display_shop_name", 0);
        // 1 tries a logo image file before falling back to the brand name or brand list; 0 goes
        // straight to PrintBrandLogo.
        is_ticket_display_brand_logo = PreferenceUtils.getPrefInt(context, "is_ticket_display_brand_logo", 0);
        ticket_print_weixin_qrcode = PreferenceUtils.getPrefString(context, "ticket_print_weixin_qrcode", "");
        ticket_print_weibo_qrcode = PreferenceUtils.getPrefString(context, "ticket_print_weibo_qrcode", "");
        // 0 prints the style number and 1 the item code in layouts that honour it. With 0 and an
        // empty style number, several layouts leave that cell blank.
        ticket_display_styleno_itemcode = PreferenceUtils.getPrefInt(context, "ticket_display_styleno_itemcode", 0);
        is_show_vip_info_baroque = PreferenceUtils.getPrefInt(context, "is_show_vip_info_baroque", 0);
        // 1 adds the member card line; unlike the display switches above, 1 means show here.
        is_ticket_display_vip_info = PreferenceUtils.getPrefInt(context, "is_ticket_display_vip_info", 0);
        // 1 hides the order barcode in the 80 mm head and pulls the ticket up 11 mm.
        is_ticket_display_order_no = PreferenceUtils.getPrefInt(context, "is_ticket_display_order_no", 0);
        // The default 1 keeps each row on one line; 0 adds the item name on a second line, making
        // rows 8 mm high in the page estimates.
        is_ticket_display_item_name = PreferenceUtils.getPrefInt(context, "is_ticket_display_item_name", 1);
        // Only the voucher layouts read this: 0 adds the current-price column and total, and the
        // default 1 leaves them out.
        is_ticket_display_sale_price = PreferenceUtils.getPrefInt(context, "is_ticket_display_sale_price", 1);
        organTypeNo = PreferenceUtils.getPrefString(context.getApplicationContext(), "organTypeNo", "");

    }

    /**
     * 测试打印
     *
     * @param ip
     * @param position
     */
    public void DocTestPrint(String ip, int position) {
        // Prints a test page at the given address. Unlike the other entry points it skips
        // checkStampIp and goes straight to the confirm dialog, and it is the only one that stores
        // xmlIP for the test layouts.
        if (isBusy()) return;
        if (!NetUtil.isNetworkConnected(context)) {
            // With no network, a link that is open is closed so the next attempt starts clean, and
            // the user is told to check the network.
            if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
                mSmartPrint.DSCloseWifi();
            }
            ToastUtil.toasts(context, "无法连接上打印机，请检查网络连接");
        } else {
            stampPosition = position;
            xmlIP = ip;
            // Created lazily and kept for the life of this object, bound to handler; later
            // requests reuse it.
            if (mSmartPrint == null) {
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
        // Every entry method follows this pattern: refuse when busy, store the job data in fields,
        // set stampPosition, and call printerStart. The data is read only after the printer
        // answers, so the caller must leave these lists unchanged until the job ends.
        if (isBusy()) return;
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
        // Stores the express data read by jobs 7 and 31; the position chooses which of the two
        // layouts is used.
        if (isBusy()) return;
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
        // Stores into the inherited jdInfoBean, which job 13 passes to printJDExpress.
        if (isBusy()) return;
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
        if (isBusy()) return;
        this.shoppingListBean = shoppingListBean;
        stampPosition = position;
        printerStart();
    }

    public void onlineSaleGoodListPrint(List<GoodTagBean> list, int position) {
        // Goods tag list for job 100001; each bean's count gives its copies.
        if (isBusy()) return;
        goodTagBeanList = list;
        stampPosition = position;
        printerStart();
    }


    public void printSoleQrCode(List<GoodTagBean> goodTagList, int position) {
        // Uses the same field as the goods tags, so a running goods-tag job and this request must
        // not overlap; isBusy prevents that.
        if (isBusy()) return;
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
        // Only salePrintDto and the detail list are stored; the payment list from an earlier sale
        // job stays in place and is not used by the voucher layouts.
        if (isBusy()) return;
        this.salePrintDto = salePrintDto;
        this.orderDtlList = orderDtlList;
        stampPosition = position;
        printerStart();

    }

    /**
     * 银行支付签购单
     */
    public void PrintBankPaySignedList(Bitmap mBitmap, int position) {
        // The bitmap is recycled by printBankSign once printed.
        if (isBusy()) return;
        this.mBitmap = mBitmap;
        stampPosition = position;
        printerStart();
    }

    public void printEPosTodaySummary(String EPaySummaryJson, int position) {
        // The summary JSON is printed as is by job 20.
        if (isBusy()) return;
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
        // Daily figures for job 14; print_ticket_size picks the template when the printer answers.
        if (isBusy()) return;
        this.dailyPrintBean = dailyPrintBean;
        stampPosition = position;
        printerStart();

    }

    /**
     * @param json
     * @param position
     */
    public void printRepairOrder(String json, int position) {
        // Repair-order JSON for job 21.
        if (isBusy()) return;
        stampPosition = position;
        mRepairOrderJson = json;
        printerStart();
    }

    /**
     * @param json
     * @param position
     */
    public void printTMSRepairOrder(String json, int position) {
        // The same field serves job 22 (a plain TMS label) and job 40 (handover rows plus mand),
        // depending on position.
        if (isBusy()) return;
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
        // Factory return labels for job 36.
        if (isBusy()) return;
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
        // Factory labels together with handover labels, printed in that order by job 38.
        if (isBusy()) return;
        mOutFactoryLableBeanList = outFactoryLableBeanList;
        mLXExpressDeliveryLabelList = lxExpressDeliveryLabelBeans;
        stampPosition = position;
        printerStart();
    }

    public void printLiXunExpress(ExpressLiXunBean json, int position) {
        // Waybill bean for job 23.
        if (isBusy()) return;
        stampPosition = position;
        mExpressLiXunBean = json;
        printerStart();
    }

    public void printTransferTMS(List<TransferTmsBean> json, int position) {
        // Transfer TMS list for job 24; each item's print count is read at print time.
        if (isBusy()) return;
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
        // Return records for job 37.
        if (isBusy()) return;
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
        // Return records, handover labels and box labels together, for job 39.
        if (isBusy()) return;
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
        // Shipping label list, read by both job 41 and job 42.
        if (isBusy()) return;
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
        // Handover and box label lists for job 43, which prints box labels first.
        if (isBusy()) return;
        stampPosition = position;
        mLXExpressDeliveryLabelList = json;
        mLXTransferBoxLabelBean = transferBoxLabelBeanList;
        printerStart();
    }
    public void printCCT(PrintCCTBean json, int position) {
        // Defect-tag bean kept in the inherited mCCTBean for job 25.
        if (isBusy()) return;
        mCCTBean = json;
        stampPosition = position;
        printerStart();
    }

    /**
     * Refuses a request while an earlier one waits for its dialog, its link or its job, before it
     * overwrites the job fields that the earlier one still reads.
     */
    private boolean isBusy() {
        // Returns false only when isStamp is true and isPrinting is false. For example, while the
        // confirm dialog opened by printerStart is showing, isStamp is false, so a second tap gets
        // the toast and is refused.
        if (isStamp && !isPrinting) {
            return false;
        }
        ToastUtil.toasts(context, "打印任务已提交，如需再次打印请稍后再试");
        return true;
    }

    /**
     * With no network it closes any link through ZebraWifiClose and leaves isStamp alone.
     * Otherwise it clears isStamp before checkStampIp, and when isStamp is already false it does
     * nothing.
     */
    private void printerStart() {
        if (!NetUtil.isNetworkConnected(context)) {
            if (mSmartPrint != null) {
                mSmartPrint.ZebraWifiClose();
            }
            ToastUtil.toasts(context, "无法连接上打印机，请检查网络连接");
        } else if (isStamp) {
            isStamp = false;
            checkStampIp();
        }
    }

    /**
     * 验证打印信息
     */
    private void checkStampIp() {
        // Printer A (the printA key) serves the codes for which isTicketPrinter is true and is
        // connected without asking; every other code uses printer B (printB) and asks first in
        // showStampDialog. Both need a non-empty address, a non-empty SSID and an active WiFi
        // link, and each failure path shows a toast and sets isStamp back.
        String xmlIP = PreferenceUtils.getPrefString(context, "printB", "");
        String xmlIP2 = PreferenceUtils.getPrefString(context, "printA", "");
        if (isTicketPrinter(stampPosition)) {
            if (!TextUtils.isEmpty(xmlIP2)) {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifinfo = wm.getConnectionInfo();
                String currentSSid = wifinfo.getSSID(); //获取当前连接的wifi名字
                // An empty SSID or no WiFi link means the printer cannot be reached, so the
                // request is dropped with the not-connected message.
                if (!TextUtils.isEmpty(currentSSid) && PrintUtil.isWifiConnected(context)) {
                    // Checked again here because a job can still be running from a request
                    // accepted earlier.
                    if (isPrinting) {
                        ToastUtil.toasts(context, "打印任务已提交，如需再次打印请稍后再试");
                        isStamp = true;
                    } else {
                        if (mSmartPrint == null) {
                            mSmartPrint = new ZebraSmartPrint((Activity) context, handler);
                        }
                        // Busy from the link on: a request made before it answers is refused.
                        isPrinting = true;
                        mSmartPrint.setTcpAddress(xmlIP2);
                        // isStamp is restored right after the connect request, so from here on
                        // isPrinting alone blocks new requests until the handler clears it.
                        isStamp = true;
                    }
                } else {
                    ToastUtil.toasts(context, context.getString(R.string.PDANotConnectedWIFI));
                    isStamp = true;
                }
            } else {
                // An empty printer A address ends the request; the message names both the WiFi
                // name and the printer IP.
                ToastUtil.toasts(context, "WIFI名或打印机IP不能为空");
                isStamp = true;
            }
        } else {
            if (!TextUtils.isEmpty(xmlIP)) {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifinfo = wm.getConnectionInfo();
                String currentSSid = wifinfo.getSSID(); //获取当前连接的wifi名字
                if (!TextUtils.isEmpty(currentSSid) && PrintUtil.isWifiConnected(context)) {
                    // Printer B jobs ask for confirmation first; isStamp stays false until a
                    // button is pressed.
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
        // Confirm dialog for printer B and for DocTestPrint; both buttons restore isStamp. Confirm
        // connects when no job is running, creating mSmartPrint on first use; Cancel drops the
        // request and leaves the stored job fields for the next request to overwrite.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("是否打印");
        // Not cancelable, so the dialog can only close through a button, and each button restores
        // isStamp; closing it any other way would leave isBusy refusing every later request.
        builder.setCancelable(false);
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface di, int i) {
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
                        // A job started meanwhile, for example through printer A, wins, and this
                        // request is dropped with the busy toast.
                        if (isPrinting) {
                            ToastUtil.toasts(context, "打印任务已提交，如需再次打印请稍后再试");
                            SensorsDataAutoTrackHelper.trackDialog(di, i);
                        } else {
                            if (mSmartPrint == null) {
                                mSmartPrint = new ZebraSmartPrint((Activity) context, handler);
                            }
                            // Busy from the link on: a request made before it answers is refused.
                            isPrinting = true;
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
        // Printer calls take inches while the layouts are written in mm: 50.8 mm gives 2.0 in and
        // 4.02 mm about 0.158 in. Offsets added after a mm2inch result, such as +0.05 or +0.2, are
        // therefore inches, about 1.3 mm and 5.1 mm.
        return (mm / 25.4);
    }


    //销售清单打印
    public boolean PrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList, int isEnd) {
        // Paged 136 mm ticket at width 1100 for a SalePrintDto: a header, rows from 50 mm every
        // 4.02 mm, and a new label with a new header when a row reaches 121 mm, then the totals
        // through printTail. A null dto sends nothing and returns false; only isEnd 1 closes the
        // link.
        boolean result = false;

        double printStartYPos = 50;
        boolean isNextPrintHead = true;
        if (!(salePrintDto == null)) {
            mSmartPrint.setTagWidth(1100);
            mSmartPrint.SetPageLength(mm2inch(136));
            if (orderDtlList != null) {
                if (orderDtlList.size() > 0) {
                    int i = 0;
                    int orderDtlSize = orderDtlList.size();
                    // The pre-pass only counts pages into x, wrapping at 125 mm; the real rows use
                    // the tighter 121 mm limit below.
                    for (i = 0; i < orderDtlSize; i++) {
                        printStartYPos = printStartYPos + 4.02;
                        if (printStartYPos < 125) {

                        } else {
                            printStartYPos = 50;
                            x++;
                        }
                    }


                    // Adds a page to the count when fewer than 30 mm remain below the last row,
                    // since the tail needs that room.
                    if (printStartYPos + 30 < 125 || printStartYPos == 44) {

                    } else {
                        x++;
                    }
                    printStartYPos = 50;
                    for (i = 0; i < orderDtlSize; i++) {
                        if (isNextPrintHead) {
                            printHead(salePrintDto);
                        }
                        // The item code is the first column at 0.5 mm; the spec, price, discount,
                        // settle price, quantity and amount follow at fixed mm columns that match
                        // the header.
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(0.5), mm2inch(printStartYPos), fontface, false, fontSize, orderDtlList.get(i).getItemCode());

                        if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(printStartYPos), fontface, false, fontSize, orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(printStartYPos), fontface, false, fontSize, orderDtlList.get(i).getSizeNo());
                        }

                        // With discount display on, a zero tag price prints "--" in both the price
                        // and discount columns instead of a computed discount.
                        if (is_ticket_display_discount == 0) {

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
                        // Eighteen rows fit a page: 50 + 17 × 4.02 = 118.34 stays below 121, while
                        // the 18th row brings the position to 122.36. That ends the label with
                        // mode 3 and starts the next page at 50 mm with a new header.
                        if (printStartYPos < 125 - 4) {
                            isNextPrintHead = false;
                        } else {
                            y++;
                            // PrintText in mode 3 ends the current label, and the next printHead
                            // opens a new one with mode 2; the cutter is set only before the final
                            // end.
                            mSmartPrint.PrintText( 3, 30, 0, 0, 1, 1, "");
                            printStartYPos = 50;
                            isNextPrintHead = true;
                        }
                    }
                    /**
                     * y==50 表明上面一行刚好打印到一页的最后一行
                     */
                    if (printStartYPos == 50) {
                        // Three tail cases. Right after a break, the header is printed again and
                        // the tail starts at 50 mm. When 25 mm fit below the last row, the tail
                        // starts 1 mm lower. Otherwise a new label holds the header and tail; for
                        // example a row end at 110 gives 135, which is not below 130, so a new
                        // page.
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
                    // The cutter is set only before the final end, so earlier pages end without
                    // it.
                    mSmartPrint.DSZPLSetCutter(1, true);
                    result = mSmartPrint.PrintText( 3, 30, 0, 0, 1, 1, "");
                }
            }
            if (isEnd == 1) {
                if (mSmartPrint != null) {
                    mSmartPrint.DSCloseWifi();
                    mSmartPrint.zplStr="";
                }
            }

        }

        x = 0;
        y = 1;
        return result;
    }


    /**
     * ------------------打印尾部----------------
     */
    private void printTail(List<OrderPayWayBean> orderPayWayList, SalePrintDto print) {
        //1.打印合计及支付方式
        double printHight = mm2inch(tailPos);
        // Draws the totals at tailPos, the payments right-aligned, dividing rules, the order
        // remark and the ticket remark; everything after the payment row is drawn only when at
        // least one payment exists.
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(62), printHight + 0.05, fontface, false, fontSize, "合计");
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(78), printHight + 0.05, fontface, false, fontSize, print.getQty().toString());
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(90), printHight + 0.05, fontface, false, fontSize, print.getAllAmount().toString());
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(62), printHight + 0.2, fontface, false, fontSize, "付款");
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(90), printHight + 0.2, fontface, false, fontSize, print.getAmount().toString());
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(62), printHight + 0.35, fontface, false, fontSize, "找零");
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(90), printHight + 0.35, fontface, false, fontSize, print.getRemainAmount().toString());

        // The company name shares the row of the change amount, on the left side.
        if (is_ticket_display_company_name == 0 && !FileUtils.isEmpty(print.getCompanyName())) {
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.35, fontface, false, fontSize,
                    print.getCompanyName());
        }

        // addFirst reverses the order: payments A, B become [B, A], so walking from the last index
        // down visits them in their original order.
        linkList.clear();
        if (orderPayWayList != null && orderPayWayList.size() > 0) {
            for (int i = 0; i < orderPayWayList.size(); i++) {
                String payWayStr = orderPayWayList.get(i).getPayName() + ":" + orderPayWayList.get(i).getAmount();
                linkList.addFirst(payWayStr);
            }
            try {
                // Right-aligns against 105 mm at 1.6 mm per GB2312 byte (2 bytes per Chinese
                // character, 1 per ASCII character) plus a 5 mm gap. For example "现金:100" is 8
                // bytes and starts at 105 − 12.8 − 5 = 87.2 mm.
                double pos = 105 - linkList.get(linkList.size() - 1).getBytes("GB2312").length * 1.6 - 5;
                double ymoneyPos = printHight;
                for (int i = linkList.size() - 1; i >= 0; i--) {
                    // When the next entry would start left of 0, it moves to a new row 0.2 in
                    // lower and starts again from 95 mm.
                    if (pos < 0) {//换行
                        pos = 95 - linkList.get(i).getBytes("GB2312").length * 1.6 - 5;
                        ymoneyPos += 0.2;
                    }
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), ymoneyPos + 0.56, fontface, false, fontSize,
                            linkList.get(i));
                    // Steps left by the width of the entry printed next, at 1.5 mm per byte plus
                    // 5: after "现金:100", an entry "微信:50" of 7 bytes starts at 87.2 − 10.5 − 5 =
                    // 71.7 mm.
                    pos = pos - linkList.get(i - 1).getBytes("GB2312").length * 1.5 - 5;
                }
                if (pos < 0) {//换行
                    pos = 95 - linkList.get(0).getBytes("GB2312").length * 1.5 - 5;
                    ymoneyPos += 0.2;
                }
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(84), ymoneyPos + 0.56, fontface, false, fontSize, linkList.get(0));
            } catch (Exception e1) {
                // An exception while measuring or placing entries is only printed, and the rules
                // and remarks below are still drawn.
                e1.printStackTrace();
            }

            //底部细线
            this.mSmartPrint.Print_HLine(0, mm2inch(62), printHight, mm2inch(38), mm2inch(0.3));
            this.mSmartPrint.Print_HLine(0, mm2inch(62), printHight + 0.5, mm2inch(38), mm2inch(0.3));
            this.mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.69, mm2inch(100), mm2inch(0.3));
            //2.订单备注
            double remarkHeight = 0.0;
            // The order remark is skipped when empty or the literal text "null".
            String order_remark = print.getRemark();
            if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
                order_remark = "订单备注：".concat(order_remark);
                // Up to 40 characters print on one line at +0.72 in. Longer remarks are cut into
                // 41-character pieces at +0.77 in, 3 mm apart; 90 characters give pieces 0–41,
                // 41–82 and 82–90.
                if (order_remark.length() > 0 && order_remark.length() <= 40) {
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.72, fontface, false, fontSize, order_remark);
                } else {
                    for (int i = 0; i <= order_remark.length() / 41; i++) {
                        if ((i + 1) * 41 >= order_remark.length()) {
                            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.77 + remarkHeight, fontface, false, fontSize, order_remark.substring(i * 41, order_remark.length()));
                        } else {
                            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.77 + remarkHeight, fontface, false, fontSize, order_remark.substring(i * 41, (i + 1) * 41));
                            remarkHeight += mm2inch(3);
                        }
                    }
                }
                // Adds 3 mm after the remark, then 3 mm more in every case, so the ticket remark
                // below always starts lower.
                remarkHeight += mm2inch(3);
            }
            remarkHeight += mm2inch(3);

            //3.打印特别提示
            if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
                // Sentences are split on the full-width full stop, which is not printed. Each one
                // wraps like the order remark, and each is followed by a 3 mm step.
                String[] list = print_ticket_remark.split("。");
                if (list.length > 0) {
                    double heigh = mm2inch(2);
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.75, fontface, false, fontSize, "特别提示");
                    for (String value : list) {
                        if (value.length() > 40) {
                            for (int j = 0; j <= value.length() / 41; j++) {
                                if ((j + 1) * 41 >= value.length()) {
                                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.8 + heigh, fontface, false, fontSize, value.substring(j * 41, value.length()));
                                } else {
                                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.8 + heigh, fontface, false, fontSize, value.substring(j * 41, (j + 1) * 41));
                                    heigh += mm2inch(3);
                                }
                            }
                        } else {
                            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.8 + heigh, fontface, false, fontSize, value);
                        }
                        heigh += mm2inch(3);
                    }
                }
            }

        }
    }


    /**
     * ------------------打印头部----------------
     */
    private void printHead(SalePrintDto salePrintDto) {
        //0.条码
        this.mSmartPrint.PrintText(2, 30, 20.0, 0.0, 1, 1, "");

        // Mode 2 opens a new label, so this header starts every page of the SalePrintDto list, and
        // the caller must end the page before, with mode 3.
        this.mSmartPrint.DSSetDirection(0);

        // Order numbers of 20 or more characters switch the barcode defaults to (1, 3.0) before
        // the barcode is drawn; shorter numbers skip this call.
        if (salePrintDto.getOrderNo().length() >= 20) {
            this.mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
        }
        this.mSmartPrint.PrintCode128(0, 10, mm2inch(1.2), mm2inch(16), 0.3, 26, 28, true, false,
                salePrintDto.getOrderNo());
        // Switch value 1 prints the configured brand name as bold text here, not an image; 0
        // prints nothing in this spot.
        if (is_ticket_display_brand_logo == 1) {//1-显示品牌名称
            if (!TextUtils.isEmpty(ticket_print_brand_name) && !ticket_print_brand_name.equals("null")) {
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(8), fontface, true, 22, ticket_print_brand_name);
            }
        } else if (is_ticket_display_brand_logo == 0) {
        }

        //1.打印标题及单据信息
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(12), fontface, true, 22, "销售单");
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(16), fontface, false, fontSize, "系统日： " + salePrintDto.getCreateTime());
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(20), fontface, false, fontSize, "    打印： " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(24), fontface, false, fontSize, "交易日： " + salePrintDto.getOutDate());
        if (!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr().equals("null")) {
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(28), fontface, false, fontSize, "    类型： " + salePrintDto.getBusinessTypeStr());
        } else {
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(28), fontface, false, fontSize, "    类型： ");
        }

        // A non-empty original order number replaces the order number row, so returns show the
        // source order.
        if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(32), fontface, false, fontSize, "原单号： " + salePrintDto.getOldOrderNo());
        } else {
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(32), fontface, false, fontSize, "    单号： " + salePrintDto.getOrderNo());
        }
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(36), fontface, false, fontSize, "营业员： " + salePrintDto.getAssistantName());
        if (!TextUtils.isEmpty(salePrintDto.getVipNo()) && !salePrintDto.getVipNo().equals("null")) {
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(40), fontface, false, fontSize, "会员卡：  " + salePrintDto.getVipNo());
        } else {
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(40), fontface, false, fontSize, "会员卡：  ");
        }

        // Shop name switch: 0 prints the name when present, 1 hides it, and other values also
        // print nothing.
        if (is_ticket_display_shop_name == 1) {
        } else if (is_ticket_display_shop_name == 0) {
            if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(28), fontface, false, fontSize, salePrintDto.getShopName());
            }
        }
        //店铺电话
        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");// 店铺电话
        // The phone and address are read from preferences at print time, so they follow the
        // current shop even though the switches were cached.
        if (is_ticket_display_shop_address == 0) {
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(40), fontface, false, fontSize, "Tel:" + PreferenceUtils.getPrefString(context, "shopTel", ""));
            }
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34), fontface, false, fontSize, PreferenceUtils.getPrefString(context, "shopAddress", ""));
        }
        // The price and discount headings at 37 and 47 mm appear only under the same switch that
        // prints those row columns.
        if (is_ticket_display_discount == 0) {
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(37), mm2inch(45), fontface, false, fontSize, "牌价");
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(45), fontface, false, fontSize, "折扣");
        }
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(3), mm2inch(45), fontface, false, fontSize, "商品编码");
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(45), fontface, false, fontSize, "规格");
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(45), fontface, false, fontSize, "结算价");
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(76), mm2inch(45), fontface, false, fontSize, "数量");
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(90), mm2inch(45), fontface, false, fontSize, "金额");
        this.mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(44), mm2inch(100), mm2inch(0.3));
        this.mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(48.5), mm2inch(100), mm2inch(0.3));
    }


    //转成列表
    private List<String> parseList(String value) {
        // Turns "S@1_M@2_S@3" into [S, M]: it splits on '_', keeps the part before '@', and drops
        // repeats while keeping the order in which values were first seen. The frequency check
        // scans the growing list for each part.
        String[] values = value.split("_");
        List<String> list = new ArrayList<>();
        //转列表
        for (int i = 0; i < values.length; i++) {
            list.add(values[i].split("@")[0]);
        }
        //去重
        List<String> newList = new ArrayList<>();
        for (String val : list) {
            if (Collections.frequency(newList, val) < 1) {
                newList.add(val);
            }
        }
        return newList;
    }


    //转映射
    private Map<String, String> parseSizeList(String value) {
        // Turns "S@1_M@2" into {S=1, M=2}. A repeated key keeps its last value, and every part
        // must contain '@' because the value after it is read directly.
        String[] values = value.split("_");
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            String[] val = values[i].split("@");
            map.put(val[0], val[1]);
        }
        return map;
    }


    //打印
    public boolean PrintSaleList(List<OcOrderPaywayDto> paywayList, List<OcOrderDtlDto> detailList, OcOrderMainDto mainDto, int total) {
        /* 记录y坐标位置*/
        double item_position = 50;
        /* 打印结果*/
        boolean result = false;
        /* 是否重新打印表头*/
        boolean print_head = true;

        // Order-DTO version of the paged 136 mm ticket. It breaks at 94 + 27 = 121 mm, sets the
        // cutter before each page end, and places the tail by the same three cases as the
        // SalePrintDto version, with 94 + 36 = 130 as the fit limit; only total 1 closes the link.
        if (!linkList.isEmpty()) {//清除数据
            linkList.clear();
        }
        if (mainDto != null) {//订单详情
            this.mSmartPrint.setTagWidth(1100);
            this.mSmartPrint.SetPageLength(mm2inch(136));
            if (detailList != null && detailList.size() > 0) {//订单明细列表

                int all_item = detailList.size();
                /*计算一共打印多少张小票*/
                for (int i = 0; i < all_item; i++) {
                    item_position = item_position + 4.02;
                    if (!(item_position < 94 + 31)) {
                        item_position = 50;
                        x++;
                    }
                }
                if (!(item_position + 30 < 94 + 31) && item_position != 54 - 10) {
                    x++;
                }
                item_position = 50;
                for (int i = 0; i < all_item; i++) {

                    if (print_head) {//打印头部
                        printHead(mainDto);
                    }

                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(item_position), fontface, false, fontSize, detailList.get(i).getItemCode());

                    if (!TextUtils.isEmpty(detailList.get(i).getColorNo())) {
                        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(item_position), fontface, false, fontSize, detailList.get(i).getColorNo() + "-" + detailList.get(i).getSizeNo());
                    } else {
                        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(item_position), fontface, false, fontSize, detailList.get(i).getSizeNo());
                    }

                    if (is_ticket_display_discount == 0) {
                        if (!isZero(detailList.get(i).getTagPrice().toString())) {
                            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(37), mm2inch(item_position), fontface, false, fontSize, detailList.get(i).getTagPrice().toString());
                            this.mSmartPrint
                                    .DSZPLPrintTextLine(mm2inch(47), mm2inch(item_position), fontface, false, fontSize, price2discount(detailList.get(i).getTagPrice(),
                                            detailList.get(i).getSettlePrice()));
                        } else {
                            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(37), mm2inch(item_position), fontface, false, fontSize, "--");
                            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(item_position), fontface, false, fontSize, "--");
                        }
                    }

                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(item_position), fontface, false, fontSize, detailList.get(i).getSettlePrice().toString());
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(item_position), fontface, false, fontSize, detailList.get(i).getQty().toString());
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(90), mm2inch(item_position), fontface, false, fontSize, detailList.get(i).getAmount().toString());

                    item_position = item_position + 4.02;
                    if (!(item_position < 94 + 27)) {//换页
                        this.mSmartPrint.DSZPLSetCutter(1, true);
                        y++;
                        this.mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");//打印下一张;
                        item_position = 50;
                        print_head = true;
                    } else {
                        print_head = false;
                    }
                }
                //打印尾部
                if (item_position == 50) {//刚换页
                    printHead(mainDto);//打印头部
                    tailPos = 50;
                    //打印尾部
                    printTail(paywayList, mainDto);
                } else {
                    if (!(item_position + 25 < 94 + 36)) {//换页
                        y++;
                        this.mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");//打印下一张;
                        printHead(mainDto);//打印头部
                        tailPos = 50;
                        //打印尾部
                        printTail(paywayList, mainDto);
                    } else {
                        tailPos = item_position + 1;
                        //打印尾部
                        printTail(paywayList, mainDto);
                    }
                }

                this.mSmartPrint.DSZPLSetCutter(1, true);
                result = this.mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");//打印

            }
            if (total == 1) {
                if (this.mSmartPrint != null) {
                    //----关闭连接----
                    mSmartPrint.DSCloseWifi();
                    mSmartPrint.zplStr = "";
                }
            }
        }
        x = 1;
        y = 1;
        return result;
    }


    /**
     * Public tail for the order DTOs. The company name comes from the companyName preference
     * instead of the DTO and prints whenever the switch is 0, even when empty; with no payments
     * only the totals are drawn.
     */
    public void printTail(List<OcOrderPaywayDto> paywayList, OcOrderMainDto OcOrderMainDto) {
        double printHight = mm2inch(tailPos);
        mSmartPrint.DSZPLPrintTextLine(mm2inch(62), 0.05 + printHight, fontface, false, fontSize, "合计");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(78), 0.05 + printHight, fontface, false, fontSize, OcOrderMainDto.getQty().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(90), 0.05 + printHight, fontface, false, fontSize, OcOrderMainDto.getAllAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(62), 0.2 + printHight, fontface, false, fontSize, "付款");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(90), 0.2 + printHight, fontface, false, fontSize, OcOrderMainDto.getAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(62), 0.35 + printHight, fontface, false, fontSize, "找零");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(90), 0.35 + printHight, fontface, false, fontSize, OcOrderMainDto.getRemainAmount().toString());

        // The preference value is printed as it is, so an unset name gives an empty string.
        if (is_ticket_display_company_name == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.35 + printHight, fontface, false, fontSize, PreferenceUtils.getPrefString(context, "companyName", ""));
        }
        linkList.clear();
        if (paywayList != null && paywayList.size() > 0) {
            for (int i = 0; i < paywayList.size(); i++) {
                String payWayStr = paywayList.get(i).getPayName() + ":" + paywayList.get(i).getAmount();
                linkList.addFirst(payWayStr);
            }
            try {
                // 1.5 mm per GB2312 byte plus a 5 mm gap for every entry: "现金:100" (8 bytes)
                // starts at 105 − 12 − 5 = 88 mm, and a following "微信:50" (7 bytes) at 88 − 10.5 −
                // 5 = 72.5 mm.
                double pos = 105 - (1.5 * linkList.get(linkList.size() - 1).getBytes("GB2312").length) - 5;//1.5为1个字符的mm数，5为间隔
                double ymoneyPos = printHight;
                // Runs down to index 1 and places the entry at index 0, the last payment, after
                // the loop, with the same wrap rule.
                for (int i = linkList.size() - 1; i > 0; i--) {
                    if (pos < 0) {
                        pos = 105 - (1.5 * linkList.get(i).getBytes("GB2312").length) - 5;//1.5为1个字符的mm数，5为间隔
                        ymoneyPos += 0.2;
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), 0.56 + ymoneyPos, fontface, false, fontSize, linkList.get(i));
                    pos = pos - (1.5 * linkList.get(i - 1).getBytes("GB2312").length) - 5;//1.5为1个字符的mm数，5为间隔
                }
                if (pos < 0) {
                    pos = 105 - (1.5 * linkList.get(0).getBytes("GB2312").length) - 5;//1.5为1个字符的mm数，5为间隔
                    ymoneyPos += 0.2;
                }
                mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), 0.56 + ymoneyPos, fontface, false, fontSize, linkList.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }

            mSmartPrint.Print_HLine(0, mm2inch(62), printHight, mm2inch(38), mm2inch(0.3));
            mSmartPrint.Print_HLine(0, mm2inch(62), 0.5 + printHight, mm2inch(38), mm2inch(0.3));
            mSmartPrint.Print_HLine(0, mm2inch(1), 0.69 + printHight, mm2inch(100), mm2inch(0.3));
            // This tail prints only the ticket remark sentences, without the order remark.
            if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
                String[] remarks = print_ticket_remark.split("。");
                if (remarks.length > 0) {
                    double i = mm2inch(2);
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.75 + printHight, fontface, false, fontSize, "特别提示");
                    for (String s : remarks) {
                        // 超过40个字符时按每行41个字符分行打印
                        if (s.length() > 40) {
                            for (int j = 0; j <= (s.length() / 41); j++) {
                                if ((j + 1) * 41 >= s.length()) {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.8 + printHight + i, fontface, false, fontSize, s.substring(j * 41, s.length()));
                                } else {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.8 + printHight + i, fontface, false, fontSize, s.substring(j * 41, (j + 1) * 41));
                                    i = i + mm2inch(3);
                                }
                            }
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.8 + printHight + i, fontface, false, fontSize, s);
                        }
                        i = i + mm2inch(3);
                    }
                }

            }


        } else {
            // With no payments the rules and remark are skipped, and only a log line is written.
            Log.e("---->", "AAAAAAAAAA");
        }
    }

    /**
     * Order-DTO header: like the SalePrintDto header, but the right column starts at 65 mm, the
     * type comes from getBusinessType codes, and an empty shop name prints an empty string.
     */
    public void printHead(OcOrderMainDto OcOrderMainDto) {
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);

        if (OcOrderMainDto.getOrderNo().length() >= 20) {
            mSmartPrint.DSSetBarcodeDefaults(1, 3);
        }
        mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(16), 0.3, 26, 28, true, false, OcOrderMainDto.getOrderNo());

        if (is_ticket_display_brand_logo == 1) {
            if (!TextUtils.isEmpty(ticket_print_brand_name) && !ticket_print_brand_name.equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(8), fontface, true, 22, ticket_print_brand_name);
            }
        } else if (is_ticket_display_brand_logo == 0) {
        }

        //标题
        mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(12), fontface, false, 22, "销售单");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(16), fontface, false, fontSize, "系统日： " + OcOrderMainDto.getCreateTime());//右边第一行
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(20), fontface, false, fontSize, "    打印： " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));//右边第二行
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(24), fontface, false, fontSize, "交易日： " + OcOrderMainDto.getOutDate());
        // 0 normal sale, 1 cross-store sale, 2 mall group purchase, 3 internal purchase, 4 staff
        // purchase, 5 counter group purchase, 6 special sale; any other value prints as normal
        // sale.
        switch (OcOrderMainDto.getBusinessType()) {
            case 0:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： 正常销售");
                break;
            case 1:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： 跨店销售");
                break;
            case 2:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： 商场团购");
                break;
            case 3:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： 内购");
                break;
            case 4:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： 员购");
                break;
            case 5:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： 专柜团购");
                break;
            case 6:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： 特卖销售");
                break;
            default:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： 正常销售");
                break;
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface, false, fontSize, "    单号： " + OcOrderMainDto.getOrderNo());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(36), fontface, false, fontSize, "营业员： " + OcOrderMainDto.getAssistantName());
        // An empty card number or the text "null" prints the label with nothing after it.
        if(TextUtils.isEmpty(OcOrderMainDto.getVipNo())||OcOrderMainDto.getVipNo().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize, "会员卡：  ");
        }else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize, "会员卡：  " + OcOrderMainDto.getVipNo());
        }

        if (is_ticket_display_shop_name == 1) {//店铺名称隐藏
        } else if (is_ticket_display_shop_name == 0) {//店铺名称显示
            if (!TextUtils.isEmpty(OcOrderMainDto.getShopName()) && !OcOrderMainDto.getShopName().equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(28), fontface, false, fontSize, OcOrderMainDto.getShopName());
            } else {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(28), fontface, false, fontSize, "");
            }
        }

        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
        if (is_ticket_display_shop_address == 0) {
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(40), fontface, false, fontSize, "Tel:" + PreferenceUtils.getPrefString(context, "shopTel", ""));
            }
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34), fontface, false, fontSize, PreferenceUtils.getPrefString(context, "shopAddress", ""));

        }
        //标签名称显示位置
        if (is_ticket_display_discount == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(41), mm2inch(45), fontface, false, fontSize, "牌价");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(53), mm2inch(45), fontface, false, fontSize, "折扣");
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(7), mm2inch(45), fontface, false, fontSize, "商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(29), mm2inch(45), fontface, false, fontSize, "规格");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(45), fontface, false, fontSize, "结算价");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(45), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(88), mm2inch(45), fontface, false, fontSize, "金额");

        mSmartPrint.Print_HLine(0,
                mm2inch(1), mm2inch(44), mm2inch(100), mm2inch(0.3));
        mSmartPrint.Print_HLine(0,
                mm2inch(1), mm2inch(48.5), mm2inch(100), mm2inch(0.3));


    }
    private boolean PrintDocTest() {
        // 5 in is 127 mm. The page shows the model chosen by the printAModel preference (values 0,
        // 1 or 2; any other value prints no model line), the stored xmlIP and the device IP.
        mSmartPrint.SetPageLength(5.0);
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        mSmartPrint.PrintText(0, 30, mm2inch(20), mm2inch(15), 1, 1, "云海RS1-打印单据 测试页");
        mSmartPrint.PrintText(0, 30, mm2inch(40), mm2inch(25), 1, 1, "BOS");

        mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(35),
                1, 1, "恭喜！");

        mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(40),
                1, 1, "如果你可以读取这段信息，说明打印机与PDA连接正常");

        mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(45),
                1, 1, "打印时间：" + DateUtil.date(new Date().getTime()));
        int printDocIndex=PreferenceUtils.getPrefInt(context,"printAModel",0);
        if(printDocIndex==0){
            mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(50),
                    1, 1, "打印机型号：得实DL-218");
        }else if(printDocIndex==1){
            mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(50),
                    1, 1, "打印机型号：博思得IQ1202");
        }else if(printDocIndex==2){
            mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(50),
                    1, 1, "打印机型号：斑马GK888CN");
        }

        mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(55),
                1, 1, "打印机IP地址："+xmlIP);
        if (!TextUtils.isEmpty(intToIp(wifiInfo.getIpAddress())))
            mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(60),
                    1, 1, "PDA IP地址："+intToIp(wifiInfo.getIpAddress()));

        // Ends the label with density dark; the returned flag is the send result, and the close
        // below does not change it.
        boolean flag = mSmartPrint.PrintText(3, dark,
                0, 0, 1, 1, "");

        if (mSmartPrint != null)
            mSmartPrint.DSCloseWifi();
        return flag;
    }

    private boolean PrintTagTest() {
        // zplStr is cleared first so that nothing queued earlier is sent with the test tag.
        mSmartPrint.zplStr="";
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        mSmartPrint.PrintText(0, 30, mm2inch(30), mm2inch(3), 1, 1, "云海RS1-打印测试页");
        mSmartPrint.PrintText(0, 30, mm2inch(35), mm2inch(7), 1, 1, "BOS");

        mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(11),
                1, 1, "恭喜！");

        mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(15),
                1, 1, "打印机与PDA连接正常");

        mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(19),
                1, 1, "打印时间：" + DateUtil.date(new Date().getTime()));
        // Model index from printBModel: 0 and 1 name their models, and every other value prints
        // the third one.
        int idx=PreferenceUtils.getPrefInt(context,"printBModel",0);
        if(idx==0){
            mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(24),
                    1, 1, "打印机型号：得实DL-218");
        }else if(1==idx){
            mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(24),
                    1, 1, "打印机型号：博思得IQ1202");
        }else{
            mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(24),
                    1, 1, "打印机型号：斑马GK888CN");
        }

        mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(28),
                1, 1, "打印机IP地址："+xmlIP);
        if (!TextUtils.isEmpty(intToIp(wifiInfo.getIpAddress())))
            mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(32),
                    1, 1, "PDA IP地址："+intToIp(wifiInfo.getIpAddress()));


        boolean flag = mSmartPrint.PrintText(3, dark,
                0, 0, 1, 1, "");
        // Returns the result of DSCloseWifi, replacing the send result.
        if (mSmartPrint != null)
            flag = mSmartPrint.DSCloseWifi();

        return flag;
    }

    private String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
                + "." + ((i >> 24) & 0xFF);
    }

    public boolean PrintShoppingList(ShoppingListBean shoppingListBean) {
        double yPos = 50;
        boolean ret = false;
        if (shoppingListBean != null) {
            boolean mIsPrintHead = true;
            // Pages are 136 mm long at width 1100; the header comes from printShoppingListHead and
            // the rows start at 50 mm.
            mSmartPrint.SetPageLength(mm2inch(136));
            mSmartPrint.setTagWidth(1100);
            List<ShoppingListBean.OcOrderDtlDto> orderDtlDtos = shoppingListBean.getOrderDtls();
            if (orderDtlDtos != null && orderDtlDtos.size() > 0) {
                int num = orderDtlDtos.size();
                //获取页数
                for (int i = 0; i < num; i++) {
                    yPos = yPos + 4.02;
                    if (!(yPos < 125)) {
                        yPos = 50;
                        x++;
                    }
                }
                // Counts one more page when fewer than 30 mm remain after the last counted row.
                if (!(yPos + 30 < 125 || yPos == 44)) {
                    x++;
                }
                yPos = 50;
                for (int i = 0; i < num; i++) {
                    if(mIsPrintHead){
                        printShoppingListHead(shoppingListBean);
                    }
                    String brandName = orderDtlDtos.get(i).getBrandName();
                    // Brand names longer than 4 characters split after the 4th character onto a
                    // row 3 mm lower: "ABCDEF" gives "ABCD" and "EF".
                    if (brandName.length() > 4) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(1), mm2inch(yPos), null, false, fontSize, brandName.substring(0, 4));
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(1), mm2inch(yPos + 3), null, false, fontSize, brandName.substring(4, brandName.length()));
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(1), mm2inch(yPos), null, false, fontSize, brandName);
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(55), mm2inch(yPos), fontface, false, fontSize, orderDtlDtos.get(i).getThirdSpec());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(80), mm2inch(yPos), fontface, false, fontSize, orderDtlDtos.get(i).getQty() + "");

                    String itemName = orderDtlDtos.get(i).getItemName();
                    // Item names show characters 0–18, then 18–48 on the next row with "..." when
                    // longer than 48; a 60-character name gives 0–18 and 18–48 plus "...".
                    if (itemName.length() > 18) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(13), mm2inch(yPos), fontface, false, fontSize, itemName.substring(0, 18));
                        if (itemName.length() > 48) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(13), mm2inch(yPos + 3), fontface, false, fontSize, itemName.substring(18, 48) + "...");
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(13), mm2inch(yPos + 3), fontface, false, fontSize, itemName.substring(18, itemName.length()));
                        }
                        // The second name row costs an extra 4.02 mm, so a wrapped item uses 8.04
                        // mm in total.
                        yPos = yPos + 4.02;
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(13), mm2inch(yPos), fontface, false, fontSize, itemName);
                    }
                    yPos = yPos + 4.02;
//                        每次打印商品，做个页数检查，不满足条件时，切页，打印小票头
                    if (yPos < 121) {
                        mIsPrintHead = false;
                        continue;
                    } else {
                        y++;
                        mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
                        yPos = 50;
                        mIsPrintHead = true;
                    }

                }
                // Same three tail cases as the sale list: just after a break, fits below when the
                // position plus 25 is under 130, or a new page.
                if (yPos == 50) {
                    printShoppingListHead(shoppingListBean);
                    tailPos = 50;
                    printShoppingListTail(shoppingListBean);
                } else if (yPos + 25 < 130) {
                    tailPos = yPos + 1;
                    printShoppingListTail(shoppingListBean);//打印剩下的内容和所有的脚部
                } else {
                    y++;
                    mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
                    printShoppingListHead(shoppingListBean);
                    tailPos = 50;
                    printShoppingListTail(shoppingListBean);
                }
                mSmartPrint.DSZPLSetCutter(1, true);
                ret = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
            }
            // The link is always closed here, and ret becomes the close result, replacing the send
            // result.
            if (mSmartPrint != null) {
                ret = mSmartPrint.DSCloseWifi();
            }
        }
        x = 1;
        y = 1;
        return ret;
    }

    /**
     * 订单小票头部打印
     */
    private void printShoppingListHead(ShoppingListBean shoppingListBean) {
        if (shoppingListBean != null) {
            // Clearing zplStr before opening the label drops anything queued on mSmartPrint that
            // was not sent, including the page ended just before.
            mSmartPrint.zplStr = "";
            mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
            mSmartPrint.DSSetDirection(0);
            mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(10), fontface, false, 32, shoppingListBean.getTitle());
            int nWidth = 50;
            mSmartPrint.PrintCode128(0, 30, mm2inch(17), mm2inch(16), 0.3, 26, nWidth, false, false, shoppingListBean.getOrderNo());
            // Order source 0 prints the own order number, and 1 prints the third-party number only
            // when it exists; other sources print no number.
            if (shoppingListBean.getOrderSource() == 0) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1), mm2inch(26), fontface, false, fontSize, "订单编号： " + shoppingListBean.getOrderNo());
            } else if (shoppingListBean.getOrderSource() == 1) {
                if (!TextUtils.isEmpty(shoppingListBean.getThirdOrderNo())
                        && !shoppingListBean.getThirdOrderNo().equals("null")) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(1), mm2inch(26), fontface, false, fontSize, "订单编号： " + shoppingListBean.getThirdOrderNo());
                }
            }
            if (!FileUtils.isEmpty(shoppingListBean.getAddress())) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1), mm2inch(38), fontface, false, fontSize, "收货地址：" + shoppingListBean.getAddress());
            }
            if (!TextUtils.isEmpty(shoppingListBean.getReceivingName()) && !shoppingListBean.getReceivingName().equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1), mm2inch(30), fontface, false, fontSize, "客户名称： " + shoppingListBean.getReceivingName());
            }
            if (!FileUtils.isEmpty(shoppingListBean.getDzdpPickupCode())) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(30), fontface, false, fontSize, "提货码： " + shoppingListBean.getDzdpPickupCode());
            }
            // getPayTime is taken as epoch milliseconds and formatted in the device time zone.
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1), mm2inch(34), fontface, false, fontSize, "订购时间：" + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(shoppingListBean.getPayTime())));
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(34), fontface, false, fontSize, "商品数量：" + " " + shoppingListBean.getQty());

            mSmartPrint.DSZPLPrintTextLine(mm2inch(1), mm2inch(45), fontface, false, fontSize, "品牌");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(13), mm2inch(45), fontface, false, fontSize, "商品名称");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(55), mm2inch(45), fontface, false, fontSize, "规格");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(80), mm2inch(45), fontface, false, fontSize, "数量");


            mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(44), mm2inch(100), mm2inch(0.3));
            mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(48.5), mm2inch(100), mm2inch(0.3));
        }
    }

    private void printShoppingListTail(ShoppingListBean shoppingListBean) {
        if (shoppingListBean != null) {
            double printHight = mm2inch(tailPos);
            mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.04, mm2inch(100), mm2inch(0.3));
            // Only the first custom-info string is printed.
            String JDString = "";
            if (!ListUtils.isEmpty(shoppingListBean.getOrderCustomInfoList())) {
                JDString = shoppingListBean.getOrderCustomInfoList().get(0);
            }
            if (!FileUtils.isEmpty(JDString)) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.06, fontface, false, fontSize, "定制信息");
                printHight += mm2inch(3);
                if (JDString.length() > 40) {
                    // Pieces of 40 characters, with (length − 1) / 40 so that an exact multiple
                    // gives no empty piece: 80 characters give 0–40 and 40–80. Strings of 40 or
                    // fewer print on one line.
                    for (int j = 0; j <= (JDString.length() - 1) / 40; j++) {
                        if ((j + 1) * 40 >= JDString.length()) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.06, fontface, false, fontSize, JDString.substring(j * 40, JDString.length()));
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.06, fontface, false, fontSize, JDString.substring(j * 40, (j + 1) * 40));
                            printHight += mm2inch(3);
                        }
                    }
                } else {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.06, fontface, false, fontSize, JDString);
                }
                printHight += mm2inch(4);
            }
            // The dispatch marker appears only when an express number exists.
            if (!TextUtils.isEmpty(shoppingListBean.getExpressNo()) && !shoppingListBean.getExpressNo().equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.06, fontface, false, fontSize, "发货联");
            }
            double heightCoefficient = 0d; //高度系数
            heightCoefficient += mm2inch(3);

            double i = mm2inch(2); //坐标初始偏移值
            double tipLinesHeghit = mm2inch(2);
            String printTicketRemark = shoppingListBean.getPrintTicketRemark();
            // Return source "102" hides the remark, the return address and the return contact
            // lines.
            boolean isPrintWP = "102".equals(shoppingListBean.getReturnInSource());
            if (!TextUtils.isEmpty(printTicketRemark) && !printTicketRemark.equals("null")
                    && !isPrintWP) {
                String[] split = printTicketRemark.split("。");
                if (split.length > 0) {
                    i = mm2inch(2);
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(43), printHight + heightCoefficient + 0.12, fontface, false, 22, "温馨提示");
                    for (String str : split) {
                        if (str.length() > 40) {
                            // Remark sentences longer than 40 characters wrap at 41; the last
                            // piece of each sentence, and a sentence that is not wrapped, get the
                            // full stop back.
                            for (int j = 0; j <= (str.length() - 1) / 41; j++) {
                                if ((j + 1) * 41 >= str.length()) {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(1), printHight + heightCoefficient + 0.17 + i, fontface, false, fontSize, str.substring(j * 41, str.length()) + "。");
                                } else {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(1), printHight + heightCoefficient + 0.17 + i, fontface, false, fontSize, str.substring(j * 41, (j + 1) * 41));
                                    i += mm2inch(3);
                                    tipLinesHeghit += mm2inch(3);
                                }
                            }
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(1), printHight + heightCoefficient + 0.17 + i, fontface, false, fontSize, str + "。");
                        }
                        i += mm2inch(3);
                        tipLinesHeghit += mm2inch(3);
                    }
                }
            }
                // Extra gap between the remark block and the return lines, added whether or not a
                // remark was printed.
                tipLinesHeghit += mm2inch(3);
            /**
             * 退货单退货地址打印
             * 打印退货地址
             */
            if (!TextUtils.isEmpty(shoppingListBean.getReceivingAddress()) && !isPrintWP) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1), printHight + heightCoefficient + 0.17 + tipLinesHeghit, fontface, false, fontSize, "退货地址： " + shoppingListBean.getReceivingAddress());
            }

            /**
             * 退货单退货客户信息打印
             * 打印退货联系人、邮编、电话 信息
             */
            if (!isPrintWP) {
                String receiveNameReturn = shoppingListBean.getReceivingNameReturn();
                String zipCode = shoppingListBean.getZipCode();
                String receiveTel = shoppingListBean.getReceivingTelReturn();
                // Missing zip or phone values print as a blank, so the line keeps its labels.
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
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(1), printHight + heightCoefficient + 0.17 + tipLinesHeghit + mm2inch(3), fontface, false, fontSize, "退货联系人:" + receiveNameReturn + "     邮编:" + zipCode
                            + "     电话：" + receiveTel);
                    tipLinesHeghit += mm2inch(3);
                }
            }

            // The express barcode sits 4 mm under its caption and uses the same running offset as
            // the lines above.
            if (!FileUtils.isEmpty(shoppingListBean.getExpressNo())) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(5), printHight + heightCoefficient + 0.17 + tipLinesHeghit + mm2inch(3), fontface, false, fontSize, shoppingListBean.getLogisticsName() + "  快递单号:");
                mSmartPrint.PrintCode128(0, 30, mm2inch(3), printHight + heightCoefficient + 0.17 + tipLinesHeghit + mm2inch(7), 0.3, 26, 28, true, false, shoppingListBean.getExpressNo());
            }
        }
    }

    /*定制化购物清单打印*/
    @Override
    public boolean EPrintShoppingList(ShoppingListBean shoppingListBean) {
        // Single 800-wide shopping list whose length is worked out before drawing: 46 mm plus 8
        // per row, plus 20 and then 3 mm per remark line, 4 or 8 for the return address, 4 for the
        // return contact, 13 for the express barcode and 3 per custom-info line. The link is
        // always closed afterwards.
        int num = 0;
        double yPos = 50;
        // Rows are drawn at yPos + Ypos, so the first row sits at 45 mm and the second rule at 40
        // + 8.5 − 5 = 43.5 mm.
        int Ypos = -5;
        String JDString = "";
        boolean result = false;
        if (null != shoppingListBean) {
            List<ShoppingListBean.OcOrderDtlDto> orderDtlDtos = shoppingListBean.getOrderDtls();
            if (orderDtlDtos != null) {
                if (orderDtlDtos.size() > 0) {
                    num = orderDtlDtos.size();

                    String printTicketRemark = shoppingListBean.getPrintTicketRemark();
                    if (!ListUtils.isEmpty(shoppingListBean.getOrderCustomInfoList())){
                        JDString = shoppingListBean.getOrderCustomInfoList().get(0);
                    }

                    
                    // Five rows with no extras give 46 + 40 + 20 = 106 mm of label.
                    int labelLength = 46+8*num;
                    int labelLengthTemp = 20;
                    //温馨提示
                    if(!TextUtils.isEmpty(printTicketRemark)&&!printTicketRemark.equals("null")){
                        String[] remarks = printTicketRemark.split("。");
                        if(remarks.length>0){
                            for (String s: remarks) {
                                if(s.length()>29){
                                    // A sentence of more than 29 characters counts length / 30 + 1
                                    // lines: 65 characters count 3 lines, or 9 mm.
                                    for (int j = 0; j <= s.length() / 30; j++) {
                                        labelLengthTemp+=3;
                                    }
                                }else{
                                    labelLengthTemp+=3;
                                }
                            }
                        }
                    }

                    if(!FileUtils.isEmpty(shoppingListBean.getReceivingAddress())){
                        labelLengthTemp += 4;
                        // An address longer than 23 characters takes two rows, so it counts 8 mm
                        // instead of 4.
                        if(shoppingListBean.getReceivingAddress().length()>23){
                            labelLengthTemp += 4;
                        }
                    }

                    if(!isEmpty(shoppingListBean.getReceivingNameReturn())){
                        labelLengthTemp += 4;
                    }

                    if(!FileUtils.isEmpty(shoppingListBean.getExpressNo())){
                        labelLengthTemp += 5+8;
                    }

                    if(!FileUtils.isEmpty(JDString)){
                        if(JDString.length()>30){
                            for (int j = 0; j <= JDString.length() / 30; j++) {
                                labelLengthTemp+=3;
                            }
                        }else{
                            labelLengthTemp+=3;
                        }
                    }

                    mSmartPrint.setTagWidth(800);
                    mSmartPrint.SetPageLength(mm2inch(labelLength + labelLengthTemp));

                    mSmartPrint.PrintText(2, 30, 0, 0, 1,
                            1, "");
                    mSmartPrint.DSSetDirection(0);
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(5), fontface, false, 28, shoppingListBean.getTitle());
                    mSmartPrint.PrintCode128(0, 30, mm2inch(17), mm2inch(11), 0.3, 26, 50, false, false, shoppingListBean.getOrderNo());

                    
                    //打印 “订单编号：”
                    if(shoppingListBean.getOrderSource() == 0){
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(21), fontface, false, fontSize, "订单编号： " + shoppingListBean.getOrderNo());
                    }else if(shoppingListBean.getOrderSource() == 1
                            &&!TextUtils.isEmpty(shoppingListBean.getThirdOrderNo())
                            &&!shoppingListBean.getThirdOrderNo().equals("null")){
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(21), fontface, false, fontSize, "订单编号： " + shoppingListBean.getThirdOrderNo());
                    }
                    
                    if(!FileUtils.isEmpty(shoppingListBean.getAddress())){
                        // The delivery address splits after 23 characters, with the rest on the
                        // row below.
                        if (shoppingListBean.getAddress().length()>23){
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(33), fontface, false, fontSize,"收货地址：" +shoppingListBean.getAddress().substring(0,23));
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(36), fontface, false, fontSize, shoppingListBean.getAddress().substring(23));
                        }else{
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(33), fontface, false, fontSize,"收货地址：" +shoppingListBean.getAddress());
                        }
                    }

                    //打印 “客户名称:”
                    if(!TextUtils.isEmpty(shoppingListBean.getReceivingName())&&!shoppingListBean.getReceivingName().equals("null")){
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(25), fontface, false, fontSize, "客户名称： " + shoppingListBean.getReceivingName());
                    }

                    //打印 “提货码：”
                    if(!FileUtils.isEmpty(shoppingListBean.getDzdpPickupCode())){
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(63), mm2inch(25), fontface, false, fontSize, "提货码： " + shoppingListBean.getDzdpPickupCode());
                    }

                    
                    //打印 “时间：”
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(29), fontface, false, fontSize, "订购时间： " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(shoppingListBean.getPayTime())));
                    
                    //打印 “商品数量：”
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(63), mm2inch(29), fontface, false, fontSize, "商品数量： " + shoppingListBean.getQty());

                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(40), fontface, false, fontSize, "品牌");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(24), mm2inch(40), fontface, false, fontSize, "商品名称");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(63), mm2inch(40), fontface, false, fontSize, "规格");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(40), fontface, false, fontSize, "数量");
                    mSmartPrint.Print_HLine(0, mm2inch(10), mm2inch(40 - 1), mm2inch(80), mm2inch(0.3));

                    mSmartPrint.Print_HLine(0, mm2inch(10), mm2inch(40 + 8.5+Ypos), mm2inch(80), mm2inch(0.3));
                    for (int i = 0; i < num; i++) {
                        String BrandString = orderDtlDtos.get(i).getBrandName();
                        // Brand names longer than 4 characters split after the 4th, with the rest
                        // 3 mm lower.
                        if(BrandString.length()>4){
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(yPos+Ypos), fontface, false, fontSize, BrandString.substring(0,4));
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(3+yPos+Ypos), fontface, false, fontSize, BrandString.substring(4,BrandString.length()));
                        }else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(yPos+Ypos), fontface, false, fontSize, orderDtlDtos.get(i).getBrandName());
                        }

                        mSmartPrint.DSZPLPrintTextLine(mm2inch(63), mm2inch(yPos+Ypos), fontface, false, fontSize, orderDtlDtos.get(i).getThirdSpec());

                        mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(yPos+Ypos), fontface, false, fontSize, orderDtlDtos.get(i).getQty() + "");
                        String itemName = orderDtlDtos.get(i).getItemName();
                        // Item names longer than 14 characters show 0–14, then 14–42 (with "..."
                        // when longer than 42) on a second row, and the row then costs an extra
                        // 4.02 mm.
                        if (itemName.length() > 14) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(24), mm2inch(yPos+Ypos), fontface,false, fontSize, itemName.substring(0,14));
                            if(itemName.length()<=42){
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(24), mm2inch(3+yPos + Ypos), fontface, false, fontSize,itemName.substring(14,itemName.length()));
                                yPos += (+4.02);
                            }else {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(24), mm2inch(3+yPos + Ypos), fontface, false, fontSize,itemName.substring(14,42)+"...");
                                yPos += (+4.02);
                            }
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(24), mm2inch(yPos+Ypos), fontface,false, fontSize, itemName);
                        }
                        yPos += 4.02;

                    }

                    //底部横线 打印 “定制信息：”
                    tailPos = 1 + yPos + Ypos;
                    // The tail starts 1 mm below the last row, in the same shifted coordinates as
                    // the rows.
                    double printHight = mm2inch(tailPos);
                    boolean printCustomInfo = false;
                    if(!FileUtils.isEmpty(JDString)){
                        printCustomInfo = true;
                    }
                    mSmartPrint.Print_HLine(0, mm2inch(10), mm2inch(tailPos)+0.04, mm2inch(80), mm2inch(0.3));
                    if(printCustomInfo){
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(12), 0.06+printHight, fontface, false, fontSize, "定制信息");
                        printHight += mm2inch(3);

                        // Custom info wraps at 30 characters, with length / 30 + 1 pieces as
                        // counted in the estimate.
                        if(JDString.length()>30){
                            for (int j = 0; j <= JDString.length() / 30; j++) {
                                if((j+1)*30>=JDString.length()){
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), 0.06+printHight, fontface, false, fontSize, JDString.substring(j*30,JDString.length()));
                                }else {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), 0.06+printHight, fontface, false, fontSize, JDString.substring(j*30,(j+1)*30));
                                    printHight += mm2inch(3);
                                }
                            }
                        }else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), 0.06+printHight, fontface, false, fontSize,JDString);
                        }
                        printHight += mm2inch(4);
                    }

                    //打印 “发货联”
                    if(!TextUtils.isEmpty(shoppingListBean.getExpressNo())&&!shoppingListBean.getExpressNo().equals("null")){
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(12), 0.06+printHight,fontface, false, fontSize,"发货联");
                    }
                    // 3 mm are added after the custom block in every case, matching the fixed part
                    // of the estimate.
                    printHight += mm2inch(3);

                    //打印温馨提示
                    double printtail = mm2inch(2);
                    //售后寄退地址
                   boolean isPrintWP = "102".equals(shoppingListBean.getReturnInSource());
                    // Remark sentences wrap at 30 characters, each line is moved on by 3 mm, and
                    // printtail follows the height so that the return lines go underneath.
                    if(!TextUtils.isEmpty(printTicketRemark)&&!printTicketRemark.equals("null")&&!isPrintWP){
                        String[] remarks = printTicketRemark.split("。");
                        if(remarks.length>0){
                            double i = mm2inch(2);
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(43), printHight+0.12, fontface, false, 22, "温馨提示");
                            for (String s: remarks) {
                                if(s.length()>29){
                                    for (int j = 0; j <= s.length() / 30; j++) {
                                        if((j+1)*30>=s.length()){
                                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+i+0.17, fontface, false, fontSize, s.substring(j*30,s.length())+"。");
                                        }
                                        else {
                                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+i+0.17, fontface, false, fontSize, s.substring(j*30,(j+1)*30));
                                            i+=mm2inch(3);
                                            printtail += mm2inch(3);
                                        }
                                    }
                                }else{
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+i+0.17, fontface, false, fontSize, s+"。");
                                }
                                i+=mm2inch(3);
                                printtail += mm2inch(3);
                            }
                        }
                    }


                    // The return address splits after 23 characters, as the estimate assumed.
                    if(!FileUtils.isEmpty(shoppingListBean.getReceivingAddress())&&!isPrintWP){
                        printtail += mm2inch(3);
                        if(shoppingListBean.getReceivingAddress().length()>23){
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12),  printHight+0.17 + printtail, fontface, false, fontSize, "退货地址：" +shoppingListBean.getReceivingAddress().substring(0,23));
                            printtail += mm2inch(3);
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12),  printHight+0.17 + printtail, fontface, false, fontSize,shoppingListBean.getReceivingAddress().substring(23));
                        }else{
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12),  printHight+0.17 + printtail, fontface, false, fontSize, "退货地址：" +shoppingListBean.getReceivingAddress());
                        }
                    }

                    if( !isPrintWP){
                        String receivingNameReturn = shoppingListBean.getReceivingNameReturn();
                        String zipCode = shoppingListBean.getZipCode();
                        String receivingTelReturn = shoppingListBean.getReceivingTelReturn();
                        if(!isEmpty(receivingNameReturn)){
                            if(receivingNameReturn==null||TextUtils.isEmpty(receivingNameReturn)||receivingNameReturn.equals("null")){
                                receivingNameReturn = " ";
                            }

                            if(zipCode==null||TextUtils.isEmpty(zipCode)||zipCode.equals("null")){
                                zipCode = " ";
                            }

                            if(receivingTelReturn==null||TextUtils.isEmpty(receivingTelReturn)||receivingTelReturn.equals("null")){
                                receivingTelReturn = " ";
                            }

                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+0.17 + printtail+mm2inch(3), fontface, false, fontSize, "退货联系人:" +receivingNameReturn+"  邮编:"+zipCode+"  电话:"+receivingTelReturn);
                            printtail += mm2inch(3);
                        }
                    }

                    // Caption and barcode for the express number, placed below whatever the return
                    // lines used.
                    if(!FileUtils.isEmpty(shoppingListBean.getExpressNo())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(16), printHight+0.17 + printtail+mm2inch(3), fontface, false, fontSize, shoppingListBean.getLogisticsName() + "  快递单号:");
                        mSmartPrint.PrintCode128(0, 30, mm2inch(14), printHight+0.17 + printtail+mm2inch(7), 0.3, 26, 28, true, false, shoppingListBean.getExpressNo());
                    }

                    result = mSmartPrint.PrintText(3, 30, 0, 0,1,
                            1, "");
                }
            }
            if (mSmartPrint != null) {
                mSmartPrint.DSCloseWifi();
                mSmartPrint.zplStr = "";
            }
        }
        return result;
    }

    /*
     * 斑马工具类
     */

    /**
     * @达到顺风快递单-标签A的测试
     */
    private boolean PrintExpressTAGTest(ExpressInfoBean expressInfo) {
        // First of the two express labels in job 7: table rules, a logo and a phone image from
        // resources scaled to 160 × 55, the tracking barcode, and the sender and receiver blocks.
        // It ends the label with density dark and leaves the link open for printTAGB.
        mSmartPrint.zplStr = "";
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        // startX and startY move the whole table: the first rule runs from 5 mm across 78 mm at 3
        // mm from the top.
        double startX = 5; // 距离左边
        double startY = 3; // 距离上面
        // The right-hand frame line sits at 5 + 89.6 − 12 = 82.6 mm.
        int xpos = -12;
        mSmartPrint.Print_HLine(0, mm2inch(startX), mm2inch(startY), mm2inch(startX + 73), mm2inch(0.3)); //第一条横线
        mSmartPrint.Print_HLine(0, mm2inch(startX), mm2inch(startY + 20), mm2inch(startX + 73), mm2inch(0.3)); //第二条横线
        mSmartPrint.Print_HLine(0, mm2inch(startX), mm2inch(startY + 31), mm2inch(startX + 73), mm2inch(0.3)); //第三条横线
        mSmartPrint.Print_HLine(0, mm2inch(startX), mm2inch(startY + 42), mm2inch(startX + 73), mm2inch(0.3)); //第四条横线
        mSmartPrint.Print_HLine(0, mm2inch(startX), mm2inch(startY + 53), mm2inch(startX + 73), mm2inch(0.3)); //第五条横线
        mSmartPrint.Print_VLine(0, mm2inch(startX), mm2inch(startY), mm2inch(startY + 50), mm2inch(0.3)); //第一条竖线
        mSmartPrint.Print_VLine(0, mm2inch(startX + 89.6 + xpos), mm2inch(startY), mm2inch(startY + 50), mm2inch(0.3)); //第二条竖线
        mSmartPrint.Print_VLine(0, mm2inch(startX + 8), mm2inch(startY + 20), mm2inch(startY + 19), mm2inch(0.3)); //第三条竖线
        mSmartPrint.Print_VLine(0, mm2inch(startX + 26), mm2inch(startY), mm2inch(startY + 17), mm2inch(0.3)); //第四条竖线

        double templeft = 160;
        Bitmap logobitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sf_logo);
        Bitmap Telbitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sf_tel);
        // Scaled images are drawn only when resizing gives a bitmap; a missing image simply leaves
        // its cell empty.
        logobitmap = resizeImage(logobitmap, (int) templeft, 55);
        Telbitmap = resizeImage(Telbitmap, (int) templeft, 55);
        if (logobitmap != null) {
            mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(7.5), mm2inch(5.0),
                    logobitmap, 300);
        }
        if (Telbitmap != null) {
            mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(7.5), mm2inch(13.0),
                    Telbitmap, 300);
        }
        mSmartPrint.DSPrintCode128Dispersion(0, 30, mm2inch(startX + 27), mm2inch(startY + 3.0), 0.35, 30, null,
                false, expressInfo.getExpressNo());

        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 21), 1, 1, "寄");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 24), 1, 1, "件");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 27), 1, 1, "人");

        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 32), 1, 1, "收");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 35), 1, 1, "件");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 38), 1, 1, "人");

        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 21),
                null, false, 20, expressInfo.getFromName()+expressInfo.getFromTel());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 24),
                null, false, 20, expressInfo.getFromProvince()+ expressInfo.getFromCity()+ expressInfo.getFromCounty());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 27),
                null, false, 20,  expressInfo.getFromAddress());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 32),
                null, false, 20, expressInfo.getReceivingName()+expressInfo.getReceivingTel());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 35),
                null, false, 20,  expressInfo.getProvince()+expressInfo.getCity()+ expressInfo.getCounty());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 38),
                null, false, 20, expressInfo.getReceivingAddress());

        mSmartPrint.PrintText(0, 30, mm2inch(startX + 1), mm2inch(startY + 46), 1, 1, "备注：");
        boolean isSuccess = mSmartPrint.PrintText(3, dark, 0, 0, 1, 1, "");
        return isSuccess;
    }

    /**
     * @达到顺风快递单-标签B
     */
    private boolean printTAGB(ExpressInfoBean expressInfo) {
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        // Second express label: six rules 11 mm apart, the tracking barcode, the destination code
        // when present, the receiver and sender blocks, payment fields and a signature date. It
        // sends, closes the link and clears zplStr.
        double startX = 6; // 距离左边
        double startY = 2; // 距离上面
        int xpos = -11;
        mSmartPrint.Print_HLine(0, mm2inch(startX), mm2inch(startY), mm2inch(startX + 71), mm2inch(0.3)); //第一条横线
        mSmartPrint.Print_HLine(0, mm2inch(startX), mm2inch(startY + 11), mm2inch(startX + 71), mm2inch(0.3)); //第二条横线
        mSmartPrint.Print_HLine(0, mm2inch(startX), mm2inch(startY + 22), mm2inch(startX + 71), mm2inch(0.3)); //第三条横线
        mSmartPrint.Print_HLine(0, mm2inch(startX), mm2inch(startY + 33), mm2inch(startX + 71), mm2inch(0.3)); //第四条横线
        mSmartPrint.Print_HLine(0, mm2inch(startX), mm2inch(startY + 44), mm2inch(startX + 71), mm2inch(0.3)); //第五条横线
        mSmartPrint.Print_HLine(0, mm2inch(startX), mm2inch(startY + 55), mm2inch(startX + 71), mm2inch(0.3)); //第六条横线
        mSmartPrint.Print_VLine(0, mm2inch(startX), mm2inch(startY), mm2inch(startY + 53), mm2inch(0.3)); //第一条竖线
        mSmartPrint.Print_VLine(0, mm2inch(startX + 87.6 + xpos), mm2inch(startY), mm2inch(startY + 53), mm2inch(0.3)); //第二条竖线
        mSmartPrint.Print_VLine(0, mm2inch(startX + 8), mm2inch(startY + 11), mm2inch(startY + 42), mm2inch(0.3)); //第三条竖线
        mSmartPrint.Print_VLine(0, mm2inch(startX + 23), mm2inch(startY + 44), mm2inch(startY + 9), mm2inch(0.3)); //第四条竖线
        mSmartPrint.Print_VLine(0, mm2inch(startX + 53), mm2inch(startY), mm2inch(startY + 20), mm2inch(0.3)); //第五条竖线
        mSmartPrint.Print_VLine(0, mm2inch(startX + 53), mm2inch(startY + 44), mm2inch(startY + 9), mm2inch(0.3)); //第六条竖线

        mSmartPrint.DSPrintCode128Dispersion(0, 30, mm2inch(startX + 1), mm2inch(startY + 1), 0.2,
                20, null, false, expressInfo.getExpressNo());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 58), mm2inch(startY + 6.5 - 3),
                null, false, 32, "顺丰次日");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 12), 1, 1, "目");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 15), 1, 1, "的");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 18), 1, 1, "地");
        // The destination code is skipped when empty or the literal "null".
        if(!TextUtils.isEmpty(expressInfo.getDestCode())&&!expressInfo.getDestCode().equals("null")){
            mSmartPrint.PrintText(0, 30, mm2inch(startX + 10), mm2inch(startY + 15), 1, 1, ""+expressInfo.getDestCode());
        }

        mSmartPrint.PrintText(0, 30, mm2inch(startX + 54), mm2inch(startY + 12), 1, 1, "收件号：");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 54), mm2inch(startY + 15), 1, 1, "寄件员：");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 54), mm2inch(startY + 18), 1, 1, "派件员：");

        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 23), 1, 1, "收");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 26), 1, 1, "件");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 29), 1, 1, "人");

        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 23),
                null, false, 20, expressInfo.getReceivingName()+expressInfo.getReceivingTel());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 26),
                null, false, 20,  expressInfo.getProvince()+expressInfo.getCity()+ expressInfo.getCounty());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 29),
                null, false, 20, expressInfo.getReceivingAddress());
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 34), 1, 1, "寄");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 37), 1, 1, "件");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 40), 1, 1, "人");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 34),
                null, false, 20, expressInfo.getFromName()+expressInfo.getFromTel());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 37),
                null, false, 20, expressInfo.getFromProvince()+ expressInfo.getFromCity()+expressInfo.getFromCounty());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 40),
                null, false, 20,  expressInfo.getFromAddress());

        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 45), 1, 1, "托");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 48), 1, 1, "寄");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 51), 1, 1, "物");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 25), mm2inch(startY + 44),
                null, false, 18, "付款方式："+expressInfo.getPayMode());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 25), mm2inch(startY + 49.7-3),
                null, false, 18, "月结账号："+expressInfo.getMonthCard());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 25), mm2inch(startY + 52.4-3),
                null, false, 18, "第三方地区："+expressInfo.getPayAreaCode());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 25), mm2inch(startY + 52),
                null, false, 18, "重量：            费用:   ");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 55), mm2inch(startY + 45), 1, 1,
                "签名：");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 63), mm2inch(startY + 54.5-3), 1, 1,
                "__月__日");
        boolean isSuccess = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
        // Closed right after this label's send, whatever its result.
        mSmartPrint.DSCloseWifi();
        mSmartPrint.zplStr = "";
        return isSuccess;
    }



    /**
     * Long-roll ticket for order DTOs: the label length is estimated from the row count, rows are
     * 8.02 mm apart (code, spec, prices and amounts, with the item name 4 mm below), and a new
     * headerless label starts once a row reaches 300 mm. A null detail list returns false without
     * closing the link, even when isEnd is 1.
     */
    public boolean NewPrintSaleList(List<OcOrderPaywayDto> paywayList,
                                    List<OcOrderDtlDto> ocOrderDtlList, OcOrderMainDto mainDto, int isEnd) {
        boolean isSuccess = false;
        boolean newPaper = true;
        if (ocOrderDtlList != null) {
            mSmartPrint.setTagWidth(1100);
            if (ocOrderDtlList != null && ocOrderDtlList.size() > 0) {
                int num = ocOrderDtlList.size();
                //估算页长(mm)
                int length = 53;
                int z = 1;
                for (int i = 0; i < num; i++) {
                    // The int cast drops the fraction every time, so each row adds exactly 8 mm:
                    // 10 rows give 53 + 80 = 133 mm.
                    length = (int) (length + 8.02);
                }
                int beginl = 30;
                // 30 mm for the totals, plus 30 each for a QR code and for the remark.
                if (!FileUtils.isEmpty(ticket_print_weixin_qrcode)) {
                    beginl += 30;
                }
                if (!FileUtils.isEmpty(print_ticket_remark)) {
                    beginl += 30;
                }
                // Below 250 mm the label is length + beginl, for example 133 + 30 = 163 mm; longer
                // tickets start with a full 305 mm label and size later pages at each break.
                if (length < 250) {
                    mSmartPrint.SetPageLength(mm2inch(length + beginl));
                } else {
                    mSmartPrint.SetPageLength(mm2inch(305.0));
                }

                // Rows start at 53 mm, just under the heading rule at 51.5 mm drawn by
                // NewPrintHead.
                double startY = 53;
                for (int i = 0; i < num; i++) {
                    //打印表头至单品
                    if (newPaper) {
                        NewPrintHead(mainDto);
                    }
                    //款号和货号
                    if (ticket_display_styleno_itemcode == 0) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), mm2inch(startY),
                                fontface, false, fontSize, ocOrderDtlList.get(i).getItemCode());
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), mm2inch(startY),
                                fontface, false, fontSize, ocOrderDtlList.get(i).getItemCode());
                    }
                    //颜色尺码
                    if (!TextUtils.isEmpty(ocOrderDtlList.get(i).getColorNo())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(34.0), mm2inch(startY),
                                fontface, false, fontSize, ocOrderDtlList.get(i).getColorNo() + "-"
                                        + ocOrderDtlList.get(i).getSizeNo());

                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(34.0), mm2inch(startY),
                                fontface, false, fontSize, ocOrderDtlList.get(i).getSizeNo());
                    }

                    // A zero tag price prints "--" for the price and discount; the discount "--"
                    // sits at 64 mm rather than the 62 mm used for a computed discount.
                    if (!isZero(ocOrderDtlList.get(i).getTagPrice().toString())) {
                        //吊牌价
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(49.0), mm2inch(startY),
                                fontface, false, fontSize,
                                ocOrderDtlList.get(i).getTagPrice().toString());

                        //折扣
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(62.0), mm2inch(startY),
                                fontface, false, fontSize,
                                price2discount(ocOrderDtlList.get(i).getTagPrice(),
                                        ocOrderDtlList.get(i).getSettlePrice()));
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(49.0), mm2inch(startY),
                                fontface, false, fontSize, "--");
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(64.0), mm2inch(startY),
                                fontface, false, fontSize, "--");
                    }
                    //数量

                    mSmartPrint.DSZPLPrintTextLine(mm2inch(76.0), mm2inch(startY),
                            fontface, false, fontSize,
                            ocOrderDtlList.get(i).getQty().toString());

                    //金额
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(88.0), mm2inch(startY),
                            fontface, false, fontSize,
                            ocOrderDtlList.get(i).getAmount().toString());

                    //第二行
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0),
                            mm2inch(startY + 4.0), fontface, false, fontSize,
                            ocOrderDtlList.get(i).getItemName());
                    startY += 8.02;
                    // Below 300 mm the next row continues on this label without a header.
                    if (startY < 300) {
                        newPaper = false;
                    } else {
                        z++;
                        mSmartPrint.PrintText(3, 30,
                                0, 0, 1, 1, "");
                        // z is already 2 after the first break, so a full 305 mm page is set
                        // while length is at least z * 300. Otherwise the next page is
                        // length % 300 plus beginl; for example, 40 rows give 373 % 300 + 30 = 103
                        // mm.
                        if (z * 300 <= length) {
                            mSmartPrint.SetPageLength(mm2inch(305.0));
                        } else {
                            mSmartPrint.SetPageLength(mm2inch((length % 300) + beginl));
                        }
                        mSmartPrint.PrintText(2, 30,
                                0, 0, 1, 1, "");
                        mSmartPrint.DSSetDirection(0);
                        // Continuation labels have no header, and rows restart at the top.
                        startY = 0;
                    }
                }
                // The tail goes on the current label only when at most 250 mm are used. Otherwise
                // the label is ended and a 130 mm one is started with the header again, built from
                // mainDto, and the tail is placed at 53 mm as on a first
                // page.
                if (startY <= 250) {
                    // tailPos is taken in mm, as NewPrintTail converts it.
                    tailPos = startY;
                    //打印表尾
                    NewPrintTail(paywayList, mainDto);
                } else {
                    mSmartPrint.PrintText(3, 30,
                            0, 0, 1, 1, "");
                    // A fresh 130 mm label holds only the header and the tail, with the tail at 53
                    // mm.
                    mSmartPrint.SetPageLength(mm2inch(130));

                    //重新打印表头
                    NewPrintHead(mainDto);
                    tailPos = 53;
                    //打印表尾
                    NewPrintTail(paywayList, mainDto);
                }
                isSuccess = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
            }

            // Only isEnd 1 closes the link, so earlier copies leave it open for the next.
            if (isEnd == 1 && mSmartPrint != null) {
                mSmartPrint.DSCloseWifi();
                mSmartPrint.zplStr = "";
            }
        }
        x = 1;
        y = 1;
        return isSuccess;
    }

    public void NewPrintHead(SalePrintDto salePrintDto) {
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");

        mSmartPrint.DSSetDirection(0);
        // Order numbers of 20 or more characters switch the barcode defaults to (1, 3) first.
        if (salePrintDto.getOrderNo().length() >= 20)
            mSmartPrint.DSSetBarcodeDefaults(1, 3);
        double logoY = 6, logoX = 1.5;
        // With switch 1, the logo file is decoded and scaled to 415 × 100; a missing file or a
        // failed decode falls back to PrintBrandLogo with the shop's brand list.
        if (is_ticket_display_brand_logo == 1) {
            String filePath = FileUtils.getBrandLogoFile(context);
            if (!TextUtils.isEmpty(filePath)) {
                Logger.d(FileUtils.getBrandLogoFile(context) + " ");
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                bitmap = resizeImage(bitmap, 415, 100);
                if (bitmap != null) {
                    mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(logoX), mm2inch(logoY), bitmap, 300);
                } else {
                    PrintBrandLogo( logoX,logoY,salePrintDto.getShopMainBrandListStr());
                }
            } else {
                PrintBrandLogo( logoX,logoY,salePrintDto.getShopMainBrandListStr());
            }
        } else {
            PrintBrandLogo( logoX,logoY,salePrintDto.getShopMainBrandListStr());
        }

        mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(21), 0.3, 26, 28, true, false, salePrintDto.getOrderNo());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(6), fontface, false, fontSize, "系统日： " + salePrintDto.getCreateTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(10), fontface, false, fontSize, "    打印： " + format.format(new Date()));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(14), fontface, false, fontSize, "交易日： " + salePrintDto.getOutDate());
        // An empty shop ticket number still prints its label, leaving the value blank.
        if (FileUtils.isEmpty(salePrintDto.getMarketTicketNo()))
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18), fontface, false, fontSize, "小票号： ");
        else
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18), fontface, false, fontSize, "小票号： " + salePrintDto.getMarketTicketNo());

        //业务类型：1-跨店销售；2-商场团购；3-内购；4-员购；5-专柜团购；6-特卖销售；
        if (!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr().equals("null"))
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： " + salePrintDto.getBusinessTypeStr());
        else
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： ");

        if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo()))
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(26), fontface, false, fontSize, "原单号： " + salePrintDto.getOldOrderNo());
        else
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(26), fontface, false, fontSize, "    单号： " + salePrintDto.getOrderNo());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(30), fontface, false, fontSize, "营业员： " + salePrintDto.getAssistantName());

        if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(33), fontface, false, fontSize, salePrintDto.getShopName());
        }

        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
        //根据门店地址是否打印开关决定是否打印门店信息
        if (is_ticket_display_shop_address == 0) {
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null"))
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(41), fontface, false, fontSize, "Tel: " + PreferenceUtils.getPrefString(context, "shopTel", ""));
            String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(37), fontface, false, fontSize, address);
        }
        // Headings sit at 48 mm between the rules at 47 and 51.5 mm, so the rows at 53 mm start
        // below them.
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(48), fontface, false, fontSize, "商品款号/商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(35), mm2inch(48), fontface, false, fontSize, "规格");
        //根据折扣是否打印开关决定是否打印牌价和折扣
        if (is_ticket_display_discount == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(48), fontface, false, fontSize, "牌价");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(63), mm2inch(48), fontface, false, fontSize, "折扣");
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(76), mm2inch(48), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(88), mm2inch(48), fontface, false, fontSize, "金额");

        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(47), mm2inch(100), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(51.5), mm2inch(100), mm2inch(0.3));

    }

    private void NewPrintTail(List<OcOrderPaywayDto> paywayList, OcOrderMainDto mainDto) {
        // tailPos is in mm; the offsets added below are inches.
        double printHight = tailPos;
        printHight = mm2inch(printHight);
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.05, fontface, false, fontSize, "合计");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(76), printHight + 0.05, fontface, false, fontSize, mainDto.getQty().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(88), printHight + 0.05, fontface, false, fontSize, mainDto.getAllAmount().toString());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.2, fontface, false, fontSize, "应收");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(88), printHight + 0.2, fontface, false, fontSize, mainDto.getAllAmount().toString());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.35, fontface, false, fontSize, "实收");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(88), printHight + 0.35, fontface, false, fontSize, mainDto.getAmount().toString());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.50, fontface, false, fontSize, "找零");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(88), printHight + 0.50, fontface, false, fontSize, mainDto.getRemainAmount().toString());

        // The payment detail label is drawn before the list check, so it shows even with no
        // payments.
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.75, fontface, false, fontSize, "收款明细：");
        // 动态拼接
        linkList.clear();
        if (paywayList != null && paywayList.size() > 0) {
            for (int i = 0; i < paywayList.size(); i++) {
                String payWayStr = paywayList.get(i).getPayName() + ":" + paywayList.get(i).getAmount();
                // Entries are appended, so they print left to right in their original order.
                linkList.add(payWayStr);
            }
            // Starts at 15 mm, just right of the label, and moves right by each entry's GB2312
            // width with no gap added.
            double pos = 15;
            double ymoneyPos = printHight;
            try {
                for (int i = 0; i < linkList.size(); i++) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), ymoneyPos + 0.75, fontface, false, fontSize, linkList.get(i));
                    // "现金:100" is 8 bytes, so the next entry starts 12 mm further right.
                    pos += (linkList.get(i).getBytes("GB2312").length * 1.5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The rules and remarks are drawn only when at least one payment exists.
            mSmartPrint.Print_HLine(0, mm2inch(1), printHight, mm2inch(100), mm2inch(0.3));
            mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.69, mm2inch(100), mm2inch(0.3));
            // Moves the remark block 0.1 in down.
            printHight += 0.10;

            double i = mm2inch(2);

            // Sentences longer than 40 characters wrap at 41 characters, 3 mm per line, under a
            // centred heading at 45 mm.
            if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
                String[] remarks = print_ticket_remark.split("。");
                if (remarks.length > 0) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(45),(printHight + 0.85), fontface, false, fontSize, "特别提示");
                    for (int j = 0; j < remarks.length; j++) {
                        // 超过40个字符的提示按每行41个字符拆分打印
                        if (remarks[j].length() > 40) {
                            for (int k = 0; k <= remarks[j].length() / 41; k++) {
                                if ((k + 1) * 41 >= remarks[j].length()) {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), (printHight + 0.9) + i, fontface, false, fontSize, remarks[j].substring(k * 41, remarks[j].length()));
                                } else {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), (printHight + 0.9) + i, fontface, false, fontSize, remarks[j].substring(k * 41, (k + 1) * 41));
                                    i += mm2inch(3);
                                }
                            }
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), (printHight + 0.9) + i, fontface, false, fontSize, remarks[j]);
                        }
                        i += mm2inch(3);
                    }
                }
            }
        }

    }

    public void NewPrintHead(OcOrderMainDto mainDto) {
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");

        mSmartPrint.DSSetDirection(0);
        // Order-DTO long header: no logo, and the price and discount headings are always drawn,
        // whatever is_ticket_display_discount says.
        if (mainDto.getOrderNo().length() >= 20)
            mSmartPrint.DSSetBarcodeDefaults(1, 3);

        mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(21), 0.3, 26, 28, true, false, mainDto.getOrderNo());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(6), fontface, false, fontSize, "系统日： " + mainDto.getCreateTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(10), fontface, false, fontSize, "    打印： " + format.format(new Date()));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(14), fontface, false, fontSize, "交易日： " + mainDto.getOutDate());
        if (FileUtils.isEmpty(mainDto.getMarketTicketNo()))
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18), fontface, false, fontSize, "小票号： ");
        else
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18), fontface, false, fontSize, "小票号： " + mainDto.getMarketTicketNo());
        switch (mainDto.getBusinessType()) {//值域:1-跨店销售；2-商场团购；3-内购；4-员购；5-专柜团购；6-特卖销售
            case 0:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： 正常销售");
                break;
            case 1:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： 跨店销售");
                break;
            case 2:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： 商场团购");
                break;
            case 3:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： 内购");
                break;
            case 4:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： 员购");
                break;
            case 5:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： 专柜团购");
                break;
            case 6:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： 特卖销售");
                break;
            default:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： 正常销售");
                break;
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(26), fontface, false, fontSize, "    单号： " + mainDto.getOrderNo());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(30), fontface, false, fontSize, "营业员： " + mainDto.getAssistantName());

        if (!TextUtils.isEmpty(mainDto.getShopName()) && !mainDto.getShopName().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(33), fontface, false, fontSize, mainDto.getShopName());
        }

        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
        //根据门店地址是否打印开关决定是否打印门店信息
        if (is_ticket_display_shop_address == 0) {
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null"))
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(41), fontface, false, fontSize, "Tel:" + PreferenceUtils.getPrefString(context, "shopTel", ""));
            String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(37), fontface, false, fontSize, address);
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(48), fontface, false, fontSize, "商品款号/商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(35), mm2inch(48), fontface, false, fontSize, "规格");
        // Unlike the SalePrintDto header, these headings are not gated by the discount switch.
        mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(48), fontface, false, fontSize, "牌价");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(63), mm2inch(48), fontface, false, fontSize, "折扣");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(76), mm2inch(48), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(88), mm2inch(48), fontface, false, fontSize, "金额");

        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(47), mm2inch(100), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(51.5), mm2inch(100), mm2inch(0.3));

    }

	private void NewprintTail(List<OrderPayWayBean> orderPayWayList,
			SalePrintDto print, List<CustomerCards> customerCardsList) {

		// SalePrintDto long-ticket tail: totals, payments appended from 15 mm, rules, then an
		// optional member line, an optional points table and the remark sentences; nothing after
		// the payment label is drawn when there are no payments.
		double printHight = mm2inch(tailPos);

		mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.05,
				fontface, false, fontSize, "合计");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(76), printHight + 0.05,
				fontface, false, fontSize, print.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(88), printHight + 0.05,
				fontface, false, fontSize, print.getAllAmount().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.2,
				fontface, false, fontSize, "应收");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(88), printHight + 0.2,
				fontface, false, fontSize, print.getAllAmount().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.35,
				fontface, false, fontSize, "实收");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(88), printHight + 0.35,
				fontface, false, fontSize, print.getAmount().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.5,
				fontface, false, fontSize, "找零");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(88), printHight + 0.5,
				fontface, false, fontSize, print.getRemainAmount().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.75,
				fontface, false, fontSize, "收款明细：");

		String tempStr = "";
		linkList.clear();
		if (orderPayWayList != null && orderPayWayList.size() > 0) {
			// Payments go left to right from 15 mm and move by 1.5 mm per GB2312 byte of the entry
			// just printed.
			double linex = 15;
			for (int i = 0; i < orderPayWayList.size(); i++) {
				tempStr = orderPayWayList.get(i).getPayName() + ":"
						+ orderPayWayList.get(i).getAmount();
				linkList.add(tempStr);
			}

			try {
				double ymoneyPos = printHight;
				for (int i = 0; i < linkList.size(); i++) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(linex), ymoneyPos + 0.75,
							fontface, false, fontSize, linkList.get(i));
					linex += linkList.get(i).getBytes("GB2312").length * 1.5;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			mSmartPrint.Print_HLine(0, mm2inch(1), printHight, mm2inch(100), mm2inch(0.3));
			mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.69, mm2inch(100), mm2inch(0.3));
			// The member line needs switch 1 and a card number; it shows the card, the sum of base
			// and promotion points, and the card level, then pushes the blocks below down 0.5 in.
			if (is_ticket_display_vip_info == 1
					&& !FileUtils.isEmpty(print.getVipNo())) {

				mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.95, fontface, false, fontSize, "会员卡号：" + print.getVipNo() + "  本次积分：" + (print.getBaseScore().intValue() + print.getProScore().intValue())+ "  卡级别：" + print.getWildcardName());
				printHight = printHight + 0.5;
			}

			// The points table needs switch 1 and a non-empty card list: a heading between rules,
			// then one row per card 0.14 in apart from 1.1 in, after which the blocks below move
			// 0.6 in.
			if (is_show_vip_info_baroque == 1 && !ListUtils.isEmpty(customerCardsList)) {
				mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.72, mm2inch(100), mm2inch(0.3));
				mSmartPrint.DSZPLPrintTextLine(mm2inch(43), printHight + 0.75, fontface, false, fontSize, "会员积分信息");
				mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.89, mm2inch(100), mm2inch(0.3));
				mSmartPrint.DSZPLPrintTextLine(mm2inch(10), printHight + 0.95, fontface, false, fontSize, "品牌名称");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(45), printHight + 0.95, fontface, false, fontSize, "累计积分");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(80), printHight + 0.95, fontface, false, fontSize, "有效积分");
				double tempHight = 1.1;
				for (CustomerCards card:customerCardsList) {

					mSmartPrint.DSZPLPrintTextLine(mm2inch(10), printHight + tempHight, fontface, false, fontSize, card.getBrandName());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(45), printHight + tempHight, fontface, false, fontSize, card.getRemainIntegral() + "");
					mSmartPrint.DSZPLPrintTextLine(mm2inch(80), printHight + tempHight, fontface, false, fontSize, card.getAccumulatedIntegral() + "");
					tempHight = tempHight + 0.14;
				}
				printHight = printHight + 0.6;
			}

			// Extra 0.1 in gap before the remark heading.
			printHight = printHight + 0.1;
			double remarkPos = mm2inch(2);
			// Sentences longer than 40 characters wrap at 41, 3 mm per line, starting 2 mm under
			// the heading.
			if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
				String remarks[] = print_ticket_remark.split("。");
				if (remarks.length > 0) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(45), 0.85 + printHight, fontface, false, fontSize, "特别提示");
					// 超过40个字符的提示按41个字符一行拆分打印
					for (String s : remarks) {
						if (s.length() > 40) {
							for (int i = 0; i <= s.length() / 41; i++) {
								if ((i+1) * 41 >= s.length()) {
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.9 + printHight + remarkPos, fontface, false, fontSize, s.substring(i * 41, s.length()));
								} else {
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.9 + printHight + remarkPos, fontface, false, fontSize, s.substring(i * 41, (i + 1) * 41));
									remarkPos = remarkPos + mm2inch(3);
								}
							}
						} else {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.9 + printHight + remarkPos, fontface, false, fontSize, s);
						}
						remarkPos = remarkPos + mm2inch(3);
					}
				}
			}
		}
	}

	// 销售打印
	public boolean NewPrintSaleList(SalePrintDto print,
			List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int end) {
		// Long-roll ticket for SalePrintDto: the label length is estimated from the rows and the
		// tail blocks, rows print from 53 mm with a break into a new headerless label at 300 mm,
		// and the tail comes last. Only end 1 closes the link.
		boolean is = false;
		// Estimated ticket length in mm before the tail, built up as integers.
		int linePos = 53;
		// Counts labels; after the first break it is 2 and decides the size of the next label.
		int pageCount = 1;
		// Tail allowance: 30 mm base, +25 for the points table, +30 for a QR code, +30 for the
		// remark.
		int TagNum = 30;
		boolean head = true;
		if (print != null) {

			mSmartPrint.setTagWidth(1100);
			if (orderDtlList != null && orderDtlList.size() > 0) {
				int num = orderDtlList.size();

				for (int i = 0; i < num; i++) {
					if (is_ticket_display_item_name == 0){
						// (int)(53 + 8.02) = 61, so each row adds 8 mm, or 4 with (int)(x + 4.02):
						// 20 rows with names give 53 + 160 = 213 mm.
						linePos = (int) (linePos + 8.02);
					}else {
						linePos = (int) (linePos + 4.02);
					}
				}

				if (is_show_vip_info_baroque == 1
						&& !ListUtils.isEmpty(customerCardsList)) {
					TagNum += 25;
				}
				if (!FileUtils.isEmpty(ticket_print_weixin_qrcode)) {
					TagNum += 30;
				}
				if (!FileUtils.isEmpty(print_ticket_remark)) {
					TagNum += 30;
				}
				// 213 mm is below 250, so the label is 213 + 30 = 243 mm with no extras; a longer
				// estimate starts with a 305 mm label.
				if (linePos < 250) {

					mSmartPrint.SetPageLength(mm2inch(linePos + TagNum));
				} else {

					mSmartPrint.SetPageLength(mm2inch(305));
				}
				double printPos = 53;

				for (int i = 0; i < num; i++) {

					if (head) {
						NewPrintHead(print);
					}

					// With switch 0 the style number prints, falling back to the item code when
					// the style number is empty; with 1 the item code prints.
					if (ticket_display_styleno_itemcode == 0 && !FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {//款号
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(printPos), fontface, false, fontSize,orderDtlList.get(i).getStyleNo()); //款号
					}else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(printPos), fontface, false, fontSize,orderDtlList.get(i).getItemCode()); //货号
					}

					if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(printPos), fontface, false, fontSize,orderDtlList.get(i).getColorNo()+ "-" + orderDtlList.get(i).getSizeNo());
					}else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(printPos), fontface, false, fontSize,orderDtlList.get(i).getSizeNo());
					}

					//折扣
					if (is_ticket_display_discount == 0) {
						if (!isZero(orderDtlList.get(i).getTagPrice()
								.toString())) {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(printPos), fontface, false, fontSize,orderDtlList.get(i)
										.getTagPrice().toString());
							mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(printPos), fontface, false, fontSize,price2discount(
												orderDtlList.get(i).getTagPrice(),
												orderDtlList.get(i).getSettlePrice()));
						} else {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(printPos), fontface, false, fontSize,"--");
							mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(printPos), fontface, false, fontSize,"--");
						}
					}

					mSmartPrint.DSZPLPrintTextLine(mm2inch(76), mm2inch(printPos), fontface, false, fontSize,orderDtlList.get(i).getQty().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(88), mm2inch(printPos), fontface, false, fontSize,orderDtlList.get(i).getAmount().toString());

					if (is_ticket_display_item_name == 0) {// 品名另起一行打印
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(printPos + 4), fontface, false, fontSize,orderDtlList.get(i).getItemName());
						// Two-line rows cost 8.02 mm here, against the 8 mm counted in the
						// estimate, so long lists drift slightly below it.
						printPos += 8.02;
					}else {
						printPos += 4.02;
					}

					if (printPos < 300) {
						head = false;
						continue;
					} else {
						pageCount += 1;

						mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");

						// With linePos 700 the second label is 305 mm, because 2 × 300 = 600 ≤
						// 700, and the third is 700 % 300 + TagNum = 100 + TagNum.
						if ((pageCount * 300) <= linePos) {

							mSmartPrint.SetPageLength(mm2inch(305));
						} else {
							mSmartPrint.SetPageLength(mm2inch(linePos%300 + TagNum));
						}

						mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
						mSmartPrint.DSSetDirection(0);
						// The new label starts with no header, and rows restart at 0.
						printPos = 0;

					}
				}

				// The tail stays on this label when rows end by 250 mm; otherwise a 130 mm label
				// holds the header and the tail at 53 mm.
				if (printPos <= 250) {
					tailPos = printPos;
					NewprintTail(orderPayWayList, print, customerCardsList);
				} else {
					mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
					mSmartPrint.SetPageLength(mm2inch(130));
					NewPrintHead(print);
					printPos = 53;
					tailPos = printPos;
					NewprintTail(orderPayWayList, print, customerCardsList);
				}

				is = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");

			}

			if (end == 1 && mSmartPrint != null) {
				mSmartPrint.DSCloseWifi();
				mSmartPrint.zplStr = "";
			}
		}
		x = 1;
		y = 1;
		return is;
	}

	/**
	 * Draws text in a 55 × 13 mm box at 1.5, 6 mm: the configured brand name when the logo switch
	 * is 1 and a name exists, otherwise the given brand number.
	 */
	private void PrintBrandLogo(String brandNo) {
		if (is_ticket_display_brand_logo == 1 && !FileUtils.isEmpty(ticket_print_brand_name)) {
			mSmartPrint.ZebraPrintWhite(mm2inch(1.5), mm2inch(6), mm2inch(7), ticket_print_brand_name, mm2inch(55), mm2inch(13));// 品牌logo标记
		}else {
			mSmartPrint.ZebraPrintWhite(mm2inch(1.5), mm2inch(6), mm2inch(7), "" + brandNo, mm2inch(55), mm2inch(13));// 品牌标记
		}
	}

	/**
	 * Refreshes the shared print context, then draws the configured brand name when it is set,
	 * otherwise the brand list passed in, through PrintTicketLogo80 at the given mm position.
	 */
	private void PrintBrandLogo(double mmX, double mmY, String brandNo) {
		setPrintContext(context);
		if (!isEmpty(ticket_print_brand_name)) {
			PrintTicketLogo80(mmX, mmY, ticket_print_brand_name);
		}else {
			PrintTicketLogo80(mmX, mmY, "" + brandNo);
		}
	}

	/**
	 * Single 800-wide ticket for the isFfanPay sale. end picks the copy title (0 customer, 1
	 * cashier, 2 shop, 3 exchange, anything else blank), and only 3 closes the link. Each row
	 * takes 12.02 mm over three lines: code and prices, colour and size at +4 mm, and the counter
	 * sale code at +8 mm.
	 */
	public boolean MSGPrintSaleList(SalePrintDto print,
			List<SalesDtlBean> orderDtlList,
			List<OrderPayWayBean> orderPayWayList, int end) {
		boolean is = false;
		boolean head = true;
		String title = " ";
		int linePos = 58;
		if (end == 0) {
			title = "销售单（顾客联）";
		}else if (end == 1) {
			title = "销售单（收银联）";
		}else if (end == 2) {
			title = "销售单（店铺联）";
		}else if (end == 3) {
			title = "销售单（兑换联）";
		}

		if (print != null) {
			mSmartPrint.setTagWidth(800);

			if (orderDtlList != null && orderDtlList.size() > 0) {
				int num = orderDtlList.size();
				// The label is 58 + 12 per row + TagNum; 3 rows with no remark give 58 + 36 + 70 =
				// 164 mm.
				linePos = linePos + (12 * num);

				int TagNum = 70;
				if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
					String remarks[] = print_ticket_remark.split("。");
					if (remarks.length > 0) {
						for (String s : remarks) {
							// Each remark sentence over 29 characters counts length / 30 + 1 lines
							// of 3 mm, the same wrap MSGprintTail uses.
							if (s.length() > 29) {
								for (int i = 0; i <= s.length() / 30; i++) {
									TagNum = TagNum + 3;
								}
							} else {
								TagNum = TagNum + 3;
							}
						}
					}
				}

				mSmartPrint.SetPageLength(mm2inch(linePos + TagNum));
				double printPos = 58;
				for (int i = 0; i < num; i++) {

					// The header is printed once only; this layout never breaks pages.
					if (head) {
						MSGprintHead(print, title);
						head = false;
					}

					// With switch 0 an empty style number leaves the cell blank; with 1 the item
					// code prints.
					if (ticket_display_styleno_itemcode == 0) {
						if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(printPos), fontface, false, fontSize, orderDtlList.get(i).getStyleNo());//款号
						}
					}else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(printPos), fontface, false, fontSize, orderDtlList.get(i).getItemCode());//货号
					}

					//颜色
					if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(printPos + 4), fontface, false, fontSize,
								orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
					}else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(printPos + 4), fontface, false, fontSize,
								orderDtlList.get(i).getSizeNo());
					}

					if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(41), mm2inch(printPos), fontface, false, fontSize,orderDtlList.get(i).getTagPrice().toString());
						mSmartPrint.DSZPLPrintTextLine(mm2inch(52), mm2inch(printPos), fontface, false, fontSize,
									price2discount(orderDtlList.get(i).getTagPrice(),orderDtlList.get(i).getSettlePrice()));
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(41), mm2inch(printPos), fontface, false, fontSize, "--");
						mSmartPrint.DSZPLPrintTextLine(mm2inch(52), mm2inch(printPos), fontface, false, fontSize, "--");
					}

					mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(printPos), fontface, false, fontSize,orderDtlList.get(i).getSettlePrice().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(73), mm2inch(printPos), fontface, false, fontSize, orderDtlList.get(i).getQty().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(81), mm2inch(printPos), fontface, false, fontSize,orderDtlList.get(i).getAmount().toString());

					// The sale-code row always prints its label, with an empty value when the code
					// is absent.
					if (!FileUtils.isEmpty(orderDtlList.get(i).getSaleCode())) {//专柜销售码
						mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(printPos + 8), fontface, false, fontSize, "专柜销售码:" + orderDtlList.get(i).getSaleCode());
					}else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(printPos + 8), fontface, false, fontSize, "专柜销售码:");
					}

					printPos += 12.02;
				}

				// The tail starts 3 mm under the last row.
				tailPos = (printPos + 3);
				MSGprintTail(print);

				mSmartPrint.DSZPLSetCutter(1, true);

				is = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");

			}

			if (end == 3 && mSmartPrint != null) {
				mSmartPrint.DSCloseWifi();
				mSmartPrint.zplStr = "";
			}
		}
		x = 1;
		y = 1;
		return is;
	}


    private void MSGprintTail(SalePrintDto salePrintDto) {

        // Tail for the isFfanPay sale: totals with the discount and paid amounts, the merchant
        // order and card numbers, a QR image at 18 mm and a logo at 57 mm, then the remark
        // sentences and a fixed closing line.
        double printHight = mm2inch(tailPos);
        mSmartPrint.Print_HLine(0,mm2inch(10),printHight, mm2inch( 81),mm2inch(0.3));//加虚线作为区分

        mSmartPrint.DSZPLPrintTextLine(mm2inch(58),printHight+0.05,fontface,false,fontSize,"合计");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(73),printHight+0.05,fontface,false,fontSize,salePrintDto.getQty().toString());  // 合计数量
        mSmartPrint.DSZPLPrintTextLine(mm2inch(81),printHight+0.05,fontface,false,fontSize,salePrintDto.getAllAmount().toString());  // 合计金额

        mSmartPrint.DSZPLPrintTextLine(mm2inch(50),printHight +0.2,fontface,false,fontSize,"码尚购优惠");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(81),printHight +0.2,fontface,false,fontSize,salePrintDto.getFfanSubsidyAmount().toString());  //码尚购优惠

        mSmartPrint.DSZPLPrintTextLine(mm2inch(53),printHight + 0.35,fontface,false,fontSize,"商场优惠");   //商场优惠
        mSmartPrint.DSZPLPrintTextLine(mm2inch(81),printHight + 0.35,fontface,false,fontSize,salePrintDto.getMerchantDiscountAmount().toString());  //商场优惠

        mSmartPrint.DSZPLPrintTextLine(mm2inch(50),printHight +0.5,fontface,false,fontSize,"码尚购支付");                   //合计支付
        mSmartPrint.DSZPLPrintTextLine(mm2inch(81),printHight +0.5,fontface,false,fontSize,salePrintDto.getPaidAmount().toString());  //合计支付

        mSmartPrint.Print_HLine(0,mm2inch(10) ,printHight+0.69,  mm2inch(81),mm2inch(0.3));//加虚线作为区分

        mSmartPrint.DSZPLPrintTextLine(mm2inch(12),printHight + 0.72,fontface,false,fontSize, "百货订单号:"+salePrintDto.getMerchantOrderId());   // 百货单号
        if(!FileUtils.isEmpty(salePrintDto.getMerchantCardNo())){
            mSmartPrint.DSZPLPrintTextLine(mm2inch(12),printHight + 0.85,fontface,false,fontSize,  "百货会员卡号:"+salePrintDto.getMerchantCardNo());   // 百货卡号
        }else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(12),printHight + 0.85,fontface,false,fontSize,  "百货会员卡号:");   // 百货卡号
        }

        // Both images are decoded from the DTO's strings and scaled to 200 × 200; when either is
        // missing, its spot stays empty, and drawing errors are ignored.
        Bitmap logobitmap  = resizeImage(FileUtils.getBitmap(salePrintDto.getPrintLogo()), 200, 200);
        Bitmap qrbitmap = resizeImage(FileUtils.getBitmap(salePrintDto.getQrcode()), 200, 200);

        if (qrbitmap != null) {
            try {
                mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(18),printHight +0.98, qrbitmap,300.0);
            } catch (Exception e) {

            }
        }

        if (logobitmap != null) {
            try {
                mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(57),printHight +0.98, logobitmap,300.0);
            } catch (Exception e) {

            }
        }

        mSmartPrint.Print_HLine(0,mm2inch(1) , printHight +2.0 , mm2inch(100),mm2inch(0.3));

        //特别提示高度
        double remarkHeight = 0;
        // Remarks start 34 mm below the tail's reference line to clear the image row above.
        remarkHeight += mm2inch(34);//特别提示变量高度
        if(!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")){
            String[] remarks = print_ticket_remark.split("。");//分割句号
            if (remarks.length>0) {
                double i = mm2inch(2);
                mSmartPrint.DSZPLPrintTextLine(mm2inch(45),printHight +remarkHeight+0.72,fontface,false,fontSize,"特别提示");
                for(String s:remarks) {
                    if(s.length()>29){
                        // 每行最多 30 个字符
                        for (int j = 0; j <= s.length() / 30; j++) {
                            if ((j+1)*30 >=  s.length()) {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(12),printHight +remarkHeight+0.77+ i,fontface,false,fontSize,s.substring(j * 30, s.length()));
                            } else {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(12),printHight +remarkHeight+0.77+i,fontface,false,fontSize,s.substring(j * 30, ((j + 1) * 30)));
                                i += mm2inch(3);
                            }
                        }
                    }else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(12),printHight +remarkHeight+0.77+i,fontface,false,fontSize,s );
                    }
                    i += mm2inch(3);
                }
                // The closing line follows the last remark line; without a remark it sits at the
                // fixed position instead.
                mSmartPrint.DSZPLPrintTextLine(mm2inch(34),printHight +remarkHeight+0.85+i,fontface,false,fontSize,"*由千帆码尚购提供订单服务*");
            }
        }else{
            mSmartPrint.DSZPLPrintTextLine(mm2inch(34),printHight +remarkHeight+0.85,fontface,false,fontSize,"*由千帆码尚购提供订单服务*");
        }
    }

    private void MSGprintHead(SalePrintDto salePrintDto,String title) {
        mSmartPrint.PrintText(2,30,0,0,1,1,"");
        mSmartPrint.DSSetDirection(0);                          //  水平打印
        if(salePrintDto.getOrderNo().length()>=20){
            mSmartPrint.DSSetBarcodeDefaults(1,3);                  //  设置打印一维码缩放系数
        }
        // The title text comes from MSGPrintSaleList and names the copy.
        mSmartPrint.DSZPLPrintTextLine(mm2inch(42),mm2inch(4),fontface,false,22,title);
        if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
            // The shop name and address are centred in an 80 mm cell starting at 12 mm; the
            // address comes from preferences and prints even when empty.
            mSmartPrint.PrintCenterTextInCell(0,30,mm2inch(12),mm2inch(8),mm2inch(80),1,1,salePrintDto.getShopName());
        }
        String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
        mSmartPrint.PrintCenterTextInCell(0,30,mm2inch(12),mm2inch(12),mm2inch(80),1,1,address);
        mSmartPrint.PrintCode128(0, 30, mm2inch(24), mm2inch(16), 0.3, 26, 28, true, false, salePrintDto.getOrderNo());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(12),mm2inch(27),fontface,false, fontSize,"系统日："+" "+salePrintDto.getCreateTime());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(12),mm2inch(31),fontface,false,fontSize,"交易日："+" "+salePrintDto.getOutDate());
        SimpleDateFormat simpleDateFormat  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formatdate = simpleDateFormat.format(new Date());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(54),mm2inch(31),fontface,false,fontSize,"    打印："+" "+formatdate);

        mSmartPrint.DSZPLPrintTextLine(mm2inch(12),mm2inch(35),fontface,false,fontSize,"    单号："+" "+salePrintDto.getOrderNo());
        if (!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(54),mm2inch(35),fontface,false, fontSize,"    类型："+" "+salePrintDto.getBusinessTypeStr());
        }else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(54),mm2inch(35),fontface,false, fontSize,"    类型："+" ");
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(12),mm2inch(39),fontface,false, fontSize,"营业员："+" "+salePrintDto.getAssistantName());

        if(FileUtils.isEmpty(salePrintDto.getMarketTicketNo())){
            mSmartPrint.DSZPLPrintTextLine(mm2inch(12),mm2inch(43),fontface,false, fontSize,"小票号："+" ");
        }else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(12),mm2inch(43),fontface,false, fontSize,"小票号："+" "+salePrintDto.getMarketTicketNo());
        }

        if (!TextUtils.isEmpty(salePrintDto.getVipNo()) && !salePrintDto.getVipNo().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(12),mm2inch(47),fontface,false,fontSize,"会员卡："+"  "+salePrintDto.getVipNo());
        }else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(12),mm2inch(47),fontface,false,fontSize,"会员卡："+"  ");
        }
        // Headings sit between the rules at 51 and 55 mm, so the rows begin at 58 mm.
        mSmartPrint.Print_HLine(0,mm2inch(10),mm2inch(51), mm2inch(81),mm2inch(0.3));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(12),mm2inch(51.5),fontface,false,fontSize,"商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(41),mm2inch(51.5),fontface,false,fontSize,"牌价");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(52),mm2inch(51.5),fontface,false,fontSize,"折扣");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(62),mm2inch(51.5),fontface,false,fontSize,"结算价");

        mSmartPrint.DSZPLPrintTextLine(mm2inch(73),mm2inch(51.5),fontface,false,fontSize,"数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(82),mm2inch(51.5),fontface,false,fontSize,"金额");
        mSmartPrint.Print_HLine(0,mm2inch(10),mm2inch(55), mm2inch(81),mm2inch(0.3));
    }

    public  boolean EPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean>  orderDtlList, List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList,int isEnd){
        // Single 800-wide ticket: pageLen and extraLen are estimated first, the label is set to
        // pageLen + extraLen + 10 mm, then the header is drawn once, the rows 8.02 mm apart from
        // 48 mm, and the tail under the last row.
        double yPos = 48;
        boolean bRet =false;
        boolean printH = true;
        int pageLen = 40;
        if(salePrintDto != null){
            mSmartPrint.setTagWidth(800);
            if(orderDtlList != null && orderDtlList.size() > 0){
                int num = orderDtlList.size();
                // 40 mm of header plus 8 per row.
                pageLen += 8*num;
                double xPos = 40;
                //尾部附加信息高度
                int extraLen = 56;

                // A parts amount adds a 4 mm row above the totals.
                if(salePrintDto.getPartsAmount() != null){
                    pageLen += 4;
                }

                //特别提示高度
                if(!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")){
                    // Sentences over 29 characters count length / 30 + 1 lines of 3 mm, matching
                    // the wrap in EprintTail.
                    String[] remarks = print_ticket_remark.split("。");//分割句号
                    if (remarks.length>0) {
                        for(String s:remarks) {
                            if(s.length()>29){
                                for (int j = 0; j <= s.length() / 30; j++) {
                                    extraLen += 3;
                                }
                            }else {
                                extraLen += 3;
                            }
                        }
                    }
                }

                //订单备注高度
                if(!FileUtils.isEmpty(salePrintDto.getRemark())) {
                    // The length is that of the remark plus its five-character label, as printed:
                    // a 50-character remark gives 55 characters, 55 / 30 + 1 = 2 lines, 6 mm.
                    String orderRemark = salePrintDto.getRemark()+"订单备注：";
                    if(orderRemark.length() > 30 ){
                        for (int j = 0; j <= orderRemark.length() / 30; j++) {
                            extraLen += 3;
                        }
                    }else{
                        extraLen += 3;
                    }
                }
                //会员卡信息高度
                if(is_show_vip_info_baroque == 1 && !ListUtils.isEmpty(customerCardsList)) {
                    // 5 mm per points row when the table is shown.
                    extraLen += customerCardsList.size() * 5;
                }
                //二维码高度
                if(!FileUtils.isEmpty(ticket_print_weixin_qrcode) || !FileUtils.isEmpty(ticket_print_weibo_qrcode) || !FileUtils.isEmpty(salePrintDto.getDianziQrCode())){
                    // 30 mm for the QR row when any of the three QR sources is set.
                    extraLen += 30;
                }

                //是否打印小票号
                if(is_ticket_display_order_no == 1){
                    // With the order number hidden, both the length and the row start move up 11
                    // mm, matching HeadY −11 in EprintHead.
                    pageLen -= 11;
                    yPos -= 11;
                }
                // For example 4 rows and no extras: (40 + 32) + 56 + 10 = 138 mm.
                mSmartPrint.SetPageLength(mm2inch(pageLen + extraLen + 10));//设置标签高度

                for (int i = 0; i <num ; i++) {
                    if (printH) {
                        EprintHead(salePrintDto);
                        printH = false;
                    }
                    // With switch 0 an empty style number leaves the first line blank; colour and
                    // size always go on the second line at +4 mm.
                    if (ticket_display_styleno_itemcode == 0) {
                        if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos - 28),mm2inch(yPos),fontface,false,fontSize,orderDtlList.get(i).getStyleNo());
                        }
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos - 28),mm2inch(yPos),fontface,false,fontSize,orderDtlList.get(i).getItemCode());
                    }
                    if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos - 28),mm2inch(yPos +4),fontface,false,fontSize,orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos - 28),mm2inch(yPos +4),fontface,false,fontSize,orderDtlList.get(i).getSizeNo());
                    }
                    if(is_ticket_display_item_name == 0){
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos-6),mm2inch(yPos +4),fontface,false,fontSize,orderDtlList.get(i).getItemName());
                    }
                    if(is_ticket_display_discount == 0){
                        if(!isZero(orderDtlList.get(i).getTagPrice().toString())){
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 3),mm2inch(yPos),fontface,false,fontSize,orderDtlList.get(i).getTagPrice().toString());
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 14),mm2inch(yPos),fontface,false,fontSize,price2discount(orderDtlList.get(i).getTagPrice(),orderDtlList.get(i).getSettlePrice()));
                        }else{
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos +3),mm2inch(yPos),fontface,false,fontSize,"--");
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos +14),mm2inch(yPos),fontface,false,fontSize,"--");
                        }
                    }

                    mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 27),mm2inch(yPos),fontface,false,fontSize,orderDtlList.get(i).getQty().toString());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 38),mm2inch(yPos),fontface,false,fontSize,orderDtlList.get(i).getAmount().toString());
                    yPos += 8.02;
                }
                // The tail starts right at the end of the last row.
                tailPos = yPos;
                EprintTail(salePrintDto,orderPayWayList,customerCardsList);
                mSmartPrint.DSZPLSetCutter(0x01,true);
                bRet = mSmartPrint.PrintText(3,30,0,0,1,1,"");
            }

            if(isEnd == 1 && mSmartPrint != null){
                mSmartPrint.DSCloseWifi();
                mSmartPrint.zplStr= "";
            }
        }
        x = 1;
        y = 1;
        return bRet;
    }

	/**
	 * 小票尾部打印
	 * @param salePrintDto	售卖清单
	 * @param paywayList	支付方式
	 * @param customerCardsList  积分明细
	 */
	private void EprintTail(SalePrintDto salePrintDto,
			List<OrderPayWayBean> paywayList, List<CustomerCards> customerCardsList) {
		
        // 80 mm tail: parts amount, totals, payments two per row, order remark, print and input
        // times, shop address and phone, member line, points table, remark sentences and up to
        // three QR images side by side at 12, 38 and 62 mm.
        double printHight=mm2inch(tailPos);

		/**打印订单的配件信息**/
		if( salePrintDto.getPartsAmount() !=null){
			// A parts row pushes everything below it down 4 mm.
			mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight,fontface,false,fontSize, "配件");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(78), printHight,fontface,false,fontSize, salePrintDto.getPartsAmount().toString());
			printHight += mm2inch(4);
		}
		
		/**打印分割线**/
		mSmartPrint.Print_HLine(0, mm2inch(10), printHight, mm2inch(82), mm2inch(0.3));
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+0.05,fontface,false, fontSize,"合计");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(67), printHight+0.05,fontface,false, fontSize, salePrintDto.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(78), printHight+0.05,fontface,false, fontSize, salePrintDto.getAllAmount().toString());
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+0.2,fontface,false, fontSize, "应收");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(78), printHight+0.2,fontface,false, fontSize, salePrintDto.getAllAmount().toString());
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+0.35,fontface,false, fontSize, "实收");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(78), printHight+0.35,fontface,false, fontSize, salePrintDto.getAmount().toString());
		
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+0.5,fontface,false, fontSize, "找零");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(78), printHight+0.5,fontface,false, fontSize, salePrintDto.getRemainAmount().toString());
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+0.75,fontface,false, fontSize, "收款明细：");

		/**打印分割线**/
		mSmartPrint.Print_HLine(0, mm2inch(10), printHight+0.70, mm2inch(82), mm2inch(0.3));
		
		linkList.clear();
		// Payments start at 27 mm, right of the payment detail label.
		double xPos = 27;
		if(null != paywayList && paywayList.size()>0){
			for (int i = 0; i < paywayList.size(); i++) {
				String str = paywayList.get(i).getPayName()+":"+paywayList.get(i).getAmount();
				linkList.add(str);
			}
			try {
				
				for (int i = 0; i < linkList.size(); i++) {
					// Two payments per row: entries 0 and 1 share a row, and entry 2 starts a row
					// 3 mm lower back at 27 mm.
					if(i!=0 && i%2==0){
						printHight += mm2inch(3);
						xPos = 27;
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), printHight+0.75,fontface,false, fontSize, linkList.get(i));
					xPos = xPos+  linkList.get(i).getBytes("GB2312").length *1.5;
					
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Running extra height from the order remark, in inches.
		double ysite = 0;
		
		/**打印订单备注信息**/
		String order_remark = salePrintDto.getRemark();
		if(!TextUtils.isEmpty(order_remark) && !order_remark.equals("null") ){
			order_remark = "订单备注："+ order_remark;
			// Up to 30 characters fit one line; longer remarks wrap at 30 with length / 30 + 1
			// pieces.
			if(order_remark.length() >0 && order_remark.length() <=30){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+0.87,fontface,false, fontSize, order_remark);
			}else{
				for (int i = 0; i <= order_remark.length() /30; i++) {
					if((i+1)*30 >= order_remark.length()){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+0.87+ysite,fontface,false, fontSize, order_remark.substring(i*30, order_remark.length())+" ");
					}else{
						mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+0.87+ysite,fontface,false, fontSize, order_remark.substring(i*30, (i+1)*30));
						ysite +=  mm2inch(3);
					}
				}
			}
			ysite +=  mm2inch(3);
		}

		/**打印订单打印时间**/
		mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+1.15+ysite,fontface,false, fontSize, "打印："+  DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss")  );
		// The input time is the DTO's creation time, shown next to the print time.
		mSmartPrint.DSZPLPrintTextLine(mm2inch(54), printHight+1.15+ysite,fontface,false, fontSize, "输单："+ salePrintDto.getCreateTime() );

		
		/**打印店铺地址及电话**/
		if(is_ticket_display_shop_address==0){
			// Address and phone are read at print time, under the same switch as in the header
			// layouts.
			String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
			String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+1.28+ysite,fontface,false, fontSize, address);
			if(!TextUtils.isEmpty(TEL) && !TEL.equals("null") ){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+1.4+ysite,fontface,false, fontSize, "Tel:"+TEL);
			}
		}
		
		/**打印会员相关信息，包括VIP和本次积分**/
		if(is_ticket_display_vip_info == 1 && !FileUtils.isEmpty(salePrintDto.getVipNo()) ){

			// The member line needs switch 1 and a card number; it shows the sum of base and
			// promotion points.
			mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+1.0+ysite,fontface,false, fontSize, 
					"卡："+ salePrintDto.getVipNo() +"  本次积分："+ (salePrintDto.getBaseScore().intValue() + salePrintDto.getProScore().intValue() )+"  卡级别："+ salePrintDto.getWildcardName() );
		}
		// 0.5 in is added whether or not the member line printed.
		printHight += 0.50;

		/**打印巴洛克会员积分信息，包含和，品牌名称，累计积分，有效积分**/
		if(is_show_vip_info_baroque == 1 && !ListUtils.isEmpty(customerCardsList)){

			// The points table adds 0.4 in before its heading, then one row per card 0.14 in apart
			// from 1.1 in.
			printHight += 0.40;
			mSmartPrint.DSZPLPrintTextLine(mm2inch(43), printHight+0.75+ysite,fontface,false, fontSize, "会员积分信息");

			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.95+ysite,fontface,false, fontSize, "品牌名称");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(45), printHight+0.95+ysite,fontface,false, fontSize, "累计积分");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(76), printHight+0.95+ysite,fontface,false, fontSize, "有效积分");

			double xy = 1.1;
			for (CustomerCards customerCards : customerCardsList) {

				mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+xy+ysite,fontface,false, fontSize, customerCards.getBrandName());
				mSmartPrint.DSZPLPrintTextLine(mm2inch(45), printHight+xy+ysite,fontface,false, fontSize, customerCards.getRemainIntegral()+"");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(76), printHight+xy+ysite,fontface,false, fontSize, customerCards.getAccumulatedIntegral()+"");

				xy += 0.14;

			}
			// Moves on by the table height beyond 1 in: 3 cards leave xy at 1.52, so printHight
			// grows by 0.52 in.
			printHight += xy-1;
		}

		/**打印特别提示及二维码位置======>Y**/
		ysite += mm2inch(1);
		
		if(!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null") ){
			String[] remarks = print_ticket_remark.split("。");

			if(remarks.length >0 ){

				// wd follows the remark lines, and ysite takes its final value so that the QR row
				// lands below them.
				double wd = ysite;

				mSmartPrint.DSZPLPrintTextLine(mm2inch(47), printHight+ysite+1, fontface,
						false, fontSize, "特别提示");

				for (String str : remarks) {
					if(str.length() > 29){
						for (int i = 0; i <= str.length() /30; i++) {
							if((i+1)*30 >= str.length()){
								mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+1.1+wd,fontface,false, fontSize, str.substring(i*30, str.length()));
							}else{
								mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+1.1+wd,fontface,false, fontSize, str.substring(i*30, (i+1)*30));
								wd +=  mm2inch(3);
							}
						}
					}else{
						mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+1.1+wd,fontface,false, fontSize, str);
					}
					wd +=  mm2inch(3);
					ysite = wd;
				}
			}
		}
		

		/**打印店铺微信、微博二维码及电子发票二维码**/
		ysite += mm2inch(4);

		// Each QR image is built from its text at size 24 and drawn with a caption above it; a
		// failed build skips that image.
		if(!TextUtils.isEmpty(ticket_print_weixin_qrcode) && !ticket_print_weixin_qrcode.equals("null") ){
			Bitmap zxingQRCode = PTKPrintUtil.createQRCode(ticket_print_weixin_qrcode, 24);
			if(zxingQRCode!=null ){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(13), printHight+ysite+1, fontface,
						false, fontSize, "店铺微信二维码");
				mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(12), printHight+ysite+1.17, zxingQRCode, 300);
			}
		}
		

		if(!TextUtils.isEmpty(ticket_print_weibo_qrcode) && !ticket_print_weibo_qrcode.equals("null") ){
			Bitmap zxingQRCode =  PTKPrintUtil.createQRCode(ticket_print_weibo_qrcode, 24);
			if(zxingQRCode!=null ){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(39), printHight+ysite+1, fontface,
						false, fontSize, "店铺微博二维码");
				mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(38), printHight+ysite+1.17, zxingQRCode, 300);
			}
		}

		// The third image comes from the DTO's invoice QR text rather than a preference.
		if(!TextUtils.isEmpty(salePrintDto.getDianziQrCode()) && !salePrintDto.getDianziQrCode().equals("null") ){
			Bitmap zxingQRCode =  PTKPrintUtil.createQRCode(salePrintDto.getDianziQrCode(), 24);
			if(zxingQRCode!=null ){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(63), printHight+ysite+1, fontface,
						false, fontSize, "电子发票二维码");
				mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(62), printHight+ysite+1.17, zxingQRCode, 300);
			}
		}
		
	}
	/**
	 * 80 mm header: a logo image or PrintBrandLogo at 19, 6 mm, the shop name centred at 18 mm,
	 * the order barcode at 22 mm unless hidden, the number, date, type, random code and clerk
	 * rows, and headings between the rules at 43 and 47 mm, all moved by HeadY.
	 */
	private void EprintHead(SalePrintDto salePrintDto) {

		mSmartPrint.PrintText(2, 30, 0, 0, 1,1, "");

		mSmartPrint.DSSetDirection(0);

		// Order numbers of 20 or more characters switch the barcode defaults first.
		if(salePrintDto.getOrderNo().length() >=20){
			mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
		}
		
		/**品牌logo或者品牌名称**/
		if(is_ticket_display_brand_logo ==1){
			// With switch 1 the logo file is decoded and scaled to 415 × 100; a missing file or a
			// failed decode falls back to PrintBrandLogo with the shop's brand list.
			String filePath = FileUtils.getBrandLogoFile(context);
			if(!TextUtils.isEmpty(filePath)) {
				Logger.d(FileUtils.getBrandLogoFile(context) + " ");
				Bitmap b = BitmapFactory.decodeFile(filePath);
				Bitmap brandLogoBitmap = resizeImage(b,415,100);

				if(brandLogoBitmap !=null) {
					mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(19), mm2inch(6), brandLogoBitmap, 300);
				}else{
					PrintBrandLogo(19, 6, salePrintDto.getShopMainBrandListStr());
				}
			}else{
				PrintBrandLogo(19, 6, salePrintDto.getShopMainBrandListStr());
			}
		}else{
			PrintBrandLogo(19, 6, salePrintDto.getShopMainBrandListStr());
		}

		if( !TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null") )
			mSmartPrint.DSZPLPrintCenterTextInCell(0, mm2inch(12), mm2inch(18), mm2inch(70), fontface, false, 25, salePrintDto.getShopName());

		// Hidden order number: no barcode, and every later row moves up 11 mm through HeadY.
		if (is_ticket_display_order_no == 1) {
			HeadY = -11;
		} else {
			mSmartPrint.PrintCode128(0, 30, mm2inch(22), mm2inch(22), 0.3, 26, 28, true, false, salePrintDto.getOrderNo());
		}
		
		/**有原单号时显示原单号，否则显示单号**/
		if(!FileUtils.isEmpty(salePrintDto.getOldOrderNo())){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(HeadY + 35),fontface,false, fontSize, "原单号： "+salePrintDto.getOldOrderNo());
		}else{
			mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(HeadY + 35),fontface,false, fontSize, "单号： "+salePrintDto.getOrderNo());
		}
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(HeadY + 39),fontface,false, fontSize, "交易日： "+salePrintDto.getOutDate());

		if( !TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr().equals("null") )
			mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(HeadY + 35),fontface,false, fontSize, "    类型： "+salePrintDto.getBusinessTypeStr());
		else
			mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(HeadY + 35),fontface,false, fontSize, "    类型： ");

		// The random code prints at 74 mm on the type row only when present.
		if(!FileUtils.isEmpty(salePrintDto.getRandomCode())){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(74), mm2inch(HeadY + 35),fontface,false, fontSize, "随机码："+salePrintDto.getRandomCode());
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(HeadY + 39),fontface,false, fontSize, "营业员： "+salePrintDto.getAssistantName());
		mSmartPrint.Print_HLine(0, mm2inch(10), mm2inch(HeadY + 43), mm2inch(82), mm2inch(0.3));
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(43.5 + HeadY),fontface,false,  fontSize, "产品");
		if(is_ticket_display_discount ==0){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(43.5 + HeadY),fontface,false,   fontSize, "牌价");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(54), mm2inch(43.5 + HeadY),fontface,false,   fontSize, "折扣");
		}

		mSmartPrint.DSZPLPrintTextLine(mm2inch(67), mm2inch(43.5 + HeadY),fontface,false,  fontSize, "数量");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(43.5 + HeadY),fontface,false,  fontSize, "金额");
		mSmartPrint.Print_HLine(0, mm2inch(10), mm2inch(HeadY + 47), mm2inch(82), mm2inch(0.3));
	
	}

	/*
	 * 斑马打印机工具类
	 */

	private boolean printGood(GoodTagBean goodTagBean, int i, int size, int n) {
		
		// One goods tag in a box: code, size and colour at 8 mm, the item name centred across 80
		// mm at 18 mm, and the barcode at 27 mm. It closes the link after the last copy of the
		// last tag, that is i = size − 1 and n = count − 1.
		mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");

		mSmartPrint.DSSetDirection(0);
		mSmartPrint.Print_HLine(0, mm2inch(11), mm2inch(2), mm2inch(66.3), mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(11), mm2inch(44), mm2inch(66.3), mm2inch(0.3));
		mSmartPrint.Print_VLine(0, mm2inch(11), mm2inch(2), mm2inch(42), mm2inch(0.3));
		mSmartPrint.Print_VLine(0, mm2inch(77), mm2inch(2), mm2inch(42), mm2inch(0.3));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(17), mm2inch(8), fontface, false, 30, goodTagBean.getItemCode());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(56), mm2inch(8), fontface, false, 30, goodTagBean.getSizeNo() + " " + goodTagBean.getColorName());
		mSmartPrint.DSZPLPrintCenterTextInCell(0, mm2inch(0), mm2inch(18), mm2inch(80), fontface, false, 30, goodTagBean.getItemName());

		mSmartPrint.PrintCode128(0, 30, mm2inch(16), mm2inch(27), 0.3, 26, 28, true, false, goodTagBean.getBarcode());
		Boolean isSuccess = mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
		// 最后一张标签打印完后关闭连接
		if (size - 1 == i && n == goodTagBean.getCount()-1) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return isSuccess;
	}

	/**
	 * 打印清单数据（分页）
	 */
	public boolean TYPrintSaleList(final SalePrintDto salePrintDto, final List<SalesDtlBean> orderDtlList,final List<OrderPayWayBean> orderPayWayList, int end) {
		// Default 1100-wide 136 mm ticket (size 0): like PrintSaleList, but rows take 8 mm with
		// the item name on a second line when is_ticket_display_item_name is 0, and the fit check
		// reserves 23 mm more when any QR code will print.
		boolean isPrintOk = false;
		boolean isPrintHead = true;
		double ticketPos = 50.0;
		if (salePrintDto != null) {

			 mSmartPrint.setTagWidth(1100);
             mSmartPrint.SetPageLength(mm2inch(136));

			// 为方便排版，先遍历数据高度是否超高
			if (orderDtlList != null && orderDtlList.size() > 0) {
				int size = orderDtlList.size();
				for (int i = 0; i < size; i++) {
					// The pre-pass uses the same row heights as the drawing loop but wraps at 125
					// mm; it only counts pages in x.
					if (is_ticket_display_item_name == 0) {// 按两行计算
						ticketPos = ticketPos + 8;
					} else {
						ticketPos = ticketPos + 4.02;
					}
					if ((ticketPos) >= 125) {// 装不下打两页
						x++;
						ticketPos = 50.0;
					}
				}
				if ((ticketPos + 30) >= 125 && ticketPos != 44.0) {// 装不下打两页
					x++;
				}
				ticketPos = 50.0;
				for (int i = 0; i < size; i++) {

					if (isPrintHead) {// 打印表头
						TYprintHead(salePrintDto);
					}
					// 打印表格数据
					if (ticket_display_styleno_itemcode == 0) {
						// With switch 0 and an empty style number, the first column stays blank.
						if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(0.5), mm2inch(ticketPos), fontface, false, fontSize, orderDtlList.get(i).getStyleNo());
						}
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(0.5), mm2inch(ticketPos), fontface, false, fontSize, orderDtlList.get(i).getItemCode());

					}
					if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {// 如果有颜色
						mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(ticketPos), fontface, false, fontSize, orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
																							
					} else {

						mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(ticketPos), fontface, false, fontSize, orderDtlList.get(i).getSizeNo());
																						
					}
					if (is_ticket_display_discount == 0) {// 显示折扣
						if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(37), mm2inch(ticketPos), fontface, false, fontSize, orderDtlList.get(i).getTagPrice().toString());
																													
							mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(ticketPos), fontface, false, fontSize, price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
																																					
						} else {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(37), mm2inch(ticketPos), fontface, false, fontSize, "--");
																												
							mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(ticketPos), fontface, false, fontSize, "--");
																												
						}

					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(ticketPos), fontface, false, fontSize, orderDtlList.get(i).getSettlePrice().toString());
																									
					mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(ticketPos), fontface, false, fontSize, orderDtlList.get(i).getQty().toString());
																							
					mSmartPrint.DSZPLPrintTextLine(mm2inch(90), mm2inch(ticketPos), fontface, false, fontSize, orderDtlList.get(i).getAmount().toString());
																									
					if (is_ticket_display_item_name == 0) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), mm2inch(ticketPos + 4), fontface, false, fontSize, orderDtlList.get(i).getItemName());
																													
						ticketPos = ticketPos + 8;
					} else {
						ticketPos = ticketPos + 4.02;
					}
					// Eighteen one-line rows fit (50 + 18 × 4.02 = 122.36 is the first value of
					// 121 or more); with 8 mm rows the ninth row brings the position from 114 to
					// 122, so nine fit.
					if ((ticketPos) >= 121) {// 装不下打两页
						// 打印剩余数据并打印到新的一页
						y++;
						mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
						ticketPos = 50.0;
						isPrintHead = true;
					} else
						isPrintHead = false;

				}

				// 23 mm of room for the QR row, counted when any of the three QR sources is set.
				int weixin_mm = 0;
				if (!FileUtils.isEmpty(ticket_print_weixin_qrcode) || !FileUtils.isEmpty(ticket_print_weibo_qrcode) || !FileUtils.isEmpty(salePrintDto.getDianziQrCode())) {
					weixin_mm = 23;
				}

				if (ticketPos == 50) {
					TYprintHead(salePrintDto);
					tailPos = 50.0;
					TYprintTail(orderPayWayList, salePrintDto);
				} else if (ticketPos + 25 + weixin_mm < 130) {

					tailPos = ticketPos + 1;
					TYprintTail(orderPayWayList, salePrintDto);
				} else {
					y++;
					mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
					TYprintHead(salePrintDto);
					tailPos = 50.0;
					TYprintTail(orderPayWayList, salePrintDto);
				}

				mSmartPrint.DSZPLSetCutter(1, true);
				isPrintOk = mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
			}
		
			if (end == 1 && mSmartPrint != null) {
				mSmartPrint.DSCloseWifi();
				mSmartPrint.zplStr = "";
			}
		}
		x=0;y=1;
		return isPrintOk;
	}

	/**
	 * 打印表尾
	 */
	private void TYprintTail(List<OrderPayWayBean> orderPayWayList, SalePrintDto salePrintDto) {
		   // Like printTail, but the parts amount comes first, moving the rest down 4 mm, and the
		   // three QR images go under the remarks at 7, 38 and 71 mm.
		   double printHight=mm2inch(tailPos);
		
		if (salePrintDto.getPartsAmount() != null) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(0.5), printHight,fontface, false, fontSize, "配件");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(90), printHight, fontface, false, fontSize, salePrintDto.getPartsAmount().toString());
			printHight = printHight + mm2inch(4);
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(62), printHight+0.05,fontface, false, fontSize, "合计");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(78), printHight+0.05, fontface, false, fontSize, salePrintDto.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(90), printHight+0.05, fontface, false, fontSize, salePrintDto.getAllAmount().toString());

		mSmartPrint.DSZPLPrintTextLine(mm2inch(62), printHight+0.2, fontface, false, fontSize, "付款");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(90), printHight+0.2, fontface, false, fontSize, salePrintDto.getAmount().toString());

		mSmartPrint.DSZPLPrintTextLine(mm2inch(62), printHight+0.35, fontface, false, fontSize, "找零");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(90), printHight+0.35, fontface, false, fontSize, salePrintDto.getRemainAmount().toString());
		if (is_ticket_display_company_name == 0) {
			if (!FileUtils.isEmpty(salePrintDto.getCompanyName())) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), printHight+0.35, fontface, false, fontSize, salePrintDto.getCompanyName());
			}
		}
		// 付款方式数据链表
		linkList.clear();
		if (orderPayWayList != null && orderPayWayList.size() > 0) {
			for (int i = 0; i < orderPayWayList.size(); i++) {
				String payWayStr = orderPayWayList.get(i).getPayName() + ":" + orderPayWayList.get(i).getAmount();
				linkList.addFirst(payWayStr);
			}
			try {
				// Same right-aligned placement as printTail: 1.6 mm per GB2312 byte for the first
				// entry, 1.5 mm plus a 5 mm gap for each step left.
				double pos = 105 - linkList.get(linkList.size() - 1).getBytes("GB2312").length * 1.6 - 5;
				double ymoneyPos=printHight;
				for (int i = linkList.size() - 1; i >= 0; i--) {
					if (pos < 0) {
						pos = 95 - linkList.get(i).getBytes("GB2312").length * 1.6 - 5;
						ymoneyPos =ymoneyPos+ 0.2;
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), ymoneyPos+0.56, fontface, false, fontSize, linkList.get(i));

					pos = pos - linkList.get(i - 1).getBytes("GB2312").length * 1.5 - 5;
				}
				if (pos < 0) {
					pos = 95 - linkList.get(0).getBytes("GB2312").length * 1.5 - 5;
					ymoneyPos=ymoneyPos+ 0.2;
				}
				mSmartPrint.DSZPLPrintTextLine(mm2inch(84), ymoneyPos+0.56, fontface, false, fontSize, linkList.get(0));

			} catch (Exception e) {
				// An exception while placing the payments is only printed; the rules, remarks and
				// QR images are still drawn.
				e.printStackTrace();
			}

			mSmartPrint.Print_HLine(0, mm2inch(62), printHight, mm2inch(38), mm2inch(0.3));
			mSmartPrint.Print_HLine(0, mm2inch(62), printHight+0.5, mm2inch(38), mm2inch(0.3));

			mSmartPrint.Print_HLine(0, mm2inch(1), printHight+0.69, mm2inch(100), mm2inch(0.3));
			double h = 0.0;
			String order_remark = salePrintDto.getRemark();
			if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
				order_remark = "订单备注：" + order_remark;
				// Up to 40 characters print on one line; longer remarks wrap at 41 characters, 3
				// mm per line.
				if (order_remark.length() > 0 && order_remark.length() <= 40) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), printHight + 0.72,
							fontface, false, fontSize,
							order_remark);
				} else {
					for (int i = 0; i <= order_remark.length() / 41; i++) {
						if ((i + 1) * 41 >= order_remark.length()) {
							mSmartPrint
									.DSZPLPrintTextLine(mm2inch(2.0), printHight + 0.77 + h,
											fontface, false, fontSize,
											order_remark.substring(i * 41,
													order_remark.length()));
						} else {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), printHight + 0.77 + h,
									fontface, false, fontSize,
									order_remark.substring(i * 41, (i + 1) * 41));
							h = h + mm2inch(3);
						}
					}

				}
				h = h + mm2inch(3);
			}
			// The fixed 3 mm gap is added even without an order remark.
			h = h + mm2inch(3);

			double i = mm2inch(2);
			if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
				String remarks[] = print_ticket_remark.split("。");
				if (remarks.length > 0) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), printHight + h + 0.75,
							fontface, false, fontSize, "特别提示");
					for (String remark : remarks) {
						if (remark.length() > 40) {
							for (int j = 0; j <= remark.length() / 41; j++) {

								if ((j + 1) * 41 >= remark.length()) {
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0),
											printHight + h + 0.8 + i, fontface, false,
											fontSize, remark.substring(j * 41, remark.length()));
								} else {
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0),
											printHight + h + 0.8 + i, fontface, false,
											fontSize, remark.substring(j * 41, (j + 1) * 41));
									i = i + mm2inch(3);
								}
							}
						} else {

							mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), printHight + h + 0.8 + i,
									fontface, false, fontSize, remark);
						}
						i = i + mm2inch(3);
					}
				}
			}

			// The QR row sits below the remark lines through h and i; each image needs a non-empty
			// value other than "null".
			if (!TextUtils.isEmpty(ticket_print_weixin_qrcode)
					&& !ticket_print_weixin_qrcode.equals("null")) {
				Bitmap wXbitmap = PTKPrintUtil.createQRCode(ticket_print_weixin_qrcode, 24);
				if (wXbitmap != null) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(8.0), printHight + h + i + 0.9,
							fontface, false, fontSize, "店铺微信二维码");

					mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(7),
							printHight + h + i + 1.05, wXbitmap, 300.0);
				}
			}
			if (!TextUtils.isEmpty(ticket_print_weibo_qrcode)
					&& !ticket_print_weibo_qrcode.equals("null")) {
				Bitmap wBbitmap = PTKPrintUtil.createQRCode(ticket_print_weibo_qrcode, 24);
				if (wBbitmap != null) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(39), printHight + h + i + 0.9,
							fontface, false, fontSize, "店铺微博二维码");
					mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(38),
							printHight + h + i + 1.05, wBbitmap, 300.0);
				}
			}
			if (!TextUtils.isEmpty(salePrintDto.getDianziQrCode())
					&& !salePrintDto.getDianziQrCode().equals("null")) {
				Bitmap dianziBbitmap = PTKPrintUtil.createQRCode(salePrintDto.getDianziQrCode(), 24);
				if (dianziBbitmap != null) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(72), printHight + h + i + 0.9,
							fontface, false, fontSize, "电子发票二维码");
					mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(71),
							printHight + h + i + 1.05, dianziBbitmap, 300.0);
				}
			}
		}
	}


    /**
     * Like printHead, but with a logo image or PrintBrandLogo at 1.2, 8 mm, the barcode at 22 mm,
     * the member card row only when is_ticket_display_vip_info is 1, and a random code at 45, 30
     * mm when present.
     */
    private void TYprintHead(SalePrintDto salePrintDto) {//打印小票抬头
        mSmartPrint.PrintText(2, 30, 20, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);

        // Order numbers of 20 or more characters switch the barcode defaults before the barcode is
        // drawn.
        if(salePrintDto.getOrderNo().length()>=20){
            mSmartPrint.DSSetBarcodeDefaults(1,3);
        }
        //打印一维码
        mSmartPrint.PrintCode128(0, 10, mm2inch(1.2), mm2inch(22), 0.3, 26, 28, true, false, salePrintDto.getOrderNo());

        // These locals hide the x and y page counters, so this header leaves the counters
        // untouched.
        double y = 8;
        double x = 1.2;
        // Switch 1 draws the logo file scaled to 415 × 100 when it decodes; otherwise
        // PrintBrandLogo draws the brand name or brand list.
        if(is_ticket_display_brand_logo == 1){//打印自定义logo，失败时打印品牌logo
            String filePath = FileUtils.getBrandLogoFile(context);
            Bitmap scaleBitmap;
            if (!TextUtils.isEmpty(filePath)) {
                Logger.d(FileUtils.getBrandLogoFile(context)+" ");
                Bitmap bit = BitmapFactory.decodeFile(filePath);
                scaleBitmap = resizeImage(bit, 415, 100);
                if (scaleBitmap != null){
                    mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(x), mm2inch(y),scaleBitmap, 300);
                }else {
                    PrintBrandLogo(x,y,salePrintDto.getShopMainBrandListStr());
                }
            }else {
                PrintBrandLogo(x,y,salePrintDto.getShopMainBrandListStr());
            }
        }else {
            PrintBrandLogo(x,y,salePrintDto.getShopMainBrandListStr());
        }


        mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(4), fontface, true, 22, "销售单");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(16), fontface, false, fontSize, "系统日： " + salePrintDto.getCreateTime());//系统时间
        mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(20), fontface, false, fontSize, "    打印： " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));//打印时间
        mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(24), fontface, false, fontSize, "交易日： " + salePrintDto.getOutDate());//交易时间

        if (!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(28), fontface, false, fontSize, "    类型： " + salePrintDto.getBusinessTypeStr());//订单类型 BusinessTypeStr
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(28), fontface, false, fontSize, "    类型： ");
        }

        if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(32), fontface, false, fontSize, "原单号： " + salePrintDto.getOldOrderNo());
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(32), fontface, false, fontSize, "    单号： " + salePrintDto.getOrderNo());
        }

        mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(36), fontface, false, fontSize, "营业员： " + salePrintDto.getAssistantName());

        if(is_ticket_display_vip_info == 1){
            if (!TextUtils.isEmpty(salePrintDto.getVipNo()) && !salePrintDto.getVipNo().equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(40), fontface, false, fontSize, "会员卡：  " + salePrintDto.getVipNo());
            } else {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(40), fontface, false, fontSize, "会员卡：  ");
            }
        }

        if (!isEmpty(salePrintDto.getRandomCode())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(30), fontface, false, fontSize, "随机码：" + salePrintDto.getRandomCode());
        }

        // The shop name prints only for switch value 0.
        if(is_ticket_display_shop_name != 1){
            if(is_ticket_display_shop_name==0){
                if(!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")){
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(28), fontface, false, fontSize, salePrintDto.getShopName());
                }
            }
        }

        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
        if(is_ticket_display_shop_address==0){
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(40), fontface, false, fontSize, "Tel:" + PreferenceUtils.getPrefString(context, "shopTel", ""));
            }
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34), fontface, false, fontSize, PreferenceUtils.getPrefString(context, "shopAddress", ""));
        }

        if(is_ticket_display_discount == 0){
            mSmartPrint.DSZPLPrintTextLine(mm2inch(37), mm2inch(45), fontface, false, fontSize, "牌价");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(45), fontface, false, fontSize, "折扣");
        }

        mSmartPrint.DSZPLPrintTextLine(mm2inch(3), mm2inch(45), fontface, false, fontSize, "商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(45), fontface, false, fontSize, "规格");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(45), fontface, false, fontSize, "结算价");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(76), mm2inch(45), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(90), mm2inch(45), fontface, false, fontSize, "金额");
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(44), mm2inch(100.0), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(48.5), mm2inch(100.0), mm2inch(0.3));
    }


    /**
     * Single 800-wide voucher: its length is 48 + 7 per row + the remark lines + 35 mm. The header
     * rows move through salvationD, the rows take 7 mm from 44 mm, and the tail holds totals,
     * payment-method blanks and the order remark.
     */
    public boolean EPrintSaleVoucher(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, int isEnd) {
        boolean result = false;
        int lineNum = 0;
        int remarkNum = 0;
        int fixRows = 48;
        // The current row position in mm; rows are drawn at this value plus salvationD.
        double fixRows1 = 44.00;//商品明细当前行的纵坐标（单位：mm）
        // Starts at −5, gains 4 when an original order number is shown and 4 more after the
        // counter-name row, so the rows move down with the extra header lines.
        int salvationD = -5;
        if (salePrintDto != null) {
            if (orderDtlList != null) {
                if (orderDtlList.size() > 0) {
                    lineNum = orderDtlList.size();//商品明细的行数
                    // 3 rows and no remark give 48 + 21 + 0 + 35 = 104 mm.
                    fixRows += lineNum * 7;

                    if (!FileUtils.isEmpty(salePrintDto.getRemark())) {
                        // Counts the remark plus its five-character label, the same length as
                        // printed: 40 characters make 40 / 30 + 1 = 2 lines, 6 mm.
                        String remarks = salePrintDto.getRemark() + "订单备注：";
                        int num = remarks.length();//订单备注的字符串长度
                        if (num > 30) {
                            for (int k = 0; k <= remarks.length() / 30; k++) {
                                remarkNum += 3;//订单备注的字符串 折算的行数
                            }
                        } else {
                            remarkNum += 3;//订单备注的字符串 折算的行数
                        }
                    }

                    mSmartPrint.setTagWidth(800);//打标宽度
                    mSmartPrint.SetPageLength(mm2inch(fixRows + remarkNum + 35));//长度：商品数量 + 订单备注的字符串的行数+其他固定的行数
                    mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
                    mSmartPrint.DSSetDirection(0);

                    mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(5), fontface, false, 28, "销售凭证");

                    mSmartPrint.PrintCode128(0, 30, mm2inch(27), mm2inch(11), 0.3, 26, 50, false, false, salePrintDto.getOrderNo());

                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(21), fontface, false, fontSize, "单号： " + salePrintDto.getOrderNo());

                    if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
                        salvationD += 4;
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(25), fontface, false, fontSize, "原单号： " + salePrintDto.getOldOrderNo());
                    }

                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(salvationD + 30), fontface, false, fontSize, "日期： " + salePrintDto.getOutDate());

                    // A print count above 0 marks the voucher as a reprint.
                    if (salePrintDto.getprintSum() > 0) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(77), mm2inch(salvationD + 30), fontface, false, fontSize, "重打");
                    }

                    if (!FileUtils.isEmpty(salePrintDto.getTopmallName())) {

                        mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(salvationD + 34), fontface, false, fontSize, "专柜名称： " + salePrintDto.getTopmallName());
                    } else {

                        mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(salvationD + 34), fontface, false, fontSize, "专柜名称： ");
                    }
                    salvationD += 4;
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(salvationD + 34), fontface, false, fontSize, "营业员： " + salePrintDto.getAssistantName());

                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(salvationD + 39), fontface, false, fontSize, "产品");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(salvationD + 39), fontface, false, fontSize, "牌价");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(59), mm2inch(salvationD + 39), fontface, false, fontSize, "折扣");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(68), mm2inch(salvationD + 39), fontface, false, fontSize, "数量");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(salvationD + 39), fontface, false, fontSize, "金额");
                    mSmartPrint.Print_HLine(0, mm2inch(10), mm2inch(salvationD + 38), mm2inch(80.0), mm2inch(0.3));//第一次分割
                    mSmartPrint.Print_HLine(0, mm2inch(10), mm2inch(42.5 + salvationD), mm2inch(80.0), mm2inch(0.3));//第二次分割

                    for (int i = 0; i < lineNum; i++) {//商品明细的打印布局
                        if (!FileUtils.isEmpty(orderDtlList.get(i).getBillingCode())) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(salvationD + fixRows1),
                                    fontface, false, fontSize, orderDtlList.get(i).getBillingCode());
                        }
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(3.0 + fixRows1 + salvationD),
                                fontface, false, fontSize, orderDtlList.get(i).getItemCode() + "-" + orderDtlList.get(i).getSizeNo());

                        mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(salvationD + fixRows1),
                                fontface, false, fontSize, orderDtlList.get(i).getTagPrice().toString());

                        mSmartPrint.DSZPLPrintTextLine(mm2inch(59), mm2inch(salvationD + fixRows1),
                                fontface, false, fontSize, orderDtlList.get(i).getItemDiscount() + "%");

                        mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(salvationD + fixRows1),
                                fontface, false, fontSize, orderDtlList.get(i).getQty() + "");

                        mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(salvationD + fixRows1),
                                fontface, false, fontSize, orderDtlList.get(i).getAmount().toString());
                        fixRows1 += 7.0;
                    }
                    // The tail starts 1 mm under the last row in the shifted coordinates.
                    tailPos = 1.0 + fixRows1 + salvationD;

                    mSmartPrint.Print_HLine(0, mm2inch(10), mm2inch(tailPos + 1), mm2inch(80.0), mm2inch(0.3));//第一次分割

                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(tailPos + 2), fontface, false, fontSize, "合计");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(tailPos + 2), fontface, false, fontSize, salePrintDto.getQty().toString());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(tailPos + 2), fontface, false, fontSize, salePrintDto.getAllAmount().toString());

                    mSmartPrint.Print_HLine(0, mm2inch(10), mm2inch(tailPos + 6), mm2inch(80.0), mm2inch(0.3));//第二次分割

                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(tailPos + 8), fontface, false, fontSize, "运动城支付方式标记");

                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(tailPos + 13), fontface, false, fontSize, "现金_______");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(56), mm2inch(tailPos + 13), fontface, false, fontSize, "微信_______");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(tailPos + 19), fontface, false, fontSize, "银行卡_______");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(56), mm2inch(tailPos + 19), fontface, false, fontSize, "支付宝_______");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(tailPos + 25), fontface, false, fontSize, "其他_______");

                    double maxHeightY = 0.0;

                    String order_remark = salePrintDto.getRemark();
                    if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
                        order_remark = "订单备注：" + order_remark;
                        int OrderRemark = order_remark.length();//订单备注字符串的字符数
                        // Up to 30 characters fit one line; longer remarks wrap at 30, 3 mm per
                        // line, starting 31 mm below tailPos.
                        if (OrderRemark > 0 && OrderRemark <= 30) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(tailPos + 31), fontface, false, fontSize, order_remark);
                        } else {
                            //每行最多打印30个字符
                            for (int k = 0; k <= order_remark.length() / 30; k++) {
                                if ((k + 1) * 30 >= order_remark.length()) {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(tailPos + 31) + maxHeightY, fontface, false, fontSize, order_remark.substring(k * 30, order_remark.length()) + " ");
                                } else {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(tailPos + 31) + maxHeightY, fontface, false, fontSize, order_remark.substring(k * 30, (k + 1) * 30));
                                    maxHeightY +=mm2inch(3);//换行
                                }
                            }
                        }
                        maxHeightY += mm2inch(3);//每次打印订单备注的字符之后 走纸行高
                    }


                    mSmartPrint.DSZPLSetCutter(1, true);
                    result = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");//打印
                }
            }
            if (isEnd == 1) {
                if (mSmartPrint != null) {
                    mSmartPrint.DSCloseWifi();
                    mSmartPrint.zplStr = "";
                }
            }
        }
        return result;
    }

	public boolean PrintSaleVoucher(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,int isEnd){
		boolean nIsSuc = false;
		// The pre-pass only walks usePage through the rows and does not change what is drawn.
		double usePage = 50.0;
		if(salePrintDto != null){
			// Width 1100 with 136 mm labels; each label repeats the header from
			// PrintSaleVoucherHead.
			mSmartPrint.setTagWidth(1100);
			mSmartPrint.SetPageLength(mm2inch(136.0));//设置纸张高度

			if(orderDtlList != null && orderDtlList.size() > 0)
			{
				int num = orderDtlList.size();
				for (int i = 0; i < num; i++) {
					usePage += 4.02;
					if(!(usePage < 125.0)){
						usePage = 50.0;
					}
				}
				// Rows start at 28 mm, under the heading rules at 22 and 26.5 mm.
				double printHight = 28.0;
				boolean isHead = true;

				for (int i = 0; i < num; i++) {
					if(isHead){
						PrintSaleVoucherHead(salePrintDto);
					}

					//商品编码
					if(!FileUtils.isEmpty(orderDtlList.get(i).getBillingCode())) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), mm2inch(printHight), fontface, false, fontSize,
								(orderDtlList.get(i).getBillingCode()));
					}
					//货号-尺码
					String code_size_temp= orderDtlList.get(i).getItemCode()+"-"+orderDtlList.get(i).getSizeNo();
					// An item code with size longer than 12 characters splits after the 12th
					// character onto a row 2.5 mm lower.
					if(code_size_temp.length()>12){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(26.0), mm2inch(printHight), fontface, false, fontSize,
								code_size_temp.substring(0,12));
						mSmartPrint.DSZPLPrintTextLine(mm2inch(26.0), mm2inch(2.5+printHight), fontface, false, fontSize, code_size_temp.substring(12,code_size_temp.length()));
					}else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(26.0), mm2inch(printHight), fontface, false, fontSize,
								code_size_temp);
					}
					//数量
					mSmartPrint.DSZPLPrintTextLine(mm2inch(46.0), mm2inch(printHight), fontface, false, fontSize,
							orderDtlList.get(i).getQty().toString());
					//折扣
					mSmartPrint.DSZPLPrintTextLine(mm2inch(53.0), mm2inch(printHight), fontface, false, fontSize,
							orderDtlList.get(i).getItemDiscount() + "%");
					//吊牌价
					mSmartPrint.DSZPLPrintTextLine(mm2inch(64.0), mm2inch(printHight), fontface, false, fontSize,
							orderDtlList.get(i).getTagPrice().toString());
					//实际售价
					if(this.is_ticket_display_sale_price == 0) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(77.0), mm2inch(printHight), fontface, false, fontSize,
								orderDtlList.get(i).getSalePrice().toString());
					}
					//总金额
					mSmartPrint.DSZPLPrintTextLine(mm2inch(91.0), mm2inch(printHight), fontface, false, fontSize,
							orderDtlList.get(i).getAmount().toString());
					printHight += 5.02;

					
					//判断纸是否打印满
					if(printHight<130.0){
						// Twenty-one rows fit a label: after 20 rows the position is 28 + 100.4 =
						// 128.4, and the 21st brings it to 133.42, which sets the cutter and ends
						// the label.
						isHead = false;
					}else{
						//切纸
						mSmartPrint.DSZPLSetCutter(1, true);
						//打印结尾标签
						mSmartPrint.PrintText(3,30,0.0, 0.0, 1, 1, "");

						printHight = 28.0;
						isHead = true;
					}
				}
				//纸可以打印数据
				if((25.0+printHight)<130.0){
					// The tail fits when the rows end before 105 mm (25 + position < 130);
					// otherwise it goes on a new label with its own header at 28 mm.
					tailPos = 1.0+printHight;

					PrintSaleVoucherTail(salePrintDto);

				}else{
					//切纸
					mSmartPrint.DSZPLSetCutter(1, true);
					//打印结尾标签
					mSmartPrint.PrintText(3,30,0.0, 0.0, 1, 1, "");

					PrintSaleVoucherHead(salePrintDto);
					tailPos = 28.0;
					PrintSaleVoucherTail(salePrintDto);

				}

				mSmartPrint.DSZPLSetCutter(1, true);
				nIsSuc = mSmartPrint.PrintText(3,30,0.0, 0.0, 1, 1, "");
			}
			if (isEnd == 1 && mSmartPrint != null) {
				mSmartPrint.DSCloseWifi();
				mSmartPrint.zplStr = "";
			}
		}
		return nIsSuc;
	}
	private void PrintSaleVoucherTail(SalePrintDto salePrintDto) {
		// Totals with the tag-price and sale-price sums, the clerk, payment-method blanks in three
		// columns, and the order remark 28 mm below tailPos, wrapped at 41 characters.
		double printHight = mm2inch(tailPos);

		//打印线
		mSmartPrint.Print_HLine(0, mm2inch(1.0), printHight, mm2inch(100.0), mm2inch(0.3));
		//合计
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), printHight + mm2inch(1.0), fontface, false, fontSize,
				"合计:");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(46.0), printHight + mm2inch(1.0), fontface, false, fontSize,
				salePrintDto.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(64.0), printHight + mm2inch(1.0), fontface, false, fontSize,
				salePrintDto.getTagPriceAmount().toString());
		// The sale-price total prints under the same switch as the current-price column.
		if(this.is_ticket_display_sale_price == 0) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(77.0), printHight + mm2inch(1.0), fontface, false, fontSize,
					salePrintDto.getSalePriceAmount().toString());
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(91.0), printHight + mm2inch(1.0), fontface, false, fontSize,
				salePrintDto.getAllAmount().toString());
		//打印线
		mSmartPrint.Print_HLine(0, mm2inch(1.0), printHight + mm2inch(5.0), mm2inch(100.0), mm2inch(0.3));
		//营业员
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), printHight + mm2inch(6.0), fontface, false, fontSize,
				"营业员： " + salePrintDto.getAssistantName());
		//打印标识
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), printHight + mm2inch(9.0), fontface, false, fontSize,
				"运动城支付方式标记");


		mSmartPrint.DSZPLPrintTextLine(mm2inch(6.0), printHight + mm2inch(14.0), fontface, false, fontSize,
				"现 金_______");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(36.0), printHight + mm2inch(14.0), fontface, false, fontSize,
				"微 信_______");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(66.0), printHight + mm2inch(14.0), fontface, false, fontSize,
				"其 他_______");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(6.0), printHight + mm2inch(20.0), fontface, false, fontSize,
				"银行卡_______");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(36.0), printHight + mm2inch(20.0), fontface, false, fontSize,
				"支付宝_______");

		String order_remark = salePrintDto.getRemark();
		if(!TextUtils.isEmpty(order_remark) && ! order_remark.equals("null")) {
			order_remark = "订单备注：".concat(order_remark);
			if(order_remark.length() > 0 && order_remark.length() <= 40) {//一行打印
				mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), printHight + mm2inch(28.0), fontface, false, fontSize,
						order_remark);
			}else{//多行打印，每行41个字符
				for(int k=0; k<=order_remark.length()/41; k++) {
					if((k+1)*41 >= order_remark.length()){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), printHight + mm2inch(28.0), fontface, false, fontSize,
								order_remark.substring(k*41,order_remark.length())+" ");
					}else{
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), printHight + mm2inch(28.0), fontface, false, fontSize,
								order_remark.substring(k*41,(k+1)*41));
						// Each wrapped line moves printHight down 3 mm, so the next piece prints
						// lower at the same 28 mm offset.
						printHight+=mm2inch(3.0);
					}
				}
			}
			printHight+=mm2inch(3.0);
		}
	}

	private void PrintSaleVoucherHead(SalePrintDto salePrintDto) {
		// Mode 2 opens the label; every voucher page starts here.
		mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");

		//设置方向
		mSmartPrint.DSSetDirection(0);
		// Order numbers of 20 or more characters switch the barcode defaults first.
		if(salePrintDto.getOrderNo().length()>=20){
			mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
		}
		//打印条码
		mSmartPrint.PrintCode128(0,30,mm2inch(1.5), mm2inch(9.0),
				0.3,26, 28,true,false,salePrintDto.getOrderNo());

		//打印火车头
		mSmartPrint.DSZPLPrintTextLine(mm2inch(44.0), mm2inch(5.0), fontface, false, 22,
				"销售凭证");

		//打印专柜
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65.0), mm2inch(8.0), fontface, false, fontSize,
				"专柜： " + salePrintDto.getTopmallNo());
		//打印日期
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65.0), mm2inch(11.5), fontface, false, fontSize,
				"日期： " + salePrintDto.getOutDate());

		// A print count above 0 adds the reprint mark next to the date.
		if(salePrintDto.getprintSum() > 0){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(95.0), mm2inch(11.5), fontface, false, fontSize,
					"重打");
		}
		
		//打印专柜名称
		if(FileUtils.isEmpty(salePrintDto.getTopmallName())){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65.0), mm2inch(15.0),
					fontface, false, fontSize,
				"专柜名称： ");
		}else{
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65.0), mm2inch(15.0),
					fontface, false, fontSize,
				"专柜名称： " + salePrintDto.getTopmallName());
		}
		// The original order number row is added only when one exists, under the counter name.
		if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65.0), mm2inch(18.5),
					fontface, false, fontSize,
					"原单号： " + salePrintDto.getOldOrderNo());
		}
		
		//打印表头数据
		mSmartPrint.DSZPLPrintTextLine(mm2inch(7.0), mm2inch(23.0), fontface, false, fontSize,
				"销售编码");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(27.0), mm2inch(23.0), fontface, false, fontSize,
				"货号/尺码");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(44.0), mm2inch(23.0), fontface, false, fontSize,
				"数量");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(53.0), mm2inch(23.0), fontface, false, fontSize,
				"折扣");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(64.0), mm2inch(23.0), fontface, false, fontSize,
				"牌价");
		// The current-price heading appears only when is_ticket_display_sale_price is 0, matching
		// the row column.
		if(this.is_ticket_display_sale_price == 0) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(77.0), mm2inch(23.0), fontface, false, fontSize,
					"现价");
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(92.0), mm2inch(23.0), fontface, false, fontSize,
				"总价");

		//打印线
		mSmartPrint.Print_HLine(0, mm2inch(1.0), mm2inch(22.0), mm2inch(100.0), mm2inch(0.3));
		//打印线
		mSmartPrint.Print_HLine(0, mm2inch(1.0), mm2inch(26.5), mm2inch(100.0), mm2inch(0.3));
	}
	
	
	private boolean printBankSign(Bitmap bitmap) {
		int w = 600;
		// Scales to 600 dots wide, keeping the aspect ratio: a 1200 × 800 image gives 600 × 800 /
		// 1200 = 400 dots high.
		int h = w * bitmap.getHeight() / bitmap.getWidth();
		Bitmap bitmap1 = PrintUtil.gray2Binary(bitmap);
		Bitmap image = PrintUtil.resizeImage(bitmap1, w, h);
		// The copy count comes from preferences with a default of 1; 0 copies send nothing and
		// return false.
		int printSum = PreferenceUtils.getPrefInt(context, "mmp_print_pay_signature_number", 1);
		boolean flag = false;
		for(int i = 0 ; i < printSum ;i++){
			//设置纸张高度
			mSmartPrint.SetPageLength(mm2inch(15 + image.getHeight()/8));
			// The label is 15 mm plus the image height / 8 mm, using integer division: 400 dots
			// give 15 + 50 = 65 mm.
			mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");

			int ypos = 2;
			mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(6.0), mm2inch(ypos), image,mm2inch(80));

			//打印纸
			flag = mSmartPrint.PrintText(3,dark,0.0, 0.0, 1, 1, "");
		}
		// Closed once after all copies; the returned flag is that of the last copy.
		if (mSmartPrint != null) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		// Both the scaled image and the caller's bitmap are recycled, so neither may be used
		// afterwards.
		image.recycle();
		bitmap.recycle();
		return flag;
	}


	/**
	 * Each override below follows one pattern: it fixes the offsets the shared template reads
	 * (mX_80, sometimes mPaperWidth and mStepY) and the tag width, runs the template in
	 * PrinterCode, and closes the link when its job prints in one call. This one uses mX_80 7 and
	 * keeps the current tag width.
	 */
	@Override
	protected boolean printEPaySummary(String json) {
		boolean nIsSuc = false;
		mX_80 = 7; //X轴坐标
		nIsSuc = super.printEPaySummary(json);
		if (mSmartPrint != null) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}

	/**
	 * 800-wide daily paper with mX_80 13; the link is closed afterwards.
	 */
	private boolean printDailyPaper80(DailyPrintBean dailyPrintBean) {
		boolean nIsSuc = false;
		mX_80 = 13;
		mSmartPrint.setTagWidth(800);
		nIsSuc = super.printDailyPaperP80(dailyPrintBean);
		if (mSmartPrint != null) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}

	/**
	 * 1100-wide daily paper; mX_80 is left at whatever value it already has.
	 */
	private boolean printDailyPaper114(DailyPrintBean dailyPrintBean) {
		boolean nIsSuc = false;
		mSmartPrint.setTagWidth(1100);
		nIsSuc = super.printDailyPaperP114(dailyPrintBean);
		if (mSmartPrint != null) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}

	/**
	 * mX_80 13 and width 800, then the link is closed.
	 */
	@Override
	protected boolean printRepairOrder(String json) {
		mX_80 = 13;
		mSmartPrint.setTagWidth(800);
		boolean nIsSuc = super.printRepairOrder(json);
		if (mSmartPrint != null) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}

	/**
	 * Leaves the link open, so jobs 22 and 40 close it themselves after any labels that follow.
	 */
	@Override
	protected boolean printTMSRepairOrder(String json) {
		boolean nIsSuc = false;
		mX_80 = 13;
		mSmartPrint.setTagWidth(800);
		nIsSuc = super.printTMSRepairOrder(json);
		return nIsSuc;
	}

	/**
	 * mX_80 11 and width 800, then the link is closed.
	 */
	@Override
	protected boolean printLiXun(ExpressLiXunBean resultBean){
		boolean nIsSuc = false;
		mX_80 = 11;
		mSmartPrint.setTagWidth(800);
		nIsSuc = super.printLiXun(resultBean);
		if (mSmartPrint != null) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}

	//打印小条码
	private boolean printGoods(GoodTagBean goodTagBean, int persent, int nums, int end) {
		// The counters are used only to spot the last copy of the last tag, which closes the link;
		// the shared template always gets 0 as its second argument.
		boolean nIsSuc = false;
		mX_80 = 11;
		mSmartPrint.setTagWidth(800);

		nIsSuc = super.printGoods(goodTagBean, 0);

		if (nums - 1 == persent && end == (goodTagBean.getCount() - 1)) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}


	/**
	 * Leaves the link open because job 24 sends several copies and items over one connection.
	 */
	@Override
	public boolean barcodeTMSPrint(TransferTmsBean json) {
		mX_80 = 12;
		mSmartPrint.setTagWidth(800);
		boolean nIsSuc = super.barcodeTMSPrint(json);
		return nIsSuc;
	}

	/**
	 * Leaves the link open for the loop in job 37.
	 */
	@Override
	public boolean printReturnTMS(BillDeliveryReturnPrintDto json) {
		mX_80 = 12;
		mSmartPrint.setTagWidth(800);
		return  super.printReturnTMS(json);
	}

	/**
	 * Leaves the link open; job 39 may send handover and box labels afterwards.
	 */
	@Override
	protected boolean printReturnLXBox80(BillDeliveryReturnPrintDto json) {
		mX_80 = 12;
		mSmartPrint.setTagWidth(800);
		return  super.printReturnLXBox80(json);
	}

	/**
	 * Leaves the link open for the loops in jobs 36 and 38.
	 */
	@Override
	protected boolean printReturnLabel(OutFactoryLableBean json) {
		mX_80 = 12;
		mSmartPrint.setTagWidth(800);
		return  super.printReturnLabel(json);
	}

	/**
	 * mX_80 14 and width 800 for the defect tag, then the link is closed.
	 */
	@Override
	public boolean printCCT() {
		boolean nIsSuc = false;
		mX_80 = 14;
		mSmartPrint.setTagWidth(800);
		nIsSuc = super.printCCT();
		if (mSmartPrint != null) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}

	/**
	 * Closes the link only on the last copy of the last bean, like printGoods.
	 */
	@Override
	protected boolean printShoeQrCode(GoodTagBean goodTagBean, int persent, int nums, int end) {
		boolean nIsSuc = false;
		mX_80 = 14;
		mSmartPrint.setTagWidth(800);
		nIsSuc = super.printShoeQrCode(goodTagBean, persent, nums, end);
		if (nums - 1 == persent && end == (goodTagBean.getCount() - 1)) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}

	/**
	 * mX_80 14, paper width 80 and width 800, then the link is closed.
	 */
	@Override
	protected boolean printRegistrationReceipts(Context context, JSONObject jsonObject) {
		boolean nIsSuc = false;
		mX_80 = 14;
		mPaperWidth = 80;
		mSmartPrint.setTagWidth(800);
		nIsSuc = super.printRegistrationReceipts(context, jsonObject);
		if (mSmartPrint != null) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}

	/**
	 * Closes the link only after the last page, when persent + 1 equals nums.
	 */
	@Override
	protected boolean printDifferencesBill(JSONObject jsonObject, int persent, int nums) {
		boolean nIsSuc = false;
		mX_80 = 13;
		mSmartPrint.setTagWidth(800);
		nIsSuc = super.printDifferencesBill(jsonObject, persent, nums);
		if (mSmartPrint != null && (persent + 1 == nums)) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}

	/**
	 * 80-paper settings, then the link is closed.
	 */
	@Override
	protected boolean printAdvanceBill(Context context, JSONObject json) {
		boolean nIsSuc = false;
		mX_80 = 14;
		mPaperWidth = 80;
		mSmartPrint.setTagWidth(800);
		nIsSuc = super.printAdvanceBill(context, json);
		if (mSmartPrint != null) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}

	/**
	 * 80-paper settings, then the link is closed.
	 */
	@Override
	protected boolean printMPQr(Context context, JSONObject json) {
		boolean nIsSuc = false;
		mX_80 = 14;
		mPaperWidth = 80;
		mSmartPrint.setTagWidth(800);
		nIsSuc = super.printMPQr(context, json);
		if (mSmartPrint != null) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}

    /*
     * Utility class for printing with a Zebra printer
     */

    @Override
    protected boolean printJDExpress(ExpressJDInfoBean expressJDInfoBean) {
        // 80-paper settings for the delivery label, then the link is closed.
        mX_80 = 14;
        mPaperWidth = 80;
        mSmartPrint.setTagWidth(800);
        boolean ret = super.printJDExpress(expressJDInfoBean);
        if (mSmartPrint != null) {
            mSmartPrint.DSCloseWifi();
            mSmartPrint.zplStr = "";
        }
        return ret;
    }

    /**
     * mStepY 5 sets the row step of the shared transfer template; the link stays open for the page
     * loop in job 32.
     */
    @Override
    protected boolean printTransferInfo(PrintTransferBillBean printTransferBillBean, int pageNumTotal, int presentPageNum, List<PrintTransferBillBean.TransferDtlInfo> transferDtlInfoArray) {
        mX_80 = 14;
        mPaperWidth = 80;
        mStepY = 5;
        mSmartPrint.setTagWidth(800);
        return super.printTransferInfo(printTransferBillBean, pageNumTotal, presentPageNum, transferDtlInfoArray);
    }

    /**
     * 80-paper settings for the bitmap express label, then the link is closed.
     */
    @Override
    protected boolean printSFBitmap(Context context, ExpressInfoBean infoBean) {
        mX_80 = 14;
        mPaperWidth = 80;
        mSmartPrint.setTagWidth(800);
        boolean ret = super.printSFBitmap(context, infoBean);
        if (mSmartPrint != null) {
            mSmartPrint.DSCloseWifi();
            mSmartPrint.zplStr = "";
        }
        return ret;
    }



    /**
     * 80 mm ticket for size 1: passes every cached display switch to EPrintSaleList80mm, together
     * with is_ticket_display_discount_code, which is read fresh with a default of 1. Only isEnd 1
     * closes the link.
     */
    protected boolean PrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList, List<com.mibedor.operate.bean.CustomerCards> customerCardsList, int isEnd){
        //Whether the ticket shows the discount code
        int is_ticket_display_discount_code = PreferenceUtils.getPrefInt(context, "is_ticket_display_discount_code", 1);
        mX_80 = 14;
        mPaperWidth = 80;
        mSmartPrint.setTagWidth(800);
        boolean ret = super.EPrintSaleList80mm(context, salePrintDto, orderDtlList, orderPayWayList, customerCardsList, print_ticket_remark, is_ticket_display_order_no,
                ticket_display_styleno_itemcode,  is_ticket_display_discount, is_ticket_display_item_name, is_ticket_display_discount_code, is_ticket_display_shop_address,
                is_show_vip_info_baroque, is_ticket_display_vip_info);
        if (isEnd == 1) {
            if (mSmartPrint != null) {
                mSmartPrint.DSCloseWifi();
                mSmartPrint.zplStr = "";
            }
        }
        return ret;
    }

    /**
     * mX_80 16 with 80-paper settings, then the link is closed.
     */
    @Override
    protected boolean printTransferBillNo70(JSONObject jsonObject) {
        mX_80 = 16;
        mPaperWidth = 80;
        mSmartPrint.setTagWidth(800);
        boolean ret = super.printTransferBillNo70(jsonObject);
        if (mSmartPrint != null) {
            mSmartPrint.DSCloseWifi();
            mSmartPrint.zplStr = "";
        }
        return ret;
    }

    /**
     * Same settings as the transfer bill number label, then the link is closed.
     */
    @Override
    protected boolean printPickingList(JSONObject jsonObject) {
        mX_80 = 16;
        mPaperWidth = 80;
        mSmartPrint.setTagWidth(800);
        boolean ret =super.printPickingList(jsonObject);
        if (mSmartPrint != null) {
            mSmartPrint.DSCloseWifi();
            mSmartPrint.zplStr = "";
        }
        return ret;
    }

    /**
     * Same settings for the test print, then the link is closed.
     */
    @Override
    public boolean testPrint(Context context) {
        mX_80 = 16;
        mPaperWidth = 80;
        mSmartPrint.setTagWidth(800);
        boolean ret = super.testPrint(context);
        if (mSmartPrint != null) {
            mSmartPrint.DSCloseWifi();
            mSmartPrint.zplStr = "";
        }
        return ret;
    }

    /**
     * Maps each template's size enum to a printer font size; any enum type or value not listed
     * falls back to 16. For example, TMS label XXXL gives 46 and goods tag N gives 24.
     */
    @Override
    public double getFontSize(PrinterUtils.FontSizeIF fontSize) {
        double size = 16;
        if (fontSize instanceof PrinterUtils.FontSizeIF.GoodsFontSize) {
            PrinterUtils.FontSizeIF.GoodsFontSize fontSize2 = (PrinterUtils.FontSizeIF.GoodsFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 24;
                    break;
                case L:
                    size = 30;
                    break;
                case XL:
                    size = 42;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.BankYNDailyFontSize) {
            PrinterUtils.FontSizeIF.BankYNDailyFontSize fontSize2 = (PrinterUtils.FontSizeIF.BankYNDailyFontSize) fontSize;
            switch (fontSize2) {
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 25;
                    break;
                case XXL:
                    size = 36;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.DailyPaperFontSize) {
            PrinterUtils.FontSizeIF.DailyPaperFontSize fontSize2 = (PrinterUtils.FontSizeIF.DailyPaperFontSize) fontSize;
            switch (fontSize2) {
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 22;
                    break;
                case XXL:
                    size = 36;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.RepairOrderFontSize) {
            PrinterUtils.FontSizeIF.RepairOrderFontSize fontSize2 = (PrinterUtils.FontSizeIF.RepairOrderFontSize) fontSize;
            switch (fontSize2) {
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 22;
                    break;
                case XXL:
                    size = 32;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TMSRepairOrderFontSize) {
            PrinterUtils.FontSizeIF.TMSRepairOrderFontSize fontSize2 = (PrinterUtils.FontSizeIF.TMSRepairOrderFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 20;
                    break;
                case L:
                    size = 22;
                    break;
                case XL:
                    size = 25;
                    break;
                case XXL:
                    size = 36;
                    break;
                case XXXL:
                    size = 46;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TransferTMSFontSize) {
            PrinterUtils.FontSizeIF.TransferTMSFontSize fontSize2 = (PrinterUtils.FontSizeIF.TransferTMSFontSize) fontSize;
            switch (fontSize2) {
                case L:
                    size = 22;
                    break;
                case XL:
                    size = 28;
                    break;
                case XXL:
                    size = 36;
                    break;
                case XXXL:
                    size = 46;
                    break;
                case XXXL2:
                    size = 36;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.CCTFontSize) {
            PrinterUtils.FontSizeIF.CCTFontSize fontSize2 = (PrinterUtils.FontSizeIF.CCTFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 20;
                    break;
                case L:
                    size = 28;
                    break;
                case XL:
                    size = 28;
                    break;
                case XXL:
                    size = 46;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.YSDJFontSize) {
            PrinterUtils.FontSizeIF.YSDJFontSize fontSize2 = (PrinterUtils.FontSizeIF.YSDJFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 20;
                    break;
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 24;
                    break;
                case XXL:
                    size = 32;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.DifferenceBillFontSize) {
            PrinterUtils.FontSizeIF.DifferenceBillFontSize fontSize2 = (PrinterUtils.FontSizeIF.DifferenceBillFontSize) fontSize;
            switch (fontSize2) {
                case L:
                    size = 18;
                    break;
                case XL:
                    size = 22;
                    break;
                case XXL:
                    size = 32;
                    break;
                case XXXL:
                    size = 36;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.MPQRFontSize) {
            PrinterUtils.FontSizeIF.MPQRFontSize fontSize2 = (PrinterUtils.FontSizeIF.MPQRFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 20;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.JDFontSize) {
            PrinterUtils.FontSizeIF.JDFontSize fontSize2 = (PrinterUtils.FontSizeIF.JDFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 20;
                    break;
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 26;
                    break;
                case XXL:
                    size = 32;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TransferInfoFontSize) {
            PrinterUtils.FontSizeIF.TransferInfoFontSize fontSize2 = (PrinterUtils.FontSizeIF.TransferInfoFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 20;
                    break;
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 22;
                    break;
                case XXL:
                    size = 30;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TransferBillNoFontSize) {
            PrinterUtils.FontSizeIF.TransferBillNoFontSize fontSize2 = (PrinterUtils.FontSizeIF.TransferBillNoFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 20;
                    break;
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 22;
                    break;
                case XXL:
                    size = 30;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.PickingListFontSize) {
            PrinterUtils.FontSizeIF.PickingListFontSize fontSize2 = (PrinterUtils.FontSizeIF.PickingListFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 20;
                    break;
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 24;
                    break;
                case XXL:
                    size = 32;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize) {
            PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize fontSize2 = (PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 20;
                    break;
                case L:
                    size = 22;
                    break;
                case XL:
                    size = 24;
                    break;
                case XXL:
                    size = 28;
                    break;
                case XXXL:
                    size = 32;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TMSOutFactoryFontSize) {
            PrinterUtils.FontSizeIF.TMSOutFactoryFontSize fontSize2 = (PrinterUtils.FontSizeIF.TMSOutFactoryFontSize) fontSize;
            switch (fontSize2) {
                case S:
                    size = 14;
                    break;
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 22;
                    break;
                case XXL:
                    size = 36;
                    break;
                case XXXL:
                    size = 46;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.ExpressBillNoFontSize) {
            PrinterUtils.FontSizeIF.ExpressBillNoFontSize fontSize2 = (PrinterUtils.FontSizeIF.ExpressBillNoFontSize) fontSize;
            switch (fontSize2) {
                case L:
                    size = 24;
                    break;
                case XL:
                    size = 24;
                    break;
                case XXL:
                    size = 28;
                    break;
                case XXXL:
                    size = 32;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.ExpressHandoverFontSize) {
            PrinterUtils.FontSizeIF.ExpressHandoverFontSize fontSize2 = (PrinterUtils.FontSizeIF.ExpressHandoverFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 24;
                    break;
                case L:
                    size = 26;
                    break;
                case XL:
                    size = 28;
                    break;
                case XXL:
                    size = 28;
                    break;
                case XXXL:
                    size = 32;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TransferLXBoxFontSize) {
            PrinterUtils.FontSizeIF.TransferLXBoxFontSize fontSize2 = (PrinterUtils.FontSizeIF.TransferLXBoxFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 20;
                    break;
                case L:
                    size = 22;
                    break;
                case XL:
                    size = 24;
                    break;
                case XXL:
                    size = 24;
                    break;
                case XXXL:
                    size = 32;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.MisBankFontSize) {
            PrinterUtils.FontSizeIF.MisBankFontSize fontSize2 = (PrinterUtils.FontSizeIF.MisBankFontSize) fontSize;
            switch (fontSize2) {
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 24;
                    break;
                case XXL:
                    size = 28;
                    break;
                case XXXL:
                    size = 32;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TikTalkFontSize) {
            PrinterUtils.FontSizeIF.TikTalkFontSize fontSize2 = (PrinterUtils.FontSizeIF.TikTalkFontSize) fontSize;
            switch (fontSize2) {
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 24;
                    break;
                case XXL:
                    size = 28;
                    break;
                case XXXL:
                    size = 40;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TaobaoFlashFontSize) {
            PrinterUtils.FontSizeIF.TaobaoFlashFontSize fontSize2 = (PrinterUtils.FontSizeIF.TaobaoFlashFontSize) fontSize;
            switch (fontSize2) {
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 24;
                    break;
                case XXL:
                    size = 28;
                    break;
                case XXXL:
                    size = 40;
                    break;
            }
        }
        return size;
    }

    /**
     * Sets the label length in mm and opens a label; jobs 6 and 8 always get density 20. The value
     * is kept in mDark, so setPrinterEnd and PrintCode128 use the same density.
     */
    @Override
    public boolean setPrinterAndDarkStart(long maxLength, int dark) {
        //Set the page length of the Zebra printer
        mSmartPrint.SetPageLength(mm2inch(maxLength));
        if (stampPosition == 6 || stampPosition == 8) {
            dark = 20;
        }
        boolean ret = mSmartPrint.PrintText(2, dark, 0.0, 0.0, 1, 1, "");
        mDark = dark;
        return ret;
    }

    @Override
    public boolean setPrinterEnd() {
        // Ends the label with the density chosen at start, so the two calls must be made as a
        // pair.
        return mSmartPrint.PrintText(3, mDark, 0.0, 0.0, 1, 1, "");
    }

    @Override
    public boolean setDirection(int direction) {
        return mSmartPrint.DSSetDirection(direction);
    }

    /**
     * All four values are in mm and converted here; the first argument to mSmartPrint is always 0.
     */
    @Override
    public boolean Print_VLine(double x, double y, double height, double widthUnit) {
        return mSmartPrint.Print_VLine(0, mm2inch(x), mm2inch(y), mm2inch(height), mm2inch(widthUnit));
    }

    @Override
    public boolean Print_HLine(double x, double y, double width, double widthUnit) {
        return mSmartPrint.Print_HLine(0, mm2inch(x), mm2inch(y), mm2inch(width), mm2inch(widthUnit));
    }

    /**
     * Empty text returns true without drawing, so templates can pass optional fields and still
     * count the line as printed.
     */
    @Override
    public boolean PrintText(double x, double y, PrinterUtils.FontSizeIF fontSize, boolean bold, String text) {
        if(isEmpty(text)){
            return true;
        }
        return mSmartPrint.DSZPLPrintTextLine(mm2inch(x), mm2inch(y), null, bold, (int) getFontSize(fontSize), text);
    }

    /**
     * Empty content returns false; otherwise the QR image is built at the given cell size and
     * drawn at 300 dpi, and success means only that an image was built.
     */
    @Override
    public boolean Print_QRCode(double x, double y, double cellWidthHeight, String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        Bitmap bitmap = PTKPrintUtil.createQRCode(content, (int) cellWidthHeight);
        boolean ret = false;
        if (bitmap != null) {
            double bitmapDpi = 300;
            mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(x), mm2inch(y), bitmap, bitmapDpi);
            ret = true;
        }
        return ret;
    }

    /**
     * Empty text returns true, as in PrintText; the cell x, y and width are in mm.
     */
    @Override
    public boolean PrintCenterTextInCell(double cellX, double cellY, double cellWidth, PrinterUtils.FontSizeIF fontSize, String text) {
        if(isEmpty(text)){
            return true;
        }
        return mSmartPrint.DSZPLPrintCenterTextInCell(0, mm2inch(cellX), mm2inch(cellY), mm2inch(cellWidth), null, false, (int) getFontSize(fontSize), text);
    }

    /**
     * AUTO and PRINT_GOODS_80 use the call without the extra 1, T2 always adds it, T1 adds it for
     * content of 18 or more characters and T3 for 20 or more. A 19-character code therefore gets
     * it under T1 but not under T3. Empty content returns true.
     */
    @Override
    public boolean PrintCode128(double x, double y, double barcodeHeight, PrinterUtils.Code128Type type, boolean showBarcode, String content) {
        if (isEmpty(content)) {
            return true;
        }
        boolean ret = false;

        switch (type) {
            case AUTO:
            case PRINT_GOODS_80:
                ret = mSmartPrint.PrintCode128(0, mDark, mm2inch(x), mm2inch(y), mm2inch(barcodeHeight), 26, 28, showBarcode,
                        false, content);
                break;
            case T1:
                if (content.length() >= 18) {
                    ret = mSmartPrint.PrintCode128(0, mDark, mm2inch(x), mm2inch(y), mm2inch(barcodeHeight), 1, 26, 28, showBarcode,
                            false, content);
                } else {
                    ret = mSmartPrint.PrintCode128(0, mDark, mm2inch(x), mm2inch(y), mm2inch(barcodeHeight), 26, 28, showBarcode,
                            false, content);
                }
                break;
            case T2:
                ret = mSmartPrint.PrintCode128(0, mDark, mm2inch(x), mm2inch(y), mm2inch(barcodeHeight), 1, 26, 28, showBarcode,
                        false, content);
                break;
            case T3:
                if (content.length() >= 20) {
                    ret = mSmartPrint.PrintCode128(0, mDark, mm2inch(x), mm2inch(y), mm2inch(barcodeHeight), 1, 26, 28, showBarcode,
                            false, content);
                } else {
                    ret = mSmartPrint.PrintCode128(0, mDark, mm2inch(x), mm2inch(y), mm2inch(barcodeHeight), 26, 28, showBarcode,
                            false, content);
                }
                break;
        }
        return ret;
    }

    @Override
    public boolean SetCutter(int iQty, boolean bEnableCutter) {
        return mSmartPrint.DSZPLSetCutter(iQty, bEnableCutter);
    }

    /**
     * The paper width in mm is converted and passed as the last argument; a null bitmap returns
     * false and draws nothing.
     */
    @Override
    protected boolean PrintBitmap(double x, double y, Bitmap mBitmap) {
        boolean ret = false;
        if(mBitmap!=null){
            ret = mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(x), mm2inch(y), mBitmap, mm2inch(mPaperWidth));
        }

        return ret;
    }

    /**
     * Stores the print data and the print template, then starts printing
     *
     * @param json            JSONObject
     * @param printTemplates  print template
     */
    @Override
    public void PrintByType(JSONObject json, int printTemplates) {
        // Entry point for the JSON-driven jobs (27 to 30, 32, 34, 35 and 44 to 47, and codes
        // handled by printAnotherType): it stores the object in mJSONObject and starts the
        // connection like the other entry methods.
        if (isBusy()) return;
        //### parameter initialization ###//
        mJSONObject = json;
        stampPosition = printTemplates;
        printerStart();
    }
}
