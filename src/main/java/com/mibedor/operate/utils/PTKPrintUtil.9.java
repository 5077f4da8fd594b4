package com.mibedor.operate.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hyc.print.util.SmartPrint;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.OcOrderDtlDto;
import com.mibedor.operate.bean.OcOrderMainDto;
import com.mibedor.operate.bean.OcOrderPaywayDto;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PTKPrintUtil extends PrinterCode {
    private Context context;
    private SalePrintDto salePrintDto;
    private SmartPrint mSmartPrint = null;
    Typeface fontface = null;
    LinkedList<String> linkList = new LinkedList<>();

    /**
     * Top of the tail in millimetres, written before each NewprintTail call.
     */
    double tailPos = 0;
    int fontSize = 20;//字体高度  值越大  文字越大

    private String print_ticket_remark;//小票上的特别提示文案
    private String ticket_print_weixin_qrcode;//小票微信二维码
    private String ticket_print_weibo_qrcode;//小票微博二维码
    private String ticket_print_brand_name;//小票上品牌LOGO
    private int ticket_display_styleno_itemcode;//门店小票上款号是否显示商品编码
    private int is_ticket_display_shop_address;//小票内容开关（0：门店地址和热线); 1.隐藏门店地址热线。
    private int is_ticket_display_brand_logo; //是否打印品牌LOGO
    private List<OcOrderDtlDto> ocOrderDtlList;
    private List<OcOrderPaywayDto> paywayList;

    public void NewprintHead(OcOrderMainDto ocOrderMain) {
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);

        // Order numbers of 20 or more characters change the barcode defaults, which must happen
        // before the Code 128 below is drawn.
        if (ocOrderMain.getOrderNo().length() >= 20) {
            mSmartPrint.DSSetBarcodeDefaults(1, 3);
        }
        // The logo file is used when present and decodable; otherwise the text logo is printed.
        if (FileUtils.getBrandLogoFile(context) != null) {
            Bitmap brandBitmap = PrintUtil.resizeImage(BitmapFactory.decodeFile(FileUtils.getBrandLogoFile(context)), 415, 100);
            if (brandBitmap != null) {
                mSmartPrint.DSZPLDrawGraphics(mm2inch(1.5), mm2inch(6), brandBitmap);
            } else {
                // This reads the field list, not the parameter of NewPrintSaleList, so the field
                // must hold at least one row here.
                PrintBrandLogo(ocOrderDtlList.get(0).getBrandNo());
            }
        } else {
            PrintBrandLogo(ocOrderDtlList.get(0).getBrandNo());
        }

        int CodeWidth = 26;
        int CodeHeight = 28;
        mSmartPrint.PrintCode128(0, 30,
                mm2inch(1.5), mm2inch(21), 0.3, CodeWidth, CodeHeight, true, false, ocOrderMain.getOrderNo());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(6), fontface, false, fontSize, "系统日： " + ocOrderMain.getCreateTime());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(10), fontface, false, fontSize, "    打印： " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(14), fontface, false, fontSize, "交易日： " + ocOrderMain.getOutDate());
        if (FileUtils.isEmpty(ocOrderMain.getMarketTicketNo())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18), fontface, false, fontSize, "小票号： ");
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18), fontface, false, fontSize, "小票号： " + ocOrderMain.getMarketTicketNo());
        }
        // Codes 0 to 6 name the sale type; any other value prints as a normal sale.
        switch(ocOrderMain.getBusinessType()){
            case 0:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65),mm2inch(22), fontface, false, fontSize,  "    类型： 正常销售");
                break;
            case 1:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65),mm2inch(22), fontface, false, fontSize,  "    类型： 跨店销售");
                break;
            case 2:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65),mm2inch(22), fontface, false, fontSize,  "    类型： 商场团购");
                break;
            case 3:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65),mm2inch(22), fontface, false, fontSize,  "    类型： 内购");
                break;
            case 4:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65),mm2inch(22), fontface, false, fontSize,  "    类型： 员购");
                break;
            case 5:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65),mm2inch(22), fontface, false, fontSize,  "    类型： 专柜团购");
                break;
            case 6:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65),mm2inch(22), fontface, false, fontSize,  "    类型： 特卖销售");
                break;
            default:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65),mm2inch(22), fontface, false, fontSize,  "    类型： 正常销售");
            break;
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(26), fontface, false, fontSize, "    单号： " + ocOrderMain.getOrderNo());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(30), fontface, false, fontSize, "营业员： " + ocOrderMain.getAssistantName());
        // A shop name stored as the literal text "null" is treated as absent.
        if (!TextUtils.isEmpty(ocOrderMain.getShopName()) && !ocOrderMain.getShopName().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(33), fontface, false, fontSize, ocOrderMain.getShopName());
        }
        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");

        // 0 shows shop address and phone; any other value hides both.
        if(is_ticket_display_shop_address == 0){
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
               mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5),mm2inch(41), fontface, false, fontSize,  "Tel:"+ PreferenceUtils.getPrefString(context,"shopTel",""));
            }
            String address = PreferenceUtils.getPrefString(context,"shopAddress","");
            // The address sits at 37 mm, above the phone line at 41, though it is printed after
            // it.
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(37), fontface, false, fontSize,address);

        }

        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(48), fontface, false, fontSize, "商品款号/商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(35), mm2inch(48), fontface, false, fontSize, "规格");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(50), mm2inch(48), fontface, false, fontSize, "牌价");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(63), mm2inch(48), fontface, false, fontSize, "折扣");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(75), mm2inch(48), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(88), mm2inch(48), fontface, false, fontSize, "金额");
        mSmartPrint.Print_HLine(0,
                mm2inch(1), mm2inch(47), mm2inch(100), mm2inch(0.3));
        mSmartPrint.Print_HLine(0,
                mm2inch(1), mm2inch(51.5), mm2inch(100), mm2inch(0.3));

    }

    public boolean NewPrintSaleList(List<OcOrderPaywayDto> paywayList, List<OcOrderDtlDto> ocOrderDtlList, OcOrderMainDto ocOrderMain,int complete) {
        boolean ret = false;
        // A null list returns false before the Wi-Fi close below, even when complete is 1; an
        // empty list still reaches it.
        if (ocOrderDtlList == null) return false;
        if (ocOrderDtlList != null && ocOrderDtlList.size() > 0) {
            int datacount = ocOrderDtlList.size();
            // The footer is 30 deep, plus 30 for a WeChat QR code and 30 for a remark.
            int heahFootHigh = 30;
            int needpageDot = 53;

            for (int i = 0; i < datacount; i++) {
                // The compound assignment narrows back to int, so each row adds 8, not 8.02; three
                // rows give 53 + 24 = 77.
                needpageDot += 8.02;
            }

            if (!FileUtils.isEmpty(ticket_print_weixin_qrcode)) {
                heahFootHigh += 30;
            }
            if (!FileUtils.isEmpty(print_ticket_remark)) {
                heahFootHigh += 30;
            }
            boolean puthead = true;
            int page = 1;
            // Short tickets get a page sized to rows plus footer, e.g. three rows with a remark
            // give 77 + 60 = 137; longer ones start at a fixed 302.
            if (needpageDot < 250) {
                mSmartPrint.SetPageLength(mm2inch(needpageDot + heahFootHigh));
            } else {
                mSmartPrint.SetPageLength(mm2inch(302));
            }
            // Rows start at 53 mm, just under the header rule at 51.5, and step 8.02 mm; the item
            // name prints 4 mm below each row.
            double printHight = 53;
            for (int i = 0; i < datacount; i++) {
                if (puthead) {
                    NewprintHead(ocOrderMain);
                }
                if(ticket_display_styleno_itemcode==0) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(printHight), fontface, false, fontSize, ocOrderDtlList.get(i).getItemCode());
                }else {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(printHight), fontface, false, fontSize, ocOrderDtlList.get(i).getItemCode());
                }
                if (!TextUtils.isEmpty(ocOrderDtlList.get(i).getColorNo())) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(printHight), fontface, false, fontSize, ocOrderDtlList.get(i).getColorNo() + "-" + ocOrderDtlList.get(i).getSizeNo());
                } else {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(printHight), fontface, false, fontSize,  ocOrderDtlList.get(i).getSizeNo());
                }
                // price2discount is only reached with a non-zero tag price; otherwise both columns
                // show "--".
                if (!isZero(ocOrderDtlList.get(i).getTagPrice().toString())) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(50), mm2inch(printHight), fontface, false, fontSize,  ocOrderDtlList.get(i).getTagPrice().toString());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(printHight), fontface, false, fontSize,  price2discount(ocOrderDtlList.get(i).getTagPrice(), ocOrderDtlList.get(i).getSettlePrice()));
                } else {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(50), mm2inch(printHight), fontface, false, fontSize, "--");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(printHight), fontface, false, fontSize, "--");
                }
                mSmartPrint.DSZPLPrintTextLine(mm2inch(75), mm2inch(printHight), fontface, false, fontSize,  ocOrderDtlList.get(i).getQty().toString());

                mSmartPrint.DSZPLPrintTextLine(mm2inch(86), mm2inch(printHight), fontface, false, fontSize, ocOrderDtlList.get(i).getAmount().toString());

                /**商品名称打印，放到款号下一行*/
                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(printHight + 4), fontface, false, fontSize, ocOrderDtlList.get(i).getItemName());

                printHight += 8.02;

                // Past 300 mm the page is closed and a new one opened with printHight back at 0;
                // puthead is already false, so later pages carry no header.
                if (printHight < 300) {
                    puthead = false;
                } else {
                    // 当前页已满，结束本页并开始新的一页
                    page++;
                    // The call with 3 ends the current page and the call with 2 below starts the
                    // next, matching the pair that frames the first page.
                    mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
                    if ((page * 500) <= needpageDot) {
                        mSmartPrint.SetPageLength(mm2inch(302));
                    } else {
                        // The last page length is the remainder plus the footer; for needpageDot
                        // 333 that is 33 + 30 = 63.
                        mSmartPrint.SetPageLength(mm2inch(needpageDot % 300 + heahFootHigh));
                    }
                    mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
                    mSmartPrint.DSSetDirection(0);
                    printHight = 0;
                }

            }
            // If the last row is below 250 mm, the tail moves to a fresh 130-long page with its
            // own header, starting at 53 like the first detail row.
            if (printHight > 250) {
                mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
                mSmartPrint.SetPageLength(mm2inch(130));
                NewprintHead(salePrintDto);
                tailPos = 53;
                NewprintTail(paywayList, ocOrderMain);
            } else {
                tailPos = printHight;
                NewprintTail(paywayList, ocOrderMain);
            }
            // The result is that of the final page-closing call.
            ret = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");

        }
        // Only complete equal to 1 closes Wi-Fi, so callers printing several tickets keep the link
        // until the last.
        if(complete==1){
            if(mSmartPrint!=null && mSmartPrint.DSWifiState()){
                mSmartPrint.DSCloseWifi();
            }
        }
        return ret;
    }

    /**
     * Prints totals and payment lines; tailPos must be set in millimetres before the call. Offsets
     * such as 0.05 or 0.75 are added after mm2inch, so they are in its output unit, not
     * millimetres.
     */
    private void NewprintTail(List<OcOrderPaywayDto> paywayList, OcOrderMainDto ocOrderMain) {
        //合计、应收、实收、找零
        double printHight = mm2inch(tailPos);
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.05, fontface, false, fontSize, "合计");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(75), printHight + 0.05, fontface, false, fontSize, ocOrderMain.getQty().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(86), printHight + 0.05, fontface, false, fontSize, ocOrderMain.getAllAmount().toString());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.2, fontface, false, fontSize, "应收");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(86), printHight + 0.2, fontface, false, fontSize, ocOrderMain.getAllAmount().toString());


        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.35, fontface, false, fontSize, "实收");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(86), printHight + 0.35, fontface, false, fontSize, ocOrderMain.getAmount().toString());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.5, fontface, false, fontSize, "找零");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(86), printHight + 0.5, fontface, false, fontSize, ocOrderMain.getRemainAmount().toString());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.75, fontface, false, fontSize, "收款明细：");


        // linkList is a field, so it is cleared here to keep payways from the previous ticket off
        // this one.
        linkList.clear();
        // With a null or empty payway list only the totals print; rules, remark and QR codes are
        // skipped.
        if (paywayList != null && paywayList.size() > 0) {
            String payWayStr;
            for (int i = 0; i < paywayList.size(); i++) {
                payWayStr = paywayList.get(i).getPayName() + ":" +paywayList.get(i).getAmount();
                linkList.add(payWayStr);
            }
            double printpos = 15;
            double ymoneyPos = printHight;
            try {
                for (int i = 0; i < linkList.size(); i++) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(printpos), printHight + 0.75, fontface, false, fontSize, linkList.get(i));
                    // The next payway moves right by 1.5 mm per GB2312 byte; "现金:100.00" is 11
                    // bytes, so the next starts 16.5 mm further. An encoding failure stops the
                    // remaining entries, but the rules still print.
                    printpos = printpos + (linkList.get(i).getBytes("GB2312").length) * 1.5;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The payment block is framed by rules at the tail top and 0.69 below it.
            mSmartPrint.Print_HLine(0, mm2inch(1), ymoneyPos, mm2inch(100), mm2inch(0.3));
            mSmartPrint.Print_HLine(0, mm2inch(1), ymoneyPos + 0.69, mm2inch(100), mm2inch(0.3));

            printHight = ymoneyPos;
            // Remark and QR positions are measured from the tail top, not from the payment row.
            printHight = printHight + 0.1;
            double printposWe = mm2inch(2);


            //打印特别提示
            if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
                // Each sentence ending in "。" starts on its own line.
                String[] remark = print_ticket_remark.split("。");
                if (remark.length > 0) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(45), printHight + 0.85, fontface, false, fontSize, "特别提示");
                    for (String text : remark) {
                        if (text.length() > 40) {
                            // Sentences over 40 characters wrap every 41; a 90-character one
                            // prints as 0-41, 41-82 and 82-90, each wrap moving down 3 mm.
                            for (int j = 0; j < ((text.length() / 41) + 1); j++) {
                                if ((j + 1) * 41 >= text.length()) {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.9 + printposWe, fontface, false, fontSize, text.substring(j * 41, text.length()));
                                } else {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.9 + printposWe, fontface, false, fontSize, text.substring(j * 41, ((j + 1) * 41)));
                                    printposWe = printposWe + mm2inch(3);
                                }
                            }
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.9 + printposWe, fontface, false, fontSize, text);
                        }
                        // Each sentence adds another 3 mm, and the QR codes below use this total
                        // so they sit under the remark.
                        printposWe = printposWe + mm2inch(3);

                    }

                }
            }

            if (!TextUtils.isEmpty(ticket_print_weixin_qrcode) && !ticket_print_weixin_qrcode.equals("null")) {
                // The WeChat code goes on the left at 16 mm and the Weibo code on the right at 64
                // mm, on the same row.
                Bitmap ticket = createQRCode(ticket_print_weixin_qrcode , 20);
                if (ticket != null) {
                    mSmartPrint.DSZPLDrawGraphics(mm2inch(16), printHight + printposWe+1, ticket);
                }
            }
            if (!TextUtils.isEmpty(ticket_print_weibo_qrcode) && !ticket_print_weibo_qrcode.equals("null")) {
                Bitmap ticket = createQRCode(ticket_print_weibo_qrcode, 20);
                if (ticket != null) {
                    mSmartPrint.DSZPLDrawGraphics(mm2inch(64), printHight + printposWe+1, ticket);
                }
            }

        }
    }

    /**
     * The configured brand name is used only when the logo switch is 1; otherwise the brand number
     * prints, and a null one prints as the text null.
     */
    private void PrintBrandLogo(String brandNo) {
        if (is_ticket_display_brand_logo == 1 && !FileUtils.isEmpty(ticket_print_brand_name)) {
            mSmartPrint.DSZPLPrintTextLines(mm2inch(1.5), mm2inch(6), fontface, false, 50, ticket_print_brand_name, 415, 100);
        } else {
            mSmartPrint.DSZPLPrintTextLines(mm2inch(1.5), mm2inch(6), fontface, false, 50, "" + brandNo, 415, 100);
        }
    }

    /**
     * Unlike the other overload, this does not check is_ticket_display_brand_logo.
     */
    private void PrintBrandLogo(double x, double y, String brandNo) {
        setPrintContext(context);
        if (!isEmpty(ticket_print_brand_name)) {
            PrintTicketLogo80(x, y, ticket_print_brand_name);
        } else {
            PrintTicketLogo80(x, y, "" + brandNo);
        }
    }

    /**
     * Returns null if encoding fails. UTF-8 is set so Chinese content encodes. Set modules become
     * 0x00000000, which RGB_565 stores as black since it has no alpha.
     */
    public static Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        Bitmap bitmap = null;
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (encode.get(j, i)) {
                        pixels[i * width + j] = 0x00000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
