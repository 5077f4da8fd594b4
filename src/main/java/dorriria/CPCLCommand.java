/*
 * Builds printer command text for page headers, text, lines, Code 128 barcodes, QR codes, dotted
 * circles and bitmaps, and sends it through the shared BluetoothAPI instance. Each drawing method
 * turns millimetre inputs into dots with CPCLAPI.mmtodot, formats one or more command lines,
 * writes them with writeBuffer, and turns the written byte count into a boolean through apiReturn.
 * Three fields carry state between calls: nRotate picks rotated text and barcode keywords,
 * boldValue mirrors the last SETBOLD sent so repeated toggles are skipped, and darknessValue is
 * stored by several methods but emitted as TONE only by setPrinterEndAndCut. A page is assembled
 * as setPageLength's header, then drawing commands, then setPrinterEndAndCut's TONE, FORM and
 * PRINT.
 */
package dorriria;

import android.graphics.Bitmap;
import android.util.Log;

import communication.BluetoothAPI;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Only the two writeBuffer overloads are synchronized; nRotate, darknessValue and boldValue are
 * read and written without locking.
 */
public class CPCLCommand {
	
	/**
	 * Page width in dots, used as the PW value in setPageLength, as the width cap when scaling
	 * images, and as the right margin when printText wraps lines.
	 */
	public static final int PAGEWIDTH = 576;
	
    public static final int NUM_FOUR = 4;
    public static final int NUM_FIVE = 5;
    public static final int NUM_SIX = 6;
    public static final int NUM_SEVEN = 7;
    public static final int NUM_EIGHT = 8;
    public static final int NUM_NINE = 9;
    public static final int NUM_TEN = 10;
    public static final int NUM_ELEVEN = 11;
    public static final int NUM_SIXTEEN = 16;
    public static final int NUM_SEVENTEEN = 17;
    public static final int NUM_TWENTY = 20;
    public static final int NUM_TWENTYONE = 21;
    public static final int NUM_TWENTYFOUR = 24;
    public static final int NUM_MINUS_ONE = -1;
    public static final int NUM_MINUS_TWO = -2;
    public static final int NUM_TWO = 2;
    public static final int NUM_THREE = 3;
    public static final int NUM_TWOHUNDRED = 200;
    public static final int NUM_NINETYNINE = 99;
    public static final int NUM_MINUS_NINETYNINE = -99;
    
    /**
     * PARA_ERR_* are negative so that apiReturn maps them to false; printImage returns
     * PARA_ERR_BITMAP, imageFormatConvert returns PARA_ERR_OPEN, and printerStatus returns
     * PARA_ERR_WRITE or PARA_ERR_READ. POS_SUCCESS is the code openDevice and closeDevice compare
     * against the Bluetooth layer's result.
     */
    public static final int PARA_ERR_OPEN = -1;
    public static final int PARA_ERR_BITMAP = -2;
    public static final int PARA_ERR_WRITE = -3;
    public static final int PARA_ERR_READ = -4;
    public static final int PARA_ERR_BUFFERLENSHORT = -5;
    public static final int POS_SUCCESS = 1000;
    public static final int ERR_PROCESSING = 1001;
    
    public static final int NUM_TWENTYFIVE = 25;
    public static final int NUM_THIRTY = 30;
    public static final int NUM_FORTY = 40;
    public static final int NUM_FIFTY = 50;
    public static final int NUM_SIXTYTWO = 62;
    public static final int NUM_SIXTYFOUR = 64;
    public static final int NUM_SEVENTYTWO = 72;
    public static final int NUM_EIGHTY = 80;
    public static final int NUM_EIGHTYTWO = 82;
    public static final int NUM_NINETYSIX = 96;
    public static final int NUM_ONETWENTYSEVEN = 127;
    public static final int NUM_ONETHREEZREO = 130;
    public static final int NUM_TWOFIFTYFIVE = 255;
    public static final int NUM_TWOFIFTYSIX = 256;
    public static final int NUM_THIRTYTWO = 32;
    public static final int NUM_THIRTYTHREE = 33;
    public static final int NUM_THIRTYSIX = 36;
    public static final int NUM_THIRTYSEVEN = 37;
    public static final int NUM_THIRTYONE = 31;
    public static final int NUM_HUNDRED = 100;
    public static final int NUM_MILLISECOND = 1000;
    public static final int NUM_THREEHUNDREDSIXTY = 360;
    public static final double DOUBLE_TWO = 2;
    public static final double DOUBLE_FOUR = 4;
    public static final double DOUBLE_THREE = 3;
    public static final int NUM_FORTYEIGHT = 48;
    public static final int NUM_FIFTYFIVE = 55;
    /**
     * textCommand chooses one of these keyword strings by nRotate; the string written is the
     * constant's value.
     */
    private static final String TEXT = "TEXT ";
    private static final String TEXT270 = "TEXT90 ";
    private static final String TEXT180 = "TEXT180 ";
    private static final String TEXT90 = "TEXT270 ";
    public static final int NUM_MAX_WIDTH = 833;
    public static final int NUM_MAX_HEIGHT = 32000;
    public static final int NUM_DEFAULT_WIDTH = 832;
    public static final int NUM_DEFAULT_HEIGHT = 800;
    /**
     * Written as standalone writes when a method must change bold mode before drawing, rather than
     * being appended to its command string.
     */
    private static final String SETBOLDTRUE = "SETBOLD  1\r\n";
    private static final String SETBOLDFALSE = "SETBOLD  0\r\n";
   
