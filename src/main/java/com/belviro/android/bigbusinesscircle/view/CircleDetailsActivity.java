/*
 * Shows one circle post with its comments. The post id and an optional circle summary arrive in
 * the launching intent, initViews builds the views, dialogs and adapter, and initDatas fetches the
 * post through MerChantPresenter. The fetched post becomes the adapter's single item, and for
 * posts that pass RelationTypeUtils.isBRRelation the comment list, count and comment bar are
 * shown. Adding or deleting a comment edits the shared commentCircleEntities list, redraws the
 * comment view and rewrites the adapter item. EventBus events open and close the input dialog,
 * refresh like state and trigger a reload after a release, and this screen posts SubjectEvent when
 * comments change or the post is deleted.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.adapter.MerchantAdapter;
import com.belviro.android.bigbusinesscircle.presenter.MerChantPresenter;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.bigbusinesscircle.vo.CommentEvent;
import com.belviro.android.bigbusinesscircle.vo.SubjectEvent;
import com.belviro.android.bigbusinesscircle.widgets.CustomDialog;
import com.belviro.android.bigbusinesscircle.widgets.MerchantFunctionPop;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.CommentCircleEntity;
import com.belviro.android.circle.event.InputDialogDismiss;
import com.belviro.android.circle.release.CircleEvent;
import com.belviro.android.circle.utils.RelationTypeUtils;
import com.belviro.android.circle.widgets.CircleInputDialog;
import com.belviro.android.circle.widgets.CirclePop;
import com.belviro.android.circle.widgets.CommentListView;
import com.belviro.android.circle.widgets.WrapContentLinearLayoutManager;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_line_split)
    View topLine;
    @BindView(R.id.recyclerview_details)
    RecyclerView recyclerviewDetails;
    @BindView(R.id.cl_details)
    ConstraintLayout clDetails;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.ct_listview)
    CommentListView ctListview;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.cl_circle)
    ConstraintLayout clCircle;
    @BindView(R.id.iv_pic_details)
    ImageView ivPicDetails;
    @BindView(R.id.tv_circle_name)
    TextView tvCircleName;
    /**
     * Backing list for the adapter; it is cleared and refilled with just the fetched post, so
     * index 0 is the post that setComementNum rewrites.
     */
    private List<CircleEntity> list = new ArrayList<>();
    private MerchantAdapter merchantAdapter;
    /**
     * Post from the last successful fetch; it stays null until then, and the more-menu and
     * comment-bar clicks do nothing while it is null.
     */
    private CircleEntity circleEntity;
    private CustomDialog customDialog;
    private MerchantFunctionPop functionPop;
    private CircleInputDialog inputDialog;
    private BCNewCircle bcNewCircle;
    private CirclePop circlePop;
    /**
     * Comments of the current post; it starts empty, is replaced by the fetched post's list for
     * BR-relation posts, and is changed in place by commentCircle and deleteComment.
     */
    private List<CommentCircleEntity> commentCircleEntities;
    /**
     * Intent extra key for the boolean that later picks which code a deletion's SubjectEvent
     * carries.
     */
    public static final String SHOW_COMMENT = "showComment";
    /**
     * Post id from the intent, 0 if absent; it is used for fetching, for deleting and as the
     * target of a top-level comment.
     */
    private int circleId;
    private boolean whetherShow;
    /**
     * Circle id opened by the circle header clicks; it comes from the intent's circle summary if
     * one was given, otherwise from the fetched post.
     */
    int sourceId;

    /**
     * Starts the screen without a circle summary, so the circle header is filled only after the
     * post loads.
     */
    public static void start(Context context, boolean whetherShow, int circleId) {
        Intent intent = new Intent(context, CircleDetailsActivity.class);
        intent.putExtra(SHOW_COMMENT, whetherShow);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);

    }

    /**
     * Passes the circle summary as a serializable extra, so the header shows at once and the
     * fetched post's circle data is never used.
     */
    public static void start(Context context, BCNewCircle bcCircle, boolean whetherShow, int circleId) {
        Intent intent = new Intent(context, CircleDetailsActivity.class);
        intent.putExtra("bcCircle", bcCircle);
        intent.putExtra(SHOW_COMMENT, whetherShow);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_details;
    }

    @Override
    protected void initViews() {
        // Extras are read before initView because initView checks bcNewCircle to decide whether to
        // show the circle header.
        whetherShow = getIntent().getBooleanExtra(SHOW_COMMENT, false);
        circleId = getIntent().getIntExtra("circleId", 0);
        bcNewCircle = (BCNewCircle) getIntent().getSerializableExtra("bcCircle");

        // The comment click handler set in initView touches circlePop and inputDialog only when
        // tapped, by which time initDialog has created them; initRecy creates the merchantAdapter
        // that every fetch and event handler writes to.
        initView();
        initDialog();
        initRecy();
    }

    private void initRecy() {
        merchantAdapter = new MerchantAdapter(this);
        merchantAdapter.setWhetherTime(true);
        merchantAdapter.setWhetherFullText(true);
        merchantAdapter.setWhetherExtension(true);
        // A zero change duration makes the setData rewrites of the post, such as comment count
        // updates, redraw without the change animation.
        recyclerviewDetails.getItemAnimator().setChangeDuration(0);
        // Nested scrolling is off so this list does not scroll on its own inside its parent.
        recyclerviewDetails.setNestedScrollingEnabled(false);
        recyclerviewDetails.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerviewDetails.setAdapter(merchantAdapter);
    }

    private void initView() {
        // Starts empty so the add and remove callbacks always have a list to work on.
        commentCircleEntities = new ArrayList<>();
        //标题
        ivBack.setImageResource(R.mipmap.icon_back_black_arrow);
        ivRight.setImageResource(R.mipmap.code_more_iv);
        tvTitle.setText("详情页");
        topLine.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);

        ctListview.setOnItemClickListener(new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The position indexes commentCircleEntities, which must match the list last
                // passed to ctListview.setDatas.
                CommentCircleEntity commentCircleEntity = commentCircleEntities.get(position);
                // The comment's author name must be non-null for this comparison against the
                // logged-in user.
                if (commentCircleEntity.getCircleCommentUserName().equals(NewApplication.instance.getLoginUserName())) { //如果这条评论是该用户的则弹出删除的评论
                    circlePop.showComment(view, commentCircleEntity, true);
                } else { //如果不是则回复评论

                    // A reply passes the comment author's user name and nickname plus the
                    // comment's post id, so the reply goes to that user on the same post.
                    inputDialog.showDialog(commentCircleEntity.getCircleCommentUserName(), commentCircleEntity.getCircleCommentNickName(), commentCircleEntity.getCircleNetId());
                }
            }
        });
        //如果从圈子点进去的就显示圈子头像和昵称
        if (bcNewCircle != null) {
            // The circle summary from the intent takes precedence: getCircleData skips its header
            // logic whenever bcNewCircle is set.
            sourceId = bcNewCircle.getId();
            tvCircleName.setText(bcNewCircle.getName());
            GlideImageUtils.loadRoundImage(this, bcNewCircle.getHeadpic(), 8, ivPicDetails);
            clCircle.setVisibility(View.VISIBLE);
        }
    }

    private void initDialog() {
        // Confirmation dialog for deleting the whole post; only its right button calls
        // deleteCirclrData.
        customDialog = new CustomDialog.Builder(this)
                .setTitle("确定删除此条帖子！")
                .setLeft(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                })
                .setRight("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteCirclrData();
                        customDialog.dismiss();
                    }
                })
                .creat();


        inputDialog = new CircleInputDialog(this);
        // Sent text comes back here with the target post id and the reply-to user name, which is
        // empty for a top-level comment.
        inputDialog.setCommentLisner(new CircleInputDialog.CommentLisner() {
            @Override
            public void sendComment(int circleNetId, String toUserName, String content) {
                commentCircle(circleNetId, toUserName, content);
            }
        });
        inputDialog.setSetSendColor(true);
        functionPop = new MerchantFunctionPop(this);
        // The more-menu's delete option only opens the confirmation dialog; nothing is deleted
        // until its right button is pressed.
        functionPop.setDeleteLisner(new MerchantFunctionPop.PopDeleteLisner() {
            @Override
            public void deleteData() {
                customDialog.show();
            }
        });
        circlePop = new CirclePop(this);
        // CirclePop reports the id of the comment the user chose to delete.
        circlePop.setDeleteCommentLisner(new CirclePop.DeleteCommentLisner() {
            @Override
            public void deleteData(int circleCommentId) {
                deleteComment(circleCommentId);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the send callback so the dialog no longer calls back into this finished
        // activity.
        inputDialog.setCommentLisner(null);
    }

    @Override
    public boolean useEventBus() {
        // Opts this screen into EventBus handling, which the @Subscribe methods below depend on.
        return true;
    }

    @Override
    protected void initDatas() {
        getCircleData();
    }

    @OnClick({R.id.iv_back, R.id.iv_right, R.id.iv_pic_details, R.id.tv_go_circle, R.id.tv_circle_name, R.id.ll_details})
    public void onViewClicked(View view) {
        // Clicks within 500 ms of the previous one are dropped, so a double tap cannot open two
        // dialogs or start the circle page twice.
        if (RxViewUtils.isFastDoubleClick(500)) { //快速点击无效
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                if (circleEntity != null) {
                    // The last argument tells the menu whether the comment section is shown, that
                    // is, whether the post passed the BR-relation check.
                    functionPop.showPopDetails(ivRight, circleEntity, tvCommentNum.getVisibility() == View.VISIBLE);
                }
                break;
            case R.id.ll_details: //评论
                if (circleEntity == null)
                    return;
                // A post without a network id counts as not yet published, and commenting on it is
                // refused.
                if (circleEntity.getCircleNetId() == null) {
                    ToastTools.show(this, "未发布成功，不允许评论或点赞");
                    return;
                }
                // The comment bar is hidden while the input dialog is open; showComment makes it
                // visible again on InputDialogDismiss.
                clDetails.setVisibility(View.GONE);
                // An empty user name and nickname make this a top-level comment on the post given
                // by circleId.
                inputDialog.showDialog("", "", circleId);
                break;
            case R.id.tv_go_circle: //进入圈子详情
            case R.id.tv_circle_name:
            case R.id.iv_pic_details:
                // sourceId is still 0 here if the post has not loaded and no circle summary was
                // passed.
                BusinessCircleHomePageActivity.start(this, sourceId);
                break;
        }
    }


    /**
     * 评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void comment(CommentEvent comment) {
        // Does the same as tapping the comment bar, but without first checking circleEntity or its
        // network id.
        clDetails.setVisibility(View.GONE);
        inputDialog.showDialog("", "", circleId);
    }

    /**
     * 展示评论布局
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showComment(InputDialogDismiss inputDialogDismiss) {
        // Closes the dialog and restores the comment bar that was hidden when input started.
        inputDialog.dimissDialog();
        clDetails.setVisibility(View.VISIBLE);

    }

    /**
     * 点赞状态改变后更新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upSubject(SubjectEvent subjectEvent) {
        // Only like-state updates are applied here; deletion events are ignored.
        if (subjectEvent.getWhetherDelete()) { //是否为删除数据
            return;
        }
        List<CircleEntity> data = merchantAdapter.getData();
        CircleEntity circleEntityNo = subjectEvent.getCircleEntity();
        if (!subjectEvent.getWhetherDelete()) { //不是删除提取赋值
            // Every adapter item whose network id matches the event's post is replaced by the
            // event's copy; that post's circleNetId must be non-null.
            for (int i = 0; i < data.size(); i++) {
                CircleEntity circleEntity = data.get(i);
                if (circleEntityNo.getCircleNetId().equals(circleEntity.getCircleNetId())) {
                    merchantAdapter.setData(i, circleEntityNo);
                }
            }
        }
    }

    /**
     * 发布成功后重新获取帖子数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addLocaData(CircleEvent.OnReleaseSuccessEvent onReleaseSuccessEvent) {
        // Any successful release triggers a full refetch of this post, replacing the adapter item
        // and its comments.
        getCircleData();
    }

    /**
     * 更新评论数
     */
    private void setComementNum(boolean upData) {
        // Attaches the current comment list to the post and rewrites adapter item 0 so the post
        // card shows the new count.
        circleEntity.setCommentCircleEntities(commentCircleEntities);
        merchantAdapter.setData(0, circleEntity); //更新评论数
        // For example, three comments give the header text "全部评论·3" and hide the empty view; zero
        // comments show the empty view and the header without a count.
        if (commentCircleEntities.size() > 0) {
            tvCommentNum.setText("全部评论·" + commentCircleEntities.size());
            llEmpty.setVisibility(View.GONE);
            ctListview.setVisibility(View.VISIBLE);
        } else {
            tvCommentNum.setText("全部评论");
            llEmpty.setVisibility(View.VISIBLE);
            ctListview.setVisibility(View.GONE);
        }
        // Only comment adds and deletes pass true; the first load passes false, so opening the
        // page posts no event.
        if (upData) //更新赞列表数据
            EventBus.getDefault().post(new SubjectEvent(false, circleEntity));

    }

    /**
     * 获取帖子说说数据
     */
    private void getCircleData() {
        MerChantPresenter.getCircleDetail(circleId, new BeanResponseListener<CircleEntity>() {
            @Override
            public void onSuccess(CircleEntity object) {
                // The fetched post replaces any earlier one and becomes the adapter's only item.
                circleEntity = object;
                list.clear();
                list.add(object);
                merchantAdapter.setNewData(list);
                // For posts that fail this check the comment list, count and comment bar are all
                // hidden and the adapter's icon flag is cleared.
                if (RelationTypeUtils.isBRRelation(object.getRelationType())) { //必须是可转发帖子才用显示评论
                    merchantAdapter.setWhetherIcon(true);
                    ctListview.setVisibility(View.VISIBLE);
                    clDetails.setVisibility(View.VISIBLE);
                    tvCommentNum.setVisibility(View.VISIBLE);
                    // commentCircleEntities now refers to the fetched post's own list, so later
                    // adds and removes change that list directly.
                    commentCircleEntities = object.getCommentCircleEntities();
                    setComementNum(false);
                    ctListview.setDatas(commentCircleEntities); //更新评论列表
                } else {
                    merchantAdapter.setWhetherIcon(false);
                    ctListview.setVisibility(View.GONE);
                    clDetails.setVisibility(View.GONE);
                    tvCommentNum.setVisibility(View.GONE);
                }
                //如果没有公用圈子信息
                if (bcNewCircle == null) {
                    // Runs only when no circle summary came with the intent; this local shadows
                    // the field, so the field stays null and this branch runs again on every
                    // reload.
                    BCNewCircle bcNewCircle = object.getBcNewCircle();
                    sourceId = object.getSourceId();
                    // A sourceId of 0 hides the header; a nonzero id with no circle summary still
                    // shows the header with whatever it held before.
                    if (sourceId == 0) {
                        clCircle.setVisibility(View.GONE);
                    } else if (bcNewCircle != null) {
                        tvCircleName.setText(bcNewCircle.getName());
                        GlideImageUtils.loadRoundImage(CircleDetailsActivity.this, bcNewCircle.getHeadpic(), 8, ivPicDetails);
                        clCircle.setVisibility(View.VISIBLE);
                    } else {
                        clCircle.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(Object msg) {
                // On failure the comment bar is hidden and the message, cast to String, is shown
                // as a toast.
                clDetails.setVisibility(View.GONE);
                ToastTools.show(CircleDetailsActivity.this, (String) msg);
            }
        });
    }

    /**
     * 删除帖子
     */
    private void deleteCirclrData() {
        // The loading overlay stays up until one of the two callbacks hides it.
        showLoadingPop("");
        MerChantPresenter.deleteCircle(circleId, new BeanResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean object) {
                hindLoadingPop();
                // A false result only hides the loader; the screen stays open and shows no
                // message.
                if (object) {
                    ToastTools.show(CircleDetailsActivity.this, "删除成功");
                    // The deletion event carries 1 when the screen was opened with showComment
                    // true and 2 otherwise, and the activity closes after posting it.
                    if (whetherShow)
                        EventBus.getDefault().post(new SubjectEvent(true, circleEntity, 1));
                    else
                        EventBus.getDefault().post(new SubjectEvent(true, circleEntity, 2));
                    finish();
                }
            }

            @Override
            public void onFail(Object msg) {
                hindLoadingPop();
                ToastTools.show(CircleDetailsActivity.this, (String) msg);
            }
        });
    }

    /**
     * 评论
     */
    private void commentCircle(int circleId, String toUserName, String content) {
        MerChantPresenter.commentCircle(circleId, toUserName, content, new BeanResponseListener<CommentCircleEntity>() {
            @Override
            public void onSuccess(CommentCircleEntity object) {
                // The server's new comment is appended to the shared list, the comment view is
                // redrawn, and setComementNum updates the count and posts a SubjectEvent.
                commentCircleEntities.add(object);
                ctListview.setDatas(commentCircleEntities);
                setComementNum(true);
            }

            @Override
            public void onFail(Object msg) {
                ToastTools.show(CircleDetailsActivity.this, (String) msg);
            }
        });
    }

    /**
     * 删除评论
     */
    private void deleteComment(int circleCommentId) {
        MerChantPresenter.deleteComment(circleCommentId, new BeanResponseListener<CommentCircleEntity>() {
            @Override
            public void onSuccess(CommentCircleEntity object) {
                // Removal relies on the returned entity's equals, so the server's object must
                // equal the stored one or nothing is removed.
                commentCircleEntities.remove(object);
                ctListview.setDatas(commentCircleEntities);
                setComementNum(true);
            }

            @Override
            public void onFail(Object msg) {
                ToastTools.show(CircleDetailsActivity.this, (String) msg);
            }
        });
    }
}
