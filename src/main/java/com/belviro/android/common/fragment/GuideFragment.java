/*
 * Shows one page of a four-page sequence chosen by an int argument. newInstance stores the index
 * in the arguments bundle. initViews binds the views and reads the index back to pick a
 * background. A click on either bound view posts an OnEndGuideEvent on the default EventBus.
 */
package com.belviro.android.common.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class GuideFragment extends BaseFragment {

    @BindView(R.id.rl_bg)
    RelativeLayout mRlBg;
    @BindView(R.id.page_into)
    ImageView mPageInto;
    @BindView(R.id.tiaoguo)
    TextView tiaoguo;

    /**
     * initViews reads "pageIndex" from getArguments(), so instances must be created here; a
     * fragment made with new has no arguments bundle.
     */
    public static GuideFragment newInstance(int pageIndex) {
        Bundle args = new Bundle();
        args.putInt("pageIndex", pageIndex);
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View initViews() {
        View view = View.inflate(getActivity(), R.layout.fragment_guide, null);
        ButterKnife.bind(this, view);
        int bg = getArguments().getInt("pageIndex");
        // An index outside 0–3 keeps 0, and setBackgroundResource(0) clears the background instead
        // of failing.
        int resource = 0;
        switch (bg) {
            case 0:
                resource = R.mipmap.start_1;
                break;
            case 1:
                resource = R.mipmap.start_2;
                break;
            case 2:
                resource = R.mipmap.start_3;
                break;
            case 3:
                resource = R.mipmap.start_4;
                // Only index 3 shows page_into; the other pages keep its layout-defined
                // visibility.
                mPageInto.setVisibility(View.VISIBLE);
                break;
        }
        mRlBg.setBackgroundResource(resource);
        return view;
    }


    @OnClick({R.id.tiaoguo, R.id.page_into})
    public void onViewClicked() {
        EventBus.getDefault().post(new EBMsgEvent.OnEndGuideEvent());
    }
}
