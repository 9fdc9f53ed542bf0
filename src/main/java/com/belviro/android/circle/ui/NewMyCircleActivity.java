/*
 * Shows a circle page for either the logged-in user (no "userName" extra) or another user, with a
 * header of background, avatar and name, a tab strip of feed fragments, and buttons for the card,
 * chat, notices and posting. initViews reads the extra, creates the presenter and chooses tab
 * titles and fragments by whether the page is the user's own, a friend's or a non-friend's;
 * initDatas then requests the header, the list and the self-card id. On the user's own page the
 * header background can be changed: a preset comes back from SelectPicActivity (request 999), or
 * an album image is picked and then cropped with UCrop. Both results are compressed and uploaded,
 * and upLoadSuccess hands the URL and bgId to presenter.setCircleBg. The isAlbum and bgId fields
 * carry state between these steps, and EventBus events refresh the notice badge and reload the
 * header.
 */
package com.belviro.android.circle.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.belviro.android.bigbusinesscircle.presenter.MerChantPresenter;
import com.belviro.android.bigbusinesscircle.view.BusinessCircleFragment;
import com.belviro.android.bigbusinesscircle.view.ExhibitsFragment;
import com.belviro.android.bigbusinesscircle.view.FriendInvitationFragment;
import com.belviro.android.bigbusinesscircle.view.InvitationFragment;
import com.belviro.android.bigbusinesscircle.view.NewMessageCenterActivity;
import com.belviro.android.bigbusinesscircle.vo.MerchatFunctionVo;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.circle.contract.MyCircleContract;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.event.CircleNoticeCountEvent;
import com.belviro.android.circle.network.entity.FCSelfBackground;
import com.belviro.android.circle.presenter.MyCirclePresenter;
import com.belviro.android.circle.presenter.UpLoadImagePresenter;
import com.belviro.android.circle.release.CircleReleaseActivity;
import com.belviro.android.circle.utils.NoticeCircleEntityUtils;
import com.belviro.android.circle.widgets.BottomDialog;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.event.NetEvent;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.hmt.card.SelfCardDetailActivity;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.hmt.im.utils.ItemClickUtils;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.hmt.util.ContactPersonFriendUtils;
import com.belviro.android.hmt.util.DownloadUtil;
import com.belviro.android.hmt.view.BadgeCount;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.adapter.FragmentAdapter;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.sensor.view.BaseFragment;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 朋友圈
 */

public class NewMyCircleActivity extends BaseActivity  implements UpLoadImagePresenter.UpLoadLisner, MyCircleContract.View {
    @BindView(R.id.diary_iv_bg)
    ImageView diaryIvBg;
    @BindView(R.id.diary_iv_pic)
    ImageView diaryIvPic;
    @BindView(R.id.diart_tv_name)
    TextView diartTvName;
    @BindView(R.id.diary_iv_back)
    ImageView diaryIvBack;
    @BindView(R.id.diary_messge_count)
    BadgeCount diaryMessgeCount;
    @BindView(R.id.diary_app_bar)
    AppBarLayout diaryAppBar;
    @BindView(R.id.diary_fl_notice)
    FrameLayout diaryFlNotice;
    @BindView(R.id.diary_too_bar)
    Toolbar diaryTooBar;
    @BindView(R.id.diary_tv_title)
    TextView diaryTvTitle;
    @BindView(R.id.tablayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.diary_iv_fab)
    ImageView diaryIvFab;
    @BindView(R.id.diary_tv_bottom)
    TextView diaryTvBottom;
    @BindView(R.id.personal_tv_card)
    TextView personalTvCard;
    @BindView(R.id.personal_tv_chat)
    TextView personalTvChat;
    @BindView(R.id.personal_line)
    View personalLine;
    /**
     * Chosen in initViews by the same friend test that initViewPager uses to decide whether to add
     * the friend tab, so the titles and the fragments stay in step.
     */
    private String[] tabTitles;
    private int num;
    private BottomDialog selectPicDialog;
    /**
     * Set true only by the crop branch of onActivityResult and false by the other two branches;
     * setCircleBgSuccess reads it to decide whether to clear bgId.
     */
    private boolean isAlbum = false;
    /**
     * Index of the preset background. It is 0 when the header uses a URL, and null after a
     * successful album upload. It is sent with every upload and opens SelectPicActivity on the
     * current choice, with null treated as 0.
     */
    private Integer bgId;
    private String userName;
    /**
     * Request code for the album picker; onActivityResult matches it to start cropping.
     */
    public static final int UP_PIC = 1;
    /**
     * Relative folder handed to DownloadUtil.isExistDir; the static imgDirecALLPath below keeps
     * the path it returns and is where crop output is written.
     */
    public static String imgDirecPath = "/hongmeng/";
    public static String imgDirecALLPath = "";
    private MyCircleContract.Presenter presenter;
    /**
     * Filled once by initViewPager; calling that method again would append duplicate pages.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Set asynchronously by getSelfCardId, so it stays null until the lookup succeeds with an id.
     */
    private Integer selfCardId;
    /**
     * Null means the viewed user is not found among the contact's friends, which removes the
     * friend tab and picks the no-friend titles.
     */
    private ContactPersonFriend contactPersonFriend;

