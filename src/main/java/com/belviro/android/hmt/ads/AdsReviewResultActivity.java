/*
 * Shows the review results of one ad as a paged vertical list, fetched through the presenter 15
 * rows at a time. initDatas requests page 1, and getResultsSuccess turns load-more on only after a
 * full page. Each load-more raises currentPage before asking for the next page, and getResultsFail
 * lowers it back when that request fails. Long-pressing a reviewer id or contact phone offers a
 * copy popup, and tapping a row's child view opens a dialog that hands the contact phone to the
 * dialer.
 */
package com.belviro.android.hmt.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.belviro.android.chci.terminal.CustomAlertDialog;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.hmt.adapter.AdsReviewResultAdapter;
import com.belviro.android.hmt.entity.PublishSelectedAreaVo;
import com.belviro.android.hmt.presenter.AdsReviewResultContract;
import com.belviro.android.hmt.presenter.AdsReviewResultPresenter;
import com.belviro.android.hmt.util.CopyPopUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.AdsReviewResult;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.tradecircle.utils.SpaceItemDecoration;

import java.util.List;

public class AdsReviewResultActivity extends BaseActivity<AdsReviewResultContract.Presenter> implements AdsReviewResultContract.View {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_local_friends)
    RecyclerView mRvLocalFriends;

    private AdsReviewResultAdapter mAdsReviewResultAdapter;
    int currentPage = 1;
    int pageSize = 15;
    private CommonAdapterHelper mHelper;
    List<PublishSelectedAreaVo> mSelectedAreaVos;
    private Integer mAdsId;
    private CustomAlertDialog mDialog;

    /**
     * Starts the screen for one ad; the id travels under the "adsId" extra that initViews reads
     * back, and a missing extra gives 0.
     */
    public static void start(Context context, Integer adsId) {
        Intent starter = new Intent(context, AdsReviewResultActivity.class);
        starter.putExtra("adsId", adsId);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ads_review_result;
    }

    @Override
    protected void initViews() {
        new AdsReviewResultPresenter(this);
        mTvTitle.setText("审查结果");
        mAdsId = getIntent().getIntExtra("adsId", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mAdsReviewResultAdapter = new AdsReviewResultAdapter();
        mHelper = new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRvLocalFriends, linearLayoutManager)
                .setAdapter(mAdsReviewResultAdapter)
                .setNoDataView(R.layout.layout_empty_review_results)
                .build();
        // Pull-to-refresh stays off for good; load-more starts off and is switched on by
        // getResultsSuccess only when a page comes back full.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pre-increment so the request asks for the next page, e.g. 1 becomes 2;
                // getResultsFail steps it back if that request fails.
                mPresenter.getAdsReviewResults(mAdsId, ++currentPage, pageSize);
            }
        });
        mAdsReviewResultAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only these two fields get the copy popup, but returning true consumes the long
                // press for every child view either way.
                if (view.getId() == R.id.tv_reviewer_id_value || view.getId() == R.id.tv_contact_phone_value) {
                    TextView tv = (TextView) view;
                    String copText = tv.getText().toString();
                    CopyPopUtils.INSTANCE.initPop(AdsReviewResultActivity.this);
                    CopyPopUtils.INSTANCE.showPop(tv, copText);
                }
                return true;
            }
        });
        mAdsReviewResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
              // Any child click in a row, whichever view was hit, leads to the call dialog for
              // that row's contact phone.
              AdsReviewResult adsReviewResult =  mAdsReviewResultAdapter.getData().get(position);
              showCallDialog(adsReviewResult.getContactPhone());
            }
        });
    }

    @Override
    protected void initDatas() {
        // Shows the helper's loading state before page 1 is requested; the result replaces it with
        // rows or the no-data view.
        mHelper.loading();
        mPresenter.getAdsReviewResults(mAdsId, currentPage, pageSize);
    }
    private void showCallDialog(String phoneNum) {
        // Confirming hands the number to call() and then dismisses; cancelling only dismisses.
        // Both listeners read the mDialog field, so it must still hold the dialog built here when
        // a button is pressed.
        mDialog = new CustomAlertDialog.Builder(this)
                .setContent(phoneNum, 25, true, Gravity.CENTER)
                .setOneOptListener("取消", getResources().getColor(R.color.setting_color), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                })
                .setTwoOptListener("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        call(phoneNum);
                        mDialog.dismiss();
                    }
                })
                .build();
        mDialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps the areas returned under "SelectedAreas" only for request code 111 with RESULT_OK;
        // any other result leaves mSelectedAreaVos as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            mSelectedAreaVos = (List<PublishSelectedAreaVo>) data.getSerializableExtra("SelectedAreas");
        }
    }
    private void call(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_back) {
            // The copy popup is a shared singleton, so it is released before leaving, as
            // onBackPressedSupport also does.
            CopyPopUtils.INSTANCE.release();
            finish();
        }
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        CopyPopUtils.INSTANCE.release();
    }

    @Override
    public void setPresenter(AdsReviewResultContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void getResultsSuccess(boolean isLoadMore, List<AdsReviewResult> adsReviewResults) {
        // A full page means more may follow: with pageSize 15, 15 rows give hasMore true and 7
        // rows give false, which disables load-more.
        boolean hasMore = adsReviewResults.size() == pageSize;
        if (mHelper != null) {
            mHelper.setLoadSate(hasMore);
        }
        mSmartRefreshLayout.setEnableLoadMore(hasMore);
        mSmartRefreshLayout.finishLoadMore();
        if (!isLoadMore) {
            // An empty first page shows the no-data view and returns before setNewData, so no
            // spacing decoration is added.
            if (adsReviewResults.size() == 0) {
                mHelper.noData();
                return;
            }
            // Index -1 appends this spacing after any decoration already on the list.
            mRvLocalFriends.addItemDecoration(new SpaceItemDecoration(LinearLayoutManager.VERTICAL, 40, true), -1);
        }
        if (isLoadMore) {
            mAdsReviewResultAdapter.addData(adsReviewResults);
        } else {
            mAdsReviewResultAdapter.setNewData(adsReviewResults);
        }
    }

    @Override
    public void getResultsFail(String errorMsg) {
        // A first-page failure switches to the no-data view; a load-more failure keeps the rows,
        // ends the footer and steps the page back so the next load-more asks again. The message is
        // shown either way.
        if (currentPage > 1) {
            currentPage--;
            mSmartRefreshLayout.finishLoadMore(false);
        } else {
            mHelper.noData();
        }
        ToastTools.showShort(errorMsg);
    }
}
