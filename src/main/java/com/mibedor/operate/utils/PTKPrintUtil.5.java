package com.mibedor.operate.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import com.hyc.print.util.SmartPrint;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.ShoppingListBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Prints order tickets and test pages through SmartPrint. Sizes are written in mm and converted
 * with mm2inch before each call.
 */
public class PTKPrintUtil extends PrinterCode {

    private String xmlIP;
    private SmartPrint mSmartPrint = null;
    private int dark = 5;
    private WifiInfo wifiInfo = null;
    Typeface fontface = null;
    /**
     * Holds, in mm, the position of the rule under the items from the last order ticket printed.
     */
    double tailPos = 0.0;
    int fontSize = 20;
    private Context context;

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

}
