/*
 * Holds what a shopping list or delivery slip for one order shows: order numbers and source,
 * receiver and return contact details, address, express and logistics data, a pickup code,
 * remarks, custom info lines and item lines. Every accessor stores and returns its field
 * unchanged; no field is checked or derived. Item lines use the non-static inner class
 * OcOrderDtlDto, so each must be created through an existing ShoppingListBean, e.g. list.new
 * OcOrderDtlDto().
 */
package com.mibedor.operate.bean;

import java.util.List;

public class ShoppingListBean {
    private String title;// 新单/补单
    private String orderNo;
    private String thirdOrderNo;
    // 来源
    private int orderSource;
    private String receivingName;
    /**
     * receivingNameReturn, like receivingTelReturn, is stored separately from the forward receiver
     * fields.
     */
    private String receivingNameReturn;
    /**
     * payTime is a long, not the text used for pay times in SalePrintDto; this class neither
     * defines its unit nor converts it, and it reads 0 when unset.
     */
    private long payTime;
    /**
     * receivingAddress and the later address field are separate; setting one leaves the other
     * untouched.
     */
    private String receivingAddress;
    private String zipCode;
    private String receivingTel;
    /**
     * Order-level count kept apart from the item lines; it is not summed from orderDtls, so two
     * lines of qty 1 show 2 here only if setQty(2) was called.
     */
    private int qty;
    private String expressNo;
    private String printTicketRemark;

    /**
     * Null until setOrderDtls; the given list is kept by reference, so later changes to it appear
     * in getOrderDtls.
     */
    private List<OcOrderDtlDto> orderDtls;

    public String getReceivingTelReturn() {
        return receivingTelReturn;
    }

    public void setReceivingTelReturn(String receivingTelReturn) {
        this.receivingTelReturn = receivingTelReturn;
    }

    public String getReturnInSource() {
        return returnInSource;
    }

    public void setReturnInSource(String returnInSource) {
        this.returnInSource = returnInSource;
    }

    /**
     * returnInSource and receivingTelReturn are declared after their accessors; field order has no
     * effect here, since they have no initializers.
     */
    private String returnInSource;//入库仓库
    private String receivingTelReturn;//电话 本单退货单电话

    /**
     * Primitive int, so an unset source reads 0, the same as a source set to 0; nothing here maps
     * numbers to sources.
     */
    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getThirdOrderNo() {
        return thirdOrderNo;
    }

    public void setThirdOrderNo(String thirdOrderNo) {
        this.thirdOrderNo = thirdOrderNo;
    }

    public String getReceivingName() {
        return receivingName;
    }

    public void setReceivingName(String receivingName) {
        this.receivingName = receivingName;
    }

    public String getReceivingNameReturn() {
        return receivingNameReturn;
    }

    public void setReceivingNameReturn(String receivingNameReturn) {
        this.receivingNameReturn = receivingNameReturn;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getReceivingAddress() {
        return receivingAddress;
    }

    public void setReceivingAddress(String receivingAddress) {
        this.receivingAddress = receivingAddress;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getReceivingTel() {
        return receivingTel;
    }

    public void setReceivingTel(String receivingTel) {
        this.receivingTel = receivingTel;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getPrintTicketRemark() {
        return printTicketRemark;
    }

    public void setPrintTicketRemark(String printTicketRemark) {
        this.printTicketRemark = printTicketRemark;
    }

    private String address;
    /**
     * dzdpPickupCode, so and logisticsName are independent strings, each null until set.
     */
    private String dzdpPickupCode;
    private String so;
    private String logisticsName;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDzdpPickupCode() {
        return dzdpPickupCode;
    }

    public void setDzdpPickupCode(String dzdpPickupCode) {
        this.dzdpPickupCode = dzdpPickupCode;
    }

    public String getSo() {
        return so;
    }

    public void setSo(String so) {
        this.so = so;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public List<OcOrderDtlDto> getOrderDtls() {
        return orderDtls;
    }

    public void setOrderDtls(List<OcOrderDtlDto> orderDtls) {
        this.orderDtls = orderDtls;
    }

    public List<String> getOrderCustomInfoList() {
        return orderCustomInfoList;
    }

    public void setOrderCustomInfoList(List<String> orderCustomInfoList) {
        this.orderCustomInfoList = orderCustomInfoList;
    }

    /**
     * Each string is one custom info entry; the list is held by reference and is null until set.
     */
    private List<String> orderCustomInfoList;

    /**
     * Non-static inner class: each instance keeps a hidden reference to the ShoppingListBean it
     * was created from, which need not be the bean whose orderDtls list holds it.
     */
    public class OcOrderDtlDto {

        private String itemName;// 商品名称
        /**
         * Per-line quantity, a primitive int that reads 0 when unset.
         */
        private int qty;
        private String thirdSpec;// 商品件号（第三方商品款）

        private String brandName;//品牌名称

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemName() {
            return itemName;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public int getQty() {
            return qty;
        }

        public void setThirdSpec(String thirdSpec) {
            this.thirdSpec = thirdSpec;
        }

        public String getThirdSpec() {
            return thirdSpec;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }
    }
}