    /**
     * Passing a null userName opens the logged-in user's own page, and every later null check on
     * userName means "own page".
     */
    public static void start(Context context, String userName) {
        Intent intent = new Intent(context, NewMyCircleActivity.class);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_my_circle;
    }

    /**
     * The order matters: the presenter must exist before initDatas uses it, tabTitles must be set
     * before initViewPager gives them to the adapter, and initTab needs the pager to already have
     * its adapter.
     */
    @Override
    protected void initViews() {
        userName = getIntent().getStringExtra("userName");
        contactPersonFriend = ContactPersonFriendUtils.get(userName);
        presenter = new MyCirclePresenter(this);
        // The chat button is only offered for another user; personalLine is only made visible here
        // and may later be hidden by getSelfCardId.
        if (userName == null) {
            personalTvChat.setVisibility(View.GONE);
        } else {
            personalTvChat.setVisibility(View.VISIBLE);
            personalLine.setVisibility(View.VISIBLE);
        }
        initDialog();
        initToolBar();
        initClick();
        // Example: opening another user who is not the login user and has no friend record gives
        // the no-friend titles; the user's own page or a friend's page gives the full set.
        if ((userName != null && !userName.equals(NewApplication.instance.getLoginUserName()) && contactPersonFriend ==null)) {
            tabTitles = getResources().getStringArray(R.array.new_my_circle_home_no_friend);
        } else {
            tabTitles = getResources().getStringArray(R.array.new_my_circle_home);
        }
        initViewPager();
        initTab();
    }

