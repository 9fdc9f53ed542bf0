/*
 * Shows a paged list of log records from the server and lets the user filter them or confirm the
 * current selection. initVariables reads the selection lists from the launching intent, initView
 * binds the views and sets up the lists and listeners, and initData loads page 1 without filters.
 * getData runs unfiltered queries; templateLog runs filtered ones. Both share currentPage,
 * hasMore, isLoading and logList, and scrolling to the last row calls whichever query last
 * succeeded with a filter. The filter panel swaps places with the list through changeUI, and the
 * confirm button returns the selection lists to the caller.
 */
package com.belviro.android.oa.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.belviro.android.hmt.network.Constant;
import com.belviro.android.hmt.tool.DateUtils;
import com.belviro.android.hmt.util.PopupWindowUtils;
import com.belviro.android.oa.adapter.AddPersonAdapter;
import com.belviro.android.oa.adapter.SelectLogAdapter;
import com.belviro.android.oa.entity.LogEntity;
import com.belviro.android.oa.entity.LogListEntity;
import com.belviro.android.oa.entity.OaUserEntity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SelectLogActivity extends OABaseActivity {

    @BindView(R.id.iv_arrows)
    ImageView ivArrows;
    @BindView(R.id.rl_screening)
    RelativeLayout rlScreening;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.activity_select_log)
    RelativeLayout activitySelectLog;
    @BindView(R.id.rv_selectlog)
    RecyclerView rvSelectlog;
    @BindView(R.id.rv_addperson)
    RecyclerView rvAddperson;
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
    @BindView(R.id.rl_template)
    RelativeLayout rlTemplate;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_ok)
    Button tvOk;
    @BindView(R.id.sv_screening)
    ScrollView svScreening;
    private boolean isScreen = false;//点击筛选iamgeview时的flag
    private List<OaUserEntity> personList;//添加人员列表
    private AddPersonAdapter addPersonAdapter;
    private List<LogListEntity.ResInfoBean.ListRecorderBean> logList;
    public static final String LOGARR = "logarr";//选中项的struid
    public static final String LOGENTITY = "logentity";//选中项的entity
    private SelectLogAdapter selectLogAdapter;
    /**
     * Selected-item list taken from the LOGARR extra; it is handed to selectLogAdapter on every
     * setDate call and returned as is on confirm.
     */
    private ArrayList<Integer> selectList;
    /**
     * List taken from the LOGENTITY extra; it goes to the SelectLogAdapter constructor and is
     * returned on confirm.
     */
    private ArrayList<LogEntity> logEntitiesList;
    /**
     * Set after each successful page from whether the server returned a full page of 10; scroll
     * paging only fetches while it is true.
     */
    private boolean hasMore = false;
    private boolean isTemplate = false;//模板检索的flag
    /**
     * Static, so its value is kept across instances of this activity; initData and the OK button
     * set it back to 1 before a first-page query, and each successful page increments it.
     */
    public static int currentPage=1;
    /**
     * True while a page request is on its way, so a second scroll stop does not fetch the same page.
     */
    private boolean isLoading = false;
    /**
     * Filter values taken when a filtered query starts at page 1, reused for its later pages.
     */
    private String queryIds, queryStart, queryEnd, queryType;

    @Override
    public void initVariables() {
        // getSerializableExtra returns null when the caller did not supply the extra, so both
        // lists can be null here.
        selectList = (ArrayList<Integer>) getIntent().getSerializableExtra(LOGARR);
        logEntitiesList = (ArrayList<LogEntity>) getIntent().getSerializableExtra(LOGENTITY);
        logList=new ArrayList<>();
        personList=new ArrayList<>();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_log);
        ButterKnife.bind(this);
        initRecyclerView();
        initListener();

    }

    private void initListener() {
        rlScreening.setOnClickListener(new View.OnClickListener() {//筛选滑动的监听
            @Override
            public void onClick(View view) {
                changeUI();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {//确认返回数据
            @Override
            public void onClick(View view) {
                // The same list objects given to SelectLogAdapter are put in the result, so the
                // caller receives whatever state they hold at this moment.
                Intent intent = new Intent();
                intent.putExtra(LOGARR,selectList);
                intent.putExtra(LOGENTITY,logEntitiesList);
                setResult(RESULT_OK,intent );
                finish();
            }
        });
        rlStarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePop(tvStarttime);
            }
        });//选择开始时间监听
        rlEndtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePop(tvEndtime);
            }
        });//选择结束时间监听
        rlTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTemplatePop();
            }
        });//选择日报周报监听
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String startTime = tvStarttime.getText().toString();
                String endTime = tvEndtime.getText().toString();
                // "请选择时间" is the placeholder for an unset date, and it passes this check only when
                // both dates are set or both are unset; if just one is set, a toast names the
                // missing one and no query runs.
                if (!startTime.equals("请选择时间") && endTime.equals("请选择时间")
                        || startTime.equals("请选择时间") && !endTime.equals("请选择时间")) {
                    if (startTime.equals("请选择时间")) {
                        Toast.makeText(SelectLogActivity.this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SelectLogActivity.this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                    }
                    return;
                } else if (!startTime.equals("请选择时间") && !endTime.equals("请选择时间")) {
                    // With both dates set, they are parsed as yyyy-MM-dd and an end date before
                    // the start date stops the query with a toast; equal dates are allowed.
                    Date date1 = null;
                    try {
                        date1 = DateUtils.stringToDate(startTime,"yyyy-MM-dd");
                        Date date2 = DateUtils.stringToDate(endTime,"yyyy-MM-dd");
                        if (date2.before(date1)) {//判断结束时间是否在开始时间之前
                            Toast.makeText(SelectLogActivity.this, "您选的时间好像不太对哦~", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // A new filter search always starts from page 1, which also makes templateLog take
                // a fresh snapshot of the filter fields.
                currentPage = 1;
                templateLog();

            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
        rvSelectlog.addOnScrollListener(new MyOnScrollListener());
    }

    private class MyOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Paging triggers only when scrolling comes to rest with the last row of logList
            // visible, for example row 9 of 10 loaded rows.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == logList.size() - 1) {
                if (hasMore && !isLoading) {
                    if (isTemplate) {//防止数据的紊乱
                        templateLog();
                    } else {
                        getData();
                    }
                }
            }
        }

    }

    /**
     * Toggles between the log list and the filter panel, so that only one is visible at a time,
     * and flips the arrow icon to match.
     */
    private void changeUI() {
        if (isScreen) {
            rvSelectlog.setVisibility(View.VISIBLE);
            svScreening.setVisibility(View.GONE);
            ivArrows.setImageResource(R.mipmap.arrows_down);
            isScreen = false;
        } else {
            rvSelectlog.setVisibility(View.GONE);
            svScreening.setVisibility(View.VISIBLE);
            ivArrows.setImageResource(R.mipmap.arrows_upward);
            isScreen = true;
        }

    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The chosen-person strip scrolls sideways; the log list below uses the default vertical
        // layout.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAddperson.setLayoutManager(layoutManager);
        addPersonAdapter = new AddPersonAdapter(this);
        rvAddperson.setAdapter(addPersonAdapter);

        rvSelectlog.setLayoutManager(new LinearLayoutManager(this));
        selectLogAdapter = new SelectLogAdapter(this, logEntitiesList);
        rvSelectlog.setAdapter(selectLogAdapter);

    }

    @Override
    public void initData() {
        currentPage=1;
        getData();

    }

    private void templateLog() {
        // Joins the chosen person ids with ";" and drops the trailing separator, so ids 7 and 9
        // become "7;9;" and then "7;9"; with no persons the builder stays empty and nothing is
        // deleted.
        StringBuilder sb=new StringBuilder();
        for (OaUserEntity oaUserEntity : personList) {
            sb.append(oaUserEntity.getId()+";");
        }
        if(!TextUtils.isEmpty(sb.toString())){
            sb.deleteCharAt(sb.toString().length()-1);
        }
        String str = "";
        // Maps the template label to the workType value: "日报" gives "0", "周报" gives "1", and
        // anything else leaves it empty.
        if (tvTemplate.getText().toString().equals("日报")) {
            str = "0";
        } else if (tvTemplate.getText().toString().equals("周报")) {
            str = "1";
        }
        // The filter is captured only for page 1, so later pages repeat the same query even if the
        // user edits the panel in between; the "请选择" template placeholder means no workType, and
        // no persons means no sendOaIds.
        if (currentPage == 1) {
            queryIds = personList.size() > 0 ? sb.toString() : null;
            queryStart = tvStarttime.getText().toString();
            queryEnd = tvEndtime.getText().toString();
            queryType = tvTemplate.getText().toString().equals("请选择") ? null : str;
        }
        String startTime = queryStart;
        String endTime = queryEnd;
        isLoading = true;
        RequestParams requestParams = new RequestParams(Constant.GETLOGLIST);
        // 10 * 60 * 1000 ms is a ten-minute connect timeout.
        requestParams.setConnectTimeout(10 * 60 * 1000);
        requestParams.setMultipart(true);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("userType", "1");
        requestParams.addBodyParameter("oaId", NewApplication.instance.getOaUser().getId() + "");
        requestParams.addBodyParameter("currentPage", currentPage + "");
        if(queryIds!=null){
            requestParams.addBodyParameter("sendOaIds", queryIds);
        }
        // An unset date (the placeholder text) is left out of the request, so the server applies
        // no bound on that side.
        if (!startTime.equals("请选择时间"))
            requestParams.addBodyParameter("pubDate", startTime);
        if (!endTime.equals("请选择时间"))
            requestParams.addBodyParameter("endDate", endTime);
        if (queryType != null)
            requestParams.addBodyParameter("workType", queryType);
        // The SSOID query parameter is only added when the application holds a ticket key.
        if(NewApplication.instance.getTicketKey()!=null)
        requestParams.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                LogListEntity logListEntity = gson.fromJson(result, LogListEntity.class);
                // Only state 0 updates the list; any other state leaves logList, hasMore and
                // currentPage unchanged and shows nothing to the user.
                if (logListEntity.getState() == 0) {
                    // Once a filtered query succeeds, scroll paging keeps calling templateLog
                    // rather than getData.
                    isTemplate = true;
                    if (currentPage == 1) {
                        // Runs the same listener as a tap on the header, so changeUI toggles the
                        // panel off and brings the list back after a successful first filtered
                        // page.
                        rlScreening.performClick();
                        logList.clear();
                    }//当第一页时应该切换界面
                    List<LogListEntity.ResInfoBean.ListRecorderBean> list = logListEntity.getResInfo().getListRecorder();
                    // A page of exactly 10 rows is taken to mean more may follow: 10 rows sets
                    // hasMore, while 7 rows ends paging.
                    if (list.size() == 10) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                    logList.addAll(list);
                    selectLogAdapter.setDate(logList, selectList);
                    // The page number only advances on success, so a failed page is requested
                    // again on the next scroll stop.
                    currentPage++;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(SelectLogActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancellation, so isLoading is cleared in
                // every case and paging can resume.
                isLoading = false;
            }
        });

    }
    private void showDatePop(TextView textview) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, so index 2 becomes 3 and is padded to "03"; the
                // day of the month is written without padding.
                int trueMouth = month + 1;
                String mouth = "";
                if (trueMouth > 9) {
                    mouth = trueMouth + "";
                } else {
                    mouth = "0" + trueMouth;
                }
                textview.setText(year + "-" + mouth + "-" + dayOfMonth);
            }
        }, com.belviro.android.oa.utils.DateUtils.getCurrentYear(), com.belviro.android.oa.utils.DateUtils.getCurrentMonth() - 1, com.belviro.android.oa.utils.DateUtils.getToday());
        datePickerDialog.show();
    }

    private void showTemplatePop() {
        View contentView = View.inflate(this, R.layout.pop_template, null);
        TextView daily = contentView.findViewById(R.id.tv_daily);
        TextView weekly = contentView.findViewById(R.id.tv_weekly);
        TextView cancel = contentView.findViewById(R.id.cancel);
        // The popup is positioned relative to the filter panel at the bottom of the screen; each
        // choice only sets the label, and the query runs only when OK is pressed.
        final PopupWindow popupWindow = PopupWindowUtils.popupWindowLoaction(svScreening, contentView, this, Gravity.BOTTOM);
        daily.setOnClickListener(new View.OnClickListener() {//点击日报
            @Override
            public void onClick(View view) {
                tvTemplate.setText("日报");
                popupWindow.dismiss();
            }
        });
        weekly.setOnClickListener(new View.OnClickListener() {//点击周报
            @Override
            public void onClick(View view) {
                tvTemplate.setText("周报");
                popupWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Clears the persons, both dates and the template back to their placeholders without querying;
     * the list keeps its current rows until OK is pressed.
     */
    private void reset() {
        personList.clear();
        addPersonAdapter.setData(personList);
        tvStarttime.setText("请选择时间");
        tvEndtime.setText("请选择时间");
        tvTemplate.setText("请选择");
    }


    public void getData() {
        // Unfiltered query sending only the user id and page number; it does not reset isTemplate.
        isLoading = true;
        RequestParams requestParams = new RequestParams(Constant.GETLOGLIST);
        requestParams.setConnectTimeout(10 * 60 * 1000);
        requestParams.setMultipart(true);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("userType", "1");
        requestParams.addBodyParameter("oaId", NewApplication.instance.getOaUser().getId() + "");
        requestParams.addBodyParameter("currentPage", currentPage + "");
        if(NewApplication.instance.getTicketKey()!=null)
        requestParams.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                LogListEntity logListEntity = gson.fromJson(result, LogListEntity.class);
                if (logListEntity.getState() == 0) {
                    List<LogListEntity.ResInfoBean.ListRecorderBean> list = logListEntity.getResInfo().getListRecorder();
                    if (list.size() == 10) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                    // Page 1 replaces the list, while later pages are appended to it.
                    if (currentPage == 1) {
                        logList.clear();
                    }
                    logList.addAll(list);
                    selectLogAdapter.setDate(logList, selectList);
                    currentPage++;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(SelectLogActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                isLoading = false;
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes the "selectUsers" result for request code 1 and replaces personList with it, so
        // later joins in templateLog use these users.
        if(resultCode==RESULT_OK&&requestCode==1){
            List<OaUserEntity> selectPersonList = (List<OaUserEntity>) data.getSerializableExtra("selectUsers");
            this.personList=selectPersonList;
            addPersonAdapter.setData(personList);
            // Scrolls the strip to the end so the most recently added people are in view.
            rvAddperson.scrollToPosition(personList.size());
        }
    }
}
