/*
 * Encodes a code as a QR image half the screen width and shows it in a dialog titled with that
 * code. If encoding fails, a toast is shown instead of the dialog.
 */
package com.mibedor.operate.utils.collocation;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mibedor.base.util.ToastUtil;

/**
 * Shows an item code as a QR code in a dialog.
 */
public class QRCodeUtils {

    public static void initQRCodeImage(Activity activity, String code) {
        // On a 1080-pixel-wide screen this requests a 540 x 540 code.
        int size = activity.getResources().getDisplayMetrics().widthPixels / 2;
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException e) {
            ToastUtil.toasts(activity, "二维码生成失败");
            return;
        }
        // The bitmap is sized from the matrix rather than from size, so every module ZXing returns
        // is drawn even if the matrix differs from the requested size.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        ImageView imageView = new ImageView(activity);
        imageView.setImageBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
        new AlertDialog.Builder(activity).setTitle(code).setView(imageView).show();
    }
}
