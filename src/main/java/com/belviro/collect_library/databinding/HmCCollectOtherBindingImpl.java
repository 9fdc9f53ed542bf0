/*
 * Concrete binding of hm_c_collect_other, which has no variables, no id'd views and no
 * expressions. The constructor maps only the root, tags it and calls invalidateAll, which sets
 * mDirtyFlags to 1 and asks for a rebind. When the framework later runs executeBindings, the flags
 * drop to 0 and nothing is written to any view. setVariable and onFieldChange always return false,
 * so no variable is accepted and no field change causes a rebind.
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
 * Binding of R.layout.hm_c_collect_other: every view found by its id, included layouts bound through sIncludes;
 * the bound variables are kept for the screen to read (the layout holds no expressions).
 */
public class HmCCollectOtherBindingImpl extends HmCCollectOtherBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // A null sIncludes and an empty sViewsWithIds leave mapBindings nothing to collect beyond
        // the root.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 1 before any read.
     */
    private long mDirtyFlags = -1L;

    public HmCCollectOtherBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 sizes the bindings array for the root alone, at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private HmCCollectOtherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root so that bind on the same view finds it again.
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
            // Any nonzero flag counts as pending, so this is true from construction until
            // executeBindings runs.
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The reset is the whole binding pass, because the layout holds no expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
}
