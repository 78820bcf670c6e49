/*
 * Binds WeightActivity's seven view fields and sends go_back taps to onViewClicked(). unbind()
 * nulls the fields, detaches that listener and rejects a second call. The lookups are independent
 * of each other, so their order here differs from the activity's field order without changing the
 * result.
 */
package com.example.king.taotao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class WeightActivity_ViewBinding<T extends WeightActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps go_back so its listener can be cleared in unbind().
   */
  private View view2131231213;

  public WeightActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each findRequiredViewAsType throws, naming the field, when the id is missing from source or
    // the view has a different type.
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    View view;
    // go_back uses findRequiredView and castView separately so the found view can also be stored
    // and given the listener.
    target.goBack = finder.castView(view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onViewClicked'"), R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131231213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.weightNum = finder.findRequiredViewAsType(source, R.id.weight_num, "field 'weightNum'", TextView.class);
    target.tipTitleText = finder.findRequiredViewAsType(source, R.id.tip_title_text, "field 'tipTitleText'", TextView.class);
    target.activityWeight = finder.findRequiredViewAsType(source, R.id.activity_weight, "field 'activityWeight'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barImage = null;
    target.goBack = null;
    target.daoHang = null;
    target.barTitle = null;
    target.weightNum = null;
    target.tipTitleText = null;
    target.activityWeight = null;

    view2131231213.setOnClickListener(null);
    view2131231213 = null;

    this.target = null;
  }
}
