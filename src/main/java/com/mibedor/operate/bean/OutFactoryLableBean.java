/*
 * Holds what a factory return label needs: item details such as brand, size, codes and QR content,
 * sale and return dates, shop contact data, the bill number, supplier and warehouse, print time
 * and remarks, the logistics number and company, and a list of quality reasons. Each field is set
 * and read through a plain accessor with no checks. The nested ReasonListEntity holds one reason
 * as a text and a code.
 */
package com.mibedor.operate.bean;

import java.util.List;

public class OutFactoryLableBean {
    private String brandNo;//品牌
    private String sizeNo;//尺码
    /**
     * Distinct from itemNo further down; the bean never fills one from the other.
     */
    private String itemCode;//条码
    private String qrCode;//二维码
    private String saleDate;//销售日期
    private String returnDate;//退货日期
    private String shopAddress;//门店地址
    private String shopliasionMan;//门店联系人
    private String shopPhone;//联系电话
    private String billNo;//单号
    private String itemNo;//货号
    private String supplierName;//供应商
    private String storeNameForm;//仓库名称
    /**
     * Text as supplied by the caller; the bean does not stamp the print time itself.
     */
    private String createTime;//打印日期
    private String remark;//备注
    /**
     * expressCode, expressCompanyNo and expressCompanyName are set independently, so a label may
     * carry a logistics number with no company.
     */
    private String expressCode;//物流单号
    private String expressCompanyNo;//物流公司编号
    /**
     * Null until setReasonList is called. The setter keeps the caller's list and the getter
     * returns that same list, so later changes made to it by either side show through both.
     */
    private List<ReasonListEntity> reasonList;//原因列表
    /**
     * Separate from remark; each has its own accessors, and neither falls back to the other.
     */
    private String ntReamrk;//硬件备注
    private String expressCompanyName;//物流公司名称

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

    public void setNtReamrk(String ntReamrk) {
        this.ntReamrk = ntReamrk;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setReasonList(List<ReasonListEntity> reasonList) {
        this.reasonList = reasonList;
    }

    public void setShopliasionMan(String shopliasionMan) {
        this.shopliasionMan = shopliasionMan;
    }

    public void setStoreNameForm(String storeNameForm) {
        this.storeNameForm = storeNameForm;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setBrandNo(String brandNo) {
        this.brandNo = brandNo;
    }

    public void setSizeNo(String sizeNo) {
        this.sizeNo = sizeNo;
    }

    public String getNtReamrk() {
        return ntReamrk;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getRemark() {
        return remark;
    }

    public String getItemNo() {
        return itemNo;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    /**
     * May return null when no list was set, so iterate only after a null check.
     */
    public List<ReasonListEntity> getReasonList() {
        return reasonList;
    }

    public String getShopliasionMan() {
        return shopliasionMan;
    }

    public String getStoreNameForm() {
        return storeNameForm;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getBrandNo() {
        return brandNo;
    }

    public String getSizeNo() {
        return sizeNo;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing bean and is written as bean.new
     * ReasonListEntity(); the javadoc shows a sample pair of reason text and reason code. Both
     * fields are null until set.
     */
    public class ReasonListEntity {

        /**
         * qualityReasons : 外观破损
         * reasonNo : X_0201
         */

        private String qualityReasons;
        private String reasonNo;
        public void setQualityReasons(String qualityReasons) {
            this.qualityReasons = qualityReasons;
        }
        public void setReasonNo(String reasonNo) {
            this.reasonNo = reasonNo;
        }

        public String getQualityReasons() {
            return qualityReasons;
        }
        public String getReasonNo() {
            return reasonNo;
        }
    }
}
