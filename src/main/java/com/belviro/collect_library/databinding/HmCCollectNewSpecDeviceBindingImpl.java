/*
 * Binds a special-equipment form layout to a SpecialTypeVo model, its nested EquipmentUseVo, a
 * click listener and a Boolean that switches three property-right fields between editable inputs
 * and read-only texts. Setters and observed-property callbacks only OR bits into mDirtyFlags and
 * ask for a rebind. executeBindings later takes a snapshot of those bits, clears them, reads only
 * the model values whose bits are set and pushes them into the matching views. User edits flow the
 * other way through one InverseBindingListener per editable view, which reads the view's text and
 * writes it into the model only when every object on the path is non-null. The constructor ends
 * with invalidateAll, so the first pass fills every view and attaches the change listeners; those
 * listeners are attached only on passes that follow invalidateAll.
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

/**
 * Holds the id-less input views, the cached click adapter, twenty-two inverse listeners and the
 * dirty-bit word. The named views such as dateOfUse and tvComplete, and the mSpecialTypeVo,
 * mSameAsUser and mUserClickLisenter variables that this class reads and writes, are inherited
 * from the superclass because they are not declared here.
 */
public class HmCCollectNewSpecDeviceBindingImpl extends HmCCollectNewSpecDeviceBinding  {

