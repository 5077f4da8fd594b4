package com.mibedor.operate.utils;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.hyc.print.util.SmartPrint;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.ExpressLiXunBean;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Prints sale slips through SmartPrint. The layout is given in millimetres and converted with
 * mm2inch, and rows are kept within 136 mm pages.
 */
public class PTKPrintUtil extends PrinterCode {
    private List<SalesDtlBean> orderDtlList;
    private List<OrderPayWayBean> orderPayWayList;

    private SmartPrint mSmartPrint = null;
    Typeface fontface = null;
    /**
     * Shared by every tail print and cleared at its start.
     */
    LinkedList<String> linkList = new LinkedList<String>();
    /**
     * TYGDPrintSaleList sets this just before printing a tail, and the tail takes its start height
     * from it.
     */
    double tailPos = 0;
    int fontSize = 20;
    private String ticket_print_brand_name; // 打印品牌名称(业务设置)
    /**
     * For these display flags 0 means show, except the brand logo flag, where 1 means show.
     */
    private int is_ticket_display_brand_no; // 是否显示品牌(业务设置)
    private int is_ticket_display_discount; // 是否显示折扣(业务设置)
    private int is_ticket_display_item_name;// 是否显示货品名称(业务设置)
    private String print_ticket_remark;
    private int ticket_display_styleno_itemcode; // 是否显示商品编码/款号货品名称(业务设置)(0显示款号,1显示商品编码)
    private int is_ticket_display_brand_logo; // 是否显示品牌名称（业务设置）
    private int is_ticket_display_shop_name; // 是否显示店铺名称（业务设置,显示打印机设置中的门店名称）
    private int is_ticket_display_shop_address; // 是否显示门店地址电话（业务设置,显示打印机设置中的门店地址，电话）
    private int is_ticket_display_company_name;


    private Context context;

    /**
     * 光典云销售单打印
     */

