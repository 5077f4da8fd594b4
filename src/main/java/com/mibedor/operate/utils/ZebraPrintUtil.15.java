package com.mibedor.operate.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.ExpressInfoBean;
import com.mibedor.operate.bean.ExpressJDInfoBean;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.PrintTransferBillBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.printer.PrinterCode;
import com.mibedor.operate.utils.printer.PrinterUtils;
import java.util.List;
import org.json.JSONObject;

/**
 * Utility class for printing with a Zebra printer
 */

public class ZebraPrintUtil extends PrinterCode {

    private List<CustomerCards> customerCardsList;
    private int is_show_vip_info_baroque;
    private int is_ticket_display_discount;
    private int is_ticket_display_item_name;
    private int is_ticket_display_order_no;
    private int is_ticket_display_shop_address;
    private int is_ticket_display_vip_info;
    private List<SalesDtlBean> orderDtlList;
    private List<OrderPayWayBean> orderPayWayList;
    private String print_ticket_remark;
    private int stampPosition;
    private int ticket_display_styleno_itemcode;

    /**
     * ZEBRA Print instance
     */
    private ZebraSmartPrint mSmartPrint = null;
    private Context context;

    @Override
    protected boolean printJDExpress(ExpressJDInfoBean expressJDInfoBean) {
        // The layout values and tag width are set before delegating, so any use of them during the
        // superclass call sees the 80 mm settings. The other job overrides follow the same
        // pattern.
        mX_80 = 14;
        mPaperWidth = 80;
        mSmartPrint.setTagWidth(800);
        boolean ret = super.printJDExpress(expressJDInfoBean);
        // After the job, the connection is closed and zplStr is emptied, so the next job starts
        // from an empty command string.
        if (mSmartPrint != null) {
            mSmartPrint.DSCloseWifi();
            mSmartPrint.zplStr = "";
        }
        return ret;
    }

    /**
     * Unlike the other job overrides, this one neither closes the Wi-Fi connection nor clears
     * zplStr. Both stay as the superclass call leaves them.
     */
    @Override
    protected boolean printTransferInfo(PrintTransferBillBean printTransferBillBean, int pageNumTotal, int presentPageNum, List<PrintTransferBillBean.TransferDtlInfo> transferDtlInfoArray) {
        mX_80 = 14;
        mPaperWidth = 80;
        // mStepY is set only for transfer info and keeps its value for later jobs on this
        // instance.
        mStepY = 5;
        mSmartPrint.setTagWidth(800);
        return super.printTransferInfo(printTransferBillBean, pageNumTotal, presentPageNum, transferDtlInfoArray);
    }

    @Override
    protected boolean printSFBitmap(Context context, ExpressInfoBean infoBean) {
        mX_80 = 14;
        mPaperWidth = 80;
        mSmartPrint.setTagWidth(800);
        boolean ret = super.printSFBitmap(context, infoBean);
        if (mSmartPrint != null) {
            mSmartPrint.DSCloseWifi();
            mSmartPrint.zplStr = "";
        }
        return ret;
    }



