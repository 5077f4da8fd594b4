package com.mibedor.operate.utils;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.mibedor.operate.bean.ShoppingListBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ZebraPrintUtil extends PrinterCode {

    /**
     * 打印对象
     */
    private ZebraSmartPrint mSmartPrint = null;
    Typeface fontface = null;
    /**
     * 页数
     */
    int x = 0;
    int y = 1;
    /**
     * 尾部打印起始位置（毫米）
     */
    double tailPos = 0;
    /**
     * 字体大小
     */
    int fontSize = 20;

    public boolean PrintShoppingList(ShoppingListBean shoppingListBean) {
        double yPos = 50;
        boolean ret = false;
        if (shoppingListBean != null) {
            boolean mIsPrintHead = true;
            // Fixed page length of 136 mm. Every y position below is given in millimetres and
            // passed through mm2inch.
            mSmartPrint.SetPageLength(mm2inch(136));
            mSmartPrint.setTagWidth(1100);
            List<ShoppingListBean.OcOrderDtlDto> orderDtlDtos = shoppingListBean.getOrderDtls();
            if (orderDtlDtos != null && orderDtlDtos.size() > 0) {
                // The list is non-empty here. An empty list prints nothing, but the connection is
                // still closed below.
                int num = orderDtlDtos.size();
                //获取页数
                for (int i = 0; i < num; i++) {
                    // This pre-pass only counts pages into x. It charges each item one 4.02 mm row
                    // from y = 50, and a page turns once y reaches 125. Example: 50 + 19 × 4.02 =
                    // 126.38, so 19 rows fill a page.
                    yPos = yPos + 4.02;
                    if (!(yPos < 125)) {
                        yPos = 50;
                        x++;
                    }
                }
                // If the last page has no room for roughly 30 mm of tail before 125 mm, one more
                // page is counted.
                if (!(yPos + 30 < 125 || yPos == 44)) {
                    x++;
                }
                yPos = 50;
                for (int i = 0; i < num; i++) {
                    // The header is printed only at the top of a page. It is set again after each
                    // page break.
                    if(mIsPrintHead){
                        printShoppingListHead(shoppingListBean);
                    }
                    String brandName = orderDtlDtos.get(i).getBrandName();
                    if (brandName.length() > 4) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(1), mm2inch(yPos), null, false, fontSize, brandName.substring(0, 4));
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(1), mm2inch(yPos + 3), null, false, fontSize, brandName.substring(4, brandName.length()));
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(1), mm2inch(yPos), null, false, fontSize, brandName);
                    }
                    // The columns at 1, 13, 55 and 80 mm line up with the header captions printed
                    // in printShoppingListHead.
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(55), mm2inch(yPos), fontface, false, fontSize, orderDtlDtos.get(i).getThirdSpec());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(80), mm2inch(yPos), fontface, false, fontSize, orderDtlDtos.get(i).getQty() + "");

                    String itemName = orderDtlDtos.get(i).getItemName();
                    // The name shows at most 48 characters. Example: with 60 characters, 0–18 goes
                    // on the first line, 18–48 plus "..." on the second, and the last 12 are
                    // dropped. A wrapped name takes one extra row.
                    if (itemName.length() > 18) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(13), mm2inch(yPos), fontface, false, fontSize, itemName.substring(0, 18));
                        if (itemName.length() > 48) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(13), mm2inch(yPos + 3), fontface, false, fontSize, itemName.substring(18, 48) + "...");
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(13), mm2inch(yPos + 3), fontface, false, fontSize, itemName.substring(18, itemName.length()));
                        }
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
                        // This closes the current page. The next header starts a new one by
                        // clearing zplStr and calling PrintText with 2.
                        mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
                        yPos = 50;
                        mIsPrintHead = true;
                    }

                }
                // y = 50 means the last row forced a page break and no header has been printed for
                // the new page yet.
                if (yPos == 50) {
                    printShoppingListHead(shoppingListBean);
                    tailPos = 35;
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
            // ret is overwritten with the result of closing the connection.
            if (mSmartPrint != null) {
                ret = mSmartPrint.DSCloseWifi();
            }
        }
        // Page counters are reset after every call, including a null bean.
        x = 1;
        y = 1;
        return ret;
    }

    /**
     * 订单小票头部打印
     */
    private void printShoppingListHead(ShoppingListBean shoppingListBean) {
        if (shoppingListBean != null) {
            mSmartPrint.zplStr = "";
            mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
            mSmartPrint.DSSetDirection(0);
            mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(10), fontface, false, 32, shoppingListBean.getTitle());
            int nWidth = 50;
            mSmartPrint.PrintCode128(0, 30, mm2inch(17), mm2inch(16), 0.3, 26, nWidth, false, false, shoppingListBean.getOrderNo());
            // orderSource 0 prints the order number. 1 prints the third-party number unless it is
            // empty or the text "null". Any other value prints no number line.
            if (shoppingListBean.getOrderSource() == 0) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1), mm2inch(26), fontface, false, fontSize, "订单编号： " + shoppingListBean.getOrderNo());
            } else if (shoppingListBean.getOrderSource() == 1) {
                if (!TextUtils.isEmpty(shoppingListBean.getThirdOrderNo())
                        && !shoppingListBean.getThirdOrderNo().equals("null")) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(1), mm2inch(26), fontface, false, fontSize, "订单编号： " + shoppingListBean.getThirdOrderNo());
                }
            }
            // Lines are placed by y position, not by call order: 26, 30, 34, 38 mm.
            if (!FileUtils.isEmpty(shoppingListBean.getAddress())) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1), mm2inch(38), fontface, false, fontSize, "收货地址：" + shoppingListBean.getAddress());
            }
            if (!TextUtils.isEmpty(shoppingListBean.getReceivingName()) && !shoppingListBean.getReceivingName().equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1), mm2inch(30), fontface, false, fontSize, "客户名称： " + shoppingListBean.getReceivingName());
            }
            if (!FileUtils.isEmpty(shoppingListBean.getDzdpPickupCode())) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(30), fontface, false, fontSize, "提货码： " + shoppingListBean.getDzdpPickupCode());
            }
            // getPayTime is taken as milliseconds since the epoch.
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1), mm2inch(34), fontface, false, fontSize, "订购时间：" + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(shoppingListBean.getPayTime())));
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(34), fontface, false, fontSize, "商品数量：" + " " + shoppingListBean.getQty());

            mSmartPrint.DSZPLPrintTextLine(mm2inch(1), mm2inch(45), fontface, false, fontSize, "品牌");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(13), mm2inch(45), fontface, false, fontSize, "商品名称");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(55), mm2inch(45), fontface, false, fontSize, "规格");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(80), mm2inch(45), fontface, false, fontSize, "数量");


            // These two rules bracket the caption row at 45 mm. Item rows start below them at 50
            // mm.
            mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(44), mm2inch(100), mm2inch(0.3));
            mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(48.5), mm2inch(100), mm2inch(0.3));
        }
    }

    private void printShoppingListTail(ShoppingListBean shoppingListBean) {
        if (shoppingListBean != null) {
            double printHight = mm2inch(tailPos);
            mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.04, mm2inch(100), mm2inch(0.3));
            String JDString = "";
            // Only the first custom-info entry is printed, and it must be a String.
            if (!ListUtils.isEmpty(shoppingListBean.getOrderCustomInfoList())) {
                JDString = (String) shoppingListBean.getOrderCustomInfoList().get(0);
            }
            if (!FileUtils.isEmpty(JDString)) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.06, fontface, false, fontSize, "定制信息");
                printHight += mm2inch(3);
                // Text is cut into 40-character lines, each 3 mm lower. Example: 95 characters
                // gives 0–40, 40–80 and 80–95. Exactly 40 characters takes the single-line branch.
                if (JDString.length() > 40) {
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
            if (!TextUtils.isEmpty(shoppingListBean.getExpressNo()) && !shoppingListBean.getExpressNo().equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.06, fontface, false, fontSize, "发货联");
            }
            double heightCoefficient = 0d; //高度系数
            // A fixed 3 mm gap sits between the custom-info block and the tips title.
            heightCoefficient += mm2inch(3);

            double i = mm2inch(2); //坐标初始偏移值
            double tipLinesHeghit = mm2inch(2);
            String printTicketRemark = shoppingListBean.getPrintTicketRemark();
            // When the source is "102", the tips, return address and return contact are all
            // skipped.
            boolean isPrintWP = "102".equals(shoppingListBean.getReturnInSource());
            if (!TextUtils.isEmpty(printTicketRemark) && !printTicketRemark.equals("null")
                    && !isPrintWP) {
                // Each sentence is split on "。" and gets "。" added back. Segments longer than 40
                // characters are cut every 41, so a 41-character segment still prints on one line.
                String[] split = printTicketRemark.split("。");
                if (split.length > 0) {
                    i = mm2inch(2);
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(43), printHight + heightCoefficient + 0.12, fontface, false, 22, "温馨提示");
                    for (String str : split) {
                        if (str.length() > 40) {
                            for (int j = 0; j <= (str.length() - 1) / 41; j++) {
                                if ((j + 1) * 41 >= str.length()) {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(1), printHight + heightCoefficient + 0.17 + i, fontface, false, fontSize, str.substring(j * 41, str.length()) + "。");
                                } else {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(1), printHight + heightCoefficient + 0.17 + i, fontface, false, fontSize, str.substring(j * 41, (j + 1) * 41));
                                    i += mm2inch(3);
                                    // i positions the tip lines, while tipLinesHeghit carries the
                                    // same growth to the blocks below.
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
                // This 3 mm gap is added even when no tips were printed.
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
                if (!isEmpty(receiveNameReturn)) {
                    // Empty or "null" parts become a space so the labelled line still prints.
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

            if (!FileUtils.isEmpty(shoppingListBean.getExpressNo())) {
                // The barcode goes 4 mm below its label line.
                mSmartPrint.DSZPLPrintTextLine(mm2inch(5), printHight + heightCoefficient + 0.17 + tipLinesHeghit + mm2inch(3), fontface, false, fontSize, shoppingListBean.getLogisticsName() + "  快递单号:");
                mSmartPrint.PrintCode128(0, 30, mm2inch(3), printHight + heightCoefficient + 0.17 + tipLinesHeghit + mm2inch(7), 0.3, 26, 28, true, false, shoppingListBean.getExpressNo());
            }
        }
    }

}