    public boolean TYGDPrintSaleList(SalePrintDto salePrintDto,
                                     List<SalesDtlBean> orderDtlList,
                                     List<OrderPayWayBean> orderPayWayList, int isEnd) {
        boolean isReturn = false;
        double currentPos = 50;
        double zero = 50.0;//光典数据归零
        double weixin_mm = 0;//微信打印增加的高度
        boolean isPrintHead = true;

        if (salePrintDto != null) {
            // Each page is 136 mm long.
            mSmartPrint.SetPageLength(mm2inch(136));
            if (orderDtlList != null && orderDtlList.size() > 0) {
                int num = orderDtlList.size();
                for (int i = 0; i < num; i++) {
                    if (is_ticket_display_item_name == 0) {
                        currentPos += 8.00;
                    } else {
                        currentPos += 4.02;
                    }
                    if (currentPos < 125) {
                    } else {
                        currentPos = zero;
                    }
                }
                // Rows start at 50 mm, just under the column titles that the header draws between
                // its 44 and 48.5 mm rules.
                currentPos = zero;
                for (int i = 0; i < num; i++) {
                    if (isPrintHead) {
                        TYGDprintHead(salePrintDto);
                    }
                    if (ticket_display_styleno_itemcode == 0) {
                        // With style numbers selected, an empty style number leaves the first cell
                        // blank; item codes are printed as they are.
                        if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo()))
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(currentPos), fontface, false, fontSize, orderDtlList.get(i).getStyleNo());
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(currentPos), fontface, false, fontSize, orderDtlList.get(i).getItemCode());
                    }
                    if (is_ticket_display_brand_no == 0) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(currentPos), fontface, false, fontSize, "" + orderDtlList.get(i).getBrandNo());
                    }
                    if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(currentPos), fontface, false, fontSize, orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(currentPos), fontface, false, fontSize, orderDtlList.get(i).getSizeNo());
                    }
                    if (is_ticket_display_discount == 0) {
                        // A zero tag price prints "--" in both the price and discount columns
                        // instead of calling price2discount.
                        if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(currentPos), fontface, false, fontSize, orderDtlList.get(i).getTagPrice().toString());
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(57), mm2inch(currentPos), fontface, false, fontSize, price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(currentPos), fontface, false, fontSize, "--");
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(57), mm2inch(currentPos), fontface, false, fontSize, "--");
                        }
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(currentPos), fontface, false, fontSize, orderDtlList.get(i).getSettlePrice().toString());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mm2inch(currentPos), fontface, false, fontSize, orderDtlList.get(i).getQty().toString());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(91), mm2inch(currentPos), fontface, false, fontSize, orderDtlList.get(i).getAmount().toString());
                    if (is_ticket_display_item_name == 0) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(currentPos + 4), fontface, false, fontSize, orderDtlList.get(i).getItemName());
                        currentPos += 8.00;
                    } else {
                        currentPos += 4.02;
                    }
                    // A row is 8 mm with the item name line and 4.02 mm without. Starting at 50
                    // mm, the ninth 8 mm row reaches 122 and the eighteenth 4.02 mm row reaches
                    // 122.36. So a page holds 9 or 18 rows before the empty PrintText ends it, and
                    // the next row reprints the header.
                    if (currentPos < 121) {
                        isPrintHead = false;
                    } else {
                        mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
                        currentPos = zero;
                        isPrintHead = true;
                    }
                }
            }
            // currentPos is still 50 when the list is empty or null, or when the last row just
            // ended a page. Either way the current page has no header yet, so one is drawn first.
            if (currentPos == zero) {
                TYGDprintHead(salePrintDto);
                tailPos = zero;
                TYprintTail(orderPayWayList, salePrintDto);

            } else if (currentPos + weixin_mm + 25 < 130) {//25为剩下部分的打印高度
                tailPos = currentPos + 1;

                TYGDprintTail(orderPayWayList, salePrintDto);
            } else {
                mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
                TYGDprintHead(salePrintDto);
                tailPos = zero;
                TYGDprintTail(orderPayWayList, salePrintDto);

            }
            // The cutter is enabled just before the final empty PrintText, and that call's result
            // is what this method returns.
            mSmartPrint.DSZPLSetCutter(1, true);
            isReturn = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");

        }


        // The Wi-Fi link is closed only when isEnd is 1; calls with any other isEnd leave it open
        // for the next slip.
        if (isEnd == 1 && mSmartPrint != null && mSmartPrint.DSWifiState()) {
            mSmartPrint.DSCloseWifi();
        }

        return isReturn;
    }


    private void TYGDprintTail(List<OrderPayWayBean> orderPayWayList, SalePrintDto salePrintDto) {
        // Every position below is in the units mm2inch returns. The fixed offsets (0.05, 0.2,
        // 0.35, 0.56, 0.69 and so on) are added in those units. A parts row pushes the whole tail
        // 4 mm lower.
        double printHight = mm2inch(tailPos);
        if (salePrintDto.getPartsAmount() != null) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.05, fontface, false, fontSize, "配件");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.05, fontface, false, fontSize, salePrintDto.getPartsAmount().toString());
            printHight += mm2inch(4);
        }

        mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.05, fontface, false, fontSize, "合计");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.05, fontface, false, fontSize, salePrintDto.getQty().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.05, fontface, false, fontSize, salePrintDto.getAllAmount().toString());
        // The paid and change rows are skipped when the amount prints as "0" or "0.0".
        if (!TextUtils.isEmpty(salePrintDto.getAmount().toString()) && !salePrintDto.getAmount().toString().equals("0") && !salePrintDto.getAmount().toString().equals("0.0")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.2, fontface, false, fontSize, "付款");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.2, fontface, false, fontSize, salePrintDto.getAmount().toString());
        }
        if (!TextUtils.isEmpty(salePrintDto.getRemainAmount().toString()) && !salePrintDto.getRemainAmount().toString().equals("0") && !salePrintDto.getRemainAmount().toString().equals("0.0")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.35, fontface, false, fontSize, "找零");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.35, fontface, false, fontSize, salePrintDto.getRemainAmount().toString());
        }

        // The company name uses the same height as the change row, at the left edge.
        if (is_ticket_display_company_name == 0&&!FileUtils.isEmpty(salePrintDto.getCompanyName())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.35, fontface, false, fontSize, salePrintDto.getCompanyName());
        }
        linkList.clear();
        if (orderPayWayList != null && orderPayWayList.size() > 0) {
            for (int i = 0; i < orderPayWayList.size(); i++) {
                String payWayStr = orderPayWayList.get(i).getPayName() + ":" + orderPayWayList.get(i).getAmount();
                // addFirst reverses the list, and the loop below walks it from the last index
                // down. So the first payment way is printed rightmost and later ones go to its
                // left.
                linkList.addFirst(payWayStr);
            }
            try {
                // Payments are laid out right to left from the 105 mm edge. Each entry's width is
                // taken as its GB2312 byte count times 1.5 mm, plus a 5 mm gap. "现金:100" is 8
                // bytes, so it starts at 105 - 12 - 5 = 88 mm.
                double pos = 105 - linkList.get(linkList.size() - 1).getBytes("GB2312").length * 1.5 - 5;
                double ymoneyPos = printHight;
                for (int i = linkList.size() - 1; i > 0; i--) {
                    // When an entry's start would fall left of 0 mm, it restarts at the right edge
                    // on a new row 0.2 lower.
                    if (pos < 0) {
                        pos = 105 - linkList.get(i).getBytes("GB2312").length * 1.5 - 5;
                        ymoneyPos += 0.2;
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), 0.56 + ymoneyPos, fontface, false, fontSize, linkList.get(i));
                    pos = pos - linkList.get(i - 1).getBytes("GB2312").length * 1.5 - 5;

                }
                if (pos < 0) {
                    pos = 105 - linkList.get(0).getBytes("GB2312").length * 1.5 - 5;
                    ymoneyPos += 0.2;
                }
                mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), 0.56 + ymoneyPos, fontface, false, fontSize, linkList.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Two short 38 mm rules starting at 62 mm frame the totals block; the full-width rule
        // below it separates the remarks.
        mSmartPrint.Print_HLine(0, mm2inch(62), printHight, mm2inch(38), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(62), printHight + 0.50, mm2inch(38), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.69, mm2inch(100), mm2inch(0.3));
        double remarkHeight = 0;//备注高度
        String order_remark = salePrintDto.getRemark();
        if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
            order_remark = "订单备注：".concat(order_remark);
            int nextStringNum=0;//一行字符的结束位置
            // A remark of up to 40 characters fits on one line. Longer ones are cut into
            // 41-character pieces 3 mm apart, so a 90-character remark prints as 41, 41 and 8
            // characters.
            if (order_remark.length() > 0 && order_remark.length() <= 40) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.72, fontface, false, fontSize, order_remark);
            } else {

                for (int i = 0; i <= order_remark.length() / 41; i++) {
                    if ((nextStringNum=(i + 1) * 41)>= order_remark.length()) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.77 + remarkHeight, fontface, false, fontSize, order_remark.substring(i * 41, order_remark.length()));
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.77 + remarkHeight, fontface, false, fontSize, order_remark.substring(i * 41, nextStringNum));
                        remarkHeight += mm2inch(3);
                    }

                }

            }
            // This adds 3 mm after the order remark. Every slip then gets another 3 mm before the
            // special notice.
            remarkHeight += mm2inch(3);

        }
        remarkHeight += mm2inch(3);
        double i = mm2inch(2);
        if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
            // Each sentence split on "。" starts a new line without the delimiter and wraps at 41
            // characters. A notice made only of "。" splits to an empty array, so even the heading
            // is skipped.
            String[] remarks = print_ticket_remark.split("。");
            if (remarks.length > 0) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight + 0.72, fontface, false, fontSize, "特别提示");
                for (String s : remarks) {
                    if (s.length() > 40) {
                        for (int j = 0; j <= s.length() / 41; j++) {
                            if ((j + 1) * 41 >= s.length()) {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight+0.77+i, fontface, false, fontSize, s.substring(j * 41, s.length()));
                            } else {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight+0.77+i, fontface, false, fontSize, s.substring(j * 41, (j + 1) * 41));
                                i += mm2inch(3);
                            }
                        }
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + remarkHeight+0.77+i, fontface, false, fontSize, s);
                    }
                    i += mm2inch(3);
                }
            }
        }
    }


    private void TYGDprintHead(SalePrintDto salePrintDto) {
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        // Order numbers of 20 or more characters switch the barcode defaults to (1, 3). Nothing
        // here sets them back for later, shorter numbers.
        if (salePrintDto.getOrderNo().length() >= 20) {
            mSmartPrint.DSSetBarcodeDefaults(1, 3);
        }
        mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(16), 0.3, 26, 28, true, false, salePrintDto.getOrderNo());

        // Unlike the other display flags, where 0 means show, the brand name here shows only when
        // its flag is 1.
        if (is_ticket_display_brand_logo == 1) {
            if (!TextUtils.isEmpty(ticket_print_brand_name) && !ticket_print_brand_name.equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(8), fontface, true, 22, ticket_print_brand_name);
            }
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(12), fontface, false, 22, "销售单");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(16), fontface, false, fontSize, "系统日： " + salePrintDto.getCreateTime());
        // The print time is read again for every header, so pages of one slip can show different
        // times.
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(20), fontface, false, fontSize, "    打印： " + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date()));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(24), fontface, false, fontSize, "交易日： " + salePrintDto.getOutDate());
        if (!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    " + "类型： " + salePrintDto.getBusinessTypeStr());
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    " + "类型： ");
        }
        if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface, false, fontSize, "原单号： " + salePrintDto.getOldOrderNo());
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface, false, fontSize, "    " + "单号： " + salePrintDto.getOrderNo());
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(36), fontface, false, fontSize, "营业员： " + salePrintDto.getAssistantName());
        if (!TextUtils.isEmpty(salePrintDto.getVipNo()) && !salePrintDto.getVipNo().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize, "会员卡：  " + salePrintDto.getVipNo());
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize, "会员卡：  ");
        }


        // The shop name prints only when this flag is exactly 0; 1 or any other value prints
        // nothing.
        if (is_ticket_display_shop_name == 1) {
        } else if (is_ticket_display_shop_name == 0) {
            if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(28), fontface, false, fontSize, salePrintDto.getShopName());
            }

        }
        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
        if (is_ticket_display_shop_address == 0) {


            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(40), fontface, false, fontSize, "Tel:" + PreferenceUtils.getPrefString(context, "shopTel", ""));
            }
            String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
            // An address longer than 20 characters goes on two lines, at 34 and 37 mm. The part
            // after 20 characters is not wrapped again, and the phone line sits below at 40 mm.
            if (address.length() > 20) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34), fontface, false, fontSize, address.substring(0, 20));
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(37), fontface, false, fontSize, address.substring(20));
            } else {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34), fontface, false, fontSize, address);
            }

        }
        if (is_ticket_display_discount == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(45), fontface, false, fontSize, "牌价");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(58), mm2inch(45), fontface, false, fontSize, "折扣");
        }
        if (is_ticket_display_brand_no == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(27), mm2inch(45), fontface, false, fontSize, "品牌");
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(7), mm2inch(45), fontface, false, fontSize, "商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(35), mm2inch(45), fontface, false, fontSize, "规格");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(45), fontface, false, fontSize, "结算价");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(82), mm2inch(45), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(92), mm2inch(45), fontface, false, fontSize, "金额");
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(44), mm2inch(100), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(48.5), mm2inch(100), mm2inch(0.3));
    }

    @Override
    protected boolean printEPaySummary(String m_strCmdSend) {
        // mX_80 is set before the parent routine runs so that routine reads this value. The EPay
        // and LiXun prints close Wi-Fi afterwards; the repair order print does not.
        mX_80 = 14;
        boolean result = super.printEPaySummary(m_strCmdSend);
        if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
            mSmartPrint.DSCloseWifi();
        }
        return result;
    }

    @Override
    protected boolean printTMSRepairOrder(String m_strCmdSend) {
        mX_80 = 14;
        boolean result = super.printTMSRepairOrder(m_strCmdSend);
        return result;
    }


    @Override
    protected boolean printLiXun(ExpressLiXunBean expressBean) {
        mX_80 = 12;
        boolean result = super.printLiXun(expressBean);
        if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
            mSmartPrint.DSCloseWifi();
        }
        return result;
    }

}
