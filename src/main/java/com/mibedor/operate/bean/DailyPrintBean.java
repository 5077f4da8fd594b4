package com.mibedor.operate.bean;

import java.util.List;

/**
 * Daily settlement report, parsed with Gson; times are epoch milliseconds.
 */
public class DailyPrintBean {
    private String startAmount;
    private String endAmount;
    private String amount;
    private String cashAmount;
    private String normalSaleAmount;
    private String grouponSaleAmount;
    private String returnAmount;
    private String exchangeAmount;
    private String saleCount;
    private ThirdDailySummaryinfoBean thirdDailySummaryinfo;
    private SalePaywayVoMapBean salePaywayVoMap;
    private PromotionVoMapBean promotionVoMap;
    private CategoryVoMapBean categoryVoMap;
    private BrandVoMapBean brandVoMap;
    private BrandUnitVoMapBean brandUnitVoMap;

    public String getStartAmount() {
        return startAmount;
    }

    public void setStartAmount(String startAmount) {
        this.startAmount = startAmount;
    }

    public String getEndAmount() {
        return endAmount;
    }

    public void setEndAmount(String endAmount) {
        this.endAmount = endAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    public String getNormalSaleAmount() {
        return normalSaleAmount;
    }

    public void setNormalSaleAmount(String normalSaleAmount) {
        this.normalSaleAmount = normalSaleAmount;
    }

    public String getGrouponSaleAmount() {
        return grouponSaleAmount;
    }

    public void setGrouponSaleAmount(String grouponSaleAmount) {
        this.grouponSaleAmount = grouponSaleAmount;
    }

    public String getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(String returnAmount) {
        this.returnAmount = returnAmount;
    }

    public String getExchangeAmount() {
        return exchangeAmount;
    }

    public void setExchangeAmount(String exchangeAmount) {
        this.exchangeAmount = exchangeAmount;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public ThirdDailySummaryinfoBean getThirdDailySummaryinfo() {
        return thirdDailySummaryinfo;
    }

    public void setThirdDailySummaryinfo(ThirdDailySummaryinfoBean thirdDailySummaryinfo) {
        this.thirdDailySummaryinfo = thirdDailySummaryinfo;
    }

    public SalePaywayVoMapBean getSalePaywayVoMap() {
        return salePaywayVoMap;
    }

    public void setSalePaywayVoMap(SalePaywayVoMapBean salePaywayVoMap) {
        this.salePaywayVoMap = salePaywayVoMap;
    }

    public PromotionVoMapBean getPromotionVoMap() {
        return promotionVoMap;
    }

    public void setPromotionVoMap(PromotionVoMapBean promotionVoMap) {
        this.promotionVoMap = promotionVoMap;
    }

    public CategoryVoMapBean getCategoryVoMap() {
        return categoryVoMap;
    }

    public void setCategoryVoMap(CategoryVoMapBean categoryVoMap) {
        this.categoryVoMap = categoryVoMap;
    }

    public BrandVoMapBean getBrandVoMap() {
        return brandVoMap;
    }

    public void setBrandVoMap(BrandVoMapBean brandVoMap) {
        this.brandVoMap = brandVoMap;
    }

    public BrandUnitVoMapBean getBrandUnitVoMap() {
        return brandUnitVoMap;
    }

    public void setBrandUnitVoMap(BrandUnitVoMapBean brandUnitVoMap) {
        this.brandUnitVoMap = brandUnitVoMap;
    }

    public static class ThirdDailySummaryinfoBean {
        private String shopName;
        private long outDate;
        private long createTime;
        private String createUser;
        /** A Gson number (Double) or null. */
        private Object checkTime;
        private String checkUser;
        private String marketAmount;
        private String dailyLog;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public long getOutDate() {
            return outDate;
        }

        public void setOutDate(long outDate) {
            this.outDate = outDate;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public Object getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(Object checkTime) {
            this.checkTime = checkTime;
        }

        public String getCheckUser() {
            return checkUser;
        }

        public void setCheckUser(String checkUser) {
            this.checkUser = checkUser;
        }

        public String getMarketAmount() {
            return marketAmount;
        }

        public void setMarketAmount(String marketAmount) {
            this.marketAmount = marketAmount;
        }

        public String getDailyLog() {
            return dailyLog;
        }

        public void setDailyLog(String dailyLog) {
            this.dailyLog = dailyLog;
        }
    }

    public static class SalePaywayVoMapBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {
            private String payName;
            private String payAmount;

            public String getPayName() {
                return payName;
            }

            public void setPayName(String payName) {
                this.payName = payName;
            }

            public String getPayAmount() {
                return payAmount;
            }

            public void setPayAmount(String payAmount) {
                this.payAmount = payAmount;
            }
        }
    }

    public static class PromotionVoMapBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {
            private String promotionName;
            private String promotionAmount;

            public String getPromotionName() {
                return promotionName;
            }

            public void setPromotionName(String promotionName) {
                this.promotionName = promotionName;
            }

            public String getPromotionAmount() {
                return promotionAmount;
            }

            public void setPromotionAmount(String promotionAmount) {
                this.promotionAmount = promotionAmount;
            }
        }
    }

    public static class CategoryVoMapBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {
            private String categoryName;
            private String qty;
            private String amount;

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getQty() {
                return qty;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }
        }
    }

    public static class BrandVoMapBean {
        private List<Object> rows;

        public List<Object> getRows() {
            return rows;
        }

        public void setRows(List<Object> rows) {
            this.rows = rows;
        }
    }

    public static class BrandUnitVoMapBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {
            private String brandUnitName;
            private String qty;
            private String amount;

            public String getBrandUnitName() {
                return brandUnitName;
            }

            public void setBrandUnitName(String brandUnitName) {
                this.brandUnitName = brandUnitName;
            }

            public String getQty() {
                return qty;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }
        }
    }
}
