/*
 * Plain holder for one circle card: a cover, a name, a description, a member count and a post
 * count. The constructor is the only way to build one and takes all five values in that order.
 * Each value also has a setter, so an instance can be changed later.
 */
package com.belviro.android.bigbusinesscircle.vo;

/**
 * 兴趣动态
 */
public class DiscoverCircleVo {
    private String circleCover;
    private String circleName;
    private String circleDesc;
    private int circleMembNumber;
    private int circlePostsNumber;

    /**
     * The two int counts follow the three strings; swapping member and post counts still compiles,
     * so argument order matters.
     */
    public DiscoverCircleVo(String circleCover, String circleName, String circleDesc, int circleMembNumber, int circlePostsNumber) {
        this.circleCover = circleCover;
        this.circleName = circleName;
        this.circleDesc = circleDesc;
        this.circleMembNumber = circleMembNumber;
        this.circlePostsNumber = circlePostsNumber;
    }

    public String getCircleCover() {
        return circleCover;
    }

    public void setCircleCover(String circleCover) {
        this.circleCover = circleCover;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCircleDesc() {
        return circleDesc;
    }

    public void setCircleDesc(String circleDesc) {
        this.circleDesc = circleDesc;
    }

    public int getCircleMembNumber() {
        return circleMembNumber;
    }

    public void setCircleMembNumber(int circleMembNumber) {
        this.circleMembNumber = circleMembNumber;
    }

    public int getCirclePostsNumber() {
        return circlePostsNumber;
    }

    public void setCirclePostsNumber(int circlePostsNumber) {
        this.circlePostsNumber = circlePostsNumber;
    }
}
