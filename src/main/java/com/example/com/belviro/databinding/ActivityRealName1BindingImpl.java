/*
 * Binds one RealNameParameter to a real-name form: name and ID-number fields with clear icons,
 * front and back ID-card panels with image views, and a submit button. setParameter and the
 * parameter's change notifications, routed through onFieldChange and onChangeParameter, set bits
 * in mDirtyFlags. executeBindings then reads only the properties whose bits are set and pushes the
 * results into the views. Two inverse listeners carry edits from the EditTexts back into the
 * parameter. Each method shown reads or writes mDirtyFlags inside synchronized(this), so
 * notifications from other threads and the binding pass see consistent bits.
 */
package com.example.com.belviro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.RealNameParameter;
import com.belviro.android.hmt.util.DataBindingCustomAdapter;

public class ActivityRealName1BindingImpl extends ActivityRealName1Binding  {

    /**
     * Null means the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id that only needs a field reference to its slot in the bindings array; these
     * 27 views take slots 12 to 38, and slots 0 to 11 hold the root and the views the constructor
     * later untags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_title, 12);
        sViewsWithIds.put(R.id.tv_name_key, 13);
        sViewsWithIds.put(R.id.tv_name_key_2, 14);
        sViewsWithIds.put(R.id.line_1, 15);
        sViewsWithIds.put(R.id.tv_id_key, 16);
        sViewsWithIds.put(R.id.line_2, 17);
        sViewsWithIds.put(R.id.tv_up_hint, 18);
        sViewsWithIds.put(R.id.cardFace, 19);
        sViewsWithIds.put(R.id.iv_corner, 20);
        sViewsWithIds.put(R.id.iv_face, 21);
        sViewsWithIds.put(R.id.tv_up_face, 22);
        sViewsWithIds.put(R.id.iv_clear_id_face, 23);
        sViewsWithIds.put(R.id.cardBack, 24);
        sViewsWithIds.put(R.id.iv_corner_2, 25);
        sViewsWithIds.put(R.id.iv_face_2, 26);
        sViewsWithIds.put(R.id.tv_up_face_2, 27);
        sViewsWithIds.put(R.id.iv_clear_id_face_2, 28);
        sViewsWithIds.put(R.id.tv_capture_hint_key, 29);
        sViewsWithIds.put(R.id.tv_capture_hint_value, 30);
        sViewsWithIds.put(R.id.iv_1, 31);
        sViewsWithIds.put(R.id.iv_1_1, 32);
        sViewsWithIds.put(R.id.iv_2, 33);
        sViewsWithIds.put(R.id.iv_2_1, 34);
        sViewsWithIds.put(R.id.iv_3, 35);
        sViewsWithIds.put(R.id.iv_3_1, 36);
        sViewsWithIds.put(R.id.iv_4, 37);
        sViewsWithIds.put(R.id.iv_4_1, 38);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener etIdValueandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when etIdValue's text changes, after the watcher is installed during the first
        // binding pass.
        @Override
        public void onChange() {
            // writes the edited text back into parameter.identityCard
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etIdValue);
            // Copies mParameter to a local so the null check and the setter use the same reference
            // even if setParameter runs meanwhile.
            RealNameParameter parameter = mParameter;
            boolean parameterJavaLangObjectNull = parameter != null;
            // With no parameter bound, the typed text is kept only in the view and not stored
            // anywhere.
            if (parameterJavaLangObjectNull) {
                parameter.setIdentityCard(callbackArg_0);
            }
        }
    };
    /**
     * Same write-back path as the ID listener, but from etNameValue into setName.
     */
    private InverseBindingListener etNameValueandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into parameter.name
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etNameValue);
            RealNameParameter parameter = mParameter;
            boolean parameterJavaLangObjectNull = parameter != null;
            if (parameterJavaLangObjectNull) {
                parameter.setName(callbackArg_0);
            }
        }
    };

    public ActivityRealName1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 39 views, sized to cover slots 0 to 38.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityRealName1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single parameter slot used by
        // updateRegistration(0, ...); the casts must follow the superclass constructor's parameter
        // order exactly, since each array slot is fixed by the layout.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[24]
            , (androidx.cardview.widget.CardView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[18]
            );
        // Slots 0 to 11 are the views touched by the binding pass; their tags are reset to null
        // once they have been mapped.
        this.clFace2.setTag(null);
        this.clUpFace.setTag(null);
        this.clUploadedFace.setTag(null);
        this.clUploadedFace2.setTag(null);
        this.etIdValue.setTag(null);
        this.etNameValue.setTag(null);
        this.ivClearId.setTag(null);
        this.ivClearName.setTag(null);
        this.ivIdFace.setTag(null);
        this.ivIdFace2.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSubmit.setTag(null);
        // Associates this binding with the root view so a later lookup through the data binding
        // library finds this instance.
        setRootTag(root);
        // Forces the first pass, which is the one that installs the text watchers, since they
        // depend only on bit 0x40.
        invalidateAll();
    }

    /**
     * Assigns 0x40 instead of OR-ing it in; no set bit is lost, because 0x40 lies inside every
     * mask executeBindings tests (for example 0x40 & 0x51 = 0x40, which is nonzero), so every view
     * group is refreshed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reports true from any change until executeBindings clears the flags. Before the constructor
     * runs invalidateAll, the field's all-ones initial value also counts as pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 97, the id setParameter itself notifies, belongs to this layout; any other
     * id is left unset and reported with false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (97 == variableId) {
            setParameter((com.belviro.android.hmt.entity.RealNameParameter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setParameter(@Nullable com.belviro.android.hmt.entity.RealNameParameter Parameter) {
        // Moves the observation on local field 0 to the new object, so its later property changes
        // arrive here through onFieldChange with localFieldId 0.
        updateRegistration(0, Parameter);
        this.mParameter = Parameter;
        synchronized(this) {
            // Bit 0x1 is included in every dependent mask (0x51, 0x61, 0x43, 0x49, 0x45), so a new
            // parameter refreshes every bound view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    /**
     * Local field 0 is the only observed field; other ids return false, which means no rebind is
     * needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeParameter((com.belviro.android.hmt.entity.RealNameParameter) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id from the parameter into the dirty bit of the views that depend on it: 0
     * (the whole object) to 0x1, 88 to name 0x2, 60 to identityCard 0x4, 10 to backIdCardUrl 0x8,
     * 53 to frontIdCardUrl 0x10, and 20 to canSubmit 0x20. Returning true asks the base class to
     * schedule a rebind; unknown ids return false.
     */
    private boolean onChangeParameter(com.belviro.android.hmt.entity.RealNameParameter Parameter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 88) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them in one locked step, so a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the parameter or a string is null: the isEmpty result stays
        // false, so a null value counts as non-empty. For example, with no parameter bound, the
        // name clear icon becomes VISIBLE and submit is disabled.
        int parameterNameEmptyViewGONEViewVISIBLE = 0;
        java.lang.String parameterFrontIdCardUrl = null;
        int parameterFrontIdCardUrlEmptyViewVISIBLEViewINVISIBLE = 0;
        boolean parameterIdentityCardEmpty = false;
        int parameterBackIdCardUrlEmptyViewVISIBLEViewINVISIBLE = 0;
        boolean parameterCanSubmit = false;
        java.lang.String parameterBackIdCardUrl = null;
        java.lang.String parameterName = null;
        boolean parameterBackIdCardUrlEmpty = false;
        int parameterFrontIdCardUrlEmptyViewINVISIBLEViewVISIBLE = 0;
        int parameterBackIdCardUrlEmptyViewINVISIBLEViewVISIBLE = 0;
        int parameterIdentityCardEmptyViewGONEViewVISIBLE = 0;
        java.lang.String parameterIdentityCard = null;
        boolean parameterNameEmpty = false;
        boolean parameterFrontIdCardUrlEmpty = false;
        com.belviro.android.hmt.entity.RealNameParameter parameter = mParameter;

        // 0x7f covers bits 0 to 6, which are the only bits set from outside this method, so a pass
        // with no such bit skips every getter.
        if ((dirtyFlags & 0x7fL) != 0) {


                // 0x51 is parameter (0x1), frontIdCardUrl (0x10) and full refresh (0x40); bits for
                // unrelated properties such as name (0x2) leave the front-card getter uncalled.
                if ((dirtyFlags & 0x51L) != 0) {
                        if (parameter != null) {
                            // read parameter.frontIdCardUrl
                            parameterFrontIdCardUrl = parameter.getFrontIdCardUrl();
                        }


                        if (parameterFrontIdCardUrl != null) {
                            // read parameter.frontIdCardUrl.isEmpty()
                            parameterFrontIdCardUrlEmpty = parameterFrontIdCardUrl.isEmpty();
                        }
                    if((dirtyFlags & 0x51L) != 0) {
                        if(parameterFrontIdCardUrlEmpty) {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x8000L;
                        }
                    }


                        // read parameter.frontIdCardUrl.isEmpty() ? View.INVISIBLE : View.VISIBLE
                        parameterFrontIdCardUrlEmptyViewINVISIBLEViewVISIBLE = ((parameterFrontIdCardUrlEmpty) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                        // read parameter.frontIdCardUrl.isEmpty() ? View.VISIBLE : View.INVISIBLE
                        parameterFrontIdCardUrlEmptyViewVISIBLEViewINVISIBLE = ((parameterFrontIdCardUrlEmpty) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                // 0x61 combines parameter, canSubmit (0x20) and full refresh; without a parameter,
                // canSubmit stays false.
                if ((dirtyFlags & 0x61L) != 0) {

                        if (parameter != null) {
                            // read parameter.canSubmit
                            parameterCanSubmit = parameter.getCanSubmit();
                        }
                }
                // 0x43 combines parameter, name (0x2) and full refresh.
                if ((dirtyFlags & 0x43L) != 0) {
                        if (parameter != null) {
                            // read parameter.name
                            parameterName = parameter.getName();
                        }


                        if (parameterName != null) {
                            // read parameter.name.isEmpty()
                            parameterNameEmpty = parameterName.isEmpty();
                        }
                    if((dirtyFlags & 0x43L) != 0) {
                        if(parameterNameEmpty) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read parameter.name.isEmpty() ? View.GONE : View.VISIBLE
                        parameterNameEmptyViewGONEViewVISIBLE = ((parameterNameEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // 0x49 combines parameter, backIdCardUrl (0x8) and full refresh.
                if ((dirtyFlags & 0x49L) != 0) {

                        if (parameter != null) {
                            // read parameter.backIdCardUrl
                            parameterBackIdCardUrl = parameter.getBackIdCardUrl();
                        }


                        if (parameterBackIdCardUrl != null) {
                            // read parameter.backIdCardUrl.isEmpty()
                            parameterBackIdCardUrlEmpty = parameterBackIdCardUrl.isEmpty();
                        }
                    if((dirtyFlags & 0x49L) != 0) {
                        if(parameterBackIdCardUrlEmpty) {
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x20000L;
                        }
                    }


                        // read parameter.backIdCardUrl.isEmpty() ? View.INVISIBLE : View.VISIBLE
                        parameterBackIdCardUrlEmptyViewINVISIBLEViewVISIBLE = ((parameterBackIdCardUrlEmpty) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                        // read parameter.backIdCardUrl.isEmpty() ? View.VISIBLE : View.INVISIBLE
                        parameterBackIdCardUrlEmptyViewVISIBLEViewINVISIBLE = ((parameterBackIdCardUrlEmpty) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                // 0x45 combines parameter, identityCard (0x4) and full refresh.
                if ((dirtyFlags & 0x45L) != 0) {

                        if (parameter != null) {
                            // read parameter.identityCard
                            parameterIdentityCard = parameter.getIdentityCard();
                        }


                        if (parameterIdentityCard != null) {
                            // read parameter.identityCard.isEmpty()
                            parameterIdentityCardEmpty = parameterIdentityCard.isEmpty();
                        }
                    if((dirtyFlags & 0x45L) != 0) {
                        if(parameterIdentityCardEmpty) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                        // read parameter.identityCard.isEmpty() ? View.GONE : View.VISIBLE
                        parameterIdentityCardEmptyViewGONEViewVISIBLE = ((parameterIdentityCardEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        // The two visibilities are opposites, so only one front panel shows: an empty URL shows
        // clFace2 and hides clUploadedFace2, and any other value does the reverse. INVISIBLE keeps
        // each panel's space in the layout. The URL goes to loadImage unchanged, even when it is
        // null or empty.
        if ((dirtyFlags & 0x51L) != 0) {

            this.clFace2.setVisibility(parameterFrontIdCardUrlEmptyViewVISIBLEViewINVISIBLE);
            this.clUploadedFace2.setVisibility(parameterFrontIdCardUrlEmptyViewINVISIBLEViewVISIBLE);
            DataBindingCustomAdapter.loadImage(this.ivIdFace2, parameterFrontIdCardUrl);
        }
        // The back URL drives the views without the 2 suffix, clUpFace and clUploadedFace, with
        // the same opposite-visibility rule and an image load into ivIdFace.
        if ((dirtyFlags & 0x49L) != 0) {

            this.clUpFace.setVisibility(parameterBackIdCardUrlEmptyViewVISIBLEViewINVISIBLE);
            this.clUploadedFace.setVisibility(parameterBackIdCardUrlEmptyViewINVISIBLEViewVISIBLE);
            DataBindingCustomAdapter.loadImage(this.ivIdFace, parameterBackIdCardUrl);
        }
        // The ID clear icon uses GONE when the text is empty, so it takes up no space; a null ID
        // shows the icon.
        if ((dirtyFlags & 0x45L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etIdValue, parameterIdentityCard);
            this.ivClearId.setVisibility(parameterIdentityCardEmptyViewGONEViewVISIBLE);
        }
        // Watchers are attached only on passes that carry 0x40, meaning the constructor's pass or
        // a later invalidateAll; setting a new parameter does not reattach them, but the listeners
        // read mParameter each time they fire.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etIdValue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etIdValueandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNameValue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameValueandroidTextAttrChanged);
        }
        // Name text and its clear icon, using the same GONE-when-empty rule as the ID field.
        if ((dirtyFlags & 0x43L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNameValue, parameterName);
            this.ivClearName.setVisibility(parameterNameEmptyViewGONEViewVISIBLE);
        }
        // The button's enabled state mirrors canSubmit directly.
        if ((dirtyFlags & 0x61L) != 0) {

            this.tvSubmit.setEnabled(parameterCanSubmit);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): parameter
        flag 1 (0x2L): parameter.name
        flag 2 (0x4L): parameter.identityCard
        flag 3 (0x8L): parameter.backIdCardUrl
        flag 4 (0x10L): parameter.frontIdCardUrl
        flag 5 (0x20L): parameter.canSubmit
        flag 6 (0x40L): null
        flag 7 (0x80L): parameter.name.isEmpty() ? View.GONE : View.VISIBLE
        flag 8 (0x100L): parameter.name.isEmpty() ? View.GONE : View.VISIBLE
        flag 9 (0x200L): parameter.frontIdCardUrl.isEmpty() ? View.INVISIBLE : View.VISIBLE
        flag 10 (0x400L): parameter.frontIdCardUrl.isEmpty() ? View.INVISIBLE : View.VISIBLE
        flag 11 (0x800L): parameter.identityCard.isEmpty() ? View.GONE : View.VISIBLE
        flag 12 (0x1000L): parameter.identityCard.isEmpty() ? View.GONE : View.VISIBLE
        flag 13 (0x2000L): parameter.backIdCardUrl.isEmpty() ? View.INVISIBLE : View.VISIBLE
        flag 14 (0x4000L): parameter.backIdCardUrl.isEmpty() ? View.INVISIBLE : View.VISIBLE
        flag 15 (0x8000L): parameter.frontIdCardUrl.isEmpty() ? View.VISIBLE : View.INVISIBLE
        flag 16 (0x10000L): parameter.frontIdCardUrl.isEmpty() ? View.VISIBLE : View.INVISIBLE
        flag 17 (0x20000L): parameter.backIdCardUrl.isEmpty() ? View.VISIBLE : View.INVISIBLE
        flag 18 (0x40000L): parameter.backIdCardUrl.isEmpty() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
