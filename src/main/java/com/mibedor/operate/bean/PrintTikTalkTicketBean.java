/*
 * Builds a ticket from a JSONObject by copying fixed keys in the constructor and exposing them
 * through getters. Scalars go through optString, so a missing key becomes "" and a number becomes
 * its text form. Unlike the JD ticket, this one reads fetchCode and has no delivery-deadline,
 * remark or receiver fields. Detail lines are parsed in array order into
 * RetailPubPrivatePrintDtlDto.
 */
package com.mibedor.operate.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Douyin order ticket, read from the page's JSON with the keys named as the fields.
 */
public class PrintTikTalkTicketBean {
    private String thirdThreeLevelChannelName;
    private String thirdOrderNo;
    private String fetchCode;
    private String orderTime;
    private String printTime;
    private String logisticsName;
    private String expressNo;
    private String pickupDate;
    private String shopNoFrom;
    private String shopNameFrom;
    private String totalQty;
    /**
     * Initialised here, so getters never return null; a ticket without details has an empty list.
     */
    private List<RetailPubPrivatePrintDtlDto> retailPubPrivatePrintDtlDtoList = new ArrayList<>();

    /**
     * Throws NullPointerException on a null argument, because the first optString call
     * dereferences it.
     */
    public PrintTikTalkTicketBean(JSONObject jsonObject) {
        thirdThreeLevelChannelName = jsonObject.optString("thirdThreeLevelChannelName");
        thirdOrderNo = jsonObject.optString("thirdOrderNo");
        fetchCode = jsonObject.optString("fetchCode");
        orderTime = jsonObject.optString("orderTime");
        printTime = jsonObject.optString("printTime");
        logisticsName = jsonObject.optString("logisticsName");
        expressNo = jsonObject.optString("expressNo");
        pickupDate = jsonObject.optString("pickupDate");
        shopNoFrom = jsonObject.optString("shopNoFrom");
        shopNameFrom = jsonObject.optString("shopNameFrom");
        totalQty = jsonObject.optString("totalQty");
        // Null for an absent key or a non-array value; either way no lines are added.
        JSONArray array = jsonObject.optJSONArray("retailPubPrivatePrintDtlDtoList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each element must be a JSON object, otherwise optJSONObject returns null and the
                // nested constructor throws.
                retailPubPrivatePrintDtlDtoList.add(new RetailPubPrivatePrintDtlDto(array.optJSONObject(i)));
            }
        }
    }

    public String getThirdThreeLevelChannelName() {
        return thirdThreeLevelChannelName;
    }

    public String getThirdOrderNo() {
        return thirdOrderNo;
    }

    public String getFetchCode() {
        return fetchCode;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPrintTime() {
        return printTime;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public String getShopNoFrom() {
        return shopNoFrom;
    }

    public String getShopNameFrom() {
        return shopNameFrom;
    }

    public String getTotalQty() {
        return totalQty;
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<RetailPubPrivatePrintDtlDto> getRetailPubPrivatePrintDtlDtoList() {
        return retailPubPrivatePrintDtlDtoList;
    }

    /**
     * A distinct type from the JD ticket's nested class even though the fields match.
     */
    public static class RetailPubPrivatePrintDtlDto {
        private String itemName;
        private String sizeNo;
        private String qty;

        /**
         * Reachable only inside this package; keys that are absent become "".
         */
        RetailPubPrivatePrintDtlDto(JSONObject jsonObject) {
            itemName = jsonObject.optString("itemName");
            sizeNo = jsonObject.optString("sizeNo");
            qty = jsonObject.optString("qty");
        }

        public String getItemName() {
            return itemName;
        }

        public String getSizeNo() {
            return sizeNo;
        }

        public String getQty() {
            return qty;
        }
    }
}
