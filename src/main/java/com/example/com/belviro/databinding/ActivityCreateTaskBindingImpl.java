/*
 * Binds the create-task screen's layout to its nine id-bearing views and keeps nothing else: no
 * variables are accepted and no expressions run, so a binding pass only clears the dirty flag.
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
 * Binding of R.layout.activity_create_task: every view found by its id (the layout holds no expressions).
 */
public class ActivityCreateTaskBindingImpl extends ActivityCreateTaskBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the slot its view takes in the array mapBindings fills; slot 0 is the
        // root, so these run 1 to 9 and must match the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mEtContent, 1);
        sViewsWithIds.put(R.id.mIvAddEnclosure, 2);
        sViewsWithIds.put(R.id.mIvBack, 3);
        sViewsWithIds.put(R.id.mTaskRecyclerView, 4);
        sViewsWithIds.put(R.id.mTvEnclosure, 5);
        sViewsWithIds.put(R.id.mTvExecutor, 6);
        sViewsWithIds.put(R.id.mTvRight, 7);
        sViewsWithIds.put(R.id.mTvTaskTime, 8);
        sViewsWithIds.put(R.id.mTvTitle, 9);
    }

    /**
     * All bits set until the constructor's invalidateAll narrows it to the single flag this
     * binding uses.
     */
    private long mDirtyFlags = -1L;

    public ActivityCreateTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus the nine mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityCreateTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, which is why onFieldChange has nothing to handle; the casts
        // follow the slot numbers of sViewsWithIds.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]);
        ((View) bindings[0]).setTag(null);
        // Runs after the root's layout tag is cleared so the root view carries this binding;
        // invalidateAll then queues the first, empty, binding pass.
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
            // True from construction or invalidateAll until executeBindings has run.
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
            mDirtyFlags = 0;
        }
    }
}
