package com.mibedor.operate.bean.collocation;

import java.io.Serializable;

/**
 * A collocation (match): a main shoe, an optional bag and its pictures. Read by CollocationDao.
 */
public class CollocationMainDto implements Serializable {
    private String matchNo;
    /** Item code of the main shoe. */
    private String shoeCode;
    /** "", "1" or "null" means no bag. */
    private String bagCode;
    /** File in collocation/ and collocation-small/. */
    private String matchCoverPic;
    /** File in collocation-tips/. */
    private String tipsPic;
    /** 0 normal; otherwise the shoes button hides; 2 also hides the shoe and bag icons. */
    private int mainType;

    public String getMatchNo() {
        return matchNo;
    }

    public String getShoeCode() {
        return shoeCode;
    }

    public String getBagCode() {
        return bagCode;
    }

    public String getMatchCoverPic() {
        return matchCoverPic;
    }

    public String getTipsPic() {
        return tipsPic;
    }

    public int getMainType() {
        return mainType;
    }
}
