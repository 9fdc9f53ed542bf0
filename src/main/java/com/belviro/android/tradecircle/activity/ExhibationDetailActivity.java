/*
 * Shows the detail screen for one exhibition, chosen by the int extra "exId". initData posts two
 * requests: one for the exhibition details and one for the unread-review badge. HttpUtils returns
 * each result through onReceiveMsg(obj, mark), which hands it to dealData. dealData switches on
 * the mark and fills the header, the video block, the role-dependent buttons and the two booth
 * tabs. Follow/unfollow, mark-as-read, returns from the login and review screens, the edit
 * broadcasts and two EventBus events all feed back into the same request/mark cycle, and most of
 * them end by calling initData again to reload the whole page. exhibitionVo stays null until the
 * first detail response arrives, which is why so many click handlers check it first.
 */
package com.belviro.android.tradecircle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.advertisement.dialog.CustomAlertDialog;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.FullScreenVideoActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.SaveApplicationUtils;
import com.belviro.android.common.view.LoadingDialog;
import com.belviro.android.common.view.NewMainDownItem;
import com.belviro.android.hmt.activity.ApplyJoinGroupActivity;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.android.mall.utils.ContactSellerUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.tradecircle.adapter.ExhabationPagerAdapter;
import com.belviro.android.tradecircle.entity.CustomGroup;
import com.belviro.android.tradecircle.entity.ExhabationEntity;
import com.belviro.android.tradecircle.entity.ExhabationResInfo;
import com.belviro.android.tradecircle.entity.ExhibitionBoothVo;
import com.belviro.android.tradecircle.entity.ExhibitionVo;
import com.belviro.android.tradecircle.entity.NoReadReviewEntity;
import com.belviro.android.tradecircle.entity.TipsBadge;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.fragment.ExhabationDetailFragment;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Acts as its own click listener, tab listener and network callback; every request built here
 * passes "this" to PostEntity, so each response arrives back in this activity.
 */
