/*
 * Binds R.layout.hm_c_activity_device_add by walking the inflated tree once with mapBindings and
 * handing the seventeen views that have an id to the parent class's fields. The layout has no
 * expressions or variables, so the dirty-flag cycle only tracks whether a rebind is pending. The
 * constructor marks the binding dirty, requestRebind schedules executeBindings, and
 * executeBindings only clears the flag.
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
 * Binding of R.layout.hm_c_activity_device_add: every view found by its id, included layouts bound through sIncludes;
 * the bound variables are kept for the screen to read (the layout holds no expressions).
 */
public class HmCActivityDeviceAddBindingImpl extends HmCActivityDeviceAddBinding {

    /**
     * Null, so mapBindings binds no included layouts for this screen.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills; slot 0 is always
     * the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the order of the casts in the private constructor: etName goes
        // to bindings[1], which becomes the first EditText argument, and tvTitle at 17 becomes the
        // last TextView.
        sViewsWithIds.put(R.id.etName, 1);
        sViewsWithIds.put(R.id.etNumber, 2);
        sViewsWithIds.put(R.id.etNumberOther, 3);
        sViewsWithIds.put(R.id.llAddDevice, 4);
        sViewsWithIds.put(R.id.llContent, 5);
        sViewsWithIds.put(R.id.llOutDoorCollector, 6);
        sViewsWithIds.put(R.id.llOutDoorOther, 7);
        sViewsWithIds.put(R.id.llShop, 8);
        sViewsWithIds.put(R.id.mRoot, 9);
        sViewsWithIds.put(R.id.tvComplete, 10);
        sViewsWithIds.put(R.id.tvCopy, 11);
        sViewsWithIds.put(R.id.tvDeviceAddress, 12);
        sViewsWithIds.put(R.id.tvNextCollector, 13);
        sViewsWithIds.put(R.id.tvNextOutDoor, 14);
        sViewsWithIds.put(R.id.tvNextOutDoorOther, 15);
        sViewsWithIds.put(R.id.tvSerialNumber, 16);
        sViewsWithIds.put(R.id.tvTitle, 17);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x1, the only flag
     * this binding uses.
     */
    private long mDirtyFlags = -1L;

    public HmCActivityDeviceAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots are needed: the root in slot 0 plus slots 1 to 17 from sViewsWithIds. A size of
        // 17 would leave no room for tvTitle at slot 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private HmCActivityDeviceAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange never has a field to report.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it again from that
        // view. The root's own tag is cleared just before, once mapBindings no longer needs it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Taken under the lock because the flag may be set from another thread while the UI
            // thread reads or clears it in executeBindings.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero from construction until executeBindings runs, because no other method here
            // clears the flag.
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused, so a caller setting any variable gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding step; no view is written because nothing in
            // the layout is bound to data.
            mDirtyFlags = 0;
        }
    }
}
