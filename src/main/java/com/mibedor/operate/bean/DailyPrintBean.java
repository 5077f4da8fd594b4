/*
 * Holds the daily report as Gson fills it from JSON by matching field names. It has top-level
 * totals and a sale count, one summary object, and five breakdown groups, each an object with a
 * "rows" list. No class has setters, so values are set only when Gson parses by reflection. A
 * field missing from the JSON stays null, or 0 for the two long times.
 */
package com.mibedor.operate.bean;

import java.util.List;

/**
 * Daily settlement report, parsed with Gson; times are epoch milliseconds.
 */
public class DailyPrintBean {
    /**
     * The totals are kept as strings, so callers must parse them before doing arithmetic; Gson
     * takes a JSON number here as its text.
     */
    private String startAmount;
    private String endAmount;
    private String amount;
    private String cashAmount;
    private String normalSaleAmount;
    private String grouponSaleAmount;
    private String returnAmount;
    private String exchangeAmount;
    /**
     * The count is a string as well, not an int.
     */
    private String saleCount;
    /**
     * Header data for the report: shop, dates, creating and checking users.
     */
    private ThirdDailySummaryinfoBean thirdDailySummaryinfo;
    /**
     * Each of these five groups wraps its rows in an object, so a group can be null even when
     * another group has rows.
     */
    private SalePaywayVoMapBean salePaywayVoMap;
    private PromotionVoMapBean promotionVoMap;
    private CategoryVoMapBean categoryVoMap;
    private BrandVoMapBean brandVoMap;
    private BrandUnitVoMapBean brandUnitVoMap;

    public String getStartAmount() {
        return startAmount;
    }

    public String getEndAmount() {
        return endAmount;
    }

    public String getAmount() {
        return amount;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public String getNormalSaleAmount() {
        return normalSaleAmount;
    }

    public String getGrouponSaleAmount() {
        return grouponSaleAmount;
    }

    public String getReturnAmount() {
        return returnAmount;
    }

    public String getExchangeAmount() {
        return exchangeAmount;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public ThirdDailySummaryinfoBean getThirdDailySummaryinfo() {
        return thirdDailySummaryinfo;
    }

    public SalePaywayVoMapBean getSalePaywayVoMap() {
        return salePaywayVoMap;
    }

    public PromotionVoMapBean getPromotionVoMap() {
        return promotionVoMap;
    }

    public CategoryVoMapBean getCategoryVoMap() {
        return categoryVoMap;
    }

    public BrandVoMapBean getBrandVoMap() {
        return brandVoMap;
    }

    public BrandUnitVoMapBean getBrandUnitVoMap() {
        return brandUnitVoMap;
    }

    public static class ThirdDailySummaryinfoBean {
        private String shopName;
        /**
         * Primitive longs: a JSON null or a missing value leaves 0, never null.
         */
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

        public long getOutDate() {
            return outDate;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        /**
         * Callers must test for null and read the value through Number before using it as a time.
         */
        public Object getCheckTime() {
            return checkTime;
        }

        public String getCheckUser() {
            return checkUser;
        }

        public String getMarketAmount() {
            return marketAmount;
        }

        public String getDailyLog() {
            return dailyLog;
        }
    }

    public static class SalePaywayVoMapBean {
        /**
         * Each group has its own RowsBean, so field names such as qty and amount can repeat across
         * groups.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String payName;
            /**
             * The amount is a string, like the top-level totals.
             */
            private String payAmount;

            public String getPayName() {
                return payName;
            }

            public String getPayAmount() {
                return payAmount;
            }
        }
    }

    public static class PromotionVoMapBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String promotionName;
            private String promotionAmount;

            public String getPromotionName() {
                return promotionName;
            }

            public String getPromotionAmount() {
                return promotionAmount;
            }
        }
    }

    public static class CategoryVoMapBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String categoryName;
            /**
             * Quantity and amount per category are both strings.
             */
            private String qty;
            private String amount;

            public String getCategoryName() {
                return categoryName;
            }

            public String getQty() {
                return qty;
            }

            public String getAmount() {
                return amount;
            }
        }
    }

    public static class BrandVoMapBean {
        /**
         * No typed row bean: Gson fills this list with generic values such as maps for objects,
         * lists, strings and Doubles.
         */
        private List<Object> rows;

        public List<Object> getRows() {
            return rows;
        }
    }

    public static class BrandUnitVoMapBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String brandUnitName;
            private String qty;
            /**
             * Quantity and amount per brand unit are strings, in the same format as the category
             * rows.
             */
            private String amount;

            public String getBrandUnitName() {
                return brandUnitName;
            }

            public String getQty() {
                return qty;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
