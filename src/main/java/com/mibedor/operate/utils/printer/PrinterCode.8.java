package com.mibedor.operate.utils.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dascom.zxing.encoding.EncodingHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mibedor.operate.R;
import com.mibedor.operate.bean.ExpressJDInfoBean;
import com.mibedor.operate.bean.ExpressLiXunBean;
import com.mibedor.operate.bean.GoodTagBean;
import com.mibedor.operate.bean.ReceiptsBean;
import com.mibedor.operate.utils.FileUtils;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.json.JSONObject;

/**
 * Label and receipt layouts built on PrinterUtils. Each one follows the same order: start (page
 * length, darkness), direction, draw, cutter, end. A method returns true only when setPrinterEnd
 * does. All x positions are offsets from mX_80.
 */
public abstract class PrinterCode extends PrinterUtils {

    /**
     * 打印丽迅快递单
     */
    protected boolean printLiXun(ExpressLiXunBean bean) {
        boolean flag = false;
        if (bean == null) {
            return false;
        }
        int line_height = 3;
        int print_X = mX_80;

        //实际绘制横坐标为调整的坐标 + 页边距
        int x;
        double text_margin = 0.7;
        double frame_size = 24.5;//二维码线框边长
        double qrCode_high = 20;

        try {
            if (bean.getMoreInfo() == null) {
                return false;
            }

            String brand = bean.getMoreInfo().getBrandNo();
            // A brand number shorter than two characters, or a null one, throws here. The catch
            // below then returns false without calling setPrinterEnd.
            brand = brand.substring(0, 2);
            String intoStationName = bean.getMoreInfo().getEntrepotName();
            String intoStationCode = bean.getMoreInfo().getEntrepotNo();
            String outStationName = bean.getMoreInfo().getShopName();
            String outStationCode = bean.getMoreInfo().getShopNo();
            String orderNum = bean.getMoreInfo().getLogisticsSerialNo();
            String calcnum = getTextValue(bean.getMoreInfo().getOrderNo());
            String pathNumber = getTextValue(bean.getMoreInfo().getLocateAreaName());
            String truck = getTextValue(bean.getMoreInfo().getUnloadPointName());
            String qrCode = bean.getMoreInfo().getBarcodeContent();
            // The timestamp is taken when printing, not from the bean.
            String timeNum = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
            String boxIndex = bean.getNumber();
            String boxTotal = bean.getAllBoxNum();
            String qty = bean.getMoreInfo().getQty();

            // The first value is the page length; the content ends near y = 56.
            setPrinterAndDarkStart(70, 10);
            setDirection(0);

            x = print_X + 3;
            //开始绘制线框
            Print_HLine(x, line_height, frame_size, text_margin);
            // The frame runs from y = 3 to 27, and the side lines (24.5 long from 3) reach 27.5 so
            // the corners close. The 20-unit QR code sits 2 inside it.
            Print_HLine(x, 27, frame_size, text_margin);
            Print_VLine(x, line_height, frame_size, text_margin);
            Print_VLine(x + 24, line_height, frame_size, text_margin);
            Print_QRCode(x + 2, line_height + 2, qrCode_high, qrCode);
            PrintText(x + 27, line_height + 2, FontSizeIF.TMSRepairOrderFontSize.XXXL, true, brand);
            PrintText(x + 38, line_height + 2, FontSizeIF.TMSRepairOrderFontSize.L, false, TextUtils.isEmpty(timeNum) ? "" : timeNum);
            PrintText(x + 43, line_height + 7, FontSizeIF.TMSRepairOrderFontSize.XL, true, "集散中心代发");

            PrintText(x + 28, line_height + 13, FontSizeIF.TMSRepairOrderFontSize.L, false, "箱数：" + boxIndex + "/" + boxTotal);
            PrintText(x + 28 + 20, line_height + 13, FontSizeIF.TMSRepairOrderFontSize.L, false, "数量：" + qty);

            PrintText(x + 28, line_height + 17, FontSizeIF.TMSRepairOrderFontSize.L, false, "定位区：" + (TextUtils.isEmpty(pathNumber) ? "" : pathNumber));
            PrintText(x + 28, line_height + 21, FontSizeIF.TMSRepairOrderFontSize.L, false, "卸货点：" + (TextUtils.isEmpty(truck) ? "" : truck));

            PrintText(x, 29, FontSizeIF.TMSRepairOrderFontSize.L, false, "发：" + outStationCode + " - " + outStationName);
            PrintText(x, 33, FontSizeIF.TMSRepairOrderFontSize.L, false, "收：" + intoStationCode + " - " + intoStationName);
            PrintText(x, 37, FontSizeIF.TMSRepairOrderFontSize.L, false, "丽迅");

            PrintText(x, 41, FontSizeIF.TMSRepairOrderFontSize.L, false, "单号");
            // Both barcodes use the same left shift so they stay in line with each other. Each one
            // sits beside its two-line label, at 37 and 49.
            PrintCode128(x + 7 - mX_LiXun_Code128_step, 37, 7, PrinterUtils.Code128Type.T1, true, orderNum);

            PrintText(x, 49, FontSizeIF.TMSRepairOrderFontSize.L, false, "零售");
            PrintText(x, 53, FontSizeIF.TMSRepairOrderFontSize.L, false, "单号");
            PrintCode128(x + 7 - mX_LiXun_Code128_step, 49, 7, PrinterUtils.Code128Type.T1, true, calcnum);

            SetCutter(1, true);
            flag = setPrinterEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 打印鞋子的二维码标签
     */
    protected boolean printShoeQrCode(GoodTagBean goodTagBean, int d_persent, int speed, int cutSpeed) {
        boolean flag = false;
        if (goodTagBean == null) {
            return flag;
        }

        final int x_bitmap_margin = 2;//有效区域宽度 内边距
        final int y_bitmap_margin = 2;//相对高度偏移
        final int x_txt_margin = 1;//文字相对线框的横向偏移

        final double text_margin = 0.30;//线段宽度
        final double full_width = 68;//上方线框宽度
        final double top_height = 10;//最上面内容

        final double width_together = 30;//二维码框边长
        final int label_count = 2;//每行打印的二维码框数量
        final double x_btw_labels_margin = 3;//二维码框之间距离

        int print_X = mX_80;
        int x;
        try {
            x = print_X + x_bitmap_margin;
            setPrinterAndDarkStart(60, 20);
            setDirection(0);

            //开始绘制上方线框
            Print_HLine(x, y_bitmap_margin, full_width, text_margin);
            Print_HLine(x, y_bitmap_margin + top_height / 2, full_width, text_margin);
            Print_HLine(x, y_bitmap_margin + top_height, full_width, text_margin);
            Print_VLine(x, y_bitmap_margin, top_height, text_margin);
            Print_VLine(x + full_width, y_bitmap_margin, top_height, text_margin);
            // The dividers at 40 and 50 only cover the upper half of the top box. They split it
            // into cells for item code, size and colour; the item name spans the full lower half.
            Print_VLine(x + 40, y_bitmap_margin, top_height / 2, text_margin);
            Print_VLine(x + 40 + 10, y_bitmap_margin, top_height / 2, text_margin);

            PrintText(x + x_txt_margin + 3, 3,
                    FontSizeIF.GoodsFontSize.S,
                    false, goodTagBean.getItemCode());

            PrintText(x + x_txt_margin + 40, 3,
                    FontSizeIF.GoodsFontSize.S,
                    false, getNoNullText(goodTagBean.getSizeNo()));

            PrintText(x + x_txt_margin + 40 + 10 + 1, 3,
                    FontSizeIF.GoodsFontSize.S,
                    false, getNoNullText(goodTagBean.getColorName()));

            PrintText(x + x_txt_margin + 3, 3 + top_height / 2,
                    FontSizeIF.GoodsFontSize.S,
                    false, getNoNullText(goodTagBean.getItemName()));

            //下方二维码框
            double x_each = x + 2;
            // 2 + 10 + 2 = 14: the QR boxes start 2 below the top box, and their 30-unit height
            // ends at 44.
            double y_each = y_bitmap_margin + top_height + 2;
            for (int i = 0; i < label_count; i++) {
                Print_HLine(x_each, y_each, width_together, text_margin);
                Print_HLine(x_each, y_each + width_together, width_together, text_margin);
                Print_VLine(x_each, y_each, width_together, text_margin);
                Print_VLine(x_each + width_together, y_each, width_together, text_margin);

                PrintText(x_each + 5, y_each + 1, FontSizeIF.GoodsFontSize.S, false, getNoNullText(goodTagBean.getPrintRemark()));
                Print_QRCode(x_each + 5, y_each + 5, 20, goodTagBean.getQrCodeUrl());
                // 5 + 20 + 1 puts the barcode text one unit below the 20-unit QR code.
                PrintText(x_each + 5, 5 + y_each + 20 + 1, FontSizeIF.GoodsFontSize.S, false, getNoNullText(goodTagBean.getBarcode()));

                // This steps 33 per box, so the second box starts at x + 35 and ends at x + 65,
                // inside the 68-wide top frame.
                x_each += x_btw_labels_margin + width_together;
            }

            SetCutter(1, true);
            flag = setPrinterEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 打印京东快递单
     */
    protected boolean printJDExpress(ExpressJDInfoBean expressJDInfoBean) {
        boolean flag = false;
        if (expressJDInfoBean == null) {
            return flag;
        }

        final int x_bitmap_margin = 0;//有效区域宽度 内边距

        //实际绘制横坐标为调整的坐标 + 页边距
        int print_X = mX_80;

        final int LabelDensity = 20;//打印浓度

        final int full_top_hIndex = 58;//总体高度(y)
        int x;

        try {

            setPrinterAndDarkStart(65, LabelDensity);
            setDirection(0);

            x = print_X + x_bitmap_margin + 0;

            int full_width = 71;//整体宽度(x)

            //开始绘制线段
            Print_HLine(x, 2, full_width, 0.3);
            Print_HLine(x, 18, full_width, 0.3);
            Print_HLine(x, 27, full_width, 0.3);
            Print_HLine(x, 32, full_width, 0.3);
            Print_HLine(x, 48, full_width, 0.3);
            Print_HLine(x, 59, full_width, 0.3);

            // From y = 2 with length 57 it ends at 59, the bottom line. The right edge at 268
            // matches it.
            Print_VLine(x, 2, full_top_hIndex - 1, 0.3);

            // These short lines split the 27–32 row into site, road and aging cells. "1/1" sits
            // after the one at x + 57.
            Print_VLine(x + 25, 27, 5, 0.3);
            Print_VLine(x + 57, 27, 5, 0.3);

            PrintCode128(x + 2, 4, 9, PrinterUtils.Code128Type.T1, true, expressJDInfoBean.getExpressNo() + "-1-1-");

            PrintText(x + 65, 3, FontSizeIF.JDFontSize.L, false, "鞋服");

            PrintText(x + 63, 7, FontSizeIF.JDFontSize.XL, false, "众");

            PrintText(x + 60, 13, FontSizeIF.JDFontSize.L, false, "1.00KG");


            // getMoreInfo() is not checked for null in this method. A null throws and makes the
            // method return false.
            PrintText(x + 1, 19, FontSizeIF.JDFontSize.L, false, "始发地:" + expressJDInfoBean.getMoreInfo().getSourceSortCenterName());
            PrintCenterTextInCell(x, 23, 35, FontSizeIF.JDFontSize.L, expressJDInfoBean.getMoreInfo().getSourceCrossCode() + "-" + expressJDInfoBean.getMoreInfo().getSourceTabletrolleyCode());

            PrintText(x + 36, 19, FontSizeIF.JDFontSize.L, false, "目的地:" + expressJDInfoBean.getMoreInfo().getTargetSortCenterName());
            PrintCenterTextInCell(x + 36, 23, 36, FontSizeIF.JDFontSize.XL, expressJDInfoBean.getMoreInfo().getSlideNo() + "-" + expressJDInfoBean.getMoreInfo().getTargetTabletrolleyCode());


            PrintText(x + 1, 28, FontSizeIF.JDFontSize.L, false, expressJDInfoBean.getMoreInfo().getSiteName());
            PrintText(x + 1 + 25, 28, FontSizeIF.JDFontSize.L, false, expressJDInfoBean.getMoreInfo().getRoad());
            PrintText(x + 1 + 37, 28, FontSizeIF.JDFontSize.L, false, expressJDInfoBean.getMoreInfo().getAging() + "  " + expressJDInfoBean.getMoreInfo().getAgingName());
            PrintText(x + 1 + 61, 27 + 1.5, FontSizeIF.JDFontSize.L, false, "1/1");

            // String concatenation turns null fields into the text "null". This value is empty
            // only when all four parts are empty strings.
            String order_remark = expressJDInfoBean.getFromProvince() + expressJDInfoBean.getFromCity() + expressJDInfoBean.getFromCounty() + expressJDInfoBean.getFromAddress();
            double start = 0;

            if (!FileUtils.isEmpty(order_remark)) {
                order_remark = "寄方:".concat(order_remark);
                int y3 = 33, width3 = 33;
                int bitmapHeight = printTextLineFeedByBitmap(x + 1, y3, width3, 20F, false, order_remark);
                // bitmapHeight / 8 is integer division, so it truncates before the 0.5 gap is
                // added. A 45 px bitmap moves the name line down by 5.5, not 6.1.
                start += bitmapHeight / 8 + 0.5;
            }
            // If the sender address is empty, start stays 0 and the name and phone take the
            // address's place at y = 33.
            printTextLineFeedByBitmap(x + 1, 33 + start, 33, 20F, false, expressJDInfoBean.getFromName() + "  " + expressJDInfoBean.getFromTel());

            order_remark = expressJDInfoBean.getProvince() + expressJDInfoBean.getCity() + expressJDInfoBean.getCounty() + expressJDInfoBean.getReceivingAddress();
            start = 0;
            if (!FileUtils.isEmpty(order_remark)) {
                order_remark = "收方:".concat(order_remark);
                int y3 = 33, width3 = 34;
                int bitmapHeight = printTextLineFeedByBitmap(x + 36, y3, width3, 20F, false, order_remark);
                // The receiver side leaves a gap of 1 below the address, against 0.5 on the sender
                // side.
                start += bitmapHeight / 8 + 1;
            }
            // The receiver name and phone go through PrintText, which does not wrap, unlike the
            // sender line.
            PrintText(x + 36, 33 + start, FontSizeIF.JDFontSize.L, false, expressJDInfoBean.getReceivingName() + "  " + expressJDInfoBean.getReceivingTel());

            PrintText(x + 36, 52, FontSizeIF.JDFontSize.L, false, "客户签字:");

            PrintCode128(x + 1, 49, 6, PrinterUtils.Code128Type.T2, true, expressJDInfoBean.getExpressNo());

            // The centre divider runs from 18 to 59. It separates the origin/sender column from
            // the destination/receiver column.
            Print_VLine(x + 35, 18, 41, 0.3);
            Print_VLine(x + full_width, 2, full_top_hIndex - 1, 0.3);

            SetCutter(1, true);
            flag = setPrinterEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 打印预售登记单
     */
    protected boolean printRegistrationReceipts(Context context, JSONObject jsonObject) {
        boolean flag = false;
        if (jsonObject == null) {
            return flag;
        }
        mPrintContext = context;
        int x;
        int y;
        try {
            GsonBuilder builder = new GsonBuilder();
            builder.serializeNulls();
            Gson gson = builder.create();

            String json = jsonObject.toString();
            ReceiptsBean receiptsBean = gson.fromJson(json, ReceiptsBean.class);
            if (receiptsBean == null) {
                return flag;
            }
            //条形码
            Bitmap barcode = EncodingHandler.createCode128(500, 80, receiptsBean.getBillPreSale().getBillNo());

            x = mX_80 + 1;
            y = 10;
            //基本信息
            Bitmap tempMap;//临时接收的bitmap
            View view = fromLayout(R.layout.print_ysdj_layout);
            if (view == null) {
                return flag;
            }
            View rl1 = view.findViewById(R.id.print_ysdj_rl1);
            ImageView iv = (ImageView) rl1.findViewById(R.id.print_ysdj_barcode);
            iv.setImageBitmap(barcode);

            setTextViewById(rl1, R.id.print_ysdj_shopName, receiptsBean.getBillPreSale().getShopName());
            setTextViewById(rl1, R.id.print_ysdj_brandName, receiptsBean.getBrandName());
            setTextViewById(rl1, R.id.print_ysdj_billNo, receiptsBean.getBillPreSale().getBillNo());
            setTextViewById(rl1, R.id.print_ysdj_jyr, receiptsBean.getBillPreSale().getPreSaleDate());
            setTextViewById(rl1, R.id.print_ysdj_gkxm, receiptsBean.getBillPreSale().getCustomerName());
            setTextViewById(rl1, R.id.print_ysdj_syy, receiptsBean.getBillPreSale().getAssistantName());
            setTextViewById(rl1, R.id.print_ysdj_status, receiptsBean.getBillPreSale().getStatusName());
            setTextViewById(rl1, R.id.print_ysdj_phone, receiptsBean.getBillPreSale().getCustomerTel());
            String receiptMode = "预售登记";
            setTextViewById(rl1, R.id.print_ysdj_type, receiptMode);
            tempMap = viewSaveToImage(rl1);
            int circle = 1;
            int height_rate = 7;//高度权值

            int dark = 10;
            int marginHeight = 13;
            // Page length has to be fixed before anything is drawn, so it is estimated up front:
            // header height in pixels divided by 8, two gaps, the item rows plus the total row at
            // 7 each, then 13 and 20 of margin. For example, a 240 px header and 3 rows give 30 +
            // 2 + 28 + 13 + 20 = 93.
            setPrinterAndDarkStart((tempMap.getHeight() / 8 + circle + circle + (1 + receiptsBean.getRows().size()) * height_rate + marginHeight + 20), dark);
            setDirection(0);

            PrintBitmap(x, y, tempMap);
            // This steps by rl1's height, not tempMap's. The two must agree or the item rows
            // overlap the header.
            y += rl1.getHeight() / 8 + circle;

            //获取item 横向信息
            View ll_item = view.findViewById(R.id.print_ysdj_ll_item);
            TextView tv_itemCode = (TextView) ll_item.findViewById(R.id.print_ysdj_itemCode);
            TextView tv_specifications = (TextView) ll_item.findViewById(R.id.print_ysdj_specifications);
            TextView tv_price = (TextView) ll_item.findViewById(R.id.print_ysdj_price);
            TextView tv_amount = (TextView) ll_item.findViewById(R.id.print_ysdj_amount);
            TextView tv_money = (TextView) ll_item.findViewById(R.id.print_ysdj_money);

            // Read once before the loop, so every row moves down by the same step even when a
            // row's text wraps to more lines.
            int height_item = ll_item.getHeight() / 8;

            for (ReceiptsBean.RowsEntity re : receiptsBean.getRows()) {
                if (ll_item != null) {
                    tv_itemCode.setText(re.getItemCode());
                    // Colour and size print on two lines inside the one cell.
                    tv_specifications.setText(re.getColorNo() + "-\n" + re.getSizeNo());
                    tv_price.setText(re.getSettlePrice().toString());
                    tv_amount.setText(re.getQty() + "");
                    tv_money.setText(re.getTagPriceAmount().toString());
                    tempMap = viewSaveToImage(ll_item);
                    PrintBitmap(x, y, tempMap);
                }
                y += height_item + circle;
            }

            View ll_total = view.findViewById(R.id.print_ysdj_ll_total);
            setTextViewById(ll_total, R.id.print_ysdj_total, receiptsBean.getFooter().getQty() + "");
            setTextViewById(ll_total, R.id.print_ysdj_total_price, receiptsBean.getFooter().getSalePriceAmount().toString());
            tempMap = viewSaveToImage(ll_total);
            PrintBitmap(x, y, tempMap);
            y += ll_total.getHeight() / 8 + circle;
            PrintText(x, y, FontSizeIF.YSDJFontSize.L, false, "备注");
            y += 4;
            PrintText(x, y, FontSizeIF.YSDJFontSize.L, false, "打印：  " + receiptsBean.getNowDate());
            y += 4;
            PrintText(x, y, FontSizeIF.YSDJFontSize.L, false, "输单：  " + receiptsBean.getBillPreSale().getPreSaleDate());
            SetCutter(1, true);
            flag = setPrinterEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    protected boolean printMPQr(Context context, JSONObject jsonObject) {
        boolean flag = false;
        if (jsonObject == null) {
            return flag;
        }
        mPrintContext = context;
        int x;
        int y;
        try {
            String message = jsonObject.optString("message");
            String base64Str = jsonObject.optString("pic");
            // An empty "pic" value returns false before any decoding.
            if (isEmpty(base64Str)) {
                return flag;
            }
            Bitmap bitmap = bitmapByBase64(base64Str);
            // The 240 px square is 30 units high at 8 pixels per unit. Placed at y = 5 it ends at
            // 35, just above the message at 37, and the whole page is 50.
            Bitmap qrBitmap = resizeImage(bitmap, 240, 240);

            if (bitmap == null) {
                return flag;
            }
            x = mX_80 + 1;
            y = 5;
            int dark = 10;
            setPrinterAndDarkStart(50, dark);
            setDirection(0);

            int xoffset = 20;//二维码横向偏移

            PrintBitmap(x + xoffset, y, qrBitmap);

            PrintText(x + 15, 37, FontSizeIF.MPQRFontSize.N, false, getNoNullText(message));

            SetCutter(1, true);
            flag = setPrinterEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


}
