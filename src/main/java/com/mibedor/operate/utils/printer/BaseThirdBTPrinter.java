/*
 * Queues print jobs for a Bluetooth receipt or label printer and, once the connection reports
 * success, renders the queued job with the drawing routines inherited from PrinterCode. Each
 * public request method first drops the request if isConnecting is set. It then stores its data in
 * instance fields, records a numeric tag in tagPosition and calls the subclass's printBT. When
 * mHandler later receives a message whose arg1 is 3, a ThreadUtils worker runs
 * handlePrintTagShunt, which picks a branch by tagPosition, prints from the stored fields, reports
 * progress through toasts and finally disconnects. Receipt options come from preferences read once
 * at construction, and getFontSize maps each document's font constants to dot sizes.
 */
package com.mibedor.operate.utils.printer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.mibedor.base.util.Logger;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.base.util.ToastUtil;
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
import com.mibedor.operate.bean.PrintTransferBillBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.bean.ShoppingListBean;
import com.mibedor.operate.bean.TransferTmsBean;
import com.mibedor.operate.utils.PrintUtil;
import com.mibedor.operate.utils.ThreadUtils;
import com.mibedor.operate.utils.printer.PrinterUtils.FontSizeIF;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Concrete subclasses supply the connection through connectBTPrinter, disconnectBTPrinter and
 * printBT. Because those are package-private abstract methods, a subclass must live in this
 * package to implement them. All job data sits in fields shared between the request methods, which
 * run on the caller's thread, and handlePrintTagShunt, which runs on a worker thread. A new
 * request therefore replaces data that a running job may still read, unless isBusy refuses it.
 */
public abstract class BaseThirdBTPrinter extends PrinterCode {

    /**
     * Log tag used by mHandler when the link drops; it is protected and not final, so a subclass
     * can assign its own value.
     */
    protected String TAG = "BaseThirdBTPrinter";

    /**
     * 当前是否正在连接设备
     */
    protected volatile boolean isConnecting = false;
    /**
     * Signature image for tag 12, set by PrintBankPaySignedList and read only by printBankSign.
     */
    private Bitmap mBitmap = null;

    /**
     * 小票样式配置
     */
    private int is_ticket_display_shop_address;//店铺地址是否显示
    private int is_ticket_display_discount;//折扣是否显示
    private String print_ticket_remark;//零售小票备注
    private String ticket_print_weixin_qrcode;//微信二维码
    private String ticket_print_weibo_qrcode;//微博二维码
    private int is_show_vip_info_baroque;// 巴洛克打印配置
    private int is_ticket_display_vip_info;//会员打印配置
    private int ticket_display_styleno_itemcode;//小票显示款号/货号配置
    /**
     * Copy count for tags 6, 9 and 16: their loops run this many times, and a value of 0 or below
     * prints nothing for those tags while still running the closing pause and disconnect.
     */
    private int num_sale_ticket_pda;//PDA 零售小票打印份数
    private int is_ticket_display_order_no;//零售订单单号小票显示
    private int is_ticket_display_item_name;//零售小票商品名称显示
    private int is_ticket_display_discount_code;//零售小票折扣代码显示
    /**
     * Read through the application context, while every other option above is read through
     * mContext.
     */
    private String organTypeNo; //机构类型

    /**
     * The job fields below are filled by the request methods and read by handlePrintTagShunt. Each
     * request sets only the fields it needs, and the rest keep whatever an earlier request left,
     * so a branch that reads several fields may see data from more than one request.
     */
    private List<CustomerCards> customerCardsList;
    private DailyPrintBean dailyPrintBean;
    private ExpressInfoBean expressInfoBean;
    private ExpressJDInfoBean expressJDInfoBean;
    private List<GoodTagBean> goodTagBeanList;
    /**
     * Raw JSON text handed unchanged to printEPaySummary by tag 20.
     */
    private String mEPaySummaryJson;
    private ExpressLiXunBean mExpressLiXunBean;
    /**
     * JSON text for tag 21, passed as is to printRepairOrder.
     */
    private String mRepairOrderJson;
    /**
     * Read two ways: tag 22 prints the string directly, while tag 40 parses it as an object
     * holding an optional lxHandoverList array and a required mand object.
     */
    private String mTMSRepairOrderJson;
    /**
     * Holds TransferTmsBean objects; tag 24 prints each entry getPrintCount() times, or once when
     * that count is 0 or less.
     */
    private List<TransferTmsBean> mTransferTmsJson;
    private List<SalesDtlBean> orderDtlList;
    private List<OrderPayWayBean> orderPayWayList;
    private SalePrintDto salePrintDto;
    private ShoppingListBean shoppingListBean;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * object, so the printer must be constructed on a thread that has a Looper, and handleMessage
     * runs there. The same handler is passed to every toastsInThread call and to printAnotherType.
     */
    @SuppressLint("HandlerLeak")
    protected final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dispatch reads msg.arg1, not msg.what; codes 2, 3, 4 and 0 are handled and any other
            // value is ignored.
            switch (msg.arg1) {
                // Code 2 only shows a toast; it does not change isConnecting.
                case 2:
                    //连接建立中
                    ToastUtil.toasts(mContext, "连接中...");
                    break;
                case 3:
                    //连接建立成功
                    ToastUtil.toasts(mContext, "连接成功");
                    // In this class the connection-success code is the only path that starts a
                    // print job. The job runs on a ThreadUtils worker so the Thread.sleep pauses
                    // inside handlePrintTagShunt, up to several seconds per copy, do not block the
                    // handler's thread.
                    ThreadUtils.getInstance().excute(new Runnable() {
                        @Override
                        public void run() {
                            handlePrintTagShunt();
                        }
                    });
                    break;
                // Code 4 only shows a toast; the stored job fields stay as they were.
                case 4:
                    //设备丢失！！！
                    ToastUtil.toasts(mContext, "设备丢失，请重新连接...");
                    break;
                // Code 0 is logged with TAG and shows no toast.
                case 0:
                    //连接已断开，请尝试重新连接
                    Logger.d(TAG, "连接已断开，请尝试重新连接");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Selects the branch in handlePrintTagShunt. Every request method overwrites it and none
     * checks it, so a tag that matches no branch reaches printAnotherType.
     */
    private int tagPosition;
    /**
     * Used for toasts and preference reads; printTAGB also copies it into mPrintContext.
     */
    protected Context mContext;

    public BaseThirdBTPrinter(Context context) {
        // mContext has to be assigned before initData, which reads every preference through it.
        mContext = context;
        // Also hands the context to the superclass before any job runs.
        setPrintContext(context);
        initData();
    }

    /**
     * Reads the receipt options once. An existing instance does not see later preference changes.
     * Defaults: one copy, item name and discount code shown, every other flag off, and empty
     * strings for the remark and the two QR code texts.
     */
    private void initData() {
        is_ticket_display_shop_address = PreferenceUtils.getPrefInt(mContext, "is_ticket_display_shop_address", 0);
        is_ticket_display_discount = PreferenceUtils.getPrefInt(mContext, "is_ticket_display_discount", 0);
        print_ticket_remark = PreferenceUtils.getPrefString(mContext, "print_ticket_remark", "");
        ticket_print_weixin_qrcode = PreferenceUtils.getPrefString(mContext, "ticket_print_weixin_qrcode", "");
        ticket_print_weibo_qrcode = PreferenceUtils.getPrefString(mContext, "ticket_print_weibo_qrcode", "");
        is_show_vip_info_baroque = PreferenceUtils.getPrefInt(mContext, "is_show_vip_info_baroque", 0);
        is_ticket_display_vip_info = PreferenceUtils.getPrefInt(mContext, "is_ticket_display_vip_info", 0);
        ticket_display_styleno_itemcode = PreferenceUtils.getPrefInt(mContext, "ticket_display_styleno_itemcode", 0);
        num_sale_ticket_pda = PreferenceUtils.getPrefInt(mContext, "num_sale_ticket_pda", 1);
        is_ticket_display_order_no = PreferenceUtils.getPrefInt(mContext, "is_ticket_display_order_no", 0);
        is_ticket_display_item_name = PreferenceUtils.getPrefInt(mContext, "is_ticket_display_item_name", 1);
        is_ticket_display_discount_code = PreferenceUtils.getPrefInt(mContext, "is_ticket_display_discount_code", 1);
        organTypeNo = PreferenceUtils.getPrefString(mContext.getApplicationContext(), "organTypeNo", "");
    }

    /**
     * 打印测试
     */
    public void PrintTest() {
        // Tag 10 matches no branch in handlePrintTagShunt, so this job goes to
        // printAnotherType(10, mHandler); the tag 11 branch, not this one, calls printTest().
        if (isBusy()) return;
        tagPosition = 10;
        printBT();

    }

    //销售单列表
    public void localSaleListPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int tagPosition) {
        // Sets the four receipt fields read by tags 6 and 16; the caller's tag decides which
        // layout prints them.
        if (isBusy()) return;
        this.salePrintDto = salePrintDto;
        this.orderDtlList = orderDtlList;
        this.orderPayWayList = orderPayWayList;
        this.customerCardsList = customerCardsList;
        this.tagPosition = tagPosition;
        printBT();
    }

