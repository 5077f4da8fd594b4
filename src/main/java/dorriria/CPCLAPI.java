package dorriria;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Thin facade that forwards every call to one CPCLCommand; the Context argument is not stored.
 */
public class CPCLAPI {

    CPCLCommand cpclCommand;

    public CPCLAPI(Context context) {
        // Each CPCLAPI owns its own CPCLCommand, so the synchronized methods below lock per facade
        // instance.
        cpclCommand = new CPCLCommand();
    }

    /***
     * BLUETOOTH
     * @param deviceNum receives the paired printers as "name|address@" entries in its first element
     * @return the number of matching paired devices
     */
    public int GetBondedDevices(String[] deviceNum) {
        return cpclCommand.getBondedDevices(deviceNum);
    }

    /**
     * @param macAddress address of the printer to connect
     * @return if succeed return POS_SUCCESS else return ERR_PROCESSING
     */
    public int OpenDevice(String macAddress) {
        return cpclCommand.openDevice(macAddress);
    }

    /**
     * @return if succeed return POS_SUCCESS else return ERR_PROCESSING
     */
    public int CloseDevice() {
        return cpclCommand.closeDevice();
    }

    /**
     * @param data bytes of length data to write
     * @return if succeed return the number of bytes written or else return ERR_PROCESSING
     */
    public synchronized int WriteBuffer(byte[] data) {
        return cpclCommand.writeBuffer(data);
    }

    public synchronized int WriteBuffer(String data) {
        return cpclCommand.writeBuffer(data);
    }

    /**
     * @param data read to the buffer of bytes
     * @return If data is null, return zero.
     * If data the length is less than the length that can be read, return negative values.
     * If succeed ,return positive value
     * viz. 0, no data, wait for data.
     * Negative values, data length is too short
     * Positive value, the value is the length of the data read.
     */
    public int ReadBuffer(byte[] data) {
        return cpclCommand.readBuffer(data);
    }

    /**
     * POS command send
     */
    public int PrinterStatus() {
        return cpclCommand.printerStatus();
    }

    public boolean SetDirectionAndBegin(int Direction)
    {
        return cpclCommand.setDirectionAndBegin(Direction);
    }

    public boolean SetPrinterEndAndCut(int PrinterEnd) {
        return cpclCommand.setPrinterEndAndCut();
    }

    /**
     * CPCL command send
     */
    public boolean PrintImageWhite(double x, double y, Bitmap bitmap, double paperWidth, int threshold) {

        return cpclCommand.printImageWhite(x, y, bitmap, paperWidth, threshold);
    }

    public boolean PrintCenterTextInCell(int darkness, double x, double y, double lineMM,
                                         double height, int font, String text) {
        return cpclCommand.printCenterTextInCell(darkness, x, y, lineMM, height, font, text);
    }

    /**
     * @param darkness  degree of blackness
     * @param x
     * @param y
     * @param lineMM    Content page width,unit :mm
     * @param height    text height, unit :point
     * @param font
     * @param text      text content
     * @param rowHeight line height, unit :point
     */
    public boolean PrintCenterTextInCell(int darkness, double x, double y, double lineMM,
                                         double height, int font, String text, int rowHeight) {
        // Darkness is applied as a separate step before this overload draws the text.
        cpclCommand.setDarknessParam(darkness);
        return cpclCommand.printCenterTextInCell(x, y, lineMM, height, font, text, rowHeight);
    }

    public boolean SetPageLength(double pageLen) {
        return cpclCommand.setPageLength(pageLen);
    }

    public boolean Print_HLine(double lineX, double lineY, double lineLenth, double lineHeight) {
        return cpclCommand.printHLine(lineX, lineY, lineLenth, lineHeight);
    }

    public boolean Print_VLine(double lineX, double lineY, double lineLenth, double lineHeight) {
        return cpclCommand.printVLine(lineX, lineY, lineLenth, lineHeight);
    }

    public boolean PrintText(int darkness, double x, double y, double height, int font, String text) {
        return cpclCommand.printText(darkness, x, y, height, font, text);
    }

    public boolean PrintText(int darkness, double x, double y, double height, int font, String text, int rowSpace) {
        return cpclCommand.printText(darkness, x, y, height, font, text, rowSpace);
    }

    /**
     * @param darkness      degree of blackness
     * @param x             the upper-left x coordinate
     * @param y             the upper-left y coordinate
     * @param height        barcode height
     * @param barwidth      barcode width
     * @param fontType      font type (not used)
     * @param narrowWidth   narrow-bar width
     * @param flagHumanRead whether to print the human readable
     * @param content       Barcode content
     */
    public boolean PrintCode128(int darkness, double x, double y, double height, double barwidth,
                                int fontType, int narrowWidth, boolean flagHumanRead, String content) {
        cpclCommand.setDarknessParam(darkness);
        return cpclCommand.printCode128(x, y, height, barwidth, narrowWidth, flagHumanRead, content);
    }

