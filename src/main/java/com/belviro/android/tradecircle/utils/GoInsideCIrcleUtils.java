/*
 * Opens a circle's detail screen after fetching that circle from the server. goCircleDetail posts
 * the circle id with the GETCIRCLEINFO status and opens a loading dialog. The HTTP helper then
 * calls onReceiveMsg with the reply and onFinished, which closes the dialog. For a circle whose
 * visit type is MEMBER, the screen opens only for a logged-in user who is the circle's master or
 * has joined; other users get a toast. A non-zero state shows the server's message instead.
 */
package com.belviro.android.tradecircle.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.activity.CircleDetailActivity;
import com.belviro.android.tradecircle.entity.circle.CircleMemRole;
import com.belviro.android.tradecircle.entity.circle.ManageCircleEntity;
import com.belviro.android.tradecircle.entity.myArea.CircleVo;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GoInsideCIrcleUtils  implements JsonInterface {
    private int refreshState;// 刷新状态
    public static final int LOADING = 0;
    public static final int START = 1;
    private static int GETCIRCLES = 0;

    private static int TOPIC_REFRESH = 1;
    private static int TOPIC_LOAD = 2;
    /**
     * Status tag sent with the request and checked in onReceiveMsg. Replies carrying any other
     * status are ignored.
     */
    private static int GETCIRCLEINFO = 3;
    /**
     * Set by goCircleDetail and closed in onFinished. Each new call replaces the reference.
     */
    private Dialog dialog;

    private Context context;
    public GoInsideCIrcleUtils(Context context) {
        refreshState = START;
        this.context = context;
    }
    public void goCircleDetail(int circleId){
        String circleUrl = MyApplication.EXHIBATION_HOST + "/phone/circle/getSingle.do";
        RequestParams rp = new RequestParams(circleUrl);
        rp.addQueryStringParameter("wd", "xUtils");
        // The circle id is sent in the body as a decimal string.
        rp.addBodyParameter("circleId", circleId+"");
        PostEntity postEntity=new PostEntity(this, GETCIRCLEINFO, ManageCircleEntity.class, rp);
        HttpUtils.getInstance().postEntity(postEntity);
        // onFinished closes whatever dialog this field holds, so the field must point at this
        // dialog for it to be hidden.
        dialog = LoadingDialogUtils.createLoadingDialog(context, "");

    }
    @Override
    public void onReceiveMsg(Object json) {

    }

    @Override
    public void onReceiveMsg(Object json, int status) {
        if (status == GETCIRCLEINFO) {
            ManageCircleEntity base = (ManageCircleEntity) json;
            if (base.getState() == 0) {
                ManageCircleEntity.ResInfo resInfo = base.getResInfo();
                // A successful state with no resInfo ends quietly, without a toast or a new
                // screen.
                if(resInfo == null){
                    return;
                }
                CircleVo circleVo = resInfo.getCircleVo();
                String selfRole = resInfo.getSelfRole();
                // Only MEMBER circles are gated; any other visit type opens at once.
                if("MEMBER".equals(circleVo.getVisittype())){
                    if (!NewApplication.instance.isLogin()){
                        ToastTools.show(context,"请先登录");
                        return;
                    }
                    // The master gets in even when the circle is not marked as joined.
                    if(!CircleMemRole.MASTER.equals(selfRole)) {
                        if (!circleVo.isIfJoin()) {
                            ToastTools.show(context,"私密圈子");
                            return;
                        }
                    }
                }
                // The CircleVo and the caller's role string travel as intent extras for the detail
                // screen.
                Intent intent = new Intent(context, CircleDetailActivity.class);
                intent.putExtra("circleVo",resInfo.getCircleVo());
                intent.putExtra("userRole",selfRole);
                context.startActivity(intent);
            }else {
                ToastTools.show(context,base.getStateInfo());
            }
        }
    }

    @Override
    public void onReceiveMsg(List<? extends Object> json) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> json, int status) {

    }

    @Override
    public void onError(Throwable ex) {

    }

    @Override
    public void onError(Throwable ex, int status) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        // Closes the dialog opened by goCircleDetail once the helper reports that the request is
        // finished.
        LoadingDialogUtils.closeDialog(dialog);
    }
}
