/*
 * Shows a list of work notices in a RecyclerView and turns taps into the matching follow-up
 * screen. Binding picks a row's icon and action label from workType and workStatus. A tap marks an
 * unread notice as read on the server and then routes by workType to the punch, log, task or
 * approval screens, while a long press asks for confirmation and deletes the notice. The punch
 * route first takes one location fix, posts it to fetch the team rule and opens a screen chosen by
 * the reply. The list passed in is kept and changed in place on delete, and a single progress
 * dialog field serves both the delete and approval requests.
 */
package com.belviro.android.hmt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.network.UrlConstants;
import com.belviro.android.common.util.CommonUtils;
import com.belviro.android.common.util.DateUtils;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.activity.DailyDetailActivity;
import com.belviro.android.oa.activity.ExamineDetailActivity;
import com.belviro.android.oa.activity.PunchActivity;
import com.belviro.android.oa.activity.PunchCompleteActivity;
import com.belviro.android.oa.activity.PunchWeekendActivity;
import com.belviro.android.oa.activity.TaskDetailsActivity;
import com.belviro.android.oa.entity.ExamineInfo;
import com.belviro.android.oa.entity.ExamineInfoEntity;
import com.belviro.android.oa.entity.PunchStartReceiveEntity;
import com.belviro.android.oa.entity.PunchStartResEntity;
import com.belviro.android.oa.utils.OaLocationUtils;
import com.belviro.enums.EnumNewestType;
import com.belviro.hmt.domain.WorkNotice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkNoticeAdapter extends RecyclerView.Adapter<WorkNoticeAdapter.WorkNoticeHolder> {
    /**
     * Held by reference, not copied, so removals in deleteMessage also change the caller's list.
     */
    private List<WorkNotice> list;
    private Context context;
    /**
     * Created here, and replaced with a new dialog on each approval-type click; deleteMessage
     * shows and dismisses whichever instance is current.
     */
    private SFProgrssDialog progrssDialog;

    public WorkNoticeAdapter(Context context, List<WorkNotice> list) {
        this.list = list;
        this.context = context;
        progrssDialog = SFProgrssDialog.createProgrssDialog(context);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public WorkNoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the layout params from the item XML apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_worknotice, parent, false);
        return new WorkNoticeHolder(view);
    }

    @Override
    public void onBindViewHolder(WorkNoticeHolder holder, final int position) {
        final WorkNotice workNotice = list.get(position);
        holder.tvTime.setText(DateUtils.getDateFormDate(workNotice.getTime()));
        holder.tvType.setText(workNotice.getTitle());
        holder.tvTitle.setText(workNotice.getContend());
        // readStatus 1 means read and hides the unread marker; any other value, including 0, shows
        // it.
        holder.ivIsRead.setVisibility(workNotice.getReadStatus() == 1 ?View.GONE:View.VISIBLE);

        final int workStatus =  workNotice.getWorkStatus();
        final int workType = workNotice.getWorkType();

        // Default action label, set on every bind so a recycled row keeps no label from a punch
        // notice; only workType 0 replaces it.
        holder.tvContent.setText("查看详情");

        // workType 5, 0 and 6 decide the icon by type alone; every other type falls back to
        // workStatus 0, 1 or 2. For example, type 2 with status 1 gets the "yes" icon. For a
        // status outside 0 to 2, no image is set here.
        if (workType == 5) {
            holder.ivIcon.setImageResource(R.drawable.worknotice_log);
        } else if (workType == 0) {
            holder.ivIcon.setImageResource(R.drawable.worknotice_punch);
            holder.tvContent.setText("立即打卡");
        } else if(workType == 6){  //任务工作通知
            holder.ivIcon.setImageResource(R.mipmap.icon_task_notice);
        }else if (workStatus == 0) {
            holder.ivIcon.setImageResource(R.drawable.worknotice_approve);
        } else if (workStatus == 1) {
            holder.ivIcon.setImageResource(R.drawable.worknotice_yes);
        } else if (workStatus == 2) {
            holder.ivIcon.setImageResource(R.drawable.worknotice_no);
        }

        holder.rlContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                showDelete(workNotice);

                // Returning true consumes the long press, so the click listener does not also fire
                // and navigate.
                return true;
            }
        });

        holder.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read request is sent only for unread notices, and navigation below runs at
                // once without waiting for its result.
                if (workNotice.getReadStatus() == 0) {
                    changeReadStatus(holder.ivIsRead,workNotice.getId(),position);
                }

                // Routes by workType: 0 starts the location-based punch flow, 5 opens the log
                // detail, 6 opens the task detail, and any other type fetches the approval record
                // first.
                switch (workType) {
                    case 0: //打卡
                        jumpToPunch();
                        break;
                    case 5: //日志
                        jump2LogPage(workNotice.getWorkId(), workStatus);
                        break;
                    case 6:
                        TaskDetailsActivity.start(context,workNotice.getWorkId());
                        break;
                    default:
                        jump2ExaminePage(workType, workStatus, workNotice.getWorkId());
                        // The dialog is created after the request is sent. It is hidden in
                        // jump2ExaminePage's success and failure callbacks.
                        progrssDialog = SFProgrssDialog.createProgrssDialog(context);
                        progrssDialog.showCustomProgrssDialog("请稍等");
                        break;
                }

            }
        });
    }

    /**
     * Deletion only happens after the user confirms in the dialog shown by CommonUtils.
     */
    private void showDelete(final WorkNotice entity) {

        CommonUtils.showDelete(new CommonUtils.OnDeleteLisenter() {
            @Override
            public void onDelete() {
                deleteMessage(entity);
            }
        },context);
    }

    private void deleteMessage(final WorkNotice entity) {

        // The dialog is dismissed in both callbacks, before the reply is parsed.
        progrssDialog.show();
        String url = MyApplication.HMT_HOST + "/work_notice/remove.do";

        Map<String, String> map = new HashMap<>();
        map.put("id", "" + entity.getId());

        HttpManager.getInstance().post(url, map, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception e) {
                progrssDialog.dismiss();
                ToastTools.show(context);
            }

            @Override
            public void onSuccess(String s) {

                progrssDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int state = jsonObject.optInt("state");

                    // State 0 means the server removed the notice. The same entity is then removed
                    // locally and the whole list is redrawn.
                    if (state == 0) {
                        list.remove(entity);
                        notifyDataSetChanged();

                        JSONObject resInfo = jsonObject.optJSONObject("resInfo");
                        // The last deletion clears the work-notice entry from the local
                        // newest-events store; otherwise that entry is updated with the "contend"
                        // text from the reply's resInfo.
                        if(list.size() == 0 ){
                            NewestLocalEventUtils.deleteNewestTypes(EnumNewestType.WORK_NOTICE);
                        }else {
                            NewestLocalEventUtils.saveOrUpdateNewestMsg(EnumNewestType.WORK_NOTICE.name(), resInfo.optString("contend"));
                        }

                    } else {
                        // A non-zero state leaves the list untouched and shows the server's
                        // stateInfo text.
                        String stateInfo = jsonObject.optString("stateInfo");
                        ToastTools.show(stateInfo);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged; the list and the
                    // newest-events store stay unchanged.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Marks one notice read on the server. ivIsRead is the marker view of the row that was tapped,
     * captured when the click happened.
     */
    private void changeReadStatus(final ImageView ivIsRead,Integer id, final	int position) {

        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("workNoticeId",id+"");

        HttpManager.getInstance().post(UrlConstants.WORK_NOTICE_ISREAD, hashMap, new BaseCallBack<MallBaseData>() {
            @Override
            public void onFailure(int code, Exception e) {

            }

            @Override
            public void onSuccess(MallBaseData mallBaseData) {
                // Only a reply with state 0 changes anything: the marker is hidden and the first
                // notice in the list with the same id gets readStatus 1, so a later bind of that
                // row keeps it hidden. Failures are ignored, and the notice stays unread.
                if (mallBaseData.getState() == 0) {
                    ivIsRead.setVisibility(View.GONE);
                    for (WorkNotice notice : list) {
                        if (id.equals(notice.getId())) {
                            notice.setReadStatus(1);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * workStatus 3 marks the notice as the user's own log. Status 3 sends TYPE "Type_MYLOG" and
     * LOGID_OR_COMMID 1; any other status sends "Type_THEIRLOG" and 0.
     */
    private void jump2LogPage(Integer workId, Integer workStatus){
        Intent intent = new Intent(context, DailyDetailActivity.class);
        intent.putExtra("TYPE", workStatus == 3 ? "Type_MYLOG" : "Type_THEIRLOG");
        intent.putExtra("ID",  workId);
        intent.putExtra("LOGID_OR_COMMID", workStatus == 3 ? 1 : 0);
        context.startActivity(intent);
    }

    /**
     * The location client stays alive between jumpToPunch and the first location callback, which
     * destroys it and sets this field back to null.
     */
    private AMapLocationClient aMapLocationClient;
    /**
     * 跳转到打卡界面
     */
    private void jumpToPunch(){
        // A client left over from an earlier tap is unregistered and destroyed first, so only one
        // request can report back to the shared listener.
        if (aMapLocationClient != null) {
            aMapLocationClient.unRegisterLocationListener(mLocationListener);
            aMapLocationClient.onDestroy();
        }
        // The cast requires the adapter to have been built with an Activity context; any other
        // Context throws here.
        aMapLocationClient = OaLocationUtils.initLoacation((Activity) context, mLocationListener);
    }


    /**
     * Sends the fixed coordinates as strings to fetch the team rule. A network failure is silent,
     * so the punch flow simply stops.
     */
    private void getLocationFromNet(AMapLocation aMapLocation) {
        String url = MyApplication.OA_HOST + "/team_rule/get.do";
        Map<String, String> map = new HashMap<>();
        map.put("clockLongitude", "" + aMapLocation.getLongitude());
        map.put("clockLatitude", "" + aMapLocation.getLatitude());

        HttpManager.getInstance().post(url, map, new BaseCallBack<PunchStartReceiveEntity>() {

            @Override
            public void onFailure(int code, Exception e) {

            }

            @Override
            public void onSuccess(PunchStartReceiveEntity receiveEntity) {

                // A non-zero state shows the server's stateInfo and opens no screen.
                if (receiveEntity.getState() != 0) {
                    ToastTools.show(context,receiveEntity.getStateInfo());
                    return;
                }
                onReceiveClickRule(receiveEntity);

            }
        });

    }

    /* 定位监听*/
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Handles the first location result and then shuts the client down, so each punch tap
        // yields exactly one lookup.
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            // Stopping updates first keeps further fixes from reaching this listener.
            aMapLocationClient.stopLocation();

            // A null result shows nothing and skips the lookup; a non-zero error code shows a
            // location-permission hint.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //解析定位结果
                    getLocationFromNet(aMapLocation);

                    Log.e("location", aMapLocation.toStr());

                } else {
                    ToastTools.show(context,"定位失败！请检查定位权限。");
                }
            }

            // Cleanup runs on every path, and nulling the field lets the next jumpToPunch start a
            // new client without tearing down a destroyed one.
            aMapLocationClient.unRegisterLocationListener(mLocationListener);
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
    };

    /**
     * Chooses the punch screen from the server's rule reply. Status 3 means every punch is already
     * done and opens the completed screen. A work day or a day with overtime opens the normal
     * punch screen without extras. Any other day opens the weekend screen. The completed and
     * weekend screens receive startInfoEntity.
     */
    private void onReceiveClickRule(PunchStartReceiveEntity receiveEntity) {

        //状态 3：全部打卡
        if (receiveEntity == null) return;

        PunchStartResEntity startInfoEntity = receiveEntity.getResInfo();
        startInfoEntity.getNowDate();  //当前服务器日期
        startInfoEntity.getTeamRule().getClockStartTime();  //规则上班时间
        Intent intent;

        if (receiveEntity.getResInfo().getStatus() == 3) {
            //全部打卡
            intent = new Intent(context, PunchCompleteActivity.class);
            intent.putExtra("startInfoEntity", startInfoEntity);
        } else if (receiveEntity.getResInfo().isWorkDay() || receiveEntity.getResInfo().isHaveOverTime()) {
            //跳转正常打卡
            intent = new Intent(context, PunchActivity.class);
        } else {
            //周末打卡
            intent = new Intent(context, PunchWeekendActivity.class);
            intent.putExtra("startInfoEntity", startInfoEntity);
        }
        context.startActivity(intent);
    }

    /**
     * Fetches the approval record by application id and work type before opening its detail
     * screen. Both callbacks hide the progress dialog that onClick shows after this call returns.
     */
    private void jump2ExaminePage(final int workType, final int workStatus, final int workId){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("applicationId",workId +"");
        hashMap.put("type",workType +"");

        HttpManager.getInstance().post(UrlConstants.GET_EXAMINEINFO, hashMap, new BaseCallBack<ExamineInfoEntity>() {
            @Override
            public void onFailure(int code, Exception e) {
                if(progrssDialog != null){
                    progrssDialog.hideCustomProgressDialog();
                }
                ToastTools.show(context);
            }

            @Override
            public void onSuccess(ExamineInfoEntity examineInfoEntity) {
                if(progrssDialog != null){
                    progrssDialog.hideCustomProgressDialog();
                }
                // State 0 opens the detail screen and state 1 shows the server message; any other
                // state does nothing beyond hiding the dialog.
                if (examineInfoEntity.getState() == 0) {

                    ExamineInfo examineInfo = examineInfoEntity.getResInfo().getExamineInfo();

                    int type;
                    int classify;
                    // workStatus 0, a pending notice, opens the approval page (type 1) with a
                    // classify value read from the approver list. Any other status opens the plain
                    // detail page (type 0) and passes workStatus as classify, e.g. status 2 gives
                    // type 0 and classify 2.
                    if(workStatus == 0){
                        //type为0表示详情界面，1为审批页面
                        type = 1;
                        classify = getExamineState(examineInfo);
                    }else {
                        type = 0;
                        classify = workStatus;
                    }

                    Intent intent = new Intent(context, ExamineDetailActivity.class);
                    //所要跳转的详情页面中区分是審批界面还是详情界面
                    intent.putExtra("examineInfo", examineInfo);
                    intent.putExtra("type", type);
                    intent.putExtra("classify", classify);    //classfiy为0:代表待审批、1:代表已审批，2:已否绝
                    context.startActivity(intent);
                }
                if (examineInfoEntity.getState() == 1) {
                    Toast.makeText(context, examineInfoEntity.getStateInfo(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Finds the current OA user among the approvers and reports their decision. For a matching
     * approver, approvalState 1 returns 1 and any other state returns 2. If no approver matches,
     * or the list is empty, the result is 0. The first match wins.
     */
    private int getExamineState(ExamineInfo examineInfo){

        List<ExamineInfo.ApproverVo> approverVos = examineInfo.getApproverVos();

        for (ExamineInfo.ApproverVo approverVo : approverVos) {
            if (approverVo.getOaId() == NewApplication.instance.getOaUser().getId()) {
                if (approverVo.getApprovalState() == 1) {
                    return 1;
                } else {
                    return 2;
                }
            }
        }
        return 0;
    }


    /**
     * These fields are filled by ButterKnife.bind in the constructor and are package-private so
     * the binding class can assign them.
     */
    public class WorkNoticeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.iv_line)
        View ivLine;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.iv_isRead)
        ImageView ivIsRead;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;

        public WorkNoticeHolder(View itemView) {
            super(itemView);
            // Binds every annotated field to its view inside this row; a missing id fails here,
            // when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void itemClick(int position);
    }


}
