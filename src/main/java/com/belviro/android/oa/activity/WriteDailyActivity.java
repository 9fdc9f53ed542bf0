/*
 * Runs the screen where the signed-in user writes either a daily or a weekly work report, chosen
 * by the "type" intent extra, and posts it with its receivers, attachment links and selected
 * member-log ids. initVariables reads the type and creates the lists. initView binds the views,
 * sets the labels, restores any draft for this user and type, and wires the clicks. Results from
 * picker screens fill the receiver and log lists. Leaving by back or the header back area asks
 * whether to keep a text-only draft, and a successful send deletes it.
 */
package com.belviro.android.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belviro.android.chci.terminal.CustomAlertDialog;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.UrlEntity;
import com.belviro.android.hmt.network.Constant;
import com.belviro.android.news.Interface.NoDoubleClickListener;
import com.belviro.android.oa.adapter.AddLogAdapter;
import com.belviro.android.oa.adapter.AddPersonAdapter;
import com.belviro.android.oa.entity.DailyDraft;
import com.belviro.android.oa.entity.DailyDraftInstance;
import com.belviro.android.oa.entity.LogEntity;
import com.belviro.android.oa.entity.OaUserEntity;
import com.belviro.android.oa.entity.TeamOrganizationalNew;
import com.belviro.android.oa.view.UrlDialog;
import com.belviro.android.oa.view.UrlView;
import com.belviro.android.seller.view.FlowLayout;
import com.belviro.android.tradecircle.entity.TradeBase;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 用于写日报和写周报
 * 切换日报及周报的变量为：type
 * 草稿以 userId 和 type 存取
 */
