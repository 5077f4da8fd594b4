package com.mibedor.operate.utils.printer;

import com.mibedor.operate.bean.PrintTransferBillBean;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PrinterCode extends PrinterUtils {

    /**
     * 打印转货单详情
     * @param printTransferBillBean 转货单数据
     */
    protected boolean printTransferInfo(PrintTransferBillBean printTransferBillBean, int pageNumTotal, int presentPageNum, List<PrintTransferBillBean.TransferDtlInfo> dtlList) {
        // A null bean returns false before the print job is started.
        if (printTransferBillBean == null) {
            return false;
        }

        setPrinterAndDarkStart(300L, 10);
        setDirection(1);
        int kindMaxCount = printTransferBillBean.getKindMaxCount();
        int y = 0, y2; // y表示前面打印的高度

        final int lineHeightSmall = 4, yTotal = 48, lineW = 210; // 公用的行高
        // Column widths along y must add up to lineW (210): 32 code + nameW + 20 brand + 13 price
        // + 30 box + (kindMaxCount + 1) * 8 size cells + 12 total. The literals here repeat
        // brandW, priceW, boxW and totalW, so change them together. With kindMaxCount 5, nameW is
        // 55; with 10 it is 15.
        final int kindRemarkW = 8, codeW = 32, nameW = 210 - (codeW + 30 + 20 + 13 + 12 + (kindMaxCount + 1) * kindRemarkW), brandW = 20, priceW = 13, boxW = 30, totalW = 12;

        final int horLineX = mX_80 + 4, horLineW = yTotal;
        final int verLineY1 = mStepY + 3;
        double verLineW = 0.3, verLineW2 = 0.1;
        y = verLineY1;

        // 表格竖线，尺码列前的一条加粗
        Map<String, Integer> location = new HashMap<>();
        Map<String, List<String>> field = printTransferBillBean.getSizeInfo();
        int typesend = field.size();
        // The table has 12 rows of lineHeightSmall along x, 48 in all. The top typesend rows hold
        // the size headers. The thicker line at index 12 - typesend marks where the detail rows
        // begin.
        for (int i = 0; i <= 12; i++) {
            if (i == (12 - typesend)) {
                Print_VLine(horLineX + i * lineHeightSmall, verLineY1, lineW, verLineW + verLineW2);
            } else {
                Print_VLine(horLineX + i * lineHeightSmall, verLineY1, lineW, verLineW);
            }
        }

        int lineY = 0;
        // presentPageNum is zero-based. On the last page the inner separators start one row above
        // the bottom border, leaving that row free for the grand total.
        if (pageNumTotal - 1 == presentPageNum) {
            // 最后一页，起始位置偏移一行
            lineY =  lineHeightSmall;
        }
        Print_HLine(horLineX, y, horLineW, verLineW);
        y2 = y + codeW;
        // These separators stop typesend - 1 rows short of the top edge, so each fixed-column
        // header sits in one merged cell across the size header band. The box, size and total
        // separators below run the full height.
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

        PrintText(mX_80 + 63, 75, FontSizeIF.TransferInfoFontSize.XXL, false, "转货单[" + printTransferBillBean.getBillNo() + "]");
        y += 1;
        PrintText(horLineX + horLineW + 2, y, FontSizeIF.TransferInfoFontSize.L, false, "收方：" + printTransferBillBean.getStoreNo() + printTransferBillBean.getStoreName());

        PrintText(horLineX + horLineW + 2 + lineHeightSmall, y, FontSizeIF.TransferInfoFontSize.L, false, "发方：" + printTransferBillBean.getShopNoFrom() + printTransferBillBean.getShopNameFrom());

        PrintCode128(horLineX + horLineW + 10, y, 10, PrinterUtils.Code128Type.T1, false, printTransferBillBean.getBillNo());
        PrintText(horLineX + horLineW + 2 + lineHeightSmall, 100, FontSizeIF.TransferInfoFontSize.L, false, "发货日期：" + getNoNullText(printTransferBillBean.getSendOutDate()));
        PrintText(horLineX + horLineW + 2, 100, FontSizeIF.TransferInfoFontSize.L, false, "收货日期：" + getNoNullText(printTransferBillBean.getStockInDate()));
        PrintText(horLineX + horLineW + 2 + lineHeightSmall, 135, FontSizeIF.TransferInfoFontSize.L, false, "发方货管单位：" + getNoNullText(printTransferBillBean.getOrderUnitNameFrom()));
        PrintText(horLineX + horLineW + 2, 135, FontSizeIF.TransferInfoFontSize.L, false, "收方货管单位：" + getNoNullText(printTransferBillBean.getOrderUnitName()));
        Print_QRCode(horLineX + horLineW + 2, verLineY1 + lineW - 18, 15, printTransferBillBean.getBillNo());
        // 底部信息
        int x = mX_80 + 67;
        y = verLineY1 + lineW + 2;
        final int unitY = 5;
        PrintText(x, y, FontSizeIF.TransferInfoFontSize.L, false, "制单人：" + getNoNullText(printTransferBillBean.getCreateUser()));
        // Each footer line steps x down by unitY, so the 13 lines end at mX_80 + 7.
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
        // Page numbers print one-based.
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
            // Each kind must have at most kindMaxCount sizes. Size j sits in cell j after the kind
            // cell, so extra sizes would spill into the total column.
            for (String size : sizes) {
                j++;
                int locationY = y + j * kindRemarkW + 2;
                // 较长的尺码上移一格
                PrintText(i, size.length() >= 4 ? locationY - 1 : locationY, FontSizeIF.TransferInfoFontSize.XL, false, size);
                // The key joins kind and size, so a detail row finds its column from its own
                // getSizeKind().
                location.put(sizeKind + size, locationY);
            }
            i -= lineHeightSmall;
        }


        // 下面记录数据
        i = horLineX + horLineW - lineHeightSmall * typesend - lineHeightSmall + 1;
        for (PrintTransferBillBean.TransferDtlInfo pos: dtlList) {
            // If a size is missing from the header map, location.get returns null and unboxing it
            // throws. The catch then skips only the rest of that row. The row step after the catch
            // still runs, so later rows stay aligned.
            try {
                y = location.get("itemCode");
                PrintText(i, y, FontSizeIF.TransferInfoFontSize.N, false, pos.getItemCode());

                y = location.get("itemName");
                // nameW drops below 50 once kindMaxCount is 6 or more (210 - 107 - 56 = 47). At
                // that point, names longer than 15 characters are cut.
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
                    // Values of 4 or more characters move back one unit, as the size labels do.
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

}
