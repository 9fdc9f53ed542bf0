/*
 * Binds an HmCSubjectVo to five value widgets of the add-subject screen in both directions.
 * executeBindings pushes the subject's name, credit code, trade name, legal person and phone into
 * the widgets, and the five InverseBindingListener fields write widget edits back into the same
 * subject. One long bitmask, mDirtyFlags, is shared by every setter and change callback under
 * synchronized(this). Each source of change sets its own bit, and executeBindings consumes the
 * mask to refresh only the widgets that bit affects. The included top layout, mClTop, is observed,
 * invalidated, given the lifecycle owner and executed together with this binding.
 */
package com.belviro.collect_library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.belviro.collect_library.BR;
import com.belviro.collect_library.R;

public class HmCActivityAddSubjectBindingImpl extends HmCActivityAddSubjectBinding  {

    /**
     * Layout structure handed to mapBindings: 9 slots cover views 0 to 8, and the root at index 0
     * includes hm_c_top_layout, whose binding lands in slot 6.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"hm_c_top_layout"},
            new int[] {6},
            new int[] {R.layout.hm_c_top_layout});
        // Views with no binding expressions are found by id instead of by tag: mSArea goes to slot
        // 7 and mSubmit to slot 8, which the constructor passes on as an HmCValueText and a
        // TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mSArea, 7);
        sViewsWithIds.put(R.id.mSubmit, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private InverseBindingListener mIndustrytextAttrChanged = new InverseBindingListener() {
        // Runs when the industry widget reports a text change and copies the widget's current text
        // into the subject's trade name; if no subject is bound, the edit is kept nowhere.
        @Override
        public void onChange() {
            // Inverse of HmCValueText.getValueText(mIndustry)
            //         is subject.setTradeName((String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(HmCActivityAddSubjectBindingImpl.this.mIndustry);
            // localize variables for thread safety
            // subject != null
            boolean subjectJavaLangObjectNull = false;
            // subject
            com.belviro.collect_library.comm.entity.HmCSubjectVo subject = HmCActivityAddSubjectBindingImpl.this.mSubject;



            subjectJavaLangObjectNull = (subject) != (null);
            if (subjectJavaLangObjectNull) {




                // If the subject notifies BR.tradeName, onChangeSubject turns that into bit 0x10,
                // which rebinds only mIndustry.
                subject.setTradeName(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mSCodetextAttrChanged = new InverseBindingListener() {
        // Same pattern as the industry listener: mSCode's text becomes unifiedCreditCode, and the
        // edit is dropped while no subject is bound.
        @Override
        public void onChange() {
            // Inverse of HmCValueText.getValueText(mSCode)
            //         is subject.setUnifiedCreditCode((String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(HmCActivityAddSubjectBindingImpl.this.mSCode);
            // localize variables for thread safety
            // subject != null
            boolean subjectJavaLangObjectNull = false;
            // subject
            com.belviro.collect_library.comm.entity.HmCSubjectVo subject = HmCActivityAddSubjectBindingImpl.this.mSubject;



            subjectJavaLangObjectNull = (subject) != (null);
            if (subjectJavaLangObjectNull) {




                subject.setUnifiedCreditCode(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mSLegaltextAttrChanged = new InverseBindingListener() {
        // Same pattern: mSLegal's text becomes legalPerson, and it is dropped while no subject is
        // bound.
        @Override
        public void onChange() {
            // Inverse of HmCValueText.getValueText(mSLegal)
            //         is subject.setLegalPerson((String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(HmCActivityAddSubjectBindingImpl.this.mSLegal);
            // localize variables for thread safety
            // subject != null
            boolean subjectJavaLangObjectNull = false;
            // subject
            com.belviro.collect_library.comm.entity.HmCSubjectVo subject = HmCActivityAddSubjectBindingImpl.this.mSubject;



            subjectJavaLangObjectNull = (subject) != (null);
            if (subjectJavaLangObjectNull) {




                subject.setLegalPerson(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mSNametextAttrChanged = new InverseBindingListener() {
        // Same pattern: mSName's text becomes name, and it is dropped while no subject is bound.
        @Override
        public void onChange() {
            // Inverse of HmCValueText.getValueText(mSName)
            //         is subject.setName((String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(HmCActivityAddSubjectBindingImpl.this.mSName);
            // localize variables for thread safety
            // subject != null
            boolean subjectJavaLangObjectNull = false;
            // subject
            com.belviro.collect_library.comm.entity.HmCSubjectVo subject = HmCActivityAddSubjectBindingImpl.this.mSubject;



            subjectJavaLangObjectNull = (subject) != (null);
            if (subjectJavaLangObjectNull) {




                subject.setName(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mSPhonetextAttrChanged = new InverseBindingListener() {
        // Same pattern: mSPhone's text becomes phone, and it is dropped while no subject is bound.
        @Override
        public void onChange() {
            // Inverse of HmCValueText.getValueText(mSPhone)
            //         is subject.setPhone((String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(HmCActivityAddSubjectBindingImpl.this.mSPhone);
            // localize variables for thread safety
            // subject != null
            boolean subjectJavaLangObjectNull = false;
            // subject
            com.belviro.collect_library.comm.entity.HmCSubjectVo subject = HmCActivityAddSubjectBindingImpl.this.mSubject;



            subjectJavaLangObjectNull = (subject) != (null);
            if (subjectJavaLangObjectNull) {




                subject.setPhone(callbackArg_0);
            }
        }
    };

    /**
     * mapBindings walks root and fills a 9-slot array with the tagged views, the included top
     * binding at slot 6 and the id-only views at slots 7 and 8; the private constructor then
     * unpacks that array.
     */
    public HmCActivityAddSubjectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HmCActivityAddSubjectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: id 0 is mClTop and id 1 is subject, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.belviro.collect_library.databinding.HmCTopLayoutBinding) bindings[6]
            , (com.belviro.collect_library.widget.HmCValueText) bindings[3]
            , (com.belviro.collect_library.widget.HmCValueText) bindings[7]
            , (com.belviro.collect_library.widget.HmCValueInput) bindings[2]
            , (com.belviro.collect_library.widget.HmCValueInput) bindings[4]
            , (com.belviro.collect_library.widget.HmCValueInput) bindings[1]
            , (com.belviro.collect_library.widget.HmCValueInput) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        // mapBindings used the layout tags to locate these views, and they are reset to null once
        // the references are held.
        this.mIndustry.setTag(null);
        this.mSCode.setTag(null);
        this.mSLegal.setTag(null);
        this.mSName.setTag(null);
        this.mSPhone.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that a later lookup of the binding from that
        // root finds this instance.
        setRootTag(root);
        // Schedules the first pass: bit 0x80 makes executeBindings read every field and attach the
        // five inverse listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x80 alone matches every field mask and the
                // listener registration, so any other pending bit would add nothing.
                mDirtyFlags = 0x80L;
        }
        // The included top binding keeps its own dirty state, so it must be invalidated
        // separately.
        mClTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings count as pending if any bit is set here or if the included top binding
            // still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mClTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // subject is the only variable of this layout; any other id returns false so the caller
        // can tell the value was ignored.
        if (BR.subject == variableId) {
            setSubject((com.belviro.collect_library.comm.entity.HmCSubjectVo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSubject(@Nullable com.belviro.collect_library.comm.entity.HmCSubjectVo Subject) {
        // Moves property-change observation to the new subject under local field id 1, so
        // onChangeSubject receives its later changes; passing null ends observation.
        updateRegistration(1, Subject);
        this.mSubject = Subject;
        synchronized(this) {
            // Bit 0x2 is part of all five field masks, so a new subject re-reads and rebinds every
            // widget, and each widget gets null when Subject is null.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.subject);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mClTop.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMClTop((com.belviro.collect_library.databinding.HmCTopLayoutBinding) object, fieldId);
            case 1 :
                return onChangeSubject((com.belviro.collect_library.comm.entity.HmCSubjectVo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMClTop(com.belviro.collect_library.databinding.HmCTopLayoutBinding MClTop, int fieldId) {
        // Only a whole-object change of the included binding is tracked; its bit 0x1 lies outside
        // the 0xfe gate, so it causes no subject reads and leads only to
        // executeBindingsOn(mClTop).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubject(com.belviro.collect_library.comm.entity.HmCSubjectVo Subject, int fieldId) {
        // A whole-object change marks all five fields through 0x2, while a named property sets
        // only its own bit. For example, BR.phone gives 0x40, which matches only mask 0xc2, so
        // just mSPhone is refreshed. Unrecognised ids return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.unifiedCreditCode) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.tradeName) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.legalPerson) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.phone) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear the mask under the lock, so a change that arrives while bindings run
        // sets a fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String subjectUnifiedCreditCode = null;
        java.lang.String subjectTradeName = null;
        com.belviro.collect_library.comm.entity.HmCSubjectVo subject = mSubject;
        java.lang.String subjectLegalPerson = null;
        java.lang.String subjectName = null;
        java.lang.String subjectPhone = null;

        // 0xfe is every bit except mClTop's 0x1. Each inner mask is the field's own bit plus 0x2
        // (new subject) and 0x80 (full rebind); for example, 0x8a = 0x80|0x08|0x02 for the credit
        // code.
        if ((dirtyFlags & 0xfeL) != 0) {


            if ((dirtyFlags & 0x8aL) != 0) {
                // With no subject the local stays null, and null is what the matching widget
                // receives below.
                if (subject != null) {
                    // read subject.unifiedCreditCode
                    subjectUnifiedCreditCode = subject.getUnifiedCreditCode();
                }
            }
            if ((dirtyFlags & 0x92L) != 0) {
                if (subject != null) {
                    // read subject.tradeName
                    subjectTradeName = subject.getTradeName();
                }
            }
            if ((dirtyFlags & 0xa2L) != 0) {
                if (subject != null) {
                    // read subject.legalPerson
                    subjectLegalPerson = subject.getLegalPerson();
                }
            }
            if ((dirtyFlags & 0x86L) != 0) {
                if (subject != null) {
                    // read subject.name
                    subjectName = subject.getName();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (subject != null) {
                    // read subject.phone
                    subjectPhone = subject.getPhone();
                }
            }
        }
        if ((dirtyFlags & 0x92L) != 0) {

            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mIndustry, subjectTradeName);
        }
        // Listeners are attached only when 0x80 is set, which happens through invalidateAll, so
        // they are attached after construction and not on every field change.
        if ((dirtyFlags & 0x80L) != 0) {

            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mIndustry, mIndustrytextAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mSCode, mSCodetextAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mSLegal, mSLegaltextAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mSName, mSNametextAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mSPhone, mSPhonetextAttrChanged);
        }
        if ((dirtyFlags & 0x8aL) != 0) {

            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mSCode, subjectUnifiedCreditCode);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mSLegal, subjectLegalPerson);
        }
        if ((dirtyFlags & 0x86L) != 0) {

            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mSName, subjectName);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mSPhone, subjectPhone);
        }
        // Runs the included top binding's pending work in the same pass, whatever bits were set
        // here.
        executeBindingsOn(mClTop);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): mClTop
        flag 1 (0x2L): subject
        flag 2 (0x4L): subject.name
        flag 3 (0x8L): subject.unifiedCreditCode
        flag 4 (0x10L): subject.tradeName
        flag 5 (0x20L): subject.legalPerson
        flag 6 (0x40L): subject.phone
        flag 7 (0x80L): full rebind
    flag mapping end*/
}