    /**
     * ANDed into a packed row byte in printImage, indexed by i % 8, to clear the bit for pixel
     * column i in the row padding.
     */
    private static final byte[] BitMask0 = {(byte) 0x7f, (byte) 0xbf,
            (byte) 0xdf, (byte) 0xef, (byte) 0xf7, (byte) 0xfb,
            (byte) 0xfd, (byte) 0xfe};
    /**
     * ORed into a packed row byte by imageFormatConvert, indexed by the pixel's bit position
     * within that byte.
     */
    private static final byte[] BitMask = {(byte) 0x80, (byte) 0x40,
            (byte) 0x20, (byte) 0x10, (byte) 0x08, (byte) 0x04, (byte) 0x02,
            (byte) 0x01};
    /**
     * Indexed by a 4-bit value from 0 to 15 in printImage; each image byte becomes two output
     * bytes, high nibble first.
     */
    private static final byte[] HexArray = {(byte) 0x30, (byte) 0x31,
            (byte) 0x32, (byte) 0x33, (byte) 0x34, (byte) 0x35, (byte) 0x36,
            (byte) 0x37, (byte) 0x38, (byte) 0x39, (byte) 0x41, (byte) 0x42,
            (byte) 0x43, (byte) 0x44, (byte) 0x45, (byte) 0x46};
    /**
     * Status request sent by printerStatus; only the first byte of the reply is examined.
     */
    private static final byte[] pszCommand = {(byte) 0x10, (byte) 0x04,
            (byte) 0x02};

    /**
     * All reads and writes go through this one shared transport instance.
     */
    private BluetoothAPI bluetoothAPI = BluetoothAPI.getInstance();
    
    /**
     * Set by setDirectionAndBegin; 1, 2 and 3 select rotated TEXT keywords in textCommand, 1 and 3
     * select vertical barcode keywords, and any other value gives the unrotated forms. Commands
     * already written are not affected by a later change.
     */
    private int nRotate = 0;
    /**
     * Passed through setDarkNess when the page is closed; the default 30 gives 30 * 10 - 99 = 201,
     * which is clamped to TONE 200.
     */
    private int darknessValue = 30;
    /**
     * 1 while SETBOLD 1 is in effect, 0 otherwise; every method that sends SETBOLD updates it so
     * later calls can skip redundant toggles.
     */
    private int boldValue = 0;

    
    /**
     * A null array returns 0 without touching Bluetooth; otherwise the array is handed to
     * bluetoothAPI and its result is returned unchanged.
     */
    public int getBondedDevices(String[] Devices) {
        if (Devices == null) {
            return 0;
        }
        return (bluetoothAPI.getBondedDevices(Devices));
    }
    
    
    /**
     * Maps the Bluetooth layer's POS_SUCCESS to 0 and any other result to -1.
     */
    public int openDevice(String address) {
        if (bluetoothAPI.openDevice(address) != POS_SUCCESS) {
            return (0 - 1);
        } else {
            return 0;
        }
    }
    
    /**
     * Same convention as openDevice: 0 for POS_SUCCESS, -1 for anything else.
     */
    public int closeDevice() {
        int i = bluetoothAPI.closeDevice();
        if (i == POS_SUCCESS) {
            return 0;
        } else {
            return -1;
        }
    }
    
    /**
     * A null buffer returns 0, and an IOException is logged and also yields 0, so callers see any
     * failure as a non-positive count that apiReturn turns into false. Synchronization serializes
     * individual calls only, not multi-write sequences such as printImage's header, data and
     * trailer.
     */
    public synchronized int writeBuffer(byte[] Buffer1) {
        int writeSize = 0;
        try {
            if (Buffer1 == null) {
                return 0;
            } else {
                writeSize = bluetoothAPI.writeBuffer(Buffer1);
            }

        } catch (IOException e) {
            Log.e("snbc WriteBuffer1", "WriteBuffer1 fail" + e);
        }
        return writeSize;
    }
    
    /**
     * Text is encoded as GB18030 before writing, so characters outside 0–127 are sent as
     * multi-byte sequences; an unsupported encoding returns 0 without writing.
     */
    public synchronized int writeBuffer(String writeData) {
        byte[] writeBuf = null;
        try {
            writeBuf = writeData.getBytes("GB18030");
        } catch (UnsupportedEncodingException e1) {
            Log.e("snbc WriteBuffer2", "WriteBuffer2 fail" + e1);
            return 0;
        }
        int writeSize = 0;
        try {
            writeSize = bluetoothAPI.writeBuffer(writeBuf);
        } catch (IOException e) {
            Log.e("snbc WriteBuffer3", "WriteBuffer3 fail" + e);
        }
        return writeSize;

    }
    /**
     * Returns the Bluetooth layer's result unchanged; printerStatus treats 0 as nothing read.
     */
    public int readBuffer(byte[] lpBuffer) {
        return bluetoothAPI.readBuffer(lpBuffer);
    }

