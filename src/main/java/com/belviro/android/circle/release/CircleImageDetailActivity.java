/*
 * Shows a list of images in a swipeable pager, with a horizontal thumbnail strip and a
 * "current/total" counter. The list and start index arrive in the intent. Page changes and
 * deletions keep the pager, strip and counter in step. On back, or once the last image is deleted,
 * the pager adapter's remaining list is returned under "images" with RESULT_OK.
 */
package com.belviro.android.circle.release;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.mall.adapter.CircleImageIndicatorAdapter;
import com.belviro.android.mall.adapter.CircleImageViewPagerAdapter;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.tradecircle.utils.SpaceItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CircleImageDetailActivity extends BaseActivity {

    @BindView(R.id.tv_image_order)
    TextView mTvImageOrder;
    @BindView(R.id.iv_current_image)
    ViewPager mIvCurrentImage;
    @BindView(R.id.rv_indicator)
    RecyclerView mRvIndicator;

    private List<CircleImageVo> mCircleImageVos;
    private int mCurrentPos;
    private CircleImageViewPagerAdapter mCircleImageViewPagerAdapter;
    private CircleImageIndicatorAdapter mCircleImageIndicatorAdapter;

    /**
     * The list is cast to Serializable, so it must be a serializable implementation such as
     * ArrayList; the caller reads the edited list back from "images" in onActivityResult for
     * requstCode.
     */
    public static void startForResult(Activity context, int requstCode, List<CircleImageVo> data, int currentPos) {
        Intent intent = new Intent(context, CircleImageDetailActivity.class);
        intent.putExtra("images", (Serializable) data);
        intent.putExtra("currentPos", currentPos);
        context.startActivityForResult(intent, requstCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_image_detail;
    }

    @Override
    protected void initViews() {
        mCircleImageVos = (List<CircleImageVo>) getIntent().getSerializableExtra("images");
        // Without the extra, viewing starts at the first image.
        mCurrentPos = getIntent().getIntExtra("currentPos", 0);
        mCircleImageViewPagerAdapter = new CircleImageViewPagerAdapter(this);
        mIvCurrentImage.setAdapter(mCircleImageViewPagerAdapter);
        mCircleImageViewPagerAdapter.setCircleImageVos(mCircleImageVos);
        // The page is set before the listener below is added, so onPageSelected does not run for
        // the start page. That is why the counter and highlight are set by hand further down, and
        // why the listener can refer to the indicator adapter created later.
        mIvCurrentImage.setCurrentItem(mCurrentPos);
        mIvCurrentImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPos = position;
                mCircleImageIndicatorAdapter.setCurrentPos(mCurrentPos);
                mTvImageOrder.setText((mCurrentPos + 1) + "/" + mCircleImageVos.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // With 5 images and currentPos 2, the counter reads "3/5".
        mTvImageOrder.setText((mCurrentPos + 1) + "/" + mCircleImageVos.size());
        mRvIndicator.addItemDecoration(new SpaceItemDecoration(mCircleImageVos.size(), 20, false));
        mCircleImageIndicatorAdapter = new CircleImageIndicatorAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRvIndicator, linearLayoutManager)
                .setAdapter(mCircleImageIndicatorAdapter)
                .build();
        mRvIndicator.setHasFixedSize(false);
        // The strip gets its own ArrayList copy, so its removals do not touch mCircleImageVos.
        mCircleImageIndicatorAdapter.setNewData(new ArrayList(mCircleImageVos));
        mCircleImageIndicatorAdapter.setCurrentPos(mCurrentPos);
    }

    @Override
    protected void initDatas() {
    }

    @OnClick({R.id.iv_back, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.tv_delete:
                // Both adapters drop the item at the pager's current index, so the strip and pager
                // stay aligned.
                mCircleImageIndicatorAdapter.remove(mIvCurrentImage.getCurrentItem());
                mCircleImageViewPagerAdapter.remove(mIvCurrentImage.getCurrentItem());
                // Deleting the final image closes the screen and returns an empty list.
                if (mCircleImageViewPagerAdapter.getCount() == 0) {
                    back();
                    return;
                }
                // Counter and highlight are refreshed from mCurrentPos, which keeps the index last
                // set by onPageSelected.
                mTvImageOrder.setText((mCurrentPos + 1) + "/" + mCircleImageVos.size());
                mCircleImageIndicatorAdapter.setCurrentPos(mCurrentPos);
                break;
        }
    }

    @Override
    public void onBackPressedSupport() {
        // back() sets the result and calls finish before the superclass handles the back press.
        back();
        super.onBackPressedSupport();
    }

    private void back() {
        Intent intent = new Intent();
        // Returns the pager adapter's list, so deletions made here reach the caller.
        intent.putExtra("images", (Serializable) mCircleImageViewPagerAdapter.getCircleImageVos());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
