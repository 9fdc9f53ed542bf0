/*
 * Shows the exhibitions belonging to the user named in the fragment arguments as a paged list that
 * can be refreshed, extended, and followed or unfollowed. initData and pull-to-refresh request the
 * first page with no lastId and replace the adapter data. Load-more sends the id of the last shown
 * item as lastId and appends the reply. A row click opens the detail screen with the exhibition id
 * and row position. The adapter's follow callback goes to upData, which posts to the add or cancel
 * endpoint and then flips that row's follow flag in place.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belviro.android.bigbusinesscircle.adapter.ExhibitsAdapter;
import com.belviro.android.circle.widgets.WrapContentLinearLayoutManager;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.sensor.view.BaseFragment;
import com.belviro.android.tradecircle.activity.ExhibationDetailActivity;
import com.belviro.android.tradecircle.entity.Exhibation;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.myArea.OthersExhibits;

import java.util.HashMap;
import java.util.List;

public class ExhibitsFragment extends BaseFragment {

    private ExhibitsAdapter exhibitsAdapter;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    private String userName;

    /**
     * One parser is reused by both the list and follow callbacks; replies are read as
     * OthersExhibits or TradeBase.
     */
    Gson gson = new Gson();

    /**
     * Stores the user name under the "userName" key, which onCreate reads back into userName
     * before any request is sent, so every list request carries it.
     */
    public static ExhibitsFragment newInstance(String userName) {
        Bundle args = new Bundle();
        args.putString("userName", userName);
        ExhibitsFragment fragment = new ExhibitsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, userName stays null.
        if (getArguments() != null) {
            userName = getArguments().getString("userName");
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_exhibits_layout;
    }

    @Override
    public void initview() {
        // Empty-state text and image go on BaseFragment's shared empty view, which the adapter
        // shows whenever its data list is empty.
        emptyText.setText("暂无内容");
        emptyImage.setImageResource(R.mipmap.icon_merchant_no_content);
        // The adapter starts with no data; the first page arrives through initData.
        exhibitsAdapter = new ExhibitsAdapter(null, getActivity());
        exhibitsAdapter.setEmptyView(emptyView);
        // A zero change duration stops the change animation, so replacing one row after a follow
        // toggle redraws it without a fade.
        mRecyclerview.getItemAnimator().setChangeDuration(0);
        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        mRecyclerview.setAdapter(exhibitsAdapter);
        exhibitsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), ExhibationDetailActivity.class);
                Exhibation exhibation = exhibitsAdapter.getData().get(position);
                intent.putExtra("exId", exhibation.getId());
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setEnableLoadMore(true);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (CheckNetwork.isNetworkAvailable(getActivity())) {
                    // A null lastId asks for the first page, so onSuccess replaces the list rather
                    // than appending to it.
                    getListData(null);
                } else {
                    // Both finish calls end whichever indicator is running, because either the
                    // header or the footer may be the active one.
                    smartRefresh.finishRefresh(false);
                    smartRefresh.finishLoadMore(false);
                    ToastTools.show(getContext(), NewApplication.instance.getString(R.string.error_net));
                }
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The cursor is the id of the last loaded item. With an empty list it is null, and
                // load-more just stops without sending a request.
                Integer nextId = getNextId();
                if (nextId != null && CheckNetwork.isNetworkAvailable(getActivity())) {
                    getListData(nextId);
                } else {
                    smartRefresh.finishRefresh(false);
                    smartRefresh.finishLoadMore(false);
                }
            }
        });
        // The adapter reports the tapped exhibition and its row, so upData can update that same
        // row after the server answers.
        exhibitsAdapter.setAttentionExhabationInterface(new ExhibitsAdapter.AttentionExhabationInterface() {
            @Override
            public void attention(Exhibation exhibation,int postion) {
                upData(exhibation,postion);
            }
        });
    }


    @Override
    public void initData() {
        getListData(null);
    }

    /**
     * Sends a fixed page size of 15 and the owner's name, and adds lastId only when paging onward.
     * For example, if the loaded items end at id 812, load-more sends lastId=812 and the reply is
     * appended; a null lastId replaces the whole list.
     */
    private void getListData(Integer lastId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageSize", "15");
        params.put("userName", userName);
        if (lastId != null) {
            params.put("lastId", String.valueOf(lastId));
        }
        HttpManager.getInstance().post(MyApplication.EXHIBATION_HOST + "/phone/exhibition/getOthersEx.do", params, new BaseCallBack<String>() {
            @Override
            public void onFailure(int method, Exception error) {
                // Failure ends both indicators with a failed state so neither keeps spinning.
                smartRefresh.finishLoadMore(false);
                smartRefresh.finishRefresh(false);
                ToastTools.show(getContext(), NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(String response) {
                // Both indicators are finished before parsing, so they stop even when the state or
                // payload turns out to be unusable.
                smartRefresh.finishLoadMore(true);
                smartRefresh.finishRefresh(true);
                OthersExhibits othersExhibits = gson.fromJson(response, OthersExhibits.class);
                // A state of 0 marks success. Any other state shows the server's stateInfo as a
                // toast and leaves the list unchanged.
                if (othersExhibits.getState() == 0) {
                    OthersExhibits.OthersResInfo resInfo = othersExhibits.getResInfo();
                    // With no resInfo, the list and the load-more setting stay as they were.
                    if (resInfo != null) {
                        List<Exhibation> exhibitionVos = resInfo.getExhibitionVos();
                        if (exhibitionVos != null) {
                            // Load-more stays enabled only when the reply holds a full page of 15
                            // items. With fewer it is switched off.
                            if (exhibitionVos.size() >= 15) {
                                smartRefresh.setEnableLoadMore(true);
                            } else {
                                smartRefresh.setEnableLoadMore(false);
                            }
                            if (lastId == null) {
                                exhibitsAdapter.setNewData(exhibitionVos);
                            } else {
                                exhibitsAdapter.addData(exhibitionVos);
                            }
                        } else {
                            // A success reply without a list is treated as the end of the data, so
                            // load-more is turned off.
                            smartRefresh.setEnableLoadMore(false);
                        }
                    }
                } else {
                    ToastTools.show(getContext(), othersExhibits.getStateInfo());
                }
            }
        });
    }


    /**
     * The endpoint is chosen from the row's current follow flag: a followed exhibition is
     * unfollowed, and an unfollowed one is followed. Only exId is sent.
     */
    private void upData(Exhibation exhibation,int postion) {
        String url;
        if (exhibation.isFollow()) {
            //取消关注
            url = MyApplication.EXHIBATION_HOST + "/phone/exhibition/cancelExhibitionFollow.do";
        } else {
            //添加关注
            url = MyApplication.EXHIBATION_HOST + "/phone/exhibition/addExhibitionFollow.do";
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("exId", String.valueOf(exhibation.getId()));
        HttpManager.getInstance().post(url, map, new BaseCallBack<String>() {
            @Override
            public void onFailure(int method, Exception error) {
                ToastTools.show(getContext(), NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(String response) {
                TradeBase tradeBase = gson.fromJson(response, TradeBase.class);
                if (tradeBase.getState() == 0) {
                    // The message is chosen before the flag is flipped, so isFollow here still
                    // holds the state from before the request.
                    if (exhibation.isFollow()) {
                        ToastTools.show(getContext(), "取消关注成功");
                    } else {
                        ToastTools.show(getContext(), "关注成功");
                    }
                    // Flipping the local flag and passing the same object back to setData
                    // refreshes that row without reloading the list.
                    exhibation.setFollow(!exhibation.isFollow());
                    exhibitsAdapter.setData(postion, exhibation);
                } else {
                    ToastTools.show(getContext(), tradeBase.getStateInfo());
                }
            }
        });
    }


    /**
     * 执行添加列表加载获取下一个ID
     */
    private Integer getNextId() {
        // Returns the id of the last adapter item as the load-more cursor, or null when nothing is
        // loaded yet.
        List<Exhibation> data = exhibitsAdapter.getData();
        if (data.size() > 0) {
            Exhibation exhibation = data.get(data.size() - 1);
            return exhibation.getId();
        }
        return null;
    }
}
