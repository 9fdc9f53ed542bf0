/*
 * Shows a follow list from FollowPeple items: with flag 0 the accounts the user follows, otherwise
 * the user's followers. Each row has a button that follows or unfollows that account. getView
 * binds the avatar, nickname and ID, and sets the button label from flag and the mutual-follow
 * state. A button tap calls getfollow, which posts to the follow or cancel endpoint with this
 * adapter as the JsonInterface callback. The reply comes back to onReceiveMsg under request code
 * 1; on success it asks the static FollowingFragment or FollowedFragment instance to reload.
 * Tapping the row itself opens that user's home page.
 */
package com.belviro.android.tradecircle.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.activity.MyAreaFollowActivity;
import com.belviro.android.tradecircle.activity.OthersHomeActivity;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.myArea.FollowPeple;
import com.belviro.android.tradecircle.fragment.FollowedFragment;
import com.belviro.android.tradecircle.fragment.FollowingFragment;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 粉丝列表的适配器
 */
public class FollowAdapter extends BaseAdapter implements JsonInterface {
    private Context mContext;
    private List<FollowPeple> follows;
    /**
     * Selects which name field identifies the other user: 0 uses getBefollowname, any other value
     * uses getFollowname. It also picks the button label and the fragment reloaded after a
     * successful change.
     */
    private int flag;//判断是谁跳转过来的，0是我的关注，1是粉丝
    /**
     * Argument passed to the fragment's getData when a follow change succeeds.
     */
    private static final int REFRESHDATA= 10;//刷新列表

    /**
     * The list is kept by reference, so changes to it appear after notifyDataSetChanged; i becomes
     * flag.
     */
    public FollowAdapter(Context context, List<FollowPeple> follows, int i) {
        this.mContext = context;
        this.follows = follows;
        this.flag = i;
    }

    @Override
    public int getCount() {
        return follows.size();
    }

