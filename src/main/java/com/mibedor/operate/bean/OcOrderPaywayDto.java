package com.mibedor.operate.bean;

/**
 * One payment line of an online order.
 */
public class OcOrderPaywayDto {
    private String payName;
    private String amount;

    public String getPayName() {
        return payName;
    }

    public String getAmount() {
        return amount;
    }
}
