/*
 * Lets the user pick a shipping company and returns its code and name to the caller through
 * setResult. Typing a non-empty trimmed key sends mPresenter.searchLogistics, and searchSuccess
 * swaps the top panel of tags for the result list; clearing the text swaps back. On startup,
 * initDatas asks the presenter for the hot and most-used companies, and hotOrMoreSuccess fills the
 * backing lists and builds both tag rows through initFlow. A tap on a tag or a search row ends in
 * resultBack, so every selection closes the screen with RESULT_OK.
 */
package com.belviro.android.logistics.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.logistics.adapter.SearchLogisticAdapter;
import com.belviro.android.logistics.contract.SearchLogisticsContract;
import com.belviro.android.logistics.presenter.SearchLogisticPresenter;
import com.belviro.android.logistics.vo.SearchLogisticsVo;
import com.belviro.android.logistics.vo.UserMoreOrHotVo;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.RxViewUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.LinkedList;
import java.util.List;

public class SearchLogisticsActivity extends BaseActivity<SearchLogisticsContract.Presenter> implements SearchLogisticsContract.View{
    /**
     * The caller must match this code, 111, in onActivityResult. The extras "shipperCode" and
     * "shipperName" hold the choice.
     */
    public static final int REQUEST_CODE = 111;
    @BindView(R.id.hot_flow)
    TagFlowLayout hotFlow;
    @BindView(R.id.et_search_logistics)
    EditText etSearchLogistics;
    @BindView(R.id.more_user_flow)
    TagFlowLayout moreUserFlow;
    @BindView(R.id.tv_more_user)
    TextView tvMoreUser;
    @BindView(R.id.logistics_top)
    LinearLayout logisticsTop;
    @BindView(R.id.recy_logistics)
    RecyclerView recyLogistics;
    private SearchLogisticAdapter logisticAdapter;
    /**
     * These two lists back the tag adapters. Tag click handlers index them by position, so they
     * must hold the same entries the adapters were built from.
     */
    private List<UserMoreOrHotVo.ResInfoBean.HotBean> hotBeanList=new LinkedList<>();
    private List<UserMoreOrHotVo.ResInfoBean.UseMostBean> useMostBeanList=new LinkedList<>();
    public static void start(Activity context) {
        Intent starter = new Intent(context, SearchLogisticsActivity.class);
        context.startActivityForResult(starter,REQUEST_CODE);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_search_logistics;
    }