    /**
     * No included sub-layouts are bound, so null is handed to mapBindings for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to fixed slots in the bindings array. The constructor reads slots 48, 49
        // and 50 and casts them to LinearLayout, TextView and CheckBox, so the slot numbers here
        // and those casts must change together. The array size of 51 passed to mapBindings must
        // stay larger than the highest slot used.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_base, 48);
        sViewsWithIds.put(R.id.tv_f_title, 49);
        sViewsWithIds.put(R.id.checkUnit, 50);
    }
    // views
    @Nullable
    private final com.belviro.collect_library.widget.HmCValueInput mboundView11;
    /**
     * mboundView11 above and the fourteen fields after it are views the superclass does not
     * receive, so they can be reached only here. Each is named after its slot in the bindings
     * array, for example mboundView3 is bindings[3]. executeBindings pushes model text into them,
     * and the matching inverse listener reads text back out of them.
     */
    @Nullable
    private final com.belviro.collect_library.widget.HmCValueInput mboundView14;
    @Nullable
    private final com.belviro.collect_library.widget.HmCValueInput mboundView16;
    @Nullable
    private final com.belviro.collect_library.widget.HmCValueInput mboundView18;
    @Nullable
    private final com.belviro.collect_library.widget.HmCValueInput mboundView20;
    @Nullable
    private final com.belviro.collect_library.widget.HmCValueInput mboundView22;
    @Nullable
    private final com.belviro.collect_library.widget.HmCValueInput mboundView27;
    @Nullable
    private final com.belviro.collect_library.widget.HmCValueInput mboundView29;
    @Nullable
    private final com.belviro.collect_library.widget.HmCValueInput mboundView3;
    @Nullable
    private final com.belviro.collect_library.widget.HmCValueInput mboundView32;
    @Nullable
    private final com.belviro.collect_library.widget.HmCValueInput mboundView34;
    @Nullable
    private final com.belviro.collect_library.widget.HmCValueInput mboundView36;
    @Nullable
    private final com.belviro.collect_library.widget.HmCValueInput mboundView5;
    @Nullable
    private final com.belviro.collect_library.widget.HmCValueInput mboundView7;
    @Nullable
    private final com.belviro.collect_library.widget.HmCValueInput mboundView9;
    // listeners
    private OnClickListenerImpl mUserClickLisenterOnClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener dateOfUseAttrChanged = new InverseBindingListener() {
        // Runs when dateOfUse reports a change. Its text is written to
        // specialTypeVo.equipmentUse.useDate. If either specialTypeVo or its equipmentUse is null,
        // the edit is dropped without creating any object and without throwing.
        @Override
        public void onChange() {
            // Inverse of specialTypeVo.equipmentUse.useDate
            //         is equipmentUse.setUseDate((String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(dateOfUse);
            // localize variables for thread safety
            // equipmentUse != null
            boolean equipmentUseJavaLangObjectNull = false;
            // equipmentUse
            com.belviro.collect_library.comm.entity.EquipmentUseVo equipmentUse = null;
            // specialTypeVo.equipmentUse
            com.belviro.collect_library.comm.entity.EquipmentUseVo specialTypeVoEquipmentUse = null;
            // specialTypeVo != null
            boolean specialTypeVoJavaLangObjectNull = false;
            // specialTypeVo
            com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;



            // Each level of the path is null-checked before it is dereferenced. For example, with
            // a model set but getEquipmentUse() returning null, control stops at the inner check
            // and useDate is never written.
            specialTypeVoJavaLangObjectNull = (specialTypeVo) != (null);
            if (specialTypeVoJavaLangObjectNull) {


                // The nested object is fetched again on every edit. If equipmentUse has been
                // replaced on the model, the text goes into the current instance rather than the
                // one whose value was last shown.
                specialTypeVoEquipmentUse = specialTypeVo.getEquipmentUse();

                equipmentUseJavaLangObjectNull = (specialTypeVoEquipmentUse) != (null);
                if (equipmentUseJavaLangObjectNull) {




                    equipmentUse = specialTypeVoEquipmentUse;
                    // If this setter notifies BR.useDate, onChangeSpecialTypeVoEquipmentUse sets
                    // bit 0x100. The next pass then writes the same text back into dateOfUse
                    // through bindValueText, so the round trip ends with the view holding what it
                    // already showed.
                    equipmentUse.setUseDate(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern for the deviceUseYear text, which maps to usefulLife directly on specialTypeVo.
     * Only one null check is needed, and with a null model the typed value is discarded.
     */
    private InverseBindingListener deviceUseYearAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of specialTypeVo.usefulLife
            //         is specialTypeVo.setUsefulLife((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(deviceUseYear);
            // localize variables for thread safety
            // specialTypeVo != null
            boolean specialTypeVoJavaLangObjectNull = false;
            // specialTypeVo
            com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;



            specialTypeVoJavaLangObjectNull = (specialTypeVo) != (null);
            if (specialTypeVoJavaLangObjectNull) {




                // A notifying setter here raises BR.usefulLife, which sets bit 0x400000. Only
                // deviceUseYear reads usefulLife, so that one view is rebound and no other.
                specialTypeVo.setUsefulLife(callbackArg_0);
            }
        }
    };
    /**
     * mboundView11 feeds specialTypeVo.model. Like every single-level listener in this class, it
     * has no effect while mSpecialTypeVo is null.
     */
    private InverseBindingListener modelInputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of specialTypeVo.model
            //         is specialTypeVo.setModel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(mboundView11);
            // localize variables for thread safety
            // specialTypeVo != null
            boolean specialTypeVoJavaLangObjectNull = false;
            // specialTypeVo
            com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;



            specialTypeVoJavaLangObjectNull = (specialTypeVo) != (null);
            if (specialTypeVoJavaLangObjectNull) {




                specialTypeVo.setModel(callbackArg_0);
            }
        }
    };
    /**
     * mboundView14 feeds designOrgName. The forward direction is bit 0x800000, which only re-reads
     * designOrgName and rebinds mboundView14.
     */
    private InverseBindingListener designOrgNameInputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of specialTypeVo.designOrgName
            //         is specialTypeVo.setDesignOrgName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(mboundView14);
            // localize variables for thread safety
            // specialTypeVo != null
            boolean specialTypeVoJavaLangObjectNull = false;
            // specialTypeVo
            com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;



            specialTypeVoJavaLangObjectNull = (specialTypeVo) != (null);
            if (specialTypeVoJavaLangObjectNull) {




                specialTypeVo.setDesignOrgName(callbackArg_0);
            }
        }
    };
    /**
     * mboundView16 feeds manufactureOrgName; its forward bit is 0x1000000.
     */
    private InverseBindingListener manufactureOrgNameInputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of specialTypeVo.manufactureOrgName
            //         is specialTypeVo.setManufactureOrgName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(mboundView16);
            // localize variables for thread safety
            // specialTypeVo != null
            boolean specialTypeVoJavaLangObjectNull = false;
            // specialTypeVo
            com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;



            specialTypeVoJavaLangObjectNull = (specialTypeVo) != (null);
            if (specialTypeVoJavaLangObjectNull) {




                specialTypeVo.setManufactureOrgName(callbackArg_0);
            }
        }
    };
    /**
     * mboundView18 feeds constructionOrgName; its forward bit is 0x2000000.
     */
    private InverseBindingListener constructionOrgNameInputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of specialTypeVo.constructionOrgName
            //         is specialTypeVo.setConstructionOrgName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(mboundView18);
            // localize variables for thread safety
            // specialTypeVo != null
            boolean specialTypeVoJavaLangObjectNull = false;
            // specialTypeVo
            com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;



            specialTypeVoJavaLangObjectNull = (specialTypeVo) != (null);
            if (specialTypeVoJavaLangObjectNull) {




                specialTypeVo.setConstructionOrgName(callbackArg_0);
            }
        }
    };
    /**
     * mboundView20 feeds superviseInspectionOrgName; its forward bit is 0x4000000.
     */
    private InverseBindingListener superviseInspectionOrgNameInputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of specialTypeVo.superviseInspectionOrgName
            //         is specialTypeVo.setSuperviseInspectionOrgName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(mboundView20);
            // localize variables for thread safety
            // specialTypeVo != null
            boolean specialTypeVoJavaLangObjectNull = false;
            // specialTypeVo
            com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;



            specialTypeVoJavaLangObjectNull = (specialTypeVo) != (null);
            if (specialTypeVoJavaLangObjectNull) {




                specialTypeVo.setSuperviseInspectionOrgName(callbackArg_0);
            }
        }
    };
    /**
     * mboundView22 feeds typeTestOrgName. Its forward bit, 0x8000000, is the highest per-field bit
     * and sits just below the full-rebind bit 0x10000000.
     */
    private InverseBindingListener typeTestOrgNameInputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of specialTypeVo.typeTestOrgName
            //         is specialTypeVo.setTypeTestOrgName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(mboundView22);
            // localize variables for thread safety
            // specialTypeVo != null
            boolean specialTypeVoJavaLangObjectNull = false;
            // specialTypeVo
            com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;



            specialTypeVoJavaLangObjectNull = (specialTypeVo) != (null);
            if (specialTypeVoJavaLangObjectNull) {




                specialTypeVo.setTypeTestOrgName(callbackArg_0);
            }
        }
    };
    /**
     * mboundView27 feeds equipmentUse.useOrgPostCode. Like the other nested listeners, it needs
     * both specialTypeVo and its equipmentUse to be non-null, or the edit is lost.
     */
    private InverseBindingListener useOrgPostCodeInputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of specialTypeVo.equipmentUse.useOrgPostCode
            //         is equipmentUse.setUseOrgPostCode((String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(mboundView27);
            // localize variables for thread safety
            // equipmentUse != null
            boolean equipmentUseJavaLangObjectNull = false;
            // equipmentUse
            com.belviro.collect_library.comm.entity.EquipmentUseVo equipmentUse = null;
            // specialTypeVo.equipmentUse
            com.belviro.collect_library.comm.entity.EquipmentUseVo specialTypeVoEquipmentUse = null;
            // specialTypeVo != null
            boolean specialTypeVoJavaLangObjectNull = false;
            // specialTypeVo
            com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;



            specialTypeVoJavaLangObjectNull = (specialTypeVo) != (null);
            if (specialTypeVoJavaLangObjectNull) {


                // The same getter is read for every nested listener. No reference to equipmentUse
                // is kept between edits, so these listeners never hold a stale nested object.
                specialTypeVoEquipmentUse = specialTypeVo.getEquipmentUse();

                equipmentUseJavaLangObjectNull = (specialTypeVoEquipmentUse) != (null);
                if (equipmentUseJavaLangObjectNull) {




                    equipmentUse = specialTypeVoEquipmentUse;
                    equipmentUse.setUseOrgPostCode(callbackArg_0);
                }
            }
        }
    };
    /**
     * mboundView29 feeds equipmentUse.codeInUseOrg; its forward bit is 0x80 on the equipmentUse
     * observer.
     */
    private InverseBindingListener codeInUseOrgInputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of specialTypeVo.equipmentUse.codeInUseOrg
            //         is equipmentUse.setCodeInUseOrg((String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(mboundView29);
            // localize variables for thread safety
            // equipmentUse != null
            boolean equipmentUseJavaLangObjectNull = false;
            // equipmentUse
            com.belviro.collect_library.comm.entity.EquipmentUseVo equipmentUse = null;
            // specialTypeVo.equipmentUse
            com.belviro.collect_library.comm.entity.EquipmentUseVo specialTypeVoEquipmentUse = null;
            // specialTypeVo != null
            boolean specialTypeVoJavaLangObjectNull = false;
            // specialTypeVo
            com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;



            specialTypeVoJavaLangObjectNull = (specialTypeVo) != (null);
            if (specialTypeVoJavaLangObjectNull) {


                specialTypeVoEquipmentUse = specialTypeVo.getEquipmentUse();

                equipmentUseJavaLangObjectNull = (specialTypeVoEquipmentUse) != (null);
                if (equipmentUseJavaLangObjectNull) {




                    equipmentUse = specialTypeVoEquipmentUse;
                    equipmentUse.setCodeInUseOrg(callbackArg_0);
                }
            }
        }
    };
    /**
     * mboundView3 feeds specialTypeVo.type under forward bit 0x20000. The deviceType view shows
     * categoryStr under bit 0x8000 instead, so these two views follow separate model fields.
     */
    private InverseBindingListener typeInputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of specialTypeVo.type
            //         is specialTypeVo.setType((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(mboundView3);
            // localize variables for thread safety
            // specialTypeVo != null
            boolean specialTypeVoJavaLangObjectNull = false;
            // specialTypeVo
            com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;



            specialTypeVoJavaLangObjectNull = (specialTypeVo) != (null);
            if (specialTypeVoJavaLangObjectNull) {




                specialTypeVo.setType(callbackArg_0);
            }
        }
    };
    /**
     * mboundView32 feeds equipmentUse.useOrgTelephone; its forward bit is 0x200.
     */
    private InverseBindingListener useOrgTelephoneInputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of specialTypeVo.equipmentUse.useOrgTelephone
            //         is equipmentUse.setUseOrgTelephone((String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(mboundView32);
            // localize variables for thread safety
            // equipmentUse != null
            boolean equipmentUseJavaLangObjectNull = false;
            // equipmentUse
            com.belviro.collect_library.comm.entity.EquipmentUseVo equipmentUse = null;
            // specialTypeVo.equipmentUse
            com.belviro.collect_library.comm.entity.EquipmentUseVo specialTypeVoEquipmentUse = null;
            // specialTypeVo != null
            boolean specialTypeVoJavaLangObjectNull = false;
            // specialTypeVo
            com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;



            specialTypeVoJavaLangObjectNull = (specialTypeVo) != (null);
            if (specialTypeVoJavaLangObjectNull) {


                specialTypeVoEquipmentUse = specialTypeVo.getEquipmentUse();

                equipmentUseJavaLangObjectNull = (specialTypeVoEquipmentUse) != (null);
                if (equipmentUseJavaLangObjectNull) {




                    equipmentUse = specialTypeVoEquipmentUse;
                    equipmentUse.setUseOrgTelephone(callbackArg_0);
                }
            }
        }
    };
    /**
     * mboundView34 feeds equipmentUse.securityAdminName; its forward bit is 0x400.
     */
    private InverseBindingListener securityAdminNameInputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of specialTypeVo.equipmentUse.securityAdminName
            //         is equipmentUse.setSecurityAdminName((String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(mboundView34);
            // localize variables for thread safety
            // equipmentUse != null
            boolean equipmentUseJavaLangObjectNull = false;
            // equipmentUse
            com.belviro.collect_library.comm.entity.EquipmentUseVo equipmentUse = null;
            // specialTypeVo.equipmentUse
            com.belviro.collect_library.comm.entity.EquipmentUseVo specialTypeVoEquipmentUse = null;
            // specialTypeVo != null
            boolean specialTypeVoJavaLangObjectNull = false;
            // specialTypeVo
            com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;



            specialTypeVoJavaLangObjectNull = (specialTypeVo) != (null);
            if (specialTypeVoJavaLangObjectNull) {


                specialTypeVoEquipmentUse = specialTypeVo.getEquipmentUse();

                equipmentUseJavaLangObjectNull = (specialTypeVoEquipmentUse) != (null);
                if (equipmentUseJavaLangObjectNull) {




                    equipmentUse = specialTypeVoEquipmentUse;
                    equipmentUse.setSecurityAdminName(callbackArg_0);
                }
            }
        }
    };
    /**
     * mboundView36 feeds equipmentUse.securityAdminPhone; its forward bit is 0x800.
     */
    private InverseBindingListener securityAdminPhoneInputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of specialTypeVo.equipmentUse.securityAdminPhone
            //         is equipmentUse.setSecurityAdminPhone((String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(mboundView36);
            // localize variables for thread safety
            // equipmentUse != null
            boolean equipmentUseJavaLangObjectNull = false;
            // equipmentUse
            com.belviro.collect_library.comm.entity.EquipmentUseVo equipmentUse = null;
            // specialTypeVo.equipmentUse
            com.belviro.collect_library.comm.entity.EquipmentUseVo specialTypeVoEquipmentUse = null;
            // specialTypeVo != null
            boolean specialTypeVoJavaLangObjectNull = false;
            // specialTypeVo
            com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;



            specialTypeVoJavaLangObjectNull = (specialTypeVo) != (null);
            if (specialTypeVoJavaLangObjectNull) {


                specialTypeVoEquipmentUse = specialTypeVo.getEquipmentUse();

                equipmentUseJavaLangObjectNull = (specialTypeVoEquipmentUse) != (null);
                if (equipmentUseJavaLangObjectNull) {




                    equipmentUse = specialTypeVoEquipmentUse;
                    equipmentUse.setSecurityAdminPhone(callbackArg_0);
                }
            }
        }
    };
    /**
     * mboundView5 feeds specialTypeVo.variety; its forward bit is 0x40000.
     */
    private InverseBindingListener varietyInputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of specialTypeVo.variety
            //         is specialTypeVo.setVariety((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(mboundView5);
            // localize variables for thread safety
            // specialTypeVo != null
            boolean specialTypeVoJavaLangObjectNull = false;
            // specialTypeVo
            com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;



            specialTypeVoJavaLangObjectNull = (specialTypeVo) != (null);
            if (specialTypeVoJavaLangObjectNull) {




                specialTypeVo.setVariety(callbackArg_0);
            }
        }
    };
    /**
     * mboundView7 feeds specialTypeVo.name; its forward bit is 0x80000.
     */
    private InverseBindingListener nameInputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of specialTypeVo.name
            //         is specialTypeVo.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(mboundView7);
            // localize variables for thread safety
            // specialTypeVo != null
            boolean specialTypeVoJavaLangObjectNull = false;
            // specialTypeVo
            com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;



            specialTypeVoJavaLangObjectNull = (specialTypeVo) != (null);
            if (specialTypeVoJavaLangObjectNull) {




                specialTypeVo.setName(callbackArg_0);
            }
        }
    };
    /**
     * mboundView9 feeds specialTypeVo.code; its forward bit is 0x100000.
     */
    private InverseBindingListener codeInputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of specialTypeVo.code
            //         is specialTypeVo.setCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(mboundView9);
            // localize variables for thread safety
            // specialTypeVo != null
            boolean specialTypeVoJavaLangObjectNull = false;
            // specialTypeVo
            com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;



            specialTypeVoJavaLangObjectNull = (specialTypeVo) != (null);
            if (specialTypeVoJavaLangObjectNull) {




                specialTypeVo.setCode(callbackArg_0);
            }
        }
    };
    /**
     * propertyCreditCode feeds equipmentUse.propertyRightOrgUsci. This input is one of the three
     * made INVISIBLE while sameAsUser is true. Its listener stays attached anyway, so any change
     * the view reports is written whatever its visibility.
     */
    private InverseBindingListener propertyCreditCodeAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of specialTypeVo.equipmentUse.propertyRightOrgUsci
            //         is equipmentUse.setPropertyRightOrgUsci((String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(propertyCreditCode);
            // localize variables for thread safety
            // equipmentUse != null
            boolean equipmentUseJavaLangObjectNull = false;
            // equipmentUse
            com.belviro.collect_library.comm.entity.EquipmentUseVo equipmentUse = null;
            // specialTypeVo.equipmentUse
            com.belviro.collect_library.comm.entity.EquipmentUseVo specialTypeVoEquipmentUse = null;
            // specialTypeVo
            com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;
            // specialTypeVo != null
            boolean specialTypeVoJavaLangObjectNull = false;



            specialTypeVoJavaLangObjectNull = (specialTypeVo) != (null);
            if (specialTypeVoJavaLangObjectNull) {


                specialTypeVoEquipmentUse = specialTypeVo.getEquipmentUse();

                equipmentUseJavaLangObjectNull = (specialTypeVoEquipmentUse) != (null);
                if (equipmentUseJavaLangObjectNull) {




                    equipmentUse = specialTypeVoEquipmentUse;
                    equipmentUse.setPropertyRightOrgUsci(callbackArg_0);
                }
            }
        }
    };
    /**
     * propertyRightOrgTelephone feeds equipmentUse.propertyRightOrgTelephone; its forward bit is
     * 0x4000. It shares the sameAsUser visibility rule with propertyCreditCode.
     */
    private InverseBindingListener propertyRightOrgTelephoneAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of specialTypeVo.equipmentUse.propertyRightOrgTelephone
            //         is equipmentUse.setPropertyRightOrgTelephone((String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(propertyRightOrgTelephone);
            // localize variables for thread safety
            // equipmentUse != null
            boolean equipmentUseJavaLangObjectNull = false;
            // equipmentUse
            com.belviro.collect_library.comm.entity.EquipmentUseVo equipmentUse = null;
            // specialTypeVo.equipmentUse
            com.belviro.collect_library.comm.entity.EquipmentUseVo specialTypeVoEquipmentUse = null;
            // specialTypeVo
            com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;
            // specialTypeVo != null
            boolean specialTypeVoJavaLangObjectNull = false;



            specialTypeVoJavaLangObjectNull = (specialTypeVo) != (null);
            if (specialTypeVoJavaLangObjectNull) {


                specialTypeVoEquipmentUse = specialTypeVo.getEquipmentUse();

                equipmentUseJavaLangObjectNull = (specialTypeVoEquipmentUse) != (null);
                if (equipmentUseJavaLangObjectNull) {




                    equipmentUse = specialTypeVoEquipmentUse;
                    equipmentUse.setPropertyRightOrgTelephone(callbackArg_0);
                }
            }
        }
    };
    /**
     * propertyRightUnit feeds equipmentUse.propertyRightOrgName, so here the view name and the
     * model name differ. The forward bit is 0x1000, and the view also follows the sameAsUser
     * visibility rule.
     */
    private InverseBindingListener propertyRightUnitAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of specialTypeVo.equipmentUse.propertyRightOrgName
            //         is equipmentUse.setPropertyRightOrgName((String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(propertyRightUnit);
            // localize variables for thread safety
            // equipmentUse != null
            boolean equipmentUseJavaLangObjectNull = false;
            // equipmentUse
            com.belviro.collect_library.comm.entity.EquipmentUseVo equipmentUse = null;
            // specialTypeVo.equipmentUse
            com.belviro.collect_library.comm.entity.EquipmentUseVo specialTypeVoEquipmentUse = null;
            // specialTypeVo
            com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;
            // specialTypeVo != null
            boolean specialTypeVoJavaLangObjectNull = false;



            specialTypeVoJavaLangObjectNull = (specialTypeVo) != (null);
            if (specialTypeVoJavaLangObjectNull) {


                specialTypeVoEquipmentUse = specialTypeVo.getEquipmentUse();

                equipmentUseJavaLangObjectNull = (specialTypeVoEquipmentUse) != (null);
                if (equipmentUseJavaLangObjectNull) {




                    equipmentUse = specialTypeVoEquipmentUse;
                    equipmentUse.setPropertyRightOrgName(callbackArg_0);
                }
            }
        }
    };
    /**
     * useCreditCode feeds equipmentUse.useOrgUsci; its forward bit is 0x10, the lowest nested
     * field bit.
     */
    private InverseBindingListener useCreditCodeAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of specialTypeVo.equipmentUse.useOrgUsci
            //         is equipmentUse.setUseOrgUsci((String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(useCreditCode);
            // localize variables for thread safety
            // equipmentUse != null
            boolean equipmentUseJavaLangObjectNull = false;
            // equipmentUse
            com.belviro.collect_library.comm.entity.EquipmentUseVo equipmentUse = null;
            // specialTypeVo.equipmentUse
            com.belviro.collect_library.comm.entity.EquipmentUseVo specialTypeVoEquipmentUse = null;
            // specialTypeVo != null
            boolean specialTypeVoJavaLangObjectNull = false;
            // specialTypeVo
            com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;



            specialTypeVoJavaLangObjectNull = (specialTypeVo) != (null);
            if (specialTypeVoJavaLangObjectNull) {


                specialTypeVoEquipmentUse = specialTypeVo.getEquipmentUse();

                equipmentUseJavaLangObjectNull = (specialTypeVoEquipmentUse) != (null);
                if (equipmentUseJavaLangObjectNull) {




                    equipmentUse = specialTypeVoEquipmentUse;
                    equipmentUse.setUseOrgUsci(callbackArg_0);
                }
            }
        }
    };
    /**
     * useOrgAddress feeds equipmentUse.useOrgAddr; its forward bit is 0x20.
     */
    private InverseBindingListener useOrgAddressAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of specialTypeVo.equipmentUse.useOrgAddr
            //         is equipmentUse.setUseOrgAddr((String) callbackArg_0)
            java.lang.String callbackArg_0 = com.belviro.collect_library.widget.HmCValueText.getValueText(useOrgAddress);
            // localize variables for thread safety
            // equipmentUse != null
            boolean equipmentUseJavaLangObjectNull = false;
            // equipmentUse
            com.belviro.collect_library.comm.entity.EquipmentUseVo equipmentUse = null;
            // specialTypeVo.equipmentUse
            com.belviro.collect_library.comm.entity.EquipmentUseVo specialTypeVoEquipmentUse = null;
            // specialTypeVo != null
            boolean specialTypeVoJavaLangObjectNull = false;
            // specialTypeVo
            com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;



            specialTypeVoJavaLangObjectNull = (specialTypeVo) != (null);
            if (specialTypeVoJavaLangObjectNull) {


                specialTypeVoEquipmentUse = specialTypeVo.getEquipmentUse();

                equipmentUseJavaLangObjectNull = (specialTypeVoEquipmentUse) != (null);
                if (equipmentUseJavaLangObjectNull) {




                    equipmentUse = specialTypeVoEquipmentUse;
                    // Last of the inverse listeners. Each one is created with this binding and
                    // reused for its lifetime, because setOnChangeListener is handed the same
                    // instance on every full pass.
                    equipmentUse.setUseOrgAddr(callbackArg_0);
                }
            }
        }
    };
    // End Inverse Binding Event Handlers
    private long mDirtyFlags = -1;

    /**
     * Entry point used at inflation. mapBindings walks root and fills a 51-slot array with the
     * views found by binding tag and the three id-mapped views, then the private constructor casts
     * each slot. Until invalidateAll runs at the end of that constructor, mDirtyFlags holds -1
     * with every bit set, so hasPendingBindings already reports true.
     */
    public HmCCollectNewSpecDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    private HmCCollectNewSpecDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots this binding tracks: slot 0 for
        // specialTypeVo.equipmentUse and slot 1 for specialTypeVo, matching the cases in
        // onFieldChange. The casts below must line up in order with the superclass constructor's
        // view parameters. Slot 0 is the NestedScrollView root.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.widget.CheckBox) bindings[50]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[46]
            , (com.belviro.collect_library.widget.HmCValueText) bindings[31]
            , (android.widget.ImageView) bindings[15]
            , (com.belviro.collect_library.widget.HmCValueText) bindings[1]
            , (com.belviro.collect_library.widget.HmCValueText) bindings[2]
            , (com.belviro.collect_library.widget.HmCValueText) bindings[13]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[8]
            , (com.belviro.collect_library.widget.HmCValueInput) bindings[41]
            , (com.belviro.collect_library.widget.HmCValueText) bindings[42]
            , (android.widget.ImageView) bindings[43]
            , (com.belviro.collect_library.widget.HmCValueInput) bindings[44]
            , (com.belviro.collect_library.widget.HmCValueText) bindings[45]
            , (com.belviro.collect_library.widget.HmCValueInput) bindings[38]
            , (com.belviro.collect_library.widget.HmCValueText) bindings[39]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[49]
            , (android.widget.ImageView) bindings[30]
            , (com.belviro.collect_library.widget.HmCValueInput) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (com.belviro.collect_library.widget.HmCValueInput) bindings[26]
            , (android.widget.ImageView) bindings[6]
            );
        // Each tip image gets a hint string resource as its tag, replacing the binding tag that
        // mapBindings used to find it. The same tips receive the shared click listener in
        // executeBindings, so getTag() on a clicked tip returns that string.
        this.categoryTip.setTag(categoryTip.getResources().getString(R.string.hmc_hint1));
        this.codeTip.setTag(codeTip.getResources().getString(R.string.hmc_hint4));
        this.constructionUnitTip.setTag(constructionUnitTip.getResources().getString(R.string.hmc_hint9));
        this.contactNumberTip.setTag(contactNumberTip.getResources().getString(R.string.hmc_hint22));
        // Views that only carry bound data have their binding tags cleared to null, so later
        // getTag() calls see no leftover tag.
        this.dateOfUse.setTag(null);
        this.designUnitTip.setTag(designUnitTip.getResources().getString(R.string.hmc_hint7));
        this.deviceType.setTag(null);
        this.deviceUse.setTag(null);
        this.deviceUseYear.setTag(null);
        this.fixedLineTelephoneTip.setTag(fixedLineTelephoneTip.getResources().getString(R.string.hmc_hint17));
        this.inspectionOrganizationTip.setTag(inspectionOrganizationTip.getResources().getString(R.string.hmc_hint10));
        this.manufacturerTip.setTag(manufacturerTip.getResources().getString(R.string.hmc_hint8));
        // Each id-less input is taken from the slot matching its field name and then has its tag
        // cleared. These assignments must happen before any executeBindings pass, which writes
        // into the fields without null checks.
        this.mboundView11 = (com.belviro.collect_library.widget.HmCValueInput) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView14 = (com.belviro.collect_library.widget.HmCValueInput) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (com.belviro.collect_library.widget.HmCValueInput) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (com.belviro.collect_library.widget.HmCValueInput) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView20 = (com.belviro.collect_library.widget.HmCValueInput) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView22 = (com.belviro.collect_library.widget.HmCValueInput) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView27 = (com.belviro.collect_library.widget.HmCValueInput) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView29 = (com.belviro.collect_library.widget.HmCValueInput) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (com.belviro.collect_library.widget.HmCValueInput) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView32 = (com.belviro.collect_library.widget.HmCValueInput) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView34 = (com.belviro.collect_library.widget.HmCValueInput) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView36 = (com.belviro.collect_library.widget.HmCValueInput) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView5 = (com.belviro.collect_library.widget.HmCValueInput) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (com.belviro.collect_library.widget.HmCValueInput) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (com.belviro.collect_library.widget.HmCValueInput) bindings[9];
        this.mboundView9.setTag(null);
        this.mobilePhoneTip.setTag(mobilePhoneTip.getResources().getString(R.string.hmc_hint19));
        this.modelTip.setTag(modelTip.getResources().getString(R.string.hmc_hint5));
        // nestedSV is bindings[0], the same root that setRootTag records below.
        this.nestedSV.setTag(null);
        this.postalCodeTip.setTag(postalCodeTip.getResources().getString(R.string.hmc_hint14));
        this.productTip.setTag(productTip.getResources().getString(R.string.hmc_hint3));
        this.propertyCreditCode.setTag(null);
        this.propertyCreditCodeText.setTag(null);
        this.propertyCreditCodeTip.setTag(propertyCreditCodeTip.getResources().getString(R.string.hmc_hint21));
        this.propertyRightOrgTelephone.setTag(null);
        this.propertyRightOrgTelephoneText.setTag(null);
        this.propertyRightUnit.setTag(null);
        this.propertyRightUnitText.setTag(null);
        this.propertyRightUnitTip.setTag(propertyRightUnitTip.getResources().getString(R.string.hmc_hint20));
        this.securityAdministratorTip.setTag(securityAdministratorTip.getResources().getString(R.string.hmc_hint18));
        this.testOrganizationTip.setTag(testOrganizationTip.getResources().getString(R.string.hmc_hint11));
        this.tvComplete.setTag(null);
        this.unitNoTip.setTag(unitNoTip.getResources().getString(R.string.hmc_hint15));
        this.useCreditCode.setTag(null);
        this.useCreditCodeTip.setTag(useCreditCodeTip.getResources().getString(R.string.hmc_hint12));
        this.useOrgAddress.setTag(null);
        this.varietiesTip.setTag(varietiesTip.getResources().getString(R.string.hmc_hint2));
        // Records this binding on root, so the root view can later be mapped back to this binding
        // object.
        setRootTag(root);
        // Sets only the full-rebind bit and schedules the first pass. That pass fills every view
        // and attaches the inverse listeners.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x10000000 instead of OR-ing them in. Every mask tested in
     * executeBindings includes that bit, so the next pass recomputes and rebinds everything,
     * including the setOnChangeListener calls guarded by that bit alone.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000000L;
        }
        // requestRebind defers executeBindings rather than running it here, so several
        // invalidations made before the next frame collapse into one pass.
        requestRebind();
    }

    /**
     * True while any bit, including the full-rebind bit, still waits for executeBindings to clear
     * it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Generic setter keyed by BR ids. It returns false for any id this layout does not declare, so
     * a caller can tell an unsupported variable from a set one. An object of the wrong type for a
     * known id fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.userClickLisenter == variableId) {
            setUserClickLisenter((com.belviro.base_library.listener.UserClickLisenter) variable);
        }
        else if (BR.sameAsUser == variableId) {
            setSameAsUser((java.lang.Boolean) variable);
        }
        else if (BR.specialTypeVo == variableId) {
            setSpecialTypeVo((com.belviro.collect_library.comm.entity.SpecialTypeVo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the listener, marks bit 0x4, which drives only the click-listener block in
     * executeBindings, and schedules a rebind. notifyPropertyChanged lets observers of this
     * binding object hear the change.
     */
    public void setUserClickLisenter(@Nullable com.belviro.base_library.listener.UserClickLisenter UserClickLisenter) {
        this.mUserClickLisenter = UserClickLisenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.userClickLisenter);
        super.requestRebind();
    }
    /**
     * Bit 0x8 drives only the visibility block. A null value is unboxed there as false, so null
     * and false give the same layout.
     */
    public void setSameAsUser(@Nullable java.lang.Boolean SameAsUser) {
        this.mSameAsUser = SameAsUser;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.sameAsUser);
        super.requestRebind();
    }
    /**
     * Re-points observable slot 1 before storing the field, so later property changes on the new
     * object reach onChangeSpecialTypeVo and the previous object is no longer observed. Bit 0x2 is
     * part of every model mask, including the nested equipmentUse masks through 0x3, so all
     * model-backed views are refreshed from the new object. Passing null clears every one of them.
     */
    public void setSpecialTypeVo(@Nullable com.belviro.collect_library.comm.entity.SpecialTypeVo SpecialTypeVo) {
        updateRegistration(1, SpecialTypeVo);
        this.mSpecialTypeVo = SpecialTypeVo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.specialTypeVo);
        super.requestRebind();
    }

    /**
     * Called by the base class when an observed object fires a property change. localFieldId is
     * the slot given to updateRegistration: 0 for the equipmentUse object and 1 for specialTypeVo.
     * Returning true tells the base class the change matters and a rebind is scheduled; any other
     * slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSpecialTypeVoEquipmentUse((com.belviro.collect_library.comm.entity.EquipmentUseVo) object, fieldId);
            case 1 :
                return onChangeSpecialTypeVo((com.belviro.collect_library.comm.entity.SpecialTypeVo) object, fieldId);
        }
        return false;
    }
    /**
     * Turns an equipmentUse property id into one dirty bit. BR._all, meaning every property
     * changed, maps to 0x1. That bit is in every nested mask, so all eleven nested fields are
     * re-read. An id not listed returns false and causes no rebind.
     */
    private boolean onChangeSpecialTypeVoEquipmentUse(com.belviro.collect_library.comm.entity.EquipmentUseVo SpecialTypeVoEquipmentUse, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.useOrgUsci) {
            synchronized(this) {
                    // For example, a BR.useOrgUsci change ORs in 0x10. Only the reads and writes
                    // masked with 0x10000013 then run, updating useCreditCode and no other view.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.useOrgAddr) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.useOrgPostCode) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.codeInUseOrg) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.useDate) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.useOrgTelephone) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.securityAdminName) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.securityAdminPhone) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.propertyRightOrgName) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.propertyRightOrgUsci) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.propertyRightOrgTelephone) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        // Properties of EquipmentUseVo that no view here shows end up at this return and are
        // ignored.
        return false;
    }
    /**
     * Same mapping for specialTypeVo's own properties. BR._all reuses 0x2, the bit
     * setSpecialTypeVo sets, so a blanket change is handled like a newly set model and refreshes
     * every model-backed view.
     */
    private boolean onChangeSpecialTypeVo(com.belviro.collect_library.comm.entity.SpecialTypeVo SpecialTypeVo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.categoryStr) {
            synchronized(this) {
                    // categoryStr and statusStr each get their own bit even though neither has an
                    // inverse listener. Their views are refreshed only from the model side.
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.statusStr) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.type) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.variety) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BR.code) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == BR.model) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == BR.usefulLife) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == BR.designOrgName) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == BR.manufactureOrgName) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == BR.constructionOrgName) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == BR.superviseInspectionOrgName) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == BR.typeTestOrgName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == BR.equipmentUse) {
            synchronized(this) {
                    // A change to the equipmentUse property itself sets 0x1 rather than a
                    // specialTypeVo bit. The replacement object must be fetched again, registered
                    // again in slot 0, and have all eleven of its fields re-read, and 0x1 drives
                    // exactly that work.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Unlisted specialTypeVo properties cause no rebind.
        return false;
    }

    /**
     * Runs when the base class carries out a requested rebind, not inside the setters. It reads
     * each model value only when a mask containing its bit is dirty, then writes only the views
     * whose masks match, so an unrelated change leaves other views untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the snapshot and clears the bits under the same lock the setters use. A change
            // arriving while this pass runs sets fresh bits for the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // sameAsUser
        java.lang.Boolean sameAsUser = mSameAsUser;
        // userClickLisenter
        com.belviro.base_library.listener.UserClickLisenter userClickLisenter = mUserClickLisenter;
        // userClickLisenter::onClick
        android.view.View.OnClickListener userClickLisenterOnClickAndroidViewViewOnClickListener = null;
        // sameAsUser ? View.INVISIBLE : View.VISIBLE
        int sameAsUserViewINVISIBLEViewVISIBLE = 0;
        // sameAsUser ? View.VISIBLE : View.GONE
        int sameAsUserViewGONEViewVISIBLE = 0;
        // specialTypeVo
        com.belviro.collect_library.comm.entity.SpecialTypeVo specialTypeVo = mSpecialTypeVo;
        // specialTypeVo.equipmentUse
        com.belviro.collect_library.comm.entity.EquipmentUseVo specialTypeVoEquipmentUse = null;
        // specialTypeVo != null ? specialTypeVo.statusStr : null
        java.lang.String specialTypeVoStatusStr = null;
        // specialTypeVo != null ? specialTypeVo.categoryStr : null
        java.lang.String specialTypeVoCategoryStr = null;
        // specialTypeVo != null ? specialTypeVo.type : null
        java.lang.String specialTypeVoType = null;
        // specialTypeVo != null ? specialTypeVo.variety : null
        java.lang.String specialTypeVoVariety = null;
        // specialTypeVo != null ? specialTypeVo.name : null
        java.lang.String specialTypeVoName = null;
        // specialTypeVo != null ? specialTypeVo.code : null
        java.lang.String specialTypeVoCode = null;
        // specialTypeVo != null ? specialTypeVo.model : null
        java.lang.String specialTypeVoModel = null;
        // specialTypeVo != null ? specialTypeVo.usefulLife : null
        java.lang.String specialTypeVoUsefulLife = null;
        // specialTypeVo != null ? specialTypeVo.designOrgName : null
        java.lang.String specialTypeVoDesignOrgName = null;
        // specialTypeVo != null ? specialTypeVo.manufactureOrgName : null
        java.lang.String specialTypeVoManufactureOrgName = null;
        // specialTypeVo != null ? specialTypeVo.constructionOrgName : null
        java.lang.String specialTypeVoConstructionOrgName = null;
        // specialTypeVo != null ? specialTypeVo.superviseInspectionOrgName : null
        java.lang.String specialTypeVoSuperviseInspectionOrgName = null;
        // specialTypeVo != null ? specialTypeVo.typeTestOrgName : null
        java.lang.String specialTypeVoTypeTestOrgName = null;
        // specialTypeVo != null ? specialTypeVo.equipmentUse.propertyRightOrgName : null
        java.lang.String specialTypeVoEquipmentUsePropertyRightOrgName = null;
        // specialTypeVo != null ? specialTypeVo.equipmentUse.propertyRightOrgUsci : null
        java.lang.String specialTypeVoEquipmentUsePropertyRightOrgUsci = null;
        // specialTypeVo != null ? specialTypeVo.equipmentUse.propertyRightOrgTelephone : null
        java.lang.String specialTypeVoEquipmentUsePropertyRightOrgTelephone = null;
        // specialTypeVo != null ? specialTypeVo.equipmentUse.useOrgUsci : null
        java.lang.String specialTypeVoEquipmentUseUseOrgUsci = null;
        // specialTypeVo != null ? specialTypeVo.equipmentUse.useOrgAddr : null
        java.lang.String specialTypeVoEquipmentUseUseOrgAddr = null;
        // specialTypeVo != null ? specialTypeVo.equipmentUse.useOrgPostCode : null
        java.lang.String specialTypeVoEquipmentUseUseOrgPostCode = null;
        // specialTypeVo != null ? specialTypeVo.equipmentUse.codeInUseOrg : null
        java.lang.String specialTypeVoEquipmentUseCodeInUseOrg = null;
        // specialTypeVo != null ? specialTypeVo.equipmentUse.useDate : null
        java.lang.String specialTypeVoEquipmentUseUseDate = null;
        // specialTypeVo != null ? specialTypeVo.equipmentUse.useOrgTelephone : null
        java.lang.String specialTypeVoEquipmentUseUseOrgTelephone = null;
        // specialTypeVo != null ? specialTypeVo.equipmentUse.securityAdminName : null
        java.lang.String specialTypeVoEquipmentUseSecurityAdminName = null;
        // specialTypeVo != null ? specialTypeVo.equipmentUse.securityAdminPhone : null
        java.lang.String specialTypeVoEquipmentUseSecurityAdminPhone = null;

        // 0x10000004 is the full-rebind bit plus the listener bit 0x4. A model change alone does
        // not touch the click wiring.
        if ((dirtyFlags & 0x10000004L) != 0) {
            // A single OnClickListenerImpl is created once and then re-aimed with setValue, so
            // views that already hold it switch to the new listener too. With a null listener the
            // local stays null, and the write block further down clears every one of those click
            // listeners.
            if ((userClickLisenter) != (null)) {
                // reuse the cached click listener, pointing it at the current userClickLisenter
                userClickLisenterOnClickAndroidViewViewOnClickListener = (((mUserClickLisenterOnClickAndroidViewViewOnClickListener == null) ? (mUserClickLisenterOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mUserClickLisenterOnClickAndroidViewViewOnClickListener).setValue(userClickLisenter));
            }
        }
        // 0x10000008 is the full-rebind bit plus the sameAsUser bit. safeUnbox turns a null
        // Boolean into false, so null behaves like false.
        if ((dirtyFlags & 0x10000008L) != 0) {
            // !sameAsUser
            boolean notSameAsUser = !ViewDataBinding.safeUnbox(sameAsUser);
            if ((dirtyFlags & 0x10000008L) != 0) {
                if (notSameAsUser) {
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                        dirtyFlags |= 0x80000000L;
                }
            }
            // Worked case: with sameAsUser true, notSameAsUser is false, so the three Text views
            // become VISIBLE and the three inputs INVISIBLE, still taking up space. With false or
            // null, the inputs become VISIBLE and the texts GONE, taking no space.
            sameAsUserViewGONEViewVISIBLE = ((notSameAsUser) ? (View.GONE) : (View.VISIBLE));
            sameAsUserViewINVISIBLEViewVISIBLE = ((notSameAsUser) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // 0x1ffffff3 is every model bit (0x1, 0x2 and 0x10 through 0x8000000) plus the full-rebind
        // bit. It leaves out only 0x4 and 0x8, so a change to the listener or to sameAsUser alone
        // skips all model reads.
        if ((dirtyFlags & 0x1ffffff3L) != 0) {
            // Each top-level mask pairs one field bit with 0x2 and the full-rebind bit. For
            // example, 0x12000002 reads constructionOrgName when the model was set, when that
            // property fired, or when everything was invalidated. A null model yields null for
            // every field.
            if ((dirtyFlags & 0x12000002L) != 0) {
                specialTypeVoConstructionOrgName = ((specialTypeVo) != (null)) ? specialTypeVo.getConstructionOrgName() : null;
            }
            if ((dirtyFlags & 0x10200002L) != 0) {
                specialTypeVoModel = ((specialTypeVo) != (null)) ? specialTypeVo.getModel() : null;
            }
            // 0x10007ff3 covers both object bits 0x1 and 0x2 and every nested field bit from 0x10
            // to 0x4000. Any of them means the nested object must be fetched.
            if ((dirtyFlags & 0x10007ff3L) != 0) {
                // With a null model, specialTypeVoEquipmentUse stays null, so every nested value
                // below is null too and the nested views are cleared.
                if ((specialTypeVo) != (null)) {
                    specialTypeVoEquipmentUse = specialTypeVo.getEquipmentUse();
                }
                // Registers slot 0 again on the current equipmentUse on every such pass, so a
                // replaced nested object is observed and the earlier one dropped. Passing null
                // removes the observation while the model or its equipmentUse is absent.
                updateRegistration(0, specialTypeVoEquipmentUse);

                // Nested masks add 0x3 to one field bit. For example, 0x10001003 re-reads
                // propertyRightOrgName when either parent object changed, when that property
                // fired, or on a full rebind.
                if ((dirtyFlags & 0x10001003L) != 0) {
                    specialTypeVoEquipmentUsePropertyRightOrgName = ((specialTypeVoEquipmentUse) != (null)) ? specialTypeVoEquipmentUse.getPropertyRightOrgName() : null;
                }
                if ((dirtyFlags & 0x10000013L) != 0) {
                    specialTypeVoEquipmentUseUseOrgUsci = ((specialTypeVoEquipmentUse) != (null)) ? specialTypeVoEquipmentUse.getUseOrgUsci() : null;
                }
                if ((dirtyFlags & 0x10000403L) != 0) {
                    specialTypeVoEquipmentUseSecurityAdminName = ((specialTypeVoEquipmentUse) != (null)) ? specialTypeVoEquipmentUse.getSecurityAdminName() : null;
                }
                if ((dirtyFlags & 0x10004003L) != 0) {
                    specialTypeVoEquipmentUsePropertyRightOrgTelephone = ((specialTypeVoEquipmentUse) != (null)) ? specialTypeVoEquipmentUse.getPropertyRightOrgTelephone() : null;
                }
                if ((dirtyFlags & 0x10000083L) != 0) {
                    specialTypeVoEquipmentUseCodeInUseOrg = ((specialTypeVoEquipmentUse) != (null)) ? specialTypeVoEquipmentUse.getCodeInUseOrg() : null;
                }
                if ((dirtyFlags & 0x10000023L) != 0) {
                    specialTypeVoEquipmentUseUseOrgAddr = ((specialTypeVoEquipmentUse) != (null)) ? specialTypeVoEquipmentUse.getUseOrgAddr() : null;
                }
                if ((dirtyFlags & 0x10000803L) != 0) {
                    specialTypeVoEquipmentUseSecurityAdminPhone = ((specialTypeVoEquipmentUse) != (null)) ? specialTypeVoEquipmentUse.getSecurityAdminPhone() : null;
                }
                if ((dirtyFlags & 0x10000043L) != 0) {
                    specialTypeVoEquipmentUseUseOrgPostCode = ((specialTypeVoEquipmentUse) != (null)) ? specialTypeVoEquipmentUse.getUseOrgPostCode() : null;
                }
                if ((dirtyFlags & 0x10000103L) != 0) {
                    specialTypeVoEquipmentUseUseDate = ((specialTypeVoEquipmentUse) != (null)) ? specialTypeVoEquipmentUse.getUseDate() : null;
                }
                if ((dirtyFlags & 0x10002003L) != 0) {
                    specialTypeVoEquipmentUsePropertyRightOrgUsci = ((specialTypeVoEquipmentUse) != (null)) ? specialTypeVoEquipmentUse.getPropertyRightOrgUsci() : null;
                }
                if ((dirtyFlags & 0x10000203L) != 0) {
                    specialTypeVoEquipmentUseUseOrgTelephone = ((specialTypeVoEquipmentUse) != (null)) ? specialTypeVoEquipmentUse.getUseOrgTelephone() : null;
                }
            }
            // The rest of the top-level reads follow the same one-bit-plus-0x2 rule as
            // constructionOrgName and model above.
            if ((dirtyFlags & 0x14000002L) != 0) {
                specialTypeVoSuperviseInspectionOrgName = ((specialTypeVo) != (null)) ? specialTypeVo.getSuperviseInspectionOrgName() : null;
            }
            if ((dirtyFlags & 0x18000002L) != 0) {
                specialTypeVoTypeTestOrgName = ((specialTypeVo) != (null)) ? specialTypeVo.getTypeTestOrgName() : null;
            }
            // statusStr and categoryStr are read here but have no inverse listener, so deviceUse
            // and deviceType only display model values in this binding.
            if ((dirtyFlags & 0x10010002L) != 0) {
                specialTypeVoStatusStr = ((specialTypeVo) != (null)) ? specialTypeVo.getStatusStr() : null;
            }
            if ((dirtyFlags & 0x10100002L) != 0) {
                specialTypeVoCode = ((specialTypeVo) != (null)) ? specialTypeVo.getCode() : null;
            }
            if ((dirtyFlags & 0x10008002L) != 0) {
                specialTypeVoCategoryStr = ((specialTypeVo) != (null)) ? specialTypeVo.getCategoryStr() : null;
            }
            if ((dirtyFlags & 0x10400002L) != 0) {
                specialTypeVoUsefulLife = ((specialTypeVo) != (null)) ? specialTypeVo.getUsefulLife() : null;
            }
            if ((dirtyFlags & 0x10800002L) != 0) {
                specialTypeVoDesignOrgName = ((specialTypeVo) != (null)) ? specialTypeVo.getDesignOrgName() : null;
            }
            if ((dirtyFlags & 0x10020002L) != 0) {
                specialTypeVoType = ((specialTypeVo) != (null)) ? specialTypeVo.getType() : null;
            }
            if ((dirtyFlags & 0x11000002L) != 0) {
                specialTypeVoManufactureOrgName = ((specialTypeVo) != (null)) ? specialTypeVo.getManufactureOrgName() : null;
            }
            if ((dirtyFlags & 0x10080002L) != 0) {
                specialTypeVoName = ((specialTypeVo) != (null)) ? specialTypeVo.getName() : null;
            }
            if ((dirtyFlags & 0x10040002L) != 0) {
                specialTypeVoVariety = ((specialTypeVo) != (null)) ? specialTypeVo.getVariety() : null;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10000004L) != 0) {
            // All twenty-four views in this block share one listener instance: every tip image,
            // the value texts dateOfUse, deviceType, deviceUse and deviceUseYear, and tvComplete.
            // The handler can tell them apart only by the View passed to onClick.
            this.categoryTip.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.codeTip.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.constructionUnitTip.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.contactNumberTip.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.dateOfUse.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.designUnitTip.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.deviceType.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.deviceUse.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.deviceUseYear.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.fixedLineTelephoneTip.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.inspectionOrganizationTip.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.manufacturerTip.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.mobilePhoneTip.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.modelTip.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.postalCodeTip.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.productTip.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.propertyCreditCodeTip.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.propertyRightUnitTip.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.securityAdministratorTip.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.testOrganizationTip.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.tvComplete.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.unitNoTip.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.useCreditCodeTip.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
            this.varietiesTip.setOnClickListener(userClickLisenterOnClickAndroidViewViewOnClickListener);
        }
        // dateOfUse shows useDate and, unlike deviceType and deviceUse, also has an inverse
        // listener. Text it reports therefore flows back into equipmentUse.
        if ((dirtyFlags & 0x10000103L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.dateOfUse, specialTypeVoEquipmentUseUseDate);
        }
        if ((dirtyFlags & 0x10008002L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.deviceType, specialTypeVoCategoryStr);
        }
        if ((dirtyFlags & 0x10010002L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.deviceUse, specialTypeVoStatusStr);
        }
        if ((dirtyFlags & 0x10400002L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.deviceUseYear, specialTypeVoUsefulLife);
        }
        // Each of the three property-right fields has an input and a read-only Text companion, and
        // the two swap visibility together.
        if ((dirtyFlags & 0x10000008L) != 0) {
            this.propertyCreditCode.setVisibility(sameAsUserViewINVISIBLEViewVISIBLE);
            this.propertyRightOrgTelephone.setVisibility(sameAsUserViewINVISIBLEViewVISIBLE);
            this.propertyRightUnit.setVisibility(sameAsUserViewINVISIBLEViewVISIBLE);
            this.propertyCreditCodeText.setVisibility(sameAsUserViewGONEViewVISIBLE);
            this.propertyRightOrgTelephoneText.setVisibility(sameAsUserViewGONEViewVISIBLE);
            this.propertyRightUnitText.setVisibility(sameAsUserViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x11000002L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mboundView16, specialTypeVoManufactureOrgName);
        }
        if ((dirtyFlags & 0x10200002L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mboundView11, specialTypeVoModel);
        }
        // Guarded by the full-rebind bit alone, so the twenty-two inverse listeners are attached
        // on the first pass and again only after another invalidateAll, never on ordinary field
        // updates.
        if ((dirtyFlags & 0x10000000L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.dateOfUse, dateOfUseAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.deviceUseYear, deviceUseYearAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mboundView11, modelInputAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mboundView14, designOrgNameInputAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mboundView16, manufactureOrgNameInputAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mboundView18, constructionOrgNameInputAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mboundView20, superviseInspectionOrgNameInputAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mboundView22, typeTestOrgNameInputAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mboundView27, useOrgPostCodeInputAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mboundView29, codeInUseOrgInputAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mboundView3, typeInputAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mboundView32, useOrgTelephoneInputAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mboundView34, securityAdminNameInputAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mboundView36, securityAdminPhoneInputAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mboundView5, varietyInputAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mboundView7, nameInputAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.mboundView9, codeInputAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.propertyCreditCode, propertyCreditCodeAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.propertyRightOrgTelephone, propertyRightOrgTelephoneAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.propertyRightUnit, propertyRightUnitAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.useCreditCode, useCreditCodeAttrChanged);
            com.belviro.collect_library.widget.HmCValueText.setOnChangeListener(this.useOrgAddress, useOrgAddressAttrChanged);
        }
        // The remaining write blocks repeat their read masks exactly, so a view is written only
        // when its value was recomputed above. If a write mask drifted from its read mask, the
        // view would receive the local's initial null.
        if ((dirtyFlags & 0x18000002L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mboundView22, specialTypeVoTypeTestOrgName);
        }
        if ((dirtyFlags & 0x10020002L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mboundView3, specialTypeVoType);
        }
        if ((dirtyFlags & 0x10000203L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mboundView32, specialTypeVoEquipmentUseUseOrgTelephone);
        }
        if ((dirtyFlags & 0x10000403L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mboundView34, specialTypeVoEquipmentUseSecurityAdminName);
        }
        if ((dirtyFlags & 0x10000803L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mboundView36, specialTypeVoEquipmentUseSecurityAdminPhone);
        }
        if ((dirtyFlags & 0x10040002L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mboundView5, specialTypeVoVariety);
        }
        if ((dirtyFlags & 0x10080002L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mboundView7, specialTypeVoName);
        }
        if ((dirtyFlags & 0x10100002L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mboundView9, specialTypeVoCode);
        }
        if ((dirtyFlags & 0x10800002L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mboundView14, specialTypeVoDesignOrgName);
        }
        if ((dirtyFlags & 0x12000002L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mboundView18, specialTypeVoConstructionOrgName);
        }
        if ((dirtyFlags & 0x14000002L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mboundView20, specialTypeVoSuperviseInspectionOrgName);
        }
        // propertyCreditCode still receives propertyRightOrgUsci while it is INVISIBLE, so it
        // already holds the current value when sameAsUser turns false.
        if ((dirtyFlags & 0x10002003L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.propertyCreditCode, specialTypeVoEquipmentUsePropertyRightOrgUsci);
        }
        if ((dirtyFlags & 0x10004003L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.propertyRightOrgTelephone, specialTypeVoEquipmentUsePropertyRightOrgTelephone);
        }
        if ((dirtyFlags & 0x10001003L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.propertyRightUnit, specialTypeVoEquipmentUsePropertyRightOrgName);
        }
        if ((dirtyFlags & 0x10000043L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mboundView27, specialTypeVoEquipmentUseUseOrgPostCode);
        }
        if ((dirtyFlags & 0x10000083L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.mboundView29, specialTypeVoEquipmentUseCodeInUseOrg);
        }
        if ((dirtyFlags & 0x10000013L) != 0) {
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.useCreditCode, specialTypeVoEquipmentUseUseOrgUsci);
        }
        if ((dirtyFlags & 0x10000023L) != 0) {
            // Last nested write. After this pass, mDirtyFlags holds only bits set while the pass
            // was running.
            com.belviro.collect_library.widget.HmCValueText.bindValueText(this.useOrgAddress, specialTypeVoEquipmentUseUseOrgAddr);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The user listener the shared adapter currently forwards to. setValue replaces it in
         * place on each rebind of the listener.
         */
        private com.belviro.base_library.listener.UserClickLisenter value;
        /**
         * Returns this for a non-null value, so the call can be assigned straight to the
         * click-listener local, and null otherwise, so views would be given no listener.
         */
        public OnClickListenerImpl setValue(com.belviro.base_library.listener.UserClickLisenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged to the user listener held in value.
            this.value.onClick(arg0); 
        }
    }
}
