package com.mibedor.operate.utils;
import android.content.Context;
import android.graphics.Bitmap;

import com.dascom.print.SmartPrint;
import com.google.gson.Gson;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.DailyPrintBean;
import com.mibedor.operate.bean.ExpressInfoBean;
import com.mibedor.operate.bean.ExpressJDInfoBean;
import com.mibedor.operate.bean.ExpressLiXunBean;
import com.mibedor.operate.bean.GoodTagBean;
import com.mibedor.operate.bean.LXExpressDeliveryLabelBean;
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
 * Drives a Bluetooth label and receipt printer: picks a print job by tag position, sends it,
 * reports progress through toasts, and then closes the Bluetooth link.
 */
public class DasBTPrinterUtil extends PrinterCode {

    private Bitmap mBitmap = null;//胶带蓝卡Bitmap
    private ExpressInfoBean expressInfoBean;// 顺丰快递单信息
    private List<GoodTagBean> goodTagBeanList;
    private ShoppingListBean shoppingListBean;
    private Context context;//上下文
    /**
     * Selects the branch in handlePrintTagShunt. The values handled here are sparse codes, and
     * 9999 and 11 are test prints.
     */
    private int tagPosition;// 打印类型
    private SalePrintDto salePrintDto;
    private List<SalesDtlBean> orderDtlList;
    private List<OrderPayWayBean> orderPayWayList;
    private List<CustomerCards> customerCardsList;
    private ExpressLiXunBean mExpressLiXunBean;// 丽迅快递单信息
    private ExpressJDInfoBean expressJDInfoBean;// 京东快递单信息
    List<TransferTmsBean> mTransferTmsJson;// 店转货tms标签
    DailyPrintBean dailyPrintBean;
    /**
     * Copy count for tag positions 6, 9 and 16. A value of zero or less sends nothing.
     */
    private int num_sale_ticket_pda;// 销售单打印张数
    private String mRepairOrderJson;
    private String mTMSRepairOrderJson;
    /**
     * Closed at the end of every call of handlePrintTagShunt that does not return early.
     */
    private SmartPrint mSmartPrint;
    String mEPaySummaryJson;

