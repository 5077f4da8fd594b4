package com.mibedor.operate.utils.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import com.mibedor.operate.R;
import com.mibedor.operate.bean.ExpressInfoBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.FileUtils;
import java.util.List;

public abstract class PrinterCode extends PrinterUtils {
    /**
     * 销售凭证打印
     */
    protected boolean EPrintSaleVoucher(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList) {
        // The first item row starts at 44 + Ypos, below the column header at Ypos + 39.
        int yPos = 12 + 32;
        // Ypos moves every row below the header. It is -12, +4 when an original order number
        // exists, and +4 more at the salesperson row. Example: with no original number the date
        // row sits at 18, the slot the original number would use.
        int Ypos = -8 - 4;
        double thick = 0.1;
        boolean result = true;
        int length = 40 + 8;//打印总长度
        // A null DTO, null list or empty list prints nothing and still reports true.
        if (salePrintDto == null || orderDtlList == null || orderDtlList.size() <= 0) {
            return result;
        }
        int num = orderDtlList.size();//具体的打印列表条数
        // Each item takes 7, matching the yPos += 7 step in the item loop.
        length = length + num * 7;//加上具体打印条数的长度
        int mm = 35;
        // Reserves 3 per 25-character remark line, with the 5-character prefix counted. Example: a
        // 60-character remark gives 65 characters, so 65/25 + 1 = 3 lines and mm = 35 + 9 = 44.
        if(!FileUtils.isEmpty(salePrintDto.getRemark())){
            String remarks = salePrintDto.getRemark() + "订单备注：";
            if(remarks.length()>25){
                for (int j = 0;j<=remarks.length()/25;j++){
                    mm+=3;
                }
            }else{
                mm +=3;
            }
        }
        length = length + mm;
        setPrinterAndDarkStart(length, 20);//打印开始，并设置灰度
        setDirection(0);//打印方向

        PrintText(30, 1, FontSizeIF.SaleVoucherFontSize.L, false, "销售凭证");// 标题
        PrintCode128(0, 5, 7, Code128Type.T1, false, salePrintDto.getOrderNo());// 条码
        PrintText(1, 14, FontSizeIF.SaleVoucherFontSize.N, false, "单号： " + salePrintDto.getOrderNo());

        if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
            Ypos += 4;
            //销售单原单号 4
            PrintText(1, 18, FontSizeIF.SaleVoucherFontSize.N, false, "原单号： " + salePrintDto.getOldOrderNo());
        }
        PrintText(1, Ypos + 30, FontSizeIF.SaleVoucherFontSize.N, false, "日期： " + salePrintDto.getOutDate());
        // A positive print count marks the voucher as a reprint.
        if (salePrintDto.getprintSum().intValue() > 0) {
            PrintText(61, Ypos + 30, FontSizeIF.SaleVoucherFontSize.N, false, "重打");
        }

        //销售单专柜名称  4
        if (!FileUtils.isEmpty(salePrintDto.getTopmallName())) {
            PrintText(1, (Ypos + 34), FontSizeIF.SaleVoucherFontSize.N, false, "专柜名称： " + salePrintDto.getTopmallName());
        } else {
            PrintText(1, (Ypos + 34), FontSizeIF.SaleVoucherFontSize.N, false, "专柜名称： ");
        }

        Ypos += 4;
        //销售单 店员 4
        PrintText(1, Ypos + 34, FontSizeIF.SaleVoucherFontSize.N, false, "营业员： " + salePrintDto.getAssistantName());

        PrintText(1, Ypos + 39, FontSizeIF.SaleVoucherFontSize.N, false, "产品");
        PrintText(35, Ypos + 39, FontSizeIF.SaleVoucherFontSize.N, false, "牌价");
        PrintText(46, Ypos + 39, FontSizeIF.SaleVoucherFontSize.N, false, "折扣");
        PrintText(55, Ypos + 39, FontSizeIF.SaleVoucherFontSize.N, false, "数量");
        PrintText(64, Ypos + 39, FontSizeIF.SaleVoucherFontSize.N, false, "金额");
        // These two lines bracket the column header row at Ypos + 39.
        Print_HLine(0, Ypos + 38, 70.0, thick);
        Print_HLine(0, Ypos + 38 + 4, 70.0, thick);

