/*
 * Holds one order header: identifiers, people, two time strings, a total quantity and three
 * BigDecimal amounts, all read-only after parsing.
 */
package com.mibedor.operate.bean;

import java.math.BigDecimal;

/**
 * Online order header.
 */
public class OcOrderMainDto {
    private String orderNo;
    /**
     * A primitive int, so a missing key reads as 0 and cannot be told apart from a real 0.
     */
    private int businessType;
    private String shopName;
    private String marketTicketNo;
    private String vipNo;
    private String assistantName;
    /**
     * createTime and outDate stay as strings; nothing here parses them, so any comparison has to
     * parse them first.
     */
    private String createTime;
    private String outDate;
    private Integer qty;
    private BigDecimal amount;
    /**
     * amount, allAmount and remainAmount are independent; no rule here makes remainAmount equal
     * allAmount minus amount, and each may be null.
     */
    private BigDecimal allAmount;
    private BigDecimal remainAmount;

    public String getOrderNo() {
        return orderNo;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getShopName() {
        return shopName;
    }

    public String getMarketTicketNo() {
        return marketTicketNo;
    }

    public String getVipNo() {
        return vipNo;
    }

    public String getAssistantName() {
        return assistantName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOutDate() {
        return outDate;
    }

    public Integer getQty() {
        return qty;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getAllAmount() {
        return allAmount;
    }

    public BigDecimal getRemainAmount() {
        return remainAmount;
    }
}
