/*
 * Shows the application center layout and opens ReleaseListActivity when its info row is tapped.
 */
package com.belviro.android.hmt.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.example.com.belviro.R;
import com.belviro.android.hmt.base.BaseFragment;
import com.belviro.android.news.activity.ReleaseListActivity;

public class ApplicationCenterFragment extends BaseFragment {

	private LinearLayout info;

	@Override
	public View initViews() {

		View view = View.inflate(getActivity(), R.layout.fragment_application_center, null);
		info = (LinearLayout) view.findViewById(R.id.info);

		info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This local Intent hides the info field inside the listener.
				Intent info = new Intent(getActivity(),ReleaseListActivity.class);
				startActivity(info);
			}
		});
		return  view;
	}

}
