/*
 * Carries one bill record for printing: shop, bill number, grade type, approval and auditor
 * details, creation and update stamps, a QR code string, and one nested detail record for the item
 * concerned. Every member is a plain field with a getter and setter that store or return the value
 * unchanged, with no validation, conversion or defaulting. Any shaping of the data, such as
 * matching codes to names or formatting times, must happen in the code that fills or reads the
 * bean.
 */
package com.mibedor.operate.bean;

public class PrintCCTBean {

    private String shopName;
    /**
     * Single nested detail record, null until setBillDefectiveApplyDtlDto is called. The bean
     * keeps the passed reference, so later changes to that object show through
     * getBillDefectiveApplyDtlDto.
     */
    private BillDefectiveApplyDtlDtoEntity billDefectiveApplyDtlDto;
    private String remark;
    /**
     * Primitive int, so it reads 0 when never set, and an unset value cannot be told apart from a
     * real 0.
     */
    private int gradeType;
    /**
     * Both stamps in this bean are primitive longs defaulting to 0, while auditorTime is kept as a
     * String, so the two kinds of time value need different handling when formatted.
     */
    private long updateTime;
    /**
     * The code and its display name in approvalResultName are set separately and nothing ties them
     * together, so updating one leaves the other as it was; gradeType and gradeTypeName behave the
     * same way.
     */
    private String approvalResult;
    private long createTime;
    private String auditorNo;
    private String gradeTypeName;
    private String shardingFlag;
    private String createUser;
    private String approvalResultName;
    private String auditorName;
    /**
     * The nested detail record has its own billNo field; the two are independent, and setting one
     * does not change the other.
     */
    private String billNo;
    private String shopNo;
    /**
     * Like gradeType, a primitive int that reads 0 until setStatus is called.
     */
    private int status;
    private String updateUser;
    private String auditorAdvice;
    private String auditorTime;
    private String auditorReason;
    /**
     * Kept as the raw string passed to setQrCode; this bean does not encode or check it.
     */
    private String qrCode;//二维码


    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * The setters below assign the argument directly and accept null for object fields without any
     * check.
     */
    public void setAuditorReason(String auditorReason) {
        this.auditorReason = auditorReason;
    }

