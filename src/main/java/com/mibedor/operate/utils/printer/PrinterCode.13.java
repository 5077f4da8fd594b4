package com.mibedor.operate.utils.printer;

import android.content.Context;
import android.text.TextUtils;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.DateUtil;
import com.mibedor.operate.utils.FileUtils;
import com.mibedor.operate.utils.ListUtils;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class PrinterCode extends PrinterUtils {
    /* 开始打印小票,小票80mm规格（长*宽） mm单位 */
    protected boolean EPrintSaleList80mm(Context context, SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList,
                                         String print_ticket_remark, int is_ticket_display_order_no, int ticket_display_styleno_itemcode, int is_ticket_display_discount,
                                         int is_ticket_display_item_name, int is_ticket_display_discount_code, int is_ticket_display_shop_address, int is_show_vip_info_baroque,
                                         int is_ticket_display_vip_info) {

        mPrintContext = context;
        // All columns are placed as offsets from this base, with text starting at +12 to +14.
        double xPos = mX_80 - 12;
        boolean isPrintH = true;
        int paperHeight = 45;
        double createTextHeight = 48;
        String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
        // 控制品牌显示，0显示，1不显示。
        int is_ticket_display_brand_no = PreferenceUtils.getPrefInt(context, "is_ticket_display_brand_no", 1);

        // A null ticket or an empty or null detail list prints nothing and returns false, and the
        // printer is never started.
        if (salePrintDto != null && orderDtlList != null && orderDtlList.size() > 0) {

            int detailSize = orderDtlList.size();

            // 9 per detail row matches the 9.02 advance per row in the loop below.
            paperHeight += detailSize * 9;
            //品牌字段
            HashMap<String, String> map_result = new HashMap<String, String>();
            // The map is keyed by item code, so several detail lines with the same code give one
            // brand row, carrying the brand of the last such line. The height of 6 plus 4 per
            // distinct code covers the brand table drawn after the details.
            if (0 == is_ticket_display_brand_no) {
                for (SalesDtlBean mSalesDtlBean : orderDtlList) {
                    map_result.put(mSalesDtlBean.getItemCode(), mSalesDtlBean.getBrandNo());
                }
                paperHeight += 6 + map_result.size() * 4;
            }

            if (salePrintDto.getPartsAmount() != null) {
                paperHeight += 4;
            }
            // This fixed height covers the totals, payment, date and address block drawn by
            // EPrintTail.
            paperHeight += 56;
            if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
                String split[] = print_ticket_remark.split("。");
                if (split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        if (split[i].length() > 25) {
                            // A sentence longer than 25 characters takes length / 25 + 1 lines of
                            // 3 each, so 60 characters give 3 lines and 9 in height. Sentences are
                            // split on "。", which is dropped from the printed text.
                            for (int j = 0; j <= split[i].length() / 25; j++) {
                                paperHeight += 3;
                            }
                        } else {
                            paperHeight += 3;
                        }
                    }
                }
            }
            if (!FileUtils.isEmpty(salePrintDto.getRemark())) {
                // Only the length is used here. It equals the length of "订单备注：" plus the remark as
                // printed in EPrintTail, so the order of concatenation does not matter.
                String orderRemark = salePrintDto.getRemark() + "订单备注：";
                if (orderRemark.length() > 25) {
                    for (int j = 0; j <= orderRemark.length() / 25; j++) {
                        paperHeight += 3;
                    }
                } else {
                    paperHeight += 3;
                }
            }
            if (is_show_vip_info_baroque == 1 && !ListUtils.isEmpty(customerCardsList)) {
                paperHeight += customerCardsList.size() * 5;
            }

            // Codes are laid out two per row at 35 each, so this adds ceil(n / 2) rows. For
            // example, 1 code gives 35, 3 codes give (1 + 1) * 35 = 70, and 4 codes give 70. This
            // matches the row advance in EPrintTail.
            if (!ListUtils.isEmpty(salePrintDto.getPrintQrCodeList())) {
                if (salePrintDto.getPrintQrCodeList().size() == 1) {
                    paperHeight += 35;
                } else {
                    if (salePrintDto.getPrintQrCodeList().size() % 2 == 0) {
                        paperHeight += (salePrintDto.getPrintQrCodeList().size() / 2) * 35;
                    } else {
                        paperHeight += ((salePrintDto.getPrintQrCodeList().size() / 2) + salePrintDto.getPrintQrCodeList().size() % 2) * 35;
                    }
                }
            }
            if (!ListUtils.isEmpty(salePrintDto.getGiveOrderTicketList())) {
                paperHeight += salePrintDto.getGiveOrderTicketList().size() * 35;
            }
            // 控制是否显示单号。
            if (1 == is_ticket_display_order_no) {
                // Showing the order number moves the first detail row up 11 and shortens the page
                // by the same amount, keeping the rows inside the computed height.
                paperHeight -= 11;
                createTextHeight -= 11;
            }


            // The page height is passed only once, here. Every height addition above must stay
            // before this call and must match the drawing code below, so any row added to the tail
            // needs its height added above as well. The extra 10 is padding on top of the computed
            // height.
            setPrinterAndDarkStart(paperHeight + 10, 10);
            setDirection(0);

            /* 开始渲染单据 */

            for (int i = 0; i < detailSize; i++) {
                // The header is drawn once, before the first row.
                if (isPrintH) {
                    EPrintHead(salePrintDto, xPos, is_ticket_display_order_no, is_ticket_display_discount, is_ticket_display_discount_code);
                    isPrintH = false;
                }

                /* 显示款号或代码 */
                if(0 == ticket_display_styleno_itemcode){
                    if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
                        PrintText(xPos + 14, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getStyleNo());
                    }
                } else {
                    PrintText(xPos + 14, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getItemCode());
                }

                if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
                    PrintText(xPos + 14, createTextHeight + 4, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
                } else {
                    PrintText(xPos + 14, createTextHeight + 4, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getSizeNo());
                }

                /* 商品名称 start */
                if (0 == is_ticket_display_item_name) {
                    PrintText(xPos + 34, createTextHeight + 4, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getItemName());
                }


                if (0 == is_ticket_display_discount) {
                    // 标签价为0时，标签价和折扣都显示"--"
                    if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
                        PrintText(xPos + 42, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getTagPrice().toString());
                        PrintText(xPos + 59, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
                    } else {
                        PrintText(xPos + 42, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "--");
                        PrintText(xPos + 59, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "--");
                    }
                }

                /* 中间内容 start */
                if (0 == is_ticket_display_discount_code) {
                    PrintText(xPos + 50, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getDiscountCode());
                }
                PrintText(xPos + 68, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getQty().toString());
                PrintText(xPos + 74, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getAmount().toString());

                // The dashed separator goes only between rows, so the last row advances 8.02
                // instead of 9.02.
                if (i < orderDtlList.size() - 1) {
                    PrintText(xPos + 12, createTextHeight + 6, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -");
                    createTextHeight += 9.02;
                } else {
                    createTextHeight += 8.02;
                }

            }


            // 对应的品牌号字段显示。
            if (0 == is_ticket_display_brand_no) {
                // The header takes 1 + 3 + 1 and each distinct code takes 4, which fits inside the
                // 6 + 4n reserved above.
                Print_HLine(xPos + 12, createTextHeight, 72, 0.4);
                createTextHeight += 1;
                PrintText(xPos + 14, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "产品");
                PrintText(xPos + 42, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "品牌");
                createTextHeight += 3;
                Print_HLine(xPos + 12, createTextHeight, 72, 0.3);
                createTextHeight += 1;
                // HashMap iteration order is unspecified, so brand rows need not follow the order
                // of the detail lines.
                for (Map.Entry<String, String> entry : map_result.entrySet()) {
                    String itemCode = entry.getKey();
                    String brandNo = entry.getValue();
                    PrintText(xPos + 14, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, itemCode);
                    PrintText(xPos + 42, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, brandNo);
                    createTextHeight += 4;
                }
            }
            EPrintTail(salePrintDto, orderPayWayList, customerCardsList, createTextHeight, xPos, is_ticket_display_shop_address,
                    is_ticket_display_vip_info, is_show_vip_info_baroque,
                    print_ticket_remark, address, TEL);

            // 打印结束,开始裁纸
            SetCutter(1, true);

            return setPrinterEnd();
        }
        return false;

    }

    /* 打印包尾部分 */
    private void EPrintTail(SalePrintDto salePrintDto, List<OrderPayWayBean> paywayList, List<CustomerCards> customerCardsList, double tailPos, double xPos,
                            int is_ticket_display_shop_address, int is_ticket_display_vip_info, int is_show_vip_info_baroque,
                            String print_ticket_remark, String address, String TEL) {
        double createTextHeight = tailPos;
        double thick = 0.3;

        /* 配件金额 start */
        if (salePrintDto.getPartsAmount() != null) {
            PrintText(xPos + 14, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "配件");
            PrintText(xPos + 74, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, salePrintDto.getPartsAmount().toString());
            createTextHeight += 4;
        }

        /* 折线 start */
        Print_HLine(xPos + 12, createTextHeight, 72, thick);
        // The rows below the line are 3.81 apart: 1.27, 5.08, 8.89 and 12.7. Both 合计 and 应收 show
        // getAllAmount. All four amounts are read with toString and must not be null.
        PrintText(xPos + 14, createTextHeight + 1.27, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "合计");
        PrintText(xPos + 68, createTextHeight + 1.27, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, salePrintDto.getQty().toString());
        PrintText(xPos + 74, createTextHeight + 1.27, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, salePrintDto.getAllAmount().toString());
        PrintText(xPos + 14, createTextHeight + 5.08, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "应收");
        PrintText(xPos + 74, createTextHeight + 5.08, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, salePrintDto.getAllAmount().toString());
        PrintText(xPos + 14, createTextHeight + 8.89, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "实收");
        PrintText(xPos + 74, createTextHeight + 8.89, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, salePrintDto.getAmount().toString());
        PrintText(xPos + 14, createTextHeight + 12.7, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "找零");
        PrintText(xPos + 74, createTextHeight + 12.7, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, salePrintDto.getRemainAmount().toString());
        PrintText(xPos + 14, createTextHeight + 19.05, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "收款明细：");

        // This line sits between the change row at 12.7 and the payment label at 19.05.
        Print_HLine(xPos + 12, createTextHeight + 17.78, 72, thick);

        double X = 0;
        LinkedList<String> linkList = new LinkedList<>();
        double line = 0;
        if (paywayList != null && paywayList.size() > 0) {
            for (int i = 0; i < paywayList.size(); i++) {
                String str = paywayList.get(i).getPayName() + ":" + paywayList.get(i).getAmount();
                linkList.add(str);
            }
            X = 27;
            try {
                for (int i = 0; i < linkList.size(); i++) {
                    // Two payments fit on a row, so the third, fifth and later entries each start
                    // a new row 3 lower, back at X = 27. This moves createTextHeight itself, so
                    // every section below shifts down with it.
                    if (i != 0 && i % 2 == 0) {
                        createTextHeight += 3;
                        X = 27;
                    }
                    PrintText(xPos + X, createTextHeight + 19.05, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, linkList.get(i));
                    // Width is estimated as the GB2312 byte count times 1.5, so a Chinese
                    // character counts twice as wide as a Latin one. For example, "现金:100.00" is
                    // 11 bytes and moves X by 16.5. If encoding fails, the exception is only
                    // logged and the remaining payments are not printed.
                    X += linkList.get(i).getBytes("GB2312").length * 1.5;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /* 订单备注 start */
        String order_remark = salePrintDto.getRemark();
        if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
            // The prefix is part of the wrapped text, so the first line holds the prefix plus 20
            // remark characters. For example, a 30-character remark becomes 35 characters, printed
            // as a 25-character line and a 10-character line, leaving line at 6.
            order_remark = "订单备注：".concat(order_remark);
            if (order_remark.length() <= 0 || order_remark.length() > 25) {
                for (int i = 0; i <= (order_remark.length() / 25); i++) {
                    if ((i + 1) * 25 >= order_remark.length()) {
                        PrintText(xPos + 14, createTextHeight + 22.86 + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, order_remark.substring(i * 25, order_remark.length()) + " ");
                    } else {
                        PrintText(xPos + 14, createTextHeight + 22.86 + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, order_remark.substring(i * 25, (i + 1) * 25));
                        line += 3;
                    }
                }
            } else {
                PrintText(xPos + 14, createTextHeight + 22.86, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, order_remark);
            }
            line += 3;
        }

        /* 单据信息以及地址 start */
        PrintText(xPos + 14, createTextHeight + 29.21 + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "打印：" + DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
        PrintText(xPos + 51, createTextHeight + 29.21 + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "输单：" + salePrintDto.getCreateTime());
        // Flag 0 shows the address, which is printed even when empty. The phone is skipped when it
        // is empty or the literal "null".
        if (0 == is_ticket_display_shop_address) {
            PrintText(xPos + 14, createTextHeight + 32.258 + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, address);
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
                PrintText(xPos + 14, createTextHeight + 35.56 + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "Tel:" + TEL);
            }
        }
        // VIP信息展示开关
        if (1 == is_ticket_display_vip_info && !FileUtils.isEmpty(salePrintDto.getVipNo())) {
            PrintText(xPos + 14, createTextHeight + 25.4 + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "卡：" + salePrintDto.getVipNo()
                    + "  本次积分：" + (salePrintDto.getBaseScore().intValue() + salePrintDto.getProScore().intValue())
                    + "  卡级别：" + salePrintDto.getWildcardName());
        }

        // Everything from here on is drawn 12.7 lower.
        createTextHeight += 12.7;
        if (1 == is_show_vip_info_baroque && !ListUtils.isEmpty(customerCardsList)) {
            createTextHeight += 10.16;
            PrintText(xPos + 45, createTextHeight + 19.05 + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "会员积分信息");
            PrintText(xPos + 16, createTextHeight + 24.13 + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "品牌名称");
            PrintText(xPos + 45, createTextHeight + 24.13 + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "累计积分");
            PrintText(xPos + 71, createTextHeight + 24.13 + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "有效积分");
            double inch = 28;
            for (CustomerCards items : customerCardsList) {
                PrintText(xPos + 16, createTextHeight + inch + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, items.getBrandName());
                PrintText(xPos + 45, createTextHeight + inch + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, items.getRemainIntegral() + "");
                PrintText(xPos + 71, createTextHeight + inch + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, items.getAccumulatedIntegral() + "");
                inch += 3.556;
            }
            // Later sections move down by the table height. With 2 cards, inch ends at 28 + 2 *
            // 3.556 = 35.112, adding 9.712.
            createTextHeight += inch - 25.4;
        }
        // This adds one unit of gap before the tip text.
        line++;

        if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
            String split[] = print_ticket_remark.split("。");
            if (split.length > 0) {
                // temPos starts at the current offset, and each sentence adds 3 per wrapped line
                // plus 4 after it. line follows temPos so the QR codes start below the last
                // sentence.
                double temPos = line;
                PrintText(xPos + 44, createTextHeight + line + 25.4, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "特别提示");
                for (String textLine : split) {
                    if (textLine.length() > 25) {
                        for (int j = 0; j <= textLine.length() / 25; j++) {
                            if ((j + 1) * 25 >= textLine.length()) {
                                PrintText(xPos + 13, createTextHeight + 27.94 + temPos, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, textLine.substring(j * 25, textLine.length()));
                            } else {
                                PrintText(xPos + 13, createTextHeight + 27.94 + temPos, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, textLine.substring(j * 25, (j + 1) * 25));
                                temPos += 3;
                            }
                        }
                    } else {
                        PrintText(xPos + 13, createTextHeight + 27.94 + temPos, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, textLine);
                    }
                    temPos += 4;
                    line = temPos;
                }

            }

        }
        //打印二维码
        int count = 0;
        if (!ListUtils.isEmpty(salePrintDto.getPrintQrCodeList())) {
            for (int i = 1; i <= salePrintDto.getPrintQrCodeList().size(); i++) {
                SalePrintDto.PrintQrCodeListBean body = salePrintDto.getPrintQrCodeList().get(i - 1);

                // 每一行显示两个二维码
                PrintText(xPos + 12 + count, createTextHeight + line + 30.48, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, body.getName());
                Print_QRCode(xPos + 12 + count, createTextHeight + line + 33.528, 30, body.getValue());
                // An even position ends a row: the vertical position moves down 35 and the
                // horizontal offset returns to 0. An odd position shifts the next code 40 to the
                // right. With 3 codes they go at +0 and +40, then +0 on a second row. An odd last
                // code still advances 35, so later sections start below it.
                if (i != 1 && i % 2 == 0) {
                    createTextHeight += 35;
                    count -= 40;
                } else {
                    count += 40;
                    //如果是最后一个
                    if (i == salePrintDto.getPrintQrCodeList().size()) {
                        createTextHeight += 35;
                    }
                }
            }
        }

        //打印订单转票
        if (!ListUtils.isEmpty(salePrintDto.getGiveOrderTicketList())) {
            // The star divider is drawn once. Each ticket below gets a size-20 QR code and two
            // centered XL lines, 27 and 32 under the divider, taking 35 in all.
            PrintText(xPos + 13, createTextHeight + line + 30.48, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "*********************************************************************");
            for (SalePrintDto.GiveOrderTicketList body : salePrintDto.getGiveOrderTicketList()) {
                Print_QRCode(xPos + 37, createTextHeight + line + 35.559999999999995, 20, body.getTicketCode());
                PrintCenterTextInCell(xPos + 7, createTextHeight + line + 30.48 + 27, 80, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.XL, body.getStr1());
                PrintCenterTextInCell(xPos + 7, createTextHeight + line + 30.48 + 32, 80, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.XL, body.getStr2());
                createTextHeight += 35;
            }
        }
    }

}
