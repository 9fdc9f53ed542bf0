/*
 * Binds one HmCCollectAdOutdoor entity, two Boolean flags and a UserClickLisenter to an outdoor-ad
 * form, and copies the user's edits back into the entity. Each setter and each entity property
 * callback ORs a bit into mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits under the lock, reads only the getters whose bits are set, and pushes the values into
 * the views. Seven inverse listeners read edited text and call the matching entity setter whenever
 * an entity is bound. Only passes started by invalidateAll carry bit 0x40000, and those are the
 * passes that attach the inverse listeners.
 */
package com.belviro.collect_library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belviro.base_library.listener.UserClickLisenter;
import com.belviro.collect_library.BR;
import com.belviro.collect_library.R;

public class HmCCollectAdOutdoorBindingImpl extends HmCCollectAdOutdoorBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists the views found by id rather than by binding tag, each with its slot in the array
        // that mapBindings fills. The constructor reads slots 15 to 22 by these same numbers, so
        // changing a slot here means changing the matching cast there. sIncludes is null because
        // the layout includes no other layouts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_base, 15);
        sViewsWithIds.put(R.id.tv_f_title, 16);
        sViewsWithIds.put(R.id.v_ad_title_key, 17);
        sViewsWithIds.put(R.id.k_company_bidder, 18);
        sViewsWithIds.put(R.id.k_company_owner, 19);
        sViewsWithIds.put(R.id.rg_report_error, 20);
        sViewsWithIds.put(R.id.rb_report_error_yes, 21);
        sViewsWithIds.put(R.id.rb_report_error_no, 22);
    }
    // views
    @NonNull
    private final com.belviro.collect_library.widget.HmCValueInput mboundView11;
    /**
     * mboundView12 is the option view in slot 12, whose visibility follows isShowError. It and the
     * inputs in slots 11, 6 and 9 are held only by this class, not by the parent binding, because
     * they are bound here.
     */
    @NonNull
    private final com.belviro.collect_library.widget.HmCOptionView mboundView12;
    @NonNull
    private final com.belviro.collect_library.widget.HmCValueInput mboundView6;
    @NonNull
    private final com.belviro.collect_library.widget.HmCValueInput mboundView9;
    // listeners
    private OnClickListenerImpl mUserClickLisenterOnClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etErrorDescandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the error-description EditText changes, through the text watcher attached in
        // executeBindings, and stores the current text as the entity's unNormalReason.
        @Override
        public void onChange() {
            // Inverse of adOutdoor.unNormalReason
            //         is adOutdoor.setUnNormalReason((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etErrorDesc);
            // localize variables for thread safety
            // adOutdoor != null
            boolean adOutdoorJavaLangObjectNull = false;
            // adOutdoor
            com.belviro.collect_library.comm.entity.HmCCollectAdOutdoor adOutdoor = mAdOutdoor;



            // mAdOutdoor was copied to a local first, so a concurrent setAdOutdoor cannot null it
            // between this check and the setter call. With no entity bound, the edit is dropped.
            adOutdoorJavaLangObjectNull = (adOutdoor) != (null);
            if (adOutdoorJavaLangObjectNull) {


                // If the entity reports BR.unNormalReason from this setter, onChangeAdOutdoor sets
                // 0x8000 and the next pass writes the same text back to etErrorDesc.
                adOutdoor.setUnNormalReason(callbackArg_0);
            }
        }
    };
    private androidx.databinding.InverseBindingListener ownerPhoneInputTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the owner phone from the slot-11 input via HmCValueText.getValueText and stores it
        // on the bound entity, if there is one.
        @Override
        public void onChange() {
            // Inverse of adOutdoor.ownerPhone
            //         is adOutdoor.setOwnerPhone((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(mboundView11);
            // localize variables for thread safety
            // adOutdoor != null
            boolean adOutdoorJavaLangObjectNull = false;
            // adOutdoor
            com.belviro.collect_library.comm.entity.HmCCollectAdOutdoor adOutdoor = mAdOutdoor;



            adOutdoorJavaLangObjectNull = (adOutdoor) != (null);
            if (adOutdoorJavaLangObjectNull) {


                // A property callback from this setter sets bit 0x4000, which makes the next pass
                // call bindValueText on mboundView11 again.
                adOutdoor.setOwnerPhone(callbackArg_0);
            }
        }
    };
    private androidx.databinding.InverseBindingListener sizeInputTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the slot-6 input's value into the entity's size. Without an entity the value is
        // not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of adOutdoor.size
            //         is adOutdoor.setSize((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(mboundView6);
            // localize variables for thread safety
            // adOutdoor != null
            boolean adOutdoorJavaLangObjectNull = false;
            // adOutdoor
            com.belviro.collect_library.comm.entity.HmCCollectAdOutdoor adOutdoor = mAdOutdoor;



            adOutdoorJavaLangObjectNull = (adOutdoor) != (null);
            if (adOutdoorJavaLangObjectNull) {


                // A size callback sets 0x200, so the next pass reruns only the size read and the
                // mboundView6 bind.
                adOutdoor.setSize(callbackArg_0);
            }
        }
    };
    private androidx.databinding.InverseBindingListener bidderPhoneInputTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the slot-9 input's value into bidderPhone, under the same null guard on the local
        // entity copy.
        @Override
        public void onChange() {
            // Inverse of adOutdoor.bidderPhone
            //         is adOutdoor.setBidderPhone((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(mboundView9);
            // localize variables for thread safety
            // adOutdoor != null
            boolean adOutdoorJavaLangObjectNull = false;
            // adOutdoor
            com.belviro.collect_library.comm.entity.HmCCollectAdOutdoor adOutdoor = mAdOutdoor;



            adOutdoorJavaLangObjectNull = (adOutdoor) != (null);
            if (adOutdoorJavaLangObjectNull) {


                adOutdoor.setBidderPhone(callbackArg_0);
            }
        }
    };
    private androidx.databinding.InverseBindingListener vAdTitleValuetextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the ad-title input's value into adTitle; a later adTitle callback sets 0x20 and
        // rebinds only vAdTitleValue.
        @Override
        public void onChange() {
            // Inverse of adOutdoor.adTitle
            //         is adOutdoor.setAdTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(vAdTitleValue);
            // localize variables for thread safety
            // adOutdoor != null
            boolean adOutdoorJavaLangObjectNull = false;
            // adOutdoor
            com.belviro.collect_library.comm.entity.HmCCollectAdOutdoor adOutdoor = mAdOutdoor;



            adOutdoorJavaLangObjectNull = (adOutdoor) != (null);
            if (adOutdoorJavaLangObjectNull) {


                adOutdoor.setAdTitle(callbackArg_0);
            }
        }
    };
    private androidx.databinding.InverseBindingListener vCBiddertextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the bidder input's value into bidder; the matching callback bit is 0x800.
        @Override
        public void onChange() {
            // Inverse of adOutdoor.bidder
            //         is adOutdoor.setBidder((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(vCBidder);
            // localize variables for thread safety
            // adOutdoor != null
            boolean adOutdoorJavaLangObjectNull = false;
            // adOutdoor
            com.belviro.collect_library.comm.entity.HmCCollectAdOutdoor adOutdoor = mAdOutdoor;



            adOutdoorJavaLangObjectNull = (adOutdoor) != (null);
            if (adOutdoorJavaLangObjectNull) {


                adOutdoor.setBidder(callbackArg_0);
            }
        }
    };
    private androidx.databinding.InverseBindingListener vCOwnertextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the owner input's value into owner; the matching callback bit is 0x2000, which
        // rebinds only vCOwner.
        @Override
        public void onChange() {
            // Inverse of adOutdoor.owner
            //         is adOutdoor.setOwner((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(vCOwner);
            // localize variables for thread safety
            // adOutdoor != null
            boolean adOutdoorJavaLangObjectNull = false;
            // adOutdoor
            com.belviro.collect_library.comm.entity.HmCCollectAdOutdoor adOutdoor = mAdOutdoor;



            adOutdoorJavaLangObjectNull = (adOutdoor) != (null);
            if (adOutdoorJavaLangObjectNull) {


                adOutdoor.setOwner(callbackArg_0);
            }
        }
    };
    // End Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;

    /**
     * mapBindings scans the root for 23 views, in slots 0 to 22. It finds them by binding tag or
     * by the ids in sViewsWithIds and hands the array to the private constructor.
     */
    public HmCCollectAdOutdoorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to super is the number of observed local fields: only the entity, registered as
     * local field 0 by updateRegistration and handled by onFieldChange. Slot 0 is the
     * NestedScrollView root.
     */
    private HmCCollectAdOutdoorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[13]
            , (com.belviro.collect_library.widget.HmCOptionView) bindings[18]
            , (com.belviro.collect_library.widget.HmCOptionView) bindings[19]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioGroup) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (com.belviro.collect_library.widget.HmCValueText) bindings[4]
            , (com.belviro.collect_library.widget.HmCValueText) bindings[5]
            , (com.belviro.collect_library.widget.HmCValueText) bindings[3]
            , (com.belviro.collect_library.widget.HmCOptionView) bindings[17]
            , (com.belviro.collect_library.widget.HmCValueInput) bindings[2]
            , (com.belviro.collect_library.widget.HmCValueInput) bindings[8]
            , (com.belviro.collect_library.widget.HmCValueInput) bindings[10]
            );
        // Clearing the tags that mapBindings used to find the views leaves them untagged.
        // setRootTag then ties the root to this binding.
        this.etErrorDesc.setTag(null);
        this.mboundView11 = (com.belviro.collect_library.widget.HmCValueInput) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.belviro.collect_library.widget.HmCOptionView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView6 = (com.belviro.collect_library.widget.HmCValueInput) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (com.belviro.collect_library.widget.HmCValueInput) bindings[9];
        this.mboundView9.setTag(null);
        this.nestedSV.setTag(null);
        this.rvAdImgs.setTag(null);
        this.rvAdPreviewImgs.setTag(null);
        this.tvComplete.setTag(null);
        this.vAdClassify.setTag(null);
        this.vAdGrade.setTag(null);
        this.vAdMediaType.setTag(null);
        this.vAdTitleValue.setTag(null);
        this.vCBidder.setTag(null);
        this.vCOwner.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, which binds every view and attaches the inverse and click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning instead of OR-ing is enough, because 0x40000 appears in every guard mask in
        // executeBindings, so this one bit makes every branch run.
        synchronized(this) {
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including one added by a setter that has not been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by BR id. An unknown id returns false, which tells the caller the variable
        // does not belong to this layout. A value of the wrong type fails the cast here.
        boolean variableSet = true;
        if (BR.adOutdoor == variableId) {
            setAdOutdoor((com.belviro.collect_library.comm.entity.HmCCollectAdOutdoor) variable);
        }
        else if (BR.isUploading == variableId) {
            setIsUploading((java.lang.Boolean) variable);
        }
        else if (BR.isShowError == variableId) {
            setIsShowError((java.lang.Boolean) variable);
        }
        else if (BR.userClickLisenter == variableId) {
            setUserClickLisenter((UserClickLisenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdOutdoor(@Nullable com.belviro.collect_library.comm.entity.HmCCollectAdOutdoor AdOutdoor) {
        // Moves observation in local field 0 from the old entity to the new one, so later property
        // changes on it reach onFieldChange.
        updateRegistration(0, AdOutdoor);
        this.mAdOutdoor = AdOutdoor;
        synchronized(this) {
            // Bit 0x1 is in every entity-read mask, so all entity-driven views refresh. With a
            // null entity, every getter is skipped and the locals keep their defaults. For
            // example, normal stays 0, so etErrorDesc becomes VISIBLE, and enableSubmit stays
            // false, so tvComplete is disabled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adOutdoor);
        super.requestRebind();
    }
    @Override
    public void setIsUploading(@Nullable java.lang.Boolean IsUploading) {
        this.mIsUploading = IsUploading;
        synchronized(this) {
            // Bit 0x2 appears only in masks 0x7fff3, 0x40013, 0x40403 and 0x40413. It therefore
            // rereads both image lists and reloads the two RecyclerViews with the new uploading
            // state.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isUploading);
        super.requestRebind();
    }
    @Override
    public void setIsShowError(@Nullable java.lang.Boolean IsShowError) {
        this.mIsShowError = IsShowError;
        synchronized(this) {
            // Bit 0x4 drives only mboundView12's visibility. It is left out of 0x7fff3, so no
            // entity getters run for it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isShowError);
        super.requestRebind();
    }
    @Override
    public void setUserClickLisenter(@Nullable UserClickLisenter UserClickLisenter) {
        this.mUserClickLisenter = UserClickLisenter;
        synchronized(this) {
            // Bit 0x8 only reattaches the click listener on the four clickable views.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.userClickLisenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the entity registered in setAdOutdoor. Returning true asks for a
        // rebind, and any other field id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeAdOutdoor((com.belviro.collect_library.comm.entity.HmCCollectAdOutdoor) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAdOutdoor(com.belviro.collect_library.comm.entity.HmCCollectAdOutdoor AdOutdoor, int fieldId) {
        // BR._all sets 0x1, which refreshes every entity-driven view. Each named property sets its
        // own bit from the mapping at the end of the class, so only its views rebind. A property
        // not listed returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.imageList) {
            // imageList maps to 0x10, which matches masks 0x40013 and 0x7fff3 and so reloads only
            // rvAdImgs.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.adTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.adTypeVo) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.adCategoryName) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.adGrade) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.size) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.bidImageList) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.bidder) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.bidderPhone) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.owner) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.ownerPhone) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.unNormalReason) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.normal) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.enableSubmit) {
            // enableSubmit maps to 0x20000, which touches only tvComplete's enabled state through
            // mask 0x60001.
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the same lock the setters use means a change that
        // arrives during this pass sets fresh bits and causes another pass, rather than being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once, so the whole pass works from one consistent set of
        // values even if a setter runs meanwhile.
        com.belviro.collect_library.comm.entity.HmCCollectAdOutdoor adOutdoor = mAdOutdoor;
        java.lang.Boolean isUploading = mIsUploading;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsUploading = false;
        java.lang.String adOutdoorSize = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsShowError = false;
        java.lang.String adOutdoorAdCategoryName = null;
        java.lang.String adOutdoorUnNormalReason = null;
        java.lang.Boolean isShowError = mIsShowError;
        int adOutdoorNormalInt0ViewVISIBLEViewGONE = 0;
        int isShowErrorViewVISIBLEViewGone = 0;
        java.lang.String adOutdoorOwnerPhone = null;
        com.belviro.collect_library.comm.entity.HmCCommunityListItemVo adOutdoorAdGrade = null;
        java.lang.String adOutdoorAdGradeName = null;
        android.view.View.OnClickListener userClickLisenterOnClickAndroidViewViewOnClickListener = null;
        com.belviro.collect_library.comm.entity.AdTypeVo adOutdoorAdTypeVo = null;
        java.lang.String adOutdoorAdTypeVoTypeDesc = null;
        boolean adOutdoorEnableSubmit = false;
        java.util.List<com.belviro.collect_library.comm.entity.HmCAdImageVo> adOutdoorBidImageList = null;
        boolean adOutdoorNormalInt0 = false;
        java.lang.String adOutdoorBidderPhone = null;
        int adOutdoorNormal = 0;
        java.lang.String adOutdoorOwner = null;
        java.lang.String adOutdoorAdTitle = null;
        UserClickLisenter userClickLisenter = mUserClickLisenter;
        java.util.List<com.belviro.collect_library.comm.entity.HmCAdImageVo> adOutdoorImageList = null;
        java.lang.String adOutdoorBidder = null;

        // Mask 0x7fff3 covers bits 0, 1 and 4 to 18. The entity reads are skipped when only
        // isShowError (0x4) or the click listener (0x8) changed.
        if ((dirtyFlags & 0x7fff3L) != 0) {



                // Example: a size callback sets 0x200, which matches 0x40201 and no other entity
                // mask. Only getSize runs, and later only mboundView6 is rebound.
                if ((dirtyFlags & 0x40201L) != 0) {
                        if (adOutdoor != null) {
                            // read adOutdoor.size
                            adOutdoorSize = adOutdoor.getSize();
                        }
                }
                if ((dirtyFlags & 0x40081L) != 0) {
                        if (adOutdoor != null) {
                            // read adOutdoor.adCategoryName
                            adOutdoorAdCategoryName = adOutdoor.getAdCategoryName();
                        }
                }
                if ((dirtyFlags & 0x48001L) != 0) {
                        if (adOutdoor != null) {
                            // read adOutdoor.unNormalReason
                            adOutdoorUnNormalReason = adOutdoor.getUnNormalReason();
                        }
                }
                if ((dirtyFlags & 0x42001L) != 0) {
                        if (adOutdoor != null) {
                            // read adOutdoor.owner
                            adOutdoorOwner = adOutdoor.getOwner();
                        }
                }
                if ((dirtyFlags & 0x44001L) != 0) {
                        if (adOutdoor != null) {
                            // read adOutdoor.ownerPhone
                            adOutdoorOwnerPhone = adOutdoor.getOwnerPhone();
                        }
                }
                // Both the entity and its adGrade are null-checked. Either being null leaves the
                // name null, which is then bound to vAdGrade.
                if ((dirtyFlags & 0x40101L) != 0) {
                        if (adOutdoor != null) {
                            // read adOutdoor.adGrade
                            adOutdoorAdGrade = adOutdoor.getAdGrade();
                        }
                        if (adOutdoorAdGrade != null) {
                            // read adOutdoor.adGrade.name
                            adOutdoorAdGradeName = adOutdoorAdGrade.getName();
                        }
                }
                // Same two-level read as adGrade: typeDesc stays null when the entity or its
                // adTypeVo is null.
                if (((dirtyFlags & 0x40041L) != 0)) {
                        if (adOutdoor != null) {
                            // read adOutdoor.adTypeVo
                            adOutdoorAdTypeVo = adOutdoor.getAdTypeVo();
                        }
                        if (adOutdoorAdTypeVo != null) {
                            // read adOutdoor.adTypeVo.typeDesc
                            adOutdoorAdTypeVoTypeDesc = adOutdoorAdTypeVo.getTypeDesc();
                        }
                }
                if ((dirtyFlags & 0x60001L) != 0) {
                        if (adOutdoor != null) {
                            // read adOutdoor.enableSubmit
                            adOutdoorEnableSubmit = adOutdoor.getEnableSubmit();
                        }
                }
                // bidImageList is also reread when isUploading (0x2) changes, because loadRvImage
                // needs the list and the flag together.
                if ((dirtyFlags & 0x40403L) != 0) {
                        if (adOutdoor != null) {
                            // read adOutdoor.bidImageList
                            adOutdoorBidImageList = adOutdoor.getBidImageList();
                        }
                }
                if ((dirtyFlags & 0x41001L) != 0) {
                        if (adOutdoor != null) {
                            // read adOutdoor.bidderPhone
                            adOutdoorBidderPhone = adOutdoor.getBidderPhone();
                        }
                }
                // normal is an int. A null entity leaves it 0, so the test below is true in that
                // case too.
                if ((dirtyFlags & 0x50001L) != 0) {
                        if (adOutdoor != null) {
                            // read adOutdoor.normal
                            adOutdoorNormal = adOutdoor.getNormal();
                        }


                        // read (adOutdoor.normal == 0)
                        adOutdoorNormalInt0 = (adOutdoorNormal) == (0);
                    if((dirtyFlags & 0x50001L) != 0) {
                        if(adOutdoorNormalInt0) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }


                        // read (adOutdoor.normal == 0) ? View.VISIBLE : View.GONE
                        adOutdoorNormalInt0ViewVISIBLEViewGONE = ((adOutdoorNormalInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // imageList is reread on 0x2 for the same reason as bidImageList.
                if ((dirtyFlags & 0x40013L) != 0) {
                        if (adOutdoor != null) {
                            // read adOutdoor.imageList
                            adOutdoorImageList = adOutdoor.getImageList();
                        }
                }
                if ((dirtyFlags & 0x40801L) != 0) {
                        if (adOutdoor != null) {
                            // read adOutdoor.bidder
                            adOutdoorBidder = adOutdoor.getBidder();
                        }
                }
                if ((dirtyFlags & 0x40021L) != 0) {
                        if (adOutdoor != null) {
                            // read adOutdoor.adTitle
                            adOutdoorAdTitle = adOutdoor.getAdTitle();
                        }
                }
        }
        // safeUnbox turns a null Boolean into false. Mask 0x40413 covers the entity, isUploading
        // and both list bits, which are exactly the cases where a list is reloaded.
        if ((dirtyFlags & 0x40413L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(isUploading)
                    androidxDatabindingViewDataBindingSafeUnboxIsUploading = androidx.databinding.ViewDataBinding.safeUnbox(isUploading);
        }
        // A null or false isShowError gives View.GONE for mboundView12, and true gives
        // View.VISIBLE.
        if ((dirtyFlags & 0x40004L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(isShowError)
                    androidxDatabindingViewDataBindingSafeUnboxIsShowError = androidx.databinding.ViewDataBinding.safeUnbox(isShowError);
                if((dirtyFlags & 0x40004L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxIsShowError) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                        // read (isShowError) ? (View.VISIBLE) : (View.GONE)
                        isShowErrorViewVISIBLEViewGone = ((androidxDatabindingViewDataBindingSafeUnboxIsShowError) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x40008L) != 0) {
                // One OnClickListenerImpl is created lazily and reused, with only its target
                // replaced. When the listener is null the local stays null, so the four views
                // below have their click listeners cleared.
                if (userClickLisenter != null) {
                        // read userClickLisenter::onClick
                        userClickLisenterOnClickAndroidViewViewOnClickListener = (((mUserClickLisenterOnClickAndroidViewViewOnClickListener == null) ? (mUserClickLisenterOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mUserClickLisenterOnClickAndroidViewViewOnClickListener).setValue(userClickLisenter));
                }
        }
        // batch finished

        if ((dirtyFlags & 0x48001L) != 0) {

            // Rewrites the error text only when unNormalReason or the whole entity changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etErrorDesc, adOutdoorUnNormalReason);
        }
        if ((dirtyFlags & 0x50001L) != 0) {

            // The visibility comes from adOutdoor.normal == 0, computed above.
            this.etErrorDesc.setVisibility(adOutdoorNormalInt0ViewVISIBLEViewGONE);
        }
        // Only a pass started by invalidateAll carries 0x40000, so the text watcher and six
        // HmCValueText change listeners are attached then and not on ordinary property changes.
        if ((dirtyFlags & 0x40000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etErrorDesc, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etErrorDescandroidTextAttrChanged);
            // Connects each HmCValueText input to its inverse listener, so user edits flow back
            // into the entity's fields.
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mboundView11, ownerPhoneInputTextAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mboundView6, sizeInputTextAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mboundView9, bidderPhoneInputTextAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.vAdTitleValue, vAdTitleValuetextAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.vCBidder, vCBiddertextAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.vCOwner, vCOwnertextAttrChanged);
        }
        if ((dirtyFlags & 0x44001L) != 0) {

            // Puts the owner phone into the slot-11 input.
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mboundView11, adOutdoorOwnerPhone);
        }
        if ((dirtyFlags & 0x40004L) != 0) {

            // mboundView12 shows or hides with isShowError.
            this.mboundView12.setVisibility(isShowErrorViewVISIBLEViewGone);
        }
        if ((dirtyFlags & 0x40201L) != 0) {

            // Puts size into the slot-6 input.
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mboundView6, adOutdoorSize);
        }
        if ((dirtyFlags & 0x41001L) != 0) {

            // Puts bidderPhone into the slot-9 input.
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mboundView9, adOutdoorBidderPhone);
        }
        if ((dirtyFlags & 0x40013L) != 0) {

            // rvAdImgs gets the uploading flag and the image list together. A change to either one
            // reloads it.
            com.belviro.collect_library.utils.VMBindAdapter.loadRvImage(this.rvAdImgs, androidxDatabindingViewDataBindingSafeUnboxIsUploading, adOutdoorImageList);
        }
        if ((dirtyFlags & 0x40403L) != 0) {

            // rvAdPreviewImgs is loaded from bidImageList with the same uploading flag.
            com.belviro.collect_library.utils.VMBindAdapter.loadRvImage(this.rvAdPreviewImgs, androidxDatabindingViewDataBindingSafeUnboxIsUploading, adOutdoorBidImageList);
        }
        if ((dirtyFlags & 0x60001L) != 0) {

            // tvComplete is enabled only while the entity's enableSubmit is true.
            this.tvComplete.setEnabled(adOutdoorEnableSubmit);
        }
        if ((dirtyFlags & 0x40008L) != 0) {

            // All four views share one listener, and each click passes the clicked view to the
            // same UserClickLisenter.onClick.
            this.tvComplete.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.vAdClassify.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.vAdGrade.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.vAdMediaType.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x40081L) != 0) {

            // Shows the category name in vAdClassify.
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.vAdClassify, adOutdoorAdCategoryName);
        }
        if ((dirtyFlags & 0x40101L) != 0) {

            // Shows the grade's name, or null, in vAdGrade.
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.vAdGrade, adOutdoorAdGradeName);
        }
        if ((dirtyFlags & 0x40041L) != 0) {

            // Shows the ad type's typeDesc in vAdMediaType.
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.vAdMediaType, adOutdoorAdTypeVoTypeDesc);
        }
        if ((dirtyFlags & 0x40021L) != 0) {

            // Shows adTitle in vAdTitleValue, whose edits come back through
            // vAdTitleValuetextAttrChanged.
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.vAdTitleValue, adOutdoorAdTitle);
        }
        if ((dirtyFlags & 0x40801L) != 0) {

            // Shows bidder in vCBidder.
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.vCBidder, adOutdoorBidder);
        }
        if ((dirtyFlags & 0x42001L) != 0) {

            // Shows owner in vCOwner.
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.vCOwner, adOutdoorOwner);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The listener that clicks are forwarded to. It is replaced on each rebind that carries
         * bit 0x8.
         */
        private UserClickLisenter value;
        /**
         * Returns null for a null target, so callers set no listener at all rather than one with
         * nothing to call. Otherwise it returns this, so the object can be passed straight to
         * setOnClickListener.
         */
        public OnClickListenerImpl setValue(UserClickLisenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The target is non-null whenever this object is attached, because executeBindings
            // only calls setValue after checking that the listener is non-null.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): adOutdoor
        flag 1 (0x2L): isUploading
        flag 2 (0x4L): isShowError
        flag 3 (0x8L): userClickLisenter
        flag 4 (0x10L): adOutdoor.imageList
        flag 5 (0x20L): adOutdoor.adTitle
        flag 6 (0x40L): adOutdoor.adTypeVo
        flag 7 (0x80L): adOutdoor.adCategoryName
        flag 8 (0x100L): adOutdoor.adGrade
        flag 9 (0x200L): adOutdoor.size
        flag 10 (0x400L): adOutdoor.bidImageList
        flag 11 (0x800L): adOutdoor.bidder
        flag 12 (0x1000L): adOutdoor.bidderPhone
        flag 13 (0x2000L): adOutdoor.owner
        flag 14 (0x4000L): adOutdoor.ownerPhone
        flag 15 (0x8000L): adOutdoor.unNormalReason
        flag 16 (0x10000L): adOutdoor.normal
        flag 17 (0x20000L): adOutdoor.enableSubmit
        flag 18 (0x40000L): null
        flag 19 (0x80000L): isShowError.getValue() ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): isShowError.getValue() ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): adOutdoor.normal == 0 ? View.VISIBLE : View.GONE
        flag 22 (0x400000L): adOutdoor.normal == 0 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
