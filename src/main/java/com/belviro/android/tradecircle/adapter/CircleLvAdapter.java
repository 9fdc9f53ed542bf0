/*
 * Fills a list view with one row per circle from the List<CircleVo> passed to the constructor,
 * which the adapter keeps and changes in place rather than copying. getView binds each recycled
 * row through a ViewHolder, marks the current search term in red in the name and introduction via
 * setBuilderColor, and wires the join and follow buttons. Join first checks login, then
 * getPermission asks the server for the join rules and opens RequestAddCircleActivity. Follow and
 * unfollow post to the server and, on a zero state, update the CircleVo or drop it from the list
 * before calling notifyDataSetChanged. setSearchVal and setShowFirstLine take effect only on the
 * next render, so callers refresh the list after changing them.
 */
package com.belviro.android.tradecircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.activity.RequestAddCircleActivity;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.circle.CircleJoinAuthority;
import com.belviro.android.tradecircle.entity.circle.PermissionEntity;
import com.belviro.android.tradecircle.entity.myArea.CircleVo;
import com.belviro.android.tradecircle.view.ImageNineGridLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CircleLvAdapter extends BaseAdapter {

    private Context context;
    private List<CircleVo> list;
    private Gson gson = new Gson();
    /**
     * Controls only the divider of row 0; every other row always shows its divider.
     */
    private boolean showFirstLine = true;
    /**
     * Circular crop used when xUtils loads each circle's head image.
     */
    public ImageOptions imageOptions = new ImageOptions.Builder()
            .setCircular(true)
            .build();
    /**
     * Set only by the three-argument constructor; the value 3 makes a successful unfollow remove
     * the circle from the list, while any other value, including the default 0, just clears its
     * follow flag.
     */
    private int pageType;
    private boolean isSearch;
    /**
     * Term marked in red within names and introductions; null or empty turns the marking off.
     */
    private String searchVal;
    public void setShowFirstLine(boolean showFirstLine) {
        this.showFirstLine = showFirstLine;
    }
    public void setSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }
    public void setSearchVal(String searchVal) {
        this.searchVal = searchVal;
    }
    public CircleLvAdapter(Context context, List<CircleVo> list) {
        this.context = context;
        this.list = list;
    }
    public CircleLvAdapter(Context context, List<CircleVo> list,int pageType) {
        this.context = context;
        this.list = list;
        this.pageType = pageType;
    }

    /**
     * Holds the row's child views and is stored as the row's tag, so a recycled convertView skips
     * the findViewById lookups.
     */
    public class ViewHolder {
        public TextView tvCircleName;
        public TextView tvMemCount;
        public TextView tvCircleArea;
        public TextView tvGoFirst;
        public TextView tvSecretCircle;
        public TextView tvSummary;
        public TextView tvJoin;
        public ImageView ivCircleHead;
        public LinearLayout lyReport;
        public LinearLayout lyShare;
        public LinearLayout lyConcern;
        public LinearLayout lyJoinCircle;
        public ImageView ivConcern;
        public View viewLine;
        public ImageView ivJoin;
        public ImageNineGridLayout ivNineImg;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows carry no distinct id; every position reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CircleVo circleVo = list.get(position);
        ViewHolder viewHolder;
        // A null convertView means no row is available for reuse: inflate the layout, look up each
        // child once, and set the nine-image grid options that stay fixed for the view's life.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.trade_circle_item, parent, false);
            viewHolder.tvCircleName = (TextView) convertView.findViewById(R.id.tv_circle_name);
            viewHolder.tvMemCount = (TextView) convertView.findViewById(R.id.tv_mem_count);
            viewHolder.tvGoFirst = (TextView) convertView.findViewById(R.id.tv_go_first);
            viewHolder.tvSecretCircle = (TextView) convertView.findViewById(R.id.tv_secret_circle);
            viewHolder.tvCircleArea = (TextView) convertView.findViewById(R.id.tv_circle_area);
            viewHolder.ivCircleHead = (ImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.lyReport = (LinearLayout) convertView.findViewById(R.id.ly_report);
            viewHolder.lyShare = (LinearLayout) convertView.findViewById(R.id.ly_share);
            viewHolder.lyConcern = (LinearLayout) convertView.findViewById(R.id.ly_concern);
            viewHolder.ivConcern = (ImageView) convertView.findViewById(R.id.iv_concern);
            viewHolder.tvSummary = (TextView) convertView.findViewById(R.id.tv_summary);
            viewHolder.tvJoin = (TextView) convertView.findViewById(R.id.tv_join);
            viewHolder.ivJoin = (ImageView) convertView.findViewById(R.id.iv_join);
            viewHolder.viewLine = convertView.findViewById(R.id.view_line);
            viewHolder.lyJoinCircle = (LinearLayout) convertView.findViewById(R.id.ly_join_circle);
            viewHolder.ivNineImg = (ImageNineGridLayout) convertView.findViewById(R.id.iv_ngrid_layout);
            viewHolder.ivNineImg.setIsShowAll(false);
            viewHolder.ivNineImg.setSpacing(10);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Everything from here runs for both new and recycled rows, so each view state must be set
        // in every branch, or a recycled row keeps the previous circle's values.
        viewHolder.ivNineImg.setUrlList(circleVo.getImages());

        // The builder starts as the plain name and setBuilderColor adds red spans from offset 0;
        // with no search term the text stays uncoloured.
        SpannableStringBuilder builder = new SpannableStringBuilder(circleVo.getName());
        setBuilderColor(builder,circleVo.getName(),0);
        viewHolder.tvCircleName.setText(builder);

        SpannableStringBuilder builderSummary = new SpannableStringBuilder(circleVo.getIntroduce());
        setBuilderColor(builderSummary,circleVo.getIntroduce(),0);
        viewHolder.tvSummary.setText(builderSummary);

        // Both branches set visibility because this row may have been recycled from another
        // position.
        if (position == 0) {
            if (showFirstLine) {
                viewHolder.viewLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.viewLine.setVisibility(View.GONE);
            }
        } else {
            viewHolder.viewLine.setVisibility(View.VISIBLE);
        }

        viewHolder.tvMemCount.setText("圈子成员：" + circleVo.getMemberCount());
        x.image().bind(viewHolder.ivCircleHead, circleVo.getHeadpic(), imageOptions);

        viewHolder.tvCircleArea.setText(circleVo.getKqName());
        // A joined circle shows a grey label with no click action; the listener is cleared so a
        // recycled row does not keep the join handler of a circle that was not joined.
        if (circleVo.isIfJoin()) {
            viewHolder.lyJoinCircle.setOnClickListener(null);
            viewHolder.ivJoin.setVisibility(View.GONE);
            viewHolder.tvJoin.setText("已加入");
            viewHolder.tvJoin.setTextColor(Color.parseColor("#999999"));
        } else {
            viewHolder.ivJoin.setVisibility(View.VISIBLE);
            viewHolder.tvJoin.setText("加入");
            viewHolder.tvJoin.setTextColor(Color.parseColor("#666666"));
            // Login is checked at tap time, not at bind time: logged-out users get a toast and the
            // login screen, and logged-in users start the permission request for this row's
            // circle.
            viewHolder.lyJoinCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean login = NewApplication.instance.isLogin();
                    if (!login) {
                        ToastTools.show(context, "请先登录");
                        login();
                    } else {
                        getPermission(circleVo);
                    }
                }
            });
        }
        // Visit type "MEMBER" shows the members-only badge; the same value also takes part in
        // hiding the follow area below.
        if ("MEMBER".equals(circleVo.getVisittype())) {
            viewHolder.tvSecretCircle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvSecretCircle.setVisibility(View.GONE);
        }
        if ("FIXED_CIRCLE".equals(circleVo.getType())) {
            viewHolder.tvGoFirst.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvGoFirst.setVisibility(View.GONE);
        }
        // Following is offered unless the circle is members-only and not joined. For example,
        // visittype MEMBER with ifJoin false hides the area, and ifJoin true shows it.
        if (!circleVo.isIfJoin() && "MEMBER".equals(circleVo.getVisittype())) {
            viewHolder.lyConcern.setVisibility(View.GONE);
        } else {
            viewHolder.lyConcern.setVisibility(View.VISIBLE);
        }

        viewHolder.lyReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        viewHolder.lyShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The icon shows the follow flag at bind time. The click handler reads getIsFollow again
        // when tapped, so after a successful request and refresh the next tap does the opposite
        // action.
        if (circleVo.getIsFollow()) {
            viewHolder.ivConcern.setImageResource(R.mipmap.trade_circle_care_selected);
        } else {
            viewHolder.ivConcern.setImageResource(R.mipmap.trade_circle_care);
        }
        viewHolder.lyConcern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (circleVo.getIsFollow()) {
                    cancelCircle(circleVo);
                } else {
                    concerCircle(circleVo);
                }
            }
        });

        return convertView;
    }

    /**
     * 采用递归，将文本中所有匹配搜索词的部分标红
     */
    private void setBuilderColor(SpannableStringBuilder builder,String text,int last){
        // Spans go at absolute offsets in builder: last is where text starts inside the full
        // string, and each call searches only the part after the previous match. Example with text
        // "abcab" and term "ab": the match at 0 spans 0–2 and recurses on "cab" with last 2. The
        // match at 1 there spans 3–5, and the recursion on "" finds nothing and stops. Matches
        // never overlap, and a null or empty term returns before any search.
        if (searchVal == null || searchVal.isEmpty()) return ;
        int indexOf = text.indexOf(searchVal);
        if(indexOf > -1) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(foregroundColorSpan,last + indexOf,last + indexOf + searchVal.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            String result = text.substring(searchVal.length()+indexOf);
            int newIndex = last + indexOf + searchVal.length();
            setBuilderColor(builder,result,newIndex);
        }
    }

    /**
     * Opens the login screen from the adapter's context; used when a logged-out user taps join.
     */
    public void login() {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
    /**
     * Posts the circle id with liketype SUBJECT to the like endpoint.
     */
    public void reportCircle(CircleVo circleVo) {
        String url = MyApplication.EXHIBATION_HOST + "/phone/like/like.do";
        RequestParams params = new RequestParams(url);
        // The login ticket goes in the query string as SSOID; each request method in this adapter
        // does the same.
        params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        params.addBodyParameter("markid", "" + circleVo.getCircleid());
        params.addBodyParameter("liketype", "SUBJECT");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    public void shareCirle() {

    }

    /**
     * Asks the server for the circle's join rules. A parsed state of 0 opens
     * RequestAddCircleActivity with the returned CircleJoinAuthority plus the circle id and name;
     * any other state shows the server's stateInfo as a toast.
     */
    private void getPermission(CircleVo circleVo) {
        String url = MyApplication.EXHIBATION_HOST + "/phone/circle/getJoinAuthority.do";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        params.addBodyParameter("circleId", "" + circleVo.getCircleid() + "");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The whole reply is parsed with the shared Gson instance before the code branches
                // on its state.
                PermissionEntity permissionEntity = gson.fromJson(result, PermissionEntity.class);
                if (permissionEntity.getState() == 0) {
                    PermissionEntity.ResInfo resInfo = permissionEntity.getResInfo();
                    CircleJoinAuthority joinAuthority = resInfo.getCircleJoinAuthority();
                    Intent intent = new Intent(context, RequestAddCircleActivity.class);
                    intent.putExtra("joinAuthority", joinAuthority);
                    intent.putExtra("circleId",circleVo.getCircleid());
                    intent.putExtra("circleName",circleVo.getName());
                    context.startActivity(intent);
                } else {
                    ToastTools.show(context, permissionEntity.getStateInfo());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Opens the same request screen as getPermission but uses the join authority already held on
     * the CircleVo, so no network call is made.
     */
    public void addInCircle(CircleVo circleVo) {
        CircleJoinAuthority joinAuthority = circleVo.getJoinAuthority();
        Intent intent = new Intent(context, RequestAddCircleActivity.class);
        intent.putExtra("joinAuthority", joinAuthority);
        intent.putExtra("circleId",circleVo.getCircleid());
        intent.putExtra("circleName",circleVo.getName());
        context.startActivity(intent);
    }

    /**
     * Follows the circle on the server. On state 0 it records an event through
     * TreasureExploreUtils, sets the local follow flag and re-renders so the icon turns selected;
     * otherwise it shows the server message.
     */
    public void concerCircle(CircleVo circleVo) {
        String url = MyApplication.EXHIBATION_HOST + "/phone/circleFollow/follow.do";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        params.addBodyParameter("circleId", "" + circleVo.getCircleid());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                TradeBase tradeBase = gson.fromJson(result, TradeBase.class);
                if (tradeBase.getState() == 0) {
                    /**添加关注圈子的埋点*/
                    TreasureExploreUtils.INSTANCE.explore(1124); //关注圈子

                    // The flag is changed on the CircleVo inside the shared list, so the caller's
                    // list sees it too.
                    circleVo.setIsFollow(true);
                    CircleLvAdapter.this.notifyDataSetChanged();
                    ToastTools.show(context, "已关注该圈子");
                } else {
                    ToastTools.show(context, tradeBase.getStateInfo());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Unfollows the circle. On state 0 the row data is updated before the list is refreshed and an
     * EventBus event is posted; otherwise the server message is shown.
     */
    public void cancelCircle(CircleVo circleVo) {
        String url = MyApplication.EXHIBATION_HOST + "/phone/circleFollow/cancelFollow.do";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        params.addBodyParameter("circleId", "" + circleVo.getCircleid());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                TradeBase tradeBase = gson.fromJson(result, TradeBase.class);
                if (tradeBase.getState() == 0) {
                    // With pageType 3 the circle leaves the list entirely, and because the list
                    // object is the caller's, its contents shrink too. Other page types only clear
                    // the flag, so the row stays with an unselected icon.
                    if (pageType == 3) {
                        list.remove(circleVo);
                    } else {
                        circleVo.setIsFollow(false);
                    }
                    CircleLvAdapter.this.notifyDataSetChanged();
                    // Tells EventBus subscribers that follow state changed; within this adapter
                    // only unfollow posts it.
                    EventBus.getDefault().post(new EBMsgEvent.followOrNotEvent());
                    ToastTools.show(context, "已取消关注该圈子");
                } else {
                    ToastTools.show(context, tradeBase.getStateInfo());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
