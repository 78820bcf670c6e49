/*
 * Does the view binding for SelectMusicResActivity: the constructor looks up each view by id,
 * assigns it to the activity's fields, and routes the four clickable views to onViewClicked. The
 * same views are kept here so unbind can clear their listeners and null the activity's fields,
 * after which target is null and a second unbind throws.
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

public class SelectMusicResActivity_ViewBinding<T extends SelectMusicResActivity> implements Unbinder {
  protected T target;

  /**
   * These four references exist only so unbind can remove the click listeners it set.
   */
  private View goBackView;

  private View linearSpotifyView;

  private View linearMobileView;

  private View linearNoneView;

  public SelectMusicResActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The go_back view does double duty, filling the topback field and also acting as a click
    // target.
    view = finder.findRequiredView(source, R.id.go_back, "field 'topback' and method 'onViewClicked'");
    target.topback = finder.castView(view, R.id.go_back, "field 'topback'", RelativeLayout.class);
    goBackView = view;
    // The debouncing listener passes a click on to onViewClicked only when no earlier click is
    // still being handled, which stops double taps from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topBarTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'topBarTitle'", TextView.class);
    target.topBarSwitch = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'topBarSwitch'", ImageView.class);
    target.ivResSpotify = finder.findRequiredViewAsType(source, R.id.iv_res_spotify, "field 'ivResSpotify'", ImageView.class);
    target.ivResMobile = finder.findRequiredViewAsType(source, R.id.iv_res_Mobile, "field 'ivResMobile'", ImageView.class);
    target.ivResNone = finder.findRequiredViewAsType(source, R.id.iv_res_none, "field 'ivResNone'", ImageView.class);
    // The three row views are click targets only; they are not stored in fields of the activity.
    view = finder.findRequiredView(source, R.id.linear_spotify, "method 'onViewClicked'");
    linearSpotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_mobile, "method 'onViewClicked'");
    linearMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_none, "method 'onViewClicked'");
    linearNoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings already cleared, so calling unbind twice fails here instead of
    // hitting the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topback = null;
    target.topBarTitle = null;
    target.topBarSwitch = null;
    target.ivResSpotify = null;
    target.ivResMobile = null;
    target.ivResNone = null;

    // Listeners are removed before the references are dropped so the views no longer hold the
    // activity through them.
    goBackView.setOnClickListener(null);
    goBackView = null;
    linearSpotifyView.setOnClickListener(null);
    linearSpotifyView = null;
    linearMobileView.setOnClickListener(null);
    linearMobileView = null;
    linearNoneView.setOnClickListener(null);
    linearNoneView = null;

    this.target = null;
  }
}
