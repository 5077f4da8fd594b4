/*
 * Drives a network receipt and label printer through the SmartPrint driver. Each public entry
 * method stores its job data in fields, records a job code in stampPosition and asks for a Wi‑Fi
 * link: at once for ticket printers, after a confirm dialog for the others. SmartPrint reports the
 * link state to the Handler, and on a connected status the Handler starts a background runnable
 * that picks a layout method by stampPosition. Every layout follows the same call order:
 * SetPageLength, PrintText mode 2 to open a page, text, line, barcode and image calls placed in
 * inches, PrintText mode 3 to send, and DSCloseWifi after the last page of the job. The isStamp
 * and isPrinting flags stop a second request from overwriting the shared job fields while one is
 * in flight. The overrides at the end turn the millimetre drawing primitives used by PrinterCode
 * layouts into SmartPrint calls.
 */
package com.mibedor.operate.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Message;

import com.dascom.print.SmartPrint;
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
import com.mibedor.operate.bean.collocation.ExpressZJSInfoBean;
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
import com.mibedor.operate.utils.printer.PrinterUtils.Code128Type;
import com.mibedor.operate.utils.printer.PrinterUtils.FontSizeIF;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Owns one SmartPrint connection per instance. Its layouts share the scratch fields tailPos,
 * linkList, x, y and HeadY, so one instance must never run two jobs at the same time. This is why
 * every entry method calls isBusy before it touches any job field.
 */
public class PrintUtil extends PrinterCode {
	/**
	 * Link states posted by SmartPrint as Message.what. The handler compares only STATE_LISTEN and
	 * a literal 2. Every other value, STATE_NONE and STATE_CONNECTED included, falls to the
	 * generic failure toast.
	 */
	public static final int STATE_CONNECTED = 3;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_LISTEN = 1;
	public static final int STATE_NONE = 0;
	public static final String TAG = "PrintUtil";
	/**
	 * Must be an Activity, because it is cast to Activity whenever SmartPrint is created. The same
	 * context is used for preferences, toasts, the confirm dialog and the Wi‑Fi and connectivity
	 * system services.
	 */
	private Context context;
	/**
	 * 订单信息
	 * 销售明细数据
	 * 打印数据
	 */
	private List<SalesDtlBean> orderDtlList;
	/**
	 * 支付分类信息
	 * 销售支付明细数据
	 */
	private List<OrderPayWayBean> orderPayWayList;
	/**
	 * 会员卡数据
	 */
	private List<CustomerCards> customerCardsList;
	/**
	 * Job payload fields. An entry method stores its arguments here, and the background runnable
	 * for stampPosition reads them only after the link reports connected. They must stay unchanged
	 * in between; the isBusy check at the top of each entry method makes sure of that by refusing
	 * any overlapping request.
	 */
	private ShoppingListBean shoppingListBean;
	private SalePrintDto salePrintDto;
	private List<GoodTagBean> goodTagBeanList;
	private ExpressInfoBean expressInfoBean;
	private ExpressZJSInfoBean expressZJSInfoBean;
	/**
	 * Report data for job 14. Depending on the paper-size preference it is printed by
	 * printDailyPaper114 or printDailyPaper80, and both of them close the link themselves.
	 */
	DailyPrintBean dailyPrintBean;
	/**
	 * Raw JSON text for job 20. It is passed unchanged to the printEPaySummary override, which
	 * delegates the layout to PrinterCode and then closes the link.
	 */
	String mEPaySummaryJson;
	/**
	 * Label data for job 23, stored by printLiXunExpress and printed by the printLiXun override.
	 */
	private ExpressLiXunBean mExpressLiXunBean;
	/**
	 * JSON text for job 21, printed whole by the printRepairOrder override.
	 */
	private String mRepairOrderJson;
	/**
	 * JSON text for jobs 22 and 40. Job 22 prints it as one document. Job 40 parses it as an
	 * object that must contain a mand object and may contain an lxHandoverList array.
	 */
	private String mTMSRepairOrderJson;
	/**
	 * Transfer labels for job 24. Each entry is printed getPrintCount times, and a count of zero
	 * or less still gives one copy.
	 */
	private List<TransferTmsBean> mTransferTmsJson;
	private OcOrderMainDto mainDto;
	/**
	 * 打印明细
	 */
	private List<OcOrderDtlDto> ocOrderDtlList;
	/**
	 * 支付方式
	 */
	private List<OcOrderPaywayDto> paywayList;
	/**
	 * print_ticket_remark: 小票印字备注
	 * print_ticket_remark: 打印小票备注
	 * print_ticket_remark: 小票备注
	 * print_ticket_remark: 打印备注
	 * print_ticket_remark: 小票底部备注
	 * ticket_print_brand_name: 品牌名称
	 * ticket_print_brand_name: 公司品牌名称
	 * ticket_print_weixin_qrcode: 微信二维码
	 * ticket_print_weixin_qrcode: 微信二维码标志
	 * ticket_print_weibo_qrcode: 微博二维码标志
	 */
	private String print_ticket_remark,organTypeNo,ticket_print_brand_name,ticket_print_weixin_qrcode,ticket_print_weibo_qrcode;
	/**
	 * Job code chosen by the caller. checkStampIp uses it to pick the printer address and the link
	 * path, the handler uses it to pick the layout, and setPrinterAndDarkStart forces density 20
	 * for codes 6 and 8. A code with no branch of its own in the handler goes to printAnotherType.
	 */
	private int stampPosition;
	/**
	 * Created lazily, with the Handler as its callback target, and reused by every later job on
	 * this instance. Layouts close its Wi‑Fi link after their last page, so each new job opens a
	 * fresh link through DSLinkWifi.
	 */
	private SmartPrint mSmartPrint = null;
	/**
	 * num_sale_ticket_pda is the number of sale ticket copies printed per job. The is_* fields are
	 * flags that control which sections appear on a ticket.
	 * is_show_vip_info_baroque: 是否打印会员积分
	 * is_show_vip_info_baroque: 是否打印会员积分信息
	 * is_show_vip_info_baroque: 是否显示会员信息
	 * is_show_vip_info_baroque: 是否显示 会员卡账户信息
	 * is_ticket_display_vip_info: 是否打印本次积分
	 * is_ticket_display_vip_info: 是否显示vip信息
	 * is_ticket_display_vip_info: 是否显示 vip信息
	 * is_ticket_display_order_no: 订单编号
	 * is_ticket_display_order_no: 打印小票订单号配置,1不打印，0打印
	 * is_ticket_display_order_no: 是否打印小票 订单流水号
	 * is_ticket_display_order_no: 是否打印单号条码，0是打，1是不打
	 * is_ticket_display_order_no: 是否显示 单号
	 * is_ticket_display_shop_name: 0表示默认显示，1表示不显示
	 * 小票印字是否显示门店名称
	 * is_ticket_display_shop_name: 是否打印店铺名
	 * is_ticket_display_shop_name: 是否显示店铺名称
	 * is_ticket_display_shop_name: 是否显示 店名
	 * is_ticket_display_item_name: 商品名称
	 * is_ticket_display_item_name: 是否打印商品名称
	 * is_ticket_display_item_name: 打印小票商品名称配置,1不打印，0打印
	 * is_ticket_display_item_name: 是否打印商品名称 0开启, 1关闭
	 * is_ticket_display_item_name: 是否打印产品名称，0是打，1是不打
	 * is_ticket_display_item_name: 是否显示 商品名称
	 * is_ticket_display_discount: 0表示显示牌价和折扣
	 * is_ticket_display_discount: Display flags are compared with fixed values: discount 0 shows the tag price and discount
	 * columns, discount_code 0 shows the rate-code column, brand_logo 1 tries the logo image, and
	 * shop_address 0 prints address and phone.
	 * is_ticket_display_discount: 是否打印折扣
	 * is_ticket_display_discount: 打印小票折扣配置,1不打印，0打印
	 * is_ticket_display_discount: 是否显示折扣信息
	 * is_ticket_display_discount: 是否打印折扣 0开启, 1关闭
	 * is_ticket_display_discount: 是否取扣率， 0是取，1是不取
	 * is_ticket_display_discount: 是否显示 原价  折扣
	 * is_ticket_display_brand_no: 小票印字是否显示品牌
	 * is_ticket_display_brand_no: 是否显示品牌
	 * is_ticket_display_brand_no: 是否打印品牌编码，0是打，1是不打
	 * is_ticket_display_brand_no: 是否显示 商品品牌
	 * is_ticket_display_brand_logo: 1表示显示自定义的品牌名称
	 * is_ticket_display_brand_logo: 是否打印品牌logo
	 * is_ticket_display_brand_logo: These flags use two conventions. Logo and VIP info print when the flag is 1. Discount,
	 * discount code, brand, shop name and shop address print when it is 0.
	 * 是否显示品牌logo
	 * is_ticket_display_brand_logo: 是否显示logo，0是不显示，1是显示
	 * is_ticket_display_brand_logo: 是否显示 Logo
	 * is_ticket_display_company_name: 0表示显示公司名称
	 * is_ticket_display_company_name: 是否打印公司名
	 * is_ticket_display_company_name: 是否打印公司名称，0是打，1是不打
	 * is_ticket_display_discount_code: 是否打印折扣代码
	 * is_ticket_display_discount_code: 打印折扣码配置,1不打印，0打印
	 * is_ticket_display_discount_code: 是否显示折扣代码
	 * is_ticket_display_discount_code: 是否打印折扣码 0开启, 1关闭
	 * is_ticket_display_discount_code: 是否取扣率代码，0是取，1是不取
	 * is_ticket_display_discount_code: 是否显示 打折代码
	 * is_ticket_display_shop_address: 小票印字门店显示地址 0显示 1不显示
	 * is_ticket_display_shop_address: 是否打印店地址和电话
	 * is_ticket_display_shop_address: 是否显示店铺地址
	 * is_ticket_display_shop_address: 是否打印门店地址 0开启, 1关闭
	 * is_ticket_display_shop_address: 是否显示 电话地址
	 * ticket_display_styleno_itemcode: 打印商品编码还是款号 0：款号，  1：商品编码。默认款号
	 * ticket_display_styleno_itemcode: Any value other than 0 prints the item code.
	 * 打印款号或者SKU配置,0款号，1SKU
	 * ticket_display_styleno_itemcode: 小票配置信息
	 * 小票显示款号(0)还是商品编码(其他)
	 * ticket_display_styleno_itemcode: 打印款号还是商品编号，0是打款号，1是打商品编号
	 * ticket_display_styleno_itemcode: 是否显示 货号
	 */
	private int num_sale_ticket_pda, is_show_vip_info_baroque, is_ticket_display_vip_info,is_ticket_display_order_no,
			is_ticket_display_shop_name,is_ticket_display_item_name,is_ticket_display_discount,is_ticket_display_sale_price,
			is_ticket_display_brand_no,is_ticket_display_brand_logo,is_ticket_display_company_name,is_ticket_display_discount_code,
			is_ticket_display_shop_address,ticket_display_styleno_itemcode ;
	/**
	 * True while no request sits between printerStart and the start of a link. printerStart clears
	 * it. It is set back once DSLinkWifi is called, a dialog button is pressed or a check fails.
	 * While it is false, isBusy refuses requests and printerStart does nothing.
	 */
	private boolean isStamp = true;
	/**
	 * Printer address printed on the two test pages. Only DocTestPrint assigns it. checkStampIp
	 * reads the saved address into a local variable of the same name, so this field keeps the
	 * value from the last DocTestPrint call.
	 */
	private String xmlIP;
	/**
	 * Port appended to every link target: the printer IP, a colon, then this value.
	 */
	private String post = "9100";
	/**
	 * 浓度
	 */
	private int dark = 5;

