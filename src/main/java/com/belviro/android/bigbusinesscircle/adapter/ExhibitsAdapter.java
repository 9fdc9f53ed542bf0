/*
 * Renders exhibition rows and manages one share popup view shared by every row. convert fills each
 * row from an Exhibation: image, name, date range, video or image grid, follow state, and
 * status-dependent counts with a countdown. Follow taps go to AttentionExhabationInterface with
 * the item and its layout position, so setAttentionExhabationInterface must be called before any
 * tap. The popup view is inflated once; a tap on a row's share trigger moves it into that row's
 * container, a second tap on the same item animates it out, and convert removes it from recycled
 * rows that now show another item.
 */
package com.belviro.android.bigbusinesscircle.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.common.activity.FullScreenVideoActivity;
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

public class ExhibitsAdapter extends BaseQuickAdapter<Exhibation, BaseViewHolder> {
    /**
     * Receives follow taps; the listeners call it without a null check.
     */
    private AttentionExhabationInterface attentionExhabationInterface;
    /**
     * The single popup content view shared by all rows; it can have only one parent, so it moves
     * between row containers.
     */
    private View pupView;
    /**
     * The row container that last received pupView; null until the first share tap, and compared
     * against on the next tap.
     */
    private RelativeLayout rlPupContainer;
    /**
     * Wraps pupView with wrap-content size; rows show the popup by adding pupView to their own
     * container.
     */
    private PopupWindow positionPupWindow;

    public ExhibitsAdapter(List<Exhibation> data, Activity activity) {
        super(R.layout.item_trdecircle_home, data);
        initPopWindow(activity);
    }

