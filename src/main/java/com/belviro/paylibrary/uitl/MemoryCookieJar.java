/*
 * Keeps cookies in memory, keyed by host name, for the OkHttpClient built in HttpManager2. The
 * cookies are lost when the process ends.
 */
package com.belviro.paylibrary.uitl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public  class MemoryCookieJar  implements CookieJar {
    private Map<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();
    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = cookieStore.get(url.host());
        return cookies == null ? new ArrayList<Cookie>() : cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // put replaces the whole list for the host, so each save overwrites that host's earlier
        // cookies rather than merging with them.
        cookieStore.put(url.host(), cookies);
    }
}
