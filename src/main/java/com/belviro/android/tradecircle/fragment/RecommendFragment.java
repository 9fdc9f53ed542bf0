/*
 * Shows a paged, pull-to-refresh list of recommended info items, opens an item in a web activity
 * when tapped, and lets the user share it. A refresh or load-more from the SmartRefreshLayout
 * calls getInfoListData, which asks RecommendPresenter for one page keyed by pageNo and the
 * current area layer. setListData then replaces or appends the adapter data, and it advances
 * pageNo only when a full page came back. After every response, whether it succeeded or failed, a
 * footer with platform-switch shortcuts is rebuilt. Sharing builds a ShareUrlModel from the item
 * and sends it either to an in-app share screen, with a login step when needed, or to a ShareSDK
 * platform share.
 */
package com.belviro.android.tradecircle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belviro.android.agricultural.AgricultureWebActivity;
import com.belviro.android.common.Interface.ShareOperationInterface;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.PlatFormChange;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.sensor.view.BaseFragment;
import com.belviro.android.tradecircle.RecommendPresenter;
import com.belviro.android.tradecircle.adapter.RecommendAdapter;
import com.belviro.android.tradecircle.entity.RecommendVo;

import java.util.HashMap;
import java.util.List;

public class RecommendFragment extends BaseFragment {

    /**
     * Injected by RecommendFragment_ViewBinding; both views are null again after unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Created with null data in initRecyclerView; it holds the accumulated pages and the footer
     * view.
     */
    private RecommendAdapter recommendAdapter;

    private CommonAdapterHelper mAdapterHelper;
    /**
     * Sent with every request, and also used as the threshold in setListData: a response with at
     * least this many items means another page may exist.
     */
    private int pageSize = 15;
    /**
     * One-based number of the next page to request; it is reset to 1 on refresh and incremented
     * only after a full page arrives.
     */
    private int pageNo = 1;
    /**
     * Category value passed to the presenter with every request.
     */
    private String type = "PR_RECOMMENDATION";
    public String layer = "bbbbbbbb";

    RecommendPresenter recommendPresenter;

    @Override
    protected int setLayout() {
        return R.layout.fragment_new_info;
    }

    @Override
    public void initview() {
        // The presenter must exist before any refresh can fire, because the refresh listener
        // installed next calls getInfoListData, which uses it.
        recommendPresenter = new RecommendPresenter();
        initSmartRefresh();
        initRecyclerView();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Starts the refresh animation after 200 ms, which invokes the OnRefreshListener and so
        // loads page 1; this is the first data load, since initData does nothing.
        smartRefresh.autoRefresh(200);
    }

    @Override
    public void initData() {
    }