    /**
     * Returns PARA_ERR_WRITE if the request wrote nothing, PARA_ERR_READ if the last poll read 0
     * bytes, 2 if bit 0x20 of the reply is set, 1 if bit 0x04 is set, else 0. Bit 0x20 is tested
     * first, so a reply of 0x24 yields 2.
     */
    public int printerStatus() {
        int bufferlen = 0;

        byte[] pszRecBuf = new byte[100];
        // Reads once before sending the request so that bytes already waiting are consumed and not
        // taken as the reply.
        bufferlen = readBuffer(pszRecBuf);
        // The buffer is zeroed because the poll loop ends on a non-zero first byte; a leftover
        // byte from the drain read would end it at once.
        Arrays.fill(pszRecBuf, (byte) 0);
        byte[] lpBuffer = pszCommand;
        bufferlen = writeBuffer(lpBuffer);
        if (bufferlen < 1) {
            return PARA_ERR_WRITE;
        }
        int bufferlenrec = 0;
        Calendar calendar1 = Calendar.getInstance();
        // Poll for a status byte for up to two seconds
        do {
            Calendar calendar2 = Calendar.getInstance();
            bufferlenrec = readBuffer(pszRecBuf);
            // Elapsed time is measured from calendar1, taken before the loop, and the loop polls
            // with no pause. A reply whose first byte is 0 cannot end the loop, so it runs the
            // full two seconds.
            long mss =
                    calendar2.getTimeInMillis() - calendar1.getTimeInMillis();
            if (pszRecBuf[0] != 0 || mss > 2000) {
                break;
            }
        } while (true);
        // Only the length of the final poll is checked; an earlier non-empty read does not count.
        if (bufferlenrec == 0) {
            return PARA_ERR_READ;
        }
        if ((pszRecBuf[0] & (0x20)) == 0x20) {
            return 2;
        }
        if ((pszRecBuf[0] & 0x04) == 0x04) {
            return 1;
        }
        return 0;
    }

    /**
     * Stores the rotation for later text and barcode commands; nothing is written and the result
     * is always true.
     */
    public boolean setDirectionAndBegin(int nRotate) {
        this.nRotate = nRotate;
        return true;
    }

    /**
     * TONE, FORM and PRINT go out in one write, and the result reflects only that write; an active
     * bold mode is cleared with a separate write first.
     */
    public boolean setPrinterEndAndCut() {
        String lpPrintString = "";
        lpPrintString = lpPrintString + setDarkNess(darknessValue);
        if (boldValue == 1) {
            boldValue = 0;
            writeBuffer(SETBOLDFALSE);
        }
        lpPrintString = lpPrintString + "FORM\r\n";
        lpPrintString = lpPrintString + "PRINT\r\n";
        int nret = writeBuffer(lpPrintString);
        return apiReturn(nret);
    }
    
    /**
     * A print width under one dot falls back to the bitmap's own width, and brightness outside
     * 0–255 falls back to 127. The bitmap is rescaled before printImage packs and sends it;
     * printImage's negative error codes become false through apiReturn.
     */
    public boolean printImageWhite(double iPrintX, double iPrintY,
            Bitmap bitmap, double dWidth, int nBrightness) {

        if (bitmap == null)
            return false;

        int nPrintWidth = CPCLAPI.mmtodot(dWidth);
        if (nPrintWidth < 1) {
            nPrintWidth = bitmap.getWidth();
        }

        if (nBrightness < 0 || nBrightness > 255) {
            nBrightness = 127;
        }
        Bitmap bitmap2 = imageInitWithUIImage(bitmap, nPrintWidth);
        int nret = -1;

        nret =
                printImage(CPCLAPI.mmtodot(iPrintX), CPCLAPI.mmtodot(iPrintY),
                        bitmap2, nBrightness);
        return apiReturn(nret);
    }
    
    /**
     * Stores the darkness, sets or clears bold as needed, estimates the string width and, when it
     * fits the cell, centres it horizontally; text as wide as the cell or wider is placed at the
     * cell's left edge. x and y are doubles, so they are appended with a decimal point, for
     * example 40.0.
     */
    public boolean printCenterTextInCell(int ndarkness, double xMM, double yMM,
            double width, double height, int font, String strContent) {
        darknessValue = ndarkness;

        StringBuilder szPrint = new StringBuilder();
        if (font == 1 && boldValue == 0) {
            szPrint.append("SETBOLD  1\r\n");
            boldValue = 1;
        }
        if (font == 0 && boldValue == 1) {
            szPrint.append("SETBOLD  0\r\n");
            boldValue = 0;
        }

        int pFont[] = CPCLAPI.circleFontSize(height);

        int nTempWidth = 0;
        char[] pszTempStr = strContent.toCharArray();
        double nPageWidth = CPCLAPI.mmtodot(width);
        double y = CPCLAPI.mmtodot(yMM);
        double x = CPCLAPI.mmtodot(xMM);
        int fontwidth = pFont[2];
        // Characters that do not fit in one byte take a full font width, others half
        for (int i = 0; i < pszTempStr.length; i++) {
            // A char survives the cast to byte and back only when its value is 0–127, so every
            // other character counts as a full font width. With pFont[2] = 24, "AB" plus one such
            // character measures 12 + 12 + 24 = 48 dots.
            if ((char) ((byte) pszTempStr[i]) != pszTempStr[i]) {
                nTempWidth += fontwidth;
            } else {
                nTempWidth += fontwidth / 2;
            }
        }
        if (nTempWidth >= nPageWidth) {
            szPrint.append(TEXT);
            szPrint.append(pFont[0]);
            szPrint.append(" ");
            szPrint.append(pFont[1]);
            szPrint.append(" ");
            szPrint.append(x);
            szPrint.append(" ");
            szPrint.append(y);
            szPrint.append(" ");
            szPrint.append(strContent);
            szPrint.append("\r\n");
        } else {
            // Centring offset: for a 100-dot cell at x = 40 and text 48 dots wide, xCenter = 40 +
            // (100 - 48) / 2 = 66.
            int xCenter = (int) (x + (nPageWidth - nTempWidth) / 2.0);
            szPrint.append(TEXT);
            szPrint.append(pFont[0]);
            szPrint.append(" ");
            szPrint.append(pFont[1]);
            szPrint.append(" ");
            szPrint.append(xCenter);
            szPrint.append(" ");
            szPrint.append(y);
            szPrint.append(" ");
            szPrint.append(strContent);
            szPrint.append("\r\n");
        }

        // Bold is always cleared at the end of a bold call, so boldValue is 0 when this method
        // returns.
        if (font == 1) {
            szPrint.append("SETBOLD  0\r\n");
            boldValue = 0;
        }
        int nret = writeBuffer(szPrint.toString());
        return apiReturn(nret);
    }
    
