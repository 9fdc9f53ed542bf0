/*
 * Base class for circle feed item processors, holding the parts every post row shares.
 * updateMarkName swaps in a friend's mark name on matching posts. loadCommon binds the row header:
 * avatar, display name, time and text. It shows the delete button only on the login user's own
 * posts, and it wires a confirm dialog that deletes on the server when the post has a network id,
 * or otherwise deletes it locally and removes it from the adapter. Avatar and name clicks both go
 * through forwardToFriendDetail.
 */
package com.belviro.android.circle.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.advertisement.dialog.CustomAlertDialog;
import com.belviro.android.circle.CircleVoInterface;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.presenter.DeleteCirclePresenter;
import com.belviro.android.circle.ui.NewMyCircleActivity;
import com.belviro.android.circle.utils.CircleEntityUtils;
import com.belviro.android.circle.utils.CirclleUiUtils;
import com.belviro.android.circle.utils.DateUtils;
import com.belviro.android.circle.vo.SuperCircleVo;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.hmt.im.utils.ItemClickUtils;

import java.util.Date;

public abstract class AbstarctCircleProcessor implements CircleVoInterface {

    @Override
    public void updateMarkName(SuperCircleVo superCircleVo, String friendName,
                               String friendMarkName) {
        // The value object must be a CircleEntity, or the cast throws. The entity's user name must
        // be non-null because equals is called on it. Only posts by friendName are renamed.
        CircleEntity circleEntity = (CircleEntity) superCircleVo;
        if (circleEntity.getCircleUserName().equals(friendName)) {
            circleEntity.setCircleNickname(friendMarkName);
        }
    }

    protected void loadCommon(final Context context,
                              BaseQuickAdapter adapter, BaseViewHolder helper,
                              final SuperCircleVo entity) {
        // Subclasses call this for the shared header; the entity must be a CircleEntity.
        final CircleEntity circleEntity = (CircleEntity) entity;

        // The poster's avatar, name (the mark name, else the user name), time and text.
        GlideImageUtils.loadRoundImage(context, MyApplication.LOGIN_HOST + circleEntity.getCircleUserPic(), 5,
                (ImageView) helper.getView(R.id.circle_vo_icon));
        helper.setText(R.id.circle_vo_name, TextUtils.isEmpty(circleEntity.getCircleNickname())
                ? circleEntity.getCircleUserName() : circleEntity.getCircleNickname());
        // The time shown is chosen in order: the ready-made short time string, then circleTime
        // formatted by DateUtils.getShortTime as epoch milliseconds, then an empty string. For
        // example, an empty short time with a null circleTime shows "".
        helper.setText(R.id.circle_vo_time, !TextUtils.isEmpty(circleEntity.getPubDateShortTime()) ? circleEntity.getPubDateShortTime()
                : circleEntity.getCircleTime() == null ? "" : DateUtils.getShortTime(new Date(circleEntity.getCircleTime())));
        helper.setText(R.id.circle_vo_title, circleEntity.getCircleTitle());

        //删除操作显示
        if (!circleEntity.getCircleUserName().equals(NewApplication.instance.getLoginUserName())) {
            helper.getView(R.id.circle_vo_delete).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.circle_vo_delete).setVisibility(View.VISIBLE);
        }

        // The listener is attached even when the button is hidden, and a new dialog is built on
        // every click.
        helper.getView(R.id.circle_vo_delete).setOnClickListener(new View.OnClickListener() {
            // Kept as a field of the listener so the inner button listeners can dismiss the
            // dialog. It holds the most recently built dialog.
            protected CustomAlertDialog deleteCiecle;

            @Override
            public void onClick(View v) {
                deleteCiecle = new CustomAlertDialog.Builder(context)
                        .setTitle("确定删除此条圈子")
                        .setLeftButtonClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteCiecle.dismiss();
                            }
                        }).setRightButtonClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A null network id means the post exists only locally. Otherwise
                                // deletion goes through DeleteCirclePresenter, and this code does
                                // not touch the adapter in that branch.
                                Integer circleNetId = circleEntity.getCircleNetId();
                                if(circleNetId != null){
                                    //删除网络端
                                    DeleteCirclePresenter.deleteCircle(circleNetId);
                                }else{
                                    // The local row is deleted first, then the post is removed
                                    // from the adapter so the list updates at once.
                                    CircleEntityUtils.getInstance().deleteLocalData(circleEntity);
                                    CirclleUiUtils.INSTANCE.doRemoveCircle(adapter,circleEntity);
                                }
                                // The dialog is dismissed after either delete path.
                                deleteCiecle.dismiss();
                            }
                        }).cerat();
                deleteCiecle.show();
            }
        });

        // The avatar and the name share one action, forwardToFriendDetail.
        helper.getView(R.id.circle_vo_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardToFriendDetail(context, circleEntity);
            }
        });

        helper.getView(R.id.circle_vo_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardToFriendDetail(context, circleEntity);
            }
        });
    }

    //头像和姓名同意点击效果
    private void forwardToFriendDetail(Context context, CircleEntity localCircleEntity) {
        // Another user's post opens that member's detail, which needs context to be an Activity
        // for the cast. The login user's own post opens NewMyCircleActivity with a null argument.
        if (!localCircleEntity.getCircleUserName().equals(NewApplication.instance.getLoginUserName())) {
            ItemClickUtils.INSTANCE.showGroupMemberDetail((Activity) context, localCircleEntity.getCircleUserName());
        } else {
            NewMyCircleActivity.start(context, null);
        }
    }

}
