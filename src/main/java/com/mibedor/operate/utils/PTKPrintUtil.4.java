package com.mibedor.operate.utils;

import android.graphics.Typeface;
import android.text.TextUtils;
import com.hyc.print.util.SmartPrint;
import com.mibedor.operate.bean.ShoppingListBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;

public class PTKPrintUtil extends PrinterCode {
    private SmartPrint mSmartPrint = null;
    Typeface fontface = null;

    double tailPos = 0;

    int fontSize = 20;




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
                JDString = (String) bean.getOrderCustomInfoList().get(0);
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
}
