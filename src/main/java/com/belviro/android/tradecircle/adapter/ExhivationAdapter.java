/*
 * Renders the exhibition feed for a ListView. Each row shows the organiser picture and name, the
 * date range, a video thumbnail or an image grid, the area, the look count, the summary and the
 * follow state. Rows with status 0 also get a countdown and booth totals. Taps on either follow
 * control go to an AttentionExhabationInterface callback. One popup view, inflated once in the
 * constructor, moves between rows: addPupView attaches it beside the tapped row's share control
 * with a scale-in and first removes it from the previous row's container, which rlPupContainer
 * remembers.
 */
package com.belviro.android.tradecircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

public class ExhivationAdapter extends BaseAdapter implements ImageNineGridLayout.clickNineLayoutImage {

    private List<Exhibation> list;
    private Context context;
    private View view;
    private PopupWindow positionPupWindow;
    /**
     * This single popup view is shared by all rows and is attached to at most one row container at
     * a time.
     */
    private View pupView;
    /**
     * Holds the container of the row that last received pupView. It is null until the first share
     * tap; after that, addPupView searches it for the popup to remove.
     */
    private RelativeLayout rlPupContainer;


    public ExhivationAdapter(List<Exhibation> list, Context context, View view) {
        this.list = list;
        this.context = context;
        this.view = view;
        initPopWindow();
    }

