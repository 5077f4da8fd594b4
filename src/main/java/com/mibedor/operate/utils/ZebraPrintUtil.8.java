package com.mibedor.operate.utils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.mibedor.base.util.Logger;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.OcOrderMainDto;
import com.mibedor.operate.bean.OcOrderPaywayDto;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ZebraPrintUtil extends PrinterCode {

    /**
     * Every print method dereferences this without a check, so it must be set before any call.
     */
    private ZebraSmartPrint mSmartPrint = null;
    int fontSize = 20;
    private Context context;
    private int is_ticket_display_brand_logo;/*是否打印品牌LOGO：0-否，1-是*/
    private String print_ticket_remark;
    private int is_ticket_display_shop_address;/*是否打印门店信息*/
    private int is_ticket_display_discount;/*是否打印牌价和折扣（0-打印）*/
    private List<OcOrderPaywayDto> paywayList;

    /**
     * Header built from SalePrintDto; it honours the logo, shop-address and discount flags.
     */
    public void NewPrintHead(SalePrintDto salePrintDto) {
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");

        mSmartPrint.DSSetDirection(0);
        // Order numbers of 20 or more characters need these barcode defaults set before
        // PrintCode128 below.
        if (salePrintDto.getOrderNo().length() >= 20)
            mSmartPrint.DSSetBarcodeDefaults(1, 3);
        double logoY = 6, logoX = 1.5;
        // The image logo is used only when the flag is 1, a logo file path exists and the bitmap
        // is non-null. Every other case falls back to PrintBrandLogo with the brand list text.
        if (is_ticket_display_brand_logo == 1) {
            String filePath = FileUtils.getBrandLogoFile(context);
            if (!TextUtils.isEmpty(filePath)) {
                Logger.d(FileUtils.getBrandLogoFile(context) + " ");
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                bitmap = resizeImage(bitmap, 415, 100);
                if (bitmap != null) {
                    mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(logoX), mm2inch(logoY), bitmap, 300);
                } else {
                    PrintBrandLogo( logoX,logoY,salePrintDto.getShopMainBrandListStr());
                }
            } else {
                PrintBrandLogo( logoX,logoY,salePrintDto.getShopMainBrandListStr());
            }
        } else {
            PrintBrandLogo( logoX,logoY,salePrintDto.getShopMainBrandListStr());
        }

        mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(21), 0.3, 26, 28, true, false, salePrintDto.getOrderNo());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(6), fontface, false, fontSize, "系统日： " + salePrintDto.getCreateTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(10), fontface, false, fontSize, "    打印： " + format.format(new Date()));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(14), fontface, false, fontSize, "交易日： " + salePrintDto.getOutDate());
        if (FileUtils.isEmpty(salePrintDto.getMarketTicketNo()))
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18), fontface, false, fontSize, "小票号： ");
        else
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18), fontface, false, fontSize, "小票号： " + salePrintDto.getMarketTicketNo());

        //业务类型：1-跨店销售；2-商场团购；3-内购；4-员购；5-专柜团购；6-特卖销售；
        if (!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr().equals("null"))
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： " + salePrintDto.getBusinessTypeStr());
        else
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： ");

        // When an original order number exists it replaces the current order number in this slot.
        if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo()))
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(26), fontface, false, fontSize, "原单号： " + salePrintDto.getOldOrderNo());
        else
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(26), fontface, false, fontSize, "    单号： " + salePrintDto.getOrderNo());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(30), fontface, false, fontSize, "营业员： " + salePrintDto.getAssistantName());

        if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(33), fontface, false, fontSize, salePrintDto.getShopName());
        }

        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
        //根据门店地址是否打印开关决定是否打印门店信息
        if (is_ticket_display_shop_address == 0) {
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null"))
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(41), fontface, false, fontSize, "Tel: " + PreferenceUtils.getPrefString(context, "shopTel", ""));
            String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(37), fontface, false, fontSize, address);
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(48), fontface, false, fontSize, "商品款号/商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(35), mm2inch(48), fontface, false, fontSize, "规格");
        //根据折扣是否打印开关决定是否打印牌价和折扣
        if (is_ticket_display_discount == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(48), fontface, false, fontSize, "牌价");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(63), mm2inch(48), fontface, false, fontSize, "折扣");
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(76), mm2inch(48), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(88), mm2inch(48), fontface, false, fontSize, "金额");

        // These two rules bracket the column titles at 48 mm.
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(47), mm2inch(100), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(51.5), mm2inch(100), mm2inch(0.3));

    }

    /**
     * Prints totals, the payment breakdown and the optional remark block below the item rows.
     * tailPos must already hold the item area's end before this runs.
     */
    private void NewPrintTail(List<OcOrderPaywayDto> paywayList, OcOrderMainDto mainDto) {
        // tailPos is given in mm and converted once. The offsets added below (0.05, 0.2, ...) are
        // in the converted unit, not in mm.
        double printHight = tailPos;
        printHight = mm2inch(printHight);
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.05, fontface, false, fontSize, "合计");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(76), printHight + 0.05, fontface, false, fontSize, mainDto.getQty().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(88), printHight + 0.05, fontface, false, fontSize, mainDto.getAllAmount().toString());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.2, fontface, false, fontSize, "应收");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(88), printHight + 0.2, fontface, false, fontSize, mainDto.getAllAmount().toString());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.35, fontface, false, fontSize, "实收");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(88), printHight + 0.35, fontface, false, fontSize, mainDto.getAmount().toString());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.50, fontface, false, fontSize, "找零");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(88), printHight + 0.50, fontface, false, fontSize, mainDto.getRemainAmount().toString());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.75, fontface, false, fontSize, "收款明细：");
        // 动态拼接
        linkList.clear();
        if (paywayList != null && paywayList.size() > 0) {
            for (int i = 0; i < paywayList.size(); i++) {
                String payWayStr = paywayList.get(i).getPayName() + ":" + paywayList.get(i).getAmount();
                linkList.add(payWayStr);
            }
            double pos = 15;
            double ymoneyPos = printHight;
            // An encoding failure is only logged, and the remaining payment entries are not
            // printed.
            try {
                for (int i = 0; i < linkList.size(); i++) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), ymoneyPos + 0.75, fontface, false, fontSize, linkList.get(i));
                    // Entries share one line, spaced by GB2312 byte length times 1.5 mm. For
                    // example, "现金:100" is 4 + 4 = 8 bytes, which moves the next entry 12 mm
                    // right.
                    pos += (linkList.get(i).getBytes("GB2312").length * 1.5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The payment-section rules are drawn only when there is at least one payment.
            mSmartPrint.Print_HLine(0, mm2inch(1), printHight, mm2inch(100), mm2inch(0.3));
            mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.69, mm2inch(100), mm2inch(0.3));
            // Shifts the remark block 0.10 down, after the two payment rules have been placed at
            // the unshifted height.
            printHight += 0.10;

            // Running vertical offset for remark lines, in the same converted unit, starting at 2
            // mm.
            double i = mm2inch(2);

            if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
                // Splitting on the Chinese full stop drops the stop itself. Each sentence goes on
                // its own line(s), and the remark block is printed only when a payment list
                // exists.
                String[] remarks = print_ticket_remark.split("。");
                if (remarks.length > 0) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(45),(printHight + 0.85), fontface, false, fontSize, "特别提示");
                    for (int j = 0; j < remarks.length; j++) {
                        // 超过40个字符的提示按每行41个字符拆分打印
                        if (remarks[j].length() > 40) {
                            // Remarks over 40 characters print in 41-character slices, one line
                            // each. For example, 90 characters gives k = 0..2 and slices 0-41,
                            // 41-82 and 82-90; only the non-final slices add 3 mm here.
                            for (int k = 0; k <= remarks[j].length() / 41; k++) {
                                if ((k + 1) * 41 >= remarks[j].length()) {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), (printHight + 0.9) + i, fontface, false, fontSize, remarks[j].substring(k * 41, remarks[j].length()));
                                } else {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), (printHight + 0.9) + i, fontface, false, fontSize, remarks[j].substring(k * 41, (k + 1) * 41));
                                    i += mm2inch(3);
                                }
                            }
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), (printHight + 0.9) + i, fontface, false, fontSize, remarks[j]);
                        }
                        // Each remark advances one more 3 mm line after its last slice, so the
                        // next remark starts on a fresh line.
                        i += mm2inch(3);
                    }
                }
            }
        }

    }

    Typeface fontface = null;

    LinkedList<String> linkList = new LinkedList<String>();

    double tailPos = 0;

    /**
     * Header built from the order itself: no logo, all price columns always shown, and the current
     * order number always printed.
     */
    public void NewPrintHead(OcOrderMainDto mainDto) {
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");

        mSmartPrint.DSSetDirection(0);
        if (mainDto.getOrderNo().length() >= 20)
            mSmartPrint.DSSetBarcodeDefaults(1, 3);

        mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(21), 0.3, 26, 28, true, false, mainDto.getOrderNo());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(6), fontface, false, fontSize, "系统日： " + mainDto.getCreateTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(10), fontface, false, fontSize, "    打印： " + format.format(new Date()));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(14), fontface, false, fontSize, "交易日： " + mainDto.getOutDate());
        if (FileUtils.isEmpty(mainDto.getMarketTicketNo()))
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18), fontface, false, fontSize, "小票号： ");
        else
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18), fontface, false, fontSize, "小票号： " + mainDto.getMarketTicketNo());
        // Both 0 and any value outside 1-6 print as normal sales.
        switch (mainDto.getBusinessType()) {//值域:1-跨店销售；2-商场团购；3-内购；4-员购；5-专柜团购；6-特卖销售
            case 0:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： 正常销售");
                break;
            case 1:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： 跨店销售");
                break;
            case 2:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： 商场团购");
                break;
            case 3:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： 内购");
                break;
            case 4:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： 员购");
                break;
            case 5:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： 专柜团购");
                break;
            case 6:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： 特卖销售");
                break;
            default:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize, "    类型： 正常销售");
                break;
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(26), fontface, false, fontSize, "    单号： " + mainDto.getOrderNo());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(30), fontface, false, fontSize, "营业员： " + mainDto.getAssistantName());

        if (!TextUtils.isEmpty(mainDto.getShopName()) && !mainDto.getShopName().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(33), fontface, false, fontSize, mainDto.getShopName());
        }

        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
        //根据门店地址是否打印开关决定是否打印门店信息
        if (is_ticket_display_shop_address == 0) {
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null"))
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(41), fontface, false, fontSize, "Tel:" + PreferenceUtils.getPrefString(context, "shopTel", ""));
            String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(37), fontface, false, fontSize, address);
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(48), fontface, false, fontSize, "商品款号/商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(35), mm2inch(48), fontface, false, fontSize, "规格");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(48), fontface, false, fontSize, "牌价");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(63), mm2inch(48), fontface, false, fontSize, "折扣");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(76), mm2inch(48), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(88), mm2inch(48), fontface, false, fontSize, "金额");

        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(47), mm2inch(100), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(51.5), mm2inch(100), mm2inch(0.3));

    }
}
