/*
 * Searches stores by typed or spoken text within the current area and the caller's coordinates,
 * paging 30 results at a time into a vertical list. initIntent reads the keyword and coordinates
 * from the intent and the area from NewApplication. initViews wires up the voice helper,
 * presenters, two dialogs and the list, and initDatas fills the shared SaveCollectedStoreParam and
 * hooks up the text listeners. Every query goes through getListDatas, which writes the page number
 * and the trimmed text into that param before calling MallNewPresenter.voiceSearch. Text changes,
 * the keyboard search action, an area change, a login result, a store link and HungYunEvent all
 * reload from page 1, while load-more appends the following page.
 */
package com.belviro.android.mallnew.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.advertisement.dialog.CustomAlertDialog;
import com.belviro.android.advertisement.dialog.CustomAlertListener;
import com.belviro.android.agricultural.common.data.BaseMultiItem;
import com.belviro.android.chci.openchci.persenter.ChciStatusLisner;
import com.belviro.android.chci.openchci.persenter.ChciStatusPresenter;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.tool.EnumLocationStatus;
import com.belviro.android.mall.utils.ChangeAllArea;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mallnew.SaveCollectedStoreParam;
import com.belviro.android.mallnew.VoiceSearchHelper;
import com.belviro.android.mallnew.presenter.MallNewPresenter;
import com.belviro.android.news.adapter.HungYunAdapter;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.news.entity.HungYunAdapterVo;
import com.belviro.android.news.entity.HungYunAddEvent;
import com.belviro.android.news.entity.HungYunEvent;
import com.belviro.android.news.entity.HungYunVo;
import com.belviro.android.news.presenter.HungYunContract;
import com.belviro.android.news.presenter.HungYunPresenter;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.oa.listener.StringResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceSearchActivity extends BaseActivity<HungYunContract.Presenter> implements HungYunContract.View,
    ChciStatusLisner {

    @BindView(R.id.tv_title_location)
    TextView mTvLocation;
    @BindView(R.id.rl_search_bottom)
    RelativeLayout mRlSearchBottom;

    @BindView(R.id.iv_voice_search)
    ImageView mIvVoiceSearch;
    @BindView(R.id.tv_voice_search)
    TextView mTvVoiceSearch;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search_store)
    EditText mEtSearchStore;
    @BindView(R.id.iv_clear_et)
    ImageView mIvClearEt;

    public String areaName;//地址名称 例如广东省或者乐昌市
    public String currentLayer;//地址编号

    /**
     * One request object is reused across all queries. getListDatas overwrites only the page
     * number and search key, so the area, coordinates, page size and recommend flag carry over
     * between requests.
     */
    private SaveCollectedStoreParam mParam;

    private CommonAdapterHelper mHelper;

    private VoiceSearchHelper mVoiceSearchHelper; //语音识别帮助类

    private String searchKey;//上个页面输入框的搜索关键字
    /**
     * This holds the trimmed text of the last search started by a text change, so the text
     * listener can skip repeats.
     */
    private String lastSearchKey = "";

    private double mLongitude;
    private double mLatitude;

    private AreaEntity areaEntity;
    /**
     * The relation dialog reads this entry's id, and addStoreViewSuccess updates its view count.
     */
    private HungYunAdapterVo hungYunAdapterVo;
    private HungYunAdapter mHungYunAdapter;
    private int adapterPosition;

    private ChciStatusPresenter chciStatusPresenter;
    private CustomAlertDialog settledIn;
    protected CustomAlertDialog relation;//关联店铺


    /**
     * searchKey becomes the initial field text. The coordinates are sent as the param's longitude
     * and "dimension".
     */
    public static void start(Context context, String searchKey, double latitude,double longitude) {
        Intent starter = new Intent(context, VoiceSearchActivity.class);
        starter.putExtra("searchKey", searchKey);
        starter.putExtra("latitude", latitude);
        starter.putExtra("longitude", longitude);
        context.startActivity(starter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_search;
    }

    @Override
    public void initIntent() {
        super.initIntent();

        searchKey = getIntent().getStringExtra("searchKey");
        // Missing coordinate extras default to 0.
        mLatitude = getIntent().getDoubleExtra("latitude",0);
        mLongitude = getIntent().getDoubleExtra("longitude",0);
        // The area name and layer are snapshots of NewApplication's area at launch. Only the area
        // picker result in onActivityResult replaces them here.
        areaName = NewApplication.instance.getAreaEntity().getName();
        currentLayer = NewApplication.instance.getAreaEntity().getLayer();

        areaEntity = NewApplication.instance.getAreaEntity();

        mParam = new SaveCollectedStoreParam();
    }

    @Override
    protected void initViews() {
        mVoiceSearchHelper = new VoiceSearchHelper(this);
        mVoiceSearchHelper.setCallBack(new VoiceSearchHelper.CallBack() {
            @Override
            public void onPopDismiss() {
                // When the listening popup closes, the keyboard returns and setSearchUI flips back
                // the visibility that show() changed.
                showSoftInput(mEtSearchStore);
                setSearchUI();
            }

            @Override
            public void onResult(String result) {
                Log.e("result","search");
                // Setting the text fires the text-change listener, so a recognised phrase starts a
                // search with no extra call.
                mEtSearchStore.setText(result);
            }
        });

        // The instance is not kept here. connectStore is reached through mPresenter, which
        // setPresenter assigns.
        new HungYunPresenter(this);

        chciStatusPresenter = new ChciStatusPresenter(this, this);

        initDialog();

        initRv();

    }

    private void initDialog() {
        settledIn = new CustomAlertDialog.Builder(this)
            .setTitle("哇，该店无人，申请入驻")
            .setLeftButtonClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settledIn.dismiss();
                }
            })
            .setRightButtonColor(Color.parseColor("#FF2F19"))
            .setRightButtonClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 获取数据
                    if (NewApplication.instance.isLogin()) {
                        // A logged-in user gets a loading popup while the status is requested, and
                        // hideProgress dismisses it. Otherwise login opens with request code
                        // LOGINS, and a RESULT_OK from login reloads the list.
                        showLoadingPop("");
                        chciStatusPresenter.getHungYunChciStaus();
                    } else {
                        startActivityForResult(new Intent(VoiceSearchActivity.this, LoginActivity.class), LOGINS);
                    }
                    settledIn.dismiss();
                }
            }).cerat();

        relation = new CustomAlertDialog.Builder(this)
            .setTitle("店铺关联")
            .setLeftButtonClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    relation.dismiss();
                }
            })
            .setRightButtonColor(Color.parseColor("#FF2F19"))
            .setAlertMessage().setAlertLl("请输入云号")
            .setRightButtonClick(new CustomAlertListener() {
                @Override
                public void submitRight(String s) {
                    // Empty input is ignored and the dialog stays open.
                    if (TextUtils.isEmpty(s)){
                        return;
                    }
                    // This uses hungYunAdapterVo's id, so that field must be set before the dialog
                    // is shown.
                    mPresenter.connectStore(hungYunAdapterVo.getId(), s);
                    relation.dismiss();
                }
            }).buider();

    }

    private void initRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mHungYunAdapter = new HungYunAdapter(this);
        mHelper = new CommonAdapterHelper.Builder(this).setRecyclerView(mRecyclerView, linearLayoutManager)
            .setAdapter(mHungYunAdapter)
            .setNoDataView(R.layout.empty_voice_collect_search_store_layout)
            .build();
    }

    @Override
    protected void initDatas() {
        // Pull-to-refresh stays off. After each page, setHasNextPage switches load-more on or off.
        mSmartRefresh.setEnableRefresh(false);
        mSmartRefresh.setEnableLoadMore(true);

        // This replaces any filters already on the field with the emoji filter alone.
        InputFilter[] filters = {EmojiFilters.getFilters(this)};
        mEtSearchStore.setFilters(filters);

        RxViewUtils.textChange(mEtSearchStore, new StringResponseListener() {
            @Override
            public void onSuccess(String result) {
                // The new text is compared with the trimmed previous search, so typing "tea" again
                // right after a "tea" search starts no request.
                if (TextUtils.equals(lastSearchKey, result)) {
                    return;
                }

                int length = result.length();
                if (length > 0){
                    // This moves the cursor to the end, for example after a voice result or
                    // searchKey is put into the field.
                    mEtSearchStore.setSelection(length);
                }
                // A text search always clears the recommend flag before reloading from page 1.
                mParam.setRecommend(false);
                getListDatas(true);
                lastSearchKey = result.trim();
                // The clear button shows only while the field has text.
                mIvClearEt.setVisibility(TextUtils.isEmpty(result) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFail(Object object) {

            }
        });
        mEtSearchStore.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key reloads even if the text is unchanged. Returning true consumes
                // every editor action, not just search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getListDatas(true);
                }
                return true;
            }
        });

        // The page size is set on the param once here, and every later request reuses it.
        pageSize = 30;
        mParam.setPageSize(pageSize);
        mParam.setRecommend(false);
        mParam.setLongitude(String.valueOf(mLongitude));
        mParam.setDimension(String.valueOf(mLatitude));

        // This must run before the first search so that the area code is already in the param.
        updateLocation();

        // With a key, setText fires the text listener, which runs the first search. Without one,
        // the list is fetched directly with an empty key, so only one request starts either way.
        if (!TextUtils.isEmpty(searchKey)) {
            mEtSearchStore.setText(searchKey);
        } else {
            getListDatas(true);
        }


    }

    private void updateLocation() {
        // The recommend flag is cleared, the area code comes from currentLayer, and the title
        // shows areaName.
        mParam.setRecommend(false);
        mParam.setAreaCode(currentLayer);
        mTvLocation.setText(areaName);
    }

    private void show() {
        // The listening popup is anchored on the bottom bar, and setSearchUI then hides that bar
        // and the voice icon.
        mVoiceSearchHelper.showListening(mRlSearchBottom);
        setSearchUI();
    }

    private void setSearchUI() {
        // Both views take the opposite of the icon's current visibility, so show() and
        // onPopDismiss must alternate to keep them in step.
        int visibility = mIvVoiceSearch.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        mIvVoiceSearch.setVisibility(visibility);
        mRlSearchBottom.setVisibility(visibility);
    }

    @Override
    public void getListDatas(boolean isRefresh) {
        super.getListDatas(isRefresh);

        // The text is read and trimmed before any reset, and it is sent as the search key on this
        // page and on later load-more pages.
        String searchValue = mEtSearchStore.getText().toString().trim();
        // A refresh clears the list, shows loading and restarts at page 1. Load-more keeps the
        // pageNo that setHasNextPage advanced.
        if (isRefresh) {
            mHungYunAdapter.setNewData(null);
            mHelper.loading();
            pageNo = 1;
        }
        mParam.setPageNum(pageNo);
        mParam.setSearchKey(searchValue);

        MallNewPresenter.voiceSearch(mParam, new ListResponseListener<BaseMultiItem>() {
            @Override
            public void onSuccess(List<BaseMultiItem> result) {

                mSmartRefresh.finishRefresh(true);
                mSmartRefresh.finishLoadMore(true);
                // A non-empty page increments pageNo, so after page 1 returns items, the next
                // load-more asks for page 2.
                setHasNextPage(result);

                // When the recommend flag is set, pageNo is taken back from the param's page
                // number, undoing that increment. For example, page 1 gives pageNo 1 again.
                if (mParam.isRecommend()) {
                    pageNo = mParam.getPageNum();
                }

                // An empty page shows the no-data view only on a refresh. On load-more, nothing is
                // added and setHasNextPage has already turned load-more off.
                if (result.isEmpty()) {
                    if (isRefresh) {
                        mHelper.noData();
                    }
                } else {
                    if (isRefresh) {
                        mHungYunAdapter.setNewData(result);
                    } else {
                        mHungYunAdapter.addData(result);
                    }
                }
            }

            @Override
            public void onFail(Object object) {
                refreshResult(false, null);
                // Failure toasts appear only for load-more. A failed refresh shows the no-data
                // view if the list is empty.
                if (!isRefresh) {
                    ToastTools.show((String) object);
                }

                if (isRefresh && mHungYunAdapter.getData().size() == 0) {
                    mHelper.noData();
                }
            }
        });

    }

    private void setHasNextPage(List<BaseMultiItem> result) {
        // An empty page is taken as the end of the results.
        if (result.isEmpty()) {
            mSmartRefresh.setEnableLoadMore(false);
        } else {
            pageNo++;
            mSmartRefresh.setEnableLoadMore(true);
        }
    }


    @OnClick({2131301531, R.id.iv_clear_et, R.id.tv_title_location, R.id.iv_voice_search, R.id.tv_voice_search})
    public void onViewClicked(View view) {

        // A second tap on the same view within 500 ms is ignored, because the check is keyed by
        // view id.
        if (RxViewUtils.isFastDoubleClick(view.getId(), 500)) {
            return;
        }

        switch (view.getId()) {
            case 2131301531:
                finish();
                break;
            case R.id.iv_clear_et:
                // Clearing the field fires the text listener, which reloads with an empty key.
                mEtSearchStore.setText("");
                break;
            case R.id.tv_title_location:
                // Request code 2 is the area picker result handled in onActivityResult.
                MallChangeAddressActivity.startForResultNotMall(this, 2);
                break;
            case R.id.iv_voice_search:
            case R.id.tv_voice_search:
                show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is released and its callback cleared, so it no longer calls back into this
        // activity.
        if (mVoiceSearchHelper != null) {
            mVoiceSearchHelper.release();
            mVoiceSearchHelper.setCallBack(null);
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

    @Override
    public void setPresenter(HungYunContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void localTradeStoreListSuccess(HungYunVo hungYunVo, boolean isFirst) {

    }

    @Override
    public void localTradeStoreListFail(String errorMsg) {

    }

    @Override
    public void addStoreViewSuccess(int num) {
        // Sets the new view count on hungYunAdapterVo and refreshes the row at adapterPosition,
        // passing the entry as the payload.
        hungYunAdapterVo.setViews(num);
        mHungYunAdapter.notifyItemChanged(adapterPosition, hungYunAdapterVo);
    }

    @Override
    public void addStoreViewFail(String errorMsg) {
        ToastTools.show(this, errorMsg);
    }

    @Override
    public void connectStoreSuccess() {
        // After a store is linked, the list reloads from page 1.
        getListDatas(true);
    }

    @Override
    public void connectStoreFail(String errorMsg) {
        ToastTools.show(this, errorMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker or login, are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 2:
                // The picker returns the new area name, layer and entity. ChangeAllArea applies
                // them with MANUALMANUAL status, then the param and title are updated and the list
                // reloads.
                areaName = data.getStringExtra("lastName");
                currentLayer = data.getStringExtra("addressUrl");
                areaEntity = (AreaEntity) data.getSerializableExtra("areaEntity");
                ChangeAllArea.changAll(areaEntity, EnumLocationStatus.MANUALMANUAL);
                updateLocation();
                getListDatas(true);
                break;

            case LOGINS:
                getListDatas(true);
                break;
        }
    }

    @Override
    public void hideProgress() {
        hindLoadingPop();
    }

    /**
     * This request code marks the login screen started from the settle-in dialog.
     */
    private static final int LOGINS = 666;
    /**
     * isCurrent is true from onResume until onStop. The event handlers below act only while it is
     * true, so events that arrive while the screen is stopped are dropped.
     */
    private boolean isCurrent = true;

    @Override
    protected void onResume() {
        super.onResume();
        isCurrent = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isCurrent = false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hungSuccess(HungYunEvent hungYunEvent) {
        if (isCurrent) {
            getListDatas(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hungAddSuccess(HungYunAddEvent hungYunAddEvent) {
        if (isCurrent) {
            // The event carries its own entry and position, so this refresh does not touch
            // hungYunAdapterVo or adapterPosition.
            HungYunAdapterVo hungYunAdapterVo = hungYunAddEvent.getHungYunAdapterVo();
            hungYunAdapterVo.setViews(hungYunAddEvent.getNum());
            mHungYunAdapter.notifyItemChanged(hungYunAddEvent.getPosition(), hungYunAdapterVo);
        }
    }
}
