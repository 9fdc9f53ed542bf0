/*
 * Serializable bundle of payment inputs: a ticket key, an item unique id, an amount and
 * comma-separated order codes. It can be built empty and filled through setters, or all at once
 * with the four-argument constructor.
 */
package com.belviro.paylibrary.data.bean;

import java.io.Serializable;

public class HmPayParameter implements Serializable {
//交易验证票据key
    private String ticketKey;
//用户唯一表示
    private int itemUnique;
//支付金额
    private double money;
//各项业务key用逗号','分隔
    private String orderCodes;

    /**
     * Leaves itemUnique at 0, money at 0.0 and both strings null until the setters run.
     */
    public HmPayParameter() {
    }
    public int getItemUnique() {
        return itemUnique;
    }

    public double getMoney() {
        return money;
    }

    public String getOrderCodes() {
        return orderCodes;
    }

    public String getTicketKey() {
        return ticketKey;
    }

    public void setItemUnique(int itemUnique) {
        this.itemUnique = itemUnique;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    /**
     * Stored exactly as given, for example "A1,B2"; nothing here splits or checks the
     * comma-separated list.
     */
    public void setOrderCodes(String orderCodes) {
        this.orderCodes = orderCodes;
    }

    public void setTicketKey(String ticketKey) {
        this.ticketKey = ticketKey;
    }

    /**
     * Prints money in quotes like the string fields, so 12.5 appears as money='12.5', and null
     * strings appear as 'null'.
     */
    @Override public String toString() {
        return "HmPayParameter{" +
                "ticketKey='" + ticketKey + '\'' +
                ", itemUnique=" + itemUnique +
                ", money='" + money + '\'' +
                ", orderCodes='" + orderCodes + '\'' +
                '}';
    }

    /**
     * The argument order is ticketKey, itemUnique, money, orderCodes; swapping the two String
     * arguments still compiles.
     */
    public HmPayParameter(String ticketKey, int itemUnique, double money, String orderCodes) {
        this.ticketKey = ticketKey;
        this.itemUnique = itemUnique;
        this.money = money;
        this.orderCodes = orderCodes;
    }
}
