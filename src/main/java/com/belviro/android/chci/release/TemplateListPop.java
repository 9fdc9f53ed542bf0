/*
 * Holds one horizontal list of article templates in a popup, kept as a single shared instance.
 * init builds the views, starts an asynchronous template load and creates the PopupWindow. show
 * displays the popup, and dismiss and release close it. Tapping a template writes its styleNum
 * into the PreviewVo passed to init and tells the listener, so the caller reads the choice from
 * that same object. The custom-background and ensure buttons are wired through
 * RxViewUtils.aviodDoubleClick.
 */
package com.belviro.android.chci.release;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.chci.release.text.callback.OnTemplatePopClickLisenter;
import com.belviro.android.chci.release.vo.PreviewVo;
import com.belviro.android.chci.release.vo.TemplateVo;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.tradecircle.utils.SpaceItemDecoration;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 文章模板列表
 */
public enum TemplateListPop {
    /**
     * The single instance keeps the views from the last init call until release. Call init before
     * show, getSelectedTemplate or updateCustomBg, because the adapter is null until then.
     */
    INSTANCE;

    private View mTemplateView;
    private PopupWindow popupWindow;
    private TemplateAdapter mTemplateAdapter;
    private RecyclerView mTemplateRv;
    /**
     * May be null at any time, and every callback checks it before use. Setting it before or after
     * init both work, because the callbacks read the field when they fire. release clears it.
     */
    OnTemplatePopClickLisenter mLisenter;
    /**
     * The object given to init, changed in place. Item taps write its styleNum, and the list load
     * reads it to find which position to preselect. release does not clear it.
     */
    private PreviewVo mPreviewVo;

    public void setTemplateLisenter(OnTemplatePopClickLisenter lisenter) {
        this.mLisenter = lisenter;
    }

    public void init(Activity activity, PreviewVo previewVo) {
        mPreviewVo = previewVo;

        mTemplateView = LayoutInflater.from(activity).inflate(R.layout.pop_review_template_list, null);
        mTemplateRv = mTemplateView.findViewById(R.id.rv_template_list);
        mTemplateAdapter = new TemplateAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        new CommonAdapterHelper.Builder(activity)
                .setRecyclerView(mTemplateRv, linearLayoutManager)
                .setAdapter(mTemplateAdapter)
                .build();
        // The load finishes later, and its callback uses mTemplateAdapter, mTemplateRv and
        // mPreviewVo, so those are assigned first.
        setTemplateList();

        TextView mCustomUp = mTemplateView.findViewById(R.id.tv_custom_template);
        TextView ensure = mTemplateView.findViewById(R.id.tv_ensure);
        mTemplateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TemplateVo templateVo = (TemplateVo) adapter.getData().get(position);
                // styleNum is written before the same-position check, so tapping the item that is
                // already selected still updates mPreviewVo but sends no callback.
                mPreviewVo.setStyleNum(templateVo.getStyleNum());
                if (mTemplateAdapter.getLastSelectedPos() == position) return;
                mTemplateAdapter.setSelected(templateVo, position);
                if (mLisenter != null) {
                    mLisenter.onTemplateItemClick(mPreviewVo);
                }
            }
        });

        RxViewUtils.aviodDoubleClick(mCustomUp, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (mLisenter != null) {
                    mLisenter.onSelectCustomClick();
                }
            }
        });

        RxViewUtils.aviodDoubleClick(ensure, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
               // Only closes the popup, because the choice was already stored in mPreviewVo when
               // the item was tapped.
               dismiss();
            }
        });


        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(mTemplateView, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // A non-null background together with setFocusable(true) lets the PopupWindow close on an
        // outside touch or the back key on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void show(View parent, int gravity) {
        // Does nothing before init or after release, when popupWindow is null, and nothing while
        // it is already showing.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, gravity, 0, 0);
            int lastSelectedPos = mTemplateAdapter.getLastSelectedPos();
            // A stored position of -1 skips reselection, which also keeps get(-1) from running.
            // For example, a stored 2 reselects data item 2.
            if (lastSelectedPos == -1) return;
            mTemplateAdapter.firstSelect(mTemplateAdapter.getData().get(lastSelectedPos), lastSelectedPos);
        }
    }

    public void setTemplateList() {
        ReviewPresenter.getTemplateList(new ListResponseListener<TemplateVo>() {
            @Override
            public void onSuccess(List<TemplateVo> result) {
                // A result that arrives after release finds the adapter null and is dropped.
                if (mTemplateAdapter != null) {
                    mTemplateAdapter.setNewData(result);
                    mTemplateRv.addItemDecoration(new SpaceItemDecoration(result.size(), 20, true));
                    TemplateVo templateVo = new TemplateVo();
                    templateVo.setStyleNum(mPreviewVo.getStyleNum());
                    // The lookup uses a probe object that carries only styleNum. The match
                    // therefore depends on how TemplateVo.equals compares it. No match leaves the
                    // stored position as it was.
                    int indexOf = mTemplateAdapter.getData().indexOf(templateVo);
                    if (indexOf > -1) {
                        mTemplateAdapter.setLastSelectedPos(indexOf);
                    }
                }
            }

            @Override
            public void onFail(Object object) {
                // On failure the message is shown as a short toast, and the list and selection are
                // left unchanged.
                ToastUtils.showShort((String) object);
            }
        });
    }

    public TemplateVo getSelectedTemplate() {
        return mTemplateAdapter.getSelectedTemplate();
    }

    public void updateCustomBg(String customTemplateBg) {
        mTemplateAdapter.updateCustomBg(customTemplateBg);
    }

    /**
     * Closes the popup and lets go of the views, adapter and listener of the activity that called
     * init, so the destroyed activity is not kept.
     */
    public void release() {
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
        popupWindow = null;
        mTemplateView = null;
        mTemplateRv = null;
        mTemplateAdapter = null;
        mLisenter = null;
    }

    public void dismiss() {
        // The close is handed to RxTaskUtils.sendMain instead of running at once. The null check
        // covers a release that happens before the consumer runs.
        RxTaskUtils.sendMain(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) popupWindow.dismiss();
                }
            }
        });
    }
}
