package com.belviro.android.bigbusinesscircle.vo;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One marker (keyword) of a business circle: supply side (MARK_TYPE_OF_UP) or demand side
 * (MARK_TYPE_OF_DOWN), with the number of members that carry it. An empty marker (no name) is a
 * free slot of the tree.
 */
public class CircleMarkerVo implements Serializable {

    public static final int MARK_TYPE_OF_UP = 1;
    public static final int MARK_TYPE_OF_DOWN = 2;

    private int id;
    private String markName;
    private int markType;
    private int memberCount;

    public CircleMarkerVo() {
    }

    public CircleMarkerVo(String markName) {
        this.markName = markName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public int getMarkType() {
        return markType;
    }

    public void setMarkType(int markType) {
        this.markType = markType;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    /** A slot without a name holds no marker. */
    public boolean isEmpty() {
        return TextUtils.isEmpty(markName);
    }

    /** Empties the slot; the mark type stays. */
    public void reset() {
        id = 0;
        markName = "";
        memberCount = 0;
    }

    /** Two markers are the same when both have a name and the names match. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CircleMarkerVo)) return false;
        CircleMarkerVo other = (CircleMarkerVo) o;
        return !isEmpty() && markName.equals(other.markName);
    }

    @Override
    public int hashCode() {
        return markName == null ? 0 : markName.hashCode();
    }
}
