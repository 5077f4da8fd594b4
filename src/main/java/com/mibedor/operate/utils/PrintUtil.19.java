package com.mibedor.operate.utils;

import android.graphics.Bitmap;

import com.dascom.print.SmartPrint;
import com.mibedor.operate.utils.printer.PrinterCode;
import com.mibedor.operate.utils.printer.PrinterUtils.Code128Type;
import com.mibedor.operate.utils.printer.PrinterUtils.FontSizeIF;
import org.json.JSONObject;

public class PrintUtil extends PrinterCode{

    private SmartPrint mSmartPrint = null;

    /**
     * 根据枚举类型返回对应的字体Size，未匹配时返回 16
     *
     * @param fontSizeIF 字体大小枚举
     */
    @Override
    public double getFontSize(FontSizeIF fontSizeIF) {
        // Null, an unknown FontSizeIF type, or a constant missing from its family's switch all
        // fall back to 16. For example GoodsFontSize.XL gives 42, but a GoodsFontSize constant not
        // listed below gives 16.
        double result = 16;
        // Each enum family has its own scale, so the same constant name maps to different sizes:
        // XXL is 36 for BankYNDailyFontSize but 32 for RepairOrderFontSize. Callers cast the
        // result to int; every value here is whole, so nothing is lost.
        if (fontSizeIF instanceof FontSizeIF.GoodsFontSize) {
            FontSizeIF.GoodsFontSize size = (FontSizeIF.GoodsFontSize)fontSizeIF;

            switch (size){
                case N: result = 24; break;
                case L: result = 30; break;
                case XL: result = 42; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.BankYNDailyFontSize) {
            FontSizeIF.BankYNDailyFontSize size = (FontSizeIF.BankYNDailyFontSize)fontSizeIF;

            switch (size){
                case L: result = 20; break;
                case XL: result = 25; break;
                case XXL: result = 36; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.DailyPaperFontSize) {
            FontSizeIF.DailyPaperFontSize size = (FontSizeIF.DailyPaperFontSize)fontSizeIF;

            switch (size){
                case L: result = 20; break;
                case XL: result = 22; break;
                case XXL: result = 36; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.RepairOrderFontSize) {
            FontSizeIF.RepairOrderFontSize size = (FontSizeIF.RepairOrderFontSize)fontSizeIF;

            switch (size){
                case L: result = 20; break;
                case XL: result = 22; break;
                case XXL: result = 32; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.TMSRepairOrderFontSize) {
            FontSizeIF.TMSRepairOrderFontSize size = (FontSizeIF.TMSRepairOrderFontSize)fontSizeIF;

            switch (size){
                case N: result = 20; break;
                case L: result = 22; break;
                case XL: result = 25; break;
                case XXL: result = 36; break;
                case XXXL: result = 46; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.TransferTMSFontSize) {
            FontSizeIF.TransferTMSFontSize size = (FontSizeIF.TransferTMSFontSize)fontSizeIF;

            switch (size){
                case L: result = 22; break;
                case XL: result = 28; break;
                case XXL: result = 36; break;
                case XXXL: result = 46; break;
                // XXXL2 is smaller than XXXL (36 against 46), so the constants of this family are
                // not ordered by size.
                case XXXL2: result = 36; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.CCTFontSize) {
            FontSizeIF.CCTFontSize size = (FontSizeIF.CCTFontSize)fontSizeIF;

            switch (size){
                case N: result = 20; break;
                case L: result = 28; break;
                case XL: result = 28; break;
                case XXL: result = 46; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.JDFontSize) {
            FontSizeIF.JDFontSize size = (FontSizeIF.JDFontSize)fontSizeIF;

            switch (size){
                case N: result = 20; break;
                case L: result = 20; break;
                case XL: result = 26; break;
                case XXL: result = 32; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.YSDJFontSize) {
            FontSizeIF.YSDJFontSize size = (FontSizeIF.YSDJFontSize)fontSizeIF;

            switch (size){
                case N: result = 20; break;
                case L: result = 20; break;
                case XL: result = 24; break;
                case XXL: result = 32; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.DifferenceBillFontSize) {
            FontSizeIF.DifferenceBillFontSize size = (FontSizeIF.DifferenceBillFontSize)fontSizeIF;

            switch (size){
                case L: result = 18; break;
                case XL: result = 22; break;
                case XXL: result = 32; break;
                case XXXL: result = 36; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.MPQRFontSize) {
            FontSizeIF.MPQRFontSize size = (FontSizeIF.MPQRFontSize)fontSizeIF;

            switch (size){
                case N: result = 20; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.TransferInfoFontSize) {
            FontSizeIF.TransferInfoFontSize size = (FontSizeIF.TransferInfoFontSize)fontSizeIF;

            switch (size){
                case N: result = 20; break;
                case L: result = 20; break;
                case XL: result = 22; break;
                case XXL: result = 30; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.TransferBillNoFontSize) {
            FontSizeIF.TransferBillNoFontSize size = (FontSizeIF.TransferBillNoFontSize)fontSizeIF;

            switch (size){
                case N: result = 20; break;
                case L: result = 20; break;
                case XL: result = 22; break;
                case XXL: result = 30; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.PickingListFontSize) {
            FontSizeIF.PickingListFontSize size = (FontSizeIF.PickingListFontSize)fontSizeIF;

            switch (size){
                case N: result = 20; break;
                case L: result = 20; break;
                case XL: result = 24; break;
                case XXL: result = 32; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.EGDPrintSaleListFontSize) {
            FontSizeIF.EGDPrintSaleListFontSize size = (FontSizeIF.EGDPrintSaleListFontSize)fontSizeIF;

            switch (size){
                case N: result = 20; break;
                case L: result = 22; break;
                case XL: result = 24; break;
                case XXL: result = 28; break;
                case XXXL: result = 32; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.TMSOutFactoryFontSize) {
            FontSizeIF.TMSOutFactoryFontSize size = (FontSizeIF.TMSOutFactoryFontSize)fontSizeIF;

            switch (size){
                case S: result = 14; break;
                case L: result = 20; break;
                case XL: result = 22; break;
                case XXL: result = 36; break;
                case XXXL: result = 46; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.ExpressBillNoFontSize) {
            FontSizeIF.ExpressBillNoFontSize size = (FontSizeIF.ExpressBillNoFontSize)fontSizeIF;

            switch (size){
                case L: result = 24; break;
                case XL: result = 24; break;
                case XXL: result = 28; break;
                case XXXL: result = 32; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.ExpressHandoverFontSize) {
            FontSizeIF.ExpressHandoverFontSize size = (FontSizeIF.ExpressHandoverFontSize)fontSizeIF;

            switch (size){
                case N: result = 24; break;
                case L: result = 26; break;
                case XL: result = 28; break;
                case XXL: result = 28; break;
                case XXXL: result = 32; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.TransferLXBoxFontSize) {
            FontSizeIF.TransferLXBoxFontSize size = (FontSizeIF.TransferLXBoxFontSize)fontSizeIF;

            switch (size){
                case N: result = 20; break;
                case L: result = 22; break;
                case XL: result = 24; break;
                case XXL: result = 24; break;
                case XXXL: result = 32; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.MisBankFontSize) {
            FontSizeIF.MisBankFontSize size = (FontSizeIF.MisBankFontSize)fontSizeIF;

            switch (size){
                case L: result = 20; break;
                case XL: result = 24; break;
                case XXL: result = 28; break;
                case XXXL: result = 32; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.TikTalkFontSize) {
            FontSizeIF.TikTalkFontSize size = (FontSizeIF.TikTalkFontSize)fontSizeIF;

            switch (size){
                case L: result = 20; break;
                case XL: result = 24; break;
                case XXL: result = 28; break;
                case XXXL: result = 40; break;
            }

        } else if (fontSizeIF instanceof FontSizeIF.TaobaoFlashFontSize) {
            FontSizeIF.TaobaoFlashFontSize size = (FontSizeIF.TaobaoFlashFontSize)fontSizeIF;

            switch (size){
                case L: result = 20; break;
                case XL: result = 24; break;
                case XXL: result = 28; break;
                case XXXL: result = 40; break;
            }

        }


        return result;
    }

    private int stampPosition = 0;

    @Override
    public boolean setPrinterAndDarkStart(long length, int dar) {
        // Must run after PrintByType has set stampPosition, because the darkness override below
        // depends on it; before any PrintByType call stampPosition is 0 and the caller's darkness
        // is used unchanged.
        mSmartPrint.SetPageLength(mm2inch(length));
        // 打印类型 6 和 8 固定使用浓度 20
        if (stampPosition == 6 || stampPosition == 8) {
            dar = 20;
        }
        boolean result = mSmartPrint.PrintText(2, dar, 0.0, 0.0, 1, 1, "");
        // The darkness actually sent, including the override to 20, is kept so that setPrinterEnd
        // and every barcode call use the same value as the start command.
        mDark = dar;
        return result;
    }

    @Override
    public boolean setPrinterEnd() {
        return mSmartPrint.PrintText(3, mDark, 0.0, 0.0, 1, 1, "");
    }

    @Override
    protected boolean PrintBitmap(double inchPosX,double inchPosY, Bitmap bitmap) {
        // A null bitmap returns false, unlike empty text or codes, which return true. The image is
        // scaled against the paper width, which is converted from millimetres like the position.
        if (bitmap != null) {
            return mSmartPrint.DSZPLPrintImage(mm2inch(inchPosX), mm2inch(inchPosY), bitmap, mm2inch(mPaperWidth));
        }
        return false;
    }

    /**
     * @param jsonObj   打印数据
     * @param printType 打印类型
     */
    @Override
    public void PrintByType(JSONObject jsonObj, int printType) {
        // stampPosition is set before printerStart so that setPrinterAndDarkStart sees this job's
        // type; it keeps that value until the next PrintByType call.
        mJSONObject = jsonObj;
        stampPosition = printType;
        printerStart();
    }

    @Override
    public boolean setDirection(int val) {
        return mSmartPrint.DSSetDirection(val);
    }

    /**
     * Despite the parameter names, callers pass millimetres; all four values, including line
     * width, are converted to inches here.
     */
    @Override
    public boolean Print_VLine(double inchPosX, double inchPosY, double inchLineLen, double inchLineWidth) {
        // mm转英寸
        inchPosX = mm2inch(inchPosX);
        inchPosY = mm2inch(inchPosY);
        inchLineLen = mm2inch(inchLineLen);
        inchLineWidth = mm2inch(inchLineWidth);
        return mSmartPrint.Print_VLine(0,inchPosX, inchPosY, inchLineLen, inchLineWidth);
    }

    /**
     * Same convention as Print_VLine: every argument arrives in millimetres and is converted
     * before the call.
     */
    @Override
    public boolean Print_HLine(double inchPosX, double inchPosY, double inchLineLen, double inchLineWidth) {
        // mm转英寸
        inchPosX = mm2inch(inchPosX);
        inchPosY = mm2inch(inchPosY);
        inchLineLen = mm2inch(inchLineLen);
        inchLineWidth = mm2inch(inchLineWidth);
        return mSmartPrint.Print_HLine(0,inchPosX, inchPosY, inchLineLen, inchLineWidth);
    }

    @Override
    public boolean PrintText(double inchPosX, double inchPosY, FontSizeIF fontSizeIF, boolean bold, String text) {
        // Empty text is skipped and reported as success, so a blank field does not count as a
        // failed print.
        if (isEmpty(text)) {
            return true;
        }
        int size = (int)getFontSize(fontSizeIF);
        // The font size goes to the printer as an int taken from getFontSize, so an unmatched size
        // prints at 16.
        return mSmartPrint.DSZPLPrintTextLine(mm2inch(inchPosX), mm2inch(inchPosY), null, bold, size, text);
    }

    @Override
    public boolean Print_QRCode(double inchPosX, double inchPosY, double inchQRCodeHeight, String content) {
        if (isEmpty(content)) {
            return true;
        }
        // Unlike the other drawing methods, position and height are passed on as given, without
        // mm2inch.
        return mSmartPrint.DSZPLPrintImageQRCodeMM(inchPosX, inchPosY, inchQRCodeHeight, content);
    }

    @Override
    public boolean PrintCenterTextInCell(double inchPosX, double inchPosY, double inchCellWidth, FontSizeIF fontSizeIF, String text) {
        // As in PrintText, empty text draws nothing and returns true; this method always prints
        // non-bold.
        if (isEmpty(text)) {
            return true;
        }
        return mSmartPrint.DSZPLPrintCenterTextInCell(0, mm2inch(inchPosX), mm2inch(inchPosY), mm2inch(inchCellWidth), null, false, (int)getFontSize(fontSizeIF), text);
    }

    // 一维码
    @Override
    public boolean PrintCode128(double inchPosX, double inchPosY, double inchQRCodeHeight, Code128Type code128Type, boolean bIsPrintNumber, String content) {
        // Empty content draws no barcode and still returns true.
        if (isEmpty(content)) {
            return true;
        }
        boolean result = false;
        // Switching on a null code128Type throws NullPointerException. A type without a case
        // prints nothing and returns false.
        switch (code128Type){

            case T1:
                // Barcode defaults are changed only for content of 18 characters or more, and
                // before the print call so that they apply to this barcode.
                if (content.length() >= 18) {
                    mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
                }
                result = mSmartPrint.PrintCode128(0, mDark, mm2inch(inchPosX), mm2inch(inchPosY), mm2inch(inchQRCodeHeight), 26, 28, bIsPrintNumber, false, content);
                break;
            case T2:
                mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
                result = mSmartPrint.PrintCode128(0, mDark, mm2inch(inchPosX), mm2inch(inchPosY), mm2inch(inchQRCodeHeight), 26, 28, bIsPrintNumber, false, content);
                break;
            case T3:
                // T3 uses a stricter threshold than T1: only content longer than 20 characters
                // changes the defaults.
                if (content.length() > 20) {
                    mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
                }
                result = mSmartPrint.PrintCode128(0, mDark, mm2inch(inchPosX), mm2inch(inchPosY), mm2inch(inchQRCodeHeight), 26, 28, bIsPrintNumber, false, content);
                break;
            // AUTO uses the dispersion call, which takes no bIsPrintNumber, so that flag is
            // ignored for this type.
            case AUTO:
                result = mSmartPrint.DSPrintCode128Dispersion(0, mDark, mm2inch(inchPosX), mm2inch(inchPosY), mm2inch(inchQRCodeHeight), 28, null, false, content);
                break;
            case PRINT_GOODS_80:
                result = mSmartPrint.PrintCode128(0, mDark, mm2inch(inchPosX), mm2inch(inchPosY), mm2inch(inchQRCodeHeight), 26, 28, bIsPrintNumber, false, content);
                break;
        }
        return result;
    }

    @Override
    public boolean SetCutter(int iQty, boolean bEnableCutter) {
        return mSmartPrint.DSZPLSetCutter(iQty, bEnableCutter);
    }
}
