/*
 * Gives typed access to the views of the activity_new_chci_mate layout through seventeen final
 * fields that the constructor sets once. Callers obtain an instance only through the static
 * methods. inflate creates the view tree from that layout, bind wraps a tree already inflated from
 * it, and both return the concrete subclass that ViewDataBinding builds. The shorter overloads
 * forward to the deprecated ones with DataBindingUtil's default component, so the component is
 * chosen in one place.
 */
package com.example.com.belviro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.com.belviro.R;

public abstract class ActivityNewChciMateBinding extends ViewDataBinding {
  @NonNull
  public final TextView areaMaterial;

  @NonNull
  public final TextView cityMaterial;

  @NonNull
  public final TextView countyMaterial;

  @NonNull
  public final ImageView ivAddLocationMaterial;

  @NonNull
  public final ImageView ivBackMaterial;

  @NonNull
  public final ImageView ivNameGo;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final TextView locationMaterial;

  @NonNull
  public final TextView nextMaterial;

  @NonNull
  public final TextView provinceMaterial;

  @NonNull
  public final RelativeLayout rlAddress;

  @NonNull
  public final RelativeLayout rlName;

  /**
   * Declared as an EditText despite its tv prefix, so it takes user input rather than only showing
   * a label.
   */
  @NonNull
  public final EditText tvDefaultNameMaterial;

  @NonNull
  public final TextView tvDefaultUrlMaterial;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameValue;

  @NonNull
  public final TextView villageMaterial;

  /**
   * ActivityNewChciMateBindingImpl fills each argument from its slot in a mapped bindings array in
   * exactly this parameter order, so reordering these parameters requires changing that subclass
   * in step. Many arguments share a widget type, so a mismatch would still compile.
   */
  protected ActivityNewChciMateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView areaMaterial, TextView cityMaterial, TextView countyMaterial,
      ImageView ivAddLocationMaterial, ImageView ivBackMaterial, ImageView ivNameGo,
      LinearLayout llLocation, TextView locationMaterial, TextView nextMaterial,
      TextView provinceMaterial, RelativeLayout rlAddress, RelativeLayout rlName,
      EditText tvDefaultNameMaterial, TextView tvDefaultUrlMaterial, TextView tvName,
      TextView tvNameValue, TextView villageMaterial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaMaterial = areaMaterial;
    this.cityMaterial = cityMaterial;
    this.countyMaterial = countyMaterial;
    this.ivAddLocationMaterial = ivAddLocationMaterial;
    this.ivBackMaterial = ivBackMaterial;
    this.ivNameGo = ivNameGo;
    this.llLocation = llLocation;
    this.locationMaterial = locationMaterial;
    this.nextMaterial = nextMaterial;
    this.provinceMaterial = provinceMaterial;
    this.rlAddress = rlAddress;
    this.rlName = rlName;
    this.tvDefaultNameMaterial = tvDefaultNameMaterial;
    this.tvDefaultUrlMaterial = tvDefaultUrlMaterial;
    this.tvName = tvName;
    this.tvNameValue = tvNameValue;
    this.villageMaterial = villageMaterial;
  }

  @NonNull
  public static ActivityNewChciMateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into root with the default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewChciMateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewChciMateBinding>inflateInternal(inflater, R.layout.activity_new_chci_mate, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewChciMateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewChciMateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false returns a view with no parent, and the caller must attach it,
    // for example via setContentView.
    return ViewDataBinding.<ActivityNewChciMateBinding>inflateInternal(inflater, R.layout.activity_new_chci_mate, null, false, component);
  }

  public static ActivityNewChciMateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewChciMateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_new_chci_mate.
    return (ActivityNewChciMateBinding)bind(component, view, R.layout.activity_new_chci_mate);
  }
}
