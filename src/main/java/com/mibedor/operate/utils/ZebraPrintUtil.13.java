package com.mibedor.operate.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.mibedor.base.util.Logger;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lays out Zebra sales tickets and vouchers through ZebraSmartPrint, with positions given in
 * millimetres and converted by mm2inch.
 */
public class ZebraPrintUtil extends PrinterCode {
    private Context context;
    //斑马打印机对象
    private ZebraSmartPrint mSmartPrint = null;//主打印机对象
    private List<SalesDtlBean> orderDtlList;
    Typeface fontface = null;
    /**
     * Set by EPrintSaleVoucher to the mm position just under the last item row.
     */
    double tailPos = 0.0;
    int fontSize = 20;

    /**
     * The flags use opposite conventions: vip info and logo show on 1, while shop name, discount
     * and address show on 0.
     */
    private int is_ticket_display_vip_info; //1 表示展示会员卡号
    private int is_ticket_display_brand_logo; //1 表示优先打印自定义logo文件
    private int is_ticket_display_shop_name; //0 表示展示店名
    private int is_ticket_display_discount; //0 表示展示折扣
    private int is_ticket_display_shop_address; //0 表示展示店铺地址

    /**
     * Sales ticket header: order barcode, logo, a right-hand column at 70 mm stepping 4 mm per
     * row, optional shop details on the left, then the item column headings.
     */
    private void TYprintHead(SalePrintDto salePrintDto) {//打印小票抬头
        mSmartPrint.PrintText(2, 30, 20, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);

        // Order numbers of 20 or more characters get different barcode defaults before the Code
        // 128 is drawn. getOrderNo must not be null here.
        if(salePrintDto.getOrderNo().length()>=20){
            mSmartPrint.DSSetBarcodeDefaults(1,3);
        }
        //打印一维码
        mSmartPrint.PrintCode128(0, 10, mm2inch(1.2), mm2inch(22), 0.3, 26, 28, true, false, salePrintDto.getOrderNo());

        double y = 8;
        double x = 1.2;
        // Every branch prints exactly one logo. The custom file is used only when its path is set
        // and the scaled bitmap is non-null; otherwise the brand logo from the shop's main brand
        // list is printed.
        if(is_ticket_display_brand_logo == 1){//打印自定义logo，失败时打印品牌logo
            String filePath = FileUtils.getBrandLogoFile(context);
            Bitmap scaleBitmap;
            if (!TextUtils.isEmpty(filePath)) {
                Logger.d(FileUtils.getBrandLogoFile(context)+" ");
                Bitmap bit = BitmapFactory.decodeFile(filePath);
                scaleBitmap = resizeImage(bit, 415, 100);
                if (scaleBitmap != null){
                    mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(x), mm2inch(y),scaleBitmap, 300);
                }else {
                    PrintBrandLogo(x,y,salePrintDto.getShopMainBrandListStr());
                }
            }else {
                PrintBrandLogo(x,y,salePrintDto.getShopMainBrandListStr());
            }
        }else {
            PrintBrandLogo(x,y,salePrintDto.getShopMainBrandListStr());
        }


        mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(4), fontface, true, 22, "销售单");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(16), fontface, false, fontSize, "系统日： " + salePrintDto.getCreateTime());//系统时间
        // The print time uses the device's default time zone.
        mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(20), fontface, false, fontSize, "    打印： " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));//打印时间
        mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(24), fontface, false, fontSize, "交易日： " + salePrintDto.getOutDate());//交易时间

        // Some fields can hold the text "null", which is treated like empty so it is never
        // printed.
        if (!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(28), fontface, false, fontSize, "    类型： " + salePrintDto.getBusinessTypeStr());//订单类型 BusinessTypeStr
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(28), fontface, false, fontSize, "    类型： ");
        }

        // Row 32 shows the old order number when there is one, otherwise the current order number.
        if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(32), fontface, false, fontSize, "原单号： " + salePrintDto.getOldOrderNo());
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(32), fontface, false, fontSize, "    单号： " + salePrintDto.getOrderNo());
        }

        mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(36), fontface, false, fontSize, "营业员： " + salePrintDto.getAssistantName());

        if(is_ticket_display_vip_info == 1){
            if (!TextUtils.isEmpty(salePrintDto.getVipNo()) && !salePrintDto.getVipNo().equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(40), fontface, false, fontSize, "会员卡：  " + salePrintDto.getVipNo());
            } else {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(70), mm2inch(40), fontface, false, fontSize, "会员卡：  ");
            }
        }

        if (!isEmpty(salePrintDto.getRandomCode())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(30), fontface, false, fontSize, "随机码：" + salePrintDto.getRandomCode());
        }

        // Only 0 prints the shop name; 1 and any other value hide it.
        if(is_ticket_display_shop_name != 1){
            if(is_ticket_display_shop_name==0){
                if(!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")){
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(28), fontface, false, fontSize, salePrintDto.getShopName());
                }
            }
        }

        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
        // Flag 0 prints the address at 34 mm even when it is empty, and the phone at 40 mm only
        // when set. The phone shares its row with the vip card text further right.
        if(is_ticket_display_shop_address==0){
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(40), fontface, false, fontSize, "Tel:" + PreferenceUtils.getPrefString(context, "shopTel", ""));
            }
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34), fontface, false, fontSize, PreferenceUtils.getPrefString(context, "shopAddress", ""));
        }

        if(is_ticket_display_discount == 0){
            mSmartPrint.DSZPLPrintTextLine(mm2inch(37), mm2inch(45), fontface, false, fontSize, "牌价");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(45), fontface, false, fontSize, "折扣");
        }

        mSmartPrint.DSZPLPrintTextLine(mm2inch(3), mm2inch(45), fontface, false, fontSize, "商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(45), fontface, false, fontSize, "规格");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(45), fontface, false, fontSize, "结算价");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(76), mm2inch(45), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(90), mm2inch(45), fontface, false, fontSize, "金额");
        // The two rules at 44 and 48.5 mm bracket the column headings printed at 45 mm.
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(44), mm2inch(100.0), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(48.5), mm2inch(100.0), mm2inch(0.3));
    }


    /**
     * Lays out and prints one sales voucher. Returns true only if the final print call reports
     * success.
     */
    public boolean EPrintSaleVoucher(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, int isEnd) {
        boolean result = false;
        int lineNum = 0;
        int remarkNum = 0;
        int fixRows = 48;
        double fixRows1 = 44.00;//商品明细当前行的纵坐标（单位：mm）
        // Vertical offset in mm for everything below the order number. Each optional line above
        // adds 4, so later rows move down instead of overlapping.
        int salvationD = -5;
        // With no dto, or a null or empty item list, nothing is laid out and false is returned.
        if (salePrintDto != null) {
            if (orderDtlList != null) {
                if (orderDtlList.size() > 0) {
                    lineNum = orderDtlList.size();//商品明细的行数
                    fixRows += lineNum * 7;

                    if (!FileUtils.isEmpty(salePrintDto.getRemark())) {
                        String remarks = salePrintDto.getRemark() + "订单备注：";
                        int num = remarks.length();//订单备注的字符串长度
                        if (num > 30) {
                            // One 3 mm step for each started 30-character line, matching the
                            // 30-character wrap below. The appended label only counts toward the
                            // length here. For 40 characters, k runs 0..1, giving 6.
                            for (int k = 0; k <= remarks.length() / 30; k++) {
                                remarkNum += 3;//订单备注的字符串 折算的行数
                            }
                        } else {
                            remarkNum += 3;//订单备注的字符串 折算的行数
                        }
                    }

                    mSmartPrint.setTagWidth(800);//打标宽度
                    // Page length in mm is 48 fixed, plus 7 per item, plus 3 per remark line, plus
                    // 35. Two items with a 40-character remark give 48 + 14 + 6 + 35 = 103 mm.
                    mSmartPrint.SetPageLength(mm2inch(fixRows + remarkNum + 35));//长度：商品数量 + 订单备注的字符串的行数+其他固定的行数
                    mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
                    mSmartPrint.DSSetDirection(0);

                    mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(5), fontface, false, 28, "销售凭证");

                    mSmartPrint.PrintCode128(0, 30, mm2inch(27), mm2inch(11), 0.3, 26, 50, false, false, salePrintDto.getOrderNo());

                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(21), fontface, false, fontSize, "单号： " + salePrintDto.getOrderNo());

                    if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
                        // The old order number takes the 25 mm row, so the date, reprint mark and
                        // all following rows shift down 4 mm.
                        salvationD += 4;
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(25), fontface, false, fontSize, "原单号： " + salePrintDto.getOldOrderNo());
                    }

                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(salvationD + 30), fontface, false, fontSize, "日期： " + salePrintDto.getOutDate());

                    // A positive print count marks the voucher as a reprint on the date row.
                    if (salePrintDto.getprintSum() > 0) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(77), mm2inch(salvationD + 30), fontface, false, fontSize, "重打");
                    }

                    if (!FileUtils.isEmpty(salePrintDto.getTopmallName())) {

                        mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(salvationD + 34), fontface, false, fontSize, "专柜名称： " + salePrintDto.getTopmallName());
                    } else {

                        mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(salvationD + 34), fontface, false, fontSize, "专柜名称： ");
                    }
                    salvationD += 4;
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(salvationD + 34), fontface, false, fontSize, "营业员： " + salePrintDto.getAssistantName());

                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(salvationD + 39), fontface, false, fontSize, "产品");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(salvationD + 39), fontface, false, fontSize, "牌价");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(59), mm2inch(salvationD + 39), fontface, false, fontSize, "折扣");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(68), mm2inch(salvationD + 39), fontface, false, fontSize, "数量");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(salvationD + 39), fontface, false, fontSize, "金额");
                    mSmartPrint.Print_HLine(0, mm2inch(10), mm2inch(salvationD + 38), mm2inch(80.0), mm2inch(0.3));//第一次分割
                    mSmartPrint.Print_HLine(0, mm2inch(10), mm2inch(42.5 + salvationD), mm2inch(80.0), mm2inch(0.3));//第二次分割

                    for (int i = 0; i < lineNum; i++) {//商品明细的打印布局
                        if (!FileUtils.isEmpty(orderDtlList.get(i).getBillingCode())) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(salvationD + fixRows1),
                                    fontface, false, fontSize, orderDtlList.get(i).getBillingCode());
                        }
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(3.0 + fixRows1 + salvationD),
                                fontface, false, fontSize, orderDtlList.get(i).getItemCode() + "-" + orderDtlList.get(i).getSizeNo());

                        // Tag price, amount and the totals below must be non-null, since toString
                        // is called on them.
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(salvationD + fixRows1),
                                fontface, false, fontSize, orderDtlList.get(i).getTagPrice().toString());

                        mSmartPrint.DSZPLPrintTextLine(mm2inch(59), mm2inch(salvationD + fixRows1),
                                fontface, false, fontSize, orderDtlList.get(i).getItemDiscount() + "%");

                        mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(salvationD + fixRows1),
                                fontface, false, fontSize, orderDtlList.get(i).getQty() + "");

                        mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(salvationD + fixRows1),
                                fontface, false, fontSize, orderDtlList.get(i).getAmount().toString());
                        // Each item takes 7 mm: billing code on its top line, item code and size 3
                        // mm below. This matches the 7 per item reserved in the page length.
                        fixRows1 += 7.0;
                    }
                    // Footer anchor in mm just below the last item. With two items and no old
                    // order number, fixRows1 ends at 58 and salvationD is -1, so tailPos is 58 and
                    // the totals print at 60.
                    tailPos = 1.0 + fixRows1 + salvationD;

                    mSmartPrint.Print_HLine(0, mm2inch(10), mm2inch(tailPos + 1), mm2inch(80.0), mm2inch(0.3));//第一次分割

                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(tailPos + 2), fontface, false, fontSize, "合计");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(tailPos + 2), fontface, false, fontSize, salePrintDto.getQty().toString());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(tailPos + 2), fontface, false, fontSize, salePrintDto.getAllAmount().toString());

                    mSmartPrint.Print_HLine(0, mm2inch(10), mm2inch(tailPos + 6), mm2inch(80.0), mm2inch(0.3));//第二次分割

                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(tailPos + 8), fontface, false, fontSize, "运动城支付方式标记");

                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(tailPos + 13), fontface, false, fontSize, "现金_______");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(56), mm2inch(tailPos + 13), fontface, false, fontSize, "微信_______");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(tailPos + 19), fontface, false, fontSize, "银行卡_______");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(56), mm2inch(tailPos + 19), fontface, false, fontSize, "支付宝_______");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(tailPos + 25), fontface, false, fontSize, "其他_______");

                    double maxHeightY = 0.0;

                    String order_remark = salePrintDto.getRemark();
                    if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
                        order_remark = "订单备注：" + order_remark;
                        int OrderRemark = order_remark.length();//订单备注字符串的字符数
                        if (OrderRemark > 0 && OrderRemark <= 30) {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(tailPos + 31), fontface, false, fontSize, order_remark);
                        } else {
                            //每行最多打印30个字符
                            for (int k = 0; k <= order_remark.length() / 30; k++) {
                                // Only the final chunk reaches the end of the string. Earlier
                                // chunks take exactly 30 characters and step 3 mm down; maxHeightY
                                // is already in inches, so it is added after mm2inch.
                                if ((k + 1) * 30 >= order_remark.length()) {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(tailPos + 31) + maxHeightY, fontface, false, fontSize, order_remark.substring(k * 30, order_remark.length()) + " ");
                                } else {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(tailPos + 31) + maxHeightY, fontface, false, fontSize, order_remark.substring(k * 30, (k + 1) * 30));
                                    maxHeightY +=mm2inch(3);//换行
                                }
                            }
                        }
                        maxHeightY += mm2inch(3);//每次打印订单备注的字符之后 走纸行高
                    }


                    // The cutter is set before the final PrintText, which per its comment prints
                    // and supplies the result.
                    mSmartPrint.DSZPLSetCutter(1, true);
                    result = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");//打印
                }
            }
            // The connection is closed only for isEnd 1, so a caller printing several vouchers can
            // keep it open between them. This also runs when the item list was empty.
            if (isEnd == 1) {
                if (mSmartPrint != null) {
                    mSmartPrint.DSCloseWifi();
                    mSmartPrint.zplStr = "";
                }
            }
        }
        return result;
    }

}
