package com.mibedor.operate.utils.printer;

import android.annotation.SuppressLint;
import com.mibedor.operate.bean.DailyPrintBean;
import com.mibedor.operate.bean.GoodTagBean;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Layout routines built on the PrinterUtils drawing calls. Each one opens a page, draws, cuts, and
 * returns the result of setPrinterEnd.
 */
public abstract class PrinterCode extends PrinterUtils {

    /**
     * 打印粘贴价签
     * @param goodTagBean
     * @param printLabelType 打印标签的类型 0 -自编码打印样式 1 - 吊牌编码打印样式
     * @return 打印结果
     */
    protected boolean printGoods(GoodTagBean goodTagBean,int printLabelType){
        int _xPos = mX_80 +2;
        int _lineX = 1;
        int _wordX = 2;

        if(goodTagBean == null){
            return false;
        }

        int _yPos = 3;
        double _lineWidth = 66;
        double _lineHeight = 41;
        double _lineThick = 0.3;

        setPrinterAndDarkStart( 60, 20);
        setDirection(0);
        // Horizontal lines are one thickness longer than the width, so they reach across the right
        // line, which starts at x + 66. The bottom line sits at 3 + 1 + 41 = 45.
        Print_HLine(_xPos+_lineX,_yPos,_lineWidth+_lineThick,_lineThick);   //上横线
        Print_HLine(_xPos+_lineX,_yPos+1+_lineHeight,_lineWidth+_lineThick,_lineThick);   //下横线
        Print_VLine(_xPos+_lineX,_yPos,_lineHeight+1,_lineThick);  //左竖线
        Print_VLine(_xPos+_lineX+_lineWidth,_yPos,_lineHeight+1,_lineThick);   //右竖线

        //吊牌编码
        try {
            int strLength = goodTagBean.getItemCode().length();//总长度
            String partTwo,partThree;//第一段为前三位，第二段为第4到8位，第三段为第9到11位

            // Splits the code into 3 + 5 + 3 characters, and anything past the 11th is dropped. A
            // code under 3 characters, or a null code, throws here. The catch then skips only the
            // code text, so the rest of the label still prints.
            String partOne = goodTagBean.getItemCode().substring(0,3);
            if(strLength>=8){
                partTwo = goodTagBean.getItemCode().substring(3,8);
                if(strLength>=11){
                    partThree = goodTagBean.getItemCode().substring(8,11);
                }else{
                    partThree = goodTagBean.getItemCode().substring(8,strLength);
                }
            }else{
                partTwo = goodTagBean.getItemCode().substring(3,strLength);
                partThree = "";
            }

            // Type 0 joins the parts with two spaces, type 1 with one: "ABC12345678" prints as
            // "ABC  12345  678" or "ABC 12345 678". A 6-character code gives the parts "ABC",
            // "123" and "".
            String itemCode = partOne+"  "+partTwo+"  "+partThree;
            if(printLabelType==1){  //需要打印新吊牌编码
                itemCode = partOne+" "+partTwo+" "+partThree;
            }
            PrintText(_xPos+_lineX+_wordX,_yPos+2,PrinterUtils.FontSizeIF.GoodsFontSize.XL,true,itemCode);
        }catch (Exception e){
            e.printStackTrace();
        }
        PrintText(_xPos+_lineX+_lineWidth-13,_yPos+2,PrinterUtils.FontSizeIF.GoodsFontSize.XL,true,getNoNullText(goodTagBean.getSizeNo()));
        PrintText(_xPos+_lineX+_wordX,_yPos+9,PrinterUtils.FontSizeIF.GoodsFontSize.N,false,getNoNullText(goodTagBean.getItemName()));

        PrintText(_xPos+_lineX+_wordX,_yPos+14,PrinterUtils.FontSizeIF.GoodsFontSize.N,false,"货号："+getNoNullText(goodTagBean.getStyleNo()));
        PrintText(_xPos+_lineX+_wordX,_yPos+19,PrinterUtils.FontSizeIF.GoodsFontSize.N,false,"帮面："+getNoNullText(goodTagBean.getMainqdb()));
        PrintText(_xPos+_lineX+_lineWidth-18,_yPos+19,PrinterUtils.FontSizeIF.GoodsFontSize.N,false,getNoNullText(goodTagBean.getColorName()));
        PrintText(_xPos+_lineX+_lineWidth-18,_yPos+25,PrinterUtils.FontSizeIF.GoodsFontSize.N,false,getNoNullText(goodTagBean.getShopNo()));

        PrintCode128(_xPos+_lineX+_wordX,_yPos+29,8, Code128Type.PRINT_GOODS_80,true,goodTagBean.getBarcode());  //条码

        SetCutter(1, true);
        return setPrinterEnd();
    }

