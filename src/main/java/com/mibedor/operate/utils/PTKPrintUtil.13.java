package com.mibedor.operate.utils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.hyc.print.util.SmartPrint;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lays out sales tickets through SmartPrint. Positions are given in millimetres and passed through
 * mm2inch. Flags decide which blocks appear, and some of them hide on 0 while others show on 1.
 */
public class PTKPrintUtil extends PrinterCode {

    Typeface fontface = null;
    private SmartPrint mSmartPrint = null;
    double tailPos = 0.0;
    int fontSize = 20;
    private Context context;
    private List<SalesDtlBean> orderDtlList;

    //获取小票配置小票开关状态
    private int is_ticket_display_discount;//折扣
    /**
     * Shop name, brand, shop address and discount columns print when their flag is 0. Logo and
     * member card print when their flag is 1.
     */
    private int is_ticket_display_shop_name;//门店名称
    private int is_ticket_display_brand_no;//品牌
    private int is_ticket_display_shop_address;//门店地址
    private int is_ticket_display_vip_info;//会员卡信息
    private int is_ticket_display_brand_logo;//是否显示品牌logo

    private void TYprintHead(SalePrintDto salePrintDto) {
        double xpos;
        double ypos;
        int size;

        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);

        //打印条形码
        if (salePrintDto.getOrderNo().length() >= 20) {
            mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
        }
        mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(20), 0.3, 26, 28, true, false, salePrintDto.getOrderNo());

        if (is_ticket_display_brand_logo == 1) {
            //品牌logo图片
            String filePath = FileUtils.getBrandLogoFile(context);
            if (!TextUtils.isEmpty(filePath)) {
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                // The logo is scaled to 400×80 before drawing. If there is no file or no bitmap,
                // the brand list is printed as text at the same spot.
                bitmap = resizeImage(bitmap, 400, 80);
                if (bitmap != null) {
                    mSmartPrint.DSZPLDrawGraphics(mm2inch(1.5), mm2inch(8), bitmap);
                } else {
                    PrintBrandLogo(1.5, 8, salePrintDto.getShopMainBrandListStr());
                }
            } else {
                PrintBrandLogo(1.5, 8, salePrintDto.getShopMainBrandListStr());
            }
        } else {
            PrintBrandLogo(1.5, 8, salePrintDto.getShopMainBrandListStr());
        }

        //打印表头
        ypos = 4;
        xpos = 44;
        size = 22;
        mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, "销售单");

        // The information column starts 21 mm right of the title, at 65 mm.
        xpos += 21;

        ypos = 16;
        size = fontSize;
        mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, "系统日： " + salePrintDto.getCreateTime());

        ypos += 4;
        // The print time is the device clock at print time. The system day above comes from the
        // order itself.
        String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, "    打印： " + createTime);

        ypos += 4;
        mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, "交易日： " + salePrintDto.getOutDate());

        //销售单类型
        ypos += 4;
        // The literal text "null" is treated like an empty value, so only the label prints.
        if (TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) || salePrintDto.getBusinessTypeStr().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, "    类型： ");
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, "    类型： " + salePrintDto.getBusinessTypeStr());
        }

        //原单号展示
        ypos += 4;
        // When there is an original order number, it takes this line instead of the order number.
        if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, "原单号： " + salePrintDto.getOldOrderNo());
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, "    单号： " + salePrintDto.getOrderNo());
        }

        //营业员
        ypos += 4;
        mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, "营业员： " + salePrintDto.getAssistantName());

        //是否显示会员卡信息
        if (is_ticket_display_vip_info == 1) {
            // The member card line adds its 4 mm only when it is shown.
            ypos += 4;
            if (TextUtils.isEmpty(salePrintDto.getVipNo()) || salePrintDto.getVipNo().equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, "会员卡：  ");
            } else {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, "会员卡：  " + salePrintDto.getVipNo());
            }
        }

        //打印随机码
        if (!FileUtils.isEmpty(salePrintDto.getRandomCode())) {
            // The random code uses a fixed position at 45 mm, 29 mm. It does not follow the
            // stacked lines above.
            ypos = 29;
            mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(ypos), fontface, false, size, "随机码：" + salePrintDto.getRandomCode());
        }

        //门店名称
        if (is_ticket_display_shop_name == 0) {
            if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
                xpos = 1.5;
                ypos = 30.5;
                size = fontSize;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, salePrintDto.getShopName());
            }
        }

        //电话和门店地址
        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
        if (is_ticket_display_shop_address == 0) {
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
                xpos = 1.5;
                ypos = 40.5;
                size = fontSize;
                String shopTel = "Tel:" + PreferenceUtils.getPrefString(context, "shopTel", "");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, shopTel);
            }

            //门店地址，超过20个字符时分两行打印
            String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
            // The first line always takes exactly 20 characters and the rest goes on one second
            // line, whatever its length. A 27-character address prints as 20 and 7.
            if (address.length() > 20) {
                String str1 = address.substring(0, 20);
                String str2 = address.substring(20);
                xpos = 1.5;
                ypos = 34.0;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, str1);

                xpos = 1.5;
                ypos = 37.0;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, str2);
            } else {
                xpos = 1.5;
                ypos = 34.0;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(xpos), mm2inch(ypos), fontface, false, size, address);
            }
        }

        // The column header row sits at 45 mm, between the rules drawn at 44 mm and 48.5 mm.
        xpos = 7;
        ypos = 45;
        size = fontSize;

        if (is_ticket_display_discount == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(ypos), fontface, false, size, "牌价");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(58), mm2inch(ypos), fontface, false, size, "折扣");
        }

        //是否显示品牌
        if (is_ticket_display_brand_no == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(27), mm2inch(ypos), fontface, false, size, "品牌");
        }

        mSmartPrint.DSZPLPrintTextLine(mm2inch(7), mm2inch(ypos), fontface, false, size, "商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(35), mm2inch(ypos), fontface, false, size, "规格");

        mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(ypos), fontface, false, size, "结算价");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(82), mm2inch(ypos), fontface, false, size, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(92), mm2inch(ypos), fontface, false, size, "金额");

        // xpos - 6 starts the rule at 1 mm, and the rule is 100 mm long.
        mSmartPrint.Print_HLine(0, mm2inch(xpos - 6), mm2inch(44), mm2inch(100), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(xpos - 6), mm2inch(48.5), mm2inch(100), mm2inch(0.3));
    }

    /**
     * 销售凭证打印
     *
     * @param headerDto   单据头信息
     * @param lineDtoList 单据明细
     * @param isEnd       为1时打印后关闭WiFi
     * @return 是否打印成功
     */
    public boolean EPrintSaleVoucher(SalePrintDto headerDto, List<SalesDtlBean> lineDtoList, int isEnd) {
        boolean isPrint = false;
        int interval = 7;
        double orderMargeHeight;
        int startPos_X;
        int dataPos_Y;
        // Page length is 48 mm for the header, plus 7 mm per item (interval), plus a reserved
        // bottom. For example, 2 items with a 40-character remark give 48 + 14 + (35 + 6) = 103
        // mm.
        int paperHeightInit = 48;
        int paperHeight = paperHeightInit;

        // A null header prints nothing, returns false and skips the WiFi step. An empty or null
        // item list still reaches the WiFi step but never prints, so the result stays false.
        if (headerDto != null) {
            if (lineDtoList != null && lineDtoList.size() > 0) {

                int lineSize = lineDtoList.size();
                paperHeight = paperHeight + lineSize * interval;

                //底部固定留出35mm，有订单备注信息则再留出备注空间
                int remark_space_lines = 35;
                if (!FileUtils.isEmpty(headerDto.getRemark())) {
                    // The reservation counts the remark plus the five-character label. That is 3
                    // mm for each pass of length / 30 + 1 when the total is over 30, so 45
                    // characters reserve 6 mm.
                    String remarks = headerDto.getRemark() + "订单备注：";
                    if (remarks.length() > 30) {
                        for (int i = 0; i <= remarks.length() / 30; i++) {
                            remark_space_lines += 3;
                        }
                    } else {
                        remark_space_lines += 3;
                    }
                }

                //页面设置纸张长度
                mSmartPrint.SetPageLength(mm2inch(paperHeight + remark_space_lines));
                // The same opening call and direction as the ticket header, issued before any
                // drawing.
                mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
                mSmartPrint.DSSetDirection(0);

                //打印表头
                dataPos_Y = 5;
                startPos_X = 47;
                int size = 28;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(dataPos_Y), fontface, false, size, "销售凭证");

                startPos_X = 30;
                dataPos_Y = 11;

                mSmartPrint.PrintCode128(0, 30, mm2inch(startPos_X), mm2inch(dataPos_Y), 0.3, 26, 50, false, false, headerDto.getOrderNo());

                startPos_X = 15;
                dataPos_Y = 21;
                size = fontSize;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(dataPos_Y), fontface, false, size, "单号： " + headerDto.getOrderNo());

                //原单号展示
                if (!FileUtils.isEmpty(headerDto.getOldOrderNo())) {
                    // An original order number pushes every later header line down by 4 mm.
                    dataPos_Y += 4;
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(dataPos_Y), fontface, false, size, "原单号： " + headerDto.getOldOrderNo());
                }

                dataPos_Y += 4;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(dataPos_Y), fontface, false, size, "日期： " + headerDto.getOutDate());

                //打印多次表示重打
                if (headerDto.getprintSum() > 0) {
                    // A positive print count marks a reprint on the date line.
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(80), mm2inch(dataPos_Y), fontface, false, size, "重打");
                }

                //专柜名称
                dataPos_Y += 4;
                if (!FileUtils.isEmpty(headerDto.getTopmallName())) {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(dataPos_Y), fontface, false, size, "专柜名称： " + headerDto.getTopmallName());
                } else {
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(dataPos_Y), fontface, false, size, "专柜名称： ");
                }
                //营业员
                dataPos_Y += 4;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(dataPos_Y), fontface, false, size, "营业员： " + headerDto.getAssistantName());

                //打印头部-产品，折扣，数量等信息
                int code = fontSize;
                dataPos_Y += 5;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(dataPos_Y), fontface, false, code, "产品");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 34), mm2inch(dataPos_Y), fontface, false, code, "牌价");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 47), mm2inch(dataPos_Y), fontface, false, code, "折扣");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 56), mm2inch(dataPos_Y), fontface, false, code, "数量");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 66), mm2inch(dataPos_Y), fontface, false, code, "金额");
                // The rules above and below the column headings start 2 mm left of the text and
                // are 80 mm wide.
                mSmartPrint.Print_HLine(0, mm2inch(startPos_X - 2), mm2inch(dataPos_Y - 1), mm2inch(80), mm2inch(0.3));

                mSmartPrint.Print_HLine(0, mm2inch(startPos_X - 2), mm2inch(dataPos_Y + 3.5), mm2inch(80), mm2inch(0.3));

                //打印明细
                dataPos_Y = dataPos_Y + 5;
                // Each item occupies exactly interval (7 mm), the same figure used for the page
                // length. Changing one without the other lets items run past the page.
                double upCellSpace = interval;
                for (int n = 0; n < lineSize; n++) {
                    if (!FileUtils.isEmpty(lineDtoList.get(n).getBillingCode())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(dataPos_Y), fontface, false, code, lineDtoList.get(n).getBillingCode());
                    }

                    // The item code and size go 3 mm below the billing code. The position is
                    // restored so that prices, discount, quantity and amount stay on the first
                    // row.
                    dataPos_Y += 3;//换行处理
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(dataPos_Y), fontface, false, code, lineDtoList.get(n).getItemCode() + "-" + lineDtoList.get(n).getSizeNo());
                    dataPos_Y -= 3;

                    //牌价
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 34), mm2inch(dataPos_Y), fontface, false, code, lineDtoList.get(n).getTagPrice().toString());
                    //折扣
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 47), mm2inch(dataPos_Y), fontface, false, code, lineDtoList.get(n).getItemDiscount() + "%");
                    //数量
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 57), mm2inch(dataPos_Y), fontface, false, code, lineDtoList.get(n).getQty() + "");
                    //金额
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 66), mm2inch(dataPos_Y), fontface, false, code, lineDtoList.get(n).getAmount().toString());

                    dataPos_Y += upCellSpace;
                }

                //打印合计项
                dataPos_Y += 1; //合计开始的位置
                // tailPos keeps the millimetre position where the totals block starts.
                orderMargeHeight = dataPos_Y;
                tailPos = orderMargeHeight;
                mSmartPrint.Print_HLine(0, mm2inch(startPos_X - 2), mm2inch(orderMargeHeight + 1), mm2inch(80), mm2inch(0.3));

                orderMargeHeight += 2;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(orderMargeHeight), fontface, false, size, "合计");

                //总数量，总金额
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 57), mm2inch(orderMargeHeight), fontface, false, size, headerDto.getQty().toString());
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 66), mm2inch(orderMargeHeight), fontface, false, size, headerDto.getAllAmount().toString());

                // This closes the totals row with a rule 4 mm below it.
                orderMargeHeight += 4;
                mSmartPrint.Print_HLine(0, mm2inch(startPos_X - 2), mm2inch(orderMargeHeight), mm2inch(80), mm2inch(0.3));
                //支付方式标记
                orderMargeHeight += 2;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(orderMargeHeight), fontface, false, size, "运动城支付方式标记");

                orderMargeHeight += 5;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(orderMargeHeight), fontface, false, size, "现金_______");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 44), mm2inch(orderMargeHeight), fontface, false, size, "微信_______");

                orderMargeHeight += 6;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(orderMargeHeight), fontface, false, size, "银行卡_______");
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X + 44), mm2inch(orderMargeHeight), fontface, false, size, "支付宝_______");

                orderMargeHeight += 6;
                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(orderMargeHeight), fontface, false, size, "其他_______");

                //订单备注，每行最多30个字符
                double remarkHeight = 0.0;
                String order_remark = headerDto.getRemark();
                if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
                    order_remark = "订单备注：" + order_remark;
                    orderMargeHeight += 6;
                    if (order_remark.length() > 0 && order_remark.length() <= 30) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(orderMargeHeight), fontface, false, size, order_remark);
                    } else {//换行处理
                        for (int k = 0; k <= order_remark.length() / 30; k++) {
                            if ((k + 1) * 30 >= order_remark.length()) {
                                // remarkHeight is already converted, so it is added after mm2inch.
                                // Each full 30-character slice moves the next one down 3 mm. For
                                // 45 characters, slice 0–29 prints first and 30–44 prints 3 mm
                                // lower.
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(orderMargeHeight) + remarkHeight, fontface, false, size, order_remark.substring(k * 30, order_remark.length()) + " ");
                            } else {
                                mSmartPrint.DSZPLPrintTextLine(mm2inch(startPos_X), mm2inch(orderMargeHeight) + remarkHeight, fontface, false, size, order_remark.substring(k * 30, (k + 1) * 30));
                                remarkHeight += mm2inch(3);
                            }
                        }
                    }
                    orderMargeHeight += remarkHeight;
                    orderMargeHeight += mm2inch(3);
                }
                //切纸命令
                mSmartPrint.DSZPLSetCutter(1, true);
                // The mode-3 empty-text call ends the job, and only its result is returned. Every
                // drawing call before it only builds the page.
                isPrint = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
            }

            //isEnd为1时关闭WiFi
            if (isEnd == 1) {
                if (mSmartPrint != null) {
                    if (mSmartPrint.DSWifiState()) mSmartPrint.DSCloseWifi();
                }
            }
        }

        return isPrint;
    }
}
