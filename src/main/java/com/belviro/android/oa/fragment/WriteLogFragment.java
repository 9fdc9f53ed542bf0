/*
 * Offers two ways to start writing a log: tapping the daily row or the weekly row opens
 * WriteDailyActivity, with the "type" extra set to "daily" or "weekly" so that one screen serves
 * both.
 */
package com.belviro.android.oa.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.hmt.base.BaseFragment;
import com.belviro.android.oa.activity.WriteDailyActivity;

/**
 * 写日志
 */
public class WriteLogFragment extends BaseFragment {

    @BindView(R.id.rl_daily)
    RelativeLayout rlDaily;
    @BindView(R.id.rl_weekly)
    RelativeLayout rlWeekly;

    @Override
    public View initViews() {

        View view = View.inflate(getActivity(), R.layout.fragment_writelog,null);

        // Binding must come before the listeners are set, because rlDaily and rlWeekly stay null
        // until then.
        ButterKnife.bind(this,view);

        rlDaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), WriteDailyActivity.class);
                // WriteDailyActivity gets the same intent apart from this extra, which tells the
                // two cases apart.
                intent.putExtra("type","daily");
                startActivity(intent);
            }
        });

        rlWeekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), WriteDailyActivity.class);
                intent.putExtra("type","weekly");
                startActivity(intent);
            }
        });

        return view;
    }
}
