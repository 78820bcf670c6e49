/*
 * Binds LocationActivity's five view fields from source and routes clicks on the back image and
 * the help button to target.onViewClicked through debouncing listeners. Those two views are kept
 * so unbind can remove their listeners. unbind nulls the fields, the listeners and then target, so
 * a second call throws IllegalStateException.
 */
package com.example.king.taotao.ebike;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class LocationActivity_ViewBinding<T extends LocationActivity> implements Unbinder {
  protected T target;

  private View view2131755792;

  private View view2131755214;

  public LocationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The back image is both a field and a click target, so it is fetched once, cast to ImageView
    // for the field, and stored in view2131755792.
    view = finder.findRequiredView(source, R.id.normal_top_bar_back, "field 'normalTopBarBack' and method 'onViewClicked'");
    target.normalTopBarBack = finder.castView(view, R.id.normal_top_bar_back, "field 'normalTopBarBack'", ImageView.class);
    view2131755792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.normalTopBarTitle = finder.findRequiredViewAsType(source, R.id.normal_top_bar_title, "field 'normalTopBarTitle'", TextView.class);
    // The help button is handled the same way, cast to TextView and stored in view2131755214; its
    // clicks make m1LocationHelpContent visible in the activity.
    view = finder.findRequiredView(source, R.id.m1_location_help_btn, "field 'm1LocationHelpBtn' and method 'onViewClicked'");
    target.m1LocationHelpBtn = finder.castView(view, R.id.m1_location_help_btn, "field 'm1LocationHelpBtn'", TextView.class);
    view2131755214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBar = finder.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    target.m1LocationHelpContent = finder.findRequiredViewAsType(source, R.id.m1_location_help_content, "field 'm1LocationHelpContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.normalTopBarBack = null;
    target.normalTopBarTitle = null;
    target.m1LocationHelpBtn = null;
    target.rlBar = null;
    target.m1LocationHelpContent = null;

    // Listeners are removed before the references are dropped; otherwise the views would keep the
    // anonymous listeners and, through them, the activity.
    view2131755792.setOnClickListener(null);
    view2131755792 = null;
    view2131755214.setOnClickListener(null);
    view2131755214 = null;

    this.target = null;
  }
}
