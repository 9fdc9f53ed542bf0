/*
 * Maps the search company layout's views into slots 0 to 7 and hands them to the typed base. The
 * included top bar is a child binding: its invalidation, pending state and rebinds follow this
 * binding's.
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
 * Binding of R.layout.hm_c_activity_ad_search_company: every view found by its id, included layouts bound through sIncludes;
 * the bound variables are kept for the screen to read (the layout holds no expressions).
 */
public class HmCActivityAdSearchCompanyBindingImpl extends HmCActivityAdSearchCompanyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots in all; the include sits directly under the root (slot 0) and its binding
        // goes to slot 3, which is why the id map skips 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"hm_c_top_layout"}, new int[] {3}, new int[] {R.layout.hm_c_top_layout});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot its view lands in; the private constructor casts exactly these
        // slot numbers.
        sViewsWithIds.put(R.id.etSearchStore, 1);
        sViewsWithIds.put(R.id.ivClear, 2);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.smartRefresh, 5);
        sViewsWithIds.put(R.id.tvCancel, 6);
        sViewsWithIds.put(R.id.tvCreateStore, 7);
    }

    /**
     * Starts fully set; the constructor's invalidateAll narrows it to bit 0.
     */
    private long mDirtyFlags = -1L;

    public HmCActivityAdSearchCompanyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each slot to its view type in the base constructor's order, so the slot numbers here
     * must agree with sViewsWithIds and sIncludes.
     */
    private HmCActivityAdSearchCompanyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.belviro.collect_library.databinding.HmCTopLayoutBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        // Makes this binding mTop's container, so a rebind requested by mTop is routed through
        // this binding.
        setContainedBinding(this.mTop);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets this binding's dirty bit, marks mTop dirty as well, then schedules one rebind.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        mTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding or the included top bar still has work to do.
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        if (mTop.hasPendingBindings()) return true;
        return false;
    }

    /**
     * False for every id; the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears this binding's flags, then runs mTop's bindings in the same pass.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mTop);
    }
}
