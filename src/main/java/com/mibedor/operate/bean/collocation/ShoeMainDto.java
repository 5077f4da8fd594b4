/*
 * Holds one SHOE_MAIN row, which CollocationDao.query maps from column names to these fields
 * through Gson. seriesNo links the item to a SeriesMainDto, and getStylesShoes uses it to group
 * items under their series.
 */
package com.mibedor.operate.bean.collocation;

import java.io.Serializable;

/**
 * An item (shoe or bag). Read by CollocationDao.
 */
public class ShoeMainDto implements Serializable {
    private String itemCode;
    private String seriesNo;
    /** Files in item/. */
    private String singleShoePic;
    private String doubleShoePic;

    public String getItemCode() {
        return itemCode;
    }

    public String getSeriesNo() {
        return seriesNo;
    }

    public String getSingleShoePic() {
        return singleShoePic;
    }

    public String getDoubleShoePic() {
        return doubleShoePic;
    }
}
