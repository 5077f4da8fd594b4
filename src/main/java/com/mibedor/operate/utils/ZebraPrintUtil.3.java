package com.mibedor.operate.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.OcOrderDtlDto;
import com.mibedor.operate.bean.OcOrderMainDto;
import com.mibedor.operate.bean.OcOrderPaywayDto;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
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
 * Builds Zebra sale tickets as text lines and barcodes. Positions and pay-way lines live in fields
 * reused by every call, so one instance must not print two tickets at once.
 */
public class ZebraPrintUtil extends PrinterCode {

    /*打印起始坐标 底部坐标*/
    int x = 0, y = 1;
    /*尾部主要数据 起始坐标*/
    double tailPos = 0;
    //小票显示品牌名称
    private String ticket_print_brand_name;
    //小票是否显示公司名称,0-显示
    private int is_ticket_display_company_name;
    //小票是否显示店铺地址,0-显示
    private int is_ticket_display_shop_address;
    //小票是否显示店铺名称,0-显示
    private int is_ticket_display_shop_name;
    //小票是否显示吊牌原价和折扣,0-显示
    private int is_ticket_display_discount;
    //小票是否显示品牌名称
    private int is_ticket_display_brand_logo;
    // 零售小票打印备注
    private String print_ticket_remark;
    private List<OcOrderPaywayDto> paywayList;//收银详情列表对象
    private List<OrderPayWayBean> orderPayWayList;//历史交易打印用收银详情列表对象
    private List<OcOrderDtlDto> ocOrderDtlList;//销售单明细列表对象
    //打印机
    private ZebraSmartPrint mSmartPrint = null;
    //打印字体
    Typeface fontface = null;
    //付款方式
    LinkedList<String> linkList = new LinkedList<String>();
    //小票字体大小
    int fontSize = 20;

    /**
     * Used to read the shop phone and address from preferences while printing the head.
     */
    private Context context;


