/*
 * Sends the app's HTTP requests through one shared OkHttp client and hands each reply to a
 * BaseCallBack. Each public send method builds a Request with the helpers form, withQuery,
 * multipart, addFile and request, which add the session ticket as SSOID when asked to and when the
 * caller gave none. It then passes the Request to send, which reads the body on OkHttp's thread
 * and uses parse to turn it into the callback's type. The result or failure is then posted to the
 * main thread. Cookies live in a per-host in-memory map shared by all requests and guarded by
 * locking on that map.
 */
package com.belviro.android.common.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belviro.android.common.Interface.DownLoadImageCallBack;
import com.belviro.android.common.activity.NewApplication;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's OkHttp client: form posts, GETs, JSON posts and multipart uploads. Requests carry the
 * session's ticket key as the SSOID parameter when there is one (except postNOSSOID); cookies are
 * kept in memory per host (clearCookie drops them). Replies go to a {@link BaseCallBack} on the
 * main thread.
 */
public class HttpManager {

    /**
     * Content types: JSON for JSON bodies, OCTET for generic files, video and chunks, IMAGE for
     * image uploads.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private static final MediaType IMAGE = MediaType.parse("image/*");

    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile HttpManager instance;

    private final OkHttpClient client;
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by the request's host alone; a cookie's domain, path and secure attributes are not
     * consulted when it is sent back.
     */
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    private HttpManager() {
        // Writes, which cover upload bodies, get the longest timeout, 60 s; connecting gets 15 s
        // and each read 30 s.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                        // OkHttp calls the jar from its worker threads, so every access to the map
                        // locks on it.
                        synchronized (cookies) {
                            List<Cookie> kept = cookies.get(url.host());
                            if (kept == null) {
                                kept = new ArrayList<>();
                                cookies.put(url.host(), kept);
                            }
                            // For each incoming cookie, any kept cookie of the same name is
                            // removed first, and the new one is added only if it has not expired.
                            // A server that deletes a cookie by resending it with a past expiry
                            // therefore drops it. Example: kept [sid=a] plus incoming sid=b gives
                            // [sid=b]; an expired incoming sid gives [].
                            for (Cookie c : list) {
                                for (int i = kept.size() - 1; i >= 0; i--) {
                                    if (kept.get(i).name().equals(c.name())) kept.remove(i);
                                }
                                if (c.expiresAt() > System.currentTimeMillis()) kept.add(c);
                            }
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        synchronized (cookies) {
                            List<Cookie> kept = cookies.get(url.host());
                            // A host with no stored cookies gets a fresh empty list, and no map
                            // entry is created for it.
                            if (kept == null) return new ArrayList<>();
                            long now = System.currentTimeMillis();
                            // Expired cookies are pruned on each load, not only when the server
                            // replaces them.
                            for (int i = kept.size() - 1; i >= 0; i--) {
                                if (kept.get(i).expiresAt() <= now) kept.remove(i);
                            }
                            // A copy is returned, so later changes to the stored list do not touch
                            // the list OkHttp is reading.
                            return new ArrayList<>(kept);
                        }
                    }
                })
                .build();
    }

    /**
     * The unlocked check skips locking once the instance exists; the locked check stops two
     * threads that both saw null from building two clients.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Calls made directly on this client use the same cookies but get no SSOID and no main-thread
     * delivery.
     */
    public OkHttpClient getClient() {
        return client;
    }

    /**
     * After this, requests go out with no session cookie until a server sets new ones.
     */
    public void clearCookie() {
        synchronized (cookies) {
            cookies.clear();
        }
    }

    private static String ticket() {
        // Null before the application object exists; callers then add no SSOID, as they also do
        // for an empty ticket.
        return NewApplication.instance == null ? null : NewApplication.instance.getTicketKey();
    }

    private static FormBody form(Map<String, ?> params, boolean withSsoid) {
        FormBody.Builder builder = new FormBody.Builder();
        boolean hasSsoid = false;
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Entries with a null key or value are dropped, and the rest are sent as
                // String.valueOf text, so the Integer 2 goes as "2".
                if (e.getKey() == null || e.getValue() == null) continue;
                if ("SSOID".equals(e.getKey())) hasSsoid = true;
                builder.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        String ticket = ticket();
        // A caller's own SSOID wins: the ticket is appended only when withSsoid is set, no SSOID
        // key was added and the ticket is non-empty. Example: {page=2} with ticket t1 gives
        // page=2&SSOID=t1, and {SSOID=x} gives SSOID=x only.
        if (withSsoid && !hasSsoid && !TextUtils.isEmpty(ticket)) {
            builder.add("SSOID", ticket);
        }
        return builder.build();
    }

    private static String withQuery(String url, Map<String, ?> params, boolean withSsoid) {
        HttpUrl parsed = HttpUrl.parse(url);
        // A URL OkHttp cannot parse is returned unchanged, so neither the params nor SSOID are
        // added.
        if (parsed == null) return url;
        HttpUrl.Builder b = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) continue;
                // Params are appended after any query already in the URL and encoded by HttpUrl.
                b.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        String ticket = ticket();
        // SSOID is added only when neither the URL's query nor the params map has that key.
        // containsKey also counts an SSOID entry whose value is null; the loop above skips that
        // entry, so no SSOID goes out at all.
        if (withSsoid && parsed.queryParameter("SSOID") == null && !TextUtils.isEmpty(ticket)
                && (params == null || !params.containsKey("SSOID"))) {
            b.addQueryParameter("SSOID", ticket);
        }
        return b.build().toString();
    }

    private static Request.Builder request(String url, Map<String, String> headers) {
        Request.Builder b = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // addHeader adds the header alongside any of the same name rather than replacing
                // it; null names or values are skipped.
                if (e.getKey() != null && e.getValue() != null) b.addHeader(e.getKey(), e.getValue());
            }
        }
        return b;
    }

    // ---------------------------------------------------------------- sending

    private <T> void send(Request request, final BaseCallBack<T> callBack) {
        // enqueue runs the call on OkHttp's dispatcher, and both outcomes below run on its worker
        // thread. The callback is reached only through failure() or a main-thread post.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Getting no reply at all, as on a connect error, a timeout or a cancel, is
                // reported with code -1.
                failure(callBack, -1, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // The whole body is read into memory as a String before the status is checked;
                    // a missing body counts as "".
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    failure(callBack, response.code(), e);
                    return;
                } finally {
                    // Closing in finally frees the connection whether or not reading worked;
                    // code() and isSuccessful() still work afterwards because they do not touch
                    // the body.
                    response.close();
                }
                // A non-2xx status is a failure carrying that status; the body already read is not
                // passed on.
                if (!response.isSuccessful()) {
                    failure(callBack, response.code(), new IOException("HTTP " + response.code()));
                    return;
                }
                final T result;
                try {
                    // Parsing runs here on the worker thread, not the main thread. Any exception
                    // it throws, such as a Gson syntax error, becomes onFailure with the 2xx
                    // status.
                    result = parse(body, callBack);
                } catch (Exception e) {
                    failure(callBack, response.code(), e);
                    return;
                }
                // With no callback the reply is still read and parsed, then dropped.
                if (callBack == null) return;
                mainHandler.post(() -> callBack.onSuccess(result));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> T parse(String body, BaseCallBack<T> callBack) {
        // String callbacks and calls without a callback get the body text unchanged, with no JSON
        // check.
        if (callBack == null || callBack.mType == String.class) {
            return (T) body;
        }
        if (!TextUtils.isEmpty(callBack.key)) {
            JsonElement element = JsonParser.parseString(body);
            if (element.isJsonObject()) {
                JsonObject obj = element.getAsJsonObject();
                if (obj.has(callBack.key)) {
                    // The value under the key is copied to "resInfo", replacing any resInfo
                    // already there, so a bean with a resInfo field receives it. Example: key
                    // "list" and {"state":0,"list":[1,2]} parse as if resInfo were [1,2]. If the
                    // key is absent, the object parses as it is.
                    obj.add("resInfo", obj.get(callBack.key));
                }
                return gson.fromJson(obj, callBack.mType);
            }
        }
        // Without a key, or when the reply is not a JSON object, Gson maps the whole text to
        // mType.
        return gson.fromJson(body, callBack.mType);
    }

    private void failure(final BaseCallBack<?> callBack, final int code, final Exception e) {
        // A null callback means nobody listens, so the failure is dropped.
        if (callBack == null) return;
        mainHandler.post(() -> callBack.onFailure(code, e));
    }

    // ---------------------------------------------------------------- form posts

    /** Form POST of params (plus SSOID when logged in). */
    public <T> void post(String url, Map<String, ?> params, BaseCallBack<T> callBack) {
        send(request(url, null).post(form(params, true)).build(), callBack);
    }

    /** Form POST of key-value pairs in their order; a key may repeat (ids[]=3, ids[]=7). */
    public <T> void post(String url, List<KeyValue> params, BaseCallBack<T> callBack) {
        FormBody.Builder builder = new FormBody.Builder();
        boolean hasSsoid = false;
        if (params != null) {
            for (KeyValue kv : params) {
                if (kv == null || kv.getKey() == null || kv.getValue() == null) continue;
                if ("SSOID".equals(kv.getKey())) hasSsoid = true;
                builder.add(kv.getKey(), kv.getValue());
            }
        }
        String ticket = ticket();
        // Unlike the Map overloads there is no flag here: the ticket is appended whenever one
        // exists and no SSOID pair was given.
        if (!hasSsoid && !TextUtils.isEmpty(ticket)) {
            builder.add("SSOID", ticket);
        }
        send(request(url, null).post(builder.build()).build(), callBack);
    }

    /** Form POST whose reply nobody reads. */
    public void post(String url, Map<String, ?> params) {
        // With the null callback, send reads and drops the reply and ignores failures.
        post(url, params, null);
    }

    /** Form POST; withSsoid false leaves the SSOID parameter out, as postNOSSOID does. */
    public <T> void post(String url, Map<String, ?> params, BaseCallBack<T> callBack, boolean withSsoid) {
        send(request(url, null).post(form(params, withSsoid)).build(), callBack);
    }

    /** Form POST whose payload sits in the reply field named by the callback's key. */
    public <T> void postByKey(String url, Map<String, ?> params, BaseCallBack<T> callBack) {
        // The request is the one post sends. The key takes effect through the callback, because
        // parse reads callBack.key for requests from every method.
        post(url, params, callBack);
    }

    /** Form POST without the SSOID parameter. */
    public <T> void postNOSSOID(String url, Map<String, ?> params, BaseCallBack<T> callBack) {
        send(request(url, null).post(form(params, false)).build(), callBack);
    }

    /** Form POST for the news-release server, which is told the information category in a header. */
    public <T> void postNews(String informationCate, String url, Map<String, ?> params, BaseCallBack<T> callBack) {
        Map<String, String> headers = new HashMap<>();
        // A null category sends no header; the SSOID rule is that of post.
        if (informationCate != null) headers.put("informationCate", informationCate);
        send(request(url, headers).post(form(params, true)).build(), callBack);
    }

    /** POST of a JSON text with the given headers. */
    public <T> void postJson(String url, Map<String, String> headers, String json, BaseCallBack<T> callBack) {
        // The JSON text is sent as given, with no SSOID; a null text posts an empty body.
        send(request(url, headers).post(RequestBody.create(json == null ? "" : json, JSON)).build(), callBack);
    }

    // ---------------------------------------------------------------- gets

    /** A GET call of the URL as it is, for the caller to enqueue or execute. */
    public Call get(String url) {
        // The Call is built but not sent, with no SSOID, headers or main-thread delivery.
        return client.newCall(new Request.Builder().url(url).get().build());
    }

    public <T> void get(String url, BaseCallBack<T> callBack) {
        // The URL is used as given, with no SSOID added.
        send(new Request.Builder().url(url).get().build(), callBack);
    }

    /** GET of the URL as it is, with the given request headers. */
    public <T> void get(String url, Map<String, String> headers, BaseCallBack<T> callBack) {
        send(request(url, headers).get().build(), callBack);
    }

    /** GET with params in the query (plus SSOID when logged in). */
    public <T> void getWithParams(String url, Map<String, ?> params, BaseCallBack<T> callBack) {
        // The URL comes from withQuery, so an unparsable URL is sent without params or SSOID.
        send(new Request.Builder().url(withQuery(url, params, true)).get().build(), callBack);
    }

    // ---------------------------------------------------------------- uploads

    private static MultipartBody.Builder multipart(Map<String, ?> params, boolean withSsoid) {
        // Null entries are skipped and SSOID follows the same rule as in form.
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean hasSsoid = false;
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) continue;
                if ("SSOID".equals(e.getKey())) hasSsoid = true;
                b.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        String ticket = ticket();
        if (withSsoid && !hasSsoid && !TextUtils.isEmpty(ticket)) {
            b.addFormDataPart("SSOID", ticket);
        }
        return b;
    }

    private static void addFile(MultipartBody.Builder b, String field, File file, MediaType type) {
        if (file != null) {
            // A null file adds no part and raises no error. The part takes the file's own name,
            // and the file is read only when OkHttp writes the body.
            b.addFormDataPart(field, file.getName(), RequestBody.create(file, type));
        }
    }

    /** Multipart POST of params and the files, each under its map key. */
    public <T> void uploadImage(String url, Map<String, String> params, Map<String, File> files, BaseCallBack<T> callBack) {
        MultipartBody.Builder b = multipart(params, true);
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) addFile(b, e.getKey(), e.getValue(), IMAGE);
        }
        send(request(url, null).post(b.build()).build(), callBack);
    }

    /** Multipart POST of params and one image as "file". */
    public <T> void uploadImage(String url, Map<String, String> params, File file, BaseCallBack<T> callBack) {
        MultipartBody.Builder b = multipart(params, true);
        addFile(b, "file", file, IMAGE);
        send(request(url, null).post(b.build()).build(), callBack);
    }

    /** Multipart POST of one image as "file"; withSsoid adds the ticket key. */
    public <T> void uploadImage(String url, File file, boolean withSsoid, BaseCallBack<T> callBack) {
        // With a null file and no ticket added, the body has no parts, and OkHttp's build() throws
        // IllegalStateException on the caller's thread.
        MultipartBody.Builder b = multipart(null, withSsoid);
        addFile(b, "file", file, IMAGE);
        send(request(url, null).post(b.build()).build(), callBack);
    }

    /** As uploadImage(url, params, file): the params (signed by the caller) go along with the image. */
    public <T> void uploadImageWithSign(String url, Map<String, String> params, File file, boolean withSsoid, BaseCallBack<T> callBack) {
        MultipartBody.Builder b = multipart(params, withSsoid);
        addFile(b, "file", file, IMAGE);
        send(request(url, null).post(b.build()).build(), callBack);
    }

    public <T> void uploadTemplateImage(String url, File file, boolean withSsoid, BaseCallBack<T> callBack) {
        uploadImage(url, file, withSsoid, callBack);
    }

    /** Multipart POST of several files, each under its map key, with the given headers. */
    public <T> void uploadFile(String url, Map<String, String> headers, Map<String, File> files, BaseCallBack<T> callBack) {
        // The only non-file part is SSOID when there is a ticket; the files go as octet-stream
        // under their map keys.
        MultipartBody.Builder b = multipart(null, true);
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) addFile(b, e.getKey(), e.getValue(), OCTET);
        }
        send(request(url, headers).post(b.build()).build(), callBack);
    }

    /** Multipart POST of a video file as "file" with its uuid. */
    public <T> void uploadVideo(Map<String, String> headers, String url, String uuid, File file, BaseCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        // A null uuid is skipped by multipart, so no uuid part is sent.
        params.put("uuid", uuid);
        MultipartBody.Builder b = multipart(params, true);
        addFile(b, "file", file, OCTET);
        send(request(url, headers).post(b.build()).build(), callBack);
    }

    public <T> void uploadVideo(String url, String uuid, File file, BaseCallBack<T> callBack) {
        uploadVideo(null, url, uuid, file, callBack);
    }

    /** Multipart POST of one chunk of a video (bytes as "file" named fileName) with its params. */
    public <T> void uploadVideoChunk(String url, Map<String, String> params, String fileName, byte[] chunk, BaseCallBack<T> callBack) {
        MultipartBody.Builder b = multipart(params, true);
        // A null chunk is sent as an empty file part.
        b.addFormDataPart("file", fileName, RequestBody.create(chunk == null ? new byte[0] : chunk, OCTET));
        send(request(url, null).post(b.build()).build(), callBack);
    }

    // ---------------------------------------------------------------- images

    /** GET of an image; the callback gets the open Response (on OkHttp's thread). */
    public void downloadImage(String url, final DownLoadImageCallBack callBack) {
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The callback is called directly on OkHttp's thread, not posted to the main
                // thread.
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    // The response is closed before a non-2xx reply is reported; onFailure gets no
                    // status or reason.
                    response.close();
                    callBack.onFailure();
                    return;
                }
                // The open Response passes to the callback, which must close it after reading its
                // body; nothing here closes it.
                callBack.onSuccess(response);
            }
        });
    }

    /** Loads an image (e.g. a verification code, which needs this client's cookies) into the view. */
    public void displayImage(final ImageView imageView, String url) {
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) return;
                    // Decoding runs on the worker thread, and only setting the bitmap is posted,
                    // since views are touched on the main thread. A body that is not an image
                    // decodes to null and is ignored.
                    final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    if (bitmap != null) mainHandler.post(() -> imageView.setImageBitmap(bitmap));
                } finally {
                    // Runs after decoding has read the stream, and also on the early return.
                    response.close();
                }
            }
        });
    }

    /** One form field of a POST whose keys may repeat. */
    public static class KeyValue {
        private final String key;
        private final String value;

        /**
         * Either part may be null; post(url, List, callBack) then skips the pair.
         */
        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
