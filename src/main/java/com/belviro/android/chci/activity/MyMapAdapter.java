/*
 * Adapter that shows a list of entries as expandable cards in a RecyclerView, with one load-more
 * footer always at the end. Callers replace the data with addList and set the footer state with
 * changeMoreStatus. Each change rebinds the whole list. onBindViewHolder fills a card and then
 * calls clickView, whose handlers read the entry from the shared list when clicked. Those handlers
 * open other screens, share, show a QR code, dial, or follow and unfollow over HTTP through
 * xUtils. The handlers change per-entry flags (followed, card shown), and the next bind reads them
 * back, so the state survives view recycling.
 */
package com.belviro.android.chci.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.QRCodeTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.SinglePictureViewUtils;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.seller.activity.UpLoadApplyImgActivity;
import com.belviro.android.seller.entity.ApplyShop.AppSellerData;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyMapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any other
     * value makes onCreateViewHolder return null.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Starts empty rather than null, so getItemCount is 1 (footer only) before the first addList
     * call.
     */
    private List<ChciListEntity.ChciEntity> list = new ArrayList<ChciListEntity.ChciEntity>();
    private LayoutInflater mInflater;
    /**
     * Bound to the Activity passed to the constructor; only the call-confirm handler uses it, to
     * request the phone-call permission.
     */
    private RxPermissions rxPermissions;
    private SinglePictureViewUtils pictureViewUtils;
    /**
     * A single animation instance, loaded once and started on whichever heart icon just changed
     * after a follow or unfollow succeeds.
     */
    private ScaleAnimation scaleAnimation;

    /**
     * 上拉加载更多
     */
    public static final int PULLUP_LOAD_MORE = 0;
    /**
     * 正在加载中
     */
    public static final int LOADING_MORE = 1;
    /**
     * 加载完成已经没有更多数据了
     */
    public static final int LOADING_FINISH = 2;
    /**
     * Holds one of PULLUP_LOAD_MORE, LOADING_MORE or LOADING_FINISH; starts at 0, the pull-up
     * prompt.
     */
    private int load_more_status = 0;

    /**
     * Takes an Activity, not a plain Context, because the heart and share handlers later cast
     * mContext back to Activity for startActivityForResult and the share call.
     */
    public MyMapAdapter(Activity mContext) {
        this.rxPermissions = new RxPermissions(mContext);
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        pictureViewUtils = new SinglePictureViewUtils(mContext);
        //缩放动画
        scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.zoom_animation);
    }

    /**
     * Keeps the caller's list reference itself, not a copy, and rebinds every row; a later change
     * to that same list shows only after the next notify.
     */
    public void addList(List<ChciListEntity.ChciEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Any int is accepted, but onBindViewHolder only reacts to the three status constants; other
     * values leave the footer as it was last drawn.
     */
    public void changeMoreStatus(int newStatus) {
        load_more_status = newStatus;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Item rows use the card layout and the footer uses the load-more layout; both inflate
        // with attachToRoot false so that the RecyclerView can attach them.
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.map_chci_item, parent, false);
            MyMapViewHolder itemViewHolder = new MyMapViewHolder(view);
            return itemViewHolder;
        }
        else if (viewType == TYPE_FOOTER) {
            View foot_view = mInflater.inflate(R.layout.recycler_load_more_layout, parent, false);
            FootViewHolder footViewHolder = new FootViewHolder(foot_view);
            return footViewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyMapViewHolder) {

            // Safe to index because only positions below list.size() get TYPE_ITEM; the last
            // position is always the footer. A followed flag of 0 shows the empty heart, and any
            // other value shows the filled one.
            final ChciListEntity.ChciEntity chciEntity = list.get(position);
            //是否关注
            if (chciEntity.getAttented() == 0) {
                ((MyMapViewHolder)holder).mIvConcern.setImageResource(R.mipmap.heart_unselect);
            } else {
                ((MyMapViewHolder)holder).mIvConcern.setImageResource(R.mipmap.heart_select);
            }

            //单位名称
            ((MyMapViewHolder)holder).mTvTitle.setText(chciEntity.getSiteName());
            //姓名
            ((MyMapViewHolder)holder).mTvName.setText(chciEntity.getLinkman());
            //单位名称
            ((MyMapViewHolder)holder).mTvUnitName.setText(chciEntity.getSiteName());
            //联系方式
            ((MyMapViewHolder)holder).mTvTel.setText(chciEntity.getTelephone());
            //邮箱
            String email = chciEntity.getEmail();
            ((MyMapViewHolder)holder).mTvEmail.setTextColor(Color.parseColor("#333333"));
            // TextUtils.isEmpty covers both null and "" and shows "暂无" in grey. The dark colour is
            // set again just before this check, because a recycled holder may still have the grey
            // colour from an earlier entry.
            if (TextUtils.isEmpty(email)) {
                email = "暂无";
                ((MyMapViewHolder)holder).mTvEmail.setTextColor(Color.parseColor("#999999"));
            }
            ((MyMapViewHolder)holder).mTvEmail.setText(email);
            //地址
            String location = chciEntity.getAddress();
            ((MyMapViewHolder)holder).mTvLocation.setTextColor(Color.parseColor("#333333"));
            // Same rule as email: a missing address shows "暂无" in grey, otherwise the text is
            // dark.
            if (TextUtils.isEmpty(location)) {
                location = "暂无";
                ((MyMapViewHolder)holder).mTvLocation.setTextColor(Color.parseColor("#999999"));
            }
            ((MyMapViewHolder)holder).mTvLocation.setText(location);
            // 取得动态
            String news = chciEntity.getLastInfoTitle();
            // Only null is replaced here; an empty title stays empty, unlike email and address,
            // which use TextUtils.isEmpty.
            if (news == null) {
                news = "暂无";
            }
            ((MyMapViewHolder)holder).mTvNew.setText(news);
            //生成二维码
            try {
                // The QR content is MipcaActivityCapture.FIVE_CODE followed by the entry's layer,
                // drawn 45dp square into the card. An encoding failure is only printed, and the
                // image view keeps whatever it showed before.
                QRCodeTools.createQRImage(((MyMapViewHolder)holder).mIvQRCode, MipcaActivityCapture.FIVE_CODE + chciEntity.getLayer(),
                        DiPUtils.dip2px(mContext, 45), DiPUtils.dip2px(mContext, 45));
            } catch (WriterException e) {
                e.printStackTrace();
            }

            //判断是否显示申请开通店铺
            if (NewApplication.instance.isLogin()) {
                // The owner is the logged-in user whose user id equals the entry's layer.
                // TextUtils.equals counts two nulls as equal. The owner always sees the button,
                // and its label is rewritten on every bind according to whether a shop is opened.
                if (TextUtils.equals(NewApplication.instance.getHmtUser().getUserid(), chciEntity.getLayer())) {
                    ((MyMapViewHolder) holder).mTvApplyStore.setVisibility(View.VISIBLE);
                    // The owner's label is the apply prompt unless getOpenedShop is exactly 1. The
                    // apply-store click handler reads this label to choose its action, so the
                    // label and the action must match.
                    if (!(chciEntity.getOpenedShop() == 1)) {
                        ((MyMapViewHolder) holder).mTvApplyStore.setText("申请开通店铺");
                    } else {
                        ((MyMapViewHolder) holder).mTvApplyStore.setText("逛店铺");
                    }
                } else {
                    // A logged-in user who is not the owner sees the shop button only when the
                    // shop is opened (value 1); otherwise it is hidden.
                    if (chciEntity.getOpenedShop() == 1) {
                        ((MyMapViewHolder) holder).mTvApplyStore.setVisibility(View.VISIBLE);
                        ((MyMapViewHolder) holder).mTvApplyStore.setText("逛店铺");
                    } else {
                        ((MyMapViewHolder) holder).mTvApplyStore.setVisibility(View.GONE);
                    }
                }
            } else {
                // Logged-out users get the same rule as non-owners: visible "逛店铺" only for opened
                // shops.
                if (chciEntity.getOpenedShop() == 1) {
                    ((MyMapViewHolder) holder).mTvApplyStore.setVisibility(View.VISIBLE);
                    ((MyMapViewHolder) holder).mTvApplyStore.setText("逛店铺");
                } else {
                    ((MyMapViewHolder) holder).mTvApplyStore.setVisibility(View.GONE);
                }
            }

            // The head image and the card logo both load from MyApplication.CHCI_IMAGE plus the
            // entry's cut path, with a placeholder resource and an override size in pixels
            // converted from dp (70 for the head, 82 for the logo).
            GlideImageUtils.loadRoundImageWithOverride(mContext, MyApplication.CHCI_IMAGE + chciEntity.getImageUrlCut(), R.mipmap.info_background3, DiPUtils.Dp2Px(mContext, 70), DiPUtils.Dp2Px(mContext, 70),  DiPUtils.Dp2Px(mContext, 8), ((MyMapViewHolder)holder).mIvHead);

            GlideImageUtils.loadImageWithOverride(mContext, MyApplication.CHCI_IMAGE + chciEntity.getLogoUrlCut(), R.mipmap.info_background2, DiPUtils.Dp2Px(mContext, 82), DiPUtils.Dp2Px(mContext, 82), ((MyMapViewHolder)holder).mIvCardLogo);

            // Card visibility and the arrow icon come from the entry's showCard flag, which the
            // show-card handler flips. This way an expanded card stays expanded after its holder
            // is recycled and bound again.
            if (chciEntity.isShowCard()) {
                ((MyMapViewHolder)holder).mLyUserCard.setVisibility(View.VISIBLE);
                ((MyMapViewHolder)holder).mSetType.setImageResource(R.mipmap.chci_up2);
            } else {
                ((MyMapViewHolder)holder).mLyUserCard.setVisibility(View.GONE);
                ((MyMapViewHolder)holder).mSetType.setImageResource(R.mipmap.chci_down2);
            }

            // Listeners are replaced on each bind, so a recycled holder never keeps handlers for
            // an earlier position.
            clickView((MyMapViewHolder) holder, position);

        }
        else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // LOADING_FINISH hides the spinner and changes the text but does not touch the text's
            // visibility; it keeps whatever the earlier states set.
            switch (load_more_status) {
                case PULLUP_LOAD_MORE:
                    footViewHolder.foot_view_item_tv.setText("上拉加载更多...");
                    footViewHolder.foot_view_progressbar.setVisibility(View.VISIBLE);
                    footViewHolder.foot_view_item_tv.setVisibility(View.VISIBLE);
                    break;
                case LOADING_MORE:
                    footViewHolder.foot_view_item_tv.setText("正在加载更多数据...");
                    footViewHolder.foot_view_progressbar.setVisibility(View.VISIBLE);
                    footViewHolder.foot_view_item_tv.setVisibility(View.VISIBLE);
                    break;
                case LOADING_FINISH:
                    footViewHolder.foot_view_progressbar.setVisibility(View.GONE);
                    footViewHolder.foot_view_item_tv.setText("已经全部加载完毕");
                    break;
            }
        }
    }

    /**
     * Every handler captures the bound position and looks up list.get(position) when clicked
     * rather than holding the entity, so it acts on whatever entry sits at that index at click
     * time.
     */
    private void clickView(final MyMapViewHolder holder, final int position) {
        // item内容点击
        holder.mRlChciItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mct = new Intent(mContext, MyCloudActivity.class);
                // The entry's layer is passed as the "uName" extra to MyCloudActivity.
                mct.putExtra("uName", list.get(position).getLayer());
                mContext.startActivity(mct);
            }
        });
        // 爱心
        holder.mIvConcern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 没有登录，进入登录界面
                if (!NewApplication.instance.isLogin()) {
                    // Request code 6 is for the host Activity's onActivityResult; the cast works
                    // because the constructor only accepts an Activity.
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    ((Activity) mContext).startActivityForResult(intent, 6);
                } else {
                    // The heart view is passed along so that the network callback can update the
                    // icon and play the shared animation once the server confirms.
                    concerEvent(list.get(position), holder.mIvConcern);
                }
            }
        });
        // 申请开通店铺
        holder.mTvApplyStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen by the label onBindViewHolder wrote: "申请开通店铺" starts the
                // seller application request, and "逛店铺" opens the shop front page with the entry's
                // shop id as a string. Any other text does nothing.
                switch (holder.mTvApplyStore.getText().toString()) {
                    case "申请开通店铺":
                        toAptitudePage();
                        break;
                    case "逛店铺":
                        // 跳转到店铺首页
                        ShopFrontPageActivity.start(mContext, String.valueOf(list.get(position).getShopId()));
                        break;
                }
            }
        });
        // 分享
        holder.mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared picture is the logo cut path unless that is null or empty; then the
                // image cut path is used. Both are prefixed with MyApplication.CHCI_IMAGE.
                String sharePic = MyApplication.CHCI_IMAGE + (
                        TextUtils.isEmpty(list.get(position).getLogoUrlCut())? list.get(position).getImageUrlCut() : list.get(position).getLogoUrlCut());
                // The share link is the same site address that the QR dialog encodes, built from
                // the entry's layer. The empty string and the "NEWS" and "share" arguments go to
                // ShareTools.ShareUrlModel as they are.
                ShareTools.ShareUrlModel shareUrlModel = new ShareTools.ShareUrlModel(list.get(position).getSiteName(), "http://" + list.get(position).getLayer() + ".unitsite.example", sharePic, "","NEWS", "share");
                NewShareTools.newInstance(shareUrlModel, new PlatformActionListener() {

                    @Override
                    public void onError(Platform platform, int i, final Throwable throwable) {
                        // The error toast is raised inside the consumer passed to
                        // RxTaskUtils.sendMain rather than directly in the share listener.
                        RxTaskUtils.sendMain(new Consumer<Long>() {

                            @Override
                            public void accept(Long aLong) throws Exception {
                                //根据异常提示错误信息
                                String errMsg = throwable.getMessage();
                                String simpleClassName = throwable.getClass().getSimpleName();
                                // A missing or unsupported chat client is detected by the
                                // exception's simple class name (three names), and a missing QQ
                                // client by the exception message. Every other failure shows the
                                // generic "分享失败".
                                if("WechatClientNotExistException".equals(simpleClassName) || "WechatTimelineNotSupportedException".equals(simpleClassName) || "WechatFavoriteNotSupportedException".equals(simpleClassName)){
                                    ToastTools.showShort("您尚未安装微信客户端");
                                }else if("QQClientNotExistException".equals(errMsg)){
                                    ToastTools.showShort("您尚未安装QQ客户端");
                                }
                                else{
                                    ToastTools.showShort("分享失败");
                                }
                            }
                        });
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                }, (Activity) mContext);
            }
        });
        // 显示名片
        holder.mLyShowCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1125 is passed to TreasureExploreUtils as it is, before the card toggles.
                TreasureExploreUtils.INSTANCE.explore(1125);
                // The current visibility decides the direction. The entry's showCard flag is
                // written to match, so the next bind restores the same state; the arrow icon
                // follows it.
                if (holder.mLyUserCard.getVisibility() == View.VISIBLE) {
                    holder.mLyUserCard.setVisibility(View.GONE);
                    list.get(position).setShowCard(false);
                    holder.mSetType.setImageResource(R.mipmap.chci_down2);
                } else {
                    holder.mLyUserCard.setVisibility(View.VISIBLE);
                    list.get(position).setShowCard(true);
                    holder.mSetType.setImageResource(R.mipmap.chci_up2);
                }
            }
        });
        // 二维码
        holder.mIvQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager wm = (WindowManager) mContext
                        .getSystemService(Context.WINDOW_SERVICE);
                // The QR bitmap is square and as wide as the default display in pixels, so a
                // 1080-pixel-wide screen gives a 1080×1080 code. It is then shown in a popup
                // anchored at the small QR view.
                final int d = wm.getDefaultDisplay().getWidth();
                Bitmap qrMap = QRCodeTools.createQRImage("http://" + list.get(position).getLayer() + ".unitsite.example", d, d);
                pictureViewUtils.showPops(qrMap, holder.mIvQRCode);
            }
        });

        // 拨打电话
        holder.mTvTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a confirm dialog on each tap; the number is only dialled after the user
                // confirms and the permission is granted.
                final Dialog myDialog = new Dialog(mContext, R.style.MyDialogStyle);
                myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                myDialog.setContentView(R.layout.r_dialogview);
                TextView dContent = (TextView) myDialog.findViewById(R.id.dialog_content);
                TextView dCancle = (TextView) myDialog.findViewById(R.id.dialog_cancle);
                TextView dConfirm = (TextView) myDialog.findViewById(R.id.dialog_confirm);
                //取消按钮
                dCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
                //确认呼叫按钮
                dConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                        // The dialog is dismissed before the permission request, so the system
                        // permission prompt is not stacked over it.
                        rxPermissions
                                .request(Manifest.permission.CALL_PHONE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        // A denied permission ends here silently. A granted one
                                        // starts ACTION_CALL with a "tel:" URI built from the
                                        // entry's telephone, so the call is placed directly.
                                        if (aBoolean) {
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+list.get(position).getTelephone()));
                                            //执行意图
                                            mContext.startActivity(intent);
                                        }
                                    }
                                });
                    }
                });
                dContent.setText(list.get(position).getTelephone());
                ViewGroup.LayoutParams lp = dContent.getLayoutParams();
                // 160 is set on LayoutParams.height, which is measured in raw pixels, not dp, so
                // the row's physical height differs between screen densities.
                lp.height = 160;
                dContent.setLayoutParams(lp);
                dCancle.setText("取消");
                dConfirm.setText("呼叫");
                myDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer. With 3 entries the count is 4, and position 3 is the
        // footer.
        return list.size()+1;
    }

    /**
     * Looks up every card view once per inflated row; the user_card group is the part that the
     * show-card handler expands and collapses.
     */
    public static class MyMapViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvHead;
        TextView mTvTitle;
        ImageView mIvConcern;
        TextView mTvNew;
        TextView mTvApplyStore;
        TextView mTvShare;
        ImageView mSetType;
        LinearLayout mLyShowCard;
        RelativeLayout mRlChciItem;
        // user_card
        ImageView mIvCardLogo;
        TextView mTvName;
        TextView mTvUnitName;
        TextView mTvTel;
        TextView mTvEmail;
        TextView mTvLocation;
        ImageView mIvQRCode;
        LinearLayout mLyUserCard;

        public MyMapViewHolder(View itemView) {
            super(itemView);
            mIvHead = itemView.findViewById(R.id.iv_head);
            mTvTitle = itemView.findViewById(R.id.tv_title_chci);
            mIvConcern = itemView.findViewById(R.id.iv_concern);
            mTvNew = itemView.findViewById(R.id.tv_new);
            mTvApplyStore = itemView.findViewById(R.id.tv_apply_store);
            mTvShare = itemView.findViewById(R.id.tv_share);
            mSetType = itemView.findViewById(R.id.set_type);
            mLyShowCard = itemView.findViewById(R.id.ly_show_card);
            mRlChciItem = itemView.findViewById(R.id.rl_chci_item);

            // user_card
            mIvCardLogo = itemView.findViewById(R.id.iv_card_logo);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvUnitName = itemView.findViewById(R.id.tv_unit_name);
            mTvTel = itemView.findViewById(R.id.tv_tel);
            mTvEmail = itemView.findViewById(R.id.tv_email);
            mTvLocation = itemView.findViewById(R.id.tv_location);
            mIvQRCode = itemView.findViewById(R.id.iv_QR_code);
            mLyUserCard = itemView.findViewById(R.id.ly_user_card);
        }
    }

    /**
     * Holds the footer's label and spinner, which onBindViewHolder sets from load_more_status.
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {

        private TextView foot_view_item_tv;
        private ProgressBar foot_view_progressbar;

        public FootViewHolder(View view) {
            super(view);
            foot_view_item_tv = (TextView) view.findViewById(R.id.foot_view_item_tv);
            foot_view_progressbar = (ProgressBar) view.findViewById(R.id.foot_view_progressbar);
        }
    }

    /**
     * Only the last position is the footer: with 3 entries, position 3 gives 3 + 1 == 4 ==
     * getItemCount(). With an empty list, position 0 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        // 判断当前item是否是footview
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * 申请
     */
    public void toAptitudePage() {
        // Posts to the mall host's aptitude path with the query parameter wd=xUtils and no user
        // data.
        String url = MyApplication.MALL_HOST + "/storeAptitude/toAptitudePage";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The response is parsed with Gson straight into AppSellerData; onError,
                // onCancelled and onFinished are empty, so a failed request opens no page and
                // shows no message.
                AppSellerData appSellerData = gson.fromJson(result, AppSellerData.class);
                // The version read from the response picks the mode: version 2 sends "CLIENT", any
                // other value sends "UNIT". "APPLY_OR_REFUSE" is always "APPLY" here, and
                // "switchUserState" is always "a".
                Intent intent = new Intent(mContext, UpLoadApplyImgActivity.class);
                intent.putExtra("appSellerData", appSellerData);

                //是申请资格还是拒绝后再次申请
                intent.putExtra("APPLY_OR_REFUSE", "APPLY");

                //根据version来标明版本
                intent.putExtra("CLIENT_OR_UNIT", appSellerData.getResInfo().getVersion() == 2 ? "CLIENT" : "UNIT");

                intent.putExtra("switchUserState","a");
                mContext.startActivity(intent);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ;
            }

            @Override
            public void onCancelled(CancelledException cex) {
                ;
            }
            @Override
            public void onFinished() {
                ;
            }
        });
    }

    /**
     * 关注事件
     * @param chciEntity
     * @param img
     */
    public void concerEvent(ChciListEntity.ChciEntity chciEntity, ImageView img) {
        // Chooses the request from the entity's current followed flag. The flag only changes after
        // the server reports state 0, so tapping twice before a reply sends the same request
        // twice.
        if (chciEntity.getAttented() == 0) {
            concern(chciEntity, img);
        } else {
            cancelConcern(chciEntity, img);
        }
    }

    /**
     * 取消关注
     */
    private void cancelConcern(final ChciListEntity.ChciEntity chciEntity, final ImageView img) {
        // Unfollow adds the login ticket as the SSOID query parameter. Both requests identify the
        // target by user id and layer, and the viewer by current-user id and hmt user id.
        RequestParams params = new RequestParams(MyApplication.N_HOST + "/attention/destroy.vhtm");
        // getTicketKey and getCurrentUser assume a logged-in session, which the heart click
        // handler checks before calling concerEvent.
        params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        params.addBodyParameter("atdUserId", "" + chciEntity.getUserId());
        params.addBodyParameter("atdUserName", chciEntity.getLayer());
        params.addBodyParameter("myUserId", "" + NewApplication.instance.getCurrentUser().getId());
        params.addBodyParameter("myUserName", NewApplication.instance.getHmtUser().getUserid());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("reault", result);
                Gson gson = new Gson();
                MallBaseData userAptitudeData = gson.fromJson(result, MallBaseData.class);
                // State 0 means success: the flag is set back to 0 so the next tap follows again,
                // and the icon changes to the empty heart. Any other state shows the server's
                // stateInfo text and leaves the flag and icon unchanged.
                if (userAptitudeData.getState() == 0) {
                    chciEntity.setAttented(0);
                    ToastTools.show(mContext, "已取消成功");
                    img.setImageResource(R.mipmap.heart_unselect);
                    img.startAnimation(scaleAnimation);
                } else {
                    ToastTools.show(mContext, userAptitudeData.getStateInfo());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // String.valueOf keeps Log.i from receiving a null message when the exception
                // carries none.
                Log.i("reault", String.valueOf(ex.getMessage()));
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
     * 关注
     */
    private void concern(final ChciListEntity.ChciEntity chciEntity, final ImageView img) {
        // Same parameters as unfollow but without the SSOID ticket, sent to the attention
        // endpoint.
        RequestParams params = new RequestParams(MyApplication.N_HOST + "/attention/attention.vhtm");
        params.addBodyParameter("atdUserId", "" + chciEntity.getUserId());
        params.addBodyParameter("atdUserName", String.valueOf(chciEntity.getLayer()));
        params.addBodyParameter("myUserId", "" + NewApplication.instance.getCurrentUser().getId());
        params.addBodyParameter("myUserName", NewApplication.instance.getHmtUser().getUserid());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("reault", result);
                Gson gson = new Gson();
                MallBaseData userAptitudeData = gson.fromJson(result, MallBaseData.class);
                // On state 0 the flag becomes 1, so the next bind and the next tap treat the entry
                // as followed.
                if (userAptitudeData.getState() == 0) {
                    chciEntity.setAttented(1);
                    ToastTools.show(mContext, "关注成功");
                    img.setImageResource(R.mipmap.heart_select);
                    img.startAnimation(scaleAnimation);
                } else {
                    ToastTools.show(mContext, userAptitudeData.getStateInfo());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("reault", String.valueOf(ex.getMessage()));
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