    /**
     * 打印仅含条码的粘贴价签
     * @param goodTagBean
     * @return 打印结果
     */
    protected boolean printSimpleGoods(GoodTagBean goodTagBean){
        int _xPos = mX_80 +2;
        int _lineX = 1;
        int _wordX = 2;

        if(goodTagBean == null){
            return false;
        }
        int _yPos = 1;

        setPrinterAndDarkStart( 13, 20);
        setDirection(0);

        PrintCode128(_xPos+_lineX+_wordX,_yPos,8, Code128Type.PRINT_GOODS_80,true,goodTagBean.getBarcode());  //条码

        SetCutter(1, true);
        return setPrinterEnd();
    }

    /**
     * Prints the e-pay daily summary from a JSON string that has outDate and a data string holding
     * the totals.
     */
    protected boolean printEPaySummary(String epaySummary){

        // If epaySummary is not valid JSON, these zeros and today's date are what gets printed.
        String totalAmountSuccess="0";
        String totalCountSuccess="0";
        String totalAmountSuccessForCardAcquire="0";
        String totalAmountSuccessForPosTongAcquire="0";
        String outData = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        try {
            JSONObject jo = new JSONObject(epaySummary);
            String data = jo.optString("data");
            // Read before data is parsed, so it stays set even if data fails to parse. A missing
            // outDate gives an empty string, which replaces today's date.
            outData = jo.optString("outDate");
            JSONObject objStr = new JSONObject(data);
            totalAmountSuccess=objStr.optString("totalAmountSuccess");
            totalCountSuccess=objStr.optString("totalCountSuccess");
            totalAmountSuccessForCardAcquire=objStr.optString("totalAmountSuccessForCardAcquire");
            totalAmountSuccessForPosTongAcquire=objStr.optString("totalAmountSuccessForPosTongAcquire");
            //分转元
            BigDecimal bd1 = new BigDecimal(totalAmountSuccess);
            // Amounts arrive in fen and print in yuan with two decimals, rounded half up: "12345"
            // becomes "123.45" and "5" becomes "0.05". The count is not converted.
            totalAmountSuccess = bd1.divide(new BigDecimal(String.valueOf(100)),2,BigDecimal.ROUND_HALF_UP).toString();
            BigDecimal bd2 = new BigDecimal(totalAmountSuccessForCardAcquire);
            totalAmountSuccessForCardAcquire = bd2.divide(new BigDecimal(String.valueOf(100)),2,BigDecimal.ROUND_HALF_UP).toString();
            BigDecimal bd3 = new BigDecimal(totalAmountSuccessForPosTongAcquire);
            totalAmountSuccessForPosTongAcquire = bd3.divide(new BigDecimal(String.valueOf(100)),2,BigDecimal.ROUND_HALF_UP).toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }


        //起点与宽高信息
        int _xPos = mX_80 +1;
        int _yPos = 5;
        double _lineWidth = 70;
        double _lineHeight = 50;
        double _lineThick = 0.3;

        //打印区域
        int _xGoodsPos = 3;
        double _xCompanyPos = mX_80-12;

        setPrinterAndDarkStart(70,30);
        setDirection(0);
        /**---------------------------------------打印边框---------------------------------------*/
        Print_HLine(_xPos,_yPos,_lineWidth,_lineThick);  //上横线 左上角-->右上角
        Print_HLine(_xPos,_yPos+1+_lineHeight,_lineWidth,_lineThick);  //下横线 左下角-->右下角
        Print_VLine(_xPos,_yPos,_lineHeight+1,_lineThick);  //左竖线 左上角-->左下角
        Print_VLine(_xPos+_lineWidth,_yPos,_lineHeight+1,_lineThick);  //右竖线 右上角-->右下角


        /**---------------------------------------打印区域---------------------------------------*/
        PrintText(_xPos+9,11,PrinterUtils.FontSizeIF.BankYNDailyFontSize.XXL,true,"银联EPOS当日收银汇总");


        // Y positions in this box are sums from 10: the date at 17, the rule at 22, and the
        // amounts at 26, 32 and 38.
        PrintCenterTextInCell(_xCompanyPos+7,10+5+2,80,PrinterUtils.FontSizeIF.BankYNDailyFontSize.L,"销售日期:"+outData);
        Print_HLine(_xPos,10+5+2+5,_lineWidth,_lineThick);//横线

        PrintText(_xPos+_xGoodsPos,10+5+2+9,PrinterUtils.FontSizeIF.BankYNDailyFontSize.XL,false,"总金额: "+totalAmountSuccess+"元");
        PrintText(_xPos+_xGoodsPos+45-3,10+5+2+9,PrinterUtils.FontSizeIF.BankYNDailyFontSize.XL,false,"总笔数: "+totalCountSuccess);
        PrintText(_xPos+_xGoodsPos,10+5+2+9+6,PrinterUtils.FontSizeIF.BankYNDailyFontSize.XL,false,"POS通收银: "+totalAmountSuccessForPosTongAcquire+"元");
        PrintText(_xPos+_xGoodsPos,10+5+2+9+12,PrinterUtils.FontSizeIF.BankYNDailyFontSize.XL,false,"银行卡收银: "+totalAmountSuccessForCardAcquire+"元");

        String times = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        // Sits at 51, five above the bottom border at 5 + 1 + 50 = 56.
        PrintText(_xPos+_xGoodsPos+28,_yPos+1+_lineHeight-5,PrinterUtils.FontSizeIF.BankYNDailyFontSize.N,false,"打印时间:"+times);


        SetCutter(1, true);
        return setPrinterEnd();
    }
    

