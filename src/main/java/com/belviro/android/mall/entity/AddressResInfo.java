package com.belviro.android.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class AddressResInfo implements Serializable {

    private List<AddressChildHost> childHots;
    private AddressChildHost currentHost;
    private AddressLinkedMap navMap;

    public List<AddressChildHost> getChildHots() {
        return childHots;
    }

    public void setChildHots(List<AddressChildHost> childHots) {
        this.childHots = childHots;
    }

    public AddressChildHost getCurrentHost() {
        return currentHost;
    }

    public void setCurrentHost(AddressChildHost currentHost) {
        this.currentHost = currentHost;
    }

    public AddressLinkedMap getNavMap() {
        return navMap;
    }

    public void setNavMap(AddressLinkedMap navMap) {
        this.navMap = navMap;
    }
}
