/*
 * Binds a list of CircleSubjectVo topics to recyclable rows and runs the requests those rows
 * trigger. Each row shows the author's avatar and name, the time, title, text, an image grid, a
 * like count and like/collect/share controls. Like, collect, cancel-collect and delete are sent as
 * xUtils HTTP posts, and Gson parses each reply into TradeBase, where state 0 means success; on
 * success the shared topic object is changed in place and the affected views are redrawn. Two
 * popups hang off the adapter: a centered edit/delete dialog that dims the activity window, and
 * one inline action bar (pupView) that moves between rows and keeps the subject it shows in its
 * tag. The context is cast to Activity in the constructor and elsewhere, and setListView makes
 * scrolling or touching the list close the inline bar.
 */
package com.belviro.android.tradecircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.PictureViewerUtils;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.activity.CreateTopicActivity;
import com.belviro.android.tradecircle.activity.ExhibitionActivity;
import com.belviro.android.tradecircle.activity.OthersHomeActivity;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.myArea.CircleSubjectVo;
import com.belviro.android.tradecircle.fragment.CircleHomeFragment;
import com.belviro.android.tradecircle.utils.GoInsideCIrcleUtils;
import com.belviro.android.tradecircle.utils.TradeDateUtils;
import com.belviro.android.tradecircle.view.ImageNineGridLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 话题列表适配器
 *
 */
public class TopicLvAdapter extends BaseAdapter {

    /**
     * Cast to Activity for the window, inflater, menu inflater and startActivityForResult, so it
     * must be an Activity.
     */
    private Context context;
    /**
     * Stored without copying; getCount, getItem and getView read it directly and deleteTopic
     * removes from it, so the caller's list changes too.
     */
    private List<CircleSubjectVo> topicList;
    //显示图片选项

    public  ImageOptions imageOptions = new ImageOptions.Builder()
            .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
            .setCircular(true)
            .build();
    /**
     * Edit/delete dialog shown centered over the window by showPop; its dismiss listener restores
     * full window alpha.
     */
    private PopupWindow popupWindow;
    /**
     * The activity window's attribute object; showPop lowers its alpha to 0.8 to dim the screen
     * and the dismiss listener sets it back to 1.
     */
    private WindowManager.LayoutParams params;
    private Window window;
    /**
     * One listener for both the edit and delete entries; it acts on whatever subject the last
     * showPop call set.
     */
    private OperateClickListener operateClickListener;
    private TextView tvEdit;
    private TextView tvDelete;
    private PopupWindow positionPupWindow;
    /**
     * 0, the default, hides each row's operate icon in getView; 1 keeps the icon but hides the
     * edit entry of the dialog.
     */
    private int operate;//操作标记
    /**
     * Only affects position 0; every other row always shows its divider.
     */
    private boolean showFirstLine = true;//是否显示第一个item的上分割线
    /**
     * Defaults to false, so the circle name stays hidden until setHasCircleName(true) is called.
     */
    private boolean hasCircleName;//是否显示圈子名称
    private CircleHomeFragment circleHomeFragment;
    /**
     * Row container that holds, or last held, the shared pupView; it is null until the first bar
     * is opened, which is why the removal loops check it first.
     */
    private RelativeLayout rlPupContainer;
    /**
     * One action bar instance shared by all rows; its tag is the CircleSubjectVo it was last bound
     * to, and the like and collect callbacks compare against it.
     */
    private View pupView;

    public TopicLvAdapter(Context context, List<CircleSubjectVo> topicList) {
        this.context = context;
        this.topicList = topicList;
        // Both popups are built up front, so tvEdit exists before setOperate can hide it and
        // pupView exists before any row or request callback reads it.
        initPopupWindow();
        initPopWindow();
    }

    /**
     * 设置是否显示最上面的一条线
     */
    public void setShowFirstLine(boolean showFirstLine) {
        this.showFirstLine = showFirstLine;
    }

