package com.mibedor.operate.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dascom.print.SmartPrint;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 蓝牙打印工具实现<br>
 */
public class DasBTPrinterUtil extends PrinterCode {

    private List<CustomerCards> customerCardsList;
    private int is_ticket_display_discount;
    private int is_ticket_display_discount_code;
    private int is_ticket_display_order_no;
    private int is_ticket_display_vip_info;
    private int is_show_vip_info_baroque ;
    private int is_ticket_display_shop_address ;
    private String print_ticket_remark;
    private SmartPrint mSmartPrint;
    private Context context;

    LinkedList<String> linkList = new LinkedList<String>();
    double tailPos = 0.0;
    double fontSize = 1.4;
    /**
     * Added to every column position, so "14 + xPos" lands 2 mm from the left edge.
     */
    double xPos = -12.0;
    int HeadY = 0;

    /**
     * Prints the tail from tailPos down: totals, payments, order remark, footer, member points,
     * notice, QR codes and gift tickets. Each section advances printHight or text_height so the
     * next one starts below it. customerCardsList here is the parameter, not the field.
     */
    private void EprintTail(SalePrintDto bean, List<OrderPayWayBean> paywayList, List<CustomerCards> customerCardsList) {

        // tailPos is in millimetres. From here on printHight is in the unit mm2inch returns, and
        // bare offsets such as 0.05 or 0.75 are in that unit too, not millimetres.
        double printHight = mm2inch(tailPos);
        if (null != bean.getPartsAmount()) {
            mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), printHight, fontSize, fontSize,
                    "配件");
            mSmartPrint.PrintText(0, 1, mm2inch(74 + xPos), printHight, fontSize, fontSize, bean.getPartsAmount().toString());
            printHight = printHight + mm2inch(4);

        }
        //打横线
        mSmartPrint.Print_HLine(0, mm2inch(12 + xPos), printHight, mm2inch(82), mm2inch(0.3));
        mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), printHight + 0.05, fontSize, fontSize,
                "合计");
        mSmartPrint.PrintText(0, 1, mm2inch(68 + xPos), printHight + 0.05, fontSize, fontSize, bean.getQty().toString());
        mSmartPrint.PrintText(0, 1, mm2inch(74 + xPos), printHight + 0.05, fontSize, fontSize, bean.getAllAmount().toString());

        mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), printHight + 0.2, fontSize, fontSize,
                "应收");
        mSmartPrint.PrintText(0, 1, mm2inch(74 + xPos), printHight + 0.2, fontSize, fontSize, bean.getAllAmount().toString());
        mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), printHight + 0.35, fontSize, fontSize,
                "实收");
        mSmartPrint.PrintText(0, 1, mm2inch(74 + xPos), printHight + 0.35, fontSize, fontSize, bean.getAmount().toString());
        mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), printHight + 0.5, fontSize, fontSize,
                "找零");
        mSmartPrint.PrintText(0, 1, mm2inch(74 + xPos), printHight + 0.5, fontSize, fontSize, bean.getRemainAmount().toString());
        mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), printHight + 0.75, fontSize, fontSize,
                "收款明细：");

        mSmartPrint.Print_HLine(0, mm2inch(12 + xPos), printHight + 0.7, mm2inch(82), mm2inch(0.3));
        // linkList is a field kept between calls, so it is emptied before this ticket's payments
        // are collected.
        linkList.clear();
        if (paywayList != null && paywayList.size() > 0) {
            for (int i = 0; i < paywayList.size(); i++) { // 循环所有支付方式
                String pay_amt = paywayList.get(i).getPayName() + ":" + paywayList.get(i).getAmount(); // 获取支付名称和金额
                linkList.add(pay_amt);
            }
            double pos = 27 * 1;
            // An encoding failure stops the remaining payment entries but not the rest of the
            // tail.
            try {
                for (int i = 0; i < linkList.size(); i++) {
                    // Payments go two per row: every even index after the first restarts at x 27
                    // and drops the row by 3 mm.
                    if (i != 0 && i % 2 == 0) {
                        pos = 27 * 1;
                        printHight = printHight + mm2inch(3);
                    }
                    mSmartPrint.PrintText(0, 1, mm2inch(xPos+pos), printHight + 0.75, fontSize, fontSize,
                            linkList.get(i));
                    // Each entry moves the next x right by 1.5 mm per GB2312 byte, so a Chinese
                    // character takes 3 mm and an ASCII one 1.5 mm. "现金:100.0" is 10 bytes and
                    // moves the next entry 15 mm.
                    pos += linkList.get(i).getBytes("GB2312").length * 1.5;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // --------------------------结算方式以上结束---------------------------------//
        double text_height = 0;// 动态判断字符串行数
        int str_width = 25;// 字符长度以内都打印到一行
        String order_remark = bean.getRemark();
        // The literal text "null" counts as no remark, the same as empty.
        if(!TextUtils.isEmpty(order_remark)&&!order_remark.equals("null")) {
            order_remark = "订单备注：" + order_remark;
            if(order_remark.length()>0&&order_remark.length()<=str_width){
                mSmartPrint.PrintText(0, 1, mm2inch(2), printHight + 0.9 + text_height, fontSize, fontSize,
                        order_remark);
            }else {
                // Cuts the remark into 25-character pieces 3 mm apart; a 60-character remark
                // prints 0–25, 25–50 and 50–60. Only the non-final pieces advance text_height, and
                // the advance after this block covers the last line.
                for(int i=0;i<=(order_remark.length()/str_width);i++){
                    if ((i+1) * str_width >= order_remark.length()) {
                        mSmartPrint.PrintText(0, 1, mm2inch(2), printHight + 0.9 + text_height, fontSize, fontSize,
                                order_remark.substring(i * str_width,order_remark.length()) + " ");
                    } else {
                        mSmartPrint.PrintText(0, 1, mm2inch(2), printHight + 0.9 + text_height, fontSize, fontSize,
                                order_remark.substring(i * str_width,(i+1) * str_width));
                        text_height = text_height + mm2inch(3);
                    }
                }
            }
            text_height = text_height + mm2inch(3);
        }
        // --------------------------备注结束---------------------------------//

        mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), printHight + 1.15+text_height, fontSize, fontSize,
                "打印：" + DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
        mSmartPrint.PrintText(0, 1, mm2inch(51 + xPos), printHight + 1.15+text_height, fontSize, fontSize,
                "输单：" + bean.getCreateTime());

        // 店铺地址
        if (is_ticket_display_shop_address == 0) {
            String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
            String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
            mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), printHight + 1.27+text_height, fontSize, fontSize,
                    address);
            if (!TextUtils.isEmpty(TEL)&&!TEL.equals("null")) {
                mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), printHight + 1.4+text_height, fontSize, fontSize,
                        "Tel:" + TEL);
            }
        }
        // Both score getters are unboxed with intValue, so they must be non-null whenever a card
        // number is present and the flag is 1.
        if (is_ticket_display_vip_info == 1 && !FileUtils.isEmpty(bean.getVipNo())) {
            mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), printHight + 1.0+text_height, fontSize, fontSize,
                    "卡：" + bean.getVipNo() + "  " + "本次积分：" + (bean.getBaseScore().intValue()+bean.getProScore().intValue())+ "  " + "卡级别：" + bean.getWildcardName());
        }
        // The VIP line at +1.0 and the footer lines at +1.15 to +1.4 are placed relative to the
        // old printHight; this 0.5 makes room for them before the next sections.
        printHight = printHight + 0.5;
        // --------------------------特殊会员信息开始---------------------------------//
        if(is_show_vip_info_baroque==1&& !ListUtils.isEmpty(customerCardsList)) {

            printHight = printHight + 0.4;
            mSmartPrint.PrintText(0, 1, mm2inch(xPos + 45), printHight + 0.75+text_height, fontSize, fontSize,
                    "会员积分信息");

            mSmartPrint.PrintText(0, 1, mm2inch(xPos + 16), printHight + 0.95 + text_height, fontSize, fontSize, "品牌名称");
            mSmartPrint.PrintText(0, 1, mm2inch(xPos + 45), printHight + 0.95 + text_height, fontSize, fontSize, "累计积分");
            mSmartPrint.PrintText(0, 1, mm2inch(xPos + 71), printHight + 0.95 + text_height, fontSize, fontSize, "有效积分");
            double  rowOffset= 1.1;
            for (CustomerCards customerCards : customerCardsList) {
                mSmartPrint.PrintText(0, 1, mm2inch(xPos + 16), printHight + rowOffset + text_height, fontSize, fontSize, customerCards.getBrandName());
                mSmartPrint.PrintText(0, 1, mm2inch(xPos + 45), printHight + rowOffset + text_height, fontSize, fontSize, customerCards.getRemainIntegral() + "");
                mSmartPrint.PrintText(0, 1, mm2inch(xPos + 71), printHight + rowOffset + text_height, fontSize, fontSize, customerCards.getAccumulatedIntegral() + "");
                rowOffset+= 0.14;
            }
            // Moves past the card rows. rowOffset starts at 1.1 and grows 0.14 per card, so three
            // cards end at 1.52 and add 0.52.
            printHight =rowOffset-1.0+printHight;
        }

        // --------------------------特殊会员信息结束---------------------------------//
        text_height =  text_height + mm2inch(1);
        if (!TextUtils.isEmpty(print_ticket_remark)&&!print_ticket_remark.equals("null")) {
            String[] split = print_ticket_remark.split("。");
            // A remark made only of "。" splits into an empty array, so this keeps the heading from
            // printing with nothing under it.
            if (split.length > 0) {
                mSmartPrint.PrintText(0, 1, mm2inch(44 + xPos), printHight+text_height + 1.0, fontSize, fontSize,
                        "特别提示");
                for (String s : split) {
                    if(s.length()>25){
                        for(int i=0;i<=(s.length()/str_width);i++){
                            if ((i+1) * str_width >= s.length()) {
                                mSmartPrint.PrintText(0, 1, mm2inch(13 + xPos), printHight + text_height+1.1, fontSize, fontSize,
                                        s.substring(i * str_width,s.length()));
                            }else {
                            mSmartPrint.PrintText(0, 1, mm2inch(13 + xPos), printHight + text_height+1.1, fontSize, fontSize,
                                    s.substring(i * str_width,(i+1) * str_width));
                            text_height = text_height + mm2inch(3);
                        }
                    }

                    }else {

                    mSmartPrint.PrintText(0, 1, mm2inch(13 + xPos), printHight+text_height + 1.1, fontSize, fontSize,
                            s);
                    }
                    // Every sentence, wrapped or not, is followed by a 4 mm gap.
                    text_height =  text_height + mm2inch(4);
                }
            }
        }
        //--------------------------二维码开始---------------------------------//
        int code_tail = 0;
        if(!ListUtils.isEmpty(bean.getPrintQrCodeList())){
            for(int i=1;i<=bean.getPrintQrCodeList().size();i++){
                SalePrintDto.PrintQrCodeListBean printQrCodeListBean = bean.getPrintQrCodeList().get(i-1);
                mSmartPrint.PrintText(0, 1, mm2inch(15 + xPos+code_tail), printHight+text_height + 1.2, fontSize, fontSize,
                        printQrCodeListBean.getName());

                // Unlike PrintText, this call takes millimetres, so the inch-based height is
                // multiplied by 25.4.
                mSmartPrint.DSZPLPrintImageQRCodeMM(15 + xPos+code_tail, (printHight+text_height + 1.32) * 25.4, 20, printQrCodeListBean.getValue());

                // QR codes go two per row, 45 mm apart. After the second of a pair, or after a
                // lone last code, the row drops 1.1 and x returns to the left column.
                if(i!=1&&i%2==0){
                    printHight = printHight + 1.1;
                    code_tail = code_tail - 45;
                }else{
                    code_tail = code_tail + 45;
                    if(i==bean.getPrintQrCodeList().size()){
                        printHight = printHight + 1.1;
                    }
                }

            }
        }

        if(!ListUtils.isEmpty(bean.getGiveOrderTicketList())) {
            mSmartPrint.PrintText(0, 1, mm2inch(13 + xPos), printHight+text_height + 1.2, fontSize, fontSize,"*********************************************************************");
            for (SalePrintDto.GiveOrderTicketList bean_GiveOrderTicket_list : bean.getGiveOrderTicketList()) {
                mSmartPrint.DSZPLPrintImageQRCodeMM(37 + xPos, (printHight+text_height + 1.4) * 25.4, 20, bean_GiveOrderTicket_list.getTicketCode());
                mSmartPrint.PrintCenterTextInCell(0, 30, mm2inch(7 + xPos), printHight+text_height + 1.2 + mm2inch(27), mm2inch(80), 1, 1,bean_GiveOrderTicket_list.getStr1());
                mSmartPrint.PrintCenterTextInCell(0, 30, mm2inch(7 + xPos), printHight+text_height + 1.2 + mm2inch(32), mm2inch(80), 1, 1,bean_GiveOrderTicket_list.getStr2());
                printHight = printHight + mm2inch(35);
            }
        }
        // --------------------------二维码结束---------------------------------//

    }


    /**
     * Prints the shop name, order barcode, order info lines and the item column headings. All
     * header lines are placed relative to HeadY.
     */
    private void EprintHead(SalePrintDto bean) {
        mSmartPrint.DSSetDPZplPrint(true);
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        // Only order numbers of 20 or more characters change the barcode defaults; getOrderNo must
        // be non-null here.
        if (bean.getOrderNo().length() >= 20) {// 判断单号不少于20位
            mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
        }
        if (!TextUtils.isEmpty(bean.getShopName())&&!bean.getShopName().equals("null")) {
            mSmartPrint.PrintCenterTextInCell(0, 30, mm2inch(10 + xPos), mm2inch(18), mm2inch(80), 1, 1,
                    bean.getShopName());
        }
        if (is_ticket_display_order_no == 1) {
            // With the flag at 1, the barcode is left out and every line placed with HeadY moves
            // up 11 mm into its space.
            HeadY = -11;
        } else {
            mSmartPrint.PrintCode128(0, 30, mm2inch(23 + xPos), mm2inch(22), 0.3, 26, 28, true, false,
                    bean.getOrderNo());// 单号栏
        }
        if(!FileUtils.isEmpty(bean.getOldOrderNo())){
            mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), mm2inch(HeadY + 35), fontSize, fontSize,
                    "原单号： " + bean.getOldOrderNo());
        }else {
            mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), mm2inch(HeadY + 35), fontSize, fontSize,
                    "单号： " + bean.getOrderNo());
        }

        mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), mm2inch(HeadY + 39), fontSize, fontSize,
                "交易日： " + bean.getOutDate());
        if(!FileUtils.isEmpty(bean.getBusinessTypeStr())){
            mSmartPrint.PrintText(0, 1, mm2inch(46 + xPos), mm2inch(HeadY + 35), fontSize, fontSize,
                    "    类型：" + bean.getBusinessTypeStr());
        }else{
            mSmartPrint.PrintText(0, 1, mm2inch(46 + xPos), mm2inch(HeadY + 35), fontSize, fontSize,
                    "    类型： ");
        }
        if(!FileUtils.isEmpty(bean.getRandomCode())){
            mSmartPrint.PrintText(0, 1, mm2inch(70 + xPos), mm2inch(HeadY + 35), fontSize, fontSize,
                    "随机码:" + bean.getRandomCode());
        }


        mSmartPrint.PrintText(0, 1, mm2inch(49 + xPos), mm2inch(HeadY + 39), fontSize, fontSize,
                "营业员： " + bean.getAssistantName());

        mSmartPrint.Print_HLine(0, mm2inch(12 + xPos), mm2inch(HeadY + 43), mm2inch(82), mm2inch(0.3));

        mSmartPrint.PrintText(0, 1, mm2inch(14 + xPos), mm2inch(43.5 + HeadY), fontSize, fontSize,
                "产品");
        // A value of 0 shows the list price and discount headings.
        if (is_ticket_display_discount == 0) {
            mSmartPrint.PrintText(0, 1, mm2inch(42 + xPos), mm2inch(43.5 + HeadY), fontSize, fontSize,
                    "牌价");
            mSmartPrint.PrintText(0, 1, mm2inch(59 + xPos), mm2inch(43.5 + HeadY), fontSize, fontSize,
                    "折扣");
        }
        if (is_ticket_display_discount_code == 0) {
            mSmartPrint.PrintText(0, 1, mm2inch(48 + xPos), mm2inch(43.5 + HeadY), fontSize, fontSize,
                    "扣率代码");
        }
        mSmartPrint.PrintText(0, 1, mm2inch(66 + xPos), mm2inch(43.5 + HeadY), fontSize, fontSize,
                "数量");
        mSmartPrint.PrintText(0, 1, mm2inch(74 + xPos), mm2inch(43.5 + HeadY), fontSize, fontSize,
                "金额");
        mSmartPrint.Print_HLine(0, mm2inch(12 + xPos), mm2inch(HeadY + 47), mm2inch(82), mm2inch(0.3));// 打一横线
    }

}
