/*
 * Maps this module's nine data-binding layouts to their binding classes and back. getDataBinder
 * turns a public R.layout id into a small local id through INTERNAL_LAYOUT_ID_LOOKUP, checks the
 * root view's tag against the expected "layout/<name>_0" string and builds the matching binding.
 * getLayoutId goes the other way, from tag to R.layout id, through InnerLayoutIdLookup.
 * convertBrIdToString reads a fixed table of binding variable names, and collectDependencies
 * returns mappers for three other modules. All tables are static, filled once in static
 * initializers and only read afterwards.
 */
package com.example.com.belviro;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.com.belviro.databinding.ActivityCreateTaskBindingImpl;
import com.example.com.belviro.databinding.ActivityNewChciMateBindingImpl;
import com.example.com.belviro.databinding.ActivityRealName1BindingImpl;
import com.example.com.belviro.databinding.ActivityStoreDetailBindingImpl;
import com.example.com.belviro.databinding.ActivityStoreDeviceWarnsBindingImpl;
import com.example.com.belviro.databinding.ActivityTaskDetailsBindingImpl;
import com.example.com.belviro.databinding.FragmentDeviceSellBindingImpl;
import com.example.com.belviro.databinding.FragmentSeekHelpBindingImpl;
import com.example.com.belviro.databinding.FragmentStoreMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout must appear in both INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup, and its local
 * id needs a case in the switch. Without the table entry getDataBinder returns null, and without
 * the map entry getLayoutId returns 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean
   * "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYCREATETASK = 1;

  private static final int LAYOUT_ACTIVITYNEWCHCIMATE = 2;

  private static final int LAYOUT_ACTIVITYREALNAME1 = 3;

  private static final int LAYOUT_ACTIVITYSTOREDETAIL = 4;

  private static final int LAYOUT_ACTIVITYSTOREDEVICEWARNS = 5;

  private static final int LAYOUT_ACTIVITYTASKDETAILS = 6;

  private static final int LAYOUT_FRAGMENTDEVICESELL = 7;

  private static final int LAYOUT_FRAGMENTSEEKHELP = 8;

  private static final int LAYOUT_FRAGMENTSTOREMAIN = 9;

  /**
   * Keyed by R.layout id and valued by the local constants above; the initial capacity of 9
   * matches the nine entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Each put links a public layout id to its local id; a layout left out here is treated as
    // unknown by both getDataBinder overloads.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_task, LAYOUT_ACTIVITYCREATETASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_chci_mate, LAYOUT_ACTIVITYNEWCHCIMATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_real_name1, LAYOUT_ACTIVITYREALNAME1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store_detail, LAYOUT_ACTIVITYSTOREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store_device_warns, LAYOUT_ACTIVITYSTOREDEVICEWARNS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_details, LAYOUT_ACTIVITYTASKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_sell, LAYOUT_FRAGMENTDEVICESELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_seek_help, LAYOUT_FRAGMENTSEEKHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_store_main, LAYOUT_FRAGMENTSTOREMAIN);
  }

  /**
   * For an unknown layoutId this returns null without reading the tag. For a known layout the root
   * view must carry a tag: a null tag throws RuntimeException, and a tag other than the layout's
   * "_0" string throws IllegalArgumentException. Example: R.layout.fragment_seek_help maps to 8,
   * so a view tagged "layout/fragment_seek_help_0" yields a new FragmentSeekHelpBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once, before the switch, so every known layout shares the same null check.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCREATETASK: {
          // The literal sits on the left of equals, so a non-String tag simply fails the match and
          // reaches the throw below instead of causing a cast error.
          if ("layout/activity_create_task_0".equals(tag)) {
            return new ActivityCreateTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWCHCIMATE: {
          if ("layout/activity_new_chci_mate_0".equals(tag)) {
            return new ActivityNewChciMateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_chci_mate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREALNAME1: {
          if ("layout/activity_real_name1_0".equals(tag)) {
            return new ActivityRealName1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_real_name1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTOREDETAIL: {
          if ("layout/activity_store_detail_0".equals(tag)) {
            return new ActivityStoreDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_store_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTOREDEVICEWARNS: {
          if ("layout/activity_store_device_warns_0".equals(tag)) {
            return new ActivityStoreDeviceWarnsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_store_device_warns is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTASKDETAILS: {
          if ("layout/activity_task_details_0".equals(tag)) {
            return new ActivityTaskDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_task_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICESELL: {
          if ("layout/fragment_device_sell_0".equals(tag)) {
            return new FragmentDeviceSellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_sell is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEEKHELP: {
          if ("layout/fragment_seek_help_0".equals(tag)) {
            return new FragmentSeekHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_seek_help is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTOREMAIN: {
          if ("layout/fragment_store_main_0".equals(tag)) {
            return new FragmentStoreMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_store_main is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every case in the
    // switch either returns or throws.
    return null;
  }

  /**
   * A null or empty array returns null at once. For a known layout only the first view's tag is
   * checked, throwing RuntimeException if it is null. No binding is built here, so every call that
   * does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag check, turning a tag such as "layout/activity_store_detail_0" into
   * R.layout.activity_store_detail. A null tag returns 0 before the map is touched, and an unknown
   * tag also gives 0. The first call loads InnerLayoutIdLookup and fills its map.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored for a binding variable id. For example, 59 gives "id" and 1 gives "Id"
   * as separate entries, and 0 gives "_all". Ids outside 0..151 return null, because
   * SparseArray.get yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new list holding fresh instances of the three module mappers; the capacity
   * of 3 matches the entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belviro.base_library.DataBinderMapperImpl());
    result.add(new com.belviro.collect_library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so the 152-entry table is filled only when the class is first used, which
   * is the first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    /**
     * Keys run densely from 0 through 151, which is exactly the initial capacity of 152.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(152);

    static {
      // Entries are ordered by name in ASCII order rather than by id, which is why 1 ("Id") comes
      // before 0 ("_all"). SparseArray keeps its keys sorted whatever the insertion order.
      sKeys.put(1, "Id");
      sKeys.put(0, "_all");
      sKeys.put(2, "adCategoryCode");
      sKeys.put(3, "adCategoryName");
      sKeys.put(4, "adGrade");
      sKeys.put(5, "adOutdoor");
      sKeys.put(6, "adTitle");
      sKeys.put(7, "adTypeVo");
      sKeys.put(8, "address");
      sKeys.put(9, "addressCut");
      sKeys.put(10, "backIdCardUrl");
      sKeys.put(11, "bidImageList");
      sKeys.put(12, "bidder");
      sKeys.put(13, "bidderPhone");
      sKeys.put(14, "bidderSubject");
      sKeys.put(15, "body");
      sKeys.put(16, "brightStoveVo");
      sKeys.put(17, "businessLicenseDate");
      sKeys.put(18, "businessLicenseList");
      sKeys.put(19, "canChange");
      sKeys.put(20, "canSubmit");
      sKeys.put(21, "categoryStr");
      sKeys.put(22, "checkDate");
      sKeys.put(23, "checkNumber");
      sKeys.put(24, "code");
      sKeys.put(25, "codeInUseOrg");
      sKeys.put(26, "collectRequestParam");
      sKeys.put(27, "collectedCount");
      sKeys.put(28, "commonParam");
      sKeys.put(29, "community");
      // Kept separate from "community" at id 29; the two names map to different ids and must not
      // be merged.
      sKeys.put(30, "comunity");
      sKeys.put(31, "constructionOrgName");
      sKeys.put(32, "contact");
      sKeys.put(33, "department");
      sKeys.put(34, "designOrgName");
      sKeys.put(35, "detailAddress");
      sKeys.put(36, "deviceCategory");
      sKeys.put(37, "deviceFloors");
      sKeys.put(38, "deviceId");
      sKeys.put(39, "deviceModel");
      sKeys.put(40, "deviceNumber");
      sKeys.put(41, "deviceOutNumber");
      sKeys.put(42, "deviceRegCode");
      sKeys.put(43, "deviceVo");
      sKeys.put(44, "dimension");
      sKeys.put(45, "employeeDtos");
      sKeys.put(46, "enableSubmit");
      sKeys.put(47, "enterpriseDto");
      sKeys.put(48, "enterpriseId");
      sKeys.put(49, "enterpriseName");
      sKeys.put(50, "equipmentUse");
      sKeys.put(51, "faceRecognitionUrl");
      sKeys.put(52, "foodDrugVo");
      sKeys.put(53, "frontIdCardUrl");
      sKeys.put(54, "gcloudAreaLayer");
      sKeys.put(55, "hasEnterprise");
      sKeys.put(56, "hasStore");
      sKeys.put(57, "healthCertDate");
      sKeys.put(58, "healthCertNo");
      sKeys.put(59, "id");
      sKeys.put(60, "identityCard");
      sKeys.put(61, "imageList");
      sKeys.put(62, "inspectConclusion");
      sKeys.put(63, "inspectConclusionColor");
      sKeys.put(64, "inspectConclusionName");
      sKeys.put(65, "inspectDateStr");
      sKeys.put(66, "inspectLocation");
      sKeys.put(67, "inspectOrgName");
      sKeys.put(68, "inspectReportNo");
      sKeys.put(69, "inspectType");
      sKeys.put(70, "inspectTypeName");
      sKeys.put(71, "isLandscape");
      sKeys.put(72, "isLive");
      sKeys.put(73, "isPlaying");
      sKeys.put(74, "isShowError");
      sKeys.put(75, "isUploading");
      sKeys.put(76, "labelList");
      sKeys.put(77, "latitude");
      sKeys.put(78, "legalPerson");
      sKeys.put(79, "longitude");
      sKeys.put(80, "maintainCompany");
      sKeys.put(81, "maintainDate");
      sKeys.put(82, "maintainPhone");
      sKeys.put(83, "manufactureOrgName");
      sKeys.put(84, "mapAddress");
      sKeys.put(85, "mapMarkerPic");
      sKeys.put(86, "mapStreet");
      sKeys.put(87, "model");
      sKeys.put(88, "name");
      sKeys.put(89, "netUrl");
      sKeys.put(90, "nextCheckDate");
      sKeys.put(91, "nextInspectDateStr");
      sKeys.put(92, "normal");
      sKeys.put(93, "otherVo");
      sKeys.put(94, "owner");
      sKeys.put(95, "ownerPhone");
      sKeys.put(96, "ownerSubject");
      sKeys.put(97, "parameter");
      sKeys.put(98, "phone");
      sKeys.put(99, "propertyRightOrgName");
      sKeys.put(100, "propertyRightOrgTelephone");
      sKeys.put(101, "propertyRightOrgUsci");
      sKeys.put(102, "qualified");
      sKeys.put(103, "regAuthority");
      sKeys.put(104, "regState");
      sKeys.put(105, "regStateStr");
      sKeys.put(106, "requsetError");
      sKeys.put(107, "sameAsUser");
      sKeys.put(108, "secondSubmit");
      sKeys.put(109, "securityAdminName");
      sKeys.put(110, "securityAdminPhone");
      sKeys.put(111, "showController");
      sKeys.put(112, "showWifi");
      sKeys.put(113, "size");
      sKeys.put(114, "specDevice");
      sKeys.put(115, "specDeviceVo");
      sKeys.put(116, "specialTypeVo");
      sKeys.put(117, "staff");
      sKeys.put(118, "statusStr");
      sKeys.put(119, "storeImageList");
      sKeys.put(120, "storeInfo");
      sKeys.put(121, "subject");
      sKeys.put(122, "superviseInspectionOrgName");
      sKeys.put(123, "trade");
      sKeys.put(124, "tradeLayer");
      sKeys.put(125, "tradeName");
      sKeys.put(126, "tsCheck");
      sKeys.put(127, "tsCommunityId");
      sKeys.put(128, "tsCommunityName");
      sKeys.put(129, "type");
      sKeys.put(130, "typeCode");
      sKeys.put(131, "typeName");
      sKeys.put(132, "typeTestOrgName");
      sKeys.put(133, "unNormalReason");
      sKeys.put(134, "unifiedCreditCode");
      sKeys.put(135, "useAddr");
      sKeys.put(136, "useAddress");
      sKeys.put(137, "useCertificateNo");
      sKeys.put(138, "useDate");
      sKeys.put(139, "useDetailAddress");
      sKeys.put(140, "useOrgAddr");
      sKeys.put(141, "useOrgName");
      sKeys.put(142, "useOrgPostCode");
      sKeys.put(143, "useOrgTelephone");
      sKeys.put(144, "useOrgUsci");
      sKeys.put(145, "useState");
      sKeys.put(146, "useStateStr");
      sKeys.put(147, "usefulLife");
      sKeys.put(148, "userClickLisenter");
      sKeys.put(149, "variety");
      sKeys.put(150, "whetherClick");
      // Highest id in the table; a name added past 151 goes beyond the initial capacity, which
      // SparseArray grows as needed.
      sKeys.put(151, "whetherManager");
    }
  }

  /**
   * Holder for the tag-to-layout map read by getLayoutId. Its keys are the same nine tag strings
   * getDataBinder compares against, so the two must change together.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 9 matches the nine tag entries below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      // Values use the fully qualified R class of this package, so they are the same ids that
      // INTERNAL_LAYOUT_ID_LOOKUP is keyed by.
      sKeys.put("layout/activity_create_task_0", com.example.com.belviro.R.layout.activity_create_task);
      sKeys.put("layout/activity_new_chci_mate_0", com.example.com.belviro.R.layout.activity_new_chci_mate);
      sKeys.put("layout/activity_real_name1_0", com.example.com.belviro.R.layout.activity_real_name1);
      sKeys.put("layout/activity_store_detail_0", com.example.com.belviro.R.layout.activity_store_detail);
      sKeys.put("layout/activity_store_device_warns_0", com.example.com.belviro.R.layout.activity_store_device_warns);
      sKeys.put("layout/activity_task_details_0", com.example.com.belviro.R.layout.activity_task_details);
      sKeys.put("layout/fragment_device_sell_0", com.example.com.belviro.R.layout.fragment_device_sell);
      sKeys.put("layout/fragment_seek_help_0", com.example.com.belviro.R.layout.fragment_seek_help);
      sKeys.put("layout/fragment_store_main_0", com.example.com.belviro.R.layout.fragment_store_main);
    }
  }
}
