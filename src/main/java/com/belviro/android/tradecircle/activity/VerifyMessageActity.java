/*
 * Shows one circle's notification list in a pull-to-refresh XListView and lets the user accept or
 * reject invitations and join applications from it. List and action requests go through HttpUtils
 * as a PostEntity tagged with an int code, and each result comes back to onReceiveMsg with that
 * code. For codes 0 and 1 with an AreaMessage, onReceiveMsg replaces or extends messageList, which
 * the inner adapter reads directly. Every code from 1 to 4 also reaches callbackResult, which
 * toasts only TradeBase results. refreshState is set to 0 before each list request and back to 1
 * in onFinished, so only one pull or load-more runs at a time.
 */
package com.belviro.android.tradecircle.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.adapter.AreaMessAdapter;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.myArea.AreaMessage;
import com.belviro.android.tradecircle.entity.myArea.MessageCircle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * The activity is its own XListView listener, so onRefresh and onLoadMore below are the pull
 * gestures of lv_circles.
 */
public class VerifyMessageActity extends BaseActivity implements XListView.IXListViewListener {

    private TextView tvTop;
    private LinearLayout lyBack;

    private XListView listView;
    /**
     * Read from the launching intent in onCreate. It is 0 when the extra is absent, and it is sent
     * with every page request.
     */
    private int circleId;

    private VerifyLvAdapter verifyLvAdapter;

    private Gson gson = new Gson();

