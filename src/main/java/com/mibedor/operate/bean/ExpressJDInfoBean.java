/*
 * Holds the data for one express waybill: sender and receiver names, phones and addresses split
 * into province, city and county, the station and logistics names, the waybill numbers, a
 * timestamp, and a nested MoreInfo with sorting and routing details. Callers fill it through the
 * setters and read it back through the getters. No setter checks or converts its value, so every
 * field except currentTime stays null until it is set. Only getFromAddress changes what it
 * returns, replacing an empty sender address with a single space. MoreInfo is an inner class, so
 * each of its instances is tied to an enclosing bean.
 */
package com.mibedor.operate.bean;

import com.mibedor.operate.utils.FileUtils;

public class ExpressJDInfoBean {
    private String fromProvince;
    /**
     * Kept apart from expressNo; nothing here copies one into the other, so each must be set on
     * its own.
     */
    private String reservationNo;             //运单号（申请的）
    /**
     * stationId and stationName are set separately, and the bean never looks one up from the
     * other.
     */
    private String stationId;                 //物流id
    private String receivingName;             //收件人
    /**
     * Null until setMoreInfo runs; getMoreInfo never creates one, so code reading routing details
     * must check for null first.
     */
    private MoreInfo moreInfo;
    private String city;                      //地级市
    /**
     * Primitive long, so it reads 0 until setCurrentTime is called; the bean never fills it and
     * does not fix a unit.
     */
    private long currentTime;
    private String receivingTel;              //收件人电话
    private String receivingAddress;          //收件人地址
    /**
     * province, city and county form the receiver's region, and fromProvince, fromCity and
     * fromCounty form the sender's; no code checks that the parts match each other.
     */
    private String county;                    //县/区
    private String monthCard;
    private String expressNo;
    private String fromAddress;
    private String province;
    private String logisticsName;
    private String fromName;  //发件人名字
    private String stationName;
    private String destCode;
    private String fromCity;                // 寄件地址
    private String fromCounty;               //寄件地址
    private String fromTel;                  //寄件电话

    public void setReservationNo(String reservationNo) {
        this.reservationNo = reservationNo;
    }

    public String getReservationNo() {
        return reservationNo;
    }

    public void setFromProvince(String fromProvince) {
        this.fromProvince = fromProvince;
    }

    public String getFromProvince() {
        return fromProvince;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setReceivingName(String receivingName) {
        this.receivingName = receivingName;
    }

    public String getReceivingName() {
        return receivingName;
    }

    /**
     * Stores the reference itself, so later changes to the passed MoreInfo show through
     * getMoreInfo.
     */
    public void setMoreInfo(MoreInfo moreInfo) {
        this.moreInfo = moreInfo;
    }

    public MoreInfo getMoreInfo() {
        return moreInfo;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setReceivingTel(String receivingTel) {
        this.receivingTel = receivingTel;
    }

    public String getReceivingTel() {
        return receivingTel;
    }

    public void setReceivingAddress(String receivingAddress) {
        this.receivingAddress = receivingAddress;
    }

    public String getReceivingAddress() {
        return receivingAddress;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCounty() {
        return county;
    }

    public void setMonthCard(String monthCard) {
        this.monthCard = monthCard;
    }

    public String getMonthCard() {
        return monthCard;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    /**
     * Returns a single space whenever FileUtils.isEmpty reports the stored value empty, for
     * example after setFromAddress(null), so callers get a non-empty string. The field itself is
     * left as stored, and no other getter substitutes a value this way.
     */
    public String getFromAddress() {
        return FileUtils.isEmpty(fromAddress) ? " " : fromAddress;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromName() {
        return fromName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationName() {
        return stationName;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCounty(String fromCounty) {
        this.fromCounty = fromCounty;
    }

    public String getFromCounty() {
        return fromCounty;
    }

    public void setFromTel(String fromTel) {
        this.fromTel = fromTel;
    }

    public String getFromTel() {
        return fromTel;
    }

    /**
     * Non-static inner class: an instance needs an enclosing bean, is created as bean.new
     * MoreInfo(), and keeps a reference to that bean. It only stores strings; the javadoc below
     * gives each field's meaning.
     */
    public class MoreInfo {


        /**
         * slideNo : 滑道口
         * agingName : 限时名称
         * sourceSortCenterName : 始发分拣
         * sourceTabletrolleyCode : 始发道口
         * road : 路由
         * sourceCrossCode : 始发格口
         * targetTabletrolleyCode : 目的道口
         * targetSortCenterName : 目的分拣中心
         * siteName : 站点名
         * aging : 限时效
         */

        private String slideNo;
        /**
         * agingName and aging are stored apart; nothing here derives the name from the value or
         * checks that they agree.
         */
        private String agingName;
        /**
         * The source fields describe the sending sort center and the target fields the receiving
         * one; each of these fields is set on its own.
         */
        private String sourceSortCenterName;       //发件分拣中心
        private String sourceTabletrolleyCode;     // 发件道口（月台）
        private String road;                       // 路由
        private String sourceCrossCode;            // 发件格口
        private String targetTabletrolleyCode;       // 目的道口（月台）
        private String targetSortCenterName;        // 目的分拣中心
        private String siteName;
        private String aging;

        /**
         * These accessors, like the outer ones, store and return strings unchanged, so null and
         * empty text pass through as given.
         */
        public void setSlideNo(String slideNo) {
            this.slideNo = slideNo;
        }

        public String getSlideNo() {
            return slideNo;
        }

        public void setAgingName(String agingName) {
            this.agingName = agingName;
        }

        public String getAgingName() {
            return agingName;
        }

        public void setSourceSortCenterName(String sourceSortCenterName) {
            this.sourceSortCenterName = sourceSortCenterName;
        }

        public String getSourceSortCenterName() {
            return sourceSortCenterName;
        }

        public void setSourceTabletrolleyCode(String sourceTabletrolleyCode) {
            this.sourceTabletrolleyCode = sourceTabletrolleyCode;
        }

        public String getSourceTabletrolleyCode() {
            return sourceTabletrolleyCode;
        }

        public void setRoad(String road) {
            this.road = road;
        }

        public String getRoad() {
            return road;
        }

        public void setSourceCrossCode(String sourceCrossCode) {
            this.sourceCrossCode = sourceCrossCode;
        }

        public String getSourceCrossCode() {
            return sourceCrossCode;
        }

        public void setTargetTabletrolleyCode(String targetTabletrolleyCode) {
            this.targetTabletrolleyCode = targetTabletrolleyCode;
        }

        public String getTargetTabletrolleyCode() {
            return targetTabletrolleyCode;
        }

        public void setTargetSortCenterName(String targetSortCenterName) {
            this.targetSortCenterName = targetSortCenterName;
        }

        public String getTargetSortCenterName() {
            return targetSortCenterName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setAging(String aging) {
            this.aging = aging;
        }

        public String getAging() {
            return aging;
        }
    }
}