    /**
     * Takes effect only when setPrinterEndAndCut emits TONE; nothing is written here.
     */
    public void setDarknessParam(int nDarkParam) {
        darknessValue = nDarkParam;
    }
    
    /**
     * Breaks the string greedily into lines no wider than the cell, using the same width rule as
     * the other overload. Lines that were broken off are written left-aligned at x, and only the
     * final segment is centred, using its own width. Unlike the other overload, this one leaves
     * darknessValue unchanged.
     */
    public boolean printCenterTextInCell(double xMM, double yMM,
            double width, double height, int font, String strContent,
            int lineSpace) {
        String szPrint = "";
        if (font == 1 && boldValue == 0) {
            szPrint = szPrint + "SETBOLD  1\r\n";
            boldValue = 1;
        }
        if (font == 0 && boldValue == 1) {
            szPrint = szPrint + "SETBOLD  0\r\n";
            boldValue = 0;
        }
        int pFont[] = CPCLAPI.circleFontSize(height);
        int nwidth = 0;
        char[] pszTempStr = strContent.toCharArray();
        String szTempStr = "";
        double nPageWidth = CPCLAPI.mmtodot(width);
        double y = CPCLAPI.mmtodot(yMM);
        double x = CPCLAPI.mmtodot(xMM);
        int nfontwidth = pFont[2];
        int nfontheight = pFont[2];
        for (int i = 0; i < pszTempStr.length; i++) {
            if ((char) ((byte) pszTempStr[i]) != pszTempStr[i]) {
                nwidth = nwidth + nfontwidth;
                // When adding this character exceeds the cell width, the current line is flushed
                // and the character starts the next line, so nwidth restarts at this character's
                // width. If the first character is already wider than the cell, the flushed line
                // is empty.
                if (nwidth > nPageWidth) {
                    szPrint = szPrint + "TEXT " + pFont[0] + " " + pFont[1]
                            + " " + x + " " + y + " " + szTempStr + "\r\n";
                    // pFont[2] serves as both glyph width and line height, so each new line moves
                    // down pFont[2] + lineSpace dots.
                    y += (nfontheight + lineSpace);
                    nwidth = nfontwidth;
                    szTempStr = String.valueOf(pszTempStr[i]);
                } else {
                    szTempStr = szTempStr + pszTempStr[i];
                }
            } else {
                nwidth = nwidth + (nfontwidth / 2);
                if (nwidth > nPageWidth) {
                    szPrint = szPrint + "TEXT " + pFont[0] + " " + pFont[1]
                            + " " + x + " " + y + " " + szTempStr + "\r\n";
                    y += (nfontheight + lineSpace);
                    nwidth = (nfontwidth / 2);
                    szTempStr = String.valueOf(pszTempStr[i]);
                } else {
                    szTempStr = szTempStr + pszTempStr[i];
                }
            }
        }
        // Empty content emits no TEXT line, and only bold changes, if any, are written.
        if (!"".equals(szTempStr)) {
            int xCenter = (int) (x + (nPageWidth - nwidth) / 2.0);
            szPrint = szPrint + "TEXT " + pFont[0] + " " + pFont[1] + " " + xCenter
                    + " " + y + " " + szTempStr + "\r\n";
        }
        if (font == 1) {
            szPrint = szPrint + "SETBOLD  0\r\n";
            boldValue = 0;
        }
        int nret = writeBuffer(szPrint);
        return apiReturn(nret);
    }
    
    /**
     * Lengths under 1 mm are replaced by 10 mm. The header line carries offset 0, resolutions 200
     * and 200, the height in dots and quantity 1; IN-DOTS, PW and PH follow, so later coordinates
     * are read in dots.
     */
    public boolean setPageLength(double dLen) {

        if (dLen < 1) {
            dLen = 10;
        }
        String szPrint =
                "! " + 0 + " " + 200 + " " + 200 + " "
                        + CPCLAPI.mmtodot(dLen) + " 1\r\n" + "IN-DOTS\r\n"
                        + "PW " + PAGEWIDTH + "\r\n" + "PH "
                        + CPCLAPI.mmtodot(dLen) + "\r\n";
        int nret = writeBuffer(szPrint);
        return apiReturn(nret);
    }

