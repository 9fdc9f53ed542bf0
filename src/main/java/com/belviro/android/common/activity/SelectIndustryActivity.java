/*
 * Lets the user walk an industry hierarchy and pick one entry. The horizontal list shows the path
 * to the current layer, and the vertical list shows that layer's children. Tapping an item in
 * either list asks the presenter for that layer. getIndustrySuccess then replaces both lists,
 * records the layer and enables confirm once the path is deep enough. Confirm posts a sticky
 * OnChangeIndustryEvent with the tapped child or, failing that, the path's last entry, then
 * finishes. The search button opens SearchIndustryActivity, and an OnFinishSearchIndustry event
 * closes this screen too.
 */
package com.belviro.android.common.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.circle.contract.SelectIndustryContract;
import com.belviro.android.circle.presenter.SelectIndustryPresenter;
import com.belviro.android.common.adapter.IndustrySelectingAdapter;
import com.belviro.android.common.adapter.SelectedCurrentIndustryAdapter;
import com.belviro.android.common.event.IndustryEvent;
import com.belviro.android.data.bean.chci.IndustryChildBean;
import com.belviro.android.data.bean.chci.PublishSelectingIndustryVo;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.utils.RxViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectIndustryActivity extends com.belviro.android.chci.terminal.view.BaseActivity<SelectIndustryContract.Presenter> implements SelectIndustryContract.View {
    /**
     * Default for mMinIndustryLevel when the launching intent has no "minLevel" extra.
     */
    public static final int MIN_LEVEL = 2;
    public static final String MIN_INDUSTRY_LEVEL = "minLevel";
    private int mMinIndustryLevel = MIN_LEVEL;

    /**
     * Key for the layer the picker opens at; when it is absent, getStringExtra yields null, which
     * counts as empty and loads the first level.
     */
    public static final String SELECTED_INDUSTRY = "selected_industry_layer";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.rv_current_selected_industry)
    RecyclerView mRvCurrentSelectedIndustry;
    @BindView(R.id.rv_selected_child_industries)
    RecyclerView mRvSelectedChildIndustries;

    private IndustrySelectingAdapter mIndustrySelectingAdapter;
    /**
     * Layer whose data is currently shown; getData skips requests for it. getIndustrySuccess
     * updates it, and initIntent may set it to null.
     */
    private String currentIndustryLayer = "";
    private SelectedCurrentIndustryAdapter mSelectedCurrentIndustryAdapter;

    /**
     * Opens at the first level with the default minimum depth.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SelectIndustryActivity.class);
        context.startActivity(starter);
    }

    /**
     * Opens at selectedLayer with the default minimum depth.
     */
    public static void start(Context context, String selectedLayer) {
        Intent starter = new Intent(context, SelectIndustryActivity.class);
        starter.putExtra(SELECTED_INDUSTRY, selectedLayer);
        context.startActivity(starter);
    }

    /**
     * 选择行业
     *
     * @param context
     * @param minLevel      最小选择层数
     * @param selectedLayer 已选择的行业层次
     */
    public static void start(Context context, int minLevel, String selectedLayer) {
        Intent starter = new Intent(context, SelectIndustryActivity.class);
        starter.putExtra(MIN_INDUSTRY_LEVEL, minLevel);
        starter.putExtra(SELECTED_INDUSTRY, selectedLayer);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_industry;
    }

    @Override
    public void initIntent() {
        super.initIntent();
        mMinIndustryLevel = getIntent().getIntExtra(MIN_INDUSTRY_LEVEL, MIN_LEVEL);
        currentIndustryLayer = getIntent().getStringExtra(SELECTED_INDUSTRY);
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("行业分类");
        mIvRight.setVisibility(View.GONE);
        initRv();
    }

    private void initRv() {
        mSelectedCurrentIndustryAdapter = new SelectedCurrentIndustryAdapter();
        // The path list scrolls horizontally; getIndustrySuccess scrolls it to its last entry.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRvCurrentSelectedIndustry, linearLayoutManager)
                .setHasAnimation(false)
                .setAdapter(mSelectedCurrentIndustryAdapter)
                .build();
        mSelectedCurrentIndustryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that RxViewUtils.isFastDoubleClick reports for this position within 500 are
                // ignored.
                if (RxViewUtils.isFastDoubleClick(position, 500)) {
                    return;
                }
                IndustryChildBean industryChildBean = mSelectedCurrentIndustryAdapter.getData().get(position);
                String layer = industryChildBean.getLayer();
                // Tapping an entry of the path reloads that layer, so the user can step back up
                // the hierarchy.
                getData(layer);
            }
        });

        mIndustrySelectingAdapter = new IndustrySelectingAdapter();
        LinearLayoutManager linearLayoutManager_2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        new CommonAdapterHelper.Builder(this)
                .setHasAnimation(false)
                .setRecyclerView(mRvSelectedChildIndustries, linearLayoutManager_2)
                .setAdapter(mIndustrySelectingAdapter)
                .build();

        mIndustrySelectingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (RxViewUtils.isFastDoubleClick(position, 500)) {
                    return;
                }
                // The mark lasts only until the reply, since getIndustrySuccess and
                // getIndustryFail both call initSelectPos.
                mIndustrySelectingAdapter.setSelect(position);
                IndustryChildBean industryChildBean = mIndustrySelectingAdapter.getData().get(position);
                String layer = industryChildBean.getLayer();
                getData(layer);
            }
        });
    }

    @Override
    protected void initDatas() {
        new SelectIndustryPresenter(this, mSelectedCurrentIndustryAdapter);
        // mPresenter must already be set through setPresenter here. The first flag is true exactly
        // when no starting layer was given.
        mPresenter.getIndustry(TextUtils.isEmpty(currentIndustryLayer), currentIndustryLayer);
    }

    private void getData(String layer) {
        // A tap on the layer already shown sends no request; for example, tapping the last path
        // entry while its children are listed.
        if (TextUtils.equals(currentIndustryLayer, layer)) {
            return;
        }
        mPresenter.getIndustry(TextUtils.isEmpty(layer), layer);
    }

    @OnClick({R.id.iv_back, R.id.fl_search, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fl_search:
                SearchIndustryActivity.start(SelectIndustryActivity.this);
                break;
            case R.id.tv_confirm:
                saveSelect();
                break;
        }
    }

    private void saveSelect() {
        IndustryChildBean selected = mIndustrySelectingAdapter.getSelected();
        if (selected == null) {
            // When no child is marked, the deepest entry of the current path is confirmed.
            selected = mSelectedCurrentIndustryAdapter.getLastIndustry();//没选按已选确定
        }
        // Sticky, so an EventBus subscriber that registers after this screen closes still receives
        // the choice.
        EventBus.getDefault().postSticky(new IndustryEvent.OnChangeIndustryEvent(selected));
        finish();
    }

    @Override
    public void setPresenter(SelectIndustryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports the view as usable until the activity starts finishing.
        return !isFinishing();
    }

    @Override
    public void getIndustrySuccess(boolean ifFirst, String layer, PublishSelectingIndustryVo industryVos) {
        // Any marked child is cleared because the child list is about to be replaced.
        mIndustrySelectingAdapter.initSelectPos();
        currentIndustryLayer = layer;
        mIndustrySelectingAdapter.setNewData(industryVos.getSelectingChildIndustries());
        mSelectedCurrentIndustryAdapter.setNewData(industryVos.getCurrentSelectedIndustry());
        // With an empty path this scrolls to position -1.
        mRvCurrentSelectedIndustry.scrollToPosition(mSelectedCurrentIndustryAdapter.getData().size() - 1);

        // Two path entries are not counted toward the depth. With mMinIndustryLevel 2, a path of 4
        // entries gives 2 ≥ 2 and enables confirm, while 3 entries keep it disabled.
        boolean enableConfirm = mSelectedCurrentIndustryAdapter.getData().size() - 2 >= mMinIndustryLevel;
        RxViewUtils.enable(mTvConfirm, enableConfirm);
    }

    @Override
    public void getIndustryFail(String layer, String errorMsg) {
        // The child mark is cleared on failure too, so confirm falls back to the path's last
        // entry.
        mIndustrySelectingAdapter.initSelectPos();
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public void getLastIndustry(String layer) {
        // An empty layer changes nothing; otherwise confirm is enabled without the depth check
        // before the layer is loaded.
        if (TextUtils.isEmpty(layer)) {
            return;
        }
        RxViewUtils.enable(mTvConfirm, true);
        getData(layer);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnFinishSearchIndustry(IndustryEvent.OnFinishSearchIndustry event) {
        finish();
    }
}
