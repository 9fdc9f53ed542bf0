/*
 * Static helpers that post or delete a circle comment. On success they publish a CircleEvent on
 * the default EventBus and update the local comment store through CommentUtils. Failures are shown
 * as toasts.
 */
package com.belviro.android.circle.presenter;

import com.example.com.belviro.R;
import com.belviro.android.circle.CircleUrlConstants;
import com.belviro.android.circle.dto.CommentCircleEntity;
import com.belviro.android.circle.network.entity.CommentDto;
import com.belviro.android.circle.network.entity.DeleteCircleEntity;
import com.belviro.android.circle.network.entity.FCComment;
import com.belviro.android.circle.release.CircleEvent;
import com.belviro.android.circle.utils.CommentUtils;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.network.UserProcessor;
import com.belviro.android.mall.utils.ToastTools;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论
 */
public class CommentPresenter {

    /**
     * The request includes the subject id and content, and adds a reply target name only when one
     * is given.
     */
    public static void commentCircle(final int subjectId, String replyName, String content){
        Map<String,String> params = new HashMap<>();
        params.put("subjectId",subjectId+"");
        if(replyName !=null) {
            params.put("replyName",replyName);
        }
        params.put("content",content);
        HttpManager.getInstance().post(CircleUrlConstants.CIRCLE_COMMENT, params, new BaseCallBack<CommentDto>() {
            @Override
            public void onFailure(int errorCode, Exception ex) {
                ToastTools.show(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(CommentDto baseResultBeanObj) {
                // The event is posted before the comment is saved locally, so subscribers run
                // before the local store holds the new comment.
                if(baseResultBeanObj.getState() == 0){
                    CommentDto.ResInfoBean resInfoBean = baseResultBeanObj.getResInfo();
                    FCComment fcComment = resInfoBean.getFcComment();
                    EventBus.getDefault().post(new CircleEvent.OnComment(fcComment));
                    CommentUtils.getInstance().saveData(fcComment.getLocal());

                }else if(baseResultBeanObj.getState() == 5){
                    UserProcessor.needCertificationPop();
                }else{
                    ToastTools.show(baseResultBeanObj.getStateInfo());
                }

            }
        });
    }

    /**
     * The local record is found afterward by the id the server returns, not by this argument.
     */
    public static void deleteComment(int id){
        Map<String,String> params = new HashMap<>();
        params.put("id",id + "");
        HttpManager.getInstance().post(CircleUrlConstants.COMMENT_DELETE, params, new BaseCallBack<BaseResultBeanObj<DeleteCircleEntity>>() {
            @Override
            public void onFailure(int errorCode, Exception ex) {
                ToastTools.show(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultBeanObj<DeleteCircleEntity> baseResultBeanObj) {

                if(baseResultBeanObj.getState() == 0){
                    DeleteCircleEntity companys = baseResultBeanObj.getResInfo();
                    int netId = companys.getId();
                    CommentCircleEntity commentCircleEntity =  CommentUtils.getInstance().getByNetId(netId);
                    // If no local comment has that id, no event is posted and nothing is deleted.
                    if(commentCircleEntity != null){
                        // The event goes out before the local delete, so subscribers still get the
                        // full entity.
                        EventBus.getDefault().post(new CircleEvent.OnDeletComment(commentCircleEntity));
                        CommentUtils.getInstance().deleteData(commentCircleEntity);
                    }
                }else{
                    ToastTools.show(baseResultBeanObj.getStateInfo());
                }

            }
        });
    }

}
