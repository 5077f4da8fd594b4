package com.mibedor.operate.utils;

import android.text.TextUtils;

import com.dascom.print.SmartPrint;
import com.mibedor.operate.bean.ShoppingListBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lays out a pick list at absolute mm positions on a page 80 mm wide. The page length is computed
 * from the content before anything is printed.
 */
public class DasBTPrinterUtil extends PrinterCode {
    private SmartPrint mSmartPrint;
    double tailPos = 0;// 内容结束位置
    double fontSize = 1.4;

    /**
     * 打印配货清单
     */
    @Override
    public boolean EPrintShoppingList(ShoppingListBean shoppingListBean) {
        double yPos = 50;// 从50Y开始打印
        int Ypos;// Y偏移
        int bottom = 0;
        double pageHeight;// 页高
        // This is a fixed -5 mm shift. The item rows start at 45 mm, and the line under the column
        // headers sits at 43.5 mm.
        Ypos = bottom - 5;
        String JDString = "";
        if (shoppingListBean != null) {
            List<ShoppingListBean.OcOrderDtlDto> ocOrderDtlDtos = shoppingListBean.getOrderDtls();
            if (ocOrderDtlDtos != null && ocOrderDtlDtos.size() > 0) {
                int ItemCount = ocOrderDtlDtos.size();
                String remarkString = shoppingListBean.getPrintTicketRemark();
                if (!ListUtils.isEmpty(shoppingListBean.getOrderCustomInfoList())) {
                    // Only the first custom info entry is printed, and the page height is sized
                    // for that entry alone.
                    JDString = shoppingListBean.getOrderCustomInfoList().get(0);// 只打印第一条定制信息
                }
                // This reserves 8 mm per item, which fits the two-line case of 2 × 4.02 mm. For
                // example, 3 items give 46 + 24 = 70 mm.
                pageHeight = 46 + ItemCount * 8;
                int mark = 20;
                // A literal "null" string counts as no remark, both here and in the matching print
                // section.
                if (!TextUtils.isEmpty(remarkString) && !remarkString.equals("null")) {
                    mark = 30;// 提示文字3mm
                    // Java's split drops trailing empty pieces, so a remark ending in "。" adds no
                    // extra line. The "。" is appended again when each piece is printed.
                    String[] str = remarkString.split("。");
                    if (str.length > 0) {
                        for (String remark : str) {
                            if (remark.length() > 26) {
                                // This reserves length/26 + 1 lines to match the print loop
                                // further down. For example, a 27-character remark reserves 2
                                // lines, or 6 mm.
                                for (int k = 0; k <= (remark.length() / 26); k++) {
                                    mark += 3;
                                }
                            } else {
                                mark += 3;// 每行提示文字3mm
                            }
                        }
                    }
                }
                // 总的面单收货地址判断
                if (!FileUtils.isEmpty(shoppingListBean.getReceivingAddress())) {
                    mark += 4;
                    if (shoppingListBean.getReceivingAddress().length() > 20) {
                        mark += 4;
                    }
                }
                //退货地址
                if (!isEmpty(shoppingListBean.getReceivingNameReturn())) {
                    mark += 4;
                }
                // Reserves 13 mm for the courier name and the express barcode printed at the
                // bottom.
                if (!FileUtils.isEmpty(shoppingListBean.getExpressNo())) {
                    mark += 13;
                }
                if (!FileUtils.isEmpty(JDString)) {
                    // 需要打印定制信息,一行最多26个字
                    if (JDString.length() > 26) {
                        // 字数超过26字，打印多行，行间高度为3mm
                        for (int k = 0; k <= (JDString.length() / 26); k++){
                            mark += 3;
                        }
                    } else {
                        mark += 3;// 每行提示文字3mm
                    }
                }
                int creat = 5;
                double pageLong = pageHeight + mark + creat;
                // The page length has to cover every section printed below. Whenever a printed
                // section is added or resized, its height must also be added to mark or
                // pageHeight.
                mSmartPrint.SetPageLength(mm2inch(pageLong));
                // 开始打印任务
                mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
                mSmartPrint.DSSetDirection(0);
                // 抬头
                mSmartPrint.PrintText(0, 1, mm2inch(33), mm2inch(4), fontSize+0.2, fontSize+0.2, shoppingListBean.getTitle());
                // 订单编码
                mSmartPrint.PrintCode128(0, 30, mm2inch(3), mm2inch(8), 0.3, 30, 28, false, false, shoppingListBean.getOrderNo());
                // 订单号
                mSmartPrint.PrintText(0, 1, mm2inch(3), mm2inch(17), fontSize, fontSize,
                        shoppingListBean.getOrderNo());

                //订单编号：
                int source = shoppingListBean.getOrderSource();
                // Source 0 prints the own order number. Source 1 prints the third-party number
                // only when it is present. Any other source prints no order number line.
                if(source==0){
                    // 订单编号
                    mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(21), fontSize, fontSize,
                            "订单编号： "+shoppingListBean.getOrderNo());
                }else if(source==1){
                    if(!TextUtils.isEmpty(shoppingListBean.getThirdOrderNo()) && !shoppingListBean.getThirdOrderNo().equals("null")) {
                        // 订单编号
                        mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(21), fontSize, fontSize, "订单编号： " + shoppingListBean.getThirdOrderNo());
                    }
                }

                // 收货地址
                if (!FileUtils.isEmpty(shoppingListBean.getAddress())) {
                    if (shoppingListBean.getAddress().length() > 20){
                        // Addresses are split after 20 characters onto a second line, 3 mm lower.
                        mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(33), fontSize, fontSize,"收货地址："+ shoppingListBean.getAddress().substring(0,20));
                        mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(36), fontSize, fontSize, shoppingListBean.getAddress().substring(20));
                    } else{
                        mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(33), fontSize, fontSize, "收货地址："+shoppingListBean.getAddress());
                    }
                }

                //客户名称
                if(!TextUtils.isEmpty(shoppingListBean.getReceivingName()) && !shoppingListBean.getReceivingName().equals("null")) {
                    mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(25), fontSize, fontSize, "客户名称： " + shoppingListBean.getReceivingName());
                }
                //提货码
                if(!FileUtils.isEmpty(shoppingListBean.getDzdpPickupCode())) {
                    mSmartPrint.PrintText(0, 1, mm2inch(47), mm2inch(25), fontSize, fontSize, "提货码： " + shoppingListBean.getDzdpPickupCode());
                }

                // 订购时间
                mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(29), fontSize, fontSize, "订购时间： " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(shoppingListBean.getPayTime())));
                // 数量
                mSmartPrint.PrintText(0, 1, mm2inch(47), mm2inch(29), fontSize, fontSize, "商品数量： " + shoppingListBean.getQty());
                // 品牌
                mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(40), fontSize, fontSize, "品牌");
                // 商品名称
                mSmartPrint.PrintText(0, 1, mm2inch(13), mm2inch(40), fontSize, fontSize, "商品名称");
                // 规格
                mSmartPrint.PrintText(0, 1, mm2inch(52), mm2inch(40), fontSize, fontSize, "规格");
                // 数量
                mSmartPrint.PrintText(0, 1, mm2inch(67), mm2inch(40), fontSize, fontSize, "数量");
                mSmartPrint.Print_HLine(0, mm2inch(0), mm2inch(39), mm2inch(80), mm2inch(0.3));
                mSmartPrint.Print_HLine(0, mm2inch(0), mm2inch(48.5+Ypos), mm2inch(80), mm2inch(0.3));
                // 遍历商品行
                for (int i = 0; i < ItemCount; i++) {
                    // 品牌
                    String brandName = ocOrderDtlDtos.get(i).getBrandName();
                    // The brand wraps after 4 characters into the 3 mm line below. This uses the
                    // row space that only a long item name reserves.
                    if (brandName.length() > 4) {
                        mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(Ypos + yPos), fontSize, fontSize, brandName.substring(0, 4));
                        mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(Ypos + yPos + 3), fontSize, fontSize, brandName.substring(4, brandName.length()));
                    } else {
                        mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(Ypos + yPos), fontSize, fontSize, brandName);
                    }

                    // 规格
                    mSmartPrint.PrintText(0, 1, mm2inch(52), mm2inch(Ypos + yPos), fontSize, fontSize, ocOrderDtlDtos.get(i).getThirdSpec());
                    // 数量
                    mSmartPrint.PrintText(0, 1, mm2inch(67), mm2inch(Ypos + yPos), fontSize, fontSize, ocOrderDtlDtos.get(i).getQty() + "");
                    // 商品名称
                    String itemName = ocOrderDtlDtos.get(i).getItemName();
                    // Names up to 14 characters take one row. Names of 15 to 42 characters take a
                    // second line. Anything longer is cut at 42 characters and gets "...". Only
                    // the item name decides whether the row advances by 8.04 mm instead of 4.02
                    // mm.
                    if (itemName.length() > 14) {
                        mSmartPrint.PrintText(0, 1, mm2inch(13), mm2inch(Ypos + yPos), fontSize, fontSize, itemName.substring(0, 14));
                        if (itemName.length() <= 42){
                            mSmartPrint.PrintText(0, 1, mm2inch(13), mm2inch(Ypos + yPos + 3), fontSize, fontSize, itemName.substring(14, itemName.length()));
                        }else {
                            mSmartPrint.PrintText(0, 1, mm2inch(13), mm2inch(Ypos + yPos + 3), fontSize, fontSize, itemName.substring(14, 42) + "...");
                        }
                        yPos = yPos + 4.02;
                    } else {
                        mSmartPrint.PrintText(0, 1, mm2inch(13), mm2inch(Ypos + yPos), fontSize, fontSize, itemName);
                    }

                    yPos = yPos + 4.02;// 下一行
                }
                // This is the item block's end in mm, kept in the field for later use.
                tailPos = Ypos + yPos + 1;

                // From here on, positions are kept in mm2inch units. Raw constants such as 0.04,
                // 0.06 and timePos are added in those units, not in mm.
                double nowPos = mm2inch(tailPos);
                mSmartPrint.Print_HLine(0, mm2inch(0), nowPos + 0.04, mm2inch(80), mm2inch(0.3));
                // 需要打印定制信息,一行最多26个字
                boolean adJacent = false;// 是否打印了定制信息
                if (!FileUtils.isEmpty(JDString)) {
                    mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos + 0.06, fontSize, fontSize, "定制信息");
                    nowPos += mm2inch(3);
                    adJacent = true;
                    if (JDString.length() > 26) {
                        // 分多行打印
                        for (int k = 0; k <= (JDString.length() / 26); k++) {
                            // Only lines that are not the last one advance nowPos. After the loop,
                            // nowPos sits on the last printed line, and the 4 mm gap is added
                            // afterwards.
                            if ((k + 1) * 26 >= JDString.length()) {// 最后一行
                                mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos + 0.06, fontSize, fontSize,JDString.substring(k * 26, JDString.length()));
                            } else {
                                mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos + 0.06, fontSize, fontSize,JDString.substring(k * 26, (k + 1) * 26));
                                nowPos += mm2inch(3);
                            }
                        }
                    } else {
                        mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos + 0.06, fontSize, fontSize, JDString);
                    }
                }
                if (adJacent == true) {//判断如果打印了定制信息
                    nowPos += mm2inch(4);
                }

                //是否面单
                if(!TextUtils.isEmpty(shoppingListBean.getExpressNo()) && !shoppingListBean.getExpressNo().equals("null")) {
                    mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos + 0.06, fontSize, fontSize, "发货联");
                }
                double nowNext = 0;
                nowNext += mm2inch(3);

                //为了在面单打印温馨提示
                double tailMarge = mm2inch(2);
                double timePos = 0.17;

                // Return source "102" suppresses the remarks, the return address and the return
                // contact. The page length was computed without this flag, so those sections leave
                // their reserved height blank.
                boolean isPrintWP = "102".equals(shoppingListBean.getReturnInSource());

                // 有备注，打印备注
                if (!TextUtils.isEmpty(remarkString) && !remarkString.equals("null") && !isPrintWP) {
                    String[] str = remarkString.split("。");
                    if (str.length > 0) {
                        // changeHeight and tailMarge both start at 2 mm and grow together, so
                        // after the remarks tailMarge points at the last remark line. With two
                        // short remarks, the lines print at 2 and 5 mm, and the return address
                        // lands at 8 + 3 = 11 mm.
                        double changeHeight = mm2inch(2);
                        mSmartPrint.PrintText(0, 1, mm2inch(32), nowPos + nowNext + 0.12, fontSize, fontSize,
                                    "温馨提示");
                        for (String remark : str) {
                            if (remark.length() > 26) {
                                // 需要打印备注
                                for (int k = 0; k <= (remark.length() / 26); k++) {
                                    if ((k + 1) * 26 >= remark.length()) {
                                        mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos + nowNext + timePos + changeHeight,
                                                fontSize, fontSize, remark.substring(k * 26, remark.length()) + "。");
                                    } else {
                                        mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos + nowNext + timePos + changeHeight,
                                                fontSize, fontSize, remark.substring(k * 26, (k + 1) * 26));
                                        changeHeight += mm2inch(3);
                                        tailMarge += mm2inch(3);
                                    }
                                }
                            } else {
                                mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos + nowNext + timePos + changeHeight, fontSize,
                                        fontSize, remark + "。");
                            }
                            changeHeight += mm2inch(3);
                            tailMarge += mm2inch(3);
                        }
                    }
                }

                /*  面单退货地址打印开始*/
                if(!FileUtils.isEmpty(shoppingListBean.getReceivingAddress()) && !isPrintWP){
                    // Moves one line below the last remark before printing the address.
                    tailMarge+=mm2inch(3.0);
                    if(shoppingListBean.getReceivingAddress().length()>20){
                        mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos+nowNext+timePos+tailMarge, fontSize, fontSize, "退货地址："+shoppingListBean.getReceivingAddress().substring(0,20));
                        tailMarge+=mm2inch(3.0);
                        mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos+nowNext+timePos+tailMarge, fontSize, fontSize, shoppingListBean.getReceivingAddress().substring(20));
                    }else{
                        mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos+nowNext+timePos+tailMarge, fontSize, fontSize, "退货地址："+shoppingListBean.getReceivingAddress());
                    }
                }
                if (!isPrintWP) {
                    String receiveNameReturn = shoppingListBean.getReceivingNameReturn();
                    String zipCode = shoppingListBean.getZipCode();
                    String receiveTel = shoppingListBean.getReceivingTelReturn();
                    if(!isEmpty(receiveNameReturn)){
                        if(TextUtils.isEmpty(receiveNameReturn) || receiveNameReturn.equals("null")) {
                            // Empty or "null" values print as a single space, so the labels still
                            // line up.
                            receiveNameReturn = " ";
                        }
                        if(TextUtils.isEmpty(zipCode) || zipCode.equals("null")) {
                            zipCode = " ";
                        }
                        if(TextUtils.isEmpty(receiveTel) || receiveTel.equals("null")) {
                            receiveTel = " ";
                        }
                        // Printed 3 mm below the current margin. tailMarge then advances so the
                        // express label stays below it.
                        mSmartPrint.PrintText(0, 1, mm2inch(1), nowPos + nowNext + timePos + tailMarge + mm2inch(3.0),
                                fontSize, fontSize, "退货联系人:" + receiveNameReturn + "  邮编:" + zipCode + "  电话:" + receiveTel);
                        tailMarge += mm2inch(3.0);
                    }
                }
                //面单退货地址打印结束

                if (!FileUtils.isEmpty(shoppingListBean.getExpressNo())) {
                    // The courier line sits 6 mm and the barcode 9 mm below the last bottom
                    // section.
                    mSmartPrint.PrintText(0, 1, mm2inch(5), nowPos + nowNext + timePos + tailMarge +mm2inch(6),
                            fontSize, fontSize, shoppingListBean.getLogisticsName() + "  快递单号:");
                    mSmartPrint.PrintCode128(0, 30, mm2inch(3), nowPos + nowNext + timePos + tailMarge + mm2inch(9), 0.3, 26, 28,
                            true, false, shoppingListBean.getExpressNo());
                }

                return mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
            }
        }
        // A null bean or an empty detail list returns false before any print job is opened.
        return false;
    }
}
