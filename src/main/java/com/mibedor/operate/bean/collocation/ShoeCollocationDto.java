/*
 * Holds one item-to-collocation row. CollocationDao.saveSeason builds it from a server JSON object
 * with Gson by field name, overwrites seasonNo, and inserts it through the session's
 * ShoeCollocationDtoDao. getShoeCollocations later joins the stored MATCH_NO, ITEM_CODE and
 * SEASON_NO columns against COLLOCATION_MAIN to list the collocations that use an item.
 */
package com.mibedor.operate.bean.collocation;

/**
 * Item-to-collocation relation (greenDAO entity, see ShoeCollocationDtoDao).
 */
public class ShoeCollocationDto {
    private String id;
    private Long uId;
    private String matchNo;
    private String itemCode;
    private String matchCoverPic;
    private String matchPic;
    /**
     * Set by saveSeason rather than taken from the JSON, so each row belongs to the season it was
     * saved under.
     */
    private String seasonNo;

    public ShoeCollocationDto(String id, Long uId, String matchNo, String itemCode,
                              String matchCoverPic, String matchPic, String seasonNo) {
        this.id = id;
        this.uId = uId;
        this.matchNo = matchNo;
        this.itemCode = itemCode;
        this.matchCoverPic = matchCoverPic;
        this.matchPic = matchPic;
        this.seasonNo = seasonNo;
    }

    /**
     * Lets Gson create the object before it fills the fields in saveSeason.
     */
    public ShoeCollocationDto() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getUId() {
        return uId;
    }

    public void setUId(Long uId) {
        this.uId = uId;
    }

    public String getMatchNo() {
        return matchNo;
    }

    public void setMatchNo(String matchNo) {
        this.matchNo = matchNo;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getMatchCoverPic() {
        return matchCoverPic;
    }

    public void setMatchCoverPic(String matchCoverPic) {
        this.matchCoverPic = matchCoverPic;
    }

    public String getMatchPic() {
        return matchPic;
    }

    public void setMatchPic(String matchPic) {
        this.matchPic = matchPic;
    }

    public String getSeasonNo() {
        return seasonNo;
    }

    public void setSeasonNo(String seasonNo) {
        this.seasonNo = seasonNo;
    }
}
