package com.mibedor.operate.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Draws sale tickets through ZebraSmartPrint. Layout is written in millimetres and converted with
 * mm2inch, because the print calls take inches.
 */
public class ZebraPrintUtil extends PrinterCode{
    
    private List<OrderPayWayBean> orderPayWayList;

    private List<CustomerCards> customerCardsList;

    private List<SalesDtlBean> orderDtlList;

    private ZebraSmartPrint mSmartPrint = null;
    Typeface fontface = null;
    int x = 0;
    int y = 1;
    private Context context;

    private int is_ticket_display_item_name;

    private int is_ticket_display_discount;


    private String ticket_print_weixin_qrcode;

    private String ticket_print_weibo_qrcode;

    private String print_ticket_remark;

    private int ticket_display_styleno_itemcode;

    private int is_show_vip_info_baroque;

    private int is_ticket_display_order_no;

    /**
     * Tail start in millimetres, written by EPrintSaleList after the rows.
     */
    double tailPos = 0;
    int fontSize=20;


    private void MSGprintTail(SalePrintDto salePrintDto) {

        // printHight is in inches, so every offset added below (0.05, 0.2, 0.72 and so on) is in
        // inches, not millimetres.
        double printHight = mm2inch(tailPos);
        mSmartPrint.Print_HLine(0,mm2inch(10),printHight, mm2inch( 81),mm2inch(0.3));//加虚线作为区分

        mSmartPrint.DSZPLPrintTextLine(mm2inch(58),printHight+0.05,fontface,false,fontSize,"合计");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(73),printHight+0.05,fontface,false,fontSize,salePrintDto.getQty().toString());  // 合计数量
        mSmartPrint.DSZPLPrintTextLine(mm2inch(81),printHight+0.05,fontface,false,fontSize,salePrintDto.getAllAmount().toString());  // 合计金额

