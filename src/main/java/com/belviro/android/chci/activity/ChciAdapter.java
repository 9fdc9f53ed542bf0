/*
 * Binds a list of ChciEntity records to rows of a ListView-style widget and handles every tap
 * inside a row. getView inflates or reuses a row through ViewHolder, fills in text, images and a
 * QR code from the entity, and then attaches fresh click listeners that capture that row's entity.
 * The listeners open other activities, start sharing, show dialogs, or call the HTTP helpers
 * toAptitudePage, concern and cancelConcern. The follow helpers and the card toggle change fields
 * on the shared entity objects, and those fields are read back on the next getView, so a change
 * survives scrolling and notifyDataSetChanged. The Context passed in must be an Activity, because
 * several handlers cast it to one.
 */
package com.belviro.android.chci.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.belviro.android.common.Interface.ShareOperationInterface;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.QRCodeTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.SinglePictureViewUtils;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.seller.activity.UpLoadApplyImgActivity;
import com.belviro.android.seller.entity.ApplyShop.AppSellerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChciAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Never null after construction. The entities in it are changed in place by the row handlers
     * (follow flag, card flag), and getView reads those same objects on every redraw.
     */
    private List<ChciListEntity.ChciEntity> list;
    /**
     * A single instance serves every row and is used only to show the enlarged QR code popup.
     */
    private SinglePictureViewUtils pictureViewUtils;
    public ChciListEntity.ChciEntity selectChciEntity;

    /**
     * The list is a raw List, so its elements are assumed to be ChciEntity. A null list becomes an
     * empty one, which makes getCount return 0 and shows no rows.
     */
    public ChciAdapter(Context mContext, List list){
        this.pictureViewUtils = new SinglePictureViewUtils(mContext);
        this.mContext = mContext;
        this.list = list==null?new ArrayList<ChciListEntity.ChciEntity>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ChciListEntity.ChciEntity getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Captured as final by every listener below. Because the listeners are attached again on
        // each bind, a recycled row view always acts on the entity of its current position and not
        // on an earlier one.
        final ChciListEntity.ChciEntity chciEntity = list.get(i);
        final ViewHolder holder;
        // A row is inflated only when no recycled view is offered. The child lookups are cached in
        // a ViewHolder stored as the view's tag, and reuse reads them back from that tag.
        if(view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.map_chci_item, viewGroup, false);
            holder.mIvHead = (ImageView) view.findViewById(R.id.iv_head);
            holder.mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.mIvConcern = (ImageView) view.findViewById(R.id.iv_concern);
            holder.mTvNew = (TextView) view.findViewById(R.id.tv_new);
            holder.mTvApplyStore = (TextView) view.findViewById(R.id.tv_apply_store);
            holder.mTvShare = (TextView) view.findViewById(R.id.tv_share);
            holder.mSetType = (ImageView) view.findViewById(R.id.set_type);
            holder.mLyShowCard = (LinearLayout) view.findViewById(R.id.ly_show_card);
            holder.mRlChciItem = (RelativeLayout) view.findViewById(R.id.rl_chci_item);
            holder.mIvCardLogo = (ImageView) view.findViewById(R.id.iv_card_logo);
            holder.mTvName = (TextView) view.findViewById(R.id.tv_name);
            holder.mTvUnitName = (TextView) view.findViewById(R.id.tv_unit_name);
            holder.mTvTel = (TextView) view.findViewById(R.id.tv_tel);
            holder.mTvEmail = (TextView) view.findViewById(R.id.tv_email);
            holder.mTvLocation = (TextView) view.findViewById(R.id.tv_location);
            holder.mIvQRCode = (ImageView) view.findViewById(R.id.iv_QR_code);
            holder.mLyUserCard = (LinearLayout) view.findViewById(R.id.ly_user_card);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        //是否关注
        if (chciEntity.getAttented() == 0){
            holder.mIvConcern.setImageResource(R.mipmap.heart_unselect);
        }else {
            holder.mIvConcern.setImageResource(R.mipmap.heart_select);
        }

        holder.mTvTitle.setText(chciEntity.getSiteName());
        holder.mTvName.setText(chciEntity.getLinkman());
        holder.mTvUnitName.setText(chciEntity.getSiteName());
        holder.mTvTel.setText(chciEntity.getTelephone());
        String email = chciEntity.getEmail();
        // The dark colour is set before the emptiness check because a recycled view may still
        // carry the grey from an earlier row whose email was empty.
        holder.mTvEmail.setTextColor(Color.parseColor("#333333"));
        if (TextUtils.isEmpty(email)){
            email = "暂无";
            holder.mTvEmail.setTextColor(Color.parseColor("#999999"));
        }
        holder.mTvEmail.setText(email);
        String location = chciEntity.getAddress();
        holder.mTvLocation.setTextColor(Color.parseColor("#333333"));
        if (TextUtils.isEmpty(location)){
            location = "暂无";
            holder.mTvLocation.setTextColor(Color.parseColor("#999999"));
        }
        holder.mTvLocation.setText(location);
        // Only null falls back to the placeholder. An empty string is shown as blank, unlike email
        // and location, which use isEmpty.
        String news = chciEntity.getLastInfoTitle();
        if (news == null){
            news = "暂无";
        }
        holder.mTvNew.setText(news);

        // The QR code encodes the site address built from the entity's layer and is drawn at 45dp
        // square. A WriterException is only printed, so the ImageView keeps whatever bitmap it
        // held before.
        try {
            QRCodeTools.createQRImage(holder.mIvQRCode,"http://"+chciEntity.getLayer()+".chci.cn",DiPUtils.dip2px(mContext,45),DiPUtils.dip2px(mContext,45));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        //申请开通
        if (NewApplication.instance.isLogin()&&TextUtils.equals(NewApplication.instance.getHmtUser().getUserid(),chciEntity.getLayer())){
            holder.mTvApplyStore.setVisibility(View.VISIBLE);
            if (chciEntity.getOpenedShop() != 1) {
                holder.mTvApplyStore.setText("申请开通店铺");
            }else {
                holder.mTvApplyStore.setText("逛店铺");
            }
        }else{
            if (chciEntity.getOpenedShop() == 1) {
                holder.mTvApplyStore.setVisibility(View.VISIBLE);
                holder.mTvApplyStore.setText("逛店铺");
            }else {
                holder.mTvApplyStore.setVisibility(View.GONE);
            }
        }

        // Both URLs are MyApplication.CHCI_IMAGE followed by the entity's cut path. The header
        // gets corners rounded by 8dp, and info_background is the placeholder for both images.
        GlideImageUtils.loadRoundImage(mContext,MyApplication.CHCI_IMAGE+chciEntity.getImageUrlCut(),R.mipmap.info_background,DiPUtils.Dp2Px(mContext,8),holder.mIvHead);
        GlideImageUtils.loadImage(mContext,MyApplication.CHCI_IMAGE+chciEntity.getLogoUrlCut(),R.mipmap.info_background,holder.mIvCardLogo);

        // Visibility is restored from the entity's flag instead of the view's state, so a card
        // opened by the toggle below stays open after the row scrolls away and back.
        if (chciEntity.isShowCard()){
            holder.mLyUserCard.setVisibility(View.VISIBLE);
        }else {
            holder.mLyUserCard.setVisibility(View.GONE);
        }

        holder.mRlChciItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row opens MyCloudActivity for this site, passing its layer as
                // "uName".
                Intent mct = new Intent(mContext, MyCloudActivity.class);
                mct.putExtra("uName",chciEntity.getLayer());
                mContext.startActivity(mct);
            }
        });

        holder.mIvConcern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A guest is sent to LoginActivity with request code 6 and no follow request is
                // made. A logged-in user toggles the follow at once.
                if (!NewApplication.instance.isLogin()){
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    ((Activity)mContext).startActivityForResult(intent,6);
                }else {
                    concerEvent(chciEntity);
                }
            }
        });

        holder.mTvApplyStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The action is chosen by the label set during binding, so these cases must match
                // those strings exactly. Any other label does nothing.
                switch (holder.mTvApplyStore.getText().toString()){
                    case "申请开通店铺":
                        toAptitudePage();
                        break;

                    case "逛店铺":
                        ShopFrontPageActivity.start(mContext,String.valueOf(chciEntity.getShopId()));
                        break;
                }
            }
        });

        holder.mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full logo URL is used when it is present. When getLogoUrl is empty, the cut
                // header image is used instead.
                String imgUrl = MyApplication.CHCI_IMAGE+(TextUtils.isEmpty(chciEntity.getLogoUrl())?chciEntity.getImageUrlCut():chciEntity.getLogoUrl());
                //创建一个分享用的model
                ShareTools.ShareUrlModel shareUrlModel = new ShareTools.ShareUrlModel(chciEntity.getSiteName(),
                        "http://" + chciEntity.getLayer() + ".chci.cn", imgUrl, "",
                        "NEWS", "share");
                // ShareTools.share receives the row as an anchor view together with the model. It
                // reports the chosen target through one of the three callbacks, passing the model
                // back as transferObj.
                ShareTools.share((Activity)mContext, holder.mRlChciItem, new ShareOperationInterface() {
                    @Override
                    public void process(String platFormName,Object transferObj) {
                        // Called with 1126 as soon as any platform is picked, and called again on
                        // successful completion of an external share.
                        TreasureExploreUtils.INSTANCE.explore(1126);
                        // This platform name forwards inside the app. It needs a login first, so a
                        // guest is sent to LoginActivity with the model attached. Its negative
                        // request code means Android delivers no result back to the activity.
                        if("HMCOUDY".equals(platFormName)){
                            if(!NewApplication.instance.isLogin()){
                                // 去登录
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                intent.putExtra("transferObj",(ShareTools.ShareUrlModel)transferObj);
                                ((Activity)mContext).startActivityForResult(intent, -1);
                                return;
                            }
                            Intent forwarding = new Intent(mContext, ShareToChooseActivity.class);
                            forwarding.putExtra("transferObj",(ShareTools.ShareUrlModel)transferObj);
                            mContext.startActivity(forwarding);
                        }else {
                            ShareTools.shareURL(platFormName, (ShareTools.ShareUrlModel)transferObj, new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    TreasureExploreUtils.INSTANCE.explore(1126);
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    throwable.printStackTrace();
                                    // The toast shows only the exception's simple class name, such
                                    // as WechatClientNotExistException when that client is
                                    // missing.
                                    String expName = throwable.getClass().getSimpleName();
                                    Toast.makeText(mContext,expName,Toast.LENGTH_LONG).show();
                                    if ("WechatClientNotExistException".equals(expName) || "WechatTimelineNotSupportedException".equals(expName) || "WechatFavoriteNotSupportedException".equals(expName)) {
                                        Message msg = new Message();
                                        msg.what = 1;
                                    }
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {

                                }
                            });

                        }
                    }

                    @Override
                    public void processSms(String platFormName, Object transferObj) {
                        // The SMS and system-share paths pass transferObj.toString() as the
                        // content, not the model's individual fields.
                        ShareTools.shareSms((Activity)mContext, transferObj.toString());
                    }

                    @Override
                    public void processMore(String platFormName, Object transferObj) {
                        ShareTools.shareSystem((Activity)mContext, transferObj.toString());
                    }
                },shareUrlModel);

            }
        });

        holder.mLyShowCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TreasureExploreUtils.INSTANCE.explore(1125);
               // The toggle is decided by the card's current visibility, and the new state is
               // written to the entity so that later binds of this row agree with it.
               if (holder.mLyUserCard.getVisibility()==View.VISIBLE){
                   holder.mLyUserCard.setVisibility(View.GONE);
                   chciEntity.setShowCard(false);
               }else {
                   holder.mLyUserCard.setVisibility(View.VISIBLE);
                   chciEntity.setShowCard(true);
               }
            }
        });

        holder.mIvQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

                // The enlarged QR bitmap is a square as wide as the default display and encodes
                // the same address as the small QR code in the row.
                int width = wm.getDefaultDisplay().getWidth();
                Bitmap mQRBitmap = QRCodeTools.createQRImage("http://" + chciEntity.getLayer() + ".chci.cn", width, width);
                pictureViewUtils.showPop(mQRBitmap,holder.mIvQRCode);
            }
        });

        holder.mTvTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The call goes through a confirmation dialog showing the number. Its content view
                // is forced to 160 pixels high, which is not converted from dp.
                final Dialog myDialog=new Dialog(mContext,R.style.MyDialogStyle);
                myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                myDialog.setContentView(R.layout.r_dialogview);
                TextView dContent = (TextView) myDialog.findViewById(R.id.dialog_content);
                TextView dCancle = (TextView) myDialog.findViewById(R.id.dialog_cancle);
                TextView dConfirm = (TextView) myDialog.findViewById(R.id.dialog_confirm);

                dCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });

                dConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                        // ACTION_CALL dials without further user input, so CALL_PHONE must already
                        // be granted. If it is not granted, a toast asks the user to enable it and
                        // no permission request is made.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + chciEntity.getTelephone()));

                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ToastTools.show(mContext,"请开启电话权限");
                            return;
                        }
                        mContext.startActivity(intent);
                    }
                });
                dContent.setText(chciEntity.getTelephone());
                ViewGroup.LayoutParams lp=dContent.getLayoutParams();
                lp.height=160;
                dContent.setLayoutParams(lp);
                dCancle.setText("取消");
                dConfirm.setText("呼叫");
                myDialog.show();
            }
        });

        return view;
    }

    class ViewHolder{
        ImageView mIvHead;
        TextView mTvTitle;
        TextView mTvApplyStore;
        ImageView mIvConcern;
        TextView mTvNew;
        TextView mTvShare;
        ImageView mSetType;
        ImageView mIvCardLogo;
        TextView mTvName;
        TextView mTvUnitName;
        TextView mTvTel;
        TextView mTvEmail;
        TextView mTvLocation;
        ImageView mIvQRCode;
        LinearLayout mLyShowCard;
        LinearLayout mLyUserCard;
        RelativeLayout mRlChciItem;
    }

    /**
     * Posts to the mall host's store aptitude page. On success the JSON is parsed into
     * AppSellerData and UpLoadApplyImgActivity is opened in apply mode, with CLIENT when
     * resInfo.version is 2 and UNIT for any other version. Error, cancel and finish do nothing, so
     * a failed request opens no screen.
     */
    public void toAptitudePage(){
        String url = MyApplication.MALL_HOST + "/storeAptitude/toAptitudePage";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) { // 请求成功 json解析
                Gson gson = new Gson();

                AppSellerData appSellerData = gson.fromJson(result, AppSellerData.class);

                Intent intent = new Intent(mContext, UpLoadApplyImgActivity.class);
                intent.putExtra("appSellerData",appSellerData);
                intent.putExtra("APPLY_OR_REFUSE","APPLY");
                intent.putExtra("CLIENT_OR_UNIT",appSellerData.getResInfo().getVersion()==2?"CLIENT":"UNIT");
                intent.putExtra("switchUserState","a");
                mContext.startActivity(intent);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) { // 请求失败 请求错误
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
     * Branches on the same getAttented value that getView uses for the heart icon. A value of 0
     * calls the single-argument concern, and any other value calls cancelConcern.
     */
    public void concerEvent(ChciListEntity.ChciEntity chciEntity){
        if (chciEntity.getAttented() == 0){
            //1 去关注
            concern(chciEntity);
        }else{
            //2 去取消关注
            cancelConcern(chciEntity);
        }
    }

    private void concern(){
        OkHttpClient client= new OkHttpClient();
        String url="";
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
    }

    /**
     * Unfollows the entity's user for the current user. It sends the SSO ticket as a query
     * parameter and both user id and name pairs as parameters of a GET request. On success the
     * adapter's shared entity is updated and redrawn.
     */
    private void cancelConcern(final ChciListEntity.ChciEntity chciEntity){

        RequestParams params = new RequestParams(MyApplication.N_HOST+"/attention/destroy.vhtm");
        params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        params.addBodyParameter("atdUserId",""+chciEntity.getUserId());
        params.addBodyParameter("atdUserName",chciEntity.getLayer());
        params.addBodyParameter("myUserId",""+NewApplication.instance.getCurrentUser().getId());
        params.addBodyParameter("myUserName",NewApplication.instance.getHmtUser().getUserid());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("reault",result);
                Gson gson = new Gson();
                MallBaseData baseData = gson.fromJson(result, MallBaseData.class);

                // A state of 0 counts as success. The follow flag is set to 0 and
                // notifyDataSetChanged rebinds the rows so the heart turns empty. Any other state
                // shows the server's stateInfo text and leaves the flag unchanged.
                if (baseData.getState()==0){
                    chciEntity.setAttented(0);
                    notifyDataSetChanged();
                    ToastTools.show(mContext,"已取消成功");
                }else {
                    ToastTools.show(mContext,baseData.getStateInfo());
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // String.valueOf guards against a null exception message, because Log.i rejects a
                // null message.
                Log.i("reault",String.valueOf(ex.getMessage()));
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
     * Follows the entity's user for the current user. It uses the same parameter names as
     * cancelConcern but no SSO ticket, and it calls the attention endpoint instead of destroy.
     */
    private void concern(final ChciListEntity.ChciEntity chciEntity){
        RequestParams params = new RequestParams(MyApplication.N_HOST+"/attention/attention.vhtm");
        params.addBodyParameter("atdUserId",""+chciEntity.getUserId());
        params.addBodyParameter("atdUserName",String.valueOf(chciEntity.getLayer()));
        params.addBodyParameter("myUserId",""+NewApplication.instance.getCurrentUser().getId());
        params.addBodyParameter("myUserName",NewApplication.instance.getHmtUser().getUserid());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("reault",result);
                Gson gson = new Gson();
                MallBaseData baseData = gson.fromJson(result, MallBaseData.class);

                // On state 0 the flag becomes 1 and the list redraws, so the heart shows selected
                // and the next tap on it goes to cancelConcern.
                if (baseData.getState()==0){
                    chciEntity.setAttented(1);
                    notifyDataSetChanged();
                    ToastTools.show(mContext,"关注成功");
                }else {
                    ToastTools.show(mContext,baseData.getStateInfo());
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("reault",String.valueOf(ex.getMessage()));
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
