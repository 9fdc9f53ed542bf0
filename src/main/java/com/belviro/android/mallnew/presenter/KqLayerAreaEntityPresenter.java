/*
 * Resolves a layer identifier to an area entity on the app server, then can turn that area's code
 * into live weather through an external weather REST service. getAreaEntity posts the layer and
 * reports the entity or the server's state message. getWeather builds on it and issues a second
 * GET only after the first call succeeds. Both report through BeanResponseListener, and network
 * failures become the net_error string.
 */
package com.belviro.android.mallnew.presenter;

import android.text.TextUtils;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.news.UrlConstants;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.oa.entity.WeatherEntity;
import com.belviro.android.oa.listener.BeanResponseListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class KqLayerAreaEntityPresenter {
    /**
     * Posts kqLayer as the only form field; state 0 delivers resInfo, otherwise stateInfo goes to
     * onFail.
     */
    public static void getAreaEntity(String kqLayer, final BeanResponseListener<AreaEntity> listener){
        Map<String, String> map = new HashMap<String, String>();
        map.put("kqLayer", kqLayer);
        HttpManager.getInstance().post(UrlConstants.GET_ADCODE_BY_KQLAYER, map, new BaseCallBack<BaseResultBeanObj<AreaEntity>>() {
            @Override public void onFailure(int code, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override public void onSuccess(BaseResultBeanObj<AreaEntity> areaEntityBaseResultBeanObj) {
                if(areaEntityBaseResultBeanObj.getState() == 0){
                    listener.onSuccess(areaEntityBaseResultBeanObj.getResInfo());
                    return;
                }

                listener.onFail(areaEntityBaseResultBeanObj.getStateInfo());
            }
        });

    }

    /**
     * Runs two lookups, area code first and then weather. The listener gets no call at all when
     * the area code is "0" or the weather reply has no live entries.
     */
    public static void getWeather(String kqLayer, final BeanResponseListener<WeatherEntity> listener){

        getAreaEntity(kqLayer, new BeanResponseListener<AreaEntity>() {
            @Override public void onSuccess(AreaEntity entity) {
                final String adCode = entity.getAdCode();
                // an area code of "0" means no area is known for this layer
                if (!TextUtils.equals(adCode, "0")) {
                    final String keyCode = "YOUR_AMAP_KEY";
                    // The area code goes straight into the city parameter of the weather query.
                    final String url =
                            "http://restapi.amap.com/v3/weather/weatherInfo?key=" + keyCode + "&city="
                                    + adCode;

                    // enqueue runs the request asynchronously, so these callbacks and the listener
                    // calls they make happen on an OkHttp worker thread, not the caller's thread.
                    HttpManager.getInstance().get(url).enqueue(new Callback() {
                        @Override public void onFailure(Call call, IOException e) {
                            listener.onFail(NewApplication.instance
                                    .getString(R.string.net_error));
                        }

                        @Override public void onResponse(Call call, Response response)
                                throws IOException {
                            if (response.isSuccessful()) {
                                // The date format lets Gson parse timestamps of the form
                                // year-month-day hour:minute:second into Date fields.
                                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                                // string() reads the whole body and closes it, so the text is read
                                // once and reused for both the check and the parse.
                                String body = response.body().string();
                                // skip responses without live weather data
                                if(body.endsWith("\"lives\":[[]]}")){
                                    return;
                                }

                                WeatherEntity weatherEntity =
                                        gson.fromJson(body, WeatherEntity.class);
                                // A parsed reply with null or empty lives is also dropped without
                                // a callback, so onSuccess only gets replies with at least one
                                // live entry.
                                if(weatherEntity.getLives() == null || weatherEntity.getLives().size() == 0){
                                    return;
                                }
                                listener.onSuccess(weatherEntity);
                            } else {
                                // Unsuccessful replies are closed unread so the connection is
                                // released, then reported as net_error.
                                response.body().close();
                                listener.onFail(NewApplication.instance
                                        .getString(R.string.net_error));
                            }
                        }
                    });
                }
            }

            // The area lookup's own message is discarded and replaced by net_error.
            @Override public void onFail(Object object) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }
        });
    }
}
