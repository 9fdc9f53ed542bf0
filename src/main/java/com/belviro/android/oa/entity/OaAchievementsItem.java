package com.belviro.android.oa.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A score item of a work log: its name, explanation and top score (itemScore); nowScore is the
 * score given (0 none). status -1 means the item can no longer be scored.
 */
public class OaAchievementsItem implements Serializable {
    private int id;
    private String itemName;
    private String itemExplain;
    private int itemScore;
    private int nowScore;
    private int status;
    private boolean selected;

    /**
     * Sum of the scores given, or "--" while no item has one.
     */
    public static String getCurrentTotal(List<OaAchievementsItem> items) {
        if (items == null) {
            return "--";
        }
        int total = 0;
        boolean any = false;
        for (OaAchievementsItem item : items) {
            if (item.getNowScore() > 0) {
                total += item.getNowScore();
                any = true;
            }
        }
        return any ? String.valueOf(total) : "--";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemExplain() {
        return itemExplain;
    }

    public void setItemExplain(String itemExplain) {
        this.itemExplain = itemExplain;
    }

    public int getItemScore() {
        return itemScore;
    }

    public void setItemScore(int itemScore) {
        this.itemScore = itemScore;
    }

    public int getNowScore() {
        return nowScore;
    }

    public void setNowScore(int nowScore) {
        this.nowScore = nowScore;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** One score item: DailyDetailActivity finds the row of a picked score option (a copy) by it. */
    @Override
    public boolean equals(Object o) {
        return o instanceof OaAchievementsItem && ((OaAchievementsItem) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
