/*
 * Builds string parameter maps and posts them through the shared HttpManager for news banners,
 * local websites, paged news lists, help-poor articles and ad-click reports. Results go to a
 * ListResponseListener or BeanResponseListener, and each listener failure path reports the fixed
 * net_error string rather than the exception. Most callbacks relay the listener call through
 * RxTaskUtils.sendMain. getBanner instead calls the listener inside the callback, and
 * getHelpPoorInformations runs its request through RxTaskUtils.executeHttpRequest. getListData is
 * the entry point that picks one of three request paths from the module code.
 */
package com.belviro.android.news.presenter;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.DeviceIdUtils;
import com.belviro.android.data.bean.BaseResultList;
import com.belviro.android.news.UrlConstants;
import com.belviro.android.news.entity.InfoCarouselEntity;
import com.belviro.android.news.entity.InformationEntity;
import com.belviro.android.news.entity.localwebsite.LocalWebsiteLevel;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.listener.ListResponseListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.common.util.MD5;

public class NewInfoPresenter {
    /**
     * 获取轮播图列表
     *
     * @param type     轮播图类型
     * @param kqLayer
     * @param listener 监听
     */
    @Deprecated
    public static void getBanner(final int type, final String kqLayer, final ListResponseListener<InfoCarouselEntity.ImgEntity> listener) {
        // Numbers are sent as decimal strings because the map holds only strings. Of the response,
        // only the phone carousel image list reaches the listener, and it is called directly
        // without RxTaskUtils.sendMain.
        final Map<String, String> params = new HashMap<>();
        params.put("type", type + "");
        params.put("kqLayer", kqLayer);

        HttpManager.getInstance().post(UrlConstants.getInfoBannerUrl, params,
                new BaseCallBack<InfoCarouselEntity>() {
                    @Override
                    public void onFailure(int errorNo, Exception e) {
                        listener.onFail(NewApplication.instance.getString(R.string.net_error));
                    }

                    @Override
                    public void onSuccess(InfoCarouselEntity result) {
                        listener.onSuccess(result.getListPhoneLunboImg());
                    }
                });

    }