    @Override
    public Object getItem(int position) {
        return follows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the two click listeners below capture this row's item rather than a later one.
        final FollowPeple follow = follows.get(position);
        ViewHolder viewHolder = null;

        // Views are inflated and looked up only when no recycled row is given; a recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.message_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.areaHeadPic = (ImageView) convertView.findViewById(R.id.id_img);
            viewHolder.areaName = (TextView) convertView.findViewById(R.id.tv1);
            viewHolder.leftName = (TextView) convertView.findViewById(R.id.tv2);
            viewHolder.rightText = (TextView) convertView.findViewById(R.id.tv3);
            viewHolder.explaText = (TextView) convertView.findViewById(R.id.tv4);
            viewHolder.agree = (Button) convertView.findViewById(R.id.bt_agree);
            viewHolder.refuse = (Button) convertView.findViewById(R.id.bt_refuse);
            viewHolder.bt = (LinearLayout) convertView.findViewById(R.id.bt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The shared message_item_layout has fields this list does not use, so they are hidden on
        // every bind, including on recycled rows.
        viewHolder.leftName.setVisibility(View.GONE);
        viewHolder.rightText.setVisibility(View.GONE);
        viewHolder.refuse.setVisibility(View.GONE);

        //按钮的文字，状态等按钮加载
        if(flag == 0){
            // In the following list every row is already followed, so the label is fixed.
            viewHolder.agree.setText("已关注");
        }else{
            // For a follower, a mutual follow gets the styled 互相关注 label; otherwise the button
            // offers to follow back.
            if(follow.getEachFollow()){
                viewHolder.agree.setText("互相关注");
                viewHolder.agree.setBackgroundResource(R.drawable.follow_bt_bg_each);
                viewHolder.agree.setTextColor(mContext.getResources().getColor(R.color.business_bg));
            }else{
                viewHolder.agree.setText("关注");
                viewHolder.agree.setBackgroundResource(R.drawable.follow_bt_bg);
                viewHolder.agree.setTextColor(mContext.getResources().getColor(R.color.shop_fragment_text1_color));
            }
        }

        //按钮的点击事件
        viewHolder.agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用接口
                Boolean cancle = true;//表示这种要取消关注
                // Maps the row to an action. The following list always unfollows by befollowname;
                // the follower list unfollows a mutual follow and follows back otherwise, both by
                // followname. Example: flag 1 with getEachFollow() false calls getfollow(false,
                // name), which posts to follow.do.
                if(flag == 0){
                    getfollow(cancle,follow.getBefollowname());
                }else{
                    if(follow.getEachFollow()){
                        getfollow(cancle,follow.getFollowname());
                    }else{
                        getfollow(!cancle,follow.getFollowname());
                    }
                }
            }
        });

        // 头像图片设置
        String postUrl = MyApplication.LOGIN_HOST
                + follow.getHeadPic();// 获取头像
	    ImageOptions options = new ImageOptions.Builder()
			    .setCircular(true)//圆角
			    .build();
	    // The avatar URL is LOGIN_HOST plus the item's headPic path, drawn as a circle.
	    x.image().bind(viewHolder.areaHeadPic, postUrl,options);
        viewHolder.areaName.setText(follow.getNickName());
        if(flag == 0){
            // The ID line uses the same name field as the button action for this flag.
            viewHolder.explaText.setText("云号:" + follow.getBefollowname());
        }else{
            viewHolder.explaText.setText("云号:" + follow.getFollowname());
        }

        //点击打开新页面
        convertView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Passes the other user's name under the userName extra. The cast below requires
                 // this adapter to be built with a MyAreaFollowActivity as its context, or a tap
                 // throws ClassCastException.
                 Intent intent = new Intent(mContext,OthersHomeActivity.class);
                 if(flag == 0){
                     intent.putExtra("userName",follow.getBefollowname());
                 }else {
                     intent.putExtra("userName",follow.getFollowname());
                 }
                 ((MyAreaFollowActivity) mContext).startActivity(intent);
             }
         });

        return convertView;
    }

    // 复用convertview
    public static class ViewHolder {
        public ImageView areaHeadPic;// 头像
        public TextView areaName;// 名称

        public TextView rightText;//显示的消息

        public TextView explaText;

        public TextView leftName;

        public Button agree;

        public Button refuse;

        public LinearLayout bt;
    }

    //调用关注和取消关注的接口
    private void getfollow(Boolean follow,String name){
        String url = "";
        // A true argument selects cancelFollow.do and false selects follow.do; both send the
        // target under befollowName.
        if(!follow){
            url = "/phone/followPeple/follow.do";

        }else {
            url = "/phone/followPeple/cancelFollow.do";
        }

        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST + url);

        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("befollowName",name);

        // Request code 1 ties the reply to the matching case in onReceiveMsg(Object, int), and
        // TradeBase is the type the reply is parsed into.
        PostEntity postEntity = new PostEntity(this, 1, TradeBase.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onReceiveMsg(Object t) {

    }

    @Override
    public void onReceiveMsg(Object t, int requestcode) {
        // Only request code 1 is handled; any other code is ignored.
        switch (requestcode) {
            case 1:
                if (t instanceof TradeBase) {
                    TradeBase base = (TradeBase) t;
                    // State -1 shows ToastTools' generic toast. State 0 means success: the
                    // matching fragment's static mFragment reloads, and it must be non-null at
                    // that moment. The unfollow toast appears only for flag 0. Any other state
                    // shows the server's stateInfo.
                    if ((-1) == base.getState()) {
                        ToastTools.show(mContext);
                    } else if (base.getState() == 0) {
                        if(flag == 0){
                            Toast.makeText(mContext,"取消关注成功",Toast.LENGTH_LONG).show();
                            FollowingFragment.mFragment.getData(REFRESHDATA);
                        }else{
                            FollowedFragment.mFragment.getData(REFRESHDATA);
                        }
                    } else {
                        Toast.makeText(mContext, base.getStateInfo(), Toast.LENGTH_LONG).show();
                    }
                }
                break;

        }
    }


    /**
     * This and the callbacks below are empty, so list replies, errors, cancellation and completion
     * cause no visible change.
     */
    @Override
    public void onReceiveMsg(List<? extends Object> list) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> list, int requestCode) {

    }

    @Override
    public void onError(Throwable ex) {

    }

    @Override
    public void onError(Throwable ex, int requestCode) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
