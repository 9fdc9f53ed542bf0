/*
 * Shows news for a chosen category, titled by the sub-category when one is given and by the top
 * category otherwise. onCreate inflates the layout and looks up the views and the embedded search
 * fragment. initData then reads both category objects from the launching intent's extras, sets the
 * title and buttons, and hands both objects to the fragment to run the search.
 */
package com.belviro.android.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.AppCompatBaseActivity;
import com.belviro.android.news.entity.ClassfyEntity;
import com.belviro.android.news.entity.Node;
import com.belviro.android.news.fragment.SearchNewsFragment;

public class SearchNewsClassfyActivity extends AppCompatBaseActivity {

	private FrameLayout flContent;
	private LinearLayout lyBack;
	private TextView tvTop;
	private SearchNewsFragment fgNews;
	private ClassfyEntity fiClassfyEntity;
	private Node scClassfyEntity;
	private TextView tvCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			fiClassfyEntity = (ClassfyEntity) savedInstanceState.getSerializable("fiClassfyEntity");
		}
		// The layout must be set first, because the fragment and views looked up next come from
		// it.
		setContentView(R.layout.activity_news_search_classfy);

		fgNews = (SearchNewsFragment) getFragmentManager().findFragmentById(R.id.fg_news);
		tvTop = (TextView) findViewById(R.id.tv_top);
		lyBack = (LinearLayout) findViewById(R.id.ly_back);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);

		initData();

	}

	/**
	 * Runs after all views and the fragment are found; it dereferences tvTop, lyBack, tvCancel and
	 * fgNews.
	 */
	private void initData() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// This replaces any value restored from savedInstanceState in onCreate, so the intent
		// extras decide what is shown.
		fiClassfyEntity = (ClassfyEntity) extras.getSerializable("fiClassfyEntity");
		scClassfyEntity = (Node) extras.getSerializable("scClassfyEntity");

		if (scClassfyEntity != null) {
			tvTop.setText(scClassfyEntity.getName());
		} else {
			// Reached when no sub-category was passed; the top category's title is then used.
			tvTop.setText(fiClassfyEntity.getTitle());
		}

		lyBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the info center screen before closing this one, unlike the back button,
				// which only closes.
				NewMainInfoCenterActivity.start(SearchNewsClassfyActivity.this);
				finish();
			}
		});
		// Both categories are passed as received, so the sub-category may be null here.
		fgNews.searchClassfyNews(fiClassfyEntity, scClassfyEntity);
	}

}
