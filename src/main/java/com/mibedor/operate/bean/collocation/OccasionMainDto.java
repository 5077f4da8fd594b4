package com.mibedor.operate.bean.collocation;

import java.io.Serializable;

/**
 * An occasion (scene) grouping collocations. Read by CollocationDao.
 */
public class OccasionMainDto implements Serializable {
    private String occasionNo;
    /** 0-2 collocation grid (passed on as INTENT_DAPEI_TYPE), 3 video. */
    private int occasionType;
    /** File in occasion-cover/. */
    private String coverPic;
    /** File in occasion-title/, or the video file in movies/ for type 3. */
    private String titlePic;

    public String getOccasionNo() {
        return occasionNo;
    }

    public int getOccasionType() {
        return occasionType;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getTitlePic() {
        return titlePic;
    }
}
