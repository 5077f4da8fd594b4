/*
 * Carries the data for printing one sale ticket: order identity, quantities and money amounts,
 * payment and timing details, shop and mall names, scores, QR code values and gift ticket entries.
 * Most members are plain field-and-accessor pairs that store and return values unchanged; only
 * getAmount and getRemainAmount alter what they return, turning null into zero. The public string
 * constants repeat field names, and TABLE_NAME holds a table name, for code that refers to members
 * or storage by text rather than by accessor. Two static nested classes describe the entries of
 * the QR code and gift ticket lists and can be created without an outer instance.
 */
package com.mibedor.operate.bean;

import java.math.BigDecimal;
import java.util.List;

public class SalePrintDto{
    /** 主键 */
    private Integer id;    
    /** 订单编号 */
    private String orderNo;
    /** 数量 */
    private Integer qty;
    /** price */
    private BigDecimal allAmount;
    /** price */
    private BigDecimal amount;
    /**
     * orderDtls and orderPaywayList are single strings, not lists; this class does not parse them,
     * and their accessors use a lowercase letter after get and set.
     */
    private String orderDtls;
    private String orderPaywayList;
    /**
     * Times such as createTime, payTime and outDate are held as text with no format enforced here.
     */
    private String createTime;
    
    /** vip编号 */
    private String vipNo;
    
    /** shopName */
    private String shopName;

    /***订单支付时间*/
    private String payTime;

    /***订单打印总次数*/
    private Integer printSum;

    /**出库日期（上次） */
    private String outDate;
    /**
     * A primitive boolean, so it reads false until setFfanPay(true) is called.
     */
    private boolean ffanPay;
    /***联营方式*/
    private String  businessTypeStr;

    /***专柜导购*/
    private String assistantName;
    /**基础分数*/
    private Integer baseScore;
    /**产品分数**/
    private Integer proScore;
    /** 赠品信息 */
    private List<GiveOrderTicketList> giveOrderTicketList;
    /**二维码参数**/
    private List<PrintQrCodeListBean> printQrCodeList;

    private String companyName;

    private String topmallName;

    /**
     * giveOrderTicketList is returned and stored by reference, with no copy.
     */
    public List<GiveOrderTicketList> getGiveOrderTicketList() {
        return giveOrderTicketList;
    }

    public void setGiveOrderTicketList(List<GiveOrderTicketList> giveOrderTicketList) {
        this.giveOrderTicketList = giveOrderTicketList;
    }

    /**百货名称*/
    private String wildcardName;
    private String marketTicketNo;
    private String qrcode;
    /** 剩余金额，为空时按0处理 */
    private BigDecimal remainAmount;

    private BigDecimal ffanSubsidyAmount;
    /**专柜折扣金额*/
    private BigDecimal merchantDiscountAmount;
    /**实际支付金额*/
    private BigDecimal paidAmount;

    private String merchantOrderId;

    private String printLogo;

    /**
     * remark and shopMainBrandListStr are single strings; the brand list is kept as text, not as a
     * List.
     */
    private String remark;
    
    /** 主营品牌列表 */
    private String shopMainBrandListStr;
    
    /**
     * These constants spell field names of this class exactly, e.g. ASSISTANT_NAME matches the
     * assistantName field, so a renamed field no longer matches its constant unless both change
     * together.
     */
    public static final String ASSISTANT_NAME = "assistantName";
    public static final String OUT_DATE = "outDate";
    
    
    
    public String getShopMainBrandListStr() {
        return shopMainBrandListStr;
    }

