package com.mibedor.operate.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.hyc.print.util.SmartPrint;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.ShoppingListBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * PTK打印辅助类
 */

public class PTKPrintUtil extends PrinterCode {
    private SmartPrint mSmartPrint = null;
    Typeface fontface = null;
    /**
     * This is reused across calls; printTail clears it before filling it.
     */
    LinkedList<String> linkList = new LinkedList<>();
    /**
     * Millimetres from the page top where the tail starts. It is set by PrintShoppingList and read
     * by printTail.
     */
    double tailPos = 0.0;
    int fontSize = 20;


    //设置打印
    private List<OrderPayWayBean> orderPayWayList;//支付方式
    private Context context;
    private String ticket_print_brand_name;//品牌名称

    private int is_ticket_display_brand_logo;//-----品牌LOGO 1显示
    private int is_ticket_display_brand_no;//-----品牌 0显示
    private int is_ticket_display_discount;//-----打印折扣信息 0保留折扣 非0取消折扣
    private int is_ticket_display_shop_name;//----门店名称
    private int is_ticket_display_shop_address;//-门店地址
    private int is_ticket_display_company_name;//-----公司名称
    private String print_ticket_remark;//---小票打印的备注

    private void printTail(List<OrderPayWayBean> orderPayWayList, SalePrintDto salePrintDto) {
        // tailPos is in millimetres, while the offsets added below (0.05, 0.2, ...) are already in
        // the unit mm2inch returns.
        double printHight = mm2inch(tailPos);
        mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.05, fontface, false, fontSize, "合计");//数量和金额label
        mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.05, fontface, false, fontSize, salePrintDto.getQty().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.05, fontface, false, fontSize, salePrintDto.getAllAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.2, fontface, false, fontSize, "付款");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.2, fontface, false, fontSize, salePrintDto.getAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.35, fontface, false, fontSize, "找零");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.35, fontface, false, fontSize, salePrintDto.getRemainAmount().toString());
        // The company name shares the 找零 row, at the left edge.
        if (is_ticket_display_company_name == 0 && !FileUtils.isEmpty(salePrintDto.getCompanyName())) {//--经营单位
            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.35, fontface, false, fontSize, salePrintDto.getCompanyName());
        }
        linkList.clear();
        // The horizontal rules, order remark and special tips all sit inside this block. With a
        // null or empty pay-way list, only the totals print.
        if (orderPayWayList != null && orderPayWayList.size() > 0) {
            for (int i = 0; i < orderPayWayList.size(); i++) {
                String payWayStr = orderPayWayList.get(i).getPayName() + ":" + orderPayWayList.get(i).getAmount();
                // addFirst reverses the list, so the last index holds the first pay way. The loops
                // below walk from the end to print them in their original order.
                linkList.addFirst(payWayStr);
            }
            try {
                double pos;
                // Each entry's width is estimated at 1.5 mm per GB2312 byte plus a 5 mm gap, and
                // entries are laid out leftwards from 105 mm. For example, "现金:100" is 8 bytes, so
                // it starts at 105 - 12 - 5 = 88 mm.
                pos = 105 - linkList.get(linkList.size() - 1).getBytes("GB2312").length * 1.5 - 5;
                double ymoneyPos = printHight;
                for (int i = linkList.size() - 1; i > 0; i--) {
                    // A negative start means the entry would run past the left edge. It restarts
                    // from the right on a row 0.2 inch lower.
                    if (pos < 0) {
                        pos = 105 - linkList.get(i).getBytes("GB2312").length * 1.5 - 5;
                        ymoneyPos = ymoneyPos + 0.2;
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), ymoneyPos + 0.56, fontface, false, fontSize, linkList.get(i));//支付金额与方式
                    // pos is worked out here for the next entry, so the check at the top of the
                    // loop and the one after the loop test the entry about to be printed.
                    pos = pos - linkList.get(i - 1).getBytes("GB2312").length * 1.5 - 5;
                }
                if (pos < 0) {
                    pos = 105 - linkList.get(0).getBytes("GB2312").length * 1.5 - 5;
                    ymoneyPos = ymoneyPos + 0.2;
                }
                mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), ymoneyPos + 0.56, fontface, false, fontSize, linkList.get(0));//支付金额与方式
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSmartPrint.Print_HLine(0, mm2inch(62), printHight, mm2inch(38), mm2inch(0.3));//横线
            mSmartPrint.Print_HLine(0, mm2inch(62), printHight + 0.5, mm2inch(38), mm2inch(0.3));//横线
            mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.69, mm2inch(100), mm2inch(0.3));//横线
            String order_remark = salePrintDto.getRemark();//---------订单备注
            double remarkHeight = 0;
            // The literal text "null" is treated like an empty value here and in the other checks.
            if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
                order_remark = "订单备注：".concat(order_remark);
                // Up to 40 characters fit on one row at +0.72. Longer text is cut into
                // 41-character rows starting at +0.77, so 90 characters give rows of 41, 41 and 8.
                if (order_remark.length() > 0 && order_remark.length() <= 40) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.72, fontface, false, fontSize, order_remark);//订单备注
                } else {
                    for (int i = 0; i <= order_remark.length() / 41; i++) {

                        // The last chunk does not advance remarkHeight; the step after the loop
                        // covers it.
                        if ((i + 1) * 41 >= order_remark.length()) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.77 + remarkHeight, fontface, false, fontSize, order_remark.substring(i * 41, order_remark.length()));
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.77 + remarkHeight, fontface, false, fontSize, order_remark.substring(i * 41, (i + 1) * 41));
                            remarkHeight = remarkHeight + mm2inch(3);
                        }
                    }
                }
                remarkHeight = remarkHeight + mm2inch(3);
            }
            // This always leaves one 3 mm gap before the special tips, even when there is no order
            // remark.
            remarkHeight = remarkHeight + mm2inch(3);
            if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
                // Each sentence split on the full-width full stop starts a new row, and the stop
                // itself is dropped.
                String[] remarks = print_ticket_remark.split("。");
                if (remarks.length > 0) {
                    // This starts at 2 mm so the first tip row sits under the "特别提示" title.
                    double onePos = mm2inch(2);
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.72, fontface, false, fontSize, "特别提示");
                    for (String remark : remarks) {
                        if (remark.length() > 40) {
                            int count = remark.length() / 41;//按每行41个字符分行
                            for (int j = 0; j <= count; j++) {
                                if ((j + 1) * 41 >= remark.length()) {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.77 + onePos, fontface, false, fontSize, remark.substring(j * 41, remark.length()));
                                } else {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.77 + onePos, fontface, false, fontSize, remark.substring(j * 41, (j + 1) * 41));
                                    onePos = onePos + mm2inch(3);
                                }
                            }
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.77 + onePos, fontface, false, fontSize, remark);
                        }
                        onePos = onePos + mm2inch(3);
                    }
                }
            }
        }
    }

    private void printHead(SalePrintDto salePrintDto) {
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        // Order numbers of 20 or more characters get different barcode defaults before the Code
        // 128 is drawn. getOrderNo must not be null here.
        if (salePrintDto.getOrderNo().length() >= 20) {
            mSmartPrint.DSSetBarcodeDefaults(1, 3);
        }
        mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(16), 0.3, 26, 28, true, false, salePrintDto.getOrderNo());//orderno的条形码
        // The logo flag shows on 1, while the other display flags show on 0.
        if (is_ticket_display_brand_logo == 1 && (!TextUtils.isEmpty(ticket_print_brand_name) && !ticket_print_brand_name.equals("null"))) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(8), fontface, true, 22, ticket_print_brand_name);//品牌
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(12), fontface, false, 22, "销售单");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(16), fontface, false, fontSize, "系统日： " + salePrintDto.getCreateTime());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(20), fontface, false, fontSize, "    打印： ".concat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(24), fontface, false, fontSize, "交易日： " + salePrintDto.getOutDate());
        if (!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： ".concat(salePrintDto.getBusinessTypeStr()));
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： ");
        }
        if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface, false, fontSize, "原单号： " + salePrintDto.getOldOrderNo());
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface, false, fontSize, "    单号： " + salePrintDto.getOrderNo());
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(36), fontface, false, fontSize, "营业员： " + salePrintDto.getAssistantName());
        if (!TextUtils.isEmpty(salePrintDto.getVipNo()) && !salePrintDto.getVipNo().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize, "会员卡：  ".concat(salePrintDto.getVipNo()));//会员卡号
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize, "会员卡：  ");//会员卡号
        }
        if (!FileUtils.isEmpty(salePrintDto.getRandomCode())) {
            // This is printed at x 45 mm on the same row as 交易日.
            mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(24), fontface, false, fontSize, "随机码：" + salePrintDto.getRandomCode());//随机码
        }
        // 1 hides the shop name, and any value other than 0 also hides it.
        if (is_ticket_display_shop_name == 1) {
        } else if (is_ticket_display_shop_name == 0 && (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null"))) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(28), fontface, false, fontSize, salePrintDto.getShopName());
        }
        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");

        // Phone and address print only when the address flag is 0. Both are read from preferences,
        // not from the sale.
        if (is_ticket_display_shop_address == 0) {
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(40), fontface, false, fontSize, "Tel:" + PreferenceUtils.getPrefString(context, "shopTel", ""));
            }
            String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
            // Addresses over 20 characters wrap once. The second row holds everything from
            // character 20 on, with no further limit.
            if (address.length() > 20) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34), fontface, false, fontSize, address.substring(0, 20));
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(37), fontface, false, fontSize, address.substring(20));
            } else {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34), fontface, false, fontSize, address);
            }
        }
        // 0 keeps the list-price and discount column headers.
        if (is_ticket_display_discount == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(45), fontface, false, fontSize, "牌价");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(58), mm2inch(45), fontface, false, fontSize, "折扣");

        }
        if (is_ticket_display_brand_no == 0)
            mSmartPrint.DSZPLPrintTextLine(mm2inch(27), mm2inch(45), fontface, false, fontSize, "品牌");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(7), mm2inch(45), fontface, false, fontSize, "商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(35), mm2inch(45), fontface, false, fontSize, "规格");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(45), fontface, false, fontSize, "结算价");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(82), mm2inch(45), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(92), mm2inch(45), fontface, false, fontSize, "金额");
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(44), mm2inch(100), mm2inch(0.3));//横线
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(48.5), mm2inch(100), mm2inch(0.3));//横线
    }

    // 将size拆分
    private List<String> parseList(String s) {
        String[] ss = s.split("_");
        List<String> sizeList = new ArrayList<String>();
        for (int i = 0; i < ss.length; i++) {
            // This keeps the part before the first "@" of each "_"-separated entry. An entry with
            // no "@" is kept whole.
            sizeList.add(ss[i].split("@")[0]);
        }
        // 把重复的去掉
        List<String> resultList = new ArrayList<String>();
        // Repeats are dropped and first-seen order is kept, so "3@05_4@07_3@09" gives [3, 4].
        for (String size : sizeList) {
            if (Collections.frequency(resultList, size) < 1) {
                resultList.add(size);
            }
        }

        return resultList;
    }

    // 将size拆分，以@前的部分为键、@后的部分为值，如 3@05_4@07
    private Map<String, String> parseSizeList(String s) {
        String[] ss = s.split("_");
        Map<String, String> sizeMap = new HashMap<String, String>();
        for (int i = 0; i < ss.length; i++) {
            // An entry without "@" throws ArrayIndexOutOfBoundsException, and a repeated key keeps
            // the later value.
            sizeMap.put(ss[i].split("@")[0], ss[i].split("@")[1]);
        }
        return sizeMap;
    }

    //采购清单打印方法
    public boolean PrintShoppingList(ShoppingListBean shoppingListBean) {
        boolean result = false;
        // Row positions are in millimetres, and detail rows start at 50 mm.
        double yScatteredPos = 50;//当前行的纵向位置
        boolean printH = true;

        // A null bean returns false without sending anything to the printer.
        if (shoppingListBean != null) {
            //页长
            mSmartPrint.SetPageLength(mm2inch(136));
            List<ShoppingListBean.OcOrderDtlDto> orderDtlDtos = shoppingListBean.getOrderDtls();
            if (orderDtlDtos != null && orderDtlDtos.size() > 0) {
                int num = orderDtlDtos.size();
                for (int i = 0; i < num; i++) {
                    yScatteredPos = yScatteredPos + 4.02;
                    if (yScatteredPos >= 125) {
                        yScatteredPos = 50;
                    }
                }
                yScatteredPos = 50;
                for (int i = 0; i < num; i++) {
                    // The header is printed before the first row and again after each page break.
                    if (printH) {
                        printShoppingListHead(shoppingListBean);
                    }
                    String brandName = orderDtlDtos.get(i).getBrandName();
                    // Brand names over 4 characters spill onto a second row 3 mm lower.
                    if (brandName.length() > 4) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(yScatteredPos), null, false, fontSize, brandName.substring(0, 4));
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(yScatteredPos + 3), null, false, fontSize, brandName.substring(4, brandName.length()));
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(yScatteredPos), null, false, fontSize, brandName);
                    }
                    //规格
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(yScatteredPos), fontface, false, fontSize, orderDtlDtos.get(i).getThirdSpec());
                    //数量
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(90), mm2inch(yScatteredPos), fontface, false, fontSize, orderDtlDtos.get(i).getQty() + "");
                    //商品名称
                    String itemName = orderDtlDtos.get(i).getItemName();
                    // Names over 18 characters take a second row, and beyond 48 they are cut to 30
                    // more characters plus "...". Such an item uses two row steps, 8.04 mm.
                    if (itemName.length() > 18) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(yScatteredPos), fontface, false, fontSize, itemName.substring(0, 18));
                        if (itemName.length() <= 48) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(yScatteredPos + 3), fontface, false, fontSize, itemName.substring(18, itemName.length()));
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(yScatteredPos + 3), fontface, false, fontSize, itemName.substring(18, 48) + "...");
                        }

                        yScatteredPos = yScatteredPos + 4.02;
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(yScatteredPos), fontface, false, fontSize, itemName);
                    }
                    yScatteredPos = yScatteredPos + 4.02;
                    // Once a row reaches 121 mm, the page is ended and the next row starts a new
                    // page at 50 mm.
                    if (yScatteredPos < 121) {
                        printH = false;
                    } else {
                        mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
                        yScatteredPos = 50;
                        printH = true;
                    }
                }
                // A value of 50 here means the last row just filled a page, so the tail goes on a
                // new page with its own header, at 35 mm.
                if (yScatteredPos == 50) {
                    printShoppingListHead(shoppingListBean);
                    tailPos = 35;
                    printShoppingListTail(shoppingListBean);
                } else {
                    // The tail needs about 25 mm. If it fits under the 130 mm limit it goes 1 mm
                    // below the last row; otherwise it goes on a new page at 50 mm.
                    if (yScatteredPos + 25 < 130) {
                        tailPos = yScatteredPos + 1;
                        printShoppingListTail(shoppingListBean);
                    } else {
                        mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
                        printShoppingListHead(shoppingListBean);
                        tailPos = 50;
                        printShoppingListTail(shoppingListBean);
                    }
                }
                // The cutter is set before the final call, whose return becomes the result. With
                // no detail rows, the result stays false.
                mSmartPrint.DSZPLSetCutter(1, true);
                result = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
            }
            // Wi-Fi is closed for any non-null bean, even when no rows were printed.
            if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
                mSmartPrint.DSCloseWifi(); // 关闭WIFI
            }
        }
        return result;
    }


}
