/*
 * Binds the store main fragment's layout to its twenty-three id-bearing views and holds five
 * variables set by BR id. Two setters act on views at once: the click-listener setter wires five
 * views directly and the store setter writes the store name, while the three Boolean flags are
 * only stored. None of the setters marks the binding dirty, so executeBindings still only clears
 * the flag.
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
 * Binding of R.layout.fragment_store_main: every view found by its id, included layouts bound through sIncludes;
 * the bound variables are kept for the screen to read (the layout holds no expressions).
 */
public class FragmentStoreMainBindingImpl extends FragmentStoreMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 23 in the order the constructor casts them, ending with the badge view at 23;
        // slot 0 is the root.
        sViewsWithIds.put(R.id.clHasStore, 1);
        sViewsWithIds.put(R.id.ivAdd, 2);
        sViewsWithIds.put(R.id.ivAreaW, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.ivEmpty, 5);
        sViewsWithIds.put(R.id.ivStoreMore, 6);
        sViewsWithIds.put(R.id.ivStorePic, 7);
        sViewsWithIds.put(R.id.ivWarnings, 8);
        sViewsWithIds.put(R.id.llNoStore, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.tvAllDevice, 11);
        sViewsWithIds.put(R.id.tvArea, 12);
        sViewsWithIds.put(R.id.tvAreaAirQuality, 13);
        sViewsWithIds.put(R.id.tvAreaAirQualityDesc, 14);
        sViewsWithIds.put(R.id.tvAreaHumidity, 15);
        sViewsWithIds.put(R.id.tvAreaHumidityDesc, 16);
        sViewsWithIds.put(R.id.tvAreaHumiditySuffix, 17);
        sViewsWithIds.put(R.id.tvAreaTemp, 18);
        sViewsWithIds.put(R.id.tvAreaTempSuffix, 19);
        sViewsWithIds.put(R.id.tvCreateStore, 20);
        sViewsWithIds.put(R.id.tvHint, 21);
        sViewsWithIds.put(R.id.tvStoreName, 22);
        sViewsWithIds.put(R.id.warnCount, 23);
    }

    /**
     * All bits set until invalidateAll leaves the one flag; the setters below never change it.
     */
    private long mDirtyFlags = -1L;

    public FragmentStoreMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots: the root plus the twenty-three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private FragmentStoreMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, so changes inside the bound objects are never seen; only
        // calling a setter again updates a view.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (com.belviro.android.hmt.view.BadgeCount) bindings[23]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs last so the root carries this binding before the first pass is queued.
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
            // True from construction until the first pass has run; setting a variable does not
            // make it true again.
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void setHasEnterprise(@Nullable java.lang.Boolean HasEnterprise) {
        // Only stored; no view is touched and no rebind is requested.
        this.mHasEnterprise = HasEnterprise;
    }

    @Override
    public void setHasStore(@Nullable java.lang.Boolean HasStore) {
        // Stored only, like hasEnterprise.
        this.mHasStore = HasStore;
    }

    @Override
    public void setRequsetError(@Nullable java.lang.Boolean RequsetError) {
        // Stored only; no view reflects it here.
        this.mRequsetError = RequsetError;
    }

    @Override
    public void setUserClickLisenter(@Nullable com.belviro.base_library.listener.UserClickLisenter UserClickLisenter) {
        this.mUserClickLisenter = UserClickLisenter;
        // the layout's android:onClick="@{userClickLisenter::onClick}" views
        View.OnClickListener click = UserClickLisenter == null ? null : UserClickLisenter::onClick;
        // The same adapter goes on all five views at once; null clears their click listeners, and
        // each view forwards its clicks to whichever listener was set last.
        for (View v : new View[] {ivBack, ivWarnings, tvStoreName, tvCreateStore, ivAdd}) v.setOnClickListener(click);
    }

    @Override
    public void setStoreInfo(@Nullable com.belviro.android.storemonitor.bean.StoreWithDevicesDto StoreInfo) {
        // The store name is set straight away; a null dto or a dto without a storeVo sets null
        // text, which shows as empty.
        this.mStoreInfo = StoreInfo;
        // the layout's android:text="@{storeInfo.storeVo.storeName}"
        tvStoreName.setText(StoreInfo != null && StoreInfo.getStoreVo() != null ? StoreInfo.getStoreVo().getStoreName() : null);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches by BR id to the matching setter and returns true; the casts throw
        // ClassCastException for a value of the wrong type, and an unknown id returns false so the
        // caller knows it was not handled.
        if (com.example.com.belviro.BR.hasEnterprise == variableId) {
            setHasEnterprise((java.lang.Boolean) variable);
            return true;
        }
        if (com.example.com.belviro.BR.hasStore == variableId) {
            setHasStore((java.lang.Boolean) variable);
            return true;
        }
        if (com.example.com.belviro.BR.requsetError == variableId) {
            setRequsetError((java.lang.Boolean) variable);
            return true;
        }
        if (com.example.com.belviro.BR.userClickLisenter == variableId) {
            setUserClickLisenter((com.belviro.base_library.listener.UserClickLisenter) variable);
            return true;
        }
        if (com.example.com.belviro.BR.storeInfo == variableId) {
            setStoreInfo((com.belviro.android.storemonitor.bean.StoreWithDevicesDto) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The setters already updated their views, so a pass only clears the dirty flag.
            mDirtyFlags = 0;
        }
    }
}
