/*
 * Describes one sale detail line: item identity (code, name, colour, size, brand, style), prices,
 * quantity, discount and sale and billing codes. All accessors store and return fields unchanged
 * except getDiscountCode, which swaps the stored code for a single space whenever
 * FileUtils.isEmpty reports it empty.
 */
package com.mibedor.operate.bean;

import com.mibedor.operate.utils.FileUtils;

import java.math.BigDecimal;

public class SalesDtlBean {
    /** 商品代码 */
    private String itemCode;
    /** 商品名称 */
    private String itemName;
    /** 色号 */
    private String colorNo;
    /** 色名 */
    private String colorName;
    /** 尺码 */
    private String sizeNo;
    /** 品牌 */
    private String brandNo;
    /** 款号 */
    private String styleNo;
    /** 价格 */
    private BigDecimal amount;

    /** 吊牌价 */
    private BigDecimal tagPrice;
    /** 零售价格 */
    private BigDecimal salePrice;
    /** 直降价格 */
    private BigDecimal discPrice;
    /** 结算价 */
    private BigDecimal settlePrice;
    /** 数量 */
    private Integer qty;
    /** itemDiscount */
    private BigDecimal itemDiscount;
    /**
     * saleCode and billingCode are plain strings with no format check; nothing links them to each
     * other or to itemCode.
     */
    private String saleCode;

    private String billingCode;

    /** 是否定制商品 */
    private int customedFlag;

    /** 折扣码，为空时返回一个空格 */
    private String discountCode;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    /**
     * tagPrice, salePrice, discPrice, settlePrice and amount are each stored as given; none is
     * derived from another or from qty, so a line with salePrice 80 and qty 2 holds amount 160
     * only if that was set.
     */
    public BigDecimal getTagPrice() {
        return tagPrice;
    }

    public void setTagPrice(BigDecimal tagPrice) {
        this.tagPrice = tagPrice;
    }

    public BigDecimal getDiscPrice() {
        return discPrice;
    }

    public void setDiscPrice(BigDecimal discPrice) {
        this.discPrice = discPrice;
    }

    public BigDecimal getSettlePrice() {
        return settlePrice;
    }

    public void setSettlePrice(BigDecimal settlePrice) {
        this.settlePrice = settlePrice;
    }

    /**
     * Boxed Integer: null when unset, and unboxing that null into an int throws
     * NullPointerException.
     */
    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public String getSizeNo() {
        return sizeNo;
    }

    public void setSizeNo(String sizeNo) {
        this.sizeNo = sizeNo;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * Returned as stored; no range is enforced here.
     */
    public BigDecimal getItemDiscount() {
        return itemDiscount;
    }

    public void setItemDiscount(BigDecimal itemDiscount) {
        this.itemDiscount = itemDiscount;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getColorNo() {
        return colorNo;
    }

    public void setColorNo(String colorNo) {
        this.colorNo = colorNo;
    }

    public String getBrandNo() {
        return brandNo;
    }

    public void setBrandNo(String brandNo) {
        this.brandNo = brandNo;
    }

    public String getStyleNo() {
        return styleNo;
    }

    public void setStyleNo(String styleNo) {
        this.styleNo = styleNo;
    }

    public String getSaleCode() {
        return saleCode;
    }

    public void setSaleCode(String saleCode) {
        this.saleCode = saleCode;
    }

    public String getBillingCode() {
        return billingCode;
    }

    public void setBillingCode(String billingCode) {
        this.billingCode = billingCode;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    /**
     * Primitive int, so it reads 0 until set; no values are restricted here.
     */
    public int getCustomedFlag() {
        return customedFlag;
    }

    public void setCustomedFlag(int customedFlag) {
        this.customedFlag = customedFlag;
    }

    /**
     * The swap happens only in the getter: the field keeps what was set, so code that reads the
     * field directly, or serializes by field, sees the raw value rather than the space.
     */
    public String getDiscountCode() {
        return FileUtils.isEmpty(discountCode)?" ":discountCode;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }
}
