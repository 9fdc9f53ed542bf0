/*
 * Maps Android layout resource IDs and root-view tags to the data-binding classes for this
 * library's 23 layouts, and maps numeric binding-variable IDs to their names. A layout resource ID
 * is first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. A switch on that
 * number then checks the root view's tag, and a matching tag yields a new binding object. The
 * reverse direction, from tag string to layout resource ID, and the variable-name table live in
 * two nested holder classes whose static tables are filled the first time they are used. Unknown
 * layouts and IDs give null or 0 rather than an error, and collectDependencies names two further
 * mappers.
 */
package com.belviro.collect_library;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belviro.collect_library.databinding.HmCActivityAdClassifyBindingImpl;
import com.belviro.collect_library.databinding.HmCActivityAdSearchCompanyBindingImpl;
import com.belviro.collect_library.databinding.HmCActivityAddStaffBindingImpl;
import com.belviro.collect_library.databinding.HmCActivityAddSubjectBindingImpl;
import com.belviro.collect_library.databinding.HmCActivityCameraDeviceDetailBindingImpl;
import com.belviro.collect_library.databinding.HmCActivityCollectMainBindingImpl;
import com.belviro.collect_library.databinding.HmCActivityCropBindingImpl;
import com.belviro.collect_library.databinding.HmCActivityDeviceAddBindingImpl;
import com.belviro.collect_library.databinding.HmCActivitySearchSubjectBindingImpl;
import com.belviro.collect_library.databinding.HmCActivitySetEstateBindingImpl;
import com.belviro.collect_library.databinding.HmCActivityStaffInfoBindingImpl;
import com.belviro.collect_library.databinding.HmCActivityStoreTagBindingImpl;
import com.belviro.collect_library.databinding.HmCCollectAdOutdoorBindingImpl;
import com.belviro.collect_library.databinding.HmCCollectFoodsDrugsBindingImpl;
import com.belviro.collect_library.databinding.HmCCollectHeaderBindingImpl;
import com.belviro.collect_library.databinding.HmCCollectKitchenBindingImpl;
import com.belviro.collect_library.databinding.HmCCollectNewSpecDeviceBindingImpl;
import com.belviro.collect_library.databinding.HmCCollectOtherBindingImpl;
import com.belviro.collect_library.databinding.HmCCollectSpecDeviceBindingImpl;
import com.belviro.collect_library.databinding.HmCCollectVpBaseBindingImpl;
import com.belviro.collect_library.databinding.HmCIncludeCameraDeviceDetailBindingImpl;
import com.belviro.collect_library.databinding.HmCTopLayoutBindingImpl;
import com.belviro.collect_library.databinding.HmCWifiTipBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper. All lookup tables are static, so every instance shares
 * them and an instance holds no state of its own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 23 with no gaps. 0 is left unused because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats any value not above 0
   * as an unknown layout. A new layout needs the next number, an entry in the static block below,
   * a switch case and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_HMCACTIVITYADCLASSIFY = 1;

  private static final int LAYOUT_HMCACTIVITYADSEARCHCOMPANY = 2;

  private static final int LAYOUT_HMCACTIVITYADDSTAFF = 3;

  private static final int LAYOUT_HMCACTIVITYADDSUBJECT = 4;

  private static final int LAYOUT_HMCACTIVITYCAMERADEVICEDETAIL = 5;

  private static final int LAYOUT_HMCACTIVITYCOLLECTMAIN = 6;

  private static final int LAYOUT_HMCACTIVITYCROP = 7;

  private static final int LAYOUT_HMCACTIVITYDEVICEADD = 8;

  private static final int LAYOUT_HMCACTIVITYSEARCHSUBJECT = 9;

  private static final int LAYOUT_HMCACTIVITYSETESTATE = 10;

  private static final int LAYOUT_HMCACTIVITYSTAFFINFO = 11;

  private static final int LAYOUT_HMCACTIVITYSTORETAG = 12;

  private static final int LAYOUT_HMCCOLLECTADOUTDOOR = 13;

  private static final int LAYOUT_HMCCOLLECTFOODSDRUGS = 14;

  private static final int LAYOUT_HMCCOLLECTHEADER = 15;

  private static final int LAYOUT_HMCCOLLECTKITCHEN = 16;

  private static final int LAYOUT_HMCCOLLECTNEWSPECDEVICE = 17;

  private static final int LAYOUT_HMCCOLLECTOTHER = 18;

  private static final int LAYOUT_HMCCOLLECTSPECDEVICE = 19;

  private static final int LAYOUT_HMCCOLLECTVPBASE = 20;

  private static final int LAYOUT_HMCINCLUDECAMERADEVICEDETAIL = 21;

  private static final int LAYOUT_HMCTOPLAYOUT = 22;

  private static final int LAYOUT_HMCWIFITIP = 23;

  /**
   * Keys are R.layout resource IDs and values are the local numbers above. The initial capacity of
   * 23 equals the number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Each line pairs a layout resource with its local number. Both overloads of getDataBinder
    // depend on this table, so a layout left out here returns null even if a switch case exists
    // for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_activity_ad_classify, LAYOUT_HMCACTIVITYADCLASSIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_activity_ad_search_company, LAYOUT_HMCACTIVITYADSEARCHCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_activity_add_staff, LAYOUT_HMCACTIVITYADDSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_activity_add_subject, LAYOUT_HMCACTIVITYADDSUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_activity_camera_device_detail, LAYOUT_HMCACTIVITYCAMERADEVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_activity_collect_main, LAYOUT_HMCACTIVITYCOLLECTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_activity_crop, LAYOUT_HMCACTIVITYCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_activity_device_add, LAYOUT_HMCACTIVITYDEVICEADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_activity_search_subject, LAYOUT_HMCACTIVITYSEARCHSUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_activity_set_estate, LAYOUT_HMCACTIVITYSETESTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_activity_staff_info, LAYOUT_HMCACTIVITYSTAFFINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_activity_store_tag, LAYOUT_HMCACTIVITYSTORETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_collect_ad_outdoor, LAYOUT_HMCCOLLECTADOUTDOOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_collect_foods_drugs, LAYOUT_HMCCOLLECTFOODSDRUGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_collect_header, LAYOUT_HMCCOLLECTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_collect_kitchen, LAYOUT_HMCCOLLECTKITCHEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_collect_new_spec_device, LAYOUT_HMCCOLLECTNEWSPECDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_collect_other, LAYOUT_HMCCOLLECTOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_collect_spec_device, LAYOUT_HMCCOLLECTSPECDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_collect_vp_base, LAYOUT_HMCCOLLECTVPBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_include_camera_device_detail, LAYOUT_HMCINCLUDECAMERADEVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_top_layout, LAYOUT_HMCTOPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hm_c_wifi_tip, LAYOUT_HMCWIFITIP);
  }

  /**
   * Builds the binding for a layout inflated into a single root view. For example,
   * R.layout.hm_c_activity_crop looks up to 7, so the switch picks LAYOUT_HMCACTIVITYCROP. A root
   * tag of "layout/hm_c_activity_crop_0" then yields a HmCActivityCropBindingImpl over component
   * and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An ID not in the table reads as 0, which skips the tag check entirely and reaches the final
    // return null. A layout owned by another mapper therefore never triggers the tag exceptions
    // here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag is read only after the layout is known to belong here. A known layout
      // whose root view has no tag fails with a RuntimeException rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_HMCACTIVITYADCLASSIFY: {
          // The literal is the receiver of equals, so a tag that is not a String, or any other
          // string, simply fails the match instead of causing a ClassCastException or
          // NullPointerException.
          if ("layout/hm_c_activity_ad_classify_0".equals(tag)) {
            return new HmCActivityAdClassifyBindingImpl(component, view);
          }
          // A known layout with a wrong tag is an error, not a null result, and the message
          // carries the tag actually received.
          throw new IllegalArgumentException("The tag for hm_c_activity_ad_classify is invalid. Received: " + tag);
        }
        case  LAYOUT_HMCACTIVITYADSEARCHCOMPANY: {
          if ("layout/hm_c_activity_ad_search_company_0".equals(tag)) {
            return new HmCActivityAdSearchCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hm_c_activity_ad_search_company is invalid. Received: " + tag);
        }
        case  LAYOUT_HMCACTIVITYADDSTAFF: {
          if ("layout/hm_c_activity_add_staff_0".equals(tag)) {
            return new HmCActivityAddStaffBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hm_c_activity_add_staff is invalid. Received: " + tag);
        }
        case  LAYOUT_HMCACTIVITYADDSUBJECT: {
          if ("layout/hm_c_activity_add_subject_0".equals(tag)) {
            return new HmCActivityAddSubjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hm_c_activity_add_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_HMCACTIVITYCAMERADEVICEDETAIL: {
          if ("layout/hm_c_activity_camera_device_detail_0".equals(tag)) {
            return new HmCActivityCameraDeviceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hm_c_activity_camera_device_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_HMCACTIVITYCOLLECTMAIN: {
          if ("layout/hm_c_activity_collect_main_0".equals(tag)) {
            return new HmCActivityCollectMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hm_c_activity_collect_main is invalid. Received: " + tag);
        }
        case  LAYOUT_HMCACTIVITYCROP: {
          if ("layout/hm_c_activity_crop_0".equals(tag)) {
            return new HmCActivityCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hm_c_activity_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_HMCACTIVITYDEVICEADD: {
          if ("layout/hm_c_activity_device_add_0".equals(tag)) {
            return new HmCActivityDeviceAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hm_c_activity_device_add is invalid. Received: " + tag);
        }
        case  LAYOUT_HMCACTIVITYSEARCHSUBJECT: {
          if ("layout/hm_c_activity_search_subject_0".equals(tag)) {
            return new HmCActivitySearchSubjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hm_c_activity_search_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_HMCACTIVITYSETESTATE: {
          if ("layout/hm_c_activity_set_estate_0".equals(tag)) {
            return new HmCActivitySetEstateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hm_c_activity_set_estate is invalid. Received: " + tag);
        }
        case  LAYOUT_HMCACTIVITYSTAFFINFO: {
          if ("layout/hm_c_activity_staff_info_0".equals(tag)) {
            return new HmCActivityStaffInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hm_c_activity_staff_info is invalid. Received: " + tag);
        }
        case  LAYOUT_HMCACTIVITYSTORETAG: {
          if ("layout/hm_c_activity_store_tag_0".equals(tag)) {
            return new HmCActivityStoreTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hm_c_activity_store_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_HMCCOLLECTADOUTDOOR: {
          if ("layout/hm_c_collect_ad_outdoor_0".equals(tag)) {
            return new HmCCollectAdOutdoorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hm_c_collect_ad_outdoor is invalid. Received: " + tag);
        }
        case  LAYOUT_HMCCOLLECTFOODSDRUGS: {
          if ("layout/hm_c_collect_foods_drugs_0".equals(tag)) {
            return new HmCCollectFoodsDrugsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hm_c_collect_foods_drugs is invalid. Received: " + tag);
        }
        case  LAYOUT_HMCCOLLECTHEADER: {
          if ("layout/hm_c_collect_header_0".equals(tag)) {
            return new HmCCollectHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hm_c_collect_header is invalid. Received: " + tag);
        }
        case  LAYOUT_HMCCOLLECTKITCHEN: {
          if ("layout/hm_c_collect_kitchen_0".equals(tag)) {
            return new HmCCollectKitchenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hm_c_collect_kitchen is invalid. Received: " + tag);
        }
        case  LAYOUT_HMCCOLLECTNEWSPECDEVICE: {
          if ("layout/hm_c_collect_new_spec_device_0".equals(tag)) {
            return new HmCCollectNewSpecDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hm_c_collect_new_spec_device is invalid. Received: " + tag);
        }
        case  LAYOUT_HMCCOLLECTOTHER: {
          if ("layout/hm_c_collect_other_0".equals(tag)) {
            return new HmCCollectOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hm_c_collect_other is invalid. Received: " + tag);
        }
        case  LAYOUT_HMCCOLLECTSPECDEVICE: {
          if ("layout/hm_c_collect_spec_device_0".equals(tag)) {
            return new HmCCollectSpecDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hm_c_collect_spec_device is invalid. Received: " + tag);
        }
        case  LAYOUT_HMCCOLLECTVPBASE: {
          if ("layout/hm_c_collect_vp_base_0".equals(tag)) {
            return new HmCCollectVpBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hm_c_collect_vp_base is invalid. Received: " + tag);
        }
        case  LAYOUT_HMCINCLUDECAMERADEVICEDETAIL: {
          if ("layout/hm_c_include_camera_device_detail_0".equals(tag)) {
            return new HmCIncludeCameraDeviceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hm_c_include_camera_device_detail is invalid. Received: " + tag);
        }
        // hm_c_top_layout is the one case whose binding constructor takes a View array, so the
        // single root view is wrapped in a one-element array. It is also the only layout the
        // View[] overload below accepts.
        case  LAYOUT_HMCTOPLAYOUT: {
          if ("layout/hm_c_top_layout_0".equals(tag)) {
            return new HmCTopLayoutBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for hm_c_top_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HMCWIFITIP: {
          if ("layout/hm_c_wifi_tip_0".equals(tag)) {
            return new HmCWifiTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hm_c_wifi_tip is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. Every local number from 1 to
    // 23 has a case, and each case either returns or throws.
    return null;
  }

  /**
   * Builds the binding for a layout given as several root views, as used by hm_c_top_layout. Any
   * other layout, known or not, gets null from this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. This also keeps views[0] below from
    // failing on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The remaining views go unchecked to the binding
      // constructor.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Known layouts other than hm_c_top_layout match no case and fall through to return null.
      // Their first view must still carry some tag, or the check above throws first.
      switch(localizedLayoutId) {
        case  LAYOUT_HMCTOPLAYOUT: {
          if ("layout/hm_c_top_layout_0".equals(tag)) {
            // Unlike the single-view case, the caller's array is passed on as it is, so every view
            // in it reaches HmCTopLayoutBindingImpl.
            return new HmCTopLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for hm_c_top_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Turns a root tag such as "layout/hm_c_wifi_tip_0" back into its R.layout resource ID. It
   * returns 0 for a null tag or for one not listed in InnerLayoutIdLookup, and its first call
   * initializes that holder class.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get yields null for an unknown tag, and unboxing that null directly into the int
    // result would throw a NullPointerException, hence the explicit check before returning.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the binding variable name stored for localId. An ID outside 0 to 141 gives null, since
   * SparseArray.get returns null for a missing key. For example, 53 gives "id" while 1 gives "Id".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Names the mappers this one defers to: the androidx base adapters mapper and the base_library
   * mapper. A new list and new mapper instances are built on every call, and the list is sized for
   * exactly these two entries.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belviro.base_library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the variable-name table. As a nested static class, it is initialized only when
   * convertBrIdToString first reads sKeys, not when DataBinderMapperImpl itself loads.
   */
  private static class InnerBrLookup {
    /**
     * Holds IDs 0 through 141, which is 142 entries and matches the initial capacity. SparseArray
     * keeps keys in sorted order, so putting 1 before 0 has no effect on lookups.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(142);

    static {
      // Names are case-sensitive, so "Id" here and "id" at 53 are separate entries with separate
      // IDs.
      sKeys.put(1, "Id");
      // ID 0 is "_all", the data binding entry used when every property changes at once rather
      // than one named variable.
      sKeys.put(0, "_all");
      sKeys.put(2, "adCategoryCode");
      sKeys.put(3, "adCategoryName");
      sKeys.put(4, "adGrade");
      sKeys.put(5, "adOutdoor");
      sKeys.put(6, "adTitle");
      sKeys.put(7, "adTypeVo");
      sKeys.put(8, "address");
      sKeys.put(9, "addressCut");
      sKeys.put(10, "bidImageList");
      sKeys.put(11, "bidder");
      sKeys.put(12, "bidderPhone");
      sKeys.put(13, "bidderSubject");
      sKeys.put(14, "body");
      sKeys.put(15, "brightStoveVo");
      sKeys.put(16, "businessLicenseDate");
      sKeys.put(17, "businessLicenseList");
      sKeys.put(18, "canChange");
      sKeys.put(19, "categoryStr");
      sKeys.put(20, "checkDate");
      sKeys.put(21, "checkNumber");
      sKeys.put(22, "code");
      sKeys.put(23, "codeInUseOrg");
      sKeys.put(24, "collectRequestParam");
      sKeys.put(25, "collectedCount");
      sKeys.put(26, "commonParam");
      sKeys.put(27, "community");
      sKeys.put(28, "comunity");
      sKeys.put(29, "constructionOrgName");
      sKeys.put(30, "contact");
      sKeys.put(31, "department");
      sKeys.put(32, "designOrgName");
      sKeys.put(33, "detailAddress");
      sKeys.put(34, "deviceCategory");
      sKeys.put(35, "deviceFloors");
      sKeys.put(36, "deviceId");
      sKeys.put(37, "deviceModel");
      sKeys.put(38, "deviceNumber");
      sKeys.put(39, "deviceOutNumber");
      sKeys.put(40, "deviceRegCode");
      sKeys.put(41, "deviceVo");
      sKeys.put(42, "dimension");
      sKeys.put(43, "employeeDtos");
      sKeys.put(44, "enableSubmit");
      sKeys.put(45, "enterpriseDto");
      sKeys.put(46, "enterpriseId");
      sKeys.put(47, "enterpriseName");
      sKeys.put(48, "equipmentUse");
      sKeys.put(49, "foodDrugVo");
      sKeys.put(50, "gcloudAreaLayer");
      sKeys.put(51, "healthCertDate");
      sKeys.put(52, "healthCertNo");
      sKeys.put(53, "id");
      sKeys.put(54, "imageList");
      sKeys.put(55, "inspectConclusion");
      sKeys.put(56, "inspectConclusionColor");
      sKeys.put(57, "inspectConclusionName");
      sKeys.put(58, "inspectDateStr");
      sKeys.put(59, "inspectLocation");
      sKeys.put(60, "inspectOrgName");
      sKeys.put(61, "inspectReportNo");
      sKeys.put(62, "inspectType");
      sKeys.put(63, "inspectTypeName");
      sKeys.put(64, "isLandscape");
      sKeys.put(65, "isLive");
      sKeys.put(66, "isPlaying");
      sKeys.put(67, "isShowError");
      sKeys.put(68, "isUploading");
      sKeys.put(69, "labelList");
      sKeys.put(70, "latitude");
      sKeys.put(71, "legalPerson");
      sKeys.put(72, "longitude");
      sKeys.put(73, "maintainCompany");
      sKeys.put(74, "maintainDate");
      sKeys.put(75, "maintainPhone");
      sKeys.put(76, "manufactureOrgName");
      sKeys.put(77, "mapAddress");
      sKeys.put(78, "mapMarkerPic");
      sKeys.put(79, "mapStreet");
      sKeys.put(80, "model");
      sKeys.put(81, "name");
      sKeys.put(82, "netUrl");
      sKeys.put(83, "nextCheckDate");
      sKeys.put(84, "nextInspectDateStr");
      sKeys.put(85, "normal");
      sKeys.put(86, "otherVo");
      sKeys.put(87, "owner");
      sKeys.put(88, "ownerPhone");
      sKeys.put(89, "ownerSubject");
      sKeys.put(90, "phone");
      sKeys.put(91, "propertyRightOrgName");
      sKeys.put(92, "propertyRightOrgTelephone");
      sKeys.put(93, "propertyRightOrgUsci");
      sKeys.put(94, "qualified");
      sKeys.put(95, "regAuthority");
      sKeys.put(96, "regState");
      sKeys.put(97, "regStateStr");
      sKeys.put(98, "sameAsUser");
      sKeys.put(99, "secondSubmit");
      sKeys.put(100, "securityAdminName");
      sKeys.put(101, "securityAdminPhone");
      sKeys.put(102, "showController");
      sKeys.put(103, "showWifi");
      sKeys.put(104, "size");
      sKeys.put(105, "specDevice");
      sKeys.put(106, "specDeviceVo");
      sKeys.put(107, "specialTypeVo");
      sKeys.put(108, "staff");
      sKeys.put(109, "statusStr");
      sKeys.put(110, "storeImageList");
      sKeys.put(111, "subject");
      sKeys.put(112, "superviseInspectionOrgName");
      sKeys.put(113, "trade");
      sKeys.put(114, "tradeLayer");
      sKeys.put(115, "tradeName");
      sKeys.put(116, "tsCheck");
      sKeys.put(117, "tsCommunityId");
      sKeys.put(118, "tsCommunityName");
      sKeys.put(119, "type");
      sKeys.put(120, "typeCode");
      sKeys.put(121, "typeName");
      sKeys.put(122, "typeTestOrgName");
      sKeys.put(123, "unNormalReason");
      sKeys.put(124, "unifiedCreditCode");
      sKeys.put(125, "useAddr");
      sKeys.put(126, "useAddress");
      sKeys.put(127, "useCertificateNo");
      sKeys.put(128, "useDate");
      sKeys.put(129, "useDetailAddress");
      sKeys.put(130, "useOrgAddr");
      sKeys.put(131, "useOrgName");
      sKeys.put(132, "useOrgPostCode");
      sKeys.put(133, "useOrgTelephone");
      sKeys.put(134, "useOrgUsci");
      sKeys.put(135, "useState");
      sKeys.put(136, "useStateStr");
      sKeys.put(137, "usefulLife");
      sKeys.put(138, "userClickLisenter");
      sKeys.put(139, "variety");
      sKeys.put(140, "whetherClick");
      // 141 is the highest ID in the table, so any larger localId makes convertBrIdToString return
      // null.
      sKeys.put(141, "whetherManager");
    }
  }

  /**
   * Holder for the tag-to-layout table read by getLayoutId. Like InnerBrLookup, it is filled on
   * first access rather than when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds the same 23 layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string instead of
     * resource ID.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      // Each key is "layout/" plus the layout name plus "_0", the same strings the switch in
      // getDataBinder compares against. A tag changed here must also change there, or getLayoutId
      // and getDataBinder stop agreeing.
      sKeys.put("layout/hm_c_activity_ad_classify_0", R.layout.hm_c_activity_ad_classify);
      sKeys.put("layout/hm_c_activity_ad_search_company_0", R.layout.hm_c_activity_ad_search_company);
      sKeys.put("layout/hm_c_activity_add_staff_0", R.layout.hm_c_activity_add_staff);
      sKeys.put("layout/hm_c_activity_add_subject_0", R.layout.hm_c_activity_add_subject);
      sKeys.put("layout/hm_c_activity_camera_device_detail_0", R.layout.hm_c_activity_camera_device_detail);
      sKeys.put("layout/hm_c_activity_collect_main_0", R.layout.hm_c_activity_collect_main);
      sKeys.put("layout/hm_c_activity_crop_0", R.layout.hm_c_activity_crop);
      sKeys.put("layout/hm_c_activity_device_add_0", R.layout.hm_c_activity_device_add);
      sKeys.put("layout/hm_c_activity_search_subject_0", R.layout.hm_c_activity_search_subject);
      sKeys.put("layout/hm_c_activity_set_estate_0", R.layout.hm_c_activity_set_estate);
      sKeys.put("layout/hm_c_activity_staff_info_0", R.layout.hm_c_activity_staff_info);
      sKeys.put("layout/hm_c_activity_store_tag_0", R.layout.hm_c_activity_store_tag);
      sKeys.put("layout/hm_c_collect_ad_outdoor_0", R.layout.hm_c_collect_ad_outdoor);
      sKeys.put("layout/hm_c_collect_foods_drugs_0", R.layout.hm_c_collect_foods_drugs);
      sKeys.put("layout/hm_c_collect_header_0", R.layout.hm_c_collect_header);
      sKeys.put("layout/hm_c_collect_kitchen_0", R.layout.hm_c_collect_kitchen);
      sKeys.put("layout/hm_c_collect_new_spec_device_0", R.layout.hm_c_collect_new_spec_device);
      sKeys.put("layout/hm_c_collect_other_0", R.layout.hm_c_collect_other);
      sKeys.put("layout/hm_c_collect_spec_device_0", R.layout.hm_c_collect_spec_device);
      sKeys.put("layout/hm_c_collect_vp_base_0", R.layout.hm_c_collect_vp_base);
      sKeys.put("layout/hm_c_include_camera_device_detail_0", R.layout.hm_c_include_camera_device_detail);
      sKeys.put("layout/hm_c_top_layout_0", R.layout.hm_c_top_layout);
      sKeys.put("layout/hm_c_wifi_tip_0", R.layout.hm_c_wifi_tip);
    }
  }
}