    /**
     * Posts circleId, currentPage and pageSize to getCircle.do. num comes back as the code in
     * onReceiveMsg, which for REFRESH and LOAD treats the result as an AreaMessage. Example: the
     * first refresh sends currentPage 1 and pageSize 15; a full page of 15 moves currentPage to 2,
     * so the next load-more asks for page 2.
     */
    public void getVerifyMessage(int num) {
        String url = MyApplication.EXHIBATION_HOST + "/phone/message/getCircle.do";
        // 使用xUtils3框架请求网络
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(url);

        // 传递请求参数
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("circleId", circleId + "");
        params.addBodyParameter("currentPage", currentPage + "");
        params.addBodyParameter("pageSize", pageSize + "");

        PostEntity postEntity = new PostEntity(this, num, AreaMessage.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }


    /**
     * The rows shown by VerifyLvAdapter. A REFRESH result replaces it and a LOAD result appends to
     * it, so a refresh must have filled it before any load-more arrives.
     */
    private List<MessageCircle> messageList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_list);
        listView = (XListView) findViewById(R.id.lv_circles);
        listView.setXListViewListener(this);
        circleId = getIntent().getIntExtra("circleId", 0);
        tvTop = (TextView) findViewById(R.id.top_tv);
        lyBack = (LinearLayout) findViewById(R.id.ly_back);
        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTop.setText("圈子消息");
        // Marks a request as running before the first fetch, so a pull gesture made during the
        // initial load sends nothing.
        refreshState = 0;
        refresh();
    }

    /**
     * 1 means idle and 0 means a list request is in flight. onRefresh and onLoadMore send nothing
     * while it is 0, and onFinished sets it back to 1. The first refresh from onCreate also sets
     * it to 0.
     */
    private int refreshState = 1;

    /**
     * Resets paging to page 1 and turns load-more back on before the request, because
     * getNetListInfo may have switched it off after a short last page.
     */
    private void refresh() {
        currentPage = 1;
        listView.setPullLoadEnable(true);
        getVerifyMessage(REFRESH);
    }

    @Override
    public void onReceiveMsg(Object object, int code) {

        if (code == REFRESH) {
            messageList = getNetListInfo(object);
            verifyLvAdapter = new VerifyLvAdapter();
            listView.setAdapter(verifyLvAdapter);
        }

        // code 1 is shared by page loading and accepting an invitation
        if (code == LOAD && object instanceof AreaMessage) {
            List<MessageCircle> messageCircles = getNetListInfo(object);
            messageList.addAll(messageCircles);
            if (verifyLvAdapter != null) {
                verifyLvAdapter.notifyDataSetChanged();
            } else {
                verifyLvAdapter = new VerifyLvAdapter();
                listView.setAdapter(verifyLvAdapter);
            }
        }

        // An AreaMessage page result with code 1 also reaches callbackResult, but it only acts on
        // TradeBase, so nothing is shown for it.
        if (code == 1 || code == AGREE_JOIN || code == REFUSE_JOIN || code == 4) {
            callbackResult(object);
        }
    }

    /**
     * Casts without checking, so it must only be called with an AreaMessage result. It advances
     * currentPage once per non-null page.
     */
    private List<MessageCircle> getNetListInfo(Object object) {
        AreaMessage messageEntity = (AreaMessage) object;
        List<MessageCircle> areaMessageList = messageEntity.getResInfo().getListCircle();
        // A null list leaves currentPage and load-more unchanged, so the next load-more asks for
        // the same page again.
        if (areaMessageList == null) {
            return new ArrayList<>();
        }
        currentPage++;
        // A page shorter than pageSize means the server has no more. For example, 7 items against
        // a pageSize of 15 disable load-more, while exactly 15 keep it on. An empty page is also
        // under 15.
        if (areaMessageList.size() < pageSize || areaMessageList.size() == 0) {
            listView.setPullLoadEnable(false);
        }
        return areaMessageList;
    }

    /**
     * REFRESH and LOAD tag the list requests. For the action requests, AGREE_JOIN is sent by
     * agreeApply and REFUSE_JOIN by refuseInvit, while agreeInvit uses the literal 1 and
     * refuseApply uses the literal 4.
     */
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    private static final int AGREE_JOIN = 2;
    private static final int REFUSE_JOIN = 3;

    /**
     * Accepts an invitation to circleId from processor. The result reaches onReceiveMsg as code 1,
     * where only callbackResult handles it.
     */
    public void agreeInvit(String circleId, String processor) {
        String url = MyApplication.EXHIBATION_HOST + "/phone/circleMember/acceptInvit.do";
        // 使用xUtils3框架请求网络
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(url);

        // 传递请求参数
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("circleId", circleId);
        params.addBodyParameter("processor", processor);
        PostEntity postEntity = new PostEntity(this, 1, TradeBase.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Rejects an invitation. The result comes back with code 3 and only toasts; the list is not
     * reloaded, so the row keeps its old status until the next refresh.
     */
    public void refuseInvit(String circleId, String processor) {
        String url = MyApplication.EXHIBATION_HOST + "/phone/circleMember/rejectInvite.do";
        // 使用xUtils3框架请求网络
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(url);

        // 传递请求参数
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("circleId", circleId);
        params.addBodyParameter("processor", processor);
        PostEntity postEntity = new PostEntity(this, REFUSE_JOIN, TradeBase.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Accepts a join application. The adapter passes the message's processor as applyName.
     */
    public void agreeApply(String circleId, String applyName) {
        String url = MyApplication.EXHIBATION_HOST + "/phone/circleMember/acceptApply.do";
        // 使用xUtils3框架请求网络
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(url);

        // 传递请求参数
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("circleId", circleId);
        params.addBodyParameter("applyName", applyName);
        PostEntity postEntity = new PostEntity(this, AGREE_JOIN, TradeBase.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Rejects a join application. Its code 4 has no named constant but is included in
     * onReceiveMsg's dispatch.
     */
    public void refuseApply(String circleId, String applyName) {
        String url = MyApplication.EXHIBATION_HOST + "/phone/circleMember/rejectApply.do";
        // 使用xUtils3框架请求网络
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(url);

        // 传递请求参数
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("circleId", circleId);
        params.addBodyParameter("applyName", applyName);
        PostEntity postEntity = new PostEntity(this, 4, TradeBase.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * A state of -1 goes to ToastTools.show; any other state shows the server's stateInfo text as
     * a long toast.
     */
    private void callbackResult(Object object) {
        if (object instanceof TradeBase) {
            TradeBase result = (TradeBase) object;
            if (-1 == result.getState()) {
                ToastTools.show(this);
            } else {
                Toast.makeText(this, result.getStateInfo(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Page size sent with each list request and compared against each returned page; currentPage
     * is the next page to ask for.
     */
    private int pageSize = 15;
    private int currentPage = 1;

    @Override
    public void onRefresh() {
        // Ignores the pull while a list request is running; otherwise it marks one as running and
        // reloads from page 1.
        if (refreshState != 0) {
            refreshState = 0;
            refresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Same gate as onRefresh, but it fetches currentPage and appends the result.
        if (refreshState != 0) {
            refreshState = 0;
            getVerifyMessage(LOAD);
        }
    }

    /**
     * Reads messageList directly, so the list must be non-null whenever the adapter is attached.
     */
    class VerifyLvAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messageList.size();
        }

        @Override
        public Object getItem(int position) {
            return messageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MessageCircle message = messageList.get(position);
            AreaMessAdapter.ViewHolder holder;
            // Rows are recycled. The holder is built once per inflated view and read back from the
            // tag afterwards.
            if (convertView == null) {
                convertView = LayoutInflater.from(VerifyMessageActity.this).inflate(R.layout.message_item_layout, null);
                holder = new AreaMessAdapter.ViewHolder();
                holder.areaHeadPic = (ImageView) convertView.findViewById(R.id.id_img);
                holder.areaName = (TextView) convertView.findViewById(R.id.tv1);
                holder.leftName = (TextView) convertView.findViewById(R.id.tv2);
                holder.rightText = (TextView) convertView.findViewById(R.id.tv3);
                holder.explaText = (TextView) convertView.findViewById(R.id.tv4);
                holder.agree = (Button) convertView.findViewById(R.id.bt_agree);
                holder.refuse = (Button) convertView.findViewById(R.id.bt_refuse);
                // Stores the refuse button's text from the layout so a recycled row can restore it
                // after a status branch has relabelled the button.
                holder.refuse.setTag(holder.refuse.getText());
                holder.bt = (LinearLayout) convertView.findViewById(R.id.bt);
                convertView.setTag(holder);
            } else {
                holder = (AreaMessAdapter.ViewHolder) convertView.getTag();
            }

            String url = message.getHeadpic();
            ImageOptions personalOptions = new ImageOptions.Builder().setCircular(true).build();
            // The head picture is loaded asynchronously through xUtils and cropped to a circle.
            org.xutils.x.image().bind(holder.areaHeadPic, url, personalOptions);

            holder.areaName.setText(message.getTitle());

            // The subtype checks are separate ifs. Each branch sets the visibility of all five
            // views because a recycled row still shows the previous message's layout. A subtype
            // that matches no branch keeps whatever the reused row last showed.
            if ("circle_be_kickout".equals(message.getSubtype())) {
                holder.bt.setVisibility(View.GONE);
                holder.areaName.setVisibility(View.VISIBLE);
                holder.leftName.setVisibility(View.GONE);
                holder.rightText.setVisibility(View.VISIBLE);
                holder.explaText.setVisibility(View.VISIBLE);
                holder.rightText.setText("已将你移除圈子");
                holder.explaText.setText("处理人:" + message.getPrcessornickname());
            }

            // Invitations and join applications are the only subtypes that show the button bar.
            if ("circle_invit_join".equals(message.getSubtype())) {
                holder.bt.setVisibility(View.VISIBLE);
                holder.areaName.setVisibility(View.VISIBLE);
                holder.leftName.setVisibility(View.GONE);
                holder.rightText.setVisibility(View.VISIBLE);
                holder.explaText.setVisibility(View.GONE);
                holder.rightText.setText(message.getPrcessornickname() + "　邀请你加入");
            }

            if ("circle_set_admin".equals(message.getSubtype())) {
                holder.bt.setVisibility(View.GONE);
                holder.areaName.setVisibility(View.VISIBLE);
                holder.leftName.setVisibility(View.GONE);
                holder.rightText.setVisibility(View.VISIBLE);
                holder.explaText.setVisibility(View.VISIBLE);
                holder.rightText.setText("将你设置为管理员");
                holder.explaText.setText("处理人:" + message.getPrcessornickname());
            }

            if ("circle_cancle_admin".equals(message.getSubtype())) {
                holder.bt.setVisibility(View.GONE);
                holder.areaName.setVisibility(View.VISIBLE);
                holder.leftName.setVisibility(View.GONE);
                holder.rightText.setVisibility(View.VISIBLE);
                holder.explaText.setVisibility(View.VISIBLE);
                holder.rightText.setText("已取消你的管理员身份");
                holder.explaText.setText("处理人:" + message.getPrcessornickname());
            }

            if ("circle_dismiss".equals(message.getSubtype())) {
                holder.bt.setVisibility(View.GONE);
                holder.areaName.setVisibility(View.VISIBLE);
                holder.leftName.setVisibility(View.GONE);
                holder.rightText.setVisibility(View.VISIBLE);
                holder.explaText.setVisibility(View.GONE);
                holder.rightText.setText("圈子已被解散");
            }

            if ("circle_has_join".equals(message.getSubtype())) {
                holder.bt.setVisibility(View.GONE);
                holder.areaName.setVisibility(View.VISIBLE);
                holder.leftName.setVisibility(View.GONE);
                holder.rightText.setVisibility(View.VISIBLE);
                holder.explaText.setVisibility(View.GONE);
                holder.rightText.setText(message.getPrcessornickname() + "　已加入");
            }

            if ("circle_accept_has_join".equals(message.getSubtype())) {
                holder.bt.setVisibility(View.GONE);
                holder.areaName.setVisibility(View.VISIBLE);
                holder.leftName.setVisibility(View.GONE);
                holder.rightText.setVisibility(View.VISIBLE);
                holder.explaText.setVisibility(View.VISIBLE);
                holder.rightText.setText(message.getContend());
                holder.explaText.setText("处理人:" + message.getPrcessornickname());
            }

            if ("circle_apply_join".equals(message.getSubtype())) {
                holder.bt.setVisibility(View.VISIBLE);
                holder.areaName.setVisibility(View.VISIBLE);
                holder.leftName.setVisibility(View.GONE);
                holder.rightText.setVisibility(View.VISIBLE);
                holder.explaText.setVisibility(View.VISIBLE);
                holder.rightText.setText(message.getPrcessornickname() + "　申请加入");
                holder.explaText.setText(message.getContend());
            }

            if ("circle_be_deactivate".equals(message.getSubtype())) {
                holder.bt.setVisibility(View.GONE);
                holder.areaName.setVisibility(View.VISIBLE);
                holder.leftName.setVisibility(View.GONE);
                holder.rightText.setVisibility(View.VISIBLE);
                holder.explaText.setVisibility(View.GONE);
                holder.rightText.setText(message.getContend());
            }

            if ("circle_be_reject".equals(message.getSubtype())) {
                holder.bt.setVisibility(View.GONE);
                holder.areaName.setVisibility(View.VISIBLE);
                holder.leftName.setVisibility(View.GONE);
                holder.rightText.setVisibility(View.VISIBLE);
                holder.explaText.setVisibility(View.VISIBLE);
                holder.rightText.setText("拒绝我加入");
                holder.explaText.setText("处理人:" + message.getPrcessornickname());
            }
            // This is the only branch that shows leftName, filled with the processor's nickname.
            if ("circle_subject_be_delete".equals(message.getSubtype())) {
                holder.bt.setVisibility(View.GONE);
                holder.areaName.setVisibility(View.VISIBLE);
                holder.leftName.setVisibility(View.VISIBLE);
                holder.rightText.setVisibility(View.VISIBLE);
                holder.explaText.setVisibility(View.VISIBLE);
                holder.leftName.setText(message.getPrcessornickname());
                holder.rightText.setText("申请加入");
                holder.explaText.setText("验证:" + message.getContend());
            }

            // Statuses are checked only when non-null. With a null status, the agree and refuse
            // buttons keep their earlier visibility and text.
            if (message.getStatus() != null) {
                if (message.getStatus().equals(MessageCircle.STATUS_NO_PROCESS)) {
                    holder.agree.setVisibility(View.VISIBLE);
                    holder.refuse.setVisibility(View.VISIBLE);
                    holder.refuse.setText((CharSequence) holder.refuse.getTag());
                }

                // Once handled, the agree button is hidden and the refuse button stays visible
                // only as a result label.
                if (message.getStatus().equals(MessageCircle.STATUS_REJECT)) {
                    holder.agree.setVisibility(View.GONE);
                    holder.refuse.setVisibility(View.VISIBLE);
                    holder.refuse.setText("已拒绝");
                }

                if (message.getStatus().equals(MessageCircle.STATUS_ACCEPT)) {
                    holder.agree.setVisibility(View.GONE);
                    holder.refuse.setVisibility(View.VISIBLE);
                    holder.refuse.setText("已同意");
                }
            }

            // Listeners are set on every bind so a recycled row acts on its current message. Other
            // subtypes send nothing.
            holder.agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("circle_invit_join".equals(message.getSubtype())) {
                        agreeInvit(message.getCircleid() + "", message.getPrcessor());
                    } else if ("circle_apply_join".equals(message.getSubtype())) {
                        agreeApply(message.getCircleid() + "", message.getPrcessor());
                    }
                }
            });

            holder.refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("", "");
                    // Only an unprocessed message sends a request, so a click on the "已拒绝" or
                    // "已同意" label does nothing.
                    if (message.getStatus() != null && message.getStatus().equals(MessageCircle.STATUS_NO_PROCESS)) {
                        if ("circle_invit_join".equals(message.getSubtype())) {
                            refuseInvit(message.getCircleid() + "", message.getPrcessor());
                        } else if ("circle_apply_join".equals(message.getSubtype())) {
                            refuseApply(message.getCircleid() + "", message.getPrcessor());
                        }
                    }
                }
            });
            return convertView;
        }
    }

    class ViewHolder1 {
        public ImageView ivHead;
        public TextView tvCircleName;
        public TextView tvMessage;
        public TextView tvDoneMessage;
        public TextView tvVerifyMessage;
        public TextView tvAgree;
        public TextView tvRefuse;
    }

    /**
     * Field layout matches the AreaMessAdapter.ViewHolder the adapter actually uses.
     */
    public static class ViewHolder {
        public ImageView areaHeadPic;
        public TextView areaName;
        public TextView leftName;
        public TextView rightText;
        public TextView explaText;
        public Button agree;
        public Button refuse;
        public LinearLayout bt;
    }

    public final static int LOADING = 0;
    public final static int START = 1;

    @Override
    public void onFinished() {
        listView.stopLoadMore();
        listView.stopRefresh();
        refreshState = 1;//刷新状态设置
    }
}
