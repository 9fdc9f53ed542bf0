/*
 * Base fragment that builds its view through the subclass's initViews and runs initData once the
 * host activity has been created. A subclass that overrides useEventBus to return true is
 * registered with EventBusUtils when its view is created and unregistered when that view is
 * destroyed. The registration therefore follows the view's lifecycle rather than the fragment's.
 */
package com.belviro.android.hmt.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belviro.android.common.util.EventBusUtils;

public abstract class BaseFragment extends Fragment {

    public int netState;
    public static final int NETSTART = 0;
    public static final int NETRELOAD = 1;
    
    @Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
    
	@Nullable
	@Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Pairs with the unregister in onDestroyView, so each view creation registers exactly
        // once.
        if (useEventBus()) {
            EventBusUtils.getInstance().register(this);
        }

        return initViews();
    }

	/**
     * 此处用于业务处理
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Defaults to false, so a subclass receives no events unless it overrides this.
     */
    public boolean useEventBus() {
        return false;
    }

    public abstract View initViews();

    public void initData() {

    }

    /**
     * 重新从服务器获取数据
     */
    public void getServerData(){
    	
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (useEventBus()) {
            EventBusUtils.getInstance().unRegister(this);
        }
    }
}