    /**
     * 初始化弹窗
     */
    private void initPopWindow(Activity activity) {
        // Inflated with no parent so it can later be added to any row's container.
        pupView = View.inflate(activity, R.layout.adapter_tradecircle_adapter_exhivationadapter_pop, null);
        positionPupWindow = new PopupWindow(pupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        positionPupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        positionPupWindow.setBackgroundDrawable(new BitmapDrawable());
        positionPupWindow.setFocusable(true);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Exhibation info) {
        ImageView head_pic = (ImageView) baseViewHolder.getView(R.id.head_pic);
        TextView userName = (TextView) baseViewHolder.getView(R.id.userName);
        TextView time = (TextView) baseViewHolder.getView(R.id.time);
        Button attention = (Button) baseViewHolder.getView(R.id.attention);
        ImageNineGridLayout iv_ngrid_layout = (ImageNineGridLayout) baseViewHolder.getView(R.id.iv_ngrid_layout);
        RelativeLayout rlVideo = (RelativeLayout) baseViewHolder.getView(R.id.rl_video);
        ImageView ivVideo = (ImageView) baseViewHolder.getView(R.id.iv_video);
        ImageView ivVideoPlay = (ImageView) baseViewHolder.getView(R.id.iv_video_play);
        TextView area_name = (TextView) baseViewHolder.getView(R.id.area_name);
        LinearLayout llRead = (LinearLayout) baseViewHolder.getView(R.id.ll_read);
        LinearLayout llShare = (LinearLayout) baseViewHolder.getView(R.id.ll_share);
        TextView tv_attention_count = (TextView) baseViewHolder.getView(R.id.tv_attention_count);
        TextView tvShareCount = (TextView) baseViewHolder.getView(R.id.tv_share_count);
        ImageView attention_status = (ImageView) baseViewHolder.getView(R.id.attention_status);
        ImageView shareStatus = (ImageView) baseViewHolder.getView(R.id.share_status);
        TextView summary = (TextView) baseViewHolder.getView(R.id.summary);
        TextView exhibition_men = (TextView) baseViewHolder.getView(R.id.exhibition_men);
        TextView exhibition_count = (TextView) baseViewHolder.getView(R.id.exhibition_count);
        TextView status = (TextView) baseViewHolder.getView(R.id.status);
        CountdownView cv_countdownView = (CountdownView) baseViewHolder.getView(R.id.cv_countdownView);
        LinearLayout ll_counttime = (LinearLayout) baseViewHolder.getView(R.id.ll_counttime);
        ImageView top = (ImageView) baseViewHolder.getView(R.id.top);
        ImageView attention_iv = (ImageView) baseViewHolder.getView(R.id.attention_iv);
        ImageView slash = (ImageView) baseViewHolder.getView(R.id.slash);
        LinearLayout showSharePup = (LinearLayout) baseViewHolder.getView(R.id.ly_show_Share_pup);
        ImageView ivShowSharePup = (ImageView) baseViewHolder.getView(R.id.iv_showSharePup);
        // This local shadows the field: it is the container of the row being bound, not the last
        // one that held the popup.
        RelativeLayout rlPupContainer = (RelativeLayout) baseViewHolder.getView(R.id.rl_pup_Show_container);
        // Recycled rows may still hold the shared popup from an earlier item; it stays only when
        // its tag id matches the item now bound. Popup opened on id 7, row rebound for id 9:
        // removed.
        if (pupView.getParent() == rlPupContainer) {
            Exhibation shownExhibation = (Exhibation) pupView.getTag();
            if (shownExhibation == null || shownExhibation.getId() != info.getId()) {
                rlPupContainer.removeView(pupView);
            }
        }

        // Status 0 shows the countdown and booth figures; any other status shows exhibitor and
        // exhibit counts instead.
        if (info.getStatus() == 0) {
            status.setVisibility(View.VISIBLE);
            ll_counttime.setVisibility(View.VISIBLE);
            //cv_countdownView
            long startTime = info.getStarttime() - 1000 * 60 * 60 * 24 * 2;
            long times = startTime - info.getNowDate();
            cv_countdownView.start(times);
            slash.setVisibility(View.VISIBLE);
            exhibition_men.setText("总展位：" + info.getBoothnum());
            // Remaining booths is total minus getValidBoothCount: 50 total with 12 gives 38.
            exhibition_count.setText("剩余展位：" + (info.getBoothnum() - info.getValidBoothCount()));
        } else {
            status.setVisibility(View.GONE);
            ll_counttime.setVisibility(View.GONE);
            slash.setVisibility(View.GONE);
            exhibition_men.setText("展商：" + info.getSellerCount());
            exhibition_count.setText("展品：" + info.getExhibitCount());
        }

        // Only the exact type FIXED_EXHIBITION shows the top badge; the string comparison is
        // null-safe.
        if ("FIXED_EXHIBITION".equals(info.getType())) {
            top.setVisibility(View.VISIBLE);
        } else {
            top.setVisibility(View.GONE);
        }
        // Rebuilt on every bind: a failure placeholder, RGB_565 decoding at two bytes per pixel,
        // and memory caching.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setFailureDrawableId(R.mipmap.pic_load_failue)
                .setConfig(Bitmap.Config.RGB_565)
                .setUseMemCache(true)
                .build();
        x.image().bind(head_pic, info.getHeadpic(), imageOptions);
        userName.setText(info.getName());
        // Both ends are formatted as yyyy.MM.dd and joined by three dashes.
        time.setText(changeLongToDate(info.getStarttime()) + "---" + changeLongToDate(info.getEndtime()));//转化时间显示
        // The video layout and image grid are exclusive; without VIDEO, the grid shows only when
        // the image list is non-null and non-empty.
        if ("VIDEO".equals(info.getPublicityway())) {
            rlVideo.setVisibility(View.VISIBLE);
            iv_ngrid_layout.setVisibility(View.GONE);
            GlideImageUtils.loadImage(mContext, info.getVideoPic(), ivVideo);
            RxViewUtils.aviodDoubleClick(ivVideoPlay, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // Opens full-screen playback with the thumbnail and video URL of the item
                    // bound when the listener was set.
                    FullScreenVideoActivity.start(mContext, info.getVideoPic(), info.getVideo());
                }
            });
        } else {
            rlVideo.setVisibility(View.GONE);
            //处理图片
            if (info.getImages() != null && !info.getImages().isEmpty()) {
                iv_ngrid_layout.setVisibility(View.VISIBLE);
                iv_ngrid_layout.setIsShowAll(false); // 默认为false，只显示九宫格样式
                iv_ngrid_layout.setSpacing(10.0f);
                iv_ngrid_layout.setUrlList(info.getImages());//添加数据
            } else {
                iv_ngrid_layout.setVisibility(View.GONE);
            }
        }

        area_name.setText(info.getKqName());
        tv_attention_count.setText(info.getLookcount() + "");
        // Every follow-related view is set in both branches, so a recycled row never keeps the
        // other item's state. The button keeps the background set last.
        if (info.isFollow()) {
            attention_status.setImageResource(R.mipmap.has_attention_exhibation);
            attention.setText("已关注");
            attention.setBackgroundResource(R.drawable.followed);
            attention.setTextColor(mContext.getResources().getColor(R.color.white));
            attention.setBackgroundResource(R.drawable.shape_attention_selected);
            attention_iv.setImageResource(R.drawable.followed);
        } else {
            attention_status.setImageResource(R.mipmap.read_count_exhibation);
            attention.setText("关注");
            attention.setBackgroundResource(R.drawable.followed);
            attention.setTextColor(mContext.getResources().getColor(R.color.recom_promo_text_color));
            attention.setBackgroundResource(R.drawable.shape_attention_normal);
            attention_iv.setImageResource(R.drawable.follow);
        }

        summary.setText(info.getSummary());//内容

