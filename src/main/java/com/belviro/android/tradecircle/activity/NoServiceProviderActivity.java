/*
 * Shows a user's profile, looked up by the userName passed in the launching intent. The base
 * activity's hooks supply the layout, read that extra, bind the header and profile views, and post
 * userName to /user/getUser.do with status 0. When a BeanService arrives under that status,
 * onReceiveMsg hides the loading overlay and fills nickname, name, avatar, email, signature, sex
 * and registration value from its user object. Clicks on the back row end the activity.
 */
package com.belviro.android.tradecircle.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.tradecircle.entity.BeanService;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Description  用户界面
 */
public class NoServiceProviderActivity extends BaseActivity {
    private LinearLayout ly_back;
    private ImageView imageView;
    private TextView top_tv;

    private TextView relativeLayout_textView;
    private TextView RelativeLayout_tvId;
    private TextView RelativeLayout_tvName;
    private TextView RelativeLayout_tvXB;
    private TextView RelativeLayout_tvBM;
    private TextView RelativeLayout_tvD;
    private TextView RelativeLayout_tvQm;
    private ImageView relativeLayout_Iv;
    /**
     * Loading overlay, left visible until a matching profile response arrives.
     */
    private RelativeLayout progressBar;
    /**
     * Read from the "userName" intent extra; it is the only lookup key sent to the server, and a
     * missing extra leaves it null.
     */
    private String userName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_no_service_provider;
    }

    @Override
    public void initIntent() {
        super.initIntent();
        userName = getIntent().getStringExtra("userName");
    }

    @Override
    protected void initViews() {
        relativeLayout_textView = (TextView) findViewById(R.id.relativeLayout_textView);
        RelativeLayout_tvId = (TextView) findViewById(R.id.RelativeLayout_tvId);
        RelativeLayout_tvName = (TextView) findViewById(R.id.RelativeLayout_tvName);
        RelativeLayout_tvXB = (TextView) findViewById(R.id.RelativeLayout_tvXB);
        RelativeLayout_tvBM = (TextView) findViewById(R.id.RelativeLayout_tvBM);
        RelativeLayout_tvD = (TextView) findViewById(R.id.RelativeLayout_tvD);
        RelativeLayout_tvQm = (TextView) findViewById(R.id.RelativeLayout_tvQm);
        relativeLayout_Iv = (ImageView) findViewById(R.id.relativeLayout_Iv);
        progressBar = (RelativeLayout) findViewById(R.id.ProgressBar);
        imageView = (ImageView) findViewById(R.id.top_iv_right);
        // The header's right-hand icon is hidden on this screen.
        imageView.setVisibility(View.GONE);
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        top_tv = (TextView) findViewById(R.id.top_tv);
        // The activity itself is the listener, so back-row clicks reach onClick.
        ly_back.setOnClickListener(this);
        top_tv.setText("用户资料");

    }

    @Override
    protected void initDatas() {
        String url = "/user/getUser.do";
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST+url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("userName", userName);
        // Status 0 tags the request, and onReceiveMsg only handles that status.
        PostEntity<BeanService> postEntity = new PostEntity<>(this, 0, BeanService.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onReceiveMsg(Object t, int status) {
        Log.d("","");
        switch (status) {
            case 0:
                // Only a BeanService under status 0 is used; any other result leaves the overlay
                // showing and the fields empty.
                if (t instanceof BeanService) {
                    progressBar.setVisibility(View.GONE);
                    BeanService beanService = (BeanService) t;
                    relativeLayout_textView.setText(beanService.getResInfo().getUser().getNickname());
                    RelativeLayout_tvId.setText(beanService.getResInfo().getUser().getName());
                    RelativeLayout_tvName.setText(beanService.getResInfo().getUser().getNickname());
                    // RGB_565 stores two bytes per pixel instead of four, and setCircular crops
                    // the avatar to a circle.
                    ImageOptions imageOptions = new ImageOptions.Builder().setConfig(Bitmap.Config.RGB_565)
                            .setCircular(true).build();
                    // The head picture path is appended to LOGIN_HOST, not to the EXHIBATION_HOST
                    // used for the profile request.
                    x.image().bind(relativeLayout_Iv, MyApplication.LOGIN_HOST + beanService.getResInfo().getUser().getHeadpic(), imageOptions);
                    RelativeLayout_tvBM.setText(beanService.getResInfo().getUser().getEmail());
                    RelativeLayout_tvQm.setText(beanService.getResInfo().getUser().getSignature());
                    // Sex 0 shows female (女); every other value shows male (男).
                    if (beanService.getResInfo().getUser().getSex() == 0) {
                        RelativeLayout_tvXB.setText("女");
                    } else {
                        RelativeLayout_tvXB.setText("男");
                    }
                    // A registration value of 0 leaves the date view untouched; any other value is
                    // shown as its raw number, not as a formatted date.
                    if (beanService.getResInfo().getUser().getRegisterdate() != 0)
                        RelativeLayout_tvD.setText(beanService.getResInfo().getUser().getRegisterdate() + "");


                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Finishes for any clicked view; ly_back is the only view given this listener here.
        finish();
    }



}
