/*
 * Shared behaviour for the app's screens, built around a fixed onCreate order so subclasses only
 * fill in hooks. It offers list paging over a SmartRefreshLayout: getListDatas requests a page,
 * and refreshResult ends the pull and decides whether more pages exist. It also offers one
 * reusable loading dialog, keyboard and popup helpers, and a simple fragment stack. In that stack,
 * loadRootFragment sets the container that start later pushes into and that back pops. onDestroy
 * undoes the setup: it dismisses the dialog, unregisters from EventBus when it registered, and
 * releases the presenter when one is set.
 */
package com.belviro.android.chci.terminal.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belviro.android.oa.utils.RxViewUtils;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.hmt.im.mvp.IPresenter;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.mall.utils.ToastTools;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;

/**
 * Base of the MVP screens. onCreate sets getLayoutId(), binds the ButterKnife views, registers on
 * EventBus when useEventBus() says so, then runs initIntent, initTitle, initViews and
 * initDatas(savedInstanceState). mPresenter is set by the subclass (its setPresenter, called from
 * the presenter's constructor). With enableSmartRefresh() the layout's R.id.smart_refresh drives
 * getListDatas paging (pageNo, pageSize, refreshResult). xUtils replies (JsonInterface) and share
 * results (PlatformActionListener) land in empty handlers that subclasses override.
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements JsonInterface,
        PlatformActionListener, View.OnClickListener {

    protected P mPresenter;
    /**
     * Stays null unless enableSmartRefresh() returns true and the layout contains
     * R.id.smart_refresh; initSmartRefresh runs only when it is set, and refreshResult returns
     * early without it.
     */
    public SmartRefreshLayout mSmartRefresh; // 下拉刷新框架
    /**
     * pageNo is the next page to request: a refresh resets it to 1, and only refreshResult
     * advances it, after a full page.
     */
    public int pageSize = 15, pageNo = 1;
    public Dialog loadingDilog;

    public SFProgrssDialog sfProgrssDialog;

    protected View emptyView; //空布局
    protected ImageView emptyImage; //空布局logo
    protected TextView emptyText; //空布局的文字

    private boolean ifCanSlide = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set. It must also precede the init hooks that use the bound fields.
        ButterKnife.bind(this);
        if (useEventBus()) {
            // Registration comes before the init hooks, so events posted during initViews or
            // initDatas already reach this screen; onDestroy unregisters under the same condition.
            EventBus.getDefault().register(this);
        }
        initEmptyView();
        initIntent();
        initTitle();
        initViews();
        if (enableSmartRefresh()) {
            // The refresh view is looked up after initViews, so one added to the hierarchy there
            // is still found. Without the id the refresh setup is skipped and mSmartRefresh stays
            // null.
            mSmartRefresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
            if (mSmartRefresh != null) {
                initSmartRefresh();
            }
        }
        initDatas(savedInstanceState);
        // Runs after initDatas with a 200 ms delay and fires the refresh listener. That listener
        // reaches getListDatas(true) only if useSmartRefresh() also returns true.
        if (mSmartRefresh != null && autoRefresh()) {
            mSmartRefresh.autoRefresh(200);
        }
    }

    private void initEmptyView() {
        // The empty view is only built here without a parent; it appears only where a subclass
        // attaches it.
        emptyView = View.inflate(this, R.layout.merchant_empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyImage = (ImageView) emptyView.findViewById(R.id.empty_iv_pic);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_tv_content);
    }

    /** Whether the screen may be closed by sliding; subclasses switch it while a panel is open. */
    public void setIfCanSlide(boolean ifCanSlide) {
        this.ifCanSlide = ifCanSlide;
    }

    /** A second click on the same id or position within 500 ms counts as a double click. */
    public boolean doubleClick(int viewIdOrPosition) {
        return RxViewUtils.isFastDoubleClick(viewIdOrPosition, 500L);
    }

    /** Sets one click listener on each of the views. */
    public void onClick(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    public abstract int getLayoutId();

    public void initIntent() {
    }

    public void initTitle() {
    }

    protected abstract void initViews();

    protected abstract void initDatas();

    /**
     * A subclass that needs the saved state overrides this overload; the default drops the bundle
     * and calls the no-argument initDatas.
     */
    protected void initDatas(Bundle savedInstanceState) {
        initDatas();
    }

    public boolean useEventBus() {
        return false;
    }

    /**
     * 是否开启 smartrefresh功能（布局需含 R.id.smart_refresh）
     */
    public boolean enableSmartRefresh() {
        return false;
    }

    /**
     * 是否启用下拉刷新功能
     */
    public boolean useSmartRefresh() {
        return false;
    }

    /**
     * 是否启动加载更多功能
     */
    public boolean useSmartLoadMore() {
        return false;
    }

    /**
     * 是否自动刷新
     */
    public boolean autoRefresh() {
        return false;
    }

    /**
     * Listeners are attached only for the features the subclass turns on. Load-more is set on or
     * off explicitly, and automatic loading at the list end is always turned off, so further pages
     * load only on a pull-up.
     */
    private void initSmartRefresh() {
        if (useSmartRefresh()) {
            mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    getListDatas(true);
                }
            });
        }
        if (useSmartLoadMore()) {
            mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    getListDatas(false);
                }
            });
        }
        mSmartRefresh.setEnableLoadMore(useSmartLoadMore());//开启加载更多功能
        mSmartRefresh.setEnableAutoLoadMore(false);//关闭自动加载功能
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * A refresh restarts from page 1; overrides call super first.
     */
    public void getListDatas(boolean isRefresh) {
        // Load-more leaves pageNo as refreshResult set it, which already points at the next page.
        if (isRefresh) {
            pageNo = 1;
        }
    }

    /**
     * Ends the refresh or load-more in progress; a full page advances pageNo, a short or empty
     * one turns load-more off.
     */
    public <T> void refreshResult(boolean isSuccess, List<T> list) {
        if (mSmartRefresh == null) {
            return;
        }
        // Both finish calls are made whichever action is running, so callers need not track
        // whether a refresh or a load-more started the request.
        mSmartRefresh.finishRefresh(isSuccess);
        mSmartRefresh.finishLoadMore(isSuccess);
        // On failure or a null list, pageNo and load-more stay unchanged, so the same page can be
        // asked for again. Example with pageSize 15: 15 items move pageNo from 1 to 2 and keep
        // load-more on; 7 items leave pageNo unchanged and turn load-more off until a later full
        // page.
        if (isSuccess && list != null) {
            if (list.size() >= getPageSize()) {
                pageNo++;
                mSmartRefresh.setEnableLoadMore(useSmartLoadMore());
            } else {
                mSmartRefresh.setEnableLoadMore(false);
            }
        }
    }

    public void showLoadingPop(String msg) {
        // A finishing activity gets no dialog, since its window may already be going away.
        if (isFinishing()) {
            return;
        }
        // One dialog is created lazily and reused; while it is showing, a new msg is not applied.
        if (sfProgrssDialog == null) {
            sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
        }
        if (!sfProgrssDialog.isShowing()) {
            sfProgrssDialog.showCustomProgrssDialog(msg);
        }
    }

    public void hindLoadingPop() {
        // Posting to the UI thread lets background callbacks call this, since a dialog may only be
        // touched from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
                    sfProgrssDialog.dismiss();
                }
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInputViewNew() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The focused view supplies the window token; with no focused view nothing is hidden.
        View view = getCurrentFocus();
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 弹出软键盘
     */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // Focus is forced first because the input method attaches to the focused view.
        // SHOW_IMPLICIT lets the system decline to show the keyboard.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Dims activity to 0.8 while popupWindow shows and restores it on dismiss (replacing any
     * dismiss listener already set).
     */
    public void setWindowBackground(PopupWindow popupWindow, final Activity activity) {
        if (popupWindow == null || activity == null) {
            return;
        }
        // The same LayoutParams object is changed again in the dismiss listener and written back,
        // which restores full opacity.
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.8f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Shows fragment as the first of the stack in the container.
     */
    public void loadRootFragment(int containerId, Fragment fragment) {
        // replace removes whatever the container held. Putting this transaction on the back stack
        // makes the root the first entry that onBackPressedSupport counts. commitAllowingStateLoss
        // lets this run after state was saved, but such a change may not survive a restore.
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
        // start pushes into this container, so loadRootFragment must run before start; until then
        // the id is 0.
        mContainerId = containerId;
    }

    /**
     * Pushes fragment over the current top one in the root fragment's container.
     */
    public void start(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        Fragment top = getTopFragment();
        if (top != null) {
            // The current top is hidden rather than removed, so popping this entry shows it again
            // with its state intact.
            ft.hide(top);
        }
        ft.add(mContainerId, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    private int mContainerId;

    public Fragment getTopFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Pending commits run first, so a fragment just committed counts. The list is scanned from
        // its end to return the most recently added fragment that is added and visible.
        fm.executePendingTransactions();
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * Back pops the fragment stack while it holds more than the root, else closes the screen.
     */
    public void onBackPressedSupport() {
        // More than one entry means something sits above the root. With only the root left,
        // popping would empty the container, so the activity closes instead, playing its exit
        // transition if one is set.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed directly, not through hindLoadingPop, so it is gone at once
        // instead of in a later posted task.
        hindLoadingPopNow();
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // A subclass that never set mPresenter skips the release.
        if (mPresenter != null) {
            mPresenter.release();
        }
        super.onDestroy();
    }

    private void hindLoadingPopNow() {
        if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
            sfProgrssDialog.dismiss();
        }
    }

    /**
     * These xUtils reply handlers and the share callbacks below are empty defaults; only the share
     * onError reacts on its own.
     */
    @Override
    public void onReceiveMsg(Object returnEntity) {
    }

    @Override
    public void onReceiveMsg(Object jsonEntity, int type) {
    }

    @Override
    public void onReceiveMsg(List<?> list) {
    }

    @Override
    public void onReceiveMsg(List<?> list, int type) {
    }

    @Override
    public void onError(Throwable ex) {
    }

    @Override
    public void onError(Throwable ex, int type) {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
    }

    @Override
    public void onError(Platform platform, int i, final Throwable throwable) {
        // A missing WeChat client is recognised by exception class name and a missing QQ client by
        // message text; anything else gets the generic share-failure toast.
        RxTaskUtils.sendMain(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                String message = throwable.getMessage();
                String name = throwable.getClass().getSimpleName();
                if ("WechatClientNotExistException".equals(name)
                        || "WechatTimelineNotSupportedException".equals(name)
                        || "WechatFavoriteNotSupportedException".equals(name)) {
                    ToastTools.showShort("您尚未安装微信客户端");
                    return;
                }
                // Comparing from the literal side keeps a null message from throwing.
                if ("QQClientNotExistException".equals(message)) {
                    ToastTools.showShort("您尚未安装QQ客户端");
                    return;
                }
                ToastTools.showShort("分享失败");
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }
}
