/*
 * Lists science education videos in a two-column grid with pull-to-refresh and load-more, and
 * plays a tapped item fullscreen in JCVideoPlayer. Each request made by getListDatas through
 * NewInfoPresenter carries the layer from the fragment's arguments. Its response either replaces
 * or extends the adapter data, depending on whether the load is a refresh. Back presses and view
 * destruction go to the video player first, so a playing video is backed out of or released.
 */
package com.belviro.android.agricultural.intelligent;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.agricultural.intelligent.adapter.ScienceEduAdapter;
import com.belviro.android.agricultural.intelligent.adapter.ScienceEduDecoration;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.InfoItemObj1;
import com.belviro.android.news.entity.InformationEntity;
import com.belviro.android.news.presenter.NewInfoPresenter;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.sensor.view.BaseFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class ScienceEducationFragment extends BaseFragment {
    @BindView(R.id.rv_info)
    RecyclerView mRecyclerView;
    private ScienceEduAdapter mScienceEduAdapter;
    private CommonAdapterHelper mAdapterHelper;
    private NewInfoPresenter mNewInfoPresenter;
    private String mLayer;


    public static ScienceEducationFragment newInstance(int type, String layer) {
        ScienceEducationFragment fragment = new ScienceEducationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("layer", layer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mLayer stays null, and that null is then sent as the layer in every
        // list request.
        if (getArguments() != null) {
            mLayer = getArguments().getString("layer");
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.common_rv_layout;
    }

    @Override
    public void initview() {
        mScienceEduAdapter = new ScienceEduAdapter(null);
        mScienceEduAdapter.setHeaderFooterEmpty(true, true);
        mScienceEduAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast expects every adapter row to be an InfoItemObj1.
                InfoItemObj1 infoItemObj1 = (InfoItemObj1) adapter.getData().get(position);

                JCVideoPlayer.ACTION_BAR_EXIST = false;
                JCVideoPlayer.TOOL_BAR_EXIST = false;
                // backPress is called first so that a player already in fullscreen is backed out
                // of before the tapped video starts fullscreen with an empty title.
                JCVideoPlayer.backPress();
                JCVideoPlayerStandard.startFullscreen(getActivity(), JCVideoPlayerStandard.class,
                        infoItemObj1.getVidloSrc(), "");

            }
        });
        mNewInfoPresenter = new NewInfoPresenter();
        GridLayoutManager mgr = new GridLayoutManager(this.getActivity(), 2);
        mAdapterHelper = new CommonAdapterHelper.Builder(getActivity())
                .setRecyclerView(mRecyclerView, mgr)
                .setAdapter(mScienceEduAdapter)
                .setNoDataView(R.layout.goods_nodata_view)
                .setErrorView(R.layout.layout_error_view)
                .build();
        mRecyclerView.addItemDecoration(new ScienceEduDecoration());

    }

    @Override
    public void initData() {
    }

    @Override
    public void setPageSize() {
        // Fourteen rows per page, an even count that fills whole rows of the two-column grid.
        pageSize = 14;
    }


    @Override
    public void getListDatas(boolean isRefresh) {
        super.getListDatas(isRefresh);
        // The layer and the current page are sent along with fixed arguments; in the callbacks,
        // isRefresh decides whether the rows replace or extend the list.
        mNewInfoPresenter.getListData(113, 16, "", -1,
                pageNo, getPageSize(), mLayer, new BeanResponseListener<InformationEntity>() {
                    @Override
                    public void onSuccess(InformationEntity result) {
                        // A null result is reported to refreshResult as a failure without data.
                        if (result == null) {
                            refreshResult(false, null);
                            return;
                        }
                        refreshResult(true, result.getInfoList());
                        // An empty page shows the no-data view only on refresh; on load-more, the
                        // rows already shown stay.
                        if (result.getInfoList().isEmpty()) {
                            if (isRefresh) mAdapterHelper.noData();
                        } else {
                            if (isRefresh) {
                                mScienceEduAdapter.setNewData(result.getInfoList());
                            } else {
                                mScienceEduAdapter.addData(result.getInfoList());
                            }
                        }
                    }

                    @Override
                    public void onFail(Object object) {
                        refreshResult(false, null);
                        // The failure object is cast to String for the toast.
                        ToastTools.show((String) object);
                        // The no-data view replaces the list only when a refresh fails with
                        // nothing loaded yet, so earlier rows survive a failed reload.
                        if (isRefresh && mScienceEduAdapter.getData().size() == 0) mAdapterHelper.noData();

                    }
                });
    }


    @Override
    public boolean enableSmartRefresh() {
        return true;
    }

    @Override
    public boolean useSmartRefresh() {
        return true;
    }

    @Override
    public boolean autoRefresh() {
        return true;
    }

    @Override
    public boolean useSmartLoadMore() {
        return true;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returns true when the video player used the back press, so the host does not act on it
        // again.
        if (JCVideoPlayer.backPress()) {
            return true;
        }
        return super.onBackPressedSupport();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases any video still held once the fragment's view is gone.
        JCVideoPlayer.releaseAllVideos();
    }

}
