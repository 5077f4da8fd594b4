package com.mibedor.operate.bean;

public class OcOrderPaywayDto {
    private String payName;
    private String amount;

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
