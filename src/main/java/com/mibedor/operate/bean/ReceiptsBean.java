/*
 * Holds the data for one printed receipt as a tree of plain fields: header values, one footer of
 * totals, one pre-sale bill record and a list of item rows. Each setter stores its argument as is,
 * and each getter hands it back with no check, conversion or arithmetic. So every total in footer
 * or in total must be filled in by whoever builds the object. The three entity types are
 * non-static inner classes, so each instance carries a hidden link to a ReceiptsBean and must be
 * created through one, for example receipt.new RowsEntity().
 */
package com.mibedor.operate.bean;

import java.math.BigDecimal;
import java.util.List;

public class ReceiptsBean {
    /**
     * Dates are kept as strings in whatever format the producer supplies; nothing here parses or
     * checks them, and nowDate and nowDateTime are not tied to each other.
     */
    private String nowDate;
    private String brandName;
    /**
     * A primitive int, so an unset total reads as 0 rather than null and cannot be told apart from
     * a real zero.
     */
    private int total;
    private String nowDateTime;
    private FooterEntity footer;
    private BillPreSaleEntity billPreSale;
    /**
     * Null until setRows is called; setRows keeps the caller's list reference, so later changes to
     * that list show through getRows.
     */
    private List<RowsEntity> rows;

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setNowDateTime(String nowDateTime) {
        this.nowDateTime = nowDateTime;
    }

    public void setFooter(FooterEntity footer) {
        this.footer = footer;
    }

    public void setBillPreSale(BillPreSaleEntity billPreSale) {
        this.billPreSale = billPreSale;
    }

    public void setRows(List<RowsEntity> rows) {
        this.rows = rows;
    }

    public String getNowDate() {
        return nowDate;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getTotal() {
        return total;
    }

    public String getNowDateTime() {
        return nowDateTime;
    }

    public FooterEntity getFooter() {
        return footer;
    }

    public BillPreSaleEntity getBillPreSale() {
        return billPreSale;
    }

    public List<RowsEntity> getRows() {
        return rows;
    }

    /**
     * Footer totals for the receipt; the class never adds up the rows, so two rows with
     * tagPriceAmount 100 and 50 give a footer of 150 only if the builder stores 150 here.
     */
    public  class FooterEntity {
        private BigDecimal tagPriceAmount;
        /**
         * qty is an int that defaults to 0, while the BigDecimal amounts default to null when
         * never set.
         */
        private int qty;
        private BigDecimal salePriceAmount;
        private BigDecimal settlePriceAmount;

        public void setTagPriceAmount(BigDecimal tagPriceAmount) {
            this.tagPriceAmount = tagPriceAmount;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public void setSalePriceAmount(BigDecimal salePriceAmount) {
            this.salePriceAmount = salePriceAmount;
        }

        public void setSettlePriceAmount(BigDecimal settlePriceAmount) {
            this.settlePriceAmount = settlePriceAmount;
        }

        public BigDecimal getTagPriceAmount() {
            return tagPriceAmount;
        }

        public int getQty() {
            return qty;
        }

        public BigDecimal getSalePriceAmount() {
            return salePriceAmount;
        }

        public BigDecimal getSettlePriceAmount() {
            return settlePriceAmount;
        }
    }

    /**
     * Header of the pre-sale bill printed on the receipt; every field is an independent string
     * with no format or presence check.
     */
    public  class BillPreSaleEntity {
        private String preSaleDate;
        private String assistantName;
        private String assistantNo;
        private String statusName;
        private String shopName;
        private String remark;
        private String billNo;
        private String customerTel;
        private String customerName;

        public void setPreSaleDate(String preSaleDate) {
            this.preSaleDate = preSaleDate;
        }

        public void setAssistantName(String assistantName) {
            this.assistantName = assistantName;
        }

        public void setAssistantNo(String assistantNo) {
            this.assistantNo = assistantNo;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public void setCustomerTel(String customerTel) {
            this.customerTel = customerTel;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getPreSaleDate() {
            return preSaleDate;
        }

        public String getAssistantName() {
            return assistantName;
        }

        public String getAssistantNo() {
            return assistantNo;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getShopName() {
            return shopName;
        }

        public String getRemark() {
            return remark;
        }

        public String getBillNo() {
            return billNo;
        }

        public String getCustomerTel() {
            return customerTel;
        }

        public String getCustomerName() {
            return customerName;
        }
    }

    /**
     * One line of the receipt; the unit values (tagPrice, salePrice, settlePrice) and their Amount
     * counterparts are stored separately and never derived from each other or from qty, so a row
     * with qty 2 and salePrice 30 holds salePriceAmount 60 only if that value was set.
     */
    public  class RowsEntity {
        private String itemCode;
        private BigDecimal tagPriceAmount;
        private int qty;
        private String sizeNo;
        private BigDecimal salePrice;
        private BigDecimal salePriceAmount;
        private BigDecimal settlePrice;
        private String colorNo;
        private BigDecimal tagPrice;
        /**
         * BigDecimal fields keep the scale they were given, so 10 and 10.00 stay distinct when
         * compared with equals.
         */
        private BigDecimal settlePriceAmount;

        public String getColorNo() {
            return colorNo;
        }

        public void setColorNo(String colorNo) {
            this.colorNo = colorNo;
        }

        public void setTagPriceAmount(BigDecimal tagPriceAmount) {
            this.tagPriceAmount = tagPriceAmount;
        }

        public void setSalePrice(BigDecimal salePrice) {
            this.salePrice = salePrice;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public void setSalePriceAmount(BigDecimal salePriceAmount) {
            this.salePriceAmount = salePriceAmount;
        }

        public void setSettlePrice(BigDecimal settlePrice) {
            this.settlePrice = settlePrice;
        }

        public void setTagPrice(BigDecimal tagPrice) {
            this.tagPrice = tagPrice;
        }

        public void setSettlePriceAmount(BigDecimal settlePriceAmount) {
            this.settlePriceAmount = settlePriceAmount;
        }

        public void setSizeNo(String sizeNo) {
            this.sizeNo = sizeNo;
        }

        public BigDecimal getTagPriceAmount() {
            return tagPriceAmount;
        }

        public BigDecimal getSalePrice() {
            return salePrice;
        }

        public String getItemCode() {
            return itemCode;
        }

        public int getQty() {
            return qty;
        }

        public BigDecimal getSalePriceAmount() {
            return salePriceAmount;
        }

        public BigDecimal getSettlePrice() {
            return settlePrice;
        }

        public BigDecimal getTagPrice() {
            return tagPrice;
        }

        public BigDecimal getSettlePriceAmount() {
            return settlePriceAmount;
        }

        public String getSizeNo() {
            return sizeNo;
        }
    }
}
