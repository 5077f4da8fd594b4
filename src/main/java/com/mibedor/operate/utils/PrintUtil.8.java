package com.mibedor.operate.utils;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.dascom.print.SmartPrint;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.LinkedList;
import java.util.List;

public class PrintUtil extends PrinterCode {
    private List<OrderPayWayBean> orderPayWayList;
    private List<SalesDtlBean> orderDtlList;
    private List<CustomerCards> customerCardsList;
    private String ticket_print_weixin_qrcode; // 微信二维码标志
    private String ticket_print_weibo_qrcode; // 微博二维码标志
    private String print_ticket_remark; // 小票备注
    private int is_show_vip_info_baroque; // 是否打印会员积分信息
    private int is_ticket_display_vip_info; // 是否打印本次积分
    private SmartPrint mSmartPrint = null;

    private void NewprintTail(List<OrderPayWayBean> orderPayWayList, SalePrintDto salePrintDto,
                              List<CustomerCards> customerCardsList) {
        // tailPos is in millimetres, and all offsets added below are in inches.
        double printHight = mm2inch(tailPos);
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.05 + printHight, fontface, false, fontSize, "合计");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(78), 0.05 + printHight, fontface, false, fontSize, salePrintDto.getQty()
                .toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(86), 0.05 + printHight, fontface, false, fontSize, salePrintDto
                .getAllAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.20 + printHight, fontface, false, fontSize, "应收");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(86), 0.20 + printHight, fontface, false, fontSize, salePrintDto
                .getAllAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.35 + printHight, fontface, false, fontSize, "实收");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(86), 0.35 + printHight, fontface, false, fontSize, salePrintDto
                .getAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.5 + printHight, fontface, false, fontSize, "找零");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(86), 0.5 + printHight, fontface, false, fontSize, salePrintDto
                .getRemainAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.75 + printHight, fontface, false, fontSize, "收款明细：");
        // linkList is a shared field, so it is cleared to keep entries from an earlier ticket out
        // of this one.
        linkList.clear();
        // With no payment entries, nothing after the payment label is printed: no lines, VIP info,
        // remark or QR codes.
        if (orderPayWayList != null && orderPayWayList.size() > 0) {
            for (int i = 0; i < orderPayWayList.size(); i++) {
                String payWayStr = orderPayWayList.get(i).getPayName() + ":" + orderPayWayList.get(i).getAmount();
                linkList.add(payWayStr);
            }
            double pos = 15;
            double ymoneyPos = printHight;
            try {
                for (int k = 0; k < linkList.size(); k++) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), 0.75 + ymoneyPos, fontface, false, fontSize,
                            linkList.get(k));
                    // Each payment entry is placed after the previous one, advancing 1.5 mm per
                    // GB2312 byte, so a Chinese character takes 3 mm. For example, "现金:100.00" is
                    // 4+1+6 = 11 bytes, so the next entry moves 16.5 mm right. If encoding fails,
                    // the remaining entries are not printed.
                    pos = pos + linkList.get(k).getBytes("GB2312").length * 1.5;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mSmartPrint.Print_HLine(0, mm2inch(1), printHight, mm2inch(100), mm2inch(0.3));
            mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.69, mm2inch(100), mm2inch(0.3));
            if (is_ticket_display_vip_info == 1 && !FileUtils.isEmpty(salePrintDto.getVipNo())) {
                // 打印本次积分信息
                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.95 + printHight, fontface, false, fontSize, "会员卡号："
                        + salePrintDto.getVipNo() + "  本次积分："
                        + (salePrintDto.getBaseScore().intValue() + salePrintDto.getProScore().intValue()) + "  卡级别：" +
                        salePrintDto.getWildcardName());
                // Pushes the following sections down to make room for the VIP line.
                printHight += 0.5;
            }

            if (is_show_vip_info_baroque == 1 && !ListUtils.isEmpty(customerCardsList)) {
                mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.72, mm2inch(100), mm2inch(0.3));
                mSmartPrint.DSZPLPrintTextLine(mm2inch(43), 0.75 + printHight, fontface, false, fontSize, "会员积分信息");
                mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.89, mm2inch(100), mm2inch(0.3));
                mSmartPrint.DSZPLPrintTextLine(mm2inch(10), 0.95 + printHight, fontface, false, fontSize, "品牌名称");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(45), 0.95 + printHight, fontface, false, fontSize, "累计积分");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(80), 0.95 + printHight, fontface, false, fontSize, "有效积分");
                double inch = 1.10;
                for (CustomerCards cards : customerCardsList) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(10), printHight + inch, fontface, false, fontSize,
                            cards.getBrandName());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(45), printHight + inch, fontface, false, fontSize,
                            cards.getRemainIntegral() + "");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(80), printHight + inch, fontface, false, fontSize,
                            cards.getAccumulatedIntegral() + "");
                    inch += 0.14;
                }
                printHight += 0.6;
            }

            printHight = printHight + 0.1;
            double i = mm2inch(2);
            // The literal "null" string is treated the same as an empty setting.
            if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
                String[] remarks = print_ticket_remark.split("。");
                if (remarks.length > 0) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(45), 0.85 + printHight, fontface, false, fontSize, "特别提示");
                    for (String remark : remarks) {
                        if (remark.length() > 40) {
                            // Splits a long remark into 41-character lines, running length/41 + 1
                            // times. For example, a 90-character remark prints characters 0–41,
                            // 41–82 and 82–90.
                            for (int j = 0; j <= remark.length() / 41; j++) {
                                if ((j + 1) * 41 >= remark.length()) {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.9 + printHight + i, fontface, false,
                                            fontSize, remark.substring(j * 41, remark.length()) + " ");
                                } else {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.9 + printHight + i, fontface, false,
                                            fontSize, remark.substring(j * 41, (j + 1) * 41));
                                    i += mm2inch(3);
                                }
                            }
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.9 + printHight + i, fontface, false, fontSize,
                                    remark);
                        }
                        // Moves down 3 mm after a short remark or the last chunk of a long one;
                        // each earlier chunk already advanced at its own line.
                        i += mm2inch(3);
                    }
                }
            }

            if (!TextUtils.isEmpty(ticket_print_weixin_qrcode) && !ticket_print_weixin_qrcode.equals("null")) {
                // Offsets here are in inches, and multiplying by 25.4 converts them for the
                // millimetre-based QR call. The code is placed 1 inch below the remark block.
                mSmartPrint.DSZPLPrintImageQRCodeMM(19, (printHight + i + 1) * 25.4, 23, ticket_print_weixin_qrcode);
            }
            if (!TextUtils.isEmpty(ticket_print_weibo_qrcode) && !ticket_print_weibo_qrcode.equals("null")) {
                mSmartPrint.DSZPLPrintImageQRCodeMM(67, (printHight + i + 1) * 25.4, 23, ticket_print_weibo_qrcode);
            }
        }
    }

    Typeface fontface = null;

    int x = 1;
    int y = 1;

    LinkedList<String> linkList = new LinkedList<String>();

    double tailPos = 0;
    int fontSize = 20;

    /**
     * Converts to black and white using weighted luminance, keeping each pixel's alpha. Pure red
     * gives 255×0.30 = 76, which is at or below 167, so it turns black. Pixels are written to a
     * copy, and the copy is returned.
     */
    public static Bitmap gray2Binary(Bitmap graymap) {
        // 得到图形的宽度和长度
        int width = graymap.getWidth();
        int height = graymap.getHeight();
        // 创建二值化图像
        Bitmap binarymap = null;
        binarymap = graymap.copy(Bitmap.Config.ARGB_8888, true);
        // 依次循环，对图像的像素进行处理
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                // 得到当前像素的值
                int col = binarymap.getPixel(i, j);
                // 得到alpha通道的值
                int alpha = col & 0xFF000000;
                // 得到图像的像素RGB的值
                int red = (col & 0x00FF0000) >> 16;
                int green = (col & 0x0000FF00) >> 8;
                int blue = (col & 0x000000FF);
                // 用公式X = 0.3×R+0.59×G+0.11×B计算出X代替原来的RGB
                int gray = (int) ((float) red * 0.30 + (float) green * 0.59 + (float) blue * 0.11);
                // 对图像进行二值化处理
                if (gray <= 167) {
                    gray = 0;
                } else {
                    gray = 255;
                }
                // 新的ARGB
                int newColor = alpha | (gray << 16) | (gray << 8) | gray;
                // 设置新图像的当前像素值
                binarymap.setPixel(i, j, newColor);
            }
        }
        return binarymap;
    }

    /**
     * Prints the sale ticket page by page: the header, then item rows, then the totals tail.
     * Returns the result of the final print call, and false when there are no items or no sale.
     */
    public boolean MSGPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
                                    List<OrderPayWayBean> orderPayWayList, int isEnd) {
        boolean fl = false;
        boolean printH = true;
        double yPos = 50;

        if (salePrintDto != null) {
            mSmartPrint.SetPageLength(mm2inch(136));
            if (orderDtlList != null && orderDtlList.size() > 0) {

                int num = orderDtlList.size();

                // Increments x each time the running item height passes 125, restarting from 50.
                // At 4.02 per item, 50 + 18×4.02 = 122.36 still fits, and the 19th item wraps.
                for (int i = 0; i < num; i++) {
                    yPos += 4.02;
                    if (yPos < 125) {
                        continue;
                    } else {
                        yPos = 50;
                        x++;
                    }
                }

                // Increments x again when fewer than 30 units remain below 125 after the last
                // item.
                if (yPos + 30 >= 125 && yPos != 44) {
                    x++;
                }
                // 初始打印位置，先打印头部，再打印尾部
                yPos = 43;
                for (int i = 0; i < num; i++) {
                    if (printH) {
                        MSGprintHead(salePrintDto);
                    }
                    // 商品编码
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(
                            i).getItemCode());
                    // 颜色-尺码
                    if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(yPos), fontface, false, fontSize, orderDtlList
                                .get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(yPos), fontface, false, fontSize, orderDtlList
                                .get(i).getSizeNo());
                    }

                    if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(yPos), fontface, false, fontSize, orderDtlList
                                .get(i).getTagPrice().toString());
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(57), mm2inch(yPos), fontface, false, fontSize,
                                price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(yPos), fontface, false, fontSize, "--");
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(57), mm2inch(yPos), fontface, false, fontSize, "--");
                    }

                    // 销售价
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(i)
                            .getSettlePrice().toString());
                    // 销售数量
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(i)
                            .getQty().toString());
                    // 金额
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(91), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(i)
                            .getAmount().toString());
                    // 金额
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(91), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(i)
                            .getAmount().toString());

                    if (!FileUtils.isEmpty(orderDtlList.get(i).getSaleCode())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(yPos + 4), fontface, false, fontSize,
                                "专柜销售码:" + orderDtlList.get(i).getSaleCode());
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(yPos + 4), fontface, false, fontSize, "专柜销售码:");
                    }
                    // Each item takes two rows: the code row and the sales-code row 4 below it.
                    yPos += 4.02 * 2;

                    // Page-break limits are 70 with a remark and 84 without. Starting at 43 and
                    // adding 8.04 per item, a page holds 4 items with a remark and 6 without.
                    if (yPos < 70 && !FileUtils.isEmpty(print_ticket_remark)) {
                    } else if (FileUtils.isEmpty(print_ticket_remark) && yPos < 84) {
                    } else {
                        y++;
                        mSmartPrint.DSZPLSetCutter(1, true);
                        mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
                        yPos = 43;
                        printH = true;
                        // Skips setting printH to false, so the next item starts the new page with
                        // a header.
                        continue;
                    }
                    printH = false;
                }
                // 打印尾部
                if (yPos == 43) {
                    MSGprintHead(salePrintDto);

                    tailPos = 43;
                    MSGprintTail(orderPayWayList, salePrintDto);
                } else if (yPos + 70 < 136 && !FileUtils.isEmpty(print_ticket_remark)) {
                    tailPos = yPos + 1;
                    MSGprintTail(orderPayWayList, salePrintDto);
                } else if (FileUtils.isEmpty(print_ticket_remark) && yPos + 43 < 136) {
                    tailPos = yPos + 1;
                    MSGprintTail(orderPayWayList, salePrintDto);
                } else {
                    // Otherwise the tail moves to a new page with its own header.
                    y++;
                    mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
                    MSGprintHead(salePrintDto);

                    tailPos = 43;
                    MSGprintTail(orderPayWayList, salePrintDto);
                }
                mSmartPrint.DSZPLSetCutter(1, true);
                fl = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
            }
            // Wi-Fi is closed only when isEnd is 1 and salePrintDto is non-null, whether or not
            // anything was printed.
            if (isEnd == 1) {
                if (mSmartPrint != null) {
                    if (mSmartPrint.DSWifiState()) {
                        mSmartPrint.DSCloseWifi();
                    }
                }
            }
        }
        // x and y are reset so page counting starts over on the next call, even when nothing was
        // printed.
        x = 1;
        y = 1;
        return fl;
    }

}
