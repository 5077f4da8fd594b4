// Stand-in for the app's back-end: login, device registration, SMS codes, update check, network config, assets.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

import static server.MmpServer.err;
import static server.MmpServer.ok;
import static server.MmpServer.str;

class AccountApi {
    private final MmpServer s;

    AccountApi(MmpServer s) {
        this.s = s;
    }

    /** The reply for an account path, or null when the path is not one of them. */
    JsonObject handle(MmpServer.Req r) {
        String p = r.path;
        if (p.equals("mobile_ope/login2")) {
            return login2(r);
        } else if (p.equals("app/common/get/uuid")) {
            String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            device(id);
            return ok(new JsonPrimitive(id));
        } else if (p.equals("app/mobile/get_company_device")) {
            return ok(s.config().get("companyDeviceModels"));
        } else if (p.equals("mobile_ope/deviceInfo")) {
            return deviceInfo(r);
        } else if (p.equals("app/mobile/send_sms_captcha")) {
            return sendLoginCaptcha(r);
        } else if (p.equals("app/mobile/login")) {
            return phoneLogin(r);
        } else if (p.equals("app/mobile/get_login_info")) {
            return loginByMobile(r);
        } else if (p.equals("mobile_ope/sendAuthApplyMessage")) {
            JsonObject emp = employee(r.get("hrAssistantNo"), r.get("hrMobilePhone"));
            if (emp == null) {
                return err(1, "工号与手机号不匹配");
            }
            if (r.get("devCode").isEmpty()) {
                return err(1, "设备号为空");
            }
            s.sendCaptcha(r.get("hrMobilePhone"), r.get("devCode"));
            return ok(new JsonObject());
        } else if (p.equals("mobile_ope/deviceAuthApply")) {
            return deviceAuthApply(r);
        } else if (p.equals("mobile_ope/autoDeviceUndingAndAuth")) {
            return rebind(r);
        } else if (p.equals("app/checkVersion")) {
            return checkVersion(r);
        } else if (p.equals("app/common/network/config")) {
            JsonObject d = s.config().getAsJsonObject("networkConfig").deepCopy();
            String host = r.host();
            d.addProperty("checkIp", host.contains(":") ? host.substring(0, host.lastIndexOf(':')) : host);
            return ok(d);
        } else if (p.equals("app/property/getAssetsList") || p.equals("app/property/getPrinterAssetList")) {
            return assets(r, p.endsWith("getPrinterAssetList"));
        }
        return null;
    }

    // ---------------------------------------------------------------- login

    private JsonObject login2(MmpServer.Req r) {
        String username = r.get("username");
        JsonObject user = s.find("users", "username", username);
        if (user == null || !str(user, "password").equals(r.get("password"))) {
            return err(1, "用户名或密码错误");
        }
        JsonObject dev = device(r.get("devCode"));
        if (dev == null || !registered(dev)) {
            JsonObject d = new JsonObject();
            d.addProperty("loginName", username);
            return err(-2, "设备未注册", d);
        }
        JsonObject shop = s.find("shops", "shopNo", str(user, "shopNo"));
        if (shop == null) {
            return err(1, "账号未关联店铺");
        }
        if (dev.has("shopNo") && !str(dev, "shopNo").equals(str(user, "shopNo"))) {
            s.rebinds.add(r.get("devCode") + "|" + username);
            return err(2, "当前设备已绑定其他店铺，是否解绑原店铺并绑定当前店铺？");
        }
        return ok(session(r, shop, username, username));
    }