    //商品标签
    public void onlineSaleGoodListPrint(List<GoodTagBean> goodTagBeanList, int tagPosition) {
        if (isBusy()) return;
        // Read by tag 100001, which prints each bean once per copy through printGood, and by tag
        // 26; each bean's getCount() is its copy count.
        this.goodTagBeanList = goodTagBeanList;
        this.tagPosition = tagPosition;
        printBT();
    }

    //发货单 TMS标签
    public void printTMSRepairOrder(String tMSRepairOrderJson, int tagPosition) {
        if (isBusy()) return;
        this.tagPosition = tagPosition;
        // Tag 22 prints this string directly, and tag 40 instead expects it to be a JSON object
        // with mand and an optional lxHandoverList.
        mTMSRepairOrderJson = tMSRepairOrderJson;
        printBT();
    }

    //退厂单标签
    public void PrintOutFactoryLabel(List<OutFactoryLableBean> list, int tagPosition) {
        if (isBusy()) return;
        // Only the label list is replaced. mLXExpressDeliveryLabelList keeps its earlier value,
        // and tag 38 prints that list too whenever it has entries.
        mOutFactoryLableBeanList = list;
        this.tagPosition = tagPosition;
        printBT();
    }

    //退厂单标签 标签供应商 (标签和丽迅面单)
    public void PrintOutFactoryLabelAuto(List<OutFactoryLableBean> list, List<LXExpressDeliveryLabelBean> listExpress, int tagPosition) {
        if (isBusy()) return;
        mOutFactoryLableBeanList = list;
        // Both lists feed tag 38: every return label first, then one handover print if listExpress
        // has entries.
        mLXExpressDeliveryLabelList = listExpress;
        this.tagPosition = tagPosition;
        printBT();

    }

    //TMS退仓标签 标签供应商 (标签和丽迅面单)
    public void PrintReturnTMSAuto(List<BillDeliveryReturnPrintDto> json, List<LXExpressDeliveryLabelBean> listExpress,
                                   List<LXTransferBoxLabelBean> listTransferBox, int tagPosition) {
        if (isBusy()) return;
        this.tagPosition = tagPosition;
        // Tag 39 prints the return labels one by one, then the handover list, then the box labels,
        // skipping each part that is null or empty; tag 37 reads only the return list.
        mBillDeliveryReturnPrintDto = json;
        mLXExpressDeliveryLabelList = listExpress;
        mLXTransferBoxLabelBean = listTransferBox;
        printBT();

    }

    //发货标签 丽迅
    public void PrintShippingLabel(List<LiXunExpressInfo> json, int tagPosition) {
        if (isBusy()) return;
        this.tagPosition = tagPosition;
        // Read by tags 41 and 42, which both walk the whole list.
        mLiXunExpressInfoList = json;
        printBT();

    }

    //丽迅箱贴 标签供应商
    public void printLXBoxLabelAuto(List<LXExpressDeliveryLabelBean> listExpress, List<LXTransferBoxLabelBean> listTransferBox,
                                    int tagPosition) {
        if (isBusy()) return;
        this.tagPosition = tagPosition;
        // Tag 43 prints the box labels before the handover labels; tag 39 prints them the other
        // way round.
        mLXExpressDeliveryLabelList = listExpress;
        mLXTransferBoxLabelBean = listTransferBox;
        printBT();
    }

    //TMS退仓标签
    public void PrintReturnTMS(List<BillDeliveryReturnPrintDto> json, int tagPosition) {
        if (isBusy()) return;
        this.tagPosition = tagPosition;
        // The two express lists are left as they were, so tag 39 would still print them if an
        // earlier request filled them.
        mBillDeliveryReturnPrintDto = json;
        printBT();

    }

    //购物清单列表
    public void printShoppingList(ShoppingListBean shoppingListBean, int tagPosition) {
        if (isBusy()) return;
        // Tag 8 prints the whole bean in a single call.
        this.shoppingListBean = shoppingListBean;
        this.tagPosition = tagPosition;
        printBT();
    }

    //唯一码商品标签
    public void printSoleQrCode(List<GoodTagBean> goodTagBeanList, int tagPosition) {
        if (isBusy()) return;
        // Same field as onlineSaleGoodListPrint; tag 26 hands each bean, its index, the list size
        // and the copy index to printShoeQrCode.
        this.goodTagBeanList = goodTagBeanList;
        this.tagPosition = tagPosition;
        printBT();
    }

    //标签供应商打印面单信息
    public void printSFExpress(ExpressInfoBean expressInfoBean, int tagPosition) {
        if (isBusy()) return;
        // Read by tag 7 through printTAGB and by tag 31 through printSFBitmap.
        this.expressInfoBean = expressInfoBean;
        this.tagPosition = tagPosition;
        printBT();
    }

    //京东标签供应商打印面单信息
    public void printJDExpress(ExpressJDInfoBean expressInfoBean, int tagPosition) {
        if (isBusy()) return;
        // Tag 13 reads this field through PrintJDExpress.
        this.expressJDInfoBean = expressInfoBean;
        this.tagPosition = tagPosition;
        printBT();
    }

