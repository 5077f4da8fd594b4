package com.mibedor.operate.utils;

import android.graphics.Typeface;

import com.hyc.print.util.SmartPrint;
import com.mibedor.operate.bean.DailyPrintBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * PTK 打印机工具类
 *
 */

public class PTKPrintUtil extends PrinterCode{

    /**
     * Must be assigned before printDailyPaper114 runs; every print call goes through it.
     */
    private SmartPrint mSmartPrint = null;
    Typeface fontface = null;
    int fontSize = 20;


    /**
     * 功能说明：打印日结单-114
     *
     * @param dailyPrintBean
     * @return 打印结果，true表示打印成功，false表示打印失败
     */
    private boolean printDailyPaper114(DailyPrintBean dailyPrintBean) {
        int xPos = 4;
        int Ypos = 10;
        boolean result = false;
        int _rowSpacing = 4;//行间距
        int _rowLineSpacing = 1;//线
        // 86 mm plus 2 mm of bottom margin, added to the page length.
        int pageBottom = 86 + 2;//底部
        // 110 mm minus a 4 mm margin on each side gives 102 mm rules.
        int lineLength = 110 - xPos * 2;//线长
        int _secondColumn = 55;


        // With a null bean nothing is sent to the printer and false is returned.
        if (dailyPrintBean != null) {
            int count = 0;
            if (dailyPrintBean.getCategoryVoMap() != null && dailyPrintBean.getCategoryVoMap().getRows() != null) {
                count += dailyPrintBean.getCategoryVoMap().getRows().size();
            }
            if (dailyPrintBean.getPromotionVoMap() != null && dailyPrintBean.getPromotionVoMap().getRows() != null) {
                count += dailyPrintBean.getPromotionVoMap().getRows().size();
            }
            if (dailyPrintBean.getBrandVoMap() != null && dailyPrintBean.getBrandVoMap().getRows() != null) {
                count += dailyPrintBean.getBrandVoMap().getRows().size();
            }
            if (dailyPrintBean.getSalePaywayVoMap() != null && dailyPrintBean.getSalePaywayVoMap().getRows() != null) {
                // Payment rows are printed two per line. This term adds the row count rounded up
                // to an even number, so 5 rows add 6 and 4 rows add 4.
                count += dailyPrintBean.getSalePaywayVoMap().getRows().size() + dailyPrintBean.getSalePaywayVoMap().getRows().size() % 2;
            }

            // Page height in mm is one 4 mm row per counted row, plus 88 mm for the fixed parts,
            // plus 25 mm. For example, 10 counted rows give 40 + 88 + 25 = 153 mm, passed through
            // mm2inch like every other coordinate.
            mSmartPrint.SetPageLength(mm2inch(count * _rowSpacing + pageBottom + 25));//设置页高
            // The first argument differs from the closing call at the end (2 here, 3 there); both
            // send empty text.
            mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
            mSmartPrint.DSSetDirection(0);

            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String str = formatter.format(curDate);

            int line = 0;//行数

            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos), fontface, false, fontSize, "Print:" + str);
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing), fontface, false, fontSize, "当班签名:");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing), fontface, false, fontSize, "收款人实收签名:");
            // The title is placed at a fixed x of 45 mm in a font 2 larger, not at the left
            // margin.
            mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(Ypos += _rowSpacing), fontface, true, fontSize + 2, "销售日结算表");
            // Adds 2 mm of extra space below the title.
            Ypos += 2;
            // getThirdDailySummaryinfo() is dereferenced without a check, so it must be non-null
            // here.
            DailyPrintBean.ThirdDailySummaryinfoBean thirdDailySummaryinfo = dailyPrintBean.getThirdDailySummaryinfo();
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing), fontface, false, fontSize, "门店:" + thirdDailySummaryinfo.getShopName());
            // getOutDate() and getCreateTime() are treated as epoch milliseconds.
            String printTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(thirdDailySummaryinfo.getOutDate()));
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing), fontface, false, fontSize, "销售日:" + printTime);
            printTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(thirdDailySummaryinfo.getCreateTime()));
            mSmartPrint.DSZPLPrintTextLine(mm2inch(_secondColumn + xPos), mm2inch(Ypos), fontface, false, fontSize, "结账日:" + printTime);
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing), fontface, false, fontSize, "操作员:" + thirdDailySummaryinfo.getCreateUser());
            mSmartPrint.DSZPLPrintTextLine(mm2inch(_secondColumn + xPos), mm2inch(Ypos), fontface, false, fontSize, "经手人:" + thirdDailySummaryinfo.getCheckUser());
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing), fontface, false, fontSize, "商场报数:" + thirdDailySummaryinfo.getMarketAmount());
            printTime = "";
            if (thirdDailySummaryinfo.getCheckTime() != null) {
                // The check time is cast to Double and truncated to long milliseconds. When it is
                // null, the label prints with an empty value.
                printTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(((Double) thirdDailySummaryinfo.getCheckTime()).longValue()));
            }
            mSmartPrint.DSZPLPrintTextLine(mm2inch(_secondColumn + xPos), mm2inch(Ypos), fontface, false, fontSize, "对账时间:" + printTime);
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing), fontface, false, fontSize, "工作小结:" + thirdDailySummaryinfo.getDailyLog());
            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(Ypos += _rowSpacing), mm2inch(lineLength), mm2inch(0.3));
            Ypos += _rowLineSpacing;
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos), fontface, false, fontSize, "销售数量:" + dailyPrintBean.getSaleCount());
            mSmartPrint.DSZPLPrintTextLine(mm2inch(_secondColumn + xPos), mm2inch(Ypos), fontface, false, fontSize, "换货:" + dailyPrintBean.getExchangeAmount());
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing), fontface, false, fontSize, "零售:" + dailyPrintBean.getNormalSaleAmount());
            mSmartPrint.DSZPLPrintTextLine(mm2inch(_secondColumn + xPos), mm2inch(Ypos), fontface, false, fontSize, "其它销售:" + dailyPrintBean.getGrouponSaleAmount());
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing), fontface, false, fontSize, "收款总额:" + dailyPrintBean.getAmount());
            mSmartPrint.DSZPLPrintTextLine(mm2inch(_secondColumn + xPos), mm2inch(Ypos), fontface, false, fontSize, "退货:" + dailyPrintBean.getReturnAmount());
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing), fontface, false, fontSize, "期初现金:" + dailyPrintBean.getStartAmount());
            mSmartPrint.DSZPLPrintTextLine(mm2inch(_secondColumn + xPos), mm2inch(Ypos), fontface, false, fontSize, "现金增加:" + dailyPrintBean.getCashAmount());
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing), fontface, false, fontSize, "期末现金:" + dailyPrintBean.getEndAmount());
            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(Ypos += _rowSpacing), mm2inch(lineLength), mm2inch(0.3));
            Ypos += _rowLineSpacing;
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos), fontface, true, fontSize + 2, "收款方式明细");
            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(Ypos += _rowSpacing), mm2inch(lineLength), mm2inch(0.3));
            Ypos += _rowLineSpacing;
            DailyPrintBean.SalePaywayVoMapBean salePaywayVoMap = dailyPrintBean.getSalePaywayVoMap();
            if (salePaywayVoMap != null && salePaywayVoMap.getRows() != null && salePaywayVoMap.getRows().size() > 0) {
                int h = 1;
                // Starting at -1 means the first odd row increments line to 0, so the first
                // payment row shares the height of the section title's rule.
                line--;
                for (DailyPrintBean.SalePaywayVoMapBean.RowsBean rowBean : salePaywayVoMap.getRows()) {
                    int tempXpos = 0;
                    if (h % 2 == 1) {
                        line++;
                    } else {
                        tempXpos = _secondColumn;
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + tempXpos), mm2inch(Ypos + line * _rowSpacing), fontface, false, fontSize, rowBean.getPayName() + ":" + rowBean.getPayAmount());
                    h++;
                }
                line++;

                mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), mm2inch(lineLength), mm2inch(0.3));
                // From here on, y is Ypos + line * 4 mm. Ypos only grows by 1 mm after each rule,
                // so text after a rule sits 1 mm lower than the row grid.
                Ypos += _rowLineSpacing;
            }
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), fontface, true, fontSize + 2, "结算活动明细");
            line++;

            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), mm2inch(lineLength), mm2inch(0.3));
            Ypos += _rowLineSpacing;

            DailyPrintBean.PromotionVoMapBean promotionVoMap = dailyPrintBean.getPromotionVoMap();
            if (promotionVoMap != null && promotionVoMap.getRows() != null && promotionVoMap.getRows().size() > 0) {
                for (DailyPrintBean.PromotionVoMapBean.RowsBean rowBean : promotionVoMap.getRows()) {
                    // The promotion name uses font 16 rather than fontSize. The amount shares the
                    // row at x = 84 mm. The post-increment takes the y value before line advances.
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), fontface, false, 16, rowBean.getPromotionName());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(84), mm2inch(Ypos + line++ * _rowSpacing), fontface, false, fontSize, rowBean.getPromotionAmount() + "");
                }
                mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), mm2inch(lineLength), mm2inch(0.3));
                Ypos += _rowLineSpacing;
            }
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), fontface, true, fontSize + 2, "销售分类");
            line++;

            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), mm2inch(lineLength), mm2inch(0.3));
            Ypos += _rowLineSpacing;

            DailyPrintBean.CategoryVoMapBean categoryVoMap = dailyPrintBean.getCategoryVoMap();
            if (categoryVoMap != null && categoryVoMap.getRows() != null && categoryVoMap.getRows().size() > 0) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), fontface, false, fontSize, "类别");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(54), mm2inch(Ypos + line * _rowSpacing), fontface, false, fontSize, "数量");
                // The header row uses the same x positions (54, 84) as the data rows so the
                // columns line up. The post-increment moves to the next row only after the last
                // cell of the row.
                mSmartPrint.DSZPLPrintTextLine(mm2inch(84), mm2inch(Ypos + line++ * _rowSpacing), fontface, false, fontSize, "金额");

                for (DailyPrintBean.CategoryVoMapBean.RowsBean rowBean : categoryVoMap.getRows()) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), fontface, false, fontSize, rowBean.getCategoryName());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(54), mm2inch(Ypos + line * _rowSpacing), fontface, false, fontSize, rowBean.getQty() + "");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(84), mm2inch(Ypos + line++ * _rowSpacing), fontface, false, fontSize, rowBean.getAmount() + "");
                }
                mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), mm2inch(lineLength), mm2inch(0.3));
                Ypos += _rowLineSpacing;
            }
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), fontface, true, fontSize + 2, "品牌分类");
            line++;

            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), mm2inch(lineLength), mm2inch(0.3));
            Ypos += _rowLineSpacing;

            DailyPrintBean.BrandUnitVoMapBean brandUnitVoMap = dailyPrintBean.getBrandUnitVoMap();
            if (brandUnitVoMap != null && brandUnitVoMap.getRows() != null && brandUnitVoMap.getRows().size() > 0) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), fontface, false, fontSize, "品牌");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(54), mm2inch(Ypos + line * _rowSpacing), fontface, false, fontSize, "数量");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(84), mm2inch(Ypos + line++ * _rowSpacing), fontface, false, fontSize, "金额");
                for (DailyPrintBean.BrandUnitVoMapBean.RowsBean rowBean : brandUnitVoMap.getRows()) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos + line * _rowSpacing), fontface, false, fontSize, rowBean.getBrandUnitName());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(54), mm2inch(Ypos + line * _rowSpacing), fontface, false, fontSize, rowBean.getQty() + "");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(84), mm2inch(Ypos + line++ * _rowSpacing), fontface, false, fontSize, rowBean.getAmount() + "");
                }
            }
            // The return value of this closing call is the method's only result.
            result = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
            // Any WiFi link is closed after the job, whether or not the print succeeded.
            if (mSmartPrint.DSWifiState()) {
                mSmartPrint.DSCloseWifi();
            }
        }
        return result;
    }


}