    /**
     * Negative lengths become 10 mm, while zero is kept. Thickness converted to fewer than 1 dot
     * is raised to 1. The line runs from (x, y) to (x + length, y), all converted to dots.
     */
    public boolean printHLine(double xMM, double yMM, double length,
            double thick) {
        if (length < 0) {
            length = 10;
        }
        int linewidth;
        linewidth = CPCLAPI.mmtodot(thick);
        if (linewidth <= 0) {
            linewidth = 1;
        }
        if (boldValue == 1) {
            boldValue = 0;
            writeBuffer(SETBOLDFALSE);
        }
        String szPrint = "";
        szPrint =
                "LINE " + CPCLAPI.mmtodot(xMM) + " " + CPCLAPI.mmtodot(yMM)
                        + " " + CPCLAPI.mmtodot(xMM + length) + " "
                        + CPCLAPI.mmtodot(yMM) + " " + linewidth + "\r\n";
        int nret = writeBuffer(szPrint);
        return apiReturn(nret);
    }

    /**
     * Same as printHLine but the end point moves in y; only a thickness that converts to exactly
     * zero is raised to 1.
     */
    public boolean printVLine(double xMM, double yMM, double length,
            double thick) {
        if (length < 0) {
            length = 10;
        }
        int linewidth;
        linewidth = CPCLAPI.mmtodot(thick);
        if (linewidth == 0) {
            linewidth = 1;
        }
        if (boldValue == 1) {
            boldValue = 0;
            writeBuffer(SETBOLDFALSE);
        }
        String szPrint = "";
        szPrint =
                "LINE " + CPCLAPI.mmtodot(xMM) + " " + CPCLAPI.mmtodot(yMM)
                        + " " + CPCLAPI.mmtodot(xMM) + " "
                        + CPCLAPI.mmtodot(yMM + length) + " " + linewidth
                        + "\r\n";
        int nret = writeBuffer(szPrint);
        return apiReturn(nret);
    }

    /**
     * Maps the darkness setting linearly to a TONE value clamped to -99..200: 0 gives -99, 15
     * gives 51, and 30 or more gives 200.
     */
    private String setDarkNess(int ndarkness) {
        int nDarkNess = ndarkness * 10 - 99;
        if (nDarkNess > 200) {
            nDarkNess = 200;
        }
        if (nDarkNess < -99) {
            nDarkNess = -99;
        }
        String szReturn = "TONE " + nDarkNess + "\r\n";
        return szReturn;
    }


    /**
     * Writes one line of text with the keyword from textCommand, so it follows nRotate; with
     * rotation 1, x is shifted right by pFont[2]. Bold set here is not cleared afterwards; the
     * next method that needs normal weight sends SETBOLD 0. An empty string writes only the bold
     * change, if any.
     */
    public boolean printText(int ndarkness, double xMM, double yMM,
            double height, int font, String szOut) {
        darknessValue = ndarkness;
        String szPrint = "";

        if (font == 1 && boldValue == 0) {
            szPrint = szPrint + "SETBOLD  1\r\n";
            boldValue = 1;
        }
        if (font == 0 && boldValue == 1) {
            szPrint = szPrint + "SETBOLD  0\r\n";
            boldValue = 0;
        }
        int pFont[] = CPCLAPI.circleFontSize(height);
        int x = CPCLAPI.mmtodot(xMM);
        if (nRotate == 1) {
            x = CPCLAPI.mmtodot(xMM) + pFont[2];
        }
        if (!"".equals(szOut)) {
            szPrint =
                    szPrint + textCommand() + pFont[0] + " " + pFont[1] + " "
                            + x + " " + CPCLAPI.mmtodot(yMM) + " " + szOut
                            + "\r\n";
        }
        int nret = writeBuffer(szPrint);
        return apiReturn(nret);
    }

    /**
     * Wraps text at the page's right edge: the usable width is PAGEWIDTH minus x in dots. With x =
     * 80 dots and pFont[2] = 24, 496 dots remain, so 41 narrow characters fit (492 dots) and the
     * 42nd starts a new line. Every line starts at x and uses plain TEXT, ignoring nRotate.
     */
    public boolean printText(int ndarkness, double xMM, double yMM,
            double height, int font, String szOutText, int lineSpace) {
        darknessValue = ndarkness;
        String szPrint = "";
        if (font == 1 && boldValue == 0) {
            szPrint = szPrint + "SETBOLD  1\r\n";
            boldValue = 1;
        }
        if (font == 0 && boldValue == 1) {
            szPrint = szPrint + "SETBOLD  0\r\n";
            boldValue = 0;
        }
        int pFont[] = CPCLAPI.circleFontSize(height);

        int nwidth = 0;
        int nPageWidth = PAGEWIDTH - CPCLAPI.mmtodot(xMM);
        int nfontwidth = pFont[2];
        int nfontheight = pFont[2];
        String szTempStr = "";
        double y = CPCLAPI.mmtodot(yMM);
        char[] pszContent = szOutText.toCharArray();
        for (int i = 0; i < pszContent.length; i++) {
            if ((char) ((byte) pszContent[i]) != pszContent[i]) {
                nwidth = nwidth + nfontwidth;
                if (nwidth > nPageWidth) {
                    szPrint =
                            szPrint + "TEXT " + pFont[0] + " " + pFont[1] + " "
                                    + CPCLAPI.mmtodot(xMM) + " " + y + " "
                                    + szTempStr + "\r\n";
                    y += (nfontheight + lineSpace);
                    nwidth = nfontwidth;
                    szTempStr = String.valueOf(pszContent[i]);
                } else {
                    szTempStr = szTempStr + pszContent[i];
                }
            } else {
                nwidth = nwidth + (nfontwidth / 2);
                if (nwidth > nPageWidth) {
                    szPrint =
                            szPrint + "TEXT " + pFont[0] + " " + pFont[1] + " "
                                    + CPCLAPI.mmtodot(xMM) + " " + y + " "
                                    + szTempStr + "\r\n";
                    y += (nfontheight + lineSpace);
                    nwidth = (nfontwidth / 2);
                    szTempStr = String.valueOf(pszContent[i]);
                } else {
                    szTempStr = szTempStr + pszContent[i];
                }
            }
        }
        if (!"".equals(szTempStr)) {
            szPrint =
                    szPrint + "TEXT " + pFont[0] + " " + pFont[1] + " "
                            + CPCLAPI.mmtodot(xMM) + " " + y + " " + szTempStr
                            + "\r\n";
        }
        int nret = writeBuffer(szPrint);
        return apiReturn(nret);
    }

