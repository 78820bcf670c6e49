/*
 * Connects BindDeviceActivity's view fields to its layout for ButterKnife and clears them again.
 * The constructor looks up each required view and assigns it to the target. It also hooks the back
 * button so that clicks reach onViewClicked through a debouncing listener. unbind nulls those
 * fields and removes the listener, and it works only once.
 */
package com.example.king.taotao.ebike;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class BindDeviceActivity_ViewBinding<T extends BindDeviceActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the back button.
   */
  private View view2131231946;

  public BindDeviceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception if the layout lacks the id, rather than leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.top_action_back, "field 'topActionBack' and method 'onViewClicked'");
    target.topActionBack = finder.castView(view, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
    view2131231946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.bindListview = finder.findRequiredViewAsType(source, R.id.bind_listview, "field 'bindListview'", ListView.class);
    target.unbind_text = finder.findRequiredViewAsType(source, R.id.unbind_text, "field 'unbind_text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topActionBack = null;
    target.topActionTitle = null;
    target.bindListview = null;
    target.unbind_text = null;

    view2131231946.setOnClickListener(null);
    view2131231946 = null;

    this.target = null;
  }
}
