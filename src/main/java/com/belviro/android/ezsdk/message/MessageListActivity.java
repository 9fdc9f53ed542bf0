/*
 * Shows alarm messages fetched from a remote alarm list in a paged, pull-to-refresh list. onCreate
 * fixes the time window and page size, wires the list, refresh gesture and back button, then loads
 * page 0; initData posts the request and on success hands records to MessageListAdapter. A swipe
 * resets to page 0 and replaces the list, while scrolling to the last row appends the next page if
 * the last page was full. A sequence counter makes callbacks from superseded requests do nothing.
 */
package com.belviro.android.ezsdk.message;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.ezsdk.bean.MessageListEntity;

import java.util.Calendar;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 消息列表
 */
public class MessageListActivity extends AppCompatActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rv_msglist)
    RecyclerView rvMsglist;
    @BindView(R.id.srl_msglist)
    SwipeRefreshLayout srlMsglist;


    private MessageListAdapter messageListAdapter;
    /**
     * 开始时间
     */
    private Calendar mStartTime;
    /**
     * 结束时间
     */
    private Calendar mEndTime;

    /**
     * 分页大小
     */
    int pageSize;
    /**
     * 分页起始
     */
    int pageStart;

    /**
     * 是否有更多
     */
    private boolean hasMore;
    /**
     * Mode for the next request: true replaces the list, false appends; initData reads it once per
     * request.
     */
    private boolean isRefreshing;
    /**
     * Incremented per request; a callback acts only while its own number is still the latest.
     */
    private int requestSeq;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}
		setContentView(R.layout.activity_message_list);
		ButterKnife.bind(this);
		initVariables();
		initView();
		initData();
	}

	private void initVariables() {

		// The window runs from today's midnight to 23:59:59 today in local time.
		mStartTime = Calendar.getInstance();
		mStartTime.set(Calendar.AM_PM, Calendar.AM);
		mStartTime.set(mStartTime.get(Calendar.YEAR), mStartTime.get(Calendar.MONTH),mStartTime.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

		mEndTime = Calendar.getInstance();
		mEndTime.set(Calendar.AM_PM, Calendar.AM);
		mEndTime.set(mEndTime.get(Calendar.YEAR), mEndTime.get(Calendar.MONTH),
				mEndTime.get(Calendar.DAY_OF_MONTH), 23, 59, 59);

		pageSize = 10;
		pageStart = 0;
	}

	private void initView(){
		rvMsglist.setLayoutManager(new LinearLayoutManager(this));
		messageListAdapter = new MessageListAdapter(this);
		rvMsglist.setAdapter(messageListAdapter);
		rvMsglist.addOnScrollListener(new OnMyScrollListener());

		srlMsglist.setColorSchemeResources(R.color.ez_title_color_exp);
		srlMsglist.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				srlMsglist.setRefreshing(true);
				pageStart = 0;
				isRefreshing = true;
				initData();
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		RequestParams params = new RequestParams("https://open.ys7.com/api/lapp/alarm/list");
		params.setMultipart(true);
		params.addQueryStringParameter("wd", "xUtils");
		params.addBodyParameter("accessToken", NewApplication.getOpenSDK().getEZAccessToken().getAccessToken());
		// 259200000 ms is 72 hours, so the query starts three days before today's midnight; on a
		// Friday it begins at Tuesday 00:00.
		params.addBodyParameter("startTime", "" + (mStartTime.getTimeInMillis()-259200000));
		params.addBodyParameter("endTime", "" + mEndTime.getTimeInMillis());
		params.addBodyParameter("alarmType", "-1");
		params.addBodyParameter("status", "2");
		params.addBodyParameter("pageStart", ""+ pageStart);
		params.addBodyParameter("pageSize", ""+ pageSize);

		// Capturing the sequence and refresh flag here keeps a late reply from writing into a list
		// a newer request now owns.
		final int seq = ++requestSeq;
		final boolean refresh = isRefreshing;
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (seq != requestSeq) {
					return;
				}
				MessageListEntity messageListEntity = new Gson().fromJson(result, MessageListEntity.class);
				List<MessageListEntity.EZAlarmInfo> ezAlarmInfoList = messageListEntity.getData();
				// With no data the page counter is not advanced, so the next load asks for the
				// same page again.
				if (ezAlarmInfoList == null) {
					srlMsglist.setRefreshing(false);
					return;
				}

				pageStart++;
				// A full page of 10 means more may follow; a page of 7 sets hasMore false and
				// stops scroll loads.
				hasMore = ezAlarmInfoList.size() == pageSize ? true : false;
				messageListAdapter.setList(ezAlarmInfoList, refresh);
				srlMsglist.setRefreshing(false);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (seq == requestSeq) {
					srlMsglist.setRefreshing(false);
					Toast.makeText(MessageListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	private class OnMyScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            // The adapter size counts date header rows as well as records, so this compares
            // against the true last row.
            if(newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition == messageListAdapter.getSize()-1) {
                // Skipping while the refresh spinner shows keeps a page load from racing a
                // pull-to-refresh.
                if(hasMore && !srlMsglist.isRefreshing()) {
                	isRefreshing = false;
                    initData();
                }
            }
        }
    }
}
