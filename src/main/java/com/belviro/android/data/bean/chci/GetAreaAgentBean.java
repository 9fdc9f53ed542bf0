package com.belviro.android.data.bean.chci;

import java.io.Serializable;

/**
 * GetAreaAgentBean: fields as the server sends them and the screens read them.
 */
public class GetAreaAgentBean implements Serializable {
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
