/*
 * Carries the details of one bank card electronic voucher as nineteen String properties, each with
 * a plain getter and setter. Amounts, dates and times are all text, so nothing is parsed, rounded
 * or validated here, and a new instance has every field null until its setter runs.
 */
package com.mibedor.operate.bean;

/**
 * 银行电子凭证信息传输bean
 */
public class BankElcvoucherDto {
    
    private String baseCurrCode;      // 币种
    private String mchntName;        // 商户名称
    private String merchantCode;     // 商户号
    private String terminalCode;     // 终端号
    private String merchantOrderId;  //商户订单号
    private String orderId;          // 订单号
    /**
     * Kept as an opaque String like its neighbours; the class attaches no format or check to it.
     */
    private String issInstCode;
    private String bankCardNo;       // 卡号
    private String dealType;         // 消费类型
    private String originalSystemTraceNum;  //凭证号
    private String originalBatchNo; //批次号
    private String retrievalRefNum;  // 参考号
    /**
     * transactionAmount, totalDiscountAmount and amount are independent Strings: nothing here
     * derives the charged amount from the other two, so a caller needing them consistent must set
     * all three, and any arithmetic or comparison first requires parsing each value.
     */
    private String transactionAmount; // 原金额
    private String totalDiscountAmount; // 优惠金额
    private String amount;           // 实际扣款金额
    private String rawPromotionListAcqCode; // 活动编码
    private String rawPromotionListChannelCode; // 优惠活动的 发卡机构代码
    /**
     * Date and time sit in two separate Strings, so code building one timestamp must read both and
     * join them itself.
     */
    private String transactionDateWithYear;// 交易日期
    private String transactionTime; // 交易时间
    
	/**
	 * Each getter returns its field exactly as stored, null until the matching setter has been
	 * called.
	 */
	public String getBaseCurrCode() {
		return baseCurrCode;
	}
	/**
	 * Setters accept null and empty text and return nothing, so calls cannot be chained and each
	 * simply overwrites the earlier value.
	 */
	public void setBaseCurrCode(String baseCurrCode) {
		this.baseCurrCode = baseCurrCode;
	}
	public String getMchntName() {
		return mchntName;
	}
	public void setMchntName(String mchntName) {
		this.mchntName = mchntName;
	}
	public String getMerchantCode() {
		return merchantCode;
	}
	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}
	public String getTerminalCode() {
		return terminalCode;
	}
	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}
	public String getMerchantOrderId() {
		return merchantOrderId;
	}
	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getIssInstCode() {
		return issInstCode;
	}
	public void setIssInstCode(String issInstCode) {
		this.issInstCode = issInstCode;
	}
	public String getBankCardNo() {
		return bankCardNo;
	}
	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
	public String getDealType() {
		return dealType;
	}
	public void setDealType(String dealType) {
		this.dealType = dealType;
	}
	public String getOriginalSystemTraceNum() {
		return originalSystemTraceNum;
	}
	public void setOriginalSystemTraceNum(String originalSystemTraceNum) {
		this.originalSystemTraceNum = originalSystemTraceNum;
	}
	public String getOriginalBatchNo() {
		return originalBatchNo;
	}
	public void setOriginalBatchNo(String originalBatchNo) {
		this.originalBatchNo = originalBatchNo;
	}
	public String getRetrievalRefNum() {
		return retrievalRefNum;
	}
	public void setRetrievalRefNum(String retrievalRefNum) {
		this.retrievalRefNum = retrievalRefNum;
	}
	public String getTransactionAmount() {
		return transactionAmount;
	}
	public void setTransactionAmount(String transactionAmount) {
		this.transactionAmount = transactionAmount;
	}
	public String getTotalDiscountAmount() {
		return totalDiscountAmount;
	}
	public void setTotalDiscountAmount(String totalDiscountAmount) {
		this.totalDiscountAmount = totalDiscountAmount;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getRawPromotionListAcqCode() {
		return rawPromotionListAcqCode;
	}
	public void setRawPromotionListAcqCode(String rawPromotionListAcqCode) {
		this.rawPromotionListAcqCode = rawPromotionListAcqCode;
	}
	public String getTransactionDateWithYear() {
		return transactionDateWithYear;
	}
	public void setTransactionDateWithYear(String transactionDateWithYear) {
		this.transactionDateWithYear = transactionDateWithYear;
	}
	public String getTransactionTime() {
		return transactionTime;
	}
	public void setTransactionTime(String transactionTime) {
		this.transactionTime = transactionTime;
	}
	/**
	 * The accessors for rawPromotionListChannelCode follow the date and time ones rather than
	 * sitting beside rawPromotionListAcqCode; the two promotion codes are still set and read
	 * independently.
	 */
	public String getRawPromotionListChannelCode() {
		return rawPromotionListChannelCode;
	}
	public void setRawPromotionListChannelCode(String rawPromotionListChannelCode) {
		this.rawPromotionListChannelCode = rawPromotionListChannelCode;
	}

	
}
