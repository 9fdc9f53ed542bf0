/*
 * Binds one HmCCollectCommStore record, an upload flag and a click listener to the views of the
 * foods-and-drugs layout. Each setter or observed property change ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then snapshots and clears those bits, re-reads only the
 * properties whose bits are set, and pushes the values into text views, recycler lists, visibility
 * and enabled state. Only the record is registered for change notifications, in slot 0, so its
 * property changes arrive through onChangeFoodDrugVo; the flag and the listener change only
 * through their setters. Text typed into the store-name view flows back into the record through an
 * inverse listener.
 */
package com.belviro.collect_library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belviro.collect_library.BR;
import com.belviro.collect_library.R;

@SuppressWarnings("ALL")
public class HmCCollectFoodsDrugsBindingImpl extends HmCCollectFoodsDrugsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by resource id; 10 and 11 are their slots in
        // the array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_base, 10);
        sViewsWithIds.put(R.id.tv_f_title, 11);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView8;
    // variables
    private OnClickListenerImpl userClickLisenterListener;

    public HmCCollectFoodsDrugsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 12-slot array, one entry per bound or id-mapped view, using the
        // indexes the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private HmCCollectFoodsDrugsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the record registered in
        // setFoodDrugVo.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (com.belviro.collect_library.widget.HmCValueText) bindings[7]
            , (com.belviro.collect_library.widget.HmCValueText) bindings[6]
            , (com.belviro.collect_library.widget.HmCValueText) bindings[1]
            , (com.belviro.collect_library.widget.HmCValueText) bindings[4]
            );
        // mboundView8 has no public field, but its visibility is bound to whether the employee
        // list is empty.
        this.mboundView8 = (android.widget.TextView) bindings[8];
        // Clears the tag on each view taken from slots 0 to 9; llBase and tvFTitle were mapped by
        // id and keep their tags.
        this.mboundView8.setTag(null);
        this.nestedSV.setTag(null);
        this.rvImages.setTag(null);
        this.rvLicence.setTag(null);
        this.rvTags.setTag(null);
        this.tvComplete.setTag(null);
        this.vAddMember.setTag(null);
        this.vDate.setTag(null);
        this.vStoreName.setTag(null);
        this.vTags.setTag(null);
        // Links the root view to this binding, then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x400 means rebind everything. The input bits are 0x1 for a new record, 0x2 for the
     * upload flag and 0x4 for the listener; 0x8 through 0x200 cover the record's name,
     * storeImageList, labelList, businessLicenseList, businessLicenseDate, employeeDtos and
     * enableSubmit, in that order. Assigning 0x400 alone replaces any pending bits, which is
     * enough because every mask in executeBindings contains 0x400.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is still waiting for executeBindings, including the bits set
            // before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.foodDrugVo == variableId) {
            setFoodDrugVo((com.belviro.collect_library.comm.entity.HmCCollectCommStore) variable);
        }
        else if (BR.isUploading == variableId) {
            setIsUploading((java.lang.Boolean) variable);
        }
        else if (BR.userClickLisenter == variableId) {
            setUserClickLisenter((com.belviro.base_library.listener.UserClickLisenter) variable);
        }
        else {
            // Unknown ids return false, so a caller setting variables by id can tell that this
            // layout does not declare the variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFoodDrugVo(@Nullable com.belviro.collect_library.comm.entity.HmCCollectCommStore FoodDrugVo) {
        // Moves the observation in slot 0 to the new record, so that record's property
        // notifications reach onFieldChange.
        updateRegistration(0, FoodDrugVo);
        this.mFoodDrugVo = FoodDrugVo;
        synchronized(this) {
            // Bit 0x1 alone refreshes every view that depends on the record, because each of those
            // masks contains 0x1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.foodDrugVo);
        super.requestRebind();
    }
    @Override
    public void setIsUploading(@Nullable java.lang.Boolean IsUploading) {
        // Not observed, so the value changes only through this setter. Example:
        // setIsUploading(true) sets 0x2, which matches only the masks 0x413, 0x443 and 0x453, so
        // both image lists are reloaded with true and nothing else is rebound.
        this.mIsUploading = IsUploading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isUploading);
        super.requestRebind();
    }
    @Override
    public void setUserClickLisenter(@Nullable com.belviro.base_library.listener.UserClickLisenter UserClickLisenter) {
        // 0x4 lies outside the outer mask 0x7fb, so a listener change skips every record read and
        // only reattaches click handlers under mask 0x404.
        this.mUserClickLisenter = UserClickLisenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.userClickLisenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other slot returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFoodDrugVo((com.belviro.collect_library.comm.entity.HmCCollectCommStore) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFoodDrugVo(com.belviro.collect_library.comm.entity.HmCCollectCommStore FoodDrugVo, int fieldId) {
        // BR._all is treated like replacing the record and refreshes every dependent view;
        // returning true from any branch makes the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.storeImageList) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.labelList) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.businessLicenseList) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.businessLicenseDate) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.employeeDtos) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.enableSubmit) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Properties the layout does not use are ignored and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a change that arrives while views are updating
        // sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxFoodDrugVoNameFoodDrugVo = null;
        java.lang.String foodDrugVoBusinessLicenseDate = null;
        java.util.List<com.belviro.collect_library.comm.entity.HmCAdImageVo> foodDrugVoStoreImageList = null;
        java.util.List<com.belviro.collect_library.comm.entity.HmCAdImageVo> foodDrugVoBusinessLicenseList = null;
        boolean foodDrugVoEnableSubmit = false;
        // Each input is copied once into a local, so the whole pass works on one record, flag and
        // listener.
        com.belviro.collect_library.comm.entity.HmCCollectCommStore FoodDrugVo = mFoodDrugVo;
        java.util.List<com.belviro.collect_library.comm.entity.HmCStoreTagItemVo> foodDrugVoLabelListSubLabels = null;
        int foodDrugVoEmployeeDtosEmptyViewVISIBLEViewGONE = 0;
        boolean foodDrugVoEmployeeDtosEmpty = false;
        java.lang.Boolean isUploading = mIsUploading;
        android.view.View.OnClickListener userClickLisenterClickListener = null;
        boolean foodDrugVoLabelListSubLabelsEmpty = false;
        com.belviro.base_library.listener.UserClickLisenter userClickLisenter = mUserClickLisenter;
        com.belviro.collect_library.comm.entity.HmCStoreTagAllVo foodDrugVoLabelList = null;
        int foodDrugVoLabelListSubLabelsEmptyViewRvTagsVISIBLEViewGONEViewRvTagsGONE = 0;
        int foodDrugVoLabelListSubLabelsEmptyViewVISIBLEViewGONE = 0;
        boolean isUploadingBoolean = false;
        java.util.List<com.belviro.collect_library.comm.entity.HmCStaffInfoVo> foodDrugVoEmployeeDtos = null;

        // 0x7fb covers every bit except 0x4, so this block of record reads is skipped when only
        // the listener changed.
        if ((dirtyFlags & 0x7fbL) != 0) {


                if ((dirtyFlags & 0x409L) != 0) {

                        // With a null record, every value keeps its default: null strings and
                        // lists, and false flags.
                        if (FoodDrugVo != null) {
                            // read FoodDrugVo.name
                            androidxDatabindingViewDataBindingSafeUnboxFoodDrugVoNameFoodDrugVo = FoodDrugVo.getName();
                        }
                }
                if ((dirtyFlags & 0x481L) != 0) {

                        if (FoodDrugVo != null) {
                            // read FoodDrugVo.businessLicenseDate
                            foodDrugVoBusinessLicenseDate = FoodDrugVo.getBusinessLicenseDate();
                        }
                }
                if ((dirtyFlags & 0x413L) != 0) {

                        if (FoodDrugVo != null) {
                            // read FoodDrugVo.storeImageList
                            foodDrugVoStoreImageList = FoodDrugVo.getStoreImageList();
                        }
                }
                if ((dirtyFlags & 0x443L) != 0) {

                        if (FoodDrugVo != null) {
                            // read FoodDrugVo.businessLicenseList
                            foodDrugVoBusinessLicenseList = FoodDrugVo.getBusinessLicenseList();
                        }
                }
                if ((dirtyFlags & 0x601L) != 0) {

                        if (FoodDrugVo != null) {
                            // read FoodDrugVo.enableSubmit
                            foodDrugVoEnableSubmit = FoodDrugVo.getEnableSubmit();
                        }
                }
                // A null record or a null list counts as not empty, which hides mboundView8; only
                // a non-null, empty employee list shows it.
                if ((dirtyFlags & 0x501L) != 0) {

                        if (FoodDrugVo != null) {
                            // read FoodDrugVo.employeeDtos
                            foodDrugVoEmployeeDtos = FoodDrugVo.getEmployeeDtos();
                        }


                        // read FoodDrugVo.employeeDtos.empty
                        foodDrugVoEmployeeDtosEmpty = foodDrugVoEmployeeDtos != null ? foodDrugVoEmployeeDtos.isEmpty() : false;
                    if((dirtyFlags & 0x501L) != 0) {
                        if(foodDrugVoEmployeeDtosEmpty) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                        // read FoodDrugVo.employeeDtos.empty ? View.VISIBLE : View.GONE
                        foodDrugVoEmployeeDtosEmptyViewVISIBLEViewGONE = ((foodDrugVoEmployeeDtosEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Empty sub-labels hide rvTags and show vTags. A null record, labelList or
                // sub-label list counts as not empty, so rvTags stays visible and vTags stays
                // hidden.
                if ((dirtyFlags & 0x421L) != 0) {

                        if (FoodDrugVo != null) {
                            // read FoodDrugVo.labelList
                            foodDrugVoLabelList = FoodDrugVo.getLabelList();
                        }


                        if (foodDrugVoLabelList != null) {
                            // read FoodDrugVo.labelList.subLabels
                            foodDrugVoLabelListSubLabels = foodDrugVoLabelList.getSubLabels();
                        }


                        // read FoodDrugVo.labelList.subLabels.empty
                        foodDrugVoLabelListSubLabelsEmpty = foodDrugVoLabelListSubLabels != null ? foodDrugVoLabelListSubLabels.isEmpty() : false;
                    if((dirtyFlags & 0x421L) != 0) {
                        if(foodDrugVoLabelListSubLabelsEmpty) {
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x8000L;
                        }
                    }


                        // read FoodDrugVo.labelList.subLabels.empty ? View.GONE : View.VISIBLE
                        foodDrugVoLabelListSubLabelsEmptyViewRvTagsVISIBLEViewGONEViewRvTagsGONE = ((foodDrugVoLabelListSubLabelsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read FoodDrugVo.labelList.subLabels.empty ? View.VISIBLE : View.GONE
                        foodDrugVoLabelListSubLabelsEmptyViewVISIBLEViewGONE = ((foodDrugVoLabelListSubLabelsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Unboxed only when an image list is about to be reloaded; safeUnbox turns a null flag
        // into false.
        if ((dirtyFlags & 0x453L) != 0) {

                // read safeUnbox(isUploading)
                isUploadingBoolean = ViewDataBinding.safeUnbox(isUploading);
        }
        if ((dirtyFlags & 0x404L) != 0) {

                // With no listener the local stays null, so the five views below are given a null
                // click listener.
                if (userClickLisenter != null) {
                    // the click handler is cached and reused across rebinds
                    if (this.userClickLisenterListener == null) {
                        // One OnClickListenerImpl is created on first need and then kept; later
                        // passes only swap the delegate it forwards to.
                        this.userClickLisenterListener = new OnClickListenerImpl();
                    }
                    userClickLisenterClickListener = this.userClickLisenterListener.setValue(userClickLisenter);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x409L) != 0) {

            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.vStoreName, androidxDatabindingViewDataBindingSafeUnboxFoodDrugVoNameFoodDrugVo);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.vDate, foodDrugVoBusinessLicenseDate);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            this.mboundView8.setVisibility(foodDrugVoEmployeeDtosEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            // loadLabels receives the sub-label list, which may be null, before the visibility of
            // rvTags and vTags is set.
            com.belviro.collect_library.utils.VMBindAdapter.loadLabels(this.rvTags, foodDrugVoLabelListSubLabels);
            this.rvTags.setVisibility(foodDrugVoLabelListSubLabelsEmptyViewRvTagsVISIBLEViewGONEViewRvTagsGONE);
            this.vTags.setVisibility(foodDrugVoLabelListSubLabelsEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x443L) != 0) {

            // Both image lists are reloaded whenever the upload flag changes, because the flag is
            // passed in with each list.
            com.belviro.collect_library.utils.VMBindAdapter.loadRvImage(this.rvLicence, isUploadingBoolean, foodDrugVoBusinessLicenseList);
        }
        if ((dirtyFlags & 0x413L) != 0) {

            com.belviro.collect_library.utils.VMBindAdapter.loadRvImage(this.rvImages, isUploadingBoolean, foodDrugVoStoreImageList);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // With no record, enableSubmit stays false, so tvComplete is disabled.
            this.tvComplete.setEnabled(foodDrugVoEnableSubmit);
        }
        if ((dirtyFlags & 0x400L) != 0) {

            // The inverse listener is attached only on a full pass (0x400), which the constructor
            // starts through invalidateAll.
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.vStoreName, vStoreNametextAttrChanged);
        }
        if ((dirtyFlags & 0x404L) != 0) {

            // One handler serves all five views, so the delegate must tell them apart by the View
            // passed to onClick.
            this.tvComplete.setOnClickListener(userClickLisenterClickListener);
            this.vAddMember.setOnClickListener(userClickLisenterClickListener);
            this.vDate.setOnClickListener(userClickLisenterClickListener);
            this.vStoreName.setOnClickListener(userClickLisenterClickListener);
            this.vTags.setOnClickListener(userClickLisenterClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.belviro.base_library.listener.UserClickLisenter value;
        /**
         * Returns null for a null value, so the caller receives either a usable handler or null to
         * install.
         */
        public OnClickListenerImpl setValue(com.belviro.base_library.listener.UserClickLisenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view. executeBindings only calls setValue with a non-null
            // listener, so value is set whenever this handler is installed.
            this.value.onClick(arg0);
        }
    }
    /**
     * Runs when vStoreName reports an edit: it reads the current text with getValueText and writes
     * it into the bound record, skipping the write when no record is set.
     */
    private androidx.databinding.InverseBindingListener vStoreNametextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of FoodDrugVo.name
            //         is FoodDrugVo.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(vStoreName);
            // FoodDrugVo != null
            boolean foodDrugVoJavaLangObjectNull = false;
            // FoodDrugVo
            com.belviro.collect_library.comm.entity.HmCCollectCommStore FoodDrugVo = mFoodDrugVo;



            foodDrugVoJavaLangObjectNull = (FoodDrugVo) != (null);
            if (foodDrugVoJavaLangObjectNull) {




                FoodDrugVo.setName(callbackArg_0);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
