/*
 * Holds one e-waybill as a box-level record plus a nested moreInfo record with the order, shop and
 * warehouse details. Both classes have only getters, so the parser sets the values once. Callers
 * read top-level box data directly and reach the rest through getMoreInfo().
 */
package com.mibedor.operate.bean;

/**
 * LiXun e-waybill, parsed with Gson from the page's JSON.
 */
public class ExpressLiXunBean {
    private String number;
    /**
     * A String here, unlike the int allBoxNum in TransferTmsBean, so any arithmetic on it has to
     * parse it first and handle a blank value.
     */
    private String allBoxNum;
    /**
     * Null when the input has no moreInfo object; every nested getter then has to be guarded by a
     * null check on this.
     */
    private MoreInfoBean moreInfo;

    public String getNumber() {
        return number;
    }

    public String getAllBoxNum() {
        return allBoxNum;
    }

    public MoreInfoBean getMoreInfo() {
        return moreInfo;
    }

    /**
     * Static nested, so instances stand alone without the outer bean; all values are strings,
     * including qty and barcodeContent.
     */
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

        public String getShopNo() {
            return shopNo;
        }

        public String getShopName() {
            return shopName;
        }

        public String getBrandNo() {
            return brandNo;
        }

        public String getQty() {
            return qty;
        }

        public String getEntrepotNo() {
            return entrepotNo;
        }

        public String getEntrepotName() {
            return entrepotName;
        }

        public String getLocateAreaName() {
            return locateAreaName;
        }

        public String getUnloadPointName() {
            return unloadPointName;
        }

        public String getLogisticsSerialNo() {
            return logisticsSerialNo;
        }

        public String getBarcodeContent() {
            return barcodeContent;
        }
    }
}
