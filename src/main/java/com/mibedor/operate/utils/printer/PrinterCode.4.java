package com.mibedor.operate.utils.printer;

import android.annotation.SuppressLint;
import com.mibedor.operate.bean.DailyPrintBean;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Lays out the daily settlement slip for the nw-p114 printer as absolute positions. Y grows down
 * the page, starting at 10 and stepping 4 per text row.
 */
public abstract class PrinterCode extends PrinterUtils {

    /**
     * 打印日结单：nw-p114
     * @param dailyPrintBean
     */
    @SuppressLint("SimpleDateFormat")
    protected boolean printDailyPaperP114(DailyPrintBean dailyPrintBean) {
        // 每行4个点
        int _rowSpacing = 4;
        //每行间距
        int _rowLineSpacing = 1;
        //左侧默认位置
        int _firsrColumn = 4;
        //第二列相对左侧的偏移
        int _secondColumn = _firsrColumn + 2 + 49;
        //宽度
        int _rowWidth = 110 - 8;
        //线段厚度
        double _lineThick = 0.3;
        //起始Y点
        int Ypos = 10;
        // A null bean prints nothing and returns false without starting the printer.
        if (dailyPrintBean != null) {
            //设置新的行数
            int lines = 0;
            //类别
            if (dailyPrintBean.getCategoryVoMap() != null
                    && dailyPrintBean.getCategoryVoMap().getRows() != null) {
                lines += dailyPrintBean.getCategoryVoMap().getRows().size();
            }
            //促销
            if (dailyPrintBean.getPromotionVoMap() != null
                    && dailyPrintBean.getPromotionVoMap().getRows() != null) {
                lines += dailyPrintBean.getPromotionVoMap().getRows().size();
            }
            //品牌
            if (dailyPrintBean.getBrandVoMap() != null
                    && dailyPrintBean.getBrandVoMap().getRows() != null) {
                lines += dailyPrintBean.getBrandVoMap().getRows().size();
            }
            //支付
            if (dailyPrintBean.getSalePaywayVoMap() != null
                    && dailyPrintBean.getSalePaywayVoMap().getRows() != null) {
                // Pay ways print two per row, so an odd count is rounded up to even here. For
                // example, 5 rows count as 6.
                lines += dailyPrintBean.getSalePaywayVoMap().getRows().size()
                        + dailyPrintBean.getSalePaywayVoMap().getRows().size() % 2;
            }
            // Page height is fixed before anything is drawn, so every section below must fit
            // inside it. For example, 3 category, 2 promotion and 5 pay-way rows give lines =
            // 3+2+6 = 11, and height = 88+44 = 132.
            int _rowHeight = 88 + (lines * _rowSpacing);
            // The page is started with the computed height plus 25.
            setPrinterAndDarkStart(_rowHeight + 25, 30);
            setDirection(0);

            int i = 0;
            //打印当前时间
            String printDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
            // Because i starts at 0, the first line stays at Ypos 10. The second line then adds 4,
            // giving 14.
            PrintText(_firsrColumn, Ypos += (i++ * _rowSpacing), PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "Print:" + printDate);
            PrintText(_firsrColumn, Ypos += (i++ * _rowSpacing), PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "当班签名:");
            PrintText(_firsrColumn, Ypos += _rowSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "收款人实收签名:");
            PrintText(40.0, Ypos += _rowSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.XXL, true, "销售日结算表");
            //三方销售数据
            DailyPrintBean.ThirdDailySummaryinfoBean thirdDailySummaryinfo = dailyPrintBean.getThirdDailySummaryinfo();
            //门店
            PrintText(_firsrColumn, Ypos += 6, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "门店:" + thirdDailySummaryinfo.getShopName());
            //销售日期
            String outDateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date(thirdDailySummaryinfo.getOutDate()));
            //创建日期
            String createDateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(thirdDailySummaryinfo.getCreateTime()));
            // Two-column rows share one Ypos. The right column sits at x = 4+55 = 59.
            PrintText(_firsrColumn, Ypos+=4, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "销售日:" + outDateStr);
            //结账日
            PrintText(_firsrColumn + _secondColumn, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "结账日:" + createDateStr);
            //操作员
            PrintText(_firsrColumn, Ypos+=4, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "操作员:" + thirdDailySummaryinfo.getCreateUser());
            //经手人
            PrintText(_firsrColumn + _secondColumn, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "经手人:" + thirdDailySummaryinfo.getCheckUser());
            //商场报数
            PrintText(_firsrColumn, Ypos+=4, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "商场报数:" + thirdDailySummaryinfo.getMarketAmount());
            //对账时间
            String checkTimeStr = "";
            // Check time may be absent. In that case the label still prints, with an empty value.
            if (thirdDailySummaryinfo.getCheckTime() != null) {
                // The value is read as a Double and truncated to a long before being turned into a
                // Date.
                checkTimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(((Double) thirdDailySummaryinfo.getCheckTime()).longValue()));
            }
            PrintText(_firsrColumn + _secondColumn, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "对账时间:" + checkTimeStr);
            //工作小结
            PrintText(_firsrColumn, Ypos+=4, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "工作小结:" + thirdDailySummaryinfo.getDailyLog());
            //虚线
            Print_HLine(_firsrColumn, Ypos+=_rowSpacing, _rowWidth, _lineThick);

            //销售总额
            PrintText(_firsrColumn, Ypos+=_rowLineSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "销售数量:" + dailyPrintBean.getSaleCount());
            PrintText(_firsrColumn + _secondColumn, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "换货:" + dailyPrintBean.getExchangeAmount());

            PrintText(_firsrColumn, Ypos+=4, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "零售:" + dailyPrintBean.getNormalSaleAmount());
            PrintText(_firsrColumn + _secondColumn, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "其它销售:" + dailyPrintBean.getGrouponSaleAmount());

            PrintText(_firsrColumn, Ypos+=4, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "收款总额:" + dailyPrintBean.getAmount());
            PrintText(_firsrColumn + _secondColumn, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "退货:" + dailyPrintBean.getReturnAmount());

            PrintText(_firsrColumn, Ypos+=4, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "期初现金:" + dailyPrintBean.getStartAmount());
            PrintText(_firsrColumn + _secondColumn, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "现金增加:" + dailyPrintBean.getCashAmount());

            PrintText(_firsrColumn, Ypos+=4, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "期末现金:" + dailyPrintBean.getEndAmount());
            //虚线
            Print_HLine(_firsrColumn, Ypos+=_rowSpacing, _rowWidth, _lineThick);

            //收款明细
            PrintText(_firsrColumn, Ypos+=_rowLineSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.XL, true, "收款方式明细");
            // Section titles and rules always print. Only the detail rows depend on the list
            // having entries.
            Print_HLine(_firsrColumn, Ypos+=4, _rowWidth, _lineThick);
            //获取支付方式
            DailyPrintBean.SalePaywayVoMapBean salePaywayVoMap = dailyPrintBean.getSalePaywayVoMap();
            if (salePaywayVoMap != null && salePaywayVoMap.getRows() != null && salePaywayVoMap.getRows().size() > 0) {
                // 第一行紧贴分隔线
                Ypos += _rowLineSpacing - _rowSpacing;
                // i restarts at 1 so the first item is odd. It opens a new row in the left column.
                i = 1;
                for (DailyPrintBean.SalePaywayVoMapBean.RowsBean rowsBean: salePaywayVoMap.getRows()) {
                    // 每行两列，奇数项换行
                    if (i % 2 == 1) {
                        Ypos += _rowSpacing;
                    }
                    // The parity test is done before the increment. Odd items go to x=4 on a new
                    // row, and even items go to x=59 on the same row. For example, 3 items land at
                    // (4,y), (59,y) and (4,y+4).
                    PrintText(_firsrColumn + (i++%2 == 1? 0:_secondColumn), Ypos,
                            PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, rowsBean.getPayName() + ":" + rowsBean.getPayAmount());
                }
                Print_HLine(_firsrColumn, Ypos+=4, _rowWidth, _lineThick);
            }

            //结算活动明细
            PrintText(_firsrColumn, Ypos+=_rowLineSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.XL, true, "结算活动明细");
            Print_HLine(_firsrColumn, Ypos+=4, _rowWidth, _lineThick);
            //获取活动支付
            DailyPrintBean.PromotionVoMapBean promotionVoMap = dailyPrintBean.getPromotionVoMap();
            if (promotionVoMap != null && promotionVoMap.getRows() != null && promotionVoMap.getRows().size() > 0) {
                // 第一行紧贴分隔线
                Ypos += _rowLineSpacing - _rowSpacing;
                for (DailyPrintBean.PromotionVoMapBean.RowsBean rowBean: promotionVoMap.getRows()) {
                    PrintText(_firsrColumn, Ypos+=_rowSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.N, false, rowBean.getPromotionName());
                    // The amount is placed at x=84, the same x the amount column uses in the
                    // category and brand tables.
                    PrintText(84, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "" + rowBean.getPromotionAmount());
                }
                Print_HLine(_firsrColumn, Ypos+=4, _rowWidth, _lineThick);
            }

            //表头
            PrintText(_firsrColumn, Ypos+=_rowLineSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.XL, true, "销售分类");
            Print_HLine(_firsrColumn, Ypos+=4, _rowWidth, _lineThick);
            //获取类别
            DailyPrintBean.CategoryVoMapBean categoryVoMap = dailyPrintBean.getCategoryVoMap();
            if (categoryVoMap != null && categoryVoMap.getRows() != null && categoryVoMap.getRows().size() > 0) {
                // The header row sits 1 below the rule. Each data row then steps down 4.
                PrintText(_firsrColumn, Ypos+=_rowLineSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "类别");
                // Quantity and amount columns are at x=54 and x=84, matching the data rows below.
                PrintText(54, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "数量");
                PrintText(84, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "金额");
                for (DailyPrintBean.CategoryVoMapBean.RowsBean rowBean: categoryVoMap.getRows()) {
                    PrintText(_firsrColumn, Ypos+=_rowSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, rowBean.getCategoryName());
                    PrintText(54, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "" + rowBean.getQty());
                    PrintText(84, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "" + rowBean.getAmount());
                }
                Print_HLine(_firsrColumn, Ypos+=4, _rowWidth, _lineThick);
            }

            PrintText(_firsrColumn, Ypos+=_rowLineSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.XL, true, "品牌分类");
            Print_HLine(_firsrColumn, Ypos+=4, _rowWidth, _lineThick);
            DailyPrintBean.BrandUnitVoMapBean brandUnitVoMap = dailyPrintBean.getBrandUnitVoMap();
            if (brandUnitVoMap != null && brandUnitVoMap.getRows() != null && brandUnitVoMap.getRows().size() > 0) {
                PrintText(_firsrColumn, Ypos+=_rowLineSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "品牌");
                PrintText(54, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "数量");
                PrintText(84, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "金额");
                for (DailyPrintBean.BrandUnitVoMapBean.RowsBean rowBean: brandUnitVoMap.getRows()) {
                    PrintText(_firsrColumn, Ypos+=_rowSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, rowBean.getBrandUnitName());
                    PrintText(54, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "" + rowBean.getQty());
                    PrintText(84, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "" + rowBean.getAmount());
                }
            }
            // The cut is set only after all content has been placed.
            SetCutter(1, true);// 设置裁切

            // The method's result is whatever closing the print job reports.
            return setPrinterEnd();
        }
        return false;
    }
}
