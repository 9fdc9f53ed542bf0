/*
 * Lists the user's custom promotion entries page by page in a pull-to-refresh list, and lets the
 * user switch an entry on or off, delete it, open its link in a browser, or open the editor.
 * Refresh and EventBus reloads restart at page 1 with isFirst set, so getCustomSuccess replaces
 * the list. Load-more clears isFirst, so the next page is appended. A row click stores the
 * adapter's data and index in customList and customPosition. The delete dialog and the presenter's
 * success callbacks act later on that stored row, so a row must be clicked before those callbacks
 * run.
 */
package com.belviro.android.advertisement.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belviro.android.advertisement.contract.PromotionCustomContract;
import com.belviro.android.advertisement.dialog.CustomAlertDialog;
import com.belviro.android.advertisement.dto.Custom;
import com.belviro.android.advertisement.event.UpdateAdvertCustom;
import com.belviro.android.advertisement.event.UpdateAdvertMain;
import com.belviro.android.advertisement.presenter.PromotionCustomPresenter;
import com.belviro.android.advertisement.ui.adapter.PromotionCustomAdapter;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.mall.utils.ToastTools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PromotionCustomActivity extends BaseActivity<PromotionCustomContract.Presenter> implements PromotionCustomContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.custom_recyclerview)
    RecyclerView customRecyclerview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    private PromotionCustomAdapter customAdapter;
    private CustomAlertDialog customAlertDialog;
    /**
     * The adapter's data list, captured on the last row click; the dialog and the toggle and
     * delete callbacks read entries from it.
     */
    private List<Custom> customList;
    /**
     * Index of the last clicked row; modifyExtensionSuccess and deleteCustomSuccess update this
     * row, so it must still match the row the request was made for.
     */
    private int customPosition;
    /**
     * True when the next page result should replace the list, as after a refresh. False when it
     * should be appended, as after a load-more.
     */
    private boolean isFirst = true;


    public static void start(Context context) {
        Intent intent = new Intent(context, PromotionCustomActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_promotion_custom;
    }

    @Override
    protected void initViews() {
        // The new presenter is not kept here; mPresenter is assigned through setPresenter. This
        // runs before initsmartRefresh because the refresh listeners call mPresenter.
        new PromotionCustomPresenter(this);
        initRecyclerView();
        initsmartRefresh();
        initDialog();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private void initDialog() {
        customAlertDialog = new CustomAlertDialog.Builder(this)
                .setTitle("确认删除此广告").setRightButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customAlertDialog.dismiss();
                        // Deletes the entry stored by the child click that opened this dialog,
                        // using its id.
                        mPresenter.deleteCustom(customList.get(customPosition).getId());
                    }
                }).setLeftButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customAlertDialog.dismiss();
                    }
                })
                .cerat();
    }

    private void initsmartRefresh() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts again from page 1, and isFirst makes the result replace the
                // current rows instead of being appended.
                pageNo = 1;
                isFirst = true;
                mPresenter.getCustomDate(pageNo, pageSize);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo is not advanced here, because getCustomSuccess already advanced it after
                // the last full page.
                isFirst = false;
                mPresenter.getCustomDate(pageNo, pageSize);
            }
        });
        smartRefresh.setEnableLoadMore(true);//启用加载
        smartRefresh.setEnableAutoLoadMore(false);//禁止自动加载
        // Fires onRefresh after 200 ms, which performs the first load of page 1.
        smartRefresh.autoRefresh(200);//延时200毫秒
    }

    private void initRecyclerView() {
        // Starts with no data; getCustomSuccess fills it through setNewData.
        customAdapter = new PromotionCustomAdapter(null);
        customRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        customRecyclerview.setAdapter(customAdapter);
        customAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored so that the dialog confirm and the presenter callbacks, which run later,
                // know which entry was acted on.
                customPosition = position;
                customList = adapter.getData();
                switch (view.getId()) {
                    case R.id.custom_delete:
                        customAlertDialog.show();
                        break;
                    case R.id.advert_top_right:
                        // Sends the current status; modifyExtensionSuccess flips it locally once
                        // the request succeeds, without a reload.
                        mPresenter.modifyExtension(customList.get(position).getId(), customList.get(position).getStatus());
                        break;

                    case R.id.tv_promotion_value:
                        startBrowser(customList.get(position).getLink());
                        break;
                }
            }
        });
        customAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                customPosition = position;
                customList = adapter.getData();
                // Opens the editor with mode 3 and the row's id. The right-hand title button opens
                // it with id 0.
                EditPromotionActivity.start(PromotionCustomActivity.this, 3, customList.get(position).getId());
            }
        });
    }

    @Override
    protected void initDatas() {
    }


    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                EditPromotionActivity.start(this, 3, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(PromotionCustomContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Presenter callbacks can use this to skip updates once the screen is finishing.
        return !isFinishing();
    }

    @Override
    public void getCustomSuccess(List<Custom> customList) {
        smartRefresh.finishRefresh(true);
        smartRefresh.finishLoadMore(true);
        if (customList.size() == 0) {
            if (isFirst) {
                customAdapter.setNewData(customList);
                setEmpty();
            }
            smartRefresh.setEnableLoadMore(false);
        } else {
            if (customList.size() >= pageSize) {
                pageNo++;
                smartRefresh.setEnableLoadMore(true);
            } else {
                smartRefresh.setEnableLoadMore(false);
            }
            if (isFirst) {
                customAdapter.setNewData(customList);
            } else {
                customAdapter.addData(customList);
            }
        }
    }

    @Override
    public void getCustomFail(String errorMsg) {
        // Stops both indicators with a failure state; pageNo and the rows are left unchanged, so
        // the user can retry.
        smartRefresh.finishRefresh(false);
        smartRefresh.finishLoadMore(false);
        ToastTools.show(errorMsg);
    }

    @Override
    public void modifyExtensionSuccess() {
        // Flips the stored entry between status 0 and 1 in place, then redraws just that row with
        // the entry as payload.
        Custom custom = customList.get(customPosition);
        if (custom.getStatus() == 0) {
            custom.setStatus(1);
        } else {
            custom.setStatus(0);
        }
        customAdapter.notifyItemChanged(customPosition, custom);
    }

    @Override
    public void modifyExtensionFail(String errorMsg) {
        ToastTools.show(errorMsg);
    }

    @Override
    public void deleteCustomSuccess() {
        // Removes the stored row, shows the empty view if no rows remain, and posts
        // UpdateAdvertMain so subscribers elsewhere can reload.
        customAdapter.remove(customPosition);
        if (customAdapter.getData().size() == 0) {
            setEmpty();
        }
        //更新主页
        EventBus.getDefault().post(new UpdateAdvertMain());
    }

    @Override
    public void deleteCustomFail(String errorMsg) {
        ToastTools.show(errorMsg);
    }

    @Override
    public void showProgress() {
        showLoadingPop("");
    }

    @Override
    public void hideProgress() {
        hindLoadingPop();
    }

    private void setEmpty() {
        customAdapter.setEmptyView(R.layout.empty_government_list, customRecyclerview);
    }

    private void startBrowser(String value) {
        //判断网址开头是否含有http
        if (!value.startsWith("http") && !value.startsWith("https")) {
            value = "http://" + value;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(value);
            intent.setData(content_url);
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            ToastTools.show("网址错误");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(UpdateAdvertCustom advertCustom) {
        pageNo = 1;
        isFirst = true;
        mPresenter.getCustomDate(pageNo, pageSize);
    }
}
