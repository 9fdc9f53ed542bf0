/*
 * Binds the one UserClickLisenter variable to the click handlers of both image views in the
 * seek-help layout. The setter raises dirty bit 0x1 and invalidateAll sets bit 0x2, and either one
 * requests a rebind. executeBindings then reads and clears the flags under the object lock. It
 * installs the same cached OnClickListenerImpl on ivBack and ivSeekHelp, or null on both when no
 * listener is set, so one listener gets clicks from either view and must tell them apart by the
 * View argument.
 */
package com.example.com.belviro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belviro.base_library.listener.UserClickLisenter;

public class FragmentSeekHelpBindingImpl extends FragmentSeekHelpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because none of the three mapped views is looked up by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mUserClickLisenterOnClickAndroidViewViewOnClickListener;

    public FragmentSeekHelpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, ivBack at 1 and ivSeekHelp at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentSeekHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.ivBack.setTag(null);
        this.ivSeekHelp.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each setter
            // or invalidateAll call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is ignored and reported as not set.
        if (148 == variableId) {
            setUserClickLisenter((com.belviro.base_library.listener.UserClickLisenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserClickLisenter(@Nullable UserClickLisenter UserClickLisenter) {
        this.mUserClickLisenter = UserClickLisenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(148);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing in one locked step means a setter call during the pass sets a
            // fresh bit that stays pending for the next pass instead of being wiped.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.belviro.base_library.listener.UserClickLisenter userClickLisenter = mUserClickLisenter;
        android.view.View.OnClickListener userClickLisenterOnClickAndroidViewViewOnClickListener = null;
        // userClickLisenter != null
        boolean userClickLisenterJavaLangObjectNull = false;



        userClickLisenterJavaLangObjectNull = (userClickLisenter) != (null);
        if ((dirtyFlags & 0x3L) != 0 && userClickLisenterJavaLangObjectNull) {
            // reuse the cached listener instance
            OnClickListenerImpl listenerImpl = mUserClickLisenterOnClickAndroidViewViewOnClickListener;
            if (listenerImpl == null) {
                listenerImpl = new OnClickListenerImpl();
                mUserClickLisenterOnClickAndroidViewViewOnClickListener = listenerImpl;
            }
            // setValue returns the holder itself for a non-null listener; the holder is created on
            // the first pass and reused afterwards.
            userClickLisenterOnClickAndroidViewViewOnClickListener = listenerImpl.setValue(userClickLisenter);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivBack.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            // Both views get the same instance, and UserClickLisenter.onClick receives whichever
            // view was clicked.
            this.ivSeekHelp.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private UserClickLisenter value;
        public OnClickListenerImpl setValue(UserClickLisenter value) {
            this.value = value;
            // Returning null for a null value keeps a holder with no value from being installed,
            // so onClick does not run with value null through this path.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userClickLisenter
        flag 1 (0x2L): null
    flag mapping end*/
}
