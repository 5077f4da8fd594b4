package com.mibedor.operate.http;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * API网络请求接口
 */
public interface ApiService {
    /**
     * 登录
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("mobile_ope/login2")
    Call<JSONObject> login(@FieldMap Map<String, Object> body);


    /**
     * 设备注册
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("mobile_ope/deviceAuthApply")
    Call<JSONObject> registerUserMobile(@FieldMap Map<String, Object> body);


    /**
     * 根据设备id获取设备信息
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("mobile_ope/deviceInfo")
    Call<JSONObject> getDeviceMsg(@FieldMap Map<String, Object> body);


    /**
     * 获取App版本号
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/user/center/getAppVersion")
    Call<JSONObject> getAppVersion(@FieldMap Map<String, Object> body);

    /**
     * 货搭主场景
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/match/queryOccasionList")
    Call<JSONObject> getOccasionMain(@FieldMap Map<String, Object> body);

    /**
     * 季度主场景
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/match/querySeriesList")
    Call<JSONObject> getSeriesMain(@FieldMap Map<String, Object> body);

    /**
     * 搭配主场景
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/match/queryMatchInfoList")
    Call<JSONObject> getCollocationMain(@FieldMap Map<String, Object> body);

    /**
     * 鞋款主场景
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/match/queryMatchItemList")
    Call<JSONObject> getShoeMain(@FieldMap Map<String, Object> body);

    /**
     * 通过场景和鞋款获取搭配列表
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/match/queryMatchOfOccasionBySeasonNo")
    Call<JSONObject> getOccasionCollocation(@FieldMap Map<String, Object> body);

    /**
     * 通过鞋款和搭配获取多款选择列表
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/match/queryMatchAbleItemList")
    Call<JSONObject> getCollocationShoe(@FieldMap Map<String, Object> body);

    /**
     * 通过鞋款和货搭获取按场景的鞋款列表
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/match/queryMatchOfShoeList")
    Call<JSONObject> getShoeCollocation(@FieldMap Map<String, Object> body);

    /**
     * 工单季节查询
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/match/querySeasonList")
    Call<JSONObject> getMatchSeason(@FieldMap Map<String, Object> body);

    /**
     * app升级
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/checkVersion")
    Call<JSONObject> checkVersion(@FieldMap Map<String, Object> body);

    /**
     * 后台系统界面唯一ID
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/common/get/uuid")
    Call<JSONObject> getUniqueID(@FieldMap Map<String, Object> body);

    /**
     * 通过资产号查询商品信息
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/property/getAssetsList")
    Call<JSONObject> getInfoByAssets(@FieldMap Map<String, Object> body);

    /**
     * 查询打印机资产
     */
    @FormUrlEncoded
    @POST("app/property/getPrinterAssetList")
    Call<JSONObject> getPrinterAssetList(@FieldMap Map<String, Object> body);

    /**
     * 模拟浏览器自动登录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("mobile_ope/autoDeviceUndingAndAuth")
    Call<JSONObject> autoDeviceAuth(@FieldMap Map<String, Object> body);

    /**
     * 判断系统可用连通性
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/common/network/config")
    Call<JSONObject> getNetworkConfig(@FieldMap Map<String, Object> body);

    /**
     * 获取验证码
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("mobile_ope/sendAuthApplyMessage")
    Call<JSONObject> getMobileYzm(@FieldMap Map<String, Object> body);


    /**
     * 以手机号+验证码登录-获取验证码
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/mobile/send_sms_captcha")
    Call<JSONObject> getLoginAuthCodeURL(@FieldMap Map<String, Object> body);

    /**
     * 登录
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/mobile/login")
    Call<JSONObject> getLoginToken(@FieldMap Map<String, Object> body);

    /**
     * 登录
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/mobile/get_login_info")
    Call<JSONObject> loginByMobile(@FieldMap Map<String, Object> body);

    /**
     * 获取公司设备列表
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("app/mobile/get_company_device")
    Call<JSONObject> getCompanyModelList(@FieldMap Map<String, Object> body);
}
