/*
 * Checks how UrlConstants builds addresses from the SERVER_IP and IS_HTTPS preferences: a default
 * https address with /mmp, and what happens when a stored http address is set. getUrl keeps the
 * stored /mmp, while both getUrlWithoutMMP forms drop it before appending their path.
 */
package com.mibedor.operate.constant;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.mibedor.base.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlConstantsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultAddressIsHttpsWithMmp() {
        assertEquals("https://retail.shop.example/mmp/mobile_ope/login2",
                UrlConstants.getUrl(context, UrlConstants.LoginUrl2));
        assertEquals("https://retail.shop.example/mobile_ope_f/html/pages/daily_sales/index.html",
                UrlConstants.getUrlWithoutMMP(context, UrlConstants.dailySalesF));
    }

    @Test
    public void storedHttpAddressBuildsEveryForm() {
        PreferenceUtils.setPrefString(context, Constant.SERVER_IP, "127.0.0.1:8080/mmp");
        PreferenceUtils.setPrefBoolean(context, Constant.IS_HTTPS, false);
        assertEquals("http://127.0.0.1:8080/mmp/app/checkVersion",
                UrlConstants.getUrl(context, UrlConstants.checkVersionUrl));
        assertEquals("http://127.0.0.1:8080/mobile_mmp/html/pages/index/index.html",
                UrlConstants.getUrlWithoutMMP(context, UrlConstants.GET_APP_MAIN_URL));
        assertEquals("http://127.0.0.1:8080/app/checkVersion",
                UrlConstants.getUrlWithoutMMP2(context, UrlConstants.checkVersionUrl));
    }

    @Test
    public void addressWithoutMmpIsKept() {
        // A stored address that has no /mmp segment is used as it stands.
        PreferenceUtils.setPrefString(context, Constant.SERVER_IP, "127.0.0.1:8080");
        PreferenceUtils.setPrefBoolean(context, Constant.IS_HTTPS, false);
        assertEquals("http://127.0.0.1:8080/mobile_ope/html/pages/daily_sales/index.html",
                UrlConstants.getUrlWithoutMMP(context, UrlConstants.dailySales));
    }
}