public class ExhibationDetailActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener,View.OnClickListener,JsonInterface {
    private LinearLayout ly_back;
    private ImageView search,share;
    private ImageView setting;
    private TextView exhabation_name;
    private ImageView head_pic;
    private TextView name;
    private TextView attention_count;
    private TextView summary;
    private TextView time;
    private LinearLayout ll_attention;
    private ImageView share_status;
    private TabLayout tablayout;
    private List<Fragment> fragmentList;
    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    private ExhabationDetailFragment allExhabationFragment;
    private ExhabationDetailFragment myExhabationFragment;
    private TextView chat;
    private TextView review;
    private FrameLayout ll_review;
    private TextView tv_share;
    private TextView tv_share_count;
    private ImageView no_read_exhibition;
    private TextView join;
    /**
     * Supplied from outside through setJumpInterface; the join button and switching to the second
     * tab both call it.
     */
    private JumpInterface jumpInterface;
    /**
     * Holds -1 when the launching intent has no "exId" extra; a saved instance state overrides it
     * in onCreate.
     */
    private int exId;
    private View line1,line2;
    private ImageView exhabation_status;
    private RelativeLayout rl_contact;
    private RelativeLayout rl_yunshuo;
    private RelativeLayout rl_phone;
    private NewMainDownItem inviteSeller;
    private NewMainDownItem manageExhabation;
    private PopupWindow setUpExhabationPop;
    private NewMainDownItem manageExhabate;
    private View popView;
    private ExhibitionVo currentExhibationVo;
    /**
     * Used as the request code for the review screen, so returning from it triggers a reload in
     * onActivityResult.
     */
    public static final int EXHABATION_DELETED = 5;
    private LoadingDialog loadingDialog;
    private EditExhabationSuccessReceiver editExhabationSuccessReceiver;
    private CustomAlertDialog dialaog;
    /**
     * Latest exhibition returned by the detail request; stays null until that response arrives,
     * and every reload replaces it.
     */
    private ExhibitionVo exhibitionVo;
    /**
     * The request marks below travel with each PostEntity and come back as the mark in
     * onReceiveMsg and onError, where dealData switches on them; STATUS_FOLLOW is instead used as
     * the request code for the login screen.
     */
    private static final int EXHABATION_DETAIL = 0;
    private static final int STATUS_ATTENTION_EXHIABATION = 1;
    private static final int STATUS_CANCLE_ATTENTION_EXHIABATION = 2;
    private static final int STATUS_FOLLOW = 3;
    private static final int STATUS_REVIEW = 5;
    private static final int CHECK_NO_READ_REVIEW = 6;
    private static final int SET_READ_EXHIBITION = 7;
    /**
     * Endpoints on the exhibition host; the detail, follow and unfollow calls all send exId as a
     * body parameter.
     */
    private String exhabationDetailUrl = MyApplication.EXHIBATION_HOST+"/phone/exhibition/getExDetails.do";
    private String attentionUrl = MyApplication.EXHIBATION_HOST+"/phone/exhibition/addExhibitionFollow.do";
    private String cancleAttentionUrl = MyApplication.EXHIBATION_HOST+"/phone/exhibition/cancelExhibitionFollow.do";
    private String checkNoReadReviewUrl = MyApplication.EXHIBATION_HOST+"/phone/tipsBadge/getReviewMesssage.do";
    private String setReadReviewUrl = MyApplication.EXHIBATION_HOST+"/phone/tipsBadge/setRead.do";
    RelativeLayout rlVideo;
    ImageView ivVideo;
    ImageView ivVideoPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibation_detail);
        // The intent extra is read first so that a restored exId can overwrite it on the next
        // line.
        getDataFromIntent();
        if (savedInstanceState != null) {
            exId = savedInstanceState.getInt("exId");
            SaveApplicationUtils.getBundle(savedInstanceState);
        }
        // The views must exist before listeners are attached to them, and both must be ready
        // before initData's responses start filling them in.
        initView();
        initListner();
        initData();

        IntentFilter intentFilter = new IntentFilter();
        // Either broadcast triggers a full reload through the receiver class at the bottom of this
        // file.
        intentFilter.addAction("editBoothsuccess");
        intentFilter.addAction("editExhabatesuccess");
        editExhabationSuccessReceiver = new EditExhabationSuccessReceiver();
        registerReceiver(editExhabationSuccessReceiver,intentFilter);

        // Paired with the unregister call in onDestroy so the two @Subscribe handlers stop firing
        // once the activity is gone.
        EventBusUtils.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver call made in onCreate.
        unregisterReceiver(editExhabationSuccessReceiver);
        EventBusUtils.getInstance().unRegister(this);

        // Closes an error dialog that is still on screen, so it does not outlive its activity.
        if(dialaog != null && dialaog.isShowing()){
            dialaog.dismiss();
        }
    }


    private void getDataFromIntent() {
        // Defaults to -1 when the extra is absent.
        exId = getIntent().getIntExtra("exId",-1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("exId", exId);
        // Stores exId so a recreated activity asks for the same exhibition.
        SaveApplicationUtils.saveBundle(outState);
    }

    private void initView() {
        ly_back = findViewById(R.id.ly_back);
        search = findViewById(R.id.search);
        // Search, share and setting start hidden; checkExhabationStatus is the only place that
        // shows setting again, and only for certain status and ownership combinations.
        search.setVisibility(View.GONE);
        share = findViewById(R.id.share);
        share.setVisibility(View.GONE);
        setting = findViewById(R.id.setting);
        setting.setVisibility(View.GONE);
        exhabation_name = findViewById(R.id.exhabation_name);
        head_pic = findViewById(R.id.head_pic);
        name = findViewById(R.id.name);
        attention_count = findViewById(R.id.attention_count);
        summary = findViewById(R.id.summary);
        time = findViewById(R.id.time);
        ll_attention = findViewById(R.id.ll_attention);
        share_status = findViewById(R.id.share_status);
        tv_share = findViewById(R.id.tv_share);
        tv_share_count = findViewById(R.id.tv_share_count);
        tablayout = findViewById(R.id.tablayout);
        fragmentList = new ArrayList<>();
        viewPager = findViewById(R.id.vp_view);
        fragmentManager = getSupportFragmentManager();
        chat = findViewById(R.id.chat);
        review = findViewById(R.id.review);
        ll_review = findViewById(R.id.ll_review);
        no_read_exhibition = findViewById(R.id.no_read_exhibition);
        join = findViewById(R.id.join);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        exhabation_status = findViewById(R.id.exhabation_status);

        rl_contact = findViewById(R.id.rl_contact);
        rl_yunshuo = findViewById(R.id.rl_yunshuo);
        rl_phone = findViewById(R.id.rl_phone);

        // The settings popup content is inflated once with no parent, and initPop wraps this same
        // view in a new PopupWindow each time it is called.
        popView = LayoutInflater.from(this).inflate(R.layout.pop_exhabation_setup, null);
        inviteSeller = popView.findViewById(R.id.inviteSeller);
        manageExhabation = popView.findViewById(R.id.manageExhabation);
        manageExhabate = popView.findViewById(R.id.manageExhabate);

        // Must run after the three popup items are found above, because it fills their icons and
        // labels.
        setUpTitle();
        currentExhibationVo = new ExhibitionVo();
        rlVideo = findViewById(R.id.rl_video);
        ivVideo = findViewById(R.id.iv_video);
        ivVideoPlay = findViewById(R.id.iv_video_play);
    }



    /**
     * rl_contact gets no listener, and the video play button is wired in dealData once the
     * exhibition is known to be a video.
     */
    private void initListner() {
        ly_back.setOnClickListener(this);
        search.setOnClickListener(this);
        share.setOnClickListener(this);
        setting.setOnClickListener(this);
        ll_attention.setOnClickListener(this);
        chat.setOnClickListener(this);
        ll_review.setOnClickListener(this);
        join.setOnClickListener(this);
        rl_yunshuo.setOnClickListener(this);
        rl_phone.setOnClickListener(this);
        inviteSeller.setOnClickListener(this);
        manageExhabation.setOnClickListener(this);
        manageExhabate.setOnClickListener(this);
    }

    public void initData(){
        // Sends both startup requests at once with an 8-second connect timeout and up to 5
        // retries; their replies can arrive in either order, and each is told apart only by its
        // mark. Every call re-fetches everything, so this doubles as the page's refresh.
        RequestParams requestParams = new RequestParams(exhabationDetailUrl);
        requestParams.addBodyParameter("exId", exId + "");
        requestParams.setConnectTimeout(8000);
        requestParams.setMaxRetryCount(5);
        PostEntity postEntity = new PostEntity(this,EXHABATION_DETAIL,ExhabationEntity.class,requestParams);
        HttpUtils.getInstance().newPostEntity(postEntity);

        RequestParams requestParams2 = new RequestParams(checkNoReadReviewUrl);
        requestParams2.addBodyParameter("sourceId", exId+"");
        requestParams2.addBodyParameter("type", "4");
        requestParams2.setConnectTimeout(8000);
        requestParams2.setMaxRetryCount(5);
        PostEntity postEntity2 = new PostEntity(this,CHECK_NO_READ_REVIEW,NoReadReviewEntity.class,requestParams2);
        HttpUtils.getInstance().newPostEntity(postEntity2);
    }

    @Override
    public void onClick(View view) {
        // Ignores a second tap on the same view id within 500 ms, so a quick double tap cannot
        // send two follow requests or open a screen twice.
        if (RxViewUtils.isFastDoubleClick(view.getId(), 500)) {
            return;
        }

        switch (view.getId()){
            case R.id.ly_back:
                finish();
                break;
            case R.id.setting:
                initPop();
                break;
            case R.id.ll_attention:
                // A guest is sent to log in. Returning from login reloads the page through
                // onActivityResult, but the follow request is not sent until the user taps again.
                if (!NewApplication.instance.isLogin()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent,STATUS_FOLLOW);
                    return;
                }
                if (exhibitionVo == null) {
                    return;
                }
                // Picks the endpoint from the current follow flag; the matching response branch in
                // dealData flips the flag and the button.
                if(exhibitionVo.isFollow()){
                    connectNet(cancleAttentionUrl,STATUS_CANCLE_ATTENTION_EXHIABATION);
                }else{
                    connectNet(attentionUrl,STATUS_ATTENTION_EXHIABATION);
                }
                break;
            case R.id.chat:

                // Without a group the toast is shown; a member opens the group chat, and anyone
                // else opens the join-request screen for that group id.
                if (null != exhibitionVo && null != exhibitionVo.getCustomGroup()) {
                    CustomGroup customGroup = exhibitionVo.getCustomGroup();
                    if(exhibitionVo.isJoinGroup()) {
                        NewestLocalEventUtils.jumpToCustomGroup(this, customGroup.getGrouphead(), customGroup.getName(), customGroup.getId());
                    }else{
                        Intent intent = new Intent(this, ApplyJoinGroupActivity.class);
                        intent.putExtra("groupId", customGroup.getId());
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.showShort("该群已解散");
                }
                break;
            case R.id.ll_review:
                // Opens the review list and, without waiting for it, posts the mark-as-read
                // request; its SET_READ_EXHIBITION response hides the unread dot.
                Intent intent = new Intent(this, ReviewExhibitionActivity.class);
                intent.putExtra("exId",exId);
                startActivityForResult(intent,EXHABATION_DELETED);

                RequestParams setReadRequestParams = new RequestParams(setReadReviewUrl);
                setReadRequestParams.addBodyParameter("type", "4");
                setReadRequestParams.setConnectTimeout(8000);
                setReadRequestParams.setMaxRetryCount(5);
                PostEntity setReadPostEntity = new PostEntity(this,SET_READ_EXHIBITION,TradeBase.class,setReadRequestParams);
                HttpUtils.getInstance().newPostEntity(setReadPostEntity);

                break;
            case R.id.join:
                if(null == exhibitionVo){
                    return;
                }
                // Booths can be taken only while the valid count is below the total, e.g. 3 of 5
                // calls jumpInterface, while 5 of 5 shows the full toast.
                if(exhibitionVo.getValidBoothCount() < exhibitionVo.getBoothnum()){
                    jumpInterface.jmmp(exId);
                }else{
                    ToastTools.show(this, "展会已满");
                }
                break;
            case R.id.inviteSeller:
                if (exhibitionVo == null) {
                    return ;
                }
                // Each popup action closes the popup first when it is showing, which also restores
                // the window alpha through the dismiss listener.
                if(null!=setUpExhabationPop && setUpExhabationPop.isShowing()){
                    setUpExhabationPop.dismiss();
                }
                // The avatar passed along is the login host plus the user's head picture path, or
                // an empty string when the exhibition has no user.
                ShareToChooseActivity.start(this, exhibitionVo.getId(), exhibitionVo.getName(),
                        exhibitionVo.getUser()!=null ? MyApplication.LOGIN_HOST+exhibitionVo.getUser().getHeadpic() : "");
                break;
            case R.id.manageExhabation:
                CreateExhibitionActivity.startACtivity(this, "edit", exhibitionVo);
                if(null!=setUpExhabationPop && setUpExhabationPop.isShowing()){
                    setUpExhabationPop.dismiss();
                }
                break;
            case R.id.manageExhabate:
                if(null!=setUpExhabationPop && setUpExhabationPop.isShowing()){
                    setUpExhabationPop.dismiss();
                }
                Intent intent2 = new Intent(this,EditBoothActivity.class);
                intent2.putExtra("exhibitionVo", exhibitionVo);
                startActivity(intent2);
                break;
            case R.id.rl_yunshuo:
                // A user id of -1 gets the no-contact toast; any other id is passed to
                // ContactSellerUtils as a string.
                if (null == exhibitionVo || null == exhibitionVo.getUser()) {
                    return;
                }
                if (exhibitionVo.getUser().getId() == -1) {
                    ToastTools.show(this, "没有联系方式");
                    return;
                }
                ContactSellerUtils.contactSller(this, exhibitionVo.getUser().getId()+"");
                        break;
            case R.id.rl_phone:
                if (null == exhibitionVo || null == exhibitionVo.getUser()) {
                    return;
                }
                if (TextUtils.isEmpty(exhibitionVo.getUser().getMobilephone())) {
                    ToastTools.show(this, "没有电话号码");
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to start the call.
                Intent phoneIntent = new Intent(
                        "android.intent.action.DIAL", Uri.parse("tel:" + exhibitionVo.getUser().getMobilephone()));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
                break;
            case R.id.search:
                SearchExhibitionActivity.startActivity(this, "search_exhibite",exId);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by follow and unfollow; the status passed in becomes the response mark, and the
     * loading dialog opened here is closed by onFinished.
     */
    private void connectNet(String url, int status) {
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("exId", exId + "");
        requestParams.setConnectTimeout(8000);
        requestParams.setMaxRetryCount(5);
        PostEntity postEntity = new PostEntity(this,status,TradeBase.class,requestParams);
        HttpUtils.getInstance().newPostEntity(postEntity);
        showLoadingDialog();
    }

    /**
     * Reuses one LoadingDialog across requests, only resetting its message after the first one is
     * created.
     */
    private void showLoadingDialog() {
        String showTips = "加载中...";
        if (loadingDialog != null) {
            loadingDialog.changeMsg(showTips);
        } else {
            loadingDialog = new LoadingDialog(this, showTips);
        }
        loadingDialog.showDialog();
    }
    private void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.closeDialog();
        }
    }

    @Override
    public void onReceiveMsg(Object obj) {

    }

    @Override
    public void onReceiveMsg(Object obj, int mark) {
        dealData(obj,mark);
    }

    @Override
    public void onReceiveMsg(List<? extends Object> list) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> list, int mark) {

    }

    @Override
    public void onError(Throwable ex) {

    }

    @Override
    public void onError(Throwable ex, int mark) {
        // Only failures of the detail, follow and unfollow requests are shown; a failed badge
        // check or mark-as-read fails silently.
        if (mark == EXHABATION_DETAIL || mark == STATUS_ATTENTION_EXHIABATION
                || mark == STATUS_CANCLE_ATTENTION_EXHIABATION) {
            ToastTools.show(this, "网络连接失败，请稍后重试");
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        // Runs after each request finishes, whether or not it showed the loading dialog.
        hideLoadingDialog();
    }

    private void initPop() {

        // A new PopupWindow is built around the shared popView on every tap of the settings icon;
        // the final true makes it focusable.
        setUpExhabationPop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置Popup背景
        setUpExhabationPop.setBackgroundDrawable(new BitmapDrawable());
        //先设置PopupWindow的背景，然后设置Poppupwindow里面的点击屏幕，其他部位的屏幕可以取消掉PopupWindow.
        // 在PopupWindow指定位置显示PopupWindow
        setUpExhabationPop.showAsDropDown(setting);
        setUpExhabationPop.setFocusable(true);
        setUpExhabationPop.setOutsideTouchable(true);

        // Dims the whole activity window to 60% while the popup is open; the dismiss listener
        // below brings it back to fully opaque.
        backgroundAlpha(0.6f);
        setUpExhabationPop.update();
        setUpExhabationPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }
    /**
     * Sets the alpha of the activity's own window, from 0 (transparent) to 1 (opaque).
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Runs once per response; Mark says which request obj answers and therefore which entity class
     * to cast it to.
     */
    protected void dealData(Object obj,int Mark){
        switch (Mark) {
            case EXHABATION_DETAIL:
                ExhabationEntity exhabationEntity = (ExhabationEntity) obj;
                // State 1 shows the server's message and stops; state 5 opens the error dialog,
                // which finishes the activity.
                if (1 == exhabationEntity.getState()) {
                    ToastTools.show(this, exhabationEntity.getStateInfo());
                    return;
                } else if(5 == exhabationEntity.getState()) {
                    showErrorDialog();
                    return ;
                }

                ExhabationResInfo resInfo = exhabationEntity.getResInfo();
                exhibitionVo = resInfo.getExhibitionVo();

                // A missing exhibition or status 2 also ends in the error dialog instead of
                // drawing the page.
                if (null == exhibitionVo|| 2 == exhibitionVo.getStatus()) {
                    showErrorDialog();
                    return;
                }

                exhabation_name.setText(exhibitionVo.getName());
                if (exhibitionVo.getUser() != null) {
                    GlideImageUtils.loadCircleImage(this, R.mipmap.pic_load_failue, MyApplication.LOGIN_HOST + exhibitionVo.getUser().getHeadpic(), head_pic);
                    name.setText(exhibitionVo.getUser().getNickname());
                }
                attention_count.setText(exhibitionVo.getFollowCount() + "人关注");
                summary.setText(exhibitionVo.getSummary());
                // Both timestamps are epoch milliseconds, formatted as yyyy.MM.dd and joined with
                // "---".
                time.setText(transferLongToDate("yyyy.MM.dd", exhibitionVo.getStarttime()) + "---" + transferLongToDate("yyyy.MM.dd",exhibitionVo.getEndtime()));

                // The follow button's icon and label come only from isFollow, so the follow and
                // unfollow response branches below set the same pair directly.
                if (exhibitionVo.isFollow()) {
                    share_status.setImageResource(R.mipmap.attention_exhabation_detail);
                    tv_share.setText("已关注");
                } else {
                    share_status.setImageResource(R.mipmap.exhabation_add_share);
                    tv_share.setText("关注展会");
                }

                // Only the publicity way "VIDEO" shows the video block; the play button then opens
                // the full-screen player with the cover picture and the video.
                if ("VIDEO".equals(exhibitionVo.getPublicityway())) {
                    rlVideo.setVisibility(View.VISIBLE);
                    GlideImageUtils.loadImage(this, exhibitionVo.getVideoPic(), ivVideo);
                    // Registered again on every reload; the handler reads the exhibitionVo field
                    // when tapped, so it plays the most recently loaded video.
                    RxViewUtils.aviodDoubleClick(ivVideoPlay, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            FullScreenVideoActivity.start(ExhibationDetailActivity.this, exhibitionVo.getVideoPic(), exhibitionVo.getVideo());
                        }
                    });
                } else {
                    rlVideo.setVisibility(View.GONE);
                }

                checkExhabationStatus(exhibitionVo);

                // For status 0, the booth list is padded with placeholder booths numbered from
                // validBoothCount+1 up to boothnum. For example, 3 valid booths out of 5 adds
                // booths 4 and 5, each built with 1 as its second argument.
                List<ExhibitionBoothVo> list = exhibitionVo.getBoothVos();
                List<ExhibitionBoothVo> tempList = new ArrayList<>();
                tempList.addAll(list);
                if(exhibitionVo.getStatus() == 0){
                    for (int i = exhibitionVo.getValidBoothCount() +1;i <= exhibitionVo.getBoothnum();i++) {
                        ExhibitionBoothVo exhibitionBoothVo = new ExhibitionBoothVo(i,1);
                        tempList.add(exhibitionBoothVo);
                    }
                }

                // The two tab fragments are created only on the first load; later reloads only
                // replace the "all" fragment's list, and the "my" fragment keeps what it was
                // created with.
                if (fragmentList.isEmpty()) {
                    allExhabationFragment = ExhabationDetailFragment.newInstance("all",tempList,exhibitionVo.getStatus() == 0,exhibitionVo.getValidBoothCount() < exhibitionVo.getBoothnum());
                    fragmentList.add(allExhabationFragment);

                    myExhabationFragment = ExhabationDetailFragment.newInstance("my",exId+"",exhibitionVo.getStatus() == 0,exhibitionVo.getValidBoothCount() < exhibitionVo.getBoothnum());
                    fragmentList.add(myExhabationFragment);
                } else {
                    allExhabationFragment.setList(tempList);
                }

                String[] titles;
                // Status 0 adds a count to the first title, e.g. 3 valid out of 5 booths gives the
                // first title plus "（3/5）".
                if(exhibitionVo.getStatus() == 0){
                  titles  = new String[]{"所有展位（"+ exhibitionVo.getValidBoothCount() +"/" + exhibitionVo.getBoothnum()+"）", "我的展位"};
                }else {
                    titles = new String[]{"所有展位", "我的展位"};
                }
                // A new adapter is set on every load so the titles show the latest counts.
                ExhabationPagerAdapter adapter = new ExhabationPagerAdapter(fragmentManager, fragmentList, titles);
                viewPager.setAdapter(adapter);
                tablayout.setupWithViewPager(viewPager);
                //添加监听事件
                tablayout.setOnTabSelectedListener(this);
                break;
            case STATUS_ATTENTION_EXHIABATION:
                TradeBase tradeBase = (TradeBase) obj;
                // On state 0 the result intent records the new follow state and exId, so the
                // caller gets them when this screen finishes; the attention count text is left as
                // loaded.
                if (tradeBase.getState() == 0) {
                    Intent intent = new Intent(this, ExhibitionActivity.class);
                    intent.putExtra("isAttention",true);
                    intent.putExtra("exId",exId);
                    setResult(RESULT_OK, intent);
                    exhibitionVo.setFollow(true);
                    share_status.setImageResource(R.mipmap.attention_exhabation_detail);
                    tv_share.setText("已关注");
                } else if (1 == tradeBase.getState()) {
                    ToastTools.show(this, tradeBase.getStateInfo());
                    return;
                }
                break;
            case STATUS_CANCLE_ATTENTION_EXHIABATION:
                TradeBase tradeBase2 = (TradeBase) obj;
                if (tradeBase2.getState() == 0) {
                    Intent intent = new Intent(this, ExhibitionActivity.class);
                    intent.putExtra("isAttention",false);
                    intent.putExtra("exId",exId);
                    setResult(RESULT_OK, intent);
                    share_status.setImageResource(R.mipmap.exhabation_add_share);
                    tv_share.setText("关注展会");
                    exhibitionVo.setFollow(false);
                } else if (1 == tradeBase2.getState()) {
                    ToastTools.show(this, tradeBase2.getStateInfo());
                    return;
                }
                break;
            case CHECK_NO_READ_REVIEW:
                NoReadReviewEntity noReadReviewEntity = (NoReadReviewEntity) obj;
                if(noReadReviewEntity.getState() == 0){
                    // Any positive count shows the unread dot, while zero hides it.
                    TipsBadge tipsBadge = noReadReviewEntity.getResInfo().getTipsBadge();
                    if(tipsBadge.getCount() > 0){
                        no_read_exhibition.setVisibility(View.VISIBLE);
                    }else{
                        no_read_exhibition.setVisibility(View.GONE);
                    }

                } else if (1 == noReadReviewEntity.getState()) {
                    ToastTools.show(this, noReadReviewEntity.getStateInfo());
                    return;
                }
                break;
            case SET_READ_EXHIBITION:
                TradeBase tradeBase3 = (TradeBase) obj;
                // State 0 hides the dot; the server has accepted the mark-as-read.
                if(tradeBase3.getState() == 0){
                    no_read_exhibition.setVisibility(View.GONE);
                }else if (1 == tradeBase3.getState()) {
                    ToastTools.show(this, tradeBase3.getStateInfo());
                }
                break;
        }

    }

    /**
     * Both the button and the dismiss listener call finish, so closing the dialog in any way also
     * closes the activity.
     */
    private void showErrorDialog() {
        dialaog = new CustomAlertDialog.Builder(this)
                .setTitle("展会过期或已关闭")
                .setOneBtn()
                .setOneTextButton("知道了", Color.parseColor("#FF2F19"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialaog.dismiss();
                        finish();
                    }
                })
                .cerat();
        dialaog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialaog.show();
    }

    private void checkExhabationStatus(ExhibitionVo exhibitionVo) {
        // Starts by hiding the status badge; the branches below only change its image. Any status
        // other than 1, -1 or -2 leaves the other views as the layout defines them.
        exhabation_status.setVisibility(View.GONE);
        if (1 ==  exhibitionVo.getStatus()) {
            exhabation_status.setImageResource(R.mipmap.exhabation_seeking);
            //如果是我的展会
            if (exhibitionVo.getUsername().equals(NewApplication.instance.getCurrentUser().getName())){
                chat.setVisibility(View.VISIBLE);
                ll_review.setVisibility(View.VISIBLE);
                join.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                setting.setVisibility(View.VISIBLE);
                //不是我的展会
            }else{
                chat.setVisibility(View.VISIBLE);
                join.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                setting.setVisibility(View.GONE);
            }
        } else if (-1 ==  exhibitionVo.getStatus()) {//展会审核中
            // Under review, no one gets the settings icon, and only the owner gets the contact row
            // and the review entry.
            setting.setVisibility(View.GONE);
            exhabation_status.setImageResource(R.mipmap.exhabation_vertifing);
            if (exhibitionVo.getUsername().equals(NewApplication.instance.getCurrentUser().getName())){
                rl_contact.setVisibility(View.VISIBLE);
                chat.setVisibility(View.VISIBLE);
                ll_review.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                //不是我的展会
            }else{
                chat.setVisibility(View.VISIBLE);
            }

        } else if (-2 ==  exhibitionVo.getStatus()) {//展会未通过
            if (exhibitionVo.getUsername().equals(NewApplication.instance.getCurrentUser().getName())){
                rl_contact.setVisibility(View.VISIBLE);
                setting.setVisibility(View.VISIBLE);
                exhabation_status.setImageResource(R.mipmap.exhabation_no_vertify);
                ll_review.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                //不是我的展会
            }else{
                setting.setVisibility(View.GONE);
                exhabation_status.setImageResource(R.mipmap.exhabation_vertifing);
                ll_review.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            }
            chat.setVisibility(View.VISIBLE);
            // Once hidden here, inviteSeller stays hidden for this activity, because the shared
            // popup view is never reset to visible.
            inviteSeller.setVisibility(View.GONE);//未通过状态下，无邀请展商功能

        }
    }

    /**
     * Builds a new SimpleDateFormat on every call and formats in the device's default time zone
     * and locale; the Long is unboxed for the Date constructor.
     */
    private String transferLongToDate(String dateFormat,Long millSec) {
        SimpleDateFormat sdf= new SimpleDateFormat(dateFormat);
        Date date= new Date(millSec);
        return sdf.format(date);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Acts only when the pager is not already on the chosen page. The first tab reloads the
        // whole detail, and the second asks jumpInterface to load its data.
        if(tab.getPosition() == 0 && viewPager.getCurrentItem() !=
                tab.getPosition()){
            viewPager.setCurrentItem(tab.getPosition());
            initData();
        }else if(1 == tab.getPosition() && viewPager.getCurrentItem() !=
                tab.getPosition()){
            viewPager.setCurrentItem(1);
            jumpInterface.connectNet();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Sets the icon and label of each popup item; all three use false as the last argument.
     */
    private void setUpTitle() {
        inviteSeller.setContent(R.mipmap.invite_seller, "邀请展商", false);
        manageExhabation.setContent(R.mipmap.manage_exhabation, "管理展会", false);
        manageExhabate.setContent(R.mipmap.manage_exhabate, "管理展位", false);
    }


    /**
     * Implemented outside this activity: jmmp receives the exhibition id when a booth can be
     * joined, and connectNet is called when the second tab is selected.
     */
    public interface JumpInterface {
        void jmmp(int currentExId);
        void connectNet();
    }

    public void setcurrentPage(int currentPage) {
        // Selecting the tab can fire onTabSelected, which may reload data, before the pager is
        // moved explicitly on the next line.
        TabLayout.Tab tab = tablayout.getTabAt(currentPage);
        if (tab != null) {
            tab.select();
        }

        viewPager.setCurrentItem(currentPage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page reloads on return from the review screen or the login screen, whatever the
        // result code.
        switch (requestCode) {
            case EXHABATION_DELETED:
            case STATUS_FOLLOW:
                initData();
                break;
            default:
                break;
        }
    }


    /**
     * Registered in onCreate for the two edit-success actions; either one reloads the page so
     * edited exhibition or booth data shows up.
     */
    class EditExhabationSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("editExhabatesuccess".equals(action) || "editBoothsuccess".equals(action)){
                initData();
            }
        }
    }

    /**
     * Must be set before the join button or the second tab is used, since both call into it.
     */
    public void setJumpInterface(JumpInterface jumpInterface) {
        this.jumpInterface = jumpInterface;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitSuccess(SendMessageEvent.OnFinishChatActivityNewdEvent event) {
        if (isFinishing())
            return;
        initData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinSuccess(SendMessageEvent.OnAgreeJoinCustomGroupEvent event) {
        if (isFinishing())
            return;
        initData();
    }
}
