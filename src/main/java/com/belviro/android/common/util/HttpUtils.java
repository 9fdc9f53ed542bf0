/*
 * Wraps xUtils HTTP GET and POST calls, turns each JSON response body into objects with Gson, and
 * hands them to a JsonInterface listener. Callers reach it through the lazily built shared
 * instance from getInstance. They pass either loose arguments or an entity (GetEntity,
 * GetListEntity, PostEntity, PostListEntity) that bundles a URL or RequestParams, a target class
 * or TypeToken, a listener and a status value. Before sending, most methods read the session key
 * from NewApplication.instance and, when it is not null, attach it as an SSOID query parameter,
 * and in some methods also as a Cookie header. Each xUtils callback is forwarded to the listener,
 * and the cache variants can deliver a cached body before the network one.
 */
package com.belviro.android.common.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.GetEntity;
import com.belviro.android.common.entity.GetListEntity;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.entity.PostListEntity;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.utils.ToastTools;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

//httputils的使用方法：目前建议使用带实体参数的方法进行回调，接口生命在相应的包下，记得回调里面做好ui的操作
public class HttpUtils {
    /**
     * Being private, the constructor leaves the instance made in LazyHolder as the only one, so
     * every caller of getInstance shares it.
     */
    private HttpUtils() {
    }

    /**
     * Static, so it is shared by all callers. Only postEntity(Class, RequestParams, JsonInterface)
     * assigns it, overwriting it on each call, so it never refers to requests started by the other
     * methods here.
     */
    public static Callback.Cancelable iscancle;

