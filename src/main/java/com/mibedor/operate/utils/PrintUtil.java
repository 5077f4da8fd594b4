package com.mibedor.operate.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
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

public class PrintUtil extends PrinterCode {
	/**
	 * Connection states, ordered from none (0) to connected (3).
	 */
	public static final int STATE_CONNECTED = 3;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_LISTEN = 1;
	public static final int STATE_NONE = 0;
	public static final String TAG = "PrintUtil";
	private Context context;
	private List<SalesDtlBean> orderDtlList;
	private List<OrderPayWayBean> orderPayWayList;
	private List<CustomerCards> customerCardsList;
	private ShoppingListBean shoppingListBean;
	private SalePrintDto salePrintDto;
	private List<GoodTagBean> goodTagBeanList;
	private ExpressInfoBean expressInfoBean;
	private ExpressZJSInfoBean expressZJSInfoBean;
	DailyPrintBean dailyPrintBean;
	String mEPaySummaryJson;
	private ExpressLiXunBean mExpressLiXunBean;
	private String mRepairOrderJson;
	private String mTMSRepairOrderJson;
	private List<TransferTmsBean> mTransferTmsJson;
	private OcOrderMainDto mainDto;
	private List<OcOrderDtlDto> ocOrderDtlList;
	private List<OcOrderPaywayDto> paywayList;
	private String print_ticket_remark,organTypeNo,ticket_print_brand_name,ticket_print_weixin_qrcode,ticket_print_weibo_qrcode;
	private int stampPosition;
	private SmartPrint mSmartPrint = null;
	/**
	 * num_sale_ticket_pda is the number of sale ticket copies printed per job. The is_* fields are
	 * flags that control which sections appear on a ticket.
	 */
	private int num_sale_ticket_pda, is_show_vip_info_baroque, is_ticket_display_vip_info,is_ticket_display_order_no,
			is_ticket_display_shop_name,is_ticket_display_item_name,is_ticket_display_discount,is_ticket_display_sale_price,
			is_ticket_display_brand_no,is_ticket_display_brand_logo,is_ticket_display_company_name,is_ticket_display_discount_code,
			is_ticket_display_shop_address,ticket_display_styleno_itemcode ;
	private boolean isStamp = true;
	private String xmlIP;
	private String post = "9100";
	private int dark = 5;

