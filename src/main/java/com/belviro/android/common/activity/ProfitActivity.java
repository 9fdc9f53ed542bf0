/*
 * Shows the user's dividend earnings: a total fetched once, and a paged list that grows as the
 * user scrolls to its end, optionally filtered by a month chosen in a year-month picker.
 * getDividendList appends the next page using currentPage, hasMore and isLoading.
 * getDividendListByMonth replaces the list with page one of the chosen month and records that
 * month, so later pages keep the same filter. Both share mList and one lazily created
 * ProfitAdapter, and setRvIsEmpty switches between the list and the empty view.
 */
package com.belviro.android.common.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.com.belviro.R;
import com.belviro.android.common.adapter.ProfitAdapter;
import com.belviro.android.common.entity.TotalDividentEntity;
import com.belviro.android.common.entity.UserDividendEntity;
import com.belviro.android.common.entity.Userdividend;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ProfitActivity extends AppCompatActivity {

    /**
     * Both endpoints are posted to through HttpManager; the list endpoint serves both plain paging
     * and month-filtered paging.
     */
    private static final String URL_GET_TOTAL_DIVIDEND = MyApplication.LOGIN_HOST + "/getUserDividendFee.do";
    private static final String URL_GET_DIVIDEND_LIST = MyApplication.LOGIN_HOST + "/getUserDividends.do";
    @BindView(R.id.iv_calendar)
    ImageButton mIvCalendar;
    @BindView(R.id.tv_total_profit)
    TextView mTvTotalProfit;
    @BindView(R.id.rl_profit_top)
    RelativeLayout mRlProfitTop;
    @BindView(R.id.activity_profit)
    RelativeLayout mActivityProfit;
    @BindView(R.id.rl_emptyview)
    RelativeLayout mRlEmptyview;
    @BindView(R.id.rv_profit)
    RecyclerView mRv_profit;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    private TimePickerView mTimePickerView;
    /**
     * Next page to request; it is advanced only after a successful response, so a failed request
     * retries the same page on the next scroll.
     */
    private int currentPage = 1;//显示的页数
    private int pageSize = 15;//显示的条目数
    private ProfitAdapter mProfitAdapter;
    private List<Userdividend> mList = new ArrayList<>();
    /**
     * True when the last page came back full, meaning the server may have more rows.
     */
    private boolean hasMore;
    /**
     * Set while a plain paging request is in flight, so the scroll listener does not fire a
     * duplicate request.
     */
    private boolean isLoading;
    /**
     * Zero means no month filter; once a month is picked, mYear and mMonth (1 to 12) are added to
     * every later page request.
     */
    private int mYear;
    private int mMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_profit);
        // Binding must happen before initRecyclerView and initListener, which use the injected
        // fields.
        ButterKnife.bind(this);
        initPickerView();
        initRecyclerView();
        initListener();
        initData();
    }

    private void initData() {
        getTotalDividend();
        getDividendList();
    }

    private void getDividendList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        // Without a selected month the request carries only paging parameters.
        if (mYear != 0) {
            params.put("year", mYear + "");
            params.put("month", mMonth + "");
        }
        isLoading = true;
        HttpManager.getInstance().post(URL_GET_DIVIDEND_LIST, params, new BaseCallBack<UserDividendEntity>() {
            @Override
            public void onSuccess(UserDividendEntity userDividendEntity) {
                isLoading = false;
                if (userDividendEntity.getState() == 0) {
                    List<Userdividend> fsShareDetailDtos = userDividendEntity.getResInfo().getFsShareDetailDtos();
                    // Rows are appended, not replaced, so the list accumulates page after page.
                    mList.addAll(fsShareDetailDtos);
                    currentPage++;
                    // A full page means more may follow: with pageSize 15, a page of 15 keeps
                    // hasMore true, while a page of 9 ends paging.
                    hasMore = pageSize==fsShareDetailDtos.size();
                    setRvIsEmpty();
                    // The adapter is created on the first successful load and reused afterwards;
                    // it holds mList, so later changes only need notifyDataSetChanged.
                    if (mProfitAdapter == null) {
                        mProfitAdapter = new ProfitAdapter(ProfitActivity.this, mList);
                        mRv_profit.setAdapter(mProfitAdapter);
                    } else {
                        mProfitAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                isLoading = false;
            }
        });
    }

    /**
     * Fetches page one of the chosen month. Only on success does it swap the list contents and
     * remember the month, so a failed request leaves the current list and filter untouched.
     */
    private void getDividendListByMonth(final int year, final int month) {
        HashMap<String, String> params = new HashMap<>();
        params.put("year", year+"");
        params.put("month", month+"");
        params.put("currentPage", "1");
        params.put("pageSize", "15");
        HttpManager.getInstance().post(URL_GET_DIVIDEND_LIST, params, new BaseCallBack<UserDividendEntity>() {
            @Override
            public void onSuccess(UserDividendEntity userDividendEntity) {
                if (userDividendEntity.getState() == 0) {
                    List<Userdividend> fsShareDetailDtos = userDividendEntity.getResInfo().getFsShareDetailDtos();
                    hasMore = pageSize == fsShareDetailDtos.size();
                    mList.clear();
                    mList.addAll(fsShareDetailDtos);
                    mYear = year;
                    mMonth = month;
                    // Page one was just loaded, so the next scroll-triggered request must ask for
                    // page two.
                    currentPage = 2;
                    // An empty month shows the empty view and skips the adapter work.
                    if (setRvIsEmpty()) return;
                    if (mProfitAdapter == null) {
                        mProfitAdapter = new ProfitAdapter(ProfitActivity.this, mList);
                        mRv_profit.setAdapter(mProfitAdapter);
                    } else {
                        mProfitAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

    private void getTotalDividend() {
        HttpManager.getInstance().post(URL_GET_TOTAL_DIVIDEND, new HashMap<>(), new BaseCallBack<TotalDividentEntity>() {
            @Override
            public void onSuccess(TotalDividentEntity totalDividentEntity) {
                if (totalDividentEntity.getState() == 0) {
                    double totalDivident = totalDividentEntity.getResInfo().getUserFee();
                    // The fee is shown with exactly two decimals; for example 12.5 becomes 12.50.
                    mTvTotalProfit.setText(new DecimalFormat("0.00").format(totalDivident));
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

    private void initRecyclerView() {
        mRv_profit.setLayoutManager(new LinearLayoutManager(this));
        mRv_profit.addOnScrollListener(new MyOnScrollListener());
    }

    private void initListener() {
        mIvCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built once in initPickerView and only shown here; the user's
                // choice arrives in onTimeSelect.
                mTimePickerView.show();
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfitActivity.this.finish();
            }
        });
    }

    private void initPickerView() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Sets the earliest selectable month. selectedDate serves both as the initial value and as
        // the upper limit, so future months cannot be chosen.
        startDate.set(2017, 9, 1);
        mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                // Calendar months are zero-based, so a picked March reads 2 and is sent as 3.
                int month = (calendar.get(Calendar.MONTH)) + 1;
                getDividendListByMonth(year, month);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setLayoutRes(R.layout.profit_calendar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                        TextView tv_ok = v.findViewById(R.id.tv_ok);
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTimePickerView.dismiss();
                            }
                        });
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the current wheel selection to onTimeSelect
                                // before the dialog closes.
                                mTimePickerView.returnData();
                                mTimePickerView.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(Color.DKGRAY)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setBackgroundId(0x88000000) //设置外部遮罩颜色
                .setContentTextSize(20)
                .build();
    }

    /**
     * Returns true when mList holds no rows, after showing the empty view instead of the list;
     * otherwise it shows the list and returns false.
     */
    public boolean setRvIsEmpty() {
        if (mList.size() == 0) {
            mRlEmptyview.setVisibility(View.VISIBLE);
            mRv_profit.setVisibility(View.GONE);
            return true;
        } else {
            mRlEmptyview.setVisibility(View.GONE);
            mRv_profit.setVisibility(View.VISIBLE);
            return false;
        }

    }
    private class MyOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            // A next-page request is made only when scrolling settles and the last row is visible,
            // and only if more data is expected and no request is running; with 15 rows loaded,
            // that means last visible position 14.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (lastVisibleItemPosition == mList.size() - 1) {
                    if(hasMore && !isLoading){
                        getDividendList();
                    }
                }
            }
        }
    }
}