    public void setShopMainBrandListStr(String shopMainBrandListStr) {
        this.shopMainBrandListStr = shopMainBrandListStr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Returns the boxed value, which is null while qty is unset; unboxing that null into an int
     * throws NullPointerException, and the same holds for id, printSum, baseScore and proScore.
     */
    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    /**
     * Returns a fresh zero when the field is null, so callers can add or compare without a null
     * check, while the field itself stays null; the zero has scale 0, so compareTo against 0.00
     * gives 0 but equals gives false.
     */
    public BigDecimal getRemainAmount() {
        if (null == remainAmount)
        {
            return new BigDecimal(0);
        }
        return remainAmount;
    }
    
    public void setRemainAmount(BigDecimal remainAmount) {
        this.remainAmount = remainAmount;
    }
    /**
     * No fallback here: an unset allAmount comes back as null, unlike amount and remainAmount.
     */
    public BigDecimal getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(BigDecimal allAmount) {
        this.allAmount = allAmount;
    }

    /**
     * Same null-to-zero rule as getRemainAmount: with amount unset, getAmount().add(new
     * BigDecimal("5")) yields 5, and each call makes a new zero object.
     */
    public BigDecimal getAmount() {
        if (null == amount)
        {
            return new BigDecimal(0);
        }
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getorderDtls() {
        return orderDtls;
    }

    public void setorderDtls(String orderDtls) {
        this.orderDtls = orderDtls;
    }

    public String getorderPaywayList() {
        return orderPaywayList;
    }

    public void setorderPaywayList(String orderPaywayList) {
        this.orderPaywayList = orderPaywayList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public Integer getprintSum() {
        return printSum;
    }

    public void setprintSum(Integer printSum) {
        this.printSum = printSum;
    }

    public String getOutDate() {
        return outDate;
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }

    public String getBusinessTypeStr() {
        return businessTypeStr;
    }

    public void setBusinessTypeStr(String businessTypeStr) {
        this.businessTypeStr = businessTypeStr;
    }

    public String getAssistantName() {
        return assistantName;
    }

    public void setAssistantName(String assistantName) {
        this.assistantName = assistantName;
    }

    public String getVipNo() {
        return vipNo;
    }

    public void setVipNo(String vipNo) {
        this.vipNo = vipNo;
    }
    
    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
    public String getCompanyName() {
        return companyName;
    }
    
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * baseScore and proScore are independent; no total score is computed from them.
     */
    public Integer getBaseScore() {
        return baseScore;
    }

    public void setBaseScore(Integer baseScore) {
        this.baseScore = baseScore;
    }

    public Integer getProScore() {
        return proScore;
    }

    public void setProScore(Integer proScore) {
        this.proScore = proScore;
    }

    public String getWildcardName() {
        return wildcardName;
    }

    public void setWildcardName(String wildcardName) {
        this.wildcardName = wildcardName;
    }

	public String getMarketTicketNo() {
		return marketTicketNo;
	}

	public void setMarketTicketNo(String marketTicketNo) {
		this.marketTicketNo = marketTicketNo;
	}

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public BigDecimal getFfanSubsidyAmount() {
        return ffanSubsidyAmount;
    }

    public void setFfanSubsidyAmount(BigDecimal ffanSubsidyAmount) {
        this.ffanSubsidyAmount = ffanSubsidyAmount;
    }

    public BigDecimal getMerchantDiscountAmount() {
        return merchantDiscountAmount;
    }

    public void setMerchantDiscountAmount(BigDecimal merchantDiscountAmount) {
        this.merchantDiscountAmount = merchantDiscountAmount;
    }

    public BigDecimal getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(BigDecimal paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getMerchantOrderId() {
        return merchantOrderId;
    }

    public void setMerchantOrderId(String merchantOrderId) {
        this.merchantOrderId = merchantOrderId;
    }

    public String getPrintLogo() {
        return printLogo;
    }

    public void setPrintLogo(String printLogo) {
        this.printLogo = printLogo;
    }

    /**
     * Uses the is prefix, the JavaBeans form for a primitive boolean property.
     */
    public boolean isFfanPay() {
        return ffanPay;
    }

    public void setFfanPay(boolean ffanPay) {
        this.ffanPay = ffanPay;
    }
    /**
     * Declared among the accessors; Java allows instance fields anywhere in the class body, and
     * since these have no initializers their position has no effect on behaviour.
     */
    private String merchantCardNo;

    public String getMerchantCardNo() {
        return merchantCardNo;
    }

    public void setMerchantCardNo(String merchantCardNo) {
        this.merchantCardNo = merchantCardNo;
    }

    public String getTopmallNo() {
        return topmallNo;
    }

    public void setTopmallNo(String topmallNo) {
        this.topmallNo = topmallNo;
    }

    public String getTopmallName() {
        return topmallName;
    }

    public void setTopmallName(String topmallName) {
        this.topmallName = topmallName;
    }

    /**
     * Backs getTopmallNo and setTopmallNo above; declaration order does not matter for this field.
     */
    private String topmallNo;

    /** 吊牌金额 */
    private BigDecimal tagPriceAmount;
    /** 零售价 */
    private  BigDecimal salePriceAmount;

    public BigDecimal getTagPriceAmount() {
        return tagPriceAmount;
    }

    public void setTagPriceAmount(BigDecimal tagPriceAmount) {
        this.tagPriceAmount = tagPriceAmount;
    }

    public BigDecimal getSalePriceAmount() {
        return salePriceAmount;
    }

    public void setSalePriceAmount(BigDecimal salePriceAmount) {
        this.salePriceAmount = salePriceAmount;
    }

    /**
     * ID through REMAIN_AMOUNT name a subset of the fields by their exact spelling; ORDER_DELS
     * holds the text orderDtls.
     */
    public static final String ID = "id";

    public static final String ORDER_NO="orderNo";

    public static final String QTY = "qty";

    public static final String AMOUNT = "amount";

    public static final String ALL_AMOUNT = "allAmount";

    public static final String ORDER_DELS = "orderDtls";

    public static final String ORDER_PAYWAY_LIST = "orderPaywayList";

    public static final String CREATE_TIME = "createTime";

    public static final String VIP_NO = "vipNo";

    public static final String SHOP_NAME = "shopName";

    public static final String PAY_TIME = "payTime";

    public static final String PRINT_SUM = "printSum";

    public static final String BUSINESS_TYPESTR = "businessTypeStr";

    public static final String REMAIN_AMOUNT = "remainAmount";

    /**
     * Names a table rather than a field, unlike the constants around it.
     */
    public static final String TABLE_NAME="sale_print";

    /**
     * Static and not part of any instance's state; getSerialVersionUID simply returns this value,
     * 1.
     */
    private static final long serialVersionUID = 1L;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getDianziQrCode() {
        return dianziQrCode;
    }

    public void setDianziQrCode(String dianziQrCode) {
        this.dianziQrCode = dianziQrCode;
    }

    /**
     * dianziQrCode is a separate string from qrcode and from the printQrCodeList entries; nothing
     * here links the three.
     */
    private String dianziQrCode;

    /**唯码**/
    private String randomCode;

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    /**老单号**/
    private String oldOrderNo;

    public String getOldOrderNo() {
        return oldOrderNo;
    }

    public void setOldOrderNo(String oldOrderNo) {
        this.oldOrderNo = oldOrderNo;
    }
    /***附件*/
    private BigDecimal partsAmount;

    public BigDecimal getPartsAmount() {
        return partsAmount;
    }

    public void setPartsAmount(BigDecimal partsAmount) {
        this.partsAmount = partsAmount;
    }
    /**
     * Returns the stored list reference itself, so changes made through it alter this object; null
     * until set.
     */
    public List<PrintQrCodeListBean> getPrintQrCodeList() {
        return printQrCodeList;
    }

    public void setPrintQrCodeList(List<PrintQrCodeListBean> printQrCodeList) {
        this.printQrCodeList = printQrCodeList;
    }

    /**
     * Static nested, so entries can be built with new SalePrintDto.PrintQrCodeListBean() and no
     * enclosing instance; each holds one name and value string pair.
     */
    public static class PrintQrCodeListBean {
        /**二维码名称**/
        private String name;
        /***二维码参数值*/
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Static nested entry type of giveOrderTicketList; each entry carries three independent
     * strings, str1, str2 and ticketCode, with no check that any is set.
     */
    public static class GiveOrderTicketList {
        private String str1;
        private String str2;
        /*** ticketCode*/
        private String ticketCode;

        public String getTicketCode() {
            return ticketCode;
        }

        public void setTicketCode(String ticketCode) {
            this.ticketCode = ticketCode;
        }
        public String getStr1() {
            return str1;
        }

        public void setStr1(String str1) {
            this.str1 = str1;
        }

        public String getStr2() {
            return str2;
        }

        public void setStr2(String str2) {
            this.str2 = str2;
        }
    }
}