        mSmartPrint.DSZPLPrintTextLine(mm2inch(50),printHight +0.2,fontface,false,fontSize,"码尚购优惠");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(81),printHight +0.2,fontface,false,fontSize,salePrintDto.getFfanSubsidyAmount().toString());  //码尚购优惠

        mSmartPrint.DSZPLPrintTextLine(mm2inch(53),printHight + 0.35,fontface,false,fontSize,"商场优惠");   //商场优惠
        mSmartPrint.DSZPLPrintTextLine(mm2inch(81),printHight + 0.35,fontface,false,fontSize,salePrintDto.getMerchantDiscountAmount().toString());  //商场优惠

        mSmartPrint.DSZPLPrintTextLine(mm2inch(50),printHight +0.5,fontface,false,fontSize,"码尚购支付");                   //合计支付
        mSmartPrint.DSZPLPrintTextLine(mm2inch(81),printHight +0.5,fontface,false,fontSize,salePrintDto.getPaidAmount().toString());  //合计支付

        mSmartPrint.Print_HLine(0,mm2inch(10) ,printHight+0.69,  mm2inch(81),mm2inch(0.3));//加虚线作为区分

        mSmartPrint.DSZPLPrintTextLine(mm2inch(12),printHight + 0.72,fontface,false,fontSize, "百货订单号:"+salePrintDto.getMerchantOrderId());   // 百货单号
        if(!FileUtils.isEmpty(salePrintDto.getMerchantCardNo())){
            mSmartPrint.DSZPLPrintTextLine(mm2inch(12),printHight + 0.85,fontface,false,fontSize,  "百货会员卡号:"+salePrintDto.getMerchantCardNo());   // 百货卡号
        }else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(12),printHight + 0.85,fontface,false,fontSize,  "百货会员卡号:");   // 百货卡号
        }

        Bitmap logobitmap  = resizeImage(FileUtils.getBitmap(salePrintDto.getPrintLogo()), 200, 200);
        Bitmap qrbitmap = resizeImage(FileUtils.getBitmap(salePrintDto.getQrcode()), 200, 200);

        if (qrbitmap != null) {
            // Image print errors are swallowed, so the ticket still prints without that image.
            try {
                mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(18),printHight +0.98, qrbitmap,300.0);
            } catch (Exception e) {

            }
        }

        if (logobitmap != null) {
            try {
                mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(57),printHight +0.98, logobitmap,300.0);
            } catch (Exception e) {

            }
        }

        mSmartPrint.Print_HLine(0,mm2inch(1) , printHight +2.0 , mm2inch(100),mm2inch(0.3));

        //特别提示高度
        double remarkHeight = 0;
        // 34 mm is about 1.34 in. Added to the 0.72 in offset it places the remark heading near
        // printHight + 2.06, just under the rule drawn at printHight + 2.0.
        remarkHeight += mm2inch(34);//特别提示变量高度
        // A literal "null" string counts as no remark. The same test sizes the page in
        // EPrintSaleList.
        if(!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")){
            String[] remarks = print_ticket_remark.split("。");//分割句号
            if (remarks.length>0) {
                // Start 2 mm lower so the first remark line clears the heading.
                double i = mm2inch(2);
                mSmartPrint.DSZPLPrintTextLine(mm2inch(45),printHight +remarkHeight+0.72,fontface,false,fontSize,"特别提示");
                for(String s:remarks) {
                    // The last chunk does not advance i; the line after the sentence does. A
                    // 45-character sentence prints characters 0-30, moves down 3 mm, prints 30-45,
                    // then moves down 3 mm more.
                    if(s.length()>29){
                        // 每行最多 30 个字符
                        for (int j = 0; j <= s.length() / 30; j++) {
                            if ((j+1)*30 >=  s.length()) {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(12),printHight +remarkHeight+0.77+ i,fontface,false,fontSize,s.substring(j * 30, s.length()));
                            } else {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(12),printHight +remarkHeight+0.77+i,fontface,false,fontSize,s.substring(j * 30, ((j + 1) * 30)));
                                i += mm2inch(3);
                            }
                        }
                    }else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(12),printHight +remarkHeight+0.77+i,fontface,false,fontSize,s );
                    }
                    i += mm2inch(3);
                }
                mSmartPrint.DSZPLPrintTextLine(mm2inch(34),printHight +remarkHeight+0.85+i,fontface,false,fontSize,"*由千帆码尚购提供订单服务*");
            }
        }else{
            mSmartPrint.DSZPLPrintTextLine(mm2inch(34),printHight +remarkHeight+0.85,fontface,false,fontSize,"*由千帆码尚购提供订单服务*");
        }
    }

    private void MSGprintHead(SalePrintDto salePrintDto,String title) {
        mSmartPrint.PrintText(2,30,0,0,1,1,"");
        mSmartPrint.DSSetDirection(0);                          //  水平打印
        // This must run before PrintCode128. The scale is only set for order numbers of 20 or more
        // characters; shorter ones keep whatever defaults the printer already has.
        if(salePrintDto.getOrderNo().length()>=20){
            mSmartPrint.DSSetBarcodeDefaults(1,3);                  //  设置打印一维码缩放系数
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(42),mm2inch(4),fontface,false,22,title);
        if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
            mSmartPrint.PrintCenterTextInCell(0,30,mm2inch(12),mm2inch(8),mm2inch(80),1,1,salePrintDto.getShopName());
        }
        // The stored address is printed even when empty.
        String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
        mSmartPrint.PrintCenterTextInCell(0,30,mm2inch(12),mm2inch(12),mm2inch(80),1,1,address);
        mSmartPrint.PrintCode128(0, 30, mm2inch(24), mm2inch(16), 0.3, 26, 28, true, false, salePrintDto.getOrderNo());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(12),mm2inch(27),fontface,false, fontSize,"系统日："+" "+salePrintDto.getCreateTime());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(12),mm2inch(31),fontface,false,fontSize,"交易日："+" "+salePrintDto.getOutDate());
        // The print time is the device's current time, not an order field.
        SimpleDateFormat simpleDateFormat  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formatdate = simpleDateFormat.format(new Date());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(54),mm2inch(31),fontface,false,fontSize,"    打印："+" "+formatdate);

        mSmartPrint.DSZPLPrintTextLine(mm2inch(12),mm2inch(35),fontface,false,fontSize,"    单号："+" "+salePrintDto.getOrderNo());
        if (!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(54),mm2inch(35),fontface,false, fontSize,"    类型："+" "+salePrintDto.getBusinessTypeStr());
        }else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(54),mm2inch(35),fontface,false, fontSize,"    类型："+" ");
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(12),mm2inch(39),fontface,false, fontSize,"营业员："+" "+salePrintDto.getAssistantName());

        if(FileUtils.isEmpty(salePrintDto.getMarketTicketNo())){
            mSmartPrint.DSZPLPrintTextLine(mm2inch(12),mm2inch(43),fontface,false, fontSize,"小票号："+" ");
        }else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(12),mm2inch(43),fontface,false, fontSize,"小票号："+" "+salePrintDto.getMarketTicketNo());
        }

        if (!TextUtils.isEmpty(salePrintDto.getVipNo()) && !salePrintDto.getVipNo().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(12),mm2inch(47),fontface,false,fontSize,"会员卡："+"  "+salePrintDto.getVipNo());
        }else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(12),mm2inch(47),fontface,false,fontSize,"会员卡："+"  ");
        }
        mSmartPrint.Print_HLine(0,mm2inch(10),mm2inch(51), mm2inch(81),mm2inch(0.3));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(12),mm2inch(51.5),fontface,false,fontSize,"商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(41),mm2inch(51.5),fontface,false,fontSize,"牌价");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(52),mm2inch(51.5),fontface,false,fontSize,"折扣");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(62),mm2inch(51.5),fontface,false,fontSize,"结算价");

        mSmartPrint.DSZPLPrintTextLine(mm2inch(73),mm2inch(51.5),fontface,false,fontSize,"数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(82),mm2inch(51.5),fontface,false,fontSize,"金额");
        mSmartPrint.Print_HLine(0,mm2inch(10),mm2inch(55), mm2inch(81),mm2inch(0.3));
    }

    public  boolean EPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean>  orderDtlList, List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList,int isEnd){
        double yPos = 48;
        boolean bRet =false;
        boolean printH = true;
        int pageLen = 40;
        if(salePrintDto != null){
            mSmartPrint.setTagWidth(800);
            if(orderDtlList != null && orderDtlList.size() > 0){
                int num = orderDtlList.size();
                pageLen += 8*num;
                double xPos = 40;
                //尾部附加信息高度
                int extraLen = 56;

                if(salePrintDto.getPartsAmount() != null){
                    // A non-null parts amount adds one 4 mm line.
                    pageLen += 4;
                }

                //特别提示高度
                if(!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")){
                    String[] remarks = print_ticket_remark.split("。");//分割句号
                    if (remarks.length>0) {
                        for(String s:remarks) {
                            // This must match the wrapping in the tail: 30 characters per line, 3
                            // mm per line. A 45-character sentence gives 45/30 + 1 = 2 lines, so 6
                            // mm.
                            if(s.length()>29){
                                for (int j = 0; j <= s.length() / 30; j++) {
                                    extraLen += 3;
                                }
                            }else {
                                extraLen += 3;
                            }
                        }
                    }
                }

                //订单备注高度
                if(!FileUtils.isEmpty(salePrintDto.getRemark())) {
                    // The label is counted in the length, so a remark near 30 characters may be
                    // budgeted one extra 3 mm line.
                    String orderRemark = salePrintDto.getRemark()+"订单备注：";
                    if(orderRemark.length() > 30 ){
                        for (int j = 0; j <= orderRemark.length() / 30; j++) {
                            extraLen += 3;
                        }
                    }else{
                        extraLen += 3;
                    }
                }
                //会员卡信息高度
                if(is_show_vip_info_baroque == 1 && !ListUtils.isEmpty(customerCardsList)) {
                    // 5 mm per card, and only when the flag is 1.
                    extraLen += customerCardsList.size() * 5;
                }
                //二维码高度
                if(!FileUtils.isEmpty(ticket_print_weixin_qrcode) || !FileUtils.isEmpty(ticket_print_weibo_qrcode) || !FileUtils.isEmpty(salePrintDto.getDianziQrCode())){
                    // 30 mm is reserved once if any of the three QR sources is non-empty.
                    extraLen += 30;
                }

                //是否打印小票号
                if(is_ticket_display_order_no == 1){
                    // The first row and the page length move up together by 11 mm, so the budget
                    // stays consistent with where the rows start.
                    pageLen -= 11;
                    yPos -= 11;
                }
                // Page height is the sum of the budgets in millimetres: 40 base, 8 per row, 56 for
                // the tail, 10 spare. For 3 rows and no extras that is 64 + 56 + 10 = 130 mm.
                mSmartPrint.SetPageLength(mm2inch(pageLen + extraLen + 10));//设置标签高度

                for (int i = 0; i <num ; i++) {
                    // The head is drawn once, before the first row. An empty or null list
                    // therefore prints nothing and returns false.
                    if (printH) {
                        EprintHead(salePrintDto);
                        printH = false;
                    }
                    if (ticket_display_styleno_itemcode == 0) {
                        if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos - 28),mm2inch(yPos),fontface,false,fontSize,orderDtlList.get(i).getStyleNo());
                        }
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos - 28),mm2inch(yPos),fontface,false,fontSize,orderDtlList.get(i).getItemCode());
                    }
                    if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos - 28),mm2inch(yPos +4),fontface,false,fontSize,orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos - 28),mm2inch(yPos +4),fontface,false,fontSize,orderDtlList.get(i).getSizeNo());
                    }
                    if(is_ticket_display_item_name == 0){
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos-6),mm2inch(yPos +4),fontface,false,fontSize,orderDtlList.get(i).getItemName());
                    }
                    if(is_ticket_display_discount == 0){
                        // A zero tag price shows "--" instead of a discount computed from it.
                        if(!isZero(orderDtlList.get(i).getTagPrice().toString())){
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 3),mm2inch(yPos),fontface,false,fontSize,orderDtlList.get(i).getTagPrice().toString());
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 14),mm2inch(yPos),fontface,false,fontSize,price2discount(orderDtlList.get(i).getTagPrice(),orderDtlList.get(i).getSettlePrice()));
                        }else{
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos +3),mm2inch(yPos),fontface,false,fontSize,"--");
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos +14),mm2inch(yPos),fontface,false,fontSize,"--");
                        }
                    }

                    mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 27),mm2inch(yPos),fontface,false,fontSize,orderDtlList.get(i).getQty().toString());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos + 38),mm2inch(yPos),fontface,false,fontSize,orderDtlList.get(i).getAmount().toString());
                    // Rows advance 8.02 mm but the page budgets 8 mm per row. Over 100 rows the 2
                    // mm drift stays inside the 10 mm spare.
                    yPos += 8.02;
                }
                // tailPos stays in millimetres. Set it before the tail is drawn, since the tail
                // reads it instead of taking a parameter.
                tailPos = yPos;
                EprintTail(salePrintDto,orderPayWayList,customerCardsList);
                mSmartPrint.DSZPLSetCutter(0x01,true);
                // bRet reflects only this final call; the drawing calls before it are not checked.
                bRet = mSmartPrint.PrintText(3,30,0,0,1,1,"");
            }

            // The connection is closed and the buffer cleared only when isEnd is 1. It still
            // happens when there were no rows, but not when salePrintDto is null.
            if(isEnd == 1 && mSmartPrint != null){
                mSmartPrint.DSCloseWifi();
                mSmartPrint.zplStr= "";
            }
        }
        // Reset on every path, whatever bRet is.
        x = 1;
        y = 1;
        return bRet;
    }
}
