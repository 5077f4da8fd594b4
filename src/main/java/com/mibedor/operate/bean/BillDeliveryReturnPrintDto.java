/*
 * Holds the values printed on an unpacking or return document, together with fields also used for
 * package-history lookups, as String properties plus one boxed Integer, each with a getter and
 * setter. Four getters, for sale date, return date, quality-check user name and supplier code,
 * pass the field through Android's TextUtils.isEmpty and return an empty string when it is null or
 * empty, so string concatenation yields nothing instead of the text null. Every other getter
 * returns its field unchanged, possibly null, and no setter alters its input.
 */
package com.mibedor.operate.bean;

import android.text.TextUtils;

/**
 * 拆箱单打印时用的javabean
 */
public class BillDeliveryReturnPrintDto {
    /**
     * getNumber returns this text exactly as set, with no default for null.
     */
    private String number;
    private String sizeNo;//尺寸
    private String itemCode;//货品编码
    private String sendOutQty;//配送数量
    private String barcodeContent;//条码内容

    /**
     * Box totals are held as text, so summing them across boxes means parsing each value first.
     */
    private String allBoxNum;//箱内总数量；
    private String boxNo;//箱子号
    private String sendOutDate;//发货日期
    /**
     * sendOutQtys is a nullable Integer while sendOutQty is text; they are separate fields and
     * setting one never changes the other.
     */
    private Integer sendOutQtys;//配货商品总数（用于包装箱履历查询）

    private String inAuditor;//收货人(用于包装箱履历查询)
    private String inAuditTime;//收货时间(用于包装箱履历查询)

    private String outAuditor;//发货人
    private String outAuditTime;//发货时间（用于包装箱履历查询）
    private String billNo;//单据编号
    private String returnDate;//到货时间
    private String supplierNo;//供应商编码

    /**
     * confirmTime and confirmUserName are read differently: only the name getter defaults to an
     * empty string, so a printed quality check can show a name of "" beside a time of null.
     */
    private String confirmTime;//质检时间
    private String confirmUserName;//质检人

    /**
     * Each code field is kept apart from its display name, as with billType and billTypeName,
     * logisticsMode and logisticsModeName, gradeType and gradeTypeStr, bizType and bizTypeStr;
     * nothing keeps a name in step with its code, so both must be set.
     */
    private String billType;//单据类型
    private String logisticsMode;//物流方式
    private String stockInDate;//入库时间
    private String billTypeName;//单据类型名称或单据来源名称
    private String logisticsModeName;//物流方式名称
    private String unloadPointName;//收货地点
    private String locateAreaName;//存放地点
    private String storeNo;//原归属地编码(即原店)
    private String storeName;//原归属地名称(即原店)
    private String gradeType;//等级
    private String gradeTypeStr;//等级名称
    private String saleDate;//销售日期
    private String bizType;//业务类型
    private String sendOutRemark;//发货备注
    private String bizTypeStr;//业务类型名称
    /**
     * shopNoFrom and shopNameFrom, like storeNo and storeName, are independent values with no
     * lookup between code and name here.
     */
    private String shopNoFrom;//退货店编码
    private String shopNameFrom;//退货店名称

    private String returnReason;//退货原因
    private String expressCompanyName;//快递公司名称

    private String brandNo;//品牌编码
    private String brandUnitNo;//单位

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public String getAllBoxNum() {
        return allBoxNum;
    }

    public void setAllBoxNum(String allBoxNum) {
        this.allBoxNum = allBoxNum;
    }



    public String getShopNoFrom() {
        return shopNoFrom;
    }

    public void setShopNoFrom(String shopNoFrom) {
        this.shopNoFrom = shopNoFrom;
    }

    public String getShopNameFrom() {
        return shopNameFrom;
    }

