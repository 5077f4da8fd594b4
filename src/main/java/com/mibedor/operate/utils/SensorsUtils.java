/*
 * Sends two analytics events through the shared SensorsDataAPI instance. One is a menu click with
 * name, parent and level. The other is a print event, whose numeric business type is turned into a
 * readable label and paired with a printer asset code taken from preferences. Each method builds a
 * JSONObject and calls track inside a try block, so a failure is printed and never reaches the
 * caller.
 */
package com.mibedor.operate.utils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.MyApplication;

import org.json.JSONObject;

public class SensorsUtils {

    /**
     * Tracks "MT_POS_menu_click" with the three arguments stored under keys of the same names;
     * menu_level is sent as a number.
     */
    public static void menu(String menu_name, String parent_menu_name, int menu_level){
        try {
            JSONObject properties = new JSONObject();
            properties.put("menu_name", menu_name);
            properties.put("parent_menu_name", parent_menu_name);
            properties.put("menu_level", menu_level);
            SensorsDataAPI.sharedInstance().track("MT_POS_menu_click", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印埋点
     * @param business_type 业务类型
     * @param equipment_model 设备型号
     * @param printer_type 打印机类型
     */
    public static void print(int business_type, String equipment_model, String asset_code, String printer_type){
        // Any exception, including a JSONException from put, is caught and only printed, so a
        // failed event is dropped without notice.
        try {
            String buss_type = "";
            // The asset code starts as the "printBAssetsCode" preference. It is replaced by
            // "printAAssetsCode" only for cases 6, 8, 9, 12, 14, 16, 21, 32 and 35. A missing
            // preference gives an empty string.
            String assetCode = PreferenceUtils.getPrefString(MyApplication.instances, "printBAssetsCode","");
            // Maps the numeric business type to a label. For example, 9 gives "销售凭证" with the A
            // asset code, 25 gives "残次贴" with the B asset code, and an unlisted value such as 10
            // falls to the default "测试页".
            switch (business_type) {
                case 6: buss_type = "小票"; assetCode = PreferenceUtils.getPrefString(MyApplication.instances, "printAAssetsCode",""); break;
                case 7: buss_type = "顺丰标签"; break;
                case 8: buss_type = "购物清单";assetCode = PreferenceUtils.getPrefString(MyApplication.instances, "printAAssetsCode",""); break;
                case 9: buss_type = "销售凭证";
                    assetCode = PreferenceUtils.getPrefString(MyApplication.instances, "printAAssetsCode","");
                    break;
                case 12: buss_type = "签购单";assetCode = PreferenceUtils.getPrefString(MyApplication.instances, "printAAssetsCode",""); break;
                case 13: buss_type = "京东标签"; break;
                case 14: buss_type = "日报"; assetCode = PreferenceUtils.getPrefString(MyApplication.instances, "printAAssetsCode",""); break;
                case 15: buss_type = "宅急送快递标签";break;
                case 16: buss_type = "挂单小票";assetCode = PreferenceUtils.getPrefString(MyApplication.instances, "printAAssetsCode",""); break;
                case 20: buss_type = "银联当日收银汇总";break;
                case 21: buss_type = "维修单详情";assetCode = PreferenceUtils.getPrefString(MyApplication.instances, "printAAssetsCode",""); break;
                case 22: buss_type = "维修单TMS";break;
                case 23: buss_type = "丽讯电子面单";break;
                case 24: buss_type = "店转货TMS";break;
                case 25: buss_type = "残次贴";break;
                case 26: buss_type = "鞋底二维码";break;
                case 27: buss_type = "预售登记";break;
                case 28: buss_type = "差异申请单";break;
                case 29: buss_type = "预收款单";break;
                case 30: buss_type = "小程序二维码";break;
                case 31: buss_type = "顺丰电子面单";break;
                case 32: buss_type = "店转货详情";assetCode = PreferenceUtils.getPrefString(MyApplication.instances, "printAAssetsCode","");break;
                case 33: buss_type = "商品条码";break;
                case 34: buss_type = "店转货单据标签";break;
                case 35: buss_type = "拣货清单";assetCode = PreferenceUtils.getPrefString(MyApplication.instances, "printAAssetsCode","");break;
                case 36: buss_type = "退厂标签";break;
                case 37: buss_type = "退仓标签";break;
                case 38: buss_type = "自动打印退厂申请标签和发货标签";break;
                case 39: buss_type = "自动打印店退残TMS标签和发货标签";break;
                case 40: buss_type = "自动打印TMS维修单标签和快递/物流标签";break;
                case 41: buss_type = "打印发货标签";break;
                case 42: buss_type = "打印丽迅快递交接标签";break;
                case 43: buss_type = "打印店转货箱贴和快递交接标签";break;
                case 44: buss_type = "云Mis签购单";break;
                case 45: buss_type = "抖音交接单";break;
                case 100001: buss_type = "商品标签";break;
                default: buss_type = "测试页";break;
            }
            JSONObject properties = new JSONObject();
            properties.put("business_type", buss_type);
            properties.put("equipment_model", equipment_model);
            properties.put("asset_code", assetCode);
            properties.put("printer_type", printer_type);
            // Tracked as "printing_click"; equipment_model and printer_type are passed through as
            // given.
            SensorsDataAPI.sharedInstance().track("printing_click", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
