/*
 * Holds one box label as parsed fields: bill and store identifiers, routing names, box counters
 * and quantities. All values are read-only except printCount, which has the only setter in the
 * class and so is the one value callers can change after parsing.
 */
package com.mibedor.operate.bean;

/**
 * One TMS box label of a shop-to-shop transfer; outAuditTime is epoch milliseconds.
 */
public class TransferTmsBean {
    private String billNo;
    private String billType;
    private String brandNo;
    private String barcodeContent;
    /**
     * Defaults to 0 when absent, which formats as the epoch itself rather than as a blank.
     */
    private long outAuditTime;
    private String storeNo;
    private String storeName;
    private String storeNoFrom;
    private String storeNameFrom;
    private String orderUnitName;
    private String recallTargetOrderUnitNo;
    /**
     * number and allBoxNum are both ints that default to 0; nothing here keeps number within
     * allBoxNum.
     */
    private int number;
    private int allBoxNum;
    /**
     * sumQty and sendOutQtys stay as text, so totals need parsing and nothing checks that they
     * agree.
     */
    private String sumQty;
    private String sendOutQtys;
    private String sendOutRemark;
    private String logisticsModeName;
    private String locateAreaName;
    private String unloadPointName;
    /**
     * Starts at the parsed value, or 0 when absent, and afterwards changes only through
     * setPrintCount.
     */
    private int printCount;

    public String getBillNo() {
        return billNo;
    }

    public String getBillType() {
        return billType;
    }

    public String getBrandNo() {
        return brandNo;
    }

    public String getBarcodeContent() {
        return barcodeContent;
    }

    public long getOutAuditTime() {
        return outAuditTime;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreNoFrom() {
        return storeNoFrom;
    }

    public String getStoreNameFrom() {
        return storeNameFrom;
    }

    public String getOrderUnitName() {
        return orderUnitName;
    }

    public String getRecallTargetOrderUnitNo() {
        return recallTargetOrderUnitNo;
    }

    public int getNumber() {
        return number;
    }

    public int getAllBoxNum() {
        return allBoxNum;
    }

    public String getSumQty() {
        return sumQty;
    }

    public String getSendOutQtys() {
        return sendOutQtys;
    }

    public String getSendOutRemark() {
        return sendOutRemark;
    }

    public String getLogisticsModeName() {
        return logisticsModeName;
    }

    public String getLocateAreaName() {
        return locateAreaName;
    }

    public String getUnloadPointName() {
        return unloadPointName;
    }

    public int getPrintCount() {
        return printCount;
    }

    /**
     * Accepts any int, including negatives; no bounds are checked.
     */
    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }
}