        // Icon and button report the same item; getLayoutPosition is read at tap time, so it
        // reflects moves since the bind.
        RxViewUtils.aviodDoubleClick(attention_iv, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        attentionExhabationInterface.attention(info, baseViewHolder.getLayoutPosition());
                    }
                }
        );
        RxViewUtils.aviodDoubleClick(attention, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        attentionExhabationInterface.attention(info, baseViewHolder.getLayoutPosition());
                    }
                }
        );

        // Captures this row's container and item for the share listener, which hands them to
        // addPupView.
        RelativeLayout pupContainer = rlPupContainer;
        Exhibation clickedExhibation = info;
        showSharePup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPupView(pupContainer,clickedExhibation);
            }
        });
    }

    /**
     * Toggles the shared popup for a row. If the last container still holds pupView, a tap on the
     * same id animates it out and stops; a different id removes it at once and goes on to show it
     * in the new row. If pupView is not there, as on the first tap or after convert removed it, it
     * is shown directly. Row id 3 tapped twice: shown, then hidden; then id 5 tapped while id 3's
     * popup is open: it moves to row 5.
     */
    private void addPupView(RelativeLayout container, Exhibation subjectVo) {

        boolean isSameItem = false;
        // Null before the first share tap, so the search is skipped and the popup is simply added.
        if (rlPupContainer != null) {
            for (int i = 0; i < rlPupContainer.getChildCount(); i++) {
                View view = rlPupContainer.getChildAt(i);

                if (pupView.equals(view)) {
                    //同一个条目
                    Exhibation subjectTag = (Exhibation) (pupView.getTag());
                    isSameItem = subjectTag != null && subjectTag.getId() == subjectVo.getId();
                    clickRemovePupView(isSameItem);//先移除掉
                    if (isSameItem) {//如果是同一个条目直接return;
                        return;
                    } else {//不是同一个条目，直接break掉

                        break;
                    }
                }
            }
        }

        // The popup is reused, so its contents are refilled for this item before it is attached.
        resetPupView(subjectVo);

        rlPupContainer = container;
        ScaleAnimation sShow;

        // Scales width only, from 0 to full, pivoting on the view's right edge, so the popup grows
        // leftward from the trigger over 150 ms.
        sShow = new ScaleAnimation(0f, 1f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.ABSOLUTE, 1f);
        sShow.setDuration(150);
        sShow.setInterpolator(new AccelerateDecelerateInterpolator());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The rule refers to the share trigger, which must be a child of the same container for
        // the placement to take effect.
        params.addRule(RelativeLayout.LEFT_OF,R.id.ly_show_Share_pup);
        // This tag is what convert and later taps compare by id to decide whether the popup
        // belongs to a row.
        pupView.setTag(subjectVo);//添加一个tag,用来显示是同一个item的点击弹窗显示
        rlPupContainer.addView(pupView, params);

        pupView.startAnimation(sShow);

    }

    /**
     * A different item gets the popup removed at once, with no animation, so it can be re-added
     * elsewhere; the same item gets the mirror of the show animation, shrinking toward the right
     * edge, and removal only after it ends.
     */
    private void clickRemovePupView(boolean isSameItem) {
        if (!isSameItem) {
            rlPupContainer.removeView(pupView);
            return;
        }

        //弹窗隐藏动画效果
        ScaleAnimation sHide = new ScaleAnimation(1f, 0f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.ABSOLUTE, 1f);

        sHide.setDuration(150);
        sHide.setInterpolator(new AccelerateDecelerateInterpolator());
        sHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reads the field when the animation ends, so it removes from whatever container
                // is recorded at that moment.
                rlPupContainer.removeView(pupView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        pupView.startAnimation(sHide);


    }

    /**
     * Refills the shared popup for the given item; since one view serves all rows, every value it
     * shows has to be set here on each show.
     */
    private void resetPupView(Exhibation subjectVo) {
        LinearLayout ly_collect = pupView.findViewById(R.id.ly_collect);
        LinearLayout ly_record = pupView.findViewById(R.id.ly_record);
        LinearLayout ly_share = pupView.findViewById(R.id.ly_share);

        ImageView iv_collect = pupView.findViewById(R.id.iv_collect);
        TextView tv_collect = pupView.findViewById(R.id.tv_collect);
        ImageView share_iv = pupView.findViewById(R.id.iv_share);

        // Shows the item's look count as text.
        tv_collect.setText(subjectVo.getLookcount() + "");

        ly_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ly_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /***
     * 转化long转化成时间处理
     *
     * @param time
     * @return
     */
    private String changeLongToDate(long time) {

        // A new formatter per call uses the device's default time zone and locale; epoch 0 in UTC
        // formats as 1970.01.01.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");

        Date date = new Date(time);
        return sdf.format(date);
    }

    /**
     * Must be set before any follow tap, since both follow listeners call it directly.
     */
    public void setAttentionExhabationInterface(AttentionExhabationInterface attentionExhabationInterface) {
        this.attentionExhabationInterface = attentionExhabationInterface;
    }

    /**
     * Implemented by the screen that handles following; it gets the tapped item and its layout
     * position.
     */
    public interface AttentionExhabationInterface {
        void attention(Exhibation entity, int position);
    }
}