    /**
     * Values are clamped: height to 1–30 mm, widthMultiple to 1–10 and then truncated to an int
     * (2.7 becomes 2), and ratio to 1–30. A null content becomes a single space. BT OFF or BT 7 0
     * 5 is emitted before the barcode to hide or show its text line.
     */
    public boolean printCode128(double xMM, double yMM, double height,
            double widthMultiple, int nratio, boolean nIsShowText,
            String sContent) {
        if (sContent == null) {
            sContent = " ";
        }
        if (height <= 0) {
            height = 1;
        }
        if (height > 30) {
            height = 30;
        }
        if (widthMultiple <= 0) {
            widthMultiple = 1;
        }
        if (widthMultiple > 10) {
            widthMultiple = 10;
        }
        if (nratio <= 0) {
            nratio = 1;
        }
        if (nratio > 30) {
            nratio = 30;
        }
        if (boldValue == 1) {
            boldValue = 0;
            writeBuffer(SETBOLDFALSE);
        }
        String szPrint = "";
        if (!nIsShowText) {
            szPrint = szPrint + "BT OFF\r\n";
        } else {

            szPrint = szPrint + "BT 7 0 5\r\n";
        }

        // Rotation 1 uses VBARCODE270 and rotation 3 uses VBARCODE; any other value prints
        // horizontally.
        if (nRotate == 1) {
            szPrint = szPrint + "VBARCODE270 128 ";
        } else if (nRotate == 3) {
            szPrint = szPrint + "VBARCODE 128 ";
        } else {

            szPrint = szPrint + "BARCODE 128 ";
        }
        int x = CPCLAPI.mmtodot(xMM);
        // For rotation 1, x is pushed right by 1.2 × height mm before conversion to dots.
        if (nRotate == 1) {
            x = CPCLAPI.mmtodot(1.2 * height + xMM);
        }

        szPrint = szPrint + (int) widthMultiple + " " + nratio + " ";
        szPrint =
                szPrint + CPCLAPI.mmtodot(height) + " " + x + " "
                        + CPCLAPI.mmtodot(yMM) + " " + sContent + "\r\n";
        int nret = writeBuffer(szPrint);
        return apiReturn(nret);
    }

    /**
     * A width outside (0, 25] becomes 3, and the width is truncated to an int for the U field. The
     * command is B QR at x and y, then the data line prefixed by HA, then ENDQR terminated by a
     * bare newline.
     */
    public boolean printQRCode(int ndarkness, double xMM, double yMM,
            double width, String sContent) {
        if (width <= 0 || width > 25) {
            width = 3;
        }
        if (sContent == null) {
            sContent = " ";
        }
        if (boldValue == 1) {
            boldValue = 0;
            writeBuffer(SETBOLDFALSE);
        }
        darknessValue = ndarkness;
        String szPrint = "B QR ";
        szPrint =
                szPrint + CPCLAPI.mmtodot(xMM) + " ";
        szPrint =
                szPrint + CPCLAPI.mmtodot(yMM) + " M 2 U "
                        + (int) width + "\r\n";
        szPrint = szPrint + "HA," + sContent + "\r\n" + "ENDQR\n";
        int nret = writeBuffer(szPrint);
        return apiReturn(nret);
    }

    /**
     * Clamps the circle width to 2–50 mm.
     */
    private static double printBellewidth(double width) {
        if (width > NUM_FIFTY) {
            width = NUM_FIFTY;
        }
        if (width < DOUBLE_TWO) {
            width = DOUBLE_TWO;
        }
        return width;
    }

    /**
     * Returns the step in degrees between plotted dots: widths under 10 give every 5th degree (72
     * dots), widths over 25 every degree (360), and others every 2nd (180).
     */
    private static int printBellepixelthan(double width) {
        int pixelthan = 0;
        if (width < NUM_TEN) {
            pixelthan = NUM_FIVE;
        } else if (width > NUM_TWENTYFIVE) {
            pixelthan = 1;
        } else {
            pixelthan = NUM_TWO;
        }
        return pixelthan;
    }

