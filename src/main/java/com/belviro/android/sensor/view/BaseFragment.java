/*
 * Abstract fragment base that builds a subclass's layout and wires paged list loading, EventBus, a
 * loading dialog and network or share callbacks around it. onCreateView inflates setLayout(),
 * binds views, registers with EventBus when useEventBus is true, and prepares the empty view and
 * the SmartRefreshLayout before initview runs. Pull-to-refresh and load-more both go to
 * getListDatas, and refreshResult then closes the indicators and moves pageNo on. Network
 * callbacks that carry a request code are forwarded to dealData or conneceFailed for subclasses to
 * override. Share errors become toasts.
 */
package com.belviro.android.sensor.view;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.mall.utils.ToastTools;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;

public abstract  class BaseFragment extends SupportFragment implements JsonInterface, PlatformActionListener,View.OnClickListener {
    public View view;
    public Dialog loadingDialog;
    public SmartRefreshLayout mSmartRefresh; // 下拉刷新框架
    /**
     * pageNo starts at 1, goes back to 1 in getListDatas(true) and only grows in refreshResult;
     * pageSize is the full-page size that refreshResult compares against.
     */
    public int pageSize = 15, pageNo = 1;
    protected View emptyView; //空布局
    protected ImageView emptyImage; //空布局logo
    protected TextView emptyText; //空布局的文字

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so a subclass can change pageSize before any list request is made.
        setPageSize();
    }

    /**
     * 重置界面显示的数据条目
     */
    public void setPageSize() {
    }

    /**
     * 获取界面显示的数据条目
     */
    public int getPageSize() {
        return pageSize;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The view is inflated with no parent; ButterKnife binding must come before initview so
        // subclasses find their bound fields set.
        view = View.inflate(getActivity(), setLayout(), null);
        ButterKnife.bind(this, view);
        // Registration here is paired with unregistering in onDestroyView, so useEventBus must
        // give the same answer both times.
        if(useEventBus()) {
            EventBus.getDefault().register(this);
        }
        initEmptyView();
        initview();
        if (enableSmartRefresh()) {
            // When enableSmartRefresh is true the layout must contain R.id.smart_refresh holding a
            // SmartRefreshLayout, otherwise initSmartRefresh fails on the lookup result.
            mSmartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
            initSmartRefresh();
        }
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // mSmartRefresh stays null unless enableSmartRefresh returned true, so auto refresh needs
        // both hooks.
        if (mSmartRefresh != null) {
            if (autoRefresh()) {
                // 自动下拉刷新
                mSmartRefresh.autoRefresh(200);
            }
        }
    }

    private void initSmartRefresh() {
        if (useSmartRefresh()) {
            // 刷新监听
            mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    getListDatas(true);
                }
            });
        }

        if (useSmartLoadMore()) {
            // 加载更多监听;
            mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    getListDatas(false);
                }
            });

        }
        // Load-more is switched on only when useSmartLoadMore is true. Auto load-more is off, so
        // the user has to pull up to fetch the next page.
        mSmartRefresh.setEnableLoadMore(useSmartLoadMore());//开启加载更多功能
        mSmartRefresh.setEnableAutoLoadMore(false);//关闭自动加载功能
    }

    private void initEmptyView() {
        // The empty view is inflated without a parent, so fill-parent layout params are set by
        // hand; nothing here attaches it to the screen.
        emptyView = View.inflate(getContext(), R.layout.merchant_empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyImage = (ImageView) emptyView.findViewById(R.id.empty_iv_pic);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_tv_content);
    }

    /**
     * 是否开启 smartrefresh功能
     * 若需使用，请重写该逻辑
     */
    public boolean enableSmartRefresh() {
        return false;
    }

    /**
     * 是否启用下拉刷新功能
     * 若需使用，请重写该逻辑
     */
    public boolean useSmartRefresh() {
        return false;
    }

    /**
     * 是否自动刷新
     */
    public boolean autoRefresh() {
        return false;
    }

    /**
     * 是否启动加载更多功能
     * 若需使用，请重写该逻辑
     */
    public boolean useSmartLoadMore() {
        return false;
    }


    /**
     * Subclasses override this to make their request and call super first, so a refresh always
     * restarts at page 1 while load-more keeps the current pageNo.
     */
    public void getListDatas(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        }
    }

    /**
     * 处理网络请求回来后的数据情况
     *
     * @param isSuccess 数据是否加载成功
     * @param list      返回的数据集
     */
    public <T> void refreshResult(boolean isSuccess, List<T> list) {
        // Without a SmartRefreshLayout there is no indicator to close or paging to track, so the
        // call does nothing.
        if (mSmartRefresh == null) {
            return;
        }
        // Both indicators are finished whichever action started the request, because the result
        // does not say which one it was.
        mSmartRefresh.finishRefresh(isSuccess);
        mSmartRefresh.finishLoadMore(isSuccess);
        // Only a full page advances pageNo. With pageSize 15, a list of 15 items moves pageNo from
        // 1 to 2 and keeps load-more on where useSmartLoadMore is true, while 7 or 0 items turn
        // it off. On failure or a null
        // list, pageNo and load-more stay unchanged, so a retry asks for the same page.
        if (isSuccess) {
            if (list != null) {
                if (list.isEmpty()) { //加载的数据为空
                    // 所有数据加载完毕
                    mSmartRefresh.setEnableLoadMore(false);
                } else if (list.size() >= getPageSize()) { //请求的数据有继续加载的可能，预留加载按钮
                    // 成功加载
                    pageNo++;
                    mSmartRefresh.setEnableLoadMore(useSmartLoadMore());
                } else { //请求的数据已加载完毕
                    mSmartRefresh.setEnableLoadMore(false);
                }
            }

        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs after the activity is created, which is after onCreateView and initview
        // have set up the views.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes go to the empty onVisible and onInvisible hooks for subclasses to
        // override.
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    public boolean useEventBus(){
        return false;
    }

    protected void onVisible() {

    }


    protected void onInvisible() {
    }

    public void showLoadingPop(String msg) {
        // The dialog is created once and reused; a second call while it is showing does not show
        // it again or change its message.
        if (sfProgrssDialog == null) {
            sfProgrssDialog = SFProgrssDialog.createProgrssDialog(getActivity());
        }
        if (!sfProgrssDialog.isShowing()) {
            sfProgrssDialog.showCustomProgrssDialog(msg);
        }
    }

    public void hindLoadingPop() {
        // Dismissing only when shown makes the call harmless before showLoadingPop or after the
        // dialog has closed.
        if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
            sfProgrssDialog.dismiss();
        }
    }

    /**
     * 设置屏幕背景透明效果
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        // At exactly 1 the dim flag is cleared so the window is fully restored; any other value,
        // such as 0.5f, sets the alpha and turns dimming on.
        if (bgAlpha == 1) {
            getActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onReceiveMsg(Object t) {
        Log.e("", "");
    }

    @Override
    public void onReceiveMsg(Object t, int what) {
        // Only this overload and onError with a request code reach subclasses, through dealData
        // and conneceFailed; the other callbacks just log.
        dealData(t, what);
    }

    protected void dealData(Object t, int what) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> t) {
        Log.e("", "");
    }

    @Override
    public void onReceiveMsg(List<? extends Object> t, int what) {
        Log.e("", "");
    }


    @Override
    public void onError(Throwable ex) {
        Log.e("", "");
    }

    @Override
    public void onError(Throwable ex, int what) {
        Log.e("", "");
        conneceFailed(what);
    }

    protected void conneceFailed(int what) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Log.e("", "");
    }

    @Override
    public void onFinished() {
        Log.e("", "");
    }


    public abstract void initData();

    public abstract void initview();

    protected abstract int setLayout();

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, final Throwable throwable) {
        // The toast is sent through RxTaskUtils.sendMain instead of being shown directly from the
        // share callback.
        RxTaskUtils.sendMain(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                final String message = throwable.getMessage();
                String name = throwable.getClass().getSimpleName();

                // WeChat failures are told apart by the exception's class simple name, while the
                // QQ case is matched on the message text, so the two checks are not
                // interchangeable; anything else gets the generic share-failed toast.
                if ("WechatClientNotExistException".equals(name)
                        || "WechatTimelineNotSupportedException".equals(name)
                        || "WechatFavoriteNotSupportedException".equals(name)) {
                    ToastTools.showShort("您尚未安装微信客户端");
                    return;
                }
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


    private SFProgrssDialog sfProgrssDialog;
}
