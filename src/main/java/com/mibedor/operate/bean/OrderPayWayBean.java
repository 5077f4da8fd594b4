package com.mibedor.operate.bean;

/**
 * One payment line of a sale, parsed with Gson.
 */
public class OrderPayWayBean {
    private String payName;
    private String amount;

    public String getPayName() {
        return payName;
    }

    public String getAmount() {
        return amount;
    }
}