    @Override
    protected void initViews() {
        // The presenter gets this view; mPresenter itself is assigned only in setPresenter, and
        // both the text watcher and initDatas rely on it.
        new SearchLogisticPresenter(this);
        initRecy();
        etSearchLogistics.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace is trimmed, so typing only spaces counts as empty and restores the
                // top panel instead of searching. Each edit with a non-empty key sends a new
                // search.
                String key = s.toString().trim();
                if(!TextUtils.isEmpty(key)){
                    mPresenter.searchLogistics(key);
                }else{
                    logisticsTop.setVisibility(View.VISIBLE);
                    recyLogistics.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds new adapters on each call; it is called from hotOrMoreSuccess after the lists are
     * refilled, so the tags show the latest response.
     */
    private void initFlow() {
        //热门
        TagAdapter<UserMoreOrHotVo.ResInfoBean.HotBean> hotAdapter = new TagAdapter<UserMoreOrHotVo.ResInfoBean.HotBean>
                (hotBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, UserMoreOrHotVo.ResInfoBean.HotBean s) {
                // Each tag is inflated from flow_item and shows only the shipper name. The code is
                // looked up from the list when the tag is tapped.
                final TextView tv = (TextView) getLayoutInflater().inflate(R.layout.flow_item, null);
                tv.setText(s.getShipperName());
                return tv;
            }
        };
        hotFlow.setAdapter(hotAdapter);
        hotFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position maps straight into hotBeanList; for example, tapping the third tag
                // returns the third HotBean's code and name.
                UserMoreOrHotVo.ResInfoBean.HotBean hotBean = hotBeanList.get(position);
                String shipperCode = hotBean.getShipperCode();
                String shipperName = hotBean.getShipperName();
                resultBack(shipperCode, shipperName);
                return true;
            }
        });
        //常用
        TagAdapter<UserMoreOrHotVo.ResInfoBean.UseMostBean> userMoreAdpter=new TagAdapter<UserMoreOrHotVo.ResInfoBean.UseMostBean>
                (useMostBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, UserMoreOrHotVo.ResInfoBean.UseMostBean s) {
                final TextView tv = (TextView) getLayoutInflater().inflate(R.layout.flow_item, null);
                tv.setText(s.getShipperName());
                return tv;
            }
        };
        moreUserFlow.setAdapter(userMoreAdpter);
        moreUserFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener(){

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                UserMoreOrHotVo.ResInfoBean.UseMostBean useMostBean = useMostBeanList.get(position);
                String shipperCode = useMostBean.getShipperCode();
                String shipperName = useMostBean.getShipperName();
                resultBack(shipperCode, shipperName);
                return true;
            }
        });

    }
    private void initRecy() {
        recyLogistics.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data. The empty view is shown when a search returns an empty
        // list.
        logisticAdapter = new SearchLogisticAdapter(null);
        recyLogistics.setAdapter(logisticAdapter);
        View view = View.inflate(this, R.layout.empty_government_list, null);
        logisticAdapter.setEmptyView(view);
        logisticAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(RxViewUtils.isFastDoubleClick(500)){
                    return;
                }
                // Reads the adapter's current data at tap time, so the position refers to the
                // latest search results.
                List<SearchLogisticsVo.ResInfoBean> data = logisticAdapter.getData();
                SearchLogisticsVo.ResInfoBean resInfoBean = data.get(position);
                resultBack(resInfoBean.getShipperCode(),resInfoBean.getShipperName());
            }
        });
    }

    @Override
    protected void initDatas() {
        mPresenter.getHotOrMore();
    }

    /**
     * Sets RESULT_OK with both extras and finishes; a null code or name is passed through as
     * given.
     */
    public void resultBack(String code,String name){
        Intent intent=new Intent();
        intent.putExtra("shipperCode",code);
        intent.putExtra("shipperName",name);
        setResult(RESULT_OK,intent);
        finish();
    }

    @OnClick({R.id.iv_delete_edit, R.id.tv_cancle_search})
    public void onViewClicked(View view) {
        if(RxViewUtils.isFastDoubleClick(500)){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_delete_edit:
                // Setting empty text triggers afterTextChanged with an empty key, which hides the
                // results and shows the top panel again.
                etSearchLogistics.setText("");
                break;
            case R.id.tv_cancle_search:
                finish();
                break;
        }
    }

    @Override
    public void setPresenter(SearchLogisticsContract.Presenter presenter) {
        this.mPresenter=presenter;
    }

    @Override
    public boolean isActive() {
        // Reports inactive once the activity is finishing, for example right after resultBack.
        return !isFinishing();
    }

    @Override
    public void searchSuccess(List<SearchLogisticsVo.ResInfoBean> data) {
        // The list is shown and the top panel hidden, even when data is empty, so the empty view
        // appears then.
        logisticAdapter.setNewData(data);
        recyLogistics.setVisibility(View.VISIBLE);
        logisticsTop.setVisibility(View.GONE);
    }

    @Override
    public void hotOrMoreSuccess(UserMoreOrHotVo.ResInfoBean resInfoBean) {
        List<UserMoreOrHotVo.ResInfoBean.HotBean> hot = resInfoBean.getHot();
        // A null or empty hot list leaves the previous hot entries in place rather than clearing
        // them.
        if(hot!=null&&hot.size()>0){
            hotBeanList.clear();
            hotBeanList.addAll(hot);
        }
        List<UserMoreOrHotVo.ResInfoBean.UseMostBean> useMost = resInfoBean.getUseMost();
        // Most-used entries are always cleared first, so an empty response empties that row and
        // hides its label.
        useMostBeanList.clear();
        if(useMost!=null&&useMost.size()>0){
            useMostBeanList.addAll(useMost);
            tvMoreUser.setVisibility(View.VISIBLE);
        }else{
            tvMoreUser.setVisibility(View.GONE);
        }
        initFlow();
    }

    @Override
    public void getFail(String errorMsg) {
        // Failures from either request only show the message; the views stay as they were.
        ToastTools.show(errorMsg);
    }
}