	/**
	 * Set before DSLinkWifi is called and again by the handler on every message. It is cleared by
	 * each runnable when its job ends and by the handler branches that do not print. While it is
	 * set, isBusy and the confirm dialog refuse new work.
	 */
	private boolean isPrinting = false;
	/**
	 * Captured once in initData. The two test pages print the device address from it, so they show
	 * the address the device had when this instance was built, not its current one.
	 */
	private WifiInfo wifiInfo = null;
	/**
	 * Signature image for job 12. printBankSign recycles it after printing, so the caller gives up
	 * that Bitmap when it hands it to PrintBankPaySignedList.
	 */
	private Bitmap mBitmap = null;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Logs the what code together with the READDATE string from the message bundle, which
			// may be null.
			Logger.d(TAG,  msg.what + "----->" + msg.getData().getString("READDATE"));
			// Every message marks the instance busy and resets the inherited mStepY to 0 before
			// any layout can run. Only job 42 raises mStepY again, to 2.
			isPrinting = true;
			mStepY = 0;
			switch (msg.what) {
			// STATE_LISTEN carries the real outcome of the link. DSReadStat is read fresh in each
			// branch below, so one message may read it up to three times.
			case STATE_LISTEN:
				// The connection was reset by the peer, which the toast reports as the printer
				// being in use. The flag is cleared and the method returns, so the user can simply
				// retry.
				if (mSmartPrint.DSReadStat().contains("reset by peer")) {
					ToastUtil.toasts(context, "打印机正在使用中，请稍后再试");
					isPrinting = false;
					return;
				} else if ("2".equals(mSmartPrint.DSReadStat())) {
					// Connected. Each branch below hands one job to a background runnable, and
					// every runnable clears isPrinting when it ends.
					ToastUtil.toasts(context, "打印机连接成功，正在处理打印数据");
					// Records the print with the job code and the WIFI transport label before any
					// page data is sent.
					SensorsUtils.print(stampPosition, "得实DL-218", "","WIFI" );

					PreferenceUtils.getPrefInt(context, "Stamp_Page_Choice", 0);
					// Paper format from the print_ticket_size preference, default 0, read on each
					// connection. Jobs 6, 8, 9, 14 and 16 branch on it. Value 1 selects
					// printDailyPaper80, EPrintShoppingList and the other E-prefixed layouts.
					// Values 0 and 2 select the layouts drawn up to about 100 mm across. Any other
					// value prints nothing for these jobs.
					final int ticket_size = PreferenceUtils.getPrefInt(context, "print_ticket_size", 0);
					// Job 6, the sale ticket, printed once per copy in num_sale_ticket_pda.
					if (stampPosition == 6) {
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								// The last argument counts down, for example 3, 2, 1 for three
								// copies. Each sale layout closes the Wi‑Fi link only when it
								// receives 1, so the link stays open from the first copy to the
								// last.
								for (int i = 0; i < num_sale_ticket_pda; i++) {
									boolean isSuccess = false;
									// Tickets flagged isFfanPay always use the MSG layout,
									// whatever the paper preference says.
									if(salePrintDto.isFfanPay()){
										isSuccess = MSGPrintSaleList(salePrintDto,orderDtlList,orderPayWayList, num_sale_ticket_pda-i);
									}else{
										// Value 0 selects TYPrintSaleList, 2 selects
										// NewPrintSaleList, and 1 selects the five-argument
										// PrintSaleList, which delegates to the inherited
										// EPrintSaleList80mm. Any other value leaves isSuccess
										// false, so every copy reports failure.
										if(ticket_size == 0){
											isSuccess = TYPrintSaleList(salePrintDto,orderDtlList,orderPayWayList, num_sale_ticket_pda-i);
										}else if(ticket_size == 2){
											isSuccess = NewPrintSaleList(salePrintDto,orderDtlList, orderPayWayList, customerCardsList,num_sale_ticket_pda-i);
										}else if(ticket_size == 1){
											isSuccess = PrintSaleList(salePrintDto,orderDtlList, orderPayWayList,
													customerCardsList, num_sale_ticket_pda-i);
										}
									}

									// A success on a middle copy only reports progress. The last
									// copy reports completion and frees the instance. A failure
									// frees the instance at once, although the remaining copies
									// still run.
									if (isSuccess) {
										if (i == num_sale_ticket_pda - 1) {
											ToastUtil.toastsInThread(context,
													"打印数据发送完成", handler);
											isPrinting = false;
										} else {
											ToastUtil.toastsInThread(context,
													"打印数据发送中", handler);
										}
									} else {
										ToastUtil.toastsInThread(context,
												"打印数据发送失败", handler);
										isPrinting = false;
									}

								}
								// Cleared once more after the loop. This also covers
								// num_sale_ticket_pda of 0, where the loop body never runs and
								// nothing else would free the instance.
								isPrinting = false;
							}
						});

					} else if (stampPosition == 10) {
						// Job 10 prints the large test page. PrintDocTest closes the link itself,
						// so this runnable only clears the flag and reports the result.
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								// The flag is cleared once the page has been sent, so another
								// message cannot begin a job while this one is still sending.
								boolean isSuccess = PrintDocTest();
								isPrinting = false;

								if (isSuccess) {
									ToastUtil.toastsInThread(context, "打印数据发送完成",
											handler);
								} else {
									ToastUtil.toastsInThread(context, "打印数据发送失败",
											handler);

								}
							}
						});

					}else if (stampPosition == 11) {
						// Job 11 prints the smaller test page, built from the same fields with a
						// shorter page and its own positions.
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								boolean isSuccess = PrintTagTest();
								isPrinting = false;

								if (isSuccess) {
									ToastUtil.toastsInThread(context, "打印数据发送完成",
											handler);
								} else {
									ToastUtil.toastsInThread(context, "打印数据发送失败",
											handler);

								}
							}
						});

					} else if (stampPosition == 7) {
						// Job 7. printTAGB sends two grid labels for expressInfoBean and reports
						// the result of the second one.
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								boolean isSuccess = printTAGB(expressInfoBean);
								isPrinting = false;

								if (isSuccess) {
									ToastUtil.toastsInThread(context, "打印数据发送完成",
											handler);
								} else {
									ToastUtil.toastsInThread(context, "打印数据发送失败",
											handler);

								}
							}
						});

					} else if (stampPosition == 8) {
						// Job 8, the shopping list. Both layouts close the link themselves, so
						// only the flag is cleared afterwards.
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								// Sizes 0 and 2 use the paged PrintShoppingList, and size 1 uses
								// the single continuous EPrintShoppingList. Any other size prints
								// nothing, shows no toast and only clears the flag.
								if(ticket_size == 0 || ticket_size == 2){
									if (PrintShoppingList(shoppingListBean)) {
										ToastUtil.toastsInThread(context,
												"打印数据发送完成",
												handler);
									} else {
										ToastUtil.toastsInThread(context,
												"打印数据发送失败",
												handler);

									}
								}else if(ticket_size == 1){
									if (EPrintShoppingList(shoppingListBean)) {
										ToastUtil
												.toastsInThread(context, "打印数据发送完成", handler);
									} else {
										ToastUtil
												.toastsInThread(context, "打印数据发送失败", handler);

									}
								}
								isPrinting = false;
							}
						});

					} else if (stampPosition == 100001) {
						// Job 100001 prints goods tags: getCount copies of each bean, in list
						// order.
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								boolean isSuccess = false;
								// An empty list skips the loop and goes straight to the cleanup
								// below, which closes the link.
								for (int i = 0; i < goodTagBeanList.size(); i++) {
									for (int j = 0; j < goodTagBeanList.get(i)
											.getCount(); j++) {
										// printGood closes the link after the last copy of the
										// last bean. Earlier copies leave it open for the next
										// tag.
										isSuccess = printGood(goodTagBeanList.get(i), i,
												goodTagBeanList.size(), j);

									}
									// isSuccess holds the result of the bean's last copy. If the
									// first bean has count 0, it is still false and that bean
									// reports failure.
									if (isSuccess) {
										if (i == goodTagBeanList.size() - 1) {
											ToastUtil.toastsInThread(context,
													"打印数据发送完成", handler);
											isPrinting = false;
										} else {
											ToastUtil.toastsInThread(context,
													"打印数据发送中", handler);
										}

									} else {
										ToastUtil.toastsInThread(context,
												"打印数据发送失败", handler);
										isPrinting = false;
									}

								}
								// Closes the link when printGood did not. That happens with an
								// empty list or when the last bean's count is 0, so its inner loop
								// never ran.
								if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
									mSmartPrint.DSCloseWifi();
								}
								isPrinting = false;
							}
						});

					} else if (stampPosition == 9) {
						// Job 9, the sale voucher, printed num_sale_ticket_pda times with the same
						// countdown as job 6.
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								boolean isSuccess = false;
								for (int i = 0; i < num_sale_ticket_pda; i++) {
									// Sizes 0 and 2 use the paged PrintSaleVoucher, and size 1 the
									// single-page EPrintSaleVoucher. Any other size leaves
									// isSuccess false and reports failure for every copy.
									if(ticket_size == 0 || ticket_size == 2){
										isSuccess = PrintSaleVoucher(salePrintDto,
												orderDtlList, num_sale_ticket_pda-i);
									}else if(ticket_size == 1){
										isSuccess = EPrintSaleVoucher(salePrintDto, orderDtlList, num_sale_ticket_pda-i);
									}

									if (isSuccess) {
										if (i == num_sale_ticket_pda - 1) {
											ToastUtil.toastsInThread(context,
													"打印数据发送完成", handler);
											isPrinting = false;
										} else {
											ToastUtil.toastsInThread(context,
													"打印数据发送中", handler);
										}

									} else {
										ToastUtil.toastsInThread(context,
												"打印数据发送失败", handler);
										isPrinting = false;
									}

								}
								isPrinting = false;
							}
						});

					} else if (stampPosition == 12) {
						// Job 12 prints the bitmap stored by PrintBankPaySignedList. It repeats as
						// many times as the mmp_print_pay_signature_number preference says and
						// then closes the link.
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								// 打印银行签购单
								boolean isSuccess = printBankSign(mBitmap);
								if (isSuccess) {
									ToastUtil.toastsInThread(context,
											"打印数据发送完成", handler);
									isPrinting = false;
								} else {
									ToastUtil.toastsInThread(context,
											"打印数据发送失败", handler);
									isPrinting = false;

								}

							}
						});

					} else if (stampPosition == 14) {
						// Job 14, the daily settlement report. Size 1 uses the 80 mm layout, and
						// sizes 0 and 2 the wider one. Both close the link themselves.
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								if(ticket_size == 0 || ticket_size == 2){
									if (printDailyPaper114(dailyPrintBean)) {//日报
										ToastUtil.toastsInThread(context,
												"【日报】打印数据发送完成",
												handler);
									} else {
										ToastUtil.toastsInThread(context,
												"【日报】打印数据发送失败",
												handler);

									}
								}else if(ticket_size == 1){
									if (printDailyPaper80(dailyPrintBean)) {//日报
										ToastUtil
												.toastsInThread(context, "【日报】打印数据发送完成", handler);
									} else {
										ToastUtil
												.toastsInThread(context, "【日报】打印数据发送失败", handler);

									}
								}
								isPrinting = false;
							}
						});

					}else if (stampPosition == 15) {
						// Job 15 prints expressZJSInfoBean through PrintZJSExpress, which closes
						// the link after sending.
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								boolean isSuccess = PrintZJSExpress(expressZJSInfoBean);
								isPrinting = false;

								if (isSuccess) {
									ToastUtil.toastsInThread(context, "打印数据发送完成",
											handler);
								} else {
									ToastUtil.toastsInThread(context, "打印数据发送失败",
											handler);

								}
							}
						});

					}else if (stampPosition == 16) {
						// Job 16 repeats job 6 with TYGDPrintSaleList for sizes 0 and 2 and
						// EGDPrintSaleList for size 1. Any other size leaves isSuccess false.
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								boolean isSuccess = false;
								for (int i = 0; i < num_sale_ticket_pda; i++) {
									if(ticket_size == 0 || ticket_size == 2){
										isSuccess = TYGDPrintSaleList(salePrintDto,orderDtlList,orderPayWayList, num_sale_ticket_pda-i);
									}else if(ticket_size == 1){
										isSuccess = EGDPrintSaleList(salePrintDto, orderDtlList,orderPayWayList,
												customerCardsList, num_sale_ticket_pda-i);
									}

									if (isSuccess) {
										if (i == num_sale_ticket_pda - 1) {
											ToastUtil.toastsInThread(context,
													"打印数据发送完成", handler);
											isPrinting = false;
										} else {
											ToastUtil.toastsInThread(context,
													"打印数据发送中", handler);
										}

									} else {
										ToastUtil.toastsInThread(context,
												"打印数据发送失败", handler);
										isPrinting = false;
									}

								}
								isPrinting = false;
							}
						});

					}else if (stampPosition == 20) {
						// Job 20 prints mEPaySummaryJson. The override sets mX_80 to 16 before the
						// layout and closes the link after it.
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								// 【银联当日收银汇总】
								if (printEPaySummary(mEPaySummaryJson)) {
									ToastUtil.toastsInThread(context, "【银联当日收银汇总】打印数据发送完成", handler);
								} else {
									ToastUtil.toastsInThread(context, "【银联当日收银汇总】打印数据发送失败", handler);
								}
								isPrinting = false;
							}
						});
					}else if (stampPosition == 21) {
						// Job 21 prints mRepairOrderJson the same way: mX_80 is set to 16 and the
						// link is closed by the override.
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								// 【维修单】
								if (printRepairOrder(mRepairOrderJson)) {
									ToastUtil.toastsInThread(context, "【维修单】打印数据发送完成", handler);
								} else {
									ToastUtil.toastsInThread(context, "【维修单】打印数据发送失败", handler);
								}
								isPrinting = false;
							}
						});
					}else if(stampPosition == 22){
						// Job 22 prints mTMSRepairOrderJson. The printTMSRepairOrder override
						// leaves the link open, so the runnable closes it here after clearing the
						// flag.
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								// 【TMS标签】
								if (printTMSRepairOrder(mTMSRepairOrderJson)) {
									ToastUtil.toastsInThread(context, "【TMS标签】打印数据发送完成", handler);
								} else {
									ToastUtil.toastsInThread(context, "【TMS标签】打印数据发送失败", handler);
								}
								isPrinting = false;
								if (mSmartPrint.DSWifiState()) {
									mSmartPrint.DSCloseWifi();
								}
							}
						});
					}else if (stampPosition == 40) {
						// 【TMS和快递交接标签】打印
						ThreadUtils.getInstance().excute(new Runnable() {
							@Override
							public void run() {
								// Job 40. Everything sits in one try, so malformed JSON, a missing
								// mand object or a failing Gson conversion all end in the same
								// failure toast and still reach the cleanup below.
								try {
									JSONObject jsonObject = new JSONObject(mTMSRepairOrderJson);
									// optJSONArray returns null when lxHandoverList is absent,
									// which makes the handover labels optional. getJSONObject
									// throws when mand is missing, which makes the TMS document
									// required.
									JSONArray lxHandoverList = jsonObject.optJSONArray("lxHandoverList");
									String tmsStr = jsonObject.getJSONObject("mand").toString();
									if (lxHandoverList != null && lxHandoverList.length() > 0) {
										List<LXExpressDeliveryLabelBean> expressList = new ArrayList<>();
										Gson gson = new Gson();
										for (int i = 0; i < lxHandoverList.length(); i++) {
											JSONObject data = lxHandoverList.getJSONObject(i);
											// Each array element is turned back into text and
											// mapped by Gson onto the LXExpressDeliveryLabelBean
											// field names. Keys that match no field are ignored by
											// Gson.
											LXExpressDeliveryLabelBean bean = gson.fromJson(data.toString(), LXExpressDeliveryLabelBean.class);
											expressList.add(bean);
										}
										if (expressList.size() > 0) {
											// The inherited mX_80 is set to 16 before the handover
											// layout, as jobs 38, 39, 41, 42 and 43 also do.
											mX_80 = 16;
											boolean isSuccess = printLXExpressDeliveryLabel(expressList);
											if (isSuccess) {
												ToastUtil.toastsInThread(context, "【快递交接】打印数据发送完成", handler);
											} else {
												ToastUtil.toastsInThread(context, "【快递交接】打印数据发送失败", handler);
											}
										}
									}

									// tms单据打印
									boolean isSuccess = printTMSRepairOrder(tmsStr);
									if (isSuccess) {
										ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
									} else {
										ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
									}
								} catch (Exception e) {
									e.printStackTrace();
									ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
								}
								isPrinting = false;
								// Closes the link here because the printTMSRepairOrder override
								// does not close it.
								if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
									mSmartPrint.DSCloseWifi();
								}
							}
						});
					} else if (stampPosition == 23) {
						// Job 23 prints mExpressLiXunBean. The printLiXun override sets mX_80 to
						// 11 and closes the link.
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								// 【丽迅电子面单】
								if (printLiXun(mExpressLiXunBean)) {
									ToastUtil.toastsInThread(context, "【丽迅电子面单】打印数据发送完成", handler);
								} else {
									ToastUtil.toastsInThread(context, "【丽迅电子面单】打印数据发送失败", handler);
								}
								isPrinting = false;
							}
						});
					}else if (stampPosition == 24) {
						// Job 24, transfer labels from mTransferTmsJson. The list is read without
						// a null check, so printTransferTMS must be given a list.
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								// 【店转货-TMS】
								boolean isSuccess = false;
								for (int i = 0; i < mTransferTmsJson.size(); i++) {

									int printCount;
									// A print count of zero or less still prints one copy. Counts
									// 2, 0 and 3 therefore send 2 + 1 + 3 = 6 labels.
									if (mTransferTmsJson.get(i).getPrintCount() <= 0) {
										printCount = 1;
									} else {
										printCount = mTransferTmsJson.get(i).getPrintCount();
									}
									for (int j = 0; j < printCount; j++) {
										// Only the last copy's result is kept for the toast.
										// barcodeTMSPrint leaves the link open, so it is closed
										// once after the whole list.
										isSuccess = barcodeTMSPrint(mTransferTmsJson.get(i));
									}
									if (isSuccess) {
										if (i == mTransferTmsJson.size() - 1) {
											ToastUtil.toastsInThread(context, "【店转货-TMS】打印数据发送完成", handler);
											isPrinting = false;
										} else {
											ToastUtil.toastsInThread(context, "【店转货-TMS】打印数据发送中...", handler);
										}

									} else {
										ToastUtil.toastsInThread(context, "【店转货-TMS】打印数据发送失败", handler);
										isPrinting = false;
									}
								}
								isPrinting = false;
								if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
									mSmartPrint.DSCloseWifi();
								}
							}
						});
					} else if (stampPosition == 37) {
						// 退仓标签
						ThreadUtils.getInstance().excute(new Runnable() {
							// Job 37, return labels through printReturnTMS. The list is read
							// without a null check, so PrintReturnTMS must be given a list, unlike
							// job 39.
							public void run() {
								for (int i = 0; i < mBillDeliveryReturnPrintDto.size(); i++) {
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
								// Cleared and closed after the loop whatever the per-label
								// results, because printReturnTMS does not close the link itself.
								isPrinting = false;
								if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
									mSmartPrint.DSCloseWifi();
								}
							}
						});
					} else if (stampPosition == 39) {
						// 【退仓标签】打印
						ThreadUtils.getInstance().excute(new Runnable() {
							// Job 39 prints up to three parts in this order, each only when its
							// data is present: return boxes, then handover labels, then box
							// labels.
							public void run() {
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
								// The handover list is the expressBox argument of
								// PrintReturnTMSAuto. mX_80 is set to 16 here after the return
								// boxes ran with 11.
								if (mLXExpressDeliveryLabelList != null && mLXExpressDeliveryLabelList.size() > 0) {
									mX_80 = 16;
									boolean isSuccess = printLXExpressDeliveryLabel(mLXExpressDeliveryLabelList);
									if (isSuccess) {
										ToastUtil.toastsInThread(context, "【快递交接】打印数据发送完成", handler);
									} else {
										ToastUtil.toastsInThread(context, "【快递交接】打印数据发送失败", handler);
									}
								}
								if (mLXTransferBoxLabelBean != null && mLXTransferBoxLabelBean.size() > 0) {
									mX_80 = 16;
									boolean isSuccess = printLXBoxLabel(mLXTransferBoxLabelBean);
									if (isSuccess) {
										ToastUtil.toastsInThread(context, "【箱贴】打印数据发送完成", handler);
									} else {
										ToastUtil.toastsInThread(context, "【箱贴】打印数据发送失败", handler);
									}
								}
								isPrinting = false;
								if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
									mSmartPrint.DSCloseWifi();
								}
							}
						});
					} else if (stampPosition == 41) {
						// 发货标签
						ThreadUtils.getInstance().excute(new Runnable() {
							@Override
							public void run() {
								// Job 41, shipping labels, one per entry of mLiXunExpressInfoList.
								// mX_80 is reset to 16 before each label.
								for (int i = 0; i < mLiXunExpressInfoList.size(); i++) {
									mX_80 = 16;
									boolean isSuccess;
									// Logistics mode 20 uses printLogisticsBillNo70. Any other
									// mode, null included, uses printExpressBillNo80.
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
								isPrinting = false;
								if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
									mSmartPrint.DSCloseWifi();
								}
							}
						});
					} else if (stampPosition == 42) {
						// 交接标签
						ThreadUtils.getInstance().excute(new Runnable() {
							@Override
							public void run() {
								// Job 42 prints handover labels for the same
								// mLiXunExpressInfoList. An exception ends the loop with one
								// failure toast and still reaches the cleanup.
								try {
									for (int i = 0; i < mLiXunExpressInfoList.size(); i++) {
										mX_80 = 16;
										// Raises mStepY to 2 for this layout only. The handler
										// resets it to 0 on the next message.
										mStepY = 2;
										boolean isSuccess = printLiXunHandover70(mLiXunExpressInfoList.get(i));
										if (isSuccess) {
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
									ToastUtil.toastsInThread(context, "【交接标签】打印数据发送失败", handler);
								}
								isPrinting = false;
								if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
									mSmartPrint.DSCloseWifi();
								}
							}
						});
					} else if (stampPosition == 43) {
						// 店转货标签
						ThreadUtils.getInstance().excute(new Runnable() {
							@Override
							public void run() {
								// Job 43 prints box labels first, then delivery labels, each only
								// when its list is present.
								try {
									mX_80 = 16;
									boolean isSuccess = false;
									if (mLXTransferBoxLabelBean != null && mLXTransferBoxLabelBean.size() > 0) {
										isSuccess = printLXBoxLabel(mLXTransferBoxLabelBean);
									}
									if (mLXExpressDeliveryLabelList != null && mLXExpressDeliveryLabelList.size() > 0) {
										// When both lists are present, isSuccess is overwritten,
										// so the toast reports only the delivery labels. With
										// neither present it stays false and reports failure.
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
								isPrinting = false;
								if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
									mSmartPrint.DSCloseWifi();
								}
							}
						});
					}else if (stampPosition == 25) {
						// 残次贴
						ThreadUtils.getInstance().excute(new Runnable() {
							// Job 25. printCCT takes no argument and works from the inherited
							// mCCTBean, stored earlier by printCCT(PrintCCTBean, int).
							public void run() {
								if (printCCT()) {
									ToastUtil.toastsInThread(context, "【残次贴】打印数据发送完成", handler);
								} else {
									ToastUtil.toastsInThread(context, "【残次贴】打印数据发送失败", handler);
								}
								isPrinting = false;
							}
						});
					}else if(stampPosition == 26){
						// 【鞋底二维码】
						ThreadUtils.getInstance().excute(new Runnable() {
							// Job 26, sole QR codes. It uses the same loop as job 100001, but
							// printShoeQrCode closes the link itself after the last copy of the
							// last bean.
							public void run() {
								boolean isSuccess = false;
								for (int i = 0; i < goodTagBeanList.size(); i++) {
									for (int j = 0; j < goodTagBeanList.get(i)
											.getCount(); j++) {
										isSuccess = printShoeQrCode(goodTagBeanList.get(i), i,
												goodTagBeanList.size(), j);
									}
									if (isSuccess) {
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
						});
					} else if (stampPosition == 13) {// 【京东】
								// Job 13 prints the inherited jdInfoBean, stored by
								// printJDExpress(ExpressJDInfoBean, int). The override sets mX_80
								// to 14 and closes the link.
								ThreadUtils.getInstance().excute(new Runnable() {
									public void run() {
										// 【京东】
										if (printJDExpress(jdInfoBean)) {
											ToastUtil.toastsInThread(context,
													"【京东】打印数据发送完成",
													handler);
										} else {
											ToastUtil
													.toastsInThread(context,
															"【京东】打印数据发送失败",
															handler);

										}
										isPrinting = false;
									}
								});

							}else if (stampPosition == 9999) {//【开发测试】
								// Job 9999 prints the inherited test layout with mX_80 16 and
								// paper width 80.
								ThreadUtils.getInstance().excute(new Runnable() {
									public void run() {
										// 【开发测试】
										if (testPrint(context)) {
											ToastUtil.toastsInThread(context,"【开发测试】打印数据发送完成",handler);
										} else {
											ToastUtil.toastsInThread(context,"【开发测试】打印数据发送失败",handler);

										}
										isPrinting = false;
									}
								});
					}else if (stampPosition == 27) {
						// 【预售登记小票】
						ThreadUtils.getInstance().excute(new Runnable() {
							// Job 27 prints from the inherited mJSONObject, which PrintByType
							// stores.
							public void run() {
								if (printRegistrationReceipts(context, mJSONObject)) {
									ToastUtil.toastsInThread(context, "【预售登记】打印数据发送完成", handler);
								} else {
									ToastUtil.toastsInThread(context, "【预售登记】打印数据发送失败", handler);
								}
								isPrinting = false;
							}
						});
					}
					 else if (stampPosition == 28) {
										// 【差异申请单】
										ThreadUtils.getInstance().excute(
												new Runnable() {
													public void run() {
														// Job 28 needs a dtl array. Without it the job fails
														// before any page is opened and only the flag is
														// cleared.
														if(mJSONObject == null || mJSONObject.optJSONArray("dtl") == null){
															ToastUtil.toastsInThread(context,
																	"【差异申请单】打印数据发送失败",
																	handler);
															isPrinting = false;
															return;
														}
														// 每页10条明细
														JSONArray dtlArray = mJSONObject.optJSONArray("dtl");
														// Ten detail rows per page, rounded up. 23 rows give
														// 2 + 1 = 3 pages, and 20 rows give exactly 2.
														int pageCount = dtlArray.length()/10;
														if(dtlArray.length()%10 != 0){
															pageCount += 1;
														}
														// Only an empty dtl array gives 0 pages. The link is
														// closed here because printDifferencesBill, which
														// closes it after the last page, never runs in that
														// case.
														if(pageCount == 0){
															ToastUtil.toastsInThread(context,"【差异申请单】打印数据发送失败",handler);
															if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
																mSmartPrint.DSCloseWifi();
															}
														}
														for(int i = 0; i < pageCount ;i++){
															// Each call prints page i of pageCount.
															// printDifferencesBill closes the link after the
															// page where i + 1 equals pageCount.
															boolean isSuccess = printDifferencesBill(mJSONObject,i,pageCount);
															if(isSuccess){
																if(i+1 == pageCount){
																	ToastUtil.toastsInThread(context,"【差异申请单】打印数据发送完成",handler);
																	isPrinting = false;
																}else{
																	ToastUtil.toastsInThread(context,"【差异申请单】打印数据发送中",handler);
																}
															}else{
																ToastUtil.toastsInThread(context,"【差异申请单】打印数据发送失败",handler);
																isPrinting = false;
															}
														}
														isPrinting = false;
													}
												});

					}else if (stampPosition == 29) {
						// 【预收款单】
						ThreadUtils.getInstance().excute(new Runnable() {
							// Job 29 prints the advance bill from mJSONObject. The override sets
							// mX_80 16 and paper width 80, then closes the link.
							public void run() {
								if (printAdvanceBill(context, mJSONObject)) {
									ToastUtil.toastsInThread(context, "【预收款单】打印数据发送完成", handler);
								} else {
									ToastUtil.toastsInThread(context, "【预收款单】打印数据发送失败", handler);
								}
								isPrinting = false;
							}
						});
					} else if (stampPosition == 30) {
						// 【二维码】
						ThreadUtils.getInstance().excute(new Runnable() {
							// Job 30 prints a QR layout from mJSONObject. The override closes the
							// link.
							public void run() {
								if(printMPQr(context,mJSONObject)){
									ToastUtil.toastsInThread(context, "【二维码】打印数据发送完成", handler);
								} else {
									ToastUtil.toastsInThread(context, "【二维码】打印数据发送失败", handler);
								}
								isPrinting = false;
							}
						});
					}else if(stampPosition == 31){
						// 【顺丰】
						ThreadUtils.getInstance().excute(new Runnable() {
							// Job 31 prints expressInfoBean through printSFBitmap. The override
							// closes the link.
							public void run() {
								if(printSFBitmap(context,expressInfoBean)){
									ToastUtil.toastsInThread(context, "【顺丰】打印数据发送完成", handler);
								}else {
									ToastUtil.toastsInThread(context, "【顺丰】打印数据发送失败", handler);
								}
								isPrinting = false;
							}
						});
					}else if(stampPosition == 32){
						// 【店转货单】
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								// Job 32, the transfer bill. The constructor parses mJSONObject,
								// and any exception ends the job with a parse-failure toast before
								// any page is opened.
								PrintTransferBillBean printTransferBillBean;
								try {
									printTransferBillBean = new PrintTransferBillBean(mJSONObject);
								} catch (Exception e) {
									e.printStackTrace();
									ToastUtil.toastsInThread(context, "【店转货】打印数据解析异常", handler);
									isPrinting = false;
									return;
								}
								// Rows per page are 12 minus the number of size entries, and the
								// page count covers the detail rows plus one. With 4 sizes (8
								// rows) and 15 details, 16 / 8 gives 2 pages. With 16 details, 17
								// / 8 gives 2 remainder 1, so 3 pages. getSizeInfo must hold fewer
								// than 12 entries, because that difference is the divisor.
								int surPlus = (printTransferBillBean.getDtlList().size()+1)%(12-printTransferBillBean.getSizeInfo().size());
								int pageCount = (printTransferBillBean.getDtlList().size()+1)/(12-printTransferBillBean.getSizeInfo().size());
								if(surPlus != 0){
									pageCount += 1;
								}
								for(int i = 0; i < pageCount ;i++){
									// Page i starts at row (12 - sizes) × i. The last page runs to
									// the end of the detail list instead of a fixed end.
									int startCut = (12-printTransferBillBean.getSizeInfo().size())*i;
									int endCut;
									if (pageCount-1 == i) {
										endCut = printTransferBillBean.getDtlList().size();
									} else {
										endCut = (12-printTransferBillBean.getSizeInfo().size())*(i+1);
									}
									List<PrintTransferBillBean.TransferDtlInfo> dtlList;
									// When the extra counted row starts a page of its own, that
									// page gets an empty list. For 16 details on 8-row pages, the
									// third page starts at 16 and prints without detail rows.
									if (startCut >= printTransferBillBean.getDtlList().size()) {
										dtlList = new ArrayList<>();
									} else {
										dtlList = printTransferBillBean.getDtlList().subList(startCut,endCut);
									}
									boolean isSuccess = printTransferInfo(printTransferBillBean,pageCount,i,dtlList);
									// A failed page stops the remaining pages, but the link is
									// still closed and the flag cleared below.
									if(!isSuccess){
										ToastUtil.toastsInThread(context, "【店转货】打印数据发送失败", handler);
										break;
									}
									if(i == pageCount-1){
										ToastUtil.toastsInThread(context, "【店转货】打印数据发送完成", handler);
									}else{
										ToastUtil.toastsInThread(context, "【店转货】打印数据发送中..", handler);
									}
								}
								if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
									mSmartPrint.DSCloseWifi();
								}
								isPrinting = false;
							}
						});
					}else if(stampPosition == 34){
						// 【店转货70mm】
						ThreadUtils.getInstance().excute(new Runnable() {
							// Job 34 prints from mJSONObject through printTransferBillNo70. The
							// override closes the link.
							public void run() {
								if (printTransferBillNo70(mJSONObject)) {
									ToastUtil.toastsInThread(context, "【店转货】打印数据发送完成", handler);
								} else {
									ToastUtil.toastsInThread(context, "【店转货】打印数据发送失败", handler);
								}
								isPrinting = false;
							}
						});
					}else if (stampPosition == 35) {
						// 【拣货清单】
						ThreadUtils.getInstance().excute(new Runnable() {
							// Job 35 prints the picking list from mJSONObject. The override closes
							// the link.
							public void run() {
								if (printPickingList(mJSONObject)) {
									ToastUtil.toastsInThread(context, "【拣货清单】打印数据发送完成", handler);
								} else {
									ToastUtil.toastsInThread(context, "【拣货清单】打印数据发送失败", handler);
								}
								isPrinting = false;
							}
						});
					} else if (stampPosition == 36) {// 【退厂标签】
								// 标签
								ThreadUtils.getInstance().excute(
										new Runnable() {
											// Job 36, return-to-factory labels. printReturnLabel
											// sets mX_80 15 and paper width 80 and does not close
											// the link, so the link is closed after the list.
											public void run() {
												for (int i = 0; i < mOutFactoryLableBeanList
														.size(); i++) {
													boolean isSuccess = printReturnLabel(
															mOutFactoryLableBeanList
																	.get(i));
													if (isSuccess) {
														if (i == mOutFactoryLableBeanList
																.size() - 1) {
															ToastUtil
																	.toastsInThread(context,
																			"【退厂标签】打印数据发送完成",
																			handler);
														} else {
															ToastUtil
																	.toastsInThread(context,
																			"【退厂标签】打印数据发送中...",
																			handler);
														}
													} else {
														ToastUtil
																.toastsInThread(context,
																		"【退厂标签】打印数据发送失败",
																		handler);

													}
												}
												if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
													mSmartPrint.DSCloseWifi();
												}
												isPrinting = false;
											}
										});
					} else if (stampPosition == 38) {// 【退厂标签】
								// 标签
								ThreadUtils.getInstance().excute(
										new Runnable() {
											// Job 38 prints the same labels as job 36, then the
											// delivery labels passed to PrintOutFactoryLabelAuto,
											// at paper width 80.
											public void run() {
												for (int i = 0; i < mOutFactoryLableBeanList
														.size(); i++) {
													boolean isSuccess = printReturnLabel(
															mOutFactoryLableBeanList
																	.get(i));
													if (isSuccess) {
														if (i == mOutFactoryLableBeanList
																.size() - 1) {
															ToastUtil
																	.toastsInThread(context,
																			"【退厂标签】打印数据发送完成",
																			handler);
														} else {
															ToastUtil
																	.toastsInThread(context,
																			"【退厂标签】打印数据发送中",
																			handler);
														}
													} else {
														ToastUtil
																.toastsInThread(context,
																		"【退厂标签】打印数据发送失败",
																		handler);

													}
												}
												if(mLXExpressDeliveryLabelList != null && mLXExpressDeliveryLabelList.size() > 0){
													mX_80 = 16;
													mPaperWidth = 80;
													boolean isSuccess = printLXExpressDeliveryLabel(mLXExpressDeliveryLabelList);
													if (isSuccess) {
														ToastUtil.toastsInThread(context, "【快递交接】打印数据发送完成", handler);
													} else {
														ToastUtil.toastsInThread(context, "【快递交接】打印数据发送失败", handler);
													}
												}
												isPrinting = false;
												if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
													mSmartPrint.DSCloseWifi();
												}
											}
										});
					} else if (stampPosition == 44) {
									// 【签购单】
						ThreadUtils.getInstance().excute(new Runnable() {
							@Override
							public void run() {
								// Job 44. Exceptions are only logged, so the instance is still
								// freed and the link closed.
								try {
									mX_80 = 16;
									mPaperWidth = 80;
									boolean isSuccess = printMisBank(mJSONObject);
									if (isSuccess) {
										ToastUtil.toastsInThread(context, "【签购单】打印数据发送完成", handler);
									} else {
										ToastUtil.toastsInThread(context, "【签购单】打印数据发送失败", handler);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
									mSmartPrint.DSCloseWifi();
								}
								isPrinting = false;
							}
						});
					} else if (stampPosition == 45) {
									// 【抖音票据标签】
									ThreadUtils.getInstance().excute(new Runnable() {
										@Override
										public void run() {
											// Job 45 follows the same pattern: mX_80 16, paper
											// width 80, one layout call, then cleanup.
											try {
												mX_80 = 16;
												mPaperWidth = 80;
												boolean isSuccess = printTikTalkTicket(mJSONObject);
												if (isSuccess) {
													ToastUtil.toastsInThread(context, "【抖音】打印数据发送完成", handler);
												} else {
													ToastUtil.toastsInThread(context, "【抖音】打印数据发送失败", handler);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
											if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
												mSmartPrint.DSCloseWifi();
											}
											isPrinting = false;
										}
									});
								}else if (stampPosition == 47) {
									// 【淘宝闪购标签】
									ThreadUtils.getInstance().excute(new Runnable() {
										@Override
										public void run() {
											// Job 47 follows the same pattern as job 45 with its
											// own layout method.
											try {
												mX_80 = 16;
												mPaperWidth = 80;
												boolean isSuccess = printTaobaoFlash(mJSONObject);
												if (isSuccess) {
													ToastUtil.toastsInThread(context, "【淘宝闪购】打印数据发送完成", handler);
												} else {
													ToastUtil.toastsInThread(context, "【淘宝闪购】打印数据发送失败", handler);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
											if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
												mSmartPrint.DSCloseWifi();
											}
											isPrinting = false;
										}
									});
								}
								else {
								ThreadUtils.getInstance().excute(new Runnable() {

								@Override
								public void run() {
									try {
										mX_80 = 16;
										mPaperWidth = 80;
										// Any other code is passed, together with the handler, to
										// the inherited printAnotherType, after the same mX_80 and
										// paper width setup.
										printAnotherType(stampPosition,handler);
									} catch (Exception e) {
										e.printStackTrace();
									}
									if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
										mSmartPrint.DSCloseWifi();
									}

									isPrinting = false;

								}
							});}

							break;
						} else if ("0".equals(mSmartPrint.DSReadStat())) {
							isPrinting = false;
							ToastUtil.toasts(context, "打印机正在连接中");
							return;
						} else {
							// Other statuses are shown only for ticket printers, with the status
							// text as the error code. For other printers nothing is shown,
							// although the instance is still freed.
							if (isTicketPrinter(stampPosition)) {
								ToastUtil.toasts(context,
										"打印机连接失败,错误码：" + mSmartPrint.DSReadStat());
							}
						}
						// Reached only for the unrecognised statuses above, since the connected
						// and connecting branches break or return first.
						isPrinting = false;
						break;
					// Message code 2 is reported as a link error.
					case 2:
						ToastUtil.toasts(context, "打印机连接异常");
						isPrinting = false;
						break;
					// Any other code, including STATE_NONE and STATE_CONNECTED, is treated as a
					// failed connection and frees the instance.
					default:
						ToastUtil.toasts(context, "打印机连接失败");
						isPrinting = false;
						break;
					}
				}
		};

    /**
     * Display flags are read once in initData, so a settings change reaches only instances built
     * later. Shop phone, shop address and the paper size are read again for each job.
     */
    public PrintUtil(Context context) {
        this.context = context;
        // Passes the context to the inherited setPrintContext before the preferences are read.
        setPrintContext(context);
        initData();
    }

    /**
     * Defaults differ per flag. Brand code, item name, sale price and discount code default to 1,
     * which hides them. The other flags default to 0, and the copy count defaults to 1.
     */
    private void initData() {
        is_ticket_display_shop_address = PreferenceUtils.getPrefInt(context, "is_ticket_display_shop_address", 0);
        is_ticket_display_discount = PreferenceUtils.getPrefInt(context, "is_ticket_display_discount", 0);
        is_ticket_display_company_name = PreferenceUtils.getPrefInt(context, "is_ticket_display_company_name", 0);
        num_sale_ticket_pda = PreferenceUtils.getPrefInt(context, "num_sale_ticket_pda", 1);
        is_ticket_display_brand_no = PreferenceUtils.getPrefInt(context, "is_ticket_display_brand_no", 1);
        print_ticket_remark = PreferenceUtils.getPrefString(context, "print_ticket_remark", "");
        // Snapshot of the Wi‑Fi connection, kept for the device-address line of the test pages.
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
        // Read through the application context rather than the Activity. Both point at the same
        // preference store only if PreferenceUtils resolves it from the application.
        organTypeNo = PreferenceUtils.getPrefString(context.getApplicationContext(), "organTypeNo", "");
        is_ticket_display_order_no = PreferenceUtils.getPrefInt(context, "is_ticket_display_order_no", 0);
    }

    /**
     * Opens the confirm dialog for the given address without reading the saved printer addresses
     * and without the ticket-printer shortcut of checkStampIp. It also stores the address in xmlIP
     * for the test pages to print.
     */
    public void DocTestPrint(String ip, int position) {
        if (isBusy()) return;
        // Without a network it only closes any open link and reports the failure. stampPosition
        // and xmlIP stay unchanged.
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
                // Created here, before the dialog, so the Activity cast runs even when the user
                // later cancels.
                mSmartPrint = new SmartPrint((Activity) context, handler, 2);
            }
            showStampDialog(ip);
        }
    }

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
        // Every entry method has this shape: refuse when busy, store the payload, record the job
        // code and start the link. The payload is read only after the handler sees the printer
        // connected. Jobs 6 and 16 read these four fields.
        if (isBusy()) return;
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
        // Used by jobs 7 and 31, which both read expressInfoBean.
        if (isBusy()) return;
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
        // Stored in the inherited jdInfoBean for job 13.
        if (isBusy()) return;
        this.jdInfoBean = expressInfoBean;
        this.stampPosition = position;
        printerStart();
    }

    /**
     * 购物清单
     */
    public void printShoppingList(ShoppingListBean shoppingListBean, int position) {
        // Used by job 8.
        if (isBusy()) return;
        this.shoppingListBean = shoppingListBean;
        this.stampPosition = position;
        printerStart();
    }

    /**
     * Used by job 100001. Each bean's getCount decides how many copies of its tag are printed.
     */
    public void onlineSaleGoodListPrint(List<GoodTagBean> list, int position) {
        if (isBusy()) return;
        this.goodTagBeanList = list;
        this.stampPosition = position;
        printerStart();
    }

    /**
     * Uses the same list field as the goods tags, and job 26 reads it.
     */
    public void printSoleQrCode(List<GoodTagBean> list, int position) {
        if (isBusy()) return;
        this.goodTagBeanList = list;
        this.stampPosition = position;
        printerStart();
    }

    /**
     * 销售凭证打印
     */
    public void SaleVoucherPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, int position) {
        // Used by job 9. Payments and customer cards from an earlier sale job stay in their
        // fields, but the voucher layouts do not read them.
        if (isBusy()) return;
        this.salePrintDto = salePrintDto;
        this.orderDtlList = orderDtlList;
        this.stampPosition = position;
        printerStart();
    }

    /**
     * The Bitmap becomes owned by job 12, which recycles it after the last copy.
     */
    public void PrintBankPaySignedList(Bitmap bitmap, int position) {
        if (isBusy()) return;
        this.mBitmap = bitmap;
        this.stampPosition = position;
        printerStart();
    }

    /**
     * Used by job 20.
     */
    public void printEPosTodaySummary(String json, int position) {
        if (isBusy()) return;
        this.mEPaySummaryJson = json;
        this.stampPosition = position;
        printerStart();
    }

    /**
     * ZJS快递面单
     *
     * @param expressZJSInfoBean
     */
    public void printZJSExpress(ExpressZJSInfoBean expressZJSInfoBean, int position) {
        // Used by job 15.
        if (isBusy()) return;
        this.expressZJSInfoBean = expressZJSInfoBean;
        this.stampPosition = position;
        printerStart();
    }

    /**
     * Used by job 14.
     */
    public void printDaySettle(DailyPrintBean dailyPrintBean, int position) {
        if (isBusy()) return;
        this.dailyPrintBean = dailyPrintBean;
        this.stampPosition = position;
        printerStart();
    }

    /**
     * Used by job 21.
     */
    public void printRepairOrder(String json, int position) {
        if (isBusy()) return;
        this.stampPosition = position;
        this.mRepairOrderJson = json;
        printerStart();
    }


    /**
     * Used by jobs 22 and 40. Job 40 expects the JSON object form with a mand member.
     */
    public void printTMSRepairOrder(String json, int position) {
        if (isBusy()) return;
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
        // Stored in the inherited mOutFactoryLableBeanList for jobs 36 and 38.
        if (isBusy()) return;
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
        // For job 38, which prints the labels and then the delivery labels.
        if (isBusy()) return;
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
        // Used by job 23.
        if (isBusy()) return;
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
        // For jobs 39 and 43. Each of them prints whichever of the two lists is non-empty.
        if (isBusy()) return;
        this.stampPosition = position;
        this.mLXExpressDeliveryLabelList = mLXExpressDeliveryLabelList;
        this.mLXTransferBoxLabelBean = mLXTransferBoxLabelBean;
        printerStart();
    }


    /**
     * Used by job 24.
     */
    public void printTransferTMS(List<TransferTmsBean> json, int position) {
        if (isBusy()) return;
        this.stampPosition = position;
        this.mTransferTmsJson = json;
        printerStart();
    }

    /**
     * Used by job 37.
     */
    public void PrintReturnTMS(List<BillDeliveryReturnPrintDto> json, int position) {
        if (isBusy()) return;
        this.stampPosition = position;
        this.mBillDeliveryReturnPrintDto = json;
        printerStart();
    }

    /**
     * Job 39 prints all three lists, and any of them may be null.
     */
    public void PrintReturnTMSAuto(List<BillDeliveryReturnPrintDto> mBillDeliveryReturnPrintDto,
                                   List<LXExpressDeliveryLabelBean> expressBox,
                                   List<LXTransferBoxLabelBean> mLXTransferBoxLabelBean,
                                   int position) {
        if (isBusy()) return;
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
        // Used by jobs 41 and 42, which differ only in the layout applied to each entry.
        if (isBusy()) return;
        this.stampPosition = position;
        this.mLiXunExpressInfoList = json;
        printerStart();
    }

    /**
     * Stored in the inherited mCCTBean for job 25.
     */
    public void printCCT(PrintCCTBean json, int position) {
        if (isBusy()) return;
        this.mCCTBean = json;
        this.stampPosition = position;
        printerStart();
    }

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
        // Stores the same fields as localSaleListPrint. Only the job code passed in decides which
        // layout family runs.
        if (isBusy()) return;
        this.salePrintDto = salePrintDto;
        this.orderDtlList = orderDtlList;
        this.orderPayWayList = orderPayWayList;
        this.customerCardsList = customerCardsList;
        this.stampPosition = position;
        printerStart();
    }


    /**
     * Refuses a request while an earlier one waits for its dialog, its link or its job, before it
     * overwrites the job fields that the earlier one still reads.
     */
    private boolean isBusy() {
        // Once printerStart has started a link, isStamp is true again, but isPrinting stays true
        // until the runnable ends. A second tap in that window is refused with a toast, as is any
        // tap while the confirm dialog is open.
        if (isStamp && !isPrinting) {
            return false;
        }
        ToastUtil.toasts(context, "打印任务已提交，如需再次打印请稍后再试");
        return true;
    }

    /**
     * Without a network, any open link is closed and the request ends. isStamp is still true on
     * this path, so a retry is accepted at once.
     */
    private void printerStart() {
        if (!NetUtil.isNetworkConnected(context)) {
            if (mSmartPrint != null) {
                if (mSmartPrint.DSWifiState()) {
                    mSmartPrint.DSCloseWifi();
                }
            }
            ToastUtil.toasts(context, "无法连接上打印机，请检查网络连接");
        } else if (isStamp) {
            // Cleared before the checks so a second call cannot enter while this one is deciding.
            // checkStampIp restores it on every path except the dialog, whose buttons restore it
            // instead.
            isStamp = false;
            checkStampIp();
        }
    }

    private void checkStampIp() {
        // printA is used for the job codes that isTicketPrinter accepts, printB for all others.
        // Both are read fresh on each request.
        String xmlIP = PreferenceUtils.getPrefString(context, "printB", "");
        String xmlIP2 = PreferenceUtils.getPrefString(context, "printA", "");
        // Ticket printers are linked at once without asking. Other printers go through
        // showStampDialog so the user confirms first.
        if (isTicketPrinter(stampPosition)) {
            if (!TextUtils.isEmpty(xmlIP2)) {
                // Read fresh on each attempt instead of using the wifiInfo captured in initData,
                // so a Wi-Fi change after construction is seen. An empty SSID or no connected Wi-Fi
                // network is taken to mean the PDA is not on Wi-Fi.
                WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                String currentSSid = wifiInfo.getSSID();
                // Both tests must pass: a non-empty SSID from WifiManager and a connected Wi‑Fi
                // entry from ConnectivityManager.
                if (!TextUtils.isEmpty(currentSSid) && isWifiConnected(context)) {//表示PDA WIFI已经连接
                    if (isPrinting) {
                        ToastUtil.toasts(context, "打印任务已提交，如需再次打印请稍后再试");
                        isStamp = true;
                    } else {
                        if (mSmartPrint == null) {
                            mSmartPrint = new SmartPrint((Activity) context, handler, 2);
                        }
                        // The target is the printer IP, then ':', then post.
                        // Busy from the link on: a request made before it answers is refused.
                        isPrinting = true;
                        mSmartPrint.DSLinkWifi(xmlIP2 + ":" + post);
                        mSmartPrint.DSSetWifiConnectTimeout(5000);
                        // Restored right after the link request, so from here on isBusy depends on
                        // isPrinting alone.
                        isStamp = true;
                    }
                } else {
                    // With Wi‑Fi off or not associated, the string resource is shown and the
                    // request ends with isStamp restored.
                    ToastUtil.toasts(context, context.getString(R.string.PDANotConnectedWIFI));
                    isStamp = true;
                }
            } else {
                // An empty saved address ends the request. The user must configure the printer
                // address first.
                ToastUtil.toasts(context, "打印机IP不能为空");
                isStamp = true;
            }
        } else {
            if (!TextUtils.isEmpty(xmlIP)) {
                WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                String currentSSid = wifiInfo.getSSID();
                if (!TextUtils.isEmpty(currentSSid) && isWifiConnected(context)) {//表示PDA WIFI已经连接
                    // isStamp stays false while the dialog is open, which keeps isBusy refusing
                    // new requests until one of its buttons is pressed.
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

    /**
     * Returns false when the system has no ConnectivityManager or no Wi‑Fi network entry, and
     * otherwise that entry's connected state. Mobile data alone never counts.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /**
     * Non-cancelable, so only the two buttons can close it, and both restore isStamp. Cancelling
     * leaves no link and no job, and the stored payload waits for the next request to overwrite
     * it.
     */
    private void showStampDialog(final String linkIP) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("是否打印");
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface arg0, int arg1) {
                isStamp = true;
                SensorsDataAutoTrackHelper.trackDialog(arg0, arg1);
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface arg0, int arg1) {
                // isStamp is restored before the busy check, so even a refused confirm unlocks
                // later requests.
                isStamp = true;
                if (isPrinting) {
                    ToastUtil.toasts(context, "打印任务已提交，如需再次打印请稍后再试");
                } else {
                    if (mSmartPrint == null)
                        mSmartPrint = new SmartPrint((Activity) context, handler, 2);

                    // Busy from the link on: a request made before it answers is refused.
                    isPrinting = true;
                    // The target is the printer address, a colon and post. The handler picks up
                    // the job when the link reports back.
                    mSmartPrint.DSLinkWifi(linkIP + ":" + post);
                    mSmartPrint.DSSetWifiConnectTimeout(5000);
                }
                SensorsDataAutoTrackHelper.trackDialog(arg0, arg1);
            }
        });
        builder.show();
    }


    /**
     * 尾部打印位置
     * 小票尾部的起始位置
     * Vertical position in millimetres where the tail begins, set after the item rows are placed.
     * Set by EPrintSaleVoucher to the y offset, in millimetres, where the totals block starts.
     * Top of the footer in millimetres. The caller sets it before PrintSaleVoucherTail, which
     * measures every footer line from it.
     * 结尾时位置
     */
    double tailPos = 0;
    /**
     * Typeface handed to the text calls. It starts as null, and the shopping-list brand column
     * passes null explicitly.
     */
    Typeface fontface = null;
    /**
     * 小票页码
     * 第几页
     * x counts expected pages and y counts printed pages; both are reset to 1 before PrintSaleList
     * returns.
     */
    int x = 1;
    /**
     * 小票页面
     * 第几页
     */
    int y = 1;
    /**
     * Scratch list of name:amount payment strings. Each tail clears it before filling it. Some
     * tails add with addFirst, so the list then holds the payments in reverse order.
     */
    LinkedList<String> linkList = new LinkedList<String>();
    double balanceXpos = mm2inch(67);
    double salePrintXpos = 0;
    /**
     * 小票字体大小
     */
    int fontSize = 20;
    /**
     * Vertical shift in millimetres applied to the E and EGD headers. They set it to -11 when the
     * order-number flag is 1. Because that flag is read once per instance, the shift then holds
     * for every ticket this instance prints.
     */
    int HeadY = 0;

    /**
     * Layouts place items in millimetres, while SmartPrint takes inches. 25.4 mm is 1 inch, and 50
     * mm is about 1.969 inches.
     */
    double mm2inch(double mm) {
        return mm / 25.4;
    }

	public boolean PrintSaleList(SalePrintDto model ,List<SalesDtlBean> orderDtlList
			,List<OrderPayWayBean> orderPayWayList,int IsEndPrint) {
		boolean result = false;
		// Paged ticket on 136 mm pages. Every page starts with printHead, detail rows run from 50
		// mm in 4.02 mm steps, and the totals go after the last row or on a fresh page. A null
		// model returns false without drawing. An empty detail list sets the page length but sends
		// nothing.
		double  yPos = 50;  //y位置点

		boolean printHead = true;
		if(null ==model){
			x = 1;
			y = 1;
			return result;
		}else{
			mSmartPrint.SetPageLength(mm2inch(136));
		}
		if (null != orderDtlList && orderDtlList.size() > 0) {
			int size = orderDtlList.size();		
			//测量页面
			for (int j = 0; j < size; j++) {
				// The first pass only counts pages into x. A page is counted each time the running
				// position reaches 125 mm, and one more when fewer than 30 mm remain for the
				// totals.
				yPos += 4.02;	        
		        if(yPos < 125){//小票表格有多行 且明细未循环完		           
		        }else{//大于页面高度则开启新的页面
		           yPos = 50;
		           x++;		         
		        }
			}
			if((yPos + 30) <125){
			}else if(yPos == 44){
			}else{//大于页面高度则开启新的页面
				x++;		         
			}
	        yPos = 50;	
			for (int i = 0; i < size; i++) {
				// printHead opens a new page with PrintText mode 2 and redraws the whole header.
				// It runs before the first row and after each page break.
				if(printHead){//每一行先打印表头			     
					printHead( model);
				}							
				mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(i).getItemCode());
				// Brand column at 26 mm, printed only when the brand flag is 0. Its column title
				// is likewise drawn only then.
				if(is_ticket_display_brand_no == 0){//1.不显示品牌 0.显示品牌				
					mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(yPos), fontface, false, fontSize, ""+orderDtlList.get(i).getBrandNo());
				}			
				if(!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())){//有颜色时打印 颜色-规格，否则只打印规格
					mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(i).getColorNo()+"-"+orderDtlList.get(i).getSizeNo());
				}else{
					mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(i).getSizeNo());
				}
				if(is_ticket_display_discount == 0){//0.默认显示牌价、折扣					
					// A zero tag price prints -- in both the price and discount columns instead of
					// calling price2discount with it.
					if(!isZero(orderDtlList.get(i).getTagPrice().toString())){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(i).getTagPrice().toString());	
						mSmartPrint.DSZPLPrintTextLine(mm2inch(57), mm2inch(yPos), fontface, false, fontSize, price2discount(orderDtlList.get(i).getTagPrice(),orderDtlList.get(i).getSettlePrice()));
					}else{
						mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(yPos), fontface, false, fontSize, "--");
						mSmartPrint.DSZPLPrintTextLine(mm2inch(57), mm2inch(yPos), fontface, false, fontSize, "--");
					}					
				}
				//结算价								
				mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(i).getSettlePrice().toString());						
				mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(i).getQty().toString());
				//合计金额
				mSmartPrint.DSZPLPrintTextLine(mm2inch(91), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(i).getAmount().toString());
				yPos += 4.02;	        
		        // With 20 rows, the 18th row moves yPos to 122.36 and the page is sent. Rows 19
		        // and 20 go on page two, ending at 58.04 mm.
		        if(yPos < 121){//小票表格有多行 且明细未循环完
		            printHead = false;	//无需打印表头	            
		        }else{//大于页面高度则开启新的页面
		           printHead = true; //需要打印表头
		           y++;
		           // Mode 3 sends the finished page. y counts pages sent, and x and y are both set
		           // back to 1 before returning.
		           mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");//方法调用完成一张
		           yPos = 50;
		        }
			}
			// After the loop, yPos is either 50, when the last row filled a page, or below 121.
			// The totals need 25 mm, so a last row ending at 105 mm or later pushes them to a new
			// page with its own header. In the 20-row example, tailPos becomes 59.04.
			if(yPos == 50){//新页面，先打印表头再打印表尾
				printHead(model);//打印表头
				tailPos = 50;
				printTail(orderPayWayList, model);
			}else if(yPos + 25 < 130){
				tailPos = yPos +1;
				printTail(orderPayWayList, model);
			}else{//大于页面高度则开启新的页面
				y++;
				mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");//方法调用完成一张
				printHead(model);//打印表头
				tailPos = 50;
				printTail(orderPayWayList, model);
			}									
			// The cutter is enabled only before the final send of the ticket. Page breaks inside
			// the loop send without it.
			mSmartPrint.DSZPLSetCutter(1,true);
			result = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");//方法调用全部完成			
		}
		// Only the copy passed IsEndPrint 1 closes the link, so earlier copies of the same ticket
		// reuse it.
		if (IsEndPrint == 1) {// 结束
			if (mSmartPrint != null) {
				boolean wifiState = mSmartPrint.DSWifiState();
				if (wifiState) {
					mSmartPrint.DSCloseWifi();
				}
			}
		}		
		//重置默认值
		x = 1;
		// Resetting x and y on every exit means the next ticket starts its page counts from 1.
		y = 1;
		return result;
	}
	private void printTail(List<OrderPayWayBean> orderPayWayList, SalePrintDto model) {
		double printHight;
		// Totals block at tailPos. The amount lines sit 0.05, 0.2 and 0.35 inch below it and the
		// payments from 0.56 inch, followed by the rules and the two remark blocks. Offsets mix
		// inches, added directly, and millimetres, converted through mm2inch.
		printHight = mm2inch(tailPos);
		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight +0.05 , fontface, false, fontSize, "合计");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight +0.05 , fontface, false, fontSize, model.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight +0.05 , fontface, false, fontSize, model.getAllAmount().toString());			

		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight +0.2 , fontface, false, fontSize, "付款");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight +0.2 , fontface, false, fontSize, model.getAmount().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight+0.35 , fontface, false, fontSize, "找零");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight+0.35 , fontface, false, fontSize, model.getRemainAmount().toString());
		// Company name shares the change line on the left; it is taken from the ticket, not from
		// preferences.
		if(is_ticket_display_company_name == 0){//0表示显示公司名称				
			mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+0.35 , fontface, false, fontSize, model.getCompanyName());
		}
		//*** 支付方式		
		linkList.clear();
		// Everything from the payments on, rules and remarks included, is drawn only when the
		// payment list is non-empty.
		if (null != orderPayWayList && orderPayWayList.size() > 0) {					
			for (int j = 0; j < orderPayWayList.size(); j++) {
				String payWayStr = orderPayWayList.get(j).getPayName() + ":" + orderPayWayList.get(j).getAmount();
				// addFirst reverses the payments, so index 0 holds the last one. The loop below
				// walks from the end back to index 0, which puts them on paper in their original
				// order.
				linkList.addFirst(payWayStr);
			}	
			try {
				double pos = 105 - linkList.get(linkList.size() - 1).getBytes("GB2312").length * 1.5 - 5;
				double ymoneyPos = printHight;
				for (int m = linkList.size() - 1; m > 0; m--) {
					if (pos < 0) {						
						pos = 105 - linkList.get(m).getBytes("GB2312").length * 1.5 - 5;
						ymoneyPos += 0.2;
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), ymoneyPos+0.56, fontface, false, fontSize, linkList.get(m));
					pos = pos - linkList.get(m - 1).getBytes("GB2312").length * 1.5 - 5;
				}
				if (pos < 0) {						
					pos = 105 - linkList.get(0).getBytes("GB2312").length * 1.5 - 5;
					ymoneyPos += 0.2;
				}
				mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), ymoneyPos+0.56, fontface, false, fontSize,linkList.get(0));															
			} catch (Exception e) {
				// An encoding error drops the rest of the payment line, but the rules and remarks
				// below are still drawn.
				e.printStackTrace();
			}			

			//尾表打印线
			mSmartPrint.Print_HLine(0, mm2inch(62), printHight, mm2inch(38), mm2inch(0.3));
			mSmartPrint.Print_HLine(0, mm2inch(62), printHight+0.5, mm2inch(38), mm2inch(0.3));
			mSmartPrint.Print_HLine(0, mm2inch(1), printHight+0.69, mm2inch(100), mm2inch(0.3));
			//*** 备注
			double remarkHeight = 0;
			String order_remark = model.getRemark();
			// The literal text null is treated like a missing remark.
			if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
				order_remark = "订单备注：".concat(order_remark);
				// Up to 40 characters, prefix included, fit on one line. Longer remarks are cut
				// into 41-character pieces, so 90 characters give pieces 0–41, 41–82 and 82–90.
				if ((order_remark.length() > 0) && (order_remark.length() <= 40)) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+0.72, fontface, false, fontSize, order_remark);
				}else{
					for (int j = 0; j <= order_remark.length() / 41; j++) {
						if ((j+1) * 41 >= order_remark.length()) {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+0.77+remarkHeight, fontface, false, fontSize,
									order_remark.substring(j * 41, order_remark.length()) + " ");
						}else{
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+0.77+remarkHeight, fontface, false, fontSize,
									order_remark.substring(j * 41, (j+1) * 41));
							// mm2inch(3) is one 3 mm text line, about 0.118 inch.
							remarkHeight+=mm2inch(3);
						}
					}
				
				}
				remarkHeight+=mm2inch(3);
			}
			// Leaves one blank line between the order remark and the ticket remark, or at the top
			// when there is no order remark.
			remarkHeight+=mm2inch(3);
			
			if (null != print_ticket_remark && !TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
				// The configured ticket remark is split at each Chinese full stop into sentences.
				// Each sentence starts on a new line and is wrapped like the order remark.
				String[] remark = print_ticket_remark.split("。");
				if (remark.length > 0) {
					double remarkUnitHeight = mm2inch(2);
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+remarkHeight+0.72, fontface, false, fontSize,"特别提示");
					for (int j = 0; j < remark.length; j++) {//备注文字超过40个字时分行打印
						if (remark[j].length() > 40) {
							for (int k = 0; k <= remark[j].length() / 41; k++) {
								if ((k+1) * 41 >= remark[j].length()) {
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+remarkHeight+0.77+remarkUnitHeight, fontface, false, fontSize,
											remark[j].substring(k * 41, remark[j].length()) + " ");
								}else{
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+remarkHeight+0.77+remarkUnitHeight, fontface, false, fontSize,
											remark[j].substring(k * 41, (k+1) * 41));
									remarkUnitHeight+=mm2inch(3);
								}
							}
						}else{
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+remarkHeight+0.77+remarkUnitHeight, fontface, false, fontSize, remark[j]);
						}
						remarkUnitHeight+=mm2inch(3);
					}
				}
				
			}
		}									
	}

	private void printHead(SalePrintDto model) {
		// Opens a new page with mode 2 and draws the shared header: order barcode at 16 mm, title,
		// the dates and order data at x 65 mm, shop details on the left, and the column titles
		// between the rules at 44 and 48.5 mm.
		mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
		mSmartPrint.DSSetDirection(0);
		if(model.getOrderNo().length()>=20){//单号达到20位时先缩小条码宽度
			mSmartPrint.DSSetBarcodeDefaults(1,3);
		}			
		//打印条碼
		mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(16), 0.3, 26, 28, true, false, model.getOrderNo());
		//*** 打印表头
		if(is_ticket_display_brand_logo == 1){//1表示显示自定义的品牌名称
			if(!TextUtils.isEmpty(ticket_print_brand_name)&&!ticket_print_brand_name.equals("null")){
				// With the logo flag at 1, the configured brand name is drawn in bold as text.
				// This header never draws a logo image.
				mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(8), fontface, true, 22,ticket_print_brand_name);
			}
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(12), fontface, false, 22,"销售单");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(16), fontface, false, fontSize, "系统日： " + model.getCreateTime());
		// The print time is taken on each call, so the pages of a multi-page ticket can show
		// different times.
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(20), fontface, false, fontSize, "    打印： " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(24), fontface, false, fontSize, "交易日： " + model.getOutDate());
		if(!TextUtils.isEmpty(model.getBusinessTypeStr())&&!model.getBusinessTypeStr().equals("null")){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： " + model.getBusinessTypeStr());
		}else{
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： ");
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface, false, fontSize, "    单号： " + model.getOrderNo());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(36), fontface, false, fontSize, "营业员： " + model.getAssistantName());
		if(!TextUtils.isEmpty(model.getVipNo())&&!model.getVipNo().equals("null")){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize, "会员卡：  " + model.getVipNo() );	
		}else{
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize, "会员卡：  ");	
		}
		
		// Random code shares the 24 mm line with the trade date column, further left at 45 mm.
		if (!FileUtils.isEmpty(model.getRandomCode())) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(24), fontface, false, fontSize, "随机码："+model.getRandomCode() );
		}	
		//*************************厂商等相关信息**********************************/
		
		if(is_ticket_display_shop_name ==1){//1表示不显示门店名称
		}else if(is_ticket_display_shop_name == 0){//0.显示门店名称
			// Shop name on the left, shown when the flag is 0 and the name is set. A flag of 1 or
			// any other value hides it.
			if(!TextUtils.isEmpty(model.getShopName())&&!model.getShopName().equals("null")){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(28),fontface,false,fontSize, model.getShopName());
			}			
		}
		
		// Phone and address are read from preferences on each call, not from the ticket.
		String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
		
		if(is_ticket_display_shop_address == 0){//小票印字门店显示地址 0显示 1不显示
			if(!TextUtils.isEmpty(TEL) && !TEL.equals("null")){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(40),fontface,false,fontSize, "Tel:" + PreferenceUtils.getPrefString(context, "shopTel", ""));
			}
			String  address = PreferenceUtils.getPrefString(context, "shopAddress", "");
			// Addresses over 20 characters wrap once at character 20, and the rest goes on the
			// second line however long it is.
			if(address.length() > 20){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34),fontface,false,fontSize, address.substring(0, 20));
				mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(37),fontface,false,fontSize, address.substring(20));

			}else{
				if(!FileUtils.isEmpty(address)){
					mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34),fontface,false,fontSize, address);
				}
			}
		}		
		if(is_ticket_display_discount == 0){//0.牌价折扣
			
			mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(45), fontface, false, fontSize, "牌价");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(58), mm2inch(45), fontface, false, fontSize, "折扣");
			
		}
		if(is_ticket_display_brand_no ==1){//1.不显示品牌 0.显示品牌
			
		}else if(is_ticket_display_brand_no == 0){//0.显示品牌
			mSmartPrint.DSZPLPrintTextLine(mm2inch(27), mm2inch(45), fontface, false, fontSize, "品牌");
		}
		//商品编码
		mSmartPrint.DSZPLPrintTextLine(mm2inch(7), mm2inch(45), fontface, false, fontSize, "商品编码");
		//规格
		mSmartPrint.DSZPLPrintTextLine(mm2inch(35), mm2inch(45), fontface, false, fontSize, "规格");
		//结算价
		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(45), fontface, false, fontSize, "结算价");	
		//数量	
		mSmartPrint.DSZPLPrintTextLine(mm2inch(82), mm2inch(45), fontface, false, fontSize, "数量");	
		//金额
		mSmartPrint.DSZPLPrintTextLine(mm2inch(92), mm2inch(45), fontface, false, fontSize, "金额");
		//表格横线
		mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(44), mm2inch(100), mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(48.5), mm2inch(100), mm2inch(0.3));
		
	}
	
	/**
	 * 解析尺寸列表（去重，保持原顺序）
	 */
	private List<String> parseList(String s) {		
		// The input has the form size@value joined by underscores, and only the part before each @
		// is kept. S@1_M@2_S@3 gives [S, M]: the repeat is dropped and first-seen order kept. Each
		// membership check scans the result list, so the cost grows with the square of the count.
		String[] s1 = s.split("_");
		List<String> sizeList = new ArrayList<String>();// 尺寸list
		for (int i = 0; i < s1.length; i++) {
			String[] sn = s1[i].split("@");
			sizeList.add(sn[0]);
		}		
		List<String> sizeList1 = new ArrayList<String>();
		for (String element : sizeList) {
			if (Collections.frequency(sizeList1, element) < 1)
				sizeList1.add(element);
		}

		return sizeList1;
	}
	
	private Map<String, String> parseSizeList(String s) {
		// Maps each size to the text after its @: S@1_M@2 gives {S=1, M=2}. A repeated size keeps
		// its last value. A segment without a value after @ throws ArrayIndexOutOfBoundsException.
		String[] s1 = s.split("_");
		Map<String, String> sizeMap = new HashMap<>();
		for (int i = 0; i < s1.length; i++) {
			sizeMap.put(s1[i].split("@")[0], s1[i].split("@")[1]);
		}
		return sizeMap;
	}

    /**打印测试页
     */
    private boolean PrintDocTest() {
        // 申请纸张大小，单位英寸
        mSmartPrint.SetPageLength(5);
        // 添加纸张
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        // 确认页面方向
        mSmartPrint.DSSetDirection(0);
        // 打印标题
        mSmartPrint.PrintText(0, 30, mm2inch(20), mm2inch(15), 2, 2, "云海RS1-打印测试页");
        // 打印副标题
        mSmartPrint.PrintText(0, 30, mm2inch(40), mm2inch(25), 2, 2, "云店通APP");
        // 打印提示信息
        mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(35), 1, 1, "恭喜！");
        // The large test page is 5 inches long and is sent at the dark density of 5. PrintTagTest
        // below uses 3 inches and density 30. Both show the model name, the printer address from
        // xmlIP and the device address from wifiInfo.
        mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(40), 1, 1, "如果你可以读取这段信息，说明打印机与设备连接正常");
        mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(45), 1, 1, "打印时间：" + DateUtil.date(new Date().getTime()));
        // The printAModel preference, default 0, only chooses which model name the page shows. It
        // changes nothing else in the job.
        if (PreferenceUtils.getPrefInt(context, "printAModel", 0) == 0) {
            mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(50), 1, 1, "打印机型号：得实DL-218");
        } else {
            mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(50), 1, 1, "打印机型号：博思得IQ1202");
        }
        mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(55), 1, 1, "打印机IP地址：" + xmlIP);
        // intToIp always returns a dotted string, so the device line prints even when Wi‑Fi
        // reports address 0, as 0.0.0.0.
        if (!TextUtils.isEmpty(intToIp(wifiInfo.getIpAddress()))) {
            mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(60), 1, 1, "设备 IP地址：" + intToIp(wifiInfo.getIpAddress()));
        }
        // 页面打印完成，进行打印。
        boolean result = mSmartPrint.PrintText(3, dark, 0, 0, 1, 1, "");
        // Closes the link itself, so jobs 10 and 11 need no cleanup beyond clearing the flag.
        if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
            mSmartPrint.DSCloseWifi();
        }
        return result;
    }

    /**打印测试页
     */
    private boolean PrintTagTest() {
        // 申请纸张大小，单位英寸
        mSmartPrint.SetPageLength(3);
        // 添加纸张
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        // 确认页面方向
        mSmartPrint.DSSetDirection(0);
        // 打印标题
        mSmartPrint.PrintText(0, 30, mm2inch(30), mm2inch(3), 1, 1, "云海RS1-打印测试页");
        // 打印副标题
        mSmartPrint.PrintText(0, 30, mm2inch(35), mm2inch(7), 1, 1, "云店通APP");
        // 打印提示信息
        mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(11), 1, 1, "恭喜！");
        mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(15), 1, 1, "打印机与设备连接正常");
        mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(19), 1, 1, "打印时间：" + DateUtil.date(new Date().getTime()));
        if (PreferenceUtils.getPrefInt(context, "printAModel", 0) == 0) {
            mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(24), 1, 1, "打印机型号：得实DL-218");
        } else {
            mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(24), 1, 1, "打印机型号：博思得IQ1202");
        }
        mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(28), 1, 1, "打印机IP地址：" + xmlIP);
        if (!TextUtils.isEmpty(intToIp(wifiInfo.getIpAddress()))) {
            mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(32), 1, 1, "设备 IP地址：" + intToIp(wifiInfo.getIpAddress()));
        }

        // 页面打印完成，进行打印。
        boolean result = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
        // Same cleanup as the large test page. The result of the mode 3 send is returned
        // unchanged.
        if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
            mSmartPrint.DSCloseWifi();
        }
        return result;
    }

    /**
     * 将ip的整数形式转换成ip形式
     */
    private String intToIp(int ipInt) {
        // WifiInfo gives the IPv4 address with the first octet in the lowest byte, so the bytes
        // are read from low to high: 0x04030201 becomes 1.2.3.4. The right shift is arithmetic,
        // but & 0xFF keeps each octet within 0 to 255.
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    /*** 打印购物清单
     */
    public boolean PrintShoppingList(ShoppingListBean bean) {
        // Paged shopping list on 136 mm pages. It uses the same page logic as PrintSaleList, but a
        // row can take two text lines. A null bean returns false and leaves the link open.
        boolean result = false;
        double PrintY = 50;
        boolean isTitle = true;// 是否是标题
        if (bean != null) {
            mSmartPrint.SetPageLength(mm2inch(136));
            // 文本内容
            List<ShoppingListBean.OcOrderDtlDto> orderDtls = bean.getOrderDtls();

            if (orderDtls != null && orderDtls.size() > 0) {
                int orderDtlSize = orderDtls.size();

                // The first pass only counts pages into x. It assumes single-line rows, so wrapped
                // names are not counted.
                for (int i = 0; i < orderDtlSize; i++) {
                    PrintY = PrintY + 4.02;
                    if (!(PrintY < 125)) {
                        PrintY = 50;
                        x++;
                    }
                }
                if (!(PrintY + 30 < 125) && !(PrintY == 44)) {
                    // 尾部打印超过页数则换页
                    x++;
                }
                PrintY = 50;
                for (int i = 0; i < orderDtlSize; i++) {
                    // header页眉
                    if (isTitle) {
                        // 打印标题及相关信息
                        printShoppingListHead(bean);
                    }
                    String brandName = orderDtls.get(i).getBrandName();
                    if (brandName.length() > 4) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(4), mm2inch(PrintY), null, false, fontSize, brandName.substring(0, 4));
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(4), mm2inch(PrintY + 3), null, false, fontSize, brandName.substring(4, brandName.length()));
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(4), mm2inch(PrintY), null, false, fontSize, brandName);
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(65),mm2inch(PrintY),fontface,false,fontSize,orderDtls.get(i).getThirdSpec());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(90),mm2inch(PrintY),fontface,false,fontSize,orderDtls.get(i).getQty() + "");
                    String itemName = orderDtls.get(i).getItemName();
                    // Item names over 18 characters wrap once. The second line holds characters 18
                    // to 48; longer names are cut at 48 and end in .... A wrapped name adds one
                    // more 4.02 mm step to the row.
                    if (itemName.length() > 18) {// 商品名称换行打印
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(PrintY), fontface, false, fontSize, itemName.substring(0, 18));
                        if (itemName.length() <= 48) {// 商品名称最多打印两行
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(PrintY + 3), fontface, false, fontSize, itemName.substring(18, itemName.length()));
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(PrintY + 3), fontface, false, fontSize, itemName.substring(18, 48) + "...");
                        }
                        PrintY = PrintY + 4.02;
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(PrintY), fontface, false, fontSize, itemName);
                    }
                    PrintY = PrintY + 4.02;
                    // Page break at 121 mm as in PrintSaleList. With every name wrapped, nine rows
                    // reach 50 + 9 × 8.04 = 122.36 and close the page.
                    if (!(PrintY < 121)) {
                        y++;
                        // 页面打印完成，进行打印。
                        mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
                        PrintY = 50;
                        isTitle = true;
                    } else {
                        isTitle = false;
                    }
                }
                // 判断尾部信息从哪边开始打印
                if (PrintY == 50) {
                    // 第一组商品打印完后直接打印尾部
                    printShoppingListHead(bean);
                    // The last row closed a page, so the header is printed again and the tail
                    // starts at 50 mm on that new page.
                    tailPos = 50;
                    printShoppingListTail(bean);
                } else {
                    // The tail needs 25 mm. Otherwise the current page is sent and a new page with
                    // a header carries the tail.
                    if (PrintY + 25 < 130) {
                        tailPos = PrintY + 1;
                        printShoppingListTail(bean);
                    } else {
                        y++;
                        // 页面打印完成，进行打印。
                        mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
                        printShoppingListHead(bean);
                        tailPos = 50;
                        printShoppingListTail(bean);
                    }

                }

                mSmartPrint.DSZPLSetCutter(1, true);
                // 页面打印完成，进行打印。
                result = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
            }

            // The link is always closed here, whatever the copy count, since job 8 prints one list
            // per request.
            if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
                mSmartPrint.DSCloseWifi();
            }
        }
        x = 1;
        y = 1;
        return result;
    }
    /*** 购物清单或者订单头部信息打印
     */
    private void printShoppingListHead(ShoppingListBean bean) {
        // 页眉
        if (bean == null) {
            return;
        }
        // 添加纸张
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        // 确认页面为纵向
        mSmartPrint.DSSetDirection(0);
        // 标题
        mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(10), fontface, false, 32, bean.getTitle());
        // 订单编号条码
        mSmartPrint.PrintCode128(0, 30, mm2inch(19), mm2inch(15), 0.3, 26, 28, true, false, bean.getOrderNo());
        // orderSource 0 prints the own order number. Value 1 prints the third-party number when it
        // is present. Any other value prints no order number line, although the barcode above
        // always encodes the own number.
        if (bean.getOrderSource() == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(4), mm2inch(26), fontface, false, fontSize, "订单编号： " + bean.getOrderNo());
        } else if (bean.getOrderSource() == 1
                && !TextUtils.isEmpty(bean.getThirdOrderNo())
                && !bean.getThirdOrderNo().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(4), mm2inch(26), fontface, false, fontSize, "订单编号： " + bean.getThirdOrderNo());
        }
        if (!FileUtils.isEmpty(bean.getAddress())) {
            // Delivery address at 38 mm, below the time and quantity line at 34 mm, with no
            // wrapping.
            mSmartPrint.DSZPLPrintTextLine(mm2inch(4), mm2inch(38), fontface, false, fontSize, "收货地址：" + bean.getAddress());
        }
        if (!TextUtils.isEmpty(bean.getReceivingName())
                && !bean.getReceivingName().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(4), mm2inch(30), fontface, false, fontSize, "客户名称： " + bean.getReceivingName());
        }
        if (!FileUtils.isEmpty(bean.getDzdpPickupCode())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(30), fontface, false, fontSize, "提货码： " + bean.getDzdpPickupCode());
        }
        // getPayTime is read as epoch milliseconds and formatted in the device's time zone.
        mSmartPrint.DSZPLPrintTextLine(mm2inch(4), mm2inch(34), fontface, false, fontSize, "订购时间： "+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(bean.getPayTime())));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(34), fontface, false, fontSize, "商品数量： "+bean.getQty());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(4), mm2inch(45), fontface, false, fontSize, "品牌");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(45), fontface, false, fontSize, "商品名称");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65),mm2inch(45),fontface,false,fontSize,"规格");
        mSmartPrint
                .DSZPLPrintTextLine(mm2inch(90), mm2inch(45), fontface, false, fontSize, "数量");
        mSmartPrint.Print_HLine(0, mm2inch(3), mm2inch(44), mm2inch(100), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(3), mm2inch(48.5), mm2inch(100), mm2inch(0.3));
    }

    /**
     * 购物清单或者订单尾部信息打印
     */
    private void printShoppingListTail(ShoppingListBean bean) {
        if (bean == null) {
            return;
        }
        // tailPos is converted to inches, and every line below is placed as an inch offset from
        // it.
        double PrintZ = mm2inch(tailPos);
        mSmartPrint.Print_HLine(0, mm2inch(3.0), PrintZ + 0.04, mm2inch(100.0), mm2inch(0.3));
        String JDString = "";
        // Only the first custom-info entry is printed, even when the list holds more.
        if (!ListUtils.isEmpty(bean.getOrderCustomInfoList())) {
            JDString = bean.getOrderCustomInfoList().get(0);
        }
        if (!FileUtils.isEmpty(JDString)) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(4), PrintZ + 0.06, fontface, false, fontSize, "定制信息");
            PrintZ = PrintZ + mm2inch(3);
            // Custom info wraps every 40 characters, and each extra line moves PrintZ down 3 mm.
            if (JDString.length() > 40) {
                for (int j = 0; j <= JDString.length() / 40; j++) {
                    if ((j + 1) * 40 >= JDString.length()) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(4), PrintZ + 0.06, fontface, false, fontSize, JDString.substring(j * 40, JDString.length()) + " ");
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(4), PrintZ + 0.06, fontface, false, fontSize, JDString.substring(j * 40, (j + 1) * 40) + " ");
                        PrintZ = PrintZ + mm2inch(3);
                    }
                }
            }else {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(4), PrintZ + 0.06, fontface, false, fontSize, JDString);
            }
            PrintZ = PrintZ + mm2inch(4);
        }

        if ((!TextUtils.isEmpty(bean.getExpressNo())) && (!bean.getExpressNo().equals("null"))) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(4), PrintZ + 0.06, fontface, false, fontSize, "发货联");
        }

        double nextPrintY = 0;// 温馨提示起始偏移
        nextPrintY += mm2inch(3);

        double itemTipLineHeight = mm2inch(2);
        String tipInfo = bean.getPrintTicketRemark();
        // A return source of 102 drops the tips, the return address and the return contact. The
        // express barcode still prints.
        boolean isPrintWP = "102".equals(bean.getReturnInSource());// 退货来源为102时不打印温馨提示及退货信息
        if (!TextUtils.isEmpty(tipInfo) && !tipInfo.equals("null") && !isPrintWP) {
            // 自定义分割温馨提示,按句号分割
            String[] tipInfos = tipInfo.split("。");
            if (tipInfos.length > 0) {
                double tipLineOffset = mm2inch(2);// 当前提示行偏移
                mSmartPrint.DSZPLPrintTextLine(mm2inch(45), PrintZ + nextPrintY + 0.12, fontface, false, 22, "温馨提示");
                for (int j = 0; j < tipInfos.length; j++) {
                    String tempTipInfo = tipInfos[j];
                    if (tempTipInfo.length() > 40) {// 超过40个字符换行显示
                        // Tips over 40 characters wrap in 41-character pieces. The split removed
                        // the full stops, so the last piece of each sentence gets one back.
                        for (int k = 0; k <= tempTipInfo.length() / 41; k++) {
                            if ((k + 1) * 41 >= tempTipInfo.length()) {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(4), PrintZ + nextPrintY + 0.17 + tipLineOffset, fontface, false, fontSize, tempTipInfo.substring(k * 41, tempTipInfo.length()) + "。");
                            } else {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(4), PrintZ + nextPrintY + 0.17 + tipLineOffset, fontface, false, fontSize, tempTipInfo.substring(k * 41, (k + 1) * 41));
                                tipLineOffset += mm2inch(3);
                                itemTipLineHeight = itemTipLineHeight + mm2inch(3);
                            }
                        }
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(4), PrintZ + nextPrintY + 0.17 + tipLineOffset, fontface, false, fontSize, tempTipInfo + "。");
                    }
                    tipLineOffset += mm2inch(3);
                    itemTipLineHeight = itemTipLineHeight + mm2inch(3);
                }
            }
        }
        itemTipLineHeight = itemTipLineHeight + mm2inch(3);// 温馨提示打印完后空行往下顺移
        // 打印退货地址
        if (!TextUtils.isEmpty(bean.getReceivingAddress())
                && !isPrintWP) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(4), PrintZ + nextPrintY + 0.17 + itemTipLineHeight, fontface, false, fontSize, "退货地址： " + bean.getReceivingAddress());
        }
        // 退货联系人信息
        if (!isPrintWP) {
            String receiveName = bean.getReceivingNameReturn();
            String zipCode = bean.getZipCode();
            String phone = bean.getReceivingTelReturn();
            // Missing contact parts, or the text null, print as a single space, so the line keeps
            // its labels.
            if (!isEmpty(receiveName)) {
                if(TextUtils.isEmpty(receiveName) || receiveName.equals("null")){
                    receiveName = " ";
                }
                if(TextUtils.isEmpty(zipCode) || zipCode.equals("null")){
                    zipCode = " ";
                }
                if(TextUtils.isEmpty(phone) || phone.equals("null")){
                    phone = " ";
                }
                String tickeInfo = "退货联系人:" + receiveName + "     邮编:" + zipCode + "     电话：" + phone;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(4), PrintZ + nextPrintY + 0.17 + itemTipLineHeight + mm2inch(3), fontface, false, fontSize, tickeInfo);
                itemTipLineHeight = itemTipLineHeight + mm2inch(3);// 退货联系人行高
            }
        }
        if (!FileUtils.isEmpty(bean.getExpressNo())) {
            String expressCompany = bean.getLogisticsName();
            mSmartPrint.DSZPLPrintTextLine(mm2inch(8), PrintZ + nextPrintY + 0.17 + itemTipLineHeight + mm2inch(3), fontface, false, fontSize, expressCompany + "  快递单号:");
            // Express number as a Code 128 barcode 4 mm below its label line.
            mSmartPrint.PrintCode128(0, 30, mm2inch(6), PrintZ + nextPrintY + 0.17 + itemTipLineHeight + mm2inch(7), 0.3, 26, 28, true, false, bean.getExpressNo());
        }
    }

	@Override
	public boolean EPrintShoppingList(ShoppingListBean mShoppinglistBean) {
		// Single-page shopping list whose length is computed up front: 46 mm fixed, 8 mm per item,
		// and a tail allowance in addCount that starts at 20. Three items with no tips, return
		// data, express number or custom info give 46 + 24 + 20 = 90 mm.
		int length = 46;
		// Shifts the rows 5 mm up, so the first item row sits at 45 mm and the second header rule
		// at 43.5 mm.
		double OrderCodeVS = -5.0f;
		double NextHLineVS = 48.5f + OrderCodeVS;
		double PerLineHight = 4.02;
		boolean bRet = false;
		
		if (mShoppinglistBean == null) {
			return bRet;
		}

		List<ShoppingListBean.OcOrderDtlDto> tempDtl = mShoppinglistBean.getOrderDtls();
		// An empty item list closes the link and returns false without opening a page.
		if (tempDtl == null || tempDtl.size() <= 0) {
			if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
				mSmartPrint.DSCloseWifi();
			}
			return bRet;
		}
		int itemCount = tempDtl.size();
		String strTip = mShoppinglistBean.getPrintTicketRemark();
		//定制信息
		String JDString =  "";
