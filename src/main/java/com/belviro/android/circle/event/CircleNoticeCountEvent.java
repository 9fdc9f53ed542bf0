/*
 * Carries a notice count, the viewpoint it belongs to and, for the personal circle screen, a head
 * picture, as a plain event object with mutable fields.
 */
package com.belviro.android.circle.event;

public class CircleNoticeCountEvent {

    /** 是否初始化时候判断 */
    private boolean isInit;

    /**
     * 头像（头像只在个人朋友圈界面使用）
     */
    private String headPic;

    /**
     * 通知的总数(也就是说点赞和评论的总和在相加)
     */
    private int count;

    /**
     * 传递视角: 朋友圈（relationType==-1）; 好友（relationType==0）;粉丝（relationType==1）;我关注的人（relationType==2）
     */
    private int relationType;

    /**
     * Leaves count and relationType at 0, which the relationType comment reads as the friends
     * view, not the circle view (-1).
     */
    public CircleNoticeCountEvent() {
    }

    /**
     * relationType also stays 0 here, so the circle view (-1) needs the two-argument constructor
     * or setRelationType.
     */
    public CircleNoticeCountEvent(int count) {
        this.count = count;
    }

    public CircleNoticeCountEvent(int count, int relationType) {
        this.count = count;
        this.relationType = relationType;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }
}
