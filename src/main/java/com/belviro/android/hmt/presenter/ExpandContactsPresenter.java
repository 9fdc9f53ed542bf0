/*
 * Implements the expanded-contacts presenter: each request builds a parameter map with kqLayer,
 * posts it through HttpManager, and forwards the reply to the View's matching success or failure
 * method. The constructor registers the presenter with the view, and release drops the view
 * reference. Every view call is guarded by isValid, so replies that arrive after release or while
 * the view is inactive are dropped. Weather takes two steps: first the app server returns an area
 * code for kqLayer, then a GET goes to an external weather service, whose callback is moved to the
 * main thread before the view is touched.
 */
package com.belviro.android.hmt.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.entity.IndexConnectionsEntity;
import com.belviro.android.news.UrlConstants;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.news.entity.SearchSelfcardList;
import com.belviro.android.oa.entity.WeatherEntity;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ExpandContactsPresenter implements ExpandContactsContract.Presenter {

    /**
     * Set to null by release, so isValid must be checked before each use, because replies can
     * arrive afterwards.
     */
    private ExpandContactsContract.View mView;

    /**
     * Calls setPresenter here, so the view holds this presenter as soon as the presenter is built.
     */
    public ExpandContactsPresenter(ExpandContactsContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void getIndexDatas(String kqLayer) {
        Map<String, String> params = new HashMap<>();
        params.put("kqLayer", kqLayer);
        HttpManager.getInstance().post(UrlConstants.getIndexConnections,
                params, new BaseCallBack<BaseResultBeanObj<IndexConnectionsEntity>>() {
                    @Override
                    public void onFailure(int error, Exception msg) {
                        if (isValid()) {
                            mView.getIndexDatasFail(NewApplication.instance.getString(R.string.net_error));
                        }
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<IndexConnectionsEntity> selfCardBaseResultBeanObj) {
                        if (isValid()) {
                            // State 0 means success. Any other state forwards the server's
                            // stateInfo text as the failure message, while a transport failure
                            // uses the net_error string.
                            if (selfCardBaseResultBeanObj.getState() == 0) {
                                mView.getIndexDatasSuccess(selfCardBaseResultBeanObj.getResInfo());
                            } else {
                                mView.getIndexDatasFail(selfCardBaseResultBeanObj.getStateInfo());
                            }
                        }
                    }
                });
    }

    @Override
    public void getContactsMore(String kqLayer, int currentPage, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("kqLayer", kqLayer);
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        HttpManager.getInstance().post(UrlConstants.getDetailConnections,
                params, new BaseCallBack<BaseResultBeanObj<IndexConnectionsEntity>>() {
                    @Override
                    public void onFailure(int error, Exception msg) {
                        if (isValid()) {
                            mView.getContactsMoreFail(NewApplication.instance.getString(R.string.net_error));
                        }
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<IndexConnectionsEntity> selfCardBaseResultBeanObj) {
                        if (isValid()) {
                            if (selfCardBaseResultBeanObj.getState() == 0) {
                                IndexConnectionsEntity indexConnectionsEntity = selfCardBaseResultBeanObj.getResInfo();
                                // If state is 0 but resInfo or selfCards is missing, neither
                                // callback fires. isLoadMore is currentPage != 1: page 1 gives
                                // false, and page 2 or later gives true.
                                if (indexConnectionsEntity != null && indexConnectionsEntity.getSelfCards() != null) {
                                    mView.getContactsMoreSuccess(currentPage != 1, selfCardBaseResultBeanObj.getResInfo().getSelfCards());
                                }
                            } else {
                                mView.getContactsMoreFail(selfCardBaseResultBeanObj.getStateInfo());
                            }
                        }
                    }
                });
    }

    @Override
    public void getWeather(String kqLayer) {
        Map<String, String> params = new HashMap<>();
        params.put("kqLayer", kqLayer);
        HttpManager.getInstance().post(
                UrlConstants.GET_ADCODE_BY_KQLAYER, params, new BaseCallBack<BaseResultBeanObj<AreaEntity>>() {
                    @Override
                    public void onFailure(int error, Exception msg) {
                        if (isValid()) {//activiy注销还去请求 非常危险
                            mView.getWeatherFail(NewApplication.instance.getString(R.string.net_error));
                        }
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<AreaEntity> areaEntityBaseResultBeanObj) {
                        // The view is reached on this path only through fail or the main-thread
                        // Consumer, and each of those checks isValid.
                        if (areaEntityBaseResultBeanObj.getState() == 0) {
                            final String adCode = areaEntityBaseResultBeanObj.getResInfo().getAdCode();
                            // An area code of "0" ends the request silently: no weather is fetched
                            // and no callback is made.
                            if (TextUtils.equals(adCode, "0")) {
                                return;
                            }
                            String key = "YOUR_AMAP_KEY";//高德key
                            String weatherUrl = "http://restapi.amap.com/v3/weather/weatherInfo?key=" + key + "&city=" + adCode;
                            // enqueue runs the request asynchronously, and OkHttp calls this
                            // Callback on a background thread. That is why both outcomes reach the
                            // view only through sendMain, either directly or through fail.
                            HttpManager.getInstance().get(weatherUrl).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    fail(NewApplication.instance.getString(R.string.net_error));
                                }

                                @Override
                                public void onResponse(Call call, final Response response) throws IOException {
                                    if (response.isSuccessful()) {
                                        // The date format affects only Date fields that Gson
                                        // parses in WeatherEntity. The body is read once into res,
                                        // because an OkHttp body can be consumed only once.
                                        Gson gson = new GsonBuilder()
                                                .setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                                        String res = response.body().string();
                                        Log.e("expand", res);
                                        // A body ending in a lives array that holds only an empty
                                        // array is reported as a failure with an empty message,
                                        // before Gson parses it. A parsed reply with null or empty
                                        // lives fails the same way. Only the first lives entry is
                                        // passed on.
                                        if (res.endsWith("\"lives\":[[]]}")) {
                                            fail("");
                                        } else {
                                            WeatherEntity entity = gson.fromJson(res, WeatherEntity.class);
                                            if (entity.getLives() == null || entity.getLives().size() == 0) {
                                                fail("");
                                            } else {
                                                final WeatherEntity.CityWeatherInfo live = entity.getLives().get(0);
                                                //切换到主线程
                                                RxTaskUtils.sendMain(new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long aLong) throws Exception {
                                                        if (isValid()) {
                                                            //activiy注销还去请求 非常危险
                                                            mView.getWeatherSuccess(live);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    } else {
                                        // When the HTTP status is unsuccessful, the body is not
                                        // read, so the response is closed here and the failure
                                        // uses net_error.
                                        response.close();
                                        fail(NewApplication.instance.getString(R.string.net_error));
                                    }
                                }
                            });
                        } else {
                            // An area lookup with a nonzero state reports the server's stateInfo
                            // through fail, so it also reaches getWeatherFail on the main thread.
                            fail(areaEntityBaseResultBeanObj.getStateInfo());
                        }
                    }
                });
    }

    @Override
    public void searchLocalFriends(String searchValue, String kqLayer, int currentPage, int pageSize) {
        // Posts the key, kqLayer and paging to UrlConstants.searchLocalFriends. The reply is
        // handled like getContactsMore: isLoadMore is currentPage != 1, and no callback fires when
        // state is 0 but selfCards is missing.
        Map<String, String> params = new HashMap<>();
        params.put("searchValue", searchValue);
        params.put("kqLayer", kqLayer);
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        HttpManager.getInstance().post(UrlConstants.searchLocalFriends,
                params, new BaseCallBack<BaseResultBeanObj<SearchSelfcardList>>() {
                    @Override
                    public void onFailure(int error, Exception msg) {
                        if (isValid()) {
                            mView.searchContactsFail(NewApplication.instance.getString(R.string.net_error));
                        }
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<SearchSelfcardList> selfCardBaseResultBeanObj) {
                        if (isValid()) {
                            if (selfCardBaseResultBeanObj.getState() == 0) {
                                SearchSelfcardList indexConnectionsEntity = selfCardBaseResultBeanObj.getResInfo();
                                if (indexConnectionsEntity != null && indexConnectionsEntity.getSelfCards() != null) {
                                    mView.searchContactsSuccess(currentPage != 1, selfCardBaseResultBeanObj.getResInfo().getSelfCards());
                                }
                            } else {
                                mView.searchContactsFail(selfCardBaseResultBeanObj.getStateInfo());
                            }
                        }
                    }
                });
    }

    /**
     * Only getWeather uses this, so every message it carries ends in getWeatherFail. Going through
     * sendMain lets it be called safely from OkHttp's background callback.
     */
    private void fail(final String msg) {
        //切换到主线程
        RxTaskUtils.sendMain(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (isValid()) {//activiy注销还去请求 非常危险
                    mView.getWeatherFail(msg);
                }
            }
        });
    }

    /**
     * Returns false once release has run or when the view reports itself inactive; each view call
     * in this class checks it first.
     */
    private boolean isValid() {
        return mView != null && mView.isActive();
    }

    @Override
    public void release() {
        // After this, pending replies still run their callbacks, but isValid makes them skip the
        // view.
        mView = null;
    }

}
