package com.mibedor.operate.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.mibedor.operate.R;
import com.mibedor.operate.bean.ExpressInfoBean;
import com.mibedor.operate.bean.OcOrderDtlDto;
import com.mibedor.operate.bean.OcOrderMainDto;
import com.mibedor.operate.bean.OcOrderPaywayDto;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.List;

/**
 * 斑马工具类
 */
public class ZebraPrintUtil extends PrinterCode {
    /**
     * Every print method dereferences this before any null check, so it must be assigned before
     * any of them runs.
     */
    private ZebraSmartPrint mSmartPrint = null;
    private SalePrintDto salePrintDto;
    private List<OcOrderPaywayDto> paywayList;
    private List<OcOrderDtlDto> ocOrderDtlList;
    private Context context;
    private String ticket_print_weixin_qrcode;
    private int ticket_display_styleno_itemcode;
    /**
     * This value is used only by the final PrintText in PrintExpressTAGTest; other calls pass 30
     * in that position.
     */
    private int dark = 5;
    Typeface fontface = null;
    int x = 0, y = 1;
    double tailPos = 0;
    private String print_ticket_remark;
    /**
     * 标签文本字体大小
     */
    int fontSize = 20;

    /**
     * @达到顺风快递单-标签A的测试
     */
    private boolean PrintExpressTAGTest(ExpressInfoBean expressInfo) {
        // The buffer is cleared first so the label holds only this layout. Unlike printTAGB, this
        // method leaves the connection open and the buffer filled when it returns.
        mSmartPrint.zplStr = "";
        // This mode 2 call with empty text precedes all drawing, and a mode 3 call ends the label.
        // The page break in NewPrintSaleList uses the same pair.
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        double startX = 5; // 距离左边
        double startY = 3; // 距离上面
        int xpos = -12;
        mSmartPrint.Print_HLine(0, mm2inch(startX), mm2inch(startY), mm2inch(startX + 73), mm2inch(0.3)); //第一条横线
        mSmartPrint.Print_HLine(0, mm2inch(startX), mm2inch(startY + 20), mm2inch(startX + 73), mm2inch(0.3)); //第二条横线
        mSmartPrint.Print_HLine(0, mm2inch(startX), mm2inch(startY + 31), mm2inch(startX + 73), mm2inch(0.3)); //第三条横线
        mSmartPrint.Print_HLine(0, mm2inch(startX), mm2inch(startY + 42), mm2inch(startX + 73), mm2inch(0.3)); //第四条横线
        mSmartPrint.Print_HLine(0, mm2inch(startX), mm2inch(startY + 53), mm2inch(startX + 73), mm2inch(0.3)); //第五条横线
        mSmartPrint.Print_VLine(0, mm2inch(startX), mm2inch(startY), mm2inch(startY + 50), mm2inch(0.3)); //第一条竖线
        mSmartPrint.Print_VLine(0, mm2inch(startX + 89.6 + xpos), mm2inch(startY), mm2inch(startY + 50), mm2inch(0.3)); //第二条竖线
        mSmartPrint.Print_VLine(0, mm2inch(startX + 8), mm2inch(startY + 20), mm2inch(startY + 19), mm2inch(0.3)); //第三条竖线
        mSmartPrint.Print_VLine(0, mm2inch(startX + 26), mm2inch(startY), mm2inch(startY + 17), mm2inch(0.3)); //第四条竖线

        double templeft = 160;
        // decodeResource returns null for an image it cannot decode, and the null checks below
        // then skip that image.
        Bitmap logobitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sf_logo);
        Bitmap Telbitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sf_tel);
        logobitmap = resizeImage(logobitmap, (int) templeft, 55);
        Telbitmap = resizeImage(Telbitmap, (int) templeft, 55);
        if (logobitmap != null) {
            mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(7.5), mm2inch(5.0),
                    logobitmap, 300);
        }
        if (Telbitmap != null) {
            mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(7.5), mm2inch(13.0),
                    Telbitmap, 300);
        }
        mSmartPrint.DSPrintCode128Dispersion(0, 30, mm2inch(startX + 27), mm2inch(startY + 3.0), 0.35, 30, null,
                false, expressInfo.getExpressNo());

        // One character per row, 3 mm apart, so the three characters line up with the text lines
        // at startY + 21, 24 and 27, inside the band between the rules at 20 and 31.
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 21), 1, 1, "寄");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 24), 1, 1, "件");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 27), 1, 1, "人");

        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 32), 1, 1, "收");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 35), 1, 1, "件");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 38), 1, 1, "人");

        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 21),
                null, false, 20, expressInfo.getFromName()+expressInfo.getFromTel());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 24),
                null, false, 20, expressInfo.getFromProvince()+ expressInfo.getFromCity()+ expressInfo.getFromCounty());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 27),
                null, false, 20,  expressInfo.getFromAddress());

        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 32),
                null, false, 20, expressInfo.getReceivingName()+expressInfo.getReceivingTel());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 35),
                null, false, 20,  expressInfo.getProvince()+expressInfo.getCity()+ expressInfo.getCounty());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 38),
                null, false, 20, expressInfo.getReceivingAddress());

        mSmartPrint.PrintText(0, 30, mm2inch(startX + 1), mm2inch(startY + 46), 1, 1, "备注：");
        boolean isSuccess = mSmartPrint.PrintText(3, dark, 0, 0, 1, 1, "");
        return isSuccess;
    }

    /**
     * @达到顺风快递单-标签B
     */
    private boolean printTAGB(ExpressInfoBean expressInfo) {
        // zplStr is not cleared before building, so the label starts empty only if the previous
        // user cleared it, as the end of this method does.
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        double startX = 6; // 距离左边
        double startY = 2; // 距离上面
        int xpos = -11;
        mSmartPrint.Print_HLine(0, mm2inch(startX), mm2inch(startY), mm2inch(startX + 71), mm2inch(0.3)); //第一条横线
        mSmartPrint.Print_HLine(0, mm2inch(startX), mm2inch(startY + 11), mm2inch(startX + 71), mm2inch(0.3)); //第二条横线
        mSmartPrint.Print_HLine(0, mm2inch(startX), mm2inch(startY + 22), mm2inch(startX + 71), mm2inch(0.3)); //第三条横线
        mSmartPrint.Print_HLine(0, mm2inch(startX), mm2inch(startY + 33), mm2inch(startX + 71), mm2inch(0.3)); //第四条横线
        mSmartPrint.Print_HLine(0, mm2inch(startX), mm2inch(startY + 44), mm2inch(startX + 71), mm2inch(0.3)); //第五条横线
        mSmartPrint.Print_HLine(0, mm2inch(startX), mm2inch(startY + 55), mm2inch(startX + 71), mm2inch(0.3)); //第六条横线
        mSmartPrint.Print_VLine(0, mm2inch(startX), mm2inch(startY), mm2inch(startY + 53), mm2inch(0.3)); //第一条竖线
        // 6 + 87.6 - 11 = 82.6 mm, the same right edge as label A (5 + 89.6 - 12).
        mSmartPrint.Print_VLine(0, mm2inch(startX + 87.6 + xpos), mm2inch(startY), mm2inch(startY + 53), mm2inch(0.3)); //第二条竖线
        mSmartPrint.Print_VLine(0, mm2inch(startX + 8), mm2inch(startY + 11), mm2inch(startY + 42), mm2inch(0.3)); //第三条竖线
        mSmartPrint.Print_VLine(0, mm2inch(startX + 23), mm2inch(startY + 44), mm2inch(startY + 9), mm2inch(0.3)); //第四条竖线
        mSmartPrint.Print_VLine(0, mm2inch(startX + 53), mm2inch(startY), mm2inch(startY + 20), mm2inch(0.3)); //第五条竖线
        mSmartPrint.Print_VLine(0, mm2inch(startX + 53), mm2inch(startY + 44), mm2inch(startY + 9), mm2inch(0.3)); //第六条竖线

        mSmartPrint.DSPrintCode128Dispersion(0, 30, mm2inch(startX + 1), mm2inch(startY + 1), 0.2,
                20, null, false, expressInfo.getExpressNo());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 58), mm2inch(startY + 6.5 - 3),
                null, false, 32, "顺丰次日");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 12), 1, 1, "目");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 15), 1, 1, "的");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 18), 1, 1, "地");
        // The literal text "null" counts as missing here. The other fields are concatenated
        // without checks, so a null getter prints the word "null".
        if(!TextUtils.isEmpty(expressInfo.getDestCode())&&!expressInfo.getDestCode().equals("null")){
            mSmartPrint.PrintText(0, 30, mm2inch(startX + 10), mm2inch(startY + 15), 1, 1, ""+expressInfo.getDestCode());
        }

        mSmartPrint.PrintText(0, 30, mm2inch(startX + 54), mm2inch(startY + 12), 1, 1, "收件号：");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 54), mm2inch(startY + 15), 1, 1, "寄件员：");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 54), mm2inch(startY + 18), 1, 1, "派件员：");

        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 23), 1, 1, "收");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 26), 1, 1, "件");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 29), 1, 1, "人");

        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 23),
                null, false, 20, expressInfo.getReceivingName()+expressInfo.getReceivingTel());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 26),
                null, false, 20,  expressInfo.getProvince()+expressInfo.getCity()+ expressInfo.getCounty());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 29),
                null, false, 20, expressInfo.getReceivingAddress());
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 34), 1, 1, "寄");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 37), 1, 1, "件");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 40), 1, 1, "人");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 34),
                null, false, 20, expressInfo.getFromName()+expressInfo.getFromTel());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 37),
                null, false, 20, expressInfo.getFromProvince()+ expressInfo.getFromCity()+expressInfo.getFromCounty());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 11), mm2inch(startY + 40),
                null, false, 20,  expressInfo.getFromAddress());

        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 45), 1, 1, "托");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 48), 1, 1, "寄");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 3), mm2inch(startY + 51), 1, 1, "物");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 25), mm2inch(startY + 44),
                null, false, 18, "付款方式："+expressInfo.getPayMode());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 25), mm2inch(startY + 49.7-3),
                null, false, 18, "月结账号："+expressInfo.getMonthCard());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 25), mm2inch(startY + 52.4-3),
                null, false, 18, "第三方地区："+expressInfo.getPayAreaCode());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(startX + 25), mm2inch(startY + 52),
                null, false, 18, "重量：            费用:   ");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 55), mm2inch(startY + 45), 1, 1,
                "签名：");
        mSmartPrint.PrintText(0, 30, mm2inch(startX + 63), mm2inch(startY + 54.5-3), 1, 1,
                "__月__日");
        // The label is ended, then the connection is closed and the buffer cleared so the next
        // label starts empty.
        boolean isSuccess = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSCloseWifi();
        mSmartPrint.zplStr = "";
        return isSuccess;
    }



    public boolean NewPrintSaleList(List<OcOrderPaywayDto> paywayList,
                                    List<OcOrderDtlDto> ocOrderDtlList, OcOrderMainDto mainDto, int isEnd) {
        boolean isSuccess = false;
        boolean newPaper = true;
        // A null list prints nothing and returns false. An empty list also returns false but still
        // closes the connection when isEnd is 1.
        if (ocOrderDtlList != null) {
            mSmartPrint.setTagWidth(1100);
            if (ocOrderDtlList != null && ocOrderDtlList.size() > 0) {
                int num = ocOrderDtlList.size();
                //估算页长(mm)
                int length = 53;
                int z = 1;
                for (int i = 0; i < num; i++) {
                    // The cast truncates on every pass, so each row adds exactly 8 mm: 53 + 8 *
                    // num. For example, 10 rows give 133 mm.
                    length = (int) (length + 8.02);
                }
                // Extra space starts at 30 mm, plus 30 mm each for the QR code and the remark when
                // those settings are not empty.
                int beginl = 30;
                if (!FileUtils.isEmpty(ticket_print_weixin_qrcode)) {
                    beginl += 30;
                }
                if (!FileUtils.isEmpty(print_ticket_remark)) {
                    beginl += 30;
                }
                // An estimate under 250 mm gets the estimate plus the extra space, for example 133
                // + 90 = 223 mm with both QR code and remark set. Longer lists start on a 305 mm
                // page.
                if (length < 250) {
                    mSmartPrint.SetPageLength(mm2inch(length + beginl));
                } else {
                    mSmartPrint.SetPageLength(mm2inch(305.0));
                }

                double startY = 53;
                for (int i = 0; i < num; i++) {
                    //打印表头至单品
                    if (newPaper) {
                        // newPaper turns false after the first row and nothing sets it back, so
                        // the header is drawn only once, above the first row.
                        NewPrintHead(mainDto);
                    }
                    //款号和货号
                    if (ticket_display_styleno_itemcode == 0) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), mm2inch(startY),
                                fontface, false, fontSize, ocOrderDtlList.get(i).getItemCode());
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), mm2inch(startY),
                                fontface, false, fontSize, ocOrderDtlList.get(i).getItemCode());
                    }
                    //颜色尺码
                    if (!TextUtils.isEmpty(ocOrderDtlList.get(i).getColorNo())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(34.0), mm2inch(startY),
                                fontface, false, fontSize, ocOrderDtlList.get(i).getColorNo() + "-"
                                        + ocOrderDtlList.get(i).getSizeNo());

                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(34.0), mm2inch(startY),
                                fontface, false, fontSize, ocOrderDtlList.get(i).getSizeNo());
                    }

                    // The discount is computed only for a non-zero tag price. A zero price prints
                    // "--" in both columns, the second one 2 mm right of where the discount would
                    // sit. A null tag price, quantity or amount throws NullPointerException on
                    // toString.
                    if (!isZero(ocOrderDtlList.get(i).getTagPrice().toString())) {
                        //吊牌价
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(49.0), mm2inch(startY),
                                fontface, false, fontSize,
                                ocOrderDtlList.get(i).getTagPrice().toString());

                        //折扣
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(62.0), mm2inch(startY),
                                fontface, false, fontSize,
                                price2discount(ocOrderDtlList.get(i).getTagPrice(),
                                        ocOrderDtlList.get(i).getSettlePrice()));
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(49.0), mm2inch(startY),
                                fontface, false, fontSize, "--");
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(64.0), mm2inch(startY),
                                fontface, false, fontSize, "--");
                    }
                    //数量

                    mSmartPrint.DSZPLPrintTextLine(mm2inch(76.0), mm2inch(startY),
                            fontface, false, fontSize,
                            ocOrderDtlList.get(i).getQty().toString());

                    //金额
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(88.0), mm2inch(startY),
                            fontface, false, fontSize,
                            ocOrderDtlList.get(i).getAmount().toString());

                    //第二行
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0),
                            mm2inch(startY + 4.0), fontface, false, fontSize,
                            ocOrderDtlList.get(i).getItemName());
                    // startY keeps the fraction, so it runs ahead of the length estimate: after 30
                    // rows it is 293.6 against 293.
                    startY += 8.02;
                    // The first label breaks once startY reaches 300 mm, which happens after the
                    // 31st row (53 + 31 * 8.02 = 301.62).
                    if (startY < 300) {
                        newPaper = false;
                    } else {
                        z++;
                        mSmartPrint.PrintText(3, 30,
                                0, 0, 1, 1, "");
                        // z is already 2 after the first break, so a full 305 mm page is set only
                        // when length reaches 1000, about 119 rows. Otherwise the next page is
                        // length % 300 plus beginl; for example, 40 rows give 373 % 300 + 30 = 103
                        // mm.
                        if (z * 500 <= length) {
                            mSmartPrint.SetPageLength(mm2inch(305.0));
                        } else {
                            mSmartPrint.SetPageLength(mm2inch((length % 300) + beginl));
                        }
                        mSmartPrint.PrintText(2, 30,
                                0, 0, 1, 1, "");
                        mSmartPrint.DSSetDirection(0);
                        startY = 0;
                    }
                }
                // The tail goes on the current label only when at most 250 mm are used. Otherwise
                // the label is ended and a 130 mm one is started with the header again, built from
                // salePrintDto rather than mainDto, and the tail is placed at 53 mm as on a first
                // page.
                if (startY <= 250) {
                    tailPos = startY;
                    //打印表尾
                    NewPrintTail(paywayList, mainDto);
                } else {
                    mSmartPrint.PrintText(3, 30,
                            0, 0, 1, 1, "");
                    mSmartPrint.SetPageLength(mm2inch(130));

                    //重新打印表头
                    NewPrintHead(salePrintDto);
                    tailPos = 53;
                    //打印表尾
                    NewPrintTail(paywayList, mainDto);
                }
                // Only this final result is returned; the results of the earlier mode 3 calls at
                // page breaks are ignored.
                isSuccess = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
            }

            // The connection is closed and the buffer cleared only when isEnd is 1, so a caller
            // printing several tickets in a row passes other values until the last one.
            if (isEnd == 1 && mSmartPrint != null) {
                mSmartPrint.DSCloseWifi();
                mSmartPrint.zplStr = "";
            }
        }
        // Both are reset on every path, including a null list.
        x = 1;
        y = 1;
        return isSuccess;
    }
}