    private void initRecyclerView() {
        // Starts empty; data arrives later through setNewData or addData in setListData.
        recommendAdapter = new RecommendAdapter(null);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // The helper puts the layout manager and adapter on the list and supplies the empty-state
        // layout that noData() shows.
        mAdapterHelper = new CommonAdapterHelper.Builder(getActivity()).setRecyclerView(recyclerView
                , linearLayoutManager).setAdapter(recommendAdapter).setNoDataView(R.layout.info_nodata_view).build();

        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data list, so the cast relies on the adapter
                // holding only InfoListBean items.
                RecommendVo.InfoListBean listBean = (RecommendVo.InfoListBean) adapter.getData().get(position);
                AgricultureWebActivity.jumpAct(getActivity(), 1, listBean);
            }
        });

        recommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendVo.InfoListBean listBean = (RecommendVo.InfoListBean) adapter.getData().get(position);
                // Only the share icon reacts; taps on any other child view are ignored.
                if (view.getId() == R.id.iv_info_share) {
                    shareItem(view, listBean);
                }
            }
        });
    }

    /**
     * This Handler is bound to the looper of the thread that constructs the fragment and is used
     * only to delay load-more requests.
     */
    private Handler mHandler = new Handler();

    private void initSmartRefresh() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getInfoListData(true);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more runs 200 ms after the gesture, and the page requested is whatever
                // pageNo holds when the runnable runs.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getInfoListData(false);
                    }
                }, 200);
            }
        });

        // Load-more starts enabled but fires only on an explicit pull, never automatically at the
        // end of the list; setListData switches it off when a short page arrives.
        smartRefresh.setEnableLoadMore(true);
        smartRefresh.setEnableAutoLoadMore(false);
    }

    /**
     * With isRefresh true it reloads from page 1 and replaces the list; with false it requests
     * pageNo and appends. Both callbacks finish the refresh and the load-more states regardless of
     * which one triggered the request, so the indicator always stops.
     */
    public void getInfoListData(final boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        }

        // The layer is read from the application's current area entity at request time, so
        // refreshing after an area change fetches that area's list.
        recommendPresenter.getInfoListData(type,
                NewApplication.instance.getAreaEntity().getLayer(), pageSize, pageNo, new BeanResponseListener<RecommendVo>() {
                    @Override
                    public void onSuccess(RecommendVo result) {

                        smartRefresh.finishRefresh(true);
                        smartRefresh.finishLoadMore(true);
                        setListData(result, isRefresh);
                        addFooterView();

                    }

                    @Override
                    public void onFail(Object object) {
                        smartRefresh.finishRefresh(false);
                        smartRefresh.finishLoadMore(false);
                        // The failure object is cast to String for the toast, so the presenter is
                        // expected to report failures as message strings.
                        ToastTools.showShort((String) object);
                        // The empty view appears only when a failed refresh leaves no items; a
                        // failed load-more keeps the rows already shown.
                        if (isRefresh) {
                            if (recommendAdapter.getData().size() == 0) {
                                mAdapterHelper.noData();
                            }
                        }
                        addFooterView();
                    }
                });
    }


    private void setListData(RecommendVo result, boolean isRefresh) {
        // Example with pageSize 15: 15 items gives 15/15 = 1, so pageNo advances and load-more
        // stays on; 14 items gives 0, so load-more is switched off. A null or empty list also
        // disables load-more, and on a refresh it shows the no-data view.
        if (result.getInfoList() != null && result.getInfoList().size() != 0) {
            if (result.getInfoList().size() / pageSize > 0) {
                pageNo++;
                smartRefresh.setEnableLoadMore(true);
            } else {
                smartRefresh.setEnableLoadMore(false);
            }
            if (isRefresh) {
                // A refresh replaces the whole data set, while load-more appends the page after
                // the existing rows.
                recommendAdapter.setNewData(result.getInfoList());
            } else {
                List<RecommendVo.InfoListBean> infoList = result.getInfoList();
                recommendAdapter.addData(infoList);
            }
        } else {
            if (isRefresh) {
                mAdapterHelper.noData();
            }
            smartRefresh.setEnableLoadMore(false);
        }
    }

    /**
     * The model built here is handed to ShareTools.mapShare, whose callbacks receive the platform
     * the user picked along with the model or text to send.
     */
    private void shareItem(View view, RecommendVo.InfoListBean listBean) {
        ShareTools.ShareUrlModel shareModel = createShareModel(listBean);
        ShareTools.mapShare(getActivity(), view, new ShareOperationInterface() {
            @Override
            public void process(String platFormName, Object transferObj) {
                // The literal "HMCOUDY" selects the in-app share path; any other platform name
                // goes through ShareSDK in shareToOtherPlatform.
                if ("HMCOUDY".equals(platFormName)) {
                    shareToCloudSpeak((ShareTools.ShareUrlModel) transferObj);
                } else {
                    ShareTools.ShareUrlModel model = (ShareTools.ShareUrlModel) transferObj;
                    shareToOtherPlatform(platFormName, model);
                }
            }

            @Override
            public void processMore(String platFormName, Object transferObj) {
                // The "more" and SMS shares send transferObj as plain text through toString.
                ShareTools.shareSystem(getActivity(), transferObj.toString());
            }

            @Override
            public void processSms(String platFormName, Object transferObj) {
                ShareTools.shareSms(getActivity(), transferObj.toString());
            }
        }, shareModel);
    }

    /**
     * 封装分享ShareUrlModel
     *
     * @param listBean 当前正在share的item
     * @return 分享url model
     */
    private ShareTools.ShareUrlModel createShareModel(RecommendVo.InfoListBean listBean) {

        String shareImgUrl;

        // Only the first image in listSrc is considered; with no images, getImgUrl falls back to
        // the fixed logo URL.
        if (listBean.getListSrc() != null && listBean.getListSrc().size() > 0) {
            shareImgUrl = getImgUrl(listBean.getListSrc().get(0));
        } else {
            shareImgUrl = getImgUrl(null);
        }

        // The last two arguments are fixed values given to every share model built from this list.
        ShareTools.ShareUrlModel model = new ShareTools.ShareUrlModel(listBean.getTitle(), listBean.getInfoUrl(), shareImgUrl, listBean.getSummary(), "NEWS", "share");

        return model;
    }

    private String getImgUrl(String initImgUrl) {
        String newImgUrl;

        // The suffix match is case-insensitive, so "A.JPG" keeps its own URL. A URL with anything
        // after the extension, such as a query string, or a null URL gets the fixed logo image
        // instead.
        if (initImgUrl != null) {
            String aCase = initImgUrl.toLowerCase();
            if (!(aCase.endsWith(".png") || aCase.endsWith(".jpg") || aCase.endsWith(".jpeg") || aCase.endsWith(".gif") || aCase.endsWith(".bmp"))) {
                newImgUrl = "http://images.example/images/logo.gif";
            } else {
                newImgUrl = initImgUrl;
            }
        } else {
            newImgUrl = "http://images.example/images/logo.gif";
        }

        return newImgUrl;
    }

    private void shareToCloudSpeak(ShareTools.ShareUrlModel transferObj) {
        // When the user is not logged in, the model goes along to LoginActivity with request code
        // 2; otherwise ShareToChooseActivity opens straight away with the same extra.
        if (!NewApplication.instance.isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("transferObj", transferObj);
            startActivityForResult(intent, 2);
        } else {
            Intent intent = new Intent(getActivity(), ShareToChooseActivity.class);
            intent.putExtra("transferObj", transferObj);
            startActivity(intent);
        }
    }

    private void shareToOtherPlatform(String platFormName, ShareTools.ShareUrlModel model) {
        ShareTools.shareURL(platFormName, model, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // A completed platform share reports the fixed event code 1112 through
                // TreasureExploreUtils.
                TreasureExploreUtils.INSTANCE.explore(1112);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();

                // Errors are matched by simple class name: the three WeChat client or support
                // errors share one toast, and any other error shows its class name.
                String expName = throwable.getClass().getSimpleName();
                if ("WechatClientNotExistException".equals(expName)
                        || "WechatTimelineNotSupportedException".equals(expName)
                        || "WechatFavoriteNotSupportedException".equals(expName)
                        ) {
                    ToastTools.showShort("您尚未安装微信客户端");
                } else {
                    ToastTools.showShort(expName);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastTools.showShort("您已取消分享");
            }
        });
    }

    private void addFooterView() {
        // The response callback can arrive after the fragment has left its activity, and without a
        // context the footer cannot be inflated.
        if (getActivity() == null) {//上下文已经销毁
            return;
        }
        // A new footer is inflated after every response and installed with setFooterView; all five
        // of its shortcut areas use the shared footerClickLisenter.
        View footView = View.inflate(getActivity(), R.layout.news_info_foot_item, null);

        footView.findViewById(R.id.ly_info_mall).setOnClickListener(footerClickLisenter);
        footView.findViewById(R.id.ly_info_shopping).setOnClickListener(footerClickLisenter);
        footView.findViewById(R.id.ly_info_hmt).setOnClickListener(footerClickLisenter);
        footView.findViewById(R.id.ly_info_terminal).setOnClickListener(footerClickLisenter);
        footView.findViewById(R.id.ly_info_profession).setOnClickListener(footerClickLisenter);

        recommendAdapter.setFooterView(footView);

    }

    private View.OnClickListener footerClickLisenter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each footer area maps to one platform key passed to PlatFormChange; any other view
            // id does nothing.
            switch (v.getId()) {
                case R.id.ly_info_mall:
                    PlatFormChange.changePlatForm(getActivity(), "MALL");
                    break;
                case R.id.ly_info_shopping:
                    PlatFormChange.changePlatForm(getActivity(), "SHOPPING");
                    break;
                case R.id.ly_info_hmt:
                    PlatFormChange.changePlatForm(getActivity(), "CLOUDY_SPEAKING");
                    break;
                case R.id.ly_info_terminal:
                    PlatFormChange.changePlatForm(getActivity(), "CHCI");
                    break;
                case R.id.ly_info_profession:
                    PlatFormChange.changePlatForm(getActivity(), "TRADE");
                    break;
                default:
                    break;
            }
        }
    };
}
