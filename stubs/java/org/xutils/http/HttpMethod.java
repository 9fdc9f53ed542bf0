/*
 * Small working replacement for xUtils3's org.xutils.http.HttpMethod: the request methods and
 * which of them carry a body or may be retried.
 */
package org.xutils.http;

public enum HttpMethod {
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    PATCH("PATCH"),
    HEAD("HEAD"),
    MOVE("MOVE"),
    COPY("COPY"),
    DELETE("DELETE"),
    OPTIONS("OPTIONS"),
    TRACE("TRACE"),
    CONNECT("CONNECT");

    private final String value;

    HttpMethod(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    public static boolean permitsRetry(HttpMethod method) {
        return method == GET;
    }

    public static boolean permitsRequestBody(HttpMethod method) {
        return method != null && (method == POST || method == PUT || method == PATCH || method == DELETE);
    }

    public static boolean permitsCache(HttpMethod method) {
        return method == GET || method == POST;
    }
}