    /**
     * Any positive byte count is success; 0 and every negative error code are false.
     */
    public static boolean apiReturn(int nRet) {
        boolean bReturn = false;
        if (nRet > 0) {
            bReturn = true;
        }
        return bReturn;
    }

    /**
     * Draws a ring of bold "." glyphs, then writes the label inside it in normal weight. The ring
     * is centred at (8·xMM, 8·yMM) dots with a radius of 4·widthMM dots, so widthMM acts as the
     * diameter at 8 dots per millimetre; for example, widthMM 20 gives radius 80 and 180 dots.
     */
    public boolean printBelle(int darkness, double xMM, double yMM,
            double widthMM, String szContent) {
        darknessValue = darkness;
        if (szContent == null) {
            szContent = " ";
        }
        widthMM = printBellewidth(widthMM);
        int pixelthan = printBellepixelthan(widthMM);
        String lpPrintString = "";
        if (boldValue == 0) {
            boldValue = 1;
            writeBuffer(SETBOLDTRUE);
        }
        {
            // Draw the circle as a ring of dots
            int x1 = 0;
            int y1 = 0;
            for (int i = 0; i < NUM_THREEHUNDREDSIXTY; i++) {
                x1 =
                        (int) (NUM_EIGHT * xMM + DOUBLE_FOUR
                                * widthMM
                                * Math.sin(Math.toRadians(i)));
                y1 =
                        (int) (NUM_EIGHT * yMM + DOUBLE_FOUR
                                * widthMM
                                * Math.cos(Math.toRadians(i)));
                // Each dot is a separate write whose result is ignored; the method's return
                // reflects only the final label write.
                if (i % pixelthan == 0) {
                    lpPrintString =
                            "TEXT " + NUM_FIFTYFIVE + " "
                                    + 0 + " " + x1 + " " + y1 + " "
                                    + "." + "\r\n";
                    writeBuffer(lpPrintString);
                }
            }
        }
        if (boldValue == 1) {
            boldValue = 0;
            writeBuffer(SETBOLDFALSE);
        }
        // Measures the label in half-width units: characters outside 0–127 count 2 and others
        // count 1, so "AB" plus one such character gives 4.
        char[] ch = szContent.toCharArray();
        double len = 0.0;
        for (int i = 0; i < ch.length; i++) {
            if ((char) ((byte) ch[i]) != ch[i]) {
                len += DOUBLE_TWO;
            } else {
                len += 1.0;
            }
        }
        double fontheight = CPCLAPI.fontSize(len, widthMM);
        int pFont[] = CPCLAPI.circleFontSize(fontheight);
        // Centres the label: the circle's left edge in dots plus half of (diameter 8·widthMM minus
        // text width pFont[2]/2 × len). A negative result falls back to the left edge.
        double x =
                CPCLAPI.mmtodot(xMM - widthMM / 2.0)
                        + (NUM_EIGHT * widthMM - (pFont[2] / 2.0 * len)) / 2.0;
        if (x < 0) {
            x = CPCLAPI.mmtodot(xMM - widthMM / 2.0);
        }
        double y = 0.0;
        // The label is raised by a quarter of the font size below 36 dots, or a third at 36 or
        // more; a negative y falls back to the centre line.
        if (pFont[2] < NUM_THIRTYSIX) {
            y = CPCLAPI.mmtodot(yMM) - (pFont[2] / 4.0);
        } else {
            y = CPCLAPI.mmtodot(yMM) - (pFont[2] / 3.0);
        }
        if (y < 0) {
            y = CPCLAPI.mmtodot(yMM);
        }
        lpPrintString =
                textCommand() + pFont[0] + " " + pFont[1] + " " + (int) x
                        + " " + (int) y + " " + szContent + "\r\n";
        return apiReturn(writeBuffer(lpPrintString));
    }

