/*
 * Finds every view that ChciMaterialActivity's @BindView fields name by id inside a source view,
 * assigns each one to its field, and sets them all back to null on unbind. findRequiredViewAsType
 * uses the quoted field description in its error when a view is missing or has the wrong type.
 */
package com.belviro.android.chci.openchci;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class ChciMaterialActivity_ViewBinding implements Unbinder {
  private ChciMaterialActivity target;

  public ChciMaterialActivity_ViewBinding(ChciMaterialActivity target) {
    // Uses the window's decor view as the source, so the whole inflated layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ChciMaterialActivity_ViewBinding(ChciMaterialActivity target, View source) {
    this.target = target;

    target.ivBackMaterial = Utils.findRequiredViewAsType(source, R.id.iv_back_material, "field 'ivBackMaterial'", ImageView.class);
    target.tvDefaultUrlMaterial = Utils.findRequiredViewAsType(source, R.id.tv_default_url_material, "field 'tvDefaultUrlMaterial'", TextView.class);
    target.tvDefaultNameMaterial = Utils.findRequiredViewAsType(source, R.id.tv_default_name_material, "field 'tvDefaultNameMaterial'", EditText.class);
    target.tvIndustryMaterial = Utils.findRequiredViewAsType(source, R.id.tv_industry_material, "field 'tvIndustryMaterial'", TextView.class);
    target.provinceMaterial = Utils.findRequiredViewAsType(source, R.id.province_material, "field 'provinceMaterial'", TextView.class);
    target.cityMaterial = Utils.findRequiredViewAsType(source, R.id.city_material, "field 'cityMaterial'", TextView.class);
    target.areaMaterial = Utils.findRequiredViewAsType(source, R.id.area_material, "field 'areaMaterial'", TextView.class);
    target.countyMaterial = Utils.findRequiredViewAsType(source, R.id.county_material, "field 'countyMaterial'", TextView.class);
    target.villageMaterial = Utils.findRequiredViewAsType(source, R.id.village_material, "field 'villageMaterial'", TextView.class);
    target.nextMaterial = Utils.findRequiredViewAsType(source, R.id.next_material, "field 'nextMaterial'", TextView.class);
    target.ivAddLocationMaterial = Utils.findRequiredViewAsType(source, R.id.iv_add_location_material, "field 'ivAddLocationMaterial'", ImageView.class);
    target.llIndustryMaterial = Utils.findRequiredViewAsType(source, R.id.ll_industry_material, "field 'llIndustryMaterial'", LinearLayout.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChciMaterialActivity target = this.target;
    // Unbinding works only once: target is cleared here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views after unbinding.
    target.ivBackMaterial = null;
    target.tvDefaultUrlMaterial = null;
    target.tvDefaultNameMaterial = null;
    target.tvIndustryMaterial = null;
    target.provinceMaterial = null;
    target.cityMaterial = null;
    target.areaMaterial = null;
    target.countyMaterial = null;
    target.villageMaterial = null;
    target.nextMaterial = null;
    target.ivAddLocationMaterial = null;
    target.llIndustryMaterial = null;
    target.llLocation = null;
  }
}
