/*
 * Holds the fields printed on a transfer-box label: source shop and warehouse, a set of dates and
 * audit times, item details from the bill lines such as box, size, brand and item code,
 * quantities, auditors, barcode text, and the bill's logistics, business type, grade, supplier and
 * return details. Every field is a String, including dates and counts. Each setter stores its
 * argument as given and each getter returns it unchanged, so unset fields read as null. Setters
 * come first and getters after, in an order unrelated to the field order.
 */
package com.mibedor.operate.bean;

public class LXTransferBoxLabelBean {
    /**
     * allBoxNum and sendOutQtyAll are separate fields with no code relating them; each must be set
     * on its own.
     */
    private String allBoxNum;//总箱数
    private String shopNoFrom;//调出编号
    private String shopNameFrom;//门店名称
    private String storeNo;//仓库编号
    private String storeName;//仓库名称
    /**
     * Dates and times are held as text in whatever format the caller supplies; nothing here parses
     * or orders them, so sorting by these fields compares strings character by character.
     */
    private String saleDate;//销售日期
    private String billTypeName;//类型
    private String sendOutDate;//配送日期/送货日期
    private String returnDate;//退货日期
    private String confirmTime;//调出单确认时间
    /**
     * inAuditTime with inAuditor and outAuditTime with outAuditor pair each audit time with its
     * auditor; the bean does not require both halves of a pair to be set.
     */
    private String inAuditTime;//入库单审核时间
    private String outAuditTime;//出库单审核时间
    /**
     * These come from a detail line, and each is a single String, so one bean carries one line's
     * values.
     */
    private String boxNo;//明细表中的箱号
    private String sizeNo;//明细表中的尺码
    private String brandNo;//明细表中的品牌
    private String itemCode;//明细表中的货号
    /**
     * Numeric text is not validated here, so any parse done by a caller must handle null and
     * non-numeric values.
     */
    private String sendOutQty;//配送数量
    private String number;//商品表中的件数
    private String inAuditor;//入库单审核人
    private String outAuditor;//出库单审核人
    private String sendOutRemark;//配送备注
    /**
     * Stored as given; the bean does not build barcode content from the other fields, so it can
     * disagree with billNo or boxNo unless the caller keeps them in step.
     */
    private String barcodeContent;//条形码

    /**
     * bizType and bizTypeStr, gradeType and gradeTypeStr, and logisticsMode and logisticsModeName
     * are code and name pairs; each half has its own setter, and nothing keeps a pair consistent.
     */
    private String bizType;//业务类型
    private String billNo;//函次
    /**
     * expressCode, expressCompanyNo and expressCompanyName are set one by one, so a label can
     * carry a logistics number without a company.
     */
    private String expressCode;//物流单号
    private String expressCompanyNo;//物流公司编号
    private String expressCompanyName;//物流公司名称
    /**
     * Unlike LXExpressDeliveryLabelBean, logisticsMode here is a String, so copying the mode
     * between the two beans needs a conversion.
     */
    private String logisticsMode;//物流方式
    private String logisticsModeName;//物流方式名称
    private String bizTypeStr;//业务类型名称
    private String billType;////单据类型
    private String supplierNo;////供应商编号
    private String gradeType;////等级编号
    private String gradeTypeStr;////等级名称
    private String sendOutQtyAll;////发货总箱数
    private String brandUnitNo;////品牌单位
    private String locateAreaName;////货位区
    private String confirmUserName;////确认人
    private String returnReason;//退货原因
    private String unloadPointName;//卸货点
    private String stockInDate;//货品入库日期

