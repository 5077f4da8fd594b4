package com.mibedor.operate.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.hyc.print.util.SmartPrint;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.Hashtable;
import java.util.List;


public class PTKPrintUtil extends PrinterCode {


    private SmartPrint mSmartPrint = null;
    Typeface fontface = null;
    double tailPos = 0.0;
    int fontSize = 20;
    private List<SalesDtlBean> orderDtlList;
    private int is_ticket_display_sale_price;

    public boolean PrintSaleVoucher(SalePrintDto order, List<SalesDtlBean> orderDtlList, int isEnd) {

        boolean isSuccess = false;

        double printHight = 50.0;

        boolean pageHead = true;

        if (order != null) {

            mSmartPrint.SetPageLength(mm2inch(136));
            if (orderDtlList != null && orderDtlList.size() > 0) {
                int iLenth = orderDtlList.size();
                for (int i = 0; i < iLenth; i++) {
                    printHight += 4.02;
                    if (printHight >= 125.0) {
                        printHight = 50.0;
                    }
                }
                printHight = 28.0;
                for (int i = 0; i < orderDtlList.size(); i++) {

                    if (pageHead) {
                        //打印每页的固定表头
                        PrintSaleVoucherHead(order);
                    }

                    if (!FileUtils.isEmpty(orderDtlList.get(i).getBillingCode())) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getBillingCode());
                    }
                    String itemCodeSize = orderDtlList.get(i).getItemCode() + "-" + orderDtlList.get(i).getSizeNo();
                    if (itemCodeSize.length() > 12) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(printHight), fontface, false, fontSize, itemCodeSize.substring(0, 12));
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(printHight + 2.5), fontface, false, fontSize, itemCodeSize.substring(12, itemCodeSize.length()));
                    } else {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(printHight), fontface, false, fontSize, itemCodeSize);
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getQty().toString());
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(53), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getItemDiscount() + "%");
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getTagPrice().toString());
                    // Whether the sale-price column is printed depends on this flag in the header,
                    // the rows and the totals alike, so the columns stay aligned.
                    if (is_ticket_display_sale_price == 0) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(77), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getSalePrice().toString());
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(91), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getAmount().toString());
                    printHight = printHight + 5.02;

                    // Rows start at 28 mm and advance 5.02 mm, so a page takes 21 rows (28 + 21 *
                    // 5.02 = 133.42) before it is cut and the next row gets a fresh header.
                    if (printHight < 130.0) {
                        pageHead = false;
                    } else {
                        mSmartPrint.DSZPLSetCutter(1, true);
                        mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
                        pageHead = true;
                        printHight = 28.0;
                    }


                }
                // The totals block needs about 25 mm below the last row; otherwise it goes on a
                // new page with its own header, starting at 28 mm.
                if (printHight + 25 < 130.0) {
                    // Hands the tail's top position, in millimetres, to PrintSaleVoucherTail.
                    tailPos = printHight + 1;
                    PrintSaleVoucherTail(order);
                } else {
                    mSmartPrint.DSZPLSetCutter(1, true);
                    mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
                    PrintSaleVoucherHead(order);
                    tailPos = 28.0;
                    PrintSaleVoucherTail(order);
                }
                mSmartPrint.DSZPLSetCutter(1, true);
                // Only the final page's print result is returned. A null order or an empty list
                // returns false.
                isSuccess = mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
            }

            // The Wi-Fi link stays open unless this is the last voucher of a batch.
            if (isEnd == 1) {
                if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
                    mSmartPrint.DSCloseWifi();
                }
            }
        }

        return isSuccess;

    }


    private void PrintSaleVoucherTail(SalePrintDto order) {
        // Here printHight is already converted, so every offset below goes through mm2inch before
        // being added.
        double printHight = mm2inch(tailPos);
        mSmartPrint.Print_HLine(0, mm2inch(1), printHight, mm2inch(100), mm2inch(0.3));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + mm2inch(1), fontface, false, fontSize, "合计:");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(46), printHight + mm2inch(1), fontface, false, fontSize, order.getQty().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(64), printHight + mm2inch(1), fontface, false, fontSize, order.getTagPriceAmount().toString());
        if (is_ticket_display_sale_price == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(77), printHight + mm2inch(1), fontface, false, fontSize, order.getSalePriceAmount().toString());
        }

        mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + mm2inch(1), fontface, false, fontSize, order.getAllAmount().toString());
        mSmartPrint.Print_HLine(0, mm2inch(1), printHight + mm2inch(5), mm2inch(100), mm2inch(0.3));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + mm2inch(6), fontface, false, fontSize, "营业员： " + order.getAssistantName());

        //支付方式标记框
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + mm2inch(9), fontface, false, fontSize, "运动城支付方式标记");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(6), printHight + mm2inch(14), fontface, false, fontSize, "现 金" + "_______");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(36), printHight + mm2inch(14), fontface, false, fontSize, "微 信" + "_______");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(66), printHight + mm2inch(14), fontface, false, fontSize, "其 他" + "_______");

        mSmartPrint.DSZPLPrintTextLine(mm2inch(6), printHight + mm2inch(20), fontface, false, fontSize, "银行卡" + "_______");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(36), printHight + mm2inch(20), fontface, false, fontSize, "支付宝" + "_______");

        //备注,每行最多41个字符
        String order_remark = order.getRemark();
        // A literal "null" text counts as no remark.
        if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
            order_remark = "订单备注：".concat(order_remark);
            if (order_remark.length() > 0 && order_remark.length() <= 40) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + mm2inch(28), fontface, false, fontSize, order_remark);
            } else {
                // Long remarks print in 41-character pieces, each 3 mm lower. For example, 50
                // characters print characters 0–40, then 41–49.
                for (int j = 0; j <= order_remark.length() / 41; j++) {

                    if ((j + 1) * 41 >= order_remark.length()) {
                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + mm2inch(28), fontface, false, fontSize, order_remark.substring(j * 41, order_remark.length()) + " ");

                    } else {

                        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + mm2inch(28), fontface, false, fontSize, order_remark.substring(j * 41, (j + 1) * 41));
                        printHight = printHight + mm2inch(3);
                    }
                }
            }
            printHight = printHight + mm2inch(3);
        }


    }

    private void PrintSaleVoucherHead(SalePrintDto order) {

        mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        // Order numbers of 20 or more characters get different barcode defaults before the Code
        // 128 is drawn.
        if (order.getOrderNo().length() >= 20) {
            mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
        }
        mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(9), 0.3, 26, 28, true, false, order.getOrderNo());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(5), fontface, false, 22, "销售凭证");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(8), fontface, false, fontSize, "专柜： " + order.getTopmallNo());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(11.5), fontface, false, fontSize, "日期： " + order.getOutDate());
        // A nonzero print count marks the voucher as a reprint.
        if (order.getprintSum() > 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(95), mm2inch(11.5), fontface, false, fontSize, "重打");
        }
        if (FileUtils.isEmpty(order.getTopmallName())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(15), fontface, false, fontSize, "专柜名称： ");
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(15), fontface, false, fontSize, "专柜名称： " + order.getTopmallName());
        }

        if (!FileUtils.isEmpty(order.getOldOrderNo())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18.5), fontface, false, fontSize, "原单号： " + order.getOldOrderNo());
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(7), mm2inch(23), fontface, false, fontSize, "销售编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(27), mm2inch(23), fontface, false, fontSize, "货号/尺码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(23), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(53), mm2inch(23), fontface, false, fontSize, "折扣");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(23), fontface, false, fontSize, "牌价");
        if (is_ticket_display_sale_price == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(77), mm2inch(23), fontface, false, fontSize, "现价");
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(92), mm2inch(23), fontface, false, fontSize, "总价");
        // These two rules frame the column titles at 23 mm. Rows begin just below, at 28 mm.
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(22), mm2inch(100), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(26.5), mm2inch(100), mm2inch(0.3));

    }

    public static Bitmap createQRCode(String url, int widthAndHeight) {
        Bitmap bitmapQR = null;
        try {
            Hashtable<EncodeHintType, Object> hashtable = new Hashtable<>();
            int heightBarcode = 0;
            // 毫米换算为203dpi下的点数
            widthAndHeight = (int) Math.round(widthAndHeight * 10.0 / 254.0 * 203.0);

            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hashtable.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new MultiFormatWriter().encode(
                    url, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hashtable);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // 沿对角线找到第一个黑点,以去掉四周空白
            int i;
            for (i = 0; i < width; i++) {
                if (matrix.get(i, i)) {
                    heightBarcode = i;
                    break;
                }
            }
            width = width - heightBarcode * 2;
            height = height - heightBarcode * 2;
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x + heightBarcode, y + heightBarcode)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bitmapQR = Bitmap.createBitmap(width,
                    height, Bitmap.Config.ARGB_8888);
            bitmapQR.setPixels(pixels, 0, width, 0, 0,
                    width, height);
            Matrix m = new Matrix();
            // The cropped image is scaled back up to the requested dot size. Using width for both
            // factors keeps it square.
            float sx = (float) widthAndHeight / width;
            float sy = (float) widthAndHeight / width;
            m.setScale(sx, sy);// 设置缩放信息
            bitmapQR = Bitmap.createBitmap(bitmapQR, 0, 0, bitmapQR.getWidth(), bitmapQR.getHeight(), m, false);

        } catch (Exception e) {
            e.printStackTrace();
            // Any encoding or bitmap failure returns null, so callers must check for it.
            bitmapQR = null;
        }
        return bitmapQR;
    }

    public boolean printBankSign(Bitmap bitmap) {
        int width = 600;
        // Scales to 600 dots wide and keeps the aspect ratio, using integer division.
        int height = width * bitmap.getHeight() / bitmap.getWidth();
        Bitmap newBitmap = PrintUtil.gray2Binary(bitmap);
        Bitmap bitmap1 = PrintUtil.resizeImage(newBitmap, width, height);
        // At 203 dpi, about 8 dots make a millimetre, so the page is the image height plus 15 mm.
        // For example, 300 dots give 37 + 15 = 52 mm.
        mSmartPrint.SetPageLength(mm2inch(bitmap1.getHeight() / 8 + 15));
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        mSmartPrint.DSZPLDrawGraphics(mm2inch(12), mm2inch(3), bitmap1);

        mSmartPrint.DSZPLSetCutter(1, true);
        Boolean isSuccess = mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
        // Unlike vouchers, a signature print always closes the Wi-Fi link afterwards.
        if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
            mSmartPrint.DSCloseWifi();
        }
        bitmap1.recycle();
        // The caller's bitmap is recycled here and must not be used after this call.
        bitmap.recycle();
        return isSuccess;
    }


}
