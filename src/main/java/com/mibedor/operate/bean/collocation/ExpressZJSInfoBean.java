/*
 * Holds one waybill as read-only strings set by the parser, with an optional nested moreInfo
 * object for site data. Top-level getters cover the order, shop and receiving party, and the
 * nested class adds two site codes.
 */
package com.mibedor.operate.bean.collocation;

/**
 * ZJS express waybill, parsed with Gson from the page's JSON.
 */
public class ExpressZJSInfoBean {
    private String expressNo;
    private String orderNo;
    /**
     * A String rather than a boolean, so its values arrive unchanged and nothing here interprets
     * them.
     */
    private String packageFlag;
    private String shopNo;
    private String shopName;
    private String province;
    private String city;
    private String county;
    private String receivingName;
    private String receivingTel;
    private String receivingAddress;
    /**
     * Null when the input has no moreInfo object; check it before calling getSiteNo or
     * getVcityCode.
     */
    private MoreInfoBean moreInfo;

    public String getExpressNo() {
        return expressNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPackageFlag() {
        return packageFlag;
    }

    public String getShopNo() {
        return shopNo;
    }

    public String getShopName() {
        return shopName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getReceivingName() {
        return receivingName;
    }

    public String getReceivingTel() {
        return receivingTel;
    }

    public String getReceivingAddress() {
        return receivingAddress;
    }

    public MoreInfoBean getMoreInfo() {
        return moreInfo;
    }

    /**
     * Static nested and independent of the outer instance; both codes are null when their keys are
     * absent.
     */
    public static class MoreInfoBean {
        private String siteNo;
        private String vcityCode;

        public String getSiteNo() {
            return siteNo;
        }

        public String getVcityCode() {
            return vcityCode;
        }
    }
}
