/*
 * Holds the outcome of an ad review as exchanged in JSON: who reviewed it, the area they may
 * operate in, a contact phone, a refusal reason and a status code. Gson maps the JSON keys named
 * in @SerializedName onto differently named fields, so the JSON side uses userName, areaPath,
 * checkerPhone, reason and status. The status code is meant to take one of the three int constants
 * declared at the top.
 */
package com.belviro.android.news.entity;

import com.google.gson.annotations.SerializedName;

public class AdsReviewResult {
    /**
     * 待审核
     */
    public static final int WAIT_REVIEW = 0;
    /**
     * 审核通过
     */
    public static final int REVIEW_ACCEPTED = 1;
    /**
     * 拒绝审核
     */
    public static final int REVIEW_REFUSE = 2;

    /**
     * Leaves every string null and reviewResult at 0, which equals WAIT_REVIEW.
     */
    public AdsReviewResult() {

    }

    public AdsReviewResult(String reviewerId, String operatingArea, String contactPhone, String refuseReason, int reviewResult) {
        this.reviewerId = reviewerId;
        this.operatingArea = operatingArea;
        this.contactPhone = contactPhone;
        this.refuseReason = refuseReason;
        this.reviewResult = reviewResult;
    }

    @SerializedName(value = "userName")
    private String reviewerId;//审核人id
    @SerializedName(value = "areaPath")
    private String operatingArea;//可运营区域
    @SerializedName(value = "checkerPhone")
    private String contactPhone;//联系方式
    @SerializedName(value = "reason")
    private String refuseReason;//拒绝理由
    /**
     * Compared against WAIT_REVIEW, REVIEW_ACCEPTED and REVIEW_REFUSE; a JSON object without a
     * status key leaves it at 0, the same as WAIT_REVIEW.
     */
    @SerializedName(value = "status")
    private int reviewResult;//审核结果 0:未审核 1:通过 2:拒绝

    public String getReviewerId() {
        return reviewerId;
    }

    public void setReviewerId(String reviewerId) {
        this.reviewerId = reviewerId;
    }

    public String getOperatingArea() {
        return operatingArea;
    }

    public void setOperatingArea(String operatingArea) {
        this.operatingArea = operatingArea;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public int getReviewResult() {
        return reviewResult;
    }

    public void setReviewResult(int reviewResult) {
        this.reviewResult = reviewResult;
    }
}
