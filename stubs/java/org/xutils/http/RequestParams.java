/*
 * Small working replacement for xUtils3's org.xutils.http.RequestParams: the URL, headers,
 * query-string and body parameters (text, files, streams, bytes), body mode (form, multipart,
 * JSON, raw content), timeouts, retry count and download target of one request. HttpManager
 * turns it into an OkHttp request.
 */
package org.xutils.http;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.http.app.ParamsBuilder;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RequestParams {

    /** A header; setHeader replaces earlier values of the same name, addHeader keeps them. */
    public static final class Header extends KeyValue {
        public final boolean setHeader;

        public Header(String key, String value, boolean setHeader) {
            super(key, value);
            this.setHeader = setHeader;
        }
    }

    /** A body part that is not plain text: File, InputStream or byte[] with its content type and file name. */
    public static final class FilePart extends KeyValue {
        public final String contentType;
        public final String fileName;

        public FilePart(String key, Object value, String contentType, String fileName) {
            super(key, value);
            this.contentType = contentType;
            this.fileName = fileName;
        }
    }

    private String uri;
    private ParamsBuilder builder;
    private String[] signs;
    private String[] cacheKeys;
    private HttpMethod method;
    private String charset = "UTF-8";
    private final List<Header> headers = new ArrayList<>();
    private final List<KeyValue> queryStringParams = new ArrayList<>();
    private final List<KeyValue> bodyParams = new ArrayList<>();
    private final List<FilePart> fileParams = new ArrayList<>();
    private String bodyContent;
    private boolean multipart = false;
    private boolean asJsonContent = false;
    private int connectTimeout = 1000 * 15;
    private int readTimeout = 1000 * 15;
    private int maxRetryCount = 2;
    private String saveFilePath;
    private boolean autoResume = true;
    private boolean autoRename = false;
    private boolean useCookie = true;
    private boolean cancelFast = false;
    private long cacheMaxAge;
    private String cacheDirName;
    private long cacheSize;
    private int loadingUpdateMaxTimeSpan = 300;

    public RequestParams() {
        this(null);
    }

    public RequestParams(String uri) {
        this.uri = uri;
    }

    /**
     * builder: rewriting hook (the app passes null); signs: names of params used for signing;
     * cacheKeys: names of params that make up the cache key (this replacement keeps no cache).
     */
    public RequestParams(String uri, ParamsBuilder builder, String[] signs, String[] cacheKeys) {
        this.uri = uri;
        // The builder, like the signs and cacheKeys below, is only stored and handed back by its
        // getter; nothing in this stub ever calls it. xUtils3's RequestParams, by contrast, runs
        // its builder over the URI and parameters before a request goes out.
        this.builder = builder;
        this.signs = signs;
        this.cacheKeys = cacheKeys;
    }

    public ParamsBuilder getBuilder() {
        return builder;
    }

    public String[] getSigns() {
        return signs;
    }

    public String[] getCacheKeys() {
        return cacheKeys;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        if (!TextUtils.isEmpty(charset)) {
            this.charset = charset;
        }
    }

    // ---- headers ----

    public void setHeader(String name, String value) {
        Header header = new Header(name, value, true);
        Iterator<Header> it = headers.iterator();
        while (it.hasNext()) {
            if (name.equals(it.next().key)) {
                it.remove();
            }
        }
        headers.add(header);
    }

    public void addHeader(String name, String value) {
        headers.add(new Header(name, value, false));
    }

    public List<Header> getHeaders() {
        return new ArrayList<>(headers);
    }

    // ---- parameters ----

    /** Adds to the body when the method carries one, else to the query string; files always go to the body. */
    public void addParameter(String name, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof File || value instanceof InputStream || value instanceof byte[]) {
            addBodyParameter(name, value, null, null);
            return;
        }
        if (method == null || HttpMethod.permitsRequestBody(method)) {
            addValues(bodyParams, name, value);
        } else {
            addValues(queryStringParams, name, value);
        }
    }

    public void addQueryStringParameter(String name, String value) {
        if (!TextUtils.isEmpty(name)) {
            queryStringParams.add(new KeyValue(name, value));
        }
    }

    public void addQueryStringParameter(String name, Object value) {
        if (!TextUtils.isEmpty(name)) {
            addValues(queryStringParams, name, value);
        }
    }

    public void addBodyParameter(String name, String value) {
        if (!TextUtils.isEmpty(name)) {
            bodyParams.add(new KeyValue(name, value));
        } else {
            this.bodyContent = value;
        }
    }

    public void addBodyParameter(String name, File value) {
        addBodyParameter(name, value, null, null);
    }

    public void addBodyParameter(String name, Object value, String contentType) {
        addBodyParameter(name, value, contentType, null);
    }

    public void addBodyParameter(String name, Object value, String contentType, String fileName) {
        if (value instanceof File || value instanceof InputStream || value instanceof byte[]) {
            String fn = fileName;
            if (fn == null && value instanceof File) {
                fn = ((File) value).getName();
            }
            fileParams.add(new FilePart(name, value, contentType, fn));
        } else if (value != null) {
            if (TextUtils.isEmpty(name)) {
                this.bodyContent = value.toString();
            } else {
                addValues(bodyParams, name, value);
            }
        } else if (!TextUtils.isEmpty(name)) {
            bodyParams.add(new KeyValue(name, null));
        }
    }

    private static void addValues(List<KeyValue> target, String name, Object value) {
        if (value instanceof Iterable) {
            for (Object item : (Iterable<?>) value) {
                target.add(new KeyValue(name, item));
            }
        } else if (value instanceof Object[]) {
            for (Object item : (Object[]) value) {
                target.add(new KeyValue(name, item));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                target.add(new KeyValue(name, array.opt(i)));
            }
        } else {
            target.add(new KeyValue(name, value));
        }
    }

    public void removeParameter(String name) {
        removeKey(queryStringParams, name);
        removeKey(bodyParams, name);
        Iterator<FilePart> it = fileParams.iterator();
        while (it.hasNext()) {
            if (name.equals(it.next().key)) it.remove();
        }
    }

    private static void removeKey(List<KeyValue> list, String name) {
        Iterator<KeyValue> it = list.iterator();
        while (it.hasNext()) {
            if (name != null && name.equals(it.next().key)) it.remove();
        }
    }

    public void clearParams() {
        queryStringParams.clear();
        bodyParams.clear();
        fileParams.clear();
        bodyContent = null;
    }

    public List<KeyValue> getQueryStringParams() {
        return new ArrayList<>(queryStringParams);
    }

    public List<KeyValue> getBodyParams() {
        return new ArrayList<>(bodyParams);
    }

    public List<FilePart> getFileParams() {
        return new ArrayList<>(fileParams);
    }

    public List<KeyValue> getStringParams() {
        List<KeyValue> all = new ArrayList<>(queryStringParams);
        all.addAll(bodyParams);
        return all;
    }

    public String getStringParameter(String name) {
        for (KeyValue kv : getStringParams()) {
            if (name != null && name.equals(kv.key)) return kv.getValueStr();
        }
        return null;
    }

    public void setBodyContent(String content) {
        this.bodyContent = content;
    }

    public String getBodyContent() {
        return bodyContent;
    }

    /** The body params as one JSON object (lists for repeated names), used when asJsonContent is set. */
    public String toJSONString() {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(bodyContent)) {
                json = new JSONObject(bodyContent);
            }
            for (KeyValue kv : bodyParams) {
                Object v = kv.value == null ? JSONObject.NULL : kv.value;
                if (json.has(kv.key)) {
                    Object old = json.get(kv.key);
                    JSONArray array;
                    if (old instanceof JSONArray) {
                        array = (JSONArray) old;
                    } else {
                        array = new JSONArray();
                        array.put(old);
                    }
                    array.put(v);
                    json.put(kv.key, array);
                } else {
                    json.put(kv.key, v);
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }

    // ---- body modes ----

    public boolean isMultipart() {
        return multipart;
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    public boolean isAsJsonContent() {
        return asJsonContent;
    }

    public void setAsJsonContent(boolean asJsonContent) {
        this.asJsonContent = asJsonContent;
    }

    // ---- connection ----

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        if (connectTimeout > 0) {
            this.connectTimeout = connectTimeout;
        }
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        if (readTimeout > 0) {
            this.readTimeout = readTimeout;
        }
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public boolean isUseCookie() {
        return useCookie;
    }

    public void setUseCookie(boolean useCookie) {
        this.useCookie = useCookie;
    }

    public boolean isCancelFast() {
        return cancelFast;
    }

    public void setCancelFast(boolean cancelFast) {
        this.cancelFast = cancelFast;
    }

    public long getCacheMaxAge() {
        return cacheMaxAge;
    }

    /** Kept for callers; this replacement keeps no HTTP cache. */
    public void setCacheMaxAge(long cacheMaxAge) {
        this.cacheMaxAge = cacheMaxAge;
    }

    public String getCacheDirName() {
        return cacheDirName;
    }

    public void setCacheDirName(String cacheDirName) {
        this.cacheDirName = cacheDirName;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public int getLoadingUpdateMaxTimeSpan() {
        return loadingUpdateMaxTimeSpan;
    }

    public void setLoadingUpdateMaxTimeSpan(int loadingUpdateMaxTimeSpan) {
        this.loadingUpdateMaxTimeSpan = loadingUpdateMaxTimeSpan;
    }

    // ---- download ----

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    /** The URL with the query-string params appended (and the body params too when the method carries no body). */
    public String buildQueryUrl(HttpMethod method) {
        StringBuilder sb = new StringBuilder(uri == null ? "" : uri);
        List<KeyValue> params = new ArrayList<>(queryStringParams);
        if (!HttpMethod.permitsRequestBody(method)) {
            params.addAll(bodyParams);
        }
        if (!params.isEmpty()) {
            sb.append(sb.indexOf("?") >= 0 ? (sb.charAt(sb.length() - 1) == '?' || sb.charAt(sb.length() - 1) == '&' ? "" : "&") : "?");
            appendEncoded(sb, params, charset);
        }
        return sb.toString();
    }

    static void appendEncoded(StringBuilder sb, List<KeyValue> params, String charset) {
        boolean first = true;
        for (KeyValue kv : params) {
            if (!first) sb.append('&');
            first = false;
            sb.append(encode(kv.key, charset)).append('=');
            if (kv.value != null) sb.append(encode(kv.getValueStr(), charset));
        }
    }

    private static String encode(String s, String charset) {
        try {
            return URLEncoder.encode(s, charset).replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        List<KeyValue> all = getStringParams();
        for (KeyValue kv : all) {
            if (sb.length() > 0) sb.append('&');
            sb.append(kv.key).append('=').append(kv.value);
        }
        for (FilePart fp : fileParams) {
            if (sb.length() > 0) sb.append('&');
            sb.append(fp.key).append('=').append(fp.value);
        }
        if (!TextUtils.isEmpty(bodyContent)) {
            if (sb.length() > 0) sb.append('&');
            sb.append("<").append(bodyContent).append(">");
        }
        String url = uri;
        if (TextUtils.isEmpty(url)) return sb.toString();
        if (sb.length() == 0) return url;
        return url + (url.contains("?") ? "&" : "?") + sb;
    }
}