    private JsonObject phoneLogin(MmpServer.Req r) {
        String phone = r.get("phoneNo");
        JsonObject emp = s.find("employees", "mobilePhone", phone);
        if (emp == null) {
            return err(1, "该手机号未登记员工信息");
        }
        String code = str(emp, "employeeCode");
        JsonObject d = new JsonObject();
        JsonObject user = new JsonObject();
        user.addProperty("loginName", str(emp, "employeeName"));
        if (r.params.containsKey("ssoToken")) {
            JsonObject c = s.verifyJwt(r.get("ssoToken"));
            if (c == null || !"sso".equals(str(c, "typ")) || !code.equals(str(c, "sub"))
                    || !code.equals(r.get("employeeCode")) || !phone.equals(str(c, "phone"))) {
                return err(700, "登录已过期，请重新获取验证码登录");
            }
            user.addProperty("ssoToken", r.get("ssoToken"));
            d.add("tokenLoginUser", user);
        } else {
            if (!s.checkCaptcha(phone, r.get("deviceId"), r.get("captcha"))) {
                return err(1, "验证码错误或已过期");
            }
            JsonObject claims = new JsonObject();
            claims.addProperty("typ", "sso");
            claims.addProperty("sub", code);
            claims.addProperty("phone", phone);
            user.addProperty("ssoToken", s.jwt(claims, s.configLong("ssoTokenTtlSeconds")));
            user.addProperty("employeeNumber", code);
            d.add("smsLoginUser", user);
        }
        JsonArray shops = new JsonArray();
        for (JsonElement no : emp.getAsJsonArray("shops")) {
            JsonObject shop = s.find("shops", "shopNo", no.getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("shopNo", no.getAsString());
            o.addProperty("shopName", str(shop, "shopName"));
            o.addProperty("employeeCode", code);
            o.addProperty("employeeName", str(emp, "employeeName"));
            o.add("type", emp.get("type"));
            shops.add(o);
        }
        d.add("ownerShop", shops);
        return ok(d);
    }

    private JsonObject loginByMobile(MmpServer.Req r) {
        JsonObject emp = employee(r.get("hrAssistantNo"), r.get("hrMobilePhone"));
        if (emp == null) {
            return err(1, "员工信息不存在");
        }
        String shopNo = r.get("shopNo");
        JsonObject shop = s.find("shops", "shopNo", shopNo);
        if (shop == null || !emp.getAsJsonArray("shops").contains(new JsonPrimitive(shopNo))) {
            return err(1, "无该店铺权限");
        }
        String code = str(emp, "employeeCode");
        JsonObject dev = device(r.get("devCode"));
        if (dev == null) {
            return err(1, "设备号为空");
        }
        if (!registered(dev) || !code.equals(str(dev, "employeeCode"))) {
            s.rebinds.add(r.get("devCode") + "|" + code);
            return err(2, "当前设备未绑定该手机号，是否解绑原设备并绑定当前设备？");
        }
        return ok(session(r, shop, code, str(emp, "employeeName")));
    }

    /** The login2 / get_login_info payload; issues the session jwt and its cookie. */
    private JsonObject session(MmpServer.Req r, JsonObject shop, String id, String loginName) {
        String shopNo = str(shop, "shopNo");
        JsonObject claims = new JsonObject();
        claims.addProperty("typ", "session");
        claims.addProperty("sub", id);
        claims.addProperty("name", loginName);
        claims.addProperty("shopNo", shopNo);
        claims.addProperty("devCode", r.get("devCode"));
        String jwt = s.jwt(claims, s.configLong("tokenTtlSeconds"));
        r.ex.getResponseHeaders().add("Set-Cookie", "mmp_jwt=" + jwt + "; Path=/");

        JsonObject userMain = new JsonObject();
        userMain.addProperty("id", id);
        userMain.addProperty("loginName", loginName);
        userMain.addProperty("jwt", jwt);
        for (String k : new String[]{"shopNo", "shopName", "organTypeNo", "env", "opeLoginUrl",
                "checkNetworkFlag", "checkNetworkTimes", "containsEposPay", "shopInfo", "shopParams", "brandUnitList"}) {
            userMain.add(k, shop.get(k));
        }
        userMain.addProperty("shopLogoUrl", r.base() + "/files/logo/" + shopNo + ".png");

        JsonObject authorityUser = new JsonObject();
        authorityUser.addProperty("loginName", loginName);
        authorityUser.addProperty("shopNo", shopNo);
        JsonObject d = new JsonObject();
        d.add("authorityUser", authorityUser);
        d.add("assetsInfo", shopAssets(shopNo, false, ""));
        d.add("settings", s.config().get("web"));
        d.add("userMain", userMain);
        return d;
    }

    // ---------------------------------------------------------------- devices

    /** The device row for devCode, added unregistered when unknown; null for an empty code. */
    private JsonObject device(String devCode) {
        if (devCode == null || devCode.isEmpty()) {
            return null;
        }
        JsonObject dev = s.find("devices", "devCode", devCode);
        if (dev == null) {
            dev = new JsonObject();
            dev.addProperty("devCode", devCode);
            s.data.getAsJsonArray("devices").add(dev);
        }
        return dev;
    }

    private static boolean registered(JsonObject dev) {
        return "registered".equals(str(dev, "status"));
    }

    private JsonObject employee(String code, String phone) {
        JsonObject emp = s.find("employees", "employeeCode", code);
        return emp != null && str(emp, "mobilePhone").equals(phone) ? emp : null;
    }

    private JsonObject deviceInfo(MmpServer.Req r) {
        JsonObject dev = device(r.get("devCode"));
        if (dev == null) {
            return err(1, "设备号为空");
        }
        JsonObject d = new JsonObject();
        d.addProperty("devCode", str(dev, "devCode"));
        if (!registered(dev)) {
            d.add("devStatus", JsonNull.INSTANCE);
            return ok(d);
        }
        for (String k : new String[]{"devName", "orgName", "devType", "devModel", "devOs", "devBiz", "devComment"}) {
            d.add(k, dev.get(k));
        }
        d.addProperty("message", "已认证（员工 " + str(dev, "employeeCode") + "）");
        d.addProperty("devStatus", 1);
        return ok(d);
    }

    private JsonObject sendLoginCaptcha(MmpServer.Req r) {
        String phone = r.get("phoneNo");
        if (!phone.matches("1\\d{10}")) {
            return err(1, "手机号格式不正确");
        }
        if (s.find("employees", "mobilePhone", phone) == null) {
            return err(1, "该手机号未登记员工信息");
        }
        if (r.get("deviceId").isEmpty()) {
            return err(1, "设备号为空");
        }
        s.sendCaptcha(phone, r.get("deviceId"));
        return ok(new JsonObject());
    }

    private JsonObject deviceAuthApply(MmpServer.Req r) {
        JsonObject emp = employee(r.get("hrAssistantNo"), r.get("hrMobilePhone"));
        if (emp == null) {
            return err(1, "工号与手机号不匹配");
        }
        String devCode = r.get("devCode");
        if (device(devCode) == null) {
            return err(1, "设备号为空");
        }
        if (!s.checkCaptcha(r.get("hrMobilePhone"), devCode, r.get("authCode"))) {
            return err(1, "验证码错误或已过期");
        }
        String code = str(emp, "employeeCode");
        for (JsonElement e : s.data.getAsJsonArray("devices")) {
            JsonObject other = e.getAsJsonObject();
            if (registered(other) && code.equals(str(other, "employeeCode")) && !devCode.equals(str(other, "devCode"))) {
                s.rebinds.add(devCode + "|" + code);
                return err(2, "该员工已绑定其他设备，是否解绑原设备并绑定当前设备？");
            }
        }
        bind(r, emp);
        return ok(null);
    }

    /** autoDeviceUndingAndAuth: allowed only right after an errorCode 2 for this device and employee or shop account. */
    private JsonObject rebind(MmpServer.Req r) {
        if (r.get("hrAssistantNo").isEmpty()) {
            // a shop account: the device moves to the account's shop
            JsonObject user = s.find("users", "username", r.get("loginName"));
            if (user == null || !s.rebinds.remove(r.get("devCode") + "|" + r.get("loginName"))) {
                return err(1, "请先完成设备认证");
            }
            JsonObject dev = device(r.get("devCode"));
            dev.addProperty("shopNo", str(user, "shopNo"));
            dev.addProperty("orgName", str(s.find("shops", "shopNo", str(user, "shopNo")), "shopName"));
            return ok(null);
        }
        JsonObject emp = employee(r.get("hrAssistantNo"), r.get("hrMobilePhone"));
        if (emp == null) {
            return err(1, "工号与手机号不匹配");
        }
        String code = str(emp, "employeeCode");
        if (!s.rebinds.remove(r.get("devCode") + "|" + code)) {
            return err(1, "请先完成设备认证");
        }
        for (JsonElement e : s.data.getAsJsonArray("devices")) {
            JsonObject other = e.getAsJsonObject();
            if (code.equals(str(other, "employeeCode"))) {
                other.remove("status");
                other.remove("employeeCode");
            }
        }
        bind(r, emp);
        return ok(null);
    }

    private void bind(MmpServer.Req r, JsonObject emp) {
        JsonObject dev = device(r.get("devCode"));
        dev.addProperty("status", "registered");
        dev.addProperty("employeeCode", str(emp, "employeeCode"));
        for (String k : new String[]{"devName", "devModel", "devOs", "dataResource"}) {
            dev.addProperty(k, r.get(k));
        }
        dev.addProperty("devType", r.get("devType").isEmpty() ? 0 : Integer.parseInt(r.get("devType")));
        // loginName is a shop account (register) or a shop number (phone login)
        JsonObject user = s.find("users", "username", r.get("loginName"));
        String shopNo = user != null ? str(user, "shopNo") : r.get("loginName");
        JsonObject shop = s.find("shops", "shopNo", shopNo);
        if (shop == null) {
            shop = s.find("shops", "shopNo", emp.getAsJsonArray("shops").get(0).getAsString());
        }
        dev.addProperty("shopNo", str(shop, "shopNo"));
        dev.addProperty("orgName", str(shop, "shopName"));
        dev.addProperty("devBiz", "门店运营");
        dev.addProperty("devComment", "");
    }

    // ---------------------------------------------------------------- update, assets

    private JsonObject checkVersion(MmpServer.Req r) {
        String appNo = r.get("appNo");
        JsonObject rel = s.data.getAsJsonObject("releases").getAsJsonObject(appNo);
        if (rel == null) {
            return err(1, "未找到应用 " + appNo);
        }
        String latest = str(rel, "latestVersion");
        String current = r.get("currentVer");
        // an empty current version cannot be compared, so no update is offered for it
        boolean upgrade = !current.isEmpty() && compareVersions(current, latest) < 0;
        JsonObject d = new JsonObject();
        d.addProperty("isUpgrade", upgrade ? 1 : 0);
        d.addProperty("latestVersion", latest);
        d.addProperty("versionDesc", str(rel, "versionDesc"));
        // a release may give its own download link; else the apk is served here
        String link = rel.has("upadteURL") ? str(rel, "upadteURL")
                : r.base() + "/files/apk/" + apkName(appNo, latest);
        d.addProperty("upadteURL", upgrade ? link : "");
        return ok(d);
    }

    static String apkName(String appNo, String version) {
        return appNo + "-" + version + ".apk";
    }

    /** Numeric dotted compare; non-digits are ignored, missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? number(x[i]) : 0;
            long q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private JsonObject assets(MmpServer.Req r, boolean printersOnly) {
        JsonObject claims = s.bearer(r);
        if (claims == null) {
            return err(700, "登录已过期，请重新登录");
        }
        return ok(shopAssets(str(claims, "shopNo"), printersOnly, r.get("assetsCode")));
    }

    private JsonArray shopAssets(String shopNo, boolean printersOnly, String assetsCode) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("assets")) {
            JsonObject a = e.getAsJsonObject();
            if (shopNo.equals(str(a, "storeCode")) && (!printersOnly || "printer".equals(str(a, "assetsType")))
                    && (assetsCode.isEmpty() || assetsCode.equals(str(a, "assetsCode")))) {
                out.add(a);
            }
        }
        return out;
    }
}
