/*
 * Shows an Android download QR code loaded from MyApplication.HMT_HOST, falling back to a bundled
 * drawable if loading fails. Tapping the code opens it in the picture viewer, and the share button
 * opens NewShareTools with a fixed share model. A sticky ShareWeChatStickyEvent supplies an item
 * id, and a completed "Wechat" share reports that id through SignPresenter. Share errors become
 * toasts, and a successful request 888 forwards "transferObj" to ShareToChooseActivity.
 */
package com.belviro.android.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.example.com.belviro.R;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.ShareTools.ShareUrlModel;
import com.belviro.android.common.util.PictureViewerUtils;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.kotlin.sign_in.SignPresenter;
import com.belviro.kotlin.sign_in.vo.ShareWeChatStickyEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class DownLoadCodeActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {


    private ImageView addressPic; //头部图片
    private TextView address_text; //地址栏
    private TextView adress_finish; //地址栏结束
    private TextView adress_name;//名字
    private RelativeLayout back_malls;//返回键
    private ImageView code_android;// 安卓图片
    private ImageView down_code_share_bt;

    private ArrayList<PhotoEntity> viewPageList; // 大图预览的显示List
    private PictureViewerUtils pictureViewerUtils; // 图片预览控件

    private String mItemUnique;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_load_code);
        // Registers before the views are built. A sticky ShareWeChatStickyEvent posted earlier is
        // delivered during registration and sets mItemUnique.
        EventBus.getDefault().register(this);
        initView();
        initListners();
    }

    private void initView() {
        View line = findViewById(R.id.top);
        line.setBackgroundColor(getResources().getColor(R.color.bg_black));
        down_code_share_bt = findViewById(R.id.down_code_share_bt);
        down_code_share_bt.setVisibility(View.VISIBLE);
        back_malls = (RelativeLayout)findViewById(R.id.back_malls);
        addressPic = (ImageView)findViewById(R.id.address_pic);
        addressPic.setImageResource(R.mipmap.back_top1);
        address_text = findViewById(R.id.address_text);
        address_text.setTextColor(getResources().getColor(R.color.white));
        adress_finish = (TextView)findViewById(R.id.adress_finish);
        adress_finish.setVisibility(View.GONE);
        adress_name= findViewById(R.id.adress_name);
        adress_name.setText("添加蕉蕉");
        adress_name.setTextColor(getResources().getColor(R.color.white));
        code_android = findViewById(R.id.code_android);

        // The same URL feeds the thumbnail and the viewer entry, so both show one image.
        String androidUrl = MyApplication.HMT_HOST + "/app/code_android.png";


        ImageOptions options = new ImageOptions.Builder()
                .setFailureDrawableId(R.mipmap.code_android).build();
        x.image().bind(code_android, androidUrl, options);

        pictureViewerUtils = new PictureViewerUtils(this);
        // The viewer list holds exactly one entry at index 0, the Android code.
        viewPageList = new ArrayList<>();
        PhotoEntity photoEntityAndroid = new PhotoEntity();
        photoEntityAndroid.setIsReal("YES");
        photoEntityAndroid.setNetUrl(androidUrl);
        viewPageList.add(photoEntityAndroid);

    }

    private void  initListners(){
        back_malls.setOnClickListener(this);
        code_android.setOnClickListener(this);
        down_code_share_bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_malls:
                finish();
                break;

            case R.id.code_android:
                // Index 0 opens the single Android entry, with the thumbnail as the anchor view.
                pictureViewerUtils.showPv(0, viewPageList, code_android);
                break;
            case R.id.code_ios:
                pictureViewerUtils.showPv(1, viewPageList, code_android);
                break;
            case R.id.down_code_share_bt:
                // Builds the share image and page URLs from the same host as the QR code. This
                // activity is passed as both the context and the share listener.
                String shareImgUrl = MyApplication.HMT_HOST + "/app/yunshuo.png";
                String shareDetailUrl = MyApplication.HMT_HOST + "/app/code.html";
                NewShareTools.newInstance(new ShareUrlModel("蕉蕉云-百姓身边的云平台", shareDetailUrl, shareImgUrl,
                        "购物、聊天、娱乐、资讯一站式服务","NEWS", "share"), this, this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled or failed results. Only request 888 is acted on, and it forwards the
        // returned "transferObj".
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if(requestCode==888){
            Intent intent = new Intent(this, ShareToChooseActivity.class);
            intent.putExtra("transferObj", data.getSerializableExtra("transferObj"));
            startActivity(intent);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void task(ShareWeChatStickyEvent signInStickyEvent) {
        // 获取粘性事件的内容
        mItemUnique = signInStickyEvent.getItemUnique();
        EventBus.getDefault().removeStickyEvent(signInStickyEvent);
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only a "Wechat" share with a stored item id completes the task. Without the sticky
        // event, mItemUnique stays null and nothing is reported.
        if (platform.getName().equals("Wechat")){
            if (mItemUnique!=null){
                SignPresenter.INSTANCE.completeTask(mItemUnique, null);
            }
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Toasts are posted with runOnUiThread, so this works whichever thread reports the error.
        runOnUiThread(new Runnable() {
            public void run() {
                String message = throwable.getMessage();

                String expName = throwable.getClass().getSimpleName();
                // WeChat failures are matched by exception class name and QQ failures by message
                // text. Anything else shows the generic share-failed toast.
                if ("WechatClientNotExistException".equals(expName) || "WechatTimelineNotSupportedException".equals(expName)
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery, including sticky events, once the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
