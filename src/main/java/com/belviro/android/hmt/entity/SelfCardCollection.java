package com.belviro.android.hmt.entity;

import java.io.Serializable;

/**
 * One entry of the card book: a collected card (type 1, selfCardId points at the SelfCard) or a
 * captured card picture (type 2, cardPicUrl is the picture). id is the collection record's own id.
 * Two entries are equal when their non-zero id or their non-zero selfCardId match, so a probe built
 * with only one of the two filled finds the entry through indexOf.
 */
public class SelfCardCollection implements Serializable {

    private int id;

    private int selfCardId;

    private int type;

    private String cardPicUrl;

    private String realName;

    private String company;

    private String companyPosition;

    public SelfCardCollection() {
    }

    public SelfCardCollection(int id, int selfCardId) {
        this.id = id;
        this.selfCardId = selfCardId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSelfCardId() {
        return selfCardId;
    }

    public void setSelfCardId(int selfCardId) {
        this.selfCardId = selfCardId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCardPicUrl() {
        return cardPicUrl;
    }

    public void setCardPicUrl(String cardPicUrl) {
        this.cardPicUrl = cardPicUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyPosition() {
        return companyPosition;
    }

    public void setCompanyPosition(String companyPosition) {
        this.companyPosition = companyPosition;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SelfCardCollection)) {
            return false;
        }
        SelfCardCollection other = (SelfCardCollection) o;
        if (id != 0 && id == other.id) {
            return true;
        }
        return selfCardId != 0 && selfCardId == other.selfCardId;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
