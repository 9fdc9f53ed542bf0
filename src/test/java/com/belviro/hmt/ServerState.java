/*
 * Reads and writes the test server's store over HTTP: rows fetches a table through get, user
 * searches the users table by name, and post sends form pairs. Each request goes to
 * FreshServer.STAND_IN plus the path, and I/O errors become IllegalStateException.
 */
package com.belviro.hmt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Reads the stand-in server's store (GET /__test/state?table=NAME, /__test/chat/online; stubs/server/TestRoutes.java). */
final class ServerState {
    static String rows(String table) {
        // The table name goes into the query as given, so rows("users") requests
        // /__test/state?table=users.
        return get("/__test/state?table=" + table);
    }

    /** The stored row of that user. */
    static JsonObject user(String name) {
        for (JsonElement e : JsonParser.parseString(rows("users")).getAsJsonArray()) {
            // The first row whose name field matches wins.
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no stored user " + name);
    }

    /** POSTs a form (name, value, ...) to the stand-in server and returns the reply. */
    static String post(String path, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            // Arguments are read as name/value pairs; with an odd count the last name is dropped,
            // so ("a","1","b") sends a=1.
            for (int i = 0; i + 1 < form.length; i += 2) {
                if (body.length() > 0) body.append('&');
                body.append(java.net.URLEncoder.encode(form[i], "UTF-8")).append('=')
                        .append(java.net.URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(com.belviro.host.FreshServer.STAND_IN + path).openConnection();
            // With output enabled, HttpURLConnection sends the request as a POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String get(String path) {
        try (InputStream in = new URL(com.belviro.host.FreshServer.STAND_IN + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
