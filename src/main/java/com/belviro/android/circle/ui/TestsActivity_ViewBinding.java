/*
 * Binds the single RecyclerView field of TestsActivity and sets it to null on unbind. There are no
 * click listeners.
 */
package com.belviro.android.circle.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class TestsActivity_ViewBinding implements Unbinder {
  private TestsActivity target;

  public TestsActivity_ViewBinding(TestsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestsActivity_ViewBinding(TestsActivity target, View source) {
    this.target = target;

    target.testRecy = Utils.findRequiredViewAsType(source, R.id.test_recy, "field 'testRecy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TestsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testRecy = null;
  }
}
