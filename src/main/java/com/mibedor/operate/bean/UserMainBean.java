/*
 * Holds the logged-in user's session data as read-only strings: identity, token, shop,
 * organisation type, environment and a login URL, all set by the parser.
 */
package com.mibedor.operate.bean;

/**
 * 登录返回的 userMain（Gson 解析）
 */
public class UserMainBean {

    private String id;
    /**
     * Kept as the raw string; nothing here decodes it or checks whether it has expired.
     */
    private String jwt;
    private String shopNo;
    private String shopName;
    private String organTypeNo;
    /**
     * Plain text, compared only by whatever code reads it; null when the key is absent.
     */
    private String env;
    private String opeLoginUrl;

    public String getId() {
        return id;
    }

    public String getJwt() {
        return jwt;
    }

    public String getShopNo() {
        return shopNo;
    }

    public String getShopName() {
        return shopName;
    }

    public String getOrganTypeNo() {
        return organTypeNo;
    }

    public String getEnv() {
        return env;
    }

    public String getOpeLoginUrl() {
        return opeLoginUrl;
    }
}
