/*
 * Shows one picture full screen and lets the user either close it or ask the caller to delete it.
 * onCreate finds the views, then loads the image from the "PREVIEW" extra path if it is present,
 * otherwise from the "url" extra through the xUtils image loader. If neither extra is set, the
 * image view stays empty. Tapping back, the image or confirm just finishes. Delete finishes with
 * RESULT_OK and a "delete" flag that the calling activity can read.
 */
package com.belviro.android.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.example.com.belviro.R;
import com.belviro.base_library.utils.ImageLoadUtil;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PreviewPictureActivity extends Activity implements View.OnClickListener {

    private ImageView back;
    private ImageView preView;
    private Button del_img;
    private Button confirm_img;
    private ImageOptions imageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_picture);
        initViews();
        Intent intent = getIntent();
        String path = intent.getStringExtra("PREVIEW");
        String url = intent.getStringExtra("url");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // A local path takes priority over a url when both extras are given.
        if (path != null) {
        ImageLoadUtil.INSTANCE.load(this, path, preView);
        } else if (url != null) {
            // Options are built only on the url branch. The requested size is square, with both
            // sides computed from the screen width.
            imageOptions = new ImageOptions.Builder()
                    .setSize(DensityUtil.dip2px(screenWidth), DensityUtil.dip2px(screenWidth)) // 图片大小
                    .setImageScaleType(ImageView.ScaleType.FIT_CENTER) // 图片缩放方式
                    .setLoadingDrawableId(com.xys.shortcut_lib.R.mipmap.ic_launcher) // 加载中默认显示图片
                    .setFailureDrawableId(com.xys.shortcut_lib.R.mipmap.ic_launcher) // 加载失败后默认显示图片
                    .build();
            x.image().bind(preView, url, imageOptions);
        }
        // Listeners are attached last, after initViews has filled every field, because initEvents
        // dereferences each one.
        initEvents();
    }

    private void initViews() {
        back = (ImageView) findViewById(R.id.back);
        preView = (ImageView) findViewById(R.id.relea_img);
        del_img = (Button) findViewById(R.id.del_img);
        confirm_img = (Button) findViewById(R.id.confirm_pic);
    }

    private void initEvents() {
        back.setOnClickListener(this);
        preView.setOnClickListener(this);
        del_img.setOnClickListener(this);
        confirm_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.relea_img:
                finish();
                break;
          // 删除图片
            case R.id.del_img:
                // This intent is handed back as result data, not started. The caller receives it
                // with the boolean "delete" extra set to true.
                Intent intent = new Intent(this,ReleaseActivity.class);
                intent.putExtra("delete", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
          // 确定按钮
            case R.id.confirm_pic:
                finish();
                break;

        }
    }
}