    /**
     * Installs two listeners that close the inline bar whenever the list's scroll state changes or
     * the list receives a touch.
     */
    public void setListView(ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires on each change between idle, touch-scroll and fling, so the bar does not
                // stay attached to a row that scrolls away and gets recycled.
                removePupView();

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removePupView();
                // Returning false leaves the event unconsumed, so the list still scrolls and
                // handles clicks as normal.
                return false;
            }
        });
    }

    /**
     * Detaches pupView from the container holding it, without animation; if the bar was never
     * added, nothing changes.
     */
    private void removePupView() {
        if (rlPupContainer != null) {
            for (int i = 0; i < rlPupContainer.getChildCount(); i++) {
                View view = rlPupContainer.getChildAt(i);
                if (pupView.equals(view)) {
                    rlPupContainer.removeView(pupView);
                }
            }
        }
    }

    /**
     * Builds the edit/delete dialog from circle_topic_opreate_pup and wires both entries to
     * operateClickListener.
     */
    public void initPopupWindow() {
        // 获取程序窗口window对象
        params = ((Activity)context).getWindow().getAttributes();
        window = ((Activity)context).getWindow();
        operateClickListener = new OperateClickListener();
        View pup = LayoutInflater.from(context).inflate(R.layout.circle_topic_opreate_pup, null, false);
        tvEdit = (TextView) pup.findViewById(R.id.tv_edit);
        tvDelete = (TextView) pup.findViewById(R.id.tv_delete);
        tvEdit.setOnClickListener(operateClickListener);
        tvDelete.setOnClickListener(operateClickListener);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes input focus while it is open.
        popupWindow.setFocusable(true);
        popupWindow.setContentView(pup);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Restores full window opacity however the popup closes, whether from an entry click or a
        // dismissal from outside.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                params.alpha = 1f;
                window.setAttributes(params);
            }
        });
    }

    /**
     * Stores the subject in the listener before showing, so edit or delete acts on the row that
     * opened the dialog; the window stays at 80% opacity until dismissal. Example: opening from
     * row 3 stores that row's subject, and tapping delete then removes that subject.
     */
    public void showPop(final View parent, CircleSubjectVo circle) {
        operateClickListener.setCircleSubjectVo(circle);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        params.alpha = 0.8f;
        window.setAttributes(params);
    }

    //初始化点赞收藏分享pup
    public void initPopWindow(){
        // Inflated once; addPupView later attaches this same view to row containers.
        pupView = ((Activity)context).getLayoutInflater()
                .inflate(R.layout.circle_topic_opreate_pup2,null);
        positionPupWindow = new PopupWindow(pupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        positionPupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        positionPupWindow.setBackgroundDrawable(new BitmapDrawable());
        positionPupWindow.setFocusable(true);
    }

    //在分享按钮处弹出菜单
    public void showPositionPup(View parent,CircleSubjectVo subject){
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Anchors a PopupMenu at the share button and fills it from the menu_chat resource.
        PopupMenu popupMenu = new PopupMenu(context,parent);
            ((Activity) context).getMenuInflater().inflate(R.menu.menu_chat,popupMenu.getMenu());
        popupMenu.show();
    }

    /**
     * 标记用于查看的时候判断是否需要操作编辑，删除item的按钮
     * @param operate 0.不显示操作按钮 1.不显示编辑
     */
    public void setOperate(int operate) {
        this.operate = operate;
        // Once 1 is set, the edit entry stays hidden for the adapter's lifetime; a later call with
        // another value does not show it again.
        if (operate == 1) {
            tvEdit.setVisibility(View.GONE);
        }
    }

    /**
     * 是否要显示圈子那行文字
     */
    public void setHasCircleName(boolean hasCircleName){
        this.hasCircleName = hasCircleName;
    }

    /**
     * 持有fragment
     */
    public void setFragment(CircleHomeFragment circleHomeFragment){
        this.circleHomeFragment = circleHomeFragment;
    }

    //点赞
    public void likeTopic(final CircleSubjectVo subjectVo){
        // Posts a like for this subject: SSOID goes in the query string, and the subject id and
        // the type SUBJECT go in the form body.
        String url = MyApplication.EXHIBATION_HOST+"/phone/like/like.do";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        requestParams.addBodyParameter("markid",""+subjectVo.getId());
        requestParams.addBodyParameter("liketype","SUBJECT");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                TradeBase tradeBase = gson.fromJson(result, TradeBase.class);
                // On state 0 the subject is marked liked and its count grows by one, for example 4
                // becomes 5; each success adds one, even if the subject was already liked.
                if (tradeBase.getState() == 0) {
                    subjectVo.setLike(true);
                    int likeCount = subjectVo.getLikeCount();
                    subjectVo.setLikeCount(likeCount +1);
                    // The row's own count text is not redrawn here and picks up the new count on
                    // its next getView; only the shared bar is refreshed, and only if its tag is
                    // this subject.
                    CircleSubjectVo shown = (CircleSubjectVo) pupView.getTag();
                    if (shown != null && shown.getId().equals(subjectVo.getId())) resetPupView(subjectVo);
                } else {
                    // Any non-zero state shows the server's message.
                    ToastTools.show(context, tradeBase.getStateInfo());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastTools.show(context, "网络异常，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //取消收藏
    public void cancelTopic(final CircleSubjectVo subjectVo){
        // Asks the server to drop this subject from the user's collection, with the same SSOID
        // query parameter as the other requests.
        String url = MyApplication.EXHIBATION_HOST+"/phone/sujbectCollect/cancelCollect.do";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        requestParams.addBodyParameter("subjectid",""+subjectVo.getId());
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                TradeBase tradeBase = gson.fromJson(result, TradeBase.class);
                if (tradeBase.getState() == 0) {
                    ToastTools.show(context, "已取消收藏成功");
                    subjectVo.setCollect(false);
                    // notifyDataSetChanged rebinds the visible rows, so this row's collect icon
                    // switches back to the unselected image; the inline bar is not refreshed here.
                    notifyDataSetChanged();
                } else {
                    ToastTools.show(context, tradeBase.getStateInfo());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures only go to the stack trace log; no message is shown to the user.
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //收藏
    public void collectTopic(final CircleSubjectVo subjectVo){
        // Adds this subject to the user's collection, with the subject id sent as subjectid.
        String url = MyApplication.EXHIBATION_HOST+"/phone/sujbectCollect/collect.do";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        requestParams.addBodyParameter("subjectid",""+subjectVo.getId());
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                TradeBase tradeBase = gson.fromJson(result, TradeBase.class);
                if (tradeBase.getState() == 0) {
                    subjectVo.setCollect(true);
                    ToastTools.show(context, "收藏成功");
                    // Only the shared bar is refreshed, when it shows this subject. The row's own
                    // icon updates the next time getView runs for it.
                    CircleSubjectVo shown = (CircleSubjectVo) pupView.getTag();
                    if (shown != null && shown.getId().equals(subjectVo.getId())) resetPupView(subjectVo);
                } else {
                    ToastTools.show(context, tradeBase.getStateInfo());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastTools.show(context, "网络异常，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public int getCount() {
        // One row per subject; an empty list shows no rows.
        return topicList.size();
    }

    @Override
    public Object getItem(int position) {
        return topicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Each listener below captures this subject, so they are set again on every bind;
        // otherwise a recycled row would act on an earlier subject.
        final CircleSubjectVo subjectVo = topicList.get(position);
        // Child views are looked up once per inflated row and cached in a ViewHolder kept as the
        // row's tag; recycled rows reuse it.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.trade_topic_item, parent, false);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.lyCollect = (LinearLayout) convertView.findViewById(R.id.ly_collect);
            holder.lyLike = (LinearLayout) convertView.findViewById(R.id.ly_like);
            holder.ivLike = (ImageView) convertView.findViewById(R.id.iv_like);
            holder.ivCollect = (ImageView) convertView.findViewById(R.id.iv_collect);
            holder.lyShare = (LinearLayout)convertView.findViewById(R.id.ly_share);
            holder.tvLikeCount = (TextView) convertView.findViewById(R.id.tv_like_count);
            holder.ivTopicOpreate = (ImageView) convertView.findViewById(R.id.iv_topic_operate);
            holder.tvCircleName = (TextView) convertView.findViewById(R.id.tv_circle_name);
            holder.rlPupContainer = (RelativeLayout) convertView.findViewById(R.id.rl_pup_container);
            holder.ivShowPup = (ImageView) convertView.findViewById(R.id.iv_showPup);
            holder.lyShowPup = (LinearLayout) convertView.findViewById(R.id.ly_show_pup);
            holder.viewLine = convertView.findViewById(R.id.view_line);
            holder.ivNineImg = (ImageNineGridLayout) convertView.findViewById(R.id.iv_ngrid_layout);

            // The grid is configured once per inflated row, since these settings do not depend on
            // the subject.
            holder.ivNineImg.setIsShowAll(false);
            holder.ivNineImg.setCanClick(true);
            holder.ivNineImg.setSpacing(10);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //显示是否显示头部分割线
        if(position == 0){
            if(showFirstLine) {
                holder.viewLine.setVisibility(View.VISIBLE);
            }else {
                holder.viewLine.setVisibility(View.GONE);
            }
        }else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        String picStr = "";
        // The avatar URL is the login host plus the user's head picture path; without a user
        // object no path is appended.
        if(subjectVo.getUser() != null) {
            picStr = MyApplication.LOGIN_HOST + subjectVo.getUser().getHeadpic();

        }
        Log.d("tag", "getView: "+picStr);
        x.image().bind(holder.ivHead,picStr,imageOptions);
        String name = subjectVo.getUsername();
        // The name falls back to getUsername when no user object is attached; when one is
        // attached, its nickname is used.
        if(subjectVo.getUser()!=null) {
            name = subjectVo.getUser().getNickname();
        }
        holder.tvName.setText(name);
        holder.tvTitle.setText(subjectVo.getTitle());
        String timeStr = TradeDateUtils.longToStr(subjectVo.getCreatetime());
        holder.tvTime.setText(timeStr);
        // Empty or null content hides the text view; the text is still set below, so a recycled
        // row does not keep old content.
        if (TextUtils.isEmpty(subjectVo.getContend())) {
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
        }

        holder.tvContent.setText(subjectVo.getContend());

        holder.tvLikeCount.setText(""+subjectVo.getLikeCount());

        //圈子名称显示
        holder.tvCircleName.setText(subjectVo.getCircleName());
        // Tapping the circle name opens that circle by its id.
        holder.tvCircleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GoInsideCIrcleUtils(context).goCircleDetail(subjectVo.getCircleid());
            }
        });
        // Visibility follows the adapter-wide flag, not the subject.
        if(hasCircleName){
            holder.tvCircleName.setVisibility(View.VISIBLE);
        }else {
            holder.tvCircleName.setVisibility(View.GONE);
        }

        //是否点赞收藏显示
        if(subjectVo.isLike()){
            holder.ivLike.setImageResource(R.mipmap.trade_like_selected);
        }else {
            holder.ivLike.setImageResource(R.mipmap.trade_like);
        }

        if(subjectVo.isCollect()) {
            holder.ivCollect.setImageResource(R.mipmap.trade_collect_selected);
        }else {
            holder.ivCollect.setImageResource(R.mipmap.trade_collect);
        }

        //收藏监听
        holder.lyCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle: the current collect flag chooses between the cancel request
                // and the collect request.
                if(subjectVo.isCollect()){
                    cancelTopic(subjectVo);
                }else {
                    collectTopic(subjectVo);
                }
            }
        });

        //点赞监听
        holder.lyLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeTopic(subjectVo);
            }
        });

        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged out, or logged in as someone else, the author's home opens with
                // userName; only when the current user's name equals the author's username does
                // ExhibitionActivity open with pageNum 2.
                if(!NewApplication.instance.isLogin()){
                    Intent intent = new Intent(context,OthersHomeActivity.class);
                    intent.putExtra("userName", subjectVo.getUsername());
                    context.startActivity(intent);
                }else {
                    if(NewApplication.instance.getCurrentUser().getName().equals(subjectVo.getUsername())){
                        Intent intent = new Intent(context,ExhibitionActivity.class);
                        intent.putExtra("pageNum", 2);
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context,OthersHomeActivity.class);
                        intent.putExtra("userName", subjectVo.getUsername());
                        context.startActivity(intent);
                    }
                }
            }
        });

        holder.lyShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPositionPup(holder.lyShare,subjectVo);
            }
        });



        // Only hides; nothing here shows the icon again, so with operate 0 it stays hidden on
        // every row.
        if(operate == 0){
            holder.ivTopicOpreate.setVisibility(View.GONE);
        }
        holder.ivTopicOpreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(holder.ivTopicOpreate,subjectVo);
            }
        });

        holder.ivNineImg.setUrlList(subjectVo.getImages());
        // An image tap wraps each URL in a PhotoEntity and opens the viewer at the tapped index i,
        // over the grid view.
        holder.ivNineImg.setClickNineLayoutImage(new ImageNineGridLayout.clickNineLayoutImage() {
            @Override
            public void clickImage(int i,List<String> urlList) {
                PictureViewerUtils pictureViewerUtils = new PictureViewerUtils(context);
                List<PhotoEntity> list = new ArrayList<>();
                for(String url : urlList){
                    list.add(new PhotoEntity(url));
                }
                pictureViewerUtils.showPv(i,list, holder.ivNineImg);
            }
        });

        // Toggles the inline action bar for this row; addPupView decides between opening, moving
        // and closing it.
        holder.lyShowPup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPupView(holder.rlPupContainer,subjectVo);
            }
        });

        return convertView;
    }

    /**
     * Binds the shared bar to one subject: collect and like icons from its flags, the like count
     * as text, a fixed unselected share icon, and click handlers that call collectTopic and
     * likeTopic for this subject.
     */
    private void resetPupView(CircleSubjectVo subjectVo){
        LinearLayout lyCollect = (LinearLayout) pupView.findViewById(R.id.ly_collect);
        LinearLayout lyLike = (LinearLayout) pupView.findViewById(R.id.ly_like);
        LinearLayout lyShare = (LinearLayout)pupView.findViewById(R.id.ly_share);
        ImageView ivCollect = (ImageView) pupView.findViewById(R.id.iv_collect);
        ImageView ivLike = (ImageView) pupView.findViewById(R.id.iv_like);
        TextView tvLike = (TextView) pupView.findViewById(R.id.tv_like);
        ImageView ivShare = (ImageView) pupView.findViewById(R.id.iv_share);

        if(subjectVo.isCollect()) {
            ivCollect.setImageResource(R.mipmap.topic_has_collect);
        }else {
            ivCollect.setImageResource(R.mipmap.topic_no_collect);
        }

        if(subjectVo.isLike()){
            ivLike.setImageResource(R.mipmap.topic_has_like);
        }else {
            ivLike.setImageResource(R.mipmap.topic_no_like);
        }

        tvLike.setText(""+subjectVo.getLikeCount());

        ivShare.setImageResource(R.mipmap.topic_no_share);

        // The bar's collect button always calls collectTopic, whatever the current collect flag
        // is.
        lyCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectTopic(subjectVo);
            }
        });

        lyLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeTopic(subjectVo);
            }
        });

        lyShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    //去除当前弹窗
    private void clickRemovePupView(boolean isSameItem) {
        //若不是打开同一个pup
        if (!isSameItem) {
            // When the bar belongs to another row, it is removed at once so it can be attached to
            // the new row immediately.
            rlPupContainer.removeView(pupView);
            return;
        }

        // Scales the width from 1 to 0 while the height stays the same, pivoting on the view's
        // right edge, so over 150 ms the bar collapses toward the button on its right.
        ScaleAnimation sHide = new ScaleAnimation(1,0,1,1, Animation.RELATIVE_TO_SELF,1.0f, Animation.ABSOLUTE,1.0f);
        sHide.setDuration(150);

        //先加速后减速
        sHide.setInterpolator(new AccelerateDecelerateInterpolator());

        sHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal waits for the end of the animation, so the view stays in the container
                // for those 150 ms.
                rlPupContainer.removeView(pupView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        pupView.startAnimation(sHide);
    }

    //展现该item的弹窗
    private void addPupView(final RelativeLayout container,final CircleSubjectVo subjectVo){

        // pupView can have only one parent, so it must leave its previous container before it is
        // attached to this row; a click on the row it already shows collapses it and stops, which
        // makes the button a toggle.
        if (rlPupContainer != null){
            for (int i = 0; i < rlPupContainer.getChildCount(); i++){
                View view = rlPupContainer.getChildAt(i);
                if (pupView.equals(view)) {
                    CircleSubjectVo subjectTag = (CircleSubjectVo) pupView.getTag();
                    // Example: the bar shows subject A in row 1. Tapping row 1 again makes
                    // isSameItem true and the bar closes. Tapping row 2 makes it false, so the bar
                    // is removed at once and reopened for row 2's subject.
                    boolean isSameItem = subjectTag != null && subjectTag.getId() == subjectVo.getId();
                    clickRemovePupView(isSameItem);
                    if(isSameItem)return;
                }
            }
        }
        // The bar is rebound before it is attached, so it never shows the previous subject's
        // icons.
        resetPupView(subjectVo);

        rlPupContainer = container;

        // Mirror of the hide animation: the width grows from 0 to 1, anchored on the right edge,
        // over 150 ms.
        ScaleAnimation sShow = new ScaleAnimation(0,1,1,1,Animation.RELATIVE_TO_SELF,1.0f, Animation.ABSOLUTE,1.0f);
        sShow.setDuration(150);
        sShow.setInterpolator(new AccelerateDecelerateInterpolator());

        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Placed to the left of the row's show button, so the bar extends leftward from it.
        params.addRule(RelativeLayout.LEFT_OF, R.id.ly_show_pup);

        // The tag set here is what addPupView, likeTopic and collectTopic later read to learn
        // which subject the bar shows.
        pupView.setTag(subjectVo);

        rlPupContainer.addView(pupView,params);

        pupView.startAnimation(sShow);

    }

    /**
     * Cached child views of one trade_topic_item row.
     */
    public class ViewHolder {
        public ImageView ivHead;
        public TextView tvName;
        public TextView tvTime;
        public TextView tvTitle;
        public TextView tvContent;
        public ImageNineGridLayout ivNineImg;
        public LinearLayout lyLike;
        public ImageView ivLike;
        public LinearLayout lyCollect;
        public ImageView ivCollect;
        public LinearLayout lyShare;
        public TextView tvLikeCount;
        public ImageView ivTopicOpreate;
        public TextView tvCircleName;
        /**
         * The area of the row that hosts the inline action bar.
         */
        public RelativeLayout rlPupContainer;
        public ImageView ivShowPup;
        public LinearLayout lyShowPup;
        public View viewLine;
    }

    /**
     * Handles taps on the edit and delete entries for the subject given to setCircleSubjectVo;
     * showPop sets it before the dialog opens, so onClick relies on that order.
     */
    public class OperateClickListener implements View.OnClickListener{

        private CircleSubjectVo circleSubjectVo;

        @Override
        public void onClick(View v) {
            // The dialog is closed first, which also restores window opacity through its dismiss
            // listener.
            popupWindow.dismiss();
            int id = v.getId();
            if (id == R.id.tv_edit) {
                editTopic();
            } else if (id == R.id.tv_delete) {
                deleteTopic();
            }
        }

        /**
         * 删除话题
         */
        private void deleteTopic() {
            // Sends the id as a one-element JSON string array; for example, id 42 gives ["42"] in
            // subjectIds.
            final Gson gson = new Gson();
            List<String> list = new ArrayList<>();
            list.add(circleSubjectVo.getId()+"");
            String topicNames = gson.toJson(list);
            String url = MyApplication.EXHIBATION_HOST + "/phone/circleSubject/remove.do";
            RequestParams params = new RequestParams(url);
            params.addQueryStringParameter("wd", "xUtils");
            params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
            params.addBodyParameter("subjectIds", topicNames);

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    TradeBase tradeBase = gson.fromJson(result, TradeBase.class);
                    if (tradeBase.getState() == 0) {
                        // Removes the subject from the shared list and redraws, so its row
                        // disappears without a reload.
                        topicList.remove(circleSubjectVo);
                        notifyDataSetChanged();
                    } else {
                        ToastTools.show(context, tradeBase.getStateInfo());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.i("sss","ssss");
                    ToastTools.show(context, "网络异常，删除失败");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }

        /**
         * 编辑话题
         */
        private void editTopic() {
            // Opens the topic editor in edit mode for this topic id; request code 1 returns the
            // result to the hosting activity's onActivityResult.
            Intent intent = new Intent(context, CreateTopicActivity.class);
            intent.putExtra("pageType","topicEidt");
            intent.putExtra("topicId",circleSubjectVo.getId());
            ((Activity)context).startActivityForResult(intent,1);
        }

        public void setCircleSubjectVo(CircleSubjectVo circleSubjectVo) {
            this.circleSubjectVo = circleSubjectVo;
        }
    }
}
