/*
 * Builds, from one JSON object, the data for printing a transfer bill: print details, a flattened
 * category summary, a size table, the bill header fields and a list of item lines. The constructor
 * does all the parsing in a fixed order. The size table is read before the item lines because each
 * TransferDtlInfo uses it to turn positional quantity keys v1, v2, … into size numbers. After
 * construction the object is only read through getters, which hand out the internal map and list
 * directly.
 */
package com.mibedor.operate.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrintTransferBillBean {

    /**
     * Maps each size group (sizeKind) to its size numbers in JSON order. Position i in a list
     * matches key v(i+1) of an item line.
     */
    private Map<String, List<String>> sizeInfo = new HashMap<>();
    /**
     * optInt yields 0 when the key is missing or not numeric.
     */
    private int kindMaxCount;//款号最大数量
    private String printer;//打印人
    private String printTime;//打印时间
    private String sumTotal;//汇总
    /**
     * Flattened into one string of "name:qty;" pairs rather than kept as a list.
     */
    private String categoryCountList;//分类信息（品类名称+汇总数量）
    private List<TransferDtlInfo> dtlList = new ArrayList<>();
    //调拨单信息
    private String billNo;//调拨单号
    private String shopNameFrom;//发货方
    private String shopNoFrom;//发货方编号
    private String storeName;//收货方
    private String storeNo;//收货方编号
    private String sendOutDate;//商铺发货日期     bill: sendOutDate
    private String stockInDate;//商店收货日期    bill: stockInDate
    private String orderUnitNameFrom;//商店发货人     bill: orderUnitNameFrom
    private String orderUnitName;//商店收货人        bill: orderUnitName
    private String createUser;//创建人      bill: createUser
    private String createTime;//创建日期
    private String outAuditor;//出库审核人       bill: outAuditor
    private String outAuditTime;//出库审核人日期      bill: outAuditTime
    private String inAuditor;//入库审核人         bill: inAuditor
    private String inAuditTime;//入库审核人日期      bill: inAuditTime
    private String statusName;//状态         bill: statusName
    private String transportCompany;//物流公司   bill: transportCompany
    private String addressFrom;//发货地址      bill:addressFrom
    private String address;//收货地址           bill:address
    private String telephone;//联系方式        bill:telephone
    private String sendOutRemark;//发货备注        bill:sendOutRemark

    /**
     * The sizeInfo, bill and dtlList members must be present. The opt methods return null for
     * missing keys, and the code dereferences their results directly, so a missing member ends in
     * a NullPointerException.
     */
    public PrintTransferBillBean(JSONObject jsonObject) throws Exception {
        try {
            kindMaxCount = jsonObject.optInt("kindMaxCount");
            printer = jsonObject.optString("printer");
            printTime = jsonObject.optString("printTime");
            sumTotal = jsonObject.optString("sumTotal");

            JSONArray categoryArray = jsonObject.optJSONArray("categoryCountList");
            // Started as "" so the concatenation below does not begin with the text "null". For
            // example, entries {categoryName A, sendOutQtys 3} and {categoryName B, sendOutQtys 5}
            // give "A:3;B:5;", with the trailing semicolon kept. A missing or empty array leaves
            // "".
            categoryCountList = "";
            if (categoryArray != null) {
                for (int i = 0; i < categoryArray.length(); i++) {
                    categoryCountList += categoryArray.getJSONObject(i).optString("categoryName") + ":" + categoryArray.getJSONObject(i).optString("sendOutQtys") + ";";
                }
            }

            sizeInfo = new HashMap<>();//码数信息
            JSONObject sizeInfoJO = jsonObject.optJSONObject("sizeInfo");
            // Each value under sizeInfo must be an array. Its elements are copied in order into a
            // new list, which keeps the size order that TransferDtlInfo relies on.
            Iterator<String> sizeInfoKeys = sizeInfoJO.keys();
            while (sizeInfoKeys.hasNext()) {
                String key = sizeInfoKeys.next();
                JSONArray array = sizeInfoJO.optJSONArray(key);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
                sizeInfo.put(key, list);
            }

            //调拨单数据
            JSONObject bill = jsonObject.optJSONObject("bill");
            // optString gives "" for a missing key whether or not a "" default is passed, so the
            // fields below behave the same when a key is absent. A key holding JSON null yields
            // the text "null" instead.
            billNo = bill.optString("billNo");//调拨单号
            shopNameFrom = bill.optString("shopNameFrom");//发货方
            shopNoFrom = bill.optString("shopNoFrom");//发货方编号
            storeName = bill.optString("storeName");//收货方
            storeNo = bill.optString("storeNo");//收货方编号
            sendOutDate = bill.optString("sendOutDate", "");//商铺发货日期     bill: sendOutDate
            stockInDate = bill.optString("stockInDate", "");//商店收货日期    bill: stockInDate
            orderUnitNameFrom = bill.optString("orderUnitNameFrom", "");//商店发货人     bill: orderUnitNameFrom
            orderUnitName = bill.optString("orderUnitName", "");//商店收货人        bill: orderUnitName
            createUser = bill.optString("createUser", "");//创建人      bill: createUser
            createTime = bill.optString("createTime", "");//创建日期
            outAuditor = bill.optString("outAuditor", "");//出库审核人       bill: outAuditor
            outAuditTime = bill.optString("outAuditTime", "");//出库审核人日期      bill: outAuditTime
            inAuditor = bill.optString("inAuditor");//入库审核人         bill: inAuditor
            inAuditTime = bill.optString("inAuditTime", "");//入库审核人日期      bill: inAuditTime
            statusName = bill.optString("statusName", "");//状态         bill: statusName
            transportCompany = bill.optString("transportCompany", "");//物流公司   bill: transportCompany
            addressFrom = bill.optString("addressFrom", "");//发货地址      bill:addressFrom
            address = bill.optString("address", "");//收货地址           bill:address
            telephone = bill.optString("telephone", "");//联系方式        bill:telephone
            sendOutRemark = bill.optString("sendOutRemark", "");//发货备注        bill:sendOutRemark

            //dtlInfo
            JSONArray billInfo = jsonObject.optJSONArray("dtlList");
            // Every line is built with the same sizeInfo map, and the lines keep the order of the
            // dtlList array.
            dtlList = new ArrayList<>();
            for (int i = 0; i < billInfo.length(); i++) {
                TransferDtlInfo dtl = new TransferDtlInfo(billInfo.getJSONObject(i), sizeInfo);
                dtlList.add(dtl);
            }
        } catch (Exception e) {
            // The stack trace is printed and the same exception rethrown, so callers still see the
            // failure and never receive a half-built bean.
            e.printStackTrace();
            throw e;
        }
    }

    //返回 "" 可以防止出现"null"的情况
    private String optStringNoNull(JSONObject jo, String key) {
        if (jo.isNull(key)) return "";
        return jo.optString(key, "");
    }

    public Map<String, List<String>> getSizeInfo() {
        return sizeInfo;
    }

    public int getKindMaxCount() {
        return kindMaxCount;
    }

    public String getOutAuditTime() {
        return outAuditTime;
    }

    public String getSendOutRemark() {
        return sendOutRemark;
    }

    public String getCategoryCountList() {
        return categoryCountList;
    }

    public String getPrinter() {
        return printer;
    }

    public String getPrintTime() {
        return printTime;
    }

    public String getSumTotal() {
        return sumTotal;
    }


    public String getBillNo() {
        return billNo;
    }

    public String getShopNameFrom() {
        return shopNameFrom;
    }

    public String getShopNoFrom() {
        return shopNoFrom;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public String getSendOutDate() {
        return sendOutDate;
    }

    public String getStockInDate() {
        return stockInDate;
    }

    public String getOrderUnitNameFrom() {
        return orderUnitNameFrom;
    }

    public String getOrderUnitName() {
        return orderUnitName;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOutAuditor() {
        return outAuditor;
    }

    public String getInAuditor() {
        return inAuditor;
    }

    public String getInAuditTime() {
        return inAuditTime;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getTransportCompany() {
        return transportCompany;
    }

    public String getAddressFrom() {
        return addressFrom;
    }

    public String getAddress() {
        return address;
    }

    public String getTelephone() {
        return telephone;
    }

    public List<TransferDtlInfo> getDtlList() {
        return dtlList;
    }


    public class TransferDtlInfo {
        //billInfo
        private String itemCode;//款号
        private String itemName;//款名称
        private String brandName;//品牌名称
        private String quotePrice;//吊牌价
        private String boxNo;//箱号
        private String sizeKind;//码组
        private String totalQty;//款号数量
        private Map<String, String> sizeNoQty = new HashMap<>();//码号、数量信息


        public TransferDtlInfo(JSONObject jsonObject, Map<String, List<String>> sizeInfo) {
            // A null line leaves every field null and sizeNoQty as the empty map from its
            // initializer.
            if (jsonObject == null) return;
            itemCode = jsonObject.optString("itemCode");
            itemName = jsonObject.optString("itemName");
            brandName = jsonObject.optString("brandName");
            quotePrice = jsonObject.optString("quotePrice", "");
            boxNo = jsonObject.optString("boxNo", "");
            sizeKind = jsonObject.optString("sizeKind", "");
            totalQty = jsonObject.optString("totalQty");

            sizeNoQty = new HashMap<>();

            // The line's sizeKind must be a key of sizeInfo; otherwise the lookup returns null and
            // the loop throws a NullPointerException. The list length decides how many v keys are
            // read, so any v key past it is ignored.
            List<String> sizeNoList = sizeInfo.get(sizeKind);
            for (int i = 0; i < sizeNoList.size(); i++) {
                //按码号顺序选取 v1、v2… 的数据导入
                String value = jsonObject.optString("v" + (i + 1));
                // TextUtils.isEmpty is true for null and "", and optString returns "" for a
                // missing key, so an absent or empty quantity adds no map entry.
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                // HashMap keeps no order, so printing sizes in order means walking the sizeInfo
                // list and looking each size up here.
                sizeNoQty.put(sizeNoList.get(i), value);
            }
        }

        public String getItemCode() {
            return itemCode;
        }

        public String getItemName() {
            return itemName;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getQuotePrice() {
            return quotePrice;
        }

        public String getBoxNo() {
            return boxNo;
        }

        public String getSizeKind() {
            return sizeKind;
        }

        public String getTotalQty() {
            return totalQty;
        }

        public Map<String, String> getSizeNoQty() {
            return sizeNoQty;
        }
    }
}
