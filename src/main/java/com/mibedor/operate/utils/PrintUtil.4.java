package com.mibedor.operate.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.dascom.print.SmartPrint;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.ShoppingListBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PrintUtil extends PrinterCode{

    private SmartPrint mSmartPrint = null;
    private int dark = 5;
    private WifiInfo wifiInfo = null;
    Typeface fontface = null;
    int x = 1;// 第几页
    int y = 1;// 第几页
    double tailPos = 0;// 尾部打印位置
    int fontSize = 20;
    private Context context;
    private String xmlIP;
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
        mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(40), 1, 1, "如果你可以读取这段信息，说明打印机与设备连接正常");
        mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(45), 1, 1, "打印时间：" + DateUtil.date(new Date().getTime()));
        if (PreferenceUtils.getPrefInt(context, "printAModel", 0) == 0) {
            mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(50), 1, 1, "打印机型号：得实DL-218");
        } else {
            mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(50), 1, 1, "打印机型号：博思得IQ1202");
        }
        mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(55), 1, 1, "打印机IP地址：" + xmlIP);
        if (!TextUtils.isEmpty(intToIp(wifiInfo.getIpAddress()))) {
            mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(60), 1, 1, "设备 IP地址：" + intToIp(wifiInfo.getIpAddress()));
        }
        // 页面打印完成，进行打印。
        boolean result = mSmartPrint.PrintText(3, dark, 0, 0, 1, 1, "");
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
        if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
            mSmartPrint.DSCloseWifi();
        }
        return result;
    }

    /**
     * 将ip的整数形式转换成ip形式
     */
    private String intToIp(int ipInt) {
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
        boolean result = false;
        double PrintY = 50;
        boolean isTitle = true;// 是否是标题
        if (bean != null) {
            mSmartPrint.SetPageLength(mm2inch(136));
            // 文本内容
            List<ShoppingListBean.OcOrderDtlDto> orderDtls = bean.getOrderDtls();

            if (orderDtls != null && orderDtls.size() > 0) {
                int orderDtlSize = orderDtls.size();

                for (int i = 0; i < orderDtlSize; i++) {
                    // This first pass only counts pages into x. Rows are 4.02mm apart starting at
                    // 50mm, and a row at 125mm or lower starts a new page. With 19 items, 50 + 19
                    // × 4.02 = 126.38, so that is one extra page.
                    PrintY = PrintY + 4.02;
                    if (!(PrintY < 125)) {
                        PrintY = 50;
                        x++;
                    }
                }
                // The tail needs about 30mm. If it does not fit below the last counted row, it is
                // counted as one more page.
                if (!(PrintY + 30 < 125) && !(PrintY == 44)) {
                    // 尾部打印超过页数则换页
                    x++;
                }
                // The second pass prints from the top row again. The estimate above does not
                // affect where anything is placed.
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
                    // Item names wrap after 18 characters, and the second line holds characters 18
                    // to 47. A 60-character name prints 0–17, then 18–47 followed by "...". A
                    // wrapped row takes 8.04mm instead of 4.02mm.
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
                    // Once the next row would start at 121mm or lower, the page is sent with mode
                    // 3. The next item then starts a fresh page at 50mm with a header.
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
                    tailPos = 35;
                    printShoppingListTail(bean);
                } else {
                    // The tail goes 1mm under the last row if it fits above 130mm. Otherwise the
                    // current page is sent and the tail goes on a new page.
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

                // The cutter is set before the final send so that the cut applies to the last
                // page.
                mSmartPrint.DSZPLSetCutter(1, true);
                // 页面打印完成，进行打印。
                result = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
            }

            // The Wi-Fi link is closed after every job, including when there were no items and
            // nothing was printed.
            if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
                mSmartPrint.DSCloseWifi();
            }
        }
        // The page counters are reset so that the next list starts counting from page 1.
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
        // Source 0 shows our order number. Source 1 shows the third-party number, but only when it
        // is non-empty and not the literal text "null". The barcode above always encodes the order
        // number.
        if (bean.getOrderSource() == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(4), mm2inch(26), fontface, false, fontSize, "订单编号： " + bean.getOrderNo());
        } else if (bean.getOrderSource() == 1
                && !TextUtils.isEmpty(bean.getThirdOrderNo())
                && !bean.getThirdOrderNo().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(4), mm2inch(26), fontface, false, fontSize, "订单编号： " + bean.getThirdOrderNo());
        }
        if (!FileUtils.isEmpty(bean.getAddress())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(4), mm2inch(38), fontface, false, fontSize, "收货地址：" + bean.getAddress());
        }
        if (!TextUtils.isEmpty(bean.getReceivingName())
                && !bean.getReceivingName().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(4), mm2inch(30), fontface, false, fontSize, "客户名称： " + bean.getReceivingName());
        }
        if (!FileUtils.isEmpty(bean.getDzdpPickupCode())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(30), fontface, false, fontSize, "提货码： " + bean.getDzdpPickupCode());
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(4), mm2inch(34), fontface, false, fontSize, "订购时间： "+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(bean.getPayTime())));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(34), fontface, false, fontSize, "商品数量： "+bean.getQty());
        // These column titles use the same x positions (4, 16, 65 and 90mm) as the item rows. The
        // rules at 44mm and 48.5mm frame them, and item rows start at 50mm, just below.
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
        // tailPos is in millimetres and must be set by the caller before this method runs. From
        // here on PrintZ is in inches, so the constants added to it (0.04, 0.06, 0.12, 0.17) are
        // inches too.
        double PrintZ = mm2inch(tailPos);
        mSmartPrint.Print_HLine(0, mm2inch(3.0), PrintZ + 0.04, mm2inch(100.0), mm2inch(0.3));
        String JDString = "";
        if (!ListUtils.isEmpty(bean.getOrderCustomInfoList())) {
            // Only the first custom-info entry is printed, and it must be a String.
            JDString = (String) bean.getOrderCustomInfoList().get(0);
        }
        if (!FileUtils.isEmpty(JDString)) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(4), PrintZ + 0.06, fontface, false, fontSize, "定制信息");
            PrintZ = PrintZ + mm2inch(3);
            // Custom info is cut into 40-character lines, and only lines that are followed by
            // another line move PrintZ down 3mm. A 100-character entry prints 0–39, 40–79 and
            // 80–99. The whole block then adds 4mm.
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
        // When the return source is "102", the tips, the return address and the return contact are
        // all left off.
        boolean isPrintWP = "102".equals(bean.getReturnInSource());// 退货来源为102时不打印温馨提示及退货信息
        if (!TextUtils.isEmpty(tipInfo) && !tipInfo.equals("null") && !isPrintWP) {
            // 自定义分割温馨提示,按句号分割
            String[] tipInfos = tipInfo.split("。");
            if (tipInfos.length > 0) {
                // tipLineOffset places each tip line. itemTipLineHeight adds up the total tip
                // height so that the return lines print below the tips. Both grow by 3mm per line.
                double tipLineOffset = mm2inch(2);// 当前提示行偏移
                mSmartPrint.DSZPLPrintTextLine(mm2inch(45), PrintZ + nextPrintY + 0.12, fontface, false, 22, "温馨提示");
                for (int j = 0; j < tipInfos.length; j++) {
                    String tempTipInfo = tipInfos[j];
                    if (tempTipInfo.length() > 40) {// 超过40个字符换行显示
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
        // This leaves one blank 3mm line after the tips, or after the empty space where tips would
        // go.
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
            if (!isEmpty(receiveName)) {
                // Empty or "null" fields become a single space, so the labels still print with
                // gaps.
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
            // The carrier name goes 3mm below the tips, and the tracking-number barcode goes 7mm
            // below them.
            mSmartPrint.DSZPLPrintTextLine(mm2inch(8), PrintZ + nextPrintY + 0.17 + itemTipLineHeight + mm2inch(3), fontface, false, fontSize, expressCompany + "  快递单号:");
            mSmartPrint.PrintCode128(0, 30, mm2inch(6), PrintZ + nextPrintY + 0.17 + itemTipLineHeight + mm2inch(7), 0.3, 26, 28, true, false, bean.getExpressNo());
        }
    }
}
