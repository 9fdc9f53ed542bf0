/*
 * Full-screen preview of a list of circle images in a ViewPager, with a "current/total" counter.
 * The caller passes the images and the starting position through startForResult. Deletions go
 * through the adapter, and the back button returns the adapter's remaining images with RESULT_OK.
 */
package com.belviro.android.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.circle.release.CircleImageVo;
import com.belviro.android.mall.adapter.CircleImageViewPagerAdapter;
import com.youth.banner.Banner;

import java.io.Serializable;
import java.util.List;

/**
 * 描述： 圈子照片预览界面 <br/>
 */
public class CircleImageDetailActivity extends BaseActivity {
    @BindView(R.id.iv_current_image)
    ViewPager mIvCurrentImage;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_image_order)
    TextView mTvImageOrder;
    private CircleImageViewPagerAdapter mCircleImageViewPagerAdapter;

    private List<CircleImageVo> mCircleImageVos;
    //当前照片位置
    private int mCurrentPos;

    /**
     * The image list is put in as Serializable, so its implementation must be serializable;
     * currentPos is a zero-based page index.
     */
    public static void startForResult(Activity context, int requstCode, List<CircleImageVo> imageVos, int currentPos) {
        Intent starter = new Intent(context, CircleImageDetailActivity.class);
        starter.putExtra("images", (Serializable) imageVos);
        starter.putExtra("currentPos", currentPos);
        context.startActivityForResult(starter, requstCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_image_detail;
    }

    @Override
    protected void initViews() {
        mCircleImageVos = (List<CircleImageVo>) getIntent().getSerializableExtra("images");
        mCurrentPos = getIntent().getIntExtra("currentPos", 0);
        mCircleImageViewPagerAdapter = new CircleImageViewPagerAdapter(this);
        mIvCurrentImage.setAdapter(mCircleImageViewPagerAdapter);
        // The pager jumps to the start page before the page listener is added, so the starting
        // counter is written by hand at the end of this method.
        mCircleImageViewPagerAdapter.setCircleImageVos(mCircleImageVos);
        mIvCurrentImage.setCurrentItem(mCurrentPos);
        mIvCurrentImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPos = position;
                // The counter is one-based, e.g. position 2 of five images reads "3/5".
                mTvImageOrder.setText((mCurrentPos + 1) + "/" + mCircleImageVos.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the first counter, e.g. "1/5" when opened at position 0 of five images.
        mTvImageOrder.setText((mCurrentPos + 1) + "/" + mCircleImageVos.size());
    }

    @Override
    protected void initDatas() {

    }

    @OnClick({R.id.iv_back, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                Intent intent = new Intent();
                // Returns the adapter's current list under "images", so deletions made here reach
                // the caller.
                intent.putExtra("images", (Serializable) mCircleImageViewPagerAdapter.getCircleImageVos());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_delete:
                // Removes the image on the page shown now, and the counter is then taken from the
                // pager's page and redrawn.
                mCircleImageViewPagerAdapter.remove(mIvCurrentImage.getCurrentItem());
                //更新位置
                mCurrentPos = mIvCurrentImage.getCurrentItem();
                mTvImageOrder.setText((mCurrentPos + 1) + "/" + mCircleImageVos.size());
                break;
        }
    }

}
