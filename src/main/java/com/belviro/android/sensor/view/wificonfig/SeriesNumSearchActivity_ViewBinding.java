/*
 * Binds SeriesNumSearchActivity's title, serial-number input, input and querying containers,
 * search animation image, device-info and result texts, and add-device button into the activity.
 * Clicks on searchBtn, searchBtn2 and lift_back_iv go to its single onClick(View). addDevice gets
 * only a field here, with no click handler. The three click sources are stored only in this class,
 * for unbind(). unbind() clears the activity's eight view fields and then the three listeners, and
 * it throws if the binding was already cleared.
 */
package com.belviro.android.sensor.view.wificonfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class SeriesNumSearchActivity_ViewBinding implements Unbinder {
  private SeriesNumSearchActivity target;

  private View viewSearchBtn;

  private View viewLiftBackIv;

  private View viewSearchBtn2;

  public SeriesNumSearchActivity_ViewBinding(SeriesNumSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SeriesNumSearchActivity_ViewBinding(final SeriesNumSearchActivity target, View source) {
    this.target = target;

    View view;
    target.toptitleText = Utils.findRequiredViewAsType(source, R.id.text_top_title, "field 'toptitleText'", TextView.class);
    target.mSeriesNumberEt = Utils.findRequiredViewAsType(source, R.id.seriesNumberEt, "field 'mSeriesNumberEt'", EditText.class);
    // These two containers are taken as plain View with no cast, so any view type carrying these
    // ids will bind.
    target.mInputLinearlayout = Utils.findRequiredView(source, R.id.inputLinearlayout, "field 'mInputLinearlayout'");
    target.mQueryingCameraRyt = Utils.findRequiredView(source, R.id.queryingCameraRyt, "field 'mQueryingCameraRyt'");
    target.searchAnim = Utils.findRequiredViewAsType(source, R.id.searchAnim, "field 'searchAnim'", ImageView.class);
    // Field names and ids differ here: deviceInfo comes from querying_camera_tv, and queryResult
    // comes from querying_result.
    target.deviceInfo = Utils.findRequiredViewAsType(source, R.id.querying_camera_tv, "field 'deviceInfo'", TextView.class);
    target.addDevice = Utils.findRequiredViewAsType(source, R.id.add_device, "field 'addDevice'", Button.class);
    target.queryResult = Utils.findRequiredViewAsType(source, R.id.querying_result, "field 'queryResult'", TextView.class);
    // Both search views call the same onClick(View) with themselves as the argument, so only the
    // view's id tells them apart.
    view = Utils.findRequiredView(source, R.id.searchBtn, "method 'onClick'");
    viewSearchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lift_back_iv, "method 'onClick'");
    viewLiftBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchBtn2, "method 'onClick'");
    viewSearchBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SeriesNumSearchActivity target = this.target;
    // Reading target into a local before nulling it lets the fields below still be cleared while
    // the binding is already marked as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toptitleText = null;
    target.mSeriesNumberEt = null;
    target.mInputLinearlayout = null;
    target.mQueryingCameraRyt = null;
    target.searchAnim = null;
    target.deviceInfo = null;
    target.addDevice = null;
    target.queryResult = null;

    viewSearchBtn.setOnClickListener(null);
    viewSearchBtn = null;
    viewLiftBackIv.setOnClickListener(null);
    viewLiftBackIv = null;
    viewSearchBtn2.setOnClickListener(null);
    viewSearchBtn2 = null;
  }
}