    /**
     * 获取本地电头信息
     *
     * @param kqLayer
     * @param listener
     */
    public void getLocalWebsite(int start, int pageSize, String kqLayer, ListResponseListener<LocalWebsiteLevel> listener) {
        // Paging here is by start offset plus pageSize, not page number; for example start 20 and
        // pageSize 10 are sent as the strings "20" and "10".
        Map<String, String> params = new HashMap<>();
        params.put("start", String.valueOf(start));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("kqLayer", kqLayer);
        HttpManager.getInstance().post(UrlConstants.GET_LOCAL_WEBSITE, params, new BaseCallBack<BaseResultList<LocalWebsiteLevel>>() {

            @Override
            public void onFailure(int errorNo, Exception e) {
                // Both outcomes are relayed through RxTaskUtils.sendMain, and the failure text is
                // fixed, so errorNo and e are never passed on.
                RxTaskUtils.sendMain(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        listener.onFail(NewApplication.instance.getString(R.string.net_error));
                    }
                });
            }

            @Override
            public void onSuccess(BaseResultList<LocalWebsiteLevel> res) {
                RxTaskUtils.sendMain(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Only resInfo of the wrapped list reaches the listener.
                        listener.onSuccess(res.getResInfo());
                    }
                });
            }
        });
    }

    /**
     * 新闻资讯请求
     *
     * @param module     114：大图新闻  115、111：资讯列表  其他：扶贫资讯
     * @param type
     * @param deviceId
     * @param changeType 按时间或热度排序
     * @param listener   监听
     */
    public void getListData(int module, int type, String deviceId, int changeType, int pageNo, int pageSize, String kqLayer, final BeanResponseListener<InformationEntity> listener) {

        // Module 114 calls getBigNewsListData with a fixed request type 8 and passes this method's
        // type on as newsType. Module 115 or 111 goes to getInfoListData with changeType as
        // orderType. Any other module is treated as help-poor news. For example, module 115 with
        // type 0 and changeType 1 posts to the general news URL with orderType 1.
        if (114 == module)//大图新闻
            getBigNewsListData(8, type, deviceId, pageNo, pageSize, kqLayer, listener);
        else if (115 == module || 111 == module)
            getInfoListData(type, changeType, pageNo, pageSize, kqLayer, listener);
        else {
            // Types 11, 12, 13 and 16 map to a classification code; any other type leaves
            // classifyCodeStr at its initial value, and the request is still sent.
            String classifyCodeStr = "";
            switch (type) {
                case 11://政策 扶贫政策
                    classifyCodeStr = "PA_POLICY";
                    break;
                case 12://案例 扶贫案例
                    classifyCodeStr = "PA_CASE";
                    break;
                case 13://项目 扶贫项目
                    classifyCodeStr = "PA_PROJECT";
                    break;
                case 16://科普教育
                    classifyCodeStr = "POPULAR_SCIENCE_EDUCATIO";
                    break;
            }
            // The callee takes pageSize before currentPage, and this call passes them in that
            // order.
            getHelpPoorInformations(classifyCodeStr, kqLayer, pageSize, pageNo, listener);

        }

    }


    /**
     * Posts one page of big-image news, where cp is the current page and size is the page size.
     * newsType 1 selects the major-push search URL and adds the login user name and deviceId only
     * when each is non-empty. Any other newsType uses the ad-list URL and ignores deviceId. Both
     * branches send type, paging, machineId, kqLayer and newsType.
     */
    public void getBigNewsListData(final int type, final int newsType, final String deviceId, final int cp, final int size, final String kqLayer, final BeanResponseListener<InformationEntity> listener) {
        Map<String, String> params = new HashMap<>();
        String url;
        if (newsType == 1) {
            url = MyApplication.INFO_TOP_DETAIL + "/search/major/push";
            if (!TextUtils.isEmpty(NewApplication.instance.getLoginUserName()))
                params.put("userName", NewApplication.instance.getLoginUserName());
            if (!TextUtils.isEmpty(deviceId))
                params.put("deviceId", deviceId);
        } else {
            url = MyApplication.INFO_DETAIL + "/phone/phoneInfoAdList.vhtm";
        }
        params.put("type", type + "");
        params.put("currentPage", cp + "");
        params.put("pageSize", size + "");
        // machineId is read from DeviceIdUtils on every call and sent on both branches, whether or
        // not deviceId was added above.
        String uuid = DeviceIdUtils.getUniquePsuedoID();
        params.put("machineId", uuid);
        params.put("kqLayer", kqLayer);
        params.put("newsType", newsType + "");
        HttpManager.getInstance().post(url, params, new BaseCallBack<InformationEntity>() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                RxTaskUtils.sendMain(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        listener.onFail(NewApplication.instance.getString(R.string.net_error));
                    }
                });
            }

            @Override
            public void onSuccess(InformationEntity result) {
                RxTaskUtils.sendMain(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        listener.onSuccess(result);
                    }
                });
            }


        });

    }

    /**
     * Type 0 posts to the general news URL and sends neither type nor pageSize; any other type
     * posts to the others URL with both. orderType, currentPage, machineId and kqLayer are sent on
     * every request.
     */
    private void getInfoListData(final int type, final int orderType, final int pageNo, final int pageSize, final String kqLayer, final BeanResponseListener<InformationEntity> listener) {
        Map<String, String> params = new HashMap<>();
        String url;
        if (type == 0)
            url = UrlConstants.getInfoNewsUrl;
        else {
            url = UrlConstants.getInfoOthersUrl;
            params.put("type", type + "");
            params.put("pageSize", pageSize + "");
        }
        String uuid = DeviceIdUtils.getUniquePsuedoID();
        params.put("machineId", uuid);
        params.put("orderType", orderType + "");
        params.put("currentPage", pageNo + "");
        params.put("kqLayer", kqLayer);

        HttpManager.getInstance().post(url, params, new BaseCallBack<InformationEntity>() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                RxTaskUtils.sendMain(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        listener.onFail(NewApplication.instance.getString(R.string.net_error));
                    }
                });
            }

            @Override
            public void onSuccess(InformationEntity result) {
                RxTaskUtils.sendMain(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        listener.onSuccess(result);
                    }
                });
            }
        });


    }

    /**
     * 获取扶贫资讯
     * 政策：PA_POLICY
     * 案例：PA_CASE
     * 项目：PA_PROJECT
     * 科普：POPULAR_SCIENCE_EDUCATIO
     *
     * @param classifyCode 分类代码
     * @param areaLayer    行政区划层次码
     * @param pageSize     分页中每一页数据记录数
     * @param currentPage  显示第几页
     * @param listener     监听
     */
    private static void getHelpPoorInformations(final String classifyCode, final String areaLayer, final int pageSize, final int currentPage, final BeanResponseListener<InformationEntity> listener) {

        // The HTTP call runs inside the ObservableOnSubscribe given to
        // RxTaskUtils.executeHttpRequest. A callback success is emitted with onNext, and a failure
        // with onError wrapping net_error in a NetworkErrorException. The two Consumers below turn
        // these into listener.onSuccess and listener.onFail.
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<InformationEntity>() {
            @Override
            public void subscribe(final ObservableEmitter<InformationEntity> emitter) throws Exception {
                Map<String, String> params = new HashMap<String, String>();
                params.put("classifyCode", classifyCode);
                params.put("areaLayer", areaLayer);
                params.put("pageSize", pageSize + "");
                params.put("currentPage", currentPage + "");
                // This uses the agricultural module's UrlConstants rather than the news one
                // imported above, which is why the class name is written in full.
                HttpManager.getInstance().post(com.belviro.android.agricultural.common.constants.UrlConstants.HELP_POOR_NEWS_URL, params, new BaseCallBack<InformationEntity>() {
                    @Override
                    public void onFailure(int errorNo, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                    }

                    @Override
                    public void onSuccess(InformationEntity indexBrandPoorDTO) {
                        emitter.onNext(indexBrandPoorDTO);
                    }
                });

            }
        }, new Consumer<InformationEntity>() {
            @Override
            public void accept(InformationEntity informationEntity) throws Exception {
                listener.onSuccess(informationEntity);
            }
        }, new Consumer() {
            // The error consumer ignores its argument and reports net_error again, so the
            // exception built in onFailure serves only to route control here.
            @Override
            public void accept(Object o) throws Exception {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }
        });
    }

    /**
     * Reports an ad click, and a null or zero id sends nothing. The signature is the MD5 of the
     * key name, the id and the current millisecond time, sorted as strings and then concatenated;
     * the key itself is not sent. For example, id "7" and dt "1234" sort to "1234", "7",
     * "CLICK_SIGN_KEY", because digit characters order before letters, and that joined string is
     * hashed.
     */
    public static void adClick(Integer adsId) {
        if (adsId == null || adsId == 0) {
            return;
        }
        List<String> sign = new ArrayList<>();
        String key = "CLICK_SIGN_KEY";
        String id = String.valueOf(adsId);
        // The same dt string is put in the parameters and in the signature list, so the signed
        // time matches the sent time.
        String dt = String.valueOf(System.currentTimeMillis());

        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("dt", dt);

        sign.add(key);
        sign.add(id);
        sign.add(dt);

        // 签名：key、id、dt 排序后拼接再取 MD5
        Collections.sort(sign);
        StringBuilder sb = new StringBuilder();
        for (String keySort : sign) {
            sb.append(keySort);
        }
        String md5 = MD5.md5(sb.toString());

        params.put("signature", md5);

        // The response is only logged and a failure is ignored, so callers get no result from this
        // request.
        HttpManager.getInstance().post(UrlConstants.adClickUrl, params, new BaseCallBack<String>() {
            @Override
            public void onFailure(int errorNo, Exception e) {
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e(result);
            }
        });

    }

}
