/*
 * Searches industries by keyword and turns the first match into a breadcrumb path for the industry
 * picker. searchIndustry wraps a GET in an RxTaskUtils observable. A successful response with data
 * emits a PublishSelectingIndustryVo holding the path and the full list. A network failure, a
 * non-zero state or an empty list emits a NetworkErrorException whose message reaches the
 * listener's onFail. getSelectedIndustryPath is static and is also used by
 * SelectIndustryPresenter.
 */
package com.belviro.android.circle.presenter;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.chci.terminal.Constants;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultList;
import com.belviro.android.data.bean.chci.IndustryChildBean;
import com.belviro.android.data.bean.chci.PublishSelectingIndustryVo;
import com.belviro.android.oa.listener.BeanResponseListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchIndustryPresenter {


    public static void searchIndustry(final String key, final BeanResponseListener<PublishSelectingIndustryVo> listener) {

        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<PublishSelectingIndustryVo>() {
            @Override
            public void subscribe(final ObservableEmitter<PublishSelectingIndustryVo> emitter) throws Exception {
                HashMap<String, String> params = new HashMap<>();
                // A null or empty key sends no key parameter.
                if (!TextUtils.isEmpty(key))
                    params.put("key", key);
                HttpManager.getInstance().getWithParams(Constants.search_industry_Url, params, new BaseCallBack<BaseResultList<IndustryChildBean>>() {
                    @Override
                    public void onFailure(int errorNo, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                    }

                    @Override
                    public void onSuccess(BaseResultList<IndustryChildBean> result) {

                        if (result.getState() == 0) {
                            PublishSelectingIndustryVo selectingIndustryVo = new PublishSelectingIndustryVo();
                            List<IndustryChildBean> industryChildBeans = result.getResInfo();
                            // An empty or missing list is reported as an error, so the listener
                            // gets onFail with the no-data message rather than an empty success.
                            if (industryChildBeans == null || industryChildBeans.size() == 0) {
                                //说明没有数据
                                emitter.onError(new NetworkErrorException("暂无数据"));
                            } else {
                                //有数据
                                emitter.onNext(new PublishSelectingIndustryVo(getSelectedIndustryPath(industryChildBeans.get(0)), industryChildBeans));
                            }
                        } else {
                            emitter.onError(new NetworkErrorException(result.getStateInfo()));
                        }
                    }
                });
            }
        }, new Consumer<PublishSelectingIndustryVo>() {
            @Override
            public void accept(PublishSelectingIndustryVo selectingIndustryVo) throws Exception {
                listener.onSuccess(selectingIndustryVo);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Each error emitted above is an Exception, and its message becomes the onFail
                // text.
                Exception exception = (Exception) o;
                listener.onFail(exception.getMessage());
            }
        });
    }



    /**
     * 在初始化或者是搜索获取到的 所选产业的路径如“pid1-pid2-pid3&keyword.刷新页面时，路径图的数据只能通过
     * 搜索某个产业或者服务业，然后获取某个industryChildBean，因而获取到这个里面的路径，然后刷新。所以需要这个工具类
     */
    public static List<IndustryChildBean> getSelectedIndustryPath(IndustryChildBean industryChildBean) {
        // Turns the path into one entry per segment, each paired with the layer prefix for its
        // depth, two characters per level. For example, path "A-B&C" with layer "010203" becomes
        // A/"01", B/"0102", C/"010203". It is then framed by a leading "全部行业" entry and a trailing
        // "请选择" entry, both with empty layers, for five entries in all. The layer must be at least
        // twice as long as the segment count, or substring throws.
        List<IndustryChildBean> selectedIndustryPath = new ArrayList<>();
        String pathCache = industryChildBean.getPath();
        String layer = industryChildBean.getLayer();
        // "&" is treated as one more separator, so the text after it becomes the last segment.
        pathCache = pathCache.replace("&", "-");
        String[] paths = pathCache.split("-");
        // A single segment uses the whole path with the first two layer characters; an empty path
        // adds nothing and leaves only the two fixed entries.
        if (paths.length == 1) {
            if (!TextUtils.isEmpty(paths[0]))
                selectedIndustryPath.add(new IndustryChildBean(pathCache, layer.substring(0, 2)));
        } else {
            // Walking backward while inserting at index 0 keeps the segments in their original
            // order.
            for (int i = paths.length - 1; i >= 0; i--) {
                selectedIndustryPath.add(0, new IndustryChildBean(paths[i], layer.substring(0, (i + 1) * 2)));
            }
        }
        selectedIndustryPath.add(0, new IndustryChildBean("全部行业", ""));
        selectedIndustryPath.add(new IndustryChildBean("请选择", ""));
        return selectedIndustryPath;
    }
}
