/*
 * Shows one daily or weekly work report with its author, date, contents, attachments, linked team
 * reports, per-item scores and a paged comment thread, and lets the viewer comment on it and score
 * it. Intent extras pick the mode: the ID extra holds either a report id or a comment id, and in
 * the comment case the detail response supplies the report id before any comments are fetched. The
 * ButterKnife fields are bound to an inflated header view, and that header is placed in the
 * comment list, so the report scrolls above its comments. Comments load page by page into one
 * shared list, driven by currentPage, hasMore and isLoadingComment. Scores are picked in
 * DailyScoreDialogUtil and posted to the server one item at a time.
 */
package com.belviro.android.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.network.UrlConstants;
import com.belviro.android.common.util.DateUtils;
import com.belviro.android.data.bean.BaseResult;
import com.belviro.android.hmt.activity.TaskAllReviewActivity;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.UrlEntity;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.hmt.network.Constant;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.oa.adapter.DailyScoreAdapter;
import com.belviro.android.oa.adapter.HorLogAdapter;
import com.belviro.android.oa.adapter.LogCommentAdapter;
import com.belviro.android.oa.adapter.UrlAdapter;
import com.belviro.android.oa.entity.LogCommentEntity;
import com.belviro.android.oa.entity.LogDetailEntity;
import com.belviro.android.oa.entity.LogEntity;
import com.belviro.android.oa.entity.OaAchievementsItem;
import com.belviro.android.oa.entity.WorkRecorderComment;
import com.belviro.android.oa.view.DailyScoreDialogUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.SerializationUtils;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DailyDetailActivity extends OABaseActivity
{
    private LinearLayout lyBack;
    private TextView topTv;
    private RecyclerView rvComment;
    private EditText et_comment;
    private Button btn_send;
    private RelativeLayout rl_comment;
    /**
     * Intent extra keys. TYPE carries Type_MYLOG or Type_THEIRLOG, which changeUI checks, and
     * LOGID_OR_COMMID carries LOGID or COMMID.
     */
    public static final String WORK_TYPE = "WORK_TYPE";
    public static final String TYPE = "TYPE";
    public static final String ID = "ID";
    public static final String LOGID_OR_COMMID = "LOGID_OR_COMMID";
    public static final String Type_MYLOG = "Type_MYLOG";
    public static final String Type_THEIRLOG = "Type_THEIRLOG";
    @BindView(R.id.rv_url)
    RecyclerView rvUrl;
    private UrlAdapter urlAdapter;
    List<UrlEntity> urlList;
    @BindView(R.id.rv_log)
    RecyclerView rv_log;
    private HorLogAdapter horLogAdapter;
    List<LogEntity> loglist;
    private LogCommentAdapter logCommentAdapter;
    private String type;
    /**
     * A report id when opened with LOGID. A comment id when opened with COMMID, until
     * requestDetails replaces it with the report id. It is sent as workId or workRecorderId by the
     * comment and score requests.
     */
    private int id;
    private int workType;
    List<WorkRecorderComment> logcommentList;
    /**
     * The last page returned by requestComment. It is kept so sendComment can take that page back
     * out of logcommentList before reloading it.
     */
    private List<WorkRecorderComment> comments;
    /**
     * The next page to request, counted from 1. It is incremented after each successful page.
     */
    private int currentPage = 1;
    private int pageSize = 15;
    /**
     * True only when the last page came back full, with pageSize items, so another page may exist.
     */
    private boolean hasMore = false;
    /**
     * Set while a comment request is in flight, so the scroll listener does not start a second
     * one.
     */
    private boolean isLoadingComment = false;
    @BindView(R.id.rv_scores)
    RecyclerView rvScores;
    @BindView(R.id.tv_total_score_value)
    TextView tvTotalScore;
    private DailyScoreAdapter mDailyScoreAdapter;
    /**
     * Values of the LOGID_OR_COMMID extra. They say which kind of id the ID extra holds and which
     * detail endpoint requestDetails calls.
     */
    public static final int LOGID = 0;
    public static final int COMMID = 1;
    private int logidOrcommid;
    private View headView;
    @BindView(R.id.tv_today_finish)
    TextView tvTodayFinish;
    @BindView(R.id.tv_no_finish)
    TextView tvNoFinish;
    @BindView(R.id.tv_next_plan)
    TextView tvNextPlan;
    @BindView(R.id.tv_need_help)
    TextView tvNeedHelp;
    @BindView(R.id.tv_send_name)
    TextView tvSendName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_headpic)
    ImageView ivHeadpic;
    @BindView(R.id.rl_detail_otherlog)
    RelativeLayout rl_detail_otherlog;
    @BindView(R.id.rl_score)
    RelativeLayout rlScore;
    @BindView(R.id.tag_today_finish)
    TextView tagTodayFinish;
    @BindView(R.id.tag_no_finish)
    TextView tagNoFinish;
    @BindView(R.id.tag_next_plan)
    TextView tagNextPlan;
    private DailyScoreDialogUtil mDailyScoreDialogUtil;
    @BindView(R.id.rl_send_name)
    RelativeLayout rl_send_name;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_current_task)
    TextView tvCurrentTask;
    @BindView(R.id.rl_need_help)
    RelativeLayout rlNeedHelp;
    @BindView(R.id.tag_need_help)
    TextView tagNeedHelp;

    @Override
    public void initVariables()
    {
        // Missing extras come back as -1 for the ints and null for TYPE.
        Intent intent1 = getIntent();
        type = intent1.getStringExtra(TYPE);
        id = intent1.getIntExtra(ID, -1);
        workType = intent1.getIntExtra(WORK_TYPE,-1);
        logidOrcommid = intent1.getIntExtra(LOGID_OR_COMMID,-1);
        urlList = new ArrayList<>();
        loglist = new ArrayList<>();
        logcommentList = new ArrayList<>();
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_daily_detail);
        lyBack = (LinearLayout) findViewById(R.id.ly_back);
        topTv = (TextView) findViewById(R.id.top_tv);
        rvComment = (RecyclerView) findViewById(R.id.rv_comment);
        et_comment = (EditText) findViewById(R.id.et_comment);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        btn_send = (Button) findViewById(R.id.btn_send);
        headView = View.inflate(this,R.layout.dailydetail_headview,null);
        // The @BindView fields live in the header layout, not the activity layout, so they are
        // bound against headView. changeUI and initRecyclerView use these fields, so both must run
        // after this bind.
        ButterKnife.bind(this,headView);
        tvCurrentTask.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // executorId is filled in only by dealData, so a tap before the details arrive
                // passes null.
                TaskAllReviewActivity.start(DailyDetailActivity.this,2,executorId);
            }
        });
        mDailyScoreDialogUtil = new DailyScoreDialogUtil(this);
        mDailyScoreDialogUtil.setOnEnsureLisenter(new DailyScoreDialogUtil.OnEnsureLisenter()
        {
            @Override
            public void onEnsure(OaAchievementsItem selectScore)
            {
                // A chosen option with a score of 0 or less is ignored. A selected option is
                // submitted with its score; an unselected one cancels that item's score on the
                // server.
                if(selectScore.getNowScore() > 0)
                {
                    if(selectScore.isSelected())
                    {
                        submitScore(selectScore);
                    }
                    else
                    {
                        cancelScore(selectScore);
                    }
                }
            }
        });
        changeUI();
        initRecyclerView();
        initListener();
    }
    /**
     * Username of the report's author, set in dealData and passed to TaskAllReviewActivity.
     */
    String executorId = null;
    private void initListener()
    {
        lyBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DailyDetailActivity.this.finish();
            }
        });

        et_comment.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String data = s.toString();
                // Shows the send button only while the box holds text.
                initSendButton(data);
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        String content = et_comment.getText().toString().trim();
        if (TextUtils.isEmpty(content))
        {
            btn_send.setVisibility(View.GONE);
        } else
        {
            btn_send.setVisibility(View.VISIBLE);
        }
        initSendButton(et_comment.getText().toString().trim());

        btn_send.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // sendComment reads the box itself, so it must run before the text is cleared
                // below. It keeps its own copy of the text in case the request fails.
                sendComment();
                hideSoftInput();
                et_comment.setText("");
            }
        });

        //RecyclerView的滑动监听
        rvComment.addOnScrollListener(new onMyScrollListener());
    }

    private void initSendButton(String data)
    {
        if (TextUtils.isEmpty(data))
        {
            btn_send.setVisibility(View.GONE);
        } else
        {
            btn_send.setVisibility(View.VISIBLE);
        }
    }

    private void hideSoftInput()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * RecyclerView的滑动监听
     */
    private class onMyScrollListener extends RecyclerView.OnScrollListener
    {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            // Loads the next page once scrolling stops with the last visible row at position
            // logcommentList.size(), one past the last comment index. That position matches the
            // final comment when the adapter shows one row, the header, ahead of the comments.
            // hasMore blocks requests past the last page, and isLoadingComment blocks a second
            // request while one is pending.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            //判断滑动到底部
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == logcommentList.size()
                    && hasMore && !isLoadingComment)
            {
                requestComment(false);
            }
        }
    }

    private void changeUI()
    {
        // Own report: hide line1 and show the comment box. Someone else's report: hide line2, the
        // recipient row and the comment box; dealData shows the box again if the viewer is a
        // recipient. Any other type leaves the layout as inflated.
        if (Type_MYLOG.equals(type))
        {
            line1.setVisibility(View.GONE);
            rl_comment.setVisibility(View.VISIBLE);
        } else if (Type_THEIRLOG.equals(type))
        {
            line2.setVisibility(View.GONE);
            rl_send_name.setVisibility(View.GONE);
            rl_comment.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData()
    {
        requestDetails();
        // In the COMMID case the report id is not known yet, so comments are requested from
        // requestDetails once the detail response gives that id.
        if (logidOrcommid == LOGID)
            requestComment(false);
    }

    private void sendComment()
    {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("workId", id+"");
        final String commentText = et_comment.getText().toString().trim();
        hashMap.put("workComment", commentText);
        HttpManager.getInstance().post(UrlConstants.SEND_COMMENT, hashMap, new BaseCallBack<MallBaseData>()
        {
            @Override
            public void onFailure(int code, Exception e)
            {
                RxTaskUtils.sendMain(new Consumer<Long>()
                {
                    @Override
                    public void accept(Long aLong) throws Exception
                    {
                        // The captured text goes back into the box only if the box is still empty,
                        // so anything typed since is kept.
                        if (TextUtils.isEmpty(et_comment.getText().toString().trim()))
                        {
                            et_comment.setText(commentText);
                        }
                        ToastUtils.showShort(R.string.net_error);
                    }
                });
            }

            @Override
            public void onSuccess(MallBaseData mallBaseData)
            {
                if (mallBaseData.getState() == 0)
                {
                    // When the last page was not full, the new comment belongs on that same page,
                    // so it is fetched again. Example with pageSize 15: page 1 returned 7
                    // comments, so currentPage is 2 and hasMore is false. Sending sets currentPage
                    // back to 1 and removes those 7 comments. Page 1 is requested again, returns
                    // 8, is appended, and the list scrolls to the end. When more pages remain,
                    // only the server message is shown.
                    if (hasMore)
                    {
                        Toast.makeText(DailyDetailActivity.this, mallBaseData.getStateInfo(), Toast.LENGTH_SHORT).show();
                    } else
                    {
                        currentPage--;
                        logcommentList.removeAll(comments);
                        requestComment(true);
                    }
                }
            }
        });
    }

    private void requestComment(boolean isScroll2bottom)
    {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("workId", id+"");
        hashMap.put("currentPage", "" + currentPage);
        hashMap.put("pageSize", "" + pageSize);
        // Set before posting and cleared in both callbacks, so a failure does not block later page
        // loads.
        isLoadingComment = true;
        HttpManager.getInstance().post(UrlConstants.GET_COMMENT, hashMap, new BaseCallBack<LogCommentEntity>()
        {
            @Override
            public void onFailure(int code, Exception e)
            {
                isLoadingComment = false;
            }

            @Override
            public void onSuccess(LogCommentEntity logCommentEntity)
            {
                isLoadingComment = false;
                if (logCommentEntity.getState() == 0)
                {
                    comments = logCommentEntity.getResInfo().getComments();
                    currentPage++;
                    // Example with pageSize 15: a page of 15 sets hasMore true and moves
                    // currentPage from 1 to 2. A later page of 7 sets hasMore false, which stops
                    // the scroll listener.
                    hasMore = (comments.size() == pageSize);
                    logcommentList.addAll(comments);
                    logCommentAdapter.notifyDataSetChanged();
                    if (isScroll2bottom)
                        rvComment.scrollToPosition(logcommentList.size());
                }
            }
        });


    }

    private void requestDetails()
    {
        RequestParams params = null;
        // The endpoint and the body field depend on the kind of id: id for a report, commentId for
        // a comment.
        if (logidOrcommid==LOGID)
        {
            params = new RequestParams(Constant.GETLOGDETAILBYID);
        }else if (logidOrcommid==COMMID)
        {
            params = new RequestParams(Constant.GETLOGDETAILBYCOMMID);
        }
        // 10 × 60 × 1000 ms is 600000 ms, ten minutes.
        params.setConnectTimeout(10*60*1000);
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        if (logidOrcommid==LOGID)
        {
            params.addBodyParameter("id", id + "");
        }else if (logidOrcommid==COMMID)
        {
            params.addBodyParameter("commentId", id + "");
        }
        // The SSOID query parameter is added only when a ticket key exists.
        if (NewApplication.instance.getTicketKey()!=null){
            params.addQueryStringParameter("SSOID",NewApplication.instance.getTicketKey());
        }
        x.http().post(params, new Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String result)
            {
                // Dates in the response are parsed with this pattern, for example "2020-01-31
                // 08:05:00".
                Gson build = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                LogDetailEntity logDetailEntity = build.fromJson(result,LogDetailEntity.class);
                if (logDetailEntity.getState() == 0)
                {
                    if(logidOrcommid==COMMID)
                    {
                        // Replaces the comment id with the report id before loading comments, so
                        // the comment and score requests that follow use the report id. In LOGID
                        // mode initData has already requested the comments.
                        DailyDetailActivity.this.id = logDetailEntity.getResInfo().getRecorder().getId();
                        requestComment(false);
                    }
                    if(logDetailEntity.getResInfo()!=null)
                    {
                        LogDetailEntity.ResInfoBean.RecorderBean recorder = logDetailEntity.getResInfo().getRecorder();
                        if(recorder!=null)
                        {
                            LogDetailEntity.ResInfoBean.RecorderBean.CrtUserBean crtUser = recorder.getCrtUser();
                            if(crtUser!=null)
                            {
                                // The other-log section is hidden when the author's username
                                // equals the logged-in user name.
                                if(crtUser.getUsername().equals(NewApplication.instance.getLoginUserName()))
                                {
                                    rl_detail_otherlog.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // The work type comes from the report itself, not from the WORK_TYPE extra. It
                    // switches the labels before dealData fills in the texts.
                    List<OaAchievementsItem> items = logDetailEntity.getResInfo().getItems();
                    setScoreItems(items);
                    LogDetailEntity.ResInfoBean.RecorderBean recorder = logDetailEntity
                            .getResInfo().getRecorder();
                    changeUIWithWorkType(recorder.getWorkType());
                    dealData(recorder);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback)
            {
                ToastUtils.showShort(R.string.net_error);
            }

            @Override
            public void onCancelled(CancelledException cex)
            {

            }

            @Override
            public void onFinished()
            {

            }
        });
    }

    private void setScoreItems(List<OaAchievementsItem> scoreEntities)
    {
        // A null or empty list hides the whole score section instead of showing an empty list.
        if(scoreEntities!=null&&scoreEntities.size()>0)
        {
            rlScore.setVisibility(View.VISIBLE);
            mDailyScoreAdapter.setNewData(scoreEntities);
            setTotalScore();
        }
        else
        {
            rlScore.setVisibility(View.GONE);
        }
    }

    private void setTotalScore()
    {
        // The total is built from the adapter's current rows. When it is "--", the total view is
        // disabled.
        String currentTotal = OaAchievementsItem.getCurrentTotal(mDailyScoreAdapter.getData());
        tvTotalScore.setText(currentTotal);
        tvTotalScore.setEnabled(!currentTotal.equals("--"));
    }

    private void submitScore(final OaAchievementsItem selectScore)
    {
        if(selectScore==null)
        {
            return;
        }
        HashMap<String,String> params = new HashMap<>();
        params.put("achievementsItemId",String.valueOf(selectScore.getId()));
        params.put("workRecorderId",String.valueOf(id));
        // The score sent is the one on the chosen option, a clone made in initRecyclerView, not on
        // the adapter row.
        params.put("score",String.valueOf(selectScore.getNowScore()));
        HttpManager.getInstance().post(Constant.DAILY_SCORE_ITEM_SUBMIT, params, new BaseCallBack<BaseResult>()
        {
            @Override
            public void onFailure(int code, Exception e)
            {
                RxTaskUtils.sendMain(new Consumer<Long>()
                {
                    @Override
                    public void accept(Long aLong) throws Exception
                    {
                        ToastUtils.showShort(R.string.net_error);
                    }
                });
            }

            @Override
            public void onSuccess(final BaseResult result)
            {
                RxTaskUtils.sendMain(new Consumer<Long>()
                {
                    @Override
                    public void accept(Long aLong) throws Exception
                    {
                        // A non-zero state shows the server's message and leaves the rows
                        // unchanged.
                        if(result.getState()!=0)
                        {
                            ToastUtils.showShort(result.getStateInfo());
                            return ;
                        }
                        // The matching row is found in the adapter data with equals, because the
                        // option is a serialized clone. The new score is copied onto that row and
                        // only that row is redrawn. If no row matches, only the total is
                        // recomputed.
                        int indexOf = mDailyScoreAdapter.getData().indexOf(selectScore);
                        if(indexOf>-1)
                        {
                            OaAchievementsItem item = mDailyScoreAdapter.getData().get(indexOf);
                            item.setNowScore(selectScore.getNowScore());
                            mDailyScoreAdapter.notifyItemChanged(indexOf);
                        }
                        setTotalScore();
                    }
                });
            }
        });
    }

    private void cancelScore(final OaAchievementsItem selectScore)
    {
        if(selectScore==null)
        {
            return;
        }
        HashMap<String,String> params = new HashMap<>();
        params.put("achievementsItemId",String.valueOf(selectScore.getId()));
        // A cancel sends the item and the report but no score.
        params.put("workRecorderId",String.valueOf(id));
        HttpManager.getInstance().post(Constant.DAILY_SCORE_ITEM_CANCEL, params, new BaseCallBack<BaseResult>()
        {
            @Override
            public void onFailure(int code, Exception e)
            {
                RxTaskUtils.sendMain(new Consumer<Long>()
                {
                    @Override
                    public void accept(Long aLong) throws Exception
                    {
                        ToastUtils.showShort(R.string.net_error);
                    }
                });
            }

            @Override
            public void onSuccess(final BaseResult result)
            {
                RxTaskUtils.sendMain(new Consumer<Long>()
                {
                    @Override
                    public void accept(Long aLong) throws Exception
                    {
                        if(result.getState()!=0)
                        {
                            ToastUtils.showShort(result.getStateInfo());
                            return ;
                        }
                        int indexOf = mDailyScoreAdapter.getData().indexOf(selectScore);
                        if(indexOf>-1)
                        {
                            OaAchievementsItem item = mDailyScoreAdapter.getData().get(indexOf);
                            // cancelScore is reached only from onEnsure with an unselected option,
                            // so this writes 0 into the row.
                            item.setNowScore(selectScore.isSelected()?selectScore.getNowScore():0);
                            mDailyScoreAdapter.notifyItemChanged(indexOf);
                        }
                        setTotalScore();
                    }
                });
            }
        });
    }

    /**
     * 0 switches to daily labels and 1 to weekly labels. Any other value leaves the labels and
     * title as they were. The need-help row is shown only for weekly reports.
     */
    private void changeUIWithWorkType(int workType)
    {
        // 0：日报，1：周报
        if (workType == 0)
        {
            tagTodayFinish.setText("今日完成工作");
            tagNoFinish.setText("未完成工作");
            tagNextPlan.setText("下一步工作安排");
            rlNeedHelp.setVisibility(View.GONE);
            topTv.setText("日报详情");
        } else if (1 == workType)
        {
            tagTodayFinish.setText("今周完成工作");
            tagNoFinish.setText("本周工作总结");
            tagNextPlan.setText("下周工作计划");
            rlNeedHelp.setVisibility(View.VISIBLE);
            topTv.setText("周报详情");
        }

    }

    private void dealData(LogDetailEntity.ResInfoBean.RecorderBean recorder)
    {
        // Fills the header from the report record and appends to urlList and loglist, which back
        // the attachment and team-log adapters.
        tvCurrentTask.setVisibility(View.VISIBLE);
        LogDetailEntity.ResInfoBean.RecorderBean.CrtUserBean crtUser = recorder.getCrtUser();
        List<LogDetailEntity.ResInfoBean.RecorderBean.ListTeamWorkBeanBean> listTeamWorkBean = recorder
                .getListTeamWorkBean();
        List<LogDetailEntity.ResInfoBean.RecorderBean.ListReceiverUsersBean> listReceiverUsers = recorder
                .getListReceiverUsers();
        // The avatar URL is LOGIN_HOST followed by the author's headPic path.
        GlideImageUtils.loadCircleImage(this,MyApplication.LOGIN_HOST+crtUser.getHeadPic(),ivHeadpic);
        tvName.setText(crtUser.getRealname());
        executorId = crtUser.getUsername();
        // The weekday is derived from the already formatted date string, and the two are joined
        // with a space.
        String time = DateUtils.getDate(recorder.getPubDate());
        tvTime.setText(time+" "+ DateUtils.getWeek(time));
        tvTodayFinish.setText(recorder.getWorkFinished());
        tvNoFinish.setText(recorder.getWorkUnfinishSummery());
        tvNextPlan.setText(recorder.getWorkGoal());
        tvNeedHelp.setText(recorder.getWorkCoordinate());
        // The chat button is hidden when the author's username equals the current user's id.
        if(crtUser.getUsername().equals(NewApplication.instance.getHmtUser().getUserid()))
        {
            //隐藏聊天按钮
            ivMsg.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(recorder.getWorkAttached()))
        {
            // Attachments are entries separated by ";", each split on "::" into the two UrlEntity
            // arguments. For example, "a::b;c::d" gives the entries (a, b) and (c, d).
            String[] split = recorder.getWorkAttached().split(";");
            for(String s1:split)
            {
                String[] split1 = s1.split("::");
                UrlEntity urlEntity = new UrlEntity(split1[0],split1[1]);
                urlList.add(urlEntity);
            }
            urlAdapter.notifyDataSetChanged();
        }
        // Each linked team report becomes a LogEntity holding its id, its author's real name and
        // its work type, for the horizontal list.
        for (LogDetailEntity.ResInfoBean.RecorderBean.ListTeamWorkBeanBean listTeamWorkBeanBean : listTeamWorkBean)
        {
            loglist.add(new LogEntity(listTeamWorkBeanBean.getId(), listTeamWorkBeanBean.getCrtUser().getRealname(),
                    listTeamWorkBeanBean.getWorkType()));

        }
        horLogAdapter.notifyDataSetChanged();
        String receiveUsers = "";
        LogDetailEntity.ResInfoBean.RecorderBean.ListReceiverUsersBean listReceiverUsersBean;
        for ( int i = 0; i < listReceiverUsers.size();i++)
        {
            listReceiverUsersBean = listReceiverUsers.get(i);
            // Each receiver's real name is followed by ";". For example, receivers A and B give
            // "A;B;".
            receiveUsers += listReceiverUsersBean.getRealname() + ";";
            if (listReceiverUsersBean.getUsername().equals(NewApplication.instance.getHmtUser().getUserid()))
            {
                // A viewer who is one of the receivers gets the comment box, even when changeUI
                // hid it for Type_THEIRLOG.
                rl_comment.setVisibility(View.VISIBLE);

            }
        }
        tvSendName.setText("已汇报给"+receiveUsers);
        ivMsg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Opens a chat with the report's author, using the crtUser captured when dealData
                // ran.
                ContactPersonFriend contactPersonFriend = new ContactPersonFriend(crtUser.getHeadPic(), crtUser.getNickName(), crtUser.getUsername());
                Intent chatIntent = new Intent(DailyDetailActivity.this, ChatActivityNew.class);
                chatIntent.putExtra("contactPerson", contactPersonFriend);
                startActivity(chatIntent);
            }
        });
    }

    private void initRecyclerView()
    {
        // 附件
        LinearLayoutManager llm = new LinearLayoutManager(this);
        // The attachment and team-log lists scroll horizontally and are backed by urlList and
        // loglist, which dealData fills.
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvUrl.setLayoutManager(llm);
        urlAdapter = new UrlAdapter(this, urlList);
        rvUrl.setAdapter(urlAdapter);

        // log
        LinearLayoutManager llm2 = new LinearLayoutManager(this);
        llm2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_log.setLayoutManager(llm2);
        horLogAdapter = new HorLogAdapter(this, loglist, type);
        rv_log.setAdapter(horLogAdapter);

        // 评论
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        // The comment adapter shares logcommentList, the same list that requestComment and
        // sendComment change before calling notifyDataSetChanged.
        logCommentAdapter = new LogCommentAdapter(this, logcommentList);
        rvComment.setAdapter(logCommentAdapter);

        // 分数
        rvScores.setLayoutManager(new LinearLayoutManager(this));
        mDailyScoreAdapter = new DailyScoreAdapter();
        rvScores.setAdapter(mDailyScoreAdapter);
        mDailyScoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position)
            {
                // The hint icon shows the item's name and explanation. The score field and the
                // more button open the options dialog.
                OaAchievementsItem item = mDailyScoreAdapter.getData().get(position);
                if (view.getId() == R.id.iv_hint)
                {
                    mDailyScoreDialogUtil.showText(item.getItemName(),item.getItemExplain());
                } else if (view.getId() == R.id.et_score_value||view.getId() == R.id.tv_daily_score_more)
                {
                    // A status of -1 means scoring has ended, so no dialog opens.
                    if(item.getStatus()==-1)
                    {
                        ToastUtils.showShort("打分已经结束不可打分");
                        return ;
                    }
                    List<OaAchievementsItem> scores = new ArrayList<>();
                    int selectPos = -1;
                    // Builds one option for each score from 1 to itemScore and marks the one equal
                    // to the current score. For example, itemScore 5 and nowScore 3 give options 1
                    // to 5 with selectPos 2. When nowScore is 0, none is marked and selectPos
                    // stays -1.
                    for(int i=0;i<item.getItemScore();i++)
                    {
                        // Each option is a serialized copy, so picking in the dialog does not
                        // touch the adapter row. The row changes only after the server accepts the
                        // change.
                        OaAchievementsItem clone = (OaAchievementsItem)SerializationUtils.clone(item);
                        clone.setNowScore((i + 1));
                        if((i+1)==item.getNowScore())
                        {
                            selectPos = i;
                        }
                        clone.setSelected((i+1)==item.getNowScore());
                        scores.add(clone);
                    }
                    mDailyScoreDialogUtil.showScoreOptions(scores,selectPos);
                }
            }
        });
        // Puts the bound header view into the comment list, above the comments.
        logCommentAdapter.setHeadview(headView);
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Closes the score dialog along with the activity, in case it is still showing.
        if(mDailyScoreDialogUtil!=null)
        {
            mDailyScoreDialogUtil.dismiss();
        }
    }
}