    /**
     * Setters only assign; none rejects null or empty text, and none touches any other field.
     */
    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setSendOutQtyAll(String sendOutQtyAll) {
        this.sendOutQtyAll = sendOutQtyAll;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public void setSendOutQty(String sendOutQty) {
        this.sendOutQty = sendOutQty;
    }

    public void setUnloadPointName(String unloadPointName) {
        this.unloadPointName = unloadPointName;
    }

    public void setStockInDate(String stockInDate) {
        this.stockInDate = stockInDate;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public void setGradeTypeStr(String gradeTypeStr) {
        this.gradeTypeStr = gradeTypeStr;
    }

    public void setGradeType(String gradeType) {
        this.gradeType = gradeType;
    }

    public void setLogisticsMode(String logisticsMode) {
        this.logisticsMode = logisticsMode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public void setOutAuditTime(String outAuditTime) {
        this.outAuditTime = outAuditTime;
    }

    public void setBizTypeStr(String bizTypeStr) {
        this.bizTypeStr = bizTypeStr;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setExpressCompanyNo(String expressCompanyNo) {
        this.expressCompanyNo = expressCompanyNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setLogisticsModeName(String logisticsModeName) {
        this.logisticsModeName = logisticsModeName;
    }

    public void setBrandNo(String brandNo) {
        this.brandNo = brandNo;
    }

    public void setShopNoFrom(String shopNoFrom) {
        this.shopNoFrom = shopNoFrom;
    }

    public void setSizeNo(String sizeNo) {
        this.sizeNo = sizeNo;
    }

    public void setLocateAreaName(String locateAreaName) {
        this.locateAreaName = locateAreaName;
    }

    public void setOutAuditor(String outAuditor) {
        this.outAuditor = outAuditor;
    }

    public void setConfirmUserName(String confirmUserName) {
        this.confirmUserName = confirmUserName;
    }

    public void setBrandUnitNo(String brandUnitNo) {
        this.brandUnitNo = brandUnitNo;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public void setSupplierNo(String supplierNo) {
        this.supplierNo = supplierNo;
    }

    public void setBarcodeContent(String barcodeContent) {
        this.barcodeContent = barcodeContent;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public void setShopNameFrom(String shopNameFrom) {
        this.shopNameFrom = shopNameFrom;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    public void setInAuditTime(String inAuditTime) {
        this.inAuditTime = inAuditTime;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public void setSendOutRemark(String sendOutRemark) {
        this.sendOutRemark = sendOutRemark;
    }

    public void setInAuditor(String inAuditor) {
        this.inAuditor = inAuditor;
    }

    public void setBillTypeName(String billTypeName) {
        this.billTypeName = billTypeName;
    }

    public void setAllBoxNum(String allBoxNum) {
        this.allBoxNum = allBoxNum;
    }

    public void setSendOutDate(String sendOutDate) {
        this.sendOutDate = sendOutDate;
    }

    /**
     * Getters return the stored references directly, so a value set to null or to an empty string
     * comes back exactly that way.
     */
    public String getBizType() {
        return bizType;
    }

    public String getSendOutQtyAll() {
        return sendOutQtyAll;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public String getNumber() {
        return number;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public String getSendOutQty() {
        return sendOutQty;
    }

    public String getUnloadPointName() {
        return unloadPointName;
    }

    public String getStockInDate() {
        return stockInDate;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public String getGradeTypeStr() {
        return gradeTypeStr;
    }

    public String getGradeType() {
        return gradeType;
    }

    public String getLogisticsMode() {
        return logisticsMode;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public String getOutAuditTime() {
        return outAuditTime;
    }

    public String getBizTypeStr() {
        return bizTypeStr;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getExpressCompanyNo() {
        return expressCompanyNo;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getLogisticsModeName() {
        return logisticsModeName;
    }

    public String getBrandNo() {
        return brandNo;
    }

    public String getShopNoFrom() {
        return shopNoFrom;
    }

    public String getSizeNo() {
        return sizeNo;
    }

    public String getLocateAreaName() {
        return locateAreaName;
    }

    public String getOutAuditor() {
        return outAuditor;
    }

    public String getConfirmUserName() {
        return confirmUserName;
    }

    public String getBrandUnitNo() {
        return brandUnitNo;
    }

    public String getBillType() {
        return billType;
    }

    public String getSupplierNo() {
        return supplierNo;
    }

    public String getBarcodeContent() {
        return barcodeContent;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public String getShopNameFrom() {
        return shopNameFrom;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public String getInAuditTime() {
        return inAuditTime;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public String getBoxNo() {
        return boxNo;
    }

    public String getSendOutRemark() {
        return sendOutRemark;
    }

    public String getInAuditor() {
        return inAuditor;
    }

    public String getBillTypeName() {
        return billTypeName;
    }

    public String getAllBoxNum() {
        return allBoxNum;
    }

    /**
     * This one field serves as both the delivery date and the shipping date; there is no separate
     * field for either.
     */
    public String getSendOutDate() {
        return sendOutDate;
    }
}
