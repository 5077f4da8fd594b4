/*
 * Holds a bill number, logistics mode, express number and courier name for one shipment.
 */
package com.mibedor.operate.bean;

public class LiXunExpressInfo {
    private String billNo;// 函次
    private String expressCode;    //物流单号
    private String expressCompanyName; //物流公司
    private String logisticsMode; //物流方式

    public String getLogisticsMode() {
        return logisticsMode;
    }

    public void setLogisticsMode(String logisticsMode) {
        this.logisticsMode = logisticsMode;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    /**
     * The transport accessors read and write expressCode and expressCompanyName, so tools that go
     * by accessors see properties named transportNo and transportCompany, while anything reading
     * fields sees expressCode and expressCompanyName.
     */
    public String getTransportNo() {
        return expressCode;
    }

    public void setTransportNo(String transportNo) {
        this.expressCode = transportNo;
    }

    public String getTransportCompany() {
        return expressCompanyName;
    }

    public void setTransportCompany(String transportCompany) {
        this.expressCompanyName = transportCompany;
    }
}
