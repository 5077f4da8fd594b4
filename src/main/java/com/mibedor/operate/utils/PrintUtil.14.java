package com.mibedor.operate.utils;

import android.graphics.Typeface;

import com.dascom.print.SmartPrint;
import com.mibedor.operate.bean.DailyPrintBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Lays out receipts for an 80 mm roll through SmartPrint, using the unit helpers inherited from
 * PrinterCode.
 */
public class PrintUtil extends PrinterCode {

    private SmartPrint mSmartPrint = null;

    Typeface fontface = null;
    int fontSize = 20;

    // 80mm 纸打印销售日结算表
    private boolean printDailyPaper80(DailyPrintBean dailyPrintBean){
        // xPos is the left margin in mm. All positions are in mm and are converted with mm2inch
        // before each call.
        int xPos = 18;
        int Ypos = 10;//10mm

        boolean result = false;
        int _rowSpacing = 4;//mm打印分类&品牌时用到的行距
        int _rowLineSpacing = 1;//mm
        int maxRow = 0;//固定打印文字最大行数

        // 88 mm of fixed page height is reserved for the header block and section titles.
        maxRow = maxRow + 2 + 86;

        if (dailyPrintBean != null){

            int featureRow = 0;
            int activityRow = 0;
            int classRow = 0;
            int brandRow = 0;
            int payMode = 0;

            if (dailyPrintBean.getCategoryVoMap() != null && dailyPrintBean.getCategoryVoMap().getRows() != null){
                featureRow = featureRow + dailyPrintBean.getCategoryVoMap().getRows().size();
            }
            if (dailyPrintBean.getPromotionVoMap() != null && dailyPrintBean.getPromotionVoMap().getRows() != null){
                activityRow = activityRow + dailyPrintBean.getPromotionVoMap().getRows().size();
            }
            if (dailyPrintBean.getBrandVoMap() != null && dailyPrintBean.getBrandVoMap().getRows() != null){
                classRow = classRow + dailyPrintBean.getBrandVoMap().getRows().size();
            }
            if (dailyPrintBean.getSalePaywayVoMap() != null && dailyPrintBean.getSalePaywayVoMap().getRows() != null){
                // An odd count is rounded up to even, so 3 pay ways count as 4 rows of height.
                payMode = payMode + dailyPrintBean.getSalePaywayVoMap().getRows().size() + dailyPrintBean.getSalePaywayVoMap().getRows().size() % 2;//有多种支付方式在不拉抬纸的情况下会打印2列
            }

            // Page length in mm is 4 mm per variable row plus a fixed 88 + 1 + 24 mm. For example,
            // with 2 categories, 1 promotion, 0 brands and 3 pay ways (padded to 4), that is 4*7 +
            // 113 = 141 mm. Any new section must be added here too, or its rows will fall off the
            // page.
            this.mSmartPrint.SetPageLength(mm2inch(_rowSpacing * (featureRow + activityRow + classRow + brandRow + payMode) + maxRow + 1 + 24));
            this.mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");

            this.mSmartPrint.DSSetDirection(0);

            int line = 0;
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
            line++;
            // The header block uses absolute y positions (10 to 70 mm). line is still incremented
            // here so the flowing sections below start after it. Adding a header row means
            // updating both.
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(10),fontface,false,fontSize,"Print:"+time);

            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(14),fontface,false,fontSize,"当班签名:");
            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(18),fontface,false,fontSize,"收款人实收签名:");
            line++;
            this.mSmartPrint.PrintCenterTextInCell(0, 1, mm2inch(14), mm2inch(22), mm2inch(80), 1, 1, "销售日结算表");

            Ypos = Ypos + 2;
            //3行
            DailyPrintBean.ThirdDailySummaryinfoBean thirdDailySummaryinfo = dailyPrintBean.getThirdDailySummaryinfo();
            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(28),fontface,false,fontSize,"门店:"+ thirdDailySummaryinfo.getShopName());
            // The out date and create time are read as epoch milliseconds.
            time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(thirdDailySummaryinfo.getOutDate()));
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(32),fontface,false,fontSize,"销售日:"+ time);
            time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(thirdDailySummaryinfo.getCreateTime()));
            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 43),mm2inch(32),fontface,false,fontSize,"结账日:"+ time);
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(36),fontface,false,fontSize,"操作员:"+ thirdDailySummaryinfo.getCreateUser());
            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 43),mm2inch(36),fontface,false,fontSize,"经手人:"+ thirdDailySummaryinfo.getCheckUser());

            //2行
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(40),fontface,false,fontSize,"商场报数:"+ thirdDailySummaryinfo.getMarketAmount());
            // This is cleared so a missing check time prints blank rather than the settle date
            // still held in time.
            time = "";
            if (thirdDailySummaryinfo.getCheckTime() != null){
                // The check time must arrive as a Double holding epoch milliseconds. Any other
                // boxed type throws ClassCastException here.
                time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(((Double) thirdDailySummaryinfo.getCheckTime()).longValue()));
            }
            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 43),mm2inch(40),fontface,false,fontSize,"对账时间:"+ time);

            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(44),fontface,false,fontSize,"工作小结:"+ thirdDailySummaryinfo.getDailyLog());

            this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(48), mm2inch(72), mm2inch(0.3));
            // Each horizontal rule pushes all later rows down 1 mm so text does not sit on the
            // rule. Every section below keeps this order: rule first, then Ypos += 1.
            Ypos = Ypos + _rowLineSpacing;

            //5行
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(49),fontface,false,fontSize,"销售数量:"+ dailyPrintBean.getSaleCount());
            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 43),mm2inch(49),fontface,false,fontSize,"换货:"+ dailyPrintBean.getExchangeAmount());

            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(53),fontface,false,fontSize,"零售:"+ dailyPrintBean.getNormalSaleAmount());
            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 43),mm2inch(53),fontface,false,fontSize,"其它销售:"+ dailyPrintBean.getGrouponSaleAmount());

            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(57),fontface,false,fontSize,"收款总额:"+ dailyPrintBean.getAmount());
            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 43),mm2inch(57),fontface,false,fontSize,"退货:"+ dailyPrintBean.getReturnAmount());

            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(61),fontface,false,fontSize,"期初现金:"+ dailyPrintBean.getStartAmount());
            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 43),mm2inch(61),fontface,false,fontSize,"现金增加:"+ dailyPrintBean.getCashAmount());

            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(65),fontface,false,fontSize,"期末现金:"+ dailyPrintBean.getEndAmount());

            this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(69), mm2inch(72), mm2inch(0.3));
            Ypos = Ypos + _rowLineSpacing;

            //标题
            line++;
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(70),fontface,true,fontSize + 2,"收款方式明细");
            this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(74), mm2inch(72), mm2inch(0.3));
            Ypos = Ypos + _rowLineSpacing;

            //收款方式明细
            DailyPrintBean.SalePaywayVoMapBean salePaywayVoMap = dailyPrintBean.getSalePaywayVoMap();
            if (salePaywayVoMap != null && salePaywayVoMap.getRows() != null && salePaywayVoMap.getRows().size() > 0) {
                DailyPrintBean.SalePaywayVoMapBean.RowsBean tempRowBean;
                int h = 1;//奇数项打印在左列并换行，偶数项打印在右列
                int tempXpos = 0;//右列的偏移量(mm)
                line--;
                for (int i = 0; i < salePaywayVoMap.getRows().size(); i++){
                    // This is reset every pass, so a left-column item never inherits the
                    // right-column offset.
                    tempXpos = 0;
                    tempRowBean = salePaywayVoMap.getRows().get(i);
                    // Items 1, 3, 5… start a new line in the left column. Items 2, 4… stay on that
                    // line in the right column at 18 + 38 = 56 mm.
                    if (h % 2 == 1){
                        line++;
                    }else{
                        tempXpos = 38;//靠右打印
                    }

                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + tempXpos),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,tempRowBean.getPayName()+":"+tempRowBean.getPayAmount());
                    h++;
                }

                // This always moves down a line before the rule, even when the last row had only a
                // left item, so the rule never overprints text.
                line++;
                this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(line * _rowSpacing + Ypos), mm2inch(72), mm2inch(0.3));
                Ypos = Ypos + _rowLineSpacing;
            }

            //标题
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(line * _rowSpacing + Ypos),fontface,true,fontSize + 2,"结算活动明细");
            // The title sits on the current line and its rule one 4 mm row below. Detail rows
            // start on the line after the rule.
            line++;
            this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(line * _rowSpacing + Ypos), mm2inch(72), mm2inch(0.3));
            Ypos = Ypos + _rowLineSpacing;

            //结算活动明细
            DailyPrintBean.PromotionVoMapBean promotionVoMap = dailyPrintBean.getPromotionVoMap();
            if (promotionVoMap != null && promotionVoMap.getRows() != null && promotionVoMap.getRows().size() > 0){
                DailyPrintBean.PromotionVoMapBean.RowsBean tempRowBean;
                for (int i = 0; i < promotionVoMap.getRows().size(); i++){
                    tempRowBean = promotionVoMap.getRows().get(i);
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,tempRowBean.getPromotionName());
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 43),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,tempRowBean.getPromotionAmount() + "");
                    line++;
                }

                this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(line * _rowSpacing + Ypos), mm2inch(72), mm2inch(0.3));
                Ypos = Ypos + _rowLineSpacing;
            }

            //标题
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(line * _rowSpacing + Ypos),fontface,true,fontSize + 2,"销售分类");
            line++;
            this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(line * _rowSpacing + Ypos), mm2inch(72), mm2inch(0.3));
            Ypos = Ypos + _rowLineSpacing;
            //销售分类明细
            DailyPrintBean.CategoryVoMapBean categoryVoMap = dailyPrintBean.getCategoryVoMap();
            if (categoryVoMap != null && categoryVoMap.getRows() != null && categoryVoMap.getRows().size() > 0){
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,"类别");
                // The quantity and amount columns are at fixed 48 mm and 68 mm from the left edge,
                // not offsets of xPos. Moving xPos shifts only the name column.
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(48),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,"数量");
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(68),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,"金额");
                line++;

                DailyPrintBean.CategoryVoMapBean.RowsBean tempRowBean;
                for (int i = 0; i < categoryVoMap.getRows().size(); i++){
                    tempRowBean = categoryVoMap.getRows().get(i);
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,tempRowBean.getCategoryName());
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(48),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,tempRowBean.getQty() + "");
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(68),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,tempRowBean.getAmount() + "");
                    line++;
                }

                this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(line * _rowSpacing + Ypos), mm2inch(72), mm2inch(0.3));
                Ypos = Ypos + _rowLineSpacing;
            }

            //标题
            this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(line * _rowSpacing + Ypos),fontface,true,fontSize + 2,"品牌分类");
            line++;
            this.mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(line * _rowSpacing + Ypos), mm2inch(72), mm2inch(0.3));
            Ypos = Ypos + _rowLineSpacing;
            //品牌分类明细
            DailyPrintBean.BrandUnitVoMapBean brandUnitVoMap = dailyPrintBean.getBrandUnitVoMap();
            if (brandUnitVoMap != null && brandUnitVoMap.getRows() != null && brandUnitVoMap.getRows().size() > 0){
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,"品牌");
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(48),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,"数量");
                this.mSmartPrint.DSZPLPrintTextLine(mm2inch(68),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,"金额");
                line++;

                DailyPrintBean.BrandUnitVoMapBean.RowsBean tempRowBean;
                for (int i = 0; i < brandUnitVoMap.getRows().size(); i++){
                    tempRowBean = brandUnitVoMap.getRows().get(i);
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,tempRowBean.getBrandUnitName());
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(48),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,tempRowBean.getQty() + "");
                    this.mSmartPrint.DSZPLPrintTextLine(mm2inch(68),mm2inch(line * _rowSpacing + Ypos),fontface,false,fontSize,tempRowBean.getAmount() + "");
                    line++;
                }
            }

            //切纸
            this.mSmartPrint.DSZPLSetCutter( 1, true );
            // The return value comes only from this final call. The cutter setting must be issued
            // before it.
            result = this.mSmartPrint.PrintText( 3, 30, 0.0, 0.0, 1, 1, "");
            // Wi-Fi is closed only when it reports connected, after the job has been sent.
            if (this.mSmartPrint.DSWifiState()) {
                this.mSmartPrint.DSCloseWifi();
            }
        }

        // This stays false when the bean is null, and then nothing is sent to the printer.
        return result;
    }


}
