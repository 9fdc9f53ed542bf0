/*
 * Renders the like-and-comment action bar under a circle post. loadType registers the layout and
 * prepares the liked and not-liked icons in two shared fields, so it must run before any convert
 * call. convert chooses the label, color and icon from the entity's selected flag and wires two
 * click handlers. The like button cancels or sends a like through PrasiePresenter, and the comment
 * button posts a CommentEvent on the default EventBus. sendComment forwards dialog input to
 * CommentPresenter.
 */
package com.belviro.android.circle.service;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.circle.CircleVoAnnotation;
import com.belviro.android.circle.dto.EnumLocalCircleVoType;
import com.belviro.android.circle.event.CommentEvent;
import com.belviro.android.circle.presenter.CommentPresenter;
import com.belviro.android.circle.presenter.PrasiePresenter;
import com.belviro.android.circle.vo.PraseAndCommentOperationVo;
import com.belviro.android.circle.vo.SuperCircleVo;
import com.belviro.android.circle.widgets.CircleInputDialog;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.mall.utils.ToastTools;

import org.greenrobot.eventbus.EventBus;

@CircleVoAnnotation(circleType = EnumLocalCircleVoType.PRASIEANDCOMMENT)
public class CircleVoPrasieAndCommentProcesser extends AbstarctOtherVoProcessor implements CircleInputDialog.CommentLisner{

    /**
     * Icons for the not-liked and liked states, shared by every row this processor binds.
     */
    private Drawable unSelectImage;

    private Drawable selectImage;
    @Override
    public void loadType(MyBaseMultiItemQuickAdapter adapter, Context context) {
        adapter.addItemType(EnumLocalCircleVoType.PRASIEANDCOMMENT.name().hashCode(), R.layout.praise_and_comment_layout);

        // setCompoundDrawables draws with the drawable's own bounds, so each icon is given its
        // minimum size as bounds here. Without bounds the icon would be empty and not appear.
        selectImage = context.getResources().getDrawable(R.mipmap.fabulous_select);
        selectImage.setBounds(0, 0, selectImage.getMinimumWidth(), selectImage.getMinimumHeight());

        unSelectImage = context.getResources().getDrawable(R.mipmap.fabulous_noselect);
        unSelectImage.setBounds(0, 0, unSelectImage.getMinimumWidth(), unSelectImage.getMinimumHeight());
    }

    @Override
    public void convert(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, SuperCircleVo entity) {
        PraseAndCommentOperationVo praseAndCommentOperationVo = (PraseAndCommentOperationVo) entity;

        TextView circleFabulous = helper.getView(R.id.circle_vo_fabulous);
        TextView circleComent = helper.getView(R.id.circle_vo_comment);

        Boolean selected = praseAndCommentOperationVo.getSelected();
        // Liked rows show "赞过" ("liked") with the selected icon. The else branch shows "点赞"
        // ("like") with the grey icon.
        if (selected){
            circleFabulous.setText("赞过");
            circleFabulous.setTextColor(context.getResources().getColor(R.color.expand_text));
            circleFabulous.setCompoundDrawables(selectImage
                    , null, null, null);
        }else {
            circleFabulous.setText("点赞");
            circleFabulous.setTextColor(context.getResources().getColor(R.color.A6ABB7));
            circleFabulous.setCompoundDrawables(unSelectImage
                    , null, null, null);
        }

        circleFabulous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the selected value captured at bind time, so a click acts on the state that
                // was drawn, not on later changes to the entity before the next bind.
                if (selected){
                    // Without a praise id there is nothing to cancel, so the click is ignored
                    // silently.
                    if (praseAndCommentOperationVo.getPraseId() == null) {
                        return;
                    }
                    PrasiePresenter.canclePrasie(praseAndCommentOperationVo.getPraseId());
                }else {
                    // A null subject id means the post has no server id yet. The toast says it was
                    // not published successfully and likes or comments are not allowed.
                    if (praseAndCommentOperationVo.getSubjectId() != null) {
                        PrasiePresenter.prasie(praseAndCommentOperationVo.getSubjectId());
                    } else {
                        ToastTools.show("未发布成功，不允许评论或点赞");
                    }
                }
            }
        });

        circleComent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (praseAndCommentOperationVo.getSubjectId() != null) {
                    // The reply-to name and content are empty, so the event carries only the
                    // subject id for whichever subscriber collects the comment text.
                    EventBus.getDefault().post(new CommentEvent(praseAndCommentOperationVo.getSubjectId(), "", ""));
                } else {
                    ToastTools.show("未发布成功，不允许评论或点赞");
                }
            }
        });
    }

    @Override
    public void sendComment(int subjectId, String toName, String content) {
        // Callback from CircleInputDialog. It passes the subject id, reply-to name and text
        // straight to the presenter.
        CommentPresenter.commentCircle(subjectId, toName, content);
    }

    @Override
    public void updateMarkName(SuperCircleVo superCircleVo, String name, String remarkName) {

    }
}