    /**
     * Packs the bitmap into rows padded to a multiple of 32 bits; a width of 100 gives (131 / 32)
     * * 32 = 128 bits, or 16 bytes per row. The rows are thresholded, inverted, padding-cleared,
     * flipped, hex-encoded and compressed, then sent as an EPG header, the data and CRLF. Only the
     * CRLF write's count is returned.
     */
    private int printImage(int iPrintX, int iPrintY, Bitmap cgImage,
            int nBrightness) {
        int iReturn = 0;
        if (cgImage == null) {
            return PARA_ERR_BITMAP;
        }

        final int iWidth = cgImage.getWidth();
        final int iHeight = cgImage.getHeight();
        final int nWidthBytes = ((iWidth + 31) / 32 * 32) / 8;
        final int nImageLen = nWidthBytes * iHeight;
        byte[] bitampData = new byte[nImageLen];
        Arrays.fill(bitampData, (byte) 0);

        iReturn = imageFormatConvert(cgImage, bitampData, nBrightness);
        if (iReturn < 0) {
            return PARA_ERR_BITMAP;
        }

        // imageFormatConvert sets bits for pixels brighter than the threshold; inverting leaves
        // set bits on the darker pixels.
        for (int i = 0; i < bitampData.length; i++) {
            bitampData[i] = (byte) ~bitampData[i];

        }

        // Clear the padding bits past the image width in each row
        for (int j = 0; j < iHeight; j++) {
            // Inversion turned the zeroed padding into ones; clearing them keeps the area past
            // iWidth blank.
            for (int i = iWidth; i < nWidthBytes * 8; i++) {
                bitampData[j * nWidthBytes + i / 8] =
                        (byte) (bitampData[j * nWidthBytes + i / 8] & BitMask0[i % 8]);
            }

        }


        // Swaps rows end to end so that the bottom-up order from imageFormatConvert becomes
        // top-down; with an odd height, the middle row stays in place.
        for (int j = 0; j < iHeight / 2; j++) {
            byte temp[] = new byte[nWidthBytes];
            System.arraycopy(bitampData, (iHeight - j - 1) * nWidthBytes, temp,
                    0, nWidthBytes);
            System.arraycopy(bitampData, j * nWidthBytes, bitampData,
                    (iHeight - j - 1) * nWidthBytes, nWidthBytes);
            System.arraycopy(temp, 0, bitampData, j * nWidthBytes, nWidthBytes);
        }

        // Masking with 0xf0 before the shift works on the int value, so the index stays within
        // 0–15 even for bytes with the sign bit set.
        byte bitmapAsciiData[] = new byte[nImageLen * 2];
        for (int i = 0; i < bitampData.length; i++) {
            bitmapAsciiData[i * 2] = HexArray[(byte) ((bitampData[i] & 0xf0) >> 4)];
            bitmapAsciiData[i * 2 + 1] = HexArray[(byte) (bitampData[i] & 0x0f)];
        }

        if (boldValue == 1) {
            boldValue = 0;
            writeBuffer(SETBOLDFALSE);
        }

        // The header's length field is the compressed size, not nImageLen * 2.
        byte[] cmpData = QuickLZ.compress(bitmapAsciiData, 3);

        // Header fields are bytes per row, row count, compressed length, then x and y in dots.
        String lpPrint =
                "EPG " + nWidthBytes + " " + iHeight + " " + cmpData.length
                        + " " + iPrintX + " " + iPrintY + " ";

        writeBuffer(lpPrint);
        writeBuffer(cmpData);
        return writeBuffer("\r\n");
    }

    /**
     * Scales to the requested width, capped at PAGEWIDTH, and keeps the aspect ratio; a 1000×500
     * bitmap with an 800-dot request becomes 576×288. Smaller images are enlarged, and the filter
     * flag is false.
     */
    private Bitmap imageInitWithUIImage(Bitmap cgImage, int nMaxWidth) {
        int nScaleRate = nMaxWidth;
        int realWidth = cgImage.getWidth();
        int realHeight = cgImage.getHeight();
        if (nScaleRate > PAGEWIDTH) {
            nScaleRate = PAGEWIDTH;
        }

        int nScaledWidth = 0;
        int nScaledHeight = 0;

        nScaledWidth = nScaleRate;
        nScaledHeight =
                (int) ((double) realHeight * (float) nScaleRate / realWidth);
        Bitmap image2 =
                Bitmap.createScaledBitmap(cgImage, nScaledWidth, nScaledHeight,
                        false);
        return image2;
    }

    /**
     * pbyData must be pre-zeroed and hold the padded row size times the height, because bits are
     * only ORed in. Rows are read from the bottom, so output row 0 is the image's last row. A
     * pixel sets its bit only when its grey level is strictly greater than nBrightness.
     */
    private int imageFormatConvert(Bitmap cgImage, byte[] pbyData,
            int nBrightness) {
        if (cgImage == null) {
            return PARA_ERR_OPEN;
        }

        final int iHeight = cgImage.getHeight();
        final int iWidth = cgImage.getWidth();
        int nColIndexDest = 0;
        int nRowIndexSrc = 0, nColIndexSrc = 0;
        int iBitPos = 0;
        int nRowBytes = 0;

        // Rows are read bottom-up; a set bit marks a pixel brighter than the threshold
        nRowIndexSrc = iHeight - 1;
        nRowBytes = 0;
        for (; nRowIndexSrc >= 0;) {
            iBitPos = 0;
            nColIndexSrc = 0;

            for (; nColIndexSrc < iWidth;) {
                int r =
                        CPCLAPI.getGreyLevel(cgImage.getPixel(nColIndexSrc,
                                nRowIndexSrc), 1.0f);

                if (r > nBrightness) {
                    pbyData[nRowBytes + nColIndexDest] |= BitMask[iBitPos];
                }
                // After eight pixels the next byte is used; a partly filled final byte keeps zeros
                // in its unused bits.
                if (++iBitPos >= NUM_EIGHT) {
                    ++nColIndexDest;
                    iBitPos = 0;
                }
                ++nColIndexSrc;
            }
            nColIndexDest = 0;
            --nRowIndexSrc;
            // The row stride must equal printImage's nWidthBytes, or rows would land at the wrong
            // offsets.
            nRowBytes += ((iWidth + 31) / 32 * 32) / 8;
        }
        return 0;
    }
    
    /**
     * Used only by the single-line printText and printBelle's label; the other text methods write
     * plain TEXT regardless of rotation.
     */
    private String textCommand() {
        String sReturn;
        if (nRotate == 1) {
            sReturn = TEXT270;
        } else if (nRotate == 2) {
            sReturn = TEXT180;
        } else if (nRotate == 3) {
            sReturn = TEXT90;
        } else {
            sReturn = TEXT;
        }
        return sReturn;
    }

}
