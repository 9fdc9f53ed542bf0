/*
 * Shows a list of pay notices that is loaded from the server by pull-to-refresh and extended live
 * by EventBus messages. Each successful refresh posts currentPage and a page size of 15, reverses
 * the returned page and inserts it at the top, so each later pull lands above the rows already
 * shown. Long-pressing a row asks for confirmation, removes the notice on the server, then removes
 * it locally and updates the stored newest-notice summary. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, and clears related notifications whenever it is shown.
 */
package com.belviro.android.hmt.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.CommonUtils;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.hmt.adapter.FirstCloudPayAdapter;
import com.belviro.android.hmt.entity.FirstCloudPayNoticesEntity;
import com.belviro.android.hmt.entity.FirstCloudResEntity;
import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumNewestType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstCloudPayActivity extends BaseActivity {


    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they are null until that call
     * returns.
     */
    @BindView(R.id.top_iv_left)
    ImageView topIvLeft;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ly_back)
    LinearLayout lyBack;
    @BindView(R.id.fragment_Iv)
    ImageView fragmentIv;
    @BindView(R.id.top_tv)
    TextView topTv;
    @BindView(R.id.top_iv_right)
    ImageView topIvRight;
    @BindView(R.id.top_tv_right)
    TextView topTvRight;
    @BindView(R.id.tween_Iv)
    ImageView tweenIv;
    @BindView(R.id.smart_refresh)
    public SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;


    /**
     * Holds the notices on screen: initData inserts pages at the front, onReceiveMsg appends live
     * notices and deleteMessage removes them by equality.
     */
    private FirstCloudPayAdapter payNoticeAdapter;
    private Context mContext;
    /**
     * Endpoint for listing notices; deleteMessage builds its own remove endpoint on the same host.
     */
    private final String url = MyApplication.HMT_HOST + "/pay_notice/get.do";
    private NotificationManager notificationManager;
    /**
     * Sent with every list request and advanced only after a non-empty page, so a failed request
     * asks for the same page again on the next pull.
     */
    int currentPage = 1;//当前的页数  默认最新页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_notice);
        ButterKnife.bind(this);
        // Paired with unRegister in onDestroy; onReceiveMsg relies on payNoticeAdapter, which init
        // creates right after.
        EventBusUtils.getInstance().register(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels any pending system notification posted under this fixed id when the screen
        // opens.
        notificationManager.cancel(978);
        mContext = this;
        init();
    }

    private void init() {
        topTv.setText("首云支付");
        topIvRight.setVisibility(View.GONE);
        // Paging is driven only by pull-down, where each pull requests the next page instead of
        // reloading, so load-more at the bottom stays off.
        mSmartRefresh.setEnableRefresh(true);
        mSmartRefresh.setEnableLoadMore(false);
        payNoticeAdapter = new FirstCloudPayAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this ,LinearLayoutManager.VERTICAL, false);

        // Attaches the vertical layout manager and the adapter to the RecyclerView before the
        // first request is sent.
        new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRecyclerView,layoutManager)
                .setAdapter(payNoticeAdapter)
                .setHasAnimation(false)
                .setHasFixedSize(false)
                .build();

        // Loads the first page at once; later pages come only from pull-to-refresh.
        initData();
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });

        payNoticeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data list, so the pressed row's entity is
                // passed on.
                showDelete(payNoticeAdapter.getData().get(position));
                return false;
            }
        });

    }

    private void showDelete(FirstCloudPayNoticesEntity entity) {
        // The server call is made only after the user confirms in the shared delete dialog.
        CommonUtils.showDelete(new CommonUtils.OnDeleteLisenter() {
            @Override
            public void onDelete() {
                deleteMessage(entity);
            }
        }, this);
    }

    private void deleteMessage(FirstCloudPayNoticesEntity entity) {
        // The loading indicator is hidden on both the failure path and the success path.
        showLoadingPop("");
        String url = MyApplication.HMT_HOST + "/pay_notice/remove.do";
        Map<String, String> params = new HashMap<>();
        // The id is sent in its string form.
        params.put("id", entity.getId() + "");
        HttpManager.getInstance().post(url, params, new BaseCallBack<String>() {

            @Override
            public void onFailure(int i, Exception e) {
                hindLoadingPop();
                ToastTools.show(FirstCloudPayActivity.this);
            }

            @Override
            public void onSuccess(String response) {
                hindLoadingPop();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int state = jsonObject.optInt("state");
                    if (state == 0) {
                        // Found by indexOf rather than by the pressed position, because rows can
                        // be inserted or removed while the request is in flight; if the entity is
                        // gone, nothing is removed.
                        int indexOf = payNoticeAdapter.getData().indexOf(entity);
                        if (indexOf > -1) {
                            payNoticeAdapter.remove(indexOf);
                        }
                        // The server returns the replacement summary text as contend inside
                        // resInfo.
                        JSONObject resInfo = jsonObject.optJSONObject("resInfo");
                        // An empty list clears the stored newest-notice entry; otherwise the
                        // stored summary is replaced with the returned text.
                        if (payNoticeAdapter.getData().size() == 0) {
                            NewestLocalEventUtils.deleteNewestTypes(EnumNewestType.FIRST_CLOUDY_PAY_NOTICE);
                        } else {
                            NewestLocalEventUtils.saveOrUpdateNewestMsg(EnumNewestType.FIRST_CLOUDY_PAY_NOTICE.name(), resInfo.optString("contend"));
                        }
                    } else {
                        // A non-zero state shows the server's stateInfo message and leaves the
                        // list unchanged.
                        ToastTools.show(jsonObject.optString("stateInfo"));
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON leaves the list untouched and shows a
                    // generic toast.
                    e.printStackTrace();
                    ToastTools.show(FirstCloudPayActivity.this);
                }
            }
        });
    }

    private void initData() {
        //每页展示15个数据,从顶部刷新
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", currentPage + "");
        params.put("pageSize", 15 + "");

        HttpManager.getInstance().post(url, params, new BaseCallBack<FirstCloudResEntity>() {
            @Override
            public void onFailure(int code, Exception ex) {
                ToastTools.show(mContext, "获取信息失败，请检查网络");
                mSmartRefresh.finishRefresh(false);
            }

            @Override
            public void onSuccess(FirstCloudResEntity entity) {
                // The refresh spinner is stopped before the payload is checked, so it closes even
                // when the page is empty.
                mSmartRefresh.finishRefresh(true);
                if (entity != null && entity.getResInfo() != null && entity.getResInfo().getFirstCloudyPayNotices() != null && entity.getResInfo().getFirstCloudyPayNotices().size() != 0) {
                    List<FirstCloudPayNoticesEntity> firstInfoEntities = entity.getResInfo().getFirstCloudyPayNotices();
                    // Example: a page of [A, B, C] becomes [C, B, A] and is inserted at index 0,
                    // ahead of everything already shown.
                    Collections.reverse(firstInfoEntities);
                    payNoticeAdapter.addData(0,firstInfoEntities);
                    // Only the first load scrolls, to index size - 1; with 15 rows that is
                    // position 14, the last row of that batch.
                    if (currentPage == 1) {
                        mRecyclerView.getLayoutManager().scrollToPosition(firstInfoEntities.size() - 1);
                    }

                    // Advanced only here, after a non-empty page.
                    currentPage++;
                } else {
                    // An empty or missing page turns pull-to-refresh off for the rest of this
                    // screen's life, so no further list requests are made.
                    ToastTools.show(mContext, "没有更多了！");
                    mSmartRefresh.setEnableRefresh(false);
                }
            }
        });

    }

    @OnClick(R.id.ly_back)
    public void onClick() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EBChatMsgEvent.NewestFirstNotifyEvent firstNotifyEvent) {
        // Live notices go to the end of the list, the opposite end from where refreshed pages are
        // inserted.
        payNoticeAdapter.addData(NewestLocalEventUtils.firstCloudPayNoticesToEntity(firstNotifyEvent.firstCloudyPayNotice));
        NewestLocalEventUtils.updateNewestTypesContent(EnumNewestType.FIRST_CLOUDY_PAY_NOTICE.name(), 0);
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.getInstance().unRegister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen becomes visible, this clears notifications for these three message
        // types, all with the same first argument.
        MessageNotifyManager.INSTANCE.removeNotify(3,EnumMessageType.MESSAGE_QR_PAY_NOTICE.name());
        MessageNotifyManager.INSTANCE.removeNotify(3,EnumMessageType.REFUND_NOTICE.name());
        MessageNotifyManager.INSTANCE.removeNotify(3,EnumMessageType.MESSAGE_RECHARGE_NOTICE.name());
    }
}
