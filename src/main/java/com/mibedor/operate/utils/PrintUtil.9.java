package com.mibedor.operate.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.dascom.print.SmartPrint;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Lays out a sale ticket on the printer page. Positions are given in millimetres and passed
 * through mm2inch.
 */
public class PrintUtil extends PrinterCode {
    private SmartPrint mSmartPrint = null;
    Typeface fontface = null;
    int x = 1;
    int y = 1;
    LinkedList<String> linkList = new LinkedList<>();
    /**
     * Vertical position in millimetres where the tail begins, set after the item rows are placed.
     */
    double tailPos = 0;
    int fontSize = 20;
    private Context context;

    private int is_show_vip_info_baroque;//是否显示会员信息
    private int is_ticket_display_item_name;//打印小票商品名称配置,1不打印，0打印
    private int is_ticket_display_order_no;//打印小票订单号配置,1不打印，0打印
    private int is_ticket_display_discount;//打印小票折扣配置,1不打印，0打印
    /**
     * Any value other than 0 prints the item code.
     */
    private int ticket_display_styleno_itemcode;//打印款号或者SKU配置,0款号，1SKU
    private int is_ticket_display_discount_code;//打印折扣码配置,1不打印，0打印
    private String print_ticket_remark;//打印备注
    private List<SalesDtlBean> orderDtlList;//销售明细数据
    private List<OrderPayWayBean> orderPayWayList;//销售支付明细数据
    private List<CustomerCards> customerCardsList;//会员卡数据