    /**
     * Sends the job that matches tagPosition, toasting progress through mHandler after each item,
     * then pauses and closes the Bluetooth link. List branches show "sending" for every successful
     * item except the last and "complete" on the last. A failed item shows "failed" but the loop
     * goes on, except for tag 32.
     */
    private void handlePrintTagShunt() {
        // This is recorded once per call, before the branch is chosen, including for tag positions
        // that no branch handles.
        SensorsUtils.print(tagPosition,"DP-235L","","蓝牙");
        if (tagPosition == 6) {//销售单
            //打印张数
            for (int i = 0; i < num_sale_ticket_pda; i++) {
                PrintSaleList(salePrintDto, orderDtlList, orderPayWayList,customerCardsList);
                if (i == num_sale_ticket_pda - 1)
                    ToastUtil.toastsInThread(context, "打印数据发送完成",mHandler);
                else
                    ToastUtil.toastsInThread(context, "打印数据发送中",mHandler);
                try {
                    // The 5-second gap applies only when more than one copy is requested, and it
                    // also follows the last copy. With a count of zero or less the loop never runs
                    // and no toast is shown.
                    if (num_sale_ticket_pda != 1)
                        Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else if (tagPosition == 8) {//拣货单
            // This is sent once with no copy count, followed by a half-second pause.
            if (EPrintShoppingList(shoppingListBean) == true) {
                ToastUtil.toastsInThread(context, "打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "打印数据发送失败",mHandler);
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if (tagPosition == 9) {//销售小票
            for (int i = 0; i < num_sale_ticket_pda; i++) {
                EPrintSaleVoucher(salePrintDto, orderDtlList);
                if (i == num_sale_ticket_pda - 1)
                    ToastUtil.toastsInThread(context, "打印数据发送完成",mHandler);
                else
                    ToastUtil.toastsInThread(context, "打印数据发送中",mHandler);
                try {
                    // Same copy rule as the sales list: the 5-second gap applies only for multiple
                    // copies.
                    if (num_sale_ticket_pda != 1)
                        Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else if (tagPosition == 100001) {//条形码吊牌
            boolean isOk = false;
            for (int j = 0; j < goodTagBeanList.size(); j++) {
                // isOk keeps only the result of the last copy sent for this item. With a count of
                // zero it keeps the previous item's result, or false for the first item.
                for (int k = 0; k < goodTagBeanList.get(j).getCount(); k++) {
                    isOk = printGood(goodTagBeanList.get(j), j, goodTagBeanList.size(), k);
                }
                if (isOk) {
                    if (j == goodTagBeanList.size() - 1)
                        ToastUtil.toastsInThread(context, "打印数据发送完成",mHandler);
                    else
                        ToastUtil.toastsInThread(context, "打印数据发送中",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "打印数据发送失败",mHandler);
                }

            }
        } else if (tagPosition == 7) {//TAG-B标签
            if (printTAGB(expressInfoBean)) {
                ToastUtil.toastsInThread(context, "打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 12) {//丁牌蓝卡
            // The bitmap is passed as held, so it must be set before this branch runs.
            if (printBankSign(mBitmap)) {
                ToastUtil.toastsInThread(context, "打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 13) {//京东快递面单
            if (PrintJDExpress(expressJDInfoBean)) {
                ToastUtil.toastsInThread(context, "打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 14) {//日结打印
            if (printDailyPaper(dailyPrintBean)) {
                ToastUtil.toastsInThread(context, "【日报】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【日报】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 16) {//销售单
            //打印张数
            for (int i = 0; i < num_sale_ticket_pda; i++) {
                EGDPrintSaleList(salePrintDto, orderDtlList, orderPayWayList,customerCardsList);
                if (i == num_sale_ticket_pda - 1)
                    ToastUtil.toastsInThread(context, "打印数据发送完成",mHandler);
                else
                    ToastUtil.toastsInThread(context, "打印数据发送中",mHandler);
                try {
                    // Same copy rule: the 5-second gap applies only for multiple copies.
                    if (num_sale_ticket_pda != 1)
                        Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }else if (tagPosition == 20) {//银联当日收银汇总
            if (printEPaySummary(mEPaySummaryJson)) {
                ToastUtil.toastsInThread(context, "【银联当日收银汇总】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【银联当日收银汇总】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 24) {//TMS标签
            boolean isOk = false;
            for (int j = 0; j < mTransferTmsJson.size(); j++) {
                //每个箱子打印张数不同，动态适配
                int printCount = mTransferTmsJson.get(j).getPrintCount() <= 0 ? 1 : mTransferTmsJson.get(j).getPrintCount();
                for (int k = 0; k < printCount; k++) {
                    // isOk reflects only the last copy of this box.
                    isOk = barcodeTMSPrint(mTransferTmsJson.get(j));
                }
                if (isOk) {
                    if (j == mTransferTmsJson.size() - 1)
                        ToastUtil.toastsInThread(context, "【店转货-TMS】打印数据发送完成",mHandler);
                    else
                        ToastUtil.toastsInThread(context, "【店转货-TMS】打印数据发送中...",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "【店转货-TMS】打印数据发送失败",mHandler);
                }

            }
        } else if (tagPosition == 37) {//退仓标签
            for (int j = 0; j < mBillDeliveryReturnPrintDto.size(); j++) {
                boolean isOk = printReturnTMS(mBillDeliveryReturnPrintDto.get(j));
                if (isOk) {
                    if (j == mBillDeliveryReturnPrintDto.size() - 1)
                        ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送完成",mHandler);
                    else
                        ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送中...",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送失败",mHandler);
                }
            }
        } else if (tagPosition == 39) {//退仓标签_箱贴
            // Tag 39 sends up to three parts in this order: return box labels, express handover
            // labels, then transfer box labels. Each part is sent only when its data is present.
            if (mBillDeliveryReturnPrintDto != null) {
                for (int j = 0; j < mBillDeliveryReturnPrintDto.size(); j++) {
                    boolean isOk = printReturnLXBox80(mBillDeliveryReturnPrintDto.get(j));
                    if (isOk) {
                        if (j == mBillDeliveryReturnPrintDto.size() - 1)
                            ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送完成",mHandler);
                        else
                            ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送中...",mHandler);
                    } else {
                        ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送失败",mHandler);
                    }
                }

            }
            //丽迅快递交接标签
            if (mLXExpressDeliveryLabelList != null && mLXExpressDeliveryLabelList.size() > 0) {
                boolean isOk = printLXExpressDeliveryLabel(mLXExpressDeliveryLabelList);
                if (isOk) {
                    ToastUtil.toastsInThread(context, "【快递交接】打印数据发送完成",mHandler);

                } else {
                    ToastUtil.toastsInThread(context, "【快递交接】打印数据发送失败",mHandler);
                }
            }
            if (mLXTransferBoxLabelBean != null && mLXTransferBoxLabelBean.size() > 0) {
                boolean isOk = printLXBoxLabel(mLXTransferBoxLabelBean);
                if (isOk) {
                    ToastUtil.toastsInThread(context, "【箱贴】打印数据发送完成",mHandler);

                } else {
                    ToastUtil.toastsInThread(context, "【箱贴】打印数据发送失败",mHandler);
                }
            }

        } else if (tagPosition == 41) {//发货标签
            boolean isOk = false;
            for (int j = 0; j < mLiXunExpressInfoList.size(); j++) {
                // Logistics mode "20" selects the 70 logistics label, and any other value,
                // including null, selects the 80 express label.
                if ("20".equals(mLiXunExpressInfoList.get(j).getLogisticsMode())) {
                    isOk = printLogisticsBillNo70(mLiXunExpressInfoList.get(j));
                } else {
                    isOk = printExpressBillNo80(mLiXunExpressInfoList.get(j));
                }
                if (isOk) {
                    if (j == mLiXunExpressInfoList.size() - 1)
                        ToastUtil.toastsInThread(context, "【发货标签】打印数据发送完成",mHandler);
                    else
                        ToastUtil.toastsInThread(context, "【发货标签】打印数据发送中...",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "【发货标签】打印数据发送失败",mHandler);
                }
            }
        } else if (tagPosition == 42) {//丽迅交接标签
            // An exception stops the loop, so the remaining handover labels are not sent and no
            // failure toast appears.
            try {
                for (int j = 0; j < mLiXunExpressInfoList.size(); j++) {
                    boolean isOk = printLiXunHandover70(mLiXunExpressInfoList.get(j));
                    if (isOk) {
                        if (j == mLiXunExpressInfoList.size() - 1)
                            ToastUtil.toastsInThread(context, "【交接标签】打印数据发送完成",mHandler);
                        else
                            ToastUtil.toastsInThread(context, "【交接标签】打印数据发送中...",mHandler);
                    } else {
                        ToastUtil.toastsInThread(context, "【交接标签】打印数据发送失败",mHandler);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tagPosition == 36) {// 退厂标签
            for (int j = 0; j < mOutFactoryLableBeanList.size(); j++) {
                boolean isOk = printReturnLabel(mOutFactoryLableBeanList.get(j));
                if (isOk) {
                    if (j == mOutFactoryLableBeanList.size() - 1)
                        ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送完成",mHandler);
                    else
                        ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送中",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送失败",mHandler);
                }
            }
        } else if (tagPosition == 25) {// 残次贴
            boolean isOk = printCCT();
            if (isOk) {
                ToastUtil.toastsInThread(context, "【残次贴】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【残次贴】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 22) {//TMS 标签
            boolean isOk = printTMSRepairOrder(mTMSRepairOrderJson);
            if (isOk) {
                ToastUtil.toastsInThread(context, "【TMS标签】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【TMS标签】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 40) {//快递交接标签和TMS标签
            try {
                JSONObject jsonObject = new JSONObject(mTMSRepairOrderJson);

                // optJSONArray yields null when "lxHandoverList" is absent, so the handover part
                // is skipped and only the TMS label prints.
                JSONArray lxHandoverArray = jsonObject.optJSONArray("lxHandoverList");
                // A missing "mand" object throws here before anything is printed, and the catch
                // below then shows the failure toast.
                String tmsJson = jsonObject.getJSONObject("mand").toString();
                if (lxHandoverArray != null && lxHandoverArray.length() > 0) {
                    List<LXExpressDeliveryLabelBean> deliveryList = new ArrayList<>();
                    Gson gson = new Gson();
                    for (int i = 0; i < lxHandoverArray.length(); i++) {
                        JSONObject lxExpressJson = lxHandoverArray.getJSONObject(i);
                        LXExpressDeliveryLabelBean bean = gson.fromJson(lxExpressJson.toString(), LXExpressDeliveryLabelBean.class);
                        deliveryList.add(bean);
                    }
                    if (deliveryList.size() > 0) {
                        boolean isOk = printLXExpressDeliveryLabel(deliveryList);
                        if (isOk) {
                            ToastUtil.toastsInThread(context, "【快递交接】打印数据发送完成",mHandler);

                        } else {
                            ToastUtil.toastsInThread(context, "【快递交接】打印数据发送失败",mHandler);
                        }
                    }

                }
                // The TMS label always prints after any handover labels, whether or not the
                // handover print succeeded.
                boolean isOk = printTMSRepairOrder(tmsJson);
                if (isOk) {
                    ToastUtil.toastsInThread(context, "打印数据发送完成",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "打印数据发送失败",mHandler);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toastsInThread(context, "打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 38) {// 退厂标签和快递交接标签
            for (int j = 0; j < mOutFactoryLableBeanList.size(); j++) {
                boolean isOk = printReturnLabel(mOutFactoryLableBeanList.get(j));
                if (isOk) {
                    if (j == mOutFactoryLableBeanList.size() - 1)
                        ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送完成",mHandler);
                    else
                        ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送中",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送失败",mHandler);
                }
            }
            // The handover labels follow the return labels whatever their result.
            if (mLXExpressDeliveryLabelList != null && mLXExpressDeliveryLabelList.size() > 0) {
                boolean isOk = printLXExpressDeliveryLabel(mLXExpressDeliveryLabelList);
                if (isOk) {
                    ToastUtil.toastsInThread(context, "【快递交接】打印数据发送完成",mHandler);

                } else {
                    ToastUtil.toastsInThread(context, "【快递交接】打印数据发送失败",mHandler);
                }
            }

        } else if (tagPosition == 21) {//维修标签
            boolean isOk = printRepairOrder(mRepairOrderJson);
            if (isOk) {
                ToastUtil.toastsInThread(context, "【TMS标签】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【TMS标签】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 26) {//鞋底二维码
            boolean isOk = false;
            for (int j = 0; j < goodTagBeanList.size(); j++) {
                for (int k = 0; k < goodTagBeanList.get(j).getCount(); k++) {
                    isOk = printShoeQrCode(goodTagBeanList.get(j), j, goodTagBeanList.size(), k);
                }
                if (isOk) {
                    if (j == goodTagBeanList.size() - 1)
                        ToastUtil.toastsInThread(context, "【鞋底二维码】打印数据发送完成",mHandler);
                    else
                        ToastUtil.toastsInThread(context, "【鞋底二维码】打印数据发送中",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "【鞋底二维码】打印数据发送失败",mHandler);
                }
            }
        } else if (tagPosition == 9999) {//开发者模式批量测试
            boolean isOk = testPrint(context);
            if (isOk) {
                ToastUtil.toastsInThread(context, "【开发测试】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【开发测试】打印数据发送失败",mHandler);
            }

        } else if (tagPosition == 27) {//预售登记
            if (printRegistrationReceipts(context, mJSONObject)) {
                ToastUtil.toastsInThread(context, "【预售登记】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【预售登记】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 28) {//电子差异申请单
            if (mJSONObject == null) {
                ToastUtil.toastsInThread(context, "【差异申请单】打印数据异常",mHandler);
                // Returning here skips the pause and the DSCloseBT call at the end of the method.
                return;
            }
            // optJSONArray returns null when "dtl" is missing, so that key is required for this
            // branch.
            JSONArray jsonArray = mJSONObject.optJSONArray("dtl");
            //每10条一打印
            int size = jsonArray.length() / 10;
            if (jsonArray.length() % 10 != 0) {
                size++;
            }
            for (int i = 0; i < size; i++) {
                boolean isOk = printDifferencesBill(mJSONObject, i, size);
                if (isOk) {
                    if (i + 1 == size)
                        ToastUtil.toastsInThread(context, "【差异申请单】打印数据发送完成",mHandler);
                    else
                        ToastUtil.toastsInThread(context, "【差异申请单】打印数据发送中",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "【差异申请单】打印数据发送失败",mHandler);
                }
            }

        } else if (tagPosition == 29) {//预收款单
            if (printAdvanceBill(context, mJSONObject)) {
                ToastUtil.toastsInThread(context, "【预收款单】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【预收款单】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 30) {//微信二维码
            if (printMPQr(context, mJSONObject)) {
                ToastUtil.toastsInThread(context, "【二维码】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【二维码】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 31) {//顺丰快递单
            if (printSFBitmap(context, expressInfoBean)) {
                ToastUtil.toastsInThread(context, "【顺丰】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【顺丰】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 32) {//店转货标签
            PrintTransferBillBean transferBillBean = null;
            try {
                // Parsing happens before any page is counted, so a bad object prints nothing.
                transferBillBean = new PrintTransferBillBean(mJSONObject);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toastsInThread(context, "【店转货】打印数据解析异常",mHandler);
                // Returning on a parse error also skips the final pause and the DSCloseBT call.
                return;
            }
            // Rows per page are 12 minus the size-info entries, and one row is counted on top of
            // the detail rows before rounding up. For example, 2 size entries leave 10 rows per
            // page, so 25 detail rows give 26 / 10 = 2 remainder 6, which makes 3 pages. Fewer
            // than 12 size entries are required, because exactly 12 divides by zero here.
            int pageSize = (transferBillBean.getDtlList().size() + 1) % (12 - transferBillBean.getSizeInfo().size()) ==
                    0 ? (transferBillBean.getDtlList().size() + 1) / (12 - transferBillBean.getSizeInfo().size()) :
                    (transferBillBean.getDtlList().size() + 1) / (12 - transferBillBean.getSizeInfo().size()) + 1;

            List<PrintTransferBillBean.TransferDtlInfo> transferDtlInfos;
            int endPosition;
            for (int i = 0; i < pageSize; i++) {
                // A page's start index is rows per page times the page index.
                int position = (12 - transferBillBean.getSizeInfo().size()) * i;
                if (pageSize - 1 == i) {
                    endPosition = transferBillBean.getDtlList().size();
                } else {
                    endPosition = (12 - transferBillBean.getSizeInfo().size()) * (i + 1);
                }
                // The extra counted row can add a page after all detail rows are used up. For
                // example, 20 rows at 10 per page gives 21 / 10, rounded up to 3 pages, and page 3
                // starts at 20. That page gets an empty list so it still prints instead of failing
                // in subList.
                if (position >= transferBillBean.getDtlList().size()) {
                    transferDtlInfos = new ArrayList<>();
                } else {
                    // The view runs from this page's start up to the next page's start, or up to
                    // the list end on the last page.
                    transferDtlInfos = transferBillBean.getDtlList().subList(position, endPosition);
                }
                if (printTransferInfo(transferBillBean, pageSize, i, transferDtlInfos)) {
                    if (i == pageSize - 1) {
                        ToastUtil.toastsInThread(context, "【店转货】打印数据发送完成",mHandler);
                    } else {
                        ToastUtil.toastsInThread(context, "【店转货】打印数据发送中..",mHandler);
                    }
                } else {
                    ToastUtil.toastsInThread(context, "【店转货】打印数据发送失败",mHandler);
                    // The first page that fails stops the rest, so no later page is sent after a
                    // failure.
                    break;
                }
            }
        } else if (tagPosition == 11) {//测试
            boolean isOk = testDasBTPrinter();
            if (isOk) {
                ToastUtil.toastsInThread(context, "【测试】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【测试】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 34) {//店转货70标签贴
            if (printTransferBillNo70(mJSONObject)) {
                ToastUtil.toastsInThread(context, "【店转货】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【店转货】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 35) {//拣货清单
            if (printPickingList(mJSONObject)) {
                ToastUtil.toastsInThread(context, "【拣货清单】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【拣货清单】打印数据发送失败",mHandler);
            }
        } else if (tagPosition == 23) {//丽迅电子面单
            if (printLiXun(mExpressLiXunBean)) {
                ToastUtil.toastsInThread(context, "【丽迅电子面单】打印数据发送完成",mHandler);
            } else {
                ToastUtil.toastsInThread(context, "【丽迅电子面单】打印数据发送失败",mHandler);
            }

        } else if (tagPosition == 43) {
            try {
                boolean isOk = false;
                // When both lists are present, isOk ends up holding only the delivery-label
                // result. When neither list is present, the failure toast is shown.
                if (mLXTransferBoxLabelBean != null && mLXTransferBoxLabelBean.size() > 0) {
                    isOk = printLXBoxLabel(mLXTransferBoxLabelBean);
                }
                if (mLXExpressDeliveryLabelList != null && mLXExpressDeliveryLabelList.size() > 0) {
                    isOk = printLXExpressDeliveryLabel(mLXExpressDeliveryLabelList);
                }
                if (isOk) {
                    ToastUtil.toastsInThread(context, "【店转货】打印数据发送完成",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "【店转货】打印数据发送失败",mHandler);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (tagPosition == 44) {// 签购单
            try {
                JSONObject jsonObject = mJSONObject;
                boolean isOk = printMisBank(jsonObject);//打印
                if (isOk) {
                    ToastUtil.toastsInThread(context, "【签购单】打印数据发送完成",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "【签购单】打印数据发送失败",mHandler);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tagPosition == 45) {//抖音快单
            try {
                JSONObject jsonObject = mJSONObject;
                boolean isOk = printTikTalkTicket(jsonObject);//打印
                if (isOk) {
                    ToastUtil.toastsInThread(context, "【抖音】打印数据发送完成",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "【抖音】打印数据发送失败",mHandler);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tagPosition == 47) {//闪购
            try {
                JSONObject jsonObject = mJSONObject;
                boolean isOk = printTaobaoFlash(jsonObject);//打印
                if (isOk) {
                    ToastUtil.toastsInThread(context, "【淘宝闪购】打印数据发送完成",mHandler);
                } else {
                    ToastUtil.toastsInThread(context, "【淘宝闪购】打印数据发送失败",mHandler);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any tag position not matched above is passed to printAnotherType along with the
            // handler. Its exceptions are only logged, so the link is still closed below.
            try {
                printAnotherType(tagPosition, mHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every branch that falls through ends here, so each completed call pauses one second and
        // then closes the Bluetooth link. A new print needs a new connection.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        mSmartPrint.DSCloseBT();
    }

}
