/*
 * Summary for the advert main screen: the user's finance figure and today's total cost, both as
 * strings, plus the list of Advert rows in infoList. AdvertismentPresenter receives it as resInfo
 * and hands it to the view unchanged.
 */
package com.belviro.android.advertisement.dto;

import java.util.List;

public class Advertisment {

    private String userFinance;
    /**
     *@今日总花费
     **/
    private String todayTotalCost;

    private List<Advert> infoList;


    public String getUserFinance() {
        return userFinance;
    }

    public void setUserFinance(String userFinance) {
        this.userFinance = userFinance;
    }

    public String getTodayTotalCost() {
        return todayTotalCost;
    }

    public void setTodayTotalCost(String todayTotalCost) {
        this.todayTotalCost = todayTotalCost;
    }

    public List<Advert> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<Advert> infoList) {
        this.infoList = infoList;
    }
}
