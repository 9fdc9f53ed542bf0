/*
 * Runs a region-group screen made of a WebView map page, a horizontal path of region levels, and a
 * list of hot sub-groups. The first data request waits until the page first reaches full load
 * progress, and uses the user's own area layer. Every successful response rebuilds the path, the
 * totals, the current-area header and the hot list, then sends map data into the page through
 * districtLoadJson. Later requests come from path taps, from the page calling goDetail through the
 * "webJs" bridge, or from the address picker's result. Taps on the current area or on a hot item
 * open the chat screen for that layer.
 */
package com.belviro.android.hmt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.adapter.RegionGroupHotAdapter;
import com.belviro.android.hmt.adapter.RegionGroupSwitchAdapter;
import com.belviro.android.hmt.base.BaseFragment;
import com.belviro.android.hmt.entity.AreaGroupActiveVo;
import com.belviro.android.hmt.entity.AreaGroupIndexVo;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.KQBeanVo;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.hmt.presenter.ReGionGroupPresenter;
import com.belviro.android.hmt.util.ChciStatueUtil;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.hmt.domain.AreaGroupCrowd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 区域群
 */
public class RegionGroupFragment extends BaseFragment {

    private Gson gson;
    @BindView(R.id.recycler_view_switch_locale)
    RecyclerView recyclerViewSwitchLocale;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.tv_group_address_name)
    TextView tvGroupAddressName;
    @BindView(R.id.tv_group_address_num)
    TextView tvGroupAddressNum;
    @BindView(R.id.tv_group_switch_locale)
    TextView tvGroupSwitchLocale;
    @BindView(R.id.recycler_view_list)
    RecyclerView recyclerViewList;
    @BindView(R.id.tv_group_look_more)
    TextView tvGroupLookMore;
    @BindView(R.id.tv_group_total_activity_num)
    TextView tvGroupTotalActivityNum;
    @BindView(R.id.tv_group_total_online_num)
    TextView tvGroupTotalOnlineNum;
    private RegionGroupSwitchAdapter switchAdapter;
    private RegionGroupHotAdapter hotAdapter;
    private ChciStatueUtil mChciStatueUtil;

    /**
     * Full sub-group list from the latest response; setHotData may show only its first five, and
     * "look more" restores the whole list.
     */
    private List<AreaGroupActiveVo> groupActives;
    private String mapParentName;
    private List<AreaGroupActiveVo> mapActives;
    private AreaGroupActiveVo currentKQBean;
    /**
     * Set only once the first fetch has been issued, so later full-progress callbacks, such as
     * after a reload, do not fetch again.
     */
    private boolean loadingComplete = false;



    /**
     * Map page loaded in initData; it must define showLoading and districtLoadJson for loadJs
     * calls to have an effect.
     */
    public static final String Area_Group_WebUrl = MyApplication.HMT_HOST+"/active_map/index.html";
    /**
     * Request code passed to the address picker and matched in onActivityResult.
     */
    public static final int SELECT_ADDRESS = 0x00;

    private void initHotRecyclerView() {
        hotAdapter = new RegionGroupHotAdapter();
        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        recyclerViewList.setLayoutManager(layout);
        recyclerViewList.setAdapter(hotAdapter);

        hotAdapter.setEmptyView(setHotEmptyView());
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops a tap when RxViewUtils reports it as a second click within 500 ms.
                if (RxViewUtils.isFastDoubleClick(500)) return;

                AreaGroupActiveVo areaGroupActiveVo = hotAdapter.getData().get(position);
                checkChciAndJump(areaGroupActiveVo.getKqName(), areaGroupActiveVo.getKqLayer());
            }
        });
    }

    private void initSwitchLocaleRecyclerView() {
        switchAdapter = new RegionGroupSwitchAdapter();
        LinearLayoutManager layoutManager =new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewSwitchLocale.setLayoutManager(layoutManager);
        recyclerViewSwitchLocale.setAdapter(switchAdapter);

        switchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                List<KQBeanVo> data = switchAdapter.getData();
                KQBeanVo kqBeanVo = data.get(position);
                // Only items whose show flag is true react; setTopPath clears the flag on the last
                // item, so tapping the current level does nothing.
                if (kqBeanVo.getShow()) {
                    //取消该子项的选种状态，并替换
                    kqBeanVo.setShow(false);
                    // Example: path [A, B, C] and a tap on B (position 1) clears B's flag, then
                    // the loop below drops C (index 2), leaving [A, B] until B's data arrives.
                    data.set(position, kqBeanVo);

                    //对position后面的值进行移除，并刷新adapter页面，
                    Iterator<KQBeanVo> it = data.iterator();
                    while (it.hasNext()) {
                        KQBeanVo next = it.next();
                        // The position is looked up in the list as it stands, and is compared with
                        // the tapped position to decide removal.
                        int indexOf = data.indexOf(next);
                        if (indexOf > position) {
                            it.remove();
                        }
                    }
                    switchAdapter.notifyDataSetChanged();

                    //显示加载遮罩后重新获取区域数据
                    loadJs("javascript:showLoading()");
                    // The request uses the tapped level's layer; its response replaces the whole
                    // path through setTopPath.
                    getAreaGroupData(kqBeanVo.getKqlayer());
                }
            }
        });
    }

    @Override
    public View initViews() {
        // Must exist before any response arrives, because onSuccess serializes map data with it.
        gson = new Gson();

        View view = View.inflate(getActivity(), R.layout.fragment_region_group, null);
        // Binding must come before the init methods below, since they configure the bound views.
        ButterKnife.bind(this, view);

        //初始化控件
        initSwitchLocaleRecyclerView();
        initHotRecyclerView();
        initWebView();

        // The status helper calls checkTrue when its check passes, which then opens the chat
        // screen; it is released in onDestroyView.
        mChciStatueUtil = new ChciStatueUtil(new ChciStatueUtil.UserUICallback() {
            @Override
            public void checkTrue(String kqNmae, String kqLayer) {
                jumpAreaGroup(kqNmae, kqLayer);
            }
        }, requireActivity());

        return view;
    }

    private void initWebView() {
        //添加一个对象,让JS可以访问当前Android方法
        webView.addJavascriptInterface(this, "webJs");

        android.webkit.WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true); //打开js
        mWebSettings.setTextZoom(100);
        mWebSettings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT); //缓存
        mWebSettings.setDomStorageEnabled(true); //开启DOM
        mWebSettings.setDatabaseEnabled(true);  //开启DB
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setAllowFileAccess(true); // 设置可以访问文件
        mWebSettings.setSavePassword(true);
        // 缩放操作
        mWebSettings.setSupportZoom(false);//不支持缩放
        mWebSettings.setBuiltInZoomControls(false); //设置内置的缩放控件。若为false，则该WebView不可缩放

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress can report 100 more than once; the flag limits this to a single initial
                // fetch.
                if (newProgress == 100&& !loadingComplete) {

                    // With no logged-in user this returns before setting loadingComplete, so a
                    // later full-progress callback tries again.
                    if (NewApplication.instance.getHmtUser() == null) return;
                    AreaGroupCrowd areaCrowd = NewApplication.instance.getHmtUser().getAreaCrowd();
                    // A user without an area crowd sends a null layer to the presenter.
                    String arealayer=null;
                    if (areaCrowd != null)
                        arealayer = areaCrowd.getArealayer();
                    getAreaGroupData(arealayer);
                    loadingComplete = true;
                }
            }
        });
    }

    /**
     * @param area  自己所属区域名称
     * @param layer 区域编码
     */
    @JavascriptInterface
    public void goDetail(final String area, final String layer) {

        // Called by page script through the bridge on the WebView's JavaScript thread; unlike the
        // other refresh paths, it does not call showLoading first.
        getAreaGroupData(layer);
    }

    @Override
    public void initData() {
        // The first data fetch waits for this page to finish loading (see the progress hook), so
        // districtLoadJson has a page to receive it.
        webView.loadUrl(Area_Group_WebUrl);
    }

    /**
     * 获取所有地区信息
     */
    private void getAreaGroupData(final String currentLayer) {

        // On success all displayed state is replaced; on failure only the error text is toasted
        // and the previous data stays on screen.
        ReGionGroupPresenter.getAreaGroupData(currentLayer,new BeanResponseListener<AreaGroupIndexVo>() {

            @Override
            public void onSuccess(AreaGroupIndexVo result) {
                List<KQBeanVo> kqBeanVos = result.getCurrentKQPath();
                setTopPath(kqBeanVos);//设置顶部路径分级

                groupActives = result.getGroupActives();//所有子群数据 热门活动Vo

                mapParentName = result.getMapParentName();//地图标识
                mapActives = result.getMapActives();//地图集合

                tvGroupTotalOnlineNum.setText(String.valueOf(result.getTotalOnLineNum()));//总在线区域人数
                tvGroupTotalActivityNum.setText(String.valueOf(result.getTotalActive()));//区域活动总数

                currentKQBean = result.getCurrentKQBean();//所属区域内的活动
                // Header count is online over total, for example 12 online of 40 shows "(12/40)".
                setAreaName(currentKQBean.getKqName(), "(" + currentKQBean.getOnlineNum() + "/" + currentKQBean.getTotalNum() + ")");

                setHotData();

                //把地图数据传给网页
                String json = gson.toJson(mapActives);
                // The map list becomes a JSON string, and that string is JSON-encoded again so it
                // reaches the script as a quoted string literal; a null parent name becomes the
                // text "null" before quoting.
                loadJs("javascript:districtLoadJson(" + gson.toJson(String.valueOf(mapParentName)) + "," + gson.toJson(json) + ")");
            }

            @Override
            public void onFail(Object object) {
                ToastTools.show(String.valueOf(object));
            }
        });
    }

    private void setAreaName(String name, String num) {
        tvGroupAddressName.setText(name);
        tvGroupAddressNum.setText(num);
    }

    /**
     * 上面的头部路径
     *
     * @param kqBeanVos
     */
    private void setTopPath(List<KQBeanVo> kqBeanVos) {
        // A null path is treated as an empty one, which clears the switch list.
        if (kqBeanVos == null)
            kqBeanVos = new ArrayList<>();

        int size = kqBeanVos.size();
        if (size > 0) {
            // The last entry is the current level; clearing its show flag makes it ignore taps in
            // the switch list.
            KQBeanVo kqBeanVo = kqBeanVos.get(size - 1);
            kqBeanVo.setShow(false);
            kqBeanVos.set(size - 1, kqBeanVo);
        }

        switchAdapter.setNewData(kqBeanVos);
    }

    private View setHotEmptyView() {
        View view = View.inflate(getActivity(), R.layout.empty_government_list, null);
        TextView tvText = view.findViewById(R.id.click_next_action);
        tvText.setText("这个区域已经很细化啦，没有区域群了\n去看看其他地区吧 ");
        return view;
    }

    private void setHotData() {
        // More than five items shows the first five and the "look more" button, so with 8 items
        // indices 0 to 4 are shown; five or fewer, or null, shows the list as is and hides the
        // button while keeping its space.
        if (groupActives != null && groupActives.size() > 5) {
            List<AreaGroupActiveVo> list = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                list.add(groupActives.get(i));
            }
            hotAdapter.setNewData(list);
            tvGroupLookMore.setVisibility(View.VISIBLE);
        } else {
            hotAdapter.setNewData(groupActives);
            tvGroupLookMore.setVisibility(View.INVISIBLE);
        }

    }


    @OnClick({R.id.tv_group_address_name, R.id.tv_group_address_num, R.id.tv_group_look_more, R.id.tv_group_switch_locale})
    public void onViewClicked(View view) {

        // Second debounce on top of the ButterKnife click listener; taps within 500 ms are
        // ignored.
        if (RxViewUtils.isFastDoubleClick(500)) return;

        switch (view.getId()) {
            case R.id.tv_group_address_name://跳转到当前区域群
            case R.id.tv_group_address_num:
                // Nothing happens before the first successful response sets the current area.
                if (currentKQBean != null)
                    checkChciAndJump(currentKQBean.getKqName(), currentKQBean.getKqLayer());
                break;
            case R.id.tv_group_look_more:
                // Shows the full list; the next response passes through setHotData and trims it
                // again.
                tvGroupLookMore.setVisibility(View.INVISIBLE);
                hotAdapter.setNewData(groupActives);
                break;
            case R.id.tv_group_switch_locale:
                //地址切换
                jumpPageToSelectAddress();
                break;
        }
    }

    /**
     * 跳转页面去选择行政区域 请求码
     */
    public void jumpPageToSelectAddress() {
        // The result comes back in onActivityResult, where the "addressUrl" extra is used as the
        // layer.
        MallChangeAddressActivity.startForResultNotMall(getActivity(), this, SELECT_ADDRESS);
    }

    /**
     * 跳转群聊前查询粗图
     *
     * @param kqNmae  区域名称
     * @param kqLayer 区域layer
     */
    private void checkChciAndJump(String kqNmae, String kqLayer) {
        // Only this one fixed layer value goes through the status check, which opens the chat
        // through checkTrue when it passes; every other layer opens directly.
        if ("bbbbbbbb".equals(kqLayer)) {
            mChciStatueUtil.checkChciStatus(kqNmae, kqLayer);
        } else {
            jumpAreaGroup(kqNmae, kqLayer);
        }
    }

    /**
     * 点击热门区域跳转区域群
     *
     * @param kqNmae
     * @param kqLayer
     */
    private void jumpAreaGroup(String kqNmae, String kqLayer) {
        boolean isNeedJoin = false;
        // With no logged-in user no chat screen opens.
        if (NewApplication.instance.getHmtUser() == null) return;
        AreaGroupCrowd areaCrowd = NewApplication.instance.getHmtUser().getAreaCrowd();
        // isNeedJoin is true only when the chosen layer equals the user's own area layer.
        if (areaCrowd != null && areaCrowd.getArealayer().equals(kqLayer)) {//如果所选区域的layer与用用户的真实位置一样
            isNeedJoin = true;
        }
        Intent intent = new Intent(getActivity(), ChatActivityNew.class);
        intent.putExtra("groupType", EnumLocalMessageType.MESSAGE_AREA_GROUP.name());
        intent.putExtra("groupName", kqNmae);
        // The group id given to the chat screen is the region layer itself.
        intent.putExtra("groupId", kqLayer);
        intent.putExtra("areaCrowd", areaCrowd);
        intent.putExtra("isNeedJoin", isNeedJoin);
        intent.putExtra("creat_area_group", false);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // A cancelled or failed picker leaves the screen unchanged.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == SELECT_ADDRESS) {//地址选择
            String layer = data.getStringExtra("addressUrl");

            //显示加载遮罩后重新获取区域数据
            loadJs("javascript:showLoading()");
            // The layer from the picker drives the same fetch as a path tap, with the loading mask
            // shown first.
            getAreaGroupData(layer);
        }
    }

    private void loadJs(String parameter) {
        // evaluateJavascript needs API 19 or above; older versions run the javascript: URL through
        // loadUrl, and the return value is ignored either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(parameter, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        } else {
            webView.loadUrl(parameter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // WebView不再加载,并释放资源
        if (webView != null) {
            // Loading stops and JavaScript is turned off before destroy, so page script cannot
            // call back into the bridge during teardown.
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
        if (mChciStatueUtil != null)
            mChciStatueUtil.release();
    }
}
