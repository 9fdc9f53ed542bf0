/*
 * Small working replacement for xUtils3's org.xutils.http.cookie.DbCookieStore: the cookie store
 * that x.http() sends and receives cookies through. Cookies live in a java.net in-memory store
 * and are written through to an SQLite database (xUtils_http_cookie.db) so that they survive
 * a restart; removeAll() clears both.
 */
package org.xutils.http.cookie;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

import java.io.File;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

public enum DbCookieStore implements CookieStore {

    INSTANCE;

    private static final String DB_NAME = "xUtils_http_cookie.db";
    private static final String TABLE = "cookie";

    /**
     * In this stub, get, getCookies and getURIs answer from this in-memory store, which is filled
     * from the database once per application. xUtils3's store instead reads the matching rows from
     * its database on each lookup.
     */
    private final CookieStore memory = new CookieManager().getCookieStore();
    private SQLiteDatabase db;
    private Object loadedFor;

    /** Opens the database of the current application (again when the application changed, as between tests) and loads its cookies. */
    private synchronized void ensureLoaded() {
        Object app = x.app();
        if (app == null || app == loadedFor) {
            return;
        }
        loadedFor = app;
        memory.removeAll();
        db = null;
        try {
            File file = x.app().getDatabasePath(DB_NAME);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            db = SQLiteDatabase.openOrCreateDatabase(file, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (uri TEXT, name TEXT, value TEXT, domain TEXT, "
                    + "path TEXT, expiry INTEGER, secure INTEGER, httpOnly INTEGER, version INTEGER, "
                    + "PRIMARY KEY (name, domain, path))");
            long now = System.currentTimeMillis();
            db.delete(TABLE, "expiry > 0 AND expiry <= ?", new String[]{String.valueOf(now)});
            try (Cursor c = db.query(TABLE, null, null, null, null, null, null)) {
                while (c.moveToNext()) {
                    HttpCookie cookie = new HttpCookie(c.getString(c.getColumnIndexOrThrow("name")),
                            c.getString(c.getColumnIndexOrThrow("value")));
                    String domain = c.getString(c.getColumnIndexOrThrow("domain"));
                    if (domain != null && domain.length() > 0) cookie.setDomain(domain);
                    cookie.setPath(c.getString(c.getColumnIndexOrThrow("path")));
                    long expiry = c.getLong(c.getColumnIndexOrThrow("expiry"));
                    cookie.setMaxAge(expiry > 0 ? Math.max(1, (expiry - now) / 1000) : -1);
                    cookie.setSecure(c.getInt(c.getColumnIndexOrThrow("secure")) == 1);
                    cookie.setHttpOnly(c.getInt(c.getColumnIndexOrThrow("httpOnly")) == 1);
                    cookie.setVersion(c.getInt(c.getColumnIndexOrThrow("version")));
                    String uri = c.getString(c.getColumnIndexOrThrow("uri"));
                    memory.add(uri == null ? null : URI.create(uri), cookie);
                }
            }
        } catch (Throwable ex) {
            LogUtil.e("cookie store not opened: " + ex.getMessage(), ex);
            db = null;
        }
    }

    private static String domainKey(HttpCookie cookie) {
        return cookie.getDomain() == null ? "" : cookie.getDomain();
    }

    private static String pathKey(HttpCookie cookie) {
        return cookie.getPath() == null ? "" : cookie.getPath();
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        if (cookie == null) {
            return;
        }
        ensureLoaded();
        memory.add(uri, cookie);
        if (db == null) {
            return;
        }
        try {
            if (cookie.getMaxAge() == 0) {
                db.delete(TABLE, "name = ? AND domain = ? AND path = ?",
                        new String[]{cookie.getName(), domainKey(cookie), pathKey(cookie)});
                return;
            }
            ContentValues values = new ContentValues();
            values.put("uri", uri == null ? null : uri.toString());
            values.put("name", cookie.getName());
            values.put("value", cookie.getValue());
            values.put("domain", domainKey(cookie));
            values.put("path", pathKey(cookie));
            values.put("expiry", cookie.getMaxAge() > 0 ? System.currentTimeMillis() + cookie.getMaxAge() * 1000L : -1L);
            values.put("secure", cookie.getSecure() ? 1 : 0);
            values.put("httpOnly", cookie.isHttpOnly() ? 1 : 0);
            values.put("version", cookie.getVersion());
            // This stub never trims the table by row count, so it only shrinks through expiry at
            // load time, cookies with a max age of 0, remove and removeAll. xUtils3's cookie
            // store, by contrast, caps how many rows it keeps.
            db.replace(TABLE, null, values);
        } catch (Throwable ex) {
            LogUtil.e(ex.getMessage(), ex);
        }
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        ensureLoaded();
        return memory.get(uri);
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        ensureLoaded();
        return memory.getCookies();
    }

    @Override
    public synchronized List<URI> getURIs() {
        ensureLoaded();
        return memory.getURIs();
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        ensureLoaded();
        boolean removed = memory.remove(uri, cookie);
        if (db != null && cookie != null) {
            try {
                removed |= db.delete(TABLE, "name = ? AND domain = ? AND path = ?",
                        new String[]{cookie.getName(), domainKey(cookie), pathKey(cookie)}) > 0;
            } catch (Throwable ex) {
                LogUtil.e(ex.getMessage(), ex);
            }
        }
        return removed;
    }

    @Override
    public synchronized boolean removeAll() {
        ensureLoaded();
        memory.removeAll();
        if (db != null) {
            try {
                db.delete(TABLE, null, null);
            } catch (Throwable ex) {
                LogUtil.e(ex.getMessage(), ex);
            }
        }
        return true;
    }
}
