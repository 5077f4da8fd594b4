/*
 * Stores one season row as a mutable entity: key, season number and two int display flags. The
 * full constructor sets every column, and the no-arg constructor with setters fills a row step by
 * step.
 */
package com.mibedor.operate.bean;

/**
 * A catalogue season (greenDAO entity, see SeasonMainDao), one row per seasonNo.
 */
public class SeasonMain {
    /**
     * Boxed, so it can be null, unlike the two flags, which start at 0.
     */
    private Long id;
    private String seasonNo;
    /** 1 shows the double-shoe picture as the shoe thumbnail. */
    private int display2ndImageFlag;
    /** 0 hides the tips button. */
    private int displayTipFlag;

    /**
     * The arguments map one to one, in order, onto id, seasonNo, display2ndImageFlag and
     * displayTipFlag.
     */
    public SeasonMain(Long id, String seasonNo, int display2ndImageFlag, int displayTipFlag) {
        this.id = id;
        this.seasonNo = seasonNo;
        this.display2ndImageFlag = display2ndImageFlag;
        this.displayTipFlag = displayTipFlag;
    }

    /**
     * Both flags stay 0 here, so by the field comments a row built this way hides the tips button
     * until setDisplayTipFlag changes it.
     */
    public SeasonMain() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSeasonNo() {
        return seasonNo;
    }

    public void setSeasonNo(String seasonNo) {
        this.seasonNo = seasonNo;
    }

    public int getDisplay2ndImageFlag() {
        return display2ndImageFlag;
    }

    public void setDisplay2ndImageFlag(int display2ndImageFlag) {
        this.display2ndImageFlag = display2ndImageFlag;
    }

    public int getDisplayTipFlag() {
        return displayTipFlag;
    }

    public void setDisplayTipFlag(int displayTipFlag) {
        this.displayTipFlag = displayTipFlag;
    }
}
