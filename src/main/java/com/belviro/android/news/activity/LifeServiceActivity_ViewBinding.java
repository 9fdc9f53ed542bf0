/*
 * Connects the five @BindView fields of LifeServiceActivity to the views in its layout through
 * ButterKnife, and disconnects them again in unbind.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class LifeServiceActivity_ViewBinding implements Unbinder {
  private LifeServiceActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   */
  public LifeServiceActivity_ViewBinding(LifeServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LifeServiceActivity_ViewBinding(LifeServiceActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the given class.
    target.lifeBack = Utils.findRequiredViewAsType(source, R.id.life_back, "field 'lifeBack'", ImageView.class);
    target.lifeTemperature = Utils.findRequiredViewAsType(source, R.id.life_temperature, "field 'lifeTemperature'", TextView.class);
    target.lifeAddress = Utils.findRequiredViewAsType(source, R.id.life_address, "field 'lifeAddress'", TextView.class);
    target.lifeWeather = Utils.findRequiredViewAsType(source, R.id.life_weather, "field 'lifeWeather'", TextView.class);
    target.lifeRecyclerview = Utils.findRequiredViewAsType(source, R.id.life_recyclerview, "field 'lifeRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LifeServiceActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after unbinding.
    target.lifeBack = null;
    target.lifeTemperature = null;
    target.lifeAddress = null;
    target.lifeWeather = null;
    target.lifeRecyclerview = null;
  }
}
