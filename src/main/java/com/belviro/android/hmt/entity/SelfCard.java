/*
 * Business card data: name, company, position, contact details, industry, card picture and an
 * optional video with its frame image. Besides the card data it carries two list flags, checked
 * for selection and empty for the placeholder tile. Most fields have setters, so a card can be
 * built or edited field by field, while id and ifBeCollect are filled only by reflection, for
 * example when the card is deserialized.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class SelfCard implements Serializable {

    /**
     * Plain constructor for a real card; empty stays false.
     */
    public SelfCard() {
    }

    /** A placeholder card (the "add more" tile of the recommended list). */
    public SelfCard(boolean empty) {
        this.empty = empty;
    }

    private String address;

    private String cardPicUrl;

    private String company;

    private String companyPosition;

    private String email;

    /**
     * Boxed, so it can be null, for example on a card assembled through setters, because there is
     * no setter for it.
     */
    private Integer id;

    /**
     * Boxed Boolean: it is null when the value was not supplied, so testing it with a plain if
     * would throw on unboxing.
     */
    private Boolean ifBeCollect;

    /**
     * industryLayer and industryName are both free text; nothing here keeps them consistent with
     * each other.
     */
    private String industryLayer;

    private String industryName;

    private String mobilePhone;

    private String realName;

    private String userName;

    private String videoFrameUrl;

    private String videoUrl;

    private String website;

    /**
     * UI selection flag only; it starts false and changes through setChecked.
     */
    private boolean checked;

    /**
     * Set only by the one-argument constructor and with no setter, so a card keeps its placeholder
     * status for its whole life.
     */
    private boolean empty;

    public String getAddress() {
        return address;
    }

    public String getCardPicUrl() {
        return cardPicUrl;
    }

    public String getCompany() {
        return company;
    }

    public String getCompanyPosition() {
        return companyPosition;
    }

    public String getEmail() {
        return email;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getIfBeCollect() {
        return ifBeCollect;
    }

    public String getIndustryLayer() {
        return industryLayer;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserName() {
        return userName;
    }

    public String getVideoFrameUrl() {
        return videoFrameUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWebsite() {
        return website;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCardPicUrl(String cardPicUrl) {
        this.cardPicUrl = cardPicUrl;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyPosition(String companyPosition) {
        this.companyPosition = companyPosition;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIndustryLayer(String industryLayer) {
        this.industryLayer = industryLayer;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoFrameUrl(String videoFrameUrl) {
        this.videoFrameUrl = videoFrameUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
