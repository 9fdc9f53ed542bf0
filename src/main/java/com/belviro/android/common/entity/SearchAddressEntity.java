package com.belviro.android.common.entity;

import java.io.Serializable;

/**
 * SearchAddressEntity: fields as the server sends them and the screens read them.
 */
public class SearchAddressEntity implements Serializable {

    private String kqbeans;

    public String getKqbeans() {
        return kqbeans;
    }

    public void setKqbeans(String kqbeans) {
        this.kqbeans = kqbeans;
    }
}
