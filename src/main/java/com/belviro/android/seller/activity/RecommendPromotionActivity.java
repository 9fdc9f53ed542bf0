/*
 * Shows three fragment pages in a ViewPager, with three labels above it acting as tab headers.
 * onCreate builds the fragments into mFragmentList, and the order of that list fixes the page
 * indexes 0, 1 and 2. The adapter, the page listener and the label clicks all rely on those same
 * indexes. Swiping to a page and tapping its label run the same steps: call getData on that
 * fragment class's static mFragment when it is set, color the chosen label mall_bg and the other
 * two release_top_text_color, and move the pager to that index.
 */
package com.belviro.android.seller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.belviro.android.seller.fragment.AllRecommendPromotionFragment;
import com.belviro.android.seller.fragment.PromotionedFragment;
import com.belviro.android.seller.fragment.RecomoendedFragment;

import java.util.ArrayList;
import java.util.List;

public class RecommendPromotionActivity extends FragmentActivity {
	private TextView mTopText,tvAll,tvRecom,tvProno;
	private LinearLayout mBack;
	private ViewPager vp;
	/**
	 * Holds the pages in index order; it is filled in onCreate before initView, so the adapter
	 * created there can read it.
	 */
	private List<Fragment> mFragmentList;
	private FragmentPagerAdapter pagerAdapter;
	private Fragment allFragment,recommentFragment,promotionFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_promotion);
		mFragmentList=new ArrayList<>();
		allFragment=new AllRecommendPromotionFragment();
		recommentFragment=new RecomoendedFragment();
		promotionFragment=new PromotionedFragment();
		mFragmentList.add(allFragment);
		mFragmentList.add(recommentFragment);
		mFragmentList.add(promotionFragment);
		// initView must run first, because initEvent sets text and listeners on views that
		// initView looks up.
		this.initView();
		this.initEvent();
	}
	
	private void initView() {
		this.mTopText=findViewById(R.id.top_tv);
		this.mBack=findViewById(R.id.ly_back);
		vp=findViewById(R.id.view_pager_promotion);
		tvAll=findViewById(R.id.all_goods);
		tvRecom=findViewById(R.id.recommended_goods);
		tvProno=findViewById(R.id.promotion_goods);
		this.pagerAdapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				// The count is fixed at 3 and not taken from mFragmentList, so the two must be
				// kept equal: a fourth fragment would never be shown, and a shorter list would
				// make getItem throw IndexOutOfBoundsException.
				return 3;
			}
			
			@Override
			public Fragment getItem(int position) {
				return mFragmentList.get(position);
			}
		};
		vp.setAdapter(pagerAdapter);
		// The starting colors mark the first label as selected, which matches setCurrentItem(0)
		// below.
		tvAll.setTextColor(getResources().getColor(R.color.mall_bg));
		tvRecom.setTextColor(getResources().getColor(R.color.release_top_text_color));
		tvProno.setTextColor(getResources().getColor(R.color.release_top_text_color));
		vp.setCurrentItem(0);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				if(position == 0){
					// The refresh is skipped while the static reference is still null; the colors
					// and page index are set either way.
					if(AllRecommendPromotionFragment.mFragment != null)
					AllRecommendPromotionFragment.mFragment.getData();
					tvAll.setTextColor(getResources().getColor(R.color.mall_bg));
					tvRecom.setTextColor(getResources().getColor(R.color.release_top_text_color));
					tvProno.setTextColor(getResources().getColor(R.color.release_top_text_color));
					vp.setCurrentItem(0);
				}else if (1 == position) {
					if(RecomoendedFragment.mFragment != null)
					RecomoendedFragment.mFragment.getData();
					tvRecom.setTextColor(getResources().getColor(R.color.mall_bg));
					tvAll.setTextColor(getResources().getColor(R.color.release_top_text_color));
					tvProno.setTextColor(getResources().getColor(R.color.release_top_text_color));
					vp.setCurrentItem(1);
				}else if (2 == position) {
					if(PromotionedFragment.mFragment != null){
						PromotionedFragment.mFragment.getData();
					}
					tvProno.setTextColor(getResources().getColor(R.color.mall_bg));
					tvRecom.setTextColor(getResources().getColor(R.color.release_top_text_color));
					tvAll.setTextColor(getResources().getColor(R.color.release_top_text_color));
					vp.setCurrentItem(2);
				}
			}
			
			// Scroll progress and drag state are not used; only the settled selection in
			// onPageSelected updates the screen.
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	
	private void initEvent() {
		this.mTopText.setText("推荐促销");
		this.mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RecommendPromotionActivity.this.finish();
			}
		});
		tvAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap calls getData here and then setCurrentItem. When the index differs from
				// the current page, the pager also fires onPageSelected above, which calls getData
				// again. So a tap that switches pages refreshes the fragment twice, while a tap on
				// the current label refreshes it once.
				if(AllRecommendPromotionFragment.mFragment != null)
					AllRecommendPromotionFragment.mFragment.getData();
				tvAll.setTextColor(getResources().getColor(R.color.mall_bg));
				tvRecom.setTextColor(getResources().getColor(R.color.release_top_text_color));
				tvProno.setTextColor(getResources().getColor(R.color.release_top_text_color));
				vp.setCurrentItem(0);
			}
		});
		tvRecom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(RecomoendedFragment.mFragment != null)
					RecomoendedFragment.mFragment.getData();
				tvRecom.setTextColor(getResources().getColor(R.color.mall_bg));
				tvAll.setTextColor(getResources().getColor(R.color.release_top_text_color));
				tvProno.setTextColor(getResources().getColor(R.color.release_top_text_color));
				vp.setCurrentItem(1);
			}
		});
		tvProno.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(PromotionedFragment.mFragment != null){
					PromotionedFragment.mFragment.getData();
				}
				tvProno.setTextColor(getResources().getColor(R.color.mall_bg));
				tvRecom.setTextColor(getResources().getColor(R.color.release_top_text_color));
				tvAll.setTextColor(getResources().getColor(R.color.release_top_text_color));
				vp.setCurrentItem(2);
			}
		});
		
	}
	
}
