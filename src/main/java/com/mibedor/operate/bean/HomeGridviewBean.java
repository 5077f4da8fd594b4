/*
 * Describes one cell of a home grid as an int drawable value paired with a display name, with
 * string constants for the names the grid can show.
 */
package com.mibedor.operate.bean;

import java.io.Serializable;

public class HomeGridviewBean implements Serializable {
    private int drawable;
    private String name;
    /**
     * SALE_PRESENTATION and SALE_PRESENTATION_F hold the same text, as do FOLLOW_UP_DAY and
     * FOLLOW_UP_DAY_F, so a name compared with equals matches both constants of a pair.
     */
    public static final String SALE_PRESENTATION = "销售月报";
    public static final String SALE_MANAGE = "促销管理";
    public static final String SALE_PRESENTATION_F = "销售月报";
    public static final String FOLLOW_UP_DAY_F = "销售日报";
    public static final String FOLLOW_UP_DAY = "销售日报";
    public static final String CREATE_ACTION_F = "创建活动";
    public static final String CHECK_ACTION_F = "审核活动";
    public static final String VISIT_SHOP_MANAGE = "巡店管理";

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
