package com.mibedor.operate.utils;

import android.graphics.Typeface;

import com.hyc.print.util.SmartPrint;
import com.mibedor.operate.bean.DailyPrintBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 打印工具类
 */
public class PTKPrintUtil extends PrinterCode {

    private SmartPrint mSmartPrint = null;

    Typeface fontface = null;
    int fontSize = 20;

    /**
     * Lays out the daily sales settlement slip on 80 mm paper, with all positions given in
     * millimetres. Returns false only for a null bean. Otherwise it returns the result of the
     * closing print call.
     */
    private boolean printDailyPaper80(DailyPrintBean mNewWorkBeansPrint){
        int _rowLineSpacing = 1;// 行间距
        int _rowSpacing = 4;// 每行行高
        int xPos = 18;// x轴距离
        int Ypos = 10;// Y轴距离
        String printTime = "";
        int rows = 0;//记录打印的行数
        int lenRows = 0;
        if(mNewWorkBeansPrint == null){
            return false;
        }
        if(mNewWorkBeansPrint.getCategoryVoMap()!=null&&mNewWorkBeansPrint.getCategoryVoMap().getRows()!=null){
            lenRows += mNewWorkBeansPrint.getCategoryVoMap().getRows().size();
        }
        if(mNewWorkBeansPrint.getPromotionVoMap()!=null&&mNewWorkBeansPrint.getPromotionVoMap().getRows()!=null){
            lenRows += mNewWorkBeansPrint.getPromotionVoMap().getRows().size();
        }
        if(mNewWorkBeansPrint.getBrandVoMap()!=null&&mNewWorkBeansPrint.getBrandVoMap().getRows()!=null){
            lenRows += mNewWorkBeansPrint.getBrandVoMap().getRows().size();
        }
        if(mNewWorkBeansPrint.getSalePaywayVoMap()!=null&&mNewWorkBeansPrint.getSalePaywayVoMap().getRows()!=null){
            // Pay methods print two per row, and the count is padded when it is odd. For example,
            // 5 rows reserve 5 + 1 = 6 rows of 4 mm each.
            lenRows += mNewWorkBeansPrint.getSalePaywayVoMap().getRows().size() + mNewWorkBeansPrint.getSalePaywayVoMap().getRows().size() % 2;
        }
        // 明细行高度加上固定部分高度
        this.mSmartPrint.SetPageLength(mm2inch(lenRows * _rowSpacing + 88 + 25));
        this.mSmartPrint.PrintText(2, 5, 0.0,
                0.0, 1, 1, "");//开始打印
        this.mSmartPrint.DSSetDirection(0);
        printTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
                System.currentTimeMillis()));
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                Ypos), fontface, false, fontSize, "Print:" + printTime);
        rows++;
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                Ypos += _rowSpacing), fontface, false, fontSize, "当班签名:");
        rows++;
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                Ypos += _rowSpacing), fontface, false, fontSize, "收款人实收签名:");
        rows++;
        // The title is centred in an 80 mm cell starting at x = 12 mm. The extra 2 mm after it
        // separates the title from the store details.
        this.mSmartPrint.PrintCenterTextInCell(0, 20,
                mm2inch(12), mm2inch(
                        Ypos += _rowSpacing), mm2inch(80), 1, 1, "销售日结算表");
        Ypos += 2;
        rows++;
        DailyPrintBean.ThirdDailySummaryinfoBean thirdDailySummaryinfo = mNewWorkBeansPrint.getThirdDailySummaryinfo();
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing),
                fontface, false, fontSize, "门店:" + thirdDailySummaryinfo.getShopName());
        rows++;
        // Out date and create time are treated as epoch milliseconds.
        printTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(thirdDailySummaryinfo.getOutDate()));
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing),
                fontface, false, fontSize, "销售日:" + printTime);
        printTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(thirdDailySummaryinfo.getCreateTime()));
        // The second column starts at 61 mm and shares the row's y, so no row is counted for it.
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(61), mm2inch(Ypos),
                fontface, false, fontSize, "结账日:" + printTime);
        rows++;
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing),
                fontface, false, fontSize, "操作员:" + thirdDailySummaryinfo.getCreateUser());
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(61), mm2inch(Ypos),
                fontface, false, fontSize, "经手人:" + thirdDailySummaryinfo.getCheckUser());
        rows++;
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing),
                fontface, false, fontSize, "商场报数:" + thirdDailySummaryinfo.getMarketAmount());
        // Clears the text left from the settlement date, so a missing check time prints blank
        // instead of reusing that date.
        printTime = "";
        if (thirdDailySummaryinfo.getCheckTime() != null) {
            // Check time arrives as a Double holding epoch milliseconds. It is cast and truncated
            // to a long before formatting.
            printTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(((Double) thirdDailySummaryinfo.getCheckTime()).longValue()));
        }
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(61), mm2inch(Ypos),
                fontface, false, fontSize, "对账时间:" + printTime);
        rows++;
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing),
                fontface, false, fontSize, "工作小结:" + thirdDailySummaryinfo.getDailyLog());
        this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(
                Ypos += _rowSpacing), mm2inch(72), mm2inch(0.3));
        // The rule counts as one row in rows, but the text below it moves down only 1 mm.
        rows += _rowLineSpacing;
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowLineSpacing),
                fontface, false, fontSize, "销售数量:" + mNewWorkBeansPrint.getSaleCount());
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(61), mm2inch(Ypos),
                fontface, false, fontSize, "换货:" + mNewWorkBeansPrint.getExchangeAmount());
        rows++;
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing),
                fontface, false, fontSize, "零售:" + mNewWorkBeansPrint.getNormalSaleAmount());
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(61), mm2inch(Ypos),
                fontface, false, fontSize, "其它销售:" + mNewWorkBeansPrint.getGrouponSaleAmount());
        rows++;
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing),
                fontface, false, fontSize, "收款总额:" + mNewWorkBeansPrint.getAmount());
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(61), mm2inch(Ypos),
                fontface, false, fontSize, "退货:" + mNewWorkBeansPrint.getReturnAmount());
        rows++;
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing),
                fontface, false, fontSize, "期初现金:" + mNewWorkBeansPrint.getStartAmount());
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(61), mm2inch(Ypos),
                fontface, false, fontSize, "现金增加:" + mNewWorkBeansPrint.getCashAmount());
        rows++;
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(Ypos += _rowSpacing),
                fontface, false, fontSize, "期末现金:" + mNewWorkBeansPrint.getEndAmount());
        this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(
                Ypos += _rowSpacing), mm2inch(72), mm2inch(0.3));
        rows += _rowLineSpacing;
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                        Ypos += _rowLineSpacing), fontface, true,
                fontSize + 2, "收款方式明细");
        rows++;
        this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(
                Ypos += _rowSpacing), mm2inch(72), mm2inch(0.3));
        // 以下按行号定位: y = 行号 * 行高 + Ypos
        Ypos = _rowLineSpacing + 14;
        DailyPrintBean.SalePaywayVoMapBean salePaywayVoMap = mNewWorkBeansPrint.getSalePaywayVoMap();
        if (salePaywayVoMap != null &&  salePaywayVoMap.getRows() != null && salePaywayVoMap.getRows().size() > 0) {
            int i = 1;
            // Each odd entry moves to a new row before printing. Stepping back one first makes the
            // first pair land on the current row, not the one after it.
            rows--;
            // 每行打印两种收款方式
            for (DailyPrintBean.SalePaywayVoMapBean.RowsBean saleWay : salePaywayVoMap.getRows()) {
                int tempXpos = 0;
                // Odd entries go in the left column at 18 mm and open a new row. Even entries go
                // in the right column at 18 + 38 = 56 mm on the same row.
                if (i % 2 == 1) {
                    tempXpos = 0;
                    rows++;
                } else {
                    tempXpos = 38;
                }
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + tempXpos), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, false, fontSize,
                        saleWay.getPayName() + ":" + saleWay.getPayAmount());
                i++;
            }
            // Moves past the last pair so the rule sits under it. For example, 3 pay methods
            // starting at row 15 fill rows 15 and 16, and the rule goes on row 17.
            rows++;
            this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(
                    _rowSpacing * rows + Ypos), mm2inch(72), mm2inch(0.3));
            // Adds 1 mm to every later row so the next section title clears the rule, without
            // spending a whole row on it.
            Ypos += _rowLineSpacing;
        }
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, true, fontSize + 2,
                "结算活动明细");
        rows++;
        this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(
                _rowSpacing * rows + Ypos), mm2inch(72), mm2inch(0.3));
        // Same 1 mm shift after the title rule, so the first detail row sits below the line.
        Ypos += _rowLineSpacing;
        DailyPrintBean.PromotionVoMapBean mPromotionVoMap = mNewWorkBeansPrint.getPromotionVoMap();
        if (mPromotionVoMap != null && mPromotionVoMap.getRows() != null && mPromotionVoMap.getRows().size() > 0) {
            for (DailyPrintBean.PromotionVoMapBean.RowsBean promotionVo : mPromotionVoMap.getRows()) {
                // Promotion names use a smaller font of 16, which leaves room before the amount at
                // 68 mm.
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, false, 16,
                        promotionVo.getPromotionName());
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(68), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, false, fontSize,
                        "" + promotionVo.getPromotionAmount());
                rows++;
            }
            this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(
                    _rowSpacing * rows + Ypos), mm2inch(72), mm2inch(0.3));
            Ypos += _rowLineSpacing;
        }
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, true, fontSize + 2,
                "销售分类");
        rows++;
        this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(
                _rowSpacing * rows + Ypos), mm2inch(72), mm2inch(0.3));
        Ypos += _rowLineSpacing;
        DailyPrintBean.CategoryVoMapBean mCategoryVoMap = mNewWorkBeansPrint.getCategoryVoMap();
        if (mCategoryVoMap != null && mCategoryVoMap.getRows() != null && mCategoryVoMap.getRows().size() > 0) {
            // Column headings are printed only when categories exist. Name is at 18 mm, quantity
            // at 48 mm and amount at 68 mm.
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                    _rowSpacing * rows + Ypos), fontface, false, fontSize,
                    "类别");
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(48), mm2inch(
                    _rowSpacing * rows + Ypos), fontface, false, fontSize, "数量");
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(68), mm2inch(
                    _rowSpacing * rows + Ypos), fontface, false, fontSize, "金额");
            rows++;
            for (DailyPrintBean.CategoryVoMapBean.RowsBean categoryVo : mCategoryVoMap.getRows()) {
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, false, fontSize,
                        categoryVo.getCategoryName());
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(48), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, false, fontSize, "" + categoryVo.getQty());
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(68), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, false, fontSize, "" + categoryVo.getAmount());
                rows++;
            }
            this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(
                    _rowSpacing * rows + Ypos), mm2inch(72), mm2inch(0.3));
            Ypos += _rowLineSpacing;
        }
        this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, true, fontSize + 2,
                "品牌分类");
        rows++;
        this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(
                _rowSpacing * rows + Ypos), mm2inch(72), mm2inch(0.3));
        Ypos += _rowLineSpacing;
        DailyPrintBean.BrandUnitVoMapBean mBrandUnitVoMap = mNewWorkBeansPrint.getBrandUnitVoMap();
        // The brand table ends the slip with no closing rule.
        if (mBrandUnitVoMap != null && mBrandUnitVoMap.getRows() != null && mBrandUnitVoMap.getRows().size() > 0) {
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                    _rowSpacing * rows + Ypos), fontface, false, fontSize,
                    "品牌");
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(48), mm2inch(
                    _rowSpacing * rows + Ypos), fontface, false, fontSize, "数量");
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(68), mm2inch(
                    _rowSpacing * rows + Ypos), fontface, false, fontSize, "金额");
            rows++;
            for (DailyPrintBean.BrandUnitVoMapBean.RowsBean brandUnitVo : mBrandUnitVoMap.getRows()) {
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, false, fontSize,
                        brandUnitVo.getBrandUnitName());
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(48), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, false, fontSize, "" + brandUnitVo.getQty());
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(68), mm2inch(
                        _rowSpacing * rows + Ypos), fontface, false, fontSize, "" + brandUnitVo.getAmount());
                rows++;
            }
        }
        boolean result = false;
        // Only this closing call's result is returned. Results of the earlier drawing calls are
        // not checked.
        result = this.mSmartPrint.PrintText(3,
                5, 0.0, 0.0, 1,
                1, "");// 结束打印
        // The Wi-Fi link is closed after each slip, whatever the print result.
        if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
            mSmartPrint.DSCloseWifi();
        }
        return result;
    }
}
