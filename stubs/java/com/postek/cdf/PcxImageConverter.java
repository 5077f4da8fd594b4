// Stand-in for the Postek CDF printer SDK (not served): converts a bitmap to a 1-bit RLE PCX image.
package com.postek.cdf;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class PcxImageConverter {

    /** 128-byte PCX header, then each row packed 8 pixels a byte (1 = light) and RLE encoded. */
    public byte[] convertToPcx(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int bytesPerLine = ((w + 15) / 16) * 2;
        byte[] header = new byte[128];
        header[0] = 0x0A;
        header[1] = 5;
        header[2] = 1;
        header[3] = 1;
        putShort(header, 8, w - 1);
        putShort(header, 10, h - 1);
        putShort(header, 12, 203);
        putShort(header, 14, 203);
        header[16 + 3] = header[16 + 4] = header[16 + 5] = (byte) 0xFF;
        header[65] = 1;
        putShort(header, 66, bytesPerLine);
        putShort(header, 68, 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header, 0, header.length);
        byte[] row = new byte[bytesPerLine];
        for (int y = 0; y < h; y++) {
            Arrays.fill(row, (byte) 0xFF);
            for (int x = 0; x < w; x++) {
                int c = bitmap.getPixel(x, y);
                int luma = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                if (luma < 128 && Color.alpha(c) >= 128) {
                    row[x / 8] &= ~(0x80 >> (x % 8));
                }
            }
            for (int i = 0; i < bytesPerLine; ) {
                int run = 1;
                while (i + run < bytesPerLine && run < 63 && row[i + run] == row[i]) {
                    run++;
                }
                if (run > 1 || (row[i] & 0xC0) == 0xC0) {
                    out.write(0xC0 | run);
                }
                out.write(row[i]);
                i += run;
            }
        }
        return out.toByteArray();
    }

    private static void putShort(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }
}
