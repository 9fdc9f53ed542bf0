/*
 * Holds a single subject count, a primitive int that defaults to 0.
 */
package com.belviro.android.bigbusinesscircle.vo;

public class CircleNumberVo {
    private int subjectCount;

    public int getSubjectCount() {
        return subjectCount;
    }

    public void setSubjectCount(int subjectCount) {
        this.subjectCount = subjectCount;
    }
}