    /**
     * ------------------打印尾部----------------
     */
    private void printTail(List<OrderPayWayBean> orderPayWayList, SalePrintDto print) {
        //1.打印合计及支付方式
        double printHight = mm2inch(tailPos);
        // The offsets are added after mm2inch, so they are in its output unit, not mm.
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(62), printHight + 0.05, fontface, false, fontSize, "合计");
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(78), printHight + 0.05, fontface, false, fontSize, print.getQty().toString());
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(90), printHight + 0.05, fontface, false, fontSize, print.getAllAmount().toString());
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(62), printHight + 0.2, fontface, false, fontSize, "付款");
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(90), printHight + 0.2, fontface, false, fontSize, print.getAmount().toString());
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(62), printHight + 0.35, fontface, false, fontSize, "找零");
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(90), printHight + 0.35, fontface, false, fontSize, print.getRemainAmount().toString());

        // Shares the row of 找零 at the left edge; 0 means show.
        if (is_ticket_display_company_name == 0 && !FileUtils.isEmpty(print.getCompanyName())) {
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.35, fontface, false, fontSize,
                    print.getCompanyName());
        }

        // Cleared so entries from a previous ticket are not printed again.
        linkList.clear();
        // Bottom lines, order remark and special notice are all inside this block, so a ticket
        // with no pay ways prints none of them.
        if (orderPayWayList != null && orderPayWayList.size() > 0) {
            for (int i = 0; i < orderPayWayList.size(); i++) {
                String payWayStr = orderPayWayList.get(i).getPayName() + ":" + orderPayWayList.get(i).getAmount();
                linkList.addFirst(payWayStr);
            }
            try {
                // addFirst reversed the list, so the last index holds the first pay way. Its start
                // x in mm is 105 minus 1.6 per GB2312 byte minus a 5 mm gap; "现金:100" is 8 bytes,
                // giving 105 − 12.8 − 5 = 87.2.
                double pos = 105 - linkList.get(linkList.size() - 1).getBytes("GB2312").length * 1.6 - 5;
                double ymoneyPos = printHight;
                for (int i = linkList.size() - 1; i >= 0; i--) {
                    // When the next entry would start left of the edge, it wraps to a row 0.2
                    // lower and restarts from 95 mm.
                    if (pos < 0) {//换行
                        pos = 95 - linkList.get(i).getBytes("GB2312").length * 1.6 - 5;
                        ymoneyPos += 0.2;
                    }
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), ymoneyPos + 0.56, fontface, false, fontSize,
                            linkList.get(i));
                    pos = pos - linkList.get(i - 1).getBytes("GB2312").length * 1.5 - 5;
                }
                if (pos < 0) {//换行
                    pos = 95 - linkList.get(0).getBytes("GB2312").length * 1.5 - 5;
                    ymoneyPos += 0.2;
                }
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(84), ymoneyPos + 0.56, fontface, false, fontSize, linkList.get(0));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            //底部细线
            this.mSmartPrint.Print_HLine(0, mm2inch(62), printHight, mm2inch(38), mm2inch(0.3));
            this.mSmartPrint.Print_HLine(0, mm2inch(62), printHight + 0.5, mm2inch(38), mm2inch(0.3));
            this.mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.69, mm2inch(100), mm2inch(0.3));
            //2.订单备注
            double remarkHeight = 0.0;
            String order_remark = print.getRemark();
            // The literal text "null" is treated as no value, like an empty string.
            if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
                order_remark = "订单备注：".concat(order_remark);
                // Up to 40 characters fits one line. Longer remarks are cut into 41-character
                // pieces, each 3 mm lower: 90 characters print as 0–41, 41–82 and 82–90.
                if (order_remark.length() > 0 && order_remark.length() <= 40) {
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.72, fontface, false, fontSize, order_remark);
                } else {
                    for (int i = 0; i <= order_remark.length() / 41; i++) {
                        if ((i + 1) * 41 >= order_remark.length()) {
                            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.77 + remarkHeight, fontface, false, fontSize, order_remark.substring(i * 41, order_remark.length()));
                        } else {
                            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.77 + remarkHeight, fontface, false, fontSize, order_remark.substring(i * 41, (i + 1) * 41));
                            remarkHeight += mm2inch(3);
                        }
                    }
                }
                remarkHeight += mm2inch(3);
            }
            // A 3 mm gap is always added, so the notice sits below the remark area even when there
            // is no remark.
            remarkHeight += mm2inch(3);

            //3.打印特别提示
            if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
                // Each sentence ending in 。 starts its own line and loses the 。. Java drops
                // trailing empty pieces, so a notice of only "。" gives an empty array and no
                // header.
                String[] list = print_ticket_remark.split("。");
                if (list.length > 0) {
                    double heigh = mm2inch(2);
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.75, fontface, false, fontSize, "特别提示");
                    for (String value : list) {
                        if (value.length() > 40) {
                            for (int j = 0; j <= value.length() / 41; j++) {
                                if ((j + 1) * 41 >= value.length()) {
                                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.8 + heigh, fontface, false, fontSize, value.substring(j * 41, value.length()));
                                } else {
                                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.8 + heigh, fontface, false, fontSize, value.substring(j * 41, (j + 1) * 41));
                                    heigh += mm2inch(3);
                                }
                            }
                        } else {
                            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.8 + heigh, fontface, false, fontSize, value);
                        }
                        heigh += mm2inch(3);
                    }
                }
            }

        }
    }


    /**
     * ------------------打印头部----------------
     */
    private void printHead(SalePrintDto salePrintDto) {
        //0.条码
        this.mSmartPrint.PrintText(2, 30, 20.0, 0.0, 1, 1, "");

        this.mSmartPrint.DSSetDirection(0);

        // Order numbers of 20 or more characters switch the barcode defaults before the Code128.
        // Nothing here sets them back.
        if (salePrintDto.getOrderNo().length() >= 20) {
            this.mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
        }
        this.mSmartPrint.PrintCode128(0, 10, mm2inch(1.2), mm2inch(16), 0.3, 26, 28, true, false,
                salePrintDto.getOrderNo());
        // Unlike the other display flags, the brand name shows on 1, not 0.
        if (is_ticket_display_brand_logo == 1) {//1-显示品牌名称
            if (!TextUtils.isEmpty(ticket_print_brand_name) && !ticket_print_brand_name.equals("null")) {
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(8), fontface, true, 22, ticket_print_brand_name);
            }
        } else if (is_ticket_display_brand_logo == 0) {
        }

        //1.打印标题及单据信息
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(12), fontface, true, 22, "销售单");
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(16), fontface, false, fontSize, "系统日： " + salePrintDto.getCreateTime());
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(20), fontface, false, fontSize, "    打印： " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(24), fontface, false, fontSize, "交易日： " + salePrintDto.getOutDate());
        if (!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr().equals("null")) {
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(28), fontface, false, fontSize, "    类型： " + salePrintDto.getBusinessTypeStr());
        } else {
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(28), fontface, false, fontSize, "    类型： ");
        }

        if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(32), fontface, false, fontSize, "原单号： " + salePrintDto.getOldOrderNo());
        } else {
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(32), fontface, false, fontSize, "    单号： " + salePrintDto.getOrderNo());
        }
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(36), fontface, false, fontSize, "营业员： " + salePrintDto.getAssistantName());
        if (!TextUtils.isEmpty(salePrintDto.getVipNo()) && !salePrintDto.getVipNo().equals("null")) {
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(40), fontface, false, fontSize, "会员卡：  " + salePrintDto.getVipNo());
        } else {
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(40), fontface, false, fontSize, "会员卡：  ");
        }

        if (is_ticket_display_shop_name == 1) {
        } else if (is_ticket_display_shop_name == 0) {
            if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(28), fontface, false, fontSize, salePrintDto.getShopName());
            }
        }
        //店铺电话
        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");// 店铺电话
        // The address flag controls both the phone and the address line.
        if (is_ticket_display_shop_address == 0) {
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(40), fontface, false, fontSize, "Tel:" + PreferenceUtils.getPrefString(context, "shopTel", ""));
            }
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34), fontface, false, fontSize, PreferenceUtils.getPrefString(context, "shopAddress", ""));
        }
        // Must match the per-row check on the same flag, or values print without headers.
        if (is_ticket_display_discount == 0) {
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(37), mm2inch(45), fontface, false, fontSize, "牌价");
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(45), fontface, false, fontSize, "折扣");
        }
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(3), mm2inch(45), fontface, false, fontSize, "商品编码");
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(45), fontface, false, fontSize, "规格");
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(45), fontface, false, fontSize, "结算价");
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(76), mm2inch(45), fontface, false, fontSize, "数量");
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(90), mm2inch(45), fontface, false, fontSize, "金额");
        this.mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(44), mm2inch(100), mm2inch(0.3));
        this.mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(48.5), mm2inch(100), mm2inch(0.3));
    }


    //转成列表
    private List<String> parseList(String value) {
        // Keeps the part before "@" of each "_" segment and drops repeats, keeping first-seen
        // order: "S@1_M@2_S@3" gives [S, M]. A null value throws.
        String[] values = value.split("_");
        List<String> list = new ArrayList<>();
        //转列表
        for (int i = 0; i < values.length; i++) {
            list.add(values[i].split("@")[0]);
        }
        //去重
        List<String> newList = new ArrayList<>();
        for (String val : list) {
            if (Collections.frequency(newList, val) < 1) {
                newList.add(val);
            }
        }
        return newList;
    }


    //转映射
    private Map<String, String> parseSizeList(String value) {
        String[] values = value.split("_");
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            // Every segment needs an "@" followed by text, or val[1] throws; for a repeated key
            // the last one wins, so "S@1_M@2_S@3" gives {S=3, M=2}.
            String[] val = values[i].split("@");
            map.put(val[0], val[1]);
        }
        return map;
    }


    //打印
    public boolean PrintSaleList(List<OcOrderPaywayDto> paywayList, List<OcOrderDtlDto> detailList, OcOrderMainDto mainDto, int total) {
        /* 记录y坐标位置*/
        double item_position = 50;
        /* 打印结果*/
        boolean result = false;
        /* 是否重新打印表头*/
        boolean print_head = true;

        if (!linkList.isEmpty()) {//清除数据
            linkList.clear();
        }
        if (mainDto != null) {//订单详情
            this.mSmartPrint.setTagWidth(1100);
            this.mSmartPrint.SetPageLength(mm2inch(136));
            if (detailList != null && detailList.size() > 0) {//订单明细列表

                int all_item = detailList.size();
                /*计算一共打印多少张小票*/
                for (int i = 0; i < all_item; i++) {
                    item_position = item_position + 4.02;
                    // First pass only counts tickets into x: a page wraps once a row would start
                    // at 125 mm or lower, and the position restarts at 50 mm.
                    if (!(item_position < 94 + 31)) {
                        item_position = 50;
                        x++;
                    }
                }
                // Adds one ticket when the roughly 30 mm tail would not fit below the last counted
                // row.
                if (!(item_position + 30 < 94 + 31) && item_position != 54 - 10) {
                    x++;
                }
                item_position = 50;
                for (int i = 0; i < all_item; i++) {

                    if (print_head) {//打印头部
                        printHead(mainDto);
                    }

                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(item_position), fontface, false, fontSize, detailList.get(i).getItemCode());

                    // Colour and size are joined as colour-size; with no colour only the size
                    // prints.
                    if (!TextUtils.isEmpty(detailList.get(i).getColorNo())) {
                        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(item_position), fontface, false, fontSize, detailList.get(i).getColorNo() + "-" + detailList.get(i).getSizeNo());
                    } else {
                        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(item_position), fontface, false, fontSize, detailList.get(i).getSizeNo());
                    }

                    if (is_ticket_display_discount == 0) {
                        // A zero tag price prints "--" in both columns instead of a discount.
                        if (!isZero(detailList.get(i).getTagPrice().toString())) {
                            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(37), mm2inch(item_position), fontface, false, fontSize, detailList.get(i).getTagPrice().toString());
                            this.mSmartPrint
                                    .DSZPLPrintTextLine(mm2inch(47), mm2inch(item_position), fontface, false, fontSize, price2discount(detailList.get(i).getTagPrice(),
                                            detailList.get(i).getSettlePrice()));
                        } else {
                            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(37), mm2inch(item_position), fontface, false, fontSize, "--");
                            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(item_position), fontface, false, fontSize, "--");
                        }
                    }

                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(item_position), fontface, false, fontSize, detailList.get(i).getSettlePrice().toString());
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(item_position), fontface, false, fontSize, detailList.get(i).getQty().toString());
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(90), mm2inch(item_position), fontface, false, fontSize, detailList.get(i).getAmount().toString());

                    item_position = item_position + 4.02;
                    // Each row advances 4.02 mm from 50 mm, so a ticket holds 18 rows: after 17
                    // rows the position is 118.34 (< 121), after 18 it is 122.36 and a new ticket
                    // starts with the head reprinted.
                    if (!(item_position < 94 + 27)) {//换页
                        this.mSmartPrint.DSZPLSetCutter(1, true);
                        y++;
                        this.mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");//打印下一张;
                        item_position = 50;
                        print_head = true;
                    } else {
                        print_head = false;
                    }
                }
                //打印尾部
                if (item_position == 50) {//刚换页
                    printHead(mainDto);//打印头部
                    tailPos = 50;
                    //打印尾部
                    printTail(paywayList, mainDto);
                } else {
                    // The tail needs about 25 mm. From 14 rows on a ticket (50 + 14 × 4.02 =
                    // 106.28, +25 = 131.28 ≥ 130) it moves to a new ticket; 13 rows (127.26) still
                    // fit.
                    if (!(item_position + 25 < 94 + 36)) {//换页
                        y++;
                        this.mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");//打印下一张;
                        printHead(mainDto);//打印头部
                        tailPos = 50;
                        //打印尾部
                        printTail(paywayList, mainDto);
                    } else {
                        // The tail starts 1 mm below the last item row.
                        tailPos = item_position + 1;
                        //打印尾部
                        printTail(paywayList, mainDto);
                    }
                }

                this.mSmartPrint.DSZPLSetCutter(1, true);
                // Only this final send decides the result; with no detail rows or no main order,
                // false is returned and nothing is sent.
                result = this.mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");//打印

            }
            // The connection closes and the buffered ZPL is cleared only when total is 1; other
            // values leave the link open for further calls.
            if (total == 1) {
                if (this.mSmartPrint != null) {
                    //----关闭连接----
                    mSmartPrint.DSCloseWifi();
                    mSmartPrint.zplStr = "";
                }
            }
        }
        // The ticket counters are reset on every return, whether or not anything printed.
        x = 1;
        y = 1;
        return result;
    }

}