    private void initTab() {
        //适配自定义标题
        mTabLayout.setViewPager(viewpager, tabTitles);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * The fragments always receive a concrete user name, which falls back to the login name on the
     * user's own page.
     */
    private void initViewPager() {
        String circleUserName = userName;
        if (circleUserName == null) {
            circleUserName = NewApplication.instance.getLoginUserName();
        }
        // This is the exact negation of the title test in initViews, so a non-friend's page gets
        // three pages and every other page gets four.
        if (userName == null || userName.equals(NewApplication.instance.getLoginUserName()) || contactPersonFriend !=null) {
            fragments.add(FriendInvitationFragment.newInstance(circleUserName));
        }
        fragments.add(InvitationFragment.newInstance(circleUserName));
        fragments.add(BusinessCircleFragment.newInstance(circleUserName));
        fragments.add(ExhibitsFragment.newInstance(circleUserName));
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewpager.setAdapter(fragmentAdapter);
        // A limit of 4 keeps every page (at most four here) in memory, so switching tabs does not
        // recreate the fragments.
        viewpager.setOffscreenPageLimit(4);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    private void initToolBar() {
        // Scroll distance in pixels, 150dp converted, over which the toolbar fades from clear to
        // opaque.
        final int alphaMaxOffset = DiPUtils.Dp2Px(this, 150);
        //透明
        diaryTooBar.getBackground().setAlpha(0);
        diaryAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and goes negative as it
                // collapses. Example: with alphaMaxOffset 450, an offset of -225 gives 225*255/450
                // = 127, about half opaque; at -450 or lower the else branch paints the bar solid
                // white with a dark title.
                if (verticalOffset > -alphaMaxOffset) {
                    //逐渐变透明
                    diaryTvTitle.setTextColor(getResources().getColor(com.mingle.headsUp.R.color.white));
                    diaryTooBar.getBackground().setAlpha(-verticalOffset * 255 / alphaMaxOffset);
                } else {
                    //完全不透明
                    diaryTooBar.setBackgroundColor(getResources().getColor(com.mingle.headsUp.R.color.white));
                    diaryTvTitle.setTextColor(getResources().getColor(R.color.c222222));
                }
            }
        });
    }

    /**
     * Every handler is attached through RxViewUtils.aviodDoubleClick so that repeated taps are
     * filtered.
     */
    private void initClick() {
        RxViewUtils.aviodDoubleClick(diaryIvBack, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        RxViewUtils.aviodDoubleClick(diaryFlNotice, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                NewMessageCenterActivity.start(NewMyCircleActivity.this, 1);
            }
        });
        RxViewUtils.aviodDoubleClick(diaryIvBg, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The background can only be changed on the user's own page; taps on another
                // user's header are ignored.
                if (userName == null) {
                    selectPicDialog.show();
                }
            }
        });

        RxViewUtils.aviodDoubleClick(diaryIvFab, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                CircleReleaseActivity.start(NewMyCircleActivity.this, 1);
            }
        });
        RxViewUtils.aviodDoubleClick(personalTvCard, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Passes whatever id getSelfCardId has stored, and that method hides this button
                // when no id comes back.
                SelfCardDetailActivity.start(NewMyCircleActivity.this, selfCardId);
            }
        });
        RxViewUtils.aviodDoubleClick(personalTvChat, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ItemClickUtils.INSTANCE.showGroupMemberDetail(NewMyCircleActivity.this,userName);
            }
        });
    }

    @Override
    protected void initDatas() {
        // Another user's page hides the notice entry. The user's own page shows it with a badge
        // count read from local storage, which upHead later refreshes.
        if (userName != null) {
            presenter.getOtherbg(userName);
            diaryFlNotice.setVisibility(View.GONE);
        } else {
            presenter.getMybg();
            diaryFlNotice.setVisibility(View.VISIBLE);
            num = NoticeCircleEntityUtils.INSTANCE.getAllNoticeCount();
            diaryMessgeCount.setMsgCount(num);
        }
        getSelfCardId();
        getTopData();
    }

    /**
     * Passes null as the second argument, so the list is requested with no extra value.
     */
    private void getTopData() {
        if (userName != null) {
            presenter.getOtherCircleList(userName, null);
        } else {
            presenter.getMyCircleList(null);
        }
    }

    /**
     * Builds the two-choice sheet shown by a background tap. The album choice opens the local
     * picker with request UP_PIC, and the preset choice opens SelectPicActivity with request 999
     * and the current bgId, using 0 when it is null.
     */
    private void initDialog() {
        selectPicDialog = new BottomDialog.Builder(this)
                .setCancelText(getString(vn.soltarix.mediapicker.R.string.cancel))
                .setSelectlBottomText("从相册中选择")
                .setSelectBottomonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectPicUtils.selectPicLocal(NewMyCircleActivity.this, 0, UP_PIC);
                        selectPicDialog.dismiss();
                    }
                })
                .setSelectlTopText("默认背景")
                .setSelectTopClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectPicActivity.startForResult(NewMyCircleActivity.this, 999, bgId != null ? bgId : 0);
                        selectPicDialog.dismiss();
                    }
                }).creat();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers and crops change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        //选择默认图片背景
        if (requestCode == 999 && data != null) {
            isAlbum = false;
            bgId = data.getIntExtra("selectedPostion", 0);
            int pic = data.getIntExtra("pic", 0);
            diaryIvBg.setImageResource(pic);
            //从通过把文件和执行的上传地址放入其中，然后异步执行请求
            String imageToLocal = UpLoadImagePresenter.resImageToLocal(this, pic);
            String realPicPath = BitmapUtils.compressFile(this, new File(imageToLocal), getCompressPath());
            UpLoadImagePresenter.upLoadCircleBg(realPicPath, this);
        }

        //相册选择图片
        if (requestCode == UP_PIC) {
            // The album pick only yields a source image. The upload happens after cropping, in the
            // crop (UCrop.REQUEST_CROP) branch.
            isAlbum = false;
            // An empty or missing selection stops here without cropping.
            List<String> list = Matisse.obtainPathResult(data);
            if (list == null || list.size() == 0) {
                return;
            }
            String bgPic = list.get(0);
            cropPicture(bgPic);
        }

        //裁剪图片
        if (requestCode == UCrop.REQUEST_CROP) {
            // The cropped file is compressed, shown through Glide and uploaded. Setting isAlbum
            // makes setCircleBgSuccess clear bgId, because the header is now a custom image.
            isAlbum = true;
            Uri resultUri = UCrop.getOutput(data);
            String cropPath = resultUri.getPath();
            String realPicPath = BitmapUtils.compressFile(this, new File(cropPath), getCompressPath());
            GlideImageUtils.loadImage(this, realPicPath, diaryIvBg);
            UpLoadImagePresenter.upLoadCircleBg(realPicPath, this);
        }
    }

    /**
     * Crops to a fixed 16:9 frame with free-style cropping and the bottom controls turned off. If
     * the output folder cannot be created, the error is printed and no crop starts, so the
     * background stays the same.
     */
    private void cropPicture(String path) {
        //裁剪样式
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(false);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.black));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.black));
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setHideBottomControls(true);
        options.setAllowedGestures(0, 0, 1);
        options.setCompressionQuality(100);
        try {
            imgDirecALLPath = DownloadUtil.isExistDir(imgDirecPath);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // A random UUID file name keeps each crop from overwriting an earlier one in the same
        // folder.
        UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(imgDirecALLPath, UUID.randomUUID() + ".jpg")))
                .withAspectRatio(16, 9)
                .withOptions(options)
                .start(this);
    }

    /**
     * A background URL takes priority and resets bgId to 0. Without one, ids 1 to 6 pick a bundled
     * image, while 0 or null leave the current image as it is. The avatar path is appended to
     * LOGIN_HOST and shown rounded with radius 10, with circle_my_pic as the placeholder.
     */
    private void setHead(FCSelfBackground fcSelfBackground) {
        bgId = fcSelfBackground.getBgId();
        String bgUrl = fcSelfBackground.getBgUrl();
        if (bgUrl != null) {
            bgId = 0;
            GlideImageUtils.loadImage(this, fcSelfBackground.getBgUrl(), diaryIvBg);
        } else {
            if (bgId != null && bgId != 0) {
                setBg(bgId);
            }
        }
        String headPicUrl = fcSelfBackground.getHeadPic();
        GlideImageUtils.loadRoundImage(this, MyApplication.LOGIN_HOST + headPicUrl, R.mipmap.circle_my_pic, 10, diaryIvPic);
        diartTvName.setText(fcSelfBackground.getMarkName());
    }

    private String getCompressPath() {
        return NewApplication.instance.getYSLocalPath("circle");
    }

    /**
     * Ids outside 1 to 6 match no case and leave the image unchanged.
     */
    private void setBg(int bgId) {
        switch (bgId) {
            case 1:
                diaryIvBg.setImageResource(R.mipmap.circle_my_bg1);
                break;
            case 2:
                diaryIvBg.setImageResource(R.mipmap.circle_my_bg2);
                break;
            case 3:
                diaryIvBg.setImageResource(R.mipmap.circle_my_bg3);
                break;
            case 4:
                diaryIvBg.setImageResource(R.mipmap.circle_my_bg4);
                break;
            case 5:
                diaryIvBg.setImageResource(R.mipmap.circle_my_bg5);
                break;
            case 6:
                diaryIvBg.setImageResource(R.mipmap.circle_my_bg6);
                break;
        }
    }

    /**
     * Second step of a background change: the uploaded file's URL is saved along with whatever
     * bgId holds at this moment.
     */
    @Override
    public void upLoadSuccess(String imageUrl) {
        presenter.setCircleBg(imageUrl, bgId);
    }

    @Override
    public void upLoadFail(String errorMsg) {
    }

    @Override
    public void setPresenter(MyCircleContract.Presenter presenter) {
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void getMyCircleListSuccess(List<CircleEntity> myList) {
    }

    @Override
    public void getOtherCircleListSuccess(List<CircleEntity> otherList) {
    }

    /**
     * Hides the bottom text and shows the error as a toast.
     */
    @Override
    public void circleListFail(String errorMsg) {
        diaryTvBottom.setVisibility(View.GONE);
        ToastTools.show(errorMsg);
    }

    @Override
    public void getMybgSuccess(FCSelfBackground fcSelfBackground) {
        setHead(fcSelfBackground);
    }

    @Override
    public void getOtherbgSuccess(FCSelfBackground fcSelfBackground) {
        setHead(fcSelfBackground);
    }

    /**
     * After an album upload, bgId is cleared, so the preset picker then opens with index 0.
     */
    @Override
    public void setCircleBgSuccess(FCSelfBackground selfBackground) {
        if (isAlbum) {
            bgId = null;
        }
    }

    @Override
    public void getFail(String errorMsg) {
        ToastTools.show(errorMsg);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Only the user's own page shows the badge. The count is re-read from NoticeCircleEntityUtils
     * rather than taken from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upHead(CircleNoticeCountEvent event) {
        if (userName == null) {
            int num = NoticeCircleEntityUtils.INSTANCE.getAllNoticeCount();
            diaryMessgeCount.setMsgCount(num);
        }
    }

    /**
     * Each NetEvent reloads only the header data, not the circle list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInfo(NetEvent event) {
        if (userName != null) {
            presenter.getOtherbg(userName);
        } else {
            presenter.getMybg();
        }
    }

    /**
     * Uses the login name on the user's own page. The card button and the divider are hidden when
     * the result is null, when it has no self-card id, or when the call fails. A found id only
     * shows the card button, and leaves the divider as initViews set it.
     */
    private void getSelfCardId() {
        String selfCardUserName = userName;
        if (selfCardUserName == null) {
            selfCardUserName = NewApplication.instance.getLoginUserName();
        }
        MerChantPresenter.getLower(selfCardUserName, new BeanResponseListener<MerchatFunctionVo>() {
            @Override
            public void onSuccess(MerchatFunctionVo result) {
                if (result != null) {
                    selfCardId = result.getSelfCardId();
                    if (selfCardId == null) {
                        personalTvCard.setVisibility(View.GONE);
                        personalLine.setVisibility(View.GONE);
                    } else {
                        personalTvCard.setVisibility(View.VISIBLE);
                    }
                } else {
                    personalTvCard.setVisibility(View.GONE);
                    personalLine.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Object object) {
                personalTvCard.setVisibility(View.GONE);
                personalLine.setVisibility(View.GONE);
            }
        });
    }

}