//		当不为空时，只取第一条
		if (!ListUtils.isEmpty(mShoppinglistBean.getOrderCustomInfoList())){
			JDString = mShoppinglistBean.getOrderCustomInfoList().get(0);
		}
		
		length += itemCount * 8;
		
		int addCount = 20;

		//计算电子面单需要打印多长
		if (!TextUtils.isEmpty(strTip) && !strTip.equals("null") ) {
			// Tip estimate of 3 mm per line of up to 30 characters. A 65-character sentence counts
			// 65 / 30 + 1 = 3 lines, which is 9 mm.
			String[] ft = strTip.split("。");
			if (ft.length > 0) {
				for (String s : ft) {
					if (s.length() > 29) {
						for (int g = 0; g <= s.length() / 30; g++) {
							addCount += 3;
						}
					} else {
						addCount += 3;
					}
				}
			}
		}
		// Return address needs 4 mm, and 4 more when it is longer than 23 characters and wraps.
		if (!FileUtils.isEmpty(mShoppinglistBean.getReceivingAddress())) {
			addCount += 4;
			if (mShoppinglistBean.getReceivingAddress().length() > 23) {
				addCount += 4;
			}
		}
		
		if (!isEmpty(mShoppinglistBean.getReceivingNameReturn())) {
			addCount += 4;
		}
		
		// The express number needs 13 mm for its label and barcode.
		if (!FileUtils.isEmpty(mShoppinglistBean.getExpressNo())) {
			addCount += 13;
		}
		
		//定制信息计算
		if (!FileUtils.isEmpty(JDString)){
			if (JDString.length() > 30) {
				for (int g = 0; g <= JDString.length() / 30; g++) {
					addCount += 3 ;
				}
			} else {
				addCount += 3 ;
			}
		}
		
		mSmartPrint.SetPageLength(mm2inch(addCount + length));
		mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");
		mSmartPrint.DSSetDirection(0);
		
		String mTitleText = mShoppinglistBean.getTitle();
		mSmartPrint.DSZPLPrintTextLine(mm2inch(48),
				mm2inch(5), fontface, false,
				28, mTitleText);
		mSmartPrint.PrintCode128(0,
				30, mm2inch(21), mm2inch(10), 0.3, 26, 28,
				true, false, mShoppinglistBean.getOrderNo());
		if(mShoppinglistBean.getOrderSource() == 0){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
					mm2inch(21), fontface, false,
					fontSize, "订单编号： " + mShoppinglistBean.getOrderNo());
		}else if (mShoppinglistBean.getOrderSource() == 1
				&& !TextUtils.isEmpty(mShoppinglistBean.getThirdOrderNo())
				&& !mShoppinglistBean.getThirdOrderNo().equals("null")){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
					mm2inch(21), fontface, false,
					fontSize, "订单编号： " + mShoppinglistBean.getThirdOrderNo());
		}
		
		if (!FileUtils.isEmpty(mShoppinglistBean.getAddress())) {
			if (mShoppinglistBean.getAddress().length() > 23) {
				//23作为分隔
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
						mm2inch(33), fontface, false,
						fontSize, "收货地址：" + mShoppinglistBean.getAddress().substring(0,23));
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
						mm2inch(36), fontface, false,
						fontSize, mShoppinglistBean.getAddress().substring(23));
			} else {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
						mm2inch(33), fontface, false,
						fontSize, "收货地址：" + mShoppinglistBean.getAddress());
			}
		}
		//用户姓名
		if (!TextUtils.isEmpty(mShoppinglistBean.getReceivingName()) && !mShoppinglistBean.getReceivingName().equals("null") ) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
					mm2inch(25), fontface, false,
					fontSize, "客户名称： " + mShoppinglistBean.getReceivingName());
		}
		if (!FileUtils.isEmpty(mShoppinglistBean.getDzdpPickupCode())) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(67),
						mm2inch(25), fontface, false, fontSize,
						"提货码： " + mShoppinglistBean.getDzdpPickupCode());
			
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
				mm2inch(29), fontface, false, fontSize,
				"订购时间： " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(new Date(mShoppinglistBean.getPayTime())));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(67), mm2inch(29),
				fontface, false, fontSize,
				"商品数量： " + mShoppinglistBean.getQty());
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(40), fontface,
				false, fontSize, "品牌");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(28), mm2inch(40), fontface,
				false, fontSize, "商品名称");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(67), mm2inch(40), fontface,
				false, fontSize, "规格");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(82), mm2inch(40), fontface,
				false, fontSize, "数量");
		mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(39), mm2inch(80.0),
				mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(NextHLineVS), mm2inch(80.0),
				mm2inch(0.3));
		
		double mVS = 50.0f;
		int spaceM = 4;
		
		for (int t = 0; t < itemCount; t++) {
			String brandName = tempDtl.get(t).getBrandName();
			// Brand names over 4 characters continue 3 mm lower without adding height to the row.
			if (brandName.length() > spaceM) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
						mm2inch(OrderCodeVS + mVS), fontface, false,
						fontSize, brandName.substring(0, spaceM));
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
						mm2inch(OrderCodeVS + mVS + 3), fontface, false,
						fontSize, brandName.substring(spaceM, brandName.length()));
			} else {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
						mm2inch(OrderCodeVS + mVS), fontface, false, fontSize,
						brandName);
			}
			
			mSmartPrint.DSZPLPrintTextLine(mm2inch(67),
					mm2inch(OrderCodeVS + mVS), fontface, false, fontSize,
					tempDtl.get(t).getThirdSpec());
			
			mSmartPrint.DSZPLPrintTextLine(mm2inch(82),
					mm2inch(OrderCodeVS + mVS), fontface, false, fontSize,
					""+ tempDtl.get(t).getQty());
			
			String itemName = tempDtl.get(t).getItemName();
			//商品名称最多打印两行
			if (itemName.length() > 14) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(28),
						mm2inch(OrderCodeVS + mVS), fontface, false,
						fontSize,
						itemName.substring(0, 14));
				if (itemName.length() <= 42) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(28),
							mm2inch(OrderCodeVS + mVS + 3),
							fontface, false, fontSize,
							itemName.substring(14, itemName.length()));
					mVS += PerLineHight;
				} else {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(28),
							mm2inch(OrderCodeVS + mVS + 3),
							fontface, false, fontSize,
							itemName.substring(14, 42) + "...");
					mVS += PerLineHight;
				}
			} else {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(28),
						mm2inch(OrderCodeVS + mVS), fontface, false,
						fontSize, itemName);
			}
			mVS += PerLineHight;
			
		}
		// The tail starts 1 mm below the last row.
		tailPos = OrderCodeVS + mVS + 1;
		double printHight = mm2inch(tailPos);
		mSmartPrint.Print_HLine(0, mm2inch(14), 0.04 + printHight, mm2inch(80.0),
				mm2inch(0.3));

		/*************定制信息***************/
		if (!FileUtils.isEmpty(JDString)){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
					0.06 + printHight,
					fontface, false, fontSize,
					"定制信息");
			printHight += mm2inch(3);
			if (JDString.length() > 30) {
				for (int g = 0; g <= JDString.length() / 30; g++) {
					if ((g + 1) * 30 >= JDString.length()) {
						mSmartPrint.DSZPLPrintTextLine(
								mm2inch(16),
								0.06 + printHight,
								fontface, false, fontSize,
								JDString.substring(g * 30, JDString.length()) + " ");
					} else {
						mSmartPrint.DSZPLPrintTextLine(
								mm2inch(16),
								0.06 + printHight,
								fontface, false, fontSize,
								JDString.substring(g * 30, (g + 1) * 30) + " ");
						printHight += mm2inch(3);
					}
				}
			} else {
				mSmartPrint.DSZPLPrintTextLine(
						mm2inch(16),
						0.06 + printHight,
						fontface, false, fontSize,
						JDString);
			}
			
			printHight += mm2inch(4);
		}

		if (!TextUtils.isEmpty(mShoppinglistBean.getExpressNo()) && !mShoppinglistBean.getExpressNo().equals("null") ) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
					0.06 + printHight,
					fontface, false, fontSize,
					"发货联");
		}
		
		double remarkHeight = mm2inch(3);
		
		double temp2 = mm2inch(2);
		
		//退货来源为102时不打印温馨提示及退货信息
		boolean isPrintWP = "102".equals(mShoppinglistBean.getReturnInSource())
				? true : false;
		
		//温馨提示
		if (!TextUtils.isEmpty(strTip) && !strTip.equals("null") && !isPrintWP) {
			String[] ft = strTip.split("。");
			if (ft.length > 0) {
				double temp3 = mm2inch(2);
				mSmartPrint.DSZPLPrintTextLine(mm2inch(47),
						printHight + remarkHeight + 0.12, fontface, false, 22,
						"温馨提示");
				for (String s : ft) {
					if (s.length() > 29) {
						for (int g = 0; g <= s.length() / 30; g++) {
							if ((g + 1) * 30 >= s.length()) {
								mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
										printHight + remarkHeight + 0.17 + temp3, fontface,
										false, fontSize,
										s.substring(g * 30, s.length()) + "。");
								
							} else {
								mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
										printHight + remarkHeight + 0.17 + temp3, fontface,
										false, fontSize,
										s.substring(g * 30, (g + 1) * 30));
								temp3 = temp3 + mm2inch(3);
								temp2 += mm2inch(3);
							}
						}
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
								printHight + remarkHeight + 0.17 + temp3, fontface,
								false, fontSize,
								s + "。");
					}
					temp3 = temp3 + mm2inch(3);
					temp2 += mm2inch(3);
				}
			}
		}
		
		if (!FileUtils.isEmpty(mShoppinglistBean.getReceivingAddress()) && !isPrintWP) {
			// temp2 carries the height of the tip lines, so the return address starts below them.
			temp2 += mm2inch(3);;
			String addStr = mShoppinglistBean.getReceivingAddress();

			if (addStr.length() > 23) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
						printHight + remarkHeight + 0.17 + temp2, fontface, false,
						fontSize, "退货地址："
								+ addStr.substring(0, 23));
				temp2 += mm2inch(3);
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
						printHight + remarkHeight + 0.17 + temp2, fontface, false,
						fontSize, addStr.substring(23));
				
			} else {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
						printHight + remarkHeight + 0.17 + temp2, fontface, false,
						fontSize, "退货地址：" + addStr);
			}
		}
		
		if (!isPrintWP){
			String receiveNameReturn = mShoppinglistBean.getReceivingNameReturn();
			String zipCode = mShoppinglistBean.getZipCode();
			String receiveTel = mShoppinglistBean.getReceivingTelReturn();
			if (!isEmpty(receiveNameReturn)) {
				if (TextUtils.isEmpty(receiveNameReturn) || receiveNameReturn.equals("null") ) receiveNameReturn = " ";
				if (TextUtils.isEmpty(zipCode) || zipCode.equals("null") ) zipCode = " ";
				if (TextUtils.isEmpty(receiveTel) || receiveTel.equals("null") ) receiveTel = " ";
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
						printHight + remarkHeight + 0.17 + temp2 + mm2inch(3), fontface, false,
						fontSize, "退货联系人:" + receiveNameReturn + "  邮编:" + zipCode + "  电话:" + receiveTel);
				temp2 += mm2inch(3);
			}

		}
		if (!FileUtils.isEmpty(mShoppinglistBean.getExpressNo())) {
			mSmartPrint.DSZPLPrintTextLine(
					mm2inch(20),
					printHight + remarkHeight + 0.17 + temp2 + mm2inch(3),
					fontface, false, fontSize,
					mShoppinglistBean.getLogisticsName() + "  快递单号:");
			
			mSmartPrint.PrintCode128(0,
					30, mm2inch(18),
					printHight + remarkHeight + 0.17 + temp2 + mm2inch(7), 0.3, 26, 28,
					true, false, mShoppinglistBean.getExpressNo());
		}

		// The cutter is enabled only for this single send, and the link is closed whatever the
		// result.
		mSmartPrint.DSZPLSetCutter(1, true);
		bRet = mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
			
		return bRet;
	}
	
	/**
	 * 打印顺丰快递单号标签
	 */
	public boolean PrintExpressTAGTest(ExpressInfoBean bean) {
		// Grid express label on a 60 mm page. Five horizontal and four vertical rules form the
		// boxes. Two bundled drawable images go top left, the express number as a barcode top
		// right, then the sender block, the receiver block and a remark label.
		boolean bRet = true;
		
		double H = 60.0f;
		
		mSmartPrint.SetPageLength(mm2inch(H));
		mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");
		mSmartPrint.DSSetDirection(0);
		
		int LV = -2;
		int row1 = 2;
		int row2 = 22;
		int row3 = 33;
		int row4 = 44;
		int row5 = 55;
		
		int CoPY1 = 15;
		int CoPX1 = 15;
		
		mSmartPrint.Print_HLine(0, mm2inch(CoPY1),
				mm2inch(row1),
				mm2inch(78.0),
				mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(CoPY1), mm2inch(row2),
				mm2inch(78.0),
				mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(CoPY1), mm2inch(row3),
				mm2inch(78.0),
				mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(CoPY1), mm2inch(row4),
				mm2inch(78.0),
				mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(CoPY1), mm2inch(row5),
				mm2inch(78.0),
				mm2inch(0.3));
		mSmartPrint.Print_VLine(0, mm2inch(CoPX1),
				mm2inch(row1),
				mm2inch(row5 - row1),
				mm2inch(0.3));

		mSmartPrint.Print_VLine(0, mm2inch(94.6 + LV),
				mm2inch(row1),
				mm2inch(row5 - row1),
				mm2inch(0.3));
		
		mSmartPrint.Print_VLine(0, mm2inch(23),
				mm2inch(row2),
				mm2inch(row5-row3),
				mm2inch(0.3));
		
		mSmartPrint.Print_VLine(0, mm2inch(41),
				mm2inch(row1),
				mm2inch(row2-row1),
				mm2inch(0.3));
		
//=================第一层一维码区======================
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.sf_logo);

		// Both drawables are scaled to 160 × 55 pixels by the inherited resizeImage.
		Bitmap bitmap1 = resizeImage(bitmap, 160, 55);

		bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.sf_tel);
		Bitmap bitmap2 = resizeImage(bitmap, 160, 55);


		// Each image is drawn only when resizeImage returned one.
		if (bitmap1 != null) {
			mSmartPrint.DSZPLPrintImageWhite(mm2inch(17.5), mm2inch(5),
					bitmap1, 300.0);
		}

		if (bitmap2 != null) {
			mSmartPrint.DSZPLPrintImageWhite(mm2inch(17.5), mm2inch(13),
					bitmap2, 300.0);
		}
		
		mSmartPrint.DSPrintCode128Dispersion(0, 30,
				mm2inch(43),
				mm2inch(6), 0.35, 30,
				null, false, "" + bean.getExpressNo());
		
