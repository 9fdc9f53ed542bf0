/*
 * Binds the collect main screen: four id'd views and three included layouts are placed in slots.
 * commonParam and collectRequestParam are passed on to the header binding, and showWifi is only
 * stored. Invalidation, pending checks and rebinds cascade to all three child bindings.
 */
package com.belviro.collect_library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belviro.collect_library.R;

/**
 * Binding of R.layout.hm_c_activity_collect_main: every view found by its id, included layouts bound through sIncludes;
 * the bound variables are kept for the screen to read (the layout holds no expressions).
 */
public class HmCActivityCollectMainBindingImpl extends HmCActivityCollectMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // All three includes sit directly under the root (slot 0) and fill slots 4, 5 and 6, in
        // the order header, top layout, wifi tip.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"hm_c_collect_header", "hm_c_top_layout", "hm_c_wifi_tip"}, new int[] {4, 5, 6}, new int[] {R.layout.hm_c_collect_header, R.layout.hm_c_top_layout, R.layout.hm_c_wifi_tip});
        sViewsWithIds = new SparseIntArray();
        // The remaining ids take slots 1 to 3 and 7; with the includes and the root that accounts
        // for all eight slots.
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.coordinator, 2);
        sViewsWithIds.put(R.id.fragmentC, 3);
        sViewsWithIds.put(R.id.toolBar, 7);
    }

    private long mDirtyFlags = -1L;

    public HmCActivityCollectMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the eight-slot array that the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private HmCActivityCollectMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to its type in the base constructor's parameter order; a changed slot
        // number here not matched in sIncludes and sViewsWithIds would cast the wrong object.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , (com.belviro.collect_library.databinding.HmCCollectHeaderBinding) bindings[4]
            , (com.belviro.collect_library.databinding.HmCTopLayoutBinding) bindings[5]
            , (com.belviro.collect_library.databinding.HmCWifiTipBinding) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[7]);
        ((View) bindings[0]).setTag(null);
        // Makes this binding the container of each included binding, so their rebind requests are
        // routed through it.
        setContainedBinding(this.mHeader);
        setContainedBinding(this.mTopLayout);
        setContainedBinding(this.mWifi);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets this binding's bit, invalidates each child, then schedules a single rebind.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        mHeader.invalidateAll();
        mTopLayout.invalidateAll();
        mWifi.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // Any child with pending work keeps the whole screen pending; the header is checked first.
        if (mHeader.hasPendingBindings()) return true;
        if (mTopLayout.hasPendingBindings()) return true;
        if (mWifi.hasPendingBindings()) return true;
        return false;
    }

    /**
     * Keeps the flag in mShowWifi only; it sets no dirty bit and is not passed to the included
     * hm_c_wifi_tip binding.
     */
    @Override
    public void setShowWifi(@Nullable java.lang.Boolean showWifi) {
        this.mShowWifi = showWifi;
    }

    /**
     * Stores the value and passes the same reference to the header binding; this binding marks
     * nothing dirty for it.
     */
    @Override
    public void setCommonParam(@Nullable com.belviro.collect_library.comm.entity.CommonParam commonParam) {
        this.mCommonParam = commonParam;
        mHeader.setCommonParam(commonParam);
    }

    /**
     * Same as setCommonParam: stored here and passed unchanged to the header binding.
     */
    @Override
    public void setCollectRequestParam(@Nullable com.belviro.collect_library.comm.entity.CollectRequestParam collectRequestParam) {
        this.mCollectRequestParam = collectRequestParam;
        mHeader.setCollectRequestParam(collectRequestParam);
    }

    /**
     * Dispatches by BR id to the matching setter and returns true; an unknown id returns false,
     * and a value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (com.belviro.collect_library.BR.showWifi == variableId) {
            setShowWifi((java.lang.Boolean) variable);
            return true;
        }
        if (com.belviro.collect_library.BR.commonParam == variableId) {
            setCommonParam((com.belviro.collect_library.comm.entity.CommonParam) variable);
            return true;
        }
        if (com.belviro.collect_library.BR.collectRequestParam == variableId) {
            setCollectRequestParam((com.belviro.collect_library.comm.entity.CollectRequestParam) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears this binding's flags, then runs the header, top layout and wifi tip bindings in that
     * order within the same pass.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mHeader);
        executeBindingsOn(mTopLayout);
        executeBindingsOn(mWifi);
    }
}
