/*
 * Connects the add-staff layout to its data. Views are collected into a 13-slot array, and setters
 * and observed-property changes mark bits in mDirtyFlags. executeBindings reads those bits to push
 * the three staff texts into mName, mNumber and mValid, and to hand both store image lists, with
 * the upload flag, to VMBindAdapter.loadRvImage for the two RecyclerViews. Three
 * InverseBindingListener fields carry edited text back into the staff object. mDirtyFlags is
 * shared between callers and the binding pass, so every read or write of it holds the lock on
 * this.
 */
package com.belviro.collect_library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belviro.collect_library.BR;

public class HmCActivityAddStaffBindingImpl extends HmCActivityAddStaffBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root RelativeLayout, and it holds one include, the top layout, whose
        // binding lands in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"hm_c_top_layout"},
            new int[] {6},
            new int[] {com.belviro.collect_library.R.layout.hm_c_top_layout});
        // Views that have ids but no bound expressions get slots 7 to 12, so the constructor can
        // still hand them to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.belviro.collect_library.R.id.mRadioGroup, 7);
        sViewsWithIds.put(com.belviro.collect_library.R.id.mMan, 8);
        sViewsWithIds.put(com.belviro.collect_library.R.id.mWoman, 9);
        sViewsWithIds.put(com.belviro.collect_library.R.id.mHealthy, 10);
        sViewsWithIds.put(com.belviro.collect_library.R.id.mOther, 11);
        sViewsWithIds.put(com.belviro.collect_library.R.id.mSubmit, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mNametextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when mName reports a text change and copies the widget's current text into
        // staff.name.
        @Override
        public void onChange() {
            // Inverse of mStaff.name
            //         is mStaff.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(mName);
            // localize variables for thread safety
            // mStaff
            com.belviro.collect_library.comm.entity.HmCStaffInfoVo staff = HmCActivityAddStaffBindingImpl.this.mStaff;
            // mStaff != null
            boolean mStaffJavaLangObjectNull = false;


            // staff is read once into a local, so the null check and the write use the same object
            // even if setStaff runs meanwhile. With no staff, the typed text is dropped.
            mStaffJavaLangObjectNull = (staff) != (null);
            if (mStaffJavaLangObjectNull) {




                // Nothing is rebound here; the text returns to the view only if the staff object
                // itself notifies a name change, which onChangeStaff turns into bit 0x10.
                staff.setName(callbackArg_0);
            }
        }
    };
    private androidx.databinding.InverseBindingListener mNumbertextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern as the name listener, for mNumber and staff.healthCertNo.
        @Override
        public void onChange() {
            // Inverse of mStaff.healthCertNo
            //         is mStaff.setHealthCertNo((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(mNumber);
            // localize variables for thread safety
            // mStaff
            com.belviro.collect_library.comm.entity.HmCStaffInfoVo staff = HmCActivityAddStaffBindingImpl.this.mStaff;
            // mStaff != null
            boolean mStaffJavaLangObjectNull = false;


            mStaffJavaLangObjectNull = (staff) != (null);
            if (mStaffJavaLangObjectNull) {




                staff.setHealthCertNo(callbackArg_0);
            }
        }
    };
    private androidx.databinding.InverseBindingListener mValidtextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern again, for mValid and staff.healthCertDate.
        @Override
        public void onChange() {
            // Inverse of mStaff.healthCertDate
            //         is mStaff.setHealthCertDate((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(mValid);
            // localize variables for thread safety
            // mStaff
            com.belviro.collect_library.comm.entity.HmCStaffInfoVo staff = HmCActivityAddStaffBindingImpl.this.mStaff;
            // mStaff != null
            boolean mStaffJavaLangObjectNull = false;


            mStaffJavaLangObjectNull = (staff) != (null);
            if (mStaffJavaLangObjectNull) {




                staff.setHealthCertDate(callbackArg_0);
            }
        }
    };


    public HmCActivityAddStaffBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills the 13 slots, using sIncludes and
        // sViewsWithIds, before the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private HmCActivityAddStaffBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed slots: 0 for staff, 1 for foodDrugVo and 2 for mTop, the
        // numbers onFieldChange switches on. The array indexes map as 1 mName, 2 and 5 the
        // RecyclerViews, 3 mNumber, 4 mValid and 6 mTop.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.RadioButton) bindings[8]
            , (com.belviro.collect_library.widget.HmCValueInput) bindings[1]
            , (com.belviro.collect_library.widget.HmCValueInput) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (com.belviro.collect_library.databinding.HmCTopLayoutBinding) bindings[6]
            , (com.belviro.collect_library.widget.HmCValueText) bindings[4]
            , (android.widget.RadioButton) bindings[9]
            );
        // Clears the tags that marked bound views for mapBindings.
        this.mHealthyRecyclerView.setTag(null);
        this.mName.setTag(null);
        this.mNumber.setTag(null);
        this.mOtherRecyclerView.setTag(null);
        this.mValid.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind call on the same view can find it.
        setRootTag(root);
        // Sets bit 0x200, so the first pass binds every value and attaches the three text
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not OR-ed, because bit 0x200 is in every mask of
                // executeBindings and other pending bits would add nothing. It also replaces the
                // all-ones starting value.
                mDirtyFlags = 0x200L;
        }
        // The nested binding is invalidated too; its values are applied by the
        // executeBindingsOn(mTop) call that ends each pass.
        mTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by BR id. An unknown id changes nothing and returns false, so the caller can
        // tell it was not accepted.
        boolean variableSet = true;
        if (BR.staff == variableId) {
            setStaff((com.belviro.collect_library.comm.entity.HmCStaffInfoVo) variable);
        }
        else if (BR.foodDrugVo == variableId) {
            setFoodDrugVo((com.belviro.collect_library.comm.entity.HmCCollectCommStore) variable);
        }
        else if (BR.isUploading == variableId) {
            setIsUploading((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStaff(@Nullable com.belviro.collect_library.comm.entity.HmCStaffInfoVo Staff) {
        // Registers the new staff in observed slot 0 in place of the previous object, so its
        // property notifications reach onFieldChange.
        updateRegistration(0, Staff);
        this.mStaff = Staff;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.staff);
        super.requestRebind();
    }
    public void setFoodDrugVo(@Nullable com.belviro.collect_library.comm.entity.HmCCollectCommStore FoodDrugVo) {
        updateRegistration(1, FoodDrugVo);
        this.mFoodDrugVo = FoodDrugVo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.foodDrugVo);
        super.requestRebind();
    }
    /**
     * Unlike staff and foodDrugVo, this value is not observed, so it changes only through this
     * setter. Bit 0x8 is in masks 0x38a, 0x28a and 0x30a, so a new value reloads both
     * RecyclerViews and leaves the three texts alone.
     */
    public void setIsUploading(@Nullable java.lang.Boolean IsUploading) {
        this.mIsUploading = IsUploading;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isUploading);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mTop.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration. A true result tells the base class that
        // a rebind is needed; false means the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeStaff((com.belviro.collect_library.comm.entity.HmCStaffInfoVo) object, fieldId);
            case 1 :
                return onChangeFoodDrugVo((com.belviro.collect_library.comm.entity.HmCCollectCommStore) object, fieldId);
            case 2 :
                return onChangeMTop((com.belviro.collect_library.databinding.HmCTopLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStaff(com.belviro.collect_library.comm.entity.HmCStaffInfoVo Staff, int fieldId) {
        // BR._all means the whole object changed, and it marks the same bit as setStaff. Each
        // named property gets its own bit so that only its widget is refreshed, and any other
        // property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                return true;
            }
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                return true;
            }
        }
        else if (fieldId == BR.healthCertNo) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                return true;
            }
        }
        else if (fieldId == BR.healthCertDate) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFoodDrugVo(com.belviro.collect_library.comm.entity.HmCCollectCommStore FoodDrugVo, int fieldId) {
        // A change to the whole store uses bit 0x2, and the two image lists use 0x80 and 0x100.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                return true;
            }
        }
        else if (fieldId == BR.storeImageList) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
                return true;
            }
        }
        else if (fieldId == BR.businessLicenseList) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeMTop(com.belviro.collect_library.databinding.HmCTopLayoutBinding MTop, int fieldId) {
        // No mask in executeBindings tests bit 0x4, so a change of mTop only causes a pass whose
        // effect is the closing executeBindingsOn(mTop).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a setter running during the pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String staffHealthCertNo = null;
        com.belviro.collect_library.comm.entity.HmCStaffInfoVo staff = mStaff;
        java.util.List<com.belviro.collect_library.comm.entity.HmCAdImageVo> foodDrugVoStoreImageList = null;
        java.lang.String staffName = null;
        boolean isUploadingJavaLangBooleanFalse = false;
        com.belviro.collect_library.comm.entity.HmCCollectCommStore foodDrugVo = mFoodDrugVo;
        java.util.List<com.belviro.collect_library.comm.entity.HmCAdImageVo> foodDrugVoBusinessLicenseList = null;
        java.lang.Boolean isUploading = mIsUploading;
        java.lang.String staffHealthCertDate = null;

        // 0x221 combines 0x200 (full rebind), 0x20 (healthCertNo) and 0x1 (staff replaced). For
        // example, setStaff gives 0x1, 0x1 & 0x221 is nonzero, and the number is reread; a name
        // change, 0x10, skips this block.
        if ((dirtyFlags & 0x221L) != 0) {

                if (staff != null) {
                    // read staff.healthCertNo
                    staffHealthCertNo = staff.getHealthCertNo();
                }
        }
        if ((dirtyFlags & 0x211L) != 0) {

                if (staff != null) {
                    // read staff.name
                    staffName = staff.getName();
                }
        }
        if ((dirtyFlags & 0x241L) != 0) {

                if (staff != null) {
                    // read staff.healthCertDate
                    staffHealthCertDate = staff.getHealthCertDate();
                }
        }
        // 0x38a covers the upload flag 0x8 plus either list path, because both loadRvImage calls
        // take the flag; safeUnbox turns a null isUploading into false.
        if ((dirtyFlags & 0x38aL) != 0) {



                    // read isUploading.booleanValue()
                    isUploadingJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(isUploading);
        }
        // 0x28a is 0x200, 0x80, 0x8 and 0x2. With no foodDrugVo the list stays null, and null is
        // what gets passed on.
        if ((dirtyFlags & 0x28aL) != 0) {

                if (foodDrugVo != null) {
                    // read foodDrugVo.storeImageList
                    foodDrugVoStoreImageList = foodDrugVo.getStoreImageList();
                }
        }
        // The same set as above, with 0x100 in place of 0x80.
        if ((dirtyFlags & 0x30aL) != 0) {

                if (foodDrugVo != null) {
                    // read foodDrugVo.businessLicenseList
                    foodDrugVoBusinessLicenseList = foodDrugVo.getBusinessLicenseList();
                }
        }

        if ((dirtyFlags & 0x28aL) != 0) {

            com.belviro.collect_library.utils.VMBindAdapter.loadRvImage(this.mHealthyRecyclerView, isUploadingJavaLangBooleanFalse, foodDrugVoStoreImageList);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            // A null staff yields null text, which is passed to the widget as is.
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mName, staffName);
        }
        // Listeners are attached only on a pass that includes bit 0x200, such as the first one
        // after construction, not on each value change.
        if ((dirtyFlags & 0x200L) != 0) {

            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mName, mNametextAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mNumber, mNumbertextAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mValid, mValidtextAttrChanged);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mNumber, staffHealthCertNo);
        }
        if ((dirtyFlags & 0x30aL) != 0) {

            com.belviro.collect_library.utils.VMBindAdapter.loadRvImage(this.mOtherRecyclerView, isUploadingJavaLangBooleanFalse, foodDrugVoBusinessLicenseList);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mValid, staffHealthCertDate);
        }
        // Runs last on every pass, whatever bits were set, so the nested binding's pending values
        // are applied in this pass too.
        executeBindingsOn(mTop);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): staff
        flag 1 (0x2L): foodDrugVo
        flag 2 (0x4L): top
        flag 3 (0x8L): isUploading
        flag 4 (0x10L): staff.name
        flag 5 (0x20L): staff.healthCertNo
        flag 6 (0x40L): staff.healthCertDate
        flag 7 (0x80L): foodDrugVo.storeImageList
        flag 8 (0x100L): foodDrugVo.businessLicenseList
        flag 9 (0x200L): null
    flag mapping end*/
}