    /**
     * The holder class is not initialised until this first call, and the JVM's class
     * initialisation rules make the instance get created once even if several threads call at the
     * same moment.
     */
    public static HttpUtils getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final HttpUtils INSTANCE = new HttpUtils();
    }

    /**
     * 1.通过url与class对象获取单个实体对象 回调get方法
     * 他的优点是可以直接回调包装过的 生成的class对象。目前已不推荐使用
     */
    @Deprecated
    public void getEntity(Class classObj, JsonInterface jsonInterface, String url) {
        // Every GET in this class appends the fixed wd query parameter. SSOID follows only when a
        // session key exists, so requests made without a session go out without it.
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        if (NewApplication.instance.getTicketKey() != null)
            params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        // x.http().get starts the request and returns at once, and xUtils calls the methods below
        // later. This method therefore returns before any result exists, and all work on the
        // response must happen inside the listener.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A new Gson is built per response, and fromJson maps the body onto classObj. The
                // listener receives a plain Object and must cast it to that class; the
                // one-argument onReceiveMsg carries no status, so a listener shared by several
                // requests cannot tell which one answered.
                Gson gson = new Gson();
                Object o = gson.fromJson(result, classObj);
                jsonInterface.onReceiveMsg(o);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                jsonInterface.onError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                jsonInterface.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after onSuccess, onError or onCancelled, so this is the
                // one callback a listener can rely on for cleanup such as hiding a progress view.
                jsonInterface.onFinished();
            }
        });
    }

    /**
     * 1.通过get实体来获取单个实体对象 不返回class对象
     * 需要返回生成的class时请使用 jsoninterface.onreceivemsg  强转即可 此处为了保持一致不予封装
     */
    public void getEntity(GetEntity getEntity) {
        // Same request shape as the loose-argument overload, but URL, target class, listener and
        // status all come from the GetEntity. The entity must have its URL, class and
        // JsonInterface set before this call.
        RequestParams params = new RequestParams(getEntity.getUrl());
        params.addQueryStringParameter("wd", "xUtils");
        if (NewApplication.instance.getTicketKey() != null)
            params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Logs the whole raw body at error level through xUtils' LogUtil before parsing,
                // which shows what arrived when the JSON does not match the target class.
                LogUtil.e(result);
                Gson gson = new Gson();
                Object o = gson.fromJson(result, getEntity.getClassObj());
                // The entity's status is handed back unchanged next to the parsed object, so one
                // listener serving several GetEntity requests can branch on it.
                getEntity.getJsonInterface().onReceiveMsg(o, getEntity.getStatus());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                getEntity.getJsonInterface().onError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                getEntity.getJsonInterface().onCancelled(cex);
            }

            @Override
            public void onFinished() {
                getEntity.getJsonInterface().onFinished();
            }
        });
    }

    /**
     * 2.通过get实体来实现缓存的单个实体获取  不返回class对象 但是接口在接受消息的时候需要自行判断状态值  目前无封装。
     */
    public void getCacheEntity(GetEntity getEntity) {
        // Builds the same GET as getEntity(GetEntity). The difference is the CacheCallback below,
        // which lets xUtils offer a stored copy of the response before or instead of the network
        // one.
        RequestParams params = new RequestParams(getEntity.getUrl());
        params.addQueryStringParameter("wd", "xUtils");
        if (NewApplication.instance.getTicketKey() != null) {
            params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        }

        x.http().get(params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // Parses the cached body exactly as onSuccess parses the network body, so the
                // listener gets the same type from both paths and the same status with each.
                Gson gson = new Gson();
                Object o = gson.fromJson(result, getEntity.getClassObj());
                getEntity.getJsonInterface().onReceiveMsg(o, getEntity.getStatus());
                // Returning false tells xUtils not to trust the cached copy, so the network
                // request still runs and onSuccess can deliver a second, fresher object. A
                // listener must accept two deliveries for one request.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Object o = gson.fromJson(result, getEntity.getClassObj());
                getEntity.getJsonInterface().onReceiveMsg(o, getEntity.getStatus());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Unlike getEntity(GetEntity), errors here carry the entity's status through the
                // two-argument onError.
                getEntity.getJsonInterface().onError(ex, getEntity.getStatus());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                getEntity.getJsonInterface().onCancelled(cex);
            }

            @Override
            public void onFinished() {
                getEntity.getJsonInterface().onFinished();
            }
        });
    }

    /**
     * 2.通过url与实体来实现缓存的单个实体获取
     * 已不推荐使用
     */
    @Deprecated
    public void getCacheEntity(final Class classObj, final JsonInterface jsonInterface, String url, Context context) {
        // Loose-argument form of the cached single-object GET. Results go through the one-argument
        // onReceiveMsg, so no status reaches the listener.
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        if (NewApplication.instance.getTicketKey() != null) {
            params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        }

        x.http().get(params, new Callback.CacheCallback<String>() {
            private String result;

            @Override
            public boolean onCache(String result) {
                this.result = result;
                Gson gson = new Gson();
                Object o = gson.fromJson(result, classObj);
                jsonInterface.onReceiveMsg(o);
                // As in the entity variant, false keeps the network request going, so the listener
                // can receive a cached object followed by the network one.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                this.result = result;
                Gson gson = new Gson();
                Object o = gson.fromJson(result, classObj);
                jsonInterface.onReceiveMsg(o);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                jsonInterface.onError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                jsonInterface.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                jsonInterface.onFinished();
            }
        });
    }

    /**
     * 3.通过get实体对象来获取多个实体列表
     * 此处未封装Tocken  需要使用者自行封装
     */
    public void getList(GetListEntity listEntity) {
        // The GET carries only wd and SSOID. Any other query values must already be part of the
        // URL held by the GetListEntity.
        RequestParams params = new RequestParams(listEntity.getUrl());
        params.addQueryStringParameter("wd", "xUtils");
        if (NewApplication.instance.getTicketKey() != null)
            params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The TypeToken supplies the full generic type, such as a list of some entity
                // class. fromJson needs it because a plain Class cannot describe the type of a
                // list's elements.
                Type type = listEntity.getToken().getType();
                // The variable is typed List<Class<?>>, but generics are erased, so at run time it
                // holds whatever element objects the token describes. The assignment is unchecked,
                // and nothing here verifies the elements.
                List<Class<?>> newList = gson.fromJson(result, type);
                listEntity.getJsonInterface().onReceiveMsg(newList);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listEntity.getJsonInterface().onError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // Shows a long "cancelled" toast through the xUtils application context before
                // forwarding, so the user sees the cancellation even if the listener does nothing
                // with it.
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                listEntity.getJsonInterface().onCancelled(cex);
            }

            @Override
            public void onFinished() {
                listEntity.getJsonInterface().onFinished();
            }
        });
    }

    /**
     * 4.通过getlist实体来获取缓存中多个实体的列表对象
     * 此处没有添加tocken 需要自行添加  需要考虑接受listvalue
     */
    public void getCacheList(GetListEntity listEntity) {
        // Same request as getList(GetListEntity), but with a cache-aware callback, so a stored
        // list can arrive first.
        RequestParams params = new RequestParams(listEntity.getUrl());
        params.addQueryStringParameter("wd", "xUtils");
        if (NewApplication.instance.getTicketKey() != null) {
            params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        }
        x.http().get(params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // The cached body goes through the same TypeToken parse as the network body, so
                // both paths deliver the same list type.
                Gson gson = new Gson();
                Type type = listEntity.getToken().getType();
                List<Class<?>> newList = gson.fromJson(result, type);
                listEntity.getJsonInterface().onReceiveMsg(newList);
                // False leaves the cached list untrusted, so the network call still proceeds and
                // onSuccess can deliver a second list. A listener that appends each list instead
                // of replacing its data would show the items twice.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Type type = listEntity.getToken().getType();
                List<Class<?>> newList = gson.fromJson(result, type);
                listEntity.getJsonInterface().onReceiveMsg(newList);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listEntity.getJsonInterface().onError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                listEntity.getJsonInterface().onCancelled(cex);
            }

            @Override
            public void onFinished() {
                listEntity.getJsonInterface().onFinished();
            }
        });
    }

    /**
     * 3.通过url与tocken Jsoninterface 来获取多个实体的列表对象
     * 已不推荐使用
     */
    @Deprecated
    public void getList(final TypeToken<? extends Object> token, final JsonInterface jsonInterface, String url) {
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        // In this variant a present session key is sent both as the SSOID query parameter and as a
        // Cookie header. setUseCookie(false) switches off xUtils' own cookie handling, and a JSON
        // Content-Type header is added. With no key, none of these are set.
        if (NewApplication.instance.getTicketKey() != null) {
            params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
            params.addHeader("Cookie", "SSOID=" + NewApplication.instance.getTicketKey());
            params.setUseCookie(false);
            params.addHeader("Content-Type", "application/json;charset=UTF-8");
        }
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The caller's token decides the element type, exactly as in the entity-based
                // getList.
                Type type = token.getType();
                List<Class<?>> newList = gson.fromJson(result, type);
                jsonInterface.onReceiveMsg(newList);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                jsonInterface.onError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                jsonInterface.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                jsonInterface.onFinished();
            }
        });
    }

    /**
     * 4.通过url与tocken Jsoninterface 来获取缓存中多个实体的列表对象
     */
    public void getCacheList(final TypeToken<? extends Object> token, final JsonInterface jsonInterface, String url) {
        // Loose-argument cached list GET. It adds only the SSOID query parameter and no Cookie
        // header.
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        if (NewApplication.instance.getTicketKey() != null) {
            params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        }

        x.http().get(params, new Callback.CacheCallback<String>() {
            private String result;

            @Override
            public boolean onCache(String result) {
                // The tag11 log lines mark whether a delivery came from the cache or from the
                // network.
                Log.i("tag11", "cache");
                Gson gson = new Gson();
                Type type = token.getType();
                List<Class<?>> newList = gson.fromJson(result, type);
                jsonInterface.onReceiveMsg(newList);
                // Unlike every other onCache in this class, this one returns true, telling xUtils
                // to trust the cached copy. The other cache methods return false and also go on to
                // the network.
                return true;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("tag11", "success");
                Gson gson = new Gson();
                Type type = token.getType();
                List<Class<?>> newList = gson.fromJson(result, type);
                jsonInterface.onReceiveMsg(newList);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                jsonInterface.onError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                jsonInterface.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                jsonInterface.onFinished();
            }
        });
    }

    /**
     * 3.通过url与实体来获取相应的实体对象
     * 已不推荐使用
     */
    @Deprecated
    public void postEntity(final Class classObj, RequestParams params, final JsonInterface jsonInterface) {
        // The key is added only when both it and params are non-null. A null params skips this
        // block and is passed straight to x.http().post.
        if (NewApplication.instance.getTicketKey() != null && params != null) {
            params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
            params.addHeader("Cookie", "SSOID=" + NewApplication.instance.getTicketKey());
        }
        // The Cancelable returned by post is kept so it can be published through the static
        // iscancle once the call has started.
        final Callback.Cancelable cancle = x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("Http-Result::", result);
                // The date format lets Date fields in the target class be read from strings shaped
                // as year-month-day with dashes, then hour:minute:second with colons. A date
                // string in another shape makes fromJson throw.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                Object o = gson.fromJson(result, classObj);
                jsonInterface.onReceiveMsg(o);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                jsonInterface.onError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                jsonInterface.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                jsonInterface.onFinished();
            }
        });
        // Set after post returns. From then on iscancle refers to this request until the next call
        // to this overload replaces it.
        iscancle = cancle;
    }

    /**
     * 4.请求没有处理返回结果的状况
     */
    public static void postEntity(RequestParams params) {
        // Static fire-and-forget POST. It adds the same SSOID query parameter and Cookie header,
        // but all four callbacks are empty, so the caller learns nothing about success, failure or
        // the response body.
        if (NewApplication.instance.getTicketKey() != null && params != null) {
            params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
            params.addHeader("Cookie", "SSOID=" + NewApplication.instance.getTicketKey());
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 5.post实体带cookie的请求方式
     */
    public void postEntity(final PostEntity postEntity) {

        // The PostEntity carries prebuilt RequestParams. When a session key exists they gain both
        // the SSOID query parameter and a Cookie header before sending.
        if (NewApplication.instance.getTicketKey() != null && postEntity.getParams() != null) {
            postEntity.getParams().addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
            postEntity.getParams().addHeader("Cookie", "SSOID=" + NewApplication.instance.getTicketKey());
        }
        x.http().post(postEntity.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("result", result);
                // Logs the arrival time in milliseconds next to the raw body, so it can be
                // compared with a time taken when the request started.
                Log.i("startTime", "" + System.currentTimeMillis());
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                Object o = gson.fromJson(result, postEntity.getClassObj());
                postEntity.getJsonInterface().onReceiveMsg(o, postEntity.getStatus());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // ex.getMessage() can be null. Concatenating it with "" turns null into the text
                // null, so Log.i always gets a string.
                Log.i("result", "" + ex.getMessage());
                // Errors use the status-carrying onError, so the listener can tell which request
                // failed.
                postEntity.getJsonInterface().onError(ex, postEntity.getStatus());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                postEntity.getJsonInterface().onCancelled(cex);
            }

            @Override
            public void onFinished() {
                postEntity.getJsonInterface().onFinished();
            }
        });
    }

    /**
     * 6.无cookie的post实体请求
     */
    public void postEntityNoCookie(final PostEntity postEntity) {
        Log.e("sss", "dddddddddd");
        // The entity's params are sent exactly as given: no SSOID parameter or Cookie header is
        // added, even when a session key exists.
        x.http().post(postEntity.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("result", result);
                Log.i("startTime", "" + System.currentTimeMillis());
                // Parsing and delivery match postEntity(PostEntity), including the date format and
                // the status passed back.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                Object o = gson.fromJson(result, postEntity.getClassObj());
                postEntity.getJsonInterface().onReceiveMsg(o, postEntity.getStatus());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("result", "" + ex.getMessage());
                postEntity.getJsonInterface().onError(ex, postEntity.getStatus());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                postEntity.getJsonInterface().onCancelled(cex);
            }

            @Override
            public void onFinished() {
                postEntity.getJsonInterface().onFinished();
            }
        });
    }

    /**
     * 7.
     * 使用自定义反序列化器解析返回结果的post请求
     */
    public void postEntity(final PostEntity postEntity, final JsonDeserializer jsonDeserializer) {
        Log.e("sss", "dddddddddd");
        // Adds the session key the same way as postEntity(PostEntity), as both a query parameter
        // and a Cookie header.
        if (NewApplication.instance.getTicketKey() != null && postEntity.getParams() != null) {
            postEntity.getParams().addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
            postEntity.getParams().addHeader("Cookie", "SSOID=" + NewApplication.instance.getTicketKey());
        }
        x.http().post(postEntity.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                GsonBuilder gsonb = new GsonBuilder();
                // The custom deserializer is registered for exactly the entity's target class, so
                // Gson calls it for the top-level object and for any nested field of that same
                // class. Other types use Gson's defaults, and no date format is set here, unlike
                // the other POST parsers.
                gsonb.registerTypeAdapter(postEntity.getClassObj(),
                        jsonDeserializer);
                gsonb.serializeNulls();
                Gson gson = gsonb.create();
                Object o = gson.fromJson(result, postEntity.getClassObj());
                postEntity.getJsonInterface().onReceiveMsg(o, postEntity.getStatus());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                postEntity.getJsonInterface().onError(ex, postEntity.getStatus());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                postEntity.getJsonInterface().onCancelled(cex);
            }

            @Override
            public void onFinished() {
                postEntity.getJsonInterface().onFinished();
            }
        });
    }

    /**
     * 8.post带缓存的请求类型
     */
    public void postCacheEntity(final PostEntity postEntity) {
        // The cached POST adds only the SSOID query parameter and no Cookie header.
        if (NewApplication.instance.getTicketKey() != null && postEntity.getParams() != null) {
            postEntity.getParams().addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        }

        x.http().post(postEntity.getParams(), new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // The cached body is parsed with the same date-aware Gson as the network body, so
                // both deliveries have the same type.
                Gson gson1 = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                Object o = gson1.fromJson(result, postEntity.getClassObj());
                postEntity.getJsonInterface().onReceiveMsg(o, postEntity.getStatus());
                // False lets the network request continue, so one call can produce two
                // onReceiveMsg deliveries, both tagged with the same status.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Gson gson1 = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                Object o = gson1.fromJson(result, postEntity.getClassObj());
                postEntity.getJsonInterface().onReceiveMsg(o, postEntity.getStatus());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors here use the one-argument onError, so no status reaches the listener,
                // unlike postEntity(PostEntity).
                postEntity.getJsonInterface().onError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                postEntity.getJsonInterface().onCancelled(cex);
            }

            @Override
            public void onFinished() {
                postEntity.getJsonInterface().onFinished();
            }
        });
    }


    /**
     * 获取多个值的请求
     */
    public void postList(final PostListEntity postListEntity) {
        // The if has no braces, so it covers only the next line: adding the SSOID query parameter.
        // No Cookie header is sent.
        if (NewApplication.instance.getTicketKey() != null && postListEntity.getParams() != null)
            postListEntity.getParams().addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        x.http().post(postListEntity.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Type type = postListEntity.getToken().getType();
                List<Class<?>> newList = gson.fromJson(result, type);
                // The list is delivered with the entity's status, while onError below uses the
                // one-argument form without it.
                postListEntity.getJsonInterface().onReceiveMsg(newList, postListEntity.getStatus());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                postListEntity.getJsonInterface().onError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                postListEntity.getJsonInterface().onCancelled(cex);
            }

            @Override
            public void onFinished() {
                postListEntity.getJsonInterface().onFinished();
            }
        });
    }

    /**
     * 商城新接口请求 返回结果带 state 状态值，state 为 -1 时提示服务器繁忙
     */
    public void newPostEntity(final PostEntity postEntity) {
        // Only the SSOID query parameter is added when a key exists; no Cookie header is sent.
        if (NewApplication.instance.getTicketKey() != null && postEntity.getParams() != null) {
            NewApplication.instance.getTicketKey();
            postEntity.getParams().addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        }
        x.http().post(postEntity.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The body is parsed twice: first into MallBaseData only to read its state, then
                // into the caller's class.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                MallBaseData mallBaseData = gson.fromJson(result, MallBaseData.class);
                // A state of -1 shows a server-busy toast with the entity's context and returns
                // early, so onReceiveMsg is never called. xUtils still calls onFinished, so the
                // listener sees a finish with neither data nor error. Any other state, for example
                // 0 or 1, falls through to the normal parse.
                if (mallBaseData.getState() == -1) {
                    ToastTools.show(postEntity.getContext(), "服务器繁忙");
                    return;
                }
                Object o = gson.fromJson(result, postEntity.getClassObj());
                postEntity.getJsonInterface().onReceiveMsg(o, postEntity.getStatus());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Logs only a fixed "error" text, not the exception, before forwarding it with the
                // status.
                Log.e("result", "error");
                postEntity.getJsonInterface().onError(ex, postEntity.getStatus());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                postEntity.getJsonInterface().onCancelled(cex);
            }

            @Override
            public void onFinished() {
                postEntity.getJsonInterface().onFinished();
            }
        });
    }

    /**
     * 直接返回请求的String
     */
    public void strPostEntity(final PostEntity postEntity) {
        // Adds only the SSOID query parameter, with no Cookie header.
        if (NewApplication.instance.getTicketKey() != null && postEntity.getParams() != null) {
            postEntity.getParams().addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        }
        x.http().post(postEntity.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw body is passed unparsed, together with the status. The listener receives
                // a String and must parse it itself, so it also sees bodies that Gson would
                // reject.
                postEntity.getJsonInterface().onReceiveMsg(result, postEntity.getStatus());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("result", "error");
                postEntity.getJsonInterface().onError(ex, postEntity.getStatus());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                postEntity.getJsonInterface().onCancelled(cex);
            }

            @Override
            public void onFinished() {
                postEntity.getJsonInterface().onFinished();
            }
        });
    }


}
