package com.belviro.android.common.util;

/**
 * Intent extra keys shared between screens.
 */
public class Const {
    /** LoginActivity's result: the logged-in User. */
    public static final String KEY_LOGIN_SUCCESS = "key_login_success";
    /** An address picked on the address screens. */
    public static final String KEY_SELECT_ADDRESS = "key_select_address";
}
