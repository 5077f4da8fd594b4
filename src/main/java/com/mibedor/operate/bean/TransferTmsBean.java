package com.mibedor.operate.bean;

/**
 * One TMS box label of a shop-to-shop transfer; outAuditTime is epoch milliseconds.
 */
public class TransferTmsBean {
    private String billNo;
    private String billType;
    private String brandNo;
    private String barcodeContent;
    private long outAuditTime;
    private String storeNo;
    private String storeName;
    private String storeNoFrom;
    private String storeNameFrom;
    private String orderUnitName;
    private String recallTargetOrderUnitNo;
    private int number;
    private int allBoxNum;
    private String sumQty;
    private String sendOutQtys;
    private String sendOutRemark;
    private String logisticsModeName;
    private String locateAreaName;
    private String unloadPointName;
    private int printCount;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getBrandNo() {
        return brandNo;
    }

    public void setBrandNo(String brandNo) {
        this.brandNo = brandNo;
    }

    public String getBarcodeContent() {
        return barcodeContent;
    }

    public void setBarcodeContent(String barcodeContent) {
        this.barcodeContent = barcodeContent;
    }

    public long getOutAuditTime() {
        return outAuditTime;
    }

    public void setOutAuditTime(long outAuditTime) {
        this.outAuditTime = outAuditTime;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreNoFrom() {
        return storeNoFrom;
    }

    public void setStoreNoFrom(String storeNoFrom) {
        this.storeNoFrom = storeNoFrom;
    }

    public String getStoreNameFrom() {
        return storeNameFrom;
    }

    public void setStoreNameFrom(String storeNameFrom) {
        this.storeNameFrom = storeNameFrom;
    }

    public String getOrderUnitName() {
        return orderUnitName;
    }

    public void setOrderUnitName(String orderUnitName) {
        this.orderUnitName = orderUnitName;
    }

    public String getRecallTargetOrderUnitNo() {
        return recallTargetOrderUnitNo;
    }

    public void setRecallTargetOrderUnitNo(String recallTargetOrderUnitNo) {
        this.recallTargetOrderUnitNo = recallTargetOrderUnitNo;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getAllBoxNum() {
        return allBoxNum;
    }

    public void setAllBoxNum(int allBoxNum) {
        this.allBoxNum = allBoxNum;
    }

    public String getSumQty() {
        return sumQty;
    }

    public void setSumQty(String sumQty) {
        this.sumQty = sumQty;
    }

    public String getSendOutQtys() {
        return sendOutQtys;
    }

    public void setSendOutQtys(String sendOutQtys) {
        this.sendOutQtys = sendOutQtys;
    }

    public String getSendOutRemark() {
        return sendOutRemark;
    }

    public void setSendOutRemark(String sendOutRemark) {
        this.sendOutRemark = sendOutRemark;
    }

    public String getLogisticsModeName() {
        return logisticsModeName;
    }

    public void setLogisticsModeName(String logisticsModeName) {
        this.logisticsModeName = logisticsModeName;
    }

    public String getLocateAreaName() {
        return locateAreaName;
    }

    public void setLocateAreaName(String locateAreaName) {
        this.locateAreaName = locateAreaName;
    }

    public String getUnloadPointName() {
        return unloadPointName;
    }

    public void setUnloadPointName(String unloadPointName) {
        this.unloadPointName = unloadPointName;
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }
}