    public void setShopNameFrom(String shopNameFrom) {
        this.shopNameFrom = shopNameFrom;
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

    public String getGradeTypeStr() {
        return gradeTypeStr;
    }

    public void setGradeTypeStr(String gradeTypeStr) {
        this.gradeTypeStr = gradeTypeStr;
    }

    public String getGradeType() {
        return gradeType;
    }

    public void setGradeType(String gradeType) {
        this.gradeType = gradeType;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getUnloadPointName() {
        return unloadPointName;
    }

    public void setUnloadPointName(String unloadPointName) {
        this.unloadPointName = unloadPointName;
    }

    public String getLocateAreaName() {
        return locateAreaName;
    }

    public void setLocateAreaName(String locateAreaName) {
        this.locateAreaName = locateAreaName;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getBillTypeName() {
        return billTypeName;
    }

    public void setBillTypeName(String billTypeName) {
        this.billTypeName = billTypeName;
    }

    public String getLogisticsMode() {
        return logisticsMode;
    }

    public void setLogisticsMode(String logisticsMode) {
        this.logisticsMode = logisticsMode;
    }

    public String getLogisticsModeName() {
        return logisticsModeName;
    }

    public void setLogisticsModeName(String logisticsModeName) {
        this.logisticsModeName = logisticsModeName;
    }

    public String getSendOutDate() {
        return sendOutDate;
    }

    public void setSendOutDate(String sendOutDate) {
        this.sendOutDate = sendOutDate;
    }

    public String getStockInDate() {
        return stockInDate;
    }

    public void setStockInDate(String stockInDate) {
        this.stockInDate = stockInDate;
    }

    public String getOutAuditor() {
        return outAuditor;
    }

    public void setOutAuditor(String outAuditor) {
        this.outAuditor = outAuditor;
    }

    public String getOutAuditTime() {
        return outAuditTime;
    }

    public void setOutAuditTime(String outAuditTime) {
        this.outAuditTime = outAuditTime;
    }

    public String getInAuditor() {
        return inAuditor;
    }

    public void setInAuditor(String inAuditor) {
        this.inAuditor = inAuditor;
    }

    public String getInAuditTime() {
        return inAuditTime;
    }

    public void setInAuditTime(String inAuditTime) {
        this.inAuditTime = inAuditTime;
    }

    public String getSendOutRemark() {
        return sendOutRemark;
    }

    public void setSendOutRemark(String sendOutRemark) {
        this.sendOutRemark = sendOutRemark;
    }

    /**
     * Returns the boxed value as stored; assigning it to an int when it was never set throws
     * NullPointerException during unboxing.
     */
    public Integer getSendOutQtys() {
        return sendOutQtys;
    }

    public void setSendOutQtys(Integer sendOutQtys) {
        this.sendOutQtys = sendOutQtys;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBizTypeStr() {
        return bizTypeStr;
    }

    public void setBizTypeStr(String bizTypeStr) {
        this.bizTypeStr = bizTypeStr;
    }



    public String getSendOutQty() {
        return sendOutQty;
    }

    public void setSendOutQty(String sendOutQty) {
        this.sendOutQty = sendOutQty;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getSizeNo() {
        return sizeNo;
    }

    public void setSizeNo(String sizeNo) {
        this.sizeNo = sizeNo;
    }

    public String getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public String getBrandNo() {
        return brandNo;
    }

    public void setBrandNo(String brandNo) {
        this.brandNo = brandNo;
    }

    public String getBrandUnitNo() {
        return brandUnitNo;
    }

    public void setBrandUnitNo(String brandUnitNo) {
        this.brandUnitNo = brandUnitNo;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so both come back as ""; a
     * single space is not empty and is returned as " ", because nothing is trimmed.
     */
    public String getSaleDate() {
        if (TextUtils.isEmpty(saleDate)) {
            return "";
        }
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    /**
     * Same rule as the sale date; only the returned value changes, and code that reads the field
     * directly, not through this getter, still sees null.
     */
    public String getReturnDate() {
        if (TextUtils.isEmpty(returnDate)) {
            return "";
        }
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    /**
     * No empty-string default here, so an unset time comes back null.
     */
    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public String getConfirmUserName() {
        if (TextUtils.isEmpty(confirmUserName)) {
            return "";
        }
        return confirmUserName;
    }

    public void setConfirmUserName(String confirmUserName) {
        this.confirmUserName = confirmUserName;
    }

    /**
     * Last of the four getters with an empty-string default; since setters never normalise their
     * input, giving another field the same behaviour means changing its getter in the same way.
     */
    public String getSupplierNo() {
        if (TextUtils.isEmpty(supplierNo)) {
            return "";
        }
        return supplierNo;
    }

    public void setSupplierNo(String supplierNo) {
        this.supplierNo = supplierNo;
    }

    /**
     * Returns the barcode text as stored, null if never set; nothing here checks that it matches
     * itemCode, sizeNo or boxNo.
     */
    public String getBarcodeContent() {
        return barcodeContent;
    }

    public void setBarcodeContent(String barcodeContent) {
        this.barcodeContent = barcodeContent;
    }
}
