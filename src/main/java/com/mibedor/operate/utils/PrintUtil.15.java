package com.mibedor.operate.utils;
import android.graphics.Typeface;

import com.dascom.print.SmartPrint;
import com.mibedor.operate.bean.DailyPrintBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PrintUtil extends PrinterCode {

    private SmartPrint mSmartPrint = null;
    Typeface fontface =null;
    int fontSize =20;

    /**
     * 打印日结单
     */
    private  boolean printDailyPaper114(DailyPrintBean mDailyPrintBean){
        int _leftSpacing=4;
        int _titleSpacing=10;
        int _mainSpacing=28;
        int _secondColumn=55;
        int _rowLineSpacing=1;
        int _height1=86+2;
        int _rowSpacing=4;
        int _width=110-8;
        boolean isprintOK = false;
        // A null bean prints nothing and the method returns false.
        if(mDailyPrintBean!=null){
            int rowTotal=0;
            if(mDailyPrintBean.getCategoryVoMap()!=null
                    &&mDailyPrintBean.getCategoryVoMap().getRows()!=null){
                rowTotal +=mDailyPrintBean.getCategoryVoMap().getRows().size();
            }
            if(mDailyPrintBean.getPromotionVoMap()!=null
                    &&mDailyPrintBean.getPromotionVoMap().getRows()!=null){
                rowTotal +=mDailyPrintBean.getPromotionVoMap().getRows().size();
            }
            if(mDailyPrintBean.getBrandVoMap()!=null
                    &&mDailyPrintBean.getBrandVoMap().getRows()!=null){
                rowTotal +=mDailyPrintBean.getBrandVoMap().getRows().size();
            }
            if(mDailyPrintBean.getSalePaywayVoMap()!=null
                    &&mDailyPrintBean.getSalePaywayVoMap().getRows()!=null){
                // payment methods are printed two per row
                int leftRows = mDailyPrintBean.getSalePaywayVoMap().getRows().size()%2;
                rowTotal +=mDailyPrintBean.getSalePaywayVoMap().getRows().size()+leftRows;
            }

            // Page length in mm grows with the detail rows: 88 mm fixed, 4 mm per counted row,
            // plus 25 mm. For example, 10 counted rows give 88 + 40 + 25 = 153 mm.
            mSmartPrint.SetPageLength(mm2inch(_height1+rowTotal*_rowSpacing+25));
            mSmartPrint.PrintText(2, 30, 0, 0d, 1, 1,"");
            mSmartPrint.DSSetDirection(0);
            int mainRows=0;
            // Print time is taken when the sheet is built, not from the bean.
            SimpleDateFormat dateFormatHHmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String printTime = dateFormatHHmmss.format(new Date(System.currentTimeMillis()));
            boolean isBold = false;
            String str = "";
            // The header lines are spaced 4 mm apart from 10 mm down. The bold title, 2 points
            // larger, sits at 22 mm, and the shop block starts at 28 mm.
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_titleSpacing),fontface,isBold,fontSize,"Print:"+printTime);
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_titleSpacing+4),fontface,isBold,fontSize,"当班签名:");
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_titleSpacing+8),fontface,isBold,fontSize,"收款人实收签名:");
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(45),
                    mm2inch(_titleSpacing+12),fontface,!isBold,fontSize+2,"销售日结算表");
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_mainSpacing),fontface,isBold,fontSize,"门店:"+mDailyPrintBean.getThirdDailySummaryinfo().getShopName());
            SimpleDateFormat dateFormateYYYYMMDD = new SimpleDateFormat("yyyy-MM-dd");
            // outDate and createTime are passed straight to Date as milliseconds. The sale day
            // shows only the date part, while the checkout shows the full time.
            str = dateFormateYYYYMMDD.format(new Date(mDailyPrintBean.getThirdDailySummaryinfo().getOutDate()));

            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_mainSpacing+4),fontface,isBold,fontSize,"销售日:"+str);
            SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            str = dateFormate.format(new Date(mDailyPrintBean.getThirdDailySummaryinfo().getCreateTime()));
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing+_secondColumn),
                    mm2inch(_mainSpacing+4),fontface,isBold,fontSize,
                    "结账日:"+str);

            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_mainSpacing+8),fontface,isBold,fontSize,
                    "操作员:"+mDailyPrintBean.getThirdDailySummaryinfo().getCreateUser());
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing+_secondColumn),
                    mm2inch(_mainSpacing+8),fontface,isBold,fontSize,
                    "经手人:"+mDailyPrintBean.getThirdDailySummaryinfo().getCheckUser());

            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_mainSpacing+12),fontface,isBold,fontSize,
                    "商场报数:"+mDailyPrintBean.getThirdDailySummaryinfo().getMarketAmount());
            str = "";
            // checkTime is cast to Double and truncated to a long before being turned into a Date.
            // A null leaves the field blank rather than printing a time.
            if(mDailyPrintBean.getThirdDailySummaryinfo().getCheckTime() != null){
                str = dateFormate.format(new Date(
                        ((Double) mDailyPrintBean.getThirdDailySummaryinfo().getCheckTime()).longValue()));
            }
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing+_secondColumn),
                    mm2inch(_mainSpacing+12),fontface,isBold,fontSize,
                    "对账时间:"+str);
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_mainSpacing+16),fontface,isBold,fontSize,
                    "工作小结:"+mDailyPrintBean.getThirdDailySummaryinfo().getDailyLog());
            // The 0.3 mm rule spans the 102 mm print width from the 4 mm margin, here at 48 mm.
            mSmartPrint.Print_HLine(0, mm2inch(_leftSpacing),mm2inch(_mainSpacing+20),
                    mm2inch(_width),mm2inch(0.3));
            // Totals start 1 mm under the rule at 49 mm and use two columns at 4 mm and 59 mm.
            int _summarySpacing=_mainSpacing+20+_rowLineSpacing;

            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_summarySpacing),fontface,isBold,fontSize,
                    "销售数量:"+mDailyPrintBean.getSaleCount());
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing+_secondColumn),
                    mm2inch(_summarySpacing),fontface,isBold,fontSize,
                    "换货:"+mDailyPrintBean.getExchangeAmount());

            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_summarySpacing+4),fontface,isBold,fontSize,
                    "零售:"+mDailyPrintBean.getNormalSaleAmount());
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing+_secondColumn),
                    mm2inch(_summarySpacing+4),fontface,isBold,fontSize,
                    "其它销售:"+mDailyPrintBean.getGrouponSaleAmount());

            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_summarySpacing+8),fontface,isBold,fontSize,
                    "收款总额:"+mDailyPrintBean.getAmount());
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing+_secondColumn),
                    mm2inch(_summarySpacing+8),fontface,isBold,fontSize,
                    "退货:"+mDailyPrintBean.getReturnAmount());
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_summarySpacing+12),fontface,isBold,fontSize,
                    "期初现金:"+mDailyPrintBean.getStartAmount());
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing+_secondColumn),
                    mm2inch(_summarySpacing+12),fontface,isBold,fontSize,
                    "现金增加:"+mDailyPrintBean.getCashAmount());
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(_summarySpacing+16),fontface,isBold,fontSize,
                    "期末现金:"+mDailyPrintBean.getEndAmount());
            mSmartPrint.Print_HLine(0, mm2inch(_leftSpacing),mm2inch(_summarySpacing+20),
                    mm2inch(_width),mm2inch(0.3));

            // detail sections: y = rowOffset + mainRows * _rowSpacing
            int rowOffset=_summarySpacing+20+_rowLineSpacing;
            // Section headings are bold and 2 points larger than body text. Each heading takes one
            // row, and its rule is drawn at the start of the next row.
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(rowOffset+mainRows*_rowSpacing),fontface,!isBold,fontSize+2,"收款方式明细");
            mainRows++;
            mSmartPrint.Print_HLine(0, mm2inch(_leftSpacing),mm2inch(rowOffset+mainRows*_rowSpacing),
                    mm2inch(_width),mm2inch(0.3));

            int index = 0;
            // Each bump of rowOffset shifts everything after a rule down by 1 mm so text doesn't
            // touch the line. An empty section draws no closing rule and takes no bump.
            rowOffset+=_rowLineSpacing;
            DailyPrintBean.SalePaywayVoMapBean saleVoMap=  mDailyPrintBean.getSalePaywayVoMap();
            if(saleVoMap!=null
                    &&saleVoMap.getRows()!=null
                    &&saleVoMap.getRows().size()>0){
                // Steps back one row because the first odd entry steps forward again, so the first
                // pair lands on the row of the heading rule, pushed 1 mm below it by rowOffset.
                mainRows-=1;
                for(DailyPrintBean.SalePaywayVoMapBean.RowsBean tempBean:saleVoMap.getRows()){
                    index++;
                    int leftSpacing = _leftSpacing;
                    // Odd entries (1st, 3rd, ...) open a new row in the left column. Even entries
                    // share that row in the second column at 4+55 = 59 mm. For example, three pay
                    // methods fill rows 1 and 2, and the third sits alone on the left.
                    if(index%2==1){
                        mainRows+=1;
                    }else{
                        leftSpacing = _leftSpacing+_secondColumn;
                    }
                    mSmartPrint.DSZPLPrintTextLine(
                            mm2inch(leftSpacing),
                            mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,
                            tempBean.getPayName()+":"+tempBean.getPayAmount());
                }
                // Moves past the last row of pairs, so the closing rule sits under it whether the
                // count was odd or even.
                mainRows+=1;
                mSmartPrint.Print_HLine(0, mm2inch(_leftSpacing),mm2inch(rowOffset+mainRows*_rowSpacing),
                        mm2inch(_width),mm2inch(0.3));
                rowOffset+=_rowLineSpacing;
            }
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(rowOffset+mainRows*_rowSpacing),fontface,!isBold,fontSize+2,"结算活动明细");
            mainRows++;
            mSmartPrint.Print_HLine(0, mm2inch(_leftSpacing),mm2inch(rowOffset+mainRows*_rowSpacing),
                    mm2inch(_width),mm2inch(0.3));
            rowOffset+=_rowLineSpacing;
            DailyPrintBean.PromotionVoMapBean promoVoMap= mDailyPrintBean.getPromotionVoMap();
            if(promoVoMap!=null
                    &&promoVoMap.getRows()!=null
                    &&promoVoMap.getRows().size()>0){
                for(DailyPrintBean.PromotionVoMapBean.RowsBean tempBean:promoVoMap.getRows()){
                    // The promotion name goes at the margin and its amount at 69 mm, one row per
                    // promotion.
                    mSmartPrint.DSZPLPrintTextLine(
                            mm2inch(_leftSpacing),
                            mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,
                            tempBean.getPromotionName());
                    mSmartPrint.DSZPLPrintTextLine(
                            mm2inch(69),
                            mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,
                            tempBean.getPromotionAmount()+"");
                    mainRows++;
                }
                mSmartPrint.Print_HLine(0, mm2inch(_leftSpacing),mm2inch(rowOffset+mainRows*_rowSpacing),
                        mm2inch(_width),mm2inch(0.3));
                rowOffset+=_rowLineSpacing;
            }
            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(rowOffset+mainRows*_rowSpacing),fontface,!isBold,fontSize+2,"销售分类");
            mainRows++;
            mSmartPrint.Print_HLine(0, mm2inch(_leftSpacing),mm2inch(rowOffset+mainRows*_rowSpacing),
                    mm2inch(_width),mm2inch(0.3));
            rowOffset+=_rowLineSpacing;
            DailyPrintBean.CategoryVoMapBean categoryVoMap = mDailyPrintBean.getCategoryVoMap();
            if(categoryVoMap!=null
                    &&categoryVoMap.getRows()!=null
                    &&categoryVoMap.getRows().size()>0){
                // The column headers share x positions (4, 54 and 84 mm) with the rows below, so
                // they line up. They are printed only when there is at least one category row.
                mSmartPrint.DSZPLPrintTextLine(
                        mm2inch(_leftSpacing),
                        mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,"类别");
                mSmartPrint.DSZPLPrintTextLine(
                        mm2inch(54),
                        mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,"数量");
                mSmartPrint.DSZPLPrintTextLine(
                        mm2inch(84),
                        mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,"金额");
                mainRows++;
                for(DailyPrintBean.CategoryVoMapBean.RowsBean tempBean:categoryVoMap.getRows()){
                    mSmartPrint.DSZPLPrintTextLine(
                            mm2inch(_leftSpacing),
                            mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,
                            tempBean.getCategoryName());
                    mSmartPrint.DSZPLPrintTextLine(
                            mm2inch(54),
                            mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,
                            tempBean.getQty()+"");
                    mSmartPrint.DSZPLPrintTextLine(
                            mm2inch(84),
                            mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,
                            tempBean.getAmount()+"");
                    mainRows++;
                }
                mSmartPrint.Print_HLine(0, mm2inch(_leftSpacing),mm2inch(rowOffset+mainRows*_rowSpacing),
                        mm2inch(_width),mm2inch(0.3));
                rowOffset+=_rowLineSpacing;
            }

            mSmartPrint.DSZPLPrintTextLine(
                    mm2inch(_leftSpacing),
                    mm2inch(rowOffset+mainRows*_rowSpacing),fontface,!isBold,fontSize+2,"品牌分类");
            mainRows++;
            mSmartPrint.Print_HLine(0, mm2inch(_leftSpacing),mm2inch(rowOffset+mainRows*_rowSpacing),
                    mm2inch(_width),mm2inch(0.3));
            rowOffset+=_rowLineSpacing;
            DailyPrintBean.BrandUnitVoMapBean brandVoMap = mDailyPrintBean.getBrandUnitVoMap();
            if(brandVoMap!=null
                    &&brandVoMap.getRows()!=null
                    &&brandVoMap.getRows().size()>0){
                // Same three-column layout as the categories. This section draws no closing rule
                // before the cutter is set.
                mSmartPrint.DSZPLPrintTextLine(
                        mm2inch(_leftSpacing),
                        mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,"品牌");
                mSmartPrint.DSZPLPrintTextLine(
                        mm2inch(54),
                        mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,"数量");
                mSmartPrint.DSZPLPrintTextLine(
                        mm2inch(84),
                        mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,"金额");
                mainRows++;
                for( DailyPrintBean.BrandUnitVoMapBean.RowsBean tempBean:brandVoMap.getRows()){
                    mSmartPrint.DSZPLPrintTextLine(
                            mm2inch(_leftSpacing),
                            mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,
                            tempBean.getBrandUnitName());
                    mSmartPrint.DSZPLPrintTextLine(
                            mm2inch(54),
                            mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,
                            ""+tempBean.getQty());
                    mSmartPrint.DSZPLPrintTextLine(
                            mm2inch(84),
                            mm2inch(rowOffset+mainRows*_rowSpacing),fontface,isBold,fontSize,
                            ""+tempBean.getAmount());
                    mainRows++;
                }
            }
            mSmartPrint.DSZPLSetCutter(1,true);
            // The return value comes only from this final call, issued after the cutter is set.
            // The results of the earlier drawing calls are not checked.
            isprintOK = mSmartPrint.PrintText(3, 30, 0, 0d, 1, 1,"");

            // The Wi-Fi link is closed only when the printer reports it open, and only after the
            // final print call.
            if(mSmartPrint.DSWifiState()==true) {
                mSmartPrint.DSCloseWifi();
            }
        }
        return isprintOK;
    }
}
