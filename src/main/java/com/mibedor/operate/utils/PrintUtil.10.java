package com.mibedor.operate.utils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.dascom.print.SmartPrint;
import com.mibedor.base.util.Logger;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.GoodTagBean;
import com.mibedor.operate.bean.OcOrderPaywayDto;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Lays out a sales ticket on a SmartPrint printer. Positions are absolute, so the order of the
 * calls does not decide where things land. The y values are kept in inches, built from mm2inch
 * offsets plus fixed inch steps.
 */
public class PrintUtil extends PrinterCode {
    Typeface fontface = null;

    LinkedList<String> linkList = new LinkedList<>();
    private SmartPrint mSmartPrint = null;
    double tailPos = 0.0;
    int fontSize = 20;
    int HeadY = 0;
    private Context context;
    private String print_ticket_remark;
    private int is_ticket_display_discount_code;
    private int is_ticket_display_vip_info;
    private int is_ticket_display_order_no;
    private int is_ticket_display_brand_logo;
    private int is_ticket_display_discount;
    private int is_ticket_display_shop_address;
    private int is_show_vip_info_baroque;
    private List<OcOrderPaywayDto> paywayList;

    private List<CustomerCards> customerCardsList;

    /**
     * Draws the totals, payment, remark, footer, member, tip and QR sections, starting at tailPos.
     * The parameters paywayList and customerCardsList hide the fields of the same name. mY grows
     * as sections add rows, so everything after a section moves down with it.
     */
    private void EprintTail(SalePrintDto salePrintDto, List<OrderPayWayBean> paywayList, List<CustomerCards> customerCardsList) {
        int mX_72 = 16;
        double mY = mm2inch(tailPos);
        // The optional parts row pushes the totals line down 4 mm.
        if (salePrintDto.getPartsAmount() != null) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), mY, fontface, false, fontSize, "配件");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mY, fontface, false, fontSize, salePrintDto.getPartsAmount().toString());
            mY += mm2inch(4d);
        }
        mSmartPrint.Print_HLine(0, mm2inch(12), mY, mm2inch(82), mm2inch(0.3));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), mY + 0.05, fontface, false, fontSize, "合计");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(73), mY + 0.05, fontface, false, fontSize, salePrintDto.getQty().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mY + 0.05, fontface, false, fontSize, salePrintDto.getAllAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), mY + 0.2, fontface, false, fontSize, "应收");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mY + 0.2, fontface, false, fontSize, salePrintDto.getAllAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), mY + 0.35, fontface, false, fontSize, "实收");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mY + 0.35, fontface, false, fontSize, salePrintDto.getAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), mY + 0.5, fontface, false, fontSize, "找零");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mY + 0.5, fontface, false, fontSize, salePrintDto.getRemainAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), mY + 0.75, fontface, false, fontSize, "收款明细：");
        mSmartPrint.Print_HLine(0, mm2inch(12), mY + 0.70, mm2inch(82), mm2inch(0.3));
        // linkList is a field reused across tickets, so it is emptied first to drop the previous
        // ticket's entries.
        linkList.clear();
        if (paywayList != null && paywayList.size() > 0) {
            for (int i = 0; i < paywayList.size(); i++) {
                String payWayStr = paywayList.get(i).getPayName() + ":" + paywayList.get(i).getAmount();
                linkList.add(payWayStr);
            }
            // Payments go two per row, starting at x = 27 mm. Each entry moves x right by its
            // GB2312 byte length × 1.5 mm, so a wide character takes 3 mm. For example "现金:100" is
            // 8 bytes, so x moves 12 mm and the next entry starts at 39 mm.
            double minus = 27;
            try {// 每行两项，依次打印各支付方式对应金额
                for (int j = 0; j < linkList.size(); j++) {
                    // Every even index after the first starts a new row 3 mm lower. mY itself
                    // moves, so every later section shifts down too.
                    if (j != 0 && j % 2 == 0) {
                        mY += mm2inch(3d);
                        minus = 27;
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(minus), mY + 0.75, fontface, false, fontSize, linkList.get(j));
                    minus += linkList.get(j).getBytes("GB2312").length * 1.5;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String order_remark = salePrintDto.getRemark();
        double offset_y = 0;
        double layoutY;
        // The literal text "null" is treated as no remark.
        if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
            order_remark = "订单备注：".concat(order_remark);
            if (order_remark.length() > 0 && order_remark.length() <= 30) {
                layoutY = mY + 0.87;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), layoutY, fontface, false, fontSize, order_remark);
            } else {
                // Longer remarks print in 30-character pieces, 3 mm apart. Only the last piece has
                // a space added. For example, 65 characters gives pieces 0–30, 30–60 and 60–65,
                // and offset_y is 6 mm after the loop.
                for (int i = 0; i <= order_remark.length() / 30; i++) {
                    if ((i + 1) * 30 >= order_remark.length()) {
                        layoutY = mY + 0.87 + offset_y;
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), layoutY, fontface, false, fontSize, order_remark.substring(i * 30, order_remark.length()) + " ");
                    } else {
                        layoutY = mY + 0.87 + offset_y;
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), layoutY, fontface, false, fontSize, order_remark.substring(i * 30, (i + 1) * 30));
                        offset_y += mm2inch(3d);
                    }
                }
            }
            // One more 3 mm is added so the footer clears the last remark line.
            offset_y += mm2inch(3d);
        }
        double printY = mY + 1.15 + offset_y;
        mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), printY, PrintUtil.this.fontface, false, fontSize, "打印：" + DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(55), printY, PrintUtil.this.fontface, false, fontSize, "输单：" + salePrintDto.getCreateTime());
        // Here 0 means show. The same holds for the discount and discount-code flags, while the
        // VIP, logo and member flags use 1.
        if (is_ticket_display_shop_address == 0) {
            String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
            String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
            if (!FileUtils.isEmpty(address)) {
                layoutY = mY + 1.27 + offset_y;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), layoutY, fontface, false, fontSize, address);
            }
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
                layoutY = mY + 1.4 + offset_y;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), layoutY, fontface, false, fontSize, "Tel:" + TEL);
            }
        }
        if (is_ticket_display_vip_info == 1) {
            if (!FileUtils.isEmpty(salePrintDto.getVipNo())) {
                layoutY = mY + 1 + offset_y;
                // Each score is cut to an int before the two are added.
                int score = salePrintDto.getBaseScore().intValue() + salePrintDto.getProScore().intValue();
                mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), layoutY, fontface, false, fontSize, "卡：" + salePrintDto.getVipNo() + "  本次积分：" + score + "  卡级别：" + salePrintDto.getWildcardName());
            }
        }

        // This 0.5 inch shift applies to every later section, whether or not the member block
        // prints.
        mY += 0.5;
        if (is_show_vip_info_baroque == 1 && !ListUtils.isEmpty(customerCardsList)) {
            mY += 0.4;
            layoutY = mY + 0.75 + offset_y;
            mSmartPrint.DSZPLPrintTextLine(mm2inch(45), layoutY, fontface, false, fontSize, "会员积分信息");
            layoutY = mY + 0.95 + offset_y;
            mSmartPrint.DSZPLPrintTextLine(mm2inch(16), layoutY, fontface, false, fontSize, "品牌名称");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(45), layoutY, fontface, false, fontSize, "累计积分");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(76), layoutY, fontface, false, fontSize, "有效积分");
            double y = 1.1;
            for (CustomerCards cards : customerCardsList) {
                layoutY = mY + y + offset_y;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(16), layoutY, fontface, false, fontSize, cards.getBrandName());
                mSmartPrint.DSZPLPrintTextLine(mm2inch(45), layoutY, fontface, false, fontSize, "" + cards.getRemainIntegral());
                mSmartPrint.DSZPLPrintTextLine(mm2inch(76), layoutY, fontface, false, fontSize, "" + cards.getAccumulatedIntegral());
                y += 0.14;
            }
            // y ends at 1.1 + 0.14 per card, so mY moves 0.1 + 0.14n inch. For example, 3 cards
            // move it 0.52 inch.
            mY += y - 1.0;
        }


        offset_y += mm2inch(1d);

        if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
            // Each sentence ending in "。" gets its own line, and a sentence longer than 29
            // characters is wrapped at 30. split drops trailing empty strings, so a tip made only
            // of "。" gives an empty array and prints nothing.
            String[] remarks = print_ticket_remark.split("。");
            if (remarks.length > 0) {
                double dynamic_offset_y = offset_y;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mY + offset_y + 1.0, fontface, false, fontSize, "特别提示");
                for (String s : remarks) {
                    if (s.length() > 29) {
                        for (int i = 0; i <= s.length() / 30; i++) {
                            if ((i + 1) * 30 >= s.length()) {
                                layoutY = mY + 1.1 + dynamic_offset_y;
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), layoutY, fontface, false, fontSize, s.substring(i * 30, s.length()));
                            } else {
                                layoutY = mY + 1.1 + dynamic_offset_y;
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), layoutY, fontface, false, fontSize, s.substring(i * 30, (i + 1) * 30));
                                dynamic_offset_y += mm2inch(3d);
                            }
                        }
                    } else {
                        layoutY = mY + 1.1 + dynamic_offset_y;
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(mX_72), layoutY, fontface, false, fontSize, s);
                    }
                    dynamic_offset_y += mm2inch(3d);
                }
                // This carries the tip height forward so the QR codes start below it.
                offset_y = dynamic_offset_y;
            }
        }
        if (!ListUtils.isEmpty(salePrintDto.getPrintQrCodeList())) {
            // qrCodeX switches between 0 and 45, so the codes sit at x = 20 mm and 65 mm.
            int qrCodeX = 0;
            int qrCodeW = 45;
            int qrCodeSize = 24;
            for (int i = 1; i <= salePrintDto.getPrintQrCodeList().size(); i++) {
                SalePrintDto.PrintQrCodeListBean codeBean = salePrintDto.getPrintQrCodeList().get(i - 1);
                layoutY = mY + 1.2 + offset_y;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(20 + qrCodeX), layoutY, fontface, false, fontSize, codeBean.getName());
                // This call takes millimetres, so the inch position is multiplied by 25.4.
                mSmartPrint.DSZPLPrintImageQRCodeMM(20 + qrCodeX, (mY + 1.32 + offset_y) * 25.4, qrCodeSize, codeBean.getValue());
                // 每行两个二维码，换行时回到左侧
                if (i != 1 && i % 2 == 0) {
                    mY += 1.1;
                    qrCodeX -= qrCodeW;
                } else {
                    qrCodeX += qrCodeW;
                    // An odd last code still moves mY down a full row.
                    if (i == salePrintDto.getPrintQrCodeList().size()) {
                        mY += 1.1;
                    }
                }
            }
        }
        if (!ListUtils.isEmpty(salePrintDto.getGiveOrderTicketList())) {
            layoutY = mY + 1.2 + offset_y;
            // The separator prints once, above all the gift tickets.
            mSmartPrint.PrintText(0, 1, mm2inch(13), layoutY, fontSize, fontSize, "*********************************************************************");
            for (SalePrintDto.GiveOrderTicketList list : salePrintDto.getGiveOrderTicketList()) {
                mSmartPrint.DSZPLPrintImageQRCodeMM(43, (mY + 1.4 + offset_y) * 25.4, 20, list.getTicketCode());
                layoutY = mY + 1.2 + offset_y + mm2inch(27);
                mSmartPrint.PrintCenterTextInCell(0, 30, mm2inch(mX_72), layoutY, mm2inch(80), 1, 1, list.getStr1());
                layoutY = mY + 1.2 + offset_y + mm2inch(32);
                mSmartPrint.PrintCenterTextInCell(0, 30, mm2inch(mX_72), layoutY, mm2inch(80), 1, 1, list.getStr2());
                mY += mm2inch(35d);
            }
        }
    }


    /**
     * Draws the logo, shop name, order barcode, order details and column headers.
     */
    private void EprintHead(SalePrintDto salePrintDto) {
        int HEAD_X = 16;
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");//初始化打印
        mSmartPrint.DSSetDirection(0);
        String bag = salePrintDto.getOrderNo();
        // Order numbers of 20 or more characters change the barcode defaults before the barcode is
        // drawn.
        if (bag.length() >= 20) {
            mSmartPrint.DSSetBarcodeDefaults(1, 3);
        }
        double logo_x = 24;
        double logo_y = 5;
        if (is_ticket_display_brand_logo == 1) {
            String filePath = FileUtils.getBrandLogoFile(context);
            if (!TextUtils.isEmpty(filePath)) {
                Logger.d(FileUtils.getBrandLogoFile(context) + " ");
                // If the file does not decode or resize to a bitmap, the brand text from
                // PrintBrandLogo is printed in place of the image.
                Bitmap bit = resizeImage(BitmapFactory.decodeFile(filePath), 400, 100);
                if (bit != null) {
                    mSmartPrint.DSSetThread(25);
                    mSmartPrint.DSZPLPrintImage(mm2inch(2 + logo_x), mm2inch(logo_y), bit, 300);
                } else {
                    PrintBrandLogo(logo_x, logo_y, salePrintDto.getShopMainBrandListStr());
                }
            } else {
                PrintBrandLogo(logo_x, logo_y, salePrintDto.getShopMainBrandListStr());
            }
        } else {
            PrintBrandLogo(logo_x, logo_y, salePrintDto.getShopMainBrandListStr());
        }
        if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
            mSmartPrint.PrintCenterTextInCell(0, 30, mm2inch(HEAD_X - 4), mm2inch(18), mm2inch(80), 1, 1, salePrintDto.getShopName());
        }
        // With the order-number flag at 1 the barcode is skipped, and HeadY = -11 moves every
        // later head line up 11 mm. HeadY is a field and is not reset here, so it stays for later
        // heads from this instance.
        if (is_ticket_display_order_no == 1) {
            HeadY = -11;
        } else {
            mSmartPrint.PrintCode128(0, 30, mm2inch(HEAD_X + 12), mm2inch(22), 0.3, 26, 28, true, false, bag);//打印条形码
        }
        if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(HEAD_X), mm2inch(HeadY + 35), fontface, false, fontSize, "原单号： " + salePrintDto.getOldOrderNo());
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(HEAD_X), mm2inch(HeadY + 35), fontface, false, fontSize, "单号： " + bag);
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(HEAD_X), mm2inch(HeadY + 39), fontface, false, fontSize, "交易日： " + salePrintDto.getOutDate());

        if (!FileUtils.isEmpty(salePrintDto.getBusinessTypeStr())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(HeadY + 35), fontface, false, fontSize, "    类型： " + salePrintDto.getBusinessTypeStr());
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(HeadY + 35), fontface, false, fontSize, "    类型： ");
        }
        if (!FileUtils.isEmpty(salePrintDto.getRandomCode())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(74), mm2inch(HeadY + 35), fontface, false, fontSize, "随机码：" + salePrintDto.getRandomCode());
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(HeadY + 39), fontface, false, fontSize, "    营业员： " + salePrintDto.getAssistantName());
        mSmartPrint.Print_HLine(0, mm2inch(12), mm2inch(HeadY + 43), mm2inch(82), mm2inch(0.3));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(HEAD_X), mm2inch(43.5 + HeadY), fontface, false, fontSize, "产品");
        // 0 shows the list price and discount columns.
        if (is_ticket_display_discount == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(43.5 + HeadY), fontface, false, fontSize, "牌价");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(43.5 + HeadY), fontface, false, fontSize, "折扣");
        }
        if (is_ticket_display_discount_code == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(52), mm2inch(43.5 + HeadY), fontface, false, fontSize, "扣率代码");
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(73), mm2inch(43.5 + HeadY), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(84), mm2inch(43.5 + HeadY), fontface, false, fontSize, "金额");
        mSmartPrint.Print_HLine(0, mm2inch(12), mm2inch(HeadY + 47), mm2inch(82), mm2inch(0.3));
    }


    /**
     * Prints one goods tag. The Wi-Fi link is closed only after the last of nums goods (persent ==
     * nums - 1) and its last copy (end == count - 1).
     */
    private boolean printGood(GoodTagBean goodTagBean, int persent, int nums, int end) {
        mX_80 = 16;
        boolean result = super.printGoods(goodTagBean, 0);
        if (nums - 1 == persent && end == goodTagBean.getCount() - 1) {
            if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
                mSmartPrint.DSCloseWifi();
            }
        }
        return result;
    }
}
