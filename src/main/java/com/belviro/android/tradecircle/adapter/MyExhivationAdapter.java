/*
 * Turns a list of Exhibation entries into rows of item_my_exhibition for a BaseAdapter, reusing
 * inflated rows through a ViewHolder kept in the row tag. getView reads the entry's numeric status
 * to decide the status label, the countdown, the two counter lines and the closed marker. It then
 * picks a video cover, an image grid or neither from the publicity way, and styles the action
 * button last. The button's tap is forwarded to the AttentionExhabationInterface given to
 * setAttentionExhabationInterface, so that setter must run before any row's button can be tapped.
 * The type passed to the constructor is read only for status 2 rows.
 */
package com.belviro.android.tradecircle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.FullScreenVideoActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.view.CountdownView;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.tradecircle.entity.Exhibation;
import com.belviro.android.tradecircle.view.ImageNineGridLayout;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Implements the nine-grid image callback so that each row's grid can report taps to this adapter,
 * which getView registers as the grid listener.
 */
public class MyExhivationAdapter extends BaseAdapter implements ImageNineGridLayout.clickNineLayoutImage {

    @Override
    public void clickImage(int pos, List<String> urlList) {
    }

    private static final String MY_CREATE = "create";
    private static final String MY_JOIN = "join";
    private static final String MY_ATTENTION = "attention";

    private Context context;
    private List<Exhibation> list;
    private View view;

    /**
     * Compared with "create" only for status 2 rows, where it decides whether the delete button
     * appears for every row or only for rows the current user owns.
     */
    private String type;

    /**
     * Callbacks for the row's action button. delete is chosen when the entry's status is 2 and
     * attention for every other status; both receive the entry and its list position.
     */
    public interface AttentionExhabationInterface {
        void attention(Exhibation exhibation,int position);
        void delete(Exhibation exhibation,int position);
    }

    /**
     * Stays null until setAttentionExhabationInterface is called, and the button listener in
     * getView dereferences it without a check, so a tap before that throws NullPointerException.
     */
    private MyExhivationAdapter.AttentionExhabationInterface attentionExhabationInterface;

    /**
     * Keeps the caller's list by reference, so getCount and getItem see later changes to it once
     * the caller calls notifyDataSetChanged.
     */
    public MyExhivationAdapter(List<Exhibation> list, Context context, View view,String type) {
        this.list = list;
        this.context = context;
        this.view = view;
        this.type = type;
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
        // The id is just the position, so ids do not follow an entry if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With nothing to recycle, a new row is inflated and every child view is looked up once
        // and cached in a ViewHolder set as the row tag, so recycled rows skip findViewById.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_exhibition,null);
            viewHolder.head_pic = (ImageView) convertView.findViewById(R.id.head_pic);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.userName);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.attention = (Button) convertView.findViewById(R.id.attention);
            viewHolder.iv_ngrid_layout = (ImageNineGridLayout) convertView.findViewById(R.id.iv_ngrid_layout);
            viewHolder.area_name = (TextView) convertView.findViewById(R.id.area_name);
            viewHolder.ll_read = (LinearLayout) convertView.findViewById(R.id.ll_read);
            viewHolder.ll_share = (LinearLayout) convertView.findViewById(R.id.ll_share);
            viewHolder.tv_attention_count = (TextView) convertView.findViewById(R.id.tv_attention_count);
            viewHolder.tv_share_count = (TextView) convertView.findViewById(R.id.tv_share_count);
            viewHolder.attention_status = (ImageView) convertView.findViewById(R.id.attention_status);
            viewHolder.share_status = (ImageView) convertView.findViewById(R.id.share_status);
            viewHolder.summary = (TextView) convertView.findViewById(R.id.summary);
            viewHolder.exhibition_men = (TextView) convertView.findViewById(R.id.exhibition_men);
            viewHolder.exhibition_count = (TextView) convertView.findViewById(R.id.exhibition_count);
            viewHolder.status = (TextView) convertView.findViewById(R.id.status);
            viewHolder.cv_countdownView = (CountdownView) convertView.findViewById(R.id.cv_countdownView);
            viewHolder.ll_counttime = (LinearLayout) convertView.findViewById(R.id.ll_counttime);
            viewHolder.close_exhibition = (TextView) convertView.findViewById(R.id.close_exhibition);
            viewHolder.rlVideo = (RelativeLayout) convertView.findViewById(R.id.rl_video);
            viewHolder.ivVideo = (ImageView) convertView.findViewById(R.id.iv_video);
            viewHolder.ivVideoPlay = (ImageView) convertView.findViewById(R.id.iv_video_play);

