/*
 * Holds one tag to print as read-only fields set by the parser. The print code takes the label
 * text from the Strings and repeats the tag count times.
 */
package com.mibedor.operate.bean;

/**
 * One goods tag to print; count is the number of copies.
 */
public class GoodTagBean {
    private String barcode;
    private String colorName;
    /**
     * Defaults to 0 when the key is absent, so a loop that prints count copies then prints none;
     * nothing here rejects negatives.
     */
    private int count;
    private String itemCode;
    private String itemName;
    private String mainqdb;
    private String printRemark;
    /**
     * Held as plain text; nothing here checks that it is a well-formed URL.
     */
    private String qrCodeUrl;
    private String shopNo;
    private String sizeNo;
    private String styleNo;

    public String getBarcode() {
        return barcode;
    }

    public String getColorName() {
        return colorName;
    }

    public int getCount() {
        return count;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public String getMainqdb() {
        return mainqdb;
    }

    public String getPrintRemark() {
        return printRemark;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getShopNo() {
        return shopNo;
    }

    public String getSizeNo() {
        return sizeNo;
    }

    public String getStyleNo() {
        return styleNo;
    }
}
