/*
 * Binds the five views of a RulerActivity found in the given source and wires the back area to the
 * activity's no-argument onClick through a debouncing listener. unbind nulls the fields, removes
 * that one listener and drops the target, and it throws if it runs twice.
 */
package com.example.king.taotao.challenge;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class RulerActivity_ViewBinding<T extends RulerActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the back area's listener.
   */
  private View view2131231213;

  public RulerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131231213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, since onClick takes no arguments.
        target.onClick();
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.activityRuler = finder.findRequiredViewAsType(source, R.id.activity_ruler, "field 'activityRuler'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target marks a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barImage = null;
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.activityRuler = null;

    view2131231213.setOnClickListener(null);
    view2131231213 = null;

    this.target = null;
  }
}
