/*
 * Builds a ticket by copying fixed keys out of a JSONObject in the constructor, then exposes them
 * through getters. Every scalar is read with optString, so a missing key becomes "" rather than
 * null and a number becomes its text, for example totalQty 3 turns into "3". The nested detail
 * array is walked in order and each element becomes a RetailPubPrivatePrintDtlDto, so the list
 * keeps the same order as the JSON array.
 */
package com.mibedor.operate.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JD (Daojia) order ticket, read from the page's JSON with the keys named as the fields.
 */
public class PrintJDTicketBean {
    private String thirdThreeLevelChannelName;
    private String thirdOrderNo;
    private String orderTime;
    private String orderPreEndDeliveryTime;
    private String printTime;
    private String orderRemark;
    private String receivingName;
    private String receivingTel;
    private String logisticsName;
    private String expressNo;
    private String pickupDate;
    private String shopNoFrom;
    private String shopNameFrom;
    private String totalQty;
    /**
     * Created at declaration, so the list is never null: it stays empty when the JSON has no
     * detail array.
     */
    private List<RetailPubPrivatePrintDtlDto> retailPubPrivatePrintDtlDtoList = new ArrayList<>();

    /**
     * The argument must be non-null, since the first optString call on it would throw
     * NullPointerException.
     */
    public PrintJDTicketBean(JSONObject jsonObject) {
        thirdThreeLevelChannelName = jsonObject.optString("thirdThreeLevelChannelName");
        thirdOrderNo = jsonObject.optString("thirdOrderNo");
        orderTime = jsonObject.optString("orderTime");
        orderPreEndDeliveryTime = jsonObject.optString("orderPreEndDeliveryTime");
        printTime = jsonObject.optString("printTime");
        orderRemark = jsonObject.optString("orderRemark");
        receivingName = jsonObject.optString("receivingName");
        receivingTel = jsonObject.optString("receivingTel");
        logisticsName = jsonObject.optString("logisticsName");
        expressNo = jsonObject.optString("expressNo");
        pickupDate = jsonObject.optString("pickupDate");
        shopNoFrom = jsonObject.optString("shopNoFrom");
        shopNameFrom = jsonObject.optString("shopNameFrom");
        totalQty = jsonObject.optString("totalQty");
        // optJSONArray gives null both when the key is missing and when the value is not an array;
        // the check keeps the list empty in either case.
        JSONArray array = jsonObject.optJSONArray("retailPubPrivatePrintDtlDtoList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each element has to be a JSON object: optJSONObject returns null otherwise, and
                // the nested constructor then throws on its first optString call.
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

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderPreEndDeliveryTime() {
        return orderPreEndDeliveryTime;
    }

    public String getPrintTime() {
        return printTime;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public String getReceivingName() {
        return receivingName;
    }

    public String getReceivingTel() {
        return receivingTel;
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

    public List<RetailPubPrivatePrintDtlDto> getRetailPubPrivatePrintDtlDtoList() {
        // Returns the field itself, so changes made by the caller show up in this bean.
        return retailPubPrivatePrintDtlDtoList;
    }

    /**
     * Has the same fields as PrintTikTalkTicketBean.RetailPubPrivatePrintDtlDto but is a separate
     * type, so a list of one cannot be passed where the other is expected.
     */
    public static class RetailPubPrivatePrintDtlDto {
        private String itemName;
        private String sizeNo;
        private String qty;

        /**
         * Package-private, so instances come only from ticket parsing within this package; missing
         * keys become "".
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

        /**
         * qty stays text, for example "2"; summing lines means parsing each value and handling "".
         */
        public String getQty() {
            return qty;
        }
    }
}
