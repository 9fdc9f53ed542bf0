/*
 * Shows the logged-in user's red packet record in two tabs, received and sent. Each tab has its
 * own total, page counter, has-next flag and accumulated list. Requests go out through
 * CallUtils.sendClient behind a loading popup, and results come back through the public setMoney
 * and getRecorder, which hop onto the UI thread before touching fields or views. recordType is the
 * visible tab, while requestType remembers which tab the latest list request was for, so its
 * has-next flag lands in the right place. Switching tabs reuses cached rows and only fetches when
 * that tab's list is still empty.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.adapter.RedRecordListAdapter;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumRecoderType;
import com.belviro.hmt.domain.RedPacketsRecorde;
import com.belviro.hmt.vo.Page;

import java.util.ArrayList;
import java.util.List;

public class RedWelfareRecordActivity extends BaseActivity
        implements XListView.IXListViewListener {
    private Context mContext;
    /**
     * Static handle to the live instance, set in initView and cleared in onDestroy.
     */
    public static RedWelfareRecordActivity redWelfareRecordActivity;

    @BindView(R.id.img_record_back)
    ImageView imgRecordBack;
    @BindView(R.id.tv_record_receive)
    TextView tvRecordReceive;
    @BindView(R.id.tv_record_send)
    TextView tvRecordSend;
    @BindView(R.id.iv_record_head)
    ImageView ivRecordHead;
    @BindView(R.id.tv_record_hind)
    TextView tvRecordHind;
    @BindView(R.id.tv_record_money)
    TextView tvRecordMoney;
    @BindView(R.id.list_record)
    XListView listRecord;
    @BindView(R.id.ll_record_bottom_none)
    LinearLayout llRecordBottomNone;

    private RedRecordListAdapter listAdapter;
    /**
     * Totals default to zero, and getMoneySuc replaces all three at once. Only the received and
     * sent totals are displayed.
     */
    private double accountMoney = 0.00;
    private double receivedMoney = 0.00;
    private double sendedMoney = 0.00;
    /**
     * One-based page counters, advanced by onLoadMore before each further request for that tab.
     */
    private int currenPageReceive = 1;
    private int currenPageSend = 1;
    private boolean hasNextReceive;
    private boolean hasNextSend;
    /**
     * The tab the latest list request belongs to, copied from recordType in getLists.
     */
    private EnumRecoderType requestType = EnumRecoderType.RECEVIE;

    private List<RedPacketsRecorde> receiveList;
    private List<RedPacketsRecorde> sendList;

    private EnumRecoderType recordType = EnumRecoderType.RECEVIE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_welfare_record);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mContext = this;
        redWelfareRecordActivity = this;
        receiveList = new ArrayList<>();
        sendList = new ArrayList<>();

        // Only load-more paging is used, which is why onRefresh is empty.
        listRecord.setPullRefreshEnable(false);
        listRecord.setXListViewListener(this);
        listRecord.setDividerHeight(1);
        // 加载用户头像
        ImageLoadUtil.INSTANCE.loadCircle(mContext, MyApplication.LOGIN_HOST + NewApplication.instance.getHmtUser().getHeadpic(), ivRecordHead, R.mipmap.contact_seller);
        // Right after binding, the totals and the first page of the default received tab are
        // requested together.
        getMoney();
        getLists();
    }

    @Override
    protected void onDestroy() {
        redWelfareRecordActivity = null;
        super.onDestroy();
    }

    /**
     * Restyles the two tab labels so the selected one is red with no background, and shows that
     * tab's total. For example, a received total of 12.5 displays as "12.5", and the default 0.00
     * displays as "0.0" through string concatenation.
     */
    private void setViewByType(EnumRecoderType type) {
        if (type == EnumRecoderType.RECEVIE) {
            tvRecordHind.setText("共收到");
            tvRecordMoney.setText("" + receivedMoney);
            tvRecordSend.setTextColor(getResources().getColor(R.color.record_yellow));
            tvRecordReceive.setTextColor(getResources().getColor(R.color.record_red));
            tvRecordReceive.setBackground(null);
            tvRecordSend.setBackground(getResources().getDrawable(R.drawable.bg_record_tv_right));
        } else {
            tvRecordHind.setText("共发出");
            tvRecordMoney.setText("" + sendedMoney);
            tvRecordReceive.setTextColor(getResources().getColor(R.color.record_yellow));
            tvRecordSend.setTextColor(getResources().getColor(R.color.record_red));
            tvRecordSend.setBackground(null);
            tvRecordReceive.setBackground(getResources().getDrawable(R.drawable.bg_record_tv_left));
        }
    }

    /**
     * Entry point for the totals result. View work is posted with runOnUiThread, so callers need
     * not be on the main thread.
     */
    public void setMoney(Double accountMoney, Double sendMoney, Double recevieMoney) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hindLoadingPop();
                getMoneySuc(accountMoney, sendMoney, recevieMoney);
            }
        });
    }

    private void getMoneySuc(Double accountMoney, Double sendMoney, Double recevieMoney) {
        // Null totals fall back to zero, so the label never shows "null".
        this.accountMoney = accountMoney != null ? accountMoney : 0.00;
        this.receivedMoney = recevieMoney != null ? recevieMoney : 0.00;
        this.sendedMoney = sendMoney != null ? sendMoney : 0.00;
        setViewByType(recordType);
    }

    private void getMoney() {
        showLoadingPop("");
        // Sends no arguments beyond the session ticket key.
        CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "redPacketsRecordeAction", "getTatalMoney", new Class[]{}, new Object[]{}, NewApplication.instance.getTicketKey()), false);
    }

    private void getLists() {
        showLoadingPop("");
        requestType = recordType;
        Page page = new Page();
        // Requests the current tab's page at 15 rows per page. For example, after two load-mores
        // on the sent tab, this asks for page 3.
        page.setCurrentPage(recordType == EnumRecoderType.RECEVIE ? currenPageReceive : currenPageSend);
        page.setPageSize(15);
        CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "redPacketsRecordeAction", "serverGetRecorder", new Class[]{EnumRecoderType.class, Page.class}, new Object[]{recordType, page}, NewApplication.instance.getTicketKey()), false);
    }

    /**
     * Entry point for a list result; like setMoney, it defers its work to the UI thread.
     */
    public void getRecorder(List<RedPacketsRecorde> lists, Page page) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                hindLoadingPop();
                refreshViews(lists, page);
            }
        });
    }

    private void refreshViews(List<RedPacketsRecorde> lists, Page page) {
        hindLoadingPop();
        // Load-more stays enabled only while the server reports another page.
        listRecord.setPullLoadEnable(page.isHasNext());
        // The flag is stored for the tab that was requested, not the one now visible, because the
        // user may have switched tabs in between.
        if (requestType == EnumRecoderType.RECEVIE) {
            hasNextReceive = page.isHasNext();
        } else {
            hasNextSend = page.isHasNext();
        }
        listRecord.stopLoadMore();
        // A null list still stops the load-more spinner and records the has-next flag above, but
        // adds no rows.
        if (lists == null) {
            return;
        }
        // Rows are filed by each record's own type, so a mixed response fills both caches.
        for (RedPacketsRecorde redPacketsRecorde : lists) {
            EnumRecoderType type = redPacketsRecorde.getType();
            if (type == EnumRecoderType.RECEVIE) {
                receiveList.add(redPacketsRecorde);
            } else {
                sendList.add(redPacketsRecorde);
            }
        }
        updateAdapter();
    }

    /**
     * Creates the adapter once, then points it at the visible tab's list with show type 1 for
     * received or 2 for sent. It then toggles the empty placeholder based on the adapter's
     * contents.
     */
    private void updateAdapter() {
        if (listAdapter == null) {
            listAdapter = new RedRecordListAdapter(mContext);
            listRecord.setAdapter(listAdapter);
        }
        if (recordType == EnumRecoderType.RECEVIE) {
            listAdapter.setList(receiveList);
            listAdapter.setShowType(1);
        } else {
            listAdapter.setList(sendList);
            listAdapter.setShowType(2);
        }
        listAdapter.notifyDataSetChanged();
        if (listAdapter.isListEmpty()) {
            llRecordBottomNone.setVisibility(View.VISIBLE);
        } else {
            llRecordBottomNone.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.img_record_back, R.id.tv_record_receive, R.id.tv_record_send})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_record_back:
                finish();
                break;
            case R.id.tv_record_receive:
                changeType(EnumRecoderType.RECEVIE);
                break;
            case R.id.tv_record_send:
                changeType(EnumRecoderType.SEND);
                break;
        }
    }

    private void changeType(EnumRecoderType type) {
        recordType = type;
        // An empty cache triggers a fetch of that tab's current page. Otherwise the saved has-next
        // flag restores load-more without a request.
        if ((type == EnumRecoderType.RECEVIE && receiveList.size() == 0)
                || (type == EnumRecoderType.SEND && sendList.size() == 0)) {
            getLists();
        } else {
            listRecord.setPullLoadEnable(type == EnumRecoderType.RECEVIE ? hasNextReceive : hasNextSend);
        }
        // Labels and adapter update at once, so a tab that is still fetching shows its empty state
        // until rows arrive.
        setViewByType(type);
        updateAdapter();
    }

    @Override
    public void onRefresh() {
        // pull-to-refresh is disabled for this list
    }


    @Override
    public void onLoadMore() {
        // The counter is advanced before getLists reads it, so the first load-more requests page
        // 2.
        if (recordType == EnumRecoderType.RECEVIE) {
            currenPageReceive++;
        } else {
            currenPageSend++;
        }
        getLists();
    }
}
