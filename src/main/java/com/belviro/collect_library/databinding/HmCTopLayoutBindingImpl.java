/*
 * Concrete binding of hm_c_top_layout. sViewsWithIds maps five view ids to slots 1 to 5 of the
 * bindings array, and the private constructor hands those slots in the same order, cast to their
 * widget types, to the HmCTopLayoutBinding constructor. The dirty flag goes from 1, set by
 * invalidateAll, to 0 in executeBindings without touching any view, because the layout holds no
 * expressions. setVariable and onFieldChange always return false.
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
 * Binding of R.layout.hm_c_top_layout: every view found by its id, included layouts bound through sIncludes;
 * the bound variables are kept for the screen to read (the layout holds no expressions).
 */
public class HmCTopLayoutBindingImpl extends HmCTopLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot number must match the position of the cast below: slot 1 is the back image,
        // and slot 5 is tvRight, cast to TextView.
        sViewsWithIds.put(R.id.mAppCompatIvBack, 1);
        sViewsWithIds.put(R.id.mAppCompatIvRight, 2);
        sViewsWithIds.put(R.id.mAppCompatTvTitle, 3);
        sViewsWithIds.put(R.id.mClTop, 4);
        sViewsWithIds.put(R.id.tvRight, 5);
    }

    private long mDirtyFlags = -1L;

    public HmCTopLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is the root at index 0 plus the five id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public HmCTopLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // For a layout inflated as several top-level views; roots[0] becomes the root, and all of
        // roots are searched for the ids.
        this(bindingComponent, roots[0], mapBindings(bindingComponent, roots, 6, sIncludes, sViewsWithIds));
    }

    private HmCTopLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts fail with ClassCastException if a view under one of these ids in the layout
        // has a different type.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root so later lookups of that view return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending from construction, when invalidateAll sets the flag, until executeBindings
            // clears it.
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is recognised, so any value passed here is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The five views are only exposed as fields; this pass assigns nothing to them.
            mDirtyFlags = 0;
        }
    }
}
