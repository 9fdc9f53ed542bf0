/*
 * Binds business-circle feed posts to a RecyclerView through a multi-type quick adapter, choosing
 * each row layout from the hash code of the post's type name. convert routes each post to a
 * special horizontal row of interest groups or to setCommon, which fills the author, time, title,
 * label, select, review, promote and action areas, and then to a per-type method for images, video
 * or links. Public boolean flags set by the host screen decide which parts are shown and where
 * taps go, and they are read again on every bind. Like, unlike and dispatch requests run through
 * MerChantPresenter. Their results are written back into the entity and announced on EventBus
 * rather than redrawn here.
 */
package com.belviro.android.bigbusinesscircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.BCEvent;
import com.belviro.android.bigbusinesscircle.presenter.MerChantPresenter;
import com.belviro.android.bigbusinesscircle.utils.OptionMenuUtil;
import com.belviro.android.bigbusinesscircle.utils.ShareModelUtils;
import com.belviro.android.bigbusinesscircle.view.BusinessCircleHomePageActivity;
import com.belviro.android.bigbusinesscircle.view.CircleDetailsActivity;
import com.belviro.android.bigbusinesscircle.view.DiscoverCircleActivity;
import com.belviro.android.bigbusinesscircle.view.PersonalActivity;
import com.belviro.android.bigbusinesscircle.vo.BCInterestedVo;
import com.belviro.android.bigbusinesscircle.vo.CommentEvent;
import com.belviro.android.bigbusinesscircle.vo.MerchatFunctionVo;
import com.belviro.android.bigbusinesscircle.vo.SubjectEvent;
import com.belviro.android.bigbusinesscircle.widgets.CuttleTextView;
import com.belviro.android.bigbusinesscircle.widgets.MerchantFunctionPop;
import com.belviro.android.bigbusinesscircle.widgets.MultiImageView;
import com.belviro.android.bigbusinesscircle.widgets.SuperThreeImageView;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.CommentCircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleVoType;
import com.belviro.android.circle.dto.LinksCircleEntity;
import com.belviro.android.circle.dto.PicCircleEntity;
import com.belviro.android.circle.dto.PraiseCircleEntity;
import com.belviro.android.circle.dto.TextCircleEntity;
import com.belviro.android.circle.dto.VideoCircleEntity;
import com.belviro.android.circle.spannable.CircleMovementMethod;
import com.belviro.android.circle.ui.CircleWebActivity;
import com.belviro.android.circle.utils.DateUtils;
import com.belviro.android.circle.utils.PraiseUtils;
import com.belviro.android.circle.utils.UrlUtils;
import com.belviro.android.circle.widgets.CirclePop;
import com.belviro.android.circle.widgets.WrapContentLinearLayoutManager;
import com.belviro.android.common.activity.FullScreenVideoActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PicUrlEntity;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.PicUrlEntityUtls;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.PictureViewerUtils;
import com.belviro.android.common.util.PictureViewerUtilsSingleton;
import com.belviro.android.hmt.activity.ShowLocationActivity;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.ShareWebviewActivity;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows one of five row layouts per post. A post of each TEXT, PIC, VIDEO or LINK type gets the
 * shared header and footer, and an INTEREST post gets a horizontal list of groups.
 */
public class MerchantAdapter extends BaseMultiItemQuickAdapter<CircleEntity, BaseViewHolder> {

    /**
     * When true, rows show a publish time and images use the full MultiImageView grid. When false,
     * the time is hidden, the whole row opens the post details and images use the three-slot
     * SuperThreeImageView.
     */
    private boolean whetherTime;
    private boolean whetherLabel;
    private boolean whetherLower;
    /**
     * Selection mode. It shows the select icon on each row, and it makes setDetails return early,
     * so tapping a row does not open details while selecting.
     */
    private boolean whetherCheckBox;
    private boolean whetherFullText;
    /**
     * Controls whether the praise/comment/share icon row is visible. It is also passed as the flag
     * to CircleDetailsActivity.start when the screen is neither the home page nor an invitation.
     */
    private boolean whetherIcon;
    private boolean whetherInvitation;//是否外部邀请
    /**
     * When true, opening details is handed to bcHomeLisner instead of starting
     * CircleDetailsActivity, and nothing happens if no listener was set.
     */
    private boolean whetherHomePage;//是否是商圈首页
    private boolean whetherReview;
    /**
     * List mode moves praise, comment and share out of the row into the shared OptionMenuUtil
     * popup. It also makes the comment action open details instead of posting a CommentEvent, and
     * it keeps the label row visible.
     */
    private boolean whetherList;
    private OptionMenuUtil mOptionMenuUtil;
    /**
     * Adapter position of the row whose popup menu was shown last, or -1 before any. Each call to
     * show gets it together with the new position, and then it is overwritten.
     */
    private int lastClickPos = -1;
    private boolean whetherExtension;
    private Activity mActivity;
    /**
     * A single instance shared by every interest row. Each bind replaces its data, so two interest
     * rows on screen would show the same, most recently bound list.
     */
    private InterestAdapter interestAdapter;
    /**
     * Shared popup used for the copy menu on a long press of the title and for the video menu on a
     * long press of the cover.
     */
    private CirclePop circlePop;
    private MerchantFunctionPop functionPop;
    /**
     * Receives the post's net id when details are opened in home page mode. It stays null until
     * setBcHomeLisner is called.
     */
    private BcHomeLisner bcHomeLisner;

