/*
 * Maps a reply in three levels: a state and stateInfo pair at the top, a resInfo holding
 * diffSecond and a list of products, and DataBean entries that each hold one product's shop,
 * price, sales, vote and like counters and the likers' head pictures. Every level implements
 * Serializable so the whole tree can go into a Bundle, and the lists must also be serializable at
 * run time for that to work.
 */
package com.belviro.android.agricultural.brand;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the brand vote list: the page of products and the seconds left in the vote.
 */
public class BrandVo implements Serializable {
    /**
     * Stays 0 if never set, as Java int fields default to 0.
     */
    private int state;
    private String stateInfo;
    /**
     * Null until set, so a reader going through getResInfo().getData() must check each level.
     */
    private ResInfoBean resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public ResInfoBean getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfoBean resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfoBean implements Serializable {
        /**
         * A long count of seconds with no range check; zero or negative values pass through
         * unchanged.
         */
        private long diffSecond;
        /**
         * The getter returns this same list reference with no copy, so changes made through
         * getData change this object.
         */
        private List<DataBean> data;

        public long getDiffSecond() {
            return diffSecond;
        }

        public void setDiffSecond(long diffSecond) {
            this.diffSecond = diffSecond;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One product of the list; every int field defaults to 0 and has no fixed meaning in this
         * class beyond its stored value.
         */
        public static class DataBean implements Serializable {
            private int id;
            private String name;
            private String storeName;
            private String image;
            /**
             * A double, so a price such as 0.1 is held in binary floating point and needs
             * formatting before display.
             */
            private double sellPrice;
            private int sellCount;
            private String areaLayer;
            /**
             * hasVote, voteState and likeState are plain ints; this class sets no allowed values,
             * so their codes depend entirely on the data that fills them.
             */
            private int hasVote;
            private int voteCount;
            private int voteState;
            private int likeState;
            /**
             * Held by reference like data above, and null when never set, which is not the same as
             * an empty list.
             */
            private List<String> likeHeadPic;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public double getSellPrice() {
                return sellPrice;
            }

            public void setSellPrice(double sellPrice) {
                this.sellPrice = sellPrice;
            }

            public int getSellCount() {
                return sellCount;
            }

            public void setSellCount(int sellCount) {
                this.sellCount = sellCount;
            }

            public String getAreaLayer() {
                return areaLayer;
            }

            public void setAreaLayer(String areaLayer) {
                this.areaLayer = areaLayer;
            }

            public int getHasVote() {
                return hasVote;
            }

            public void setHasVote(int hasVote) {
                this.hasVote = hasVote;
            }

            public int getVoteCount() {
                return voteCount;
            }

            public void setVoteCount(int voteCount) {
                this.voteCount = voteCount;
            }

            public int getVoteState() {
                return voteState;
            }

            public void setVoteState(int voteState) {
                this.voteState = voteState;
            }

            public int getLikeState() {
                return likeState;
            }

            public void setLikeState(int likeState) {
                this.likeState = likeState;
            }

            public List<String> getLikeHeadPic() {
                return likeHeadPic;
            }

            public void setLikeHeadPic(List<String> likeHeadPic) {
                this.likeHeadPic = likeHeadPic;
            }

        }
    }
}
