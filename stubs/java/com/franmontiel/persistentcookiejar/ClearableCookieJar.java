/*
 * Small working replacement for PersistentCookieJar's ClearableCookieJar: an OkHttp CookieJar
 * whose session cookies or all cookies can be dropped.
 */
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {

    /** Drops the session (non-persistent) cookies, keeping the persisted ones. */
    void clearSession();

    /** Drops all cookies, persisted ones included. */
    void clear();
}
