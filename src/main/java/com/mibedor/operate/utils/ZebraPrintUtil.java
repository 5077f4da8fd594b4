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

/**
 * Holds the data for one print job at a time and the handler that runs it. Once the socket reports
 * connected, stampPosition picks the template and the matching fields supply its data.
 */
public class ZebraPrintUtil extends PrinterCode {

    public static final String TAG = "ZebraPrintUtil";

	/**
	 * This field is used without a null check when a "connected" message arrives, so it must be
	 * assigned before the connection reports back.
	 */
	private ZebraSmartPrint mSmartPrint = null;// 打印服务类

	private Context context;

	private boolean isStamp = true;

	private SalePrintDto salePrintDto;// 小票打印
	private List<SalesDtlBean> orderDtlList;// 小票详情
	private List<OrderPayWayBean> orderPayWayList;// 小票支付方式
	private List<CustomerCards> customerCardsList;// vip

	private ShoppingListBean shoppingListBean;// 购物单

	private ExpressInfoBean expressInfoBean;// 快递单打印信息

	private List<GoodTagBean> goodTagBeanList;// 吊牌

	private String xmlIP;// ip

	private String organTypeNo;

	private int stampPosition;// 打印类型
	
	private OcOrderMainDto mainDto ;//销售单

	private List<OcOrderDtlDto> ocOrderDtlList ;//订单明细
	
	private List<OcOrderPaywayDto> paywayList ;//订单支付方式
	
	String mEPaySummaryJson;//银联小结

	private int num_sale_ticket_pda;// 小票打印联数

	private int is_show_vip_info_baroque;// VIP信息显示设置

	private int is_ticket_display_vip_info;// 小票是否显示VIP客户信息

	private int ticket_display_styleno_itemcode;// 小票是否显示货号和条码

	private int is_ticket_display_company_name;// 小票是否显示公司名

	private int is_ticket_display_shop_name;// 小票是否显示门店名

	private int is_ticket_display_shop_address;// 小票是否显示门店地址

	private int is_ticket_display_order_no;// 小票是否显示销售单号

	private int is_ticket_display_sale_price;// 小票是否显示吊牌价

	private int is_ticket_display_discount;// 小票是否显示折扣

	private int is_ticket_display_item_name;// 小票是否显示商品名称

	private String ticket_print_weixin_qrcode;// 小票打印微信二维码

	private String ticket_print_weibo_qrcode;// 小票打印微博二维码

	private String ticket_print_brand_name;// 小票打印品牌名称

	private int is_ticket_display_brand_logo;// 小票是否显示品牌图标

	private String print_ticket_remark;// 小票打印品牌备注信息

	/**
	 * 9100 is the common raw-socket print port.
	 */
	private String post = "9100";// 定义9100为斑马打印机端口

	private int dark = 5;// 打印浓度

	/**
	 * Set only when the printer reports status "2". Every branch clears it again, whether it
	 * succeeds or fails.
	 */
	private boolean isPrinting = false;// 是否正在打印
	
	private String mRepairOrderJson;//维修单信息
	private String mTMSRepairOrderJson;// TMS标签信息
	
	private ExpressLiXunBean mExpressLiXunBean;// 电子面单数据

	private List<TransferTmsBean> mTransferTmsJson;// TMS二维码数据

	private WifiInfo wifiInfo = null;

	DailyPrintBean dailyPrintBean;

	private Bitmap mBitmap = null;

    /**
     * Message codes read from msg.what by the handler below.
     */
    public static final int STATE_LISTEN = 1;

    public static final int STATE_CONNECTING = 2;

    public static final int STATE_CONNECTED = 3;

    public static final int STATE_ZEBRA_CONNECTING = 4;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object. That
     * thread must have a Looper, or construction throws.
     */
    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// 获取message

