/*
 * Loads the first page of recommended promotions (up to 40 items, listState 1) from the mall
 * server and shows them in a ListView. initViews inflates and caches the view, calling initView
 * and then getData only on the first call. getData posts a request tagged 0 through HttpUtils, and
 * the reply arrives in onReceiveMsg. On state 0 with "success", onReceiveMsg refills the list and
 * creates or refreshes the adapter; on state 1 it toasts the server message, and on state -1 it
 * shows a busy notice.
 */
package com.belviro.android.seller.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.seller.adapter.RecProAdapter;
import com.belviro.android.seller.entity.RecommendPromotion.RecPro;
import com.belviro.android.seller.entity.RecommendPromotion.RecProData;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class AllRecommendPromotionFragment extends BaseFragment {

    /**
     * initViews overwrites this static field with the current instance on every call, including
     * calls that return the cached view.
     */
    public static AllRecommendPromotionFragment mFragment;
    private View view;
    private ListView mLv;
    private List<RecProData> list;
    private RecProAdapter adapter;

    @Override
    public View initViews() {

        mFragment = this;
        // Returning the cached view stops getData from firing again when the fragment's view is
        // recreated.
        if (view != null) {
            return view;
        }
        view = View.inflate(getActivity(), R.layout.fragment_all_recommend_promotion, null);
        // initView must run before getData so that list exists when the reply reaches
        // onReceiveMsg.
        initView();
        getData();
        return view;
    }

    private void initView() {
        mLv = (ListView) view.findViewById(R.id.id_myList);
        list = new ArrayList<RecProData>();
    }


    /**
     * 获取商品推广信息
     */
    public void getData() {
        RequestParams params = new RequestParams(MyApplication.MALL_HOST + "/businessRecommend/promotionInfo");
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("listState", "1");
        params.addBodyParameter("pageNo", "1");
        params.addBodyParameter("pageSize", "40");

        // Tag 0 routes the reply to the tag == 0 branch of onReceiveMsg, parsed as RecPro.
        PostEntity mPostEntity = new PostEntity(this, 0, RecPro.class, params);
        HttpUtils.getInstance().postEntity(mPostEntity);
    }


    @Override
    public void onReceiveMsg(Object object, int tag) {
        if (tag == 0) {
            if (object instanceof RecPro) {
                RecPro recPro = (RecPro) object;
                if (recPro.getState() == 0) {
                    if ("success".equals(recPro.getStateInfo())) {
                        // The adapter holds this same list object, so refilling it in place and
                        // notifying is what changes the rows.
                        list.clear();
                        List<RecProData> tempList = recPro.getResInfo().getList();
                        list.addAll(tempList);
                        if (adapter == null) {

                            adapter = new RecProAdapter(getActivity(), list, 0);
                            mLv.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                if (1 == recPro.getState()) {
                    Toast.makeText(getActivity(), recPro.getStateInfo(), Toast.LENGTH_SHORT).show();
                }
                if (-1 == recPro.getState()) {
                    Toast.makeText(getActivity(), "服务器繁忙", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

}
