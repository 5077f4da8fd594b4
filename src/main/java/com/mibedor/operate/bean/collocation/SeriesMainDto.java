/*
 * Holds one SERIES_MAIN row, filled by CollocationDao.query through Gson field names. Only
 * getStylesShoes calls setShoes, so series from getShoeStyles keep shoes null.
 */
package com.mibedor.operate.bean.collocation;

import java.util.List;

/**
 * A shoe series (style) with its shoes. Read by CollocationDao.
 */
public class SeriesMainDto {
    private String seriesNo;
    private String seriesName;
    private List<ShoeMainDto> shoes;

    public String getSeriesNo() {
        return seriesNo;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public List<ShoeMainDto> getShoes() {
        return shoes;
    }

    public void setShoes(List<ShoeMainDto> shoes) {
        this.shoes = shoes;
    }
}