    public void setBillDefectiveApplyDtlDto(BillDefectiveApplyDtlDtoEntity billDefectiveApplyDtlDto) {
        this.billDefectiveApplyDtlDto = billDefectiveApplyDtlDto;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setGradeTypeName(String gradeTypeName) {
        this.gradeTypeName = gradeTypeName;
    }

    public void setAuditorAdvice(String auditorAdvice) {
        this.auditorAdvice = auditorAdvice;
    }

    public void setAuditorTime(String auditorTime) {
        this.auditorTime = auditorTime;
    }

    public void setApprovalResult(String approvalResult) {
        this.approvalResult = approvalResult;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setAuditorNo(String auditorNo) {
        this.auditorNo = auditorNo;
    }

    public void setGradeType(int gradeType) {
        this.gradeType = gradeType;
    }

    public void setShardingFlag(String shardingFlag) {
        this.shardingFlag = shardingFlag;
    }

    public void setApprovalResultName(String approvalResultName) {
        this.approvalResultName = approvalResultName;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setShopNo(String shopNo) {
        this.shopNo = shopNo;
    }

    public void setAuditorName(String auditorName) {
        this.auditorName = auditorName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Getters return fields as stored, so a String field that was never set comes back as null
     * rather than as an empty string.
     */
    public String getAuditorReason() {
        return auditorReason;
    }

    public BillDefectiveApplyDtlDtoEntity getBillDefectiveApplyDtlDto() {
        return billDefectiveApplyDtlDto;
    }

    public String getShopName() {
        return shopName;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getRemark() {
        return remark;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getGradeTypeName() {
        return gradeTypeName;
    }

    public String getAuditorAdvice() {
        return auditorAdvice;
    }

    public String getAuditorTime() {
        return auditorTime;
    }

    public String getApprovalResult() {
        return approvalResult;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getAuditorNo() {
        return auditorNo;
    }

    public int getGradeType() {
        return gradeType;
    }

    public String getShardingFlag() {
        return shardingFlag;
    }

    public String getApprovalResultName() {
        return approvalResultName;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getShopNo() {
        return shopNo;
    }

    public String getAuditorName() {
        return auditorName;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Declared as a non-static inner class, so creating one outside this bean needs an existing
     * instance, as in bean.new BillDefectiveApplyDtlDtoEntity(). Each detail also keeps a hidden
     * reference to that bean.
     */
    public class BillDefectiveApplyDtlDtoEntity {
        private String itemCode;
        private String brandNo;
        private String colorNo;
        private String sizeNo;
        private String reasonNo;
        private String sizeKind;
        private String remark;
        private String barcode;
        private String itemNo;
        /**
         * A primitive int, so an unset quantity reads as 0.
         */
        private int qty;
        private String categoryNo;
        private String billNo;
        private String itemName;
        private String pictureUrl;
        /**
         * saleDate and returnDate use the Long wrapper and can be null, unlike createTime and
         * updateTime further down, which are primitive longs defaulting to 0.
         */
        private Long saleDate;
        private String reasonName;
        private String updateUser;
        private String colorName;
        private Long returnDate;
        private String brandName;
        private String years;
        private String orderNo;
        private long createTime;
        private String createUser;
        /**
         * shardingFlag, createUser, createTime and updateTime here are separate from the
         * same-named fields of the enclosing bean and are set independently.
         */
        private String shardingFlag;
        private long updateTime;
        private String brandUnitNo;

        public String getBrandUnitNo() {
            return brandUnitNo;
        }

        public void setBrandUnitNo(String brandUnitNo) {
            this.brandUnitNo = brandUnitNo;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        public void setSizeKind(String sizeKind) {
            this.sizeKind = sizeKind;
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

        /**
         * Accepts null, which then comes back from getSaleDate; setReturnDate works the same way.
         */
        public void setSaleDate(Long saleDate) {
            this.saleDate = saleDate;
        }

        public void setYears(String years) {
            this.years = years;
        }

        public void setReasonNo(String reasonNo) {
            this.reasonNo = reasonNo;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setReturnDate(Long returnDate) {
            this.returnDate = returnDate;
        }

        public void setCategoryNo(String categoryNo) {
            this.categoryNo = categoryNo;
        }

        public void setColorNo(String colorNo) {
            this.colorNo = colorNo;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public void setBrandNo(String brandNo) {
            this.brandNo = brandNo;
        }

        public void setSizeNo(String sizeNo) {
            this.sizeNo = sizeNo;
        }

        public void setReasonName(String reasonName) {
            this.reasonName = reasonName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        /**
         * skuNo is declared just below this setter. Java fields are visible throughout the class
         * regardless of declaration order, so the assignment compiles, and the field starts as
         * null.
         */
        public void setSkuNo(String skuNo) {
            this.skuNo = skuNo;
        }

        private String skuNo;

        public void setShardingFlag(String shardingFlag) {
            this.shardingFlag = shardingFlag;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getColorName() {
            return colorName;
        }

        public String getSizeKind() {
            return sizeKind;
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

        /**
         * Returns a Long that may be null; assigning it straight to a primitive long would throw a
         * NullPointerException on unboxing.
         */
        public Long getSaleDate() {
            return saleDate;
        }

        public String getYears() {
            return years;
        }

        public String getReasonNo() {
            return reasonNo;
        }

        public String getItemName() {
            return itemName;
        }

        public Long getReturnDate() {
            return returnDate;
        }

        public String getCategoryNo() {
            return categoryNo;
        }

        public String getColorNo() {
            return colorNo;
        }

        public String getBillNo() {
            return billNo;
        }

        public String getBarcode() {
            return barcode;
        }

        public String getBrandNo() {
            return brandNo;
        }

        public String getSizeNo() {
            return sizeNo;
        }

        public String getReasonName() {
            return reasonName;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getQty() {
            return qty;
        }

        /**
         * Returns null until setSkuNo has been called.
         */
        public String getSkuNo() {
            return skuNo;
        }

        public String getShardingFlag() {
            return shardingFlag;
        }

        public String getCreateUser() {
            return createUser;
        }
    }
}
