package com.belviro.android.hmt.util;

import java.util.HashMap;

/**
 * Result of a third-party sign-in through LoginApi.
 */
public interface OnLoginListener {

    /** Signed in on platform; res is the platform's user data. True when handled. */
    boolean onLogin(String platform, HashMap<String, Object> res);

    /** The user filled in the registration data. True when accepted. */
    boolean onRegister(UserInfo info);
}
