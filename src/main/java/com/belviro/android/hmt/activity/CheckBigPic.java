/*
 * Pages through the cover pictures passed in the intent, starting at the index given under "post",
 * and keeps a "current/total" title in step with page changes. Tapping tv_check_set posts the
 * current picture's cover URL to the saveCoverPicture endpoint. When the reply's state is 0, a
 * dialog shows for 500 ms and then MyCloudActivity opens with action "CBP". The back icon finishes
 * the activity.
 */
package com.belviro.android.hmt.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.hmt.adapter.MyCheckPicAdapter;
import com.belviro.android.hmt.entity.CoverSelectoinEntity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.entity.ScanEntity2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大图预览
 */
public class CheckBigPic extends BaseActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    private TextView mTvTitle;
    private ImageView mImgBack;
    /**
     * Starting index from the intent, -1 when the extra is absent.
     */
    private int position;
    private TextView mTvCheckSet;
    /**
     * Cover list from the intent; both the pager adapter and checkSet index into it.
     */
    private List<CoverSelectoinEntity.ResInfoBean> coverPictures;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_pic);
        initView();
    }


    public void initView() {

        position = getIntent().getIntExtra("post", -1);

        mImgBack = (ImageView) findViewById(R.id.img_back);

        mImgBack.setOnClickListener(this);


        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTvCheckSet = (TextView) findViewById(R.id.tv_check_set);

        mTvCheckSet.setOnClickListener(this);
        // Unchecked cast: the intent must carry a serializable List of ResInfoBean under "list".
        coverPictures = (List<CoverSelectoinEntity.ResInfoBean>) getIntent().getSerializableExtra("list");

        MyCheckPicAdapter adapter = new MyCheckPicAdapter(CheckBigPic.this, coverPictures);
        mViewPager.setAdapter(adapter);

        mViewPager.setCurrentItem(position);
        // Title is 1-based: index 2 of 5 pictures reads "3/5".
        mTvTitle.setText((position + 1) + "/" + coverPictures.size());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The parameter shadows the field, which keeps the starting index; checkSet reads
                // the pager's current item instead.
                mTvTitle.setText((position + 1) + "/" + coverPictures.size());

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.img_back) {
            finish();

        } else if (i == R.id.tv_check_set) {
            checkSet();

        }

    }

    /**
     * 设为封面图片
     */
    private void checkSet() {

        // Endpoint is the MY_CLOUD base address followed by the save-cover path.
        String url = MyApplication.MY_CLOUD + "/phone/saveCoverPicture.vhtm";
        Map<String, String> params = new HashMap<>();
        // The empty-string prefix turns whatever getCoverPicture returns into a String for the
        // parameter map.
        params.put("url",
                "" + coverPictures.get(mViewPager.getCurrentItem()).getCoverPicture());
        HttpManager.getInstance().post(url, params, new BaseCallBack<ScanEntity2>() {

            @Override
            public void onFailure(int code, Exception e) {
                // Any failure code or exception shows the same network toast.
                ToastTools.show(CheckBigPic.this, "网络不畅");
            }

            @Override
            public void onSuccess(ScanEntity2 entity) {
                // Only state 0 counts as success; any other state gives no visible response.
                if (entity.getState() == 0) {
                    showDia();
                }

            }

        });

    }

    /**
     * 设置成功后对话框
     */
    private void showDia() {
        // Cancelable dialog whose delayed task later dismisses it and opens MyCloudActivity; this
        // activity is not finished there.
        final Dialog myDialog = new Dialog(CheckBigPic.this,
                R.style.MyDialogStyle);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.check_dialogview);
        myDialog.setCancelable(true);
        myDialog.show();
        Handler myHandler = new Handler();

        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                myDialog.dismiss();
                Intent intent = new Intent(CheckBigPic.this, MyCloudActivity.class);
                // MyCloudActivity receives "CBP" under "action" to mark the request as coming from
                // this screen.
                intent.putExtra("action", "CBP");
                startActivity(intent);

            }
        }, 500);
    }


}