    /**
     * 销售尾部信息配置
     * @param orderPayWayList 销售支付明细数据
     * @param salePrintDto 销售单头尾数据
     */
    private void MSGprintTail(List<OrderPayWayBean> orderPayWayList, SalePrintDto salePrintDto) {
        // tailPos is in millimetres. The offsets below are added after conversion, so they are in
        // mm2inch's output unit, and the tail rows sit 0.15 of that unit apart.
        double printHight = mm2inch(tailPos);
        mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.05, fontface, false, fontSize, "合计");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.05, fontface, false, fontSize, salePrintDto.getQty().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.05, fontface, false, fontSize, salePrintDto.getAllAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(61), printHight + 0.2, fontface, false, fontSize, "码尚购优惠");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.2, fontface, false, fontSize, salePrintDto.getFfanSubsidyAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(64), printHight + 0.35, fontface, false, fontSize, "商场优惠");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.35, fontface, false, fontSize, salePrintDto.getMerchantDiscountAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(61), printHight + 0.5, fontface, false, fontSize, "码尚购支付");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.5, fontface, false, fontSize, salePrintDto.getPaidAmount().toString());
        linkList.clear();
        // A null or empty payment list leaves only the four summary rows: no rules, order id,
        // images, remark or footer.
        if (orderPayWayList != null && orderPayWayList.size() > 0) {
            mSmartPrint.Print_HLine(0, mm2inch(62), printHight, mm2inch(38), mm2inch(0.3));
            mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.69, mm2inch(100), mm2inch(0.3));
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1), printHight + 0.72, fontface, false, fontSize, "专柜订单号:" + salePrintDto.getMerchantOrderId());
            mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 1.75, mm2inch(100), mm2inch(0.3));
            int logoWide = 180;//logo宽度
            int logoHeight = 180;//logo的高度
            int qrWide = 200;//二维码的宽度
            int qrHeight = 200;//二维码的高度
            Bitmap logobitmap = resizeImage(FileUtils.getBitmap(salePrintDto.getPrintLogo()), logoWide, logoHeight);
            Bitmap qrbitmap = resizeImage(FileUtils.getBitmap(salePrintDto.getQrcode()), qrWide, qrHeight);
            // A missing image is skipped. A failure while sending one image does not stop the
            // other image or the remark from printing.
            if (qrbitmap != null) {
                try {
                    mSmartPrint.DSZPLPrintImageWhite(mm2inch(45), printHight + 0.78, qrbitmap, 200);
                } catch (Exception e) {
                }
            }
            if (logobitmap != null) {
                try {
                    mSmartPrint.DSZPLPrintImageWhite(mm2inch(73), printHight + 0.78, logobitmap, 200);
                } catch (Exception e) {
                }
            }
            double remarkHeight = 0;
            salePrintDto.getRemark();
            // The remark block starts a fixed 28 mm below the images, whatever size the images
            // are.
            remarkHeight = remarkHeight + mm2inch(28);
            // The literal text "null" counts as no remark, the same as an empty string.
            if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
                // Each sentence ending in 。 starts its own line. A remark made only of 。 splits to
                // an empty array, so neither the heading nor the footer line is printed.
                String[] strRemark = print_ticket_remark.split("。");
                //判断用户打印备注是否存在
                if (strRemark.length > 0) {
                    double i = mm2inch(2);
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(45), printHight + remarkHeight + 0.72, fontface, false, fontSize, "特别提示");
                    for (String str : strRemark) {
                        if (str.length() > 40) {
                            // Sentences over 40 characters are cut into 41-character pieces. A
                            // 90-character sentence prints 0–41, 41–82 and 82–90, each piece 3 mm
                            // lower than the one before.
                            for (int j = 0; j <= (str.length() / 41); j++) {
                                // The last piece takes the rest of the string and does not advance
                                // i itself. The step after the sentence does that.
                                if (((j + 1) * 41) >= str.length()) {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.77 + i, fontface, false, fontSize, str.substring((j * 41), str.length()));

                                } else {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.77 + i, fontface, false, fontSize, str.substring((j * 41), (j + 1) * 41));
                                    i = i + mm2inch(3);
                                }
                            }
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.77 + i, fontface, false, fontSize, str);

                        }
                        i = i + mm2inch(3);
                    }
                    // The footer follows the last remark line, so its height depends on how many
                    // lines were printed above.
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(38), printHight + remarkHeight + 0.79 + i, fontface, false, fontSize, "*由千帆码尚购提供订单服务*");
                }
            } else {
                // Without a remark, the footer takes the position where the "特别提示" heading would
                // otherwise go.
                mSmartPrint.DSZPLPrintTextLine(mm2inch(38), printHight + remarkHeight + 0.72, fontface, false, fontSize, "*由千帆码尚购提供订单服务*");

            }
        }
    }

    /**
     * 销售单头部信息配置
     *
     * @param salePrintDto 销售单头尾数据
     */
    private void MSGprintHead(SalePrintDto salePrintDto) {
        mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        // Order numbers of 20 characters or more change the barcode defaults before the Code 128
        // below is drawn. A null order number throws here.
        if (salePrintDto.getOrderNo().length() >= 20){
            mSmartPrint.DSSetBarcodeDefaults(1, 3);
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(2), fontface, false, 22, "销售单");
        mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(8), 0.3, 26, 28, true, false, salePrintDto.getOrderNo());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(6), fontface, false, fontSize, "系统日： " + salePrintDto.getCreateTime());
        // The print time is taken when the head is built, in the device's default time zone.
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(10), fontface, false, fontSize, "    打印： " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(14), fontface, false, fontSize, "交易日： " + salePrintDto.getOutDate());
        if (FileUtils.isEmpty(salePrintDto.getMarketTicketNo())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18), fontface, false, fontSize, "小票号： ");
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18), fontface, false, fontSize, "小票号： " + salePrintDto.getMarketTicketNo());
        }
        // The literal text "null" is treated like an empty value, so only the label is printed.
        // The same applies to the member card and shop name below.
        if (TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) || salePrintDto.getBusinessTypeStr().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： ");
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： " + salePrintDto.getBusinessTypeStr());

        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(26), fontface, false, fontSize, "    单号： " + salePrintDto.getOrderNo());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(30), fontface, false, fontSize, "营业员： " + salePrintDto.getAssistantName());
        if (TextUtils.isEmpty(salePrintDto.getVipNo()) || salePrintDto.getVipNo().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(34), fontface, false, fontSize, "会员卡：  ");
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(34), fontface, false, fontSize, "会员卡：  " + salePrintDto.getVipNo());
        }
        //-----左边
        if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(21), fontface, false, fontSize, salePrintDto.getShopName());

        }
        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
        if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(32), fontface, false, fontSize, "Tel:" + PreferenceUtils.getPrefString(context, "shopTel", ""));

        }
        String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
        // Addresses over 20 characters are split once. A 35-character address prints 20 characters
        // on the line at 25 mm and 15 on the line at 29 mm, with no limit on the second line.
        if (address.length() > 20) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(25), fontface, false, fontSize, address.substring(0, 20));
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(29), fontface, false, fontSize, address.substring(20));
        } else if (!FileUtils.isEmpty(address)) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(25), fontface, false, fontSize, address);
        }
        //打印表格头
        mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(39), fontface, false, fontSize, "牌价");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(58), mm2inch(39), fontface, false, fontSize, "折扣");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(7), mm2inch(39), fontface, false, fontSize, "商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(35), mm2inch(39), fontface, false, fontSize, "规格");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(39), fontface, false, fontSize, "结算价");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(82), mm2inch(39), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(92), mm2inch(39), fontface, false, fontSize, "金额");
        // These two rules frame the column titles printed at 39 mm.
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(38), mm2inch(100), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(42.5), mm2inch(100), mm2inch(0.3));
    }

    public boolean EPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
                                  List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int isEnd) {
        // Stays false when there is no header data or no items, since nothing is sent to the
        // printer then.
        boolean result = false;
        boolean printH = true;
        if (salePrintDto != null) {
            if (orderDtlList != null && orderDtlList.size() > 0) {
                // Page length is in millimetres: 40 for the head plus 8 per item. Three items give
                // 64, or 68 when a parts amount is present.
                int pageLength = 40;
                int itemCount = orderDtlList.size();
                pageLength = pageLength + itemCount * 8;
                if (salePrintDto.getPartsAmount() != null) {//配件价格
                    pageLength = pageLength + 4;
                }

                double hightBasic = 48;
                int leftBasic = 16;
                //--------计算尾部所需长度--------------------------------------
                int CostRow = 56;
                if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
                    String[] strRemark = print_ticket_remark.split("。");
                    if (strRemark.length > 0) {//判断用户打印备注是否存在
                        for (String str : strRemark) {
                            if (str.length() > 29) {
                                for (int j = 0; j <= (str.length() / 30); j++) {
                                    CostRow = CostRow + 3;
                                }
                            } else {
                                CostRow = CostRow + 3;
                            }
                        }
                    }
                }
                if (!FileUtils.isEmpty(salePrintDto.getRemark())) {
                    String remark = salePrintDto.getRemark();
                    // The label text is counted together with the remark, adding 5 characters to
                    // its length.
                    remark = remark + "订单备注：";
                    if (remark.length() > 30) {
                        for (int j = 0; j <= (remark.length() / 30); j++) {
                            CostRow = CostRow + 3;
                        }
                    } else {
                        CostRow = CostRow + 3;
                    }

                }
                //-----会员卡数据
                if (is_show_vip_info_baroque == 1 && !ListUtils.isEmpty(customerCardsList)) {
                    // Member cards add 5 mm each, but only when the member-info flag is 1.
                    CostRow = CostRow + 5 * (customerCardsList.size());
                }

                //打印吊牌和条码枪后条码数据
                if (!ListUtils.isEmpty(salePrintDto.getPrintQrCodeList())) {
                    if (salePrintDto.getPrintQrCodeList().size() == 1) {
                        CostRow = CostRow + 30;
                    } else if (salePrintDto.getPrintQrCodeList().size() % 2 == 0) {
                        CostRow = CostRow + ((salePrintDto.getPrintQrCodeList().size() / 2) * 30);
                    } else {
                        CostRow = CostRow + (((salePrintDto.getPrintQrCodeList().size() / 2) + (salePrintDto.getPrintQrCodeList().size() % 2)) * 30);
                    }
                }

                if (!ListUtils.isEmpty(salePrintDto.getGiveOrderTicketList())) {
                    // Each gift ticket reserves 35 mm.
                    CostRow = CostRow + (35 * salePrintDto.getGiveOrderTicketList().size());
                }

                //是否打印订单号
                if (this.is_ticket_display_order_no == 1) {
                    hightBasic = hightBasic - 11;
                    pageLength = pageLength - 11;

                }

                pageLength = pageLength + CostRow;//头部+中间+尾部
                // The page length is sent once, before anything is drawn, so every addition to
                // pageLength must come before this line.
                mSmartPrint.SetPageLength(mm2inch(pageLength));
                //*************通过orderDtlList显示数据到打印行***************
                for (int i = 0; i < itemCount; i++) {
                    // The head is printed only once, just before the first item.
                    if (printH) {
                        EprintHead(salePrintDto);//print head
                        printH = false;
                    }

                    //--------------------------------Item核心数据-------------------------------

                    //********************1，款号|商品编码********************
                    if (this.ticket_display_styleno_itemcode == 0) {
                        if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(leftBasic), mm2inch(hightBasic), fontface, false, fontSize, orderDtlList.get(i).getStyleNo());
                        }
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(leftBasic), mm2inch(hightBasic), fontface, false, fontSize, orderDtlList.get(i).getItemCode());
                    }
                    //**************2.显示颜色和尺码************************
                    if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(leftBasic), mm2inch(hightBasic + 4), fontface, false, fontSize, orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(leftBasic), mm2inch(hightBasic + 4), fontface, false, fontSize, orderDtlList.get(i).getSizeNo());

                    }
                    //-----------------------------------------------------------------
                    //******************3，商品名称*****************************
                    if (this.is_ticket_display_item_name == 0) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(hightBasic + 4), fontface, false, fontSize, orderDtlList.get(i).getItemName());
                    }
                    //------------------------------------------------------------------------
                    //*****************4，牌价和折扣
                    if (this.is_ticket_display_discount == 0) {
                        // A zero tag price prints "--" in both the price and discount columns, so
                        // price2discount is only called with a non-zero tag price.
                        if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {//牌价为0时显示--
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(hightBasic), fontface, false, fontSize, orderDtlList.get(i).getTagPrice().toString());
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(hightBasic), fontface, false, fontSize, price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(hightBasic), fontface, false, fontSize, "--");
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(hightBasic), fontface, false, fontSize, "--");
                        }
                    }
                    //*************5，折扣码*************
                    if (this.is_ticket_display_discount_code == 0) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(55), mm2inch(hightBasic), fontface, false, fontSize, orderDtlList.get(i).getDiscountCode());
                    }
                    //**********************************数量和金额**********************************
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(73), mm2inch(hightBasic), fontface, false, fontSize, orderDtlList.get(i).getQty().toString());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mm2inch(hightBasic), fontface, false, fontSize, orderDtlList.get(i).getAmount().toString());
                    // Rows are placed 8.02 mm apart, while pageLength reserves 8 mm per item.
                    hightBasic = hightBasic + 8.02;


                }
                // The tail starts where the next item row would have gone, in millimetres.
                tailPos = hightBasic;
                EprintTail(salePrintDto, orderPayWayList, customerCardsList);
                // The cutter is set before the final PrintText, whose result is what this method
                // returns.
                mSmartPrint.DSZPLSetCutter(1, true);
                result = mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
            }
            // The Wi-Fi link is closed only when isEnd is 1, and this also happens when the item
            // list was empty.
            if (isEnd == 1 && mSmartPrint != null && mSmartPrint.DSWifiState()) {
                mSmartPrint.DSCloseWifi();
            }
        }
        // x and y are reset on every return, including when nothing was printed.
        x = 1;
        y = 1;
        return result;
    }

}
