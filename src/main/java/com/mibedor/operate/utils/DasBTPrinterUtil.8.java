package com.mibedor.operate.utils;

import com.dascom.print.SmartPrint;
import com.mibedor.operate.bean.DailyPrintBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DasBTPrinterUtil extends PrinterCode {
    private SmartPrint mSmartPrint;
    double fontSize = 1.4;

    /**
     * Returns false and prints nothing when the bean is null. Otherwise it returns only the result
     * of the final PrintText call; results of the content calls are ignored. mSmartPrint must be
     * set before this is called.
     */
    private boolean printDailyPaper(DailyPrintBean dailyPrintBean) {
        int xPos = 1;
        int Ypos = 10;
        boolean b = false;
        int mRowlineSpacing = 4;
        int mbaserowlineSpacing = 1;
        int base = 86 + 2;
        if (dailyPrintBean != null) {
            int totalRow = 0;
            if (dailyPrintBean.getCategoryVoMap() != null && dailyPrintBean.getCategoryVoMap().getRows() != null) {
                totalRow += dailyPrintBean.getCategoryVoMap().getRows().size();
            }
            if (dailyPrintBean.getPromotionVoMap() != null && dailyPrintBean.getPromotionVoMap().getRows() != null) {
                totalRow += dailyPrintBean.getPromotionVoMap().getRows().size();
            }
            if (dailyPrintBean.getBrandVoMap() != null && dailyPrintBean.getBrandVoMap().getRows() != null) {
                totalRow += dailyPrintBean.getBrandVoMap().getRows().size();
            }
            if (dailyPrintBean.getSalePaywayVoMap() != null && dailyPrintBean.getSalePaywayVoMap().getRows() != null) {
                // An odd count of payment ways is rounded up to even, so 3 reserves 4 slots.
                totalRow += dailyPrintBean.getSalePaywayVoMap().getRows().size() + dailyPrintBean.getSalePaywayVoMap().getRows().size() % 2;
            }
            // Page length in mm is one 4 mm slot per counted row plus 88 mm fixed header plus 25
            // mm margin. For example, 3 category, 2 promotion and 3 payment rows (counted as 4)
            // give 9*4 + 113 = 149 mm.
            mSmartPrint.SetPageLength(mm2inch(totalRow * mRowlineSpacing + base + 25));//根据传过来的参数根据需求，计算出页长
            // The call with first argument 2 comes before any content, and the one with 3 comes
            // after all of it. Content must stay between the two.
            mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
            mSmartPrint.DSSetDirection(0);
            String printtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(10), fontSize, fontSize, "Print:" + printtime);
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(14), fontSize, fontSize, "当班签名:");
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(18), fontSize, fontSize, "收款人实收签名:");
            // The title is centred in a 72 mm cell starting at the left edge, which is the same
            // width the rules use.
            mSmartPrint.PrintCenterTextInCell(0, 1, mm2inch(0), mm2inch(22), mm2inch(72), 1, 1, "销售日结算表");
            // The summary info is dereferenced without a null check, so the bean must carry it.
            DailyPrintBean.ThirdDailySummaryinfoBean thirdDailySummaryinfo = dailyPrintBean.getThirdDailySummaryinfo();
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(28), fontSize, fontSize, "门店:" + thirdDailySummaryinfo.getShopName());
            SimpleDateFormat sbf = new SimpleDateFormat("yyyy-MM-dd");
            // outDate and createTime are read as epoch milliseconds and formatted as dates only.
            printtime = sbf.format(new Date(thirdDailySummaryinfo.getOutDate()));
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(32), fontSize, fontSize, "销售日:" + printtime);
            printtime = sbf.format(new Date(thirdDailySummaryinfo.getCreateTime()));
            mSmartPrint.PrintText(0, 1, mm2inch(44), mm2inch(32), fontSize, fontSize, "结账日:" + printtime);
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(36), fontSize, fontSize, "操作员:" + thirdDailySummaryinfo.getCreateUser());
            mSmartPrint.PrintText(0, 1, mm2inch(44), mm2inch(36), fontSize, fontSize, "经手人:" + thirdDailySummaryinfo.getCheckUser());
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(40), fontSize, fontSize, "商场报数:" + thirdDailySummaryinfo.getMarketAmount());
            printtime = "";
            if (thirdDailySummaryinfo.getCheckTime() != null) {
                // checkTime may be null and then prints blank. Otherwise it must be a Double; it
                // is truncated to whole milliseconds.
                printtime = sbf.format(new Date(((Double) thirdDailySummaryinfo.getCheckTime()).longValue()));
            }
            mSmartPrint.PrintText(0, 1, mm2inch(44), mm2inch(40), fontSize, fontSize, "对账时间:" + printtime);
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(44), fontSize, fontSize, "工作小结:" + thirdDailySummaryinfo.getDailyLog());
            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(48), mm2inch(72), mm2inch(0.3));
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(49), fontSize, fontSize, "销售数量:" + dailyPrintBean.getSaleCount());
            mSmartPrint.PrintText(0, 1, mm2inch(44), mm2inch(49), fontSize, fontSize, "换货:" + dailyPrintBean.getExchangeAmount());
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(53), fontSize, fontSize, "零售:" + dailyPrintBean.getNormalSaleAmount());
            mSmartPrint.PrintText(0, 1, mm2inch(44), mm2inch(53), fontSize, fontSize, "其它销售:" + dailyPrintBean.getGrouponSaleAmount());
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(57), fontSize, fontSize, "收款总额:" + dailyPrintBean.getAmount());
            mSmartPrint.PrintText(0, 1, mm2inch(44), mm2inch(57), fontSize, fontSize, "退货:" + dailyPrintBean.getReturnAmount());
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(61), fontSize, fontSize, "期初现金:" + dailyPrintBean.getStartAmount());
            mSmartPrint.PrintText(0, 1, mm2inch(44), mm2inch(61), fontSize, fontSize, "现金增加:" + dailyPrintBean.getCashAmount());
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(65), fontSize, fontSize, "期末现金:" + dailyPrintBean.getEndAmount());
            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(69), mm2inch(72), mm2inch(0.3));
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch(70), fontSize + 0.2, fontSize + 0.2, "收款方式明细");
            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(74), mm2inch(72), mm2inch(0.3));
            // row index that follows the fixed header block
            int tempY = 15;
            Ypos = mbaserowlineSpacing + 14;
            if (dailyPrintBean.getSalePaywayVoMap() != null && dailyPrintBean.getSalePaywayVoMap().getRows() != null && dailyPrintBean.getSalePaywayVoMap().getRows().size() > 0) {
                DailyPrintBean.SalePaywayVoMapBean salePaywayVoMap = dailyPrintBean.getSalePaywayVoMap();
                int linenum = 1;
                // The first odd entry increments tempY straight back to 15, so the block starts on
                // the header's first line. With 3 entries the lines are 15, 15 and 16.
                tempY--;
                // two payment ways per row: odd entries start a new row on the left
                for (DailyPrintBean.SalePaywayVoMapBean.RowsBean rowBean : salePaywayVoMap.getRows()) {
                    int isleft = 0;
                    if (linenum % 2 == 1) {
                        tempY++;
                    } else {
                        // Even entries go in the right column at 1 + 38 = 39 mm.
                        isleft = 38;
                    }
                    mSmartPrint.PrintText(0, 1, mm2inch(xPos + isleft), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, rowBean.getPayName() + ":" + rowBean.getPayAmount());
                    linenum++;
                }
                // This moves past the last printed line. With 3 entries tempY becomes 17 and the
                // rule is drawn at 17*4 + 15 = 83 mm.
                tempY++;
                mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), mm2inch(72), mm2inch(0.3));
                // This gives a 1 mm gap under the payment block. With no payment rows, tempY stays
                // 15 and the next heading prints at 75 mm.
                Ypos = mbaserowlineSpacing + 15;
            }
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize + 0.2, fontSize + 0.2, "结算活动明细");
            tempY = tempY + 1;
            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), mm2inch(72), mm2inch(0.3));
            // Each section's rule is followed by a 1 mm shift, so offsets build up as sections are
            // added.
            Ypos = Ypos + mbaserowlineSpacing;
            if (dailyPrintBean.getPromotionVoMap() != null && dailyPrintBean.getPromotionVoMap().getRows() != null && dailyPrintBean.getPromotionVoMap().getRows().size() > 0) {
                for (DailyPrintBean.PromotionVoMapBean.RowsBean rowBean : dailyPrintBean.getPromotionVoMap().getRows()) {
                    mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, rowBean.getPromotionName());
                    mSmartPrint.PrintText(0, 1, mm2inch(44), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, "" + rowBean.getPromotionAmount());
                    tempY++;
                }
                mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), mm2inch(72), mm2inch(0.3));
                Ypos = Ypos + mbaserowlineSpacing;
            }
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize + 0.2, fontSize + 0.2, "销售分类");
            tempY = tempY + 1;
            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), mm2inch(72), mm2inch(0.3));
            Ypos = Ypos + mbaserowlineSpacing;
            if (dailyPrintBean.getCategoryVoMap() != null && dailyPrintBean.getCategoryVoMap().getRows() != null && dailyPrintBean.getCategoryVoMap().getRows().size() > 0) {
                // The column headers share one line at 1, 31 and 51 mm, and every data row below
                // uses the same x positions.
                mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, "类别");
                mSmartPrint.PrintText(0, 1, mm2inch(31), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, "数量");
                mSmartPrint.PrintText(0, 1, mm2inch(51), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, "金额");
                tempY = tempY + 1;
                for (DailyPrintBean.CategoryVoMapBean.RowsBean rowBean : dailyPrintBean.getCategoryVoMap().getRows()) {
                    mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, rowBean.getCategoryName());
                    mSmartPrint.PrintText(0, 1, mm2inch(31), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, rowBean.getQty() + "");
                    mSmartPrint.PrintText(0, 1, mm2inch(51), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, rowBean.getAmount() + "");
                    tempY++;
                }
                mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), mm2inch(72), mm2inch(0.3));
                Ypos = Ypos + mbaserowlineSpacing;
            }
            mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize + 0.2, fontSize + 0.2, "品牌分类");
            tempY = tempY + 1;
            mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), mm2inch(72), mm2inch(0.3));
            Ypos = Ypos + mbaserowlineSpacing;
            // Body rows here come from the brand-unit map, while the page length uses the brand
            // map's row count.
            if (dailyPrintBean.getBrandUnitVoMap() != null && dailyPrintBean.getBrandUnitVoMap().getRows() != null && dailyPrintBean.getBrandUnitVoMap().getRows().size() > 0) {
                mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, "品牌");
                mSmartPrint.PrintText(0, 1, mm2inch(31), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, "数量");
                mSmartPrint.PrintText(0, 1, mm2inch(51), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, "金额");
                tempY = tempY + 1;
                for (DailyPrintBean.BrandUnitVoMapBean.RowsBean rowBean : dailyPrintBean.getBrandUnitVoMap().getRows()) {
                    mSmartPrint.PrintText(0, 1, mm2inch(xPos), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, rowBean.getBrandUnitName());
                    mSmartPrint.PrintText(0, 1, mm2inch(31), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, rowBean.getQty() + "");
                    mSmartPrint.PrintText(0, 1, mm2inch(51), mm2inch((tempY) * mRowlineSpacing + Ypos), fontSize, fontSize, rowBean.getAmount() + "");
                    tempY++;
                }
            }
            b = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
        }
        return b;
    }
}
