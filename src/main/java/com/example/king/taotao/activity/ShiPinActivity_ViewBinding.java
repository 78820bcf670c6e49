/*
 * Wires ShiPinActivity's views for ButterKnife. The constructor finds the back button and the
 * WebView in source through the Finder, stores them in the target's fields and sends the button's
 * clicks to onViewClicked(). unbind() undoes this once by clearing the fields and the listener,
 * and a second call throws.
 */
package com.example.king.taotao.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

/**
 * Binds ShiPinActivity's back button (click calls onViewClicked()) and its WebView.
 */
public class ShiPinActivity_ViewBinding<T extends ShiPinActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind() can remove the click listener from the same view after the target's
   * goBack field is set to null.
   */
  private View viewGoBack;

  public ShiPinActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onViewClicked'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    viewGoBack = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the first one
    // is handled, so finish() is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.shiPinWebview = finder.findRequiredViewAsType(source, R.id.shi_pin_webview, "field 'shiPinWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Setting this.target to null at the end is what sends a second unbind() call to this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goBack = null;
    target.shiPinWebview = null;

    viewGoBack.setOnClickListener(null);
    viewGoBack = null;

    this.target = null;
  }
}
