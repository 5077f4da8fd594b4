package com.mibedor.operate.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One line of a picking list, read from the page's JSON with the keys named as the fields.
 * storageList is empty when the line has no storage places.
 */
public class PrintPickingListBean {
    private String brandNo;
    private String itemCode;
    private String sizeNo;
    private String qty;
    private List<String> storageList = new ArrayList<>();

    public PrintPickingListBean(JSONObject jsonObject) {
        brandNo = jsonObject.optString("brandNo");
        itemCode = jsonObject.optString("itemCode");
        sizeNo = jsonObject.optString("sizeNo");
        qty = jsonObject.optString("qty");
        JSONArray array = jsonObject.optJSONArray("storageList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                storageList.add(array.optString(i));
            }
        }
    }

    public String getBrandNo() {
        return brandNo;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getSizeNo() {
        return sizeNo;
    }

    public String getQty() {
        return qty;
    }

    public List<String> getStorageList() {
        return storageList;
    }
}