    private void initPopWindow() {
        // The context is cast to Activity, so building this adapter with any other kind of Context
        // throws ClassCastException.
        pupView = ((Activity) context).getLayoutInflater().inflate(R.layout.adapter_tradecircle_adapter_exhivationadapter_pop, null);
        positionPupWindow = new PopupWindow(pupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        positionPupWindow.setAnimationStyle(android.R.style.Animation_Dialog);//Animation_Dialog样式中是通过ScaleAnimation来实现动画效果的,增加"渐变"效果
        positionPupWindow.setBackgroundDrawable(new BitmapDrawable());//需要这一句,否则popupwindow.setOutsideTouchable(true);不可用
        positionPupWindow.setFocusable(true);//获取焦点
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The nine-grid image callback is registered only when the row is first built, because the
        // grid view stays with the recycled row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trdecircle_home, null);
            viewHolder.head_pic = convertView.findViewById(R.id.head_pic);
            viewHolder.userName = convertView.findViewById(R.id.userName);
            viewHolder.time = convertView.findViewById(R.id.time);
            viewHolder.attention = convertView.findViewById(R.id.attention);
            viewHolder.iv_ngrid_layout = convertView.findViewById(R.id.iv_ngrid_layout);
            viewHolder.rlVideo = convertView.findViewById(R.id.rl_video);
            viewHolder.ivVideo = convertView.findViewById(R.id.iv_video);
            viewHolder.ivVideoPlay = convertView.findViewById(R.id.iv_video_play);
            viewHolder.area_name = convertView.findViewById(R.id.area_name);
            viewHolder.ll_read = convertView.findViewById(R.id.ll_read);
            viewHolder.ll_share = convertView.findViewById(R.id.ll_share);
            viewHolder.tv_attention_count = convertView.findViewById(R.id.tv_attention_count);
            viewHolder.tv_share_count = convertView.findViewById(R.id.tv_share_count);
            viewHolder.attention_status = convertView.findViewById(R.id.attention_status);
            viewHolder.share_status = convertView.findViewById(R.id.share_status);
            viewHolder.summary = convertView.findViewById(R.id.summary);
            viewHolder.exhibition_men = convertView.findViewById(R.id.exhibition_men);
            viewHolder.exhibition_count = convertView.findViewById(R.id.exhibition_count);
            viewHolder.cv_countdownView = convertView.findViewById(R.id.cv_countdownView);
            viewHolder.ll_counttime = convertView.findViewById(R.id.ll_counttime);
            viewHolder.top = convertView.findViewById(R.id.top);
            viewHolder.attention_iv = convertView.findViewById(R.id.attention_iv);
            viewHolder.showSharePup = convertView.findViewById(R.id.ly_show_Share_pup);
            viewHolder.iv_showSharePup = convertView.findViewById(R.id.iv_showSharePup);
            viewHolder.rlPupContainer = convertView.findViewById(R.id.rl_pup_Show_container);
            viewHolder.iv_ngrid_layout.setClickNineLayoutImage(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Exhibation exhibation = (Exhibation) getItem(position);
        // Status 0 shows the countdown and the booth figures; any other status shows seller and
        // exhibit counts instead.
        if (0 == exhibation.getStatus()) {
            viewHolder.ll_counttime.setVisibility(View.VISIBLE);
            // The countdown ends two days (172,800,000 ms) before the start time and is measured
            // from the entity's now value, not the device clock. For example, a start five days
            // after now leaves three days to count down.
            long countTime = exhibation.getStarttime() - (2 * 24 * 60 * 60 * 1000);
            long count = countTime - exhibation.getNowDate();
            viewHolder.cv_countdownView.start(count);
            viewHolder.exhibition_men.setText("总展位：" + exhibation.getBoothnum());
            // Remaining booths are total minus valid booths; for example, 20 total with 8 valid
            // shows 12.
            viewHolder.exhibition_count.setText("剩余展位：" + (exhibation.getBoothnum() - exhibation.getValidBoothCount()));
        } else {
            viewHolder.ll_counttime.setVisibility(View.GONE);
            viewHolder.exhibition_men.setText("展商：" + exhibation.getSellerCount());
            viewHolder.exhibition_count.setText("展品：" + exhibation.getExhibitCount());
        }
        // Only the FIXED_EXHIBITION type shows the top marker.
        if ("FIXED_EXHIBITION".equals(exhibation.getType())) {
            viewHolder.top.setVisibility(View.VISIBLE);
        } else {
            viewHolder.top.setVisibility(View.GONE);
        }
        GlideImageUtils.loadImage(NewApplication.instance, R.mipmap.pic_load_failue, exhibation.getHeadpic(), viewHolder.head_pic);
        viewHolder.userName.setText(exhibation.getName());
        viewHolder.time.setText(changeLongToDate(exhibation.getStarttime()) + "---" + changeLongToDate(exhibation.getEndtime()));
        // Video exhibitions hide the image grid and show a thumbnail. All others hide the video
        // block and show the grid only when there is at least one image.
        if ("VIDEO".equals(exhibation.getPublicityway())) {
            viewHolder.rlVideo.setVisibility(View.VISIBLE);
            viewHolder.iv_ngrid_layout.setVisibility(View.GONE);//视频
            GlideImageUtils.loadImage(context, exhibation.getVideoPic(), viewHolder.ivVideo);

            //防止视频快速点击进入播放页面
            RxViewUtils.aviodDoubleClick(viewHolder.ivVideoPlay, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    //跳转全屏播放视频页
                    FullScreenVideoActivity.start(context, exhibation.getVideoPic(),
                            exhibation.getVideo());
                }
            });
        } else {
            viewHolder.rlVideo.setVisibility(View.GONE);
            if (exhibation.getImages() != null && !exhibation.getImages().isEmpty()) {
                viewHolder.iv_ngrid_layout.setVisibility(View.VISIBLE);
                // The grid is set up again on every bind because a recycled row may have been
                // configured for another exhibition.
                viewHolder.iv_ngrid_layout.setIsShowAll(false);
                viewHolder.iv_ngrid_layout.setSpacing(10);
                viewHolder.iv_ngrid_layout.setUrlList(exhibation.getImages());//图片
            } else {
                viewHolder.iv_ngrid_layout.setVisibility(View.GONE);
            }
        }

        viewHolder.area_name.setText(exhibation.getKqName());
        viewHolder.tv_attention_count.setText(exhibation.getLookcount() + "");
        // Both the follow button and the follow icon reflect isFollow. The button's background is
        // set twice in each branch, and the later shape drawable is the one that stays.
        if (exhibation.isFollow()) {
            viewHolder.attention_status.setImageResource(R.mipmap.has_attention_exhibation);
            viewHolder.attention.setText("已关注");
            viewHolder.attention.setBackgroundResource(R.drawable.followed);
            viewHolder.attention.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.attention.setBackgroundResource(R.drawable.shape_attention_selected);

            viewHolder.attention_iv.setImageResource(R.drawable.followed);

        } else {
            viewHolder.attention_status.setImageResource(R.mipmap.read_count_exhibation);
            viewHolder.attention.setText("关注");
            viewHolder.attention.setBackgroundResource(R.drawable.followed);
            viewHolder.attention.setTextColor(context.getResources().getColor(R.color.recom_promo_text_color));
            viewHolder.attention.setBackgroundResource(R.drawable.shape_attention_normal);

            viewHolder.attention_iv.setImageResource(R.drawable.follow);

        }
        viewHolder.summary.setText(exhibation.getSummary());

        // Both follow controls call the same callback with this row's exhibition and position,
        // without a null check, so the callback must be set before any tap.
        viewHolder.attention_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attentionExhabationInterface.attention(exhibation, position);
            }
        });

        viewHolder.attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attentionExhabationInterface.attention(exhibation, position);
            }
        });

        // This final copy lets the share click handler reach this row's popup container.
        final ViewHolder holder = viewHolder;

        viewHolder.showSharePup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPupView(holder.rlPupContainer, exhibation);
            }
        });

        return convertView;
    }

    /**
     * 点击动态移除要弹出的窗口视图
     *
     * @param isSameItem 是否是同个item的child点击
     */
    private void clickRemovePupView(boolean isSameItem) {
        // This relies on rlPupContainer still pointing at the row that holds the popup; addPupView
        // calls it before reassigning that field.
        if (!isSameItem) {
            rlPupContainer.removeView(pupView);
        } else {
            // Shrinks the width from full to zero about the right edge over 150 ms. The view is
            // detached only in onAnimationEnd, so the shrink is visible before the popup
            // disappears.
            ScaleAnimation sHide = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                    1.0f, Animation.ABSOLUTE, 1.0f);
            sHide.setDuration(150);
            sHide.setInterpolator(new AccelerateDecelerateInterpolator());
            sHide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rlPupContainer.removeView(pupView);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            pupView.startAnimation(sHide);
        }
    }

    /**
     * 点击动态添加要弹出的窗口视图
     */
    private void addPupView(RelativeLayout container, Exhibation subjectVo) {
        // Searches the previously used container for the shared popup and removes it if found.
        // When the tapped exhibition has the same id as the one tagged on the popup, the method
        // returns there, so a second tap on the same share control just closes the popup.
        if (rlPupContainer != null) {
            for (int i = 0; i < rlPupContainer.getChildCount(); i++) {
                View view = rlPupContainer.getChildAt(i);
                if (pupView.equals(view)) {
                    Exhibation subjectTag = (Exhibation) pupView.getTag();
                    // A popup without a tag is never treated as belonging to the same item.
                    boolean isSameItem = subjectTag != null && subjectTag.getId() == subjectVo.getId();
                    // For a different item, the popup is detached at once without animation and is
                    // then re-added to the new row below.
                    clickRemovePupView(isSameItem);
                    if (isSameItem) {
                        return;
                    }
                }
            }
        }
        // Reached on the first tap, on a tap for another exhibition, or when no container
        // currently holds the popup.
        resetPupView(subjectVo);
        rlPupContainer = container;
        // Grows the width from zero to full, anchored at its right edge, so it opens out from the
        // share control side.
        ScaleAnimation sShow = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.ABSOLUTE, 1.0f);
        sShow.setDuration(150);
        sShow.setInterpolator(new AccelerateDecelerateInterpolator());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the popup to the left of the view with id ly_show_Share_pup inside the row
        // container.
        params.addRule(RelativeLayout.LEFT_OF, R.id.ly_show_Share_pup);
        // The tag records which exhibition the popup belongs to, and it is read back on the next
        // share tap.
        pupView.setTag(subjectVo);
        rlPupContainer.addView(pupView, params);
        pupView.startAnimation(sShow);
    }

    /**
     * Writes the exhibition's look count into the popup's count text before the popup is attached.
     */
    private void resetPupView(Exhibation subjectVo) {
        LinearLayout layout = pupView.findViewById(R.id.ly_collect);
        LinearLayout lyrecord = pupView.findViewById(R.id.ly_record);
        LinearLayout lyShare = pupView.findViewById(R.id.ly_share);
        ImageView collectIcon = pupView.findViewById(R.id.iv_collect);
        TextView record = pupView.findViewById(R.id.tv_collect);
        ImageView shareIcon = pupView.findViewById(R.id.iv_share);
        record.setText(subjectVo.getLookcount() + "");
        lyrecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        lyShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void clickImage(int position, List<String> urlList) {

    }

    public class ViewHolder {
        ImageView head_pic;
        TextView userName;
        TextView time;
        RelativeLayout rlVideo;
        ImageView ivVideo;
        ImageView ivVideoPlay;
        ImageNineGridLayout iv_ngrid_layout;
        TextView summary;
        Button attention;
        TextView area_name;
        LinearLayout ll_read;
        LinearLayout ll_share;

        ImageView share_status;
        TextView tv_share_count;
        TextView tv_attention_count;

        LinearLayout ll_counttime;
        CountdownView cv_countdownView;
        TextView exhibition_men;
        TextView exhibition_count;
        ImageView top;
        ImageView attention_iv;
        LinearLayout showSharePup;
        ImageView iv_showSharePup;
        public RelativeLayout rlPupContainer;
        ImageView attention_status;
    }

    /**
     * Formats epoch milliseconds as yyyy.MM.dd in the device's default time zone; the row's time
     * text joins two of these with ---.
     */
    private String changeLongToDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date(time);
        return sdf.format(date);
    }

    /**
     * This receives follow taps from both the follow button and the follow icon of every row.
     */
    private AttentionExhabationInterface attentionExhabationInterface;

    public void setAttentionExhabationInterface(AttentionExhabationInterface attentionExhabationInterface) {
        this.attentionExhabationInterface = attentionExhabationInterface;
    }

    public interface AttentionExhabationInterface {
        public void attention(Exhibation exhibation, int position);
    }

}
