/*
 * Groups up to six AddressChildHost nodes under fixed names and is reached through
 * AddressResInfo.getNavMap(). It has no logic, and each field is set on its own.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class AddressLinkedMap implements Serializable {

    /**
     * Each of the six references stays null when its key is absent, so a reader must check every
     * one before use rather than assume a full chain.
     */
    private AddressChildHost province;
    private AddressChildHost city;
    private AddressChildHost country;
    private AddressChildHost town;
    private AddressChildHost street;
    private AddressChildHost nation;

    public AddressChildHost getProvince() {
        return province;
    }

    public void setProvince(AddressChildHost province) {
        this.province = province;
    }

    public AddressChildHost getCity() {
        return city;
    }

    public void setCity(AddressChildHost city) {
        this.city = city;
    }

    public AddressChildHost getCountry() {
        return country;
    }

    public void setCountry(AddressChildHost country) {
        this.country = country;
    }

    public AddressChildHost getTown() {
        return town;
    }

    public void setTown(AddressChildHost town) {
        this.town = town;
    }

    public AddressChildHost getStreet() {
        return street;
    }

    public void setStreet(AddressChildHost street) {
        this.street = street;
    }

    public AddressChildHost getNation() {
        return nation;
    }

    public void setNation(AddressChildHost nation) {
        this.nation = nation;
    }
}
