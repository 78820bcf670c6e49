/*
 * Wires CyclocomputerActivity's views and click handling. The constructor looks up each view by id
 * in source and stores eight of them in the target's fields. Clicks on go_back and the three
 * rl_select_* containers go to target.onViewClicked through debouncing listeners. Those four
 * clicked views are also kept in this object's own fields so unbind can detach their listeners
 * later. unbind nulls the target's view fields, clears the listeners and the held views, then
 * drops target, so calling it a second time throws IllegalStateException.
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

public class CyclocomputerActivity_ViewBinding<T extends CyclocomputerActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  private View view2131755225;

  private View view2131755228;

  private View view2131755233;

  private View view2131755229;

  public CyclocomputerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    // go_back is both a field and a click target, so it is fetched once as a plain View, cast to
    // RelativeLayout for the field, and kept in view2131755225 for unbind.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onViewClicked'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131755225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.dialImage = finder.findRequiredViewAsType(source, R.id.dial_image, "field 'dialImage'", ImageView.class);
    target.dialSelectLow = finder.findRequiredViewAsType(source, R.id.dial_select_low, "field 'dialSelectLow'", ImageView.class);
    target.dialSelectMedium = finder.findRequiredViewAsType(source, R.id.dial_select_medium, "field 'dialSelectMedium'", ImageView.class);
    target.dialSelectHigh = finder.findRequiredViewAsType(source, R.id.dial_select_high, "field 'dialSelectHigh'", ImageView.class);
    // The three select containers have no field on the target; they exist here only as click
    // targets, so only the listener and this stored reference are set.
    view = finder.findRequiredView(source, R.id.rl_select_low, "method 'onViewClicked'");
    view2131755228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_select_medium, "method 'onViewClicked'");
    view2131755233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_select_high, "method 'onViewClicked'");
    view2131755229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the null check and all the clearing below use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barImage = null;
    target.goBack = null;
    target.daoHang = null;
    target.barTitle = null;
    target.dialImage = null;
    target.dialSelectLow = null;
    target.dialSelectMedium = null;
    target.dialSelectHigh = null;

    // Listeners are removed before the stored views are nulled, because each anonymous listener
    // holds the final target and a view outliving this binding would otherwise keep the activity
    // reachable.
    view2131755225.setOnClickListener(null);
    view2131755225 = null;
    view2131755228.setOnClickListener(null);
    view2131755228 = null;
    view2131755233.setOnClickListener(null);
    view2131755233 = null;
    view2131755229.setOnClickListener(null);
    view2131755229 = null;

    this.target = null;
  }
}