    public void setBcHomeLisner(BcHomeLisner bcHomeLisner) {
        this.bcHomeLisner = bcHomeLisner;
    }
    public boolean getWhetherTime() {
        return whetherTime;
    }
    public void setWhetherTime(boolean whetherTime) {
        this.whetherTime = whetherTime;
    }

    public boolean getWhetherLabel() {
        return whetherLabel;
    }

    public void setWhetherLabel(boolean whetherLabel) {
        this.whetherLabel = whetherLabel;
    }

    public boolean getWhetherLower() { return whetherLower; }

    public void setWhetherLower(boolean whetherLower) { this.whetherLower = whetherLower; }

    public boolean getWhetherCheckBox() { return whetherCheckBox; }

    public void setWhetherCheckBox(boolean whetherCheckBox) { this.whetherCheckBox = whetherCheckBox; }

    public boolean getWhetherFullText() { return whetherFullText; }

    public void setWhetherFullText(boolean whetherFullText) { this.whetherFullText = whetherFullText; }

    public boolean getWhetherIcon() { return whetherIcon; }

    public void setWhetherIcon(boolean whetherIcon) { this.whetherIcon = whetherIcon; }

    public boolean getWhetherInvitation() { return whetherInvitation; }

    public void setWhetherInvitation(boolean whetherInvitation) { this.whetherInvitation = whetherInvitation; }

    public boolean getWhetherHomePage() { return whetherHomePage; }

    public void setWhetherHomePage(boolean whetherHomePage) { this.whetherHomePage = whetherHomePage; }

    public boolean getWhetherReview() { return whetherReview; }

    public void setWhetherReview(boolean whetherReview) { this.whetherReview = whetherReview; }

    public boolean getWhetherList() { return whetherList; }

    public void setWhetherList(boolean whetherList) { this.whetherList = whetherList; }

    public boolean getWhetherExtension() { return whetherExtension; }

    public void setWhetherExtension(boolean whetherExtension) { this.whetherExtension = whetherExtension; }

    public MerchantAdapter(Activity activity) {
        // Starts with no data. The popups and the option menu are built once from the activity and
        // reused by every row. Each addItemType maps the hash code of an enum name to a layout, so
        // a post's getItemType must return that same hash, for example PIC's name hash for
        // item_merchant_image.
        super(null);
        this.mActivity = activity;
        interestAdapter = new InterestAdapter();
        circlePop = new CirclePop(mActivity);
        functionPop = new MerchantFunctionPop(mActivity);
        mOptionMenuUtil = new OptionMenuUtil(mActivity);
        // 绑定多布局type和layout
        addItemType(EnumLocalCircleVoType.TEXT.name().hashCode(), R.layout.item_merchant_text);
        addItemType(EnumLocalCircleVoType.PIC.name().hashCode(), R.layout.item_merchant_image);
        addItemType(EnumLocalCircleVoType.VIDEO.name().hashCode(), R.layout.item_merchant_video);
        addItemType(EnumLocalCircleVoType.LINK.name().hashCode(), R.layout.item_merchant_link);
        addItemType(EnumLocalCircleVoType.INTEREST.name().hashCode(), R.layout.item_merchant_interest);
    }

    /**
     * Dispatches on the item type. Interest posts skip the common header entirely, and every other
     * known type gets setCommon first and then its own body. A TEXT post needs nothing beyond the
     * common part, and a type matching no branch gets only the common part.
     */
    private void notifyItem(BaseViewHolder helper, CircleEntity item) {
        if (item.getItemType() == EnumLocalCircleVoType.INTEREST.name().hashCode()) {
            setInterest(helper, item);
        } else {
            // Runs for every non-interest type before the type-specific body, so the header, title
            // and footer are filled the same way for text, image, video and link posts.
            setCommon(helper, item);
            //根据item的不同type展示不同布局,和插入不同数据
            if (item.getItemType() == EnumLocalCircleVoType.TEXT.name().hashCode()) {
                TextCircleEntity textCircleEntity = (TextCircleEntity) item;
            } else if (item.getItemType() == EnumLocalCircleVoType.PIC.name().hashCode()) {
                setImage(helper, item);
            } else if (item.getItemType() == EnumLocalCircleVoType.VIDEO.name().hashCode()) {
                setVideo(helper, item);
            } else if (item.getItemType() == EnumLocalCircleVoType.LINK.name().hashCode()) {
                setLink(helper, item);
            }
        }
    }

    /**
     * Called by the base adapter for each row being bound, recycled views included. Every listener
     * below is therefore set again here, so a click acts on the item now bound and not on an item
     * the view showed before.
     */
    @Override
    protected void convert(BaseViewHolder helper, CircleEntity item){
        notifyItem(helper, item);
    }

