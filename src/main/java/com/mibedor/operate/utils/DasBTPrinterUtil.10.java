package com.mibedor.operate.utils;
import android.content.Context;
import android.graphics.Bitmap;

import com.dascom.print.SmartPrint;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.ExpressInfoBean;
import com.mibedor.operate.bean.GoodTagBean;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.PrintTransferBillBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.bean.TransferTmsBean;
import com.mibedor.operate.utils.printer.PrinterCode;
import com.mibedor.operate.utils.printer.PrinterUtils;
import java.util.List;
import org.json.JSONObject;

/**
 * Printer overrides and helpers for a Bluetooth Dascom printer: test printing, font size
 * mapping, line, text, QR and barcode output, and dispatching a print job.
 */
public class DasBTPrinterUtil extends PrinterCode {

    private List<CustomerCards> customerCardsList;
    private int is_show_vip_info_baroque;
    private int is_ticket_display_discount;
    private int is_ticket_display_discount_code;
    private int is_ticket_display_item_name;
    private int is_ticket_display_order_no;
    private int is_ticket_display_shop_address;
    private int is_ticket_display_vip_info;
    private SmartPrint mSmartPrint;
    private List<SalesDtlBean> orderDtlList;
    private List<OrderPayWayBean> orderPayWayList;
    private String print_ticket_remark;
    private int tagPosition;
    private int ticket_display_styleno_itemcode;

    private int mDirection = 0;

    private Context context;

    /**
     * Prints a fixed self-test page: page length 60 mm, three lines of text, then the job is
     * closed. Only the closing call's result is returned.
     */
    private boolean testDasBTPrinter() {
        mSmartPrint.SetPageLength(mm2inch(60));
        // First argument 2 opens a job with darkness 30, as setPrinterAndDarkStart does with the
        // caller's darkness.
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        mSmartPrint.DSSetDPZplPrint(true);

        // Lines are shifted up by y = 1 mm, so they land at 5.5, 12.5 and 17.5 mm from the top, 5
        // mm from the left.
        int x = 5, y = 1;
        mSmartPrint.PrintText(0, 1, mm2inch(x), mm2inch(6.5 - y), 2, 2, "打印测试页");
        mSmartPrint.PrintText(0, 1, mm2inch(x), mm2inch(13.5 - y), 1.5, 1.5, mDeviceName + " 得实蓝牙打印机");
        mSmartPrint.PrintText(0, 1, mm2inch(x), mm2inch(18.5 - y), 1.5, 1.5, "连接状态：连接成功");
        // First argument 3 closes the job, the same call setPrinterEnd makes.
        return mSmartPrint.PrintText(3, 10, 0, 0, 1, 1, "");
    }

    @Override
    protected boolean printEPaySummary(String summaryOrder) {
        return super.printEPaySummary(summaryOrder);
    }

    @Override
    protected boolean barcodeTMSPrint(TransferTmsBean transferTmsBean) {
        return super.barcodeTMSPrint(transferTmsBean);
    }

    @Override
    protected boolean printShoeQrCode(GoodTagBean goodTagBean, int persent, int nums, int end) {
        return super.printShoeQrCode(goodTagBean, persent, nums, end);
    }

