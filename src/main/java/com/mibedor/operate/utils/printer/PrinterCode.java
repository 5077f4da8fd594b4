/*
 * Lays out many kinds of printed output as drawing calls on the label-printer primitives inherited
 * from PrinterUtils: order tickets, card-payment and summary slips, box, shipping and price
 * labels, daily sales sheets, repair slips, transfer and difference sheets, shopping lists and
 * sales receipts. Nearly every job runs in the same order. It works out the page length in
 * millimetres, calls setPrinterAndDarkStart with that length and a darkness, then setDirection (0
 * for upright pages, 1 for the sideways forms). It then places text, rules, barcodes, QR codes and
 * bitmaps at millimetre coordinates, mostly measured from mX_80, and finishes with SetCutter and
 * setPrinterEnd. Vertical positions live in local cursors that each section advances; bitmap and
 * wrapped-text heights come back in dots and are divided by 8 to get millimetres. Shared state is
 * small: several methods set mPrintContext before loading layouts or resources, printCCT reads
 * mCCTBean, and printAnotherType reads mJSONObject.
 */
package com.mibedor.operate.utils.printer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import com.mibedor.operate.bean.BillDeliveryReturnPrintDto;
import com.mibedor.operate.bean.ExpressJDInfoBean;
import com.mibedor.operate.bean.LXExpressDeliveryLabelBean;
import com.mibedor.operate.bean.LXTransferBoxLabelBean;
import com.mibedor.operate.bean.LiXunExpressInfo;
import com.mibedor.operate.bean.OutFactoryLableBean;
import com.mibedor.operate.bean.PrintCCTBean;
import com.mibedor.operate.bean.PrintJDTicketBean;
import com.mibedor.operate.bean.PrintTikTalkTicketBean;
import com.mibedor.operate.utils.DateUtil;
import com.mibedor.operate.utils.FileUtils;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.dascom.zxing.encoding.EncodingHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.R;
import com.mibedor.operate.bean.BankElcvoucherDto;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.DailyPrintBean;
import com.mibedor.operate.bean.ExpressInfoBean;
import com.mibedor.operate.bean.ExpressLiXunBean;
import com.mibedor.operate.bean.GoodTagBean;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.PrintPickingListBean;
import com.mibedor.operate.bean.PrintTransferBillBean;
import com.mibedor.operate.bean.ReceiptsBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.bean.ShoppingListBean;
import com.mibedor.operate.bean.TransferTmsBean;
import com.mibedor.operate.utils.ListUtils;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import org.json.JSONException;

/**
 * Abstract, so only subclasses are instantiated; they call these protected layout methods with
 * business objects or JSON. Each layout brackets its drawing between setPrinterAndDarkStart and
 * setPrinterEnd, and every drawing call made between those two belongs to the job just started.
 */
public abstract class PrinterCode extends PrinterUtils {

    /**
     * Source data for printCCT, which reads this field instead of taking a parameter, so it must
     * be set before that call; printCCT returns false when it or its detail DTO is null.
     */
    protected PrintCCTBean mCCTBean;
    protected List<BillDeliveryReturnPrintDto> mBillDeliveryReturnPrintDto;
    //出货箱标签
    protected List<OutFactoryLableBean> mOutFactoryLableBeanList;
    //外箱标签（小雀）
    protected List<LiXunExpressInfo> mLiXunExpressInfoList;
    protected List<LXExpressDeliveryLabelBean> mLXExpressDeliveryLabelList;
    protected List<LXTransferBoxLabelBean> mLXTransferBoxLabelBean;
    protected ExpressJDInfoBean jdInfoBean;