    /**
     * 兴趣群组
     */
    private void setInterest(BaseViewHolder helper, CircleEntity item) {
        // The cast relies on INTEREST rows always being BCInterestedVo instances. A new horizontal
        // layout manager is attached on each bind, and the shared interestAdapter is then given
        // this post's group list.
        BCInterestedVo bcInterestedVo = (BCInterestedVo) item;
        RecyclerView recyclerview = helper.getView(R.id.item_recyclerview);
        //横向滑动
        recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        recyclerview.setAdapter(interestAdapter);
        interestAdapter.setNewData(bcInterestedVo.getBcNewCircleDtos());
        TextView tvMore = helper.getView(R.id.item_tv_more);
        // Whatever groups are shown, the more action always opens the discover screen, with the
        // adapter's context.
        RxViewUtils.aviodDoubleClick(tvMore, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                DiscoverCircleActivity.start(mContext);
            }
        });
    }

    /**
     * 图片/视频/链接公共部分
     */
    private void setCommon(BaseViewHolder helper, CircleEntity item) {
        // Fills the shared header from the entity. The avatar path is appended to
        // MyApplication.LOGIN_HOST and loaded with a corner value of 5, and then the title, label,
        // dispatch, icon, select, review and promote sections are bound in turn.
        ImageView headSculpture = helper.getView(R.id.item_iv_pic);
        TextView name = helper.getView(R.id.item_tv_name);
        TextView tvTime = helper.getView(R.id.item_tv_time);
        RelativeLayout rlParent = helper.getView(R.id.rl_parent);
        //头像
        GlideImageUtils.loadRoundImage(mContext, MyApplication.LOGIN_HOST + item.getCircleUserPic(), 5, headSculpture);
        // Falls back to the user name when the nickname is null or empty. The user name is also
        // what the avatar and name taps pass to PersonalActivity.
        if(TextUtils.isEmpty(item.getCircleNickname())){
            name.setText(item.getCircleUserName());
        }else{
            name.setText(item.getCircleNickname());
        }
        //判断时间显示
        if (getWhetherTime()) {
            tvTime.setVisibility(View.VISIBLE);
            // Prefers a time string already supplied on the entity. Only when it is empty is
            // circleTime, read as epoch milliseconds into a Date, formatted with
            // DateUtils.getShortTime.
            if(!TextUtils.isEmpty(item.getPubDateShortTime())){
                tvTime.setText(item.getPubDateShortTime());
            } else{
                tvTime.setText(DateUtils.getShortTime(new Date(item.getCircleTime())));
            }
        } else {
            tvTime.setVisibility(View.GONE);
            // The whole-row tap to details is registered only when the time is hidden. With the
            // time shown, details are reached through the collapsed title's expand action instead.
            rlParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDetails(item);
                }
            });
        }
        // Tapping the avatar and tapping the name both open the personal page for the same user
        // name, so both views act as one target.
        RxViewUtils.aviodDoubleClick(headSculpture, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                PersonalActivity.start(mActivity, item.getCircleUserName());
            }
        });
        RxViewUtils.aviodDoubleClick(name, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                PersonalActivity.start(mActivity, item.getCircleUserName());
            }
        });
        //标题
        setCommonTitle(helper, item);
        //标签
        setCommonLabel(helper, item);
        //下发
        setCommonLower(helper, item);
        //点赞/分享/评论
        setCommonIcon(helper, item);
        //选中
        setCommonSelect(helper, item);
        //审核
        setCommonReview(helper, item);
        //推广
        setCommonPromote(helper, item);
    }

    /**
     * 推广按钮
     */
    private void setCommonPromote(BaseViewHolder helper, CircleEntity item) {
        // The address bar appears only in extension mode. Inside it, the promote button shows only
        // when a promotion URL exists, and the address text shows only when an address string
        // exists.
        RelativeLayout rlAddress = helper.getView(R.id.item_rl_address);
        if(getWhetherExtension()){
            Button btnPromote = helper.getView(R.id.item_promote);
            final TextView tvAddress = helper.getView(R.id.item_address);
            final String promotionUrl = item.getPromotionUrl();
            if(TextUtils.isEmpty(promotionUrl)){
                btnPromote.setVisibility(View.GONE);
            }else{
                btnPromote.setVisibility(View.VISIBLE);
            }
            String circleAddress = item.getCircleAddress();
            if(TextUtils.isEmpty(circleAddress)){
                tvAddress.setVisibility(View.GONE);
            }else{
                tvAddress.setText(circleAddress);
                tvAddress.setVisibility(View.VISIBLE);
            }
            // Opens the promotion URL captured at bind time through SystemNoticeUrlTools with both
            // flags true. The button is hidden when that URL is empty, but the handler is still
            // registered.
            RxViewUtils.aviodDoubleClick(btnPromote, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    SystemNoticeUrlTools.openSystemUrl(mContext,promotionUrl,true,true);
                }
            });
            RxViewUtils.aviodDoubleClick(tvAddress, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // The map screen opens only when both coordinates are present. A post with an
                    // address but a missing latitude or longitude shows the address, and tapping
                    // it does nothing.
                    Double latitude = item.getLatitude();
                    Double longitude = item.getLongitude();
                    if(latitude == null || longitude == null){
                        return;
                    } else{
                        Intent intent = new Intent(mContext, ShowLocationActivity.class);
                        intent.putExtra("lat", latitude);
                        intent.putExtra("lon", longitude);
                        intent.putExtra("title", "位置");
                        mContext.startActivity(intent);
                    }
                    
                }
            });
            rlAddress.setVisibility(View.VISIBLE);
        }else{
            rlAddress.setVisibility(View.GONE);
        }
    }

    /**
     * 同意/拒绝按钮
     */
    private void setCommonReview(BaseViewHolder helper, CircleEntity item) {
        // Both review buttons only post a BCEvent.RefuseOrAgree, with false for refuse and true
        // for agree, leaving the actual review to whoever subscribes. The button row is visible
        // only in review mode.
        LinearLayout llUr = helper.getView(R.id.item_ll_ur);
        TextView tvRefuse = helper.getView(R.id.item_tv_refuse);
        TextView tvBy = helper.getView(R.id.item_tv_by);
        RxViewUtils.aviodDoubleClick(tvRefuse, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // getLayoutPosition is read at click time, not at bind time, so the event carries
                // the row's current position even if rows moved after binding.
                EventBus.getDefault().post(new BCEvent.RefuseOrAgree(false, item.getCircleNetId(), helper.getLayoutPosition()));
            }
        });
        RxViewUtils.aviodDoubleClick(tvBy, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                EventBus.getDefault().post(new BCEvent.RefuseOrAgree(true, item.getCircleNetId(), helper.getLayoutPosition()));

            }
        });
        if(getWhetherReview()){
            llUr.setVisibility(View.VISIBLE);
        }else{
            llUr.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a post's details. The guards run in order: a tap within 500 ms of the last one is
     * dropped, an unsent post with no net id only shows a toast, and selection mode blocks
     * navigation.
     */
    private void setDetails(CircleEntity item){
        if (RxViewUtils.isFastDoubleClick(500L)) {
            return;
        }
        if(item.getCircleNetId() == null){
            ToastTools.show(mContext, "正在发布，请稍后重试");
            return;
        }
        if(whetherCheckBox){
            return ;
        }
        // Routing is in priority order: home page mode calls the listener, invitation mode forces
        // the details flag to true, and any other screen passes whetherIcon as the flag.
        if(getWhetherHomePage()){
            if(null != bcHomeLisner){
                bcHomeLisner.onDetails(item.getCircleNetId());
            }
        } else if(getWhetherInvitation()){
            CircleDetailsActivity.start(mContext,true,item.getCircleNetId());
        } else {
            CircleDetailsActivity.start(mContext,getWhetherIcon(),item.getCircleNetId());
        }
    }

    /**
     * 标题
     */
    private void setCommonTitle(BaseViewHolder helper, CircleEntity item) {
        // An empty or null title hides and clears both title views. Otherwise exactly one is
        // shown: the plain TextView in full-text mode, or the CuttleTextView collapsed to 6 lines.
        TextView tvTitle = helper.getView(R.id.item_tv_title);
        CuttleTextView cuttleTextView = helper.getView(R.id.fd_tv);
        String circleTitle = item.getCircleTitle();
        if(TextUtils.isEmpty(circleTitle)){
            tvTitle.setText("");
            cuttleTextView.setText("");
            cuttleTextView.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        }else{
            // Full-text mode formats URLs in the title and attaches CircleMovementMethod with the
            // clickable colour, so the links in the plain TextView respond to taps.
            if(getWhetherFullText()){
                tvTitle.setText(UrlUtils.formatUrlString(circleTitle));
                tvTitle.setVisibility(View.VISIBLE);
                cuttleTextView.setVisibility(View.GONE);
                CircleMovementMethod circleMovementMethod = new CircleMovementMethod(mContext.getResources().getColor(R.color.default_clickable_color));
               tvTitle.setMovementMethod(circleMovementMethod);
            } else{
                // In collapsed mode the expand action does not expand the text in place. It calls
                // setDetails, so the full text is read on the details screen.
                cuttleTextView.setShowLines(6);
                cuttleTextView.setText(UrlUtils.formatUrlString(circleTitle));
                cuttleTextView.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                cuttleTextView.setExpandOnClickListener(new CuttleTextView.ExpandOnClickListener() {
                    @Override
                    public void onClick() {
                        setDetails(item);
                    }
                });
            }
        }
        // Both long-press handlers copy the raw circleTitle, not the URL-formatted text. They are
        // set even when the title is empty and the views are hidden.
        tvTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                circlePop.showCopy(view, circleTitle);
                return true;
            }
        });
        cuttleTextView.setExpandLongListener(new CuttleTextView.ExpandLongListener() {
            @Override
            public void onLongClick(String data) {
                circlePop.showCopy(cuttleTextView, circleTitle);
            }
        });
    }

    /**
     * 选中
     */
    private void setCommonSelect(BaseViewHolder helper, CircleEntity item) {
        // The icon reflects item.getWhetherSelect() on every bind, but this adapter never toggles
        // it. addOnClickListener hands taps to the base adapter's child-click listener, where the
        // host screen must flip the flag and refresh the row.
        ImageView chec = helper.getView(R.id.item_iv_select);
        //判断选择显示
        if (getWhetherCheckBox()) {
            chec.setVisibility(View.VISIBLE);
        } else {
            chec.setVisibility(View.GONE);
        }
        //判断选择选中
        if (item.getWhetherSelect()) {
            chec.setImageResource(R.mipmap.icon_merchant_select);
        } else {
            chec.setImageResource(R.mipmap.icon_merchant_unselect);
        }
        helper.addOnClickListener(R.id.item_iv_select);
    }

    /**
     * 下发
     */
    private void setCommonLower(BaseViewHolder helper, CircleEntity item) {
        // The dispatch icon appears only when whetherLower is set. Tapping it starts a getLower
        // request for the post's author.
        ImageView lowerShow = helper.getView(R.id.item_iv_lower_show);
        if (getWhetherLower()) {
            lowerShow.setVisibility(View.VISIBLE);
            lowerShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon is disabled before the request so it cannot be tapped again while
                    // the request is open. getLower enables it again on both success and failure.
                    view.setEnabled(false);
                    getLower(view, item);
                }
            });
        } else {
            lowerShow.setVisibility(View.GONE);
        }
    }

    /**
     * 标签
     */
    private void setCommonLabel(BaseViewHolder helper, CircleEntity item) {
        // The more button fills the shared popup with this row's item before showing it, because
        // setListMenu writes into the one popup view that every row shares. Reversing the two
        // calls would show the previous row's counts and actions.
        LinearLayout llLabel = helper.getView(R.id.item_ll_label);
        final ImageView more = helper.getView(R.id.iv_click_more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOptionMenuUtil == null) {
                    return;
                }
                setListMenu(item);
                mOptionMenuUtil.show(more, lastClickPos, helper.getAdapterPosition());
                lastClickPos = helper.getAdapterPosition();

            }
        });
        // Visibility of the label row: false/false hides it, and any other combination shows it.
        // For example, label false and list true shows the row for the more button but returns
        // below without touching the source texts.
        if(!getWhetherLabel() && !getWhetherList()){
            llLabel.setVisibility(View.GONE);
        } else{
            llLabel.setVisibility(View.VISIBLE);
        }
        if(!getWhetherLabel() && getWhetherList()){
            return;
        }
        TextView tvLabel = helper.getView(R.id.item_tv_label);
        TextView tvCloud = helper.getView(R.id.item_tv_cloud);
        //商圈显示圈名
        if ("CIRCLE".equals(item.getSourceType())) {
            tvCloud.setVisibility(View.GONE);
            String sourceName = item.getSourceName();
            tvLabel.setText(sourceName);
            if (sourceName == null){
                tvLabel.setVisibility(View.GONE);
            } else{
                tvLabel.setVisibility(View.VISIBLE);
            }

            RxViewUtils.aviodDoubleClick(tvLabel, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    int sourceId = item.getSourceId();
                    if(sourceId == 0){
                        return;
                    }
                    BusinessCircleHomePageActivity.start(mContext,sourceId);
                }
            });
        //风云显示风云号
        } else if ("FENGYUN".equals(item.getSourceType())) {
            // FENGYUN posts show only the cloud marker. Any other or null source type hides both
            // the cloud marker and the label.
            tvCloud.setVisibility(View.VISIBLE);
            tvLabel.setVisibility(View.GONE);
            //没有来源
        } else {
            tvCloud.setVisibility(View.GONE);
            tvLabel.setVisibility(View.GONE);
        }
    }
    /**
     * Safe to call when no popup is showing. Every menu action calls it first, so the popup closes
     * before any navigation or request.
     */
    public void hideOptionMenu() {
        if (mOptionMenuUtil == null) {
            return;
        }

        mOptionMenuUtil.dismiss();
    }

    /**
     * 初始化操作布局的点击事件
     */
    private void initMenuClick(CircleEntity item, TextView tvShare, TextView tvComment, LinearLayout llPraise) {
        //当前用户是否点赞该商家
        final boolean whetherPraises = PraiseUtils.whetherPraises(item.getPraiseCircleEntities());
        // whetherPraises is read when the menu is bound, not when it is tapped. The praise tap
        // therefore likes or unlikes according to that snapshot, and it needs the row rebound
        // after the list changes to switch direction.
        RxViewUtils.aviodDoubleClick(tvComment, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                hideOptionMenu();
                if(item.getCircleNetId() == null){
                    ToastTools.show(mContext, "未发布成功，不允许评论或点赞");
                    return;
                }
                // In list mode the comment action opens details using the same invitation or
                // whetherIcon rule as setDetails. In detail mode it posts a CommentEvent, leaving
                // the comment input to whichever screen subscribes.
                if(whetherList){
                    if(getWhetherInvitation()){
                        CircleDetailsActivity.start(mContext,true,item.getCircleNetId());
                    } else {
                        CircleDetailsActivity.start(mContext,getWhetherIcon(),item.getCircleNetId());
                    }
                }else{
                    EventBus.getDefault().post(new CommentEvent());
                }
            }
        });

        RxViewUtils.aviodDoubleClick(llPraise, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                hideOptionMenu();
                // Unliking skips the net id check that liking has, because a like only exists on a
                // post that already has a net id.
                if (whetherPraises) {
                    cancelPraiseMerchant(item);
                } else {
                    if(item.getCircleNetId() == null){
                        ToastTools.show(mContext, "未发布成功，不允许评论或点赞");
                        return;
                    }
                    praiseMerchant(item);
                }
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOptionMenu();
                if(item.getCircleNetId() == null){
                    ToastTools.show(mContext, "未发布成功，请稍后重试");
                    return;
                }
                // Shares the model built by ShareModelUtils from the item. Completion and cancel
                // do nothing, and errors are reported on the UI thread because the callbacks may
                // arrive on another thread.
                NewShareTools.newInstance(ShareModelUtils.getModel(item), new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    }
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Errors are sorted by exception class name or message: a missing
                                // or unsupported messaging client gets a specific toast, and any
                                // other failure gets the generic share-failed toast.
                                String message = throwable.getMessage();
                                String expName = throwable.getClass().getSimpleName();
                                if ("WechatClientNotExistException".equals(expName)
                                        || "WechatTimelineNotSupportedException".equals(expName)
                                        || "WechatFavoriteNotSupportedException".equals(expName)) {

                                    ToastTools.showShort("您尚未安装微信客户端");

                                } else if ("QQClientNotExistException".equals(message)) {

                                    ToastTools.showShort("您尚未安装QQ客户端");

                                } else {
                                    ToastTools.showShort("分享失败");
                                }
                            }
                        });

                    }
                    @Override
                    public void onCancel(Platform platform, int i) {
                    }
                },mActivity);
            }
        });

    }

    /**
     * 初始化商家功能通用部分
     */
    private void initMenuCommon(CircleEntity item, ConstraintLayout llIcon, TextView tvComment, TextView tvPraise, ImageView ivPraise, int praiseIconRes, int tvPraiseCorlor) {
        //当前用户是否点赞该商家
        final boolean whetherPraises = PraiseUtils.whetherPraises(item.getPraiseCircleEntities());
        //判断图标显示
        if(getWhetherIcon()){
            // Shared by the popup and the inline menus, it applies the icon and colour the caller
            // picked. It writes counts as text, for example three comments give "3", and a null or
            // empty list gives the placeholder word.
            llIcon.setVisibility(View.VISIBLE);
        }else{
            llIcon.setVisibility(View.GONE);
        }
        //评论数的显示
        List<CommentCircleEntity> commentCircleEntities = item.getCommentCircleEntities();
        if (commentCircleEntities != null && commentCircleEntities.size() > 0) {
            tvComment.setText(String.valueOf(commentCircleEntities.size()));
        } else {
            tvComment.setText("评论");
        }
        //判断点赞的颜色
        ivPraise.setImageResource(praiseIconRes);
        tvPraise.setTextColor(tvPraiseCorlor);
        // Both branches give the same text: the size of the praise list when it is non-empty,
        // otherwise the placeholder. If the current user has liked, the list is non-empty, so the
        // count is always shown.
        if (whetherPraises) {
            tvPraise.setText(String.valueOf(item.getPraiseCircleEntities().size()));
        } else {
            if (item.getPraiseCircleEntities() != null && item.getPraiseCircleEntities().size() > 0) {
                tvPraise.setText(String.valueOf(item.getPraiseCircleEntities().size()));
            } else {
                tvPraise.setText("点赞");
            }
        }
    }
    /**
     * 点赞/分享/评论底部图标（列表）
     */
    private void setListMenu(CircleEntity item) {
        // Binds the OptionMenuUtil popup view to this item. During row binding in list mode this
        // runs once per row, so the popup keeps the last bound row until the more button fills it
        // again before showing it.
        View popView = mOptionMenuUtil.getPopView();
        ConstraintLayout llIcon = popView.findViewById(R.id.item_ll_icon);
        final ImageView ivPraise = popView.findViewById(R.id.item_iv_praise);
        final TextView tvPraise = popView.findViewById(R.id.item_tv_praise);
        TextView tvComment = popView.findViewById(R.id.item_tv_comment);
        TextView tvShare = popView.findViewById(R.id.item_tv_share);
        LinearLayout llPraise = popView.findViewById(R.id.item_ll_praise);
        int praiseIconRes = R.mipmap.icon_praise_white;
        int tvPraiseCorlor;
        //设置点击
        initMenuClick(item, tvShare, tvComment, llPraise);
        //判断点赞
        if (PraiseUtils.whetherPraises(item.getPraiseCircleEntities())) {
            // The popup uses a white praise icon and white text whether or not the user has liked,
            // so a like is shown here only by the count.
            tvPraiseCorlor = mContext.getResources().getColor(com.mingle.headsUp.R.color.white);
        } else {
            tvPraiseCorlor = mContext.getResources().getColor(com.mingle.headsUp.R.color.white);
        }
        initMenuCommon(item, llIcon, tvComment, tvPraise, ivPraise, praiseIconRes, tvPraiseCorlor);
    }

    /**
     * 点赞/分享/评论底部图标（详情）
     */
    private void setDetailMenu(BaseViewHolder helper, CircleEntity item) {
        // Binds the inline footer of the row itself. Unlike the popup, the icon and text colour
        // switch between the liked and not-liked resources.
        ConstraintLayout llIcon = helper.getView(R.id.item_ll_icon);
        final ImageView ivPraise = helper.getView(R.id.item_iv_praise);
        final TextView tvPraise =  helper.getView(R.id.item_tv_praise);
        TextView tvComment = helper.getView(R.id.item_tv_comment);
        TextView tvShare = helper.getView(R.id.item_tv_share);
        LinearLayout llPraise = helper.getView(R.id.item_ll_praise);
        //设置点击
        initMenuClick(item, tvShare, tvComment, llPraise);
        int praiseIconRes;
        int tvPraiseCorlor;
        //判断点赞

        if (PraiseUtils.whetherPraises(item.getPraiseCircleEntities())) {
            praiseIconRes = R.mipmap.icon_merchantpraise_yes;
            tvPraiseCorlor = mContext.getResources().getColor(R.color.c888888);
        } else {
            praiseIconRes = R.mipmap.icon_merchantpraise_no;
            tvPraiseCorlor = mContext.getResources().getColor(R.color.C71E46);
        }
        initMenuCommon(item, llIcon, tvComment, tvPraise, ivPraise, praiseIconRes, tvPraiseCorlor);
    }



    /**
     * 点赞/分享/评论底部图标
     */
    private void setCommonIcon(BaseViewHolder helper, CircleEntity item) {
        // In list mode the inline praise, comment and share views are hidden and the actions move
        // to the popup. Otherwise they are shown and bound in place.
        helper.getView(R.id.item_ll_praise).setVisibility(getWhetherList() ? View.GONE : View.VISIBLE);
        helper.getView(R.id.item_tv_comment).setVisibility(getWhetherList() ? View.GONE : View.VISIBLE);
        helper.getView(R.id.item_tv_share).setVisibility(getWhetherList() ? View.GONE : View.VISIBLE);
        if(getWhetherList()){
            setListMenu(item);
        }else {
            setDetailMenu(helper, item);
        }
    }

    /**
     * 显示图片
     */
    private void setImage(BaseViewHolder helper, CircleEntity item) {
        // Splits the post's picture string with picSpilt into a fixed-size list. whetherTime picks
        // the full MultiImageView, which reports the tapped index, or SuperThreeImageView, whose
        // three callbacks map to fixed indices 0, 1 and 2.
        PicCircleEntity picCircleEntity = (PicCircleEntity) item;
        SuperThreeImageView stImageView = helper.getView(R.id.item_st_iv);
        MultiImageView multiImageView = helper.getView(R.id.item_mt_iv);
        List<String> list = Arrays.asList(picCircleEntity.picSpilt());
        if(getWhetherTime()){
            multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //预览图片弹窗
                    showPicViewPop(picCircleEntity, mContext, position, multiImageView);
                }
            });
            multiImageView.setList(list);
            multiImageView.setVisibility(View.VISIBLE);
            stImageView.setVisibility(View.GONE);
        }else{
            multiImageView.setVisibility(View.GONE);
            stImageView.setVisibility(View.VISIBLE);
            stImageView.setImagesList(list);
            // The three-slot view passes the hidden multiImageView as the viewer's anchor. The
            // viewer still gets the full picture list, so it can page past the third image.
            stImageView.setListener(new SuperThreeImageView.SuperThreeOnClickListener() {
                @Override
                public void onClickOne() {
                    //预览图片弹窗
                    showPicViewPop(picCircleEntity, mContext, 0, multiImageView);
                }

                @Override
                public void onClickTwo() {
                    //预览图片弹窗
                    showPicViewPop(picCircleEntity, mContext, 1, multiImageView);
                }

                @Override
                public void onClickThree() {
                    //预览图片弹窗
                    showPicViewPop(picCircleEntity, mContext, 2, multiImageView);
                }
            });
        }
    }

    /**
     * 预览图片弹窗
     * @param picCircleEntity 商家实体
     * @param context 上下文
     * @param position 点击图片位置
     * @param parent 锚点
     */
    private void showPicViewPop(PicCircleEntity picCircleEntity, Context context, int position, View parent) {
        // Builds the viewer's photo list from the same split picture strings. For each URL a
        // stored local copy is preferred, marked IsReal "NO", and otherwise the network URL is
        // used for both fields, marked "YES".
        List<PhotoEntity> mSelectPhotos = new ArrayList<>();
        List<String> picList = Arrays.asList(picCircleEntity.picSpilt());
        for (String item : picList) {
            PhotoEntity photoEntity = new PhotoEntity();
            PicUrlEntity picUrlEntity = PicUrlEntityUtls.getByNetUrl(item);
            if (picUrlEntity != null) {
                photoEntity.setUrl(picUrlEntity.getLocalUrl());
                photoEntity.setIsReal("NO");
            } else {
                photoEntity.setNetUrl(item);
                photoEntity.setUrl(item);
                photoEntity.setIsReal("YES");
            }
            mSelectPhotos.add(photoEntity);
        }
        // The listener lives on a singleton, so it captures the application context rather than
        // the activity. Otherwise the stored listener would keep the activity referenced after it
        // closes.
        final Context appContext = context.getApplicationContext();
        PictureViewerUtilsSingleton.INTANCE
                .setRefreshImageListener(new PictureViewerUtils.RefreshImageListener() {
                    @Override
                    public String loadImage(String url, int positon, Object object, byte[] resulte) {
                        int i = url.lastIndexOf("/");
                        String fileName = url.substring(i + 1);
                        String mLocalSavePath = appContext.getExternalCacheDir().getAbsolutePath() + "/SyncImage/";
                        BitmapUtils.savaByteBitmap(mLocalSavePath, fileName, resulte);
                        String reaPicPath = mLocalSavePath + fileName;
                        // Records the mapping from network URL to local path, so the next time
                        // this post's pictures open, getByNetUrl finds the file and the viewer
                        // uses it.
                        PicUrlEntityUtls.saveOrUpdate(new PicUrlEntity(url, reaPicPath));
                        return reaPicPath;
                    }
                });
        PictureViewerUtilsSingleton.INTANCE.showPv(context, position, mSelectPhotos, parent);
    }

    /**
     * 显示视频
     */
    private void setVideo(BaseViewHolder helper, CircleEntity item) {
        // The cover image is loaded from getCircleVideoPic. A tap opens the full-screen player
        // with the cover and video URL, and a long press shows circlePop's video menu for that
        // URL.
        VideoCircleEntity videoCircleEntity = (VideoCircleEntity) item;
        ImageView video = helper.getView(R.id.item_iv_video);
        GlideImageUtils.loadImage(mContext, videoCircleEntity.getCircleVideoPic(), video);

        RxViewUtils.aviodDoubleClick(video, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                FullScreenVideoActivity.start(mContext,videoCircleEntity.getCircleVideoPic(), videoCircleEntity.getCircleVideoUrl());
            }
        });

        video.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                circlePop.showVideo(v, videoCircleEntity.getCircleVideoUrl());
                return true;
            }
        });
    }

    /**
     * 显示链接
     */
    private void setLink(BaseViewHolder helper, CircleEntity item) {

        // Shows the link's picture and title. A tap tries the handlers in a fixed order and stops
        // at the first one that returns true: the big news detail check, then the news detail
        // check, then SystemNoticeUrlTools.openSystemUrl.
        LinksCircleEntity linksCircleEntity = (LinksCircleEntity) item;
        ImageView ivLink = helper.getView(R.id.item_iv_link);
        RelativeLayout rlLink = helper.getView(R.id.item_rl_link);
        final String circleLinksUrl = linksCircleEntity.getCircleLinksUrl();
        final String circleLinksPic = linksCircleEntity.getCircleLinksPic();
        GlideImageUtils.loadImage(mContext,circleLinksPic, ivLink);
        TextView tvLink = helper.getView(R.id.item_tv_link);
        final String cicleLinksTitle = linksCircleEntity.getCicleLinksTitle();
        tvLink.setText(cicleLinksTitle);

        RxViewUtils.aviodDoubleClick(rlLink, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                //大头条详情链接
                if (SystemNoticeUrlTools.checkBigNewsdetailLinkUrl(mContext, linksCircleEntity.getCircleLinksUrl(), linksCircleEntity.getCicleLinksTitle(), linksCircleEntity.getCicleLinksTitle(), linksCircleEntity.getCircleLinksPic())) {
                    return;
                }
                //点击跳转新闻详情页面
                if (SystemNoticeUrlTools.checkNewsdetailLinkUrl(mContext, linksCircleEntity.getCircleLinksUrl(), linksCircleEntity.getCicleLinksTitle(), linksCircleEntity.getCicleLinksTitle(), linksCircleEntity.getCircleLinksPic())) {
                    return;
                }
                //先尝试按系统链接打开
                if(SystemNoticeUrlTools.openSystemUrl(mContext,circleLinksUrl,true)){

                } else{
                    //邀请链接附带登录票据打开
                    if (circleLinksUrl.startsWith("http://sso.portal.example/commercial/invitTotalView.do")) {
                        // Only URLs starting with the invitation page prefix get the SSOID ticket
                        // appended and open in ShareWebviewActivity. Every other URL that no
                        // earlier handler took opens in CircleWebActivity with its title and
                        // picture.
                        Intent shareIntent = new Intent(mContext, ShareWebviewActivity.class);
                        shareIntent.putExtra("url", UrlTools.appendParamer("SSOID",NewApplication.instance.getTicketKey(),circleLinksUrl));
                        mActivity.startActivity(shareIntent);
                    }else{
                        CircleWebActivity.start(mContext,circleLinksUrl,cicleLinksTitle,circleLinksPic);
                    }
                }
            }
        });

    }


    /**
     * 下发商家
     */
    private void getLower(View view, CircleEntity circleEntity) {
        // Asks MerChantPresenter for dispatch options for the post's author and shows them in
        // functionPop anchored on the tapped view. Both outcomes enable the view again, since
        // setCommonLower disabled it before calling.
        MerChantPresenter.getLower(circleEntity.getCircleUserName(), new BeanResponseListener<MerchatFunctionVo>() {
            @Override
            public void onSuccess(MerchatFunctionVo result) {
                view.setEnabled(true);
                functionPop.showPopLower(view, circleEntity, result);
            }

            @Override
            public void onFail(Object object) {
                view.setEnabled(true);
            }
        });

    }


    /**
     * 点赞商家
     */
    private void praiseMerchant(CircleEntity circleEntity) {
        // Likes the post by net id. On a non-null result the returned praise is appended to the
        // entity's list, a list is created if there was none, and a SubjectEvent with false is
        // posted so that subscribers refresh the row.
        MerChantPresenter.praise(circleEntity.getCircleNetId(), new BeanResponseListener<PraiseCircleEntity>() {
            @Override
            public void onSuccess(PraiseCircleEntity result) {
                //添加点赞到当前数据
                if (result != null) {
                    List<PraiseCircleEntity> praiseCircleEntities = circleEntity.getPraiseCircleEntities();
                    // Creating the list here means the first like works on posts that arrived
                    // without any praise list. A null result changes nothing and shows no message.
                    if (praiseCircleEntities == null) {
                        praiseCircleEntities = new ArrayList<>();
                    }
                    praiseCircleEntities.add(result);
                    circleEntity.setPraiseCircleEntities(praiseCircleEntities);
                    EventBus.getDefault().post(new SubjectEvent(false, circleEntity));
                }

            }

            @Override
            public void onFail(Object object) {
                ToastTools.show(mContext, (String) object);
            }
        });

    }

    /**
     * 取消商家点赞
     */
    private void cancelPraiseMerchant(CircleEntity circleEntity) {
        // Finds the current user's praise net id by comparing each praise's login user with the
        // logged-in user name. If several match, the last one wins, and if none match, id stays 0
        // and is sent as it is.
        int id = 0;
        final List<PraiseCircleEntity> praiseCircleEntities = circleEntity.getPraiseCircleEntities();
        for (PraiseCircleEntity praiseCircleEntity : praiseCircleEntities) {
            if (NewApplication.instance.getLoginUserName().equals(praiseCircleEntity.getLoginUser())) {
                id = praiseCircleEntity.getCirclePraiseNetId();
            }
        }
        MerChantPresenter.canclePraise(id, new BeanResponseListener<PraiseCircleEntity>() {
            @Override
            public void onSuccess(PraiseCircleEntity result) {
                //从当前数据删除该点赞
                praiseCircleEntities.remove(result);
                // The returned entity is removed from the list by List.remove, so the local list
                // shrinks only if PraiseCircleEntity's equals matches the object the server
                // returned. The event is posted either way.
                circleEntity.setPraiseCircleEntities(praiseCircleEntities);
                EventBus.getDefault().post(new SubjectEvent(false, circleEntity));
            }

            @Override
            public void onFail(Object object) {
                ToastTools.show(mContext, (String) object);
            }
        });
    }

    /**
     * Callback for home page mode. It receives the post's net id from setDetails in place of the
     * adapter starting CircleDetailsActivity itself.
     */
    public interface BcHomeLisner {
        void onDetails(int circleId);
    }

}
