/*
 * Binds a header layout to two nullable Boolean flags (showWifi, specDevice) and two observable
 * entities (commonParam, collectRequestParam). Setters and property-change callbacks set bits in
 * mDirtyFlags under the object lock and ask for a rebind. executeBindings takes a snapshot of
 * those bits and clears them, reads only the values whose bits are set, and then pushes them to
 * the views. The entities are registered as local fields 0 and 1, so their property changes arrive
 * through onFieldChange. The detail address is two-way: edits in detailAddressValue are written
 * back into commonParam through an inverse listener.
 */
package com.belviro.collect_library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.belviro.collect_library.BR;
import com.belviro.collect_library.R;
import com.belviro.collect_library.widget.HmCValueText;

/**
 * Concrete binding for the header layout. It owns the dirty-bit state and pushes values into the
 * view references that the base class holds.
 */
public class HmCCollectHeaderBindingImpl extends HmCCollectHeaderBinding  {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The id-only views take slots 8 to 13. Slots 0 to 7 hold the root and the views that have
        // binding expressions, so mapBindings fills 14 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.collectTypeOption, 8);
        sViewsWithIds.put(R.id.tvCheckConnected, 9);
        sViewsWithIds.put(R.id.economicObjectOption, 10);
        sViewsWithIds.put(R.id.locationOption, 11);
        sViewsWithIds.put(R.id.tvReLocate, 12);
        sViewsWithIds.put(R.id.detailAddressOption, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener detailAddressValuetextAttrChanged = new InverseBindingListener() {
        // Reads the widget's current text and stores it as commonParam's detail address. If
        // commonParam is null, the edit is dropped and nothing is written.
        @Override
        public void onChange() {
            // Inverse of commonParam.detailAddress
            //         is commonParam.setDetailAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = HmCValueText.getValueText(detailAddressValue);
            com.belviro.collect_library.comm.entity.CommonParam commonParam = mCommonParam;
            boolean commonParamJavaLangObjectNull = false;
            // commonParam != null
            commonParamJavaLangObjectNull = (commonParam) != (null);
            if (commonParamJavaLangObjectNull) {
                commonParam.setDetailAddress(callbackArg_0);
            }
        }
    };

    public HmCCollectHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 must equal the highest slot index plus one (13 + 1), or the casts in the private
        // constructor go out of bounds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private HmCCollectHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching updateRegistration indices 0 and
        // 1. The views are passed in the base-class parameter order, not in slot order, so slot
        // numbers jump around.
        super(bindingComponent, root, 2
            , (com.belviro.collect_library.widget.HmCOptionView) bindings[8]
            , (com.belviro.collect_library.widget.HmCValueText) bindings[1]
            , (com.belviro.collect_library.widget.HmCOptionView) bindings[13]
            , (com.belviro.collect_library.widget.HmCValueInput) bindings[7]
            , (com.belviro.collect_library.widget.HmCOptionView) bindings[10]
            , (com.belviro.collect_library.widget.HmCValueText) bindings[3]
            , (com.belviro.collect_library.widget.HmCOptionView) bindings[11]
            , (com.belviro.collect_library.widget.HmCValueText) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the binding tags that layout inflation left on the bound views.
        this.collectTypeValue.setTag(null);
        this.detailAddressValue.setTag(null);
        this.economicObjectValue.setTag(null);
        this.locationValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvConnectedEco.setTag(null);
        this.tvEconomicObjectOption.setTag(null);
        this.tvLocationOption.setTag(null);
        // Links the root view to this binding so later lookups on the same view tree can find it.
        setRootTag(root);
        // Sets only the full-invalidation bit, so the first executeBindings passes every mask
        // check and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough, because 0x400 is part of every mask tested
                // in executeBindings and so already forces every branch.
                mDirtyFlags = 0x400L;
        }
        // Schedules executeBindings instead of running it now, so several setter calls are folded
        // into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means some view still shows a stale value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a variable id from BR to its typed setter. An unknown id returns false. A
        // value of the wrong type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.showWifi == variableId) {
            setShowWifi((Boolean) variable);
        }
        else if (BR.specDevice == variableId) {
            setSpecDevice((Boolean) variable);
        }
        else if (BR.commonParam == variableId) {
            setCommonParam((com.belviro.collect_library.comm.entity.CommonParam) variable);
        }
        else if (BR.collectRequestParam == variableId) {
            setCollectRequestParam((com.belviro.collect_library.comm.entity.CollectRequestParam) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowWifi(@Nullable Boolean ShowWifi) {
        // Each setter stores the value, ORs in its own bit, notifies observers of the binding
        // itself, and then requests a rebind.
        this.mShowWifi = ShowWifi;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showWifi);
        super.requestRebind();
    }
    @Override
    public void setSpecDevice(@Nullable Boolean SpecDevice) {
        this.mSpecDevice = SpecDevice;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.specDevice);
        super.requestRebind();
    }
    @Override
    public void setCommonParam(@Nullable com.belviro.collect_library.comm.entity.CommonParam CommonParam) {
        // Moves the property-change listener to the new object under local field 0, so field
        // changes from it reach onChangeCommonParam. The order matters: registration happens
        // before the field is assigned.
        updateRegistration(0, CommonParam);
        this.mCommonParam = CommonParam;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.commonParam);
        super.requestRebind();
    }
    @Override
    public void setCollectRequestParam(@Nullable com.belviro.collect_library.comm.entity.CollectRequestParam CollectRequestParam) {
        // Same pattern as setCommonParam, under local field 1.
        updateRegistration(1, CollectRequestParam);
        this.mCollectRequestParam = CollectRequestParam;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.collectRequestParam);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration. Any other id is ignored and
        // causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCommonParam((com.belviro.collect_library.comm.entity.CommonParam) object, fieldId);
            case 1 :
                return onChangeCollectRequestParam((com.belviro.collect_library.comm.entity.CollectRequestParam) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCommonParam(com.belviro.collect_library.comm.entity.CommonParam CommonParam, int fieldId) {
        // BR._all sets the object bit 0x1, which is contained in all three commonParam masks
        // (0x411, 0x421 and 0x441), so every commonParam-based view is refreshed. Returning true
        // makes the base class request a rebind. An unrelated property returns false and causes no
        // work.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.enterpriseName) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.addressCut) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.detailAddress) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Mirrors onChangeCommonParam. Bit 0x2 is contained in masks 0x482, 0x502 and 0x702, so
     * BR._all refreshes clickability, the type text and the connected hint.
     */
    private boolean onChangeCollectRequestParam(com.belviro.collect_library.comm.entity.CollectRequestParam CollectRequestParam, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.canChange) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.typeName) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.collectedCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the snapshot and clearing under the same lock means a change that arrives
            // while views are being updated sets a fresh bit for the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String collectRequestParamTypeNameJavaLangStringCollectRequestParamCollectedCount = null;
        java.lang.Boolean showWifi = mShowWifi;
        java.lang.String economicObjectOption = null;
        float mboundView0DimenDimen50Mboundview0Dimen80 = 0f;
        java.lang.String commonParamEnterpriseName = null;
        java.lang.Boolean specDevice = mSpecDevice;
        com.belviro.collect_library.comm.entity.CommonParam commonParam = mCommonParam;
        java.lang.String commonParamAddressCut = null;
        java.lang.String commonParamDetailAddress = null;
        com.belviro.collect_library.comm.entity.CollectRequestParam collectRequestParam = mCollectRequestParam;
        java.lang.String locationOption = null;
        java.lang.String collectRequestParamTypeName = null;
        boolean collectRequestParamCanChange = false;
        int collectRequestParamCollectedCount = 0;

        // 0x404 is showWifi (0x4) or a full invalidation (0x400). safeUnbox turns a null Boolean
        // into false, so a null or false showWifi gives top padding dimen50, and true gives
        // dimen80.
        if ((dirtyFlags & 0x404L) != 0) {
            boolean safeUnboxShowWifi = ViewDataBinding.safeUnbox(showWifi);
            if ((dirtyFlags & 0x404L) != 0) {
                if(safeUnboxShowWifi) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // read safeUnbox(showWifi) ? @dimen/dimen80 : @dimen/dimen50
            mboundView0DimenDimen50Mboundview0Dimen80 = safeUnboxShowWifi ? mboundView0.getResources().getDimension(R.dimen.dimen80) : mboundView0.getResources().getDimension(R.dimen.dimen50);
        }
        // 0x408 is specDevice or a full invalidation. True selects the user-name and
        // equipment-location labels. A null or false value selects the enterprise-subject and
        // acquisition-location labels.
        if ((dirtyFlags & 0x408L) != 0) {
            boolean safeUnboxSpecDevice = ViewDataBinding.safeUnbox(specDevice);
            if ((dirtyFlags & 0x408L) != 0) {
                if(safeUnboxSpecDevice) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                }
            }
            // read safeUnbox(specDevice) ? @string/hm_c_name_of_user : @string/hm_c_enterprise_subject
            economicObjectOption = safeUnboxSpecDevice ? tvEconomicObjectOption.getResources().getString(R.string.hm_c_name_of_user) : tvEconomicObjectOption.getResources().getString(R.string.hm_c_enterprise_subject);
            // read safeUnbox(specDevice) ? @string/hm_c_location_of_equipment : @string/hm_c_acquisition_location
            locationOption = tvLocationOption.getResources().getString(safeUnboxSpecDevice ? R.string.hm_c_location_of_equipment : R.string.hm_c_acquisition_location);
        }
        // 0x702 covers the whole entity, typeName, collectedCount or a full invalidation. Both
        // values are read together because the hint format uses both. With a null
        // collectRequestParam the hint is formatted with a null name and a count of 0.
        if ((dirtyFlags & 0x702L) != 0) {


                if (collectRequestParam != null) {
                    // read collectRequestParam.typeName
                    collectRequestParamTypeName = collectRequestParam.getTypeName();
                    // read collectRequestParam.collectedCount
                    collectRequestParamCollectedCount = collectRequestParam.getCollectedCount();
                }


                // read @string/hm_c_connected_hint
                collectRequestParamTypeNameJavaLangStringCollectRequestParamCollectedCount = tvConnectedEco.getResources().getString(R.string.hm_c_connected_hint, collectRequestParamTypeName, collectRequestParamCollectedCount);
        }
        // 0x471 is the commonParam object, any of its three fields, or a full invalidation. Each
        // inner block reads only its own property. For example, an enterpriseName change sets only
        // 0x10, which matches 0x411 but not 0x421 or 0x441, so only getEnterpriseName is called.
        if ((dirtyFlags & 0x471L) != 0) {


                if ((dirtyFlags & 0x411L) != 0) {
                        if (commonParam != null) {
                            // read commonParam.enterpriseName
                            commonParamEnterpriseName = commonParam.getEnterpriseName();
                        }
                }


                if ((dirtyFlags & 0x421L) != 0) {
                        if (commonParam != null) {
                            // read commonParam.addressCut
                            commonParamAddressCut = commonParam.getAddressCut();
                        }
                }


                if ((dirtyFlags & 0x441L) != 0) {
                        if (commonParam != null) {
                            // read commonParam.detailAddress
                            commonParamDetailAddress = commonParam.getDetailAddress();
                        }
                }
        }
        // 0x482 is collectRequestParam, its canChange field (0x80) or a full invalidation.
        if ((dirtyFlags & 0x482L) != 0) {


                if ((dirtyFlags & 0x482L) != 0) {
                        if (collectRequestParam != null) {
                            // read collectRequestParam.canChange
                            collectRequestParamCanChange = collectRequestParam.getCanChange();
                        }
                }
        }

        if ((dirtyFlags & 0x482L) != 0) {
            // With a null collectRequestParam, canChange stays false and the collect-type value is
            // not clickable.
            this.collectTypeValue.setClickable(collectRequestParamCanChange);
        }
        if ((dirtyFlags & 0x502L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.collectTypeValue, collectRequestParamTypeName);
        }
        if ((dirtyFlags & 0x441L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.detailAddressValue, commonParamDetailAddress);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // The listener instance never changes, so it is attached only on a full invalidation
            // and not on every rebind.
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.detailAddressValue, detailAddressValuetextAttrChanged);
        }
        if ((dirtyFlags & 0x411L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.economicObjectValue, commonParamEnterpriseName);
        }
        if ((dirtyFlags & 0x421L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.locationValue, commonParamAddressCut);
        }
        if ((dirtyFlags & 0x404L) != 0) {
            // getDimension returned the size in pixels, so the padding is applied in pixels.
            ViewBindingAdapter.setPaddingTop(this.mboundView0, mboundView0DimenDimen50Mboundview0Dimen80);
        }
        if ((dirtyFlags & 0x702L) != 0) {
            TextViewBindingAdapter.setText(this.tvConnectedEco, collectRequestParamTypeNameJavaLangStringCollectRequestParamCollectedCount);
        }
        if ((dirtyFlags & 0x408L) != 0) {
            TextViewBindingAdapter.setText(this.tvEconomicObjectOption, economicObjectOption);
            TextViewBindingAdapter.setText(this.tvLocationOption, locationOption);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: commonParam
        0x2L: collectRequestParam
        0x4L: showWifi
        0x8L: specDevice
        0x10L: commonParam.enterpriseName
        0x20L: commonParam.addressCut
        0x40L: commonParam.detailAddress
        0x80L: collectRequestParam.canChange
        0x100L: collectRequestParam.typeName
        0x200L: collectRequestParam.collectedCount
        0x400L: all (invalidateAll)
        0x800L, 0x8000L: !safeUnbox(specDevice)
        0x1000L, 0x10000L: safeUnbox(specDevice)
        0x2000L: !safeUnbox(showWifi)
        0x4000L: safeUnbox(showWifi)
    flag mapping end*/
}