	private boolean isPrinting = false;
	private WifiInfo wifiInfo = null;
	private Bitmap mBitmap = null;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Logger.d(TAG,  msg.what + "----->" + msg.getData().getString("READDATE"));
			// Every message marks a job as running before the status is checked. Each branch below
			// must clear the flag itself, whether on failure, on an early return, or at the end of
			// its background job.
			isPrinting = true;
			// The vertical offset is reset for each job so that a shift set by an earlier job,
			// such as the 2 used for handover labels, does not carry into the next layout.
			mStepY = 0;
			switch (msg.what) {
			case 1:
				// The connection status string decides the path: a peer reset means the printer is
				// held by another client, "2" means connected and ready, and "0" means still
				// connecting. Anything else is a failure.
				if (mSmartPrint.DSReadStat().contains("reset by peer")) {
					ToastUtil.toasts(context, "打印机正在使用中，请稍后再试");
					isPrinting = false;
					return;
				} else if ("2".equals(mSmartPrint.DSReadStat())) {
					ToastUtil.toasts(context, "打印机连接成功，正在处理打印数据");
					SensorsUtils.print(stampPosition, "得实DL-218", "","WIFI" );

					PreferenceUtils.getPrefInt(context, "Stamp_Page_Choice", 0);
					// The ticket size preference selects the layout: 0 and 2 share the narrower
					// layouts in most branches, and 1 selects the E-prefixed variants. An unset
					// preference reads as 0.
					final int ticket_size = PreferenceUtils.getPrefInt(context, "print_ticket_size", 0);
					if (stampPosition == 6) {
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								// When the copy count is 0 or less the loop never runs, so no
								// message appears and only the flag is cleared.
								for (int i = 0; i < num_sale_ticket_pda; i++) {
									boolean isSuccess = false;
									// This payment type takes priority over the ticket size
									// setting. Ticket size is only consulted when it is false.
									if(salePrintDto.isFfanPay()){
										// The copy number counts down. With num_sale_ticket_pda =
										// 3 the calls receive 3, 2, 1, so the last copy sent is
										// numbered 1.
										isSuccess = MSGPrintSaleList(salePrintDto,orderDtlList,orderPayWayList, num_sale_ticket_pda-i);
									}else{
										// Size 0 prints without customer cards, while sizes 1 and
										// 2 pass them. Any other value leaves isSuccess false, so
										// each copy reports failure.
										if(ticket_size == 0){
											isSuccess = TYPrintSaleList(salePrintDto,orderDtlList,orderPayWayList, num_sale_ticket_pda-i);
										}else if(ticket_size == 2){
											isSuccess = NewPrintSaleList(salePrintDto,orderDtlList, orderPayWayList, customerCardsList,num_sale_ticket_pda-i);
										}else if(ticket_size == 1){
											isSuccess = PrintSaleList(salePrintDto,orderDtlList, orderPayWayList,
													customerCardsList, num_sale_ticket_pda-i);
										}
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

					} else if (stampPosition == 10) {
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								// The flag is cleared as soon as this job starts, so another
								// message can begin a job while this one is still sending.
								isPrinting = false;
								boolean isSuccess = PrintDocTest();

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
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								isPrinting = false;
								boolean isSuccess = PrintTagTest();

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
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								isPrinting = false;

								boolean isSuccess = printTAGB(expressInfoBean);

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
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								isPrinting = false;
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
							}
						});

					} else if (stampPosition == 100001) {
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								boolean isSuccess = false;
								// The result after each item reflects only its last copy. An item
								// with a count of 0 sends nothing and keeps the previous item's
								// result.
								for (int i = 0; i < goodTagBeanList.size(); i++) {
									for (int j = 0; j < goodTagBeanList.get(i)
											.getCount(); j++) {
										isSuccess = printGood(goodTagBeanList.get(i), i,
												goodTagBeanList.size(), j);

									}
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
								isPrinting = false;
							}
						});

					} else if (stampPosition == 9) {
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								isPrinting = false;
								boolean isSuccess = false;
								for (int i = 0; i < num_sale_ticket_pda; i++) {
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
						ThreadUtils.getInstance().excute(new Runnable() {
							// The flag is cleared on both outcomes once the slip image has been
							// sent.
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
								// The flag is cleared after either result. A ticket size other
								// than 0, 1 or 2 prints nothing and shows no message.
								isPrinting = false;
							}
						});

					}else if (stampPosition == 15) {
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								isPrinting = false;

								boolean isSuccess = PrintZJSExpress(expressZJSInfoBean);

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
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								isPrinting = false;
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
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								// 【TMS标签】
								if (printTMSRepairOrder(mTMSRepairOrderJson)) {
									ToastUtil.toastsInThread(context, "【TMS标签】打印数据发送完成", handler);
								} else {
									ToastUtil.toastsInThread(context, "【TMS标签】打印数据发送失败", handler);
								}
								isPrinting = false;
								// The Wi-Fi link to the printer is closed after the job so that
								// the next job connects fresh. Branches without this step leave
								// the connection open.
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
								try {
									// The payload must contain a "mand" object, because a missing
									// one throws and is reported as a failure by the catch below.
									// "lxHandoverList" is optional.
									JSONObject jsonObject = new JSONObject(mTMSRepairOrderJson);
									JSONArray lxHandoverList = jsonObject.optJSONArray("lxHandoverList");
									String tmsStr = jsonObject.getJSONObject("mand").toString();
									// An absent or empty handover list skips the handover labels,
									// and the TMS document is still printed.
									if (lxHandoverList != null && lxHandoverList.length() > 0) {
										List<LXExpressDeliveryLabelBean> expressList = new ArrayList<>();
										Gson gson = new Gson();
										for (int i = 0; i < lxHandoverList.length(); i++) {
											JSONObject data = lxHandoverList.getJSONObject(i);
											LXExpressDeliveryLabelBean bean = gson.fromJson(data.toString(), LXExpressDeliveryLabelBean.class);
											expressList.add(bean);
										}
										if (expressList.size() > 0) {
											// The horizontal origin is set before each label
											// layout. Layouts for these paper types read it
											// instead of the default.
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
								if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
									mSmartPrint.DSCloseWifi();
								}
							}
						});
					} else if (stampPosition == 23) {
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
						ThreadUtils.getInstance().excute(new Runnable() {
							public void run() {
								// 【店转货-TMS】
								boolean isSuccess = false;
								for (int i = 0; i < mTransferTmsJson.size(); i++) {

									int printCount;
									// A non-positive print count still prints the label once.
									if (mTransferTmsJson.get(i).getPrintCount() <= 0) {
										printCount = 1;
									} else {
										printCount = mTransferTmsJson.get(i).getPrintCount();
									}
									for (int j = 0; j < printCount; j++) {
										// Only the last copy's result is kept for this item's
										// progress message.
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
								isPrinting = false;
								if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
									mSmartPrint.DSCloseWifi();
								}
							}
						});
					} else if (stampPosition == 39) {
						// 【退仓标签】打印
						ThreadUtils.getInstance().excute(new Runnable() {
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
								if (mLXExpressDeliveryLabelList != null && mLXExpressDeliveryLabelList.size() > 0) {
									mX_80 = 16;
									boolean isSuccess = printLXExpressDeliveryLabel(mLXExpressDeliveryLabelList);
									if (isSuccess) {
										ToastUtil.toastsInThread(context, "【快递交接】打印数据发送完成", handler);
									} else {
										ToastUtil.toastsInThread(context, "【快递交接】打印数据发送失败", handler);
									}
								}
								// Return labels, delivery labels and box labels print in this
								// order. Each print is skipped when its list is null or empty, and
								// each reports its own result.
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
								for (int i = 0; i < mLiXunExpressInfoList.size(); i++) {
									mX_80 = 16;
									boolean isSuccess;
									// Logistics mode "20" uses the 70 mm logistics layout. Every
									// other mode, including null, uses the 80 mm express layout.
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
								try {
									for (int i = 0; i < mLiXunExpressInfoList.size(); i++) {
										mX_80 = 16;
										// The handover layout starts 2 steps lower than other
										// jobs. The next message resets this offset to 0.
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
								try {
									mX_80 = 16;
									boolean isSuccess = false;
									// When both lists are present, the reported result comes only
									// from the delivery labels, because that print overwrites
									// isSuccess. The toast says failure when both lists are empty.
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
								isPrinting = false;
								if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
									mSmartPrint.DSCloseWifi();
								}
							}
						});
					}else if (stampPosition == 25) {
						// 残次贴
						ThreadUtils.getInstance().excute(new Runnable() {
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
														// Without a payload, nothing is sent and the job
														// ends with a failure message.
														if(mJSONObject == null){
															ToastUtil.toastsInThread(context,
																	"【差异申请单】打印数据发送失败",
																	handler);
															isPrinting = false;
															return;
														}
														// 每页10条明细
														JSONArray dtlArray = mJSONObject.optJSONArray("dtl");
														// The page count rounds up at 10 detail lines per
														// page: 25 lines give 2, plus 1 for the remainder,
														// so 3 pages. Each page is sent with its index and
														// the total count.
														int pageCount = dtlArray.length()/10;
														if(dtlArray.length()%10 != 0){
															pageCount += 1;
														}
														for(int i = 0; i < pageCount ;i++){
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
								PrintTransferBillBean printTransferBillBean;
								try {
									// A payload that cannot be parsed ends the job before any page
									// is sent. The flag is cleared here because the code below is
									// skipped.
									printTransferBillBean = new PrintTransferBillBean(mJSONObject);
								} catch (Exception e) {
									e.printStackTrace();
									ToastUtil.toastsInThread(context, "【店转货】打印数据解析异常", handler);
									isPrinting = false;
									return;
								}
								// Each page holds 12 minus the number of size columns rows, and
								// one extra row is counted beyond the detail lines. With 20
								// details and 2 sizes: 10 rows per page, 21/10 gives 2 with
								// remainder 1, so 3 pages.
								int surPlus = (printTransferBillBean.getDtlList().size()+1)%(12-printTransferBillBean.getSizeInfo().size());
								int pageCount = (printTransferBillBean.getDtlList().size()+1)/(12-printTransferBillBean.getSizeInfo().size());
								if(surPlus != 0){
									pageCount += 1;
								}
								for(int i = 0; i < pageCount ;i++){
									int startCut = (12-printTransferBillBean.getSizeInfo().size())*i;
									int endCut;
									// The last page always ends at the real detail count, so
									// subList never reads past the end of the list.
									if (pageCount-1 == i) {
										endCut = printTransferBillBean.getDtlList().size();
									} else {
										endCut = (12-printTransferBillBean.getSizeInfo().size())*(i+1);
									}
									List<PrintTransferBillBean.TransferDtlInfo> dtlList;
									// The extra row can push the last page past the detail list.
									// With 20 details at 10 per page, page index 2 starts at 20
									// and gets an empty list. It is still printed with the page
									// number and count.
									if (startCut >= printTransferBillBean.getDtlList().size()) {
										dtlList = new ArrayList<>();
									} else {
										dtlList = printTransferBillBean.getDtlList().subList(startCut,endCut);
									}
									boolean isSuccess = printTransferInfo(printTransferBillBean,pageCount,i,dtlList);
									if(!isSuccess){
										ToastUtil.toastsInThread(context, "【店转货】打印数据发送失败", handler);
										// The first failed page stops the loop, so later pages are
										// not sent. Wi-Fi is still closed and isPrinting cleared
										// below.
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
												// The 80 mm width is set only after the return
												// labels, so the return labels use the width already
												// configured.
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
								// An exception in the layout is only logged and shows no message.
								// Wi-Fi and the flag are still handled below.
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

								// The catch lets Wi-Fi closing and flag clearing run even when the
								// layout throws.
								@Override
								public void run() {
									try {
										mX_80 = 16;
										mPaperWidth = 80;
										// Print types not listed above are handled here. That call
										// gets the handler so it can post its own progress
										// messages, while this job only sets the 80 mm layout and
										// closes Wi-Fi.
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

							// In the connected path the background job owns the isPrinting flag,
							// so it is not cleared here.
							break;
						} else if ("0".equals(mSmartPrint.DSReadStat())) {
							isPrinting = false;
							ToastUtil.toasts(context, "打印机正在连接中");
							return;
						} else {
							// The failure toast with the error code appears only for ticket
							// printers. Other print types fail without a message, but the flag is
							// still cleared below.
							if (isTicketPrinter(stampPosition)) {
								ToastUtil.toasts(context,
										"打印机连接失败,错误码：" + mSmartPrint.DSReadStat());
							}
						}
						// Reached only when the status was neither connected nor connecting.
						isPrinting = false;
						break;
					// what = 2 signals a connection error, and any value other than 1 or 2 is
					// treated as a failed connection.
					case 2:
						ToastUtil.toasts(context, "打印机连接异常");
						isPrinting = false;
						break;
					default:
						ToastUtil.toasts(context, "打印机连接失败");
						isPrinting = false;
						break;
					}
				}
		};


}