            // The grid listener is attached only when the row is created, because the same adapter
            // serves as listener for every row.
            viewHolder.iv_ngrid_layout.setClickNineLayoutImage(this);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Exhibation exhibation = (Exhibation) getItem(position);
        // Both counters are made visible first because a recycled row may come from a status 2
        // entry, whose branch hides them.
        viewHolder.exhibition_men.setVisibility(View.VISIBLE);
        viewHolder.exhibition_count.setVisibility(View.VISIBLE);

        //显示会展进行中的浮层
        if (exhibation.getStatus() == 0){
            // Status 0 shows the label and countdown and reports total booths and remaining
            // booths, where remaining is boothnum minus validBoothCount, e.g. 20 total with 5
            // valid shows 15.
            viewHolder.status.setVisibility(View.VISIBLE);
            viewHolder.status.setText("/筹展中");
            viewHolder.ll_counttime.setVisibility(View.VISIBLE);
            // The countdown targets 172800000 ms (48 hours) before starttime, measured from the
            // device clock. With starttime three days ahead the countdown starts near 24 hours,
            // and a target already passed hands CountdownView.start a negative value.
            long startTime = exhibation.getStarttime() - 172800000L;
            long time = startTime - System.currentTimeMillis();
            viewHolder.cv_countdownView.start(time);
            viewHolder.exhibition_men.setText("总展位："+exhibation.getBoothnum());
            viewHolder.exhibition_count.setText("剩余展位："+(exhibation.getBoothnum()-exhibation.getValidBoothCount()));
            viewHolder.close_exhibition.setVisibility(View.GONE);
            viewHolder.iv_ngrid_layout.setVisibility(View.VISIBLE);
        }else if (2 == exhibation.getStatus()){
            // Status 2 hides the label, countdown, grid and both counters and shows the closed
            // marker instead.
            viewHolder.status.setVisibility(View.GONE);
            viewHolder.ll_counttime.setVisibility(View.GONE);
            //隐藏图片九宫格
            viewHolder.iv_ngrid_layout.setVisibility(View.GONE);
            //隐藏展商总数和展品总数
            viewHolder.exhibition_men.setVisibility(View.GONE);
            viewHolder.exhibition_count.setVisibility(View.GONE);

            //显示已关闭
            viewHolder.close_exhibition.setVisibility(View.VISIBLE);

        }else if (-2 == exhibation.getStatus()){
            // For status -2 the label text depends on whether the entry's username equals the
            // current user's name, so the owner sees a different message from everyone else. The
            // countdown and the seller and product counters work as in the other branches.
            viewHolder.status.setVisibility(View.VISIBLE);
            if (exhibation.getUsername().equals(NewApplication.instance.getCurrentUser().getName())){
                viewHolder.status.setVisibility(View.VISIBLE);
                viewHolder.status.setText("/审核未通过");
            }else{
                viewHolder.status.setVisibility(View.VISIBLE);
                viewHolder.status.setText("/审核中");
            }
            viewHolder.ll_counttime.setVisibility(View.VISIBLE);
            long startTime = exhibation.getStarttime() - 172800000L;
            long time = startTime - System.currentTimeMillis();
            viewHolder.cv_countdownView.start(time);
            viewHolder.exhibition_men.setText("展商："+exhibation.getSellerCount());
            viewHolder.exhibition_count.setText("展品："+exhibation.getValidBoothCount());
            viewHolder.close_exhibition.setVisibility(View.GONE);
            viewHolder.iv_ngrid_layout.setVisibility(View.VISIBLE);
        }else if (-1 == exhibation.getStatus()){
            viewHolder.status.setVisibility(View.VISIBLE);
            viewHolder.status.setText("/审核中");
            viewHolder.ll_counttime.setVisibility(View.VISIBLE);
            long startTime = exhibation.getStarttime() - 172800000L;
            // In this branch the remaining time is measured from the entry's getNowDate value
            // rather than from System.currentTimeMillis as in the other countdown branches.
            long time = startTime - exhibation.getNowDate();
            viewHolder.cv_countdownView.start(time);
            viewHolder.exhibition_men.setText("展商："+exhibation.getSellerCount());
            viewHolder.exhibition_count.setText("展品："+exhibation.getValidBoothCount());
            viewHolder.close_exhibition.setVisibility(View.GONE);
            viewHolder.iv_ngrid_layout.setVisibility(View.VISIBLE);
        }else{
            // Any other status shows no label or countdown, only the seller and product counters.
            viewHolder.status.setVisibility(View.GONE);
            viewHolder.ll_counttime.setVisibility(View.GONE);
            viewHolder.exhibition_men.setText("展商："+exhibation.getSellerCount());
            viewHolder.exhibition_count.setText("展品："+exhibation.getValidBoothCount());
            viewHolder.close_exhibition.setVisibility(View.GONE);
            viewHolder.iv_ngrid_layout.setVisibility(View.VISIBLE);
        }

