/*
 * Holds one order line as read-only values: codes, a boxed quantity and three BigDecimal money
 * fields.
 */
package com.mibedor.operate.bean;

import java.math.BigDecimal;

/**
 * Online order line.
 */
public class OcOrderDtlDto {
    private String itemCode;
    private String itemName;
    private String brandNo;
    private String colorNo;
    private String sizeNo;
    /**
     * Boxed, so null when absent; unboxing it into an int throws NullPointerException.
     */
    private Integer qty;
    private BigDecimal tagPrice;
    private BigDecimal settlePrice;
    /**
     * Nothing here ties amount to qty × settlePrice; each value is stored exactly as received.
     */
    private BigDecimal amount;

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public String getBrandNo() {
        return brandNo;
    }

    public String getColorNo() {
        return colorNo;
    }

    public String getSizeNo() {
        return sizeNo;
    }

    public Integer getQty() {
        return qty;
    }

    public BigDecimal getTagPrice() {
        return tagPrice;
    }

    public BigDecimal getSettlePrice() {
        return settlePrice;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
