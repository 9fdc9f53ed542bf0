/*
 * Shows a feed of circle posts either for the signed-in user (no "userName" extra) or for another
 * user (extra set), with a header that holds a background image, an avatar and a name. initViews
 * creates the presenter and wires up the picker dialog, the list and the refresh layout. initDatas
 * fills the adapter from locally stored posts and then asks the presenter for the newest page; the
 * list callbacks replace or append data depending on isFirst. A new background comes in through
 * onActivityResult: a preset picture is uploaded directly, an album picture is cropped first, and
 * once the upload succeeds the URL and bgId go to presenter.setCircleBg.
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

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belviro.android.circle.CircleProcesserContext;
import com.belviro.android.circle.contract.MyCircleContract;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.event.CircleNoticeCountEvent;
import com.belviro.android.circle.event.CommentEvent;
import com.belviro.android.circle.event.InputDialogDismiss;
import com.belviro.android.circle.network.entity.FCSelfBackground;
import com.belviro.android.circle.presenter.MyCirclePresenter;
import com.belviro.android.circle.presenter.UpLoadImagePresenter;
import com.belviro.android.circle.release.CircleEvent;
import com.belviro.android.circle.release.CircleReleaseActivity;
import com.belviro.android.circle.utils.CircleVoUtils;
import com.belviro.android.circle.utils.NoticeCircleEntityUtils;
import com.belviro.android.circle.vo.SuperCircleVo;
import com.belviro.android.circle.widgets.BottomDialog;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.hmt.util.DownloadUtil;
import com.belviro.android.hmt.view.BadgeCount;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.RxViewUtils;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class MyCircleActivity extends CircleCommonActivity implements MyCircleContract.View, UpLoadImagePresenter.UpLoadLisner {

    /**
     * cropPicture passes this relative folder to DownloadUtil.isExistDir and stores the returned
     * directory in imgDirecALLPath, where the cropped file is written. Both fields are static, so
     * every instance shares them.
     */
    public static String imgDirecPath = "/hongmeng/";
    public static String imgDirecALLPath = "";

    /**
     * A null userName opens the signed-in user's own feed. Any non-null value switches every
     * userName branch to other-user mode: the fab is hidden, the background cannot be changed and
     * the notice badge area is hidden.
     */
    public static void start(Context context ,String userName){
        Intent intent =new Intent(context,MyCircleActivity.class);
        intent.putExtra("userName",userName);
        context.startActivity(intent);
    }


    @BindView(R.id.my_circle_recy)
    RecyclerView myCircleRecy;
    @BindView(R.id.messge_count)
    BadgeCount messgeCount;
    @BindView(R.id.my_fl)
    FrameLayout myFl;
    @BindView(R.id.my_back_image)
    ImageView myBackImage;
    @BindView(R.id.my_circle_smart)
    SmartRefreshLayout myCircleSmart;
    @BindView(R.id.circle_fab)
    ImageView circleFab;

    private TextView headName;
    private ImageView headPic;
    private ImageView headBg;
    /**
     * Index of the preset background, or 0 or null for a custom picture. setHead and the
     * SELECT_POST result set it, a successful album upload clears it to null, and upLoadSuccess
     * sends it along with the URL.
     */
    private Integer bgId;
    private BottomDialog selectPicDialog;
    private MyCircleContract.Presenter presenter;
    /**
     * True for the initial load and for pull-to-refresh, so the next list callback replaces the
     * adapter data; false for load-more, so results are appended. It is set before the request and
     * read in the callback.
     */
    private boolean isFirst=true;
    /**
     * Passed to NotificationDetailsActivity when the badge area is tapped; updated from the stored
     * notice event and from CircleNoticeCountEvent.
     */
    private int num;//通知条数
    private String userName;

    /**
     * Request code for the preset picker; it differs from UP_PIC (1) and UCrop.REQUEST_CROP, so
     * onActivityResult can tell the three results apart.
     */
    private final static int SELECT_POST =999;

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_my;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Read first because the fab visibility, the header click, the presenter requests and the
        // event handlers all branch on it.
        userName = getIntent().getStringExtra("userName");
        presenter = new MyCirclePresenter(this);
        if (userName == null){
            circleFab.setVisibility(View.VISIBLE);
        }else {
            circleFab.setVisibility(View.GONE);
        }


        // Opening the notification list clears the badge on screen, while num still holds the
        // count handed to that screen.
        RxViewUtils.aviodDoubleClick(myFl, o -> {
            NotificationDetailsActivity.start(MyCircleActivity.this, num);
            messgeCount.setMsgCount(0);
        });
        initDialog();
        initRecy();
        initSmart();
    }

    private void initSmart(){
        //默认是刷新的
        myCircleSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                isFirst=true;
                getTopData();

            }
        });
        myCircleSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                isFirst=false;
                getLastData();
            }
        });
        // Load-more starts enabled, and auto-load is off, so older posts only load on an explicit
        // pull-up. The list callbacks later turn load-more on or off based on the page size.
        myCircleSmart.setEnableRefresh(true);
        myCircleSmart.setEnableLoadMore(true);
        myCircleSmart.setEnableAutoLoadMore(false);
    }



    /**
     * Bottom sheet with two actions. The top action opens SelectPicActivity with the current bgId
     * (0 when null); the bottom action opens the local album picker with UP_PIC. Each one
     * dismisses the sheet after starting its screen.
     */
    private void initDialog() {
        selectPicDialog = new BottomDialog.Builder(this)
                .setCancelText(getString(vn.soltarix.mediapicker.R.string.cancel))
                .setSelectlBottomText("\u4ece\u76f8\u518c\u4e2d\u9009\u62e9")
                .setSelectBottomonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //打开回调
                        SelectPicUtils.selectPicLocal(MyCircleActivity.this, 0, UP_PIC);
                        selectPicDialog.dismiss();
                    }
                })
                .setSelectlTopText("默认背景")
                .setSelectTopClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectPicActivity.startForResult(MyCircleActivity.this, SELECT_POST,bgId!=null?bgId:0);
                        selectPicDialog.dismiss();
                    }
                })
                .creat();
    }

    protected void initRecy() {

        super.initRecy(myCircleRecy,circleFab);

        // The header is attached after the base setup of the list and the fab.
        initHead();

        //是否显示浮动
        myCircleRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int mScrollThreshold;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy means the content is scrolling down, which hides the fab; scrolling
                // back up beyond the threshold shows it again. Other users' feeds return early, so
                // the fab stays hidden there.
                boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;
                //别人的不显示浮动按钮
                if (userName!=null)return;
                if (isSignificantDelta) {
                    if (dy > 0) {
                        circleFab.setVisibility(View.GONE);
                    } else {
                        circleFab.setVisibility(View.VISIBLE);
                    }
                }
            }
            public void setmScrollThreshold(int mScrollThreshold) {
                this.mScrollThreshold = mScrollThreshold;
            }
        });
    }

    private void initHead() {
        // Inflated without a parent and added to the adapter as a header. Its three views are kept
        // for setHead and setBg.
        View headView = View.inflate(this, R.layout.my_circle_head, null);
        circleAdapter.addHeaderView(headView);
        headBg = headView.findViewById(R.id.my_head_bg);
        headName = headView.findViewById(R.id.my_head_name);
        headPic = headView.findViewById(R.id.my_head_pic);
        headBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //别人的不能更换背景
                if (userName==null)
                selectPicDialog.show();
            }
        });
    }


    /**
     * Shows page 1 of the locally stored posts first, so the screen is not empty, then getTopData
     * fetches from the server. The own feed also reads the stored notice count; the badge is only
     * set when the count is above 0.
     */
    @Override
    protected void initDatas() {

        List<CircleEntity> circlByUserName;
        if (userName!=null){
            presenter.getOtherbg(userName);
            myFl.setVisibility(View.GONE);

            circlByUserName = CircleProcesserContext.INSTANCE.getCirclByUserName(userName, 1);


        }else {
            presenter.getMybg();
            myFl.setVisibility(View.VISIBLE);

            circlByUserName = CircleProcesserContext.INSTANCE.getCirclByUserName(NewApplication.instance.getLoginUserName(), 1);
            CircleNoticeCountEvent circleNoticeCountEvent = NoticeCircleEntityUtils.INSTANCE.get(1);
            if (circleNoticeCountEvent != null) {
                int count = circleNoticeCountEvent.getCount();
                num = count;
                if (count > 0) {
                    messgeCount.setMsgCount(count);
                }
            }
        }
        List<SuperCircleVo> sqlDatas = CircleVoUtils.getVos(circlByUserName);
        circleAdapter.setNewData(sqlDatas);

        getTopData();
    }

    /**
     * A null cursor asks for the newest page, in both own and other mode.
     */
    private void getTopData() {
        if (userName!=null){
            presenter.getOtherCircleList(userName,null);

        }else {
            presenter.getMyCircleList(null);

        }
    }

    private void getLastData() {
        // Id of the last loaded post, taken from the base class and used as the cursor so the
        // server returns older posts.
        Integer lastCircleNetId = getLastCircleNetId();
        if (userName!=null){
            presenter.getOtherCircleList(userName,lastCircleNetId);

        }else {
            presenter.getMyCircleList(lastCircleNetId);
        }

    }

    public final static int UP_PIC = 1;
    private boolean isAlbum=false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for all three request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Preset branch: the resource is shown at once, then written to a local file, compressed
        // into the "circle" folder and uploaded without cropping. bgId keeps the picked index, so
        // upLoadSuccess sends it along.
        if (requestCode == SELECT_POST && data != null) {
            //后台选的图片
            isAlbum=false;
            bgId = data.getIntExtra("selectedPostion", 0);
            int pic = data.getIntExtra("pic", 0);
            headBg.setImageResource(pic);
            String localPicPath = UpLoadImagePresenter.resImageToLocal(this, pic);
            String realPicPath = BitmapUtils.compressFile(this, new File(localPicPath), getCompressPath());
            //不通过裁剪上传服务器
            UpLoadImagePresenter.upLoadCircleBg(realPicPath, this);

        }
        // Album branch: only the first selected path is used, and an empty result returns without
        // cropping.
        if (requestCode == UP_PIC) {
            //相册照片不设置bgId
            isAlbum=false;
            List<String> resultPath = Matisse.obtainPathResult(data);
            if (resultPath == null || resultPath.size() == 0)
                return;
            String path = resultPath.get(0);
            cropPicture(path);
        }
        // Crop result: isAlbum makes setCircleBgSuccess clear bgId after the server accepts the
        // image. The compressed file is shown in the header before the upload finishes.
        if (requestCode == UCrop.REQUEST_CROP) {
            isAlbum=true;
            Uri resultUri = UCrop.getOutput(data);
            String cropImagePath = resultUri.getPath();
            String realPicPath = BitmapUtils.compressFile(this, new File(cropImagePath), getCompressPath());

            GlideImageUtils.loadImage(MyCircleActivity.this, realPicPath, headBg);
            //裁剪后上传
            UpLoadImagePresenter.upLoadCircleBg(realPicPath, this);
        }
    }

    private String getCompressPath() {
        return NewApplication.instance.getYSLocalPath("circle");
    }

    /**
     * A custom bgUrl wins and forces bgId to 0. Otherwise a preset id 1–6 is drawn by setBg, and a
     * null or 0 id leaves the header image unchanged. The avatar path is prefixed with LOGIN_HOST,
     * with circle_my_pic as placeholder and a corner value of 10.
     */
    private void setHead(FCSelfBackground data) {
        bgId = data.getBgId();
        String bgUrl=data.getBgUrl();
        //自定义背景
        if (bgUrl!=null){
            bgId=0;
            GlideImageUtils.loadImage(this, data.getBgUrl(), headBg);
        }else {
            if (bgId != null && bgId != 0)
                setBg(bgId);
        }
        String headPicUrl=data.getHeadPic();
        GlideImageUtils.loadRoundImage(this, MyApplication.LOGIN_HOST + headPicUrl,R.mipmap.circle_my_pic,10, headPic);
        headName.setText(data.getMarkName());

    }

    /**
     * Ids outside 1–6 match no case and leave the current image in place.
     */
    private void setBg(int bgId) {
        switch (bgId) {
            case 1:
                headBg.setImageResource(R.mipmap.circle_my_bg1);
                break;

            case 2:
                headBg.setImageResource(R.mipmap.circle_my_bg2);
                break;

            case 3:
                headBg.setImageResource(R.mipmap.circle_my_bg3);
                break;

            case 4:
                headBg.setImageResource(R.mipmap.circle_my_bg4);
                break;

            case 5:
                headBg.setImageResource(R.mipmap.circle_my_bg5);
                break;

            case 6:
                headBg.setImageResource(R.mipmap.circle_my_bg6);
                break;

        }
    }

    @OnClick({R.id.my_back_image, R.id.circle_fab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_back_image:
                finish();
                break;
            case R.id.circle_fab:
                // Drops a second tap within 500 ms, on top of the debouncing listener that the
                // binding installs.
                if (RxViewUtils.isFastDoubleClick(500))
                    return;

                CircleReleaseActivity.start(this, 1);
                break;
            default:
                break;

        }
    }


    @Override
    public void setPresenter(MyCircleContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports the view as active until finish has begun.
        return !isFinishing();
    }


    /**
     * Both indicators are finished because the callback cannot tell whether a refresh or a
     * load-more started it. An empty page only turns off load-more, so an empty refresh keeps the
     * data already shown. A page of 30 or more keeps load-more on: for example 30 posts leave it
     * on, while 12 mark the last page.
     */
    @Override
    public void getMyCircleListSuccess(List<CircleEntity> myList) {
        myCircleSmart.finishRefresh(true);
        myCircleSmart.finishLoadMore(true);
        if (myList.size()==0){
            myCircleSmart.setEnableLoadMore(false);
        }else {
            if (myList.size()>=30){
                myCircleSmart.setEnableLoadMore(true);
            }else {
                myCircleSmart.setEnableLoadMore(false);
            }

            List<SuperCircleVo> vo = CircleVoUtils.getVos(myList);
            if (isFirst){
                circleAdapter.setNewData(vo);
            }else {
                circleAdapter.addData(vo);
            }

        }
    }

    @Override
    public void getOtherCircleListSuccess(List<CircleEntity> otherkList) {
        myCircleSmart.finishRefresh(true);
        myCircleSmart.finishLoadMore(true);
        if (otherkList.size()==0){
            myCircleSmart.setEnableLoadMore(false);
        }else {
            if (otherkList.size()>=30){
                myCircleSmart.setEnableLoadMore(true);
            }else {
                myCircleSmart.setEnableLoadMore(false);
            }

            List<SuperCircleVo> vo = CircleVoUtils.getVos(otherkList);
            if (isFirst){
                circleAdapter.setNewData(vo);
            }else {
                circleAdapter.addData(vo);
            }

        }
    }

    @Override
    public void circleListFail(String errorMsg) {
        // Marks both indicators as failed and leaves the adapter data untouched.
        myCircleSmart.finishRefresh(false);
        myCircleSmart.finishLoadMore(false);
        ToastTools.show(errorMsg);
    }

    @Override
    public void getMybgSuccess(FCSelfBackground s) {
        setHead(s);
    }

    @Override
    public void getOtherbgSuccess(FCSelfBackground s) {
        setHead(s);
    }

    @Override
    public void setCircleBgSuccess(FCSelfBackground data) {
        // Preset uploads keep their id; after an album image is accepted, bgId becomes null, so
        // the next preset picker opens with 0.
        if (isAlbum)
            bgId=null;
    }

    @Override
    public void getFail(String msg) {
        // Closes the loading popup before showing the message.
        hindLoadingPop();
        ToastTools.show(msg);
    }

    @Override
    public void upLoadSuccess(String url) {
        // Called by UpLoadImagePresenter once the file is uploaded; the presenter receives the URL
        // together with the current bgId.
        presenter.setCircleBg(url, bgId);
    }

    @Override
    public void upLoadFail(String msg) {
        ToastTools.show(msg);
        // Reload the saved background so the header and bgId match the server again.
        presenter.getMybg();
    }

    /**
     * Crops to a fixed 16:9 with free-style cropping and the bottom controls off, PNG output at
     * quality 100, into a file with a random UUID name in imgDirecALLPath. If the folder cannot be
     * created, a toast is shown and no crop starts. The result comes back as UCrop.REQUEST_CROP.
     */
    private void cropPicture(String path) {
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
            ToastTools.show("图片目录创建失败");
            return;
        }

        UCrop.of(Uri.fromFile(new File(path)),
                Uri.fromFile(new File(imgDirecALLPath, UUID.randomUUID() + ".jpg")))
                .withAspectRatio(16, 9)
                .withOptions(options)
                .start(this);

    }


    /**
     * Own feed only. A count of 0 still updates num but leaves the badge as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upHead(CircleNoticeCountEvent event) {

        if (userName!=null)return;
        int count= event.getCount();
        num=count;
        if (count>0){
            messgeCount.setMsgCount(count);
        }
    }

    /**
     * 发送评论成功
     */
    @Override
    public void sendComment(CommentEvent commentEvent) {
        // The fab is hidden while the comment input is in use; showFab brings it back on the own
        // feed when the input closes.
        super.sendComment(commentEvent);
        //别人的不显示浮动按钮
        if (userName!=null)return;
        circleFab.setVisibility(View.GONE);
    }

    /**
     * 关闭输入框的监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFab(InputDialogDismiss event) {
        //别人的不显示浮动按钮
        if (userName == null) {
            circleFab.setVisibility(View.VISIBLE);
        }
        // The dialog is dismissed in both modes.
        circleInputDialog.dimissDialog();
    }

    /**
     * 发表成功后的本地数据
     */
    @Override
    public void addLocaData(CircleEvent.OnOtherAddEvent addEvent) {
    }

    @Override
    public void deleteCircle(CircleEvent.OnDeleteCircle onDeleteCircle) {
        // After the base class removes the post, an empty own feed shows the fab again, because
        // there is no scrolling left to reveal it.
        super.deleteCircle(onDeleteCircle);
        if (userName != null) return;
        if (circleAdapter.getData().size()==0){
            circleFab.setVisibility(View.VISIBLE);
        }
    }
}