    /**
     * The display flags and ticket remark come from this object's fields, not from parameters.
     * Only the discount-code flag is read fresh from preferences on each call.
     */
    protected boolean PrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList, List<com.mibedor.operate.bean.CustomerCards> customerCardsList, int isEnd){
        //Whether the ticket shows the discount code
        int is_ticket_display_discount_code = PreferenceUtils.getPrefInt(context, "is_ticket_display_discount_code", 1);
        mX_80 = 14;
        mPaperWidth = 80;
        mSmartPrint.setTagWidth(800);
        boolean ret = super.EPrintSaleList80mm(context, salePrintDto, orderDtlList, orderPayWayList, customerCardsList, print_ticket_remark, is_ticket_display_order_no,
                ticket_display_styleno_itemcode,  is_ticket_display_discount, is_ticket_display_item_name, is_ticket_display_discount_code, is_ticket_display_shop_address,
                is_show_vip_info_baroque, is_ticket_display_vip_info);
        // The connection is closed and the ZPL buffer cleared only when isEnd is 1. This lets
        // several sale tickets be sent over one connection, with only the last call closing it.
        if (isEnd == 1) {
            if (mSmartPrint != null) {
                mSmartPrint.DSCloseWifi();
                mSmartPrint.zplStr = "";
            }
        }
        return ret;
    }

    @Override
    protected boolean printTransferBillNo70(JSONObject jsonObject) {
        // Bill-number, picking-list and test prints use 16 for mX_80, where the other jobs use 14.
        mX_80 = 16;
        mPaperWidth = 80;
        mSmartPrint.setTagWidth(800);
        boolean ret = super.printTransferBillNo70(jsonObject);
        if (mSmartPrint != null) {
            mSmartPrint.DSCloseWifi();
            mSmartPrint.zplStr = "";
        }
        return ret;
    }

    @Override
    protected boolean printPickingList(JSONObject jsonObject) {
        mX_80 = 16;
        mPaperWidth = 80;
        mSmartPrint.setTagWidth(800);
        boolean ret =super.printPickingList(jsonObject);
        if (mSmartPrint != null) {
            mSmartPrint.DSCloseWifi();
            mSmartPrint.zplStr = "";
        }
        return ret;
    }

    @Override
    public boolean testPrint(Context context) {
        mX_80 = 16;
        mPaperWidth = 80;
        mSmartPrint.setTagWidth(800);
        boolean ret = super.testPrint(context);
        if (mSmartPrint != null) {
            mSmartPrint.DSCloseWifi();
            mSmartPrint.zplStr = "";
        }
        return ret;
    }

    @Override
    public double getFontSize(PrinterUtils.FontSizeIF fontSize) {
        // Any font-size type or constant not matched below gets 16. A null fontSize fails every
        // instanceof test and also returns 16.
        double size = 16;
        if (fontSize instanceof PrinterUtils.FontSizeIF.GoodsFontSize) {
            PrinterUtils.FontSizeIF.GoodsFontSize fontSize2 = (PrinterUtils.FontSizeIF.GoodsFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 24;
                    break;
                case L:
                    size = 30;
                    break;
                case XL:
                    size = 42;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.BankYNDailyFontSize) {
            PrinterUtils.FontSizeIF.BankYNDailyFontSize fontSize2 = (PrinterUtils.FontSizeIF.BankYNDailyFontSize) fontSize;
            switch (fontSize2) {
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 25;
                    break;
                case XXL:
                    size = 36;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.DailyPaperFontSize) {
            PrinterUtils.FontSizeIF.DailyPaperFontSize fontSize2 = (PrinterUtils.FontSizeIF.DailyPaperFontSize) fontSize;
            switch (fontSize2) {
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 22;
                    break;
                case XXL:
                    size = 36;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.RepairOrderFontSize) {
            PrinterUtils.FontSizeIF.RepairOrderFontSize fontSize2 = (PrinterUtils.FontSizeIF.RepairOrderFontSize) fontSize;
            switch (fontSize2) {
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 22;
                    break;
                case XXL:
                    size = 32;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TMSRepairOrderFontSize) {
            PrinterUtils.FontSizeIF.TMSRepairOrderFontSize fontSize2 = (PrinterUtils.FontSizeIF.TMSRepairOrderFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 20;
                    break;
                case L:
                    size = 22;
                    break;
                case XL:
                    size = 25;
                    break;
                case XXL:
                    size = 36;
                    break;
                case XXXL:
                    size = 46;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TransferTMSFontSize) {
            PrinterUtils.FontSizeIF.TransferTMSFontSize fontSize2 = (PrinterUtils.FontSizeIF.TransferTMSFontSize) fontSize;
            switch (fontSize2) {
                case L:
                    size = 22;
                    break;
                case XL:
                    size = 28;
                    break;
                case XXL:
                    size = 36;
                    break;
                case XXXL:
                    size = 46;
                    break;
                // XXXL2 maps to 36, smaller than XXXL, so the constants are not in ascending size
                // order.
                case XXXL2:
                    size = 36;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.CCTFontSize) {
            PrinterUtils.FontSizeIF.CCTFontSize fontSize2 = (PrinterUtils.FontSizeIF.CCTFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 20;
                    break;
                case L:
                    size = 28;
                    break;
                case XL:
                    size = 28;
                    break;
                case XXL:
                    size = 46;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.YSDJFontSize) {
            PrinterUtils.FontSizeIF.YSDJFontSize fontSize2 = (PrinterUtils.FontSizeIF.YSDJFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 20;
                    break;
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 24;
                    break;
                case XXL:
                    size = 32;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.DifferenceBillFontSize) {
            PrinterUtils.FontSizeIF.DifferenceBillFontSize fontSize2 = (PrinterUtils.FontSizeIF.DifferenceBillFontSize) fontSize;
            switch (fontSize2) {
                case L:
                    size = 18;
                    break;
                case XL:
                    size = 22;
                    break;
                case XXL:
                    size = 32;
                    break;
                case XXXL:
                    size = 36;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.MPQRFontSize) {
            PrinterUtils.FontSizeIF.MPQRFontSize fontSize2 = (PrinterUtils.FontSizeIF.MPQRFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 20;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.JDFontSize) {
            PrinterUtils.FontSizeIF.JDFontSize fontSize2 = (PrinterUtils.FontSizeIF.JDFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 20;
                    break;
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 26;
                    break;
                case XXL:
                    size = 32;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TransferInfoFontSize) {
            PrinterUtils.FontSizeIF.TransferInfoFontSize fontSize2 = (PrinterUtils.FontSizeIF.TransferInfoFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 20;
                    break;
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 22;
                    break;
                case XXL:
                    size = 30;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TransferBillNoFontSize) {
            PrinterUtils.FontSizeIF.TransferBillNoFontSize fontSize2 = (PrinterUtils.FontSizeIF.TransferBillNoFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 20;
                    break;
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 22;
                    break;
                case XXL:
                    size = 30;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.PickingListFontSize) {
            PrinterUtils.FontSizeIF.PickingListFontSize fontSize2 = (PrinterUtils.FontSizeIF.PickingListFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 20;
                    break;
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 24;
                    break;
                case XXL:
                    size = 32;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize) {
            PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize fontSize2 = (PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 20;
                    break;
                case L:
                    size = 22;
                    break;
                case XL:
                    size = 24;
                    break;
                case XXL:
                    size = 28;
                    break;
                case XXXL:
                    size = 32;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TMSOutFactoryFontSize) {
            PrinterUtils.FontSizeIF.TMSOutFactoryFontSize fontSize2 = (PrinterUtils.FontSizeIF.TMSOutFactoryFontSize) fontSize;
            switch (fontSize2) {
                case S:
                    size = 14;
                    break;
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 22;
                    break;
                case XXL:
                    size = 36;
                    break;
                case XXXL:
                    size = 46;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.ExpressBillNoFontSize) {
            PrinterUtils.FontSizeIF.ExpressBillNoFontSize fontSize2 = (PrinterUtils.FontSizeIF.ExpressBillNoFontSize) fontSize;
            switch (fontSize2) {
                case L:
                    size = 24;
                    break;
                case XL:
                    size = 24;
                    break;
                case XXL:
                    size = 28;
                    break;
                case XXXL:
                    size = 32;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.ExpressHandoverFontSize) {
            PrinterUtils.FontSizeIF.ExpressHandoverFontSize fontSize2 = (PrinterUtils.FontSizeIF.ExpressHandoverFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 24;
                    break;
                case L:
                    size = 26;
                    break;
                case XL:
                    size = 28;
                    break;
                case XXL:
                    size = 28;
                    break;
                case XXXL:
                    size = 32;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TransferLXBoxFontSize) {
            PrinterUtils.FontSizeIF.TransferLXBoxFontSize fontSize2 = (PrinterUtils.FontSizeIF.TransferLXBoxFontSize) fontSize;
            switch (fontSize2) {
                case N:
                    size = 20;
                    break;
                case L:
                    size = 22;
                    break;
                case XL:
                    size = 24;
                    break;
                case XXL:
                    size = 24;
                    break;
                case XXXL:
                    size = 32;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.MisBankFontSize) {
            PrinterUtils.FontSizeIF.MisBankFontSize fontSize2 = (PrinterUtils.FontSizeIF.MisBankFontSize) fontSize;
            switch (fontSize2) {
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 24;
                    break;
                case XXL:
                    size = 28;
                    break;
                case XXXL:
                    size = 32;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TikTalkFontSize) {
            PrinterUtils.FontSizeIF.TikTalkFontSize fontSize2 = (PrinterUtils.FontSizeIF.TikTalkFontSize) fontSize;
            switch (fontSize2) {
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 24;
                    break;
                case XXL:
                    size = 28;
                    break;
                case XXXL:
                    size = 40;
                    break;
            }
        } else if (fontSize instanceof PrinterUtils.FontSizeIF.TaobaoFlashFontSize) {
            PrinterUtils.FontSizeIF.TaobaoFlashFontSize fontSize2 = (PrinterUtils.FontSizeIF.TaobaoFlashFontSize) fontSize;
            switch (fontSize2) {
                case L:
                    size = 20;
                    break;
                case XL:
                    size = 24;
                    break;
                case XXL:
                    size = 28;
                    break;
                case XXXL:
                    size = 40;
                    break;
            }
        }
        return size;
    }

    @Override
    public boolean setPrinterAndDarkStart(long maxLength, int dark) {
        //Set the page length of the Zebra printer
        mSmartPrint.SetPageLength(mm2inch(maxLength));
        // Templates 6 and 8 always print at darkness 20, whatever value the caller passes.
        // stampPosition holds the template number given to PrintByType.
        if (stampPosition == 6 || stampPosition == 8) {
            dark = 20;
        }
        // This opens the page with the final darkness. setPrinterEnd closes it with the same call,
        // using 3 in place of 2.
        boolean ret = mSmartPrint.PrintText(2, dark, 0.0, 0.0, 1, 1, "");
        // The darkness actually used is kept in mDark, so setPrinterEnd and every barcode printed
        // later in the job use the same value, including the forced 20.
        mDark = dark;
        return ret;
    }

    @Override
    public boolean setPrinterEnd() {
        // The darkness stored by setPrinterAndDarkStart is reused here.
        return mSmartPrint.PrintText(3, mDark, 0.0, 0.0, 1, 1, "");
    }

    @Override
    public boolean setDirection(int direction) {
        return mSmartPrint.DSSetDirection(direction);
    }

    @Override
    public boolean Print_VLine(double x, double y, double height, double widthUnit) {
        // All positions and sizes arrive in millimetres and are converted to inches for the
        // printer calls.
        return mSmartPrint.Print_VLine(0, mm2inch(x), mm2inch(y), mm2inch(height), mm2inch(widthUnit));
    }

    @Override
    public boolean Print_HLine(double x, double y, double width, double widthUnit) {
        return mSmartPrint.Print_HLine(0, mm2inch(x), mm2inch(y), mm2inch(width), mm2inch(widthUnit));
    }

    @Override
    public boolean PrintText(double x, double y, PrinterUtils.FontSizeIF fontSize, boolean bold, String text) {
        // Empty text counts as success, so one blank field does not fail the whole layout.
        // Print_QRCode instead returns false on empty content.
        if(isEmpty(text)){
            return true;
        }
        // The font size is cast to int. Every value in getFontSize is a whole number, so nothing
        // is truncated.
        return mSmartPrint.DSZPLPrintTextLine(mm2inch(x), mm2inch(y), null, bold, (int) getFontSize(fontSize), text);
    }

    @Override
    public boolean Print_QRCode(double x, double y, double cellWidthHeight, String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // The requested cell size is truncated to int pixels for the generated bitmap.
        Bitmap bitmap = PTKPrintUtil.createQRCode(content, (int) cellWidthHeight);
        boolean ret = false;
        if (bitmap != null) {
            // The QR image is sent at a fixed 300 dpi, while PrintBitmap passes the paper width in
            // inches in this position.
            double bitmapDpi = 300;
            mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(x), mm2inch(y), bitmap, bitmapDpi);
            // ret only reflects that a bitmap was produced. The outcome of the image print call is
            // not checked.
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean PrintCenterTextInCell(double cellX, double cellY, double cellWidth, PrinterUtils.FontSizeIF fontSize, String text) {
        if(isEmpty(text)){
            return true;
        }
        // Centred cell text is never bold, and no font name is passed.
        return mSmartPrint.DSZPLPrintCenterTextInCell(0, mm2inch(cellX), mm2inch(cellY), mm2inch(cellWidth), null, false, (int) getFontSize(fontSize), text);
    }

    @Override
    public boolean PrintCode128(double x, double y, double barcodeHeight, PrinterUtils.Code128Type type, boolean showBarcode, String content) {
        // Empty content prints no barcode and returns true, in the same way as PrintText.
        if (isEmpty(content)) {
            return true;
        }
        boolean ret = false;

        // Any type not listed here leaves ret false, so nothing is printed and failure is
        // reported.
        switch (type) {
            // AUTO and PRINT_GOODS_80 share the shorter overload, with no check on content length.
            case AUTO:
            case PRINT_GOODS_80:
                ret = mSmartPrint.PrintCode128(0, mDark, mm2inch(x), mm2inch(y), mm2inch(barcodeHeight), 26, 28, showBarcode,
                        false, content);
                break;
            case T1:
                // T1 uses the overload with an extra argument of 1 only when the content has 18 or
                // more characters. A 17-character value takes the shorter call.
                if (content.length() >= 18) {
                    ret = mSmartPrint.PrintCode128(0, mDark, mm2inch(x), mm2inch(y), mm2inch(barcodeHeight), 1, 26, 28, showBarcode,
                            false, content);
                } else {
                    ret = mSmartPrint.PrintCode128(0, mDark, mm2inch(x), mm2inch(y), mm2inch(barcodeHeight), 26, 28, showBarcode,
                            false, content);
                }
                break;
            case T2:
                // T2 always uses the overload with the extra 1, whatever the content length.
                ret = mSmartPrint.PrintCode128(0, mDark, mm2inch(x), mm2inch(y), mm2inch(barcodeHeight), 1, 26, 28, showBarcode,
                        false, content);
                break;
            case T3:
                // T3 works like T1, but the switch happens at 20 characters instead of 18.
                if (content.length() >= 20) {
                    ret = mSmartPrint.PrintCode128(0, mDark, mm2inch(x), mm2inch(y), mm2inch(barcodeHeight), 1, 26, 28, showBarcode,
                            false, content);
                } else {
                    ret = mSmartPrint.PrintCode128(0, mDark, mm2inch(x), mm2inch(y), mm2inch(barcodeHeight), 26, 28, showBarcode,
                            false, content);
                }
                break;
        }
        return ret;
    }

    @Override
    public boolean SetCutter(int iQty, boolean bEnableCutter) {
        return mSmartPrint.DSZPLSetCutter(iQty, bEnableCutter);
    }

    @Override
    protected boolean PrintBitmap(double x, double y, Bitmap mBitmap) {
        boolean ret = false;
        if(mBitmap!=null){
            // A null bitmap prints nothing and returns false.
            ret = mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(x), mm2inch(y), mBitmap, mm2inch(mPaperWidth));
        }

        return ret;
    }

    /**
     * Stores the print data and the print template, then starts printing
     *
     * @param json            JSONObject
     * @param printTemplates  print template
     */
    @Override
    public void PrintByType(JSONObject json, int printTemplates) {
        //### parameter initialization ###//
        mJSONObject = json;
        // Must be set before printerStart, because setPrinterAndDarkStart reads stampPosition to
        // decide whether to force the darkness for this template.
        stampPosition = printTemplates;
        printerStart();
    }

}
