/*
 * Carries the data for one delivery label: the bill and express numbers, the courier's code and
 * name, logistics mode and pickup type, box counts, a parent express number, a city logistics
 * flag, a remark and a type. It only stores and returns values, with no checks or conversions, and
 * every field starts as null.
 */
package com.mibedor.operate.bean;

public class LXExpressDeliveryLabelBean {
    private String billNo;//单据号
    private String expressCode;//快递单号
    private String expressCompanyNo;//快递公司编号
    private String expressCompanyName;//快递公司名称
    /**
     * The boxed Integer fields (logisticsMode, expressPickupType, cityLogisticsFlag) may be null;
     * assigning a getter result to an int unboxes it and throws NullPointerException when the
     * field is unset.
     */
    private Integer logisticsMode;//物流方式
    /**
     * Only the values 1 and 2 are described; the setter accepts any Integer, including null.
     */
    private Integer expressPickupType;//快递揽件类型(1:城市物流;2省际物流;)
    /**
     * Counts are kept as text, so arithmetic such as comparing boxQty with boxAllQty needs parsing
     * first, and a non-numeric string fails at that point rather than here.
     */
    private String boxQty;//箱子数
    private String boxAllQty;//箱子总数
    private String sendQty;//配送单箱号数
    private String sendAllQty;//发货总箱数
    /**
     * Set independently of expressCode; the bean does not link the two.
     */
    private String parentExpressNo;;//父单号
    private Integer cityLogisticsFlag;
    private String remark;
    private String type;

    public Integer getCityLogisticsFlag() {
        return cityLogisticsFlag;
    }

    public void setCityLogisticsFlag(Integer cityLogisticsFlag) {
        this.cityLogisticsFlag = cityLogisticsFlag;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getExpressCompanyNo() {
        return expressCompanyNo;
    }

    public void setExpressCompanyNo(String expressCompanyNo) {
        this.expressCompanyNo = expressCompanyNo;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    public Integer getLogisticsMode() {
        return logisticsMode;
    }

    public void setLogisticsMode(Integer logisticsMode) {
        this.logisticsMode = logisticsMode;
    }

    public Integer getExpressPickupType() {
        return expressPickupType;
    }

    public void setExpressPickupType(Integer expressPickupType) {
        this.expressPickupType = expressPickupType;
    }

    public String getBoxQty() {
        return boxQty;
    }

    public void setBoxQty(String boxQty) {
        this.boxQty = boxQty;
    }

    public String getBoxAllQty() {
        return boxAllQty;
    }

    public void setBoxAllQty(String boxAllQty) {
        this.boxAllQty = boxAllQty;
    }

    public String getSendQty() {
        return sendQty;
    }

    public void setSendQty(String sendQty) {
        this.sendQty = sendQty;
    }

    public String getSendAllQty() {
        return sendAllQty;
    }

    public void setSendAllQty(String sendAllQty) {
        this.sendAllQty = sendAllQty;
    }

    public String getParentExpressNo() {
        return parentExpressNo;
    }

    public void setParentExpressNo(String parentExpressNo) {
        this.parentExpressNo = parentExpressNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