    public boolean Print_QRCode(int darkness, double x, double y, double pointsize, String uri) {
        return cpclCommand.printQRCode(darkness, x, y, pointsize, uri);
    }

    public boolean PrintBelle(int darkness, double x, double y, double mm, String digits) {
        return cpclCommand.printBelle(darkness, x, y, mm, digits);
    }

    /***
     *
     * @param fontlenght number
     * @param lineMM Content page width,unit :mm
     * @return fontSize
     */
    public static double fontSize(double fontlenght, double lineMM) {
        // Lengths below 1 are clamped to 1 so the division never divides by zero. Example: lineMM
        // 50 and fontlenght 20 give 50*8/20*2 = 40.
        double pFontSize;
        if (fontlenght < 1) {
            fontlenght = 1;
        }
        pFontSize = (lineMM * 8) / fontlenght * 2;

        return pFontSize;
    }

    /***
     *
     * @param mm number
     * @return dot number
     */
    public static int mmtodot(double mm) {
        // Converts at 8 dots per mm; negatives clamp to 0 and fractions truncate. For example, 2.5
        // mm gives 20 dots and 0.1 mm gives 0.
        int pdot;
        double v = 8;// dots per mm
        if (mm < 0) {
            mm = 0;
        }
        pdot = (int) (mm * 10 * v / 10);

        return pdot;
    }

    /**
     * Returns null rather than "" for null or empty input. Each byte becomes two lowercase hex
     * digits, so {0x0A, (byte)0xFF} gives "0aff".
     */
    public static String bytesToHexString(byte[] src) {
        String stmp = "";
        StringBuilder sb = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }

        for (int n = 0; n < src.length; n++) {
            int v = src[n];
            if (v < 0) {
                // Maps signed bytes to 0..255 so that toHexString never yields an "ffffff.." form.
                v += 256;
            }
            stmp = Integer.toHexString(v);
            if (stmp.length() < 2) {
                sb.append(0);
            }

            sb.append(stmp);
        }

        return sb.toString();
    }

    /**
     * Alpha is ignored. Averages R, G and B, scales the average by intensity and caps the result
     * at 255. For example, (200, 100, 0) with intensity 1.5 gives 150.
     */
    public static int getGreyLevel(int pixel,float intensity) {
        float red = Color.red(pixel);
        float green = Color.green(pixel);
        float blue = Color.blue(pixel);

        float parcial = red + green + blue;
        parcial = parcial / 3;
        int gray = (int) (parcial * intensity);
        if (gray > 255) {
            gray = 255;
        }
        return gray;
    }

    /***
     *
     * cpcl.vertical-expansion
     * cpcl.horizontal-expansion
     * cpcl.font-id
     *
     * @param cpclValue font size
     */
    public static int[] circleFontSize(double cpclValue) {
        /***
         * First element : cpcl.font-id
         * Second element : vertical and horizontal expansion
         * Third element : character height,unit:dots
         */
        int[] fontTypeHeight = new int[3];
        // Ranges are half-open [low, high). Values of 96 and above, and NaN, fall through to the
        // last branch. Example: 40 gives {55, 3, 32}.
        if (cpclValue < 20) {
            fontTypeHeight[0] = 55;
            fontTypeHeight[1] = 0;
            fontTypeHeight[2] = 16;
        } else if (cpclValue < 24 && cpclValue >= 20) {
            fontTypeHeight[0] = 9;
            fontTypeHeight[1] = 0;
            fontTypeHeight[2] = 20;
        } else if (cpclValue < 32 && cpclValue >= 24) {
            fontTypeHeight[0] = 24;
            fontTypeHeight[1] = 0;
            fontTypeHeight[2] = 24;
        } else if (cpclValue < 48 && cpclValue >= 32) {
            fontTypeHeight[0] = 55;
            fontTypeHeight[1] = 3;
            fontTypeHeight[2] = 32;
        } else if (cpclValue < 64 && cpclValue >= 48) {
            fontTypeHeight[0] = 24;
            fontTypeHeight[1] = 3;
            fontTypeHeight[2] = 48;
        } else if (cpclValue < 72 && cpclValue >= 64) {
            fontTypeHeight[0] = 55;
            fontTypeHeight[1] = 6;
            fontTypeHeight[2] = 64;
        } else if (cpclValue < 96 && cpclValue >= 72) {
            fontTypeHeight[0] = 24;
            fontTypeHeight[1] = 6;
            fontTypeHeight[2] = 72;
        } else {
            fontTypeHeight[0] = 24;
            fontTypeHeight[1] = 8;
            fontTypeHeight[2] = 96;
        }
        return fontTypeHeight;
    }
}
