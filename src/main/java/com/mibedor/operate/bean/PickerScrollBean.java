/*
 * Holds one picker entry: an employee's name and code, a shop's name and number, and an int type,
 * each with a plain setter and getter.
 */
package com.mibedor.operate.bean;

public class PickerScrollBean {
    private String employeeName;
    private String shopName;
    /**
     * Primitive int, so an unset type reads as 0; the bean gives no meaning to particular values.
     */
    private int type;
    private String shopNo;

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    /**
     * Declared after its accessors, which Java allows; it is null until setEmployeeCode is called.
     */
    private String employeeCode;

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShopNo(String shopNo) {
        this.shopNo = shopNo;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getShopName() {
        return shopName;
    }

    public int getType() {
        return type;
    }

    public String getShopNo() {
        return shopNo;
    }

}
