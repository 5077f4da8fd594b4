/*
 * Reconciles the stored asset codes of printers A and B with a list of available assets.
 * getPrinter maps each asset's model string to a printer code, which is compared with the stored
 * model codes for A and B. The stored asset code is kept if an asset of that model carries it;
 * otherwise the first asset of that model is stored, or an empty string if no asset has that
 * model. A null or empty list clears both codes.
 */
package com.mibedor.operate.utils.printer;

import android.text.TextUtils;

import com.mibedor.base.util.Logger;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.MyApplication;
import com.mibedor.operate.bean.AssetsInfo;

import java.util.List;

public class PrinterSetUtils {

    public static void setDefaultAssets(List<AssetsInfo> assetsInfos) {
        if (assetsInfos != null && assetsInfos.size() > 0) {
            String printAAssets = PreferenceUtils.getPrefString(MyApplication.getInstance(), "printAAssetsCode", "");
            String printBAssets = PreferenceUtils.getPrefString(MyApplication.getInstance(), "printBAssetsCode", "");

            // Both model preferences default to 0, so when none is stored, only assets that
            // getPrinter maps to 0 (model containing "218") match.
            int printAModel = PreferenceUtils.getPrefInt(MyApplication.getInstance(), "printAModel", 0);
            int printBModel = PreferenceUtils.getPrefInt(MyApplication.getInstance(), "printBModel", 0);
            boolean isExistA = false, isExistB = false;
            String realEnableA = "", realEnableB = "";

            for (AssetsInfo assetsInfo : assetsInfos) {
                int print = getPrinter(assetsInfo);
                if (print == printAModel) {
                    Logger.i("小票打印机型号存在：" + assetsInfo.getAssetsModel());
                    // The first asset of the model becomes the fallback. An exact match of the
                    // stored code replaces it, and isExistA then stops later assets from changing
                    // it. For example, stored C2 with assets C1 and C2 of the model ends as C2,
                    // while stored C9 ends as C1.
                    if (TextUtils.isEmpty(realEnableA)) {
                        realEnableA = assetsInfo.getAssetsCode();
                    }
                    if (!isExistA) {
                        if (printAAssets.equals(assetsInfo.getAssetsCode())) {
                            isExistA = true;
                            realEnableA = printAAssets;
                            Logger.i("小票打印机资产编码存在");
                        }
                    }
                }
                // Not else-if, so one asset can satisfy both A and B when their stored models are
                // equal.
                if (print == printBModel) {
                    Logger.i("标签打印机型号存在：" + assetsInfo.getAssetsModel());
                    if (TextUtils.isEmpty(realEnableB)) {
                        realEnableB = assetsInfo.getAssetsCode();
                    }
                    if (!isExistB) {
                        if (printBAssets.equals(assetsInfo.getAssetsCode())) {
                            isExistB = true;
                            realEnableB = printBAssets;
                            Logger.i("标签打印机资产编码存在");
                        }
                    }
                }
            }
            // 判断小票打印机设置的资产编码是否存在，如不存在则替换成集合中第一个同型号的
            if (!isExistA) {
                Logger.i("小票打印机资产编码不存在，替换为：" + realEnableA);
            }
            // Written even when unchanged. With no asset of the model, realEnableA is still empty
            // and the stored code is cleared.
            PreferenceUtils.setPrefString(MyApplication.getInstance(), "printAAssetsCode", realEnableA);

            // 判断标签打印机设置的资产编码是否存在，如不存在则替换成集合中第一个同型号的
            if (!isExistB) {
                Logger.i("标签打印机资产编码不存在，替换为：" + realEnableB);
            }
            PreferenceUtils.setPrefString(MyApplication.getInstance(), "printBAssetsCode", realEnableB);
        } else {
            Logger.i("无资产编码集合");
            PreferenceUtils.setPrefString(MyApplication.getInstance(), "printAAssetsCode", "");
            PreferenceUtils.setPrefString(MyApplication.getInstance(), "printBAssetsCode", "");
        }
    }

    private static boolean isBluePrinter(AssetsInfo assetsInfo) {
        // True when the model contains "235", "230" or "300", the substrings that getPrinter maps
        // to 5, 3 and 4.
        boolean blue = false;
        if (assetsInfo != null) {
            String model = assetsInfo.getAssetsModel();
            if (model.contains("235") || model.contains("230") || model.contains("300")) {
                blue = true;
            }
        }
        return blue;
    }

    /**
     * 型号转换为打印机代码：
     * 0  218
     * 1  1202
     * 2  888
     * 3  230
     * 4  300
     * 5  235
     * 其他 -1
     */
    private static int getPrinter(AssetsInfo assetsInfo) {
        int printer = -1;
        // Substrings are tested in a fixed order and the first hit wins, so a model containing
        // both "1202" and "300" gives 1. A null or empty model, or no match, gives -1.
        if (assetsInfo != null && !TextUtils.isEmpty(assetsInfo.getAssetsModel())) {
            if (assetsInfo.getAssetsModel().contains("888")) {
                printer = 2;
            } else if (assetsInfo.getAssetsModel().contains("218")) {
                printer = 0;
            } else if (assetsInfo.getAssetsModel().contains("1202")) {
                printer = 1;
            } else if (assetsInfo.getAssetsModel().contains("235")) {
                printer = 5;
            }else if (assetsInfo.getAssetsModel().contains("230")) {
                printer = 3;
            }else if (assetsInfo.getAssetsModel().contains("300")) {
                printer = 4;
            }
        }
        return printer;
    }

}
