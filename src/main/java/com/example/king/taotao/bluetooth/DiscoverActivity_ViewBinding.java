/*
 * Connects DiscoverActivity's views after layout inflation: it fills goBack and discoverListview
 * and routes back-button clicks to onViewClicked(). unbind reverses both steps and may run only
 * once.
 */
package com.example.king.taotao.bluetooth;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

/**
 * Binds DiscoverActivity's back button (click calls onViewClicked()) and its scan list.
 */
public class DiscoverActivity_ViewBinding<T extends DiscoverActivity> implements Unbinder {
  protected T target;

  /**
   * The back button, kept so unbind can remove the listener set on it.
   */
  private View viewGoBack;

  public DiscoverActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the layout lacks R.id.go_back; the text names
    // the field and method for that message.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onViewClicked'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.discoverListview = finder.findRequiredViewAsType(source, R.id.discover_listview, "field 'discoverListview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goBack = null;
    target.discoverListview = null;

    viewGoBack.setOnClickListener(null);
    viewGoBack = null;

    this.target = null;
  }
}
