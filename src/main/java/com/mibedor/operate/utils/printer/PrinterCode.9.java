package com.mibedor.operate.utils.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import com.mibedor.operate.R;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.DateUtil;
import com.mibedor.operate.utils.FileUtils;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receipt and form layouts built on PrinterUtils drawing calls. Each job follows the same order:
 * setPrinterAndDarkStart with the full length, setDirection, draw, SetCutter, then setPrinterEnd,
 * whose result is returned.
 */
public abstract class PrinterCode extends PrinterUtils {

    /**
     * 打印差异申请单，每页最多10条明细
     */
    protected boolean printDifferencesBill(JSONObject data, int curPage, int pages) {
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
            String createTime = getTextValue(DateUtil.date(data.optLong("createTime")));//制单时间
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The print time is the device's current time, not a value from data.
            String printTime = formatter.format(date);
            printTime = getTextValue(printTime);
            String userName = getTextValue(data.optString("userName"));//打印人
            String remark = getTextValue(data.optString("remark"));//备注

            int[] lineSteps = new int[]{0, 30, 40, 25, 10, 15, 15, 15};//横线间距

            JSONArray orderDtlJson = data.optJSONArray("dtl");

            // A missing or empty "dtl" array prints nothing and returns false.
            if (orderDtlJson != null && orderDtlJson.length() > 0) {
                int dataNum = orderDtlJson.length();
                // Pages hold 10 rows and curPage is zero-based. With 23 rows and curPage 2, rows
                // 20 to 22 are printed. A page beyond the data still prints the grid and header
                // with no rows.
                int startNo = curPage * 10;
                int endNo = startNo + 10;
                if (startNo + 10 >= dataNum) {
                    endNo = dataNum;
                }

                setPrinterAndDarkStart(175L, 10);//设置打印参数
                setDirection(1);

                // The 12 lines, 5 apart, span lineX to lineX + 55, the same as hLineLength. That
                // makes 11 bands: one for the column titles and 10 for detail rows.
                for (int i = 0; i < 12; i++) {
                    Print_VLine(i * vLineStep + lineX, y1, vLineLength, lineThick);
                }

                double lineY = y1;
                // Cumulative steps put the lines at 0, 30, 70, 95, 105, 120, 135 and 150. The
                // first step of 0 draws the border at y1, and the last line meets vLineLength.
                // These boundaries bracket the seven column x positions used below.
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
                // curPage is zero-based, so it is shown plus one.
                PrintText(x1, y1 + 1 + 125, FontSizeIF.DifferenceBillFontSize.L, false, "共" + pages + "页 当前第" + (curPage + 1) + "页");
                PrintText(x1, y1 + 1, FontSizeIF.DifferenceBillFontSize.L, false, "备注: " + remark);

                // The column titles sit in the top band, between lineX + 50 and lineX + 55.
                x1 = lineX + 51;
                PrintText(x1, y1 + 7, FontSizeIF.DifferenceBillFontSize.XL, false, "商品编码");//列头
                PrintText(x1, y1 + 43, FontSizeIF.DifferenceBillFontSize.XL, false, "商品名称");//列头
                PrintText(x1, y1 + 80, FontSizeIF.DifferenceBillFontSize.XL, false, "品牌");//列头
                PrintText(x1, y1 + 97, FontSizeIF.DifferenceBillFontSize.XL, false, "尺码");//列头
                PrintText(x1, y1 + 106, FontSizeIF.DifferenceBillFontSize.XL, false, "上次验收");//列头
                PrintText(x1, y1 + 121, FontSizeIF.DifferenceBillFontSize.XL, false, "实际验收");//列头
                PrintText(x1, y1 + 136, FontSizeIF.DifferenceBillFontSize.XL, false, "数量差异");//列头

                // The loop decrements x1 before each row, so rows land at lineX + 46 down to lineX
                // + 1, one per band.
                x1 = lineX + 51;

                for (int i = startNo; i < endNo; i++) {
                    x1 = x1 - 5;
                    JSONObject dtl = orderDtlJson.optJSONObject(i);
                    PrintText(x1, y1 + 2, FontSizeIF.DifferenceBillFontSize.L, false, dtl.optString("itemCode"));
                    PrintText(x1, y1 + 32, FontSizeIF.DifferenceBillFontSize.L, false, dtl.optString("itemName"));
                    PrintText(x1, y1 + 72, FontSizeIF.DifferenceBillFontSize.L, false, getTextValue(dtl.optString("brandName")));
                    PrintText(x1, y1 + 97, FontSizeIF.DifferenceBillFontSize.L, false, getTextValue(dtl.optString("sizeNo")));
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
        boolean res = false;
        mPrintContext = context;
        try {
            // A null data or a missing "expectCash" object ends in the catch, and the method
            // returns false.
            JSONObject expectCashJson = data.optJSONObject("expectCash");
            // Missing keys fall back to a single space.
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
            // Integer division truncates. For example, a 803-pixel-high bitmap gives 3 + 100 + 10
            // = 113.
            lenValue += bmHeight / 8;
            lenValue += 10;
            setPrinterAndDarkStart(lenValue, 10);
            // Bitmap layouts use direction 0, while the difference bill table uses direction 1.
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

            // Only the R.id.print_ysdj_ll_brandNo part of the layout is rendered, not the whole
            // view.
            Bitmap bm = viewSaveToImage(headLayout);
            // PHeaded1ysdjMM serves as both the top margin passed to PrintBitmap and the base of
            // the length. The length follows the same 8-per-mm formula as printAdvanceBill.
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



    protected boolean EGDPrintSaleList80mm(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList,
                                           List<CustomerCards> customerCardsList, String print_ticket_remark, int is_ticket_display_order_no, int ticket_display_styleno_itemcode,
                                           int is_ticket_display_discount, int is_ticket_display_item_name, int is_ticket_display_discount_code, int is_ticket_display_shop_address,
                                           String address, String TEL) {
        double yPos, xPos;
        int printTicketAndDarkLen = 45;
        boolean printH = true;
        boolean res = false;
        int printTicketAndDarkLenIncrease = 40;
        // The first row starts at 48, just under the header's lower rule at 47. With the order
        // number hidden, both move up to 37 and 36.
        yPos = 48.00;
        xPos = -12.00;
        // A null DTO or an empty detail list returns false before any print job is started.
        if (salePrintDto == null || orderDtlList == null || orderDtlList.size() <= 0) {
            return res;
        }

        int dataNum = orderDtlList.size();
        // Each detail row reserves 9. For example, 3 rows give 45 + 27 = 72, and a non-null parts
        // amount adds 4 more.
        printTicketAndDarkLen = printTicketAndDarkLen + (9 * dataNum);
        if (salePrintDto.getPartsAmount() != null) {
            printTicketAndDarkLen = printTicketAndDarkLen + 4;
        }
        // 小票备注按句号分行，每行超过25个字再折行，每行加3mm
        if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
            // A remark raises the base from 40 to 50, then adds 3 per printed line. A 60-character
            // sentence gives room = 2, so it adds 9.
            printTicketAndDarkLenIncrease = 50;
            String[] data = print_ticket_remark.split("。");
            // A remark made only of "。" splits into an empty array, so it adds nothing beyond the
            // base of 50.
            if (data.length > 0) {
                for (String item : data) {
                    if (item.length() > 25) {
                        int room = (int) (item.length() / 25);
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
            // The length counted includes the 5-character label. A 20-character remark makes 25
            // and adds 3, while 21 characters makes 26 and adds 6.
            String permark = salePrintDto.getRemark() + "订单备注：";
            if (permark.length() > 25) {
                int room = (int) (permark.length() / 25);
                for (int i = 0; i <= room; i++) {
                    printTicketAndDarkLenIncrease = printTicketAndDarkLenIncrease + 3;
                }
            } else {
                printTicketAndDarkLenIncrease = printTicketAndDarkLenIncrease + 3;
            }
        }

        if (is_ticket_display_order_no == 1) {
            // Hiding the order number drops the barcode, so the ticket is 11 shorter and rows
            // start 11 higher. This matches HeadY = -11 in EGDPrintHead.
            printTicketAndDarkLen = printTicketAndDarkLen - 11;
            yPos = yPos - 11;
        }
        // The length must be known before the job starts, which is why all the counting above
        // happens before anything is drawn.
        setPrinterAndDarkStart(printTicketAndDarkLen + printTicketAndDarkLenIncrease, 10);
        setDirection(0);
        for (int i = 0; i < dataNum; i++) {
            // The header is drawn on the first pass only. The list is non-empty by this point, so
            // it is always printed.
            if (printH) {
                EGDPrintHead(salePrintDto, xPos, is_ticket_display_order_no, is_ticket_display_discount, is_ticket_display_discount_code);
                printH = false;
            }

            // A value of 0 prints the style number, skipped when empty. Any other value prints the
            // item code without that check.
            if (ticket_display_styleno_itemcode == 0) {
                if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
                    PrintText(xPos + 14, yPos, FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getStyleNo());
                }
            } else {
                PrintText(xPos + 14, yPos, FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getItemCode());
            }
            if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
                PrintText(xPos + 14, yPos + 4, FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
            } else {
                PrintText(xPos + 14, yPos + 4, FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getSizeNo());
            }

            if (is_ticket_display_item_name == 0) {
                PrintText(xPos + 34, yPos + 4, FontSizeIF.EGDPrintSaleListFontSize.N, false, orderDtlList.get(i).getItemName());
            }

            if (is_ticket_display_discount == 0) {
                // A zero tag price prints "--" in both the price and discount columns, and
                // price2discount is not called.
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
            // A dashed separator goes between rows but not after the last. The last row advances
            // 8.02 instead of 9.02, and that yPos is where EGDPrintTail starts.
            if (i < orderDtlList.size() - 1) {
                PrintText(xPos + 12, yPos + 6.0, FontSizeIF.EGDPrintSaleListFontSize.N, false, "------------------------------------------------------------------------------------------------------");
                yPos = yPos + 9.02;
            } else {
                yPos = yPos + 8.02;
            }
        }

        EGDPrintTail(salePrintDto, orderPayWayList, customerCardsList, yPos, xPos, is_ticket_display_shop_address,
                print_ticket_remark, address, TEL);

        SetCutter(1, true);
        res = setPrinterEnd();
        return res;
    }

    private void EGDPrintHead(SalePrintDto salePrintDto, double xPos, int is_ticket_display_order_no, int is_ticket_display_discount, int is_ticket_display_discount_code) {
        // Every header y is offset by HeadY. It is -11 when the order number is hidden, so the
        // header closes up the space the barcode would take.
        int HeadY = 0;
        double lineThick = 0.30;
        // A literal "null" string counts as no shop name.
        if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
            PrintCenterTextInCell(xPos + 10, 18, 80, FontSizeIF.EGDPrintSaleListFontSize.XL, salePrintDto.getShopName());
        }
        if (is_ticket_display_order_no == 1) {
            HeadY = -11;
        } else {
            // The barcode is printed only when is_ticket_display_order_no is not 1.
            PrintCode128(xPos + 23, 22, 7, Code128Type.T1, true, salePrintDto.getOrderNo());
        }
        // When an old order number exists, it is shown in place of the current order number.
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

        Print_HLine(xPos + 12, HeadY + 43, 82, lineThick);
        PrintText(xPos + 14, HeadY + 44, FontSizeIF.EGDPrintSaleListFontSize.N, false, "产品");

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

}