//=================第三层区======================
		//左1
		mSmartPrint.PrintText(0, 30, mm2inch(18),
				mm2inch(row2 + 1), 1, 1, "寄");
		mSmartPrint.PrintText(0, 30, mm2inch(18),
				mm2inch(row2 + 4), 1, 1, "件");
		mSmartPrint.PrintText(0, 30, mm2inch(18),
				mm2inch(row2 + 7), 1, 1, "人");
		
		mSmartPrint.PrintText(0, 30, mm2inch(18),
				mm2inch(row3 + 1), 1, 1, "收");
		mSmartPrint.PrintText(0, 30, mm2inch(18),
				mm2inch(row3 + 4), 1, 1, "件");
		mSmartPrint.PrintText(0, 30, mm2inch(18),
				mm2inch(row3 + 7), 1, 1, "人");
		int FontSize = 20;

		//右1
		mSmartPrint.DSZPLPrintTextLine(mm2inch(26),
				mm2inch(row2 + 1), null, false, FontSize, bean.getFromName() + bean.getFromTel());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(26),
				mm2inch(row2 + 4), null, false, FontSize, bean.getFromProvince()
						+ bean.getFromCity() + bean.getFromCounty());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(26),
				mm2inch(row2 + 7), null, false, FontSize, bean.getFromAddress());
		//右2
		mSmartPrint.DSZPLPrintTextLine(mm2inch(26),
				mm2inch(row3 + 1), null, false, FontSize, bean.getReceivingName() + bean.getReceivingTel());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(26),
				mm2inch(row3 + 4), null, false, FontSize, bean.getProvince()
						+ bean.getCity() + bean.getCounty());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(26),
				mm2inch(row3 + 7), null, false, FontSize, bean.getReceivingAddress());

		//备注
		mSmartPrint.PrintText(0, 30, mm2inch(16),
				mm2inch(48), 1, 1, "备注：");
		
		
		// Sent at the dark density, and the link is closed without a null check on mSmartPrint.
		bRet = mSmartPrint.PrintText(3, dark, 0.0, 0.0, 1, 1, "");
		if (mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return bRet;
	}


	public boolean printTAGB(ExpressInfoBean expressInfo)
	{
		// Draws a first grid label and sends it. Then it returns the result of PrintExpressTAGTest
		// for the expressInfoBean field, so one call sends two labels and the first send's result
		// is not kept.
		mSmartPrint.SetPageLength(mm2inch(60));
		mSmartPrint.PrintText(2, 30,0, 0, 1, 1, "");
		mSmartPrint.DSSetDirection(0);

		int xpos,ypos; //坐标微调
		xpos=-1;
		ypos=5;

		mSmartPrint.Print_HLine(0,mm2inch(16),mm2inch(0),mm2inch(77.0),mm2inch(0.3));
		mSmartPrint.Print_HLine(0,mm2inch(16),mm2inch(11),mm2inch(77.0),mm2inch(0.3));
		mSmartPrint.Print_HLine(0,mm2inch(16),mm2inch(22),mm2inch(77.0),mm2inch(0.3));
		mSmartPrint.Print_HLine(0,mm2inch(16),mm2inch(33),mm2inch(77.0),mm2inch(0.3));
		mSmartPrint.Print_HLine(0,mm2inch(16),mm2inch(44),mm2inch(77.0),mm2inch(0.3));
		mSmartPrint.Print_HLine(0,mm2inch(16),mm2inch(55),mm2inch(77.0),mm2inch(0.3));
		
		mSmartPrint.Print_VLine(0,mm2inch(16),mm2inch(0),mm2inch(55.0),mm2inch(0.3));
		mSmartPrint.Print_VLine(0,mm2inch(93.6+xpos),mm2inch(0),mm2inch(55.0),mm2inch(0.3));
		mSmartPrint.Print_VLine(0,mm2inch(24),mm2inch(11),mm2inch(44.0),mm2inch(0.3));
		mSmartPrint.Print_VLine(0,mm2inch(39),mm2inch(44),mm2inch(11.0),mm2inch(0.3));
		mSmartPrint.Print_VLine(0,mm2inch(69),mm2inch(0),mm2inch(22.0),mm2inch(0.3));
		mSmartPrint.Print_VLine(0,mm2inch(69),mm2inch(44),mm2inch(11.0),mm2inch(0.3));
		mSmartPrint.DSPrintCode128Dispersion(0,30,mm2inch(18),mm2inch(2.0),0.2,20,null,false,expressInfo.getExpressNo());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(74), mm2inch(8.5-ypos), null, false, 32, "顺丰次日");
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(12), 1, 1, "目");
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(15), 1, 1, "的");
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(18), 1, 1, "地");
		// The destination code prints only when present and not the text null. Its three-character
		// label prints always.
		if(!TextUtils.isEmpty(expressInfo.getDestCode())&&!expressInfo.getDestCode().equals("null"))
			mSmartPrint.PrintText(0, 30,mm2inch(26), mm2inch(15), 1, 1, ""+expressInfo.getDestCode());
		mSmartPrint.PrintText(0, 30,mm2inch(70), mm2inch(12), 1, 1, "收件号：");
		mSmartPrint.PrintText(0, 30,mm2inch(70), mm2inch(15), 1, 1, "寄件员：");
		mSmartPrint.PrintText(0, 30,mm2inch(70), mm2inch(18), 1, 1, "派件员：");
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(23), 1, 1, "收");
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(26), 1, 1, "件");
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(29), 1, 1, "人");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(27),mm2inch(23),null, false, 20,expressInfo.getReceivingName()+expressInfo.getReceivingTel());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(27),mm2inch(26),null, false, 20, expressInfo.getProvince()+expressInfo.getCity()+expressInfo.getCounty());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(27),mm2inch(29),null, false, 20, expressInfo.getReceivingAddress());
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(34), 1, 1, "寄");
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(37), 1, 1, "件");
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(40), 1, 1, "人");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(27),mm2inch(34),null, false, 20, expressInfo.getFromName()+expressInfo.getFromTel());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(27),mm2inch(37),null, false, 20, expressInfo.getFromProvince()+expressInfo.getFromCity()+expressInfo.getFromCounty());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(27),mm2inch(40),null, false, 20, expressInfo.getFromAddress());
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(45),1, 1, "托");
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(48), 1, 1, "寄");
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(51), 1, 1, "物");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(41),mm2inch(44),null, false, 18, "付款方式："+expressInfo.getPayMode());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(41),mm2inch(51.7-ypos),null, false, 18, "月结账号："+expressInfo.getMonthCard());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(41),mm2inch(54.4-ypos),null, false, 18, "第三方地区："+expressInfo.getPayAreaCode());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(41),mm2inch(52),null, false, 18, "重量：          费用:   ");
		mSmartPrint.PrintText(0, 30,mm2inch(72), mm2inch(45), 1, 1, "签名：");
		mSmartPrint.PrintText(0, 30,mm2inch(79), mm2inch(51), 1, 1, "__月__日");
		mSmartPrint.PrintText(3, 30,0, 0, 1, 1, "");

		return PrintExpressTAGTest(expressInfoBean);
	}

	public void NewprintHead(SalePrintDto salePrintDto) {

		// Opens a page at density 5 and draws the header of the NewPrintSaleList ticket: logo
		// block at the top left, order barcode at 21 mm, the data column at x 65 mm, and the
		// column titles framed by rules at 47 and 51.5 mm.
		mSmartPrint.PrintText(2, 5, 0, 0, 1, 1, "");
		mSmartPrint.DSSetDirection(0);

		int nMenuTime = 65;

		double nShopTaxX = 1.5;// 左边距
		double nShopTelX = 1.5;

		if (salePrintDto.getOrderNo().length() >= 20) {
			mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
		}

		double logoX = nShopTaxX;
		double logoY = 6;

		// Logo flag 1 tries the saved logo file, scaled to 400 × 100 pixels. When there is no file
		// or it cannot be decoded, PrintBrandLogo draws text instead, as it does when the flag is
		// not 1.
		if (is_ticket_display_brand_logo == 1) {
			String filePath = FileUtils.getBrandLogoFile(context);
			if(!TextUtils.isEmpty(filePath)) {
				Bitmap bitmap = BitmapFactory.decodeFile(filePath);
				bitmap = resizeImage(bitmap, 400, 100);
				if (bitmap != null) {
					mSmartPrint.DSSetThread(25);
					mSmartPrint.DSZPLPrintImage(mm2inch(logoX), mm2inch(logoY), bitmap, 300);
				} else {
					PrintBrandLogo(logoX, logoY, salePrintDto.getShopMainBrandListStr());
				}
			} else
				PrintBrandLogo(logoX, logoY, salePrintDto.getShopMainBrandListStr());
		} else {
			PrintBrandLogo(logoX, logoY, salePrintDto.getShopMainBrandListStr());
		}

		mSmartPrint.PrintCode128(0, 30, mm2inch(nShopTaxX),
				mm2inch(14 + 7), 0.3, 26, 28, true, false, salePrintDto.getOrderNo());

		mSmartPrint.DSZPLPrintTextLine(mm2inch(nMenuTime), mm2inch(6.0), fontface, false, fontSize, "系统日： " + salePrintDto.getCreateTime());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(nMenuTime), mm2inch(10.0), fontface, false, fontSize,
				"    打印： " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

		mSmartPrint.DSZPLPrintTextLine(mm2inch(nMenuTime), mm2inch(14.0), fontface, false, fontSize, "交易日： " + salePrintDto.getOutDate());
		// The market ticket number line always prints, empty when there is no number.
		if (FileUtils.isEmpty(salePrintDto.getMarketTicketNo())) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(nMenuTime), mm2inch(18.0), fontface, false, fontSize, "小票号： ");
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(nMenuTime), mm2inch(18.0), fontface, false, fontSize, "小票号： " + salePrintDto.getMarketTicketNo());
		}

		if (!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr().equals("null")) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(nMenuTime), mm2inch(22.0), fontface, false, fontSize, "    类型： " + salePrintDto.getBusinessTypeStr());
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(nMenuTime), mm2inch(22.0), fontface, false, fontSize, "    类型： ");
		}

		// An original order number replaces the order number line. The barcode above still encodes
		// the current order number.
		if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(nMenuTime), mm2inch(26.0), fontface, false, fontSize, "原单号： " + salePrintDto.getOldOrderNo());
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(nMenuTime), mm2inch(26.0), fontface, false, fontSize, "    单号： " + salePrintDto.getOrderNo());
		}

		mSmartPrint.DSZPLPrintTextLine(mm2inch(nMenuTime), mm2inch(30.0), fontface, false, fontSize, "营业员： " + salePrintDto.getAssistantName());

		if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(nShopTaxX), mm2inch(33.0), fontface, false, fontSize, salePrintDto.getShopName());
		}

		String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
		if(is_ticket_display_shop_address == 0) {
			if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(nShopTaxX), mm2inch(41.0), fontface,
						false, fontSize, "Tel:" + PreferenceUtils.getPrefString(context, "shopTel", ""));
			}

			String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
			if (!FileUtils.isEmpty(address)) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(nShopTaxX), mm2inch(37.0), fontface, false,
						fontSize, address);
			}
		}

		mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), mm2inch(48.0), fontface, false,
				fontSize, "商品款号/商品编码");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(nShopTelX + 33.5), mm2inch(48.0),
				fontface, false, fontSize, "规格");

		if (is_ticket_display_discount == 0) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(nShopTelX + 48.5), mm2inch(48.0),
					fontface, false, fontSize, "牌价");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(nShopTelX + 66.5), mm2inch(48.0),
					fontface, false, fontSize, "折扣");
		}

		if (is_ticket_display_discount_code == 0) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(nShopTelX + 54.5), mm2inch(48.0),
					fontface, false, fontSize, "扣率代码");
		}

		mSmartPrint.DSZPLPrintTextLine(mm2inch(nShopTaxX + 75.5), mm2inch(48.0),
				fontface, false, fontSize, "数量");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(88.0), mm2inch(48.0),
				fontface, false, fontSize, "金额");

		mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(47), mm2inch(100), mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(47 + 4.5), mm2inch(100), mm2inch(0.3));
	}

	/**
	 * Draws the configured brand name when the logo flag is 1 and a name is set, otherwise the
	 * passed brand text, through DSprintWhite at 1.5 mm by 6 mm.
	 */
	private void PrintBrandLogo(String brandNo) {
		if (is_ticket_display_brand_logo == 1 && !FileUtils.isEmpty(ticket_print_brand_name)) {
			mSmartPrint.DSprintWhite(mm2inch(1.5), mm2inch(6), mm2inch(7), ticket_print_brand_name, mm2inch(55), mm2inch(13));
		} else {
			mSmartPrint.DSprintWhite(mm2inch(1.5), mm2inch(6), mm2inch(7), "" + brandNo, mm2inch(55), mm2inch(13));
		}
	}

	/**
	 * Uses the configured brand name whenever it is non-empty, regardless of the logo flag, and
	 * otherwise the passed brand list text. The print context is set again before the inherited
	 * PrintTicketLogo80 call.
	 */
	private void PrintBrandLogo(double mmX,double mmY,String brandNo) {
		setPrintContext(context);
		if (!isEmpty(ticket_print_brand_name)) {
			PrintTicketLogo80(mmX, mmY, ticket_print_brand_name);
		} else {
			PrintTicketLogo80(mmX,  mmY, "" + brandNo);
		}
	}
	/**
	 * 打印小票
	 */
	public boolean PrintSaleList(List<OcOrderPaywayDto> paywayList,List<OcOrderDtlDto> ocOrderDtlList,OcOrderMainDto mainDto,int isEnd)
	{
		// Paged ticket for OcOrderMainDto orders. It follows the SalePrintDto version without a
		// brand column, and each full page is cut before it is sent. A null order returns false
		// without touching the link.
		double yPos=50;
		boolean isTrue=false;
		boolean isPrinthead=true;
		// The tail refills linkList anyway, so clearing it here only empties it early.
		if(!linkList.isEmpty())linkList.clear();
		if(mainDto!=null)
		{
			mSmartPrint.SetPageLength(mm2inch(136));

			if(ocOrderDtlList!=null&&ocOrderDtlList.size()>0)
			{
				int num=ocOrderDtlList.size();
				// The first pass only counts pages into x.
				for(int i=0;i<num;i++)
				{
					yPos+=4.02;
					if(yPos<125){}
					else {
						yPos=50;
						x++;
					}
				}
				if(yPos+30<125||yPos==44){}
				else
				{
					x++;
				}
				yPos=50;

				for(int i=0;i<num;i++)
				{
					/**
					 * 先打印头
					 */
					if(isPrinthead){
						printHead(mainDto);
					}

					mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(yPos), fontface, false, fontSize, ocOrderDtlList.get(i).getItemCode());
					if(!TextUtils.isEmpty(ocOrderDtlList.get(i).getColorNo())) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(28), mm2inch(yPos), fontface, false, fontSize, ocOrderDtlList.get(i).getColorNo() + "-" + ocOrderDtlList.get(i).getSizeNo());
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(28), mm2inch(yPos), fontface, false, fontSize, ocOrderDtlList.get(i).getSizeNo());
					}
					if(is_ticket_display_discount ==0){
						if(!isZero(ocOrderDtlList.get(i).getTagPrice().toString())){
							mSmartPrint.DSZPLPrintTextLine(mm2inch(40), mm2inch(yPos), fontface, false, fontSize, ocOrderDtlList.get(i).getTagPrice().toString());
							mSmartPrint.DSZPLPrintTextLine(mm2inch(52), mm2inch(yPos), fontface, false, fontSize, price2discount(ocOrderDtlList.get(i).getTagPrice(),ocOrderDtlList.get(i).getSettlePrice()));
						} else {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(40), mm2inch(yPos), fontface, false, fontSize, "--");
							mSmartPrint.DSZPLPrintTextLine(mm2inch(52), mm2inch(yPos), fontface, false, fontSize, "--");
						}
					}

					mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(yPos), fontface, false, fontSize, ocOrderDtlList.get(i).getSettlePrice().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(yPos), fontface, false, fontSize, ocOrderDtlList.get(i).getQty().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(86), mm2inch(yPos), fontface, false, fontSize, ocOrderDtlList.get(i).getAmount().toString());
					yPos+=4.02;

					// The real limit is 121 mm: each page starts at 50 mm and holds 18 rows (50 +
					// 18 × 4.02 = 122.36).
					if(yPos<121)isPrinthead=false;
					else
					{
						// 本页已满，切纸后换页
						mSmartPrint.DSZPLSetCutter(1, true);
						y++;
						mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
						yPos=50;
						isPrinthead=true;
					}
				}

				// Tail placement follows the SalePrintDto version: a fresh header when the last
				// row filled the page, the current page when 25 mm remain, otherwise a new page.
				if(yPos==50){
					/**
					 * 位置在表头处时，先打印头再打印尾
					 */
					printHead(mainDto);
					tailPos=50;
					printTail(paywayList,mainDto);
				}
				else{
					if((yPos+25)<130){
						tailPos=yPos+1;
						printTail(paywayList,mainDto);
					}
					else	{
						// 剩余空间不足，换页后打印头和尾
						y++;
						mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
						printHead(mainDto);
						tailPos=50;
						printTail(paywayList,mainDto);
					}
				}
				mSmartPrint.DSZPLSetCutter(1,true);
				isTrue=mSmartPrint.PrintText(3,30,0,0,1,1,"");
			}
			if(isEnd==1)
			{
				if((mSmartPrint!=null)&&(mSmartPrint.DSWifiState()))
				{
					mSmartPrint.DSCloseWifi();
				}
			}
		}
		x=1;
		y=1;
		return isTrue;
	}

	/**
	 * 打印小票头部信息
	 *
	 * @param mainDto 订单信息
	 */
	public void printHead(OcOrderMainDto mainDto) {
		// Header for OcOrderMainDto orders, laid out like the SalePrintDto header. The business
		// type is taken from a numeric code.
		mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
		mSmartPrint.DSSetDirection(0);
		if(mainDto.getOrderNo().length() >= 20 ){
			mSmartPrint.DSSetBarcodeDefaults(1, 3);
		}
		mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(16), 0.3, 26, 28, true, false, mainDto.getOrderNo());


		if(is_ticket_display_brand_logo == 1){
			if(!TextUtils.isEmpty(ticket_print_brand_name)&&!ticket_print_brand_name.equals("null"))
				mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(8), fontface, true, 22, ticket_print_brand_name);
		}else if(is_ticket_display_brand_logo == 0){
		}

		mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(12), fontface,  false, 22, "销售单");

		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(16), fontface,  false, fontSize, "系统日： "+mainDto.getCreateTime());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(20), fontface,  false, fontSize, "    打印： "+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(24), fontface,  false, fontSize, "交易日： "+mainDto.getOutDate());
		// Business types 0 to 6 have fixed labels. Any other value prints the same label as 0.
		switch (mainDto.getBusinessType()) {
		case 0:
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface,  false, fontSize, "    类型： 正常销售");
			break;
		case 1:
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface,  false, fontSize, "    类型： 跨店销售");
			break;		
		case 2:
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface,  false, fontSize, "    类型： 商场团购");
			break;
        case 3:
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface,  false, fontSize, "    类型： 内购");
            break;
		case 4:
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface,  false, fontSize, "    类型： 员购");
			break;
		case 5:
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface,  false, fontSize, "    类型： 专柜团购");
			break;
		case 6:
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface,  false, fontSize, "    类型： 特卖销售");
			break;
		default:
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface,  false, fontSize, "    类型： 正常销售");
			break;
		}

		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface,  false, fontSize, "    单号： "+mainDto.getOrderNo());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(36), fontface,  false, fontSize,  "营业员： "+mainDto.getAssistantName());

		if(!TextUtils.isEmpty(mainDto.getVipNo())&&!mainDto.getVipNo().equals("null"))
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65),mm2inch( 40), fontface,  false, fontSize, "会员卡： "+" "+mainDto.getVipNo());
		else
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface,  false, fontSize,  "会员卡： "+" ");

		if(is_ticket_display_shop_name == 1){
		}else if(is_ticket_display_shop_name == 0){
			if(!TextUtils.isEmpty(mainDto.getShopName())&&!mainDto.getShopName().equals("null"))
			mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(28), fontface, false, fontSize, mainDto.getShopName());
		}

		String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
		if(is_ticket_display_shop_address == 0){
			if(!TextUtils.isEmpty(TEL)&&!TEL.equals("null"))
			mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5),mm2inch( 40), fontface,  false, fontSize,"Tel:"+PreferenceUtils.getPrefString(context, "shopTel", ""));
			// The address prints unwrapped here, unlike the SalePrintDto header, and prints even
			// when empty.
			mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5),mm2inch( 34), fontface,  false, fontSize,PreferenceUtils.getPrefString(context, "shopAddress", ""));
		}

		//打印列名
		if(is_ticket_display_discount == 0){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(41), mm2inch(45), fontface,  false, fontSize,"牌价");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(53), mm2inch( 45), fontface,  false, fontSize,"折扣");
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch( 7),mm2inch( 45), fontface,  false, fontSize,"商品编码");
		mSmartPrint.DSZPLPrintTextLine(mm2inch( 29),mm2inch( 45), fontface,  false, fontSize,"规格");
		mSmartPrint.DSZPLPrintTextLine(mm2inch( 65), mm2inch(45), fontface,  false, fontSize,"结算价");
		mSmartPrint.DSZPLPrintTextLine(mm2inch( 78), mm2inch(45), fontface,  false, fontSize,"数量");
		mSmartPrint.DSZPLPrintTextLine(mm2inch( 88), mm2inch(45), fontface,  false, fontSize,"金额");
		mSmartPrint.Print_HLine(0,mm2inch(1), mm2inch(44), mm2inch(100), mm2inch(0.3));
		mSmartPrint.Print_HLine(0,mm2inch(1), mm2inch(48.5), mm2inch(100), mm2inch(0.3));
	}

	/**
	 * 打印小票尾部信息
	 *
	 * @param paywayList 付款信息
	 * @param mainDto 订单信息
	 *
	 */
	public void printTail(List<OcOrderPaywayDto>   paywayList, OcOrderMainDto mainDto)
	{

		// Tail for OcOrderMainDto orders. The company name comes from the companyName preference
		// rather than the order, and there is no order remark block.
		double printHight = 0;
		printHight = mm2inch(tailPos);
		//打印合计 合计数量和金额
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65),printHight+0.05, fontface,  false, fontSize, "合计");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(78),printHight+0.05, fontface,  false, fontSize, mainDto.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(86),printHight+0.05, fontface,  false, fontSize, mainDto.getAllAmount().toString());

		mSmartPrint.DSZPLPrintTextLine(mm2inch(65),printHight+0.2, fontface,  false, fontSize, "付款");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(86),printHight+0.2, fontface,  false, fontSize, mainDto.getAmount().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65),printHight+0.35, fontface,  false, fontSize, "找零");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(86),printHight+0.35, fontface,  false, fontSize, mainDto.getRemainAmount().toString());
		if(is_ticket_display_company_name == 0)
			mSmartPrint.DSZPLPrintTextLine(mm2inch(2),printHight+0.35, fontface,  false, fontSize, PreferenceUtils.getPrefString(context, "companyName", ""));
		/*
		 * 打印不同支付方式的金额
		 */


		linkList.clear();
		// Without payments, nothing after the totals is drawn and only a log line is written.
		if(paywayList!=null && paywayList.size()>0){
			//根据返回顺序反向添加至list
			for(int i = 0; i < paywayList.size();i++){
				String payWayStr = paywayList.get(i).getPayName()+":"+paywayList.get(i).getAmount();
				linkList.addFirst(payWayStr);
			}
			//支付列表打印
			double pos = 105; //初始打印位置
			try {
				pos =  pos - linkList.get(linkList.size()-1).getBytes("GB2312").length*1.5-5;
				double ymoneyPos = printHight;
				for(int i = linkList.size()-1; i >0 ;i--)
				{
					//剩余位置不足时换行
					if(pos < 0){
						pos = 105 - (double)linkList.get(i).getBytes("GB2312").length*1.5-5;
						ymoneyPos = ymoneyPos+0.2;
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(pos),(ymoneyPos+0.56),  fontface,  false, fontSize, linkList.get(i));
					pos = pos - (double)linkList.get(i-1).getBytes("GB2312").length*1.5-5;

				}
				if(pos < 0){
					pos = 105 - (double)linkList.get(0).getBytes("GB2312").length*1.5-5;
					ymoneyPos = ymoneyPos+0.2;
				}
				mSmartPrint.DSZPLPrintTextLine(mm2inch(pos),(ymoneyPos+0.56),  fontface,  false, fontSize, linkList.get(0));
			} catch (Exception e) {
				e.printStackTrace();
			}

			//打印分隔符
			mSmartPrint.Print_HLine(0, mm2inch(62), (printHight),  mm2inch(38), mm2inch(0.3));
			mSmartPrint.Print_HLine(0, mm2inch(62), (printHight+0.5),  mm2inch(38), mm2inch(0.3));
			mSmartPrint.Print_HLine(0, mm2inch(1), (printHight+0.69),  mm2inch(100), mm2inch(0.3));

			//打印小票备注
			if(!TextUtils.isEmpty(print_ticket_remark)&&!print_ticket_remark.equals("null"))
			{
				double plus_hight= 0.0;
				String[] remarks = print_ticket_remark.split("。");

				if(remarks.length>0){
					plus_hight = mm2inch(2);
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2), (printHight+0.75), fontface,  false, fontSize, "特别提示");
				for(int i =  0;i<remarks.length;i++)
				{
					if(remarks[i].length()>40){
						for(int j = 0;j<= remarks[i].length()/41;j++){
							if((j+1)*41>=remarks[i].length())
								mSmartPrint.DSZPLPrintTextLine(mm2inch(2), (printHight+0.8)+plus_hight, fontface,  false, fontSize, remarks[i].substring(j*41,remarks[i].length())+ " ");
							else
							{
								mSmartPrint.DSZPLPrintTextLine(mm2inch(2), (printHight+0.8)+plus_hight, fontface,  false, fontSize, remarks[i].substring(j*41, (j+1)*41));
								plus_hight = plus_hight + mm2inch(3);
							}
						}
					}else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2), (printHight+0.8)+plus_hight, fontface,  false, fontSize, remarks[i]);
					}
					plus_hight = plus_hight + mm2inch(3);
				}

					}
			}
		}else{
			Log.e("---->", "AAAAAAAAAA");
		}

	}

	/**
	 * 打印销售小票的商品明细，超出一页时分页打印，最后打印表尾
	 *
	 * @param salePrintDto 小票信息
	 * @param orderDtlList 商品明细列表
	 * @param orderPayWayList 付款方式列表
	 * @param customerCardsList 客户卡列表
	 * @param isEnd 为1时打印后关闭wifi连接
	 * @return 是否打印成功
	 */
	public boolean NewPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
									List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int isEnd) {

		// Ticket printed on long pages with a page-length estimate. If salePrintDto is null,
		// nothing is drawn and the link stays open even on the last copy.
		boolean ret = false;
		boolean printH  = true;
		if(salePrintDto !=null)
		{
			if(orderDtlList!=null && orderDtlList.size()>0)
			{
			// total estimates the detail height: 53 mm plus 8 mm per item with names, or 4 mm
			// without. Adding 8.02 or 4.02 to an int and casting back drops the fraction, so 10
			// named items give 133 mm.
			int num, total = 53;
			int pageNO = 1;
			// n reserves tail space: 30 mm, plus 25 for the member-card table, 30 for the weixin
			// QR code and 30 for the ticket remark.
			int n = 30;
			double yRow =53 ;
			num = orderDtlList.size();
			for (int i = 0; i < num; i++)
			{
				if(is_ticket_display_item_name==0)
					total = (int)(total+8.02);
				else {
					total = (int)(total+4.02);
				}
			}
			//判断是否打印会员积分
			if(is_show_vip_info_baroque == 1){
				if(!ListUtils.isEmpty(customerCardsList))
					n=n+25;
			}
			//判断是否打印微信二维码
			if(!FileUtils.isEmpty(ticket_print_weixin_qrcode)){
				n=n+30;
			}

			//判断是否打印备注信息
			if(!FileUtils.isEmpty(print_ticket_remark)){
				n=n+30;
			}
			// Page length is total plus n up to 430 mm of content. Longer tickets open with a 542
			// mm page.
			if(total<=430) mSmartPrint.SetPageLength(mm2inch(total+n));
			else {
				mSmartPrint.SetPageLength(mm2inch(542));
			}

			for (int i = 0; i < num; i++)
			{
				if (printH == true)
				{
					// Only the first page gets a header, because printH turns false after the
					// first row and is never set back.
					NewprintHead(salePrintDto);
				}
				//商品编码还是款号
				if(ticket_display_styleno_itemcode == 0){
					if(!FileUtils.isEmpty( orderDtlList.get(i).getStyleNo()))
					mSmartPrint.DSZPLPrintTextLine(mm2inch( 2),mm2inch(yRow), fontface,  false, fontSize, orderDtlList.get(i).getStyleNo());
				}else {
					mSmartPrint.DSZPLPrintTextLine(mm2inch( 2),mm2inch(yRow), fontface,  false, fontSize, orderDtlList.get(i).getItemCode());
				}
				if(!TextUtils.isEmpty( orderDtlList.get(i).getColorNo()))
					mSmartPrint.DSZPLPrintTextLine(mm2inch( 34), mm2inch(yRow), fontface,  false, fontSize, orderDtlList.get(i).getColorNo()+"-"+ orderDtlList.get(i).getSizeNo());
				else {
					mSmartPrint.DSZPLPrintTextLine(mm2inch( 34), mm2inch(yRow), fontface,  false, fontSize, orderDtlList.get(i).getSizeNo());
				}

				if(is_ticket_display_discount==0){
					if(!isZero(orderDtlList.get(i).getTagPrice().toString())){
						mSmartPrint.DSZPLPrintTextLine(mm2inch( 50), mm2inch(yRow), fontface,  false, fontSize, orderDtlList.get(i).getTagPrice().toString());
						mSmartPrint.DSZPLPrintTextLine(mm2inch( 69), mm2inch(yRow), fontface,  false, fontSize, price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
					}else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch( 50), mm2inch(yRow), fontface,  false, fontSize, "--");
						mSmartPrint.DSZPLPrintTextLine(mm2inch( 69), mm2inch(yRow), fontface,  false, fontSize, "--");
					}
				}
				if(is_ticket_display_discount_code == 0)
					mSmartPrint.DSZPLPrintTextLine(mm2inch( 58), mm2inch(yRow), fontface,  false, fontSize, orderDtlList.get(i).getDiscountCode());

				mSmartPrint.DSZPLPrintTextLine(mm2inch( 78), mm2inch(yRow), fontface,  false, fontSize, orderDtlList.get(i).getQty().toString());

				mSmartPrint.DSZPLPrintTextLine(mm2inch( 86), mm2inch(yRow), fontface,  false, fontSize, orderDtlList.get(i).getAmount().toString());

				if(is_ticket_display_item_name == 0){
					mSmartPrint.DSZPLPrintTextLine(mm2inch( 2), mm2inch(yRow+4), fontface,  false, fontSize, orderDtlList.get(i).getItemName());
					yRow = yRow + 8.02;
				}else {
					yRow = yRow + 4.02;
				}

				// Break at 542 mm. The page is sent, and the next page is 502 mm while pageNO ×
				// 500 still fits within total, otherwise the remainder total % 500 plus n. Rows
				// continue from 0 mm without a header.
				if(yRow<542){
					printH = false;
				}
				else{

				    //该打印下一页了
					pageNO++;
					mSmartPrint.PrintText(3, 5, 0, 0, 1, 1, "");
					if(pageNO * 500 <= total)
					mSmartPrint.SetPageLength(mm2inch(502));
					else
					{
						mSmartPrint.SetPageLength(mm2inch((total%500)+n));
					}
					mSmartPrint.PrintText(2, 5, 0, 0, 1, 1, "");
					mSmartPrint.DSSetDirection(0);
					yRow = 0;
				}
			}
			// The tail needs to start at or above 480 mm. Past that, it moves to a new 130 mm page
			// with a header and starts at 53 mm.
			if(yRow<=480)//打印表尾
			{
				tailPos = yRow;
				NewprintTail(orderPayWayList, salePrintDto, customerCardsList);
			}
			else //换页打印表尾
			{
				mSmartPrint.PrintText(3, 5, 0, 0, 1, 1, "");
				mSmartPrint.SetPageLength(mm2inch(130));
				NewprintHead(salePrintDto);
				tailPos = 53;
				NewprintTail(orderPayWayList, salePrintDto, customerCardsList);
			}
			mSmartPrint.DSZPLSetCutter(1, true);
			// Sent at density 5, the same value used by the header and page breaks of this layout.
			ret = mSmartPrint.PrintText(3, 5, 0, 0, 1, 1, "");
			}
			if(isEnd == 1&&mSmartPrint!=null&&mSmartPrint.DSWifiState()){
				mSmartPrint.DSCloseWifi();
			}
		}
		x = 1; y = 1;
		return ret;
	}

    /**
     * Totals in a left label column at 0.15-inch steps, then the payments, member data, ticket
     * remark and QR codes. Everything after the totals requires a non-empty payment list.
     */
    private void NewprintTail(List<OrderPayWayBean> orderPayWayList, SalePrintDto salePrintDto,
                              List<CustomerCards> customerCardsList) {
        double printHight = mm2inch(tailPos);
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.05 + printHight, fontface, false, fontSize, "合计");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(78), 0.05 + printHight, fontface, false, fontSize, salePrintDto.getQty()
                .toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(86), 0.05 + printHight, fontface, false, fontSize, salePrintDto
                .getAllAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.20 + printHight, fontface, false, fontSize, "应收");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(86), 0.20 + printHight, fontface, false, fontSize, salePrintDto
                .getAllAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.35 + printHight, fontface, false, fontSize, "实收");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(86), 0.35 + printHight, fontface, false, fontSize, salePrintDto
                .getAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.5 + printHight, fontface, false, fontSize, "找零");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(86), 0.5 + printHight, fontface, false, fontSize, salePrintDto
                .getRemainAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.75 + printHight, fontface, false, fontSize, "收款明细：");
        linkList.clear();
        if (orderPayWayList != null && orderPayWayList.size() > 0) {
            for (int i = 0; i < orderPayWayList.size(); i++) {
                String payWayStr = orderPayWayList.get(i).getPayName() + ":" + orderPayWayList.get(i).getAmount();
                linkList.add(payWayStr);
            }
            // Payments run left to right from 15 mm on one line. Each advances 1.5 mm per GB2312
            // byte, with no gap added and no wrap.
            double pos = 15;
            double ymoneyPos = printHight;
            try {
                for (int k = 0; k < linkList.size(); k++) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), 0.75 + ymoneyPos, fontface, false, fontSize,
                            linkList.get(k));
                    pos = pos + linkList.get(k).getBytes("GB2312").length * 1.5;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mSmartPrint.Print_HLine(0, mm2inch(1), printHight, mm2inch(100), mm2inch(0.3));
            mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.69, mm2inch(100), mm2inch(0.3));
            // The member line shifts everything below it by 0.5 inch.
            if (is_ticket_display_vip_info == 1 && !FileUtils.isEmpty(salePrintDto.getVipNo())) {
                // 打印本次积分信息
                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.95 + printHight, fontface, false, fontSize, "会员卡号："
                        + salePrintDto.getVipNo() + "  本次积分："
                        + (salePrintDto.getBaseScore().intValue() + salePrintDto.getProScore().intValue()) + "  卡级别：" +
                        salePrintDto.getWildcardName());
                printHight += 0.5;
            }

            // Member card table rows are 0.14 inch apart, and the whole block adds 0.6 inch
            // whatever the card count.
            if (is_show_vip_info_baroque == 1 && !ListUtils.isEmpty(customerCardsList)) {
                mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.72, mm2inch(100), mm2inch(0.3));
                mSmartPrint.DSZPLPrintTextLine(mm2inch(43), 0.75 + printHight, fontface, false, fontSize, "会员积分信息");
                mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.89, mm2inch(100), mm2inch(0.3));
                mSmartPrint.DSZPLPrintTextLine(mm2inch(10), 0.95 + printHight, fontface, false, fontSize, "品牌名称");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(45), 0.95 + printHight, fontface, false, fontSize, "累计积分");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(80), 0.95 + printHight, fontface, false, fontSize, "有效积分");
                double inch = 1.10;
                for (CustomerCards cards : customerCardsList) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(10), printHight + inch, fontface, false, fontSize,
                            cards.getBrandName());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(45), printHight + inch, fontface, false, fontSize,
                            cards.getRemainIntegral() + "");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(80), printHight + inch, fontface, false, fontSize,
                            cards.getAccumulatedIntegral() + "");
                    inch += 0.14;
                }
                printHight += 0.6;
            }

            printHight = printHight + 0.1;
            double i = mm2inch(2);
            if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
                String[] remarks = print_ticket_remark.split("。");
                if (remarks.length > 0) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(45), 0.85 + printHight, fontface, false, fontSize, "特别提示");
                    for (String remark : remarks) {
                        if (remark.length() > 40) {
                            for (int j = 0; j <= remark.length() / 41; j++) {
                                if ((j + 1) * 41 >= remark.length()) {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.9 + printHight + i, fontface, false,
                                            fontSize, remark.substring(j * 41, remark.length()) + " ");
                                } else {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.9 + printHight + i, fontface, false,
                                            fontSize, remark.substring(j * 41, (j + 1) * 41));
                                    i += mm2inch(3);
                                }
                            }
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.9 + printHight + i, fontface, false, fontSize,
                                    remark);
                        }
                        i += mm2inch(3);
                    }
                }
            }

            if (!TextUtils.isEmpty(ticket_print_weixin_qrcode) && !ticket_print_weixin_qrcode.equals("null")) {
                // The QR position is turned back into millimetres by × 25.4 because it is passed
                // to the MM variant. The codes sit 1 inch below the remark lines, at x 19 and 67
                // mm.
                mSmartPrint.DSZPLPrintImageQRCodeMM(19, (printHight + i + 1) * 25.4, 23, ticket_print_weixin_qrcode);
            }
            if (!TextUtils.isEmpty(ticket_print_weibo_qrcode) && !ticket_print_weibo_qrcode.equals("null")) {
                mSmartPrint.DSZPLPrintImageQRCodeMM(67, (printHight + i + 1) * 25.4, 23, ticket_print_weibo_qrcode);
            }
        }
    }

    /**
     * Makes a black-and-white copy for printing. The source bitmap is left unchanged, because the
     * work is done on a mutable ARGB_8888 copy. Each pixel is read and written with its own call.
     */
    public static Bitmap gray2Binary(Bitmap graymap) {
        // 得到图形的宽度和长度
        int width = graymap.getWidth();
        int height = graymap.getHeight();
        // 创建二值化图像
        Bitmap binarymap = null;
        binarymap = graymap.copy(Bitmap.Config.ARGB_8888, true);
        // 依次循环，对图像的像素进行处理
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                // 得到当前像素的值
                int col = binarymap.getPixel(i, j);
                // 得到alpha通道的值
                int alpha = col & 0xFF000000;
                // 得到图像的像素RGB的值
                int red = (col & 0x00FF0000) >> 16;
                int green = (col & 0x0000FF00) >> 8;
                int blue = (col & 0x000000FF);
                // 用公式X = 0.3×R+0.59×G+0.11×B计算出X代替原来的RGB
                int gray = (int) ((float) red * 0.30 + (float) green * 0.59 + (float) blue * 0.11);
                // 对图像进行二值化处理
                if (gray <= 167) {
                    // Grey values of 167 or less become black and the rest white, with alpha kept.
                    // Pure red gives 0.30 × 255 = 76, so it turns black. A light grey of 200 stays
                    // 200 and turns white.
                    gray = 0;
                } else {
                    gray = 255;
                }
                // 新的ARGB
                int newColor = alpha | (gray << 16) | (gray << 8) | gray;
                // 设置新图像的当前像素值
                binarymap.setPixel(i, j, newColor);
            }
        }
        return binarymap;
    }

    public boolean MSGPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
                                    List<OrderPayWayBean> orderPayWayList, int isEnd) {
        // Paged ticket for isFfanPay sales. Each item takes two lines, its row and a sale-code
        // line, 8.04 mm in all. Pages start at 43 mm, and a page holds fewer items when a ticket
        // remark is set.
        boolean fl = false;
        boolean printH = true;
        double yPos = 50;

        if (salePrintDto != null) {
            mSmartPrint.SetPageLength(mm2inch(136));
            if (orderDtlList != null && orderDtlList.size() > 0) {

                int num = orderDtlList.size();

                for (int i = 0; i < num; i++) {
                    yPos += 4.02;
                    if (yPos < 125) {
                        continue;
                    } else {
                        yPos = 50;
                        x++;
                    }
                }

                // The first pass only counts pages into x, with single-line rows.
                if (yPos + 30 >= 125 && yPos != 44) {
                    x++;
                }
                // 初始打印位置，先打印头部，再打印尾部
                yPos = 43;
                for (int i = 0; i < num; i++) {
                    if (printH) {
                        MSGprintHead(salePrintDto);
                    }
                    // 商品编码
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(
                            i).getItemCode());
                    // 颜色-尺码
                    if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(yPos), fontface, false, fontSize, orderDtlList
                                .get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(yPos), fontface, false, fontSize, orderDtlList
                                .get(i).getSizeNo());
                    }

                    if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(yPos), fontface, false, fontSize, orderDtlList
                                .get(i).getTagPrice().toString());
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(57), mm2inch(yPos), fontface, false, fontSize,
                                price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(yPos), fontface, false, fontSize, "--");
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(57), mm2inch(yPos), fontface, false, fontSize, "--");
                    }

                    // 销售价
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(i)
                            .getSettlePrice().toString());
                    // 销售数量
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(i)
                            .getQty().toString());
                    // 金额
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(91), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(i)
                            .getAmount().toString());
                    // 金额
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(91), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(i)
                            .getAmount().toString());

                    if (!FileUtils.isEmpty(orderDtlList.get(i).getSaleCode())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(yPos + 4), fontface, false, fontSize,
                                "专柜销售码:" + orderDtlList.get(i).getSaleCode());
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(yPos + 4), fontface, false, fontSize, "专柜销售码:");
                    }
                    // Two 4.02 mm lines per item: the data row and the sale code line below it.
                    yPos += 4.02 * 2;

                    // Without a remark, rows continue while yPos is below 84, so six items fit: 43
                    // + 5 × 8.04 = 83.2 keeps going and the sixth row reaches 91.24. With a remark
                    // the limit is 70, so four items fit.
                    if (yPos < 70 && !FileUtils.isEmpty(print_ticket_remark)) {
                    } else if (FileUtils.isEmpty(print_ticket_remark) && yPos < 84) {
                    } else {
                        y++;
                        mSmartPrint.DSZPLSetCutter(1, true);
                        mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
                        yPos = 43;
                        printH = true;
                        // continue skips printH = false, so the next item starts with a new
                        // header.
                        continue;
                    }
                    printH = false;
                }
                // 打印尾部
                if (yPos == 43) {
                    MSGprintHead(salePrintDto);

                    tailPos = 43;
                    MSGprintTail(orderPayWayList, salePrintDto);
                } else if (yPos + 70 < 136 && !FileUtils.isEmpty(print_ticket_remark)) {
                    tailPos = yPos + 1;
                    MSGprintTail(orderPayWayList, salePrintDto);
                } else if (FileUtils.isEmpty(print_ticket_remark) && yPos + 43 < 136) {
                    tailPos = yPos + 1;
                    MSGprintTail(orderPayWayList, salePrintDto);
                } else {
                    y++;
                    mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
                    MSGprintHead(salePrintDto);

                    tailPos = 43;
                    MSGprintTail(orderPayWayList, salePrintDto);
                }
                mSmartPrint.DSZPLSetCutter(1, true);
                fl = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
            }
            if (isEnd == 1) {
                if (mSmartPrint != null) {
                    if (mSmartPrint.DSWifiState()) {
                        mSmartPrint.DSCloseWifi();
                    }
                }
            }
        }
        x = 1;
        y = 1;
        return fl;
    }


    /**
     * 销售尾部信息配置
     * @param orderPayWayList 销售支付明细数据
     * @param salePrintDto 销售单头尾数据
     */
    private void MSGprintTail(List<OrderPayWayBean> orderPayWayList, SalePrintDto salePrintDto) {
        // Amount lines for this sale type: total, two discount amounts and the paid amount, at
        // 0.15-inch steps.
        double printHight = mm2inch(tailPos);
        mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.05, fontface, false, fontSize, "合计");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.05, fontface, false, fontSize, salePrintDto.getQty().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.05, fontface, false, fontSize, salePrintDto.getAllAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(61), printHight + 0.2, fontface, false, fontSize, "码尚购优惠");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.2, fontface, false, fontSize, salePrintDto.getFfanSubsidyAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(64), printHight + 0.35, fontface, false, fontSize, "商场优惠");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.35, fontface, false, fontSize, salePrintDto.getMerchantDiscountAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(61), printHight + 0.5, fontface, false, fontSize, "码尚购支付");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.5, fontface, false, fontSize, salePrintDto.getPaidAmount().toString());
        linkList.clear();
        // The rules, order id, images and remark all require a non-empty payment list. The payment
        // strings themselves are not printed by this tail.
        if (orderPayWayList != null && orderPayWayList.size() > 0) {
            mSmartPrint.Print_HLine(0, mm2inch(62), printHight, mm2inch(38), mm2inch(0.3));
            mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.69, mm2inch(100), mm2inch(0.3));
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1), printHight + 0.72, fontface, false, fontSize, "专柜订单号:" + salePrintDto.getMerchantOrderId());
            mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 1.75, mm2inch(100), mm2inch(0.3));
            int logoWide = 180;//logo宽度
            int logoHeight = 180;//logo的高度
            int qrWide = 200;//二维码的宽度
            int qrHeight = 200;//二维码的高度
            // Logo and QR bitmaps come from FileUtils.getBitmap on the ticket's printLogo and
            // qrcode values and are scaled to 180 and 200 pixels square. Drawing errors are
            // swallowed, so the footer still prints.
            Bitmap logobitmap = resizeImage(FileUtils.getBitmap(salePrintDto.getPrintLogo()), logoWide, logoHeight);
            Bitmap qrbitmap = resizeImage(FileUtils.getBitmap(salePrintDto.getQrcode()), qrWide, qrHeight);
            if (qrbitmap != null) {
                try {
                    mSmartPrint.DSZPLPrintImageWhite(mm2inch(45), printHight + 0.78, qrbitmap, 200);
                } catch (Exception e) {
                }
            }
            if (logobitmap != null) {
                try {
                    mSmartPrint.DSZPLPrintImageWhite(mm2inch(73), printHight + 0.78, logobitmap, 200);
                } catch (Exception e) {
                }
            }
            double remarkHeight = 0;
            salePrintDto.getRemark();
            // Starts the remark 28 mm further down, past the image row drawn at 0.78 inch.
            remarkHeight = remarkHeight + mm2inch(28);
            if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
                String[] strRemark = print_ticket_remark.split("。");
                //判断用户打印备注是否存在
                if (strRemark.length > 0) {
                    double i = mm2inch(2);
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(45), printHight + remarkHeight + 0.72, fontface, false, fontSize, "特别提示");
                    for (String str : strRemark) {
                        if (str.length() > 40) {
                            for (int j = 0; j <= (str.length() / 41); j++) {
                                if (((j + 1) * 41) >= str.length()) {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.77 + i, fontface, false, fontSize, str.substring((j * 41), str.length()));

                                } else {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.77 + i, fontface, false, fontSize, str.substring((j * 41), (j + 1) * 41));
                                    i = i + mm2inch(3);
                                }
                            }
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.77 + i, fontface, false, fontSize, str);

                        }
                        i = i + mm2inch(3);
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(38), printHight + remarkHeight + 0.79 + i, fontface, false, fontSize, "*由千帆码尚购提供订单服务*");
                }
            } else {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(38), printHight + remarkHeight + 0.72, fontface, false, fontSize, "*由千帆码尚购提供订单服务*");

            }
        }
    }

    /**
     * 销售单头部信息配置
     *
     * @param salePrintDto 销售单头尾数据
     */
    private void MSGprintHead(SalePrintDto salePrintDto) {
        // Header for this sale type: title at 2 mm, barcode at 8 mm, data column from 6 mm at x 65
        // mm, and shop details on the left. The discount columns always show, since this layout
        // does not check the display flags.
        mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        if (salePrintDto.getOrderNo().length() >= 20){
            mSmartPrint.DSSetBarcodeDefaults(1, 3);
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(2), fontface, false, 22, "销售单");
        mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(8), 0.3, 26, 28, true, false, salePrintDto.getOrderNo());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(6), fontface, false, fontSize, "系统日： " + salePrintDto.getCreateTime());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(10), fontface, false, fontSize, "    打印： " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(14), fontface, false, fontSize, "交易日： " + salePrintDto.getOutDate());
        if (FileUtils.isEmpty(salePrintDto.getMarketTicketNo())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18), fontface, false, fontSize, "小票号： ");
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18), fontface, false, fontSize, "小票号： " + salePrintDto.getMarketTicketNo());
        }
        if (TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) || salePrintDto.getBusinessTypeStr().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： ");
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： " + salePrintDto.getBusinessTypeStr());

        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(26), fontface, false, fontSize, "    单号： " + salePrintDto.getOrderNo());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(30), fontface, false, fontSize, "营业员： " + salePrintDto.getAssistantName());
        if (TextUtils.isEmpty(salePrintDto.getVipNo()) || salePrintDto.getVipNo().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(34), fontface, false, fontSize, "会员卡：  ");
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(34), fontface, false, fontSize, "会员卡：  " + salePrintDto.getVipNo());
        }
        //-----左边
        if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(21), fontface, false, fontSize, salePrintDto.getShopName());

        }
        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
        if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(32), fontface, false, fontSize, "Tel:" + PreferenceUtils.getPrefString(context, "shopTel", ""));

        }
        String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
        // Addresses over 20 characters wrap once at character 20.
        if (address.length() > 20) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(25), fontface, false, fontSize, address.substring(0, 20));
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(29), fontface, false, fontSize, address.substring(20));
        } else if (!FileUtils.isEmpty(address)) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(25), fontface, false, fontSize, address);
        }
        //打印表格头
        mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(39), fontface, false, fontSize, "牌价");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(58), mm2inch(39), fontface, false, fontSize, "折扣");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(7), mm2inch(39), fontface, false, fontSize, "商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(35), mm2inch(39), fontface, false, fontSize, "规格");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(39), fontface, false, fontSize, "结算价");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(82), mm2inch(39), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(92), mm2inch(39), fontface, false, fontSize, "金额");
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(38), mm2inch(100), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(42.5), mm2inch(100), mm2inch(0.3));
    }

    /**
     * Single continuous ticket with no page breaks: header once, rows 8.02 mm apart, then the
     * tail. A null ticket leaves the link open even on the last copy.
     */
    public boolean EPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
                                  List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int isEnd) {
        boolean result = false;
        boolean printH = true;
        if (salePrintDto != null) {
            if (orderDtlList != null && orderDtlList.size() > 0) {
                // Page length is 40 mm for the header, 8 mm per item, 4 mm for the parts line,
                // plus CostRow for the tail.
                int pageLength = 40;
                int itemCount = orderDtlList.size();
                pageLength = pageLength + itemCount * 8;
                if (salePrintDto.getPartsAmount() != null) {//配件价格
                    pageLength = pageLength + 4;
                }

                double hightBasic = 48;
                int leftBasic = 16;
                //--------计算尾部所需长度--------------------------------------
                int CostRow = 56;
                if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
                    String[] strRemark = print_ticket_remark.split("。");
                    if (strRemark.length > 0) {//判断用户打印备注是否存在
                        for (String str : strRemark) {
                            if (str.length() > 29) {
                                for (int j = 0; j <= (str.length() / 30); j++) {
                                    CostRow = CostRow + 3;
                                }
                            } else {
                                CostRow = CostRow + 3;
                            }
                        }
                    }
                }
                if (!FileUtils.isEmpty(salePrintDto.getRemark())) {
                    String remark = salePrintDto.getRemark();
                    // The prefix is appended rather than prepended, which gives the same length as
                    // the text that is printed.
                    remark = remark + "订单备注：";
                    if (remark.length() > 30) {
                        for (int j = 0; j <= (remark.length() / 30); j++) {
                            CostRow = CostRow + 3;
                        }
                    } else {
                        CostRow = CostRow + 3;
                    }

                }
                //-----会员卡数据
                if (is_show_vip_info_baroque == 1 && !ListUtils.isEmpty(customerCardsList)) {
                    // 5 mm per member card for the member table.
                    CostRow = CostRow + 5 * (customerCardsList.size());
                }

                //打印吊牌和条码枪后条码数据
                if (!ListUtils.isEmpty(salePrintDto.getPrintQrCodeList())) {
                    // Two QR codes per 30 mm row: 1 code needs 30 mm, 4 need 60 mm, and 5 need (2
                    // + 1) × 30 = 90 mm.
                    if (salePrintDto.getPrintQrCodeList().size() == 1) {
                        CostRow = CostRow + 30;
                    } else if (salePrintDto.getPrintQrCodeList().size() % 2 == 0) {
                        CostRow = CostRow + ((salePrintDto.getPrintQrCodeList().size() / 2) * 30);
                    } else {
                        CostRow = CostRow + (((salePrintDto.getPrintQrCodeList().size() / 2) + (salePrintDto.getPrintQrCodeList().size() % 2)) * 30);
                    }
                }

                if (!ListUtils.isEmpty(salePrintDto.getGiveOrderTicketList())) {
                    // 35 mm per gift ticket, matching the 35 mm step EprintTail uses for each.
                    CostRow = CostRow + (35 * salePrintDto.getGiveOrderTicketList().size());
                }

                //是否打印订单号
                if (this.is_ticket_display_order_no == 1) {
                    // Hiding the order barcode lifts the rows and shortens the page by 11 mm,
                    // matching the -11 HeadY shift in EprintHead.
                    hightBasic = hightBasic - 11;
                    pageLength = pageLength - 11;

                }

                pageLength = pageLength + CostRow;//头部+中间+尾部
                mSmartPrint.SetPageLength(mm2inch(pageLength));
                //*************通过orderDtlList显示数据到打印行***************
                for (int i = 0; i < itemCount; i++) {
                    if (printH) {
                        EprintHead(salePrintDto);//print head
                        printH = false;
                    }

                    //--------------------------------Item核心数据-------------------------------

                    //********************1，款号|商品编码********************
                    if (this.ticket_display_styleno_itemcode == 0) {
                        // Style-number mode leaves the first line empty for items without a style
                        // number.
                        if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(leftBasic), mm2inch(hightBasic), fontface, false, fontSize, orderDtlList.get(i).getStyleNo());
                        }
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(leftBasic), mm2inch(hightBasic), fontface, false, fontSize, orderDtlList.get(i).getItemCode());
                    }
                    //**************2.显示颜色和尺码************************
                    if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(leftBasic), mm2inch(hightBasic + 4), fontface, false, fontSize, orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(leftBasic), mm2inch(hightBasic + 4), fontface, false, fontSize, orderDtlList.get(i).getSizeNo());

                    }
                    //-----------------------------------------------------------------
                    //******************3，商品名称*****************************
                    if (this.is_ticket_display_item_name == 0) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(hightBasic + 4), fontface, false, fontSize, orderDtlList.get(i).getItemName());
                    }
                    //------------------------------------------------------------------------
                    //*****************4，牌价和折扣
                    if (this.is_ticket_display_discount == 0) {
                        if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {//牌价为0时显示--
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(hightBasic), fontface, false, fontSize, orderDtlList.get(i).getTagPrice().toString());
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(hightBasic), fontface, false, fontSize, price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(hightBasic), fontface, false, fontSize, "--");
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(hightBasic), fontface, false, fontSize, "--");
                        }
                    }
                    //*************5，折扣码*************
                    if (this.is_ticket_display_discount_code == 0) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(55), mm2inch(hightBasic), fontface, false, fontSize, orderDtlList.get(i).getDiscountCode());
                    }
                    //**********************************数量和金额**********************************
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(73), mm2inch(hightBasic), fontface, false, fontSize, orderDtlList.get(i).getQty().toString());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mm2inch(hightBasic), fontface, false, fontSize, orderDtlList.get(i).getAmount().toString());
                    // Each item uses two lines, code and then colour-size with the name, so rows
                    // are 8.02 mm apart.
                    hightBasic = hightBasic + 8.02;


                }
                tailPos = hightBasic;
                EprintTail(salePrintDto, orderPayWayList, customerCardsList);
                mSmartPrint.DSZPLSetCutter(1, true);
                result = mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
            }
            if (isEnd == 1 && mSmartPrint != null && mSmartPrint.DSWifiState()) {
                mSmartPrint.DSCloseWifi();
            }
        }
        x = 1;
        y = 1;
        return result;
    }


    /**
     * Tail of the continuous ticket. It prints the amounts, two payments per line, the order
     * remark, times and shop data, member data, the ticket remark, QR codes and gift tickets, each
     * below the last.
     */
    private void EprintTail(SalePrintDto salePrintDto, List<OrderPayWayBean> paywayList, List<CustomerCards> customerCardsList) {
        int mX_72 = 16;
        double mY = mm2inch(tailPos);
        // A parts amount prints on its own line and moves everything below it 4 mm down.
        if (salePrintDto.getPartsAmount() != null) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), mY, fontface, false, fontSize, "配件");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mY, fontface, false, fontSize, salePrintDto.getPartsAmount().toString());
            mY += mm2inch(4d);
        }
        mSmartPrint.Print_HLine(0, mm2inch(12), mY, mm2inch(82), mm2inch(0.3));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), mY + 0.05, fontface, false, fontSize, "合计");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(73), mY + 0.05, fontface, false, fontSize, salePrintDto.getQty().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mY + 0.05, fontface, false, fontSize, salePrintDto.getAllAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), mY + 0.2, fontface, false, fontSize, "应收");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mY + 0.2, fontface, false, fontSize, salePrintDto.getAllAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), mY + 0.35, fontface, false, fontSize, "实收");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mY + 0.35, fontface, false, fontSize, salePrintDto.getAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), mY + 0.5, fontface, false, fontSize, "找零");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mY + 0.5, fontface, false, fontSize, salePrintDto.getRemainAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), mY + 0.75, fontface, false, fontSize, "收款明细：");
        mSmartPrint.Print_HLine(0, mm2inch(12), mY + 0.70, mm2inch(82), mm2inch(0.3));
        linkList.clear();
        if (paywayList != null && paywayList.size() > 0) {
            for (int i = 0; i < paywayList.size(); i++) {
                String payWayStr = paywayList.get(i).getPayName() + ":" + paywayList.get(i).getAmount();
                linkList.add(payWayStr);
            }
            double minus = 27;
            try {// 每行两项，依次打印各支付方式对应金额
                for (int j = 0; j < linkList.size(); j++) {
                    if (j != 0 && j % 2 == 0) {
                        mY += mm2inch(3d);
                        minus = 27;
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(minus), mY + 0.75, fontface, false, fontSize, linkList.get(j));
                    minus += linkList.get(j).getBytes("GB2312").length * 1.5;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String order_remark = salePrintDto.getRemark();
        double offset_y = 0;
        double layoutY;
        if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
            order_remark = "订单备注：".concat(order_remark);
            if (order_remark.length() > 0 && order_remark.length() <= 30) {
                layoutY = mY + 0.87;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), layoutY, fontface, false, fontSize, order_remark);
            } else {
                for (int i = 0; i <= order_remark.length() / 30; i++) {
                    if ((i + 1) * 30 >= order_remark.length()) {
                        layoutY = mY + 0.87 + offset_y;
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), layoutY, fontface, false, fontSize, order_remark.substring(i * 30, order_remark.length()) + " ");
                    } else {
                        layoutY = mY + 0.87 + offset_y;
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), layoutY, fontface, false, fontSize, order_remark.substring(i * 30, (i + 1) * 30));
                        offset_y += mm2inch(3d);
                    }
                }
            }
            offset_y += mm2inch(3d);
        }
        // Print time and entry time share the line below the remark, whose height offset_y
        // carries.
        double printY = mY + 1.15 + offset_y;
        mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), printY, PrintUtil.this.fontface, false, fontSize, "打印：" + DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(55), printY, PrintUtil.this.fontface, false, fontSize, "输单：" + salePrintDto.getCreateTime());
        if (is_ticket_display_shop_address == 0) {
            String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
            String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
            if (!FileUtils.isEmpty(address)) {
                layoutY = mY + 1.27 + offset_y;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), layoutY, fontface, false, fontSize, address);
            }
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
                layoutY = mY + 1.4 + offset_y;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), layoutY, fontface, false, fontSize, "Tel:" + TEL);
            }
        }
        // The member line sits at 1 inch, between the payment line and the print-time line, and
        // does not move later lines.
        if (is_ticket_display_vip_info == 1) {
            if (!FileUtils.isEmpty(salePrintDto.getVipNo())) {
                layoutY = mY + 1 + offset_y;
                int score = salePrintDto.getBaseScore().intValue() + salePrintDto.getProScore().intValue();
                mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), layoutY, fontface, false, fontSize, "卡：" + salePrintDto.getVipNo() + "  本次积分：" + score + "  卡级别：" + salePrintDto.getWildcardName());
            }
        }

        // Everything from the member table on is shifted a further 0.5 inch.
        mY += 0.5;
        if (is_show_vip_info_baroque == 1 && !ListUtils.isEmpty(customerCardsList)) {
            mY += 0.4;
            layoutY = mY + 0.75 + offset_y;
            mSmartPrint.DSZPLPrintTextLine(mm2inch(45), layoutY, fontface, false, fontSize, "会员积分信息");
            layoutY = mY + 0.95 + offset_y;
            mSmartPrint.DSZPLPrintTextLine(mm2inch(16), layoutY, fontface, false, fontSize, "品牌名称");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(45), layoutY, fontface, false, fontSize, "累计积分");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(76), layoutY, fontface, false, fontSize, "有效积分");
            // This local y shadows the page counter field. Rows are 0.14 inch apart, and
            // afterwards mY grows by the table height minus 1 inch.
            double y = 1.1;
            for (CustomerCards cards : customerCardsList) {
                layoutY = mY + y + offset_y;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(16), layoutY, fontface, false, fontSize, cards.getBrandName());
                mSmartPrint.DSZPLPrintTextLine(mm2inch(45), layoutY, fontface, false, fontSize, "" + cards.getRemainIntegral());
                mSmartPrint.DSZPLPrintTextLine(mm2inch(76), layoutY, fontface, false, fontSize, "" + cards.getAccumulatedIntegral());
                y += 0.14;
            }
            mY += y - 1.0;
        }


        offset_y += mm2inch(1d);

        if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
            String[] remarks = print_ticket_remark.split("。");
            if (remarks.length > 0) {
                double dynamic_offset_y = offset_y;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mY + offset_y + 1.0, fontface, false, fontSize, "特别提示");
                for (String s : remarks) {
                    if (s.length() > 29) {
                        for (int i = 0; i <= s.length() / 30; i++) {
                            if ((i + 1) * 30 >= s.length()) {
                                layoutY = mY + 1.1 + dynamic_offset_y;
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), layoutY, fontface, false, fontSize, s.substring(i * 30, s.length()));
                            } else {
                                layoutY = mY + 1.1 + dynamic_offset_y;
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), layoutY, fontface, false, fontSize, s.substring(i * 30, (i + 1) * 30));
                                dynamic_offset_y += mm2inch(3d);
                            }
                        }
                    } else {
                        layoutY = mY + 1.1 + dynamic_offset_y;
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), layoutY, fontface, false, fontSize, s);
                    }
                    dynamic_offset_y += mm2inch(3d);
                }
                offset_y = dynamic_offset_y;
            }
        }
        if (!ListUtils.isEmpty(salePrintDto.getPrintQrCodeList())) {
            int qrCodeX = 0;
            int qrCodeW = 45;
            int qrCodeSize = 24;
            // Two codes per row, 45 mm apart: code 1 at x 20, code 2 at x 65, then mY grows 1.1
            // inch and x returns to 20 for code 3. An odd last code also moves mY down.
            for (int i = 1; i <= salePrintDto.getPrintQrCodeList().size(); i++) {
                SalePrintDto.PrintQrCodeListBean codeBean = salePrintDto.getPrintQrCodeList().get(i - 1);
                layoutY = mY + 1.2 + offset_y;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(20 + qrCodeX), layoutY, fontface, false, fontSize, codeBean.getName());
                mSmartPrint.DSZPLPrintImageQRCodeMM(20 + qrCodeX, (mY + 1.32 + offset_y) * 25.4, qrCodeSize, codeBean.getValue());
                // 每行两个二维码，换行时回到左侧
                if (i != 1 && i % 2 == 0) {
                    mY += 1.1;
                    qrCodeX -= qrCodeW;
                } else {
                    qrCodeX += qrCodeW;
                    if (i == salePrintDto.getPrintQrCodeList().size()) {
                        mY += 1.1;
                    }
                }
            }
        }
        if (!ListUtils.isEmpty(salePrintDto.getGiveOrderTicketList())) {
            layoutY = mY + 1.2 + offset_y;
            mSmartPrint.PrintText(0, 1, mm2inch(13), layoutY, fontSize, fontSize, "*********************************************************************");
            for (SalePrintDto.GiveOrderTicketList list : salePrintDto.getGiveOrderTicketList()) {
                mSmartPrint.DSZPLPrintImageQRCodeMM(43, (mY + 1.4 + offset_y) * 25.4, 20, list.getTicketCode());
                layoutY = mY + 1.2 + offset_y + mm2inch(27);
                mSmartPrint.PrintCenterTextInCell(0, 30, mm2inch(mX_72), layoutY, mm2inch(80), 1, 1, list.getStr1());
                layoutY = mY + 1.2 + offset_y + mm2inch(32);
                mSmartPrint.PrintCenterTextInCell(0, 30, mm2inch(mX_72), layoutY, mm2inch(80), 1, 1, list.getStr2());
                mY += mm2inch(35d);
            }
        }
    }


    /**
     * Header of the continuous ticket: logo or brand text, centred shop name, optional order
     * barcode, then order, date, type, random code and assistant lines above the column titles.
     */
    private void EprintHead(SalePrintDto salePrintDto) {
        int HEAD_X = 16;
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");//初始化打印
        mSmartPrint.DSSetDirection(0);
        String bag = salePrintDto.getOrderNo();
        if (bag.length() >= 20) {
            mSmartPrint.DSSetBarcodeDefaults(1, 3);
        }
        // The logo box starts at 24 mm, and a logo image is drawn 2 mm further right.
        double logo_x = 24;
        double logo_y = 5;
        if (is_ticket_display_brand_logo == 1) {
            String filePath = FileUtils.getBrandLogoFile(context);
            if (!TextUtils.isEmpty(filePath)) {
                Logger.d(FileUtils.getBrandLogoFile(context) + " ");
                Bitmap bit = resizeImage(BitmapFactory.decodeFile(filePath), 400, 100);
                if (bit != null) {
                    mSmartPrint.DSSetThread(25);
                    mSmartPrint.DSZPLPrintImage(mm2inch(2 + logo_x), mm2inch(logo_y), bit, 300);
                } else {
                    PrintBrandLogo(logo_x, logo_y, salePrintDto.getShopMainBrandListStr());
                }
            } else {
                PrintBrandLogo(logo_x, logo_y, salePrintDto.getShopMainBrandListStr());
            }
        } else {
            PrintBrandLogo(logo_x, logo_y, salePrintDto.getShopMainBrandListStr());
        }
        if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
            mSmartPrint.PrintCenterTextInCell(0, 30, mm2inch(HEAD_X - 4), mm2inch(18), mm2inch(80), 1, 1, salePrintDto.getShopName());
        }
        // Order-number flag 1 skips the barcode and lifts every later header line by 11 mm through
        // HeadY.
        if (is_ticket_display_order_no == 1) {
            HeadY = -11;
        } else {
            mSmartPrint.PrintCode128(0, 30, mm2inch(HEAD_X + 12), mm2inch(22), 0.3, 26, 28, true, false, bag);//打印条形码
        }
        // An original order number replaces the order number line, as in the other headers.
        if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(HEAD_X), mm2inch(HeadY + 35), fontface, false, fontSize, "原单号： " + salePrintDto.getOldOrderNo());
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(HEAD_X), mm2inch(HeadY + 35), fontface, false, fontSize, "单号： " + bag);
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(HEAD_X), mm2inch(HeadY + 39), fontface, false, fontSize, "交易日： " + salePrintDto.getOutDate());

        if (!FileUtils.isEmpty(salePrintDto.getBusinessTypeStr())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(HeadY + 35), fontface, false, fontSize, "    类型： " + salePrintDto.getBusinessTypeStr());
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(HeadY + 35), fontface, false, fontSize, "    类型： ");
        }
        if (!FileUtils.isEmpty(salePrintDto.getRandomCode())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(74), mm2inch(HeadY + 35), fontface, false, fontSize, "随机码：" + salePrintDto.getRandomCode());
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(HeadY + 39), fontface, false, fontSize, "    营业员： " + salePrintDto.getAssistantName());
        mSmartPrint.Print_HLine(0, mm2inch(12), mm2inch(HeadY + 43), mm2inch(82), mm2inch(0.3));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(HEAD_X), mm2inch(43.5 + HeadY), fontface, false, fontSize, "产品");
        if (is_ticket_display_discount == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(43.5 + HeadY), fontface, false, fontSize, "牌价");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(43.5 + HeadY), fontface, false, fontSize, "折扣");
        }
        if (is_ticket_display_discount_code == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(52), mm2inch(43.5 + HeadY), fontface, false, fontSize, "扣率代码");
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(73), mm2inch(43.5 + HeadY), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(84), mm2inch(43.5 + HeadY), fontface, false, fontSize, "金额");
        mSmartPrint.Print_HLine(0, mm2inch(12), mm2inch(HeadY + 47), mm2inch(82), mm2inch(0.3));
    }


    /**
     * Prints one copy of one goods tag through the inherited printGoods, with mX_80 at 16. persent
     * is the bean index, nums the list size and end the copy index. The link closes after copy
     * getCount - 1 of the last bean: for counts 3 and 2, after bean 1, copy 1.
     */
    private boolean printGood(GoodTagBean goodTagBean, int persent, int nums, int end) {
        mX_80 = 16;
        boolean result = super.printGoods(goodTagBean, 0);
        if (nums - 1 == persent && end == goodTagBean.getCount() - 1) {
            if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
                mSmartPrint.DSCloseWifi();
            }
        }
        return result;
    }

