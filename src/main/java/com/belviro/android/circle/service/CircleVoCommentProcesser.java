/*
 * Renders the comment list under a circle item, routes taps on it, and rewrites display names when
 * a mark name changes. convert feeds the item's comments into a CommentListView and attaches three
 * listeners. A name tap opens member details for anyone but the logged-in user. An item tap opens
 * a CirclePop for one's own comment or posts a CommentEvent on EventBus for someone else's, and a
 * long press always opens the CirclePop. The listeners hold the list captured at bind time, so
 * changes to that list object are seen on later taps.
 */
package com.belviro.android.circle.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.circle.CircleVoAnnotation;
import com.belviro.android.circle.dto.CommentCircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleVoType;
import com.belviro.android.circle.event.CommentEvent;
import com.belviro.android.circle.vo.CommentVo;
import com.belviro.android.circle.vo.SuperCircleVo;
import com.belviro.android.circle.widgets.CirclePop;
import com.belviro.android.circle.widgets.CommentListView;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.utils.ItemClickUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@CircleVoAnnotation(circleType = EnumLocalCircleVoType.COMMENT)
public class CircleVoCommentProcesser extends AbstarctOtherVoProcessor {

    @Override
    public void loadType(MyBaseMultiItemQuickAdapter adapter, Context con) {
        // Registered under the hash of the COMMENT constant's name.
        adapter.addItemType(EnumLocalCircleVoType.COMMENT.name().hashCode(), R.layout.comment_layout);
    }

    @Override
    public void convert(final Context con, BaseQuickAdapter adapter, BaseViewHolder helper, final SuperCircleVo superCircleVo) {

        // The item must be a CommentVo; other SuperCircleVo types throw ClassCastException.
        final CommentVo commentVo = (CommentVo) superCircleVo;
        CommentListView commentList = helper.getView(R.id.circle_vo_commentList);
        final List<CommentCircleEntity> commentCircleEntities = commentVo.getCommentCircleEntities();
        commentList.setDatas(commentCircleEntities);
        // 评论的某个人点击事件（查看详细资料）
        commentList.setOnCommetNameListener(new CommentListView.OnCommetNameListener() {
            @Override
            public void onCommetNameClick(String loginUserName) {
                // Taps on the user's own name are ignored; the context is cast to Activity, so
                // this view must be hosted by an Activity.
                if (!loginUserName.equals(NewApplication.instance.getLoginUserName())) {
                    ItemClickUtils.INSTANCE.showGroupMemberDetail((Activity) con, loginUserName);
                }
            }

        });

        commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

                // Guards positions past the end: with 3 comments, position 3 gives 3 > 2 and
                // returns before get is called.
                if (position > commentCircleEntities.size() - 1) {
                    return;
                }

                final CommentCircleEntity commentCircleEntity = commentCircleEntities.get(position);
                // Compares the commenter's user name with the logged-in user name to choose
                // between the popup and the event.
                if (commentCircleEntity.getCircleCommentUserName().equals(NewApplication.instance.getLoginUserName())) {// 等于自己
                    CirclePop circlePop = new CirclePop(con);
                    circlePop.showComment(view, commentCircleEntity);
                } else {
                    // The event carries the comment's circleNetId together with the commenter's
                    // user name and nick name for subscribers on the default bus.
                    EventBus.getDefault().post(new CommentEvent(commentCircleEntity.getCircleNetId(), commentCircleEntity.getCircleCommentUserName(), commentCircleEntity.getCircleCommentNickName()));
                }

            }
        });

        commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, View view) {

                // Same upper bound check as the tap handler; unlike a tap, a long press opens the
                // popup for any commenter.
                if (position > commentCircleEntities.size() - 1) {
                    return;
                }

                CirclePop circlePop = new CirclePop(con);
                circlePop.showComment(view, commentCircleEntities.get(position));
            }
        });

        LinearLayout llCommentList = helper.getView(R.id.circle_vo_commentList_layout);
        // INVISIBLE, not GONE, keeps the layout's space when there are no comments.
        if (commentCircleEntities.size() > 0) {
            llCommentList.setVisibility(View.VISIBLE);
        } else {
            llCommentList.setVisibility(View.INVISIBLE);
        }


    }


    @Override
    public void updateMarkName(SuperCircleVo superCircleVo, String loginUserName, String marKName) {

        CommentVo commentVo = (CommentVo) superCircleVo;

        List<CommentCircleEntity> circleEntities = commentVo.getCommentCircleEntities();

        // One entity may have both names rewritten when the user is both the commenter and the
        // reply target; null names are skipped, so comments without a reply user are left alone.
        for (CommentCircleEntity circleEntity : circleEntities) {

            if (circleEntity.getCircleCommentUserName() != null && circleEntity.getCircleCommentUserName().equals(loginUserName)) {
                circleEntity.setCircleCommentNickName(marKName);
            }
            if (circleEntity.getReplyUser() != null && circleEntity.getReplyUser().equals(loginUserName)) {
                circleEntity.setCircleReplyNickName(marKName);
            }
        }


    }
}
