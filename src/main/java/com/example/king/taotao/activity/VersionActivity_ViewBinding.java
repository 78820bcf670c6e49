/*
 * Binds VersionActivity's four view fields and routes go_back taps to its no-argument onClick().
 * unbind() nulls those fields and the listener, and throws if called again.
 */
package com.example.king.taotao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class VersionActivity_ViewBinding<T extends VersionActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind() can remove the listener set on go_back.
   */
  private View view2131231213;

  public VersionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // go_back is looked up once and kept in view, so the same instance both fills goBack and
    // receives the listener. A missing id or a view that is not a RelativeLayout throws with the
    // quoted description.
    target.goBack = finder.castView(view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'"), R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131231213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.share_vesion = finder.findRequiredViewAsType(source, R.id.share_vesion, "field 'share_vesion'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.share_vesion = null;

    // Dropping the listener releases its reference to target.
    view2131231213.setOnClickListener(null);
    view2131231213 = null;

    this.target = null;
  }
}
