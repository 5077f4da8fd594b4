/*
 * Carries one waybill's label data as read-only text: every field is a private String with a
 * getter and no setter, so the parser fills it once. The fields fall into four groups: routing and
 * code fields, payment fields, the receiving party and the from-side party. Any absent key stays
 * null, so each getter can return null and callers check before printing.
 */
package com.mibedor.operate.bean;

/**
 * SF Express waybill (label) data.
 */
public class ExpressInfoBean {
    /**
     * Every value here is text, including numbers and codes, so leading zeros survive exactly as
     * delivered.
     */
    private String expressNo;
    private String destCode;
    private String destRouteLabel;
    private String codingMapping;
    private String proCode;
    /**
     * Kept as delivered text; nothing in this class builds an image or checks the content.
     */
    private String twoDimensionCode;
    private String payMode;
    private String payAreaCode;
    private String monthCard;
    /**
     * Stays a raw string; nothing here parses or reformats it, so its format is whatever the
     * source sent.
     */
    private String nowTime;
    private String friendlyMessage;
    /**
     * province, city and county have no prefix, unlike the from* set below, and sit with the
     * receiving* fields; the address arrives in separate parts and nothing here joins them.
     */
    private String province;
    private String city;
    private String county;
    private String receivingName;
    private String receivingTel;
    private String receivingAddress;
    /**
     * The from* fields mirror the receiving group field for field, so label code can lay out both
     * blocks the same way.
     */
    private String fromProvince;
    private String fromCity;
    private String fromCounty;
    private String fromName;
    private String fromTel;
    private String fromAddress;

    public String getExpressNo() {
        return expressNo;
    }

    public String getDestCode() {
        return destCode;
    }

    public String getDestRouteLabel() {
        return destRouteLabel;
    }

    public String getCodingMapping() {
        return codingMapping;
    }

    public String getProCode() {
        return proCode;
    }

    public String getTwoDimensionCode() {
        return twoDimensionCode;
    }

    public String getPayMode() {
        return payMode;
    }

    public String getPayAreaCode() {
        return payAreaCode;
    }

    public String getMonthCard() {
        return monthCard;
    }

    public String getNowTime() {
        return nowTime;
    }

    public String getFriendlyMessage() {
        return friendlyMessage;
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

    public String getFromProvince() {
        return fromProvince;
    }

    public String getFromCity() {
        return fromCity;
    }

    public String getFromCounty() {
        return fromCounty;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromTel() {
        return fromTel;
    }

    public String getFromAddress() {
        return fromAddress;
    }
}
