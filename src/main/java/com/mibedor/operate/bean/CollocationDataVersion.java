/*
 * Holds, for one season code and id, eleven nullable Integer version numbers: new and local
 * versions of the data and of the pictures, plus versions for occasion, collocation, series and
 * shoe records and for the relations between them. An instance is filled either at once through
 * the thirteen-argument constructor or field by field after the no-argument one. The class only
 * stores these numbers and never compares a new version with its local one, so deciding whether
 * anything must be refreshed is left to its callers.
 */
package com.mibedor.operate.bean;

public class CollocationDataVersion {
    /**
     * Long rather than long, so it stays null on an instance built with the no-argument
     * constructor until setId is called.
     */
    private Long id;
    private String seasonNo;//季节代码
    /**
     * These version fields are Integer objects, so comparing a new and a local value with == tests
     * identity and can report two equal numbers above the small cached range, such as 200 and 200,
     * as different; use equals, or unbox after checking for null.
     */
    private Integer dataVersion;//新数据版本
    private Integer picVersion;//新图片版本
    private Integer localDataVersion;//本地数据版本
    private Integer localPicVersion;//本地图片版本

    /**
     * 场合版本
     */
    private Integer occasionMainVersion;

    /**
     * 搭配版本
     */
    private Integer collocationMainVersion;

    /**
     * 系列版本
     */
    private Integer seriesMainVersion;

    /**
     * 鞋版本
     */
    private Integer shoeMainVersion;
    /**
     * 场合与搭配关系版本
     */
    private Integer occasionCollocationVersion;

    /**
     * 搭配与鞋关系版本
     */
    private Integer collocationShoeVersion;

    /**
     * 鞋与搭配关系版本
     */
    private Integer shoeCollocationVersion;

    /**
     * Assigns each of the thirteen parameters to the field of the same name; the last eleven are
     * all Integer, so swapping two of them, for example collocationShoeVersion and
     * shoeCollocationVersion, still compiles and stores each value in the other's field.
     */
    public CollocationDataVersion(Long id, String seasonNo, Integer dataVersion, Integer picVersion,
                                  Integer localDataVersion, Integer localPicVersion, Integer occasionMainVersion,
                                  Integer collocationMainVersion, Integer seriesMainVersion, Integer shoeMainVersion,
                                  Integer occasionCollocationVersion, Integer collocationShoeVersion,
                                  Integer shoeCollocationVersion) {
        this.id = id;
        this.seasonNo = seasonNo;
        this.dataVersion = dataVersion;
        this.picVersion = picVersion;
        this.localDataVersion = localDataVersion;
        this.localPicVersion = localPicVersion;
        this.occasionMainVersion = occasionMainVersion;
        this.collocationMainVersion = collocationMainVersion;
        this.seriesMainVersion = seriesMainVersion;
        this.shoeMainVersion = shoeMainVersion;
        this.occasionCollocationVersion = occasionCollocationVersion;
        this.collocationShoeVersion = collocationShoeVersion;
        this.shoeCollocationVersion = shoeCollocationVersion;
    }

    /**
     * Leaves every field null; super() runs only Object's constructor.
     */
    public CollocationDataVersion() {
        super();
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

    public Integer getDataVersion() {
        return dataVersion;
    }

    /**
     * No check that the new version is above the old one or non-null; any value, including a lower
     * number, simply replaces it.
     */
    public void setDataVersion(Integer dataVersion) {
        this.dataVersion = dataVersion;
    }

    public Integer getPicVersion() {
        return picVersion;
    }

    public void setPicVersion(Integer picVersion) {
        this.picVersion = picVersion;
    }

    public Integer getLocalDataVersion() {
        return localDataVersion;
    }

    public void setLocalDataVersion(Integer localDataVersion) {
        this.localDataVersion = localDataVersion;
    }

    public Integer getLocalPicVersion() {
        return localPicVersion;
    }

    public void setLocalPicVersion(Integer localPicVersion) {
        this.localPicVersion = localPicVersion;
    }

    public Integer getOccasionMainVersion() {
        return occasionMainVersion;
    }

    public void setOccasionMainVersion(Integer occasionMainVersion) {
        this.occasionMainVersion = occasionMainVersion;
    }

    public Integer getCollocationMainVersion() {
        return collocationMainVersion;
    }

    public void setCollocationMainVersion(Integer collocationMainVersion) {
        this.collocationMainVersion = collocationMainVersion;
    }

    public Integer getSeriesMainVersion() {
        return seriesMainVersion;
    }

    public void setSeriesMainVersion(Integer seriesMainVersion) {
        this.seriesMainVersion = seriesMainVersion;
    }

    public Integer getShoeMainVersion() {
        return shoeMainVersion;
    }

    public void setShoeMainVersion(Integer shoeMainVersion) {
        this.shoeMainVersion = shoeMainVersion;
    }

    public Integer getOccasionCollocationVersion() {
        return occasionCollocationVersion;
    }

    public void setOccasionCollocationVersion(Integer occasionCollocationVersion) {
        this.occasionCollocationVersion = occasionCollocationVersion;
    }

    public Integer getCollocationShoeVersion() {
        return collocationShoeVersion;
    }

    /**
     * collocationShoeVersion and shoeCollocationVersion are distinct fields, so updating one
     * relation version leaves the other as it was.
     */
    public void setCollocationShoeVersion(Integer collocationShoeVersion) {
        this.collocationShoeVersion = collocationShoeVersion;
    }

    public Integer getShoeCollocationVersion() {
        return shoeCollocationVersion;
    }

    public void setShoeCollocationVersion(Integer shoeCollocationVersion) {
        this.shoeCollocationVersion = shoeCollocationVersion;
    }
}
