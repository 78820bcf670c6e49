/*
 * Connects GaoMapActivity's view fields to the views in its layout and sends clicks back to it, in
 * the form Butter Knife uses. The constructor looks up each required view in source and casts it
 * into the activity's field. For the five clickable views it also installs a debouncing listener
 * that calls the activity's single onClick. unbind reverses this: it nulls every bound field,
 * removes the listeners and drops the target, after which a second unbind throws.
 */
package com.example.king.taotao.GaoDeMap;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class GaoMapActivity_ViewBinding<T extends GaoMapActivity> implements Unbinder {
  /**
   * unbind sets this to null and checks it to detect a repeated call.
   */
  protected T target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners, because the
   * activity's fields are cleared first.
   */
  private View backView;

  private View trackingInfoView;

  private View homeStartRideView;

  private View homeBtnPauseView;

  private View homeBtnStopView;

  public GaoMapActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView fails with the quoted description when the id is missing, so a layout
    // without these views cannot bind.
    View view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has been handled, across all views it wraps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five click targets share one onClick, which must tell them apart by the view passed
        // in.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tracking_info, "field 'trackingInfo' and method 'onClick'");
    target.trackingInfo = finder.castView(view, R.id.tracking_info, "field 'trackingInfo'", ImageView.class);
    trackingInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_start_ride, "field 'homeStartRide' and method 'onClick'");
    target.homeStartRide = finder.castView(view, R.id.home_start_ride, "field 'homeStartRide'", TextView.class);
    homeStartRideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_btn_pause, "field 'homeBtnPause' and method 'onClick'");
    target.homeBtnPause = finder.castView(view, R.id.home_btn_pause, "field 'homeBtnPause'", Button.class);
    homeBtnPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_btn_stop, "field 'homeBtnStop' and method 'onClick'");
    target.homeBtnStop = finder.castView(view, R.id.home_btn_stop, "field 'homeBtnStop'", Button.class);
    homeBtnStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are bound by type in one step, and no View reference is kept
    // for them.
    target.mainBottomLin = finder.findRequiredViewAsType(source, R.id.main_bottom_lin, "field 'mainBottomLin'", LinearLayout.class);
    target.mainSuduTv = finder.findRequiredViewAsType(source, R.id.main_sudu_tv, "field 'mainSuduTv'", TextView.class);
    target.homeMiles = finder.findRequiredViewAsType(source, R.id.home_miles, "field 'homeMiles'", TextView.class);
    target.homeCurrentTime = finder.findRequiredViewAsType(source, R.id.home_current_time, "field 'homeCurrentTime'", TextView.class);
    target.mainDianliangTv = finder.findRequiredViewAsType(source, R.id.main_dianliang_tv, "field 'mainDianliangTv'", TextView.class);
    target.homeLinDate = finder.findRequiredViewAsType(source, R.id.home_lin_date, "field 'homeLinDate'", LinearLayout.class);
    target.activityMain = finder.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target reference is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.trackingInfo = null;
    target.homeStartRide = null;
    target.homeBtnPause = null;
    target.homeBtnStop = null;
    target.mainBottomLin = null;
    target.mainSuduTv = null;
    target.homeMiles = null;
    target.homeCurrentTime = null;
    target.mainDianliangTv = null;
    target.homeLinDate = null;
    target.activityMain = null;

    // Removing the listeners detaches from the views the anonymous listeners that hold a reference
    // to target.
    backView.setOnClickListener(null);
    backView = null;
    trackingInfoView.setOnClickListener(null);
    trackingInfoView = null;
    homeStartRideView.setOnClickListener(null);
    homeStartRideView = null;
    homeBtnPauseView.setOnClickListener(null);
    homeBtnPauseView = null;
    homeBtnStopView.setOnClickListener(null);
    homeBtnStopView = null;

    // Cleared last so that the check above fires on any later call.
    this.target = null;
  }
}