//供应打印小票格式
	public boolean TYPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
								   List<OrderPayWayBean> orderPayWayList, int is_end) {
		// Paged ticket like PrintSaleList. It adds an optional style number instead of the item
		// code, a brand column, a discount code column and a second name line that makes rows 8
		// mm.
		boolean valuse = false;
		boolean is_printHead = true;
		if (salePrintDto != null) {
			mSmartPrint.SetPageLength(mm2inch(136));//自动换页高度
			if (orderDtlList != null && orderDtlList.size() > 0) {
				// The first pass counts pages into x using the same row heights as the printing
				// loop.
				int totals = orderDtlList.size();
				double ypos = 50;
				for (int i = 0; i < totals; i++) {
					if (is_ticket_display_item_name == 0) {
						ypos += 8.0;
					} else {
						ypos += 4.02;
					}
					if (ypos < 125.0) {
					} else {
						ypos = 50;
						x++;
					}
				}
				if (!(ypos + 30 < 125.0) && ypos != 44) {
					x++;
				}
				ypos = 50;
				for (int i = 0; i < totals; i++) {
					if (is_printHead) {
						TYprintHead(salePrintDto);
					}
					// Style-number mode prints nothing in the first column for items without a
					// style number.
					if (ticket_display_styleno_itemcode == 0) {
						if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(ypos), fontface, false, fontSize,
									orderDtlList.get(i).getStyleNo());
						}
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(ypos), fontface, false, fontSize,
								orderDtlList.get(i).getItemCode());
					}
					if (is_ticket_display_brand_no == 0) {//打印品牌
						mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(ypos), fontface, false, fontSize,
								orderDtlList.get(i).getBrandNo() + "");
					}
					if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {//有颜色时打印颜色-尺码
						mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(ypos), fontface, false, fontSize,
								orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(ypos), fontface, false, fontSize,
								orderDtlList.get(i).getSizeNo());
					}
					if (is_ticket_display_discount == 0) {//是否打印折扣
						if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(ypos), fontface, false, fontSize,
									orderDtlList.get(i).getTagPrice().toString());

							mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(ypos), fontface, false, fontSize,
									price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
						} else {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(ypos), fontface, false, fontSize, "--");
							mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(ypos), fontface, false, fontSize, "--");
						}
					}
					if (is_ticket_display_discount_code == 0) {//打印折扣码
						mSmartPrint.DSZPLPrintTextLine(mm2inch(56), mm2inch(ypos), fontface, false, fontSize,
								orderDtlList.get(i).getDiscountCode());
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(71), mm2inch(ypos), fontface, false, fontSize,
							orderDtlList.get(i).getSettlePrice().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mm2inch(ypos), fontface, false, fontSize,
							orderDtlList.get(i).getQty().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(91), mm2inch(ypos), fontface, false, fontSize,
							orderDtlList.get(i).getAmount().toString());
					if (is_ticket_display_item_name == 0) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(ypos + 4), fontface, false, fontSize,
								orderDtlList.get(i).getItemName());
						ypos += 8.0;
					} else {
						ypos += 4.02;
					}
					// Break at 121 mm. With names shown, nine rows fit, since the ninth reaches 50
					// + 9 × 8 = 122.
					if (ypos < 121.0) {
						is_printHead = false;
					} else {
						y++;
						mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
						ypos = 50;
						is_printHead = true;
					}
				}
				// 29 mm is reserved for the QR row when any of the three QR values is set. The
				// tail then needs ypos + 54 below 130.
				double qr_len = 0;
				if (!FileUtils.isEmpty(ticket_print_weixin_qrcode) ||
						!FileUtils.isEmpty(ticket_print_weibo_qrcode) || !FileUtils.isEmpty(salePrintDto.getDianziQrCode()))
					qr_len = 29;
				if (ypos == 50) {
					TYprintHead(salePrintDto);
					tailPos = 50;
					TYprintTail(orderPayWayList, salePrintDto);
				} else {
					if (ypos + 25 + qr_len < 130.0) {
						tailPos = (ypos) + 1;
						TYprintTail(orderPayWayList, salePrintDto);
					} else {
						y++;
						mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
						TYprintHead(salePrintDto);
						tailPos = 50;
						TYprintTail(orderPayWayList, salePrintDto);
					}
				}
				mSmartPrint.DSZPLSetCutter(1, true);//切刀设定
				valuse = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
			}
			if (is_end == 1) {
				if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
					//关闭无线连接
					mSmartPrint.DSCloseWifi();
				}
			}
		}
		x = 1;
		y = 1;
		return valuse;
	}

	/**
	 * Tail of the paged ticket: optional parts line, then totals, payments right to left, rules,
	 * order remark, ticket remark and up to three QR codes.
	 */
	private void TYprintTail(List<OrderPayWayBean> orderPayWayList, SalePrintDto salePrintDto) {
		double ymoneyPos = tailPos;
		double printHight = mm2inch(ymoneyPos);
		// A parts amount prints first and moves everything below it 4 mm down.
		if (salePrintDto.getPartsAmount() != null) {//有配件信息
			mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight, fontface, false, fontSize, "配件");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight, fontface, false, fontSize,
					salePrintDto.getPartsAmount() + "");
			printHight += mm2inch(4);
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.05, fontface, false, fontSize, "合计");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.05, fontface, false, fontSize,
				salePrintDto.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.05, fontface, false, fontSize,
				salePrintDto.getAllAmount().toString());

		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.2, fontface, false, fontSize, "付款");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.2, fontface, false, fontSize,
				salePrintDto.getAmount().toString());

		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.35, fontface, false, fontSize, "找零");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.35, fontface, false, fontSize,
				salePrintDto.getRemainAmount().toString());
		if (is_ticket_display_company_name == 0) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.35, fontface, false, fontSize,
					salePrintDto.getCompanyName());
		}
		//展示支付方式
		linkList.clear();
		// Same right-to-left payment placement as printTail: 1.5 mm per GB2312 byte, a 5 mm gap,
		// and a wrap 0.2 inch lower once the next start falls below 0.
		if (orderPayWayList != null && orderPayWayList.size() > 0) {
			for (int i = 0; i < orderPayWayList.size(); i++) {
				String str = orderPayWayList.get(i).getPayName() + ":" + orderPayWayList.get(i).getAmount();
				linkList.addFirst(str);
			}
			try {
				double s_len = 105 - linkList.get(linkList.size() - 1).getBytes("GB2312").length * 1.5 - 5;
				double link_ypos = printHight;
				for (int j = linkList.size() - 1; j > 0; j--) {
					if (s_len < 0) {
						s_len = 105 - linkList.get(j).getBytes("GB2312").length * 1.5 - 5;
						link_ypos += 0.2;
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(s_len), link_ypos + 0.56, fontface, false, fontSize,
							linkList.get(j));
					s_len = s_len - linkList.get(j - 1).getBytes("GB2312").length * 1.5 - 5;
				}
				if (s_len < 0) {
					s_len = 105 - linkList.get(0).getBytes("GB2312").length * 1.5 - 5;
					link_ypos += 0.2;
				}
				mSmartPrint.DSZPLPrintTextLine(mm2inch(s_len), link_ypos + 0.56, fontface, false, fontSize, linkList.get(0));
			} catch (Exception e) {
				e.printStackTrace();
			}
			//横线
			mSmartPrint.Print_HLine(0, mm2inch(62), printHight, mm2inch(38), mm2inch(0.3));
			mSmartPrint.Print_HLine(0, mm2inch(62), printHight + 0.5, mm2inch(38), mm2inch(0.3));
			mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.69, mm2inch(100), mm2inch(0.3));
			//订单备注
			String order_remark = salePrintDto.getRemark();
			double move = 0;
			if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
				order_remark = "订单备注：" + order_remark;
				// Order remarks up to 40 characters take one line; longer ones wrap in
				// 41-character pieces.
				if (order_remark.length() > 0 && order_remark.length() <= 40) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.72, fontface, false, fontSize,
							order_remark);
				} else {
					for (int i = 0; i <= (order_remark.length() / 41); i++) {
						if ((i + 1) * 41 >= order_remark.length()) {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + move + 0.77, fontface, false, fontSize,
									order_remark.substring(i * 41, order_remark.length()) + " ");
						} else {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + move + 0.77, fontface, false, fontSize,
									order_remark.substring(i * 41, (i + 1) * 41));
							move += mm2inch(3);
						}
					}
				}
				move += mm2inch(3);
			}
			move += mm2inch(3);
			//特别提示
			double add_y = mm2inch(2);
			if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
				String[] ticket_reamrk = print_ticket_remark.split("。");
				if (ticket_reamrk.length > 0) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + move + 0.72, fontface, false, fontSize,
							"特别提示");
					for (String ss : ticket_reamrk) {
						if (ss.length() > 40) {
							for (int i = 0; i <= (ss.length() / 41); i++) {
								if ((i + 1) * 41 >= ss.length()) {
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + move + 0.77 + add_y, fontface, false, fontSize,
											ss.substring(i * 41, ss.length()) + " ");
								} else {
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + move + 0.77 + add_y, fontface, false, fontSize,
											ss.substring(i * 41, (i + 1) * 41));
									add_y += mm2inch(3);
								}
							}
						} else {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + move + 0.77 + add_y, fontface, false, fontSize,
									ss);
						}
						add_y += mm2inch(3);
					}
				}
			}
			//微信二维码
			if (!TextUtils.isEmpty(ticket_print_weixin_qrcode) && !ticket_print_weixin_qrcode
					.equals("null")) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(8.5), printHight + move + add_y + 1, fontface, false, fontSize,
						"店铺微信二维码");
				// Up to three 24 mm QR codes side by side at x 7, 38 and 71 mm, each under its
				// caption.
				mSmartPrint.DSZPLPrintImageQRCodeMM(7, (printHight + move + add_y + 1.2) * 25.4, 24,
						ticket_print_weixin_qrcode);
			}
			//微博二维码
			if (!TextUtils.isEmpty(ticket_print_weibo_qrcode) && !ticket_print_weibo_qrcode
					.equals("null")) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(39.5), printHight + move + add_y + 1, fontface, false, fontSize,
						"店铺微博二维码");
				mSmartPrint.DSZPLPrintImageQRCodeMM(38, (printHight + move + add_y + 1.2) * 25.4, 24,
						ticket_print_weibo_qrcode);
			}
			//电子发票二维码
			if (!TextUtils.isEmpty(salePrintDto.getDianziQrCode()) && !salePrintDto.getDianziQrCode().equals("null")) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(72.5), printHight + move + add_y + 1, fontface, false, fontSize,
						"电子发票二维码");
				mSmartPrint.DSZPLPrintImageQRCodeMM(71, (printHight + move + add_y + 1.2) * 25.4, 24,
						salePrintDto.getDianziQrCode());
			}
		}
	}


	/**
	 * Header of the paged ticket: order barcode at 20 mm, logo or brand text at 8 mm, title at 4
	 * mm, the data column at x 65 mm and the configurable column titles.
	 */
	private void TYprintHead(SalePrintDto salePrintDto) {
		mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
		mSmartPrint.DSSetDirection(0);

		// 打印单号条形码
		if (salePrintDto.getOrderNo().length() >= 20) {
			mSmartPrint.DSSetBarcodeDefaults(1, 3);
		}
		mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(20), 0.3, 26, 28,
				true, false, salePrintDto.getOrderNo());
		// 打印logo控制
		double logoX = 1.5;
		double logoY = 8;
		// Logo flag 1 tries the saved logo file, and PrintBrandLogo draws text when the file is
		// missing or cannot be decoded.
		if (is_ticket_display_brand_logo == 1) {
			String filePath = FileUtils.getBrandLogoFile(context);
			if (!TextUtils.isEmpty(filePath)) {
				Logger.d(FileUtils.getBrandLogoFile(context) + " ");
				Bitmap bitmap = BitmapFactory.decodeFile(filePath);
				bitmap = resizeImage(bitmap, 400, 100);
				if (bitmap != null) {
					mSmartPrint.DSSetThread(25);
					mSmartPrint.DSZPLPrintImage(mm2inch(logoX), mm2inch(logoY),
							bitmap, 300);
				} else {
					PrintBrandLogo(logoX, logoY,
							salePrintDto.getShopMainBrandListStr());
				}
			} else {
				PrintBrandLogo(logoX, logoY,
						salePrintDto.getShopMainBrandListStr());
			}

		} else {
			PrintBrandLogo(logoX, logoY, salePrintDto.getShopMainBrandListStr());
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(4), fontface,
				false, 22, "销售单");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(16), fontface,
				false, fontSize, "系统日： " + salePrintDto.getCreateTime());
		mSmartPrint
				.DSZPLPrintTextLine(
						mm2inch(65),
						mm2inch(20),
						fontface,
						false,
						fontSize,
						"    打印： "
								+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
										.format(new Date()));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(24), fontface,
				false, fontSize, "交易日： " + salePrintDto.getOutDate());

		if (TextUtils.isEmpty(salePrintDto.getBusinessTypeStr())
				|| salePrintDto.getBusinessTypeStr().equals("null")) { // 类型
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface,
					false, fontSize, "    类型： ");
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface,
					false, fontSize,
					"    类型： " + salePrintDto.getBusinessTypeStr());
		}
		if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {// 退货单
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface,
					false, fontSize,
					"原单号： " + salePrintDto.getOldOrderNo());
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface,
					false, fontSize, "    单号： " + salePrintDto.getOrderNo());
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(36), fontface,
				false, fontSize, "营业员： " + salePrintDto.getAssistantName());

		// The member card line prints only when the member-info flag is 1, empty when there is no
		// card.
		if (is_ticket_display_vip_info == 1) {// 会员信息
			if (TextUtils.isEmpty(salePrintDto.getVipNo())
					|| salePrintDto.getVipNo().equals("null")) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40),
						fontface, false, fontSize, "会员卡：  ");
			} else {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40),
						fontface, false, fontSize, "会员卡：  "
								+ salePrintDto.getVipNo());
			}

		}
		if (!FileUtils.isEmpty(salePrintDto.getRandomCode())) {//随机码
			mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(29), fontface,
					false, fontSize,
					"随机码：" + salePrintDto.getRandomCode());
		}
		if (is_ticket_display_shop_name == 1) {// 需要控制

		} else {
			if (is_ticket_display_shop_name == 0) {// 显示店铺名称
				if (TextUtils.isEmpty(salePrintDto.getShopName())
						|| salePrintDto.getShopName().equals("null")) {
					// do nothing
				} else {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(31),
							fontface, false, fontSize, salePrintDto.getShopName());
				}
			}
		}
		// 电话
		String TEL = PreferenceUtils.getPrefString(context, "shopTel",
				"");
		// 地址
		if (is_ticket_display_shop_address == 0) {// 显示地址，需要控制，
			if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
				mSmartPrint.DSZPLPrintTextLine(
						mm2inch(1.5),
						mm2inch(40),
						fontface,
						false,
						fontSize,
						"Tel:"
								+ PreferenceUtils.getPrefString(context,
										"shopTel", ""));
			}
			String address = PreferenceUtils.getPrefString(context,
					"shopAddress", "");
			// Addresses over 20 characters wrap once at character 20.
			if (address.length() > 20) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34),
						fontface, false, fontSize, address.substring(0, 20));
				mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(37),
						fontface, false, fontSize, address.substring(20));
			} else if (!FileUtils.isEmpty(address)) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34),
						fontface, false, fontSize, address);
			}
		}
		if (is_ticket_display_discount == 0) {// 显示折扣，需要控制，
			mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(45), fontface,
					false, fontSize, "牌价");

			mSmartPrint.DSZPLPrintTextLine(mm2inch(63), mm2inch(45), fontface,
					false, fontSize, "折扣");
		}
		if (is_ticket_display_brand_no == 0) {// 品牌，需要控制
			mSmartPrint.DSZPLPrintTextLine(mm2inch(27), mm2inch(45), fontface,
					false, fontSize, "品牌");
		}
		if (is_ticket_display_discount_code == 0) {// 折扣代码，需要控制
			mSmartPrint.DSZPLPrintTextLine(mm2inch(52), mm2inch(45), fontface,
					false, fontSize, "扣率代码");
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(7), mm2inch(45), fontface,
				false, fontSize, "商品编码");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(35), mm2inch(45), fontface,
				false, fontSize, "规格");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(45), fontface,
				false, fontSize, "结算价");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(82), mm2inch(45), fontface,
				false, fontSize, "数量");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(92), mm2inch(45), fontface,
				false, fontSize, "金额");

		mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(44), mm2inch(100),
				mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(48.5), mm2inch(100),
				mm2inch(0.3));
	}

	/**
	 * Single-page sale voucher. It is 48 mm plus 7 mm per item plus a 35 mm tail plus 3 mm per
	 * 30-character line of order remark. A null voucher leaves the link open.
	 */
	public boolean EPrintSaleVoucher(SalePrintDto salePrintDto,
                                     List<SalesDtlBean> orderDtlList, int isEnd) {
		double yPos = 44;
		// Ypos shifts the header lines. It is -5 normally, goes up 4 when an original order number
		// takes a line, and up 4 again before the assistant line. Without an original number, the
		// date lands at 25 mm, the assistant at 33 mm and the first item row at 43 mm.
		int Ypos = -5;
		boolean result = false;
		int length = 48;
		if (salePrintDto != null) {
			if (orderDtlList != null && orderDtlList.size() > 0) {
				int num = orderDtlList.size();
				length = length + num * 7;
				int mm = 35;
				if (!FileUtils.isEmpty(salePrintDto.getRemark())) {
					// The prefix is appended rather than prepended, which gives the same length as
					// the printed remark.
					String remarks = salePrintDto.getRemark() + "订单备注：";
					if (remarks.length() > 30) {
						for (int j = 0; j <= remarks.length() / 30; j++) {
							// 备注每30个字，对应的长度增加3
							mm = mm + 3;
						}
					} else {
						mm = mm + 3;
					}
				}

				// 设定纸张高度
				mSmartPrint.SetPageLength(mm2inch(length + mm));
				mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
				// 竖向打印
				mSmartPrint.DSSetDirection(0);
				// 打印标题
				mSmartPrint.DSZPLPrintTextLine(mm2inch(48), mm2inch(5), fontface,
						false, 28, "销售凭证");
				// 打印单号条形码
				mSmartPrint.PrintCode128(0, 30, mm2inch(28), mm2inch(11), 0.3,
						26, 50, false, false, salePrintDto.getOrderNo());
				// 打印单据编号
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(21),
						fontface, false, fontSize,
						"单号： " + salePrintDto.getOrderNo());
				if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {// 原单号
					Ypos = Ypos + 4;
					mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(25),
							fontface, false, fontSize,
							"原单号： " + salePrintDto.getOldOrderNo());
				}
				// 营业日期
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(Ypos + 30),
						fontface, false, fontSize,
						"日期： " + salePrintDto.getOutDate());

				// A positive print count marks the voucher as a reprint.
				if (salePrintDto.getprintSum().intValue() > 0) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(76),
							mm2inch(Ypos + 30), fontface, false, fontSize,
							"重打");
				}
				if (FileUtils.isEmpty(salePrintDto.getTopmallName())) {// 专柜名称
					mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
							mm2inch(Ypos + 34), fontface, false, fontSize,
							"专柜名称： ");
				} else {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
							mm2inch(Ypos + 34), fontface, false, fontSize,
							"专柜名称： " + salePrintDto.getTopmallName());
				}
				Ypos = Ypos + 4;
				// 营业员
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(Ypos + 34),
						fontface, false, fontSize,
						"营业员： " + salePrintDto.getAssistantName());

				// 具体到产品信息
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(Ypos + 39),
						fontface, false, fontSize, "产品");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(50), mm2inch(Ypos + 39),
						fontface, false, fontSize, "牌价");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(63), mm2inch(Ypos + 39),
						fontface, false, fontSize, "折扣");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(72), mm2inch(Ypos + 39),
						fontface, false, fontSize, "数量");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(85), mm2inch(Ypos + 39),
						fontface, false, fontSize, "金额");
				//第一条横线
				mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(Ypos + 38),
						mm2inch(80), mm2inch(0.3));
				//第二条横线
				mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(42.5 + Ypos),
						mm2inch(80), mm2inch(0.3));

				for (int i = 0; i < num; i++) {
					// Each item prints its billing code when present, then item code and size 3 mm
					// below, and takes 7 mm.
					if (!FileUtils.isEmpty(orderDtlList.get(i).getBillingCode())) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
								mm2inch(Ypos + yPos), fontface, false,
								fontSize, orderDtlList.get(i).getBillingCode());
					}
					mSmartPrint.DSZPLPrintTextLine(
							mm2inch(16),
							mm2inch(3 + yPos + Ypos),
							fontface,
							false,
							fontSize,
							orderDtlList.get(i).getItemCode() + "-"
									+ orderDtlList.get(i).getSizeNo());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(50),
							mm2inch(Ypos + yPos), fontface, false, fontSize,
							orderDtlList.get(i).getTagPrice().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(63),
							mm2inch(Ypos + yPos), fontface, false, fontSize,
							orderDtlList.get(i).getItemDiscount() + "%");
					mSmartPrint.DSZPLPrintTextLine(mm2inch(73),
							mm2inch(Ypos + yPos), fontface, false, fontSize, ""
									+ orderDtlList.get(i).getQty());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(82),
							mm2inch(Ypos + yPos), fontface, false, fontSize,
							orderDtlList.get(i).getAmount().toString());
					yPos = yPos + 7;
				}
				// The tail starts 1 mm below the last row. The totals and payment-marking lines
				// are placed at fixed offsets from it.
				tailPos = yPos + Ypos + 1;

				mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(tailPos + 1),
						mm2inch(80), mm2inch(0.3));
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(tailPos + 2),
						fontface, false, fontSize, "合计");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(73), mm2inch(tailPos + 2),
						fontface, false, fontSize, salePrintDto.getQty().toString());
				mSmartPrint.DSZPLPrintTextLine(mm2inch(82), mm2inch(tailPos + 2),
						fontface, false, fontSize,
						salePrintDto.getAllAmount().toString());

				mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(tailPos + 6),
						mm2inch(80), mm2inch(0.3));
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(tailPos + 8),
						fontface, false, fontSize, "运动城支付方式标记");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
						mm2inch(tailPos + 13), fontface, false, fontSize,
						"现 金_______");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(60),
						mm2inch(tailPos + 13), fontface, false, fontSize,
						"微 信_______");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(tailPos + 19),
						fontface, false, fontSize, "银行卡_______");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(60), mm2inch(tailPos + 19),
						fontface, false, fontSize, "支付宝_______");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(tailPos + 25),
						fontface, false, fontSize, "其 他_______");

				double checkPos = 0;
				String order_remark = salePrintDto.getRemark();
				if (!TextUtils.isEmpty(order_remark)
						&& !order_remark.equals("null")) {
					order_remark = "订单备注：" + order_remark;
					if (order_remark.length() > 0 && order_remark.length() <= 30) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
								mm2inch(tailPos + 31), fontface, false, fontSize,
								order_remark);
					} else {
						// 备注按每行30个字分行打印
						for (int i = 0; i <= order_remark.length() / 30; i++) {
							if ((i + 1) * 30 >= order_remark.length()) {
								mSmartPrint.DSZPLPrintTextLine(
										mm2inch(16),
										mm2inch(tailPos + 31) + checkPos,
										fontface,
										false,
										fontSize,
										order_remark.substring(i * 30,
												order_remark.length()) + " ");
							} else {
								mSmartPrint.DSZPLPrintTextLine(
										mm2inch(16),
										mm2inch(tailPos + 31) + checkPos,
										fontface,
										false,
										fontSize,
										order_remark.substring(i * 30,
												(i + 1) * 30));
								checkPos = checkPos + mm2inch(3);
							}

						}
					}
					checkPos = checkPos + mm2inch(3);
				}

				// 全切纸
				mSmartPrint.DSZPLSetCutter(1, true);
				result = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
			}

			if (isEnd == 1 && mSmartPrint != null && mSmartPrint.DSWifiState()) {
				mSmartPrint.DSCloseWifi();
			}
		}
		return result;
	}


	/**
	 * 打印销售凭证
	  * @param salePrintDto 交易单主表信息
	 * @param orderDtlList 交易单明细信息
	 * @param isEnd 是否为最后一张凭证,1时关闭打印机连接
	 * @return 打印结果
	 */
	public boolean  PrintSaleVoucher(SalePrintDto salePrintDto,List<SalesDtlBean> orderDtlList,int isEnd)
	{
		// Paged voucher on 136 mm pages. Rows start at 28 mm in 5.02 mm steps, with a full header
		// on each page.
		double yPos = 50f;
		boolean PrintH = true;
		boolean printRes = false;
		if (salePrintDto != null)
		{
			mSmartPrint.SetPageLength(mm2inch(136));
			
			if (orderDtlList  != null && orderDtlList.size() > 0)
			{
				int num = orderDtlList.size();
				for (int i = 0; i < num; i++)
				{
					
					yPos = yPos + 4.02;
					if (yPos < 125)
					{
						
					}
					else {
						yPos = 50.0f;
					}
				}
				
				yPos = 28.0f;
				for (int i = 0; i < num; i++)
				{
					if (PrintH)
					{
						PrintSaleVoucherHead(salePrintDto);
					}

					if (! FileUtils.isEmpty(orderDtlList.get(i).getBillingCode())){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2f), mm2inch(yPos), fontface , false,fontSize,orderDtlList.get(i).getBillingCode());
					}
					String itemCode = orderDtlList.get(i).getItemCode()+"-"+orderDtlList.get(i).getSizeNo();
					// Item code with size over 12 characters wraps once, 2.5 mm lower, without
					// adding row height.
					if (itemCode.length() > 12) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(26f), mm2inch(yPos), fontface , false,fontSize,itemCode.substring(0,12));
						mSmartPrint.DSZPLPrintTextLine(mm2inch(26f), mm2inch(yPos+2.5f), fontface , false,fontSize,itemCode.substring(12,itemCode.length()));
					}
					else
					{
						mSmartPrint.DSZPLPrintTextLine(mm2inch(26f), mm2inch(yPos), fontface , false,fontSize, itemCode);
					}
					
					mSmartPrint.DSZPLPrintTextLine(mm2inch(46f), mm2inch(yPos), fontface , false,fontSize,orderDtlList.get(i).getQty().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(53f), mm2inch(yPos), fontface , false,fontSize,orderDtlList.get(i).getItemDiscount()+"%");
					mSmartPrint.DSZPLPrintTextLine(mm2inch(64f), mm2inch(yPos), fontface , false,fontSize,orderDtlList.get(i).getTagPrice().toString());

					// The sale price column shows only when its flag is 0. The default read in
					// initData is 1, which hides it.
					if (is_ticket_display_sale_price==0){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(77f), mm2inch(yPos), fontface , false,fontSize,orderDtlList.get(i).getSalePrice().toString());
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(91f), mm2inch(yPos), fontface , false,fontSize,orderDtlList.get(i).getAmount().toString());
							
					yPos = yPos + 5.02;

					// Break at 130 mm. Twenty-one rows fit: after 20 rows yPos is 128.4, and the
					// 21st reaches 133.42.
					if(yPos<130) {  //当前页还能继续打印明细
						PrintH = false;
					} else{
						mSmartPrint.DSZPLSetCutter(1,true);
						mSmartPrint.PrintText(3,30, 0, 0, 1 ,1,"");
						yPos = 28.0f;
						PrintH = true;
					}


				}
				// The tail needs 25 mm, so yPos must be below 105. Otherwise it moves to a new
				// page with a header at 28 mm.
				if (yPos+25<130)
				{
					tailPos = yPos+1;
					PrintSaleVoucherTail(salePrintDto);
				}
				else {//当前页放不下页尾，换页打印
					mSmartPrint.DSZPLSetCutter(1,true);
					mSmartPrint.PrintText(3,30, 0, 0, 1 ,1,"");
					PrintSaleVoucherHead(salePrintDto);
					
					tailPos = 28.0f;
					PrintSaleVoucherTail(salePrintDto);
				}

				mSmartPrint.DSZPLSetCutter(1,true);
				printRes = mSmartPrint.PrintText(3,30, 0, 0, 1 ,1,"");
			}
			
			if (isEnd == 1)
			{
				if(mSmartPrint != null && mSmartPrint.DSWifiState())
					mSmartPrint.DSCloseWifi();
			}
		
		}

		return printRes;
	}

	private void PrintSaleVoucherTail(SalePrintDto salePrintDto)
	{
		// Totals row between rules at 0 and 5 mm, then the assistant, the payment-marking blanks
		// and the order remark from 28 mm. Each extra remark line moves printHight, so the pieces
		// stack 3 mm apart.
		double printHight = mm2inch(tailPos);

		//页尾 打印合计
		mSmartPrint.Print_HLine(0, mm2inch(1),printHight, mm2inch(100), mm2inch(0.3));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2f), printHight+mm2inch(1), fontface , false,fontSize,"合计:");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(46f),printHight+mm2inch(1), fontface , false,fontSize,salePrintDto.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(64f),printHight+mm2inch(1), fontface , false,fontSize,salePrintDto.getTagPriceAmount().toString());
		// The sale price total shows only with the sale price column, flag 0.
		if (is_ticket_display_sale_price==0){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(77f),printHight+mm2inch(1), fontface , false,fontSize,salePrintDto.getSalePriceAmount().toString());
		}

		mSmartPrint.DSZPLPrintTextLine(mm2inch(91f), printHight+mm2inch(1), fontface , false,fontSize,salePrintDto.getAllAmount().toString());
		mSmartPrint.Print_HLine(0, mm2inch(1),printHight+mm2inch(5), mm2inch(100), mm2inch(0.3));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2f), printHight+mm2inch(6), fontface , false,fontSize,"营业员： "+salePrintDto.getAssistantName());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2f), printHight+mm2inch(9), fontface , false,fontSize,"运动城支付方式标记");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(6f), printHight+mm2inch(14), fontface , false,fontSize,"现 金_______");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(36f), printHight+mm2inch(14), fontface , false,fontSize,"微 信_______");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(66f), printHight+mm2inch(14), fontface , false,fontSize,"其 他_______");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(6f), printHight+mm2inch(20), fontface , false,fontSize,"银行卡_______");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(36f), printHight+mm2inch(20), fontface , false,fontSize,"支付宝_______");
		
		//订单备注
		String order_remark =  salePrintDto.getRemark();
		if (! TextUtils.isEmpty(order_remark) && ! order_remark.equals("null")) {
			order_remark = "订单备注："+order_remark;
			if (order_remark.length()>0 && order_remark.length()<=40) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+mm2inch(28), fontface, false,fontSize, order_remark);
			} else {
				for (int i = 0; i <= order_remark.length()/41; i++) {
					if ((i+1)*41 >= order_remark.length())
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+mm2inch(28), fontface, false, fontSize,order_remark.substring(i*41,order_remark.length()) +" ");
					else{
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+mm2inch(28), fontface, false,fontSize, order_remark.substring(i*41,(i+1)*41));
						printHight += mm2inch(3);
					}
				}
			}

			printHight += mm2inch(3);
		}

	}


	/**
	 * 打印凭证头部
	 * @param salePrintDto 交易单主表信息
	 */
	private void PrintSaleVoucherHead(SalePrintDto salePrintDto)
	{

		// Opens a voucher page: barcode at 9 mm, title, counter number, date, reprint mark,
		// counter name, optional original number, and column titles between the rules at 22 and
		// 26.5 mm.
		mSmartPrint.PrintText(2,30, 0, 0, 1 ,1,"");

		mSmartPrint.DSSetDirection(0);

		
		//打印订单号条码
		if (salePrintDto.getOrderNo().length()>=20){ //达到20个字符时，使用3倍比例
			mSmartPrint.DSSetBarcodeDefaults(1, 3);
		}
		mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(9),0.3, 26, 28,true, false, salePrintDto.getOrderNo());


		mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(5), fontface , false,22,"销售凭证");
	
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(8), fontface , false,fontSize,"专柜： "+salePrintDto.getTopmallNo());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(11.5), fontface , false,fontSize,"日期： "+salePrintDto.getOutDate());

		//重打次数
		if (salePrintDto.getprintSum()>0){
			// A reprint is marked whenever printSum is above 0, whatever its value.
			mSmartPrint.DSZPLPrintTextLine(mm2inch(95), mm2inch(11.5), fontface , false,fontSize,"重打");
		}

		if (FileUtils.isEmpty(salePrintDto.getTopmallName())){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(15), fontface , false,fontSize,"专柜名称： ");
		}else{
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(15), fontface , false,fontSize,"专柜名称： "+salePrintDto.getTopmallName());
		}
		if (! FileUtils.isEmpty(salePrintDto.getOldOrderNo()))
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18.5), fontface , false,fontSize,"原单号： "+salePrintDto.getOldOrderNo());

		mSmartPrint.DSZPLPrintTextLine(mm2inch(7), mm2inch(23), fontface , false,fontSize,"销售编码");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(27), mm2inch(23), fontface , false,fontSize,"货号/尺码");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(23), fontface , false,fontSize,"数量");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(53), mm2inch(23), fontface , false,fontSize,"折扣");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(23), fontface , false,fontSize,"牌价");

		//判断现价是否需要显示
		if (is_ticket_display_sale_price==0){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(77), mm2inch(23), fontface , false,fontSize,"现价");
		}

		mSmartPrint.DSZPLPrintTextLine(mm2inch(92), mm2inch(23), fontface , false,fontSize,"总价");
		
		//画线
		mSmartPrint.Print_HLine(0, mm2inch(1),mm2inch(22), mm2inch(100), mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(1),mm2inch(26.5), mm2inch(100), mm2inch(0.3));
	
}


	/**
	 * 打印银行签名图片
	 * @param bitmap : bitmap图片
	 * @return 打印结果
	 */
	private boolean printBankSign(Bitmap bitmap) {
		// The signature is scaled to 600 pixels wide, keeping its aspect: 1200 × 800 becomes 600 ×
		// 400.
		int width = 600;
		int height = (bitmap.getHeight() * width) / bitmap.getWidth();

		boolean printResult = false;

		//转为二值图片
		Bitmap mBitmap = gray2Binary(bitmap);
		//压缩比例
		Bitmap image = resizeImage(mBitmap, width, height);

		// Copy count comes from preferences, default 1. A count of 0 sends nothing and returns
		// false.
		int pringSum = PreferenceUtils.getPrefInt(context, "mmp_print_pay_signature_number", 1);

		for (int i = 0; i < pringSum; i++) {

			// Page length is height / 8 + 15 mm, so a 400-pixel image gives a 65 mm page.
			mSmartPrint.SetPageLength(mm2inch((image.getHeight()/8) + 15));  //定位页末端

			mSmartPrint.PrintText(2,30, 0, 0, 1 ,1,"");

			mSmartPrint.DSZPLPrintImageWhite(mm2inch(14),mm2inch(2), image,mm2inch(80));
			mSmartPrint.DSZPLSetCutter(1,true);
			printResult = mSmartPrint.PrintText(3,dark, 0, 0, 1 ,1,"");
		}
			
		if(mSmartPrint != null && mSmartPrint.DSWifiState())
			mSmartPrint.DSCloseWifi();

		// Both bitmaps are recycled after the last copy, the caller's included, so the signature
		// stored by PrintBankPaySignedList cannot be drawn again.
		image.recycle();
		bitmap.recycle();
		return printResult;
	}


    // 80mm 纸打印销售日结算表
    private boolean printDailyPaper80(DailyPrintBean dailyPrintBean){
        // Daily settlement report on one page for the 80 mm format: fixed lines at set millimetre
        // positions, then four detail sections placed by a row counter. A null report returns
        // false and leaves the link open.
        int xPos = 18;
        int Ypos = 10;//10mm

        boolean result = false;
        int _rowSpacing = 4;//mm打印分类&品牌时用到的行距
        int _rowLineSpacing = 1;//mm
        int maxRow = 0;//固定打印文字最大行数

        // 88 mm covers the fixed part of the report.
        maxRow = maxRow + 2 + 86;

        if (dailyPrintBean != null){

            int featureRow = 0;
            int activityRow = 0;
            int classRow = 0;
            int brandRow = 0;
            int payMode = 0;

            if (dailyPrintBean.getCategoryVoMap() != null && dailyPrintBean.getCategoryVoMap().getRows() != null){
                featureRow = featureRow + dailyPrintBean.getCategoryVoMap().getRows().size();
            }
            if (dailyPrintBean.getPromotionVoMap() != null && dailyPrintBean.getPromotionVoMap().getRows() != null){
                activityRow = activityRow + dailyPrintBean.getPromotionVoMap().getRows().size();
            }
            if (dailyPrintBean.getBrandUnitVoMap() != null && dailyPrintBean.getBrandUnitVoMap().getRows() != null){
                classRow = classRow + dailyPrintBean.getBrandUnitVoMap().getRows().size();
            }
            if (dailyPrintBean.getSalePaywayVoMap() != null && dailyPrintBean.getSalePaywayVoMap().getRows() != null){
                // Payment rows count n + n % 2, so 5 payments reserve 6 lines. Brand units are
                // counted in classRow and categories in featureRow, while brandRow stays 0.
                payMode = payMode + dailyPrintBean.getSalePaywayVoMap().getRows().size() + dailyPrintBean.getSalePaywayVoMap().getRows().size() % 2;//有多种支付方式在不拉抬纸的情况下会打印2列
            }

            // Three categories, two promotions, four brand units and five payments give 4 × (3 + 2
            // + 4 + 6) + 88 + 1 + 24 = 173 mm.
            this.mSmartPrint.SetPageLength(mm2inch(_rowSpacing * (featureRow + activityRow + classRow + brandRow + payMode) + maxRow + 1 + 24));
            this.mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");

            this.mSmartPrint.DSSetDirection(0);

            // line counts the rows printed so far. Each section row then goes at line × 4 + Ypos
            // mm, and Ypos grows by 1 mm at each rule.
            int line = 0;
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(10),fontface,false,fontSize,"Print:"+time);

            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(14),fontface,false,fontSize,"当班签名:");
            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(18),fontface,false,fontSize,"收款人实收签名:");
            line++;
            this.mSmartPrint.PrintCenterTextInCell(0, 1, mm2inch(14), mm2inch(22), mm2inch(80), 1, 1, "销售日结算表");

            Ypos = Ypos + 2;
            //3行
            DailyPrintBean.ThirdDailySummaryinfoBean thirdDailySummaryinfo = dailyPrintBean.getThirdDailySummaryinfo();
            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(28),fontface,false,fontSize,"门店:"+ thirdDailySummaryinfo.getShopName());
            time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(thirdDailySummaryinfo.getOutDate()));
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(32),fontface,false,fontSize,"销售日:"+ time);
            time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(thirdDailySummaryinfo.getCreateTime()));
            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 43),mm2inch(32),fontface,false,fontSize,"结账日:"+ time);
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(36),fontface,false,fontSize,"操作员:"+ thirdDailySummaryinfo.getCreateUser());
            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 43),mm2inch(36),fontface,false,fontSize,"经手人:"+ thirdDailySummaryinfo.getCheckUser());

            //2行
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(40),fontface,false,fontSize,"商场报数:"+ thirdDailySummaryinfo.getMarketAmount());
            time = "";
            if (thirdDailySummaryinfo.getCheckTime() != null){
                // The check time is cast to Double and truncated to milliseconds. A missing check
                // time prints as an empty value.
                time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(((Double) thirdDailySummaryinfo.getCheckTime()).longValue()));
            }
            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 43),mm2inch(40),fontface,false,fontSize,"对账时间:"+ time);

            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(44),fontface,false,fontSize,"工作小结:"+ thirdDailySummaryinfo.getDailyLog());

            this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(48), mm2inch(72), mm2inch(0.3));
            Ypos = Ypos + _rowLineSpacing;

            //5行
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(49),fontface,false,fontSize,"销售数量:"+ dailyPrintBean.getSaleCount());
            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 43),mm2inch(49),fontface,false,fontSize,"换货:"+ dailyPrintBean.getExchangeAmount());

            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(53),fontface,false,fontSize,"零售:"+ dailyPrintBean.getNormalSaleAmount());
            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 43),mm2inch(53),fontface,false,fontSize,"其它销售:"+ dailyPrintBean.getGrouponSaleAmount());

            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(57),fontface,false,fontSize,"收款总额:"+ dailyPrintBean.getAmount());
            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 43),mm2inch(57),fontface,false,fontSize,"退货:"+ dailyPrintBean.getReturnAmount());

            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(61),fontface,false,fontSize,"期初现金:"+ dailyPrintBean.getStartAmount());
            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 43),mm2inch(61),fontface,false,fontSize,"现金增加:"+ dailyPrintBean.getCashAmount());

            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(65),fontface,false,fontSize,"期末现金:"+ dailyPrintBean.getEndAmount());

            this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(69), mm2inch(72), mm2inch(0.3));
            Ypos = Ypos + _rowLineSpacing;

            //标题
            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(70),fontface,true,fontSize + 2,"收款方式明细");
            this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(74), mm2inch(72), mm2inch(0.3));
            Ypos = Ypos + _rowLineSpacing;

            //收款方式明细
            DailyPrintBean.SalePaywayVoMapBean salePaywayVoMap = dailyPrintBean.getSalePaywayVoMap();
            if (salePaywayVoMap != null && salePaywayVoMap.getRows() != null && salePaywayVoMap.getRows().size() > 0) {
                DailyPrintBean.SalePaywayVoMapBean.RowsBean tempRowBean;
                int h = 1;//奇数项打印在左列并换行，偶数项打印在右列
                int tempXpos = 0;//右列的偏移量(mm)
                // At this point line is 15 and Ypos 15. line-- followed by the first odd item
                // gives 15 again, so the first payment prints at 15 × 4 + 15 = 75 mm, just under
                // the rule at 74 mm. Even-numbered items go right, at 56 mm, on the same line.
                line--;
                for (int i = 0; i < salePaywayVoMap.getRows().size(); i++){
                    tempXpos = 0;
                    tempRowBean = salePaywayVoMap.getRows().get(i);
                    if (h % 2 == 1){
                        line++;
                    }else{
                        tempXpos = 38;//靠右打印
                    }

                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + tempXpos),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,tempRowBean.getPayName()+":"+tempRowBean.getPayAmount());
                    h++;
                }

                // The rule below the payments goes one line down, whether the last line held one
                // payment or two.
                line++;
                this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(line * _rowSpacing + Ypos), mm2inch(72), mm2inch(0.3));
                Ypos = Ypos + _rowLineSpacing;
            }

            //标题
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(line * _rowSpacing + Ypos),fontface,true,fontSize + 2,"结算活动明细");
            line++;
            this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(line * _rowSpacing + Ypos), mm2inch(72), mm2inch(0.3));
            Ypos = Ypos + _rowLineSpacing;

            //结算活动明细
            DailyPrintBean.PromotionVoMapBean promotionVoMap = dailyPrintBean.getPromotionVoMap();
            if (promotionVoMap != null && promotionVoMap.getRows() != null && promotionVoMap.getRows().size() > 0){
                DailyPrintBean.PromotionVoMapBean.RowsBean tempRowBean;
                for (int i = 0; i < promotionVoMap.getRows().size(); i++){
                    tempRowBean = promotionVoMap.getRows().get(i);
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,tempRowBean.getPromotionName());
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 43),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,tempRowBean.getPromotionAmount() + "");
                    line++;
                }

                this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(line * _rowSpacing + Ypos), mm2inch(72), mm2inch(0.3));
                Ypos = Ypos + _rowLineSpacing;
            }

            //标题
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(line * _rowSpacing + Ypos),fontface,true,fontSize + 2,"销售分类");
            line++;
            this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(line * _rowSpacing + Ypos), mm2inch(72), mm2inch(0.3));
            Ypos = Ypos + _rowLineSpacing;
            //销售分类明细
            DailyPrintBean.CategoryVoMapBean categoryVoMap = dailyPrintBean.getCategoryVoMap();
            // The column titles print only when the section has rows, and each row advances one 4
            // mm line.
            if (categoryVoMap != null && categoryVoMap.getRows() != null && categoryVoMap.getRows().size() > 0){
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,"类别");
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(48),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,"数量");
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(68),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,"金额");
                line++;

                DailyPrintBean.CategoryVoMapBean.RowsBean tempRowBean;
                for (int i = 0; i < categoryVoMap.getRows().size(); i++){
                    tempRowBean = categoryVoMap.getRows().get(i);
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,tempRowBean.getCategoryName());
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(48),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,tempRowBean.getQty() + "");
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(68),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,tempRowBean.getAmount() + "");
                    line++;
                }

                this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(line * _rowSpacing + Ypos), mm2inch(72), mm2inch(0.3));
                Ypos = Ypos + _rowLineSpacing;
            }

            //标题
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(line * _rowSpacing + Ypos),fontface,true,fontSize + 2,"品牌分类");
            line++;
            this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(line * _rowSpacing + Ypos), mm2inch(72), mm2inch(0.3));
            Ypos = Ypos + _rowLineSpacing;
            //品牌分类明细
            DailyPrintBean.BrandUnitVoMapBean brandUnitVoMap = dailyPrintBean.getBrandUnitVoMap();
            if (brandUnitVoMap != null && brandUnitVoMap.getRows() != null && brandUnitVoMap.getRows().size() > 0){
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,"品牌");
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(48),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,"数量");
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(68),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,"金额");
                line++;

                DailyPrintBean.BrandUnitVoMapBean.RowsBean tempRowBean;
                for (int i = 0; i < brandUnitVoMap.getRows().size(); i++){
                    tempRowBean = brandUnitVoMap.getRows().get(i);
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,tempRowBean.getBrandUnitName());
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(48),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,tempRowBean.getQty() + "");
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(68),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,tempRowBean.getAmount() + "");
                    line++;
                }
            }

            //切纸
            this.mSmartPrint.DSZPLSetCutter( 1, true );
            result = this.mSmartPrint.PrintText( 3, 30, 0.0, 0.0, 1, 1, "");
            // The link is closed without a null check on mSmartPrint.
            if (this.mSmartPrint.DSWifiState()) {
                this.mSmartPrint.DSCloseWifi();
            }
        }

        return result;
    }

    /**
     * 打印日结单
     */
    private  boolean printDailyPaper114(DailyPrintBean mDailyPrintBean){
        // The same report for the wider paper: two columns at 4 and 59 mm, a fixed block down to
        // the rule at 69 mm, then the detail sections at rowOffset + mainRows × 4 mm.
        int _leftSpacing=4;
        int _titleSpacing=10;
        int _mainSpacing=28;
        int _secondColumn=55;
        int _rowLineSpacing=1;
        int _height1=86+2;
        int _rowSpacing=4;
        int _width=110-8;
        boolean isprintOK = false;
        if(mDailyPrintBean!=null){
            int rowTotal=0;
            if(mDailyPrintBean.getCategoryVoMap()!=null
                    &&mDailyPrintBean.getCategoryVoMap().getRows()!=null){
                rowTotal +=mDailyPrintBean.getCategoryVoMap().getRows().size();
            }
            if(mDailyPrintBean.getPromotionVoMap()!=null
                    &&mDailyPrintBean.getPromotionVoMap().getRows()!=null){
                rowTotal +=mDailyPrintBean.getPromotionVoMap().getRows().size();
            }
            if(mDailyPrintBean.getBrandUnitVoMap()!=null
                    &&mDailyPrintBean.getBrandUnitVoMap().getRows()!=null){
                rowTotal +=mDailyPrintBean.getBrandUnitVoMap().getRows().size();
            }
            if(mDailyPrintBean.getSalePaywayVoMap()!=null
                    &&mDailyPrintBean.getSalePaywayVoMap().getRows()!=null){
                // payment methods are printed two per row
                int leftRows = mDailyPrintBean.getSalePaywayVoMap().getRows().size()%2;
                rowTotal +=mDailyPrintBean.getSalePaywayVoMap().getRows().size()+leftRows;
            }

            // With the same counts as the 80 mm example, the page is 88 + 15 × 4 + 25 = 173 mm.
            mSmartPrint.SetPageLength(mm2inch(_height1+rowTotal*_rowSpacing+25));
            mSmartPrint.PrintText(2, 30, 0, 0d, 1, 1,"");
            mSmartPrint.DSSetDirection(0);
            int mainRows=0;
            SimpleDateFormat dateFormatHHmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String printTime = dateFormatHHmmss.format(new Date(System.currentTimeMillis()));
            boolean isBold = false;
            String str = "";
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_titleSpacing),fontface,isBold,fontSize,"Print:"+printTime);
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_titleSpacing+4),fontface,isBold,fontSize,"当班签名:");
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_titleSpacing+8),fontface,isBold,fontSize,"收款人实收签名:");
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(45),
                    mm2inch(_titleSpacing+12),fontface,!isBold,fontSize+2,"销售日结算表");
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_mainSpacing),fontface,isBold,fontSize,"门店:"+mDailyPrintBean.getThirdDailySummaryinfo().getShopName());
            SimpleDateFormat dateFormateYYYYMMDD = new SimpleDateFormat("yyyy-MM-dd");
            str = dateFormateYYYYMMDD.format(new Date(mDailyPrintBean.getThirdDailySummaryinfo().getOutDate()));

            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_mainSpacing+4),fontface,isBold,fontSize,"销售日:"+str);
            SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            str = dateFormate.format(new Date(mDailyPrintBean.getThirdDailySummaryinfo().getCreateTime()));
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing+_secondColumn),
                    mm2inch(_mainSpacing+4),fontface,isBold,fontSize,
                    "结账日:"+str);

            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_mainSpacing+8),fontface,isBold,fontSize,
                    "操作员:"+mDailyPrintBean.getThirdDailySummaryinfo().getCreateUser());
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing+_secondColumn),
                    mm2inch(_mainSpacing+8),fontface,isBold,fontSize,
                    "经手人:"+mDailyPrintBean.getThirdDailySummaryinfo().getCheckUser());

            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_mainSpacing+12),fontface,isBold,fontSize,
                    "商场报数:"+mDailyPrintBean.getThirdDailySummaryinfo().getMarketAmount());
            str = "";
            if(mDailyPrintBean.getThirdDailySummaryinfo().getCheckTime() != null){
                str = dateFormate.format(new Date(
                        ((Double) mDailyPrintBean.getThirdDailySummaryinfo().getCheckTime()).longValue()));
            }
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing+_secondColumn),
                    mm2inch(_mainSpacing+12),fontface,isBold,fontSize,
                    "对账时间:"+str);
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_mainSpacing+16),fontface,isBold,fontSize,
                    "工作小结:"+mDailyPrintBean.getThirdDailySummaryinfo().getDailyLog());
            mSmartPrint.Print_HLine(0, mm2inch(_leftSpacing),mm2inch(_mainSpacing+20),
                    mm2inch(_width),mm2inch(0.3));
            // The summary block starts at 49 mm and runs in 4 mm lines down to the rule at 69 mm.
            int _summarySpacing=_mainSpacing+20+_rowLineSpacing;

            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_summarySpacing),fontface,isBold,fontSize,
                    "销售数量:"+mDailyPrintBean.getSaleCount());
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing+_secondColumn),
                    mm2inch(_summarySpacing),fontface,isBold,fontSize,
                    "换货:"+mDailyPrintBean.getExchangeAmount());

            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_summarySpacing+4),fontface,isBold,fontSize,
                    "零售:"+mDailyPrintBean.getNormalSaleAmount());
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing+_secondColumn),
                    mm2inch(_summarySpacing+4),fontface,isBold,fontSize,
                    "其它销售:"+mDailyPrintBean.getGrouponSaleAmount());

            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_summarySpacing+8),fontface,isBold,fontSize,
                    "收款总额:"+mDailyPrintBean.getAmount());
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing+_secondColumn),
                    mm2inch(_summarySpacing+8),fontface,isBold,fontSize,
                    "退货:"+mDailyPrintBean.getReturnAmount());
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_summarySpacing+12),fontface,isBold,fontSize,
                    "期初现金:"+mDailyPrintBean.getStartAmount());
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing+_secondColumn),
                    mm2inch(_summarySpacing+12),fontface,isBold,fontSize,
                    "现金增加:"+mDailyPrintBean.getCashAmount());
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_summarySpacing+16),fontface,isBold,fontSize,
                    "期末现金:"+mDailyPrintBean.getEndAmount());
            mSmartPrint.Print_HLine(0, mm2inch(_leftSpacing),mm2inch(_summarySpacing+20),
                    mm2inch(_width),mm2inch(0.3));

            // detail sections: y = rowOffset + mainRows * _rowSpacing
            int rowOffset=_summarySpacing+20+_rowLineSpacing;
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(rowOffset+mainRows*_rowSpacing),fontface,!isBold,fontSize+2,"收款方式明细");
            mainRows++;
            mSmartPrint.Print_HLine(0, mm2inch(_leftSpacing),mm2inch(rowOffset+mainRows*_rowSpacing),
                    mm2inch(_width),mm2inch(0.3));

            int index = 0;
            // The title sits at 70 mm and its rule at 74 mm, after which rowOffset becomes 71. The
            // first payment therefore prints at 71 + 1 × 4 = 75 mm, and even-numbered payments go
            // to the second column on the same row.
            rowOffset+=_rowLineSpacing;
            DailyPrintBean.SalePaywayVoMapBean saleVoMap=  mDailyPrintBean.getSalePaywayVoMap();
            if(saleVoMap!=null
                    &&saleVoMap.getRows()!=null
                    &&saleVoMap.getRows().size()>0){
                mainRows-=1;
                for(DailyPrintBean.SalePaywayVoMapBean.RowsBean tempBean:saleVoMap.getRows()){
                    index++;
                    int leftSpacing = _leftSpacing;
                    if(index%2==1){
                        mainRows+=1;
                    }else{
                        leftSpacing = _leftSpacing+_secondColumn;
                    }
                    mSmartPrint.DSZPLPrintTextLine(
                            mm2inch(leftSpacing),
                            mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,
                            tempBean.getPayName()+":"+tempBean.getPayAmount());
                }
                // One more row for the rule below the payments, then another 1 mm of offset before
                // the next title.
                mainRows+=1;
                mSmartPrint.Print_HLine(0, mm2inch(_leftSpacing),mm2inch(rowOffset+mainRows*_rowSpacing),
                        mm2inch(_width),mm2inch(0.3));
                rowOffset+=_rowLineSpacing;
            }
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(rowOffset+mainRows*_rowSpacing),fontface,!isBold,fontSize+2,"结算活动明细");
            mainRows++;
            mSmartPrint.Print_HLine(0, mm2inch(_leftSpacing),mm2inch(rowOffset+mainRows*_rowSpacing),
                    mm2inch(_width),mm2inch(0.3));
            rowOffset+=_rowLineSpacing;
            DailyPrintBean.PromotionVoMapBean promoVoMap= mDailyPrintBean.getPromotionVoMap();
            if(promoVoMap!=null
                    &&promoVoMap.getRows()!=null
                    &&promoVoMap.getRows().size()>0){
                for(DailyPrintBean.PromotionVoMapBean.RowsBean tempBean:promoVoMap.getRows()){
                    mSmartPrint.DSZPLPrintTextLine(
                            mm2inch(_leftSpacing),
                            mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,
                            tempBean.getPromotionName());
                    mSmartPrint.DSZPLPrintTextLine(
                            mm2inch(69),
                            mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,
                            tempBean.getPromotionAmount()+"");
                    mainRows++;
                }
                mSmartPrint.Print_HLine(0, mm2inch(_leftSpacing),mm2inch(rowOffset+mainRows*_rowSpacing),
                        mm2inch(_width),mm2inch(0.3));
                rowOffset+=_rowLineSpacing;
            }
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(rowOffset+mainRows*_rowSpacing),fontface,!isBold,fontSize+2,"销售分类");
            mainRows++;
            mSmartPrint.Print_HLine(0, mm2inch(_leftSpacing),mm2inch(rowOffset+mainRows*_rowSpacing),
                    mm2inch(_width),mm2inch(0.3));
            rowOffset+=_rowLineSpacing;
            DailyPrintBean.CategoryVoMapBean categoryVoMap = mDailyPrintBean.getCategoryVoMap();
            if(categoryVoMap!=null
                    &&categoryVoMap.getRows()!=null
                    &&categoryVoMap.getRows().size()>0){
                mSmartPrint.DSZPLPrintTextLine(
                        mm2inch(_leftSpacing),
                        mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,"类别");
                mSmartPrint.DSZPLPrintTextLine(
                        mm2inch(54),
                        mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,"数量");
                mSmartPrint.DSZPLPrintTextLine(
                        mm2inch(84),
                        mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,"金额");
                mainRows++;
                for(DailyPrintBean.CategoryVoMapBean.RowsBean tempBean:categoryVoMap.getRows()){
                    mSmartPrint.DSZPLPrintTextLine(
                            mm2inch(_leftSpacing),
                            mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,
                            tempBean.getCategoryName());
                    mSmartPrint.DSZPLPrintTextLine(
                            mm2inch(54),
                            mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,
                            tempBean.getQty()+"");
                    mSmartPrint.DSZPLPrintTextLine(
                            mm2inch(84),
                            mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,
                            tempBean.getAmount()+"");
                    mainRows++;
                }
                mSmartPrint.Print_HLine(0, mm2inch(_leftSpacing),mm2inch(rowOffset+mainRows*_rowSpacing),
                        mm2inch(_width),mm2inch(0.3));
                rowOffset+=_rowLineSpacing;
            }

            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(rowOffset+mainRows*_rowSpacing),fontface,!isBold,fontSize+2,"品牌分类");
            mainRows++;
            mSmartPrint.Print_HLine(0, mm2inch(_leftSpacing),mm2inch(rowOffset+mainRows*_rowSpacing),
                    mm2inch(_width),mm2inch(0.3));
            rowOffset+=_rowLineSpacing;
            DailyPrintBean.BrandUnitVoMapBean brandVoMap = mDailyPrintBean.getBrandUnitVoMap();
            if(brandVoMap!=null
                    &&brandVoMap.getRows()!=null
                    &&brandVoMap.getRows().size()>0){
                mSmartPrint.DSZPLPrintTextLine(
                        mm2inch(_leftSpacing),
                        mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,"品牌");
                mSmartPrint.DSZPLPrintTextLine(
                        mm2inch(54),
                        mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,"数量");
                mSmartPrint.DSZPLPrintTextLine(
                        mm2inch(84),
                        mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,"金额");
                mainRows++;
                for( DailyPrintBean.BrandUnitVoMapBean.RowsBean tempBean:brandVoMap.getRows()){
                    mSmartPrint.DSZPLPrintTextLine(
                            mm2inch(_leftSpacing),
                            mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,
                            tempBean.getBrandUnitName());
                    mSmartPrint.DSZPLPrintTextLine(
                            mm2inch(54),
                            mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,
                            ""+tempBean.getQty());
                    mSmartPrint.DSZPLPrintTextLine(
                            mm2inch(84),
                            mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,
                            ""+tempBean.getAmount());
                    mainRows++;
                }
            }
            mSmartPrint.DSZPLSetCutter(1,true);
            isprintOK = mSmartPrint.PrintText(3, 30, 0, 0d, 1, 1,"");

            // Closed whether the send succeeded or not.
            if(mSmartPrint.DSWifiState()==true) {
                mSmartPrint.DSCloseWifi();
            }
        }
        return isprintOK;
    }


    //快递面单打印
    private boolean PrintZJSExpress(ExpressZJSInfoBean expressZJSInfoBean){
    	// Express label on a 60 mm page framed by rules. The top row holds large centred text
    	// built from the city code and site number, then come the barcode at 11 mm, the order
    	// number, the receiver address and contact, and the shop number and name box on the right.
    	mSmartPrint.SetPageLength(mm2inch(60));
    	mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");
    	mSmartPrint.DSSetDirection(0);
        
	    int xPos=15,width=77;
	    int printHight=22;
	    // This local fontSize of 22 shadows the field's 20 for the whole label.
	    int fontSize=22;
        mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(0), mm2inch(width), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(10), mm2inch(width), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(22), mm2inch(width), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(28), mm2inch(width), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(43), mm2inch(47), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(52), mm2inch(width), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(57), mm2inch(width), mm2inch(0.3));
        
        mSmartPrint.Print_VLine(0, mm2inch(xPos), mm2inch(0), mm2inch(57), mm2inch(0.3));
        mSmartPrint.Print_VLine(0, mm2inch(62), mm2inch(22), mm2inch(30.0), mm2inch(0.3));
        mSmartPrint.Print_VLine(0, mm2inch(92), mm2inch(0), mm2inch(57), mm2inch(0.3));
        
        mSmartPrint.DSZPLPrintCenterTextInCell(0,mm2inch(xPos), mm2inch(2),mm2inch((double)width),  null, false, 40,
        		expressZJSInfoBean.getMoreInfo().getVcityCode()+"   "+expressZJSInfoBean.getMoreInfo().getSiteNo());
        
        mSmartPrint.DSPrintCode128Dispersion(0, 30, mm2inch(20), mm2inch(11), 0.3, 20, null, false, expressZJSInfoBean.getExpressNo());
	    mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos+2),mm2inch(printHight+1), fontface, false, fontSize, "订单号:"+expressZJSInfoBean.getOrderNo());
	    
        mSmartPrint.DSZPLPrintCenterTextInCell(0,mm2inch(xPos+47), mm2inch(23),mm2inch((double)30),  null, false, fontSize, "Acme - "+expressZJSInfoBean.getPackageFlag());
	    
	    String address = expressZJSInfoBean.getProvince()+expressZJSInfoBean.getCity()+expressZJSInfoBean.getCounty()+expressZJSInfoBean.getReceivingAddress();
        // The combined address wraps once at 13 characters.
        if(address.length()>13){
		     mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos+2),mm2inch(printHight+1+7), fontface, false, fontSize, "收方:"+address.substring(0, 13));
		     mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos+2),mm2inch(printHight+1+7+3), fontface, false, fontSize, address.substring(13));
	    }else{
		     mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos+2),mm2inch(printHight+1+7), fontface, false, fontSize, "收方:"+address);
	    }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos+2),mm2inch(printHight+1+7+8), fontface, false, fontSize, expressZJSInfoBean.getReceivingName()+"   "+expressZJSInfoBean.getReceivingTel());
	    mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos+2),mm2inch(printHight+1+7+16), fontface, false, fontSize, "客户签字:");
	    
	    mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos+50),mm2inch(printHight+1+7+20+3), fontface, false, fontSize, "重点客户享优先配送");
	    mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos+52),mm2inch(printHight+1+6+6), fontface, false, 45, expressZJSInfoBean.getShopNo());
	    // Shop names over 9 characters split into two lines at size 25. Shorter names are centred
	    // in a 30 mm cell.
	    if(expressZJSInfoBean.getShopName().length()>9) {
	    	mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos+49),mm2inch(printHight+1+6+13), fontface, false, 25, expressZJSInfoBean.getShopName().substring(0, 9));
	    	mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos+49),mm2inch(printHight+1+6+13+5), fontface, false, 25, expressZJSInfoBean.getShopName().substring(9));
	    }else {
		    mSmartPrint.DSZPLPrintCenterTextInCell(0,mm2inch(xPos+47), mm2inch(printHight+1+6+13),mm2inch((double)30),  null, false, 25, expressZJSInfoBean.getShopName());
	    }
	    
        mSmartPrint.DSZPLSetCutter(1, true);
        boolean isSuccess=mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
        if (mSmartPrint.DSWifiState()){
        	mSmartPrint.DSCloseWifi();
        }
        return isSuccess;
    }
    
    /*
     * 打印销售单
     * salePrintDto：小票头、尾信息
     * orderDtlList：商品明细集合
     * orderPayWayList：收款方式集合
     * isEnd 打印标志  0非最后一张  1最后一张 做关闭wifi连接
     */
    public boolean EGDPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList,int isEnd) {
    	// Single continuous ticket like EPrintSaleList, without the member and QR allowances. Its
    	// page length is inches plus sizAll: 40 mm plus 8 mm per item, 4 mm for parts and 56 mm of
    	// tail plus remark lines, all less 11 mm when the order number is hidden.
    	boolean resultFlag=false;
    	double printHight=48;
    	//小票起始长度(毫米) 小票头
    	int inches=40;
    	//标志是否需要打印   小票头
    	boolean isDouble=true;
    	//打印小票指令
    	if(null!=salePrintDto) {
    		boolean notFlag = false;
    		//商品数量
    		if (null != orderDtlList ) {
    			if(orderDtlList.size()>0) {
    				notFlag = true;
    			}
    		}
    		if (notFlag) {
            	int pintType = 3;
            	//商品明细条数
            	int every  = orderDtlList.size();
            	//单个商品打印尺寸   商品信息
            	inches = inches + (every*8); // 每个商品占8毫米
            	//打印小票总体尺寸
            	int sizAll = 56 ;// 打印小票     小票尾信息
            	
            	//配件不为空   页面底部信息
                if(salePrintDto.getPartsAmount()!=null){
                	inches+=4;
                }
                //单据小票备注 1
                if(!TextUtils.isEmpty(print_ticket_remark)&&!print_ticket_remark.equals("null")){
                	String str=print_ticket_remark;
                	String remarks[]=str.split("。");
                	if(remarks.length>0){
                		for(String s:remarks){
                			if(s.length()>29){
                				int k=s.length()/30;
                				for(int j=0;j<=k;j++){
                					sizAll+=3;
                				}
                			}else{
                				sizAll+=3;
                			}
                		}
                	}
                }
                //单据小票备注 2
                if (!FileUtils.isEmpty(salePrintDto.getRemark())) {
                	// The prefix is appended rather than prepended, which gives the same length as
                	// the printed remark.
                	String str=salePrintDto.getRemark()+"订单备注：";
                	if(str.length()>30){
                		int k=str.length()/30;
                		for(int j=0;j<=k;j++){
                			sizAll+=3;
                		}
                	}else{
                		sizAll+=3;
                	}
				}
                //根据是否打印订单流水号(0开启, 1不开启)
            	if(is_ticket_display_order_no==1){
            		inches-=11;
            		printHight-=11;
            	}
            	// Set true only to pass the check below. It is then replaced by the result of the
            	// final send.
            	resultFlag = true;
            	
            	//分装打印内容 
            	if(resultFlag){            		
            		//设置页的长度
                	mSmartPrint.SetPageLength(mm2inch(inches + sizAll));
            		//打印
            		for (int i = 0; i < every; i++) {
            			
            			if (isDouble) {
            				//小票头
            				EGDprintHead(salePrintDto);
            				isDouble = false;
            			}
            			
            			//小票显示   款号（0）还是商品编码1
            			if(ticket_display_styleno_itemcode == 0){
            				if(!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())){
            					mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getStyleNo());//款号
            				}
            			}else{
            				//商品编码
            				mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getItemCode());//商品编码
            			}
                        //商品信息
                        if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())){
            				mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(printHight+4), fontface, false, fontSize, orderDtlList.get(i).getColorNo()+"-"+orderDtlList.get(i).getSizeNo());//颜色
            			}else{
            				mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(printHight+4), fontface, false, fontSize, orderDtlList.get(i).getSizeNo());//颜色
            			}
                        //商品名称
						if(is_ticket_display_item_name==0){
							mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(printHight+4), fontface, false, fontSize, orderDtlList.get(i).getItemName());//名称
						}
                        //是否打印折扣
                        if(is_ticket_display_discount==0){
                        	//吊牌价
                    		if(!isZero(orderDtlList.get(i).getTagPrice().toString())){
                        		mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getTagPrice().toString());
								mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(printHight), fontface, false, fontSize, price2discount(orderDtlList.get(i).getTagPrice(),orderDtlList.get(i).getSettlePrice()));
							}else{
                        		mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(printHight), fontface, false, fontSize, "--");
								mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(printHight), fontface, false, fontSize, "--");
							}
						}
                        //是否打印折扣码
                        if(is_ticket_display_discount_code==0){
                        	mSmartPrint.DSZPLPrintTextLine(mm2inch(55), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getDiscountCode());//商品的折扣代码 
						}
						mSmartPrint.DSZPLPrintTextLine(mm2inch(73), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getQty().toString());
						mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getAmount().toString());
						
						// Each item takes two lines, so rows are 8.02 mm apart.
						printHight+=8.02;
            		}
            		//结尾
            		tailPos=printHight;
            		//小票尾
            		EGDprintTail(salePrintDto,orderPayWayList,customerCardsList);
            		//切刀
            		mSmartPrint.DSZPLSetCutter(1, true);
            		resultFlag=mSmartPrint.PrintText(pintType, 30, 0.0, 0.0, 1, 1, "");
            	}
        	}
    		
    		//最后一组打印或者只有一张  做回收资源
    		if(isEnd==1 && null != mSmartPrint) {
	    		//wifi是打开的
    			if (mSmartPrint.DSWifiState()){
    	        	mSmartPrint.DSCloseWifi();
    	        }
    		}
    	}
    	//重置每一张打印的x y坐标
    	x=1;
    	y=1;
    	return resultFlag;
    }
    //打印小票尾单
    private void EGDprintTail(SalePrintDto salePrintDto, List<OrderPayWayBean> paywayList, List<CustomerCards> customerCardsList) {
    	//打印高度
    	double printHight=mm2inch(tailPos);
		//计算打印高度
		double heightBy=5.3;
		//配件不为空
    	if(salePrintDto.getPartsAmount()!=null){
			// Tail of the continuous ticket. A parts amount prints first and shifts everything 4
			// mm.
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight, fontface, false, fontSize, "配件");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight, fontface, false, fontSize, salePrintDto.getPartsAmount().toString());
			printHight+=mm2inch(4);
		}
		mSmartPrint.Print_HLine(0, mm2inch(14-2), printHight, mm2inch(95-13), mm2inch(0.3));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.05, fontface, false, fontSize, "合计");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(73), printHight+0.05, fontface, false, fontSize, salePrintDto.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight+0.05, fontface, false, fontSize, salePrintDto.getAllAmount().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.2, fontface, false, fontSize, "应收");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight+0.2, fontface, false, fontSize, salePrintDto.getAllAmount().toString());
		
		// A paid amount whose text is exactly 0 or 0.0 skips its line and moves the later lines up
		// heightBy - 2.3 = 3 mm. The change amount below follows the same rule.
		if(!TextUtils.isEmpty(salePrintDto.getAmount().toString())&&!salePrintDto.getAmount().toString().equals("0")&&!salePrintDto.getAmount().toString().equals("0.0")){
			//实收
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.35, fontface, false, fontSize, "实收");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight+0.35, fontface, false, fontSize, salePrintDto.getAmount().toString());
		}else{
			printHight-=mm2inch(heightBy-2.3);
		}
		if(!TextUtils.isEmpty(salePrintDto.getRemainAmount().toString())&&!salePrintDto.getRemainAmount().toString().equals("0")&&!salePrintDto.getRemainAmount().toString().equals("0.0")){
			//找零
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.5, fontface, false, fontSize, "找零");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight+0.5, fontface, false, fontSize, salePrintDto.getRemainAmount().toString());
		}else{
			printHight-=mm2inch(heightBy-2.3);
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.75, fontface, false, fontSize, "收款明细：");
		mSmartPrint.Print_HLine(0, mm2inch(14-2), printHight+0.7, mm2inch(95-13), mm2inch(0.3));
		double rht=0;
		String order_remark = salePrintDto.getRemark();
		if (!TextUtils.isEmpty(order_remark)&&!order_remark.equals("null")) {
			order_remark = "订单备注："+order_remark;
			if(order_remark.length()>0&&order_remark.length()<=30){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.87, fontface, false, fontSize, order_remark);
			}else{
				for(int i=0;i<=order_remark.length() / 30;i++){
					if((i+1)*30>=order_remark.length()){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.87+rht, fontface, false, fontSize, order_remark.substring(i*30, order_remark.length())+" ");
					}else{
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.87+rht, fontface, false, fontSize, order_remark.substring(i*30, (i+1)*30));
						rht+=mm2inch(3);
					}
				}
			}
			rht+=mm2inch(3);
		}
		
		linkList.clear();
		if(paywayList!=null&&paywayList.size()>0){
			for (int p = 0; p < paywayList.size(); p++) {
				  String payWayStr=paywayList.get(p).getPayName()+":"+paywayList.get(p).getAmount();
				  linkList.add(payWayStr);
			}
		}
		double pos=27;
		int labLen=0;
		try {
			if(linkList.size()>0){
				for (int j=0; j < linkList.size(); j++){
					//每行两种收款方式
					if(j!=0&&j%2==0){
						printHight=printHight+mm2inch(3);
						pos=27;
					}
					  
					  mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), printHight+0.75, fontface, false, fontSize, linkList.get(j));
					  labLen=linkList.get(j).getBytes("GB2312").length;
					  pos+=(labLen)*1.5;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
        //打印
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+1.15+rht, fontface, false, fontSize, "打印："+DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(54), printHight+1.15+rht, fontface, false, fontSize, "输单："+salePrintDto.getCreateTime());
		//是否打印门店地址  0开启, 1关闭
		if(is_ticket_display_shop_address==0){
			String address = "";
			address = PreferenceUtils.getPrefString(context, "shopAddress", "");
			String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
			if(!FileUtils.isEmpty(address)){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+1.27+rht, fontface, false, fontSize, address);
			}
			if(!TextUtils.isEmpty(TEL)&&!TEL.equals("null")){
	    		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+1.4+rht, fontface, false, fontSize, "Tel:"+TEL);
			}
		}
		
        // The ticket remark starts half an inch below the shop lines.
        printHight=printHight+0.5;
        rht+=mm2inch(1);
		if(!TextUtils.isEmpty(print_ticket_remark)&&!print_ticket_remark.equals("null")){
			String str=print_ticket_remark;
        	String remarks[]=str.split("。");
        	if(remarks.length>0){
        		double rht2=rht;
        		mSmartPrint.DSZPLPrintTextLine(mm2inch(47), printHight+rht+1, fontface, false, fontSize, "特别提示");
        		for(String s:remarks){
        			if(s.length()>29){
        				int span=30;
        				int k=s.length()/30;
        				for(int j=0;j<=k;j++){
        					if((j+1)*span>=s.length()){
        						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+1.1+rht2, fontface, false, fontSize, s.substring(j*30, s.length()));
        					}else{
        						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+1.1+rht2, fontface, false, fontSize, s.substring(j*30, (j+1)*30));
        						rht2+=mm2inch(3);
        					}
        				}
        			}else{
        				mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+1.1+rht2, fontface, false, fontSize, s);
        			}
        			rht2+=mm2inch(3);
        		}
        	}
		}
    }

	/**
	 * Header of the continuous ticket: brand name in DSprintWhite when the logo flag is 1, centred
	 * shop name, optional barcode, then the order lines and the column titles.
	 */
	private void EGDprintHead(SalePrintDto salePrintDto) {
		mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
		mSmartPrint.DSSetDirection(0);
		if (salePrintDto.getOrderNo().length() >= 20) {
			mSmartPrint.DSSetBarcodeDefaults(1, 3);
		}
		//打印品牌
		if (is_ticket_display_brand_logo == 1) {
			if (!FileUtils.isEmpty(ticket_print_brand_name)) {
				mSmartPrint.DSprintWhite(mm2inch(27), mm2inch(4), mm2inch(7),
						ticket_print_brand_name, mm2inch(55), mm2inch(13));
			}
		}
		//打印店铺名称
		if (!TextUtils.isEmpty(salePrintDto.getShopName())
				&& !salePrintDto.getShopName().equals("null")) {
			//第一个字节参数是否使用转码， 0代表打印指定编码，1代表打印Unicode编码
			// PrintCenterTextInCell (int bUnContTrans, int nlanguage, double
			//PrintX, double PrintY, double height, int bPrintBot, int bNeedInit,
			//String bufText)
			mSmartPrint.PrintCenterTextInCell(0, 30, mm2inch(12), mm2inch(18),
					mm2inch(80), 1, 1, salePrintDto.getShopName());
		}
		// Order-number flag 1 skips the barcode and shifts every later line up 11 mm through
		// HeadY.
		if (is_ticket_display_order_no == 1) {
			HeadY = -11;
		} else {
			/*
             *  PrintCode128 (int bUnContTrans, int nlanguage, double xPos, double yPos, double
             *   height，int nDirection, int iWidth, boolean bShowData,boolean btop,String strData)
             */
			mSmartPrint.PrintCode128(0, 30, mm2inch(28), mm2inch(22), 0.3, 26,
					28, true, false, salePrintDto.getOrderNo());
		}
		// 判断是否有原单号，如果有打印原单号
		if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(35 + HeadY),
					fontface, false, fontSize,
					"原单号： " + salePrintDto.getOldOrderNo());
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(35 + HeadY),
					fontface, false, fontSize, "单号： " + salePrintDto.getOrderNo());
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(39 + HeadY),
				fontface, false, fontSize,
				"交易日： " + salePrintDto.getOutDate());
		if (!FileUtils.isEmpty(salePrintDto.getBusinessTypeStr())) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(35 + HeadY),
					fontface, false, fontSize,
					"    类型： " + salePrintDto.getBusinessTypeStr());
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(35 + HeadY),
					fontface, false, fontSize, "    类型： ");
		}
		if (!FileUtils.isEmpty(salePrintDto.getRandomCode())) {
		mSmartPrint.DSZPLPrintTextLine(mm2inch(74), mm2inch(35 + HeadY),
				fontface, false, fontSize,"随机码："+salePrintDto.getRandomCode());
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(39 + HeadY),
				fontface, false, fontSize,
				"    营业员： " + salePrintDto.getAssistantName());
		mSmartPrint.Print_HLine(0, mm2inch(12), mm2inch(43 + HeadY),
				mm2inch(82), mm2inch(0.3));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(43.5 + HeadY),
				fontface, false, fontSize, "产品");
		if (is_ticket_display_discount == 0) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(43.5 + HeadY),
					fontface, false, fontSize, "牌价");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(43.5 + HeadY),
					fontface, false, fontSize, "折扣");
		}
		if (is_ticket_display_discount_code == 0) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(52), mm2inch(43.5 + HeadY),
					fontface, false, fontSize, "扣率代码");
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(73), mm2inch(43.5 + HeadY),
				fontface, false, fontSize, "数量");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(84), mm2inch(43.5 + HeadY),
				fontface, false, fontSize, "金额");
		mSmartPrint.Print_HLine(0, mm2inch(12), mm2inch(47 + HeadY),
				mm2inch(82), mm2inch(0.3));
	}

	/**
	 * 打印销售小票，明细超出一页时换页并重新打印表头
	 */
	public boolean TYGDPrintSaleList(SalePrintDto salePrintDto,
			List<SalesDtlBean> orderDtlList,
			List<OrderPayWayBean> orderPayWayList, int isEnd) {
		// This local y shadows the page counter, so the counter is reached as this.y throughout.
		double y = 50;
		double imagePrintLength = 0;
		boolean isHead = true;
		boolean result = false;
		if (salePrintDto == null) {
			x = 1;
			this.y = 1;
			return result;
		}
		mSmartPrint.SetPageLength(mm2inch(136));
		if (orderDtlList != null && orderDtlList.size() > 0) {
			// 先循环一次统计需要的页数
			int size = orderDtlList.size();
			// The first pass counts pages into x using the same row heights as printing.
			for (int i = 0; i < size; i++) {
				if (is_ticket_display_item_name == 0) {
					y = y + 8;
				} else {
					y = y + 4 + 0.02;
				}
				if (((y < 125))) {
				} else {
					y = 50;
					this.x = this.x + 1;
				}
			}
			// 判断付款的时候，到哪提早打印换页
			if (((y + 30 < 125))) {
			} else {
				if (y != 44) {
					this.x = this.x + 1;
				}
			}

			// 循环所有
			y = 50;
			for (int i = 0; i < size; i++) {
				if (isHead) {
					TYGDprintHead(salePrintDto);
				}
				if (ticket_display_styleno_itemcode == 0) {
					if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(y),
								fontface, false, fontSize, orderDtlList.get(i).getStyleNo());
					}
				} else {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(y),
							fontface, false, fontSize,
							orderDtlList.get(i).getItemCode());
				}
				if (is_ticket_display_brand_no == 0) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(y),
							fontface, false, fontSize,
							"" + orderDtlList.get(i).getBrandNo());
				}
				if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(y),
							fontface, false, fontSize,
							orderDtlList.get(i).getColorNo() + "-"
									+ orderDtlList.get(i).getSizeNo());
				} else {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(y),
							fontface, false, fontSize,
							orderDtlList.get(i).getSizeNo());
				}
				if (is_ticket_display_discount == 0) {
					// 判断牌价是否为0，如果为0打印--
					if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(y),
								fontface, false, fontSize, orderDtlList
										.get(i).getTagPrice().toString());
						mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(y),
								fontface, false, fontSize, price2discount(
										orderDtlList.get(i).getTagPrice(),
										orderDtlList.get(i).getSettlePrice()));
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(y),
								fontface, false, fontSize, "--");
						mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(y),
								fontface, false, fontSize, "--");
					}
				}
				if (is_ticket_display_discount_code == 0) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(56), mm2inch(y),
							fontface, false, fontSize, orderDtlList.get(i).getDiscountCode());
				}
				mSmartPrint.DSZPLPrintTextLine(mm2inch(71), mm2inch(y),
						fontface, false, fontSize, orderDtlList.get(i)
								.getSettlePrice().toString());
				mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mm2inch(y),
						fontface, false, fontSize, orderDtlList.get(i).getQty()
								.toString());
				mSmartPrint.DSZPLPrintTextLine(mm2inch(91), mm2inch(y),
						fontface, false, fontSize, orderDtlList.get(i).getAmount()
								.toString());
				if (is_ticket_display_item_name == 0) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(y + 4),
							fontface, false, fontSize,
							orderDtlList.get(i).getItemName());
					y = y + 8;
				} else {
					y = y + 4 + 0.02;
				}
				// Break at 121 mm: nine rows fit with names shown, 18 without.
				if (!((y < 121))) {
					this.y = this.y + 1;
					mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
					isHead = true;
					y = 50;
				} else {
					isHead = false;
				}
			}
			// 有任一二维码时预留图片空间
			if (!(FileUtils.isEmpty(ticket_print_weixin_qrcode)
					&& FileUtils.isEmpty(ticket_print_weibo_qrcode) && FileUtils
						.isEmpty(salePrintDto.getDianziQrCode()))) {
				// 如果有图片打印，要空出来图片的空间，循环跳出进行换行将商品跟尾部信息分开
				imagePrintLength = 29;
			} else {
				imagePrintLength = 0;
			}
			if (y == 50) {
				TYGDprintHead(salePrintDto);
				tailPos = 50;
				TYGDprintTail(orderPayWayList, salePrintDto);
			} else if (!((y + imagePrintLength + 25 < 130))) {
				this.y = this.y + 1;
				mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
				TYGDprintHead(salePrintDto);
				tailPos = 50;
				TYGDprintTail(orderPayWayList, salePrintDto);
			} else {
				tailPos = y + 1;
				TYGDprintTail(orderPayWayList, salePrintDto);
			}
			// 进行切纸指令下发
			mSmartPrint.DSZPLSetCutter(1, true);
			result = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
		}
		if (isEnd == 1) {
			if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
				mSmartPrint.DSCloseWifi();
			}

		}
		x = 1;
		this.y = 1;
		return result;
	}

	// 尾结果打印
	private void TYGDprintTail(List<OrderPayWayBean> orderPayWayList,
			SalePrintDto salePrintDto) {
		//mm2inch用于位置的转换
		double printHight = mm2inch(tailPos);
		// Tail of this paged ticket. Zero paid and change amounts are skipped, but unlike
		// EGDprintTail the lines below keep their places.
		if (salePrintDto.getPartsAmount() != null) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0, fontface,
					false, fontSize, "配件");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0,
					fontface, false, fontSize, salePrintDto.getPartsAmount()
							.toString());
			printHight = printHight + mm2inch(4);
		}

		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.05,
				fontface, false, fontSize, "合计");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.05,
				fontface, false, fontSize, salePrintDto.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.05,
				fontface, false, fontSize, salePrintDto.getAllAmount()
						.toString());

		// 判断收款金额是否为0的，如果为0 不进行打印
		if (TextUtils.isEmpty(salePrintDto.getAmount().toString())
				|| salePrintDto.getAmount().toString().equals("0")
				|| salePrintDto.getAmount().toString().equals("0.0")) {
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.2,
					fontface, false, fontSize, "付款");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.2,
					fontface, false, fontSize, salePrintDto.getAmount()
							.toString());
		}

		// 判断找零金额是否为0的，如果为0 不进行打印
		if (TextUtils.isEmpty(salePrintDto.getRemainAmount().toString())
				|| salePrintDto.getRemainAmount().toString().equals("0")
				|| salePrintDto.getRemainAmount().toString().equals("0.0")) {
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.35,
					fontface, false, fontSize, "找零");
			mSmartPrint
					.DSZPLPrintTextLine(mm2inch(91), printHight + 0.35,
							fontface, false, fontSize, salePrintDto
									.getRemainAmount().toString());
		}
		if (is_ticket_display_company_name == 0) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.35,
					fontface, false, fontSize, salePrintDto.getCompanyName());
		}
		linkList.clear();
		// 进行支付信息打印（自右向左依次排列，放不下时换行）
		if (orderPayWayList != null && orderPayWayList.size() > 0) {
			for (int i = 0; i < orderPayWayList.size(); i++) {
				String strInfo = orderPayWayList.get(i).getPayName() + ":"
						+ orderPayWayList.get(i).getAmount();
				linkList.addFirst(strInfo);
			}
			try {
				double xPost = 105 - linkList.get(linkList.size() - 1)
						.getBytes("GB2312").length * 1.5 - 5;
				double yPostx = printHight;
				for (int i = linkList.size() - 1; i > 0; i--) {
					if (xPost < 0) {
						xPost = 105 - linkList.get(i).getBytes("GB2312").length
								* 1.5 - 5;
						yPostx = yPostx + 0.2;
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(xPost), yPostx + 0.56,
							fontface, false, fontSize, linkList.get(i));
					xPost = xPost - linkList.get(i - 1).getBytes("GB2312").length
							* 1.5 - 5;
				}
				if (xPost < 0) {
					xPost = 105 - linkList.get(0).getBytes("GB2312").length * 1.5
							- 5;
					yPostx = yPostx + 0.2;
				}
				mSmartPrint.DSZPLPrintTextLine(mm2inch(xPost), yPostx + 0.56,
						fontface, false, fontSize, linkList.get(0));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The rules are drawn even without payments, unlike printTail, and so are both remark
		// blocks.
		mSmartPrint.Print_HLine(0, mm2inch(62), printHight + 0, mm2inch(38),
				mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(62), printHight + 0.5, mm2inch(38),
				mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.69, mm2inch(100),
				mm2inch(0.3));
		// 打印订单备注
		double deltaYpost = 0;
		String order_remark = null;
		order_remark = salePrintDto.getRemark();
		if (!(TextUtils.isEmpty(order_remark) || order_remark.equals("null"))) {

			order_remark = "订单备注：".concat(order_remark);
			if (order_remark.length() > 0 && order_remark.length() <= 40) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.72,
						fontface, false, fontSize, order_remark);
			} else {
				for (int i = 0; i <= order_remark.length() / 41; i++) {
					if ((i + 1) * 41 >= order_remark.length()) {
						mSmartPrint
								.DSZPLPrintTextLine(
										mm2inch(2),
										printHight + 0.77 + deltaYpost,
										fontface,
										false,
										fontSize,
										order_remark.substring(i * 41,
												order_remark.length())
												+ " ");
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight
								+ 0.77 + deltaYpost, fontface, false, fontSize,
								order_remark.substring(i * 41, (i + 1) * 41));
						deltaYpost = deltaYpost + mm2inch(3);
					}
				}
			}
			deltaYpost = deltaYpost + mm2inch(3);
		}

		// 打印小票提示
		deltaYpost = deltaYpost + mm2inch(3);
		double deltaYposy = mm2inch(2);
		if (!TextUtils.isEmpty(print_ticket_remark)
				&& !print_ticket_remark.equals("null")) {
			String[] strList = print_ticket_remark.split("。");
			if (strList.length > 0) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight
						+ deltaYpost + 0.72, fontface, false, fontSize,
						"特别提示");
				for (String printStr : strList) {
					if (printStr.length() > 40) {
						for (int i = 0; i <= printStr.length() / 41; i++) {
							if ((i + 1) * 41 >= printStr.length()) {
								mSmartPrint
										.DSZPLPrintTextLine(
												mm2inch(2),
												printHight + deltaYpost + 0.77
														+ deltaYposy,
												fontface,
												false,
												fontSize,
												printStr.substring(i * 41,
														printStr.length())
														+ " ");
							} else {
								mSmartPrint.DSZPLPrintTextLine(mm2inch(2),
										printHight + deltaYpost + 0.77
												+ deltaYposy, fontface, false,
										fontSize,
										printStr.substring(i * 41, (i + 1) * 41));
								deltaYposy += mm2inch(3);
							}
						}
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight
								+ deltaYpost + 0.77 + deltaYposy, fontface,
								false, fontSize, printStr);
					}
					deltaYposy = deltaYposy + mm2inch(3);
				}
			}
		}
	}


	private void TYGDprintHead(SalePrintDto salePrintDto) {
		
		// Header of this paged ticket, laid out like printHead with optional brand, discount code
		// and shop columns.
		mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
		mSmartPrint.DSSetDirection(0);

		if (salePrintDto.getOrderNo().length() >= 20) {
			mSmartPrint.DSSetBarcodeDefaults(1, 3);
		}
		// 条码
		mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(16), 0.3, 26, 28, true, false, salePrintDto.getOrderNo());
		if(is_ticket_display_brand_logo == 1){//显示logo
			// 品牌
			if (!TextUtils.isEmpty(ticket_print_brand_name) && !ticket_print_brand_name.equals("null"))
				mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(8), fontface, true, 22, ticket_print_brand_name);
		}
		// 销售单
		mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(12), fontface, false, 22, "销售单");
		// 系统日
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(16), fontface, false, fontSize, "系统日： "+salePrintDto.getCreateTime());
		// 打印时间
		String crdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(20), fontface, false, fontSize, "    打印： "+crdate);
		// 交易日
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(24), fontface, false, fontSize, "交易日： " + salePrintDto.getOutDate());
		// 类型
		if(!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr().equals("null")){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： "+salePrintDto.getBusinessTypeStr());
		}else{
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： ");
		}
		// 原单号
		if(!FileUtils.isEmpty(salePrintDto.getOldOrderNo())){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface, false, fontSize, "原单号： " + salePrintDto.getOldOrderNo());
		}else{
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface, false, fontSize, "    单号： " + salePrintDto.getOrderNo());
		}
		// 营业员
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(36), fontface, false, fontSize, "营业员： " + salePrintDto.getAssistantName());
		// 会员卡
		if(!TextUtils.isEmpty(salePrintDto.getVipNo()) && !salePrintDto.getVipNo().equals("null")){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize, "会员卡：  " + salePrintDto.getVipNo());
		}else{
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize, "会员卡：  ");
		}
		//随机码
		if(!FileUtils.isEmpty(salePrintDto.getRandomCode())){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(24), fontface, false, fontSize, "随机码："+salePrintDto.getRandomCode());
		}
		
		if(is_ticket_display_shop_name != 1){
			if(is_ticket_display_shop_name == 0){
				if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null"))
					mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(31), fontface, false, fontSize, salePrintDto.getShopName());
			}
		}
		// 电话
		String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
		if(is_ticket_display_shop_address == 0){
			if (!TextUtils.isEmpty(TEL) && !TEL.equals("null"))
				mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(40), fontface, false, fontSize, "Tel:"+PreferenceUtils.getPrefString(context, "shopTel", ""));
			// 地址
			String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
			if (address.length() > 20) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34), fontface, false, fontSize, address.substring(0, 20));
				mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(37), fontface, false, fontSize, address.substring(20));
			} else if(!FileUtils.isEmpty(address)){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34), fontface, false, fontSize, address);
			}
		}
		
		
		// 牌价 折扣
		if(is_ticket_display_discount == 0){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(45), fontface, false, fontSize, "牌价");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(63), mm2inch(45), fontface, false, fontSize, "折扣");
		}
		// 品牌代码
		if(is_ticket_display_brand_no == 0){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(27), mm2inch(45), fontface, false, fontSize, "品牌");
		}
		// 扣率代码
		if(is_ticket_display_discount_code == 0){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(52), mm2inch(45), fontface, false, fontSize, "扣率代码");
		}
		// 商品编码
		mSmartPrint.DSZPLPrintTextLine(mm2inch(7), mm2inch(45), fontface, false, fontSize, "商品编码");
		// 规格名称
		mSmartPrint.DSZPLPrintTextLine(mm2inch(35), mm2inch(45), fontface, false, fontSize, "规格");
		// 结算价
		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(45), fontface, false, fontSize, "结算价");
		// 数量
		mSmartPrint.DSZPLPrintTextLine(mm2inch(82), mm2inch(45), fontface, false, fontSize, "数量");
		// 金额
		mSmartPrint.DSZPLPrintTextLine(mm2inch(92), mm2inch(45), fontface, false, fontSize, "金额");
		mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(44), mm2inch(100), mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(48.5), mm2inch(100), mm2inch(0.3));
	}
	
	/**
	 * 打印对账汇总单
	 * @param json
	 */
	@Override
	protected boolean printEPaySummary(String json){
		// The overrides below set the inherited mX_80, and sometimes mPaperWidth, before
		// delegating to PrinterCode. Some also close the link afterwards; others leave that to the
		// job loop in the handler.
		mX_80 = 16;
		boolean r = super.printEPaySummary(json);
		if(mSmartPrint.DSWifiState())
			mSmartPrint.DSCloseWifi();
		return r;
	}
	
	/**
	 * 打印维修单
	 * @param json
	 * @return
	 */
	@Override
	protected boolean printRepairOrder(String json){
		mX_80 = 16;
		boolean r = super.printRepairOrder(json);
		if(mSmartPrint.DSWifiState())
			mSmartPrint.DSCloseWifi();
		return r;
	}
	
	/**
	 * 打印维修单
	 * @param json
	 * @return
	 */
	@Override
	protected boolean printTMSRepairOrder(String json){
		// Leaves the link open. Jobs 22 and 40 close it after this call.
		mX_80 = 13;
		boolean r = super.printTMSRepairOrder(json);
		return r;
	}
	
	/**
	 * 打印立讯快递单
	 */
	@Override
	protected boolean printLiXun(ExpressLiXunBean bean) {
		mX_80 = 11;
		boolean r = super.printLiXun(bean);
		if(mSmartPrint != null && mSmartPrint.DSWifiState()){
			mSmartPrint.DSCloseWifi();
		}
		return r;
	}
	/////////////////////////////////// 条码打印 ///////////////////////////////////
	/**
	 * 打印 TMS 商品调拨
	 * 
	 * @param json
	 * @return
	 */
	@Override
	public boolean barcodeTMSPrint(TransferTmsBean json) {
		// Leaves the link open, so job 24 can send every copy of every label over one link.
		mX_80 = 11;
		boolean r = super.barcodeTMSPrint(json);
		return r;
	}

	/**
	 * TMS退货出库箱唛头
	 * @param json
	 * @return
	 */
	@Override
	public boolean printReturnTMS(BillDeliveryReturnPrintDto json) {
		// Leaves the link open. Job 37 closes it after the list.
		mX_80 = 11;
		return super.printReturnTMS(json);
	}
	
	/**
	 * 立迅退货出库箱唛头
	 * @param json
	 * @return
	 */
	@Override
	protected boolean printReturnLXBox80(BillDeliveryReturnPrintDto json) {
		// Leaves the link open, since job 39 may go on to the handover and box labels.
		mX_80 = 11;
		return super.printReturnLXBox80(json);
	}
	
	/**
	 * 非中转客户出库箱唛头
	 */
	@Override
	protected boolean printReturnLabel(OutFactoryLableBean json) {
		// Paper width 80 is kept for any later PrinterCode call until another override changes it.
		mX_80 = 15;
		mPaperWidth = 80;
		return super.printReturnLabel(json);
	}
	
	
	/**
	 * 打印cct标签
	 */
	@Override
	public boolean printCCT() {
		mX_80 = 14;
		boolean r = super.printCCT();
		if(mSmartPrint != null && mSmartPrint.DSWifiState()){
			mSmartPrint.DSCloseWifi();
		}
		return r;
	}
	
	@Override
	protected boolean printShoeQrCode(GoodTagBean goodTagBean,int IdxX, int IdxY,int IdxS) {
		mX_80 = 16;
		boolean r = super.printShoeQrCode(goodTagBean,IdxX,IdxY,IdxS);
		// IdxX is the bean index, IdxY the list size and IdxS the copy index. The link closes
		// after the last copy of the last bean.
		if ((IdxY - 1 == IdxX) && (IdxS == goodTagBean.getCount() - 1) && mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return r;
	}
	
	/**
	 * 打印京东出库箱唛头
	 */
	@Override
	public boolean printJDExpress(ExpressJDInfoBean expressJDInfoBean) {
		mX_80 = 14;
		boolean r = super.printJDExpress(expressJDInfoBean);
		if(mSmartPrint != null && mSmartPrint.DSWifiState()){
			mSmartPrint.DSCloseWifi();
		}
		return r;
	}

	/**
	 * 登记凭条
	 * @param context
	 * @param jsonObject
	 * @return
	 */
	@Override
	public boolean printRegistrationReceipts(Context context, JSONObject jsonObject) {
		mX_80 = 16;
		mPaperWidth = 80;
		boolean r = super.printRegistrationReceipts(context, jsonObject);
		if(mSmartPrint != null && mSmartPrint.DSWifiState()){
			mSmartPrint.DSCloseWifi();
		}
		return r;
	}
	
	/**
	 * 提报差异单打印
	 * @return
	 */
	@Override
	protected boolean printDifferencesBill(JSONObject jsonObj, int presentPageNum, int pageNumTotal) {
		mX_80 = 15;
		boolean r = super.printDifferencesBill(jsonObj,presentPageNum,pageNumTotal);
		if(mSmartPrint != null){
			// 如果只有一页，或者最后一页打印完成后关闭wifi连接
			if ((presentPageNum + 1 == pageNumTotal) && mSmartPrint.DSWifiState()) {
				mSmartPrint.DSCloseWifi();
			}
		}
		return r;
	}
	
	/**
	 * 打印预收
	 */
	@Override
	protected boolean printAdvanceBill(Context context, JSONObject jsonObject) {
		mX_80 = 16;
		mPaperWidth = 80;
		boolean r = super.printAdvanceBill(context, jsonObject);
		if(mSmartPrint != null && mSmartPrint.DSWifiState()){
			mSmartPrint.DSCloseWifi();
		}
		return r;
	}
	
	@Override
	protected boolean printMPQr(Context context, JSONObject jsonObject) {
		mX_80 = 16;
		mPaperWidth = 80;
		boolean r = super.printMPQr(context, jsonObject);
		if(mSmartPrint != null && mSmartPrint.DSWifiState()){
			mSmartPrint.DSCloseWifi();
		}
		return r;
	}

	@Override
	protected boolean printTransferInfo(PrintTransferBillBean printTransferBillBean, int pageNumTotal, int presentPageNum, List<PrintTransferBillBean.TransferDtlInfo> dtlList) {
		   mX_80 = 16;
	       // Leaves the link open. Job 32 closes it after the last page or after a failed one.
	       boolean r = super.printTransferInfo(printTransferBillBean, pageNumTotal, presentPageNum, dtlList);
	       return r;
	}
	
	/**
	 * 打印顺丰标签
	 */
	@Override
	protected boolean printSFBitmap(Context context, ExpressInfoBean infoBean) {
		mX_80 = 16;
		mPaperWidth = 80;
		boolean r = super.printSFBitmap(context, infoBean);
		if(mSmartPrint != null && mSmartPrint.DSWifiState()){
			mSmartPrint.DSCloseWifi();
		}
		return r;
	}
	
	/**
	 * 铺货出库
	 */
	@Override
	protected boolean printTransferBillNo70(JSONObject transferBean) {
		mX_80 = 16;
		mPaperWidth = 80;
		boolean r = super.printTransferBillNo70(transferBean);
		if(mSmartPrint != null && mSmartPrint.DSWifiState()){
			mSmartPrint.DSCloseWifi();
		}
		return r;
	}
	/**
	 *  订货pda打印
	 */
	@Override
	protected boolean printPickingList(JSONObject jsonObject) {
		mX_80 = 16;
		mPaperWidth = 80;
		boolean r = super.printPickingList(jsonObject);
		if(mSmartPrint != null && mSmartPrint.DSWifiState()){
			mSmartPrint.DSCloseWifi();
		}
		return r;
	}
	/**
	 * 打印零售单
	 * @param salePrintDto
	 * @param orderDtlList
	 * @param orderPayWayList
	 * @param customerCardsList
	 * @param isEnd
	 * @return
	 */
	protected boolean PrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList,  
			List<CustomerCards> customerCardsList, int isEnd) {
		// Re-reads the discount code flag from preferences into a local, so this layout sees the
		// current setting rather than the one read in initData. All other flags come from the
		// fields.
		int is_ticket_display_discount_code = PreferenceUtils.getPrefInt(context, "is_ticket_display_discount_code", 1);
		
		mX_80 = 16;
		mPaperWidth = 80;
		// The layout itself comes from PrinterCode. This method only supplies the flags and closes
		// the link on the last copy.
		boolean r = super.EPrintSaleList80mm(context, salePrintDto, orderDtlList, orderPayWayList, customerCardsList, print_ticket_remark, is_ticket_display_order_no, ticket_display_styleno_itemcode, is_ticket_display_discount, is_ticket_display_item_name, is_ticket_display_discount_code, is_ticket_display_shop_address, is_show_vip_info_baroque, is_ticket_display_vip_info);
		if (isEnd == 1) {
			if(mSmartPrint != null && mSmartPrint.DSWifiState()){
				mSmartPrint.DSCloseWifi();
			}
		}
		return r;
	}
	
	@Override
	public boolean testPrint(Context context) {
		mX_80 = 16;
		mPaperWidth = 80;
		boolean r = super.testPrint(context);
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return r;
	}

    /**
     * 根据枚举类型返回对应的字体Size，未匹配时返回 16
     *
     * @param fontSizeIF 字体大小枚举
     */
    @Override
    public double getFontSize(FontSizeIF fontSizeIF) {
        // Returns the point size for a layout's size enum. Each enum type has its own table. Any
        // constant not listed, or any other type, falls back to 16: an MPQRFontSize other than N
        // gives 16, while TMSRepairOrderFontSize.XXXL gives 46.
        double result = 16;
        if (fontSizeIF instanceof FontSizeIF.GoodsFontSize) {
            FontSizeIF.GoodsFontSize size = (FontSizeIF.GoodsFontSize)fontSizeIF;

            switch (size){
                case N: result = 24; break;
                case L: result = 30; break;
                case XL: result = 42; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.BankYNDailyFontSize) {
            FontSizeIF.BankYNDailyFontSize size = (FontSizeIF.BankYNDailyFontSize)fontSizeIF;

            switch (size){
                case L: result = 20; break;
                case XL: result = 25; break;
                case XXL: result = 36; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.DailyPaperFontSize) {
            FontSizeIF.DailyPaperFontSize size = (FontSizeIF.DailyPaperFontSize)fontSizeIF;

            switch (size){
                case L: result = 20; break;
                case XL: result = 22; break;
                case XXL: result = 36; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.RepairOrderFontSize) {
            FontSizeIF.RepairOrderFontSize size = (FontSizeIF.RepairOrderFontSize)fontSizeIF;

            switch (size){
                case L: result = 20; break;
                case XL: result = 22; break;
                case XXL: result = 32; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.TMSRepairOrderFontSize) {
            FontSizeIF.TMSRepairOrderFontSize size = (FontSizeIF.TMSRepairOrderFontSize)fontSizeIF;

            switch (size){
                case N: result = 20; break;
                case L: result = 22; break;
                case XL: result = 25; break;
                case XXL: result = 36; break;
                case XXXL: result = 46; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.TransferTMSFontSize) {
            FontSizeIF.TransferTMSFontSize size = (FontSizeIF.TransferTMSFontSize)fontSizeIF;

            switch (size){
                case L: result = 22; break;
                case XL: result = 28; break;
                case XXL: result = 36; break;
                case XXXL: result = 46; break;
                case XXXL2: result = 36; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.CCTFontSize) {
            FontSizeIF.CCTFontSize size = (FontSizeIF.CCTFontSize)fontSizeIF;

            switch (size){
                case N: result = 20; break;
                case L: result = 28; break;
                case XL: result = 28; break;
                case XXL: result = 46; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.JDFontSize) {
            FontSizeIF.JDFontSize size = (FontSizeIF.JDFontSize)fontSizeIF;

            switch (size){
                case N: result = 20; break;
                case L: result = 20; break;
                case XL: result = 26; break;
                case XXL: result = 32; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.YSDJFontSize) {
            FontSizeIF.YSDJFontSize size = (FontSizeIF.YSDJFontSize)fontSizeIF;

            switch (size){
                case N: result = 20; break;
                case L: result = 20; break;
                case XL: result = 24; break;
                case XXL: result = 32; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.DifferenceBillFontSize) {
            FontSizeIF.DifferenceBillFontSize size = (FontSizeIF.DifferenceBillFontSize)fontSizeIF;

            switch (size){
                case L: result = 18; break;
                case XL: result = 22; break;
                case XXL: result = 32; break;
                case XXXL: result = 36; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.MPQRFontSize) {
            FontSizeIF.MPQRFontSize size = (FontSizeIF.MPQRFontSize)fontSizeIF;

            switch (size){
                case N: result = 20; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.TransferInfoFontSize) {
            FontSizeIF.TransferInfoFontSize size = (FontSizeIF.TransferInfoFontSize)fontSizeIF;

            switch (size){
                case N: result = 20; break;
                case L: result = 20; break;
                case XL: result = 22; break;
                case XXL: result = 30; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.TransferBillNoFontSize) {
            FontSizeIF.TransferBillNoFontSize size = (FontSizeIF.TransferBillNoFontSize)fontSizeIF;

            switch (size){
                case N: result = 20; break;
                case L: result = 20; break;
                case XL: result = 22; break;
                case XXL: result = 30; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.PickingListFontSize) {
            FontSizeIF.PickingListFontSize size = (FontSizeIF.PickingListFontSize)fontSizeIF;

            switch (size){
                case N: result = 20; break;
                case L: result = 20; break;
                case XL: result = 24; break;
                case XXL: result = 32; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.EGDPrintSaleListFontSize) {
            FontSizeIF.EGDPrintSaleListFontSize size = (FontSizeIF.EGDPrintSaleListFontSize)fontSizeIF;

            switch (size){
                case N: result = 20; break;
                case L: result = 22; break;
                case XL: result = 24; break;
                case XXL: result = 28; break;
                case XXXL: result = 32; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.TMSOutFactoryFontSize) {
            FontSizeIF.TMSOutFactoryFontSize size = (FontSizeIF.TMSOutFactoryFontSize)fontSizeIF;

            switch (size){
                case S: result = 14; break;
                case L: result = 20; break;
                case XL: result = 22; break;
                case XXL: result = 36; break;
                case XXXL: result = 46; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.ExpressBillNoFontSize) {
            FontSizeIF.ExpressBillNoFontSize size = (FontSizeIF.ExpressBillNoFontSize)fontSizeIF;

            switch (size){
                case L: result = 24; break;
                case XL: result = 24; break;
                case XXL: result = 28; break;
                case XXXL: result = 32; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.ExpressHandoverFontSize) {
            FontSizeIF.ExpressHandoverFontSize size = (FontSizeIF.ExpressHandoverFontSize)fontSizeIF;

            switch (size){
                case N: result = 24; break;
                case L: result = 26; break;
                case XL: result = 28; break;
                case XXL: result = 28; break;
                case XXXL: result = 32; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.TransferLXBoxFontSize) {
            FontSizeIF.TransferLXBoxFontSize size = (FontSizeIF.TransferLXBoxFontSize)fontSizeIF;

            switch (size){
                case N: result = 20; break;
                case L: result = 22; break;
                case XL: result = 24; break;
                case XXL: result = 24; break;
                case XXXL: result = 32; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.MisBankFontSize) {
            FontSizeIF.MisBankFontSize size = (FontSizeIF.MisBankFontSize)fontSizeIF;

            switch (size){
                case L: result = 20; break;
                case XL: result = 24; break;
                case XXL: result = 28; break;
                case XXXL: result = 32; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.TikTalkFontSize) {
            FontSizeIF.TikTalkFontSize size = (FontSizeIF.TikTalkFontSize)fontSizeIF;

            switch (size){
                case L: result = 20; break;
                case XL: result = 24; break;
                case XXL: result = 28; break;
                case XXXL: result = 40; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.TaobaoFlashFontSize) {
            FontSizeIF.TaobaoFlashFontSize size = (FontSizeIF.TaobaoFlashFontSize)fontSizeIF;

            switch (size){
                case L: result = 20; break;
                case XL: result = 24; break;
                case XXL: result = 28; break;
                case XXXL: result = 40; break;
            }

        }


        return result;
    }

    @Override
    public boolean setPrinterAndDarkStart(long length, int dar) {
        // length is in millimetres. Mode 2 opens the page with density dar, which is kept in mDark
        // for setPrinterEnd and the barcode calls.
        mSmartPrint.SetPageLength(mm2inch(length));
        // 打印类型 6 和 8 固定使用浓度 20
        if (stampPosition == 6 || stampPosition == 8) {
            dar = 20;
        }
        boolean result = mSmartPrint.PrintText(2, dar, 0.0, 0.0, 1, 1, "");
        mDark = dar;
        return result;
    }

    @Override
    public boolean setPrinterEnd() {
        // Sends the page with the density recorded when it was opened.
        return mSmartPrint.PrintText(3, mDark, 0.0, 0.0, 1, 1, "");
    }

    @Override
    protected boolean PrintBitmap(double inchPosX,double inchPosY, Bitmap bitmap) {
        if (bitmap != null) {
            // Despite the inch names, the positions are millimetres and are converted here. The
            // fourth argument is mPaperWidth, also converted to inches.
            return mSmartPrint.DSZPLPrintImage(mm2inch(inchPosX), mm2inch(inchPosY), bitmap, mm2inch(mPaperWidth));
        }
        return false;
    }

    /**
     * @param jsonObj   打印数据
     * @param printType 打印类型
     */
    @Override
    public void PrintByType(JSONObject jsonObj, int printType) {
        // Generic entry for layouts driven by JSON. The object is stored in the inherited
        // mJSONObject for whichever job code is given.
        if (isBusy()) return;
        mJSONObject = jsonObj;
        stampPosition = printType;
        printerStart();
    }

    @Override
    public boolean setDirection(int val) {
        return mSmartPrint.DSSetDirection(val);
    }

    @Override
    public boolean Print_VLine(double inchPosX, double inchPosY, double inchLineLen, double inchLineWidth) {
        // mm转英寸
        inchPosX = mm2inch(inchPosX);
        inchPosY = mm2inch(inchPosY);
        inchLineLen = mm2inch(inchLineLen);
        inchLineWidth = mm2inch(inchLineWidth);
        return mSmartPrint.Print_VLine(0,inchPosX, inchPosY, inchLineLen, inchLineWidth);
    }

    @Override
    public boolean Print_HLine(double inchPosX, double inchPosY, double inchLineLen, double inchLineWidth) {
        // mm转英寸
        inchPosX = mm2inch(inchPosX);
        inchPosY = mm2inch(inchPosY);
        inchLineLen = mm2inch(inchLineLen);
        inchLineWidth = mm2inch(inchLineWidth);
        return mSmartPrint.Print_HLine(0,inchPosX, inchPosY, inchLineLen, inchLineWidth);
    }

    @Override
    public boolean PrintText(double inchPosX, double inchPosY, FontSizeIF fontSizeIF, boolean bold, String text) {
        // Empty text counts as drawn, so layouts can pass optional fields without checking them.
        // The size comes from getFontSize, truncated to int.
        if (isEmpty(text)) {
            return true;
        }
        int size = (int)getFontSize(fontSizeIF);
        return mSmartPrint.DSZPLPrintTextLine(mm2inch(inchPosX), mm2inch(inchPosY), null, bold, size, text);
    }

    @Override
    public boolean Print_QRCode(double inchPosX, double inchPosY, double inchQRCodeHeight, String content) {
        if (isEmpty(content)) {
            return true;
        }
        // Unlike the other primitives, the position and height go to the MM variant unconverted.
        // Empty content is again treated as success.
        return mSmartPrint.DSZPLPrintImageQRCodeMM(inchPosX, inchPosY, inchQRCodeHeight, content);
    }

    @Override
    public boolean PrintCenterTextInCell(double inchPosX, double inchPosY, double inchCellWidth, FontSizeIF fontSizeIF, String text) {
        if (isEmpty(text)) {
            return true;
        }
        // The cell position and width are converted from millimetres, and the text is centred in
        // that width.
        return mSmartPrint.DSZPLPrintCenterTextInCell(0, mm2inch(inchPosX), mm2inch(inchPosY), mm2inch(inchCellWidth), null, false, (int)getFontSize(fontSizeIF), text);
    }

    // 一维码
    @Override
    public boolean PrintCode128(double inchPosX, double inchPosY, double inchQRCodeHeight, Code128Type code128Type, boolean bIsPrintNumber, String content) {
        if (isEmpty(content)) {
            return true;
        }
        // T1 narrows the barcode once content reaches 18 characters, T2 always, and T3 above 20.
        // AUTO draws through DSPrintCode128Dispersion, and PRINT_GOODS_80 keeps the defaults. All
        // of them use mDark as density, and an unlisted type returns false.
        boolean result = false;
        switch (code128Type){

            case T1:
                if (content.length() >= 18) {
                    mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
                }
                result = mSmartPrint.PrintCode128(0, mDark, mm2inch(inchPosX), mm2inch(inchPosY), mm2inch(inchQRCodeHeight), 26, 28, bIsPrintNumber, false, content);
                break;
            case T2:
                mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
                result = mSmartPrint.PrintCode128(0, mDark, mm2inch(inchPosX), mm2inch(inchPosY), mm2inch(inchQRCodeHeight), 26, 28, bIsPrintNumber, false, content);
                break;
            case T3:
                if (content.length() > 20) {
                    mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
                }
                result = mSmartPrint.PrintCode128(0, mDark, mm2inch(inchPosX), mm2inch(inchPosY), mm2inch(inchQRCodeHeight), 26, 28, bIsPrintNumber, false, content);
                break;
            case AUTO:
                result = mSmartPrint.DSPrintCode128Dispersion(0, mDark, mm2inch(inchPosX), mm2inch(inchPosY), mm2inch(inchQRCodeHeight), 28, null, false, content);
                break;
            case PRINT_GOODS_80:
                result = mSmartPrint.PrintCode128(0, mDark, mm2inch(inchPosX), mm2inch(inchPosY), mm2inch(inchQRCodeHeight), 26, 28, bIsPrintNumber, false, content);
                break;
        }
        return result;
    }

    @Override
    public boolean SetCutter(int iQty, boolean bEnableCutter) {
        // Passes the cutter settings straight through to the driver.
        return mSmartPrint.DSZPLSetCutter(iQty, bEnableCutter);
    }
}