    //销售单
    public void SaleVoucherPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, int tagPosition) {
        if (isBusy()) return;
        // Tag 9 prints this num_sale_ticket_pda times; it uses neither the payment nor the card
        // lists.
        this.salePrintDto = salePrintDto;
        this.orderDtlList = orderDtlList;
        this.tagPosition = tagPosition;
        printBT();
    }

    public void PrintBankPaySignedList(Bitmap bitmap, int tagPosition) {
        if (isBusy()) return;
        // printBankSign recycles this bitmap once its copies are printed, so the caller cannot
        // draw or reuse it afterwards.
        mBitmap = bitmap;
        this.tagPosition = tagPosition;
        printBT();
    }

    //打印维修单
    public void printRepairOrder(String repairOrder, int tagPosition) {
        if (isBusy()) return;
        this.tagPosition = tagPosition;
        // Tag 21 reads it.
        mRepairOrderJson = repairOrder;
        printBT();
    }

    //打印残次贴
    public void printCCT(PrintCCTBean cctBean, int tagPosition) {
        if (isBusy()) return;
        // Stored in the inherited field mCCTBean; tag 25 calls the no-argument printCCT().
        mCCTBean = cctBean;
        this.tagPosition = tagPosition;
        printBT();
    }

    public void printLiXunExpress(ExpressLiXunBean bean, int tagPosition) {
        if (isBusy()) return;
        this.tagPosition = tagPosition;
        // Tag 23 passes it to printLiXun.
        mExpressLiXunBean = bean;
        printBT();
    }

    //打印银联日账汇总
    public void printEPosTodaySummary(String jsonStr, int tagPosition) {
        if (isBusy()) return;
        // Tag 20 reads it.
        mEPaySummaryJson = jsonStr;
        this.tagPosition = tagPosition;
        printBT();
    }


    //结账日报打印
    public void printDaySettle(DailyPrintBean dailyPrintBean, int tagPosition) {
        if (isBusy()) return;
        // Tag 14 prints it through printDailyPaperP80.
        this.dailyPrintBean = dailyPrintBean;
        this.tagPosition = tagPosition;
        printBT();
    }

    //打印店转货
    public void printTransferTMS(List<TransferTmsBean> transferTmsBeanList, int tagPosition) {
        if (isBusy()) return;
        this.tagPosition = tagPosition;
        // Tag 24 loops over this list.
        mTransferTmsJson = transferTmsBeanList;
        printBT();
    }

    // 广电--销售单列表打印
    public void localGdSaleListPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int tagPosition) {
        // Same fields as localSaleListPrint. Tag 16 prints them with EGDPrintSaleList, which also
        // reads the shop address and phone from preferences.
        if (isBusy()) return;
        this.salePrintDto = salePrintDto;
        this.orderDtlList = orderDtlList;
        this.orderPayWayList = orderPayWayList;
        this.customerCardsList = customerCardsList;
        this.tagPosition = tagPosition;
        printBT();
    }


    /**
     * 分流逻辑
     */
    protected void handlePrintTagShunt() {
        // Resets the inherited mX_80 at the start of every job, so the -2 set by tag 42 does not
        // carry into the next one.
        mX_80 = 0;
        // Sale receipt copies. After each copy, the last one included, the worker waits 1 s when
        // one copy is set and 5 s otherwise. With 3 copies that is 15 s of waiting before the
        // shared 1 s closing pause and the disconnect.
        if (tagPosition == 6) {                                                         //打印零售小票

            for (int i = 0; i < num_sale_ticket_pda; i++) {
                // The returned boolean is discarded, so this tag shows a progress or completion
                // toast even when a copy fails.
                PrintSaleList(salePrintDto, orderDtlList, orderPayWayList, customerCardsList);
                // The last copy reports completion and earlier copies report progress.
                if (i == num_sale_ticket_pda - 1) {
                    ToastUtil.toastsInThread(mContext, "打印数据发送完成", mHandler);
                } else {
                    ToastUtil.toastsInThread(mContext, "打印数据发送中", mHandler);
                }
                try {
                    if (num_sale_ticket_pda == 1) {
                        Thread.sleep(1000);
                    } else {
                        Thread.sleep(5000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }


        } else if (tagPosition == 8) {                        //购物清单列表

            // One call; its result picks the success or the failure toast.
            boolean isSuccess = EPrintShoppingList(shoppingListBean);
            if (isSuccess) {
                ToastUtil.toastsInThread(mContext, "打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(mContext, "打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 100001) {                    //商品标签

            // isSuccess keeps only the result of the last copy of each item, so an item's toast
            // reflects that copy alone. An item whose count is 0 prints nothing and shows the
            // previous item's result, or failure if it is the first.
            boolean isSuccess = false;
            for (int i = 0; i < goodTagBeanList.size(); i++) {
                for (int j = 0; j < goodTagBeanList.get(i).getCount(); j++) {
                    isSuccess = printGood(goodTagBeanList.get(i));
                }
                if (isSuccess) {
                    if (i == goodTagBeanList.size() - 1) {
                        ToastUtil.toastsInThread(mContext, "打印数据发送完成", mHandler);
                    } else {
                        ToastUtil.toastsInThread(mContext, "打印数据发送中", mHandler);
                    }
                } else {
                    ToastUtil.toastsInThread(mContext, "打印数据发送失败", mHandler);
                }
            }


        } else if (tagPosition == 7) {                     //打印快递标签

            boolean isSuccess = printTAGB(expressInfoBean);
            if (isSuccess) {
                ToastUtil.toastsInThread(mContext, "打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(mContext, "打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 9) {                   //打印销售单

            // With N copies above one, N five-second waits follow, the last copy included; a
            // single copy goes straight on to the closing pause.
            for (int i = 0; i < num_sale_ticket_pda; i++) {
                EPrintSaleVoucher(salePrintDto, orderDtlList);
                if (i == num_sale_ticket_pda - 1) {
                    ToastUtil.toastsInThread(mContext, "打印数据发送完成", mHandler);
                } else {
                    ToastUtil.toastsInThread(mContext, "打印数据发送中", mHandler);
                }
                // 如果PDA 零售小票打印份数配置是1，无需等待
                try {
                    if (num_sale_ticket_pda != 1) {
                        Thread.sleep(5000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else if (tagPosition == 12) {                   //打印签购单

            // mBitmap is recycled inside printBankSign whether or not any copy was printed, unless
            // an exception occurs there.
            boolean isSuccess = printBankSign(mBitmap);
            if (isSuccess) {
                ToastUtil.toastsInThread(mContext, "打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(mContext, "打印数据发送失败", mHandler);
            }

        } else if (tagPosition == 13) {                     //京东打印快递标签

            boolean isSuccess = PrintJDExpress(expressJDInfoBean);
            if (isSuccess) {
                ToastUtil.toastsInThread(mContext, "打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(mContext, "打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 21) {   //打印维修订单

            boolean isSuccess = printRepairOrder(mRepairOrderJson);
            if (isSuccess) {
                ToastUtil.toastsInThread(mContext, "【维修单】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(mContext, "【维修单】打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 22) {   //打印发货单

            boolean isSuccess = printTMSRepairOrder(mTMSRepairOrderJson);
            if (isSuccess) {
                ToastUtil.toastsInThread(mContext, "【TMS标签】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(mContext, "【TMS标签】打印数据发送失败", mHandler);
            }

        } else if (tagPosition == 40) {  //发货单快递交接面单+TMS标签

            try {
                // optJSONArray returns null when lxHandoverList is absent, but getJSONObject
                // throws when mand is absent. Since mand is read first, a missing mand lands in
                // the catch before anything prints.
                JSONObject jsonObject = new JSONObject(mTMSRepairOrderJson);
                JSONArray lxHandoverList = jsonObject.optJSONArray("lxHandoverList");
                String tmsStr = jsonObject.getJSONObject("mand").toString();
                if (lxHandoverList != null && lxHandoverList.length() > 0) {
                    List<LXExpressDeliveryLabelBean> listExpress = new ArrayList<>();
                    Gson gson = new Gson();
                    for (int i = 0; i < lxHandoverList.length(); i++) {
                        JSONObject jObj = lxHandoverList.getJSONObject(i);
                        // Each array element is turned back into text and mapped by Gson onto
                        // LXExpressDeliveryLabelBean.
                        LXExpressDeliveryLabelBean bean = gson.fromJson(jObj.toString(), LXExpressDeliveryLabelBean.class);
                        listExpress.add(bean);
                    }
                    if (listExpress.size() > 0) {
                        boolean isSuccess = printLXExpressDeliveryLabel(listExpress);
                        if (isSuccess) {
                            ToastUtil.toastsInThread(mContext, "【快递交接】打印数据发送完成", mHandler);
                        } else {
                            ToastUtil.toastsInThread(mContext, "【快递交接】打印数据发送失败", mHandler);
                        }
                    }
                }

                // The TMS label prints after the handover labels even when that print failed, so
                // two toasts can appear, one per part.
                boolean isSuccess = printTMSRepairOrder(tmsStr);
                if (isSuccess) {
                    ToastUtil.toastsInThread(mContext, "打印数据发送完成", mHandler);
                } else {
                    ToastUtil.toastsInThread(mContext, "打印数据发送失败", mHandler);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toastsInThread(mContext, "打印数据发送失败", mHandler);
            }

        } else if (tagPosition == 23) {                          //打印丽迅电子面单

            boolean isSuccess = printLiXun(mExpressLiXunBean);
            if (isSuccess) {
                ToastUtil.toastsInThread(mContext, "【丽迅电子面单】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(mContext, "【丽迅电子面单】打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 20) {                                      //打印银联日账汇总

            boolean isSuccess = printEPaySummary(mEPaySummaryJson);
            if (isSuccess) {
                ToastUtil.toastsInThread(mContext, "【银联当日收银汇总】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(mContext, "【银联当日收银汇总】打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 14) {//结账日报打印


            boolean isSuccess = printDailyPaperP80(dailyPrintBean);
            if (isSuccess) {
                ToastUtil.toastsInThread(mContext, "【日报】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(mContext, "【日报】打印数据发送失败", mHandler);
            }

        } else if (tagPosition == 16) {                                                         //打印零售小票

            // Same copy loop as tag 9, but each copy goes through EGDPrintSaleList, which rereads
            // shopAddress and shopTel from preferences on every copy.
            for (int i = 0; i < num_sale_ticket_pda; i++) {
                EGDPrintSaleList(salePrintDto, orderDtlList, orderPayWayList, customerCardsList);
                if (i == num_sale_ticket_pda - 1) {
                    ToastUtil.toastsInThread(mContext, "打印数据发送完成", mHandler);
                } else {
                    ToastUtil.toastsInThread(mContext, "打印数据发送中", mHandler);
                }
                // 如果PDA 零售小票打印份数配置是1，无需等待
                try {
                    if (num_sale_ticket_pda != 1) {
                        Thread.sleep(5000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }


        } else if (tagPosition == 24) {   // 打印店转货标签
            boolean isSuccess = false;
            for (int i = 0; i < mTransferTmsJson.size(); i++) {
                // A count of 0 or less still prints once: a count of 3 prints three copies, and -1
                // prints one.
                int printCount = 1;
                if (mTransferTmsJson.get(i).getPrintCount() > 0) {
                    printCount = mTransferTmsJson.get(i).getPrintCount();
                }
                for (int j = 0; j < printCount; j++) {
                    // Only the last copy's result is kept for the toast.
                    isSuccess = barcodeTMSPrint(mTransferTmsJson.get(i));
                }
                if (isSuccess) {
                    if (i == mTransferTmsJson.size() - 1) {
                        ToastUtil.toastsInThread(mContext, "【店转货-TMS】打印数据发送完成", mHandler);
                    } else {
                        ToastUtil.toastsInThread(mContext, "【店转货-TMS】打印数据发送中...", mHandler);
                    }
                } else {
                    ToastUtil.toastsInThread(mContext, "【店转货-TMS】打印数据发送失败", mHandler);
                }
            }
        } else if (tagPosition == 37) {   //打印TMS退仓标签
            // A failed label shows a failure toast and the loop goes on to the next entry.
            for (int i = 0; i < mBillDeliveryReturnPrintDto.size(); i++) {

                boolean isSuccess = printReturnTMS(mBillDeliveryReturnPrintDto.get(i));
                if (isSuccess) {
                    if (i == mBillDeliveryReturnPrintDto.size() - 1) {
                        ToastUtil.toastsInThread(mContext, "【退仓标签】打印数据发送完成", mHandler);
                    } else {
                        ToastUtil.toastsInThread(mContext, "【退仓标签】打印数据发送中...", mHandler);
                    }
                } else {
                    ToastUtil.toastsInThread(mContext, "【退仓标签】打印数据发送失败", mHandler);
                }
            }

        } else if (tagPosition == 39) {//丽迅退仓标签、箱贴
            // A null return list is skipped, so this tag can print just the handover labels, just
            // the box labels, or both.
            if (mBillDeliveryReturnPrintDto != null) {
                for (int i = 0; i < mBillDeliveryReturnPrintDto.size(); i++) {
                    //打印丽迅退仓标签
                    boolean isSuccess = printReturnLXBox80(mBillDeliveryReturnPrintDto.get(i));
                    if (isSuccess) {
                        if (i == mBillDeliveryReturnPrintDto.size() - 1) {
                            ToastUtil.toastsInThread(mContext, "【退仓标签】打印数据发送完成", mHandler);
                        } else {
                            ToastUtil.toastsInThread(mContext, "【退仓标签】打印数据发送中...", mHandler);
                        }
                    } else {
                        ToastUtil.toastsInThread(mContext, "【退仓标签】打印数据发送失败", mHandler);
                    }
                }
            }
            //打印丽迅快递交接面单
            if (mLXExpressDeliveryLabelList != null && mLXExpressDeliveryLabelList.size() > 0) {
                boolean isSuccess = printLXExpressDeliveryLabel(mLXExpressDeliveryLabelList);
                if (isSuccess) {
                    ToastUtil.toastsInThread(mContext, "【快递交接】打印数据发送完成", mHandler);
                } else {
                    ToastUtil.toastsInThread(mContext, "【快递交接】打印数据发送失败", mHandler);
                }
            }
            // Box labels print last, and each of the three parts shows its own toast.
            if (mLXTransferBoxLabelBean != null && mLXTransferBoxLabelBean.size() > 0) {
                boolean isSuccess = printLXBoxLabel(mLXTransferBoxLabelBean);
                if (isSuccess) {
                    ToastUtil.toastsInThread(mContext, "【箱贴】打印数据发送完成", mHandler);
                } else {
                    ToastUtil.toastsInThread(mContext, "【箱贴】打印数据发送失败", mHandler);
                }
            }

        } else if (tagPosition == 41) {   //丽迅发货单
            for (int i = 0; i < mLiXunExpressInfoList.size(); i++) {

                boolean isSuccess;
                // A logistics mode of "20" selects printLogisticsBillNo70 and any other value,
                // null included, selects printExpressBillNo80; calling equals on the literal keeps
                // a null mode from throwing.
                if ("20".equals(mLiXunExpressInfoList.get(i).getLogisticsMode())) {
                    isSuccess = printLogisticsBillNo70(mLiXunExpressInfoList.get(i));
                } else {
                    isSuccess = printExpressBillNo80(mLiXunExpressInfoList.get(i));
                }

                if (isSuccess) {
                    if (i == mLiXunExpressInfoList.size() - 1) {
                        ToastUtil.toastsInThread(mContext, "【发货标签】打印数据发送完成", mHandler);
                    } else {
                        ToastUtil.toastsInThread(mContext, "【发货标签】打印数据发送中...", mHandler);
                    }
                } else {
                    ToastUtil.toastsInThread(mContext, "【发货标签】打印数据发送失败", mHandler);
                }
            }

        } else if (tagPosition == 42) {                          //打印丽迅交接标签

            try {
                // mX_80 stays -2 for the whole list and is reset by the next job. An exception
                // stops the loop with no further toast, and the closing pause and disconnect still
                // run.
                mX_80 = -2;
                for (int i = 0; i < mLiXunExpressInfoList.size(); i++) {
                    boolean isSuccess = printLiXunHandover70(mLiXunExpressInfoList.get(i));
                    if (isSuccess) {
                        if (i == mLiXunExpressInfoList.size() - 1) {
                            ToastUtil.toastsInThread(mContext, "【交接标签】打印数据发送完成", mHandler);
                        } else {
                            ToastUtil.toastsInThread(mContext, "【交接标签】打印数据发送中...", mHandler);
                        }
                    } else {
                        ToastUtil.toastsInThread(mContext, "【交接标签】打印数据发送失败", mHandler);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tagPosition == 36) {                          //打印退厂标签
            // Each label is printed once, with a failure toast for any that fails.
            for (int i = 0; i < mOutFactoryLableBeanList.size(); i++) {
                boolean isSuccess = printReturnLabel(mOutFactoryLableBeanList.get(i));
                if (isSuccess) {
                    if (i == mOutFactoryLableBeanList.size() - 1) {
                        ToastUtil.toastsInThread(mContext, "【退厂标签】打印数据发送完成", mHandler);
                    } else {
                        ToastUtil.toastsInThread(mContext, "【退厂标签】打印数据发送中", mHandler);
                    }
                } else {
                    ToastUtil.toastsInThread(mContext, "【退厂标签】打印数据发送失败", mHandler);
                }
            }

        } else if (tagPosition == 38) {                          //打印退厂标签 标签供应商 (标签和丽迅面单)
            // Same label loop as tag 36, followed by one handover print when
            // mLXExpressDeliveryLabelList has entries, which may have been stored by an earlier
            // request.
            for (int i = 0; i < mOutFactoryLableBeanList.size(); i++) {
                boolean isSuccess = printReturnLabel(mOutFactoryLableBeanList.get(i));
                if (isSuccess) {
                    if (i == mOutFactoryLableBeanList.size() - 1) {
                        ToastUtil.toastsInThread(mContext, "【退厂标签】打印数据发送完成", mHandler);
                    } else {
                        ToastUtil.toastsInThread(mContext, "【退厂标签】打印数据发送中", mHandler);
                    }
                } else {
                    ToastUtil.toastsInThread(mContext, "【退厂标签】打印数据发送失败", mHandler);
                }
            }
            //打印丽迅快递交接面单
            if (mLXExpressDeliveryLabelList != null && mLXExpressDeliveryLabelList.size() > 0) {
                boolean isSuccess = printLXExpressDeliveryLabel(mLXExpressDeliveryLabelList);
                if (isSuccess) {
                    ToastUtil.toastsInThread(mContext, "【快递交接】打印数据发送完成", mHandler);
                } else {
                    ToastUtil.toastsInThread(mContext, "【快递交接】打印数据发送失败", mHandler);
                }


            }
        } else if (tagPosition == 26) {   //打印唯一码商品标签

            boolean isSuccess = false;
            for (int i = 0; i < goodTagBeanList.size(); i++) {
                for (int j = 0; j < goodTagBeanList.get(i).getCount(); j++) {
                    // Each call gets the bean, its index i, the list size and the copy index j; as
                    // in tag 100001 only the last copy's result is kept.
                    isSuccess = printShoeQrCode(goodTagBeanList.get(i), i, goodTagBeanList.size(), j);
                }
                if (isSuccess) {
                    if (i == goodTagBeanList.size() - 1) {
                        ToastUtil.toastsInThread(mContext, "打印数据发送完成", mHandler);
                    } else {
                        ToastUtil.toastsInThread(mContext, "打印数据发送中", mHandler);
                    }
                } else {
                    ToastUtil.toastsInThread(mContext, "打印数据发送失败", mHandler);
                }
            }
        } else if (tagPosition == 9999) {           //开发者测试用
            // Tag 9999 passes the context to testPrint.
            boolean isSuccess = testPrint(mContext);

            if (isSuccess) {
                ToastUtil.toastsInThread(mContext, "【开发测试】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(mContext, "【开发测试】打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 27) {  //打印预售登记单

            // Tags 27, 28, 29, 30, 32, 34, 35, 44, 45 and 47 read the inherited mJSONObject, which
            // PrintByType sets.
            boolean isSuccess = printRegistrationReceipts(mContext, mJSONObject);
            if (isSuccess) {
                ToastUtil.toastsInThread(mContext, "【预售登记】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(mContext, "【预售登记】打印数据发送失败", mHandler);
            }

        } else if (tagPosition == 28) {           //打印差异申请单

            // optJSONArray returns null both for a missing dtl key and for a dtl value that is not
            // an array, so both cases end here.
            if (mJSONObject == null || mJSONObject.optJSONArray("dtl") == null) {
                ToastUtil.toastsInThread(mContext, "【差异申请单】打印数据异常", mHandler);
                // Returns before the disconnect at the end of this method, so it disconnects here
                // first.
                disconnectBTPrinter();
                return;
            }

            JSONArray items = mJSONObject.optJSONArray("dtl");
            // Ten detail rows per page, rounded up: 23 rows give 3 pages, and 0 rows give 0 pages,
            // so nothing prints and no toast is shown.
            int pages = items.length() / 10;
            if (items.length() % 10 != 0) {
                pages += 1;
            }

            for (int i = 0; i < pages; i++) {
                // A failed page shows a failure toast, and the loop keeps printing the remaining
                // pages.
                boolean isSuccess = printDifferencesBill(mJSONObject, i, pages);
                if (isSuccess) {
                    if (i + 1 == pages) {
                        ToastUtil.toastsInThread(mContext, "【差异申请单】打印数据发送完成", mHandler);
                    } else {
                        ToastUtil.toastsInThread(mContext, "【差异申请单】打印数据发送中", mHandler);
                    }
                } else {
                    ToastUtil.toastsInThread(mContext, "【差异申请单】打印数据发送失败", mHandler);
                }

            }

        } else if (tagPosition == 29) {//打印预收款单

            boolean isSuccess = printAdvanceBill(mContext, mJSONObject);
            if (isSuccess) {
                ToastUtil.toastsInThread(mContext, "【预收款单】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(mContext, "【预收款单】打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 30) {//打印二维码

            boolean isSuccess = printMPQr(mContext, mJSONObject);
            if (isSuccess) {
                ToastUtil.toastsInThread(mContext, "【二维码】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(mContext, "【二维码】打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 25) {//打印残次贴标签
            boolean isSuccess = printCCT();
            if (isSuccess) {
                ToastUtil.toastsInThread(mContext, "【残次贴】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(mContext, "【残次贴】打印数据发送失败", mHandler);
            }

        } else if (tagPosition == 31) {//打印顺丰标签

            boolean isSuccess = printSFBitmap(mContext, expressInfoBean);
            if (isSuccess) {
                ToastUtil.toastsInThread(mContext, "【顺丰】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(mContext, "【顺丰】打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 32) {//店转货

            PrintTransferBillBean printTransferBillBean = null;
            try {
                // The constructor parses mJSONObject; any exception is reported with a toast and
                // the job ends at once.
                printTransferBillBean = new PrintTransferBillBean(mJSONObject);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toastsInThread(mContext, "【店转货】打印数据解析异常", mHandler);
                // Same early return as tag 28: it disconnects here because the disconnect at the
                // end of this method is skipped.
                disconnectBTPrinter();
                return;
            }
            // Rows per page are 12 minus the number of size entries, and one row more than the
            // detail count is paged. With 4 size entries and 15 details: 8 rows per page, 16 / 8
            // gives 2 pages with remainder 0, so 2 pages.
            int yushu = (printTransferBillBean.getDtlList().size() + 1) % (12 - printTransferBillBean.getSizeInfo().size());
            int pages = (printTransferBillBean.getDtlList().size() + 1) / (12 - printTransferBillBean.getSizeInfo().size());
            if (yushu != 0) {
                pages += 1;
            }

            for (int i = 0; i < pages; i++) {
                // Page i starts at i times the rows per page, and the last page always ends at the
                // list size. With 8 details and 8 per page, 9 rows give 2 pages: page 0 takes 0 to
                // 8, and page 1 starts at 8, which is not below the size, so it prints with an
                // empty list.
                int fromIndex = (12 - printTransferBillBean.getSizeInfo().size()) * i;
                int toIndex = 0;
                if (pages - 1 == i) {
                    toIndex = printTransferBillBean.getDtlList().size();
                } else {
                    toIndex = (12 - printTransferBillBean.getSizeInfo().size()) * (i + 1);
                }
                List<PrintTransferBillBean.TransferDtlInfo> newList;
                if (fromIndex >= printTransferBillBean.getDtlList().size()) {
                    newList = new ArrayList<>();
                } else {
                    // subList returns a view backed by getDtlList(), not a separate copy.
                    newList = printTransferBillBean.getDtlList().subList(fromIndex, toIndex);
                }
                boolean isSuccess = printTransferInfo(printTransferBillBean, pages, i, newList);
                if (isSuccess) {
                    if (i == pages - 1) {
                        ToastUtil.toastsInThread(mContext, "【店转货】打印数据发送完成", mHandler);
                    } else {
                        ToastUtil.toastsInThread(mContext, "【店转货】打印数据发送中..", mHandler);
                    }
                } else {
                    ToastUtil.toastsInThread(mContext, "【店转货】打印数据发送失败", mHandler);
                    // Unlike tag 28, a failed page here stops the remaining pages.
                    break;
                }
            }

        } else if (tagPosition == 11) {//测试

            // Tag 11 is the connection test that prints the device name.
            boolean isSuccess = printTest();
            if (isSuccess) {
                ToastUtil.toastsInThread(mContext, "【测试】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(mContext, "【测试】打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 34) {//店转货-拒收

            boolean isSuccess = printTransferBillNo70(mJSONObject);
            if (isSuccess) {
                ToastUtil.toastsInThread(mContext, "【店转货】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(mContext, "【店转货】打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 35) {//拣货清单

            boolean isSuccess = printPickingList(mJSONObject);
            if (isSuccess) {
                ToastUtil.toastsInThread(mContext, "【拣货清单】打印数据发送完成", mHandler);
            } else {
                ToastUtil.toastsInThread(mContext, "【拣货清单】打印数据发送失败", mHandler);
            }
        } else if (tagPosition == 43) {//丽迅三合一
            try {
                boolean isSuccess = false;
                // isSuccess ends as the result of the last part that ran: the handover print if
                // that list has entries, else the box print. When both lists are null or empty it
                // stays false and the failure toast shows.
                if (mLXTransferBoxLabelBean != null && mLXTransferBoxLabelBean.size() > 0) {
                    //打印丽迅箱贴
                    isSuccess = printLXBoxLabel(mLXTransferBoxLabelBean);
                }
                //丽迅发货标签快递交接面单
                if (mLXExpressDeliveryLabelList != null && mLXExpressDeliveryLabelList.size() > 0) {
                    isSuccess = printLXExpressDeliveryLabel(mLXExpressDeliveryLabelList);
                }



                if (isSuccess) {
                    ToastUtil.toastsInThread(mContext, "【店转货】打印数据发送完成", mHandler);
                } else {
                    ToastUtil.toastsInThread(mContext, "【店转货】打印数据发送失败", mHandler);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (tagPosition == 44) {//签购单
            try {
                // For tags 44, 45 and 47 an exception is only logged; no toast is shown.
                boolean isSuccess = printMisBank(mJSONObject);
                if (isSuccess) {
                    ToastUtil.toastsInThread(mContext, "【签购单】打印数据发送完成", mHandler);
                } else {
                    ToastUtil.toastsInThread(mContext, "【签购单】打印数据发送失败", mHandler);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (tagPosition == 45) {//抖音
            try {
                boolean isSuccess = printTikTalkTicket(mJSONObject);
                if (isSuccess) {
                    ToastUtil.toastsInThread(mContext, "【抖音】打印数据发送完成", mHandler);
                } else {
                    ToastUtil.toastsInThread(mContext, "【抖音】打印数据发送失败", mHandler);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (tagPosition == 47) {//淘宝闪购标签
            try {
                boolean isSuccess = printTaobaoFlash(mJSONObject);
                if (isSuccess) {
                    ToastUtil.toastsInThread(mContext, "【淘宝闪购】打印数据发送完成", mHandler);
                } else {
                    ToastUtil.toastsInThread(mContext, "【淘宝闪购】打印数据发送失败", mHandler);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                // Any tag not matched above, such as 10 from PrintTest, goes to printAnotherType
                // together with mHandler; exceptions from it are only logged.
                printAnotherType(tagPosition, mHandler);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        try {
            // The closing sequence runs for every tag except the two early returns in tags 28 and
            // 32: a 1 s pause, disconnectBTPrinter, then 200 ms more before the worker returns.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        disconnectBTPrinter();
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印签购单
     *
     * @param mBitmap 签购单图片
     * @return
     */
    private boolean printBankSign(Bitmap mBitmap) {
        // 576 is the target width in dots, 72 mm at the 8 dots per mm used by mm2dot. The height
        // keeps the aspect ratio in integer math, multiplying before dividing, so a 384 x 600
        // image becomes 576 x 900.
        int width = 576;
        int bitmap_height = mBitmap.getHeight() * width / mBitmap.getWidth();
        try {
            long currentMillis = System.currentTimeMillis();
            Bitmap image = PrintUtil.resizeImage(mBitmap, width, bitmap_height);
            Logger.i("二值化和缩放耗时：" + (System.currentTimeMillis() - currentMillis));

            // The copy count comes from the mmp_print_pay_signature_number preference, default 1,
            // read on every call. A value of 0 or less prints nothing but still recycles both
            // bitmaps and returns true.
            int mmp_print_pay_signature_number = PreferenceUtils.getPrefInt(mContext, "mmp_print_pay_signature_number", 1);//MMP签小票份数量
            for (int i = 0; i < mmp_print_pay_signature_number; i++) {

                //打印图片
                Logger.i("===========bitmap.getHeight()::" + image.getHeight() / 8);
                // Label length is the image height in dots divided by 8, plus 30: a height of 900
                // gives 112 in integer division, plus 30, so 142.
                long lenMM = image.getHeight() / 8 + 30;
                setPrinterAndDarkStart(lenMM, 10);
                setDirection(0);
                // Each copy repeats the full sequence of start, direction, draw at x 0 and y 10,
                // and end, followed by a 1 s pause.
                PrintBitmap(0, 10, image);
                setPrinterEnd();
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The scaled image is recycled only after the loop, because every copy draws it again.
            if (image != null) {
                image.recycle();
            }

            // Recycling the source bitmap means the next signature job needs a new bitmap from
            // PrintBankPaySignedList.
            mBitmap.recycle();
        } catch (Exception e) {
            // Any exception during scaling or printing returns false, and neither bitmap is
            // recycled in that case.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Every option is passed by position, so the argument order must match the superclass
     * signature exactly. The copy count and the two QR code strings are not passed.
     */
    private boolean PrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
                                  List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList) {
        return super.EPrintSaleList80mm(mContext, salePrintDto, orderDtlList,
                orderPayWayList, customerCardsList, print_ticket_remark,
                is_ticket_display_order_no, ticket_display_styleno_itemcode, is_ticket_display_discount,
                is_ticket_display_item_name, is_ticket_display_discount_code, is_ticket_display_shop_address,
                is_show_vip_info_baroque, is_ticket_display_vip_info);
    }

    /**
     * Unlike PrintSaleList, this passes no context and neither member-info flag, and adds the shop
     * address and phone, read from preferences on every call with empty defaults.
     */
    private boolean EGDPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
                                     List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList) {
        String shopAddress = PreferenceUtils.getPrefString(mContext, "shopAddress", "");
        String shopTel = PreferenceUtils.getPrefString(mContext, "shopTel", "");

        return super.EGDPrintSaleList80mm(salePrintDto, orderDtlList,
                orderPayWayList, customerCardsList, print_ticket_remark,
                is_ticket_display_order_no, ticket_display_styleno_itemcode, is_ticket_display_discount,
                is_ticket_display_item_name, is_ticket_display_discount_code, is_ticket_display_shop_address,
                shopAddress, shopTel);
    }

    /**
     * Prints one line with TestFontSize.N, which getFontSize maps to 18. The result of
     * setPrinterEnd is the success flag.
     */
    protected boolean printTest() {
        int darkness = 10;//调整浓度
        // 45 goes in the same length position where printBankSign passes its computed lenMM.
        long height = 45;
        setPrinterAndDarkStart(height, darkness);
        setDirection(0);
        PrintText(0, 5, FontSizeIF.TestFontSize.N, false, "蓝牙打印机 " + mDeviceName + " 连接成功");
        return setPrinterEnd();
    }

    /**
     * Always passes 0 as the second argument.
     */
    private boolean printGood(GoodTagBean goodTagBean) {
        return super.printGoods(goodTagBean, 0);
    }

    /**
     * mPrintContext is set to mContext right before printSFTagB runs, even though the constructor
     * already gave the context to setPrintContext.
     */
    private boolean printTAGB(ExpressInfoBean expressInfo) {
        mPrintContext = mContext;
        return super.printSFTagB(expressInfo);
    }

    protected boolean PrintJDExpress(ExpressJDInfoBean expressJDInfoBean) {
        return super.printJDExpress(expressJDInfoBean);
    }

    /**
     * Builds a QR bitmap of about size millimetres at 8 dots per mm, with its blank border
     * trimmed. imgWidth = round(size * 10 / 254 * 203), so size 30 gives 239.76, rounded to 240
     * dots. ZXing is asked for a square of that many pixels with UTF-8 text and margin 0.
     */
    protected static Bitmap createQRCode(String content, int size) {
        Bitmap bitmap = null;
        try {
            // 需要引入zxing包
            int imgWidth = (int) Math.round(size * 10d / 254 * 203); // 1mm -->8px

            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix bitMatrix = new MultiFormatWriter().encode(content,
                    BarcodeFormat.QR_CODE, imgWidth, imgWidth, hints);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int x = 0;
            int y = 0;
            // 沿对角线找到第一个黑点，作为四周留白的宽度
            for (int i = 0; i < width; i++) {
                if (bitMatrix.get(i, i)) {
                    x = i;
                    break;
                }
            }
            // Crops x pixels from every side: a 240-pixel matrix with x 5 leaves 230 x 230. If no
            // dark pixel is found, x stays 0 and nothing is cropped.
            width = width - x * 2;
            y = x;
            height = height - y * 2;
            int[] pixels = new int[width * height];

            for (int m = 0; m < height; m++) {
                for (int n = 0; n < width; n++) {
                    if (bitMatrix.get(n + x, m + y))
                        pixels[m * width + n] = 0xff000000;
                    else
                        pixels[m * width + n] = 0xffffffff;
                }
            }
            Bitmap newab = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            newab.setPixels(pixels, 0, width, 0, 0, width, height);

            // 缩放到目标尺寸
            Matrix matrix = new Matrix();
            // Scales the cropped code back to imgWidth, for example 240 / 230 ≈ 1.043. Filtering
            // is off, so pixels are copied without blending and stay pure black or white.
            float s = (float) imgWidth / width;
            matrix.setScale(s, s);
            bitmap = Bitmap.createBitmap(newab, 0, 0, newab.getWidth(),
                    newab.getHeight(), matrix, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Converts millimetres to printer dots at 8 per mm: 10 mm gives 80 dots.
     */
    protected double mm2dot(double mm) {
        return 8.0 * mm;
    }

    /**
     * Package-private abstract, so only a subclass in this package can implement it.
     */
    abstract void connectBTPrinter();

    /**
     * handlePrintTagShunt calls this after every job, and the early returns in tags 28 and 32 call
     * it directly.
     */
    abstract void disconnectBTPrinter();

    /**
     * Ignores both arguments and returns false on every call.
     */
    @Override
    public boolean SetCutter(int iQty, boolean bEnableCutter) {
        return false;
    }

    /**
     * Each request method calls this after storing its job; in this class the job itself starts
     * only when mHandler receives arg1 3.
     */
    abstract void printBT();

    /**
     * Refuses a request while one is connecting or printing, before it overwrites the job fields
     * that the running job still reads.
     */
    private boolean isBusy() {
        // Only isConnecting is checked. The field is volatile, so a write from another thread is
        // seen here. Nothing in this class assigns it, so the code that manages the connection
        // decides when requests are refused; while it is true, a request is dropped after a toast,
        // not queued.
        if (isConnecting) {
            ToastUtil.toasts(mContext, "蓝牙打印机连接中...");
            return true;
        }
        return false;
    }

    /**
     * Checks the FontSizeIF subtype in a fixed order, then switches on the constant, with a
     * separate table for each subtype. A constant a table does not list, an unchecked subtype and
     * a null argument all return 20, since instanceof is false for null.
     */
    @Override
    public double getFontSize(FontSizeIF fontSizeIF) {
        // Values follow each constant, not the order of the names: here XL gives 48 and XXL gives
        // 28.
        if (fontSizeIF instanceof FontSizeIF.GoodsFontSize) {
            switch ((FontSizeIF.GoodsFontSize) fontSizeIF) {
                case S:
                    return 16;
                case N:
                    return 24;
                case L:
                    return 24;
                case XL:
                    return 48;
                case XXL:
                    return 28;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.BankYNDailyFontSize) {
            switch ((FontSizeIF.BankYNDailyFontSize) fontSizeIF) {
                case N:
                    return 16;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 32;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.DailyPaperFontSize) {
            switch ((FontSizeIF.DailyPaperFontSize) fontSizeIF) {
                case N:
                    return 16;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 32;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.RepairOrderFontSize) {
            switch ((FontSizeIF.RepairOrderFontSize) fontSizeIF) {
                case N:
                    return 16;
                case L:
                    return 20;
                case XL:
                    return 20;
                case XXL:
                    return 32;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.TMSRepairOrderFontSize) {
            switch ((FontSizeIF.TMSRepairOrderFontSize) fontSizeIF) {
                case N:
                    return 20;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 32;
                case XXXL:
                    return 40;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.EGDPrintSaleListFontSize) {
            switch ((FontSizeIF.EGDPrintSaleListFontSize) fontSizeIF) {
                case S:
                    return 20;
                case N:
                    return 20;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 28;
                case XXXL:
                    return 32;
                default:
                    return 20;
            }

        } else if (fontSizeIF instanceof FontSizeIF.TransferTMSFontSize) {
            switch ((FontSizeIF.TransferTMSFontSize) fontSizeIF) {
                case N:
                    return 16;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 28;
                case XXXL:
                    return 32;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.YSDJFontSize) {
            switch ((FontSizeIF.YSDJFontSize) fontSizeIF) {
                case S:
                    return 16;
                case N:
                    return 20;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 32;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.DifferenceBillFontSize) {
            switch ((FontSizeIF.DifferenceBillFontSize) fontSizeIF) {
                case N:
                    return 16;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 28;
                case XXXL:
                    return 36;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.MPQRFontSize) {
            switch ((FontSizeIF.MPQRFontSize) fontSizeIF) {
                case N:
                    return 20;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 28;
                case XXXL:
                    return 36;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.CCTFontSize) {
            switch ((FontSizeIF.CCTFontSize) fontSizeIF) {
                case N:
                    return 20;
                case L:
                    return 28;
                case XL:
                    return 32;
                case XXL:
                    // Tag 25's sizes run 20, 28, 32 and 46 from N to XXL.
                    return 46;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.JDFontSize) {
            switch ((FontSizeIF.JDFontSize) fontSizeIF) {
                case S:
                    return 16;
                case N:
                    return 20;
                case L:
                    return 20;
                case XL:
                    return 30;
                case XXL:
                    return 32;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.ShoppingListFontSize) {
            switch ((FontSizeIF.ShoppingListFontSize) fontSizeIF) {
                case S:
                    return 20;
                case N:
                    return 20;
                case L:
                    return 24;
                case XL:
                    return 30;
                case XXL:
                    return 32;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.SaleVoucherFontSize) {
            switch ((FontSizeIF.SaleVoucherFontSize) fontSizeIF) {
                case S:
                    return 20;
                case N:
                    return 24;
                case L:
                    return 24;
                case XL:
                    return 28;
                case XXL:
                    return 32;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.SFExpressFontSize) {
            switch ((FontSizeIF.SFExpressFontSize) fontSizeIF) {
                case S:
                    return 20;
                case N:
                    return 24;
                case L:
                    return 24;
                case XL:
                    return 28;
                case XXL:
                    return 32;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.TransferInfoFontSize) {
            switch ((FontSizeIF.TransferInfoFontSize) fontSizeIF) {
                case N:
                    return 20;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 32;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.TransferBillNoFontSize) {
            switch ((FontSizeIF.TransferBillNoFontSize) fontSizeIF) {
                case N:
                    return 20;
                case L:
                    return 20;
                case XL:
                    return 22;
                case XXL:
                    return 32;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.PickingListFontSize) {
            switch ((FontSizeIF.PickingListFontSize) fontSizeIF) {
                case N:
                    return 20;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 32;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.TMSOutFactoryFontSize) {
            switch ((FontSizeIF.TMSOutFactoryFontSize) fontSizeIF) {
                case S:
                    // This table holds the smallest size in the method, 14 for S, and rises to 46
                    // at XXXL.
                    return 14;
                case N:
                    return 16;
                case L:
                    return 20;
                case XL:
                    return 22;
                case XXL:
                    return 36;
                case XXXL:
                    return 46;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.ExpressBillNoFontSize) {
            switch ((FontSizeIF.ExpressBillNoFontSize) fontSizeIF) {
                case N:
                    return 16;
                case L:
                    return 24;
                case XL:
                    return 24;
                case XXL:
                    return 28;
                case XXXL:
                    return 32;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.ExpressHandoverFontSize) {
            switch ((FontSizeIF.ExpressHandoverFontSize) fontSizeIF) {
                case N:
                    return 24;
                case L:
                    return 26;
                case XL:
                    return 28;
                case XXL:
                    return 28;
                case XXXL:
                    return 32;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.TransferLXBoxFontSize) {
            switch ((FontSizeIF.TransferLXBoxFontSize) fontSizeIF) {
                case N:
                    return 20;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 24;
                case XXXL:
                    return 32;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.MisBankFontSize) {
            switch ((FontSizeIF.MisBankFontSize) fontSizeIF) {
                case N:
                    return 16;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 28;
                case XXXL:
                    return 32;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.TikTalkFontSize) {
            switch ((FontSizeIF.TikTalkFontSize) fontSizeIF) {
                case N:
                    return 16;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 28;
                case XXXL:
                    return 40;
                default:
                    return 20;
            }
        } else if (fontSizeIF instanceof FontSizeIF.TaobaoFlashFontSize) {
            switch ((FontSizeIF.TaobaoFlashFontSize) fontSizeIF) {
                case N:
                    return 16;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 28;
                case XXXL:
                    return 40;
                default:
                    return 20;
            }

        } else if (fontSizeIF instanceof FontSizeIF.TestFontSize) {
            // printTest uses N from this table, so its line is drawn at 18.
            switch ((FontSizeIF.TestFontSize) fontSizeIF) {
                case S:
                    return 16;
                case N:
                    return 18;
                case L:
                    return 20;
                case XL:
                    return 24;
                case XXL:
                    return 28;
                case XXXL:
                    return 32;
                default:
                    return 20;
            }

        }
        return 20;
    }

    /**
     * 按模板类型打印JSON数据
     *
     * @param JSONObject 打印数据
     */
    @Override
    public void PrintByType(JSONObject JSONObject, int printTemplates) {
        // JSON templates keep their data in the inherited mJSONObject. The template number is
        // stored unchecked, so one that matches none of the branches goes to printAnotherType.
        if (isBusy()) return;
        mJSONObject = JSONObject;
        tagPosition = printTemplates;
        printBT();
    }
}
