/*
 * Collects the fields of an advert edit for saving: id, type, daily limit, cost per click, target
 * areas, images, title and link. EditProPresenter.postAdvert reads them through the getters and
 * sends them as request parameters, adding title and link only when the type is 3. Instances come
 * either from the no-argument constructor plus setters or from the nested Builder.
 */
package com.belviro.android.advertisement.dto;

public class EditProSave {

    private int mAdId;
    private int mType;
    private String mDayLimit;
    private String mCpc;
    private String mTargetAreas;
    private String mImages;
    private String mTitle;
    private String mLink;

    public void setmLink(String mLink) {
        this.mLink = mLink;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public int getmAdId() {
        return mAdId;
    }

    public int getmType() {
        return mType;
    }

    public String getmDayLimit() {
        return mDayLimit;
    }

    public String getmCpc() {
        return mCpc;
    }

    public String getmTargetAreas() {
        return mTargetAreas;
    }

    public String getmImages() {
        return mImages;
    }

    public String getmLink() {
        return mLink;
    }

    public EditProSave(){}

    /**
     * Copies seven builder fields; the title is then set through setmTitle and the link through
     * setmLink on the built object.
     */
    public EditProSave(Builder builder) {
        mAdId = builder.mAdId;
        mType = builder.mType;
        mDayLimit = builder.mDayLimit;
        mCpc = builder.mCpc;
        mTargetAreas = builder.mTargetAreas;
        mImages = builder.mImages;
        mLink = builder.mLink;

    }

    /**
     * Fluent builder: each setter stores its value and returns the same builder, so calls can be
     * chained before buider().
     */
    public static class Builder {
        private int mAdId;
        private int mType;
        private String mDayLimit;
        private String mCpc;
        private String mTargetAreas;
        private String mImages;
        private String mLink;

        public Builder setmAdId(int mAdId) {
            this.mAdId = mAdId;
            return this;
        }

        public Builder setmType(int mType) {
            this.mType = mType;
            return this;
        }

        public Builder setmDayLimit(String mDayLimit) {
            this.mDayLimit = mDayLimit;
            return this;
        }

        public Builder setmCpc(String mCpc) {
            this.mCpc = mCpc;
            return this;
        }

        public Builder setmTargetAreas(String mTargetAreas) {
            this.mTargetAreas = mTargetAreas;
            return this;
        }

        public Builder setmImages(String mImages) {
            this.mImages = mImages;
            return this;
        }

        /**
         * Creates a new EditProSave from the values set so far; unset strings stay null and unset
         * ints stay 0.
         */
        public EditProSave buider() {
            return new EditProSave(this);
        }
    }
}