    @Override
    protected boolean printRegistrationReceipts(Context context, JSONObject jsonObject) {
        // The pause starts only after the parent job has returned. The parent's result is returned
        // either way, and an interrupt is only logged.
        boolean flag = super.printRegistrationReceipts(context, jsonObject);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    protected boolean testPrint(Context context) {
        boolean flag = super.testPrint(context);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    protected boolean printAdvanceBill(Context context, JSONObject jsonObject) {
        boolean flag = super.printAdvanceBill(context, jsonObject);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    protected boolean printCCT() {
        boolean flag = super.printCCT();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    protected boolean printSFBitmap(Context context, ExpressInfoBean expressInfoBean) {
        // This job and printTransferInfo wait 1000 ms instead of the 500 ms used by the other
        // overrides.
        boolean flag = super.printSFBitmap(context, expressInfoBean);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    protected boolean printTransferInfo(PrintTransferBillBean vo, int totalTime, int presentTime, List<PrintTransferBillBean.TransferDtlInfo> infoList) {
        boolean flag = super.printTransferInfo(vo, totalTime, presentTime, infoList);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * The three lists come from the parameters, which hide the same-named fields. The remark and
     * the display switches come from the fields.
     */
    protected boolean PrintSaleList(SalePrintDto salePrintDto,
                                 List<SalesDtlBean> orderDtlList,
                                 List<OrderPayWayBean> orderPayWayList,
                                 List<CustomerCards> customerCardsList) {
        return super.EPrintSaleList80mm(context, salePrintDto, orderDtlList, orderPayWayList, customerCardsList, print_ticket_remark, is_ticket_display_order_no, ticket_display_styleno_itemcode,
                is_ticket_display_discount, is_ticket_display_item_name, is_ticket_display_discount_code, is_ticket_display_shop_address, is_show_vip_info_baroque, is_ticket_display_vip_info);
    }

    /**
     * Returns the scale applied to both width and height in PrintText. A null value, an unlisted
     * type, or a constant with no case here falls through to 1.5.
     */
    @Override
    public double getFontSize(PrinterUtils.FontSizeIF fontSize) {
        if (fontSize instanceof PrinterUtils.FontSizeIF.GoodsFontSize) {
            switch ((PrinterUtils.FontSizeIF.GoodsFontSize) fontSize) {
                case S:
                    return 1.2;
                case N:
                    return 1.6;
                case L:
                    return 1.6;
                case XL:
                    return 2.4;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.BankYNDailyFontSize) {
            switch ((PrinterUtils.FontSizeIF.BankYNDailyFontSize) fontSize) {
                case N:
                    return 1.4;
                case L:
                    return 1.6;
                case XL:
                    return 1.8;
                case XXL:
                    return 2.2;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize) {
            switch ((PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize) fontSize) {
                case S:
                    return 1.2;
                case N:
                    return 1.4;
                case L:
                    return 1.6;
                case XL:
                    return 1.8;
                case XXL:
                    return 2.0;
                case XXXL:
                    return 2.2;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TransferTMSFontSize) {
            switch ((PrinterUtils.FontSizeIF.TransferTMSFontSize) fontSize) {
                case N:
                    return 1.2;
                case L:
                    return 1.4;
                case XL:
                    return 1.5;
                case XXL:
                    return 2.0;
                case XXXL:
                    return 2.0;
                case XXXL2:
                    return 2.0;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.CCTFontSize) {
            switch ((PrinterUtils.FontSizeIF.CCTFontSize) fontSize) {
                case N:
                    return 1.4;
                case L:
                    return 1.5;
                case XL:
                    return 1.6;
                case XXL:
                    return 2.2;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.RepairOrderFontSize) {
            switch ((PrinterUtils.FontSizeIF.RepairOrderFontSize) fontSize) {
                case N:
                    return 1.2;
                case L:
                    return 1.4;
                case XL:
                    return 1.4;
                case XXL:
                    return 2.0;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TMSRepairOrderFontSize) {
            switch ((PrinterUtils.FontSizeIF.TMSRepairOrderFontSize) fontSize) {
                case N:
                    return 1.4;
                case L:
                    return 1.4;
                case XL:
                    return 1.5;
                case XXL:
                    return 2.0;
                case XXXL:
                    return 2.2;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.YSDJFontSize) {
            switch ((PrinterUtils.FontSizeIF.YSDJFontSize) fontSize) {
                // S has no return of its own and shares N's 1.2.
                case S:
                case N:
                    return 1.2;
                case L:
                    return 1.4;
                case XL:
                    return 1.6;
                case XXL:
                    return 2.0;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.DifferenceBillFontSize) {
            switch ((PrinterUtils.FontSizeIF.DifferenceBillFontSize) fontSize) {
                case N:
                    return 1.2;
                case L:
                    return 1.4;
                case XL:
                    return 1.6;
                case XXL:
                    return 1.8;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.MPQRFontSize) {
            switch ((PrinterUtils.FontSizeIF.MPQRFontSize) fontSize) {
                case N:
                    return 1.4;
                case L:
                    return 1.4;
                case XL:
                    return 1.6;
                case XXL:
                    return 1.8;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TransferInfoFontSize) {
            switch ((PrinterUtils.FontSizeIF.TransferInfoFontSize) fontSize) {
                case N:
                    return 1.4;
                case L:
                    return 1.4;
                case XL:
                    return 1.5;
                case XXL:
                    return 1.8;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TransferBillNoFontSize) {
            switch ((PrinterUtils.FontSizeIF.TransferBillNoFontSize) fontSize) {
                case N:
                    return 1.4;
                case L:
                    return 1.4;
                case XL:
                    return 1.5;
                case XXL:
                    return 1.8;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.PickingListFontSize) {
            switch ((PrinterUtils.FontSizeIF.PickingListFontSize) fontSize) {
                case N:
                    return 1.4;
                case L:
                    return 1.4;
                case XL:
                    return 1.5;
                case XXL:
                    return 1.8;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TMSOutFactoryFontSize) {
            switch ((PrinterUtils.FontSizeIF.TMSOutFactoryFontSize) fontSize) {
                case N:
                    return 1.2;
                case L:
                    return 1.4;
                case XL:
                    return 1.5;
                case XXL:
                    return 2.0;
                case XXXL:
                    return 2.0;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.ExpressBillNoFontSize) {
            switch ((PrinterUtils.FontSizeIF.ExpressBillNoFontSize) fontSize) {
                case N:
                    return 1.2;
                case L:
                    return 1.4;
                case XL:
                    return 1.6;
                case XXL:
                    return 1.8;
                case XXXL:
                    return 2.0;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.ExpressHandoverFontSize) {
            switch ((PrinterUtils.FontSizeIF.ExpressHandoverFontSize) fontSize) {
                case N:
                    return 1.2;
                case L:
                    return 1.6;
                case XL:
                    return 1.8;
                case XXL:
                    return 2.0;
                case XXXL:
                    return 2.2;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TransferLXBoxFontSize) {
            switch ((PrinterUtils.FontSizeIF.TransferLXBoxFontSize) fontSize) {
                case N:
                    return 1.4;
                case L:
                    return 1.4;
                case XL:
                    return 1.6;
                case XXL:
                    return 1.6;
                case XXXL:
                    return 2.0;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.MisBankFontSize) {
            switch ((PrinterUtils.FontSizeIF.MisBankFontSize) fontSize) {
                case N:
                    return 1.4;
                case L:
                    return 1.4;
                case XL:
                    return 1.6;
                case XXL:
                    return 1.8;
                case XXXL:
                    return 2.0;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TikTalkFontSize) {
            switch ((PrinterUtils.FontSizeIF.TikTalkFontSize) fontSize) {
                case N:
                    return 1.4;
                case L:
                    return 1.4;
                case XL:
                    return 1.6;
                case XXL:
                    return 1.8;
                case XXXL:
                    // XXXL jumps to 5.0 here and in TaobaoFlashFontSize, while every other mapping
                    // stays at or below 2.4.
                    return 5.0;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TaobaoFlashFontSize) {
            switch ((PrinterUtils.FontSizeIF.TaobaoFlashFontSize) fontSize) {
                case N:
                    return 1.4;
                case L:
                    return 1.4;
                case XL:
                    return 1.6;
                case XXL:
                    return 1.8;
                case XXXL:
                    return 5.0;
            }
        }
        return 1.5;
    }

    /**
     * Order matters: page length and ZPL mode are set before the job opens. The darkness is kept
     * in mDark because every later text, QR and barcode call reuses it, and setPrinterEnd closes
     * with it.
     */
    @Override
    public boolean setPrinterAndDarkStart(long mmLength, int dark) {
        mSmartPrint.SetPageLength(mm2inch(mmLength));
        mSmartPrint.DSSetDPZplPrint(true);
        mSmartPrint.PrintText(2, dark, 0, 0, 1, 1, "");
        mDark = dark;
        return true;
    }

    @Override
    public boolean setPrinterEnd() {
        return mSmartPrint.PrintText(3, mDark, 0, 0, 1, 1, "");
    }

    /**
     * The stored direction picks the QR code path in Print_QRCode, so set it before printing QR
     * codes.
     */
    @Override
    public boolean setDirection(int direction) {
        mDirection = direction;
        return mSmartPrint.DSSetDirection(direction);
    }

    @Override
    public boolean Print_VLine(double x, double y, double len, double hgt) {
        return mSmartPrint.Print_VLine(0, mm2inch(x), mm2inch(y), mm2inch(len), mm2inch(hgt));
    }

    @Override
    public boolean Print_HLine(double x, double y, double wid, double hgt) {
        return mSmartPrint.Print_HLine(0, mm2inch(x), mm2inch(y), mm2inch(wid), mm2inch(hgt));
    }

    /**
     * Coordinates are in millimetres and converted to inches. Empty text prints nothing and counts
     * as success, so optional fields can be passed without a check. dBold is not passed on.
     */
    @Override
    public boolean PrintText(double x, double y, PrinterUtils.FontSizeIF fontSize, boolean dBold, String text) {
        if (isEmpty(text)) return true;
        return mSmartPrint.PrintText(0,
                mDark,
                mm2inch(x),
                mm2inch(y),
                getFontSize(fontSize),
                getFontSize(fontSize),
                text);
    }

    @Override
    public boolean Print_QRCode(double x, double y, double scale, String strQRCode) {
        if (isEmpty(strQRCode)) return true;
        // Direction 1 uses the printer's own QR command with error level 'M' and coordinates in
        // inches, and scale is not used. Any other direction, including the default 0, uses the
        // ZPL image QR call with x, y and scale passed in millimetres as given.
        return mDirection == 1 ? mSmartPrint.Print_QRCode(0, mDark, mm2inch(x), mm2inch(y), 'M', strQRCode) : mSmartPrint.DSZPLPrintImageQRCodeMM(x, y, scale, strQRCode);
    }

    @Override
    public boolean PrintCenterTextInCell(double x, double y, double wid, PrinterUtils.FontSizeIF fontSize, String text) {
        // Empty text succeeds without printing. The scale is fixed at 1 by 1, so fontSize has no
        // effect here.
        if (isEmpty(text)) return true;
        return mSmartPrint.PrintCenterTextInCell(0,
                mDark,
                mm2inch(x),
                mm2inch(y),
                mm2inch(wid),
                1,
                1,
                text);
    }

    @Override
    public boolean PrintCode128(double x,
                                double y,
                                double hgt,
                                PrinterUtils.Code128Type code128Type,
                                boolean display_barcode_text,
                                String text) {
        // Empty text returns true without printing. A null code128Type throws NullPointerException
        // at the switch, and a type with no case here returns false.
        if (isEmpty(text)) return true;
        boolean flag = false;
        switch (code128Type) {
            case PRINT_GOODS_80:
                flag = mSmartPrint.PrintCode128(0, mDark, mm2inch(x), mm2inch(y), mm2inch(hgt), 26, 28, display_barcode_text, false, text);
                break;
            case AUTO:
                // Unlike the other cases, x and y are passed through without mm2inch. Only the
                // height is converted.
                flag = mSmartPrint.PrintCode128Auto(0, mDark, x, y, mm2inch(hgt), 26, 28, display_barcode_text, false, text);
                break;
            case T1:
                // Barcode defaults are set only for text of 20 or more characters, before the
                // barcode is printed.
                if (text.length() >= 20)
                    mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
                flag = mSmartPrint.PrintCode128(0, mDark, mm2inch(x), mm2inch(y), mm2inch(hgt), 26, 28, display_barcode_text, false, text);
                break;
            case T2:
                flag = mSmartPrint.PrintCode128(0, mDark, mm2inch(x), mm2inch(y), mm2inch(hgt), 26, 28, display_barcode_text, false, text);
                break;
            case T3:
                // Same as T1, but the threshold is 23 or more characters.
                if (text.length() >= 23)
                    mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
                flag = mSmartPrint.PrintCode128(0, mDark, mm2inch(x), mm2inch(y), mm2inch(hgt), 26, 28, display_barcode_text, false, text);
                break;
            case T4:
                // T4 always sets defaults (3, 3.0) before printing, whatever the text length.
                mSmartPrint.DSSetBarcodeDefaults(3, 3.0);
                flag = mSmartPrint.PrintCode128(0, mDark, mm2inch(x), mm2inch(y), mm2inch(hgt), 26, 28, display_barcode_text, false, text);
                break;
        }
        return flag;
    }

    @Override
    public boolean SetCutter(int iQty, boolean bEnableCutter) {
        return mSmartPrint.DSZPLSetCutter(iQty, bEnableCutter);
    }

    @Override
    protected boolean PrintBitmap(double x, double y, Bitmap bitmap) {
        // A null bitmap returns false, unlike empty text or QR data, which return true. Position
        // is converted from millimetres, and the image is drawn at scale 3.0.
        return bitmap != null ? mSmartPrint.DSZPLPrintImage(mm2inch(x), mm2inch(y), bitmap, 3.0) : false;
    }

    /**
     * The job's JSON and tag position are stored in fields, replacing any earlier job's values,
     * before printDas() is called.
     */
    @Override
    public void PrintByType(JSONObject jsonObject, int tagPosition) {
        this.mJSONObject = jsonObject;
        this.tagPosition = tagPosition;
        printDas();
    }
}
