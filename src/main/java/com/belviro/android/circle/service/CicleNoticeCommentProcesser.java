/*
 * Handles circle notices of type 13, whose payload is a comment. loadType registers the comment
 * row layout. convert renders either the comment text with emotions, or " 回复 nickname: content"
 * with a clickable nickname, or a grey placeholder when the notice has no comment object.
 * initLocalByNet turns a network FCComment into a local CommentCircleEntity: it saves it, posts a
 * CircleEvent.OnComment and attaches it to the notice. remove and getLocalTypeObj work on comments
 * keyed by network id.
 */
package com.belviro.android.circle.service;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.circle.CircleNoticeProceeserInterface;
import com.belviro.android.circle.CircleNoticeRunAnnotation;
import com.belviro.android.circle.dto.CommentCircleEntity;
import com.belviro.android.circle.dto.NoticeCircleEntity;
import com.belviro.android.circle.network.entity.FCComment;
import com.belviro.android.circle.network.entity.FCNotice;
import com.belviro.android.circle.release.CircleEvent;
import com.belviro.android.circle.spannable.SpannableClickable;
import com.belviro.android.circle.utils.CommentUtils;
import com.belviro.android.circle.utils.NoticeCircleEntityUtils;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.gif.AnimatedGifDrawable;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.utils.ItemClickUtils;
import com.belviro.android.hmt.util.ChatUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Type 13 here matches the item type registered in loadType.
 */
@CircleNoticeRunAnnotation(netTypeObjClass = FCComment.class, type = 13)
public class CicleNoticeCommentProcesser implements CircleNoticeProceeserInterface {

    /**
     * Shared by every row this instance renders and passed to each handleTextEmotionLittle call.
     * Nothing here clears it, so entries stay for the instance's lifetime.
     */
    public Map<String, AnimatedGifDrawable> animatedGifDrawableMap = new HashMap<>();

    /**
     * Cache passed next to the GIF map to handleTextEmotionLittle, with the same lifetime.
     */
    public Map<String, Bitmap> staticDrawableMap = new HashMap<>();

    @Override
    public void loadType(MyBaseMultiItemQuickAdapter multiItemQuickAdapter) {
        multiItemQuickAdapter.addItemType(13, R.layout.circle_notice_comment_layout);
    }

    @Override
    public void convert(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, NoticeCircleEntity fcNotie) {
        TextView  notice_comment =  helper.getView(R.id.notice_comment);
        // Clicks on the comment text go to the adapter's item child click listener.
        helper.addOnClickListener(R.id.notice_comment);
        // Stores the view's original colour list once, as a tag on the view. The deleted branch
        // overwrites the colour with grey, so a reused view needs this to get its normal colour
        // back.
        if (notice_comment.getTag(R.id.notice_comment) == null) {
            notice_comment.setTag(R.id.notice_comment, notice_comment.getTextColors());
        }
        // A null type object means no comment is attached to this notice.
        final CommentCircleEntity commentCircleEntity = (CommentCircleEntity) fcNotie.getTypeObj();
        if(commentCircleEntity !=null){
            notice_comment.setTextColor((ColorStateList) notice_comment.getTag(R.id.notice_comment));
            // With no reply nickname the comment is plain content. Otherwise it is shown as a
            // reply to that user.
            if (TextUtils.isEmpty(commentCircleEntity.getCircleReplyNickName())) {
                SpannableStringBuilder stringBuilder = ChatUtils.handleTextEmotionLittle(commentCircleEntity.getCircleCommentContent(), context, animatedGifDrawableMap, staticDrawableMap);
                notice_comment.setText(stringBuilder);
            } else {
                SpannableStringBuilder spannableStringBuilder = setConten(context, commentCircleEntity);
                // LinkMovementMethod is needed for the nickname's clickable span to receive taps.
                notice_comment.setMovementMethod(LinkMovementMethod.getInstance());
                notice_comment.setText(spannableStringBuilder);
            }
        }else {
            // Placeholder text for a notice without a comment, shown in a grey colour resource.
            notice_comment.setText("该评论已删除");
            notice_comment.setTextColor(NewApplication.instance.getResources().getColor(R.color.ff888888));
        }
    }

    @Override
    public void save(FCNotice fcNotie) {

    }

    //设置评论内容
    public SpannableStringBuilder setConten(final Context context, final CommentCircleEntity commentCircleEntity) {
        // Builds " 回复 " + nickname + ": " + content. For example, nickname "Ann" and content "hi"
        // give " 回复 Ann: hi", and only "Ann" is clickable.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        //拼接回复
        spannableStringBuilder.append(" 回复 ");
        SpannableString nickname = new SpannableString(commentCircleEntity.getCircleReplyNickName());
        // The span covers the whole nickname, from 0 to its length. EXCLUSIVE_EXCLUSIVE keeps text
        // appended at either edge out of the span. A tap opens the detail of getReplyUser, which
        // needs context to be an Activity.
        nickname.setSpan(new SpannableClickable() {
            @Override
            public void onClick(View widget) {
                //弹出群资料
                ItemClickUtils.INSTANCE.showGroupMemberDetail((Activity) context, commentCircleEntity.getReplyUser());
            }
        }, 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(nickname);

        //拼接内容
        spannableStringBuilder.append(": ");

        // Emotion codes in the content are converted with the same shared caches as the plain
        // branch.
        SpannableStringBuilder stringBuilder = ChatUtils.handleTextEmotionLittle(commentCircleEntity.getCircleCommentContent(), context, animatedGifDrawableMap, staticDrawableMap);

        spannableStringBuilder.append(stringBuilder);

        return spannableStringBuilder;
    }

    @Override
    public Object getLocalTypeObj(Integer noticeTypeNetId) {
        // Finds the local comment by its network id.
        return CommentUtils.getInstance().getByNetId(noticeTypeNetId);
    }

    @Override
    public void initLocalByNet(NoticeCircleEntity noticeCircleEntity, Object netTypeObj) {
        FCComment fcComment = (FCComment) netTypeObj;
        // A null network object returns early and leaves the notice untouched.
        if (fcComment == null) {
            return;
        }
        CommentCircleEntity local = fcComment.getLocal();

        // The comment is saved before the event is posted, so subscribers to OnComment can find it
        // locally. The notice gets its type object last.
        CommentUtils.getInstance().saveData(local);

        EventBus.getDefault().post(new CircleEvent.OnComment(fcComment));

        noticeCircleEntity.setTypeObj(local);
    }

    @Override
    public void remove(NoticeCircleEntity noticeCircleEntity) {
        // Deletes the local comment whose network id equals the notice's type net id.
        CommentUtils.getInstance().deleteByCommentNetId(noticeCircleEntity.getNoticeTypeNetId());
    }

    @Override
    public NoticeCircleEntity getDataNotice(NoticeCircleEntity noticeCircleEntity) {
        // Re-reads the stored notice by its circle notice network id.
        return NoticeCircleEntityUtils.INSTANCE.selectByCircleNoticeNetId(noticeCircleEntity);
    }
}
