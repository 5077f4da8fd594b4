package com.mibedor.operate.utils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.hyc.print.util.SmartPrint;
import com.mibedor.operate.R;
import com.mibedor.operate.bean.ExpressInfoBean;
import com.mibedor.operate.bean.OcOrderDtlDto;
import com.mibedor.operate.bean.OcOrderMainDto;
import com.mibedor.operate.bean.OcOrderPaywayDto;
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.LinkedList;
import java.util.List;

public class PTKPrintUtil extends PrinterCode {
    private int is_ticket_display_discount; //是否打印商品折扣
    private List<OcOrderDtlDto> ocOrderDtlList;
    private List<OcOrderPaywayDto> paywayList;
    private SmartPrint mSmartPrint = null;
    Typeface fontface = null;
    LinkedList<String> linkList = new LinkedList<>();
    double tailPos = 0.0;
    int fontSize = 20;
    private Context context;

    private boolean PrintTagA(ExpressInfoBean expressInfoBean) {
        mSmartPrint.SetPageLength(mm2inch(60));
        String result = "";
        // Mode 2 with empty text is issued before any drawing and mode 3 at the end; the label's
        // elements go between the two calls.
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, result);
        //z方向旋转0
        mSmartPrint.DSSetDirection(0);
        int pollp = -3;
        mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(3), mm2inch(78), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(23), mm2inch(78), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(34), mm2inch(78), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(45), mm2inch(78), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(56), mm2inch(78), mm2inch(0.3));

        mSmartPrint.Print_VLine(0, mm2inch(14), mm2inch(3), mm2inch(53), mm2inch(0.3));
        // pollp moves the right border 3 mm left to 91.6 mm, just inside the 14 + 78 = 92 mm end
        // of the horizontal lines.
        mSmartPrint.Print_VLine(0, mm2inch(94.6 + pollp), mm2inch(3), mm2inch(53), mm2inch(0.3));
        mSmartPrint.Print_VLine(0, mm2inch(22), mm2inch(23), mm2inch(22), mm2inch(0.3));
        // Splits the 3–23 mm top row: logos left of 47 mm, barcode from 52 mm.
        mSmartPrint.Print_VLine(0, mm2inch(47), mm2inch(3), mm2inch(20), mm2inch(0.3));

        // Both images are scaled to 200 x 65, and each is drawn only if a bitmap comes back.
        Bitmap bitmapq = resizeImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.sf_logo), 200, 65);
        Bitmap bitmapj = resizeImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.sf_tel), 200, 65);
        if (bitmapq != null) {
            mSmartPrint.DSZPLDrawGraphics(mm2inch(18.5 + pollp), mm2inch(6), bitmapq);
        }
        if (bitmapj != null) {
            //添加顺丰电话
            mSmartPrint.DSZPLDrawGraphics(mm2inch(18.5 + pollp), mm2inch(14), bitmapj);
        }
        mSmartPrint.DSPrintCode128Dispersion(0, 30, mm2inch(52), mm2inch(8), 0.4, 30, null, true, expressInfoBean.getExpressNo());
        // Each caption is written one character per line, 3 mm apart, to fit the 14–22 mm column
        // bounded by the line at 22 mm.
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(24), 1, 1, "寄");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(27), 1, 1, "件");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(30), 1, 1, "人");

        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(35), 1, 1, "收");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(38), 1, 1, "件");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(41), 1, 1, "人");


        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(24), null, true, 20, expressInfoBean.getFromName() + expressInfoBean.getFromTel());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(27), null, true, 20, expressInfoBean.getFromProvince() + expressInfoBean.getFromCity() + expressInfoBean.getFromCounty());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(30), null, true, 20, expressInfoBean.getFromAddress());


        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(35), null, true, 20, expressInfoBean.getReceivingName() + expressInfoBean.getReceivingTel());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(38), null, true, 20, expressInfoBean.getProvince() + expressInfoBean.getCity() + expressInfoBean.getCounty());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(41), null, true, 20, expressInfoBean.getReceivingAddress());
        mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(49), 1, 1, "备注：");
        mSmartPrint.DSZPLSetCutter(2, true);
        // Only the result of the final mode-3 call is returned; the drawing calls before it are
        // not checked.
        boolean isSuccess = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, result);
        if (isSuccess) {
            return true;
        } else {
            return false;
        }
    }


    private boolean printTAGB(ExpressInfoBean expressInfoBean) {
        mSmartPrint.SetPageLength(mm2inch(60));
        String result = "";
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, result);
        //z方向旋转0
        mSmartPrint.DSSetDirection(0);
        int pollp = -3;
        int heighmove = 3;

        mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(2), mm2inch(78), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(15), mm2inch(78), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(26), mm2inch(78), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(37), mm2inch(78), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(48), mm2inch(78), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(59), mm2inch(78), mm2inch(0.3));

        mSmartPrint.Print_VLine(0, mm2inch(14), mm2inch(2), mm2inch(57), mm2inch(0.3));
        mSmartPrint.Print_VLine(0, mm2inch(94.6 + pollp), mm2inch(2), mm2inch(57), mm2inch(0.3));
        mSmartPrint.Print_VLine(0, mm2inch(22), mm2inch(15), mm2inch(44), mm2inch(0.3));


        // Splits the 48–59 mm bottom row into the caption column, payment details from 37 to 67
        // mm, and the signature area from 67 mm.
        mSmartPrint.Print_VLine(0, mm2inch(37), mm2inch(48), mm2inch(11), mm2inch(0.3));
        mSmartPrint.Print_VLine(0, mm2inch(67), mm2inch(2), mm2inch(24), mm2inch(0.3));
        mSmartPrint.Print_VLine(0, mm2inch(67), mm2inch(48), mm2inch(11), mm2inch(0.3));

        mSmartPrint.DSPrintCode128Dispersion(0, 30, mm2inch(23), mm2inch(4), 0.3, 30, null, true, expressInfoBean.getExpressNo());
        // 9.5 - 3 puts the service name at 6.5 mm, inside the 2–15 mm top band.
        mSmartPrint.DSZPLPrintTextLine(mm2inch(72), mm2inch(9.5 - heighmove), null, true, 32, "顺丰次日");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(16), 1, 1, "目");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(19), 1, 1, "的");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(22), 1, 1, "地");
        // Skips both an empty code and the literal text "null".
        if (!TextUtils.isEmpty(expressInfoBean.getDestCode()) && !expressInfoBean.getDestCode().equals("null")) {
            mSmartPrint.PrintText(0, 30, mm2inch(24), mm2inch(17), 1, 1, "" + expressInfoBean.getDestCode());
        }
        mSmartPrint.PrintText(0, 30, mm2inch(68), mm2inch(16), 1, 1, "收件号：");
        mSmartPrint.PrintText(0, 30, mm2inch(68), mm2inch(19), 1, 1, "寄件员：");
        mSmartPrint.PrintText(0, 30, mm2inch(68), mm2inch(22), 1, 1, "派件员：");

        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(27), 1, 1, "收");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(30), 1, 1, "件");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(33), 1, 1, "人");


        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(27), null, true, 20, expressInfoBean.getReceivingName() + expressInfoBean.getReceivingTel());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(30), null, true, 20, expressInfoBean.getProvince() + expressInfoBean.getCity() + expressInfoBean.getCounty());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(33), null, true, 20, expressInfoBean.getReceivingAddress());


        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(38), 1, 1, "寄");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(41), 1, 1, "件");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(44), 1, 1, "人");

        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(38), null, true, 20, expressInfoBean.getFromName() + expressInfoBean.getFromTel());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(41), null, true, 20, expressInfoBean.getFromProvince() + expressInfoBean.getFromCity() + expressInfoBean.getFromCounty());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(25), mm2inch(44), null, true, 20, expressInfoBean.getFromAddress());


        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(49), 1, 1, "托");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(52), 1, 1, "寄");
        mSmartPrint.PrintText(0, 30, mm2inch(17), mm2inch(55), 1, 1, "物");

        mSmartPrint.DSZPLPrintTextLine(mm2inch(39), mm2inch(48), null, false, 18, "付款方式：" + expressInfoBean.getPayMode());
        // heighmove lifts these two lines to 50.7 and 53.4 mm, so the four payment lines sit about
        // 2.7 mm apart between 48 and 56 mm.
        mSmartPrint.DSZPLPrintTextLine(mm2inch(39), mm2inch(53.7 - heighmove), null, false, 18, "月结账号：" + expressInfoBean.getMonthCard());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(39), mm2inch(56.4 - heighmove), null, false, 18, "第三方地区：" + expressInfoBean.getPayAreaCode());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(39), mm2inch(56), null, false, 18, "重量：            费用:   ");

        mSmartPrint.PrintText(0, 30, mm2inch(70), mm2inch(49), 1, 1, "签名：");
        mSmartPrint.PrintText(0, 30, mm2inch(77), mm2inch(58.5 - heighmove), 1, 1, "__月__日");
        boolean isSuccess = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, result);
        // This label closes Wi-Fi itself after printing; PrintSaleList does so only when flage is
        // 1.
        if (mSmartPrint.DSWifiState()) {
            mSmartPrint.DSCloseWifi();
        }
        if (isSuccess) {
            return true;
        } else {
            return false;
        }
    }

    private String intToIp(int i) {

        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * 根据传入的集合对小票进行打印
     */
    public boolean PrintSaleList(List<OcOrderPaywayDto> ocOrderPaywayList, List<OcOrderDtlDto> saleList, OcOrderMainDto ocOrderMainDto, int flage) {
        boolean ff = false;
        double startPos = 50;
        boolean isTrue = true;
        // Cleared so nothing from a previous receipt remains.
        if (!linkList.isEmpty()) {
            linkList.clear();
        }
        // With no main order or an empty sale list nothing is printed and false is returned.
        if (ocOrderMainDto != null) {
        	// Each receipt page is 136 mm long; item rows use 50–121 mm.
        	mSmartPrint.SetPageLength(mm2inch(136));
            if (saleList != null && saleList.size() > 0) {
                int listsize = saleList.size();
                for (int i = 0; i < listsize; i++) {
                    startPos += 4.02;
                    if (startPos < 125) {
                        continue;
                    } else {
                        startPos = 50;
                    }
                }
                startPos = 50;

                // isTrue marks the first row of a page; the head is printed before it and again
                // after every page break.
                for (int i = 0; i < listsize; i++) {
                    //打印头
                    if (isTrue == true) {
                        printHead(ocOrderMainDto);
                    }
                    //型号
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(startPos), fontface, false, fontSize, saleList.get(i).getItemCode());
                    //颜色
                    if (!TextUtils.isEmpty(saleList.get(i).getColorNo())) {
                        //尺码
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(28), mm2inch(startPos), fontface, false, fontSize, saleList.get(i).getColorNo() + "-" + saleList.get(i).getSizeNo());
                    } else {
                        //尺码
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(28), mm2inch(startPos), fontface, false, fontSize, saleList.get(i).getSizeNo());
                    }
                    // Only 0 prints the tag price and discount columns; any other value leaves
                    // 40–63 mm blank.
                    if (is_ticket_display_discount == 0) {
                        //吊牌价
                        if (!isZero(saleList.get(i).getTagPrice().toString())) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(40), mm2inch(startPos), fontface, false, fontSize, saleList.get(i).getTagPrice().toString());
                            //吊牌折扣率
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(52), mm2inch(startPos), fontface, false, fontSize, price2discount(saleList.get(i).getTagPrice(), saleList.get(i).getSettlePrice()));
                        } else {
                            //吊牌价
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(40), mm2inch(startPos), fontface, false, fontSize, "--");
                            //吊牌折扣率
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(52), mm2inch(startPos), fontface, false, fontSize, "--");
                        }
                    }
                    //实际交易价
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(startPos), fontface, false, fontSize, saleList.get(i).getSettlePrice().toString());
                    //件数
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(startPos), fontface, false, fontSize, saleList.get(i).getQty().toString());
                    //金额
                    mSmartPrint.DSZPLPrintTextLine(mm2inch( 86 ), mm2inch(startPos), fontface, false, fontSize, saleList.get(i).getAmount().toString());
                    startPos += 4.02;
                    // Each row advances 4.02 mm from 50 mm, so a page holds 18 rows. After 17 rows
                    // the position is 118.34; after 18 it is 122.36, so the page is closed and the
                    // next row reprints the head.
                    if (startPos < 121) {
                        isTrue = false;
                    } else {
                        //如果行页超过一定数量换一页
                        mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");

                        startPos = 50;
                        isTrue = true;
                    }
                }
                // The exact comparison works because a page break assigns the literal 50. It means
                // the last row filled its page, so the tail goes on a fresh page with its own
                // head.
                if (startPos == 50) {
                    printHead(ocOrderMainDto);
                    tailPos = 50;
                    printTail(ocOrderPaywayList, ocOrderMainDto);
                } else {
                    // The tail needs about 25 mm below the rows and must end before 130 mm, so it
                    // fits only while startPos < 105. That allows up to 13 rows (102.26); 14 rows
                    // reach 106.28 and push the tail to a new page.
                    if ((startPos + 25) < 130) {
                        // The tail starts 1 mm below the last row.
                        tailPos = startPos + 1;
                        printTail(ocOrderPaywayList, ocOrderMainDto);
                    } else {
                        mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");

                        printHead(ocOrderMainDto);
                        tailPos = 50;
                        printTail(ocOrderPaywayList, ocOrderMainDto);
                    }
                }
                ff = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
            }
            if (flage == 1 && mSmartPrint != null) {//关闭打印
                if (mSmartPrint.DSWifiState()) {
                    mSmartPrint.DSCloseWifi();
                }
            }
        }
        return ff;
    }

}
