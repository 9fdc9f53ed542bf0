/*
 * Lets the user search industries by typing: each distinct change of the search text clears the
 * list, shows a loading state and queries SearchIndustryPresenter. Results go into a RecyclerView
 * managed by CommonAdapterHelper, which shows an empty-state layout when the query fails. Tapping
 * a result posts two sticky EventBus events, first the chosen industry and then a finish notice,
 * and closes the screen. Views are injected by the generated SearchIndustryActivity_ViewBinding,
 * and the base class supplies the layout and initViews/initDatas hooks.
 */
package com.belviro.android.common.activity;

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
import com.belviro.android.circle.presenter.SearchIndustryPresenter;
import com.belviro.android.common.adapter.SearchIndustryAdapter;
import com.belviro.android.common.event.IndustryEvent;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.data.bean.chci.IndustryChildBean;
import com.belviro.android.data.bean.chci.PublishSelectingIndustryVo;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.listener.StringResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;

import org.greenrobot.eventbus.EventBus;

public class SearchIndustryActivity extends com.belviro.android.chci.terminal.view.BaseActivity {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private CommonAdapterHelper mHelper;
    private SearchIndustryAdapter mSearchIndustryAdapter;
    /**
     * Trimmed text of the last search, used to skip text-change callbacks that repeat it; because
     * the incoming text is untrimmed, "ab " after "ab" still triggers a new search.
     */
    private String lastSearchKey = "";

    public static void start(Context context) {
        Intent starter = new Intent(context, SearchIndustryActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_industry;
    }

    @Override
    protected void initViews() {
        mSearchIndustryAdapter = new SearchIndustryAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mHelper = new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRecyclerView, linearLayoutManager)
                .setAdapter(mSearchIndustryAdapter)
                .setNoDataView(R.layout.search_industry_empty)
                .build();
        mSearchIndustryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps for which RxViewUtils.isFastDoubleClick(position, 500L) returns true are
                // ignored.
                if (RxViewUtils.isFastDoubleClick(position, 500L)) {
                    return;
                }
                IndustryChildBean industryChildBean = mSearchIndustryAdapter.getData().get(position);
                saveSelectIndustryAndFinish(industryChildBean);
            }
        });
    }

    private void saveSelectIndustryAndFinish(IndustryChildBean industryChildBean) {
        if (industryChildBean == null) {
            return;
        }
        // Both are sticky, so subscribers that register after this screen closes still receive
        // them; the industry change is posted before the finish notice.
        EventBus.getDefault().postSticky(new IndustryEvent.OnChangeIndustryEvent(industryChildBean));
        EventBus.getDefault().postSticky(new IndustryEvent.OnFinishSearchIndustry());
        finish();
    }

    @Override
    protected void initDatas() {
        // Typed input goes through EmojiFilters' filter before the text-change handler sees it.
        InputFilter[] filters = {EmojiFilters.getFilter(this)};
        mEtSearch.setFilters(filters);
        RxViewUtils.textChange(mEtSearch, new StringResponseListener() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.equals(lastSearchKey, result)) {
                    return;
                }
                int length = result.length();
                if (length > 0) {
                    // 光标移到末尾
                    mEtSearch.setSelection(length);
                }

                // getData re-reads and trims the box itself instead of using result.
                getData();
                lastSearchKey = result.trim();
                // Uses the untrimmed text, so a box holding only spaces still shows the clear
                // icon.
                mIvClear.setVisibility(TextUtils.isEmpty(result) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFail(Object object) {

            }
        });
    }

    private void getData() {
        // An empty search string is still sent to the presenter.
        String searchValue = mEtSearch.getText().toString().trim();
        // Clearing the list before the request keeps stale results from showing under the loading
        // state.
        mSearchIndustryAdapter.setNewData(null);
        mHelper.loading();
        SearchIndustryPresenter.searchIndustry(searchValue, new BeanResponseListener<PublishSelectingIndustryVo>() {
            @Override
            public void onSuccess(PublishSelectingIndustryVo result) {
                // The child industries of the result replace the list wholesale.
                mSearchIndustryAdapter.setNewData(result.getSelectingChildIndustries());
            }

            @Override
            public void onFail(Object object) {
                // A failed search leaves the list empty and shows the empty-state layout.
                mHelper.noData();
            }
        });
    }

    @OnClick({R.id.iv_clear, R.id.include_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                mEtSearch.setText("");
                break;
            case R.id.include_title_back:
                finish();
                break;
            default:
                break;
        }
    }
}