		public void handleMessage(Message msg) {
		    // READDATE is only filled for some messages. When it is missing, the log shows "null".
		    Logger.d(TAG,msg.what+"----->"+msg.getData().getString("READDATE"));

			switch (msg.what) {

                // Matched as the literal 1, so STATE_LISTEN and this case must keep the same
                // value.
                case 1://socket链接上
                    // Status "2" is the only one that starts printing and sets the flag. "0" means
                    // still connecting, and any other value is shown to the user as an error code.
                    if ("2".equals(mSmartPrint.DSReadStat())) {
                        isPrinting = true;
                        ToastUtil.toasts(context, "打印机连接成功，正在处理打印数据");
                        SensorsUtils.print(stampPosition, "斑马GK888T", "", "WIFI");
                        PreferenceUtils.getPrefInt(context, "Stamp_Page_Choice", 0);
                        // The ticket size is read once, before the worker starts, so the whole job
                        // uses one template size even if the preference changes during printing.
                        int print_ticket_size = PreferenceUtils.getPrefInt(context, "print_ticket_size", 0);
                        // Printing runs on the ThreadUtils worker, not on the handler's thread.
                        // From there, toasts go through toastsInThread with this handler, while
                        // this method's own toasts are called directly.
                        ThreadUtils.getInstance().excute(new Runnable() {
                            @Override
                            public void run() {
                                //销售小票的打印
                                if (stampPosition == 6) {
                                    boolean sendZPLFlag = false;
                                    // This path sends exactly one job with 3 as the last argument
                                    // and ignores num_sale_ticket_pda. salePrintDto must be set
                                    // before this branch runs.
                                    if (salePrintDto.isFfanPay()) {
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
                                            // Size 0, 2 and 1 each pick their own template. Any
                                            // other size leaves sendZPLFlag false, so every copy
                                            // reports failure.
                                            if (print_ticket_size == 0) {
                                                sendZPLFlag = TYPrintSaleList(salePrintDto, orderDtlList, orderPayWayList, num_sale_ticket_pda - i);
                                            } else if (print_ticket_size == 2) {
                                                sendZPLFlag = NewPrintSaleList(salePrintDto, orderDtlList, orderPayWayList,
                                                        customerCardsList, num_sale_ticket_pda - i);
                                            } else if (print_ticket_size == 1) {
                                                sendZPLFlag = PrintSaleList(salePrintDto, orderDtlList, orderPayWayList, customerCardsList,
                                                        num_sale_ticket_pda - i);
                                            }
                                            if (sendZPLFlag) {
                                                // "Complete" is shown only when the last copy
                                                // succeeds. Earlier successes only show "sending".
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
                                    }
                                } else if (stampPosition == 10) {
                                    //测试打印的打印
                                    isPrinting = false;
                                    if (PrintDocTest()) {
                                        ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                    }

                                } else if (stampPosition == 11) {
                                    //吊牌的打印当前是吊牌测试的打印
                                    isPrinting = false;
                                    if (PrintTagTest()) {
                                        ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                    }
                                } else if (stampPosition == 7) {
                                    //快递面单的打印
                                    if (PrintExpressTAGTest(expressInfoBean)) {
                                        ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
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
                                    boolean isPrintSuccess = false;
                                    for (int i = 0; i < goodTagBeanList.size(); i++) {
                                        // Each bean is sent getCount() times, and only the last
                                        // copy's result decides its toast. A bean with count 0
                                        // keeps the previous bean's result, or false for the first
                                        // bean.
                                        for (int j = 0; j < goodTagBeanList.get(i).getCount(); j++) {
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
                                    isPrinting = false;
                                    boolean PrintTstate = false;
                                    // 根据小票尺寸选择不同的打印模板
                                    if (print_ticket_size == 0 || print_ticket_size == 2) {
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
                                    isPrinting = false;
                                    boolean printState = false;
                                    // 发送打印销售小票给斑马
                                    for (int i = 0; i < num_sale_ticket_pda; i++) {
                                        // Any size other than 0, 1 or 2 leaves printState false,
                                        // so every copy reports failure.
                                        if (print_ticket_size == 0 || print_ticket_size == 2) {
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
                                    // mBitmap must already hold the signature image before this
                                    // job starts.
                                    PrintTstate = printBankSign(mBitmap);
                                    if (PrintTstate) {
                                        ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 20) {// 银联小结打印
                                    boolean isPrint = printEPaySummary(mEPaySummaryJson);
                                    if (isPrint) {
                                        ToastUtil.toastsInThread(context, "【银联当日收银汇总】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【银联当日收银汇总】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 14) {// 日报打印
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

                                    // Closing here and emptying zplStr means the next job starts
                                    // with zplStr empty and must connect again.
                                    if (mSmartPrint != null) {
                                        mSmartPrint.DSCloseWifi();
                                        mSmartPrint.zplStr = "";
                                    }

                                } else if (stampPosition == 40) {
                                    //快递交接单、TMS标签
                                    try {
                                        // The JSON must be an object with a "mand" object and an
                                        // optional "lxHandoverList" array. "mand" is read before
                                        // anything is sent, so if it is missing nothing prints,
                                        // not even the handover labels, and the catch shows the
                                        // failure toast.
                                        JSONObject jsonObject = new JSONObject(mTMSRepairOrderJson);
                                        JSONArray lxHandoverList = jsonObject.optJSONArray("lxHandoverList");
                                        String tmsStr = jsonObject.getJSONObject("mand").toString();

                                        if (lxHandoverList != null && lxHandoverList.length() > 0) {

                                            List<LXExpressDeliveryLabelBean> expressList = new ArrayList<LXExpressDeliveryLabelBean>();
                                            Gson gson = new Gson();
                                            for (int j = 0; j < lxHandoverList.length(); j++) {
                                                LXExpressDeliveryLabelBean bean = gson.fromJson(lxHandoverList.getJSONObject(j).toString(), LXExpressDeliveryLabelBean.class);
                                                expressList.add(bean);
                                            }
                                            if (expressList.size() > 0) {
                                                // mX_80 and the 800 tag width are set only when
                                                // there are handover labels. Nothing resets them, so
                                                // the TMS label at the end of this branch is sent
                                                // with these values too.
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

                                        // The TMS label is sent whether or not the handover labels
                                        // succeeded. The handover result is only reported by its
                                        // own toast.
                                        if (printTMSRepairOrder(tmsStr)) {
                                            ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
                                        } else {
                                            ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
                                    }

                                    isPrinting = false;
                                    if (mSmartPrint != null) {
                                        mSmartPrint.DSCloseWifi();
                                        mSmartPrint.zplStr = "";
                                    }

                                } else if (stampPosition == 23) {// 电子面单
                                    boolean isPrint = printLiXun(mExpressLiXunBean);
                                    if (isPrint) {
                                        ToastUtil.toastsInThread(context, "【丽迅电子面单】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【丽迅电子面单】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 24) {
                                    boolean isPrint = false;
                                    for (int i = 0; i < mTransferTmsJson.size(); i++) {
                                        // A print count of zero or less is treated as one copy;
                                        // for example 0 prints once and 3 prints three times.
                                        int count = (mTransferTmsJson.get(i).getPrintCount() > 0 ? mTransferTmsJson.get(i).getPrintCount() : 1);
                                        for (int j = 0; j < count; j++) {
                                            // Only the last copy's result is kept, so an earlier
                                            // failed copy of the same item is not reported.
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

                                    if (mSmartPrint != null) {
                                        mSmartPrint.DSCloseWifi();
                                        mSmartPrint.zplStr = "";
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 37) {
                                    //退仓标签打印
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
                                    if (mSmartPrint != null) {
                                        mSmartPrint.DSCloseWifi();
                                        mSmartPrint.zplStr = "";
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 39) {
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

                                    // The order is return labels, then handover labels, then box
                                    // labels. Each block runs only when its list is non-empty, and
                                    // the last two use mX_80 14 and tag width 800.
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
                                        // mX_80 is set again for every item, so one template
                                        // cannot leave its value for the next.
                                        mX_80 = 16;
                                        boolean isPrintSuccess = false;
                                        // The constant comes first in equals, so a null mode is
                                        // not an error and takes the 80 template.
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
                                        // An exception ends the remaining labels with no failure
                                        // toast. The flag and the connection are still handled
                                        // below.
                                        for (int i = 0; i < mLiXunExpressInfoList.size(); i++) {
                                            mX_80 = 16;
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
                                    if (isPrint) {
                                        ToastUtil.toastsInThread(context, "【残次贴】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【残次贴】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                }
                                //鞋底二维码
                                else if (stampPosition == 26) {
                                    boolean PrintTstate = false;
                                    for (int i = 0; i < goodTagBeanList.size(); i++) {
                                        // Same copy rule as the goods tags: only the last copy of
                                        // each bean is checked, and a count of 0 reuses the
                                        // previous result.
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
                                    boolean isPrint = testPrint(context);
                                    if (isPrint) {
                                        ToastUtil.toastsInThread(context, "【开发测试】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【开发测试】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                    // 差异申请单
                                } else if (stampPosition == 28) {
                                    if (mJSONObject == null) {
                                        ToastUtil.toastsInThread(context, "【差异申请单】打印数据发送失败", handler);
                                        isPrinting = false;
                                        // This return leaves run() before the final flag reset, so
                                        // the flag is cleared just above it.
                                        return;
                                    }

                                    // optJSONArray returns null when "dtl" is absent, so the array
                                    // must exist before the page count is taken.
                                    JSONArray mDtlArray = mJSONObject.optJSONArray("dtl");
                                    // 打印页数
                                    int totalPages = mDtlArray.length() / 10;
                                    if (mDtlArray.length() % 10 != 0) {
                                        ++totalPages;
                                    }
                                    boolean isPrint = false;
                                    for (int i = 0; i < totalPages; i++) {
                                        isPrint = printDifferencesBill(mJSONObject, i, totalPages);

                                        if (isPrint) {
                                            // Pages are zero-based, so i + 1 equal to totalPages
                                            // marks the last page.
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
                                    isPrint = printAdvanceBill(context, mJSONObject);
                                    if (isPrint) {
                                        ToastUtil.toastsInThread(context, "【预收款单】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【预收款单】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 30) {// 二维码打印
                                    boolean PrintTstate = printMPQr(context, mJSONObject);
                                    if (PrintTstate) {
                                        ToastUtil.toastsInThread(context, "【二维码】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【二维码】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 13) {// 京东配送打印
                                    boolean PrintTstate = printJDExpress(jdInfoBean);
                                    if (PrintTstate) {
                                        ToastUtil.toastsInThread(context, "【京东】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【京东】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 31) {// 顺丰面单打印
                                    boolean PrintTstate = printSFBitmap(context, expressInfoBean);
                                    if (PrintTstate) {
                                        ToastUtil.toastsInThread(context, "【顺丰】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【顺丰】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 32) {
                                    PrintTransferBillBean bean;

                                    try {
                                        bean = new PrintTransferBillBean(mJSONObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtil.toastsInThread(context, "【店转货】打印数据解析异常", handler);
                                        isPrinting = false;
                                        // Returning here leaves run() before the cleanup at the
                                        // end, so the flag is cleared first and the connection is
                                        // left as it is.
                                        return;
                                    }

                                    // 打印页数
                                    int page = (bean.getDtlList().size() + 1) % (12 - bean.getSizeInfo().size());
                                    int totalPages = (bean.getDtlList().size() + 1) / (12 - bean.getSizeInfo().size());
                                    if (page != 0) {
                                        ++totalPages;
                                    }
                                    boolean isSuccess;
                                    for (int i = 0; i < totalPages; i++) {
                                        int fromIndex = (12 - bean.getSizeInfo().size()) * i;
                                        // The last page always ends at the real list size, so the
                                        // added row never becomes an index.
                                        int toIndex = totalPages - 1 == i ? bean.getDtlList().size() : (12 - bean.getSizeInfo().size()) * (i + 1);
                                        List<PrintTransferBillBean.TransferDtlInfo> dtlList;
                                        // The added row can produce a page past the last detail.
                                        // For example, with 20 details at 10 per page, page 3
                                        // starts at index 20, so that page is printed with an
                                        // empty list instead of an out-of-range subList.
                                        if (fromIndex >= bean.getDtlList().size()) {
                                            dtlList = new ArrayList<PrintTransferBillBean.TransferDtlInfo>();
                                        } else {
                                            dtlList = bean.getDtlList().subList(fromIndex, toIndex);
                                        }
                                        isSuccess = printTransferInfo(bean, totalPages, i, dtlList);
                                        if (isSuccess) {
                                            if (i == totalPages - 1) {
                                                ToastUtil.toastsInThread(context, "【店转货】打印数据发送完成", handler);
                                            } else {
                                                ToastUtil.toastsInThread(context, "【店转货】打印数据发送中..", handler);
                                            }
                                        } else {
                                            ToastUtil.toastsInThread(context, "【店转货】打印数据发送失败", handler);
                                            // Unlike the other multi-item branches, one failed
                                            // page stops the remaining pages. The connection is
                                            // still closed below.
                                            break;
                                        }
                                    }
                                    if (mSmartPrint != null) {
                                        mSmartPrint.DSCloseWifi();
                                        mSmartPrint.zplStr = "";
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 34) {
                                    boolean isPrint = printTransferBillNo70(mJSONObject);
                                    if (isPrint) {
                                        ToastUtil.toastsInThread(context, "【店转货】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【店转货】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 35) {
                                    boolean isPrint = printPickingList(mJSONObject);
                                    if (isPrint) {
                                        ToastUtil.toastsInThread(context, "【拣货清单】打印数据发送完成", handler);
                                    } else {
                                        ToastUtil.toastsInThread(context, "【拣货清单】打印数据发送失败", handler);
                                    }
                                    isPrinting = false;
                                } else if (stampPosition == 36) {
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
                                    boolean isPrint = false;
                                    try {
                                        mX_80 = 14;//80打的数据
                                        mSmartPrint.setTagWidth(800);
                                        // When both lists are present, only the handover result
                                        // decides the toast. When neither is present, isPrint
                                        // stays false and failure is reported.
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
                                        mX_80 = 16;
                                        mSmartPrint.setTagWidth(800);
                                        // The handler is passed on so that printAnotherType can
                                        // post its own toasts. Every stampPosition not matched
                                        // above ends up here.
                                        printAnotherType(stampPosition, handler);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (mSmartPrint != null) {
                                        mSmartPrint.DSCloseWifi();
                                        mSmartPrint.zplStr = "";
                                    }
                                }

                                // Final reset for branches that do not clear the flag themselves,
                                // such as 43, 44, 45, 47 and the default branch. It is not reached
                                // after the early returns.
                                isPrinting = false;

                            }
                        });
                    } else if ("0".equals(mSmartPrint.DSReadStat())) {
                        isPrinting = false;
                        ToastUtil.toasts(context, "打印机正在连接中");
                    } else {
                        ToastUtil.toasts(context, "打印机连接失败,错误码：" + mSmartPrint.DSReadStat() + "");
                        isPrinting = false;
                    }
                    break;
                // Although it is named connecting, this value is handled as a connection error: it
                // shows an error toast and ends the job.
                case STATE_CONNECTING:
                    ToastUtil.toasts(context, "打印机连接异常");
                    isPrinting = false;
                    break;
                // The READDATE text is shown as it arrives, and the flag is left as it is.
                case STATE_ZEBRA_CONNECTING:
                    ToastUtil.toasts(context, msg.getData().getString("READDATE"));
                    break;
                // Every other message, including STATE_CONNECTED (3), is logged as a failure and
                // clears the flag.
                default:
                    Logger.d(TAG, "斑马打印机连接失败");
                    isPrinting = false;
            }

        }
    };
}
