/*
 * Typed binding for hm_c_activity_device_add: seventeen id'd views held as final fields (three
 * EditTexts, six LinearLayouts, eight TextViews) and set once by the constructor. Static inflate
 * and bind helpers go through the default binding component.
 */
package com.belviro.collect_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belviro.collect_library.R;

/**
 * Holds the views of R.layout.hm_c_activity_device_add that have an id: the camera / collector add form.
 */
public abstract class HmCActivityDeviceAddBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etName;

  @NonNull
  public final android.widget.EditText etNumber;

  @NonNull
  public final android.widget.EditText etNumberOther;

  @NonNull
  public final android.widget.LinearLayout llAddDevice;

  @NonNull
  public final android.widget.LinearLayout llContent;

  @NonNull
  public final android.widget.LinearLayout llOutDoorCollector;

  @NonNull
  public final android.widget.LinearLayout llOutDoorOther;

  @NonNull
  public final android.widget.LinearLayout llShop;

  @NonNull
  public final android.widget.LinearLayout mRoot;

  @NonNull
  public final android.widget.TextView tvComplete;

  @NonNull
  public final android.widget.TextView tvCopy;

  @NonNull
  public final android.widget.TextView tvDeviceAddress;

  @NonNull
  public final android.widget.TextView tvNextCollector;

  @NonNull
  public final android.widget.TextView tvNextOutDoor;

  @NonNull
  public final android.widget.TextView tvNextOutDoorOther;

  @NonNull
  public final android.widget.TextView tvSerialNumber;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Parameters are in alphabetical order of field name, and the implementing class must pass its
   * slots in this same order; adding a view needs a parameter, a field and an assignment.
   */
  protected HmCActivityDeviceAddBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etName, android.widget.EditText etNumber, android.widget.EditText etNumberOther, android.widget.LinearLayout llAddDevice, android.widget.LinearLayout llContent, android.widget.LinearLayout llOutDoorCollector, android.widget.LinearLayout llOutDoorOther, android.widget.LinearLayout llShop, android.widget.LinearLayout mRoot, android.widget.TextView tvComplete, android.widget.TextView tvCopy, android.widget.TextView tvDeviceAddress, android.widget.TextView tvNextCollector, android.widget.TextView tvNextOutDoor, android.widget.TextView tvNextOutDoorOther, android.widget.TextView tvSerialNumber, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etName = etName;
    this.etNumber = etNumber;
    this.etNumberOther = etNumberOther;
    this.llAddDevice = llAddDevice;
    this.llContent = llContent;
    this.llOutDoorCollector = llOutDoorCollector;
    this.llOutDoorOther = llOutDoorOther;
    this.llShop = llShop;
    this.mRoot = mRoot;
    this.tvComplete = tvComplete;
    this.tvCopy = tvCopy;
    this.tvDeviceAddress = tvDeviceAddress;
    this.tvNextCollector = tvNextCollector;
    this.tvNextOutDoor = tvNextOutDoor;
    this.tvNextOutDoorOther = tvNextOutDoorOther;
    this.tvSerialNumber = tvSerialNumber;
    this.tvTitle = tvTitle;
  }

  /**
   * Inflates the form into root; when attachToRoot is false the view is returned detached but
   * still gets layout params from root.
   */
  @NonNull
  public static HmCActivityDeviceAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<HmCActivityDeviceAddBinding>inflateInternal(inflater, R.layout.hm_c_activity_device_add, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Parentless inflate: the result is not attached anywhere, and the root's layout_ attributes are
   * not turned into layout params.
   */
  @NonNull
  public static HmCActivityDeviceAddBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<HmCActivityDeviceAddBinding>inflateInternal(inflater, R.layout.hm_c_activity_device_add, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes a view already inflated from this layout, binds it with the default component and casts
   * the result to this type.
   */
  public static HmCActivityDeviceAddBinding bind(@NonNull View view) {
    return (HmCActivityDeviceAddBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.hm_c_activity_device_add);
  }
}
