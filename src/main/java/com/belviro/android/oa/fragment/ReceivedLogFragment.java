/*
 * Shows a paged list of received logs and a filter panel that swaps places with the list; the
 * filter covers chosen senders, a start and end date, and a daily or weekly template. Becoming
 * visible calls requestData for an unfiltered first page. The OK button checks the dates and calls
 * templateLog, which posts the same request plus any filter fields that are set. Both paths share
 * currentPage, hasMore, logList, isLoading and requestSeq: only the response to the newest request
 * is applied, page 1 replaces the list and later pages are appended. Scrolling idle onto the last
 * row fetches the next page in the mode isTemplate records.
 */
package com.belviro.android.oa.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.base.BaseFragment;
import com.belviro.android.hmt.network.Constant;
import com.belviro.android.hmt.tool.DateUtils;
import com.belviro.android.hmt.util.PopupWindowUtils;
import com.belviro.android.oa.adapter.AddPersonAdapter;
import com.belviro.android.oa.adapter.LogAdapter;
import com.belviro.android.oa.entity.LogListEntity;
import com.belviro.android.oa.entity.OaUserEntity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ReceivedLogFragment extends BaseFragment {


    @BindView(R.id.rl_screening)
    RelativeLayout rlScreening;
    @BindView(R.id.rv_receivedlog)
    RecyclerView rvReceivedlog;
    @BindView(R.id.tv_starttime)
    TextView tvStarttime;
    @BindView(R.id.id_name_enter)
    ImageView idNameEnter;
    @BindView(R.id.rl_starttime)
    RelativeLayout rlStarttime;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.id_name_enter2)
    ImageView idNameEnter2;
    @BindView(R.id.rl_endtime)
    RelativeLayout rlEndtime;
    @BindView(R.id.tv_template)
    TextView tvTemplate;
    @BindView(R.id.id_name_enter3)
    ImageView idNameEnter3;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_ok)
    Button tvOk;
    @BindView(R.id.sv_screening)
    ScrollView svScreening;
    @BindView(R.id.iv_arrows)
    ImageView ivArrows;
    @BindView(R.id.rv_addperson)
    RecyclerView rvAddperson;
    @BindView(R.id.rl_template)
    RelativeLayout rlTemplate;

    /**
     * Flipped by changeUI; true while the filter panel is shown and the log list is hidden.
     */
    private boolean isScreen = false;//筛选界面是否展开

    private AddPersonAdapter addPersonAdapter;
    /**
     * Senders chosen for the filter; onActivityResult replaces the whole list, reset empties it,
     * and templateLog joins their ids for sendOaIds.
     */
    private List<OaUserEntity> personList;

    private LogAdapter logAdapter;
    /**
     * The same list object is handed to LogAdapter and read by the scroll listener to find the
     * last row, so it is cleared and refilled rather than replaced.
     */
    private List<LogListEntity.ResInfoBean.ListRecorderBean> logList;

    /**开始、结束日期**/
    private int mStartYear, mStartMonth, mStartDay;
    /**
     * Months hold DatePicker's 0-based value. A 0 year counts as not picked, so
     * showDatePop swaps in today's date; reset zeroes all six.
     */
    private int mendYear, mendMonth, mendDay;

    /**
     * Set from the size of the latest page: 10 entries give true, 7 give false, so a full final
     * page costs one more request that returns fewer.
     */
    private boolean hasMore = false;//是否有更多数据
    /**
     * Guards requestData and templateLog. It is cleared in onFinished of the latest request, which
     * runs after success, error or cancel.
     */
    private boolean isLoading;//是否正在加载数据
    /**
     * Picks whether the scroll listener pages with templateLog or requestData; set true only when
     * a filtered request succeeds, false when the fragment becomes visible.
     */
    private boolean isTemplate = false;//是否是模板查询
    /**
     * Sent as currentPage and advanced only after a response with state 0, so a failed page is
     * asked for again on the next scroll.
     */
    private int currentPage = 1;//当前第几页数据
    /**
     * Number of the latest request sent. Responses from older requests are ignored.
     */
    private int requestSeq = 0;
    @Override
    public View initViews() {

        View view = View.inflate(getActivity(), R.layout.fragment_receivedlog, null);
        ButterKnife.bind(this, view);
        initVariables();//初始化变量
        initRecyclerView();//初始化recycleView
        initListener();//初始化点击事件监听
        return view;
    }

    /**
     * Each time the fragment becomes visible it drops back to an unfiltered first page. isLoading
     * is cleared so this request starts even while another is in flight; requestSeq makes the
     * older response be ignored.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(getUserVisibleHint()){
            currentPage = 1;
            isTemplate = false;
            isLoading = false;
            requestData();
        }
    }

    private void requestData() {
        if(isLoading){
            return;
        }else{
            isLoading = true;
        }
        // Taking a new number here makes any earlier request stale for both onSuccess and
        // onFinished.
        final int seq = ++requestSeq;
        RequestParams requestParams = new RequestParams(Constant.GETLOGLIST);
        // 1000 * 60 * 10 = 600000 ms, a ten-minute connect timeout.
        requestParams.setConnectTimeout(1000 * 60 * 10);
        requestParams.setMultipart(true);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("userType","1");
        requestParams.addBodyParameter("oaId",NewApplication.instance.getOaUser().getId()+"");
        requestParams.addBodyParameter("currentPage",currentPage+"");
        // The SSOID query parameter is added only when a ticket key is present.
        if (NewApplication.instance.getTicketKey() != null) {
            requestParams.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        }

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(seq != requestSeq){
                    return;
                }
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                LogListEntity logListEntity = gson.fromJson(result, LogListEntity.class);
                // Any other state leaves the list, hasMore and currentPage untouched.
                if(logListEntity.getState() == 0){
                    List<LogListEntity.ResInfoBean.ListRecorderBean> tmpLogList = logListEntity.getResInfo().getListRecorder();
                    hasMore = (tmpLogList.size() == 10);
                    // Page 1 replaces what is shown; later pages are appended below it.
                    if(currentPage == 1){
                        logList.clear();
                    }
                    logList.addAll(tmpLogList);
                    logAdapter.setDate(logList);
                    currentPage++;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // A stale request finishing must not clear the guard that belongs to the newer one
                // still running.
                if(seq == requestSeq){
                    isLoading = false;
                }
            }
        });

    }


    @Override
    public void initData() {

    }


    private void initListener() {
        rlScreening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUI();
            }
        });
        //开始时间点击
        rlStarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePop(true, mStartYear, mStartMonth, mStartDay);
            }
        });
        //结束时间点击
        rlEndtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePop(false, mendYear, mendMonth, mendDay);
            }
        });
        //模板点击
        rlTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTemplatePop();
            }
        });
        //确定点击
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startTime = tvStarttime.getText().toString();
                String endTime = tvEndtime.getText().toString();
                // && binds tighter than ||, so this is true when exactly one of the two dates
                // still shows the placeholder; a half-set range is refused with a toast naming the
                // missing end.
                if(!startTime.equals("请选择时间")&&endTime.equals("请选择时间")||startTime.equals("请选择时间")&&!endTime.equals("请选择时间")){
                    if(startTime.equals("请选择时间")){
                        Toast.makeText(getActivity(),"请选择开始时间",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getActivity(),"请选择结束时间",Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // With both dates set, an end before the start is refused; the same day is
                // accepted. If parsing fails, the trace is printed and the query still goes ahead.
                if(!startTime.equals("请选择时间")&&!endTime.equals("请选择时间")){
                    try {
                        Date start = DateUtils.stringToDate(startTime, "yyyy-MM-dd");
                        Date end = DateUtils.stringToDate(endTime, "yyyy-MM-dd");
                        if (end.before(start)){
                            Toast.makeText(getActivity(),"您选的时间好像不太对哦~",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // A new filter always starts at page 1, and isLoading is cleared so it is not
                // blocked by a request that is still running.
                currentPage = 1;
                isLoading = false;
                templateLog();
            }
        });
        //重置点击
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        rvReceivedlog.addOnScrollListener(new MyOnScrollListener());
    }

    private class MyOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The cast holds because initRecyclerView gives this list a LinearLayoutManager.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            // Pages only when scrolling has stopped with the last loaded row visible and the
            // previous page was full.
            if(newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == logList.size() - 1 && hasMore){
                if(isTemplate){
                    templateLog();
                }else{
                    requestData();
                }
            }
        }

    }

    //重置
    private void reset() {
        // Only clears the filter inputs; no request is sent and isTemplate keeps its value until
        // the next visibility change or filtered success.
        personList.clear();
        addPersonAdapter.setData(personList);

        mStartYear = 0;
        mStartMonth = 0;
        mStartDay = 0;
        mendYear = 0;
        mendMonth = 0;
        mendDay = 0;

        // These placeholder strings must match the ones the OK handler and templateLog compare
        // against to decide that a field is unset.
        tvStarttime.setText("请选择时间");
        tvEndtime.setText("请选择时间");
        tvTemplate.setText("请选择");
    }

    //条件查询
    private void templateLog() {
        if(isLoading){
            return;
        }else{
            isLoading = true;
        }
        final int seq = ++requestSeq;
        // Ids are joined with ';' and the trailing separator is dropped, so ids 5 and 9 give
        // "5;9"; an empty list gives an empty string and no sendOaIds is sent.
        StringBuilder personSB = new StringBuilder();
        for (OaUserEntity oaUserEntity : personList) {
            personSB.append(oaUserEntity.getId());
            personSB.append(";");
        }
        if(!TextUtils.isEmpty(personSB.toString())){
            personSB.deleteCharAt(personSB.toString().length() - 1);
        }

        // The daily template label maps to "0" and the weekly label to "1"; workType is only sent
        // when the label is not the placeholder.
        String workType = "";
        if(tvTemplate.getText().toString().equals("日报")){
            workType = "0";
        }else if(tvTemplate.getText().toString().equals("周报")){
            workType = "1";
        }

        String startTime = tvStarttime.getText().toString();
        String endTime = tvEndtime.getText().toString();

        RequestParams requestParams = new RequestParams(Constant.GETLOGLIST);
        requestParams.setConnectTimeout(1000 * 60 * 10);
        requestParams.setMultipart(true);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("userType","1");
        requestParams.addBodyParameter("oaId",NewApplication.instance.getOaUser().getId()+"");
        requestParams.addBodyParameter("currentPage",currentPage+"");

        if(personList.size() > 0 ){
            requestParams.addBodyParameter("sendOaIds",personSB.toString());
        }
        // Each date is sent as shown in the field, in yyyy-MM-dd form, and only when it is not the
        // placeholder.
        if(!startTime.equals("请选择时间")){
            requestParams.addBodyParameter("pubDate",startTime);
        }

        if(!endTime.equals("请选择时间")){
            requestParams.addBodyParameter("endDate",endTime);
        }

        if(!tvTemplate.getText().toString().equals("请选择")){
            requestParams.addBodyParameter("workType",workType);
        }
        if (NewApplication.instance.getTicketKey() != null) {
            requestParams.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        }

        // Like requestData, this path checks and sets isLoading.
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(seq != requestSeq){
                    return;
                }
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                LogListEntity logListEntity = gson.fromJson(result, LogListEntity.class);
                if(logListEntity.getState() == 0){
                    // isScreen is forced true before the click on page 1, so changeUI always takes
                    // its hide branch and shows the results list, whatever the panel state was.
                    isTemplate = true;
                    isScreen = true;
                    if(currentPage == 1){
                        rlScreening.performClick();
                    }
                    List<LogListEntity.ResInfoBean.ListRecorderBean> tmpLogList = logListEntity.getResInfo().getListRecorder();
                    hasMore = (tmpLogList.size() == 10);
                    if(currentPage == 1){
                        logList.clear();
                    }
                    logList.addAll(tmpLogList);
                    logAdapter.setDate(logList);
                    currentPage++;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if(seq == requestSeq){
                    isLoading = false;
                }
            }
        });
    }

    //初始化数据
    public void initVariables() {
        // Must run before initRecyclerView, which passes logList into LogAdapter.
        personList = new ArrayList<>();
        logList = new ArrayList<>();
    }

    //初始化recycleView
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // The chosen senders are shown as a horizontal strip.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAddperson.setLayoutManager(manager);
        addPersonAdapter = new AddPersonAdapter(getActivity(),this);
        rvAddperson.setAdapter(addPersonAdapter);

        rvReceivedlog.setLayoutManager(new LinearLayoutManager(getActivity()));
        logAdapter = new LogAdapter(getActivity(), logList,"Type_THEIRLOG");
        rvReceivedlog.setAdapter(logAdapter);
    }

    //模板弹框
    private void showTemplatePop() {
        View popView = View.inflate(getActivity(), R.layout.pop_template, null);
        TextView tvDaily = (TextView) popView.findViewById(R.id.tv_daily);
        TextView tvWeekly = (TextView) popView.findViewById(R.id.tv_weekly);
        TextView tvCancel = (TextView) popView.findViewById(R.id.tv_cancel);
        // The template choices pop up at the bottom, anchored on the filter panel; each choice
        // only sets the label, which templateLog reads later.
        final PopupWindow popupWindow = PopupWindowUtils.popupWindowLoaction(svScreening, popView, getActivity(), Gravity.BOTTOM);
        tvDaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTemplate.setText("日报");
                popupWindow.dismiss();
            }
        });
        tvWeekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTemplate.setText("周报");
                popupWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    /**日期弹框**/
    private void showDatePop(final boolean isStart, int mYear, int mMonth, int mDay) {

        // A zero year falls back to today's date. The current month has 1 subtracted to match
        // DatePicker's 0-based month.
        boolean unpicked = mYear == 0;
        mYear = unpicked ? com.belviro.android.oa.utils.DateUtils.getCurrentYear() : mYear;
        mMonth = unpicked ? com.belviro.android.oa.utils.DateUtils.getCurrentMonth() - 1 : mMonth;
        mDay = unpicked ? com.belviro.android.oa.utils.DateUtils.getToday() : mDay;
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are 0-based, so 1 is added for display and single digits are
                // zero-padded: monthOfYear 2 and day 5 give "-03-05".
                int trueMouth = monthOfYear + 1;
                String mouth = trueMouth > 9 ? trueMouth + "" : "0" + trueMouth;
                String day = dayOfMonth > 9 ? dayOfMonth + "" : "0" + dayOfMonth;
                if (isStart) {
                    mStartYear = year;
                    // The 0-based month is stored so that reopening the dialog preselects the same
                    // date.
                    mStartMonth = monthOfYear;
                    mStartDay = dayOfMonth;
                    tvStarttime.setText(year + "-" + mouth + "-" + day);
                } else {
                    mendYear = year;
                    mendMonth = monthOfYear;
                    mendDay = dayOfMonth;
                    tvEndtime.setText(year + "-" + mouth + "-" + day);
                }
            }
        }, mYear, mMonth, mDay).show();
    }

    //切换列表与筛选界面
    private void changeUI() {
        if (isScreen) {
            rvReceivedlog.setVisibility(View.VISIBLE);
            svScreening.setVisibility(View.GONE);
            ivArrows.setImageResource(R.mipmap.arrows_down);
            isScreen = false;
        } else {
            rvReceivedlog.setVisibility(View.GONE);
            svScreening.setVisibility(View.VISIBLE);
            //滚动控件到最上面
            svScreening.fullScroll(View.FOCUS_UP);
            ivArrows.setImageResource(R.mipmap.arrows_upward);
            isScreen = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 is handled; the senders list is replaced by
        // the "selectUsers" extra, and the strip is scrolled toward its end.
        if(resultCode == Activity.RESULT_OK && requestCode == 1){
            personList = (List<OaUserEntity>) data.getSerializableExtra("selectUsers");
            addPersonAdapter.setData(personList);
            rvAddperson.scrollToPosition(personList.size());
        }
    }
}
