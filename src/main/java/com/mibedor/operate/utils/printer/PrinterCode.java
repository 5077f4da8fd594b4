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

/**
 * Receipt and label layouts drawn through PrinterUtils. Positions and lengths are in millimetres,
 * and each print method reports success as a boolean.
 */
public abstract class PrinterCode extends PrinterUtils {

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
     * Returns false on null input or on any exception. In each row the item name wraps inside 53
     * mm and size x qty sits right-aligned on the same row.
     */
    protected boolean printTaobaoFlash(JSONObject sourceData) {
        if (sourceData == null) {
            return false;
        }
        try {
            // A missing dto or item array makes the later calls throw. That is caught below and
            // reported as false rather than a crash.
            final JSONObject retailPubPrivatePrintDto = sourceData.optJSONObject("retailPubPrivatePrintDto");

            final String titleStr = "淘宝闪购";
            final String qsOrderNo = retailPubPrivatePrintDto.optString("fetchCode");
            final String printDate = retailPubPrivatePrintDto.optString("printTime");
            final long payTime = retailPubPrivatePrintDto.optLong("payTime");
            final String orderDate = DateUtil.date(payTime);
            final String orderNo = retailPubPrivatePrintDto.optString("thirdOrderNo");
            final String address = retailPubPrivatePrintDto.optString("receivingAddress");
            final String name = retailPubPrivatePrintDto.optString("receivingName");
            final String phone = retailPubPrivatePrintDto.optString("receivingTel");
            final String remark = retailPubPrivatePrintDto.optString("orderRemark");
            final JSONArray goodList = retailPubPrivatePrintDto.optJSONArray("retailPubPrivatePrintDtlDtoList");

            final int count = goodList.length();
            double startY = 3;        //内容开始的高度（毫米）
            double startX = mX_80;     //内容X左边间距
            double lineHeight = 4;    //换行间距（毫米）
            final int step = 8;    //默认是8个像素
            // These line counts only size the paper. The actual layout advances by the bitmap
            // heights returned while printing, so an estimate that is too low lets content run
            // past the length that was set.
            int remarkLineNum = isEmpty(remark) ? 0 : calculateLineCount(remark, 24);
            int addressLineNum = calculateLineCount(address, 24);
            // The paper length is fixed before anything is drawn, so it has to be estimated. It is
            // 90 mm, plus 6 per item, 5 per address line and 4 per remark line. Two items, two
            // address lines and one remark line give 90+12+10+4 = 116 mm.
            long needHeight = 90;

            //商品行数需要6mm
            needHeight += 6 * count;

            //地址行数需要5mm
            needHeight += 5 * addressLineNum;

            //备注行数需要4mm
            needHeight += 4 * remarkLineNum;
            setPrinterAndDarkStart(needHeight, 20);

            setDirection(0);
            //打印时间、取货码
            int bitHeight = printTextLineFeedByBitmap(startX, startY, 40, 22, false, "打印时间  " + printDate);
            // The print-time line's height is in dots, and dividing by step (8) turns it into
            // millimetres using integer division: 50 dots gives 6 mm. The extra -1 puts the pickup
            // code 1 mm above the end of that line.
            startY += bitHeight / step - 1;
            PrintTextAlignType(startX, startY, 72, 26, false, qsOrderNo, "right");
            startY += 2;

            bitHeight = printTextLineFeedByBitmap(startX, startY, 40, 22, false, "下单时间  " + orderDate);
            startY += bitHeight / step + 3;
            //淘宝闪购
            PrintTextInCellCenter(startX, startY, 72, 64, true, titleStr);
            startY += lineHeight + 6;

            //取货码
            PrintTextInCellCenter(startX, startY, 72, 42, false, qsOrderNo + "   立即送达");
            startY += lineHeight + 4;
            //顾客留言
            if (!isEmpty(remark)) {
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
                // The name cell is 53 mm wide, leaving room for the right-aligned size and
                // quantity. The row advances by the name's height, so a wrapped name pushes the
                // next row down.
                bitHeight = printTextLineFeedByBitmap(startX, startY, 53, 24, false, itemName);
                PrintTextAlignType(startX, startY, 72, 24, false, String.format("%s x %s", sizeNo, qty), "right");

                startY += bitHeight / step + 1;
            }
            startY += 1;

            //收货信息
            PrintTextInCellCenter(startX, startY, 72, 20, false, "- - - - - - - - - - - - - - - - - - - - - - - 收货信息 - - - - - - - - - - - - - - - - - - - - - - -");
            startY += lineHeight;
            bitHeight = printTextLineFeedByBitmap(startX, startY, 72, 24, false, address);
            startY += bitHeight / step + 1;
            bitHeight = printTextLineFeedByBitmap(startX, startY, 72, 24, false, name);
            startY += bitHeight / step + 1;
            bitHeight = printTextLineFeedByBitmap(startX, startY, 72, 24, false, phone);
            startY += bitHeight / step + 4;

            // The barcode and its number are printed only when there is an order number. The 5 mm
            // gap below is added either way.
            if (!isEmpty(orderNo)) {
                //条码
                Bitmap bitmap = CreateOneDCode(orderNo, 70, 10);
                PrintBitmap(startX + 1, startY, bitmap);
                startY += 11;
                //订单编号
                PrintTextInCellCenter(startX, startY, 70, 22, false, orderNo);
            }
            startY += 5;
            PrintTextInCellCenter(startX, startY, 72, 20, false, "- - - - - - - - - - - - - - - - - - - - - - - " + qsOrderNo + " - - - - - - - - - - - - - - - - - - - - - - -");

            // The cut is queued before the job is closed by setPrinterEnd.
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
        try {
            PrintJDTicketBean printJDTicketBean = new PrintJDTicketBean(sourceData);
            int itemSize = printJDTicketBean.getRetailPubPrivatePrintDtlDtoList().size();
            // Length is 130 mm plus 4 mm per item row. The remark and the privacy notice wrap but
            // are not counted.
            long needHeight = 130 + (4 * itemSize);
            String BrandLogoPath = FileUtils.getBrandLogoFile(mPrintContext);
            if (TextUtils.isEmpty(BrandLogoPath)) {
                // Without a logo the content starts 1 mm down instead of 14 mm, which is 13 mm
                // less. That is why the length shrinks by exactly 13.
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
                // If the logo file cannot be decoded or resized, it is skipped. The 14 mm stays
                // reserved because only the path was checked.
                if (bmp != null) {
                    PrintBitmap(11 + startX, startY, bmp);
                }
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
            int leavingMessageHeight = printTextLineFeedByBitmap(startX, startY, 72, 32, true, "客户备注：" + printJDTicketBean.getOrderRemark());
            // The remark is drawn bold at size 32. Its dot height converts to millimetres by /8
            // with integer truncation, plus a 2 mm gap.
            startY += leavingMessageHeight / 8 + 2;

            double itemNameX = startX;
            // The columns sit at 0, 50 and 60 mm from the left edge. Item names are not wrapped
            // here.
            double sizeNoX = startX + 50;
            double qty = startX + 10 + 50;
            //表格标题
            PrintText(itemNameX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "商品");
            PrintText(sizeNoX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "尺码");
            PrintText(qty, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "数量");
            startY += 4;
            // The rule starts 1 mm left of the text column and spans the full 72 mm width.
            PrintDashedLine(itemNameX - 1, startY, 72, 2);
            startY += 2;
            //表格内容
            for (int i = 0; i < itemSize; i++) {
                PrintText(itemNameX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, printJDTicketBean.getRetailPubPrivatePrintDtlDtoList().get(i).getItemName());
                PrintText(sizeNoX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, printJDTicketBean.getRetailPubPrivatePrintDtlDtoList().get(i).getSizeNo());
                PrintText(qty, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "X " + printJDTicketBean.getRetailPubPrivatePrintDtlDtoList().get(i).getQty());
                startY += 4;
            }
            PrintDashedLine(itemNameX - 1, startY, 72, 2);
            startY += 2;
            PrintText(itemNameX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "合计");
            PrintText(qty, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "X " + printJDTicketBean.getTotalQty());
            startY += 6;

            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "发货店铺：" + printJDTicketBean.getShopNoFrom() + " " + printJDTicketBean.getShopNameFrom());
            startY += 4;
            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "发货时间：" + printJDTicketBean.getPickupDate());
            startY += 4;
            // The padding goes in front of the three-character labels, which are one character
            // shorter than the four-character ones. is4space() chooses four or two spaces.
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
            startY += 4;
            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "收货电话：" + printJDTicketBean.getReceivingTel());
            startY += 4;
            startY += 1;
            leavingMessageHeight = printTextLineFeedByBitmap(startX, startY, 72, 22, false, "为保护用户隐私，收货地址已隐藏，您可以登录APP端或达达骑士端查看");
            startY += leavingMessageHeight / 8 + 2;

            //条码
            if (!TextUtils.isEmpty(printJDTicketBean.getThirdOrderNo())) {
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

    protected boolean printTikTalkTicket(JSONObject sourceData) {
        try {
            PrintTikTalkTicketBean printTikTalkTicketBean = new PrintTikTalkTicketBean(sourceData);
            int itemSize = printTikTalkTicketBean.getRetailPubPrivatePrintDtlDtoList().size();
            // Length is 100 mm plus 4 mm per item row.
            long needHeight = 100 + (4 * itemSize);
            String BrandLogoPath = FileUtils.getBrandLogoFile(mPrintContext);
            if (TextUtils.isEmpty(BrandLogoPath)) {
                // The same 13 mm saving applies as in the JD ticket, where the logo takes 14 mm
                // against 1 mm without it.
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
            // The barcode comes first on this ticket. Its 12 mm is skipped whether or not a
            // barcode was drawn.
            if (!TextUtils.isEmpty(printTikTalkTicketBean.getThirdOrderNo())) {
                //条码
                Bitmap bitmap = CreateOneDCode(printTikTalkTicketBean.getThirdOrderNo(), 70, 10);
                PrintBitmap(1 + startX, startY, bitmap);
            }
            startY += 12;
            // This 1 mm shift moves everything after it to the right, including the table columns
            // derived from startX.
            startX += 1;

            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "平台单号：" + printTikTalkTicketBean.getThirdOrderNo());
            startY += 4;
            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "平台名称：" + printTikTalkTicketBean.getThirdThreeLevelChannelName());
            startY += 4;
            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "下单时间：" + printTikTalkTicketBean.getOrderTime());
            startY += 4;
            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "打印时间：" + printTikTalkTicketBean.getPrintTime());
            startY += 5;
            // The fetch code is printed large and centred across 72 mm, then 10 mm are left below
            // it.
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
            startY += 8;

            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "发货店铺：" + printTikTalkTicketBean.getShopNoFrom() + " " + printTikTalkTicketBean.getShopNameFrom());
            startY += 4;
            PrintText(startX, startY, PrinterUtils.FontSizeIF.TikTalkFontSize.L, false, "发货时间：" + printTikTalkTicketBean.getPickupDate());
            startY += 4;
            // Only the carrier label gets padding here. The waybill label below is already four
            // characters.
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
}
