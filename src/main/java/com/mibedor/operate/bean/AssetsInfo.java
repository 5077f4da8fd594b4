/*
 * Holds one fixed-asset record as twenty-five String properties, each with one public setter and
 * one public getter and no other logic. Only the implicit no-argument constructor exists, so a new
 * instance starts with every field null and is filled by setter calls in any order. No setter
 * checks, trims or converts its input, and no getter supplies a default, so whatever was last set,
 * including null or an empty string, is returned unchanged.
 */
package com.mibedor.operate.bean;

/**
 * equals, hashCode and toString are not overridden, so two instances holding identical values are
 * unequal under equals and print in the default Object form.
 */
public class AssetsInfo {

	// 部门代码
	private String deptCode;
	// 所属一级公司
	private String company;
	// 卡片编码
	private String assetsCode;
	// 资产名称
	private String assetsName;
	// 资产类别
	private String assetsType;
	// 资产分类
	private String assetsSort;
	// 会计帐套
	private String accountsInOut;
	// 所属公司
	private String assetsBelong;
	// 品牌
	private String assetsBrand;
	// 使用部门
	private String userDept;
	// 使用人
	private String assetsUser;
	// 使用人工号
	private String assetsUserCode;
	// 入库时间
	private String instoreDate;
	// 管理类型
	private String manageType;
	// 库房地点
	private String keepArea;
	// 资产编号
	private String assetsNum;
	// 资产状态
	private String assetsStatus;
	// 经营地区
	private String area;
	// 店铺代码
	private String storeCode;
	// 使用时间
	private String useDate;
	// 是否成套
	private String isStandard;
	// 规格
	private String assetsSpecification;
	// 管理日期
	private String manageDate;
	// 负责人(签核人)
	private String chargeSub;
	// 型号
	private String assetsModel;

	/**
	 * Setters do not return this, so they cannot be chained; each call only replaces the one field
	 * it names, and the order of calls does not matter.
	 */
	public void setAssetsBelong(final String assetsBelong) {
		this.assetsBelong = assetsBelong;
	}

	/**
	 * instoreDate, useDate and manageDate are plain Strings, so any format, or text that is no
	 * date at all, is stored as given; sorting or comparing them by time needs parsing by the
	 * caller.
	 */
	public void setInstoreDate(final String instoreDate) {
		this.instoreDate = instoreDate;
	}

	public void setAssetsSpecification(final String assetsSpecification) {
		this.assetsSpecification = assetsSpecification;
	}

	public void setManageDate(final String manageDate) {
		this.manageDate = manageDate;
	}

	public void setAccountsInOut(final String accountsInOut) {
		this.accountsInOut = accountsInOut;
	}

	/**
	 * assetsUser and assetsUserCode are independent fields; changing one leaves the other as it
	 * was, so a caller replacing the user must set both to keep them matching.
	 */
	public void setAssetsUser(final String assetsUser) {
		this.assetsUser = assetsUser;
	}

	public void setManageType(final String manageType) {
		this.manageType = manageType;
	}

	public void setAssetsName(final String assetsName) {
		this.assetsName = assetsName;
	}

	public void setAssetsUserCode(final String assetsUserCode) {
		this.assetsUserCode = assetsUserCode;
	}

	public void setCompany(final String company) {
		this.company = company;
	}

	public void setAssetsModel(final String assetsModel) {
		this.assetsModel = assetsModel;
	}

	public void setArea(final String area) {
		this.area = area;
	}

	public void setAssetsType(final String assetsType) {
		this.assetsType = assetsType;
	}

	public void setAssetsStatus(final String assetsStatus) {
		this.assetsStatus = assetsStatus;
	}

	public void setKeepArea(final String keepArea) {
		this.keepArea = keepArea;
	}

	public void setAssetsBrand(final String assetsBrand) {
		this.assetsBrand = assetsBrand;
	}

	public void setAssetsCode(final String assetsCode) {
		this.assetsCode = assetsCode;
	}

	public void setUserDept(final String userDept) {
		this.userDept = userDept;
	}

	public void setAssetsNum(final String assetsNum) {
		this.assetsNum = assetsNum;
	}

	/**
	 * isStandard holds text rather than a boolean, so it may be null or any string, and nothing
	 * here maps it to true or false.
	 */
	public void setIsStandard(final String isStandard) {
		this.isStandard = isStandard;
	}

	public void setUseDate(final String useDate) {
		this.useDate = useDate;
	}

	public void setChargeSub(final String chargeSub) {
		this.chargeSub = chargeSub;
	}

	public void setAssetsSort(final String assetsSort) {
		this.assetsSort = assetsSort;
	}

	/**
	 * deptCode and userDept are stored separately with no link kept between them.
	 */
	public void setDeptCode(final String deptCode) {
		this.deptCode = deptCode;
	}

	public void setStoreCode(final String storeCode) {
		this.storeCode = storeCode;
	}

	/**
	 * Getters return the stored reference directly; a field never set yields null, so display or
	 * comparison code must handle null itself.
	 */
	public String getAssetsBelong() {
		return assetsBelong;
	}

	public String getInstoreDate() {
		return instoreDate;
	}

	public String getAssetsSpecification() {
		return assetsSpecification;
	}

	public String getManageDate() {
		return manageDate;
	}

	public String getAccountsInOut() {
		return accountsInOut;
	}

	public String getAssetsUser() {
		return assetsUser;
	}

	public String getManageType() {
		return manageType;
	}

	public String getAssetsName() {
		return assetsName;
	}

	public String getAssetsUserCode() {
		return assetsUserCode;
	}

	public String getCompany() {
		return company;
	}

	public String getAssetsModel() {
		return assetsModel;
	}

	public String getArea() {
		return area;
	}

	public String getAssetsType() {
		return assetsType;
	}

	public String getAssetsStatus() {
		return assetsStatus;
	}

	public String getKeepArea() {
		return keepArea;
	}

	public String getAssetsBrand() {
		return assetsBrand;
	}

	public String getAssetsCode() {
		return assetsCode;
	}

	public String getUserDept() {
		return userDept;
	}

	public String getAssetsNum() {
		return assetsNum;
	}

	public String getIsStandard() {
		return isStandard;
	}

	public String getUseDate() {
		return useDate;
	}

	public String getChargeSub() {
		return chargeSub;
	}

	public String getAssetsSort() {
		return assetsSort;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public String getStoreCode() {
		return storeCode;
	}

}
