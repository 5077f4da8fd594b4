package com.mibedor.operate.utils;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.mibedor.operate.bean.ShoppingListBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ZebraPrintUtil extends PrinterCode {

    private ZebraSmartPrint mSmartPrint = null;
    Typeface fontface = null;
    double tailPos = 0;
    int fontSize = 20;

    /*定制化购物清单打印*/
    @Override
    public boolean EPrintShoppingList(ShoppingListBean shoppingListBean) {
        // Builds the whole label for one order. Returns false for a null bean or a null or empty
        // item list, otherwise what the closing PrintText call reports. Each item's brand and item
        // name must be non-null, since their length is read directly.
        int num = 0;
        // Y of the current item row before the Ypos offset. It rises by 4.02 per row, and by
        // another 4.02 when the item name takes two lines.
        double yPos = 50;
        // This offset applies to every item row and to the line above them. The header sits at 40,
        // its underline at 43.5 and the first item row at 45.
        int Ypos = -5;
        String JDString = "";
        boolean result = false;
        if (null != shoppingListBean) {
            List<ShoppingListBean.OcOrderDtlDto> orderDtlDtos = shoppingListBean.getOrderDtls();
            if (orderDtlDtos != null) {
                if (orderDtlDtos.size() > 0) {
                    num = orderDtlDtos.size();

                    String printTicketRemark = shoppingListBean.getPrintTicketRemark();
                    if (!ListUtils.isEmpty(shoppingListBean.getOrderCustomInfoList())){
                        JDString = shoppingListBean.getOrderCustomInfoList().get(0);
                    }

                    
                    // 46 for the fixed header plus 8 per item row, in mm2inch argument units. For
                    // example, 3 items give 70.
                    int labelLength = 46+8*num;
                    // Extra length for the optional sections, starting from 20. Each block mirrors
                    // the print code further down, so the page stays long enough for the tail.
                    int labelLengthTemp = 20;
                    //温馨提示
                    if(!TextUtils.isEmpty(printTicketRemark)&&!printTicketRemark.equals("null")){
                        String[] remarks = printTicketRemark.split("。");
                        if(remarks.length>0){
                            for (String s: remarks) {
                                // Uses the same threshold as the tips printing below. A sentence
                                // over 29 characters takes len/30 + 1 lines of 3, so 65 characters
                                // take 3 lines, 9 in all.
                                if(s.length()>29){
                                    for (int j = 0; j <= s.length() / 30; j++) {
                                        labelLengthTemp+=3;
                                    }
                                }else{
                                    labelLengthTemp+=3;
                                }
                            }
                        }
                    }

                    if(!FileUtils.isEmpty(shoppingListBean.getReceivingAddress())){
                        labelLengthTemp += 4;
                        // Addresses over 23 characters print on two lines, so a second line is
                        // reserved.
                        if(shoppingListBean.getReceivingAddress().length()>23){
                            labelLengthTemp += 4;
                        }
                    }

                    if(!isEmpty(shoppingListBean.getReceivingNameReturn())){
                        labelLengthTemp += 4;
                    }

                    if(!FileUtils.isEmpty(shoppingListBean.getExpressNo())){
                        // 5 for the courier text line and 8 for the barcode under it.
                        labelLengthTemp += 5+8;
                    }

                    if(!FileUtils.isEmpty(JDString)){
                        // Custom info wraps at 30 characters, so 75 characters need 75/30 + 1 = 3
                        // lines.
                        if(JDString.length()>30){
                            for (int j = 0; j <= JDString.length() / 30; j++) {
                                labelLengthTemp+=3;
                            }
                        }else{
                            labelLengthTemp+=3;
                        }
                    }

                    mSmartPrint.setTagWidth(800);
                    // The page length is set once from the sum above. Any new section printed
                    // below needs its height added to labelLengthTemp too, or the page length will
                    // not cover it.
                    mSmartPrint.SetPageLength(mm2inch(labelLength + labelLengthTemp));

                    mSmartPrint.PrintText(2, 30, 0, 0, 1,
                            1, "");
                    mSmartPrint.DSSetDirection(0);
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(5), fontface, false, 28, shoppingListBean.getTitle());
                    mSmartPrint.PrintCode128(0, 30, mm2inch(17), mm2inch(11), 0.3, 26, 50, false, false, shoppingListBean.getOrderNo());

                    
                    //打印 “订单编号：”
                    if(shoppingListBean.getOrderSource() == 0){
                        // Source 0 prints the own order number, and source 1 the third-party one
                        // when present. Any other source prints no order-number line. The literal
                        // text "null" counts as missing, as elsewhere in this method.
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(21), fontface, false, fontSize, "订单编号： " + shoppingListBean.getOrderNo());
                    }else if(shoppingListBean.getOrderSource() == 1
                            &&!TextUtils.isEmpty(shoppingListBean.getThirdOrderNo())
                            &&!shoppingListBean.getThirdOrderNo().equals("null")){
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(21), fontface, false, fontSize, "订单编号： " + shoppingListBean.getThirdOrderNo());
                    }
                    
                    if(!FileUtils.isEmpty(shoppingListBean.getAddress())){
                        if (shoppingListBean.getAddress().length()>23){
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(33), fontface, false, fontSize,"收货地址：" +shoppingListBean.getAddress().substring(0,23));
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(36), fontface, false, fontSize, shoppingListBean.getAddress().substring(23));
                        }else{
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(33), fontface, false, fontSize,"收货地址：" +shoppingListBean.getAddress());
                        }
                    }

                    //打印 “客户名称:”
                    if(!TextUtils.isEmpty(shoppingListBean.getReceivingName())&&!shoppingListBean.getReceivingName().equals("null")){
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(25), fontface, false, fontSize, "客户名称： " + shoppingListBean.getReceivingName());
                    }

                    //打印 “提货码：”
                    if(!FileUtils.isEmpty(shoppingListBean.getDzdpPickupCode())){
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(63), mm2inch(25), fontface, false, fontSize, "提货码： " + shoppingListBean.getDzdpPickupCode());
                    }

                    
                    //打印 “时间：”
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(29), fontface, false, fontSize, "订购时间： " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(shoppingListBean.getPayTime())));
                    
                    //打印 “商品数量：”
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(63), mm2inch(29), fontface, false, fontSize, "商品数量： " + shoppingListBean.getQty());

                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(40), fontface, false, fontSize, "品牌");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(24), mm2inch(40), fontface, false, fontSize, "商品名称");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(63), mm2inch(40), fontface, false, fontSize, "规格");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(40), fontface, false, fontSize, "数量");
                    mSmartPrint.Print_HLine(0, mm2inch(10), mm2inch(40 - 1), mm2inch(80), mm2inch(0.3));

                    mSmartPrint.Print_HLine(0, mm2inch(10), mm2inch(40 + 8.5+Ypos), mm2inch(80), mm2inch(0.3));
                    for (int i = 0; i < num; i++) {
                        String BrandString = orderDtlDtos.get(i).getBrandName();
                        // Brands over 4 characters continue 3 below within the same row. Unlike
                        // the item name, they add no row height.
                        if(BrandString.length()>4){
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(yPos+Ypos), fontface, false, fontSize, BrandString.substring(0,4));
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(3+yPos+Ypos), fontface, false, fontSize, BrandString.substring(4,BrandString.length()));
                        }else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(yPos+Ypos), fontface, false, fontSize, orderDtlDtos.get(i).getBrandName());
                        }

                        mSmartPrint.DSZPLPrintTextLine(mm2inch(63), mm2inch(yPos+Ypos), fontface, false, fontSize, orderDtlDtos.get(i).getThirdSpec());

                        mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(yPos+Ypos), fontface, false, fontSize, orderDtlDtos.get(i).getQty() + "");
                        String itemName = orderDtlDtos.get(i).getItemName();
                        // Names up to 14 characters take one line and names up to 42 take two.
                        // Longer names are cut to 42 characters with "..." added.
                        if (itemName.length() > 14) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(24), mm2inch(yPos+Ypos), fontface,false, fontSize, itemName.substring(0,14));
                            if(itemName.length()<=42){
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(24), mm2inch(3+yPos + Ypos), fontface, false, fontSize,itemName.substring(14,itemName.length()));
                                yPos += (+4.02);
                            }else {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(24), mm2inch(3+yPos + Ypos), fontface, false, fontSize,itemName.substring(14,42)+"...");
                                yPos += (+4.02);
                            }
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(24), mm2inch(yPos+Ypos), fontface,false, fontSize, itemName);
                        }
                        yPos += 4.02;

                    }

                    //底部横线 打印 “定制信息：”
                    tailPos = 1 + yPos + Ypos;
                    // tailPos is 1 below the last item row, e.g. two single-line items leave yPos
                    // at 58.04 and tailPos at 54.04. From here on, positions are kept as mm2inch
                    // results, so small offsets such as 0.04, 0.06 and 0.17 are added after
                    // conversion rather than passed through mm2inch.
                    double printHight = mm2inch(tailPos);
                    boolean printCustomInfo = false;
                    if(!FileUtils.isEmpty(JDString)){
                        printCustomInfo = true;
                    }
                    mSmartPrint.Print_HLine(0, mm2inch(10), mm2inch(tailPos)+0.04, mm2inch(80), mm2inch(0.3));
                    if(printCustomInfo){
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(12), 0.06+printHight, fontface, false, fontSize, "定制信息");
                        printHight += mm2inch(3);

                        if(JDString.length()>30){
                            for (int j = 0; j <= JDString.length() / 30; j++) {
                                // The last chunk takes whatever remains. A string of exactly 30
                                // characters never enters this loop and prints whole in the else
                                // branch.
                                if((j+1)*30>=JDString.length()){
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), 0.06+printHight, fontface, false, fontSize, JDString.substring(j*30,JDString.length()));
                                }else {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), 0.06+printHight, fontface, false, fontSize, JDString.substring(j*30,(j+1)*30));
                                    printHight += mm2inch(3);
                                }
                            }
                        }else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), 0.06+printHight, fontface, false, fontSize,JDString);
                        }
                        printHight += mm2inch(4);
                    }

                    //打印 “发货联”
                    if(!TextUtils.isEmpty(shoppingListBean.getExpressNo())&&!shoppingListBean.getExpressNo().equals("null")){
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(12), 0.06+printHight,fontface, false, fontSize,"发货联");
                    }
                    // Advances even when no 发货联 heading was printed, so the tail starts at the
                    // same offset either way.
                    printHight += mm2inch(3);

                    //打印温馨提示
                    double printtail = mm2inch(2);
                    //售后寄退地址
                   boolean isPrintWP = "102".equals(shoppingListBean.getReturnInSource());
                    // Return source "102" suppresses the tips, the return address and the return
                    // contact lines.
                    if(!TextUtils.isEmpty(printTicketRemark)&&!printTicketRemark.equals("null")&&!isPrintWP){
                        String[] remarks = printTicketRemark.split("。");
                        if(remarks.length>0){
                            // i is the offset inside the tips block. printtail grows by the same
                            // steps so the return sections start below the last tip line.
                            double i = mm2inch(2);
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(43), printHight+0.12, fontface, false, 22, "温馨提示");
                            for (String s: remarks) {
                                if(s.length()>29){
                                    for (int j = 0; j <= s.length() / 30; j++) {
                                        if((j+1)*30>=s.length()){
                                            // split removed the "。" delimiters, so one is added
                                            // back only to the last chunk of each sentence.
                                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+i+0.17, fontface, false, fontSize, s.substring(j*30,s.length())+"。");
                                        }
                                        else {
                                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+i+0.17, fontface, false, fontSize, s.substring(j*30,(j+1)*30));
                                            i+=mm2inch(3);
                                            printtail += mm2inch(3);
                                        }
                                    }
                                }else{
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+i+0.17, fontface, false, fontSize, s+"。");
                                }
                                i+=mm2inch(3);
                                printtail += mm2inch(3);
                            }
                        }
                    }


                    if(!FileUtils.isEmpty(shoppingListBean.getReceivingAddress())&&!isPrintWP){
                        // printtail starts at mm2inch(2) and grows per printed line. Each
                        // following section prints relative to printHight + 0.17 + printtail.
                        printtail += mm2inch(3);
                        if(shoppingListBean.getReceivingAddress().length()>23){
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12),  printHight+0.17 + printtail, fontface, false, fontSize, "退货地址：" +shoppingListBean.getReceivingAddress().substring(0,23));
                            printtail += mm2inch(3);
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12),  printHight+0.17 + printtail, fontface, false, fontSize,shoppingListBean.getReceivingAddress().substring(23));
                        }else{
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12),  printHight+0.17 + printtail, fontface, false, fontSize, "退货地址：" +shoppingListBean.getReceivingAddress());
                        }
                    }

                    if( !isPrintWP){
                        String receivingNameReturn = shoppingListBean.getReceivingNameReturn();
                        String zipCode = shoppingListBean.getZipCode();
                        String receivingTelReturn = shoppingListBean.getReceivingTelReturn();
                        if(!isEmpty(receivingNameReturn)){
                            // Missing fields, including the literal text "null", become a single
                            // space so the line shows blanks instead of "null".
                            if(receivingNameReturn==null||TextUtils.isEmpty(receivingNameReturn)||receivingNameReturn.equals("null")){
                                receivingNameReturn = " ";
                            }

                            if(zipCode==null||TextUtils.isEmpty(zipCode)||zipCode.equals("null")){
                                zipCode = " ";
                            }

                            if(receivingTelReturn==null||TextUtils.isEmpty(receivingTelReturn)||receivingTelReturn.equals("null")){
                                receivingTelReturn = " ";
                            }

                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+0.17 + printtail+mm2inch(3), fontface, false, fontSize, "退货联系人:" +receivingNameReturn+"  邮编:"+zipCode+"  电话:"+receivingTelReturn);
                            printtail += mm2inch(3);
                        }
                    }

                    if(!FileUtils.isEmpty(shoppingListBean.getExpressNo())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(16), printHight+0.17 + printtail+mm2inch(3), fontface, false, fontSize, shoppingListBean.getLogisticsName() + "  快递单号:");
                        // The barcode sits 4 below the courier text line (text at +3, barcode at
                        // +7).
                        mSmartPrint.PrintCode128(0, 30, mm2inch(14), printHight+0.17 + printtail+mm2inch(7), 0.3, 26, 28, true, false, shoppingListBean.getExpressNo());
                    }

                    result = mSmartPrint.PrintText(3, 30, 0, 0,1,
                            1, "");
                }
            }
            // Runs for any non-null bean, even when no items were printed, so Wi-Fi is closed and
            // zplStr cleared after every attempt. A null bean skips it.
            if (mSmartPrint != null) {
                mSmartPrint.DSCloseWifi();
                mSmartPrint.zplStr = "";
            }
        }
        return result;
    }
}
