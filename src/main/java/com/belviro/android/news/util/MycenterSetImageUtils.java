/*
 * Maps the numeric item codes of a personal-center grid to icon resources and turns a tap on a
 * grid item into the matching screen, dialog or server check. An Activity-bound instance builds a
 * status presenter, a progress dialog and two opening dialogs, and registers itself as the
 * listener for each. setItemClick records three capability flags and switches on the tapped item's
 * code. Office items go through starOa. There, missing capabilities open a TerminalDialog whose
 * button is handled in TerLis, using the ciOroa mode that showTerminal or showCloud set.
 * Asynchronous branches show the progress dialog first and dismiss it from their callbacks or
 * hideProgress; share errors, seller validation, certification and location results arrive on
 * nested callbacks.
 */
package com.belviro.android.news.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.view.BigMallActivity;
import com.belviro.android.chci.openchci.persenter.AdbLisner;
import com.belviro.android.chci.openchci.persenter.ChciStatusLisner;
import com.belviro.android.chci.openchci.persenter.ChciStatusPresenter;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.QrTypeEntity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.CertificationUtils;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.data.bean.hmt.CertificateVo;
import com.belviro.android.hmt.activity.PayQcCodeActivity;
import com.belviro.android.hmt.activity.Settings;
import com.belviro.android.hmt.activity.TaskAllReviewActivity;
import com.belviro.android.hmt.presenter.CashPresenters;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mall.tool.SellerInfoUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.ExampleWebActivity;
import com.belviro.android.news.activity.InformationAcquisitionActivity;
import com.belviro.android.news.activity.OperationActivity;
import com.belviro.android.news.entity.UserHomeSetting;
import com.belviro.android.news.view.AdbTerminalDialog;
import com.belviro.android.oa.activity.BankCardListActivity;
import com.belviro.android.oa.activity.CompanyInfoActivity;
import com.belviro.android.oa.activity.ExamineActivity;
import com.belviro.android.oa.activity.LogActivity;
import com.belviro.android.oa.activity.OAHomeActivity;
import com.belviro.android.oa.activity.OpenOaActivity;
import com.belviro.android.oa.activity.PunchActivity;
import com.belviro.android.oa.activity.PunchCheckActivity;
import com.belviro.android.oa.activity.PunchCompleteActivity;
import com.belviro.android.oa.activity.PunchWeekendActivity;
import com.belviro.android.oa.entity.PunchStartReceiveEntity;
import com.belviro.android.oa.entity.PunchStartResEntity;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.oa.view.TerminalDialog;
import com.belviro.android.seller.entity.SwitchUserEntity;
import com.belviro.kotlin.buscard.ui.BusCardActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Besides the static icon lookup, an instance is the callback target for the status presenter, the
 * share library and both opening dialogs, so all of them report back into the same dialogs and
 * flags.
 */
public class MycenterSetImageUtils implements ChciStatusLisner,PlatformActionListener,AdbTerminalDialog.TerminalsLisner, TerminalDialog.TerminalLisner{
    //云端（终端）
    public static final int CLOUD_TREMINAL = 0;
    //邀请
    public static final int INVITATION = 1;
    //广告
    public static final int ADVERTISMENT = 2;
    //充值
    public static final int RECHARGE = 3;
    //银行卡
    public static final int BANK_CARD = 4;
    //考勤
    public static final int CHECK_WORK_ATTENDANCE = 5;
    //审批
    public static final int APPROVAL = 6;
    //日志
    public static final int JOURNAL = 7;
    //名片包
    public static final int BUSINESS_CARD = 8;
    //设置
    public static final int SETTIN = 9;
    //更多
    public static final int MORE = 10;
    //基本资料
    public static final int BASIC_DATA = 11;
    //个性
    public static final int MY_STYLE = 12;
    //发布文章
    public static final int PUBLISH_ARTICLES = 13;
    //提现
    public static final int CASH_WITHDRAWAL = 14;
    //二维码
    public static final int QR_CODE = 15;
    public static final int I369 = 16;
    //买家
    public static final int BUYER = 17;
    //卖家
    public static final int SELLER = 18;
    //通讯录
    public static final int MAIL_LIST = 19;
    //福利
    public static final int WELFARE = 20;
    //公司简介
    public static final int BRIEF = 21;
    /**
     * Codes 0 through 27 each have a case in setImageView, and they are compared against
     * UserHomeSetting.getItemTypes(), so a new item needs a value here that matches what that
     * entity reports.
     */
    public static final int MYCENTER_SYSTEM = 22;
    public static final int EXAMPLE = 23;
    public static final int Information_Acquisition = 24;
    public static final int BUSINESS_CIRCLE= 25;
    public static final int TASK= 26;
    public static final int LOOK_HOUSE_SHOP= 27;

