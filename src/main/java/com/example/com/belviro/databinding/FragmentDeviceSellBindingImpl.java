/*
 * Binds the device-sell layout's back button to the current UserClickLisenter. The setter raises
 * dirty bit 0x1 and invalidateAll sets bit 0x2, and each asks for a rebind. executeBindings later
 * takes and clears the flags under the object lock. If either bit was set, it puts a reused
 * OnClickListenerImpl on ivBack, or null when no listener is set. The refresh layout and list are
 * only looked up and are never bound to a variable.
 */
package com.example.com.belviro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belviro.base_library.R;
import com.belviro.base_library.listener.UserClickLisenter;

public class FragmentDeviceSellBindingImpl extends FragmentDeviceSellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots of the bindings array, 2 for the refresh layout and 3 for the
        // list; slots 0 and 1, the root and the back button, are not in this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.smartRefreshLayout, 2);
        sViewsWithIds.put(R.id.recyclerview, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mUserClickLisenterOnClickAndroidViewViewOnClickListener;

    public FragmentDeviceSellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceSellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
            );
        // Clears the tags that mapBindings read on the back button and root, then attaches this
        // binding to the root view.
        this.ivBack.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves only flag 0x2 set, so the first executeBindings sets or clears the click handler
        // even if no listener was ever set.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this id is accepted; any other returns false and changes nothing, and a value of
        // the wrong type fails the cast with ClassCastException.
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
        // Reports the same id that setVariable matches to property observers before asking for the
        // rebind.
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
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.belviro.base_library.listener.UserClickLisenter userClickLisenter = mUserClickLisenter;
        android.view.View.OnClickListener userClickLisenterOnClickAndroidViewViewOnClickListener = null;
        // userClickLisenter != null
        boolean userClickLisenterJavaLangObjectNull = false;



        userClickLisenterJavaLangObjectNull = (userClickLisenter) != (null);
        // Example: after construction dirtyFlags is 0x2, and 0x2 & 0x3 is nonzero, so with a
        // listener set the holder is made once and reused on later passes with only its value
        // swapped.
        if ((dirtyFlags & 0x3L) != 0 && userClickLisenterJavaLangObjectNull) {
            // reuse the cached listener instance
            OnClickListenerImpl listenerImpl = mUserClickLisenterOnClickAndroidViewViewOnClickListener;
            if (listenerImpl == null) {
                listenerImpl = new OnClickListenerImpl();
                mUserClickLisenterOnClickAndroidViewViewOnClickListener = listenerImpl;
            }
            userClickLisenterOnClickAndroidViewViewOnClickListener = listenerImpl.setValue(userClickLisenter);
        }
        // A null listener reaches here as null, which removes the back button's click handler.
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivBack.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private UserClickLisenter value;
        public OnClickListenerImpl setValue(UserClickLisenter value) {
            this.value = value;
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
