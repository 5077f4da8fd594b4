package com.mibedor.operate.bean;

public class ExpressLiXunBean {
    private String number;
    private String allBoxNum;
    private MoreInfoBean moreInfo;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAllBoxNum() {
        return allBoxNum;
    }

    public void setAllBoxNum(String allBoxNum) {
        this.allBoxNum = allBoxNum;
    }

    public MoreInfoBean getMoreInfo() {
        return moreInfo;
    }

    public void setMoreInfo(MoreInfoBean moreInfo) {
        this.moreInfo = moreInfo;
    }

    public static class MoreInfoBean {
        private String orderNo;
        private String shopNo;
        private String shopName;
        private String brandNo;
        private String qty;
        private String entrepotNo;
        private String entrepotName;
        private String locateAreaName;
        private String unloadPointName;
        private String logisticsSerialNo;
        private String barcodeContent;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getShopNo() {
            return shopNo;
        }

        public void setShopNo(String shopNo) {
            this.shopNo = shopNo;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getBrandNo() {
            return brandNo;
        }

        public void setBrandNo(String brandNo) {
            this.brandNo = brandNo;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getEntrepotNo() {
            return entrepotNo;
        }

        public void setEntrepotNo(String entrepotNo) {
            this.entrepotNo = entrepotNo;
        }

        public String getEntrepotName() {
            return entrepotName;
        }

        public void setEntrepotName(String entrepotName) {
            this.entrepotName = entrepotName;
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

        public String getLogisticsSerialNo() {
            return logisticsSerialNo;
        }

        public void setLogisticsSerialNo(String logisticsSerialNo) {
            this.logisticsSerialNo = logisticsSerialNo;
        }

        public String getBarcodeContent() {
            return barcodeContent;
        }

        public void setBarcodeContent(String barcodeContent) {
            this.barcodeContent = barcodeContent;
        }
    }
}
