/*
 * Lets the user search stores by typed name near the coordinates given to start(), then either
 * pick a result or ask for a new store under the typed name. initIntent reads the coordinates.
 * initViews sets up the adapter and an empty-state view whose next-action button calls
 * createNewStore. initDatas installs an emoji filter and a text watcher that reloads page 1
 * whenever the text changes, then loads the first page. Each request sends longitude, latitude as
 * "dimension", the trimmed search text, page number and page size to MallNewPresenter.searchStore.
 * The choice leaves through EventBus, as UpdateStoreInfoEvent for a picked row or
 * NewStoreInfoEvent for a new name, and the activity then finishes.
 */
package com.belviro.android.mallnew.view;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mallnew.MallEvent;
import com.belviro.android.mallnew.SaveCollectedStoreParam;
import com.belviro.android.mallnew.adapter.SearchBrandStoreAdapter;
import com.belviro.android.mallnew.presenter.MallNewPresenter;
import com.belviro.android.news.entity.HungYunAdapterVo;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.oa.listener.StringResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollectSearchStoreActivity extends BaseActivity {

    @BindView(R.id.et_search_store)
    EditText mEtSearchStore;
    @BindView(R.id.tv_create_store)
    TextView mTvCreateStore;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private SearchBrandStoreAdapter mSearchBrandStoreAdapter;
    private CommonAdapterHelper mHelper;
    /**
     * Holds the trimmed text of the last search started by the text watcher; the watcher compares
     * it with the untrimmed new text, so adding only a trailing space still starts a request.
     */
    private String lastSearchKey = "";
    private double mLongitude;
    private double mLatitude;

    /**
     * The "longitude" and "latitude" keys must match those read in initIntent, where a missing
     * extra becomes 0.
     */
    public static void start(Context context, double lon, double lat) {
        Intent starter = new Intent(context, CollectSearchStoreActivity.class);
        starter.putExtra("longitude", lon);
        starter.putExtra("latitude", lat);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect_search_store;
    }

    @Override
    protected void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mSearchBrandStoreAdapter = new SearchBrandStoreAdapter();
        (mHelper = new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRecyclerView, linearLayoutManager)
                .setAdapter(mSearchBrandStoreAdapter)
                .setNoDataView(R.layout.empty_collect_search_store_layout)
                .setHasNextClick(true, R.id.click_next_action)
                .build()).setOnClickNextListenter(new CommonAdapterHelper.OnClickNextListenter() {
                    @Override
                    public void onClickNext() {
                        createNewStore();
                    }
                });
        mSearchBrandStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (RxViewUtils.isFastDoubleClick(position, 500L)) {
                    return;
                }
                // Rows are cast to HungYunAdapterVo, so the adapter must only ever hold that type.
                HungYunAdapterVo storeInfo = (HungYunAdapterVo) adapter.getData().get(position);
                updateStore(storeInfo);
            }
        });
    }


    @Override
    public void initIntent() {
        super.initIntent();
        mLongitude = getIntent().getDoubleExtra("longitude", 0);
        mLatitude = getIntent().getDoubleExtra("latitude", 0);
    }

    @Override
    protected void initDatas() {
        mSmartRefresh.setEnableRefresh(false);
        mSmartRefresh.setEnableLoadMore(false);
        //不要输入表情
        InputFilter[] filters = {EmojiFilters.getFilter(this)};
        mEtSearchStore.setFilters(filters);
        RxViewUtils.textChange(mEtSearchStore, new StringResponseListener() {
            @Override
            public void onSuccess(String result) {
                // Skips a reload when the text matches the key of the last search.
                if (TextUtils.equals(lastSearchKey, result)) {
                    return;
                }
                // getListDatas reads the search text from the EditText itself, not from result;
                // the key is saved only after the request starts.
                getListDatas(true);
                lastSearchKey = result.trim();
            }

            @Override
            public void onFail(Object object) {
            }
        });

        // Page size is set before the first request, and every later request uses the same size of
        // 30.
        pageSize = 30;
        getListDatas(true);
    }

    @Override
    public void getListDatas(boolean isRefresh) {
        super.getListDatas(isRefresh);
        String searchValue = mEtSearchStore.getText().toString().trim();
        if (isRefresh) {
            // A refresh clears the rows, shows loading and resets pageNo to 1 before the request
            // is built; a load-more keeps whatever pageNo BaseActivity has set.
            mSearchBrandStoreAdapter.setNewData(null);
            mHelper.loading();
            pageNo = 1;
        }
        SaveCollectedStoreParam saveCollectedStoreParam = new SaveCollectedStoreParam();
        saveCollectedStoreParam.setLongitude(String.valueOf(mLongitude));
        // Coordinates are sent as strings, with latitude in the dimension field; for example 31.25
        // becomes "31.25".
        saveCollectedStoreParam.setDimension(String.valueOf(mLatitude));
        saveCollectedStoreParam.setSearchKey(searchValue);
        saveCollectedStoreParam.setPageNum(pageNo);
        saveCollectedStoreParam.setPageSize(pageSize);
        MallNewPresenter.searchStore(saveCollectedStoreParam, new ListResponseListener<HungYunAdapterVo>() {
            @Override
            public void onSuccess(List<HungYunAdapterVo> result) {
                refreshResult(true, result);
                if (result.isEmpty()) {
                    if (isRefresh) {
                        mHelper.noData();
                    }
                    // The create-store text is shown only when results exist; an empty or failed
                    // search hides it and leaves creation to the empty layout's button.
                    mTvCreateStore.setVisibility(View.GONE);
                } else {
                    if (isRefresh) {
                        mSearchBrandStoreAdapter.setNewData(result);
                    } else {
                        mSearchBrandStoreAdapter.addData(result);
                    }
                    mTvCreateStore.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(Object object) {
                refreshResult(false, null);
                // The failure payload must be a String message, or the cast throws
                // ClassCastException.
                ToastTools.show((String) object);
                if (isRefresh && mSearchBrandStoreAdapter.getData().size() == 0) {
                    mHelper.noData();
                }
                mTvCreateStore.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.iv_clear, R.id.tv_create_store})
    public void onViewClicked(View view) {
        // Ignores a second click on the same view within 500 ms, on top of the debouncing click
        // listener.
        if (RxViewUtils.isFastDoubleClick(view.getId(), 500L)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_cancel://取消
                finish();
                break;
            case R.id.iv_clear://清除搜索
                // Clearing the text fires the watcher, which reloads page 1 with an empty key
                // unless the last key was already empty.
                mEtSearchStore.setText("");
                break;
            case R.id.tv_create_store://新建店铺
                createNewStore();
                break;
        }
    }

    private void createNewStore() {
        String searchValue = mEtSearchStore.getText().toString().trim();
        // Text of only spaces trims to "", so it gets the toast and the activity stays open.
        if (searchValue.equals("")) {
            Toast.makeText(this, "请输入要创建的店铺名称", Toast.LENGTH_SHORT).show();
            return;
        }
        // The trimmed name goes to whichever EventBus subscriber handles NewStoreInfoEvent, and
        // the activity then closes.
        EventBus.getDefault().post(new MallEvent.NewStoreInfoEvent(searchValue));
        finish();
    }

    private void updateStore(HungYunAdapterVo storeInfo) {
        // The picked row is posted whole to whichever subscriber handles UpdateStoreInfoEvent, and
        // the activity then closes.
        EventBus.getDefault().post(new MallEvent.UpdateStoreInfoEvent(storeInfo));
        finish();
    }


    @Override
    public boolean useSmartLoadMore() {
        return true;
    }

    @Override
    public boolean enableSmartRefresh() {
        return true;
    }
}
