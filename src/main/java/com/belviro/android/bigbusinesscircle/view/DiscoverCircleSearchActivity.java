/*
 * Searches business circles by the text typed into an emoji-filtered field and lists the results
 * in pages of thirty. Each reported change of the text triggers a fresh first-page request through
 * getListDatas, and load-more appends later pages for the text currently in the field. The
 * itemUnique extra given to start is read once in initViews and passed to the circle home page
 * when a circle row is tapped.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.data.BaseMultiItem;
import com.belviro.android.bigbusinesscircle.adapter.DiscoverCircleAdapter;
import com.belviro.android.bigbusinesscircle.presenter.MineCirclePresenter;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.oa.listener.StringResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;

import java.util.List;

/**
 * 描述：大商圈搜索
 */
public class DiscoverCircleSearchActivity extends BaseActivity {
    @BindView(R.id.et_search_circle)
    EditText mEtSearchCircle;
    @BindView(R.id.iv_clear_et)
    ImageView mIvClearEt;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Last query seen by the text listener, stored trimmed; it starts empty, so an empty text
     * event does not reload.
     */
    private String lastSearchKey = "";
    private DiscoverCircleAdapter mDiscoverCircleAdapter;
    private CommonAdapterHelper mHelper;
    private String mItemUnique;

    public static void start(Context context, String itemUnique) {
        Intent starter = new Intent(context, DiscoverCircleSearchActivity.class);
        starter.putExtra("itemUnique", itemUnique);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_discover_circle_search;
    }

    @Override
    protected void initViews() {
        mItemUnique = getIntent().getStringExtra("itemUnique");

        InputFilter[] filters = {EmojiFilters.getFilter(this)};
        mEtSearchCircle.setFilters(filters);

        RxViewUtils.textChange(mEtSearchCircle, new StringResponseListener() {
            @Override
            public void onSuccess(String result) {
                // Incoming text is compared untrimmed against a trimmed key. After a search for
                // "ab", typing "ab " still reloads, while a repeated "ab" is ignored.
                if (TextUtils.equals(lastSearchKey, result)) return;

                int length = result.length();
                if (length > 0) {
                    mEtSearchCircle.setSelection(length);
                }

                getListDatas(true);
                lastSearchKey = result.trim();
                // The clear icon shows whenever result is non-empty, including text made only of
                // spaces, because it is tested untrimmed.
                mIvClearEt.setVisibility(TextUtils.isEmpty(result) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFail(Object object) {

            }
        });

        initRv();
    }

    @Override
    protected void initDatas() {
        // Pull-to-refresh is off. New first pages come only from text changes, and load-more
        // fetches the next page of the current query.
        mSmartRefresh.setEnableRefresh(false);
        mSmartRefresh.setEnableLoadMore(true);
        this.pageSize = 30;
        // The first load runs with an empty field, which sends the same request as the discover
        // screen.
        this.getListDatas(true);
    }

    @Override
    public void getListDatas(boolean isRefresh) {
        super.getListDatas(isRefresh);
        // The field is read at request time, so a load-more uses whatever it holds now.
        String searchValue = mEtSearchCircle.getText().toString().trim();
        // A refresh clears the shown rows, shows loading and resets pageNo to 1 before the
        // request, so rows from the previous query are gone before the new first page is asked
        // for.
        if (isRefresh) {
            mDiscoverCircleAdapter.setNewData(null);
            mHelper.loading();
            this.pageNo = 1;
        }
        MineCirclePresenter.getSearchList(pageSize, pageNo, searchValue, new ListResponseListener<BaseMultiItem>() {
            @Override
            public void onSuccess(List<BaseMultiItem> result) {
                refreshResult(true, result);
                // Same handling as the discover list: a refresh replaces rows, a load-more appends
                // them, and an empty refresh shows the no-data text.
                if (result.size() > 0) {
                    if (isRefresh) {
                        mDiscoverCircleAdapter.setNewData(result);
                    } else {
                        mDiscoverCircleAdapter.addData(result);
                    }
                } else {
                    if (isRefresh) {
                        mHelper.noDataText();
                    }
                }
            }

            @Override
            public void onFail(Object object) {
                refreshResult(false, null);
                ToastTools.show((String) object);
                // Rows already listed stay on failure; the no-data text appears only for a refresh
                // whose list is empty.
                if (isRefresh && mDiscoverCircleAdapter.getData().size() == 0) {
                    mHelper.noDataText();
                }
            }
        });
    }

    private void initRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mDiscoverCircleAdapter = new DiscoverCircleAdapter();
        mHelper = new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRecyclerView, linearLayoutManager)
                .setAdapter(mDiscoverCircleAdapter)
                .setNoDataTextStr("暂无内容")
                .build();
        mDiscoverCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Taps flagged by RxViewUtils.isFastDoubleClick are dropped. Only type-1 items
                // with an id open the circle home page, which receives the mItemUnique read from
                // the intent.
                if (RxViewUtils.isFastDoubleClick(position, 500)) return;
                BaseMultiItem baseMultiItem = mDiscoverCircleAdapter.getData().get(position);
                if (baseMultiItem.getItemType() == 1) {
                    BCNewCircle bcCircle = (BCNewCircle) baseMultiItem;
                    if (bcCircle == null || bcCircle.getId() == null) return;
                    BusinessCircleHomePageActivity.start(DiscoverCircleSearchActivity.this, 
                            bcCircle.getId().intValue(), mItemUnique);
                }
            }
        });
    }

    @OnClick({R.id.iv_clear_et, R.id.tv_cancel_search})
    public void onViewClicked(View view) {
        if (RxViewUtils.isFastDoubleClick(view.getId(), 500)) return;
        switch (view.getId()) {
            // Only empties the field; this method does not reload the list itself.
            case R.id.iv_clear_et:
                mEtSearchCircle.setText("");
                break;

            case R.id.tv_cancel_search:
                finish();
                break;
        }
    }

    @Override
    public boolean enableSmartRefresh() {
        return true;
    }

    @Override
    public boolean useSmartLoadMore() {
        return true;
    }
}
