/*
 * Connects BlueVersionActivity's view fields to the views in its layout and sends clicks on the
 * back area and the update button to onViewClicked. The constructor fills every field through the
 * Finder, whose description strings name the field and method when a view is missing. It also
 * keeps the two clicked views so that unbind can remove their listeners. unbind clears the fields,
 * the listeners and the target, so it works only once.
 */
package com.example.king.taotao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class BlueVersionActivity_ViewBinding<T extends BlueVersionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the go_back listener.
   */
  private View view2131231213;

  /**
   * Kept so that unbind can remove the btn_update listener.
   */
  private View view2131230914;

  public BlueVersionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    // One lookup serves both the goBack field and its listener: the view is fetched once and then
    // cast.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onViewClicked'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131231213 = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession. It passes the
    // others to onViewClicked with the clicked view, whose id picks the case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.currentVersion = finder.findRequiredViewAsType(source, R.id.current_version, "field 'currentVersion'", TextView.class);
    target.latestVersionText = finder.findRequiredViewAsType(source, R.id.latest_version_text, "field 'latestVersionText'", TextView.class);
    target.latestVersion = finder.findRequiredViewAsType(source, R.id.latest_version, "field 'latestVersion'", TextView.class);
    target.descriptionText1 = finder.findRequiredViewAsType(source, R.id.description_text_1, "field 'descriptionText1'", TextView.class);
    target.descriptionText2 = finder.findRequiredViewAsType(source, R.id.description_text_2, "field 'descriptionText2'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = finder.castView(view, R.id.btn_update, "field 'btnUpdate'", Button.class);
    view2131230914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.updateProgress = finder.findRequiredViewAsType(source, R.id.update_progress, "field 'updateProgress'", ProgressBar.class);
    target.activityBlueVersion = finder.findRequiredViewAsType(source, R.id.activity_blue_version, "field 'activityBlueVersion'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barImage = null;
    target.goBack = null;
    target.daoHang = null;
    target.barTitle = null;
    target.currentVersion = null;
    target.latestVersionText = null;
    target.latestVersion = null;
    target.descriptionText1 = null;
    target.descriptionText2 = null;
    target.btnUpdate = null;
    target.updateProgress = null;
    target.activityBlueVersion = null;

    // The listeners are removed before the references are dropped, so the views stop holding the
    // target through the anonymous listeners.
    view2131231213.setOnClickListener(null);
    view2131231213 = null;
    view2131230914.setOnClickListener(null);
    view2131230914 = null;

    this.target = null;
  }
}