    /**
     * 打印销售日结
     */
    @SuppressLint("SimpleDateFormat")
    protected boolean printDailyPaperP80(DailyPrintBean dailyPrintBean) {
        int _xPos = mX_80 +1;
        int _yPos = 10;
        int _rowSpacing = 4;//行间距
        int _rowLineSpacing = 1;//横线间距
        double _lineThick = 0.3;
        int _secondColumn = 43;
        if (null != dailyPrintBean) {

            int len = 0;
            String times;
            //已添加行数
            int addRowLine = 0;
            if (null != dailyPrintBean.getCategoryVoMap() && null != dailyPrintBean.getCategoryVoMap().getRows()) {
                len += dailyPrintBean.getCategoryVoMap().getRows().size();
            }
            if (null != dailyPrintBean.getPromotionVoMap() && null != dailyPrintBean.getPromotionVoMap().getRows()) {
                len += dailyPrintBean.getPromotionVoMap().getRows().size();
            }
            if (null != dailyPrintBean.getBrandVoMap() && null != dailyPrintBean.getBrandVoMap().getRows()) {
                len += dailyPrintBean.getBrandVoMap().getRows().size();
            }
            int len1 = 0;
            if (null != dailyPrintBean.getSalePaywayVoMap() && null != dailyPrintBean.getSalePaywayVoMap().getRows()) {
                if(null != dailyPrintBean.getSalePaywayVoMap().getRows()) {
                    len1 = dailyPrintBean.getSalePaywayVoMap().getRows().size();
                }
                int s = len1 % 2;
                len += (len1 + s);
            }

            // The first argument grows with the row count: 88, plus 4 per counted row, plus 25.
            // Payment rows are counted as their number rounded up to even. For example, 10
            // categories and 3 payments give len 10 + 4 = 14, and 88 + 56 + 25 = 169.
            setPrinterAndDarkStart(88 + _rowSpacing * len + 25, 30);
            setDirection(0);
            
            //打印部分
            times = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
            PrintText(_xPos,_yPos,PrinterUtils.FontSizeIF.DailyPaperFontSize.L,false,"Print:"+times);
            addRowLine ++;
            PrintText(_xPos,_yPos+4,PrinterUtils.FontSizeIF.DailyPaperFontSize.L,false,"当班签名:");
            addRowLine ++;
            PrintText(_xPos,_yPos+4+4,PrinterUtils.FontSizeIF.DailyPaperFontSize.L,false,"收款人实收签名:");
            addRowLine ++;
            PrintCenterTextInCell(_xPos-8,_yPos+4+4+4,72,PrinterUtils.FontSizeIF.DailyPaperFontSize.XXL,"销售日结算表");
            // The 14 covers the three signature lines and the title. One more row of spacing puts
            // the shop line at 28.
            _yPos = _yPos + 4 + 4 + 4 + 2 + _rowSpacing;
            DailyPrintBean.ThirdDailySummaryinfoBean thirdDailySummaryinfo = dailyPrintBean.getThirdDailySummaryinfo();

            addRowLine ++;
            PrintText(_xPos, _yPos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "门店:"+thirdDailySummaryinfo.getShopName());

            // Out date and create time are epoch milliseconds, printed as the day only.
            times = new SimpleDateFormat("yyyy-MM-dd").format(new Date(thirdDailySummaryinfo.getOutDate()));
            PrintText(_xPos, _yPos + _rowSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "销售日:" + times);;
            times = new SimpleDateFormat("yyyy-MM-dd").format(new Date(thirdDailySummaryinfo.getCreateTime()));
            addRowLine ++;
            PrintText(_xPos + _secondColumn, _yPos + _rowSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "结账日:" + times);;

            PrintText(_xPos, _yPos + _rowSpacing * 2, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "操作员:" + thirdDailySummaryinfo.getCreateUser());
            addRowLine ++;
            PrintText(_xPos + _secondColumn, _yPos + _rowSpacing * 2, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "经手人:" + thirdDailySummaryinfo.getCheckUser());

            PrintText(_xPos, _yPos + _rowSpacing * 3, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "商场报数:" + thirdDailySummaryinfo.getMarketAmount());
            times = "";
            if(null!=thirdDailySummaryinfo.getCheckTime()){
                // checkTime is held as a Double of epoch milliseconds, and longValue drops any
                // fraction. A null check time leaves the field blank.
                times = new SimpleDateFormat("yyyy-MM-dd").format(new Date(((Double) thirdDailySummaryinfo.getCheckTime()).longValue()));
            }
            addRowLine ++;
            PrintText(_xPos + _secondColumn, _yPos + _rowSpacing * 3, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "对账时间:" + times);;

            addRowLine ++;
            PrintText(_xPos, _yPos + _rowSpacing * 4, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "工作小结:" + thirdDailySummaryinfo.getDailyLog());
            _yPos +=(_rowSpacing*4+_rowSpacing);

            //一条横线
            Print_HLine(_xPos, _yPos, 72, _lineThick);
            // Pulls the base back one row so the first line below prints 1 under the rule: 48 + 1
            // - 4 = 45, then + 4 = 49.
            _yPos += _rowLineSpacing - _rowSpacing;
            addRowLine ++;
            PrintText(_xPos, _yPos + _rowSpacing * 1, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "销售数量:" + dailyPrintBean.getSaleCount());
            addRowLine ++;
            PrintText(_xPos +_secondColumn, _yPos + _rowSpacing * 1, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "换货:" + dailyPrintBean.getExchangeAmount());

            PrintText(_xPos, _yPos + _rowSpacing * 2, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "零售:" + dailyPrintBean.getNormalSaleAmount());
            addRowLine ++;
            PrintText(_xPos +_secondColumn, _yPos + _rowSpacing * 2, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "其它销售:" + dailyPrintBean.getGrouponSaleAmount());

            PrintText(_xPos, _yPos + _rowSpacing * 3, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "收款总额:" + dailyPrintBean.getAmount());
            addRowLine ++;
            PrintText(_xPos +_secondColumn, _yPos + _rowSpacing * 3, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "退货:" + dailyPrintBean.getReturnAmount());

            PrintText(_xPos, _yPos + _rowSpacing * 4, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "期初现金:" + dailyPrintBean.getStartAmount());
            addRowLine ++;
            PrintText(_xPos +_secondColumn, _yPos + _rowSpacing * 4, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "现金增加:" + dailyPrintBean.getCashAmount());
            addRowLine ++;
            PrintText(_xPos, _yPos + _rowSpacing * 5, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "期末现金:" + dailyPrintBean.getEndAmount());
            // Six rows cover the five summary lines plus a gap before the next rule.
            _yPos += _rowSpacing * 6;

            //一条横线
            Print_HLine(_xPos, _yPos, 72, _lineThick);
            addRowLine ++;
            PrintText(_xPos, _yPos + _rowLineSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.XL, true, "收款方式明细");
            _yPos +=(_rowSpacing+_rowLineSpacing);
            //一条横线
            Print_HLine(_xPos, _yPos, 72, _lineThick);
            //以下按已添加行数定位，_yPos 改为相对行号的偏移
            _yPos += _rowLineSpacing - _rowSpacing * addRowLine;

            //收款方式明细
            DailyPrintBean.SalePaywayVoMapBean salePaywayVoMap = dailyPrintBean.getSalePaywayVoMap();
            if (null != salePaywayVoMap && null != salePaywayVoMap.getRows() && salePaywayVoMap.getRows().size() > 0) {
                List<DailyPrintBean.SalePaywayVoMapBean.RowsBean> rows = salePaywayVoMap.getRows();
                int h = 1;
                int tempXpos = 0;
                // The first odd entry adds this back, so the first payment line starts on the row
                // right after the rule.
                addRowLine --;
                for (DailyPrintBean.SalePaywayVoMapBean.RowsBean r : rows) {
                    // Odd entries open a new line in the left column. Even entries share that line
                    // at x offset 38.
                    if (h%2==1) {
                        tempXpos = 0;
                        addRowLine ++;
                    } else {
                        tempXpos = 38;
                    }

                    PrintText(_xPos+tempXpos, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, r.getPayName()+":" + r.getPayAmount());
                    h ++;
                }
                // Steps past the last payment line and draws the closing rule there.
                addRowLine ++;
                Print_HLine(_xPos, _yPos + _rowSpacing * addRowLine, 72, _lineThick);
                // Adding 1 to _yPos shifts every later row down by 1 to clear the rule.
                _yPos +=(_rowLineSpacing);
            }

            //结算活动明细
            PrintText(_xPos, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.XL, true, "结算活动明细");
            addRowLine ++;
            Print_HLine(_xPos, _yPos + _rowSpacing * addRowLine, 72, _lineThick);
            _yPos +=(_rowLineSpacing);

            DailyPrintBean.PromotionVoMapBean promotionVoMap = dailyPrintBean.getPromotionVoMap();
            if (null != promotionVoMap && null != promotionVoMap.getRows() && promotionVoMap.getRows().size() > 0) {
                List<DailyPrintBean.PromotionVoMapBean.RowsBean> rows = promotionVoMap.getRows();
                for (DailyPrintBean.PromotionVoMapBean.RowsBean r : rows) {
                    PrintText(_xPos, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.N, false, r.getPromotionName());
                    addRowLine ++;
                    // addRowLine was just advanced, so addRowLine-1 puts the amount on the same
                    // line as its name.
                    PrintText(_xPos + _secondColumn, _yPos + _rowSpacing * (addRowLine-1), PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, r.getPromotionAmount()+"");
                }
                Print_HLine(_xPos, _yPos + _rowSpacing * addRowLine, 72, _lineThick);
                _yPos +=(_rowLineSpacing);
            }

           //销售分类
            PrintText(_xPos, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.XL, true, "销售分类");
            addRowLine ++;
            Print_HLine(_xPos, _yPos + _rowSpacing * addRowLine, 72, _lineThick);
            _yPos +=(_rowLineSpacing);

            DailyPrintBean.CategoryVoMapBean categoryVoMap = dailyPrintBean.getCategoryVoMap();
            if (null != categoryVoMap && null != categoryVoMap.getRows() && categoryVoMap.getRows().size() > 0) {
                // Header line for the category table. The columns sit at offsets 0, 30 and 50, and
                // each row below reuses them.
                PrintText(_xPos, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false,"类别");
                PrintText(_xPos + 30, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false,"数量");
                addRowLine ++;
                PrintText(_xPos + 30+20, _yPos + _rowSpacing * (addRowLine-1), PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false,"金额");

                List<DailyPrintBean.CategoryVoMapBean.RowsBean> rows = categoryVoMap.getRows();
                for (DailyPrintBean.CategoryVoMapBean.RowsBean r : rows) {
                    PrintText(_xPos, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false,r.getCategoryName());
                    PrintText(_xPos + 30, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, r.getQty()+"");
                    addRowLine ++;
                    PrintText(_xPos + 30+20, _yPos + _rowSpacing * (addRowLine-1), PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, r.getAmount()+"");
                }
                Print_HLine(_xPos, _yPos + _rowSpacing * addRowLine, 72, _lineThick);
                _yPos +=(_rowLineSpacing);
            }
            //品牌分类
            PrintText(_xPos, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.XL, true, "品牌分类");
            addRowLine ++;
            Print_HLine(_xPos, _yPos + _rowSpacing * addRowLine, 72, _lineThick);
            _yPos +=(_rowLineSpacing);

            DailyPrintBean.BrandUnitVoMapBean brandUnitVoMap = dailyPrintBean.getBrandUnitVoMap();
            // Brand is the last section, so no closing rule is drawn after its rows.
            if (null != brandUnitVoMap && null !=brandUnitVoMap.getRows() && brandUnitVoMap.getRows().size() > 0) {
                PrintText(_xPos, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false,"品牌");
                PrintText(_xPos + 30, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false,"数量");
                addRowLine ++;
                PrintText(_xPos + 30+20, _yPos + _rowSpacing * (addRowLine-1), PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false,"金额");

                List<DailyPrintBean.BrandUnitVoMapBean.RowsBean> rows = brandUnitVoMap.getRows();
                for (DailyPrintBean.BrandUnitVoMapBean.RowsBean r : rows) {
                    PrintText(_xPos, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, r.getBrandUnitName());
                    PrintText(_xPos + 30, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, r.getQty()+"");
                    addRowLine ++;
                    PrintText(_xPos + 30+20, _yPos + _rowSpacing * (addRowLine-1), PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, r.getAmount()+"");
                }
            }

            SetCutter(1, true);
            return setPrinterEnd();

        } else {
            return false;
        }
    }

}