    /**
     * Used both as the Context for intents, dialogs and toasts and for runOnUiThread in the share
     * error callback.
     */
    private Activity context;
    /**
     * Tells TerLis which content the shared terminalDialog currently shows: showTerminal sets it
     * true and showCloud sets it false.
     */
    private boolean ciOroa;
    private View parentView;
    /**
     * These three flags are overwritten on every setItemClick call, before the double-click check,
     * and starOa reads them. They only hold meaningful values after the first tap.
     */
    private boolean whetherChci;
    private boolean whetherOA;
    private boolean whetherOaNet;

    private ChciStatusPresenter chciStatusPresenter;
    /**
     * One dialog instance serves every asynchronous branch, so a show in one branch and a dismiss
     * from another callback act on the same window.
     */
    private SFProgrssDialog sfProgrssDialog;
    private AdbTerminalDialog adbTerminalDialog;
    private TerminalDialog terminalDialog;

    /**
     * Read, stopped and cleared inside mLocationListener, which needs it non-null when a location
     * result arrives.
     */
    private AMapLocationClient aMapLocationClient;
    /**
     * Each dialog and the presenter is created once per instance, and this object is registered as
     * their listener, so their button and status callbacks come back to TerLis, terminalRights and
     * hideProgress.
     */
    public MycenterSetImageUtils(Activity context, View parentView) {
        this.parentView = parentView;
        this.context = context;

        chciStatusPresenter = new ChciStatusPresenter(context,this);
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this.context);
        adbTerminalDialog = new AdbTerminalDialog(this.context);
        adbTerminalDialog.setTerminalsLisner(this);
        terminalDialog = new TerminalDialog(this.context);
        terminalDialog.setTerminalLisner(this);
    }

    /**
     * Static, so an adapter can bind icons without an instance. A flag outside 0 to 27 hits the
     * default branch and leaves the ImageView's current drawable unchanged, which matters when
     * recycled views keep an old icon.
     */
    public static void setImageView(ImageView img, int flag){
        switch (flag){
            case CLOUD_TREMINAL:
                img.setImageResource(R.mipmap.mycenter_terminal);
                break;
            case MAIL_LIST:
                img.setImageResource(R. mipmap.mycenter_mail_list);
                break;
            case Information_Acquisition:
                img.setImageResource(R.mipmap.mycenter_info_ac);
                break;
            case BUSINESS_CIRCLE:
                img.setImageResource(R.mipmap.icon_business_circle);
                break;
            case BRIEF://公司简介
                img.setImageResource(R.mipmap.mycenter_brief);
                break;
            case BUYER:
                img.setImageResource(R.mipmap.mycenter_buyer);
                break;
            case SELLER:
                img.setImageResource(R.mipmap.mycenter_seller);
                break;
            case CHECK_WORK_ATTENDANCE:
                img.setImageResource(R.mipmap.mycenter_attendance);
                break;
            case WELFARE:
                img.setImageResource(R.mipmap.mycenter_welfare);
                break;
            case MYCENTER_SYSTEM:
                img.setImageResource(R.mipmap.mycenter_system);
                break;
            case APPROVAL:
                img.setImageResource(R.mipmap.mycenter_approval);
                break;
            case JOURNAL:
                img.setImageResource(R.mipmap.mycenter_log);
                break;
            case TASK:
                img.setImageResource(R.mipmap.mycenter_task);
                break;
            case INVITATION:
                img.setImageResource(R.mipmap.mycenter_lnvitation);
                break;
            case ADVERTISMENT:
                img.setImageResource(R.mipmap.mycenter_advertisement);
                break;
            case RECHARGE:
                img.setImageResource(R.mipmap.mycenter_recharge);
                break;
            case BANK_CARD:
                img.setImageResource(R.mipmap.mycenter_bank);
                break;
            case BASIC_DATA:
                img.setImageResource(R.mipmap.mycenter_basic_data);
                break;
            case MY_STYLE:
                img.setImageResource(R.mipmap.mycenter_my_style);
                break;
            case PUBLISH_ARTICLES:
                img.setImageResource(R.mipmap.mycenter_publish_articles);
                break;
            case CASH_WITHDRAWAL:
                img.setImageResource(R.mipmap.mycenter_cash_withdrawal);
                break;
            case QR_CODE:
                img.setImageResource(R.mipmap.mycenter_qr_code);
                break;
            case SETTIN:
                img.setImageResource(R.mipmap.mycenter_set);
                break;
            case MORE:
                img.setImageResource(R.mipmap.mycenter_new_more);
                break;
            case BUSINESS_CARD:
                img.setImageResource(R.mipmap.mycenter_business_card);
                break;
            case EXAMPLE:
                img.setImageResource(R.mipmap.image_example);
                break;
            case LOOK_HOUSE_SHOP:
                img.setImageResource(R.mipmap.mycenter_look_house_shop);
                break;
            case I369:
                img.setImageResource(R.mipmap.mycenter_369);
                break;
            default:
                break;
        }
    }

    /**
     * The adapter's data must hold UserHomeSetting objects, because the item at position is cast
     * to that type. A tap within 500 ms of the previous one is dropped after the flags are stored.
     * An item type with no case below is ignored without feedback.
     */
    public void setItemClick(final BaseQuickAdapter adapter, int position, boolean whetherOA, boolean whetherChci, boolean whetherOaNet) {
        this.whetherChci = whetherChci;
        this.whetherOA = whetherOA;
        this.whetherOaNet = whetherOaNet;
        final UserHomeSetting userHomeSetting = (UserHomeSetting) adapter.getData().get(position);
        if (RxViewUtils.isFastDoubleClick(500))
            return;
        switch (userHomeSetting.getItemTypes()) {
            case CLOUD_TREMINAL:
                // The progress dialog stays up until the presenter reports back through this
                // object's listener methods, such as hideProgress.
                sfProgrssDialog.show();
                chciStatusPresenter.getChciStaus();
                break;
            case Information_Acquisition:
                InformationAcquisitionActivity.start(context);
                break;
            case WELFARE:
            case MYCENTER_SYSTEM:
            case BRIEF:
            case JOURNAL:
            case APPROVAL:
            case MAIL_LIST:
            case TASK:
            case CHECK_WORK_ATTENDANCE:
                // All eight office items share one gate, so whether the user reaches the screen or
                // gets an opening dialog depends only on the three flags stored above, not on the
                // item.
                starOa(userHomeSetting.getItemTypes());
                break;
            case MORE:
                // Forwards the same three flags under their field names so the screen that shows
                // the full item list can apply the same gating.
                Intent operationIntent = new Intent(context, OperationActivity.class);
                operationIntent.putExtra("whetherChci", whetherChci);
                operationIntent.putExtra("whetherOA", whetherOA);
                operationIntent.putExtra("whetherOaNet", whetherOaNet);
                context.startActivity(operationIntent);
                break;
            case I369:
                Intent inent369 = new Intent(context, MainMarketActivity.class);
                context.startActivity(inent369);
                break;
            case EXAMPLE:
                ExampleWebActivity.start(context);
                break;
            case MY_STYLE:
                sfProgrssDialog.show();
                // The argument equals the item's own code: 12 for MY_STYLE, 13 for
                // PUBLISH_ARTICLES and 11 for BASIC_DATA below, so the presenter can tell which
                // page to fetch.
                chciStatusPresenter.getChciWeb(12);
                break;
            case PUBLISH_ARTICLES:
                sfProgrssDialog.show();
                chciStatusPresenter.getChciWeb(13);
                break;
            case BASIC_DATA:
                sfProgrssDialog.show();
                chciStatusPresenter.getChciWeb(11);
                break;
            case QR_CODE://二维码
                // A second throttle with a 1000 ms window applies to this item only, on top of the
                // 500 ms check above.
                if (RxViewUtils.isFastDoubleClick(1000))
                    return;
                // QR_CODE and SELLER share the seller validation; the type passed in decides which
                // screen whetherSeller opens once the shop is validated.
                whetherSeller(QR_CODE);
                break;
            case INVITATION://邀请
                getQrType();
                break;
            case BUSINESS_CARD:
                BusCardActivity.start(context);
                break;
            case BUYER://买家
                Intent intent = new Intent(context, MainMarketActivity.class);
                // BUYER and I369 open the same market screen; BUYER adds pageNum 4, while SELLER
                // later uses 5.
                intent.putExtra("pageNum", 4);
                context.startActivity(intent);
                break;
            case SELLER://卖家
                whetherSeller(SELLER);
                break;
            case BANK_CARD://银行卡
                context.startActivity(new Intent(context, BankCardListActivity.class));
                break;
            case ADVERTISMENT://广告
                getAdb();
                break;
            case CASH_WITHDRAWAL://提现
                // The callback holds the Activity only weakly, so a certification reply that
                // arrives after the screen is gone does nothing.
                CertificationUtils.certificationForShowPop(new CertificationCallBack(context));
                break;
            case SETTIN:
                toSet();
                break;
            case BUSINESS_CIRCLE:
                BigMallActivity.start(context);
                break;
            case LOOK_HOUSE_SHOP:
                sfProgrssDialog.show();
                chciStatusPresenter.lookHouseShop();
                break;
        }

    }

    //取消进度条
    @Override
    public void hideProgress() {
        // Part of the status listener contract; this is where the presenter-driven branches
        // (status, web pages, house shop) close the progress dialog.
        sfProgrssDialog.dismiss();
    }

    //邀请二维码分享
    private void getQrType(){
        sfProgrssDialog.show();
        // Sends the current user's id as userName. NewApplication.instance must already hold a
        // logged-in user, or getHmtUser() is dereferenced before any request is made.
        String url = MyApplication.MALL_HOST+"/lottery/spread";
        Map<String, String> map = new HashMap<>();
        map.put("userName", NewApplication.instance.getHmtUser().getUserid());
        HttpManager.getInstance().post(url, map, new BaseCallBack<QrTypeEntity>() {
            @Override
            public void onFailure(int code, Exception e) {
                sfProgrssDialog.dismiss();
                // Both outcomes dismiss the dialog before anything else, so neither a failure nor
                // a non-zero state leaves the spinner open.
                ToastTools.show(context);

            }

            @Override
            public void onSuccess(QrTypeEntity qrTypeEntity) {
                sfProgrssDialog.dismiss();
                // State 0 means success; any other state shows the server's stateInfo text and
                // shares nothing.
                if (qrTypeEntity.getState() == 0) {
                    QrTypeEntity.ResInfoBean resInfo = qrTypeEntity.getResInfo();
                    toShare(resInfo);
                } else {
                    ToastTools.show(qrTypeEntity.getStateInfo());
                }
            }
        });
    }

    /**
     * Builds the share card text. A "SCAN" type uses a fixed title, a fixed icon path and a
     * two-line slogan. Any other type takes title and icon from the response and writes two lines,
     * activity date and organiser name. For example, an activity dated in the response and hosted
     * by store X gives "活动时间：<date>\n主办方：X".
     */
    private void toShare(QrTypeEntity.ResInfoBean resInfo) {
        StringBuilder stringBuilder = new StringBuilder();
        String title, icon;
        if ("SCAN".equals(resInfo.getType())) {
            title = "金卡入云平台";
            icon = MyApplication.LOGIN_HOST+"/img/share_chip.png";
            stringBuilder.append("入祥云 人高远");
            stringBuilder.append("\n");
            stringBuilder.append("集折扣、卡券、积分、兑奖、赠品、公益于一体的惠民工程");
        } else {
            title = resInfo.getTitle();
            icon = resInfo.getStoreImage();
            stringBuilder.append("活动时间：");
            stringBuilder.append(resInfo.getActivityDate());
            stringBuilder.append("\n");
            stringBuilder.append("主办方：");
            stringBuilder.append(resInfo.getStoreName());
        }
        ShareTools.ShareUrlModel shareModel = new ShareTools.ShareUrlModel(title, resInfo.getLink(), icon, stringBuilder.toString(), "NEWS", "share");
        // Passes this object as the share listener, so success, error and cancel come back to
        // onComplete, onError and onCancel; the response's msg goes along as an extra argument.
        NewShareTools.newInstance(shareModel,this,context,resInfo.getMsg());
    }


    /***************************************************
     * 分享回调
     ******************************************************/
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
    }

    /**
     * Only two failure kinds produce a message: a missing or unsupported WeChat client, recognised
     * by exception class name, and a missing QQ client, recognised by the exception's message
     * text. Every other share error is ignored.
     */
    @Override
    public void onError(Platform platform, int i, final Throwable throwable) {
        // Posts the toast to the Activity's UI thread, whatever thread the share library reports
        // the error on.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String message = throwable.getMessage();
                String expName = throwable.getClass().getSimpleName();

                if ("WechatClientNotExistException".equals(expName)
                        || "WechatTimelineNotSupportedException".equals(expName)
                        || "WechatFavoriteNotSupportedException".equals(expName)) {
                    ToastTools.showShort( "您尚未安装微信客户端");
                } else if ("QQClientNotExistException".equals(message)) {
                    ToastTools.showShort( "您尚未安装QQ客户端");
                }
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }

    /**
     * 广告
     */
    public void getAdb() {
        sfProgrssDialog.show();
        // The progress dialog is shown here but not dismissed in either branch of this method.
        chciStatusPresenter.getAdbStatus(new AdbLisner() {
            @Override
            public void adbTrue() {//调取adb
                // adbTrue means access is already open, so the external page is launched directly;
                // adbFalse offers the opening dialog instead.
                starAdb();
            }

            @Override
            public void adbFalse() {//云端开通
                adbTerminalDialog.show();
            }
        });
    }

    @Override
    public void terminalRights() {
        sfProgrssDialog.show();
        chciStatusPresenter.getChciStaus();
        adbTerminalDialog.dismiss();
    }

    /**
     * Builds an implicit VIEW intent, so the web address is handled by whatever app the system
     * resolves, typically a browser. The session ticket key is appended to the query string
     * without encoding.
     */
    private void starAdb() {
        Intent adbIntent = new Intent();
        adbIntent.setAction("android.intent.action.VIEW");
        String url = "http://www.vcso.example/host?ticket="+NewApplication.instance.getTicketKey();
        Uri content_url = Uri.parse(url);
        adbIntent.setData(content_url);
        context.startActivity(adbIntent);
    }

    private void toSet() {
        Intent set = new Intent(context, Settings.class);
        // The nickname goes under the "userName" key, unlike getQrType, which sends the user id
        // under the same key.
        set.putExtra("userName", NewApplication.instance.getHmtUser().getNickname());
        context.startActivity(set);
    }

    @Override
    public void TerLis() {
        if (ciOroa) {
            sfProgrssDialog.show();
            chciStatusPresenter.getChciStaus();
        } else {
            context.startActivity(new Intent(context, OpenOaActivity.class));
        }
        terminalDialog.dismiss();
    }

    //显示开通OA对话框
    private void showCloud() {
        // The mode must be set before show(), because the same dialog instance serves both
        // contents and TerLis reads the mode when the button is pressed.
        ciOroa = false;
        terminalDialog.tvDialogTitle.setText(context.getText(R.string.mycenter_oa_title));
        terminalDialog.tvDialogContent1.setText(context.getText(R.string.mycenter_content));
        terminalDialog.tvDialogContent2.setText(context.getText(R.string.mycenter_oa_content));
        // The office content uses two text lines, so the third is hidden. showTerminal makes it
        // visible again, since it reuses this dialog.
        terminalDialog.tvDialogContent3.setVisibility(View.GONE);
        terminalDialog.tvTerminal.setText(context.getText(R.string.mycenter_oa_btn));
        terminalDialog.show();
    }
