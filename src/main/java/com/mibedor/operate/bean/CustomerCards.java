/*
 * Holds a brand name with two point totals, accumulated and current, as plain get/set properties.
 */
package com.mibedor.operate.bean;

/**
 * 会员卡与渠道关联的bean
 */
public class CustomerCards {
    private String brandName;//品牌名称
    /**
     * Both totals are primitive ints, so an unset total reads 0, and nothing keeps the current
     * total at or below the accumulated one.
     */
    private int accumulatedIntegral;//累计积分
    private int remainIntegral;//当前积分

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getAccumulatedIntegral() {
        return accumulatedIntegral;
    }

    public void setAccumulatedIntegral(int accumulatedIntegral) {
        this.accumulatedIntegral = accumulatedIntegral;
    }

    public int getRemainIntegral() {
        return remainIntegral;
    }

    public void setRemainIntegral(int remainIntegral) {
        this.remainIntegral = remainIntegral;
    }
}
