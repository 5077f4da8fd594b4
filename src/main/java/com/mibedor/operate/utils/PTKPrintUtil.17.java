package com.mibedor.operate.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.hyc.print.util.SmartPrint;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.OcOrderPaywayDto;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class PTKPrintUtil extends PrinterCode {
	double tailPos = 0;
    int fontSize = 20;
    int HeadY = 0;
    private SmartPrint mSmartPrint = null;
    Typeface fontface = null;
    private List<SalesDtlBean> orderDtlList;
    private List<OrderPayWayBean> orderPayWayList;
    private List<OcOrderPaywayDto> paywayList;
    private List<CustomerCards> customerCardsList;
    private String print_ticket_remark;
    private int ticket_display_styleno_itemcode;
    private int is_ticket_display_brand_logo;
    private int is_ticket_display_shop_address;
    private int is_ticket_display_order_no;
    private int is_ticket_display_discount;
    private int is_ticket_display_item_name;
    private String ticket_print_brand_name;
    private Context context;
    LinkedList<String> linkList = new LinkedList<>();

    //零售销售单
    public boolean EGDPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
                                    List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int isEnd) {
        boolean bPrint = false;
        // Y positions are in millimetres and pass through mm2inch. Detail rows start at 48 mm,
        // just under the header rule at HeadY + 47.
        double linePos = 48;
        int dPageLength = 40;
        boolean printHead = true;

        if (salePrintDto != null) {

            if (orderDtlList != null && orderDtlList.size() > 0) {
                int num = orderDtlList.size();
                // Each detail row reserves 8 mm for its two text lines, at linePos and linePos +
                // 4.
                dPageLength += num * 8;
                // Starting height reserved for the tail block. Every printed remark line adds 3
                // mm.
                int remarkLength = 56;

                if (salePrintDto.getPartsAmount() != null) {
                    dPageLength += 4;
                }
                //如果有配置小票备注
                if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
                    // Each sentence ending in a Chinese full stop starts a new line, so it is
                    // counted separately.
                    String[] array = print_ticket_remark.split("。");
                    if (array.length > 0) {
                        for (String s : array) {
                            //如果小票备注内容超过29个字符，换行打印小票
                            if (s.length() > 29) {
                                // This runs length / 30 + 1 times, matching the chunk loop in
                                // EGDprintTail. For example, a 45-character sentence reserves 2
                                // lines, which is 6 mm.
                                for (int j = 0; j <= s.length() / 30; j++) {
                                    remarkLength += 3;
                                }
                            } else {
                                remarkLength += 3;
                            }
                        }
                    }
                }
                if (!FileUtils.isEmpty(salePrintDto.getRemark())) {
                    // Only the length matters here. It equals that of "订单备注：" + remark, which is
                    // what EGDprintTail prints.
                    String title = salePrintDto.getRemark() + "订单备注：";
                    //如果订单备注内容超过30个字符，换行打印订单备注
                    if (title.length() > 30) {
                        for (int j = 0; j <= title.length() / 30; j++) {
                            remarkLength += 3;
                        }
                    } else {
                        remarkLength += 3;
                    }
                }
                //如果配置不显示订单条码
                if (is_ticket_display_order_no == 1) {
                    // Must match the HeadY = -11 shift in EGDprintHead. Hiding the barcode moves
                    // the header and the detail rows up by the same 11 mm.
                    dPageLength -= 11;
                    linePos -= 11;
                }

                // The page length has to be set before anything is drawn, so it is estimated from
                // the row count and remark lines.
                mSmartPrint.SetPageLength(mm2inch(dPageLength + remarkLength));

                for (int i = 0; i < num; i++) {
                    // The header is printed once, on the first detail row. With no rows, nothing
                    // is printed and bPrint stays false.
                    if (printHead) {
                        EGDprintHead(salePrintDto);
                        printHead = false;
                    }

                    // 0 prints the style number, skipped when empty. Any other value prints the
                    // item code.
                    if (ticket_display_styleno_itemcode == 0) {
                        if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(linePos), fontface, false, fontSize,
                                    orderDtlList.get(i).getStyleNo());
                        }
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(linePos), fontface, false, fontSize,
                                orderDtlList.get(i).getItemCode());
                    }
                    if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(linePos + 4), fontface, false, fontSize,
                                orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(linePos + 4), fontface, false, fontSize,
                                orderDtlList.get(i).getSizeNo());
                    }
                    // Flags in this class use 0 for "show", except is_ticket_display_brand_logo
                    // and is_ticket_display_order_no, which act on 1.
                    if (is_ticket_display_item_name == 0) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(linePos + 4), fontface, false, fontSize,
                                orderDtlList.get(i).getItemName());
                    }
                    //如果配置 显示明细价和折扣
                    if (is_ticket_display_discount == 0) {
                        // A zero tag price prints "--" in both columns, so no discount is computed
                        // from a zero price.
                        if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(linePos), fontface, false, fontSize,
                                    orderDtlList.get(i).getTagPrice().toString());
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(56), mm2inch(linePos), fontface, false, fontSize,
                                    price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(linePos), fontface, false, fontSize,
                                    "--");
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(56), mm2inch(linePos), fontface, false, fontSize,
                                    "--");
                        }
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(73), mm2inch(linePos), fontface, false, fontSize,
                            orderDtlList.get(i).getQty().toString());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mm2inch(linePos), fontface, false, fontSize,
                            orderDtlList.get(i).getAmount().toString());

                    linePos += 8.02;
                }
                // Hands the y position after the last row to EGDprintTail.
                tailPos = linePos;

                EGDprintTail(salePrintDto, orderPayWayList, customerCardsList);

                mSmartPrint.DSZPLSetCutter(1, true);
                bPrint = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
            }

            // The Wi-Fi link is closed only for the last ticket, so callers printing several
            // tickets keep one connection. This runs even when there are no detail rows.
            if (isEnd == 1) {
                if (mSmartPrint != null)
                    if (mSmartPrint.DSWifiState())
                        mSmartPrint.DSCloseWifi();
            }
        }
        return bPrint;
    }

    //尾部
    private void EGDprintTail(SalePrintDto salePrintDto, List<OrderPayWayBean> paywayList, List<CustomerCards> customerCardsList) {
        // printHight is in inches. The literal offsets below (0.05, 0.2, 0.35 ...) are inch
        // offsets, added to mm values converted by mm2inch.
        double printHight = mm2inch(tailPos);

        if (salePrintDto.getPartsAmount() != null) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight, fontface, false, fontSize, "配件");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight, fontface, false, fontSize, salePrintDto.getPartsAmount().toString());
            printHight += mm2inch(4);
        }
        mSmartPrint.Print_HLine(0, mm2inch(12), printHight, mm2inch(82), mm2inch(0.3));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.05, fontface, false, fontSize, "合计");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(73), printHight + 0.05, fontface, false, fontSize, salePrintDto.getQty().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.05, fontface, false, fontSize, salePrintDto.getAllAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.2, fontface, false, fontSize, "应收");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.2, fontface, false, fontSize, salePrintDto.getAllAmount().toString());
        // An amount of "0" or "0.0" skips the 实收 line and moves every later line up 3 mm.
        if (TextUtils.isEmpty(salePrintDto.getAmount().toString()) || salePrintDto.getAmount().toString().equals("0") || salePrintDto.getAmount().toString().equals("0.0")) {
            printHight -= mm2inch(3);
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.35, fontface, false, fontSize, "实收");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.35, fontface, false, fontSize, salePrintDto.getAmount().toString());

        }
        if (TextUtils.isEmpty(salePrintDto.getRemainAmount().toString()) || salePrintDto.getRemainAmount().toString().equals("0") ||
                salePrintDto.getRemainAmount().toString().equals("0.0")) {
            printHight -= mm2inch(3);
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.5, fontface, false, fontSize, "找零");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.5, fontface, false, fontSize, salePrintDto.getRemainAmount().toString());
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.75, fontface, false, fontSize, "收款明细：");
        mSmartPrint.Print_HLine(0, mm2inch(12), printHight + 0.7, mm2inch(82), mm2inch(0.3));
        //输出备注信息
        double printHightTemp = 0;
        String order_remark = salePrintDto.getRemark();
        if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
            order_remark = "订单备注：" + order_remark;
            // The remark is printed in 30-character chunks. Each full chunk adds 3 mm, and one
            // more 3 mm follows the block. For example, a 45-character remark gives 2 lines and
            // printHightTemp = 6 mm.
            if (order_remark.length() <= 0 || order_remark.length() > 30) {
                for (int i = 0; i <= order_remark.length() / 30; i++) {
                    if (((i + 1) * 30) >= order_remark.length()) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.87 + printHightTemp, fontface, false, fontSize,
                                order_remark.substring(i * 30, order_remark.length()) + " ");
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.87 + printHightTemp, fontface, false, fontSize,
                                order_remark.substring(i * 30, (i + 1) * 30));
                        printHightTemp += mm2inch(3);
                    }
                }
            } else {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.87, fontface, false, fontSize,
                        order_remark);
            }

            printHightTemp += mm2inch(3);
        }
        // linkList is a field, so it is cleared here to keep payments from the previous ticket off
        // this one.
        linkList.clear();
        //支付方式
        if (paywayList != null && paywayList.size() > 0) {
            for (int i = 0; i < paywayList.size(); i++) {
                String payWayStr = paywayList.get(i).getPayName() + ":" + paywayList.get(i).getAmount();

                linkList.add(payWayStr);
            }
            // Payments start at x = 27 mm, to the right of the "收款明细：" label, on the same
            // baseline.
            double printWidth = 27.0;
            // getBytes with a charset name throws a checked UnsupportedEncodingException.
            try {
                for (int i = 0; i < linkList.size(); i++) {
                    // Two payments per row. Each new row advances printHight itself, so everything
                    // printed after it moves down too.
                    if (i != 0 && i % 2 == 0)//两个一行
                    {
                        printHight += mm2inch(3);
                        printWidth = 27.0;
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(printWidth), printHight + 0.75, fontface, false, fontSize, linkList.get(i));
                    // The x advance is GB2312 bytes × 1.5 mm, so a Chinese character takes 3 mm
                    // and an ASCII character 1.5 mm. For example, "现金:100" is 8 bytes, which is 12
                    // mm.
                    printWidth += linkList.get(i).getBytes("GB2312").length * 1.5;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.15 + printHightTemp, fontface, false, fontSize,
                "打印：" + DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(54), printHight + 1.15 + printHightTemp, fontface, false, fontSize,
                "输单：" + salePrintDto.getCreateTime());
        //门店地址
        if (is_ticket_display_shop_address == 0) {
            // Address and telephone come from stored preferences, not from salePrintDto. A "null"
            // telephone string is treated as absent.
            String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
            String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.27 + printHightTemp, fontface, false, fontSize,
                    address);
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.4 + printHightTemp, fontface, false, fontSize,
                        "Tel:" + TEL);
            }
        }
        // Moves the remark block 0.5 inch below the date and address lines.
        printHight += 0.5;
        printHightTemp += mm2inch(1);
        //如果有配置小票备注
        if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
            String[] array = print_ticket_remark.split("。");
            if (array.length > 0) {
                // tmp stacks the remark lines without changing printHightTemp. The heading sits at
                // +1.0, the lines from +1.1.
                double tmp = printHightTemp;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(47), printHight + printHightTemp + 1.0, fontface, false, fontSize,
                        "特别提示");
                for (String s : array) {
                    //如果小票备注内容超过29个字符，换行打印小票
                    if (s.length() > 29) {
                        for (int j = 0; j <= s.length() / 30; j++) {
                            if (((j + 1) * 30) >= s.length()) {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.1 + tmp, fontface, false, fontSize,
                                        s.substring(j * 30, s.length()));
                            } else {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.1 + tmp, fontface, false, fontSize,
                                        s.substring(j * 30, (j + 1) * 30));
                                tmp += mm2inch(3);
                            }
                        }
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.1 + tmp, fontface, false, fontSize,
                                s);
                    }
                    tmp += mm2inch(3);
                }
            }
        }
    }

    //头部
    private void EGDprintHead(SalePrintDto salePrintDto) {
        // The header opens the page. Mode 2 here is paired with the final PrintText mode 3 call in
        // EGDPrintSaleList.
        mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        // Order numbers of 20 or more characters get different barcode defaults before the Code
        // 128 is drawn.
        if (salePrintDto.getOrderNo().length() >= 20) {
            mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
        }
        //品牌
        if (is_ticket_display_brand_logo == 1 && FileUtils.isEmpty(ticket_print_brand_name) == false) {
            mSmartPrint.DSZPLPrintTextLines(mm2inch(27), mm2inch(6), fontface, false, 50,
                    ticket_print_brand_name, 420, 80);
        }
        if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
            mSmartPrint.PrintCenterTextInCell(0, 30, mm2inch(12), mm2inch(18), mm2inch(80), 1, 1, salePrintDto.getShopName());
        }

        //如果配置不显示订单条码
        if (is_ticket_display_order_no == 1) {
            // HeadY shifts every header line below the barcode up 11 mm. The detail start in
            // EGDPrintSaleList is shifted to match.
            HeadY = -11;
        } else {
            mSmartPrint.PrintCode128(0, 30, mm2inch(32), mm2inch(22), 0.3, 26, 28, true, false,
                    salePrintDto.getOrderNo());
        }

        if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(HeadY + 35), fontface, false, fontSize,
                    "原单号： " + salePrintDto.getOldOrderNo());
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(HeadY + 35), fontface, false, fontSize,
                    "单号： " + salePrintDto.getOrderNo());
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(HeadY + 39), fontface, false, fontSize,
                "交易日： " + salePrintDto.getOutDate());
        if (!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr()
                .equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(HeadY + 35), fontface, false, fontSize,
                    "    类型： " + salePrintDto.getBusinessTypeStr());
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(HeadY + 35), fontface, false, fontSize,
                    "    类型： " );
        }

        mSmartPrint.DSZPLPrintTextLine(mm2inch(51), mm2inch(HeadY + 39), fontface, false, fontSize,
                "营业员： " + salePrintDto.getAssistantName());
        mSmartPrint.Print_HLine(0, mm2inch(12), mm2inch(HeadY + 43), mm2inch(82), mm2inch(0.3));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(43.5 + HeadY), fontface, false, fontSize, "产品");
        //如果配置是否显示折扣
        if (is_ticket_display_discount == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(43.5 + HeadY), fontface, false, fontSize, "牌价");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(56), mm2inch(43.5 + HeadY), fontface, false, fontSize, "折扣");
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(73), mm2inch(43.5 + HeadY), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(84), mm2inch(43.5 + HeadY), fontface, false, fontSize, "金额");
        mSmartPrint.Print_HLine(0, mm2inch(12), mm2inch(HeadY + 47), mm2inch(82), mm2inch(0.3));
    }
}