//显示开通云端对话框
    private void showTerminal() {
        ciOroa = true;
        terminalDialog.tvDialogTitle.setText(context.getText(R.string.mycenter_chci_title));
        terminalDialog.tvDialogContent1.setText(context.getText(R.string.mycenter_content));
        terminalDialog.tvDialogContent2.setText(context.getText(R.string.mycenter_chci_content1));
        terminalDialog.tvDialogContent3.setText(context.getText(R.string.mycenter_chci_contet2));
        terminalDialog.tvDialogContent3.setVisibility(View.VISIBLE);
        terminalDialog.tvTerminal.setText(context.getText(R.string.mycenter_chci_btn));
        terminalDialog.show();
    }

    //启动OA功能
    private void starOa(int TypesName) {
        // Checks run in order: no office network gives a toast; office not opened gives a dialog;
        // only then is the item's screen opened. For example, whetherOaNet true, whetherOA false
        // and whetherChci true show the office opening dialog, and its button leads to
        // OpenOaActivity.
        if (!whetherOaNet){
            ToastTools.show(context);
            return;
        }
        if (!whetherOA){
            // Without the cloud terminal, the terminal dialog is offered first; the office dialog
            // appears only once the terminal is already open.
            if (!whetherChci){
                showTerminal();
                return;
            }else{
                showCloud();
                return;
            }
        }else{
            switch (TypesName){
                case MAIL_LIST://通讯录
                    Intent OAHome = new Intent(context, OAHomeActivity.class);
                    OAHome.putExtra("tongxunlu",1);
                    context.startActivity(OAHome);
                    break;
                case APPROVAL://进入审批
                    Intent Examine = new Intent(context, ExamineActivity.class);
                    context.startActivity(Examine);
                    break;
                case JOURNAL://进入日志
                    Intent logIntent = new Intent(context,LogActivity.class);
                    context.startActivity(logIntent);
                    break;
                case BRIEF:
                    // The three company-info items share one screen and differ only by the type
                    // extra: 0 for BRIEF, 1 for MYCENTER_SYSTEM and 2 for WELFARE.
                    startCompanyActivity(0);
                    break;
                case MYCENTER_SYSTEM:
                    startCompanyActivity(1);
                    break;
                case WELFARE:
                    startCompanyActivity(2);
                    break;
                case TASK:
                    TaskAllReviewActivity.start(context,1);
                    break;
                case CHECK_WORK_ATTENDANCE://打开考勤
                    PunchCheckActivity.start(context);
                    break;
            }
        }

    }

    /**
     * 打开信息界面 WELFARE BRIEF MYCENTER_SYSTEM
     *
     * @param type 标记
     */
    private void startCompanyActivity(int type) {
        // The type is the only extra, and it is read under the key "type".
        Intent intent = new Intent(context, CompanyInfoActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    //*************************************************定位
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // The listener takes a single fix. It stops updates, then unregisters itself and
            // destroys and nulls the client, so a new client must be created for each attendance
            // check.
            aMapLocationClient.stopLocation();
            sfProgrssDialog.dismiss();
            // A null location only closes the dialog and tears down the client. A non-zero error
            // code shows the permission hint, and only error code 0 goes on to the server rule
            // request.
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    getLocationFromNet(aMapLocation);
                    Log.e("location", aMapLocation.toStr());
                } else {
                    ToastTools.show(context, "定位失败！请检查定位权限。");
                }
            }
            aMapLocationClient.unRegisterLocationListener(mLocationListener);
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
    };


    /**
     * get server location rule
     *
     * @param aMapLocation location
     */
    private void getLocationFromNet(AMapLocation aMapLocation) {
        // Coordinates are sent as decimal strings built by concatenation with an empty string.
        String url = MyApplication.OA_HOST + "/team_rule/get.do";
        Map<String, String> map = new HashMap<>();
        map.put("clockLongitude", aMapLocation.getLongitude() + "");
        map.put("clockLatitude", aMapLocation.getLatitude() + "");

        HttpManager.getInstance().post(url, map, new BaseCallBack<PunchStartReceiveEntity>() {

            // A transport failure is silent here: no toast, and no dialog to dismiss, because the
            // location listener already closed it.
            @Override
            public void onFailure(int code, Exception e) {
            }

            @Override
            public void onSuccess(PunchStartReceiveEntity receiveEntity) {
                //获取的总数据
                if (receiveEntity.getState() != 0) {
                    ToastTools.show(context, receiveEntity.getStateInfo());
                    return;
                }
                onReceiveClickRule(receiveEntity);
            }
        });
    }

    /**
     * Picks the attendance screen from the server state. Status 3 opens the completed screen.
     * Otherwise, a non-working day without overtime opens the weekend screen, and any other case
     * opens the punch screen. Only the first two receive the parsed result as the
     * "startInfoEntity" extra.
     */
    private void onReceiveClickRule(PunchStartReceiveEntity receiveEntity) {
        if (receiveEntity == null) {
            return;
        }
        PunchStartResEntity startInfoEntity = receiveEntity.getResInfo();
        // nowDate and clockStartTime are read but not used in the choice of screen below.
        String nowDate = String.valueOf(startInfoEntity.getNowDate());
        String clockStartTime = startInfoEntity.getTeamRule().getClockStartTime();
        Intent intent;
        //判断，之前已经打卡过，现在已经打卡完毕了
        if (receiveEntity.getResInfo().getStatus() == 3) {
            intent = new Intent(context, PunchCompleteActivity.class);
            intent.putExtra("startInfoEntity", startInfoEntity);
        } else {
            if (!receiveEntity.getResInfo().isWorkDay() && !receiveEntity.getResInfo().isHaveOverTime()) {
                //非工作日且没有加班
                intent = new Intent(context, PunchWeekendActivity.class);
                intent.putExtra("startInfoEntity", startInfoEntity);
            } else {
                //没有打过卡
                intent = new Intent(context, PunchActivity.class);
            }
        }
        context.startActivity(intent);
    }

    /**
     * 是否是卖家
     * @param type 点击的功能类型
     */

    private void whetherSeller(int type) {
        sfProgrssDialog.show();
        SellerInfoUtils.getSellerInfoAndForwardInValidate(context, new SellerInfoUtils.SellerInfoResultCallBack() {
            @Override
            public void validateShop(SwitchUserEntity switchUserEntity) {
                if (type==SELLER) {
                    Intent intent = new Intent(context, MainMarketActivity.class);
                    // pageNum and userState are both 5 for the seller view, against pageNum 4 for
                    // BUYER in setItemClick.
                    intent.putExtra("pageNum", 5);
                    intent.putExtra("userState", 5);
                    context.startActivity(intent);
                }else{
                    context.startActivity(new Intent(context, PayQcCodeActivity.class));
                }

            }

            @Override
            public void inValidateShop(SwitchUserEntity switchUserEntity) {

            }

            @Override
            public void inValidateNotProcess(SwitchUserEntity switchUserEntity) {
                ToastTools.show(switchUserEntity.getStateInfo());
            }

            @Override
            public void onFinish() {
                sfProgrssDialog.dismiss();
            }
        });
    }

    /**
     * A static nested class keeps no implicit reference to the outer instance, and the
     * WeakReference lets the Activity be collected while certification is pending.
     */
    private static class CertificationCallBack implements CertificationUtils.CallBack {
        private WeakReference<Activity> activityWeakReference;

        public CertificationCallBack(Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void error(int code, Exception e) {
            // Every error code shows the same network message; the code and exception are not
            // inspected.
            ToastUtils.showShort("请检查网络是否连接");
        }

        @Override
        public void needLogin() {
        }

        @Override
        public void success(CertificateVo mCertificateVo) {
            // Only an authenticated certificate continues to the withdrawal flow. Unauthenticated
            // results, and results arriving after the Activity is gone, end here without feedback.
            if (mCertificateVo.isIsAuthenticated()) {
                Activity activity = activityWeakReference.get();
                if (activity != null) {
                    CashPresenters.getCash(activity);
                }
            }
        }
    }

}