public class WriteDailyActivity extends OABaseActivity {
    /**
     * Request codes matched in onActivityResult: GET_USERINFO fills the receiver list and GET_LOG
     * fills the selected member logs.
     */
    public static final int GET_USERINFO = 1;
    public static final int GET_LOG = 2;
    public static final String USERINFO = "userinfo";
    public static final String LOGENTITY = "logentity";
    /**
     * Intent extra key whose value is compared with TYPE_DAILY and TYPE_WEEKLY to pick labels, the
     * request's workType and the draft key.
     */
    public static final String LOGTYPE = "type";
    @BindView(R.id.top_iv_left)
    ImageView topIvLeft;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ly_back)
    LinearLayout lyBack;
    @BindView(R.id.top_tv)
    TextView topTv;
    @BindView(R.id.et_today_complete)
    EditText etTodayComplete;
    @BindView(R.id.et_today_unfinished)
    EditText etTodayUnfinished;
    @BindView(R.id.et_next_plan)
    EditText etNextPlan;
    @BindView(R.id.rv_addperson)
    RecyclerView rvAddperson;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.iv_addurl)
    ImageView ivAddurl;
    @BindView(R.id.fl_url)
    FlowLayout flUrl;
    @BindView(R.id.tv_today_complete)
    TextView tvTodayComplete;
    @BindView(R.id.tv_today_unfinished)
    TextView tvTodayUnfinished;
    @BindView(R.id.tv_next_plan)
    TextView tvNextPlan;
    @BindView(R.id.tv_need_help)
    TextView tvNeedHelp;
    @BindView(R.id.et_need_help)
    EditText etNeedHelp;
    @BindView(R.id.ll_help)
    LinearLayout llHelp;
    @BindView(R.id.tv_addlog)
    TextView tvAddlog;
    @BindView(R.id.rv_addlog)
    RecyclerView rvAddlog;

    private List<UrlEntity> urlList;//附件列表
    private List<OaUserEntity> personList;//发送人列表
    private ArrayList<Integer> selectLogList;//选中的日志id列表
    private ArrayList<LogEntity> logList;//日志集合
    /**
     * addLogAdapter is built on logList and selectLogList themselves, so those two lists must be
     * refilled in place and never reassigned.
     */
    private AddPersonAdapter addPersonAdapter;
    private AddLogAdapter addLogAdapter;

    /**
     * Compared by equals against type; a type that matches neither keeps the layout's default
     * labels and is sent as workType "0".
     */
    public String TYPE_DAILY = "daily";//区分此为日报模块
    public String TYPE_WEEKLY = "weekly";//区分此为写周报模块
    private String type;

    private CustomAlertDialog mAlertDialog;

    @Override
    public void initVariables() {
        type = getIntent().getStringExtra(LOGTYPE);
        urlList = new ArrayList<>();
        personList = new ArrayList<>();
        selectLogList = new ArrayList<>();
        logList = new ArrayList<>();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binding has to come before initUI, which writes to the bound views, and initRecyclerView
        // needs the lists created in initVariables.
        setContentView(R.layout.activity_writedaily);
        ButterKnife.bind(this);
        initUI();
        initRecyclerView();
        initListener();
    }

    private void initUI() {
        // Both branches set the same member-log label; only the weekly branch shows the need-help
        // row, which is also the only case where workCoordinate is sent.
        if (TYPE_DAILY.equals(type)) {
            topTv.setText("写日报");
            tvTodayComplete.setText("今日完成工作");
            tvTodayUnfinished.setText("未完成工作");
            tvNextPlan.setText("下一步工作安排");
            llHelp.setVisibility(View.GONE);
            tvAddlog.setText("添加成员日志");
        } else if (TYPE_WEEKLY.equals(type)) {
            topTv.setText("写周报");
            tvTodayComplete.setText("本周完成工作");
            tvTodayUnfinished.setText("本周工作总结");
            tvNextPlan.setText("下周工作计划");
            llHelp.setVisibility(View.VISIBLE);
            tvAddlog.setText("添加成员日志");
        }

        // Called after the labels are set, so a saved draft's four text fields fill the edit
        // boxes; with no draft for this user and type, the boxes stay empty.
        initDraft();

        // Built once per screen; whichever button is pressed, the dialog is dismissed and cleared,
        // the draft is deleted or saved, and the activity finishes.
        mAlertDialog = new CustomAlertDialog.Builder(this)
                .setContent("是否将此次编辑保存草稿？",18,true, Gravity.CENTER)
                .setOneOptListener("不保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                        // Clearing the field means any later back press skips the dialog and falls
                        // through to the default back handling.
                        mAlertDialog = null;
                        deleteDraft();
                        WriteDailyActivity.this.finish();
                    }
                }).setTwoOptListener("保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                        mAlertDialog = null;
                        saveDraft();
                        WriteDailyActivity.this.finish();
                    }
                }).build();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAddperson.setLayoutManager(linearLayoutManager);
        addPersonAdapter = new AddPersonAdapter(this);
        rvAddperson.setAdapter(addPersonAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAddlog.setLayoutManager(linearLayoutManager2);
        // The adapter receives the live lists rather than copies, which is why onActivityResult
        // uses clear and addAll on them.
        addLogAdapter = new AddLogAdapter(logList, this, selectLogList);
        rvAddlog.setAdapter(addLogAdapter);
    }

    @Override
    public void initData() {

    }

    //初始化点击事件
    private void initListener() {
        ivAddurl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddUrldialog();
            }
        });
        // Submission goes through NoDoubleClickListener's onNoDoubleClick rather than a plain
        // click handler.
        btnSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submit();
            }
        });
        // The header back area only reacts while the save-draft dialog still exists; once it has
        // been cleared, tapping here does nothing.
        lyBack.setOnClickListener(view -> {
            if (mAlertDialog != null) {
                mAlertDialog.show();
            }
        });
    }

    /**
     * 发送日志
     */
    private void submit() {
        // The receiver count must be from 1 to 40; outside that range a toast is shown and nothing
        // is sent.
        if (personList.size() == 0) {
            Toast.makeText(this, "请选择发送人", Toast.LENGTH_SHORT).show();
            return;
        }
        if (personList.size() > 40) {
            Toast.makeText(this, "最多只能选择40个发送人", Toast.LENGTH_SHORT).show();
            return;
        }
        String workFinished = etTodayComplete.getText().toString().trim();
        String workUnfinishSummery = etTodayUnfinished.getText().toString().trim();
        String workGoal = etNextPlan.getText().toString().trim();
        String workCoordinate = etNeedHelp.getText().toString().trim();

        // Each link becomes name::url; for example, links ("a","u1") and ("b","u2") give
        // "a::u1;b::u2;", and no links give an empty string.
        StringBuilder urlSB = new StringBuilder();
        for (UrlEntity urlEntity : urlList) {
            urlSB.append(urlEntity.getUrlName());
            urlSB.append("::");
            urlSB.append(urlEntity.getUrl());
            urlSB.append(";");
        }

        // Selected log ids joined with trailing semicolons; for example, [5, 9] gives "5;9;".
        StringBuilder logSB = new StringBuilder();
        for (Integer logid : selectLogList) {
            logSB.append(logid);
            logSB.append(";");
        }

        // Every id is preceded by a colon and one more colon closes the list, so ids 3 and 7 give
        // ":3:7:", while an empty list would give ":" (the size check above prevents that).
        StringBuilder personSB = new StringBuilder();
        for (OaUserEntity oaUserEntity : personList) {
            personSB.append(":");
            personSB.append(oaUserEntity.getId());
        }
        personSB.append(":");
        RequestParams requestParams = new RequestParams(Constant.SUBMITLOG);
        // 10 × 60 × 1000 = 600000 ms, a ten-minute connect timeout.
        requestParams.setConnectTimeout(10 * 60 * 1000);
        requestParams.setMultipart(true);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("workFinished", workFinished);
        requestParams.addBodyParameter("workUnfinishSummery", workUnfinishSummery);
        requestParams.addBodyParameter("workGoal", workGoal);
        if (TYPE_WEEKLY.equals(type)){
            requestParams.addBodyParameter("workCoordinate", workCoordinate);
        }
        // Weekly reports are sent as "1"; daily and any other type value are sent as "0".
        requestParams.addBodyParameter("workType", TYPE_WEEKLY.equals(type) ? "1" : "0");
        requestParams.addBodyParameter("workAttached", urlSB.toString());
        requestParams.addBodyParameter("teamWork", logSB.toString());
        requestParams.addBodyParameter("receivers", personSB.toString());
        // The SSO ticket is added as a query parameter only when the application holds one.
        if (NewApplication.instance.getTicketKey() != null) {
            requestParams.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        }
        x.http().post(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // The reply is parsed as TradeBase; state 0 means success, in which case the draft
                // for this user and type is deleted and the screen closes; otherwise the server's
                // stateInfo is shown and the user can edit and retry.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                TradeBase tradeBase = gson.fromJson(result, TradeBase.class);
                if (tradeBase.getState() == 0) {
                    Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT).show();
                    deleteDraft();
                    finish();
                } else {
                    Toast.makeText(mContext, tradeBase.getStateInfo(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or parse failure only shows a toast; the form and draft are untouched.
                Toast.makeText(mContext, "服务器忙,请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    //展示添加Url弹出框
    private void showAddUrldialog() {
        UrlDialog urlDialog = new UrlDialog(this);
        urlDialog.setCanceledOnTouchOutside(false);
        urlDialog.show();
        urlDialog.setOnOkListener(new UrlDialog.OnOkListener() {
            @Override
            public void getUrlName(String urlName, String url) {
                // Each added link gets a UrlView whose tag holds the same UrlEntity object placed
                // in urlList, so deleting the view removes exactly that entry from the list.
                UrlView urlView = new UrlView(WriteDailyActivity.this);
                urlView.setOnDeleteListener(new UrlView.OnDeleteListener() {
                    @Override
                    public void deleteUrl() {
                        flUrl.removeView(urlView);
                        UrlEntity urlEntity = (UrlEntity) urlView.getTag();
                        urlList.remove(urlEntity);
                    }
                });
                urlView.setName(urlName);
                UrlEntity urlEntity = new UrlEntity(urlName, url);
                urlView.setTag(urlEntity);
                urlList.add(urlEntity);
                // Inserting at childCount − 1 keeps the FlowLayout's current last child at the
                // end, with new links placed before it.
                flUrl.addView(urlView, flUrl.getChildCount() - 1);
                urlDialog.dismiss();
                // After the dialog closes, the soft keyboard is toggled with HIDE_NOT_ALWAYS to
                // hide it.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored, so the current receivers and logs stay
        // as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == GET_USERINFO) {
                //获取人员信息
                List<OaUserEntity> selectUsers = (List<OaUserEntity>) data.getSerializableExtra("selectUsers");
                List<TeamOrganizationalNew> selectLayerUsers = (List<TeamOrganizationalNew>) data.getSerializableExtra("selectLayerUsers");
                // The returned list replaces personList by reference and is handed to the adapter
                // along with the layered selection; scrolling to its size moves the row to the
                // end.
                personList = selectUsers;
                addPersonAdapter.setData(personList);
                addPersonAdapter.setSelectLayerData(selectLayerUsers);
                rvAddperson.scrollToPosition(personList.size());
            } else if (requestCode == GET_LOG) {
                ArrayList<Integer> list = (ArrayList<Integer>) data.getSerializableExtra("logarr");

                ArrayList<LogEntity> logentityList = (ArrayList<LogEntity>) data.getSerializableExtra("logentity");
                //替换已选的日志id，保留addLogAdapter内的引用
                selectLogList.clear();
                selectLogList.addAll(list);
                //防止(addLogAdapter内的引用)logList置空
                logList.clear();
                logList.addAll(logentityList);
                //通知
                addLogAdapter.setData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Until one of the dialog buttons has been pressed, back opens the save-draft prompt
        // instead of leaving.
        if (mAlertDialog != null) {
            mAlertDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Drafts are looked up by login user name plus type, so daily and weekly drafts of the same
     * user do not overwrite each other.
     */
    private void initDraft() {
        String userId = NewApplication.instance.getLoginUserName();
        DailyDraft draft = DailyDraftInstance.INSTANCE.getDailyDraft(userId, type);
        if (draft == null) return;
        etTodayComplete.setText(draft.getFinishedWork());
        etTodayUnfinished.setText(draft.getUnFinishedWork());
        etNextPlan.setText(draft.getNextWork());
        etNeedHelp.setText(draft.getNeedHelp());
    }

    /**
     * Only the four trimmed text fields are kept; receivers, links and selected logs are not part
     * of the draft.
     */
    private void saveDraft() {
        String userId = NewApplication.instance.getLoginUserName();
        DailyDraft draft = new DailyDraft();
        draft.setUserId(userId);
        draft.setDailyType(type);
        setDraft(draft);
        DailyDraftInstance.INSTANCE.save(userId, draft);
    }

    private void setDraft(DailyDraft draft) {
        String workFinished = etTodayComplete.getText().toString().trim();
        draft.setFinishedWork(workFinished);
        String workUnfinishSummery = etTodayUnfinished.getText().toString().trim();
        draft.setUnFinishedWork(workUnfinishSummery);
        String workGoal = etNextPlan.getText().toString().trim();
        draft.setNextWork(workGoal);
        String needHelp = etNeedHelp.getText().toString().trim();
        draft.setNeedHelp(needHelp);
    }

    /**
     * Removes the draft under the same user name and type key used by initDraft, after a
     * successful send or the "do not save" choice.
     */
    private void deleteDraft() {
        String userId = NewApplication.instance.getLoginUserName();
        DailyDraftInstance.INSTANCE.remove(userId, type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the links and dismisses the dialog if it still exists, so the dialog is not left
        // showing after the activity is gone.
        if (urlList != null) {
            urlList.clear();
        }
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }
}
