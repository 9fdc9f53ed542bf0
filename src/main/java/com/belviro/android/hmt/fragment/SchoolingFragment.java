/*
 * Hosts two pages in a ViewPager linked to a TabLayout: RegionGroupFragment as page 0 and
 * MygroupFragment as page 1. It handles two sticky EventBus events on the main thread. A
 * double-tap "back to top" event addressed to this tab is re-posted as a second event that names
 * the visible page. An area-group message is re-posted as a sticky provider event and then
 * removed.
 */
package com.belviro.android.hmt.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.hmt.adapter.SchoolingAdapter;
import com.belviro.android.hmt.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolingFragment extends BaseFragment {

    /**
     * These values are what the re-posted back-to-top event carries: the first for page 0, the
     * second for any other page.
     */
    public static final String GROUP_AREA_TAB = "ServiceProviderFragment";
    public static final String GROUP_GROUP_TAB = "MygroupFragment";

    private Context context;
    private TabLayout tabLayout;
    private ViewPager viewPage;
    private List<BaseFragment> fragmentList;
    public static SchoolingFragment fragment;
    public BaseFragment providerFragment;
    private boolean jumpFromHomePage = false;

    @Override
    public void onStart() {
        super.onStart();
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public View initViews() {

        View view = View.inflate(getActivity(), R.layout.fragment_schooling, null);
        // Views must be looked up before init, which uses the pager and tab layout found here.
        initData(view);

        init();
        return view;
    }

    private void init() {
        fragmentList = new ArrayList<>();
        providerFragment = new ServiceProviderFragment();

        fragmentList.add(new RegionGroupFragment());
        fragmentList.add(new MygroupFragment());
        // The child fragment manager makes the pages children of this fragment.
        SchoolingAdapter adapter = new SchoolingAdapter(getChildFragmentManager(), fragmentList);

        viewPage.setAdapter(adapter);
        // The tab titles come from the pager adapter once the two are linked.
        tabLayout.setupWithViewPager(viewPage);
    }

    private void initData(View view) {
        tabLayout = view.findViewById(R.id.Schooling_tab);
        viewPage = view.findViewById(R.id.Schooling_viewpage);

    }

    /**
     * 实现双击返回头部功能
     *
     * @param backTopEvent
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBackTopEvent(EBChatMsgEvent.DoubleClickBackTopEvent backTopEvent) {
        // Only events whose selected tab is "SchoolingFragment" are handled.
        if (TextUtils.equals("SchoolingFragment", backTopEvent.selectedTabStr)) {
            String tab;
            // Page 0 maps to GROUP_AREA_TAB; any other page maps to GROUP_GROUP_TAB.
            if (viewPage.getCurrentItem() == 0) {
                tab = GROUP_AREA_TAB;
            } else {
                tab = GROUP_GROUP_TAB;
            }
            EventBus.getDefault()
                    .post(new EBChatMsgEvent.DoubleClickSecondBackTopEvent(tab));

        }
    }

    /**
     * desc 从其它地方跳转到学习tab
     * param eventBusStickyMessage
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void goServiceProviderFragment(final EBChatMsgEvent.EventBusAreaGroupMessage eventBusStickyMessage) {
        jumpFromHomePage = true;
        // Re-posting as sticky lets a subscriber that registers later still receive the area name
        // and address.
        EventBus.getDefault().postSticky(new EBChatMsgEvent.ServieProviderOnclickEvent(eventBusStickyMessage.mAreaStr, eventBusStickyMessage.addressUrl));
        Log.d("FragmentEventBus", "跳转到ServiceProvideFragment");
        // Removing the incoming sticky event stops it from being delivered again when this
        // fragment registers again.
        EventBus.getDefault().removeStickyEvent(eventBusStickyMessage);
        //desc 接受并移除
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

}
