/*
 * Binds the task-details layout to its fifteen id-bearing views (two lists, a top section, a
 * bottom bar and text views); it takes no variables and runs no expressions, so binding passes
 * only clear the dirty state.
 */
package com.example.com.belviro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.com.belviro.R;

/**
 * Binding of R.layout.activity_task_details: every view found by its id (the layout holds no expressions).
 */
public class ActivityTaskDetailsBindingImpl extends ActivityTaskDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers 1 to 15 follow the ids' order here and must line up with the casts in the
        // private constructor, e.g. slot 3 is the enclosure RecyclerView and slot 6 the record
        // one; 0 is kept for the root.
        sViewsWithIds.put(R.id.mBottom, 1);
        sViewsWithIds.put(R.id.mCTop, 2);
        sViewsWithIds.put(R.id.mEnclosureRecyclerView, 3);
        sViewsWithIds.put(R.id.mIvBack, 4);
        sViewsWithIds.put(R.id.mLine, 5);
        sViewsWithIds.put(R.id.mRecordRecyclerView, 6);
        sViewsWithIds.put(R.id.mSuspend, 7);
        sViewsWithIds.put(R.id.mTaskOperation, 8);
        sViewsWithIds.put(R.id.mTvContent, 9);
        sViewsWithIds.put(R.id.mTvEnclosureKey, 10);
        sViewsWithIds.put(R.id.mTvExecutorKey, 11);
        sViewsWithIds.put(R.id.mTvExecutorValue, 12);
        sViewsWithIds.put(R.id.mTvTimeKey, 13);
        sViewsWithIds.put(R.id.mTvTimeValue, 14);
        sViewsWithIds.put(R.id.mTvTitle, 15);
    }

    /**
     * Starts all-dirty; invalidateAll in the constructor sets the one bit this binding uses.
     */
    private long mDirtyFlags = -1L;

    public ActivityTaskDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root plus fifteen views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivityTaskDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed local fields (the 0), matching onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The root's layout tag is cleared before setRootTag so the root view now points at this
        // binding; invalidateAll then schedules the first pass.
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
            // Reports true between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is kept; every id gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass has no views to update, so clearing the flag is all it does.
            mDirtyFlags = 0;
        }
    }
}