    /**
     * Prints a pickup ticket from the nested retailPubPrivatePrintDto object: print and order
     * times, a large centred title, the fetch code, an optional customer note, the goods list,
     * delivery details and a barcode of the third-party order number. The page length is worked
     * out first from the goods count and the wrapped line counts, because it must be passed when
     * the job starts. Returns false for null input or when any step throws, for instance on a
     * missing nested object or goods array; otherwise true, without checking setPrinterEnd.
     */
    protected boolean printTaobaoFlash(JSONObject sourceData) {
        if (sourceData == null) {
            return false;
        }
        try {
            // No null check here: a missing retailPubPrivatePrintDto makes the next optString call
            // throw, and the catch turns that into false.
            final JSONObject retailPubPrivatePrintDto = sourceData.optJSONObject("retailPubPrivatePrintDto");

            final String titleStr = "淘宝闪购";
            // optString gives an empty string rather than null for a missing key, so these text
            // fields can be concatenated and tested with isEmpty without null guards.
            final String qsOrderNo = retailPubPrivatePrintDto.optString("fetchCode");
            final String printDate = retailPubPrivatePrintDto.optString("printTime");
            final long payTime = retailPubPrivatePrintDto.optLong("payTime");
            // payTime is epoch milliseconds; a missing key yields 0, which is still handed to
            // DateUtil.date.
            final String orderDate = DateUtil.date(payTime);
            final String orderNo = retailPubPrivatePrintDto.optString("thirdOrderNo");
            final String address = retailPubPrivatePrintDto.optString("receivingAddress");
            final String name = retailPubPrivatePrintDto.optString("receivingName");
            final String phone = retailPubPrivatePrintDto.optString("receivingTel");
            final String remark = retailPubPrivatePrintDto.optString("orderRemark");
            final JSONArray goodList = retailPubPrivatePrintDto.optJSONArray("retailPubPrivatePrintDtlDtoList");

            // The goods count sets both the 6 mm per item added to the page length and the bound
            // of the goods loop, so both read the same array.
            final int count = goodList.length();
            double startY = 3;        //内容开始的高度（毫米）
            double startX = mX_80;     //内容X左边间距
            double lineHeight = 4;    //换行间距（毫米）
            // Dots per millimetre, used to turn the dot heights returned by
            // printTextLineFeedByBitmap into millimetre advances; with integer division a 47-dot
            // block advances 5 mm, not 5.875.
            final int step = 8;    //默认是8个像素
            // Both counts wrap at 24 characters; an empty remark counts as zero lines, while the
            // address is always measured.
            int remarkLineNum = isEmpty(remark) ? 0 : calculateLineCount(remark, 24);
            int addressLineNum = calculateLineCount(address, 24);
            // Base length in millimetres before the variable parts are added: 3 goods, a 2-line
            // address and a 1-line remark give 90 + 18 + 10 + 4 = 122 mm.
            long needHeight = 90;

            //商品行数需要6mm
            needHeight += 6 * count;

            //地址行数需要5mm
            needHeight += 5 * addressLineNum;

            //备注行数需要4mm
            needHeight += 4 * remarkLineNum;
            // Starts the job with the measured length and darkness 20; every drawing call below
            // comes after it, and the measuring above had to finish first because the length is
            // fixed here.
            setPrinterAndDarkStart(needHeight, 20);

            setDirection(0);
            //打印时间、取货码
            int bitHeight = printTextLineFeedByBitmap(startX, startY, 40, 22, false, "打印时间  " + printDate);
            // Moves down by the block height less 1 mm, then the fetch code is drawn right-aligned
            // at that y and only 2 mm more is added, keeping it close between the print-time and
            // order-time lines.
            startY += bitHeight / step - 1;
            PrintTextAlignType(startX, startY, 72, 26, false, qsOrderNo, "right");
            startY += 2;

            bitHeight = printTextLineFeedByBitmap(startX, startY, 40, 22, false, "下单时间  " + orderDate);
            // 3 mm below the order-time block leaves room for the size-64 title, which is followed
            // by lineHeight + 6 = 10 mm.
            startY += bitHeight / step + 3;
            //淘宝闪购
            PrintTextInCellCenter(startX, startY, 72, 64, true, titleStr);
            startY += lineHeight + 6;

            //取货码
            PrintTextInCellCenter(startX, startY, 72, 42, false, qsOrderNo + "   立即送达");
            // After the fetch-code line the cursor moves lineHeight + 4 = 8 mm, so a remark or the
            // goods divider starts clear of the size-42 text.
            startY += lineHeight + 4;
            //顾客留言
            if (!isEmpty(remark)) {
                // Drawn only for a non-empty remark, wrapped across the full 72 mm width; the
                // block's height in dots divided by 8, plus 3 mm, moves the cursor to the goods
                // divider.
                bitHeight = printTextLineFeedByBitmap(startX, startY, 72, 24, false, "顾客留言：" + remark);
                startY += bitHeight / step + 3;
            }

            //商品信息
            PrintTextInCellCenter(startX, startY, 72, 20, false, "- - - - - - - - - - - - - - - - - - - - - - - 商品信息 - - - - - - - - - - - - - - - - - - - - - - -");
            startY += lineHeight;
            for (int i = 0; i < count; i++) {
                JSONObject good = goodList.optJSONObject(i);
                String itemName = good.optString("itemName");
                String sizeNo = good.optString("sizeNo");
                String qty = good.optString("qty");
                // The name wraps inside a 53 mm column, and the "size x qty" text is drawn
                // right-aligned across the full 72 mm on the name's first line.
                bitHeight = printTextLineFeedByBitmap(startX, startY, 53, 24, false, itemName);
                PrintTextAlignType(startX, startY, 72, 24, false, String.format("%s x %s", sizeNo, qty), "right");

                // Only the name block's height sets the row advance, plus 1 mm between rows; a
                // two-line name therefore pushes the next item down while the size text stays
                // level with its first line.
                startY += bitHeight / step + 1;
            }
            // One extra millimetre separates the last item from the delivery divider.
            startY += 1;

            //收货信息
            PrintTextInCellCenter(startX, startY, 72, 20, false, "- - - - - - - - - - - - - - - - - - - - - - - 收货信息 - - - - - - - - - - - - - - - - - - - - - - -");
            startY += lineHeight;
            // Address, name and phone each wrap in 72 mm and advance by their own height plus 1
            // mm, with 4 mm after the phone before the barcode.
            bitHeight = printTextLineFeedByBitmap(startX, startY, 72, 24, false, address);
            startY += bitHeight / step + 1;
            bitHeight = printTextLineFeedByBitmap(startX, startY, 72, 24, false, name);
            startY += bitHeight / step + 1;
            bitHeight = printTextLineFeedByBitmap(startX, startY, 72, 24, false, phone);
            startY += bitHeight / step + 4;

            // Barcode and number are skipped for an empty order number, but the 5 mm advance below
            // still runs, so the closing line keeps its gap either way.
            if (!isEmpty(orderNo)) {
                //条码
                Bitmap bitmap = CreateOneDCode(orderNo, 70, 10);
                // CreateOneDCode was asked for width 70 and height 10; the bitmap is placed 1 mm
                // right of the margin, and the cursor then moves 11, one more than that height,
                // before the number is centred under it.
                PrintBitmap(startX + 1, startY, bitmap);
                startY += 11;
                //订单编号
                PrintTextInCellCenter(startX, startY, 70, 22, false, orderNo);
            }
            startY += 5;
            // Last line: the fetch code again between dashes, centred across 72 mm.
            PrintTextInCellCenter(startX, startY, 72, 20, false, "- - - - - - - - - - - - - - - - - - - - - - - " + qsOrderNo + " - - - - - - - - - - - - - - - - - - - - - - -");

            // Cut and end run inside the try, so an exception from any draw skips them and the
            // method reports false.
            SetCutter(1, true);
            setPrinterEnd();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    //京东小票
    protected boolean printJDTicket(JSONObject sourceData) {
        // Prints an order ticket from a PrintJDTicketBean built over sourceData: optional brand
        // logo, store and time lines, a wrapped bold customer remark, a three-column goods table
        // with total, shipping lines, a fixed privacy notice and a barcode of the third-party
        // order number. Any exception, including one from the bean constructor or a missing item
        // list, makes it return false; otherwise it returns true without looking at setPrinterEnd.
        try {
            PrintJDTicketBean printJDTicketBean = new PrintJDTicketBean(sourceData);
            // The item count drives both the page length and the table loop.
            int itemSize = printJDTicketBean.getRetailPubPrivatePrintDtlDtoList().size();
            // 130 mm plus 4 mm per table row, the same 4 mm the loop advances; 5 items give 150
            // mm, or 137 mm once the logo allowance is removed.
            long needHeight = 130 + (4 * itemSize);
            String BrandLogoPath = FileUtils.getBrandLogoFile(mPrintContext);
            // With no logo file the cursor moves 1 mm instead of 14 below, so 13 mm is taken off
            // the length to match.
            if (TextUtils.isEmpty(BrandLogoPath)) {
                needHeight -= 13;
            }

            //内容开始的高度（毫米）
            double startY = 3;
            //内容左边间距
            double startX = mX_80;
            //设置打印长度（毫米）和浓度
            setPrinterAndDarkStart(needHeight, 20);
            //打印方向，0-正常
            setDirection(0);
            // A logo path only means a file was found; decoding or resizing can still fail, which
            // the null check inside covers.
            if (!TextUtils.isEmpty(BrandLogoPath)) {
                //品牌logo
                Bitmap bmp = BitmapFactory.decodeFile(BrandLogoPath);
                bmp = resizeImage(bmp, 400, 100);   //图片大小不能超过宽400,高100
                // A null bitmap is skipped rather than drawn, but the 14 mm advance below is kept,
                // so the layout does not depend on whether decoding worked.
                if (bmp != null) {
                    // 11 mm in from the margin; a full 400-dot logo spans 50 mm and ends at 61 mm,
                    // inside the 72 mm print width.
                    PrintBitmap(11 + startX, startY, bmp);
                }
                // 14 mm clears a logo of the 100-dot maximum height, which is 12.5 mm at 8 dots
                // per mm.
                startY += 14;
            } else {
                startY += 1;
            }

            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "店铺名称：" + printJDTicketBean.getThirdThreeLevelChannelName());
            startY += 4;
            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "预读送达：" + printJDTicketBean.getOrderPreEndDeliveryTime());
            startY += 4;
            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "下单时间：" + printJDTicketBean.getOrderTime());
            startY += 4;
            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "订单编号：" + printJDTicketBean.getThirdOrderNo());
            startY += 4;
            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "打印时间：" + printJDTicketBean.getPrintTime());
            startY += 4;
            // The remark is a bold wrapped bitmap 72 mm wide; its dot height divided by 8 plus 2
            // mm positions the table header, so a long remark pushes everything below it down.
            int leavingMessageHeight = printTextLineFeedByBitmap(startX, startY, 72, 32, true, "客户备注：" + printJDTicketBean.getOrderRemark());
            startY += leavingMessageHeight / 8 + 2;

            // Column x positions shared by the header, rows and total: name at the margin, size 50
            // mm in, quantity 60 mm in.
            double itemNameX = startX;
            double sizeNoX = startX + 50;
            double qty = startX + 10 + 50;
            //表格标题
            PrintText(itemNameX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "商品");
            PrintText(sizeNoX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "尺码");
            PrintText(qty, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "数量");
            startY += 4;
            // Dashed rules start 1 mm left of the text and span 72 mm, with 2 mm of space before
            // the next line.
            PrintDashedLine(itemNameX - 1, startY, 72, 2);
            startY += 2;
            //表格内容
            for (int i = 0; i < itemSize; i++) {
                // One 4 mm line per item up to itemSize; each cell is a single PrintText call, so
                // long names are not wrapped.
                PrintText(itemNameX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, printJDTicketBean.getRetailPubPrivatePrintDtlDtoList().get(i).getItemName());
                PrintText(sizeNoX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, printJDTicketBean.getRetailPubPrivatePrintDtlDtoList().get(i).getSizeNo());
                PrintText(qty, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "X " + printJDTicketBean.getRetailPubPrivatePrintDtlDtoList().get(i).getQty());
                startY += 4;
            }
            PrintDashedLine(itemNameX - 1, startY, 72, 2);
            startY += 2;
            PrintText(itemNameX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "合计");
            // The total sits in the quantity column under the rows; 6 mm follows to separate it
            // from the shipping block.
            PrintText(qty, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "X " + printJDTicketBean.getTotalQty());
            startY += 6;

            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "发货店铺：" + printJDTicketBean.getShopNoFrom() + " " + printJDTicketBean.getShopNameFrom());
            startY += 4;
            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "发货时间：" + printJDTicketBean.getPickupDate());
            startY += 4;
            // is4space() chooses whether four or two spaces pad the three-character labels of the
            // shipping lines; both branches print the same three lines otherwise.
            if (is4space()) {
                PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "    配送方：" + printJDTicketBean.getLogisticsName());
                startY += 4;
                PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "    运单号：" + printJDTicketBean.getExpressNo());
                startY += 4;
                PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "    收货人：" + printJDTicketBean.getReceivingName());
            } else {
                PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "  配送方：" + printJDTicketBean.getLogisticsName());
                startY += 4;
                PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "  运单号：" + printJDTicketBean.getExpressNo());
                startY += 4;
                PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "  收货人：" + printJDTicketBean.getReceivingName());
            }
            // This advance follows the receiver line printed by either branch.
            startY += 4;
            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "收货电话：" + printJDTicketBean.getReceivingTel());
            startY += 4;
            startY += 1;
            // Fixed notice wrapped in 72 mm at size 22; its height moves the cursor so the barcode
            // lands just below.
            leavingMessageHeight = printTextLineFeedByBitmap(startX, startY, 72, 22, false, "为保护用户隐私，收货地址已隐藏，您可以登录APP端或达达骑士端查看");
            startY += leavingMessageHeight / 8 + 2;

            //条码
            if (!TextUtils.isEmpty(printJDTicketBean.getThirdOrderNo())) {
                // Only for a non-empty third-party order number (TextUtils.isEmpty treats null as
                // empty); the barcode is 10 high and the number is centred 11 mm lower.
                Bitmap bitmap = CreateOneDCode(printJDTicketBean.getThirdOrderNo(), 70, 10);
                PrintBitmap(startX, startY, bitmap);
                startY += 11;
                PrintTextInCellCenter(startX, startY, 70, 20, false, printJDTicketBean.getThirdOrderNo());
            }
            SetCutter(1, true);
            setPrinterEnd();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Prints an order ticket from a PrintTikTalkTicketBean: optional logo, a barcode of the
     * third-party order number, order and time lines, a large centred fetch code, the goods table
     * with total, and shipping lines ending in the waybill number. The table and shipping parts
     * use the same columns as printJDTicket; any exception makes it return false, otherwise it
     * returns true.
     */
    protected boolean printTikTalkTicket(JSONObject sourceData) {
        try {
            PrintTikTalkTicketBean printTikTalkTicketBean = new PrintTikTalkTicketBean(sourceData);
            int itemSize = printTikTalkTicketBean.getRetailPubPrivatePrintDtlDtoList().size();
            // 100 mm base plus 4 mm per item, less 13 mm without a logo: 3 items with a logo give
            // 112 mm, without one 99 mm.
            long needHeight = 100 + (4 * itemSize);
            String BrandLogoPath = FileUtils.getBrandLogoFile(mPrintContext);
            if (TextUtils.isEmpty(BrandLogoPath)) {
                needHeight -= 13;
            }

            //内容开始的高度（毫米）
            double startY = 3;
            //内容左边间距
            double startX = mX_80;
            //设置打印长度（毫米）和浓度
            setPrinterAndDarkStart(needHeight, 20);
            //打印方向，0-正常
            setDirection(0);
            if (!TextUtils.isEmpty(BrandLogoPath)) {
                //品牌logo
                Bitmap bmp = BitmapFactory.decodeFile(BrandLogoPath);
                bmp = resizeImage(bmp, 400, 100);   //图片大小不能超过宽400,高100
                if (bmp != null) {
                    PrintBitmap(11 + startX, startY, bmp);
                }
                startY += 14;
            } else {
                startY += 1;
            }
            if (!TextUtils.isEmpty(printTikTalkTicketBean.getThirdOrderNo())) {
                //条码
                Bitmap bitmap = CreateOneDCode(printTikTalkTicketBean.getThirdOrderNo(), 70, 10);
                // Drawn 1 mm right of the margin, where every line below also starts once startX
                // is shifted.
                PrintBitmap(1 + startX, startY, bitmap);
            }
            // The 12 mm barcode band is kept even when no order number exists, so the text below
            // always starts at the same height.
            startY += 12;
            // From here on all text and the table columns, which are derived from startX, sit 1 mm
            // further right.
            startX += 1;

            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "平台单号：" + printTikTalkTicketBean.getThirdOrderNo());
            startY += 4;
            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "平台名称：" + printTikTalkTicketBean.getThirdThreeLevelChannelName());
            startY += 4;
            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "下单时间：" + printTikTalkTicketBean.getOrderTime());
            startY += 4;
            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "打印时间：" + printTikTalkTicketBean.getPrintTime());
            startY += 5;
            // Size-64 fetch code centred in 72 mm; the 1 + 9 mm that follow clear its height
            // before the table header.
            PrintTextInCellCenter(startX, startY, 72, 64, false, printTikTalkTicketBean.getFetchCode());
            startY += 1;
            startY += 9;

            double itemNameX = startX;
            double sizeNoX = startX + 50;
            double qty = startX + 10 + 50;
            //表格标题
            PrintText(itemNameX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "商品");
            PrintText(sizeNoX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "尺码");
            PrintText(qty, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "数量");
            startY += 4;
            PrintDashedLine(itemNameX - 1, startY, 72, 2);
            startY += 2;
            //表格内容
            for (int i = 0; i < itemSize; i++) {
                PrintText(itemNameX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, printTikTalkTicketBean.getRetailPubPrivatePrintDtlDtoList().get(i).getItemName());
                PrintText(sizeNoX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, printTikTalkTicketBean.getRetailPubPrivatePrintDtlDtoList().get(i).getSizeNo());
                PrintText(qty, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "X " + printTikTalkTicketBean.getRetailPubPrivatePrintDtlDtoList().get(i).getQty());
                startY += 4;
            }
            PrintDashedLine(itemNameX - 1, startY, 72, 2);
            startY += 2;
            PrintText(itemNameX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "合计");
            PrintText(qty, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "X " + printTikTalkTicketBean.getTotalQty());
            // 8 mm rather than the 6 used in printJDTicket gives a wider break between the total
            // and the shipping lines.
            startY += 8;

            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "发货店铺：" + printTikTalkTicketBean.getShopNoFrom() + " " + printTikTalkTicketBean.getShopNameFrom());
            startY += 4;
            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "发货时间：" + printTikTalkTicketBean.getPickupDate());
            startY += 4;
            // As in printJDTicket, is4space() picks four or two spaces before the three-character
            // label.
            if (is4space()) {
                PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "    配送方：" + printTikTalkTicketBean.getLogisticsName());
            } else {
                PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "  配送方：" + printTikTalkTicketBean.getLogisticsName());
            }
            startY += 4;
            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "运单编号：" + printTikTalkTicketBean.getExpressNo());
            SetCutter(1, true);
            setPrinterEnd();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Prints a card-payment slip from the JSON data mapped onto BankElcvoucherDto by Gson: a
     * scaled logo, merchant and terminal ids, order and card numbers, trace numbers, amounts, a
     * signature area and a stub footer. A null data keeps a freshly constructed DTO, and every
     * field is passed through getNoNullText when printed. Returns false only when an exception is
     * thrown; the result of setPrinterEnd is not used.
     */
    protected boolean printMisBank(JSONObject data){
        boolean flag = true;
        // Copy count; each pass is its own job with start, cut and end, and with 1 the loop runs
        // once.
        int count = 1;
        try {
            int dCoef = 20;
            // Fixed page length in millimetres; the content is not measured, so all fields plus
            // the signature space must fit in 160 mm.
            long preset = 160;
            BankElcvoucherDto bankDto = new BankElcvoucherDto();
            if (data != null) {
                Gson gson = new Gson();
                // Gson maps JSON keys onto the DTO's fields by name; keys absent from data leave
                // those fields at their defaults.
                bankDto = gson.fromJson(data.toString(), BankElcvoucherDto.class) ;
            }

            //银联小票的logo，按宽度等比缩放
            int logo_width = 400;
            // The logo is decoded once, outside the copy loop, and scaled to 400 dots wide.
            Bitmap temp = BitmapFactory.decodeResource(mPrintContext.getResources(), R.drawable.mis_bank);
            // Keeps the aspect ratio at 400 dots wide, multiplying before dividing so integer
            // arithmetic loses little: a 600 x 150 image becomes 400 x 100.
            int logo_height = temp.getHeight() * logo_width / temp.getWidth();
            Bitmap bitmap = resizeImage(temp, logo_width, logo_height);

            for (int i = 0; i < count; i++) {
                setPrinterAndDarkStart(preset, dCoef);
                setDirection(0);
                int x = mX_80;
                int y = 2;

                if (bitmap != null) {
                    // 10 mm in from the margin; at 400 dots the logo is 50 mm wide.
                    PrintBitmap(x + 10, y, bitmap);
                }

                int stepY = 4;
                // Logo height converted to millimetres plus 5 mm of gap: a 100-dot logo moves y
                // from 2 to 19.
                y += (logo_height / 8 + 5);
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "商户名称：" + getNoNullText(bankDto.getMchntName()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "商户编号：" + getNoNullText(bankDto.getMerchantCode()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "终端编号：" + getNoNullText(bankDto.getTerminalCode()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "商户订单号：" + getNoNullText(bankDto.getMerchantOrderId()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "银商订单号：" + getNoNullText(bankDto.getOrderId()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "发卡方：" + getNoNullText(bankDto.getIssInstCode()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "收单方：" + getNoNullText(bankDto.getRawPromotionListAcqCode()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "卡号：" + getNoNullText(bankDto.getBankCardNo()));
                y += stepY;

                // 4 mm extra sets off the larger transaction-type line, which itself advances 5 mm
                // instead of stepY.
                y += 4;
                PrintText(x, y, FontSizeIF.MisBankFontSize.XXL, false, "交易类型：" + getNoNullText(bankDto.getDealType()));
                y += 5;

                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "凭证号：" + getNoNullText(bankDto.getOriginalSystemTraceNum()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "批次号：" + getNoNullText(bankDto.getOriginalBatchNo()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "参考号：" + getNoNullText(bankDto.getRetrievalRefNum()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "交易日期：" + getNoNullText(bankDto.getTransactionDateWithYear()) + " " + getNoNullText(bankDto.getTransactionTime()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "订单金额：" + getNoNullText(bankDto.getTransactionAmount()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "优惠金额：" + getNoNullText(bankDto.getTotalDiscountAmount()));
                y += stepY;
                // Currency code and amount are joined with a space in the larger size.
                PrintText(x, y, FontSizeIF.MisBankFontSize.XXL, false, "实付金额：" + getNoNullText(bankDto.getBaseCurrCode()) + " " + getNoNullText(bankDto.getAmount()));
                y += 5;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "支付渠道：" + getNoNullText(bankDto.getRawPromotionListChannelCode()));
                // 7 mm after the channel line leaves space before the rule that opens the
                // signature block.
                y += 7;

                // Thin 0.2 rule across the full 72 mm width.
                Print_HLine(x, y, 72, 0.2);

                y += 1;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "持卡人签名：");

                //签名区域
                y += 25;
                // This rule closes the 25 mm blank left above it for the cardholder's signature.
                Print_HLine(x, y, 72, 0.2);

                y += 1;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "本人确认以上交易，同意将其计入本卡账户");
                y += 10;

                //留底联区域
                Print_HLine(x, y, 29, 0.2);

                // Two rule segments, 0–29 mm and 42–72 mm, leave a 13 mm gap where the stub
                // caption is printed 30 mm in and 1 mm higher, so the caption sits inside the
                // broken line.
                Print_HLine(x + 42, y, 30, 0.2);
                PrintText(x + 30, y - 1, FontSizeIF.MisBankFontSize.L, false, "商户存根");

                y += 2;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "服务热线 95534");

                // Cut and end for this copy; the value returned by setPrinterEnd is dropped, so
                // flag only reflects exceptions.
                SetCutter(1, true);
                setPrinterEnd();
            }
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }

        return flag;
    }



    /**
     * 打印调拨箱标签
     */
    protected boolean printLXBoxLabel(List<LXTransferBoxLabelBean> list) {
        // Prints one box label per list element, each as its own 60 mm job: brand unit, bill type,
        // carrier, business type, quantities and box index, bill number, sender, receiver,
        // location and unload point, a box-number barcode and the remark. Returns true when
        // nothing throws, even for an empty list; a null list throws inside the try and gives
        // false.
        boolean flag = true;
        try {

            // Every line starts 1 mm right of mX_80.
            int stepX = 1;

            for (int i = 0; i < list.size(); i++) {

                LXTransferBoxLabelBean labelBean = list.get(i);

                setPrinterAndDarkStart(60, 20);
                setDirection(0);
                int x = mX_80 + stepX;
                int y = 2;
                PrintText(x, y, FontSizeIF.TransferLXBoxFontSize.XXXL,true,labelBean.getBrandUnitNo());
                PrintText(x + 20, y, FontSizeIF.TransferLXBoxFontSize.XXXL,true,labelBean.getBillTypeName());
                String strJishu = "";
                // Default x of 55 mm for carrier names up to 4 characters; each extra character
                // moves the start 3 mm left, with a floor of 33: 6 characters start at 49, while
                // 12 would reach 31 and are clamped to 33.
                double jishux = 55;
                if(!TextUtils.isEmpty(labelBean.getExpressCompanyName())){
                    strJishu = labelBean.getExpressCompanyName();
                    if(strJishu.length() > 4){
                        jishux = jishux - 3*(strJishu.length()-4);
                    }
                    if(jishux <= 32){
                        jishux = 33;
                    }
                }

                PrintText(x + jishux, y, FontSizeIF.TransferLXBoxFontSize.XXL,true,strJishu);
                // Business type sits at a fixed y of 6 mm rather than relative to y, 55 mm in,
                // below the carrier name.
                PrintText(x + 55, 6, FontSizeIF.TransferLXBoxFontSize.XXL,true,getNoNullText(labelBean.getBizTypeStr()));

                y += 6;
                // Totals line: overall quantity, this box's index over the box count, and this
                // box's own quantity.
                PrintText(x, y, FontSizeIF.TransferLXBoxFontSize.XL, true, "总数：" + labelBean.getSendOutQtyAll() + "   箱数：" + labelBean.getNumber() + "/" + labelBean.getAllBoxNum() + "   数量：" + labelBean.getSendOutQty());

                y += 4;
                PrintText(x, y, FontSizeIF.TransferLXBoxFontSize.L, false, "单号：" + labelBean.getBillNo());

                y += 4;
                PrintText(x, y, FontSizeIF.TransferLXBoxFontSize.L, false, "发：" + labelBean.getShopNoFrom() + " " + labelBean.getShopNameFrom());

                y += 4;
                PrintText(x, y, FontSizeIF.TransferLXBoxFontSize.L, false, "收：" + labelBean.getStoreNo() + " " + labelBean.getStoreName());

                y += 4;
                // Empty location or unload-point names print as a single space after their labels.
                PrintText(x, y, FontSizeIF.TransferLXBoxFontSize.L, false, "定：" + (isEmpty(labelBean.getLocateAreaName()) ? " " : labelBean.getLocateAreaName()) + "    卸：" + (isEmpty(labelBean.getUnloadPointName()) ? " " : labelBean.getUnloadPointName()));

                // 7 mm gap here because the box barcode is drawn beside this caption.
                y += 7;
                PrintText(x, y, FontSizeIF.TransferLXBoxFontSize.L, false, "箱号：");

                if (!isEmpty(labelBean.getBoxNo())) {
                    // Barcode at absolute y 28, 3 mm above the caption at 31, 7 high and 8 mm
                    // right of it; skipped when the box number is empty.
                    PrintCode128(x + 8, 28, 7, PrinterUtils.Code128Type.T1, true, labelBean.getBoxNo());
                }

                // 9 mm down to 40 puts the remark below the 7-high barcode, which ends at 35.
                y += 9;
                PrintText(x, y, FontSizeIF.TransferLXBoxFontSize.L, false, "备注：" + getNoNullText(labelBean.getSendOutRemark()));

                SetCutter(1, true);
                setPrinterEnd();
            }
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 打印快递面单
     */
    protected boolean printLXExpressDeliveryLabel(List<LXExpressDeliveryLabelBean> list) {
        // Prints one 60 mm label per list element and returns what the last setPrinterEnd
        // returned. A null or empty list returns false without printing; an exception stops the
        // loop and keeps the value from the last finished label. cityLogisticsFlag 0 gives a
        // compact bill-number, carrier and barcode layout; any other value gives the fuller layout
        // with quantities and remark.
        boolean flag = false;
        if (list != null && list.size() > 0) {
            try {
                for (int i = 0; i < list.size(); i++) {

                    LXExpressDeliveryLabelBean labelBean = list.get(i);
                    int startX;
                    int startY;

                    // Each label is its own job, so a failure part-way leaves the earlier labels
                    // printed.
                    setPrinterAndDarkStart(60, 20);
                    setDirection(0);
                    int cityLogisticsFlag = 0;
                    // A null flag is treated as 0, the compact layout.
                    if(labelBean.getCityLogisticsFlag() != null){
                        cityLogisticsFlag = labelBean.getCityLogisticsFlag();
                    }
                    // Compact layout: bold bill number, carrier, and a 10-high barcode of the
                    // express code 5 mm under the carrier line.
                    if(cityLogisticsFlag == 0){
                        startX = mX_80 + 5;
                        startY = 5;
                        PrintText(startX, startY, FontSizeIF.ExpressBillNoFontSize.L,true,"单据编号：" + labelBean.getBillNo());

                        startY = startY + 10;
                        PrintText(startX, startY, FontSizeIF.ExpressBillNoFontSize.L,true,"快递信息：" + labelBean.getExpressCompanyName());

                        startY = startY + 5;
                        PrintCode128(startX, startY, 10, PrinterUtils.Code128Type.T1, true, labelBean.getExpressCode());
                    }else {
                        // Fuller layout starts 3 mm in and 2 mm down, with the carrier name large
                        // at the top.
                        startX = mX_80 + 3;
                        startY = 2;

                        String typeStr = labelBean.getExpressCompanyName();

                        PrintText(startX, startY, FontSizeIF.TransferLXBoxFontSize.XXXL,true,typeStr);
                        startY = startY + 6;

                        PrintText(startX, startY, FontSizeIF.TransferLXBoxFontSize.L,false,"单号：" + labelBean.getBillNo());
                        startY = startY + 5;
                        // Box index and quantity each shown as this piece over the total.
                        PrintText(startX, startY, FontSizeIF.TransferLXBoxFontSize.L,false,"箱数：" + labelBean.getBoxQty() + "/" + labelBean.getBoxAllQty() + "     数量：" + labelBean.getSendQty() + "/" + labelBean.getSendAllQty());
                        // The express caption is 8 mm below the quantity line at 21, while the
                        // barcode starts 5 mm below it at 18 and 16 mm in, so the caption sits at
                        // the barcode's left; for multi-piece lists a second caption goes 4 mm
                        // lower.
                        double expressLabelY = startY + 8;
                        PrintText(startX, expressLabelY, FontSizeIF.TransferLXBoxFontSize.L,false,"快递单号:");

                        String kuaediCode = labelBean.getExpressCode();
                        // More than one label in the list marks the parcel as multi-piece; the
                        // list size, not a field, decides this, and the same test below adds the
                        // parent waybill line.
                        if(list.size() > 1){
                            PrintText(startX, expressLabelY + 4,FontSizeIF.TransferLXBoxFontSize.L,false,"(子母件)");
                        }

                        // The barcode is drawn only for a non-empty express code; the caption
                        // prints either way.
                        if(!TextUtils.isEmpty(kuaediCode)){
                            PrintCode128(startX + 16, startY + 5, 10, PrinterUtils.Code128Type.T1, true, kuaediCode);
                        }

                        if(list.size() == 1){

                            startY = startY + 20;
                            PrintText(startX, startY, FontSizeIF.TransferLXBoxFontSize.L,false,"备注：" + getNoNullText(labelBean.getRemark()));

                        }else {

                            startY = startY + 20;
                            PrintText(startX, startY, FontSizeIF.TransferLXBoxFontSize.L,false,"母运单号：" + getNoNullText(labelBean.getParentExpressNo()));

                            startY = startY + 5;
                            PrintText(startX, startY, FontSizeIF.TransferLXBoxFontSize.L,false,"备注：" + getNoNullText(labelBean.getRemark()));

                        }
                    }

                    SetCutter(1, true);
                    flag = setPrinterEnd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * 打印交接单图片
     */
    protected boolean printLXHandoverBitmap() {
        // Prints the bitmap built by getLXPrintHandoverBitmap(null) as a single image, sizing the
        // page to it; returns false when no bitmap is produced or drawing throws, otherwise the
        // result of setPrinterEnd.
        boolean flag = false;

        int startX, startY;

        try {
            Bitmap bitmap = getLXPrintHandoverBitmap(null);
            if (bitmap == null) {
                return false;
            }

            // 1 mm in and 3 mm down; the length below adds the same 3 mm.
            startX = mX_80 + 1;
            startY = 3;
            // 3 mm top offset, the bitmap height in millimetres at 8 dots each, and 10 mm of tail:
            // an 800-dot image gives 3 + 100 + 10 = 113 mm.
            long length = 3 + bitmap.getHeight() / 8 + 10;
            setPrinterAndDarkStart(length, 20);
            setDirection(0);
            PrintBitmap(startX, startY, bitmap);

            SetCutter(1, true);
            flag = setPrinterEnd();
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 打印 发货联（LiXunExpressInfo） 70mm
     */
    protected boolean printLiXunHandover70(LiXunExpressInfo expressInfo) {
        // Prints a shipment slip with carrier, bill number and transport number, each number also
        // as a barcode. It needs a non-null info with a non-empty transport number, otherwise it
        // returns false without starting a job; an exception also gives false.
        int startX, startY;
        boolean flag = false;
        if (expressInfo == null || TextUtils.isEmpty(expressInfo.getTransportNo())) {
            return flag;
        }

        try {
            setPrinterAndDarkStart(60, 20);
            setDirection(0);
            startX = mX_80 + 1;
            // mStepY comes from the parent class; every line below is placed relative to this
            // start.
            startY = mStepY + 2;
            PrintText(startX + 5, startY + 2, FontSizeIF.ExpressHandoverFontSize.L, false, "发货联");

            PrintText(startX + 20, startY + 2, FontSizeIF.ExpressHandoverFontSize.L, false, "快递公司：" + expressInfo.getTransportCompany());
            // Numbers and barcodes start 2 mm further right than the header line.
            startX = startX+2;
            PrintText(startX, startY + 10, FontSizeIF.ExpressHandoverFontSize.L, false, "订单号：" + expressInfo.getBillNo());
            // Each number has its text 5 mm above an 8-high barcode, with 15 mm between the two
            // text lines.
            PrintCode128(startX, startY + 15, 8, Code128Type.T3, false, expressInfo.getBillNo());
            PrintText(startX, startY + 25, FontSizeIF.ExpressHandoverFontSize.L, false, "快递单号：" + expressInfo.getTransportNo());
            PrintCode128(startX, startY + 30, 8, Code128Type.T3, false, expressInfo.getTransportNo());

            SetCutter(1, true);
            flag = setPrinterEnd();
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }

        return flag;
    }
    /**
     * 打印物流单号 70mm
     */
    protected boolean printLogisticsBillNo70 (LiXunExpressInfo expressInfo) {
        // Prints a logistics bill-number label: bill number, carrier, a caption and a barcode of
        // the transport number. Returns false without printing when info or its transport number
        // is missing, and false after an exception; otherwise the result of setPrinterEnd.
        int startX, startY;
        boolean flag = false;
        if (expressInfo == null || TextUtils.isEmpty(expressInfo.getTransportNo())) {
            return flag;
        }
        try {
            setPrinterAndDarkStart(60, 20);
            setDirection(0);
            // Same 5 mm in and 5 mm down start as the express bill-number label, so the two line
            // up.
            startX = mX_80 + 5;
            startY = 5;
            PrintText(startX, startY, FontSizeIF.ExpressBillNoFontSize.L, false, "单据编号：" + expressInfo.getBillNo());
            startY = startY + 10;
            PrintText(startX ,startY, FontSizeIF.ExpressBillNoFontSize.L, false, "物流公司：" + expressInfo.getTransportCompany());
            startY = startY + 5;
            PrintText(startX ,startY, FontSizeIF.ExpressBillNoFontSize.L, false, "揽件箱号：");

            startY = startY + 5;
            // The transport number is what goes into the barcode, 5 mm under its caption.
            PrintCode128(startX, startY, 10, Code128Type.T1, true, expressInfo.getTransportNo());
            SetCutter(1, true);
            flag = setPrinterEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * 打印快递单号 80mm
     */
    protected boolean printExpressBillNo80(LiXunExpressInfo expressInfo) {
        // Same guard and fields as printLogisticsBillNo70, but with bold text and no separate
        // caption line; the barcode follows the carrier line by 5 mm.
        int startX, startY;
        boolean flag = false;
        if (expressInfo == null || TextUtils.isEmpty(expressInfo.getTransportNo())) {
            return flag;
        }

        try {
            setPrinterAndDarkStart(60, 20);
            setDirection(0);

            startX = mX_80 + 5;
            startY = 5;
            PrintText(startX, startY, FontSizeIF.ExpressBillNoFontSize.L, true, "单据编号：" + expressInfo.getBillNo());
            startY = startY + 10;
            PrintText(startX, startY, FontSizeIF.ExpressBillNoFontSize.L, true, "快递信息：" + expressInfo.getTransportCompany());
            startY = startY + 5;
            PrintCode128(startX, startY, 10, Code128Type.T1, true, expressInfo.getTransportNo());

            SetCutter(1, true);
            flag = setPrinterEnd();
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }

        return flag;
    }


    /**
     * 打印粘贴价签
     * @param goodTagBean
     * @param printLabelType 打印标签的类型 0 -自编码打印样式 1 - 吊牌编码打印样式
     * @return 打印结果
     */
    protected boolean printGoods(GoodTagBean goodTagBean,int printLabelType){
        // Draws a bordered price tag: the item code split into spaced groups, size, name, style
        // number, upper material, colour, shop number and a barcode. Returns false for a null
        // bean; otherwise the result of setPrinterEnd. A malformed item code only loses the code
        // line, because its formatting has its own try.
        int _xPos = mX_80 +2;
        int _lineX = 1;
        int _wordX = 2;

        if(goodTagBean == null){
            // Returns before any job starts, so nothing is sent for a null bean.
            return false;
        }

        int _yPos = 3;
        // The box is 66 wide and 41 tall with 0.3 rules; the lines below add the thickness and 1
        // mm so the corners close: horizontal rules span 66.3, vertical ones 42.
        double _lineWidth = 66;
        double _lineHeight = 41;
        double _lineThick = 0.3;

        // Fixed 60 mm label at darkness 20.
        setPrinterAndDarkStart( 60, 20);
        setDirection(0);
        Print_HLine(_xPos+_lineX,_yPos,_lineWidth+_lineThick,_lineThick);   //上横线
        Print_HLine(_xPos+_lineX,_yPos+1+_lineHeight,_lineWidth+_lineThick,_lineThick);   //下横线
        Print_VLine(_xPos+_lineX,_yPos,_lineHeight+1,_lineThick);  //左竖线
        Print_VLine(_xPos+_lineX+_lineWidth,_yPos,_lineHeight+1,_lineThick);   //右竖线

        //吊牌编码
        try {
            // A null item code throws here, and a code shorter than 3 characters throws at
            // substring(0,3); both are caught just below and the code line is left out.
            int strLength = goodTagBean.getItemCode().length();//总长度
            String partTwo,partThree;//第一段为前三位，第二段为第4到8位，第三段为第9到11位

            // Groups are characters 1–3, 4–8 and 9–11; anything past 11 is dropped. "ABC12345678X"
            // gives ABC / 12345 / 678, "ABC1234" gives ABC / 1234 / empty.
            String partOne = goodTagBean.getItemCode().substring(0,3);
            if(strLength>=8){
                partTwo = goodTagBean.getItemCode().substring(3,8);
                if(strLength>=11){
                    partThree = goodTagBean.getItemCode().substring(8,11);
                }else{
                    partThree = goodTagBean.getItemCode().substring(8,strLength);
                }
            }else{
                partTwo = goodTagBean.getItemCode().substring(3,strLength);
                partThree = "";
            }

            // Two spaces between groups by default, one for printLabelType 1: "ABC12345678" prints
            // as "ABC  12345  678" or "ABC 12345 678".
            String itemCode = partOne+"  "+partTwo+"  "+partThree;
            if(printLabelType==1){  //需要打印新吊牌编码
                itemCode = partOne+" "+partTwo+" "+partThree;
            }
            // Item code in the bold XL size, 2 mm inside the box's top-left.
            PrintText(_xPos+_lineX+_wordX,_yPos+2,PrinterUtils.FontSizeIF.GoodsFontSize.XL,true,itemCode);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Size is placed by hand 13 mm in from the right rule.
        PrintText(_xPos+_lineX+_lineWidth-13,_yPos+2,PrinterUtils.FontSizeIF.GoodsFontSize.XL,true,getNoNullText(goodTagBean.getSizeNo()));
        // Name, style and upper lines step down the left side at 9, 14 and 19 mm from the box top.
        PrintText(_xPos+_lineX+_wordX,_yPos+9,PrinterUtils.FontSizeIF.GoodsFontSize.N,false,getNoNullText(goodTagBean.getItemName()));

        PrintText(_xPos+_lineX+_wordX,_yPos+14,PrinterUtils.FontSizeIF.GoodsFontSize.N,false,"货号："+getNoNullText(goodTagBean.getStyleNo()));
        PrintText(_xPos+_lineX+_wordX,_yPos+19,PrinterUtils.FontSizeIF.GoodsFontSize.N,false,"帮面："+getNoNullText(goodTagBean.getMainqdb()));
        // Colour and shop number share a column 18 mm in from the right rule.
        PrintText(_xPos+_lineX+_lineWidth-18,_yPos+19,PrinterUtils.FontSizeIF.GoodsFontSize.N,false,getNoNullText(goodTagBean.getColorName()));
        PrintText(_xPos+_lineX+_lineWidth-18,_yPos+25,PrinterUtils.FontSizeIF.GoodsFontSize.N,false,getNoNullText(goodTagBean.getShopNo()));

        // Barcode 29 mm below the box top and 8 high, so it ends inside the 42 mm box.
        PrintCode128(_xPos+_lineX+_wordX,_yPos+29,8, Code128Type.PRINT_GOODS_80,true,goodTagBean.getBarcode());  //条码

        SetCutter(1, true);
        return setPrinterEnd();
    }

    /**
     * 打印仅含条码的粘贴价签
     * @param goodTagBean
     * @return 打印结果
     */
    protected boolean printSimpleGoods(GoodTagBean goodTagBean){
        // Prints a 13 mm label holding only the item barcode, at the same x as on printGoods;
        // returns false for a null bean.
        int _xPos = mX_80 +2;
        int _lineX = 1;
        int _wordX = 2;

        if(goodTagBean == null){
            return false;
        }
        int _yPos = 1;

        // 13 mm covers a barcode 8 high starting 1 mm down.
        setPrinterAndDarkStart( 13, 20);
        setDirection(0);

        PrintCode128(_xPos+_lineX+_wordX,_yPos,8, Code128Type.PRINT_GOODS_80,true,goodTagBean.getBarcode());  //条码

        SetCutter(1, true);
        return setPrinterEnd();
    }

    /**
     * Prints a daily terminal summary from a JSON string whose data field holds another JSON
     * string: total amount, total count and two channel amounts, with amounts divided down from
     * their integer form, plus the sales date and print time. Parsing problems are only logged;
     * the slip is still printed with whatever values were reached, so it always returns the result
     * of setPrinterEnd.
     */
    protected boolean printEPaySummary(String epaySummary){

        // Defaults used when parsing fails early; a failure after some values were read leaves
        // those values raw and unconverted.
        String totalAmountSuccess="0";
        String totalCountSuccess="0";
        String totalAmountSuccessForCardAcquire="0";
        String totalAmountSuccessForPosTongAcquire="0";
        // Today's date is the fallback, but once the outer JSON parses, optString replaces it,
        // with an empty string if outDate is missing.
        String outData = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        try {
            // Outer JSON carries data as text and outDate beside it.
            JSONObject jo = new JSONObject(epaySummary);
            String data = jo.optString("data");
            outData = jo.optString("outDate");
            // data is itself a JSON string, parsed a second time; a missing data key gives an
            // empty string, and new JSONObject("") throws JSONException.
            JSONObject objStr = new JSONObject(data);
            totalAmountSuccess=objStr.optString("totalAmountSuccess", "0");
            // No default here, so a missing count prints as an empty string, unlike the amounts.
            totalCountSuccess=objStr.optString("totalCountSuccess");
            totalAmountSuccessForCardAcquire=objStr.optString("totalAmountSuccessForCardAcquire", "0");
            totalAmountSuccessForPosTongAcquire=objStr.optString("totalAmountSuccessForPosTongAcquire", "0");
            //分转元
            BigDecimal bd1 = new BigDecimal(totalAmountSuccess);
            // Divides by 100 to 2 decimal places, rounding half up: "12345" becomes "123.45", "7"
            // becomes "0.07".
            totalAmountSuccess = bd1.divide(new BigDecimal(String.valueOf(100)),2,BigDecimal.ROUND_HALF_UP).toString();
            BigDecimal bd2 = new BigDecimal(totalAmountSuccessForCardAcquire);
            totalAmountSuccessForCardAcquire = bd2.divide(new BigDecimal(String.valueOf(100)),2,BigDecimal.ROUND_HALF_UP).toString();
            BigDecimal bd3 = new BigDecimal(totalAmountSuccessForPosTongAcquire);
            totalAmountSuccessForPosTongAcquire = bd3.divide(new BigDecimal(String.valueOf(100)),2,BigDecimal.ROUND_HALF_UP).toString();

        } catch (JSONException | NumberFormatException e) {
            // Both parse and number errors are caught, so a bad summary still prints.
            e.printStackTrace();
        }


        //起点与宽高信息
        int _xPos = mX_80 +1;
        int _yPos = 5;
        double _lineWidth = 70;
        double _lineHeight = 50;
        double _lineThick = 0.3;

        //打印区域
        int _xGoodsPos = 3;
        // x for the centred date cell; the call adds 7, giving a cell that starts 5 mm left of
        // mX_80 and is 80 mm wide.
        double _xCompanyPos = mX_80-12;

        // Fixed 70 mm page at darkness 30; the frame is 51 mm tall starting at 5.
        setPrinterAndDarkStart(70,30);
        setDirection(0);
        /**---------------------------------------打印边框---------------------------------------*/
        Print_HLine(_xPos,_yPos,_lineWidth,_lineThick);  //上横线 左上角-->右上角
        // Frame 70 by 51 mm from (mX_80 + 1, 5), drawn from four separate rules.
        Print_HLine(_xPos,_yPos+1+_lineHeight,_lineWidth,_lineThick);  //下横线 左下角-->右下角
        Print_VLine(_xPos,_yPos,_lineHeight+1,_lineThick);  //左竖线 左上角-->左下角
        Print_VLine(_xPos+_lineWidth,_yPos,_lineHeight+1,_lineThick);  //右竖线 右上角-->右下角


        /**---------------------------------------打印区域---------------------------------------*/
        PrintText(_xPos+9,11,PrinterUtils.FontSizeIF.BankYNDailyFontSize.XXL,true,"银联EPOS当日收银汇总");


        // The y values below are written as sums from 10 so each line's offset is visible: date at
        // 17, rule at 22, totals at 26, 32 and 38.
        PrintCenterTextInCell(_xCompanyPos+7,10+5+2,80,PrinterUtils.FontSizeIF.BankYNDailyFontSize.L,"销售日期:"+outData);
        Print_HLine(_xPos,10+5+2+5,_lineWidth,_lineThick);//横线

        // Total amount and count share a row, the count 42 mm to the right; the two channel
        // amounts follow 6 mm apart.
        PrintText(_xPos+_xGoodsPos,10+5+2+9,PrinterUtils.FontSizeIF.BankYNDailyFontSize.XL,false,"总金额: "+totalAmountSuccess+"元");
        PrintText(_xPos+_xGoodsPos+45-3,10+5+2+9,PrinterUtils.FontSizeIF.BankYNDailyFontSize.XL,false,"总笔数: "+totalCountSuccess);
        PrintText(_xPos+_xGoodsPos,10+5+2+9+6,PrinterUtils.FontSizeIF.BankYNDailyFontSize.XL,false,"POS通收银: "+totalAmountSuccessForPosTongAcquire+"元");
        PrintText(_xPos+_xGoodsPos,10+5+2+9+12,PrinterUtils.FontSizeIF.BankYNDailyFontSize.XL,false,"银行卡收银: "+totalAmountSuccessForCardAcquire+"元");

        String times = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        // Print time at 51, 5 mm above the bottom rule at 56.
        PrintText(_xPos+_xGoodsPos+28,_yPos+1+_lineHeight-5,PrinterUtils.FontSizeIF.BankYNDailyFontSize.N,false,"打印时间:"+times);


        SetCutter(1, true);
        return setPrinterEnd();
    }
    

    /**
     * 打印销售日结
     */
    @SuppressLint("SimpleDateFormat")
    protected boolean printDailyPaperP80(DailyPrintBean dailyPrintBean) {
        // Prints the daily sales settlement sheet for the 80 mm printer: print time and signature
        // lines, a title, the summary header from ThirdDailySummaryinfoBean, sales and cash
        // totals, then payment methods in two columns, promotions, categories and brands. Returns
        // false for a null bean; otherwise the result of setPrinterEnd. Lower sections are placed
        // by a running row counter, addRowLine, multiplied by 4 mm and added to _yPos, so _yPos is
        // rebased once the counter takes over.
        int _xPos = mX_80 +1;
        int _yPos = 10;
        int _rowSpacing = 4;//行间距
        int _rowLineSpacing = 1;//横线间距
        double _lineThick = 0.3;
        int _secondColumn = 43;
        if (null != dailyPrintBean) {

            // Rows counted for the page length: categories, promotions and brands add one each,
            // payment methods two per row rounded up to an even count, so 5 methods count 6.
            int len = 0;
            String times;
            //已添加行数
            int addRowLine = 0;
            // Null sections or null row lists are skipped here and again when printing.
            if (null != dailyPrintBean.getCategoryVoMap() && null != dailyPrintBean.getCategoryVoMap().getRows()) {
                len += dailyPrintBean.getCategoryVoMap().getRows().size();
            }
            if (null != dailyPrintBean.getPromotionVoMap() && null != dailyPrintBean.getPromotionVoMap().getRows()) {
                len += dailyPrintBean.getPromotionVoMap().getRows().size();
            }
            if (null != dailyPrintBean.getBrandUnitVoMap() && null != dailyPrintBean.getBrandUnitVoMap().getRows()) {
                len += dailyPrintBean.getBrandUnitVoMap().getRows().size();
            }
            int len1 = 0;
            if (null != dailyPrintBean.getSalePaywayVoMap() && null != dailyPrintBean.getSalePaywayVoMap().getRows()) {
                if(null != dailyPrintBean.getSalePaywayVoMap().getRows()) {
                    len1 = dailyPrintBean.getSalePaywayVoMap().getRows().size();
                }
                // s is 1 for an odd count, rounding up so a half-filled last payment row still
                // gets its 4 mm.
                int s = len1 % 2;
                len += (len1 + s);
            }

            // 88 mm for the fixed header and totals, 4 mm per counted row and 25 mm spare: 10
            // categories, 2 promotions, 3 brands and 5 payment methods give 88 + 4 × 21 + 25 = 197
            // mm.
            setPrinterAndDarkStart(88 + _rowSpacing * len + 25, 30);
            setDirection(0);
            
            //打印部分
            times = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
            PrintText(_xPos,_yPos,PrinterUtils.FontSizeIF.DailyPaperFontSize.L,false,"Print:"+times);
            // Each increment records one 4 mm line already used; the counter reaches 15 before the
            // payment section and becomes the row index for everything below.
            addRowLine ++;
            PrintText(_xPos,_yPos+4,PrinterUtils.FontSizeIF.DailyPaperFontSize.L,false,"当班签名:");
            addRowLine ++;
            PrintText(_xPos,_yPos+4+4,PrinterUtils.FontSizeIF.DailyPaperFontSize.L,false,"收款人实收签名:");
            addRowLine ++;
            // Title centred in a 72 mm cell starting 8 mm left of the text margin.
            PrintCenterTextInCell(_xPos-8,_yPos+4+4+4,72,PrinterUtils.FontSizeIF.DailyPaperFontSize.XXL,"销售日结算表");
            // Moves past the three header lines and the title: 10 + 4 + 4 + 4 + 2 + 4 = 28 mm.
            _yPos = _yPos + 4 + 4 + 4 + 2 + _rowSpacing;
            // Dereferenced without a null check; the summary info is required for the header
            // lines.
            DailyPrintBean.ThirdDailySummaryinfoBean thirdDailySummaryinfo = dailyPrintBean.getThirdDailySummaryinfo();

            addRowLine ++;
            PrintText(_xPos, _yPos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "门店:"+thirdDailySummaryinfo.getShopName());

            // getOutDate and getCreateTime are used as epoch milliseconds and printed as dates
            // only.
            times = new SimpleDateFormat("yyyy-MM-dd").format(new Date(thirdDailySummaryinfo.getOutDate()));
            PrintText(_xPos, _yPos + _rowSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "销售日:" + times);;
            times = new SimpleDateFormat("yyyy-MM-dd").format(new Date(thirdDailySummaryinfo.getCreateTime()));
            addRowLine ++;
            PrintText(_xPos + _secondColumn, _yPos + _rowSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "结账日:" + times);;

            // Operator and handler share a row; the left column is at _xPos and the right one
            // _secondColumn (43 mm) further.
            PrintText(_xPos, _yPos + _rowSpacing * 2, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "操作员:" + thirdDailySummaryinfo.getCreateUser());
            addRowLine ++;
            PrintText(_xPos + _secondColumn, _yPos + _rowSpacing * 2, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "经手人:" + thirdDailySummaryinfo.getCheckUser());

            PrintText(_xPos, _yPos + _rowSpacing * 3, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "商场报数:" + thirdDailySummaryinfo.getMarketAmount());
            times = "";
            if(null!=thirdDailySummaryinfo.getCheckTime()){
                // Check time is optional and held as a Double of epoch milliseconds; it is
                // converted only when present, otherwise the label prints with an empty value.
                times = new SimpleDateFormat("yyyy-MM-dd").format(new Date(((Double) thirdDailySummaryinfo.getCheckTime()).longValue()));
            }
            addRowLine ++;
            PrintText(_xPos + _secondColumn, _yPos + _rowSpacing * 3, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "对账时间:" + times);;

            addRowLine ++;
            PrintText(_xPos, _yPos + _rowSpacing * 4, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "工作小结:" + thirdDailySummaryinfo.getDailyLog());
            // Skips the four header rows plus one: y goes from 28 to 48, where the first rule is
            // drawn.
            _yPos +=(_rowSpacing*4+_rowSpacing);

            //一条横线
            Print_HLine(_xPos, _yPos, 72, _lineThick);
            // The -4 cancels the 4 mm the rows below add through _rowSpacing * 1, so the first
            // totals row lands 1 mm under the rule, at 49.
            _yPos += _rowLineSpacing - _rowSpacing;
            addRowLine ++;
            PrintText(_xPos, _yPos + _rowSpacing * 1, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "销售数量:" + dailyPrintBean.getSaleCount());
            addRowLine ++;
            PrintText(_xPos +_secondColumn, _yPos + _rowSpacing * 1, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "换货:" + dailyPrintBean.getExchangeAmount());

            PrintText(_xPos, _yPos + _rowSpacing * 2, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "零售:" + dailyPrintBean.getNormalSaleAmount());
            addRowLine ++;
            PrintText(_xPos +_secondColumn, _yPos + _rowSpacing * 2, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "其它销售:" + dailyPrintBean.getGrouponSaleAmount());

            PrintText(_xPos, _yPos + _rowSpacing * 3, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "收款总额:" + dailyPrintBean.getAmount());
            addRowLine ++;
            PrintText(_xPos +_secondColumn, _yPos + _rowSpacing * 3, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "退货:" + dailyPrintBean.getReturnAmount());

            PrintText(_xPos, _yPos + _rowSpacing * 4, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "期初现金:" + dailyPrintBean.getStartAmount());
            addRowLine ++;
            PrintText(_xPos +_secondColumn, _yPos + _rowSpacing * 4, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "现金增加:" + dailyPrintBean.getCashAmount());
            addRowLine ++;
            PrintText(_xPos, _yPos + _rowSpacing * 5, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "期末现金:" + dailyPrintBean.getEndAmount());
            // Six rows on from 45 puts the next rule at 69, one row below the closing-cash line at
            // 65.
            _yPos += _rowSpacing * 6;

            //一条横线
            Print_HLine(_xPos, _yPos, 72, _lineThick);
            addRowLine ++;
            PrintText(_xPos, _yPos + _rowLineSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.XL, true, "收款方式明细");
            // The section title takes one row plus the 1 mm gap: the rule under it is at 74.
            _yPos +=(_rowSpacing+_rowLineSpacing);
            //一条横线
            Print_HLine(_xPos, _yPos, 72, _lineThick);
            //以下按已添加行数定位，_yPos 改为相对行号的偏移
            _yPos += _rowLineSpacing - _rowSpacing * addRowLine;

            //收款方式明细
            DailyPrintBean.SalePaywayVoMapBean salePaywayVoMap = dailyPrintBean.getSalePaywayVoMap();
            // By here _yPos has been rebased to 15, so _yPos + 4 × addRowLine with the counter at
            // 15 gives 75, 1 mm under the rule at 74; every y below is _yPos + 4 × row.
            if (null != salePaywayVoMap && null != salePaywayVoMap.getRows() && salePaywayVoMap.getRows().size() > 0) {
                List<DailyPrintBean.SalePaywayVoMapBean.RowsBean> rows = salePaywayVoMap.getRows();
                int h = 1;
                int tempXpos = 0;
                // Stepped back by one because the first odd item steps it forward again, so the
                // first payment row uses row 15.
                addRowLine --;
                for (DailyPrintBean.SalePaywayVoMapBean.RowsBean r : rows) {
                    // Odd items start a new row in the left column, even ones share it 38 mm to
                    // the right: with 3 methods, items 1 and 2 print on row 15 and item 3 on row
                    // 16.
                    if (h%2==1) {
                        tempXpos = 0;
                        addRowLine ++;
                    } else {
                        tempXpos = 38;
                    }

                    PrintText(_xPos+tempXpos, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, r.getPayName()+":" + r.getPayAmount());
                    h ++;
                }
                // One more row before the closing rule, then _yPos gains 1 mm so the next title
                // clears the line; these 1 mm bumps accumulate section by section.
                addRowLine ++;
                Print_HLine(_xPos, _yPos + _rowSpacing * addRowLine, 72, _lineThick);
                _yPos +=(_rowLineSpacing);
            }

            //结算活动明细
            PrintText(_xPos, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.XL, true, "结算活动明细");
            // The section title takes its row, then the rule is drawn one row lower.
            addRowLine ++;
            Print_HLine(_xPos, _yPos + _rowSpacing * addRowLine, 72, _lineThick);
            _yPos +=(_rowLineSpacing);

            DailyPrintBean.PromotionVoMapBean promotionVoMap = dailyPrintBean.getPromotionVoMap();
            if (null != promotionVoMap && null != promotionVoMap.getRows() && promotionVoMap.getRows().size() > 0) {
                List<DailyPrintBean.PromotionVoMapBean.RowsBean> rows = promotionVoMap.getRows();
                for (DailyPrintBean.PromotionVoMapBean.RowsBean r : rows) {
                    // Promotion name at the left in the smaller font and its amount in the second
                    // column on the same row; addRowLine is raised between the two calls, hence
                    // the minus one for the amount.
                    PrintText(_xPos, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.N, false, r.getPromotionName());
                    addRowLine ++;
                    PrintText(_xPos + _secondColumn, _yPos + _rowSpacing * (addRowLine-1), PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, r.getPromotionAmount()+"");
                }
                // The rule and 1 mm bump are inside the check, so an empty promotion list leaves
                // only the title and its rule.
                Print_HLine(_xPos, _yPos + _rowSpacing * addRowLine, 72, _lineThick);
                _yPos +=(_rowLineSpacing);
            }

           //销售分类
            PrintText(_xPos, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.XL, true, "销售分类");
            addRowLine ++;
            Print_HLine(_xPos, _yPos + _rowSpacing * addRowLine, 72, _lineThick);
            _yPos +=(_rowLineSpacing);

            DailyPrintBean.CategoryVoMapBean categoryVoMap = dailyPrintBean.getCategoryVoMap();
            if (null != categoryVoMap && null != categoryVoMap.getRows() && categoryVoMap.getRows().size() > 0) {
                // Header and each row use three columns at 0, 30 and 50 mm from _xPos.
                PrintText(_xPos, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false,"类别");
                PrintText(_xPos + 30, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false,"数量");
                addRowLine ++;
                PrintText(_xPos + 30+20, _yPos + _rowSpacing * (addRowLine-1), PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false,"金额");

                List<DailyPrintBean.CategoryVoMapBean.RowsBean> rows = categoryVoMap.getRows();
                for (DailyPrintBean.CategoryVoMapBean.RowsBean r : rows) {
                    PrintText(_xPos, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false,r.getCategoryName());
                    PrintText(_xPos + 30, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, r.getQty()+"");
                    addRowLine ++;
                    PrintText(_xPos + 30+20, _yPos + _rowSpacing * (addRowLine-1), PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, r.getAmount()+"");
                }
                Print_HLine(_xPos, _yPos + _rowSpacing * addRowLine, 72, _lineThick);
                _yPos +=(_rowLineSpacing);
            }
            //品牌分类
            PrintText(_xPos, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.XL, true, "品牌分类");
            addRowLine ++;
            Print_HLine(_xPos, _yPos + _rowSpacing * addRowLine, 72, _lineThick);
            _yPos +=(_rowLineSpacing);

            DailyPrintBean.BrandUnitVoMapBean brandUnitVoMap = dailyPrintBean.getBrandUnitVoMap();
            // Brands are the last section; unlike the others it is not closed by a rule.
            if (null != brandUnitVoMap && null !=brandUnitVoMap.getRows() && brandUnitVoMap.getRows().size() > 0) {
                PrintText(_xPos, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false,"品牌");
                PrintText(_xPos + 30, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false,"数量");
                addRowLine ++;
                PrintText(_xPos + 30+20, _yPos + _rowSpacing * (addRowLine-1), PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false,"金额");

                List<DailyPrintBean.BrandUnitVoMapBean.RowsBean> rows = brandUnitVoMap.getRows();
                for (DailyPrintBean.BrandUnitVoMapBean.RowsBean r : rows) {
                    PrintText(_xPos, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, r.getBrandUnitName());
                    PrintText(_xPos + 30, _yPos + _rowSpacing * addRowLine, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, r.getQty()+"");
                    addRowLine ++;
                    PrintText(_xPos + 30+20, _yPos + _rowSpacing * (addRowLine-1), PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, r.getAmount()+"");
                }
            }

            SetCutter(1, true);
            return setPrinterEnd();

        } else {
            return false;
        }
    }


    /**
     * 打印日结单：nw-p114
     * @param dailyPrintBean
     */
    @SuppressLint("SimpleDateFormat")
    protected boolean printDailyPaperP114(DailyPrintBean dailyPrintBean) {
        // 每行4个点
        int _rowSpacing = 4;
        //每行间距
        int _rowLineSpacing = 1;
        //左侧默认位置
        int _firsrColumn = 4;
        //第二列相对左侧的偏移
        int _secondColumn = _firsrColumn + 2 + 49;
        //宽度
        int _rowWidth = 110 - 8;
        //线段厚度
        double _lineThick = 0.3;
        //起始Y点
        int Ypos = 10;
        // Prints the same daily settlement sheet as printDailyPaperP80 laid out for a wider page:
        // second column 55 mm in, rules 102 mm long, and three-column tables at 4, 54 and 84 mm.
        // Positions come from one running Ypos advanced in place inside each call's argument, so
        // the order of the calls is the layout. Returns false for a null bean, otherwise the
        // result of setPrinterEnd.
        if (dailyPrintBean != null) {
            //设置新的行数
            int lines = 0;
            //类别
            if (dailyPrintBean.getCategoryVoMap() != null
                    && dailyPrintBean.getCategoryVoMap().getRows() != null) {
                lines += dailyPrintBean.getCategoryVoMap().getRows().size();
            }
            //促销
            if (dailyPrintBean.getPromotionVoMap() != null
                    && dailyPrintBean.getPromotionVoMap().getRows() != null) {
                lines += dailyPrintBean.getPromotionVoMap().getRows().size();
            }
            //品牌
            if (dailyPrintBean.getBrandUnitVoMap() != null
                    && dailyPrintBean.getBrandUnitVoMap().getRows() != null) {
                lines += dailyPrintBean.getBrandUnitVoMap().getRows().size();
            }
            //支付
            if (dailyPrintBean.getSalePaywayVoMap() != null
                    && dailyPrintBean.getSalePaywayVoMap().getRows() != null) {
                // Payment methods count in pairs, rounded up: 5 methods add 6 rows, 4 add 4.
                lines += dailyPrintBean.getSalePaywayVoMap().getRows().size()
                        + dailyPrintBean.getSalePaywayVoMap().getRows().size() % 2;
            }
            // 88 mm fixed plus 4 mm per counted row; 25 mm more is added when the job starts.
            int _rowHeight = 88 + (lines * _rowSpacing);
            // Darkness 30, as on the 80 mm sheet.
            setPrinterAndDarkStart(_rowHeight + 25, 30);
            setDirection(0);

            // i drives the first two advances: i++ yields 0 then 1, so the first line stays at 10
            // and the second moves to 14.
            int i = 0;
            //打印当前时间
            String printDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
            PrintText(_firsrColumn, Ypos += (i++ * _rowSpacing), PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "Print:" + printDate);
            PrintText(_firsrColumn, Ypos += (i++ * _rowSpacing), PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "当班签名:");
            PrintText(_firsrColumn, Ypos += _rowSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "收款人实收签名:");
            // Title at a fixed x of 40 mm rather than in a centred cell; 6 mm follow before the
            // store line.
            PrintText(40.0, Ypos += _rowSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.XXL, true, "销售日结算表");
            //三方销售数据
            DailyPrintBean.ThirdDailySummaryinfoBean thirdDailySummaryinfo = dailyPrintBean.getThirdDailySummaryinfo();
            //门店
            PrintText(_firsrColumn, Ypos += 6, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "门店:" + thirdDailySummaryinfo.getShopName());
            //销售日期
            String outDateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date(thirdDailySummaryinfo.getOutDate()));
            //创建日期
            String createDateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(thirdDailySummaryinfo.getCreateTime()));
            // Sale date and settlement time share a row; the settlement time here includes the
            // time of day, unlike on the 80 mm sheet.
            PrintText(_firsrColumn, Ypos+=4, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "销售日:" + outDateStr);
            //结账日
            PrintText(_firsrColumn + _secondColumn, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "结账日:" + createDateStr);
            //操作员
            PrintText(_firsrColumn, Ypos+=4, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "操作员:" + thirdDailySummaryinfo.getCreateUser());
            //经手人
            PrintText(_firsrColumn + _secondColumn, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "经手人:" + thirdDailySummaryinfo.getCheckUser());
            //商场报数
            PrintText(_firsrColumn, Ypos+=4, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "商场报数:" + thirdDailySummaryinfo.getMarketAmount());
            //对账时间
            String checkTimeStr = "";
            if (thirdDailySummaryinfo.getCheckTime() != null) {
                // Check time is held as a Double of epoch milliseconds and formatted only when
                // present; otherwise the label prints with an empty value.
                checkTimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(((Double) thirdDailySummaryinfo.getCheckTime()).longValue()));
            }
            PrintText(_firsrColumn + _secondColumn, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "对账时间:" + checkTimeStr);
            //工作小结
            PrintText(_firsrColumn, Ypos+=4, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "工作小结:" + thirdDailySummaryinfo.getDailyLog());
            //虚线
            Print_HLine(_firsrColumn, Ypos+=_rowSpacing, _rowWidth, _lineThick);

            //销售总额
            PrintText(_firsrColumn, Ypos+=_rowLineSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "销售数量:" + dailyPrintBean.getSaleCount());
            // Second-column values reuse the Ypos just set by the left-column call on the line
            // above.
            PrintText(_firsrColumn + _secondColumn, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "换货:" + dailyPrintBean.getExchangeAmount());

            PrintText(_firsrColumn, Ypos+=4, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "零售:" + dailyPrintBean.getNormalSaleAmount());
            PrintText(_firsrColumn + _secondColumn, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "其它销售:" + dailyPrintBean.getGrouponSaleAmount());

            PrintText(_firsrColumn, Ypos+=4, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "收款总额:" + dailyPrintBean.getAmount());
            PrintText(_firsrColumn + _secondColumn, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "退货:" + dailyPrintBean.getReturnAmount());

            PrintText(_firsrColumn, Ypos+=4, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "期初现金:" + dailyPrintBean.getStartAmount());
            PrintText(_firsrColumn + _secondColumn, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "现金增加:" + dailyPrintBean.getCashAmount());

            PrintText(_firsrColumn, Ypos+=4, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "期末现金:" + dailyPrintBean.getEndAmount());
            //虚线
            Print_HLine(_firsrColumn, Ypos+=_rowSpacing, _rowWidth, _lineThick);

            //收款明细
            PrintText(_firsrColumn, Ypos+=_rowLineSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.XL, true, "收款方式明细");
            // Section rules sit 4 mm below their titles.
            Print_HLine(_firsrColumn, Ypos+=4, _rowWidth, _lineThick);
            //获取支付方式
            DailyPrintBean.SalePaywayVoMapBean salePaywayVoMap = dailyPrintBean.getSalePaywayVoMap();
            // Skipped entirely for no payment methods, including its closing rule.
            if (salePaywayVoMap != null && salePaywayVoMap.getRows() != null && salePaywayVoMap.getRows().size() > 0) {
                // 第一行紧贴分隔线
                Ypos += _rowLineSpacing - _rowSpacing;
                // i restarts at 1; odd items advance a row and print at the left, even ones print
                // in the second column of the same row: items 1 and 2 share a row, item 3 starts
                // the next.
                i = 1;
                for (DailyPrintBean.SalePaywayVoMapBean.RowsBean rowsBean: salePaywayVoMap.getRows()) {
                    // 每行两列，奇数项换行
                    if (i % 2 == 1) {
                        // Before this loop Ypos was pulled back one row, so the first odd item's 4
                        // mm advance lands 1 mm below the rule.
                        Ypos += _rowSpacing;
                    }
                    // i++ is evaluated inside the x argument, so the parity test sees the value
                    // before the increment and the next item sees the next value.
                    PrintText(_firsrColumn + (i++%2 == 1? 0:_secondColumn), Ypos,
                            PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, rowsBean.getPayName() + ":" + rowsBean.getPayAmount());
                }
                // 4 mm below the last row; each following section title then adds 1 mm before its
                // text.
                Print_HLine(_firsrColumn, Ypos+=4, _rowWidth, _lineThick);
            }

            //结算活动明细
            PrintText(_firsrColumn, Ypos+=_rowLineSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.XL, true, "结算活动明细");
            Print_HLine(_firsrColumn, Ypos+=4, _rowWidth, _lineThick);
            //获取活动支付
            DailyPrintBean.PromotionVoMapBean promotionVoMap = dailyPrintBean.getPromotionVoMap();
            if (promotionVoMap != null && promotionVoMap.getRows() != null && promotionVoMap.getRows().size() > 0) {
                // 第一行紧贴分隔线
                Ypos += _rowLineSpacing - _rowSpacing;
                for (DailyPrintBean.PromotionVoMapBean.RowsBean rowBean: promotionVoMap.getRows()) {
                    PrintText(_firsrColumn, Ypos+=_rowSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.N, false, rowBean.getPromotionName());
                    // Promotion amounts go at a fixed 84 mm, the same x as the table amount
                    // columns.
                    PrintText(84, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "" + rowBean.getPromotionAmount());
                }
                Print_HLine(_firsrColumn, Ypos+=4, _rowWidth, _lineThick);
            }

            //表头
            PrintText(_firsrColumn, Ypos+=_rowLineSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.XL, true, "销售分类");
            Print_HLine(_firsrColumn, Ypos+=4, _rowWidth, _lineThick);
            //获取类别
            DailyPrintBean.CategoryVoMapBean categoryVoMap = dailyPrintBean.getCategoryVoMap();
            if (categoryVoMap != null && categoryVoMap.getRows() != null && categoryVoMap.getRows().size() > 0) {
                // The header row is placed 1 mm below the rule, and each item row then advances 4
                // mm.
                PrintText(_firsrColumn, Ypos+=_rowLineSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "类别");
                PrintText(54, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "数量");
                PrintText(84, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "金额");
                for (DailyPrintBean.CategoryVoMapBean.RowsBean rowBean: categoryVoMap.getRows()) {
                    PrintText(_firsrColumn, Ypos+=_rowSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, rowBean.getCategoryName());
                    PrintText(54, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "" + rowBean.getQty());
                    PrintText(84, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "" + rowBean.getAmount());
                }
                Print_HLine(_firsrColumn, Ypos+=4, _rowWidth, _lineThick);
            }

            PrintText(_firsrColumn, Ypos+=_rowLineSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.XL, true, "品牌分类");
            Print_HLine(_firsrColumn, Ypos+=4, _rowWidth, _lineThick);
            DailyPrintBean.BrandUnitVoMapBean brandUnitVoMap = dailyPrintBean.getBrandUnitVoMap();
            // Brands close without a rule, as on the 80 mm sheet.
            if (brandUnitVoMap != null && brandUnitVoMap.getRows() != null && brandUnitVoMap.getRows().size() > 0) {
                PrintText(_firsrColumn, Ypos+=_rowLineSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "品牌");
                PrintText(54, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "数量");
                PrintText(84, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "金额");
                for (DailyPrintBean.BrandUnitVoMapBean.RowsBean rowBean: brandUnitVoMap.getRows()) {
                    PrintText(_firsrColumn, Ypos+=_rowSpacing, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, rowBean.getBrandUnitName());
                    PrintText(54, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "" + rowBean.getQty());
                    PrintText(84, Ypos, PrinterUtils.FontSizeIF.DailyPaperFontSize.L, false, "" + rowBean.getAmount());
                }
            }
            SetCutter(1, true);// 设置裁切

            return setPrinterEnd();
        }
        return false;
    }


    /**
     * Prints a repair slip sideways on a 300 mm page: a framed table of labels with their values
     * beside them, a side band with title, repair-number barcode, print time, print count and shop
     * phone, and the repair content wrapped after the table. Input is a JSON string with
     * mendContent, shopTel and a saleMend object; codes for take-back method, repair type,
     * urgency, status and result are turned into Chinese words first. Returns false for empty
     * input, a missing saleMend or a JSONException, otherwise the result of setPrinterEnd.
     */
    protected boolean printRepairOrder(String result) {
        if(TextUtils.isEmpty(result)) {
            return false;
        }

        try {
            JSONObject json = new JSONObject(result);
            if(json == null) {
                return false;
            }

            // 维修记录
            String mendContent = json.optString("mendContent");
            String shopTel = getTextValue(json.optString("shopTel"));

            // All slip fields come from saleMend; its absence returns false before any job starts.
            JSONObject saleMendJson = json.optJSONObject("saleMend");

            if(saleMendJson == null) {
                return false;
            }

            // 打印次数 大于0:重打
            String printCount = (saleMendJson.optInt("printCount") > 0) ? "重打" : "1";

            // 维修单号
            String mendNo = saleMendJson.optString("mendNo");

            // 取鞋方式 1-自提 其他-快递
            String takeShoesType = (saleMendJson.optInt("takeShoesType") == 1) ? "自提" : "快递";

            // 客户姓名
            String customerName = saleMendJson.optString("customerName");

            // 商品编码
            String itemCode = saleMendJson.optString("itemCode");

            // 送修单位
            String mendUnitName = saleMendJson.optString("mendUnitName");

            // 维修方式 1：合作维修 2：地区维修 3：工厂维修
            int mendType = saleMendJson.optInt("mendType");
            // A ready-made mendTypeStr wins; only when it is empty is the numeric mendType mapped,
            // and values outside 1–3 stay empty.
            String mendTypeStr = saleMendJson.optString("mendTypeStr");
            if (isEmpty(mendTypeStr)) {
                switch (mendType) {
                    case 1:
                        mendTypeStr = "合作维修";
                        break;
                    case 2:
                        mendTypeStr = "地区维修";
                        break;
                    case 3:
                        mendTypeStr = "工厂维修";
                        break;
                }
            }

            // 预计天数
            String expectMendDays = getTextValue(saleMendJson.optString("expectMendDays"));

            // 实际费用
            String amount = getTextValue(saleMendJson.optString("amount"));

            // 制单时间
            String createTime = DateUtil.date(saleMendJson.optLong("createTime"));

            // 销售单号
            String orderNo = saleMendJson.optString("orderNo");

            // 紧急度 2-紧急 其他-一般
            String emergencyDegree = saleMendJson.optInt("emergencyDegree") == 2 ? "紧急" : "一般";

            String customerTelno = getTextValue(saleMendJson.optString("customerTelno"));

            // 尺码
            String sizeNo = saleMendJson.optString("sizeNo");

            // 维修站
            String mendStation = saleMendJson.optString("mendStation");

            // 预计费用
            String expectAmount = getTextValue(saleMendJson.optString("expectAmount"));

            // 成功/失败
            String mendStatus = saleMendJson.optString("mendStatus");
            // "0" maps to success, the literal text "null" to an empty value, and any other value,
            // including the empty string optString gives for a missing key, to failure.
            if (mendStatus != null) {
                if (mendStatus.equals("0")) {
                    mendStatus = "成功";
                } else if (!mendStatus.equalsIgnoreCase("null")) {
                    mendStatus = "失败";
                } else {
                    mendStatus = "";
                }
            } else {
                mendStatus = "";
            }

            // 接收时间
            String storeReceiveDate = "";
            // Receive date only for a positive timestamp; a missing key gives 0 and leaves it
            // empty.
            long _storeReceiveDate = saleMendJson.optLong("storeReceiveDate");
            if (_storeReceiveDate > 0) {
                storeReceiveDate = DateUtil.date(_storeReceiveDate);
            }

            // 销售日期
            String outDate = getTextValue(saleMendJson.optString("outDate"));

            // 会员
            String memberNo = getTextValue(saleMendJson.optString("memberName"));

            // 联系地址
            String customerAddress = getTextValue(saleMendJson.optString("customerAddress"));

            // 品牌
            String brandName = saleMendJson.optString("brandName");

            // 维修原因
            String mendReason = saleMendJson.optString("mendReason");

            // 送修备注
            String mendRemarks = getTextValue(saleMendJson.optString("mendRemarks"));

            // 维修人
            String mendPerson = getTextValue(saleMendJson.optString("mendPerson"));

            // 失败原因
            String failReason = getTextValue(saleMendJson.optString("failReason"));

            // 返回时间
            String storeReturnDate = saleMendJson.optString("storeReturnDate");
            // The return date is tested as text first, so a missing key or a JSON null, which
            // optString renders as "null", prints empty; only then is it read as a long.
            if (!TextUtils.isEmpty(storeReturnDate) && !storeReturnDate.equals("null")) {
                storeReturnDate = DateUtil.date(saleMendJson.optLong("storeReturnDate"));
            } else {
                storeReturnDate = "";
            }

            // 维修状态 0.制单 1.待修 2.已维修 4.取走 5.作废
            String mendResult = "";
            // Result codes 0, 1, 2, 4 and 5 have labels; 3 and any other value print empty.
            switch (saleMendJson.optInt("mendResult")) {
                case 0:
                    mendResult = "制单";
                    break;

                case 1:
                    mendResult = "待修";
                    break;

                case 2:
                    mendResult = "已维修";
                    break;

                case 4:
                    mendResult = "取走";
                    break;

                case 5:
                    mendResult = "作废";
                    break;
            }

            // 送修人
            String sendMendPerson = getTextValue(saleMendJson.optString("sendMendPerson"));

            // 经办人
            String receiveMendPerson = getTextValue(saleMendJson.optString("receiveMendPerson"));

            // 实际天数
            String mendDays = getTextValue(saleMendJson.optString("mendDays"));

            // x and y are reused below as column counter and offset along the paper for each
            // block.
            int x = 0;
            int y = 0;

            // All geometry below is in millimetres from (mX_80, 15), in the sideways orientation.
            double mX = mX_80;
            double mY = 15;

            // 外框高度、宽度，表格区高度，列宽，行高
            double frameHeight = 270;
            // Frame is 55 across and 270 long; the table takes the first 200 and the repair
            // content the rest; columns are 6 apart and each value goes 15 further along than its
            // label.
            double frameWidth = 55;
            double tableHeight = 200;
            double colWidth = 6;
            double rowHeight = 15;

            double widthLineWeight_1 = 0.3;

            // Fixed 300 mm page at darkness 10, longer than the 285 mm the frame reaches.
            setPrinterAndDarkStart(300, 10);

            // 设置打印方向
            setDirection(1);

            // 大框数据
            Print_VLine(mX, mY, frameHeight, widthLineWeight_1);
            // Outer frame: two long sides and the two ends.
            Print_VLine(mX + frameWidth, mY, frameHeight, widthLineWeight_1);
            Print_HLine(mX, mY, frameWidth, widthLineWeight_1);
            Print_HLine(mX, mY + frameHeight, frameWidth, widthLineWeight_1);
            // This cross line separates the 200 mm table from the content area after it.
            Print_HLine(mX, mY + tableHeight, frameWidth, widthLineWeight_1);

            // 标签
            for (int i = 1; i <= 8; i++) {
                // Eight column dividers at 6 mm steps, from 6 to 48 inside the 55 mm frame.
                Print_VLine(i * colWidth + mX, mY, tableHeight, widthLineWeight_1);
            }

            // y now walks along the table: a full rule at 15 under the first labels.
            y += 15;
            Print_HLine(mX, mY + y, frameWidth, widthLineWeight_1);

            y += 35;
            // Two partial rules per pass, spanning 0–24 and 30–55 mm across, so the column between
            // 24 and 30 stays unbroken; drawn at 50 and 65.
            for (int i = 1; i <= 2; i++) {
                Print_HLine(mX, mY + y, colWidth * 4, widthLineWeight_1);
                Print_HLine(5 * colWidth + mX, mY + y, 4 * colWidth + 1, widthLineWeight_1);
                y += rowHeight;
            }

            // Full rules at 100 and 115 mark the start of the third label block.
            y += 20;
            Print_HLine(mX, mY + y, frameWidth, widthLineWeight_1);
            y += rowHeight;
            Print_HLine(mX, mY + y, frameWidth, widthLineWeight_1);

            // From 160, short rules in three column groups at 160 and 175 split only those cells.
            y += 45;
            for (int i = 1; i <= 2; i++) {
                Print_HLine(2 * colWidth + mX, mY + y, colWidth, widthLineWeight_1);
                Print_HLine(5 * colWidth + mX, mY + y, colWidth, widthLineWeight_1);
                Print_HLine(7 * colWidth + mX, mY + y, 2 * colWidth + 1, widthLineWeight_1);
                y += rowHeight;
            }

            // Side band beyond the frame: x is measured from the frame's far side, the title 60 mm
            // along and the barcode 120.
            x = 11;
            y = 0;
            y += 60;
            PrintText(mX + frameWidth + x, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XXL, true, "维修单");

            x = 3;
            y += 60;
            // The repair number appears as a barcode in the side band and again as text in the
            // first table column.
            PrintCode128(mX + frameWidth + x, mY + y, 10, PrinterUtils.Code128Type.T1, false, mendNo);

            x = 3;
            y = 0;
            // Print time is taken now, not from the data.
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
            y += 10;
            PrintText(mX + frameWidth + x, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "打印时间: " + date);
            y += 42;
            PrintText(mX + frameWidth + x, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "打印次数: " + printCount);
            y += 24;
            PrintText(mX + frameWidth + x, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "店铺电话: " + shopTel);

            // 标签数据(竖)
            x = 0;
            // y = 1 puts the labels 1 mm inside the frame edge.
            y = 1;
            // Labels run in columns from 49 mm inward at 6 mm steps (x counts columns), each label
            // at y and its value 15 mm further, matching the rules drawn above.
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "维修单号:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, mendNo);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "取鞋方式:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, takeShoesType);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "客户姓名:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, customerName);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "商品编码:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, itemCode);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "送修单位:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, mendUnitName);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "维修方式:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, getNoNullText(mendTypeStr));

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "预计天数:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, expectMendDays);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "实际费用:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, amount);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "制单时间:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, createTime);

            x = 0;
            // Second label block starts 50 mm further along the table.
            y += 35 + 15;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "销售单号:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, orderNo);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "紧急度:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, emergencyDegree);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "联系方式:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, customerTelno);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "尺码:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, sizeNo);

            // x += 2 leaves the next column position empty before the repair station.
            x += 2;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "维修站:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, mendStation);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "预计费用:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, expectAmount);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "维修结果:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, mendStatus);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "接收时间:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, storeReceiveDate);

            x = 0;
            y += 35 + 15;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "销售日期:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, outDate);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "会员:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, memberNo);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "联系地址:");
            // The address value alone uses the smaller L size.
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.L, false, customerAddress);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "品牌:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, brandName);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "维修原因:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, mendReason);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "送修备注:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, mendRemarks);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "维修人:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, mendPerson);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "失败原因:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, failReason);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "返回时间:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, storeReturnDate);

            x = 0;
            // Last block starts 60 mm after the previous one, at 161.
            y += 45 + 15;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "维修状态:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, mendResult);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "送修人:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, sendMendPerson);

            // Steps of 2 and 3 place these two labels on columns further apart than their
            // neighbours.
            x += 2;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "经办人:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, receiveMendPerson);

            x += 3;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "实际天数:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, mendDays);

            // 维修内容按每行 72 宽度换行，打印在表格下方
            List<String> mcForLine = getTextLineFeed(mendContent,4 * 11 + 28);
            // getTextLineFeed is given a width of 4 × 11 + 28 = 72; each returned line is printed
            // 4 mm further in, just past the 200 mm table line.
            x = 0;
            for(String mcStr : mcForLine) {
                PrintText(1 + mX + 50 - x * 4, mY + tableHeight + 1, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, mcStr);
                x += 1;
            }

            SetCutter(1, true);
            return setPrinterEnd();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * TMS维修单打印 5厘米纸Z编码*/
    //维修单
    protected boolean printTMSRepairOrder2(String url) {
        // Prints a repair shipping label from a JSON string: a framed QR code, brand, send date
        // and a repair tag, then either box and quantity counts, item, location and a
        // repair-number barcode for ordinary orders, or item, quantity, repair number and a
        // wrapped shop block for the other kind. Returns false for empty input, a missing saleMend
        // or a JSONException, otherwise the result of setPrinterEnd.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(url);//json对象，自己解析
            String locateAreaName = getTextValue(object.optString("locateAreaName"));//定位区
            String unloadPointName = getTextValue(object.optString("unloadPointName"));//卸货点
            String brandUnitNo = object.optString("brandUnitNo");//品牌
            String qrcode = object.optString("qrcode");//二维码
            String shopAddress = object.optString("shopAddress");//门店地址
            JSONObject saleMend = object.optJSONObject("saleMend");
            if (saleMend == null) {
                return false;
            }  //售后信息为空
            String mendStation = saleMend.optString("mendStation");//维修站点
            String mendStationNo = saleMend.optString("mendStationNo");//站点编号
            String mendUnitName = saleMend.optString("mendUnitName");//商家名称
            String mendUnitNo = saleMend.optString("mendUnitNo");//商家编号
            String mendNo = saleMend.optString("mendNo");//售后单号
            String mendRemarks = getTextValue(saleMend.optString("mendRemarks"));//备注
            long sndDate = saleMend.optLong("storeSndDate");//date类型时间戳
            String storeSndDate = "";
            // Send date printed only for a positive timestamp; a missing key gives 0 and an empty
            // date.
            if (sndDate > 0) {
                storeSndDate = DateUtil.date(sndDate);
            }
            String itemCode = saleMend.optString("itemCode");//货号
            String sizeNo = saleMend.optString("sizeNo");//尺码
            String mendAssistantName = saleMend.optString("mendAssistantName");//门店导购
            String sendMendPerson = saleMend.optString("sendMendPerson");//门店送货人员
            int mendType = saleMend.optInt("mendType");//售后类型
            String factoryType = saleMend.optString("factoryType");//厂商类型
            boolean isCommonOrder = true;
            // Only mendType 3 with factoryType "1" counts as not ordinary; mendType 3 with any
            // other factory type still prints the ordinary layout.
            if (3 == mendType) {
                if ("1".equals(factoryType)) {
                    isCommonOrder = false;//不是普通单子
                }
            }
            // Fixed 60 mm label at darkness 10.
            setPrinterAndDarkStart(60, 10);
            setDirection(0);
            int xMax = mX_80;
            final int x = xMax + 3;
            int top = 3;
            int space = 2;
            // A 24.5 mm square frame with 0.7 mm rules around the 20 mm QR code, which is drawn 2
            // mm inside it.
            Print_HLine(x, top, 24.5, 0.7);
            Print_HLine(x, top + 24, 24.5, 0.7);
            Print_VLine(x, top, 24.5, 0.7);
            Print_VLine(x + 24, top, 24.5, 0.7);
            //二维码
            Print_QRCode(x + space, 2 + top, 20, qrcode);
            //品牌名称
            printTextByBitmap(x + 25 + space, top + 2, 46f, true, brandUnitNo);
            //日期
            PrintText(x + 36 + space, top + 2, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, storeSndDate);
            //三包鞋
            printTextByBitmap(x + 43, top + 6, 36, true, "三包鞋");
            // Ordinary orders list box and quantity counts of 1, item and size, and the location;
            // the other layout lists item, quantity and repair number.
            if (isCommonOrder) {
                //箱数
                PrintText(x + 25 + space, top + 13, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "箱数：1");
                //数量
                PrintText(x + 25 + 18 + space, top + 13, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "数量：1");
                //货号
                PrintText(x + 25 + space, top + 13 + 4, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.N, false, "货号：" + itemCode + " 尺码：" + sizeNo);
                //定位区
                PrintText(x + 25 + space, top + 21, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "定位区：" + (TextUtils.isEmpty(locateAreaName) ? "" : locateAreaName));
            } else {
                //货号
                PrintText(x + 25 + space, top + 13, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.N, false, "货号：" + itemCode + "  " + sizeNo);
                //数量
                PrintText(x + 25 + space, top + 13 + 4, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "数量：1");
                //单号
                PrintText(x + 25 + space, top + 21, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "单号：" + getNoNullText(mendNo));
            }

            //发货方
            PrintText(x + space, top + 2 + 24, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "发：" + mendUnitNo + " - " + mendUnitName);
            //收货方
            if (isCommonOrder) {//普通维修
                // Ordinary orders show the repair station as receiver, the unload point and a
                // barcode of the repair number; the barcode starts 2 mm above its caption so the
                // caption sits beside it.
                PrintText(x + space, top + 2 + 28, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "收：" + mendStationNo + " - " + mendStation);
                //卸货点
                PrintText(x + space, top + 2 + 32, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "卸货点：" + (TextUtils.isEmpty(unloadPointName) ? "" : unloadPointName));
                //单号
                PrintText(x + space, top + 2 + 38, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "单号：");
                //条形码
                PrintCode128(x + space + 15, top + 2 + 36, 8, PrinterUtils.Code128Type.T1, true, mendNo);
            } else {
                //门店导购
                //门店地址
                //门店送货人员
                printTextLineFeedByBitmap(x + space, top + 2 + 28, 65, 20, false,
                        getNoNullText(shopAddress) + "\n" + getNoNullText(mendAssistantName) + " " + getNoNullText(sendMendPerson));

            }

            //备注
            PrintText(x + space, top + 2 + 24 + 24, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "备注：" + getNoNullText(mendRemarks));
            SetCutter(1, true);
            return setPrinterEnd();
        } catch (JSONException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Prints an unframed variant of the repair shipping label: QR code, brand, item and quantity,
     * then sender, receiver, location and a repair-number barcode for ordinary orders, or number,
     * sender, supplier and a wrapped shop block otherwise, and finally a reason line. Every
     * mendType other than 3 is ordinary here, whatever the factory type. Returns false for empty
     * input, a missing saleMend or a JSONException, otherwise the result of setPrinterEnd.
     */
    protected boolean printTMSRepairOrder(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(url);//json对象，自己解析
            String locateAreaName = getTextValue(object.optString("locateAreaName"));//定位区
            String unloadPointName = getTextValue(object.optString("unloadPointName"));//卸货点
            String brandUnitNo = object.optString("brandUnitNo");//品牌
            String qrcode = object.optString("qrcode");//二维码
            String shopAddress = object.optString("shopAddress");//门店地址
            JSONObject saleMend = object.optJSONObject("saleMend");
            if (saleMend == null) {
                return false;
            }  //售后信息为空
            String mendStation = saleMend.optString("mendStation");//维修站点
            String mendStationNo = saleMend.optString("mendStationNo");//站点编号
            String mendUnitName = saleMend.optString("mendUnitName");//商家名称
            String mendUnitNo = saleMend.optString("mendUnitNo");//商家编号
            String mendNo = saleMend.optString("mendNo");//售后单号
            String mendRemarks = getTextValue(saleMend.optString("mendRemarks"));//备注
            String mendReason = getTextValue(saleMend.optString("mendReason"));//维修原因
            long sndDate = saleMend.optLong("storeSndDate");//date类型时间戳
            if (sndDate > 0) {
                DateUtil.date(sndDate);
            }
            String itemCode = saleMend.optString("itemCode");//货号
            String sizeNo = saleMend.optString("sizeNo");//尺码
            String mendAssistantName = saleMend.optString("mendAssistantName");//门店导购
            String sendMendPerson = saleMend.optString("sendMendPerson");//门店送货人员
            String supplierName = saleMend.optString("supplierName");//维修商
            int mendType = saleMend.optInt("mendType");//售后类型
            saleMend.optString("factoryType");//厂商类型
            boolean isCommonOrder = true;
            if (3 == mendType) {
                isCommonOrder = false;
            }
            // Darkness 15 here, against 10 in the framed variant.
            setPrinterAndDarkStart(60, 15);
            setDirection(0);
            int xMax = mX_80;
            final int x = xMax + 0;
            int space = 2;
            //二维码
            Print_QRCode(x + space, 2 + 3, 20, qrcode);
            //品牌名称
            PrintText(x + 24, 5, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.XXXL, true, brandUnitNo);
            //三包
            PrintText(x + 24 + 15, 5, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.XXXL, true, "三包");

            // Both branches print the same item and quantity lines; the layouts differ only from
            // the sender block on.
            if (isCommonOrder) {
                //货号
                PrintText(x + 24, 3 + 11, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, itemCode + "    " + sizeNo);
                //数量
                PrintText(x + 24, 3 + 15, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "数量：1");
            } else {
                //货号
                PrintText(x + 24, 3 + 11, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, itemCode + "    " + sizeNo);
                //数量
                PrintText(x + 24, 3 + 15, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "数量：1");
            }

            // In the ordinary layout the barcode is placed 2 mm above its caption line and 14 mm
            // in, so the caption sits at its left.
            if (isCommonOrder) {//普通维修
                //发货方
                PrintText(x + space, 24 + 3, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "发：" + mendUnitNo + " - " + mendUnitName);
                //收货方
                PrintText(x + space, 24 + 3 + 4, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "收：" + mendStationNo + " - " + mendStation + "(维修站)");
                //定位区&&卸货点
                PrintText(x + space, 24 + 3 + 8, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "定位区：" + (TextUtils.isEmpty(locateAreaName) ? "     " : locateAreaName) + "   卸货点：" + (TextUtils.isEmpty(unloadPointName) ? "" : unloadPointName));
                //单号==箱号
                PrintText(x + space, 24 + 3 + 14, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "箱号/单号：");

                //条形码
                PrintCode128(x + 14 + space, 24 + 3 + 12, 8, PrinterUtils.Code128Type.T1, true, mendNo);
            } else {
                //单号
                PrintText(x + space, 24 + 3, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "单号：" + getNoNullText(mendNo));
                //发货方
                PrintText(x + space, 24 + 3 + 4, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "发：" + mendUnitNo + " - " + mendUnitName);
                //收货方
                PrintText(x + space, 24 + 3 + 8, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "收：" + getNoNullText(supplierName));
                //门店导购
                //门店地址
                //门店送货人员
                printTextLineFeedByBitmap(x + space, 24 + 3 + 12, 65, 20, false,
                        getNoNullText(shopAddress) + "\n" + getNoNullText(mendAssistantName) + " " + getNoNullText(sendMendPerson));
            }
            //维修原因
            PrintText(x + space, 3 + 24 + 24, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "原因：" + mendReason + "，" + getNoNullText(mendRemarks));
            // Reason and remarks are joined by a full-width comma.
            SetCutter(1, true);
            return setPrinterEnd();
        } catch (JSONException ex) {
            ex.printStackTrace();
            return false;
        }
    }


    /**
     * 打印调转 标签
     */
    protected boolean barcodeTMSPrint(TransferTmsBean isPrintBean) {
        // Prints a transfer box label from a TransferTmsBean inside a 67 by 55 mm frame: QR code
        // of the barcode content, two-character brand, audit date, bill type, recall target, box
        // index, delivery mode, quantity, location and unload point, sender, receiver and ordering
        // unit, a bill-number barcode and the remark. Returns false for null input or any
        // exception, such as a brand code shorter than two characters; otherwise the result of
        // setPrinterEnd.
        if (null == isPrintBean) {
            return false;
        }
        try {
            setPrinterAndDarkStart(60, 10);
            setDirection(0);
            int xMax = mX_80;

            final int x = xMax + 3;
            int top = 3;
            int space = 2;
            int wh = 67;
            int height = 55;
            double lineThick = 0.3;
            // Frame 67 by 55 mm with 0.3 mm rules.
            Print_HLine(x, top, wh, lineThick);
            Print_HLine(x, top + height, wh, lineThick);
            Print_VLine(x, top, height, lineThick);
            Print_VLine(x + wh, top, height, lineThick);

            //二维码：条形码
            String code = isPrintBean.getBarcodeContent();
            // QR code 20 mm square, 2 mm inside the frame's top-left; the text columns start 22 mm
            // in, just past it.
            Print_QRCode(x + space, top + 2, 20, code);


            //品牌名称
            PrintText(x + space + 22, top + 2, PrinterUtils.FontSizeIF.TransferTMSFontSize.XXXL, true,
                    isPrintBean.getBrandNo().substring(0, 2));//品牌
            //发货时间
            PrintText(x + space + 22 + 17, top + 2, PrinterUtils.FontSizeIF.TransferTMSFontSize.L,
                    false, DateUtil.date(isPrintBean.getOutAuditTime()));
            //门店信息
            String shopNo = isPrintBean.getStoreNo();
            String shopName = isPrintBean.getStoreName();
            String paymentName = isPrintBean.getBillType();//单据类型
            // The bill type shares the header line with brand and date, 7 mm right of the brand.
            PrintText(x + space + 7 + 22, top + 2, PrinterUtils.FontSizeIF.TransferTMSFontSize.XXL, true, paymentName);
            //目的门店
            PrintText(x + space, top + 2 + 25, PrinterUtils.FontSizeIF.TransferTMSFontSize.L, false,
                    "收：" + shopNo + "-" + shopName);

            String recallTargetBillNo=isPrintBean.getRecallTargetOrderUnitNo();
            // The recall target is printed under the date only when present.
            if(!isEmpty(recallTargetBillNo)){
                PrintText(x + space + 22+17, top + 6, PrinterUtils.FontSizeIF.TransferTMSFontSize.L, false,
                        recallTargetBillNo);
            }

            //箱数
            int boxNums= isPrintBean.getAllBoxNum();
            int number = isPrintBean.getNumber();
            // Box index over box count, for example 2/5.
            PrintText(x + space + 22, top + 2 + 8, PrinterUtils.FontSizeIF.TransferTMSFontSize.L,
                    false, "箱数：" + number + "/" + boxNums);
            //配送方式
            PrintText(x + space + 22+25, top + 2 + 8+1, PrinterUtils.FontSizeIF.TransferTMSFontSize.L,
                    false, isPrintBean.getLogisticsModeName());

            //数量
            PrintText(x + space + 22, top + 2 + 11, PrinterUtils.FontSizeIF.TransferTMSFontSize.L, false,
                    "数量：" + isPrintBean.getSumQty());

            String locateAreaName = isPrintBean.getLocateAreaName();//定位区
            String unloadPointName = isPrintBean.getUnloadPointName();//卸货点
            // An empty location or unload point prints a single space after its label.
            PrintText(x + space + 22, top + 2 + 14, PrinterUtils.FontSizeIF.TransferTMSFontSize.L, false,
                    "定位区：" + (isEmpty(locateAreaName) ? " " : locateAreaName));
            PrintText(x + space + 22, top + 2 + 17, PrinterUtils.FontSizeIF.TransferTMSFontSize.L, false,
                    "卸货点：" + (isEmpty(unloadPointName) ? " " : unloadPointName));


            //来源门店
            String shopNoFrom = isPrintBean.getStoreNoFrom();
            String shopNameFrom = isPrintBean.getStoreNameFrom();
            String orderUnitName = isPrintBean.getOrderUnitName();
            PrintText(x + space, top + 2 + 21, PrinterUtils.FontSizeIF.TransferTMSFontSize.L, false, "发：" + shopNoFrom + "-" + shopNameFrom);
            // Receiving unit line at 34, under the receiver at 30 and the sender at 26.
            PrintText(x + space, top + 2 + 29, PrinterUtils.FontSizeIF.TransferTMSFontSize.L, false, "收方货管单位：" + orderUnitName);

            //出库单号
            String outNo = isPrintBean.getBillNo();
            // Caption 3 mm below the top of the 8-high barcode that starts 9 mm to its right.
            PrintText(x + space, top + 2 + 24 + 13, PrinterUtils.FontSizeIF.TransferTMSFontSize.L, false, "单号：");
            //条形码
            PrintCode128(x + space + 9, top + 2 + 24 + 10, 8, PrinterUtils.Code128Type.T1, true, outNo);
            //备注
            String outnoticescode = isPrintBean.getSendOutRemark();
            PrintText(x + space, top + 2 + 24 + 22, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false,
                    "备注：" + (isEmpty(outnoticescode) ? " " : outnoticescode));

            SetCutter(1, true);
            return setPrinterEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 打印退厂打印标签
     */
    protected boolean printReturnLabel2(OutFactoryLableBean bean) {
        // Prints a return-to-factory label: QR code, brand, date, a repair tag, item and size,
        // supplier, origin, sale and return dates, one line per quality reason, an optional
        // wrapped remark, the bill number and a wrapped shop address block. Returns false for null
        // input or any exception, otherwise the result of setPrinterEnd.
        if (bean == null) {
            return false;
        }
        try {
            setPrinterAndDarkStart(60, 20);
            setDirection(0);
            int xMax = mX_80;
            final int x = xMax + 2;
            int top = 6;
            int space = 1;
            //二维码
            Print_QRCode(x, top, 22, bean.getQrCode());
            String printDate = bean.getCreateTime();//打印日期
            //品牌名称
            PrintText(x + 25, top, PrinterUtils.FontSizeIF.TMSOutFactoryFontSize.XXXL, true,
                    bean.getBrandNo());
            //打印日期
            PrintText(x + 25 + 17, top, PrinterUtils.FontSizeIF.TMSOutFactoryFontSize.XL, false,
                    (TextUtils.isEmpty(printDate) ? "" : printDate));
            //维修
            PrintText(x + 25 + 21, top + 3, PrinterUtils.FontSizeIF.TMSOutFactoryFontSize.XXL, true, "维修");
            //货号
            PrintText(x + 25, top + 3 + 5, PrinterUtils.FontSizeIF.TMSOutFactoryFontSize.N, false,
                    "货号：" + bean.getItemCode() + "  尺码：" + bean.getSizeNo());
            //供应商名称
            PrintText(x + 25, top + 3 + 8, PrinterUtils.FontSizeIF.TMSOutFactoryFontSize.N, false,
                    "供应商：" + getTextValue(bean.getSupplierName()));
            //发货地
            PrintText(x + 25, top + 3 + 11, PrinterUtils.FontSizeIF.TMSOutFactoryFontSize.N, false,
                    "发货地：" + getTextValue(bean.getStoreNameForm()));
            // Sale and return dates continue the 3 mm column from 20 and 23.
            PrintText(x + 25, top + 3 + 14, PrinterUtils.FontSizeIF.TMSOutFactoryFontSize.N, false,
                    "销售日期：" + getTextValue(bean.getSaleDate()));
            //退残日期：
            PrintText(x + 25, top + 3 + 17, PrinterUtils.FontSizeIF.TMSOutFactoryFontSize.N, false,
                    "退残日期：" + getTextValue(bean.getReturnDate()));

            //退残原因
            if (bean.getReasonList() != null) {
                // Reasons stack 4 mm apart from y 29 in the left column.
                for (int i = 0; i < bean.getReasonList().size(); i++) {
                    OutFactoryLableBean.ReasonListEntity reason = bean.getReasonList().get(i);
                    PrintText(x + space, top + 3 + 20 + i * 4, PrinterUtils.FontSizeIF.TMSOutFactoryFontSize.L, false,
                            reason.getQualityReasons());
                }
            }

            //备注：
            if (!isEmpty(bean.getRemark())) {
                // The remark wraps in a 40 mm block 27 mm in, beside the reason lines.
                printTextLineFeedByBitmap(x + space + 25 + 1, top + 3 + 20, 40, 20, false,
                        bean.getRemark());
            }
            //单据编号
            PrintText(x + space, top + 3 + 28, PrinterUtils.FontSizeIF.TMSOutFactoryFontSize.L, false,
                    "单号：" + bean.getBillNo());
            //门店地址
            String adress = "门店地址：" + getTextValue(bean.getShopAddress()) + " "
                    + getTextValue(bean.getShopliasionMan()) + " " + getTextValue(bean.getShopPhone());
            // Address, contact and phone wrap in 65 mm from y 41.
            printTextLineFeedByBitmap(x + space, top + 3 + 32, 65, 20, false, adress);

            SetCutter(1, true);
            return setPrinterEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 打印退厂标签
     */
    protected boolean printReturnLabel(OutFactoryLableBean bean) {
        // Prints a return-to-factory label: QR code, two-character brand, fixed tags, item and
        // size, bill number, origin and supplier, then the shop address block and a reason line
        // built from all quality reasons plus the remark, both wrapped. Returns false for null
        // input or when anything throws, such as a brand shorter than two characters; otherwise
        // the result of setPrinterEnd.
        if (bean == null)
            return false;
        boolean isPrint = false;
        try {
            setPrinterAndDarkStart(60, 20);
            setDirection(0);
            int OffsetY = 4;
            int OffsetX = mX_80 + 2;
            String qrCodeStr = bean.getQrCode();
            String createTime = bean.getCreateTime();
            //打印二维码
            Print_QRCode(OffsetX, OffsetY, 20, qrCodeStr);
            //品牌
            PrintText(OffsetX + 22, OffsetY, FontSizeIF.TMSRepairOrderFontSize.XXXL, true, bean.getBrandNo().substring(0, 2));
            PrintText(OffsetX + 22 + 12, OffsetY, FontSizeIF.TMSRepairOrderFontSize.XXXL, true, "退厂");
            PrintText(OffsetX + 58, 7, FontSizeIF.TMSRepairOrderFontSize.XXL, true, "维修");
            PrintText(OffsetX + 22, 12, FontSizeIF.TMSRepairOrderFontSize.XL, false, bean.getItemCode()+"    "+bean.getSizeNo());
            // Non-empty reasons are joined with commas and the remark appended last: reasons "A",
            // "", "B" and remark "C" give "A,B,C".
            String reason = "";
            if (bean.getReasonList()!=null){
                for (int i=0;i<bean.getReasonList().size();i++){
                    OutFactoryLableBean.ReasonListEntity entity = bean.getReasonList().get(i);
                    if (!isEmpty(entity.getQualityReasons())){
                        if (!isEmpty(reason))
                            reason += ",";
                        reason += entity.getQualityReasons();
                    }
                }
            }
            if (!isEmpty(bean.getRemark())){
                if (!isEmpty(reason))
                    reason += ",";
                reason += bean.getRemark();
            }
            // Bill number, sender and receiver lines at 26, 30 and 34; the address block starts
            // one 4 mm step lower at 38.
            PrintText(OffsetX + 1, 26, FontSizeIF.TMSRepairOrderFontSize.L, false, "单号："+bean.getBillNo());
            PrintText(OffsetX + 1, 30, FontSizeIF.TMSRepairOrderFontSize.L, false, "发："+getTextValue(bean.getStoreNameForm()));
            PrintText(OffsetX + 1, 34, FontSizeIF.TMSRepairOrderFontSize.L, false, "收："+getTextValue(bean.getSupplierName()));
            // getTextLineFeed splits the address text at width 70; each piece prints 4 mm lower
            // from y 38, and an empty piece prints as a space.
            List<String> addressLine = getTextLineFeed(getTextValue(bean.getShopAddress()) + " " + getTextValue(bean.getShopliasionMan()) + " " + getTextValue(bean.getShopPhone()), 70);
            int OffsetLine = 0;
            for (String text:addressLine){
                PrintText(OffsetX+1,26 + ((OffsetLine+3)*4) ,FontSizeIF.TMSRepairOrderFontSize.L, false, TextUtils.isEmpty(text)?" ":text);
                OffsetLine ++;
            }
            // 原因从地址行之后开始
            double reasonY = (OffsetLine + 3) * 4;
            OffsetLine = 0;
            if (!isEmpty(reason)){
                List<String> reasonLine = getTextLineFeed("原因："+reason, 70);
                for (String text:reasonLine){
                    PrintText(OffsetX+1,26 + reasonY + OffsetLine*4 ,FontSizeIF.TMSRepairOrderFontSize.L, false, TextUtils.isEmpty(text)?" ":text);
                    OffsetLine ++;
                }
            }else {
                // An empty reason still prints the caption.
                PrintText(OffsetX+1,26 + reasonY ,FontSizeIF.TMSRepairOrderFontSize.L, false,"原因：");
            }
            SetCutter(1, true);
            isPrint = setPrinterEnd();
        }catch (Exception e){
            e.printStackTrace();
        }
        return isPrint;
    }

    /**
     * 返残TMS单据打印
     */

    protected boolean printReturnTMS(BillDeliveryReturnPrintDto json){
        // Prints a returned-goods label from a BillDeliveryReturnPrintDto: QR code, brand, bill
        // type with grade as a bitmap, delivery mode, item, size and quantity, sale and return
        // dates, supplier, approver, sender, receiver, location, a bill-number barcode and the
        // return reason. Returns false for null input or an exception, otherwise the result of
        // setPrinterEnd.
        if (json == null)
            return false;
        boolean isPrint = false;
        try {
            setPrinterAndDarkStart(60, 20);
            setDirection(0);
            int OffsetY = 5;
            int OffsetX = mX_80 + 3;
            String qrCodeStr = json.getBarcodeContent();
            //打印二维码
            Print_QRCode(OffsetX + 2, OffsetY, 20, qrCodeStr);
            //品牌
            PrintText(OffsetX + 24, OffsetY, FontSizeIF.TransferTMSFontSize.XXXL, true, json.getBrandUnitNo());
            String shopNo = json.getStoreNo();
            String shopName = json.getStoreName();
            // Bill type and grade go through printTextByBitmap at size 36 rather than PrintText.
            printTextByBitmap(OffsetX+24+9,OffsetY,36,true,json.getBillTypeName()+" "+json.getGradeTypeStr());
            PrintText(OffsetX + 24+32, OffsetY+1, FontSizeIF.TransferTMSFontSize.XL, false, json.getLogisticsModeName());
            PrintText(OffsetX + 24, OffsetY + 8, FontSizeIF.TransferTMSFontSize.L, false, json.getItemCode() + "    " + json.getSizeNo()+ "   "+json.getSendOutQtys()+"件");
            PrintText(OffsetX + 24, OffsetY + 12, FontSizeIF.TransferTMSFontSize.L, false, "销售：" + json.getSaleDate());
            PrintText(OffsetX + 24, OffsetY + 16, FontSizeIF.TransferTMSFontSize.L, false, "返残：" + json.getReturnDate());
            PrintText(OffsetX + 24+25, OffsetY + 12, FontSizeIF.TransferTMSFontSize.L, false, "供：" + json.getSupplierNo());
            PrintText(OffsetX + 24+25, OffsetY + 16, FontSizeIF.TransferTMSFontSize.L, false, "审批：" + json.getConfirmUserName());
            String locateAreaName = json.getLocateAreaName();
            String unloadPointName = json.getUnloadPointName();
            String shopNoFrom = json.getShopNoFrom();
            String shopNameFrom = json.getShopNameFrom();
            PrintText(OffsetX + 2, OffsetY + 21, FontSizeIF.TransferTMSFontSize.L, false, "发：" + shopNoFrom + "-" + shopNameFrom);
            PrintText(OffsetX + 2, OffsetY + 25, FontSizeIF.TransferTMSFontSize.L, false, "收：" + shopNo+"-"+shopName);
            // An empty location becomes five spaces so the unload-point label keeps its place; an
            // empty unload point becomes one space.
            PrintText(OffsetX + 2, OffsetY + 29, FontSizeIF.TransferTMSFontSize.L, false, "定："+(isEmpty(locateAreaName)?"     ":locateAreaName) + "    卸："+(isEmpty(unloadPointName)?" ":unloadPointName));
            String billNo = json.getBillNo();
            PrintText(OffsetX + 2, OffsetY + 37, FontSizeIF.TransferTMSFontSize.L, false, "单号：");
            // Barcode 7 high from y 39, with its caption at 42 and the barcode 11 mm in.
            PrintCode128(OffsetX+ 11, OffsetY +34, 7, Code128Type.T1,true,billNo);
            String returnReason = json.getReturnReason();
            PrintText(OffsetX + 2, OffsetY + 46, FontSizeIF.TMSRepairOrderFontSize.L, false, "原因：" + (isEmpty(returnReason)?"":returnReason));
            SetCutter(1, true);
            isPrint = setPrinterEnd();
        }catch (Exception e){
            e.printStackTrace();
        }
        return isPrint;
    }

    /**
     * Box-label variant of printReturnTMS: larger brand, carrier name falling back to delivery
     * mode, size cut at its first space, quantity beside the bill number, and a barcode of the box
     * number instead of the bill number. Returns false for null input or an exception, otherwise
     * the result of setPrinterEnd.
     */
    protected boolean printReturnLXBox80(BillDeliveryReturnPrintDto json){
        if (json == null)
            return false;
        boolean isPrint = false;
        try {
            setPrinterAndDarkStart(60, 20);
            setDirection(0);
            int OffsetY = 3;
            int OffsetX = mX_80 + 3;
            String qrCodeStr = json.getBarcodeContent();
            //打印二维码
            Print_QRCode(OffsetX + 2, OffsetY + 2, 20, qrCodeStr);
            //品牌
            OffsetY +=2;
            PrintText(OffsetX + 24, OffsetY, FontSizeIF.TransferTMSFontSize.XXXL2, true, json.getBrandUnitNo());
            String shopNo = json.getStoreNo();
            String shopName = json.getStoreName();
            printTextByBitmap(OffsetX+24+7,OffsetY,30,true,json.getBillTypeName()+" "+json.getGradeTypeStr());
            String expressCompanyName = json.getExpressCompanyName();
            // When no carrier name is set, the delivery mode name is printed in its place.
            if(isEmpty(expressCompanyName)){
                expressCompanyName=json.getLogisticsModeName();
            }
            PrintText(OffsetX + 24+26, OffsetY+1, FontSizeIF.TransferTMSFontSize.XL, false,expressCompanyName);
            String sizeNo = json.getSizeNo();
            // Keeps only the part before the first space: "42 (265)" prints as "42"; a null size
            // throws and the label is not printed.
            if(sizeNo.contains(" ")){
                sizeNo=sizeNo.substring(0,sizeNo.indexOf(" "));
            }
            PrintText(OffsetX + 24, OffsetY + 8, FontSizeIF.TransferTMSFontSize.L, false, json.getItemCode() + "    " + sizeNo);
            PrintText(OffsetX + 24, OffsetY + 12, FontSizeIF.TransferTMSFontSize.L, false, "销售：" + json.getSaleDate());
            PrintText(OffsetX + 24, OffsetY + 16, FontSizeIF.TransferTMSFontSize.L, false, "返残：" + json.getReturnDate());
            PrintText(OffsetX + 24+25, OffsetY + 12, FontSizeIF.TransferTMSFontSize.L, false, "供：" + json.getSupplierNo());
            PrintText(OffsetX + 24+25, OffsetY + 16, FontSizeIF.TransferTMSFontSize.L, false, "审批：" + json.getConfirmUserName());
            String locateAreaName = json.getLocateAreaName();
            String unloadPointName = json.getUnloadPointName();
            String shopNoFrom = json.getShopNoFrom();
            String shopNameFrom = json.getShopNameFrom();
            String billNo = json.getBillNo();
            PrintText(OffsetX + 2, OffsetY + 21, FontSizeIF.TransferTMSFontSize.L, false, "单号：" + billNo+ "    数量：" + json.getSendOutQtys());
            PrintText(OffsetX + 2, OffsetY + 25, FontSizeIF.TransferTMSFontSize.L, false, "发：" + shopNoFrom + "-" + shopNameFrom);
            PrintText(OffsetX + 2, OffsetY + 29, FontSizeIF.TransferTMSFontSize.L, false, "收：" + shopNo+"-"+shopName);
            PrintText(OffsetX + 2, OffsetY + 33, FontSizeIF.TransferTMSFontSize.L, false, "定："+(isEmpty(locateAreaName)?"     ":locateAreaName) + "    卸："+(isEmpty(unloadPointName)?" ":unloadPointName));
            String boxNo = json.getBoxNo();
            PrintText(OffsetX + 2, OffsetY + 41, FontSizeIF.TransferTMSFontSize.L, false, "箱号：");
            // Box-number barcode from y 43, 7 high, with its caption at 46.
            PrintCode128(OffsetX+ 11, OffsetY +38, 7, Code128Type.T1,true,boxNo);
            String returnReason = json.getReturnReason();
            PrintText(OffsetX + 2, OffsetY + 50, FontSizeIF.TransferTMSFontSize.L, false, "原因：" + (isEmpty(returnReason)?"":returnReason));
            SetCutter(1, true);
            isPrint = setPrinterEnd();
        }catch (Exception e){
            e.printStackTrace();
        }
        return isPrint;
    }

    /**
     * 打印CCT标签
     */
    protected boolean printCCT() {
        // Prints a label for mCCTBean inside a 70 by 55 mm frame: approval result and reason, a
        // small boxed brand code, application number, shop, item, size, year, sale and return
        // dates, creator, approver and a wrapped remark. Returns false when the bean or its detail
        // DTO is null; otherwise the result of setPrinterEnd, with no exception handling.
        if (mCCTBean == null || mCCTBean.getBillDefectiveApplyDtlDto() == null)
            return false;

        boolean isPrint = false;
        int OffsetY = 4;
        int OffsetX = mX_80 + 1;
        double cellX=0.3;//粗细
        int x=1;//文字
        //边框
        double heightOffsetY = 54;
        double widthOffsetX2 = 70;

        setPrinterAndDarkStart(60, 10);
        setDirection(0);

        // The frame starts at (OffsetX, 3), 1 mm above and left of the text origin, and its sides
        // run 55 mm down to 58.
        Print_HLine(OffsetX+x-1, OffsetY-1, widthOffsetX2, cellX);
        Print_HLine(OffsetX+x-1, OffsetY + heightOffsetY, widthOffsetX2, cellX);
        Print_VLine(OffsetX+x-1, OffsetY - 1, heightOffsetY + 1, cellX);
        Print_VLine(OffsetX+x-1 + widthOffsetX2, OffsetY - 1, heightOffsetY + 1, cellX);

        //二维码宽度（未打印二维码）
        mCCTBean.getQrCode();
        // Horizontal shift for all text; 0 here, so text starts just inside the frame.
        double width = 0;

        //内容打印
        String brandNo = mCCTBean.getBillDefectiveApplyDtlDto().getBrandUnitNo();
        // Approval result large and bold at the top, the reason in brackets 13 mm to its right.
        PrintText(OffsetX+x+width+2, OffsetY+3, FontSizeIF.CCTFontSize.XXL, true, mCCTBean.getApprovalResultName());
        PrintText(OffsetX +x+width+15, OffsetY+4, FontSizeIF.CCTFontSize.L, true, String.format("(%s)",mCCTBean.getBillDefectiveApplyDtlDto().getReasonName()));
        // An 8 by 5 mm box drawn from four rules, with the brand code printed 2 mm inside it and
        // the application number just to its right.
        Print_HLine(OffsetX+x+width+2, OffsetY+3+8, 8, 0.3);
        Print_HLine(OffsetX+x+width+2, OffsetY+3+8+5, 8, 0.3);
        Print_VLine(OffsetX+x+width+2, OffsetY+3+8, 5, 0.3);
        Print_VLine(OffsetX+x+width+2+8, OffsetY+3+8, 5, 0.3);
        if (!isEmpty(brandNo)){
            PrintText(OffsetX+x+width+2+2, OffsetY+3+8+1, FontSizeIF.CCTFontSize.L, true, getNoNullText(brandNo));
        }
        PrintText(OffsetX+x+width+2+8+1, OffsetY+3+8+1, FontSizeIF.CCTFontSize.N, true, "申请单号: " + mCCTBean.getBillNo());
        PrintText(OffsetX+x+width+2, OffsetY+3+8+1+7, FontSizeIF.CCTFontSize.N, false, "退残门店: " + mCCTBean.getShopName());
        // Two-column detail block from y 31, 5 mm per row, the right column 35 mm in.
        PrintText(OffsetX+x, OffsetY+3+24, FontSizeIF.CCTFontSize.N, false, "货号: " + mCCTBean.getBillDefectiveApplyDtlDto().getItemCode());
        PrintText(OffsetX+ 35, OffsetY+3+24, FontSizeIF.CCTFontSize.N, false, String.format("尺码: %s",mCCTBean.getBillDefectiveApplyDtlDto().getSizeNo()));
        // The supplier label is printed with an empty value.
        PrintText(OffsetX+x, OffsetY+3+24+5, FontSizeIF.CCTFontSize.N, false, "供应商: "+"");
        PrintText(OffsetX+ 35, OffsetY+3+24+5, FontSizeIF.CCTFontSize.N, false, "生产年份: " + getNoNullText(mCCTBean.getBillDefectiveApplyDtlDto().getYears()));
        PrintText(OffsetX+x, OffsetY+3+24+5+5, FontSizeIF.CCTFontSize.N, false, "销售日期: " + getNoNullText(DateUtil.toDatebyDay(mCCTBean.getBillDefectiveApplyDtlDto().getSaleDate())));
        PrintText(OffsetX+ 35, OffsetY+3+24+5+5, FontSizeIF.CCTFontSize.N, false, "制单人: " + getNoNullText(mCCTBean.getCreateUser()));
        PrintText(OffsetX+x, OffsetY+3+24+5+5+5, FontSizeIF.CCTFontSize.N, false, "返残日期: " + getNoNullText(DateUtil.toDatebyDay(mCCTBean.getBillDefectiveApplyDtlDto().getReturnDate())));
        PrintText(OffsetX+ 35, OffsetY+3+24+5+5+5, FontSizeIF.CCTFontSize.N, false, "审批人: " + getNoNullText(mCCTBean.getAuditorName()));
        PrintText(OffsetX+x, OffsetY+3+24+5+5+5+5, FontSizeIF.CCTFontSize.N, false, "备注：");
        String remark = mCCTBean.getBillDefectiveApplyDtlDto().getRemark();
        // The remark wraps in a 58 mm block 7 mm right of its caption.
        printTextLineFeedByBitmap(OffsetX+x+7, OffsetY+3+24+5+5+5+5, 58, 20, false, remark);
        SetCutter(1, true);
        isPrint = setPrinterEnd();
        return isPrint;
    }


    /**
     * 打印丽迅快递单
     */
    protected boolean printLiXun(ExpressLiXunBean bean) {
        // Prints a consolidated shipment label from an ExpressLiXunBean and its moreInfo: framed
        // QR code, two-character brand, print time, a fixed tag, box index, quantity, location,
        // unload point, sender and receiving station, and barcodes of the logistics serial and
        // retail order numbers. Returns false for null input, a missing moreInfo or any exception,
        // otherwise the result of setPrinterEnd.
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
            // Brand is cut to its first two characters; a shorter or null brand throws and the
            // label is not printed.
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
            // The time printed is taken now.
            String timeNum = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
            String boxIndex = bean.getNumber();
            String boxTotal = bean.getAllBoxNum();
            String qty = bean.getMoreInfo().getQty();

            // 70 mm label at darkness 10.
            setPrinterAndDarkStart(70, 10);
            setDirection(0);

            x = print_X + 3;
            //开始绘制线框
            Print_HLine(x, line_height, frame_size, text_margin);
            Print_HLine(x, 27, frame_size, text_margin);
            Print_VLine(x, line_height, frame_size, text_margin);
            Print_VLine(x + 24, line_height, frame_size, text_margin);
            Print_QRCode(x + 2, line_height + 2, qrCode_high, qrCode);
            PrintText(x + 27, line_height + 2, FontSizeIF.TMSRepairOrderFontSize.XXXL, true, brand);
            PrintText(x + 38, line_height + 2, FontSizeIF.TMSRepairOrderFontSize.L, false, TextUtils.isEmpty(timeNum) ? "" : timeNum);
            PrintText(x + 43, line_height + 7, FontSizeIF.TMSRepairOrderFontSize.XL, true, "集散中心代发");

            // Box index and quantity share a row, 20 mm apart.
            PrintText(x + 28, line_height + 13, FontSizeIF.TMSRepairOrderFontSize.L, false, "箱数：" + boxIndex + "/" + boxTotal);
            PrintText(x + 28 + 20, line_height + 13, FontSizeIF.TMSRepairOrderFontSize.L, false, "数量：" + qty);

            PrintText(x + 28, line_height + 17, FontSizeIF.TMSRepairOrderFontSize.L, false, "定位区：" + (TextUtils.isEmpty(pathNumber) ? "" : pathNumber));
            PrintText(x + 28, line_height + 21, FontSizeIF.TMSRepairOrderFontSize.L, false, "卸货点：" + (TextUtils.isEmpty(truck) ? "" : truck));

            PrintText(x, 29, FontSizeIF.TMSRepairOrderFontSize.L, false, "发：" + outStationCode + " - " + outStationName);
            PrintText(x, 33, FontSizeIF.TMSRepairOrderFontSize.L, false, "收：" + intoStationCode + " - " + intoStationName);
            PrintText(x, 37, FontSizeIF.TMSRepairOrderFontSize.L, false, "丽迅");

            PrintText(x, 41, FontSizeIF.TMSRepairOrderFontSize.L, false, "单号");
            // Barcode 7 high from y 37, 7 mm in less mX_LiXun_Code128_step from the parent class;
            // the two text lines at 37 and 41 sit to its left.
            PrintCode128(x + 7 - mX_LiXun_Code128_step, 37, 7, PrinterUtils.Code128Type.T1, true, orderNum);

            PrintText(x, 49, FontSizeIF.TMSRepairOrderFontSize.L, false, "零售");
            PrintText(x, 53, FontSizeIF.TMSRepairOrderFontSize.L, false, "单号");
            // Second barcode, of the retail order number, from 49, beside its two caption lines at
            // 49 and 53.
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
        // Prints a shoe tag: a two-row header box with item code, size, colour and name, then two
        // identical 30 mm boxes, each holding the print remark, a QR code of the item's URL and
        // the barcode text. Returns false for null input or an exception, otherwise the result of
        // setPrinterEnd.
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
        // n boxes need n × 30 + (n - 1) × 3 mm plus the 2 mm start; for 2 that is 65, inside the
        // 68 mm header.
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
            // Middle rule splits the 10 mm header into two 5 mm rows; the short verticals at 40
            // and 50 mm divide only the top row into code, size and colour cells.
            Print_HLine(x, y_bitmap_margin + top_height / 2, full_width, text_margin);
            Print_HLine(x, y_bitmap_margin + top_height, full_width, text_margin);
            Print_VLine(x, y_bitmap_margin, top_height, text_margin);
            Print_VLine(x + full_width, y_bitmap_margin, top_height, text_margin);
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
            // Boxes start 2 mm in and 2 mm below the header; each next box moves 30 + 3 = 33 mm
            // right, so the two start at x+2 and x+35 and end at x+65.
            double y_each = y_bitmap_margin + top_height + 2;
            for (int i = 0; i < label_count; i++) {
                Print_HLine(x_each, y_each, width_together, text_margin);
                Print_HLine(x_each, y_each + width_together, width_together, text_margin);
                Print_VLine(x_each, y_each, width_together, text_margin);
                Print_VLine(x_each + width_together, y_each, width_together, text_margin);

                PrintText(x_each + 5, y_each + 1, FontSizeIF.GoodsFontSize.S, false, getNoNullText(goodTagBean.getPrintRemark()));
                // QR code 20 mm square, 5 mm inside the 30 mm box, with the remark above it and
                // the barcode text 1 mm below.
                Print_QRCode(x_each + 5, y_each + 5, 20, goodTagBean.getQrCodeUrl());
                PrintText(x_each + 5, 5 + y_each + 20 + 1, FontSizeIF.GoodsFontSize.S, false, getNoNullText(goodTagBean.getBarcode()));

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
        // Prints a courier waybill from an ExpressJDInfoBean and its moreInfo: waybill barcode,
        // fixed tags, origin and destination sort codes, site, road and delivery time, wrapped
        // sender and receiver addresses with names and phones, a signature caption and a second,
        // smaller waybill barcode. Returns false for null input or any exception, otherwise the
        // result of setPrinterEnd.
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

            // 65 mm label at darkness 20; the frame spans 2 to 59 mm.
            setPrinterAndDarkStart(65, LabelDensity);
            setDirection(0);

            x = print_X + x_bitmap_margin + 0;

            int full_width = 71;//整体宽度(x)

            //开始绘制线段
            Print_HLine(x, 2, full_width, 0.3);
            // Horizontal rules split the 71 mm wide label into bands at 2, 18, 27, 32, 48 and 59
            // mm; the vertical at 35 mm drawn later splits everything below 18 into sender and
            // receiver halves.
            Print_HLine(x, 18, full_width, 0.3);
            Print_HLine(x, 27, full_width, 0.3);
            Print_HLine(x, 32, full_width, 0.3);
            Print_HLine(x, 48, full_width, 0.3);
            Print_HLine(x, 59, full_width, 0.3);

            // Left edge of the frame; the right edge is drawn at the end.
            Print_VLine(x, 2, full_top_hIndex - 1, 0.3);

            Print_VLine(x + 25, 27, 5, 0.3);
            Print_VLine(x + 57, 27, 5, 0.3);

            // The top barcode carries the waybill number with a fixed suffix appended.
            PrintCode128(x + 2, 4, 9, PrinterUtils.Code128Type.T1, true, expressJDInfoBean.getExpressNo() + "-1-1-");

            PrintText(x + 65, 3, FontSizeIF.JDFontSize.L, false, "鞋服");

            PrintText(x + 63, 7, FontSizeIF.JDFontSize.XL, false, "众");

            PrintText(x + 60, 13, FontSizeIF.JDFontSize.L, false, "1.00KG");


            PrintText(x + 1, 19, FontSizeIF.JDFontSize.L, false, "始发地:" + expressJDInfoBean.getMoreInfo().getSourceSortCenterName());
            // Origin codes centred in the left 35 mm half, destination codes in the right 36 mm
            // half at a larger size.
            PrintCenterTextInCell(x, 23, 35, FontSizeIF.JDFontSize.L, expressJDInfoBean.getMoreInfo().getSourceCrossCode() + "-" + expressJDInfoBean.getMoreInfo().getSourceTabletrolleyCode());

            PrintText(x + 36, 19, FontSizeIF.JDFontSize.L, false, "目的地:" + expressJDInfoBean.getMoreInfo().getTargetSortCenterName());
            PrintCenterTextInCell(x + 36, 23, 36, FontSizeIF.JDFontSize.XL, expressJDInfoBean.getMoreInfo().getSlideNo() + "-" + expressJDInfoBean.getMoreInfo().getTargetTabletrolleyCode());


            PrintText(x + 1, 28, FontSizeIF.JDFontSize.L, false, expressJDInfoBean.getMoreInfo().getSiteName());
            PrintText(x + 1 + 25, 28, FontSizeIF.JDFontSize.L, false, expressJDInfoBean.getMoreInfo().getRoad());
            PrintText(x + 1 + 37, 28, FontSizeIF.JDFontSize.L, false, expressJDInfoBean.getMoreInfo().getAging() + "  " + expressJDInfoBean.getMoreInfo().getAgingName());
            PrintText(x + 1 + 61, 27 + 1.5, FontSizeIF.JDFontSize.L, false, "1/1");

            // Province, city, county and street joined without spaces, then prefixed with a label
            // only when non-empty.
            String order_remark = expressJDInfoBean.getFromProvince() + expressJDInfoBean.getFromCity() + expressJDInfoBean.getFromCounty() + expressJDInfoBean.getFromAddress();
            double start = 0;

            if (!FileUtils.isEmpty(order_remark)) {
                order_remark = "寄方:".concat(order_remark);
                int y3 = 33, width3 = 33;
                int bitmapHeight = printTextLineFeedByBitmap(x + 1, y3, width3, 20F, false, order_remark);
                // Sender name and phone follow under the wrapped address: its dot height divided
                // by 8 plus 0.5 mm; without an address they print at 33.
                start += bitmapHeight / 8 + 0.5;
            }
            printTextLineFeedByBitmap(x + 1, 33 + start, 33, 20F, false, expressJDInfoBean.getFromName() + "  " + expressJDInfoBean.getFromTel());

            order_remark = expressJDInfoBean.getProvince() + expressJDInfoBean.getCity() + expressJDInfoBean.getCounty() + expressJDInfoBean.getReceivingAddress();
            start = 0;
            if (!FileUtils.isEmpty(order_remark)) {
                order_remark = "收方:".concat(order_remark);
                int y3 = 33, width3 = 34;
                int bitmapHeight = printTextLineFeedByBitmap(x + 36, y3, width3, 20F, false, order_remark);
                // Same measure for the receiver side, with 1 mm instead of 0.5 mm of gap.
                start += bitmapHeight / 8 + 1;
            }
            PrintText(x + 36, 33 + start, FontSizeIF.JDFontSize.L, false, expressJDInfoBean.getReceivingName() + "  " + expressJDInfoBean.getReceivingTel());

            PrintText(x + 36, 52, FontSizeIF.JDFontSize.L, false, "客户签字:");

            // Smaller waybill barcode in the bottom band, 6 high from 49, beside the signature
            // caption.
            PrintCode128(x + 1, 49, 6, PrinterUtils.Code128Type.T2, true, expressJDInfoBean.getExpressNo());

            // The dividing and right-hand verticals are drawn last, after all text.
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
        // Prints a pre-sale registration slip by filling an inflated layout and rasterising it: a
        // header block with barcode and customer fields, one rendered row per item, a totals row,
        // then plain text lines for remark, print time and entry time. It stores context in
        // mPrintContext before inflating the layout. Returns false for null input, a missing
        // layout or any exception, otherwise the result of setPrinterEnd.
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
            // Returning here, before setPrinterAndDarkStart, means no job is started when the
            // layout cannot be inflated.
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
            // The filled header view is rendered to a bitmap; its height decides the page length.
            tempMap = viewSaveToImage(rl1);
            int circle = 1;
            int height_rate = 7;//高度权值

            int dark = 10;
            int marginHeight = 13;
            // Length = header image in mm + two 1 mm gaps + 7 mm per item row plus one more + 13
            // mm margin + 20 mm spare; a 320-dot header and 3 items give 40 + 2 + 28 + 13 + 20 =
            // 103 mm.
            setPrinterAndDarkStart((tempMap.getHeight() / 8 + circle + circle + (1 + receiptsBean.getRows().size()) * height_rate + marginHeight + 20), dark);
            setDirection(0);

            PrintBitmap(x, y, tempMap);
            // The advance uses the view's height rather than the bitmap's, both in dots divided by
            // 8.
            y += rl1.getHeight() / 8 + circle;

            //获取item 横向信息
            View ll_item = view.findViewById(R.id.print_ysdj_ll_item);
            TextView tv_itemCode = (TextView) ll_item.findViewById(R.id.print_ysdj_itemCode);
            TextView tv_specifications = (TextView) ll_item.findViewById(R.id.print_ysdj_specifications);
            TextView tv_price = (TextView) ll_item.findViewById(R.id.print_ysdj_price);
            TextView tv_amount = (TextView) ll_item.findViewById(R.id.print_ysdj_amount);
            TextView tv_money = (TextView) ll_item.findViewById(R.id.print_ysdj_money);

            // One item view is reused: each row sets its text views, renders it to a new bitmap
            // and prints it, and y moves by the view height plus 1 mm.
            int height_item = ll_item.getHeight() / 8;

            for (ReceiptsBean.RowsEntity re : receiptsBean.getRows()) {
                if (ll_item != null) {
                    tv_itemCode.setText(re.getItemCode());
                    // Colour and size are printed on two lines in the same cell.
                    tv_specifications.setText(re.getColorNo() + "-\n" + re.getSizeNo());
                    tv_price.setText(re.getSettlePrice().toString());
                    tv_amount.setText(re.getQty() + "");
                    tv_money.setText(re.getTagPriceAmount().toString());
                    tempMap = viewSaveToImage(ll_item);
                    PrintBitmap(x, y, tempMap);
                }
                y += height_item + circle;
            }

            // Totals row rendered the same way: quantity and sale price total.
            View ll_total = view.findViewById(R.id.print_ysdj_ll_total);
            setTextViewById(ll_total, R.id.print_ysdj_total, receiptsBean.getFooter().getQty() + "");
            setTextViewById(ll_total, R.id.print_ysdj_total_price, receiptsBean.getFooter().getSalePriceAmount().toString());
            tempMap = viewSaveToImage(ll_total);
            PrintBitmap(x, y, tempMap);
            y += ll_total.getHeight() / 8 + circle;
            PrintText(x, y, FontSizeIF.YSDJFontSize.L, false, "备注");
            y += 4;
            // Print and entry times follow as plain text 4 mm apart.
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

    /**
     * Prints a QR image supplied as base64 in the pic field, scaled to 240 by 240 dots (30 mm),
     * with the message text below at y 37. Returns false for null input, an empty pic, an
     * undecodable image or an exception; otherwise the result of setPrinterEnd.
     */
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
            if (isEmpty(base64Str)) {
                return flag;
            }
            // bitmapByBase64 decodes the pic text; the null check after scaling stops before a job
            // is started.
            Bitmap bitmap = bitmapByBase64(base64Str);
            Bitmap qrBitmap = resizeImage(bitmap, 240, 240);

            if (bitmap == null) {
                return flag;
            }
            x = mX_80 + 1;
            y = 5;
            int dark = 10;
            // Fixed 50 mm page at darkness 10.
            setPrinterAndDarkStart(50, dark);
            setDirection(0);

            int xoffset = 20;//二维码横向偏移

            // The 20 mm offset places the 30 mm image from 21 to 51 mm past mX_80; it ends at y
            // 35, and the message follows at 37.
            PrintBitmap(x + xoffset, y, qrBitmap);

            PrintText(x + 15, 37, FontSizeIF.MPQRFontSize.N, false, getNoNullText(message));

            SetCutter(1, true);
            flag = setPrinterEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * 打印差异申请单，每页最多10条明细
     */
    protected boolean printDifferencesBill(JSONObject data, int curPage, int pages) {
        // Prints one page of a quantity-difference request sideways on a 175 mm page: a grid of 11
        // strips by 7 bands, header fields, page numbering and up to 10 detail rows. curPage is
        // zero-based and selects rows curPage × 10 up to curPage × 10 + 9; the caller supplies
        // pages for the page caption. Returns false for null data, no detail rows or an exception;
        // otherwise the result of setPrinterEnd.
        boolean res = false;
        if (data == null) {
            return res;
        }
        double lineThick = 0.30;//线条宽度
        double x1 = mX_80 + 1;//起始x坐标
        double y1 = 5;//起始y坐标
        double lineX = x1 + 8;//表格线起始x坐标
        double hLineLength = 55;//横线长度
        double vLineLength = 150;//竖线长度
        double vLineStep = 5;//竖线间距

        try {
            String billNo = getTextValue(data.optString("billNo"));
            String refBillNo = getTextValue(data.optString("refBillNo"));
            String assistantName = getTextValue(data.optString("assistantName"));
            String shopName = getTextValue(data.optString("shopName"));//门店
            String createUser = getTextValue(data.optString("createUser"));//制单人
            // createTime is epoch milliseconds; a missing key gives 0 passed to DateUtil.date.
            String createTime = getTextValue(DateUtil.date(data.optLong("createTime")));//制单时间
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String printTime = formatter.format(date);
            printTime = getTextValue(printTime);
            String userName = getTextValue(data.optString("userName"));//打印人
            String remark = getTextValue(data.optString("remark"));//备注

            // Offsets between the grid's cross lines; they sum to 150, the length of the long
            // lines.
            int[] lineSteps = new int[]{0, 30, 40, 25, 10, 15, 15, 15};//横线间距

            JSONArray orderDtlJson = data.optJSONArray("dtl");

            if (orderDtlJson != null && orderDtlJson.length() > 0) {
                int dataNum = orderDtlJson.length();
                int startNo = curPage * 10;
                int endNo = startNo + 10;
                // Clamps the last page: with 23 rows, page 2 prints rows 20 to 22.
                if (startNo + 10 >= dataNum) {
                    endNo = dataNum;
                }

                setPrinterAndDarkStart(175L, 10);//设置打印参数
                setDirection(1);

                for (int i = 0; i < 12; i++) {
                    Print_VLine(i * vLineStep + lineX, y1, vLineLength, lineThick);
                }

                double lineY = y1;
                for (int i = 0; i < 8; i++) {
                    lineY += lineSteps[i];
                    Print_HLine(lineX, lineY, hLineLength, lineThick);
                }

                PrintText(lineX + hLineLength + 4, y1 + 45, FontSizeIF.DifferenceBillFontSize.XXL, true, "差异申请单[" + billNo + "]");
                PrintText(lineX + hLineLength + 1, y1 + 1, FontSizeIF.DifferenceBillFontSize.L, false, "店铺名称: " + shopName);
                PrintText(lineX + hLineLength + 1, y1 + 1 + 65, FontSizeIF.DifferenceBillFontSize.L, false, "相关单据号: " + refBillNo);
                PrintText(lineX + hLineLength + 1, y1 + 1 + 120, FontSizeIF.DifferenceBillFontSize.L, false, "营业员: " + assistantName);

                PrintText(x1 + 4, y1 + 1, FontSizeIF.DifferenceBillFontSize.L, false, "制单: " + createUser + " " + createTime);
                PrintText(x1 + 4, y1 + 1 + 75, FontSizeIF.DifferenceBillFontSize.L, false, "打印: " + userName + " " + printTime);
                // Page caption shows curPage + 1 of pages.
                PrintText(x1, y1 + 1 + 125, FontSizeIF.DifferenceBillFontSize.L, false, "共" + pages + "页 当前第" + (curPage + 1) + "页");
                PrintText(x1, y1 + 1, FontSizeIF.DifferenceBillFontSize.L, false, "备注: " + remark);

                x1 = lineX + 51;
                PrintText(x1, y1 + 7, FontSizeIF.DifferenceBillFontSize.XL, false, "商品编码");//列头
                PrintText(x1, y1 + 43, FontSizeIF.DifferenceBillFontSize.XL, false, "商品名称");//列头
                PrintText(x1, y1 + 80, FontSizeIF.DifferenceBillFontSize.XL, false, "品牌");//列头
                PrintText(x1, y1 + 97, FontSizeIF.DifferenceBillFontSize.XL, false, "尺码");//列头
                PrintText(x1, y1 + 106, FontSizeIF.DifferenceBillFontSize.XL, false, "上次验收");//列头
                PrintText(x1, y1 + 121, FontSizeIF.DifferenceBillFontSize.XL, false, "实际验收");//列头
                PrintText(x1, y1 + 136, FontSizeIF.DifferenceBillFontSize.XL, false, "数量差异");//列头

                x1 = lineX + 51;

                // Each row moves 5 mm back from the header at lineX + 51, so row 1 is at lineX +
                // 46 and row 10 at lineX + 1.
                for (int i = startNo; i < endNo; i++) {
                    x1 = x1 - 5;
                    JSONObject dtl = orderDtlJson.optJSONObject(i);
                    PrintText(x1, y1 + 2, FontSizeIF.DifferenceBillFontSize.L, false, dtl.optString("itemCode"));
                    PrintText(x1, y1 + 32, FontSizeIF.DifferenceBillFontSize.L, false, dtl.optString("itemName"));
                    PrintText(x1, y1 + 72, FontSizeIF.DifferenceBillFontSize.L, false, getTextValue(dtl.optString("brandName")));
                    PrintText(x1, y1 + 97, FontSizeIF.DifferenceBillFontSize.L, false, getTextValue(dtl.optString("sizeNo")));
                    // Quantities use optInt, so missing or non-numeric values print as 0.
                    PrintText(x1, y1 + 110, FontSizeIF.DifferenceBillFontSize.L, false, getTextValue(dtl.optInt("lastCheckQty") + ""));
                    PrintText(x1, y1 + 127, FontSizeIF.DifferenceBillFontSize.L, false, getTextValue(dtl.optInt("adjustQty") + ""));
                    PrintText(x1, y1 + 140, FontSizeIF.DifferenceBillFontSize.L, false, getTextValue(dtl.optInt("diffQty") + ""));
                }
                SetCutter(1, true);
                res = setPrinterEnd();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    /**
     * 打印暂收单
     */
    protected boolean printAdvanceBill(Context context, JSONObject data) {
        // Prints a temporary-receipt slip by appending the expectCash fields to an inflated layout
        // and printing the rendered bitmap, with the page length taken from the bitmap. Returns
        // false when data or expectCash is missing (the null dereference is caught), the layout
        // cannot be made, or anything throws; otherwise the result of setPrinterEnd.
        boolean res = false;
        mPrintContext = context;
        try {
            JSONObject expectCashJson = data.optJSONObject("expectCash");
            // Absent keys give a single space rather than an empty string.
            String businessTypeExpectStr = expectCashJson.optString("businessTypeExpectStr", " ");
            String businessFlagStr = expectCashJson.optString("businessFlagStr", " ");
            String settleCode = expectCashJson.optString("settleCode", " ");
            String businessName = expectCashJson.optString("businessName", " ");
            String proName = expectCashJson.optString("proName", " ");
            String brandName = expectCashJson.optString("brandName", " ");

            String name = expectCashJson.optString("name", " ");
            //营业员
            String assistantName = expectCashJson.optString("assistantName", " ");
            //交易日期
            String businessDate = expectCashJson.optString("businessDate", " ");
            //客户名称
            String customerName = expectCashJson.optString("customerName", " ");
            //联系人
            String contactName = expectCashJson.optString("contactName", " ");
            //电话
            String tel = expectCashJson.optString("tel", " ");
            //支付方式
            String payName = expectCashJson.optString("payName", " ");
            //支付金额
            String amount = expectCashJson.optString("amount", " ");
            //退款单号
            String refundSn = expectCashJson.optString("refundSn", " ");
            //备注
            String remark = expectCashJson.optString("remark", " ");

            int marginTop = 3;
            // Bitmap placed 1 mm in and 3 mm down; the length below adds the same 3 mm plus 10 of
            // tail.
            int marginLeft = mX_80 + 1;

            View printView = fromLayout(R.layout.print_advance_layout);
            if (printView == null) {
                return res;
            }

            appendTextViewById(printView, R.id.print_advance_type, businessTypeExpectStr);
            appendTextViewById(printView, R.id.print_advance_category, businessFlagStr);
            appendTextViewById(printView, R.id.print_advance_settlement, settleCode);
            appendTextViewById(printView, R.id.print_advance_brand, brandName);
            appendTextViewById(printView, R.id.print_advance_contact, contactName);
            appendTextViewById(printView, R.id.print_advance_phone, tel);
            appendTextViewById(printView, R.id.print_advance_date, businessDate);
            appendTextViewById(printView, R.id.print_advance_operator, assistantName);
            appendTextViewById(printView, R.id.print_advance_amount, amount);
            appendTextViewById(printView, R.id.print_advance_dl, name);
            appendTextViewById(printView, R.id.print_advance_payment, payName);
            appendTextViewById(printView, R.id.print_advance_business, businessName);
            appendTextViewById(printView, R.id.print_advance_promotion, proName);
            appendTextViewById(printView, R.id.print_advance_billNo, refundSn);
            appendTextViewById(printView, R.id.print_advance_remark, remark);

            Bitmap bm = viewSaveToImage(printView);
            // 打印长度(mm)：位图高度按 8 点/mm 换算，再加上下边距
            long lenValue = 3;
            int bmHeight = bm.getHeight();
            lenValue += bmHeight / 8;
            lenValue += 10;
            setPrinterAndDarkStart(lenValue, 10);
            setDirection(0);
            PrintBitmap(marginLeft, marginTop, bm);
            SetCutter(1, true);
            res = setPrinterEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }


    /**
     * 打印测试
     */
    protected boolean testPrint(Context context) {
        // Renders only the brand header part of the pre-sale layout and prints it, sizing the page
        // from the bitmap the same way printAdvanceBill does. Returns false when the layout is
        // missing or anything throws.
        boolean res = false;
        mPrintContext = context;
        try {
            int PHeaded1ysdjMM = 3;
            int PHeaded1ysdjPLeft = mX_80 + 1;

            View printView = fromLayout(R.layout.print_ysdj_layout);
            if (printView == null) {
                return false;
            }
            View headLayout = printView.findViewById(R.id.print_ysdj_ll_brandNo);

            Bitmap bm = viewSaveToImage(headLayout);
            long lenValue = PHeaded1ysdjMM;
            int bmHeight = bm.getHeight();
            lenValue += bmHeight / 8;
            lenValue += 10;
            setPrinterAndDarkStart(lenValue, 10);
            setDirection(0);
            PrintBitmap(PHeaded1ysdjPLeft, PHeaded1ysdjMM, bm);
            SetCutter(1, true);
            res = setPrinterEnd();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return res;
    }



    /**
     * Prints a sales receipt: EGDPrintHead draws shop name, order barcode and column headers; each
     * detail line gets code, colour-size, optional name, tag price and discount, optional discount
     * code, quantity and amount; EGDPrintTail adds totals, payments, remark, print details and
     * tips. is_ticket_display_discount, _item_name, _discount_code and _shop_address show their
     * part at 0; is_ticket_display_order_no at 1 drops the barcode and pulls everything 11 mm up;
     * ticket_display_styleno_itemcode picks style number (0) or item code. Returns false for a
     * null DTO or no lines, otherwise the result of setPrinterEnd.
     */
    protected boolean EGDPrintSaleList80mm(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList,
                                           List<CustomerCards> customerCardsList, String print_ticket_remark, int is_ticket_display_order_no, int ticket_display_styleno_itemcode,
                                           int is_ticket_display_discount, int is_ticket_display_item_name, int is_ticket_display_discount_code, int is_ticket_display_shop_address,
                                           String address, String TEL) {
        double yPos, xPos;
        // Length is kept in two parts: a body of 45 mm plus 9 mm per line, and a tail starting at
        // 40 mm, or 50 with tips, that grows with the wrapped tip and remark lines.
        int printTicketAndDarkLen = 45;
        boolean printH = true;
        boolean res = false;
        int printTicketAndDarkLenIncrease = 40;
        yPos = 48.00;
        xPos = -12.00;
        // Returns before any job starts when there is nothing to print.
        if (salePrintDto == null || orderDtlList == null || orderDtlList.size() <= 0) {
            return res;
        }

        int dataNum = orderDtlList.size();
        printTicketAndDarkLen = printTicketAndDarkLen + (9 * dataNum);
        if (salePrintDto.getPartsAmount() != null) {
            printTicketAndDarkLen = printTicketAndDarkLen + 4;
        }
        // 小票备注按句号分行，每行超过25个字再折行，每行加3mm
        if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
            printTicketAndDarkLenIncrease = 50;
            // Tips are split at each full stop; a piece over 25 characters costs (length / 25 + 1)
            // lines of 3 mm, so 26 characters give 2 lines and 50 or 60 give 3; shorter pieces
            // cost one.
            String[] data = print_ticket_remark.split("。");
            if (data.length > 0) {
                for (String item : data) {
                    if (item.length() > 25) {
                        int room = item.length() / 25;
                        for (int i = 0; i <= room; i++) {
                            printTicketAndDarkLenIncrease = printTicketAndDarkLenIncrease + 3;
                        }
                    } else {
                        printTicketAndDarkLenIncrease = printTicketAndDarkLenIncrease + 3;
                    }
                }
            }
        }
        if (!FileUtils.isEmpty(salePrintDto.getRemark())) {
            // The order remark is measured with its label appended, so the 5 label characters
            // count toward the 25-character wraps.
            String permark = salePrintDto.getRemark() + "订单备注：";
            if (permark.length() > 25) {
                int room = permark.length() / 25;
                for (int i = 0; i <= room; i++) {
                    printTicketAndDarkLenIncrease = printTicketAndDarkLenIncrease + 3;
                }
            } else {
                printTicketAndDarkLenIncrease = printTicketAndDarkLenIncrease + 3;
            }
        }

        if (is_ticket_display_order_no == 1) {
            // Without the barcode the header is 11 mm shorter, so both the length and the first
            // row move up.
            printTicketAndDarkLen = printTicketAndDarkLen - 11;
            yPos = yPos - 11;
        }
        setPrinterAndDarkStart(printTicketAndDarkLen + printTicketAndDarkLenIncrease, 10);
        setDirection(0);
        for (int i = 0; i < dataNum; i++) {
            // The header is drawn on the first pass only; printH then stays false.
            if (printH) {
                EGDPrintHead(salePrintDto, xPos, is_ticket_display_order_no, is_ticket_display_discount, is_ticket_display_discount_code);
                printH = false;
            }

            if (ticket_display_styleno_itemcode == 0) {
                // The style number is printed only when present; the item-code option prints
                // regardless.
                if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
                    PrintText(xPos + 14, yPos, FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getStyleNo());
                }
            } else {
                PrintText(xPos + 14, yPos, FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getItemCode());
            }
            // Colour-size goes on the line's second row, or size alone without a colour.
            if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
                PrintText(xPos + 14, yPos + 4, FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
            } else {
                PrintText(xPos + 14, yPos + 4, FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getSizeNo());
            }

            if (is_ticket_display_item_name == 0) {
                PrintText(xPos + 34, yPos + 4, FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getItemName());
            }

            if (is_ticket_display_discount == 0) {
                // A zero tag price prints dashes for both price and discount, so price2discount is
                // not called in that case.
                if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
                    PrintText(xPos + 42, yPos, FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getTagPrice().toString());
                    PrintText(xPos + 59, yPos, FontSizeIF.EGDPrintSaleListFontSize.N, false, price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
                } else {
                    PrintText(xPos + 42, yPos, FontSizeIF.EGDPrintSaleListFontSize.N, false, "--");
                    PrintText(xPos + 59, yPos, FontSizeIF.EGDPrintSaleListFontSize.N, false, "--");
                }
            }
            if (is_ticket_display_discount_code == 0) {
                PrintText(xPos + 50, yPos, FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getDiscountCode());
            }

            PrintText(xPos + 68, yPos, FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getQty().toString());
            PrintText(xPos + 74, yPos, FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getAmount().toString());
            // A dashed separator 6 mm below every line but the last; separated lines advance 9.02
            // mm, the last 8.02, and the tail starts from there.
            if (i < orderDtlList.size() - 1) {
                PrintText(xPos + 12, yPos + 6.0, FontSizeIF.EGDPrintSaleListFontSize.N, false, "------------------------------------------------------------------------------------------------------");
                yPos = yPos + 9.02;
            } else {
                yPos = yPos + 8.02;
            }
        }

        // The tail receives the y after the last line and the same xPos of -12.
        EGDPrintTail(salePrintDto, orderPayWayList, customerCardsList, yPos, xPos, is_ticket_display_shop_address,
                print_ticket_remark, address, TEL);

        SetCutter(1, true);
        res = setPrinterEnd();
        return res;
    }

    /**
     * Draws the receipt header for EGDPrintSaleList80mm: shop name centred in an 80 mm cell, the
     * order barcode unless hidden, order or original order number, trade date, type, sales clerk
     * and the column header between two rules. HeadY shifts every line after the barcode 11 mm up
     * when the barcode is hidden, matching the row start used by the caller.
     */
    private void EGDPrintHead(SalePrintDto salePrintDto, double xPos, int is_ticket_display_order_no, int is_ticket_display_discount, int is_ticket_display_discount_code) {
        int HeadY = 0;
        double lineThick = 0.30;
        // Shop name printed unless empty or the text "null".
        if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
            PrintCenterTextInCell(xPos + 10, 18, 80, FontSizeIF.EGDPrintSaleListFontSize.XL, salePrintDto.getShopName());
        }
        if (is_ticket_display_order_no == 1) {
            HeadY = -11;
        } else {
            // Barcode of the order number, 7 high at y 22, 23 mm from xPos.
            PrintCode128(xPos + 23, 22, 7, Code128Type.T1, true, salePrintDto.getOrderNo());
        }
        // An original order number, when present, replaces the order number on that line.
        if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
            PrintText(xPos + 14, HeadY + 35, FontSizeIF.EGDPrintSaleListFontSize.N, false, "原单号： " + salePrintDto.getOldOrderNo());
        } else {
            PrintText(xPos + 14, HeadY + 35, FontSizeIF.EGDPrintSaleListFontSize.N, false, "单号： " + salePrintDto.getOrderNo());
        }
        PrintText(xPos + 14, HeadY + 39, FontSizeIF.EGDPrintSaleListFontSize.N, false, "交易日： " + salePrintDto.getOutDate());
        if (!FileUtils.isEmpty(salePrintDto.getBusinessTypeStr())) {
            PrintText(xPos + 46, HeadY + 35, FontSizeIF.EGDPrintSaleListFontSize.N, false, "    类型：" + salePrintDto.getBusinessTypeStr());
        } else {
            PrintText(xPos + 46, HeadY + 35, FontSizeIF.EGDPrintSaleListFontSize.N, false, "    类型： ");
        }

        PrintText(xPos + 49, HeadY + 39, FontSizeIF.EGDPrintSaleListFontSize.N, false, "营业员： " + salePrintDto.getAssistantName());

        // Table header between rules at 43 and 47, both shifted by HeadY.
        Print_HLine(xPos + 12, HeadY + 43, 82, lineThick);
        PrintText(xPos + 14, HeadY + 44, FontSizeIF.EGDPrintSaleListFontSize.N, false, "产品");

        // Column headers follow the same flags as the row cells: price and discount at 42 and 59,
        // discount code at 48, quantity at 66 and amount at 74 from xPos.
        if (is_ticket_display_discount == 0) {
            PrintText(xPos + 42, HeadY + 44, FontSizeIF.EGDPrintSaleListFontSize.N, false, "牌价");
            PrintText(xPos + 59, HeadY + 44, FontSizeIF.EGDPrintSaleListFontSize.N, false, "折扣");
        }

        if (is_ticket_display_discount_code == 0) {
            PrintText(xPos + 48, HeadY + 44, FontSizeIF.EGDPrintSaleListFontSize.N, false, "扣率代码");
        }

        PrintText(xPos + 66, HeadY + 44, FontSizeIF.EGDPrintSaleListFontSize.N, false, "数量");
        PrintText(xPos + 74, HeadY + 44, FontSizeIF.EGDPrintSaleListFontSize.N, false, "金额");

        Print_HLine(xPos + 12, HeadY + 47, 82, lineThick); //表头下方的横线
    }

	/*
	 * 用于编写打印数据
	 * eg. 用于生成票据条码及内容
	 */

	/**
	 * 打印小票尾部相关内容
	* @param salePrintDto
	* @param paywayList
	* @param customerCardsList
	* @param tailPos
	 */
	
	private void EGDPrintTail(SalePrintDto salePrintDto, List<OrderPayWayBean> paywayList,
			List<CustomerCards> customerCardsList, double tailPos, double xPos,int is_ticket_display_shop_address,String print_ticket_remark, String address, String TEL) {
		// Draws the receipt tail from tailPos: optional parts line, totals, received and change
		// amounts, payment methods in one row, the order remark wrapped at 25 characters, print
		// and entry times, optional shop address and phone, and tips split at full stops.
		// printHight is shifted as optional lines are left out, and remarkHeight pushes later
		// lines down by the wrapped remark height.
		double lineThick = 0.3;//横线的宽度参数 ,越大越粗
		
		double printHight = tailPos;

		// The parts line takes 4 mm and pushes the whole tail down.
		if (salePrintDto.getPartsAmount()!=null) {
			PrintText(xPos + 14, printHight, FontSizeIF.EGDPrintSaleListFontSize.N, false, "配件");
			PrintText(xPos + 74, printHight, FontSizeIF.EGDPrintSaleListFontSize.N, false,
					salePrintDto.getPartsAmount().toString());
			printHight += 4;
		}

		Print_HLine(xPos+12, printHight, 82f, lineThick);

		// Total shows quantity and full amount; the receivable repeats the full amount.
		PrintText(xPos + 14, printHight+1.27, FontSizeIF.EGDPrintSaleListFontSize.N, false, "合计");
		PrintText(xPos + 68, printHight+1.27, FontSizeIF.EGDPrintSaleListFontSize.N, false, salePrintDto.getQty().toString());
		PrintText(xPos + 74, printHight+1.27, FontSizeIF.EGDPrintSaleListFontSize.N, false, salePrintDto.getAllAmount().toString());
		PrintText(xPos + 14, printHight+5.08, FontSizeIF.EGDPrintSaleListFontSize.N, false, "应收");
		PrintText(xPos + 74, printHight+5.08, FontSizeIF.EGDPrintSaleListFontSize.N, false, salePrintDto.getAllAmount().toString());

		// The received line is dropped for "0" or "0.0" and printHight moves 3 mm up, so a
		// following change line lands at 9.7 below the rule instead of 12.7.
		if (!TextUtils.isEmpty(salePrintDto.getAmount().toString()) && !salePrintDto.getAmount().toString().equals("0") && !salePrintDto.getAmount().toString().equals("0.0")) {
			PrintText(xPos + 14, printHight+8.89, FontSizeIF.EGDPrintSaleListFontSize.N, false, "实收");
			PrintText(xPos + 74, printHight+8.89, FontSizeIF.EGDPrintSaleListFontSize.N, false, salePrintDto.getAmount().toString());
		}else {
			printHight-=3;
		}
		// Same for change: a zero value drops the line and takes another 3 mm off, pulling the
		// payment caption up.
		if (!TextUtils.isEmpty(salePrintDto.getRemainAmount().toString())  && !salePrintDto.getRemainAmount().toString().equals("0") && !salePrintDto.getRemainAmount().toString().equals("0.0")) {
			PrintText(xPos + 14, printHight+12.7, FontSizeIF.EGDPrintSaleListFontSize.N, false, "找零");
			PrintText(xPos + 74, printHight+12.7, FontSizeIF.EGDPrintSaleListFontSize.N, false, salePrintDto.getRemainAmount().toString());
		}else {
			printHight-=3;
		}
		

		// 收款明细
		PrintText(xPos + 14, printHight+19.05,
				FontSizeIF.EGDPrintSaleListFontSize.N, false, "收款明细：");

		// This rule sits 1.27 mm above the payment caption.
		Print_HLine(xPos+12, printHight+17.78, 82f, lineThick);

		String order_remark = salePrintDto.getRemark();
		double remarkHeight = 0;
		// Remark printed only when non-empty and not the text "null".
		if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
			order_remark = "订单备注："+order_remark;
			// 打印订单备注
			if (order_remark.length() > 0 && order_remark.length() <= 25) {

				// Remarks up to 25 characters print as one line; its x of 2 is absolute, not
				// offset by xPos like the rest of the tail.
				PrintText(2, printHight+22.86 , FontSizeIF.EGDPrintSaleListFontSize.N, false,
						order_remark);

			} else {

				// Longer remarks are cut into 25-character pieces; remarkHeight grows 3 mm after
				// every piece but the last, then 3 mm more after the block: a 60-character text
				// prints 3 lines and adds 9 mm.
				for (int id = 0; id <= order_remark.length() / 25; id++) {
					// 打印多行
					if ((id + 1) * 25 >= order_remark.length()) {
						PrintText(2, printHight+22.86+remarkHeight,
								FontSizeIF.EGDPrintSaleListFontSize.N, false,
								order_remark.substring(id * 25,
										order_remark.length()) + " ");
					} else {
						PrintText(2, printHight+22.86+remarkHeight,
								FontSizeIF.EGDPrintSaleListFontSize.N, false,
								order_remark.substring(id * 25, (id + 1) * 25));
						remarkHeight+=3;
					}
				}

			}

			remarkHeight+=3;
		}
		
		
		

		// 付款方式

		LinkedList<String> linkList = new LinkedList<String>();
		// Payment items are laid side by side from 27 mm, each moving the next by 1.5 mm per
		// GB2312 byte: "现金:100" is 8 bytes and advances 12 mm.
		if (paywayList != null && paywayList.size() > 0) {
			for (int i = 0; i < paywayList.size(); i++) {
				String payWayStr = paywayList.get(i).getPayName() + ":"
						+ paywayList.get(i).getAmount();
				linkList.add(payWayStr);
			}
			double pos = 27;
			try {
				for (int i = 0; i < linkList.size(); i++) {
					PrintText(pos + xPos, printHight+19.05,
							FontSizeIF.EGDPrintSaleListFontSize.N, false,
							linkList.get(i));
					pos = pos
							+ linkList.get(i).getBytes("GB2312").length * 1.5;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// Print and entry times share a line, pushed down by the remark block.
		PrintText(14+xPos, printHight+29.21 + remarkHeight, FontSizeIF.EGDPrintSaleListFontSize.N, false, "打印："
				+ DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
		PrintText(51+xPos, printHight+29.21 + remarkHeight, FontSizeIF.EGDPrintSaleListFontSize.N, false, "输单："
				+ salePrintDto.getCreateTime());
		
		// Shop address and phone only when the flag is 0; the phone also needs a value other than
		// "null".
		if (is_ticket_display_shop_address ==0) {//0显示门店下方地址 1不显示门店下方地址
			// 门店地址
			PrintText(14+xPos, printHight+32.258 + remarkHeight,
					FontSizeIF.EGDPrintSaleListFontSize.N, false, address);

			// TEL
			if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
				PrintText(14+xPos, printHight+35.56 + remarkHeight,
						FontSizeIF.EGDPrintSaleListFontSize.N, false, "Tel:" + TEL);
			}
		}
		

		// 特别提示
		
		printHight=printHight+12.7;
		// The tips block starts 12.7 mm further down plus 1 mm; each tip adds 4 mm after it, and a
		// tip over 25 characters adds 3 mm per extra piece.
		remarkHeight+=1;
		// Only a non-empty tip text other than "null" gets the heading and the lines.
		if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
			String[] textArr = print_ticket_remark.split("。");
			
			if (textArr.length > 0) {
				// Heading at 44 mm from xPos, then each tip line at 13 mm.
				PrintText(44+xPos, printHight+remarkHeight + 25.4,
						FontSizeIF.EGDPrintSaleListFontSize.N, false, "特别提示");
				for (String text : textArr) {

					if (text.length() > 25) {
						// 大于25字符分多行打印
						for (int j = 0; j <= text.length() / 25; j++) {
							if ((j + 1) * 25 >= text.length()) {
								PrintText(13+xPos, printHight+remarkHeight + 27.94,
										FontSizeIF.EGDPrintSaleListFontSize.N, false,
										text.substring(j * 25, text.length()));
							} else {
								PrintText(13+xPos, printHight+remarkHeight + 27.94,
										FontSizeIF.EGDPrintSaleListFontSize.N, false,
										text.substring(j * 25, (j + 1) * 25));
								remarkHeight+=3;
							}
						}
					} else {
						PrintText(13+xPos, printHight+remarkHeight + 27.94,
								FontSizeIF.EGDPrintSaleListFontSize.N, false, text);
					}
					
					// 间隔
					remarkHeight+=4;
				}// end for

			}
		}

	}

    /**
	 * 打印购物清单（含订单条码）
	 * @param shoppingListBean
     * @return
     */
	protected boolean EPrintShoppingList(ShoppingListBean shoppingListBean) {
		// Prints a shopping list: title, order barcode, order number, customer, pickup code, order
		// time, quantity, address, a brand / name / spec / quantity table, optional custom
		// information, a shipment caption, tips, return address and contact, and an express
		// barcode. The length is estimated from the same text rules used to print. For a null bean
		// or no detail lines it skips setPrinterAndDarkStart and all drawing but still calls
		// SetCutter and setPrinterEnd and returns that result.
		int yPos = 50;
		int Ypos = -5;
		// Length starts at 46 mm and adds 8 mm per item; mm collects the optional blocks, and 5
		// more are added at start.
		int length = 46;
		double thick = 0.15;
		if (shoppingListBean!=null) {

			List<ShoppingListBean.OcOrderDtlDto> orderDtlDtos = shoppingListBean.getOrderDtls();

			if (orderDtlDtos != null && orderDtlDtos.size() > 0) {

				int num = orderDtlDtos.size();
				
				String printTicketRemark=shoppingListBean.getPrintTicketRemark();//温馨提示
				
				String JDString="";
				
				if (!ListUtils.isEmpty(shoppingListBean.getOrderCustomInfoList())) {
					// Only the first custom-information entry is printed.
					JDString=shoppingListBean.getOrderCustomInfoList().get(0);
				}

				length += num * 8;

				int mm = 20;
				
				
				if (!TextUtils.isEmpty(printTicketRemark)&&!printTicketRemark.equals("null")) {
					// Tips raise the base to 30 mm and add 3 mm per 26-character line: a piece
					// over 26 characters costs (length / 26 + 1) lines.
					mm = 30;
					
					String[] textArr = printTicketRemark.split("。");

					if (textArr.length > 0) {
						// 按每行26字计算提示所占高度
						for (String text : textArr) {

							if (text.length() > 26) {
								for (int j = 0; j <= text.length() / 26; j++) {
									mm += 3;
								}
							} else {
								mm += 3;
							}

						}// end for

					}
				}
				
				if (!FileUtils.isEmpty(shoppingListBean.getReceivingAddress())) {
					mm +=4;
					// Return addresses over 20 characters take a second 4 mm line, matching the
					// split at 20 when printing.
					if (shoppingListBean.getReceivingAddress().length()>20) {
						mm +=4;
					}
				}
				if (!isEmpty(shoppingListBean.getReceivingNameReturn())) {
					mm +=4;
				}
				
				if (!FileUtils.isEmpty(shoppingListBean.getExpressNo())) {
					// 13 mm for the express caption and its barcode.
					mm +=13;
				}
				if (!FileUtils.isEmpty(JDString)) {
					if (JDString.length() > 26) {
						for (int j = 0; j <= JDString.length() / 26; j++) {
							mm += 3;
						}
					} else {
						mm += 3;
					}
				}

				// length + mm + 5: 2 items, no tips, an express number and a short return address
				// give 62 + 37 + 5 = 104 mm.
				setPrinterAndDarkStart(length + mm + 5, 20);

				setDirection(0);

				// 标题
				PrintText(33, 5, FontSizeIF.ShoppingListFontSize.L, false,
						shoppingListBean.getTitle());
				// 条码
				PrintCode128(3, 11, 7, Code128Type.T1, false,
						shoppingListBean.getOrderNo());

				// Order source 0 prints the own order number; 1 prints the third-party number only
				// when present; other values print none.
				if (shoppingListBean.getOrderSource()==0) {
					PrintText(1, 21, FontSizeIF.ShoppingListFontSize.N,
							false, "订单编号： " + shoppingListBean.getOrderNo());
				}else if (shoppingListBean.getOrderSource()==1) {
					//有第三方单号时显示第三方单号
					if (!TextUtils.isEmpty(shoppingListBean.getThirdOrderNo()) && !shoppingListBean.getThirdOrderNo().equals("null")) {
						PrintText(1, 21, FontSizeIF.ShoppingListFontSize.N,
								false, "订单编号： " + shoppingListBean.getThirdOrderNo());
					}
				}
				

				if (!FileUtils.isEmpty(shoppingListBean.getAddress())) {
					//线上配送地址
					if (shoppingListBean.getAddress().length()> 20) {
						PrintText(1, 33, FontSizeIF.ShoppingListFontSize.N,
								false, "收货地址："+shoppingListBean.getAddress().substring(0, 20));
						PrintText(1, 36, FontSizeIF.ShoppingListFontSize.N,
								false, shoppingListBean.getAddress().substring(20));
					}else {
						PrintText(1, 33, FontSizeIF.ShoppingListFontSize.N,
								false, "收货地址："+shoppingListBean.getAddress());
					}
				}
				if (!TextUtils.isEmpty(shoppingListBean.getReceivingName()) && !shoppingListBean.getReceivingName().equals("null")) {
					// Customer name at y 25 shares its row with the pickup code at 47 mm.
					PrintText(1, 25, FontSizeIF.ShoppingListFontSize.N,
							false, "客户名称： "+shoppingListBean.getReceivingName());
				}

				if(!FileUtils.isEmpty(shoppingListBean.getDzdpPickupCode())){
					PrintText(47, 25, FontSizeIF.ShoppingListFontSize.N, false, "提货码： " + shoppingListBean.getDzdpPickupCode());
				}

				// Order time from payTime in epoch milliseconds, formatted to the second.
				PrintText(1, 29, FontSizeIF.ShoppingListFontSize.N,
						false, "订购时间： "+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(shoppingListBean.getPayTime())));
				PrintText(47, 29, FontSizeIF.ShoppingListFontSize.N,
						false, "商品数量： "+shoppingListBean.getQty());

				PrintText(1, 40, FontSizeIF.ShoppingListFontSize.N, false, "品牌");
				PrintText(13, 40, FontSizeIF.ShoppingListFontSize.N, false,
						"商品名称");
				PrintText(52, 40, FontSizeIF.ShoppingListFontSize.N, false,
						"规格");
				PrintText(65, 40, FontSizeIF.ShoppingListFontSize.N, false,
						"数量");

				// Table header between rules at 39 and 43; rows start at yPos + Ypos = 45.
				Print_HLine(0, 39, 70, thick);
				Print_HLine(0, 43, 70, thick);

				for (int id = 0; id < num; id++) {

					String brandName = orderDtlDtos.get(id).getBrandName();
					if (brandName.length() > 4) {
						PrintText(1, yPos + Ypos,
								FontSizeIF.ShoppingListFontSize.N, false,
								brandName.substring(0, 4));
						PrintText(1, yPos + 3 + Ypos,
								FontSizeIF.ShoppingListFontSize.N, false,
								brandName.substring(4, brandName.length()));
					} else {
						PrintText(1, yPos + Ypos,
								FontSizeIF.ShoppingListFontSize.N, false,
								brandName);
					}

					PrintText(52, yPos + Ypos,
							FontSizeIF.ShoppingListFontSize.N, false,
							orderDtlDtos.get(id).getThirdSpec());
					PrintText(67, yPos + Ypos,
							FontSizeIF.ShoppingListFontSize.N, false, ""
									+ orderDtlDtos.get(id).getQty());

					String itemName = orderDtlDtos.get(id).getItemName();

					// Names over 14 characters take two lines: the first 14, then up to 28 more,
					// with "..." when the name is longer than 42; a two-line name adds 4 mm to the
					// row.
					if (itemName.length() > 14) {

						PrintText(13, yPos + Ypos,
								FontSizeIF.ShoppingListFontSize.N, false,
								itemName.substring(0, 14));

						if (itemName.length() <= 14 * 3) {
							PrintText(13, yPos + 3 + Ypos,
									FontSizeIF.ShoppingListFontSize.N, false,
									itemName.substring(14, itemName.length()));
						} else {

							PrintText(13, yPos + 3 + Ypos,
									FontSizeIF.ShoppingListFontSize.N, false,
									itemName.substring(14, 14 * 3) + "...");
						}

						// yPos is an int, so += 4.02 casts back and adds exactly 4; a row is 4 mm,
						// or 8 with a wrapped name.
						yPos += 4.02;

					} else {
						PrintText(13, yPos + Ypos,
								FontSizeIF.ShoppingListFontSize.N, false,
								itemName);
					}
					
					
					yPos += 4.02;
				}

				// c0 is the y just after the last row; everything below is placed relative to it.
				int c0=yPos+1+Ypos;
				
				// Rule 1 mm below the table's end.
				Print_HLine(0, c0 +1, 70, thick);

				// 定制信息
				if (!FileUtils.isEmpty(JDString)) {

					PrintText(1, c0+2, FontSizeIF.ShoppingListFontSize.N,
							false, "定制信息");
					
					c0+=3;
					
					// Custom information wraps at 26 characters, advancing 3 mm per piece but the
					// last.
					if (JDString.length() > 26) {

						for (int id = 0; id <= JDString.length() / 26; id++) {

							if ((id + 1) * 26 >= JDString.length()) {
								PrintText(1, c0+2, FontSizeIF.ShoppingListFontSize.N, false,
										JDString.substring(id * 26,
												JDString.length()));
							} else {
								PrintText(1, c0+2, FontSizeIF.ShoppingListFontSize.N, false,
										JDString.substring(id * 26, (id + 1) * 26));
								c0+=3;
							}
						}
						
					} else {
						PrintText(1, c0+2, FontSizeIF.ShoppingListFontSize.N, false,
								JDString);
					}
					c0+=4;
				}
				
				// The shipment caption appears only for an express number that is non-empty and
				// not "null".
				if (!TextUtils.isEmpty(shoppingListBean.getExpressNo()) && !shoppingListBean.getExpressNo().equals("null")) {
					PrintText(1, c0+2, FontSizeIF.ShoppingListFontSize.N,
							false, "发货联");
				}
				
				// 温馨提示
				int remarkHeight = 0;
				remarkHeight += 3;
				
				int totalTipLines = 2;
				// When returnInSource is "102" the tips and return-address blocks are left out.
				boolean isPrintWP = "102".equals(shoppingListBean.getReturnInSource());
				if (!TextUtils.isEmpty(printTicketRemark)&&!printTicketRemark.equals("null") && !isPrintWP) {
					
					String[] textArr = printTicketRemark.split("。");

					if (textArr.length > 0) {

						// count positions tip lines from c0 + 9; totalTipLines tracks the same
						// growth so the return-address lines that follow start below the tips.
						int count = 2;
						PrintText(32, c0+3+3, FontSizeIF.ShoppingListFontSize.N, false, "温馨提示");

						for (String text : textArr) {

							if (text.length() > 26) {

								for (int id = 0; id <= text.length() / 26; id++) {
									if ((id + 1) * 26 >= text.length()) {
										// The full stop removed by split is put back after the
										// last piece of each tip.
										PrintText(1, c0+3+4 + count, FontSizeIF.ShoppingListFontSize.N,
												false, text.substring(id * 26, text.length())
														+ "。");
									} else {
										PrintText(1, c0+3+4 + count, FontSizeIF.ShoppingListFontSize.N,
												false, text.substring(id * 26, (id + 1) * 26));
										count+=3;
										totalTipLines+=3;
									}
								}

							} else {
								PrintText(1, c0+3+4 + count, FontSizeIF.ShoppingListFontSize.N,
										false, text + "。");
							}


							// 间隔
							count += 3;
							totalTipLines+=3;
							
						}// end for

					}
				}
				
				if (!FileUtils.isEmpty(shoppingListBean.getReceivingAddress()) && !isPrintWP) {
					// 退货地址
					totalTipLines += 3;
					if (shoppingListBean.getReceivingAddress().length() > 20) {
						PrintText(1, c0+3+4 + totalTipLines, FontSizeIF.ShoppingListFontSize.N,
								false, "退货地址："+shoppingListBean.getReceivingAddress().substring(0, 20));
						totalTipLines += 3;
						PrintText(1, c0+3+4 + totalTipLines, FontSizeIF.ShoppingListFontSize.N,
								false, shoppingListBean.getReceivingAddress().substring(20));
					} else {
						PrintText(1, c0+3+4 + totalTipLines, FontSizeIF.ShoppingListFontSize.N,
								false, "退货地址："+shoppingListBean.getReceivingAddress());
					}
				}

				// Return contact line only when a return name exists and the tips are not
				// suppressed; it adds 3 mm to remarkHeight, which shifts the express block.
				if (!isPrintWP) {
					String receiveNameReturn = shoppingListBean.getReceivingNameReturn();
					String zipCode = shoppingListBean.getZipCode();
					String receiveTel = shoppingListBean.getReceivingTelReturn();
					if (!isEmpty(receiveNameReturn)) {
						// Name, zip code and phone that are empty or the text "null" print as a
						// space.
						if (TextUtils.isEmpty(receiveNameReturn) || receiveNameReturn.equals("null")){
							receiveNameReturn = " ";
						}
						if (TextUtils.isEmpty(zipCode) || zipCode.equals("null")){
							zipCode = " ";
						}
						if (TextUtils.isEmpty(receiveTel) || receiveTel.equals("null")){
							receiveTel = " ";
						}
						PrintText(1, c0+3+4+3 + totalTipLines, FontSizeIF.ShoppingListFontSize.N,
								false, "退货联系人:"  +receiveNameReturn + "  邮编:"+ zipCode +"  电话:"+ receiveTel);
						remarkHeight += 3;
					}
				}

				if (!FileUtils.isEmpty(shoppingListBean.getExpressNo())) {

					// The express caption and barcode follow the tips, the return block and 7 mm
					// of gap.
					PrintText(5, c0 + remarkHeight + 7 + totalTipLines + 1, FontSizeIF.ShoppingListFontSize.N, false, shoppingListBean.getLogisticsName()+"  快递单号:");
					
					PrintCode128(3, c0 + remarkHeight + 7 + totalTipLines + 4, 7, Code128Type.T1, true,
							shoppingListBean.getExpressNo());
				}
			}
		}

		// 开始打印
		SetCutter(1, true);
		
		return setPrinterEnd();
	}

    /**
     * 销售凭证打印
     */
    protected boolean EPrintSaleVoucher(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList) {
        // Prints a sales voucher: title, order barcode and number, optional original number, date,
        // reprint mark, counter name, sales clerk, a product / price / discount / quantity /
        // amount table, totals, blank payment-method fields, and the order remark wrapped at 25
        // characters. Because result starts true, a null DTO or empty list returns true without
        // printing; otherwise the result of setPrinterEnd.
        int yPos = 12 + 32;
        int Ypos = -8 - 4;
        double thick = 0.1;
        boolean result = true;
        int length = 40 + 8;//打印总长度
        if (salePrintDto == null || orderDtlList == null || orderDtlList.size() <= 0) {
            return result;
        }
        int num = orderDtlList.size();//具体的打印列表条数
        length = length + num * 7;//加上具体打印条数的长度
        // Fixed 35 mm for the totals and payment fields, plus 3 mm per wrapped remark line,
        // counted with the label appended as in the receipts.
        int mm = 35;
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
        // Darkness 20; coordinates here are absolute, not offset by mX_80.
        setPrinterAndDarkStart(length, 20);//打印开始，并设置灰度
        setDirection(0);//打印方向

        PrintText(30, 1, FontSizeIF.SaleVoucherFontSize.L, false, "销售凭证");// 标题
        PrintCode128(0, 5, 7, Code128Type.T1, false, salePrintDto.getOrderNo());// 条码
        PrintText(1, 14, FontSizeIF.SaleVoucherFontSize.N, false, "单号： " + salePrintDto.getOrderNo());

        if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
            // An original order number adds a 4 mm line and moves every later line down by the
            // same 4 mm.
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

        // Header row at Ypos + 39 (31, or 35 with an original number) and items from yPos + Ypos
        // (36 or 40), 7 mm each, two lines per item.
        Ypos += 4;
        //销售单 店员 4
        PrintText(1, Ypos + 34, FontSizeIF.SaleVoucherFontSize.N, false, "营业员： " + salePrintDto.getAssistantName());

        PrintText(1, Ypos + 39, FontSizeIF.SaleVoucherFontSize.N, false, "产品");
        PrintText(35, Ypos + 39, FontSizeIF.SaleVoucherFontSize.N, false, "牌价");
        PrintText(46, Ypos + 39, FontSizeIF.SaleVoucherFontSize.N, false, "折扣");
        PrintText(55, Ypos + 39, FontSizeIF.SaleVoucherFontSize.N, false, "数量");
        PrintText(64, Ypos + 39, FontSizeIF.SaleVoucherFontSize.N, false, "金额");
        Print_HLine(0, Ypos + 38, 70.0, thick);
        Print_HLine(0, Ypos + 38 + 4, 70.0, thick);

        //具体的显示和输出内容
        for (int i = 0; i < num; i++) {
            if (!FileUtils.isEmpty(orderDtlList.get(i).getBillingCode())) {
                PrintText(1, yPos + Ypos, FontSizeIF.SaleVoucherFontSize.N, false, orderDtlList.get(i).getBillingCode());//打印小票码
            }
            // Item code and size go on the item's second line, 3 mm under the billing code.
            PrintText(1, yPos + 3 + Ypos, FontSizeIF.SaleVoucherFontSize.N, false, orderDtlList.get(i).getItemCode() + "-" + orderDtlList.get(i).getSizeNo());//产品
            PrintText(35, yPos + Ypos, FontSizeIF.SaleVoucherFontSize.N, false, orderDtlList.get(i).getTagPrice().toString());//牌价
            PrintText(46, yPos + Ypos, FontSizeIF.SaleVoucherFontSize.N, false, price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));//折扣
            PrintText(56, yPos + Ypos, FontSizeIF.SaleVoucherFontSize.N, false, orderDtlList.get(i).getQty() + "");//数量
            PrintText(62, yPos + Ypos, FontSizeIF.SaleVoucherFontSize.N, false, orderDtlList.get(i).getAmount().toString());//总金额
            yPos += 7;
        }

        // Tail starts 1 mm after the last row; the rule sits 1 mm lower.
        int tailPos = yPos + 1 + Ypos;
        //具体的显示内容完成
        Print_HLine(0, tailPos + 1, 70.0, thick);
        PrintText(1, tailPos + 2, FontSizeIF.SaleVoucherFontSize.N, false, "合计");
        PrintText(55, tailPos + 2, FontSizeIF.SaleVoucherFontSize.N, false, salePrintDto.getQty().toString());
        PrintText(62, tailPos + 2, FontSizeIF.SaleVoucherFontSize.N, false, salePrintDto.getAllAmount().toString());
        //结束

        //现金 支付信息部分
        Print_HLine(0, tailPos + 6, 70.0, thick);
        // Payment methods are printed with underscores and no values.
        PrintText(1, tailPos + 8, FontSizeIF.SaleVoucherFontSize.N, false, "运动城支付方式标记");
        PrintText(1, tailPos + 7 + 6, FontSizeIF.SaleVoucherFontSize.N, false, "现金_______");
        PrintText(45, tailPos + 7 + 6, FontSizeIF.SaleVoucherFontSize.N, false, "微信_______");

        PrintText(1, tailPos + 19, FontSizeIF.SaleVoucherFontSize.N, false, "银行卡_______");
        PrintText(45, tailPos + 19, FontSizeIF.SaleVoucherFontSize.N, false, "支付宝_______");

        PrintText(1, tailPos + 7 + 6 + 6 + 6, FontSizeIF.SaleVoucherFontSize.N, false, "其他_______");

        //支付信息结束

        int remarkHeight = 0;
        //备注信息
        String order_remark = salePrintDto.getRemark();
        if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {//长度过长 按每行25个字符分段换行
            order_remark = "订单备注：".concat(order_remark);
            if (order_remark.length() > 0 && order_remark.length() <= 25) {
                PrintText(1, tailPos + 31, FontSizeIF.SaleVoucherFontSize.N, false, order_remark);
            } else {//备注打印
                // Same 25-character wrapping as the receipts, from tailPos + 31.
                for (int i = 0; i <= order_remark.length() / 25; i++) {
                    if ((i + 1) * 25 >= order_remark.length()) {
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
        // Prints two labels for one shipment: this grid with destination, receiver, sender and
        // payment fields, ended with setPrinterEnd but not cut, then a second job from
        // PrintExpressSFTagTest, whose result is returned. The first job's result is not used, and
        // a null expressInfo throws here.
        int width = 70;
        double thick = 0.15;

        setPrinterAndDarkStart(60L, 20);//打印开始，并设置灰度
        setDirection(0);//打印方向

        // Grid 70 mm wide with rows at 1, 11, 22, 33, 44 and 55; the vertical at 8 mm makes a
        // narrow left column for the stacked single-character headings.
        Print_HLine(0, 0+1, width, thick);//横线 -- 最上方的
        Print_HLine(0, 10+1, width, thick);//横线
        Print_HLine(0, 21+1, width, thick);
        Print_HLine(0, 32+1, width, thick);
        Print_HLine(0, 43+1, width, thick);
        Print_HLine(0, 55, width, thick);
        Print_VLine(0, 0+1, 54, thick);//竖线 -- 最左边
        Print_VLine(70, 0+1, 54, thick);//竖线 -- 最右边
        Print_VLine(8, 0+10+1, 44, thick);
        Print_VLine(23, 0+43+1, 10+1, thick);
        Print_VLine(53, 0+1, 21, thick);//竖线 -- 上方付件竖线
        Print_VLine(53, 0+43+1, 10+1, thick);

        // Waybill barcode 5 high in the top band, left of the vertical at 53 mm.
        PrintCode128(2, 2, 5, Code128Type.T1, true, expressInfo.getExpressNo());//条形码
        PrintText(55, 5, FontSizeIF.SFExpressFontSize.XL, false, "顺丰次日");//- 右上角

        //文字对齐包括上面的线
        PrintText(3, 1+10+1, FontSizeIF.SFExpressFontSize.L, false, "目");
        PrintText(3, 1+13+1, FontSizeIF.SFExpressFontSize.L, false, "的");
        PrintText(3, 1+16+1, FontSizeIF.SFExpressFontSize.L, false, "地");
        // The destination code is printed only when present and not the text "null".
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
        PrintText(24, 1+48.5, FontSizeIF.SFExpressFontSize.N, false, "第三方地区：" + expressInfo.getPayAreaCode());

        PrintText(24, 1+51, FontSizeIF.SFExpressFontSize.N, false, "重量：          费用:   ");
        PrintText(54, 1+44, FontSizeIF.SFExpressFontSize.N, false, "签名：");
        PrintText(59, 1+50, FontSizeIF.SFExpressFontSize.N, false, "__月__日");

        setPrinterEnd();//打印结束
        return PrintExpressSFTagTest(expressInfo);
    }

    /**
     * Second label of printSFTagB: logo and phone images from drawable resources, a waybill
     * barcode, sender and receiver blocks and a remark caption. It reads resources through
     * mPrintContext, which must be set before it runs.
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
        // Both images are resized to 160 by 55 dots, 20 by about 7 mm, and skipped if resizing
        // gives null.
        bitmap_sfLogo = resizeImage(bitmap_sfLogo, 160, height);
        bitmap_sfTel = resizeImage(bitmap_sfTel, 160, height);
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
        // Prints the bitmap from getSFPrintBitmap as one image, sizing the page as height in dots
        // / 8 + 3 + 10 mm. Returns false for null input, a null bitmap or an exception, otherwise
        // the result of setPrinterEnd.
        boolean result = false;
        if (infoBean == null) return result;
        try {
            Bitmap headBitmap = getSFPrintBitmap(context, infoBean);
            if (headBitmap == null) return result;
            int startX = mX_80 + 1;
            int startY = 3;
            // For a 640-dot image: 80 + 3 + 10 = 93 mm.
            long mmLength = headBitmap.getHeight() / 8 + startY + 10;
            setPrinterAndDarkStart(mmLength, 20);//打印开始，并设置灰度
            setDirection(0);//打印方向
            PrintBitmap(startX, startY, headBitmap);
            SetCutter(1, true);//切刀
            result = setPrinterEnd();//打印结束
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 打印转货单详情
     * @param printTransferBillBean 转货单数据
     */
    protected boolean printTransferInfo(PrintTransferBillBean printTransferBillBean, int pageNumTotal, int presentPageNum, List<PrintTransferBillBean.TransferDtlInfo> dtlList) {
        // Prints one page of a transfer bill sideways on a 300 mm page. Table columns run along
        // the paper, so each detail row is a 4 mm strip across it; a thicker line marks where the
        // size-header strips begin, column positions are saved in location, and each row's sizes
        // are placed by looking up its sizeKind plus size. The caller passes this page's detail
        // rows and page numbers; on the last page the first strip is kept for the overall total.
        // Returns false for a null bean, otherwise the result of setPrinterEnd.
        if (printTransferBillBean == null) {
            return false;
        }

        // Fixed 300 mm page, darkness 10, sideways.
        setPrinterAndDarkStart(300L, 10);
        setDirection(1);
        int kindMaxCount = printTransferBillBean.getKindMaxCount();
        int y = 0, y2; // y表示前面打印的高度

        final int lineHeightSmall = 4, yTotal = 48, lineW = 210; // 公用的行高
        // Column widths along the paper; the name column takes what is left of 210 mm after the
        // others and one 8 mm cell per size plus the kind cell: with kindMaxCount 5, nameW = 210 -
        // 107 - 48 = 55.
        final int kindRemarkW = 8, codeW = 32, nameW = 210 - (codeW + 30 + 20 + 13 + 12 + (kindMaxCount + 1) * kindRemarkW), brandW = 20, priceW = 13, boxW = 30, totalW = 12;

        final int horLineX = mX_80 + 4, horLineW = yTotal;
        // mStepY from the parent class offsets the table along the paper.
        final int verLineY1 = mStepY + 3;
        double verLineW = 0.3, verLineW2 = 0.1;
        y = verLineY1;

        // 表格竖线，尺码列前的一条加粗
        Map<String, Integer> location = new HashMap<>();
        Map<String, List<String>> field = printTransferBillBean.getSizeInfo();
        int typesend = field.size();
        for (int i = 0; i <= 12; i++) {
            if (i == (12 - typesend)) {
                Print_VLine(horLineX + i * lineHeightSmall, verLineY1, lineW, verLineW + verLineW2);
            } else {
                Print_VLine(horLineX + i * lineHeightSmall, verLineY1, lineW, verLineW);
            }
        }

        int lineY = 0;
        // On the last page the column rules start one strip in, leaving the first strip whole for
        // the overall total printed there.
        if (pageNumTotal - 1 == presentPageNum) {
            // 最后一页，起始位置偏移一行
            lineY =  lineHeightSmall;
        }
        Print_HLine(horLineX, y, horLineW, verLineW);
        y2 = y + codeW;
        // Rules between the leading columns stop typesend - 1 strips short, leaving the extra
        // size-header strips undivided across those columns.
        Print_HLine(horLineX + lineY, y2, horLineW - lineHeightSmall * (typesend - 1) - lineY, verLineW);
        y2 = y2 + nameW;
        Print_HLine(horLineX + lineY, y2, horLineW - lineHeightSmall * (typesend - 1) - lineY, verLineW);
        y2 = y2 + brandW;
        Print_HLine(horLineX + lineY, y2, horLineW - lineHeightSmall * (typesend - 1) - lineY, verLineW);
        y2 = y2 + priceW;
        Print_HLine(horLineX + lineY, y2, horLineW - lineHeightSmall * (typesend - 1) - lineY, verLineW);
        y2 = y2 + boxW;

        Print_HLine(horLineX + lineY, y2, horLineW - lineY, verLineW);
        y2 = y2 + kindRemarkW;
        Print_HLine(horLineX + lineY, y2, horLineW - lineY, verLineW);
        // size
        for (int i = 0; i < kindMaxCount - 1; i++) {
            y2 = y2 + kindRemarkW;
            Print_HLine(horLineX + lineY, y2, horLineW - lineY, verLineW);
        }
        // 总计
        y2 = y2 + kindRemarkW;
        Print_HLine(horLineX + lineY, y2, horLineW - lineY, verLineW + verLineW2);

        // 表格末端横线
        y = verLineY1 + lineW;
        Print_HLine(horLineX, y, yTotal, verLineW);

        y = verLineY1; // 回到第一行

        // 表头
        y2 = y + 11;
        // location records where each column's data starts along the paper, 2 mm inside its cell;
        // the rows below look these up instead of recomputing.
        location.put("itemCode", y + 2);
        // location 变量 记录各列的起始位置
        // 商品编码
        PrintText(horLineX + horLineW + 0.5 - lineHeightSmall * typesend, y2, FontSizeIF.TransferInfoFontSize.XL, false, "商品编码");
        y += codeW;
        y2 = nameW / 2 + y - 6;
        location.put("itemName", y + 2);
        // 商品名称
        PrintText(horLineX + horLineW + 0.5 - lineHeightSmall * typesend, y2, FontSizeIF.TransferInfoFontSize.XL, false, "商品名称");
        y += nameW;
        y2 = y + 10 - 3;
        location.put("brandName", y + 2);
        // 品牌
        PrintText(horLineX + horLineW + 0.5 - lineHeightSmall * typesend, y2, FontSizeIF.TransferInfoFontSize.XL, false, "品牌");
        y += brandW;
        y2 = y + 6 - 2;
        location.put("quotePrice", y + 2);
        PrintText(horLineX + horLineW + 0.5 - lineHeightSmall * typesend, y2, FontSizeIF.TransferInfoFontSize.XL, false, "牌价");
        y += priceW;
        y2 = y + 15 - 3;
        location.put("boxNo", y + 2);
        PrintText(horLineX + horLineW + 0.5 - lineHeightSmall * typesend, y2, FontSizeIF.TransferInfoFontSize.XL, false, "箱号");
        y2 = verLineY1 + lineW - 6 - 3;
        // 总计
        location.put("total", verLineY1 + lineW - totalW + 2);
        PrintText(horLineX + horLineW + 0.5 - lineHeightSmall * typesend, y2, FontSizeIF.TransferInfoFontSize.XL, false, "合计");

        // 标题
        y = verLineY1;

        // Title at fixed coordinates; header fields sit beyond the table's far edge in two strips.
        PrintText(mX_80 + 63, 75, FontSizeIF.TransferInfoFontSize.XXL, false, "转货单[" + printTransferBillBean.getBillNo() + "]");
        y += 1;
        PrintText(horLineX + horLineW + 2, y, FontSizeIF.TransferInfoFontSize.L, false, "收方：" + printTransferBillBean.getStoreNo() + printTransferBillBean.getStoreName());

        PrintText(horLineX + horLineW + 2 + lineHeightSmall, y, FontSizeIF.TransferInfoFontSize.L, false, "发方：" + printTransferBillBean.getShopNoFrom() + printTransferBillBean.getShopNameFrom());

        PrintCode128(horLineX + horLineW + 10, y, 10, PrinterUtils.Code128Type.T1, false, printTransferBillBean.getBillNo());
        PrintText(horLineX + horLineW + 2 + lineHeightSmall, 100, FontSizeIF.TransferInfoFontSize.L, false, "发货日期：" + getNoNullText(printTransferBillBean.getSendOutDate()));
        PrintText(horLineX + horLineW + 2, 100, FontSizeIF.TransferInfoFontSize.L, false, "收货日期：" + getNoNullText(printTransferBillBean.getStockInDate()));
        PrintText(horLineX + horLineW + 2 + lineHeightSmall, 135, FontSizeIF.TransferInfoFontSize.L, false, "发方货管单位：" + getNoNullText(printTransferBillBean.getOrderUnitNameFrom()));
        PrintText(horLineX + horLineW + 2, 135, FontSizeIF.TransferInfoFontSize.L, false, "收方货管单位：" + getNoNullText(printTransferBillBean.getOrderUnitName()));
        // QR code of the bill number in the header area near the table's end.
        Print_QRCode(horLineX + horLineW + 2, verLineY1 + lineW - 18, 15, printTransferBillBean.getBillNo());
        // 底部信息
        int x = mX_80 + 67;
        // Footer fields run from x 67 inward, 5 mm apart, just past the table's end.
        y = verLineY1 + lineW + 2;
        final int unitY = 5;
        PrintText(x, y, FontSizeIF.TransferInfoFontSize.L, false, "制单人：" + getNoNullText(printTransferBillBean.getCreateUser()));
        x = x - unitY;
        PrintText(x, y, FontSizeIF.TransferInfoFontSize.L, false, "制单时间：" + getNoNullText(printTransferBillBean.getCreateTime()));
        x = x - unitY;
        PrintText(x, y, FontSizeIF.TransferInfoFontSize.L, false, "打印人：" + getNoNullText(printTransferBillBean.getPrinter()));
        x = x - unitY;
        PrintText(x, y, FontSizeIF.TransferInfoFontSize.L, false, "打印时间：" + getNoNullText(printTransferBillBean.getPrintTime()));
        x = x - unitY;
        PrintText(x, y, FontSizeIF.TransferInfoFontSize.L, false, "发货确认人：" + getNoNullText(printTransferBillBean.getOutAuditor()));
        x = x - unitY;
        PrintText(x, y, FontSizeIF.TransferInfoFontSize.L, false, "发货确认时间：" + getNoNullText(printTransferBillBean.getOutAuditTime()));
        x = x - unitY;
        PrintText(x, y, FontSizeIF.TransferInfoFontSize.L, false, "收货人：" + getNoNullText(printTransferBillBean.getInAuditor()));
        x = x - unitY;
        PrintText(x, y, FontSizeIF.TransferInfoFontSize.L, false, "收货确认时间：" + getNoNullText(printTransferBillBean.getInAuditTime()));
        x = x - unitY;
        PrintText(x, y, FontSizeIF.TransferInfoFontSize.L, false, "状态：" + getNoNullText(printTransferBillBean.getStatusName()));
        x = x - unitY;
        PrintText(x, y, FontSizeIF.TransferInfoFontSize.L, false, "货运公司 ：" + getNoNullText(printTransferBillBean.getTransportCompany()));
        x = x - unitY;
        PrintText(x, y, FontSizeIF.TransferInfoFontSize.L, false, "发方地址 ：" + getNoNullText(printTransferBillBean.getAddressFrom()));
        x = x - unitY;
        PrintText(x, y, FontSizeIF.TransferInfoFontSize.L, false, "收方地址 ：" + getNoNullText(printTransferBillBean.getAddress()));
        x = x - unitY;
        PrintText(x, y, FontSizeIF.TransferInfoFontSize.L, false, "收方电话 ：" + getNoNullText(printTransferBillBean.getTelephone()));
        x = x - unitY;
        PrintText(x, y, FontSizeIF.TransferInfoFontSize.L, false, "大类合计 ：" + getNoNullText(printTransferBillBean.getCategoryCountList()));
        // 备注
        PrintText(mX_80, verLineY1, FontSizeIF.TransferInfoFontSize.L, false, "备注：" + getNoNullText(printTransferBillBean.getSendOutRemark()));
        // Remark and page caption at the near edge, the page caption 22 mm before the table's end.
        PrintText(mX_80, verLineY1 + lineW - 22, FontSizeIF.TransferInfoFontSize.L, false, "共" + pageNumTotal + "页  当前第" + (presentPageNum + 1) + "页");


        // 尺码表头，记录每个尺码的位置
        double i = horLineX + horLineW - lineHeightSmall + 0.5;
        y = verLineY1 + codeW + nameW + brandW + priceW + boxW;
        location.put("sizeKind", y + 2);
        int j;
        for (String sizeKind : field.keySet()) {
            j = 0;
            PrintText(i, y + 2, FontSizeIF.TransferInfoFontSize.XL, false, sizeKind);
            List<String> sizes = field.get(sizeKind);
            for (String size : sizes) {
                j++;
                int locationY = y + j * kindRemarkW + 2;
                // 较长的尺码上移一格
                PrintText(i, size.length() >= 4 ? locationY - 1 : locationY, FontSizeIF.TransferInfoFontSize.XL, false, size);
                location.put(sizeKind + size, locationY);
            }
            i -= lineHeightSmall;
        }


        // 下面记录数据
        i = horLineX + horLineW - lineHeightSmall * typesend - lineHeightSmall + 1;
        for (PrintTransferBillBean.TransferDtlInfo pos: dtlList) {
            try {
                y = location.get("itemCode");
                PrintText(i, y, FontSizeIF.TransferInfoFontSize.N, false, pos.getItemCode());

                y = location.get("itemName");
                if (nameW < 50 && !isEmpty(pos.getItemName()) && pos.getItemName().length() > 15) {
                    PrintText(i, y, FontSizeIF.TransferInfoFontSize.N, false, pos.getItemName().substring(0, 15));
                } else {
                    PrintText(i, y, FontSizeIF.TransferInfoFontSize.N, false, pos.getItemName());
                }

                y = location.get("brandName");
                PrintText(i, y, FontSizeIF.TransferInfoFontSize.N, false, pos.getBrandName());

                y = location.get("quotePrice");
                PrintText(i, y, FontSizeIF.TransferInfoFontSize.N, false, pos.getQuotePrice());

                y = location.get("boxNo");
                PrintText(i, y, FontSizeIF.TransferInfoFontSize.N, false, pos.getBoxNo());

                y = location.get("sizeKind");
                PrintText(i, y, FontSizeIF.TransferInfoFontSize.N, false, pos.getSizeKind());

                y = location.get("total");
                PrintText(i, y, FontSizeIF.TransferInfoFontSize.N, false, pos.getTotalQty());

                // 这里根据当前sizeKind测量真正的值位置
                for (String size : pos.getSizeNoQty().keySet()) {
                    String value = pos.getSizeNoQty().get(size);
                    y = location.get(pos.getSizeKind() + size);
                    PrintText(i, value.length() >= 4 ? y - 1 : y, FontSizeIF.TransferInfoFontSize.N, false, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            i = i - lineHeightSmall;
        }

        // 统计总数
        if (presentPageNum == pageNumTotal - 1) {
            PrintText(horLineX + 0.5, verLineY1 + lineW - 20, FontSizeIF.TransferInfoFontSize.N, false, "总合计：" + printTransferBillBean.getSumTotal());
        }

        location.clear();
        SetCutter(1, true);

        return setPrinterEnd();
    }

    /* 开始打印小票,小票80mm规格（长*宽） mm单位 */
    protected boolean EPrintSaleList80mm(Context context, SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList,
                                         String print_ticket_remark, int is_ticket_display_order_no, int ticket_display_styleno_itemcode, int is_ticket_display_discount,
                                         int is_ticket_display_item_name, int is_ticket_display_discount_code, int is_ticket_display_shop_address, int is_show_vip_info_baroque,
                                         int is_ticket_display_vip_info) {

        mPrintContext = context;
        double xPos = mX_80 - 12;
        boolean isPrintH = true;
        int paperHeight = 45;
        double createTextHeight = 48;
        String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
        // 控制品牌显示，0显示，1不显示。
        int is_ticket_display_brand_no = PreferenceUtils.getPrefInt(context, "is_ticket_display_brand_no", 1);

        if (salePrintDto != null && orderDtlList != null && orderDtlList.size() > 0) {

            int detailSize = orderDtlList.size();

            paperHeight += detailSize * 9;
            //品牌字段
            HashMap<String, String> map_result = new HashMap<String, String>();
            if (0 == is_ticket_display_brand_no) {
                for (SalesDtlBean mSalesDtlBean : orderDtlList) {
                    map_result.put(mSalesDtlBean.getItemCode(), mSalesDtlBean.getBrandNo());
                }
                paperHeight += 6 + map_result.size() * 4;
            }

            if (salePrintDto.getPartsAmount() != null) {
                paperHeight += 4;
            }
            paperHeight += 56;
            if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
                String split[] = print_ticket_remark.split("。");
                if (split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        if (split[i].length() > 25) {
                            for (int j = 0; j <= split[i].length() / 25; j++) {
                                paperHeight += 3;
                            }
                        } else {
                            paperHeight += 3;
                        }
                    }
                }
            }
            if (!FileUtils.isEmpty(salePrintDto.getRemark())) {
                String orderRemark = salePrintDto.getRemark() + "订单备注：";
                if (orderRemark.length() > 25) {
                    for (int j = 0; j <= orderRemark.length() / 25; j++) {
                        paperHeight += 3;
                    }
                } else {
                    paperHeight += 3;
                }
            }
            if (is_show_vip_info_baroque == 1 && !ListUtils.isEmpty(customerCardsList)) {
                paperHeight += customerCardsList.size() * 5;
            }

            if (!ListUtils.isEmpty(salePrintDto.getPrintQrCodeList())) {
                if (salePrintDto.getPrintQrCodeList().size() == 1) {
                    paperHeight += 35;
                } else {
                    if (salePrintDto.getPrintQrCodeList().size() % 2 == 0) {
                        paperHeight += (salePrintDto.getPrintQrCodeList().size() / 2) * 35;
                    } else {
                        paperHeight += ((salePrintDto.getPrintQrCodeList().size() / 2) + salePrintDto.getPrintQrCodeList().size() % 2) * 35;
                    }
                }
            }
            if (!ListUtils.isEmpty(salePrintDto.getGiveOrderTicketList())) {
                paperHeight += salePrintDto.getGiveOrderTicketList().size() * 35;
            }
            // 控制是否显示单号。
            if (1 == is_ticket_display_order_no) {
                paperHeight -= 11;
                createTextHeight -= 11;
            }


            setPrinterAndDarkStart(paperHeight + 10, 10);
            setDirection(0);

            /* 开始渲染单据 */

            for (int i = 0; i < detailSize; i++) {
                if (isPrintH) {
                    EPrintHead(salePrintDto, xPos, is_ticket_display_order_no, is_ticket_display_discount, is_ticket_display_discount_code);
                    isPrintH = false;
                }

                /* 显示款号或代码 */
                if(0 == ticket_display_styleno_itemcode){
                    if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
                        PrintText(xPos + 14, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getStyleNo());
                    }
                } else {
                    PrintText(xPos + 14, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getItemCode());
                }

                if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
                    PrintText(xPos + 14, createTextHeight + 4, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
                } else {
                    PrintText(xPos + 14, createTextHeight + 4, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getSizeNo());
                }

                /* 商品名称 start */
                if (0 == is_ticket_display_item_name) {
                    PrintText(xPos + 34, createTextHeight + 4, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getItemName());
                }


                if (0 == is_ticket_display_discount) {
                    // 标签价为0时，标签价和折扣都显示"--"
                    if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
                        PrintText(xPos + 42, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getTagPrice().toString());
                        PrintText(xPos + 59, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
                    } else {
                        PrintText(xPos + 42, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "--");
                        PrintText(xPos + 59, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "--");
                    }
                }

                /* 中间内容 start */
                if (0 == is_ticket_display_discount_code) {
                    PrintText(xPos + 50, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getDiscountCode());
                }
                PrintText(xPos + 68, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getQty().toString());
                PrintText(xPos + 74, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getAmount().toString());

                if (i < orderDtlList.size() - 1) {
                    PrintText(xPos + 12, createTextHeight + 6, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -");
                    createTextHeight += 9.02;
                } else {
                    createTextHeight += 8.02;
                }

            }


            // 对应的品牌号字段显示。
            if (0 == is_ticket_display_brand_no) {
                Print_HLine(xPos + 12, createTextHeight, 72, 0.4);
                createTextHeight += 1;
                PrintText(xPos + 14, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "产品");
                PrintText(xPos + 42, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "品牌");
                createTextHeight += 3;
                Print_HLine(xPos + 12, createTextHeight, 72, 0.3);
                createTextHeight += 1;
                for (Map.Entry<String, String> entry : map_result.entrySet()) {
                    String itemCode = entry.getKey();
                    String brandNo = entry.getValue();
                    PrintText(xPos + 14, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, itemCode);
                    PrintText(xPos + 42, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, brandNo);
                    createTextHeight += 4;
                }
            }
            EPrintTail(salePrintDto, orderPayWayList, customerCardsList, createTextHeight, xPos, is_ticket_display_shop_address,
                    is_ticket_display_vip_info, is_show_vip_info_baroque,
                    print_ticket_remark, address, TEL);

            // 打印结束,开始裁纸
            SetCutter(1, true);

            return setPrinterEnd();
        }
        return false;

    }

    /* 打印包尾部分 */
    private void EPrintTail(SalePrintDto salePrintDto, List<OrderPayWayBean> paywayList, List<CustomerCards> customerCardsList, double tailPos, double xPos,
                            int is_ticket_display_shop_address, int is_ticket_display_vip_info, int is_show_vip_info_baroque,
                            String print_ticket_remark, String address, String TEL) {
        double createTextHeight = tailPos;
        double thick = 0.3;

        /* 配件金额 start */
        if (salePrintDto.getPartsAmount() != null) {
            PrintText(xPos + 14, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "配件");
            PrintText(xPos + 74, createTextHeight, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, salePrintDto.getPartsAmount().toString());
            createTextHeight += 4;
        }

        /* 折线 start */
        Print_HLine(xPos + 12, createTextHeight, 72, thick);
        PrintText(xPos + 14, createTextHeight + 1.27, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "合计");
        PrintText(xPos + 68, createTextHeight + 1.27, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, salePrintDto.getQty().toString());
        PrintText(xPos + 74, createTextHeight + 1.27, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, salePrintDto.getAllAmount().toString());
        PrintText(xPos + 14, createTextHeight + 5.08, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "应收");
        PrintText(xPos + 74, createTextHeight + 5.08, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, salePrintDto.getAllAmount().toString());
        PrintText(xPos + 14, createTextHeight + 8.89, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "实收");
        PrintText(xPos + 74, createTextHeight + 8.89, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, salePrintDto.getAmount().toString());
        PrintText(xPos + 14, createTextHeight + 12.7, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "找零");
        PrintText(xPos + 74, createTextHeight + 12.7, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, salePrintDto.getRemainAmount().toString());
        PrintText(xPos + 14, createTextHeight + 19.05, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "收款明细：");

        Print_HLine(xPos + 12, createTextHeight + 17.78, 72, thick);

        double X = 0;
        LinkedList<String> linkList = new LinkedList<>();
        double line = 0;
        if (paywayList != null && paywayList.size() > 0) {
            for (int i = 0; i < paywayList.size(); i++) {
                String str = paywayList.get(i).getPayName() + ":" + paywayList.get(i).getAmount();
                linkList.add(str);
            }
            X = 27;
            try {
                for (int i = 0; i < linkList.size(); i++) {
                    if (i != 0 && i % 2 == 0) {
                        createTextHeight += 3;
                        X = 27;
                    }
                    PrintText(xPos + X, createTextHeight + 19.05, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, linkList.get(i));
                    X += linkList.get(i).getBytes("GB2312").length * 1.5;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /* 订单备注 start */
        String order_remark = salePrintDto.getRemark();
        if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
            order_remark = "订单备注：".concat(order_remark);
            if (order_remark.length() <= 0 || order_remark.length() > 25) {
                for (int i = 0; i <= (order_remark.length() / 25); i++) {
                    if ((i + 1) * 25 >= order_remark.length()) {
                        PrintText(xPos + 14, createTextHeight + 22.86 + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, order_remark.substring(i * 25, order_remark.length()) + " ");
                    } else {
                        PrintText(xPos + 14, createTextHeight + 22.86 + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, order_remark.substring(i * 25, (i + 1) * 25));
                        line += 3;
                    }
                }
            } else {
                PrintText(xPos + 14, createTextHeight + 22.86, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, order_remark);
            }
            line += 3;
        }

        /* 单据信息以及地址 start */
        PrintText(xPos + 14, createTextHeight + 29.21 + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "打印：" + DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
        PrintText(xPos + 51, createTextHeight + 29.21 + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "输单：" + salePrintDto.getCreateTime());
        if (0 == is_ticket_display_shop_address) {
            PrintText(xPos + 14, createTextHeight + 32.258 + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, address);
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
                PrintText(xPos + 14, createTextHeight + 35.56 + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "Tel:" + TEL);
            }
        }
        // VIP信息展示开关
        if (1 == is_ticket_display_vip_info && !FileUtils.isEmpty(salePrintDto.getVipNo())) {
            PrintText(xPos + 14, createTextHeight + 25.4 + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "卡：" + salePrintDto.getVipNo()
                    + "  本次积分：" + (salePrintDto.getBaseScore().intValue() + salePrintDto.getProScore().intValue())
                    + "  卡级别：" + salePrintDto.getWildcardName());
        }

        createTextHeight += 12.7;
        if (1 == is_show_vip_info_baroque && !ListUtils.isEmpty(customerCardsList)) {
            createTextHeight += 10.16;
            PrintText(xPos + 45, createTextHeight + 19.05 + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "会员积分信息");
            PrintText(xPos + 16, createTextHeight + 24.13 + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "品牌名称");
            PrintText(xPos + 45, createTextHeight + 24.13 + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "累计积分");
            PrintText(xPos + 71, createTextHeight + 24.13 + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "有效积分");
            double inch = 28;
            for (CustomerCards items : customerCardsList) {
                PrintText(xPos + 16, createTextHeight + inch + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, items.getBrandName());
                PrintText(xPos + 45, createTextHeight + inch + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, items.getRemainIntegral() + "");
                PrintText(xPos + 71, createTextHeight + inch + line, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, items.getAccumulatedIntegral() + "");
                inch += 3.556;
            }
            createTextHeight += inch - 25.4;
        }
        line++;

        if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
            String split[] = print_ticket_remark.split("。");
            if (split.length > 0) {
                double temPos = line;
                PrintText(xPos + 44, createTextHeight + line + 25.4, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "特别提示");
                for (String textLine : split) {
                    if (textLine.length() > 25) {
                        for (int j = 0; j <= textLine.length() / 25; j++) {
                            if ((j + 1) * 25 >= textLine.length()) {
                                PrintText(xPos + 13, createTextHeight + 27.94 + temPos, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, textLine.substring(j * 25, textLine.length()));
                            } else {
                                PrintText(xPos + 13, createTextHeight + 27.94 + temPos, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, textLine.substring(j * 25, (j + 1) * 25));
                                temPos += 3;
                            }
                        }
                    } else {
                        PrintText(xPos + 13, createTextHeight + 27.94 + temPos, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, textLine);
                    }
                    temPos += 4;
                    line = temPos;
                }

            }

        }
        //打印二维码
        int count = 0;
        if (!ListUtils.isEmpty(salePrintDto.getPrintQrCodeList())) {
            for (int i = 1; i <= salePrintDto.getPrintQrCodeList().size(); i++) {
                SalePrintDto.PrintQrCodeListBean body = salePrintDto.getPrintQrCodeList().get(i - 1);

                // 每一行显示两个二维码
                PrintText(xPos + 12 + count, createTextHeight + line + 30.48, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, body.getName());
                Print_QRCode(xPos + 12 + count, createTextHeight + line + 33.528, 30, body.getValue());
                if (i != 1 && i % 2 == 0) {
                    createTextHeight += 35;
                    count -= 40;
                } else {
                    count += 40;
                    //如果是最后一个
                    if (i == salePrintDto.getPrintQrCodeList().size()) {
                        createTextHeight += 35;
                    }
                }
            }
        }

        //打印订单转票
        if (!ListUtils.isEmpty(salePrintDto.getGiveOrderTicketList())) {
            PrintText(xPos + 13, createTextHeight + line + 30.48, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.N, false, "*********************************************************************");
            for (SalePrintDto.GiveOrderTicketList body : salePrintDto.getGiveOrderTicketList()) {
                Print_QRCode(xPos + 37, createTextHeight + line + 35.559999999999995, 20, body.getTicketCode());
                PrintCenterTextInCell(xPos + 7, createTextHeight + line + 30.48 + 27, 80, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.XL, body.getStr1());
                PrintCenterTextInCell(xPos + 7, createTextHeight + line + 30.48 + 32, 80, PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize.XL, body.getStr2());
                createTextHeight += 35;
            }
        }
    }

	private void EPrintHead(SalePrintDto dto, double Xpos, int is_ticket_display_order_no, int is_ticket_display_discount, int is_ticket_display_discount_code) {

		double H = 0.3;// 分割线粗度
		int HeadY = 0;

		// 是否显示LOGO
		int is_ticket_display_brand_logo = PreferenceUtils.getPrefInt(mPrintContext, "is_ticket_display_brand_logo", 0);
		String ticket_print_brand_name = PreferenceUtils.getPrefString(mPrintContext, "ticket_print_brand_name", "");
		// 是否显示门店名称
		int is_ticket_display_shop_name = PreferenceUtils.getPrefInt(mPrintContext, "is_ticket_display_shop_name", 0);

		double X = mX_80 + 5;
		double Y = 6;
		if (is_ticket_display_brand_logo == 1) {
			String brand_logo_path = FileUtils.getBrandLogoFile(mPrintContext);
			if (!TextUtils.isEmpty(brand_logo_path)) {
				Bitmap bitmap = BitmapFactory.decodeFile(brand_logo_path);
				bitmap = resizeImage(bitmap, 400, 100);
				if (bitmap != null) {
					PrintBitmap(X + 1, Y, bitmap);
				} else {
					if (!isEmpty(ticket_print_brand_name)) {
						PrintTicketLogo80(X, Y, ticket_print_brand_name);
					} else {
						if (!isEmpty(dto.getShopMainBrandListStr())) {
							PrintTicketLogo80(X, Y, dto.getShopMainBrandListStr());
						}
					}
				}
			} else {
				if (!isEmpty(ticket_print_brand_name)) {
					PrintTicketLogo80(X, Y, ticket_print_brand_name);
				} else {
					if (!isEmpty(dto.getShopMainBrandListStr())) {
						PrintTicketLogo80(X, Y, dto.getShopMainBrandListStr());
					}
				}
			}
		} else {
			if (!isEmpty(ticket_print_brand_name)) {
				PrintTicketLogo80(X, Y, ticket_print_brand_name);
			} else {
				if (!isEmpty(dto.getShopMainBrandListStr())) {
					PrintTicketLogo80(X, Y, dto.getShopMainBrandListStr());
				}
			}
		}
		if (is_ticket_display_shop_name != 1) {
			if (is_ticket_display_shop_name == 0) {
				// 打印门店名称
				if (!TextUtils.isEmpty(dto.getShopName()) && !dto.getShopName().equals("null")) {
					PrintCenterTextInCell(Xpos + 10, 18, 72, FontSizeIF.EGDPrintSaleListFontSize.XL, dto.getShopName());
				}
			}
		}
		// 是否显示条码
		if (is_ticket_display_order_no == 1) {
			HeadY = -11;
		} else {
			PrintCode128(Xpos + 23, 22, 7, Code128Type.T1, true, dto.getOrderNo());
		}
		// 打印单据信息
		if (!FileUtils.isEmpty(dto.getOldOrderNo())) {
			PrintText(Xpos + 14, HeadY + 35, FontSizeIF.EGDPrintSaleListFontSize.N, false, "原单号： " + dto.getOldOrderNo());
		} else {
			PrintText(Xpos + 14, HeadY + 35, FontSizeIF.EGDPrintSaleListFontSize.N, false, "单号： " + dto.getOrderNo());
		}

		PrintText(Xpos + 14, HeadY + 39, FontSizeIF.EGDPrintSaleListFontSize.N, false, "交易日： " + dto.getOutDate());
		if (!FileUtils.isEmpty(dto.getBusinessTypeStr())) {
			PrintText(Xpos + 46, HeadY + 35, FontSizeIF.EGDPrintSaleListFontSize.N, false, "    类型：" + dto.getBusinessTypeStr());
		} else {
			PrintText(Xpos + 46, HeadY + 35, FontSizeIF.EGDPrintSaleListFontSize.N, false, "    类型： ");
		}
		if (!FileUtils.isEmpty(dto.getRandomCode())) {
			PrintText(Xpos + 70, HeadY + 35, FontSizeIF.EGDPrintSaleListFontSize.N, false, "随机码:" + dto.getRandomCode());
		}
		PrintText(Xpos + 49, HeadY + 39, FontSizeIF.EGDPrintSaleListFontSize.N, false, "营业员： " + dto.getAssistantName());

		// 打印表格
		Print_HLine(Xpos + 12, HeadY + 43, 72, H);
		// 表格标签
		PrintText(Xpos + 14, HeadY + 44, FontSizeIF.EGDPrintSaleListFontSize.N, false, "产品");
		if( is_ticket_display_discount == 0){
			PrintText(Xpos + 42, HeadY + 44, FontSizeIF.EGDPrintSaleListFontSize.N, false, "牌价");
			PrintText(Xpos + 59, HeadY + 44, FontSizeIF.EGDPrintSaleListFontSize.N, false, "折扣");
		}
		if( is_ticket_display_discount_code == 0){
			PrintText(Xpos + 48, HeadY + 44, FontSizeIF.EGDPrintSaleListFontSize.N, false, "扣率代码");
		}
		PrintText(Xpos + 66, HeadY + 44, FontSizeIF.EGDPrintSaleListFontSize.N, false, "数量");
		PrintText(Xpos + 74, HeadY + 44, FontSizeIF.EGDPrintSaleListFontSize.N, false, "金额");
		Print_HLine(Xpos + 12, HeadY + 47, 72, H + 0.1);
	}

	        /*************************************************  各个业务类单据   ***********************************************************/

	/**
	 * 打印调拨单
	 */
	protected boolean printTransferBillNo70(JSONObject jsonObject){
		if(null != jsonObject) {
			Gson gson = new Gson();
			TransferTmsBean transferBean;
			try {
				JSONObject object = jsonObject.optJSONObject("data");
				transferBean = gson.fromJson(object.toString(), TransferTmsBean.class);
				if (null != transferBean){

				}else {
					return false;
				}
			}catch (Exception e){
				e.printStackTrace();
				return false;
			}

			setPrinterAndDarkStart(45, 20);
			setDirection(0);
			int _startX = mX_80;
			int _startY = 3;
			double _endX = 70;
			double _endY = 40;
			double _lineH = 0.3;
			Print_HLine(_startX,_startY,_endX,_lineH);
			Print_HLine(_startX,13,_endX,_lineH);
			Print_HLine(_startX,19,_endX,_lineH);
			Print_HLine(_startX,25,_endX,_lineH);
			Print_HLine(_startX,37,_endX,_lineH);
			Print_HLine(_startX,43,_endX,_lineH);
			double _startX1 = 10;
			Print_VLine(_startX,_startY,_endY,_lineH);
			Print_VLine(_startX+_endX,_startY,_endY,_lineH);
			Print_VLine(_startX+_startX1,13,12,_lineH);
			Print_VLine(_startX+_startX1,37,6,_lineH);
			PrintBelle(_startX+2,5,"转");
			PrintText(_startX+10,7,FontSizeIF.TransferBillNoFontSize.L,false,"第_ _箱 , 共_ _箱 , 本 箱 数 量_ _, 总 数 "+ getNoNullText(transferBean.getSendOutQtys()));

			PrintText(_startX+1,15,FontSizeIF.TransferBillNoFontSize.L,false,"发货方");
			PrintText(_startX+_startX1+1,15,FontSizeIF.TransferBillNoFontSize.L,false, transferBean.getStoreNoFrom() + " " + transferBean.getStoreNameFrom());
			PrintText(_startX+1,21,FontSizeIF.TransferBillNoFontSize.L,false,"收货方");
			PrintText(_startX+_startX1+1,21, FontSizeIF.TransferBillNoFontSize.L, false, transferBean.getStoreNo() + " " + transferBean.getStoreName());

			PrintCode128(_startX+2,26,7, Code128Type.T1,true,transferBean.getBillNo());

			PrintText(_startX+2.5,39,FontSizeIF.TransferBillNoFontSize.L,false,"备注");
			PrintText(_startX+_startX1+1,39,FontSizeIF.TransferBillNoFontSize.L,false, getNoNullText(transferBean.getSendOutRemark()));


			SetCutter(1, true);
			return setPrinterEnd();
		}else{
			return false;
		}
	}

	/**
	 * 打印拣货清单
	 */
	protected boolean printPickingList(JSONObject jsonObject){
		if(null != jsonObject) {
			List<PrintPickingListBean> printPickingListBeen = new ArrayList<>();
			try{
				JSONArray jsonArray = new JSONArray(jsonObject.optString("key"));
				if(jsonArray.length() > 0) {
					for (int i = 0 ; i < jsonArray.length();i ++){
						PrintPickingListBean pickingListBean = new PrintPickingListBean(jsonArray.optJSONObject(i));
						printPickingListBeen.add(pickingListBean);
					}
				}else{
					return false;
				}
			}catch (Exception e){
				e.printStackTrace();
				return false;
			}
			String orderCount = jsonObject.optString("orderCount");
			String goodsCount = jsonObject.optString("goodsCount");

			int _lineCount = 0;
			for (PrintPickingListBean item : printPickingListBeen){
				_lineCount += item.getStorageList().size()==0?1:item.getStorageList().size();
			}
			int _startX = mX_80;
			int _startY = 5;
			double _endX = 70;
			double _endY = 0.3;
			int _lineCount2 = 29+7;
			long _lineHeight = _lineCount * 5 +_lineCount2; // 动态高度


			setPrinterAndDarkStart(_lineHeight, 20);
			setDirection(0);
			double _lineStartX = _startX;
			double _lineStartY = 24;
			double _lineEndY = _lineStartY;
			int _lineSize = printPickingListBeen.size()+2;
			Map<String ,Double> itemYMap = new HashMap<>();
			for (int i = 0 ; i < _lineSize; i ++){
				if(i >= 2){
					PrintPickingListBean item = printPickingListBeen.get(i-2);
					int storageNum = item.getStorageList().size()==0?1:item.getStorageList().size();
					itemYMap.put(item.getItemCode()+item.getSizeNo()+item.getBrandNo(),_lineEndY);
					if(storageNum>1){
						_lineEndY += 4*storageNum;
					}else{
						_lineEndY += 5*storageNum;
					}
				}else if(i>0){
					_lineEndY += 5;
				}
				Print_HLine(_lineStartX,_lineEndY,_endX,_endY);
			}
			int []lineWidth = new int[]{0,8,30,9, 7, 16};
			String []itemSign = new String []{"brand","itemCode", "sizeNo","qty","storage"};
			Map<String ,Integer> itemXMap = new HashMap<>();
			for (int i = 0 ; i < lineWidth.length; i ++){
				_lineStartX += lineWidth[i];
				Print_VLine(_lineStartX,_lineStartY,_lineEndY - _lineStartY,_endY);
				if(i < itemSign.length){
					itemXMap.put(itemSign[i], (int)_lineStartX+1);
				}
			}
			PrintText(_startX+26,_startY,FontSizeIF.PickingListFontSize.XXL,false,"拣货清单");
			PrintText(_startX+20,12,FontSizeIF.PickingListFontSize.XL,false,DateUtil.date(System.currentTimeMillis()));
			PrintText(_startX,19,FontSizeIF.PickingListFontSize.XL,false,"销售单数："+ getNoNullText(orderCount));
			PrintText(_startX+_endX - 22,19,FontSizeIF.PickingListFontSize.XL,false,"商品件数："+ getNoNullText(goodsCount));
			int itemTitleStartX = _startX+lineWidth[0]+1;
			PrintText(itemTitleStartX,_lineStartY+1.5,FontSizeIF.PickingListFontSize.L,false,"品牌");
			itemTitleStartX += lineWidth[1];
			PrintText(itemTitleStartX,_lineStartY+1.5,FontSizeIF.PickingListFontSize.L,false,"货号");
			itemTitleStartX += lineWidth[2];
			PrintText(itemTitleStartX,_lineStartY+1.5,FontSizeIF.PickingListFontSize.L,false,"尺码");
			itemTitleStartX += lineWidth[3];
			PrintText(itemTitleStartX,_lineStartY+1.5,FontSizeIF.PickingListFontSize.L,false,"数量");
			PrintText(itemTitleStartX + lineWidth[4],_lineStartY+1.5,FontSizeIF.PickingListFontSize.L,false,"储位");
			for (PrintPickingListBean item : printPickingListBeen){
				int storageNum = item.getStorageList().size()==0?1:item.getStorageList().size();
				double _itemStartY = itemYMap.get(item.getItemCode()+item.getSizeNo()+item.getBrandNo()); //item所在行
				int _storageY = 0;
				double itemYBrand = _itemStartY;
				double itemYItemCode = _itemStartY;
				double itemYSizeNo = _itemStartY;
				double itemYQty = _itemStartY;
				for (String storageStr : item.getStorageList()){
					if(storageNum == 1){
						PrintText(itemXMap.get("storage"),_itemStartY+_storageY*4+1.5,FontSizeIF.PickingListFontSize.L,false,storageStr);
					}else{
						PrintText(itemXMap.get("storage"),_itemStartY+_storageY*4+1,FontSizeIF.PickingListFontSize.L,false,storageStr);
					}
					_storageY ++;
				}
				if(storageNum > 1){
					itemYBrand += (storageNum*4)/2-1.5;
					itemYItemCode += (storageNum*4)/2-1.5;
					itemYSizeNo  += (storageNum*4)/2-1.5;
					itemYQty += (storageNum*4)/2-1.5;
				}else{
					itemYBrand += 1.5;
					itemYItemCode += 1.5;
					itemYSizeNo  += 1.5;
					itemYQty += 1.5;
				}
				PrintText(itemXMap.get("brand"),itemYBrand,FontSizeIF.PickingListFontSize.L,false,item.getBrandNo());
				PrintText(itemXMap.get("itemCode"),itemYItemCode,FontSizeIF.PickingListFontSize.L,false,item.getItemCode());
				PrintText(itemXMap.get("sizeNo"),itemYSizeNo,FontSizeIF.PickingListFontSize.L,false,item.getSizeNo());
				PrintText(itemXMap.get("qty"),itemYQty,FontSizeIF.PickingListFontSize.L,false,item.getQty());
			}
			SetCutter(1, true);
			return setPrinterEnd();
		}else{
			return false;
		}
	}




	protected void printAnotherType(int type, Handler handler) throws Exception {
		switch (type){
			//京东到家单独进行处理
			case 46:
				if (printJDTicket(mJSONObject)){
					ToastUtil.toastsInThread(mPrintContext, "【京东到家】打印数据发送完成", handler);
				}else{
					ToastUtil.toastsInThread(mPrintContext, "【京东到家】打印数据发送失败", handler);
				}
				break;
			default:
				break;
		}
	}
}
