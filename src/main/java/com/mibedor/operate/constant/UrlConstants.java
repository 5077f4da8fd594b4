/*
 * Builds absolute request URLs from relative endpoint paths, using the server address and HTTPS
 * flag read from preferences under Constant.SERVER_IP and Constant.IS_HTTPS. DEFAULT_SERVER_IP and
 * Constant.IS_DEFAULT_HTTPS are passed as the fallback values. The three static builders differ
 * only in how much of the stored address they keep before appending "/" and the path: the whole
 * value, the value with "/mmp" removed, or only the host before the first slash.
 */
package com.mibedor.operate.constant;

import android.content.Context;
import android.text.TextUtils;

import com.mibedor.base.util.PreferenceUtils;

public class UrlConstants {
    /**
     * Expected form of the stored address: host plus optional path, with no scheme and no trailing
     * slash, because the builders add the scheme in front and "/" before the endpoint. The "/mmp"
     * suffix is what getUrlWithoutMMP removes.
     */
    public static final String DEFAULT_SERVER_IP = "retail.shop.example/mmp";
    //发送验证码
    public static final String getLoginAuthCodeURL = "app/mobile/send_sms_captcha";
    //登陆
    public static final String loginByMobile = "app/mobile/get_login_info";
    /**
     * Most paths here have no leading slash, since every builder inserts the "/" between host and
     * path.
     */
    public static final String getLoginToken = "app/mobile/login";

    public static final String LoginUrl = "mobile_ope/login";
    //新增登陆方式
    public static final String LoginUrl2 = "mobile_ope/login2";
    //发送注册短信验证码
    public static final String getMobileYzmUrl = "mobile_ope/sendAuthApplyMessage";
    //注册
    public static final String registerUserMobileUrl = "mobile_ope/deviceAuthApply";
    //设备认证
    public static final String DeviceInfo = "mobile_ope/deviceInfo";
    //网络配置
    public static final String getNetworkConfig = "app/common/network/config";
    public static final String getUniqueID = "app/common/get/uuid";
    //系列主页
    public static final String getSeriesMainUrl = "app/match/querySeriesList";
    //场合主页
    public static final String getOccasionMainUrl = "app/match/queryOccasionList";
    //本季开发、本季商货
    public static final String getMatchSeasonUrl = "app/match/querySeasonList";
    //获取数据分类
    public static final String getShoeMainUrl = "app/match/queryMatchItemList";
    public static final String checkVersionUrl = "app/checkVersion";
    //注册
    public static final String registerUrl = "mobile_mmp/html/pages/login/register.html";
    //忘记密码
    public static final String forgetPasswordUrl = "mobile_mmp/html/pages/login/forgetPwd.html";
    //查询搭配方案
    public static final String getCollocationMainUrl = "app/match/queryMatchInfoList";
    //查询搭配方案列表
    public static final String getShoeCollocationUrl = "app/match/queryMatchOfShoeList";
    //查询搭配方案列表
    public static final String getCollocationShoeUrl = "app/match/queryMatchAbleItemList";
    //安卓版本检测
    public static final String GET_APP_VERSION = "app/user/center/getAppVersion";
    //查询打印机资产列表
    public static final String getPrinterAssetList = "app/property/getPrinterAssetList";

    public static final String createActionF="mobile_ope_f/html/pages/create_activity/index.html";
    public static final String checkActionF="mobile_ope_f/html/pages/audit_activity/index.html";
    public static final String dailySalesF="mobile_ope_f/html/pages/daily_sales/index.html";
    public static final String monthlySalesF="mobile_ope_f/html/pages/monthly_sales/index.html";
    public static final String dailySales="mobile_ope/html/pages/daily_sales/index.html";
    public static final String monthlySales="mobile_ope/html/pages/monthly_sales/index.html";
    public static final String GET_APP_MAIN_URL="mobile_mmp/html/pages/index/index.html";
    public static final String getCompanyModelList= "app/mobile/get_company_device";
    public static final String getOccasionCollocationUrl = "app/match/queryMatchOfOccasionBySeasonNo";
    public static final String autoDeviceAuth="mobile_ope/autoDeviceUndingAndAuth";

    public static final String getInfoByAssets = "app/property/getAssetsList";
    // 数据中心
    public static final String testMonthlySales = "/mobile_pos/ngMonthlySales/index";
    public static final String testDailySales = "/mobile_pos/ngDailySales/index";
    // 神策
    public  static  final String SA_SERVER_RELEASE_URL="https://sensors-sink.shop.example/sa?project=production";
    /**
     * Complete URLs with scheme and query string, not paths for the builders; passing them to
     * getUrl would put the stored host in front a second time.
     */
    public  static  final String SA_SERVER_TEST_URL="https://sensors-sink.shop.example/sa?project=default";

    public static String getUrl(Context context, final String subUrl) {
        String ip = PreferenceUtils.getPrefString(context, Constant.SERVER_IP, DEFAULT_SERVER_IP);
        String url = null;
        if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(subUrl)) {
            boolean ishttps = PreferenceUtils.getPrefBoolean(context, Constant.IS_HTTPS, Constant.IS_DEFAULT_HTTPS);
            StringBuffer substance = new StringBuffer();
            if (ishttps) {
                substance.append("https://");
            } else {
                substance.append("http://");
            }
            substance.append(ip).append("/").append(subUrl);
            url = substance.toString();
        }
        return url;
    }


    public static String getUrlWithoutMMP(Context context, final String subUrl) {
        String ip = PreferenceUtils.getPrefString(context, Constant.SERVER_IP, DEFAULT_SERVER_IP);
        String url = null;
        if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(subUrl)) {
            if (ip.endsWith("/mmp")) {
                // String.replace removes every "/mmp", not only the trailing one: "h/mmp/a/mmp"
                // becomes "h/a".
                ip = ip.replace("/mmp", "");
            }
            boolean ishttps = PreferenceUtils.getPrefBoolean(context, Constant.IS_HTTPS, Constant.IS_DEFAULT_HTTPS);
            StringBuffer substance = new StringBuffer();
            if (ishttps) {
                substance.append("https://");
            } else {
                substance.append("http://");
            }
            substance.append(ip).append("/").append(subUrl);
            url = substance.toString();
        }
        return url;
    }

    public static String getUrlWithoutMMP2(Context context, final String subUrl) {
        String ip = PreferenceUtils.getPrefString(context, Constant.SERVER_IP, DEFAULT_SERVER_IP);
        String[] split = ip.split("/");
        String url = subUrl;
        // dev 环境只保留主机地址
        if(ip.endsWith("dev")){
            url = "";
        }
        // split drops trailing empty strings, so a value made only of slashes gives an empty array
        // and is kept whole.
        if (split.length > 0) {
            ip = split[0];
        }
        boolean ishttps = PreferenceUtils.getPrefBoolean(context, Constant.IS_HTTPS, Constant.IS_DEFAULT_HTTPS);
        StringBuffer substance = new StringBuffer();
        if (ishttps) {
            substance.append("https://");
        } else {
            substance.append("http://");
        }
        substance.append(ip).append("/").append(url);
        url = substance.toString();

        return url;
    }


}