        // Avatar options use a failure placeholder, RGB_565 decoding (2 bytes per pixel instead of
        // 4 for ARGB_8888) and the memory cache. They are rebuilt on every getView call.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setFailureDrawableId(R.mipmap.pic_load_failue)
                .setConfig(Bitmap.Config.RGB_565)
                .setUseMemCache(true)
                .build();
        x.image().bind(viewHolder.head_pic, exhibation.getHeadpic(),imageOptions);//头像
        viewHolder.userName.setText(exhibation.getName());//名称
        // Both ends of the date range are formatted as yyyy-MM-dd by changeLongToDate and joined
        // by three dashes.
        viewHolder.time.setText(changeLongToDate(exhibation.getStarttime())+"---"+changeLongToDate(exhibation.getEndtime()));//会展时间

        // This block sets grid visibility last on every path, so it overrides what the status
        // branches set. Status 2 hides both media areas, "VIDEO" shows the cover, and anything
        // else shows the grid only when the image list is non-empty.
        if (2 == exhibation.getStatus()){
            viewHolder.rlVideo.setVisibility(View.GONE);
            viewHolder.iv_ngrid_layout.setVisibility(View.GONE);
        }else if ("VIDEO".equals(exhibation.getPublicityway())){ //视频
            viewHolder.rlVideo.setVisibility(View.VISIBLE);
            viewHolder.iv_ngrid_layout.setVisibility(View.GONE);
            GlideImageUtils.loadImage(context, exhibation.getVideoPic(), viewHolder.ivVideo);
            //播放
            RxViewUtils.aviodDoubleClick(viewHolder.ivVideoPlay, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    FullScreenVideoActivity.start(context, exhibation.getVideoPic(), exhibation.getVideo());
                }
            });

        }else {//文字图片
            viewHolder.rlVideo.setVisibility(View.GONE);
            // A null or empty image list hides the grid, so a recycled row does not show the
            // previous entry's images.
            if (exhibation.getImages() == null || exhibation.getImages().isEmpty()){
                viewHolder.iv_ngrid_layout.setVisibility(View.GONE);
            }else {
                viewHolder.iv_ngrid_layout.setVisibility(View.VISIBLE);
                viewHolder.iv_ngrid_layout.setIsShowAll(false);//是否显示多余数量
                viewHolder.iv_ngrid_layout.setSpacing(10f);
                viewHolder.iv_ngrid_layout.setUrlList(exhibation.getImages());
            }
        }
        viewHolder.area_name.setText(exhibation.getKqName());//圈子
        // The view count is concatenated with an empty string because setText(int) would treat the
        // number as a string resource id.
        viewHolder.tv_attention_count.setText(exhibation.getLookcount()+"");//浏览数
        //关注状态
        if (2 == exhibation.getStatus()){
            // For status 2 entries the button becomes a delete button when the list type is
            // "create" or the entry's username matches the current user, and is hidden otherwise.
            if ("create".equals(type)){
                viewHolder.attention.setVisibility(View.VISIBLE);
                viewHolder.attention.setText("删除");
                viewHolder.attention.setBackgroundResource(R.drawable.shape_delete_my_exhibition);
            }else {
                if (exhibation.getUsername().equals(NewApplication.instance.getCurrentUser().getName())){
                    viewHolder.attention.setVisibility(View.VISIBLE);
                    viewHolder.attention.setText("删除");
                    viewHolder.attention.setBackgroundResource(R.drawable.shape_delete_my_exhibition);
                }else{
                    viewHolder.attention.setVisibility(View.GONE);
                }
            }

        }else{
            // For every other status the button is shown, and its text, text color and background
            // toggle on isFollow.
            viewHolder.attention.setVisibility(View.VISIBLE);
            if (exhibation.isFollow()){
                viewHolder.attention.setText("已关注");
                viewHolder.attention.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.attention.setBackgroundResource(R.drawable.shape_attention_selected);
            }else {
                viewHolder.attention.setText("关注");
                viewHolder.attention.setTextColor(context.getResources().getColor(R.color.recom_promo_text_color));
                viewHolder.attention.setBackgroundResource(R.drawable.shape_attention_normal);
            }
        }
        viewHolder.summary.setText(exhibation.getSummary());
        // A fresh listener is set on every bind so a recycled row acts on its current entry and
        // position. The status check matches the one that styled the button, so status 2 goes to
        // delete and all others go to attention.
        viewHolder.attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (2 == exhibation.getStatus()){
                    attentionExhabationInterface.delete(exhibation,position);
                }else {
                    attentionExhabationInterface.attention(exhibation,position);
                }
            }
        });
        return convertView;
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the device's default time zone, e.g. 0 gives
     * 1970-01-01 in a UTC zone. It builds a new formatter on each call.
     */
    private String changeLongToDate(long datetime){
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(datetime);
        String timestr = myFmt.format(date);
        return timestr;
    }
    /**
     * Replaces any earlier listener and must be called before the first button tap.
     */
    public void setAttentionExhabationInterface(MyExhivationAdapter.AttentionExhabationInterface attentionExhabationInterface){
        this.attentionExhabationInterface = attentionExhabationInterface;
    }
    /**
     * Child views of one row, looked up once when the row is inflated and reached afterwards
     * through the row tag.
     */
    class ViewHolder{
        ImageView head_pic;
        TextView userName;
        TextView time;
        Button attention;
        ImageNineGridLayout iv_ngrid_layout;
        TextView area_name;
        LinearLayout ll_read;
        LinearLayout ll_share;
        TextView tv_attention_count;
        TextView tv_share_count;
        ImageView attention_status;
        ImageView share_status;
        TextView summary;
        TextView exhibition_men;
        TextView exhibition_count;
        TextView status;
        CountdownView cv_countdownView;
        LinearLayout ll_counttime;
        TextView close_exhibition;
        RelativeLayout rlVideo;
        ImageView ivVideo;
        ImageView ivVideoPlay;
    }
}
