/*
 * Shows one user's circle posts in a list that loads once and never refreshes or pages.
 * newInstance puts the user name into the arguments, and onCreate reads it back. initview builds
 * the adapter. initData then fetches through MerChantPresenter and hands the result to that
 * adapter, so it depends on initview having run first. After each fetch, whether it succeeds or
 * fails, a 60dp bottom footer is attached once. Tapping a type 1 item opens that circle's home
 * page.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belviro.android.agricultural.common.data.BaseMultiItem;
import com.belviro.android.bigbusinesscircle.adapter.DiscoverCircleAdapter;
import com.belviro.android.bigbusinesscircle.presenter.MerChantPresenter;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.circle.widgets.WrapContentLinearLayoutManager;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.sensor.view.BaseFragment;

import java.util.List;

public class BusinessCircleFragment extends BaseFragment {

    @BindView(R.id.recycleview)
    RecyclerView mRecyclerview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    private View bottomView;
    private String userName;

    private DiscoverCircleAdapter discoverCircleAdapter;

    public BusinessCircleFragment() {
        // Required empty public constructor
    }


    /**
     * The user name goes into the arguments bundle rather than a field, so onCreate can still read
     * it when Android recreates the fragment.
     */
    public static BusinessCircleFragment newInstance(String userName) {
        Bundle args = new Bundle();
        args.putString("userName", userName);
        BusinessCircleFragment fragment = new BusinessCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example after the empty constructor, userName stays null and
        // getListData returns without fetching.
        if (getArguments() != null) {
            userName = getArguments().getString("userName");
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_merchant_invitation_layout;
    }

    @Override
    public void initview() {
        initRecy();
    }

    private void initBottom() {
        // With no context the footer cannot be inflated, so this returns and adds nothing.
        if (getContext() == null) {
            return;
        }
        // The adapter reports no footer layout only until the first footer is added, so later
        // loads do not stack more footers.
        if (discoverCircleAdapter.getFooterLayout() == null) {
            bottomView = View.inflate(getContext(), R.layout.circle_main_bottom_layout, null);
            // The footer is full width and 60dp tall, converted to pixels for the current screen
            // density.
            bottomView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DiPUtils.Dp2Px(getContext(), 60)));
            discoverCircleAdapter.addFooterView(bottomView);
        }
    }

    @Override
    public void initData() {
        getListData();
    }

    /**
     * Auto load-more, pull-to-refresh and load-more are all switched off, so the list shows only
     * what getListData delivers. When the data is empty, the adapter shows the inherited empty
     * view with this text and icon.
     */
    private void initRecy() {
        //智能刷新配置
        smartRefresh.setEnableAutoLoadMore(false);
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadMore(false);
        emptyText.setText("暂无内容");
        emptyImage.setImageResource(R.mipmap.icon_merchant_no_content);
        discoverCircleAdapter = new DiscoverCircleAdapter();
        discoverCircleAdapter.setEmptyView(emptyView);
        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        mRecyclerview.setAdapter(discoverCircleAdapter);

        discoverCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The tap is dropped when isFastDoubleClick(500) returns true.
                if (RxViewUtils.isFastDoubleClick(500)) return;
                BaseMultiItem item = discoverCircleAdapter.getData().get(i);
                // Only type 1 items are cast to BCNewCircle; taps on other item types do nothing,
                // which keeps the cast from failing.
                if (item.getItemType() == 1) {
                    BCNewCircle circle = (BCNewCircle) item;
                    BusinessCircleHomePageActivity.start(getActivity(), circle.getId());
                }
            }
        });
    }

    //获取列表数据
    private void getListData() {
        if (userName == null) return;

        MerChantPresenter.getPersonalCircle(userName, new BeanResponseListener<List<BaseMultiItem>>() {
            @Override
            public void onSuccess(List<BaseMultiItem> response) {
                // setNewData replaces the whole list rather than appending to it.
                discoverCircleAdapter.setNewData(response);
                initBottom();
            }

            @Override
            public void onFail(Object response) {
                // The footer is added on failure as well, before the failure response is shown as
                // a toast.
                initBottom();
                ToastTools.show(getContext(), (String) response);
            }
        });
    }


}
