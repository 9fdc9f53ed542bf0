/*
 * Builds a two-tab log viewer. ButterKnife binds the TabLayout and ViewPager, and a ViewPager
 * adapter holds the received-log and sent-log fragments, which are built first and handed to it.
 * The tabs are then linked to the pager.
 */
package com.belviro.android.oa.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.hmt.base.BaseFragment;
import com.belviro.android.oa.adapter.LooklogFragmentPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作日志查阅
 */
public class LookLogFragment extends BaseFragment {


    @BindView(R.id.tablayout_looklog)
    TabLayout tablayoutLooklog;
    @BindView(R.id.vp_looklog)
    ViewPager vpLooklog;
    private List<Fragment> list;
    private LooklogFragmentPageAdapter looklogFragmentPageAdapter;

    @Override
    public View initViews() {
        View view = View.inflate(getActivity(), R.layout.fragment_looklog, null);
        // Must run before vpLooklog or tablayoutLooklog are used, since it fills both fields.
        ButterKnife.bind(this, view);
        initfragment();

        // The child fragment manager is used because the pages are nested inside this fragment;
        // the list must already be filled by initfragment.
        looklogFragmentPageAdapter = new LooklogFragmentPageAdapter(getChildFragmentManager(), list, getActivity());
        vpLooklog.setAdapter(looklogFragmentPageAdapter);
        //绑定
        tablayoutLooklog.setupWithViewPager(vpLooklog);
        return view;
    }

    private void initfragment() {
        //收到的日志
        ReceivedLogFragment receivedLogFragment = new ReceivedLogFragment();
        //已写的日志
        SentLogFragment sentLogFragment = new SentLogFragment();
        list = new ArrayList<>();
        // Order sets page order: received logs first, sent logs second.
        list.add(receivedLogFragment);
        list.add(sentLogFragment);
    }
}