        //具体的显示和输出内容
        for (int i = 0; i < num; i++) {
            if (!FileUtils.isEmpty(orderDtlList.get(i).getBillingCode())) {
                PrintText(1, yPos + Ypos, FontSizeIF.SaleVoucherFontSize.N, false, orderDtlList.get(i).getBillingCode());//打印小票码
            }
            PrintText(1, yPos + 3 + Ypos, FontSizeIF.SaleVoucherFontSize.N, false, orderDtlList.get(i).getItemCode() + "-" + orderDtlList.get(i).getSizeNo());//产品
            PrintText(35, yPos + Ypos, FontSizeIF.SaleVoucherFontSize.N, false, orderDtlList.get(i).getTagPrice().toString());//牌价
            PrintText(46, yPos + Ypos, FontSizeIF.SaleVoucherFontSize.N, false, price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));//折扣
            PrintText(56, yPos + Ypos, FontSizeIF.SaleVoucherFontSize.N, false, orderDtlList.get(i).getQty() + "");//数量
            PrintText(62, yPos + Ypos, FontSizeIF.SaleVoucherFontSize.N, false, orderDtlList.get(i).getAmount().toString());//总金额
            yPos += 7;
        }

        // Example: with no original number Ypos ends at -8. With two items yPos is 58, so tailPos
        // = 58 + 1 - 8 = 51.
        int tailPos = yPos + 1 + Ypos;
        //具体的显示内容完成
        Print_HLine(0, tailPos + 1, 70.0, thick);
        PrintText(1, tailPos + 2, FontSizeIF.SaleVoucherFontSize.N, false, "合计");
        PrintText(55, tailPos + 2, FontSizeIF.SaleVoucherFontSize.N, false, salePrintDto.getQty().toString());
        PrintText(62, tailPos + 2, FontSizeIF.SaleVoucherFontSize.N, false, salePrintDto.getAllAmount().toString());
        //结束

        //现金 支付信息部分
        Print_HLine(0, tailPos + 6, 70.0, thick);
        PrintText(1, tailPos + 8, FontSizeIF.SaleVoucherFontSize.N, false, "运动城支付方式标记");
        PrintText(1, tailPos + 7 + 6, FontSizeIF.SaleVoucherFontSize.N, false, "现金_______");
        PrintText(45, tailPos + 7 + 6, FontSizeIF.SaleVoucherFontSize.N, false, "微信_______");

        PrintText(1, tailPos + 19, FontSizeIF.SaleVoucherFontSize.N, false, "银行卡_______");
        PrintText(45, tailPos + 19, FontSizeIF.SaleVoucherFontSize.N, false, "支付宝_______");

        // 7+6+6+6 = 25 keeps the 6-step row spacing of +13 and +19. The remark then starts 6
        // lower, at +31.
        PrintText(1, tailPos + 7 + 6 + 6 + 6, FontSizeIF.SaleVoucherFontSize.N, false, "其他_______");

        //支付信息结束

        int remarkHeight = 0;
        //备注信息
        String order_remark = salePrintDto.getRemark();
        // The literal text "null" is treated as no remark here. The length estimate above does not
        // check for it.
        if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {//长度过长 按每行25个字符分段换行
            order_remark = "订单备注：".concat(order_remark);
            if (order_remark.length() > 0 && order_remark.length() <= 25) {
                PrintText(1, tailPos + 31, FontSizeIF.SaleVoucherFontSize.N, false, order_remark);
            } else {//备注打印
                // Splits the remark into 25-character chunks. Only non-final chunks advance
                // remarkHeight, so each later chunk goes 3 lower.
                for (int i = 0; i <= order_remark.length() / 25; i++) {
                    if ((i + 1) * 25 >= order_remark.length()) {
                        // The last chunk runs to the end of the string, so it may be shorter than
                        // 25.
                        PrintText(1, tailPos + 31 + remarkHeight, FontSizeIF.SaleVoucherFontSize.N, false, order_remark.substring(i * 25, order_remark.length()) + " ");
                    } else {
                        PrintText(1, tailPos + 31 + remarkHeight, FontSizeIF.SaleVoucherFontSize.N, false, order_remark.substring(i * 25, (i + 1) * 25));
                        remarkHeight += 3;
                    }
                }
            }
        }
        //备注信息结束

        SetCutter(1, true);//切刀
        result = setPrinterEnd();//打印结束
        return result;
    }

    /**设置顺丰标签样式设计一*/
    protected boolean printSFTagB(ExpressInfoBean expressInfo){
        int width = 70;
        double thick = 0.15;

        // This job has no cutter call, and its setPrinterEnd result is ignored. Only the result of
        // the second part printed by PrintExpressSFTagTest is returned.
        setPrinterAndDarkStart(60L, 20);//打印开始，并设置灰度
        setDirection(0);//打印方向

        Print_HLine(0, 0+1, width, thick);//横线 -- 最上方的
        Print_HLine(0, 10+1, width, thick);//横线
        Print_HLine(0, 21+1, width, thick);
        Print_HLine(0, 32+1, width, thick);
        Print_HLine(0, 43+1, width, thick);
        Print_HLine(0, 55, width, thick);
        // The vertical lines run from 1 with length 54, so they end at 55 and meet the bottom
        // line.
        Print_VLine(0, 0+1, 54, thick);//竖线 -- 最左边
        Print_VLine(70, 0+1, 54, thick);//竖线 -- 最右边
        Print_VLine(8, 0+10+1, 44, thick);
        Print_VLine(23, 0+43+1, 10+1, thick);
        // The length of 21 ends this line at 22, the line under the destination section.
        Print_VLine(53, 0+1, 21, thick);//竖线 -- 上方付件竖线
        Print_VLine(53, 0+43+1, 10+1, thick);

        PrintCode128(2, 2, 5, Code128Type.T1, true, expressInfo.getExpressNo());//条形码
        PrintText(55, 5, FontSizeIF.SFExpressFontSize.XL, false, "顺丰次日");//- 右上角

        //文字对齐包括上面的线
        PrintText(3, 1+10+1, FontSizeIF.SFExpressFontSize.L, false, "目");
        PrintText(3, 1+13+1, FontSizeIF.SFExpressFontSize.L, false, "的");
        PrintText(3, 1+16+1, FontSizeIF.SFExpressFontSize.L, false, "地");
        // The destination code is skipped when empty or the literal text "null".
        if (!TextUtils.isEmpty(expressInfo.getDestCode()) && !expressInfo.getDestCode().equals("null")) {
            PrintText(10, 1+13+1, FontSizeIF.SFExpressFontSize.N, false, expressInfo.getDestCode() + "");
        }
        PrintText(54, 1+10+1, FontSizeIF.SFExpressFontSize.L, false, "收件号：");
        PrintText(54, 1+13+1, FontSizeIF.SFExpressFontSize.L, false, "寄件员：");
        PrintText(54, 1+16+1, FontSizeIF.SFExpressFontSize.L, false, "派件员：");

        PrintText(3, 1+21+1, FontSizeIF.SFExpressFontSize.L, false, "收");
        PrintText(3, 1+24+1, FontSizeIF.SFExpressFontSize.L, false, "件");
        PrintText(3, 1+27+1, FontSizeIF.SFExpressFontSize.L, false, "人");
        PrintText(9, 1+21+1, FontSizeIF.SFExpressFontSize.N, false, expressInfo.getReceivingName() + expressInfo.getReceivingTel());//名字+手机号
        PrintText(9, 1+24+1, FontSizeIF.SFExpressFontSize.N, false, expressInfo.getProvince() + expressInfo.getCity() + expressInfo.getCounty());//省市区
        PrintText(9, 1+27+1, FontSizeIF.SFExpressFontSize.N, false, expressInfo.getReceivingAddress());//详细地址

        PrintText(3, 1+32+1, FontSizeIF.SFExpressFontSize.L, false, "寄");
        PrintText(3, 1+35+1, FontSizeIF.SFExpressFontSize.L, false, "件");
        PrintText(3, 1+38+1, FontSizeIF.SFExpressFontSize.L, false, "人");
        PrintText(9, 1+32+1, FontSizeIF.SFExpressFontSize.N, false, expressInfo.getFromName() + expressInfo.getFromTel());//名字+手机号
        PrintText(9, 1+35+1, FontSizeIF.SFExpressFontSize.N, false, expressInfo.getFromProvince() + expressInfo.getFromCity() + expressInfo.getFromCounty());//省市区
        PrintText(9, 1+38+1, FontSizeIF.SFExpressFontSize.N, false, expressInfo.getFromAddress());//详细地址

        PrintText(3, 1+43+1, FontSizeIF.SFExpressFontSize.L, false, "托");
        PrintText(3, 1+46+1, FontSizeIF.SFExpressFontSize.L, false, "寄");
        PrintText(3, 1+49+1, FontSizeIF.SFExpressFontSize.L, false, "物");
        PrintText(24, 44, FontSizeIF.SFExpressFontSize.N, false, "付款方式：" + expressInfo.getPayMode());
        PrintText(24, 47, FontSizeIF.SFExpressFontSize.N, false, "月结账号：" + expressInfo.getMonthCard());
        // The fractional y places this row between the rows at 47 and 52.
        PrintText(24, 1+48.5, FontSizeIF.SFExpressFontSize.N, false, "第三方地区：" + expressInfo.getPayAreaCode());

        PrintText(24, 1+51, FontSizeIF.SFExpressFontSize.N, false, "重量：          费用:   ");
        PrintText(54, 1+44, FontSizeIF.SFExpressFontSize.N, false, "签名：");
        PrintText(59, 1+50, FontSizeIF.SFExpressFontSize.N, false, "__月__日");

        setPrinterEnd();//打印结束
        return PrintExpressSFTagTest(expressInfo);
    }

    /**
     * Second part of the SF label. It starts its own job and ends with the cutter.
     */
    private boolean PrintExpressSFTagTest(ExpressInfoBean expressInfo) {
        int width = 70;
        double thick = 0.15;

        setPrinterAndDarkStart(60L, 20);//打印开始，并设置灰度
        setDirection(0);//打印方向

        //先画出所需的线
        Print_HLine(0, 0+1, width, thick);//横线 -- 最上方的
        Print_HLine(0, 20+1, width, thick);//横线
        Print_HLine(0, 31+1, width, thick);
        Print_HLine(0, 42+1, width, thick);
        Print_HLine(0, 53+1, width, thick);
        Print_VLine(0, 0+1, 53, thick);//竖线 -- 最左边
        Print_VLine(70, 0+1, 53, thick);//竖线 -- 最右边
        Print_VLine(8, 0+20+1, 21+1, thick);
        Print_VLine(26, 0+1, 20, thick);//竖线 -- 上方付件竖线

        //画图
        Bitmap bitmap_sfLogo = BitmapFactory.decodeResource(mPrintContext.getResources(), R.drawable.sf_logo);//加载图片
        Bitmap bitmap_sfTel = BitmapFactory.decodeResource(mPrintContext.getResources(), R.drawable.sf_tel);
        int height = 55;
        bitmap_sfLogo = resizeImage(bitmap_sfLogo, 160, height);
        bitmap_sfTel = resizeImage(bitmap_sfTel, 160, height);
        // decodeResource may return null, so each image is drawn only when present.
        if (bitmap_sfLogo != null) PrintBitmap(3, 5, bitmap_sfLogo);//左上角的logo
        if (bitmap_sfTel != null) PrintBitmap(3, 13, bitmap_sfTel);

        PrintCode128(26+1, 5, 7, Code128Type.T1, true, expressInfo.getExpressNo() + "");//条形码
        //文字对齐包括上面的线
        PrintText(3, 1+20+1, FontSizeIF.SFExpressFontSize.L, false, "寄");
        PrintText(3, 1+23+1, FontSizeIF.SFExpressFontSize.L, false, "件");
        PrintText(3, 1+26+1, FontSizeIF.SFExpressFontSize.L, false, "人");
        PrintText(3, 1+31+1, FontSizeIF.SFExpressFontSize.L, false, "收");
        PrintText(3, 1+34+1, FontSizeIF.SFExpressFontSize.L, false, "件");
        PrintText(3, 1+37+1, FontSizeIF.SFExpressFontSize.L, false, "人");
        PrintText(9, 1+20+1, FontSizeIF.SFExpressFontSize.N, false, expressInfo.getFromName() + expressInfo.getFromTel());//名字+手机号
        PrintText(9, 1+23+1, FontSizeIF.SFExpressFontSize.N, false, expressInfo.getFromProvince() + expressInfo.getFromCity() + expressInfo.getFromCounty());//省市区
        PrintText(9, 1+26+1, FontSizeIF.SFExpressFontSize.N, false, expressInfo.getFromAddress());//详细地址
        PrintText(9, 1+31+1, FontSizeIF.SFExpressFontSize.N, false, expressInfo.getReceivingName() + expressInfo.getReceivingTel());//名字+手机号
        PrintText(9, 1+34+1, FontSizeIF.SFExpressFontSize.N, false, expressInfo.getProvince() + expressInfo.getCity() + expressInfo.getCounty());//省市区
        PrintText(9, 1+37+1, FontSizeIF.SFExpressFontSize.N, false, expressInfo.getReceivingAddress());//详细地址
        PrintText(1, 1+45+1, FontSizeIF.SFExpressFontSize.L, false, "备注：");

        SetCutter(1, true);//切刀
        return setPrinterEnd();//打印结束
    }

    /**
     * 顺丰电子面单图片打印
     */
    protected boolean printSFBitmap(Context context, ExpressInfoBean infoBean) {
        boolean result = false;
        // Returns false without starting a print job when there is no data or no image.
        if (infoBean == null) return result;
        try {
            Bitmap headBitmap = getSFPrintBitmap(context, infoBean);
            if (headBitmap == null) return result;
            int startX = mX_80 + 1;
            int startY = 3;
            // The length is the pixel height divided by 8 (integer division), plus the 3 top
            // offset and a 10 margin. Example: an 800-pixel-high image gives 100 + 3 + 10 = 113.
            long mmLength = headBitmap.getHeight() / 8 + startY + 10;
            setPrinterAndDarkStart(mmLength, 20);//打印开始，并设置灰度
            setDirection(0);//打印方向
            PrintBitmap(startX, startY, headBitmap);
            SetCutter(1, true);//切刀
            result = setPrinterEnd();//打印结束
        } catch (Exception e) {
            // Any failure while building or printing is reported as false.
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
