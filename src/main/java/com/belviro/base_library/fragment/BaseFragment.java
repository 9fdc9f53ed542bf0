package com.belviro.base_library.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belviro.base_library.dialog.LoadingDialogUtil;
import com.belviro.base_library.listener.UserClickLisenter;
import com.belviro.base_library.manager.EventBusManager;
import com.belviro.base_library.utils.HmCRxViewUtil;

/**
 * Base of the library's fragments: the layout of getLayoutId(), initView once the view exists,
 * lazyInit the first time the fragment is shown (resumed), a loading dialog, optional EventBus.
 */
public abstract class BaseFragment extends Fragment implements UserClickLisenter {

    /** The activity this fragment is attached to (null when detached). */
    protected Activity mActivity;
    private boolean lazyInitDone;
    private Dialog loadingDilog;

    public abstract int getLayoutId();

    public abstract void initView(@Nullable Bundle savedInstanceState);

    /** Runs once, when the fragment is first shown. */
    public void lazyInit() {
    }

    public boolean useEventbus() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createContentView(inflater, container);
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (useEventbus()) EventBusManager.INSTNNCE.register(this);
        initView(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyInitDone) {
            lazyInitDone = true;
            lazyInit();
        }
    }

    @Override
    public void onDestroyView() {
        if (useEventbus()) EventBusManager.INSTNNCE.unregister(this);
        hideLoadingPop();
        super.onDestroyView();
        lazyInitDone = false;
    }

    @Override
    public void onClick(View view) {
    }

    /** As in the base activity: a second click on the same id or position within 500 ms. */
    public boolean doubleClick(int viewIdOrPosition) {
        return HmCRxViewUtil.isFastDoubleClick(viewIdOrPosition, 500L);
    }

    public void showLoadingPop(String str) {
        if (getActivity() == null) return;
        if (loadingDilog == null) {
            loadingDilog = LoadingDialogUtil.createLoadingDialog(getActivity(), str);
        } else if (!loadingDilog.isShowing()) {
            loadingDilog.show();
        }
    }

    public void hideLoadingPop() {
        if (loadingDilog != null && loadingDilog.isShowing()) {
            loadingDilog.dismiss();
        }
    }
}
